/*
 * Runs one scheduled report job delivered as a queue message. onMessage records the start,
 * restores state from a stored checkpoint when the job is being recovered, checks an optional
 * event trigger, and then calls execute. execute resolves the job's user and report context,
 * produces a control XML file and an XML data file through getControlXML and getReportData, and
 * hands both to a BurstingDataProcessor. After each major stage the progress is saved to the
 * checkpoint service, and those stages compare the recovered sequence number against their own
 * stage to skip work already done. One jobProperties object is passed through every step and
 * changed along the way: steps add keys such as CONTROL_FILE, DATA_FILE and LAYOUT_TYPE that later
 * steps and the saved checkpoints read.
 */
package oracle.xdo.enterpriseScheduler.bursting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Message;

import oracle.xdo.common.diagnostic.Diagnostics;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.CheckpointEnabledListener;
import oracle.xdo.enterpriseScheduler.util.JobCancelledException;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.SchedulerDiagnosticObject;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.BurstingDefinition;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.datachunk.DataChunkDefinition;
import oracle.xdo.servlet.monitor.ScheduledRequestStartEvent;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * The BurstingJobProcessor class
 * This class acts as the entry point for
 * report data fetching and bursting process
 * of a scheduled job
 *
 **/
public class BurstingJobProcessor
   extends CheckpointEnabledListener
   implements Constants, JMSConstants {


  /**
   * Cluster instance id, read once when the processor is built. onMessage stamps it on the
   * checkpoint before saving, so a saved checkpoint shows which instance last ran the job.
   */
  private String instanceID = ClusterAdminWrapper.get().getThisInstanceID();

  /**
   * The returns  name of the Queue (for JMS) associated with this listener
   *
   * @return name of the Queue associated with this listener
   */
  public String getName() {

    // Fixed listener name; it does not depend on the job or the message.
    return "JobProcessor";
  }

    /**
     * Looks up the stored checkpoint for the job id held in instance_job_id, passing the message
     * along. Any exception during the lookup is swallowed and null is returned, so this method
     * never throws.
     */
    protected CheckpointInfo createCheckpoint(Properties prop, Message jmsMsg)
    {
        CheckpointInfo cpInfo = null;
        CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
        try
        {
          Properties jobProperties = prop;
          String jobId = jobProperties.getProperty("instance_job_id");
          cpInfo = cpService.getJobCheckpoint(jobId, jmsMsg);

        }
        // Ignore exception
        catch (Exception e) {}

        return cpInfo;
    }

    /**
     * Marks the job finished in the checkpoint service, using the checkpoint that onMessage kept
     * updated.
     */
    public void onFinish(CheckpointInfo cpInfo)
    {
        CheckpointAdminWrapper.get().getCheckpointService().finishJob(cpInfo);
    }

    /**
     * While the server is terminating, the failure is only logged and the checkpoint is not marked
     * failed, so it stays in the store for a later recovery. Otherwise the checkpoint is failed.
     * Exceptions from either path are ignored, so this handler never throws.
     */
    public void onFail(CheckpointInfo cpInfo, Throwable error)
    {
        try
        {
            if (CheckpointAdminWrapper.get().isBIPTerminating())
            {
                String cpInfoID = "Error during BIP maintenance. " + CheckpointAdminWrapper.getCheckpointIDInfo(cpInfo) + (error
                        != null ?
                        error.getMessage() : "");
                ProcessorUtil.logException("BurstingJobProcessor.onFail" , cpInfoID);
            }
            else
            {
                CheckpointAdminWrapper.get().getCheckpointService().failJob(cpInfo);
            }
        }
        //Ignore exception
        catch (Exception eFail)
        {
        }
    }

  /**
   * Will be invoked by the delivery framework
   * for each message on this queue
   *
   * @param prop - schedule submit properties for this job
   * @param cpInfo - checkpoint of this job
   */
  protected void onMessage(Properties prop, CheckpointInfo cpInfo)
    throws Exception {
    // Sequence number of the checkpoint being resumed. It stays 0 on a fresh run, which keeps it
    // at or below CHECKPOINT_JOB_START so the trigger check below runs.
    int cpRecoveryID = 0;

    Properties jobProperties = prop;
    String instanceJobId = jobProperties.getProperty("instance_job_id");

    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();

    ProcessorUtil.setJobIdsForLogging(jobProperties);

    TableHandler h = new TableHandler();

    // The id is parsed before the main try block. A non-numeric id therefore throws
    // NumberFormatException with no status update and no endJobAction.
    long longInstanceJobId = Long.parseLong(instanceJobId);


    String reportUrl = jobProperties.getProperty("report_url");
    String userName = jobProperties.getProperty("username");
    String userJobName = jobProperties.getProperty("ujobname");
    String userJobDescr = jobProperties.getProperty("ujobdesc");
    boolean isBursting = "true".equals(jobProperties.getProperty("is_bursting"));
    // Monitoring event built from the submitted properties. Depending on how the run ends,
    // occurred, canceled or errored is fired on it. A job skipped by its trigger fires none of
    // them.
    ScheduledRequestStartEvent event = new ScheduledRequestStartEvent(reportUrl,userName);
    event.setRequestId(instanceJobId);
    event.setBursting(isBursting);
    event.setUserJobName(userJobName);
    event.setUserJobDescr(userJobDescr);
    event.setEssJobId(jobProperties.getProperty("ess_job_id"));
    event.setJobId(jobProperties.getProperty("parent_jobid"));

    // Checks whether the job is already completed
    XmlpSchedJobInfo jinfo = null;
    try {
        jinfo =
            new TableHandler().getHistoryJob(longInstanceJobId, 'I');
        // A history entry with status 'C' means this instance already completed, so a repeated
        // message returns without touching status or checkpoints. A failed lookup is only logged,
        // and the job then runs normally.
        if (jinfo != null && jinfo.getStatus().charValue() == 'C') //  completed
        {
          return;
        }
    } catch (Exception e) {
        ProcessorUtil.logEvent("BurstingJobProcessor.onMessage", e.getMessage());
    }

    try {


      h.setJobStartDate(Integer.parseInt(instanceJobId),new Date());
      
      // Cancellation is checked before any status change. A job cancelled while queued therefore
      // goes straight to the JobCancelledException handler.
      if (CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId)) throw new JobCancelledException();

      // When XDO_ALL_DEBUG_FLAG is "on", all diagnostics are enabled for this thread. The finally
      // block reads the same flag to clear them again.
      if ("on".equals(jobProperties.getProperty("XDO_ALL_DEBUG_FLAG"))) {
        jobProperties.put("ENABLE_ALL_DIAGNOSTIC", "true");
        Logger.threadDiagnosticInit(jobProperties);
      }

      String msg = "Invoked job processor[JobProcessor]";
      ProcessorUtil.logStatement("BurstingJobProcessor.onMessage",
              msg + "for INSTANCE_JOB_ID=[" + instanceJobId + "]");

      h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                             "IN_JOB_PROCESSOR", null);


      // Recovery path. The properties saved with the checkpoint replace the submitted ones, so
      // every later step works from the state recorded at the last checkpoint.
      // recovery_in_progress is added and written back into the checkpoint.
      if (cpInfo.checkPointExistsInCPStore())
      {
        cpRecoveryID = cpInfo.getCheckPointSeqNum();

        jobProperties = cpInfo.getJobProperties();
        jobProperties.setProperty("recovery_in_progress", "true");
        cpInfo.setJobProperties(jobProperties);

        h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                               "IN_JOB_PROCESSOR_DURING_RECOVERY", null);

        msg =  "Job recovery is being attempted for INSTANCE_JOB_ID=[" + instanceJobId + "] at checkpoint " + cpRecoveryID;
        ProcessorUtil.logEvent("BurstingJobProcessor.onMessage", msg);


        // A checkpoint at or past CHECKPOINT_POST_DATA means data fetching and processing already
        // finished. The remaining work goes to ProcessorUtil.postDataAction, and both the trigger
        // and execute are skipped.
        if (cpRecoveryID >= CheckpointService.CHECKPOINT_POST_DATA)
        {
            ProcessorUtil.postDataAction(cpInfo, jobProperties, 'X', "");
            return;
        }
      }
      else
      {
          // Update the job status from pending  to running
          h.updateJobStatus(instanceJobId,
                            jobProperties, 'R', null);

          // On a fresh run the start timestamp is stored in the properties and persisted before
          // the first checkpoint is taken, so a later recovery still has it.
          jobProperties.setProperty("job_execution_start_timestamp",
                                    Long.toString(System.currentTimeMillis()));
          h.updateJobProperties(longInstanceJobId, jobProperties);


          h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                                 "IN_JOB_PROCESSOR", null);

          // A fresh run starts at CHECKPOINT_JOB_START. This number is below the stage numbers
          // that getControlXML and getReportData compare against, so every stage runs.
          cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_START);
          cpInfo.setJobProperties(jobProperties);

      }

      cpInfo.setInstanceId(instanceID);
      // Saves the checkpoint, recovered or fresh, with this instance's id before any trigger or
      // data work. A crash after this point can then be resumed from it.
      cpService.check(cpInfo);

      // Set only when the event trigger declines the run. The trigger is evaluated only when
      // cpRecoveryID is at or below CHECKPOINT_JOB_START, so a recovery past job start never
      // evaluates it again. A declined job gets status 'K', endJobAction runs, execute is skipped,
      // and the JOB_PROCESSOR_COMPLETED diagnostic below is not written.
      boolean bTriggerSkipped=false;

      //  Check Trigger logic
      if (cpRecoveryID <= CheckpointService.CHECKPOINT_JOB_START && !checkEventTrigger(jobProperties)) {
          {
              bTriggerSkipped=true;

              // Skip this job - status of job will be skipped
              h.updateJobStatus(instanceJobId,
                                jobProperties, 'K', null);
              h.addDiagnosticMessage((int)longInstanceJobId, null);
              
              ProcessorUtil.endJobAction(jobProperties);

          }
      } else {
          // Execute action
          if (event != null)
              event.occurred();
          // Exceptions from execute escape to the handlers below, which choose the job status.
          execute(h, jobProperties, cpInfo);
      }

      msg = "Job processor completed[JobProcessor]";
      ProcessorUtil.logStatement("BurstingJobProcessor.onMessage",
              msg + " INSTANCE_JOB_ID=[" + instanceJobId + "]");

      if (!bTriggerSkipped)
          h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                             "JOB_PROCESSOR_COMPLETED", null);
    } 
    catch (JobCancelledException e)
    {
        if (CheckpointAdminWrapper.get().isBIPTerminating() &&
            JMSContext.get().isJobRecoveryEnabled())
        {
            // Recovery is enabled and the BISE is terminating.
            // Don't cancel the job so it can be recovered later
            throw new Exception("BIP is terminating. Aborting cancel of INSTANCE_JOB_ID " + instanceJobId + ".");
        }

        // Outside termination, cancellation ends normally. The event is marked canceled,
        // endJobAction runs, and onMessage returns without rethrowing, so the caller sees no
        // failure.
        if (event != null)
            event.canceled(e);
  
        String msg = "Job has been cancelled.[INSTANCE_JOB_ID=" + instanceJobId;
        ProcessorUtil.logStatement("BurstingJobProcessor.onMessage",
                                   msg);

        ProcessorUtil.endJobAction(jobProperties);
        return;
    } 
    catch (Exception e) {
      Exception ex;
      // Full diagnostic text, including the exception message and stack trace. It is used for the
      // log and, except in the memory-guard cases, as the failure message stored with the job.
      String err = TableHandler.createDiagnosticMessage("JOB_PROCESSOR_EXCEPTION",
          "[INSTANCE_JOB_ID=" + instanceJobId + "]::" + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e));

      // don't log the message of a memory guard exception
      ex = (Exception) e.getCause();
      // Only the exception's direct cause is tested for a memory-guard exception. When the cause
      // is one, the long error text is not logged.
      if (!(ex instanceof oracle.xdo.memoryguard.XDOMemoryGuardException)) {
          ProcessorUtil.logException("BurstingJobProcessor.onMessage", err);
      }

      // Nothing is updated if the job was cancelled meanwhile. Memory-guard failures, and errors
      // whose text contains the data-size message after position 0, store a short message: the
      // cause's message when present, otherwise err. Other failures are marked 'F', except when
      // the server is terminating with recovery enabled; then the status is left for the recovered
      // run.
      if (!CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId) )
      {
        if (event != null)
            event.errored(e);

        // update job status to Failed
        // don't put the huge stack trace to the database in case of a memory guard exception
        if ((ex instanceof oracle.xdo.memoryguard.XDOMemoryGuardException) ||
                (err != null && err.indexOf("Stopped processing the report. Report data size of")>0))
        {  
            if (ex != null && ex.getMessage() != null ) {
                h.updateJobStatus(instanceJobId,
                jobProperties, 'F', ex.getMessage());
            } else {
                h.updateJobStatus(instanceJobId,
                jobProperties, 'F', err);
            }
        }
        else
            if (!CheckpointAdminWrapper.get().isBIPTerminating() || !JMSContext.get().isJobRecoveryEnabled() )
            {
                h.updateJobStatus(
                        instanceJobId, jobProperties, 'F', err);
            }
      }
      
      // endJobAction is skipped during termination so a job that may still be recovered is not
      // ended. The original exception is then rethrown to the caller.
      if (!CheckpointAdminWrapper.get().isBIPTerminating())
      {
        ProcessorUtil.endJobAction(jobProperties);
      }

      throw e;
    } finally {
      // Runs for every outcome, including the early returns. The debug flag is read again from
      // jobProperties, which may by now be the checkpoint's copy. The cached user for this run is
      // released last.
      ProcessorUtil.unsetJobIdsForLogging();
      if ("on".equals(jobProperties.getProperty("XDO_ALL_DEBUG_FLAG")))
        Logger.threadDiagnosticClear();

      JobUserCache.get().releaseUserForThisRun();
    }


  }

  /**
   * Drives one run after the checkpoint is saved. It resolves the user and report context, settles
   * the pruning, chunking and bursting flags, fetches the data and control XML in the order those
   * flags require, and finally runs BurstingDataProcessor.process. The job id is read again from
   * the properties; during recovery these are the checkpointed properties.
   */
  private void execute(TableHandler h, Properties jobProperties, CheckpointInfo cpInfo) throws Exception {

    String instanceJobId = jobProperties.getProperty("instance_job_id");
      long longInstanceJobId = Long.parseLong(instanceJobId);

    ProcessorUtil.logProcedure("BurstingJobProcessor.execute", "begin for INSTANCE_JOB_ID=[" + instanceJobId + "]");

    Properties cpSpecificProps = cpInfo.getCPSpecificProperties();
    if (cpSpecificProps == null)
        cpSpecificProps = new Properties();

    // get fusionRequestId
    String fusionRequestId = jobProperties.getProperty("ess_job_id");
    String applSessionId = jobProperties.getProperty("appl-session-id");
    ProcessorUtil.logStatement("BurstignJobProcessor.execute",
                    "FUSION_REQUEST_ID="+fusionRequestId+
                    " FUSIONAPPL_SESSION_ID="+applSessionId +
                    " INSTANCE_JOB_ID=[" + instanceJobId + "]");

    // get user name
    String username = jobProperties.getProperty("username");
    ProcessorUtil.logStatement("BurstingJobProcessor.execute",   "USER_NAME=[" + username + "] INSTANCE_JOB_ID=[" + instanceJobId + "]");

    Object user = null;

    // initialize raw  data file
    String rawDataFile = null;

    try {
           // The user is resolved through JobUserCache. A null user, or any exception from the
           // lookup, becomes a ProcessingException that carries the user name and stack trace. The
           // outer finally at the end of this method only logs.
           try {
            // Resolve the user of this job
           user = JobUserCache.get().getUser(jobProperties);
           if (user == null) {
                ProcessorUtil.logException("BurstignJobProcessor.execute", "Error get user, user is still NULL. +  INSTANCE_JOB_ID=[" + instanceJobId + "]");
                throw new ProcessingException("JobUserCache.get().getUser() returns null value");
           }

       } catch (Exception e) {
	         String err = "Error to reestablish global user:: USERNAME=[" + username + "]" + " INSTANCE_JOB_ID=[" + instanceJobId + "::" + e.getMessage() + "::" +
	                       ProcessorUtil.getStackTrace(e);
	         throw new ProcessingException(err);
         }
    // flags indicating bursting/chunking
    boolean isBursting = "true".equals(jobProperties.getProperty("is_bursting"));
    // These local flags are captured before the chunking branch below can switch the is_bursting
    // property off, and later code mixes them with fresh reads of that property. For example, with
    // both flags true and no active bursting name, isBursting stays true while the property
    // becomes "false". Data is then fetched after the control file, the template list is dropped,
    // and the data file is deleted at the end.
    boolean isChunking = "true".equals(jobProperties.getProperty("is_chunking"));

    // get report context
    ReportContext rContext = checkContext(jobProperties);

    boolean isPruning = false;
    // The instance-level ENABLE_SQL_PRUNING setting wins. The data model's sql_pruning is read
    // only when the instance value is null or empty and a parent context exists. Only the exact
    // string "true" enables pruning: instance "" with model "true" gives pruning, while instance
    // "false" disables it whatever the model says.
    String pruning = MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_SQL_PRUNING");
    ProcessorUtil.logStatement("BurstingJobProcessor.execute","Enable SQL Pruning set at instance level is: " + pruning);
    if ((pruning == null || pruning.isEmpty()) && rContext.getParentContext() != null ) {
        pruning = rContext.getParentContext().getProperty("sql_pruning");
        ProcessorUtil.logStatement("BurstingJobProcessor.execute","SQL Pruning option in the data model is set to : " + pruning);
    }
    
    isPruning = "true".equals(pruning);
    // The flag is copied into jobProperties because getReportData receives only the properties and
    // uses it to pick its checkpoint stages.
    if (isPruning) jobProperties.setProperty("is_sql_pruning", "true");   



    // Chunking without an active bursting definition makes the job a regular one. is_bursting is
    // set to "false" and the bursting and delivery keys are removed, so getControlXML and the data
    // fetch take their non-bursting paths.
    if(isChunking) {
        String activeBurstName = rContext.getActiveBurstingName();
        if (activeBurstName == null || (activeBurstName != null && activeBurstName.trim().isEmpty()))
          {
            jobProperties.setProperty("is_bursting", "false");

            if(jobProperties!=null && jobProperties.containsKey("BURSTING_KEY"))
              jobProperties.remove("BURSTING_KEY");

            if(jobProperties!=null && jobProperties.containsKey("DELIVERY_KEY"))
              jobProperties.remove("DELIVERY_KEY");

          } 
    }
    // store some properties to jobProperties to process formatting
    setRequestProperties(jobProperties);

    // The request is built for the report URL and filled with the job's parameters. The same
    // request object is used by the control XML rendering, the data fetch and the delivery
    // metadata lookup that follow.
    APIRequest request = new APIRequest(jobProperties.getProperty("report_url"));


    try {
      // set parameters into request
      ProcessorUtil.setRequestParameters(jobProperties, request);

    } catch (ProcessingException e) {
      throw e;
    }

     // Without pruning, bursting jobs fetch their data before the control XML. With pruning, or
     // without bursting, the data is fetched only after the control file is parsed, so the
     // template names it lists can be passed to the data engine.
     if (!isPruning && "true".equals(jobProperties.getProperty("is_bursting"))) {
         ProcessorUtil.logEvent("BurstingJobProcessor.execute", "Pruning is not set and bursting is true. Executing data query before control XML.");
         if (CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId)) throw new JobCancelledException();
         rawDataFile = getReportData(h, jobProperties, null, cpInfo, request );
     }

    // Checks if the job was cancelled
    if (CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId)) throw new JobCancelledException();

    // get control xml
    getControlXML(h, jobProperties, cpInfo, request);
 
    // get Bursting definition
    BurstingDefinition def = rContext.getBurstingDefinition();
    DataChunkDefinition dcdef = rContext.getDataChunkDefinition();

    Properties props = rContext.getXDOConfig();
    
    // The chunk size is set in order of precedence. The XDO config chunking-split-size is applied
    // first. An enabled DataChunkDefinition then overwrites it with its own size and optional
    // split key, and a disabled one forces "-1". For example, config "500" with an enabled
    // definition of size 200 ends as "200"; with a disabled definition it ends as "-1".
    if( isChunking ){
      String chuckSplitSizeStr = props.getProperty("chunking-split-size");
                    
      if(chuckSplitSizeStr!=null)
      {
    	  jobProperties.setProperty("chunking-split-size", chuckSplitSizeStr);
          ProcessorUtil.logEvent("BurstingJobProcessor.execute", "CHUNK_SPLIT_SIZE=" + chuckSplitSizeStr + " is set from XDO properties.");
      }
      
      if(dcdef!=null){
          
          if(dcdef.isDataChunkingEnabled()){
            
            String chunkSplitElm = dcdef.getSplitByKey();
            String chunkSplitSize = String.valueOf(dcdef.getChunkSplitSize());
            
        	jobProperties.setProperty("chunking-split-size", chunkSplitSize);
            
            if(chunkSplitElm!=null && chunkSplitElm.length()>0)
              jobProperties.setProperty("CHUNK_SPLIT_ELEM", chunkSplitElm);
            
            ProcessorUtil.logEvent("BurstingJobProcessor.execute", "CHUNK_SPLIT_SIZE=" + chunkSplitSize + ", CHUNK_SPLIT_ELM='" + chunkSplitElm + "' is set from DataChunkDefinition.");
          }
          else {
              jobProperties.setProperty("chunking-split-size", "-1");
              ProcessorUtil.logEvent("BurstingJobProcessor.execute", "Chunking is disabled from DataChunkDefinition.");
          }
      }
    }                   
        
    // The layout named in layout_name sets LAYOUT_TYPE when the template and its type are known.
    // For chunking with no named layout, the type is worked out again after the control file is
    // parsed.
    LayoutTemplate lt = rContext.getTemplate(jobProperties.getProperty("layout_name"));

    if(lt!=null && lt.getType()!=null)
      {
        String layoutType = lt.getType();

        jobProperties.setProperty("LAYOUT_TYPE", layoutType); 
        ProcessorUtil.logEvent("BurstingJobProcessor.process", "LayoutType '" + layoutType + "' for JOB_ID=[" + instanceJobId + "]");
      }
       
    // The processor is built from the properties as they stand here. The keys added below, such as
    // the attachment server and the consolidated-output paths, are set on the same properties
    // object afterwards.
    BurstingDataProcessor processor = new BurstingDataProcessor(jobProperties, cpInfo);

    // Attachments apply only when the bursting definition reports them and supplies an attachment
    // definition. Its id map is built from the job properties, and its server name is stored under
    // ATTACHMENT_UCM_SERVER.
    if (def!=null && def.isAttachmentAvailable() && def.getAttachmentDefinition()!= null ) {
    	processor.setAttachmentIdMap(def.getAttachmentDefinition().getAttachmentIdMap(jobProperties));
    	jobProperties.setProperty("ATTACHMENT_UCM_SERVER", def.getAttachmentDefinition().getUCMDSName());
    }
 
    // Consolidated output applies to bursting jobs whose definition asks for it and to every
    // chunking job. Two storage files are requested for the job: one is recorded as
    // CONS_ATTACH_OUT_FILE and the other as CONS_ATTACH_TEMP_FILES_LIST.
    if ( (isBursting && def != null && def.isConsolidatedOutput()) ||
            isChunking )
    {
    	jobProperties.setProperty("is_consolidated_output", "true");

        // Create receipt file name for consolidated report
    	
    	File consOutFile = StorageManager.getFile(instanceJobId);
    	jobProperties.setProperty("CONS_ATTACH_OUT_FILE", consOutFile.getAbsolutePath());
    	
    	File tmpFilesList = StorageManager.getFile(instanceJobId);
    	jobProperties.setProperty("CONS_ATTACH_TEMP_FILES_LIST", tmpFilesList.getAbsolutePath());
    }
          
   
    String msg = "[JobProcessor]Trying to parse control file";
    ProcessorUtil.logStatement("BurstingJobProcessor.process", msg + " for JOB_ID=[" + instanceJobId + "]");
    h.addDiagnosticMessage((int)longInstanceJobId, jobProperties, 
                           "PARSING_CONTROL_FILE", null);
    
    // Parsing returns the template names used by the control file. For non-bursting runs, this
    // list is what getReportData passes on as SQLPRUNING_REPORT_TEMPLATES.
    List<String> listOfTemplates = processor.parseControlFile();

    // For chunking with no layout named in the job, a control file that names exactly one template
    // supplies LAYOUT_TYPE. With zero or several templates, LAYOUT_TYPE stays unset.
    if(isChunking && lt==null && 
       listOfTemplates!=null && listOfTemplates.size()==1)
      {
          lt = rContext.getTemplate(listOfTemplates.get(0));
          if(lt!=null && lt.getType()!=null)
          {
              String layoutType = lt.getType();
          
              jobProperties.setProperty("LAYOUT_TYPE", layoutType); 
              ProcessorUtil.logEvent("BurstingJobProcessor.process", "LayoutType '" + layoutType + "' for JOB_ID=[" + instanceJobId + "]");
          }
      }
    
    msg = "[JobProcessor]Finished parsing control file";
    ProcessorUtil.logStatement("BurstingJobProcessor.process", msg + " for JOB_ID=[" + instanceJobId + "]");
    h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                           "CONTROL_FILE_PARSED", msg);


        // Checks if the job was cancelled
        if (CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId)) throw new JobCancelledException();

        // Bursting, judged by the original flag, never sends a template list. This second fetch
        // runs only when pruning is on or the is_bursting property is not "true", which is exactly
        // the opposite of the first fetch's condition, so each path fetches data once.
        if (isBursting) listOfTemplates = null;
        if (isPruning || !"true".equals(jobProperties.getProperty("is_bursting"))) {
            rawDataFile = getReportData(h, jobProperties, listOfTemplates, cpInfo, request);
    }

      
      // Path from whichever fetch ran. During recovery it may be the BURSTING_DATA_FILE path
      // stored in the checkpoint.
      processor.setDataFile(rawDataFile);
      
      // get Content Server MetaData Properties
      getDeliveryMetadata(jobProperties, request);
      
      if (CheckpointAdminWrapper.get().isJobCancelled(longInstanceJobId)) throw new JobCancelledException();

      // Initiates the bursting process
      try {
    	  // Delivery metadata and a final cancellation check come before processing, so metadata
    	  // keys are already in jobProperties when the processor runs.
    	  processor.process();
          ProcessorUtil.logProcedure("BurstingJobProcessor.execute", "end. INSTANCE_JOB_ID=[" + instanceJobId + "]");
      } catch (Exception e) {
          // fillInStackTrace records the current stack into the exception, so the trace reported
          // later starts in this method.
          e.fillInStackTrace();
          throw e;
      } finally {
          // When the server is terminating with recovery enabled, the control and data files are
          // kept, because a recovered run may skip regenerating them and reuse the paths stored in
          // the checkpoint. Otherwise the CONTROL_FILE temp file is cleaned up and, for bursting,
          // the raw data file is deleted.
          if (!CheckpointAdminWrapper.get().isBIPTerminating() || !JMSContext.get().isJobRecoveryEnabled() ) {
        	  // Cleanup any temporary files
        	  final String[] controlFile = {"CONTROL_FILE"};
        	  StorageManager.cleanup(jobProperties, controlFile);
              if(isBursting) StorageManager.deleteFile(rawDataFile);
    	  }
      }
    } finally
    {
        ProcessorUtil.logStatement("BurstingJobProcessor.execute", "Global User is unset. INSTANCE_JOB_ID=[" + instanceJobId + "]");
    }
  }

  /**
   * Produces the control file and records its path under CONTROL_FILE, then advances the
   * checkpoint. Bursting jobs render it from the report's bursting definition. Other jobs write
   * the CONTROL_XML text supplied with the job, or keep a CONTROL_FILE that is already set.
   */
  private void getControlXML(TableHandler h,
                             Properties jobProperties, CheckpointInfo cpInfo, APIRequest request) throws
    ProcessingException {

    String instanceJobId = jobProperties.getProperty("instance_job_id");
    long longInstanceJobId = Long.parseLong(instanceJobId);

    ProcessorUtil.logProcedure("BurstingJobprocessor.getControlXML", "begin. INSTANCE_JOB_ID=[" + instanceJobId + "]");

    File tmpControlFile = null;
    OutputStream controlOut = null;
    String msg = "";

        CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
        int cpRecoveryID = cpInfo.getCheckPointSeqNum();

    try {

                // A recovered checkpoint at or past CHECKPOINT_JOB_GET_CONTROL_XML was saved after
                // CONTROL_FILE was put into the properties. Nothing is generated or checkpointed
                // again.
                int checkPointSeqNum = CheckpointService.CHECKPOINT_JOB_GET_CONTROL_XML;
                if (cpRecoveryID >= checkPointSeqNum)
                {
                    ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML",
                        "In recovery, control file has already been created for JOB_ID=[" + instanceJobId + "]. Skipping this step.");
                }
                else
                {
        	// The temp file and its stream are opened for both branches, but only the bursting
        	// branch writes through the stream. The finally block closes the stream if it is still
        	// open.
        	tmpControlFile = StorageManager.getFile(instanceJobId);
        	ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "Temp file for bursting control file is " + tmpControlFile.getAbsolutePath() + " JOB_ID=[" + instanceJobId + "]");
                    
                    // Set up the output stream
                    controlOut = new BufferedOutputStream(new FileOutputStream(tmpControlFile));

                    ReportContext context = checkContext(jobProperties);

                    // The branch is chosen from the is_bursting property, so a chunking job
                    // switched off by execute takes the non-bursting path.
                    if ("true".equals(jobProperties.getProperty("is_bursting"))) {
                        ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "bursting option is true. JOB_ID=[" + instanceJobId + "]" );
                        BurstingDefinition def = context.getBurstingDefinition();
              ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "after getting bursting definition. JOB_ID=[" + instanceJobId + "]" );
              // put bursting node to jobProperties
              jobProperties.put("BURSTING_KEY", def.getProperty("BURSTING_NODE"));
              // The definition's BURSTING_NODE and DELIVERY_KEY values are stored in the job
              // properties as BURSTING_KEY and DELIVERY_KEY.
              jobProperties.put("DELIVERY_KEY", def.getProperty("DELIVERY_KEY"));

                        // optimize data for bursting 
                        // - if grouping data for bursting is enabled
                        // - if optimization for bursting is enabled
              if (def.isGroupDataBySplitkey() && JMSContext.isOptimizeBurstEnabled()) {
                            // DATA_GROUPED_BY_SPLIT_KEY is "true" only when the definition groups
                            // data by split key and burst optimization is enabled in JMSContext.
                            // Otherwise it is set to "false" explicitly.
                            jobProperties.setProperty("DATA_GROUPED_BY_SPLIT_KEY", "true");
                        } else {
                            jobProperties.setProperty("DATA_GROUPED_BY_SPLIT_KEY", "false");
                        }

              msg = "Fetching bursting control xml[JobProcessor]";
              ProcessorUtil.logStatement("BurstingJobProcessor.getControlXML",
                                         msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
              h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                                     "FETCHING_BURSTING_CONTROL_XML", null);

              // Get parameters from the input properties
              HashMap<String, String[]> parameters = ProcessorUtil.getReportParameters(context, request);

                        // Tags the request with the job id and request id for the renderer.
                        // setDmDiagnostic sets the same attribute again before the data fetch.
                        request.setAttribute("sch_job_info",
                            "JobId:" + jobProperties.getProperty("instance_job_id") +
                            "[ESS RequestId:" +
                            jobProperties.getProperty("ess_job_id") + "]");

              // Render the control XML
              def.getControlXML(controlOut, parameters, context, request);

              msg = "Bursting control xml fetched[JobProcessor]";
              ProcessorUtil.logStatement("BurstingJobProcessor.getControlXML",
                          msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
              h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                          "BURSTING_CONTROL_XML_FETCHED", null);

              ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "after getting control file outputStream. JOB_ID=[" + instanceJobId + "]" );
              // Flush and close the output stream
              controlOut.flush();
              // The stream is closed and set to null before CONTROL_FILE is recorded. The file is
              // then complete, and the finally block does not close it a second time.
              controlOut.close();
              controlOut = null;

              // Store the path of the temp control file in the job properties
              jobProperties.put("CONTROL_FILE", tmpControlFile.getAbsolutePath());
              ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "control file temp=" + tmpControlFile.getAbsolutePath() + " JOB_ID=[" + instanceJobId + "]" );
          } else {

                        // An existing CONTROL_FILE is left as it is. Otherwise a supplied
                        // CONTROL_XML must contain a KEY element, checked without regard to case
                        // by upper-casing the text and searching for "<KEY". For example, "<key/>"
                        // passes, while control XML with no key tag throws ProcessingException.
                        if (jobProperties.get("CONTROL_FILE")==null      // Control_file may have already been provided
                            && jobProperties.getProperty("CONTROL_XML") !=null) {

              String controlXml = jobProperties.getProperty("CONTROL_XML");

              if(controlXml.toUpperCase().indexOf("<KEY")<0){
                String err =
                  "<KEY> tag is missing. For regular schedule, empty <KEY/> is needed." +
                  " INSTANCE_JOB_ID=[" + instanceJobId + "]";

                throw new ProcessingException(err);
              }

              ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML",  "INSTANCE_JOB_ID=[" + instanceJobId + "] " +
                                  "CONTROL_XML" + "=[" + controlXml + "]" 
                                  );

                            // The text is written as UTF-8 to the same temp path, and that path
                            // becomes CONTROL_FILE.
                            StorageManager.writeToFileUTF8(tmpControlFile.getAbsolutePath(),
                                                      controlXml);
              ProcessorUtil.logStatement("BurstingJobProcessor.getControlXML","writeToFileUTF8 completed normally. INSTANCE_JOB_ID[=" + instanceJobId +
                      "]");
              jobProperties.put("CONTROL_FILE",tmpControlFile.getAbsolutePath());
            }
                        else
                        {
                            // With neither CONTROL_XML nor an existing CONTROL_FILE, nothing is
                            // written, but the step still advances the checkpoint.
                            ProcessorUtil.logStatement("BurstingJobprocessor.getControlXML", "control file should be set already. INSTANCE_JOB_ID=[" + instanceJobId + "]" );
                        }        	  
          }

                    // The checkpoint is advanced only after CONTROL_FILE is in jobProperties, so a
                    // recovered run that skips this step still finds the path.
                    cpInfo.setCheckPointSeqNum(checkPointSeqNum);
                    cpInfo.setJobProperties(jobProperties);
                    cpService.check(cpInfo);
                    
                    ProcessorUtil.logProcedure("BurstingJobProcessor.getControlXML", "end. INSTANCE_JOB_ID=[" + instanceJobId + "]");
        }

      } catch (ReportException e) {
      // Every failure is wrapped in ProcessingException with an ERROR_GETTING_REPORT_DATA
      // diagnostic. ReportException and IOException are also logged with their stack trace, while
      // other exceptions keep only their message.
      String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA",
          " INSTANCE_JOB_ID=[" + instanceJobId + "] " +  e.getMessage() + "\n" + ProcessorUtil.getStackTrace(e));
      ProcessorUtil.logException("BurstingJobProcessor.getControlXML", err);
      throw new ProcessingException(err);
    } catch (IOException e) {
      String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA",
          "Getting IOException when trying to get report data and control file.\n JOB_ID=[" + instanceJobId + "]" + e.getMessage() + "\n" +
                                                        ProcessorUtil.getStackTrace(e));
      ProcessorUtil.logException("BurstingJobProcessor.getControlXML", err);
      throw new ProcessingException(err);
    } catch (Exception e) {
           String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA", e.getMessage());
           ProcessingException pe = new ProcessingException(err);
           pe.fillInStackTrace();
        throw pe;
    } finally {

      // Close failures are ignored here so they cannot replace an exception that is already
      // propagating.
      if (controlOut != null) {
        try {
          controlOut.flush();
          controlOut.close();
          controlOut = null;
        } catch (IOException ioe) {}
      }

      }
      // Logged on every path, including a recovery skip and a failure.
      ProcessorUtil.logProcedure("BurstingJobprocessor.getControlXML", "end. JOB_ID=[" + instanceJobId + "]");
    }

    /**
     * When delivery metadata is enabled on the report context, every metadata property is copied
     * into jobProperties, overwriting any key with the same name. Any failure, including an
     * invalid report definition from checkContext, is rethrown as a ProcessingException with an
     * ERROR_FETCHING_METADATA diagnostic.
     */
    private void getDeliveryMetadata(Properties jobProperties, APIRequest request) throws
                                                                      ProcessingException {
        String instanceJobId = jobProperties.getProperty("instance_job_id");
        ProcessorUtil.logProcedure("BurstingJobprocessor.getDeliveryMetadata", "begin. INSTANCE_JOB_ID=[" + instanceJobId +"]");

        String msg = "";
        try {
            ReportContext context = checkContext(jobProperties);
            
            if(context.isDeliveryMetadataEnable()){
              
              // Get deliver Metadata Properties
              Properties metaProperties = context.getDeliveryMetadata();
              
              // Add to Job Properties
              Enumeration enumeration = metaProperties.propertyNames();
              while (enumeration.hasMoreElements()) {
                  String key = (String) enumeration.nextElement();
                  String value = metaProperties.getProperty(key);
                  jobProperties.put(key, value);
              }

              // Logging
              msg = "Fetching Content Server Metadata Properties[JobProcessor]";
              ProcessorUtil.logStatement("BurstingJobProcessor.getDeliveryMetadata",
                          msg + " for INSTANCe_JOB_ID=[" + instanceJobId + "]");
            }
            return;

        } catch (Exception e) {
            String err = TableHandler.createDiagnosticMessage("ERROR_FETCHING_METADATA",  e.getMessage());
            ProcessingException pe = new ProcessingException(err);
            pe.fillInStackTrace();
            throw pe;
        }
    }

  /**
   * Looks up the report by report_url and requires it to exist, to have a report context, and to
   * name a non-blank data model URL. Each failure, including the ProcessingExceptions thrown
   * inside, is wrapped once more with the INVALID_REPORT_DEFINITION diagnostic, so callers see one
   * exception type. execute, getControlXML and getDeliveryMetadata each call it, so the checks run
   * several times per job.
   */
  private ReportContext checkContext(Properties jobProperties) throws
    ProcessingException {
    try {
        Report report =
          ReportRepository.getReport(jobProperties.getProperty("report_url"));

        if (report == null) {
          throw new ProcessingException("No such report found : " +
                                        jobProperties.getProperty("report_url"));
        }
        ProcessorUtil.logStatement("BurstingJobprocessor.checkContext", "After getting report. JOB_ID=[" + jobProperties.getProperty("instance_job_id") + "]");

        ReportContext context = report.getReportContext();
        if (context == null) {
          throw new ProcessingException("No such report context found : " +
                                        jobProperties.getProperty("report_url"));
        }

        if (context.getDataModelURL() == null ||
            context.getDataModelURL().trim().length() == 0) {
          throw new ProcessingException("The report does not have data model defined: " +
                                        jobProperties.getProperty("report_url"));
        }
      return context;
    } catch (Exception e) {
      String err = TableHandler.createDiagnosticMessage("INVALID_REPORT_DEFINITION",
          e.getMessage());
      ProcessingException ne = new ProcessingException(err);
      ne.fillInStackTrace();
      throw ne;
    }
  }

  /**
   * Returns the path of the XML data file for this job. The file comes from a checkpoint during
   * recovery, from inline DATA_XML, from an earlier job being republished, or from rendering the
   * report. The fetching and done checkpoints are written around the render, and the path is
   * recorded for later steps.
   */
  private String getReportData(TableHandler h,
                               Properties jobProperties, List<String> templateList, CheckpointInfo cpInfo, APIRequest request) throws Exception {

    String instanceJobId = jobProperties.getProperty("instance_job_id");
    long longInstanceJobId = Long.parseLong(instanceJobId);

    ProcessorUtil.logProcedure("BurstingJobprocessor.getReportData", "begin. INSTANCE_JOB_ID=[" + instanceJobId + "]");

    File tmpDataFile = null;
    String rawDataFile = null;
    OutputStream dataOut = null;
    File tmpDiagnosticFile = null;
    OutputStream diagnosticOut = null;
    String msg = "";
    // _xrepub names an earlier job whose data is reused. An absent or blank value leaves -1, which
    // means fresh data. A non-numeric value throws NumberFormatException before the try block.
    String republishJobId = jobProperties.getProperty("_xrepub");
    long longRepublishJobId = -1;
    File diagFile = null;
    
    boolean isCSVFromDM = false;
    
    if (republishJobId != null)
    {
      republishJobId = republishJobId.trim();
      if (republishJobId.length() > 0) {
          longRepublishJobId = Long.parseLong(republishJobId);
      }
    }

        CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
        int cpRecoveryID = cpInfo.getCheckPointSeqNum();
        Properties cpSpecificProps = cpInfo.getCPSpecificProperties();
        if (cpSpecificProps == null)
            cpSpecificProps = new Properties();
    try {
      // Marks the request as offline processing for this job id before any data work.
      request.setAttribute("PROCESSING_MODE","OFFLINE");
      request.setAttribute("_xreqid",instanceJobId);

      setDmDiagnostic(jobProperties,request );

      // Check request has already been created
      boolean is_bursting = "true".equals(jobProperties.getProperty("is_bursting"));
      boolean isPruning = "true".equals(jobProperties.getProperty("is_sql_pruning"));      
      
      // The recovery test uses different done checkpoints for the two fetch points in execute.
      // Bursting without pruning needs BURSTING_DONE; every other case needs DATA_DONE. For
      // example, a run recovered at BURSTING_DONE with pruning off reuses the BURSTING_DATA_FILE
      // path stored in the checkpoint-specific properties.
      if ((!isPruning && is_bursting && cpRecoveryID >= CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA_BURSTING_DONE) || 
              ((isPruning || !is_bursting) && cpRecoveryID >= CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA_DONE))
      {
          ProcessorUtil.logEvent("BurstingJobProcessor.getReportData", "Pruning option: " + isPruning + " Bursting option: " + is_bursting + " cpID: " + cpRecoveryID);
          rawDataFile = cpSpecificProps.getProperty("BURSTING_DATA_FILE");
          ProcessorUtil.logStatement("BurstingJobprocessor.getReportData",
              "In recovery, XML data file has already been created for JOB_ID=[" + instanceJobId + "]. Skipping this step.");
      }
      else
      {

        if("true".equals(jobProperties.getProperty("is_bursting"))) {
            request.setAttribute("is_bursting", "true");
        }

        // New temp files are requested only for fresh data. For a republish, the data file comes
        // from the earlier job through DataHandler.
        if (longRepublishJobId == -1)
        {
        tmpDataFile = StorageManager.getFile(instanceJobId);
        ProcessorUtil.logStatement("BurstingJobprocessor.getReportData",
                   "Temp file for XML data is  " + tmpDataFile.getAbsolutePath() + " JOB_ID=["+instanceJobId+"]");
        tmpDiagnosticFile = StorageManager.getFile(instanceJobId);
        ProcessorUtil.logStatement("BurstingJobprocessor.getReportDiagnostic",
                          "Temp file for XML data is  " + tmpDiagnosticFile.getAbsolutePath() + " JOB_ID=[" + instanceJobId + "]");
        }
      // Does XML data exist for this job
        String dataXML = jobProperties.getProperty("DATA_XML");
        // Data sources in priority order: inline DATA_XML, then the republished job's data, then
        // rendering the report. Inline XML is written to the temp file and removed from
        // jobProperties before the properties are saved with the done checkpoint below.
        if (dataXML != null && dataXML.length() > 0) {
          StorageManager.writeToFile(tmpDataFile.getAbsolutePath(), dataXML);
          jobProperties.remove("DATA_XML");
        } else if (longRepublishJobId != -1) {
            DataHandler dh = DataHandlerFactory.getDataHandler();
            tmpDataFile =
                    dh.getJobXMLDataFile((int)longRepublishJobId);
            ProcessorUtil.logStatement("BurstingJobprocessor.getReportData",
                    "Temp file for XML data for republish is  " +
                    tmpDataFile.getAbsolutePath() + " JOB_ID=[" + instanceJobId + "]");
        } else {
                // Set up the output stream
        dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFile));

        // get diagnostic file name
                String diagFileName = (String)jobProperties.get("DIAGNOSTIC_FILE");

                // The file named by DIAGNOSTIC_FILE is opened in append mode, so data model
                // diagnostics add to any earlier content. Its stream goes to the renderer as a
                // request attribute and is closed in the finally block.
                if (diagFileName != null && !diagFileName.isEmpty() )  {
                    diagFile = new File(diagFileName);
        diagnosticOut =
                        new BufferedOutputStream(new FileOutputStream(diagFile, true));
        request.setAttribute("DIAGNOSTIC_OUTPUT_STREAM",
                             diagnosticOut);
     }
        // Render the report XML
        Report report =
                    ReportRepository.getReport(jobProperties.getProperty("report_url"));
        if (report == null) {
                throw new ProcessingException("No such report found : " +
                                              jobProperties.getProperty("report_url"));
            }

            ProcessorUtil.logStatement("BurstingJobprocessor.getReportData",
                                       "After getting report. JOB_ID=[" + instanceJobId +
                                       "]");

            // Points the request at the report path, turns on caching, and builds the UI locale
            // from job_locale.
            request.setReportAbsPath(jobProperties.getProperty("report_url"));
            request.setAttribute("_xcache", "true");
            request.setAttribute("_xuil",
                                 NLSUtils.buildLocale(jobProperties.getProperty("job_locale")));


            // Get the dynamic report types specified
            String dynamicType = jobProperties.getProperty("dyn_type");
            // Each dyn_* override is copied to a request attribute only when it is present and not
            // blank.
            if (dynamicType != null && dynamicType.trim().length() > 0) {
                request.setAttribute("dyn_type", dynamicType);
            }

       // Get the dynamic datasource name
       String dynamicDataSoucre = jobProperties.getProperty("dyn_datasource_name");
       if (dynamicDataSoucre != null && dynamicDataSoucre.trim().length() > 0) {
           request.setAttribute("dyn_datasource_name", dynamicDataSoucre);
       }

       // Get the dynamic jdbc url
       String dynamicJDBCUrl = jobProperties.getProperty("dyn_jdbc_url");
       if (dynamicJDBCUrl != null && dynamicJDBCUrl.trim().length() > 0) {
           request.setAttribute("dyn_jdbc_url", dynamicJDBCUrl);
       }

       // Get the dynamic jndi url
       String dynamicJNDIUrl = jobProperties.getProperty("dyn_jdbc_url");
       if (dynamicJNDIUrl != null && dynamicJNDIUrl.trim().length() > 0) {
           request.setAttribute("dyn_jdbc_url", dynamicJNDIUrl);
       }

       // Get the dynamic jdbc driver class
       String dynamicDriverClass = jobProperties.getProperty("dyn_jdbc_dirver");
       if (dynamicDriverClass != null && dynamicDriverClass.trim().length() > 0) {
           request.setAttribute("dyn_jdbc_dirver", dynamicDriverClass);
       }

       // Get the dynamic jdbc username
       String dynamicUserName = jobProperties.getProperty("dyn_jdbc_username");
       if (dynamicUserName != null && dynamicUserName.trim().length() > 0) {
           request.setAttribute("dyn_jdbc_username", dynamicUserName);
       }

       // Get the dynamic jdbc password
       String dynamicPwd = jobProperties.getProperty("dyn_jdbc_password");
       if (dynamicPwd != null && dynamicPwd.trim().length() > 0) {
           request.setAttribute("dyn_jdbc_password", dynamicPwd);
           // The password is moved rather than copied. It leaves jobProperties before those
           // properties are stored in the checkpoints below, so it remains only on the request.
           jobProperties.remove("dyn_jdbc_password");
       }
       
       //Set a diagnostic context to be used during execution
      try {           
          // Failure to set up the diagnostic object is only logged, and fetching continues without
          // it.
          SchedulerDiagnosticObject dObj = new SchedulerDiagnosticObject(Integer.parseInt(instanceJobId));
          if (dObj != null)
          {
            Diagnostics.set(dObj); 
          }
       } catch (Exception e) {
              ProcessorUtil.logException("BurstingJobProcessor.getReportData", 
                "error setting scheduler diagnostic object as request attribute: INSTANCE_JOB_ID=[" + instanceJobId + "]");
              }
                    
        msg = "Trying to fetch xml data[JobProcessor]";
        ProcessorUtil.logStatement("BurstingJobProcessor.getReportData",
                       msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
                
        h.addDiagnosticMessage((int)longInstanceJobId, jobProperties,
                       "FETCHING_DATA", null);
    
        // The request is wrapped as cancelable and passed to the checkpoint service together with
        // the data-fetching checkpoint.
        CancelableRequest cancelable = 
            new CancelableRequest(request,
            "Fetching xml data for job " + instanceJobId);
  
        // The fetching stage follows the same pruning and is_bursting test as the done stage
        // checked above, so the two fetch points keep separate checkpoint numbers.
        if (!isPruning && "true".equals(jobProperties.getProperty("is_bursting")))
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA_BURSTING);
        else
        cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA);
           cpInfo.setJobProperties(jobProperties);
          cpInfo.setCPSpecificProperties(cpSpecificProps);
        cpService.check(cpInfo, "CheckpointService.CP_JOB_DATA_FETCHING", cancelable);
            
        // assign layout string
        if (jobProperties.getProperty("layout_string") != null) {
            request.setAttribute("_xxptstring",
                                 jobProperties.getProperty("layout_string"));
        }

        // Pass on the list of templates used
        if (templateList != null && templateList.size() > 0) {
             // The template list from the parsed control file is passed only when it is non-empty.
             // Bursting runs always pass null here.
             request.setAttribute("SQLPRUNING_REPORT_TEMPLATES", templateList) ;
        }

        // Use the bursting data size limit for bursting or csv output
        boolean isBursting = "true".equals(jobProperties.getProperty("is_bursting"));
        // CSV output and bursting both use the bursting data size limit in place of the normal
        // one.
        String output_format = jobProperties.getProperty("OUTPUT_FORMAT");
        if ("csv".equals(output_format) ||
        isBursting) {
			ProcessorUtil.setRequestDataSizeLimitToBurstingDataSizeLimit(jobProperties, request);
        }
        
        // Compression of the delivery output is read here with a default of "false".
        boolean saveData = "true".equalsIgnoreCase(jobProperties.getProperty("save_data"));
        boolean compressFile = "true".equalsIgnoreCase(jobProperties.getProperty("compress_delivery_output", "false"));
        // The data engine is asked to produce CSV directly only when data is not saved, the job is
        // not bursting, and the output format is csv. For example, save_data "true" with csv
        // output still renders XML.
        isCSVFromDM = !saveData && !isBursting && "csv".equals(output_format);
        if(isCSVFromDM){
            // render csv from Data Manager
            request.setAttribute("_xfo","csv");
        }
        
           
        // Fetch time is measured around renderReportXML and stored in data_fetch_time in
        // milliseconds. It is set in the finally block, so it is recorded even when rendering
        // throws.
        Long startFetchTime = System.currentTimeMillis();
        
        try {
            report.renderReportXML(dataOut, request);
        } catch (Exception e) {
            throw e;
        } finally {
            // The renderer reports through DP_GENERATE_CSV_OUTPUT whether it actually produced
            // CSV. That report, not the isCSVFromDM request above, decides below how the file is
            // recorded.
            if (request.getAttribute("DP_GENERATE_CSV_OUTPUT") !=
                    null && (request.getAttribute("DP_GENERATE_CSV_OUTPUT")).equals("true")) {
                // mark that report fetching generate CSV
                jobProperties.setProperty("isCSVFromDM", "true");
            }
        
            jobProperties.setProperty("data_fetch_time", Long.toString(System.currentTimeMillis()-startFetchTime));

        // Flush and close the output stream
        dataOut.flush();
        // The stream is closed before the file length is read for the size log line.
        dataOut.close();
        dataOut = null;
            try {
            long datasize = 0;
                    if (tmpDataFile != null) {
                        datasize = tmpDataFile.length();
                    }
            Logger.log("BurstingJobProcessor:renderReportXML completed. [INSTANCE_JOB_ID=" + instanceJobId + "]" +
                                       "XML Data size:[" + datasize + " bytes]", 3); 
            } catch (Exception e) {
                // ignored, the size is only logged
            }

        }
    
        // Copy dynamic parameters to job properties       
        updateDynamicReportParameters(request, instanceJobId, h, report);
    
        // get updated layout string
        if (request.getAttribute("_xxptstring") != null) {
            // The renderer may have changed _xxptstring, so the updated layout string is copied
            // back into the job properties.
            jobProperties.setProperty("layout_string",
                                (String) request.getAttribute("_xxptstring"));
        }


        msg = "XML data fetched[JobProcessor]";
        ProcessorUtil.logStatement("BurstingJobProcessor.getReportData",
                       msg + " for [INSTANCE_JOB_ID=" + instanceJobId + "]" +
                       "[TEMP_DATA_FILE=" + tmpDataFile.getAbsolutePath() +
                       "]");

        ProcessorUtil.logStatement("BurstingJobProcessor.getReportData", "after renderReportXML. INSTANCE_JOB_ID=[" + instanceJobId + "]" );
        }

        // Checks if the job was cancelled
        if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(instanceJobId))) throw new JobCancelledException();

        // In a republish, this is the earlier job's data file rather than a new temp file.
        rawDataFile = tmpDataFile.getAbsolutePath();

        // add updated data file to job properties
            boolean csvGenFromDM = Boolean.valueOf(jobProperties.getProperty("isCSVFromDM"));
            // XML data is recorded as DATA_FILE and stored with the job, together with the
            // republish id. CSV produced by the data engine is instead recorded as the document
            // itself, with content type csv.
            if(!csvGenFromDM){
              jobProperties.put("DATA_FILE",rawDataFile);
              h.updateJobDataFile(jobProperties, Integer.parseInt(instanceJobId), longRepublishJobId, msg);
              h.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties,
                       "DATA_FETCHED", null);
            }
            else {
              jobProperties.setProperty("document_name", rawDataFile);
              jobProperties.setProperty("doc_content_type", "csv");
            }

        // The path is saved under BURSTING_DATA_FILE and the done checkpoint is written last, so
        // the recovery branch above can return this same file.
        cpSpecificProps.setProperty("BURSTING_DATA_FILE", rawDataFile);
        if (!isPruning && "true".equals(jobProperties.getProperty("is_bursting")))
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA_BURSTING_DONE);
        else
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_GET_REPORT_DATA_DONE);
        cpInfo.setJobProperties(jobProperties);
        cpInfo.setCPSpecificProperties(cpSpecificProps);
        cpService.check(cpInfo);
            
        ProcessorUtil.logStatement("BurstingJobProcessor.getReportData",
                                   "after updateJobDataFile. [JOB_ID=" + instanceJobId + "]");
        
        ProcessorUtil.logStatement("BurstingJobProcessor.getReportData",
                       "[TEMP_DATA_FILE=" + rawDataFile + "]" + "" +
                       " [INSTANCE_JOB_ID=" + instanceJobId + "]");
            
    } 
      return rawDataFile;
      
    } catch (XDOMemoryGuardException e) {
      // Memory-guard failures are logged at level 4 without a stack trace, the message is added as
      // a job diagnostic, and the exception is wrapped.
      String err = ":[INSTANCE_JOB_ID=" + instanceJobId + "] " +
          e.getMessage();
      Logger.log(err, 4);

      h.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, e.getMessage());

      throw new ProcessingException(e);
      
    } catch (DataException e) {
        String err =  TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA",
            e.getClass().getSimpleName() + ":[INSTANCE_JOB_ID=" + instanceJobId + "] " + e.getMessage() + "\n" + ProcessorUtil.getStackTrace(e));
        ProcessorUtil.logException("BurstingJobProcessor.getReportData", err);
      throw new ProcessingException(err);
    } catch (ReportException e) {
        String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA", ((Object)e).getClass().getSimpleName() + ":[INSTANCE_JOB_ID=" +
              instanceJobId + "] " + e.getMessage() + "\n" +
               ProcessorUtil.getStackTrace(e));
        ProcessorUtil.logException("BurstingJobProcessor.getReportData", err);
      throw new ProcessingException(err);
    } catch (IOException e) {
        String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA",
            "IOException:[INSTANCE_JOB_ID=" + instanceJobId + "]" + e.getMessage() + "\n" +
                                ProcessorUtil.getStackTrace(e));
        ProcessorUtil.logException("BurstingJobProcessor.getReportData", err);
      throw new ProcessingException(err);
    } catch (JobCancelledException e) {
        //we don't want JobCancelledException to be wrapped in processing exception
      throw e;
    } catch (Exception e) {
    	// Any other exception is wrapped with its message and stack trace, without being logged
    	// here.
    	String err = TableHandler.createDiagnosticMessage("ERROR_GETTING_REPORT_DATA",
    	        e.getMessage() + ProcessorUtil.getStackTrace(e));
        throw new ProcessingException(err);
    } finally {

      // Streams still open after a failure are flushed and closed here. By Java's finally rules,
      // an IOException during the close becomes a ProcessingException that replaces any exception
      // already leaving the try block.
      if (dataOut != null) {
        try {
          dataOut.flush();
          dataOut.close();
          dataOut = null;
        } catch (IOException ioe) {
          throw new ProcessingException(ioe);
        }
      }

      if(diagnosticOut !=null) {
        try {
          diagnosticOut.flush();
          diagnosticOut.close();
          diagnosticOut = null;
        } catch (IOException ioe) {
          throw new ProcessingException(ioe);
        }
      }

    }
  }

    /**
     * Handles date parameters whose default is wrapped in {$ and $}. It looks up the value the
     * request resolved for each one and appends " [ value ] " after the matching "name":"default
     * text in the stored report_params, and after the "prompt":"default text in
     * report_param_displays. The report properties are written back only when at least one
     * parameter matched.
     */
    private void updateDynamicReportParameters(APIRequest request,
                                               String instanceJobId,
                                               TableHandler h, Report report)
            throws NumberFormatException, Exception {
        boolean updateReportParams = false;
        Properties reportProperties =
                h.getReportProperties(Long.parseLong(instanceJobId));

        Parameter[] rParams = report.getParameters(request);
        HashMap<String, String> dbParams = null;
        String report_param_displays =
                reportProperties.getProperty("report_param_displays");
        String report_params =
                reportProperties.getProperty("report_params");
        Parameter rParam = null;
        // Matches a default whose whole text runs from {$ to $}. For example, "{$X+1$}" matches,
        // while "X+1" or "a{$X$}" does not.
        Pattern dynaParam = Pattern.compile("^\\{\\$.*\\$\\}$");
        for (int i = 0; i < rParams.length; i++) {
            rParam = rParams[i];
            String rParamDefaultValue = rParam.getDefaultValue();
            if (rParamDefaultValue != null) {
                Matcher matches = dynaParam.matcher(rParamDefaultValue);
                if (rParam instanceof DateParameter && matches.find()) {
                    // Constructing parameters key, value
                    if (dbParams == null)
                        dbParams = request.getDynamicParameters();
                    // Only date parameters that the request's dynamic parameter map actually
                    // contains are rewritten. The map is fetched once, on the first match.
                    DateParameter dateParam = (DateParameter)rParam;
                    String paramName = dateParam.getName();
                    if (dbParams.containsKey(paramName)) {
                        String value = dbParams.get(paramName);
                        // Trace: for name P, default {$X+1$} and resolved value v, the pattern
                        // matches the literal text "P":"{$X+1$}. The replacement writes that text
                        // back followed by " [ v ] ", and the original closing quote then follows
                        // it.
                        String report_paramsRegEx =
                                getDyanmicDateRegEx(paramName, rParamDefaultValue);
                        String report_paramsNewValue =
                                report_paramsRegEx + " [ " + value + " ] ";
                        String report_param_displaysRegEx =
                                getDyanmicDateRegEx(dateParam.getPrompt(),
                                                    rParamDefaultValue);
                        String report_param_displaysNewValue =
                                report_param_displaysRegEx + " [ " + value +
                                " ] ";
                        // The display string is rewritten only when it exists; report_params is
                        // rewritten for every match.
                        if (report_param_displays != null)
                            report_param_displays =
                                    report_param_displays.replaceAll(report_param_displaysRegEx,
                                                                     report_param_displaysNewValue);
                        report_params =
                                report_params.replaceAll(report_paramsRegEx, report_paramsNewValue);
                        updateReportParams = true;
                    }
                }
            }
        }

        // Writes the properties back only after at least one parameter was rewritten, so unchanged
        // jobs cost no update.
        if (updateReportParams) {
            if (report_param_displays != null)
                reportProperties.setProperty("report_param_displays",
                                             report_param_displays);
            reportProperties.setProperty("report_params", report_params);
            h.updateReportParameters(Long.parseLong(instanceJobId),
                                     reportProperties);
        }
    }

    /**
     * Adds a backslash before each $, (, ), {, } and + in the default and prefixes the quoted
     * name, giving a pattern for the literal text "name":"default. The same string is reused as a
     * replacement, where those backslashes also mark literals, so the replacement reproduces the
     * matched text unchanged.
     */
    private String getDyanmicDateRegEx(String rParam1, String regEx) {
        regEx =
                regEx.replaceAll("\\$", "\\\\\\$").replaceAll("\\(", "\\\\(").replaceAll("\\)",
                                                                                         "\\\\)").replaceAll("\\{",
                                                                                                             "\\\\{").replaceAll("\\}",
                                                                                                                                 "\\\\}").replaceAll("\\+",
                                                                                                                                                     "\\\\+");
        return "\"" + rParam1 + "\":\"" + regEx;
    }
    
    /**
     * Copies the default formatting properties into the job properties
     * @param jobProps job properties to update
     */
    private void setRequestProperties(Properties jobProps) {
      // Copies the default date, time, number, currency and separator formats from the
      // xslt._XDODEF* keys to short keys. A missing or empty source leaves any existing short key
      // untouched.
      String date = jobProps.getProperty("xslt._XDODEFDATE");
      String time = jobProps.getProperty("xslt._XDODEFTIME");
      String number = jobProps.getProperty("xslt._XDODEFNUM");
      String currency = jobProps.getProperty("xslt._XDODEFCC");
      String nfSeperators = jobProps.getProperty("xslt._XDONFSEPARATORS");

        if(date!=null && date.length()>0) jobProps.put("DATE",date);
        if(time!=null && time.length()>0) jobProps.put("TIME",time);
        if(number!=null && number.length()>0) jobProps.put("NUMBER",number);
        if(currency!=null && currency.length()>0) jobProps.put("CURRENCY",currency);
        if(nfSeperators!=null && nfSeperators.length()>0) jobProps.put("NFSEPERATORS",nfSeperators);
    }

    /**
     * Checks trigger sql script in specified data model. 
     * @return true if trigger is not set at all or the trigger returns true.
     * @throws Exception
     */
    private static boolean checkEventTrigger(Properties jobProperties) throws Exception {
        boolean execute = true;
        // With no trigger name the method returns true and the job runs.
        String trgName = jobProperties.getProperty("trigger_name", "");
        if (trgName != null && trgName.length() > 0) {
            String jobStr = jobProperties.getProperty("instance_job_id");
            ProcessorUtil.logStatement("SchedulerJob.checkTrigger", "TriggerName = " + trgName);
            String trgDM = jobProperties.getProperty("trigger_dm_link");
            ProcessorUtil.logStatement("SchedulerJob.checkTrigger", "TriggerDM = " + trgDM);
            String trgParams = jobProperties.getProperty("trigger_params", "{}");
            ProcessorUtil.logStatement("SchedulerJob.checkTrigger", "TriggerParams = " + trgParams);

            // Resolve the user of this job
            Object user = JobUserCache.get().getUser(jobProperties);
            // The job's user must resolve before the trigger data model is read; a null user fails
            // the check.
            if (user == null) {
                throw new Exception("JobUserCache.get().getUser() returns null value");
            }

            Report report = null;
            try {
                // If the trigger data model cannot be read from the cache, is_bursting is set to
                // "false" and the error is rethrown with a FAILED_TO_ACCESS_TRIGGER_DATA_MODEL
                // diagnostic.
                report = ReportRepository.getDataModelFromCache(trgDM);
            } catch (Exception er)
            {
                //we couldnt access data model which causes failure of bursting, handle flag
                jobProperties.setProperty("is_bursting", "false");
                String err =TableHandler.createDiagnosticMessage("FAILED_TO_ACCESS_TRIGGER_DATA_MODEL", "[JOB_ID=" +
                                           jobStr + "]::\n" + er.getMessage() + "::\n" +
                                           ProcessorUtil.getStackTrace(er));

                throw new Exception(err);
            }
            try {
                // The trigger runs up to trigger_runs times (default 1), waiting trigger_wait
                // minutes between runs (default 0). A non-numeric value fails in the catch below.
                String triggerRunsStr = jobProperties.getProperty("trigger_runs", "1");
                String triggerWaitStr = jobProperties.getProperty("trigger_wait", "0");
                int triggerRuns = Integer.parseInt(triggerRunsStr);
                int triggerWait = Integer.parseInt(triggerWaitStr);
                
                while (triggerRuns > 0) {
                    Long startFetchTime = System.currentTimeMillis();
                    execute = report.getReportContext().executeEventTrigger(jobProperties, trgName, trgParams);
                    jobProperties.setProperty("trigger_fetch_time", Long.toString(System.currentTimeMillis()-startFetchTime));

                    // Stops on the first true result or when the runs are used up. Trace with runs
                    // 3 and wait 5: a false result leaves 2 runs and waits five minutes, the next
                    // false leaves 1 and waits again, and the third false reaches 0 and returns
                    // false.
                    if (execute || --triggerRuns == 0)
                        break;
                    int mins = 0;
                    // The wait is taken one minute at a time, so a cancellation is noticed within
                    // a minute.
                    if (triggerWait > 0) {
                        while (mins < triggerWait) {
                            Thread.sleep(60 * 1000);
                            mins++;
                            // A cancellation ends both loops. The method then returns the last
                            // result, false, so onMessage marks the job skipped.
                            if( CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(jobStr)) ){
                              mins = triggerWait;           // break inner loop
                              triggerRuns = 0;              // reset trigger runs and exit trigger check
                            }
                            
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while running or waiting, including a bad number or an interrupted
                // sleep, is rethrown with a FAILED_TO_EXECUTE_TRIGGER diagnostic.
                String err = TableHandler.createDiagnosticMessage("FAILED_TO_EXECUTE_TRIGGER", "[JOB_ID=" + jobStr + "]::\n" +
                                           ex.getMessage() + "::\n" +
                                           ProcessorUtil.getStackTrace(ex));
          throw new Exception(err);
        }
      }
      return execute;
    }

    /**
     * The first value opens the text with "{", and later values are added after a comma; no
     * closing brace is added. For example, "a" then "b" gives "{a,b".
     */
    private void addToPropertiesString(StringBuffer sb, String value){
      if(sb.length()>0) sb.append("," + value);
      else sb.append("{" + value);
    }
    
    /**
     * Generates debug diagnostic outputs from Data model
     * @param jobProperties job properties to update
     * @param request request carrying the diagnostic flags
     */
    private void setDmDiagnostic(Properties jobProperties, APIRequest request) {
      // Copies data model diagnostic switches from request parameters to both jobProperties and
      // request attributes. Only the exact accepted values are copied; anything else is ignored.
      request.setAttribute("sch_job_info",
                "JobId:"+jobProperties.getProperty("instance_job_id")+"[ESS RequestId:"+jobProperties.getProperty("ess_job_id")+"]");

      // The data size estimate is turned on only by the exact value "on".
      if(request.getParameter("XDO_ESTIMATE_XML_DATA_SIZE")!=null && 
         request.getParameter("XDO_ESTIMATE_XML_DATA_SIZE").equals("on")) {
        jobProperties.setProperty("XDO_ESTIMATE_XML_DATA_SIZE", "on");
        request.setAttribute("XDO_ESTIMATE_XML_DATA_SIZE", "on");
      }

      // The explain plan option accepts only on, xplan, xplan_and_data and
      // xplan_sql_monitor_report, and copies whichever one was given.
      if(request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN")!=null && 
           (request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN").equals("on") || 
              request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN").equals("xplan") ||
                  request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN").equals("xplan_and_data") ||
                      request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN").equals("xplan_sql_monitor_report") )
           ) {
          jobProperties.setProperty("XDO_GEN_SQL_EXPLAIN_PLAN", request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN"));
          request.setAttribute("XDO_GEN_SQL_EXPLAIN_PLAN", request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN"));
      }
      
      // The data model debug flag is turned on only by the exact value "on".
      if(request.getParameter("XDO_DM_DEBUG_FLAG")!=null && 
         request.getParameter("XDO_DM_DEBUG_FLAG").equals("on")) {
        jobProperties.setProperty("XDO_DM_DEBUG_FLAG", "on");
        request.setAttribute("XDO_DM_DEBUG_FLAG", "on");
      }
    }

}
