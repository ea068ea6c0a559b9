/*
 * Holds one cluster instance's ID and name, its latest InstanceStatusMessage and the local time
 * that status arrived; setStatus records that time, and isStatusExpired measures its age against
 * the configured expiry.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.util.Date;

import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;

public class ClusterInstance
{
    public ClusterInstance(String instanceID)
    {
        mID = instanceID;
    }
    
    /**
     * Get the status received time
     */
    public Date getStatusTime()
    {
        return mStatusReceived;
    }
    
    /**
     * check if status has been expired
     */
    public boolean isStatusExpired()
    {
        // The status is expired only when the elapsed milliseconds are strictly greater than
        // JMSContext's instance status expiry. With an expiry of 30000, a status stored 45000 ms
        // ago is expired, but one stored exactly 30000 ms ago is not. setStatus must have been
        // called first, since it is the only place mStatusReceived is set.
        Date currTime = new Date();
        return (currTime.getTime() - mStatusReceived.getTime()) > JMSContext.get().getInstanceStatusExpire();
    }
    
    /**
     * Get the instance ID
     */
    public String getInstID()
    {
        return mID;
    }
    
    /**
     * Set instance name
     */
    public void setInstName(String name)
    {
        mName = name;
    }
    
    /**
     * Get the instance name
     */
    public String getInstName()
    {
        return mName;
    }
    
    /**
     * Set instance status
     */
    public void setStatus(InstanceStatusMessage status)
    {
        mStatus = status;
        mStatusReceived = new Date();
    }
    
    /**
     * Get the instance status
     */
    public InstanceStatusMessage getStatus()
    {
        return mStatus;
    }
    
    private final String mID;
    private String mName;
    private Date mStatusReceived;
    private InstanceStatusMessage mStatus;
}
