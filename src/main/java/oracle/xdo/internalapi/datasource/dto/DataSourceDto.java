/*
 * An abstract bean with the access settings all data sources share. Subclasses add their own
 * settings and implement toParam to flatten everything into an XDOAttribute array.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;

/**
 * Settings every data source shares: its name, whether guests may use it, and the users and roles
 * allowed to. Each kind adds its own settings and flattens all of them into attributes (toParam).
 */
public abstract class DataSourceDto {

    /**
     * The defaults are no name, guests shut out and no user or role lists (null, not empty
     * arrays).
     */
    private String dataSourceName = null;
    private boolean guestAccessEnabled = false;
    private String[] allowedUsers = null;
    private String[] allowedRoles = null;

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public boolean isGuestAccessEnabled() {
        return guestAccessEnabled;
    }

    public void setGuestAccessEnabled(boolean guestAccessEnabled) {
        this.guestAccessEnabled = guestAccessEnabled;
    }

    public String[] getAllowedUsers() {
        return allowedUsers;
    }

    /**
     * The array is stored as given, so later changes to it show through; the roles setter works
     * the same way.
     */
    public void setAllowedUsers(String[] allowedUsers) {
        this.allowedUsers = allowedUsers;
    }

    public String[] getAllowedRoles() {
        return allowedRoles;
    }

    public void setAllowedRoles(String[] allowedRoles) {
        this.allowedRoles = allowedRoles;
    }

    /**
     * Each subclass decides which settings appear in the array and under what names.
     */
    public abstract XDOAttribute[] toParam();
}
