/*
 * Runs two kinds of checkpoint work on background daemon threads: cancelling the cancelable pieces
 * of one job, and failing and removing this server's leftover checkpoint rows. cancelNodeJob asks
 * the checkpoint service for the job's cancelable objects and hands them to a JobCancelTask; when
 * there are none, it cancels a job whose history status is 'G' or 'W' directly on the calling
 * thread. resetNodeJobs hands a copy of the given checkpoints to a JobsResetTask. Both tasks
 * implement CheckpointTask and run through TaskWorker, so callers return at once and outcomes
 * appear only in the logs.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;

class CheckpointTaskHandler
{
  private static final String TRACE_CALLER                  = "CheckpointTaskHandler";
  private static final String TRACE_JOBCANCEL               = "[Scheduler Job Cancellation] ";
  private static final String TRACE_JOBCANCEL_START         = TRACE_JOBCANCEL + "Started to cancel job: ";
  private static final String TRACE_JOBCANCEL_FINISH        = TRACE_JOBCANCEL + "Finished to cancel job: ";
  private static final String TRACE_JOBCANCEL_FAILED        = TRACE_JOBCANCEL + "Failed to cancel job: ";
  private static final String TRACE_JOBCANCEL_CANCEL        = TRACE_JOBCANCEL + "Cancel task: ";
  private static final String TRACE_JOBCANCEL_CANCEL_FAILED = TRACE_JOBCANCEL + "Failed to cancel task: ";
  private static final String TRACE_JOBSYNCH                = "[Scheduler Job Synchronization] ";
  private static final String TRACE_JOBSYNCH_START           = TRACE_JOBSYNCH + "Started";
  private static final String TRACE_JOBSYNCH_FINISH          = TRACE_JOBSYNCH + "Finished";
  private static final String TRACE_JOBSYNCH_SYNCH           = TRACE_JOBSYNCH + "Synchronize ";
  private static final String TRACE_JOBSYNCH_SYNCH_FAILED    = TRACE_JOBSYNCH + "Failed to synchronize ";
  private static final String TRACE_JOBSYNCH_TERMINATE       = TRACE_JOBSYNCH + "Terminate job: ";
  private static final String TRACE_JOBSYNCH_TERMINATE_FAILED = TRACE_JOBSYNCH + "Failed to terminate job: ";
  public CheckpointTaskHandler()
  {
  }

  /**
   * Cancels the cancelable tasks of a job on this scheduler server.
   * 
   * @param jobID id of the job to cancel
   */
  public void cancelNodeJob(long jobID)
  {
    // A null result matches neither branch below, so nothing is done for the job.
    Vector<CancelableObject> vec = CheckpointAdminWrapper.get().getCheckpointService().getCancelableObjects(jobID);

    if (vec != null && vec.size() > 0) // fork another thread to process cancel request
    {
      String threadName = "CheckpointTaskHandler JobCancelTask " + jobID;
      Thread worker = new Thread(new TaskWorker(new JobCancelTask(jobID, vec)), threadName);
      // Daemon threads do not keep the JVM running, so an unfinished cancel or reset does not hold
      // up shutdown.
      worker.setDaemon(true);
      worker.start();
    }
    else if (vec != null && vec.size() == 0) // no cancelable tasks: mark a waiting job as cancelled
    {
      try
      {
        // The 'C' action is posted with -1 for the sub-job, output and delivery ids, because there
        // is no individual task row to name.
        XmlpSchedJobInfo jinfo = new TableHandler().getHistoryJob(jobID, 'I');

        if (jinfo != null && (jinfo.getStatus()=='G' || jinfo.getStatus()=='W'))
          ProcessorUtil.postAction(jobID, -1, -1, -1,
                                   'C',
                                   "Update job status as Cancelled from waiting.", "User requested cancel operation on wait job");
      }
      catch (Exception e)
      {
        // Lookup or posting failures are only logged, and the caller gets no signal.
        ProcessorUtil.logException(TRACE_CALLER, e.getMessage());
      }
    }
  }

  /**
   * Resets the checkpoints of this node in a background thread.
   * 
   * @param vec checkpoints to process; only those with this node's instance ID are reset.
   */
  public void resetNodeJobs(Vector<CheckpointInfo> vec)
  {
    // A null or empty list starts no thread.
    if (vec == null || vec.size() == 0)
       return;
    // fork another thread to do the work
    String threadName = "CheckpointTaskHandler JobsResetTask";
    Thread worker = new Thread( new TaskWorker( new JobsResetTask(vec)), threadName);
    worker.setDaemon(true);
    worker.start();    
  }

  // checkpoint task interface
  private interface CheckpointTask
  {
    /**
     * Runs on the worker thread, so an exception that escapes here ends that thread without
     * reaching the caller.
     */
    void process();
  }
  
  // tasks
  private class JobCancelTask implements CheckpointTask
  {
    long                     mJobID;
    Vector<CancelableObject> mVec;

    JobCancelTask(long jobID, Vector<CancelableObject> vec)
    {
      mJobID = jobID;
      mVec = vec;
    }
    /**
     * Cancels each non-null entry in list order. An exception from one cancel is logged, and the
     * loop goes on with the rest. The closing log line reports failure if any cancel threw.
     */
    public void process()
    {
      if (mVec == null || mVec.size() == 0)
        return;

      ProcessorUtil.logEvent(TRACE_CALLER, TRACE_JOBCANCEL_START + mJobID);      
      boolean successful = true;

      for (int i = 0; i < mVec.size(); i++)
      {
        CancelableObject cancelable = mVec.get(i);
        if (cancelable != null)
        {
          try
          {
            ProcessorUtil.logEvent(TRACE_CALLER, TRACE_JOBCANCEL_CANCEL + cancelable.getDebugInfo());
            mVec.get(i).cancel();
          }
          catch (Exception e)
          {
            successful = false;
            String logMsg = ProcessorUtil.errorMessageForLog(TRACE_JOBCANCEL_CANCEL_FAILED + cancelable.getDebugInfo(), e);
            System.out.println(logMsg);
            ProcessorUtil.logException(TRACE_CALLER, logMsg);
          }
        }
      }

      if (successful)
        ProcessorUtil.logEvent(TRACE_CALLER, TRACE_JOBCANCEL_FINISH + mJobID);      
      else
        ProcessorUtil.logEvent(TRACE_CALLER, TRACE_JOBCANCEL_FAILED + mJobID);      
    }
  }

  
  /**
   * Resets all jobs in checkpoint table for this node to failed.
   */
  private class JobsResetTask implements CheckpointTask
  {
    Vector<CheckpointInfo> vec = null;

    JobsResetTask(Vector<CheckpointInfo> vec)
    {
      // Copies the caller's vector, so later changes to that vector do not alter the list this
      // thread walks.
      this.vec = new Vector<CheckpointInfo>(vec);
    }

    public void process()
    {
      String                       logMsg        = null;
      CheckpointAdminWrapper       cpAdmin       = CheckpointAdminWrapper.get();
      CheckpointService            cpService     = cpAdmin.getCheckpointService();
      String                       thisInstanceID= ClusterAdminWrapper.get().getThisInstanceID();
      boolean                      bMaintenance  = cpAdmin.isLastBIPTerminationMaintenance();

      // Clears the recorded termination before any rows are processed; the maintenance flag was
      // already read on the line above.
      cpService.setBIPTermination("");  // clear the recorded termination
     
      // terminationReason is passed on only for checkpoints whose canRetry is true; the others get
      // an empty reason.
      String terminationReason = bMaintenance ? "maintenance" : "other";
      String msgKey = bMaintenance ? "SCHD_MAINTENANCE_TERMINATION" : "SCHD_ABNORMAL_TERMINATION";
      logMsg = TRACE_JOBSYNCH_START + ". Reason: " + msgKey;
      System.out.println(logMsg);
      ProcessorUtil.logEvent(TRACE_CALLER, logMsg);

      
      // One diagnostic message is shared by every termination and failure posting in this run.
      String                       detail        = TableHandler.createDiagnosticMessage(msgKey);
      HashSet<Long>                resetJobs     = new HashSet<Long>();
      LinkedList<CheckpointInfo>   resetCPs      = new LinkedList<CheckpointInfo>();
      int                          numDels       = 0, numDelOuts = 0;

      for (int i = 0; i < vec.size(); i++)
      {
        CheckpointInfo cp = vec.get(i);
        if (cp!=null)
        {
          String cpInstanceNodeId = cp.getInstanceId();
          // Checkpoints owned by other instances, or with no instance ID, are skipped entirely:
          // they are neither terminated, posted nor deleted.
          if (cpInstanceNodeId !=null && thisInstanceID.equals(cpInstanceNodeId))
          {
            // terminate jobs first
            // guard it so we only terminate each job once
            long jobInstanceID= cp.getInstanceJobId();
            // resetJobs makes a job with several checkpoint rows terminated only once. A failed
            // termination is only logged, and the job's rows are still queued below.
            if (!resetJobs.contains(jobInstanceID))
            {
              resetJobs.add(jobInstanceID);
              try
              {
                logMsg = TRACE_JOBSYNCH_TERMINATE + jobInstanceID;
                System.out.println(logMsg);
                ProcessorUtil.logEvent(TRACE_CALLER, logMsg);
                cpAdmin.terminateJob(jobInstanceID, detail);
              }
              catch (ProcessingException e)
              {
                logMsg = ProcessorUtil.errorMessageForLog(TRACE_JOBSYNCH_TERMINATE_FAILED + jobInstanceID, e);
                System.out.println(logMsg);
                ProcessorUtil.logException(TRACE_CALLER, logMsg);
              }
            }

            // order the rows: deliveries first, then reports, then jobs
            if (cp.isDeliveryCheckpoint())
            {
              // numDels marks the end of the delivery block and numDelOuts the end of the delivery
              // and report blocks. For example, input R1, D1, J1, D2 gives [R1], then [D1,R1],
              // then [D1,R1,J1], then [D1,D2,R1,J1]. A checkpoint of none of the three types is
              // not queued and so is never deleted.
              numDelOuts++;
              resetCPs.add(numDels++, cp);
            }
            else if (cp.isReportCheckpoint())
              resetCPs.add(numDelOuts++, cp);
            else if (cp.isJobCheckpoint())
              resetCPs.addLast(cp);
          }
        }
      }
      //--- run over the ordered rows, mark them failed and delete them
      CheckpointInfo cp;
      // poll removes the head each time, so rows run deliveries first, then reports, then jobs,
      // until the list is empty.
      while ((cp=resetCPs.poll())!=null)
      {
        try
        {
          logMsg = TRACE_JOBSYNCH_SYNCH + cp.getDebugInfo() + ", terminationReason:" + terminationReason + ", canRetry:" + cp.canRetry();
          System.out.println(logMsg);
          ProcessorUtil.logEvent(TRACE_CALLER,logMsg);
          
          Properties jobProps = cp.getJobProperties();
          // A checkpoint without job properties is logged and deleted, but no action is posted.
          if (jobProps != null)
          {
            long subjobId  = -1;
            long outputId  = -1;
            long deliveryId= -1;
            // A missing id defaults to 0. A non-numeric value throws, is caught below, skips
            // postAction, and the row is still deleted.
            subjobId   = Long.parseLong(jobProps.getProperty("jobid", "0"));
            outputId   = Long.parseLong(jobProps.getProperty("output_id", "0"));
            deliveryId = Long.parseLong(jobProps.getProperty("delivery_id", "0"));

            String reason = cp.canRetry() ? terminationReason : "";
            // Posts 'F' with all four ids, so the failure is recorded at the level of the specific
            // delivery, output or job.
            ProcessorUtil.postAction(cp.getInstanceJobId(), subjobId, outputId, deliveryId, 'F', detail, reason);
          }
        }
        catch (Exception e)
        {
          logMsg = ProcessorUtil.errorMessageForLog(TRACE_JOBSYNCH_SYNCH_FAILED + cp.getDebugInfo(), e);
          System.out.println(logMsg);
          ProcessorUtil.logException(TRACE_CALLER, logMsg);
        }
        finally
        {
          // The finally block deletes the row whether or not posting succeeded. An exception
          // thrown by deleteCheckpoint itself is not caught and ends the thread.
          cpService.deleteCheckpoint(cp);
        }
      }
      logMsg = TRACE_JOBSYNCH_FINISH;
      System.out.println(logMsg);
      ProcessorUtil.logEvent(TRACE_CALLER,logMsg);
    }
  }

  /**
   * Adapts a CheckpointTask to Runnable so it can be given to a Thread.
   */
  private class TaskWorker implements Runnable
  {
    CheckpointTask mTask;

    TaskWorker(CheckpointTask task)
    {
      mTask = task;
    }

    public void run()
    {
      mTask.process();
    }
  }
}
