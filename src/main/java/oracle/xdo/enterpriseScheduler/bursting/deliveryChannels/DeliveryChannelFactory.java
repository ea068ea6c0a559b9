/*
 * Maps a delivery channel name to the object holding its settings and, separately, to the
 * processor that performs the delivery. Both methods compare the name case-insensitively and keep
 * no state. createDeliveryChannel falls back to a plain DeliveryChannel for any other or missing
 * name, so it never returns null. getDeliveryProcessor returns null for names without a processor,
 * which includes DOR, CUSTOM and WCC.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.delivery.EmailProcessor;
import oracle.xdo.enterpriseScheduler.delivery.FTPProcessor;
import oracle.xdo.enterpriseScheduler.delivery.FaxProcessor;
import oracle.xdo.enterpriseScheduler.delivery.FileProcessor;
import oracle.xdo.enterpriseScheduler.delivery.ODCSProcessor;
import oracle.xdo.enterpriseScheduler.delivery.PrintProcessor;
import oracle.xdo.enterpriseScheduler.delivery.WebDavProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;

public class DeliveryChannelFactory implements JMSConstants
{
  public DeliveryChannelFactory()
  {
  }
  
  /**
   * DEL_CHANNEL is read with get and cast, so if present it must be a String; a null name matches
   * no branch and yields the base class.
   */
  public DeliveryChannel createDeliveryChannel(Properties controlProps)
  {
    DeliveryChannel channel = null;
    String deliveryChannel = (String)controlProps.get("DEL_CHANNEL");
    if ( "EMAIL".equalsIgnoreCase(deliveryChannel) )
      channel = new Email(controlProps);
    else if ( "FAX".equalsIgnoreCase(deliveryChannel) )
      channel = new Fax(controlProps);  
    else if ( "FILE".equalsIgnoreCase(deliveryChannel) )
      channel = new DestinationFile(controlProps);
    else if ( "FTP".equalsIgnoreCase(deliveryChannel) )
      channel = new FTP(controlProps);
    else if ( "PRINT".equalsIgnoreCase(deliveryChannel) )
      channel = new Print(controlProps);
    else if ( "WEBDAV".equalsIgnoreCase(deliveryChannel) )
      channel = new WebDav(controlProps);
    else if ( "DOR".equalsIgnoreCase(deliveryChannel) )
      channel = new DOR(controlProps);
    else if ( "CUSTOM".equalsIgnoreCase(deliveryChannel) )
      channel = new CustomDeliveryChannel(controlProps);
    else if ( "WCC".equalsIgnoreCase(deliveryChannel) )
      channel = new WCC(controlProps);
    else if ( "ODCS".equalsIgnoreCase(deliveryChannel) )
      channel = new ODCS(controlProps);
    else
      channel = new DeliveryChannel(controlProps);
    return channel;
  }
  
  /**
   * Static, so it needs no factory instance; callers must handle a null result for unmatched
   * names.
   */
  public static DeliveryProcessor getDeliveryProcessor(String deliveryChannel)
  {
    DeliveryProcessor processor = null;
    if ( "EMAIL".equalsIgnoreCase(deliveryChannel) )
      processor = new EmailProcessor();
    else if ( "FAX".equalsIgnoreCase(deliveryChannel) )
      processor = new FaxProcessor();  
    else if ( "FILE".equalsIgnoreCase(deliveryChannel) )
      processor = new FileProcessor();
    else if ( "FTP".equalsIgnoreCase(deliveryChannel) )
      processor = new FTPProcessor();
    else if ( "PRINT".equalsIgnoreCase(deliveryChannel) )
      processor = new PrintProcessor();
    else if ( "WEBDAV".equalsIgnoreCase(deliveryChannel) )
      processor = new WebDavProcessor();
    else if ( "ODCS".equalsIgnoreCase(deliveryChannel) )
      processor = new ODCSProcessor();
    
    return processor;
  }
}
