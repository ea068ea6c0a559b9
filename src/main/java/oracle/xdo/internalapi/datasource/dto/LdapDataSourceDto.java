/*
 * Describes an LDAP data source by URL, bind credentials and context factory class name. toParam
 * turns those, plus the inherited name, guest flag and roles, into XDOAttribute entries. All
 * fields are plain strings stored unchecked, so the factory class name is neither loaded nor
 * validated here.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.LdapDataSourceAttributesEnum;

public class LdapDataSourceDto extends DataSourceDto {
    private String ldapURL = null;
    private String userName = null;
    private String password = null;
    private String contextFactoryClass = null;

    public String getLdapURL() {
        return ldapURL;
    }

    public void setLdapURL(String ldapURL) {
        this.ldapURL = ldapURL;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getContextFactoryClass() {
        return contextFactoryClass;
    }

    public void setContextFactoryClass(String contextFactoryClass) {
        this.contextFactoryClass = contextFactoryClass;
    }
    
    /**
     * Fills seven entries in the written order, each keyed by the name of an
     * LdapDataSourceAttributesEnum constant. The array length follows the enum, so the enum and
     * this list must change together or slots stay null or writes overrun.
     */
    @Override
    public XDOAttribute[] toParam() {
        XDOAttribute[] retVal =
            new XDOAttribute[LdapDataSourceAttributesEnum.values().length];
        int i=0;
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.LDAP_URL.name(),
                                 this.getLdapURL(), null);
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.USERNAME.name(),
                                 this.getUserName(), null);
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.PASSWORD.name(),
                                 this.getPassword(), null);
        // The value is null when never set, because string entries pass null values through rather
        // than omitting them.
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.CONTEXT_FACTORY_CLASS.name(),
                                 this.getContextFactoryClass(), null);
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // This is the only entry carrying a list: roles go in the third argument, with the value
        // left null.
        retVal[i++] =
                new XDOAttribute(LdapDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
