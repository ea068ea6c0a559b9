/*
 * Implements the operations behind a public report web service on top of the session, repository
 * and catalog layers. These cover login and session checks, synchronous report runs, data-model
 * XML output, report and parameter descriptions, and creating, updating, uploading, downloading,
 * copying and deleting catalog objects. Many operations take a ServerSession from initSession or
 * validateSession, and report runs go through transformReportRequest, which turns the web-service
 * ReportRequest into a server request carrying attributes and parameters. generateReport and
 * getReportXMLData write their output to a requested path or under the shared temp directory and
 * return bytes, a first chunk or a file ID. The file IDs from those methods and from
 * executeUploadReportDataChunk are paths relative to that directory, the same form
 * executeDownloadReportDataChunk resolves.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.util.WSUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import java.io.OutputStream;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import java.util.Enumeration;
import java.util.Hashtable;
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
import oracle.xdo.servlet.CoreProcessor;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ReportModelContextImpl;
import oracle.xdo.servlet.ReportTranslation;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.webservice.TemplateFormatLabelValue;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import oracle.xdo.semantic.Connection;
import oracle.xdo.semantic.Cube;
import oracle.xdo.server.Item;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;
import oracle.xdo.webservice.ItemData;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.webservice.util.WSCommon;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.webservice.ReportDataChunk;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.scan.ScanRuntimeException;
import oracle.xdo.servlet.ui.InvalidCharacterException;

/**
 * Instance state is limited to fixed status labels, a buffer size constant and one WSUtil helper;
 * everything a call needs lives in locals, in the ServerSession passed in, or in GlobalUser and
 * GlobalContext.
 */
public class PublicReportServiceImpl {
    private String STATUS_COMPLETE = "Completed";
    private String STATUS_ERROR = "Error";
    private String STATUS_RUNNING = "Running";
    private String STATUS_SCHEDULED = "Scheduled";
    private String STATUS_SUSPENDED = "Suspended";
    private String STATUS_UNKNOWN = "Unknown";
    /**
     * 1000*1024 gives 1,024,000 bytes, slightly under a binary mebibyte of 1,048,576 bytes.
     */
    private static final int BUFFER_SIZE = 1000*1024;
    /**
     * One helper instance holds the path, name, format, template and content-scan rules; every
     * check in this class that goes through util depends on those rules, so changing them changes
     * what these operations accept.
     */
    private WSUtil util = new WSUtil();

    /**
     * Logs a user in and returns the session. A null or empty user ID fails before any server
     * work. If the global context is not initialized, one re-initialization is attempted, and a
     * RuntimeException follows if the context is still not ready. A SecurityException from login
     * becomes AccessDeniedException. When the repository factory gives no repository, no login
     * happens and null can be returned.
     */
    public ServerSession initSession(String userID,
                                     String password) throws AccessDeniedException {
    
         if (userID == null || userID.equals("")) {
             throw new AccessDeniedException("PublicReportService::initSession Failure: due to empty userID");
         }
         Logger.log("PublicReportService::initSession BEGIN", 1);
         Long startTm = System.currentTimeMillis();

         // Re-initialization runs at most once per call; the second isInitilized check decides
         // between continuing and failing with a RuntimeException.
         if (!GlobalContext.isInitilized()) {
             if(Logger.isEnabled(2)) {
               Logger.log(this, "Application not yet initialize", 2);
               Logger.log(this, "Re-initialization start", 2);
             }
             ReInitializeService service =
                 ReInitializeServiceFactory.getInstance().getService();

             service.reinit();
             if (!GlobalContext.isInitilized()) {
                 throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
             }
             if(Logger.isEnabled(2)) {
              Logger.log(this, "Re-initialization completed", 2);
             }
         }
         ServerSession sess = null;
         // With a null repository sess stays null, and the method goes on to the guest check and
         // returns null if that check passes.
         Repository repository = RepositoryFactory.getInstance().getRepository();
         try{
           if(repository != null) {
             sess = repository.login(userID, password);
           }
         }catch(SecurityException se) {
           throw new AccessDeniedException(se);
         }
         // The user checked is whatever GlobalUser holds after the login call; a GuestUser there
         // is refused even though login returned a session, so only users with more than guest
         // rights get a session from this method.
         XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
         if(user instanceof GuestUser) {
              throw new AccessDeniedException("PublicReportService Authorization Failure: due to [" + userID + "] only has Guest Priviledge");
         }
         Long endTm = System.currentTimeMillis();
         // Elapsed milliseconds; intValue in the log message truncates to int, which only changes
         // the number for runs longer than Integer.MAX_VALUE ms, about 24.8 days.
         Long elapseTm = endTm - startTm;
         Logger.log("PublicReportService::initSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         return sess;
    }

    /**
     * Static so it can end a session without an instance. It first clears the stored SAW session
     * id of the current GlobalUser, then logs the ServerSession out; each step is skipped when its
     * object is null, and the method returns true in every case that does not throw.
     */
    public static boolean clearSession(ServerSession sess) {
         // Both times stay 0 unless level-1 logging is on, so elapsed time is only measured and
         // logged in that case.
         Long startTm = 0l, endTm = 0l;
         if(Logger.isEnabled(1)){
           Logger.log("PublicReportService::clearSession BEGIN", 1);
           startTm = System.currentTimeMillis();
         }
         XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
         if(user != null)
           SawUtil.clearSessionId(user);
         if(sess != null)
           sess.logout();
         if(Logger.isEnabled(1)){
           endTm = System.currentTimeMillis();
           Long elapseTm = endTm - startTm;
           Logger.log("PublicReportService::clearSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         }
         return true;
    }
  
    /**
     * Resolves a session token to its ServerSession. A null or empty token fails fast with
     * AccessDeniedException; a SecurityException from the repository becomes AccessDeniedException
     * with the token in the message; a null repository makes the method return null.
     */
    public ServerSession validateSession(String bipSessionToken) throws AccessDeniedException {
         Logger.log("PublicReportService::validateSession BEGIN", 1);
         Long startTm = System.currentTimeMillis();
         if (bipSessionToken == null || bipSessionToken.equals("")) {
             throw new AccessDeniedException("PublicReportService::validateSession Failure: due to empty BIPSessionToken");
         }
         ServerSession sess = null;
         Repository repository = RepositoryFactory.getInstance().getRepository();
         try{
           if(repository != null) {
             sess = repository.getSession(bipSessionToken);
           }
         }catch (SecurityException se) {
          throw new AccessDeniedException("PublicReportService::validateSession Failure: due to invalid BIPSessionToken [" +  bipSessionToken + "]");
         }
         Long endTm = System.currentTimeMillis();
         Long elapseTm = endTm - startTm;
         Logger.log("PublicReportService::validateSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         return sess;
    }

   /**
    * Resolves name against baseDir and checks that the canonical target lies under the canonical
    * base. Example with base /tmp/bi: name x/y gives /tmp/bi/x/y and passes, while ../etc/x gives
    * /tmp/etc/x and fails. Any IOException from canonicalization counts as outside.
    */
   private static boolean isInsideDirectory(String baseDir, String name) {
     try {
       // getCanonicalPath resolves ., .. and symbolic links, so both base and target are compared
       // after the same normalization.
       String base = new File(baseDir + File.separator).getCanonicalPath();
       String target = new File(baseDir + File.separator + name).getCanonicalPath();
       // The trailing separator stops a sibling with a longer name from passing: with base
       // /tmp/bi, a target /tmp/bin/x does not start with /tmp/bi/. A base that already ends in a
       // separator, such as a filesystem root, is used as it is to avoid a doubled separator.
       String prefix = base.endsWith(File.separator) ? base : base + File.separator;
       return target.startsWith(prefix);
     } catch (IOException e) {
       return false;
     }
   }

   /**
    * This method will generate report based on the request
    *
    * @param sess - ServerSession
    * @param bipReportRequest - BIPReportRequest
    * @return ReportResponse
    * @throws OperationFailedException
    * @throws InvalidParametersException
    */
   public ReportResponse generateReport(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException, InvalidParametersException {
     // Runs the report synchronously and returns its output. The order is: validate request and
     // paths, check RUN_REPORT_ONLINE permission, check any dynamic file source lies in the shared
     // temp directory, resolve the output format, build the server request, attach runtime
     // properties, run into a file, then read that file back as flattened XML, a first chunk, a
     // file ID or all bytes. Streams and temporary data files are released in finally whether or
     // not the run succeeded.
     Logger.log("PublicReportService::generateReport BEGIN", 1);

     Long startTm = System.currentTimeMillis();
     if (bipReportRequest == null ) {
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
     }

     // The absolute path is the one key used for the permission check, both report loads and the
     // request built by transformReportRequest.
     String reportAbsPath = bipReportRequest.getReportAbsolutePath();

     if ((reportAbsPath == null) || (reportAbsPath.equals("")) ) {
       Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");
     }

     // Path syntax is checked by the helper before the permission lookup, so a path the helper
     // rejects ends with InvalidParametersException and never reaches the security handler.
     if ( !util.isValidReportAbsPath(reportAbsPath) ) {
       Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath [" + reportAbsPath +"]", 5);
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to Invalid Report Absolute Path [" + reportAbsPath +"]");
     }
     Logger.log("ReportAbsPath = " + reportAbsPath, 1);

       // An output path is optional; when given it must pass both helper checks, and later it
       // replaces the temp-file destination and is what the response reports as file ID.
       if(bipReportRequest.getReportOutputPath() !=null && !(bipReportRequest.getReportOutputPath().equals("")) ){
           if ( !util.isValidReportOutputPath(bipReportRequest.getReportOutputPath()) ) {
                   Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
                   throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as [" + bipReportRequest.getReportOutputPath() +"]");
           }
           if ( !util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath())) {
                   Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as ["+ bipReportRequest.getReportOutputPath() +"] which contains ^[A-Za-z]:// pattern", 5);
                   throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as [" + bipReportRequest.getReportOutputPath() +"] which contains ^[A-Za-z]:// pattern");
           }

       }

     XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
     boolean hasPermission = false;
     // Any exception from the permission check is logged and leaves hasPermission false, so a
     // security handler that throws ends in OperationFailedException rather than a run.
     try {
       hasPermission = oracle.xdo.servlet.security.SecurityHandler.
                               getHandler().checkPermission(user, reportAbsPath,
                                                                            oracle.xdo.servlet.security.Privilege.RUN_REPORT_ONLINE);
     } catch (Exception e) {
       Logger.log(e, 5);
     }
     if (!hasPermission) {
       // user.getName is called on the GlobalUser value, so a user must be bound to the current
       // context when this point is reached.
       Logger.log("PublicReportService::generateReport failed: user: " + user.getName() + " does not have permission to run the report: " +
                          reportAbsPath, 5);
       throw new OperationFailedException("PublicReportService::generateReport failed: user: " + user.getName() + " does not have permission to run the report: " +
                              reportAbsPath);
     }

     // Up to three input sources may arrive; the run uses the first one present in the order raw
     // text, byte array, file path, and with none of them the report runs with only its request
     // attributes.
     byte[] reportData = bipReportRequest.getReportData();
     String reportRawData = bipReportRequest.getReportRawData();
     String reportDataFile = null;
     boolean isTemporaryDataSource = false;
     boolean found = false;
     // Shared temp directory; temporary data source paths and the file IDs produced here are
     // relative to it.
     String s_tempDir = StorageManager.getSharedTempDirectory();

       // Only a file data source contributes a path here; JDBC and JNDI sources are turned into
       // request attributes by transformReportRequest.
       BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
       if (dataSource != null && dataSource.getFileDataSource() != null) {
         if (dataSource.getFileDataSource().getDynamicDataSourcePath()!=null && !dataSource.getFileDataSource().getDynamicDataSourcePath().
                 equals("")) {
           reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();

         }
           // The temporary flag is read even when the path is empty, but it only has an effect
           // below when a path is present.
           isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
       }

       // Temporary paths are resolved relative to the temp directory with the String overload,
       // other paths are taken as given with the File overload, so both kinds must end up inside
       // the shared temp directory. Example with temp dir /shared/tmp: temporary wsdata/abc
       // passes, non-temporary /shared/tmp/wsdata/abc passes, and non-temporary /data/abc fails.
       if (reportDataFile != null && !reportDataFile.equals("") && !(isTemporaryDataSource
               ? isInsideDirectory(s_tempDir, reportDataFile) : isInsideDirectory(s_tempDir, new File(reportDataFile)))) {
         Logger.log("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]", 5);
         throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]");
       }

     // Every stream declared here is passed to IOUtil in finally; a branch that does not use one
     // leaves it null.
     ReportResponse reportResp = new ReportResponse();
     Report report = null;
     FileOutputStream os = null;
     InputStream is = null;
     ByteArrayOutputStream bos = new ByteArrayOutputStream();
     FileOutputStream fout = null;
     ByteArrayInputStream stream = null;
     ByteArrayInputStream Bis1 = null;

       FileInputStream fstream = null;
       FileInputStream chunkfstream = null;
       ByteArrayOutputStream baout =null;
       FileOutputStream flattenOutput = null;
       File tempFlattenFile = null;
    ByteArrayInputStream flat_is =null;
     try {
       // Two objects are loaded for the same path: the server Report runs the job and gives the
       // default format, while the servlet Report supplies the ReportContext used for template
       // lookup and format checks.
       report = sess.getReport(reportAbsPath);
       // The report's default format is the fallback when the request names neither a format nor a
       // template that has a default format.
       String format = report.getDefaultOutputFormat();
       if (Logger.isEnabled(1)) {
         Logger.log("Default Report OutputFormat = " + format, 1);
       }

       oracle.xdo.servlet.Report servletReport = null;

       try {
         servletReport = ReportRepository.getReport(reportAbsPath);
       } catch (oracle.xdo.servlet.CreateException ce) {
         Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] Failure" , ce);
         throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + ce);
       }

       oracle.xdo.servlet.ReportContext ctx = servletReport.getReportContext();

       // User supply OutputFormat
       if (bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals("") ) {
         format = bipReportRequest.getAttributeFormat();
       }
       else if(bipReportRequest.getAttributeTemplate()!=null &&
               !bipReportRequest.getAttributeTemplate().equals("")) {
         // use default Template format
         oracle.xdo.servlet.LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
         // An unknown template name leaves format at the report default and the request without a
         // format attribute.
         if (layout_template !=null ) {
           // Writing the template default back into the request makes transformReportRequest set
           // _xf to it, so run and response use the same format.
           format = layout_template.getDefaultFormat();
           bipReportRequest.setAttributeFormat(format); // reset to the format
           Logger.log("Use Template's default outputFormat = " + format + ", for template [" + bipReportRequest.getAttributeTemplate() + "]", 1 );
         }
       }

       // The check runs after resolution, so a template default the helper does not accept still
       // fails here with OperationFailedException before anything is written.
       if ( !util.isValidReportFormat(ctx, bipReportRequest.getAttributeTemplate(), format) ) {
         Logger.log("PublicReportService::generateReport failed: due to File type not supported: " + format, 5);
         throw new OperationFailedException("PublicReportService::generateReport failed: due to File type not supported: " + format);
       }
       // transform the BIPReportRequest to oracle.xdo.server.ReportRequest
         oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report, ctx );

        /* check special parameter which is not part of parameter name value pair
           as _xcal
         */

         Properties props = null;
         //setting properties
         String cal = (String)reportRequest.getAttribute("_xcal");
         // The calendar chosen by transformReportRequest reaches XSLT as xslt._XDOCALENDAR,
         // wrapped in single quotes: a calendar value X becomes the property text 'X'. props stays
         // null until a first property needs it.
         if(cal !=null && !cal.equals("")) {
           if(props == null)
           props = new Properties();
           props.setProperty("xslt._XDOCALENDAR", "'"+cal+"'");

         }
         // Set XDOProperties
        MetaDataList metaDt_lst = bipReportRequest.getXDOPropertyList();
        // A missing list or null array skips the loop; entries whose name or value is null or
        // empty are ignored without error.
        MetaData [] metaDts = (metaDt_lst !=null)?metaDt_lst.getMetaDataList():null;

        for (int i=0; metaDts!=null && i<metaDts.length; i++){
          MetaData metaDt = metaDts[i];
          if (metaDt.getMetaDataName()!=null && !metaDt.getMetaDataName().
               equals("") && metaDt.getMetaDataValue()!=null && !metaDt.getMetaDataValue().
               equals("")) {
            // add metaDt as XDO Property
            if(props == null)
            props = new Properties();
            // Metadata properties are set after the calendar, so a metadata entry named
            // xslt._XDOCALENDAR replaces the computed calendar value; a repeated name keeps its
            // last value.
            props.setProperty(metaDt.getMetaDataName(), metaDt.getMetaDataValue());
            Logger.log("XDO Properties #[" + i + "] name = [" + metaDt.getMetaDataName() + "], value = " + metaDt.getMetaDataValue(), 1);
          }

        }

        // end set XDOPropertyList
          // injecting security context preference to ReportRequest via Property
          oracle.xdo.servlet.security.SecurityHandler handler =
              oracle.xdo.servlet.security.SecurityHandler.getHandler();

          // Under the FUSION security model, the user's stored preferences supply default date,
          // time, number, separator and currency formats, looked up by the user's original name.
          if(handler!=null && handler.getSecurityModel().equals("FUSION")){
          String username = user.getOriginalName();
          //get preferences using FAPreferences API
          HashMap<String, String> FAPrefs = FusionSecurityHandler.getFAPrefsForWS(username);
          if(FAPrefs != null)
          {
          if(props == null)
          props = new Properties();
          // Each preference is only set when the caller's metadata did not already set that
          // property, so explicit properties win. The separator property joins decimal and
          // grouping separators, e.g. . and , give the quoted value '.,'.
          if(props.getProperty("xslt._XDODEFDATE")== null)
          props.setProperty("xslt._XDODEFDATE", "'"+FAPrefs.get("DATE_FORMAT")+"'");
          if(props.getProperty("xslt._XDODEFTIME")== null)
          props.setProperty("xslt._XDODEFTIME", "'"+FAPrefs.get("TIME_FORMAT")+"'");
          if(props.getProperty("xslt._XDODEFNUM")== null)
          props.setProperty("xslt._XDODEFNUM", "'"+FAPrefs.get("NUMBER_FORMAT")+"'");
          if(props.getProperty("xslt._XDONFSEPARATORS")== null)
          props.setProperty("xslt._XDONFSEPARATORS", "'"+FAPrefs.get("DECIMAL_SEPARATOR")+FAPrefs.get("GROUPING_SEPARATOR")+"'");
          if(props.getProperty("xslt._XDODEFCC")== null)
          props.setProperty("xslt._XDODEFCC", "'"+FAPrefs.get("CURRENCY")+"'");
         }
          }


          // All properties travel as one report_runtime_property attribute, attached only when at
          // least one exists; a failure to attach is logged and the run continues without them.
          if(props != null)
          {
          try
          {
            reportRequest.setAttribute("report_runtime_property", props);
            Logger.log("PublicReportServiceImpl::generateReport Adding runtime properties = ["+ props + "]", 1);
          }
          catch(Exception e)
          {
            Logger.log(
                "PublicReportServiceImpl::generateReport Error population Properties key value" +
                e, 5);
          }
          }
       //----------------------- derive the output ----------------------------------------


       File file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR, true);
       // fileId is the directory constant plus the new file's name; below it is resolved against
       // the shared temp directory to form the write target and can be handed back to the caller
       // for chunked download.
       String fileId = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator + file.getName();

       String rfileName = null;
       // A caller-given output path replaces the temp destination; the response then reports that
       // path, not fileId.
       if((bipReportRequest.getReportOutputPath()!=null) && !(bipReportRequest.getReportOutputPath().isEmpty()))
       {
               rfileName = bipReportRequest.getReportOutputPath();
       }
       else {
          rfileName =( s_tempDir+File.separator+fileId);

       }

       // This stream receives the report output in every branch; error branches close it before
       // throwing, and finally closes it again.
       os = new FileOutputStream(rfileName);

       // Raw text takes precedence over the byte array and file path. It is encoded as UTF-8 and
       // measured in bytes for the memory guard, so 1,000 non-ASCII characters can count as up to
       // 3,000 bytes.
       if ( (reportRawData !=null) && !reportRawData.equals("") && ( reportRawData.getBytes("UTF-8") != null) ) {
         byte[] data = reportRawData.getBytes("UTF-8");

         try {
           // canProcessOnline throws XDOMemoryGuardException when the size is over the online
           // limit; the report only runs after it returns.
           MemoryGuard.getMemoryGuard().canProcessOnline(data.length);
           Bis1 = new ByteArrayInputStream(data);
           report.run(reportRequest, Bis1, os);
           Bis1.close();
           Bis1=null;
         } catch (XDOMemoryGuardException e) {
           // The guard detail goes to the log while the thrown message omits it; the output stream
           // is closed before rethrowing.
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       } else if ((reportData != null) && (reportData.length != 0)) {
         try {
           // The same guard check as for raw text, using the byte array length.
           MemoryGuard.getMemoryGuard().canProcessOnline(reportData.length);
           stream = new ByteArrayInputStream(reportData);
           report.run(reportRequest, stream, os);
           stream.close();
           stream=null;
         } catch (XDOMemoryGuardException e) {
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       } else if ((reportDataFile != null) && !reportDataFile.equals("")) {      // File Data Source

         // A temporary source is first looked for as a file under the shared temp directory; found
         // records whether that worked, and it also decides how finally releases the source.
         if (isTemporaryDataSource) {
           File f = new File(s_tempDir+File.separator+reportDataFile);
           if (f.exists() && f.canRead()) {
             try {
               is = new FileInputStream(f);
               found = true;
             } catch (FileNotFoundException fnfe) {
               found = false;
             }
           }

           // Not on disk: fall back to TemporaryStorage under the same name, which may yield null
           // and end in the unable-to-read failure below.
           if (!found) {
             is = TemporaryStorage.getInputStream(reportDataFile);
           }
         } else {
           is = new FileInputStream(reportDataFile);
         }

         // A null stream means neither lookup produced data; the output stream is closed before
         // failing.
         if (is == null) {
           Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile + "]");
         }


         // The cast to FileInputStream gives access to the file channel, whose size is what the
         // memory guard checks.
         long filesz = ((FileInputStream)is).getChannel().size();
         try {
           MemoryGuard.getMemoryGuard().canProcessOnline(filesz);
           report.run(reportRequest, is, os);
           is.close();
           is=null;
         } catch (XDOMemoryGuardException e) {
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
             IOUtil.closeInputStream(is);
             IOUtil.closeOutputStream(os);
             throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       }
       else {
         //No Datasource specified
         report.run(reportRequest, os);
       }

       // Content type mapping: a null format gives HTML, then an exact DocumentFormat match, then
       // a lower-case match so PDF can match pdf, then essdata as XML; any other format leaves the
       // content type unset.
       DocumentFormat df = null;

       //set the response content type
       if(format == null) {
         reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
       }
       else if((df = DocumentFormat.get(format)) !=null ){
         reportResp.setReportContentType(df.getHTTPContentType());
       }
       else if ( (df = DocumentFormat.get(format.toLowerCase())) !=null ) {
          reportResp.setReportContentType(df.getHTTPContentType());
       }
       else if ("essdata".equalsIgnoreCase(format)) {
          reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
       }

  // os was opened before the run and is still open here; the output file is reopened for reading
  // to build the response.
  if( os!= null) {

    fstream = new FileInputStream(rfileName);

    // Flattening applies only to XML output that the request asks to flatten; XMLFlattener reads
    // the generated file.
    if( DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()) {

      XMLFlattener flatter = new XMLFlattener(fstream);

      // With an output path, the flattened copy is written to a TemporaryStorage file that finally
      // releases, and the response carries the caller's path as file ID.
      if((bipReportRequest.getReportOutputPath() != null) && !(bipReportRequest.getReportOutputPath().equals(""))){

        tempFlattenFile = TemporaryStorage.getFile();
        flattenOutput =new FileOutputStream(tempFlattenFile);
        flatter.outputFlatXML(flattenOutput);

        reportResp.setReportFileID(bipReportRequest.getReportOutputPath());

      }else{
        // Without an output path the flattened XML is returned in memory as bytes.
        bos = new ByteArrayOutputStream();
        flatter.outputFlatXML(bos);
        reportResp.setReportBytes(bos.toByteArray());


      }
    }  else  {
      // Chunking applies when the chunk size is zero or more and the output is larger; a negative
      // size skips it. Example: size 1,000,000 and 2,500,000 bytes of output give the file ID plus
      // what readWriteForChunk copies under that limit.
      long filesz = fstream.getChannel().size();

          if( (bipReportRequest.getSizeOfDataChunkDownload() >= 0) && (filesz > bipReportRequest.getSizeOfDataChunkDownload())) {

                  // fileId is only reported when no output path was given; with an output path the
                  // response gets the chunk bytes and no file ID.
                  if((bipReportRequest.getReportOutputPath() == null)||(bipReportRequest.getReportOutputPath().isEmpty())){

                       reportResp.setReportFileID(fileId);

                  } baout = new ByteArrayOutputStream();
                    chunkfstream =new FileInputStream(rfileName);
        try{
                          // The finally hands over whatever bytes were copied even if the chunk
                          // read throws; the exception still leaves the method.
                          IOUtil.readWriteForChunk(chunkfstream, baout, bipReportRequest.getSizeOfDataChunkDownload());

               }finally {

                    reportResp.setReportBytes(baout.toByteArray());

               }
          }

    else if(((bipReportRequest.getReportOutputPath() != null)) && !(bipReportRequest.getReportOutputPath().equals(""))){
                  // Output at a caller path that fits within the chunk size, or with chunking off,
                  // is not read back; only the path is returned.
                  reportResp.setReportFileID(bipReportRequest.getReportOutputPath());

    }

    else
    {
              // Default case: no output path and no chunking needed, so the whole output file is
              // read into memory and returned as bytes.
              baout = new ByteArrayOutputStream();
            IOUtil.readWrite(fstream, baout, false, false);

            byte[] binarybytes = baout.toByteArray();
       reportResp.setReportBytes(binarybytes);

       binarybytes = null;
    }
  }

    }
     }
catch (ReportException re) {
  // Report, server and I/O failures are logged and rethrown as OperationFailedException naming the
  // report path; other runtime exceptions pass through unchanged, still running finally.
  Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", re);
  throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + re);
}
     catch(ServerException se) {
       Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", se);
       throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + se);
     }
     catch(IOException ioe) {
       Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", ioe);
       throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + ioe);
     }
     finally {
       // Every stream variable is handed to IOUtil here, including ones a branch left null or
       // already closed.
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

       // The flattened temp file is only released when its stream was opened.
       if (flattenOutput!=null) {
               IOUtil.closeOutputStream(flattenOutput);
               TemporaryStorage.close(tempFlattenFile);
       }

       // A temporary data source is consumed by the run: a file found in the shared temp directory
       // is deleted, otherwise the TemporaryStorage entry is closed. This happens on success and
       // on failure alike.
       if (isTemporaryDataSource && reportDataFile!=null && !reportDataFile.equals("")) {

           if(found)
                   StorageManager.deleteFile(s_tempDir+File.separator+reportDataFile);
           else
                   TemporaryStorage.close(reportDataFile);
       }

     }
     Long endTm = System.currentTimeMillis();

     Long elapseTm = endTm - startTm;
     Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = " + elapseTm, 1);
     return reportResp;
   }

    /**
     * Variant for a path that is not resolved against dir: f itself is canonicalized, so a
     * relative f resolves against the process working directory. String.valueOf turns a null dir
     * into the text null instead of throwing.
     */
    public static boolean isInsideDirectory(String dir, File f) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            String path = f.getCanonicalPath();
            // The same separator rule as the String overload: base /tmp/bi does not contain
            // /tmp/bin/x.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /***
     * ReportService EndPoint
     *
     */
	/**
	 * Dynamic Endpoint for Report as REST
	 */
	public ReportResponse generateReportForRest(ServerSession sess, ReportRequest bipReportRequest, InputStream reportData, OutputStream os, File reportOutputFile) throws OperationFailedException, InvalidParametersException {
         // REST variant of generateReport: the caller supplies the input stream, the output stream
         // and the File behind that output, so no temp output file is created and the response
         // carries the content type plus, for flattened XML, a file ID. Validation, permission,
         // format and property steps follow generateReport, except that no FUSION preferences are
         // added and a supplied data stream is run without a memory guard check.
         Logger.log("PublicReportService::generateReport BEGIN",1);
         Long startTm = System.currentTimeMillis();

         if ( bipReportRequest == null ) {
             throw new InvalidParametersException ("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
         }
         String reportAbsPath = bipReportRequest.getReportAbsolutePath();
         if ( (reportAbsPath == null || reportAbsPath.equals("")  )) {

             Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
             throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");

         }else if (!util.isValidReportAbsPath(reportAbsPath)) {
             Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath ["+reportAbsPath+"]", 5);
             throw new InvalidParametersException("PublicReportService::generateReport failed: due to Invalid Report Absolute Path ["+reportAbsPath+"]");

         }else {

             Logger.log("ReportAbsPath = "+reportAbsPath,1);

             if(bipReportRequest.getReportOutputPath() != null && ! bipReportRequest.getReportOutputPath().equals("")) {
                 if ( !util.isValidReportOutputPath(bipReportRequest.getReportOutputPath()) ){
                     Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
                     throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as ["+bipReportRequest.getReportOutputPath()+"]");
                 }
                 if ( !util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath()) ){
                     Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as [" +bipReportRequest.getReportOutputPath()+"] which contains ^[A-Za-z]:// pattern", 5);
                     throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as ["+bipReportRequest.getReportOutputPath()+"] which contains ^[A-Za-z]:// pattern");
                 }
             }

             /***
              * check whether user have the permission the run the report
              *
              */
             XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
             boolean hasPermission = false;
             try{
                 hasPermission = SecurityHandler.getHandler().checkPermission(user, reportAbsPath, Privilege.RUN_REPORT_ONLINE);
             }catch (Exception e) {
                 Logger.log(e,5);
             }

             if ( !hasPermission) {
                 Logger.log("PublicReportService::generateReportForRest failed: user: "+user.getName() + " does not have permission to run the report: "+ reportAbsPath ,5);
                 throw new OperationFailedException("PublicReportService::generateReportForRest failed: user: "+user.getName() + " does not have permission to run the report: "+ reportAbsPath );
             }

             String reportDataFile= null;
             boolean isTemporaryDataSource = false;
             boolean found = false;
             String s_tempDir= StorageManager.getSharedTempDirectory();

             BIPDataSource  dataSource = bipReportRequest.getDynamicDataSource();

             //when dataSource definition is complete
             if (dataSource != null && dataSource.getFileDataSource() != null) {
                 //get the datasourcefile path from the data source
                 if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals("")) {
                     reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();

                 }
                 isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
             }
             // reportDataFile is only assigned when non-empty, so the null check alone covers the
             // empty case; the containment rule is the same as in generateReport.
             if (reportDataFile != null && !(isTemporaryDataSource
                     ? isInsideDirectory(s_tempDir, reportDataFile) : isInsideDirectory(s_tempDir, new File(reportDataFile)))) {
                 Logger.log("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath ["+reportDataFile+"]", 5);
                 throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath ["+reportDataFile+"]");
             }
             ReportResponse reportResp = new ReportResponse();

             Report report=null;
             InputStream is=null;
             ByteArrayOutputStream bos =new ByteArrayOutputStream();
             FileOutputStream fout = null;
             ByteArrayInputStream stream = null;
             ByteArrayInputStream Bis1 = null;
             ByteArrayInputStream bstream = null;
             ByteArrayOutputStream baout = null;

             InputStream flattendInputStream = null;
             OutputStream flattendOutputStream = null;

             try{
                 report = sess.getReport(reportAbsPath);
                 String format = report.getDefaultOutputFormat();

                 if (Logger.isEnabled(1)) {
                     Logger.log("Default Report OutputFormat = "+format, 1);
                 }

                 oracle.xdo.servlet.Report report_1 = null;
                 try {
                     report_1 = ReportRepository.getReport(reportAbsPath);

                 } catch (CreateException ce)  {
                     Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] Failure", ce);
                     throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] Failure: Due to "+ce);
                 }
                 ReportContext ctx = report_1.getReportContext();

                 // Format resolution matches generateReport: request format, then the template
                 // default written back into the request, then the report default.
                 if ( bipReportRequest.getAttributeFormat() != null &&    !bipReportRequest.getAttributeFormat().equals("") ){
                     format=bipReportRequest.getAttributeFormat();

                 }else if ( bipReportRequest.getAttributeTemplate() != null && !bipReportRequest.getAttributeTemplate().equals("") ) {
                     LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
                     if(layout_template != null) {
                         format = layout_template.getDefaultFormat();
                         bipReportRequest.setAttributeFormat(format);
                         Logger.log("Use Template's default outputFormat = "+ format +", for template ["+bipReportRequest.getAttributeTemplate()+"]",1);
                     }
                 }
                 if ( !util.isValidReportFormat(ctx,bipReportRequest.getAttributeTemplate(), format)) {
                     Logger.log("PublicReportService::generateReport failed: due to File type not supported: "+format, 5);
                     throw new OperationFailedException("PublicReportService::generateReport failed: due to File type not supported: "+format);
                 }

                 // transformReportRequest may add template parameters to ctx and throws
                 // OperationFailedException for an unsupported JDBC driver type.
                 oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report,ctx);

                 // Adding XDO Meta data Name-Value pairs to ReportRequest
                 Properties props = null;

                 //add pre calculated xcal
                 String cal = (String)reportRequest.getAttribute("_xcal");
                 if (cal!=null && !cal.equals("")) {
                     if (props==null) {
                         props = new Properties();
                     }
                     props.setProperty("xslt._XDOCALENDAR", "'"+cal+"'");
                 }

                 //add other properties given by user
                 MetaDataList metaDt_lst =  bipReportRequest.getXDOPropertyList();
                 MetaData[] metaDts = metaDt_lst != null ? metaDt_lst.getMetaDataList() : null;
                 for( int i=0; ( metaDts != null && i<metaDts.length ) ; i++ ){
                     MetaData metaDt = metaDts[i];
                     if (metaDt.getMetaDataName() != null && ! metaDt.getMetaDataName().equals("") &&
                             metaDt.getMetaDataValue() != null && ! metaDt.getMetaDataValue().equals("") ) {

                         if (props==null) {
                             props = new Properties();
                         }

                         props.setProperty(metaDt.getMetaDataName(), metaDt.getMetaDataValue());
                         Logger.log("XDO Properties #["+i+"] name = ["+metaDt.getMetaDataName()+"], value = "+metaDt.getMetaDataValue(), 1);
                     }
                 }
                 if (props != null) {
                     try {
                         reportRequest.setAttribute("report_runtime_property", props);
                         Logger.log("PublicReportServiceImpl::generateReport Adding runtime properties = ["+props +"]",1);
                     } catch(Exception e) {
                         Logger.log("PublicReportServiceImpl::generateReport Error population Properties key value" +e, 5);
                     }
                 }
                 // A caller-provided data stream is run directly; it is not size-checked and is
                 // not closed by this method.
                 if ( reportData !=null) {
                     report.run(reportRequest, reportData, os);
                 }else if ( reportDataFile !=null && ! reportDataFile.equals("")) {
                     if ( isTemporaryDataSource ) {

                         /* first check whether the file exists in the shared temp directory */
                         File f =  new File(s_tempDir+File.separator+reportDataFile);
                         // The resolved file is checked for containment again before it is opened.
                         if(isInsideDirectory(s_tempDir, f) && f.exists() && f.canRead()) {
                             try {
                                 is  = new FileInputStream(f);
                                 found =true;
                             } catch (FileNotFoundException e) {
                                 found = false;

                             }
                         }
                         /* otherwise fall back to the temporary storage */
                         if (!found) {
                             is = TemporaryStorage.getInputStream(reportDataFile);
                         }
                     }else {
                         is = new FileInputStream(reportDataFile);
                     }

                     if (is == null ) {
                         Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+ reportDataFile+"]", 5);
                         IOUtil.closeOutputStream(os);
                         throw new OperationFailedException("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+ reportDataFile+"]");
                     }else {
                         //do a MemoryGuard check on the data file size to make sure that the report
                         //will run within the limit configured for the server
                         //if Failed do not attempt to run the report
                         //else run the report
                         long filesz =((FileInputStream)is).getChannel().size();
                         // The memory guard check runs only for file sources, using the file
                         // channel size.
                         try {
                             MemoryGuard.getMemoryGuard().canProcessOnline(filesz);

                             report.run(reportRequest, is, os);
                             is.close();
                             is = null;
                         }catch (XDOMemoryGuardException e) {
                             Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. "
                                                      + "\nEither re-run with parameters that reduce the data or schedule this report."
                                     +" \nContact your Administrator if you have questions." +"\n[ERROR:"+e.getMessage()+"]", 5);
                             IOUtil.closeInputStream(is);
                             IOUtil.closeOutputStream(os);
                             throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. "
                                     + "\nEither re-run with parameters that reduce the data or schedule this report."
                             +" \nContact your Administrator if you have questions.");

                         }

                     }
                 }else {
                     // No data supplied: the run relies on the request attributes alone.
                     report.run(reportRequest,os);
                 }

                 // Set the response content type from the output format
                 DocumentFormat df = null;
                 // Same content type mapping as generateReport.
                 if (format == null) {
                     reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
                 } else if ((df = DocumentFormat.get(format)) != null) {
                     reportResp.setReportContentType(df.getHTTPContentType());
                 } else if ((df = DocumentFormat.get(format.toLowerCase())) != null) {
                     reportResp.setReportContentType(df.getHTTPContentType());
                 } else if ( "essdata".equalsIgnoreCase(format) ) {
                     reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
                 }
                 //now check if the xml output is to be flattened
                 if(os != null &&  DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()){
                     IOUtil.closeOutputStream(os);

                     flattendInputStream = new FileInputStream(reportOutputFile);
                     //create a new temp file
                     File outputFile =StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);

                     Logger.log("Flattening xml output . New temp output file  ["+outputFile.getAbsolutePath() +"] ", 1);
                     flattendOutputStream = new FileOutputStream(outputFile);
                     XMLFlattener flatter = new XMLFlattener(flattendInputStream);
                     flatter.outputFlatXML(flattendOutputStream);

                     Logger.log("Flattening complete", 1);

                     // This file ID is an absolute path, unlike the IDs from generateReport, which
                     // are relative to the shared temp directory.
                     reportResp.setReportFileID(outputFile.getAbsolutePath());
                     //delete the original output file
                     Logger.log("Deleting original output file="+ reportOutputFile.getAbsolutePath(), 1);
                     // The boolean result of delete is ignored, so a file that cannot be deleted
                     // stays in place without an error.
                     reportOutputFile.delete();
                 }

             }catch (ReportException re) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", re);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+re);
             } catch (ServerException se) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", se);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+se);
             }catch (IOException ioe) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", ioe);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+ioe);
             }finally{

                 //close all the streams used
                 IOUtil.closeOutputStream(os);
                 IOUtil.closeInputStream(is);
                 IOUtil.closeOutputStream(fout);
                 IOUtil.closeOutputStream(bos);
                 IOUtil.closeInputStream(stream);
                 IOUtil.closeInputStream(Bis1);
                 IOUtil.closeInputStream(bstream);
                 IOUtil.closeOutputStream(baout);
                 IOUtil.closeInputStream(flattendInputStream);
                 IOUtil.closeOutputStream(flattendOutputStream);

                 /* delete the temporary file if created for storage */
                 if (isTemporaryDataSource && reportDataFile !=null && !reportDataFile.equals("")) {
                     // Same one-run release of a temporary data file as in generateReport.
                     if (found) {
                         StorageManager.deleteFile(s_tempDir+File.separator+reportDataFile);
                     } else {
                         TemporaryStorage.close(reportDataFile);
                     }
                 }
             }

             Long endTm = System.currentTimeMillis();
             Long elapseTm = endTm - startTm;
             Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = "+elapseTm,1);

             return reportResp;

         }
     }

  /**
   * Builds the server-side request for the report path from the web-service request. Format,
   * locale, UI locale, timezone, calendar, cache flag and template become attributes; a dynamic
   * file, JDBC or JNDI source becomes dyn_* attributes; parameter names and values become request
   * parameters. If any parameter is flagged as a template parameter, the template's own parameters
   * are read and registered on ctx first, so this method changes ctx as well as building the
   * request.
   */
  public oracle.xdo.server.ReportRequest transformReportRequest(ServerSession sess, ReportRequest bipReportRequest, Report report, ReportContext ctx) throws OperationFailedException
  {
    String reportAbsPath = null;
    oracle.xdo.server.ReportRequest reportRequest = null;
    reportAbsPath = bipReportRequest.getReportAbsolutePath();
    // A null request from the session is the only failure before attributes are set.
    reportRequest = sess.createReportRequest(reportAbsPath);
    if(reportRequest == null)
    {
      Logger.log(new StringBuilder().append("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [").append(reportAbsPath).append("]").toString(), 5);
      throw new OperationFailedException(new StringBuilder().append("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [").append(reportAbsPath).append("]").toString());
    }
    // _xf is set only when non-empty, which is why both report methods write a template's default
    // format back into the request before calling here.
    if(bipReportRequest.getAttributeFormat() != null && !bipReportRequest.getAttributeFormat().equals(""))
      reportRequest.setAttribute("_xf", bipReportRequest.getAttributeFormat());
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if(bipReportRequest.getAttributeLocale() != null && !bipReportRequest.getAttributeLocale().equals(""))
    {
      // Locale codes accept hyphens: en-US becomes en_US, both for the _xl attribute and for the
      // report locale bound to the user through NLSUtils.
      String locale = bipReportRequest.getAttributeLocale().replaceAll("-", "_");
      reportRequest.setAttribute("_xl", locale);
      NLSUtils.bindReportLocale(user, locale);
    }
    if(bipReportRequest.getAttributeUILocale() != null && !bipReportRequest.getAttributeUILocale().equals(""))
    {
      // The UI locale is stored as the value NLSUtils builds, not as the raw text.
      String uiLocale = bipReportRequest.getAttributeUILocale().replaceAll("-", "_");
      reportRequest.setAttribute("_xuil", NLSUtils.buildLocale(uiLocale));
    }
    if(bipReportRequest.getAttributeTimezone() != null && !bipReportRequest.getAttributeTimezone().equals(""))
      reportRequest.setAttribute("_xtz", bipReportRequest.getAttributeTimezone());
    if(bipReportRequest.getAttributeCalendar() != null && !bipReportRequest.getAttributeCalendar().equals(""))
    {
      // The calendar label goes through the helper; a null or empty translation leaves _xcal
      // unset, and generateReport then adds no calendar property.
      String cal = util.translateCalendarLabel(bipReportRequest.getAttributeCalendar());
      if(cal != null && !cal.equals(""))
        reportRequest.setAttribute("_xcal", cal);
    }
    Logger.log(new StringBuilder().append("********** By Pass DocumentCache is ").append(bipReportRequest.isByPassCache()).toString());
    // _cache is set on every request, to false when the caller asks to bypass the document cache
    // and to true otherwise.
    if(bipReportRequest.isByPassCache())
    {
      Logger.log("PublicReportService::set Report Request Cache flag to false");
      reportRequest.setAttribute("_cache", "false");
    } else
    {
      reportRequest.setAttribute("_cache", "true");
    }
    String templateId = null;
    if(bipReportRequest.getAttributeTemplate() != null && !bipReportRequest.getAttributeTemplate().equals(""))
    {
      // templateId keeps the requested template for the template-parameter lookup below.
      reportRequest.setAttribute("_xt", bipReportRequest.getAttributeTemplate());
      templateId = bipReportRequest.getAttributeTemplate();
    }
    // At most one dynamic source is used: a file source wins over a JDBC source when both are
    // present.
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    if(dataSource != null)
      if(dataSource.getFileDataSource() != null)
      {
        // For a file source only the type and, if non-empty, the path are set; generateReport and
        // generateReportForRest open that path themselves.
        reportRequest.setAttribute("dyn_type", "file");
        if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
          reportRequest.setAttribute("dyn_data_path", dataSource.getFileDataSource().getDynamicDataSourcePath());
      } else
      if(dataSource.getJDBCDataSource() != null)
        if("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          // Driver type jdbc carries driver class, URL, user name, password, data source name and
          // pre/post process functions, each only when non-empty; use_proxy_auth is set every
          // time, as true or false.
          reportRequest.setAttribute("dyn_type", "jdbc");
          if(dataSource.getJDBCDataSource().getJDBCDriverClass() != null && !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
            reportRequest.setAttribute("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass());
          if(dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          if(dataSource.getJDBCDataSource().getJDBCUserName() != null && !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
            reportRequest.setAttribute("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName());
          if(dataSource.getJDBCDataSource().getJDBCPassword() != null && !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
            reportRequest.setAttribute("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
          if(dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if(dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if(dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          reportRequest.setAttribute("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } else
        if("jndi".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          // Driver type jndi carries URL, data source name, pre/post process functions and the
          // proxy flag; no driver class or credentials are passed.
          reportRequest.setAttribute("dyn_type", "jndi");
          if(dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          if(dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if(dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if(dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          reportRequest.setAttribute("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } else
        {
          // Any other driver type, including null, fails the whole request with
          // OperationFailedException.
          Logger.log(new StringBuilder().append("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [").append(dataSource.getJDBCDataSource().getJDBCDriverType()).append("] is not supported, should be either [").append("jdbc").append("] or [").append("jndi").append("]").toString(), 5);
          throw new OperationFailedException(new StringBuilder().append("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [").append(dataSource.getJDBCDataSource().getJDBCDriverType()).append("] is not supported, should be either [").append("jdbc").append("] or [").append("jndi").append("]").toString());
        }
    ParamNameValue paramNmVals[] = null;
    // A request without a parameter list gives null here, and both parameter loops below are
    // skipped.
    paramNmVals = bipReportRequest.getParameterNameValues() == null ? null : bipReportRequest.getParameterNameValues().getListOfParamNameValues();
    int len = 0;
    boolean bTemplateParameter = false;
    if(paramNmVals != null)
    {
      len = paramNmVals.length;
      String key = null;
      ParamNameValue paramNmVal = null;
      int i = 0;
      // Scans only up to the first parameter flagged as a template parameter; one such flag turns
      // on template parameter handling for the whole request.
      do
      {
        if(i >= len)
          break;
        paramNmVal = paramNmVals[i];
        key = paramNmVal.getName();
        if(paramNmVal.isTemplateParam())
        {
          bTemplateParameter = true;
          break;
        }
        i++;
      } while(true);
    }
    Hashtable template_params = null;
    // Template parameters are read from the requested template or, without one, from the context's
    // default template.
    if(bTemplateParameter)
    {
      ParamNameValue retParams[] = null;
      if((templateId == null || templateId.equals("") && ctx != null) && ctx.getDefaultTemplate() != null)
        templateId = ctx.getDefaultTemplate().getName();
      if(templateId != null && !templateId.equals(""))
      {
        Locale loc = null;
        // The template content is fetched for the request locale when one is given, otherwise with
        // no locale.
        if(bipReportRequest.getAttributeLocale() != null && !bipReportRequest.getAttributeLocale().equals(""))
          loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
        InputStream is = report.getTemplateContent(templateId, loc);
        // RTFProcessor gives the user parameters declared inside the template: names with default
        // values, types, and lists of values.
        RTFProcessor p = new RTFProcessor(is);
        ParameterDefinition paramDefn = null;
        try
        {
          template_params = p.getUserParameters();
          Hashtable paramType = p.getUserParameterType();
          Hashtable paramLOV = p.getUserParameterLOV();
          if(template_params != null && !template_params.isEmpty())
          {
            String paramName = null;
            Enumeration e = template_params.keys();
            retParams = new ParamNameValue[template_params.size()];
            // Each template parameter becomes a hidden or select definition, registered on ctx
            // together with a bound value.
            for(int i = 0; e.hasMoreElements();)
            {
              paramName = e.nextElement().toString();
              retParams[i] = new ParamNameValue();
              retParams[i].setName(paramName);
              retParams[i].setTemplateParam(true);
              String defaultVal = null;
              defaultVal = null;
              if(template_params.containsKey(paramName))
              {
                defaultVal = (String)template_params.get(paramName);
                String defaultValue = defaultVal == null || defaultVal.equals("") ? null : defaultVal;
                retParams[i].setDefaultValue(defaultValue);
              }
              String type = null;
              if(paramType.containsKey(paramName))
              {
                type = (String)paramType.get(paramName);
                retParams[i].setDataType(type);
              }
              String lov[] = null;
              String defaultVals = "";
              ReportParameterBoundValue bv = null;
              if(paramLOV.containsKey(paramName))
              {
                lov = (String[])paramLOV.get(paramName);
                // A list counts as empty when it is null, has no entries, or has a single null or
                // empty entry; such parameters become hidden definitions bound to the default
                // value or to null.
                if(lov == null || lov.length == 0 || lov.length == 1 && lov[0] == null || lov.length == 1 && lov[0].equals(""))
                {
                  if(defaultVal != null && !defaultVal.equals(""))
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  } else
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, null);
                  }
                } else
                {
                  // A real list of values becomes a select definition whose bound value joins all
                  // entries with commas, built with the three-argument constructor: the list A, B,
                  // C gives A,B,C.
                  paramDefn = new SelectParameterDefinition();
                  paramDefn.setName(paramName);
                  paramDefn.setVisible(false);
                  retParams[i].setValues(lov);
                  Vector v = null;
                  int j = 0;
                  do
                  {
                    // The loop ends at the list end; the first entry creates the vector and each
                    // later entry adds a comma before itself to the running string.
                    if(lov == null || j >= lov.length || lov.length == 1 && (lov[0] == null || lov[0].equals("")))
                      break;
                    if(j == 0)
                      v = new Vector();
                    else
                      defaultVals = new StringBuilder().append(defaultVals).append(",").toString();
                    v.addElement(lov[j]);
                    defaultVals = new StringBuilder().append(defaultVals).append(lov[j]).toString();
                    j++;
                  } while(true);
                  if(v != null)
                  {
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVals, true);
                  } else
                  if(defaultVal != null && !defaultVal.equals(""))
                  {
                    // Reached when the list produced no entries; the template default then becomes
                    // the single choice.
                    v = new Vector();
                    v.addElement(defaultVal);
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  }
                }
              } else
              if(defaultVal != null && !defaultVal.equals(""))
              {
                // No list of values for this name: the parameter is hidden, bound to its default
                // or to null.
                paramDefn = new HiddenParameterDefinition();
                paramDefn.setName(paramName);
                if(type != null)
                  paramDefn.setDataType(type);
                paramDefn.setVisible(false);
                bv = new ReportParameterBoundValue(paramName, defaultVal);
              } else
              {
                paramDefn = new HiddenParameterDefinition();
                paramDefn.setName(paramName);
                if(type != null)
                  paramDefn.setDataType(type);
                paramDefn.setVisible(false);
                bv = new ReportParameterBoundValue(paramName, null);
              }
              // Only parameters with a bound value are registered; every branch above creates one
              // except a select whose list and default are both empty.
              if(bv != null)
              {
                ctx.addParameterDefinition(paramDefn);
                ctx.setBoundValue(paramName, bv);
              }
              i++;
            }

          }
        }
        catch(XDOException xdoe)
        {
          // Template parsing errors are logged and the stack trace printed, then the request
          // continues with whatever definitions were added before the failure; template_params may
          // stay null.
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
          // The template stream is closed whether parsing succeeded or failed.
          IOUtil.closeInputStream(is);
        }
      }
    }
    // Every name in the request becomes a request parameter. In template-parameter mode a name
    // sent without values takes the template's default when that default is non-empty; names sent
    // with values use those values.
    if(paramNmVals != null)
    {
      len = paramNmVals.length;
      String key = null;
      ParamNameValue paramNmVal = null;
      for(int i = 0; i < len; i++)
      {
        paramNmVal = paramNmVals[i];
        key = paramNmVal.getName();
        Logger.log(new StringBuilder().append("Set ReportRequest's parameters key[").append(i).append("], ").append(key).toString(), 1);
        Logger.log(new StringBuilder().append("Set ReportRequest's parameters value[").append(i).append("], ").append(paramNmVal.getValues()).toString(), 1);
        if(bTemplateParameter)
          if(paramNmVal.getValues() == null && template_params != null)
          {
            // Example: template parameter P with default 10 sent with no values gives P=10; sent
            // with values 20 and 30 it gives those two values.
            if(template_params.get(key) != null && !template_params.get(key).equals(""))
              reportRequest.setParameter(key, (String)template_params.get(key));
          } else
          {
            reportRequest.setParameters(key, paramNmVal.getValues());
          }
        else
          reportRequest.setParameters(key, paramNmVal.getValues());
      }

    }
    return reportRequest;
  }
  
  
  /* 
   1) getReportXMLData will do the following:
      a. Validate the request and its ReportAbsolutePath.
       1. If null or empty ==> invalid Parameters exception
       2. If no ReportModelContextImpl or data model path ==> invalid Parameters exception
       3. Else Continue.
      b. Allow only XML format 
      c. Call transformReportRequest to transform the request.
      d. Generate the XML data and return it as bytes, a chunk or a file id.
   */
  /**
   * The method generates reportXMLData for report absolute-path.
   * 
   * @param sess  Server Session
   * @param bipReportRequest ReportRequest contains reportAbsolutePath, format of report and locale.
   * @return ReportResponse contains reportId and byte-array of reportData.
   * @throws OperationFailedException,InvalidParametersException
   */
  public ReportResponse getReportXMLData(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException,InvalidParametersException
  {
    // Defaults: XML rather than CSV, no row limit, chunk reading allowed, and no processing mode.
    return getReportXMLData(sess, bipReportRequest, false, null, false, null);
  }

  /**
   * As above; isCSV keeps the csv format, maxRows (if given) limits the rows (_xnum), mode
   * OFFLINE runs the data model offline, and fileOnly leaves the data in the requested output
   * file without reading a chunk of it back into the response.
   */
  public ReportResponse getReportXMLData(ServerSession sess, ReportRequest bipReportRequest, boolean isCSV, String maxRows, boolean fileOnly, String mode) throws OperationFailedException,InvalidParametersException
  {
    // Produces the data model output for a report or data model path without applying a layout. It
    // resolves the data model (semantic layer, a data model path, or the report's data model URL),
    // forces XML unless CSV was requested, builds the request through transformReportRequest with
    // no server Report, generates into a file, and returns bytes, a first chunk or a file ID by
    // the same rules as generateReport.
    if(Logger.isEnabled(1))
      Logger.log("PublicReportService::getReportXMLData BEGIN", 1);
     
    Long  startTm       = System.currentTimeMillis(); 
    Long  endTm         = null;
    Long  elapseTm      = null;

    if(bipReportRequest == null)
    {
      throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to EMPTY ReportRequest");
    }
    
    String reportAbsPath = bipReportRequest.getReportAbsolutePath();
     
    if(reportAbsPath == null || reportAbsPath.equals(""))
    {
      Logger.log("PublicReportService::getReportXMLData failed: due to EMPTY reportAbsolutePath", 5);
      throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to EMPTY Report Absolute Path");
    }

    if(Logger.isEnabled(1))
      Logger.log("ReportAbsPath = " + reportAbsPath, 1);

    ReportModelContextImpl     ctx         = null; 
    oracle.xdo.servlet.Report  report      = null;
    FileOutputStream        fout        = null;
    ByteArrayInputStream    stream      = null;
    ByteArrayOutputStream   baout       = null;
    FileOutputStream        os          = null;
    FileInputStream         fstream     = null;
    FileInputStream         chunkfstream= null;
    ReportResponse          reportResp  = new ReportResponse();       
 
    try
    {
      // always get the report model in order to retrieve the ReportContext 
      report = ReportRepository.getReportModel(reportAbsPath);

      /*  Get the ReportContext from Report */
      if(report.getReportContext() instanceof oracle.xdo.servlet.ReportModelContextImpl)
      {
        ctx = (ReportModelContextImpl)report.getReportContext();
      }
      
      // Only a ReportModelContextImpl context is accepted; any other context type ends in
      // InvalidParametersException.
      if(ctx == null)
      {
        Logger.log("PublicReportService::getReportXMLData failed: due to Empty ReportModelContextImpl for AbsolutePath [" + reportAbsPath + "]", 5);
        throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to Empty ReportModelContextImpl for Absolute Path [" + reportAbsPath + "]");
      }
      
  
      /* get DataModel XML definition, which includes its SQL query etc... */
      oracle.xdo.servlet.resources.catalog.CatalogService  service = GlobalContext.getCatalogService();
      DataModel       model   = null;
      /* 
       * Semantic layer data model: the data model is loaded through
       * the catalog report at the given path.
       */
      if (DataProcessorFactory.isSemanticLayerDataModel(reportAbsPath))
      {
         // For the semantic layer, the data model comes from the catalog report loaded with the
         // Basic, DataModel and SkipReadOnly options.
         oracle.xdo.servlet.resources.catalog.Report r = (oracle.xdo.servlet.resources.catalog.Report) 
              service.get(reportAbsPath, Load.Basic, Load.DataModel, Load.SkipReadOnly);
 
         model = r.getDataModel();
       }
       else
       {
       // if reportAbsPath is not a valid data model path, use the report's data model URL
        if (!util.isValidDataModelAbsPath(reportAbsPath))
        {
          // A report path is replaced by its data model URL; from here reportAbsPath holds that
          // URL, while the messages below still quote the original request path.
          reportAbsPath = report.getReportContext() != null ? report.getReportContext().getDataModelURL():null;
          if(reportAbsPath == null || reportAbsPath.equals(""))
          {
            Logger.log("PublicReportService::getReportXMLData failed: due to Invalid DataModel AbsolutePath [" + reportAbsPath + "]", 5);
            throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to Invalid DataModel Absolute Path [" + reportAbsPath + "]");
          }        
        }
        model = (DataModel)service.get(reportAbsPath, Load.Entire);
       }
      /* force XML even if the input ReportRequest asks for another Attributeformat */
      if(!isCSV && !DocumentFormat.XML.getFormat().equalsIgnoreCase(bipReportRequest.getAttributeFormat()))
      {
        // The caller's request object is changed so its format becomes XML and
        // transformReportRequest sets _xf to it; with isCSV the caller's format is kept.
        bipReportRequest.setAttributeFormat(DocumentFormat.XML.getFormat()); 
      }
         
      /* fail early when no data model could be loaded */
      if(model == null)
      {
        Logger.log("PublicReportService::getReportXMLData failed: due to Empty DataModel object while loading from DataModel AbsolutePath extracting from [" + bipReportRequest.getReportAbsolutePath() + "]", 5);
        throw new OperationFailedException("PublicReportService::getReportXMLData failed: due to Empty DataModel object while loading from DataModel AbsolutePath extracting from ["+bipReportRequest.getReportAbsolutePath()+"]");
      }
        
        
      if(Logger.isEnabled(1))
        Logger.log("Default Report OutputFormat is XML", 1);  
      
      /* prepare necessary process informaton, such as reportRequest */  
      oracle.xdo.servlet.ReportRequest   reportRequest =  (oracle.xdo.servlet.ReportRequest) transformReportRequest(sess, bipReportRequest, null, ctx);
      // The transformed request is used as the servlet ReportRequest that CoreProcessor takes.
      // maxRows is added as the _xnum parameter, e.g. 100; null or empty adds nothing.
      if (maxRows != null && !maxRows.isEmpty())
        reportRequest.setParameter("_xnum", maxRows);
      // OFFLINE is matched ignoring case; any other mode, including null, leaves the attribute
      // unset.
      if ("OFFLINE".equalsIgnoreCase(mode))
        reportRequest.setAttribute("PROCESSING_MODE", "OFFLINE");

          /* Generate and return the report back based on the request */
          File file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);
          // Data goes under WS_SCHEDULE_DATA_DIR, not generateReport's document directory; the
          // relative fileId is resolved against the shared temp directory in the same way.
          String fileId = WSConstants.WS_SCHEDULE_DATA_DIR + File.separator + file.getName();
          // Write the data to the requested output path if one is given,
          // otherwise into the shared temp directory
	   
          String rfileName = null;
          String s_tempDir = StorageManager.getSharedTempDirectory();
          if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().isEmpty())
  		  rfileName = bipReportRequest.getReportOutputPath();
          else
  		  rfileName = s_tempDir + File.separator + fileId;
          os = new FileOutputStream(rfileName);

       //get the XML data output
      CoreProcessor.generateDocument(reportRequest, ctx, null, os);
      // If the data is larger than the requested chunk size, return the
      // file id and only the first chunk of the data.
      reportResp.setReportContentType(isCSV ? DocumentFormat.CSV.getHTTPContentType() : DocumentFormat.XML.getHTTPContentType());
      fstream = new FileInputStream(rfileName);
      long filesz = fstream.getChannel().size();
                
      // fileOnly skips the chunk branch; the data then stays at the requested path, or is returned
      // whole as bytes when no path was given. Example with chunk size 500,000 and 1,200,000
      // bytes: fileOnly false gives file ID plus a chunk, fileOnly true without a path gives all
      // 1,200,000 bytes.
      if (!fileOnly && (bipReportRequest.getSizeOfDataChunkDownload()>=0) && (filesz > bipReportRequest.getSizeOfDataChunkDownload())) {
  		if (bipReportRequest.getReportOutputPath()==null || bipReportRequest.getReportOutputPath().isEmpty())
  		    reportResp.setReportFileID(fileId);
  		baout = new ByteArrayOutputStream();
                // read only the first chunk
                chunkfstream = new FileInputStream(rfileName);
                try {
                  IOUtil.readWriteForChunk(chunkfstream, baout, bipReportRequest.getSizeOfDataChunkDownload());
                }
                finally { 
                  // hand the bytes read so far to the response
                  reportResp.setReportBytes(baout.toByteArray());
                }
              }
              /*
               * An output path was given: return it as the file id
               */
              else if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().equals(""))
  		reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
            else {
          // otherwise put the whole data into the response as bytes
                baout = new ByteArrayOutputStream();
                IOUtil.readWrite(fstream, baout, false, false);
      byte[] binarybytes = baout.toByteArray();
                reportResp.setReportBytes(binarybytes);
      // drop the local reference after use
      binarybytes=null;
            }
    }  // End of Try 
    catch(DataException de)
    {
      // Data, creation, I/O and XDO failures become OperationFailedException with the cause text
      // appended.
      throw new OperationFailedException("PublicReportServiceImpl::generateReportXMLData Failure due to unable to access and " + de);
    }
    catch(CreateException ce)
    {
      throw new OperationFailedException("PublicReportServiceImpl::generateReportXMLData Failure due to unable to Access and " + ce);
    }
    catch(IOException ioe)
    {
      throw new OperationFailedException("PublicReportServiceImpl::getReportXMLData Failure due to " + ioe);
    }
    catch(XDOException xdoe)
    {
      throw new OperationFailedException("PublicReportServiceImpl::getReportXMLData Failure due to "  + xdoe);
    }
    finally
    {
      // All streams are closed here, including os, which stays open after a successful run until
      // this point.
      IOUtil.closeOutputStream(fout);
      IOUtil.closeInputStream(stream);
      IOUtil.closeOutputStream(baout);
      IOUtil.closeOutputStream(os);
      IOUtil.closeInputStream(fstream);
      IOUtil.closeInputStream(chunkfstream);
    } // End of Finally block
      
    endTm       = System.currentTimeMillis();
    elapseTm = endTm - startTm;
    if(Logger.isEnabled(1))
        Logger.log("PublicReportService::getReportXMLData FINISH and Return generated XMLData --- Time Elapse = "+elapseTm, 1);
    return reportResp;
       
  }  // end of method -- getReportXMLData()
  
  /** 
   *   2) generateReportDefinition will do the following:
   
     a)  Validate the reportAbsolutePath Parameter.
         1. If null or blank ==> invalid Parameters exception
     b) load the report and build its ReportDefinition
  */
  public ReportDefinition generateReportDefinition(ServerSession sess, String reportAbsPath) throws OperationFailedException,InvalidParametersException
  {

    // a. Validate the reportAbsolutePath Parameter
    if(reportAbsPath == null || reportAbsPath.equals(""))
    {
      // Builds a ReportDefinition describing the report: name, translated title and description,
      // layouts with formats and locales, display properties, and parameters with UI type, labels,
      // defaults and lists of values. An empty path is rejected; otherwise the path is normalized
      // by the helper before use.
      Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath", 1);
      throw new InvalidParametersException("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
    }

    // b. Normalize the reportAbsolutePath Parameter
    reportAbsPath = util.convertReportAbsPath(reportAbsPath);
    oracle.xdo.server.Report report = null;
    try
    {
      // Both the server Report and the servlet Report are loaded: the first gives template IDs and
      // parameter definitions, the second the ReportContext and the catalog object.
      report = sess.getReport(reportAbsPath);
    }
    catch(ReportException re)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", re);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + re);
    }

    ReportDefinition reportDefn = new ReportDefinition();

    oracle.xdo.servlet.Report servletReport = null;
 
    try {
      servletReport = oracle.xdo.servlet.ReportRepository.getReport(reportAbsPath);
        
    }
    catch(CreateException ce)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
    throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);
    }
      
 
    ReportContext ctx = servletReport.getReportContext();
     
     // support report translation and get reportDescription/reportDefnTitle
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
 
    // Title and description are translated for the user's UI locale, with the report locale
    // property as fallback; with neither set, the catalog description and context title are used.
    String uiLocale = user.getProperty("USER_UI_LOCALE");
    if (uiLocale == null) {
     uiLocale = user.getProperty("USER_REPORT_LOCALE");
    }

    ReportTranslation translation = null;
    if (uiLocale != null && uiLocale.length() > 0) {
      translation = ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
    }  

    reportDefn.setReportName(util.getReportName(reportAbsPath));   

    oracle.xdo.servlet.resources.catalog.Report r = null;
    try
    {
      r = servletReport.getCatalogObject();
      if(translation != null) {
        reportDefn.setReportDescription(translation.getTranslation("desc"));
        reportDefn.setReportDefnTitle(translation.getTranslation("title")); 			
      }
      else {
        reportDefn.setReportDescription(r.getDescription());
        reportDefn.setReportDefnTitle(ctx.getTitle()) ;      
      }      
      reportDefn.setReportType(ctx.getType());
      reportDefn.setDataModelURL(ctx.getDataModelURL());
      // Only the text true, in any case, sets controledByExtApp; a missing property gives false.
      reportDefn.setControledByExtApp("true".equalsIgnoreCase(ctx.getProperty("controledByExtApp")) ? true : false);

      util.getAllTemplateList(r);
    }
    catch(IOException ioe)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ioe);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ioe);
    }
    catch(Exception e)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", e);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + e);
    }

    if (r != null) {
      reportDefn.setESSJobName(r.getEssJobName());
      reportDefn.setESSPackageName(r.getEssPackageName());
    }
      
    
    
 
    LayoutTemplate layout = null;
    TemplateFormatsLabelValues[] listOfTempLabelVals  = null; // One template has multiple formats
    /* 
     * retrieve all the templates associated with the reportAbsoluePath along 
     * with these templates output formats label, value pairs
     */
    if(report.getTemplateIds() != null && report.getTemplateIds().length > 0)
    {
      // one TemplateFormatsLabelValues object per template
      listOfTempLabelVals = new TemplateFormatsLabelValues[report.getTemplateIds().length];
      // One entry per template ID, in the report's order; an entry stays null when neither the
      // layout nor the context has formats.
      for(int i = 0; i < report.getTemplateIds().length ; i++)
      {
        layout = ctx.getTemplate(report.getTemplateIds()[i]);

        // get contexts output formats as default template formats/label-pair
        String[][] formats = layout.getFormats();
        // Layout formats win; the context's output formats fill in when the layout has none.
        if(formats == null)
          formats = ctx.getOutputFormats();
   
        TemplateFormatsLabelValues tempLabelVals = null;
        if(formats != null)
        {
          tempLabelVals = new TemplateFormatsLabelValues();   
            
          //get template formats/label pairs
          TemplateFormatLabelValue[] vals = new TemplateFormatLabelValue[formats.length];
          
          for(int j = 0; j < formats.length; j++)
          {
            // Each row holds the label at index 0 and the value at index 1, the layout in which
            // the update methods below write formats back.
            vals[j] = new TemplateFormatLabelValue(formats[j][0], formats[j][1]);
          } // end of formats loop

          tempLabelVals.setListOfTemplateFormatLabelValue(vals);
          tempLabelVals.setTemplateID(report.getTemplateIds()[i]);
          tempLabelVals.setTemplateURL(layout.getURL());
          tempLabelVals.setTemplateType(layout.getType());
          tempLabelVals.setDefault(layout.isDefault()); 
          // applyStyleTemplate is the inverse of the layout's master-template-disabled flag.
          tempLabelVals.setApplyStyleTemplate(!layout.isMasterTemplateDisabled());
          tempLabelVals.setActive(layout.isVisible());   
          tempLabelVals.setViewOnline(layout.isTabDisplay());
         
          tempLabelVals.setTemplateDefaultLocale(layout.getLocale()); 
          tempLabelVals.setTemplateBaseLocale(layout.getBaseLocale());

          // An empty layout locale is passed to the locale lookup as null.
          String defaultLocale = layout.getLocale() != null && !layout.getLocale().equals("")? 
layout.getLocale(): null;
          String[] locales = util.extractTemplateLocales(r, layout.getURL(), defaultLocale);
          Logger.log("Template's locale = " + layout.getLocale(), 1);

          if(locales != null)
            tempLabelVals.setTemplateAvailableLocales(locales);

        } // end of if formats != null
        
        listOfTempLabelVals[i] = tempLabelVals;
      } // end of template loop 
    
      reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
    }

    


    // a. get Report's Attributes values and set up onto ReportDefinition
    boolean isOnline = "true".equals(ctx.getProperty("online")) ? true : false;
    // Each flag is true only for the exact text true; unlike controledByExtApp case matters here,
    // so TRUE gives false.
    boolean isAutoRun = "true".equals(ctx.getProperty("autoRun")) ? true : false;
    boolean isShowControls = "true".equals(ctx.getProperty("showControls")) ? true : false;
    boolean isOpenLinkInNewWindow = "true".equals(ctx.getProperty("openLinkInNewWindow")) ? true : false;
    boolean isDiagnostics = "true".equals(ctx.getProperty("diagnostics")) ? true : false;
    boolean isCacheDocument = "true".equals(ctx.getProperty("cacheDocument")) ? true : false;
    boolean isShowReportLinks = "true".equals(ctx.getProperty("showReportLinks")) ? true : false;
    // parameterColumns defaults to 2; a non-numeric property value throws NumberFormatException
    // out of this method.
    int parameterColumns = 2;
    
    if(ctx.getProperty("parameterColumns") != null && !ctx.getProperty("parameterColumns").equals(""))
      parameterColumns = Integer.parseInt(ctx.getProperty("parameterColumns"));
    
    reportDefn.setOnLine(isOnline);
    reportDefn.setAutoRun(isAutoRun);
    reportDefn.setShowControls(isShowControls);
    reportDefn.setOpenLinkInNewWindow(isOpenLinkInNewWindow);
    reportDefn.setDiagnostics(isDiagnostics);
    reportDefn.setCacheDocument(isCacheDocument);
    reportDefn.setShowReportLinks(isShowReportLinks);
    reportDefn.setParameterColumns(parameterColumns);
    
   
    // b. get Report's ParameterDefinitions values
    ParamNameValue[] params =  null;

    try
    {
      // One ParamNameValue per server parameter definition, with available values fetched for a
      // null request; a zero-length array leaves params null.
      oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();
      if(pd != null)
      {
        if(pd.length > 0)
          params = new ParamNameValue[pd.length];
 
        for(int i = 0; i < pd.length; i++)
        {
          params[i] = new ParamNameValue();
          params[i].setName(pd[i].getName());
          params[i].setMultiValuesAllowed(pd[i].isMultiValued());
          try 
          { 
            params[i].setValues(pd[i].getAvailableValues( null));
          } 
          catch(ServerException se)
          {
            Logger.log(se);
            throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);
          }
        } // end of for 
      } // end of if != null
    } // end of Try
    finally
    {
      // Connections held in the DataSourceConnections map are released here whether the value
      // lookups succeeded or threw.
      ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
    } // end of finally
     
    // Empty arrays are reported as null, here and for the template IDs.
    reportDefn.setParameterNames(ctx.getParameterNames() != null && ctx.getParameterNames().length > 0 ? ctx.getParameterNames() : null);
    reportDefn.setDefaultOutputFormat(ctx.getDefaultOutputFormat());
    reportDefn.setDefaultTemplateId(ctx.getDefaultTemplate() != null ? ctx.getDefaultTemplate().getName() : null);
    reportDefn.setTemplateIds(ctx.getTemplateNames() != null && ctx.getTemplateNames().length > 0? ctx.getTemplateNames() : null);


    /* b.
    a) Get the ParameterDefinition from ReportContext 
    b) then get the params[] 
       1. get and set the ui-type   
       2. get and set the ui-size   
       supported uitypes are Text, Menu, Date, Search, Hidden
    */ 
    ParameterDefinition[] parameters = null;
    parameters = ctx.getParameterDefinitions();

    // Context definitions and params are paired by position, so both lists must give parameters in
    // the same order; the loop stops at the shorter list.
    if(parameters != null &&  params != null && params.length != 0)
    {
      for(int i = 0; i < parameters.length && i < params.length; i++)
      {
        // get and set the ui-type and size as well
        if (parameters[i] instanceof oracle.xdo.servlet.TextInputParameterDefinition)
        {
          params[i].setUIType("Text");
          params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());         
          params[i].setFieldSize(((oracle.xdo.servlet.TextInputParameterDefinition)parameters[i]).getSize()+"");
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.SelectParameterDefinition)
        {
          params[i].setUIType("Menu");
          params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());       
          params[i].setUseNullForAll(((oracle.xdo.servlet.SelectParameterDefinition)parameters[i]).useNullForAll()); 
          params[i].setMultiValuesAllowed(((oracle.xdo.servlet.SelectParameterDefinition)parameters[i]).isMultiple());
        }
        else if(parameters[i] instanceof oracle.xdo.servlet.DateParameterDefinition)
        {
          params[i].setUIType("Date");
          params[i].setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getSize()+"");
          
          params[i].setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getDateStyle());
          params[i].setDateFrom(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getMinValue()); 
          params[i].setDateTo(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getMaxValue()); 
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.SearchLovParameterDefinition)
        {
          params[i].setUIType("Search"); 
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.HiddenParameterDefinition)
        {
          params[i].setUIType("Hidden");
        }
         
      } // end of for loop
    } // End if

    // get the user-friendly names (label) for all params
    // Step 1) create oracle.xdo.server.ReportRequest
    oracle.xdo.server.ReportRequest reportRequest = sess.createReportRequest(reportAbsPath);

    // A fresh request without caller values is used to compute prompts, labels and defaults.
    if(reportRequest == null)
    {
      Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" + reportAbsPath + "]", 5);
      throw new OperationFailedException("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" + reportAbsPath + "]");
    }

    oracle.xdo.servlet.ReportRequest servletRequest = (oracle.xdo.servlet.ReportRequest)reportRequest;
    Parameter[] pms =  null;
 
    try
    {
      pms = servletReport.getParameters(servletRequest);
    }
    catch(oracle.xdo.servlet.ReportException re)
    {
      Logger.log("PublicReportService::generateReportParametersDefinition Failure", re);
      throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
    }
    finally
    {
      // Connections are released again after the parameters are computed, also on failure.
      ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
    }     
         
    // Step 2) set params' label and value 
    if(pms != null &&  params != null && params.length != 0)
    {
      oracle.xdo.servlet.SelectParameter sp = null;
      oracle.xdo.servlet.SearchLovParameter searchSp = null;
      oracle.xdo.servlet.TextInputParameter tip = null; 
      oracle.xdo.servlet.DateParameter dp = null;
      String pPrompt = null;
      boolean hasAll =  false;
      // Data types, defaults and labels are paired with params by position; select parameters also
      // supply the select-all flag and LOV labels, search parameters their LOV labels.
      for(int i = 0; i < pms.length && i < params.length; i++)
      {
        params[i].setDataType(pms[i].getDataType());
        params[i].setDefaultValue(pms[i]. getDefaultValue());
        
        // get parameter's label 
        if(pms[i].isSelect())
        {
          sp = (oracle.xdo.servlet.SelectParameter)pms[i];
          pPrompt = sp.getPrompt();
          hasAll =  sp.hasAll();
          
          params[i].setLabel(pPrompt);
          params[i].setSelectAll(hasAll);
          params[i].setLovLabels(sp.getLabels());
        }
        else if(pms[i].isInput())
        {
          tip = (oracle.xdo.servlet.TextInputParameter)pms[i];
          pPrompt = tip.getPrompt();
          
          params[i].setLabel(pPrompt);
        }
        else if(pms[i] instanceof oracle.xdo.servlet.DateParameter)
        {
          dp = (oracle.xdo.servlet.DateParameter)pms[i];
          pPrompt = dp.getPrompt();  
          params[i].setLabel(pPrompt);
        }
        else if(pms[i] instanceof oracle.xdo.servlet.SearchLovParameter)
        {
          searchSp = (oracle.xdo.servlet.SearchLovParameter)pms[i]; 
          pPrompt = searchSp.getPrompt();
          params[i].setLabel(pPrompt); 
          params[i].setLovLabels(searchSp.getLabels());
        }
      } // End of for loop 
    } // End If
     
    // An empty parameter list leaves the definition's parameter list unset rather than empty.
    if(params != null && params.length != 0)
      reportDefn.setReportParameterNameValues(params);
    
    return reportDefn;
  } // end of method -- generateReportDefinition


    /**
     * Same steps as generateReportDefinition, filling a MobileAppDefinition and also recording
     * each layout's device type.
     */
    public MobileAppDefinition generateMobileAppDefinition(ServerSession sess, 
                                                 String reportAbsPath) 
    throws OperationFailedException, InvalidParametersException {
        
        if(reportAbsPath == null || reportAbsPath.equals("")) {
           Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath", 5);
           throw new InvalidParametersException("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        }
        
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;

        Report report = null;

        try {
            report = sess.getReport(reportAbsPath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", re);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + re);
        }

        MobileAppDefinition reportDefn =
            new MobileAppDefinition();

        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);

        }

        ReportContext ctx =
            servletReport.getReportContext();

        // Internationalization and Multilingual Support
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String uiLocale = user.getProperty("USER_UI_LOCALE");
        if (uiLocale == null) {
          uiLocale = user.getProperty("USER_REPORT_LOCALE");
        }
        ReportTranslation translation = null;
        if (uiLocale != null &&
            uiLocale.length() > 0) {
          translation =
              ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
        }

        reportDefn.setReportName(util.getReportName(reportAbsPath));

        oracle.xdo.servlet.resources.catalog.Report catalogReport =
            null;
        try {
            catalogReport =
                    servletReport.getCatalogObject();
            if (translation != null) {
              reportDefn.setReportDescription(translation.getTranslation("desc"));
              reportDefn.setReportDefnTitle(translation.getTranslation("title"));
            } else {
              reportDefn.setReportDescription(catalogReport.getDescription());
              reportDefn.setReportDefnTitle(ctx.getTitle());
            }
            reportDefn.setReportType(ctx.getType());
            reportDefn.setDataModelURL(ctx.getDataModelURL());
            reportDefn.setControledByExtApp("true".equalsIgnoreCase(ctx.getProperty("controledByExtApp")));
                                
            // preload the template list of the catalog report
            util.getAllTemplateList(catalogReport);

        } catch (IOException ioe) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ioe);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ioe);
        } catch (Exception e) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", e);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + e);
        }
        
        if (catalogReport != null) {
            reportDefn.setESSJobName(catalogReport.getEssJobName());
            reportDefn.setESSPackageName(catalogReport.getEssPackageName());
        }
        
        LayoutTemplate layout = null;

        MobileTemplateFormatsLabelValues[] listOfTempLabelVals = null;

        if (report.getTemplateIds() != null &&
            report.getTemplateIds().length > 0) {
            listOfTempLabelVals =
                    new MobileTemplateFormatsLabelValues[report.getTemplateIds().length];

            for (int i = 0; i < report.getTemplateIds().length; i++) {
                layout =
                        ctx.getTemplate(report.getTemplateIds()[i]);
                
                String[][] formats =
                    layout.getFormats();
                if (formats == null) {
                    formats =
                            ctx.getOutputFormats();
                }
                MobileTemplateFormatsLabelValues tempLabelVals =
                    null;
                if (formats != null) {
                    tempLabelVals =
                            new MobileTemplateFormatsLabelValues();

                    TemplateFormatLabelValue[] vals =
                        new TemplateFormatLabelValue[formats.length];
                    for (int j = 0; j < formats.length; j++) {
                        vals[j] =
                                new TemplateFormatLabelValue(formats[j][0], formats[j][1]);
                    }
                    tempLabelVals.setListOfTemplateFormatLabelValue(vals);
                    tempLabelVals.setTemplateID(report.getTemplateIds()[i]);
                    tempLabelVals.setTemplateURL(layout.getURL());
                    tempLabelVals.setTemplateType(layout.getType());
                    tempLabelVals.setDefault(layout.isDefault());
                    tempLabelVals.setApplyStyleTemplate(!layout.isMasterTemplateDisabled());
                    tempLabelVals.setActive(layout.isVisible());
                    tempLabelVals.setViewOnline(layout.isTabDisplay());
                    tempLabelVals.setTemplateDefaultLocale(layout.getLocale());
                    tempLabelVals.setTemplateBaseLocale(layout.getBaseLocale());
                    // Device type is the one layout field added compared with
                    // generateReportDefinition.
                    tempLabelVals.setTemplateDeviceType(layout.getDeviceType());
                    String defaultLocale = (layout.getLocale() != null && !layout.getLocale().equals("")) ? layout.getLocale() : null;
                    String[] locales = util.extractTemplateLocales(catalogReport, layout.getURL(), defaultLocale);
                    Logger.log("Template's locale = " + layout.getLocale(), 1);
                    if (locales != null)
                        tempLabelVals.setTemplateAvailableLocales(locales);
                }
                listOfTempLabelVals[i] =
                        tempLabelVals;

            }
            reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
        }

        boolean isOnline =
            "true".equals(ctx.getProperty("online"));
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
        int parameterColumns = 2;
        if (ctx.getProperty("parameterColumns") != null &&
            !ctx.getProperty("parameterColumns").equals("")) {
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
        
        ParamNameValue[] params =
            null;
        
        ConnectionMap cMap =
            null;
        try {
            // ESProxyLookupDef to get parameter's LOV values if exists
            oracle.xdo.server.ParameterDefinition[] pd =
                report.getParameterDefinitions();
            if (pd != null) {
                if (pd.length > 0)
                    params =
                            new ParamNameValue[pd.length];

                for (int i = 0; i < pd.length; i++) {
                    params[i] =
                            new ParamNameValue();
                    params[i].setName(pd[i].getName());
                    params[i].setMultiValuesAllowed(pd[i].isMultiValued());
                    try {
                        params[i].setValues(pd[i].getAvailableValues(null));
                    } catch (ServerException se) {
                        Logger.log(se);
                        throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter ["+pd[i].getName()+"], " + se);
                    }
                }
            }
        }finally {
            // Both finally blocks release connections through the same DataSourceConnections map.
            cMap =
                    (ConnectionMap)DataSourceConnections.get();
            ConnectionMap.releaseConnections(cMap);
        }


        reportDefn.setParameterNames(ctx.getParameterNames() != null &&
                                                     ctx.getParameterNames().length >
                                                     0 ? ctx.getParameterNames() :
                                                     null);

        reportDefn.setDefaultOutputFormat(ctx.getDefaultOutputFormat());
        reportDefn.setDefaultTemplateId(ctx.getDefaultTemplate() !=
                                    null ? ctx.getDefaultTemplate().getName() :
                                    null);

        reportDefn.setTemplateIds(ctx.getTemplateNames() != null &&
                                                  ctx.getTemplateNames().length >
                                                  0 ? ctx.getTemplateNames() :
                                                  null);

        ParameterDefinition[] parameters =
            ctx.getParameterDefinitions();

        /************ Setting UI Type attribute for each parameter  STARTS ************/
        if (parameters != null && params != null && params.length != 0 ) { 
           for (int i = 0; (i < parameters.length) && ( i < params.length ); i++ ) {
                if (parameters[i] instanceof TextInputParameterDefinition) {
                    params[i].setUIType("Text"); 
                    params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());  
                    params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize()+"");  
                } else if (parameters[i] instanceof SelectParameterDefinition) {
                    params[i].setUIType("Menu");  
                    params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                    params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll()); 
                    params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
                } else if (parameters[i] instanceof DateParameterDefinition) {
                    params[i].setUIType("Date"); 
                    params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize()+"");  
                    params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle());
                    params[i].setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                    params[i].setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
                } else if (parameters[i] instanceof SearchLovParameterDefinition) {
                    params[i].setUIType("Search"); 
                } else if (parameters[i] instanceof HiddenParameterDefinition) {
                    params[i].setUIType("Hidden");
                }
            }
        }
        /************ Setting UI Type attribute for each parameter  ENDS   ************/
        
        /************ Setting selectAll, label, & LOV label for each parameter  STARTS ************/
        Parameter[] pms =
            null;
        oracle.xdo.server.ReportRequest reportRequest                              =
                                    sess.createReportRequest(reportAbsPath);
        if (reportRequest == null) {
            Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for ["+reportAbsPath+"]", 5);
            throw new OperationFailedException("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for ["+reportAbsPath+"]");
        }

        oracle.xdo.servlet.ReportRequest servletReportRequest                     =
                        (oracle.xdo.servlet.ReportRequest)reportRequest;
        try {
            pms =
                    servletReport.getParameters(servletReportRequest);
        } catch (oracle.xdo.servlet.ReportException re) {
            Logger.log("PublicReportService::generateReportParametersDefinition Failure",re);
            throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }finally {
            cMap =
                    (ConnectionMap)DataSourceConnections.get();
            ConnectionMap.releaseConnections(cMap);
        }
        
        if (pms != null && params != null && params.length != 0 ) { 
           for (int i = 0; (i < pms.length) && ( i < params.length ); i++ ) {
               params[i].setDataType(pms[i].getDataType());
               params[i].setDefaultValue(pms[i].getDefaultValue()); 
               if (pms[i].isSelect()) {
                   SelectParameter sp = (SelectParameter)pms[i];
                   String pPrompt = sp.getPrompt();
                   boolean hasAll = sp.hasAll();
                   params[i].setLabel(pPrompt);
                   params[i].setSelectAll(hasAll);
                   params[i].setLovLabels(sp.getLabels());
               } else if (pms[i].isInput()) {
                   TextInputParameter tip = (TextInputParameter)pms[i];
                   String pPrompt = tip.getPrompt();
                   params[i].setLabel(pPrompt);
               } else if (pms[i] instanceof DateParameter) {
                   DateParameter dp = (DateParameter)pms[i];
                   String pPrompt = dp.getPrompt();
                   params[i].setLabel(pPrompt);
               } else if (pms[i] instanceof SearchLovParameter) {
                   SearchLovParameter sp = (SearchLovParameter)pms[i];
                   String pPrompt = sp.getPrompt();
                   params[i].setLabel(pPrompt);
                   params[i].setLovLabels(sp.getLabels());
               }
           }
       }
        /************ Setting selectAll, label, & LOV label for each parameter  ENDS ************/
       
        if(params != null && params.length != 0 )
           reportDefn.setReportParameterNameValues(params);  // setting actual value for reportParameterNameValues

        return reportDefn;
    }
    
    
    /*************************************************************************
     * 
     * Generate sample data of the data model of the given report as a byte array.
     * 
     * @param sess
     * @param reportAbsPath
     * @return
     * @throws OperationFailedException
     * @throws InvalidParametersException
     *************************************************************************/
    public byte[] generateReportSampleData(ServerSession sess, 
                                                    String reportAbsPath) 
    throws OperationFailedException, InvalidParametersException {
        
        // Produces sample data for the report's data model: loads the report, takes its data model
        // URL, loads the model through the catalog and hands it to the helper, returning the
        // resulting bytes or null.
        if(reportAbsPath == null || reportAbsPath.equals("")) {
            Logger.log("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath", 5);
            
            throw new InvalidParametersException("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath");
        }
        
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;
        
        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);
        }
        
        long startTime = System.currentTimeMillis();
        Logger.log("PublicReportServiceImpl: get sample data for report called...",
                   1);
        APIRequest request =
            new APIRequest();
        request.setReportAbsPath(reportAbsPath);
        request.setAttribute("_xf", "xml");
        ByteArrayOutputStream baos =
            null;

        ReportContext ctx =
            servletReport.getReportContext();
        String dataModelURL =
            null;
        dataModelURL = ctx.getDataModelURL();
        
        Logger.log("PublicReportServiceImpl::generateReportSampleData dataModelURL = " + dataModelURL, 1);
        // A report without a data model URL fails; an empty URL passes this check.
        if (dataModelURL ==
            null) {

            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }

        dataModelURL = util.convertReportAbsPath(dataModelURL);

        oracle.xdo.servlet.resources.catalog.CatalogService service =
            GlobalContext.getCatalogService();
        DataModel model = null;
        try {
            // A load failure is only logged at level 4, and model stays null for the helper call.
            model = (DataModel)service.get(dataModelURL, Load.Entire);
        } catch (IOException e) {
        	Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure: due to "+e, 4);
        }
        baos = util.processSampleData(model);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the data
        // afterwards.
        IOUtil.closeOutputStream(baos);

        long endTime = System.currentTimeMillis();
        Logger.log("SampleData generation time is: " +
                XMLUtil.getFormattedTime(startTime, endTime), 1);

        return baos != null ? baos.toByteArray() : null;
    }
    
    /*************************************************************************
     * 
     * Generate XSD of the data model of the given report as a byte array.
     * 
     * @param sess
     * @param reportAbsPath
     * @param locale
     * @return
     * @throws OperationFailedException
     * @throws InvalidParametersException
     *************************************************************************/
    public byte[] generateXDOSchema(ServerSession sess,
                                    String reportAbsPath,
                                    java.lang.String locale) 
    throws OperationFailedException, InvalidParametersException {
        
        // Writes the XML schema of the report's data model into memory through DataProcessor and
        // returns it. The data model is found the same way as in generateReportSampleData.
        if(reportAbsPath == null || reportAbsPath.equals("")) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath", 5);
            throw new InvalidParametersException("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath");
        }
        
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;
        
        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ce);
        }

        ReportContext ctx =
            servletReport.getReportContext();
        String dataModelURL =
            null;
        dataModelURL = ctx.getDataModelURL();
        Logger.log("PublicReportServiceImpl::generateXDOSchem dataModelURL = " +
                   dataModelURL, 1);
        if (dataModelURL == null) {
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }

        dataModelURL = util.convertReportAbsPath(dataModelURL);

        oracle.xdo.servlet.resources.catalog.CatalogService service =
            GlobalContext.getCatalogService();
        DataModel model = null;
        try {
            model = (DataModel)service.get(dataModelURL, Load.Entire);
            
        } catch (IOException e) {
            Logger.log(e, 4);
        }

        DataProcessor dp =
            new DataProcessor();
        InputStream dataModelIS =
            model.getInputStream();
        ByteArrayOutputStream baos =
            new ByteArrayOutputStream();
        // The data model definition is the input and the byte buffer the output; writeXMLSchema
        // then writes the schema into that buffer.
        try {
            dp.setDataModel(dataModelIS);
            dp.setOutput(baos);
            dp.writeXMLSchema(3);
        } catch (XDOException xdoe) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", xdoe);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + xdoe);
        } catch (Exception ge) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",  ge);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ge);
        } finally {
            // A failure to close in finally throws OperationFailedException, which replaces any
            // exception the try block was already throwing.
            try {
                if (dataModelIS != null)
                    dataModelIS.close();
                if (baos != null)
                    baos.close();
            } catch (IOException fioe) {
                Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", fioe);
                throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + fioe);
            }
        }
        return baos != null ? baos.toByteArray() : null;
    }

    /*************************************************************************
     * 
     * Get Template Data
     * 
     * @param sess
     * @param reportAbsolutePath
     * @param templateID
     * @param locale
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     * @return
     *************************************************************************/
    public byte[] generateTemplateData(ServerSession sess,
                                       String reportAbsolutePath,
                                       String templateID,
                                       String locale) 
    throws AccessDeniedException, OperationFailedException, InvalidParametersException {       
        
        // Returns the raw template bytes for a template ID and optional locale, or null when the
        // report gives no content stream for them.
        Report report = null;

        try {
            report = sess.getReport(reportAbsolutePath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::generateTemplateData Failure", re);
            throw new OperationFailedException("PublicReportService::generateTemplateData Failure: Due to " + re);
        }
        
        Locale loc = null;
        // A null or empty locale means no locale.
        if(locale != null && !locale.isEmpty())
          loc = ResourceServiceUtil.toLocale(locale);
        
        InputStream is = report.getTemplateContent(templateID, loc);
        byte[] retBytes =null;
        if(is !=null){
          try{
             retBytes = util.inputStreamToBytes(is);
            }catch(IOException ioe){
             ioe.printStackTrace();
             throw new OperationFailedException(ioe);
            }finally{
                IOUtil.closeInputStream(is);
            }
        }
        return retBytes;
    }

    /**
     * Generate list of locales available of given template within a report
     */
    public String[] generateTemplateAvailableLocales(ServerSession sess,
            String reportAbsolutePath, String templateID)
                         throws AccessDeniedException, OperationFailedException,
                         InvalidParametersException {
      // Lists the locales available for a template, or for the default template when the ID is
      // empty; null when no such layout exists.
      oracle.xdo.servlet.Report servletReport = null;
      try {
        servletReport = ReportRepository.getReport(reportAbsolutePath);
      } catch (CreateException ce) {
        Logger.log("PublicReportServiceImpl::generateTemplateAvailableLocales for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure", ce);
        throw new OperationFailedException("PublicReportServiceImpl::generateTemplateAvailableLocales for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure: Due to " + ce);
      }
      ReportContext ctx = servletReport.getReportContext();
      LayoutTemplate layout = null;
      if (templateID != null && !"".equals(templateID)) {
        layout = ctx.getTemplate(templateID);
      } else {
        layout = ctx.getDefaultTemplate();
      }
      oracle.xdo.servlet.resources.catalog.Report r = null;
      r = servletReport.getCatalogObject();
      if (layout != null) {
        // An empty layout locale is passed to the helper as null.
        String defaultLocale =
          (layout.getLocale() != null && !layout.getLocale().equals("")) ?
            layout.getLocale() : null;
        String[] locales =
          util.extractTemplateLocales(r, layout.getURL(), defaultLocale);
        Logger.log("Template's locale = " + layout.getLocale(),
                   1);
        return locales;
      }
      return null;
    }

    /**
     * Generate list of XLIFF files available for the given RTF template inside given report
     */
    public String[] generateTemplateAvailableXLIFFs(ServerSession sess,
                                    String reportAbsolutePath, String templateID)
                         throws AccessDeniedException, OperationFailedException,
                         InvalidParametersException {
      // Same layout choice as the locale lookup; returns the helper's list of XLIFF entries for
      // the layout URL, and null without a layout.
      oracle.xdo.servlet.Report servletReport = null;
      try {
        servletReport = ReportRepository.getReport(reportAbsolutePath);
      } catch (CreateException ce) {
        Logger.log("PublicReportServiceImpl::generateTemplateAvailableXLIFFs for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure", ce);
        throw new OperationFailedException("PublicReportServiceImpl::generateTemplateAvailableXLIFFs for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure: Due to " + ce);
      }
      ReportContext ctx = servletReport.getReportContext();
      LayoutTemplate layout = null;
      if (templateID != null && !"".equals(templateID)) {
        layout = ctx.getTemplate(templateID);
      } else {
        layout = ctx.getDefaultTemplate();
      }
      oracle.xdo.servlet.resources.catalog.Report r = null;
      r = servletReport.getCatalogObject();
      if (layout != null) {
        String[] locales =
          util.extractTemplateXLIFFs(r, layout.getURL());
        Logger.log("Template's locale = " + layout.getLocale(),
                   1);
        return locales;
      }
      return null;
    }

    // This method provides a comprehensive list of report parameters
    // with all the information required to build the UI
    public ParamNameValues generateReportParametersDefinition(ServerSession sess,
                                                            ReportRequest bipReportRequest)
                      throws OperationFailedException,
                             InvalidParametersException {
      // Describes the report's parameters like the parameter part of generateReportDefinition, but
      // from the caller's request. Returns null when the report has no parameters.
      Logger.log("PublicReportService::generateReportParametersDefinition BEGIN",
                 1);
      String reportAbsPath = bipReportRequest.getReportAbsolutePath();
      // Validate report absolute path
      if (reportAbsPath == null || reportAbsPath.equals("")) {
        Logger.log("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path",
                   5);
        throw new InvalidParametersException("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path");
      } else {
        reportAbsPath = util.convertReportAbsPath(reportAbsPath);
      }
      Logger.log("ReportAbsPath = " + reportAbsPath, 1);
      Report report = null;
      oracle.xdo.servlet.Report ser;
      try {
        report = sess.getReport(reportAbsPath);
        ser = null;
      } catch (ReportException re) {
        Logger.log(re);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           re);
      }
      try {
        ser = ReportRepository.getReport(reportAbsPath);
      } catch (CreateException ce) {
        Logger.log("PublicReportService::generateReportParametersDefinition Failure",
                   ce);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           ce);
      }

      ReportContext ctx = ser.getReportContext();

      // transformReportRequest also registers template parameters on ctx when the request flags
      // any.
      oracle.xdo.server.ReportRequest reportRequest =
        this.transformReportRequest(sess, bipReportRequest, report, ctx);

      oracle.xdo.servlet.ReportRequest servletReportRequest =
        (oracle.xdo.servlet.ReportRequest)reportRequest;

      ParamNameValue[] params = null;
      oracle.xdo.server.ParameterDefinition[] pd =
        report.getParameterDefinitions();
      try {
        if (pd != null) {
          if (pd.length > 0) {
            params = new ParamNameValue[pd.length];
          }
          for (int i = 0; i < pd.length; i++) {
            params[i] = new ParamNameValue();
            params[i].setName(pd[i].getName());
            params[i].setMultiValuesAllowed(pd[i].isMultiValued());
            try {
              // The request built from the caller's values is passed here, where
              // generateReportDefinition passes null.
              params[i].setValues(pd[i].getAvailableValues(reportRequest));
            } catch (ServerException se) {
              Logger.log(se);
              throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to getAvailableValues for Parameter [" +
                                                 pd[i].getName() + "], " + se);
            }
          }
        }
      } finally {
        ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
      }

      //Get parameter definition within context using servlet parameter object
      ParameterDefinition[] parameters = ctx.getParameterDefinitions();
      // Pairing by position as in generateReportDefinition; the loop stops at the shorter list.
      if (parameters != null && params != null && params.length != 0) {
        int i = 0;
        for (i = 0; i < parameters.length && i < params.length; i++) {
          if (parameters[i] instanceof TextInputParameterDefinition) {
            params[i].setUIType("Text");
            params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
            params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize() +
                                   "");
          } else if (parameters[i] instanceof SelectParameterDefinition) {
            params[i].setUIType("Menu");
            params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
            params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());
            params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
          } else if (parameters[i] instanceof DateParameterDefinition) {
            params[i].setUIType("Date");
            params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize() +
                                          "");
            params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle());
            params[i].setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
            params[i].setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
          } else if (parameters[i] instanceof SearchLovParameterDefinition) {
            params[i].setUIType("Search");
          } else if (parameters[i] instanceof HiddenParameterDefinition) {
            params[i].setUIType("Hidden");
          }
        }
      }

      //Get parameter instances from report
      Parameter[] pms = null;
      try {
        pms = ser.getParameters(servletReportRequest);
      } catch (oracle.xdo.servlet.ReportException re) {
        Logger.log("PublicReportService::generateReportParametersDefinition Failure",
                   re);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           re);
      } finally {
        ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
      }

      if (pms != null && params != null && params.length != 0) {
        int i = 0;
        for (i = 0; i < pms.length && i < params.length; i++) {
          params[i].setDataType(pms[i].getDataType());
          params[i].setDefaultValue(pms[i].getDefaultValue());
          if (pms[i].isSelect()) {
            SelectParameter sp = (SelectParameter)pms[i];
            String pPrompt = sp.getPrompt();
            boolean hasAll = sp.hasAll();
            params[i].setLabel(pPrompt);
            params[i].setSelectAll(hasAll);
            params[i].setLovLabels(sp.getLabels());
          } else if (pms[i].isInput()) {
            TextInputParameter tip = (TextInputParameter)pms[i];
            String pPrompt = tip.getPrompt();
            params[i].setLabel(pPrompt);
          } else if (pms[i] instanceof DateParameter) {
            DateParameter dp = (DateParameter)pms[i];
            String pPrompt = dp.getPrompt();
                            params[i].setLabel(pPrompt);
          } else if (pms[i] instanceof SearchLovParameter) {
            SearchLovParameter sp = (SearchLovParameter)pms[i];
            String pPrompt = sp.getPrompt();
            params[i].setLabel(pPrompt);
          params[i].setLovLabels(sp.getLabels());
          }
        }
      }

      //Wrap the collected parameters, if any
      ParamNameValues paramRets = null;
      // No parameters gives null rather than an empty ParamNameValues.
      if (params != null && params.length > 0) {
         paramRets = new ParamNameValues();
        paramRets.setListOfParamNameValues(params);
      }

        return paramRets;
    }

  /**
   * Lists the user parameters declared in a template, in their original order, with defaults,
   * types and lists of values. Without a template ID the report's default template is used.
   * Returns null when there is no template or it declares no parameters; any parsing failure
   * becomes OperationFailedException.
   */
  public ParamNameValue[] generateTemplateParametersDefinition(ServerSession sess,
                               String reportAbsPath, String templateId)
                  throws OperationFailedException, InvalidParametersException {
    Logger.log("PublicReportService::generateTemplateParametersDefinition BEGIN",
               1);
    //Validate report absolute path
    if (reportAbsPath == null || reportAbsPath.equals("")) {
      Logger.log("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path",
                 5);
      throw new InvalidParametersException("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path");
    } else {
      reportAbsPath = util.convertReportAbsPath(reportAbsPath);
    }
    Report report = null;
    try {
      report = sess.getReport(reportAbsPath);
    } catch (ReportException re) {
      Logger.log(re);
      throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " +
                                         re);
    }

    ParamNameValue[] retParams = null;
    //find out if any template parametes are used
    if (templateId == null || templateId.equals("")) {
      templateId = report.getDefaultTemplateId();
    }

    if (templateId != null && !templateId.equals("")) {

      InputStream is = null;
      is = report.getTemplateContent(templateId, null);
      RTFProcessor p = new RTFProcessor(is);
      try {
        Vector template_params_in_order =
          p.getUserParametersInOriginalOrder();
        Hashtable template_params = p.getUserParameters();
        Hashtable paramType = p.getUserParameterType ();
        /* template_params holds key/value with key=paramName and value = default Value within template RTF */
        Hashtable paramLOV = p.getUserParameterLOV ();
        if (template_params_in_order != null &&
            !template_params_in_order.isEmpty()) {
          // The array is sized from the hashtable while names come from the ordered vector; each
          // name fills the slot at its position in that order.
          retParams = new ParamNameValue[template_params.size()];
          String defaultVal = null;
          for (int i = 0; i < template_params_in_order.size(); i++) {
            String paramName = (String)template_params_in_order.get(i);
            retParams[i] = new ParamNameValue();
            retParams[i].setName(paramName);
            retParams[i].setTemplateParam(true);
            defaultVal = null;
            if (template_params.containsKey (paramName)) {
              defaultVal = (String)template_params.get (paramName);
              // An empty default is reported as null.
              retParams[i].setDefaultValue (defaultVal != null && !defaultVal.equals ("") ? defaultVal : null);
            }
            if (paramType.containsKey (paramName)) {
              String type = (String)paramType.get (paramName);
              retParams[i].setDataType (type);
            }
            if (paramLOV.containsKey (paramName)) {
              String lov[] = (String[]) paramLOV.get (paramName);
              retParams[i].setValues (lov);
            }
          }
        }
      } catch (Exception e) {
        Logger.log("PublicReportServiceImpl::generateTemplateParametersDefinition failure: due to " +
                   e, e);
        throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " +
                                           e);
      } finally {
        IOUtil.closeInputStream(is);
      }
    }

    return retParams;
  }

  //This method provides a list of objects presented in the catalogs for a given Folder Absolute Path folderAbsPath stored inside Catalog Root
  //(start with "/")
  public CatalogContents generateListOfItems(ServerSession sess,
                                             String folderAbsPath) throws OperationFailedException,
                                            InvalidParametersException {
    //Validate folder path
    if (folderAbsPath != null && !folderAbsPath.equals("") &&
        !folderAbsPath.equalsIgnoreCase("$HOME") &&
        !sess.exists(folderAbsPath)) {
      Logger.log("PublicReportService::generateListOfItems Failure: Due to Folder Path [" +
                 folderAbsPath + "] doesn't exist!", 5);
      throw new InvalidParametersException("PublicReportService::generateListOfItems Failure: Due to Folder Path [" +
                                           folderAbsPath +
                                           "] doesn't exist!");
    }
    // Existence is only checked for a real path: null, empty and $HOME in any case go straight to
    // listFolderChildren. Each child becomes an ItemData with its times converted to Date and its
    // type mapped to a fixed label, with Unknown for any other type.
    Item[] children = sess.listFolderChildren(folderAbsPath);
    ItemData[] itemDts = null;
    // An empty folder leaves itemDts null, the loop does nothing and the method returns null.
    if (children.length > 0) {
      itemDts = new ItemData[children.length];
    }
    for (int i = 0; i < children.length; i++) {
      itemDts[i] = new ItemData();
      itemDts[i].setDisplayName(children[i].getDisplayName());
      itemDts[i].setAbsolutePath(children[i].getAbsolutePath());
      itemDts[i].setCreationDate(new Date(children[i].getCreationDate()));
      itemDts[i].setLastModified(new Date(children[i].lastModified()));
      itemDts[i].setParentAbsolutePath(children[i].getParentPath());
      itemDts[i].setFileName(children[i].getFileName());
      itemDts[i].setLastModifier(children[i].getLastModifier());
      itemDts[i].setOwner(children[i].getOwner());
      itemDts[i].setDescription(children[i].getDescription());
      switch (children[i].getType()) {
      case Item.FOLDER:
        itemDts[i].setType("Folder");
        break;
      case Item.REPORT:
        itemDts[i].setType("Report");
        break;
      case Item.DATA_MODEL:
        itemDts[i].setType("DataModel");
        break;
      case Item.STYLE_LAYOUT:
        itemDts[i].setType("StyleLayout");
        break;
      case Item.SUB_LAYOUT:
        itemDts[i].setType("SubLayout");
        break;
      default:
        //any other item type
        itemDts[i].setType("Unknown");
      }
    }

    CatalogContents cats = null;

    if (itemDts != null && itemDts.length > 0) {
      cats = new CatalogContents();
      cats.setCatalogContents(itemDts);
    }

    return cats;
  }

  /**
   * Generate a list of Subject Area names for a given connection name
   */
  public String[] generateListOfSubjectArea(ServerSession see,
                                                       String connectionName)
                  throws OperationFailedException, InvalidParametersException {
    // Returns the cube names of the connection whose name equals connectionName exactly, or null
    // when no connection matches or it has no cubes.
    if (connectionName == null || connectionName.equals("")) {
      throw new InvalidParametersException("ReportService::getListOfSubjectAreaInSession has empty connectionName [" +
                                           connectionName + "]");
    }
    List<Connection> list = SemanticCatalogUtil.getAvailableConnections();
    ArrayList names = null;
    String subjectArea = null;
    // getCubes runs before the name comparison, so each connection listed before the match is
    // queried too, and an XDOException from any of them ends the call.
    for (Connection c : list) {
      if (names == null) {
        names = new ArrayList();
      }
      List<Cube> cubes = null;
      try {
        cubes = c.getCubes();
      } catch (XDOException xdoe) {
        Logger.log("PublicReportService::generateListOfSubjectArea Failed due to unable to get datasource for connection [" +
                   connectionName + "], " + xdoe, 5);
        throw new OperationFailedException("PublicReportService::generateListOfSubjectArea Failed due to unable to get datasource for connection [" +
                                           connectionName + "], " + xdoe);
      }
      String connName = c.getName();
      if (!connectionName.equals(connName)) {
        continue;
      }
      for (Cube cube : cubes) {
        subjectArea = cube.getCubeName();
        names.add(subjectArea);
      }
      // Stops after the matching connection.
      break;
    }
    if (names != null && !names.isEmpty()) {
      return (String[])names.toArray(new String[0]);
    }
    return null;
  }

  public boolean hasReportAccess(ServerSession sess,
                                 String reportAbsolutePath) throws InvalidParametersException {
    // A missing report is an InvalidParametersException; for an existing one, access means
    // getReport succeeds, and any exception from it gives false.
    if (!sess.exists(reportAbsolutePath)) {
      throw new InvalidParametersException("PublicReportService::hasReportAccess failure: due to non-existing report [" +
                                           reportAbsolutePath + "]");
    }
    try {
      sess.getReport(reportAbsolutePath);
      return true;
    } catch (ReportException re) {
      Logger.log("PublicReportService::hasReportAccess Returns: user[" +
                 GlobalUser.get() + "] has no access to run report[" +
                 reportAbsolutePath + "] due to " + re.getStackTrace(),
                 1);
      return false;
    } catch (Exception ge) {
      Logger.log("PublicReportService::hasReportAccess Returns: user[" +
                 GlobalUser.get() + "] has no access to run report[" +
                 reportAbsolutePath + "] due to " + ge.getStackTrace(),
                 1);
      return false;
    }
  }

  public String executeCreateReport(String reportName, 
                                    String folderAbsolutePathURL, 
                                    String templateFileName, 
                                    byte[] templateData,
                                    String XLIFFFileName,
                                    byte[] XLIFFData,
                                    boolean updateFlag,
                                    ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    // Byte-array form: delegates with no data model URL.
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, null, templateFileName,
                                          templateData, XLIFFFileName, XLIFFData, updateFlag, sess);
  }
  
  public String executeCreateReport(String reportName,
                                  String folderAbsolutePathURL,
                                  String templateFileName,
                                  InputStream templateDataStream,
                                  String XLIFFFileName,
                                  InputStream XLIFFDataStream,
                                  boolean updateFlag, ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    // Stream form: the main overload scans the streams into files and uploads from those.
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, null, templateFileName,
                                            null, XLIFFFileName, null, templateDataStream, XLIFFDataStream,
                                            updateFlag, sess);
  }

  public String executeCreateReportWithDataModel(String reportName, 
                                    String folderAbsolutePathURL,
                                    String dataModelURL,
                                    String templateFileName, 
                                    byte[] templateData,
                                    String XLIFFFileName,
                                    byte[] XLIFFData,
                                    boolean updateFlag,
                                    ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    // Adds null streams, so only the byte arrays can supply content.
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, 
                                            dataModelURL, templateFileName,
                                          templateData, XLIFFFileName, XLIFFData, 
                                          null, null, updateFlag, sess);  
  }
	
	public String executeCreateReportWithDataModel(String reportName, 
			String folderAbsolutePathURL,			
			String dataModelURL,
			String templateFileName,
			byte[] templateData,
			String XLIFFFileName,
			byte[] XLIFFData,
			InputStream templateDataStream,
			InputStream xliffDataStream,
			boolean updateFlag,
			ServerSession sess) throws InvalidParametersException, OperationFailedException {
		
		// Creates a report at folder/name.xdo, optionally with one template and one XLIFF. Steps:
		// normalize and validate name and folder, scan uploaded content, refuse an existing path
		// unless updateFlag is set, commit a definition without layouts, upload template and
		// XLIFF, then add a Default Template layout and commit again. Returns the report path,
		// right after the first commit when there is no template.
		File templateDataFile = null;
		File xliffDataFile = null;
		
		if (reportName != null) {
			// Names are trimmed and a trailing .xdo removed, so Sales.xdo becomes Sales; the
			// 50-character limit applies after that.
			reportName = reportName.trim();
		}
		if (reportName == null || reportName.equals("")) {
			throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report Name");
		} else {
			reportName = (reportName.endsWith(".xdo")) ? reportName.substring(0, reportName.length()-4) : reportName;
			if (!util.validateReportName(reportName)) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name contains special characters for report [" + reportName);
			} else if (reportName.length() > 50) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name exceeds maximum length of 50 chars for report [" + reportName);				
			}
		}
		
		// Streams are scanned into files by the helper; those files then take the place of the
		// byte arrays as upload sources.
		if(templateDataStream != null) {
			String path =  "report name: " + reportName + ", folder abs path: " + folderAbsolutePathURL + ", template filename: " + templateFileName;
			templateDataFile = util.scan(templateDataStream, path);
		}
		
		if(xliffDataStream != null) {
			String path =  "report name: " + reportName + ", folderAbsolutePathURL: " + folderAbsolutePathURL + ", xliff filename: " + XLIFFFileName;
			xliffDataFile = util.scan(xliffDataStream, path);
		}
		
		// Byte content is scanned in memory; any result other than CODETYPE_GOOD fails the call
		// with the scan message before anything is committed.
		if(templateData != null && templateData.length > 0) {
			String path = "report name: " + reportName + ", folder abs path: " + folderAbsolutePathURL + ", template filename: " + templateFileName;
			Message message = util.scan(templateData, path);
			
			if(message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message.getMessage());							
			}
		}
		
		if(XLIFFData != null && XLIFFData.length > 0) {
			String path = "report name: " + reportName + ", folderAbsolutePathURL: " + folderAbsolutePathURL + ", xliff filename: " + XLIFFFileName;
			Message message = util.scan(XLIFFData, path);
			
			if(message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message.getMessage());							
			}
		}
		
		// A template is uploaded only when bytes or a scanned file exist; then a missing file name
		// defaults to the report name plus .rtf, e.g. Sales.rtf.
		boolean bUploadTemplate = true;
		
		if ((templateData == null || (templateData.length == 0)) && (templateDataFile == null)) {
			bUploadTemplate = false;
		} else { 
			if ((templateFileName == null || templateFileName.equals(""))) {
				templateFileName = reportName + ".rtf";
			} 
		}

		// A file name given without template data is still validated.
		if ((templateFileName != null && !templateFileName.equals(""))) {
			if (!util.validateTemplateFileName(templateFileName)) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Template File type for Template [" + templateFileName + "]");
			}
		}
		
		String new_folderAbsolutePath = "";
		// The folder path is rebuilt segment by segment: empty segments are dropped, each must
		// pass the length and name checks, and a leading ~ on the first segment is left out of the
		// name check but kept in the path. Example: /~home//Sales/ becomes /~home/Sales.
		String[] folderNms = folderAbsolutePathURL.split("/");
		String newFolderNm = null;
		
		for (int i = 0; i < folderNms.length; i++) {
			// The length check uses the trimmed segment, so surrounding spaces do not count toward
			// the 50 characters.
			if (folderNms[i].trim().length() > 50) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" + folderNms[i]);			
			} else if(folderNms[i].trim().equals("")) {
				continue;
			} else {
				// a leading '~' on the first folder is left out of the name check
				if (new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~")) {
					Logger.log("The first Folder Name = " + folderNms[i], 1);
					newFolderNm = folderNms[i].substring(1);
				} else {
					newFolderNm = folderNms[i];
				}
				if (!util.validateReportName(newFolderNm.trim())) {
					throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name contains special characters for folder [" + folderNms[i]);
				}
				new_folderAbsolutePath = new_folderAbsolutePath + "/" + folderNms[i].trim();
			}
		}

		folderAbsolutePathURL = new_folderAbsolutePath;
		
		String reportAbsolutePath = null; 
		
		// The rebuilt folder never ends with /, so the path is folder/name.xdo; an empty folder
		// gives /Sales.xdo.
		reportAbsolutePath = (folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? folderAbsolutePathURL + reportName + ".xdo" : folderAbsolutePathURL + "/" + reportName + ".xdo" ;
		if (reportAbsolutePath == null || reportAbsolutePath.equals("")) {
			throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report's Absolute Path");
	    } else {
	    	 
	    	if (!reportAbsolutePath.startsWith("/")) {
	    		reportAbsolutePath = "/" + reportAbsolutePath; 
	    	}
	    	
	    	// Without updateFlag an existing report is an error; with it the commits below go
	    	// ahead at the same path.
	    	if(!updateFlag && sess.exists(reportAbsolutePath)) {
				Logger.log("PublicReportService::executeCreateReport Failure: Due to Report with Path [" + reportAbsolutePath + "] already exist!",5);
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: Due to Report with Path [" + reportAbsolutePath + "] already exist!");
			}
		            	    	
	    	// The definition starts from the data model URL, which may be null.
	    	oracle.xdo.server.ReportDefinition reportDefn = sess.createReportDefinition(dataModelURL);            	    	
	    	
	    	if(reportDefn == null){
	    		Logger.log("PublicReportService::executeCreateReport Failure: due to unable to create ReportDefinition",5);
	    		throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report Definition for ReportAbsolutePath [" + reportAbsolutePath + "]");
	    	}
	    	
		    try { 				
				// This first commit stores the report without layouts; if a later step fails, this
				// committed report remains.
				sess.commitReport(reportAbsolutePath, reportDefn);				
			} catch(ServerException se) {
				Logger.log("PublicReportService::executeCreateReport Failure: for creating new report with empty report definition as AbsolutePath[" + reportAbsolutePath + "] due to " + se.getStackTrace(),5);
				throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report with empty report definition as AbsolutePath [" + reportAbsolutePath + "] due to " + se);
			} 
						
			if (!bUploadTemplate) {
            	/*
            	 * Upload template and create layout template completely skipped  
            	 */
            	return reportAbsolutePath;
            }
					    	
            // Upload template 
            LayoutManager layout = sess.getLayoutManager();
            
            InputStream bais = null;
            InputStream bais_xliff = null;
            try {
            	// A scanned template file takes precedence over template bytes; if the file cannot
            	// be opened, the stack trace is printed and no template stream is committed.
            	if(templateDataFile != null) {
            		try {
						bais = new FileInputStream(templateDataFile);
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
					}
            	} else {
            		if ((templateData != null && (templateData.length != 0))) {
            			bais = new ByteArrayInputStream(templateData);
            		}
            	}
            	
            	if(bais != null) {
            		layout.commitReportTemplate(reportAbsolutePath, templateFileName, bais);
            	}

            	// XLIFF follows the same file-before-bytes order; only the bytes path supplies a
            	// default name of report name plus .xlf.
            	if(xliffDataFile != null) {
            		try {
						bais_xliff = new FileInputStream(xliffDataFile);
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
					}
            	} else {
            		if (XLIFFData != null && (XLIFFData.length != 0)) {
            			if (XLIFFFileName == null || XLIFFFileName.equals("")) {
            				XLIFFFileName = reportName + ".xlf";
            			} 
            			bais_xliff = new ByteArrayInputStream(XLIFFData);
            		}
            	}

            	if(bais_xliff != null) {
            		layout.commit(reportAbsolutePath, XLIFFFileName, bais_xliff);	
            	}
            } catch(ServerException se) {
            	Logger.log(se,5);            		
            	throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Unable to create new template for Report [" + reportAbsolutePath + "] Due to " + se);            	
            } finally {
            	IOUtil.closeInputStream(bais);
            	IOUtil.closeInputStream(bais_xliff);
            }

            // The layout named Default Template points at the uploaded template file and is set as
            // the report's default.
            reportDefn.setDefaultTemplateName("Default Template");
			oracle.xdo.server.LayoutTemplate template = null;
            template = layout.createTemplate();
            template.setName("Default Template"); 
            template.setURL(templateFileName);
            
            // The layout type comes from the file extension; an extension that ResourceType does
            // not recognize falls back to rtf.
            String extension = ResourceServiceUtil.getExtension(templateFileName);
    		ResourceType subType = ResourceType.getType(extension);
    		
            if(subType != null) {
            	template.setType(subType.toString());
            } else {
            	template.setType("rtf");
            }
            
            template.setFormats((String [][])null);
            
            reportDefn.addLayoutTemplate(template);
            
            try { 
     				// The second commit stores the definition with the layout and returns the
     				// path.
     				sess.commitReport(reportAbsolutePath, reportDefn);
     				return reportAbsolutePath;
     		} catch(ServerException se) {
     				Logger.log("PublicReportService::executeCreateReport Failure: for creating new report as AbsolutePath[" + reportAbsolutePath + "] due to " + se.getStackTrace(),5);
     				throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsolutePath + "] due to " + se);
     		} 
	    }		         	                	    	
	}
	
	/**
	 * Copies a client-side MobileAppDefinition onto the stored report definition and commits it:
	 * description, title, default template, data model URL when non-empty, display properties as
	 * text, and one layout per template ID including device type. Returns true or throws.
	 */
	public boolean executeUpdateMobileAppDefinition(String reportAbsPath,MobileAppDefinition newMobileAppDefn,ServerSession sess) throws InvalidParametersException, OperationFailedException {
		if (reportAbsPath == null || reportAbsPath.equals("")) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to Empty ReportAbsolutePath",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to Empty ReportAbsolutePath");
		}
		
		reportAbsPath = util.convertReportAbsPath(reportAbsPath);
		
		if (newMobileAppDefn == null) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: Nothing to update for ReportDefinition",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateMobileAppDefinition Failure: Nothing to update for ReportDefinition");
		}
		
		oracle.xdo.server.ReportDefinition reportDefn = null;
		try {
			reportDefn = sess.getReportDefinition(reportAbsPath);
		}catch (ReportException re) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure : Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to ",re);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to " + re);			
		}
		
		if (reportDefn == null) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: due to unable to extract ReportDefinition for report [" + reportAbsPath + "]",5);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" + reportAbsPath + "]");
		} 
		
		reportDefn.setDescription(newMobileAppDefn.getReportDescription());
		reportDefn.setTitle(newMobileAppDefn.getReportDefnTitle());
		reportDefn.setDefaultTemplateName(newMobileAppDefn.getDefaultTemplateId());
		
		// An empty data model URL keeps the stored one; a non-empty one is trimmed.
		if(newMobileAppDefn.getDataModelURL() != null && !newMobileAppDefn.getDataModelURL().isEmpty())
			reportDefn.setDataModelURL(newMobileAppDefn.getDataModelURL().trim());
		
    	// Flags are stored as the text true or false, the form generateReportDefinition reads back
    	// with an exact comparison.
    	reportDefn.setReportProperty("online", (newMobileAppDefn.isOnLine() ? "true" : "false"));
    	reportDefn.setReportProperty("autoRun", (newMobileAppDefn.isAutoRun() ? "true" : "false"));
    	reportDefn.setReportProperty("showControls", (newMobileAppDefn.isShowControls() ? "true" : "false"));
    	reportDefn.setReportProperty("openLinkInNewWindow", (newMobileAppDefn.isOpenLinkInNewWindow() ? "true" : "false"));
    	reportDefn.setReportProperty("diagnostics", (newMobileAppDefn.isDiagnostics() ? "true" : "false"));
    	reportDefn.setReportProperty("cacheDocument", (newMobileAppDefn.isCacheDocument() ? "true" : "false"));   	
    	reportDefn.setReportProperty("showReportLinks", (newMobileAppDefn.isShowReportLinks() ? "true" : "false"));   	
    	// parameterColumns is stored as text, e.g. 3 becomes "3", which generateReportDefinition
    	// parses back.
    	reportDefn.setReportProperty("parameterColumns", newMobileAppDefn.getParameterColumns() + "");
		
		LayoutManager layout = sess.getLayoutManager();
		
		// Template IDs and their label-value entries are paired by position; a null entry adds a
		// layout carrying only its name.
		if(layout != null && (newMobileAppDefn.getTemplateIds() != null && newMobileAppDefn.getTemplateIds().length > 0)) {
			oracle.xdo.server.LayoutTemplate template = null;
			MobileTemplateFormatsLabelValues templateFmt = null;
			
			for(int i = 0 ; i < newMobileAppDefn.getTemplateIds().length; i++){
				template = layout.createTemplate();
				templateFmt = newMobileAppDefn.getListOfTemplateFormatsLabelValues()[i];
				template.setName(newMobileAppDefn.getTemplateIds()[i]);
				
				if(templateFmt != null){
				  template.setType(templateFmt.getTemplateType());
				  template.setURL(templateFmt.getTemplateURL());
				  template.setDeviceType(templateFmt.getTemplateDeviceType());
				  // Format rows are written as label then value.
				  String[][] formats = new String[templateFmt.getListOfTemplateFormatLabelValue().length][];
				  
				  for(int j = 0; j < templateFmt.getListOfTemplateFormatLabelValue().length; j++){
					  formats[j] = new String[2];
					  formats[j][0] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatLabel();
					  formats[j][1] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatValue();
				  }
				  template.setFormats(formats);
				  template.setBaseLocale(templateFmt.getTemplateBaseLocale());
				  template.setLocale(templateFmt.getTemplateDefaultLocale());
				  template.setTabDisplay(templateFmt.isViewOnline());
				  template.setVisible(templateFmt.isActive());
				}
				
				reportDefn.addLayoutTemplate(template);
			}
			
		}
		
		try { 
			sess.commitReport(reportAbsPath, reportDefn);
			return true;
		} catch(ServerException se) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: for creating new report as AbsolutePath[" + reportAbsPath + "] due to " + se.getStackTrace(),5);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsPath + "] due to " + se);
		}			
	}
	
    /**
     * Same as executeUpdateMobileAppDefinition for a ReportDefinition, without device types.
     */
    public boolean executeUpdateReportDefinition(String reportAbsPath,ReportDefinition newReportDefn,ServerSession sess) throws InvalidParametersException, OperationFailedException {
        if( reportAbsPath == null || reportAbsPath.equals("")) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath");
		}
		
		reportAbsPath = util.convertReportAbsPath(reportAbsPath);
		
		if(newReportDefn == null) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition");
		}
		
		oracle.xdo.server.ReportDefinition reportDefn = null;
		try {
			reportDefn = sess.getReportDefinition(reportAbsPath);
		}catch (ReportException re) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure : Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to ",re);
			throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to " + re);			
		}
		
		if(reportDefn == null) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: due to unable to extract ReportDefinition for report [" + reportAbsPath + "]",5);
			throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" + reportAbsPath + "]");
		} 
		
		reportDefn.setDescription(newReportDefn.getReportDescription());
		reportDefn.setTitle(newReportDefn.getReportDefnTitle());
		reportDefn.setDefaultTemplateName(newReportDefn.getDefaultTemplateId());
		if(newReportDefn.getDataModelURL() != null && !newReportDefn.getDataModelURL().isEmpty())
			reportDefn.setDataModelURL(newReportDefn.getDataModelURL().trim());
		
    	reportDefn.setReportProperty("online", (newReportDefn.isOnLine() ? "true" : "false"));
    	reportDefn.setReportProperty("autoRun", (newReportDefn.isAutoRun() ? "true" : "false"));
    	reportDefn.setReportProperty("showControls", (newReportDefn.isShowControls() ? "true" : "false"));
    	reportDefn.setReportProperty("openLinkInNewWindow", (newReportDefn.isOpenLinkInNewWindow() ? "true" : "false"));
    	reportDefn.setReportProperty("diagnostics", (newReportDefn.isDiagnostics() ? "true" : "false"));
    	reportDefn.setReportProperty("cacheDocument", (newReportDefn.isCacheDocument() ? "true" : "false"));   	
    	reportDefn.setReportProperty("showReportLinks", (newReportDefn.isShowReportLinks() ? "true" : "false"));   	
    	reportDefn.setReportProperty("parameterColumns", newReportDefn.getParameterColumns() + "");
			    
		LayoutManager layout = sess.getLayoutManager();
		
		// Template IDs and label-value entries are paired by position, as in the mobile variant.
		if(layout != null && (newReportDefn.getTemplateIds() != null && newReportDefn.getTemplateIds().length > 0)) {
			oracle.xdo.server.LayoutTemplate template = null;
			TemplateFormatsLabelValues templateFmt = null;
			
			for(int i = 0 ; i < newReportDefn.getTemplateIds().length; i++){
				template = layout.createTemplate();
				templateFmt = newReportDefn.getListOfTemplateFormatsLabelValues()[i];
				template.setName(newReportDefn.getTemplateIds()[i]);
				
				if(templateFmt != null){
				  template.setType(templateFmt.getTemplateType());
				  template.setURL(templateFmt.getTemplateURL());
				  
				  String[][] formats = new String[templateFmt.getListOfTemplateFormatLabelValue().length][];
				  
				  for(int j = 0; j < templateFmt.getListOfTemplateFormatLabelValue().length; j++){
					  formats[j] = new String[2];
					  formats[j][0] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatLabel();
					  formats[j][1] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatValue();
				  }
				  template.setFormats(formats);
				  template.setBaseLocale(templateFmt.getTemplateBaseLocale());
				  template.setLocale(templateFmt.getTemplateDefaultLocale());
				  template.setTabDisplay(templateFmt.isViewOnline());
				  template.setVisible(templateFmt.isActive());
				}
				
				reportDefn.addLayoutTemplate(template);
			}
			
		}
				
		try { 
	        sess.commitReport(reportAbsPath, reportDefn);	    
		    return true;
		} catch(ServerException se) {
	        Logger.log("PublicReportService::executeUpdateReportDefinition Failure: for creating new report as AbsolutePath[" + reportAbsPath + "] due to " + se.getStackTrace(),5);
		    throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsPath + "] due to " + se);
		} 
	}
    
    /**
     * Drops a cached report or data model from ReportRepository; only paths ending in .xdo or .xdm
     * are accepted. A null session returns false without touching the cache.
     */
    public boolean executeRemoveObjectFromCache(String objectPath,ServerSession sess) throws InvalidParametersException, OperationFailedException {
        if( objectPath == null || objectPath.equals("")) {
			Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path",5);
			throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path");
		}
        
        if(!(objectPath.endsWith(".xdo") || objectPath.endsWith(".xdm"))){
        	Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path",5);
			throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path");
        }
        
        if(sess != null){
        	ReportRepository.remove(objectPath);
        	return true;
        }
        
		return false;
    }


    /**
     * Create report folder
     * @param  folderAbsolutePath - Absolute path to create the new folder
     * @return new folder absolute path
     * @throws InvalidParametersException - if the path is empty or a folder name is too long or contains special characters
     * @throws OperationFailedException - if the folder could not be created
     */
    public String executeCreateReportFolder(String folderAbsolutePath, ServerSession sess)
            throws InvalidParametersException, OperationFailedException
    {

        // Creates a folder after validating each path segment as executeCreateReport does; a
        // missing leading / is added first. Example: Sales//East becomes /Sales/East.
        if (folderAbsolutePath == null || folderAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                "Failure: due to empty Report's Absolute Folder Path");
        }
        else if (!folderAbsolutePath.startsWith("/"))
        {
            // we have to make sure this is a absolute path
            folderAbsolutePath = "/" + folderAbsolutePath;
        }
        String new_folderAbsolutePath = "";
        String[] folderNms = folderAbsolutePath.split("/");
        String newFolderNm = null;
        for (int i = 0; i < folderNms.length; i++)
        {
            // Segments over 50 characters after trimming fail; empty segments are skipped.
            if (folderNms[i].trim().length() > 50)
            {
                throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                        "Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" +
                                folderNms[i]);
            }
            else if (!folderNms[i].trim().equals(""))
            {
                    if ( new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~")){
                        newFolderNm = folderNms[i].substring(1);
                    }else{
                        newFolderNm = folderNms[i];
                    }
                    
                    if(!util.validateReportName(newFolderNm.trim()))
                    {
                        throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                                "Failure: due to Folder Name contains special characters for folder ["+ folderNms[i]);
                    }
                    
                    new_folderAbsolutePath += "/" +  folderNms[i].trim();
            }
        }

        try
        {
            // The rebuilt path, not the input, is created and returned.
            sess.createFolder(new_folderAbsolutePath);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeCreateReportFolder " +
                "Failure: Unable to create new Folder ["+ new_folderAbsolutePath + "] Due to " + se);
        }

        return new_folderAbsolutePath;
    }



    /**
     * To upload a template for a report.
     * @param reportAbsolutePath report Absolute path to upload template to
     * @param templateName template name
     * @param templateType template type
     * @param locale locale or null for default        
     * @param templateData bytes of template file to upload to the server 
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user has no access to the report
     */    
    public boolean executeUploadTemplateForReport(String reportAbsolutePath, 
                                                  String templateName, 
                                                  String templateType,
                                                  String locale, 
                                                  byte[] templateData, 
                                                  ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {

        // Uploads a new template under the name plus the suffix for its type, after input checks,
        // a content scan and an access check, then records it in the report definition through
        // WSCommon.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }

        // The name is trimmed inside the condition, so later code uses the trimmed value.
        if ( templateName == null || (templateName=templateName.trim()).equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Template Name");
        }

        if (templateType == null || templateType.trim().equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Template Type");
        }
        else if (!util.validateTemplateType(templateType))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to Template Type [" + templateType + "]");
        }
        
        String templateSuffix = util.convertTemplateTypeToSuffix(templateType);
        // The file name is the trimmed template name followed by the suffix the helper maps from
        // the type.
        String templateFileName = templateName + templateSuffix;

        if ( templateData == null || templateData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to nothing to upload template");
        }

        String path = "report abs path: " + reportAbsolutePath + ", template filename: " + templateFileName;
        Message message = util.scan(templateData, path);
        if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        // Access is tested by loading the report; any failure, not only ReportException, becomes
        // AccessDeniedException.
        try
        {
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUploadTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + re.getStackTrace());
        }
        catch (Exception ge)
        {
            Logger.log("PublicReportService::executeUploadTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();
        // The locale text is converted even when null or empty; the converted value goes both to
        // the upload and to the definition update.
        Locale loc = ResourceServiceUtil.toLocale(locale);
        Logger.log("locale [" + locale + "] is loc = " + loc, 
                   1);

        ByteArrayInputStream bais = null;
        try
        {
            bais = new ByteArrayInputStream(templateData);
            
            mgr.commitReportTemplate(reportAbsolutePath, templateFileName, loc, bais);

        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: Unable to create new template for Report [" +
                        reportAbsolutePath + "] Due to " + se);
        }
        finally
        {
            IOUtil.closeInputStream(bais);
        }

        // The definition is updated only after the template file commit succeeded.
        WSCommon.updateReportDefinitionForUploadTemplate(reportAbsolutePath, 
                                                         templateFileName, 
                                                         templateName, 
                                                         templateType, 
                                                         loc, sess);

        return true ;
    }




    /**
     * To update a report template.
     * @param reportAbsolutePath report absolute path
     * @param templateName name of the template to be updated
     * @param locale locale of template or null for default
     * @param templateData byte[] of template file to upload to the server
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUpdateTemplateForReport(String reportAbsolutePath, 
                                                  String templateName, 
                                                  String locale,
                                                  byte[] templateData, 
                                                  ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        // Replaces the file of an existing layout: the layout is found by name in the report
        // context, and its URL names the file written for the given locale.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( templateName == null || templateName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to empty Template Name");
        }

        if ( templateData == null || templateData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to nothing to update template ["+ templateName + "]");
        }

        String path = "report abs path: " + reportAbsolutePath + ", template filename: " + templateName + ", locale: " + locale;
        Message message = util.scan(templateData, path);
        if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        try
        {
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + re.getStackTrace());
        }
        catch (Exception ge)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();

        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }             
 
          
        Report report = null;
        try
        {
            report = sess.getReport(reportAbsolutePath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure", re);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: " +
                "Due to " + re);
        }

        oracle.xdo.servlet.Report servletReport = null;
        try
        {
            servletReport = ReportRepository.getReport(reportAbsolutePath);
        }
        catch (CreateException ce)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure",  ce);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: " +
                "Due to " + ce);
        }

        ReportContext ctx = servletReport.getReportContext();
        sess.getLayoutManager();
        LayoutTemplate layout_template = ctx.getTemplate(templateName);
        String templateURL = null;
        String default_locale = null;
        if (layout_template != null)
        {
            Logger.log("This is existing template ["+ templateName +"]------ TemplateURL = [" + layout_template.getURL() +
                    "], default locale = " + layout_template.getLocale(), 1);
            templateURL = layout_template.getURL();
            default_locale = layout_template.getLocale();
        }

        // A name with no matching layout, or a layout without URL, fails here before any write.
        if (templateURL == null)
        {
            throw new OperationFailedException("PublicReportServiceImpl::executeUpdateTemplateForReport Failure: " +
                    "Due to unable to find template File for template [" + templateName + "]");
        }

        ByteArrayInputStream bais = null;
        try
        {
            bais = new ByteArrayInputStream(templateData);

            // the default locale's template is committed without a locale
            if (default_locale != null && !default_locale.equals("") && default_locale.equals(locale)){
                 // The default locale is compared to the raw locale text, so both must be spelled
                 // the same way, e.g. en_US and en_US, for the file to be written without a
                 // locale.
                 Logger.log("loc [" + loc + "] is the default locale", 
                                 1);
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, null, bais);
            }else{
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, loc, bais);
            }


        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: Unable to create new template for Report [" +
                        reportAbsolutePath + "] Due to " + se);
        }
        finally
        {
            IOUtil.closeInputStream(bais);
        }

        return true;
    }



    /**
     * Remove a template for report.
     * @param reportAbsolutePath report Absolute path to remove the template from
     * @param templateFileName template file name
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     */
    public boolean executeRemoveTemplateForReport(String reportAbsolutePath, 
                                                  String templateFileName,
                                                  ServerSession sess)
        throws InvalidParametersException, OperationFailedException
    {

        // Removes a layout's file and its entry in the report definition. The name may be a layout
        // ID, which is first mapped to its file URL, and a locale suffix is stripped so the base
        // layout file is removed.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( templateFileName == null || templateFileName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: due to empty Template Filename");
        }

        LayoutManager mgr = sess.getLayoutManager();

        // a layout's label (as SOAP and the REST DELETE may give it) names its file
        TemplateFormatsLabelValues[] templates =
          generateReportDefinition(sess, reportAbsolutePath).getListOfTemplateFormatsLabelValues();
        // The ID lookup goes through generateReportDefinition; when several layouts share the ID
        // the last one wins, and a name matching no ID is used as a file name unchanged.
        for (int i = 0; templates != null && i < templates.length; i++)
          if (templates[i] != null && templateFileName.equals(templates[i].getTemplateID()))
            templateFileName = templates[i].getTemplateURL();

        // strip a locale suffix such as _en or _en_US from the file name
        String extension = ResourceServiceUtil.getExtension(templateFileName);
        // The pattern matches an underscore, a locale part (xx, _XX or xx_XX), an optional further
        // _suffix and then the extension at the end, and replaces all of it with the extension
        // alone. Example: Invoice_en_US followed by the extension becomes Invoice followed by it;
        // a name without a locale part stays the same.
        String layoutName = templateFileName.replaceFirst("[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?" + extension + "$", extension);

        try
        {
            mgr.removeReportTemplate(reportAbsolutePath, layoutName);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: Unable to remove template [" + templateFileName + "] for Report [" + 
                        reportAbsolutePath + "] Due to " + se);
        }
        
        // The definition entry is removed by the same stripped layout name.
        WSCommon.updateReportDefinitionForRemoveTemplate(reportAbsolutePath, 
                                                         layoutName, sess);

        return true;
    }




    /**
     * To upload a XLIFF for report template
     * @param reportAbsolutePath report absolute path
     * @param xliffData byte[] of xliff data for templates
     * @param layoutFileName layout file name for the requested template
     * @param locale locale for requested template or empty
     * @param sess server session
     * @return true if success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUploadXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData, 
                                               String layoutFileName,
                                               String locale, 
                                               ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        // Adds a new XLIFF for one locale to the base template of a layout; an XLIFF already
        // present for that locale is refused with InvalidParametersException.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( xliffData == null || xliffData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +
                "Failure: due to empty XLIFF File");
        }

        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }        
        
        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        // The report is loaded with its default template, base template and XLIFF parts so
        // existing translations can be checked.
        try {
                report =
                    (oracle.xdo.servlet.resources.catalog.Report)catalogService.get(reportAbsolutePath, Load.Basic, 
                                    Load.DefaultTemplate, Load.BaseTemplate, Load.Xliff);

        } catch(IOException ioe) {
                throw(new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                                   "Failed due to unable get report from CatalogService " +ioe, ioe) );
        }
        Template baseTemplate = null;
        if (report != null) {
                Layout layout = report.getLayout(layoutFileName);
                baseTemplate = (layout != null ? layout.getBaseTemplate() : null);
        }  

        if (baseTemplate == null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                    "Failed due to unable to find BaseTemplate for layout [" +layoutFileName+ "]");

        // loc stays null for an empty locale and is used as it is for this lookup.
        if (baseTemplate.getXliff(loc) != null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                    "Failed due to existing of XLIFF for BaseTemplate of locale [" +locale+ "]");

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream (xliffData);
        
        // The new XLIFF is added to the in-memory template list and sent to the catalog as an Add
        // update.
        Xliff xliff = BipObjectFactory.getInstance().createXliff();
        xliff.setInputStream(bais_xliff);
        xliff.setLocale(loc);
        baseTemplate.getXliffs().add(xliff);
        
        UpdateRequest  request=
                    BipObjectFactory.getInstance().createUpdateObject();
        request.setUpdate(Update.Add);
        request.setBipObjects(xliff);
        
        try{
            catalogService.update(report, request);
        } catch (IOException e) {
                throw new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to unable add XLIFF to report " + e, e);
        }finally{
            IOUtil.closeInputStream(bais_xliff);
        }
        
        return true;
    }



    /**
     * To update a XLIFF for report template
     * @param reportAbsolutePath report absolute path
     * @param xliffData byte[] for the xliff data
     * @param layoutFileName layout file name for the requested template
     * @param locale locale for requested template or empty
     * @param sess server session
     * @return true if success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUpdateXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData, 
                                               String layoutFileName,
                                               String locale, 
                                               ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        // Stores XLIFF content for a locale of a layout's base template, creating the entry when
        // none exists for that locale.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( xliffData == null || xliffData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +
                "Failure: due to empty XLIFF File");
        }

        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }
        

        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        try {
                report =
                    (oracle.xdo.servlet.resources.catalog.Report)catalogService.get(reportAbsolutePath, Load.Basic, 
                                    Load.DefaultTemplate, Load.BaseTemplate, Load.Xliff);

        } catch(IOException ioe) {
                throw(new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +  
                                                   "Failed due to unable get report from CatalogService " +ioe, ioe) );
        }
        Template baseTemplate = null;
        if (report != null) {
                Layout layout = report.getLayout(layoutFileName);
                baseTemplate = (layout != null ? layout.getBaseTemplate() : null);
        }  

        if (baseTemplate == null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +  
                                    "Failed due to unable to find BaseTemplate for layout [" +layoutFileName+ "]");

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream (xliffData);
    
        Xliff xliff = baseTemplate.getXliff(loc);
        
        try{
            
            UpdateRequest  request = BipObjectFactory.getInstance().createUpdateObject();
            // New entry: created, added to the template list and sent with Update.UpdateObject.
            // Existing entry: its stream is replaced and it is sent with Update.Add.
            if (xliff == null) {
               xliff = BipObjectFactory.getInstance().createXliff();
               xliff.setInputStream(bais_xliff);
               xliff.setLocale(loc);
                baseTemplate.getXliffs().add(xliff);
                request.setUpdate(Update.UpdateObject);
            } else {
                xliff.setInputStream(bais_xliff);
                request.setUpdate(Update.Add);
            }
        
            request.setBipObjects(xliff);
            catalogService.update(report, request);
            
        } catch (IOException e) {
                throw new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failed due to unable add XLIFF to report " + e, e);
        }finally{
            IOUtil.closeInputStream(bais_xliff);
        }
        return true;
    }

	/**
	 * Implementation of Application level logic to execute upload Report
	 * Object.
	 * 
	 * @param objectAbsolutePathURL -
	 *            The object's absolute path on BIP Catalog. This absolute path
	 *            must NOT end with the resource name suffix(.xdo/xdm/.xss).
	 * @param objectType -
	 *            identifying the Report Object's type
	 * @param objectZippedData -
	 *            The zipped File serving as Report Object's Zipped byte array.
	 * @param sess -
	 *            API server session object.
	 * 
	 * @return String - Saved Report Object's absolute path.
	 * 
	 * @throw InvalidParametersException -
	 *        when any passed-in argument is invalid, it will throw
	 *        InvalidParameteresException.
	 * @throw OperationFailedException -
	 *        when some system internal error, it will throw
	 *        OperationFailedException.
	 */
	public String uploadReportObject(String objectAbsolutePathURL,
			String objectType, byte[] objectZippedData, ServerSession sess)
			throws InvalidParametersException, OperationFailedException {
		// Uploads a zipped catalog object (report, mobile report, data model, style template,
		// sub-template or folder) to a path given without suffix. Name and folder come from the
		// path, the type picks the suffix, the content is scanned, and CatalogServiceUtil writes
		// the zip into the folder.
		objectAbsolutePathURL = objectAbsolutePathURL == null ? null
				: objectAbsolutePathURL.trim();
		if (objectAbsolutePathURL == null
				|| objectAbsolutePathURL.equals("")) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to empty Report ObjectAbsolutePathURL");
		}

		// Validate Report Name:
		String reportName = util.getReportObjectName(objectAbsolutePathURL);
		// Names may be up to 250 characters here, unlike the 50 allowed by executeCreateReport.
		if (!util.validateReportName(reportName)) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to Report Name contains special characters "
							+ "for report [" + reportName);
		} else if (reportName.length() > 250) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to Report Name exceeds maximum length of 250 chars "
							+ "for report [" + reportName);
		}

		// Validate folder absolute path:
		String new_folderAbsolutePath = null;
		try {
			// Any exception from folder parsing becomes InvalidParametersException with its
			// message.
			new_folderAbsolutePath = util
					.getObjectFolderPath(objectAbsolutePathURL);
		} catch (Exception e) {
			throw new InvalidParametersException(e.getMessage());
		}

		objectAbsolutePathURL = new_folderAbsolutePath;

		String reportAbsolutePath = null;
		if (objectAbsolutePathURL != null
				&& objectAbsolutePathURL.endsWith("/")) {
			reportAbsolutePath = objectAbsolutePathURL + reportName;
		} else {
			reportAbsolutePath = objectAbsolutePathURL
					+ "/" + reportName;
		}

		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to empty Report's Absolute Path");
		}

		String token = ResourceType.ReportZip.getExtension().trim()
				.substring(1)
				+ " / "
				+ ResourceType.DataModelZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ ResourceType.StyleTemplateZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ " / "
				+ ResourceType.MobileReportZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ ResourceType.SubTemplateZip.getExtension().trim()
						.substring(1) 
				+ ResourceType.FolderZip.getExtension().trim()
						.substring(1);

		// The type is an extension with its first character removed; the catalog path gets a fixed
		// suffix, e.g. .xdo for a report, while reportName gets the full extension for
		// writeZipToCatalog.
		if (ResourceType.ReportZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdo";
			reportName = reportName
					+ ResourceType.ReportZip.getExtension().trim();
		} else if (ResourceType.MobileReportZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xma";
			reportName = reportName
					+ ResourceType.MobileReportZip.getExtension().trim();
		} else if (ResourceType.DataModelZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdm";
			reportName = reportName
					+ ResourceType.DataModelZip.getExtension().trim();
		} else if (ResourceType.StyleTemplateZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xss";
			reportName = reportName
					+ ResourceType.StyleTemplateZip.getExtension().trim();
		} else if (ResourceType.SubTemplateZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xsb";
			reportName = reportName
					+ ResourceType.SubTemplateZip.getExtension().trim();
		} else if (ResourceType.FolderZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdr";
			reportName = reportName
					+ ResourceType.FolderZip.getExtension().trim();
		} else {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to unsupported Report Object's type - ["
							+ objectType + "]. Only support types - " + token);
		}

		// An existing object is never overwritten by an upload
		if (GlobalContext.getCatalogService().exists(reportAbsolutePath,
				Exists.Object)) {
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path ["
									+ reportAbsolutePath
									+ "] already exist!", 5);

			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path ["
							+ reportAbsolutePath + "] already exist!");
		}

		String path = "object abs path: " + objectAbsolutePathURL
			+ ", object type: " + objectType;
		// The scan runs after the target is known not to exist and before anything is written.
		Message message = util.scan(objectZippedData, path);
		if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
			Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
			Logger.log(this, path, 4);
			throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
		}
		
		if (Logger.isEnabled(1)) {
			Logger
					.log(
							"Passed-in to CatalogServiceUtil writeZipToCatalog as reportName ["
									+ reportName + "], folderAbsolutePath=["
									+ new_folderAbsolutePath,
							1);
		}
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(objectZippedData);
			// The zip is written with the name carrying its extension into the folder path that
			// passed validation.
			CatalogServiceUtil.writeZipToCatalog(reportName, new_folderAbsolutePath,
					bais);
		} catch (IOException ioe) {
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReport Failure: for creating new report object with AbsolutePath["
									+ reportAbsolutePath
									+ "] due to " + ioe.getStackTrace(),
							5);

			throw new OperationFailedException(
					"PublicReportServiceImpl::executeUploadReport Failure: Due to unable to create new Report Object as AbsolutePath ["
							+ reportAbsolutePath
							+ "] due to "
							+ ioe);
		} finally {
			IOUtil.closeInputStream(bais);
		}

		return reportAbsolutePath;
	}

	/**
	 * Implementation of Application level logic to execute delete Report
	 * Object.
	 * 
	 * @param reportAbsolutePath -
	 *            the Report Object's full path.
	 * @param sess -
	 *            API server session object.
	 * 
	 * @return true -
	 *         if deleting the specified report object successfully.
	 * 
	 * @throw InvalidParametersException -
	 *        when any passed-in argument is invalid, it will throw
	 *        InvalidParameteresException.
	 * @throw OperationFailedException -
	 *        when the report doesn't exist or some system internal error
	 *        occurs, it will throw OperationFailedException.
	 */
	public boolean executeDeleteReport(String reportAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		// Deletes an existing report; a missing one is an OperationFailedException rather than an
		// invalid parameter. The path is used as given, without conversion.
		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDeleteReport Failure: "
							+ "due to empty Report's Absolute Path");
		}
		try {
			boolean isExist = sess.exists(reportAbsolutePath);
			if (!isExist) {
				throw new OperationFailedException(
						"PublicReportService::executeDeleteReport Failure: Unable to delete Report ["
								+ reportAbsolutePath
								+ "] Due to report doesn't exisit!");
			}
			sess.deleteReport(reportAbsolutePath);
			return true;
		} catch (ServerException se) {
			Logger.log(se, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDeleteReport Failure: Unable to delete Report ["
							+ reportAbsolutePath + "] Due to " + se, se
							.getCause());
		}

	}

	/**
	 * execute delete Folder Object
	 * 
	 * @param folderAbsolutePath -
	 *            the Folder's full path; a leading "/" is added if missing.
	 * @param sess -
	 *            API server session object.
	 * @return true - if deleting the specified folder successfully.
	 * 
	 */
	public boolean executeDeleteFolder(String folderAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		// Same pattern for folders, after adding a leading / if missing: Sales becomes /Sales.
		if (folderAbsolutePath == null
				|| folderAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDeleteFolder Failure: "
							+ "due to empty Folder's Absolute Path");
		}

		folderAbsolutePath = (folderAbsolutePath.startsWith("/") ? folderAbsolutePath
				: "/" + folderAbsolutePath);

		try {
			boolean isExist = sess.exists(folderAbsolutePath);
			if (!isExist) {
				throw new OperationFailedException(
						"PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["
								+ folderAbsolutePath
								+ "] Due to folder doesn't exisit!");
			}

			sess.deleteFolder(folderAbsolutePath);
			return true;
		} catch (ServerException se) {
			Logger.log(se, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["
							+ folderAbsolutePath + "] Due to " + se);
		}

	}

	/**
	 * execute download Report Object
	 * 
	 * @param reportAbsolutePath -
	 *            the Report Object's full path.
	 * @param sess -
	 *            API server session object.
	 * @return the zipped object, or null if nothing was read.
	 * 
	 */
	public byte[] executeDownloadReport(String reportAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		// Zips the catalog object at the converted path into a temporary file, reads it into
		// memory and returns the bytes; the temporary zip is released in finally.
		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "due to empty Report's Absolute Path");
		}

		reportAbsolutePath = util.convertReportAbsPath(reportAbsolutePath);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream inStream = null;
		File zipFile = null;
		try {
			CatalogObject catObj = GlobalContext.getCatalogService().get(
					reportAbsolutePath, Load.Entire);
			if (catObj == null) {
				Logger.log("Report Object does not exist: "
						+ reportAbsolutePath, 5);
				throw new OperationFailedException(
						"PublicReportService::executeDownloadReport Failure: "
								+ "Unable to download Report for ["
								+ reportAbsolutePath
								+ "] Due to unable to find ReportObject");
			}
			zipFile = CatalogServiceUtil.createZip(catObj);
			inStream = new FileInputStream(zipFile);
			IOUtil.readWrite(inStream, out);
		} catch (FileNotFoundException e) {
			Logger.log(e, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "Unable to download Report for ["
							+ reportAbsolutePath
							+ "] Due to ReportObject doesn't exist! " + e);
		} catch (IOException ioe) {
			Logger.log(ioe, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "Unable to download Report for ["
							+ reportAbsolutePath + "] Due to " + ioe);
		} finally {
			IOUtil.closeInputStream(inStream);
			if(zipFile != null){
				TemporaryStorage.close(zipFile);
			}
		}
		// out is created before the try and never reassigned, so only an empty read gives null.
		return (out == null || out.size() == 0) ? null : out.toByteArray();

	}

	/**
	 * Implementation of Application level logic to upload Report XML data.
	 * 
	 * @param fileID -
	 *            The previous uploaded file serving as reference for uploaded
	 *            report data chunk; empty for the first chunk.
	 * @param reportDataChunk -
	 *            The Report XML dataChunk for new report object generation.
	 * @param reportRawDataChunk -
	 *            The Report XML dataChunk as text; written instead of
	 *            reportDataChunk when not empty.
	 * 
	 * @return String - uploaded a Report Data uploaded File with fileID.
	 * 
	 * @throws OperationFailedException -
	 *             when some system internal error, it will throw
	 *             OperationFailedException.
	 * 
	 */
	public String executeUploadReportDataChunk(String fileID,
			byte[] reportDataChunk, String reportRawDataChunk)
			throws AccessDeniedException, OperationFailedException {

		// Builds up a data file in the shared temp directory one chunk per call: without fileID a
		// new file under WS_SCHEDULE_DATA_DIR is started, with one the chunk is appended to that
		// existing file. The returned ID is relative to the temp directory and can be sent to
		// generateReport as a temporary DynamicDataSourcePath, which releases the file after the
		// run.
		File file = null;
		String fileName = null;

		// Shared temp folder
		String s_tempDir = StorageManager.getSharedTempDirectory();

		if (fileID != null && !fileID.equals("")) {
			// Only accept file IDs of the expected form
			String fileIDSubstr = util.getFileIdSubStr(fileID);
			// A fileID must pass the helper's name check on its ID part and resolve inside the
			// shared temp directory; either failure rejects it.
			if (!util.validateFileName(fileIDSubstr)
					|| !isInsideDirectory(s_tempDir, fileID)) {
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalid fileID ["
										+ fileID + "]", 4);
				throw new OperationFailedException(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalida fileID ["
								+ fileID + "]");
			}

			fileName = fileID;
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReportDataChunk countinuing uploading XML Report Data Chunk",
							1);

			// Check if the file exist
			File f = new File(s_tempDir + File.separator + fileName);
			// Continuing an upload requires the file started by the first chunk to exist.
			if (!f.exists()) {
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to upload destination file doesn't exist ["
										+ s_tempDir + fileName + "]",
								1);

				throw new OperationFailedException(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to upload destination file doesn't exist ["
								+ fileName + "]");
			}

		} else {
			try {
				file = StorageManager.getFile(
						WSConstants.WS_SCHEDULE_DATA_DIR, true);
				// The first chunk's ID is the data directory constant plus the new file's name.
				fileName = WSConstants.WS_SCHEDULE_DATA_DIR
						+ File.separator + file.getName();
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk the first chunk of XML Report Data",
								1);
			} catch (IOException ioe) {
				Logger.log(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: "
								+ ioe, 5);
				throw new OperationFailedException(ioe);
			}
		}

		String path = "object abs path: " + fileName;
		try {
			// Raw text takes precedence as in the write below, so the scanned bytes are the bytes
			// that get written: UTF-8 for text, the array otherwise.
			byte[] scanData = (reportRawDataChunk != null && !reportRawDataChunk.equals("")) ? reportRawDataChunk.getBytes(StandardCharsets.UTF_8) : reportDataChunk;
			Message message = util.scan(scanData, path);
			if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message
						.getMessage());
			}
		} catch (OperationFailedException e) {
			// Scan failures are logged and rethrown carrying only the message.
			Logger.log(this, e.getMessage(), 4);
			throw new OperationFailedException(e.getMessage());
		}

		if (Logger.isEnabled(1)) {
			Logger.log("Passed-in to zip reportDataChunk", 1);
		}

		FileOutputStream fout = null;
		try {
			// The stream opens in append mode, so each call adds to the end of the file; a call
			// with neither text nor bytes leaves it unchanged.
			fout = new FileOutputStream(s_tempDir + File.separator + fileName,
					true);

			if (fout != null) {
				if (reportRawDataChunk != null
						&& !reportRawDataChunk.equals("")) {
					fout.write(reportRawDataChunk.getBytes("UTF-8"));
				} else if (reportDataChunk != null && reportDataChunk.length > 0) {
					fout.write(reportDataChunk);
				}
				fout.flush();
				// Closed here and again in finally; closing a FileOutputStream a second time has
				// no effect.
				fout.close();
			}
		} catch (IOException ioe) {
			Logger.log(
					"PublicReportServiceImpl::executeUploadReportDataChunk Failed: "
							+ ioe, 5);
			throw new OperationFailedException(ioe);
		} finally {
			IOUtil.closeOutputStream(fout);
		}

		return fileName;
	}

	/**
	 * Implementation of Application level logic to download Report XML data.
	 * 
	 * @param fileID -
	 *            The previous uploaded file serving as reference for downloaded
	 *            report data chunk.
	 * @param beginIdx -
	 *            current index/offset for downloading report data chunk
	 * @param size -
	 *            number of bytes to download
	 * 
	 * @return ReportDataChunk - the downloaded chunk with the next offset, or
	 *         -1 as offset when the last chunk was read
	 * 
	 */
	public ReportDataChunk executeDownloadReportDataChunk(
			String fileID, int beginIdx, int size)
			throws AccessDeniedException, OperationFailedException {
		// Reads up to size bytes from beginIdx of a file in the shared temp directory and returns
		// them with the offset for the next call, or -1 once the end is reached; the file is
		// deleted when a short chunk is read.
		FileInputStream fin = null;

		// Shared temp folder
		String s_tempDir = StorageManager.getSharedTempDirectory();

		// Only accept file IDs of the expected form
		String fileIDSubstr = util.getFileIdSubStr(fileID);
		// Same ID checks as the upload method.
		if (!util.validateFileName(fileIDSubstr)
				|| !isInsideDirectory(s_tempDir, fileID)) {
			Logger
					.log(
							"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalid fileID ["
									+ fileID + "]", 4);
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalida fileID ["
							+ fileID + "]");
		}

		ReportDataChunk dataChunk = new ReportDataChunk();
		dataChunk.setReportDataFileID(fileID);

		try {
			fin = new FileInputStream(s_tempDir + File.separator
					+ fileID);
			// available is checked before skipping, so only an empty file returns a null chunk
			// with offset -1.
			if (fin.available() == 0) {
				dataChunk.setReportDataChunk(null);
				dataChunk.setReportDataOffset(-1L);
				return dataChunk;
			}

			// Example with a 2,500-byte file and size 1,000: beginIdx 0 reads 1,000 bytes and
			// gives offset 1,000; beginIdx 2,000 reads the remaining 500, gives offset -1 and
			// deletes the file.
			fin.skip(beginIdx);
			byte[] fbuffer = new byte[fin.available() < size ? fin
					.available() : size];
			int count = fin.read(fbuffer);

			dataChunk.setReportDataChunk(fbuffer);
			fin.close();

			// A file whose length is a multiple of size ends with a call at offset equal to its
			// length: the buffer is empty, read returns 0, 0 is less than size, so the offset is
			// -1 and the file is deleted. A size of 0 returns an empty chunk and the same offset.
			if (count == -1) {
				// EOF
				dataChunk.setReportDataOffset(-1L);
			} else if (count < size) {
				// reading the last chunk
				dataChunk.setReportDataOffset(-1L);

				if (fileID != null
						&& !fileID.equals("")) {
					// Delete the System generate report file
					StorageManager.deleteFile(s_tempDir + File.separator
							+ fileID);
				}
			} else {
				// A full chunk advances the offset by size, even when the file ends exactly there.
				dataChunk.setReportDataOffset(beginIdx + size);
			}

			return dataChunk;

		} catch (FileNotFoundException fne) {
			fne.printStackTrace();
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to File ["
							+ fileID + "] Not Found - ", fne);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to ",
					ioe);
		} finally {
			IOUtil.closeInputStream(fin);
		}
	}

  /**
   *  Creates Folders and Objects in Catalog.
   *
   * @param folderAbsolutePathURL
   * @param objectName
   * @param objectType
   * @param objectDescription
   * @param objectData
   * @throws InvalidParametersException
   * @throws OperationFailedException
   * @return objectAbsolutePath
   */
  public String executeCreateObject(String folderAbsolutePathURL,
                                    String objectName, String objectType,
                                    String objectDescription,
                                    byte[] objectData) throws
    InvalidParametersException, OperationFailedException
  {

    // Creates a catalog object of the given type in a folder: the folder path is validated and
    // rebuilt, the type chooses the suffix and factory method, and an existing object fails the
    // call. Reports and data models receive objectData as content; style templates and
    // sub-templates are created without it, and folders take no suffix.
    if (objectType != null && !objectType.equals(""))
    {
      int indx = 0;
      String new_folderAbsolutePath = "";
      // Same segment rules as executeCreateReport: at most 50 characters, empty segments skipped,
      // a leading ~ on the first segment left out of the name check.
      String[] folderNms = folderAbsolutePathURL.split("/");
      String newFolderNm = null;
      for (indx = 0; indx < folderNms.length; indx++)
      {
        // validate the Folder Name for the maximum length of 50 chars
        if (folderNms[indx].trim().length() > 50)
        {
          throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" + folderNms[indx]);

        }

        if (!folderNms[indx].trim().equals(""))
        {
          // validate the Folder Name for special characters; a leading '~'
          // on the first folder name is not part of the validated name
          if (new_folderAbsolutePath.equals("") &&
              folderNms[indx].startsWith("~"))
          {
            Logger.log("The first Folder Name = " + folderNms[indx],
                       1);
            newFolderNm = folderNms[indx].substring(1);
          }
          else
          {
            newFolderNm = folderNms[indx];
          }

          if (!util.validateReportName(newFolderNm.trim()))
          {
            throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to Folder Name contains special characters for folder [" + folderNms[indx]);
          }

          new_folderAbsolutePath =
              new_folderAbsolutePath + "/" + folderNms[indx].trim();
        }
        
      }
      
      folderAbsolutePathURL = new_folderAbsolutePath;
      String objectAbsolutePath = null;
      // The rebuilt folder never ends with /, so the path is folder/objectName.
      if (folderAbsolutePathURL != null &&
          folderAbsolutePathURL.endsWith("/"))
        objectAbsolutePath = folderAbsolutePathURL + objectName;
      else
        objectAbsolutePath = folderAbsolutePathURL + "/" + objectName;
      if (objectAbsolutePath == null || objectAbsolutePath.equals(""))
        throw new
            InvalidParametersException("PublicReportService::executeCreateObject Failure: due to empty Object's Absolute Path");
      BipObjectFactory factory = BipObjectFactory.getInstance();
      CatalogObject catObj = null;
      ByteArrayInputStream bis = null;
      // Without data, bis stays null and a report or data model gets a null input stream.
      if (objectData != null && objectData.length > 0)
        bis = new ByteArrayInputStream(objectData);
      // Create object based on object type
      if (objectType.equals(ResourceTypes.getExtension(Resource.REPORT).trim().substring(1)))
      {
        // The type text is the resource extension without its first character, compared with case.
        objectAbsolutePath = objectAbsolutePath + ".xdo";
        catObj = factory.createReport(objectAbsolutePath);
        ((oracle.xdo.servlet.resources.catalog.Report)catObj).setInputStream(bis);
      }
      else if (objectType.equals(ResourceTypes.getExtension(Resource.DATAMODEL).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xdm";
        catObj = factory.createDataModel(objectAbsolutePath);
        ((DataModel)catObj).setInputStream(bis);
      }
      else if (objectType.equals(ResourceTypes.getExtension(Resource.STYLE_TEMPLATE).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xss";
        catObj = factory.createStyleTemplate(objectAbsolutePath);

      }
      else if (objectType.equals(ResourceTypes.getExtension(Resource.SUB_TEMPLATE).trim().substring(1)))
      {
        objectAbsolutePath = objectAbsolutePath + ".xsb";
        catObj = factory.createSubTemplate(objectAbsolutePath);
      }
      else if (objectType.equals(ResourceTypes.getExtension(Resource.FOLDER).trim().substring(1)))
      {
        catObj = factory.createFolder(objectAbsolutePath);
      }
      else
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to unsupported Report Object's type - [" + objectType + "]", 4);
        throw new
            InvalidParametersException("PublicReportServiceImpl::executeCreateObject Failure: due to unsupported Report Object's type - [" + objectType + "]");
      }

      if (catObj == null)
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to unable to create CatalogObject", 4);
        throw new
            OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to unable to create CatalogObject");
      }
      // Set Description if exists
      if (catObj != null &&
          objectDescription != null &&
          !objectDescription.equals(""))
        catObj.setDescription(objectDescription);
      // An existing object fails the call before create is attempted.
      if (GlobalContext.getCatalogService().exists(objectAbsolutePath,
                                                   Exists.Object))
      {
        Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to object [" + objectAbsolutePath + "] already exists", 5);
        throw new
            OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to object [" + objectAbsolutePath + "] already exists");
      }
      else
        try
        {
          GlobalContext.getCatalogService().create(catObj);
        }
        catch (SecurityException se)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage());
        }
        catch (InvalidCharacterException ie)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + ie.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + ie.getLocalizedMessage());
        }
        catch (ScanRuntimeException se)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + se.getLocalizedMessage());
        }
        catch (IOException ioe)
        {
          Logger.log("PublicReportServiceImpl::executeCreateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
          throw new
              OperationFailedException("PublicReportServiceImpl::executeCreateObject Failure: due to " + ioe.getLocalizedMessage());
        }

        finally
        {
          // The data stream is closed after create, however create ended.
          IOUtil.closeInputStream(bis);
        }
      return objectAbsolutePath;
    }
    else
    {
      Logger.log("PublicReportService::executeCreateObject Failure: due to empty Object Type", 4);
      throw new InvalidParametersException("PublicReportService::executeCreateObject Failure: due to empty Object Type");
    }

  }

  /**
   *  Generates an instance of CatalogObjectInfo containing basic information
   *  about a given object.
   *
   * @param objectAbsolutePath
   * @throws OperationFailedException
   * @return the object information, or null if the object was not loaded
   */
  public CatalogObjectInfo generateObjectInfo(String objectAbsolutePath) throws
    OperationFailedException
  {
    // Loads basic data and translations of a catalog object and copies them into a
    // CatalogObjectInfo; returns null when the catalog returns no object.
    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic,
                                                Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObjectInfo Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObjectInfo Failure: due to " + ioe.getLocalizedMessage());
    }

    CatalogObjectInfo objInfo = null;
    if (catObj != null)
    {
      objInfo = new CatalogObjectInfo();
      objInfo.setObjectAbsolutePath(catObj.getAbsolutePath());
      objInfo.setObjectName(catObj.getFilename());
      objInfo.setDescription(catObj.getDescription());
      String[] locales = null;
      
      // Get object locales
      if (catObj.getTranslations() != null &&
          !catObj.getTranslations().isEmpty())
      {
        locales = new String[catObj.getTranslations().size()];
        // Translation locales are given by display name in the default display locale; a missing
        // translation or locale leaves an empty string in its slot.
        for (int i = 0; i < catObj.getTranslations().size(); i++)
          locales[i] =
              catObj.getTranslations().get(i) != null &&
              catObj.getTranslations().get(i).getLocale() != null ?
              catObj.getTranslations().get(i).getLocale().getDisplayName() :
              "";
        objInfo.setAvailableLocales(locales);
      }

      catObj.getAccessPermission();

      // Get Display Name, Object Type, Object SubType, CreationDate, LastModifiedDate and Owner
      objInfo.setDisplayName(catObj.getDisplayName());
      // Type and subtype are given as enum names, or null when absent.
      objInfo.setObjectType(catObj.getResourceType() != null ?
                            catObj.getResourceType().name() : null);
      objInfo.setObjectSubType(catObj.getResourceSubType() != null ?
                               catObj.getResourceSubType().name() : null);
      objInfo.setCreationDate(catObj.getCreationDate());
      objInfo.setLastModifiedDate(catObj.getLastModifiedDate());
      objInfo.setOwner(catObj.getOwner());
    }

    return objInfo;

  }

  /**
   * Fetches the content of a report or data model definition.
   *
   * @param objectAbsolutePath
   * @throws OperationFailedException
   * @return the content bytes, or null for other object types or on read failure
   */
  public byte[] generateObject(String objectAbsolutePath) throws
    OperationFailedException
  {
    // Returns the stored definition bytes of a report or data model; any other object type gives
    // null, as does a read failure, which is only logged.
    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      if (catObj == null)
        throw new
            OperationFailedException("PublicReportService::generateObject Failure: due to unable to load object [" + objectAbsolutePath + "]");
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage());
    }

    ResourceType type = catObj.getResourceType();
    ResourceType subType = catObj.getResourceSubType();
    InputStream is = null;
    if (type == ResourceType.ReportItem && subType == ResourceType.Report)
    {
      is = ((oracle.xdo.servlet.resources.catalog.Report)catObj).getInputStream();
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.DataModel)
    {
      is = ((DataModel)catObj).getInputStream();
    }
    byte[] retBytes = null;
    try
    {
      if (is != null)
        retBytes = util.inputStreamToBytes(is);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe, 4);
    }
    finally
    {
      IOUtil.closeInputStream(is);
    }
    return retBytes;
  }

  /**
   * Copy an object from source object's absolute path to destination folder's absolute path and
   * with a new name.
   *
   * @param srcObjectAbsolutePath
   * @param destFolderAbsolutePath
   * @param newName
   * @throws OperationFailedException
   * @return false if the source object could not be loaded
   */
  public boolean copyObject(String srcObjectAbsolutePath,
                            String destFolderAbsolutePath,
                            String newName) throws OperationFailedException
  {
    // Copies after confirming the source loads; a missing source returns false, while catalog
    // errors become OperationFailedException.
    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(srcObjectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::copyObject Failure: due to unable to load object [" + srcObjectAbsolutePath + "]", 5);
        return false;
      }
      else
      {
        GlobalContext.getCatalogService().copy(srcObjectAbsolutePath,
                                               destFolderAbsolutePath, newName);
        return true;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + ioe.getLocalizedMessage());
    } catch (SecurityException se)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::copyObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::copyObject Failure: due to " + ie.getLocalizedMessage());
    }

  }

  public boolean renameObject(String objectAbsolutePath,
                              String newName) throws OperationFailedException

  {
    // Renames after confirming the object loads; a missing object returns false, while catalog
    // errors become OperationFailedException.
    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::renameObject Failure: due to unable to load object [" + objectAbsolutePath + "]", 5);
        return false;
      }
      else
      {
        GlobalContext.getCatalogService().rename(catObj, newName);
        return true;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + ioe.getLocalizedMessage());
    } catch (SecurityException se)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::renameObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::renameObject Failure: due to " + ie.getLocalizedMessage());
    }
  }

  public boolean updateObject(String objectAbsolutePath,
                              byte[] objectData) throws OperationFailedException
  {
    // Replaces the definition of a report, data model or mobile report with objectData; empty data
    // returns false before anything is loaded, a missing object returns false, and other types
    // fail.
    if (objectData == null || objectData.length == 0)
      return false;

    CatalogObject catObj = null;
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Basic);
      if (catObj == null)
      {
        Logger.log("PublicReportService::updateObject Failure: due to unable to load object [" + objectAbsolutePath + "]", 5);
        return false;
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::generateObject Failure: due to " + ioe.getLocalizedMessage());
    }
    ByteArrayInputStream bis = null;
    ResourceType type = catObj.getResourceType();
    ResourceType subType = catObj.getResourceSubType();
    if (type == ResourceType.ReportItem && subType == ResourceType.Report)
    {
      bis = new ByteArrayInputStream(objectData);
      ((oracle.xdo.servlet.resources.catalog.Report)catObj).setInputStream(bis);
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.DataModel)
    {
      bis = new ByteArrayInputStream(objectData);
      ((DataModel)catObj).setInputStream(bis);
    }
    else if (type == ResourceType.ReportItem &&
             subType == ResourceType.MobileReport)
    {
      bis = new ByteArrayInputStream(objectData);
      ((MobileResourceReport)catObj).setInputStream(bis);
    }
    else 
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: Only updating top-level Report Definition and DataModel Definition implemented");

    // The object itself carries the new stream and is sent in an UpdateObject request.
    UpdateRequest request =
      BipObjectFactory.getInstance().createUpdateObject();
      request.setUpdate(Update.UpdateObject);
    request.setBipObjects(catObj);
    try
    {
      GlobalContext.getCatalogService().update(catObj, request);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + ioe.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + ioe.getLocalizedMessage());
    }
    catch (SecurityException se)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + se.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + se.getLocalizedMessage());
    }
    catch (InvalidCharacterException ie)
    {
      Logger.log("PublicReportService::updateObject Failure: due to " + ie.getLocalizedMessage(), 4);
      throw new
          OperationFailedException("PublicReportService::updateObject Failure: due to " + ie.getLocalizedMessage());
    }
    finally
    {
      IOUtil.closeInputStream(bis);
    }
    return true;
  }

  public boolean uploadXLIFF(String objectAbsolutePath, byte[] xliffData,
                             String locale) throws OperationFailedException
  {
    // Sets the translation of a catalog object for one locale: an empty locale returns false, a
    // locale that cannot be converted fails, and a missing object returns false.
    Locale loc = null;

    if (locale == null || locale.equals(""))
      return false;

    loc = ResourceServiceUtil.toLocale(locale);
    if (loc == null)
    {
      Logger.log("PublicReportService::uploadXLIFF Failure: due to invalid locale [" + locale + "]",
                 4);
      throw new
          OperationFailedException("PublicReportService::uploadXLIFF Failure: due to invalid locale [" + locale + "]");
    }
    Xliff new_xliff = null;
    CatalogObject catObj = null;

    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::uploadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::uploadXLIFF Failure: due to " + ioe.getLocalizedMessage());
    }
    if (catObj == null)
      return false;
    ByteArrayInputStream bis = null;

    try
    {
      bis = new ByteArrayInputStream(xliffData);
      // An existing translation for the locale gets the new stream; otherwise a new XLIFF is added
      // to the translation list and sent as an Add update.
      if (catObj.getTranslation(loc) != null)
      {
        catObj.getTranslation(loc).setInputStream(bis);

      }
      else 
      {
        // no translation for this locale yet: add a new one
        if (catObj != null)
        {
          new_xliff = BipObjectFactory.getInstance().createXliff();
          new_xliff.setLocale(loc);
          new_xliff.setInputStream(bis);
        }
        if (new_xliff != null)
        {
          List<Xliff> xliff = catObj.getTranslations();
          xliff.add(new_xliff);         
        }
      
        UpdateRequest request =
          BipObjectFactory.getInstance().createUpdateObject();
          request.setUpdate(Update.Add);
        request.setBipObjects(new_xliff);
        GlobalContext.getCatalogService().update(catObj, request);
      }
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::updateXLIFF Failure due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::updateXLIFF Failure due to " + ioe.getLocalizedMessage());
    }
    finally
    {
      IOUtil.closeInputStream(bis);
    }

    return true;
  }

  public byte[] downloadXLIFF(String objectAbsolutePath,
                              String locale) throws OperationFailedException
  {
    // Returns the translation bytes for a locale; null for an empty locale, a missing object or no
    // translation for that locale.
    Locale loc = null;
    
    if (locale == null || locale.equals(""))
      return null;
    
    loc = ResourceServiceUtil.toLocale(locale);
    if (loc == null)
    {
      Logger.log("PublicReportService::downloadXLIFF Failure: due to invalid locale [" + locale + "]",
                 4);
      throw new
          OperationFailedException("PublicReportService::downloadXLIFF Failure: due to invalid locale [" + locale + "]");
    }
    CatalogObject catObj = null;
    
    try
    {
      catObj =
          GlobalContext.getCatalogService().get(objectAbsolutePath, Load.Translation);
    }
    catch (IOException ioe)
    {
      Logger.log("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                 4);
      throw new
          OperationFailedException("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage());
    }    
    Xliff xliff = null;
    byte[] bytes = null;
    if (catObj != null)
    {
      xliff = catObj.getTranslation(loc);
      if (xliff == null)
        return null;
 
      InputStream is = xliff.getInputStream();
      try
      {
        bytes = util.inputStreamToBytes(is);

      }
      catch (IOException ioe)
      {
        Logger.log("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage(),
                   4);
        throw new
            OperationFailedException("PublicReportService::downloadXLIFF Failure: due to " + ioe.getLocalizedMessage());
      }
      finally
      {
        IOUtil.closeInputStream(is);
      }
    }

    return bytes;

  }
}
