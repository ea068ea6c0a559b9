/*
 * Runs one scheduled report job from a flat Properties bag and records the outcome in the job
 * history through a DataHandler. execute inserts a history row and checks that the scheduling user
 * may still open the report path. It then takes one of three paths: bursting through
 * BurstingProcessorEngine, a report set whose members run as child JobImpl instances and are
 * merged or book-bound into one PDF, or a single report rendered to temp files and sent by
 * deliver. Each path leaves a status character in the shared OutputInfo and the message log, which
 * are written back with any saved data and document streams. Email and HTTP notifications are then
 * chosen by that status.
 */
package oracle.xdo.service.scheduling;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.XDOException;
import oracle.xdo.batch.BurstingProcessorEngine;
import oracle.xdo.batch.bursting.DocumentStatus;
import oracle.xdo.batch.bursting.LayoutTemplate;
import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.pdf.util.PDFDocMerger;
import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.delivery.http.HTTPClient_2;
import oracle.xdo.delivery.http.HTTPRequest;
import oracle.xdo.delivery.http.HTTPResponse;
import oracle.xdo.delivery.http.HTTPUtil;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.BurstingDefinition;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.reportset.MemberReport;
import oracle.xdo.servlet.reportset.Parameter;
import oracle.xdo.servlet.reportset.ReportSet;
import oracle.xdo.servlet.reportset.ReportSetImpl;
import oracle.xdo.servlet.reportset.ReportSetRepository;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.scheduler.UIUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.pdf.book.PDFBookBinder;

import org.w3c.dom.Node;

/**
 * Keeps per-run state (log prefix, temp files, history record, timings) in fields, so each
 * instance serves a single execute call; runReportSet creates a fresh JobImpl for every member
 * report.
 */
public class JobImpl implements Job, Constants
{
  /**
   * Job Identifier
   */
  private String oid = "[ID:] ";  
  /**
   * Temp document and data files of the current run, set by whichever path runs; the finally block
   * of execute deletes them for top-level jobs, and a parent report set reads them back through
   * getTempDocfile and getTempDatafile.
   */
  private String tmpDocFilename = null;
  private String tmpDataFilename = null;
  private File tmpDocFile = null;
  private File tmpDataFile = null;

  /**
   * Indicator of child job.  
   * True - if the job is a child job of a report set job.
   * False - if the job is not a child job of a report set job.
   */
  private boolean childJob = false;

  /**
   * Execution log of the run, holding keys such as pstatus, dstatus0..4, dstmsg, ddstatus and
   * errdetail; it is attached to outinfo and persisted with every updateOutput call.
   */
  private Properties message = null;
  /**
   * History record of this run; it is created in execute, shared with runBurstingReport and
   * runReportSet, and read by a parent report set through getOutputInfo after a child run.
   */
  private OutputInfo outinfo;

  // timing of the job steps
  long timeLastStep;
  /**
   * Wall-clock marks in milliseconds; each step moves timeCurrent into timeLastStep before reading
   * the clock, so the logged difference is that step's duration.
   */
  long timeBegin;
  long timeCurrent;

  /**
   * HTML temp directory of the run; it may get a trailing slash appended during archiving, and
   * bookBinding reads it as the PDF book binder's temp dir.
   */
  private String tmpdir;
  
  /**
   * Whole job lifecycle; most failures inside the main try are caught and recorded as status F in
   * the history row, but a missing or non-numeric jobid throws NumberFormatException before that
   * try, so no row is written.
   */
  public void execute(Properties jobProperties) throws SchedulingException
  {
    // Get debug mode property and set debug level
    Logger.setLevel(1);

    // The DEBUG_LEVEL property only adds one start log line; the logger level has already been set
    // to 1 regardless of it.
    if (
       (jobProperties.getProperty("DEBUG_LEVEL") != null) && 
       (jobProperties.getProperty("DEBUG_LEVEL").equalsIgnoreCase("debug"))) 
    {
      Logger.log(this, "Scheduler is starting the job.", 1);
    }
    
    // The job's root path is copied into SystemProperties only if nothing has set it yet;
    // GlobalContext.init below appends "WEB-INF/xmlp-server-config.xml" directly to it, so it must
    // end with a separator.
    if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null)
    {
        SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String) jobProperties.get("APPLICATION_ROOT_PATH"));
    }
    Logger.log(SystemProperties.getProperty("APPLICATION_ROOT_PATH"), 1);

    OutputStream docOut = null;
    OutputStream dataOut = null;
    
    InputStream docIn = null;
    InputStream dataIn = null;

    File tmpFile1 = null;  // temp file for zip up document
    File tmpFile2 = null;  // temp file for zip up document
    File tmpFile3 = null;  // temp file to store the renamed original.html
    OutputStream tmpOut = null;
    InputStream tmpIn = null;

    long docLength = 0;
    long dataLength = 0;

    DeliveryService dservice = null;
    List l = null;
    DataHandler dh = DataHandlerFactory.getDataHandler();

    String locale = null;
    String tz = null;
    String cal = null;
    String charset = null;
    String encoding = null;

    InputStream configIn = null;

    // A missing parent_jobid means a top-level job (0); the value -1 makes the job return at once
    // without writing any history row or sending any notification.
    String parentId = jobProperties.getProperty("parent_jobid");
    int parentJobid;
    if (parentId == null)
      parentJobid = 0;
    else
      parentJobid = Integer.parseInt(parentId);
      
    if (parentJobid == -1)
      return;
    
    // check whether it is a child job
    String jobType = jobProperties.getProperty("CHILD_JOB");
    if ((jobType != null) && (jobType.equalsIgnoreCase("true")))
    {
      childJob = true;
    }

    // Initial status; every branch below replaces it with S, I, F or the status read back from
    // outinfo before notifications compare against it.
    int jobid = Integer.parseInt(jobProperties.getProperty("jobid"));
    char status = 'X';

    Logger.log(this, "After getting Data Handler.", 1);

    // get current time for timing
    timeBegin = System.currentTimeMillis();
    timeCurrent = 0;  

    String notificationAddress = jobProperties.getProperty("notify_to");
    boolean notifyIfSuccess = false;
    boolean notifyIfWarning = false;
    boolean notifyIfFailed = false;
    boolean notifyIfSkipped = false;
    boolean httpNotificaiton = false;
    String http_notification_server = null;
    String http_notification_username = null;
    String http_notification_password = null;
    
    // get notification property for http notification
    if ((jobProperties.getProperty("http_notification_server") != null) &&
      (jobProperties.getProperty("http_notification_server").length() > 0))
    {
      // HTTP notification is enabled only by a non-empty server name; the username and password
      // travel with it to httpNotification.
      httpNotificaiton = true;
      http_notification_server = jobProperties.getProperty("http_notification_server");
      http_notification_username = jobProperties.getProperty("notification_username");
      http_notification_password = jobProperties.getProperty("notification_password");
    }
    // The generic notify_when_* flags apply to both email and HTTP; the notify_email_* and
    // notify_http_* flags below add a channel on their own, and the two are OR-ed at send time.
    if ((jobProperties.getProperty("notify_when_success") != null) &&
      (jobProperties.getProperty("notify_when_success").equals("true")))
    {
      notifyIfSuccess = true;
    }
    if ((jobProperties.getProperty("notify_when_warning") != null) &&
      (jobProperties.getProperty("notify_when_warning").equals("true")))
    {
      notifyIfWarning = true;
    }
    if ((jobProperties.getProperty("notify_when_failed") != null) &&
      (jobProperties.getProperty("notify_when_failed").equals("true")))
    {
      notifyIfFailed = true;
    }
    if ((jobProperties.getProperty("notify_when_skipped") != null) &&
      (jobProperties.getProperty("notify_when_skipped").equals("true")))
    {
      notifyIfSkipped = true;
    }

    boolean notifyEmailIfSuccess = (jobProperties.getProperty("notify_email_when_success") != null)&& (jobProperties.getProperty("notify_email_when_success").equals("true"));
    boolean notifyEmailIfWarning = ((jobProperties.getProperty("notify_email_when_warning") != null) && (jobProperties.getProperty("notify_email_when_warning").equals("true")));
    boolean notifyEmailIfFailed = ((jobProperties.getProperty("notify_email_when_failed") != null) && (jobProperties.getProperty("notify_email_when_failed").equals("true"))); 
    boolean notifyEmailIfSkipped = ((jobProperties.getProperty("notify_email_when_skipped") != null) && (jobProperties.getProperty("notify_email_when_skipped").equals("true")));
    boolean notifyHttpIfSuccess = ((jobProperties.getProperty("notify_http_when_success") != null) && (jobProperties.getProperty("notify_http_when_success").equals("true")));
    boolean notifyHttpIfWarning = ((jobProperties.getProperty("notify_http_when_warning") != null) && (jobProperties.getProperty("notify_http_when_warning").equals("true")));
    boolean notifyHttpIfFailed = ((jobProperties.getProperty("notify_http_when_failed") != null) && (jobProperties.getProperty("notify_http_when_failed").equals("true")));
    boolean notifyHttpIfSkipped = ((jobProperties.getProperty("notify_http_when_skipped") != null) && (jobProperties.getProperty("notify_http_when_skipped").equals("true")));
    
    // Email notification needs a notify_to address that is not blank after trimming; without it
    // none of the email flags have any effect.
    boolean emailNotification = ((jobProperties.getProperty("notify_to") != null) && (jobProperties.getProperty("notify_to").trim().length() > 0 ));

    // get job locale/timezone/calendar settings
    locale = jobProperties.getProperty("job_locale");
    // Empty or missing locale, time zone and calendar fall back to the JVM default locale, the JVM
    // default zone ID and GREGORIAN, and these values are also written into the message log.
    if ((locale == null) || (locale.length()==0))
    {
      locale = Locale.getDefault().toString();
    }
    tz = jobProperties.getProperty("job_tz");
    if ((tz == null) || (tz.length()==0))
    {
      tz = TimeZone.getDefault().getID();
    }
    cal = jobProperties.getProperty("job_cal");
    if ((cal == null) || (cal.length()==0))
    {
      cal = "GREGORIAN";
    }

    charset = "UTF-8";
    encoding = "B";  // Default is Base64
    // UTF-8 with Base64 header encoding is the default; only use_utf8 set exactly to "false"
    // switches to the mail charset and encoding that NLSMapper gives for the first two letters of
    // the locale, so the locale must be at least two characters long.
    if (jobProperties.getProperty("use_utf8") != null && jobProperties.getProperty("use_utf8").equals("false"))
    {
        charset = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
        encoding = NLSMapper.getMailEncoding(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
    }

    Logger.log(SystemProperties.getProperty("APPLICATION_ROOT_PATH"), 1);

    // The global configuration is loaded once per JVM; later jobs reuse the initialised
    // GlobalContext and its ConfigProvider.
    if(!GlobalContext.isInitilized())
    {
        String cofigFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/xmlp-server-config.xml";
        GlobalContext.init(cofigFile);      
     }
    ConfigProvider provider = GlobalContext.getConfigProvider();

    String docContentType = "application/octet-stream";
    String dataContentType = "text/xml";
    String userjobname = jobProperties.getProperty("ujobname");
    String username = jobProperties.getProperty("username");
    tmpdir = TemporaryStorage.getHtmlTempDirectory();


    outinfo = new OutputInfo();
    outinfo.setUserJobName(userjobname);

    try
    {
      StringBuffer msgs = new StringBuffer();  // used to put together error msg for delivery status
      message = new Properties();
      message.setProperty("pstatus","nstarted");
      message.setProperty("job_locale", locale);
      message.setProperty("job_tz", tz);
      message.setProperty("job_cal", cal);
      Logger.log(this,"Inserting the output info into the database.", 1);

      // Child runs of a report set record under the parent's job id, so the history groups them
      // with the parent; a top-level job uses its own jobid.
      if (parentJobid == 0)
        outinfo.setJobId(jobid);
      else
        outinfo.setJobId(parentJobid);

      outinfo.setStatus('R');
      outinfo.setMessage(message);
      outinfo.setXMLDataCompressed(false);
      outinfo.setDocumentDataCompressed(false);
      outinfo.setDateCreated(new java.util.Date());
      outinfo.setReportURL(jobProperties.getProperty("report_url"));

      String rerun = jobProperties.getProperty("rerun");
      if (rerun != null && rerun.equals("true"))  // this is a resubmit job
      {
        outinfo.setResubmit(true);
      }

      // The history row is inserted with status R before any work, so a run that fails later still
      // has a record to update.
      dh.insertOutput(outinfo, null, null);

      // A resubmitted job calls execute again with rerun set to false, so the recursive call takes
      // the normal path and cannot recurse a second time; the outer call then returns without
      // doing any more work.
      if (outinfo.isResubmit())
      {
          Logger.log("Resubmitting the job...", 1);
          jobProperties.put("rerun", "false");
          execute(jobProperties);
          return;
      }

      // From here on every log line carries the output id, for example "[ID:42] ", replacing the
      // placeholder prefix.
      oid = "[ID:" + outinfo.getOutputId() + "] ";
      Logger.log(this,oid + "Done inserting the output info into the database.", 1);

      // get current time for timing
      timeLastStep = timeCurrent;
      timeCurrent = System.currentTimeMillis();
      Logger.log(oid + "Time elapsed for history insertion : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);

      /////////////////// create DeliveryService instance //////////////////
      try
      {
        // A missing delivery configuration, whether signalled by exception or by a null stream,
        // becomes a ProcessingException that the outer catch records as a failed job.
        configIn = provider.getDeliveryConfig();
       }
      catch(ResourceNotFoundException e)
       {
        throw new ProcessingException (oid + "Job execution failed because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.");
       }
      
      if (configIn == null)
      {
        throw new ProcessingException (oid + "Job execution failed because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.");  
      }
      
      // The configuration stream goes through DeliveryConfigHandler.decryptPassword before the
      // delivery service is built, and that service is shared by report delivery and
      // notifications.
      dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));
      /////////////////////////////////////////////////////////////////////

    
      // security check before running the job
      XDOPrincipal user = SecurityHandler.getHandler().impersonate(username);
      GlobalUser.set(user);
      // The impersonated principal is also stored in GlobalUser for later calls on this thread; if
      // the user can no longer open report_url, the job stops here before any rendering.
      if (!SecurityHandler.getHandler().checkPathPermission(user, jobProperties.getProperty("report_url")))
      {
        ProcessingException e = new ProcessingException ("Job execution failed because the user who scheduled this job has no more permission or priviledge to run the job. [REPORT_URL]=[" + jobProperties.getProperty("report_url") + "], [USERNAME]=[" + username + "]");
        Logger.log(e);
        throw e; 
      }
      Logger.log("The job passed the security check. ", 1);

        
    // Bursting takes priority over report sets, and the regular path runs only when neither flag
    // is set; is_bursting must be present, because equals is called on its value.
    if (jobProperties.getProperty("is_bursting").equals("true"))
    {
      try
      {
        status = this.runBurstingReport(dh, outinfo, locale, tz, cal, jobProperties, message);
      }
      catch(Exception e)
      {
        String errmsg = ExceptionUtil.getStackTrace(e);
        Logger.log(this,oid + "Exception occurred while running the bursting report. \n" + errmsg, 4);
        status = 'F';
        message.setProperty("errdetail",errmsg);
        outinfo.setStatus(status);
        outinfo.setMessage(message);
        outinfo.setDateLastUpdated(new java.util.Date());
        dh.updateOutput(outinfo, null, null);
      }
        timeLastStep = timeCurrent;
        timeCurrent = System.currentTimeMillis();
        Logger.log(oid + "Time elapsed for bursting : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);
    }
    else if ( 
            (jobProperties.getProperty("report_set") != null) &&
            (jobProperties.getProperty("report_set").equals("true"))
        )
    // Report Set Job : Either MergeOutput or BookBinding
    {
      try
        {
            // runReportSet records its own failures in outinfo, so the caller reads the outcome
            // back from outinfo.getStatus() instead of from the call.
            this.runReportSet(jobProperties, dservice, locale, tz, cal);
        }
        catch (SchedulingException e)
        {
            ;
        }
        status = outinfo.getStatus();
     }
    // regular report processing
    else
    {
      // Two temp files receive the rendered document and its XML data; their paths are kept in
      // fields so the finally block can delete them.
      tmpDocFile = TemporaryStorage.getFile();
      tmpDocFilename = tmpDocFile.getAbsolutePath();
      tmpDataFile = TemporaryStorage.getFile();
      tmpDataFilename = tmpDataFile.getAbsolutePath();

      docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));
      dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFile));

      if(jobProperties.getProperty("_xschurl") != null)
      {
          Logger.log(this,oid + "Start processing the document.", 1);
          try
          {
            // report_url is set after createRequest, so it takes precedence over any _xdo path
            // carried in _xschurl.
            APIRequest request=createRequest(jobProperties.getProperty("_xschurl"));
            //copy the html-image-base-uri attribute to request object
            request.setAttribute("html-image-base-uri",jobProperties.getProperty("html-image-base-uri"));
            request.setReportAbsPath(jobProperties.getProperty("report_url"));

            /**
             * call generateReport directly for single xml data-report processing
             */
            String outputFormat = this.generateReport(request, locale, tz, cal, charset, docOut, dataOut);
           
            // Both streams are closed before delivery and archiving, because those steps reopen
            // the files by name and check their lengths.
            docOut.flush();
            docOut.close();
            dataOut.flush();
            dataOut.close();

            /**
             * set the corresponding content type for template output
             */
            if ("pdf".equals(outputFormat)) docContentType = "application/pdf";
            else if ("html".equals(outputFormat)) docContentType = "text/html";
            else if ("excel".equals(outputFormat)) docContentType = "application/vnd.ms-excel";
            else if ("rtf".equals(outputFormat)) docContentType = "application/rtf";
            else if ("xml".equals(outputFormat)) docContentType = "text/xml";
            else if ("ppt".equals(outputFormat)) docContentType = "application/vnd.ms-powerpoint";
            else if ("Flash".equals(outputFormat)) docContentType = "application/x-shockwave-flash";
	    
            Logger.log(this,oid + "Finished processing the document.", 1);
            message.setProperty("pstatus","success");
            msgs.append("Report has been successfully generated.\n");
            timeLastStep = timeCurrent;
            timeCurrent = System.currentTimeMillis();
            Logger.log(oid + "Time elapsed for report processing : " + (timeCurrent-timeLastStep) + ", time from begining : " + (timeCurrent-timeBegin), 1);
          }
          catch (ProcessingException e)
          {
              String errmsg = ExceptionUtil.getStackTrace(e);
              Logger.log(this,oid + "Exception occurred while processing the document. \n" + errmsg, 4);
              status = 'F';
              message.setProperty("pstatus","failed");
              message.setProperty("pdstatus",errmsg);
          }
      }
      else
      {
        String errmsg = "Parameter _xschurl not found.";
        Logger.log(this,oid + "Parameter _xschurl not found. ", 4);
        status = 'F';
       message.setProperty("pstatus","failed");
       message.setProperty("pdstatus",errmsg);
      }

      Logger.log(this,oid + "Document content type : " + docContentType, 1);

     if (message.getProperty("pstatus").equals("success"))
      {
        try
          {
            status = this.deliver(dservice, tmpDocFilename, docContentType, charset, encoding, jobProperties, message, tmpdir);
            message.setProperty("dstatus","success");
            timeLastStep = timeCurrent;
            timeCurrent = System.currentTimeMillis();
            Logger.log(oid + "Time elapsed for delivery : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);
          }
        catch (ProcessingException e)
          {
            String errmsg = ExceptionUtil.getStackTrace(e);
            Logger.log(this,oid + "Unexpected exception occurred while the document delivery. \n" + errmsg, 4);
            status = 'F';
            message.setProperty("errdetail",errmsg);
          }
      }
      else
      {
        Logger.log(this,oid + "Delivery process was canceled because of the document processing was failed. ", 4);
        status = 'F';
        // On a failed rendering all five delivery slots are marked canceled, so the log shows that
        // no delivery was attempted.
        for (int i=0; i < 5; i++)
        {
            message.setProperty("dstatus" + i,"canceled");
        }
      }
    
      docIn = null;
      dataIn = null;

      // Data and document are archived only after a successful rendering, only when save_data or
      // save_output is "true", and only for non-empty files; otherwise null streams are passed to
      // updateOutput.
      if (message.getProperty("pstatus").equals("success"))
       {
          if  ((jobProperties.getProperty("save_data").equals("true")) && (tmpDataFile.length() > 0))
          {
            dataIn = new FileInputStream(tmpDataFilename);
            dataLength = tmpDataFile.length();
          }

          if  ((jobProperties.getProperty("save_output").equals("true")) && (tmpDocFile.length() > 0))
          {
            docIn = new FileInputStream(tmpDocFilename);
            docLength = tmpDocFile.length();

            // HTML output is zipped with its images before archiving, because the images live in
            // the temp directory and are referenced through the "/xmlpserver/xdo/tmp/" path that
            // the mapping below redirects.
            if (docContentType == "text/html")
              {
                tmpFile1 = TemporaryStorage.getFile();  // for zipping up file
                tmpFile3 = TemporaryStorage.getFile();  // for renamed "original.html"
                Logger.log(this,oid + "tmpFile1 for zipping up document : " + tmpFile1.getAbsolutePath(), 1);
                tmpFile2 = TemporaryStorage.getFile();
                tmpOut = new BufferedOutputStream(new FileOutputStream(tmpFile2));
                Logger.log(this,oid + "tmpFile2 for zipping up document : " + tmpFile2.getAbsolutePath(), 1);

                Properties h = new Properties();
                // A trailing slash is appended so that joining the directory with a file name
                // yields a valid path; this also changes the tmpdir field for the rest of the run.
                if (!(tmpdir.endsWith("/")) && !(tmpdir.endsWith("\\")))
                  tmpdir += "/";
                h.put("/xmlpserver/xdo/tmp/", tmpdir); // assume the relative path     

                // the original index.html is stored as original.html
                DeliveryUtil.zipHtmlWithImages("index.html", docIn, tmpOut, tmpdir, h, tmpFile1, tmpFile3, "original.html");   
                tmpOut.flush();
                tmpOut.close();
                tmpOut = null;
                docIn.close();
                docIn = null;
                docIn = new BufferedInputStream(new FileInputStream(tmpFile2));
                // The archived content type becomes application/zip, while recipients have already
                // received plain HTML, because delivery ran before this point.
                docContentType = "application/zip";
              }
          }
       } 
      else
       {
          Logger.log(this,oid + "XML data and generated document won't be saved because the document processing was failed. ", 1);    
       }

      // get current time for timing
      timeLastStep = timeCurrent;
      timeCurrent = System.currentTimeMillis();
      Logger.log(oid + "Time elapsed for report archiving : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);

    
      Logger.log(this,oid + "Updating the output info in the database. ", 1);    
      // The final history update stores the status, the log and both streams; the compressed flags
      // are set to true here, unlike the initial insert.
      outinfo.setStatus(status);
      outinfo.setMessage(message);  // set execution log
      outinfo.setXMLDataContentType(dataContentType);  // dataContentType should only be text/xml
      outinfo.setXMLDataCompressed(true);
      outinfo.setDocumentDataContentType(docContentType);  // could be pdf/rtf/excel/xml/html/ppt etc.
      outinfo.setDocumentDataCompressed(true);
      outinfo.setDateLastUpdated(new java.util.Date());

      dh.updateOutput(outinfo, dataIn, docIn);

      Logger.log(this,oid + "Done updating the output info in the database. ", 1);
    // get current time for timing
        timeLastStep = timeCurrent;
        timeCurrent = System.currentTimeMillis();
    Logger.log(oid + "Time elapsed for updating history in db : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);

    } // end of regular report processing

    // delivery notification
    try
    {
        // The email branches form an else-if chain, so at most one email is sent, and it is the
        // one matching the final status S, I, F or K.
        if (emailNotification)
        {
           if ( ((notifyIfSuccess || notifyEmailIfSuccess)) && (status == 'S') )  // notify only when job is successful
           {
                {
                   Logger.log(this,oid + "Sending success notification to : " + notificationAddress, 1); 
                   String msgbody = jobProperties.getProperty("n_xmlp_n") + ":\n\n" +
                                    jobProperties.getProperty("n_jobname")  + ": " + userjobname + "\n" +
                                    jobProperties.getProperty("n_execdate") + ": " + 
                                    UIUtil.getDateFormatter(Util.getLocale(jobProperties.getProperty("job_locale"))).
                                    format(outinfo.getDateLastUpdated(), 32) + "\n" + 
                                    jobProperties.getProperty("n_success");
                   // With saved output, the success mail adds a download link built from schurl,
                   // the output id, the document content type and the report_url encoded as UTF-8.
                   if  ((jobProperties.getProperty("save_output").equals("true")))
                   {                 
                     msgbody += "\n" + jobProperties.getProperty("d_url") + ": " +
                                jobProperties.getProperty("schurl") + "?mode=dl&dl_target=doc&outputid=" + 
                                outinfo.getOutputId() + "&content_type=" + docContentType + "&report_url=" + 
                                URLEncoder.encode(jobProperties.getProperty("report_url"), "UTF-8");
                   }
                   deliverNotification(dservice, notificationAddress, jobProperties.getProperty("n_xmlp_n") + ": " + jobProperties.getProperty("n_success"), msgbody, charset, encoding, status);
                   Logger.log(this,oid + "Done sending success notification to : " + notificationAddress, 1);
                }
              }else  if ( ((notifyIfWarning || notifyEmailIfWarning)) && (status == 'I') )  // notify only when job completes with warning
           {
                {
                   Logger.log(this,oid + "Sending warning notification to : " + notificationAddress, 1);
                   deliverNotification(dservice, notificationAddress, jobProperties.getProperty("n_xmlp_n") + ": " + jobProperties.getProperty("n_warning"),
                        jobProperties.getProperty("n_xmlp_n") + ":\n\n" +
                        jobProperties.getProperty("n_jobname")  + ": " + userjobname + "\n" +
                        jobProperties.getProperty("n_execdate") + ": " + outinfo.getDateLastUpdated() + "\n" + 
                        jobProperties.getProperty("n_warning"), charset, encoding, status);
                   Logger.log(this,oid + "Done sending warning notification to : " + notificationAddress, 1);
                }
           }else if ( ((notifyIfFailed || notifyEmailIfFailed)) && (status == 'F') )  // notify only when job failed or completes with error
           {
                {
                   Logger.log(this,oid + "Sending failed notification to : " + notificationAddress, 1);
                   deliverNotification(dservice, notificationAddress, jobProperties.getProperty("n_xmlp_n") + ": " + jobProperties.getProperty("n_failed"), jobProperties.getProperty("n_xmlp_n") + ":\n\n" +
                        jobProperties.getProperty("n_jobname")  + ": " + userjobname + "\n" +
                        jobProperties.getProperty("n_execdate") + ": " + outinfo.getDateLastUpdated() + "\n" + 
                        jobProperties.getProperty("n_failed"), charset, encoding, status);
                   Logger.log(this,oid + "Done sending failed notification to : " + notificationAddress, 1);
                }
           }else if ( ((notifyIfSkipped || notifyEmailIfSkipped)) && (status == 'K') )  // notify only when job skipped
           {
                {
                   Logger.log(this,oid + "Sending skipped notification to : " + notificationAddress, 1);
                   deliverNotification(dservice, notificationAddress, jobProperties.getProperty("n_xmlp_n") + ": " + jobProperties.getProperty("n_skipped"), jobProperties.getProperty("n_xmlp_n") + ":\n\n" +
                        jobProperties.getProperty("n_jobname")  + ": " + userjobname + "\n" +
                        jobProperties.getProperty("n_execdate") + ": " + outinfo.getDateLastUpdated() + "\n" + 
                        jobProperties.getProperty("n_skipped"), charset, encoding, status);
                   Logger.log(this,oid + "Done sending skipped notification to : " + notificationAddress, 1);
                }
            }
        }
        // HTTP notification covers only success, warning and failure; a skipped status K sends
        // nothing over HTTP.
        if (httpNotificaiton)
        {
            if ( ((notifyIfSuccess || notifyHttpIfSuccess)) && (status == 'S') ||
                 ((notifyIfWarning || notifyHttpIfWarning)) && (status == 'I') ||
                 ((notifyIfFailed || notifyHttpIfFailed)) && (status == 'F')
            )
            {
                httpNotification(http_notification_server, http_notification_username, http_notification_password, jobProperties, status);
            }
        }


        // get current time for timing
        timeLastStep = timeCurrent;
        timeCurrent = System.currentTimeMillis();
        Logger.log(oid + "Time elapsed for notification : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);

    }// end try
    catch (ProcessingException ex)
    {
        Logger.log(this,oid + "Failed to deliver the notification.", 1);
        Logger.log(this, ex, 1);
    }
    Logger.log(this,oid + "Scheduler finished the job. Exiting... ", 1);

  } // the end try of whole job running process
  catch (Exception e)
  {
    
    // Any unexpected failure marks the history row F, clears both content types and the output
    // parameters, and passes whatever streams were open; a failure of that update is only logged.
    Logger.log(this,oid + "Unexpected exception occurred while running the job. \n" + ExceptionUtil.getStackTrace(e), 4);
    try
    {
      message.setProperty("errdetail",ExceptionUtil.getStackTrace(e));
      outinfo.setStatus('F');
      outinfo.setMessage(message);
      outinfo.setXMLDataContentType(null);
      outinfo.setXMLDataCompressed(false);
      outinfo.setDocumentDataContentType(null);
      outinfo.setDocumentDataCompressed(false);
      outinfo.setDateLastUpdated(new java.util.Date());
      outinfo.setOutputParameters(null);
      dh.updateOutput(outinfo, dataIn, docIn);
    }
    catch (Exception ex)
    {
      Logger.log(this,oid + "Failed to record the job failure in the job output table. ", 4);      
    }
        
    try
    {
      // On this failure path only the email-specific failed flag triggers a mail, and only if the
      // delivery service was built before the failure.
      if ( notifyEmailIfFailed && (notificationAddress != null) && (dservice  != null ) )
      {
        deliverNotification(dservice, notificationAddress, jobProperties.getProperty("n_xmlp_n") + ": " + jobProperties.getProperty("n_failed"), jobProperties.getProperty("n_xmlp_n") + "\n\n" +
                jobProperties.getProperty("n_jobname")  + ": " + userjobname + "\n" +
                jobProperties.getProperty("n_execdate") + ": " + new java.util.Date() + "\n" + 
                jobProperties.getProperty("n_failed"), charset, encoding, 'F');
      }
    }
    catch (ProcessingException ex)
    {
        Logger.log(this,oid + "Failed to deliver the failure notification. ", 1);
        Logger.log(this, ex, 1);
    }
  }
  finally
  {
    try
    {
      if (docIn != null)
      {
        docIn.close();
      }
    }
    catch(Exception e) {}
    try
    {
      if (dataIn != null)
      {
        dataIn.close();
      }
    }
    catch(Exception e) {}
    try
    {    
        if (docOut != null)
        {
          docOut.close();
        }
     }
    catch(Exception e) {}
    try
     {    
        if (dataOut != null)
        {
          dataOut.close();
        }
      }
    catch(Exception e) {}
    try
    {    
        if (tmpOut != null)
        {
          tmpOut.close();
        }
     }
    catch(Exception e) {}

    // Child jobs keep their temp document and data files, because the parent report set still
    // reads them after the child returns and deletes them in deleteTempChildJobsFiles.
    if (!childJob)  // a report job
    {
      // delete temp files
      if (tmpDocFile != null)
      {
        try{
              TemporaryStorage.close(tmpDocFile);
           }catch(Exception e){}
      }
      if (tmpDataFile != null)
      {
        try{
              TemporaryStorage.close(tmpDataFile);
           }catch(Exception e){}
      }
    }
    try
    {
        if (tmpFile1 != null)
        {
            TemporaryStorage.close(tmpFile1);
        }
    }catch(Exception e){}

    try
    {
        if (tmpFile2 != null)
        {
            TemporaryStorage.close(tmpFile2);
        }
    }catch(Exception e){}

    try
    {
        if (tmpFile3 != null)
        {
            TemporaryStorage.close(tmpFile3);
        }
    }catch(Exception e){}

    docIn= null;
    dataIn = null;
    docOut = null;
  }
 } // end of execute(Properties)
 
   /**
    * Renders one report into the given streams using the job's locale, time zone, calendar and
    * charset, which are passed as the _xl, _xtz, _xcal and _xcenc request attributes, and returns
    * the output format held in the _xf request attribute, which execute maps to a content type.
    */
   private String generateReport(APIRequest request,
                                 String locale,
                                 String timezone,
                                 String calendar,
                                 String encoding,
                                 OutputStream out,
                                 OutputStream xmlOutputStream)
     throws ProcessingException
   {
    request.setAttribute("_svg", "false");
    request.setAttribute("_xl", locale);
    request.setAttribute("_xtz", timezone);
    request.setAttribute("_xcal", calendar);
    if (encoding != null)
    {
        request.setAttribute("_xcenc", encoding);
    }

    Report report = null;
    
    try
    {
      report = ReportRepository.getReport(request.getReportAbsPath());

      // without a document stream only the XML data is generated
      if ( out == null)
        {
            report.renderReportXML(xmlOutputStream, request);
        }else
        {
            report.renderScheduledJob(out, xmlOutputStream, request);
        }

      // _xf is read after rendering, so the result reflects whatever format the request carries at
      // that point, for example "pdf" leading execute to use application/pdf.
      return (String)request.getAttribute("_xf");
    }
    catch(XDOMemoryGuardException e)
    {
      throw new ProcessingException(e);
    }
    catch(ReportException e)
    {
      throw new ProcessingException(e);
    }
    catch(IOException e)
    {
      throw new ProcessingException(e);
    }
    finally
    {
        // The thread's principal is cleared on every exit, so later code on this thread, such as
        // runReportSet, must impersonate the user again.
        GlobalUser.set((XDOPrincipal)null);
    }
  }
  
  /**
   * Builds an APIRequest from a scheduler URL or a bare query string, for example
   * "?_xdo=%2Fr%2Fa.xdo&_xf=pdf&p=1&p=2" gives the report path "/r/a.xdo", format "pdf" and
   * parameter p as the array ["1","2"]; a null URL returns null.
   */
  private APIRequest createRequest(String url)
  {
    if (url == null) return null;

    url = url.trim();
    //used as container of parameters data exchange
    APIRequest request=new APIRequest();
    String queryString = null;
    // Everything after the first "?" is the query; without a "?" the whole trimmed string is
    // treated as the query.
    int questionMark = url.indexOf("?");
    if (questionMark >= 0)
        queryString = url.substring(questionMark+1);
    else
        queryString = url;


    String[] parameters = queryString.split("&");
    
    Hashtable paramValues = new Hashtable();
    for (int i=0; i < parameters.length; i++)
    {
        if (parameters[i] == null || parameters[i].length() <=0 )
            continue;
        int equalIndex = parameters[i].indexOf("=");
        // Pairs without "=" or with an empty name ("=x") are skipped; names and values are
        // URL-decoded as UTF-8.
        if (equalIndex <= 0)
            continue;
        try
        {
            String name = URLDecoder.decode(parameters[i].substring(0,equalIndex), "UTF-8");
            String value = URLDecoder.decode(parameters[i].substring(equalIndex + 1), "UTF-8");
            if ("_xdo".equals(name)) //xdo file
            {
                request.setReportAbsPath(value);
            }else if ("_xf".equals(name)) //output format
            {
                request.setAttribute("_xf", value);
            }else if ("_xt".equals(name))
            {
                request.setAttribute("_xt", value);
            }else
            {
                // Repeated names collect their values in a Vector in URL order, so multi-valued
                // parameters keep all their selections.
                Object values = paramValues.get(name);
                if (values == null)
                    values = new Vector();
                ((Vector)values).addElement(value);
                paramValues.put(name, values);
            }
        }catch(UnsupportedEncodingException e)
        {
            Logger.log(this, e, 4);
        }
    }
    Enumeration e = paramValues.keys();
    while (e.hasMoreElements())
    {
        String name = (String)e.nextElement();
        Vector values = (Vector)paramValues.get(name);
        // A single value is set as a scalar parameter and several values as an array; Hashtable
        // order means parameters are added in no fixed order.
        if (values.size() == 1)
            request.setParameter(name, (String)(values.firstElement()));
        else
            request.setParameters(name, (String[])(values.toArray(new String[0])));
    }

    //not to interfere caches
    request.setAttribute("_xcache", "true");
    return request;
  }


  /**
   * Deliver the report by the information provided
   */
  char deliver(DeliveryService dservice, String pFilename, String pContentType, String pCharset, String pEncoding,
               Properties prop, Properties msg, String tmpdir)
      throws ProcessingException
  {
    for (int i=0; i < 5; i++)
    {
        msg.setProperty("dstatus"+i,"nstarted");
    }
    
    String report_url = prop.getProperty("report_url");
    long eventToken=0;
    String method = null;
    Properties dprop = null;
    InputStream in = null;
    DeliveryStatus st = null;
    int successCount = 0;
    int failedCount = 0;

    int status=0;
    
    // HTML and XML content types get the charset appended, for example "text/html" with UTF-8
    // becomes "text/html;charset=UTF-8", and that combined type is what email, FTP and WebDAV
    // receive.
    if (pContentType.equalsIgnoreCase("text/html") ||
        pContentType.equalsIgnoreCase("text/xml"))
    {
	pContentType = pContentType + ";charset=" + pCharset;
    }

    try
    {
        File f = new File(pFilename);
        // A missing, unreadable or empty file fails the whole delivery before any slot runs; the
        // catch below then marks every unstarted slot canceled.
        if (!f.exists() || !f.canRead() || f.length() == 0)
            throw new ProcessingException(oid + "Document file to deliver not found : " + pFilename);

        // Empty slots are skipped, so their dstatus stays nstarted, and a later catch still turns
        // those into canceled.
        for (int i=0; i < 5; i++)
        {
            method = prop.getProperty("d_method"+i);
            if (method == null || method.length() <= 0)
                continue;

            ReportDeliveryEvent event = new ReportDeliveryEvent(report_url);
            event.setJobId(prop.getProperty("jobid"));
            event.setFileSize(f.length());
            event.setMethod(method);
            // Each slot is timed as a ReportDeliveryEvent; it is stopped on a normal return and
            // aborted on a DeliveryException.
            eventToken = event.start();
            
            // A fresh stream is opened for every slot, because the previous delivery has consumed
            // the earlier one.
            IOUtil.closeInputStream(in);
            in = null;
            in = new FileInputStream(pFilename);

            dprop = new Properties();
            dprop.setProperty("TEMP_DIR:String",tmpdir);
            dprop.setProperty("BUFFERING_MODE:Boolean","true");

            // Email delivery redirects the "/xmlpserver/xdo/tmp/" paths to the local temp
            // directory, so the mailer can find the images referenced from HTML output, and it
            // names the attachment "attachment" plus the suffix that OutputInfo.getSuffix gives
            // for the content type.
            if (method.startsWith("d_email"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing email delivery ", 1);
                Hashtable h = new Hashtable();
                if (!(tmpdir.endsWith("/")) && !(tmpdir.endsWith("\\")))
                  tmpdir += "/";
                h.put("/xmlpserver/xdo/tmp/", tmpdir); // assume the relative path
                dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
                dprop.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
                dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
                dprop.put("SMTP_CHARSET:String", pCharset);
                dprop.put("SMTP_ENCODING:String", pEncoding);
                
                try{
                    st = dservice.deliverToEmail(in, 
                        "attachment" + OutputInfo.getSuffix(pContentType),
                        pContentType,
                        prop.getProperty("d_emaild_from"+i),
                        prop.getProperty("d_emaild_to"+i),
                        prop.getProperty("d_emaild_cc"+i),
                        prop.getProperty("d_emaild_bcc"+i),
                        prop.getProperty("d_emaild_replyto"+i),
                        prop.getProperty("d_emaild_subject"+i),
                        prop.getProperty("d_emaild_body"+i),
                        null, 
                        dprop);
                    
                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    // For email, fax and printer, statuses 0, 1 and 14 count as success; any other
                    // status is logged as failed together with the service message.
                    if (st.getStatus() != 0 && st.getStatus() != 1 &&
                        st.getStatus() != 14)
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch (DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount + 1;
                    event.abort(eventToken); 
                }
            }
            else if (method.startsWith("d_fax"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing fax delivery ", 1);
                // Fax documents are always sent as application/octet-stream, regardless of the
                // rendered content type.
                dprop.setProperty("IPP_USE_CHUNKED_BODY:String", "false");
                try{
                    st = dservice.deliverToFax(in, 
                        "application/octet-stream",
                        prop.getProperty("d_faxd_number"+i),
                        prop.getProperty("d_faxd_server"+i),
                        dprop);

                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    if (st.getStatus() != 0 && st.getStatus() != 1 &&
                        st.getStatus() != 14)
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch (DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount + 1;
                    event.abort(eventToken); 
                }
            }
            else if (method.startsWith("d_printer"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing printer delivery ", 1);
                // The printer side and tray codes from the job are translated into IPP-style
                // values; unknown codes leave the property unset.
                if (prop.getProperty("d_printerd_side"+i) != null)
                {
                    if (prop.getProperty("d_printerd_side"+i).equals("d_double_sided_l"))
                    {
                        dprop.setProperty("SIDES:String", "two-sided-long-edge");
                    }
                    else if (prop.getProperty("d_printerd_side"+i).equals("d_double_sided_s"))
                    {
                        dprop.setProperty("SIDES:String", "two-sided-short-edge");
                    }
                    else if (prop.getProperty("d_printerd_side"+i).equals("d_single_sided"))
                    {
                        dprop.setProperty("SIDES:String", "one-sided");
                    }
                }
                if (prop.getProperty("d_printerd_tray"+i) != null)
                {
                    if (prop.getProperty("d_printerd_tray"+i).equals("t1"))
                    {
                        dprop.setProperty("MEDIA:String", "Tray1");
                    }
                    else if (prop.getProperty("d_printerd_tray"+i).equals("t2"))
                    {
                        dprop.setProperty("MEDIA:String", "Tray2");
                    }
                    else if (prop.getProperty("d_printerd_tray"+i).equals("t3"))
                    {
                        dprop.setProperty("MEDIA:String", "Tray3");
                    }
                }
                if (prop.getProperty("d_printerd_pranges"+i) != null) 
                {
                    dprop.setProperty("PAGE_RANGES:String", prop.getProperty("d_printerd_pranges"+i));
                }
                if (prop.getProperty("d_printerd_copy"+i) != null) 
                {
                    dprop.setProperty("COPIES:Integer", prop.getProperty("d_printerd_copy"+i));
                }

                String printer = prop.getProperty("d_printerd_p_name"+i);
                if (printer.startsWith("ipp://"))
                {
                    dprop.setProperty("URI:String", printer);
                    printer = null;
                }

                dprop.setProperty("IPP_USE_CHUNKED_BODY:String", "false");
                try{
                    st = dservice.deliverToPrinter(in, 
                        "application/octet-stream",
                        printer,
                        dprop);

                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    if (st.getStatus() != 0 && st.getStatus() != 1 &&
                        st.getStatus() != 14)
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch (DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount + 1;
                    event.abort(eventToken);      
                }
            }
            else if (method.startsWith("d_ftp"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing FTP delivery ", 1);
                // The target path is formatted with the current date, and the result is stored in
                // the log so the history shows the actual path written.
                String filename = StringUtil.format(prop.getProperty("d_ftpd_to"+i), new java.util.Date());
                msg.setProperty("d_ftpsftp"+i, prop.getProperty("d_ftpsftp"+i));
                msg.setProperty("d_ftpd_to"+i, filename);
                try
                {
                    // The path is split at its last "/": "out/monthly/a.pdf" gives directory
                    // "out/monthly" and file "a.pdf", while "a.pdf" alone gives an empty
                    // directory, because Math.max turns the -1 index into 0; SFTP uses port 22 and
                    // FTP passes 0.
                    if (prop.getProperty("d_ftpsftp"+i).equals("true"))
                    {
                      st = dservice.deliverToSFTP(in, 
                          pContentType,
                          prop.getProperty("d_ftpd_server"+i),
                          null,
                          22,
                          filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)),
                          filename.substring(filename.lastIndexOf('/') + 1),
                          prop.getProperty("d_ftpd_username"+i),
                          prop.getProperty("d_ftpd_password"+i),
                          dprop);
                    }
                    else
                    {
                        st = dservice.deliverToFTP(in, 
                            pContentType,
                            prop.getProperty("d_ftpd_server"+i),
                            null,
                            0,
                            filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)),
                            filename.substring(filename.lastIndexOf('/') + 1),
                            prop.getProperty("d_ftpd_username"+i),
                            prop.getProperty("d_ftpd_password"+i),
                            dprop);
                    }
                        
                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    if (st.getMessage() !=null)
                    {
                      msg.setProperty("dstmsg"+i,st.getMessage());
                    }else
                    {
                      msg.setProperty("dstmsg"+i,"");
                    }
                    // FTP and SFTP accept only statuses 0 and 1 as success, so status 14, which
                    // counts for email, counts as failure here.
                    if (st.getStatus() != 0 && st.getStatus() != 1)
                    {
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch (DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount + 1;
                    event.abort(eventToken);      
                }
            }
            else if (method.startsWith("d_webdav"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing WebDAV delivery ", 1);
                String filename = StringUtil.format(prop.getProperty("d_webdavd_to"+i), new java.util.Date());
                msg.setProperty("d_webdavd_to"+i, filename);
                // Any value other than "basic" selects digest authentication; the directory part
                // is encoded by Util.encodeDirectoryName and the file name by URLEncoder, both as
                // UTF-8.
                if (prop.getProperty("d_webdavd_auth"+i).equals("basic"))
                  dprop.setProperty("AUTHTYPE:String", "basic"); 
                 else
                  dprop.setProperty("AUTHTYPE:String", "digest"); 

                try{
                    st = dservice.deliverToWebDAV(in, 
                        pContentType,
                        prop.getProperty("d_webdavd_server"+i),
                        null,
                        0,
                        Util.encodeDirectoryName(filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)), "UTF-8"),
                        URLEncoder.encode(filename.substring(filename.lastIndexOf('/') + 1), "UTF-8"),
                        prop.getProperty("d_webdavd_username"+i),
                        prop.getProperty("d_webdavd_password"+i),
                        dprop);
                
                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    if (st.getStatus() != 0 && st.getStatus() != 1)
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch (DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount  + 1;
                    event.abort(eventToken);      
                }
            }
            else if (method.startsWith("d_local"))
            {
                Logger.log(this,oid + "Delivery " + i + " : Start processing Local delivery ", 1);
                // Local delivery writes to a date-formatted path; statuses 0 and 1 count as
                // success.
                String filename = StringUtil.format(prop.getProperty("d_locald_to"+i), new java.util.Date());
                try{
                  st = dservice.deliverToLocal(in, 
                        filename,
                        dprop);
                    msg.setProperty("d_locald_to"+i, filename); 
                    msg.setProperty("ddstatus"+i, st.getStatus()+"");
                    if (st.getStatus() == 0 || st.getStatus() == 1)
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"success");
                        successCount = successCount + 1;
                    }
                    else
                    {
                        msg.setProperty("dstmsg"+i,st.getMessage());
                        msg.setProperty("dstatus"+i,"failed");
                        failedCount = failedCount + 1;
                    }
                    event.stop(eventToken);                    
                }
                catch(DeliveryException e)
                {
                    msg.setProperty("dstmsg"+i,ExceptionUtil.getStackTrace(e));
                    msg.setProperty("dstatus"+i,"failed");
                    failedCount = failedCount + 1;
                    event.abort(eventToken);      
                }
            }
            
            // Each configured slot ends with a three-second pause before the next slot starts.
            Thread.sleep(3000);
        }

        // Example: two slots both failing give successCount 0, so the result is F rather than I.
        if (failedCount > 0)
        {
            
            if (successCount == 0)
              return 'F';
            else
              return 'I';
        }
        else
        {
            return 'S';
        }
    }catch(Exception e)
    {
        // Slots that never ran are marked canceled, while finished slots keep their results, and
        // the exception is rethrown as a ProcessingException.
        for (int i=0; i < 5; i++)
        {
          if (msg.getProperty("dstatus" + i) == null || msg.getProperty("dstatus" + i).equals("nstarted"))
          {
            msg.setProperty("dstatus" + i,"canceled");
          }
        }
        if (e instanceof ProcessingException)
            throw (ProcessingException)e;
        throw new ProcessingException(e);
    }
    finally
    {
        try{
                if (in != null) in.close();
           }catch(Exception e){}
        in = null;
    }
  }

  /**
   * Send notification using HTTP delivery.
   */
  static boolean httpNotification(String server, String username, String passwd) throws ProcessingException
  {
  	return true;
  }

  /**
   * Send notification using email delivery.
   */
  static boolean deliverNotification(DeliveryService dservice, String destination, String subject, String msg, String charset, String encoding, char status) throws ProcessingException
  {
    // Sends a plain-text notification mail without an attachment, and returns true only for
    // delivery statuses 0 and 1; a DeliveryException is rethrown as ProcessingException, and a
    // null charset or encoding falls back to UTF-8 and B.
    DeliveryStatus dstatus = null;
    String fromAddress = null; 

    if (charset == null)
    {
       charset = "UTF-8";
    }
    if (encoding == null)
    {
       encoding = "B";
    }

    try
    {
      if ( (GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT") != null) && 
           (GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT").length()>0) && (status=='S'))
      {
        subject = GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT");
      }
      else if ( (GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT") != null) && 
                (GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT").length()>0) && (status=='F'))
      {
        subject = GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT");
      }
      else if ( (GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT") != null) && 
                (GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT").length()>0) && (status=='I'))
      {
        subject = GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT");
      }
      else if ( (GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT") != null) && 
                (GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT").length()>0) && (status=='K'))
      {
        subject = GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT");
      }

      // The sender comes from NOTIFICATION_FROM_ADDRESS, with a fixed fallback sender when that
      // property is unset.
      fromAddress = GlobalContext.getProperty("NOTIFICATION_FROM_ADDRESS");
      if (fromAddress == null)
      {
        fromAddress = "scheduler-notification@mail.example";
      }

      Properties dprop = new Properties();
      dprop.setProperty("SMTP_CHARSET:String", charset);
      dprop.setProperty("SMTP_ENCODING:String", encoding);
      dstatus = dservice.deliverToEmail(null, 
                              "notification.txt",
                              "text/plain",
                              fromAddress,
                              destination,
                              null,     // CC
                              null,     //BCC
                              null,     // Reply-to
                              subject,
                              msg,
                              null,
                              dprop);
    }
    catch(DeliveryException e)
    {
      throw new ProcessingException(e); 
    }

    if (dstatus.getStatus() == 0 || dstatus.getStatus() == 1)
    {
      return true;
    }
    
    return false;
  }

  /**
   * This method is used to run bursting report
   */
  private char runBurstingReport(DataHandler pDataHandler, 
                                 OutputInfo pOutputInfo,
                                 String locale,
                                 String timezone,
                                 String calendar,
                                 Properties jobProperties,
                                 Properties msg)
    throws ProcessingException
  {
    // Renders the report's XML once, then lets BurstingProcessorEngine split it at the bursting
    // node and produce and deliver one document per delivery key. Its status counts follow the
    // same rule as deliver, and it writes the history row itself with the zipped outputs.
    OutputStream dataOut = null;
    OutputStream docOut = null;
    Report report = null;
    BurstingDefinition def = null;
    File[] layoutFiles = null;
    InputStream docIn = null;
    InputStream dataIn = null;
    int docLength = 0;
    int dataLength = 0;
    BurstingProcessorEngine engine = null;

    File tmpControlFile = null;
    OutputStream controlOut = null;

    try
    {
      // get two tmp files : one for generated document; another one for xml data
      tmpDocFile = TemporaryStorage.getFile();  // output
      Logger.log(this,oid + "Tmp file for generated document : " + tmpDocFile.getAbsolutePath(), 1);
      tmpDataFile = TemporaryStorage.getFile();  // input
      Logger.log(this,oid + "Tmp file for XML data : " + tmpDataFile.getAbsolutePath(), 1);

      // get a tmp file for bursting control xml file
      tmpControlFile = TemporaryStorage.getFile();  // ctrl
      Logger.log(this,oid + "Tmp file for bursting control file : " + tmpControlFile.getAbsolutePath(), 1);

      // The document and data temp files are stored in the shared fields, so the finally block of
      // execute deletes them; the control file is local to this method and removed in its own
      // finally.
      docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));
      dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFile));
      controlOut = new BufferedOutputStream(new FileOutputStream(tmpControlFile));
  
      // A report path that resolves to no report fails the run with a ProcessingException before
      // any rendering happens.
      report = ReportRepository.getReport(jobProperties.getProperty("report_url"));
      if (report == null)
      {
          throw new ProcessingException(oid + "No such report found : " + jobProperties.getProperty("report_url"));
      }
      def = report.getReportContext().getBurstingDefinition();
      
      //get the xml data
      APIRequest request=createRequest(jobProperties.getProperty("_xschurl"));
      // Only locale and the SVG flag are set for the data run, because this step produces XML data
      // alone.
      request.setAttribute("_svg", "false");
      request.setAttribute("_xl", locale);
      request.setReportAbsPath(jobProperties.getProperty("report_url"));
      report.renderReportXML(dataOut, request);
      dataOut.flush();
      dataOut.close();

      engine = new BurstingProcessorEngine();

      // get and write control xml data
      def.getControlXML(controlOut);
      // The control stream is closed and set to null so the engine can read the complete file, and
      // so the finally block does not close it again.
      controlOut.flush();
      controlOut.close();
      controlOut = null;

      // Load config
      Properties cfg = XDOCfgHelper.getRuntimeConfig(jobProperties.getProperty("report_url"));
      
      // Each value is wrapped in single quotes, so it is passed as a string literal when used as
      // an XSLT parameter, for example 'en_US'.
      cfg.setProperty("xslt._XDOTIMEZONE", "'" + timezone + "'");
      cfg.setProperty("xslt._XDOLOCALE", "'" + locale + "'");
      cfg.setProperty("xslt._XDOCALENDAR", "'" + calendar + "'");
      // Digital signing stays on only when the scheduling user may use the server's PKCS12 file;
      // otherwise signature-enable is switched off for this run.
      if ("true".equals(cfg.getProperty("signature-enable")))
      {
          //signature enabled
          // user for checking sig file permission.
          XDOPrincipal user = SecurityHandler.getHandler().impersonate(jobProperties.getProperty("username"));
          if (GlobalContext.getConfigProvider().getPKIConfig().isAllowed(user))
          {
              PKCS12File pkcs12 = GlobalContext.getConfigProvider().getPKIConfig().getPKCS12File();
              cfg.setProperty("signature-pkcs12-path", pkcs12.getPath());
              cfg.setProperty("signature-pkcs12-password", pkcs12.getPassword());
          }else
          {
              //not allow to access sig file even server enabled signature
              cfg.setProperty("signature-enable", "false");
          }
      }
      engine.setConfig(cfg);

      engine.setDeliveryControlFile(tmpControlFile.getAbsolutePath());

      engine.setData(tmpDataFile.getAbsolutePath());

      String tdir = TemporaryStorage.getTempDirectory();
      Logger.log(this,oid + "Tmp dir for bursting : " + tdir, 1);
      engine.setTempDirectory(tdir);
      // The bursting and delivery nodes come from the report's bursting definition properties
      // BURSTING_NODE and DELIVERY_KEY.
      engine.setBurstingNode(def.getProperty("BURSTING_NODE"));
      engine.setDeliveryNode(def.getProperty("DELIVERY_KEY"));
      Logger.log(this,oid + "[Bursting node]=[" + def.getProperty("BURSTING_NODE") + "], " + "[Delivery node]=[" + def.getProperty("DELIVERY_KEY") + "]", 1);

      // save all necessary templates to local tmp dir
      String[] layoutNames = report.getReportContext().getTemplateNames();
      // Every template of the report is copied to its own temp file, because the engine reads
      // layouts by file location.
      layoutFiles = new File[layoutNames.length];
      Hashtable templates = new Hashtable();

      for (int i=0; i < layoutNames.length; i++)
      {
        layoutFiles[i] = TemporaryStorage.getFile();

        // The template matching the job's locale is picked, falling back to the layout's default
        // template.
        Template t = getTemplate(report.getReportContext().getTemplate(layoutNames[i]), Util.getLocale(locale));
        InputStream in = null;
        try
        {
          in = t.getInputStream();
          Util.copyFile(in, layoutFiles[i]);
        }
        finally
        {
          IOUtil.closeInputStream(in);
        }
        
        // Layouts are keyed by template name, so two templates with the same name leave only the
        // last one in the table.
        LayoutTemplate layout = new LayoutTemplate();
        layout.name = report.getReportContext().getTemplate(layoutNames[i]).getName();
        layout.type = report.getReportContext().getTemplate(layoutNames[i]).getType();
        layout.location = layoutFiles[i].getAbsolutePath();
        templates.put(layout.name, layout);
        Logger.log(this,oid + "Layout template : " + "[name]=[" + layout.name + "], " + "["+layout.type + "], " + "[location]=[" + layout.location + "]", 1);
      }
      engine.setReportLayouts(templates);

      // process bursting
      Vector deliveryStatus = engine.process();
      int success = 0;
      int failed = 0;
      DocumentStatus st = null;

      // The engine returns one DocumentStatus per generated document; its index i also numbers the
      // log keys ddstatus, dstatus, dstmsg, bdkey and bdtype, without the five-slot limit of
      // deliver.
      String[] files = new String[deliveryStatus.size()];
      for (int i=0; i < deliveryStatus.size(); i++)
      {
        st = (DocumentStatus)deliveryStatus.elementAt(i);
        if (st.status.equals("success"))  // success
          {
            msg.setProperty("ddstatus"+i, "S");
            msg.setProperty("dstatus"+i, "success");
            success = success + 1;
          }
        else  // failed to generate any document
          {
            msg.setProperty("ddstatus"+i, "F");
            msg.setProperty("dstatus"+i, "failed");
            failed = failed + 1;
          }

        if (st.log != null)  // document generation and delivery process status 
          {
            msg.setProperty("dstmsg"+i, st.log);
          }

        files[i] = st.outputFile;  // generated document
        if (st.key != null)  // field value
          {
            msg.setProperty("bdkey"+i, st.key);
          }
        if (st.deliveryType != null)  // delivery method
          {
            msg.setProperty("bdtype"+i, st.deliveryType);
          }
      }
    
      // Example: four documents with one failure give failed 1 and success 3, so the status is I.
      char status = 'X';
      if (failed > 0) // at least one generation failed
        {
          if (success == 0)  // document generation and delivery all failed
            status = 'F';
          else  // document generation and delivery both success and failure
            status = 'I';
        }
      else   // all generation and delivery are successful
        status = 'S';

      if  (jobProperties.getProperty("save_data").equals("true"))
        {
          dataIn = new FileInputStream(tmpDataFile.getAbsolutePath());
        }
      String saveOutput = jobProperties.getProperty("save_output");
      // A missing save_output counts as "true", so all generated files are zipped into the
      // document temp file by default.
      if (saveOutput == null || saveOutput.equals("true"))
        {
          Util.zipFiles(files, docOut);
          docOut.flush();
          docOut.close();
          docIn = new FileInputStream(tmpDocFile.getAbsolutePath());
        }

      pOutputInfo.setStatus(status);
      pOutputInfo.setMessage(msg);
      pOutputInfo.setXMLDataContentType("text/xml");
      pOutputInfo.setXMLDataCompressed(true);
      pOutputInfo.setDocumentDataContentType("application/zip");
      pOutputInfo.setDocumentDataCompressed(true);

      pOutputInfo.setDateLastUpdated(new java.util.Date());
      // A failed history update turns the status to F but does not throw, so execute still sends
      // notifications based on F.
      try
      {
        pDataHandler.updateOutput(pOutputInfo, dataIn, docIn);  // update history record along with output xml data and document data
      }
      catch(Exception e)
      {
        status = 'F';
      }
  
      // The engine's output files are removed on success, and the engine is set to null so the
      // finally block does not remove them a second time.
      engine.deletTemporaryOutputFiles();
      engine = null;
      return status;
    }
    catch(IOException e)
    {
      throw new ProcessingException(e); 
    }
    catch(CreateException e)
    {
      throw new ProcessingException(e); 
    }
    catch (ProcessingException e)
    {
      throw e;
    }
    catch(Exception e)
    {
      throw new ProcessingException(e); 
    }
    finally
    {
      IOUtil.closeInputStream(docIn);
      IOUtil.closeInputStream(dataIn);
      IOUtil.closeOutputStream(docOut);      
      IOUtil.closeOutputStream(dataOut);
      IOUtil.closeOutputStream(controlOut);

      // The control file and the layout copies are always removed here, and on failure the
      // engine's output files are removed too.
      if (tmpControlFile != null)
      {
        try{TemporaryStorage.close(tmpControlFile);}catch(Exception e){}
      }

      if (layoutFiles != null)
      {
        for (int i=0; i<layoutFiles.length; i++)
        {
          try{TemporaryStorage.close(layoutFiles[i]);}catch(Exception e){}
        }
      }

      if (engine != null)
      {
        try{engine.deletTemporaryOutputFiles();}catch(Exception e){}
      }
      docIn= null;
      dataIn = null;
      docOut = null;
      dataOut = null;
      engine = null;
    }
  }
  
  public OutputInfo getOutputInfo()
  {
      return outinfo;
  }
  
  /**
   * Runs each member report of a set as a child JobImpl, passing the set's shared parameters into
   * each member URL. It then either merges the child PDFs or binds them into a book, delivers the
   * result as PDF and updates the parent history row. Failures are recorded in outinfo instead of
   * thrown.
   */
  private void runReportSet(Properties jobProperties, DeliveryService dservice, String locale, String timezone, String calendar)
    throws SchedulingException
   {
        String reportSetUrl = jobProperties.getProperty("report_url");
        String jobGroup = jobProperties.getProperty("jobgroup");
        String xschurl = jobProperties.getProperty("_xschurl");
        String mergeOuput = jobProperties.getProperty("is_mergeoutput");
        String bookBinder = jobProperties.getProperty("is_bookBinder");

        Vector childJobs = new Vector();  // vector to store child jobs;
        
        char reportStatus = 'R';
        
        InputStream docIn = null;
        InputStream dataIn = null;
        OutputStream docOut = null;

        try
        {
            ReportSet reportSet = ReportSetRepository.getReportSet(reportSetUrl);
            Vector reports = reportSet.getReports();

            Vector parameters = UIUtil.parseReportSetUrl(xschurl);
            String rs_xschurl = null;
            // The set-level parameters are the part before "_xrs=rs", minus a leading "?":
            // "?a=1&_xrs=rs..." gives "a=1&", which parseReportSetParameters turns into a=1.
            int rsIndex = xschurl.indexOf("_xrs=rs");            
            Hashtable rsurls = null;
            if (rsIndex >= 0)
            {
                if (xschurl.startsWith("?"))
                    rs_xschurl = xschurl.substring(1, rsIndex);
                else
                    rs_xschurl = xschurl.substring(0, rsIndex);
                rsurls = parseReportSetParameters(rs_xschurl);
            }

            // The member at index i is paired by position with the i-th parsed member URL, so the
            // two lists must line up.
            for (int i = 0; i < reports.size(); i++)
            {
                Properties jobProps = new Properties();
                jobProps.putAll(jobProperties);
                String userName = jobProps.getProperty("username");
                
                // GlobalUser is empty after a child's generateReport clears it, so the user is
                // impersonated again for the next member.
                XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                if(user == null)
                {
                    user = SecurityHandler.getHandler().impersonate(userName);
                    GlobalUser.set(user);
                }

                MemberReport mreport = (MemberReport)reports.get(i);
                Report report = mreport.getReport();
                
                jobProps.setProperty("report_url", report.getReportContext().getReportAbsPath());
                String xschurlc = (String)parameters.get(i);

                xschurlc = getUpdatedUrl(xschurlc, mreport, rsurls);
                jobProps.setProperty("_xschurl", xschurlc);

                // add some child process properties to the job properties
                jobProps.setProperty("report_set", "false");
                // CHILD_JOB makes the child keep its temp files, and report_set set to false sends
                // it down the regular single-report path.
                jobProps.setProperty("CHILD_JOB", "true");
                jobProps.setProperty("ujobname", report.getReportContext().getTitle());

                try
                { 
                     // The child is kept even if its run throws, so the cleanup at the end deletes
                     // its temp files.
                     Job childJob = new JobImpl();
                     childJobs.addElement(childJob);
                     childJob.execute(jobProps);

                     // Each child overwrites the parent status, so after the loop outinfo holds
                     // the status of the last child that ran.
                     outinfo.setStatus(childJob.getOutputInfo().getStatus()) ;
                }
                catch (Exception e)
                {
                    Logger.log("Failed to schedule the job to the scheduler engine : [ID]=[] \n" + ExceptionUtil.getStackTrace(e), 4);
                }    
            }

            // The parent gets its own temp files for the merged or bound PDF; they are stored in
            // the shared fields that execute deletes.
            tmpDocFile = TemporaryStorage.getFile();
            tmpDocFilename =  tmpDocFile.getAbsolutePath();
            tmpDataFile = TemporaryStorage.getFile();
            tmpDataFilename = tmpDataFile.getAbsolutePath();
            docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));

            if (message.getProperty("pstatus").equals("success"))
            {
              outinfo.setStatus('S');
            }

            // Merging takes priority when both flags are set; either step writes pstatus into the
            // parent's message, which then decides delivery.
            if ("true".equalsIgnoreCase(bookBinder) || "true".equalsIgnoreCase(mergeOuput)) 
            {
              if ("true".equalsIgnoreCase(mergeOuput))
                {
                  this.mergeOutputs(childJobs, docOut); 	
                  docOut.close();
                  docOut = null;
                }
              else if ("true".equalsIgnoreCase(bookBinder))
                {
                  this.bookBinding(reportSet, childJobs, tmpDocFilename);
                  docOut.close();
                  docOut = null;
                }

              if (message.getProperty("pstatus").equals("success"))
              { 
                outinfo.setStatus('S');                
       
                int status=0;
                try
                 {
                    String charset = "UTF-8";
                    String encoding = "B";
                    if (jobProperties.getProperty("use_utf8") != null && jobProperties.getProperty("use_utf8").equals("false"))
                    {
                      charset = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
                      encoding = NLSMapper.getMailEncoding(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
                    }  
                    String tmpdir = TemporaryStorage.getHtmlTempDirectory();
                    // The combined output is always delivered as application/pdf; deliver's status
                    // character becomes the parent status.
                    status =  deliver(dservice, tmpDocFilename, "application/pdf", charset, encoding, jobProperties, message, tmpdir);
                    outinfo.setStatus((char)status);
                    timeLastStep = timeCurrent;
                    timeCurrent = System.currentTimeMillis();
                    Logger.log(oid + "Time elapsed for delivery : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);
                 }
                catch (ProcessingException e)
                 {
                   String errmsg = ExceptionUtil.getStackTrace(e);
                   Logger.log(this,oid + "Unexpected exception occurred while the document delivery. \n" + errmsg, 4);
                   status = 'F';
                   message.setProperty("errdetail",errmsg);
                   outinfo.setStatus('I');
                 }

                 long docLength = 0;
                 long dataLength = 0;

                 if  ((jobProperties.getProperty("save_output").equals("true")) && (tmpDocFile.length() > 0))
                 {
                  try
                    {
                        docIn = new FileInputStream(tmpDocFilename);  // get report-set ouput
                        docLength = tmpDocFile.length();
 
                        // get current time for timing
                        timeLastStep = timeCurrent;
                        timeCurrent = System.currentTimeMillis();
                        Logger.log(oid + "Time elapsed for report archiving : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1);

                        Logger.log(this,oid + "Updating the output info in the database. ", 1);
                        status = 'S';
                        Logger.log(this,oid + "Done updating the output info in the database. ", 1);

                        // get current time for timing
                        timeLastStep = timeCurrent;
                        timeCurrent = System.currentTimeMillis();
                        Logger.log(oid + "Time elapsed for updating history in db : " + (timeCurrent-timeLastStep) + ", time from beggining : " + (timeCurrent-timeBegin), 1); 
                    }
                   catch(Exception ex)
                    {
                        outinfo.setStatus('F');
                    }
                }
              }
            } // book binding finished
            
            outinfo.setMessage(message);
            outinfo.setXMLDataContentType("text/xml");
            outinfo.setXMLDataCompressed(true);
            outinfo.setDocumentDataContentType("application/pdf");
            outinfo.setDocumentDataCompressed(true);
            outinfo.setDateLastUpdated(new java.util.Date());
            
            // The parent row always gets PDF and XML content types; the document stream is
            // non-null only when save_output is "true" and the combined file is not empty.
            DataHandlerFactory.getDataHandler().updateOutput(outinfo, dataIn, docIn);

        }
        catch(Exception e)
        {
          // Any failure is recorded as F with its stack trace and no data or document streams; the
          // method returns normally, so the caller reads F from outinfo.
          Logger.log(e);
          outinfo.setStatus('F');
          message.setProperty("errdetail",ExceptionUtil.getStackTrace(e));
          outinfo.setMessage(message);
          outinfo.setDateLastUpdated(new java.util.Date());
          try
          {
            DataHandlerFactory.getDataHandler().updateOutput(outinfo, null, null);
          }
          catch(Exception ex)
          {
            Logger.log(ex);
          }
          return;
        }
        finally
        {
            IOUtil.closeInputStream(dataIn);
            IOUtil.closeInputStream(docIn);
            IOUtil.closeOutputStream(docOut);
            // Child temp files are removed whatever the outcome, because the children themselves
            // left them for this method.
            deleteTempChildJobsFiles(childJobs);
        }
}

  /**
   * Concatenates the PDF outputs of the child jobs into out, in child order, and sets pstatus to
   * success or failed; an empty or null list leaves both out and pstatus untouched.
   */
  private void mergeOutputs(Vector childJobs, OutputStream out)
    throws SchedulingException
   {
         if (childJobs == null || childJobs.size() == 0) return;

         File[] inFiles = new File[childJobs.size()];
         
         try 
         {  
            for(int i=0; i < childJobs.size(); i++)
            {
                Job childJob = (Job)childJobs.elementAt(i);
                OutputInfo outInfo = childJob.getOutputInfo();
                // Only children whose stored document type is exactly application/pdf contribute a
                // file, fetched from the DataHandler by output id.
                if ( outInfo.getDocumentDataContentType().equals("application/pdf"))
                {
                    inFiles[i] = DataHandlerFactory.getDataHandler().getDocumentDataFile(outInfo.getOutputId());   
                }
            }
            PDFDocMerger pdfMerger = null;
            
            pdfMerger = new PDFDocMerger(inFiles, out);

            pdfMerger.process();      
            message.setProperty("pstatus","success");
        } 
        catch(XDOException xe)
        {
             message.setProperty("pstatus","failed");
             throw new SchedulingException(xe);    	    
        }
        catch(ProcessingException pe)
        {
	     message.setProperty("pstatus","failed");
  	     throw new SchedulingException(pe);    	    
        } 
        finally
        {
          try
          {
            // The fetched files are released afterwards, and a release failure is logged at level
            // 4 without being thrown.
            for (int i=0; i < inFiles.length; i++)
            {
              TemporaryStorage.close(inFiles[i]);
            }
          }catch(Exception e)
          {
            Logger.log(e, 4);
          }
        }
    }

    /**
     * Binds the child PDFs into one book at outFileName, using a control document built from the
     * set's book-binding node when it has one, or a default control document otherwise; any
     * failure sets pstatus to failed and is rethrown as ProcessingException.
     */
    private void bookBinding(ReportSet reportSet, Vector childJobs, String outFileName)
      throws ProcessingException
    {
      try
       {
          String controlFile = null;

          Node bookbinder = ((ReportSetImpl)reportSet).getBookBindingNode();
          if (bookbinder != null)
          {
            controlFile = SchedulerUtil.getBookBindingCtrlfile(childJobs, ((ReportSetImpl)reportSet).getBookBindingNode());
          }
          else
          {
            controlFile = SchedulerUtil.getDefaultBookBinderCtrlfile (childJobs, reportSet);
          }
            
          Logger.setLevel(1);
          Properties config = new Properties();
          // The book binder's temp directory is the HTML temp directory that execute stored in the
          // tmpdir field.
          config.put("system-temp-dir", tmpdir);
          ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(controlFile.getBytes());
          PDFBookBinder pdfBookBinder = new PDFBookBinder();
            
          // Config for book binder : tmp-dir
          pdfBookBinder.setXMLInput(byteArrayInputStream);
          pdfBookBinder.setPDFOutput(outFileName);
          pdfBookBinder.setConfig(config);
          pdfBookBinder.process();
          byteArrayInputStream.close();

          message.setProperty("pstatus","success");
       }
       catch(Exception e)
       {
          message.setProperty("pstatus","failed");
  	  throw new ProcessingException(e);    	    
       }
   }
  
  /**
   * Paths of the temp files of the last run, read by a parent report set when cleaning up its
   * children; both are null if the run never created them.
   */
  public String getTempDocfile()
  {
    return tmpDocFilename;
  }
  
  public String getTempDatafile()
  {
    return tmpDataFilename;
  }
  
  /**
   * Delete child jobs' tmp doc and data files
   */
  private void deleteTempChildJobsFiles(Vector jobs)
  {
    // Each job must be a JobImpl whose run created both temp files, because the paths are wrapped
    // in File objects without a null check.
    if (jobs == null || jobs.size() == 0) return;
    
    for (int i=0; i < jobs.size(); i++)
    {
      JobImpl job = (JobImpl)jobs.get(i);
      TemporaryStorage.close(new File(job.getTempDatafile()));
      TemporaryStorage.close(new File(job.getTempDocfile()));
    }
  }
  
    /**
   * execute POST Process APIs
   */
  private void executePostProcess(long jobId, String api)
   throws ProcessingException
    {
       XdoSchedulerPostProcess postProcess = null;
        try
        {
            Class c = Class.forName(api);
            postProcess = (XdoSchedulerPostProcess)c.newInstance();
            if (postProcess != null) postProcess.execute(jobId);
        }
        catch(Exception e)
        {
            throw new ProcessingException(e);
        }
   }
   
  /**
   * Splits an "&"-separated query into a table without URL-decoding; a pair without "=" maps to an
   * empty value, and a repeated key keeps its last value, so "a=1&b&a=3" gives a=3 and b="".
   */
  private Hashtable parseReportSetParameters(String url)
  {
    Hashtable parameters = new Hashtable();
    StringTokenizer toekinzer = new StringTokenizer(url, "&");
    while(toekinzer.hasMoreTokens())
    {
        String pair = toekinzer.nextToken();
        int eq = pair.indexOf('=');
        String key = (eq < 0) ? pair : pair.substring(0, eq);
        String value = (eq < 0) ? "" : pair.substring(eq + 1);
        parameters.put(key, value);        
    }
    return parameters;
  }

  /**
   * Starts from the member URL after SchedulerUtil.updateXschurl and appends "&id=value" for each
   * mapped parameter, taking the value that the set-level parameters hold under the id of its
   * first mapped parameter.
   */
  private String getUpdatedUrl(String url, MemberReport report, Hashtable commonParameters)
  {
    StringBuffer rsUrl = new StringBuffer();
    rsUrl.append(SchedulerUtil.updateXschurl(url));
    
    if (commonParameters != null && commonParameters.size() > 0)
    {
        Vector parameters = report.getParameters();
        for (int i = 0; i < parameters.size(); i++)
        {
            Parameter p = (Parameter)parameters.get(i);
            if (p.getParameterDefinition() != null && p.getParameterDefinition().isMappedParameter())
            {
                String mappedId = ((Parameter)p.getMappedParameters().firstElement()).getId();
                rsUrl.append("&" + p.getId() + "=" + commonParameters.get(mappedId));
            }
        }
    }    
    
    return rsUrl.toString();
  }


public boolean httpNotificationNew(String server, String username, String passwd, Properties pProps, char status)
{
    try
    {
        Hashtable properties = DeliveryConfigLoader.getConfig().getServerProperties(server, "http");
        if ( (properties !=null) && (properties.size() > 0) )
        {
            String http_uri = (String)properties.get("URI:String");
            if ( (http_uri != null) && (http_uri.length()>0))
            {
                URL url = new URL(http_uri);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("POST");
                conn.setAllowUserInteraction(false);
                conn.setDoOutput(true);

                String[] p = new String[] {"jobid", pProps.getProperty("jobid")};

                conn.setRequestProperty(p[0], p[1]);
                p = new String[] {"jobname", pProps.getProperty("ujobname")};
                conn.setRequestProperty(p[0], p[1]);
                p = new String[] {"report_url", pProps.getProperty("report_url")};
                conn.setRequestProperty(p[0], p[1]);
                p = new String[] {"status", String.valueOf(status)};
                conn.setRequestProperty(p[0], p[1]);

                OutputStream ost = conn.getOutputStream();
                PrintWriter pw = new PrintWriter(ost);
                pw.print("Http Notification Test");
                pw.flush();
                pw.close();
                int rc = conn.getResponseCode();
            }
        }
    }catch(Exception e)
    {
        Logger.log(e);
    }
	return true;
}

  /**
   * Posts the job id, job name, report URL and status to the HTTP server configured under the
   * given name as UTF-8 form parameters; errors are only logged, and the method always returns
   * true.
   */
  public boolean httpNotification(String server, String username, String passwd, Properties pProps, char status)
  {
     try
     {
         HTTPRequest req = null;
         // The server's settings come from the delivery configuration read fresh from the
         // ConfigProvider, looked up under the "http" type.
         Hashtable properties = DeliveryConfig.load(GlobalContext.getConfigProvider().getDeliveryConfig()).getServerProperties(server, "http");
         if ( (properties !=null) && (properties.size() > 0) )
         {
             String http_uri = (String)properties.get("URI:String");
             if ( (http_uri != null) && (http_uri.length()>0))
             {
                req = new HTTPRequest(http_uri, "POST");
             }

             // Each name/value pair is a two-element array, the shape
             // HTTPUtil.generatePostParameter expects.
             String[] p = new String[] {"jobid", pProps.getProperty("jobid")};

             Vector v = new Vector();
             v.addElement(p);
             p = new String[] {"jobname", pProps.getProperty("ujobname")};
             v.addElement(p);
             p = new String[] {"report_url", pProps.getProperty("report_url")};
             v.addElement(p);
             p = new String[] {"status", String.valueOf(status)};
             v.addElement(p);

             req.setIsChunked(false);
             // The body is sent unchunked, so its length is taken from the stream's available()
             // count before the request is submitted.
             InputStream in = HTTPUtil.generatePostParameter(v, "utf-8");
             req.setBody(in);

            String auth_type = (String)properties.get("AUTHTYPE:String");
            // Digest authentication is used only when AUTHTYPE is "digest"; every other value,
            // including none, uses basic authentication.
            if ("basic".equals(auth_type))
            {
               req.setBasicAuthentication(username, passwd);
            }
            else if ("digest".equals(auth_type))
            {
               req.setDigestAuthentication(username, passwd);
            }
            else
               req.setBasicAuthentication(username, passwd);
              
	      req.setUseFullURL(false);
	      req.setContentLength(in.available());
      
	      HTTPClient_2 client = new HTTPClient_2();
	      HTTPResponse res = client.submitRequest(req);
              client.closeRequest();
              byte[] msg = res.getBody();
         }

    }catch(Exception e)
    {
        Logger.log(e);
    }
	return true;
  }
  
    /**
     * Get Locale specific template. If the locale specific template isn't available, return the
     * default template. If default template isn't available, null is returned.
     */
    private Template getTemplate(final oracle.xdo.servlet.LayoutTemplate template, final Locale locale) throws IOException
    {
        // A template without a catalog layout throws IOException, which stops the bursting run.
        final Layout layout = template.getCatalogLayout();
        if(layout == null) throw new IOException("Layout not found: " + template.getFileName());
        
        Template t = null;
        // The locale is matched against the layout's default locale first, then against its base
        // template locale; any other locale asks for a localized template.
        if (locale != null)
        {
        	if (locale.equals(layout.getDefaultLocale()))
        		t = layout.getDefaultTemplate();
            else if (locale.equals(layout.getBaseTemplateLocale()))
                t = layout.getBaseTemplate();
            else
                t = layout.getLocalizedTemplate(locale);
        }
        
        // A null locale or a missing localized template falls back to the default template, which
        // may itself be null.
        if(t == null){
            t = layout.getDefaultTemplate();
        }
            
        return t;
    }

}
