package oracle.xdo.enterpriseScheduler.delivery;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.service.delivery.impl.WCCDeliveryStatusImpl;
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
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.DOMException;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implementation of the DeliveryProcessor interface.  Delivers a document to
 * WebCenter Content Server.
 */

public class WCCProcessor implements DeliveryProcessor, Constants 
{
  static final String DELIVERY_CONFIG_NS = "http://xmlns.oracle.com/oxp/delivery/config";
  
 /**
  *  Delivers the document named in the job properties to WebCenter Content.
  *  The delivery service is created from the delivery configuration and the
  *  document is read from the local file system, or from the database when
  *  the file is not available.
  *
  *  @param  jobProperties Properties containing all property value pairs
  *                        the delivery needs
  *  @return the delivery status
  **/
  
  @Override
  public  Status processDelivery(Properties jobProperties) 
    throws ProcessingException 
  {
    ProcessorUtil.logProcedure("WCCProcessor.processDelivery", "begin");
    
    // check if it's has the WCC delivery type
    String method = jobProperties.getProperty("d_method");
    // A missing method is rejected too, since the comparison is called on the constant.
    if (!"WCC".equalsIgnoreCase(method)) {
      String err = "Wrong channel message: DELIVERY_METHOD=[" + method+ "]";
      ProcessorUtil.logException("WCCProcessor.processDelivery", err);
      throw new ProcessingException(err);
    }
    
    //get the TABLE_REPERT_DELIVERIES.DELIVERY_ID
    String deliveryIdStr = jobProperties.getProperty("delivery_id");
    // -1 stands for no delivery ID and is passed as is to the status detail update.
    int deliveryId = -1;
    if (deliveryIdStr != null && deliveryIdStr.length() > 0) {
      deliveryId = Integer.parseInt(deliveryIdStr);
    }

    //prepare to update the deliveryStatusDetail field
    TableHandler handler = new TableHandler();
    String msg = TableHandler.createDiagnosticMessage("IN_WCC_PROCESSOR");
    
    //now log the msg
    handler.updateDeliveryStatusDetail(deliveryId, msg);
    
    String tmpDocFilename = null;
    String tmpdir = null;
    InputStream configIn = null;

    try {

      // make the APPLICATION_ROOT_PATH from the jobProperties available to
      // all the API's
      if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null) {
        // A value that is already set is left unchanged. The job's path is used only when none is
        // set yet.
        SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String) jobProperties.get("APPLICATION_ROOT_PATH"));
      }
      
      ProcessorUtil.logStatement("WCCProcessor.processDelivery",
                                 "APPLICATION_ROOT_PATH=[" +
                                 SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "]");
      //instantiate a delivery service to make "deliver" call
      DeliveryService dservice = null;
      String locale = null;
      String tz = null;
      String cal = null;
      String charset = null;
      String encoding = null;
      Status deliveryStatus = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
      
      //Retrieve the user locale from job properties
      locale = jobProperties.getProperty("LOCALE");
      // In case LOCALE property is not set, use the default locale
      if(locale == null || locale.length() == 0)
          locale = Locale.getDefault().toString();

      //timezone
      // use system default if not set
      tz = jobProperties.getProperty("TIMEZONE");
      if ( tz == null || tz.length() == 0 )
          tz = TimeZone.getDefault().getID();

      //_calendar
      // use gregorian if not set
      cal = jobProperties.getProperty("CALENDAR");
      if ( cal == null || cal.length() == 0 )
          cal = "GREGORIAN";

      // Select the best mail charset and encoding corresponding to locale
      // And it is controlled by "use_utf8" property thru web delivery setting page
      charset  = "UTF-8";  // default to UTF-8 if not set
      encoding = "B";  //B for base 64
      // The locale's mail charset and encoding replace UTF-8 and base 64 only when use_utf8 is
      // exactly "false". The language is taken from the first two characters of the locale.
      if(jobProperties.getProperty("use_utf8") != null && jobProperties.getProperty("use_utf8").equals("false"))
      {
          charset = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
          encoding = NLSMapper.getMailEncoding(NLSMapper.getLanguage(11, 10, locale.substring(0,2)));
      }
      
      ProcessorUtil.logStatement("WCCProcessor.processDelivery",
                                 "TZ=[" + tz + "]::" +
                                 "CAL=[" + cal + "]::" +
                                 "CHARSET=[" + charset + "]::" +
                                 "ENCODING=[" + encoding + "]::" +
                                 "LOCALE=[" + locale + "]");

      // Initialize the global context (server side)
      if (!GlobalContext.isInitilized()) 
      {
        // APPLICATION_ROOT_PATH is joined without a separator, so it must end with one. "/app/"
        // gives "/app/WEB-INF/xmlp-server-config.xml".
        String cofigFile =
          SystemProperties.getProperty("APPLICATION_ROOT_PATH") + 
          "WEB-INF/xmlp-server-config.xml";

        GlobalContext.init(cofigFile);
      }

      //dservice created from config file xdodelivery.cfg
      ConfigProvider provider = GlobalContext.getConfigProvider();
      if (provider == null) {
        String err = "Configuration provider is not properly initialized";
        ProcessorUtil.logException("WCCProcessor.processDelivery",
                                   err + "::" +
                                   "REPORT_URL=[" + jobProperties.getProperty("report_url") + "]::" + 
                                   "JOB_ID=[" + jobProperties.getProperty("jobid") + "]::" +
                                   "OUTPUT_ID=[" + jobProperties.getProperty("outputid") + "]");
        throw new ProcessingException(err);
      }

      // The same directory is used by deliver as both the delivery temp dir and the SMTP current
      // directory.
      tmpdir = TemporaryStorage.getHtmlTempDirectory();

      try 
      {
       configIn = provider.getDeliveryConfig();
      }
      catch (ResourceNotFoundException e) 
      {
       String err = "Delivery config not found:" + e.getMessage() + "" +
                    ProcessorUtil.getStackTrace(e);

       ProcessorUtil.logStatement("WCCProcessor.processDelivery", err);
       throw new ProcessingException(err);
      }
      if (configIn == null) 
      {
       String err = "the delivery config file (" +
                    "Admin/Delivery/xdodelivery.cfg) not found";

       ProcessorUtil.logStatement("WCCProcessor.processDelivery", err);
       throw new ProcessingException(err);
      }
      // The config stream is decrypted before the delivery service is built, and it is closed in
      // the finally block below.
      dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

      tmpDocFilename = jobProperties.getProperty("document_name");
      File f = new File(tmpDocFilename);
      // A missing or unreadable local file is logged and then restored from the database. The path
      // is replaced so delivery reads the restored copy.
      if (!f.exists() || !f.canRead()) 
      {
        String err = "Document to be delivered not found ::" + "DOC_FILE=[" + tmpDocFilename + "]";

        ProcessorUtil.logException("WCCProcessor.processDelivery",
                                   err + "::" + 
                                   "REPORT_URL=[" + jobProperties.getProperty("report_url") + "]" + 
                                   "::JOB_ID=[" + jobProperties.getProperty("jobid") + "]" +
                                   "::OUTPUT_ID=[" + jobProperties.getProperty("output_id") + "]" +
                                   "::DELIVERY_ID=[" + jobProperties.getProperty("delivery_id") + "]");
        // File not found, retrieve output from database and save it to file system
        f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
        tmpDocFilename = f.getAbsolutePath();
      }

      String outputFormat = jobProperties.getProperty("OUTPUT_FORMAT");
      if (outputFormat == null) {
        outputFormat = "xml";
      }
      String docContentType = "application/octet-stream";
      String docFileExtension = ".xml";
      SavedDocumentFormat df = null;
      String doc_content_type =
        jobProperties.getProperty("doc_content_type");
      // Format lookup order: a zip content type forces ZIP. Otherwise OUTPUT_FORMAT is tried in
      // lower case, then as given. If neither is known, the document goes out as
      // application/octet-stream with ".xml".
      if ("zip".equalsIgnoreCase(doc_content_type)) 
      {
        df = SavedDocumentFormat.ZIP;
      } 
      else 
      {
        df = SavedDocumentFormat.get(outputFormat.toLowerCase());
      }
      if (df == null) 
      {
        df = SavedDocumentFormat.get(outputFormat);
      }
      if (df != null) 
      {
        docContentType = df.getHTTPContentType();
        docFileExtension = df.getFileSuffix();
      }
      try {
       // do delivery to the specified delivery channel
        deliveryStatus = deliver(dservice, tmpDocFilename, docContentType, docFileExtension, charset, encoding, jobProperties, tmpdir);
        ProcessorUtil.logProcedure("WCCProcessor.processDelivery", "end");
        return deliveryStatus;      
      }
      catch (ProcessingException e)
      { 
       // This wrapped exception is caught and wrapped again by the outer catch, so the final
       // message carries both prefixes.
       String err = "deliver API call throw ProcessingException::::" 
                   + e.getMessage() + "" + ProcessorUtil.getStackTrace(e);
       ProcessorUtil.logException("WCCProcessor.processDelivery", err);
       throw new ProcessingException(err);
      }

    }// end of try block
    catch (Exception e) {
      String err = "Exception happened when delivery document to wcc::"
        + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e) ;
      ProcessorUtil.logException("WCCProcessor.processDelivery", err);

      throw new ProcessingException(err);
    }
    finally {
      try {
        // Runs on every path, including the normal return from deliver.
        if (configIn != null) configIn.close();
      }
      catch (Exception e) {
        ProcessorUtil.logException("WCCProcessor.deliver",
                                   "Error closing configuration inputstream::" +
                                   e.getMessage() + "::" +
                                   ProcessorUtil.getStackTrace(e));
      }
      configIn = null;
    }
  }

  /* 
   * Delivers the given document file to the WCC server named in the
   * properties, reports the delivery event and updates the delivery status.
   *
   * @result the delivery status
   *
   */
  private Status deliver(DeliveryService dservice, String pFilename, String pContentType, 
                           String pDocFileExtension, String pCharset, String pEncoding, Properties prop, String tmpdir) 
    throws ProcessingException 
  {
    ProcessorUtil.logProcedure("WCCProcessor.deliver", "begin");
    String report_url = prop.getProperty("report_url");
    long eventToken = 0;
    String method = null;
    Properties dprop = null;
    InputStream in = null;
    DeliveryStatus st = null;
    boolean bZippedHTML = false;
    Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
    TableHandler handler = new TableHandler();
    String msg = "";
    
    //need to open this file or stream from properties
    //for status update
    String jobId = prop.getProperty("jobid");
    String outputId = prop.getProperty("output_id");
    String deliveryId = prop.getProperty("delivery_id");

    //on UI, to have  charset name in it.
    if (pContentType.equalsIgnoreCase("text/html") || pContentType.equalsIgnoreCase("text/xml")) 
    { 
      // The charset is appended before the zipped HTML reset below, so zipped HTML ends up with
      // the plain HTML content type and no charset. For example, "text/html" with UTF-8 becomes
      // "text/html;charset=UTF-8".
      pContentType = pContentType + ";charset=" + pCharset;
    }
    
    String doc_content_type =
      prop.getProperty("doc_content_type");
    
    if ("zip".equalsIgnoreCase(doc_content_type)) {
        bZippedHTML = true;
        //zipped html is delivered as HTML, so reset the content type
        //and the doc file extension accordingly
        pContentType = DocumentFormat.HTML.getHTTPContentType();
        pDocFileExtension = DocumentFormat.HTML.getFileSuffix();
      }
    try 
    {

      //open document from local file system
      File f = new File(pFilename);
      if (!f.exists() || !f.canRead()) 
      {
        String err = "Document file to deliver not found : " + pFilename;
        ProcessorUtil.logStatement("WCCProcessor.deliver", err);
        throw new ProcessingException(err);
      }
      
      // get the delivery channel type and target
      method = prop.getProperty("d_method");
      if (!method.equalsIgnoreCase("WCC")) 
      {
        String err = "WCCProcessor got wrong delivery channel message : " + method;
        throw new ProcessingException(err);
      } 

      // create reportDeliveryEvent 
      boolean isBurstingJob = false;
      String bursting = prop.getProperty("is_bursting");
      if (bursting != null) 
      {
        // Only the exact lower-case value "true" marks a bursting job.
        isBurstingJob = bursting.equals("true");
      }
      
      ReportDeliveryEvent event = null;
      
      // The monitoring event is created only for jobs with an ID, and every later stop or abort
      // checks it for null.
      if(jobId != null && jobId.length() > 0)
      {
          event = new ReportDeliveryEvent (report_url);
          event.setJobId(jobId);    // setJobId first
          event.setRequestId(prop.getProperty("instance_job_id"));    // setRequestId second
          event.setOutputId(outputId + ""); // setOutputId third
          event.setDeliveryId(deliveryId + "");    // setDeliveryId forth
          event.setFileSize(f.length());
          event.setMethod(method);    
          event.setOutputName(prop.getProperty("OUTPUT_NAME"));
          
          //set additional properties for WCC
          event.setProperty("content_type", prop.getProperty("d_wccd_content_type"));
          event.setProperty("server", prop.getProperty("d_wccd_server"));
          event.setProperty("profile", prop.getProperty("d_wccd_profile"));
          event.setProperty("security_group", prop.getProperty("d_wccd_security_group"));
          event.setProperty("account", prop.getProperty("d_wccd_account"));
          event.setProperty("user_name", prop.getProperty("d_wccd_user"));
          event.setProperty("password", prop.getProperty("d_wccd_password_wcc"));
          event.setProperty("author", prop.getProperty("d_wccd_author"));
          event.setProperty("title", prop.getProperty("d_wccd_title"));
          event.setProperty("file_name", prop.getProperty("d_wccd_filename"));
          event.setProperty("folder_path", prop.getProperty("d_wccd_folder_path"));
          event.setProperty("comments", prop.getProperty("d_wccd_comments"));
          event.setProperty("custom_metadata", prop.getProperty("d_wccd_custom_metadata"));
          
    
          eventToken = event.start();
      }

      // get input stream from the document file
      
      in = new FileInputStream(pFilename);

      // set Properties field and an instance of DeliveryService
      // to make deliver call
      dprop = new Properties();
      // Buffering to disk is turned on only when a non-blank temp directory is known.
      if (tmpdir != null && tmpdir.trim().length() > 0) 
      {
          dprop.setProperty("TEMP_DIR:String", tmpdir);
          dprop.setProperty("BUFFERING_MODE:Boolean", "true");
      }
      
      Hashtable<String, String> h = new Hashtable<String, String> ();
      // tmpdir must not be null here, even though the temp dir settings above allow it. The
      // trailing separator keeps later path joins valid: "/tmp/xdo" becomes "/tmp/xdo/".
      if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\"))
          tmpdir = tmpdir + File.separatorChar;
      
      //for various file and mail directory
      h.put( "/xmlpserver/xdo/tmp/", tmpdir); 
      ProcessorUtil.logStatement("WCCProcessor.deliver", "LOGICAL_IMAGE_TEMP_DIR and SMTP_CURRENT_DIRECTORY=[" + tmpdir + "]");
      
      dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable",  h);
      dprop.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
      dprop.put("SMTP_CHARSET:String", pCharset);
      dprop.put("SMTP_ENCODING:String", pEncoding);
        
      //Creating locale from locale
      String localeStr = prop.getProperty("LOCALE");
      
      // it will never happen but we never know if some code is changed.
      if(localeStr == null || localeStr.length() == 0)
          localeStr = Locale.getDefault().toString();
      
      Locale locale = LocaleUtil.getLocale(localeStr);

      ProcessorUtil.logStatement("WCCProcessor.deliver",
                                 "CHARSET=[" + pCharset + "]" +
                                 "CONTENT_TYPE=[" + pContentType + "]::" +
                                 "ENCODING=[" + pEncoding + "]::" +
                                 "LOCALE=[" + prop.getProperty("LOCALE")  + "]");
      
      String outputName = prop.getProperty("OUTPUT_NAME");
      String reportUrl = prop.getProperty("report_url");
      String jobName = prop.getProperty("ujobname");
      
      // A blank output name falls back to the localised "Output" plus the output ID, for example
      // "Output_42" in English.
      if(outputName == null || outputName.trim().length() == 0)
      {
          // The output name is not customized. So use the default.
          outputName = NLSUtils.getString(locale, "OUTPUT","Output")+"_"+outputId;
      }

      // Create the default subject
      String defaultSubject =
              NLSUtils.getString(locale, "ORACLE_BIP_SCHEDULING_JOB", "Oracle BI Publisher Scheduling Job")  + ":" +
      jobName  + ":" +
      reportUrl + ":" + 
      outputName;
                       
      
      try 
      {
        msg = "[WCCProcessor]Trying to deliver to WebCenter Content";
        ProcessorUtil.logStatement("WCCProcessor.deliver",
                                   msg + "\n" + 
                                   "FILE_NAME=[" + outputName + pDocFileExtension + "]::\n" +
                                   "SERVER=[" + prop.getProperty("d_wccd_server") + "]::\n" +
                                   "PROFILE=[" + prop.getProperty("d_wccd_profile") + "]::\n" +
                                   "CONTENT_TYPE=[" + prop.getProperty("d_wccd_content_type") + "]::\n" +
                                   "SECURITY_GROUP=[" + prop.getProperty("d_wccd_security_group") + "]::\n" +
                                   "ACCOUNT=[" + prop.getProperty("d_wccd_account") + "]::\n" +
                                   "AUTHOR=[" + prop.getProperty("d_wccd_author") + "]::\n" +
                                   "TITLE=[" + prop.getProperty("d_wccd_title") + "]::\n" +
                                   "FILENAME=[" + prop.getProperty("d_wccd_filename") + "]::\n" +
                                   "COMMENTS=[" + prop.getProperty("d_wccd_comments") + "]::\n" +
                                   "CUSTOM_METADATA=[" + prop.getProperty("d_wccd_custom_metadata") + "]::\n" +
                                   "JOB_ID=[" + jobId + "]::\n" +
                                   "OUTPUT_ID=[" + outputId + "]::\n" +
                                   "DELIVERY_ID=[" + deliveryId + "]");
        //UPDATE TABLE STATUS
        if(deliveryId != null && deliveryId.length() > 0)
        {
            msg = TableHandler.createDiagnosticMessage("DELIVERING_TO_WCC_SERVER");
            // The delivery ID must be numeric when present. A parse failure here ends in the outer
            // catch.
            handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
        }  
        // The extraction closes the original file stream. The extracted HTML file, when the zip
        // held one, is delivered rather than the zip file itself.
        if (bZippedHTML)
        {
          String htmlFileName = extractHtmlFromZipFile(tmpdir, in);
          in = null;
          if (htmlFileName != null)
            pFilename = htmlFileName;
        }
        
        // get the server properties
        Hashtable serverProps = DeliveryConfigLoader.getConfig()
                .getServerProperties(prop.getProperty("d_wccd_server"), "wcc");
        /* Set Title and Filename default value */
        if (prop.getProperty("layout_name") == null && // check if the layout_name is not obtained from the scheduled job
            prop.getProperty("TEMPLATE") != null &&    // check if the TEMPLATE property is present
            !prop.getProperty("TEMPLATE").isEmpty() ) { // check if the template name is not null/empty
          // we want to use the same template used to process the report unless explicitly set.
          prop.setProperty("layout_name", prop.getProperty("TEMPLATE")); 
        }
        
        // An explicit title always wins. Otherwise the title falls back first to layout_name,
        // which was taken from TEMPLATE above when the job gave none. After that it falls back to
        // the report name derived from the report URL. If none of these exists, the title stays
        // empty.
        if( prop.getProperty("d_wccd_title") == null ||
            prop.getProperty("d_wccd_title").length() <= 0 )
        {
            if( prop.getProperty("layout_name") != null && 
                !prop.getProperty("layout_name").isEmpty() ) {
                 prop.setProperty( "d_wccd_title", prop.getProperty("layout_name") );
            }
            else if(reportUrl != null && !reportUrl.isEmpty()){
                String reportName = DeliveryUtil.getReportName(reportUrl);
                if(reportName != null && !reportName.isEmpty()){
                    prop.setProperty("d_wccd_title", reportName);
                }
            }                
        }
        
        if( prop.getProperty("d_wccd_filename") == null || 
            prop.getProperty("d_wccd_filename").length() <= 0 )
        {   
            
            // The default file name is OUTPUT_NAME, then ".", then doc_content_type: "Sales" and
            // "pdf" give "Sales.pdf". When the server has a gpg filter, an encryption suffix is
            // added. It is ".asc" when the command contains " -a " or " --armor " with a space on
            // both sides, and ".pgp" otherwise. ".zip" goes before that suffix when the output is
            // compressed, giving "Sales.pdf.zip.asc".
            String fileName = prop.getProperty("OUTPUT_NAME") + "." + 
                         prop.getProperty("doc_content_type");
            
            String filterCommand = (String)serverProps.get ("FILTER:String");
            if ( filterCommand != null && filterCommand.startsWith("gpg") ) {
                
                String pgpExt = ".pgp";
                if(filterCommand.contains(" -a ") || filterCommand.contains(" --armor "))
                    pgpExt = ".asc";
                
                fileName = fileName + (prop.getProperty("compress_delivery_output", "false").equals("true") &&
                        !DocumentFormat.PDFZ.getFormat().equals(doc_content_type) ? 
                            ".zip" + pgpExt : pgpExt);
            }
            
            prop.setProperty( "d_wccd_filename", fileName);
        }
        
        // Compressing the output starts here
        if (prop.getProperty("compress_delivery_output", "false").equals("true") && 
                !DocumentFormat.PDFZ.getFormat().equals(doc_content_type)) // no need to zip
        {
            // Compression runs only when compress_delivery_output is exactly "true" and the
            // content type is not already the PDFZ format. After it, the file path, output name,
            // extension and content type all describe the zip, so deliverToWCC below sends the zip
            // instead of the original document.
            File file = new File(pFilename);  
            
            // Create the zip filename
            String zipFilename = DeliveryChannel.createZipFilename(prop);
            // The zip is written next to the original by swapping the file name inside the path.
            // For example, "/tmp/out/123.pdf" with zip name "123.zip" gives "/tmp/out/123.zip".
            String zipFilePath = pFilename.replace(file.getName(), zipFilename);
            
            ProcessorUtil.logStatement("WCCProcessor.deliver", "[Compressing output]", "zipFilename = [" + zipFilename + "]");
            
            // Compress the file
            DeliveryChannel.createZipFromOutput(zipFilePath, file, outputName+pDocFileExtension);
            
            String filename = prop.getProperty("d_wccd_filename");
            // ".zip" is added unless the name already contains ".zip" anywhere, ignoring case. So
            // "report.pdf" becomes "report.pdf.zip" and "Report.ZIP" is kept.
            if(filename.toLowerCase().indexOf(".zip") == -1)
            {
                filename = filename + ".zip";
            }            
            
            prop.setProperty("d_wccd_filename", filename);
            pFilename = zipFilePath;            
            outputName = zipFilename;
            pDocFileExtension = "";
            pContentType = DocumentFormat.PDFZ.getHTTPContentType();
        }
        // Compressing the output ends here
        
        // add prop values to dprop
        dprop.putAll(prop);
        
        // dprop received all job properties just above, after the title and file name defaults
        // were written into prop, so the service sees the final values. Job properties with the
        // same keys replace the temp dir and SMTP entries set earlier.
        st = dservice.deliverToWCC(pFilename,
                                        outputName+pDocFileExtension,
                                        pContentType,
                                        prop.getProperty("d_wccd_server"),
                                        prop.getProperty("d_wccd_security_group"),
                                        prop.getProperty("d_wccd_author"),                          
                                        prop.getProperty("d_wccd_account"),
                                        prop.getProperty("d_wccd_title"),
                                        prop.getProperty("d_wccd_filename"),                          
                                        prop.getProperty("d_wccd_folder_path"),
                                        prop.getProperty("d_wccd_comments"),
                                        prop.getProperty("d_wccd_contentid"),                          
                                        prop.getProperty("d_wccd_custom_metadata"),
                                        (String) serverProps.get ("URI:String"),                          
                                        (String) serverProps.get ("USERNAME:String"),
                                        (String) serverProps.get ("PASSWORD:String"),                                                    
                                        dprop);
      msg = "[WCCProcessor]Delivery to WebCenter Content completed";

      // Codes 0 and 1 are successes. Code 14 means still in process, and it also ends the
      // monitoring event normally. Any other code is a failure and aborts the event with the
      // service message.
      if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL) 	// success
      { 
          if(event != null)
          {
            event.stop(eventToken);
          }
          
          status = DeliveryProcessor.Status.SUCCESS_DELIVERY;
          msg += " successfully." + st.getMessage();
      }
      else if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) 	//warning
      {
          if(event != null)
          {
            event.stop(eventToken);
          }
          
          status = DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING;
          msg += " with warning. " + st.getMessage();
      }else if (st.getStatus() == DeliveryService.STATUS_SERVER_IN_PROCESS) 	//in process
      {
          if(event != null)
          {
            event.stop(eventToken);
          }                  
          status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
          msg += ", with IN PROCESS" + " status. " +  st.getMessage();
      }
      else 
      { //failure
          if(event != null)
          {
            event.abort(eventToken, st.getMessage());
          }
          status = DeliveryProcessor.Status.FAILED_DELIVERY;
          msg += " with failure. " + st.getMessage();
      }

       ProcessorUtil.logStatement("WCCProcessor.deliver",
                                   msg + "\n" + 
                                   "FILE_NAME=[" + outputName + pDocFileExtension + "]::\n" +
                                   "SERVER=[" + prop.getProperty("d_wccd_server") + "]::\n" +
                                   "PROFILE=[" + prop.getProperty("d_wccd_profile") + "]::\n" +
                                   "CONTENT_TYPE=[" + prop.getProperty("d_wccd_content_type") + "]::\n" +
                                   "SECURITY_GROUP=[" + prop.getProperty("d_wccd_security_group") + "]::\n" +
                                   "ACCOUNT=[" + prop.getProperty("d_wccd_account") + "]::\n" +
                                   "USER_NAME=[" + prop.getProperty("d_wccd_user") + "]::\n" +
                                   "PASSWORD=[********]::\n" +
                                   "JOB_ID=[" + jobId + "]::\n" +
                                   "OUTPUT_ID=[" + outputId + "]::\n" +
                                   "DELIVERY_ID=[" + deliveryId + "]");
       // The cast requires deliverToWCC to return a WCCDeliveryStatusImpl. Any other status type
       // would end in the outer catch as a ProcessingException.
       WCCDeliveryStatusImpl wccSt = (WCCDeliveryStatusImpl)st;  
       String contentId = wccSt.getUCMContentID();
       // The content ID and document URL are written back into prop, so the caller's property set
       // carries them after delivery.
       if( contentId != null && !contentId.isEmpty() ) {
           prop.setProperty( "d_wccd_contentid", contentId );
       }
       String docUrl = wccSt.getUCMDocUrl();
       if( docUrl != null && !docUrl.isEmpty() ) {
           prop.setProperty( "d_wccd_docurl", docUrl );
       }
       
      // The status row is updated for every outcome, failure included, but only when a delivery ID
      // was supplied.
      if(deliveryId != null && deliveryId.length() > 0)
      {
            msg = TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg);
            //TO UPDATE BOTH STATUS AND STATUS DETAILS
            handler.updateDeliveryStatus(prop, '0', msg);
            
      }
      ProcessorUtil.logProcedure("WCCProcessor.deliver", "end");
      status.setMessage(msg);
  
      return status;
      }
      catch (DeliveryException e) {
        // Only a DeliveryException aborts the monitoring event here. Any other exception is
        // wrapped by the outer catch without calling abort.
        if (event != null) {
          event.abort(eventToken, e);
        }
        String err = "WCC delivery failed with DeliveryException::" + e.getMessage() 
                     + "::" + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
    }
    catch (Exception e) {
      String err = "WCC delivery failed with Exception::" + e.getMessage() + "::"
        + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    }
    finally {
      try {
        // For zipped HTML in is null here; the extraction has already closed the file stream.
        if (in != null) in.close();
      }
      catch (Exception e) {
        ProcessorUtil.logException("WCCProcessor.deliver",
                                   "Error closing file inputstream::" +
                                   e.getMessage() + "::" +
                                   ProcessorUtil.getStackTrace(e));
      }
      in = null;
    }
}
   /**
    * Unpacks a zipped HTML output. The first entry whose name ends in ".html" (case-sensitive)
    * goes to temporary storage and its path is returned. Every other entry is written under
    * pCurrentDir. Returns null when is is null or the zip holds no HTML entry. Both is and the zip
    * stream are closed before returning.
    */
   private String extractHtmlFromZipFile(String pCurrentDir, InputStream is)
        throws IOException
      {
        /*
         * Entries that already exist on the file system are not
         * overwritten.
         */
         
        String htmlFileName = null;
        ZipInputStream zis = null;
        BufferedOutputStream os = null;
        ZipEntry zipEntry = null;
        File f = null;
        
        if (is == null)
        {
          return null;            
        }
          try
          {
            zis = new ZipInputStream(is);
        
            String curFileName = null;
            // Extract each entry, and save it if it doesn't exist already
            // on the device.
            while (( zipEntry = zis.getNextEntry()) != null )
            {
              curFileName = zipEntry.getName();
              
              // Check if it's an html file, & if it is, save it to a temporary file
              if( htmlFileName == null && curFileName.endsWith(".html") )
              {
                f = TemporaryStorage.getFile(zis);
                htmlFileName = f.getAbsolutePath();
              }
              else // Save each file to be later retrieved by browser
              {
                f = resolveEntryFile(pCurrentDir, curFileName);
              }
     
              // An existing file is kept as it is. closeEntry below then skips the entry data that
              // was not read.
              if( !f.exists() )  // it doesn't exist on file system already
              {
        
                // write it there 
                os = new BufferedOutputStream(new FileOutputStream(f));
                DeliveryUtil.readWrite(zis,os);
                os.close();
              }
              zis.closeEntry();
            }
          }
          finally
          {
            if (is != null) 
              is.close();
            if (zis != null)
              zis.close();
          }
          return htmlFileName;  
      }

   /**
    * Resolves a zip entry name against pCurrentDir and returns the file only if its canonical path
    * stays inside that directory. A name such as "../x.gif", or an absolute path that resolves
    * elsewhere, throws IOException, which ends the whole extraction.
    */
   private static File resolveEntryFile(String pCurrentDir, String entryName)
        throws IOException
   {
     // Both paths are canonicalised, so "..", "." and symbolic links are resolved before they are
     // compared.
     File baseDir = new File(pCurrentDir).getCanonicalFile();
     File entryFile = new File(baseDir, entryName).getCanonicalFile();
     String basePath = baseDir.getPath();
     if (!basePath.endsWith(File.separator))
       basePath = basePath + File.separator;
     // The separator appended above stops a sibling directory with a longer name from passing the
     // prefix test. With base "/tmp/xdo", an entry that resolves to "/tmp/xdo2/a.gif" fails
     // against "/tmp/xdo/", while "/tmp/xdo/img/a.gif" passes.
     if (!entryFile.getPath().startsWith(basePath))
       throw new IOException("Zip entry is outside of the target directory: " + entryName);
     return entryFile;
   }
   /**
    * Returns the delivery config stream, or null after logging when the resource is not found.
    */
   private static InputStream getDeliveryConfig() {
     ConfigProvider provider = GlobalContext.getConfigProvider();
     InputStream in = null;
     OutputStream out = null;
     try {
       in = provider.getDeliveryConfig();
     } catch (ResourceNotFoundException e) {
       Logger.log(e, 4);
     }
     return in;
   }

   private static XMLDocument getDocumentElement(InputStream in) throws XMLParseException,
     SAXException, IOException {

     DOMParser parser = new DOMParser();

     parser.parse(in);
     XMLDocument doc = parser.getDocument();
     return doc;
   }

   /*<deliveryConfig>
   *  <wccDeliveryConfig>
   *    <server name="d_wcc_server"><metadata-enabled>false</metadata-enabled></server>
   *    <server name="d_wcc_server2"><metadata-enabled>true</metadata-enabled></server>
   *    <server name="d_wcc_server3"><metadata-enabled>false</metadata-enabled></server>
   *  </wccDeliveryConfig>
   *</deliveryConfig>
   * 
   * End result updated for the WCC Metadata Chooser LOV
   * From the above XML, retrieve only servers with metadata
   * and return an array of metadata values to fill the LOV
   * Example: if d_wcc_server2 had metadata enabled then
   * getMetadataEnabledWccServers will return
   * 
   * {"d_wcc_server2"}
   * 
   * @return the names of the servers with metadata enabled
   */
  public static String []getMetadataEnabledWccServers() {
    InputStream in = getDeliveryConfig();

    ArrayList<String> list = new ArrayList<String>(0);
    try {

      XMLDocument doc = getDocumentElement(in);

      XPath xpath = XPathFactory.newInstance().newXPath();

      // local-name() makes the match work with or without a namespace prefix on the config
      // elements. A server element at any depth matches only if it has a direct metadata-enabled
      // child whose text is exactly "true". "TRUE" or " true " do not count.
      NodeList nodelist = (NodeList)xpath.compile("//*[local-name()='server' and node()[local-name()='metadata-enabled'][text()='true']]").evaluate(doc,
                                                                                                                                                 XPathConstants.NODESET);

      for (int i = 0; i < nodelist.getLength(); i++) {
        // Every matching server element must carry a name attribute, because its value is read
        // without a null check.
        list.add(nodelist.item(i).getAttributes().getNamedItem("name").getNodeValue());
      }
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (XPathExpressionException e) {
      Logger.log(e, 4);
    } catch (DOMException e) {
      Logger.log(e, 4);
    } catch (SAXException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    }
    // Parse and XPath errors are logged and end the scan, so the result is an empty or partial
    // array, never null.
    return list.toArray(new String[list.size()]);
  }
  
  /**
   * The file name is formatted against the current time before the job is stored. The property is
   * rewritten only when formatting changed the value, and blank names are left alone.
   */
  @Override
  public void finalPropertiesUpdateBeforeInsert(Properties jobProperties) {
    String wcc_filename_org = jobProperties.getProperty("d_wccd_filename");
    
    if (wcc_filename_org != null && wcc_filename_org.length() > 0) {
      String wcc_filename = StringUtil.format(wcc_filename_org, new Date());
      if (!wcc_filename.equals(wcc_filename_org))
        jobProperties.setProperty("d_wccd_filename", wcc_filename);
    }
  }  
}
