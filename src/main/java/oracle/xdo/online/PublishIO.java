/*
 * Serves the Apps Library publishing endpoints: doPost checks that the library folder is
 * configured, routes by the tail of the request URI, and each handler answers with a small XML
 * document. Remote calls go through catalog, security and report web-service proxies held in
 * instance fields, whose endpoint is reset on each call from the server parameter plus a service
 * path. A client first logs in, remotely or locally, to get a token, may then call checkPerm and
 * validate, and finally publishes or updates a report. Publishing zips the locally loaded catalog
 * object and uploads it, pushing its data model first when the remote catalog lacks it.
 */
package oracle.xdo.online;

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

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class PublishIO extends HttpServlet {

  private static final long serialVersionUID = 1L;

  /**
   * Charset used both to URL-decode incoming path parameters and to declare the encoding of every
   * XML response.
   */
  static final String ENCODING = "UTF-8";
  
  // Object type for a zipped mobile app report
  private static final String XMAZ = "xmaz";
  // Object type for a zipped data model
  private static final String XDMZ = "xdmz";
  
  // The server parameter
  private static final String SERVER = "_server";
  
  // The user to which to login
  private static final String USER = "_user";
  
  // The password to which to login
  private static final String PASSWORD = "_password";

  // The token received from the server
  private static final String TOKEN = "_token";

  // Whether the target is a new app or an update of an existing one
  private static final String IS_NEW = "_isNew";
  
  // The path to a source report.
  private static final String SOURCE_REPORT_ABS_PATH = "_sourceRepPath";
  
  // The destination path, in the catalog, for targeted objects
  private static final String TARGET_REPORT_ABS_PATH = "_targetRepPath";

  // The destination path, in the catalog, where an object will be published 
  private static final String TARGET_CATALOG_PATH = "_targetCatalogPath";

  // The description to be written to a target mobile application
  private static final String DESCRIPTION = "_desc";

  // Path segment for report publishing requests
  private static final String REPORT = "report";
  
  // The layout of a report
  private static final String LAYOUT = "_layout";
  
  // Specialized path indicating a new object to be pushed to the server
  private static final String NEW = "new";
  
  // Specialized path indicating an update to an existing server object
  private static final String UPDATE = "update";

  // Indicate a login to a remote server
  private static final String LOGIN = "login";
  
  // Indicate a local login 
  private static final String LOCAL_LOGIN = "localLogin";
  
  // Indicate a log-out from a remote server
  private static final String LOGOUT = "logout";

  // Indicate a local logout 
  private static final String LOCAL_LOGOUT = "localLogout";
  
  // Indicate an update to a published report's description
  private static final String UPDESC = "updateDesc";

  // Indicate a query for a published report's description
  private static final String GETDESC = "getDesc";
  
  // A specialized path for requesting the permission status.
  // when trying to publish to the server
  private static final String CHECKPERM = "checkPerm";
  
  // A specialized path for validating the publish.
  private static final String VALIDATE = "validate";
  
  // A specialized path for querying if template has thumbnail.
  private static final String HASTHUMBNAIL = "hasThumbnail";
  
  /**
   * Local catalog, fetched once when the servlet is built; every source object is loaded from
   * here, while targets live on the remote server reached through the proxies.
   */
  private CatalogService m_service = GlobalContext.getCatalogService();
  
  /**
   * The proxies below are shared by all requests, and handlers call setEndpoint on them before
   * each remote call, so every endpoint change goes through doPost's lock.
   */
  private CatalogServiceProxy m_catalogProxy = new CatalogServiceProxy();
  private SecurityServiceProxy m_securityProxy = new SecurityServiceProxy ();

  /**
   * GET requests take the same dispatch path as POST.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doPost(request, response);
  }

  /**
   * A user can publish to the mobile apps library if, and only if,
   * the folder is configured on the server side.  This configuration
   * indicates whether the user can or not.
   */
  public static boolean isMobileAppPublishable() {
    // The Apps Library folder property must be set; only an exact empty string turns publishing
    // off.
    return !"".equals(GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL"));
  }

  /**
   * Resolves the target server base URL that the handlers append a service path to.
   */
  private String getServer(HttpServletRequest request) {
    String server = request.getParameter(SERVER);
    // For "_local_", the current request URL is cut at its first "/io" and a slash is added; a URL
    // ending in /ctx/io/login gives the prefix up to /ctx plus "/", and that becomes the base for
    // this same server's web services.
    if ("_local_".equals(server)) {
      server = request.getRequestURL().toString().split("/io")[0] + "/";
    }
    return server;
  }

  /**
   * Synchronized because handlers reset the endpoint of the shared proxy fields; without the lock
   * one request could send its calls to another request's server.
   */
  public synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, 
                                                                                      IOException {
    String reqUri = request.getRequestURI();
    try {

      // Checked before any routing, so every endpoint, login included, fails while the library
      // folder is unconfigured.
      if (!isMobileAppPublishable()) {
        throw new ServletException(NLSUtils.getString(request, "PUBLISH_NOT_CONFIGURED", "Apps Library is not configured correctly. Please make sure that you setup configuration file for Apps Library."));
      }

      // endsWith is case-sensitive, so "localLogin" does not match "login" and "localLogout" does
      // not match "logout"; the order of these tests is therefore harmless. A URI matching none of
      // them gets no response body.
      if (reqUri.endsWith(LOGIN)) {
        login(request, response);
      } else if (reqUri.endsWith(LOCAL_LOGIN)) {
        localLogin(request, response);
      } else if (reqUri.endsWith(REPORT + "/" + NEW)) {
        publishReport(request, response);
      } else if (reqUri.endsWith(REPORT + "/" + UPDATE)) {
        updatePublishedReport(request, response);
      } else if (reqUri.endsWith(LOGOUT)) {
        logout(request, response);
      } else if (reqUri.endsWith(LOCAL_LOGOUT)) {
        localLogout(request, response);
      } else if (reqUri.endsWith(UPDESC)) {
        updateReportDescription(request, response);
      } else if (reqUri.endsWith(CHECKPERM)) {
        hasWritePermission(request, response);
      } else if (reqUri.endsWith(VALIDATE)) {
        validate(request, response);
      } else if (reqUri.endsWith(GETDESC)) {
        getReportDescription(request, response);
      } else if(reqUri.endsWith(HASTHUMBNAIL)) {
    	  hasTemplateThumbnail(request, response);
      }
      
    } catch (Exception ex) {
      Logger.log(this, ex, 5);
      returnError(response, ex);
    }
  }
  
  /**
   * Initialize an output response with a set of default values
   * 
   * @param response The output response
   */
  private void initResponse(HttpServletResponse response) {
    // Both date headers are set to the current time, so a client sees the reply as already expired
    // and does not reuse a cached answer.
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);
    response.setDateHeader("Last-Modified", System.currentTimeMillis());
    response.setDateHeader("Expires", System.currentTimeMillis());
  }
  
  /**
   * Return success indicator to client
   */
  private void returnSuccessStatus(HttpServletResponse response) {
    // Builds the document <result>true</result>; callers use it for any successful action that has
    // no data to return.
    XMLDocument doc = new XMLDocument();
    Element resultElem = doc.createElement("result");
    Text text = doc.createTextNode(Boolean.toString(true));
    resultElem.appendChild(text);
    doc.appendChild(resultElem);
    
    initResponse(response);
    
    OutputStream os = null;
    
    try {
      os = response.getOutputStream();
      doc.print(os);
    } catch (IOException e) {
      Logger.log(this, e, 5);
    } finally {
      // The response stream is closed here, so nothing else can be written to this response
      // afterwards.
      IOUtil.closeOutputStream(os);
    }
  }
  
  /**
   * Return a client error
   *
   * @param response the HTTP Response
   * @param ex the Exception to return
   */
  private void returnError(HttpServletResponse response, Exception ex) {
    OutputStream os = null;
    try {
      XMLDocument doc = new XMLDocument();
      Element errorElem = doc.createElement("error");
      CDATASection section = doc.createCDATASection(ex.getMessage());
      errorElem.appendChild(section);
      doc.appendChild(errorElem);
      
      initResponse(response);
      
      os = response.getOutputStream();
      doc.print(os);
    } catch (IOException e) {
      Logger.log(this, e, 5);
    } finally {
      IOUtil.closeOutputStream(os);
    }
  }

  /** Array that holds the hex digit characters 0 to F **/
  protected static final String[] HEX_CHAR = {"0", "1", "2", "3", "4", "5", "6", "7", "8",
                                              "9", "A", "B", "C", "D", "E", "F"};

  /**
   * Turns each byte into two uppercase hex characters, high nibble first; a null or empty array
   * yields null rather than an empty string.
   */
  protected String byteArrayToHexString(byte[] buf) {
    if (buf == null) {
        return null;
    }

    byte ch = 0x00;
    int i = 0;

    if (buf == null || buf.length <= 0) {
        return null;
    }

    StringBuffer out = new StringBuffer(buf.length * 2);

    while (i < buf.length) {
        // For 0xA3 the mask gives 0xA0, which is negative as a byte; the shift on the
        // sign-extended int leaves extra high bits, and the 0x0F mask trims them to 0x0A, so "A"
        // is appended, and the low nibble then appends "3", giving "A3".
        ch = (byte) (buf[i] & 0xF0); // Strip off high nibble

        ch = (byte) (ch >>> 4);
        // shift the bits down

        ch = (byte) (ch & 0x0F); // must do this is high order bit is on!

        out.append(HEX_CHAR[(int) ch]);

        // convert the nibble to a String Character

        ch = (byte) (buf[i] & 0x0F); // Strip off low nibble

        out.append(HEX_CHAR[(int) ch]);

        // convert the nibble to a String Character

        i++;
    }

    String rslt = new String(out);

    return rslt;
  }
  
  /**
   * Issues a token for the user already signed in to this server, without checking a password; the
   * _user parameter must match that principal's name, ignoring case.
   */
  private void localLogin(HttpServletRequest request, HttpServletResponse response) throws XDOException {


    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String username = request.getParameter(USER);
    if (username == null) {
    	returnError(response, new XDOException(NLSUtils.getString(request, "LOGIN_FAILED_MESSAGE", "Login failed, please retry.")));    
    	return;
    }
    OutputStream os = null;
    try {
        if (user != null) {
            if (!username.equalsIgnoreCase(user.getName())){
            	returnError(response, new XDOException(NLSUtils.getString(request, "LOGIN_FAILED_MESSAGE", "Login failed, please retry.")));
            	return;  
            }
            // The token is kept on the principal, so repeated local logins return the same token
            // until localLogout clears it.
            String token = user.getProperty("xdo_token");
            if (token==null || "".equals(token)) {
	            // Sixteen random bytes become a 32-character hex token, which is registered in
	            // TokenHolder so later calls can find the principal from the token alone.
	            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
	            byte[] bytes = new byte[16];
	            token = null;
	            random.nextBytes (bytes);
	            token = byteArrayToHexString(bytes);
	            TokenHolder.addPrincipal(token, user);
	            user.setProperty("xdo_token", token);
            }
          
          XMLDocument doc = new XMLDocument();
          Element tokenElem = doc.createElement("token");
          Text text = doc.createTextNode(token);
          tokenElem.appendChild(text);
          doc.appendChild(tokenElem);
          
          initResponse(response);
          
          os = response.getOutputStream();
          
          doc.print(os);
         } else {
            returnError(response, new XDOException(NLSUtils.getString(request, "LOGIN_FAILED_MESSAGE", "Login failed, please retry.")));
            return;
        }
        
    } catch (Exception e) {
        Logger.log(e, 4);
        returnError(response, new XDOException(NLSUtils.getString(request, "LOGIN_FAILED_MESSAGE", "Login failed, please retry.")));
        return;
    } finally {
        if (os != null) {
            IOUtil.closeOutputStream(os);
        }
    }
  }
  
  /**
   * Logs in to a remote server through its security service and returns the session token that the
   * other remote handlers then pass as _token.
   */
  private void login(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      
      String server = getServer(request);
      if (server == null || server.length() == 0) {
          throw new XDOException("Server is empty");
      }
      String user = request.getParameter(USER);
      if (user == null || user.length() == 0) {
          throw new XDOException("User is empty");
      }
      String password = request.getParameter(PASSWORD);
      
      if (password == null || password.length() == 0) {
          throw new XDOException("Password is empty");
      }

      OutputStream os = null;
      try {

        // The server value ends with "/", so appending the service path gives the full WSDL
        // address of the security service.
        m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);

        String token = m_securityProxy.login(user, password);
        
        if (isEmpty(token)) {
            throw new XDOException("Failed to login..");
        }


        XMLDocument doc = new XMLDocument();
        Element tokenElem = doc.createElement("token");
        Text text = doc.createTextNode(token);
        tokenElem.appendChild(text);
        doc.appendChild(tokenElem);
        
        initResponse(response);
        
        os = response.getOutputStream();
        
        doc.print(os);
      } catch (Exception e) {
        Logger.log(this, e, 5);
        if (e instanceof AccessDeniedException) {
          throw new XDOException(NLSUtils.getString(request, "LOGIN_FAILED_MESSAGE", "Login failed, please retry."));    
        } else {
          throw new XDOException(NLSUtils.getString(request, "REMOTE_SERVER_NOT_REACHABLE_MESSAGE", "The remote server is down or unreachable."));    
        }

      } finally {
        if (os != null) {
            IOUtil.closeOutputStream(os);
        }
      }
    
  }


  /**
   * Ends a remote session; parameter problems are thrown to doPost, while a failure of the remote
   * call is answered here with a fixed logout-failed message.
   */
  private void logout(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      String token = request.getParameter(TOKEN);
      if (isEmpty(token)) {
          throw new XDOException("token is empty");
      }
      
      String serverUrl = getServer(request);
      if (isEmpty(serverUrl)) {
          throw new XDOException("server is empty");
      }
      try {
        m_securityProxy.setEndpoint(serverUrl + SECURITY_ENDPOINT_URL);
        m_securityProxy.logout(token);

        returnSuccessStatus(response);
      } catch (Exception e) {
        Logger.log(this, e, 5);
        returnError(response, new XDOException(NLSUtils.getString(request, "FAILE_TO_LOGOUT", "Failed to logout")));
      }
    
  }

  /**
   * Reverses localLogin: the principal's stored token is cleared so the next local login creates a
   * new one, and the token is removed from TokenHolder.
   */
  private void localLogout(HttpServletRequest request, HttpServletResponse response) throws XDOException {
    String token = request.getParameter(TOKEN);
    if (isEmpty(token)) {
        throw new XDOException("token is empty");
    }

    try {
      XDOPrincipal user = TokenHolder.getPrincipal(token);
      user.setProperty("xdo_token", "");
      TokenHolder.removePrincipal(token);

      returnSuccessStatus(response);
    } catch (Exception e) {
      Logger.log(this, e, 5);
      returnError(response, new XDOException(NLSUtils.getString(request, "FAILE_TO_LOGOUT", "Failed to logout")));
    }
  }

  
  /**
   * Answers whether the token's user may publish into a remote catalog folder: the folder must
   * exist and both READ and WRITE must be granted on it.
   */
  private void hasWritePermission (HttpServletRequest request, HttpServletResponse response) throws XDOException {
      
      String path = request.getParameter(TARGET_CATALOG_PATH);
      String server = getServer(request);
      String token = request.getParameter(TOKEN);
      if (isEmpty(token)) {
          throw new XDOException("token is empty");
      }
      if (isEmpty(path)) {
          throw new XDOException("path is empty");
      }
      if (isEmpty(server)) {
          throw new XDOException("server is empty");
      }
      
      boolean[] results;
      try {

          m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);
          m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);
          
          // The path arrives URL-encoded and is decoded only after the empty check, so an encoded
          // value that decodes to an empty string still passes that check.
          path = URLDecoder.decode(path, ENCODING);
          String[] tk = {path};
          
          if (!m_catalogProxy.objectExistInSession (path, token)) {
            returnError(response, new XDOException(NLSUtils.getString(request, 
                                                                      "PUBLISH_TARGET_FOLDER_NOT_FOUND", 
                                                                      "Publishing to the Apps Library failed because the folder {0} is not present in the catalog.  Create the {0} folder in the catalog and try again.", tk)));
            return;
          }
          
          String[] perms = new String[] {Privilege.READ.getName(), Privilege.WRITE.getName()};

          // One boolean comes back per requested privilege, in the same order; any false value
          // means the user cannot publish there.
          results = m_securityProxy.checkObjectPermissionsInSession (path, perms, token);

          for (int i = 0; i < results.length; i++) {
              if (!results[i]) {
                returnError(response, new XDOException(NLSUtils.getString(request, "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE", "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.", tk)));
                return;
              }
          }
            
          returnSuccessStatus(response);
      } catch (Exception ex) {
          Logger.log(this, ex, 5);
          
          String[] tk = {path};
          
          returnError(response, new XDOException(NLSUtils.getString(request, "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE", "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.", tk)));
      }
  }
  
  /**
   * Dry run of a publish: checks the target's existence against the new-or-update choice, then
   * makes sure the report's data model can be written on the remote server if it is not there yet.
   */
  private void validate(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      
      String server = getServer(request);
      String token = request.getParameter(TOKEN);
      String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
      String targetReportpath = request.getParameter(TARGET_REPORT_ABS_PATH);
      // Only the exact string "true" selects a new app; a missing or other value means update.
      boolean isNew = "true".equals(request.getParameter(IS_NEW));
      
      if (isEmpty(server)) {
          throw new XDOException("Server is empty");
      }
      if (isEmpty(token)) {
          throw new XDOException("Token is empty. Please login first.");
      }
      if (isEmpty(sourceReportPath)) {
          throw new XDOException("Source object Path is empty");
      }
      if (isEmpty(targetReportpath)) {
          throw new XDOException("Target object Path is empty");
      }
      Report rep = null;
      String dmAbsPath = null;
      String dmFolderPath = null;
      try {
        sourceReportPath = URLDecoder.decode(sourceReportPath, ENCODING);
        targetReportpath = URLDecoder.decode(targetReportpath, ENCODING);

        m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);
          
        // First, the case where the user attempts to publish to a
        // new location, and there is an existing object there
        boolean objectExists = m_catalogProxy.objectExistInSession(targetReportpath, token);
        // Of the four combinations, new with an existing target and update with a missing target
        // are rejected; the other two go on to the data model check.
        if (isNew && objectExists) {
            returnError(response, new XDOException(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT", "An object with the same name already exists")));            
            return;
        }
        // Second, the case where the user attempts to "update" a location that is
        // not an app.
        else if (!isNew && !objectExists) {
            String[] tokens = new String[] {targetReportpath};
            returnError(response, new XDOException(NLSUtils.getString(request, "APP_NOT_EXIST", "The app {0} does not exist in Apps Library. Please provide a valid app name.", tokens)));
            return;
        }
        // The source report is loaded from the local catalog; only its absolute path is used
        // below, to find the report's data model through ReportRepository.
        CatalogObject report = m_service.get(sourceReportPath, 
                                                             Load.Entire, Load.DataModel,
                                                             Load.SampleData, Load.Config,
                                                             Load.DefaultTemplate,
                                                             Load.LocalizedTemplate,
                                                             Load.ModelData, Load.Translation,
                                                             Load.Xliff);
        rep = ReportRepository.getReport(report.getAbsolutePath());
        dmAbsPath = rep.getReportContext().getDataModelURL();
        
        // A null URL or the bare value ".xdm" skips the data model check, and validation succeeds
        // at once.
        if (dmAbsPath != null && !".xdm".equals(dmAbsPath)) {
            m_securityProxy.setEndpoint(server + SECURITY_ENDPOINT_URL);
            if (!m_catalogProxy.objectExistInSession(dmAbsPath, token)) {
                // The data model will be created in its parent folder, so permissions are checked
                // there; "/Shared/DM/sales.xdm" gives "/Shared/DM".
                dmFolderPath = dmAbsPath.substring(0, dmAbsPath.lastIndexOf("/"));
                String[] privs = new String[] {Privilege.READ.getName(), Privilege.WRITE.getName()};
                boolean[] results = m_securityProxy.checkObjectPermissionsInSession(dmFolderPath, privs, token);
                for (int i = 0; i < results.length; i++) {
                    if (!results[i]) {
                        String[] tk = {dmFolderPath};
                        returnError(response, new XDOException(NLSUtils.getString(request, "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE", "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.", tk)));
                        return;
                    }
                }
            }
            returnSuccessStatus(response);
        } else {
            returnSuccessStatus(response);
        }
      } catch (Exception e) {
          Logger.log(this, e, 5);
          String[] tk = {dmFolderPath};
          returnError(response, new XDOException(NLSUtils.getString(request, "PUBLISH_OBJECT_NO_WRITE_PRIVILEGE", "You cannot publish to the Apps Library because you do not have write permission on the {0} folder in the catalog.", tk)));
      }
      
  }
  
  /**
   * Before a report goes to the remote server, pushes its data model to the same path there when
   * the remote catalog lacks it, so the uploaded report's data model path also exists remotely.
   */
  private void resolveDataModelReference(CatalogObject report, String server, String token, HttpServletRequest request) throws Exception {
      Report rep = null;
      String dmAbsPath = null;
     
      try {
        rep = ReportRepository.getReport(report.getAbsolutePath());
        dmAbsPath = rep.getReportContext().getDataModelURL();
        if (dmAbsPath != null && !".xdm".equals(dmAbsPath)) {
            m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);
            if (!m_catalogProxy.objectExistInSession(dmAbsPath, token)) {

                // The data model is published as a new object, with the same path as source and
                // target.
                _publisherObject(server, token, XDMZ, dmAbsPath, dmAbsPath, false, request);
            }
        }
      } catch (Exception e) {
          throw e;
      }
      
  }

  
  /**
   * Replaces the description stored in a published app's mobile app definition on the remote
   * server.
   */
  private void updateReportDescription(HttpServletRequest request, HttpServletResponse response) throws XDOException {

      String server = getServer(request);
      String token = request.getParameter(TOKEN);
      String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
      String description = request.getParameter(DESCRIPTION);
      if (isEmpty(server)) {
          throw new XDOException("Server is empty");
      }
      if (isEmpty(token)) {
          throw new XDOException("Token is empty. Please login first.");
      }
      if (isEmpty(targetReportPath)) {
          throw new XDOException("Target object Path is empty");
      }

      // A missing description ends the call without writing any response body; an empty string is
      // accepted and stored.
      if (description == null) {
          return;
      }

      try {


        targetReportPath = URLDecoder.decode(targetReportPath.trim(), ENCODING);

        // Reads the current definition, changes only its description and writes the whole
        // definition back, so the other fields keep their remote values.
        m_reportProxy.setEndpoint(server + REPORT_ENDPOINT_URL);
        
         MobileAppDefinition def = m_reportProxy.getMobileAppDefinitionInSession(targetReportPath, 
                                                                                 token);
          
        def.setReportDescription(description);
          
        if (!m_reportProxy.updateMobileAppDefinitionInSession(targetReportPath, 
                                                              def, 
                                                              token)) {
            returnError(response, new XDOException("Failed to update description"));
          return;
        }

        returnSuccessStatus(response);
      } catch (Exception ex) {
      		// Failures are wrapped and thrown, so doPost reports them with the wrapped exception's
      		// message.
      		throw new XDOException(ex);
      }
  }
  
  /**
   * Copies one object from the local catalog to the remote catalog. A new object is zipped and
   * uploaded; on update, a data model has its content replaced in place, and any other object is
   * zipped, deleted remotely and uploaded again.
   */
  private void _publisherObject(String server,
                                String token,
                                String objType,
                                String sourceObjectPath, 
                                String targetObjectPath, 
                                boolean forUpdate, 
                                HttpServletRequest request) throws XDOException {
      CatalogObject object = null;
      if (isEmpty(server)) {
          throw new XDOException("Server is empty");
      }
      if (isEmpty(token)) {
          throw new XDOException("Token is empty. Please login first.");
      }
      if (isEmpty(sourceObjectPath)) {
          throw new XDOException("Source Object Path is empty");
      }
      if (isEmpty(targetObjectPath)) {
          throw new XDOException("Target object Path is empty");
      }

      InputStream inStream = null;
      InputStream templateStream = null;
      InputStream ltemplateStream = null;

      try {

        // Paths are trimmed and URL-decoded after the empty checks, so the checks see the encoded
        // values.
        sourceObjectPath = URLDecoder.decode(sourceObjectPath.trim(), ENCODING);
        targetObjectPath = URLDecoder.decode(targetObjectPath.trim(), ENCODING);
        
        object = m_service.get(sourceObjectPath, 
                               Load.Entire, Load.DataModel,
                               Load.SampleData, Load.Config,
                               Load.DefaultTemplate,
                               Load.LocalizedTemplate,
                               Load.ModelData, Load.Translation,
                               Load.Xliff, Load.Thumbnail);
        // A source that does not load ends the call quietly, and the calling handler still reports
        // success.
        if (object==null) {
          return;
        }
        // The zip is uploaded as the type of the object it holds: xdoz for a report, xmaz for a
        // mobile report, xdmz for a data model.
        String zipType = object.getResourceSubType().getExtension().substring(1) + "z";

        m_catalogProxy.setEndpoint(server + CATALOG_ENDPOINT_URL);

        // An update needs an existing remote target; a new publish does not check here, since
        // validate covers that case.
        if (forUpdate && !m_catalogProxy.objectExistInSession(targetObjectPath,
                                                                     token)) {
            String[] tokens = new String[] {targetObjectPath};
            throw new XDOException(NLSUtils.getString(request, "APP_NOT_EXIST", "The app {0} does not exist in Apps Library. Please provide a valid app name.", tokens));
        }
        
        if (!forUpdate) {
            // Only mobile reports have their data model resolved on a new publish, and it is
            // pushed before the report itself is uploaded.
            if (XMAZ.equals(objType)) {
                resolveDataModelReference(object, server, token, request);
            }
            
            File zip = CatalogServiceUtil.createZip(object); 
            inStream=new FileInputStream(zip);
            byte[] zipData=read(inStream);
            
            m_catalogProxy.uploadObjectInSession(targetObjectPath, zipType,
                                                        zipData, token);
        } else {
            // Update the datamodel
            if (XDMZ.equals(objType)){
              
                // For a data model update, the object's own content is sent rather than a zip, and
                // objType decides this branch, not the loaded object's type.
                DataModel model = (DataModel)object;
                inStream=model.getInputStream();
                
                m_catalogProxy.updateObjectInSession(targetObjectPath,
                                                            read(inStream), token);
            } else {
                resolveDataModelReference(object, server, token, request);
                File zip = CatalogServiceUtil.createZip(object);
                inStream=new FileInputStream(zip);
                byte[] zipData=read(inStream);

                // The old object is deleted before the new zip is uploaded; if the delete reports
                // false, nothing is uploaded and the call ends quietly.
                boolean status = m_catalogProxy.deleteObjectInSession(targetObjectPath, token);
                if (!status) {
                    return;
                }

                m_catalogProxy.uploadObjectInSession(targetObjectPath, 
                                                            zipType, zipData, 
                                                            token);                    
            }
        }
      } catch (Exception e) {
          String[] tokens = new String[] {sourceObjectPath};
          // Any failure becomes a localized "Failed to publish" message naming the decoded source
          // path, followed by the text of the cause.
          throw new XDOException(NLSUtils.getString(request, "FAILED_TO_PUBLISH", "Failed to publish {0}:", tokens) + e);
      } finally {
          IOUtil.closeInputStream(inStream);
          IOUtil.closeInputStream(templateStream);
          IOUtil.closeInputStream(ltemplateStream);
      }
  }
  
  
  /**
   * New publish of a mobile report; success is written only if _publisherObject returns without
   * throwing.
   */
  private void publishReport(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      String server = getServer(request);
      String token = request.getParameter(TOKEN);
      String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
      String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
      
      _publisherObject(server, token, XMAZ, sourceReportPath, 
                         targetReportPath,
                         false, request);
      returnSuccessStatus(response);
  }

  /**
   * Same as publishReport but with forUpdate set, so the remote target must already exist and is
   * replaced.
   */
  private void updatePublishedReport(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      String server = getServer(request);
      String token = request.getParameter(TOKEN);
      String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
      String targetReportPath = request.getParameter(TARGET_REPORT_ABS_PATH);
      
      _publisherObject(server, token, XMAZ, sourceReportPath, 
                         targetReportPath,
                         true, request);
      returnSuccessStatus(response);
  }
  
  /**
   * Returns the description for the report.
   *
   * The description is HTML-escaped with HTMLUtil.escape before
   * it is wrapped in a CDATA section.
   *
   * The request carries the path to a report.
   * This response will contain the description as a result. 
   * 
   * @param request An HTTP request
   * @param response An HTTP response.
   */
  private void getReportDescription(HttpServletRequest request, HttpServletResponse response) throws XDOException {
      
      // Reads from the local catalog only; no server or token parameter is needed.
      String sourceReportPath = request.getParameter(SOURCE_REPORT_ABS_PATH);
      if (isEmpty(sourceReportPath)) {
          throw new XDOException("Source Report Path is empty");
      }
      CatalogObject report = null;
      OutputStream os = null;
      try {

        sourceReportPath = URLDecoder.decode(sourceReportPath.trim(), ENCODING);
          report = m_service.get(sourceReportPath, Load.Entire);
          String description = report.getDescription();
          
          XMLDocument doc = new XMLDocument();
          Element descElem = doc.createElement("description");
          CDATASection section = doc.createCDATASection(HTMLUtil.escape(description));
          descElem.appendChild(section);
          doc.appendChild(descElem);
          
          initResponse(response);
          
          os = response.getOutputStream();
          doc.print(os);
          
      } catch (Exception ex) {
          returnError(response, ex);     
      } finally{
          IOUtil.closeOutputStream(os);
      }
      
  }
  
  /**
   * Return XML to indicate if a template has thumbnail or not.
   *
   * @param request the HTTP request
   * @param response the HTTP response
   * @throws Exception A generic exception that may be thrown if query fails.
   */
  protected void hasTemplateThumbnail(HttpServletRequest request, HttpServletResponse response) throws Exception {
      // The layout is looked up by the _layout value, and its default template decides the answer.
      String path = request.getParameter(SOURCE_REPORT_ABS_PATH);
      String layoutFile = request.getParameter(LAYOUT);
      response.setContentType("text/xml;charset=UTF-8");
      // The content type set here is replaced by initResponse, which sets text/xml and UTF-8
      // separately.
      response.setBufferSize(10000);

      OutputStream os = null;
      boolean hasThumbnail = true;
      try {
          
          oracle.xdo.servlet.resources.catalog.Report report = null;
          CatalogService service = GlobalContext.getCatalogService();
          CatalogObject obj = service.get(path, Load.Basic, Load.Thumbnail);
          if ( obj instanceof oracle.xdo.servlet.resources.catalog.Report ) {
              report = (oracle.xdo.servlet.resources.catalog.Report) obj;
          }

          // Report not found
          if (report == null) {
              // A missing report, layout or default template each throws, and the catch turns it
              // into an error document with that message.
              throw new FileNotFoundException("Report not found.");
          }
          //Lookup for the associated layout object.
          Layout layout = report.getLayout(layoutFile);

          // Layout not found
          if (layout == null) {
              throw new FileNotFoundException("Layout not found.");
          }

          // Template not found
          Template template = layout.getDefaultTemplate();
          if (template == null) {
              throw new FileNotFoundException("Template not found.");
          }

          BipFile thumbnail = template.getThumbnail();
          // A template without a thumbnail still gives a normal reply, with the value false.
          if (thumbnail == null) {
              hasThumbnail = false;
          }

          
          XMLDocument doc = new XMLDocument();
          Element descElem = doc.createElement("thumbnail");
          Text text = doc.createTextNode(Boolean.toString(hasThumbnail));
          descElem.appendChild(text);
          doc.appendChild(descElem);
          
          initResponse(response);
          
          os = response.getOutputStream();
          doc.print(os);
          
      } catch (Exception ex) {
          returnError(response, ex);
      } finally{
          IOUtil.closeOutputStream(os);
      }
  }
  
  /**
   * Relative service paths appended to the server base URL from getServer, which ends with "/".
   */
  public static final String CATALOG_ENDPOINT_URL = "services/v2/CatalogService?wsdl";
  public static final String SECURITY_ENDPOINT_URL = "services/v2/SecurityService?wsdl";
  public static final String REPORT_ENDPOINT_URL = "services/v2/ReportService?wsdl";
  private static final String LOCAL_SERVER = "_local_";
  /**
   * Used only by updateReportDescription to read and write mobile app definitions.
   */
  private ReportServiceProxy m_reportProxy = new ReportServiceProxy();

  /**
   * Only null or zero length counts as empty; a value of spaces passes.
   */
  private boolean isEmpty(String value) {
      return (value == null || value.length() == 0);
  }
  
    /**
     * Reads the stream to its end in 16 KB chunks and returns all bytes; the stream is left open
     * for the caller to close, and a read error returns null after printing the stack trace.
     */
    private byte[] read(InputStream input) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[ 16384 ];
        int nRead;

          try {
            while ((nRead = input.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
          } catch (IOException e) {
              e.printStackTrace();
              return null;
          } 


        return buffer.toByteArray();
    }
}
