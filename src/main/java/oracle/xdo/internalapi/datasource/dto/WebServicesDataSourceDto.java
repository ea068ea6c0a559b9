/*
 * Describes a web service data source: endpoint pieces (protocol, server, port, URL suffix), a
 * session timeout, complex-type and HTTP basic auth flags, WS-Security and auth type settings, and
 * credentials. toParam flattens these, with the inherited name, guest flag and roles, into
 * XDOAttribute entries in one fixed order. Port and session timeout are kept as strings, so no
 * number parsing or range check happens here, and whatever was set, or null, is passed on.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.WebServicesDataSourceAttributesEnum;

public class WebServicesDataSourceDto extends DataSourceDto {
    private String serverProtocol = null;
    private String server = null;
    private String port = null;
    /**
     * The suffix is stored apart from server and port; this class never joins the pieces into one
     * URL, and toParam sends each as its own entry.
     */
    private String urlSuffix = null;
    private String sessionTimeout = null;
    private boolean complexType = false;
    private String wsSecurity = null;
    private String authType = null;
    private String userName = null;
    private String password = null;
    private boolean httpBasicAuthEnabled = false;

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

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public boolean isComplexType() {
        return complexType;
    }

    public void setComplexType(boolean complexType) {
        this.complexType = complexType;
    }

    public String getWsSecurity() {
        return wsSecurity;
    }

    public void setWsSecurity(String wsSecurity) {
        this.wsSecurity = wsSecurity;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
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

    public boolean isHttpBasicAuthEnabled() {
        return httpBasicAuthEnabled;
    }

    public void setHttpBasicAuthEnabled(boolean httpBasicAuthEnabled) {
        this.httpBasicAuthEnabled = httpBasicAuthEnabled;
    }

    /**
     * Produces fourteen entries: ten strings, three booleans as "true" or "false", and roles as a
     * list in the third argument. The length comes from WebServicesDataSourceAttributesEnum, so a
     * constant added there without an assignment here leaves a trailing null. An assignment beyond
     * the array's size throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public XDOAttribute[] toParam() {
        XDOAttribute[] retVal =
            new XDOAttribute[WebServicesDataSourceAttributesEnum.values().length];
        int i=0;
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.SERVER_PROTOCOL.name(),
                                 this.getServerProtocol(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.SERVER.name(),
                                 this.getServer(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.PORT.name(),
                                 this.getPort(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.URL_SUFFIX.name(),
                                 this.getUrlSuffix(), null);
        // The timeout is sent as the raw string; for example, a timeout set to "30" goes out as
        // "30", and one never set goes out as a null value.
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.SESSION_TIMEOUT.name(),
                                 this.getSessionTimeout(), null);
        // Boolean fields are never null, so these entries always hold "true" or "false", and the
        // default false appears as "false".
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.COMPLEX_TYPE.name(),
                                 Boolean.toString(this.isComplexType()), null);
        // WS-Security and auth type are free strings here, and this class enforces no set of
        // allowed values for them.
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.WS_SECURITY.name(),
                                 this.getWsSecurity(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.AUTH_TYPE.name(),
                                 this.getAuthType(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.USERNAME.name(),
                                 this.getUserName(), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.PASSWORD.name(),
                                 this.getPassword(), null);
        // The flag defaults to false and is sent as "false" until setHttpBasicAuthEnabled(true) is
        // called.
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.HTTP_BASIC_AUTH.name(),
                                 Boolean.toString(this.isHttpBasicAuthEnabled()), null);
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // Only roles use the third argument; allowed users are not sent for this source type.
        retVal[i++] =
                new XDOAttribute(WebServicesDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
