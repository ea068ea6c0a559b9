/*
 * Contract for the delivery step: processDelivery takes a Properties set and returns a Status or
 * throws ProcessingException, and finalPropertiesUpdateBeforeInsert receives the job properties to
 * adjust. The char constants give one-letter codes alongside the Status values, e.g. 'W' for
 * success with warning and 'C' for a cancelled delivery.
 */
package oracle.xdo.enterpriseScheduler;

import java.util.Properties;

import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * DeliveryProcessor iterates through all deliveries and sends output to the
 * appropriate destination.
 * 
 */
public interface DeliveryProcessor
{

    public enum Status
    {
        SUCCESS_DELIVERY,
        FAILED_DELIVERY,
        SUCCESS_DELIVERY_WITH_WARNING,
        DELIVERY_IN_PROCESS,
        CANCEL_DELIVERY;

        /**
         * Each enum constant is a single shared instance, so a message set on one constant is seen
         * by every holder of that constant until it is set again.
         */
        private String mMessage = null;

        public void setMessage(String message)
        {
            this.mMessage = message;
        }

        public String getMessage()
        {
            return this.mMessage;
        }
    }


    /**
     * Character status values
     */
    public final static char SUCCESS_DELIVERY = 'S';
    public final static char SUCCESS_DELIVERY_WITH_WARNING = 'W';
    public final static char FAILED_DELIVERY = 'F';
    public final static char DELIVERY_IN_PROCESS = 'R';
    public final static char DELIVERY_CANCELLED = 'C';

    public Status processDelivery(Properties p) throws ProcessingException;
    public abstract void finalPropertiesUpdateBeforeInsert(Properties jobProperties) throws Exception;

}
