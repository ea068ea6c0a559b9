/*
 * Turns a delivery processor status into a one-character status code and writes it, with a detail
 * message, through a table handler for the given job properties. sendStatus calls getStatus before
 * the write, so any status that getStatus does not match is stored as 'F'.
 */
package oracle.xdo.enterpriseScheduler.monitor;

import java.util.Properties;

import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.scheduler.Constants;

public class StatusMonitor implements JMSConstants, Constants
{
    public static void sendStatus(Properties jobProperties,
                                  DeliveryProcessor.Status status,
                                  String detail) throws Exception
    {
        TableHandler handler = new TableHandler(); 

        char theStatus = getStatus(status);

        handler.updateDeliveryStatus(jobProperties, theStatus, detail);

    }
    
    public static char getStatus(DeliveryProcessor.Status status)
    {
        // 'F' is the fallback for null or unmatched statuses, so FAILED_DELIVERY needs no branch
        // of its own.
        char theStatus = 'F';

        if (status == DeliveryProcessor.Status.SUCCESS_DELIVERY )
        {
            theStatus = 'S';
        }
        else if (status == DeliveryProcessor.Status.FAILED_DELIVERY )
        {
            theStatus = 'F';
        }
        else if (status == DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING )
        {
            theStatus = 'W';
        }        
        else if (status == DeliveryProcessor.Status.DELIVERY_IN_PROCESS)
        {
            // An in-process delivery is stored as 'S', the same code as a finished success, so the
            // stored value cannot tell the two apart.
            theStatus = 'S';
        }
        else if (status == DeliveryProcessor.Status.CANCEL_DELIVERY)
        {
            theStatus = 'C';
        }
        
        return theStatus;
    }
}
