/*
 * Carries the connection details of an HTTP data source (protocol, server, port, realm and
 * credentials) and turns them into XDOAttribute entries through toParam, together with the
 * inherited name and access settings. Every field starts null, and the setters store values as
 * given without checks. Port is kept as a string, so toParam passes it on unparsed.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.HttpDataSourceAttributesEnum;

public class HttpDataSourceDto extends DataSourceDto {
    private String serverProtocol = null;
    private String server = null;
    private String port = null;
    private String realm = null;
    private String userName = null;
    private String password = null;

    public String getServerProtocol() {
        return serverProtocol;
    }

    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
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
     * Produces nine entries in the fixed order written below, each named by
     * HttpDataSourceAttributesEnum.name(). The array length comes from the enum, so any enum
     * constant without its own assignment here leaves a null at the end of the array.
     */
    @Override
    public XDOAttribute[] toParam() {

        XDOAttribute[] retVal =
            new XDOAttribute[HttpDataSourceAttributesEnum.values().length];
        int i = 0;
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.SERVER_PROTOCOL.name(),
                                 this.getServerProtocol(), null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.SERVER.name(), this.getServer(), null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.PORT.name(), this.getPort(), null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.REALM.name(), this.getRealm(), null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.USERNAME.name(), this.getUserName(),
                                 null);
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.PASSWORD.name(), this.getPassword(),
                                 null);
        // The guest flag becomes the text "true" or "false", while string fields that were never
        // set pass through as null values.
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // Allowed roles go in the third argument with a null value; this is the only entry here
        // built that way.
        retVal[i++] =
                new XDOAttribute(HttpDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
