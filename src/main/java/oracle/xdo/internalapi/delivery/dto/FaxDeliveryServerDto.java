package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.FaxDeliveryServerAttributesEnum;

/**
 * The DTO object associated with a
 * {@link oracle.xdo.internalapi.delivery.enums.DeliveryChannelEnum#FAX} delivery server.
 *
 */
public class FaxDeliveryServerDto extends DeliveryServerDto {
    /** The URI used to connect to the fax server. */
    private String uri = "";
    /** The filter to use to process job data before delivery to the fax server. */
    private String filter = "PDF to PostScript";
    /** The filter command to use to process job data before delivery to the fax server. */
    private String filterCmmand = "";
    /** The security username to authenticate with the fax server. */
    private String securityUsername = "";
    /** The security password to authenticate with the fax server. */
    private String securityPassword = "";
    /** The security authentication type to use with the fax server. */
    private String securityAuthtype = "";
    /**
     * The security encryption type to use with the enrypt URI used to connect to the fax
     * server.
     */
    private String securityEncryptionType = "";
    /** The proxy host name or IP address to use to reach the fax server. */
    private String proxyHost = "";
    /** The proxy port to use to reach the fax server. */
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
    public FaxDeliveryServerDto() {
        // This only calls super. Every field keeps the default shown in its declaration until a
        // setter runs.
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
        // Setters store values as given. A null replaces the "" default, and toParam passes it on
        // unchanged.
        this.uri = uri;
    }

    /**
     * @return the filter
     */
    public String getFilter() {
        return this.filter;
    }

    /**
     * @param filter the filter to set
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * @return the filterCmmand
     */
    public String getFilterCmmand() {
        return this.filterCmmand;
    }

    /**
     * @param filterCmmand the filterCmmand to set
     */
    public void setFilterCmmand(String filterCmmand) {
        this.filterCmmand = filterCmmand;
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
        // The array length follows the enum, but thirteen slots are filled below. Extra enum
        // constants leave trailing null entries, and fewer than thirteen make an assignment throw
        // ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
                new XDOAttribute[FaxDeliveryServerAttributesEnum.values().length];

        // i counts up in write order and the enum's declaration order is never consulted.
        // Reordering these statements reorders the returned array.
        int i = 0;
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.SERVER_NAME.name(),
                        this.getServerName(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.URI.name(), this.getUri(),
                        null);
        // The filter starts as "PDF to PostScript" while the filter command starts as "". An
        // untouched DTO therefore emits a filter with an empty command.
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.FILTER.name(), this
                        .getFilter(), null);
        // An empty filter command is still emitted with value "". No entry is ever skipped because
        // its value is blank.
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.FILTER_COMMAND.name(), this
                        .getFilterCmmand(), null);
        // The security credentials and the proxy credentials are separate pairs, each under its
        // own key. Setting one pair does not fill the other.
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.SECURITY_USERNAME.name(),
                        this.getSecurityUsername(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.SECURITY_PASSWORD.name(),
                        this.getSecurityPassword(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.name(),
                        this.getSecurityAuthtype(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE
                        .name(), this.getSecurityEncryptionType(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.PROXY_HOST.name(), this
                        .getProxyHost(), null);
        // The proxy port starts at -1, so with no proxy configured this entry still appears, with
        // the value "-1".
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.PROXY_PORT.name(), Integer
                        .toString(this.getProxyPort()), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.PROXY_USERNAME.name(), this
                        .getProxyUsername(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.PROXY_PASSWORD.name(), this
                        .getProxyPassword(), null);
        retVal[i++] =
                new XDOAttribute(FaxDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.name(), this
                        .getProxyAuthType(), null);

        return retVal;
    }
}
