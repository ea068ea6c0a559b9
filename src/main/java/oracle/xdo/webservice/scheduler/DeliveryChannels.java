package oracle.xdo.webservice.scheduler;

/**
 * Delivery channels of this package's ScheduleRequest: the v1 bean.
 */
public class DeliveryChannels extends oracle.xdo.webservice.DeliveryChannels {

}
