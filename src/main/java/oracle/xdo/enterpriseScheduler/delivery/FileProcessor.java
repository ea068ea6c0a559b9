/*
 * Delivers a finished report document to a directory on the local file system and reports how that
 * delivery went. processDelivery checks that the job targets the FILE channel and makes sure the
 * global server configuration is loaded. It builds a DeliveryService from the delivery
 * configuration, works out the destination path from the job properties and opens the document. It
 * then hands off to deliver, which calls the service and maps its result onto a Status. Along the
 * way, diagnostic rows are written through TableHandler and an optional ReportDeliveryEvent is
 * timed. finalPropertiesUpdateBeforeInsert works on its own, rewriting the configured file name
 * with the current date.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

public class FileProcessor implements DeliveryProcessor, Constants 
{
    public FileProcessor() 
    {
    }

    /**
     * Returns the Status produced by deliver; every failure leaves as a ProcessingException. A
     * ProcessingException thrown inside the main try is caught again by the outer catch(Exception)
     * and wrapped once more, so the final message embeds the inner one.
     */
    public Status processDelivery(Properties jobProperties) throws ProcessingException 
    {
        ProcessorUtil.logProcedure("FileProcessor.processDelivery", "begin");
        
        String method = jobProperties.getProperty("d_method");
        // Only the FILE channel is accepted; the comparison ignores case, so "file" also passes.
        if (!method.equalsIgnoreCase("FILE"))
        {
            String err = "Wrong channel message: " + "DELIVERY_METHOD=[" + method + "]";
            ProcessorUtil.logException("FileProcessor.processDelivery", err);
            throw new ProcessingException(err);
        }
        String deliveryIdStr = jobProperties.getProperty("delivery_id");
        // Stays -1 when delivery_id is missing or empty, and that -1 is still passed to
        // updateDeliveryStatusDetail below.
        int deliveryId = -1;
        if (deliveryIdStr!=null && deliveryIdStr.length()>0)
            deliveryId = Integer.parseInt(deliveryIdStr);
        
        TableHandler handler = new TableHandler();
        String msg = TableHandler.createDiagnosticMessage("IN_FILE_PROCESSOR");
        // Records that the file stage was entered before any configuration or file work starts, so
        // a later failure shows how far the job got.
        handler.updateDeliveryStatusDetail(deliveryId, msg);

        String tmpDocFilename = null;
        String tmpdir = null;
        DeliveryService dservice = null;
        InputStream configIn = null, in = null;
        String fileDirectory = null, fileName = null;
        // Placeholder result; it is replaced by whatever deliver returns, and on an exception this
        // value is never returned.
        Status status = Status.DELIVERY_IN_PROCESS;

        try 
        {
            ReportDeliveryEvent event = null;
            long eventToken = 0;
            String jobId = jobProperties.getProperty("jobid");
            // A monitoring event is built only when the job has a job id; otherwise event stays
            // null and every later use of it is guarded by a null check.
            if (jobId!=null && jobId.length()>0)
            {
                event = new ReportDeliveryEvent(jobProperties.getProperty("report_url"));
                event.setMethod(method);
                event.setJobId(jobId);
                event.setOutputName(jobProperties.getProperty("OUTPUT_NAME"));
                event.setRequestId(jobProperties.getProperty("instance_job_id"));
                event.setOutputId(jobProperties.getProperty("output_id"));
                // String concatenation turns the int into text, so a missing delivery id is
                // reported as "-1".
                event.setDeliveryId((deliveryId + ""));
            }
            
            // The root path is copied from the job only if it is not already set, so once a value
            // is in SystemProperties, later jobs do not replace it.
            if (SystemProperties.getProperty("APPLICATION_ROOT_PATH")==null)
            {
                SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String)jobProperties.get("APPLICATION_ROOT_PATH"));
            }
            ProcessorUtil.logStatement("FileProcessor.processDelivery",
                                       "APPLICATION_ROOT_PATH=[" + SystemProperties.getProperty("APPLICATION_ROOT_PATH")+"]");
            if (!GlobalContext.isInitilized())
            {
                // The root path is joined to "WEB-INF/..." with no separator added, so
                // APPLICATION_ROOT_PATH must already end with a path separator.
                String cofigFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH")+ "WEB-INF/xmlp-server-config.xml";
                GlobalContext.init(cofigFile);
            }
            ConfigProvider provider = GlobalContext.getConfigProvider();
            if (provider == null)
            {
                String err = "Configuration provider is not properly initialized";
                ProcessorUtil.logException("FileProcessor.processDelivery", err + 
                                           "::" +
                                           "REPORT_URL=[" + 
                                           jobProperties.getProperty("report_url") + 
                                           "]" + "::" + "JOB_ID=[" + 
                                           jobProperties.getProperty("jobid") + 
                                           "]" + "::" + "OUTPUT_ID=[" + 
                                           jobProperties.getProperty("outputid") + "]");
                throw new ProcessingException(err);
            }

            // Temporary directory handed to the delivery service below; if it is null, the
            // TEMP_DIR and BUFFERING_MODE entries are left out.
            tmpdir = TemporaryStorage.getHtmlTempDirectory();
            try 
            {
                configIn = provider.getDeliveryConfig();
            } 
            catch (ResourceNotFoundException e) 
            {
                String err = 
                    "Can not get delivery configration" + e.getMessage() + 
                    ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("FileProcessor.processDelivery", err);
                throw new ProcessingException(err);
            }
            // A null stream with no exception is treated the same as a missing configuration file.
            if (configIn == null) 
            {
                String err = 
                    "Can not read in delivery configuration::" + "file Admin/Delivery/xdodelivery.cfg not found";
                ProcessorUtil.logException("FileProcessor.processDelivery", err);
                throw new ProcessingException(err);
            }
            //create delivery service
            dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

            fileDirectory = jobProperties.getProperty("d_filedirectory");
            fileName = jobProperties.getProperty("d_filefile_name");
            // The directory is mandatory, while the file name may be blank because a name is
            // derived below.
            if (fileDirectory == null || fileDirectory.trim().length() == 0) 
            {
                String err = "Destination file directory is not properly defined";
                ProcessorUtil.logException("FileProcessor.processDelivery",
                                           err + "::" + "REPORT_URL=[" + 
                                           jobProperties.getProperty("report_url") + 
                                           "]" + "::" + "JOB_ID=[" + 
                                           jobProperties.getProperty("jobid") + 
                                           "]" + "::" + "OUTPUT_ID=[" + 
                                           jobProperties.getProperty("outputid") + "]");
                throw new ProcessingException(err);
            }

            // get output name from job instance. set first
            if (fileName == null || fileName.trim().length() == 0) 
            {
                // The name is chosen in this order: the configured d_filefile_name, then the job's
                // OUTPUT_NAME, then the localized "OUTPUT" string followed by the output id. For
                // example, with no name, no OUTPUT_NAME and output_id "42", the result is that
                // localized string plus "42", or "Output42" when the default text is used.
                String output_name = jobProperties.getProperty("OUTPUT_NAME");
                if (output_name != null && output_name.trim().length() > 0)
                    fileName = output_name;
                else {
                    String output_id = jobProperties.getProperty("output_id");
                    //use jobinstance Locale, if not get, user default Locale
                    String locale = jobProperties.getProperty("LOCALE");
                    // A missing or empty job locale falls back to the JVM default locale rendered
                    // as a string.
                    if (locale == null || locale.length() == 0)
                        locale = Locale.getDefault().toString();
                    fileName = 
                            NLSUtils.getString(LocaleUtil.getLocale(locale), "OUTPUT", "Output") + 
                                output_id;
                }
            }
            // now add the file suffix
            String doc_content_type = jobProperties.getProperty("doc_content_type");
            // The suffix comes from the document format that matches doc_content_type; an unknown
            // or blank type leaves the name unchanged.
            if (doc_content_type != null && doc_content_type.trim().length() > 0) {
                DocumentFormat df =  DocumentFormat.get(doc_content_type);
                if (df != null) {
                    String ext = df.getFileSuffix();
                    // The test is contains, not endsWith: with a suffix ".pdf", "Sales" becomes
                    // "Sales.pdf", while "Sales.pdf" and "Sales.pdf.old" are both left as they
                    // are.
                    if (ext != null && ext.trim().length() > 0 && !fileName.contains(ext))
                        fileName = fileName + ext;
                }
            }
            // Exactly one trailing slash or backslash is removed, so that adding
            // File.separatorChar later does not double it: "/out/" becomes "/out", but "/out//"
            // only becomes "/out/".
            if (fileDirectory.endsWith("/") || fileDirectory.endsWith("\\"))
                fileDirectory = fileDirectory.substring(0, fileDirectory.length() - 1);
            // Path of the rendered document produced earlier in the job; it is read as the
            // delivery source.
            tmpDocFilename = jobProperties.getProperty("document_name");
            File f = new File(tmpDocFilename);
            // A missing, unreadable or zero-length document is logged rather than treated as
            // fatal, and the data is fetched from the database copy instead.
            if (!f.exists() || !f.canRead() || f.length()==0)
            {
                //file not exists or can not be read
                String err = 
                    "Document to be delivered not found ::" + "DOC_FILE=[" + 
                    tmpDocFilename + "]";
                ProcessorUtil.logException("FileProcessor.processDelivery",
                                           err + "::REPORT_URL=[" + 
                                           jobProperties.getProperty("report_url") + 
                                           "]" + "::" + "JOB_ID=[" + 
                                           jobProperties.getProperty("jobid") + 
                                           "]" + "::" + "OUTPUT_ID=[" + 
                                           jobProperties.getProperty("output_id") + 
                                           "]" + "::" + "DELIVERY_ID=[" + 
                                           jobProperties.getProperty("delivery_id"));
                
                // f is reassigned here so that the event's file size and the opened stream both
                // refer to the file fetched from the database.
                f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
                tmpDocFilename = f.getAbsolutePath();
            }
            in = new FileInputStream(tmpDocFilename);

            //setup delivery properties
            Properties dprop = new Properties();
            //put global configuration
            if (tmpdir != null) 
            {
                // Keys carry a ":Type" suffix that names the property's value type for the
                // delivery service; buffering is only turned on when a temp directory exists to
                // buffer into.
                dprop.setProperty("TEMP_DIR:String", tmpdir);
                dprop.setProperty("BUFFERING_MODE:Boolean", "true");
            }
            
            // The event is started only after the source is opened and its size is known, so the
            // timed span covers just the deliver call.
            if (event != null)
            {
                event.setFileSize(f.length());
                event.setProperty("destination", fileDirectory + File.separatorChar + fileName);
                eventToken = event.start();
            }
           
            try
            {
                // The destination is the trimmed directory, the platform separator and the
                // resolved name, for example "/out" + "/" + "Sales.pdf".
                status = deliver(dservice,
                                 in,
                                 fileDirectory + File.separatorChar + fileName,
                                 dprop,
                                 jobProperties);
                ProcessorUtil.logProcedure("FileProcessor.processDelivery", "end");

                if (event != null)
                {
                    event.stop(eventToken);
                }
            }
            catch (ProcessingException e)
            {
                // The event is marked aborted before the rethrow, so monitoring never keeps an
                // open span for a failed delivery.
                if (event != null)
                {
                    event.abort(eventToken, e);
                }

                String err = "Exception happened when calling deliver API::" + "FILE=[" + 
                    fileDirectory + File.separatorChar + fileName + "::" + e.getMessage() + 
                    ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("FileProcessor.processDelivery", err);
                throw new ProcessingException(err);
            }
            
            // Written whenever deliver returns, including when the returned status is
            // FAILED_DELIVERY; only exceptions skip it.
            msg = TableHandler.createDiagnosticMessage("FILE_PROCESSOR_COMPLETED");
            handler.updateDeliveryStatusDetail(deliveryId, msg);

            return status;
        } 
        catch (Exception e) 
        {
            String err = 
                "Error deliver document to file::" + "FILE=[" + fileDirectory + 
                File.separatorChar + fileName + "::" + e.getMessage() + 
                ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("FileProcessor.processDelivery" , err);
            throw new ProcessingException(err);
        } 
        finally 
        {
            // Both streams are closed here no matter how the try block ended; close errors are
            // logged and not rethrown, so they cannot hide the delivery result or the original
            // exception.
            try {
                if (configIn != null)
                    configIn.close();
            } catch (Exception e) {
                String err = 
                    "Error when closing configuration inputstream:" + e.getMessage() + 
                    ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("FileProcessor.deliver", err);
            }
            configIn = null;
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
                String err = "Error when closing inputstream:" + e.getMessage() + 
                    ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("FileProcessor.deliver", err);
            }
            in = null;
        }
    }

    /**
     * Calls deliverToLocal once and turns its DeliveryStatus code into SUCCESS_DELIVERY,
     * SUCCESS_DELIVERY_WITH_WARNING or FAILED_DELIVERY. The composed message is attached to the
     * returned Status and, when a delivery id exists, recorded as a diagnostic row. A failure code
     * is returned as a status, not thrown; only exceptions become ProcessingException.
     */
    private Status deliver(DeliveryService dservice, InputStream in,
                                String filename, Properties dprop, Properties jobProperties) throws ProcessingException 
    {        
        String msg = "";
        DeliveryStatus st;
        TableHandler handler = new TableHandler();
        String jobId = jobProperties.getProperty("jobid");
        String outputId = jobProperties.getProperty("output_id");
        String deliveryId = jobProperties.getProperty("delivery_id");
        String tmpDocFilename = jobProperties.getProperty("document_name");
        // Placeholder that every path through the status checks below replaces.
        Status status = Status.DELIVERY_IN_PROCESS;

        try 
        {
            ProcessorUtil.logStatement("FileProcessor.deliver", "begin");
            
            msg = "[FileProcessor]Trying to deliver to local file system";
            ProcessorUtil.logStatement("FileProcessor.deliver", 
                                       msg + "::\n" +
                                       "TEMP_DOC_NAME=[" + tmpDocFilename 
                                       + "]::\n" + 
                                       "DESTINATION_FILE=[" + filename 
                                       + "]::\n" + 
                                       "JOB_ID=[" + jobId
                                       + "]::\n" +
                                       "OUTPUT_ID=[" + outputId
                                       + "]::\n" + 
                                       "DELIVERY_ID=[" + deliveryId 
                                       + "]");
            
            // Diagnostic rows are written only when delivery_id is present; here the id is parsed
            // from the string property, unlike the int passed in by processDelivery.
            if (deliveryId!=null && deliveryId.length()>0)
            {
                msg = TableHandler.createDiagnosticMessage("DELIVERING_TO_FILE_SYSTEM");
                handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
            }
            //start to deliver
            st = dservice.deliverToLocal(in, filename, dprop);
            // Base text that each status branch below extends with its outcome and the service's
            // own message.
            msg = "[FileProcessor]Delivery to local file completed";
            //status is returned
            if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL) 
            {
                // For example, a successful status with service message "done" produces
                // "[FileProcessor]Delivery to local file completed successfully done".
                status = Status.SUCCESS_DELIVERY;
                msg += " successfully " + st.getMessage();
            } 
            else if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) 
            {
                status = Status.SUCCESS_DELIVERY_WITH_WARNING;
                msg += " with warning " + st.getMessage();
            } 
            else 
            {
                // Any code other than the two success codes, including an unknown one, is treated
                // as a failed delivery.
                String err = "Delivery to file failed:: FILE_NAME=[" + filename +
                    "]:: STATUS=[" + st.getStatus() + "]";
                ProcessorUtil.logException("FileProcessor.deliver", err);
                status = Status.FAILED_DELIVERY;
                msg += " with failure " + st.getMessage();
            }
            ProcessorUtil.logStatement("FileProcessor.deliver", 
                                       msg + "::\n" +
                                       "TEMP_DOC_NAME=[" + tmpDocFilename 
                                       + "]::\n" + 
                                       "DESTINATION_FILE=[" + filename 
                                       + "]::\n" + 
                                       "JOB_ID=[" + jobId
                                       + "]::\n" +
                                       "OUTPUT_ID=[" + outputId
                                       + "]::\n" + 
                                       "DELIVERY_ID=[" + deliveryId 
                                       + "]");
            if (deliveryId!=null && deliveryId.length()>0)
            {
                // The composed outcome message is passed into the diagnostic, so the stored row
                // reports success, a warning or a failure.
                msg = TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg);
                handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
            }
            
            ProcessorUtil.logStatement("FileProcessor.deliver", "end");
            // The same composed message is attached to the returned status, so callers see the
            // outcome without reading the diagnostic table.
            status.setMessage(msg);
            return status;
        } 
        catch (Exception e) 
        {
            // Any exception here, including a NumberFormatException from parsing delivery_id, is
            // logged with its stack trace and rethrown as a ProcessingException.
            String err = "Exception happened when deliver to file:: FILE_NAME=[" + 
                filename + "]::" + e.getMessage() + 
                ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("FileProcessor.deliver", err);
            throw new ProcessingException(err);
        } 
    }

    /**
    * If the file name has wildcards, replace them here.
    */
    public void finalPropertiesUpdateBeforeInsert(Properties jobProperties) 
    {
        if (jobProperties != null) 
        {
            // Does nothing when the properties object or the file-name property is null.
            String filename_org = jobProperties.getProperty("d_filefile_name");
            if (filename_org != null) 
            {
                // The name is formatted against the moment this runs, not the time of delivery.
                // The property is written back only when formatting changed the text, so a name
                // with no patterns is left untouched.
                String filename_new = StringUtil.format(filename_org, new Date());
                if (!filename_new.equals(filename_org))
                    jobProperties.setProperty("d_filefile_name", filename_new);
            }
        }
    }
}
