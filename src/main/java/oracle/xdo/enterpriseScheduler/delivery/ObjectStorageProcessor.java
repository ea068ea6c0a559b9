/*
 * Delivers a finished report document to an object storage server for one scheduler job, with
 * every input read from the job's Properties. processDelivery hands ODCS jobs to ODCSProcessor and
 * checks the channel. It then records a diagnostic status, prepares the global context and a
 * DeliveryService built from the delivery config, resolves the document file and its content type,
 * and calls deliver. deliver fills in defaults for the server, folder prefix and file name, writes
 * them back into the job properties, optionally zips the document, uploads it, and maps the
 * returned DeliveryStatus to a processor Status while updating a monitoring event and the delivery
 * status table. finalPropertiesUpdateBeforeInsert passes the configured file name through
 * StringUtil.format with the current date.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SavedDocumentFormat;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * Apart from the static namespace constant it has no fields: each call builds its own
 * TableHandler, DeliveryService and streams, so no job data is kept between calls.
 */
public class ObjectStorageProcessor implements DeliveryProcessor, Constants
{
    static final String DELIVERY_CONFIG_NS = "http://xmlns.oracle.com/oxp/delivery/config";
    public ObjectStorageProcessor() {}


  /**
   * Returns the Status from deliver unchanged. Any failure raised inside the main try block, such
   * as a missing provider, config or document, leaves as a ProcessingException whose message
   * begins with ::OBJECTSTORAGE_DELIVERY_FAILED_WITH_MSG::, because the outer catch rewraps
   * everything thrown there.
   */
  @Override
  public DeliveryProcessor.Status processDelivery(Properties jobProperties)
    throws ProcessingException
  {
      ProcessorUtil.logProcedure("ObjectStorageProcessor.processDelivery","begin");        
      String method = jobProperties.getProperty("d_method");
      // ODCS jobs are handed off whole to ODCSProcessor, so nothing below, including the
      // diagnostic status update, runs for them.
      if ("ODCS".equalsIgnoreCase(method))
      {
        ODCSProcessor processor = new ODCSProcessor();
        return processor.processDelivery(jobProperties);         
      }
      // Any other method, including a null one, is rejected here before the try block, so this
      // exception reaches the caller without the OBJECTSTORAGE failure prefix.
      if (!"OBJECTSTORAGE".equalsIgnoreCase(method)) {
          String err = "Wrong channel message: DELIVERY_METHOD=["+method+"]";        
          ProcessorUtil.logException("ObjectStorageProcessor.processDelivery",err);
          throw new ProcessingException(err);        
      }

      String deliveryIdStr = jobProperties.getProperty("delivery_id");
      int deliveryId = -1;
      // deliveryId stays -1 when delivery_id is missing or empty, and that -1 is what the status
      // update below receives; a non-numeric value throws NumberFormatException outside the try
      // block.
      if(deliveryIdStr != null && deliveryIdStr.length() > 0)deliveryId = Integer.parseInt(deliveryIdStr);
      TableHandler handler = new TableHandler();
      String msg = TableHandler.createDiagnosticMessage("IN_OBJECTSTORAGE_PROCESSOR");
      handler.updateDeliveryStatusDetail(deliveryId, msg);
        
      String tmpDocFilename = null;
      String tmpdir = null;
      InputStream configIn = null;
      DeliveryProcessor.Status status;
      try {                    
          /*
           * init app root path
           */
          String apath = SystemProperties.getProperty("APPLICATION_ROOT_PATH");
          // APPLICATION_ROOT_PATH is filled from the job only while the system property is unset,
          // so in one process the first job's value stays for later jobs; whatever the job holds
          // is passed as is.
          if (apath == null)
          {
            SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String)jobProperties.get("APPLICATION_ROOT_PATH"));            
          }
          ProcessorUtil.logStatement("ObjectStorageProcessor.processDelivery","APPLICATION_ROOT_PATH=["+SystemProperties.getProperty("APPLICATION_ROOT_PATH")+"]");        

          DeliveryService dservice = null;
          String locale = null;
          String tz = null;
          String cal = null;
          String charset = null;
          DeliveryProcessor.Status status1 = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
          
          locale = jobProperties.getProperty("LOCALE");
          // A locale shorter than two characters after trimming, such as a blank or one-letter
          // value, falls back to the JVM default. These three values are only logged here; deliver
          // reads LOCALE again on its own.
          if (locale == null || locale.trim().length() < 2) locale = Locale.getDefault().toString();
          tz = jobProperties.getProperty("TIMEZONE");
          if (tz == null || tz.length() ==0) tz = TimeZone.getDefault().getID();
          cal = jobProperties.getProperty("CALENDAR");
          if (cal == null || cal.length() == 0) cal = "GREGORIAN";
          
          // The charset is fixed at UTF-8 whatever the job says; deliver appends it only to
          // text/html and text/xml content types.
          charset = "UTF-8";
          
          ProcessorUtil.logStatement("ObjectStorageProcessor.processDelivery","TZ=["+tz+"]::CAL=["+cal+"]::CHARSET=["+charset+"]::LOCALE=["+locale+"]");          
            
           
          if (!GlobalContext.isInitilized()) {
              // The path is built by plain concatenation, so the root path must end with a
              // separator, e.g. /app/ gives /app/WEB-INF/xmlp-server-config.xml.
              String cofigFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/xmlp-server-config.xml";
              GlobalContext.init(cofigFile);
          }
          
          ConfigProvider provider = GlobalContext.getConfigProvider();
          if (provider == null) {
              String err = "Configuration provider is not properly initialized";
              ProcessorUtil.logException("ObjectStorageProcessor.processDelivery",err +"::REPORT_URL=["+jobProperties.getProperty("report_url")+"]::JOB_ID=["+jobProperties.getProperty("jobid")+"]::OUTPUT_ID=["+jobProperties.getProperty("outputid")+"]");                                                
              throw new ProcessingException(err);                                
          }
          tmpdir = TemporaryStorage.getHtmlTempDirectory();
          
          try {
              // A ResourceNotFoundException is rewrapped and a null stream is rejected just below,
              // so both ways a config can be missing end in a ProcessingException.
              configIn = provider.getDeliveryConfig();
          }
          catch (ResourceNotFoundException e) {
              String err = "Delivery config not found:" + e.getMessage() + ProcessorUtil.getStackTrace(e);                        
              ProcessorUtil.logStatement("ObjectStorageProcessor.processDelivery",err);                                                
              throw new ProcessingException(err, e);            
          }
          
          if (configIn == null) {
              String err = "the delivery config file (Admin/Delivery/xdodelivery.cfg) not found";
              ProcessorUtil.logStatement("ObjectStorageProcessor.processDelivery",err);                                                
              throw new ProcessingException(err);            
          }
          
          // The service is built from the config stream after
          // DeliveryConfigHandler.decryptPassword handles it; the stream itself is closed in the
          // finally block at the end, not here.
          dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

          tmpDocFilename = jobProperties.getProperty("document_name");
          File f = new File(tmpDocFilename);
          // A missing, unreadable or empty file is only logged. The document is then fetched
          // through ProcessorUtil.getOutputDataFileFromDB and its absolute path replaces the name,
          // and deliver checks that file again.
          if (!f.exists() || !f.canRead() || f.length() == 0) {
              String err = "Document to be delivered not found ::DOC_FILE=["+tmpDocFilename+"]";
              ProcessorUtil.logException("ObjectStorageProcessor.processDelivery",err+"::REPORT_URL=["+jobProperties.getProperty("report_url")+"]::JOB_ID=["+jobProperties.getProperty("jobid")+"]::OUTPUT_ID=["+jobProperties.getProperty("output_id")+"]::DELIVERY_ID=["+jobProperties.getProperty("delivery_id")+"]");                    
              
              //try to get file from DB
              f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
              tmpDocFilename = f.getAbsolutePath();                
          }
          String outputFormat = jobProperties.getProperty("OUTPUT_FORMAT");
          if (outputFormat == null) outputFormat = "xml";
          String docContentType = "application/octet-stream";
          String docFileExtension = ".xml"; 
          SavedDocumentFormat df = null;
          String doc_content_type = jobProperties.getProperty("doc_content_type");
          // Content type and suffix start as application/octet-stream and .xml. A zip
          // doc_content_type forces ZIP; otherwise the format is looked up lowercased and then as
          // given, and the defaults remain only if both lookups return null. For example,
          // OUTPUT_FORMAT=PDF is first looked up as pdf.
          if ("zip".equalsIgnoreCase(doc_content_type))
          df = SavedDocumentFormat.ZIP;
          else
          df = SavedDocumentFormat.get(outputFormat.toLowerCase());                          
          if (df == null)  {
              df = SavedDocumentFormat.get(outputFormat);                                        
          }
          if(df != null)
          {
                  docContentType = df.getHTTPContentType();
                  docFileExtension = df.getFileSuffix();
          }
                      
          try {
              
              // A ProcessingException from deliver is logged and rewrapped here, then caught by
              // the outer handler, which wraps it once more with the failure prefix.
              status1 = deliver(dservice, tmpDocFilename, docContentType,  docFileExtension,  charset, jobProperties, tmpdir);
              ProcessorUtil.logProcedure("ObjectStorageProcessor.processDelivery","end");                                        
              status = status1;
          }
          catch(ProcessingException e){
              String err  = "deliver API call throw ProcessingException::::" + e.getMessage()+ProcessorUtil.getStackTrace(e);
              ProcessorUtil.logException("ObjectStorageProcessor.processDelivery",err);                        
              throw new ProcessingException(err,e);                                
          }      
                      
      }
      catch(Exception e){
          String err = "Exception happened when delivery document to ObjectStorage::" + e.getMessage()+"::"+ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("ObjectStorageProcessor.processDelivery",err);                        
          // The root cause supplies the text for the final message. A root message Timeout gives
          // the prefix, the words for that exception and then ": Timeout"; a null or empty message
          // adds nothing after the words.
          Throwable rootCause = ProcessorUtil.getRootCause(e);
          String errmsg = rootCause.getMessage();
          throw new ProcessingException("::OBJECTSTORAGE_DELIVERY_FAILED_WITH_MSG::"+ProcessorUtil.exceptionToWords(rootCause)+(errmsg == null || "".equals(errmsg)?"":": "+errmsg));                
      }    
      finally {
          
          // Closing the config stream is best-effort: a close failure is only logged, so it cannot
          // replace the delivery result or an exception already on its way out.
          try {
              if (configIn != null) {
                  configIn.close();            
              }
          } catch (Exception e) {
            ProcessorUtil.logException("ObjectStorageProcessor.deliver","Error closing configuration inputstream::"+e.getMessage()+"::"+ProcessorUtil.getStackTrace(e));  
          }
          finally {
              configIn = null;
          }
      }        
            
      // Reached only when deliver returned normally, so status has been assigned by this point.
      return status;            
      
  }
    
          
  /**
   * Uploads the file at pFilePath and returns SUCCESS_DELIVERY, SUCCESS_DELIVERY_WITH_WARNING,
   * DELIVERY_IN_PROCESS or FAILED_DELIVERY according to the service status, with a message
   * describing the outcome set on it. It writes the derived server, folder path and file name back
   * into prop, so the caller sees the values actually used. Every exception leaves as a
   * ProcessingException.
   */
  private Status deliver(DeliveryService dservice, String pFilePath,
                              String pContentType, String pDocFileExtension,
                              String pCharset, Properties prop, String tmpdir) throws ProcessingException{
      
      ProcessorUtil.logProcedure("ObjectStorageProcessor.deliver","begin");
      
      String report_url = prop.getProperty("report_url");
      long eventToken = 0;
      String err;
      String method = null;
      Properties dprop = null;
      InputStream in = null;
      DeliveryStatus st = null;
      Status status = Status.DELIVERY_IN_PROCESS; 
      TableHandler handler = new TableHandler();
      String msg = "";
      String instanceJobId = prop.getProperty("instance_job_id");
      String jobId = prop.getProperty("jobid");
      String outputId = prop.getProperty("output_id");
      String deliveryId = prop.getProperty("delivery_id");
      String zipFilePath = null;

      // Only HTML and XML get the charset suffix, e.g. text/html becomes text/html;charset=UTF-8;
      // other types are sent unchanged.
      if (pContentType.equalsIgnoreCase("text/html") || pContentType.equalsIgnoreCase("text/xml")) {
          pContentType = pContentType + ";charset="+pCharset;
      }      
      try{
          
          String reportName = "UntitledReport";
          // The report name is the last path segment of the decoded URL with its four-character
          // .xdo suffix removed. For example, /Sales%20Reports/Monthly.xdo decodes to /Sales
          // Reports/Monthly.xdo and yields Monthly; any other URL keeps UntitledReport.
          if (report_url != null && report_url.endsWith(".xdo")) {                    
              String rurl = URLDecoder.decode(report_url.trim(), "UTF-8");
              reportName = rurl.substring(rurl.lastIndexOf("/") + 1);
              reportName = reportName.substring(0, reportName.length() - 4);
          }

          //===begin validation===
          
          File file = new File(pFilePath);
          // The file is checked again here because the caller may have replaced the original
          // document with a copy fetched from the database.
          if(!file.exists() || !file.canRead() || file.length() == 0){
              err = "Document file to deliver not found : " + pFilePath;
              ProcessorUtil.logStatement("ObjectStorageProcessor.deliver",err);                                                  
              throw new ProcessingException(err);
          }
        
          method = prop.getProperty("d_method");
          if (!method.equalsIgnoreCase("OBJECTSTORAGE")) 
          {
            err = "ObjectStorageProcessor got wrong delivery channel message : " + method;            
            throw new ProcessingException(err);                         
          }
          
          boolean isBurstingJob = false;
          String bursting = prop.getProperty("is_bursting");
          if (bursting != null)
              isBurstingJob = bursting.equals("true");
           
          dprop = new Properties();
          // Temp directory and buffering mode reach the service only when a non-blank temp
          // directory exists; otherwise dprop stays empty.
          if (tmpdir != null && (tmpdir.trim().length() > 0)) {
              dprop.setProperty("TEMP_DIR:String", tmpdir);
              dprop.setProperty("BUFFERING_MODE:Boolean", "true");              
          }
          
          String localeStr = prop.getProperty("LOCALE");
          if (localeStr == null || localeStr.trim().length() < 2) localeStr = Locale.getDefault().toString();
          Locale locale = LocaleUtil.getLocale(localeStr);
          
          //create delivery event for monitoring
          ReportDeliveryEvent event = null;
          // A monitoring event exists only for jobs with a job id. Each later use is guarded by a
          // null check, and the token from start must be passed back to stop or abort.
          if (jobId != null && jobId.length() > 0){
              event = new ReportDeliveryEvent(report_url);
              event.setJobId(jobId);
              event.setOutputId(outputId + "");
              event.setDeliveryId(deliveryId + "");
              event.setFileSize(file.length());
              event.setMethod(method);
              event.setOutputName(prop.getProperty("OUTPUT_NAME"));
              eventToken = event.start();
          }
          
          ProcessorUtil.logStatement("ObjectStorageProcessor.deliver","CHARSET=["+pCharset+"]"+"CONTENT_TYPE=["+pContentType+"]::LOCALE=["+prop.getProperty("LOCALE")+"]");          
          String outputName = prop.getProperty("OUTPUT_NAME");
          // A blank OUTPUT_NAME becomes the localized OUTPUT text plus the output id, e.g.
          // Output_42 when the lookup falls back to its default.
          if (outputName == null || outputName.trim().length() == 0) {
              outputName = NLSUtils.getString(locale, "OUTPUT", "Output") + "_" + outputId;
          }         

          String serverName = prop.getProperty("d_objectstoraged_server");
          String contentType = prop.getProperty("d_objectstoraged_content_type");
          String filePrefix = prop.getProperty("d_objectstoraged_folder_path");
          String fileName = prop.getProperty("d_objectstoraged_filename");
          String metadata = prop.getProperty("d_objectstoraged_meta_data");
          
          // A blank server falls back to the service's default iaas_objectstorage server, and that
          // name is stored in the job properties.
          if(serverName == null || serverName.trim().isEmpty()) {
              serverName = dservice.getDefaultServerName("iaas_objectstorage");
              prop.setProperty("d_objectstoraged_server", serverName);
          }
          /*
           * filePrefix format will follow {instance_id or jobId}/{report name}/
           */
          if(filePrefix == null || filePrefix.trim().isEmpty()) {
              // An instance job id of -1 counts as absent. For example, instance_job_id=-1,
              // jobid=1234 and report Monthly give 1234/Monthly/; with neither id the prefix stays
              // null and is not stored.
              if(instanceJobId != null && !instanceJobId.trim().isEmpty() && !"-1".equals(instanceJobId.trim()))
                  filePrefix = instanceJobId+"/"+reportName+"/";
              else if(jobId != null && !jobId.trim().isEmpty())
                  filePrefix = jobId+"/"+reportName+"/";
              
              if(filePrefix != null && !filePrefix.trim().isEmpty())
                  prop.setProperty("d_objectstoraged_folder_path", filePrefix);
          }
          // A blank file name is built from the output name and document suffix, e.g. Invoice with
          // .pdf gives Invoice.pdf.
          if(fileName == null || fileName.trim().isEmpty()) {
              fileName = outputName+pDocFileExtension;
              prop.setProperty("d_objectstoraged_filename", fileName);
          }
          // The result may be null when the job has no usable key=value metadata.
          Hashtable<String, String> metadataTable = createMetadataTable(metadata);
          
          // Compress the output before delivering
          if(prop.getProperty("compress_delivery_output", "false").equals("true")) {                      
              String doc_content_type = prop.getProperty("doc_content_type");
              // A document already in PDFZ format is not compressed again. Otherwise the file is
              // zipped under the derived file name into a StorageManager file, and the zip is
              // streamed in place of the original.
              if(!DocumentFormat.PDFZ.getFormat().equals(doc_content_type)) {
                  zipFilePath = StorageManager.getFile().getCanonicalPath();
                  DeliveryChannel.createZipFromOutput(zipFilePath, file, fileName);
                  in = new FileInputStream(zipFilePath);
                  // Dots become underscores before .zip is added, e.g. Invoice.pdf becomes
                  // Invoice_pdf.zip, and the content type sent switches to that of PDFZ.
                  fileName = fileName.replaceAll("\\.", "_")+".zip";
                  ProcessorUtil.logStatement("ObjectStorageProcessor.deliver","[Compressing output]", "zipFilename = ["+fileName+"]");
                  prop.setProperty("d_objectstoraged_filename", fileName);
                  pContentType = DocumentFormat.PDFZ.getHTTPContentType();
              }
          }
          
          // Without compression, or when compression was skipped, the original document is
          // streamed.
          if(in == null) {
            in = new FileInputStream(file);
          }
          
          // Records the parameters of this upload on the monitoring event.
          if (event != null){
              event.setProperty("content_type", contentType);
              event.setProperty("server", serverName);
              event.setProperty("prefix", filePrefix);
              event.setProperty("file_name", fileName);
              event.setProperty("metadata", metadata);
          }
          
          try{
                  msg = "[ObjectStorageProcessor]Trying to deliver to OCI Object Storage";
                  ProcessorUtil.logStatement("ObjectStorageProcessor.deliver",msg+"\nSERVER=["+serverName+"]::\nCONTENT_TYPE=["+contentType+"]"+"::\nPREFIX=["+filePrefix+"]::\nFILENAME=["+fileName+"]::\nMETADATA=["+metadata+"]::\nJOB_ID=["+jobId+"]::\nOUTPUT_ID=["+outputId+"]::\nDELIVERY_ID=["+deliveryId+"]");                                                                
                  // Status detail is written only for jobs with a delivery id; a non-numeric id
                  // throws here and is rewrapped by the outer catch.
                  if(deliveryId != null && deliveryId.length() > 0) {
                      msg = TableHandler.createDiagnosticMessage("DELIVERING_TO_OBJECTSTORAGE_SERVER");
                      handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);  
                  }              
                  // The stream, content type, target location, metadata table and buffering
                  // options all meet in this one service call; the stream is closed afterwards in
                  // the finally block.
                  st = dservice.deliverToObjectStorage(in, pContentType, serverName, filePrefix, fileName, metadataTable, dprop);
                  msg = "[ObjectStorageProcessor]content Delivery completed";
                  // Successful, warning and in-process results all stop the event normally. Any
                  // other status aborts it with the service message and yields FAILED_DELIVERY,
                  // which is returned rather than thrown.
                  if(st.getStatus() == DeliveryService.STATUS_SUCCESSFUL) {
                      if (event != null) {
                          event.stop(eventToken);
                      }
                      status = DeliveryProcessor.Status.SUCCESS_DELIVERY;
                      msg = msg +" successfully."+st.getMessage();
                  } else if(st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) {
                      if (event != null) {
                          event.stop(eventToken);
                      }
                      status = DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING;
                      msg = msg +" with warning. "+st.getMessage();
                  } else if (st.getStatus() == DeliveryService.STATUS_SERVER_IN_PROCESS) {
                      if (event != null) {
                          event.stop(eventToken);
                      }
                      status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
                      msg = msg +", with IN PROCESS status. "+st.getMessage();
                  } else {
                      if (event != null) {
                          event.abort(eventToken, st.getMessage());
                      }
                      status = DeliveryProcessor.Status.FAILED_DELIVERY;
                      msg = msg +" with failure. "+st.getMessage();
                  }
                  
                  ProcessorUtil.logStatement("ObjectStorageProcessor.deliver","" + msg+"\nSERVER=["+serverName+"]::\nCONTENT_TYPE=["+contentType+"]"+"::\nPREFIX=["+filePrefix+"]::\nFILENAME=["+fileName+"]::\nMETADATA=["+metadata+"]::\nJOB_ID=["+jobId+"]::\nOUTPUT_ID=["+outputId+"]::\nDELIVERY_ID=["+deliveryId+"]");                                                
                  if(deliveryId != null && deliveryId.length() > 0) {
                      // The final status row is written with '0' whatever the outcome, and the
                      // outcome itself is carried in the diagnostic message.
                      msg = TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg );
                      handler.updateDeliveryStatus(prop, '0', msg);  
                  }
                  
                  ProcessorUtil.logProcedure("ObjectStorageProcessor.deliver","end");            
                  status.setMessage(msg);
                  return status;                  
              
          }
          catch(DeliveryException e){
              // The event is aborted with the exception. The ProcessingException thrown next is
              // caught by the outer catch and wrapped again, so its message contains both texts.
              if (event != null) {
                  event.abort(eventToken, e);
              }
              err = "ObjectStorage delivery failed with DeliveryException::" + e.getMessage()+"::"+ProcessorUtil.getStackTrace(e);                
              throw new ProcessingException(err,e);
          }
      }
      catch(Exception e){
          err = "ObjectStorage delivery failed with Exception::" + e.getMessage()+"::"+ProcessorUtil.getStackTrace(e);                
          throw new ProcessingException(err,e);        
      }
      finally {
          // The stream is closed before the temporary zip is deleted. A close failure is only
          // logged, so the deletion still runs on every exit path.
          try {
              if (in != null) {
                  in.close();            
              }
          } catch (Exception e) {
            ProcessorUtil.logException("ObjectStorageProcessor.deliver","Error closing file inputstream::"+e.getMessage()+"::"+ProcessorUtil.getStackTrace(e));  
          }
          finally {
              in = null;
              if(zipFilePath != null) {
                  // The temporary zip is removed whenever compression created one, whether
                  // delivery succeeded or failed.
                  new File(zipFilePath).delete();
              }
          }
      }              
  }

  /**
   * Parses a comma separated list of key=value pairs into a table.
   * @param property
   * @return the table, or null if no valid pair was found
   */
  public static Hashtable<String, String> createMetadataTable(String property){

      // Null and blank input both return null, just as input with no usable pair does, so callers
      // must accept a null table.
      if (property == null)
          return null;
      
      if (property.trim().isEmpty())
          return null;

      Hashtable<String, String> data = null;
      // Line breaks are removed first, so pairs spread over several lines are joined again, e.g.
      // a=1, newline, b=2 becomes a=1,b=2.
      property = property.replaceAll("\\r\\n|\\r|\\n", "");

      StringTokenizer tokenizer = new StringTokenizer(property, ",");
      while(tokenizer.hasMoreElements()) {
          String token = tokenizer.nextToken();
          int idx = -1;
          // A token counts only when '=' has at least one character before it and at least one
          // after it, so =x and k= are dropped. For example, " dept = A,x,=y" yields only key dept
          // with value " A": keys are trimmed but values keep their spaces.
          if(((idx = token.indexOf("=")) > 0) && (idx+1 < token.length())) {
              if(data == null) {
                  data = new Hashtable<String, String>();
              }
              // A repeated key keeps its last value because put replaces the earlier one.
              // Splitting at the first '=' lets a value contain '=' but never a comma.
              data.put(token.substring(0, idx).trim(), token.substring(idx+1));
          }
      }
      return data;
  }

  /**
   * ODCS jobs are handed to ODCSProcessor. Otherwise a non-empty d_objectstoraged_filename is
   * passed through StringUtil.format with the time of this call, and the property is rewritten
   * only when the result differs from the stored name.
   */
  public void finalPropertiesUpdateBeforeInsert(Properties jobProperties) {
      String method = jobProperties.getProperty("d_method");
      if ("ODCS".equalsIgnoreCase(method))
      {
        ODCSProcessor processor = new ODCSProcessor();
        processor.finalPropertiesUpdateBeforeInsert(jobProperties);
        return;
      }
      String ObjectStorage_filename_org = jobProperties.getProperty("d_objectstoraged_filename");
      if ((ObjectStorage_filename_org != null) && (ObjectStorage_filename_org.length() > 0))
      {
          String ObjectStorage_filename = StringUtil.format(ObjectStorage_filename_org, new Date());
          if (!ObjectStorage_filename.equals(ObjectStorage_filename_org))
        {
          jobProperties.setProperty("d_objectstoraged_filename", ObjectStorage_filename);
        }
      }
  }
}
