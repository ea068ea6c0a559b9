/*
 * Runs one delivery per queue message through a DeliveryProcessor chosen by class name, and
 * records progress in a delivery checkpoint so a retried message can resume. createCheckpoint
 * finds the checkpoint by delivery_id. onMessage then restores the job user, swaps in the
 * checkpoint's properties when recovering, makes sure a delivery ID exists through getDeliveryId,
 * checks for cancellation and calls sendToDeliveryQueue. Each step stores a checkpoint sequence
 * number, and on recovery the stored number decides which steps are skipped. A finally block
 * reports the resulting status through postDeliveryAction and clears the thread's logging ids and
 * job user, while onFinish and onFail pass the outcome to the checkpoint service.
 */
package oracle.xdo.enterpriseScheduler.util;

import java.util.Properties;

import javax.jms.Message;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.bursting.JobUserCache;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * 
 *  This class processes messages on the Delivery Queue.
 *
 *  1.Insert a DELIVERIES table row if the message has no delivery id yet
 *  2.Hand the job to the configured DeliveryProcessor
 */
public class GenericDeliveryListener extends CheckpointEnabledListener
{
  private String processorName;
  /**
   * Left null when the class can't be loaded or instantiated, or is not a DeliveryProcessor,
   * because the constructor logs the exception instead of rethrowing it.
   */
  private DeliveryProcessor processorObject;

  public GenericDeliveryListener(String processorName, String processorClassName)
  {
    this.processorName = processorName;
    Class pClass = null;
    
    try {
      pClass = Class.forName(processorClassName);
      // Class.newInstance needs an accessible no-argument constructor; without one it throws into
      // the catch below.
      Object obj = pClass.newInstance();
      if (obj instanceof DeliveryProcessor) {
      	processorObject = (DeliveryProcessor) obj;
      }
      else {
      	// A plain Exception sends the wrong-type case to the same catch, so it is logged like a
      	// load failure.
      	throw new Exception();
      }
    } 
    catch (Exception e) {
      ProcessorUtil.logException
      ("GenericDeliveryListener", "Can not create DeliveryProcessor object for " +
        processorClassName + "\n" + e.getMessage() + "\n" + e.getStackTrace());
    }    
  }
  public String getName() {
    return processorName;
  }

  /**
   * A missing delivery_id passes null to getDeliveryCheckpoint, and any exception from the lookup
   * makes this method return null instead of propagating.
   */
  protected CheckpointInfo createCheckpoint(Properties prop, Message jmsMsg) {
      CheckpointInfo cpInfo = null;
      
      CheckpointService cpService = 
          CheckpointAdminWrapper.get().getCheckpointService();
      
      try {
          Properties jobProperties = prop;
          String deliveryIdStr = jobProperties.getProperty("delivery_id");
          
          cpInfo = cpService.getDeliveryCheckpoint(deliveryIdStr, jmsMsg);
      } catch (Exception e) {
          //cpInfo stays null on error
      }
      
      return cpInfo;
  }
  
  public void onFinish(CheckpointInfo cpInfo) {
      CheckpointAdminWrapper.get().getCheckpointService().finishDelivery(cpInfo);
  }
  
  public void onFail(CheckpointInfo cpInfo, Throwable error) {
      try {
          // While isBIPTerminating is true the checkpoint is left untouched and only a log line is
          // written; otherwise failDelivery marks it failed.
          if (CheckpointAdminWrapper.get().isBIPTerminating()) {
              String cpInfoID = "Error during BIP maintenance. " +
                  CheckpointAdminWrapper.getCheckpointIDInfo(cpInfo) +
                  (error != null ? error.getMessage() : "");
              ProcessorUtil.logException
                  ("GenericDeliveryListener.onFail", cpInfoID);
          } else {
              CheckpointAdminWrapper.get().getCheckpointService().failDelivery(cpInfo);
          }
      } catch (Exception eFail) {
          //Make sure no exception thrown from OnFail
      }
  }   
  
  protected void onMessage(Properties prop, CheckpointInfo cpInfo) throws Exception {
    TableHandler handler = new TableHandler();
    CheckpointService cpService = 
        CheckpointAdminWrapper.get().getCheckpointService();
    String instanceID = ClusterAdminWrapper.get().getThisInstanceID();
    // Stays 0 unless a stored checkpoint exists. In that case it holds that checkpoint's sequence
    // number, which is compared with CHECKPOINT_POST_DEL here and with CHECKPOINT_DELIVERY_SENT in
    // sendToDeliveryQueue to skip steps already done.
    int cpRecoveryID = 0;
    
    Properties jobProperties = prop;
    Properties cpSpecificProps = null;
    
    ProcessorUtil.setJobIdsForLogging(jobProperties);
    Logger.threadDiagnosticInit(jobProperties);
    // The finally block reports whatever status holds, so any path that never sets it is reported
    // as FAILED_DELIVERY.
    DeliveryProcessor.Status status = DeliveryProcessor.Status.FAILED_DELIVERY;
    String detail = null;
    
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    String jobIdStr = jobProperties.getProperty("jobid");
    String outputIdStr = jobProperties.getProperty("output_id");
    String deliveryIdStr = jobProperties.getProperty("delivery_id");
    int deliveryId = -1;
    // Set only when the scheduler is terminating, so that the finally block skips
    // postDeliveryAction and leaves the delivery unreported.
    boolean bSkipPostAction = false;
    
    Object user = null;
    
    
    try
    {
      String username = jobProperties.getProperty("username");
      
      try {
          // Paired with releaseUserForThisRun in the innermost finally, which runs on every exit
          // from the try that starts above.
          user = JobUserCache.get().getUser(jobProperties);   
          if ( user == null ) {
              ProcessorUtil.logException
                  ("GenericDeliveryListener.onMessage", 
                   "Error get user, user is still NULL. " +
                   "USERNAME=[" + username + "] " + 
                   "INSTANCE_JOB_ID=[" + instanceJobId + "]");   
            // This ProcessingException is caught by the catch just below and wrapped again, so the
            // caller sees the "reestablish global user" message with this text inside it.
            throw new ProcessingException("JobUserCache.get().getUser() returns null value");
          }
      } catch (Exception e) {
          String err = "Error to reestablish global user:: " + 
              "USERNAME=[" + username + "] " + 
              "INSTANCE_JOB_ID=[" + instanceJobId + "::" +
              e.getMessage() + "::" +
              ProcessorUtil.getStackTrace(e);

          // Thrown before any checkpoint work, it reaches the generic catch, and the delivery is
          // reported as failed unless the terminating-with-recovery case applies.
          throw new ProcessingException(err);
      }
      
      // Recovery path: a stored checkpoint means an earlier attempt got at least partway, so its
      // saved properties replace the message's.
      if (cpInfo.checkPointExistsInCPStore()) {
          cpRecoveryID = cpInfo.getCheckPointSeqNum();
          jobProperties = cpInfo.getJobProperties(); // The checkpoint props should not be mixed
                                                     // with other properties passed in msg.
                                                     
          jobProperties.setProperty("recovery_in_progress", "true");
          // Falls back to the message's delivery_id only when the checkpoint properties lack one.
          deliveryIdStr = jobProperties.getProperty("delivery_id", deliveryIdStr);
          cpInfo.setJobProperties(jobProperties);
          cpSpecificProps = cpInfo.getCPSpecificProperties();
          
          cpInfo.setInstanceId(instanceID); //Recovery may happen in diffrent instance id.
          // Saves the new instance id and the recovery_in_progress flag into the checkpoint before
          // any further step.
          cpService.check(cpInfo);
          
          ProcessorUtil.logEvent("GenericDeliveryListener.onMessage",
              "Recovery of delivery generation is being attempted for " +
              "[INSTANCE_JOB_ID=" + instanceJobId + "]" +
              "::[JOB_ID=" + jobIdStr + "]" +
              "::[OUTPUT_ID=" + outputIdStr + "]" +
              "::[DELIVERY_ID=" + deliveryIdStr + "]" + 
              "::[CHECKPOINT_ID=" + cpRecoveryID + "]");
          
          if (cpRecoveryID >= CheckpointService.CHECKPOINT_POST_DEL) { //Delivery has been already attempted in a failed
                                        //recovery attempt. Finish the message so recovery
                                        //service stops trying again
              //Compute the delivery status so that what happen in original delivery
              //is reflected in the final delivery status
              status = RecoverDeliveryStatus(cpSpecificProps);
              // Returning still runs the finally block, so postDeliveryAction reports the status
              // rebuilt from the checkpoint.
              return;
          }
      }
      else {
          cpInfo.setInstanceId(instanceID);
      }
            
      // Runs before getDeliveryId because the delivery record is inserted from jobProperties.
      processorObject.finalPropertiesUpdateBeforeInsert(jobProperties);

      // update delivery_id if necessary
      deliveryIdStr = getDeliveryId(handler, jobProperties, 
              outputIdStr, deliveryIdStr, cpInfo);     
      
      //Check whether the job has been cancelled
      if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(instanceJobId)))
          throw new JobCancelledException();   
      
      // Example: if processDelivery returns FAILED_DELIVERY, detail becomes the
      // DOCUMENT_DELIVERY_FAILED message plus status.getMessage(), and the finally block posts
      // both.
      status = sendToDeliveryQueue(handler, jobProperties, cpInfo, cpRecoveryID);
      if (status == DeliveryProcessor.Status.FAILED_DELIVERY) {
        detail = TableHandler.createDiagnosticMessage("DOCUMENT_DELIVERY_FAILED", 
                        TableHandler.getDeliveryIdString(deliveryId));
        detail += status.getMessage();
      }
    }
    catch (JobCancelledException e) {
      // Sibling catch clauses don't handle each other's throws. The Exception thrown here
      // therefore leaves the method after the finally block, with the post action skipped and the
      // cancellation not recorded.
      if (CheckpointAdminWrapper.get().isBIPTerminating()) {
          bSkipPostAction = true;
          
          String err = 
              "BIP is terminating. Aborting cancel of delivery: " +
              "[INSTANCE_JOB_ID=" + instanceJobId + "]" +
              "[JOB_ID=" + jobIdStr + "]" +
              "[OUTPUT_ID=" + outputIdStr + "]" +
              "[DELIVERY_ID=" + deliveryIdStr + "]";
          throw new Exception(err);     
      }
      
      // The return below still runs the finally block, which posts CANCEL_DELIVERY with the
      // DELIVERY_CANCELLED detail.
      status = DeliveryProcessor.Status.CANCEL_DELIVERY; 
      detail = TableHandler.createDiagnosticMessage( "DELIVERY_CANCELLED", 
                            TableHandler.getDeliveryIdString(deliveryId));
      String msg = "Delivery has been cancelled." +
                   "[INSTANCE_JOB_ID=" + instanceJobId + "]" +
                   "::[JOB_ID=" + jobIdStr + "]" +
                   "::[OUTPUT_ID=" + outputIdStr + "]" +
                   "::[DELIVERY_ID=" + deliveryIdStr + "]";
      ProcessorUtil.logStatement("GenericDeliveryListener.onMessage", msg);      
      return;
    }
    catch(Exception e)
    {  
        // During termination with job recovery enabled, the post action is skipped. In every other
        // case the failure and its stack trace go into detail for postDeliveryAction.
        if (CheckpointAdminWrapper.get().isBIPTerminating() &&
            JMSContext.get().isJobRecoveryEnabled()) {
            bSkipPostAction = true;
        }
        else {
            status = DeliveryProcessor.Status.FAILED_DELIVERY;;
            detail = "DeliveryProcessor.processDelivery exception::";

            String err = detail +
                         "[INSTANCE_JOB_ID=" + instanceJobId + "]::" +
                         "[JOB_ID=" + jobIdStr + "]::" +
                         "[OUTPUT_ID=" + outputIdStr + "]::" +
                         "[DELIVERY_ID=" + deliveryIdStr + "]::" +
                         "[STATUS=" + status.toString() + "]::" +
                         e.getMessage() + 
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("GenericDeliveryListener.onMessage", err);  
            detail = TableHandler.createDiagnosticMessage("DOCUMENT_DELIVERY_FAILED", 
                                                      TableHandler.getDeliveryIdString(deliveryId));
            detail += e.getMessage() + ProcessorUtil.getStackTrace(e);
        }
        // The finally block runs before this rethrow reaches the caller.
        throw e;
    }
    finally
    {   
        // The outer try/finally keeps releaseUserForThisRun running even when postDeliveryAction
        // throws.
        try {
            boolean bExceptionOccurred = false;
            if (!bSkipPostAction) {
                try {
                    ProcessorUtil.postDeliveryAction(cpInfo, jobProperties, status, detail);
                } catch (Exception e) {
                    bExceptionOccurred = true; 
                    ProcessorUtil.logStatement
                    ("GenericDeliveryListener.onMessage", 
                    "Error occurred during post delivery action::" + 
                    "[INSTANCE_JOB_ID=" + instanceJobId + "]::" +
                    "[JOB_ID=" + jobIdStr + "]::"  + 
                    "[OUTPUT_ID=" + outputIdStr + "]::" +
                    "[DELIVERY_ID=" + deliveryIdStr + "]::"  +
                    "[STATUS=" + status + "]");
                    // An exception thrown from a finally block replaces any exception already
                    // propagating from the catch blocks, so the caller sees this post-action error
                    // instead.
                    throw e;
                }
                if (!bExceptionOccurred) {
                    ProcessorUtil.logStatement
                        ("GenericDeliveryListener.onMessage", 
                        "post delivery action completed::" + 
                        "[INSTANCE_JOB_ID=" + instanceJobId + "]::" +
                        "[JOB_ID=" + jobIdStr + "]::"  + 
                        "[OUTPUT_ID=" + outputIdStr + "]::" +
                        "[DELIVERY_ID=" + deliveryIdStr + "]::"  +
                        "[STATUS=" + status + "]");
                }
            }
            // Reached only when postDeliveryAction succeeds or is skipped; after the rethrow
            // above, only the user release runs.
            ProcessorUtil.unsetJobIdsForLogging();
            Logger.threadDiagnosticClear();
      }
      finally {
        JobUserCache.get().releaseUserForThisRun();
      }
    }
  }

  /**
   * Returns the delivery ID of this delivery, inserting a delivery record
   * when none is set yet. A new ID is also stored in jobProperties.
   */
  private String getDeliveryId (TableHandler handler, Properties jobProperties, 
          String outputIdStr, String deliveryIdStr, CheckpointInfo cpInfo) throws Exception {
    
      CheckpointService cpService = 
          CheckpointAdminWrapper.get().getCheckpointService();
      
    // Without an output id no delivery record is created and null is returned.
    if ( outputIdStr == null ) {
      return null;
    }

    // An id from the message or from recovered checkpoint properties is reused, so no second
    // record is inserted.
    if (deliveryIdStr != null) {
      return deliveryIdStr;
    } else {
      // Create a DELIVERIES record
      // An insert error is only logged; processing continues with a -1 deliveryid.
      long outputId = Long.parseLong(outputIdStr);
      long deliveryId = -1;
      // Written into the checkpoint below to mark that the delivery record now exists.
      int checkPointSeqNum = CheckpointService.CHECKPOINT_DELIVERY_REC_INSERT; //Delivery checkpoint just inserted successfully
      
      try {
        deliveryId = handler.insertDelivery((int)outputId, jobProperties);
        ProcessorUtil.logStatement
          ("GenericDeliveryListener.onMessage", "after insertDelivery:deliveryId=" + deliveryId);
      }
      catch (Exception e) {
        String err = "Error inserting delivery information for output " +
                     "[OUTPUT_ID=" + outputId + "]\n" +   
                     e.getMessage() + "\n" + 
                     ProcessorUtil.getStackTrace(e);

        ProcessorUtil.logException("GenericDeliveryListener.getDeliveryId", err);
      }
      
      deliveryIdStr = Long.toString(deliveryId);
      
      // Trace: insertDelivery returns 57, so delivery_id=57 goes into jobProperties, which the
      // next lines store in the checkpoint. On recovery, onMessage reads 57 back from those
      // properties and the early return above hands it back without inserting again.
      jobProperties.setProperty("delivery_id", deliveryIdStr);

      cpInfo.setKeyId(deliveryId);
      cpInfo.setCheckPointSeqNum(checkPointSeqNum);
      cpInfo.setJobProperties(jobProperties);
      // Persisted before processDelivery runs, so a later retry of this message recovers with the
      // record's id.
      cpService.check(cpInfo);
    }
    
    return deliveryIdStr;
  }
  
  private DeliveryProcessor.Status sendToDeliveryQueue(TableHandler handler, Properties jobProperties, 
          CheckpointInfo cpInfo, int cpRecoveryID) throws Exception {
    /*
     * By now all of the properties, including output_id delivery_id,
     * are in jobProperties.  Note this queue has no need to look into
     * those properties.
     */
      CheckpointService cpService = 
          CheckpointAdminWrapper.get().getCheckpointService();
      
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    String jobIdStr = jobProperties.getProperty("jobid");
    String outputIdStr = jobProperties.getProperty("output_id");
    String deliveryIdStr = jobProperties.getProperty("delivery_id");


    DeliveryProcessor.Status status = DeliveryProcessor.Status.FAILED_DELIVERY;
    
    // When the checkpoint has no specific properties yet, an empty set is created to hold
    // delivery_status.
    Properties cpSpecificProps = cpInfo.getCPSpecificProperties();
    if (cpSpecificProps == null) {
        cpSpecificProps = new Properties();
    }
    
    int checkPointSeqNum = CheckpointService.CHECKPOINT_DELIVERY_SENT;  // After ProcessDelivery
    // processDelivery runs only when the stored sequence number is below CHECKPOINT_DELIVERY_SENT;
    // otherwise its result is read back from the checkpoint.
    if (cpRecoveryID < checkPointSeqNum) {
        status = processorObject.processDelivery(jobProperties);
        
        String statusStr = status.toString(); 
        ProcessorUtil.logStatement
        ("GenericDeliveryListener.sendToDeliveryQueue",
                "processDelivery completed normally" +
            "[INSTANCE_JOB_ID=" + instanceJobId + "]" +
            "::[JOB_ID=" + jobIdStr + "]" +
            "::[OUTPUT_ID=" + outputIdStr + "]" +
            "::[DELIVERY_ID=" + deliveryIdStr + "]" +
            "::[STATUS=" + statusStr + "]");
      
        // Stored as the enum's toString text, the same form RecoverDeliveryStatus compares
        // against, so the value round-trips.
        cpSpecificProps.setProperty("delivery_status", statusStr);
        cpInfo.setCheckPointSeqNum(checkPointSeqNum);
        cpInfo.setJobProperties(jobProperties);
        cpInfo.setCPSpecificProperties(cpSpecificProps);
        // Persists the status with CHECKPOINT_DELIVERY_SENT so that a retry skips processDelivery
        // instead of delivering again.
        cpService.check(cpInfo);
    } else {  //Recovery for this has succeeded before. Skip this step
        status = RecoverDeliveryStatus(cpSpecificProps);
        
        ProcessorUtil.logStatement
        ("GenericDeliveryListener.sendToDeliveryQueue",
                "In recovery, delivery has already been processed for " +
                "[INSTANCE_JOB_ID=" + instanceJobId + "]" +
                "::[JOB_ID=" + jobIdStr + "]" +
                "::[OUTPUT_ID=" + outputIdStr + "]" +
                "::[DELIVERY_ID=" + deliveryIdStr + "]" +
                "::[STATUS=" + status + "]" +
                ". Skipping this step.");
    }
    
    return status;          
  }

  /**
   * Finds the enum constant whose toString equals delivery_status. Null properties, a missing key
   * or an unmatched string all give FAILED_DELIVERY.
   */
  private DeliveryProcessor.Status RecoverDeliveryStatus(Properties cpSpecificProps) {
      DeliveryProcessor.Status status = DeliveryProcessor.Status.FAILED_DELIVERY;
      
      if (cpSpecificProps != null) {
          String statusStr = cpSpecificProps.getProperty("delivery_status");
          if (statusStr != null) {
              DeliveryProcessor.Status[] status_values = 
                  DeliveryProcessor.Status.values();
              
              for (DeliveryProcessor.Status s: status_values) {
                  if (statusStr.equals(s.toString())) {
                      status = s;
                      break;
                  }
              }
          }
      }          
      
      return status;
  }
}
