/*
 * Describes an OLAP data source by type, URL and credentials, and converts it with toParam into
 * XDOAttribute entries together with the inherited name, guest flag, allowed users and allowed
 * roles. The OLAP type is an unchecked string passed through as given, and every string field
 * defaults to null.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.OlapDataSourceAttributesEnum;

public class OlapDataSourceDto extends DataSourceDto {
    private String olapType = null;
    private String url = null;
    private String userName = null;
    private String password = null;

    public String getOlapType() {
        return olapType;
    }

    public void setOlapType(String olapType) {
        this.olapType = olapType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    /**
     * Emits eight entries: five strings, the guest flag as "true" or "false", then users and roles
     * as lists. The array is sized by OlapDataSourceAttributesEnum, so enum constants without a
     * matching assignment leave null slots at the end.
     */
    @Override
    public XDOAttribute[] toParam() {
        XDOAttribute[] retVal =
            new XDOAttribute[OlapDataSourceAttributesEnum.values().length];
        int i=0;
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.OLAP_TYPE.name(),
                                 this.getOlapType(), null);
        // The url field is published under the OLAP_URL key, not under a key named after the
        // field.
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.OLAP_URL.name(),
                                 this.getUrl(), null);
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.USERNAME.name(),
                                 this.getUserName(), null);
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.PASSWORD.name(),
                                 this.getPassword(), null);
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // Users and roles both go in the third argument with a null value, so readers of these two
        // keys must take the list rather than the value.
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.ALLOWED_USERS.name(), null,
                                 this.getAllowedUsers());
        retVal[i++] =
                new XDOAttribute(OlapDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
