package oracle.xdo.webservice.v11;

/**
 * FTP option of the v1.1 DeliveryRequest: the v1 bean, so the v1.1-to-v2 mapping can pass it on.
 */
public class FTPDeliveryOption extends oracle.xdo.webservice.FTPDeliveryOption {

}
