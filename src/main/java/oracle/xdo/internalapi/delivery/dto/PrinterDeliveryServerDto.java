package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.PrinterDeliveryServerAttributesEnum;

/**
 * The DTO object associated with a
 * {@link oracle.xdo.internalapi.delivery.enums.DeliveryChannelEnum#PRINTER} delivery
 * server.
 *
 */
public class PrinterDeliveryServerDto extends DeliveryServerDto {
    /** The URI used to connect to the printer server. */
    private String uri = "";
    /** The filter to use to process job data before delivery to the printer server. */
    private String filter = "PDF to PostScript";
    /**
     * The filter command to use to process job data before delivery to the printer server.
     */
    private String filterCmmand = "oracle.xdo.delivery.filter.PDF2PSFilterImpl";
    /** The printer username to authenticate with the printer server. */
    private String securityUsername = "";
    /** The printer password to authenticate with the printer server. */
    private String securityPassword = "";
    /** The printer authentication type to use with the printer server. */
    private String securityAuthtype = "";
    /**
     * The printer security encryption type to use with the enrypt URI used to connect to
     * the printer server.
     */
    private String securityEncryptionType = "";
    /** The proxy host name or IP address to use to reach the printer server. */
    private String proxyHost = "";
    /** The proxy port to use to reach the printer server. */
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
    public PrinterDeliveryServerDto() {
        // This only calls super. Unlike the other fields, the filter and filter command start with
        // non-empty presets.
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
        // Setters store values as given. A null replaces the preset or "" default and is passed on
        // by toParam.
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
                new XDOAttribute[PrinterDeliveryServerAttributesEnum.values().length];

        // i counts up in write order and the enum's declaration order is not consulted. Reordering
        // these statements reorders the returned array.
        int i = 0;
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.SERVER_NAME.name(),
                        this.getServerName(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.URI.name(), this
                        .getUri(), null);
        // The filter and filter command start non-empty, so an untouched DTO still emits "PDF to
        // PostScript" and the preset command string.
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.FILTER.name(), this
                        .getFilter(), null);
        // The filter command is a separate field from the filter. Changing the filter with
        // setFilter leaves this preset value as it is.
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.FILTER_COMMAND.name(),
                        this.getFilterCmmand(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.SECURITY_USERNAME
                        .name(), this.getSecurityUsername(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.SECURITY_PASSWORD
                        .name(), this.getSecurityPassword(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.SECURITY_AUTHTYPE
                        .name(), this.getSecurityAuthtype(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE
                        .name(), this.getSecurityEncryptionType(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.PROXY_HOST.name(), this
                        .getProxyHost(), null);
        // The proxy port starts at -1, so with no proxy configured this entry is still written,
        // with the value "-1".
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.PROXY_PORT.name(), Integer
                        .toString(this.getProxyPort()), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.PROXY_USERNAME.name(), this
                        .getProxyUsername(), null);
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.PROXY_PASSWORD.name(), this
                        .getProxyPassword(), null);
        // This is the last of the thirteen entries. The array is built fresh on each call and this
        // object keeps no reference to it.
        retVal[i++] =
                new XDOAttribute(PrinterDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.name(),
                        this.getProxyAuthType(), null);

        return retVal;
    }

}
