package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.FtpDeliveryServerAttributesEnum;

/**
 * The DTO object associated with a
 * {@link oracle.xdo.internalapi.delivery.enums.DeliveryChannelEnum#FTP} delivery server.
 *
 */
public class FtpDeliveryServerDto extends DeliveryServerDto {
    // Common params for a Delivery Server.
    /** The host name or IP address for the FTP Server. */
    private String host = "";
    /** The port to use when connecting to the FTP server. */
    private int port = -1;
    /** Flag whether or not to use a secure FTP connection. */
    private boolean secureFTP = false;
    /** Flag whether or not to create files with the extension <code>.part</code>. */
    private boolean createPartExtensionFiles = false;
    /** The authentication type to use when sending data to an FTP server. */
    private String authenticationType = "";
    /** The username to use when authenticating with the FTP server. */
    private String userName = "";
    /** The password to use when authenticating with the FTP server. */
    private String password = "";
    /** The private key file to use when connecting to the FTP server. */
    private String privateKeyFile = "";
    /** The private key password to use when connecting to the FTP server. */
    private String privateKeyPassword = "";

    /**
     * Default Constructor.
     */
    public FtpDeliveryServerDto() {
        // This only calls super. The host starts "", the port -1, and both flags false until a
        // setter runs.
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
     * @return the secureFTP
     */
    public boolean isSecureFTP() {
        return this.secureFTP;
    }

    /**
     * @param secureFTP the secureFTP to set
     */
    public void setSecureFTP(boolean secureFTP) {
        this.secureFTP = secureFTP;
    }

    /**
     * @return the createPartExtensionFiles
     */
    public boolean isCreatePartExtensionFiles() {
        return this.createPartExtensionFiles;
    }

    /**
     * @param createPartExtensionFiles the createPartExtensionFiles to set
     */
    public void setCreatePartExtensionFiles(boolean createPartExtensionFiles) {
        this.createPartExtensionFiles = createPartExtensionFiles;
    }

    /**
     * @return the authenticationType
     */
    public String getAuthenticationType() {
        return this.authenticationType;
    }

    /**
     * @param authenticationType the authenticationType to set
     */
    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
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
        // Setters store values as given. A null replaces the "" default and is passed on by
        // toParam.
        this.password = password;
    }

    /**
     * @return the privateKeyFile
     */
    public String getPrivateKeyFile() {
        return this.privateKeyFile;
    }

    /**
     * @param privateKeyFile the privateKeyFile to set
     */
    public void setPrivateKeyFile(String privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }

    /**
     * @return the privateKeyPassword
     */
    public String getPrivateKeyPassword() {
        return this.privateKeyPassword;
    }

    /**
     * @param privateKeyPassword the privateKeyPassword to set
     */
    public void setPrivateKeyPassword(String privateKeyPassword) {
        this.privateKeyPassword = privateKeyPassword;
    }

    /** {@inheritDoc} */
    @Override
    public XDOAttribute[] toParam() {
        // The array length follows the enum, but ten slots are filled below. Extra enum constants
        // leave trailing null entries, and fewer than ten make an assignment throw
        // ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
            new XDOAttribute[FtpDeliveryServerAttributesEnum.values().length];

        // Common attributes
        int i = 0;
        // The server name comes from the superclass getter and is always written first, at index
        // 0.
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.SERVER_NAME.name(), this
                        .getServerName(), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.HOST.name(), this.getHost(),
                        null);
        // The port starts at -1, so an unset port is emitted as "-1".
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.PORT.name(), Integer
                        .toString(this.getPort()), null);
        // Boolean.toString gives "true" or "false", so both flags always produce an entry. Both
        // default to "false".
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.SECURE_FTP.name(), Boolean
                        .toString(this.isSecureFTP()), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.CREATE_PART_EXTENSION_FILES
                        .name(), Boolean.toString(this.isCreatePartExtensionFiles()), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.AUTHENTICATION_TYPE.name(),
                        this.getAuthenticationType(), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.USERNAME.name(), this
                        .getUserName(), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.PASSWORD.name(), this
                        .getPassword(), null);
        // The key file path and its password are passed as stored strings. An unset path yields ""
        // and the entry is still written.
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.PRIVATE_KEY_FILE.name(), this
                        .getPrivateKeyFile(), null);
        retVal[i++] =
                new XDOAttribute(FtpDeliveryServerAttributesEnum.PRIVATE_KEY_PASSWORD.name(),
                        this.getPrivateKeyPassword(), null);

        return retVal;
    }
}
