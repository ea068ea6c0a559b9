/*
 * Runs one scheduled report job under Quartz. It reads the job's settings from the JobDataMap,
 * records an output row through a DataHandler, renders the report as the user who scheduled it,
 * delivers the result, archives the data and document, and sends a notification. execute drives
 * the whole flow: it either hands rendering, archiving and the row update to runBurstingReport, or
 * renders into temporary files with createRequest and generateReport and then calls deliver for up
 * to five delivery slots. The status letter that deliver or runBurstingReport returns ('S', 'I' or
 * 'F') is written back to the output row and picks the notification that deliverNotification
 * sends. The oid field is set once the row exists and prefixes later log lines, so an instance is
 * suited to a single execution.
 */
package oracle.xdo.servlet.scheduler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.batch.BurstingProcessorEngine;
import oracle.xdo.batch.bursting.DocumentStatus;
import oracle.xdo.batch.bursting.LayoutTemplate;
import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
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
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.scheduler.UIUtil;
import oracle.xdo.servlet.util.IOUtil;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This class provides the job execution for XML Publisher scheduler
 */

public class XDOJob implements Job, Constants {

    /**
     * Log prefix shared by execute, deliver and runBurstingReport. It holds the placeholder text
     * until execute knows the inserted output id; after that it reads, for output 57, "[ID:57] ".
     */
    private String oid = "[ID:] ";

    /**
     * Entry point called by Quartz. The order is fixed: parse options, insert the output row with
     * status 'R', load the delivery config, impersonate the scheduling user, check permission,
     * then either run bursting or render, deliver and archive, and finally notify. Any Exception
     * reaching the outer catch marks the row 'F', may send a failure notice, and is rethrown as
     * JobExecutionException. The finally block always closes streams and temporary files.
     */
    public void execute (JobExecutionContext context) throws JobExecutionException {

        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        // Only the exact value "debug" (any case) switches the logger to level 1, the level at
        // which this class logs its progress and timing lines; other values leave the level
        // unchanged.
        if (dataMap.get("DEBUG_LEVEL") != null && dataMap.getString("DEBUG_LEVEL").equalsIgnoreCase("debug")) {
            Logger.setLevel(1);
        }

        Logger.log(this, "Scheduler is starting the job.", 1);

        // Temporary files for the rendered document and the XML data in the non-bursting path. The
        // finally block releases them through TemporaryStorage.close.
        File              tmpDocFile       = null;
        String            tmpDocFilename   = null;
        File              tmpDataFile      = null;
        String            tmpDataFilename  = null;

        OutputStream      docOut           = null;
        OutputStream      dataOut          = null;

        InputStream       docIn            = null;
        InputStream       dataIn           = null;

        // Used only when saved HTML output is repackaged as a zip together with its images.
        File              tmpFile1         = null;
        File              tmpFile2         = null;
        File              tmpFile3         = null;

        OutputStream      tmpOut           = null;
        InputStream       tmpIn            = null;
        long              docLength        = 0;
        long              dataLength       = 0;
        DeliveryService   dservice         = null;
        List              l                = null;
        java.util.Properties       message          = null;  
        // Obtained before the try so that the outer catch can still record a failure on the output
        // row.
        DataHandler              dh               = DataHandlerFactory.getDataHandler();

        String            locale           = null;
        String            tz               = null;
        String            cal              = null;
	    String            charset          = null;
        String            encoding         = null;

        InputStream       configIn         = null;

        // Starts at 'X' and is replaced by deliver, runBurstingReport or a failure branch. The
        // notification block reacts only to 'S', 'I' and 'F', so a run that leaves 'X' sends no
        // notice.
        char              status          = 'X';

        // Each timed step copies timeCurrent into timeLastStep, reads the clock again and logs
        // both the step length and the total since timeBegin.
        long timeBegin       = java.lang.System.currentTimeMillis();
        long timeLastStep    = timeBegin;
        long timeCurrent     = 0L;


        String notificationAddress         = null;
        boolean notifyIfSuccess            = false;
        boolean notifyIfWarning            = false;
        boolean notifyIfFailed             = false;        
        boolean notifyIfSkipped            = false;
        
        // When notify_to is absent, every notification is skipped, both on the normal path and in
        // the outer catch.
        notificationAddress               = dataMap.getString("notify_to");

        // Each notify flag becomes true only when its map value is exactly "true"
        // (case-sensitive). A missing key leaves it false.
        if ((dataMap.get("notify_when_success") != null) && 
                dataMap.getString("notify_when_success").equals("true")) 
            notifyIfSuccess = true;

        if ((dataMap.get("notify_when_warning") != null) && 
            dataMap.getString("notify_when_warning").equals("true")) 
            notifyIfWarning = true;

        if ((dataMap.get("notify_when_failed") != null) && 
            dataMap.getString("notify_when_failed").equals("true")) 
            notifyIfFailed = true;

        if ((dataMap.get("notify_when_skipped") != null) && 
            dataMap.getString("notify_when_skipped").equals("true")) 
            notifyIfSkipped = true;

        // Empty or missing job settings fall back to the JVM defaults: the default locale string
        // such as "en_US" and the default time zone id.
        locale             = dataMap.getString("job_locale");

        if (locale == null || locale.length() == 0)
             locale              = Locale.getDefault().toString();
        
        tz                 = dataMap.getString("job_tz");

        if (tz == null || tz.length() == 0)
             tz                  = TimeZone.getDefault().getID();

        cal                = dataMap.getString("job_cal");

        // The calendar falls back to "GREGORIAN" when no job calendar is given.
        if (cal == null || cal.length() == 0)
             cal                 = "GREGORIAN";

        // Mail defaults are UTF-8 with the "B" (Base64) MIME header encoding. These are passed to
        // deliver and deliverNotification.
        charset            = "UTF-8";
	    encoding           = "B";

        // When use_utf8 is "false", the mail charset and encoding are looked up from the first two
        // characters of the locale; "ja_JP", for example, yields "ja". The locale therefore needs
        // at least two characters here, and use_utf8 must be present in the map.
        if (dataMap.getString("use_utf8").equals("false")) {
            charset  = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 
                10, locale.substring(0, 2)));
            encoding = NLSMapper.getMailEncoding(NLSMapper.getLanguage(11, 
                10, locale.substring(0, 2)));	
        }

        // The document content type stays application/octet-stream unless the report's output
        // format is recognised below.
        ConfigProvider provider = GlobalContext.getConfigProvider();
        String docContentType    = "application/octet-stream";
        String dataContentType    = "text/xml";
        // Parsed before the try, so a missing or non-numeric jobid throws straight out of execute
        // before any output row exists.
        int     jobid             = Integer.parseInt(dataMap.getString("jobid")); 
        String  userjobname       = dataMap.getString("ujobname"); 
        String  username          = dataMap.getString("username");
        // The HTML temporary directory is given to deliver for email image mappings and is used
        // when zipping HTML output for archiving.
        String tmpdir             = TemporaryStorage.getHtmlTempDirectory();

        // The single output record for this run. It is inserted first, then updated by the
        // non-bursting path, by runBurstingReport or by the outer catch.
        OutputInfo   outinfo    = new OutputInfo();

        try {

            StringBuffer msgs = new StringBuffer();
            // message travels with the output row. pstatus moves from "nstarted" to "success" or
            // "failed", and deliver adds per-slot entries such as dstatus0..dstatus4.
            message           = new Properties();
			message.setProperty("pstatus", "nstarted");
			message.setProperty("job_locale", locale);
            message.setProperty("job_tz", tz);
            message.setProperty("job_cal", cal);

            Logger.log(this, "Inserting the output info into the database.", 1);
            
            outinfo.setJobId(jobid);
            outinfo.setStatus('R');
            outinfo.setMessage(message);
            outinfo.setXMLDataCompressed(false);
            outinfo.setDocumentDataCompressed(false);
            outinfo.setDateCreated(new Date());

            // Creates the row with no content streams. It must come first, because every later
            // updateOutput call and the oid prefix rely on the output id assigned here.
            dh.insertOutput(outinfo, null, null);

            oid   = "[ID:" + outinfo.getOutputId() + "] ";
            Logger.log(this, oid + "Done inserting the output info into the database.", 1);
            timeLastStep      = timeCurrent;
            timeCurrent      = java.lang.System.currentTimeMillis();
            Logger.log(oid + "Time elapsed for history insertion : " + (timeCurrent - timeLastStep) + 
                ", time from beggining : " + (timeCurrent - timeBegin), 1);

            // A missing delivery config becomes a ProcessingException. The outer catch then marks
            // the row 'F' and rethrows.
            try {
                configIn = provider.getDeliveryConfig();
            }catch (ResourceNotFoundException e ){
               throw new oracle.xdo.servlet.scheduler.ProcessingException
					(oid + "Job execution failed because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found."); 
            }
            
            if (configIn == null) {
			  throw new oracle.xdo.servlet.scheduler.ProcessingException(oid + 
                    "Job execution failed because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.");
            }

            // The config stream is passed through DeliveryConfigHandler.decryptPassword before the
            // delivery service is built. If this step fails, dservice stays null and the outer
            // catch sends no failure notice.
            dservice   = new DeliveryServiceImpl(
                DeliveryConfigHandler.decryptPassword(configIn));
                
            // The job runs as the scheduling user. The user and a fresh ConnectionMap are bound
            // through GlobalUser and DataSourceConnections for report generation, and
            // generateReport clears GlobalUser again in its finally block.
            XDOPrincipal user = SecurityHandler.getHandler().impersonate(username);
            GlobalUser.set(user);   	
            DataSourceConnections.set(new ConnectionMap());
            if (locale != null) NLSUtils.bindReportLocale(user, locale.toString());
            
            // Permission is checked again on every run against report_url. A refusal is logged and
            // thrown to the outer catch, which records the failure.
            if (!SecurityHandler.getHandler().checkPathPermission(user, dataMap.getString("report_url"))) {
                ProcessingException pe = new ProcessingException("Job execution failed because the user who scheduled this job has no more permission or priviledge to run the job. " +
                    "[REPORT_URL]=[" + dataMap.getString("report_url") + "], [USERNAME]=[" + 
                    username + "]");
                Logger.log(pe);
                throw pe;
            }

            Logger.log("The job passed the security check. ", 1);

            // For bursting, runBurstingReport renders, archives and updates the row itself. This
            // branch only times it and keeps its status for the notification step.
            if (dataMap.getString("is_bursting").equals("true")) {

                status = runBurstingReport(dh, outinfo, locale, tz, cal, dataMap, message);
                timeLastStep      = timeCurrent;
                timeCurrent      = java.lang.System.currentTimeMillis();
                Logger.log(oid + "Time elapsed for bursting : " + (timeCurrent - timeLastStep) + 
                    ", time from beggining : " + (timeCurrent - timeBegin), 1);
            }
            else {

                // Two temporary files receive the rendered document and the XML data produced in
                // the same rendering pass.
                tmpDocFile     = TemporaryStorage.getFile();
                tmpDocFilename = tmpDocFile.getAbsolutePath();

                Logger.log(this, oid + "Tmp file for document : " + tmpDocFilename, 1);

                tmpDataFile     = TemporaryStorage.getFile();
                tmpDataFilename = tmpDataFile.getAbsolutePath();

                Logger.log(this, oid + "Tmp file for data : " + tmpDataFilename, 1);

                docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));
                dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFile));

                // A missing or empty _xschurl does not throw. It records pstatus "failed" with an
                // explanation in pdstatus, so delivery is cancelled and the row is still updated
                // below with status 'F'.
                if (dataMap.get("_xschurl")  != null && ((String)dataMap.get("_xschurl")).length() > 0) {                    

                     Logger.log(this, oid + "Start processing the document.", 1);
                     try {

                         // createRequest turns the stored query string into a request whose report
                         // path and format come from _xdo and _xf.
                         APIRequest    request   = createRequest((String)dataMap.get("_xschurl"));
 
                         // add html original url base path
                         request.setAttribute("html-image-base-uri", dataMap.get("html-image-base-uri"));
                         
                         // docOut is never null here, so generateReport writes the document and
                         // the XML data together. It returns the _xf attribute of the request.
                         String outputFormat = generateReport(request, 
                            locale, tz, cal, charset, docOut, dataOut);       

                         // Both files are flushed and closed before deliver and the archiving step
                         // reopen them by file name.
                         docOut.flush();
                         IOUtil.closeOutputStream(docOut);
                         dataOut.flush();
                         IOUtil.closeOutputStream(dataOut);
                        
                         // Maps the format returned by generateReport to a MIME type; "excel", for
                         // example, becomes application/vnd.ms-excel. The comparisons are
                         // case-sensitive ("Flash" but "pdf"), and a null or unknown format keeps
                         // application/octet-stream.
                         if ("pdf".equals(outputFormat)){ // PDF
                             docContentType = "application/pdf";
                         } else if ("html".equals(outputFormat)) {  // HTML
                             docContentType = "text/html";
                         } else if ("excel".equals(outputFormat)) { // EXCEL
                             docContentType = "application/vnd.ms-excel";
                         } else if ("rtf".equals(outputFormat)) { // RTF
                             docContentType = "application/rtf";
                         } else if ("xml".equals(outputFormat)) { // XML
                             docContentType = "text/xml";
                         } else if ("ppt".equals(outputFormat)) { // PowerPoint
                             docContentType = "application/vnd.ms-powerpoint";
                         } else if ("Flash".equals(outputFormat)) { // Flash
                             docContentType = "application/x-shockwave-flash";
                         } else if ("csv".equals(outputFormat)) { // CSV
                             docContentType = "application/csv";
                         }

                         Logger.log(this, oid + "Finished processing the document.", 1);
                         message.setProperty("pstatus", "success");	
                         msgs.append("Report has been successfully generated.\n");   
                         timeLastStep      = timeCurrent;
                         timeCurrent      = java.lang.System.currentTimeMillis();
                         Logger.log(oid + "Time elapsed for report processing : " + (timeCurrent - timeLastStep) + 
                            ", time from begining : " + (timeCurrent - timeBegin), 1);

                     }catch (ProcessingException e){
                         // A rendering failure is handled here without rethrowing. It sets status
                         // 'F', pstatus "failed" and the stack trace in pdstatus, then falls
                         // through so delivery is cancelled and the row is still updated.
                         String errmsg = ExceptionUtil.getStackTrace(e);
						 Logger.log(this, oid + "Exception occurred while processing the document. \n" + errmsg, 4);
                         status = 'F';
						 message.setProperty("pstatus", "failed");
                         message.setProperty("pdstatus", errmsg);
                     }

                } else {
                    String errmsg = "Parameter " + "_xschurl" + " not found.";
					Logger.log(this, oid + "Parameter " + "_xschurl" + " not found. ", 4);
                    status = 'F';
					message.setProperty("pstatus", "failed");
                    message.setProperty("pdstatus", errmsg);
                }

   	            Logger.log(this, oid + "Document content type : " + docContentType, 1);

                // Delivery runs only after a successful rendering.
                if (message.getProperty("pstatus").equals("success")) {                       
                    try {
                        // The JobDataMapProperties wrapper lets deliver read the d_* delivery keys
                        // straight from the job's map. deliver returns 'S', 'I' or 'F' depending
                        // on how many slots succeeded.
                        status = deliver(dservice, tmpDocFilename, docContentType, 
				            charset, encoding,
                            new JobDataMapProperties(dataMap), message, tmpdir, 
                            dataMap.getString("html-image-base-uri"));

                        // dstatus is set to "success" whenever deliver returns without throwing,
                        // whatever letter it returned. The outcome of each slot lives in
                        // dstatus0..dstatus4.
                        message.setProperty("dstatus", "success");
                        timeLastStep      = timeCurrent;
                        timeCurrent      = java.lang.System.currentTimeMillis();
                        Logger.log(oid + "Time elapsed for delivery : " + (timeCurrent - timeLastStep) + 
                            ", time from beggining : " + (timeCurrent - timeBegin), 1);

                    }catch (ProcessingException e) {
                        // deliver throws when the document file is missing or empty, or on an
                        // unexpected error. The status becomes 'F' and the stack trace goes to
                        // errdetail.
                        String  errmsg = ExceptionUtil.getStackTrace(e);
                        Logger.log(this, oid + "Unexpected exception occurred while the document delivery. \n" 
                            + errmsg, 4);
		                status = 'F';
                        message.setProperty("errdetail", errmsg);
                    }
                } else {
                    Logger.log(this, oid + "Delivery process was canceled because of the document processing was failed. ", 4);
                    status = 'F';
                    // Marks all five slots, the same range deliver loops over, as "canceled"
                    // because nothing was sent.
                    for (int i = 0; i < 5; i++)
                      message.setProperty("dstatus" + i, "canceled");
                }
                
                docIn  = null;
                dataIn = null;

				// Archiving happens only after successful rendering. Otherwise dataIn and docIn
				// stay null and updateOutput receives no content.
				if (message.getProperty("pstatus").equals("success") ) {					

					// XML data is stored only when save_data is "true" and the data file is
					// non-empty.
					if (dataMap.getString("save_data").equals("true") && tmpDataFile.length() > 0) {
						dataIn  = new FileInputStream(tmpDataFilename);
						dataLength = tmpDataFile.length();
					}

					if (dataMap.getString("save_output").equals("true") && tmpDocFile.length() > 0) {
						docIn  = new FileInputStream(tmpDocFilename);
						docLength = tmpDocFile.length();

						// For HTML output, the page is zipped with its images, with "index.html"
						// and "original.html" as the names passed to
						// DeliveryUtil.zipHtmlWithImages. docIn is switched to the zip in
						// tmpFile2, and the archived type becomes application/zip.
						if (docContentType == "text/html") {
							tmpFile1 = TemporaryStorage.getFile();
							tmpFile3 = TemporaryStorage.getFile();
							Logger.log(this, oid + "tmpFile1 for zipping up document : " + tmpFile1.getAbsolutePath(), 1);
							tmpFile2 = TemporaryStorage.getFile();
							tmpOut = new BufferedOutputStream(new FileOutputStream(tmpFile2));
							Logger.log(this, oid + "tmpFile2 for zipping up document : " + tmpFile2.getAbsolutePath(), 1);
							Properties h = new Properties();
                            if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\")) {
                            }
                            tmpdir += "/";
                            // The mapping passed to zipHtmlWithImages pairs the URL prefix
                            // "/xmlpserver/xdo/tmp/" with the local temporary directory.
                            h.put("/xmlpserver/xdo/tmp/", tmpdir);
							DeliveryUtil.zipHtmlWithImages("index.html", 
								docIn, tmpOut, tmpdir, h, 
                                tmpFile1, tmpFile3, "original.html");
							tmpOut.flush();
							IOUtil.closeOutputStream(tmpOut);
							tmpOut = null;
							docIn = new BufferedInputStream(new FileInputStream(tmpFile2));
							docContentType = "application/zip";
						}
					}
				} else {
                    Logger.log(this, oid + "XML data and generated document won't be saved" +
                        " because the document processing was failed. ", 1);
                }

                timeLastStep      = timeCurrent;
                timeCurrent      = java.lang.System.currentTimeMillis();
                Logger.log(oid + "Time elapsed for report archiving : " + (timeCurrent - timeLastStep) + 
                    ", time from beggining : " + (timeCurrent - timeBegin), 1);

				Logger.log(this, oid + "Updating the output info in the database. ", 1);                

				// Writes the final status, messages, content types and whichever data and document
				// streams were opened. Streams that were not opened are passed as null.
				outinfo.setStatus(status);
				outinfo.setMessage(message);
				outinfo.setXMLDataContentType(dataContentType);
				outinfo.setXMLDataCompressed(true);
				outinfo.setDocumentDataContentType(docContentType);
				outinfo.setDocumentDataCompressed(true);
				outinfo.setDateLastUpdated(new Date());
				dh.updateOutput(outinfo, dataIn, docIn);

				Logger.log(this, oid + "Done updating the output info in the database. ", 1);
                timeLastStep      = timeCurrent;
                timeCurrent      = java.lang.System.currentTimeMillis();
                Logger.log(oid + "Time elapsed for updating history in db : " + (timeCurrent - timeLastStep) + 
                    ", time from beggining : " + (timeCurrent - timeBegin), 1);
            
            }
                
            try {
				// At most one notification is sent, chosen by status: 'S' with
				// notify_when_success, 'I' with notify_when_warning, 'F' with notify_when_failed.
				if (notificationAddress != null) {
					if (notifyIfSuccess && status == 'S') {
						Logger.log(this, oid + "Sending success notification to : " + notificationAddress, 1);
						// The body is assembled from localized labels held in the job map
						// (n_xmlp_n, n_jobname, n_execdate, n_success). The execution date is
						// formatted for the job's locale.
						String msgbody = dataMap.getString("n_xmlp_n") + ":\n\n" + dataMap.getString("n_jobname") + ": " + userjobname + "\n"
							+ dataMap.getString("n_execdate") + ": " + UIUtil.getDateFormatter(Util.getLocale(dataMap.getString("job_locale"))).format(outinfo.getDateLastUpdated(), 32) + "\n" + dataMap.getString("n_success");

						// When output was saved, a download link is appended. For output 57 saved
						// as PDF with report "/Sales/Q1.xdo", it ends
						// "outputid=57&content_type=application/pdf&report_url=%2FSales%2FQ1.xdo".
						// Only report_url is URL-encoded.
						if (dataMap.getString("save_output").equals("true") ) {
							msgbody +=  "\n" + dataMap.getString("d_url") + ": " + dataMap.getString("schurl") + 
								"?mode=dl&dl_target=doc&outputid=" + outinfo.getOutputId() +
								"&content_type=" + docContentType + 
								"&report_url=" + URLEncoder.encode(dataMap.getString("report_url"), "UTF-8");
						}

						deliverNotification(dservice, notificationAddress,  
							dataMap.getString("n_xmlp_n") + ": " + dataMap.getString("n_success"),
							msgbody, charset, encoding, status);
						Logger.log(this, oid + "Done sending success notification to : " + notificationAddress, 1);

					} else if (notifyIfWarning && status == 'I') {
						// The warning and failure bodies show the Date in its default toString
						// form rather than through the locale formatter used for success.
						Logger.log(this, oid + "Sending warning notification to : " + notificationAddress, 1);
						deliverNotification(dservice, notificationAddress, 
								dataMap.getString("n_xmlp_n") + ": " + dataMap.getString("n_warning"),
							    dataMap.getString("n_xmlp_n") + ":\n\n" + dataMap.getString("n_jobname") + ": " + userjobname + "\n"
							    + dataMap.getString("n_execdate") + ": " + outinfo.getDateLastUpdated() + "\n" + dataMap.getString("n_warning"), 
								charset, encoding, status);
						Logger.log(this, oid + "Done sending warning notification to : " + notificationAddress, 1);

					} else if (notifyIfFailed && status == 'F') {
						Logger.log(this, oid + "Sending failed notification to : " + notificationAddress, 1);
						deliverNotification(dservice, notificationAddress, 
								dataMap.getString("n_xmlp_n") + ": " + dataMap.getString("n_failed"),
							    dataMap.getString("n_xmlp_n") + ":\n\n" + dataMap.getString("n_jobname") + ": " + userjobname + "\n"
							    + dataMap.getString("n_execdate") + ": " + outinfo.getDateLastUpdated() + "\n" + dataMap.getString("n_failed")
								, charset, encoding, status);
						Logger.log(this, oid + "Done sending failed notification to : " + notificationAddress, 1);
					} 
				}
                // The boolean that deliverNotification returns is not checked. Only a thrown
                // ProcessingException is caught below, and it is logged without changing the job
                // status.
                timeLastStep      = timeCurrent;
                timeCurrent      = java.lang.System.currentTimeMillis();
                Logger.log(oid + "Time elapsed for notification : " + (timeCurrent - timeLastStep) + 
                    ", time from beggining : " + (timeCurrent - timeBegin), 1);

            } catch (ProcessingException ex) {

                Logger.log(this, oid + "Failed to deliver the notification.", 1);
                Logger.log(this, ex, 1);
            }

            Logger.log(this, oid + "Scheduler finished the job. Exiting... ", 1);
			
        }catch (Exception e) {

            // Catches every Exception from the main flow, including failures in insertOutput, the
            // config load, impersonation, the permission check and bursting.
            Logger.log(this, oid + "Unexpected exception occurred while running the job. \n" 
                + ExceptionUtil.getStackTrace(e), 4);

            try {
        
                // Any exception from this recovery update is only logged, so the original
                // exception is still the one rethrown to Quartz.
                message.setProperty("errdetail", ExceptionUtil.getStackTrace(e));
                outinfo.setStatus('F');
                outinfo.setMessage(message);
                // Clears the content types and output parameters. dataIn and docIn are passed as
                // they stood when the failure happened, which may be null.
                outinfo.setXMLDataContentType(null);
                outinfo.setXMLDataCompressed(false);
                outinfo.setDocumentDataContentType(null);
                outinfo.setDocumentDataCompressed(false);
                outinfo.setDateLastUpdated(new Date());
                outinfo.setOutputParameters(null);

                dh.updateOutput(outinfo, dataIn, docIn);

            }catch (Exception ex) {
                Logger.log(this, oid + "Failed to record the job failure in the " + 
                    "job output table. ", 4);
            }

            try {

                // A failure notice needs notify_when_failed, an address and a built delivery
                // service. Failures before the service exists send nothing.
                if (notifyIfFailed && notificationAddress != null && dservice != null) {

                    deliverNotification(dservice, notificationAddress, dataMap.getString("n_xmlp_n") + ": " + dataMap.getString("n_failed"), 
                                               dataMap.getString("n_xmlp_n") + "\n\n" + dataMap.getString("n_jobname") + ": " + userjobname + "\n"
                        + dataMap.getString("n_execdate") + ": " + new Date() + "\n" + dataMap.getString("n_failed")
                        , charset, encoding, 'F'); 
                }

            }catch (ProcessingException ex) {
                Logger.log(this, oid + "Failed to deliver the failure notification. ", 1);
                Logger.log(this, ex, 1);
            }
            
            // Wraps the cause so that Quartz records the execution as failed.
            throw new JobExecutionException(e);

         }finally {
            // Streams are closed first, then each temporary file is released in its own try, so
            // one failed release does not stop the others.
            IOUtil.closeInputStream(docIn);
            IOUtil.closeInputStream(dataIn);
            IOUtil.closeOutputStream(docOut);
            IOUtil.closeOutputStream(dataOut);
			IOUtil.closeOutputStream(tmpOut);
            
			try {
				if (tmpDocFile != null)
	                TemporaryStorage.close(tmpDocFile);
			}catch (Exception e) {}

			try {
				if (tmpDataFile != null)
	                TemporaryStorage.close(tmpDataFile);
			}catch (Exception e) {}

			try {
				if (tmpFile1 != null)
	                TemporaryStorage.close(tmpFile1);
			}catch (Exception e) {}

			try {
				if (tmpFile2 != null)
	                TemporaryStorage.close(tmpFile2);
			}catch (Exception e) {}

			try {
				if (tmpFile3 != null)
	                TemporaryStorage.close(tmpFile3);
			}catch (Exception e) {}
			
            docIn = null;
            dataIn = null;
            docOut = null;

        }
    }


    /**
     * Sets the locale, time zone, calendar and optional charset attributes (with _svg "false") on
     * the request, loads the report from the request's absolute path and renders it. A null out
     * renders only the XML data; otherwise both streams are written. The result is the _xf
     * attribute, which may be null. Memory guard, report and I/O errors are wrapped in
     * ProcessingException. GlobalUser is always cleared, so the impersonated user is no longer
     * bound after this call.
     */
    private String generateReport (APIRequest request,
        String locale, String timezone, String calendar,
        String encoding, OutputStream out, OutputStream xmlOutputStream) throws ProcessingException
    {
                    
        request.setAttribute("_svg", "false");
        request.setAttribute("_xl", locale);
        request.setAttribute("_xtz", timezone);
        request.setAttribute("_xcal", calendar);
        if (encoding != null)
            request.setAttribute("_xcenc", encoding);

        try {
            Report report =
                ReportRepository.getReport(request.getReportAbsPath());

            if (out == null)
            {
                // No document output: only generate the XML data.
                report.renderReportXML(xmlOutputStream, request);
            }
            else {
                report.renderScheduledJob(out, xmlOutputStream, request);
            }
            return (String)request.getAttribute("_xf");

        }catch (XDOMemoryGuardException e) {
            throw new ProcessingException(e);
        }catch (ReportException e) {
            throw new ProcessingException(e);
        }catch (IOException ioe) {
            throw new ProcessingException(ioe);
        }finally {
            GlobalUser.set(null);
        }
    }


    /**
     * Builds an APIRequest from a stored URL or bare query string. It returns null for a null url.
     * For "x?_xdo=%2FA%2FB.xdo&_xf=pdf&p=1&p=2" the report path becomes "/A/B.xdo", _xf becomes
     * "pdf", and p gets the values {"1","2"}. _xcache is always set to "true".
     */
    private APIRequest createRequest(String url)
    {
        if (url == null) return null;
        url = url.trim();

        APIRequest request = new APIRequest();
        String queryString = null;
        int questionMark = url.indexOf("?");

        // Without a "?", the whole trimmed string is treated as the query.
        if (questionMark >= 0)
            queryString = url.substring(questionMark+1);
        else
            queryString = url;

        String[] parameters = queryString.split("&");
        Hashtable paramValues = new Hashtable();
        int i;
        for (i = 0; i < parameters.length; i++) {
            if (parameters[i] != null && parameters[i].length() > 0) {
                int equalIndex = parameters[i].indexOf("=");

                // A pair needs an "=" after at least one character. Entries such as "flag" or "=x"
                // are ignored, and empty pieces from "&&" are skipped above.
                if (equalIndex > 0) {
                    try {
                        String name = URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
                        String value = 
                            URLDecoder.decode(parameters[i].substring(equalIndex+1), "UTF-8");
                        // Names are decoded with UTF-8 first, so an encoded "%5Fxdo" also counts
                        // as _xdo. When _xdo, _xf or _xt repeats, the last occurrence wins.
                        if ("_xdo".equals(name)) {
                            // xdo parameter
                            request.setReportAbsPath(value);
                        }
                        else if ("_xf".equals(name)) {
                            request.setAttribute("_xf", value);
                        }
                        else if ("_xt".equals(name)) {
                            request.setAttribute("_xt", value);
                        }
                        else {
                            // Other names collect their values in order, so a repeated parameter
                            // keeps every value.
                            Object values = paramValues.get(name);
                            if (values == null) {
                                values = new Vector();
                            }
                            ((Vector)values).addElement(value);
                            paramValues.put(name, values);
                        }
                    }catch (UnsupportedEncodingException e) {
                        Logger.log(this, e, 4);
                    }
                }
            }
        }

        Enumeration e = paramValues.keys();
        String name;
        while (e.hasMoreElements()) {
            name = (String)e.nextElement();
            Vector values = (Vector)paramValues.get(name);
            // A name with one value is set as a single parameter; a name with several values is
            // set as an array in the order they were read.
            if (values.size() == 1)
                request.setParameter(name, (String)values.firstElement());
            else
                request.setParameters(name, (String[])values.toArray(new String[0]));
        }

        request.setAttribute("_xcache", "true");        
        return request;
    }


    /**
     * Sends one file through up to five delivery slots. Slot i is active when d_method<i> is
     * non-empty, and its prefix picks email, fax, printer, FTP/SFTP, WebDAV or local delivery.
     * Each slot reopens the file and records ddstatus, dstatus and dstmsg for that index in msg.
     * It returns 'F' when there are failures and no successes, 'I' when the results are mixed, and
     * 'S' otherwise, including when no slot is configured. Any other error cancels the slots not
     * yet run and is rethrown as ProcessingException.
     */
    char deliver(DeliveryService dservice, String pFilename, String pContentType, String pCharset,	
        String pEncoding, Properties prop, Properties msg, String tmpdir, String htmlImageBaseUri) throws ProcessingException {

        // Every slot starts as "nstarted" so the catch below can tell which slots never ran.
        for (int i = 0; i < 5; i++) {
            msg.setProperty("dstatus" + i, "nstarted");
        }

        String            method       = null;
	    Properties        dprop        = null;
	    InputStream       in           = null;
	    DeliveryStatus    st           = null;
	    int               successCount = 0;
        int               failedCount  = 0;
	    int               status       = 0;

        // HTML gets its charset appended, for example "text/html;charset=UTF-8". This affects
        // every channel below that passes pContentType.
        if (pContentType.equalsIgnoreCase("text/html"))
            pContentType += ";charset=" +pCharset;

        try {
            try {
			    File    f = new File(pFilename);

                // The file must exist, be readable and be non-empty. Otherwise all slots end up
                // "canceled" through the catch below.
                if (!f.exists() || !f.canRead() || f.length() == 0) {
                    throw new oracle.xdo.servlet.scheduler.ProcessingException(oid
						+ "Document file to deliver not found : " + pFilename);
                }

                for (int i = 0; i < 5; i++) {

                  	  // The token stays -1 until event.start is called for the chosen channel.
                  	  // Each delivery is reported to the monitor through start, then stop or
                  	  // abort.
                  	  long  token = -1;
                      ReportDeliveryEvent event = new ReportDeliveryEvent(prop.getProperty("report_url"));
                      event.setJobId(prop.getProperty("jobid"));
                      
                      method = prop.getProperty("d_method" + i);

                      if (method != null && method.length() > 0) {				  

						  in      = new FileInputStream(pFilename);
                          // The size recorded on the event comes from available() on the freshly
                          // opened file stream.
                          event.setFileSize(in.available());
						  dprop   = new Properties();
						  // Fresh delivery properties for each slot, so options such as printer
						  // sides never carry over between slots.
						  dprop.setProperty("TEMP_DIR:String", tmpdir);
                          dprop.setProperty("BUFFERING_MODE:Boolean", "true");						  

                          // Matches on prefix. The email fields are read from keys shaped like
                          // d_emaild_to<i>, and the same values are copied onto the monitoring
                          // event.
                          if (method.startsWith("d_email")) 
                          {				            
                              event.setMethod("d_email");
                              event.setProperty("d_from", prop.getProperty("d_emaild_from" + i));
                              event.setProperty("d_to", prop.getProperty("d_emaild_to" + i));
                              event.setProperty("d_cc", prop.getProperty("d_emaild_cc" + i));
                              event.setProperty("d_bcc", prop.getProperty("d_emaild_bcc" + i));
                              event.setProperty("d_replyto", prop.getProperty("d_emaild_replyto" + i));
                              
                              Logger.log(this, oid + "Delivery " + i + " : Start processing email delivery ", 1);
                              java.util.Hashtable h = new java.util.Hashtable();                          
                              // Makes sure tmpdir ends in a separator by appending "/" when
                              // needed. The parameter keeps this value for later slots.
                              if (tmpdir.endsWith("/") ||
                                    tmpdir.endsWith("\\"));
                                else 
                                    tmpdir += "/";

                              // Image references under htmlImageBaseUri, or under "./" when none
                              // is given, are mapped to the local temporary directory for the SMTP
                              // delivery.
                              if (htmlImageBaseUri == null)
                                    htmlImageBaseUri = "./";

                              h.put(htmlImageBaseUri, tmpdir);
                              dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
                              dprop.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
                              dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
                              dprop.put("SMTP_CHARSET:String", pCharset);
                              dprop.put("SMTP_ENCODING:String", pEncoding);                              
                              
                              token = event.start();
                              try { 
    								// The attachment is named "attachment" plus the suffix that
    								// OutputInfo derives from the content type.
    								st = dservice.deliverToEmail(in, "attachment" + 
                                        OutputInfo.getSuffix(pContentType), 
                                        pContentType,
    								    prop.getProperty("d_emaild_from" + i), 
                                        prop.getProperty("d_emaild_to" + i), 
                                        (prop.getProperty("d_emaild_cc" + i)), 
    									(prop.getProperty("d_emaild_bcc" + i)), 
                                        (prop.getProperty("d_emaild_replyto" + i)), 
    									(prop.getProperty("d_emaild_subject" + i)), 
                                        (prop.getProperty("d_emaild_body" + i)), 
    									null , dprop);
    								event.stop(token);
    								msg.setProperty("ddstatus" + i, st.getStatus() + "");
                                    // For email, fax and printer, status codes 0, 1 and 14 count
                                    // as success. FTP, WebDAV and local delivery accept only 0 and
                                    // 1.
                                    if (st.getStatus() != 0 && st.getStatus() != 1 && 
                                        st.getStatus() != 14) {
    									msg.setProperty("dstmsg" + i, st.getMessage());
    									msg.setProperty("dstatus" + i, "failed");
                                        failedCount++;
    								}else {
    									msg.setProperty("dstmsg" + i, st.getMessage());
    									msg.setProperty("dstatus" + i, "success");
                                        successCount++;
    								} 								
                              }catch (DeliveryException e) {
                                  // A DeliveryException fails only this slot. It is recorded with
                                  // its stack trace and the loop moves on to the next slot.
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
									msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }
						  }
						  else if (method.startsWith("d_fax")) 
						  {
                              event.setMethod("d_fax");
                              event.setProperty("d_number", prop.getProperty("d_faxd_number" + i));
                              event.setProperty("d_server", prop.getProperty("d_faxd_server" + i));
							  Logger.log(this, oid + "Delivery " + i + " : Start processing fax delivery ", 1);
							  // Fax delivery is sent as application/octet-stream with chunked IPP
							  // bodies turned off.
							  dprop.setProperty("IPP_USE_CHUNKED_BODY:String", "false");
                              
                              token = event.start();
                              try {
    							  st = dservice.deliverToFax(in,
    									  "application/octet-stream",
    									  prop.getProperty("d_faxd_number" + i),
    									  prop.getProperty("d_faxd_server" + i),
    									  dprop);
    							  event.stop(token);
    							  msg.setProperty("ddstatus" + i, st.getStatus() + "");
    							  if (st.getStatus() != 0 &&
                                      st.getStatus() != 1 &&
                                      st.getStatus() != 14) {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "failed");
                                      failedCount++;
    							  }
    							  else {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "success");
                                      successCount++;
    							  }
                              }catch (DeliveryException e) {
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
									msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }

						  }
						  else if (method.startsWith("d_printer")) 
						  {
                              event.setMethod("d_printer");
                              event.setProperty("d_p_name", prop.getProperty("d_printerd_p_name" + i));
                              
							  Logger.log(this, oid + "Delivery " + i + " : Start processing printer delivery ", 1);
							  String printer;
							  // Only the three known side values set SIDES, and only t1 to t3 set
							  // a tray. Other values leave the printer default unchanged.
							  if (prop.getProperty("d_printerd_side" + i) != null) {
								  if (prop.getProperty("d_printerd_side" + i).equals(
                                        "d_double_sided_l")) {
									  dprop.setProperty("SIDES:String", "two-sided-long-edge");
								  }
								  else if (prop.getProperty("d_printerd_side" + i).equals(
                                    "d_double_sided_s")) {
									  dprop.setProperty("SIDES:String", "two-sided-short-edge");
								  }
								  else if (prop.getProperty("d_printerd_side" + i).equals(
                                    "d_single_sided")) {
									  dprop.setProperty("SIDES:String", "one-sided");
								  }								  
							  }

							  if (prop.getProperty("d_printerd_tray" + i) != null) {
								  if (prop.getProperty("d_printerd_tray" + i).equals(
                                        "t1")) {
									  dprop.setProperty("MEDIA:String", "Tray1");
								  }
								  else if (prop.getProperty("d_printerd_tray" + i).equals(
                                    "t2")) {
									  dprop.setProperty("MEDIA:String", "Tray2");
								  }
								  else if (prop.getProperty("d_printerd_tray" + i).equals(
                                    "t3")) {
									  dprop.setProperty("MEDIA:String", "Tray3");
								  }								  
							  }
							  if (prop.getProperty("d_printerd_pranges" + i) != null) {
								  dprop.setProperty("PAGE_RANGES:String", prop.getProperty("d_printerd_pranges" + i));
							  }

							  if (prop.getProperty("d_printerd_copy" + i) != null) {
								  // The copies value is passed through as text, exactly as stored
								  // in the job.
								  dprop.setProperty("COPIES:Integer", prop.getProperty("d_printerd_copy" + i));
							  }

                              printer = prop.getProperty("d_printerd_p_name" + i);
                              if (printer.startsWith("ipp://")) {
                                  dprop.setProperty("URI:String", printer);
                                  printer = null;
                              }

                              dprop.setProperty("IPP_USE_CHUNKED_BODY:String", "false");
                              token = event.start();
                              try {
    							  st = dservice.deliverToPrinter(in,
    									"application/octet-stream",
    									printer,
    									dprop);
    							  event.stop(token);
    							  msg.setProperty("ddstatus" + i, st.getStatus() + "");
                                  if (st.getStatus() != 0 &&
                                      st.getStatus() != 1 &&
                                      st.getStatus() != 14) {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "failed");
                                      failedCount++;
    							  }
    							  else {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "success");
                                      successCount++;
    							  }
                              }catch (DeliveryException e) {
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
									msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }
						  }
						  else if (method.startsWith("d_ftp")) 
						  {
                              event.setMethod("d_ftp");
                              event.setProperty("d_to", prop.getProperty("d_ftpd_to" + i));
                              event.setProperty("d_server", prop.getProperty("d_ftpd_server" + i));
                              
							  Logger.log(this, oid + "Delivery " + i + " : Start processing FTP delivery ", 1);
							  String    filename = prop.getProperty("d_ftpd_to" + i);
							  // The target path is expanded with the current date through
							  // StringUtil.format and stored in msg, so the history shows the name
							  // actually used.
							  filename = StringUtil.format(filename, new Date());
							  msg.setProperty("d_ftpsftp" + i, prop.getProperty("d_ftpsftp" + i));
							  msg.setProperty("d_ftpd_to" + i, filename);

                              token = event.start();
                              try {
                                  // "true" selects SFTP on port 22; anything else selects FTP with
                                  // port 0. The path is split at its last "/": "/out/r.pdf" gives
                                  // directory "/out" and file "r.pdf", while "r.pdf" or "/r.pdf"
                                  // gives directory "" and file "r.pdf".
                                  if (prop.getProperty("d_ftpsftp" + i).equals("true")) {
    								  st = dservice.deliverToSFTP(in, pContentType,
                                        prop.getProperty("d_ftpd_server" + i), 
                                        null, 22,
                                        filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)),
                                        filename.substring(filename.lastIndexOf('/') + 1),
                                        prop.getProperty("d_ftpd_username" + i),
                                        prop.getProperty("d_ftpd_password" + i), 
                                        dprop);

                                  } else {                             
    								  st = dservice.deliverToFTP(in, pContentType,
                                        prop.getProperty("d_ftpd_server" + i), null, 0,
                                        filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)),
                                        filename.substring(filename.lastIndexOf('/') + 1),
                                        prop.getProperty("d_ftpd_username" + i),
                                        prop.getProperty("d_ftpd_password" + i), 
                                        dprop);
                                  }

    							  event.stop(token);
    							  msg.setProperty("ddstatus" + i, st.getStatus() + "");
    							  // A null status message is stored as "".
    							  if (st.getMessage() != null)
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    							  else
    								  msg.setProperty("dstmsg" + i, "");
    							  if (st.getStatus() == 0 ||
                                      st.getStatus() == 1) {
    								  msg.setProperty("dstatus" + i, "success");
                                      successCount++;
    							  }
    							  else {
    								  msg.setProperty("dstatus" + i, "failed");
                                      failedCount++;
    							  }
                              }catch (DeliveryException e) {
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
									msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }
						  }
						  else if (method.startsWith("d_webdav")) 
						  {
                              event.setMethod("d_webdav");
                              event.setProperty("d_to", prop.getProperty("d_webdavd_to" + i));
                              event.setProperty("d_server", prop.getProperty("d_webdavd_server" + i));
                              
							  Logger.log(this, oid + "Delivery " + i + " : Start processing WebDAV delivery ", 1);
							  String    filename = prop.getProperty("d_webdavd_to" + i);
							  filename = StringUtil.format(filename, new Date());
							  msg.setProperty("d_webdavd_to" + i, filename);						  

							  // Only the exact value "basic" selects basic authentication. Every
							  // other value, including a missing one, uses digest.
							  if (prop.getProperty("d_webdavd_auth" + i).equals("basic")) {
								  dprop.setProperty("AUTHTYPE:String", "basic");
							  }
							  else {
								  dprop.setProperty("AUTHTYPE:String", "digest");
							  }

                              token = event.start();
                              try {
    							  // The directory is encoded with Util.encodeDirectoryName and the
    							  // file name with URLEncoder, so "my report.pdf" is sent as
    							  // "my+report.pdf".
    							  st = dservice.deliverToWebDAV(in, pContentType,
    									  prop.getProperty("d_webdavd_server" + i),
    									  null, 0,
                                          Util.encodeDirectoryName(
                                            filename.substring(0, Math.max(filename.lastIndexOf('/'), 0)), "UTF-8"),
    									  URLEncoder.encode((filename.substring(filename.lastIndexOf('/') + 1)), "UTF-8"),
    									  prop.getProperty("d_webdavd_username" + i),
    									  prop.getProperty("d_webdavd_password" + i),
    									  dprop);
    							  event.stop(token);
    							  msg.setProperty("ddstatus" + i, st.getStatus() + "");
                                  if (st.getStatus() != 0 &&
                                      st.getStatus() != 1) {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "failed");
                                      failedCount++;
    							  }
    							  else {
    								  msg.setProperty("dstmsg" + i, st.getMessage());
    								  msg.setProperty("dstatus" + i, "success");
                                      successCount++;
    							  }
                              }catch (DeliveryException e) {
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
									msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }

						  }
                          else if (method.startsWith("d_local")) 
						  {
                              event.setMethod("d_local");
                              event.setProperty("d_to", prop.getProperty("d_locald_to" + i));
                              
                              Logger.log(this, oid + "Delivery " + i + " : Start processing Local delivery ", 1);
							  String    filename = prop.getProperty("d_locald_to" + i);
							  filename = StringUtil.format(filename, new Date());
							  
                              token = event.start();
                              try {
                                    // Writes to a local path, after the same date expansion used
                                    // for FTP and WebDAV.
                                    st = dservice.deliverToLocal(in, 
                                        filename, dprop);

                        			event.stop(token);
                                    // The expanded path is stored in msg only when deliverToLocal
                                    // returns without throwing.
                                    msg.setProperty("d_locald_to" + i, filename);
    							    msg.setProperty("ddstatus" + i, st.getStatus() + "");
    							  
                                    if (st.getStatus() == 0 ||
                                        st.getStatus() == 1) {
    								    msg.setProperty("dstmsg" + i, st.getMessage());
    								    msg.setProperty("dstatus" + i, "success");
                                        successCount++;
                                    }
                                    else {
                                        msg.setProperty("dstmsg" + i, st.getMessage());
                                        msg.setProperty("dstatus" + i, "failed");
                                        failedCount++;
                                    }
                              }catch (DeliveryException e) {
                                  event.abort(token, e);
                                  msg.setProperty("dstmsg" + i, ExceptionUtil.getStackTrace(e));
							      msg.setProperty("dstatus" + i, "failed");
                                    failedCount++;
                              }

						  } 
                    }	
                    // Pauses three seconds after every slot, configured or not, so a full pass
                    // takes at least fifteen seconds.
                    Thread.sleep(3000);
                }

                // Worked example: two successes and one failure give 'I'; zero successes and one
                // failure give 'F'; no failures give 'S'.
                if (failedCount > 0) {
                    if (successCount == 0)
                        return 'F';
                    else
                        return 'I';
                } else {
                    return 'S';
                }

            }catch (Exception e) {
                // Slots that had not run yet when the error occurred are marked "canceled". Slots
                // that already ran keep their result.
                for (int i = 0; i < 5; i++) {
                    if (msg.getProperty("dstatus" + i) == null || msg.getProperty("dstatus" + i).equals("nstarted")) {
                        msg.setProperty("dstatus" + i, "canceled");
                    }
                }
                
                if (e instanceof ProcessingException) {
                    throw (ProcessingException) e;
                } else {
                    throw new ProcessingException(e);
                }
            }
        }
	    finally {
		    // Closes the stream opened for the last configured slot, if any.
		    IOUtil.closeInputStream(in);
		    in = null;
	    }
    }

    /**
     * A Properties view backed by a JobDataMap. Only getProperty(String) and setProperty are
     * routed to the map, so writes go into the job's data. Every other inherited Properties method
     * works on the separate, empty Properties table.
     */
    public class JobDataMapProperties extends Properties {

        JobDataMap mMap = null;

        public JobDataMapProperties(JobDataMap pJobDataMap) {
            mMap = pJobDataMap;
        }

        @Override
        public String getProperty(String pKey) {
            return mMap.getString(pKey);
        }

        @Override
        public Object setProperty(String pKey, String pValue) {
            // Returns the previous string value, matching the contract of Properties.setProperty.
            String old = mMap.getString(pKey);
            mMap.put(pKey, pValue);
            return old;
        }
    }

	/**
	 * Sends a plain-text email notice to one destination through the given delivery service. Null
	 * charset or encoding fall back to UTF-8 and "B". It returns true only when the delivery
	 * status is 0 or 1, and a DeliveryException is wrapped in ProcessingException.
	 */
	static boolean deliverNotification(DeliveryService dservice, String destination, String subject, String msg, 
			String charset, String encoding, char status)
			throws ProcessingException
    {
        DeliveryStatus    dstatus      = null;
		String            fromAddress  = null;

		if (charset == null) {
			charset = "UTF-8";
		}

		if (encoding == null) {
			encoding = "B";
		}

        try {
            try {
				// A non-empty global subject for the matching status letter replaces the caller's
				// subject. With status 'F' and NOTIFICATION_FAILURE_SUBJECT set, the configured
				// text wins; 'K' has its own subject setting.
				if (GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT") != null &&
					GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT").length() > 0 && status == 'S') {
					subject = GlobalContext.getProperty("NOTIFICATION_SUCCESS_SUBJECT");
				} else if (GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT") != null &&
					GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT").length() > 0 && status == 'F') {
					subject = GlobalContext.getProperty("NOTIFICATION_FAILURE_SUBJECT");
				} else if (GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT") != null &&
					GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT").length() > 0 && status == 'I') {
					subject = GlobalContext.getProperty("NOTIFICATION_WARNING_SUBJECT");
				} else if (GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT") != null &&
					GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT").length() > 0 && status == 'K') {
					subject = GlobalContext.getProperty("NOTIFICATION_SKIPPED_SUBJECT");
				}

				// Falls back to a fixed sender address only when the property is absent. An empty
				// configured value is used as it is.
				fromAddress = GlobalContext.getProperty("NOTIFICATION_FROM_ADDRESS");
				if (fromAddress == null) {
					fromAddress = "scheduler-notification@mail.example";
				}

                java.util.Properties dprop = new java.util.Properties();
				dprop.setProperty("SMTP_CHARSET:String",  charset);
				dprop.setProperty("SMTP_ENCODING:String", encoding);

                // Passes a null content stream, "notification.txt" as the attachment name and msg
                // as the body. There are no cc, bcc or reply-to addresses.
                dstatus = dservice.deliverToEmail(null, "notification.txt", 
                    "text/plain", fromAddress, destination,
                    null, null, null, subject, msg, null, dprop);
                    
            }catch (DeliveryException e) {
                throw new ProcessingException(e);
            }

            if (dstatus.getStatus() == 0 ||
                dstatus.getStatus() == 1)
                return true;
            else
                return false;

        }finally {
        }
    }


    /**
     * Renders the report's XML data once and runs the bursting engine with the report's control
     * XML, runtime config and copies of all its layout templates. It then records a per-document
     * result in msg, optionally archives the data and a zip of all output files, updates the
     * output row and returns 'S', 'I' or 'F'. Every failure is rethrown as ProcessingException,
     * and all temporary files are released in finally.
     */
    private char runBurstingReport (DataHandler pDataHandler, OutputInfo pOutputInfo, String locale, 
        String timezone, String calendar, JobDataMap dataMap, Properties msg) throws ProcessingException {

		
		File                      tmpDataFile      = null;
		OutputStream              dataOut          = null;
        
		File                      tmpDocFile       = null;
		OutputStream              docOut           = null;

        Report                    report           = null;
        BurstingDefinition        def              = null;
        File            layoutFiles[]                = null;
        
        InputStream               docIn            = null;
        InputStream               dataIn           = null;
        int                       docLength        = 0;
        int                       dataLength       = 0;        
		BurstingProcessorEngine	  oe               = null;
        
        File                       tmpControlFile   = null;
        OutputStream               controlOut       = null;
		
        try {
            tmpDocFile = TemporaryStorage.getFile();
			Logger.log(this, oid + "Tmp file for generated document : " + tmpDocFile.getAbsolutePath(), 1);

            tmpDataFile = TemporaryStorage.getFile();
			Logger.log(this, oid + "Tmp file for XML data : " + tmpDataFile.getAbsolutePath(), 1);

            tmpControlFile = TemporaryStorage.getFile();
            Logger.log(this, oid + "Tmp file for bursting control file : " + tmpControlFile.getAbsolutePath(), 1);

            docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFile));
			dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFile));
            controlOut = new BufferedOutputStream(new FileOutputStream(tmpControlFile));

            report = ReportRepository.getReport(dataMap.getString("report_url"));

            // An unknown report_url stops the run before any rendering starts.
            if (report == null)
                throw new ProcessingException(oid + "No such report found : " + dataMap.getString("report_url"));

            def = report.getReportContext().getBurstingDefinition();    

            // Only the XML data is rendered here, with SVG off and the job locale. The engine
            // applies the templates itself.
            APIRequest request = createRequest(dataMap.getString("_xschurl"));                                    
			request.setAttribute("_svg", "false");
			request.setAttribute("_xl", locale);    
   			
            report.renderReportXML(dataOut, request);
            
			// The data file is closed before the engine is given its path to read.
			dataOut.flush();
          	IOUtil.closeOutputStream(dataOut);          
            
            oe = new BurstingProcessorEngine();
            
            // The control XML from the bursting definition is written to its own file. controlOut
            // is set to null after closing so the finally block does not close it again.
            def.getControlXML(controlOut);
            controlOut.flush();
            IOUtil.closeOutputStream(controlOut);
            controlOut = null;

            java.util.Properties cfg =  XDOCfgHelper.getRuntimeConfig(dataMap.getString("report_url"));
            // The time zone, locale and calendar are wrapped in single quotes, for example
            // "'en_US'", so the engine receives them as string literals.
            cfg.setProperty("xslt._XDOTIMEZONE", "'" + timezone + "'");
            cfg.setProperty("xslt._XDOLOCALE", "'" + locale + "'");
            cfg.setProperty("xslt._XDOCALENDAR", "'" + calendar + "'");            
            
            // Signing stays on only if the PKI config allows the scheduling user. In that case the
            // PKCS12 path and password are added to the config; otherwise signing is turned off
            // for this run.
            if ("true".equals(cfg.getProperty("signature-enable"))) {
                XDOPrincipal user = SecurityHandler.getHandler().impersonate(dataMap.getString("username"));
                boolean allowed = GlobalContext.getConfigProvider().getPKIConfig().isAllowed(user);
                if (allowed) {
                    PKCS12File pkcs12 = GlobalContext.getConfigProvider().getPKIConfig().getPKCS12File();           
                    cfg.setProperty("signature-pkcs12-path", pkcs12.getPath());
                    cfg.setProperty("signature-pkcs12-password", pkcs12.getPassword());
                } else {
                    cfg.setProperty("signature-enable", "false");
                }
            }
            
            // The engine reads the control file and the data from their paths. The bursting node
            // and the delivery key come from the bursting definition.
            oe.setConfig(cfg);
            oe.setDeliveryControlFile(tmpControlFile.getAbsolutePath());
            oe.setData(tmpDataFile.getAbsolutePath());
            
			String tdir = TemporaryStorage.getTempDirectory();			
			Logger.log(this, oid + "Tmp dir for bursting : " + tdir, 1);
            oe.setTempDirectory(tdir);
            oe.setBurstingNode(def.getProperty("BURSTING_NODE"));
            oe.setDeliveryNode(def.getProperty("DELIVERY_KEY"));
			Logger.log(this, oid + "[Bursting node]=[" + def.getProperty("BURSTING_NODE") + "], [Delivery node]=[" + 
				def.getProperty("DELIVERY_KEY") + "]", 1);

            // Each template is copied from the first resource the provider returns for the job
            // locale into its own temporary file. The copies are keyed by template name, so a
            // repeated name keeps the last copy.
            String layoutNames[] = report.getReportContext().getTemplateNames();

            layoutFiles = new File[layoutNames.length];
            Hashtable templates = new Hashtable();

            for (int i = 0; i < layoutNames.length; i++) {

				layoutFiles[i] = TemporaryStorage.getFile();
                
				Resource[] res = GlobalContext.getResourceProvider().getLayoutTemplate(dataMap
					.getString("report_url"), report.getReportContext().getTemplate(layoutNames[i]).getFileName(),
                    Util.getLocale(locale));					
                
                
                InputStream in = null;
				try {
                    in = res[0].getInputStream();
					Util.copyFile(in, layoutFiles[i]);
				}finally {
					IOUtil.closeInputStream(in);
				}
                LayoutTemplate layout = new LayoutTemplate();
    			layout.name = report.getReportContext().getTemplate(layoutNames[i]).getName();
    			layout.type = report.getReportContext().getTemplate(layoutNames[i]).getType();
    			layout.location = layoutFiles[i].getAbsolutePath();
    			templates.put(layout.name, layout);
				Logger.log(this, oid + "Layout template : [name]=[" + layout.name + "], [" +
                    layout.type + "], [location]=[" + layout.location + "]", 1);
            }
            oe.setReportLayouts(templates);
            // process returns one DocumentStatus per generated document. These drive the counts
            // and the per-document messages below.
            Vector deliveryStatus = oe.process();

            int success = 0;
            int failed = 0;
            DocumentStatus st = null;
            String[]  files = new String[deliveryStatus.size()];

            // The per-document entries use the document's index, for example ddstatus3 and
            // dstatus3 for the fourth document, with no limit of five as in deliver. Key and
            // delivery type are stored only when present.
            for (int i = 0; i < deliveryStatus.size(); i++) {
				st = (DocumentStatus)deliveryStatus.elementAt(i);

				// Only the exact status "success" counts as a success. Any other value counts as a
				// failure.
				if (st.status.equals("success")) {
					msg.setProperty("ddstatus" + i, "S");
					msg.setProperty("dstatus" + i, "success");
					success++;
				}
				else {
					msg.setProperty("ddstatus" + i, "F");
					msg.setProperty("dstatus" + i, "failed");
					failed++;
				}
				if (st.log != null)
					msg.setProperty("dstmsg" + i, st.log);
				
				// The output file paths are collected so they can be zipped into one archive when
				// save_output is "true".
				files[i] = st.outputFile;
				
                if (st.key != null) {
                    msg.setProperty("bdkey" + i, st.key);
                }

                if (st.deliveryType != null) {
                    msg.setProperty("bdtype" + i, st.deliveryType);
                }

                
            }

            // With zero documents neither counter moves, so the result is 'S'.
            char status = 'X';

            if (failed > 0) {
                if (success == 0)
                    status = 'F'; // all failed
                else
                    status = 'I'; // partially failed
            } else {
                status = 'S'; // all successful
            }

            // The XML data is archived whenever save_data is "true", with no size check.
            if (dataMap.getString("save_data").equals("true")) {

				dataIn  = new FileInputStream(tmpDataFile.getAbsolutePath());
                
			}

            if (dataMap.getString("save_output").equals("true")) {
                
                    // All output files go into one zip in tmpDocFile, which is then reopened for
                    // the row update.
                    Util.zipFiles(files, docOut);
                    docOut.flush();
                    IOUtil.closeOutputStream(docOut);
                    docIn = new FileInputStream(tmpDocFile.getAbsolutePath());
				
            }
            // The row is updated here rather than in execute. The zip content type and the
            // compressed flags are set even when no document stream is stored.
            pOutputInfo.setStatus(status);
            pOutputInfo.setMessage(msg);
            pOutputInfo.setXMLDataContentType("text/xml");
            pOutputInfo.setXMLDataCompressed(true);
            
                pOutputInfo.setDocumentDataContentType("application/zip");
                pOutputInfo.setDocumentDataCompressed(true);    
            
            pOutputInfo.setDateLastUpdated(new Date());

            pDataHandler.updateOutput(pOutputInfo, dataIn, docIn);            

            // Deletes the engine's output files after they were zipped and stored. oe is set to
            // null so the finally block does not delete them again.
            oe.deletTemporaryOutputFiles(); // delete temporary output files
            oe = null;

            return status;

        } catch (IOException e) {
            // Every failure, a ProcessingException included, is wrapped in a new
            // ProcessingException for execute's outer catch.
            throw new ProcessingException(e);
        } catch (CreateException e) {
            throw new ProcessingException(e);
        } catch (ProcessingException e) {
            throw new ProcessingException(e);
        } catch (Exception e) {              
            throw new ProcessingException(e);
        } finally {       

			// Streams are closed first, then each temporary file, the layout copies and any
			// remaining engine output are released, each in its own try so one failure does not
			// stop the others.
			IOUtil.closeInputStream(docIn);
			IOUtil.closeInputStream(dataIn);
			IOUtil.closeOutputStream(docOut);
			IOUtil.closeOutputStream(dataOut);
            IOUtil.closeOutputStream(controlOut);

			if (tmpDocFile != null) {
				try {
					TemporaryStorage.close(tmpDocFile);
				}catch (Exception e) {
				}
			}

			if (tmpDataFile != null) {
				try {
					TemporaryStorage.close(tmpDataFile);
				}catch (Exception e) {    
				}
			}

            if (tmpControlFile != null) {

                try {
                    TemporaryStorage.close(tmpControlFile);
                }catch (Exception e) {
                }
            }

            if (layoutFiles != null) {
                for (int i = 0; i < layoutFiles.length; i++) {

                    try {
                        TemporaryStorage.close(layoutFiles[i]);
                    }catch (Exception e) {
                    }
                }
            }

            if (oe != null) {
                try {
                    oe.deletTemporaryOutputFiles(); // delete temporary output files
                }catch (Exception e) {                    
                }
            }
            
			docIn = null;
			dataIn = null;
			docOut = null;
			dataOut = null;
            oe = null;
        }

    }
}
