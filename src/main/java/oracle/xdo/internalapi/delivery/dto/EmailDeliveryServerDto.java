package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.EmailDeliveryServerAttributesEnum;

/**
 * This is the Data Transfer Object used for an email Delivery Server.
 *
 */
public class EmailDeliveryServerDto extends DeliveryServerDto {
    // Common params for a Delivery Server.
    /** The host name or IP address for the SMTP server. */
    private String host = "";
    /** The port to use when connecting to the SMTP server. */
    private int port = -1;
    /** The connection security to use when sending email. */
    private String secureConnection = "";
    /** The username required to authenticate to the SMTP server. */
    private String userName = "";
    /** The password required to authenticate the username with the SMTP server. */
    private String password = "";

    /**
     * Default Constructor.
     */
    public EmailDeliveryServerDto() {
        super();
    }

    /**
     * @return the host
     */
    public String getHost() {
        return this.host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return this.port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the secureConnection
     */
    public String getSecureConnection() {
        return this.secureConnection;
    }

    /**
     * @param secureConnection the secureConnection to set
     */
    public void setSecureConnection(String secureConnection) {
        // Setters store whatever they are given. A null replaces the "" default and is handed to
        // the XDOAttribute in toParam.
        this.secureConnection = secureConnection;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /** {@inheritDoc} */
    @Override
    public XDOAttribute[] toParam() {
        // There is one slot per enum constant, and six are filled here in a fixed order. Adding a
        // constant without a matching entry leaves a null at the end, and removing one makes an
        // assignment throw ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
            new XDOAttribute[EmailDeliveryServerAttributesEnum.values().length];

        // Common attributes
        int i = 0;
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.SERVER_NAME.name(),
                        this.getServerName(), null);
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.HOST.name(), this.getHost(),
                        null);
        // The port starts at -1, so an unset port reaches the attribute as "-1".
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.PORT.name(), Integer
                        .toString(this.getPort()), null);
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.SECURE_CONNECTION.name(),
                        this.getSecureConnection(), null);
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.USERNAME.name(),
                        this.getUserName(), null);
        // The password goes into the array as the stored string and is not changed here. An empty
        // password still produces an entry with value "".
        retVal[i++] =
                new XDOAttribute(EmailDeliveryServerAttributesEnum.PASSWORD.name(),
                        this.getPassword(), null);

        return retVal;
    }
}
