/*
 * Serves the web-service report operations: logging in and checking sessions, running a report
 * online, describing reports, parameters and templates, sending a finished document to delivery
 * channels, and creating, changing, uploading, downloading and deleting catalog objects. Most
 * operations take the ServerSession returned by initSession or validateSession. They reject null
 * or empty string arguments, normalise the report path through the shared WSUtil helper, then call
 * the session, the servlet ReportRepository or the catalog service. generateReport and
 * generateReportParametersDefinition both pass the caller's request through
 * transformReportRequest, which turns it into a server ReportRequest carrying attributes and
 * parameter values. Lower-layer failures are logged and rethrown as OperationFailedException,
 * InvalidParametersException or AccessDeniedException, and the methods that run a report or list
 * parameter values release the DataSourceConnections connections in finally blocks.
 */
package oracle.xdo.webservice;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.Item;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportTranslation;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.DuplicateResourceException;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSCommon;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Keeps no per-request data in its fields. Each call takes its context from the session argument
 * and from static lookups: GlobalUser for the principal, GlobalContext for initialisation state
 * and the catalog service, and DataSourceConnections for the connections a report run opened. An
 * instance can therefore serve many calls in a row without being reset between them.
 */
public class PublicReportServiceImpl
{
    private String STATUS_COMPLETE = "Completed";
    private String STATUS_ERROR = "Error";
    private String STATUS_RUNNING = "Running";
    private String STATUS_SCHEDULED = "Scheduled";
    private String STATUS_SUSPENDED = "Suspended";
    private String STATUS_UNKNOWN = "Unknown";
    /**
     * 1024000 is 1000 × 1024 bytes, just under one binary megabyte (1048576 bytes).
     */
    private static final int BUFFER_SIZE = 1024000;

    /**
     * One helper serves every method of this instance: path validation and conversion, format and
     * name checks, calendar translation, content scanning, sample data and the delivery service
     * all go through it.
     */
    private WSUtil util = new WSUtil();

    //initSession for BIPReportService
    //@requestParameters default='None', description='This method is used to initialize session for BIPReportService based on userID and passowrd'
    //@results BIPSessionToken description='BIPSessionToken is Analytics Web Services Session Identifier'
    public ServerSession initSession(String userID,
                                     String password) throws AccessDeniedException
    {
        // Logs in through the repository and returns the session, refusing an empty user id and
        // any login whose principal turns out to be a guest. The user id is checked before
        // anything is logged or initialised. The password is not checked at all and goes to
        // repository.login exactly as given, null included.
        if (userID==null || userID.equals(""))
        {
            throw new AccessDeniedException("PublicReportService::initSession Failure: due to empty userID");
        }
        Logger.log("PublicReportService::initSession BEGIN", 1);
        // Start of the elapsed-milliseconds figure that the END log line reports.
        Long startTm = System.currentTimeMillis();

        //Check is the application initialized, if not, try to re init
        if (!GlobalContext.isInitilized())
        {
            if (Logger.isEnabled(2))
            {
                Logger.log(this, "Application not yet initialize", 2);
                Logger.log(this, "Re-initialization start", 2);
            }
            // The reinit service comes from a factory singleton. After reinit runs, the
            // initialised flag is read a second time, and the login is aborted only if it is still
            // false.
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();

            //If it did not initialized, throw exception
            if (!GlobalContext.isInitilized())
            {
                // An unchecked RuntimeException, not the declared AccessDeniedException, signals
                // that the server could not be brought up. A caller that catches only the declared
                // type therefore does not see this as a login failure.
                throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
            }
            else
            {
                if (Logger.isEnabled(2))
                    Logger.log(this, "Re-initialization completed", 2);
            }

        }

        // The session stays null when the factory gives no repository. In that case the method
        // continues and can return null without throwing, so callers must allow for a null
        // session.
        ServerSession sess = null;

        Repository repository = RepositoryFactory.getInstance().getRepository();
        try
        {
            if (repository != null)
            {
                // The guest check below reads GlobalUser.get() after this call, so it sees
                // whatever principal the login left in place.
                sess = repository.login(userID, password);
            }
        }
        catch (SecurityException se)
        {
            throw new AccessDeniedException(se);
        }

        // A login can succeed and still leave a GuestUser principal. Such a login is refused even
        // though the repository has already handed back a session object.
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (user instanceof GuestUser)
        {
            throw new AccessDeniedException("PublicReportService Authorization Failure: due to [" +
                                            userID +
                                            "] only has Guest Priviledge");
        }
        Long endTm = System.currentTimeMillis();
        Long elapseTm= endTm-startTm;

        Logger.log("PublicReportService::initSession END --- Elapse Time = " + elapseTm.intValue(), 1);
        return sess;
    }

    //clearSession
    //@requestParameters ServerSession='None', description='This method is used to clear session for report service'
    //@results ServerSession description='return server session status, true: session cleared sucess; false: session cleared failure'

    public boolean clearSession(ServerSession sess)
    {
        // Both timing blocks use the same level-1 check, so the elapsed time is computed only when
        // startTm was actually set, unless the log level changes during the call.
        Long startTm = 0L;
        Long endTm = 0L ;

         if (Logger.isEnabled(1)) {
            Logger.log("PublicReportService::clearSession BEGIN", 1);
            startTm = System.currentTimeMillis();
        }

        //clear sawsession
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        // The id that SawUtil keeps for the principal is cleared whether or not a ServerSession
        // was passed. With a null principal this step is skipped.
        if (user != null)
        SawUtil.clearSessionId(user);

        // A null session is accepted; logout runs only for a real one.
        if (sess != null)
        {
            sess.logout();
        }

        if (Logger.isEnabled(1)) {
            endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("PublicReportService::clearSession END --- Elapse Time = " + elapseTm.intValue(), 1);
        }
        // Always returns true. Neither cleanup step reports a failure back, and any exception they
        // throw propagates instead of changing this result.
        return true;

    }

    //validateSession for BIPReportService
    //@requestParameters BIPSessionToken='None', description='This method is used to validate the given BIPSessionToken under BIPReportService exists and hasn't timeout'
    //@results BIPReportServiceSession description='return new session object if given BIPSessionToken is valid'

    public ServerSession validateSession(String bipSessionToken) throws AccessDeniedException
    {
        // Looks up an existing session by its token. Logging and timing start before the token
        // check, unlike initSession, so an empty token logs BEGIN but never END.
        Logger.log("PublicReportService::validateSession BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        if (bipSessionToken == null || bipSessionToken.equals(""))
        {
            throw new AccessDeniedException("PublicReportService::validateSession Failure: due to empty BIPSessionToken");
        }
        ServerSession sess = null;

        // getSession resolves the token in the repository. With no repository the method returns
        // null instead of throwing.
        Repository repository = RepositoryFactory.getInstance().getRepository();
        try
        {
            if (repository != null)
            {
                sess = repository.getSession(bipSessionToken);
            }
        }
        catch (SecurityException se)
        {
            // The message quotes the token as it was sent. The SecurityException is not chained,
            // so only this text reaches the caller.
            throw new AccessDeniedException("PublicReportService::validateSession Failure: due to invalid BIPSessionToken [" + bipSessionToken + "]");
        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm= endTm-startTm;

        Logger.log("PublicReportService::validateSession for SessionToken ["+bipSessionToken+"] END --- Elapse Time = " + elapseTm.intValue(), 1);
        return sess;
    }

    //generateReport for BIPReportService
    //@requestParameters BIPSessionToken='None', bipReportRequest='None', description='This method is used to generate report under given BIPSessionToken using given report request'
    //@results BIPReportResponse description='BIPReportResponse will return all results including report data(bytes), report content type, report File ID in case data is big'

    public ReportResponse generateReport(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException,
                                 InvalidParametersException
    {
        // Runs one report online and returns its output in one of three forms: inline bytes, a
        // chunk of bytes plus a file id, or a file id alone when the caller named an output path.
        // The steps are: validate the request, check the RUN_REPORT_ONLINE privilege, pick the
        // output format, transform the request, run the report into a file, then read that file
        // back.
        Logger.log("PublicReportService::generateReport BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        // A null request is rejected first, because every later step reads from it.
        if (bipReportRequest == null)
        {
            throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
        }
        String reportAbsPath = bipReportRequest.getReportAbsolutePath();
        // An empty path is logged at level 5 and rejected before the output path or any permission
        // is examined.
        if (reportAbsPath == null || reportAbsPath.equals(""))
        {
            Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
            throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");
        }

        // validate the requested ReportOutputPath
        if (bipReportRequest.getReportOutputPath() != null &&
            !bipReportRequest.getReportOutputPath().equals("")) {
            // The output path is optional. When it is given, it must pass both the path check and
            // the file-name check in WSUtil, or the request fails before any permission lookup or
            // file access.
            if (!util.isValidReportOutputPath(bipReportRequest.getReportOutputPath())) {
                Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
                throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as [" + bipReportRequest.getReportOutputPath() + "]");
            }

            // The file-name check runs on the same output path string. The message quotes the
            // drive-letter pattern that this check refuses.
            if (!util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath())) {
                Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as [" + bipReportRequest.getReportOutputPath() + "] which contains ^[A-Za-z]:// pattern", 5);
                throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as [" + bipReportRequest.getReportOutputPath() + "] which contains ^[A-Za-z]:// pattern");
            }
        }

        // to check the report security
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        // Permission starts as false, so an exception from the security handler is logged and
        // treated as a denial instead of propagating.
        boolean hasPermission = false;
        try {
            hasPermission =
                    SecurityHandler.getHandler().checkPermission(user, reportAbsPath,
                                                                 Privilege.RUN_REPORT_ONLINE);
        } catch (Exception e) {
            Logger.log(e, 5);
        }
        if (!hasPermission) {
            // A denial is reported as OperationFailedException, not AccessDeniedException.
            // user.getName() expects GlobalUser to hold a principal at this point.
            Logger.log("PublicReportService::generateReport failed: user: " + user.getName() +
                       " does not have permission to run the report: " + reportAbsPath,
                       5);
            throw new OperationFailedException("PublicReportService::generateReport failed: user: " +
                                    user.getName() +
                                    " does not have permission to run the report: " +
                                    reportAbsPath);
        }
        //-------------end check security----------------------------------
        // Convert the 10g style report path when the Siebel compatibility setting is on
        if (util.isSiebelEnable10gReportPath())
        {
            // The path is converted only when this WSUtil setting is on, and only after the
            // permission check. The check above therefore used the path exactly as the caller sent
            // it.
            Logger.log("PublicReportService::generateReport Siebel Enable 10g Report Path setting is true. converting reportAbsolutePath ["+reportAbsPath+"]", 1);
            reportAbsPath=util.convertReportAbsPath(reportAbsPath);
        }
        // The path is validated after any conversion; this is the path that sess.getReport and
        // ReportRepository receive below.
        if (!util.isValidReportAbsPath(reportAbsPath)){
            Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath [" + reportAbsPath + "]", 5);
            throw new InvalidParametersException("PublicReportService::generateReport failed: due to Invalid Report Absolute Path [" + reportAbsPath + "]");
        }

        Logger.log("ReportAbsPath = " + reportAbsPath, 1);

        // Input sources are tried in this order below: raw string data, then byte data, then a
        // data file. With none of them, the report runs without supplied data.
        byte[] reportData = bipReportRequest.getReportData();
        String reportRawData = bipReportRequest.getReportRawData();
        String reportDataFile = null;

        // isTemporaryDataSource and found decide, in the finally block, whether the data file is
        // deleted from the shared temp directory or handed back to TemporaryStorage.
        boolean isTemporaryDataSource=false;

        // A temporary data file name is resolved against this shared directory, and the default
        // output location is built under it.
        String s_tempDir = StorageManager.getSharedTempDirectory();
        boolean found=false;

        BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
        // Only a file data source supplies a path here. JDBC data sources are turned into request
        // attributes later, by transformReportRequest.
        if (dataSource !=null && dataSource.getFileDataSource()!=null)
        {
            if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
            {
                reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
            }
            isTemporaryDataSource=dataSource.getFileDataSource().isTemporaryDataSource();

        }
        // A temporary name is resolved under s_tempDir; a non-temporary path is used as given.
        // Either way the resulting File must pass isInsideDirectory against s_tempDir. For
        // example, data.xml with the temporary flag becomes s_tempDir/data.xml before the check,
        // and a false result ends the call.
        if (reportDataFile != null && !oracle.xdo.webservice.v2.PublicReportServiceImpl.isInsideDirectory(s_tempDir, isTemporaryDataSource
                ? new File(s_tempDir+File.separator+reportDataFile) : new File(reportDataFile)))
        {
            Logger.log("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath ["+reportDataFile+"]", 5);
            throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath ["+reportDataFile+"]");
        }

        // All streams are declared here so that the finally block can close whichever ones were
        // opened, whichever branch ran and whatever exception ended the try.
        ReportResponse reportResp = new ReportResponse();
        Report report = null;
        FileOutputStream os = null;
        InputStream is = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileOutputStream fout = null;
        ByteArrayInputStream stream = null;
        ByteArrayInputStream bis = null;
        FileInputStream fstream = null;
        FileInputStream chunkfstream = null;
        ByteArrayOutputStream baout = null;
        ByteArrayInputStream flat_is = null;
        FileOutputStream flattenOutput = null;
        File tempFlattenFile = null;
        try
        {

            // sess.getReport gives the runnable report and its default output format. That format
            // is then replaced by the request's format or by the chosen template's default.
            report = sess.getReport(reportAbsPath);
            String format = report.getDefaultOutputFormat();
            Logger.log("Default Report OutputFormat = " + format, 1);

            //---for online report only. validate output format & pre-process normal flow
            oracle.xdo.servlet.Report servletReport = null;
            try
            {
                // The servlet report is loaded separately because its ReportContext holds the
                // templates and output formats that format validation and template parameters rely
                // on.
                servletReport = ReportRepository.getReport(reportAbsPath);
            }
            catch (CreateException ce)
            {
                Logger.log("PublicReportService::generateReport for reportAbsolutePath [" +
                           reportAbsPath + "] Failure", ce);
                throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" +
                                                   reportAbsPath +
                                                   "] Failure: Due to " + ce);
            }

            // Format precedence: an explicit format attribute wins, then a named template's
            // default, then the report default read above. Example: no format given, template T1
            // named, T1's default is pdf, so pdf is used.
            if (bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals(""))
            {
                format=bipReportRequest.getAttributeFormat();
            }
            else
            {
                //If Empty Format, but Specify Layout Template Name, then use Layout Template's Default Format
                if (bipReportRequest.getAttributeTemplate()!=null &&
                    !bipReportRequest.getAttributeTemplate().equals(""))
                {
                    ReportContext ctx = servletReport.getReportContext();
                    LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
                    if (layout_template !=null)
                    {
                        format=layout_template.getDefaultFormat();
                        // Writing the format back matters because transformReportRequest reads
                        // getAttributeFormat to set the _xf attribute. Without this step, the
                        // server request would not carry the template's format.
                        bipReportRequest.setAttributeFormat(format);
                        Logger.log("Use Template's default outputFormat = "+format+", for template ["+bipReportRequest.getAttributeTemplate()+"]", 1);
                    }
                }
            }
            ReportContext ctx = servletReport.getReportContext();
            // The format is checked against the context and template. An unsupported format stops
            // the call here, before any output file is created.
            if (!util.isValidReportFormat(ctx, bipReportRequest.getAttributeTemplate(), format))
            {
                Logger.log("PublicReportService::generateReport failed: due to File type not supported: "+format, 5);
                throw new OperationFailedException("PublicReportService::generateReport failed: due to File type not supported: "+format);
            }
            // Turns the web-service request into the server request. This may also register
            // template parameters in the servlet report's context.
            oracle.xdo.server.ReportRequest reportRequest =
                transformReportRequest(sess,
                                       bipReportRequest, report,
                                       servletReport);

            // output goes to the requested path or to the shared schedule document folder
            File file =
                StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR,
                                       true);
            // fileId is the location relative to s_tempDir: WS_SCHEDULE_DOCUMENT_DIR, a separator,
            // and the generated file's name. It is returned as the report file id only when output
            // is chunked and no output path was given.
            String fileId =
                WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator +
                file.getName();
            String rfileName = null;
            if (bipReportRequest.getReportOutputPath() != null &&
                !bipReportRequest.getReportOutputPath().isEmpty()) {
                rfileName = bipReportRequest.getReportOutputPath();
            } else {
                rfileName = s_tempDir + File.separator + fileId;
            }

            // The output file is opened before the data branches so every branch writes to the
            // same target. rfileName is either the caller's output path or s_tempDir followed by
            // fileId.
            os = new FileOutputStream(rfileName);

            // Raw string data is encoded as UTF-8, and the memory guard checks its byte length,
            // not its character count. For example, eight ASCII characters plus two 3-byte
            // characters count as 8 + 6 = 14 bytes.
            if ((reportRawData!=null && !reportRawData.equals("") &&
                reportRawData.getBytes("UTF-8") != null)) {
                byte[] data = reportRawData.getBytes("UTF-8");
                try {
                    //Memory Guard
                    MemoryGuard.getMemoryGuard().canProcessOnline(data.length);
                    // canProcessOnline throws XDOMemoryGuardException when the size is over the
                    // online limit, so the stream is created and the report run only for data
                    // within that limit.
                    bis =
                            new ByteArrayInputStream(reportRawData.getBytes("UTF-8"));
                    report.run(reportRequest, bis, os);
                } catch (XDOMemoryGuardException
                         e) {
                    Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.\n[ERROR:" +
                               e.getMessage() + "]", 5);

                    // The output file is closed before the exception leaves this branch; the
                    // finally block calls close on it again.
                    IOUtil.closeOutputStream(os);
                    throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.");
                }
            } else if (reportData != null && reportData.length != 0)
            {
                //Memory Guard
                try{
                  // Byte data follows the same guard-then-run pattern, with the array length as
                  // the size.
                  MemoryGuard.getMemoryGuard().canProcessOnline(reportData.length);
                  stream = new ByteArrayInputStream(reportData);
                  report.run(reportRequest, stream, os);
                } catch (XDOMemoryGuardException e) {
                   Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.", 5);
                  IOUtil.closeOutputStream(os);
                  throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.");
                }
            } else if (reportDataFile != null && !reportDataFile.equals(""))
            {

                //open Input Stream for Data File
                if (isTemporaryDataSource)
                {
                    // A temporary file is first looked up directly under s_tempDir. found records
                    // whether that direct open worked, and later selects deletion rather than
                    // TemporaryStorage.close.
                    File f = new File(s_tempDir+File.separator+reportDataFile);
                    if (f.exists() && f.canRead())
                    {
                        try {
                            is =
                                    new FileInputStream(f);
                            found=true;

                        } catch (FileNotFoundException e) {
                            found=false;
                        }
                    }
                    // When the direct file is missing or unreadable, the name goes to
                    // TemporaryStorage. A null result from it is caught by the check below.
                    if (!found)
                        is = TemporaryStorage.getInputStream(reportDataFile);

                }
                else
                    is = new FileInputStream(reportDataFile);

                // A non-temporary path is opened directly, so a missing file throws
                // FileNotFoundException, which the IOException handler catches. Only the
                // TemporaryStorage route can leave is null.
                if (is==null){
                    Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+reportDataFile+"]", 5);
                    IOUtil.closeOutputStream(os);
                    throw new OperationFailedException("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+reportDataFile+"]");
                }
                // check file size for memory guard
                long filesz = ( (FileInputStream) is).getChannel().size();
                // The size comes from casting is to FileInputStream and reading its channel size.
                // This branch therefore expects TemporaryStorage to hand back a FileInputStream as
                // well. The guard then sees the file length in bytes.
                try {
                    //Memory Guard
                    MemoryGuard.getMemoryGuard().canProcessOnline(filesz);
                    report.run(reportRequest, is, os);
                } catch (XDOMemoryGuardException e) {
                    Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.\n[ERROR:" +
                               e.getMessage() + "]", 5);
                    IOUtil.closeInputStream(is);
                    IOUtil.closeOutputStream(os);
                    throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.");
                }
            } else {
                // With no supplied data, the report runs with only the request and the output
                // stream.
                report.run(reportRequest, os);
            }

            // Content type: a null format gives HTML; otherwise an exact DocumentFormat match is
            // tried, then a lower-case match, then essdata is mapped to XML. A format that matches
            // none of these leaves the content type unset.
            DocumentFormat df = null;
            if (format == null) {
                reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
            } else if ((df = DocumentFormat.get(format)) != null)
                reportResp.setReportContentType(df.getHTTPContentType());
            else if ((df = DocumentFormat.get(format.toLowerCase())) != null)
                reportResp.setReportContentType(df.getHTTPContentType());
            else if ("essdata".equalsIgnoreCase(format))
                reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());

            // The output is read back from rfileName, not from os, so the response reflects what
            // the report wrote to the file.
            if (os != null)
            {
                fstream = new FileInputStream(rfileName);
                // Flattening applies only when the format is XML (compared case-insensitively) and
                // the request asks for it, and it takes precedence over chunking.
                if (DocumentFormat.XML.getFormat().equalsIgnoreCase(format) &&
                    bipReportRequest.isFlattenXML())
                {
                    // flatten the XML output
                    XMLFlattener flatter = new XMLFlattener(fstream);
                    // With an output path, the flattened XML goes to a TemporaryStorage file and
                    // the response carries the caller's output path as the file id. Without one,
                    // the flattened bytes are returned inline.
                    if (bipReportRequest.getReportOutputPath() != null &&
                        !bipReportRequest.getReportOutputPath().equals("")) {
                        tempFlattenFile = TemporaryStorage.getFile();
                        flattenOutput = new FileOutputStream(tempFlattenFile);
                        flatter.outputFlatXML(flattenOutput);
                        reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
                    } else {
                        bos = new ByteArrayOutputStream();
                        flatter.outputFlatXML(bos);
                        reportResp.setReportBytes(bos.toByteArray());
                    }
                }
                else
                {
                    // Chunking applies when the chunk size is zero or more and the file is larger
                    // than it. Example: chunk size 1000 and a 2500-byte file take the chunk
                    // branch, while chunk size -1 always skips it.
                    long filesz =
                        fstream.getChannel().size();
                    if (bipReportRequest.getSizeOfDataChunkDownload() >=
                        0 &&
                        filesz > bipReportRequest.getSizeOfDataChunkDownload()) {
                        // The file id is set only when the output went to the temp location. With
                        // a caller output path, the response carries just the chunk bytes.
                        if (bipReportRequest.getReportOutputPath() == null ||
                            bipReportRequest.getReportOutputPath().isEmpty()) {
                            reportResp.setReportFileID(fileId);
                        }
                        baout = new ByteArrayOutputStream();
                        chunkfstream =
                                new FileInputStream(rfileName);
                        //set report data in chunck if report size is bigger than define chunck size
                        try {
                            // setReportBytes runs in finally, so the response keeps whatever was
                            // copied even if the copy throws. The exception still reaches the
                            // IOException handler.
                            IOUtil.readWriteForChunk(chunkfstream,
                                                     baout, bipReportRequest.getSizeOfDataChunkDownload());
                        } finally {
                            reportResp.setReportBytes(baout.toByteArray());
                        }
                    } else if (bipReportRequest.getReportOutputPath() != null &&
                               !bipReportRequest.getReportOutputPath().equals("")) {
                        // An output path was given and the output is not chunked: nothing is read
                        // into memory, and only the path is returned.
                        reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
                    } else {
                        // Default case: the whole output file is copied into memory and returned
                        // inline.
                        baout = new ByteArrayOutputStream();
                        IOUtil.readWrite(fstream,
                                         baout, false, false);
                        byte[] binarybytes = baout.toByteArray();
                        reportResp.setReportBytes(binarybytes);
                        binarybytes = null;
                    }
                }
            }
        }
        catch (ReportException re)
        {
            // Each failure type is logged with its stack and rethrown as OperationFailedException.
            // The original exception's text is embedded in the message, but the exception itself
            // is not chained.
            Logger.log("PublicReportService::generateReport for reportAbsolutePath [" +
                       reportAbsPath + "] failed: due to ", re);
            throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" +
                                               reportAbsPath + "] failed: due to " + re);
        }
        catch (ServerException se)
        {
            Logger.log("PublicReportService::generateReport for reportAbsolutePath [" +
                       reportAbsPath + "] failed: due to ", se);
            throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" +
                                               reportAbsPath + "] failed: due to " + se);
        }
        catch (IOException ioe)
        {
            Logger.log("PublicReportService::generateReport for reportAbsolutePath [" +
                       reportAbsPath + "] failed: due to ", ioe);
            throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" +
                                               reportAbsPath + "] failed: due to " + ioe);
        }
        finally
        {
            //Close all open stream
            IOUtil.closeOutputStream(os);
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(fout);
            IOUtil.closeOutputStream(bos);
            IOUtil.closeInputStream(stream);
            IOUtil.closeInputStream(bis);
            IOUtil.closeOutputStream(baout);
            IOUtil.closeInputStream(fstream);
            IOUtil.closeInputStream(chunkfstream);
            IOUtil.closeInputStream(flat_is);
            // The temporary flatten file is released only when its output stream was opened.
            if (flattenOutput != null)
            {
                IOUtil.closeOutputStream(flattenOutput);
                TemporaryStorage.close(tempFlattenFile);
            }

            // Connections opened for the report's data sources are released on every exit path,
            // whether the run succeeded or failed.
            ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
            //Clean up data file
            if (isTemporaryDataSource && reportDataFile!=null && !reportDataFile.equals(""))
            {

                // A file read directly from s_tempDir is deleted; otherwise the name goes back to
                // TemporaryStorage. This runs even when the request failed, so a temporary data
                // file serves exactly one call.
                if (found) {
                    StorageManager.deleteFile(s_tempDir + File.separator +
                                              reportDataFile);
                } else {
                    TemporaryStorage.close(reportDataFile);
                }
            }
        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm= endTm-startTm;
        Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = "+elapseTm, 1);
        return reportResp;
    }

    /**
     * Builds the server ReportRequest from the caller's request. It copies format, locale, UI
     * locale, time zone, calendar, cache flag, template and dynamic data source into attributes,
     * resolves template parameters into the servlet report's context, and then sets parameter
     * values. Callers must pass the servlet report for the same path, because its context is read
     * without a null check.
     */
    public oracle.xdo.server.ReportRequest transformReportRequest(ServerSession sess,
                                                                  ReportRequest bipReportRequest,
                                                                  Report report,
                                                                  oracle.xdo.servlet.Report servletReport) throws OperationFailedException
        {
            // The request is created from the unconverted path stored in the caller's request, not
            // from any converted path the caller may have computed.
            String reportAbsPath = bipReportRequest.getReportAbsolutePath();
            oracle.xdo.server.ReportRequest reportRequest =
                sess.createReportRequest(reportAbsPath);
            // A null from createReportRequest becomes OperationFailedException, so callers never
            // receive a null request.
            if (reportRequest == null)
            {
                Logger.log("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [" +
                           reportAbsPath + "]", 5);
                throw new OperationFailedException("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [" +
                                                   reportAbsPath + "]");
            }

            //Transform ReportRequest

            if (bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals("")){
                // Attribute keys used below: _xf format, _xl locale, _xuil UI locale, _xtz time
                // zone, _xcal calendar, _cache and _xt template. Each one is set only when the
                // caller's value is non-empty, except _cache, which is always set.
                reportRequest.setAttribute("_xf",
                                           bipReportRequest.getAttributeFormat());
            }

            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            if (bipReportRequest.getAttributeLocale()!=null && !bipReportRequest.getAttributeLocale().equals("")) {
                // Hyphens become underscores, so en-US is stored as en_US. The same value is bound
                // as the principal's report locale through NLSUtils.
                String locale = bipReportRequest.getAttributeLocale().replaceAll("-", "_");
                reportRequest.setAttribute("_xl",locale);
                //update the DefaultReportLocale for this user identity, needed for session
                NLSUtils.bindReportLocale(user, locale);
            }
            if (bipReportRequest.getAttributeUILocale()!=null && !bipReportRequest.getAttributeUILocale().equals(""))
            {
                // The UI locale gets the same hyphen rewrite, but the attribute holds whatever
                // NLSUtils.buildLocale builds from it rather than the string itself.
                String uiLocale = bipReportRequest.getAttributeUILocale().replaceAll("-", "_");
                reportRequest.setAttribute("_xuil", NLSUtils.buildLocale(uiLocale));
            }
            if (bipReportRequest.getAttributeTimezone()!=null && !bipReportRequest.getAttributeTimezone().equals("")){
                reportRequest.setAttribute("_xtz",
                                           bipReportRequest.getAttributeTimezone());
            }

            if (bipReportRequest.getAttributeCalendar()!=null && !bipReportRequest.getAttributeCalendar().equals(""))
            {
                // The calendar label is translated by WSUtil. A null or empty translation skips
                // both the _xcal attribute and the runtime property.
                String cal = util.translateCalendarLabel(bipReportRequest.getAttributeCalendar());

                if (cal!=null && !cal.equals(""))
                {
                    reportRequest.setAttribute("_xcal",cal);
                    //----------Runtime Property for xdo._XDOCALENDAR
                    Properties props =new Properties();
                    // The calendar is wrapped in single quotes so it reads as a string literal
                    // when used as an XSLT parameter; a value ABC becomes 'ABC'.
                    props.setProperty("xslt._XDOCALENDAR", "'"+cal+"'");
                    reportRequest.setAttribute("report_runtime_property",props);
                    Logger.log("PublicReportServiceImpl::generateReport Adding runtime properties = ["+ props +"]", 1);
                }
            }

            //----Set Report Request Cache flag----
            //Default is true (which is using cache)
            Logger.log("********** By Pass DocumentCache is "+bipReportRequest.isByPassCache());
            // The cache attribute is always written: the string false when the caller bypasses the
            // cache, and true otherwise.
            if (bipReportRequest.isByPassCache())
            {
                Logger.log("PublicReportService::set Report Request Cache flag to false");
                reportRequest.setAttribute("_cache", "false");
            }
            else
            {
                reportRequest.setAttribute("_cache", "true");
            }

            String templateId=null;
            // templateId keeps the requested template, so the step below falls back to the
            // context's default template only when none was requested.
            if (bipReportRequest.getAttributeTemplate()!=null && !bipReportRequest.getAttributeTemplate().equals(""))
            {
                reportRequest.setAttribute("_xt",bipReportRequest.getAttributeTemplate());
                templateId = bipReportRequest.getAttributeTemplate();
            }

    //---------------Dynamic DataSource from BIPDataSource---------------
            BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
            // A file data source takes priority, and the JDBC branch runs only when no file data
            // source is set. Each value is copied only when it is non-empty.
            if (dataSource!=null)
            {
                if (dataSource.getFileDataSource()!=null)
                {
                    reportRequest.setAttribute("dyn_type", "file");
                    if (dataSource.getFileDataSource().getDynamicDataSourcePath() !=null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
                        reportRequest.setAttribute("dyn_data_path", dataSource.getFileDataSource().getDynamicDataSourcePath());
                }
                else
                if (dataSource.getJDBCDataSource()!=null)
                {
                    // The driver type is compared case-insensitively. jdbc copies driver class,
                    // URL, user name, password and data source name; jndi copies only URL and data
                    // source name. Both copy the pre- and post-process functions and the proxy
                    // flag.
                    if ("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
                    {
                        reportRequest.setAttribute("dyn_type", "jdbc");
                        if (dataSource.getJDBCDataSource().getJDBCDriverClass() != null && !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
                            reportRequest.setAttribute("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass());
                        if (dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                        if (dataSource.getJDBCDataSource().getJDBCUserName() != null && !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
                            reportRequest.setAttribute("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName());
                        if (dataSource.getJDBCDataSource().getJDBCPassword() != null && !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
                            reportRequest.setAttribute("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
                        if (dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
                        // Pre-process and Post-process functions
                        if (dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
                            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
                        if (dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
                            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());

                        // use_proxy_auth is always set for jdbc and jndi, as the string true or
                        // false.
                        reportRequest.setAttribute("use_proxy_auth",dataSource.getJDBCDataSource().isUseProxyAuth()?"true":"false");
                    }
                    else
                    if ("jndi".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
                    {
                        reportRequest.setAttribute("dyn_type", "jndi");
                        if (dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                        if (dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
                        // Pre-process and Post-process functions
                        if (dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
                            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
                        if (dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
                            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());

                        reportRequest.setAttribute("use_proxy_auth",dataSource.getJDBCDataSource().isUseProxyAuth()?"true":"false");
                    }
                    else
                    {
                        // Any other driver type, null included, fails the whole transformation
                        // with OperationFailedException.
                        Logger.log("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [" +
                                   dataSource.getJDBCDataSource().getJDBCDriverType() +
                                   "] is not supported, should be either ["+
                                   "jdbc"+"] or ["+
                                   "jndi"+"]", 5);
                        throw new OperationFailedException("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [" +
                                           dataSource.getJDBCDataSource().getJDBCDriverType()+"] is not supported, should be either ["+"jdbc"+"] or ["+"jndi"+"]");
                    }

                }
            }
    //---------------Dynamic DataSource from BIPDataSource---------------

            ParamNameValue[] paramNmVals = bipReportRequest.getParameterNameValues();

            // First pass: it only detects whether any supplied parameter is flagged as a template
            // parameter, and stops at the first one. The second pass below depends on this flag.
            int len=0;
            boolean bTemplateParameter=false;
            if (paramNmVals!=null)
            {
                len = paramNmVals.length;
                String key = null;
                ParamNameValue paramNmVal = null;

                for (int i=0; i<len; i++)
                {
                    paramNmVal=paramNmVals[i];
                    key = paramNmVal.getName();
                    if (paramNmVal.isTemplateParam())
                    {
                        bTemplateParameter=true;
                        break;
                    }
                }
            }

            // Template parameter definitions found below are added to this context, next to the
            // report's own definitions.
            ReportContext ctx = servletReport.getReportContext();
            Hashtable template_params=null;
            if (bTemplateParameter && servletReport!=null)
            {
                ParamNameValue[] retParams = null;
                // With no requested template, the context's default template supplies the id; with
                // neither, no template parameters are read.
                if (templateId==null || templateId.equals("") && ctx!=null)
                {
                    if (ctx.getDefaultTemplate()!=null)
                    {
                        templateId = ctx.getDefaultTemplate().getName();
                    }
                }

                // Template parameters come from parsing the template content with RTFProcessor, in
                // the request's locale when one is given and with a null locale otherwise.
                if (templateId!=null && !templateId.equals(""))
                {
                    Locale loc = null;
                    if (bipReportRequest.getAttributeLocale()!=null && !bipReportRequest.getAttributeLocale().equals("")){
                         loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
                    }

                    InputStream is = report.getTemplateContent(templateId, loc);
                    RTFProcessor p = new RTFProcessor(is);

                    ParameterDefinition paramDefn = null;

                    try
                    {
                        // Three tables keyed by parameter name: default values, data types and
                        // lists of values. Each template parameter is turned into a definition and
                        // bound value in the context.
                        template_params = p.getUserParameters();
                        Hashtable paramType = p.getUserParameterType();
                        Hashtable paramLOV = p.getUserParameterLOV();

                        if (template_params!=null && !template_params.isEmpty())
                        {
                            Enumeration e = template_params.keys();
                            retParams = new ParamNameValue[template_params.size()];
                            int i=0;
                            while(e.hasMoreElements())
                            {
                                String paramName = e.nextElement().toString();
                                retParams[i] = new ParamNameValue();
                                retParams[i].setName(paramName);
                                retParams[i].setTemplateParam(true);// set param indicator

                                //default Value
                                String defaultVal = null;
                                defaultVal = null;
                                if (template_params.containsKey(paramName))
                                {
                                    defaultVal = ((String)template_params.get(paramName));
                                    // An empty default is stored as null on the ParamNameValue.
                                    retParams[i].setDefaultValue((defaultVal!=null && !defaultVal.equals("")?defaultVal:null));
                                }

                                String type = null;
                                if (paramType.containsKey(paramName))
                                {
                                    type = (String)paramType.get(paramName);
                                    retParams[i].setDataType(type);
                                }

                                String[] lov = null;
                                String defaultVals = "";
                                ReportParameterBoundValue bv = null;
                                //LOV
                                if (paramLOV.containsKey(paramName)) // some parameters might not have LOV, thus static input or defaultValue or else
                                {
                                    lov = (String[])paramLOV.get(paramName);

                                    // An LOV counts as empty when it is null, zero-length, or a
                                    // single null or empty entry. The parameter then becomes a
                                    // hidden definition bound to its default value, or to null
                                    // when it has no default.
                                    if (lov==null || lov.length==0 || (lov.length==1 && lov[0]==null) || (lov.length==1 && lov[0].equals("")))
                                    {
                                        if (defaultVal !=null && !defaultVal.equals(""))
                                        {
                                            paramDefn = new HiddenParameterDefinition();
                                            paramDefn.setName(paramName);
                                            if (type!=null) paramDefn.setDataType(type);
                                            paramDefn.setVisible(false);

                                            bv = new ReportParameterBoundValue(paramName, defaultVal);
                                        }
                                        else
                                        {
                                            paramDefn = new HiddenParameterDefinition();
                                            paramDefn.setName(paramName);
                                            if (type!=null) paramDefn.setDataType(type);
                                            paramDefn.setVisible(false);

                                            bv = new ReportParameterBoundValue(paramName, null);
                                        }
                                    }
                                    else //lov!=null
                                    {
                                        // A real LOV becomes an invisible select definition whose
                                        // values are the LOV entries. The bound value is the
                                        // comma-joined list, flagged by the third constructor
                                        // argument. Example: LOV [A, B, C] gives the vector A, B,
                                        // C and the bound string A,B,C.
                                        paramDefn = new SelectParameterDefinition();
                                        paramDefn.setName(paramName);
                                        paramDefn.setVisible(false);
                                        retParams[i].setValues(lov);

                                        Vector v = null;
                                        for(int j=0; lov!=null && j<lov.length; j++)
                                        {
                                            if (lov.length==1 && (lov[0]==null || lov[0].equals("")))
                                                break;
                                            else
                                            {
                                                if (j==0)
                                                    v = new Vector();
                                                else
                                                    defaultVals += ",";
                                                v.addElement(lov[j]);
                                                //comma delimited list of the values
                                                defaultVals += lov[j];
                                            }
                                        }
                                        if (v!=null)
                                        {
                                            ((SelectParameterDefinition)paramDefn).setValues(v);
                                            bv = new ReportParameterBoundValue(paramName, defaultVals,true);
                                        }
                                        else
                                        {
                                            //defaultVal will be populated
                                            if (defaultVal!=null && !defaultVal.equals(""))
                                            {
                                                v = new Vector();
                                                v.addElement(defaultVal);
                                                ((SelectParameterDefinition)paramDefn).setValues(v);
                                                bv = new ReportParameterBoundValue(paramName, defaultVal);
                                            }
                                        }
                                    }
                                }
                                else if (defaultVal !=null && !defaultVal.equals(""))
                                {
                                    // No LOV entry at all: the same hidden definition as the
                                    // empty-LOV case, bound to the default.
                                    paramDefn = new HiddenParameterDefinition();
                                    paramDefn.setName(paramName);
                                    if (type!=null) paramDefn.setDataType(type);
                                    paramDefn.setVisible(false);

                                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                                }
                                else
                                {
                                    paramDefn = new HiddenParameterDefinition();
                                    paramDefn.setName(paramName);
                                    if (type!=null) paramDefn.setDataType(type);
                                    paramDefn.setVisible(false);

                                    bv = new ReportParameterBoundValue(paramName, null);
                                }

                                if (bv!=null)
                                {
                                    // Each template parameter is registered in the context with
                                    // its bound value, so the servlet report sees it next to the
                                    // report's own parameters.
                                    ctx.addParameterDefinition(paramDefn);
                                    ctx.setBoundValue(paramName, bv);
                                }
                                i++;
                            }
                        }

                    }
                    catch (XDOException xdoe)
                    {
                        // Parse failures are logged and swallowed. The request is still returned,
                        // just without template parameter definitions, and the template stream is
                        // closed in finally.
                        Logger.log("RTFProcessor Processing Failure:",xdoe);
                        xdoe.printStackTrace();
                    }
                    catch (Exception ge)
                    {
                        Logger.log("RTFProcessor Processing Failure:",ge);
                        ge.printStackTrace();
                    }
                    finally
                    {
                        IOUtil.closeInputStream(is);
                    }
                }
            }

            //----------------------------------------------------------------------
            if (paramNmVals!=null)
            {
                // Second pass: copies the supplied parameters onto the server request. Without a
                // template parameter flag, every parameter is set as given. With one, a parameter
                // whose values are null takes the template's default when that default is
                // non-empty, and any other parameter keeps its supplied values.
                len = paramNmVals.length;
                String key = null;
                ParamNameValue paramNmVal = null;

                for (int i=0; i<len; i++)
                {
                    paramNmVal=paramNmVals[i];
                    key = paramNmVal.getName();
                    Logger.log("Set ReportRequest's parameters key[" + i + "], " + key, 1);
                    Logger.log("Set ReportRequest's parameters value[" + i + "], " + paramNmVal.getValues(), 1);
                    if (!bTemplateParameter)
                    {
                        reportRequest.setParameters(key, paramNmVal.getValues());
                    }
                    else
                    {
                        // Example: template default X=10 and a supplied X with null values set X
                        // to 10; a supplied X with values [20] sets 20. A null-valued parameter
                        // whose template default is empty is not set at all.
                        if (paramNmVal.getValues()==null && template_params!=null) // for template parameter
                        {
                            //use the template's value when none is passed in
                            if(template_params.get(key)!=null && !template_params.get(key).equals(""))
                                reportRequest.setParameter(key, (String)template_params.get(key));
                        }
                        else // when paramNameValues has values passed in
                            reportRequest.setParameters(key, paramNmVal.getValues());
                    }
                }
            }

            return reportRequest;
        }

    /**
     * Describes a report for a client: names, default format and template, per-template formats
     * and locales, display properties, and parameters. The parameter list is merged by array index
     * from three sources: server parameter definitions, servlet context definitions and resolved
     * servlet parameters.
     */
    public ReportDefinition generateReportDefinition(ServerSession sess,
                                                     String reportAbsPath) throws OperationFailedException,
                                                                                  InvalidParametersException
        {

            if (reportAbsPath == null || reportAbsPath.equals(""))
            {
                Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath", 5);
                throw new InvalidParametersException("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
            }

            // The path is converted unconditionally here, whatever the setting that generateReport
            // consults.
            reportAbsPath = util.convertReportAbsPath(reportAbsPath);

            Report report = null;

            try
            {
                report = sess.getReport(reportAbsPath);
            }
            catch (ReportException re)
            {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure",re);
                throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + re);
            }

            //set BIPReportDefinition from Report
            ReportDefinition reportDefn = new ReportDefinition();
            // Empty arrays are stored as null, so callers get null rather than a zero-length array
            // for parameter names and template ids.
            reportDefn.setParameterNames((report.getParameterNames()!=null && report.getParameterNames().length>0 ? report.getParameterNames():null));

            reportDefn.setDefaultOutputFormat(report.getDefaultOutputFormat());

            reportDefn.setDefaultTemplateId(report.getDefaultTemplateId());
            reportDefn.setTemplateIds((report.getTemplateIds()!=null && report.getTemplateIds().length>0 ? report.getTemplateIds():null));

            oracle.xdo.servlet.Report servletReport = null;

            try
            {
                servletReport = ReportRepository.getReport(reportAbsPath);
            }
            catch (CreateException ce)
            {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure",ce);
                throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + ce);
            }
            ReportContext ctx = servletReport.getReportContext();
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            String uiLocale = null;
            // Translation locale: the principal's USER_UI_LOCALE property, else
            // USER_REPORT_LOCALE. With neither, or an empty value, the untranslated description
            // and title are used.
            uiLocale = user.getProperty("USER_UI_LOCALE");
            if (uiLocale == null)
                uiLocale = user.getProperty("USER_REPORT_LOCALE");
            ReportTranslation translation =null;
            if (uiLocale != null && uiLocale.length() > 0)
                translation = ctx.getTranslation(NLSUtils.getUILocale(uiLocale));

            reportDefn.setReportName(util.getReportName(reportAbsPath));
            oracle.xdo.servlet.resources.catalog.Report r=null;
            try
            {
                r = servletReport.getCatalogObject();

                // When a translation exists, description and title come from its desc and title
                // keys instead of the catalog object and the context.
                if (translation != null)
                {
                    reportDefn.setReportDescription(translation.getTranslation("desc"));
                    reportDefn.setReportDefnTitle(translation.getTranslation("title"));
                }
                else
                {
                    reportDefn.setReportDescription(r.getDescription());
                    reportDefn.setReportDefnTitle(ctx.getTitle());
                }
                reportDefn.setReportType(ctx.getType());
                util.getAllTemplateList(r);

            }
            catch (IOException ioe)
            {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure",ioe);
                throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + ioe);
            }
            catch (Exception e)
            {
                // Any exception while reading the catalog object, not only IOException, becomes
                // OperationFailedException.
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure",e);
                throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + e);
            }

            LayoutTemplate layout = null;
            TemplateFormatsLabelValues[] listOfTempLabelVals = null;
            // One entry per template id, in the report's order. Each entry lists format
            // label/value pairs, the template's URL and type, and its available locales.
            if (report.getTemplateIds()!=null && report.getTemplateIds().length>0) {
                listOfTempLabelVals =
                        new TemplateFormatsLabelValues[report.getTemplateIds().length];

                for (int i = 0; i < report.getTemplateIds().length; i++) {
                    layout = ctx.getTemplate(report.getTemplateIds()[i]);
                    // getTemplate is expected to find every id the report lists. When the template
                    // defines no formats, the context's output formats are used.
                    String[][] formats = layout.getFormats();

                    // Fall back to the report context's output formats
                    // when the template defines none.
                    if (formats == null)
                        formats = ctx.getOutputFormats();

                    // When neither the template nor the context has formats, this slot stays null
                    // in the returned array.
                    TemplateFormatsLabelValues tempLabelVals = null;

                    if(formats != null) {
                        tempLabelVals = new TemplateFormatsLabelValues();
                        TemplateFormatLabelValue[] vals =
                            new TemplateFormatLabelValue[formats.length];
                        for (int j = 0; j < formats.length; j++) {
                            // Each format row is read with index 0 as the label and index 1 as the
                            // value.
                            vals[j] =
                                    new TemplateFormatLabelValue(formats[j][0], formats[j][1]);
                        }
                        tempLabelVals.setListOfTemplateFormatLabelValue(vals);
                        tempLabelVals.setTemplateID(report.getTemplateIds()[i]);
                        tempLabelVals.setTemplateURL(layout.getURL());
                        tempLabelVals.setTemplateType(layout.getType());

                        //use template's default locale for default
                        String defaultLocale = (layout.getLocale()!=null && !layout.getLocale().equals("") ? layout.getLocale() : null);
                            
                        String[] locales = util.extractTemplateLocales(r, layout.getURL(), defaultLocale);
                            
                        Logger.log("Template's locale = " +layout.getLocale(), 1);
                        if (locales!=null)
                            tempLabelVals.setTemplateAvailableLocales(locales);
                    }
                    listOfTempLabelVals[i] = tempLabelVals;
                }
                 reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
            }

            // Display flags are true only for the exact string true, so a missing property or TRUE
            // gives false.
            boolean isOnline = "true".equals(ctx.getProperty("online"));
            boolean isAutoRun = "true".equals(ctx.getProperty("autoRun"));
            boolean isShowControls = "true".equals(ctx.getProperty("showControls"));
            boolean isOpenLinkInNewWindow = "true".equals(ctx.getProperty("openLinkInNewWindow"));
            boolean isDiagnostics = "true".equals(ctx.getProperty("diagnostics"));
            boolean isCacheDocument = "true".equals(ctx.getProperty("cacheDocument"));
            boolean isShowReportLinks = "true".equals(ctx.getProperty("showReportLinks"));
            String priority = ctx.getProperty("priority");
            // parameterColumns defaults to 2; a non-numeric property throws NumberFormatException
            // out of this method.
            int parameterColumns = 2;
            if (ctx.getProperty("parameterColumns") != null && !ctx.getProperty("parameterColumns").equals(""))
                parameterColumns = Integer.parseInt(ctx.getProperty("parameterColumns"));

            reportDefn.setOnLine(isOnline);
            reportDefn.setAutoRun(isAutoRun);
            reportDefn.setShowControls(isShowControls);
            reportDefn.setOpenLinkInNewWindow(isOpenLinkInNewWindow);
            reportDefn.setDiagnostics(isDiagnostics);
            reportDefn.setCacheDocument(isCacheDocument);
            reportDefn.setShowReportLinks(isShowReportLinks);
            reportDefn.setParameterColumns(parameterColumns);
            reportDefn.setPriority(priority);


            ParamNameValue[] params = null;
            try {
                // Server definitions supply name, multi-value flag and available values.
                // getAvailableValues is called with null, so no request values take part in the
                // lookup.
                oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();

                if (pd!=null)
                {
                    // A zero-length array leaves params null. The loop then does not run, so
                    // params is never indexed while null.
                    if (pd.length>0)
                        params = new ParamNameValue[pd.length];

                    int i=0;
                    while (i<pd.length)
                    {
                         params[i] = new ParamNameValue();
                         params[i].setName(pd[i].getName());
                         params[i].setMultiValuesAllowed(pd[i].isMultiValued());

                         try
                         {
                             params[i].setValues(pd[i].getAvailableValues(null));
                             // i moves on only after a successful lookup, and a ServerException
                             // ends the method, so no index is visited twice.
                             i++;
                         }catch(ServerException se)
                         {
                             Logger.log(se);
                             throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);
                         }
                    }
                }
            }
            finally{
                // Value lookups may open data source connections; they are released even when a
                // lookup fails.
                ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
            }

            // Map data from ctx to ParamNameValue
            ParameterDefinition[] parameters = ctx.getParameterDefinitions();
            // Second source: the servlet context's definitions, matched to params only by index
            // and limited to the shorter array. The UI type follows the definition class: Text,
            // Menu, Date, Search or Hidden. Any other class leaves it unset.
            if (parameters !=null && params!=null && params.length!=0)
            {
               for (int i=0; i<parameters.length && i<params.length; i++)
               {
                   if (parameters[i] instanceof TextInputParameterDefinition)
                   {
                       params[i].setUIType("Text");
                       params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                       params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize()+"");
                   }
                   else if (parameters[i] instanceof SelectParameterDefinition)
                   {
                       params[i].setUIType("Menu");
                       params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                       params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());
                       params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
                   }
                   else if (parameters[i] instanceof DateParameterDefinition)
                   {
                       params[i].setUIType("Date");
                       // Both calls set the date format string, so the date style from the second
                       // call is the value that remains.
                       params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize()+"");
                       params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle());
                       params[i].setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                       params[i].setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
                   }
                   else if (parameters[i] instanceof SearchLovParameterDefinition)
                   {
                       params[i].setUIType("Search");
                   }
                   else if (parameters[i] instanceof HiddenParameterDefinition)
                   {
                       params[i].setUIType("Hidden");
                   }

               }
            }

            // A fresh request with no parameters is created only to ask the servlet report for its
            // resolved parameters. The cast below expects the session to return the servlet
            // implementation.
            oracle.xdo.server.ReportRequest reportRequest = sess.createReportRequest(reportAbsPath);
            if (reportRequest == null)
            {
                Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                           reportAbsPath + "]", 5);
                throw new OperationFailedException("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                                                   reportAbsPath + "]");
            }

            oracle.xdo.servlet.ReportRequest servletRequest =
                (oracle.xdo.servlet.ReportRequest)reportRequest;

            Parameter[] pms = null;
            try {
                // Third source: resolved parameters supply data type, default value, prompt,
                // select-all flag and LOV labels, again matched by index.
                pms = servletReport.getParameters(servletRequest);
            }
            catch (oracle.xdo.servlet.ReportException re)
            {
                Logger.log("PublicReportService::generateReportParametersDefinition Failure",re);
                throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
            }
            finally {
                ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
            }

            if (pms!=null && params!=null && params.length!=0)
            {
                for (int i=0; i<pms.length && i<params.length; i++)
                {
                    params[i].setDataType(pms[i].getDataType());
                    params[i].setDefaultValue(pms[i].getDefaultValue());
                    // Select parameters add the all-option flag and LOV labels, input and date
                    // parameters add only a prompt, and search parameters add a prompt and labels.
                    if(pms[i].isSelect()) {
                        SelectParameter sp = (SelectParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        boolean hasAll = sp.hasAll();
                        params[i].setLabel(pPrompt);
                        params[i].setSelectAll(hasAll);

                        params[i].setLovLabels(sp.getLabels());
                    }

                    else if (pms[i].isInput())
                    {
                        TextInputParameter tip = (TextInputParameter)pms[i];
                        String pPrompt = tip.getPrompt();
                        params[i].setLabel(pPrompt);
                    }
                    else if (pms[i] instanceof DateParameter)
                    {
                        DateParameter dp = (DateParameter)pms[i];
                        String pPrompt = dp.getPrompt();
                        params[i].setLabel(pPrompt);
                    }
                    else if (pms[i] instanceof SearchLovParameter)
                    {
                        SearchLovParameter sp = (SearchLovParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        params[i].setLabel(pPrompt);

                        params[i].setLovLabels(sp.getLabels());
                    }
                }
            }

            // Parameters are attached only when at least one exists; otherwise the field stays
            // unset.
            if (params!=null && params.length !=0)
                reportDefn.setReportParameterNameValues(params);

        return reportDefn;
    }

    /**
     * Returns sample XML for a report's data model. The data model URL is read from the servlet
     * report's context and converted like a report path before the catalog service loads it.
     */
    public byte[] generateReportSampleData(ServerSession sess,
                                           String reportAbsPath) throws OperationFailedException,
                                                                      InvalidParametersException
    {

        if (reportAbsPath == null || reportAbsPath.equals(""))
        {
            Logger.log("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath", 1);
            throw new InvalidParametersException("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath");
        }

        // The report path and, below, the data model URL both go through convertReportAbsPath
        // before any lookup.
        reportAbsPath = util.convertReportAbsPath(reportAbsPath);
        oracle.xdo.servlet.Report servletReport = null;

        try
        {
            servletReport = ReportRepository.getReport(reportAbsPath);
        }
        catch (CreateException ce)
        {
            Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath [" + reportAbsPath + "] Failure",ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + ce);
        }

        long startTime = System.currentTimeMillis();

        Logger.log("PublicReportServiceImpl: get sample data for report called...", 1);

        APIRequest request = new APIRequest();
        request.setReportAbsPath (reportAbsPath);
        request.setAttribute("_xf", "xml");

        ByteArrayOutputStream baos = null;

        ReportContext ctx = servletReport.getReportContext();
        String dataModelURL = null;
        dataModelURL = ctx.getDataModelURL();
        Logger.log("PublicReportServiceImpl::generateReportSampleData dataModelURL = " +dataModelURL, 1);
        // A report with no data model URL cannot produce sample data and is rejected.
        if (dataModelURL == null)
        {
            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }

        dataModelURL = util.convertReportAbsPath(dataModelURL);

        oracle.xdo.servlet.resources.catalog.CatalogService service = GlobalContext.getCatalogService();
        DataModel model = null;
        try {
            // A load failure is only logged at level 4; processSampleData then receives a null
            // model.
            model = (DataModel)service.get(dataModelURL, Load.Entire);
        } catch (IOException e) {
            Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath [" + reportAbsPath + "] Failure: due to " + e, 4);
        }

        baos = util.processSampleData(model);
        // Closing a ByteArrayOutputStream has no effect on its content, so toByteArray below still
        // returns the bytes. A null result from processSampleData gives a null return.
        IOUtil.closeOutputStream(baos);

                long endTime = System.currentTimeMillis();
                Logger.log("SampleData generation time is: "+XMLUtil.getFormattedTime(startTime, endTime), 1);
        return (baos!=null ? baos.toByteArray() : null);
    }

    /**
     * Writes an XML schema for the report's data. The data model is loaded through the catalog
     * service, as in generateReportSampleData, and DataProcessor writes the schema into memory.
     */
    public byte[] generateXDOSchema(ServerSession sess,
                                    String reportAbsPath, String locale) throws OperationFailedException,
                                                                                 InvalidParametersException
    {

        if (reportAbsPath == null || reportAbsPath.equals(""))
        {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath", 5);
            throw new InvalidParametersException("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath");
        }

        reportAbsPath = util.convertReportAbsPath(reportAbsPath);

        oracle.xdo.servlet.Report servletReport = null;

        try
        {
            servletReport = ReportRepository.getReport(reportAbsPath);
        }
        catch (CreateException ce)
        {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ce);
            }

        ReportContext ctx = servletReport.getReportContext();
        String dataModelURL = null;
        dataModelURL = ctx.getDataModelURL();
        Logger.log("PublicReportServiceImpl::generateXDOSchem dataModelURL = " +dataModelURL, 1);
        if (dataModelURL == null)
        {
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }
        dataModelURL = util.convertReportAbsPath(dataModelURL);
        oracle.xdo.servlet.resources.catalog.CatalogService service = GlobalContext.getCatalogService();
        DataModel model = null;
        try {
            model = (DataModel)service.get(dataModelURL, Load.Entire);
        } catch (IOException e) {
            // A load failure is only logged at level 4, and the method continues to the schema
            // step.
            Logger.log(e, 4);
        }

        DataProcessor dp = new DataProcessor();
        InputStream dataModelIS = model.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            dp.setDataModel(dataModelIS);
            dp.setOutput(baos);
            dp.writeXMLSchema(3);
        } catch (XDOException xdoe) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",xdoe);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + xdoe);
        }catch (Exception ge)
        {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",ge);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ge);
        }
        finally {
            // Both streams are closed in finally, and a close failure becomes
            // OperationFailedException. The bytes are read after close, which a
            // ByteArrayOutputStream allows.
            try{
            if (dataModelIS != null)
                dataModelIS.close();
            if (baos != null)
                baos.close();
            }catch(IOException fioe){
                    Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",fioe);
                    throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + fioe);
            }
        }

        return baos!=null ? baos.toByteArray() : null;

    }

    /**
     * Returns the raw bytes of one template, in the given locale when it is non-empty. The path is
     * used as passed, without conversion, and a null stream from the report gives a null result
     * instead of an error.
     */
    public byte[] generateTemplateData(ServerSession sess,
                                       String reportAbsolutePath,
                                       String templateID,
                                       String locale) throws AccessDeniedException,
                                                             OperationFailedException,
                                                             InvalidParametersException
    {
        Report report = null;

        try
        {
            report = sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::generateTemplateData Failure",re);
            throw new OperationFailedException("PublicReportService::generateTemplateData Failure: Due to " + re);
        }


        Locale loc = null;
        if (locale!=null && !locale.isEmpty())
            loc = ResourceServiceUtil.toLocale(locale);

        InputStream is = report.getTemplateContent(templateID, loc);
        byte[] retBytes = null;

        if (is!=null)
        {
            try {
                // inputStreamToBytes closes the stream itself, so the finally block closes the
                // same stream a second time.
                retBytes = inputStreamToBytes(is);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw new OperationFailedException(ioe);
            }finally{
                IOUtil.closeInputStream(is);
            }
        }

        return retBytes;
    }

    /**
     * Lists a report's parameters for a concrete request. It works like generateReportDefinition,
     * except that available values and resolved parameters are computed against the caller's
     * transformed request, so supplied parameter values reach getAvailableValues and
     * getParameters.
     */
    public ParamNameValues generateReportParametersDefinition(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException,
                                                          InvalidParametersException
        {

            Logger.log("PublicReportService::generateReportParametersDefinition BEGIN", 1);

            String reportAbsPath = bipReportRequest.getReportAbsolutePath();
            if (reportAbsPath==null || reportAbsPath.equals(""))
            {
                Logger.log("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
                throw new InvalidParametersException("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path");
            }

            // The converted path is used for the lookups here, while transformReportRequest reads
            // the unconverted path from the request.
            reportAbsPath = util.convertReportAbsPath(reportAbsPath);

            Logger.log("ReportAbsPath = " + reportAbsPath, 1);
            Report report = null;
            try
            {
                report = sess.getReport(reportAbsPath);
            }
            catch (ReportException re)
            {
                Logger.log(re);
                throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
            }

            oracle.xdo.servlet.Report servletReport = null;

            try
            {
                servletReport = ReportRepository.getReport(reportAbsPath);
            }
            catch (CreateException ce)
            {
                Logger.log("PublicReportService::generateReportParametersDefinition Failure",ce);
                throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + ce);
            }

            // The transformation runs before any definitions are read because it can register
            // template parameters in the context and it sets the values passed to the lookups.
            oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report, servletReport);
            oracle.xdo.servlet.ReportRequest servletRequest =
                (oracle.xdo.servlet.ReportRequest)reportRequest;
            oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();

            ParamNameValue[] params = null;
            try {
                if (pd!=null)
                {
                    if (pd.length>0)
                        params = new ParamNameValue[pd.length];

                    int i=0;
                    while (i<pd.length)
                    {
                         params[i] = new ParamNameValue();
                         params[i].setName(pd[i].getName());
                         params[i].setMultiValuesAllowed(pd[i].isMultiValued());

                         try
                         {
                             // Passing reportRequest lets each lookup see the supplied parameters;
                             // i moves on only after a success.
                             params[i].setValues(pd[i].getAvailableValues(reportRequest));
                             i++;
                         }catch(ServerException se)
                         {
                             Logger.log(se);
                             throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);
                         }
                    }
                }
            }
            finally{
                // Connections from the lookups are released here, before the context is read, and
                // again after getParameters.
                ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
            }

            // Map data from ctx to ParamNameValue
            ReportContext ctx = servletReport.getReportContext();
            ParameterDefinition[] parameters = ctx.getParameterDefinitions();
            // Same index-based merge as in generateReportDefinition: the UI type follows the
            // definition class.
            if (parameters !=null && params!=null && params.length!=0)
            {
               for (int i=0; i<parameters.length && i<params.length; i++)
               {
                   if (parameters[i] instanceof TextInputParameterDefinition)
                   {
                       params[i].setUIType("Text");
                       params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                       params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize()+"");
                   }
                   else if (parameters[i] instanceof SelectParameterDefinition)
                   {
                       params[i].setUIType("Menu");
                       params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                       params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());
                       params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
                   }
                   else if (parameters[i] instanceof DateParameterDefinition)
                   {
                       params[i].setUIType("Date");
                       params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize()+"");
                       params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle());
                       params[i].setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                       params[i].setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
                   }
                   else if (parameters[i] instanceof SearchLovParameterDefinition)
                   {
                       params[i].setUIType("Search");
                   }
                   else if (parameters[i] instanceof HiddenParameterDefinition)
                   {
                       params[i].setUIType("Hidden");
                   }
               }
            }

            Parameter[] pms = null;
            try {
                // The servlet view of reportRequest, cast above, gives getParameters the same
                // supplied values.
                pms = servletReport.getParameters(servletRequest);
            }
            catch (oracle.xdo.servlet.ReportException re)
            {
                Logger.log("PublicReportService::generateReportParametersDefinition Failure",re);
                throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
            }
            finally {
                ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
            }

            if (pms!=null && params!=null && params.length!=0)
            {
                for (int i=0; i<pms.length && i<params.length; i++)
                {
                    params[i].setDataType(pms[i].getDataType());
                    params[i].setDefaultValue(pms[i].getDefaultValue());
                    if(pms[i].isSelect()) {
                        SelectParameter sp = (SelectParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        boolean hasAll = sp.hasAll();
                        params[i].setLabel(pPrompt);
                        params[i].setSelectAll(hasAll);

                        params[i].setLovLabels(sp.getLabels());
                    }

                    else if (pms[i].isInput())
                    {
                        TextInputParameter tip = (TextInputParameter)pms[i];
                        String pPrompt = tip.getPrompt();
                        params[i].setLabel(pPrompt);
                    }
                    else if (pms[i] instanceof DateParameter)
                    {
                        DateParameter dp = (DateParameter)pms[i];
                        String pPrompt = dp.getPrompt();
                        params[i].setLabel(pPrompt);
                    }

                    else if (pms[i] instanceof SearchLovParameter)
                    {
                        SearchLovParameter sp = (SearchLovParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        params[i].setLabel(pPrompt);

                        params[i].setLovLabels(sp.getLabels());
                    }
                }
            }
            ParamNameValues paramRets = null;
            // No parameters gives null rather than an empty wrapper.
            if (params!=null && params.length>0)
            {
                paramRets = new ParamNameValues();
                paramRets.setListOfParamNameValues(params);
            }
            return paramRets;
        }

    /**
     * Parses one template's parameters and returns them in the order the template declares them,
     * each with its default, data type and LOV. When templateId is null or empty, the report's
     * default template is used; if the report has none either, null is returned.
     */
    public ParamNameValue[] generateTemplateParametersDefinition(ServerSession sess,
                                                                 String reportAbsPath,
                                                                 String templateId) throws OperationFailedException,
                                                                                           InvalidParametersException
    {
            Logger.log("PublicReportService::generateTemplateParametersDefinition BEGIN", 1);

            if (reportAbsPath==null || reportAbsPath.equals(""))
            {
                Logger.log("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
                throw new InvalidParametersException("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path");
            }

            reportAbsPath = util.convertReportAbsPath(reportAbsPath);

            Report report = null;
            try
            {
                report = sess.getReport(reportAbsPath);
            }
            catch (ReportException re)
            {
                Logger.log(re);
                throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + re);
            }

            ParamNameValue[] retParams=null;

            if (templateId==null || templateId.equals(""))
            {
                templateId = report.getDefaultTemplateId();
            }

            if (templateId!=null && !templateId.equals(""))
            {
                // The template content is read with a null locale.
                InputStream is = report.getTemplateContent(templateId, null);
                RTFProcessor p = new RTFProcessor(is);

                try
                {
                    Vector template_params_in_order = p.getUserParametersInOriginalOrder();
                    Hashtable template_params = p.getUserParameters();
                    Hashtable paramType = p.getUserParameterType();
                    Hashtable paramLOV = p.getUserParameterLOV();

                    if (template_params_in_order!=null && !template_params_in_order.isEmpty())
                    {
                        // The array is sized from the hash table while the loop walks the ordered
                        // list, so both are expected to hold the same names.
                        retParams = new ParamNameValue[template_params.size()];

                        String paramName = null;
                        String defaultVal = null;

                        for(int i=0; i < template_params_in_order.size(); i++)
                        {
                            paramName = (String) template_params_in_order.get(i);

                            retParams[i] = new ParamNameValue();
                            retParams[i].setName(paramName);
                            retParams[i].setTemplateParam(true);// set param indicator

                            //default Value
                            defaultVal = null;
                            if (template_params.containsKey(paramName))
                            {
                                defaultVal = ((String)template_params.get(paramName));
                                // An empty default is stored as null.
                                retParams[i].setDefaultValue((defaultVal!=null && !defaultVal.equals("")?defaultVal:null));
                            }

                            if (paramType.containsKey(paramName))
                            {
                                String type = (String)paramType.get(paramName);
                                retParams[i].setDataType(type);
                            }

                            //LOV
                            if (paramLOV.containsKey(paramName)) // some parameters might not have LOV, thus static input or defaultValue or else
                            {
                                String[] lov = (String[])paramLOV.get(paramName);
                                // Parameters without an LOV entry keep null values.
                                retParams[i].setValues(lov);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any parse failure, a wrong cast included, becomes OperationFailedException;
                    // the stream is closed either way.
                    Logger.log("PublicReportServiceImpl::generateTemplateParametersDefinition failure: due to "+e,e);
                    throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + e);
                }finally{
                    IOUtil.closeInputStream(is);
                }
            }
            return retParams;
        }

    /**
     * Lists the direct children of one folder as ItemData entries with names, paths, dates, owner,
     * description and a type label.
     */
    public CatalogContents generateListOfItems(ServerSession sess,
                                               String folderAbsPath) throws OperationFailedException,
                                                                            InvalidParametersException
    {
        // Existence is checked only for a non-empty path other than $HOME (compared
        // case-insensitively). Those two cases go straight to listFolderChildren, which decides
        // what they mean.
        if (folderAbsPath!=null && !folderAbsPath.equals("") && !folderAbsPath.equalsIgnoreCase("$HOME"))
        {
            if (!sess.exists(folderAbsPath))
            {
                Logger.log("PublicReportService::generateListOfItems Failure: Due to Folder Path ["+folderAbsPath+"] doesn't exist!", 5);

                throw new InvalidParametersException("PublicReportService::generateListOfItems Failure: Due to Folder Path ["+folderAbsPath+"] doesn't exist!");
            }
        }
        Item[] children = sess.listFolderChildren(folderAbsPath);
        ItemData[] itemDts =null;

        // An empty folder leaves itemDts null, the loop does not run, and null is returned rather
        // than an empty CatalogContents.
        if (children.length > 0)
           itemDts = new ItemData[children.length];

       for (int i=0; i<children.length; i++)
       {
            itemDts[i] = new ItemData();
            itemDts[i].setDisplayName(children[i].getDisplayName());

            itemDts[i].setAbsolutePath(children[i].getAbsolutePath());
            // Creation and modification times are epoch milliseconds wrapped in Date.
            itemDts[i].setCreationDate(new Date(children[i].getCreationDate()));
            itemDts[i].setLastModified(new Date(children[i].lastModified()));
            itemDts[i].setParentAbsolutePath(children[i].getParentPath());
            itemDts[i].setFileName(children[i].getFileName());
            itemDts[i].setLastModifier(children[i].getLastModifier());
            itemDts[i].setOwner(children[i].getOwner());
            itemDts[i].setDescription(children[i].getDescription());

            // Item type codes map to fixed labels; any code not listed becomes Unknown.
            switch(children[i].getType())
            {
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
                    itemDts[i].setType("Unknown");
            }
        }
        CatalogContents cats = null;
        if (itemDts != null && itemDts.length > 0)
        {
            cats = new CatalogContents();
            cats.setCatalogContents(itemDts);
        }

        return cats;
    }

    /**
     * Collects the configured server names for each channel from the delivery service, plus
     * WSUtil's default server names. Nothing is filtered or checked.
     */
    public DeliveryServiceDefinition generateDeliveryServiceDefinition()
    {
         DeliveryService sDeliveryService=util.getDeliveryService();
         DeliveryServiceDefinition deliveryDefns = new DeliveryServiceDefinition();

         deliveryDefns.setDefaultServerNames(util.getDefaultServerNames());
         deliveryDefns.setEMailServerNames(sDeliveryService.getEmailServerNames());
         deliveryDefns.setFaxServerNames(sDeliveryService.getFaxServerNames());
         deliveryDefns.setFTPServerNames(sDeliveryService.getFTPServerNames());
         deliveryDefns.setHTTPServerNames(sDeliveryService.getHTTPServerNames());
         deliveryDefns.setPrinterNames(sDeliveryService.getPrinterNames());
         deliveryDefns.setSFTPServerNames(sDeliveryService.getSFTPServerNames());
         deliveryDefns.setWebDAVServerNames(sDeliveryService.getWebDAVServerNames());
         return deliveryDefns;
    }

    /**
     * Sends one document to every channel option in a fixed order: email, fax, FTP, local,
     * printer, WebDAV. The same input stream is reused throughout, so it is marked once and reset
     * after each option. Each option's result or error is appended as one line to the returned
     * status text.
     */
    public String deliveryDocument(DeliveryRequest deliveryRequest) throws OperationFailedException,
                                                           InvalidParametersException
        {
            if (deliveryRequest == null)
            {
                Logger.log("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY", 5);
                throw new InvalidParametersException("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY");
            }

            // Inline document bytes take priority over a data source file.
            byte[] docData = deliveryRequest.getDocumentData();

            String reportDataFile=null;
            boolean isTemporaryDataSource=false;
            boolean found=false;

            String s_tempDir = StorageManager.getSharedTempDirectory();

            BIPDataSource dataSource = deliveryRequest.getDynamicDataSource();
                  if (dataSource!=null && dataSource.getFileDataSource()!=null)
                  {
                      if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
                      {
                          reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
                      }
                      isTemporaryDataSource=dataSource.getFileDataSource().isTemporaryDataSource();
                  }
            // Same containment check as in generateReport: a temporary name is resolved under
            // s_tempDir, while any other path is used as given.
            if (reportDataFile != null && !oracle.xdo.webservice.v2.PublicReportServiceImpl.isInsideDirectory(s_tempDir, isTemporaryDataSource
                    ? new File(s_tempDir+File.separator+reportDataFile) : new File(reportDataFile)))
            {
                Logger.log("PublicReportService::deliveryDocument Failure: invalid DynamicDataSourcePath ["+reportDataFile+"]", 5);
                throw new InvalidParametersException("PublicReportService::deliveryDocument Failure: invalid DynamicDataSourcePath ["+reportDataFile+"]");
            }

            InputStream is = null;
            try
            {
                if (docData != null && docData.length != 0)
                {
                    is = new ByteArrayInputStream(docData);
                }
                else if (reportDataFile != null && !reportDataFile.equals(""))
                {
                    //open Input Stream for Data File
                    if (isTemporaryDataSource)
                    {
                        // Temporary-file lookup as in generateReport: the direct file first, else
                        // TemporaryStorage. found records which one was used, so cleanup can pick
                        // the right action.
                        File f = new File(s_tempDir+File.separator+reportDataFile);
                        if (f.exists() && f.canRead())
                        {
                            try {
                                is =
                                        new FileInputStream(f);
                                found=true;

                            } catch (FileNotFoundException e) {
                                found=false;
                            }
                        }
                        if (!found)
                            is = TemporaryStorage.getInputStream(reportDataFile);
                    }
                    else
                    {
                        // A missing non-temporary file fails the whole call, whereas the temporary
                        // route can end with a null stream.
                        try {
                            is =
                                    new FileInputStream(reportDataFile);
                        } catch (FileNotFoundException fne) {
                            Logger.log(fne, 5);
                            throw new OperationFailedException(fne);
                        }
                    }
                }

                // Having no content is not an error: a fixed status string with StatusCode=-1 is
                // returned, and cleanup still runs in finally.
                if (is==null)
                {
                    return "Delivery Service Status: Not Delivered - Empty Content. StatusCode=-1";
                }
                // A stream that cannot mark is wrapped in BufferedInputStream so that reset works.
                // Marking with Integer.MAX_VALUE lets every delivery read the whole document
                // before a reset; the buffered stream keeps everything it has read in memory until
                // it is closed.
                if (!is.markSupported())
                {
                    is = new BufferedInputStream(is);
                }
                is.mark(Integer.MAX_VALUE);

                DeliveryService sDeliveryService=util.getDeliveryService();
                StringBuffer retStatus =new StringBuffer();
                DeliveryStatus status=null;

                EMailDeliveryOption [] emailOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getEmailOptions():null);
                if (emailOptions!=null && emailOptions.length>0)
                {
                    // reportDataFile also serves as the mail attachment name; with inline data it
                    // is set to reportData.
                    if (reportDataFile==null)
                     reportDataFile = "reportData";

                    EMailDeliveryOption emailOption=null;
                    for (int i=0;i<emailOptions.length; i++)
                    {
                        emailOption=emailOptions[i];
                        if (emailOption!=null)
                        {
                            try
                            {
                                // Delivery-status and read-receipt properties are added only when
                                // the option asks for them.
                                Properties pProps = new Properties();
                                if (emailOption.isEmailDeliveryStatusNotification())
                                    pProps.put("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean", "true");

                                if (emailOption.isEmailReturnReceipt())
                                    pProps.put("SMTP_DISPOSITION_NOTIFICATION:Boolean", "true");

                                //Add Temp Dir for Buffering and Swapping the content

                                String tmpdir = TemporaryStorage.getHtmlTempDirectory();

                                // Mail content is buffered under the HTML temp directory.
                                pProps.setProperty("TEMP_DIR:String", tmpdir);
                                pProps.setProperty("BUFFERING_MODE:Boolean", "true");

                                //Directory Mappings and Current Dir
                                Hashtable h = new Hashtable();

                                if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\")) {
                                }
                                // A slash is appended to tmpdir, for example /work/tmp becomes
                                // /work/tmp/. The mapping points the fixed /xmlpserver/xdo/tmp/
                                // prefix at that directory, and the same value becomes the current
                                // directory.
                                tmpdir = tmpdir + "/";
                                h.put("/xmlpserver/xdo/tmp/", tmpdir);

                                pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
                                pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);


                                status = sDeliveryService.deliverToEmail(is, reportDataFile,
                                                                         deliveryRequest.getContentType(),
                                                                         emailOption.getEmailFrom(),
                                                                         emailOption.getEmailTo(),
                                                                         emailOption.getEmailCC(),
                                                                         emailOption.getEmailBCC(),
                                                                         emailOption.getEmailReplyTo(),
                                                                         emailOption.getEmailSubject(),
                                                                         emailOption.getEmailBody(),
                                                                         emailOption.getEmailServerName(), pProps);
                                // Each status line names the channel, the option index, the
                                // message and the code, and ends with a newline.
                                retStatus.append("EMail Delivery [" + i + "] Status : " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");
                            }catch(DeliveryException de)
                            {
                                // A DeliveryException for one option is recorded, and the loop
                                // moves on to the next option.
                                Logger.log(de, 5);
                                retStatus.append("EMail Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                            }
                        }

                    // Reset the stream for the next delievry required
                    try
                    {
                        // reset returns the stream to the mark set before the first delivery. It
                        // runs after every option, including null options and failed deliveries.
                        is.reset();
                    }catch(IOException ioe)
                    {
                        // A failed reset aborts the whole call, because later options would
                        // otherwise read an exhausted stream.
                        throw new OperationFailedException(ioe);
                    }
                    }
                }



                FaxDeliveryOption [] faxOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getFaxOptions():null);
                if (faxOptions!=null && faxOptions.length>0)
                {
                    FaxDeliveryOption faxOption=null;
                    for (int i=0;i<faxOptions.length; i++)
                    {
                        faxOption=faxOptions[i];
                        if (faxOption!=null)
                        {
                            try
                            {
                                // Fax uses only the number and the server, with no extra
                                // properties.
                                status = sDeliveryService.deliverToFax(is,deliveryRequest.getContentType(),
                                                         faxOption.getFaxNumber(),
                                                         faxOption.getFaxServer(), null);
                                retStatus.append("Fax Delivery [" + i + "] Status: " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");

                            }catch(DeliveryException de)
                            {
                                Logger.log(de, 5);
                                retStatus.append("Fax Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                            }
                        }

                    try
                    {
                        is.reset();
                    }catch(IOException ioe)
                    {
                        throw new OperationFailedException(ioe);
                    }
                    }
                }
                FTPDeliveryOption [] ftpOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getFtpOptions():null);
                if (ftpOptions!=null && ftpOptions.length>0)
                {
                     FTPDeliveryOption ftpOption=null;
                     for (int i=0;i<ftpOptions.length; i++)
                     {
                         ftpOption=ftpOptions[i];
                         if (ftpOption!=null)
                         {
                             try
                             {
                               // Host and port come from the named FTP server's configuration. A
                               // missing host falls back to the server name, and a missing, empty
                               // or non-positive port falls back to 21. A non-numeric port throws
                               // NumberFormatException, which the DeliveryException handler does
                               // not catch.
                               Hashtable ftpProps = DeliveryConfigLoader.getConfig().getServerProperties(ftpOption.getFtpServerName(), "ftp");
                               if (ftpProps == null) ftpProps = new Hashtable();
                               String pHost = (String) ftpProps.get("HOST:String");
                               if (pHost == null || pHost.equals("")) {
                                   pHost = ftpOption.getFtpServerName();
                               }

                               int pPort=0;
                               Integer iPort = null;
                               String port = (String) ftpProps.get("PORT:Integer");
                               if (port != null && !port.equals("")) {
                                   iPort = new Integer(port);
                               }

                               if (iPort != null && iPort.intValue() > 0)
                                   pPort = iPort.intValue();
                               else
                                   pPort = 21;

                             // The remote path is split into a parent directory and a file name,
                             // e.g. /out/a/report.pdf gives /out/a and report.pdf; a bare name
                             // gives a null directory.
                             File f = new File(ftpOption.getRemoteFile());
                             Logger.log( "FTPDeliveryOption #" + i + "-[" + ftpOption.getFtpServerName() + "], host =[" + pHost + "], port =[" + pPort +
                                                 "], remote Dir =[" + f.getParent() + "], file = [" + f.getName() +  "]" , 1);
                                 status = sDeliveryService.deliverToFTP(is,deliveryRequest.getContentType(),
                                                             ftpOption.getFtpServerName(), pHost, pPort,
                                                             f.getParent(),
                                                             f.getName(),
                                                             ftpOption.getFtpUserName(),
                                                             ftpOption.getFtpUserPassword(), null);
                                 retStatus.append("FTP Delivery [" + i + "] Status: " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");
                             }catch(DeliveryException de)
                             {
                                 Logger.log(de, 5);
                                 retStatus.append("FTP Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                             }
                        }

                    try
                    {
                        is.reset();
                    }catch(IOException ioe)
                    {
                        throw new OperationFailedException(ioe);
                    }
                    }
                 }
                 LocalDeliveryOption [] localOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getLocalOptions():null);
                 if (localOptions!=null && localOptions.length>0)
                 {
                      LocalDeliveryOption localOption =null;
                      for (int i=0;i<localOptions.length; i++)
                      {
                          localOption =localOptions[i];
                          if (localOption !=null)
                          {
                              try
                              {
                                  // Local delivery writes to the option's destination, with no
                                  // extra properties.
                                  status = sDeliveryService.deliverToLocal(is, localOption.getDestination(), null);
                                  retStatus.append("Local Delivery [" + i + "] Status: " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");
                              }catch(DeliveryException de)
                              {
                                  Logger.log(de, 5);
                                  retStatus.append("Local Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                              }
                          }

                      try
                      {
                          is.reset();
                      }catch(IOException ioe)
                      {
                          throw new OperationFailedException(ioe);
                      }
                      }
                  }
                  PrintDeliveryOption [] printOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getPrintOptions():null);
                  if (printOptions!=null && printOptions.length>0)
                  {
                      PrintDeliveryOption printOption =null;
                      for (int i=0;i<printOptions.length; i++)
                      {
                          printOption =printOptions[i];
                          if (printOption !=null)
                          {
                              try
                              {
                                  Properties pProps = new Properties();
                                  // Only non-empty print settings become properties: copies, page
                                  // ranges, sides, media tray and orientation.
                                  if (printOption.getPrintNumberOfCopy()!=null && !printOption.getPrintNumberOfCopy().equals(""))
                                      pProps.setProperty("COPIES:Integer", printOption.getPrintNumberOfCopy());
                                  if (printOption.getPrintRange()!=null && !printOption.getPrintRange().equals(""))
                                      pProps.setProperty("PAGE_RANGES:String", printOption.getPrintRange());
                                  if (printOption.getPrintSide()!=null && !printOption.getPrintSide().equals(""))
                                      pProps.setProperty("SIDES:String", printOption.getPrintSide());
                                  if (printOption.getPrintTray()!=null && !printOption.getPrintTray().equals(""))
                                      pProps.setProperty("MEDIA:String", printOption.getPrintTray());
                                  if (printOption.getPrintOrientation()!=null && !printOption.getPrintOrientation().equals(""))
                                      pProps.setProperty("ORIENTATIONS:String", printOption.getPrintOrientation());

                                  // A named printer must appear among the configured ipp_printer
                                  // servers. Otherwise InvalidParametersException ends the whole
                                  // call, not just this option, since only DeliveryException is
                                  // caught.
                                  if (printOption.getPrinterName()!=null && !("").equals(printOption.getPrinterName())) {
                                              String[] printerServerNames=DeliveryConfigLoader.getConfig().getServerNames("ipp_printer");
                                              if (!Arrays.asList(printerServerNames).contains(printOption.getPrinterName()))
                                                  throw new InvalidParametersException("Printer "+printOption.getPrinterName()+" is not configured.");
                                  }

                                  String tmpdir = TemporaryStorage.getHtmlTempDirectory();
                                  // Buffering is turned on only when the temp directory is set and
                                  // not blank.
                                  if (tmpdir != null && tmpdir.trim().length() > 0) {
                                      pProps.setProperty("TEMP_DIR:String", tmpdir);
                                      pProps.setProperty("BUFFERING_MODE:Boolean", "true");
                                  }

                                  status = sDeliveryService.deliverToPrinter(is,deliveryRequest.getContentType(),
                                                               printOption.getPrinterName(),
                                                               pProps);
                                  retStatus.append("Printer Delivery [" + i + "] Status: " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");
                              }catch(DeliveryException de)
                              {
                                  Logger.log(de, 5);
                                  retStatus.append("Printer Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                              }
                          }

                      try
                      {
                          is.reset();
                      }catch(IOException ioe)
                      {
                          throw new OperationFailedException(ioe);
                      }
                      }
                  }
                  WebDAVDeliveryOption [] webDAVOptions = (deliveryRequest.getDeliveryChannels()!=null?deliveryRequest.getDeliveryChannels().getWebDAVOptions():null);
                  if (webDAVOptions !=null && webDAVOptions.length>0)
                  {
                      WebDAVDeliveryOption webDAVOption =null;
                      for (int i=0;i<webDAVOptions.length; i++)
                      {
                          webDAVOption =webDAVOptions[i];
                          if (webDAVOption!=null)
                          {
                              try
                              {
                                // populate HOST and PORT for the delivery options
                                Hashtable webDavProps = DeliveryConfigLoader.getConfig().getServerProperties(webDAVOption.getServer(), "webdav");
                                // WebDAV host and port use the same fallbacks as FTP, with 80 as
                                // the default port.
                                if (webDavProps == null) webDavProps = new Hashtable();
                                String pHost = (String) webDavProps.get("HOST:String");
                                if (pHost == null || pHost.equals("")) {
                                    pHost = webDAVOption.getServer();
                                }

                                int pPort=0;
                                Integer iPort = null;
                                String port = (String) webDavProps.get("PORT:Integer");
                                if (port != null && !port.equals("")) {
                                    iPort = new Integer(port);
                                }

                                if (iPort != null && iPort.intValue() > 0)
                                    pPort = iPort.intValue();
                                else
                                    pPort = 80;

                                File f = new File(webDAVOption.getRemoteFilePath());
                                Logger.log( "WebDAVOption #" + i + "-[" + webDAVOption.getServer() + "], host =[" + pHost + "], port =[" + pPort +
                                                    "], remote Dir =[" + f.getParent() + "], file = [" + f.getName() +  "]" , 1);
                                    status = sDeliveryService.deliverToWebDAV(is,deliveryRequest.getContentType(),
                                                                 webDAVOption.getServer(),
                                                                 pHost,
                                                                 pPort,
                                                                 f.getParent(),
                                                                 f.getName(),
                                                                 webDAVOption.getUserName(),
                                                                 webDAVOption.getPassword(), null);
                                    retStatus.append("WebDAV Delivery [" + i + "] Status: " +
                                                 status.getMessage() + ", Code=" + status.getStatus()+"\n");
                              }catch(DeliveryException de)
                              {
                                  Logger.log(de, 5);
                                  retStatus.append("WebDAV Delivery [" + i + "] Status: Failed. Due to " +
                                                 de.getMessage()+"\n");
                              }
                          }

                      try
                      {
                          is.reset();
                      }catch(IOException ioe)
                      {
                          throw new OperationFailedException(ioe);
                      }
                      }
                  }
                  // retStatus is never null here, so the full status text is returned; it is empty
                  // when no option was processed.
                  return (retStatus!=null?retStatus.toString():"");
            }
            finally
            {
                // Cleanup as in generateReport: the stream is closed, and a temporary data file is
                // deleted or released, on every exit path.
                IOUtil.closeInputStream(is);
                if (isTemporaryDataSource && reportDataFile!=null && !reportDataFile.equals(""))
                {
                    if (found) {
                        StorageManager.deleteFile(s_tempDir + File.separator +
                                                  reportDataFile);
                    } else {
                        TemporaryStorage.close(reportDataFile);
                    }
                }
            }

        }

    /**
     * A path that does not exist is an error. An existing report that sess.getReport refuses, with
     * any exception, yields false; only a successful getReport yields true.
     */
    public boolean hasReportAccess(ServerSession sess, String reportAbsolutePath) throws InvalidParametersException
    {
        if (!sess.exists(reportAbsolutePath))
        {
            //Probable Cause: Report doesn't exist
            throw new InvalidParametersException("PublicReportService::hasReportAccess failure: due to non-existing report [" + reportAbsolutePath +"]");
        }

        try
        {
            sess.getReport(reportAbsolutePath);
            return true;
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::hasReportAccess Returns: user["+GlobalUser.get()+"] has no access to run report["+reportAbsolutePath+"] due to " + re.getStackTrace(), 1);
        }
        catch(Exception ge){
            Logger.log("PublicReportService::hasReportAccess Returns: user["+GlobalUser.get()+"] has no access to run report["+reportAbsolutePath+"] due to " + ge.getStackTrace(), 1);
        }
        return false;
    }

    /**
     * Copies the stream in reads of up to 256 bytes until end of stream, then closes both streams.
     * Example: 600 bytes take at least three reads, such as 256, 256 and 88. toByteArray after
     * close still works for a ByteArrayOutputStream.
     */
    public byte[] inputStreamToBytes(InputStream in) throws IOException
    {
            ByteArrayOutputStream out = new ByteArrayOutputStream(256);
            byte[] b = new byte[256];
            int len = 0;
            while((len = in.read(b)) != -1)
                out.write(b, 0, len);
            out.flush();
            in.close();
            out.close();
            return out.toByteArray();
    }

    /**
     * Creates a report with no data model by delegating with a null data model URL.
     */
    public String executeCreateReport(String reportName,
                                      String folderAbsolutePathURL,
                                      String templateFileName,
                                      byte[] templateData,
                                      String XLIFFFileName,
                                      byte[] XLIFFData,
                                      boolean updateFlag, ServerSession sess) throws InvalidParametersException,
                                                                           OperationFailedException
    {
        return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, null, templateFileName, templateData, XLIFFFileName, XLIFFData, updateFlag, sess);
    }

    /**
     * Copies a report into its custom folder and returns the custom path. The input is trimmed and
     * must name an existing object before anything else happens.
     */
    public String executeCustomizeReport(String originalReportPath,
                                          Boolean overrideExists, ServerSession sess)
    throws OperationFailedException {

        String returnValue = null;
        oracle.xdo.servlet.resources.catalog.CatalogService service = GlobalContext.getCatalogService();

         if (originalReportPath == null ||
             (originalReportPath = originalReportPath.trim()).length() == 0 ||
             !service.exists(originalReportPath, Exists.Object)) {
             throw new OperationFailedException("Can not copy report to custom folder. No report to copy from.");
         }

         String custReportPath;
         try {
             // Decoding happens after the existence check, so the check sees the encoded form and
             // later steps the decoded one; e.g. My%20Report becomes My Report.
             originalReportPath = URLDecoder.decode(originalReportPath, "UTF-8");

             custReportPath = CatalogServiceUtil.getCustomReportPath(originalReportPath);

             String destFolder = CatalogServiceUtil.getCustomReportParentFolder(originalReportPath);
             boolean folderExist = service.exists(destFolder, Exists.Object);

             // The custom parent folder is created when missing, before any copy.
             if (!folderExist) {
                 // Set the Catalog Object
                 Folder folder = BipObjectFactory.getInstance().createFolder(destFolder);
                 service.create(folder);

                 if (Logger.isEnabled(1)) {
                     Logger.log(this, "Created folder " + destFolder, 1);
                 }
             }
             boolean custReportExist = service.exists(custReportPath, Exists.Object);

             // The copy happens only when no custom report exists yet and overrideExists is true.
             // Otherwise the computed custom path is returned without copying.
             if (!custReportExist && overrideExists) {
                 BipObject f = service.get(destFolder, Load.Basic);

                 // A read-only custom folder blocks the copy.
                 if (f != null && f instanceof CatalogObject
                 && ((CatalogObject)f).isReadOnly()) {
                     throw new OperationFailedException("Can not create customized report. Custom folder {0} is read only." + new String[]{destFolder});
                 }

                 // Copy the report
                 String csSourcePath = CatalogServiceUtil.toCatalogServicePath(originalReportPath);
                 // The source path is converted to the catalog service's form before being copied
                 // into destFolder.
                 service.copy(csSourcePath, destFolder, null);

                 custReportPath = CatalogServiceUtil.getCustomReportPath(originalReportPath);

                 if (Logger.isEnabled(1)) {
                     Logger.log(this, "Copied report to custom folder " +
                                "(source path: " + originalReportPath + "; " +
                                "dest path: " + custReportPath + ") ",
                                1);
                 }

             }
         } catch (SecurityException se) {
             // Each failure type maps to its own fixed message; the original exception is only
             // logged.
             Logger.log(this, se, 4);
             throw new OperationFailedException("You do not have enough privilege to customize report. Please check the permission for the custom folders");
         } catch (ResourceNotExistException rnee) {
             Logger.log(this, rnee, 4);
             throw new OperationFailedException("The source object does not exist");
         } catch (DuplicateResourceException dre) {
             Logger.log(this, dre, 4);
             throw new OperationFailedException("An object with the same name already exists");
         } catch (RemoteException ie) {
             Logger.log(this, ie, 4);
             throw new OperationFailedException("Operation failed due to remote expection. Check report access privileges.");
         } catch (IOException ie) {
             Logger.log(this, ie, 4);
             throw new OperationFailedException("Failed - IO error.");
         } catch (Exception e) {
             Logger.log(this, e, 4);
             throw new OperationFailedException("Failed to create custom report.");
         }

         returnValue = custReportPath;

         if (Logger.isEnabled(1)) {
             Logger.log(this, "Response: " + returnValue, 1);
         }

         return returnValue;
    }

    /**
     * Reports whether a custom copy exists for an existing, non-blank source report, by looking up
     * the decoded path under the custom folder prefix. A missing or blank source always throws.
     */
    public boolean executeCustomizedReportExists(String originalReportPath, ServerSession sess)
    throws OperationFailedException {

        oracle.xdo.servlet.resources.catalog.CatalogService service = GlobalContext.getCatalogService();

        if (originalReportPath != null &&
            (originalReportPath = originalReportPath.trim()).length() != 0 &&
            service.exists(originalReportPath , Exists.Object)) {
              try {
                originalReportPath = URLDecoder.decode(originalReportPath, "UTF-8");
                return service.exists(
                          CatalogServiceUtil.getCustomFolder() + originalReportPath, Exists.Object);
                } catch (Exception e) {
                   Logger.log(this, e, 4);
                   throw new OperationFailedException("Check for custom report failed - " + e.getMessage());
                }
        }

        throw new OperationFailedException("Can not check for custom version of a nonexistant report");
   }

    /**
     * Creates a report shell, optionally uploads a template and an XLIFF file, and registers the
     * template as the layout named Default Template. The definition is committed twice: first
     * empty, so the report exists, then with the layout.
     */
    public String executeCreateReportWithDataModel(String reportName,
                                      String folderAbsolutePathURL,
                                      String dataModelURL,
                                      String templateFileName,
                                      byte[] templateData,
                                      String XLIFFFileName,
                                      byte[] XLIFFData,
                                      boolean updateFlag, ServerSession sess) throws InvalidParametersException,
                                                                           OperationFailedException
    {
        // The name is trimmed before the empty check, so a blank name is rejected as well.
        reportName = reportName.trim();
        if (reportName == null || reportName.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report Name");
        }

        // A trailing .xdo is removed, e.g. Sales.xdo becomes Sales, and the 50-character limit
        // applies to the shortened name.
        reportName = (reportName.endsWith(".xdo") ? reportName.substring(0, reportName.length() - 4) : reportName);

        if (!util.validateReportName(reportName))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name contains special characters for report ["+reportName);
        }

        if (reportName.length() > 50)
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name exceeds maximum length of 50 chars for report ["+ reportName);
        }

        // scan the uploaded content
       if (templateData != null && templateData.length > 0) {
           // Template and XLIFF bytes are each scanned before anything is created. Any result
           // other than CODETYPE_GOOD aborts the request, and a null message counts as passing.
           String path = "report name: " + reportName + ", folder abs path: " + folderAbsolutePathURL + ", template filename: " + templateFileName;
           Message message = util.scan(templateData, path);
           if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
               Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
               Logger.log(this, path, 4);
               throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
           }
       }
       if (XLIFFData != null && XLIFFData.length > 0) {
           String path = "report name: " + reportName + ", folderAbsolutePathURL: " + folderAbsolutePathURL + ", xliff filename: " + XLIFFFileName;
           Message message = util.scan(XLIFFData, path);
           if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
               Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
               Logger.log(this, path, 4);
               throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
           }
       }
        // A template is uploaded only when bytes are present. A missing file name then defaults to
        // the report name plus .rtf, e.g. Sales.rtf.
        boolean bUploadTemplate = true;
        if (templateData == null || templateData.length == 0 )
        {
            bUploadTemplate = false; //nothing to upload template
        }
        else if (templateFileName == null || templateFileName.equals(""))
        {
            templateFileName = reportName+".rtf";
        }

        // A file name given without data is still validated, even though nothing will be uploaded.
        if (templateFileName!=null && !templateFileName.equals("") && !util.validateTemplateFileName(templateFileName))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Template File type for Template [" + templateFileName + "]");
        }

        //'~Shared Folders'
        String new_folderAbsolutePath="";
        // The folder path is rebuilt one segment at a time. Empty segments are dropped, each
        // trimmed segment may have at most 50 characters, and a leading ~ on the first segment is
        // left out only for the name check but kept in the path. Example: /~Shared//Sales/ becomes
        // /~Shared/Sales.
        String[] folderNms = folderAbsolutePathURL.split("/");
        String newFolderNm=null;
        for (int i=0; i<folderNms.length; i++)
        {
            if (folderNms[i].trim().length()>50)
            {
                throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name exceeds maximum length of 50 chars for folder ["+ folderNms[i]);
            }

            if (!folderNms[i].trim().equals(""))
            {
                //Right after the first '/', take care of '~'
                if (new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~"))
                {
                    Logger.log("The first Folder Name = "+folderNms[i], 1);
                    newFolderNm = folderNms[i].substring(1);
                }
                else
                    newFolderNm = folderNms[i];

                if (!util.validateReportName(newFolderNm.trim()))
                {
                    throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name contains special characters for folder ["+ folderNms[i]);
                }

                new_folderAbsolutePath = new_folderAbsolutePath+"/"+folderNms[i].trim();
            }
        }
        folderAbsolutePathURL = new_folderAbsolutePath;

        String reportAbsolutePath = null;
        // The rebuilt folder never ends with a slash, so the result is folder/name.xdo, e.g.
        // /~Shared/Sales/Q1.xdo; an empty folder gives /Q1.xdo.
        reportAbsolutePath = (folderAbsolutePathURL!=null && folderAbsolutePathURL.endsWith("/")?folderAbsolutePathURL+reportName+".xdo":folderAbsolutePathURL+"/"+reportName+".xdo");

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report's Absolute Path");
        }

        if(!reportAbsolutePath.startsWith("/"))
            reportAbsolutePath = "/"+reportAbsolutePath;

        // Without updateFlag, an existing report is an error. With it, the new definition is
        // committed over the existing one.
        if (!updateFlag) {
            boolean isExist = sess.exists(reportAbsolutePath);
            if (isExist) {
                Logger.log("PublicReportService::executeCreateReport Failure: Due to Report with Path [" +
                           reportAbsolutePath + "] already exist!", 5);
                throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: Due to Report with Path [" +
                                                     reportAbsolutePath + "] already exist!");
            }
        }

        // The new definition is tied to dataModelURL, which is null when the call comes from
        // executeCreateReport.
        oracle.xdo.server.ReportDefinition reportDefn = sess.createReportDefinition(dataModelURL);

        if (reportDefn == null)
        {
            Logger.log("PublicReportService::executeCreateReport Failure: due to unable to create ReportDefinition", 5);
            throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report Definition for ReportAbsolutePath ["+ reportAbsolutePath+"]");
        }

        try
        {
            // The empty definition is committed first, so the templates below are stored against a
            // report that already exists.
            sess.commitReport(reportAbsolutePath, reportDefn);
        }
        catch (ServerException se)
        {
            Logger.log("PublicReportService::executeCreateReport Failure: for creating new report with empty report definition as AbsolutePath["+reportAbsolutePath+"] due to " + se.getStackTrace(), 5);
            throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report with empty report definition as AbsolutePath ["+ reportAbsolutePath + "] due to "+se);
        }

        // Without template data the report stays an empty shell, and XLIFF data alone is not
        // stored in that case.
        if (!bUploadTemplate)
        {
            return reportAbsolutePath;
        }
        // else still need to upload template
        LayoutManager layout = sess.getLayoutManager();

        ByteArrayInputStream bais = null;
        ByteArrayInputStream bais_xliff = null;

        try
        {
            if (templateData != null && templateData.length != 0)
            {
                bais = new ByteArrayInputStream(templateData);
                layout.commitReportTemplate(reportAbsolutePath, templateFileName, bais);
            }

            // handle the xliff
             if (XLIFFData != null && XLIFFData.length != 0)
             {
                 // The XLIFF file name defaults to the report name plus .xlf.
                 if (XLIFFFileName == null || XLIFFFileName.equals(""))
                     XLIFFFileName = reportName+".xlf";
                 bais_xliff = new ByteArrayInputStream(XLIFFData);
                 layout.commit(reportAbsolutePath, XLIFFFileName, bais_xliff);
             }


        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Unable to create new template for Report [" + reportAbsolutePath + "] Due to " + se);
        }finally{
            IOUtil.closeInputStream(bais);
            IOUtil.closeInputStream(bais_xliff);
        }

        // The uploaded file becomes the layout named Default Template. Its type comes from the
        // file extension through ResourceType, with rtf when the extension is not recognised, and
        // its formats are left null.
        reportDefn.setDefaultTemplateName("Default Template");
        oracle.xdo.server.LayoutTemplate template =null;

        template = layout.createTemplate();

        template.setName("Default Template");
        template.setURL(templateFileName);

        String extension=ResourceServiceUtil.getExtension(templateFileName);

        ResourceType subType = ResourceType.getType(extension);
        if (subType != null)
            template.setType(subType.toString());
        else
            template.setType("rtf");

        template.setFormats((String[][])null);

        reportDefn.addLayoutTemplate(template);

        try
        {
            // The second commit stores the definition, which now carries the layout.
            sess.commitReport(reportAbsolutePath, reportDefn);
        }
        catch (ServerException se)
        {
            Logger.log("PublicReportService::executeCreateReport Failure: for creating new report as AbsolutePath["+reportAbsolutePath+"] due to " + se.getStackTrace(), 5);
            throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report as AbsolutePath ["+ reportAbsolutePath + "] due to "+se);
        }

        return reportAbsolutePath;
    }

    /**
     * Copies description, title, default template, display properties and layouts from the
     * caller's definition onto the stored one, then commits it.
     */
    public boolean executeUpdateReportDefinition(String reportAbsPath, ReportDefinition newReportDefn, ServerSession sess) throws InvalidParametersException,
                                                                                                                          OperationFailedException
    {

        if (reportAbsPath == null || reportAbsPath.equals(""))
        {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath", 5);
            throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        }

        reportAbsPath = util.convertReportAbsPath(reportAbsPath);

        if (newReportDefn == null)
        {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition", 5);
            throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition");
        }

        oracle.xdo.server.ReportDefinition reportDefn =null;
        try
        {
            reportDefn = sess.getReportDefinition(reportAbsPath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure : Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to ", re);
            throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to " + re);
        }


        if (reportDefn == null)
        {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: due to unable to extract ReportDefinition for report ["+ reportAbsPath+"]", 5);
            throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath ["+ reportAbsPath+"]");
        }

        //Update relevant info from newReportDefn into existing reportDefn
        reportDefn.setDescription(newReportDefn.getReportDescription());
        reportDefn.setTitle(newReportDefn.getReportDefnTitle());
        reportDefn.setDefaultTemplateName(newReportDefn.getDefaultTemplateId());

        //Set runtime properties
        reportDefn.setReportProperty("online", newReportDefn.isOnLine()?"true":"false");
        // Each boolean is stored as the string true or false, and parameterColumns as its decimal
        // text, matching how generateReportDefinition reads them back.
        reportDefn.setReportProperty("autoRun", newReportDefn.isAutoRun()?"true":"false");
        reportDefn.setReportProperty("showControls", newReportDefn.isShowControls()?"true":"false");
        reportDefn.setReportProperty("openLinkInNewWindow", newReportDefn.isOpenLinkInNewWindow()?"true":"false");
        reportDefn.setReportProperty("diagnostics", newReportDefn.isDiagnostics()?"true":"false");
        reportDefn.setReportProperty("cacheDocument", newReportDefn.isCacheDocument()?"true":"false");
        reportDefn.setReportProperty("showReportLinks", newReportDefn.isShowReportLinks()?"true":"false");
        reportDefn.setReportProperty("parameterColumns", newReportDefn.getParameterColumns() + "");
        reportDefn.setReportProperty("priority", newReportDefn.getPriority());
        LayoutManager layout = sess.getLayoutManager();
        // Templates are added by index, and getListOfTemplateFormatsLabelValues()[i] is read for
        // each id, so both arrays are expected to have the same length.
        if (layout != null && newReportDefn.getTemplateIds() != null &&
            newReportDefn.getTemplateIds().length > 0) {
            oracle.xdo.server.LayoutTemplate template = null;
            TemplateFormatsLabelValues templateFmt = null;
            for (int i = 0; i < newReportDefn.getTemplateIds().length; i++) {
                template = layout.createTemplate();
                templateFmt =
                        newReportDefn.getListOfTemplateFormatsLabelValues()[i];
                template.setName(newReportDefn.getTemplateIds()[i]);
                // A null format entry adds a template with only its name set.
                if (templateFmt!=null)
                {
	                template.setType(templateFmt.getTemplateType());
	                template.setURL(templateFmt.getTemplateURL());
	                
	                // Label/value pairs become two-column rows, with index 0 the label and index 1
	                // the value, the layout that generateReportDefinition reads.
	                String[][] formats = new String[templateFmt.getListOfTemplateFormatLabelValue().length][];
	                for (int j=0; j< templateFmt.getListOfTemplateFormatLabelValue().length; j++) {
	                    formats[j] = new String[2];
	                    formats[j][0] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatLabel();
	                    formats[j][1] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatValue();
	                }
	                template.setFormats(formats);
	            }
                reportDefn.addLayoutTemplate(template);
            }
        }    

        try
        {
            sess.commitReport(reportAbsPath, reportDefn);
        }
        catch (ServerException se)
        {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: for creating new report as AbsolutePath["+reportAbsPath+"] due to " + se.getStackTrace(), 5);
            throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to create new Report as AbsolutePath ["+ reportAbsPath + "] due to "+se);
        }

        return true;
    }

    /**
     * Accepts only paths ending in .xdo or .xdm. The object is removed from ReportRepository only
     * when a session is given; with a null session the method returns false.
     */
    public boolean executeRemoveObjectFromCache(String objectPath, ServerSession sess) throws InvalidParametersException,
															   OperationFailedException
	{
		if (objectPath == null || objectPath.equals(""))
		{
			Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path", 5);
			throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path");
		}

                if ( !(objectPath.endsWith(".xdo") ||
                       objectPath.endsWith(".xdm")) ) {
                       Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path", 5);
                       throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path");
                }

		if (sess != null) {
                ReportRepository.remove(objectPath);                   
                return true;
		}
                return false;
	}

    /**
     * Adds a leading slash and applies the same segment rules as report creation, then creates the
     * folder and returns the normalised path. Example: a//b/ becomes /a/b.
     */
    public String executeCreateReportFolder(String folderAbsolutePath, ServerSession sess) throws InvalidParametersException,
                                                                                                  OperationFailedException
    {

        if (folderAbsolutePath==null || folderAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReportFolder Failure: due to empty Report's Absolute Folder Path");
        }

        if(!folderAbsolutePath.startsWith("/"))
            folderAbsolutePath = "/"+folderAbsolutePath;

        //'~Shared Folders'
        String new_folderAbsolutePath="";
        String[] folderNms = folderAbsolutePath.split("/");
        String newFolderNm=null;
        for (int i=0; i<folderNms.length; i++)
        {
            if (folderNms[i].trim().length()>50)
            {
                throw new InvalidParametersException("PublicReportService::executeCreateReportFolder Failure: due to Folder Name exceeds maximum length of 50 chars for folder ["+ folderNms[i]);
            }

            if (!folderNms[i].trim().equals(""))
            {
                //Right after the first '/', take care of '~'
                if (new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~"))
                    newFolderNm = folderNms[i].substring(1);
                else
                    newFolderNm = folderNms[i];

                if (!util.validateReportName(newFolderNm.trim()))
                {
                    throw new InvalidParametersException("PublicReportService::executeCreateReportFolder Failure: due to Folder Name contains special characters for folder ["+ folderNms[i]);
                }

                new_folderAbsolutePath = new_folderAbsolutePath+"/"+folderNms[i].trim();
            }
        }
        folderAbsolutePath = new_folderAbsolutePath;

        try
        {
            sess.createFolder(folderAbsolutePath);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeCreateReportFolder Failure: Unable to create new Folder ["+folderAbsolutePath+"] Due to " + se);
        }

        return folderAbsolutePath;
    }

    /**
     * Uploads a new template file for a report and records it in the report definition. The file
     * name is the trimmed template name plus the suffix WSUtil gives for the type.
     */
    public boolean executeUploadTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String templateType,
                                                  String locale,
                                                  byte[] templateData, ServerSession sess) throws AccessDeniedException,
                                                                                         InvalidParametersException,
                                                                                         OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport Failure: due to empty Report's Absolute Path");
        }

        if (templateName == null || (templateName = templateName.trim()).equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport Failure: due to empty Template Name");
        }

        if (templateType == null || templateType.trim().equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport Failure: due to empty Template Type");
        }

        if (!util.validateTemplateType(templateType))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport Failure: due to Template Type ["+templateType+"]");
        }

        String templateSuffix = util.convertTemplateTypeToSuffix(templateType);
        // For example, name Invoice and a type whose suffix is .rtf give Invoice.rtf.
        String templateFileName = templateName+templateSuffix;

        if (templateData == null || templateData.length==0)
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport Failure: due to nothing to upload template");
        }

        // scan the uploaded content
        String path = "report abs path: " + reportAbsolutePath + ", template filename: " + templateFileName;
        Message message = util.scan(templateData, path);
        if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);

            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
        }
        try
        {
            // This call is only an access probe. Any exception from it, not only ReportException,
            // becomes AccessDeniedException.
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUploadTemplateForReport Returns: user has no access to run report["+reportAbsolutePath+"] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport Failure: user has no access to report["+reportAbsolutePath+"] due to " + re.getStackTrace());
        }
        catch(Exception ge){
            Logger.log("PublicReportService::executeUploadTemplateForReport Returns: user has no access to run report["+reportAbsolutePath+"] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport Failure: user has no access to report["+reportAbsolutePath+"] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();

        // toLocale is called even for a null or empty locale string, unlike in the update method.
        Locale loc = ResourceServiceUtil.toLocale(locale); //locale parameter will be null when no locale specified
        Logger.log("locale ["+locale+"] is loc = "+ loc, 1);
        ByteArrayInputStream bais = null;

        try
        {
            bais = new ByteArrayInputStream(templateData);
            // The file is committed before WSCommon updates the report definition, so a failed
            // commit leaves the definition untouched.
            mgr.commitReportTemplate(reportAbsolutePath, templateFileName, loc, bais);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport Failure: Unable to create new template for Report [" + reportAbsolutePath + "] Due to " + se);
        }finally{
            IOUtil.closeInputStream(bais);
        }

        //update ReportDefinition
        WSCommon.updateReportDefinitionForUploadTemplate(reportAbsolutePath, templateFileName, templateName, templateType, loc, sess);

        return true;
    }

    /**
     * Replaces the content of an existing template, found by name in the servlet report's context.
     * The template's stored URL is reused, so the file name never changes.
     */
    public boolean executeUpdateTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String locale,
                                                  byte[] templateData, ServerSession sess) throws AccessDeniedException,
                                                                                           InvalidParametersException,
                                                                                           OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport Failure: due to empty Report's Absolute Path");
        }

        if (templateName == null || templateName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport Failure: due to empty Template Name");
        }

        if (templateData == null || templateData.length==0)
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport Failure: due to nothing to update template ["+templateName+"]");
        }

        // scan the uploaded content
        String path = "report abs path: "+reportAbsolutePath+", template filename: "+templateName+", locale: "+locale;
        Message message = util.scan(templateData, path);
        if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
            Logger.log(this, message.getCode() + ": "+ message.getLogMessage(), 4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": "+ message.getMessage());
        }
        try
        {
            // Access probe as in the upload method: any failure becomes AccessDeniedException
            // before the report is loaded again below.
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Returns: user has no access to run report["+reportAbsolutePath+"] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport Failure: user has no access to report["+reportAbsolutePath+"] due to " + re.getStackTrace());
        }
        catch(Exception ge){
            Logger.log("PublicReportService::executeUpdateTemplateForReport Returns: user has no access to run report["+reportAbsolutePath+"] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport Failure: user has no access to report["+reportAbsolutePath+"] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();

        Locale loc = null;
        if (locale!=null && !locale.equals(""))
            loc = ResourceServiceUtil.toLocale(locale); //locale parameter will be null when no locale specified

        Report report = null;
        oracle.xdo.servlet.Report servletReport = null;
        try
        {
            report = sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure", re);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: Due to " + re);
        }

        try
        {
            servletReport = ReportRepository.getReport(reportAbsolutePath);
        }
        catch (CreateException ce)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure",ce);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: Due to " + ce);
        }

        ReportContext ctx = servletReport.getReportContext();
        sess.getLayoutManager();

        LayoutTemplate layout_template = ctx.getTemplate(templateName);
        String templateURL = null;
        String default_locale = null;

        if (layout_template!=null)
        {
            Logger.log("This is existing template ["+templateName+"]------ TemplateURL = ["+layout_template.getURL()+"], default locale = "+layout_template.getLocale(), 1);
            templateURL = layout_template.getURL();
            default_locale = layout_template.getLocale();
        }

        if (templateURL==null)
        {
            throw new OperationFailedException("PublicReportServiceImpl::executeUpdateTemplateForReport Failure: Due to unable to find template File for template ["+templateName+"]");
        }

        ByteArrayInputStream bais = null;

        try
        {
            bais = new ByteArrayInputStream(templateData);
            // When the locale string equals the template's default locale exactly, the base file
            // is overwritten with a null locale. Any other value, including none, is committed
            // with loc. Example: default en_US and locale en_US overwrite the base; locale fr_FR
            // commits with the fr_FR Locale.
            if (default_locale!=null && !default_locale.equals("") && default_locale.equals(locale))
            {
                Logger.log("loc ["+loc+"] is the default locale", 1);
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, null, bais);
            }
            else
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, loc, bais);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: Unable to create new template for Report [" + reportAbsolutePath + "] Due to " + se);
        }finally{
            IOUtil.closeInputStream(bais);
        }

        return true;
        }

    /**
     * Removes a template and its entry in the report definition, using the layout name after any
     * locale tag has been removed from the file name.
     */
    public boolean executeRemoveTemplateForReport(String reportAbsolutePath,
                                                  String templateFileName, ServerSession sess) throws InvalidParametersException,
                                                                                         OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport Failure: due to empty Report's Absolute Path");
        }

        if (templateFileName == null || templateFileName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport Failure: due to empty Template Filename");
        }

        LayoutManager mgr = sess.getLayoutManager();
        // The pattern removes an underscore-led locale tag (two lowercase letters, an underscore
        // and two capitals, or both joined by an underscore), plus an optional underscore-led
        // suffix, right before the extension. For example, if getExtension returns .rtf,
        // Invoice_fr_FR.rtf becomes Invoice.rtf.
        String extension = ResourceServiceUtil.getExtension(templateFileName);
        // strip the locale suffix to get the layout name
        String layoutName = templateFileName.replaceFirst("[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?"+extension+"$",
                                                          extension);
        try
        {
            // The layout is removed first and the definition updated afterwards, both with the
            // stripped name.
            mgr.removeReportTemplate(reportAbsolutePath, layoutName);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeRemoveTemplateForReport Failure: Unable to remove template [" + templateFileName + "] for Report [" + reportAbsolutePath + "] Due to " + se);
        }

        //update ReportDefinition
        WSCommon.updateReportDefinitionForRemoveTemplate(reportAbsolutePath, layoutName, sess);

        return true;
    }

    /**
     * Adds a translation file to a layout's base template for a locale that has none yet. An
     * existing XLIFF for that locale is refused; replacing one is done by
     * executeUpdateXLIFFForReport.
     */
    public boolean executeUploadXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData,
                                               String layoutFileName,
                                               String locale, ServerSession sess) throws AccessDeniedException,
                                                                                      InvalidParametersException,
                                                                                      OperationFailedException
    {
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport Failure: due to empty Report's Absolute Path");
        }

        if (xliffData == null || xliffData.length==0)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport Failure: due to empty XLIFF File");
        }
        // scan the uploaded content
        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
            Logger.log(this, path, 4);

            throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
        }

        Locale loc = null; //locale parameter will be null when no locale specified
        if (locale!=null && !locale.equals("")){
            loc = ResourceServiceUtil.toLocale(locale);
        }
        Template baseTemplate = null;
        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        try {
            // The catalog load includes the default template, the base template and the XLIFF
            // entries, so the layout's existing translations can be inspected.
            report = (oracle.xdo.servlet.resources.catalog.Report) catalogService.get(reportAbsolutePath, Load.Basic,
                                                     Load.DefaultTemplate,
                                                     Load.BaseTemplate, Load.Xliff);
        } catch (IOException ioe) {
            throw new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to unable get report from CatalogService "+ioe,ioe);
        }

        if (report != null)
        {
            Layout layout = report.getLayout(layoutFileName);
            if (layout != null)
            {
                baseTemplate = layout.getBaseTemplate();
            }
        }
        if (baseTemplate == null)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to unable to find BaseTemplate for layout ["+layoutFileName+"]");
        }
        // A null loc looks up the XLIFF stored with no locale, so a second upload without a locale
        // is refused as well.
        if (baseTemplate.getXliff(loc) != null)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to existing of XLIFF for BaseTemplate of locale ["+locale+"]");
        }

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream(xliffData);
        Xliff xliff = BipObjectFactory.getInstance().createXliff();
        xliff.setInputStream(bais_xliff);
        xliff.setLocale(loc);
        // The new XLIFF is added to the base template in memory and then submitted with
        // Update.Add. The stream is closed after update returns.
        baseTemplate.getXliffs().add(xliff);
        UpdateRequest request = BipObjectFactory.getInstance().createUpdateObject();
        request.setUpdate(Update.Add);
        request.setBipObjects(xliff);

        try {
            catalogService.update (report, request);
        } catch (IOException e) {
            throw new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to unable add XLIFF to report "+e,e);
        } finally {
            IOUtil.closeInputStream(bais_xliff);
        }
    return true;
    }

    /*
     * executeUpdateXLIFFForReport
     */
    public boolean executeUpdateXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData,
                                               String layoutFileName,
                                               String locale, ServerSession sess) throws AccessDeniedException,
                                                                                      InvalidParametersException,
                                                                                      OperationFailedException
    {
        // Replaces the XLIFF for a locale on a layout's base template, or adds one if the locale
        // has none.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failure: due to empty Report's Absolute Path");
        }

        if (xliffData == null || xliffData.length==0)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failure: due to empty XLIFF File");
        }
        // scan the uploaded content
        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
            Logger.log(this, path, 4);

            throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
        }

        Locale loc = null; //locale parameter will be null when no locale specified
        if (locale!=null && !locale.equals("")){
            loc = ResourceServiceUtil.toLocale(locale);
        }
        Template baseTemplate = null;
        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        try {
            report = (oracle.xdo.servlet.resources.catalog.Report) catalogService.get(reportAbsolutePath, Load.Basic,
                                                     Load.DefaultTemplate,
                                                     Load.BaseTemplate, Load.Xliff);
        } catch (IOException ioe) {
            throw new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failed due to unable get report from CatalogService "+ioe,ioe);
        }

        if (report != null)
        {
            Layout layout = report.getLayout(layoutFileName);
            if (layout != null)
            {
                baseTemplate = layout.getBaseTemplate();
            }
        }
        if (baseTemplate == null)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failed due to unable to find BaseTemplate for layout ["+layoutFileName+"]");
        }

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream(xliffData);
        Xliff xliff = baseTemplate.getXliff(loc);

        try {
            UpdateRequest request = BipObjectFactory.getInstance().createUpdateObject();
            // An existing XLIFF gets the new content and is submitted with Update.Add. A missing
            // one is created, attached to the base template and submitted with
            // Update.UpdateObject.
            if (xliff!=null)
            {
                xliff.setInputStream(bais_xliff);
                request.setUpdate(Update.Add);
            }
            else
            {
                xliff = BipObjectFactory.getInstance().createXliff();
                xliff.setInputStream(bais_xliff);
                xliff.setLocale(loc);
                baseTemplate.getXliffs().add(xliff);
                request.setUpdate(Update.UpdateObject);
            }
            request.setBipObjects(xliff);
            catalogService.update (report, request);

        } catch (IOException e) {
            throw new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failed due to unable add XLIFF to report "+e,e);
        } finally {
            IOUtil.closeInputStream(bais_xliff);
        }
    return true;
    }

    /**
     * Stores a zipped catalog object under a folder. WSUtil derives the name and the folder from
     * the path, the type string picks the extension added to both, and the zip bytes are scanned
     * before anything is written.
     */
    public String uploadReportObject(String objectAbsolutePathURL,
                                     String objectType,
                                     byte[] objectZippedData, ServerSession sess) throws InvalidParametersException,
                                                                            OperationFailedException
    {
        objectAbsolutePathURL = objectAbsolutePathURL.trim();
        if (objectAbsolutePathURL == null || objectAbsolutePathURL.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: due to empty Report ObjectAbsolutePathURL");
        }

        String reportName = util.getReportObjectName(objectAbsolutePathURL);

        if (!util.validateReportName(reportName))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: due to Report Name contains special characters for report ["+reportName);
        }

        // The name limit here is 250 characters, against 50 in report creation.
        if (reportName.length() > 250)
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: due to Report Name exceeds maximum length of 250 chars for report ["+ reportName);
        }

        //'~Shared Folders'
        String new_folderAbsolutePath=null;
        try {
            // Folder extraction errors are reported as InvalidParametersException with the
            // helper's message.
            new_folderAbsolutePath = util.getObjectFolderPath(objectAbsolutePathURL);
        } catch (Exception e) {
            throw new InvalidParametersException(e.getMessage());
        }
        objectAbsolutePathURL = new_folderAbsolutePath;
        String reportAbsolutePath = null;
        reportAbsolutePath = (objectAbsolutePathURL!=null && objectAbsolutePathURL.endsWith("/")?objectAbsolutePathURL+reportName:objectAbsolutePathURL+"/"+reportName);

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: due to empty Report's Absolute Path");
        }

        // token is used only in the error message below. The comparisons use each extension
        // without its first character.
        String token = ResourceType.ReportZip.getExtension().trim().substring(1)+" / "+
          ResourceType.DataModelZip.getExtension().trim().substring(1)+" / "+
          ResourceType.StyleTemplateZip.getExtension().trim().substring(1)+" / "+
          ResourceType.SubTemplateZip.getExtension().trim().substring(1)+
          ResourceType.FolderZip.getExtension().trim().substring(1);

      // objectType must equal an extension without its first character. The absolute path gets the
      // short catalog suffix, such as .xdo for a report, while the name passed to
      // writeZipToCatalog gets the full extension.
      if (ResourceType.ReportZip.getExtension().trim().substring(1).equals(objectType)) {
        reportAbsolutePath = reportAbsolutePath +".xdo";
        reportName = reportName+ResourceType.ReportZip.getExtension().trim();
      }
      else if (ResourceType.MobileReportZip.getExtension().trim().substring(1).equals(objectType)) {
        reportAbsolutePath = reportAbsolutePath +".xma";
        reportName = reportName+ResourceType.MobileReportZip.getExtension().trim();
      }
      else if (ResourceType.DataModelZip.getExtension().trim().substring(1).equals(objectType)) {
          reportAbsolutePath = reportAbsolutePath+".xdm";
        reportName = reportName+ResourceType.DataModelZip.getExtension().trim();
      }
      else if (ResourceType.StyleTemplateZip.getExtension().trim().substring(1).equals(objectType)) {
          reportAbsolutePath = reportAbsolutePath+".xss";
        reportName = reportName+ResourceType.StyleTemplateZip.getExtension().trim();
      }
      else if (ResourceType.SubTemplateZip.getExtension().trim().substring(1).equals(objectType)) {
          reportAbsolutePath = reportAbsolutePath+".xsb";
        reportName = reportName+ResourceType.SubTemplateZip.getExtension().trim();
      }
      else if (ResourceType.FolderZip.getExtension().trim().substring(1).equals(objectType)) {
          reportAbsolutePath = reportAbsolutePath+".xdr";
        reportName = reportName+ResourceType.FolderZip.getExtension().trim();
      }
      else {
          throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: due to unsupported Report Object's type - [" + objectType + "]. Only support types - " + token);
        }

            // An existing object at the suffixed path is never overwritten.
            if (GlobalContext.getCatalogService().exists(reportAbsolutePath, Exists.Object)) {
                Logger.log("PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path [" +
                           reportAbsolutePath + "] already exist!", 5);
                throw new InvalidParametersException("PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path [" +
                                                     reportAbsolutePath + "] already exist!");
            }

        // scan the uploaded content
        String path = "object abs path: " + objectAbsolutePathURL + ", object type: " + objectType;
        Message message = util.scan(objectZippedData, path);
        if(message != null && message.getCodeType() != Message.CODETYPE_GOOD ) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
        }
        ByteArrayInputStream bais = null;

        if (Logger.isEnabled(1)) Logger.log("Passed-in to CatalogServiceUtil writeZipToCatalog as reportName ["+reportName+"], folderAbsolutePath=["+new_folderAbsolutePath, 1);
        try
        {
            bais = new ByteArrayInputStream(objectZippedData);
            // The zip is written under the suffixed name into the folder WSUtil returned;
            // reportAbsolutePath is only logged and returned.
            CatalogServiceUtil.writeZipToCatalog(reportName, new_folderAbsolutePath, bais);
        }
        catch (IOException ioe)
        {
            Logger.log("PublicReportServiceImpl::executeUploadReport Failure: for creating new report object with AbsolutePath["+reportAbsolutePath+"] due to " + ioe.getStackTrace(), 5);
            throw new OperationFailedException("PublicReportServiceImpl::executeUploadReport Failure: Due to unable to create new Report Object as AbsolutePath ["+ reportAbsolutePath + "] due to "+ioe);
        }finally{
            IOUtil.closeInputStream(bais);
        }

        return reportAbsolutePath;
    }

    /**
     * Deletes an existing report; a missing report becomes OperationFailedException rather than
     * InvalidParametersException.
     */
    public boolean executeDeleteReport(String reportAbsolutePath, ServerSession sess) throws InvalidParametersException,
                                                                                             OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeDeleteReport Failure: due to empty Report's Absolute Path");
        }
        try
        {
           boolean isExist = sess.exists(reportAbsolutePath);
           if (isExist) {
               sess.deleteReport(reportAbsolutePath);
           } else {
               throw new OperationFailedException("PublicReportService::executeDeleteReport Failure: Unable to delete Report ["+reportAbsolutePath+"] Due to report doesn't exisit!");
           }
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            // The new exception's cause is the ServerException's own cause, not the
            // ServerException itself.
            throw new OperationFailedException("PublicReportService::executeDeleteReport Failure: Unable to delete Report ["+reportAbsolutePath+"] Due to " + se, se.getCause());
        }

        return true;
    }

    public boolean executeDeleteFolder(String folderAbsolutePath, ServerSession sess) throws InvalidParametersException,
                                                                                             OperationFailedException
    {
        if (folderAbsolutePath == null || folderAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeDeleteFolder Failure: due to empty Folder's Absolute Path");
        }
        
        // A leading slash is added before the existence check, e.g. a/b becomes /a/b.
        folderAbsolutePath = (folderAbsolutePath.startsWith("/")?folderAbsolutePath:"/"+folderAbsolutePath);

        try
        {
           boolean isExist = sess.exists(folderAbsolutePath);
           if (isExist) {
               sess.deleteFolder(folderAbsolutePath);
           } else {
               throw new OperationFailedException("PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["+folderAbsolutePath+"] Due to folder doesn't exisit!");
           }
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["+folderAbsolutePath+"] Due to " + se);
        }

        return true;
    }

    /**
     * Loads the whole catalog object, zips it into a temporary file and returns the zip bytes. The
     * temporary zip is released in finally, whether or not the copy worked.
     */
    public byte[] executeDownloadReport(String reportAbsolutePath, ServerSession sess) throws InvalidParametersException,
                                                                                               OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeDownloadReport Failure: due to empty Report's Absolute Path");
        }

        reportAbsolutePath = util.convertReportAbsPath(reportAbsolutePath);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream inStream = null;
        File zipFile = null;
        try
        {
            CatalogObject catObj = GlobalContext.getCatalogService().get(reportAbsolutePath, Load.Entire);
            if (catObj == null)
            {
                Logger.log("Report Object does not exist: " + reportAbsolutePath, 5);
                throw new OperationFailedException("PublicReportService::executeDownloadReport Failure: Unable to download Report for ["+reportAbsolutePath+"] Due to unable to find ReportObject");
            }
            zipFile=CatalogServiceUtil.createZip(catObj);
            inStream = new FileInputStream(zipFile);

            IOUtil.readWrite(inStream, out);
        }
        catch (FileNotFoundException e)
        {
            Logger.log(e, 5);
            throw new OperationFailedException("PublicReportService::executeDownloadReport Failure: Unable to download Report for ["+reportAbsolutePath+"] Due to ReportObject doesn't exist! " + e);
        }
        catch (IOException ioe)
        {
            Logger.log(ioe, 5);
            throw new OperationFailedException("PublicReportService::executeDownloadReport Failure: Unable to download Report for ["+reportAbsolutePath+"] Due to " + ioe);
        }
        finally
        {
            IOUtil.closeInputStream(inStream);
            if (zipFile!=null)
            TemporaryStorage.close(zipFile);//Remove the file from work dir after zipping
        }

        // An empty result comes back as null rather than a zero-length array.
        return (out!=null && out.size() != 0)?out.toByteArray():null;
    }
}
