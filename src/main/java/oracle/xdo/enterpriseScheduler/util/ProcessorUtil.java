/*
 * Static helpers that carry a scheduled job from finished deliveries up to the end of the job.
 * When a delivery, a document or a data file finishes, the matching post*Action method records its
 * status and counts it in a shared counter properties file. Once the counter shows every sibling
 * is done, it calls the next level up: delivery, then document, then data, then endJobAction.
 * endJobAction rolls up the job status, sends a notification, reports to ESS and deletes the job's
 * temporary files. Counter updates run under a per-job, per-file monitor kept in a static map plus
 * a FileLock from the config provider, and calls given checkpoint info record checkpoints so a
 * recovering job can skip finished steps or re-read a counter without counting twice. Other
 * helpers merge per-document files into a consolidated PDF, text, XLSX or PDFZ output, move report
 * parameters between JSON and request form, set JMS priorities and read the maintenance flag.
 */
package oracle.xdo.enterpriseScheduler.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.events.XMLEvent;

import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.dms.context.ExecutionContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.pdf.util.PDFMerger;
import oracle.xdo.common.util.TextMerger;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.bursting.JobUserCache;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannelFactory;
import oracle.xdo.enterpriseScheduler.delivery.NotificationHandler;
import oracle.xdo.enterpriseScheduler.delivery.WCCProcessor;
import oracle.xdo.enterpriseScheduler.ess.EssRequestProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.monitor.StatusMonitor;
import oracle.xdo.excel.util.XLSXMerger;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ScheduledRequestEndEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.ScheduleDataStatus;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedDelivery;
import oracle.xdo.servlet.util.IOUtil;

import org.w3c.dom.Document;

/**
 * Implementing Constants and JMSConstants brings their constants in unqualified; JMS_QUEUE, passed
 * when sending delivery messages, is not declared in this class, so it comes from one of them.
 * Every member is static and no instance is created here.
 */
public class ProcessorUtil implements Constants, JMSConstants {

  /*---------------------------------------------------------------------------
   * Private variables
   *---------------------------------------------------------------------------*/
  private static final Map<String, Map<String, Object>> counterFileLocks = new HashMap<String, Map<String, Object>>();
  private static final int LOCK_WAIT_INTERVAL_IN_MILLISEC = 5;
  private static final int LOCK_WAIT_LIMIT = 300000;

  private static final boolean bDebugMode = false;

  /**
   * isLcmMainteenceFlagOn compares the maintenance-mode value with this text ignoring case; it is
   * the only value that turns the flag on, so WARNING, DISABLED, null or any other text reads as
   * off.
   */
  public static final String LCM_MAINTENANCE_ENABLED = "ENABLED";
  private static final String LCM_MAINTENANCE_WARNING = "WARNING";
  public static final String LCM_MAINTENANCE_DISABLED = "DISABLED";

  /*---------------------------------------------------------------------------
   * Helper methods
   *---------------------------------------------------------------------------*/

  public static String setContentType(String outputFormat)
  {
      // Starts empty, so a null or unrecognised format name falls through every branch and the
      // method returns the empty string; the literal-first equalsIgnoreCase calls keep a null
      // argument from throwing.
      String contentType = "";
      if ("pdf".equalsIgnoreCase(outputFormat))
      {
        contentType = "application/pdf";
      }
      else if ("html".equalsIgnoreCase(outputFormat))
      {
        contentType = "text/html";
      }
      else if ("excel".equalsIgnoreCase(outputFormat) ||
               "excel2000".equalsIgnoreCase(outputFormat))
      {
        // Both excel and excel2000 map to the same type, matching the excel2000 name that
        // getSupportedOutputFormat produces from "Excel 2000".
        contentType = "application/vnd.ms-excel";
      }
      else if ("rtf".equalsIgnoreCase(outputFormat))
      {
        contentType = "application/rtf";
      }
      else if ("xml".equalsIgnoreCase(outputFormat))
      {
        contentType = "text/xml";
      }
      else if ("ppt".equalsIgnoreCase(outputFormat))
      {
        contentType = "application/vnd.ms-powerpoint";
      }
      else if ("Flash".equalsIgnoreCase(outputFormat))
      {
        // The match ignores case, so the "Flash" spelling that getSupportedOutputFormat returns
        // and a lower-case "flash" both land here.
        contentType = "application/x-shockwave-flash";
      }
      else if ("csv".equalsIgnoreCase(outputFormat))
      {
        contentType = "application/csv";
      }
      else if ("data".equalsIgnoreCase(outputFormat))
      {
        // The data format is XML, so it shares the xml content type.
        contentType = "text/xml";
      }
      else if ("mhtml".equalsIgnoreCase(outputFormat))
      {
        contentType = "text/mhtml";
      }
      else if ("text".equalsIgnoreCase(outputFormat))
      {
        contentType = "text/plain";
      }
      return contentType;
  }


  private static Document parseXmlDom(String name) throws Exception
  {
    Document document = null;
    try
    {
      //Obtain an instance of a factory that can give us a document builder
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(true);  //We want to validate the document using DTD specified in the file.

      //Using factory get an instance of document builder
      DocumentBuilder builder = factory.newDocumentBuilder();

      //parse the File using the parse method and populate the document object.
      document = builder.parse(new File(name));
      return document;
    }
    catch (Exception e)
    {
      Logger.log("Fail to parse jmsConfig file:" + name + e, 4);
      throw e;
    }
  }


  /**
   * Joins the message, "::", a newline, the throwable's message, "::", a newline and its stack
   * trace from ExceptionUtil; a null throwable returns the message unchanged.
   */
  public static String errorMessageForLog(String message, Throwable t)
  {
      if(t != null)
      {
            return message + "::\n"+ t.getMessage() + "::\n" + getStackTrace(t);
      }
      return message;
  }

  /**
   * Logs at level 4 with no isEnabled check, so this text is always handed to the Logger; the
   * '!!!!!!!' markers on both sides set these lines apart from the '=' prefixed lines of the other
   * helpers.
   */
  public static void logException(String where, String message)
  {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append(" !!!!!!! " + where);
      logBuffer.append(" :: ");
      logBuffer.append(message);
      logBuffer.append(" !!!!!!! ");
      Logger.log(logBuffer.toString(), 4);
  }

  public static void logEvent(String where, String message)
  {
    // The buffer is built only when level 3 is enabled, so a disabled level costs no string
    // concatenation; the other logging helpers use the same guard at levels 1 and 2.
    if(Logger.isEnabled(3))
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" ===== " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          Logger.log(logBuffer.toString(), 3);
    }
  }

  public static void logProcedure(String where, String message)
  {
    if(Logger.isEnabled(2))
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" == " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          Logger.log(logBuffer.toString(), 2);
    }
  }

  public static void logStatement(String where, String message)
  {
    // The result of isEnabled for level 1 is read once and kept in bLogging for the message that
    // follows.
    boolean bLogging = Logger.isEnabled(1);
    if(bLogging)
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" ======== " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          if(bLogging)
              Logger.log(logBuffer.toString(), 1);
    }
  }

  /**
   * Same as the two-argument form but passes obj to the Logger overload that takes an object, with
   * a longer '=' prefix so the two forms can be told apart in the log.
   */
  public static void logStatement(Object obj, String where, String message)
  {
    if(Logger.isEnabled(1))
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" ========== " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          Logger.log(obj, logBuffer.toString(), 1);
    }
  }

  /**
   * Level 2 counterpart of the object-taking logStatement, guarded the same way so the buffer is
   * built only when that level is on.
   */
  public static void logProcedure(Object obj, String where, String message)
  {
    if(Logger.isEnabled(2))
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" ==== " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          Logger.log(obj, logBuffer.toString(), 2);
    }
  }

  /**
   * Level 3 counterpart of the object-taking helpers; obj goes to the Logger overload along with
   * the prefixed text.
   */
  public static void logEvent(Object obj, String where, String message)
  {
    if(Logger.isEnabled(3))
    {
          StringBuffer logBuffer = new StringBuffer();
          logBuffer.append(" ======== " + where);
          logBuffer.append(" :: ");
          logBuffer.append(message);
          Logger.log(obj, logBuffer.toString(), 3);
    }
  }

  /**
   * Reads a counter properties file through the config provider under the caller's FileLock. The
   * result is never null: a missing file or a read error is logged at level 4 and an empty or
   * partly loaded Properties comes back, so callers must treat an empty result as failure, as
   * processCounter does.
   */
  public static Properties getCounterProps(String absPath, FileLock fl)
  {
      InputStream in = null;
      Properties counterProps = new Properties();
      try
      {
          in = GlobalContext.getConfigProvider().getTempInputStream(absPath, fl);
          counterProps.load(in);
      }
      catch(FileNotFoundException e){
          Logger.log("Temp counter file does not exist." + e.getMessage(), 4);
          in = null;
      }
      catch(Exception e)
      {
          Logger.log("Read temp counter file failed: " + e.getMessage(), 4);
      }
      finally
      {
          IOUtil.closeInputStream(in);
      }
      return counterProps;
  }

  /**
   * Serialises the counter into memory with the header comment "temp file counter", then hands the
   * bytes to the config provider to write under the same FileLock the caller read with, so
   * processCounter's read and write share one lock. Errors are only logged; the caller is not told
   * a write failed.
   */
  private static void writeCounterProps(Properties counterProps, String absPath, FileLock fl)
  {
      ByteArrayOutputStream propOs = null;
      try
      {
          propOs = new ByteArrayOutputStream();
          counterProps.store(propOs, "temp file counter");

          ByteArrayInputStream is = new ByteArrayInputStream(propOs.toByteArray());

          ConfigProvider config = GlobalContext.getConfigProvider();
          config.writeTempResource(absPath, is, fl);

          is.close(); //to close a bytebuffer stream is no-op.
      }
      catch (java.io.IOException oe)
      {
          Logger.log("ProcessorUtil.writeCounterProps:: Error while storing counter properties to temp counter file. fileName= "
                  + absPath + ":" + oe.getMessage(), 4);
      }
      catch (Exception e)
      {
          Logger.log("ProcessorUtil.writeCounterProps:: Error while storing counter properties to temp counter file. fileName= "
                  + absPath + ":" + e.getMessage(), 4);
      }
      finally
      {
          IOUtil.closeOutputStream(propOs);
      }
  }

  /*---------------------------------------------------------------------------
   * Public methods
   *---------------------------------------------------------------------------*/
  /**
   * postDataAction
   * Updates the data counter for this processed data and ends the job
   * once all data has been processed.
   *
   * @param jobProperties
   */

  public static void postDataAction(CheckpointInfo cpInfo, Properties jobProperties,
                                    char status, String statusDetail)
    throws Exception
  {
    // Both ids are read up front for logging and for the termination paths below; either may be
    // null.
    String instanceJobID = jobProperties.getProperty("instance_job_id");
    String jobID = jobProperties.getProperty("jobid");
    String failedChunkingStatusDetails = null;
    String cancelChunkingStatusDetails = null;
    // Chunking is on only when is_chunking is "true" in any case; a missing property reads as
    // "false".
    boolean chunkingOpt = "true".equalsIgnoreCase(
        jobProperties.getProperty("is_chunking", "false"));

    logStatement("ProcessorUtil.postDataAction", "Begin for INSTANCE_JOB_ID=" + instanceJobID + "]" +
                 "JOB_ID=" + jobID + "]");
    try
    {
        Properties counterProps = null;
        // Zero unless checkpoint info is given; a null cpInfo comes from an online direct post and
        // is handled like a fresh run.
        int cpRecoveryID = 0;
        if(cpInfo != null)
            cpRecoveryID = cpInfo.getCheckPointSeqNum();

        int checkPointSeqNum = CheckpointService.CHECKPOINT_POST_DATA;

       // The step runs while the job has not passed CHECKPOINT_POST_DATA. Equality means a
       // recovering job stopped right after recording this checkpoint, so the counter is only read
       // (bReadOnly) and not incremented a second time; a larger id goes to the else branch, which
       // only calls endJobAction.
       if (cpRecoveryID <= checkPointSeqNum)
        {
          boolean bReadOnly = (cpRecoveryID == checkPointSeqNum ) ? true : false;
          try
          {
              String counterFile = jobProperties.getProperty("data_counter_file");
              // Without a data counter file counterProps stays null; further down that selects the
              // direct-call branch, which ends the job at once.
              if(counterFile != null && counterFile.length() > 0 )
                counterProps = processCounter(bReadOnly, jobProperties, status, statusDetail,
                      "data_counter_file", "num_of_data_files", "processed_data_files", null);
          }
          catch(Exception e)
          {
              //A severe issue occurred while processing the counter file.
              //A recovering job cannot be recovered; terminate it and
              //propagate the exception.
              terminateRecoveringJob("ProcessorUtil.postDataAction", instanceJobID, jobProperties, null);
              throw e;
          }

          //cpInfo will be null in online direct post a data
          if(cpInfo != null)
          {
              // The checkpoint is recorded after the counter was incremented, so a restart from
              // here reads the counter read-only instead of counting this data file again.
              cpInfo.setJobProperties(jobProperties);
              cpInfo.setCheckPointSeqNum(checkPointSeqNum);
              CheckpointAdminWrapper.get().getCheckpointService().check(cpInfo);
          }

          // -1 marks unknown counts; if the counter lacks either number, total stays -1, the
          // completion test total > 0 fails and the job is not ended from here.
          int total = -1;
          int processed = -1;
          if(counterProps != null)
          {
              String totalStr = counterProps.getProperty("num_of_data_files");
              String processedStr = counterProps.getProperty("processed_data_files");

              String statusStr = counterProps.getProperty("status");
              // Chunk failures are looked for only in chunking runs. The status is the merged
              // status processCounter wrote, so one failed chunk anywhere shows here as a single
              // non-'S' character.
              if ( chunkingOpt && statusStr != null ) {
                 if ( statusStr.length()==1 && statusStr.charAt(0) != 'S' ) {
                    failedChunkingStatusDetails = counterProps.getProperty("status_detail");
                    if ( failedChunkingStatusDetails == null ) {
                        //should not normally happen
                        failedChunkingStatusDetails =
                        String.format("Chunking subjob failed: jobid=%s, instanceJobId=%s",
                                      jobID, instanceJobID);
                    }
                    // A 'C' status whose detail carries DOCUMENT_GENERATION_CANCELLED is treated
                    // as a cancellation, not a failure: the failure detail is cleared and kept as
                    // cancelChunkingStatusDetails so the completion branch ends the job normally
                    // rather than killing it.
                    if ( failedChunkingStatusDetails != null &&
                         statusStr.charAt(0) == 'C' &&
                         failedChunkingStatusDetails.contains("DOCUMENT_GENERATION_CANCELLED")) {
                        //special treatment, we don't want to terminate
                        //parent job.
                        logException("ProcessorUtil.postDataAction",
                            String.format("Detected chunking subjob '%s' failed: instanceJobId=%s, already-reported, status_details=%s",
                                          jobID, instanceJobID, failedChunkingStatusDetails));

                        //leave hint for later
                        cancelChunkingStatusDetails = failedChunkingStatusDetails;
                        failedChunkingStatusDetails = null;
                    }
                    else
                    {
                        // Any other non-'S' status keeps failedChunkingStatusDetails set; while
                        // counts are incomplete the parent job is terminated below, and once they
                        // are complete endJobAction runs instead.
                        logException("ProcessorUtil.postDataAction",
                            String.format("Detected chunking subjob '%s' failed: instanceJobId=%s, ripple-to-parent, status_details=%s",
                                          jobID, instanceJobID, failedChunkingStatusDetails));
                    }
                 }
              }

              if(totalStr != null && processedStr != null)
              {
                  // A non-numeric count throws NumberFormatException, which reaches the outer
                  // catch, is logged and rethrown.
                  total = Integer.parseInt(totalStr);
                  processed = Integer.parseInt(processedStr);
              }
          }


          // Strictly below the checkpoint means this is the first pass; a recovering job sitting
          // at this checkpoint already wrote the sub-job status and must not write it again.
          if(cpRecoveryID < checkPointSeqNum)
          {
              //Need to add diagnostic message to set status and save it
              boolean isBurstingJob = "true".equals(jobProperties.getProperty("is_bursting"));
              if(isBurstingJob)    //To ensure change in job status only if bursting
              {
                TableHandler handler = new TableHandler();
                if(jobID != null)
                {
                    // Replaces the incoming detail with the counts. Example: total 5 and processed
                    // 3 give the message key TOTAL_SUB-JOBS_AND_PROCESSED_SUB-JOBS{5,3}. The
                    // status passed in is written, not the merged status from the counter.
                    statusDetail = TableHandler.createDiagnosticMessage("TOTAL_SUB-JOBS_AND_PROCESSED_SUB-JOBS{" + total + "," + processed + "}");
                    handler.updateJobStatus(jobID, jobProperties, status, statusDetail);
                }
                logStatement("ProcessorUtil.postDataAction", "Sub-Job is completed::JOB_ID=["+jobID+"]");
              }
          }

          // This data file's document counter is finished with once the data step is reached, so
          // the file is deleted and its lock entry dropped from counterFileLocks; this runs
          // whether or not the other data files are done.
          String docCtrFile = jobProperties.getProperty("doc_counter_file");
          GlobalContext.getConfigProvider().deleteTempResource(docCtrFile);
          removeFromCounterMap(instanceJobID, docCtrFile);
          String[] files = {"DATA_FILE"};
          StorageManager.cleanup(jobProperties, files);

          /*
           * Check if we should call endJobAction after data processing.
           */
          if(total > 0 && processed >= total )
          {
            // Check if delivery is a chunking plugin.
            boolean chunkingDelivery = "true".equalsIgnoreCase(
                 jobProperties.getProperty("chunking_del_available","false"));

              // Reached when every data file is counted. Example: total 3 and processed 3 without
              // chunking give endJobAction. With processed 4 of 3 the job ends here only if a
              // chunking flag is set; otherwise the overcount goes to the else-if below.
              if ( chunkingOpt || chunkingDelivery
                   || processed == total  )
              {
                 //this is because chunking plugin will be called in
                 //here, in preparing the chunking output file.
                 if ( chunkingOpt && processed != -1 && processed == total )
                 {

                  String instanceJobId = jobProperties.getProperty("instance_job_id");
                  String docContentType = jobProperties.getProperty("doc_content_type");

                  // No chunk failed and either a chunk was cancelled or there was only one chunk,
                  // so the job ends without a consolidated output. Example: total 1, processed 1
                  // and status 'S' end here.
                  if ( failedChunkingStatusDetails == null &&
                       (cancelChunkingStatusDetails != null||total == 1) )
                  {
                     logException("ProcessorUtil.postDataAction",
                            String.format("End chunking job '%s' because subjob '%s' is cancelled: status_details=%s",
                                          instanceJobId, jobID, cancelChunkingStatusDetails));
                     endJobAction(cpInfo, jobProperties);
                  }
                  else if ( failedChunkingStatusDetails != null )
                  {
                      if ( instanceJobId != null && instanceJobId.length() > 0 )
                      {
                          logException("ProcessorUtil.postDataAction",
                                       String.format("Terminate chunking job '%s' because subjob '%s' failed: status_details=%s",
                                                     instanceJobId, jobID, failedChunkingStatusDetails));
                          endJobAction(cpInfo, jobProperties);
                      }
                  }
                  else if(("pdf".equalsIgnoreCase(docContentType) ||
                          "pdfz".equalsIgnoreCase(docContentType) ||
                          "text".equalsIgnoreCase(docContentType) ||
                          "xlsx".equalsIgnoreCase(docContentType)) &&
                           jobProperties.getProperty("is_consolidated_output") != null &&
                           "true".equalsIgnoreCase(jobProperties.getProperty("is_consolidated_output")))
                  {
                        logStatement("ProcessorUtil.postDocAction",
                                         "generateConsBurstingOutput for INSTANCE_JOB_ID=[" + instanceJobId + "] is " + docContentType);
                        generateConsBurstingOutput(cpInfo, jobProperties);
                  }
                  else if(docContentType == null && instanceJobId != null && instanceJobId.length() > 0)
                  {
                      String msg = "Chunking Job Terminated: Content type of the document is null. Cannot proceed with output generation.";
                     logException("ProcessorUtil.postDataAction",
                            String.format("Terminate chunking job '%s' because subjob '%s' failed: status_details=%s",
                                          instanceJobId, jobID, msg));
                     endJobAction(cpInfo, jobProperties);
                  }
                 }
                 else
                  endJobAction(cpInfo, jobProperties);

              }
              else if( processed > total )
              {
                  terminateRecoveringJob("ProcessorUtil.postDataAction", instanceJobID, jobProperties, null);
                  return;
              }
          }
          else if( chunkingOpt && failedChunkingStatusDetails != null )
          {
              // Only a sub-job whose id differs from the instance id terminates the instance here;
              // Long.valueOf throws on a non-numeric id.
              if ( instanceJobID != null && instanceJobID.length() > 0
                   && !instanceJobID.equals(jobID))
              {
                  /*kill chunking job immediately*/
                  logException("ProcessorUtil.postDataAction",
                                  String.format("Terminate chunking job '%s' because subjob '%s' failed: status_details=%s",
                                                   instanceJobID, jobID, failedChunkingStatusDetails));
                  CheckpointAdminWrapper.get().terminateJob(Long.valueOf(instanceJobID),
                                                            failedChunkingStatusDetails);
              }
          }
          else
          {
            /*direct call, doesn't have a counter file*/
            if ( counterProps == null )
               endJobAction(cpInfo, jobProperties);
          }
        }
        else
        {
            // The recovery id is past CHECKPOINT_POST_DATA, so counting and cleanup are skipped;
            // endJobAction still runs and makes its own checkpoint check to decide whether the end
            // steps are done too.
            logStatement("ProcessorUtil.postDataAction",
                         "In revcovery, skipping this step since already completed for::[INSTANCE_JOB_ID="+instanceJobID+"]::" +
                         "[JOB_ID="+jobID+"]");
            endJobAction(cpInfo, jobProperties);
        }
        logStatement("ProcessorUtil.postDataAction", "End for [INSTANCE_JOB_ID="+instanceJobID+"]::" + "[JOB_ID=" + jobID+"]");
    }
    catch (Exception e)
    {
      // The same exception is rethrown after logging, so a caller such as postDocAction logs it
      // again in its own catch.
      logException("ProcessorUtil.postDataAction", "Exception happens:[INSTANCE_JOB_ID="+instanceJobID+"]" +
                  "[JOB_ID=" + jobID+"]" + e.getMessage()+getStackTrace(e));
      throw e;
    }
  }

  /**
   * Keeps the detail of whichever status TableHandler.weigh ranks heavier; on a tie the stored
   * detail wins, and with no stored status the new detail is used. It mirrors calculateStatus so
   * status and detail stay paired.
   */
  private static String calculateStatusDetail(char thisStatus, String existStatusStr, String thisStatusDetail,
                                            String existStatusDetail)
  {
        if(existStatusStr == null || existStatusStr.length() == 0)
            return thisStatusDetail;

        char existingStatus = existStatusStr.charAt(0);

        // Keep the detail of the status with the higher weight.
        return (TableHandler.weigh(thisStatus) > TableHandler.weigh(existingStatus)) ?
                thisStatusDetail : existStatusDetail;
  }

  private static char calculateStatus(char thisStatus, String existStatusStr)
  {
        // The 'F' start value is always replaced by one of the branches. On equal weights the
        // stored status stays. Example: stored "S" and an incoming 'F' give 'F' exactly when
        // weigh('F') is greater than weigh('S').
        char status = 'F';
        if(existStatusStr == null || existStatusStr.length() == 0)
        {
            status = thisStatus;
        }
        else
        {
            char existingStatus = existStatusStr.charAt(0);
            // Keep the status with the higher weight.
            status = (TableHandler.weigh(thisStatus) > TableHandler.weigh(existingStatus)) ?
                                              thisStatus : existingStatus;
        }
        return status;
  }


  /**
   * Called when one document's deliveries are all done. It records the document's status, counts
   * it in the data file's document counter, and when the last document arrives passes the merged
   * status up to postDataAction.
   */
  public static void postDocAction (CheckpointInfo cpInfo, Properties jobProperties,
                                    char status, String statusDetail) throws Exception
  {
        logStatement("ProcessorUtil.postDocAction",
                     "Begin for [INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]::" +
                     "JOB_ID=" + jobProperties.getProperty("jobid") + "]::" + "OUTPUT_ID=" + jobProperties.getProperty("output_id") + "]");
    try
    {
        int cpRecoveryID = 0;
        Properties cpSpecificProps = null;
        if( cpInfo != null )
        {
            // The checkpoint-specific properties carry the merged status between a first run and a
            // recovery; an empty set is used when none was stored.
            cpSpecificProps = cpInfo.getCPSpecificProperties();
            if(cpSpecificProps == null)
                cpSpecificProps = new Properties();

            cpRecoveryID = cpInfo.getCheckPointSeqNum();
        }

        // The incoming status is the default; the counter's merged status replaces it, or on
        // recovery the checkpointed one does.
        char consolidateStatus = status;
        String consolidateStatusDetail = statusDetail;
        int checkPointSeqNum = CheckpointService.CHECKPOINT_POST_DOC;

        boolean bReadOnly = true;   //For a recovering job mark read only.
        // First pass through this step: the document's output row gets its status. A recovery at
        // or past the checkpoint already did this and restores the status saved with the
        // checkpoint instead.
        if( cpRecoveryID < checkPointSeqNum )
        {
            bReadOnly = false;
            TableHandler handler = new TableHandler();
            if(jobProperties.getProperty("output_id") != null)
            {
                try
                {
                    // StatusAlreadySetException means the row was written but the checkpoint was
                    // not, so the step cannot be replayed; a recovering job is terminated and the
                    // exception propagates.
                    handler.updateOutputStatus(jobProperties.getProperty("output_id"), status, statusDetail);
                }
                catch(TableHandler.StatusAlreadySetException e)
                {
                    //the status was already set before the checkpoint was recorded
                    terminateRecoveringJob("ProcessorUtil.postDocAction", null, jobProperties, null);
                    throw e;
                }
            }
        }
        else
        {
            //get out the status and the status detail stored in the checkpoint data
            String statusStr = cpSpecificProps.getProperty("status");
            // Restores the merged status stored at this checkpoint by the earlier run; a missing
            // entry keeps the incoming status, while the detail is taken as stored even when null.
            if(statusStr != null)
                consolidateStatus = statusStr.charAt(0);
            consolidateStatusDetail = cpSpecificProps.getProperty("status_detail");
        }

        // The text "0" stands for no counter; total and processed then stay -1, -1 >= -1 holds,
        // and the data step follows directly. Any other value must be present, since it is
        // compared with equals.
        String docCounterFile = jobProperties.getProperty("doc_counter_file");
        int total = -1;
        int processed = -1;

        // Counting runs up to and including this checkpoint; at equality bReadOnly is true, so the
        // counter is read back as the earlier run left it.
        if( cpRecoveryID <= checkPointSeqNum )
        {
            if ( !docCounterFile.equals( "0" ) )
            {
                Properties counterProps;
                try
                {
                    counterProps = processCounter(bReadOnly, jobProperties, status, statusDetail,
                                                  "doc_counter_file", "num_of_docs", "processed_docs", null);
                }
                catch( Exception e )
                {
                    //A severe issue occurred while processing the counter file.
                    //A recovering job cannot be recovered; terminate it and
                    //propagate the exception.
                    terminateRecoveringJob("ProcessorUtil.postDocAction", null, jobProperties, null);
                    throw e;
                }

                String totalStr = counterProps.getProperty("num_of_docs");
                String processedStr = counterProps.getProperty("processed_docs");
                // The merged status of every document counted so far replaces the incoming one;
                // processCounter writes a status on each increment, so the property is set once
                // any document has been counted.
                consolidateStatus = counterProps.getProperty("status").charAt(0);
                consolidateStatusDetail = counterProps.getProperty("status_detail");
                if(totalStr != null && processedStr != null)
                {
                    total = Integer.parseInt(totalStr);
                    processed = Integer.parseInt(processedStr);
                }


                // A counter lacking a positive total or a processed count is an error; the
                // exception reaches the outer catch and is rethrown to the caller.
                if(total <=0  || processed < 0)
                {
                    logException("ProcessorUtil.postDocAction",
                                 "Doc counter file has wrong counters::" +
                                 "TOTAL_SUBJOBS=[" + total + "]::" +
                                 "PROCESSED_SUBJOBS=[" + processed + "]::" +
                                 "INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]" +
                                 "JOB_ID=[" + jobProperties.getProperty("jobid") + "]" +
                                 "OUTPUT_ID=[" + jobProperties.getProperty("output_id") + "]");
                    throw new Exception("doc counter file contains invalid total or processed job number." + jobProperties.getProperty("doc_counter_file"));
                }
            }

            /* update checkpoint info */
            if( cpInfo != null && (cpRecoveryID < checkPointSeqNum) )
            {
                cpInfo.setJobProperties(jobProperties);
                cpInfo.setCheckPointSeqNum(checkPointSeqNum);

                /* need to store the consolidate status and status detail to the CPProperties*/
                cpSpecificProps.setProperty("status", String.valueOf(consolidateStatus));

                if(consolidateStatusDetail != null && !consolidateStatusDetail.isEmpty())
                    cpSpecificProps.setProperty("status_detail", consolidateStatusDetail);

                cpInfo.setCPSpecificProperties(cpSpecificProps);

                CheckpointAdminWrapper.get().getCheckpointService().check(cpInfo);
            }
        }

        // The delivery counter of this output is finished with once its document is posted, so the
        // file and its lock entry go, and StorageManager.cleanup is given the document_name key;
        // this runs for every document, not only the last.
        String delCtrFile = jobProperties.getProperty("del_counter_file");
        GlobalContext.getConfigProvider().deleteTempResource(delCtrFile);
        removeFromCounterMap(jobProperties.getProperty("instance_job_id"), delCtrFile);
        String[] files = {"document_name"};
        StorageManager.cleanup(jobProperties, files);

        /*
         * To know when to call postDataAction, keep track of total documents and processed documents
         */
        if( processed >= total )
        {
            // An overcount terminates the job if it is recovering and in every case stops here
            // without moving up a level.
            if( processed > total )
            {
                terminateRecoveringJob("ProcessorUtil.postDocAction", null, jobProperties, null);
                return;
            }
            else
            {
                postDataAction(cpInfo, jobProperties, getjobStatus(consolidateStatus), consolidateStatusDetail);
            }
        }

        logStatement("ProcessorUtil.postDocAction",
                     "End for [INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]::" +
                     "[JOB_ID=" + jobProperties.getProperty("jobid")+"]::" +
                     "[OUTPUT_ID=" + jobProperties.getProperty("output_id")+"]");
    }
    catch (Exception e)
    {
      logException("ProcessorUtil.postDataAction", "Exception happens:[INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id")+"]"+
                        "[JOB_ID=" + jobProperties.getProperty("jobid") + "]" + "OUTPUT_ID="+ jobProperties.getProperty("output_id")+"]" +
                        e.getMessage()+getStackTrace(e));
      throw e;
    }
  }


  /**
   * Maps a merged delivery status to the document's status: 'F' and 'W' both become 'D', every
   * other character passes through. Example: 'W' gives 'D', 'S' gives 'S'.
   */
  private static char getOutputStatus(char deliveryStatus)
  {
        char outputStatus = deliveryStatus;
        if( deliveryStatus == 'F' || deliveryStatus == 'W')
            outputStatus = 'D';
        return outputStatus;
  }


  /**
   * Maps a merged document status to the data step's status: only 'F' changes, to 'O'. Chained
   * after getOutputStatus, a failed delivery reaches the data step as 'D', not 'O'.
   */
  private static char getjobStatus(char outputStatus)
  {
        char jobStatus = outputStatus;
        if(outputStatus == 'F')
            jobStatus = 'O';

        return jobStatus;
  }


  /**
   * Called when one delivery of a document finishes. It writes the delivery's status, counts it in
   * the document's delivery counter, and when the last delivery arrives passes the merged status
   * to postDocAction. Checkpointing follows the same pattern as postDocAction one level up.
   */
  public static void postDeliveryAction(CheckpointInfo cpInfo, Properties jobProperties,
                                        char status, String statusDetail) throws Exception
  {
      try
      {
          logStatement("ProcessorUtil.postDeliveryAction",
                       "Begin for [INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]::" +
                       "[JOB_ID=" + jobProperties.getProperty("jobid") + "]::"+
                       "[OUTPUT_ID=" + jobProperties.getProperty("output_id") + "]::"+
                       "[DELIVERY_ID=" + jobProperties.getProperty("delivery_id") + "]");
      
        Properties cpSpecificProps = null;
        int cpRecoveryID = 0;
        if(cpInfo != null)
        {
            cpSpecificProps = cpInfo.getCPSpecificProperties();
            if(cpSpecificProps == null)
                cpSpecificProps = new Properties();

            cpRecoveryID = cpInfo.getCheckPointSeqNum();
        }

        char consolidateStatus = status;
        String consolidateStatusDetail = statusDetail;
        int checkPointSeqNum = CheckpointService.CHECKPOINT_POST_DEL;

        boolean bReadOnly = true;   //For a recovering job mark read only.
        // First pass: the delivery row is updated only when a delivery_id is present, so posts
        // without an id only count and merge their status.
        if( cpRecoveryID < checkPointSeqNum )
        {
            bReadOnly = false;
            TableHandler handler = new TableHandler();
            String deliveryId = jobProperties.getProperty("delivery_id");
            if(deliveryId != null && deliveryId.length() > 0)
            {
                handler.updateDeliveryStatus(jobProperties, status, statusDetail);
            }
        }
        else
        {
            // Only the detail is restored from the checkpoint; the status comes from the counter
            // below, or stays the incoming one when the output has no delivery counter.
            consolidateStatusDetail = cpSpecificProps.getProperty("delivery_status_detail");
        }

        String delCounterFile = jobProperties.getProperty("del_counter_file");
        int total = -1;
        int processed = -1;

        if( cpRecoveryID <= checkPointSeqNum )
        {
            // sendToDeliveryQueue writes "0" when an output has one delivery or none, so with a
            // single delivery no counter is read and postDocAction follows at once because -1 >=
            // -1.
            if ( !delCounterFile.equals( "0" ) )
            {
                Properties counterProps;
                try
                {
                    counterProps = processCounter(bReadOnly, jobProperties, status,
                                                statusDetail, "del_counter_file", "num_of_dels",
                                                "processed_dels", null);
                }
                catch( Exception e )
                {
                    //A severe issue occurred while processing the counter file.
                    //A recovering job cannot be recovered; terminate it and
                    //propagate the exception.
                    terminateRecoveringJob("ProcessorUtil.postDeliveryAction", null, jobProperties, null);
                    throw e;
                }

                String totalStr = counterProps.getProperty("num_of_dels");
                String processedStr = counterProps.getProperty("processed_dels");
                String statusStr = counterProps.getProperty("status");
                // The merged status of every delivery counted so far replaces the incoming status.
                consolidateStatus = statusStr.charAt(0);
                consolidateStatusDetail = counterProps.getProperty("status_detail");
                if(totalStr != null && processedStr != null)
                {
                    total = Integer.parseInt(totalStr);
                    processed = Integer.parseInt(processedStr);
                }


                if(total <=0  || processed < 0)
                {
                    logException("ProcessorUtil.postDeliveryAction",
                                 "Delivery counter file has wrong counters::" +
                                 "TOTAL_SUBJOBS=[" + total + "]::" +
                                 "PROCESSED_SUBJOBS=[" + processed + "]::" +
                                 "INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]" +
                                 "JOB_ID=[" + jobProperties.getProperty("jobid") + "]" +
                                 "OUTPUT_ID=[" + jobProperties.getProperty("output_id") + "]" +
                                 "DELIVERY_ID=[" + jobProperties.getProperty("delivery_id"));
                    throw new Exception("delivery counter file contains invalid total or processed job number." + jobProperties.getProperty("del_counter_file"));
                }
            }

            /* update checkpoint info */
            if( cpInfo != null && (cpRecoveryID < checkPointSeqNum) )
            {
                // Recorded on the first pass only, keeping the merged detail so a restart at this
                // checkpoint can restore it.
                cpInfo.setJobProperties(jobProperties);
                cpInfo.setCheckPointSeqNum(checkPointSeqNum);

                /* need to store the consolidate status detail to the CPProperties*/
                if(consolidateStatusDetail != null && !consolidateStatusDetail.isEmpty())
                    cpSpecificProps.setProperty("delivery_status_detail", consolidateStatusDetail);

                cpInfo.setCPSpecificProperties(cpSpecificProps);
                CheckpointAdminWrapper.get().getCheckpointService().check(cpInfo);
            }
        }

        /*
         * Check if we should call postDocAction only after deliveries.
         */
        if( processed >= total )
        {
            if( processed > total )
            {
                //A severe issue occurred while processing the counter file.
                //A recovering job cannot be recovered; terminate it.
                terminateRecoveringJob("ProcessorUtil.postDocAction", null, jobProperties, null);
                return;
            }
            else
            {
                // Example: two deliveries, one 'S' and one 'W'; after the second is counted the
                // merged status, whichever weighs more, goes through getOutputStatus, so a merged
                // 'W' reaches postDocAction as 'D'.
                postDocAction(cpInfo, jobProperties, getOutputStatus(consolidateStatus), consolidateStatusDetail);
            }
        }


        logStatement("ProcessorUtil.postDeliveryAction",
                     "End for [INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]::" +
                     "[JOB_ID=" + jobProperties.getProperty("jobid") + "]::" +
                     "[OUTPUT_ID=" + jobProperties.getProperty("output_id") + "]::" +
                     "[DELIVERY_ID=" + jobProperties.getProperty("delivery_id") + "]");
      }
      catch (Exception e)
      {
          logException("ProcessorUtil.postDeliveryAction", "Exception happens[INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]::" +
                    "[JOB_ID=" + jobProperties.getProperty("jobid") + "]::"+"[OUTPUT_ID=" + jobProperties.getProperty("output_id") + "]::"+
                    "[DELIVERY_ID=" + jobProperties.getProperty("delivery_id") + "]::"+
                     e.getMessage()+"::"+getStackTrace(e));
          throw e;
      }
  }

  /**
   * This is called in direct post a document case.
   * In this case, we do not need to keep cpInfo.
   */
  public static void endJobAction(Properties jobProperties) throws Exception
  {
    // Null checkpoint info keeps the recovery id at 0 in the full form, so every end-of-job step
    // is attempted and no final checkpoint is recorded.
    endJobAction(null, jobProperties);
  }

  /**
   * Ripples the job status, sends a notification, generates the consolidated
   * output if requested, calls back to ESS and cleans up the job files.
   *
   * @param jobProperties
   */
  public static void endJobAction(CheckpointInfo cpInfo, Properties jobProperties) throws Exception
  {
    // Starts as 'F'; the roll-up or an error path replaces it before it drives the notification,
    // the audit event and the ESS callback.
    char statusChar = 'F';
    String statusDetail = null;
    TableHandler handler = new TableHandler();
    Properties cpSpecificProps = null;
    ScheduledRequestEndEvent event = null;
    int cpRecoveryID = 0;

    if( cpInfo != null )
    {
        cpSpecificProps = cpInfo.getCPSpecificProperties();
        cpRecoveryID = cpInfo.getCheckPointSeqNum();

        if(cpSpecificProps == null)
            cpSpecificProps = new Properties();
    }

    String instanceJobId = jobProperties.getProperty("instance_job_id");

    logStatement("ProcessorUtil.endJobAction", "Begin for INSTANCE_JOB_ID=[" + instanceJobId + "]");
    // Once CHECKPOINT_END_JOB is recorded the whole end sequence is skipped, so a recovered job is
    // not notified or called back twice.
    if( cpRecoveryID < CheckpointService.CHECKPOINT_END_JOB )
    {
        try
        {
            String reportPath = jobProperties.getProperty("report_url");
            String userName = jobProperties.getProperty("username");
            // The audit event is created first so the finally block can fire it with the final
            // status even when a later step throws.
            event = new ScheduledRequestEndEvent(reportPath, userName);

            String reqId = instanceJobId;
            event.setRequestId( reqId );
            ScheduleDataStatus status = null;

            if (instanceJobId != null && instanceJobId.trim().length() != 0)
            {
                try
                {
                    logStatement("ProcessorUtil.endJobAction",
                                 "Starting rippleJobStatus for INSTANCE_JOB_ID=[" + instanceJobId + "]");
                    // The rolled-up status returned here drives everything that follows;
                    // Integer.parseInt requires a numeric instance id, and a bad one lands in the
                    // catch below with status 'E'.
                    status = handler.rippleJobStatus(Integer.parseInt(instanceJobId));
                    statusChar = status.getStatus();
                    statusDetail = status.getStatusDetail();

                    String diagMsg = null;
                    boolean isJobRecoveryInProgress = "true".equals(jobProperties.getProperty("recovery_in_progress"));
                    // A recovered run that ends in 'S' gets JOB_HAS_BEEN_RECOVERED; otherwise
                    // createDiagnosticMessage is given null. The result is joined to any existing
                    // detail with '::'. Example: detail "A" gives "A::" followed by the new
                    // message.
                    if(isJobRecoveryInProgress && statusChar == 'S')
                        diagMsg = "JOB_HAS_BEEN_RECOVERED";

                    diagMsg = TableHandler.createDiagnosticMessage(diagMsg);
                    if ( statusDetail != null && !statusDetail.isEmpty()) {
                        statusDetail += ("::" + diagMsg);
                    } else {
                        statusDetail = diagMsg;
                    }
                    handler.addDiagnosticMessage( Integer.parseInt(instanceJobId), jobProperties,statusDetail);

                    logStatement( "ProcessorUtil.endJobAction",
                                  new StringBuilder( "Completed rippleJobStatus for INSTANCE_JOB_ID=[" ).append( instanceJobId )
                                      .append( "]\n" )
                                      .append( "STATUS=[" ).append( statusChar  ).append( "]\n" )
                                      .append( "STATUS_DETAIL=[" ).append(statusDetail).append( "]" ).toString() );
                }
                catch (Exception e)
                {
                    // A failed roll-up is itself reported: status 'E' with the error text,
                    // recorded as the job's diagnostic message.
                    String err = "Error happened when calling Tablehandler.rippleJobStatus::INSTANCE_JOB_ID=[" + instanceJobId + "]::" +
                            e.getMessage() + "::" + getStackTrace(e);
                    logException("ProcessorUtil.endJobAction", err);
                    statusChar = 'E';
                    statusDetail = err;
                    handler.addDiagnosticMessage( Integer.parseInt(instanceJobId), jobProperties,statusDetail);
                }
            }
            else
            {
                // Without an instance id nothing can be updated; the status becomes 'E' so the
                // audit event reports an error.
                String err = "Not able to set job status::instance Job Id is null or empty!";
                logException("ProcessorUtil.endJobAction",err +"BURSTING=[" + jobProperties.getProperty("is_bursting") + "]");
                statusChar = 'E';
                statusDetail = err;
            }

            //Send notification before calling back to ESS
            try
            {
                //handle on error notification
                logStatement("ProcessorUtil.endJobAction",
                             "Start to sendNotification for INSTANCE_JOB_ID=[" + instanceJobId + "]");
                // A notification failure is logged in the catch below and does not stop the end
                // sequence.
                NotificationHandler.sendNotification(jobProperties, statusChar, statusDetail, Integer.parseInt(instanceJobId));

                logStatement("ProcessorUtil.endJobAction",
                             "Completed to sendNotification for INSTANCE_JOB_ID=[" + instanceJobId + "]");
            }
            catch(Exception e)
            {
                logException("ProcessorUtil.endJobAction",
                             "Exception happened when trying to send notification." +
                             "INSTANCE_JOB_ID=[" + instanceJobId +
                             "]" + e.getMessage() + getStackTrace(e));
            }

            // Non-chunking runs consolidate here, after the status roll-up; chunking runs do it in
            // postDataAction.
            boolean chunkingOpt = "true".equals(jobProperties.getProperty("is_chunking", "false"));
            if (!chunkingOpt) {
                //handle Consolized output only for non-chunking opt.
                String docContentType = jobProperties.getProperty("doc_content_type");
                if(("pdf".equalsIgnoreCase(docContentType) ||
                    "pdfz".equalsIgnoreCase(docContentType) ||
                    "text".equalsIgnoreCase(docContentType) ||
                    "xlsx".equalsIgnoreCase(docContentType)) &&
                 jobProperties.getProperty("is_consolidated_output") != null &&
                  "true".equalsIgnoreCase(jobProperties.getProperty("is_consolidated_output")))
                  {
                     logStatement("ProcessorUtil.endJobAction",
                                    "generateConsBurstingOutput for INSTANCE_JOB_ID=[" + instanceJobId + "] is " + docContentType);
                     generateConsBurstingOutput(jobProperties);
                  }
            }

            handler.updateJobDiagFile(jobProperties, Integer.parseInt(instanceJobId), -1L, null);
        }
        catch (Exception e)
        {
            logException("ProcessorUtil.endJobAction", "Exception happens:[INSTANCE_JOB_ID=" + instanceJobId + "]" +
                                e.getMessage()+getStackTrace(e));
            // Rethrown, but the finally block below still fires the audit event, calls ESS and
            // cleans up.
            throw e;
        }
        finally
        {
            try
            {
                if( event != null )
                {
                    // Maps the final status to the audit event: 'C' and 'G' cancel, 'D', 'E', 'F'
                    // and 'O' are errors, 'S' is success, and 'K', 'R', 'T' and 'W' fire nothing.
                    switch(statusChar)
                    {
                        case 'C':
                        case 'G':
                        event.canceled();
                        break;
                        case 'D':
                        case 'E':
                        case 'F':
                        case 'O':
                        event.errored(statusDetail);
                        break;
                        case 'K':
                        case 'R':
                        case 'T':
                        case 'W':
                        // these don't map to the domain model
                        break;
                        case 'S':
                        event.occurred();
                        break;
                        default:
                        // Any other status is judged by its detail: a cancellation marker such as
                        // DELIVERY_CANCELLED makes it a cancel, other text an error, and a null
                        // detail the error "Status unknown".
                        if( statusDetail != null )
                        {
                            if( (statusDetail.indexOf("SCHD_CANCELLING_JOB") < 0 ) &&
                                (statusDetail.indexOf("SCHD_JOB_CANCELLED") < 0 ) &&
                                (statusDetail.indexOf("DELIVERY_CANCELLED") < 0 ) &&
                                (statusDetail.indexOf("DOCUMENT_GENERATION_CANCELLED") < 0) &&
                                (statusDetail.indexOf("SCHD_JOB_CANCELLED_TIMEOUT") < 0) )
                            {
                                event.errored(statusDetail);
                            }
                            else
                                event.canceled();
                        }
                        else
                            event.errored("Status unknown");
                    }
                }
            }
            catch(Exception e)
            {
                logException("ProcessorUtil.endJobAction", "Exception happens when calling audit event:[INSTANCE_JOB_ID=" + instanceJobId+"]" +
                                e.getMessage()+getStackTrace(e));
            }
            long jobID = -1;

            try
            {
                // If ESS cannot be told, the status is moved to a separate character and saved
                // with FAILED_TO_CALLBACK_ESS. Example: 'S' becomes 'L', 'F' becomes 'V', 'O'
                // becomes 'Y'; 'E' and any unlisted status become 'U'.
                essCallBack(jobProperties, statusChar);
            }
            catch(Exception e)
            {
                logException("ProcessorUtil.endJobAction",
                                "Exception happens when call back to ESS" + "[INSTANCE_JOB_ID=" + instanceJobId+"]" +e.getMessage()+getStackTrace(e));
                char newStatusChar;
                if(statusChar == 'S')
                    newStatusChar = 'L';
                else if(statusChar == 'F')
                    newStatusChar = 'V';
                else if(statusChar == 'D')
                    newStatusChar = 'N';
                else if(statusChar == 'O')
                    newStatusChar = 'Y';
                else if(statusChar == 'C')
                    newStatusChar = 'Z';
                else if(statusChar == 'K')
                    newStatusChar = 'J';
                else if(statusChar == 'T')
                    newStatusChar = 'X';
                else
                    newStatusChar = 'U';

                statusChar = newStatusChar;
                statusDetail = TableHandler.createDiagnosticMessage("FAILED_TO_CALLBACK_ESS");
                handler.updateJobStatus(instanceJobId, jobProperties, statusChar,
                                        statusDetail);
            }

            jobID = Long.parseLong(instanceJobId);

            try
            {
                // The job's entry in JobUserCache is removed as the job ends; a failure is only
                // logged.
                JobUserCache.get().removeUser(new Long(jobID));
                logStatement("ProcessorUtil.endJobAction", "removed Entry from JobUserCache" + "INSTANCE_JOB_ID=[" + instanceJobId + "]");
            }
            catch ( Exception e )
            {
                logException( "ProcessorUtil.endJobAction",
                              "Exception happens when calling removeUser onJobEnd:[INSTANCE_JOB_ID=" +
                              instanceJobId+"]" + e.getMessage()+getStackTrace(e) );
            }

            CheckpointAdminWrapper st = null;
            try
            {
                /*
                 * Record the final checkpoint, then report the job end.
                 */
                if( cpInfo != null )
                {
                    // The final checkpoint is recorded before onJobEnd, so a restart from here
                    // skips the whole end sequence at the check at its top.
                    cpInfo.setJobProperties(jobProperties);
                    cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_END_JOB);
                    cpInfo.setCPSpecificProperties(cpSpecificProps);
                    CheckpointAdminWrapper.get().getCheckpointService().check(cpInfo);
                }
                st = CheckpointAdminWrapper.get();

                // A failure of onJobEnd is logged and cleanup continues.
                st.onJobEnd(jobID);
            }
            catch(Exception e)
            {
                logException("ProcessorUtil.endJobAction",
                        "Exception happens when calling checkpoint wrapper onJobEnd:[INSTANCE_JOB_ID=" +
                        instanceJobId+ "]" + e.getMessage()+getStackTrace(e));
            }

            // Tracks whether the cleanup try failed so its finally can retry removing the lock map
            // and deleting the job's shared temp directory.
            boolean caughtException = false;

            try
            {
                String dataCtrFile = jobProperties.getProperty("data_counter_file");
                // The data counter is deleted and its lock entry removed before
                // removeJobFromCounterMap drops the job's whole lock map; the directory under the
                // shared temp directory named by the instance id is deleted last.
                GlobalContext.getConfigProvider().deleteTempResource(dataCtrFile);
                removeFromCounterMap(instanceJobId, dataCtrFile);
                logStatement("ProcessorUtil.endJobAction", "Cleaned up data counter file for" + "INSTANCE_JOB_ID=[" + instanceJobId + "]");
                logEvent("ProcessorUtil.endJobAction", "Job Completed:INSTANCE_JOB_ID=[" + instanceJobId + "]");
                handler.updateJobDiagFile(jobProperties, Integer.parseInt(instanceJobId), -1L, null);
                logStatement("ProcessorUtil.endJobAction", "Cleaning up scheduler directory files for" + "INSTANCE_JOB_ID=[" + instanceJobId + "]");
                removeJobFromCounterMap(instanceJobId);
                StorageManager.deleteDirectory(StorageManager.getSharedTempDirectory() + File.separatorChar + instanceJobId);
                logStatement("ProcessorUtil.endJobAction", "Cleaned up scheduler directory files for" + "INSTANCE_JOB_ID=[" + instanceJobId + "]");
            }
            catch(Exception ex)
            {
                caughtException = true;
                logException("ProcessorUtil.endJobAction", "Exception while deleting files:[INSTANCE_JOB_ID=" +
                            instanceJobId +"]" + ex.getMessage()+getStackTrace(ex));
            }
            finally
            {
                if( caughtException )
                {
                    // Retried only after a failure, so the job's lock map and temp directory are
                    // still removed when an earlier cleanup step threw.
                    removeJobFromCounterMap(instanceJobId);
                    StorageManager.deleteDirectory(StorageManager.getSharedTempDirectory() + File.separatorChar + instanceJobId);
                }
            }
        }
    }   /* end checkpoint check */
    else
    {
        logStatement("ProcessorUtil.endJobAction",
                     "In revcovery, skipping this step since already completed for::" +
                     "[INSTANCE_JOB_ID=" + instanceJobId + "]");
    }
  }

  /**
   * Maps the delivery processor status to a status character and posts the delivery action.
   *
   */
  public static void postDeliveryAction (CheckpointInfo cpInfo, Properties jobProperties,
                                         DeliveryProcessor.Status status,
                                         String statusDetail) throws Exception
  {
      // Any status not matched below, including null, stays 'F'; an in-process delivery counts as
      // 'S' so the counter still advances.
      char dStatus = 'F';  // for error delivery
      if(status == DeliveryProcessor.Status.SUCCESS_DELIVERY)
          dStatus = 'S';
      else if(status == DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING)
          dStatus = 'W';
      else if(status == DeliveryProcessor.Status.FAILED_DELIVERY)
          dStatus = 'F';
      else if(status == DeliveryProcessor.Status.CANCEL_DELIVERY)
          dStatus = 'C';
      else if (status == DeliveryProcessor.Status.DELIVERY_IN_PROCESS )
          dStatus = 'S'; // a delivery still in process is marked as success

      postDeliveryAction(cpInfo, jobProperties, dStatus, statusDetail);
  }

  public static String getStackTrace(Throwable e)
  {
      return ExceptionUtil.getStackTrace(e);
  }

  /** The innermost cause of e (e itself when it has none). */
  public static Throwable getRootCause(Exception e)
  {
      return oracle.xdo.common.util.ExceptionUtils.getRootCause(e);
  }

  /** The exception's class name as words, e.g. UnknownHostException gives "Unknown Host Exception". */
  public static String exceptionToWords(Throwable t)
  {
      // The look-around regex inserts a space only where a lower-case letter or digit meets an
      // upper-case one. Example: IOException stays "IOException" because the 'O' before 'E' is
      // upper-case. A null throwable gives "".
      return t == null ? "" : t.getClass().getSimpleName().replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ");
  }

  /**
   * Maps a user output format name to the internal output format.
   */
  public static String getSupportedOutputFormat(String userFormat)
  {
      // A null or empty name yields "xml"; otherwise the name is lower-cased and a few names are
      // rewritten. Example: "PDF" gives "pdf", "Zipped PDF" gives "pdfz", "FO" gives "xslfo", and
      // "flash" gives "Flash", the only result not in lower case.
      String outputFormat = "xml";
    if (userFormat != null && userFormat.length() != 0)
    {
      outputFormat = userFormat.toLowerCase();
      // Special handling for the outputs that do not map to the name directly
      if("flash".equalsIgnoreCase(userFormat))
      {
        outputFormat = "Flash";
      }
      else if("data".equalsIgnoreCase(userFormat))
      {
        // A data request is produced as XML.
        outputFormat = "xml";
      }
       else if("excel 2000".equalsIgnoreCase(userFormat))
      {
        outputFormat = "excel2000";
      }
      // Both 'PowerPoint 2007' and 'PowerPoint2007' identify the PPTX output format.
      else if("PowerPoint 2007".equalsIgnoreCase(userFormat) || "PowerPoint2007".equalsIgnoreCase(userFormat))
      {
        outputFormat = "pptx";
      }
      else if("fo".equalsIgnoreCase(userFormat))
      {
          outputFormat = "xslfo";
      }
      else if("zipped pdf".equalsIgnoreCase(userFormat)){
          outputFormat = "pdfz";
      }
    }
    return outputFormat;
  }

  private static void updateBIPTerminationProperty(Properties properties) {
      properties.setProperty("bip_termination", "");
  }

  /**
   * Posts a result at the deepest level whose id is positive: delivery, else output, else sub-job,
   * else instance job. Properties are loaded from the tables, the id is filled in when they lack
   * it, and bip_termination carries the reason; the post then ripples upward without checkpoint
   * info. Example: deliveryId 0 and outputId 12 call postDocAction for output 12.
   */
  public static void postAction(long instanceJobId, long subjobId, long outputId, long deliveryId, char status, String detail, String terminationReason) throws Exception {
      try {
          TableHandler handler = new TableHandler();
          Properties properties = null;          
          if ( deliveryId > 0 ) {
              properties = handler.getDeliveryProperties(deliveryId);
              // The stored properties may lack the id itself; it is put back so the post updates
              // the right delivery row.
              if ( properties.getProperty("delivery_id") == null || properties.getProperty("delivery_id").length() == 0 ) {
                  properties.setProperty("delivery_id", deliveryId+"");
              }
              properties.setProperty("bip_termination", terminationReason);
              postDeliveryAction(null, properties, status, detail);
          } else if ( outputId > 0 ) {
              properties = handler.getOutputProperties(outputId);
              if ( properties.getProperty("output_id") == null || properties.getProperty("output_id").length() == 0 ) {
                  properties.setProperty("output_id", outputId+"");
              }
              properties.setProperty("bip_termination",terminationReason);
              postDocAction(null, properties, status, detail);
          } else if ( subjobId > 0 ) {
              properties = handler.getJobProperties(subjobId);
              String jobId = properties.getProperty("jobid");
              if ( jobId == null || jobId.length() <= 0 ) {
                  properties.setProperty("jobid", subjobId+"");
              }
              properties.setProperty("bip_termination",terminationReason);
              postDataAction(null, properties, status, detail);
          } else if ( instanceJobId > 0 ) {
              properties = handler.getJobProperties(instanceJobId);
              String jobId = properties.getProperty("instance_job_id");
              if ( jobId == null || jobId.length() <= 0 ) {
                  properties.setProperty("instance_job_id", instanceJobId+"");
              }
              properties.setProperty("bip_termination",terminationReason);
              endJobAction(null, properties);
          } else {
              // All four ids zero or negative is an error, reported with the instance id.
              String msg = "Wrong instance job id: " + instanceJobId;
              Exception e = new Exception(msg);
              throw e;
          }

      } catch (Exception e) {
          logException("ProcessorUtil.postAction", "Exception happens:[INSTANCE_JOB_ID=" + instanceJobId + "]"
              +"[JOB_ID=" + subjobId + "]"
              +"[OUTPUT_ID=" + outputId + "]"+"[DELIVERY_ID=" + deliveryId + "]" + e.getMessage()+getStackTrace(e));
          throw e;
      }
  }

  /**
   * Escapes each "^^" in a report parameter value as "\^\^".
   * @param paramVal
   * @return the escaped value
   */
   public static String escapeParamValue(String paramVal)
   {
       // paramVal must not be null. Each "^^" becomes the four characters \^\^, which contain no
       // "^^", so the split on "^^" in setRequestParameters leaves them alone and its replaceAll
       // restores them. Example: "a^^b" becomes "a\^\^b".
       String newVal = paramVal;

       if(newVal.contains("^^"))
           newVal = newVal.replaceAll("\\^\\^", "\\\\\\^\\\\\\^");

       return newVal;
   }

  /**
   * Direct delivery
   *
   */
  public static char directDeliver(int outputId) throws Exception
  {
      // Starts as 'F' and is overwritten by each delivery in turn, so the returned status is the
      // last delivery's. Example: with two deliveries, a failure then a success returns 'S'.
      char status = 'F';
      String msg = null;
      File savedDocFile = null;

      try
      {
          if(outputId <= 0)
          {
              msg = "Wrong output_id: [OUTPUT_ID=" + outputId + "]";
              logException("ProcessorUtil.directDeliver", msg);
              throw new Exception(msg);
          }

          //Get saved document
          TableHandler handler = new TableHandler();
          // The saved document is fetched once for all deliveries and released through
          // TemporaryStorage in the finally block, whether delivery succeeds or not.
          savedDocFile = handler.getSavedDocumentFile(outputId);
          if(savedDocFile == null)
          {
              msg = "No saved document. [OUTPUT_ID=" + outputId + "]";
              logException("ProcessorUtil.directDeliver", msg);
              throw new Exception(msg);
          }

          //Get delivery channels by outputId
          ArrayList deliveries = handler.getDeliverys(outputId);
          if(deliveries == null || deliveries.size() == 0)
          {
              msg = "Delivery information is unavailable. [OUTPUT_ID=" + outputId + "]";
              logException("ProcessorUtil.directDeliver", msg);
              throw new Exception(msg);
          }

          for (int i = 0; i < deliveries.size(); i++)
          {
              XmlpSchedDelivery delivery = (XmlpSchedDelivery)deliveries.get(i);
              Properties prop = new Properties();
              // Each delivery row stores its parameters as bytes in properties format; the file
              // path is added as document_name for the delivery processor.
              prop.load(new ByteArrayInputStream (delivery.getDeliveryParameters()));
              prop.setProperty("document_name", savedDocFile.getAbsolutePath());
              //There is no delivery ID for direct delivery. If there is a delivery ID remove it.
              prop.remove("delivery_id");

              String deliveryChannel = prop.getProperty("d_method");
              // d_method picks the delivery processor; an exception from any delivery stops the
              // loop, skips the rest and is rethrown after logging.
              DeliveryProcessor processor = DeliveryChannelFactory.getDeliveryProcessor(deliveryChannel);
              DeliveryProcessor.Status dStatus = processor.processDelivery(prop);
              // StatusMonitor converts the processor's status to the status character this method
              // returns.
              status = StatusMonitor.getStatus(dStatus);
          }

      }
      catch (Exception e)
      {
          msg = "Direct deliver exception: " + e.getMessage() + getStackTrace(e);
          logException("ProcessorUtil.directDeliver", msg);
          throw e;
      }
      finally
      {
          if (savedDocFile != null)
            TemporaryStorage.close(savedDocFile);
      }

      return status;
  }



  public static HashMap<String, String[]> getReportParameters(ReportContext context, APIRequest request)
          throws ProcessingException
  {
      HashMap<String, String[]> parameters = new HashMap();
      try
      {
          //get report parameters
          Enumeration em = request.getParameterNames();
          while (em.hasMoreElements())
          {
              String name = (String) em.nextElement();
              String[] values = null;
              // fusionapps_request_id is taken raw from the request; every other parameter goes
              // through the report context's conversion.
              if("fusionapps_request_id".equalsIgnoreCase(name))
              {
                  values = request.getParameterValues(name);
              }
              else
              {
                  values = context.getStringArray(name, request);
              }

              // A first value of "*" means all values. For single or multiple select parameters it
              // is expanded to the full value list, or to an empty array when the parameter uses
              // null for all; other parameter types keep "*".
              if (values != null &&
                       values.length > 0 &&
                       values[0].equals("*"))
              {
                  ParameterDefinition pd = context.getParameterDefinition(name);
                  if (pd.getUIType() == ParameterDefinition.UITYPE_SELECT_MULTIPLE || pd.getUIType() == ParameterDefinition.UITYPE_SELECT) {
                    SelectParameterDefinition spd = (SelectParameterDefinition)pd;
                    if (!spd.useNullForAll()) {
                        values = spd.getValues(request, context);
                    } else {
                        values = new String[]{};
                    }
                  }
              }
              parameters.put(name, values);
          }
      }
      catch (Exception e)
      {
          // Any failure, including a missing parameter definition, is wrapped in a
          // ProcessingException whose message carries the stack trace.
          String err = "getReportParameters error ::" + e.getMessage() + getStackTrace(e);
          throw new ProcessingException(err);
      }

      return parameters;
  }

  public static HashMap<String, String> getReportParameters(Properties jobProperties) throws ProcessingException
  {
      // report_params holds a JSON object of names to string values, such as {"P1":"a^^b"}, parsed
      // with Gson into a HashMap; null comes back when the property is missing or empty.
      String params = jobProperties.getProperty("report_params");
      String instanceJobId = jobProperties.getProperty("instance_job_id");
      logStatement("ProcessorUtil.getReportParameters",
                   " INSTANCE_JOB_ID=[" + instanceJobId + "]" +
                   " report parameters = " + params);
      HashMap<String, String> parameters = null;
      if(params != null && params.length() > 0)
      {
          try
          {
              Gson gson = new Gson();
              Type collectionType = new TypeToken<HashMap<String, String>>(){}.getType();
              parameters = gson.fromJson(params, collectionType);
          }
          catch(JsonParseException e)
          {
              String err = "Error parsing report parameters :: REPORT=[" +
                            jobProperties.getProperty("report_url") +"] " +
                            "INSTANCE_JOB_ID=[" + instanceJobId + "]" +
                            "::parameters:" + params + "::" + e.getMessage() + getStackTrace(e);
              // Malformed JSON becomes a ProcessingException naming the report, the job and the
              // raw text.
              throw new ProcessingException(err);
          }
      }

      return parameters;
  }


  public static void setRequestParameters(Properties jobProperties, APIRequest request)  throws ProcessingException
  {
      String params = jobProperties.getProperty("report_params");
      String instanceJobId = jobProperties.getProperty("instance_job_id");
      logStatement("ProcessorUtil.setRequestParameters",
                   " INSTANCE_JOB_ID=[" + instanceJobId + "]" +
                   " report parameters = " + params);
      Map<String, String> parameters = null;

      if(params != null && params.length() > 0)
      {
          // Each JSON value may hold several values joined by "^^"; they are split back into the
          // request's value array below.
          parameters = getReportParameters(jobProperties);
      }

      if(parameters != null)
      {
          Iterator iter = parameters.keySet().iterator();
          while(iter.hasNext())
          {
              String key = (String)iter.next();
              String val = parameters.get(key);

              /*
              * Split the value on '^^', then restore the escaped '\^\^'
              * sequences in each part to '^^'.
              */

              String[] vals = val.split("\\^\\^");
              // String.split drops trailing empty strings. Example: "x^^y" gives ["x","y"], "x^^"
              // gives ["x"], and "a\^\^b^^c" gives ["a^^b","c"] once the escape is restored.
              for(int j = 0; j < vals.length; j++)
              {
                  vals[j] = vals[j].replaceAll("\\\\\\^\\\\\\^", "\\^\\^");
              }
              request.setParameters(key, vals);
              logStatement("ProcessorUtil.setRequestParameters",
                                 "INSTANCE_JOB_ID=[" + instanceJobId + "]::" + "set request param--"+key+"="+vals);
          }
      }
  }

  public static void setRequestDataSizeLimitToBurstingDataSizeLimit( Properties jobProperties, APIRequest request ) {
      String instanceJobId = jobProperties.getProperty("instance_job_id");
      logStatement("ProcessorUtil.setRequestDataSizeLimit",
                   " INSTANCE_JOB_ID=[" + instanceJobId + "]" +
                   " set USE_BURSTING_REPORT_MAX_DATA_SIZE=true");
      request.setAttribute("USE_BURSTING_REPORT_MAX_DATA_SIZE", "true");
  }

  /**
   * Reports the final status to ESS through EssRequestProcessor. Exceptions propagate, and
   * endJobAction responds by moving the status to its failed-callback form.
   */
  private static void essCallBack(Properties jobProperties, char status) throws Exception
  {
      EssRequestProcessor essProcessor = new EssRequestProcessor();
      essProcessor.setJobCompletionStatus(jobProperties, status);
      logEvent("ProcessorUtil.essCallBack", "essCallBack attemped. INSTANCE_JOB_ID=[" + jobProperties.getProperty("instance_job_id")+ "]");
  }

  /*
   * Processes the counter file for postDeliveryAction, postDocAction and
   * postDataAction:
   * -gets the counter file for the given key
   * -checks that the counter file exists and has something in it
   * -unless read only, increments the processed count and writes the
   *  consolidated status and status detail back to the counter file
   * -returns the counter properties
   */
  public static Properties processCounter(   boolean bReadOnly,
                                             Properties jobProperties,
                                             char status,
                                             String statusDetail,
                                             String counterFileKey,
                                             String totalKey,
                                             String processedKey,
                                             String totalVal )
    throws Exception
  {
      // -1 until read; if the counter lacks processedKey, processed stays -1 and the first
      // increment writes 0.
      int total = -1;
      int processed = -1;
      Properties counterProps = null;

      String counterFile = jobProperties.getProperty(counterFileKey);
      String instanceJobId = jobProperties.getProperty("instance_job_id");

      Map<String, Object> counterFileMap = null;

      // Map the job id on to a map of counter files to locks.
      counterFileMap = counterFileLocks.get(instanceJobId);
      // counterFileLocks maps an instance job id to a map of counter file names to lock objects.
      // The check outside the monitor and the repeat inside it let the first thread of a job
      // create its map while later threads find it.
      if (counterFileMap == null)
      {
          synchronized (counterFileLocks)
          {
              counterFileMap = counterFileLocks.get(instanceJobId);
              if (counterFileMap == null)
              {
                  counterFileMap = new HashMap<String, Object>();
                  counterFileLocks.put(instanceJobId, counterFileMap);
              }
          }
      }

      Object tLock = null;

      //This will get a refrence for enabling locking for a file
      //for the duration of the job
      tLock = counterFileMap.get(counterFile);
      // The same double check yields one lock object per counter file, shared by the job's threads
      // while the entry stays; removeFromCounterMap and removeJobFromCounterMap drop entries when
      // files or jobs finish.
      if (tLock == null)
      {
          synchronized(counterFileMap)
          {
            tLock = counterFileMap.get(counterFile);
            if (tLock == null)
            {
                tLock = new Object();
                counterFileMap.put(counterFile, tLock);
            }
          }
      }
      //The job is still running so prevent another thread for the job
      //from running while counters are getting processed.
      synchronized(tLock)
      {
        // The in-process monitor covers threads of this process; the FileLock from the config
        // provider is held across both the read and the write so the increment is one
        // read-modify-write on the file.
        FileLock fLock = null;
        try
        {
            fLock = GlobalContext.getConfigProvider().getSchedulerLock(counterFile);

            if (fLock == null)
            {
                throw new Exception("Exception while getting lock to counter file:" +
                  jobProperties.getProperty(counterFileKey));
            }

            counterProps = getCounterProps(counterFile, fLock);

            // getCounterProps returns empty rather than failing, so an empty result is the only
            // sign the file was missing or unreadable.
            if(counterProps == null || counterProps.size() == 0)
            {
                //log this occurrence
                String err = "counter file is not found or empty: " + jobProperties.getProperty(counterFileKey);
                logStatement("ProcessorUtil.processCounter", err);
                throw new Exception(err);
            }

            if(!bReadOnly)
            {
                // With totalVal given only the total is set: no increment and no status change.
                // Every caller in this class passes null.
                if( totalVal != null )
                {
                    //if totalVal is specified, only the total is set.
                    counterProps.setProperty(totalKey, totalVal);
                }
                else
                {
                    String processedStr = counterProps.getProperty(processedKey);
                    String statusStr = counterProps.getProperty("status");
                    String statusDetailStr = counterProps.getProperty("status_detail");

                    // Example: processed_docs "2" is stored back as "3".
                    if(processedStr != null)
                        processed = Integer.parseInt(processedStr);

                    //Processing counter
                    processed++;

                    // Example: stored "S" and an incoming 'F' give 'F' if weigh ranks 'F' higher,
                    // and the incoming detail goes with it.
                    char consolidateStatus = calculateStatus(status, statusStr);
                    String consolidateStatusDetail = calculateStatusDetail(status, statusStr, statusDetail, statusDetailStr);

                    counterProps.setProperty(processedKey, processed+"");
                    counterProps.setProperty("status", consolidateStatus + "");
                    // The detail is written only when the merged status differs from the stored
                    // one, ignoring case, or none was stored. Example: a second 'F' arriving after
                    // an 'F' keeps the first failure's detail.
                    if (!(consolidateStatus+"").equalsIgnoreCase(statusStr) && consolidateStatusDetail != null)
                        counterProps.setProperty("status_detail", consolidateStatusDetail);
                 }

                // Written under the same FileLock as the read; writeCounterProps only logs write
                // errors, so the returned properties can be ahead of the file.
                writeCounterProps(counterProps, counterFile, fLock);
            }
        }
        catch(Exception e)
        {
            logException("ProcessorUtil.processCounter", "Exception happens when read/write counter file::[INSTANCE_JOB_ID=" +
                            jobProperties.getProperty("instance_job_id")+"]" +
                            "::[JOB_ID=" + jobProperties.getProperty("jobid") + "]::[OUTPUT_ID=" + jobProperties.getProperty("output_id") + "]" +
                            "[DELIVERY_ID=" + jobProperties.getProperty("delivery_id") +
                            "]" + "[COUNTER_FILE_NAME=" + counterFile + "]" +
                            e.getMessage() + getStackTrace(e));
            // Any failure is rewrapped in a plain Exception whose message carries the counter file
            // and stack trace; callers treat it as severe and terminate a recovering job.
            throw new Exception("Exception when read/write counter file:" +
                                jobProperties.getProperty(counterFileKey) +
                                e.getMessage() + getStackTrace(e));
        }
        finally
        {
            // The FileLock is released even on failure; release errors are ignored so they do not
            // hide the original exception.
            if ( fLock != null )
            {
                try
                {
                fLock.release();
                }
                catch (Exception ex)
                {
                //Ignore
                }
            }
        }
      }
      // Returns the properties as updated, or as read in read-only mode, so callers see the merged
      // status and counts.
      return counterProps;
  }


  /**
   * Drops one counter file's lock entry from the job's map; callers delete the file itself first.
   * A job with no map is left alone, and errors are only logged.
   */
  public static void removeFromCounterMap(String instanceJobId, String key)
  {
      try
      {
          Map<String, Object> m = counterFileLocks.get(instanceJobId);
          if(m != null)
          {
              m.remove(key);
          }
      }
      catch(Exception e)
      {
          logException("ProcessorUtil.removeFromCounterMap",
                         "Error while removing file from counterFileLocks:" + key + " for instance job id " + instanceJobId);
      }
  }

  /**
   * Drops the job's whole counter lock map and its entry in StorageManager.jobCnt; endJobAction
   * calls this during cleanup so the static maps let go of finished jobs.
   */
  public static void removeJobFromCounterMap(String instanceJobId)
  {
      try
      {
          counterFileLocks.remove(instanceJobId);
          StorageManager.jobCnt.remove(instanceJobId);
      }
      catch(Exception e)
      {
          logException("ProcessorUtil.removeJobFromCounterMap",
                         "Error while removing job from counterFileLocks: " + instanceJobId);
      }
  }

  /**
  * Puts the job ids into the execution context for logging.
  * @param jobProperties
  */
  public static void setJobIdsForLogging(Properties jobProperties) {
    ExecutionContext ctx = ExecutionContext.get();
    if ( ctx != null ) {
      String instanceJobId = jobProperties.getProperty("instance_job_id");
      // String.valueOf turns a missing id into the text "null" rather than a null value; the ESS
      // id below is handled the same way.
      ctx.setLocalValue("xdojobid", String.valueOf(instanceJobId));

      String essJobId = jobProperties.getProperty("ess_job_id");
      ctx.setLocalValue("essjobid", String.valueOf(essJobId));
    } else {
      logException("ProcessorUtil.setJobIdsForLogging",
        "Unexpected error. Failed to get ExecutionContext object");
    }
  }

  /**
   * Pairs with setJobIdsForLogging; clearing both keys stops later logging in this context from
   * carrying the job's ids.
   */
  public static void unsetJobIdsForLogging() {
    ExecutionContext ctx = ExecutionContext.get();
    if ( ctx != null ) {
      ctx.setLocalValue("xdojobid", null);
      ctx.setLocalValue("essjobid", null);
    } else {
      logException("ProcessorUtil.unsetJobIdsForLogging",
        "Unexpected error. Failed to get ExecutionContext object");
    }
  }

  /**
   * This method generates consolidated burst output
   * @param jobProperties
   */
  private static void generateConsBurstingOutput(Properties jobProperties)
  {
    // With null checkpoint info the chunking branch inserts the merged output but does not send it
    // to the delivery queues.
    generateConsBurstingOutput(null, jobProperties);
  }
  /**
   * Reads the list file named by CONS_ATTACH_TEMP_FILES_LIST, merges the listed files into
   * CONS_ATTACH_OUT_FILE according to doc_content_type, then inserts the result as an output of
   * the instance job. It never throws: any failure is logged and the instance job's status is set
   * to 'O' with EXCEPTION_IN_GENERATING_CONSOLIDATED_OUTPUT.
   */
  private static void generateConsBurstingOutput(CheckpointInfo cpInfo, Properties jobProperties)
  {
      String line = null;
      BufferedReader bufferedReader = null;
      PDFMerger pdfMerger = null;
      TextMerger txtMerger = null;
      //Added support for xlsx output
      XLSXMerger xslxMerger = null;

      try
      {
          //Get the temp files list path from jobproperties
          String tmpFilesListName = jobProperties.getProperty("CONS_ATTACH_TEMP_FILES_LIST");

          bufferedReader = new BufferedReader(new FileReader(tmpFilesListName));

          TreeMap<Integer, String> tmpFilesMap = new TreeMap<Integer, String>();
                      while((line = bufferedReader.readLine()) != null )
          {
              if(line != null && !line.isEmpty()){
                  //Add logic for splitting lines
                  String[] tmpFilesArr = line.split("::", 2);
                  // A repeated number replaces the earlier path.
                  tmpFilesMap.put(Integer.parseInt(tmpFilesArr[0]), tmpFilesArr[1]);
              }
          }
          if(tmpFilesMap.isEmpty())
          {
              logException("ProcessorUtil.generateConsBurstingOutput",
                           "tmp files are not available");
              return;
          }

          //Convert Treemap intp file array
          File []fileArr = new File[tmpFilesMap.size()];
          int i = 0;
          // TreeMap keys come in ascending order, so the merge follows the numbers, not the order
          // of lines. Example: lines "10::b" then "2::a" merge a before b.
          for(Integer key : tmpFilesMap.keySet())
          {
              if(tmpFilesMap.get(key) != null)
                fileArr[i++] = new File(tmpFilesMap.get(key));
          }

          //Get consolidated attachment output from jobproperties
          String consFileName = jobProperties.getProperty("CONS_ATTACH_OUT_FILE");
          String contentType = jobProperties.getProperty("doc_content_type");

          if(consFileName != null)
          {
              long consTime1 = System.currentTimeMillis();

              // A temp file is created only to learn the temp directory, then deleted; the
              // directory is given to PDFMerger as system-temp-dir.
              File tmpFile = StorageManager.getFile(jobProperties.getProperty("instance_job_id"));
              String tmpDir = tmpFile.getParent();
              tmpFile.delete();

              boolean chunkingOpt =
                  "true".equals(jobProperties.getProperty("is_chunking","false"));

              if("pdf".equalsIgnoreCase(contentType))
              {
                  // Call pdfmerger and merge pdf files
                  logStatement("ProcessorUtil.generateConsBurstingOutput",
                               "Calling PDFMerger INSTANCE_JOB_ID=[" + jobProperties.getProperty("instance_job_id")+ "]");
                  File consOutFile = new File(consFileName);
                  pdfMerger = new PDFMerger(consOutFile);

                  pdfMerger.setConfig("system-temp-dir", tmpDir);

                 /*
                  * Attachments of actual reports to be bookmarked when merged
                  * if and only if it was requested that this merged attachment be chunked
                  */
                  if ( chunkingOpt )
                  {
                      // For chunking runs the merged PDF gets an outline and each part its own
                      // title, and the page number position is applied when chunking-pagenum-pos
                      // is set.
                      pdfMerger.setConfig("create-document-outline", "true");
                      pdfMerger.setConfig("pdf-document-title", "Merged Document");

                      String pageNumPosStr =
                          jobProperties.getProperty("chunking-pagenum-pos");
                      if ( pageNumPosStr != null && pageNumPosStr.length() > 0 )
                      {
                          pdfMerger.setPageNumberPosition ( pageNumPosStr );
                      }
                  }

                  for(i = 0; i < fileArr.length; i++)
                  {
                      if ( chunkingOpt )
                      {
                          Properties docProps = new Properties();
                          // Example: the first file, i = 0, gets the title "Document 1".
                          String title = "Document " + (i+1);
                          docProps.put("pdf-document-title", title);
                          pdfMerger.addDocument(fileArr[i], docProps);
                      }
                      else
                      {
                          pdfMerger.addDocument(fileArr[i]);
                      }
                  }
                  // Setting the merger to null after close keeps the finally block from closing it
                  // a second time; the text and XLSX mergers do the same.
                  pdfMerger.close();
                  pdfMerger = null;
              }
              else if("pdfz".equalsIgnoreCase(contentType))
              {
                  // generate pdfz output package
                  logStatement("ProcessorUtil.generateConsBurstingOutput",
                               "Generating consolidated PDFZ output INSTANCE_JOB_ID=[" +
                               jobProperties.getProperty("instance_job_id")+ "]");
                  // PDFZ inputs are zip packages and are merged by mergePDFZOutputs, which does
                  // nothing for non-bursting jobs.
                  mergePDFZOutputs(fileArr,consFileName,jobProperties);
              }
              else if("text".equalsIgnoreCase(contentType))
              {
                  logStatement("ProcessorUtil.generateConsBurstingOutput",
                      "Calling TextMerger INSTANCE_JOB_ID=[" + jobProperties.getProperty("instance_job_id") + "]");
                  File consOutFile = new File(consFileName);
                  txtMerger = new TextMerger(consOutFile);
                  for(i = 0; i < fileArr.length; i++)
                  {
                      txtMerger.addDocument(fileArr[i]);
                  }
                  txtMerger.close();
                  txtMerger = null;
              }
              // Added support for XLSX output
              else if ( "xlsx".equalsIgnoreCase(contentType) )
              {
                  logStatement("ProcessorUtil.generateConsBurstingOutput",
                               "Calling XLSXMerger INSTANCE_JOB_ID=["+ jobProperties.getProperty("instance_job_id")+ "]");
                  File consOutFile = new File(consFileName);
                  xslxMerger = new XLSXMerger(consOutFile, new Properties());
                  for (i = 0; i < fileArr.length; i++)
                  {
                      xslxMerger.addDocument(fileArr[i]);
                  }
                  xslxMerger.close();
                  xslxMerger = null;
              }

              long consTime2 = System.currentTimeMillis();
              logEvent("ProcessorUtil.generateConsBurstingOutput",
                           String.format("Merging %s took %5.2fsec", contentType, (consTime2-consTime1)/1000.0));
              //Save consolidated attachment in xpout
              TableHandler handler = new TableHandler();
              // The output row is inserted for the instance job, so jobid is overwritten with the
              // instance id in the shared job properties.
              jobProperties.setProperty("jobid", jobProperties.getProperty("instance_job_id"));
              // Example: ujobname "Payroll" and content type pdf give "Payroll_Consolidated.pdf";
              // without ujobname the name is "Consolidated.pdf".
              String outputName = "Consolidated." + contentType;
              String uJobName = jobProperties.getProperty("ujobname");
              if(uJobName != null)
              {
                 outputName = uJobName+ "_Consolidated." + contentType;
              }

              jobProperties.setProperty("OUTPUT_NAME", outputName);
              jobProperties.setProperty("BURSTING_KEY_VALUE", "");

              String instanceJobId = jobProperties.getProperty("instance_job_id");
              long outputId = -1;
              // Chunking runs insert the output with status 'R' under its original name, then send
              // it to the delivery queues; other runs insert it with 'S' and nothing more is sent.
              if ( chunkingOpt )
              {
                  String origOutName = jobProperties.getProperty("orig_output_name");
                  if ( origOutName != null )
                  {
                      //insert the output with the original output name.
                      jobProperties.setProperty("OUTPUT_NAME", origOutName);
                  }
                  jobProperties.setProperty("document_name", consFileName);
                  jobProperties.setProperty("doc_content_type", contentType);
                  outputId = handler.insertOutput(jobProperties, consFileName, 'R', TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL"));
                  jobProperties.setProperty("output_id", outputId+"");

                  CheckpointService cpService =
                            CheckpointAdminWrapper.get().getCheckpointService();
                  // A recovery id of 0 makes sendToDeliveryQueue start from the first delivery.
                  int cpRecoveryID = 0;
                  if (cpInfo != null)
                        sendToDeliveryQueue(jobProperties, outputId, instanceJobId, instanceJobId,
                                              cpInfo, cpRecoveryID);


              }
              else
              {
                  outputId = handler.insertOutput(jobProperties, consFileName, 'S', TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL"));
              }
              logEvent("ProcessorUtil.generateConsBurstingOutput",
                           String.format("Saving %s took %5.2fsec", outputName, (System.currentTimeMillis()-consTime2)/1000.0));
          }
      }

      catch(Exception e)
      {
        logException("ProcessorUtil.generateConsBurstingOutput", "Exception:[INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]" +
                            e.getMessage() + getStackTrace(e));
        // update the job status to output processing failed
        TableHandler handler = new TableHandler();
        try
        {
            // The status update has its own try so a second failure is logged rather than thrown.
            handler.updateJobStatus(jobProperties.getProperty("instance_job_id"),
                                   jobProperties, 'O', TableHandler.createDiagnosticMessage("EXCEPTION_IN_GENERATING_CONSOLIDATED_OUTPUT"));
        }
        catch (Exception ex)
        {
                logException("ProcessorUtil.generateConsBurstingOutput", "Exception while updating error status:[INSTANCE_JOB_ID=" + jobProperties.getProperty("instance_job_id") + "]" +
                            e.getMessage() + getStackTrace(e));
        }
      }
      finally
      {
        try
        {
            // The mergers are still non-null here only if merging failed part way; closing them
            // again releases their files, and close errors are ignored.
            if(bufferedReader != null)
              bufferedReader.close();
        }
        catch (IOException e)
        {
            logException("ProcessorUtil.generateConsBurstingOutput", "Exception:" + e.getMessage() + getStackTrace(e));
        }
        if(pdfMerger != null)
        {
            try
            {
            pdfMerger.close();
            }
            catch(Exception e)
            {
            }
        }

        if(txtMerger != null)
        {
            try
            {
            txtMerger.close();
            }
            catch(Exception e)
            {
            }
        }

        if ( xslxMerger != null )
        {
            try
            {
              xslxMerger.close();
            }
            catch ( Exception e )
            {

            }
        }
      }
  }

  /**
   * Merges PDFZ packages, zip files each holding PDF documents and index files, into one package.
   * All PDFs are concatenated into Doc0001.pdf, the docindex.xml records are combined with page
   * and document numbers rewritten for the merged PDF, and index.xml comes from the last package.
   * Returns without writing anything unless is_bursting is "true".
   */
  private static void mergePDFZOutputs(File []fileArr, String outputFile, Properties jobProperties) throws Exception
  {
    //Limit the consolidated pdfz merging to bursting jobs
    if (!"true".equalsIgnoreCase(jobProperties.getProperty("is_bursting")))
      return;

    String instanceJobId = jobProperties.getProperty("instance_job_id");
    FileOutputStream tmpIndexXmlOut = null;
    String XML_ENCODING = "UTF-8";
    OutputStreamWriter tmpIndexXmlOSWriter = null;
    int totalDocs = 0;

    ZipOutputStream zos = null;
    PDFMerger pdfMerger = null;
    try
    {
        // Two temp files serve as scratch space, one for the merged PDF and one for the combined
        // docindex.xml; both are copied into the zip at the end.
        File tmpMergedPDF = StorageManager.getFile(instanceJobId);
        File tmpMergedIndexXml = StorageManager.getFile(instanceJobId);

        File consOutZipFile = new File(outputFile);
        zos = new ZipOutputStream(new FileOutputStream(consOutZipFile));

        pdfMerger = new PDFMerger(tmpMergedPDF);

        // prevPage holds the first page, in the merged PDF, of the document added last; it becomes
        // the begin_page value.
        int prevPage = 1;
        tmpIndexXmlOut = new FileOutputStream(tmpMergedIndexXml);

        tmpIndexXmlOSWriter = new OutputStreamWriter(new BufferedOutputStream(tmpIndexXmlOut), XML_ENCODING);

        logStatement("ProcessorUtil.mergePDFZOutputs",
                       "Writing docindex.xml header " +" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
        // The header opens the index and documents elements; the records copied from each package
        // go between it and the trailer.
        docIndexXmlPrintHeader(tmpIndexXmlOSWriter);

        /** We need to merge all Doc*.pdf from each zip file and write to final output
         *  And update docindex.xml with proper documents counts and page counts
         */
        int count = 0;
        // count numbers the packages from 1, so count == fileArr.length marks the last one, whose
        // index.xml is copied.
        for (File f : fileArr)
        {
            count++;
            ZipFile zipFile = new ZipFile(f);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            XMLInputFactory inFactory = XMLInputFactory.newInstance();
            // External entities are turned off for the StAX reader used on every index file in the
            // packages.
            inFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLOutputFactory factory = XMLOutputFactory.newInstance();
            XMLEventFactory eventFactory = XMLEventFactory.newInstance();

            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // First pass: every .pdf entry is appended in zip order. Example: with 10 merged
                // pages so far, the next document starts at page 11, kept in prevPage.
                if(name != null && name.endsWith(".pdf") && zipFile.getInputStream(entry) != null) {
                    //Write the pdf and increase the document count
                    prevPage = pdfMerger.getCurrentNumberOfPages()+1;
                    logStatement("ProcessorUtil.mergePDFZOutputs",
                            "Merging pdf files for PDFZ: "+totalDocs+ " "+"Current Pages: "+prevPage +" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                    pdfMerger.addDocument(zipFile.getInputStream(entry));
                    totalDocs++;
                }
            }

            // Second pass over the same package for its index files, after all its PDFs are
            // merged, so the page counts read below include them.
            Enumeration<? extends ZipEntry> entries1 = zipFile.entries();
            while(entries1.hasMoreElements()) {
                ZipEntry entry = entries1.nextElement();
                String name = entry.getName();
                // docindex.xml also ends with "index.xml", so the continue at the end of this
                // branch keeps it from also matching the index.xml copy below.
                if(name != null && name.endsWith("docindex.xml")) {
                    XMLEventReader eventReader = inFactory.createXMLEventReader(zipFile.getInputStream(entry));
                    XMLEventWriter writer = factory.createXMLEventWriter(tmpIndexXmlOSWriter);
                    logStatement("ProcessorUtil.mergePDFZOutputs",
                            "Updating docindex.xml INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                    while(eventReader.hasNext()) {
                        XMLEvent event = eventReader.nextEvent();
                        // Only inner records are copied: document start and end and the index and
                        // documents start tags are skipped, and reading stops at the first closing
                        // documents or index tag, so the combined file keeps the single wrapper
                        // written by the header and trailer.
                        if(event.getEventType() == XMLEvent.START_DOCUMENT || event.getEventType() == XMLEvent.END_DOCUMENT) {
                            continue;
                        }
                        if(event.getEventType() == XMLEvent.START_ELEMENT && ("index".equals(event.asStartElement().getName().getLocalPart()) ||
                                                                             "documents".equals(event.asStartElement().getName().getLocalPart()))) {
                                continue;
                        }
                        /* Encountered end tag for trailer, break */
                        if(event.getEventType() == XMLEvent.END_ELEMENT && ("documents".equals(event.asEndElement().getName().getLocalPart()) ||
                                                                            "index".equals(event.asEndElement().getName().getLocalPart()))) {
                            logStatement("ProcessorUtil.mergePDFZOutputs","Writing docindex.xml header" +
                                         " Encountered end tag for trailer, break : " +
                                         event.asEndElement().getName().getLocalPart()+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                            break;
                        }
                           // After a start tag is written, the text following it may be replaced.
                           // Example with one PDF per package: a 4-page first package gets
                           // begin_page 1, end_page 4, document_no 1; a 3-page second gets 5, 7
                           // and 2.
                           writer.add(event);
                        /* Found end_page, change it with the current document page count */
                        if(event.getEventType() == XMLEvent.START_ELEMENT && ("end_page".equals(event.asStartElement().getName().getLocalPart()) ||
                              "totalpages".equals(event.asStartElement().getName().getLocalPart()))) {
                            XMLEvent chars = eventReader.nextEvent();
                            if(chars.isCharacters()) {
                                // end_page and totalpages take the merged page count at this
                                // point, which is the last page of this package's documents.
                                int pages = pdfMerger.getCurrentNumberOfPages();
                                logStatement("ProcessorUtil.mergePDFZOutputs","Updating docindex.xml page numbers: "+pages+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                                 writer.add(eventFactory.createCharacters(pages+""));
                            }
                        }
                        else if(event.getEventType() == XMLEvent.START_ELEMENT &&  "begin_page".equals(event.asStartElement().getName().getLocalPart())) {
                            XMLEvent chars = eventReader.nextEvent();
                            if(chars.isCharacters()) {
                                logStatement("ProcessorUtil.mergePDFZOutputs","Updating docindex.xml begin_page: "+prevPage+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                                writer.add(eventFactory.createCharacters(prevPage+""));
                            }
                        }
                        //checking conditions by getting the localname.
                        if(event.isStartElement() && "document_no".equals(event.asStartElement().getName().getLocalPart())) {
                            XMLEvent chars = eventReader.nextEvent();
                            if(chars.isCharacters()) {
                                logStatement("ProcessorUtil.mergePDFZOutputs",
                                             "Updating docindex.xml document number: "+totalDocs+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                                writer.add(eventFactory.createCharacters(totalDocs+""));
                            }
                        }
                    }
                    writer.flush();
                    continue; //Dont parse for index.xml and possibly for html index file too
                }
                /** Copy over the index.xml from the last PDFZ, updating the
                    page number of its last record
                */
                if(count == fileArr.length && name != null && name.endsWith("index.xml")) {
                    boolean foundLast = false;
                    zos.putNextEntry(new ZipEntry(name));
                    XMLEventReader eventReader = inFactory.createXMLEventReader(zipFile.getInputStream(entry));
                    XMLEventWriter writer = factory.createXMLEventWriter(zos);
                    logStatement("ProcessorUtil.mergePDFZOutputs","Writing index.xml "+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                    while(eventReader.hasNext()) {
                        XMLEvent event = eventReader.nextEvent();
                        writer.add(event);
                        if(event.isStartElement() && "record-type".equals(event.asStartElement().getName().getLocalPart())) {
                            	 XMLEvent chars = eventReader.nextEvent();
                                 writer.add(chars);
                             if(chars.isCharacters() && "Last".equals(chars.asCharacters().getData())) {
                                 foundLast = true;
                             }
                             // The record-type text was already written, so the loop moves on to
                             // the next event.
                             continue;
                         }
                        if(foundLast && event.isStartElement() && "page-number".equals(event.asStartElement().getName().getLocalPart())) {
                        	foundLast = false;
                        	XMLEvent pageNo = eventReader.nextEvent();
                            if(pageNo.isCharacters()) {
                                int pages = pdfMerger.getCurrentNumberOfPages();
                                logStatement("ProcessorUtil.mergePDFZOutputs","Updating index.xml page numbers: "+pages+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                                writer.add(eventFactory.createCharacters(pages+""));
                            }
                        }
                    }
                    writer.flush();
                    zos.closeEntry();
                }
                else if(totalDocs == 1 && name != null && name.endsWith("index.html")) {
                    //Write it for the merged only and only if there is one document
                    zos.putNextEntry(new ZipEntry(name));
                    try	{
                        logStatement("ProcessorUtil.mergePDFZOutputs","Writing index.html "+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                        InputStream entryIs = zipFile.getInputStream(entry);
                        // A copy failure is only logged; the entry is closed either way so the zip
                        // stays writable.
                        readWrite(entryIs, zos);
                    }
                    catch(Exception e) {
                        String err = "Could not copy index.html: " + name + ":: "+getStackTrace(e);
                        logStatement("ProcessorUtil.mergePDFZOutputs", err);
                    }
                    finally {
                        zos.closeEntry();
                    }
                }
            }
            zipFile.close();
        }

        /* Update trailer info in docindex.xml */
        logStatement("ProcessorUtil.mergePDFZOutputs",
                       "Writing docindex.xml trailer " +" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
        // The trailer writes the totals and closes the writer, so the temp docindex.xml is
        // complete before it is copied. Example: 2 documents over 7 pages give totalpages 7 and
        // totaldocuments 2.
        docIndexXmlPrintTrailer(tmpIndexXmlOSWriter, totalDocs, pdfMerger.getCurrentNumberOfPages());

        // The merger is closed before its temp PDF is read back, so the file is complete on disk.
        pdfMerger.close();

        //Write the docindex.xml file to final output first
        zos.putNextEntry(new ZipEntry("docindex.xml"));
        FileInputStream mergedIdxIn = new FileInputStream(tmpMergedIndexXml);
        try {
            if(mergedIdxIn != null) {
                logStatement("ProcessorUtil.mergePDFZOutputs",
                               "Adding docindex.xml to consolidated PDFZ output "+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                readWrite(mergedIdxIn, zos);
            }

        }
        catch(Exception e)
        {
            String err = "[JOB_ID = " + jobProperties.getProperty("instance_job_id") + "] " +"Could not add updated docindex.xml to final pdfz:: " +getStackTrace(e);
            logException("ProcessorUtil.mergePDFZOutputs", err);
            throw new Exception(err);
        }
        finally
        {
            IOUtil.closeInputStream(mergedIdxIn);
            zos.closeEntry();
        }

        //Write the merged PDF file
        zos.putNextEntry(new ZipEntry("Doc0001.pdf"));
        FileInputStream mergedDocIn = null;
        try
        {
            mergedDocIn = new FileInputStream(tmpMergedPDF);
            if(mergedDocIn != null) {
                logStatement("ProcessorUtil.mergePDFZOutputs",
                               "Adding merged PDF to consolidated PDFZ output "+" INSTANCE_JOB_ID=[" + instanceJobId+ "]");
                readWrite(mergedDocIn, zos);
            }
        }
        catch(Exception e)
        {
            String err = "[JOB_ID = " + jobProperties.getProperty("instance_job_id") + "] " +"Could not add merged PDF to final PDFZ Output:: " + getStackTrace(e);
            logException("ProcessorUtil.mergePDFZOutputs", err);
            throw new Exception(err);
        }
        finally
        {
            IOUtil.closeInputStream(mergedDocIn);
            zos.closeEntry();
        }
        zos.flush();
        zos.close();
    }
    catch(Exception ex)
    {
        // Any failure is rethrown as a plain Exception with the stack trace;
        // generateConsBurstingOutput then marks the job 'O'.
        String err = "[JOB_ID = " + instanceJobId + "] "+"Could not generate consolidated PDFZ Output:: " +getStackTrace(ex);
        logException("ProcessorUtil.mergePDFZOutputs", err);
        throw new Exception(err);
    }
    finally
    {
        if(pdfMerger != null)
            pdfMerger.close();
        IOUtil.closeOutputStream(zos);
        if(zos != null) {
            zos.flush();
            zos.close();
        }
    }
  }


  private static void docIndexXmlPrintHeader(
        OutputStreamWriter tmpIndexXmlOSWriter)
  {
        String XML_ENCODING = "UTF-8";
        String NEWLINE = "\n";

        if(tmpIndexXmlOSWriter == null)
            return;

        try
        {
            // Writes an XML declaration naming UTF-8, the encoding the writer was opened with,
            // then the opening index and documents tags, each on its own line.
            tmpIndexXmlOSWriter.write("<?xml version = '1.0' encoding = '" + XML_ENCODING + "'?>"+ NEWLINE);
            tmpIndexXmlOSWriter.write("<index>"+NEWLINE);
            tmpIndexXmlOSWriter.write("<documents>"+NEWLINE);
        }
        catch(IOException e)
        {
            Logger.log(e);
            try {
                tmpIndexXmlOSWriter.close();
            } catch (IOException e1) {
            }
            tmpIndexXmlOSWriter = null;
        }
  }

  /**
   * Closes documents, writes totalpages and totaldocuments, closes index and then closes the
   * writer, so nothing can be written to it afterwards. On an IOException the error is logged and
   * the writer closed.
   */
  private static void docIndexXmlPrintTrailer(
      OutputStreamWriter tmpIndexXmlOSWriter, int totalDocs, int totalPages)
  {
      String NEWLINE = "\n";

      if(tmpIndexXmlOSWriter == null)
          return;

      try
      {
          tmpIndexXmlOSWriter.write("</documents>"+NEWLINE);
          tmpIndexXmlOSWriter.write("<totalpages>");
          if((String.valueOf(totalPages)) != null)
              tmpIndexXmlOSWriter.write(String.valueOf(totalPages));
          tmpIndexXmlOSWriter.write("</totalpages>"+NEWLINE);
          tmpIndexXmlOSWriter.write("<totaldocuments>");
          if((String.valueOf(totalDocs)) != null)
              tmpIndexXmlOSWriter.write(String.valueOf(totalDocs));
          tmpIndexXmlOSWriter.write("</totaldocuments>"+NEWLINE);
          tmpIndexXmlOSWriter.write("</index>"+NEWLINE);
          tmpIndexXmlOSWriter.close();
          tmpIndexXmlOSWriter = null;
      }
      catch(IOException e)
      {
          Logger.log(e);
          if(tmpIndexXmlOSWriter != null)
          {
              try {
                  tmpIndexXmlOSWriter.close();
              } catch (Exception e1) {
              }
              tmpIndexXmlOSWriter = null;
          }
      }
  }

  /**
   * Copies in 2048-byte chunks until read returns -1. Neither stream is closed or flushed; the
   * caller owns both, as mergePDFZOutputs shows by closing each zip entry itself.
   */
  public static void readWrite(InputStream is, OutputStream os) throws IOException
  {
        byte bytes[] = new byte[2048];
        int length ;
        while((length = is.read(bytes)) >= 0)
        {
            os.write(bytes, 0, length);
        }
  }

  /**
   * Method setJMSMessagePriority.
   * Set JMS msg priority to SendMessageOptions object passed on job priority
   * @param jmsMessageOptions
   * @param jobProperties
   * @param bJobRecovery
   * @return SendMessageOptions
   */
  
  public static SendMessageOptions setJMSMessagePriority(SendMessageOptions jmsMessageOptions,
                        Properties jobProperties, boolean bJobRecovery)
  {
       // Priority is 7 for critical, 2 for low and 4 otherwise; a recovering job gets 3 for low
       // and 5 otherwise, one above the normal values, while critical stays 7. Example: "LOW" on
       // recovery gives 3. A null options object is replaced by a new one.
       int priority =0;
       String priorityStr = null ;

       if(jmsMessageOptions == null)
           jmsMessageOptions = new SendMessageOptions();

       // The priority property is compared without a null check, so callers must supply job
       // properties that carry a priority.
       if(jobProperties != null)
           priorityStr = jobProperties.getProperty("priority");

        if(!bJobRecovery)
        {   if( priorityStr.equalsIgnoreCase("critical") )
                priority = 7;
            else if( priorityStr.equalsIgnoreCase("low") )
                priority = 2;
            else
                priority = 4;
        }
        else
        {
            if( priorityStr.equalsIgnoreCase("critical") )
                priority = 7;
            else if( priorityStr.equalsIgnoreCase("low") )
                priority = 3;
            else
                priority = 5;
        }
        jmsMessageOptions.setPriority(priority);

        return jmsMessageOptions;
  }

  
  /**
   * Terminates the job when an unexpected condition has occurred
   * while the job is being recovered.
   * @param methodID
   * @param instanceJobID
   * @param jobProperties
   * @param msg diagnostic message, or null for the default one
   * @throws Exception
   */
   private static void terminateRecoveringJob(String methodID, String instanceJobID, Properties jobProperties, String msg) throws Exception
   {
       // Acts only for a job whose recovery_in_progress is "true"; for any other job the call does
       // nothing and the caller goes on to return or rethrow.
       if (null!= jobProperties && "true".equals(jobProperties.getProperty("recovery_in_progress")))
       {
           // The instance id comes from the job properties when the caller passes none; it must
           // parse as a long.
           if(instanceJobID == null)
              instanceJobID = jobProperties.getProperty("instance_job_id");

           long jobId = Long.parseLong(instanceJobID);
           // Every caller in this class passes null, so the JOB_CANNOT_BE_RECOVERED diagnostic is
           // used.
           if (msg == null)
            msg = TableHandler.createDiagnosticMessage("JOB_CANNOT_BE_RECOVERED");

           CheckpointAdminWrapper.get().terminateJob(jobId, msg);
           logEvent(methodID, "An unexpected condition has occurred during job recovery."
               + " Instance Job " + instanceJobID + " cannot be recovered."
               + " Job has been terminated.");
       }
   }

   /**
    * Asks the DataHandler from DataHandlerFactory for the job's XML data file and returns its
    * absolute path; any failure is logged and wrapped with its cause.
    */
   public static String getXMLDataFileFromDB(int pJobId) throws ProcessingException
   {
       DataHandler dh = DataHandlerFactory.getDataHandler();
       File tempFile = null;

       try
       {
           tempFile = dh.getJobXMLDataFile(pJobId);
           return tempFile.getAbsolutePath();
       } catch (Exception e)
       {
           logException("ProcessorUtil.getXMLDataFileFromDB", "Exception:" + e.getMessage() + getStackTrace(e));
           throw new ProcessingException(e);
       }
   }

  public static File getOutputDataFileFromDB(Properties jobProperties) throws ProcessingException
  {
       DataHandler dh = DataHandlerFactory.getDataHandler();
       File tempFile = null;
       // output_id must be present and numeric; this parse sits outside the try, so a bad value
       // throws NumberFormatException instead of ProcessingException.
       int pOutputId = Integer.parseInt( (String)jobProperties.get("output_id") );

       try
       {
           tempFile = dh.getDocumentDataFile( pOutputId );

           return tempFile;
       }
       catch (Exception ex)
       {
           String err = "Error fetching output file for outputId  "+pOutputId;
           logException("ProcessorUtil.getXMLDataFileFromDB", err);
           logException("ProcessorUtil.getXMLDataFileFromDB", "Exception:" + ex.getMessage() + getStackTrace(ex));
           // Only the message of the cause is kept in the ProcessingException; the stack trace
           // goes to the log above.
           throw new ProcessingException(ex.getMessage());
       }
  }

  /**
   * LCM API to check if flag is ON or OFF
   * @return
   */
  public static boolean isLcmMainteenceFlagOn()
  {
      // Defaults to off; any Throwable from either source is logged and the flag reads off.
      boolean mLcmMaintanenceEnabled = false;
      try
      {
          ProcessorUtil.logStatement("ProcessorUtil.isLcmMainteenceFlagOn", "Before Calling LCM API");
          long startTime = System.currentTimeMillis();

          String mLcmMaintMode;

          // With CSS enabled the value comes from the JMS context, otherwise from the
          // FND_MAINTENANCE_MODE profile; the call is timed and the time logged.
          if(GlobalContext.isCssEnabled())
              mLcmMaintMode = JMSContext.get().getLcmMaintenanceValue();
          else
              mLcmMaintMode = ApplSessionUtil.getProfileValue("FND_MAINTENANCE_MODE");

          long estimatedTime = System.currentTimeMillis() - startTime;
          ProcessorUtil.logStatement("ProcessorUtil.isLcmMainteenceFlagOn", "After Calling LCM API, time taken in ms: " + Long.toString(estimatedTime));

          if ( LCM_MAINTENANCE_ENABLED.equalsIgnoreCase(mLcmMaintMode) )
          {
              mLcmMaintanenceEnabled = true;
              ProcessorUtil.logEvent("ProcessorUtil.isLcmMainteenceFlagOn", "LCM API detected maintenece mode is enabled");
          }
      }
      catch(Throwable e)
      {
          ProcessorUtil.logException("ProcessorUtil.isLcmMainteenceFlagOn", "Exception:" + e.getMessage() + ProcessorUtil.getStackTrace(e));
      }
      return mLcmMaintanenceEnabled;
  }

  public static void setLcmMaintenanceFlag(String flag) throws Exception
  {
      logEvent("ProcessorUtil.setLcmMaintenanceFlag", "Before setting LCM maintenance flag : "+flag);
      // The value is stored only when CSS is enabled, through the JMS context; otherwise the
      // method only logs.
      if(GlobalContext.isCssEnabled())
          JMSContext.get().setLcmMaintenanceValue(flag);
      logEvent("ProcessorUtil.setLcmMaintenanceFlag", "After successfully setting LCM maintenance flag : "+flag);
  }

  //String values serve as lock objects on itself
  private static final WeakHashMap<String,WeakReference<String>> sStrValueLocks = new WeakHashMap<String,WeakReference<String>>();
  /**
   * Returns one canonical String instance per distinct value, so synchronizing on the result
   * serialises callers passing equal strings. Keys are weak and the value is a WeakReference to
   * the same string, so an entry can vanish once no caller holds it and the next call registers a
   * new instance. Example: two threads passing new String("a") get the same object while either
   * holds it. Null gives null.
   */
  public static String getStrValueLock(String lockValue)
  {
    if (lockValue == null)
    {
      return null;
    }
    synchronized (sStrValueLocks)
    {
      WeakReference<String> flLock = sStrValueLocks.get(lockValue);
      if (flLock == null)
      {
        flLock = new WeakReference<String>(lockValue);
        sStrValueLocks.put(lockValue,flLock);
      }
      return flLock.get();
    }
  }

/**
 * Appends text to a file under two locks: the monitor on lockObj, meant to come from
 * getStrValueLock, serialises threads in this JVM, and FileChannel.lock excludes other processes,
 * since Java file locks are held per JVM and do not separate threads. The text is encoded with the
 * platform default charset.
 */
public static void appendToSharedFileWithLock(String fileName, String text, String lockObj)
          throws Exception
 {
    RandomAccessFile raf = null;
    FileChannel fc = null;
    java.nio.channels.FileLock fl = null;
    try
    {
      synchronized (lockObj)
      {
        raf = new RandomAccessFile(fileName, "rw");
        fc = raf.getChannel();
        fl = fc.lock();
        // Positions at the current size so the bytes land at the end. Example: a 100-byte file
        // receives the text from offset 100.
        fc.position(fc.size()); // Move to the end
        //Write using ByteBuffer
        byte[] buf = text.getBytes();
        ByteBuffer bb = ByteBuffer.wrap(buf);
        fc.write(bb);
        // Each resource is released and set to null on success, so the finally block only cleans
        // up after a failure.
        fl.release();
        fl = null;
        fc.close();
        fc = null;
        raf.close();
        raf = null;
      }
    }
    finally
    {
      if(fl != null)
      {
        try {
          fl.release();
        } catch (Exception ex) {}
      }
      if(fc != null)
      {
        try {
          fc.close();
        } catch (Exception ex) {}
      }
      if(raf != null)
      {
        try {
          raf.close();
        } catch (Exception ex) {}
      }
    }
 }
 /**
 * For chunking implementation:
 * sends the output to the delivery queues of its delivery channels,
 * recording a checkpoint after each delivery message is sent.
 *
 * @param jobProperties job properties
 * @param outputId output id
 * @param instanceJobId instance job id
 * @param jobId job id
 * @param cpInfo checkpoint information object
 * @param cpRecoveryID checkpoint id
 */
private static void sendToDeliveryQueue(Properties jobProperties,
                                        long outputId,
                                        String instanceJobId,
                                        String jobId,
                                        CheckpointInfo cpInfo,
                                        int cpRecoveryID)
throws Exception
{
   int deliveryId = -1;

   List deliveryList = null;
   List deliveryListOrg = null;
   int deliveryListSize = 0;
   Integer deliveriesProcessed = 0;
   String msg = "";
   boolean bRecoveryInProgress = false;
   // cpInfo must not be null; the only caller checks it first. Its stored counts let a restart
   // skip deliveries already sent.
   Properties cpSpecificProps = cpInfo.getCPSpecificProperties();
   if ( cpSpecificProps == null )
     cpSpecificProps = new Properties();

   Integer delsTotal = 0;
   Integer delsProcessed = 0;
   CheckpointService cpService =
     CheckpointAdminWrapper.get().getCheckpointService();

   try
   {
     // Past REPORT_SEND_DELIVERY all messages were sent, so nothing is done. Equal means some were
     // sent; the counts saved at that checkpoint say how many to skip.
     if (cpRecoveryID > CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY)
     {
       logStatement("ProcessorUtil.sendToDeliveryQueue",
                    "In recovery, deliveries have already been sent for INSTANCE_JOB_ID=[" +
                    instanceJobId + "] " + "JOB_ID=[" + jobId + "] OUTPUT_ID=[" +
                    outputId + "]. Skipping this step.");
       return;
     }
     else if (cpRecoveryID == CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY)
     {
       bRecoveryInProgress = true;
       if (cpSpecificProps != null)
       {
         String propStr;

         //totals
         propStr = cpSpecificProps.getProperty("num_of_dels");
         delsTotal = (propStr == null) ? 0 : Integer.parseInt(propStr);

         //processed
         propStr = cpSpecificProps.getProperty("processed_dels");
         delsProcessed = (propStr == null) ? 0 : Integer.parseInt(propStr);
       }
     }

    // del_channels is a List kept in the job properties. Taking it out keeps it out of the JMS
    // messages, which carry the job properties; it is put back only around each checkpoint write.
    deliveryList = (List)jobProperties.remove("del_channels");

    //if there is elements in the deliveryList, save a copy of original delivery list in case it get changed.
    if(deliveryList != null)
    {
      // A copy of the full list is kept because sending removes entries from deliveryList; the
      // copy goes into each checkpoint and decides whether there are deliveries at all.
      deliveryListOrg = new ArrayList<DeliveryChannel>(deliveryList);
      int numOfDels = deliveryList.size();

      // Create a counter file only if there is more than one delivery.

       if (numOfDels <= 1)
       {
        // One delivery, or none, needs no counter; "0" tells postDeliveryAction to go straight to
        // postDocAction.
        jobProperties.setProperty("del_counter_file", "0");
       }
       else
       {
          // Create a new counter file with the number of deliveries of the document
          // and update the JobProperties with this counter file
        Properties delCntProps = new Properties();
        // The counter starts at 0 processed of numOfDels; each delivery's postDeliveryAction
        // increments it.
        delCntProps.setProperty("num_of_dels", numOfDels+"");
        delCntProps.setProperty("processed_dels", "0");

        String delCntFileName;
        delCntFileName = StorageManager.writeTempCounterFile( instanceJobId, null, delCntProps);

        jobProperties.setProperty("del_counter_file", delCntFileName);

      }

      // in recovery, need to remove the processed delivery channels from the list.
      if (bRecoveryInProgress)
      {
        // Messages go out from the last index down, so the sent ones are the last entries.
        // Example: 4 channels with 2 processed removes indexes 3 and 2, leaving 0 and 1 to send.
        bRecoveryInProgress = false;
        int count = delsProcessed;
        for (int i = delsTotal-1; count > 0; count--)
        {
          deliveryList.remove(i);
          i--;
        }
        deliveryListSize = deliveryList.size();
      }
      else
      {
        deliveryListSize = deliveryList.size();
        // A first run records how many deliveries there are so a restart can tell which were sent.
        cpSpecificProps.setProperty("num_of_dels", deliveryListSize + "");
      }
    }

    if (hasDeliveries(deliveryListOrg))
    {
        boolean chunkingOpt = "true".equals(jobProperties.getProperty("is_chunking","false"));
        if ( chunkingOpt ) {
            // Tells postDataAction that a chunking delivery exists, one of the flags that let it
            // end the job at completion.
            jobProperties.setProperty("chunking_del_available","true");
        }
        SendMessageOptions options = null;
        options = setJMSMessagePriority(options, jobProperties, false);

        // Walking from the end means remove(i) after a send never shifts an entry still to be
        // sent.
        for (int i = deliveryListSize - 1; i >= 0; i--)
        {
            //Each channel represents one delivery
            DeliveryChannel channel = (DeliveryChannel)deliveryList.get(i);
            // Each channel writes its settings, including DEL_CHANNEL, into the shared job
            // properties, overwriting the previous channel's values before this message is sent.
            channel.addDeliveryInfoToProperties(jobProperties);
            //Send JMS message to the delivery queue of the channel
            String delChannel = jobProperties.getProperty("DEL_CHANNEL");
            boolean isCloudBIP = "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
            boolean metadataEnabled = false;
            if ("WCC".equalsIgnoreCase(delChannel)) {
              String[] metadataEnabledWccServers = WCCProcessor.getMetadataEnabledWccServers();
              for (String wccHost : metadataEnabledWccServers) {
                if (wccHost.equals(jobProperties.getProperty("d_wccd_server"))) {
                  metadataEnabled = true;
                }
              }
            }

            // WCC metadata is filled in only outside cloud, for a WCC channel whose properties
            // carry metadata keys, with d_wccd_custom_metadata "on" and a server listed by
            // getMetadataEnabledWccServers; the parsed values are saved to the output row before
            // sending.
            if (!isCloudBIP && "WCC".equalsIgnoreCase(delChannel) && (DeliveryMetadataUtil.hasMetadataKeys(jobProperties))
                && "on".equals(jobProperties.getProperty("d_wccd_custom_metadata")) && metadataEnabled) {
              DeliveryMetadataUtil.parseXMLForMetadataValues(jobProperties);
              TableHandler handler;
              handler = new TableHandler();
              handler.updateOutputPropeties(jobProperties, (int)outputId);
            }
            try
            {
                JMSContext.DeliveryQueue delQueue = JMSContext.get().getDeliveryQueueByChannel(delChannel);
                // A channel without a queue is unsupported and fails with
                // UNSUPPORTED_DELIVERY_CHANNEL.
                if ( delQueue != null && delQueue.getQueue() != null )
                {
                      logStatement( "ProcessorUtil.sendToDeliveryQueue",
                                    new StringBuilder( "Sending to delivery queue...\n[INSTANCE_JOB_ID=" ).append( instanceJobId ).append( "]\n" )
                                                                                                           .append( "[JOB_ID=" ).append( jobId ).append( "]\n" )
                                                                                                           .append( "[OUTPUT_ID=" ).append( outputId ).append( "]\n" )
                                                                                                           .append( "[PRIORITY=" ).append( options.getPriority() ).append("]\n" ).toString() );
                      // Nothing is sent while BIP is terminating; the outer catch also checks this
                      // and then posts no failures for the remaining channels.
                      if (CheckpointAdminWrapper.get().isBIPTerminating())
                        throw new ProcessingException( "Aborting attempt to send JMS Message. BIP is in process of terminating." );
                      
                      JMSClient jmsClient = JMSWrapper.get().getClient("jmsclient_producer");
                      jmsClient.sendMessage(delQueue.getQueue(), 
                                            JMS_QUEUE, 
                                            jobProperties, null);
                      logStatement("ProcessorUtil.sendToDeliveryQueue",
                                   "Completed sending message to delivery queue." + "[DELIVERY_ID=" + deliveryId + "]");
                      // After each send a checkpoint records the processed count, so a restart at
                      // this checkpoint skips exactly the sent channels. Example: with 3 channels,
                      // sending index 2 checkpoints processed_dels 1.
                      deliveryList.remove(i);
                      deliveriesProcessed++;
                      cpSpecificProps.setProperty( "processed_dels", deliveriesProcessed.toString() );
                      cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_REPORT_SEND_DELIVERY);
                      jobProperties.put("del_channels", deliveryListOrg);
                      cpInfo.setJobProperties(jobProperties);
                      cpInfo.setCPSpecificProperties(cpSpecificProps);
                      cpService.check( cpInfo );
                      jobProperties.remove("del_channels");
                }
                else
                {
                      String err = "Unsupported delivery channel:" + delChannel;
                      logException("ProcessorUtil.sendToDeliveryQueue", err);
                      err = TableHandler.createDiagnosticMessage("UNSUPPORTED_DELIVERY_CHANNEL", delChannel);
                      throw new ProcessingException(err);
                }
            }
            catch (Exception e)
            {
                  // The inner catch replaces the cause with a generic ProcessingException after
                  // logging the full job properties; the outer catch then posts failures for the
                  // channels still unsent.
                  String err = "Error sending job to delivery queue";
                  msg = err + "\n" + "[INSTANCE_JOB_ID=" + instanceJobId + "]\n" + "[JOB_ID=" + jobId +
                           "]\n" + "[OUTPUT_ID=" + outputId + "]\n" + "[JOB_PROPERTIES=" + jobProperties + "]\n" + e.getMessage() + "\n" + getStackTrace(e);
                  logException("ProcessorUtil.sendToDeliveryQueue",
                                   msg + " ::" + getStackTrace(e));

                  throw new ProcessingException(err);
            }
        }
    }
    else
    {
        logStatement("ProcessorUtil.sendToDeliveryQueue",
                       "There is no delivery information for this output::" +
                       "[OUTPUT_ID=" + outputId + "]" +
                       "[INSTANCE_JOB_ID=" + instanceJobId +"]" +
                       "[JOB_ID=" + jobId + "]");
        // With no deliveries, or only a DB channel, the document is complete now; setting the
        // checkpoint to 0 makes postDocAction run as a first pass and write 'S' to the output row.
        msg = TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL");
        cpInfo.setCheckPointSeqNum(0);
        postDocAction(cpInfo, jobProperties, 'S', msg);
    }
   }
   catch (Exception e)
   {
       String err = "Delivery failed:" + e.getMessage() + "::" + getStackTrace(e);
       logException("ProcessorUtil.sendToDeliveryQueue", err);
       //Post a failed delivery for each remaining delivery channel.
       if ( hasDeliveries(deliveryList) && !CheckpointAdminWrapper.get().isBIPTerminating())
       {
           // Each unsent channel is posted as a failed delivery, so the delivery counter still
           // advances and postDocAction fires once every channel is accounted for. Example: 3
           // channels with one sent before the error give 2 failed posts; the sent one posts its
           // own result later.
           for (int i = 0; i < deliveryList.size(); i++)
           {
               msg = TableHandler.createDiagnosticMessage("DOCUMENT_DELIVERY_FAILED", e.getMessage() + getStackTrace(e));
               try
               {
                   // The job properties contain no delivery id here, so the delivery is posted as failed.
                   postDeliveryAction(cpInfo, jobProperties, DeliveryProcessor.Status.FAILED_DELIVERY, msg);
               }
               catch (Exception postExc)
               {
                   //just in case the job is not checkpointed completely.
               }
           }
       }
       // Rethrown as ProcessingException after the failures are posted.
       throw new ProcessingException(err);
   }
}


    private static boolean hasDeliveries(List deliveryList)
    {
        // Only the first entry is checked: false for a null or empty list, a first entry that is
        // not a DeliveryChannel, a channel with no name, or the DB channel. Example: a list
        // starting with a DB channel counts as having no deliveries.
        boolean bHasDeliveries = true;

        if(deliveryList == null ||
            deliveryList.size() == 0 ||
            !(deliveryList.get(0) instanceof DeliveryChannel) ||
            ((DeliveryChannel)deliveryList.get(0)).getDeliveryChannel() == null ||
            ((DeliveryChannel)deliveryList.get(0)).getDeliveryChannel().equalsIgnoreCase("DB"))
        {
            bHasDeliveries = false;
        }

        return bHasDeliveries;
    }
}
