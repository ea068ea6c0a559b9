/*
 * Defines a checkpoint store. It looks up or creates job, report and delivery checkpoints from a
 * JMS message, records progress through check, and marks each phase finished or failed. It also
 * lists a job's cancelable objects and the last running jobs, and keeps the reason the process
 * last terminated. The phase constants number the steps within one phase, so values repeat across
 * phases; for example, job start, report insert output and delivery record insert all equal 10000.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

import java.util.Vector;

import javax.jms.Message;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;

public  interface CheckpointService
{
  
    
    public static final long NULL_ID = 0L;
    
    public static final long UNSET_ID = -1L;
    
    //job and component phases 
    public static final int CHECKPOINT_JOB_START = 10000;
    /**
     * Steps are spaced 10000 apart within a phase; the POST and END values are larger than any of
     * them.
     */
    public static final int CHECKPOINT_JOB_GET_REPORT_DATA_BURSTING = 20000;
    public static final int CHECKPOINT_JOB_GET_REPORT_DATA_BURSTING_DONE = 30000;
    public static final int CHECKPOINT_JOB_GET_CONTROL_XML = 40000;
    public static final int CHECKPOINT_JOB_PARSE_CONTROL_XML = 50000;
    public static final int CHECKPOINT_JOB_GET_REPORT_DATA = 60000;
    public static final int CHECKPOINT_JOB_GET_REPORT_DATA_DONE = 70000;
    public static final int CHECKPOINT_JOB_CUT = 80000;
    public static final int CHECKPOINT_JOB_SEND_DOC = 90000;
    public static final int CHECKPOINT_REPORT_INSERT_OUTPUT = 10000;
    public static final int CHECKPOINT_REPORT_RENDER = 20000;
    public static final int CHECKPOINT_REPORT_RENDER_DONE = 30000;
    public static final int CHECKPOINT_REPORT_SEND_DELIVERY = 40000;
    public static final int CHECKPOINT_DELIVERY_REC_INSERT = 10000;
    public static final int CHECKPOINT_DELIVERY_SENT = 20000;
    public static final int CHECKPOINT_POST_DEL = 500000;
    public static final int CHECKPOINT_POST_DOC = 600000;
    public static final int CHECKPOINT_POST_DATA = 700000;
    public static final int CHECKPOINT_END_JOB = 800000;
    
    /**
     * CheckpointAdminWrapper compares a stored reason with termination_reason_maintenance by exact
     * string equality.
     */
    public static final String bip_termination_key="bip_termination"; 
    public static final String termination_reason_maintenance="maintenance";
    public static final String termination_reason_other="other"; 
    
    public CheckpointInfo getJobCheckpoint(String cpkey, Message message) throws Exception;
    public CheckpointInfo getReportCheckpoint(String cpkey, Message message) throws Exception;
    public CheckpointInfo getDeliveryCheckpoint(String cpkey, Message message)throws Exception;
    public void deleteCheckpoint(CheckpointInfo cpInfo);
    public int updateCheckpointInstanceID(CheckpointInfo cpInfo) throws Exception;
    public Vector<CheckpointInfo> getAllCheckpoints() throws Exception;
    public void finishJob(CheckpointInfo cpInfo);
    public void failJob(CheckpointInfo cpInfo);
    public void finishOutput(CheckpointInfo cpInfo);
    public void failOutput(CheckpointInfo cpInfo);
    public void finishDelivery(CheckpointInfo cpInfo);
    public void failDelivery(CheckpointInfo cpInfo);
    public void check(CheckpointInfo cpInfo) throws Exception;
    public void check(CheckpointInfo cpInfo, String cpKey) throws Exception;
    public void check(CheckpointInfo cpInfo, String cpKey, CancelableObject cancelParam) throws Exception;
    public Vector<CancelableObject> getCancelableObjects (long jobID);
    /**
     * Callers in CheckpointAdminWrapper accept a null or empty result as "nothing to recover".
     */
    public Vector<CheckpointInfo> getLastRunningJobs ();
    
    public void applyConfig(ConfigItem config);
    
    public String getLastBIPTermination ();
    public void setBIPTermination (String reason);
    
}
