/*
 * Translates public web-service requests into calls on the report server session, the servlet
 * report repository and its context, the catalog, the delivery service and the scheduler, and
 * converts the results back into the public response types. Many operations only forward to the
 * shared implementation in publicReportSvcImpl and rethrow its exceptions as the matching
 * *_Exception carrying the message text; the others do their work here. A report run goes from
 * validation and permission checks through transformReportRequest, which turns request fields into
 * request attributes and parameters, to an output file returned as bytes or as a file id. The
 * definition methods merge server, servlet and template parameter data by list position. Delivery
 * reuses one marked stream across every requested channel, and the payroll download unpacks a
 * catalog report into the server temp directory, converts its templates to XSL and zips the
 * folder.
 */
package oracle.xdo.webservice.jrf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import javax.activation.DataHandler;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;
import java.util.Locale;
import java.util.Vector;
import oracle.xdo.XDOException;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import oracle.xdo.server.Item;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.impl.EmailDeliveryProperties;
import oracle.xdo.server.impl.FAXDeliveryProperties;
import oracle.xdo.server.impl.FTPDeliveryProperties;
import oracle.xdo.server.impl.LocalDeliveryProperties;
import oracle.xdo.server.impl.PrinterDeliveryProperties;
import oracle.xdo.server.impl.SchedulerImpl;
import oracle.xdo.server.impl.WebDAVDeliveryProperties;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.servlet.SystemProperties;
import java.util.Properties;
import oracle.xdo.server.SchedulerJobInfo;
import oracle.xdo.enterpriseScheduler.ess.EssRequestProcessor;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import oracle.xdo.common.util.SubTemplateParser;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.util.TemplateUtil;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;
import javax.security.auth.Subject;
import weblogic.security.principal.WLSUserImpl;

/**
 * Instances hold no per-request data in fields: besides the constant buffer size there are only a
 * WSUtil helper, the delegate and fixed status labels, so every call keeps its request state in
 * local variables and passes it between methods as arguments.
 */
public class PublicReportServiceImpl
{
  /**
   * Shared helper used for path checks and path conversion, report names, array conversion, the
   * delivery service, admin credentials and Date-to-XML conversion; the payroll methods create a
   * local TemplateUtil for template work instead.
   */
  private WSUtil util = new WSUtil();

  /**
   * Delegate for the operations that are not done in this class; its exceptions come from the
   * oracle.xdo.webservice.exception types, and each wrapper below rethrows them as the matching
   * *_Exception, usually with the message text only.
   */
  private oracle.xdo.webservice.PublicReportServiceImpl publicReportSvcImpl = new oracle.xdo.webservice.PublicReportServiceImpl();

  /**
   * Labels written by convertJobStatus and convertJobHistoryInfo; a server status code that
   * matches none of the six JobStatus constants leaves the label unset, so callers can receive a
   * null status.
   */
  private String  STATUS_COMPLETE = "Completed";
  private String  STATUS_ERROR     = "Error";
  private String  STATUS_RUNNING   = "Running";
  private String  STATUS_SCHEDULED = "Scheduled";
  private String  STATUS_SUSPENDED = "Suspended";
  private String  STATUS_UNKNOWN   = "Unknown";
  private static final int BUFFER_SIZE = 1024000;

  /**
   * Validates a user session.
   *
   * @param bipSessionToken
   *            a token that identifies a user session.
   * @return the server session for the token
   */
  public ServerSession validateSession(String bipSessionToken) throws AccessDeniedException_Exception
  { 
    ServerSession sess = null;
 
    // Only AccessDeniedException is translated, keeping just its message; whatever session the
    // delegate returns, null included, is handed back unchanged.
    try{
      sess = publicReportSvcImpl.validateSession(bipSessionToken);
    } catch(oracle.xdo.webservice.exception.AccessDeniedException ade) {
      throw new AccessDeniedException_Exception(ade.getMessage());
    }
    
    return sess;
  }


  /**
   * Clears the given user session.
   *
   * @param sess
   *            the server session to clear
   */
  public boolean clearSession(ServerSession sess)
  {
    // The delegate's result is returned as is, with no exception translation around the call.
    return publicReportSvcImpl.clearSession(sess);
  }

  
  /**
   * Runs a report online and returns its output, either as bytes or as a
   * file id.
   *
   * @param sess
   *            the server session of the user
   * @param bipReportRequest
   *            the request describing the report to run
   * @param props
   *            runtime properties for the report, may be null
   */
  public ReportResponse generateReport(ServerSession sess, ReportRequest bipReportRequest, java.util.Properties props)  throws OperationFailedException_Exception,
                                                                                                                InvalidParametersException_Exception 
  {
    // Validation runs in a fixed order before any file is opened: null request, empty path, path
    // format, optional output path, permission, then the location of a dynamic data file. Each
    // failure throws before the try block, so the finally cleanup never runs for them and no
    // temporary files exist yet.
    Logger.log("PublicReportService::generateReport BEGIN", 1);
    // Start time for the elapsed-time log written just before returning; a call that ends in an
    // exception writes no elapsed time.
    Long startTm = System.currentTimeMillis();
    // Marks failure paths that must also remove the output file and the flattened XML in the
    // finally block; it is set by the ReportException, ServerException and IOException handlers
    // and by the data-file memory-guard failure.
    boolean exception = false;

    if (bipReportRequest == null) {
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
    }

    // The path is checked but not passed through convertReportAbsPath here, so exactly this string
    // is used for the permission check, the server lookup and the servlet lookup below.
    String reportAbsPath = bipReportRequest.getReportAbsolutePath();

    if (reportAbsPath == null || reportAbsPath.equals(""))
    {
      Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");
    }
    
    // Check for reportAbsPath
    if(!util.isValidReportAbsPath(reportAbsPath)){
      Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath [" + reportAbsPath + "]", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to Invalid Report Absolute Path [" + reportAbsPath + "]");
    }

    Logger.log("ReportAbsPath = "+reportAbsPath, 1);

    // The output path is optional; only when it is non-empty must it pass both the output-path
    // check and the file-name check, and either failure is reported as
    // InvalidParametersException_Exception with the path in the message.
    if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().equals("")){
        if (!util.isValidReportOutputPath(bipReportRequest.getReportOutputPath())) {
          Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as [" +bipReportRequest.getReportOutputPath()+"]");
        }
        // check for pattern ^[A-Za-z]:// in the filename
        if (!util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath())) {
          Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as [" +bipReportRequest.getReportOutputPath()+ "] "
                + "which contains ^[A-Za-z]:// pattern", 5);
        
            throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as [" +bipReportRequest.getReportOutputPath()
                                                            + "] which contains ^[A-Za-z]:// pattern");
        }
    }
    
    // The current user is read once and reused for the permission check, the error messages and
    // the FUSION preference lookup further down; user.getName() is called on it when permission is
    // missing.
    XDOPrincipal user = (XDOPrincipal)(GlobalUser.get());
    boolean hasPermission = false;
    
    // Any exception from the permission check is logged and leaves hasPermission false, so a check
    // that cannot run refuses the request in the same way as a plain denial.
    try {
      hasPermission = SecurityHandler.getHandler().checkPermission(user, reportAbsPath, Privilege.RUN_REPORT_ONLINE);
    } catch (Exception e) {
      Logger.log(e, 5);
    }
    
    if (!hasPermission) {
      Logger.log("PublicReportService::generateReport failed: user: "+user.getName() + " does not have permission to run the report: " + reportAbsPath,
                   5);
      throw new OperationFailedException_Exception("PublicReportService::generateReport failed: user: "+user.getName() + " does not have permission to run the report: " + reportAbsPath);
    }

    // Every stream and temporary file is declared before the try so the finally block can close
    // whichever were opened; the close helpers are called for all of them, including the ones a
    // given path through the method never opens.
    InputStream reportDataStream = null;

    // The raw data string is the first choice among the possible data inputs; the selection order
    // is applied after the output file is opened.
    String reportRawData = bipReportRequest.getReportRawData();
    String reportDataFile = null;
    
    // Temporary data source support
    boolean isTemporaryDataSource = false;
    // Records whether a temporary data source was opened directly from the shared temp directory;
    // the finally block uses it to delete that file through StorageManager, or to release the name
    // through TemporaryStorage otherwise.
    boolean found = false;
    // Shared temp directory that bounds every dynamic data file path, here and in
    // deliveryDocument.
    String s_tempDir = StorageManager.getSharedTempDirectory();
    // Only a file data source supplies a path here; a JDBC data source is turned into request
    // attributes later by transformReportRequest and needs no file handling.
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    
    if (dataSource != null && dataSource.getFileDataSource() != null) {
      if (dataSource.getFileDataSource().getDynamicDataSourcePath() != null &&
              !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
          reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
      // The temporary flag decides how the path is read: relative to the shared temp directory
      // when true, as the full given path when false.
      isTemporaryDataSource = (dataSource.getFileDataSource().isTemporaryDataSource());
    }
    // Both kinds of path must resolve inside the shared temp directory. With temp dir /shared/tmp,
    // a temporary path "a/d.xml" becomes /shared/tmp/a/d.xml and passes, while "../d.xml" resolves
    // to /shared/d.xml and fails; a non-temporary path must itself name a file under /shared/tmp.
    if (reportDataFile != null && !isInsideDirectory(new File(s_tempDir + File.separator),
          isTemporaryDataSource ? new File(s_tempDir + File.separator + reportDataFile) : new File(reportDataFile))) {
      Logger.log("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]");
    }
    
    // The response is filled in steps below: content type first, then bytes or a file id, then the
    // eText metadata list.
    ReportResponse reportResp = new ReportResponse();

    Report report = null;
    FileOutputStream os = null;
    InputStream is = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    FileOutputStream fout = null;
    ByteArrayInputStream stream = null;
    ByteArrayInputStream Bis1 = null;
    FileInputStream fstream = null;
    FileInputStream dbfstream  = null;
    FileInputStream chunkfstream  = null;
    ByteArrayOutputStream baout = null;
    ByteArrayInputStream flat_is = null;
    FileOutputStream flattenOutput = null;
    File tempFlattenFile = null;
    FileOutputStream tempOutStream = null;
    File tempFile = null;
    File dhTempFile = null;
    FileInputStream tempInputStream = null;
    String rfileName = null;

    try
    {
      // Server-side report object: it supplies the default output format and the run methods; a
      // ReportException here is mapped by the handler at the end of the try.
      report = sess.getReport(reportAbsPath);
      String format = report.getDefaultOutputFormat();

      if (Logger.isDebugMode()) {
          Logger.log("Default Report OutputFormat = " + format, 1);
      }

      // Servlet-side report for the same path, used for its ReportContext: template lookup, format
      // validation and the template parameter parsing inside transformReportRequest.
      oracle.xdo.servlet.Report report_1 = null;
      try {
        report_1 = ReportRepository.getReport(reportAbsPath);
      }catch (CreateException ce) {
        Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] Failure", ce);
        throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] Failure: Due to " + ce);
      }
      
      // Format precedence: an explicit request format wins, else the named template's default,
      // else the report default. For example, with no format and template "T1" whose default is
      // "excel", format becomes "excel" and is written back to the request.
      if(bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals("")) {
        format = bipReportRequest.getAttributeFormat();
      }else if(bipReportRequest.getAttributeTemplate()!=null && !bipReportRequest.getAttributeTemplate().equals("")){
        ReportContext ctx = report_1.getReportContext();
        LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
        if (layout_template != null) {
            format = layout_template.getDefaultFormat();
            // Writing the format back makes transformReportRequest set the _xf attribute, so the
            // run uses the same format that is validated below.
            bipReportRequest.setAttributeFormat(format);
        Logger.log("Use Template's default outputFormat = " + format +", for template [" + bipReportRequest.getAttributeTemplate()+"]", 1);
        }
      }

      if (DocumentFormat.PDF.getHTTPContentType().equalsIgnoreCase(format)) {
        // A format given as the PDF content type is mapped to the PDF format
        format = DocumentFormat.PDF.getFormat();
        bipReportRequest.setAttributeFormat(format);
      }
      
      // The format is checked against the context and the requested template, which may be null or
      // empty; an unsupported format fails before any output file is created.
      ReportContext ctx = report_1.getReportContext();
      if(!util.isValidReportFormat(ctx,bipReportRequest.getAttributeTemplate() , format )){
        Logger.log("PublicReportService::generateReport failed: due to File type not supported: "+format, 5);
        throw new OperationFailedException_Exception("PublicReportService::generateReport failed: due to File type not supported: " + format);
      }
      
      // Builds the internal request; this may also add template parameter definitions to the
      // servlet report's context, and it throws for an unsupported dynamic JDBC driver type.
      oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report, props, report_1);
      
      // Add runtime properties
      if (props != null) {
        // The caller's runtime properties are attached as given first; if usable XDO or preference
        // properties are found below, this attribute is replaced by the merged set.
        try {
          reportRequest.setAttribute("report_runtime_property", props);
          ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", " Adding runtime properties");
        } catch (Exception e) {
          ProcessorUtil.logException("PublicReportServiceImpl.generateReport", "Error population Properties key value");
        }
      }
      
      // Retrieve the xdo property list, create a properties object with it,
      // and then pass it to the ReportRequest to be set into the attribute
      // so the templatebuilder or xslt engine can retrieve it.
      
      MetaDataList metaDt_lst = bipReportRequest.getXDOPropertyList();
      // Entries with a null or empty name or value are skipped, a later entry with the same name
      // overwrites an earlier one, and xdoProps stays null when no entry is usable.
      List<MetaData> metaDts = (metaDt_lst !=null) ? metaDt_lst.getMetaDataList():null ;
      java.util.Properties xdoProps = null;
      for (int i = 0; metaDts != null && i < metaDts.size(); i++) {
          MetaData metaDt = metaDts.get(i);
          if (metaDt == null || metaDt.getMetaDataName() == null ||  metaDt.getMetaDataName().equals("")
                  || metaDt.getMetaDataValue() == null || metaDt.getMetaDataValue().equals(""))
             continue;
          if (xdoProps == null) {
              xdoProps = new java.util.Properties();
          }
          xdoProps.setProperty(metaDt.getMetaDataName(),  metaDt.getMetaDataValue());
      }       
       
      ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", "XDO Properties = [" + xdoProps +"]");
      // If the security model is FUSION, runtime properties not supplied in the
      // XDO property list are taken from the user's Fusion preferences.
      SecurityHandler handler = SecurityHandler.getHandler();
      // Preference defaults are considered only when a handler exists and its model is exactly
      // "FUSION"; for other models only the request and runtime properties apply.
      if (handler !=null && handler.getSecurityModel().equals("FUSION"))
      {
        // The original user name, not getName(), is the key used for the preference lookup.
        String username = user.getOriginalName();
        HashMap<String, String> FAPrefs = FusionSecurityHandler.getFAPrefsForWS(username);
        if(FAPrefs != null) {
          if (xdoProps == null) {
            xdoProps = new java.util.Properties();
          }
          // Each preference only fills a key the caller did not set, and values are wrapped in
          // single quotes as XSLT string literals, so a DATE_FORMAT of dd-MM-yyyy becomes
          // 'dd-MM-yyyy'.
          if (xdoProps.getProperty("xslt._XDODEFDATE") == null) {
             xdoProps.setProperty("xslt._XDODEFDATE", "'"+FAPrefs.get("DATE_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFTIME") == null) {
            xdoProps.setProperty("xslt._XDODEFTIME", "'"+FAPrefs.get("TIME_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFNUM") == null) {
            xdoProps.setProperty("xslt._XDODEFNUM", "'"+FAPrefs.get("NUMBER_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDONFSEPARATORS") == null) {
            // The two separators are concatenated into one literal: a decimal "." and a grouping
            // "," give '.,'.
            xdoProps.setProperty("xslt._XDONFSEPARATORS", "'"+FAPrefs.get("DECIMAL_SEPARATOR")+ FAPrefs.get("GROUPING_SEPARATOR")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFCC") == null) {
            xdoProps.setProperty("xslt._XDODEFCC", "'"+FAPrefs.get("CURRENCY")+"'");
          }
        }
      }

      // Merge rule: XDO and preference values win, and runtime properties only add keys that are
      // still missing. With xdoProps {a=1} and props {a=2, b=3}, the attribute ends up as {a=1,
      // b=3}.
      if (xdoProps != null) {
        if (props != null) {
          for (Object key : props.keySet()) {
            if (!xdoProps.containsKey(key)) {
              xdoProps.put(key, props.get(key));
            }
          }
        }
        try {
          reportRequest.setAttribute("report_runtime_property", xdoProps);
          ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", " Adding runtime properties");
        } catch (Exception e) {
          ProcessorUtil.logException("PublicReportServiceImpl.generateReport", "Error population Properties key value");
        }
      }
      // Picks where the output is written. A chunk size of -1 with no output path writes to a
      // TemporaryStorage file and returns bytes; a given output path is written directly;
      // otherwise the file goes under WS_SCHEDULE_DOCUMENT_DIR in the shared temp directory and
      // fileId keeps its relative name for chunked download.
      String fileId = null;
      if(bipReportRequest.getSizeOfDataChunkDownload()==-1
         && (bipReportRequest.getReportOutputPath() == null || bipReportRequest.getReportOutputPath().isEmpty()))
      {
          rfileName=TemporaryStorage.getFile().getAbsolutePath();   
      } 
      else 
      {
          //chunking support - if output path is given then it uses the output path else assigns a temp file
          if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().isEmpty()) 
          {
              rfileName = bipReportRequest.getReportOutputPath();
          } else 
          {
              File file  = StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR,true);
              // fileId is relative to the shared temp directory, the document directory name plus
              // the file name, and only becomes the response file id in the chunked branch.
              fileId = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator + file.getName();
              rfileName = s_tempDir + File.separator + fileId;
          }
      }
      // The output file is opened before any data is read, so it exists even if the run fails; the
      // finally block releases it only when the exception flag is set.
      os = new FileOutputStream(rfileName);
      // Data input order: raw data string, then the attached DataHandler, then the dynamic data
      // file, and finally no data at all, where the report is run with only the request and output
      // stream.
      DataHandler reportDH = bipReportRequest.getReportData();
      if (reportDH != null) {
        reportDataStream = reportDH.getInputStream();
      }
      // The attachment, if any, is copied into this temporary file and read back from it; the file
      // is created even without an attachment and is released in the finally block in every case.
      dhTempFile = TemporaryStorage.getFile();
      tempOutStream = new FileOutputStream(dhTempFile);
      if (reportDataStream != null)
        IOUtil.readWrite(reportDataStream, tempOutStream);
      // The report data is buffered in a temporary file
      tempInputStream = new FileInputStream(dhTempFile);

      // Report raw data given as a string
      if ((reportRawData != null) && !reportRawData.equals("") && (reportRawData.getBytes("UTF-8")!= null)) {
         // The UTF-8 byte length is checked by the memory guard before running, so data over the
         // online limit is refused without a run; a three-character ASCII string counts as 3
         // bytes, while each non-ASCII character counts as two or more.
         try {
         byte data[] = reportRawData.getBytes("UTF-8");
         MemoryGuard.getMemoryGuard().canProcessOnline(data.length);
         Bis1 = new ByteArrayInputStream(data);
         report.run(reportRequest,Bis1,os);
         } catch(XDOMemoryGuardException e) {
          Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.\n[ERROR:"+ e.getMessage() +"]", 5);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.");
        } 
      }
      else if (reportDataStream != null)
      {
        // The attachment is read from the temporary copy made above, not from the DataHandler
        // stream itself.
        report.run(reportRequest, tempInputStream, os);
      }
      else if (reportDataFile != null && !reportDataFile.equals(""))
      {
        // A temporary data file is read directly when it sits inside the shared temp directory and
        // is readable; otherwise it is requested from TemporaryStorage under the same name.
        if (isTemporaryDataSource) {
          File f = new File(s_tempDir + File.separator + reportDataFile);        

          if (isInsideDirectory(new File(s_tempDir + File.separator), f) && f.exists() && f.canRead()) {
            try {
              is = new FileInputStream(f);
              found = true;
            } catch (FileNotFoundException e) {
              found = false;
            }
          }
          if(!found) {                
            is = TemporaryStorage.getInputStream(reportDataFile);             
          }
        } else {
         is = new FileInputStream(reportDataFile);
        }
        
        // is can only be null here when TemporaryStorage returned no stream for the name; the
        // other branches either open a stream or throw.
        if (is == null)
        {
          Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile+"]", 5);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile+"]");
        }
        // The file size in bytes is what the memory guard checks, just as the byte length is for
        // raw data.
        long filesz = ((FileInputStream)is).getChannel().size();
        try {
        MemoryGuard.getMemoryGuard().canProcessOnline(filesz);
                  report.run(reportRequest, is, os);
        }catch(XDOMemoryGuardException e) 
        {
          exception = true;
          Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.\n[ERROR:"+ e.getMessage() +"]", 5);
          IOUtil.closeInputStream(is);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.");
        } 
      }
      else 
      {
        // No data was supplied in any form, so the run uses the overload without an input stream.
        report.run(reportRequest, os );
      }

      // Content type: a null format gives HTML; otherwise the format is looked up as given, then
      // lower-cased so "PDF" can still match "pdf", and "essdata" maps to XML. A format matching
      // none of these leaves the content type unset.
      DocumentFormat df  = null;      
      if (format == null){
        reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
      }else if ((df = DocumentFormat.get(format)) != null)
      {
        reportResp.setReportContentType(df.getHTTPContentType());
      }
      else  if ((df = DocumentFormat.get(format.toLowerCase())) != null)
      {
        reportResp.setReportContentType(df.getHTTPContentType());
      }else if ("essdata".equalsIgnoreCase(format)){
          reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
        }          
     
      // os is always non-null at this point, so the written output is always read back from
      // rfileName.
      if (os!=null) 
      {
        fstream = new FileInputStream(rfileName);
           
        // Flattening applies only to XML output with the flatten flag set; other formats, and XML
        // without the flag, go to the size-based branch below.
        if (DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()) 
        {
          
          XMLFlattener flatter = new XMLFlattener(fstream);
          tempFlattenFile = TemporaryStorage.getFile();
          flattenOutput = new FileOutputStream(tempFlattenFile);
          // With an output path, the flattened XML is copied over the report output and the path
          // becomes the file id; without one, the flattened temp file is returned as bytes and is
          // kept on success, since the returned DataHandler refers to it.
          if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().equals(""))
          {
            flatter.outputFlatXML(flattenOutput);
            IOUtil.closeOutputStream(flattenOutput);
            IOUtil.copyFile(tempFlattenFile, new File(bipReportRequest.getReportOutputPath()));
            reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
          }
          else 
          {
            flatter.outputFlatXML(flattenOutput);
            DataHandler dh = new DataHandler(new CustomFileDataSource(tempFlattenFile));
            reportResp.setReportBytes(dh);
          }
         } 
        else //Generate PDF/RTF/eText/eXcel/HTML etc.
        {
          // The size of the written output decides between the chunked return and the whole-file
          // return.
          long filesz = fstream.getChannel().size();
          // Chunked download
          if(bipReportRequest.getSizeOfDataChunkDownload()>=0 && (filesz > bipReportRequest.getSizeOfDataChunkDownload()))
          {
            // Chunking applies when a non-negative chunk size is smaller than the output. With
            // chunk size 1000 and a 2500-byte output, only the part copied by readWriteForChunk is
            // returned, plus fileId when no output path was given; with chunk size 3000 the whole
            // file is returned instead.
            if (bipReportRequest.getReportOutputPath() == null || bipReportRequest.getReportOutputPath().isEmpty())
            {
              reportResp.setReportFileID(fileId);
            }
            baout = new ByteArrayOutputStream();
            chunkfstream = new FileInputStream(rfileName);
          try
          {
              tempFile = TemporaryStorage.getFile();
              tempOutStream = new FileOutputStream(tempFile);
              IOUtil.readWriteForChunk(chunkfstream, tempOutStream, bipReportRequest.getSizeOfDataChunkDownload());
          }finally
          {
              // The response's DataHandler is set in a finally, before any exception from the
              // chunk copy continues to the IOException handler.
              DataHandler dh = new DataHandler(new CustomFileDataSource(tempFile));
              reportResp.setReportBytes(dh);
          }
          }else if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().equals(""))
          {
            // With an output path and no chunking, the caller gets only the path as file id and no
            // bytes.
            reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
          } else {
            // Default case: the whole output file is returned as a DataHandler over rfileName, and
            // the file is not removed on success because the response refers to it.
            DataHandler dh = new DataHandler(new CustomFileDataSource(new File(rfileName)));
            reportResp.setReportBytes(dh);
          }
        }
      }

      // eText sequence numbers are returned as metadata
      Hashtable seqNumbers = (Hashtable)reportRequest.getAttribute("_xdoetextseq");
      // Each eText sequence entry becomes one MetaData pair using the toString of key and value;
      // an absent or empty table sets the metadata list to null rather than to an empty list.
      if (seqNumbers != null && !seqNumbers.isEmpty()) {
          MetaDataList propslst = new MetaDataList();
          for (Enumeration keys = seqNumbers.keys(); keys.hasMoreElements() ;) {
              String key = keys.nextElement().toString();
              String value = seqNumbers.get(key).toString();
              if (Logger.isDebugMode()){
                  Logger.log("EFT test: key=" + key + " value=" + value, 1);
              }
              MetaData prop = new MetaData();
              prop.setMetaDataName(key);
              prop.setMetaDataValue(value);
              propslst.addMetaData(prop);
          }
          reportResp.setMetaDataList(propslst);
      } else {
          reportResp.setMetaDataList(null);
      }

    }
    catch (ReportException re)
    {  
      // Each handler sets the failure flag first so the finally block also releases the output
      // file, then wraps the cause's text in OperationFailedException_Exception.
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", re);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " +  re); 
    }
    catch (ServerException se)
    {  
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", se);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " + se);
    }
    catch (IOException ioe)
    {  
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", ioe);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " + ioe);
    }
    finally
    {
      // Cleanup runs on every exit: all streams are closed, the attachment copy is always
      // released, and the output and flattened files are released only after a failure.
      IOUtil.closeOutputStream(os);
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(fout);
      IOUtil.closeOutputStream(bos);
      IOUtil.closeInputStream(stream);
      IOUtil.closeInputStream(Bis1);
      IOUtil.closeOutputStream(baout);
      IOUtil.closeInputStream(fstream);
      IOUtil.closeInputStream(chunkfstream);
      IOUtil.closeInputStream(flat_is);
      IOUtil.closeOutputStream(tempOutStream);
      IOUtil.closeInputStream(tempInputStream);
      TemporaryStorage.close(dhTempFile);
      if(exception)
      {
        if(rfileName !=null)
        {
          File rFile = new File(rfileName);
          TemporaryStorage.close(rFile);
        }
        TemporaryStorage.close(tempFlattenFile);
      }
    if (flattenOutput!= null)
      {
        IOUtil.closeOutputStream(flattenOutput);
      }
      // Remove the temporary data source file
      if (isTemporaryDataSource && reportDataFile != null && !reportDataFile.equals("")) {
          // found is true only when the file was opened directly from the shared temp directory;
          // otherwise the TemporaryStorage name is released.
          if (found) {
              StorageManager.deleteFile(s_tempDir + File.separator + reportDataFile);
          } else {
            TemporaryStorage.close(reportDataFile);
          }
      }
    }

    Long endTm = System.currentTimeMillis();
    Long elapseTm = endTm - startTm;
    Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = "+elapseTm, 1);

    return reportResp;
  }

  /**
   * Canonical paths resolve ".." and links, and Path.startsWith compares whole name elements, so
   * /tmp/a/b is inside /tmp/a but /tmp/ab is not, and the base itself counts as inside. Any
   * IOException while resolving gives false, which every caller treats as a rejected path.
   */
  private static boolean isInsideDirectory(File baseDir, File file)
  {
    try {
      return file.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath());
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Transform the public ReportRequest into oracle.xdo.server.ReportRequest
   * @param sess oracle.xdo.server.ServerSession
   * @param bipReportRequest the public report request
   * @param report oracle.xdo.server.Report to read the template content from
   * @param props additional properties
   * @param servletReport oracle.xdo.servlet.Report to get default parameter and values
   * @return oracle.xdo.server.ReportRequest
   * @throws OperationFailedException_Exception
   */
  public oracle.xdo.server.ReportRequest transformReportRequest(ServerSession sess,
                                                                 ReportRequest bipReportRequest,
                                                                 Report       report,
                                                                 java.util.Properties props,
                                                                 oracle.xdo.servlet.Report servletReport)                                               
    throws OperationFailedException_Exception
  {
      
    // The path is used exactly as given in the public request, without conversion.
    String                reportAbsPath     = bipReportRequest.getReportAbsolutePath();
    // A null request from the session is reported as an operation failure before any attribute is
    // set.
    oracle.xdo.server.ReportRequest reportRequest =  sess.createReportRequest(reportAbsPath);
    
    if(reportRequest == null)
    {
      // failure
      Logger.log("PublicReportService::transformReportRequest Failure: Due "+
              "to unable to create ReportRequest for ["+
              reportAbsPath +"]", 5);
      throw new OperationFailedException_Exception("PublicReportService::transformReportRequest "+
                                       "Failure: Due to unable to create ReportRequest for ["+
                                       reportAbsPath +"]");
    }
    //
    // Attribute       Description
    // ---------       -----------
    // _xt             Template to be used to render the report
    // _xl             Locale
    // _xuil           UI Locale
    // _xtz            Time Zone
    // _xf             Output format
    // _xcal           Calendar Type
    // _cache          Used to turn off Caching (true or false)
    //


    if(bipReportRequest.getAttributeFormat() != null
       && !bipReportRequest.getAttributeFormat().equals("")
      )
    {
      // The format attribute is set only when non-empty; otherwise the report's own default format
      // applies.
      reportRequest.setAttribute("_xf",bipReportRequest.getAttributeFormat());
    }

    // Fetched here only so the report locale can be bound to the current user.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if(bipReportRequest.getAttributeLocale() != null
       && !bipReportRequest.getAttributeLocale().equals("")
      )
    {
      // Hyphens become underscores, so "en-US" becomes "en_US"; the report locale is also bound to
      // the current user through NLSUtils.
      String locale = bipReportRequest.getAttributeLocale().replaceAll("-","_");
      reportRequest.setAttribute("_xl",locale);
      NLSUtils.bindReportLocale(user, locale);
    }

    if(bipReportRequest.getAttributeUILocale() != null
       && !bipReportRequest.getAttributeUILocale().equals("")
      )
    {
      // The UI locale gets the same hyphen conversion but is stored as the object built by
      // NLSUtils.buildLocale rather than as a string.
      String uiLocale = bipReportRequest.getAttributeUILocale().replaceAll("-","_");
      reportRequest.setAttribute("_xuil",NLSUtils.buildLocale(uiLocale));
    }
    
    if(bipReportRequest.getAttributeTimezone() != null
    && !bipReportRequest.getAttributeTimezone().equals("")
   )
    {
        // The time zone and, below, the calendar are passed through unchanged when non-empty.
        reportRequest.setAttribute("_xtz",bipReportRequest.getAttributeTimezone());
    }

    if(bipReportRequest.getAttributeCalendar() != null
    && !bipReportRequest.getAttributeCalendar().equals("")
   )
    {
        reportRequest.setAttribute("_xcal",bipReportRequest.getAttributeCalendar());
    }
    
    //byPassCache true means do not use cache
    Logger.log("********** By Pass DocumentCache is "+bipReportRequest.isByPassCache(), 1);
    // The cache attribute is always set: "false" when the caller asks to bypass the cache, "true"
    // otherwise.
    if(bipReportRequest.isByPassCache())
    {
        Logger.log("PublicReportService::set Report Request Cache flag to false", 1);
        reportRequest.setAttribute("_cache","false");
    }
    else
    {
        reportRequest.setAttribute("_cache","true");
    }
    
    String templateId = null;
    if(bipReportRequest.getAttributeTemplate() != null
    && !bipReportRequest.getAttributeTemplate().equals("")
   )
    {
        reportRequest.setAttribute("_xt",bipReportRequest.getAttributeTemplate());
        // Remembered for the template parameter parsing below; when empty there, the context's
        // default template is used instead.
        templateId = bipReportRequest.getAttributeTemplate();
    }

    //Dynamic data source setting
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    // A file data source takes precedence when both are present; the JDBC branch runs only when no
    // file source is set.
    if(dataSource != null)
    {
        if(dataSource.getFileDataSource()!=null)
        {
            // The type is set to "file" even without a path; the path attribute is added only when
            // non-empty.
            reportRequest.setAttribute("dyn_type", "file");
            if(dataSource.getFileDataSource().getDynamicDataSourcePath()!=null
               && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
            {
                reportRequest.setAttribute("dyn_data_path", dataSource.getFileDataSource().getDynamicDataSourcePath());
            }
        }
        else if(dataSource.getJDBCDataSource() != null)
        {
            // The driver type is compared ignoring case: "jdbc" copies driver class, URL, user,
            // password and data source name, while "jndi" copies only URL and data source name.
            // Each value is set only when non-empty.
            if("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
            {
                reportRequest.setAttribute("dyn_type", "jdbc");
                
                if(dataSource.getJDBCDataSource().getJDBCDriverClass()!=null
                   && !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass());
                }

                if(dataSource.getJDBCDataSource().getJDBCURL()!=null
                   && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                }

                if(dataSource.getJDBCDataSource().getJDBCUserName()!=null
                   && !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName());
                }

                if(dataSource.getJDBCDataSource().getJDBCPassword()!=null
                && !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
                }
                
                if(dataSource.getJDBCDataSource().getDataSourceName()!=null
                && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                {
                    reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName() );
                }
            }
            else if("jndi".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
            {
                reportRequest.setAttribute("dyn_type", "jndi");
                if(dataSource.getJDBCDataSource().getJDBCURL()!=null
                && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                }
                
                if(dataSource.getJDBCDataSource().getDataSourceName() !=null
                && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                {
                    reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName() );
                }
            }
            else
            {
                // Any other driver type, null included, fails the whole request; a driver type of
                // "odbc" throws here before any parameter is processed.
                Logger.log("JRFPublicReportServiceImpl::transformReportRequest Failure: "+
                                "Due to Dynamic DataSource's JDBCDriverType ["+dataSource.getJDBCDataSource().getJDBCDriverType() +"] is not supported, "+
                                "should be either ["+"jdbc"+"] or ["+"jndi"+"]", 5);

                throw new OperationFailedException_Exception("JRFPublicReportServiceImpl::transformReportRequest Failure: "+
                                "Due to Dynamic DataSource's JDBCDriverType ["+dataSource.getJDBCDataSource().getJDBCDriverType() +"] is not supported, "+
                                "should be either ["+"jdbc"+"] or ["+"jndi"+"]");
            }
        }
    }
    
    ArrayOfParamNameValue paramNmVls = bipReportRequest.getParameterNameValues();
    List<ParamNameValue> paramNmVals = (paramNmVls != null)?paramNmVls.getItem():null;

    int len = 0;
    boolean bTemplateParameter = false;

    // One parameter flagged as a template parameter is enough to switch the whole request to
    // template-parameter handling, both for the parsing below and for applying values at the end.
    if(paramNmVals !=null && !paramNmVals.isEmpty() )
    {
        len = paramNmVals.size();
        ParamNameValue paramNmVal = null;
        for(int i = 0;i < len;i ++)
        {
            paramNmVal = paramNmVals.get(i);
            
            if(paramNmVal.isTemplateParam())
            {
                bTemplateParameter = true;
                break;
            }
        }
    }
    
    // ctx stays null without a servlet report; the template branch below needs the servlet report,
    // so it is skipped in that case.
    ReportContext ctx = (servletReport != null) ? servletReport.getReportContext() : null;
    
    //Retrieve template parameters from template
    Hashtable template_params = null;
    if(bTemplateParameter
       && servletReport != null)
    {
        ParamNameValue[]  retParams = null;
        // With no template named, the context's default template is used; if there is none, no
        // template is read and template_params stays null.
        if(templateId == null || templateId.equals(""))
        {
            if(ctx != null)
            {
                if(ctx.getDefaultTemplate() != null)
                {
                    templateId = ctx.getDefaultTemplate().getName();
                }
            }
        }
        if(templateId != null && !templateId.equals(""))
        {
            // The template content is read for the request locale, converted with
            // ResourceServiceUtil.toLocale; without a locale, null is passed.
            Locale loc = null;
            if(bipReportRequest.getAttributeLocale() != null
               && !bipReportRequest.getAttributeLocale().equals(""))
            {
                loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
            }
            InputStream templateStream = report.getTemplateContent(templateId, loc);
            RTFProcessor processor = new RTFProcessor(templateStream);
            ParameterDefinition paramDefn = null;

            try{
                // The processor exposes three tables keyed by parameter name: default values, data
                // types and lists of values.
                template_params = processor.getUserParameters();
                Hashtable paramType = processor.getUserParameterType();
                Hashtable paramLOV = processor.getUserParameterLOV();

                if(template_params !=null && !template_params.isEmpty() )
                {
                   Enumeration keys = template_params.keys();
                   // retParams is filled in hashtable key order, one slot per template parameter,
                   // with i advanced at the end of each pass.
                   retParams = new ParamNameValue[template_params.size()];
                   int i = 0;
                   while(keys.hasMoreElements())
                   {
                      String paramName = keys.nextElement().toString();
                      retParams[i] =  new ParamNameValue();
                      retParams[i].setName(paramName);
                      retParams[i].setTemplateParam(true);

                      String defaultVal = null;

                      defaultVal = null;
                      if(template_params.containsKey(paramName))
                      {
                        defaultVal = (String)template_params.get(paramName);
                        // An empty default is stored as null on the ParamNameValue, while
                        // defaultVal keeps the empty string for the checks below.
                        retParams[i].setDefaultValue((defaultVal != null && !defaultVal.equals(""))?defaultVal:null);
                      }

                        String type = null;
                        if(paramType.containsKey(paramName))
                        {
                            type = (String) paramType.get(paramName);
                            retParams[i].setDataType(type);
                        }

                        String[] lov = null;
                        String defaultVals = "";

                        ReportParameterBoundValue bv = null;
                        // Three cases: no list-of-values entry, or a blank one, gives a hidden
                        // definition bound to the default or to null; a real list gives a select
                        // definition bound to all its values joined with commas.
                        if(paramLOV.containsKey(paramName))
                        {
                           lov = (String[])paramLOV.get(paramName);

                           // A list counts as blank when it is null, empty, or a single null or
                           // empty string such as {""}.
                           if((lov == null)
                               || (lov.length==0)
                               || ((lov.length == 1)
                               && (lov[0] == null
                               || lov[0].equals("")))
                             )
                           {
                               if(defaultVal != null && !defaultVal.equals(""))
                               {
                                   paramDefn = new HiddenParameterDefinition();
                                   paramDefn.setName(paramName);
                                   if(type != null){paramDefn.setDataType(type);}
                                   paramDefn.setVisible(false);
                                   bv = new ReportParameterBoundValue(paramName, defaultVal);
                               }
                               else
                               {
                                   paramDefn = new HiddenParameterDefinition();
                                   paramDefn.setName(paramName);
                                   if(type != null){paramDefn.setDataType(type);}
                                   paramDefn.setVisible(false);
                                   bv = new ReportParameterBoundValue(paramName,  null);
                               }

                           }
                           else
                           {
                               paramDefn = new SelectParameterDefinition();
                               paramDefn.setName(paramName);
                               paramDefn.setVisible(false);
                               ArrayOfString arrLovs = null;
                               Vector v = null;
                               // The loop repeats the blank test and joins values with commas, so
                               // {"A","B","C"} gives the bound value "A,B,C" and a vector holding
                               // the three values.
                               for(int j = 0;lov != null && j < lov.length
                               && ( lov.length != 1
                               || (lov[0]   != null
                               && !lov[0].equals("")) ) ;j ++)
                               {
                                  if(j == 0)
                                  {
                                      v = new Vector();
                                      arrLovs = new ArrayOfString();
                                  }
                                  else
                                  {
                                      defaultVals = defaultVals +",";
                                  }
                                  v.addElement(lov[j]);
                                  arrLovs.getItem().add(lov[j]);
                                  defaultVals = defaultVals + lov[j];
                                }
                                if(v!=null)
                                {
                                    ((SelectParameterDefinition)paramDefn).setValues(v);
                                    // The third argument true is passed only for this joined
                                    // multi-value case.
                                    bv = new ReportParameterBoundValue(paramName,  defaultVals, true);
                                }
                                else
                                {
                                    if((defaultVal != null && !defaultVal.equals("")))
                                    {
                                        v = new Vector();
                                        v.addElement(defaultVal);
                                        ((SelectParameterDefinition)paramDefn).setValues(v);
                                        bv = new ReportParameterBoundValue(paramName,  defaultVal);
                                    }
                                }
                                if(arrLovs!=null)
                                {
                                    retParams[i].setValues(arrLovs);
                                 }
                            }
                       }
                       else
                       {
                           if(defaultVal != null && !defaultVal.equals(""))
                           {
                               paramDefn = new HiddenParameterDefinition();
                               paramDefn.setName(paramName);
                               if(type != null){paramDefn.setDataType(type);}
                               paramDefn.setVisible(false);
                               bv = new ReportParameterBoundValue(paramName, defaultVal);
                           }
                           else
                           {
                               paramDefn = new HiddenParameterDefinition();
                               paramDefn.setName(paramName);
                               if(type != null){paramDefn.setDataType(type);}
                               paramDefn.setVisible(false);
                               bv = new ReportParameterBoundValue(paramName,  null);
                           }

                       }
                        // Definitions are added to the servlet report's context and bound there,
                        // so the change is made to that context object, not only to this request.
                        if(bv != null)
                        {
                           ctx.addParameterDefinition(paramDefn);
                           ctx.setBoundValue(paramName,  bv);
                        }
                        i++;
                    }
                }

            }
            catch(XDOException xdoe)
            {
                // Parse failures are logged and otherwise ignored; the request is still built,
                // with whatever template_params held before the failure.
                Logger.log("RTFProcessor Processing Failure:", xdoe);
                xdoe.printStackTrace();
            }
            catch(Exception ge)
            {
                Logger.log("RTFProcessor Processing Failure:", ge);
                ge.printStackTrace();
            }
            finally
            {
                // The template stream is closed whether or not parsing succeeded.
                IOUtil.closeInputStream(templateStream);
            }
        }
    }

    // Caller values are applied last. In template mode a parameter without values takes its
    // template default when that default is non-empty, and one with values uses them as given;
    // otherwise only parameters with values are set.
    if(paramNmVals!=null)
    {
        len = paramNmVals.size();
        String key = null;
        ParamNameValue paramNmVal = null;
        for(int i = 0;i < len;i ++)
        {
            paramNmVal = paramNmVals.get(i);
            key = paramNmVal.getName();
            List<String> items = null;
            String[] newStrs = null;

            if(paramNmVal.getValues() != null)
            {
                items = paramNmVal.getValues().getItem();
                // Values are copied into an array because setParameters takes a String array; an
                // empty list gives an empty array.
                newStrs = items.toArray(new String[items.size()]);
            }
            
            Logger.log("Set ReportRequest's parameters key["+
            i+"], "+key, 1);
            if(bTemplateParameter)
            {
                // For a template parameter "P" with no values and a template default "10", P is
                // set to "10"; with values {"5"} it is set to {"5"}.
                if(paramNmVal.getValues() == null
                && template_params != null
                )
                {
                    if(template_params.get(key) != null
                        && !template_params.get(key).equals(""))
                    reportRequest.setParameter(key, (String)template_params.get(key));
                }
                else
                {
                    if(newStrs != null)
                    {
                        reportRequest.setParameters(key, newStrs);
                    }
                }
            }
            else
            {
                if(newStrs != null)
                {
                  Logger.log("Non-template parameters values = " + newStrs, 1);
                  reportRequest.setParameters(key, newStrs);
                }
            }
          }
      }
    Logger.log("reportRequest = " + reportRequest, 1);
    // The returned request carries attributes and parameters; template parameter definitions live
    // in the servlet context instead.
    return reportRequest;
  }

    /**
     * Builds a ReportDefinition from three sources: the server Report, the servlet ReportContext
     * and the catalog entry. A null or empty path is rejected with
     * InvalidParametersException_Exception; every lookup failure becomes
     * OperationFailedException_Exception.
     */
    public ReportDefinition generateReportDefinition(ServerSession sess,
                                                            String reportAbsPath) throws
                               OperationFailedException_Exception,
                               InvalidParametersException_Exception {
        // Only a non-empty path reaches the lookups; the else branch at the end rejects null or
        // empty paths.
        if (reportAbsPath != null && !reportAbsPath.equals("")) {
            // The converted path is used for every later lookup and appears in every error
            // message.
            reportAbsPath =
                    util.convertReportAbsPath(reportAbsPath);

            oracle.xdo.server.Report report = null;
            try {
                report = sess.getReport(reportAbsPath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", re);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + re);
            }
            // The definition is filled from three sources in order: the server report for names,
            // formats and template IDs, the servlet context for texts, properties and UI types,
            // and the catalog for template locales.
            ReportDefinition reportDefn = new ReportDefinition();

            // Stays null when the report has no parameter names, so the definition carries no list
            // rather than an empty one.
            ArrayOfString arrParamNames = null;

            for (int i = 0;
                 report.getParameterNames() != null && i <
                 report.getParameterNames().length; i++) {
                if (arrParamNames == null) {
                    arrParamNames = new ArrayOfString();
                }
                arrParamNames.getItem().add(report.getParameterNames()[i]);
            }

            reportDefn.setParameterNames(arrParamNames);

            // Copied from the server report unchanged; either value can be null.
            reportDefn.setDefaultOutputFormat(report.getDefaultOutputFormat());
            reportDefn.setDefaultTemplateId(report.getDefaultTemplateId());
            // Same rule as the parameter names: null rather than empty when there are no template
            // IDs.
            ArrayOfString arrTemplateIds = null;
            for (int j = 0;
                 report.getTemplateIds() != null && j <
                 report.getTemplateIds().length; j++) {
                if (arrTemplateIds == null) {
                    arrTemplateIds = new ArrayOfString();
                }
                arrTemplateIds.getItem().add(report.getTemplateIds()[j]);
            }
            reportDefn.setTemplateIds(arrTemplateIds);
            oracle.xdo.servlet.Report servletReport = null;
            try {
                servletReport =
                        oracle.xdo.servlet.ReportRepository.getReport(reportAbsPath);
            } catch (CreateException ce) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", ce);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + ce);
            }
            oracle.xdo.servlet.ReportContext ctx =
                servletReport.getReportContext();
            // The current user is dereferenced for its UI locale property, which decides which
            // translation, if any, supplies the title and description.
            XDOPrincipal user = (XDOPrincipal) oracle.xdo.servlet.GlobalUser.get(); // Fetch Login User Info
            // Only a null UI locale falls back to the report locale. An empty UI locale is kept,
            // so no translation is looked up.
            String uiLocale =
                user.getProperty("USER_UI_LOCALE"); // User's UI locale, falling back to the report locale
            if (uiLocale == null) {
                uiLocale =
                        user.getProperty("USER_REPORT_LOCALE");
            }
            oracle.xdo.servlet.ReportTranslation translation = null;
            if (uiLocale != null && uiLocale.length() > 0) {
                translation =
                        ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
            }

            // The report name is derived from the converted path by WSUtil.
            reportDefn.setReportName(util.getReportName(reportAbsPath));

            // Title and description come from the translation only when one was found for the
            // user's locale. Otherwise the untranslated values from the report context are used.
            if (translation != null) {
                reportDefn.setReportDescription(translation.getTranslation("desc"));
                reportDefn.setReportDefnTitle(translation.getTranslation("title"));
            } else {
                reportDefn.setReportDescription(ctx.getDescription());
                reportDefn.setReportDefnTitle(ctx.getTitle());
            }

            // Type and data model URL come from the context whichever translation was used.
            reportDefn.setReportType(ctx.getType());
            reportDefn.setDataModelURL(ctx.getDataModelURL());

            // Catalog report resource, used to read the available locales of each template
            oracle.xdo.servlet.resources.catalog.Report catalogReport = null;
            // The whole catalog entry is loaded because the per-template locales below are read
            // from it.
            try {
                CatalogService service =
                    GlobalContext.getCatalogService();
                catalogReport =
                        (oracle.xdo.servlet.resources.catalog.Report)service.get(reportAbsPath,
                                                                                 Load.Entire);
            } catch (IOException ioe) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", ioe);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + ioe);
            } catch (Exception e) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", e);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + e);
            }
            LayoutTemplate layout =
                null; //To get Layout from TemplateIDs for reading formats
            ArrayOfTemplateFormatsLabelValues listOfTempLabelVals =
                null;
            // The template loop runs only when there are template IDs, so no formats list is set
            // otherwise.
            if (report.getTemplateIds() != null &&
                report.getTemplateIds().length > 0) {
                listOfTempLabelVals =
                        new ArrayOfTemplateFormatsLabelValues();
                for (int i = 0; i < report.getTemplateIds().length; i++) {
                    // Entries in the formats list follow the order of getTemplateIds().
                    layout = ctx.getTemplate(report.getTemplateIds()[i]);

                    // The template found for each ID also supplies the URL and type written below.
                    String[][] formats = layout.getFormats();
                    // A template without its own formats inherits the report-level output formats.
                    if (formats == null) {
                        formats = ctx.getOutputFormats();
                    }
                    TemplateFormatsLabelValues templLabelVals = null;
                    // When neither the template nor the report defines formats, a null entry is
                    // still added below, so positions keep matching the template IDs.
                    if (formats != null) {
                        templLabelVals =
                                new TemplateFormatsLabelValues();
                        ArrayOfTemplateFormatLabelValue arrVals =
                            new ArrayOfTemplateFormatLabelValue();
                        TemplateFormatLabelValue val = null;
                        for (int j = 0; j < formats.length; j++) {
                            val = new TemplateFormatLabelValue();
                            // Each format row is a label in column 0 and a value in column 1, for
                            // example a row of two strings gives one label/value pair.
                            val.setTemplateFormatLabel(formats[j][0]);
                            val.setTemplateFormatValue(formats[j][1]);
                            arrVals.getItem().add(val);
                        }
                        templLabelVals.setListOfTemplateFormatLabelValue(arrVals);
                        templLabelVals.setTemplateID(report.getTemplateIds()[i]);
                        templLabelVals.setTemplateURL(layout.getURL());
                        templLabelVals.setTemplateType(layout.getType());
                        ArrayOfString locales =
                            util.convertToArray(util.parseTemplateLocales(catalogReport,
                                                                  layout.getURL(),
                                                                  null));
                        // Available locales are set only when some were found for this template's
                        // URL.
                        if (locales != null) {
                            templLabelVals.setTemplateAvailableLocales(locales);
                        }
                    }
                    listOfTempLabelVals.getItem().add(templLabelVals);
                }
                reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
            }
            // Report definition properties
            boolean isOnline =
                "true".equals(ctx.getProperty("online"));
            // Each flag is true only for the exact lowercase string "true"; a missing property or
            // "TRUE" gives false.
            boolean isAutoRun =
                "true".equals(ctx.getProperty("autoRun"));
            boolean isShowControls =
                "true".equals(ctx.getProperty("showControls"));
            boolean isOpenLinkInNewWindow =
                "true".equals(ctx.getProperty("openLinkInNewWindow"));
            boolean isDiagnostics =
                "true".equals(ctx.getProperty("diagnostics"));
            boolean isCacheDocument =
                "true".equals(ctx.getProperty("cacheDocument"));
            boolean isShowReportLinks =
                "true".equals(ctx.getProperty("showReportLinks"));
            boolean isDedicated =
                "true".equals(ctx.getProperty("dedicated"));
            // A "critical" priority forces the report onto a dedicated setting even when
            // "dedicated" is not set.
            if (!isDedicated && "critical".equals(ctx.getProperty("priority"))) {
                isDedicated = true;
            }

            // Two columns unless the property holds a non-empty number, for example "3" gives 3.
            int parameterColumns = 2;
            if (ctx.getProperty("parameterColumns") == null ||
                ctx.getProperty("parameterColumns").equals("")) {
            } else {
                // A non-numeric value such as "two" makes Integer.parseInt throw
                // NumberFormatException, which is unchecked and leaves the method without being
                // mapped.
                parameterColumns =
                        Integer.parseInt(ctx.getProperty("parameterColumns"));
            }

            reportDefn.setOnLine(isOnline);
            reportDefn.setAutoRun(isAutoRun);
            reportDefn.setShowControls(isShowControls);
            reportDefn.setOpenLinkInNewWindow(isOpenLinkInNewWindow);
            reportDefn.setDiagnostics(isDiagnostics);
            reportDefn.setCacheDocument(isCacheDocument);
            reportDefn.setShowReportLinks(isShowReportLinks);
            reportDefn.setParameterColumns(parameterColumns);
            reportDefn.setIsDedicated(isDedicated);


            /**
             * To Get ParamNames & Parameters
             * */
            ArrayOfParamNameValue params = null;
            try {
                oracle.xdo.server.ParameterDefinition[] pd =
                    report.getParameterDefinitions();
                if (pd != null) {
                    // An empty definition array leaves params null, and no parameter data is
                    // returned at all.
                    if (pd.length > 0) {
                        params = new ArrayOfParamNameValue();
                    }
                    for (int i = 0; i < pd.length; i++) {
                        ParamNameValue paramNameVal =
                            new ParamNameValue();
                        // Name and multi-value flag come from the server definition; values come
                        // from getAvailableValues with no request, so they do not depend on any
                        // caller input.
                        paramNameVal.setName(pd[i].getName());
                        paramNameVal.setMultiValuesAllowed(pd[i].isMultiValued());
                        String[] LOVs = null;
                        try {
                            // Listing the available values can use data source connections, which
                            // the finally block releases whether or not this succeeds.
                            LOVs = pd[i].getAvailableValues(null);
                            ArrayOfString arrValues = new ArrayOfString();
                            for (int j = 0;
                                 LOVs != null && j < LOVs.length; j++) {
                                arrValues.getItem().add(LOVs[j]);
                            }
                            paramNameVal.setValues(arrValues);
                        } catch (ServerException se) {
                            // A failure for any one parameter aborts the whole definition.
                            Logger.log(se);
                            throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter [" +
                                                             pd[i].getName() +
                                                             "], " + se);
                        }
                        // Entries are added in getParameterDefinitions() order; the two loops
                        // below depend on that order.
                        params.getItem().add(paramNameVal);

                    }
                }
            } finally {
                // Runs on every exit from the try, including when getAvailableValues fails.
                oracle.xdo.servlet.data.ConnectionMap.releaseConnections((oracle.xdo.servlet.data.ConnectionMap)oracle.xdo.servlet.data.DataSourceConnections.get());
            }
            // The servlet definitions supply UI details and are paired with params by index below.
            oracle.xdo.servlet.ParameterDefinition[] parameters =
                ctx.getParameterDefinitions();
            // Matches servlet parameter definitions to params by position only, never by name. The
            // loop stops at the shorter of the two lists, so extra entries on either side keep
            // their defaults.
            if (parameters != null && params != null &&
                params.getItem().size() != 0) {
                for (int i = 0;
                     i < parameters.length && i < params.getItem().size();
                     i++) {
                    // The UI type is decided by the concrete definition class; a definition
                    // matching none of these leaves the UI type unset.
                    if (parameters[i] instanceof
                        oracle.xdo.servlet.TextInputParameterDefinition) {
                        params.getItem().get(i).setUIType("Text");
                        params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                        // Field size is stored as text, so a size of 20 becomes "20".
                        params.getItem().get(i).setFieldSize(((oracle.xdo.servlet.TextInputParameterDefinition) parameters[i]).getSize() +
                                                             "");
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.SelectParameterDefinition) {
                        params.getItem().get(i).setUIType("Menu");
                        params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                        params.getItem().get(i).setUseNullForAll(((oracle.xdo.servlet.SelectParameterDefinition) parameters[i]).useNullForAll());
                        // For menus this value replaces the multi-value flag set earlier from the
                        // server definition.
                        params.getItem().get(i).setMultiValuesAllowed(((oracle.xdo.servlet.SelectParameterDefinition) parameters[i]).isMultiple());
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.DateParameterDefinition) {
                        params.getItem().get(i).setUIType("Date");
                        // Date parameters carry size, date style and the minimum and maximum
                        // values as bounds.
                        params.getItem().get(i).setFieldSize(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getSize() +
                                                                    "");
                        params.getItem().get(i).setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getDateStyle());
                        params.getItem().get(i).setDateFrom(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getMinValue());
                        params.getItem().get(i).setDateTo(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getMaxValue());
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.SearchLovParameterDefinition) {
                        params.getItem().get(i).setUIType("Search");
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.HiddenParameterDefinition) {
                        params.getItem().get(i).setUIType("Hidden");
                    }
                }
            }

            // A request is needed only to resolve parameter labels, defaults and LOV labels below;
            // a null request is reported as an operation failure.
            oracle.xdo.server.ReportRequest reportRequest =
                sess.createReportRequest(reportAbsPath);
            if (reportRequest == null) {
                Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                              reportAbsPath + "]", 5);
                throw new OperationFailedException_Exception("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                                                 reportAbsPath + "]");
            }

            //servlet version
            oracle.xdo.servlet.ReportRequest servletReportRequest =
                (oracle.xdo.servlet.ReportRequest)reportRequest;

            oracle.xdo.servlet.Parameter[] pms = null;

            try {
                // Resolving parameters may also open data source connections, so they are released
                // in the finally block whichever way this ends.
                pms = servletReport.getParameters(servletReportRequest);
            } catch (oracle.xdo.servlet.ReportException re) {
                Logger.log("PublicReportService::generateReportParametersDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", re);
                throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + re);
            } finally {
                ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
            }

            // Like the definition loop, this pairs resolved parameters with params by position and
            // stops at the shorter list.
            if (pms != null && params != null &&
                params.getItem().size() != 0) {
                for (int i = 0;
                     i < pms.length && i < params.getItem().size(); i++) {
                    // Data type and default come from the resolved runtime parameter.
                    params.getItem().get(i).setDataType(pms[i].getDataType());
                    params.getItem().get(i).setDefaultValue(pms[i].getDefaultValue());
                    // The select and input checks use the parameter's own flags; date and search
                    // parameters are recognised by class.
                    if (pms[i].isSelect()) {
                        oracle.xdo.servlet.SelectParameter sp =
                            (oracle.xdo.servlet.SelectParameter)pms[i];
                        String pPrompt =
                            sp.getPrompt();
                        boolean hasAll = sp.hasAll();
                        params.getItem().get(i).setLabel(pPrompt);
                        params.getItem().get(i).setSelectAll(hasAll);
                        // Menu labels are converted through WSUtil.convertToArray.
                        params.getItem().get(i).setLovLabels(util.convertToArray(sp.getLabels()));
                    } else if (pms[i].isInput()) {
                        oracle.xdo.servlet.TextInputParameter tip =
                            (oracle.xdo.servlet.TextInputParameter)pms[i];
                        String pPrompt = tip.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                    } else if (pms[i] instanceof
                               oracle.xdo.servlet.DateParameter) {
                        oracle.xdo.servlet.DateParameter dp =
                            (oracle.xdo.servlet.DateParameter)pms[i];
                        String pPrompt = dp.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                    } else if (pms[i] instanceof
                               oracle.xdo.servlet.SearchLovParameter) {
                        oracle.xdo.servlet.SearchLovParameter sp =
                            (oracle.xdo.servlet.SearchLovParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                        params.getItem().get(i).setLovLabels(util.convertToArray(sp.getLabels()));
                    }
                }
            }

            // The name/value list is attached only when it holds at least one parameter.
            if (params != null && params.getItem().size() != 0) {
                reportDefn.setReportParameterNameValues(params);
            }
            // Fields whose source was empty stay unset rather than holding empty lists.
            return reportDefn;

        } else {
            Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath",
                          5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        }
    }


    /**
     * Passes the call to the shared implementation and keeps only the message of its exceptions;
     * the original cause is not chained.
     */
    public byte[] generateReportSampleData(ServerSession sess,
                                                     String reportAbsPath) throws OperationFailedException_Exception,
                                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateReportSampleData(sess, reportAbsPath);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }

    /**
     * Same delegation and exception mapping as generateReportSampleData, with a locale passed
     * through unchanged.
     */
    public byte[] generateXDOSchema(ServerSession sess,
                              String reportAbsPath,
                              String locale) throws OperationFailedException_Exception,
                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateXDOSchema(sess, reportAbsPath, locale);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }

    /**
     * Same delegation pattern, with an additional mapping from the shared AccessDeniedException to
     * AccessDeniedException_Exception.
     */
    public byte[] generateTemplateData(ServerSession sess,
                                                 String reportAbsolutePath,
                                                 String templateID,
                                                 String locale) throws AccessDeniedException_Exception,
                                                                           OperationFailedException_Exception,
                                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ade) {
            throw new AccessDeniedException_Exception(ade.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }

    /**
     * Builds the parameter definitions of the report named in the request.
     * @param sess
     * @param bipReportRequest
     * @return ParamNameValues
     * @throws OperationFailedException_Exception
     * @throws InvalidParametersException_Exception
     */
    public ParamNameValues generateReportParametersDefinition(ServerSession sess, ReportRequest bipReportRequest)
    		 throws OperationFailedException_Exception,
    		 		InvalidParametersException_Exception 
    {    
        // Unlike generateReportDefinition, this builds a full internal request from the caller's
        // ReportRequest, so its parameter values and dynamic data source are applied before
        // definitions are read.
        Logger.log("PublicReportService::generateReportParametersDefinition BEGIN", 1);
    	String reportAbsPath = bipReportRequest.getReportAbsolutePath();
        if (reportAbsPath == null || reportAbsPath.equals("")) 
        {
            Logger.log("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path");
        }

        // The emptiness check runs on the raw path; only a non-empty path is converted.
        reportAbsPath = util.convertReportAbsPath(reportAbsPath);
        
        Logger.log("ReportAbsPath = " + reportAbsPath, 1);
        
        Report report = null;
        try 
        {
        	// The same path is looked up twice: the server Report supplies definitions and values,
        	// and the servlet Report below supplies UI types and runtime prompts.
        	report = sess.getReport(reportAbsPath);
        } 
        catch (ReportException re) 
        {
            Logger.log(re);
            throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }
        
        oracle.xdo.servlet.Report servletReport = null;
        try 
        {
        	servletReport = ReportRepository.getReport(reportAbsPath);
        }
        catch(CreateException ce)
        {
           Logger.log("PublicReportService::generateReportParametersDefinition Failure", ce);
           throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + ce);
        }
        
        // Runtime properties are passed as null; the call may also register template parameter
        // definitions in servletReport's context, and it fails for an unsupported JDBC driver
        // type.
        oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess,  bipReportRequest,  report,  null, servletReport);
        
        oracle.xdo.servlet.ReportRequest servletReportRequest = null;
        // This cast assumes transformReportRequest returned a servlet ReportRequest; any other
        // subtype throws ClassCastException here, before any parameter work starts.
        servletReportRequest = (oracle.xdo.servlet.ReportRequest)reportRequest;    
        
        // The server definitions fix the order and count of the returned entries.
        oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();
        
        ArrayOfParamNameValue params = null;
        
        if (pd != null) 
        {
        	// params is created only when at least one definition exists. With a null or empty
        	// array it stays null, the later blocks are skipped and the method returns null.
        	if(pd.length > 0) params = new ArrayOfParamNameValue();
        	String[] LOVs = null;
        	for (int i=0; i<pd.length; i++) {
        		ParamNameValue paramNameVal = new ParamNameValue();                
        		paramNameVal.setName(pd[i].getName());                
        		paramNameVal.setMultiValuesAllowed(pd[i].isMultiValued());
        		try
        		{
        			// Available values are computed against the request built from the caller's
        			// input, so they can reflect values the caller already supplied.
        			LOVs = pd[i].getAvailableValues(reportRequest);
	
        			// Array of Strings
        			ArrayOfString arrValues = new ArrayOfString();
        			// A null value list still yields an empty ArrayOfString, not a null one.
        			for(int j=0; LOVs != null && j < LOVs.length; ++j)
        			{
        				arrValues.getItem().add(LOVs[j]);
        			}
        			paramNameVal.setValues(arrValues);
        			// An entry is added only after its values were read; a ServerException for one
        			// parameter aborts the whole call.
        			params.getItem().add(paramNameVal); 
        		}
        		catch (ServerException se)
        		{
        			Logger.log(se);
        			throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);        		
        		}
			}
        }

        // Retrieving servlet ParamDef            
        ReportContext ctx = servletReport.getReportContext();                        
        // The context of the same servlet report that transformReportRequest received.
        ParameterDefinition[] parameters = ctx.getParameterDefinitions();        
        if (parameters != null && params != null && (params.getItem() != null) && (params.getItem().size() != 0)) 
        {
        	// Servlet definitions are matched to the entries built above by position alone, so
        	// both lists must be in the same order. The loop stops at the shorter list, and
        	// surplus entries keep their defaults.
        	for (int i=0; i < parameters.length && i < params.getItem().size(); i++) 
        	{
        		// Definition types not listed below leave UIType unset.
        		if (parameters[i] instanceof TextInputParameterDefinition) 
        		{
        			params.getItem().get(i).setUIType("Text");
        			params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
        			params.getItem().get(i).setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize() + "");
        		} 
        		else if (parameters[i] instanceof SelectParameterDefinition) 
        		{
        			params.getItem().get(i).setUIType("Menu");
        			params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
        			params.getItem().get(i).setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());            
        			params.getItem().get(i).setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
        		} 
        		else if (parameters[i] instanceof DateParameterDefinition) 
        		{
        			params.getItem().get(i).setUIType("Date");
                	params.getItem().get(i).setDateFormatString(((DateParameterDefinition)parameters[i]).getSize() + "");
                	params.getItem().get(i).setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle()); 
                	params.getItem().get(i).setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                	params.getItem().get(i).setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
        		} 
        		else if (parameters[i] instanceof SearchLovParameterDefinition) 
        		{
        			params.getItem().get(i).setUIType("Search");            
        		} 
        		else if (parameters[i] instanceof HiddenParameterDefinition) 
        		{
        			params.getItem().get(i).setUIType("Hidden");
        		}
        	}
        }
             
        // Retrieving Runtime ParamDef
        Parameter[] pms = null;
        try 
        {
        	pms = servletReport.getParameters(servletReportRequest);
        } 
        catch (oracle.xdo.servlet.ReportException re) 
        {
        	Logger.log("PublicReportService::generateReportParametersDefinition Failure", re);           
        	throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }
        finally 
        {          
        	// Connections in the current DataSourceConnections map are released whether
        	// getParameters succeeds or throws, so a failed call leaves none open.
        	ConnectionMap.releaseConnections((ConnectionMap)(DataSourceConnections.get()));
        }

        if (pms != null && params != null && params.getItem() != null) 
        {
        	// Runtime parameters are paired by index the same way, so a reordered list would
        	// attach prompts, defaults and data types to the wrong names.
        	for (int i=0; i < pms.length && i < params.getItem().size(); i++) 
        	{
        		// Data type and default value come from the runtime parameter resolved against the
        		// request.
        		params.getItem().get(i).setDataType(pms[i].getDataType());
        		params.getItem().get(i).setDefaultValue(pms[i].getDefaultValue());
                              
        		// Label
        		if (pms[i].isSelect())
        		{
        			SelectParameter sp = (SelectParameter)pms[i];
        			String pPrompt = sp.getPrompt();
        			boolean hasAll = sp.hasAll();
        			params.getItem().get(i).setLabel(pPrompt);
        			params.getItem().get(i).setSelectAll(hasAll);
        			ArrayOfString arrLovLabels = null;
        			// Unlike the value list, lovLabels stays null when the prompt has no labels,
        			// because the array is created on the first label only.
        			for(int k=0; sp.getLabels() != null && k < sp.getLabels().length; ++k) 
        			{
        				if(arrLovLabels == null) arrLovLabels = new ArrayOfString();
        				arrLovLabels.getItem().add(sp.getLabels()[k]);
        			}
        			params.getItem().get(i).setLovLabels(arrLovLabels);
        		}
        		else if (pms[i].isInput())
        		{
        			TextInputParameter tip = (TextInputParameter)pms[i];
        			String pPrompt = tip.getPrompt();
        			params.getItem().get(i).setLabel(pPrompt);
        		}
        		else if (pms[i] instanceof DateParameter)
        		{
        			DateParameter dp = (DateParameter)pms[i];
        			String pPrompt = dp.getPrompt();
        			params.getItem().get(i).setLabel(pPrompt);
        		}
        		else if (pms[i] instanceof SearchLovParameter)
        		{
        			SearchLovParameter sp = (SearchLovParameter) pms[i];
        			String pPrompt = sp.getPrompt();
        			params.getItem().get(i).setLabel(pPrompt);
        			ArrayOfString arrLovLabels = null;
        			for(int k=0; sp.getLabels() != null && k < sp.getLabels().length; ++k) 
        			{
        				if(arrLovLabels == null) arrLovLabels = new ArrayOfString();
        				arrLovLabels.getItem().add(sp.getLabels()[k]);
        			}
        			params.getItem().get(i).setLovLabels(arrLovLabels);
        		}
        	}
        }
                
        // The result wrapper is created only when the list is non-empty.
        ParamNameValues paramRets = null;
        
        // Callers get null, not an empty container, when the report has no parameters.
        if(params != null && params.getItem() != null && params.getItem().size() > 0)
        {
        	paramRets = new ParamNameValues();
            paramRets.setListOfParamNameValues(params);
        }
        
        return paramRets;
    }
    
    /**
     * selected template could be null or empty, when this not provided, the default template is considered.
     * @param sess
     * @param reportAbsPath
     * @param templateId
     * @return List<ParamNameValue>
     * @throws OperationFailedException_Exception
     * @throws InvalidParametersException_Exception
     */
    public List<ParamNameValue> generateTemplateParametersDefinition(ServerSession sess, String reportAbsPath, String templateId)
    		throws OperationFailedException_Exception,
    			   InvalidParametersException_Exception
    {
    	 Logger.log("PublicReportService::generateTemplateParametersDefinition BEGIN", 1);
         if (reportAbsPath == null || reportAbsPath.equals(""))
         {
             Logger.log("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
             throw new InvalidParametersException_Exception("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path");
         }
         
         // Converted only after the empty check, as in the other definition methods.
         reportAbsPath = util.convertReportAbsPath(reportAbsPath);
         
         Report report = null;
         try 
         {
         	report = sess.getReport(reportAbsPath);
         } 
         catch (ReportException re) 
         {
             Logger.log(re);
             throw new OperationFailedException_Exception("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + re);
         }
		 
		 ParamNameValue[] retParams = null;
		 // A null or empty templateId falls back to the report's default template. If that is also
		 // null or empty, no template is read and the method returns null.
		 if(templateId == null || templateId.equals("")) templateId = report.getDefaultTemplateId();
		 		 
		 if(templateId != null && !templateId.equals(""))
		 {
			 // The template is read with a null locale, so no translated variant is selected.
			 InputStream is = report.getTemplateContent(templateId, null); 
			 RTFProcessor p = new RTFProcessor(is);
		
		     try
		     {
		        // The ordered vector keeps the template's own parameter order; the hashtables
		        // return values by name.
		        Vector template_params_in_order = p.getUserParametersInOriginalOrder();
		        Hashtable template_params = p.getUserParameters();
		        Hashtable paramType = p.getUserParameterType();
		        Hashtable paramLOV = p.getUserParameterLOV();
		        
		        // The ordered vector fixes the output order and length; the hashtables only supply
		        // defaults, types and LOVs by name.
		        if(template_params_in_order != null && !template_params_in_order.isEmpty())
		        {
		        	// Array of ParamNameValue
		        	retParams = new ParamNameValue[template_params.size()];                	
		        	String paramName; String defaultVal = null;
		        	for(int i = 0; i < template_params_in_order.size(); ++i)
		        	{
		        		paramName = (String)template_params_in_order.get(i);
		        		retParams[i] = new ParamNameValue();
		        		retParams[i].setName(paramName);
		        		retParams[i].setTemplateParam(true);
		                
		        		defaultVal = null;
		        		if (template_params.containsKey(paramName)) 
		            	{
		        			defaultVal = (String)template_params.get(paramName);
		            		// An empty default is reported as null, so callers see only null or a
		            		// non-empty value.
		            		retParams[i].setDefaultValue((defaultVal != null && !defaultVal.equals("")) ? defaultVal: null);
		            	}
		        		
		        		// Types and lists of values are set only for names present in their
		        		// tables.
		        		if (paramType.containsKey(paramName)) 
		        		{
		        			String type = (String)paramType.get(paramName);
		        			retParams[i].setDataType(type); 
		        		}
		        		
		        		if (paramLOV.containsKey(paramName)) 
		        		{
		        			String[] lov = (String[])paramLOV.get(paramName);
		        			ArrayOfString arrLovs = null;
		        			// A null LOV array leaves values null rather than an empty list.
		        			for(int k=0; lov != null && k < lov.length; ++k)
		        			{
		        				if(arrLovs == null) arrLovs = new ArrayOfString();
		        				arrLovs.getItem().add(lov[k]);
		        			}
		        			retParams[i].setValues(arrLovs);
		        		}
		        	}
		        }
		
		     }
		     catch(Exception e)
		     {
		    	 // Any parsing failure, checked or unchecked, is logged and reported to the caller
		    	 // as OperationFailedException_Exception.
		    	 Logger.log("PublicReportServiceImpl::generateTemplateParametersDefinition failure: due to " + e, e);
		    	 throw new OperationFailedException_Exception("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + e);
		     }
		     finally
		     {
		    	 // The template stream is closed whether parsing succeeds or throws.
		    	 IOUtil.closeInputStream(is);
		     }
		 }
		 List<ParamNameValue> arrList = null;
		 // Arrays.asList returns a fixed-size view backed by retParams, so callers can replace
		 // entries but cannot add or remove them.
		 if(retParams != null) arrList = Arrays.asList(retParams);
		 		
		 return arrList;
    }
    
    /**
     * This function retrieves all items within a folder into a simple pojo object (ItemData).
     * @param sess
     * @param folderAbsPath
     * @return CatalogContents
     */
    public CatalogContents generateListOfItems(ServerSession sess, String folderAbsPath) 
    		throws OperationFailedException_Exception,
    			   InvalidParametersException_Exception
    {
    	
    	// Null, empty and "$HOME" (in any case) skip the existence check and go straight to
    	// listFolderChildren; other paths must exist.
    	if (folderAbsPath != null && !folderAbsPath.equals("") && !folderAbsPath.equalsIgnoreCase("$HOME"))
    	{
    		if(!sess.exists(folderAbsPath))
    		{
    			Logger.log("PublicReportService::generateListOfItems Failure: Due to Folder Path [" + folderAbsPath +"] doesn't exist!", 5);
    			throw new InvalidParametersException_Exception("PublicReportService::generateListOfItems Failure: Due to Folder Path [" + folderAbsPath +"] doesn't exist!");
    		}
    	}
    	    
    	// The path, null, empty and "$HOME" included, goes to listFolderChildren unchanged.
    	Item[] children = sess.listFolderChildren(folderAbsPath);

        ItemData[] itemDts = null;
       
        // An empty folder leaves itemDts null. The loop then never runs, and the method returns
        // null instead of an empty CatalogContents.
        if(children.length > 0) itemDts = new ItemData[children.length];
                
        for (int i = 0; i < children.length; i++) 
        {        
            // Each item keeps the index of its child, so the result follows the session's listing
            // order.
            itemDts[i] = new ItemData();
            itemDts[i].setDisplayName(children[i].getDisplayName());
            itemDts[i].setAbsolutePath(children[i].getAbsolutePath());
            XMLGregorianCalendar createDt = null;
            
            Date createDate = null;
            // Timestamps are epoch milliseconds; zero or negative means the date is unknown and is
            // sent as null.
            if(children[i].getCreationDate() > 0)
            {
            	createDate = new Date(children[i].getCreationDate());
                // GregorianCalendar uses the JVM default time zone, so the XML date carries the
                // server's offset. For example, 0 ms at UTC+2 becomes 1970-01-01T02:00:00+02:00.
                GregorianCalendar gcal_creation = new GregorianCalendar();
                gcal_creation.setTime(createDate);

                try {
            		// A DatatypeFactory is obtained for each date. If none can be configured, the
            		// date is logged and sent as null, and the listing continues.
            		createDt = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal_creation);
				} catch (DatatypeConfigurationException e) {
					Logger.log(e, 5);
					createDt = null;
				}
            }
            
            XMLGregorianCalendar modifyDt = null;
            
            Date modifyDate = null;
            // The same rule holds for the last-modified time: a non-positive value is sent as
            // null.
            if(children[i].lastModified() > 0)
            {
	            modifyDate = new Date(children[i].lastModified());
	                     
	            GregorianCalendar gcal_modify = new GregorianCalendar();
	    		gcal_modify.setTime(modifyDate);
	    		
	    		try {
	        		modifyDt = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal_modify);
				} catch (DatatypeConfigurationException e) {
					Logger.log(e, 5);
					modifyDt = null;
				}
            }        
            
            itemDts[i].setCreationDate(createDt);
            itemDts[i].setLastModified(modifyDt);
            // These fields are copied as returned, nulls included.
            itemDts[i].setParentAbsolutePath(children[i].getParentPath());
            itemDts[i].setFileName(children[i].getFileName());
            itemDts[i].setLastModifier(children[i].getLastModifier());            
            itemDts[i].setOwner(children[i].getOwner());		        
            
            // Item type codes not listed below are reported as "Unknown", never as an error.
            switch(children[i].getType()) 
            {	            
            	case Item.DATA_MODEL: 
            		itemDts[i].setType("DataModel");
            		break;
            	case Item.REPORT:
            		itemDts[i].setType("Report");
            		break;           	
            	case Item.FOLDER:
            		itemDts[i].setType("Folder");
            		break;
            	case Item.STYLE_LAYOUT:
            		itemDts[i].setType("StyleLayout");
            		break;
            	case Item.SUB_LAYOUT:
            		itemDts[i].setType("SubLayout");
            		break;            	
            	default:
            		itemDts[i].setType("Unknown");	
            }
        }
        
        CatalogContents cats = null;
        ArrayOfItemData arrItemData = null;
        // Wrapping happens only for a non-empty listing; an empty folder gives null.
        if(itemDts != null && itemDts.length > 0)
        {
        	cats = new CatalogContents();
        	arrItemData = new ArrayOfItemData();
        	for(int i=0; i<itemDts.length; ++i)
	        	arrItemData.getItem().add(itemDts[i]);
        	
        	cats.setCatalogContents(arrItemData);
        }
        return cats;
    }
    
   /**
    * This function returns the definition of all servers used for delivery.
    * @param sess
    * @return DeliveryServiceDefinition
    */
   public DeliveryServiceDefinition generateDeliveryServiceDefinition(ServerSession sess)
   {
	   // The default server names come from util; all other server lists come from this delivery
	   // service.
	   oracle.xdo.service.delivery.DeliveryService sDeliveryService = util.getDeliveryService();
   		               
       // Each list of configured server names is converted with util.convertToArray, one field per
       // delivery channel.
       DeliveryServiceDefinition deliveryDefns = new DeliveryServiceDefinition();                
       deliveryDefns.setDefaultServerNames(util.convertToArray(util.getDefaultServerNames()));
       deliveryDefns.setEMailServerNames(util.convertToArray(sDeliveryService.getEmailServerNames()));
       deliveryDefns.setFaxServerNames(util.convertToArray(sDeliveryService.getFaxServerNames()));
       deliveryDefns.setFTPServerNames(util.convertToArray(sDeliveryService.getFTPServerNames()));                        
       deliveryDefns.setHTTPServerNames(util.convertToArray(sDeliveryService.getHTTPServerNames()));
       deliveryDefns.setPrinterNames(util.convertToArray(sDeliveryService.getPrinterNames()));
       deliveryDefns.setSFTPServerNames(util.convertToArray(sDeliveryService.getSFTPServerNames()));
       deliveryDefns.setWebDAVServerNames(util.convertToArray(sDeliveryService.getWebDAVServerNames()));
       deliveryDefns.setWCCServerNames(util.convertToArray(sDeliveryService.getWccServerNames()));
       
       return deliveryDefns;
   }
  /**
   * Sends one document to every delivery channel set in the request and returns a text report with
   * one line per attempted channel. The document comes from the attachment or the dynamic data
   * file, and each channel reads the same buffered stream, which is reset before the next one.
   */
  public String deliveryDocument(ServerSession sess, DeliveryRequest deliveryRequest) throws
    OperationFailedException_Exception, InvalidParametersException_Exception
  {
    if (deliveryRequest == null)
    {
      Logger.log("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY", 5);
      throw new InvalidParametersException_Exception("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY");
    }
    // The attachment, when present, takes precedence over any dynamic data file.
    DataHandler docData = deliveryRequest.getDocumentData();
    String  reportDataFile = null;
    boolean isTemporaryDataSource = false;
    boolean  found = false;

    String s_tempDir = oracle.xdo.enterpriseScheduler.util.StorageManager.getSharedTempDirectory();

    BIPDataSource dataSource = deliveryRequest.getDynamicDataSource();
    if ( (dataSource != null) && (dataSource.getFileDataSource() != null) )
    {
      if ( (dataSource.getFileDataSource().getDynamicDataSourcePath() != null) && 
           (!(dataSource.getFileDataSource().getDynamicDataSourcePath()).equals("")) 
         )
      {
        reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
      }
      isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
    }
    // Same containment rule as in generateReport: the file, read relative to the shared temp
    // directory when temporary, must resolve inside that directory.
    if (reportDataFile != null && !isInsideDirectory(new File(s_tempDir + File.separator),
          isTemporaryDataSource ? new File(s_tempDir + File.separator + reportDataFile) : new File(reportDataFile)))
    {
      Logger.log("PublicReportService::deliveryDocument Failure: invalid DynamicDataSourcePath [" + reportDataFile + "]", 5);
      throw new InvalidParametersException_Exception("PublicReportService::deliveryDocument Failure: invalid DynamicDataSourcePath [" + reportDataFile + "]");
    }

    InputStream is = null;
    File tempFile = null;
    FileOutputStream tempOutStream = null;
    try
    {
      // The attachment is copied into a temporary file first and read from there; that file is
      // released in the finally block.
      if (docData != null) 
      {
        InputStream dhStream = docData.getInputStream();
        tempFile = TemporaryStorage.getFile();
        tempOutStream = new FileOutputStream(tempFile);
        IOUtil.readWrite(dhStream, tempOutStream);
        is = new FileInputStream(tempFile);
      } 
      else if (reportDataFile != null && !reportDataFile.equals(""))
      {
        // Temporary source: read directly when inside the temp directory and readable, otherwise
        // looked up through TemporaryStorage by name.
        if (isTemporaryDataSource)
        {
          File f = new File(s_tempDir + File.separator + reportDataFile);
          if (isInsideDirectory(new File(s_tempDir + File.separator), f) && f.exists() && f.canRead())
          {
            try
            {
              is = new FileInputStream(f);
              found = true;
            }
            catch (java.io.FileNotFoundException fne)
            {
              found = false;
            }
          }
          if (!found)
          {
            is = TemporaryStorage.getInputStream(reportDataFile);
          }
        }
        else
        {
          // A missing non-temporary file is an operation failure carrying the
          // FileNotFoundException as cause.
          try
          {
            is = new FileInputStream(reportDataFile);
          }
          catch(java.io.FileNotFoundException fne)
          {
            Logger.log(fne, 5);
            throw new OperationFailedException_Exception(fne);
          }
        }
      }
      // With neither attachment nor data file, or no stream from TemporaryStorage, no channel is
      // tried and a fixed "Not Delivered" status string is returned instead of an exception.
      if (is == null)
      {
        return "Delivery Service Status: Not Delivered - Empty Content. StatusCode=-1";
      }
      // File streams cannot mark, so they are wrapped; mark(Integer.MAX_VALUE) lets each reset()
      // rewind to the start, with BufferedInputStream keeping the bytes read since the mark in
      // memory.
      if (!is.markSupported())
      {
        is = new BufferedInputStream(is);
      }
      is.mark(Integer.MAX_VALUE);
      oracle.xdo.service.delivery.DeliveryService sDeliveryService = util.getDeliveryService();
      StringBuffer retStatus = new StringBuffer();
      DeliveryStatus status = null;
      // Channels run in a fixed order: email, fax, FTP, local, printer, WebDAV. A
      // DeliveryException is recorded as a "Failed" line and the next channel still runs; a failed
      // reset aborts the whole call.
      EMailDeliveryOption emailOption = deliveryRequest.getEmailOption();
      if (emailOption != null)
      {
        try
        {
          // The data file name doubles as the email attachment name, with "reportData" when there
          // is none.
          if (reportDataFile == null)
          {
            reportDataFile = "reportData";
          }

          java.util.Properties pProps = new java.util.Properties();
          // Receipt flags are passed under typed property keys with the value "true"; unset flags
          // add nothing.
          if ( emailOption.isEmailDeliveryStatusNotification() )
          {
            pProps.put("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean", "true");
          }
          if ( emailOption.isEmailReturnReceipt() )
          {
            pProps.put("SMTP_DISPOSITION_NOTIFICATION:Boolean", "true");
          }
          
          // Email delivery buffers through the HTML temp directory.
          String tmpdir = TemporaryStorage.getHtmlTempDirectory();
          pProps.setProperty("TEMP_DIR:String", tmpdir);
          pProps.setProperty("BUFFERING_MODE:Boolean", "true");
          Hashtable h = new Hashtable();
          if (!tmpdir.endsWith ("/") && !tmpdir.endsWith ("\\"))
          {
          }
          
         // A "/" is appended here, so "/var/tmp" becomes "/var/tmp/", and that value serves both
         // as the mapping target and as the current SMTP directory.
         tmpdir = tmpdir + "/";

          // Maps the server path prefix "/xmlpserver/xdo/tmp/" to the local temp directory for the
          // mail delivery.
          h.put("/xmlpserver/xdo/tmp/", tmpdir);
          pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
          pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);

          status = util.getDeliveryService().deliverToEmail(is, reportDataFile, deliveryRequest.getContentType(), 
                                 emailOption.getEmailFrom(), emailOption.getEmailTo(), emailOption.getEmailCC(), 
                                 emailOption.getEmailBCC(), emailOption.getEmailReplyTo(), emailOption.getEmailSubject(), 
                                 emailOption.getEmailBody(), emailOption.getEmailServerName(), pProps);
          // Each channel adds one line "<Channel> Delivery Status: <message>, Code=<status>"
          // followed by a newline.
          retStatus.append("EMail Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("EMail Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          // The stream is rewound after the email attempt, whether it succeeded or failed, so the
          // next channel reads from the start.
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      FaxDeliveryOption faxOption = deliveryRequest.getFaxOption();
      if (faxOption != null)
      {
        try
        {
          // Fax delivery gets the content type, number and server, with no extra properties.
          status = sDeliveryService.deliverToFax(is, deliveryRequest.getContentType(), 
                                 faxOption.getFaxNumber(), faxOption.getFaxServer(), null);
          retStatus.append("Fax Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Fax Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      FTPDeliveryOption ftpOption = deliveryRequest.getFtpOption();
      if (ftpOption != null)
      {
        try
        {
          // FTP host and port come from the delivery configuration for the named server; the host
          // falls back to the server name when blank.
          Hashtable ftpProps = DeliveryConfigLoader.getConfig().getServerProperties(
            ftpOption.getFtpServerName(), "ftp");
          String pHost = (String)ftpProps.get("HOST:String");
          if (pHost == null || pHost.equals(""))
          {
            pHost = ftpOption.getFtpServerName();
          }
          int pPort = 0;
          Integer iPort = null;
          // The port is used only when positive: a missing, empty or zero value gives 21, while
          // "2121" gives 2121.
          String port = (String) ftpProps.get("PORT:Integer");
          if (port != null && !port.equals(""))
          {
            iPort = new Integer(port);
          }
          if (iPort != null && iPort.intValue() > 0)
          {
            pPort = iPort.intValue();
          }
          else
          {
            pPort = 21;
          }
          // The remote path is split by File into folder and name: "/out/pay.pdf" gives folder
          // "/out" and name "pay.pdf", while a bare "pay.pdf" gives a null folder.
          File f = new File(ftpOption.getRemoteFile());
          Logger.log("FTPDeliveryOption [" + ftpOption.getFtpServerName() + 
                     "], host =[" + pHost + "], port =["  + pPort + "], remote Dir =[" + f.getParent() + 
                     "], file = [" + f.getName() + "]", 1);
          status = sDeliveryService.deliverToFTP(is, deliveryRequest.getContentType(), 
                                 ftpOption.getFtpServerName(), pHost, pPort, 
                                 f.getParent(), f.getName() , ftpOption.getFtpUserName(), 
                                 ftpOption.getFtpUserPassword(), null);
          retStatus.append("FTP Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("FTP Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      LocalDeliveryOption localOption = deliveryRequest.getLocalOption();
      if (localOption != null)
      {
        try
        {
          // Local delivery writes to the destination given in the request, with no extra
          // properties.
          status = sDeliveryService.deliverToLocal(is, localOption.getDestination(), null);
          retStatus.append("Local Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Local Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
        
      }
      PrintDeliveryOption printOption = deliveryRequest.getPrintOption();
      if (printOption != null)
      {
        try
        {
          // Only non-empty print settings become properties, each under its typed key such as
          // "COPIES:Integer".
          java.util.Properties pProps = new java.util.Properties();
          if (printOption.getPrintNumberOfCopy() != null && 
              !(printOption.getPrintNumberOfCopy()).equals(""))
          {
            pProps.setProperty("COPIES:Integer", printOption.getPrintNumberOfCopy());
          }
          if (printOption.getPrintRange() != null && 
              !(printOption.getPrintRange()).equals(""))
          {
            pProps.setProperty("PAGE_RANGES:String", printOption.getPrintRange());
          }
          if (printOption.getPrintSide() != null && 
              !(printOption.getPrintSide()).equals(""))
          {
            pProps.setProperty("SIDES:String", printOption.getPrintSide());
          }
          if (printOption.getPrintTray() != null && 
              !(printOption.getPrintTray()).equals(""))
          {
            pProps.setProperty("MEDIA:String", printOption.getPrintTray());
          }
          if (printOption.getPrintOrientation() != null && 
              !(printOption.getPrintOrientation()).equals(""))
          {
            pProps.setProperty("ORIENTATIONS:String", printOption.getPrintOrientation());
          }

          // A named printer must be among the configured "ipp_printer" servers, otherwise a
          // DeliveryException is thrown here and recorded as a failed printer line; a null or
          // empty name skips the check.
          if (printOption.getPrinterName()!=null && !"".equals(printOption.getPrinterName()))
          {
            String[] printerServerNames = DeliveryConfigLoader.
              getConfig().getServerNames("ipp_printer");
            if (!java.util.Arrays.asList(printerServerNames).
                contains(printOption.getPrinterName()))
            {
              throw new DeliveryException("Printer "+printOption.getPrinterName()+" is not configured.");
            }
           }

          // The print temp directory joins two system properties; buffering is enabled only when
          // the result is non-blank.
          String tmpdir = SystemProperties.getProperty("APPLICATION_ROOT_PATH") +
                               SystemProperties.getProperty("xdo-servlet-temp-dir");

          if (tmpdir != null && tmpdir.trim().length() > 0)
          {
            pProps.setProperty("TEMP_DIR:String", tmpdir);
            pProps.setProperty("BUFFERING_MODE:Boolean", "true");
          }
          status = sDeliveryService.deliverToPrinter(is, deliveryRequest.getContentType(), 
              printOption.getPrinterName(), pProps);
          retStatus.append("Printer Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Printer Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      WebDAVDeliveryOption webDAVOption = deliveryRequest.getWebDAVOption();
      if (webDAVOption != null)
      {
        try
        {
          // WebDAV follows the FTP pattern with its own "webdav" configuration; the port defaults
          // to 80.
          Hashtable webDavProps = DeliveryConfigLoader.getConfig().getServerProperties(
            webDAVOption.getServer(), "webdav");
          String pHost = (String)webDavProps.get("HOST:String");
          if (pHost == null || pHost.equals(""))
          {
            pHost = webDAVOption.getServer();
          }
          int pPort = 0;
          Integer iPort = null;
          String port = (String) webDavProps.get("PORT:Integer");
          if (port != null && !port.equals(""))
          {
            iPort = new Integer(port);
          }
          if (iPort != null && iPort.intValue() > 0)
          {
            pPort = iPort.intValue();
          }
          else
          {
            pPort = 80;
          }
          File f = new File(webDAVOption.getRemoteFilePath());
          Logger.log("WebDAVOption [" + webDAVOption.getServer() + 
                     "], host =[" + pHost + "], port =["  + pPort + "], remote Dir =[" + f.getParent() + 
                     "], file = [" + f.getName() + "]", 1);
          status = sDeliveryService.deliverToWebDAV(is, deliveryRequest.getContentType(), 
                                 webDAVOption.getServer(), pHost, pPort, 
                                 f.getParent(), f.getName() , webDAVOption.getUserName(), 
                                 webDAVOption.getPassword(), null);
          retStatus.append("WebDAV Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("WebDAV Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      // Lines are joined in channel order; with no options set the result is an empty string.
      return retStatus != null ? retStatus.toString() : "";
    }
    catch(IOException ioe)
    {
      // I/O errors while copying the attachment or opening files become
      // OperationFailedException_Exception with the IOException as cause.
      throw new OperationFailedException_Exception(ioe);
    }
    finally
    {
      // Runs on every exit, the early "Not Delivered" return included: the stream is closed, the
      // attachment copy released and a temporary data source removed.
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(tempOutStream);
      TemporaryStorage.close(tempFile);
      if (isTemporaryDataSource && 
          reportDataFile != null && 
          !reportDataFile.equals("")
        )
      {
        if (found)
        {
          oracle.xdo.enterpriseScheduler.util.StorageManager.deleteFile(s_tempDir + File.separator + reportDataFile);
        }
        else
        {
          TemporaryStorage.close(reportDataFile);
        }
      }
    }
  }
  public boolean hasReportAccess(ServerSession sess, String reportAbsolutePath) throws
    InvalidParametersException_Exception
  {
    try
    {
      // Any InvalidParametersException from the delegate is reported as a non-existing path, with
      // the delegate's message replaced.
      return publicReportSvcImpl.hasReportAccess(sess, reportAbsolutePath);
    }
    catch (oracle.xdo.webservice.exception.InvalidParametersException e)
    {
      throw new InvalidParametersException_Exception("PublicReportService::hasReportAccess failed: due to non-existing Report Absolute Path [" + reportAbsolutePath + "]");
    }
  }
  
  public String generateScheduledReport(ServerSession sess, ScheduleRequest scheduleRequest) 
  throws OperationFailedException_Exception, InvalidParametersException_Exception
  {
return null;
  }

  public java.util.Properties transformScheduleProperties(
   ScheduleRequest scheduleReq)
  {
    return null;
  }

  /**transform deliveryProperty model object from public service model
   * to internal model
   */
  public DeliveryProperties[] transformDeliveryProperties(
   DeliveryRequest deliveryReq)
  {
    // Handle Email Info.
    EmailDeliveryProperties email = null;   
    FAXDeliveryProperties fax = null; 
    FTPDeliveryProperties ftp = null;
    LocalDeliveryProperties local = null;
    PrinterDeliveryProperties print = null;
    WebDAVDeliveryProperties webDAV = null;
    // Counts the options present so the array is sized exactly; it keeps the order email, fax,
    // FTP, local, printer, WebDAV. With email and FTP set it is {email, ftp}; with none it is
    // null.
    int numOptions = 0;
    
    oracle.xdo.webservice.jrf.EMailDeliveryOption emailOption =
    deliveryReq.getEmailOption();
    if (emailOption != null)
    {
       // Only non-null fields are copied, so unset fields keep the defaults of the properties
       // object.
       email = new EmailDeliveryProperties();
       if (emailOption.getEmailTo() != null)
       {
          email.setToAddress(emailOption.getEmailTo());
       }

       if (emailOption.getEmailBody() != null)
       {
          email.setBody(emailOption.getEmailBody());
       }

       if (emailOption.getEmailSubject() != null)
       {
          email.setSubject(emailOption.getEmailSubject());
       }

       if (emailOption.getEmailCC() != null)
       {
          email.setCCAddress(emailOption.getEmailCC());
       }

       if (emailOption.getEmailBCC() != null)
       {
          email.setBCCAddress(emailOption.getEmailBCC());
       }

       if (emailOption.getEmailFrom() != null)
       {
          email.setFromAddress(emailOption.getEmailFrom());
       }

       if (emailOption.getEmailReplyTo() != null)
       {
          email.setReplyTo(emailOption.getEmailReplyTo());
       }

       numOptions++;
    }

    // Handle Fax Info.
    FaxDeliveryOption faxOption = deliveryReq.getFaxOption();
    if (faxOption != null)
    {
       fax = new FAXDeliveryProperties();         
       if (faxOption.getFaxNumber() != null)
       {
          fax.setFaxNumber(faxOption.getFaxNumber());
       }

       if (faxOption.getFaxServer() != null)
       {
          fax.setFaxServer(faxOption.getFaxServer());
       }

       numOptions++;

    }

    // Handle FTP Info.
    FTPDeliveryOption ftpOption = deliveryReq.getFtpOption();
    if (ftpOption != null)
    {
       ftp = new FTPDeliveryProperties();

       if (ftpOption.getFtpServerName() != null)
       {
          ftp.setFTPServer(ftpOption.getFtpServerName());
       }
       if (ftpOption.getFtpUserPassword() != null)
       {
          ftp.setPassword(ftpOption.getFtpUserPassword());
       }
       if (ftpOption.getRemoteFile() != null)
       {
          ftp.setRemoteFilePath(ftpOption.getRemoteFile());
       }
       // The SFTP flag is copied whether or not the other FTP fields are set.
       ftp.setSFTPOn(ftpOption.isSftpOption());
       if (ftpOption.getFtpUserName() != null)
       {
          ftp.setUsername(ftpOption.getFtpUserName());
       }
       numOptions++;
    }

    // Handle Local Info.
    LocalDeliveryOption localOption = deliveryReq.getLocalOption();
    if (localOption != null)
    {
       local = new LocalDeliveryProperties();
       if (localOption.getDestination() != null)
       {
          local.setDestination(localOption.getDestination());
       }

      numOptions++;
    }

    // Handle Printer Info.
    PrintDeliveryOption printOption = deliveryReq.getPrintOption();
    if (printOption != null)
    {
      print = new PrinterDeliveryProperties();
      if (printOption.getPrintNumberOfCopy() != null)
      {
        print.setNumOfCopy(printOption.getPrintNumberOfCopy());
      }

      if (printOption.getPrinterName() != null)
      {
        print.setPrinterName(printOption.getPrinterName());
      }

      if (printOption.getPrintRange() != null)
      {
        print.setPrintRanges(printOption.getPrintRange());
      }

      if (printOption.getPrintSide() != null)
      {
        print.setSide(printOption.getPrintSide());
      }

      if (printOption.getPrintTray() != null)
      {
        print.setTray(printOption.getPrintTray());
      }
      numOptions++;
    }

    // Handle WebDAV Info.
    WebDAVDeliveryOption webDAVOption =
    deliveryReq.getWebDAVOption();
    if (webDAVOption != null)
    {
       webDAV = new WebDAVDeliveryProperties();

       if (webDAVOption.getDeliveryAuthType() != null)
         {
          webDAV.setAuthType(webDAVOption.getDeliveryAuthType());
         }
         if (webDAVOption.getPassword() != null)
         {
         webDAV.setPassword(webDAVOption.getPassword());
         }
         if (webDAVOption.getRemoteFilePath() != null)
         {
          webDAV.setRemoteFilePath(webDAVOption.getRemoteFilePath());
         }
         if (webDAVOption.getServer() != null)
         {
          webDAV.setServer(webDAVOption.getServer());
         }
         if (webDAVOption.getUserName() != null)
         {
          webDAV.setUsername(webDAVOption.getUserName());
         }
      numOptions++;
    }

    DeliveryProperties[] deliveryProps = null;
    if (numOptions > 0)
    {
      deliveryProps = new DeliveryProperties[numOptions];
      int index = 0;
      if (email != null)
      {
        deliveryProps[index] = email;
        index++;
      }
      if (fax != null)
      {
        deliveryProps[index] = fax;
        index++;
      }
      if (ftp != null)
      {
        deliveryProps[index] = ftp;
        index++;
      }
      if (local!= null)
      {
        deliveryProps[index] = local;
        index++;
      }
      if (print != null)
      {
        deliveryProps[index] = print;
        index++;
      }
      if (webDAV != null)
      {
        deliveryProps[index] = webDAV;
        index++;
      }
    }

    return deliveryProps;
  }

  public JobStatus generateScheduledReportStatus(String scheduledJobID)
  throws InvalidParametersException_Exception, OperationFailedException_Exception
  {
    JobStatus jobStat = null;

    Logger.log("PublicReportService::generateScheduledReportStatus BEGIN", 1);
    // Null and empty IDs are rejected before a scheduler is created.
    if (scheduledJobID==null || scheduledJobID.equals(""))
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Due to Invalid Empty Scheduled JobID", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateScheduledReportStatus Failure: Due to Invalid Empty Scheduled JobID" );
    }
        
    Scheduler s = new SchedulerImpl();      
    if (s == null)
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Due to unable to define a Scheduler implementation object", 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: Due to unable to define a Scheduler implementation object" );
    }

    oracle.xdo.server.JobStatus status = null;
      
    try
    {
      // Any exception from the scheduler becomes OperationFailedException_Exception with the
      // original as cause.
      status = s.getStatus(scheduledJobID);            
    }
    catch (Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: getStatus from xmlpserver", e );      
    }

    // A null status is a failure rather than an empty result.
    if (status == null)
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Unable to find status for scheduled JobID ["+scheduledJobID+"]", 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: Unable to find status for scheduled JobID ["+scheduledJobID+"]");
    }
    jobStat = convertJobStatus(status);      
    return jobStat;
  }

    /**
     * Enables a client application to obtain status information
     * for the list of jobsID provided
     *
    **/
    
    public JobStatusInfos generateListOfScheduledReportsStatus(List<String> scheduledJobIDs) throws InvalidParametersException_Exception, OperationFailedException_Exception {
        if (scheduledJobIDs == null || scheduledJobIDs.isEmpty()){
            Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to Invalid Scheduled JobID", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to empty list of Scheduled JobID");
        }

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to unable to define a Scheduler implementation object");
        }
        
        oracle.xdo.server.JobStatus[] status = null;
        try {
            // The IDs are passed as an array in list order; results are matched back to IDs by
            // index.
            status = s.getStatus(scheduledJobIDs.toArray(new String[0]));
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: getStatus from xmlpserver", e);
        }
        
        // The scheduler must return exactly one entry per ID; a different length, or a null array,
        // fails the whole call, so three IDs with a two-element result throw below.
        if (status != null && status.length==scheduledJobIDs.size()){
            ArrayOfJobStatus jobStats = null;
            oracle.xdo.server.JobStatus stat = null;
            for (int i=0; i < status.length; i++) {
                if (jobStats==null){
                    jobStats = new ArrayOfJobStatus();
                }
                stat = status[i];
                // One null entry aborts the call and names the ID at the same index.
                if (stat == null) {
                    Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to get status for JobID ["+scheduledJobIDs.get(i)+"]", 5);
                    throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to get status for JobID ["+scheduledJobIDs.get(i)+"]");
                }
                jobStats.getItem().add(convertJobStatus(stat));
            }
            JobStatusInfos infos = null;
            // Because the lengths match a non-empty list, jobStats is always created in this
            // branch.
            if (jobStats != null) {
                infos = new JobStatusInfos();    
                infos.setListOfJobStatusInfos(jobStats);
            }
            
            return infos;
        }
        
        Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to find status for scheduled JobIDs", 5);
        throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to find status for scheduled JobIDs");
    }

    /**
     * Convert JobStatus to web service type.
     * 
     */
    public JobStatus convertJobStatus(oracle.xdo.server.JobStatus status) {
        // Null in, null out.
        if (status == null) return null;
        
        JobStatus jobStat = new JobStatus();
        jobStat.setJobID(status.getJobId());
        // The server code is compared with the six JobStatus constants in turn; the first match
        // picks the label.
        if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_COMPLETED) {
            jobStat.setJobStatus(STATUS_COMPLETE);
        } else if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_ERROR) {
            jobStat.setJobStatus(STATUS_ERROR);
        } else if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_RUNNING) {
            jobStat.setJobStatus(STATUS_RUNNING);
        } else if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_SCHEDULED) {
            jobStat.setJobStatus(STATUS_SCHEDULED);
        } else if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_SUSPENDED) {
            jobStat.setJobStatus(STATUS_SUSPENDED);
        } else if (status.getStatus() == oracle.xdo.server.JobStatus.STATUS_UNKNOWN) {
            jobStat.setJobStatus(STATUS_UNKNOWN);
        }
        jobStat.setMessage(jobStat.getMessage());
        return jobStat;
    }
    
    /**
     * This method allows a client application to
     * obtain the Scheduled Report information which provided by BIPServer setting
     *
     * Details:
     * 
     * It invokes xmlpserver oracle.xdo.server.Scheduler API, through
     * oracle.xdo.server.impl.SchedulerImpl implementation, to 
     * query/extract Scheduled Report information based on either external scheduling
     * UUID or owner of the Schedule Report (UserID).
     * 
     * If external scheduling UUID is not NULL or empty, view by filter is not 
     * considered in the server logic. Report information associated w/ the
     * UUID is searched and returned as return value. If external scheduling UUID
     * is NULL or empty String, then report information associated with UserID
     * is searched and returned. The viewByFilter indicates which subset of 
     * Report information is returned. Option of view by filter can be one of 
     * the following:
     *      Public Schedule, Private Schedule, ALL.
     * 
     * Parms: 
     * 
     *  scheduledJobID:      if not NULL or empty String, then search is 
     *                       only executed against ScheduledJobID and the
     *                       viewByFilter option is not considered
     *                       
     *  viewByFilter:        defines what subset of report information to be
     *                       returned. Option is:
     *                          Public Schedule, Private Schedule, ALL
     *                          
     *  userID               owner of the scheduled reports
     *
     **/
    
    public JobInfos generateScheduledReportInfo(String scheduledJobID, String viewByFilter, String userID) throws InvalidParametersException_Exception, OperationFailedException_Exception {

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateScheduledReportInfo Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Due to unable to define a Scheduler implementation object");
        }
        
        SchedulerJobInfo[] jobs = null;
        SchedulerJobInfo job = null;
        ArrayOfJobInfo jobInfos = null;
        
        // scheduled UUID is NULL or empty
        
        if (scheduledJobID == null || scheduledJobID.equals("")){           
            // The filter is read only when no job ID is given; a null filter throws inside the try
            // and is reported as OperationFailedException_Exception. "ALL" and "Public Schedule"
            // are matched ignoring case, and any other value uses the third query.
            try {
                if (viewByFilter.equalsIgnoreCase("ALL")){
                    jobs = s.getScheduleJobInfoAll();
                } else if (viewByFilter.equalsIgnoreCase("Public Schedule")){
                    jobs = s.getScheduleJobInfo(null, null, userID, 1, 0, null, 
                                                true, true, false);
                } else {
                    jobs = s.getScheduleJobInfo(null, null, userID, 1, 0, null, 
                                                true, false, true);
                } 
                // No matching jobs returns null rather than an empty list.
                if (jobs == null || jobs.length==0){
                    return null;
                }
                
                jobInfos = new ArrayOfJobInfo();
                for (int i=0; i < jobs.length; i++ ){
                    jobInfos.getItem().add(convertJobInfo(jobs[i]));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Extract Scheduled Reports JobInfo view by"+viewByFilter, e);
            }
        } else {
            // scheduled UUID is specified --> search for scheduled report associated w/ the UUID.
            
            try {
                // With a job ID exactly one entry is added; a null job makes convertJobInfo throw,
                // which the handler below reports.
                if (jobInfos==null){
                    jobInfos = new ArrayOfJobInfo();
                }
                job = s.getScheduleJobInfo(scheduledJobID);
                jobInfos.getItem().add(convertJobInfo(job));
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Extract Scheduled Report JobInfo ["+scheduledJobID+"] from BIPServer", e);
             }
        }
                
        JobInfos jobInfosRet = null;
        if (jobInfos != null){
            jobInfosRet = new JobInfos();
            jobInfosRet.setListOfJobInfos(jobInfos);
        }
        return jobInfosRet;
    }
    
    /**
     * Convert xmlpserver oracle.xdo.server.SchedulerJobInfo Type
     * to JobInfo web service type
     * 
     */
    
    public JobInfo convertJobInfo(SchedulerJobInfo job){
        JobInfo jobInfo = new JobInfo();
        
        // Fields are copied as returned by the scheduler; dates go through WSUtil's Date
        // conversion.
        jobInfo.setBurstingOption(job.isBursting());
        Date startDt = job.getStartDate();
        // The created date is taken from the job's start date.
        if ( startDt != null) {
            jobInfo.setCreatedDate(util.convertToXMLGregorianCalendarFromDate(startDt));
        } else {
            jobInfo.setCreatedDate(null);
        }
        jobInfo.setDeliveryDescription(job.getDeliveryDescription());
        Date endDt = job.getEndDate();
        if ( endDt != null){
            jobInfo.setEndDate(util.convertToXMLGregorianCalendarFromDate(endDt));
        } else {
            jobInfo.setEndDate(null);
        }
        jobInfo.setJobGroup(job.getJobGroup());
        jobInfo.setJobID(job.getJobId());
        jobInfo.setJobName(job.getJobName());
        jobInfo.setLocale(job.getLocale());
        jobInfo.setReportName(job.getReportName());
        jobInfo.setReportURL(job.getReportURL());
        // Run type codes: 'O' is once, 'R' is recurring, and any other code leaves the run type
        // unset.
        if (job.getRunType()=='O'){
            jobInfo.setRunType("Run Once Only");
        } else if (job.getRunType()=='R'){
            jobInfo.setRunType("Run Recurring");
        }
        jobInfo.setScheduleDescription(job.getScheduleDescription());
        if ( startDt != null) {
            jobInfo.setStartDate(util.convertToXMLGregorianCalendarFromDate(startDt));
        } else {
            jobInfo.setCreatedDate(null);
        }
        // Codes 'C', 'G', 'S', 'H' and 'P' map to their labels; every other code gives "Unknown".
        if (job.getStatus()=='C'){
            jobInfo.setStatus("Canceled");
        } else if (job.getStatus()=='G'){
            jobInfo.setStatus("Cancelling");
        } else if (job.getStatus()=='S'){
            jobInfo.setStatus("Done");
        } else if (job.getStatus()=='H'){
            jobInfo.setStatus("Scheduled");
        } else if (job.getStatus()=='P'){
            jobInfo.setStatus("Suspended");
        } else {
            jobInfo.setStatus("Unknown");
        }
        jobInfo.setUsername(job.getUsername());
        
        // Delivery settings are flat properties whose key prefix names the channel: "d_emaild_to"
        // sets the email recipient and "d_ftpd_server" the FTP server. An option object is created
        // at the first key of its channel, even when no sub-key is recognized.
        Properties p = job.getDeliveryParameters();
        if (p != null){
            
            Enumeration enProps = p.propertyNames();
            String key = "";
            EMailDeliveryOption emailOption = null;
            FaxDeliveryOption faxOption = null;
            FTPDeliveryOption ftpOption = null;
            LocalDeliveryOption localOption = null;
            PrintDeliveryOption printOption = null;;
            WebDAVDeliveryOption webOption = null;
            
            while (enProps.hasMoreElements()) { 
                key = (String) enProps.nextElement();
                if (key.startsWith("d_email")){
                    if (emailOption==null){
                        emailOption = new EMailDeliveryOption();
                    }
                    if (key.startsWith("d_emaild_from")){
                        emailOption.setEmailFrom(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_to")){
                        emailOption.setEmailTo(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_subject")){
                        emailOption.setEmailSubject(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_cc")){
                        emailOption.setEmailCC(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_bcc")){
                        emailOption.setEmailBCC(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_replyto")){
                        emailOption.setEmailReplyTo(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_body")){
                        emailOption.setEmailBody(p.getProperty(key));
                    }
                } else if (key.startsWith("d_fax")){
                    if (faxOption==null){
                        faxOption = new FaxDeliveryOption();
                    }
                    if (key.startsWith("d_faxd_server")){
                        faxOption.setFaxServer(p.getProperty(key));
                    } else if (key.startsWith("d_faxd_number")){
                        faxOption.setFaxNumber(p.getProperty(key));
                    }
                } else if (key.startsWith("d_printer")){
                    if (printOption==null){
                        printOption = new PrintDeliveryOption();
                    }
                    if (key.startsWith("d_printerd_p_name")){
                        printOption.setPrinterName(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_copy")){
                        printOption.setPrintNumberOfCopy(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_side")){
                        printOption.setPrintSide(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_tray")){
                        printOption.setPrintTray(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_pranges")){
                        printOption.setPrintRange(p.getProperty(key));
                    } 
                } else if (key.startsWith("d_ftp")){
                    if (ftpOption==null){
                        ftpOption = new FTPDeliveryOption();
                    }
                    if (key.startsWith("d_ftpd_server")){
                        ftpOption.setFtpServerName(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_username")){
                        ftpOption.setFtpUserName(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_password")){
                        ftpOption.setFtpUserPassword(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_to")){
                        ftpOption.setRemoteFile(p.getProperty(key));
                    } else if (key.startsWith("d_ftpsftp")){
                        // The SFTP flag is true only for the value "TRUE" in any letter case.
                        ftpOption.setSftpOption((p.getProperty(key) != null && 
                                                 p.getProperty(key).equalsIgnoreCase("TRUE")) ? true : false);                    
                    } 
                } else if (key.startsWith("d_webdav")){
                    if (webOption==null){
                        webOption= new WebDAVDeliveryOption();
                    }
                    if (key.startsWith("d_webdavd_server")){
                        webOption.setServer(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_to")){
                        webOption.setRemoteFilePath(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_username")){
                        webOption.setUserName(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_password")){
                        webOption.setPassword(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_auth")){
                        webOption.setDeliveryAuthType(p.getProperty(key));
                    } 
                } else if (key.startsWith("d_local")){
                    if (localOption==null){
                        localOption = new LocalDeliveryOption();
                    }
                    if (key.startsWith("d_locald_to")){
                        localOption.setDestination(p.getProperty(key));
                    } 
                }
            } // while
            
            // A DeliveryRequest is attached only when at least one channel was found.
            if (emailOption != null || faxOption != null || ftpOption != null || localOption != null || 
                printOption != null || webOption != null){
                
                DeliveryRequest deliveryParams = new DeliveryRequest();
                if (emailOption != null){
                    deliveryParams.setEmailOption(emailOption);
                }
                if (faxOption != null){
                    deliveryParams.setFaxOption(faxOption);
                }
                if (ftpOption != null){
                    deliveryParams.setFtpOption(ftpOption);
                }
                if (localOption != null){
                    deliveryParams.setLocalOption(localOption);
                }
                if (printOption != null){
                    deliveryParams.setPrintOption(printOption);
                }
                if (webOption != null){
                    deliveryParams.setWebDAVOption(webOption);
                }
                jobInfo.setDeliveryParameters(deliveryParams);
            }
            
        }

        // Each report parameter becomes a single-value entry; the order follows propertyNames,
        // which Properties does not define.
        Properties reportProp = job.getReportParameters();
        if ( reportProp != null) {
            Enumeration rProps = reportProp.propertyNames();
            String key = "";
            ParamNameValue paramNmVal = null;
            ArrayOfParamNameValue params = null;
            while (rProps.hasMoreElements()) { 
                if (params == null){
                   params = new ArrayOfParamNameValue();
                }
                key = (String) rProps.nextElement();
                paramNmVal = new ParamNameValue();
                paramNmVal.setName(key);
                paramNmVal.setValues(util.convertToArray(new String[] {reportProp.getProperty(key)}));
                params.getItem().add(paramNmVal);
            }
            if (params != null){
                jobInfo.setReportParameters(params);
            }
        }
        // Schedule parameters are returned as their toString text.
        if (job.getScheduleParameters() != null) {
            jobInfo.setScheduleParameters(job.getScheduleParameters().toString());
        }
        return jobInfo;
        
    }
    
    /**
     * This method allows a client application to
     * obtain the Scheduled Report History information which provided by BIPServer setting
     *
     * Details:
     * 
     * It invokes xmlpserver oracle.xdo.server.Scheduler API, through
     * oracle.xdo.server.impl.SchedulerImpl implementation, to 
     * query/extract Scheduled Report History information based on either external scheduling
     * UUID or owner of the Schedule Report (UserID).
     * 
     * If external scheduling UUID is not NULL or empty, view by filter is not 
     * considered in the server logic. Report History information associated w/ the
     * UUID is searched and returned as return value. If external scheduling UUID
     * is NULL or empty String, then report information associated with UserID
     * is searched and returned. The viewByFilter indicates which subset of 
     * Report History information is returned. Option of view by filter can be one of 
     * the following:
     *      Public History, Private History, ALL.
     * 
     * Parms: 
     * 
     *  scheduledJobID:      if not NULL or empty String, then search is 
     *                       only executed against ScheduledJobID and the
     *                       viewByFilter option is not considered
     *                       
     *  viewByFilter:        defines what subset of report information to be
     *                       returned. Option is:
     *                          Public History, Private History, ALL
     *                          
     *  userID               owner of the scheduled reports
     *
     **/

    public JobHistoryInfos generateScheduledReportHistoryInfo(String scheduledJobID, 
                                                              String userID, 
                                                              String viewByFilter,
                                                              boolean bDownloadReport 
        ) throws InvalidParametersException_Exception, OperationFailedException_Exception{

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateScheduledReportHistoryInfo Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Due to unable to define a Scheduler implementation object");
        }
        oracle.xdo.server.JobHistoryInfo[] jobHistory = null;
        ArrayOfJobHistoryInfo historyInfo_array = null;
        // scheduled UUID is NULL or empty
            
        if (scheduledJobID == null || scheduledJobID.equals("")){           
            try {
                // Filter handling mirrors generateScheduledReportInfo: "ALL" and "Public History"
                // ignore case, any other value uses the third query, and a null filter surfaces as
                // OperationFailedException_Exception.
                if (viewByFilter.equalsIgnoreCase("ALL")){
                    jobHistory = s.getJobHistoryInfoAll();
                } else if (viewByFilter.equalsIgnoreCase("Public History")){
                    jobHistory = s.getJobHistoryInfo(null, userID, null, null, 1, 0, null, 
                                                true, true, false);
                } else {
                    jobHistory = s.getJobHistoryInfo(null, userID, null, null, 1, 0, null, 
                                                true, false, true);
                } 
                // No history for the filter returns null.
                if (jobHistory == null || jobHistory.length==0){
                    return null;
                }
                
                historyInfo_array = new ArrayOfJobHistoryInfo();
                for (int i=0; i < jobHistory.length; i++ ){
                    // With bDownloadReport true, every entry's document and XML data are read
                    // fully into memory.
                    historyInfo_array.getItem().add(convertJobHistoryInfo(jobHistory[i], bDownloadReport));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Extract Scheduled Report Job History Info from BIPServer view by "+viewByFilter, e);
            }
        } else {
            
            // scheduled UUID is specified --> search for scheduled report associated w/ the UUID.
            
            try {
                // With a job ID, an empty history gives an empty list inside a non-null wrapper,
                // unlike the filter branch; a null array throws inside the try and is reported.
                jobHistory = s.getJobHistoryInfo(scheduledJobID);
                historyInfo_array = new ArrayOfJobHistoryInfo();
                for (int i=0; i < jobHistory.length; i++ ){
                    historyInfo_array.getItem().add(convertJobHistoryInfo(jobHistory[i], bDownloadReport));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Extract Scheduled Report Job History Info ["+scheduledJobID+"] from BIPServer", e);
            }
        }
        
        JobHistoryInfos jobHistoryInfosRet = null;
        if (historyInfo_array != null){
            jobHistoryInfosRet = new JobHistoryInfos();
            jobHistoryInfosRet.setListOfJobHistoryInfos(historyInfo_array);
        }
        return jobHistoryInfosRet;
    }
    
    /**
     * Converting xmlpserver oracle.xdo.server.JobHistoryInfo to web service type
     * 
     */
    public JobHistoryInfo convertJobHistoryInfo(oracle.xdo.server.JobHistoryInfo jobHistory, boolean bReturnBinary) 
        throws ServerException, IOException{
        
        // Metadata fields are always copied; output and data bytes are copied only when
        // bReturnBinary is true.
        JobHistoryInfo historyInfo = new JobHistoryInfo();
            
        {
            if (jobHistory.getDateCreated() != null){
                historyInfo.setCreatedDate(util.convertToXMLGregorianCalendarFromDate(jobHistory.getDateCreated()));
            } else {
                historyInfo.setCreatedDate(null);
            }
            historyInfo.setDocumentDataAvailable(jobHistory.isDocumentDataAvailable())   ;
            historyInfo.setDocumentDataContentType(jobHistory.getDocumentDataContentType());
            historyInfo.setJobID(jobHistory.getJobId());
            historyInfo.setJobMessage(jobHistory.getMessage().toString());
            historyInfo.setJobName(jobHistory.geJobName());
            historyInfo.setOutputID(jobHistory.getOutputId());
            historyInfo.setReportName(jobHistory.getReportName());
            historyInfo.setReportURL(jobHistory.getReportURL());
            historyInfo.setUsername(jobHistory.getUsername());
            historyInfo.setReportDataAvailable(jobHistory.isXMLDataAvailable());
            historyInfo.setReportDataContentType(jobHistory.getXMLDataContentType());
            if (jobHistory.getOutputParameters() != null){
                historyInfo.setStatusDetail(jobHistory.getOutputParameters().toString());
            }
            // Same status mapping as convertJobStatus; an unmatched code leaves the status unset.
            if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_COMPLETED){
                historyInfo.setStatus(STATUS_COMPLETE);
            } else if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_ERROR){
                historyInfo.setStatus(STATUS_ERROR);
            } else if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_RUNNING){
                historyInfo.setStatus(STATUS_RUNNING);
            } else if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_SCHEDULED){
                historyInfo.setStatus(STATUS_SCHEDULED);
            } else if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_SUSPENDED){
                historyInfo.setStatus(STATUS_SUSPENDED);
            } else if (jobHistory.getStatus() == oracle.xdo.server.JobStatus.STATUS_UNKNOWN){
                historyInfo.setStatus(STATUS_UNKNOWN);
            }
            if ( bReturnBinary) {
                InputStream is_document = jobHistory.getDocumentOutput();
                if (is_document != null) {
                    // inputStreamToBytes closes each stream after reading it.
                    byte[] theBytes = this.inputStreamToBytes(is_document);
                    historyInfo.setDocumentOutput(theBytes);
                }

                InputStream is_xmldata = jobHistory.getXMLData();
                if (is_xmldata != null) {
                    byte[] xmlBytes = this.inputStreamToBytes(is_xmldata);
                    historyInfo.setReportData(xmlBytes);
                }
            }
        }
        return historyInfo;
    }

    public byte[] inputStreamToBytes(InputStream in) throws IOException {
        // Reads to end of stream in 256-byte steps into a growing buffer, closes the input and
        // returns all bytes read; an empty stream gives a zero-length array.
        ByteArrayOutputStream out = new ByteArrayOutputStream(256);
        byte[] b = new byte[256];
        int len = 0;

        while ((len = in.read(b)) != -1) {
         out.write(b, 0, len);
        }
       
        out.flush();
        in.close();
        out.close();
     
        return out.toByteArray();
     }

    /**
     * Enables a client application to suspend
     * the scheduled report for the given jobID 
     *
    **/
    public boolean executeSuspendScheduledReport(String scheduledJobID, String jobGroupID) throws InvalidParametersException_Exception, OperationFailedException_Exception {
        // The job ID is required; the group ID is passed on as given, null included.
        if (scheduledJobID == null || scheduledJobID.equals(""))            {
            Logger.log("PublicReportService::executeSuspendScheduledReport Failure: Due to Invalid Scheduled JobID", 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeSuspendScheduledReport Failure: Due to Invalid Scheduled JobID");
        }
     
        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::executeSuspendScheduledReport Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::executeSuspendScheduledReport Failure: Due to unable to define a Scheduler implementation object");
        }
        
        // True is returned only after the scheduler call returns; any failure becomes
        // OperationFailedException_Exception with the cause attached, so false is never returned.
        try {
            s.suspend(scheduledJobID, jobGroupID);
           return true;                    
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new OperationFailedException_Exception("PublicReportService::executeSuspendScheduledReport Failure: suspend job ["+scheduledJobID+"] from BIPServer", e);
        }
    }


    /**
     * @param scheduledJobID
     * @param jobGroupID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     * The operation executes the process to resume scheduled report job into BIP repository.
     */
    public boolean executeResumeScheduledReport(String scheduledJobID,
                                                String jobGroupID) throws InvalidParametersException_Exception,
                                                                          OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeResumeScheduledReport Failure: Due to Invalid Empty Scheduled JobID",
                       5);

            throw new InvalidParametersException_Exception("PublicReportService::executeResumeScheduledReport Failure: Due to Invalid Empty Scheduled JobID");
        } else {
            /// Resume the scheduled job through the scheduler
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeResumeScheduledReport Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeResumeScheduledReport Failure: Due to unable to define a Scheduler implementation object");
            } else {
                // Same contract as suspend: true after a successful call, an exception with the
                // cause otherwise.
                try {
                    s.resume(scheduledJobID, jobGroupID);
                } catch (Exception e) {
                    Logger.log(e, 5);
                    throw new OperationFailedException_Exception("PublicReportService::executeResumeScheduledReport Failure: resume job [" +
                                                                 scheduledJobID +
                                                                 "] from BIPServer",
                                                                 e);
                }
            }
        }

        /// Everything done correctly here
        return true;
    }


    /**
     * @param scheduledJobID
     * @param jobGroupID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description This operation executes the process to delete scheduled report job from BI Repository
     */
    public boolean executeDeleteScheduledReport(String scheduledJobID,
                                                String jobGroupID) throws InvalidParametersException_Exception,
                                                                          OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeDeleteScheduledReport Failure: Due to Invalid Scheduled JobID: " +
                       scheduledJobID, 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeDeleteScheduledReport Failure: Due to Invalid Scheduled JobID: " +
                                                           scheduledJobID);
        } else {
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeDeleteScheduledReport Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReport Failure: Due to unable to define a Scheduler implementation object");
            }
            // Unscheduling uses the same ID and group pair as suspend and resume.
            try {
                s.unschedule(scheduledJobID, jobGroupID);
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReport Failure: delete job [" +
                                                             scheduledJobID +
                                                             "] from BIPServer",
                                                             e);
            }
        }


        /// yes it done correctly here so return true
        return true;
    }


    /**
     * @param scheduledJobID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     *  This operation deletes the job history from scheduled report.
     */
    public boolean executeDeleteScheduledReportHistory(String scheduledJobID) throws InvalidParametersException_Exception,
                                                                                     OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to Invalid Scheduled JobID: " +
                       scheduledJobID, 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to Invalid Scheduled JobID: " +
                                                           scheduledJobID);
        } else {
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to unable to define a Scheduler implementation object");
            }
            // Deletes the history by job ID alone; a failure carries the original exception as
            // cause.
            try {
                s.deleteJobHistory(scheduledJobID);
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: resume job [" +
                                                             scheduledJobID +
                                                             "] from BIPServer",
                                                             e);
            }
        }

        /// Yes finished correctly as operation so return true
        return true;
    }


    /**
     * @param reportName
     * @param folderAbsolutePathURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     * This operation creates new report object as repository catalog as new entry for new report with name specified in absolute path.
     */
    public String executeCreateReport(String reportName, String folderAbsolutePathURL,
                                      String templateFileName,
                                      byte[] templateData,
                                      String XLIFFFileName,
                                      byte[] XLIFFData, boolean updateFlag,
                                      ServerSession sess) throws InvalidParametersException_Exception,
                                                                 OperationFailedException_Exception {
        // All arguments are passed through unchanged; exception translation keeps messages only.
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCreateReport(reportName,
                                                                 folderAbsolutePathURL,
                                                                 templateFileName,
                                                                 templateData,
                                                                 XLIFFFileName,
                                                                 XLIFFData,
                                                                 updateFlag,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return sRet;
    }

    /**
     * @param reportAbsPath
     * @param newReportDefn
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUpdateReportDefinition(String reportAbsPath,
                                                 ReportDefinition newReportDefn,
                                                 ServerSession sess) throws InvalidParametersException_Exception,
                                                                            OperationFailedException_Exception {
        // The empty-path check runs before conversion; the definition check runs after it.
        if ((reportAbsPath == null) || reportAbsPath.equals("")) {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath",
                       5);
            throw new InvalidParametersException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        } else {
            // normalize the report absolute path
            reportAbsPath = this.util.convertReportAbsPath(reportAbsPath);

            if (newReportDefn == null) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition",
                           5);
                throw new InvalidParametersException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition");
            }

            // start to retrieve report definition from server for updating
            oracle.xdo.server.ReportDefinition reportDefn = null;
            // The stored definition is fetched and modified in place, then committed; fields not
            // set below keep their stored values.
            try {
                reportDefn = sess.getReportDefinition(reportAbsPath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure : Unable to retrieve ReportDefinition for report [" +
                           reportAbsPath + "] Due to ", re);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Unable to retrieve ReportDefinition for report [" +
                                                             reportAbsPath +
                                                             "] Due to " +
                                                             re);
            }
            if (reportDefn == null) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: due to unable to extract ReportDefinition for report [" +
                           reportAbsPath + "]", 5);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" +
                                                             reportAbsPath +
                                                             "]");
            }

            // we got reportDefinition data so update those values.
            reportDefn.setDescription(newReportDefn.getReportDescription());
            // Every listed field is overwritten from the new definition, whatever value its getter
            // returns.
            reportDefn.setTitle(newReportDefn.getReportDefnTitle());
            reportDefn.setDefaultTemplateName(newReportDefn.getDefaultTemplateId());
            // Flags are stored as "true" or "false" strings, the form generateReportDefinition
            // reads back; parameterColumns is stored as decimal text, so 3 becomes "3".
            reportDefn.setReportProperty("online",
                                         ((newReportDefn.isOnLine()) ? "true"
                                                                     : "false"));
            reportDefn.setReportProperty("autoRun",
                                         ((newReportDefn.isAutoRun()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("showControls",
                                         ((newReportDefn.isShowControls()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("openLinkInNewWindow",
                                         ((newReportDefn.isOpenLinkInNewWindow()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("diagnostics",
                                         ((newReportDefn.isDiagnostics()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("cacheDocument",
                                         ((newReportDefn.isCacheDocument()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("showReportLinks",
                                         ((newReportDefn.isShowReportLinks()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("parameterColumns",
                                         newReportDefn.getParameterColumns() +
                                         "");
            reportDefn.setReportProperty("dedicated",
                                         ((newReportDefn.getIsDedicated()) ?
                                          "true" : "false"));

            // check if any new template available or attached with definition
            // then loads and add those templates for process.
            LayoutManager layout = sess.getLayoutManager();
            // Templates are added only when the request lists template IDs; the format list is
            // matched to the IDs by index.
            if ((layout != null) &&
                (newReportDefn.getTemplateIds() != null) &&
                (newReportDefn.getTemplateIds().getItem() != null)) {
                oracle.xdo.server.LayoutTemplate template = null;
                ArrayOfTemplateFormatsLabelValues arrTemplateFmt = null;
                TemplateFormatsLabelValues templateFmt = null;
                arrTemplateFmt =
                        newReportDefn.getListOfTemplateFormatsLabelValues();
                for (int i = 0;
                     i < newReportDefn.getTemplateIds().getItem().size();
                     i++) {
                    template = layout.createTemplate();
                    templateFmt =
                            arrTemplateFmt.getItem().get(i);
                    template.setName(newReportDefn.getTemplateIds().getItem().get(i));
                    // A null format entry adds a template with only its name.
                    if (templateFmt != null) {
                        template.setType(templateFmt.getTemplateType());
                        template.setURL(templateFmt.getTemplateURL());
                        // Each format becomes a {label, value} row, the layout
                        // generateReportDefinition reads from getFormats.
                        String[][] formats =
                            new String[templateFmt.getListOfTemplateFormatLabelValue().getItem().size()][];
                        for (int j = 0;
                             ((templateFmt.getListOfTemplateFormatLabelValue() !=
                               null) &&
                              (templateFmt.getListOfTemplateFormatLabelValue().getItem() !=
                               null)) &&
                             (j <
                              templateFmt.getListOfTemplateFormatLabelValue().getItem().size());
                             j++) {
                            formats[j] = new String[2];
                            formats[j][0] =
                                    templateFmt.getListOfTemplateFormatLabelValue().getItem().get(j).getTemplateFormatLabel();
                            formats[j][1] =
                                    templateFmt.getListOfTemplateFormatLabelValue().getItem().get(j).getTemplateFormatValue();
                        }
                        template.setFormats(formats);
                    }
                    reportDefn.addLayoutTemplate(template);
                }
            }

            // now commit this new definition to repository for reflecting
            // changes to report.
            try {
                // The commit stores the whole modified definition at the converted path.
                sess.commitReport(reportAbsPath, reportDefn);
            } catch (ServerException se) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: for creating new report as AbsolutePath[" +
                           reportAbsPath + "] due to " + se.getStackTrace(),
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to create new Report as AbsolutePath [" +
                                                             reportAbsPath +
                                                             "] due to " + se);
            }
        }

        return true;
    }

    /**
     * @param folderAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public String executeCreateReportFolder(String folderAbsolutePath,
                                            ServerSession sess) throws InvalidParametersException_Exception,
                                                                       OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCreateReportFolder(folderAbsolutePath,
                                                                       sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateName
     * @param templateType
     * @param locale
     * @param templateData
     * @return
     * @throws InvalidParametersException_Exception
     * @throws AccessDeniedException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUploadTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String templateType,
                                                  String locale,
                                                  byte[] templateData,
                                                  ServerSession sess) throws AccessDeniedException_Exception,
                                                                             InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;
        try {
            bRet =
                    this.publicReportSvcImpl.executeUploadTemplateForReport(reportAbsolutePath,
                                                                            templateName,
                                                                            templateType,
                                                                            locale,
                                                                            templateData,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ace) {
            throw new AccessDeniedException_Exception(ace.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateName
     * @param locale
     * @param templateData
     * @return
     * @throws AccessDeniedException_Exception
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUpdateTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String locale,
                                                  byte[] templateData,
                                                  ServerSession sess) throws AccessDeniedException_Exception,
                                                                             InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeUpdateTemplateForReport(reportAbsolutePath,
                                                                            templateName,
                                                                            locale,
                                                                            templateData,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ade) {
            throw new AccessDeniedException_Exception(ade.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateFileName
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeRemoveTemplateForReport(String reportAbsolutePath,
                                                  String templateFileName,
                                                  ServerSession sess) throws InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeRemoveTemplateForReport(reportAbsolutePath,
                                                                            templateFileName,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return bRet;
    }


    /**
     * @param objectAbsolutePathURL
     * @param objectType
     * @param objectZippedData
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public String uploadReportObject(String objectAbsolutePathURL,
                                     String objectType,
                                     byte[] objectZippedData,
                                     ServerSession sess) throws InvalidParametersException_Exception,
                                                                OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.uploadReportObject(objectAbsolutePathURL,
                                                                objectType,
                                                                objectZippedData,
                                                                sess);

        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;

    }

    /**
     * @param reportAbsolutePath
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeDeleteReport(String reportAbsolutePath,
                                       ServerSession sess) throws InvalidParametersException_Exception,
                                                                  OperationFailedException_Exception {
        boolean bRet = true;
        try {
            bRet =
                    this.publicReportSvcImpl.executeDeleteReport(reportAbsolutePath,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            // Unlike the other delegating wrappers here, the operation failure keeps the original
            // exception as its cause.
            throw new OperationFailedException_Exception(ofe.getMessage(),
                                                         ofe);
        }
        return bRet;
    }

    /**
     * @param folderAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeDeleteFolder(String folderAbsolutePath,
                                       ServerSession sess) throws InvalidParametersException_Exception,
                                                                  OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeDeleteFolder(folderAbsolutePath,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public byte[] executeDownloadReport(String reportAbsolutePath,
                                        ServerSession sess) throws InvalidParametersException_Exception,
                                                                   OperationFailedException_Exception {
        // -1 turns off the last-modified check in the overload below.
        byte[] bytes =
            executeDownloadReport(reportAbsolutePath, Long.valueOf(-1),
                                  sess);
        return bytes;
    }

    /**
     * @param reportAbsolutePath
     * @param lastModifiedDate
     * @return null if the catalog object was not modified after lastModifiedDate
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public byte[] executeDownloadReport(String reportAbsolutePath,
                                        Long lastModifiedDate,
                                        ServerSession sess) throws InvalidParametersException_Exception,
                                                                   OperationFailedException_Exception {
        byte[] bytes = null;
        try {
            // A positive date enables the check: with lastModifiedDate 1000, a catalog date of 900
            // or 1000 returns null and 1100 downloads; a missing catalog entry also downloads.
            if (lastModifiedDate > 0) {
                CatalogObject catObj =
                    GlobalContext.getCatalogService().get(reportAbsolutePath,
                                                          Load.Entire);
                if (catObj != null &&
                    catObj.getLastModifiedDate() <= lastModifiedDate.longValue()) {
                    return null;
                }
            }
            bytes = publicReportSvcImpl.executeDownloadReport(reportAbsolutePath,
                                                              sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (IOException ie) {
            // Catalog I/O errors are reported with only their message.
            throw new OperationFailedException_Exception(ie.getMessage());
        }
        return bytes;
    }


    /**
     * @param orignalReportPath
     * @param overrideExists
     * @return
     * @throws OperationFailedException_Exception
     * @desc This API creates a customized cut of the report.
     */
    public String executeCustomizeReport(String orignalReportPath,
                                         boolean overrideExists,
                                         ServerSession sess) throws OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCustomizeReport(orignalReportPath,
                                                                    overrideExists,
                                                                    sess);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;
    }

    /**
     * @param orignalReportPath
     * @return
     * @throws OperationFailedException_Exception
     * @desc This API returns true if a customized report exists for the report,
     * false otherwise.
     */
    public boolean executeCustomizedReportExists(String orignalReportPath,
                                                 ServerSession sess) throws OperationFailedException_Exception {
        boolean sRet = false;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCustomizedReportExists(orignalReportPath,
                                                                           sess);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;

    }

    /**
     * Request is XML submit request file using Java stream object
     *
     * @param submitReportData
     * @param propParams
     * @return the result of scheduling the request.
     */
    public String executiveSubmitReport(byte[] submitReportData,
                                        java.util.Properties propParams) throws SchedulingException_Exception {
        String status = null;
        ByteArrayInputStream submitReportStream = null;

        // The bytes are read as a stream by EssRequestProcessor together with the properties; a
        // SchedulingException is logged and rethrown with the original as cause.
        submitReportStream =
                new ByteArrayInputStream(submitReportData);
        EssRequestProcessor essProc = new EssRequestProcessor();
        try {
            status = essProc.scheduleRequest(submitReportStream, propParams);
        } catch (oracle.xdo.service.scheduling.SchedulingException scheduleEx) {
            Logger.log(scheduleEx, 4);
            throw new SchedulingException_Exception(scheduleEx);
        }

        return status;
    }

    /**
     * This method authenticates the current principal
     * and returns ServerSession
     * @return
     * @throws AccessDeniedException_Exception
     */
    public ServerSession authenticateUser() throws AccessDeniedException_Exception {
        Logger.log("PublicReportWSSService::authenticateUser Service BEGIN",
                   1);
        Long startTm = System.currentTimeMillis();

        // An uninitialised server triggers one reinitialisation attempt; if it is still
        // uninitialised, an unchecked RuntimeException is thrown instead of
        // AccessDeniedException_Exception.
        if (!GlobalContext.isInitilized()) {
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Application not yet initialize",
                           2);
                Logger.log(this, "Re-initialization start",
                           2);
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();
            if (!GlobalContext.isInitilized()) {
                throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
            }
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Re-initialization completed",
                           2);
            }
        }

        ServerSession sess = null;
        Repository repository =
            RepositoryFactory.getInstance().getRepository();
        // The user comes from the caller's security Subject through extractPrincipal, not from any
        // argument.
        String username = extractPrincipal();
        try {
            // Without a repository or a principal name, no session is created and null is returned
            // without an exception.
            if ((repository != null) && (username != null) &&
                !username.equals("")) {
                Logger.log("PublicReportWSSService::authenticateUser - principal ---",
                           1);
                // The session is created by impersonating the principal with the admin credentials
                // held by WSUtil.
                sess =
                        repository.impersonate(this.util.getAdminUsername(),
                                               this.util.getAdminPassword(),
                                               username);
            }

            Long endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("PublicReportWSSService::authenticateUser successfully for user [" +
                       username + "] END --- Elapse Time = " +
                       elapseTm.intValue(), 1);
            Logger.log("ServerSession = " + sess, 1);
        } catch (SecurityException se) {
            /** authentication failure: throw a new Access denied exception here.
             */
            se.printStackTrace();
            // Only SecurityException is translated, into AccessDeniedException_Exception with its
            // localized message.
            throw new AccessDeniedException_Exception(se.getLocalizedMessage());
        }

        return sess;
    }


    /**
     * Authenticates the current principal, using the application parameters
     * when they can be translated.
     */
    public ServerSession authenticateUser(String appParams) throws AccessDeniedException_Exception {
        Logger.log("PublicReportWSSService::authenticateUser Service BEGIN with App Params",
                   1);
        Long startTm = System.currentTimeMillis();

        if (!GlobalContext.isInitilized()) {
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Application not yet initialize",
                           2);
                Logger.log(this, "Re-initialization start",
                           2);
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();

            if (!GlobalContext.isInitilized()) {
                throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
            }
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Re-initialization completed",
                           2);
            }
        }


        ServerSession sess = null;
        Repository repository =
            RepositoryFactory.getInstance().getRepository();
        String username = extractPrincipal();
        // Null only for null or empty input, or input such as "^" that splits into nothing; "abc"
        // gives an empty but non-null set.
        java.util.Properties props =
            this.translateAppParams(appParams);
        try {
            // Non-null properties select impersonation with the properties and no admin
            // credentials, even when the set is empty; otherwise the admin-credential form is used
            // as in the no-argument method.
            if ((repository != null) && (username != null) &&
                !username.equals("") && (props != null)) {
                Logger.log("PublicReportWSSService::authenticateUser - principal with appParams [" +
                           props + "] ---", 1);
                sess = repository.impersonate(username, props);
            } else if ((repository != null) && (username != null) &&
                       !username.equals("")) {
                Logger.log("PublicReportWSSService::authenticateUser - principal without appParams [" +
                           props + "] ---", 1);
                sess =
                        repository.impersonate(this.util.getAdminUsername(),
                                               this.util.getAdminPassword(),
                                               username);
            }

            Long endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("PublicReportWSSService::authenticateUser successfully for user [" +
                       username + "] END --- Elapse Time = " +
                       elapseTm.intValue(), 1);
            Logger.log("ServerSession = " + sess, 1);
        } catch (SecurityException se) {
            /** authentication failure: throw a new Access denied exception here.
             */
            se.printStackTrace();
            throw new AccessDeniedException_Exception(se.getLocalizedMessage());
        }

        return sess;
    }
	
	
	
	/**
	 * Maps internal exceptions to the service exception types by message only; the original cause
	 * is not carried.
	 */
	public PayrollReportResponse downloadPayrollReportObject(String reportPath, String templateId, String tempFolderPath,
			String locale, Long lastModifiedDate, ServerSession sess) throws OperationFailedException_Exception, InvalidParametersException_Exception, AccessDeniedException_Exception
	{
		PayrollReportResponse payrollResponse = null;
		try {
			payrollResponse = downloadPayrollObject(reportPath, templateId, tempFolderPath,
					locale, lastModifiedDate, sess);
		}
		catch(oracle.xdo.webservice.exception.OperationFailedException ofe) {
			throw new OperationFailedException_Exception(ofe.getMessage());
		} catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
			throw new InvalidParametersException_Exception(ipe.getMessage());
		} catch (oracle.xdo.webservice.exception.AccessDeniedException ipe) {
			throw new AccessDeniedException_Exception(ipe.getMessage());
		}
		return payrollResponse;
	}
	
	
	/**
	 * Unpacks the catalog report into a folder under the server temp directory, translates the
	 * chosen template and its sub-templates to XSL there, and zips the folder when anything is
	 * newer than lastModifiedDate. The returned template path and rewritten sub-template
	 * references use the caller's tempFolderPath instead of the server folder.
	 */
	private PayrollReportResponse downloadPayrollObject(String reportPath,
			String templateId, String tempFolderPath, String targetLocale, Long lastModifiedDate, ServerSession sess)
			throws oracle.xdo.webservice.exception.OperationFailedException,
			oracle.xdo.webservice.exception.InvalidParametersException,
			oracle.xdo.webservice.exception.AccessDeniedException {
		Layout styleLayout = null;
		InputStream[] styleStreams = null;
		String subTemplateXsl = null;
		// Report name taken from the report path
		String reportName = reportPath.substring(reportPath.lastIndexOf("/"));
		// Create locale object
		Locale locale = Util.getLocale(targetLocale);
		// Temp folder for storing report Object
		String bipTempFolderPath = TemporaryStorage.getTempDirectory();
		// reportName keeps the leading "/" from lastIndexOf, so "/Reports/Pay.xdo" gives
		// reportName "/Pay.xdo". The path is therefore the temp dir, a separator, then "/Pay.xdo".
		String bipTempReportPath = bipTempFolderPath + File.separator + reportName;
		// The report folder on the server; every file written below must resolve inside it.
		File bipTempReportFile = new File(bipTempReportPath);
		InputStream inStream = null;
		File zipFile = null;
		// Tracks whether any part of the report is newer than lastModifiedDate; zip bytes are
		// returned only when it ends up true.
		boolean catModified = false;
		try {
			// Checked before anything is created or unzipped, so a report path that resolves
			// outside the server temp directory writes nothing.
			if (!isWithinDirectory(new File(bipTempFolderPath), bipTempReportFile)) {
				throw new IOException("Invalid report path: " + reportPath);
			}
			// Catalog object
			CatalogObject catObj = GlobalContext.getCatalogService().get(
					reportPath, Load.Entire);
			// A null catalog object skips extraction, leaving the report folder unmade and empty.
			if (catObj != null) {				
				// lastModifiedDate is unboxed here; null throws NullPointerException, which the
				// catch below wraps as OperationFailedException.
				if(catObj.getLastModifiedDate() > lastModifiedDate) {
					//Set to true if ptl file or any other file is modified in the report
					catModified = true;
				}
				// An existing folder from an earlier call is reused, and files with the same names
				// are overwritten.
				if (!bipTempReportFile.exists()) {
					bipTempReportFile.mkdir();
				}
				// Create zip of the report Object
				zipFile = CatalogServiceUtil.createZip(catObj);
				
				// The zip made from the catalog object is read back and unpacked into the report
				// folder.
				inStream = new FileInputStream(zipFile);
				// Unzip the report object
				ZipInputStream zis = new ZipInputStream(inStream);
				ZipEntry entry = zis.getNextEntry();
				while (entry != null) {
					String fPath = bipTempReportPath + File.separator
							+ entry.getName();
					// Every entry is checked before its file or folder is created; an entry that
					// resolves outside the report folder aborts the whole unzip.
					if (!isWithinDirectory(bipTempReportFile, new File(fPath))) {
						throw new IOException("Invalid zip entry: " + entry.getName());
					}
					// Files are copied in 2048-byte blocks; the entry's parent folder must already
					// exist, from an earlier directory entry or as the report folder itself.
					if (!entry.isDirectory()) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(fPath));
						byte[] bIn = new byte[2048];
						int read = 0;
						while ((read = zis.read(bIn)) != -1) {
							bos.write(bIn, 0, read);
						}
						bos.close();
					} else {
						File fpFile = new File(fPath);
						fpFile.mkdir();
					}
					zis.closeEntry();
					entry = zis.getNextEntry();
				}
				// Closing the ZipInputStream also closes inStream beneath it.
				zis.close();
			}

		} catch (Exception e1) {
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: download report for ["
							+ reportPath + "] failed: due to " + e1);
		}

		LayoutTemplate t = null;
		oracle.xdo.servlet.Report report = null;
		Object[] arr = null;
		try {
			// The servlet report supplies the context, the template definition and the style
			// template path.
			report = ReportRepository.getReport(reportPath);
		} catch (CreateException ce) {
			Logger.log(this, "Report repository getReport failed for: " + reportPath, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: get report for ["
							+ reportPath + "] failed: due to " + ce);
		}
		// Report context Object
		ReportContext context = report.getReportContext();
		// RTF Template Object
		t = context.getTemplate(templateId);
		try {
			// getTemplate selects the template and XLIFF for the locale; a missing catalog layout
			// becomes an OperationFailedException.
			arr = getTemplate(t, locale);
		} catch (Exception ioe) {
			Logger.log(this, "getTemplate failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getTemplate failed for ["
							+ t + "] failed: due to " + ioe);
		}
		// Element 0 is cast to Template and element 1 to Xliff; Xliff may be null, meaning no
		// translation is applied.
		Template mainTempl = (Template) arr[0];
		Xliff x = (Xliff) arr[1];
		// catModified becomes true if any of these is newer than the caller's lastModifiedDate:
		// the report, main template, XLIFF, style template or any sub-template. It decides whether
		// zip bytes are returned.
		if(!catModified) {
			// With lastModifiedDate 1000, a main template dated 1200 or an XLIFF dated 1100 sets
			// the flag.
			if(mainTempl.getLastModifiedDate() > lastModifiedDate || (x != null && x.getLastModifiedDate() > lastModifiedDate)) {
				catModified = true;
			}
		}
		
		java.util.Properties templateMapping = new java.util.Properties();
		// This local TemplateUtil shadows the WSUtil field for the rest of the method.
		TemplateUtil util = new TemplateUtil();
		SubTemplateParser subTemplateParser = new SubTemplateParser();

		// Temp folder for main RTF template
		String tempReportAbsPath = tempFolderPath + reportName;
		// File name of the main RTF template
		String mainTemplFileName = mainTempl.getFilename();
		String mainTemplName = null;
		// A file name without "." makes lastIndexOf return -1 and substring throw
		// StringIndexOutOfBoundsException. This happens outside any try block.
		mainTemplName = mainTemplFileName.substring(0, mainTemplFileName.lastIndexOf("."));
		// Rebuilds the name the template has inside the extracted report: base name, "_", template
		// locale, then the subtype extension. It must match the file written by the unzip loop.
		mainTemplName += "_" + mainTempl.getLocale().toString() + mainTempl.getResourceSubType().getExtension();

		// The style template applies only when the master template is enabled and the report
		// context names one.
		if (!t.isMasterTemplateDisabled()) {
			// A null style path means no style streams are passed to the translation.
			String styleTemplatePath = context.getStyleTemplatePath();
			if (styleTemplatePath != null) {
				CatalogService service = GlobalContext.getCatalogService();
				try {
					styleLayout = (Layout) service.get(styleTemplatePath,
							Load.Entire);
					// A style template newer than the caller's date also counts as a change.
					if(!catModified && styleLayout.getLastModifiedDate() > lastModifiedDate) {
						catModified = true;
					}
				} catch (IOException e) {
					Logger
							.log(this,
									"Style template processing failed: "
											+ styleTemplatePath, 4);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject Style template processing for: ["
									+ styleTemplatePath + "] failed: due to "
									+ e);
				}
				if (styleLayout != null) {
					// Streams for the style layout at the target locale are passed to the main
					// template translation.
					styleStreams = util.getTemplateStreams(styleLayout, locale);
					// An empty or unreadable style template is only logged, and translation
					// continues with these streams.
					if (styleStreams == null || styleStreams.length == 0) {
						Logger
								.log(this,
										"Failed to read style template: "
												+ styleTemplatePath, 5);
					}
				}
			}
		}

		// Main Template

		FileInputStream mainTemplInputStream = null;
		FileOutputStream mainTemplOutputStream = null;
		// Uses the raw targetLocale string, while mainTemplName uses the template's own locale.
		// The two names can differ for the same request.
		String mainTmplPath = File.separator
				+ mainTemplFileName.substring(0, mainTemplFileName
						.lastIndexOf(".")) + "_" + targetLocale + ResourceType.XSL.getExtension();
		// Server-side file that is written and parsed. mainTemplateXslPath is the same name under
		// the caller's tempFolderPath and is only returned.
		String tempMainTemplateXslPath = bipTempReportPath + mainTmplPath;
		String mainTemplateXslPath = tempReportAbsPath + mainTmplPath;

		try {
			// targetLocale is caller text placed into the XSL file name, so the target is checked
			// against the report folder before it is opened for writing.
			if (!isWithinDirectory(bipTempReportFile, new File(tempMainTemplateXslPath))) {
				throw new IOException("Invalid locale: " + targetLocale);
			}
			// The main template is read from the unpacked report under the name rebuilt above.
			mainTemplInputStream = new FileInputStream(bipTempReportPath
					+ File.separator + mainTemplName);
			mainTemplOutputStream = new FileOutputStream(
					tempMainTemplateXslPath);
			// The XLIFF, when found, is applied during translation; language and country come from
			// the target locale.
			if (x != null) {
				util.translateRTFTemplate(mainTemplInputStream, x.getInputStream(),
						mainTemplOutputStream, locale.getLanguage(), locale
								.getCountry(), styleStreams, context.getXDOConfig());
			} else {
				util.translateRTFTemplate(mainTemplInputStream, null,
						mainTemplOutputStream, locale.getLanguage(), locale
								.getCountry(), styleStreams,
								context.getXDOConfig());
			}
		} catch (Exception e) {
			Logger.log(this, "Main template processing failed: "
					+ mainTemplName, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject Main template processing for: ["
							+ mainTemplName + "] failed: due to " + e);
		} finally {
			// An exception thrown while closing replaces any exception already propagating from
			// the try block.
			try {
				if (mainTemplInputStream != null) {
					mainTemplInputStream.close();
				}
				if (mainTemplOutputStream != null) {
					mainTemplOutputStream.close();
				}
			} catch (IOException ie) {
				Logger.log(this, "Main template processing failed: "
						+ mainTemplName, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ mainTemplName + "] failed: due to " + ie);
			}
		}
		// Get sub templates for the main RTF template
		List<String> subTemplates = null;
		// The generated XSL is parsed and scanned for sub-template references, and the parsed
		// document is kept for rewriting them.
		FileInputStream templateInputStream = null;
		XMLDocument templateXslDoc = null;
		try {
			DOMParser parser = new DOMParser();
			templateInputStream = new FileInputStream(
					tempMainTemplateXslPath);
			parser.parse(templateInputStream);
			templateXslDoc = parser.getDocument();			
			subTemplates = subTemplateParser.getSubTemplates(tempMainTemplateXslPath, templateXslDoc);
		} catch (Exception e) {
			Logger.log(this, "getSubTemplates failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getSubTemplates failed for ["
							+ t + "] failed: due to " + e);
		} finally {
			try {
				if (templateInputStream != null) {
					templateInputStream.close();
				}
			} catch (IOException ioe) {
				Logger.log(this, "Main template processing failed: "
						+ tempMainTemplateXslPath, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ tempMainTemplateXslPath + "] failed: due to "
								+ ioe);
			}
		}
		
		// Generate XSL for subtemplates
		for (String subTemplatePath : subTemplates) {
			// A null result means this sub-template's XSL already exists in the report folder. Its
			// mapping was added and the nested pass is skipped.
			arr = generateSubtemplateXSL(subTemplatePath, tempReportAbsPath, bipTempReportPath, locale, templateMapping, lastModifiedDate, catModified);			
			if (arr != null) {
				subTemplateXsl = (String) arr[0];								
				// Element 1 carries any change found while generating the sub-template.
				catModified = (Boolean) arr[1];
				// Only one nesting level is expanded. updateNestedSubtemplates generates the
				// templates a sub-template references but does not scan those in turn.
				catModified = updateNestedSubtemplates(subTemplateXsl, tempReportAbsPath, bipTempReportPath, locale, subTemplatePath, lastModifiedDate, catModified);
			}
		}	
		
		// Update sub templates in main template
		try {
			// No rewrite is done when the main template references no sub-templates.
			if (subTemplates != null && subTemplates.size() > 0) {					
				// References in the main XSL are rewritten in place, from catalog paths to the
				// caller-side paths in templateMapping.
				subTemplateParser.updateSubTemplatePath(tempMainTemplateXslPath, templateXslDoc, templateMapping);			
			}
		} catch (Exception e) {
			Logger.log(this, "updateSubTemplatePath failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: updateSubTemplatePath failed for ["
							+ t + "] failed: due to " + e);
		}
		byte[] reportZipBytes = null;
		try {
			// The zip is a sibling of the report folder, e.g. ".../Pay.xdoz", so createReportZip
			// does not pick it up.
			String bipTempReportZipPath = bipTempReportPath + "z";
			// When nothing changed, reportBytes stays null while templatePath is still set.
			if(catModified) {
				// Zip catalog object which returned back to webservice caller
				ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(bipTempReportZipPath));
				// Entries are flat file names; a subdirectory makes FileInputStream throw,
				// surfacing as OperationFailedException.
				createReportZip(bipTempReportFile, zos);
				// The zip stream is closed before it is read back, so every entry is complete.
				zos.close();	
				InputStream zis1 = new FileInputStream(bipTempReportZipPath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				IOUtil.readWrite(zis1, baos);
				reportZipBytes = baos.toByteArray();
				baos.close();
				zis1.close();
			}
			// Delete the zip created
			File bipTempReportZipFile = new File(bipTempReportZipPath);
			// The server zip is deleted after reading; the report folder is then emptied, leaving
			// the empty folder in place.
			if (bipTempReportZipFile.exists()) {
				bipTempReportZipFile.delete();
			}			
			// Clean Temp folder
			cleanTempDir(bipTempReportPath);
		} catch (Exception e) {
			Logger.log(this, "Zip file processing failed: " + mainTemplName,
					4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject zip file processing for: ["
							+ mainTemplName + "] failed: due to " + e);
		}
		// reportBytes is null when nothing changed; templatePath is set in every successful case.
		PayrollReportResponse payrollReportResponse = new PayrollReportResponse(); 
		payrollReportResponse.setReportBytes(reportZipBytes);
		payrollReportResponse.setTemplatePath(mainTemplateXslPath);
		return payrollReportResponse;
	}
	
	/**
	 * This function parse sub templates and update sub template path
	 * @param tempSubTemplateXsl
	 * @param tempReportAbsPath
	 * @param bipTempReportPath
	 * @param locale
	 * @param subTemplatePath
	 * @param lastModifiedDate
	 * @param catModified
	 */
	private boolean updateNestedSubtemplates(String tempSubTemplateXsl, String tempReportAbsPath, String bipTempReportPath, Locale locale, String subTemplatePath, long lastModifiedDate, boolean catModified) throws oracle.xdo.webservice.exception.OperationFailedException {
		// Runs one more level of sub-template generation for an already generated sub-template XSL
		// and returns the change flag, updated by every nested template processed.
		List<String> nestedTemplates = null;
		FileInputStream nestedTemplateInputStream = null;
		XMLDocument subTemplateXSLDoc = null;
		SubTemplateParser subTemplateParser = new SubTemplateParser();
		// A separate mapping is used because these paths are rewritten inside the sub-template's
		// XSL, not in the main XSL.
		java.util.Properties templateMapping = new java.util.Properties();
		Object[] arr = null;
		try {
			DOMParser parser = new DOMParser();
			nestedTemplateInputStream = new FileInputStream(
					tempSubTemplateXsl);
			parser.parse(nestedTemplateInputStream);
			subTemplateXSLDoc = parser.getDocument();
			nestedTemplates = subTemplateParser.getSubTemplates(tempSubTemplateXsl, subTemplateXSLDoc);
			for (String nestedTemplatePath : nestedTemplates) {
				// Each nested template is generated like a direct one; an already generated file
				// only adds a mapping.
				arr = generateSubtemplateXSL(nestedTemplatePath, tempReportAbsPath, bipTempReportPath, locale, templateMapping, lastModifiedDate, catModified);			
				if (arr != null) {								
					catModified = (Boolean) arr[1];
				}
			}
		} catch (Exception e) {
			Logger.log(this, "getSubTemplates failed for: " + tempSubTemplateXsl, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getSubTemplates failed for ["
							+ tempSubTemplateXsl + "] failed: due to " + e);
		} finally {
			try {
				if (nestedTemplateInputStream != null) {
					nestedTemplateInputStream.close();
				}
			} catch (IOException ioe) {
				Logger.log(this, "Main template processing failed: "
						+ tempSubTemplateXsl, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ tempSubTemplateXsl + "] failed: due to "
								+ ioe);
			}
		}
		try {
			if (nestedTemplates != null && nestedTemplates.size() > 0) {					
				// The sub-template XSL is rewritten in place so its references point at the
				// caller-side paths.
				subTemplateParser.updateSubTemplatePath(tempSubTemplateXsl, subTemplateXSLDoc, templateMapping);			
			}
		} catch (Exception e) {
			Logger.log(this, "updateSubTemplatePath failed for: " + tempSubTemplateXsl, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: updateSubTemplatePath failed for ["
							+ tempSubTemplateXsl + "] failed: due to " + e);
		}
		return catModified;
	}
	
	/**
	 * Returns null when the XSL file already exists; otherwise returns {server-side XSL path,
	 * updated catModified}. A null path or null layout yields element 0 null.
	 */
	private Object[] generateSubtemplateXSL(String subTemplatePath, String tempReportAbsPath, String bipTempReportPath, Locale locale, java.util.Properties templateMapping, long lastModifiedDate, boolean catModified) throws oracle.xdo.webservice.exception.OperationFailedException {
		String subTemplateXsl = null;
		String tempSubTemplateXsl = null;
		// Element 0 is the server-side XSL path and element 1 the change flag.
		Object [] arr = new Object[2];
		if (subTemplatePath != null) {
			CatalogService service = GlobalContext.getCatalogService();			
			Layout subTemplateLayout = null;
			InputStream[] subTemplateStreams = null;
			TemplateUtil util = new TemplateUtil();
			try {
				subTemplateLayout = (Layout) service.get(subTemplatePath,
						Load.Entire);				
			} catch (IOException ioe) {
				Logger.log(this, "Sub template path: " + subTemplatePath,
						4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject for subTemplatePath ["
								+ subTemplatePath + "] failed: due to " + ioe);
			}
			// A null layout from the catalog leaves both paths null, and only the flag is
			// returned.
			if (subTemplateLayout != null) {
				if(!catModified && subTemplateLayout.getLastModifiedDate() > lastModifiedDate) {
					catModified = true;
				}
				// Sub-template XSL names carry no locale suffix, unlike the main template XSL.
				String subTmplPath = File.separator
						+ subTemplateLayout.getFilename().substring(0,
								subTemplateLayout.getFilename().lastIndexOf("."))
						+ ResourceType.XSL.getExtension();				
				// The same file name under two roots: subTemplateXsl for the caller's folder,
				// tempSubTemplateXsl on the server.
				subTemplateXsl = tempReportAbsPath + subTmplPath;
				tempSubTemplateXsl = bipTempReportPath + subTmplPath;
				// Return if same template is processed before
				File f = new File(tempSubTemplateXsl);
				if (f.exists()) {			
					templateMapping.put(subTemplatePath, subTemplateXsl);
					return null;
				}
				subTemplateStreams = util.getTemplateStreams(subTemplateLayout,
						locale);
				// Unlike the style template, an unreadable sub-template is an error.
				if (subTemplateStreams == null || subTemplateStreams.length == 0) {
					Logger.log(this,
							"Failed to read sub template: " + subTemplatePath,
							5);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject for subTemplatePath ["
									+ subTemplatePath
									+ "] failed: "
									+ "Unable to read sub template");
				}
				// Process sub template
				FileOutputStream tempOut1 = null;
				FileOutputStream tempOut2 = null;
				FileInputStream inputStream = null;
				FileOutputStream xsl = null;
				try {
					// The first stream is the RTF template; the processor writes XSL to tempFile1
					// and XLIFF to tempFile2.
					RTFProcessor processor = new RTFProcessor(
							subTemplateStreams[0]);
					File tempFile1 = TemporaryStorage.getFile();
					tempOut1 = new FileOutputStream(tempFile1);
					File tempFile2 = TemporaryStorage.getFile();
					tempOut2 = new FileOutputStream(tempFile2);
					processor.setXLIFFOutput(tempOut2);
					processor.setOutput(tempOut1);
					// Output goes to tempFile1 and the XLIFF to tempFile2; both streams are closed
					// before tempFile1 is read so its content is complete.
					processor.process();					
					subTemplateStreams[0].close();
					tempOut1.close();
					tempOut2.close();

					inputStream = new FileInputStream(tempFile1);
					DOMParser parser1 = new DOMParser();
					parser1.parse(inputStream);

					XMLDocument xslDoc = parser1.getDocument();
					// A second stream, when present, is parsed as XLIFF and applied to the
					// generated XSL.
					if (subTemplateStreams.length > 1) {
						DOMParser parser2 = new DOMParser();
						parser2.parse(subTemplateStreams[1]);

						XMLDocument xliffDoc = parser2.getDocument();
						XLIFFUtil.applyXLIFF(xslDoc, xliffDoc, locale.getLanguage(), locale.getCountry());
					}

					// The XSL, with any XLIFF applied, is written to the server-side path, so a
					// later call for the same template takes the early-return branch.
					xsl = new FileOutputStream(tempSubTemplateXsl);
					xslDoc.print(xsl);

					// Maps to the caller-side path under tempFolderPath, so rewritten references
					// point where the caller will unpack the zip.
					templateMapping.put(subTemplatePath, subTemplateXsl);
				} catch (Exception e) {					
					Logger.log(this, "Sub template processing failed: "
							+ subTemplatePath, 4);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject Sub template processing for: ["
									+ subTemplatePath + "] failed: due to " + e);
				} finally {
					try {
						if(inputStream != null) {
							inputStream.close();
						}
						if(xsl != null) {
							xsl.close();
						}						
					} catch (IOException ioe) {
						Logger.log(this, "Sub template processing failed: "
								+ subTemplatePath, 4);
						throw new oracle.xdo.webservice.exception.OperationFailedException(
								"PublicReportService::downloadPayrollReportObject Sub template processing for: ["
										+ subTemplatePath + "] failed: due to "
										+ ioe);
					}
				}				
			}					
		}		
		arr[0] = tempSubTemplateXsl;
		arr[1] = catModified;
		return arr;
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 * The separator is appended so a sibling that shares a prefix is rejected: with base
	 * "/tmp/Pay", "/tmp/Pay/a.rtf" passes but "/tmp/Payroll/a.rtf" does not. The base itself also
	 * counts as inside.
	 */
	private static boolean isWithinDirectory(File base, File target) throws IOException {
		// Unlike isInsideDirectory, an IOException while resolving paths is thrown to the caller
		// instead of giving false.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath)
				|| targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}
	
	private void cleanTempDir(String bipTempReportPath) throws Exception {
		try {
			File f = new File(bipTempReportPath);
			// A missing, non-directory or read-only path is left untouched without error.
			if (f.exists() && f.isDirectory() && f.canWrite()) {
				// Only the folder's contents are removed; the folder itself stays, and the results
				// of File.delete are not checked.
				File[] rptFiles = f.listFiles();
				for (int k = 0; k < rptFiles.length; k++) {
					if (rptFiles[k].isFile()) {
						rptFiles[k].delete();
					} else if (rptFiles[k].isDirectory()) {
						// Recursing first empties the subdirectory, since File.delete cannot
						// remove a non-empty directory.
						cleanTempDir(rptFiles[k].getAbsolutePath());
						rptFiles[k].delete();
					}
				}
			}
		} catch (Exception t) {
			// Any failure is logged and rethrown as a plain Exception carrying only the path,
			// without the cause.
			Logger.log(this, "CleanTempDir failed for: " + bipTempReportPath, 4);
			throw new Exception("CleanTempDir failed for: " + bipTempReportPath);
		}

	}
	
	/**
	 * Writes the files of the given folder into the zip stream.
	 * @param src
	 * @param zos
	 * @throws oracle.xdo.webservice.exception.OperationFailedException
	 */
	private void createReportZip(File src, ZipOutputStream zos)
			throws oracle.xdo.webservice.exception.OperationFailedException {
		try {
			byte[] buffer = new byte[1024];
			File[] files = src.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Each file is copied in 1024-byte blocks into an entry of its own.
				FileInputStream fis = new FileInputStream(files[i]);
				// begin writing a new ZIP entry, positions the stream to the start of the entry data
				zos.putNextEntry(new ZipEntry(files[i].getName()));				
				int length;
				while ((length = fis.read(buffer)) > 0) {
					zos.write(buffer, 0, length);
				}			
				zos.closeEntry();
				// close the InputStream
				fis.close();
			}
		} catch (IOException ioe) {
			// Wraps ioe.getCause(), not ioe itself, so an IOException without a cause gives a
			// wrapper without one.
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					ioe.getCause());
		}

	}
    /**
     * Returns {template, XLIFF}. The XLIFF slot is only set when a base-template translation for
     * the locale was looked up.
     */
    private Object[] getTemplate(LayoutTemplate template, Locale locale) throws IOException {
        Object[] arr = new Object[2];
        // The catalog layout holds the default, base and localized templates.
        Layout layout = template.getCatalogLayout();
        Xliff x = null;
        if (layout == null) {
            throw new IOException("Layout not found: " +
                                  template.getFileName());
        }
        
        Template t = null;
        
        // Pick the template for the locale: the default template if the locale
        // is the default one, the base template if it is the base locale,
        // otherwise the localized template. Without a matching template, the
        // base template is used with its XLIFF for the locale; if nothing fits,
        // the default template is returned.
        if (locale != null) {
            if (locale.equals(layout.getDefaultLocale())) {
                t = layout.getDefaultTemplate();
            } else if (locale.equals(layout.getBaseTemplateLocale())) {
                t = layout.getBaseTemplate();
            } else {
                t = layout.getLocalizedTemplate(locale);
            }
        }
        // t can only be non-null when locale is non-null, so the else branch can call
        // locale.equals.
        if (t == null) {
            t = layout.getBaseTemplate();
            if (t != null) {
                // For fr_FR with no localized template, the base template is kept if it has an
                // fr_FR XLIFF; otherwise the default template is used.
                x = t.getXliff(locale);
                if (x == null) {
                    // A base template without an XLIFF for the locale is dropped, so the default
                    // template is used.
                    t = null;
                }
            }
        } else if (!locale.equals(t.getLocale())) {
            Template base = layout.getBaseTemplate();
            if (base != null) {
                // Here t was found for the locale but carries a different locale, so the base
                // template's XLIFF is tried instead.
                x = base.getXliff(locale);
                // Switch to the base template only when its XLIFF locale matches exactly.
                if (x != null && locale.equals(x.getLocale())) {
                    t = base;
                }
            } 
        }
        if (t == null) {
            t = layout.getDefaultTemplate();
        }
        
        arr[0] = t;
        arr[1] = x;
        
        return arr;
    }
    
    /**
     * Returns the name of the first WLSUserImpl principal. Without one it returns the last
     * principal iterated, which depends on set order. Returns null with no subject or no
     * principals.
     */
    public String extractPrincipal() {
        String principal_name = null;
        // Subject of the current access control context; it is null when the caller runs without
        // one.
        Subject subject =
            Subject.getSubject(AccessController.getContext());
        Logger.log("######SUBJECTINFO DISPLAY*****-----> subject:  " +
                           subject, 1);

        if (subject != null) {
            Set<Principal> pris = subject.getPrincipals();

            Iterator<Principal> iter = null;
            Principal principal = null;
            if (!pris.isEmpty()) {
                iter = pris.iterator();
                // Each name overwrites the previous one until a WLSUserImpl principal is reached.
                while (iter.hasNext()) {
                    principal = iter.next();
                    principal_name = principal.getName();
                    Logger.log("Principal Class = " + principal.getClass(), 1);
                    // found the WebLogic user principal
                    if (principal instanceof WLSUserImpl)
                        break;
                }
            }
        }
        Logger.log("Principal = [" + principal_name + "]", 1);
        return principal_name;
    }
    
    
    /**
     * "x=1^y=2" gives {x=1, y=2}. Null or empty input returns null.
     */
    public Properties translateAppParams(String appParams) {
        Properties props = null;
    
        if (appParams != null && !"".equals(appParams)) {
            String[] params = null;
            params = appParams.split("\\^"); //split by '^' to get a name=value pair
                                             //into String array, then split by '='
                                             //to obtain individual mapping
    
            for (int i = 0; i < params.length; i++) {
                // Stays null if the split yields no elements, for example for the input "^".
                if (props == null) {
                    props = new Properties();
                }
    
                String[] temp = params[i].split("=");
                // Entries without exactly one '=' are skipped, such as "a=b=c", "a", or "a="
                // (split drops trailing empties). A later duplicate key overwrites an earlier one.
                if (temp != null && temp.length == 2) {
                    props.put(temp[0], temp[1]);
                }
            }
            if (Logger.isEnabled(1))
                Logger.log("Translate from AppParams to Properties = " + props, 1);
            return props;
        }
        return props;
    }
}
