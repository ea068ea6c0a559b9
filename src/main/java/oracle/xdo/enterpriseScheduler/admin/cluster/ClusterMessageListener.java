/*
 * Receives cluster topic messages and dispatches the deserialized payload by its type. Instance
 * status and configuration changes go to ClusterAdminWrapper. Job cancel or end notices from other
 * instances update scheduler, checkpoint and job user cache state. A message that is not an
 * ObjectMessage, has a null payload or holds any other type is ignored.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.io.Serializable;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.bursting.JobUserCache;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.CommonMessageListener;

/**
 * MessageListener implementation
 */
public class ClusterMessageListener extends CommonMessageListener
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "ClusterMessageListener";
    }

    /**
     * Callback when message is received
     * @param msg Message received
     * @throws Exception any exception happened
     */
    @Override
    public void onMessage(Message msg) throws Exception
    {
        if (msg == null)
        {
            return;
        }
        
        if (msg instanceof ObjectMessage)
        {
            ObjectMessage objMsg = (ObjectMessage)msg;
            // getObject deserializes the payload; any failure there propagates out of onMessage as
            // the declared exception.
            Serializable obj = objMsg.getObject();
            if (obj != null)
            {
                if (obj instanceof InstanceStatusMessage)
                {
                    InstanceStatusMessage status = (InstanceStatusMessage)obj;
                    ClusterAdminWrapper.get().onInstanceStatus(status);
                }
                else if (obj instanceof ConfigChangeMessage)
                {
                    ConfigChangeMessage config = (ConfigChangeMessage)obj;
                    ClusterAdminWrapper.get().onConfigChange(config);
                }
                else if (obj instanceof JobMessage)
                {
                    JobMessage job = (JobMessage)obj;
                    // A job message whose sender ID equals this instance's ID is dropped, so only
                    // notices from other instances change local job state.
                    if (job.getSenderID().equals(ClusterAdminWrapper.get().getThisInstanceID()))
                    {
                        // Ignore this message
                        return;
                    }
                    
                    // A job message flagged as neither cancel nor end passes through with no
                    // effect. Both branches run the dedicated-job check before the checkpoint
                    // call. Only the end branch also removes the job's user from JobUserCache.
                    if (job.isReasonCancel())
                    {
                        // Job cancel
                        SchedulerAdminWrapper.get().onJobEndCheckDedicated(job.getJobID());
                        CheckpointAdminWrapper.get().onRemoteCancelJob(job.getJobID(), job.getReason(), job.getDetail());
                    }
                    else if (job.isReasonEnd())
                    {
                        // Job end
                        SchedulerAdminWrapper.get().onJobEndCheckDedicated(job.getJobID());
                        CheckpointAdminWrapper.get().onRemoteJobEnd(job.getJobID(), job.getReason(), job.getDetail());
                        JobUserCache.get().removeUser(job.getJobID());
                    }
                }
            }
        }
    }
}
