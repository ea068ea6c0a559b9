/*
 * Per-message send settings with JMS-style defaults: persistent delivery, normal priority and no
 * expiry. Setters store values without any checks.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.util.Properties;

/*
 * Options to send a single JMS message
 * 
 */
public class SendMessageOptions 
{
    /**
     * These match the JMS delivery-mode constants, where 2 is persistent and 1 is non-persistent.
     */
    public static final int DeliveryMode_Persistent = 2;
    public static final int DeliveryMode_NonPersistent = 1;
    /**
     * Priorities follow the JMS 0 to 9 scale, with 4 as the default. setPriority does not clamp
     * values outside this range.
     */
    public static final int Priority_Lowest = 0;
    public static final int Priority_Low = 2;
    public static final int Priority_BelowNormal = 3;
    public static final int Priority_Normal = 4;
    public static final int Priority_AboveNormal = 5;
    public static final int Priority_High = 7;
    public static final int Priority_Highest = 9;
    /**
     * In JMS a time-to-live of 0 means the message never expires, and positive values are
     * milliseconds.
     */
    public static final long TimeToLive_Unlimited = 0;

    /**
     * Stays null until setMessageProperties is called.
     */
    private Properties mMessageProperties = null;

    private int mDeliveryMode = DeliveryMode_Persistent;
    private int mPriority = Priority_Normal;

    private long mTimeToLive = TimeToLive_Unlimited;

    public SendMessageOptions()
    {
    }

    public Properties getMessageProperties()
    {
        return mMessageProperties;
    }

    public void setMessageProperties(Properties messageProperties)
    {
        mMessageProperties = messageProperties;
    }

    public void setDeliveryMode(int deliveryMode)
    {
        mDeliveryMode = deliveryMode;
    }

    public int getDeliveryMode()
    {
        return mDeliveryMode;
    }

    public void setPriority(int priority)
    {
        mPriority = priority;
    }

    public int getPriority()
    {
        return mPriority;
    }

    public void setTimeToLive(long timeToLive)
    {
        mTimeToLive = timeToLive;
    }

    public long getTimeToLive()
    {
        return mTimeToLive;
    }
}
