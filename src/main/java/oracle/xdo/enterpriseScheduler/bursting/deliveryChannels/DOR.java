/*
 * Delivery channel built from control properties exactly as CustomDeliveryChannel, adding no
 * behaviour of its own.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

public class DOR extends CustomDeliveryChannel
{
  private static final long serialVersionUID = 1L;

  public DOR(Properties controlProps)
  {
    super(controlProps);
  }

}
