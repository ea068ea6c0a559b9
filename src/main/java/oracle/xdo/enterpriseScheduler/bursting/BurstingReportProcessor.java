/*
 * Renders one scheduled report output from a queued job message and hands the finished document on
 * to the delivery queues, with checkpoints so that an interrupted run can resume. onMessage
 * restores any stored checkpoint, then calls renderCSVReport or renderReport, which both create or
 * reuse an output record through getOutputId, and finally calls sendToDeliveryQueue. Each stage
 * saves a higher checkpoint number through the shared CheckpointService, and recovery compares the
 * stored number against these stages to skip finished work. PDF and PDFZ outputs can have
 * attachments fetched from a UCM server merged in by getUCMDocuments. HTML outputs with images are
 * zipped by zipHtml, and updateConsolidatedTempFileList records copies for consolidated output.
 */
package oracle.xdo.enterpriseScheduler.bursting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.jms.Message;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.XMLEvent;

import oracle.xdo.common.diagnostic.Diagnostics;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.pdf.util.PDFMerger;
import oracle.xdo.common.pdf.util.PDFUtility;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.delivery.WCCProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.util.CheckpointEnabledListener;
import oracle.xdo.enterpriseScheduler.util.DeliveryMetadataUtil;
import oracle.xdo.enterpriseScheduler.util.JobCancelledException;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.SchedulerDiagnosticObject;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.XDOEvent;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.fo.area.NoAvailableAreaException;

/**
 * Listener for report-generation messages; CheckpointEnabledListener supplies the checkpoint
 * created by createCheckpoint to onMessage and reports the result through onFinish or onFail.
 */
public class BurstingReportProcessor extends
        CheckpointEnabledListener implements JMSConstants, Constants
{
  public BurstingReportProcessor()
  {

  }

  @Override
  public String getName()
  {
    // Fixed name returned to the listener framework; it does not include the class name.
    return "ReportProcessor";
  }

  /**
   * Looks up the report checkpoint keyed by the message's output_id. Any exception from the lookup
   * is swallowed, so the caller receives null in that case rather than an error.
   */
  @Override
  protected CheckpointInfo createCheckpoint(Properties prop, Message jmsMsg)
  {
    CheckpointInfo cpInfo = null;
    try {
      Properties jobProperties = prop;
      String outputIdStr = jobProperties.getProperty("output_id");
      cpInfo = CheckpointAdminWrapper.get().getCheckpointService().getReportCheckpoint(outputIdStr, jmsMsg);
    } catch (Exception e) {
    }
    return cpInfo;
  }

  @Override
  public void onFinish(CheckpointInfo cpInfo)
  {
    // Marks the checkpointed output as finished once onMessage returns normally.
    CheckpointAdminWrapper.get().getCheckpointService().finishOutput(cpInfo);
  }

  @Override
  public void onFail(CheckpointInfo cpInfo, Throwable error)
  {
    try {
      // During BIP termination the checkpoint is left as it is and the failure is only logged, so
      // the output can be picked up again later instead of being marked failed.
      if (CheckpointAdminWrapper.get().isBIPTerminating()){
        // While BIP is terminating, only log the failure
        String cpInfoID = "Error during BIP maintenance. " + CheckpointAdminWrapper.getCheckpointIDInfo(cpInfo) + (error != null ? error.getMessage() : "");
        ProcessorUtil.logException("BurstingReportProcessor.onFail",cpInfoID);
      } else {
        // Outside termination the output is marked failed; any exception raised while doing so is
        // ignored, so onFail itself never throws.
        CheckpointAdminWrapper.get().getCheckpointService().failOutput(cpInfo);
      }
    } catch (Exception eFail) {
    }
  }

  /**
   * Entry point for one output. It sets per-thread logging context, restores checkpointed
   * properties when recovering, renders the document, then queues deliveries.
   * JobCancelledException becomes the 'C' document action unless BIP is terminating with job
   * recovery enabled, in which case a plain Exception is thrown instead. DataException and
   * XDOMemoryGuardException are rethrown untouched, and any other exception is logged with its
   * stack trace and rethrown.
   */
  @Override
  protected void onMessage(Properties prop, CheckpointInfo cpInfo)
    throws Exception {
    Properties jobProperties = prop;
    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
    // Stays 0 for a fresh message. In recovery it takes the stored checkpoint number, which every
    // later step compares against its own stage to decide whether to skip.
    int cpRecoveryID = 0;
    String msg = null;

    ProcessorUtil.setJobIdsForLogging(jobProperties);
    Logger.threadDiagnosticInit(jobProperties);
    String instanceID = ClusterAdminWrapper.get().getThisInstanceID();
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    String jobId = jobProperties.getProperty("jobid");
    // Stays -1 until an output id is read from recovered properties or returned by a render
    // method; the cancellation message reports this value.
    long outputId = -1;

    // The instance job id is replaced by the value from ProcessorUtil.getStrValueLock and written
    // back, so later reads of instance_job_id from these properties get that same value.
    instanceJobId = ProcessorUtil.getStrValueLock(instanceJobId);
    jobProperties.setProperty("instance_job_id",instanceJobId);

    try {
      // A stored checkpoint means this output was started before and did not complete.
      if (cpInfo.checkPointExistsInCPStore())
      {
        /* If checkpoint already exists for this output_id, this is a
         * recovery of a previously executed, incomplete output job.
         */
        cpRecoveryID = cpInfo.getCheckPointSeqNum();
        /* Get stored checkpoint properties, overwriting original
         * passed in jobProperties with stored job properties.
         */
        jobProperties = cpInfo.getJobProperties();
        // Processors downstream read this flag to know they run in recovery.
        jobProperties.setProperty("recovery_in_progress", "true"); //flag used by processors to check if they are in recovery
        cpInfo.setJobProperties(jobProperties);
        cpInfo.setInstanceId(instanceID);
        // Saves the checkpoint again with the recovery flag and this node's instance id before any
        // work restarts.
        cpService.check(cpInfo);

        String outputIdStr = jobProperties.getProperty("output_id");
        // A missing or empty output_id leaves outputId at -1 here; the render methods obtain the
        // real id afterwards.
        if (outputIdStr != null && !outputIdStr.isEmpty()) {
          outputId = Long.parseLong(outputIdStr);
        }
        ProcessorUtil.logEvent("BurstingReportProcessor.onMessage",
        "Recovery of report generation is being attempted for " +
        "[INSTANCE_JOB_ID="+instanceJobId+"]" +
        "[JOB_ID="+jobId+"]" +
        "[OUTPUT_ID="+outputIdStr+"]" +
        "[CHECKPOINT_ID="+cpRecoveryID+"]");

        // Rendering and delivery queuing both finished before the interruption, so only the final
        // document action 'X' is posted and nothing is rendered or sent again.
        if (cpRecoveryID >= CheckpointService.CHECKPOINT_POST_DOC)
        {
          ProcessorUtil.postDocAction(cpInfo, jobProperties, 'X',"");
          return;
        }

      } else {
        // A fresh run only records which cluster instance owns the checkpoint.
        cpInfo.setInstanceId(instanceID);
      }

      // csv can be output from data model bypassing the XML render step
      boolean isCSVFromDM = (Boolean.valueOf(jobProperties.getProperty("isCSVFromDM"))).booleanValue();
      // A CSV produced directly by the data model already exists as document_name, so the
      // rendering path is bypassed; without document_name the normal renderer runs even when
      // isCSVFromDM is true.
      if(isCSVFromDM && jobProperties.getProperty("document_name") != null) {
          outputId = renderCSVReport(jobProperties, cpInfo, cpRecoveryID);
      } else {
          outputId = renderReport(jobProperties, cpInfo, cpRecoveryID);
      }

      // In case the Job Properties have changed as a result of renderReport
      Logger.threadDiagnosticInit(jobProperties);

      ProcessorUtil.logStatement("BurstingReportProcessor.onMessage","Report rendering completed normally with job Properties = " + jobProperties);

      // Runs only after rendering succeeded; any exception from rendering skips delivery entirely.
      sendToDeliveryQueue(jobProperties, outputId, instanceJobId, jobId, cpInfo, cpRecoveryID);

      ProcessorUtil.logProcedure("BurstingReportProcessor.onMessage",
      "end");

    } catch (JobCancelledException e) {

      // While BIP shuts down with job recovery enabled, the cancellation is turned into a generic
      // failure, so the 'C' cancel action is not posted for this output.
      if (CheckpointAdminWrapper.get().isBIPTerminating() && JMSContext.get().isJobRecoveryEnabled()) {
        String err = "BIP is terminating. Aborting cancel of report generation: " +
        "[INSTANCE_JOB_ID="+instanceJobId+"]" +
        "[JOB_ID="+jobId+"]" +
        "[OUTPUT_ID="+outputId+"]";
        throw new Exception(err);
      } else {
        msg = "Report processing has been cancelled."+"[INSTANCE_JOB_ID="+instanceJobId;

        ProcessorUtil.logStatement("BurstingReportProcessor.onMessage",msg);
        // The checkpoint number is reset to 0 before posting the cancel action.
        cpInfo.setCheckPointSeqNum(0);
        ProcessorUtil.postDocAction(cpInfo, jobProperties, 'C', TableHandler.createDiagnosticMessage("DOCUMENT_GENERATION_CANCELLED"));

        ProcessorUtil.logProcedure("BurstingReportProcessor.onMessage",
      "end");
      }
    } catch (DataException e) {
      // DataException and XDOMemoryGuardException pass through unchanged and are not logged here;
      // the render methods have already logged them and posted failure actions.
      throw e;
    } catch (XDOMemoryGuardException e) {
      throw e;
    } catch (Exception e) {
      String err = "Error rendering report::"+ "[INSTANCE_JOB_ID="+instanceJobId+"]"
          +"[JOB_ID="+jobId+"]"
          +"[OUTPUT_ID="+jobProperties.getProperty("output_id")+"]"+"::"+
          e.getMessage() + "::"+
          ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("BurstingReportProcessor.renderReport",err);
      throw e;
    } finally {

      // The thread's logging context is kept while BIP terminates, so onFail can still log with
      // the job ids attached.
      if (!CheckpointAdminWrapper.get().isBIPTerminating()){ //keep the logging context while BIP is terminating
        ProcessorUtil.unsetJobIdsForLogging();
        Logger.threadDiagnosticClear();
      }
    }
  }

  /**
   * Handles a CSV document that the data model already produced. It creates or reuses the output
   * record, then, when doc_content_type is csv and document_name is set, records that file as the
   * output and saves the REPORT_RENDER_DONE checkpoint. If the content type is not csv, no output
   * update or checkpoint happens here and only the output id is returned. GlobalUser is cleared on
   * every exit.
   */
  private long renderCSVReport(Properties jobProperties, CheckpointInfo cpInfo, int cpRecoveryID)
    throws Exception {
      ProcessorUtil.logProcedure("BurstingReportProcessor.renderCSVReport",
                                 "begin");
      String tmpDocFilename = null;
      TableHandler handler = new TableHandler();
      long outputId = -1;
      ReportRequestEvent event = null;
      String msg = "";
      String jobId = null;
      String instanceJobId = null;
      CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();

      try {
          instanceJobId = jobProperties.getProperty("instance_job_id");
          jobId = jobProperties.getProperty("jobid");
          outputId = getOutputId(handler, jobProperties, instanceJobId, jobId, cpInfo, cpRecoveryID);
          // Recovery already past rendering returns the stored output id right away, so the output
          // record is not updated twice.
          if (cpRecoveryID >= CheckpointService.CHECKPOINT_REPORT_RENDER_DONE) {
              ProcessorUtil.logStatement("BurstingReportProcessor.renderCSVReport","In recovery, report has already been generated for INSTANCE_JOB_ID=["+instanceJobId+"]"
                          +" JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]. Skipping this step.");
              ProcessorUtil.logProcedure("BurstingReportProcessor.renderCSVReport","end");
              return outputId;
          }

          boolean isCSVFromDM = "csv".equalsIgnoreCase(jobProperties.getProperty("doc_content_type"));
          if(isCSVFromDM && jobProperties.getProperty("document_name") != null) {
              event = new ReportRequestEvent(jobProperties.getProperty("report_url"),
                                             jobProperties.getProperty("username"),
                                             instanceJobId,
                                             jobProperties.getProperty("OUTPUT_FORMAT"),
                                             jobProperties.getProperty("TEMPLATE"),
              XDOEvent.EXECUTION_TYPE_SCHEDULER,jobId,outputId+"");
              tmpDocFilename = jobProperties.getProperty("document_name");
              msg = TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL");
              // The existing CSV file becomes the output document with the success message; no
              // copy or conversion is made.
              handler.updateOutput(jobProperties, tmpDocFilename, 'R', msg);
              cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_REPORT_RENDER_DONE);
              cpInfo.setJobProperties(jobProperties);
              cpService.check(cpInfo);
              ProcessorUtil.logStatement("BurstingReportProcessor.renderCSVReport",
                                         msg + "::\n" +
              "[OUTPUT_ID="+outputId+"]\n" +
              "[INSTANCE_JOB_ID="+instanceJobId+"]\n"+
              "[JOB_ID="+jobId+"]\n" +
              "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
              "[OUTPUT_FORMAT="+"csv"+"]\n");
              if (event != null) {  event.occurred(); }
          }
      } catch (JobCancelledException e) {
          // During BIP termination the monitoring event is not marked cancelled; the exception is
          // rethrown in every case.
          if (!CheckpointAdminWrapper.get().isBIPTerminating() && event != null) { event.canceled(); }
          throw e;
      } catch (DataException e) {
          // Failure actions are posted only when BIP is not terminating, so a checkpoint
          // interrupted by shutdown stays recoverable.
          if (!CheckpointAdminWrapper.get().isBIPTerminating()){
              cpInfo.setCheckPointSeqNum(0);
              ProcessorUtil.postDocAction(cpInfo, jobProperties, 'F', e.getMessage());
          }
          if (event != null) {  event.errored(e); }
          throw e;
      } catch (Exception e) {
          String err = e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("BurstingReportProcessor.renderReport",err);
          // The failure text combines the output id string, the exception message and the stack
          // trace.
          msg = TableHandler.createDiagnosticMessage("DOCUMENT_GENERATION_FAILED", TableHandler.getOutputIdString((int)outputId)+e.getMessage()+ProcessorUtil.getStackTrace(e));
          if (!CheckpointAdminWrapper.get().isBIPTerminating()){
              cpInfo.setCheckPointSeqNum(0);
              ProcessorUtil.postDocAction(cpInfo, jobProperties, 'F', msg);
          }
          if (event != null) {   event.errored(e); }
          // The original exception is replaced by one whose message holds the message and stack
          // trace text.
          throw new Exception(err);
      } finally {
          // Clears any user set on this thread so it does not carry over to the next message
          // handled by the same thread.
          GlobalUser.set(null);
      }
      return outputId;
  }

  /**
   * Renders the report for one output. It creates or reuses the output record, impersonates the
   * job's user, locates the report and its XML data, and builds an APIRequest from job properties.
   * It renders into a temporary file, merges UCM attachments for PDF kinds, zips HTML with images,
   * and records document_name and doc_content_type. It saves REPORT_RENDER before rendering and
   * REPORT_RENDER_DONE after success. Failures post the 'F' document action unless BIP is
   * terminating. The document stream is always closed and the cached user released.
   */
  private long renderReport(Properties jobProperties, CheckpointInfo cpInfo, int cpRecoveryID)
    throws Exception {
    ProcessorUtil.logProcedure("BurstingReportProcessor.renderReport",
    "begin");
    OutputStream docOut = null;
    String tmpDocFilename = null;
    File tmpDocFile = null;
    String data_file = null;
    String chunkingIndex = null;
    String chunkingPos = null;
    String dataChunkingFlag = null;
    File tmpFinalOutFile = null;
    TableHandler handler = new TableHandler();

    long outputId = -1;
    String msg = "";
    String jobId = null;
    String instanceJobId = null;
    ReportRequestEvent event = null;

    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();

    try {
        instanceJobId = jobProperties.getProperty("instance_job_id");
        jobId = jobProperties.getProperty("jobid");
        outputId = getOutputId(handler, jobProperties, instanceJobId, jobId, cpInfo, cpRecoveryID);
        // Recovery already past rendering returns the stored output id without touching the user
        // cache or files.
        if (cpRecoveryID >= CheckpointService.CHECKPOINT_REPORT_RENDER_DONE) {
            ProcessorUtil.logStatement("BurstingReportProcessor.renderReport","In recovery, report has already been generated for INSTANCE_JOB_ID=["+instanceJobId+"]"
                                +" JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]. Skipping this step.");
            ProcessorUtil.logProcedure("BurstingReportProcessor.renderReport","end");
            return outputId;
        }

        //sets cached user for this thread
        Object user = null;
        String username = jobProperties.getProperty("username");
        try {
            // The user comes from JobUserCache and is released in the finally block at the end of
            // this method.
            user = JobUserCache.get().getUser(jobProperties);
            if(user == null) {
                ProcessorUtil.logException("BurstignReportProcessor.execute", "Error get user, user is still NULL. +  INSTANCE_JOB_ID=["+instanceJobId+"]");
                throw new ProcessingException("JobUserCache.get().getUser() returns null value");
            }
            ProcessorUtil.logStatement("BurstingReportProcessor.renderReport","Got user " + username);

            String roleName=jobProperties.getProperty("roleName");
            // A role name switches on the EBS security context for the user's principal, and an
            // orgId, when present, is stored on it as EBS_CURRENT_ORG.
            if (user != null && roleName != null && roleName.length() > 0) {
                XDOPrincipal principal = (XDOPrincipal)user;
                EBSDataSource.setSecurityContext(principal, roleName);

                // Set EBS_CURRENT_ORG
                String orgId = jobProperties.getProperty("orgId");
                if (orgId != null) {
                    principal.setProperty("EBS_CURRENT_ORG", orgId);
                }
            }
        } catch(Exception e) {
            String err = "Unable to impersonate user:[USER_NAME="+username+"]::"+e.getMessage()+
            ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("BurstingReportProcessor.renderReport",err);
            throw new ProcessingException(err);
        }


        Report report = ReportRepository.getReport(
            jobProperties.getProperty("report_url"));
        if (report == null) {
          String err = "Report definition is not found::[REPORT_URL="+jobProperties.getProperty("report_url")+"]::"+
          "[JOB_INSTANCE_ID="+instanceJobId+"]::"+
          "[JOB_ID="+jobId+"]";
          ProcessorUtil.logException("BurstingReportProcessor.renderReport",
          err);
            throw new ProcessingException(err);
        }

        data_file = jobProperties.getProperty("DATA_FILE");
        chunkingIndex = jobProperties.getProperty("CHUNKING_INDEX");
        chunkingPos = jobProperties.getProperty("CHUNKING_POS");
        dataChunkingFlag = jobProperties.getProperty("ENABLE_XML_CHUNKS");
        if (data_file == null || data_file.length() == 0) {
          String err = "Data file not found for report "+
          jobProperties.getProperty("report_url")+"::"+
          "[JOB_INSTANCE_ID="+instanceJobId+"]::"+
          "[JOB_ID="+jobId+"]";
          ProcessorUtil.logException("BurstingReportProcessor.renderReport",err);
          throw new ProcessingException(err);
        }

        File dataFile = new File(data_file);
        ProcessorUtil.logStatement("BurstingReportProcessor.renderReport", "Checking file access..");
        // When the shared data file is missing or unreadable, the XML is fetched from the database
        // by job id, which must parse as an int. The new path is written back into DATA_FILE so
        // later steps and checkpoints use it.
        if(!dataFile.exists() || !dataFile.canRead()) {
            ProcessorUtil.logException("BurstingReportProcessor.renderReport", "Shared folder not available,Fetching from database");
            data_file = ProcessorUtil.getXMLDataFileFromDB(Integer.parseInt(jobId));
            jobProperties.setProperty("DATA_FILE", data_file);
            ProcessorUtil.logException("BurstingReportProcessor.renderReport", "Completed Fetching from database");
        }
        try {
            // Two temporary files are taken for this instance job: one receives the rendered
            // document, and the other is used as the merge target by getUCMDocuments.
            tmpDocFile = StorageManager.getFile(instanceJobId);
            tmpDocFilename = tmpDocFile.getAbsolutePath();
            tmpFinalOutFile = StorageManager.getFile(instanceJobId);
        } catch(IOException e) {
            String err="Error creating temp document file in folder ["+
            StorageManager.getSharedTempDirectory()+"]::[INSTANCE_JOB_ID="+instanceJobId+"]"+
            ProcessorUtil.getStackTrace(e);
            throw new ProcessingException(err);
        }
        docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));

        String template = jobProperties.getProperty("TEMPLATE");
        String output_format = jobProperties.getProperty("OUTPUT_FORMAT");
        String locale = jobProperties.getProperty("LOCALE");
        if (locale == null || locale.length() == 0) {
            // An empty or missing LOCALE falls back to the JVM default locale.
            locale = Locale.getDefault().toString();
        }
        // Hyphens become underscores, for example "en-US" becomes "en_US".
        locale = locale.replaceAll("-", "_");
        String tz = jobProperties.getProperty("TIMEZONE");
        if (tz == null || tz.length() == 0) {
            // An empty or missing TIMEZONE falls back to the JVM's default zone id.
            tz = TimeZone.getDefault().getID();
        }
        String date = jobProperties.getProperty("DATE");
        String time = jobProperties.getProperty("TIME");
        String number = jobProperties.getProperty("NUMBER");
        String currency = jobProperties.getProperty("CURRENCY");
        String nfSeperators = jobProperties.getProperty("NFSEPERATORS");
        String cal = jobProperties.getProperty("CALENDAR");
        if (cal == null || cal.length() == 0) {
            cal = "GREGORIAN";
        }

        String encoding = "B"; // Specifies character encoding non-xml requests
        // Stays "xml" unless DocumentFormat knows the mapped output format, in which case its
        // format string is used; the later PDF, text, xlsx and html branches all test this value.
        String docContentType = "xml"; // Specifies the content type

        // Map to a supported output format
        output_format = ProcessorUtil.getSupportedOutputFormat(output_format);

        DocumentFormat df = DocumentFormat.get(output_format);
        if (df != null) {
            docContentType = df.getFormat();
        }

        String tempCounterFile = jobProperties.getProperty("del_counter_file");

        ProcessorUtil.logStatement("BurstingReportProcessor.renderReport",
            "About to render report:\n" +
            "[OUTPUT_ID="+outputId+"]\n" +
            "[INSTANCE_JOB_ID="+instanceJobId+"]\n"+
            "[JOB_ID="+jobId+"]\n" +
            "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
            "[TEMPLATE="+template+"]\n" +
            "[OUTPUT_FORMAT="+output_format+"]\n" +
            "[DOCUMENT_CONTENT_TYPE="+docContentType+"]\n" +
            "[DATA_FILE="+data_file+"]\n" +
            "[CHUNKING_INDEX="+chunkingIndex+"]\n" +
            "[CHUNKING_POS="+chunkingPos+"]\n" +
            "[ENABLE_XML_CHUNKS="+dataChunkingFlag+"]\n" +
            "[DOCUMENT_FILE="+tmpDocFilename+"]\n" +
            "[LOCALE="+locale+"]\n"+
            "[TIMEZONE="+tz+"]\n" +
            "[TIME="+time+"]\n" +
            "[DATE="+date+"]\n" +
            "[NUMBER="+number+"]\n" +
            "[CURRENCY="+currency+"]\n" +
            "[ENCODING="+encoding+"]\n" +
            "[DEL_COUNTER_FILE="+tempCounterFile+"]");

        event = new ReportRequestEvent(jobProperties.getProperty("report_url"), jobProperties.getProperty("username"), instanceJobId,
                            output_format, template, XDOEvent.EXECUTION_TYPE_SCHEDULER,
                            jobId, outputId+"");
        try {
            APIRequest request = new APIRequest();
            request.setReportAbsPath(jobProperties.getProperty("report_url"));

            try {
                ProcessorUtil.setRequestParameters(jobProperties, request);
            } catch (ProcessingException e) {
                throw e;
            }

           // Failing to create the diagnostic object for the instance job is logged and otherwise
           // ignored; rendering continues without it.
           try {
                // Set the diagnostic object for the request
                SchedulerDiagnosticObject dObj =
                    new SchedulerDiagnosticObject((Integer.parseInt(instanceJobId)));
                if (dObj != null) {
                    Diagnostics.set(dObj);
                }
            } catch (Exception e) {
                ProcessorUtil.logException("BurstingReportProcessor.getReportData",
                    "error setting scheduler diagnostic object as request attribute: INSTANCE_JOB_ID=["+instanceJobId+"]");
            }
            request.setAttribute("_xdo",jobProperties.getProperty("report_url"));
            request.setAttribute("_xf",docContentType);
            request.setAttribute("_xt",template);
            request.setAttribute("_xl",locale);
            request.setAttribute("_xtz",tz);
            request.setAttribute("_xcal",cal);
            request.setAttribute("_xcenc",encoding);
            // The _x attributes pass the report path, format, template, locale, time zone,
            // calendar, encoding, caching flag and the request and job ids to the renderer.
            request.setAttribute("_xcache","true");
            request.setAttribute("_xreqid", instanceJobId);
            request.setAttribute("_xjobid", jobId);

            String layout_string = jobProperties.getProperty("layout_string");
            if(layout_string != null) {
                request.setAttribute("_xxptstring",layout_string);
            }

            // Any runtime Properties already stored on the request under report_runtime_property
            // are extended; otherwise a new set is created. Only non-empty formatting values are
            // added, while the time zone is always set.
            Object dynamicProperties = request.getAttribute("report_runtime_property");
            Properties dp=null;
            if(dynamicProperties != null){
                dp=(Properties)dynamicProperties;
            }
            else
                dp=new Properties();
            if(currency != null && currency.length() > 0) {
                dp.setProperty("xslt._XDODEFCC", currency );
            }
            if(nfSeperators != null && nfSeperators.length() > 0) {
                dp.setProperty("xslt._XDONFSEPARATORS", nfSeperators );
            }
            if(date != null && date.length() > 0) {
                dp.setProperty("xslt._XDODEFDATE", date );
            }
            if(time != null && time.length() > 0) {
                dp.setProperty("xslt._XDODEFTIME", time );
            }
            if(number != null && number.length() > 0) {
                dp.setProperty("xslt._XDODEFNUM", number );
            }
            dp.setProperty("_xtz", tz );

            // For HTML the image and CSS directory is the temp directory plus the output id;
            // zipHtml later checks this same path to decide whether to zip.
            if("html".equalsIgnoreCase (output_format))
            {
                // images and css for html output go into a per-output temp directory
                String htmlImageDir = TemporaryStorage.getTempDirectory() + File.separatorChar + outputId;
                dp.setProperty("html-image-dir",htmlImageDir);
                dp.setProperty("html-css-dir",htmlImageDir);

                File f = new File(htmlImageDir);
                if(!f.exists()){
                    f.mkdirs();
                }
            }
            request.setAttribute("DATA_FILE", data_file);
            request.setAttribute("report_runtime_property",dp);

            // Tells the renderer this is an offline scheduled run and passes the chunking settings
            // unchanged, including nulls.
            request.setAttribute("PROCESSING_MODE", "OFFLINE");

            request.setAttribute("CHUNKING_INDEX", chunkingIndex);
            request.setAttribute("CHUNKING_POS", chunkingPos);
            request.setAttribute("ENABLE_XML_CHUNKS", dataChunkingFlag);

            msg = TableHandler.createDiagnosticMessage("RENDERING_REPORT_DOCUMENT");
            // Updates the output row's status detail before rendering begins.
            handler.updateOutputStatusDetail((int)outputId,msg);
            ProcessorUtil.logStatement("BurstingReportProcessor.renderReport",
                                                   msg+" for INSTANCE_JOB_ID=["+instanceJobId+"]"+
            " JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]");

            CancelableRequest cancelable = new CancelableRequest(request, "Rendering report for job " + jobId + " output " + outputId);

            // The REPORT_RENDER checkpoint is saved together with a CancelableRequest wrapping
            // this request before rendering starts.
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_REPORT_RENDER);
            cpInfo.setJobProperties(jobProperties);
            cpService.check(cpInfo, "CheckpointService.CP_OUTPUT_REPORT_GENERATING", cancelable);

            report.renderScheduledJob(docOut, (InputStream)null, request);

            // Rendering may leave sequence numbers under _xdoetextseq. Each key and value is
            // converted to a string and the map is stored as JSON, for example a key "K1" with
            // value 7 becomes {"K1":"7"}. HTML escaping is turned off so characters such as < and
            // & are kept literally, and the JSON is written to the output properties.
            Hashtable seqNumbers = (java.util.Hashtable )request.getAttribute("_xdoetextseq");
            // Store the EFT sequence numbers in the output properties
            if (seqNumbers != null && !seqNumbers.isEmpty()) {
                Map<String, String> propslst = new HashMap<String, String>();
                Enumeration keys=seqNumbers.keys();
                while(keys.hasMoreElements()) {
                    String key=keys.nextElement().toString();
                    String value = seqNumbers.get(key).toString();
                    if (Logger.isDebugMode()) Logger.log("BurstingReportProcessor:: EFT Sequence map: key=" +key+" value="+ value, 1);
                    propslst.put(key, value);
                }
                if (propslst != null && !propslst.isEmpty()) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Type collectionType = new TypeToken<Map<String, String>>(){}.getType();
                    String seqMapStr = gson.toJson(propslst, collectionType);
                    jobProperties.setProperty("_xdoetextseq", seqMapStr);
                    handler.updateSeqMapToOutputProperties(jobProperties,(int)outputId);
                }
            }

            // Flushing is required because getUCMDocuments and updateConsolidatedTempFileList read
            // the temporary file by path while this stream is still open.
            docOut.flush();

            //in case of PDF format, merge the attachments from UCM into the output
            if("pdf".equalsIgnoreCase(docContentType) || "pdfz".equalsIgnoreCase(docContentType)) {
                getUCMDocuments(docOut, tmpDocFile, tmpFinalOutFile, jobProperties, instanceJobId, jobId, docContentType);
            } else if("text".equalsIgnoreCase(docContentType) || "xlsx".equalsIgnoreCase(docContentType)) {
                updateConsolidatedTempFileList(tmpDocFile, jobProperties, instanceJobId,jobId);
            }

            // When zipHtml returns null, because there is no image directory or it is empty, the
            // plain HTML file stays as the document with content type html.
            if ("html".equalsIgnoreCase(docContentType)) {
                String tmpZipFileName = zipHtml(jobProperties, tmpDocFile, instanceJobId, outputId+"");
                if (tmpZipFileName != null) {
                    tmpDocFilename = tmpZipFileName;
                    docContentType = "zip";
                }
            }

            // Checks for cancellation after all file work and before the success status and
            // checkpoint are written, so a cancelled job never records a finished document.
            if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(instanceJobId) )) {
                throw new JobCancelledException();
            }

            jobProperties.setProperty("document_name", tmpDocFilename);
            jobProperties.setProperty("doc_content_type", docContentType);

            msg = TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL");

            // Stores the final document name and success message on the output row, then saves
            // REPORT_RENDER_DONE with the updated properties, so recovery skips rendering from
            // here on.
            handler.updateOutput(jobProperties, tmpDocFilename, 'R', msg);
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_REPORT_RENDER_DONE);
            cpInfo.setJobProperties(jobProperties);
            cpService.check(cpInfo);
            ProcessorUtil.logStatement("BurstingReportProcessor.renderReport",
                                      msg + "::\n" +
            "[OUTPUT_ID="+outputId+"]\n" +
            "[INSTANCE_JOB_ID="+instanceJobId+"]\n"+
            "[JOB_ID="+jobId+"]\n" +
            "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
            "[TEMPLATE="+template+"]\n" +
            "[OUTPUT_FORMAT="+output_format+"]\n");
            if (event != null) {  event.occurred(); }

        } catch (NoAvailableAreaException e) {
            // For NoAvailableAreaException the temporary document name is still written to the
            // output row before rethrowing; the outer handler then posts the failure.
            if (event != null) { event.errored(e); }
            handler.updateOutputDocument(jobProperties, tmpDocFilename);
            throw e;

        } catch (JobCancelledException e) {
            if (!CheckpointAdminWrapper.get().isBIPTerminating() && event != null) { event.canceled(); }
            throw e;
        } catch (XDOMemoryGuardException e)
        {
            // Memory-guard failures are logged at level 5 and rethrown unchanged; the outer catch
            // posts the failure action.
            msg = "[ReportProcessor]Error rendering document:"+e.getMessage();
            String err = msg +" for "+"[INSTANCE_JOB_ID="+jobProperties.getProperty("instance_job_id")+"]\n"+
                                      "[JOB_ID="+jobProperties.getProperty("jobid")+"]\n"+
                                      "[OUTPUT_ID="+outputId+"]\n"+
                                      "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
                                      "[TEMPLATE="+template+"]\n" +
                                      "[OUTPUT_FORMAT="+output_format+"]\n";
            if (event != null) { event.errored(e); }
            Logger.log(err, 5);
            throw e;
        } catch (DataException e) {
            msg="[ReportProcessor]Error rendering document:"+e.getMessage();
            String err = msg +" for "+"[INSTANCE_JOB_ID="+jobProperties.getProperty("instance_job_id")+"]\n"+
                                      "[JOB_ID="+jobProperties.getProperty("jobid")+"]\n"+
                                      "[OUTPUT_ID="+outputId+"]\n"+
                                      "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
                                      "[TEMPLATE="+template+"]\n" +
                                      "[OUTPUT_FORMAT="+output_format+"]\n";
            Logger.log(err, 4);
            if (event != null) { event.errored(e); }
            throw e;
        } catch (Exception e) {
            // Other failures are logged with full details, but the rethrown ProcessingException
            // carries only a short fixed message.
            msg="[ReportProcessor]Error rendering document";
            String err = msg +" for "+"[INSTANCE_JOB_ID="+jobProperties.getProperty("instance_job_id")+"]\n"+
                                      "[JOB_ID="+jobProperties.getProperty("jobid")+"]\n"+
                                      "[OUTPUT_ID="+outputId+"]\n"+
                                      "[REPORT_URL="+jobProperties.getProperty("report_url")+"]\n"+
                                      "[TEMPLATE="+template+"]\n" +
                                      "[OUTPUT_FORMAT="+output_format+"]\n";
            ProcessorUtil.logException("BurstingReportProcessor.renderReport",err+" ::"+ProcessorUtil.getStackTrace(e));
            if (event != null) { event.errored(e); }
            throw new ProcessingException(msg);
        }
        ProcessorUtil.logProcedure("BurstingReportProcessor.renderReport",
                                                              "end");
    } catch (XDOMemoryGuardException e)
    {
         // Outer handlers post the 'F' document action with a diagnostic message for failures from
         // any step, unless BIP is terminating.
         ProcessorUtil.logException("BurstingReportProcessor.renderReport",
                                                                    e.getMessage());
         msg = TableHandler.createDiagnosticMessage("DOCUMENT_GENERATION_FAILED", TableHandler.getOutputIdString((int)outputId)+e.getMessage());
         if (!CheckpointAdminWrapper.get().isBIPTerminating()){
               cpInfo.setCheckPointSeqNum(0);
               ProcessorUtil.postDocAction(cpInfo, jobProperties, 'F', msg);
         }
            if (event != null) { event.errored(e); }
            throw e;
    } catch (JobCancelledException e) {
            if (!CheckpointAdminWrapper.get().isBIPTerminating() && event != null) { event.canceled(); }
            throw e;
    } catch (DataException e) {
        if (!CheckpointAdminWrapper.get().isBIPTerminating()){
            cpInfo.setCheckPointSeqNum(0);
            ProcessorUtil.postDocAction(cpInfo, jobProperties, 'F', e.getMessage());
        }
        if (event != null) {  event.errored(e); }
        throw e;
    } catch (Exception e) {
        String err = e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("BurstingReportProcessor.renderReport",err);
        msg = TableHandler.createDiagnosticMessage("DOCUMENT_GENERATION_FAILED", TableHandler.getOutputIdString((int)outputId)+e.getMessage()+ProcessorUtil.getStackTrace(e));
        if (!CheckpointAdminWrapper.get().isBIPTerminating()){
            cpInfo.setCheckPointSeqNum(0);
            ProcessorUtil.postDocAction(cpInfo, jobProperties, 'F', msg);
        }
        if (event != null) {  event.errored(e); }
        throw new Exception(err);
    } finally {
        // Runs on every path, including early returns: the document stream is closed and the
        // cached user is released for this run.
        IOUtil.closeOutputStream(docOut);
        JobUserCache.get().releaseUserForThisRun();
    }
    return outputId;
  }

    /**
     * Merges documents named in ATTACHMENT_DOC_ID, a comma-separated list of ids, from the UCM
     * server in ATTACHMENT_UCM_SERVER behind the rendered PDF. The merged result is written into
     * tmpFinalOutFile and then copied back over tmpDocFile. For PDFZ, the PDF inside the zip is
     * merged and a new zip is built with the index files. Without attachment settings or a data
     * source configuration the document is left as rendered. In every case without an exception
     * the document is then added to the consolidated list. Exceptions are logged and not rethrown.
     */
    private void getUCMDocuments(OutputStream docOut, File tmpDocFile, File tmpFinalOutFile, Properties jobProperties,
                                 String instanceJobId, String jobId, String docContentType) {
        String docId = jobProperties.getProperty("ATTACHMENT_DOC_ID");
        String ucmServer = jobProperties.getProperty("ATTACHMENT_UCM_SERVER");
        OutputStream finalOut = null;
        InputStream docIn = null;
        InputStream attachIn = null;
        ZipOutputStream zos = null;
        try {
            finalOut = new BufferedOutputStream(new FileOutputStream(tmpFinalOutFile));
        if ((docId != null && !docId.isEmpty()) && ucmServer != null) {
            if ("pdf".equalsIgnoreCase(docContentType)) {
                // For plain PDF the rendered file itself is the first merge input; for PDFZ this
                // stays null and the PDF is taken from inside the zip instead.
                docIn = new BufferedInputStream(new FileInputStream(tmpDocFile));  //read the rendered output
            }
            DataSourceConfig dsConfig = GlobalContext.getConfigProvider().getDataSourceConfig(true);  //get the data source
            if(dsConfig!=null) {
            UCMDataSource ucmDS = (UCMDataSource)dsConfig.getUCMDataSource(ucmServer);
                WCCConnection conn = null;
                if (ucmDS != null) {
                    // If the named UCM data source is not found, conn stays null and every
                    // attachment id is skipped below, so the result holds only the rendered
                    // document.
                    conn = new WCCConnection(ucmDS.getUrl(), ucmDS.getUsername(), ucmDS.getPassword()); //create new UCM connection
                    ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments",
                                               "[SUBJOB_ID=" + jobId + "] " + "UCM Connection created for : " + ucmServer);
                }
                String idsList = docId;
                String[] idsArr = idsList.split(",");  //split the delimited documentids and create array
                // Slot 0 holds the rendered document, and slots from 1 upward hold attachment
                // streams in the order they are added.
                InputStream[] inputStreams = new InputStream[idsArr.length + 1];
                inputStreams[0] = docIn;
                int index = 1;
                /** Create PDF Merger object to Map Attachment Documents */
                PDFMerger pdfMerger = new PDFMerger(finalOut);
                String docFileName =  null;
                if ("pdfz".equalsIgnoreCase(docContentType)) {
                    Logger.log("BurstingReportProcessor.getUCMDocuments", "[SUBJOB_ID=" + jobId + "] " +
                                                               "PDFZ output attachment merging begins ", 1);
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(tmpDocFile);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();  //get the pdfz Doc entry
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();  //read each element
                            String name = entry.getName();
                            // Each entry whose name ends in ".pdf" is added to the merger, and the
                            // last one found gives the name used for the merged PDF in the new
                            // zip.
                            if (name != null && name.endsWith(".pdf")) {
                                docFileName = name;
                                InputStream zipFileEntry = zipFile.getInputStream(entry);
                                if (zipFileEntry != null) {
                                    Logger.log("BurstingReportProcessor.getUCMDocuments",
                                               "[SUBJOB_ID=" + jobId + "] " + "PDFZ output: Found PDF in Zip file: " +
                                               name, 1);
                                    pdfMerger.addDocument(zipFile.getInputStream(entry));  //add the pdfz Doc into the PDF Merger object
                                }
                            }
                        }
                    } catch (Exception ex) {
                        String err = "[SUBJOB_ID=" + jobId + "] " + ex.getMessage() + "::" + ProcessorUtil.getStackTrace(ex);
                        ProcessorUtil.logException("BurstingReportProcessor.getUCMDocuments", err);
                        Logger.log("BurstingReportProcessor.getUCMDocuments:: Extraction of PDFZ: " + ex, 4);
                    } finally {
                        if (zipFile != null) {
                            zipFile.close();
                        }
                    }
                } else {
                    pdfMerger.addDocument(inputStreams[0]);  //add the rendered pdf stream into the PDF merger
                }
                // Ids are trimmed; empty ids are skipped. Only attachments whose content type
                // contains "pdf" are downloaded and merged, while other types are only logged. A
                // failure on one id is logged and the loop moves on to the next.
                for (int i = 0; i < idsArr.length; i++) {
                    if (idsArr[i] != null && !idsArr[i].isEmpty() && conn != null) {
                        File tmpAttachFile = StorageManager.getFile(instanceJobId);
                        try {
                            String contentType = conn.getDocFormat(idsArr[i].trim());  //get the document type
                            Logger.log("BurstingReportProcessor.getUCMDocuments",
                                       "[SUBJOB_ID=" + jobId + "] " + "Content type for Doc ID:" + idsArr[i].trim() +
                                       " " + contentType, 1);
                            if (contentType != null && contentType.contains("pdf")) {
                                conn.getDocStreamWithContentType(idsArr[i].trim(),
                                                                 new FileOutputStream(tmpAttachFile));  //copy the doc stream to the file
                                inputStreams[index] = new FileInputStream(tmpAttachFile);
                                pdfMerger.addDocument(inputStreams[index]);  //add the pdf file into the merger
                                index++;
                            } else if(contentType != null && !contentType.contains("pdf")) {  //other rtf, xslx, etc
                                Logger.log("[SUBJOB_ID=" + jobId + "] " + "[UCM Document ID:" + idsArr[i].trim() +
                                           "] Document content type '" + contentType +
                                           "' is not supported yet.", 1);
                            }
                        } catch (Exception e) {
                            Logger.log("BurstingReportProcessor.getUCMDocuments",
                                       "[SUBJOB_ID=" + jobId + "] " + "Exception while fetching UCM attachment for Doc ID:" +
                                       idsArr[i].trim(), 1);
                            String err =
                                "[SUBJOB_ID=" + jobId + "] " + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
                            ProcessorUtil.logException("BurstingReportProcessor.getUCMDocuments", err);
                            Logger.log("Get UCM Documents: " + e, 4);
                        } finally {
                            Logger.log("BurstingReportProcessor.getUCMDocuments",
                                       "Deleting file: " + tmpAttachFile, 1);
                            // The downloaded attachment file is deleted after each id, whether or
                            // not it was merged.
                            StorageManager.deleteFile(tmpAttachFile);
                            // Closes the most recently opened attachment stream; index only
                            // advances for PDF attachments, and with index 1 no attachment stream
                            // has been opened yet.
                            if (index > 1) {
                                IOUtil.closeInputStream(inputStreams[index - 1]);
                            }
                        }
                    }
                }
                finalOut.flush();
                Logger.log("BurstingReportProcessor.getUCMDocuments",
                           "[JOB_ID=" + instanceJobId + "] " + "Current pages in PDF Merger " +
                           pdfMerger.getCurrentNumberOfPages(), 1);
                // Closing the merger completes the merged PDF in tmpFinalOutFile before it is
                // copied or zipped.
                pdfMerger.close();
                if ("pdfz".equalsIgnoreCase(docContentType)) {
                    /* PDFz Merge Output contains
                    * 1. <id>index.html,
                    * 2. <id>index.xml &
                    * 3. a contained <id>.pdf
                    *
                    * Create a zip file:
                    * 1) Add the merged pdf file as zip entry named as in the pdfz file
                    * 2) add the index.html read from the pdfz file
                    * 3) add the index.xml  read from the pdfz file
                    */
                    File tmpFinalOutZipFile = StorageManager.getFile(instanceJobId);  //create a temp file of zip type
                    zos = new ZipOutputStream(new FileOutputStream(tmpFinalOutZipFile));
                    FileInputStream mergedDocIn = null;
                    if (docFileName == null || docFileName.isEmpty()) {
                        // Used when the original zip had no entry ending in ".pdf".
                        docFileName = "Doc0001.pdf";
                    }
                    zos.putNextEntry(new ZipEntry(docFileName));  //add doc to the zip file
                    try {
                        ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","PDFZ output: Writing merged PDF file to PDFZ " + docFileName);
                        mergedDocIn = new FileInputStream(tmpFinalOutFile);  //read the created merged file
                        ProcessorUtil.readWrite(mergedDocIn, zos);  //write it into the zip file, in the appropriate item
                        ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","PDFZ output: Wrote merged PDF file to PDFZ " + docFileName);

                    } catch (Exception e) {
                        String err = "[SUBJOB_ID=" + jobId + "] " + "PDFZ: Error while copying merged document to zip file" +
                                     e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("BurstingReportProcessor.getUCMDocuments", err);
                        Logger.log("getUCMDocuments: " + err, 4);
                    } finally {
                        zos.closeEntry();
                        IOUtil.closeInputStream(mergedDocIn);
                    }
                    //now copy over the index documents from the original pdfz
                    // tmpDocFile == original
                    // tmpFinalOutFile == merged
                    ZipFile zipFile = new ZipFile(tmpDocFile);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        String name = entry.getName();
                        //Copy doc index
                        XMLInputFactory inFactory = XMLInputFactory.newInstance();
                        // External entities are disabled for the XML read from the zip entries.
                        inFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
                        XMLOutputFactory factory = XMLOutputFactory.newInstance();
                        XMLEventFactory eventFactory = XMLEventFactory.newInstance();
                        // This test must come before the "index.xml" test, since "docindex.xml"
                        // also ends with "index.xml"; in the other order the page counts would
                        // never be rewritten.
                        if (name != null && name.endsWith("docindex.xml")) {
                            zos.putNextEntry(new ZipEntry(name));
                            XMLEventReader eventReader =
                                inFactory.createXMLEventReader(zipFile.getInputStream(entry));
                            XMLEventWriter writer = factory.createXMLEventWriter(zos);
                            ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","PDFZ output: Writing docindex file to PDFZ " + name);

                            while (eventReader.hasNext()) {
                                // read the docindex.xml file from entry - replace totalpages and end_page values with the merged page count
                                XMLEvent event = eventReader.nextEvent();
                                writer.add(event);
                                //<totalpages> or <end_page>
                                if (event.getEventType() == XMLStreamConstants.START_ELEMENT && ("end_page".equals(event.asStartElement().getName().getLocalPart())||"totalpages".equals(event.asStartElement().getName().getLocalPart()))) {
                                    XMLEvent chars = eventReader.nextEvent();
                                    if (chars.isCharacters()) {
                                        int pages = PDFUtility.getNumberOfPages(tmpFinalOutFile.getAbsolutePath());
                                        ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","PDFZ output: Updating docindex file to PDFZ. Pages: " + pages);
                                        writer.add(eventFactory.createCharacters(pages+""));
                                    }

                                }
                            }
                            writer.flush();
                            zos.closeEntry();
                        }

                        //Copy entries as is
                        else if (name != null && name.endsWith("index.xml")) {
                            zos.putNextEntry(new ZipEntry(name));
                            XMLEventReader eventReader =
                                inFactory.createXMLEventReader(zipFile.getInputStream(entry));
                            XMLEventWriter writer = factory.createXMLEventWriter(zos);
                            ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","[SUBJOB_ID=" + jobId + "] " + "Writing index.xml entry " + name);
                            while (eventReader.hasNext()) {
                                XMLEvent event = eventReader.nextEvent();
                                writer.add(event);
                            }

                            writer.flush();
                            zos.closeEntry();
                        }
                        //Copy html index
                        if (name != null && name.endsWith("index.html")) {
                            zos.putNextEntry(new ZipEntry(name));
                            InputStream entryIs = null;
                            try {
                                entryIs = zipFile.getInputStream(entry);
                                ProcessorUtil.readWrite(entryIs, zos);
                                ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","[SUBJOB_ID=" + jobId + "] " + "Writing index.html for PDFZ output : " + name);
                            } catch (Exception e) {
                                String err = "[SUBJOB_ID=" + jobId + "] " + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
                                ProcessorUtil.logException("BurstingReportProcessor.getUCMDocuments", err);
                                Logger.log("getUCMDocument: " + e, 4);
                            } finally {
                                zos.closeEntry();
                                IOUtil.closeInputStream(entryIs);
                            }
                        }
                    }

                    zos.flush();
                    zos.close();
                    zipFile.close();
                    //now copy the new zipped content into the temp file
                    ProcessorUtil.logStatement("BurstingReportProcessor.getUCMDocuments","[SUBJOB_ID=" + jobId + "] " + "Copying final PDFZ output");
                    // The rebuilt zip replaces the original document file, so the caller's
                    // document path stays the same.
                    IOUtil.copyFile(tmpFinalOutZipFile, tmpDocFile);  //copy the zip file to the doc file

                } else {

                    IOUtil.copyFile(tmpFinalOutFile, tmpDocFile);   //for PDF Type

                }

            }

        }

        updateConsolidatedTempFileList(tmpDocFile, jobProperties, instanceJobId, jobId);  //add the document to the consolidated output

    } catch (Exception e) {
        String err = "[SUBJOB_ID=" + jobId + "] " + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("BurstingReportProcessor.getUCMDocuments", err);
        Logger.log("Get UCM Documents: " + e, 4);
    } finally {
        IOUtil.closeInputStream(attachIn);
        IOUtil.closeInputStream(docIn);
        IOUtil.closeOutputStream(finalOut);
        IOUtil.closeOutputStream(zos);
    }
    }

  /**
   * For consolidated output, copies the finished document into a new temporary file for the
   * instance job. It then appends a line of the form "jobId::path" to the shared list file named
   * in CONS_ATTACH_TEMP_FILES_LIST, using instanceJobId as the lock key, for example
   * "1234::/tmp/abc". Does nothing unless is_consolidated_output is "true". Exceptions are logged
   * and swallowed.
   */
  private void updateConsolidatedTempFileList(File tmpDocFile, Properties jobProperties, String instanceJobId, String jobId) {
      RandomAccessFile raf = null;
      FileChannel fc = null;
      FileLock fl = null;
      try{
          if ("true".equalsIgnoreCase(jobProperties.getProperty("is_consolidated_output",""))){
              ProcessorUtil.logStatement("BurstingReportProcessor.updateConsolidatedTempFileList",
              "[SUBJOB_ID="+jobId+"] " + "Adding to consolidated output for job " + instanceJobId);
              File tmpOutFileCopy = StorageManager.getFile(instanceJobId);
              IOUtil.copyFile(tmpDocFile, tmpOutFileCopy);

              String constTempFilesList = jobProperties.getProperty("CONS_ATTACH_TEMP_FILES_LIST");
              if (!constTempFilesList.isEmpty() && constTempFilesList.length() > 0){
                  // The identity hash of the instance job id string is logged as the lock value,
                  // so concurrent appenders can be matched in the logs.
                  ProcessorUtil.logEvent("BurstingReportProcessor.updateConsolidatedTempFileList","INSTANCE_JOB_ID=["+instanceJobId+"] JOB_ID=["+jobId+"] using [LOCK="+System.identityHashCode(instanceJobId)+"].");
                  ProcessorUtil.appendToSharedFileWithLock(constTempFilesList, jobId+"::"+tmpOutFileCopy.getAbsolutePath()+"\n",instanceJobId);
              }
          }
      } catch (Exception e) {
          String err = e.getMessage()+"::"+ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("BurstingReportProcessor.updateConsolidatedTempFileList", err);
          Logger.log(e);
      } finally {
          if (fl != null) try { fl.release(); } catch (Exception e) {}
          if (fc != null) try { fc.close(); } catch (Exception e) {}
          if (raf != null) try { raf.close(); } catch (Exception e) {}
      }
  }

  /**
   * Returns the output record id for this run. Unless recovery is already at or past
   * CHECKPOINT_REPORT_INSERT_OUTPUT, it inserts a new output row, stores the id in output_id and
   * as the checkpoint key, and saves that checkpoint. In recovery the stored output_id is reused;
   * if it is missing or empty, 0 is returned. Either way a cancelled instance job ends in
   * JobCancelledException.
   */
  private long getOutputId(TableHandler handler, Properties jobProperties,
                           String instanceJobId, String jobId,
                           CheckpointInfo cpInfo, int cpRecoveryID) throws Exception
  {
    long outputId = 0L;
    String msg = "[ReportProcessor]Start processing report";

    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();

    int checkPointSeqNum = CheckpointService.CHECKPOINT_REPORT_INSERT_OUTPUT;

    if (cpRecoveryID < checkPointSeqNum) {
      outputId = handler.insertOutput(jobProperties, "", 'R', TableHandler.createDiagnosticMessage("IN_REPORT_PROCESSOR"));

      ProcessorUtil.logStatement("BurstingReportProcessor.getOutputId",msg+" for INSTANCE_JOB_ID=["+instanceJobId+"]"+ " JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]");
      jobProperties.setProperty("output_id", outputId+"");
      cpInfo.setKeyId(outputId);
      cpInfo.setCheckPointSeqNum(checkPointSeqNum);
      cpInfo.setJobProperties(jobProperties);
      cpService.check(cpInfo);

    } else { //in recovery and records already generated, using orig.outputid
      String outputIdStr = jobProperties.getProperty("output_id");
      if (outputIdStr != null && outputIdStr.length() > 0) {
        outputId = Long.parseLong(outputIdStr);
        ProcessorUtil.logStatement("BurstingReportProcessor.getOutputId","In recovery, output record already generated for INSTANCE_JOB_ID=["+instanceJobId+"]"+
        " JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]. Skipping this step.");
      }
    }

    if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(instanceJobId) )) {
      throw new JobCancelledException();
    }

    return outputId;
  }

  /**
   * Sends one queue message per delivery channel of this output, taking channels from the end of
   * the list. Each send is followed by a checkpoint holding the full original channel list and the
   * processed count. If there are no real deliveries, or chunking is on, the output is marked
   * successful instead. Any failure posts the 'F' delivery action for each delivery not yet sent,
   * unless BIP is terminating, and is rethrown as ProcessingException.
   */
  @SuppressWarnings("unchecked")
  private void sendToDeliveryQueue(Properties jobProperties, long outputId, String instanceJobId, String jobId,
    CheckpointInfo cpInfo, int cpRecoveryID)
  throws Exception
  {
    int deliveryId = -1;
    List deliveryList = null;
    List deliveryListOrg = null;
    int deliveryListSize = 0;
    Integer deliveriesProcessed = 0;
    String msg = "";
    boolean bRecoveryInProgress = false;
    Properties cpSpecificProps = cpInfo.getCPSpecificProperties();

    if (cpSpecificProps == null){
        cpSpecificProps = new Properties();
    }
    Integer delsTotal = 0;
    Integer delsProcessed = 0;
    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();

    try {

      // A checkpoint beyond SEND_DELIVERY means all deliveries were queued earlier, so nothing is
      // sent again.
      if (cpRecoveryID > CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY) {
        ProcessorUtil.logStatement("BurstingReportProcessor.sendToDeliveryQueue",
          "In recovery, deliveries have already been sent for INSTANCE_JOB_ID=["+instanceJobId+"] "+
          "JOB_ID=["+jobId+"] OUTPUT_ID=["+outputId+"]. Skipping this step.");
          return;
      } else if (cpRecoveryID == CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY) {
        bRecoveryInProgress = true;  // reset to false as soon as the processed deliveries are skipped
        if (cpSpecificProps != null){
          String propStr = cpSpecificProps.getProperty("num_of_dels");
          delsTotal = propStr == null ? 0 : Integer.parseInt(propStr);

          propStr = cpSpecificProps.getProperty("processed_dels");
          delsProcessed = propStr == null ? 0 : Integer.parseInt(propStr);
        }
      }

      // Obtaining deliveries info from JMS message
      deliveryList = (List) jobProperties.remove("del_channels");
      if (deliveryList != null) {
        deliveryListOrg = new ArrayList(deliveryList);
        if (bRecoveryInProgress){ // recovery: REMOVE PROCESSED DeliveryChannel objs (leaving Unprocessed DeliveryChannel objs)
          bRecoveryInProgress = false;
          // Sending goes from the last index downward, so sent channels are the last ones. With
          // num_of_dels 4 and processed_dels 2, indexes 3 and 2 are removed, leaving indexes 0 and
          // 1 to send.
          for (int count = delsProcessed, i = delsTotal-1; count > 0; count--, i--){
            deliveryList.remove(i);
          }
          deliveryListSize = deliveryList.size();
        } else { // not in recovery: CAPTURE # of dels
          deliveryListSize = deliveryList.size();
          // Saved with the first checkpoint so recovery knows where the processed channels start.
          cpSpecificProps.setProperty("num_of_dels", deliveryListSize+"");
        }
      }

      boolean chunkingOpt = "true".equals(jobProperties.getProperty("is_chunking", "false"));
      // Only the first channel is checked by hasDeliveries; when it is DB, or when chunking is on,
      // nothing is queued here.
      if (!chunkingOpt && hasDeliveries(deliveryListOrg)) {

        // traversing backwards, so the index stays valid during recovery
        int i = deliveryListSize - 1;
        SendMessageOptions options = ProcessorUtil.setJMSMessagePriority(null, jobProperties, false);
        while( i >= 0){

          DeliveryChannel channel = (DeliveryChannel)deliveryList.get(i);
          // Each channel writes its settings, including DEL_CHANNEL, into the shared job
          // properties before they are sent, so every message carries one channel's values.
          channel.addDeliveryInfoToProperties(jobProperties);
          String delChannel = jobProperties.getProperty("DEL_CHANNEL");

          // WCC metadata is only sent outside the cloud, for metadata-enabled WCC servers,
          // when d_wccd_custom_metadata is 'on'
          boolean isCloudBIP = "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
          String[] metadataEnabledWccServers = WCCProcessor.getMetadataEnabledWccServers();
          boolean metadataEnabled = false;
          for(String wccHost : metadataEnabledWccServers) {
              if(wccHost.equals(jobProperties.getProperty("d_wccd_server"))) {
                  metadataEnabled = true;
              }
          }
          // WCC custom metadata is parsed from the document only outside the cloud, when metadata
          // keys are present, d_wccd_custom_metadata is "on" and d_wccd_server is in the
          // metadata-enabled list. The parsed values are saved to the output's properties.
          if (!isCloudBIP && "WCC".equalsIgnoreCase(delChannel) && DeliveryMetadataUtil.hasMetadataKeys(jobProperties) && "on".equals(jobProperties.getProperty("d_wccd_custom_metadata")) && metadataEnabled ) {
              //Parse metadata XML and fetch the values from output document
              DeliveryMetadataUtil.parseXMLForMetadataValues(jobProperties);
              TableHandler handler = new TableHandler();
              handler.updateOutputPropeties(jobProperties, (int)outputId);
          }
          try{
            JMSContext.DeliveryQueue delQueue = JMSContext.get().getDeliveryQueueByChannel(delChannel);
            // A channel without a configured delivery queue is treated as unsupported and fails
            // the whole send step.
            if (delQueue != null && delQueue.getQueue() != null) {
              ProcessorUtil.logStatement("BurstingReportProcessor.sendToDeliveryQueue",
                                         "Sending to delivery queue...\n"+
              "[INSTANCE_JOB_ID="+instanceJobId+"]\n" +
              "[JOB_ID="+jobId+"]\n" +
              "[OUTPUT_ID="+outputId+"]\n"+
              "[PRIORITY="+options.getPriority()+"]\n");

              // Checked just before each send, so no new queue message is sent once BIP starts
              // terminating.
              if (CheckpointAdminWrapper.get().isBIPTerminating()){
                throw new ProcessingException("Aborting attempt to send JMS Message. BIP is in process of terminating.");
              }

              JMSClient jmsClient = JMSWrapper.get().getClient("jmsclient_producer");
              jmsClient.sendMessage(delQueue.getQueue(), JMS_QUEUE, jobProperties, null);

              ProcessorUtil.logStatement("BurstingReportProcessor.sendToDeliveryQueue",
                                         "Completed sending message to delivery queue."+"[DELIVERY_ID="+deliveryId+"]");
            } else {
                String err = "Unsupported delivery channel:"+delChannel;
                ProcessorUtil.logException("BurstingReportProcessor.sendToDeliveryQueue",err);

                err = TableHandler.createDiagnosticMessage("UNSUPPORTED_DELIVERY_CHANNEL", delChannel);
                throw new ProcessingException(err);
            }
            // Removing the sent channel keeps deliveryList holding only unsent channels, which the
            // outer handler relies on when posting failures.
            deliveryList.remove(i);
            deliveriesProcessed += 1;
            cpSpecificProps.setProperty("processed_dels", deliveriesProcessed.toString());
            cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY);

            // store the full delivery list with the checkpoint, recovery skips the processed ones by count
            jobProperties.put("del_channels",deliveryListOrg);
            cpInfo.setJobProperties(jobProperties);
            cpInfo.setCPSpecificProperties(cpSpecificProps);
            cpService.check(cpInfo);
            jobProperties.remove("del_channels");
            i--;

          } catch(Exception e) {
            String err = "Error sending job to delivery queue";

            msg = err+"\n"+
            "[INSTANCE_JOB_ID="+instanceJobId+"]\n" +
            "[JOB_ID="+jobId+"]\n" +
            "[OUTPUT_ID="+outputId+"]\n" +
            "[JOB_PROPERTIES="+jobProperties+"]\n" +
            e.getMessage() + "\n" +
            ProcessorUtil.getStackTrace(e);

            ProcessorUtil.logException("BurstingReportProcessor.sendToDeliveryQueue",msg+" ::"+ProcessorUtil.getStackTrace(e));

            //throw exception only, deliveries are failed in outer Exception handler
            throw new ProcessingException(err);
          }

        } //end while loop through deliveryList

      } else {
           // With chunking on, the full channel list is put back into the properties before the
           // 'S' document action is posted.
           if (chunkingOpt) {
               jobProperties.put("del_channels", deliveryListOrg);
           }

          ProcessorUtil.logStatement("BurstingReportProcessor.sendToDeliveryQueue",
                                     "There is no delivery information for this output::"+
        "[OUTPUT_ID="+outputId+"]"+
        "[INSTANCE_JOB_ID="+instanceJobId+"]"+
        "[JOB_ID="+jobId+"]");

          msg = TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL");
          // No deliveries to queue here, so the checkpoint number is reset to 0 and the output is
          // closed with the success action.
          cpInfo.setCheckPointSeqNum(0);
          ProcessorUtil.postDocAction(cpInfo, jobProperties, 'S', msg);

      }
    } catch (Exception e) {
        String err = "Delivery failed:"+e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("BurstingReportProcessor.sendToDeliveryQueue",err);
        // One failed delivery action is posted per channel still in deliveryList; errors while
        // posting them are ignored so the original failure is what gets rethrown.
        if (hasDeliveries(deliveryList) && !CheckpointAdminWrapper.get().isBIPTerminating()) {
          for (int j = 0; j < deliveryList.size(); j++) {
              msg = TableHandler.createDiagnosticMessage("DOCUMENT_DELIVERY_FAILED",
                                                                               e.getMessage() + ProcessorUtil.getStackTrace(e));
            try {
                 ProcessorUtil.postDeliveryAction(cpInfo,jobProperties,
                                                  'F',
                                                  msg);
            } catch (Exception postExc) {
            }
          }
        }
        throw new ProcessingException(err);
    }
  }

  /**
   * Zips an HTML document with the images rendered into the temp directory named after the output
   * id, and returns the zip's path. It returns null when that directory is missing or empty, and
   * the caller then keeps the plain HTML. The jobId parameter receives the instance job id, which
   * picks the storage area for the zip file.
   */
  private String zipHtml(Properties jobProperties, File htmlDocFile, String jobId, String outputId) throws Exception{
      String zipFileName=null;
      InputStream isHtmlDoc = null;
      BufferedOutputStream zipOut = null;
      String htmlImageDir=TemporaryStorage.getTempDirectory()+File.separator+outputId;
      File htmlImageDirFile = new File(htmlImageDir);
      if (htmlImageDirFile.exists() && htmlImageDirFile.list().length > 0){
          // zip the html document together with its images
          File zipFile = null;
          try {
              zipFile = StorageManager.getFile(jobId);
              zipFileName = zipFile.getAbsolutePath();
          } catch(IOException e) {
              String err="Error creating temp document file in folder ["+
                  StorageManager.getSharedTempDirectory()+"]::"+
              ProcessorUtil.getStackTrace(e);
              throw new ProcessingException(err);
          }
          try{
              zipOut = new BufferedOutputStream(new FileOutputStream(zipFile));
              String reportUrl=jobProperties.getProperty("report_url");
              String htmlName=null;
              // For a report URL ending in ".xdo", the HTML entry is named after the decoded last
              // path segment; for example "/Shared/My%20Report.xdo" gives "My Report.html". Any
              // other URL gives "index.html".
              if (reportUrl!=null && reportUrl!=null && reportUrl.endsWith(".xdo")){
                  reportUrl= URLDecoder.decode(reportUrl.trim(), "UTF-8");
                  htmlName = reportUrl.substring(reportUrl.lastIndexOf("/")+1);
                  htmlName = htmlName.substring(0,htmlName.length()-4)+".html";
              }
              if (htmlName == null) { htmlName = "index.html"; }
              isHtmlDoc = new BufferedInputStream(new FileInputStream(htmlDocFile));
              DeliveryUtil.zipHtmlWithImagesFromDir(htmlName, isHtmlDoc, zipOut,htmlImageDirFile);
          }finally{
              IOUtil.closeOutputStream(zipOut);
              IOUtil.closeInputStream(isHtmlDoc);
          }
      }

      return zipFileName;
  }


  /**
   * Returns false for a null or empty list, or when the first element is not a DeliveryChannel,
   * has a null channel name, or is the "DB" channel, ignoring case. Only the first element is
   * examined, so a list starting with "DB" counts as having no deliveries whatever follows.
   */
  private boolean hasDeliveries(List deliveryList) {
    boolean bHasDeliveries = true;
    if ((deliveryList == null) ||
        (deliveryList.size() == 0) ||
        (!((deliveryList.get(0) instanceof DeliveryChannel) &&
            (((DeliveryChannel)deliveryList.get(0)).getDeliveryChannel() != null) &&
            (!((DeliveryChannel)deliveryList.get(0)).getDeliveryChannel().equalsIgnoreCase("DB"))))) {
         bHasDeliveries = false;
    }

    return bHasDeliveries;
  }
}
