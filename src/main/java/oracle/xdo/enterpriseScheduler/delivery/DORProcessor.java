/*
 * Implements DeliveryProcessor so that processDelivery reports SUCCESS_DELIVERY for any job
 * properties, through the private deliver method; finalPropertiesUpdateBeforeInsert leaves the
 * properties unchanged.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.util.Properties;

import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class DORProcessor implements DeliveryProcessor, Constants {

  public DeliveryProcessor.Status processDelivery(Properties jobProperties)
      throws ProcessingException {
    Status status = DeliveryProcessor.Status.SUCCESS_DELIVERY;

    // The initial value above is replaced by the result of deliver(), which returns
    // SUCCESS_DELIVERY.
    status = deliver();

    return status;
  }

  private Status deliver() throws ProcessingException {
    Status status = DeliveryProcessor.Status.SUCCESS_DELIVERY;

    return status;
  }

  public void finalPropertiesUpdateBeforeInsert(Properties jobProperties) { }
}
