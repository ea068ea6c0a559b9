package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.WccDeliveryServerAttributesEnum;

/**
 * This is the Data Transfer Object used for a Wcc Delivery Internal Server.
 *
 */
public class WccDeliveryServerDto extends DeliveryServerDto {
    /** The URI used to connect to the UCM server. */
    private String URI = "";
    /** The Username for the UCM User. */
    private String userName = "";
    /** The Password for the UCM User. */
    private String password = "";
    /** Flag whether or not to enable embedding of custom metadata. */
    private boolean enableCustomMetadata = false;

    /**
     * Default Constructor.
     */
    public WccDeliveryServerDto() {
        // This only calls super. The strings start as "" and the metadata flag as false.
        super();
    }

    /**
     * @return the uri
     */
    public String getURI() {
        return this.URI;
    }

    /**
     * @param uri the uri to set
     */
    public void setURI(String uri) {
        // The setter stores the value as given, and a null replaces the "" default.
        this.URI = uri;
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

    /**
     * @return the enableCustomMetadata
     */
    public boolean isEnableCustomMetadata() {
        return this.enableCustomMetadata;
    }

    /**
     * @param enableCustomMetadata the enableCustomMetadata to set
     */
    public void setEnableCustomMetadata(boolean enableCustomMetadata) {
        this.enableCustomMetadata = enableCustomMetadata;
    }

    /** {@inheritDoc} */
    @Override
    public XDOAttribute[] toParam() {
        // The array length follows the enum, but five slots are filled below. Extra enum constants
        // leave trailing null entries, and fewer than five make an assignment throw
        // ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
                new XDOAttribute[WccDeliveryServerAttributesEnum.values().length];

        // Common attributes
        int i = 0;
        retVal[i++] =
                new XDOAttribute(WccDeliveryServerAttributesEnum.SERVER_NAME.name(), this
                        .getServerName(), null);
        retVal[i++] =
                new XDOAttribute(WccDeliveryServerAttributesEnum.URI.name(), this.getURI(),
                        null);
        retVal[i++] =
                new XDOAttribute(WccDeliveryServerAttributesEnum.USERNAME.name(), this
                        .getUserName(), null);
        // The password is passed as the stored string. An unset password still yields an entry
        // with value "".
        retVal[i++] =
                new XDOAttribute(WccDeliveryServerAttributesEnum.PASSWORD.name(), this
                        .getPassword(), null);
        // Boolean.toString yields "true" or "false", so this entry is always present and defaults
        // to "false".
        retVal[i++] =
                new XDOAttribute(WccDeliveryServerAttributesEnum.ENABLE_CUSTOM_METADATA.name(),
                        Boolean.toString(this.isEnableCustomMetadata()), null);

        return retVal;
    }
}
