/*
 * Serves report and data model requests over HTTP. init sets the application paths, the global
 * context, locale and viewer settings, temporary storage and extra URL protocols, and destroy
 * tears down the cache, security handler, report repository and global context. doGet, which
 * doPost also uses, first checks run permission, catalog path and republish access for paths
 * ending in .xdo or .xma. It then routes by URI suffix and request parameters to handleRequest for
 * interactive viewing, writeReport for direct output, handleGetXML for data model XML,
 * handleCancel, or the diagnostic download and cleanup helpers. The current user is read from
 * GlobalUser, and a RepublishRequest replaces the plain HttpReportRequest whenever _xrepub is
 * non-empty. Failures are logged and become a redirect or forward to deny.jsp, or an error page
 * rendered through UIUtils.
 */
package oracle.xdo.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.EnumSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.MetaInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.net.XDOStreamHandlerFactory;
import oracle.xdo.servlet.cache.Cache;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.config.viewer.ViewerConfigHelper;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.ReportItemService;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.datamodel.GetXMLPageRenderer;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;

/**
 *  This XDOServlet processes requests from the user and handles the
 *  rendering of the requested report or data model.
 */
public class XDOServlet extends HttpServlet
{
    public XDOServlet() {}

    /**
     *  Reads config file and other setup data for the servlet. This method is
     *  invoked by the servlet engine when the servlet is loaded.
     * @throws ServletException On servlet error
     */
    public void init() throws ServletException
    {
        ServletConfig config = super.getServletConfig();
        // add to reinit service
        ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
        // Registration with the reinitialize service happens only when the factory returns a
        // service; a null service skips it without error.
        if (reinitService != null)
            reinitService.add(this);

        if (Logger.isEnabled(1))
        {
            Logger.log(this, "Starting " + oracle.xdo.common.MetaInfo.getVersion() +
                       " (build# " + BuildInfo.getBuildInfo(config.getServletContext()).getBuildNumber() + " on " + BuildInfo.getBuildInfo(config.getServletContext()).getBuildDate() + ")", 1);
        }

        ServletContext ctx = config.getServletContext();

        // Once stored, the root path always ends with the platform separator, so a name can be
        // appended directly; for example "/apps/xmlp" becomes "/apps/xmlp/" where the separator is
        // "/".
        String realAppRootPath = Utils.getRealPath(ctx, "/");
        if (!realAppRootPath.endsWith(File.separator))
        {
            realAppRootPath = realAppRootPath + File.separator;
        }
        SystemProperties.setProperty("APPLICATION_ROOT_PATH",
                                     realAppRootPath);

        // This context attribute is the container's standard work directory; APPLICATION_TEMP_DIR
        // is set only when the container supplies it.
        java.io.File tempdir = (java.io.File)ctx.getAttribute("javax.servlet.context.tempdir");
        if (tempdir != null)
        {
            String tempDirPath = tempdir.toString() ;
            SystemProperties.setProperty("APPLICATION_TEMP_DIR", tempDirPath);
        }



        try
        {
            //Global Context
            try {
                // GlobalContext must be ready before the steps below. A failure here is wrapped in
                // ServletException, which the outer catch logs without rethrowing, so init returns
                // normally but skips all remaining setup.
                GlobalContext.setServletConfig(config);
                GlobalContext.init();
            }
            catch (Exception e) {
                throw new ServletException(e);
            }

            //Initialize locales
            try {
                // The three locale and viewer configuration loads are independent. A missing
                // resource makes getResource return null and openStream fail. That failure, like
                // any other, is logged at level 4, and setup continues with the next file.
                java.net.URL localeConfig =
                    ctx.getResource("/WEB-INF/locales.xml");
                IPGLocale.init(localeConfig.openStream());
            }
            catch (Exception e) {
                Logger.log(this, e, 4);
            }

            //Initialize viewerproperties for interactive viewer.
            try {
               java.net.URL viewerConfig = ctx.getResource("/WEB-INF/viewer-properties.xml");
               oracle.xdo.servlet.config.viewer.ViewerConfigHelper.loadDefaultViewerProperties(viewerConfig.openStream());
            }
            catch (Exception e) {
               Logger.log(this, e, 4);
            }

            try {
                java.net.URL localeConfig =
                    ctx.getResource("/WEB-INF/template_locales.xml");
                TMPLocale.init(localeConfig.openStream());
            }
            catch (Exception e) {
                 Logger.log(this, e, 4);
            }

            //Initialize temporary Storage
            TemporaryStorage.cleanAll();
            // The directory is read before initializeTemporaryStorage can change it. cleanAll runs
            // a second time only when initialization moved storage to a path that differs even
            // when compared ignoring case.
            String tmpDir = TemporaryStorage.getTempDirectory();  // Get temp storage before init changes it
            TemporaryStorage.initializeTemporaryStorage();
            if (tmpDir != null &&
                !tmpDir.equalsIgnoreCase(TemporaryStorage.getTempDirectory())) {
                TemporaryStorage.cleanAll();                       // cleanup old temp storage
            }


             XDOPrincipal admin = null;
            //Create an admin user in order to get a config provider
            try
            {
                // The admin principal is installed as GlobalUser only for the getConfigProvider
                // call, so that call runs with administrator rights.
                admin = SecurityHandler.getHandler().createAdminUser();
                GlobalUser.set(admin);
                GlobalContext.getConfigProvider();
            }

            catch (Exception e)
            {
                throw new ServletException(e);
            }
            finally
            {
                // Clearing in finally means the init thread never keeps the admin identity,
                // whether the config provider loads or fails.
                GlobalUser.set(null);
            }

            // Register the additional URL protocols

            XDOStreamHandlerFactory.registerNewProtocols();
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "XDO Servlet initialized", 1);
            }
        } catch (Exception e) {
            // Log the whole exception while reinitializing, only its message otherwise.
            if (ReInitializeServiceFactory.getInstance().getService().isReinitializing())
                oracle.xdo.common.log.Logger.log(this, e, 4);
            else
                oracle.xdo.common.log.Logger.log(this, e.getMessage(), 4);
        }

    }

    /**
    * Function to verify if an user is allowed to access a Republish report.
    * @param republishId Id of the report to be checked for accessibility.
    * @return boolean True if the current user can access the republish report and false otherwise.
    */
    private boolean canAccessRepublishReport(String republishId)
    {
       // Access is granted to administrators, to jobs marked shared, and to the job's owner. A
       // parse or lookup failure leaves the job and owner null, so only the admin check can still
       // grant access.
       boolean canAccess = false;
       JobInfo   m_jobInfo = null;
       OutputInfo m_outputInfo = null;
       String owner = null;

       DataHandler dh = DataHandlerFactory.getDataHandler();
       try
       {
          // Based on the format of the republishId, we find the owner of the report.
          // If RepublishId starts with a 'j', it represents the job id, else output id.
          if(republishId.charAt(0) == 'j')
          {
             // A leading 'j' marks a job id: "j42" looks up job 42, while "17" is an output id
             // whose job is then looked up. A non-numeric remainder throws NumberFormatException,
             // which is logged.
             m_jobInfo = dh.getJobByID(Integer.parseInt(republishId.substring(1)));
          }
          else
          {
             // An unknown output id returns null here, so no job is fetched and isPublic and
             // isOwner both end up false.
             m_outputInfo = dh.getOutputByID(Integer.parseInt(republishId));
             if (m_outputInfo != null)
             {
                m_jobInfo = dh.getJobByID(m_outputInfo.getJobId());
             }
          }
          if(m_jobInfo != null)
          {
             owner = m_jobInfo.getOwner();
          }
       }
       catch(NumberFormatException nfe)
       {
          Logger.log(this, nfe, 4);
       }
       catch (ProcessingException e)
       {
          Logger.log(this, e, 4);
       }
       // Get the ID of the current user.
       XDOPrincipal currUser = (XDOPrincipal)oracle.xdo.servlet.GlobalUser.get();
       boolean isAdmin  = ((currUser != null) && currUser.hasPermission(oracle.xdo.servlet.security.Privilege.ADMINISTER.getName()));
       boolean isPublic = (m_jobInfo != null) && m_jobInfo.isShared();
       // equalsIgnoreCase returns false for a null owner, so an unresolved job never counts as
       // owned; otherwise "Alice" matches owner "alice".
       boolean isOwner  = (currUser != null) && (currUser.getName().equalsIgnoreCase(owner));

       if(isAdmin || isPublic || isOwner)
       {
          canAccess = true;
       }
       return canAccess;
    }

    /**
     *  Entry point for all the servlet requests from the client.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        //setting the buffer size here.
        response.setBufferSize(10000);

        //Url decoding...
        String servletPath = request.getServletPath();
        // Decoding happens before the suffix test, so an encoded path such as
        // "/Sales%20Report.xdo" is checked as "/Sales Report.xdo".
        servletPath = java.net.URLDecoder.decode(servletPath, "UTF-8");

        // Only report paths get this pre-check; other requests go straight to the routing below.
        if(servletPath.endsWith(".xdo") || servletPath.endsWith(".xma"))
        {
            // A request parameter takes precedence over the session value and is passed through
            // getCleanParameter; the session attribute is used as stored.
            String republishId = (request.getParameter("_xrepub") != null)?
                                   UIUtils.getCleanParameter(request,"_xrepub") : (String)request.getSession().getAttribute("_xrepub");

          XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
          boolean hasPermission = false;

          // If the permission check throws, hasPermission stays false and the request is denied
          // below.
          try {
            hasPermission =
              SecurityHandler.getHandler().checkPermission(user, servletPath,
                                                           oracle.xdo.servlet.security.Privilege.RUN_REPORT_ONLINE);
          } catch (Exception e) {
            Logger.log(e, 4);
          }

          /*
          * Deny access for an invalid catalog path, a missing run permission
          * or a republish id the user cannot access.
          */
          if (!CatalogServiceUtil.validateCatalogPath(servletPath, false) || !hasPermission)
          {
                   Logger.log(this, "Access to report failed: " + servletPath, 6);
                   response.sendRedirect(request.getContextPath() + "/deny.jsp");
                   return;
          }
          else if(republishId != null && !(republishId = republishId.trim()).isEmpty() && !canAccessRepublishReport(republishId))
            {
                   Logger.log(this, "Access to report failed with republishId "+ republishId, 6);
                   response.sendRedirect(request.getContextPath() + "/deny.jsp");
                   return;
            }
        }

        // Routing below tests the raw request URI, not the decoded servlet path used for the
        // permission checks above.
        String requestURI = request.getRequestURI();

        try {
            // disabling all the admin activities in renderError

            HttpSession session = request.getSession();
            // The flags are reset before the null-URI check, so even a request that writes nothing
            // leaves them false in the session.
            session.setAttribute("_can_create_report", Boolean.FALSE);
            session.setAttribute("_can_create_folder", Boolean.FALSE);
            session.setAttribute("_can_save", Boolean.FALSE);

            // With no URI there is nothing to route, and the response stays empty.
            if (requestURI == null)
            {
                return;
            }


            // A URI ending in /servlet/xdo needs a valid admin session. After the optional
            // diagnostic download or cleanup there is no return, so the request continues into the
            // branches below. There, because the URI does not end in ".xdo", it reaches the
            // _cancel or _xdo handling.
            if(requestURI.endsWith("/servlet/xdo"))
            {
                if(!AdminUtils.validateSession(request)){
                    String errorMsg = NLSUtils.getString(request, "DENY_NO_PRIVS",
                                                     "Unauthorized Access: Either you do not have the privilege, or you have not signed in.");
                    UIUtils.writeException(request, response, errorMsg, getServletConfig());
                    Logger.log(errorMsg, 4);
                    return;
                }

                //XDO DIAG-FILE-DOWNLOAD-BEGIN
                if (request.getParameter("_downloadDiag") != null &&
                    request.getParameter("_downloadDiag").equals("true")) {
                    downloadDiagnosticFile(request, response);
                }
                else if (request.getParameter("_cleanupDiag") != null &&
                    request.getParameter("_cleanupDiag").equals("true")) {
                    cleanupDiagnosticFile(request, response);
                }
                //XDO DIAG-FILE-DOWNLOAD-END
            }

            // Report and data model requests are chosen by the URI suffix. Any other URI is
            // handled as a cancel or as an _xdo-parameter request.
            if (requestURI.endsWith(".xdo") || requestURI.endsWith(".xma"))
            {
                // When checksums are enforced for all reports, an invalid URL checksum stops the
                // request with an error page before any rendering. handleRequest applies only the
                // per-report checksum rule.
                if(AdminUtils.isChecksumForAllReportsEnabled() && !AdminUtils.isReportURLChecksumValid(request)){
                    String errorMsg = NLSUtils.getString(request, "DENY_CONTACT_ADMIN",
                                                     "Unauthorized Access: please contact the administrator.");
                    request.setAttribute("errorheader", "true");
                    request.setAttribute("backbutton", "false");
                    request.setAttribute("errormsg", errorMsg);
                    request.setAttribute("errordetail", errorMsg);
                    UIUtils.renderError(request,response,getServletConfig(), "", Boolean.valueOf(false));
                    return;
                }

                //If the _xpt is 1, write out the report directly
                if ("1".equals(request.getParameter("_xpt")))
                {
                    // With _xpt=1 the output is streamed directly as a non-inline response instead
                    // of through the interactive viewer.
                    String reportAbsPath = request.getServletPath();
                    reportAbsPath = java.net.URLDecoder.decode(reportAbsPath, "UTF-8");
                    writeReport(request, response, reportAbsPath, false);
                }
                else
                {

                    // Generic exception catching, so that data exceptions are caught too.
                    try
                    {
                        // A normal return from handleRequest ends the request; any throwable,
                        // including data errors, is rendered as a report error below.
                        handleRequest(request, response);
                        return;
                    }
                    catch (Throwable t)
                    {
                        Logger.log(this, t, 4);
                        request.setAttribute("errormsg",
                                NLSUtils.getString(request,"REPORT_ERROR_MSG",
                                "The report cannot be rendered because of an error, please contact the administrator."));
                        request.setAttribute("errordetail", t.getMessage());
                        String name = "";

                        String mode = request.getParameter("_xmode");
                        if (!"false".equals(request.getAttribute("errorheader"))
                                || !"1".equals(mode) || !"2".equals(mode))
                        {
                            String reportAbsPath = request.getServletPath();
                            reportAbsPath = java.net.URLDecoder.decode(reportAbsPath, "UTF-8");
                            name = ResourceServiceUtil.getNameFromPath(reportAbsPath);
                        }

                        // check the specific exception to determine whether to close HTML table or not
                        Boolean bNeedClosingTable = ((t instanceof java.io.IOException) && (t.getCause() instanceof DataException));
                        // The closing-table flag is true only for an IOException whose direct
                        // cause is a DataException; every other failure passes false.
                        UIUtils.renderError(request, response, getServletConfig(), name, bNeedClosingTable);
                        return;
                    }
                }
            }
            else if (requestURI.endsWith(".xdm"))
            {
                // A data model URI with neither _xpt=1 nor _getxml/_xpr set writes nothing.
                if("1".equals(request.getParameter("_xpt")))
                {
                    String reportAbsPath = request.getServletPath();
                    reportAbsPath = java.net.URLDecoder.decode(reportAbsPath, "UTF-8");
                    writeReport(request, response, reportAbsPath, false);
                }
                else if("true".equals(request.getParameter("_getxml")) ||
                        "1".equals(request.getParameter("_xpr")))
                {
                    handleGetXML(request, response);
                }
            }else if("true".equals(request.getParameter("_cancel")))
            {
                // Cancellation is reached only when the URI ends in none of .xdo, .xma or .xdm.
                handleCancel(request,response);
            }
            else
            {
                // The _xdo value is cleaned by cleanXss before decoding. A missing or blank value
                // returns with an empty response.
                String reportAbsPath = request.getParameter("_xdo");
                if(reportAbsPath != null) {
                    reportAbsPath = UIUtils.cleanXss(reportAbsPath);
                }

                //no path specified, nothing to write.
                if(reportAbsPath == null ||  reportAbsPath.trim().length() <= 0)
                {
                    return;
                }
                // The path is trimmed again after decoding, because decoding can add spaces:
                // "%20/a.xdo" decodes to " /a.xdo" and is passed on as "/a.xdo".
                reportAbsPath = URLDecoder.decode(reportAbsPath.trim(),
                                                      "UTF-8");
                writeReport(request, response, reportAbsPath.trim(), true);
            }
        }
        catch (SecurityException se) {
            // A SecurityException is forwarded server-side to deny.jsp, unlike the pre-check
            // failures above, which redirect the browser.
            Logger.log(this, se, 4);
            request.getRequestDispatcher("/deny.jsp").forward(request, response);
        } catch (Throwable t) {
          Logger.log(this, t, 4);
          // The error page is rendered without its header. The message depends on whether a data
          // model was requested, through an _xdo ending in .xdm or the dataModelGetXMLFailed
          // attribute.
          request.setAttribute("errorheader", "false");
          //Check if the exception is of Data Model of Report
          String repPath = request.getParameter("_xdo");
          if ((repPath !=null && repPath.endsWith(".xdm")) || request.getAttribute("dataModelGetXMLFailed")!=null)
          {
            request.setAttribute("backbutton", "false");
            request.setAttribute("errormsg",
                                 NLSUtils.getString(request,"DATAMODEL_ERROR_MSG",
                                 "The data model cannot be executed because of an error, please contact the administrator."));

          }
          else
          {
            request.setAttribute("backbutton", "false");
            request.setAttribute("errormsg",
                                 NLSUtils.getString(request,"REPORT_ERROR_MSG",
                                 "The report cannot be rendered because of an error, please contact the administrator."));
          }
          request.setAttribute("errordetail", t.getMessage());
          UIUtils.renderError(request, response, getServletConfig(), "", Boolean.valueOf(false));
        }
    }

    /**
     *  Entry point for all the servlet requests from the client.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // POST requests run the same routing and checks as GET.
        doGet(request, response);
    }


    private void handleCancel(HttpServletRequest request , HttpServletResponse response) throws IOException, CreateException
    {

        ReportItemService service= GlobalContext.getReportItemService();
        XDOPrincipal user = null;
        user = (XDOPrincipal)GlobalUser.get();

        // cancel reports success as a boolean. Success redirects to cancelrun.jsp, and failure
        // logs and writes an error naming the _xdo parameter.
        if(service.cancel(request, user))
        {
            // Redirect to the cancel page
            response.sendRedirect(request.getContextPath() + "/cancelrun.jsp");
        }else
        {
            String message = "Unable to cancel: " + request.getParameter("_xdo");
            Logger.log(this, message, 4);
            UIUtils.writeException(request, response, message, getServletConfig(), null);
        }

    }


    private void handleRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // The content type is set to HTML before anything is written, so the error and rejection
        // messages below are served as HTML.
        response.setContentType("text/html");
        // Set a token in the session
        AdminUtils.handleSetToken(request);

        String reportAbsPath = request.getServletPath();
        /*
        Reject the request if it contains the name of the current class.
        */
        reportAbsPath = java.net.URLDecoder.decode(reportAbsPath, "UTF-8");
        // Any decoded path containing this class's fully qualified name is rejected with a plain
        // message before a report is loaded.
        if(reportAbsPath.indexOf(this.getClass().getName()) != -1)
        {
            PrintWriter out = response.getWriter();
            out.println("Invalid Request.");
            out.flush();
            return;
        }

        String xmlRegistryPath = reportAbsPath;

        Report report = null;
        try
        {
            // The report is loaded in Viewer mode for the request's current locale.
            report = ReportRepository.getReport(xmlRegistryPath, NLSUtils.getCurrentLocale(request), ReportRepository.Mode.Viewer);


            HttpReportRequest req = null;
            String republishId = request.getParameter("_xrepub");
            // A non-empty _xrepub switches to a RepublishRequest; otherwise a plain
            // HttpReportRequest wraps the servlet request.
            if (republishId != null && republishId.length() != 0) {
                req = new RepublishRequest(request);

            }
            else
                req = new HttpReportRequest(request);

            if (req != null) {
              // The per-report checksum is checked only when the global REPORT_URL_CHECKSUM
              // property is exactly "true" and all-report checksums are off, since doGet already
              // enforced that case. The report must also set useUrlChecksum to "true" for an
              // invalid checksum to block it.
              String urlChecksumProp = GlobalContext.getProperty("REPORT_URL_CHECKSUM");
              if (urlChecksumProp != null && urlChecksumProp.equals(Boolean.TRUE.toString()) &&
                  !AdminUtils.isChecksumForAllReportsEnabled()) {
                urlChecksumProp =
                    report.getReportContext().getProperty("useUrlChecksum");
                if (urlChecksumProp != null &&
                    urlChecksumProp.equals(Boolean.TRUE.toString()) &&
                    !AdminUtils.isReportURLChecksumValid(request)) {
                  String errorMsg =
                      NLSUtils.getString(request, "DENY_CONTACT_ADMIN",
                                         "Unauthorized Access: please contact the administrator.");
                  request.setAttribute("errorheader", "true");
                  request.setAttribute("backbutton", "false");
                  request.setAttribute("errormsg", errorMsg);
                  request.setAttribute("errordetail", errorMsg);
                  UIUtils.renderError(request, response, getServletConfig(), "",
                                      Boolean.valueOf(false));
                  return;
                }
              }
              // Rendering writes to the response and uses the servlet config for error and page
              // handling.
              report.renderReport(request, response, req, getServletConfig());
            }
        }
        catch (CreateException ce)
        {
            Logger.log(this, ce, 4);
            // CreateException is logged and rethrown as ServletException, which doGet renders as a
            // report error.
            throw new ServletException(ce);
        }
    }


    /**
     * Handles the XDO DIAG FILE DOWNLOAD.
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException error
     */
    private void downloadDiagnosticFile(HttpServletRequest request,
                                        HttpServletResponse response) throws ServletException
    {
        try
        {
            // The diagnostic format supplies both the file suffix and the HTTP content type used
            // for the download.
            SavedDocumentFormat documentFormat = getDocumentFormat("diag");

            // The file name joins user name, templateName and _rToken with underscores. For
            // example, user "alice", template "Sales" and token "abc" give "alice_Sales_abc" plus
            // the format suffix.
            String diagFileName =
                ((XDOPrincipal)GlobalUser.get()).getName() + "_" + request.getParameter("templateName")+ "_" + request.getParameter("_rToken");
            // Apply encoding before setting the diag file name.
            String diagFileNameEncoded = HTMLUtil.encodeRfc5987(diagFileName);

            // IE and Edge get only the plain file name
            String userAgent = request.getHeader("User-Agent").toLowerCase();

            // Trident-based and Edge user agents get only a plain filename. All other agents also
            // get a filename* parameter carrying the RFC 5987-encoded name.
            if( (userAgent.indexOf("rv:11") != -1 && userAgent.indexOf("trident") != -1)
                || (userAgent.indexOf("rv:") != -1 && userAgent.indexOf("trident") != -1)
                || (userAgent.indexOf("edge") != -1)
              )
              response.setHeader("Content-Disposition", "attachment; filename=\"" + diagFileNameEncoded + documentFormat.getFileSuffix() + "\"");
            else
              response.setHeader("Content-Disposition", "attachment; filename=\"" +
                               diagFileNameEncoded + ".log" + "\"; filename*=UTF8''" + diagFileNameEncoded + documentFormat.getFileSuffix());


            final byte[] buf = new byte[1024 * 8];

            response.setContentType(documentFormat.getHTTPContentType());
            OutputStream outStream = response.getOutputStream();
            // The file is resolved through getDiagnosticFile, so a name that escapes the temporary
            // directory fails with IOException before any bytes are copied.
            InputStream diagFileStream =
                new BufferedInputStream(new FileInputStream(getDiagnosticFile(diagFileName, documentFormat.getFileSuffix())));

            IOUtil.readWrite(diagFileStream,outStream);

        } catch (Exception ex)
        {
            // Every failure, including a missing User-Agent header or an absent GlobalUser, is
            // logged and surfaced as ServletException.
            Logger.log(this, ex, 4);
            throw new ServletException(ex);
        }
    }

    /**
     * Return the diagnostic file in the temporary directory for the given name.
     * @param diagFileName Diagnostic file name
     * @param fileSuffix File suffix
     * @return File in the temporary directory
     * @throws IOException if the name does not denote a file directly in the temporary directory
     */
    private File getDiagnosticFile(String diagFileName, String fileSuffix) throws IOException
    {
        // The check resolves both paths canonically, so ".." segments and links are followed
        // before comparison.
        String tempDir = TemporaryStorage.getTempDirectory();
        File f = new File(tempDir + diagFileName + fileSuffix);
        // Appending "_" to the same directory prefix and taking the canonical parent gives the
        // directory a file directly inside it would have. Because the candidate file is built from
        // the same prefix, both sides are resolved alike.
        File dir = new File(tempDir + "_").getCanonicalFile().getParentFile();
        File parent = f.getCanonicalFile().getParentFile();
        // A name such as "x/../../etc" canonicalizes to a parent other than the temporary
        // directory and is rejected; names with no path separators pass.
        if (dir == null || !dir.equals(parent))
            throw new IOException("Invalid diagnostic file name: " + diagFileName);
        return f;
    }

    /**
     * Return the document format for a type (name, or type) from this document format enumeration
     * @param type Format type
     * @return SavedDocumentFormat
     */
    private SavedDocumentFormat getDocumentFormat(String type)
    {
        // The first constant whose format name or HTTP content type matches, ignoring case, is
        // returned. A null type or no match yields null.
        SavedDocumentFormat result = null;
        if (type != null)
        {
            type = type.toLowerCase();
            for (SavedDocumentFormat df : EnumSet.allOf(SavedDocumentFormat.class))
                if (df.getFormat().equalsIgnoreCase(type) ||
                    df.getHTTPContentType().equalsIgnoreCase(type)) {
                    result = df;
                    break;
                }
        }
        return result;
    }


    /**
     * Handles the XDO DIAG FILE CLEAN-UP OPERATION.
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException error
     */
    private void cleanupDiagnosticFile(HttpServletRequest request,
                                       HttpServletResponse response) throws ServletException
    {
        SavedDocumentFormat documentFormat = getDocumentFormat("diag");

        try
        {
            String diagFileName =
                ((XDOPrincipal)GlobalUser.get()).getName() + "_" + request.getParameter("templateName")+ "_" + request.getParameter("_rToken");
            // The file name is built exactly as for the download and goes through the same
            // directory check before anything is deleted.
            File f = getDiagnosticFile(diagFileName, documentFormat.getFileSuffix());

            // make sure the file exists
            if (f.exists())
                f.delete();
        } catch (Exception ex)
        {
            Logger.log(this, ex, 4);
            throw new ServletException(ex);
        }
     }

    private void handleGetXML(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException, ReportException {

        response.setContentType("text/html");

        String reportAbsPath = request.getServletPath();
        reportAbsPath = java.net.URLDecoder.decode(reportAbsPath, "UTF-8");
        // The same class-name rejection as in handleRequest, applied before the session token is
        // set.
        if(reportAbsPath.indexOf(this.getClass().getName()) != -1){
            PrintWriter out = response.getWriter();
            out.println("Invalid Request.");
            out.flush();
            return;
        }

        String xmlRegistryPath = reportAbsPath;
        Report report = null;

        // Set a token in the session
        AdminUtils.handleSetToken(request);
        try {

            // GetXML requests load the report's data model rather than a rendered report.
            report = ReportRepository.getReportModel(xmlRegistryPath);
            HttpReportRequest req = null;
            String republishId = request.getParameter("_xrepub");
            if (republishId != null && republishId.length() != 0) {
                req = new RepublishRequest(request);

            }
            else
                req = new HttpReportRequest(request);

            if (req != null) {
                // A new renderer is created per request and given the model's report context to
                // produce the XML page.
                GetXMLPageRenderer renderer = new GetXMLPageRenderer();
                renderer.render(request, response, req, report.getReportContext(), getServletConfig());
            }
        } catch (CreateException ce) {
            Logger.log(this, ce, 4);
            throw new ServletException(ce);
        }
    }

    /**
     *  Invokes the specified template and returns the output in the
     *  HttpServletResponse.
     *  @param request HttpServletReqeust
     *  @param response HttpServletResponse
     *  @param inline Make inline
     *
     *  @throws ServletException error
     *  @throws IOException error
     */
    private void writeReport(HttpServletRequest request, HttpServletResponse response,
                             String                 reportAbsPath, boolean inline)
        throws ServletException, IOException
    {
        Report          report = null;

        HttpSession session = request.getSession();
        // Set a token in the session
        AdminUtils.handleSetToken(request);
        try
        {
            // The session attribute keyed by the report path marks the run as in progress and is
            // removed in finally whatever the outcome.
            if(reportAbsPath != null)
                session.setAttribute(reportAbsPath, "running");
            String autoRun = request.getParameter("_xautorun");
            boolean isGetXML = "true".equals(request.getParameter("_getxml"));
            // With _getxml=true the data model is loaded. Otherwise _xautorun=true, in any case,
            // takes the report from the cache, and any other value loads it from the repository.
            if(!isGetXML)
                report = "true".equalsIgnoreCase(autoRun) ?
                      ReportRepository.getReportFromCache(reportAbsPath) : ReportRepository.getReport(reportAbsPath);
            else
                report = ReportRepository.getReportModel(reportAbsPath);

            HttpReportRequest req = null;
            String republishId = request.getParameter("_xrepub");
            if (republishId != null && republishId.length() != 0) {
                req = new RepublishRequest(request);

            }
            else
                req = new HttpReportRequest(request);

            // Execution and writing are delegated to the overload, which handles ReportException
            // itself.
            writeReport(report, response, req, request, inline);

        }
        catch (CreateException ce)
        {
            Logger.log(this, ce, 4);
            throw new ServletException(ce);
        } catch (Exception e) {
            Logger.log(this, e, 4);
            throw new ServletException(e);
        }
        finally
        {
            if(reportAbsPath != null)
                session.removeAttribute(reportAbsPath);

            // Release the data source connections.
            Logger.log("XDOServlet.writeReport:release connection from connMap..", 1);
            // Data source connections gathered for this thread are released in finally, so failed
            // runs also return them.
            ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());

        }
    }

    private void writeReport(Report report, HttpServletResponse response, HttpReportRequest reportRequest,
                             HttpServletRequest request, boolean inline) throws Exception
    {
        XDOPrincipal user = null;
        user = (XDOPrincipal)GlobalUser.get();

        ReportItemService service= GlobalContext.getReportItemService();
        ReportResponse reportResponse = null;

        try
        {
            // run may return null, in which case nothing is filled into the response here.
            reportResponse = service.run(report, reportRequest, request, response, inline , user);

            if (reportResponse != null)
            {
                // Write to response
                reportResponse.fill(response);
            }
        }
        catch (ReportException e)
        {
            /*
            For exceptions that are not thrown to servlet level, call the method in UIUtils to render alert.
            */
            Logger.log(this, e, 4);
            // The message shown is from the innermost cause. For example, a ReportException caused
            // by an IOException caused by an SQLException displays the SQLException's message,
            // while the full ReportException is still passed along.
            Throwable e1 = e;
            // Use the message of the root cause
            while(e1.getCause() != null) {
                  e1 = e1.getCause();
            }
            String msg = e1.getMessage();
            UIUtils.writeException(request, response, msg, getServletConfig(), e);

        } finally {
            // The report response is closed only when the request carries a finalRequest
            // parameter; otherwise it is left open.
            if(reportResponse != null && request.getParameter("finalRequest") != null)
            {
                 reportResponse.close();
            }
        }
   }


    /**
     *  Destroys all the allocated resource.
     */
    public void destroy()
    {
        // Teardown order: cache first, then security handler and report repository, with the
        // global context last.
        Cache.destroy();
        SecurityHandler.destroy();
        ReportRepository.destroy();
        GlobalContext.destroy();
        if (Logger.isEnabled(2)) {
            Logger.log(this, "XDO Servlet shutdown complete.", 2);
        }
    }

    /**
    * Get the config file directory from the system property xdo.server.config.dir.
    */
   protected String getConfigFileDir()
   {
      // Returns null when the system property is not set.
      return System.getProperty("xdo.server.config.dir");
    }



    /**
     * Return the location of the XML Publisher config file.
     *
     * @param ctx Servlet context
     *
     * @return Location of file
     *
     * @throws ServletException error
     */
    private java.net.URL getConfigFile(ServletContext ctx) throws ServletException
    {
        java.net.URL configFile = null;
        // Check if the config property file dir is set,
        // if so, read from the dir, other wise read from
        // default location.

        String configFileDir = getConfigFileDir();

        if (Logger.isEnabled(1)) {
            Logger.log(this, "xdo.server.config.dir = " + configFileDir, 1);
        }

        try
        {
            //See if config file exists in the config file dir

            if (configFileDir != null) {
                configFileDir = configFileDir.trim();

                if (configFileDir.length() > 0) {
                    if (!configFileDir.endsWith("/") &&
                        !configFileDir.endsWith("\\") &&
                        !configFileDir.endsWith(File.separator))
                    {
                        configFileDir = configFileDir + File.separator;
                    }

                    File f = new File(configFileDir + "xmlp-server-config.xml");
                    if (f.exists() && f.canRead()) {
                        configFile = f.toURL();
                    }
                }

            }

            if(configFile == null)
            {
              configFile =
                  ctx.getResource("/WEB-INF/xmlp-server-config.xml");
            }

            return configFile;
        }
        catch (MalformedURLException e)
        {
            throw new ServletException(e);
        }
    }
}
