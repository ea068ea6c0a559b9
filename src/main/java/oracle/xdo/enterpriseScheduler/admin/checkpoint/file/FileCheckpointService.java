/*
 * Implements the checkpoint service by forwarding each call to one ServiceSupport created in the
 * constructor. The three check overloads and deleteCheckpoint are synchronized on this object, so
 * those calls run one at a time. The getters, updateCheckpointInstanceID and the finish and fail
 * methods call ServiceSupport without taking that lock. Every finish and fail method, for jobs,
 * outputs and deliveries, only deletes the checkpoint, so success and failure end the same way
 * here. applyConfig reinitialises ServiceSupport when the shared directory setting has changed.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint.file;

import java.util.Vector;

import javax.jms.Message;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.BaseCheckpointService;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CancelableObject;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;

/**
 * Checkpoint service that delegates its work to ServiceSupport
 */

public class FileCheckpointService extends BaseCheckpointService
{

  private ServiceSupport mServiceSupport;
  /**
   * Constructor for Checkpoint service
   *
   * @throws Exception
   */
  public FileCheckpointService() throws Exception
  {
    // An exception thrown while building ServiceSupport propagates, and no service is created.
    mServiceSupport = new ServiceSupport();
  }


  public CheckpointInfo getJobCheckpoint(String instanceId, Message jmsMsg)
          throws Exception
  {
    CheckpointInfo cpInfo = mServiceSupport.getJobCheckpoint(instanceId, jmsMsg);
    return cpInfo;
  }

  public CheckpointInfo getReportCheckpoint(String outputId,
                                            Message jmsMsg) throws Exception
  {
    CheckpointInfo cpInfo = mServiceSupport.getReportCheckpoint(outputId, jmsMsg);
    return cpInfo;
  }

  public CheckpointInfo getDeliveryCheckpoint(String deliveryId,
                                              Message jmsMsg) throws Exception
  {
    CheckpointInfo cpInfo = mServiceSupport.getDeliveryCheckpoint(deliveryId, jmsMsg);
    return cpInfo;
  }

  public synchronized void check(CheckpointInfo cpInfo) throws Exception
  {
    mServiceSupport.check(cpInfo);
  }

  public synchronized void check(CheckpointInfo cpInfo, String cpName) throws Exception
  {
    mServiceSupport.check(cpInfo, cpName);
  }

  public synchronized void check(CheckpointInfo cpInfo, String cpName, CancelableObject cancelParam) throws Exception
  {
    mServiceSupport.check(cpInfo, cpName, cancelParam);
  }

  /**
   *  Update the checkpoint table row with the current instance node ID.
   * Used to mark rows as assigned to an server instance.
   * 
   * @param cpInfo CheckpointInfo whose rows are to be updated.
   * @return int number of updated records.
   * @throws Exception
   */
  public int updateCheckpointInstanceID(CheckpointInfo cpInfo) throws Exception
  {
    int                   numUpdatedRecords = 0;
    numUpdatedRecords = mServiceSupport.updateCheckpointInstanceID(cpInfo);
    return numUpdatedRecords;
  }


  public synchronized void deleteCheckpoint(CheckpointInfo cpInfo)
  {
    mServiceSupport.deleteCheckpoint(cpInfo);
  }

  public Vector<CheckpointInfo> getAllCheckpoints() throws Exception
  {
    // If ServiceSupport throws, the error is logged and an empty vector is returned, so callers
    // cannot tell a failure from having no checkpoints.
    Vector cpInfos = new Vector();
    try
    {
      cpInfos = mServiceSupport.getAllCheckpoints();

    }
    catch (Exception ex)
    {
      Logger.log("Exception occurred in FileCheckpointService.getAllCheckpoints() ", 1);
      Logger.log(ex);
    }
    return cpInfos;
  }

  public void finishJob(CheckpointInfo cpInfo)
  {
      // Calls ServiceSupport directly rather than the synchronized deleteCheckpoint, so this call
      // does not hold this object's lock.
      mServiceSupport.deleteCheckpoint(cpInfo); 
  }

  public void failJob(CheckpointInfo cpInfo)
  {
      mServiceSupport.deleteCheckpoint(cpInfo); 
  }
  
  
  /**
   * Finish a job output.
   * @param cpInfo
   */
  @Override
  public void finishOutput(CheckpointInfo cpInfo)
  {
    mServiceSupport.deleteCheckpoint(cpInfo);
  }
  /**
   * Fail a job output.
   *
   * @param cpInfo Checkpoint information
   */
  @Override
  public void failOutput(CheckpointInfo cpInfo)
  {
    mServiceSupport.deleteCheckpoint(cpInfo);
  }

  @Override
  public void finishDelivery(CheckpointInfo cpInfo)
  {
    mServiceSupport.deleteCheckpoint(cpInfo);
  }

  @Override
  public void failDelivery(CheckpointInfo cpInfo)
  {
    mServiceSupport.deleteCheckpoint(cpInfo);
  }

  @Override
  public Vector<CancelableObject> getCancelableObjects(long jobID)
  {
    // The job cancel path in CheckpointTaskHandler reads this result and treats null and empty
    // differently.
    return mServiceSupport.getCancelableObjects(jobID);
  }

  public Vector<CheckpointInfo> getLastRunningJobs()
  {
    return mServiceSupport.getLastRunningJobs();
  }

  /**
   * Handles configuration changes
   *
   * @param configIn Root of the current config
   */
  public void applyConfig(ConfigItem configIn)
  {
    ConfigItem sharedDirCfg = configIn.findItem("JMS.CCFG.SharedDirectory");   
    // Reinitialises only when the item exists and reports a change. Any other config change leaves
    // ServiceSupport as it is.
    if (sharedDirCfg!=null && sharedDirCfg.checkConfigChanged())
    {
      mServiceSupport.init(false);
    }
  }

  public String getLastBIPTermination()
  {
    return mServiceSupport.getLastTermination(); 
  }

  /**
   * The reset task passes an empty string here to clear the recorded termination before it fails
   * this node's rows.
   */
  public void setBIPTermination(String reason)
  {
    mServiceSupport.setTermination(reason);   
  }

}
