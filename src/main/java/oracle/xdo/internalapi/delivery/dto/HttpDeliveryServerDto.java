package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.HttpDeliveryServerAttributesEnum;

/**
 * The DTO object associated with a
 * {@link oracle.xdo.internalapi.delivery.enums.DeliveryChannelEnum#HTTP} delivery server.
 *
 */
public class HttpDeliveryServerDto extends DeliveryServerDto {
    /** The URI used to connect to the HTTP server. */
    private String uri = "";
    /** The security username to authenticate with the HTTP server. */
    private String securityUsername = "";
    /** The security password to authenticate with the HTTP server. */
    private String securityPassword = "";
    /** The security authentication type to use with the HTTP server. */
    private String securityAuthtype = "";
    /**
     * The security encryption type to use with the enrypt URI used to connect to the HTTP
     * server.
     */
    private String securityEncryptionType = "";
    /** The proxy host name or IP address to use to reach the HTTP server. */
    private String proxyHost = "";
    /** The proxy port to use to reach the HTTP server. */
    private int proxyPort = -1;
    /** The proxy username to authenticate with the proxy server. */
    private String proxyUsername = "";
    /** The proxy password to authenticate with the proxy server. */
    private String proxyPassword = "";
    /** The proxy authentication type used with the proxy server. */
    private String proxyAuthType = "";

    /**
     * Default Constructor.
     */
    public HttpDeliveryServerDto() {
        // This only calls super. All fields keep the defaults shown above until a setter runs.
        super();
    }

    /**
     * @return the uri
     */
    public String getUri() {
        return this.uri;
    }

    /**
     * @param uri the uri to set
     */
    public void setUri(String uri) {
        // Setters store values as given. A null replaces the "" default and is passed on unchanged
        // by toParam.
        this.uri = uri;
    }

    /**
     * @return the securityUsername
     */
    public String getSecurityUsername() {
        return this.securityUsername;
    }

    /**
     * @param securityUsername the securityUsername to set
     */
    public void setSecurityUsername(String securityUsername) {
        this.securityUsername = securityUsername;
    }

    /**
     * @return the securityPassword
     */
    public String getSecurityPassword() {
        return this.securityPassword;
    }

    /**
     * @param securityPassword the securityPassword to set
     */
    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    /**
     * @return the securityAuthtype
     */
    public String getSecurityAuthtype() {
        return this.securityAuthtype;
    }

    /**
     * @param securityAuthtype the securityAuthtype to set
     */
    public void setSecurityAuthtype(String securityAuthtype) {
        this.securityAuthtype = securityAuthtype;
    }

    /**
     * @return the securityEncryptionType
     */
    public String getSecurityEncryptionType() {
        return this.securityEncryptionType;
    }

    /**
     * @param securityEncryptionType the securityEncryptionType to set
     */
    public void setSecurityEncryptionType(String securityEncryptionType) {
        this.securityEncryptionType = securityEncryptionType;
    }

    /**
     * @return the proxyHost
     */
    public String getProxyHost() {
        return this.proxyHost;
    }

    /**
     * @param proxyHost the proxyHost to set
     */
    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    /**
     * @return the proxyPort
     */
    public int getProxyPort() {
        return this.proxyPort;
    }

    /**
     * @param proxyPort the proxyPort to set
     */
    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * @return the proxyUsername
     */
    public String getProxyUsername() {
        return this.proxyUsername;
    }

    /**
     * @param proxyUsername the proxyUsername to set
     */
    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    /**
     * @return the proxyPassword
     */
    public String getProxyPassword() {
        return this.proxyPassword;
    }

    /**
     * @param proxyPassword the proxyPassword to set
     */
    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    /**
     * @return the proxyAuthType
     */
    public String getProxyAuthType() {
        return this.proxyAuthType;
    }

    /**
     * @param proxyAuthType the proxyAuthType to set
     */
    public void setProxyAuthType(String proxyAuthType) {
        this.proxyAuthType = proxyAuthType;
    }


    /** {@inheritDoc} */
    @Override
    public XDOAttribute[] toParam() {
        // The array length follows the enum, but eleven slots are filled below. Extra enum
        // constants leave trailing null entries, and fewer than eleven make an assignment throw
        // ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
                new XDOAttribute[HttpDeliveryServerAttributesEnum.values().length];

        // i counts up in write order and ignores the enum's declaration order. Moving a statement
        // moves its entry in the result.
        int i = 0;
        // The server name comes from the superclass getter and always lands at index 0.
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.SERVER_NAME.name(),
                        this.getServerName(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.URI.name(), this.getUri(),
                        null);
        // The security username and password are separate from the proxy ones further down, and
        // each pair has its own keys.
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.SECURITY_USERNAME.name(),
                        this.getSecurityUsername(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.SECURITY_PASSWORD.name(),
                        this.getSecurityPassword(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.name(),
                        this.getSecurityAuthtype(), null);
        // The encryption type is emitted even when it is still "". An empty value never drops the
        // entry.
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE
                        .name(), this.getSecurityEncryptionType(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.PROXY_HOST.name(), this
                        .getProxyHost(), null);
        // The proxy port starts at -1, so without a proxy this entry carries "-1" rather than
        // being left out.
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.PROXY_PORT.name(), Integer
                        .toString(this.getProxyPort()), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.PROXY_USERNAME.name(), this
                        .getProxyUsername(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.PROXY_PASSWORD.name(), this
                        .getProxyPassword(), null);
        retVal[i++] =
                new XDOAttribute(HttpDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.name(),
                        this.getProxyAuthType(), null);

        return retVal;
    }
}
