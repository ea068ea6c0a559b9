/*
 * Holds the connection settings of a WebDAV delivery server (host, port, credentials, encryption
 * type and proxy) as plain mutable fields, and flattens them into an XDOAttribute array through
 * toParam. Each field starts as an empty string, or as -1 for the two ports, so an unset value is
 * still emitted rather than skipped. toParam writes one attribute per
 * WebDavDeliveryServerAttributesEnum constant, keyed by that constant's name and in the enum's
 * declaration order. The server name comes from the inherited getServerName.
 */
package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.WebDavDeliveryServerAttributesEnum;

public class WebDavDeliveryServerDto extends DeliveryServerDto
{
    private String host = "";
    /**
     * -1 marks an unset port; toParam emits it as the string "-1".
     */
    private int port = -1;
    private String securityUsername = "";
    private String securityPassword = "";
    private String securityAuthtype = "";
    private String securityEncryptionType = "";
    private String proxyHost = "";
    private int proxyPort = -1;
    private String proxyUsername = "";
    private String proxyPassword = "";
    private String proxyAuthType = "";

    public WebDavDeliveryServerDto()
    {
        super();
    }

    public String getHost()
    {
        return host;
    }

    /**
     * Setters store the argument without checks, so a null set here reaches toParam as a null
     * attribute value.
     */
    public void setHost(String host)
    {
        this.host = host;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * There is no range check: any int, including 0 or a negative number, is kept and later
     * rendered by Integer.toString.
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    public String getSecurityUsername()
    {
        return securityUsername;
    }

    public void setSecurityUsername(String securityUsername)
    {
        this.securityUsername = securityUsername;
    }

    public String getSecurityPassword()
    {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword)
    {
        this.securityPassword = securityPassword;
    }

    public String getSecurityAuthtype()
    {
        return securityAuthtype;
    }

    public void setSecurityAuthtype(String securityAuthtype)
    {
        this.securityAuthtype = securityAuthtype;
    }

    public String getSecurityEncryptionType()
    {
        return securityEncryptionType;
    }

    public void setSecurityEncryptionType(String securityEncryptionType)
    {
        this.securityEncryptionType = securityEncryptionType;
    }

    public String getProxyHost()
    {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost)
    {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort()
    {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    public String getProxyUsername()
    {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername)
    {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword()
    {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword)
    {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyAuthType()
    {
        return proxyAuthType;
    }

    public void setProxyAuthType(String proxyAuthType)
    {
        this.proxyAuthType = proxyAuthType;
    }

    @Override
    public XDOAttribute[] toParam()
    {
        XDOAttribute[] retVal;
        int i = 0;

        // The length comes from the enum, which has 12 constants, and the twelve writes below fill
        // it in order. Adding a constant without adding a write here leaves a trailing null slot.
        // Removing a constant makes the last write throw ArrayIndexOutOfBoundsException.
        retVal = new XDOAttribute[WebDavDeliveryServerAttributesEnum.values().length];
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.SERVER_NAME.name(), this.getServerName(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.HOST.name(), this.getHost(), null);
        // Ports travel as text: port 8080 becomes "8080" and the default -1 becomes "-1".
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PORT.name(), Integer.toString(this.getPort()), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.SECURITY_USERNAME.name(), this.getSecurityUsername(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.SECURITY_PASSWORD.name(), this.getSecurityPassword(), null);
        // Values are copied as stored and are not mapped through the enum's getNativeValue, so
        // whether this holds a key like BASIC or a native form like basic depends on what the
        // caller set.
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.name(), this.getSecurityAuthtype(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE.name(), this.getSecurityEncryptionType(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PROXY_HOST.name(), this.getProxyHost(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PROXY_PORT.name(), Integer.toString(this.getProxyPort()), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PROXY_USERNAME.name(), this.getProxyUsername(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PROXY_PASSWORD.name(), this.getProxyPassword(), null);
        retVal[i++] = new XDOAttribute(WebDavDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.name(), this.getProxyAuthType(), null);

        return retVal;
    }
}
