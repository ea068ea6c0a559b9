/*
 * Holds the outcome of a delivery as a mutable status code and message, with getters and setters
 * that store values without checks.
 */
package oracle.xdo.service.delivery.impl;

import oracle.xdo.service.delivery.DeliveryStatus;

public class DeliveryStatusImpl 
          implements DeliveryStatus {

    /**
     * Starts at -1, so getStatus returns -1 until setStatus is called.
     */
    private int mStatus = -1;
    private String mMessage;

    public int getStatus()
    {
        return mStatus;
    }

    public String getMessage()
    {
        return mMessage;
    }

    /**
     * Set status with error code defined in DeliveryStatus
     */
    public void setStatus(int pStatus)
    {
        mStatus = pStatus;
    }

    public void setMessage(String pMessage) 
    {
        mMessage = pMessage;
    }
}
