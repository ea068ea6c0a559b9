package oracle.xdo.webservice.scheduler;

/**
 * Print option of this package's ArrayOfPrintDeliveryOption: the v1 bean.
 */
public class PrintDeliveryOption extends oracle.xdo.webservice.PrintDeliveryOption {

}
