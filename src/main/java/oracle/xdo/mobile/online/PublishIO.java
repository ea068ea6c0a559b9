/*
 * Publishes catalog reports from this server to an Apps Library on a remote server, and answers
 * the login, permission and description queries that go with it. doPost picks a handler from the
 * end of the request URI. Each handler writes one small XML document (result, token, error,
 * description or thumbnail) as the response. Remote work goes through three proxy fields that
 * every request shares: a handler first points a proxy at the server base URL plus an endpoint
 * suffix and then calls it. Those handlers are synchronized on the servlet, so another request
 * cannot swap the endpoint between the set and the call. Publishing zips the local object and
 * uploads it, and first publishes its data model when the target lacks one.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.SecureRandom;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.TokenHolder;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.webservices.catalog.CatalogServiceProxy;
import oracle.xdo.servlet.webservices.report.MobileAppDefinition;
import oracle.xdo.servlet.webservices.report.ReportServiceProxy;
import oracle.xdo.servlet.webservices.security.SecurityServiceProxy;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class PublishIO extends HttpServlet
{
  private static final long serialVersionUID = 1L;
  /**
   * Charset set on every XML response through initResponse and used to URL-decode path parameters.
   */
  static final String ENCODING = "UTF-8";
  /**
   * Object type sent with uploads of whole reports; _publisherObject also uses it to decide
   * whether the data model reference must be resolved first.
   */
  private static final String XMAZ = "xmaz";
  /**
   * Object type for data models; on update these are overwritten in place rather than deleted and
   * re-uploaded.
   */
  private static final String XDMZ = "xdmz";
  /**
   * Request parameter names start here; _server holds the remote base URL, or the marker
   * LOCAL_SERVER.
   */
  private static final String SERVER = "_server";
  private static final String USER = "_user";
  private static final String PASSWORD = "_password";
  private static final String TOKEN = "_token";
  /**
   * Only the exact value "true" marks a new publication in validate; any other value, including
   * absence, means update.
   */
  private static final String IS_NEW = "_isNew";
  private static final String SOURCE_REPORT_ABS_PATH = "_sourceRepPath";
  private static final String TARGET_REPORT_ABS_PATH = "_targetRepPath";
  private static final String TARGET_CATALOG_PATH = "_targetCatalogPath";
  private static final String DESCRIPTION = "_desc";
  /**
   * Action suffixes matched against the request URI; report actions are matched with "report/" in
   * front, for example ".../report/new".
   */
  private static final String REPORT = "report";
  private static final String LAYOUT = "_layout";

  private static final String NEW = "new";
  private static final String UPDATE = "update";
  private static final String LOGIN = "login";
  private static final String LOCAL_LOGIN = "localLogin";
  private static final String LOGOUT = "logout";
  private static final String LOCAL_LOGOUT = "localLogout";
  private static final String UPDESC = "updateDesc";
  private static final String GETDESC = "getDesc";
  private static final String CHECKPERM = "checkPerm";
  private static final String VALIDATE = "validate";
  private static final String HASTHUMBNAIL = "hasThumbnail";

  /**
   * Local catalog, where the source objects are read; the proxies below talk to the remote target.
   */
  private CatalogService m_catalogService = GlobalContext.getCatalogService();
  /**
   * Shared by all requests; setEndpoint changes its state, so it is only used from synchronized
   * code paths.
   */
  private CatalogServiceProxy m_catalogProxy = new CatalogServiceProxy();
  private SecurityServiceProxy m_securityProxy = new SecurityServiceProxy();
  private ReportServiceProxy m_reportProxy = new ReportServiceProxy();

  /**
   * Relative suffixes appended straight to the server value, so the server base must end with "/".
   */
  public static final String CATALOG_ENDPOINT_URL = "services/v2/CatalogService?wsdl";
  public static final String SECURITY_ENDPOINT_URL = "services/v2/SecurityService?wsdl";
  public static final String REPORT_ENDPOINT_URL = "services/v2/ReportService?wsdl";
  /**
   * Marker value of _server meaning "publish to this same server"; getServer replaces it with this
   * servlet's own base URL.
   */
  private static final String LOCAL_SERVER = "_local_";


  public PublishIO()
  {
    super();
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    doPost(request, response);
  }

  /**
   * Publishing is refused only when APPS_LIBRARY_FOLDER_LOCAL equals the empty string; doPost
   * checks this before any action runs.
   */
  public static boolean isMobileAppPublishable()
  {
    return !"".equals(GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL"));
  }

  /**
   * Returns the _server parameter as sent unless it is the local marker. In that case it cuts the
   * request URL at the first "/io" and appends "/": ".../xmlpserver/io/login" becomes
   * ".../xmlpserver/", ready for an endpoint suffix.
   */
  private String getServer(HttpServletRequest request) {
    String server = request.getParameter(SERVER);
    
    if(LOCAL_SERVER.equals(server)){
      server = request.getRequestURL().toString().split("/io")[0] + "/";
    }
    
    return server;
  }
  
  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException
  {
    // Dispatch uses endsWith and is case-sensitive, so "localLogin" ends in "Login" and does not
    // match "login", and "localLogout" does not match "logout". A URI that matches no suffix gets
    // no body at all.
    String reqUri = request.getRequestURI();
    try {
      // Checked before dispatch, so every action, including login, fails with this message when
      // the Apps Library folder is not configured.
      if (!isMobileAppPublishable())
        throw new ServletException(NLSUtils.getString(request,
                                                      "PUBLISH_NOT_CONFIGURED",
                                                      "Apps Library is not configured correctly. Please make sure that you setup configuration file for Apps Library."));

      if (reqUri.endsWith(LOGIN))
        login(request, response);
      else if (reqUri.endsWith(LOCAL_LOGIN))
        localLogin(request, response);
      else if (reqUri.endsWith( REPORT + "/" + NEW))
        publishReport(request, response);
      else if (reqUri.endsWith( REPORT + "/" + UPDATE))
        updatePublishedReport(request, response);
      else if (reqUri.endsWith(LOGOUT))
        logout(request, response);
      else if (reqUri.endsWith(LOCAL_LOGOUT))
        localLogout(request, response);
      else if (reqUri.endsWith(UPDESC))
        updateReportDescription(request, response);
      else if (reqUri.endsWith(CHECKPERM))
        hasWritePermission(request, response);
      else if (reqUri.endsWith(VALIDATE))
        validate(request, response);
      else if (reqUri.endsWith(GETDESC))
        getReportDescription(request, response);
      else if (reqUri.endsWith(HASTHUMBNAIL)) {
        hasTemplateThumbnail(request, response);
      }
    } catch (Exception ex) {
      // Handlers report bad input by throwing XDOException; this catch turns any of them into an
      // error document, so the client always gets XML rather than a servlet error page.
      Logger.log(this, ex, 5);
      returnError(response, ex);
    }

  }

  /**
   * Last-Modified and Expires are both set to the current time, which makes the response already
   * expired, so clients and proxies should not serve a cached answer to a later query.
   */
  private void initResponse(HttpServletResponse response)
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");
    response.setDateHeader("Last-Modified", System.currentTimeMillis());
    response.setDateHeader("Expires", System.currentTimeMillis());
  }

  /**
   * Writes <result>true</result>; failures only ever use returnError, so the client tells outcomes
   * apart by the root element name.
   */
  private void returnSuccessStatus(HttpServletResponse response)
  {
    XMLDocument doc = new XMLDocument();
    Element resultElem = doc.createElement("result");
    resultElem.appendChild(doc.createTextNode(Boolean.toString(true)));
    doc.appendChild(resultElem);
    initResponse(response);
    OutputStream os = null;
    try {
      os = response.getOutputStream();
      doc.print(os);
    } catch (IOException e) {
      Logger.log(this, e, 5);
    }
    finally {
      IOUtil.closeOutputStream(os);
    }
  }

  /**
   * The message goes into a CDATA section so that characters such as < or & inside it do not break
   * the XML.
   */
  private void returnError(HttpServletResponse response, Exception ex)
  {
    OutputStream os = null;
    try {
      XMLDocument doc = new XMLDocument();
      Element errorElem = doc.createElement("error");
      errorElem.appendChild(doc.createCDATASection(ex.getMessage()));
      doc.appendChild(errorElem);
      initResponse(response);
      os = response.getOutputStream();
      doc.print(os);
    } catch (IOException e) {
      Logger.log(this, e, 5);
    }
    finally {
      IOUtil.closeOutputStream(os);
    }
  }

  /**
   * Turns each byte into two uppercase hex characters, high nibble first, so 16 bytes give 32
   * characters. A null or empty array gives null.
   */
  protected String byteArrayToHexString(byte[] buf)
  {
    if (buf == null)
      return null;

    byte ch = 0x00;
    int i = 0;
    if (buf == null || buf.length <= 0) {
      return null;
    } else {
      // Capacity is exactly two characters per input byte.
      StringBuffer out = new StringBuffer(buf.length * 2);
      while (i < buf.length) {
        // First half byte
        ch = (byte)(buf[i] & 0xF0); // Strip off high nibble
        // The shift works on the byte promoted to int, so a negative byte stays sign-extended. For
        // 0xA7: 0xA7 & 0xF0 = 0xA0, which is -96 as a byte; -96 >>> 4 cast back to byte is 0xFA.
        // Masking with 0x0F then gives 10, which is "A".
        ch = (byte)(ch >>> 4); // shift the bits down

        ch = (byte)(ch & 0x0F);
        //     Must do this is high order bit is on!

        out.append(HEX_CHAR[(int)ch]); // convert the nibble to a String Character

        // Latter half byte
        ch = (byte)(buf[i] & 0x0F); // Strip off low nibble

        out.append(HEX_CHAR[(int)ch]);
        // convert the nibble to a String Character

        i++;
      }

      String rslt = new String(out);

      return rslt;
    }
  }

  /**
   * Lookup table indexed by nibble value 0 to 15.
   */
  protected static final String[] HEX_CHAR =
  { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E",
    "F" };

  /**
   * Issues a token for the principal already bound to the current request, without any password.
   * The _user name must match that principal's name, ignoring case. Every failure, including an
   * exception, is written here as the same login-failed message instead of being thrown.
   */
  private void localLogin(HttpServletRequest request,
                          HttpServletResponse response) throws XDOException
  {
    XDOPrincipal user =
      (XDOPrincipal)GlobalUser.get();

    String username = request.getParameter(USER);
    if (username == null) {
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                "LOGIN_FAILED_MESSAGE",
                                                                "Login failed, please retry.")));
      return;
    }

    OutputStream os = null;

    try {
      if (user != null) {
        if (username.equalsIgnoreCase(user.getName())) {
          String token = user.getProperty("xdo_token");
          // A token is made only once per principal; later calls return the stored xdo_token until
          // localLogout clears it.
          if (token == null || "".equals(token)) {
            // 16 random bytes from SHA1PRNG become a 32-character hex token. It is registered in
            // TokenHolder so the token can later be mapped back to this principal, and it is
            // stored on the principal for reuse.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[16];
            token = null;
            random.nextBytes(bytes);
            token = this.byteArrayToHexString(bytes);
            TokenHolder.addPrincipal(token,
                                     user);
            user.setProperty("xdo_token",
                             token);
          }

          XMLDocument doc = new XMLDocument();
          Element tokenElem = doc.createElement("token");
          tokenElem.appendChild(doc.createTextNode(token));
          doc.appendChild(tokenElem);
          initResponse(response);
          os = response.getOutputStream();
          doc.print(os);
        } else {
          returnError(response, new XDOException(NLSUtils.getString(request,
                                                                    "LOGIN_FAILED_MESSAGE",
                                                                    "Login failed, please retry.")));
        }
      } else {
        returnError(response, new XDOException(NLSUtils.getString(request,
                                                                    "LOGIN_FAILED_MESSAGE",
                                                                    "Login failed, please retry.")));
      }
    } catch (Exception e) {
      Logger.log(e, 4);
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                    "LOGIN_FAILED_MESSAGE",
                                                                    "Login failed, please retry.")));
    }
    finally {
      if (os != null)
        IOUtil.closeOutputStream(os);
    }
  }

  /**
   * Logs in on the remote server with _user and _password and returns the token it issues inside
   * <token>. The client sends that token with every later remote action.
   */
  private synchronized void login(HttpServletRequest request,
                     HttpServletResponse response) throws XDOException
  {
    String server = getServer(request);
    if (server == null || server.length() == 0)
      throw new XDOException("Server is empty");
    String user = request.getParameter(USER);
    if (user == null || user.length() == 0)
      throw new XDOException("User is empty");
    String password = request.getParameter(PASSWORD);
    if (password == null || password.length() == 0)
      throw new XDOException("Password is empty");

    OutputStream os = null;
    try {
      m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);
      String token = m_securityProxy.login(user, password);
      if (isEmpty(token))
        throw new XDOException("Failed to login..");

      XMLDocument doc = new XMLDocument();
      Element tokenElem = doc.createElement("token");
      tokenElem.appendChild(doc.createTextNode(token));
      doc.appendChild(tokenElem);
      initResponse(response);
      os = response.getOutputStream();
      doc.print(os);
    } catch (Exception e) {
      Logger.log(this, e, 5);
      // AccessDeniedException means the credentials were rejected; every other failure, including
      // a bad endpoint or a network error, is reported as the server being unreachable.
      if (e instanceof AccessDeniedException)
        throw new XDOException(NLSUtils.getString(request,
                    "LOGIN_FAILED_MESSAGE",
                    "Login failed, please retry."));
      else
	throw new XDOException(NLSUtils.getString(request, "REMOTE_SERVER_NOT_REACHABLE_MESSAGE", "The remote server is down or unreachable."));
    }
    finally {
      if (os != null)
        IOUtil.closeOutputStream(os);
    }

  }

  /**
   * Ends the remote session for _token. Proxy failures are written here as an error response; only
   * missing parameters are thrown to doPost.
   */
  private synchronized void logout(HttpServletRequest request,
                      HttpServletResponse response) throws XDOException
  {
    String token = request.getParameter(TOKEN);
    if (isEmpty(token))
      throw new XDOException("token is empty");
    String serverUrl = getServer(request);
    if (isEmpty(serverUrl))
      throw new XDOException("server is empty");
    try {
      m_securityProxy.setEndpoint(serverUrl + SECURITY_ENDPOINT_URL);
      m_securityProxy.logout(token);
      returnSuccessStatus(response);
    } catch (Exception e) {
      Logger.log(this, e, 5);
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                "FAILE_TO_LOGOUT",
                                                                "Failed to logout")));
    }
  }

  /**
   * Undoes localLogin. The token is cleared on the principal before the mapping is removed,
   * because the principal is found through that mapping; a later localLogin then makes a fresh
   * token.
   */
  private void localLogout(HttpServletRequest request,
                      HttpServletResponse response) throws XDOException
  {
    String token = request.getParameter(TOKEN);
    if (isEmpty(token))
      throw new XDOException("token is empty");

    try {
      XDOPrincipal user = TokenHolder.getPrincipal(token);
      user.setProperty("xdo_token",
                       "");

      TokenHolder.removePrincipal(token);

      returnSuccessStatus(response);
    } catch (Exception e) {
      Logger.log(this, e, 5);
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                "FAILE_TO_LOGOUT",
                                                                "Failed to logout")));
    }
  }

  /**
   * Checks that the target catalog folder exists on the remote server and that the session holds
   * both READ and WRITE on it. A missing folder and a missing privilege give different messages.
   */
  private synchronized void hasWritePermission(HttpServletRequest request,
                           HttpServletResponse response) throws XDOException
  {
    String path = request.getParameter(TARGET_CATALOG_PATH);
    String server = getServer(request);
    String token = request.getParameter(TOKEN);
    if (isEmpty(token))
      throw new XDOException("token is empty");
    if (isEmpty(path))
      throw new XDOException("path is empty");
    if (isEmpty(server))
      throw new XDOException("server is empty");

    try {
      m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);
      m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);

      // tk keeps the parameter exactly as received, before URL decoding, for use in the messages.
      String[] tk = new String[]{path};

      path = URLDecoder.decode(path, "UTF-8");
      if (m_catalogProxy.objectExistInSession(path, token)) {
        String[] perms = new String[]{ Privilege.READ.getName(), Privilege.WRITE.getName() };
        // The results line up with perms by index; any false entry stops with the
        // no-write-privilege error.
        boolean[] results =
          m_securityProxy.checkObjectPermissionsInSession(path, perms,
                                                          token);
        for (int i = 0; i < results.length; i++) {
          if (!results[i]) {
            returnError(response, new XDOException(NLSUtils.getString(request,
                                                                      "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE",
                                                                      "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.",
                                                                      tk)));
            return;
          }
        }
      } else {
        returnError(response, new XDOException(NLSUtils.getString(request,
                                                                  "PUBLISH_TARGET_FOLDER_NOT_FOUND",
                                                                  "Publishing to the Apps Library failed because the folder {0} is not present in the catalog.  Create the {0} folder in the catalog and try again.",
                                                                  tk)));
        return;
      }

      returnSuccessStatus(response);
    } catch (Exception ex) {
      Logger.log(this, ex, 5);
      String[] tk = new String[]{path};
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE",
                                                                "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.",
                                                                tk)));
    }
  }

  /**
   * Pre-flight check before publishing, without uploading anything. A new app must not yet exist
   * at the target path, and an update must already exist there. If the report's data model is
   * missing on the target, the user must be able to read and write its folder there, because
   * publishing will copy the data model into it.
   */
  private synchronized void validate(HttpServletRequest request,
                      HttpServletResponse response) throws XDOException
  {
    Report rep = null;
    String server = getServer(request);
    String token = request.getParameter(TOKEN);
    String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
    String targetReportpath = request.getParameter(TARGET_REPORT_ABS_PATH);
    boolean isNew = "true".equals(request.getParameter(IS_NEW));

    if (isEmpty(server))
      throw new XDOException("Server is empty");
    if (isEmpty(token))
      throw new XDOException("Token is empty. Please login first.");
    if (isEmpty(sourceReportPath))
      throw new XDOException("Source object Path is empty");
    if (isEmpty(targetReportpath))
      throw new XDOException("Target object Path is empty");

    String dmAbsPath = null;
    String dmFolderPath = null;
    try {
      sourceReportPath = URLDecoder.decode(sourceReportPath, "UTF-8");
      targetReportpath = URLDecoder.decode(targetReportpath, "UTF-8");
    
      m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);

      boolean objectExists = m_catalogProxy.objectExistInSession(targetReportpath,
                                                        token);
      if (isNew && objectExists) {
        returnError(response, new XDOException(NLSUtils.getString(request,
                                                                  "NAVIGATOR_DUPLICATE_OBJECT",
                                                                  "An object with the same name already exists")));
        return;
      } else if (!isNew && !objectExists) {
        String[] tokens = { targetReportpath };
        returnError(response, new XDOException(NLSUtils.getString(request,
                  "APP_NOT_EXIST",
                  "The app {0} does not exist in Apps Library. Please provide a valid app name.",
                  tokens)));
        return;
      }
    
      // The source report is read from the local catalog; only its absolute path is used, to look
      // up the runtime Report.
      MobileResourceReport report =
          (MobileResourceReport)m_catalogService.get(sourceReportPath, Load.Entire, Load.DataModel,
                                           Load.SampleData,
                                           Load.Config, Load.DefaultTemplate,
                                           Load.LocalizedTemplate,
                                           Load.ModelData,
                                           Load.Translation, Load.Xliff);

      rep = ReportRepository.getReport(report.getAbsolutePath());
      dmAbsPath = rep.getReportContext().getDataModelURL();
      // A null URL, or just ".xdm", means the report names no separate data model, so there is
      // nothing else to check.
      if (dmAbsPath == null || ".xdm".equals(dmAbsPath)) {
        returnSuccessStatus(response);
        return;
      }

      m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);
      if (!m_catalogProxy.objectExistInSession(dmAbsPath, token)) {
        // The data model will be published to the same absolute path, so its parent folder is
        // checked: "/Shared/DM/sales.xdm" gives "/Shared/DM".
        int i = dmAbsPath.lastIndexOf("/");
        dmFolderPath = dmAbsPath.substring(0, i);

        String[] privs = new String[]{ Privilege.READ.getName(), Privilege.WRITE.getName() };

        boolean[] results =
          m_securityProxy.checkObjectPermissionsInSession(dmFolderPath, privs,
                                                          token);
        for (int j = 0; j < results.length; j++) {
            if (!results[j]) {
                String[] tk = new String[]{dmFolderPath};                
                returnError(response, new XDOException(NLSUtils.getString(request,
                                                                          "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE",
                                                                          "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.",
                                                                          tk)));
                return;
            }
        }
      }
      returnSuccessStatus(response);
    } catch (Exception e) {
      Logger.log(this, e, 5);   
      String[] tk = new String[]{dmFolderPath};
      returnError(response, new XDOException(NLSUtils.getString(request,
                                                                "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE",
                                                                "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.",
                                                                tk)));
      return;
    }
  }

  /**
   * Copies the report's data model to the target under the same absolute path, as a new xdmz
   * upload, when the target does not have it yet. An existing target data model is left untouched.
   * It is called from the synchronized _publisherObject; Java monitors are reentrant, so the
   * nested proxy use holds the same lock.
   */
  private void resolveDataModelReference(MobileResourceReport report,
                                         String server, String token, HttpServletRequest request) throws Exception
  {
    Report rep = null;
    try {
      rep = ReportRepository.getReport(report.getAbsolutePath());
      String dmAbsPath = rep.getReportContext().getDataModelURL();
      if (dmAbsPath == null || ".xdm".equals(dmAbsPath))
        return;

      m_catalogProxy.setEndpoint(server +
          CATALOG_ENDPOINT_URL);
      if (!m_catalogProxy.objectExistInSession(dmAbsPath, token)) {
        _publisherObject(server, token, XDMZ, dmAbsPath, dmAbsPath, false, request);
      }
    } catch (Exception e) {
      throw e;
    }

  }

  /**
   * Replaces only the description in the remote app definition: it reads the definition, changes
   * the description and writes it back. A null _desc returns without writing any response, while
   * an empty one is stored as given.
   */
  private synchronized void updateReportDescription(HttpServletRequest request,
                                        HttpServletResponse response) throws XDOException
  {
    String server = getServer(request);
    String token = request.getParameter(TOKEN);
    String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
    String description = request.getParameter(DESCRIPTION);

    if (isEmpty(server))
      throw new XDOException("Server is empty");
    if (isEmpty(token))
      throw new XDOException("Token is empty. Please login first.");
    if (isEmpty(targetReportPath))
      throw new XDOException("Target object Path is empty");
    if (description == null)
      return;
    try {
      targetReportPath = URLDecoder.decode(targetReportPath.trim(), "UTF-8");
      m_reportProxy.setEndpoint(server + REPORT_ENDPOINT_URL);

      MobileAppDefinition def =
        m_reportProxy.getMobileAppDefinitionInSession(targetReportPath, token);
      def.setReportDescription(description);

      if (!m_reportProxy.updateMobileAppDefinitionInSession(targetReportPath,
                                                            def, token)) {
        returnError(response, new XDOException("Failed to update description"));
        return;
      }
      returnSuccessStatus(response);
    } catch (Exception ex) {
        // Wrapped so doPost reports it through returnError.
        throw new XDOException(ex);
    }
  }


  /**
   * Shared publish step for new uploads and updates. Paths are trimmed and URL-decoded, and the
   * local object is loaded with every part, thumbnail included. For a new upload it is zipped and
   * uploaded whole. For an update a data model is overwritten in place, while a report has its
   * data model resolved and is then deleted and uploaded again. All failures come back as
   * FAILED_TO_PUBLISH with the cause's text appended.
   */
  private synchronized void _publisherObject(String server, String token, String objType,
                                String sourceObjectPath,
                                String targetObjectPath, boolean forUpdate, HttpServletRequest request) throws XDOException
  {
    CatalogObject object = null;

    if (isEmpty(server))
      throw new XDOException("Server is empty");
    if (isEmpty(token))
      throw new XDOException("Token is empty. Please login first.");
    if (isEmpty(sourceObjectPath))
      throw new XDOException("Source Object Path is empty");
    if (isEmpty(targetObjectPath))
      throw new XDOException("Target object Path is empty");

    InputStream inStream =  null;
    InputStream templateStream =  null;
    InputStream ltemplateStream =  null;
    try {
      sourceObjectPath =
          URLDecoder.decode(sourceObjectPath.trim(), "UTF-8");
      targetObjectPath =
          URLDecoder.decode(targetObjectPath.trim(), "UTF-8");

      object =
          m_catalogService.get(sourceObjectPath, Load.Entire, Load.DataModel,
                              Load.SampleData, Load.Config,
                              Load.DefaultTemplate, Load.LocalizedTemplate,
                              Load.ModelData, Load.Translation, Load.Xliff,
                              Load.Thumbnail);
      // A missing local object returns without publishing and without an error, so the calling
      // handler still writes success.
      if (object == null)
        return;

      m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);

      // An update needs the target to exist already; validate applies the same rule so the client
      // can check first.
      if (forUpdate &&
          !m_catalogProxy.objectExistInSession(targetObjectPath, token)) {
        String[] tokens = new String[]{ targetObjectPath };
        throw new XDOException(NLSUtils.getString(request,
                                                  "APP_NOT_EXIST",
                                                  "The app {0} does not exist in Apps Library. Please provide a valid app name.",
                                                  tokens));
      }

      if (!forUpdate) {
        // The data model is published before the report, so the uploaded report does not point at
        // a data model the target lacks.
        if (XMAZ.equals(objType))
          resolveDataModelReference((MobileResourceReport)object, server, token, request);
        File zip = CatalogServiceUtil.createZip(object);
        inStream = new FileInputStream(zip);
        // The whole zip is read into memory because the proxy takes the upload as a byte array.
        byte[] zipData = read(inStream);
        m_catalogProxy.uploadObjectInSession(targetObjectPath, objType,
                                             zipData, token);
      } else {
        if (XDMZ.equals(objType)) {
          DataModel model = (DataModel)object;
          inStream = model.getInputStream();
          m_catalogProxy.updateObjectInSession(targetObjectPath,
                                               read(inStream), token);
        } else {
          //resolve data model reference on target server
          resolveDataModelReference((MobileResourceReport)object, server, token, request);

          // The zip is built and read before the delete, so a failure while packaging leaves the
          // existing published app in place.
          File zip = CatalogServiceUtil.createZip(object);
          inStream = new FileInputStream(zip);
          byte[] zipData = read(inStream);

          boolean status =
            m_catalogProxy.deleteObjectInSession(targetObjectPath, token);
          // When the delete returns false the upload is skipped, and no error is raised.
          if (status == false)
            return;

          m_catalogProxy.uploadObjectInSession(targetObjectPath, objType,
                                               zipData, token);
        }
      }
    } catch (Exception e) {
        String[] tokens = new String[]{ sourceObjectPath };
        throw new XDOException(NLSUtils.getString(request,
                                                  "FAILED_TO_PUBLISH",
                                                  "Failed to publish {0}:",
                                                  tokens) + e);
    } finally {
          IOUtil.closeInputStream(inStream);
          IOUtil.closeInputStream(templateStream);
          IOUtil.closeInputStream(ltemplateStream);
    }
  }

  /**
   * Publishes the source report as a new xmaz app. Success is written only if _publisherObject
   * returns normally; its exceptions reach doPost, which writes the error instead.
   */
  private void publishReport(HttpServletRequest request,
                             HttpServletResponse response) throws XDOException
  {
    String server = getServer(request);
    String token = request.getParameter(TOKEN);
    String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
    String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
    _publisherObject(server, token, XMAZ, sourceReportPath, targetReportPath,
                     false, request);
    returnSuccessStatus(response);
  }

  /**
   * Same as publishReport, but the target must already exist and is replaced.
   */
  private void updatePublishedReport(HttpServletRequest request,
                                     HttpServletResponse response) throws XDOException
  {
    String server = getServer(request);
    String token = request.getParameter(TOKEN);
    String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
    String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
    
    _publisherObject(server, token, XMAZ, sourceReportPath, targetReportPath,
                     true, request);
    
    returnSuccessStatus(response);
  }

  /**
   * Reads the description from the local catalog only, so it needs no server or token. The text is
   * HTML-escaped and then put in CDATA. Failures are written as an error response here rather than
   * thrown.
   */
  private void getReportDescription(HttpServletRequest request,
                                    HttpServletResponse response) throws XDOException
  {
    String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
    if (isEmpty(sourceReportPath))
              throw new XDOException("Source Report Path is empty");

    CatalogObject report = null;
    OutputStream os = null;
    try {
        sourceReportPath = URLDecoder.decode(sourceReportPath.trim(),
                           "UTF-8");
        report = m_catalogService.get(sourceReportPath, Load.Entire);
        String description = report.getDescription();
        XMLDocument doc = new XMLDocument();
        Element descElem = doc.createElement("description");
        descElem.appendChild(doc.createCDATASection(HTMLUtil.escape(description)));
        doc.appendChild(descElem);
        initResponse(response);
        os = response.getOutputStream();
        doc.print(os);
    } catch (Exception ex) {
        returnError(response, ex);
    } 
    finally {
      IOUtil.closeOutputStream(os);
    }
  }
  
  /**
   * Answers whether the default template of the named layout in a local report has a thumbnail. A
   * path that is not a report, or a missing layout or template, gives an error document; only a
   * missing thumbnail gives <thumbnail>false</thumbnail>.
   */
  protected void hasTemplateThumbnail(HttpServletRequest request,
                                     HttpServletResponse response) throws Exception
  {
    String path = request.getParameter(SOURCE_REPORT_ABS_PATH);
    String layoutFile = request.getParameter(LAYOUT);
    
    response.setContentType("text/xml;charset=UTF-8");
    // The buffer size must be set before any output is written, so it is set before the output
    // stream is opened.
    response.setBufferSize(10000);

    OutputStream os = null;
    boolean hasThumbnail = true;
    
    try {
      oracle.xdo.servlet.resources.catalog.Report report = null;
      CatalogService service = GlobalContext.getCatalogService();
      CatalogObject obj =
        service.get(path, Load.Basic, Load.Thumbnail);
      if(obj instanceof oracle.xdo.servlet.resources.catalog.Report)
        report = (oracle.xdo.servlet.resources.catalog.Report)obj;
                  
      if (report == null)
        throw new FileNotFoundException("Report not found.");
      
      Layout layout = report.getLayout(layoutFile);
      if (layout == null)
        throw new FileNotFoundException("Layout not found.");
    
      Template template = layout.getDefaultTemplate();
    
      if(template == null)
        throw new FileNotFoundException("Template not found.");

      BipFile thumbnail = template.getThumbnail();
      
      if(thumbnail == null)
        hasThumbnail = false;
      
      XMLDocument doc = new XMLDocument();
      Element descElem = doc.createElement("thumbnail");
      descElem.appendChild(doc.createTextNode(Boolean.toString(hasThumbnail)));
      doc.appendChild(descElem);
      initResponse(response);
      os = response.getOutputStream();
      doc.print(os);
    } catch (Exception ex) {
        returnError(response, ex);
    } 
    finally {
      IOUtil.closeOutputStream(os);
    }
  }

  /**
   * Null and "" count as empty; whitespace does not.
   */
  private boolean isEmpty(String value)
  {
    return (value == null || value.length() == 0);
  }

  /**
   * Reads the stream to its end in 16 KB chunks into memory. It does not close the stream, which
   * callers do in finally. On an IOException it prints the trace and returns null, and that null
   * is passed straight on to the proxy call.
   */
  private byte[] read(InputStream input)
  {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    int numOfRead;
    byte[] data = new byte[16384];
    try {
      while ((numOfRead = input.read(data, 0, data.length)) != -1)
        buffer.write(data, 0, numOfRead);
      buffer.flush();
      return buffer.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
