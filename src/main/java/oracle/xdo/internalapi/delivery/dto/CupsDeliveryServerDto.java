package oracle.xdo.internalapi.delivery.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.enums.CupsDeliveryServerAttributesEnum;

/**
 * This is the Data Transfer Object used for a CUPS Delivery Server.
 *
 */
public class CupsDeliveryServerDto extends DeliveryServerDto {
    // Common params for a Cups Delivery Server.
    /** The host name or IP address of the CUPS server. */
    private String host = "";
    /** The port on which the CUPS daemon is listening for requests. */
    private int port = -1;

    /**
     * Default Constructor.
     */
    public CupsDeliveryServerDto() {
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

    /** {@inheritDoc} */
    @Override
    public XDOAttribute[] toParam() {
        // The array length follows the enum, but only three slots are filled below. Extra enum
        // constants leave trailing null entries, and fewer than three constants make a later
        // assignment throw ArrayIndexOutOfBoundsException.
        XDOAttribute[] retVal =
            new XDOAttribute[CupsDeliveryServerAttributesEnum.values().length];

        // Common attributes
        int i = 0;
        retVal[i++] =
                new XDOAttribute(CupsDeliveryServerAttributesEnum.SERVER_NAME.name(),
                        this.getServerName(), null);
        retVal[i++] =
                new XDOAttribute(CupsDeliveryServerAttributesEnum.HOST.name(), this.getHost(),
                        null);
        // The port starts at -1, so an unset port is sent as the string "-1" rather than being
        // left out.
        retVal[i++] =
                new XDOAttribute(CupsDeliveryServerAttributesEnum.PORT.name(), Integer
                        .toString(this.getPort()), null);

        return retVal;
    }
}
