package oracle.xdo.webservice.v11;

/**
 * Print option of the v1.1 DeliveryRequest: the v1 bean.
 */
public class PrintDeliveryOption extends oracle.xdo.webservice.PrintDeliveryOption {

}
