/*
 * Holds the mutable state of one checkpoint: its queue type (job, report or delivery), key, owning
 * cluster instance, timestamps, job properties and checkpoint-specific properties, sequence
 * number, cancel handle and JMS message. Two values are derived on first read. getCPId joins the
 * queue ID and key, and getInstanceJobId falls back to the instance_job_id job property. The queue
 * ID alone decides which of isJobCheckpoint, isReportCheckpoint and isDeliveryCheckpoint is true,
 * and that choice shapes getDebugInfo.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

import java.util.Properties;

import javax.jms.Message;

public class CheckpointInfo
{


    /**
     * Queue codes compared exactly, case-sensitively, by the is*Checkpoint methods.
     */
    public static final String JOB_QUEUE = "J";
    public static final String REPORT_QUEUE = "R";
    public static final String DELIVERY_QUEUE = "D";

    private String cpID = null;
    private String queueId = null;
    /**
     * Zero is treated as "no key yet" by setCPId.
     */
    private long keyId;
    /**
     * Zero is treated as unset, which makes getInstanceJobId retry the job-property lookup.
     */
    private long jobId =0 ;
    private String instanceId = null;
    private long checkpointUpdateTime = 0;
    private long messageSentTime = 0;
    private Properties jobProperties = null;
    private Properties cpSpecificProperties = null;
    private int checkPointSeqNum = 0;
    private CancelableObject cancelParam = null;
    private String cpName = null;
    private boolean bExistsInCPStore = false;
    /**
     * While true, isCheckpointValid returns false, and resetCheckpointService skips the
     * checkpoint.
     */
    private boolean bRecUpdateInProgress = false;
    private Message jmsMsg = null;
    /**
     * Defaults to true; CheckpointAdminWrapper clears it when the recovery count reaches the
     * limit.
     */
    private boolean canRetry=true;
    
    public CheckpointInfo()
    {
        
    }
    

    public void setCPId()
    {
        
        // Sets the ID only once, and only when the queue ID and a non-zero key are both known.
        // Example: queue "R" and key 15 give "R15". Later changes to the queue or key do not
        // change it.
        if (cpID == null && queueId != null && keyId != 0)
        {
            setCPId(queueId + keyId);    
        }
    
    }

    private void setCPId(String cpID)
    {
        this.cpID = cpID;
    }
    
    public String getCPId()
    {
     // Derives the ID on demand, so the result can still be null when the queue or key is missing.
     setCPId();
     return cpID;
    }
    
    public void setQueueId(String id)
    {
        queueId = id;    
    }
    
    public String getQueueId()
    {
        return queueId;
    }
    
    public void setKeyId(long id)
    {
        keyId = id;    
    }
    
    public long getKeyId()
    {
    
        return keyId;
    }
    
    
    public String getInstanceId()
    {
        return instanceId;
    }


    public void setInstanceId(String id)
    {
        instanceId = id;
    }


    public long getCheckpointUpdateTime()
    {
        return checkpointUpdateTime;
    }

    public void setCheckpointUpdateTime(long time)
    {
        this.checkpointUpdateTime = time;
    }

    public long getMessageSentTime()
    {
        return messageSentTime;
    }

    public void setMessageSentTime(long msgSentTime)
    {
        this.messageSentTime = msgSentTime;
    }

    public void setJobProperties(Properties props)
    {    
        this.jobProperties = props;
    }

    public Properties getJobProperties()
    {
        return this.jobProperties;
    }


    public void setCPSpecificProperties(Properties props)
    {    
        this.cpSpecificProperties = props;
    }

    public Properties getCPSpecificProperties()
    {
        return this.cpSpecificProperties;
    }
    
    public void setCheckPointSeqNum(int seqNum)
    {    
        this.checkPointSeqNum = seqNum;
    }

    public int getCheckPointSeqNum()
    {
        return this.checkPointSeqNum;
    }


    public void setCheckPointExistsInCPStore(boolean bExists)
    {    
        this.bExistsInCPStore = bExists;
    }

    public boolean checkPointExistsInCPStore()
    {
        return this.bExistsInCPStore;
    }

    public void setCancelParam(CancelableObject cancelParam)
    {
        this.cancelParam = cancelParam;
    }

    public CancelableObject getCancelParam()
    {
        return this.cancelParam;
    }

    public void setCPName(String cpName)
    {
        this.cpName = cpName;
    }

    public String getCPName()
    {
        return this.cpName;
    }
    
    public void setJMSMessage(Message msg)
    {
        this.jmsMsg = msg;
    }
    
    public Message getJMSMessage()
    {
        return this.jmsMsg;
    }

    /**
     * A null value resets the ID to 0; a non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    public void setInstanceJobId(String jobInstanceId)
    {
        if( jobInstanceId != null)
        {
            this.jobId =  Long.parseLong(jobInstanceId);    
        }
        else
        {
            this.jobId = 0;
        }
        
    }
    
    public long getInstanceJobId()
    {
        // Lazily parses instance_job_id, for example "42" becomes 42. If the property is absent,
        // the value stays 0 and the lookup repeats on each call.
        if (this.jobId == 0 && jobProperties !=null)
        {
            String jobIdStr = jobProperties.getProperty("instance_job_id");
            setInstanceJobId(jobIdStr);
        }
        return this.jobId;
    }
    
    public void setRecUpdateInProgress (boolean bRecUpdateInProgress)
    {
        this.bRecUpdateInProgress = bRecUpdateInProgress;
    }
    
    public boolean isRecUpdateInProgress ()
    {
        return this.bRecUpdateInProgress;
    }
    public boolean isCheckpointValid ()
    {
          return !bRecUpdateInProgress;
    }
    
    public void setCanRetry(boolean v) {
        this.canRetry=v;
    }
    
    public boolean canRetry() {
        return(canRetry);
    }    
    // is delivery checkpoint information 
    public boolean isDeliveryCheckpoint() 
    {
        // A null queue ID gives false for all three checks; because the codes differ, at most one
        // check is true.
        boolean bDeliveryCheckpoint = false;
        if(queueId != null){
            bDeliveryCheckpoint = (CheckpointInfo.DELIVERY_QUEUE.equals(queueId))?true:false;
        }
        return bDeliveryCheckpoint;
    }
        // is output checkpoint information 
    public boolean isReportCheckpoint()
    {
        boolean bReportCheckpoint = false;
        if(queueId != null){
            bReportCheckpoint = (CheckpointInfo.REPORT_QUEUE.equals(queueId))?true:false;
        }
        return bReportCheckpoint;
    }
    // is job checkpoint information 
    public boolean isJobCheckpoint() 
    {
        boolean bJobCheckpoint = false;
        if(queueId != null){
            bJobCheckpoint = (CheckpointInfo.JOB_QUEUE.equals(queueId))?true:false;
        }
        return bJobCheckpoint;
    }
    
    public String getDebugInfo() {
        // getting checkpoint job, output and delivery id if any
        if(this.jobProperties == null)
        {
            // Unlike CheckpointAdminWrapper.getCheckpointIDInfo, missing IDs print as empty
            // strings here. With no properties the result is "", and an unrecognised queue gives
            // "Unknown". Example: a delivery checkpoint with only instance_job_id "9" gives
            // "Delivery, jobID: 9, subJobID: , outputID: , deliveryID: ".
            return "";
        }
        String instanceJobId = jobProperties.getProperty("instance_job_id");
        String jobId = jobProperties.getProperty("jobid");
        String outputId = jobProperties.getProperty("output_id");
        String deliveryId = jobProperties.getProperty("delivery_id");
        instanceJobId = (instanceJobId == null)?"":instanceJobId;
        jobId = (jobId == null)?"":jobId;
        outputId = (outputId == null)?"":outputId;
        deliveryId = (deliveryId == null)?"":deliveryId;
        if (isDeliveryCheckpoint()) {
            return "Delivery, " + "jobID: " + instanceJobId + ", subJobID: " + jobId + ", outputID: " + outputId + ", deliveryID: " + deliveryId;
        }
        else if (isReportCheckpoint()) {
            return "Output(Report), " + "jobID: " + instanceJobId + ", subJobID: " + jobId + ", outputID: " + outputId;
        }
        else if (isJobCheckpoint()) {
            return "Job, " + "jobID: " + instanceJobId;
        }
        return "Unknown";
    }
}
