/*
 * Base for the serializable messages that instances exchange over the cluster topic. Whenever any
 * subclass is built, it records the sending instance's ID and name from ClusterAdminWrapper and
 * its own creation time.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.io.Serializable;
import java.util.Date;

/**
 * Message for cluster configuration including status
 */
public abstract class ClusterMessage implements Serializable
{
    /**
     * Constructor
     */
    public ClusterMessage()
    {
        // The creation time is the local clock at construction. The send time stays null until
        // setSendTime is called.
        setCreateTime(new Date());
    }
    
    /**
     * Get the id of the instance that sent the message
     */
    public String getSenderID()
    {
        return mSenderID;
    }
    
    /**
     * Get the name of the instance that sent the message
     */
    public String getSenderName()
    {
        return mSenderName;
    }
    
    /**
     * Set time the message was created.
     */
    public void setCreateTime(Date val)
    {
        mCreateTime = val;
    }
    /**
     * Get time the message was created.
     */
    public Date getCreateTime()
    {
        return mCreateTime;
    }

    /**
     * set time the message was sent.
     */
    public void setSendTime(Date val)
    {
        mSendTime = val;
    }
    
    /**
     * Get time the message was sent.
     */
    public Date getSendTime()
    {
        return mSendTime;
    }

    /**
     * Field initializers run before the constructor body, so the sender identity is read from
     * ClusterAdminWrapper on the instance that builds the message. As serialized fields, these
     * values reach the receiver unchanged.
     */
    private String mSenderID = ClusterAdminWrapper.get().getThisInstanceID();
    private String mSenderName = ClusterAdminWrapper.get().getThisInstanceName();
    private Date mCreateTime;
    private Date mSendTime;
}
