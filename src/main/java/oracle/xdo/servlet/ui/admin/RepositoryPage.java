/*
 * Serves the admin page that chooses where the report catalog lives (a file folder, an XML DB
 * reached over JDBC or JNDI, or a BI EE "saw" server) and the configuration folder, and writes the
 * choice to xmlp-server-config.xml. doPost checks access and then, depending on the button posted,
 * saves through handleSubmit or tests a BI EE logon through doConnectionTest; both put a message
 * in the session and forward back to this servlet's own URL. render then builds the page from
 * repository.uix and fills the form either from the saved configuration or from the request and
 * the session attributes the last action left behind. The session attribute
 * "_xdo_admin_message_type" decides which of those two sources is used, and partial page events
 * only switch which panels are shown.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.data.BISDataSource;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.data.SawDataSourceImpl;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIXHelper;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * the servlet used to display UIX repository page
 */
public class RepositoryPage extends HttpServlet
{
  // form and button
  static final String CONFIG_FORM = "ConfigForm";
  /**
   * A request parameter equal to "Y" under this name asks doPost to save the form through
   * handleSubmit.
   */
  static final String APPLY_BUTTON = "ApplyButton";
  static final String CANCEL_BUTTON = "CancelButton";
  
  /**
   * These two values are compared with the XDB_CONN_TYPE parameter to choose between building a
   * JDBCDataSource and a JNDIDataSource.
   */
  static final String JDBC_CONN_TYPE = "jdbc";
  static final String JNDI_CONN_TYPE = "jndi";
  
  // react area
  static final String REPOSITORY_TYPE = "REPOSITORY_TYPE";
  /**
   * Id of the region that is registered as a partial target when the repository type choice
   * changes, so only that region is redrawn.
   */
  static final String REPOSITORY_DIV = "REPOSITORY_DIV";

  /**
   * Node looked up in the UIX tree to attach the configuration tip; CONFIG_DIV is not referenced
   * in this class.
   */
  static final String CONFIGURATION_FOLDER = "CONFIGURATION_FOLDER";
  static final String CONFIG_DIV = "CONFIG_DIV";
  // resource repository parameter
  static final String FILE_PATH = "FILE_PATH";

  // Configuration repository parameter
  static final String CONFIG_FILE_PATH = "CONFIG_FILE_PATH";

  /**
   * These XDB names serve three purposes at once: request parameter names, session attribute keys
   * that carry values across the forward, and node ids in repository.uix.
   */
  static final String XDB_PATH = "XDB_PATH";
  static final String XDB_CONN_TYPE = "XDB_CONN_TYPE";
  static final String XDB_JNDI_NAME = "XDB_JNDI_NAME";
  static final String XDB_JDBC_URL = "XDB_JDBC_URL";
  static final String XDB_JDBC_USERNAME = "XDB_JDBC_USERNAME";
  static final String XDB_JDBC_PASSWORD = "XDB_JDBC_PASSWORD";
  static final String XDB_JDBC_DB_DRIVER = "XDB_JDBC_DB_DRIVER";

  // combox change react
  static final String XML_DB_DIV = "XMLDBDiv";
  /**
   * XDB_CONN_DIV is the partial target redrawn on a connection type change; XDB_JDBC_DIV is the
   * JDBC panel that is hidden with a display:none style.
   */
  static final String XDB_CONN_DIV = "XDB_CONN_DIV";
  static final String XDB_JDBC_DIV = "XDB_JDBC_DIV";
  static final String SAW_PATH = "SAW_PATH";
  static final String SAW_DIV = "SawDiv";

  /**
   * The SAW names also act as request parameters, session keys and node ids; SAW_PASSWORD is the
   * one SAW key that setExistingValue does not remove, so it stays available as a password
   * fallback for later saves and tests.
   */
  static final String SAW_SERVER_PROTOCOL = "saw_server_protocol";
  static final String SAW_SERVER_VERSION = "saw_server_version";
  static final String SAW_SERVER_URL = "saw_server_url";
  static final String SAW_SERVER_PORT = "saw_server_port";
  static final String SAW_USERNAME = "saw_username";
  static final String SAW_PASSWORD = "saw_password";
  static final String SAW_TEMP_PASSWORD = "saw_temppassword";
  static final String SAW_URL_SUFFIX = "saw_url_suffix";
  static final String SAW_SESSION_TIMEOUT = "saw_session_timeout";
  static final String SAW_INIT_CATALOG = "saw_init_catalog";
  static final String SAW_RETRIES = "saw_retries";

  /**
   * Ids and names of the three sub-tab links; a partial page event registers them as targets so
   * their token-bearing destinations are redrawn.
   */
  static final String REPORT_REPOSITORY_TAB = "report_repository_tab";
  static final String SERVER_CONFIG_TAB = "server_config_tab";
  static final String SCHEDULER_CONFIG_TAB = "report_config_tab";

  /**
   * A request parameter equal to "Y" under this name runs a BI EE logon test instead of a save.
   */
  private static final String TEST_BUTTON = "TestConnectionButton";
  
  /**
   * Read once, when the servlet instance is created; when true, setBieeDisplayData hides the BI EE
   * user name and password fields.
   */
  private boolean isFMWSecurity = SecurityHandler.getHandler().isCSFEnabled();
 
  public void doGet(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException
  {
    // GET is routed to doPost, so a plain link to the page goes through the same access check and
    // render path.
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException
  {
    // When access or session validation fails, the method returns at once and nothing is rendered.
    if(!AdminUtils.checkAccessAndValidateSession(request, response))
      return;
    
    AdminUtils.setFromSessionId(request);
    // The token returned here is passed to render and doConnectionTest so every link, hidden field
    // and forward URL carries the current _sTkn value.
    String sessionToken = AdminUtils.handleSetToken(request);

    try {
      HttpSession session = request.getSession();
      String messageType = (String)session.getAttribute("_xdo_admin_message_type");
      // handleSubmit and doConnectionTest forward back to this servlet with the same request,
      // which still carries the button parameter; by then they have set the message type in the
      // session, so this check stops the action from running a second time on the forwarded pass.
      if(messageType==null && !("error".equals(messageType)) 
         && "Y".equals(request.getParameter(APPLY_BUTTON))) {
        handleSubmit(request, response);
      }else if(messageType==null && !("error".equals(messageType)) 
               && "Y".equals(request.getParameter(TEST_BUTTON))) {
        doConnectionTest(request, response, sessionToken);
      } 
      
      // render runs after either action returns and also on its own for a plain page view, so the
      // page is always drawn from the current session state.
      render(request, response, sessionToken);
    }catch(Exception ce) {
      // Any failure, including the AdminException-free paths of handleSubmit, surfaces to the
      // container wrapped as a ServletException.
      throw new ServletException(ce);
    }
  }

  /**
   * Validates the posted form, builds a fresh ServerConfig that holds only the submitted resource
   * and configuration settings, and writes it over xmlp-server-config.xml while holding the file
   * lock. On success or failure it records a session message and forwards back to the repository
   * URL. Each accepted value is also copied into the session so that setExistingValue can refill
   * the form after the forward.
   */
  private void handleSubmit(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {

    HttpSession session = request.getSession();

    // In BIEE mode both forward URLs get "&_xmode=2" appended, so the page reopens in the same
    // mode.
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    String repType = request.getParameter(REPOSITORY_TYPE);
    
    try {
           
      ConfigProvider config = GlobalContext.getConfigProvider();
      // The lock guards the configuration file while it is written; a missing lock becomes a
      // ResourceNotFoundException, which the outer catch turns into an error message.
      FileLock lock = config.getLock("/Configuration/xmlp-server-config.xml");
      if (lock == null) {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }
      try {
        // The saved configuration is read only to recover stored passwords when the form posts
        // back the "******" mask.
        ServerConfig current = getCurrentConfig();
        ServerConfig resourceCfg = new ServerConfig();
        
        if("file".equals(repType)){
           String filePath = request.getParameter(FILE_PATH);
           // A null or empty folder path raises an AdminException, so nothing is written; its
           // localized message is shown by the catch block below.
           if(filePath == null || "".equals(filePath)){
             throw new AdminException("FILE_PARAMETERS_MISSING_MSG", 
                        "Please provide the required information for file path.", 0);
           }
           resourceCfg.setResourceConfig("file", filePath);
           session.setAttribute(FILE_PATH, filePath);
         }else if("xdb".equals(repType)){
            // XML DB
            resourceCfg.setResourceConfig("xdb", request.getParameter(XDB_PATH));
            session.setAttribute(XDB_PATH, request.getParameter(XDB_PATH));
            
            // XDB Connection Type
            String xdbConnType = request.getParameter(XDB_CONN_TYPE);
                
            if (JDBC_CONN_TYPE.equals(xdbConnType))
              {
              JDBCDataSource jdbcDS;
              // The posted driver class decides the data source type: an Oracle BI driver gets a
              // BISDataSource, and any other driver gets a plain JDBCDataSource.
              if(JDBCDataSource.isOracleBIDriver(request.getParameter(XDB_JDBC_DB_DRIVER))){
                jdbcDS = new BISDataSource();
              }else{
                jdbcDS = new JDBCDataSource();
              }
              String urlValue = request.getParameter(XDB_JDBC_URL);
              String usernameValue = request.getParameter(XDB_JDBC_USERNAME);
              String passwordValue = request.getParameter(XDB_JDBC_PASSWORD);
              String driverValue = request.getParameter(XDB_JDBC_DB_DRIVER);
                                 
              // All four JDBC fields must be non-empty. The masked "******" password counts as
              // filled, so it passes this check and is resolved below.
              if(null == urlValue || "".equals(urlValue) ||
                 null == usernameValue || "".equals(usernameValue) ||
                 null == passwordValue || "".equals(passwordValue) ||
                 null == driverValue || "".equals(driverValue)){
                throw new AdminException("JDBC_PARAMETERS_MISSING_MSG", "Please provide all the required information for the JDBC connection.", 0, null);
              }
              jdbcDS.setUrl(urlValue);
              session.setAttribute(XDB_JDBC_URL, urlValue);
              jdbcDS.setUsername(usernameValue);
              session.setAttribute(XDB_JDBC_USERNAME, usernameValue);

              String password = passwordValue;
              
              // "******" is the mask that setExistingValues puts in the password field when a
              // password is stored. Posting the mask back means "keep the current password", which
              // is then copied from the saved JDBC data source; if the saved source is not JDBC,
              // the save fails with an XDOException.
              if (!"******".equals(password)){
                  jdbcDS.setPassword(password);
                  session.setAttribute(XDB_JDBC_PASSWORD, password);
              }
              else {
                  DataSource currentDS = current.getDataSource();
                  if (currentDS instanceof JDBCDataSource){
                      String currentPwd = ((JDBCDataSource)currentDS).getPassword();
                      jdbcDS.setPassword(currentPwd);
                      session.setAttribute(XDB_JDBC_PASSWORD, currentPwd);
                  }
                  else {
                      throw new XDOException("Invalid JDBC password.");
                  }
              }                
              jdbcDS.setDriver(driverValue);
              session.setAttribute(XDB_JDBC_DB_DRIVER, driverValue);
              resourceCfg.setDataSource(jdbcDS);
            } else if (JNDI_CONN_TYPE.equals(xdbConnType))
            {
              String jndinameValue = request.getParameter(XDB_JNDI_NAME);
              // A JNDI connection only needs its name; a null or empty name aborts the save with a
              // localized message.
              if(null == jndinameValue || "".equals(jndinameValue)){
                throw new AdminException("JNDI_PARAMETERS_MISSING_MSG", "Please provide all the required information for the JNDI connection.", 0, null);
              }
              JNDIDataSource jndiDS = new JNDIDataSource();
              jndiDS.setJndiName(jndinameValue);
              session.setAttribute(XDB_JNDI_NAME, jndinameValue);
              resourceCfg.setDataSource(jndiDS);
            }          
         }else if("saw".equals(repType)) {
             // BI EE settings are validated, connection-tested and copied into resourceCfg by
             // handleSawSubmit, which throws when any of these steps fails.
             handleSawSubmit(resourceCfg, request, current);
         }
         
         String filePath = request.getParameter(CONFIG_FILE_PATH);
         // The configuration folder is required for every repository type, including an
         // unrecognized one that skipped all the branches above.
         if(filePath == null || "".equals(filePath)){
            throw new AdminException("CONFIG_FILE_PARAMETERS_MISSING_MSG", 
                        "Please provide the required information for configuration path.", 0);
         }
         resourceCfg.setConfigurationConfig("file", filePath);
         session.setAttribute(CONFIG_FILE_PATH, filePath);
         
         // Resolves the file to overwrite. When xdo.server.config.dir is set and names a readable
         // file, for example "/opt/cfg" giving "/opt/cfg/xmlp-server-config.xml", that file is
         // used; otherwise the path is WEB-INF/xmlp-server-config.xml under the application's real
         // root. If the property is set but blank after trimming, the path stays empty.
         String resourceConfigPath = "";
             String configFileDir = System.getProperty("xdo.server.config.dir");
		 if (configFileDir != null) {
			 configFileDir = configFileDir.trim();
			 if (configFileDir.length() > 0) {
				 // A trailing separator is added only when none is present, so "/opt/cfg/" and
				 // "/opt/cfg" resolve to the same file.
				 if (!configFileDir.endsWith("/") && !configFileDir.endsWith("\\")
						 && !configFileDir.endsWith(File.separator)) {
					 configFileDir = configFileDir + File.separator;
				 }
				 File f = new File(configFileDir + "xmlp-server-config.xml");
				 if (f.exists() && f.canRead()) {
					 resourceConfigPath = f.getAbsolutePath();
				 } else {	
					 String realAppRootPath = Utils.getRealPath(getServletConfig().getServletContext(), "/");
					 if (!realAppRootPath.endsWith(File.separator) && !realAppRootPath.endsWith("/"))
						 realAppRootPath = realAppRootPath + File.separator;
					 resourceConfigPath = realAppRootPath + "WEB-INF" + File.separator + "xmlp-server-config.xml";
				 }
			 }
		 }
		 else {
			 String realAppRootPath = Utils.getRealPath(getServletConfig().getServletContext(), "/");
			 if (!realAppRootPath.endsWith(File.separator) && !realAppRootPath.endsWith("/"))
				 realAppRootPath = realAppRootPath + File.separator;
			 resourceConfigPath = realAppRootPath + "WEB-INF" + File.separator + "xmlp-server-config.xml";
		 }

         // An empty path (the property was set but blank) aborts the save here instead of opening
         // a file with no name.
         if (resourceConfigPath == null || "".equals(resourceConfigPath)) {
        	 throw new Exception("Cannot write to XML Publisher configuration file"); 
         }
        
         // The whole file is replaced with resourceCfg, which contains only what this form set;
         // nothing from the current configuration is merged into it.
         ConfigHelper.writeResource(resourceCfg, 
                             new BufferedOutputStream(
                                 new FileOutputStream(resourceConfigPath)));
         
      } finally {
        // Releasing in finally frees the lock even when validation or writing throws, so a later
        // save can still lock the file.
        lock.release();
      }
      // Any earlier message is cleared before the confirmation replaces it; the confirmation type
      // also keeps the forwarded pass of doPost from saving again.
      session.removeAttribute("_xdo_admin_message");
      session.removeAttribute("_xdo_admin_message_type");
      session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "SERVER_CONFIG_SAVE_CONFIRM",
                                              "Settings saved successfully.  Any changes will not take effect until the application is restarted."));
      
      session.setAttribute("_xdo_admin_message_type", "confirmation");
      
      // Kept so that setExistingValue can restore the chosen type when a later request lacks the
      // REPOSITORY_TYPE parameter.
      session.setAttribute(REPOSITORY_TYPE, repType);
      AdminUtils.setFromSessionId(request);
      // A fresh token is issued for the forward URL, and the forwarded request then goes through
      // doPost again.
      String token = AdminUtils.handleSetToken(request);
      RequestDispatcher dispatcher = request.getRequestDispatcher("/servlet/adm/config/repository?_sTkn="+token+(isBIEE?"&_xmode=2":""));
      dispatcher.forward(request, response);
    } catch(Exception e) {

      // An AdminException supplies a localized message through the request; any other exception
      // shows its raw message text.
      if (e instanceof AdminException) {
        session.setAttribute("_xdo_admin_message", ((AdminException) e).getMessage(request));
      } else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
          
      // The "error" type makes the forwarded pass skip both actions and makes renderBody refill
      // the form from the request and session instead of the saved file.
      session.setAttribute("_xdo_admin_message_type", "error");
      AdminUtils.setFromSessionId(request);
      String token = AdminUtils.handleSetToken(request);
      RequestDispatcher dispatcher = request.getRequestDispatcher("/servlet/adm/config/repository?_sTkn="+token+(isBIEE?"&_xmode=2":""));
      dispatcher.forward(request, response);
    }
    
  }

  /**
   * Parses a whole number and turns a NumberFormatException into an AdminException with the given
   * message key, default text and tokens. For example, "9710" returns 9710, while "97a" with the
   * token "Port" produces the message "{0} must be numeric." filled in with "Port".
   */
  private static int getInt(String string, String messageName, String defaultValue, String... tokens) throws AdminException {
      int val;
      try {
          val = Integer.parseInt(string);
      } catch(NumberFormatException nfe) {
          throw new AdminException(messageName, defaultValue, 0, tokens);
      }
      return val;
  }

  /**
   * Validates the BI EE fields, resolves the logon credentials, tests the logon, and only then
   * copies the settings into a SawDataSource on resourceCfg. Every stored value is also placed in
   * the session for redisplay after the forward.
   */
  private void handleSawSubmit(ServerConfig resourceCfg, 
                              HttpServletRequest request,
                              ServerConfig current) 
    throws XDOException, AdminException
  {
    // A BI EE catalog always uses "/" as its resource root; the folder that is typed in is stored
    // instead as the "source" property.
    resourceCfg.setResourceConfig("saw", "/");
    HttpSession session = request.getSession();
    String protocol = request.getParameter(SAW_SERVER_PROTOCOL);
    String url = request.getParameter(SAW_SERVER_URL);
    String port = request.getParameter(SAW_SERVER_PORT); 
    String version = request.getParameter(SAW_SERVER_VERSION);
    String username = request.getParameter(SAW_USERNAME);
    String initCatalog = request.getParameter(SAW_INIT_CATALOG);
        // Protocol, URL, port, version and initial catalog are all required. The catalog is
        // trimmed inside the condition, and the trim runs only after the earlier checks pass, so
        // the value stored below is the trimmed one: "  /cat " is stored as "/cat".
        if (protocol == null ||
            "".equals(protocol) ||
                url == null ||
                "".equals(url) ||
                        port == null ||
                        "".equals(port) ||
                        version == null ||
                        "".equals(version) ||
                        initCatalog == null ||
                        (initCatalog = initCatalog.trim()).length() == 0) {
        throw new AdminException("SAW_PARAMETERS_MISSING_MSG", "Please provide all the required information for the BI EE connection.", 0, null);
    } else{
        resourceCfg.setProperty("source", initCatalog);
        session.setAttribute(SAW_INIT_CATALOG, initCatalog);   
    }
    SawDataSourceImpl sawDataSource = new SawDataSourceImpl();
    
    String password = request.getParameter(SAW_PASSWORD);
    
    // With a user name the posted password is used as typed, except for the "******" mask. The
    // mask takes the saved BI EE password, or failing that the password left in the session by an
    // earlier test or save; with neither, the save fails.
    if (username != null && !"".equalsIgnoreCase(username)) {
        if (!"******".equals(password)) {
        } else {
            DataSource currentDS = current.getDataSource();
            if (currentDS instanceof SawDataSource) {
                password = ((SawDataSource) currentDS).getPassword();
         } else {
                if (session.getAttribute(SAW_PASSWORD) != null) {
                    password = (String)session.getAttribute(SAW_PASSWORD);                      
                } else {                            
                    throw new XDOException("Invalid JDBC password.");
                }
            }
        }
    }else {
        // With no user name, the credentials under "oracle.bi.system"/"system.user" in the
        // credential store are used when at least two values come back. A missing resource,
        // missing class or runtime failure is only logged at level 5, so the logon test then runs
        // with the posted values.
        try {
            String[] credential = CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");                    
            if (credential != null && credential.length > 1) {
                username = credential[0];
                password = credential[1];
            } 
         } catch (MissingResourceException me) {
            Logger.log(me, 5);
         } catch (NoClassDefFoundError defe) {
                Logger.log(defe, 5);
         } catch (ExceptionInInitializerError ie) {
                  Logger.log(ie, 5);
         } catch (RuntimeException ex) {
                  Logger.log(ex, 5);
         } 
    }
    
    String urlSuffix=request.getParameter(SAW_URL_SUFFIX);
    // The logon is tested before anything is stored. A null result, or any exception including the
    // AdminException thrown just below, becomes CONNECTION_TEST_FAILURE, so the configuration is
    // not written.
    try {
    String result = sawConnectionTest(urlSuffix, protocol, version, url, port, username, password);
    if (null == result){
        throw new AdminException("CONNECTION_TEST_FAILURE", 
                                 "Could not establish connection.", 0, null);
    }
    }catch(Exception ex) {
        throw new AdminException("CONNECTION_TEST_FAILURE", 
                                 "Could not establish connection.", 0, null);
    }
    
    sawDataSource.setProtocol(protocol);
    session.setAttribute(SAW_SERVER_PROTOCOL, protocol);
    
    sawDataSource.setUrl(url);
    session.setAttribute(SAW_SERVER_URL, url);
    
    // The port was already checked as non-empty; it is parsed here, and non-numeric text fails
    // with "{0} must be numeric." naming the localized port label. The session keeps the original
    // text.
    int portValue = getInt(request.getParameter(SAW_SERVER_PORT), 
                           "NOT_NUMERIC_MSG",
                           "{0} must be numeric.", 
                           NLSUtils.getString(request, "DELIVERY_SERVER_PORT", "Port"));
    sawDataSource.setPort(portValue);
    session.setAttribute(SAW_SERVER_PORT, port);
   
    sawDataSource.setVersion(version);
    session.setAttribute(SAW_SERVER_VERSION, version);
       
    sawDataSource.setUsername(username);
    session.setAttribute(SAW_USERNAME, username);
    sawDataSource.setPassword(password);
    session.setAttribute(SAW_PASSWORD, password);
        
    // An empty suffix defaults to "analytics/saw.dll" only for the stored value; the logon test
    // above received the suffix as posted.
    if(urlSuffix==null || urlSuffix.equals("")) {
        urlSuffix="analytics/saw.dll";
    }
    sawDataSource.setUrlSuffix(urlSuffix);
    session.setAttribute(SAW_URL_SUFFIX, urlSuffix);
    
    String timeOutValue = request.getParameter(SAW_SESSION_TIMEOUT);
    // A session timeout of 90 is used when the field is blank; otherwise the field must parse as
    // an integer.
    int timeOut = 90;
    if(timeOutValue!=null && !"".equals(timeOutValue)){
        timeOut = getInt(timeOutValue, 
                         "NOT_NUMERIC_MSG",
                         "{0} must be numeric",
                         NLSUtils.getString(request, "SAW_SESSION_TIMEOUT", "Session Timeout (Minutes)"));
    }
    sawDataSource.setSessionTimeOut(timeOut);
    session.setAttribute(SAW_SESSION_TIMEOUT, timeOut);
      
    String retries = request.getParameter(SAW_RETRIES);
    // Retries default to 1 when the field is missing or blank after trimming. The session gets the
    // trimmed text, or null when none was posted, rather than the parsed number.
    int retriesValue = 1;
    if(retries!=null && (retries=retries.trim()).length()>0){
        retriesValue = getInt(retries, 
                              "NOT_NUMERIC_MSG",
                              "{0} must be numeric",
                              NLSUtils.getString(request, "NUMBER_OF_RETRY", "Number of retry"));
    }
    
    sawDataSource.setRetries(retriesValue);
    session.setAttribute(SAW_RETRIES, retries);  
      
    resourceCfg.setDataSource(sawDataSource);
  }


  /**
   * Prepares a UTF-8 response for the locale of the current request, renders the page body, and
   * then finishes the response; renderBody must run between these two calls.
   */
  protected void render(HttpServletRequest req,HttpServletResponse res, String sessionToken) throws IOException, CreateException
  {
    
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    renderBody(req, context,sessionToken);
    context.finishResponse ();
  }
  
  protected void renderBody(HttpServletRequest req, 
                            ServletRenderingContext ctx,
                            String sessionToken)
    throws IOException, CreateException
  {


    boolean isBIEE = AdminUtils.isBIEEmode(req);
    // The page's form tree is loaded from repository.uix; every later lookup finds its nodes by id
    // inside this tree.
    BaseMutableUINode root = UIXHelper.getNodeTreeFromUIX(req, ctx, Utils.getRealPath(getServletContext(), "/xdo/uix/adm/config/repository.uix"));
    
    // set cancle button
    BaseMutableUINode cancelButton = UIXHelper.findIndexedChildRecursive(ctx, root, CANCEL_BUTTON);
    // Cancel leads back to the main admin page and carries the session token and BIEE mode.
    cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR, req.getContextPath()+"/servlet/admin"+"?"+"_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
    // set session token
    BaseMutableUINode sessionTokenFV = UIXHelper.findIndexedChildRecursive(ctx, root,  "_sTkn");
    sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);
    
    setConfigRepositoryDisplayData(req, ctx, root);
    setResouceRepositoryDisplayData(req, ctx, root);
    
    HttpSession session = req.getSession();
    
    if(isBIEE) {
        session.setAttribute("_xmode", "2");
    }
    
    // Read before any value is filled in; it chooses between the request/session source and the
    // saved-configuration source at the bottom of this method.
    String messageType = (String)session.getAttribute("_xdo_admin_message_type");

    // The BI EE tip and field hiding apply when the type comes from the request or session, or
    // when the saved configuration already uses "saw".
    String repType = req.getParameter(REPOSITORY_TYPE);
      if (repType==null) {
      repType = (String) session.getAttribute(REPOSITORY_TYPE);
      }
    ServerConfig cfg = getCurrentConfig();
    if("saw".equals(repType) || "saw".equals(cfg.getResourceType())) {
        setBieeDisplayData(req, ctx, root);
    }
    // bread crumb
    String pageTitle = NLSUtils.getString(req, "REPORT_REPOSITORY_HEADER", "Report Repository");
    // A single breadcrumb holding this page's title.
    Vector<String[]> breadcrumbs = new Vector<String[]>();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);
    
    // create sub tab
    SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
    
    SubTabBarBean subTabBar = new SubTabBarBean();
    // report repository tab
    LinkBean repositoryLink = new LinkBean();
    repositoryLink.setID(REPORT_REPOSITORY_TAB);
    repositoryLink.setName(REPORT_REPOSITORY_TAB);
    repositoryLink.setText(NLSUtils.getString(req, "REPORT_REPOSITORY_HEADER", "Report Repository"));
    repositoryLink.setShortDesc(NLSUtils.getString(req, "REPORT_REPOSITORY_HEADER", "Report Repository"));
    repositoryLink.setStyleClass("OraLinkText");
    repositoryLink.setDestination(req.getContextPath()+"/servlet/adm/config/repository"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
    
    subTabBar.addLink(repositoryLink);
    
    // Server configuraiton tab
    LinkBean serverLink = new LinkBean();
    serverLink.setID(SERVER_CONFIG_TAB);
    serverLink.setName(SERVER_CONFIG_TAB);
    serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setStyleClass("OraLinkText");
    serverLink.setDestination(req.getContextPath()+"/servlet/adm/config/serverconfig"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
    subTabBar.addLink(serverLink);
    
    //Scheduler configuraiton tab
    LinkBean schedulerLink = new LinkBean();
    schedulerLink.setID(SCHEDULER_CONFIG_TAB);
    schedulerLink.setName(SCHEDULER_CONFIG_TAB);
    schedulerLink.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setStyleClass("OraLinkText");
    schedulerLink.setDestination(req.getContextPath()+"/servlet/adm/config/schedulerconfig11g"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
    subTabBar.addLink(schedulerLink);
    
    // Index 0 highlights the Report Repository tab, the first link added.
    subTabBar.setSelectedIndex(0);

    subTabLayout.setSubTabs(subTabBar);
    
    SpacerBean spacer = new SpacerBean();
    spacer.setHeight(5);
    SpacerBean spacer2 = new SpacerBean();
    spacer2.setHeight(25);
    
    // The sub-tab layout shows a 5-pixel spacer, the repository form, and then a 25-pixel spacer.
    subTabLayout.addIndexedChild(spacer);
    subTabLayout.addIndexedChild(root);
    subTabLayout.addIndexedChild(spacer2);

    HeaderBean pageHeader = new HeaderBean();
    pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
    pageHeader.addIndexedChild(subTabLayout);
    
    // A non-null context means the request is a partial page event. Only the token field, the
    // Cancel button, the tab links and the region picked by handlePartialEvent are registered as
    // targets and redrawn, and the form values are not refilled.
    PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
    if(partialPageContext!=null){ // user clicked on sub tab or event
       // ?_sTkn
      sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);
      partialPageContext.addPartialTarget("_sTkn");
      // cancel button
      cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR, req.getContextPath()+"/servlet/admin"+"?"+ "_sTkn"+"="+sessionToken+(isBIEE?"&_xmode=2":""));
      partialPageContext.addPartialTarget(CANCEL_BUTTON);
      
      // reset sub tab link destination
      repositoryLink.setDestination(req.getContextPath()+"/servlet/adm/config/repository"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
      serverLink.setDestination(req.getContextPath()+"/servlet/adm/config/serverconfig"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
      schedulerLink.setDestination(req.getContextPath()+"/servlet/adm/config/schedulerconfig"+"?"+ "_sTkn"+"="+sessionToken +(isBIEE?"&_xmode=2":""));
      partialPageContext.addPartialTarget(REPORT_REPOSITORY_TAB);
      partialPageContext.addPartialTarget(SERVER_CONFIG_TAB);
      partialPageContext.addPartialTarget(SCHEDULER_CONFIG_TAB);
      
      // choose repository value change event or xdbconnectio value change event
      handlePartialEvent(req, ctx, partialPageContext, root);
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
    }else {
      
      // After a save or test, which leaves an "error" or "confirmation" type, the form shows the
      // submitted values; on any other view it shows the values from the saved file.
      if (messageType!=null && "error".equals(messageType) 
           || "confirmation".equals(messageType)) {
        setExistingValue(ctx, root, req);
      }else {
        setExistingValues(req, ctx, root);
      }
    }
    
    AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken);   
  }
  
  /**
   * Refills the form after a save or test. Each field takes the request parameter when one is
   * present and otherwise the session attribute that handleSubmit or the test stored. Most of
   * those session attributes are removed once read, so they apply to one page view only.
   */
  private void setExistingValue(ServletRenderingContext ctx, 
                                BaseMutableUINode root, 
                                HttpServletRequest req)
    throws IOException
  {
    HttpSession session = req.getSession();
    // resource Repository
    String repType = req.getParameter(REPOSITORY_TYPE);
    // The session copy of the type is removed only when the request has no type parameter.
    if(repType==null){
      repType = (String) session.getAttribute(REPOSITORY_TYPE);
      session.removeAttribute(REPOSITORY_TYPE);
    }
    
    Hashtable<String,String> values = new Hashtable<String,String>();
    Hashtable<String,Boolean> visible = new Hashtable<String, Boolean>();
    values.put(REPOSITORY_TYPE, repType);
    // This seeds the default BI EE values before the values table is applied at the end, so the
    // real values set below replace those defaults on the same nodes.
    setRepTypeVisible(req, ctx, root,repType);
    if("file".equals(repType)) {
      values.put(FILE_PATH, (String)(req.getParameter(FILE_PATH)!=null ? req.getParameter(FILE_PATH):session.getAttribute(FILE_PATH)));
      session.removeAttribute(FILE_PATH);
    } else if ("xdb".equals(repType)) {
      values.put(XDB_PATH, (String)(req.getParameter(XDB_PATH)!=null ? req.getParameter(XDB_PATH):session.getAttribute(XDB_PATH)));
      session.removeAttribute(XDB_PATH);
      
      String xdbConnType = req.getParameter(XDB_CONN_TYPE);
      if (xdbConnType==null) {
        xdbConnType = (String) session.getAttribute(XDB_CONN_TYPE);
        session.removeAttribute(XDB_CONN_TYPE);
      }
      values.put(XDB_CONN_TYPE, xdbConnType);
      
      if (JDBC_CONN_TYPE.equals(xdbConnType)) {
        values.put(XDB_JDBC_URL, (String)(req.getParameter(XDB_JDBC_URL)!=null ? req.getParameter(XDB_JDBC_URL):session.getAttribute(XDB_JDBC_URL)));
        values.put(XDB_JDBC_USERNAME, (String)(req.getParameter(XDB_JDBC_USERNAME)!=null ? req.getParameter(XDB_JDBC_USERNAME):session.getAttribute(XDB_JDBC_USERNAME)));
        values.put(XDB_JDBC_DB_DRIVER, (String)(req.getParameter(XDB_JDBC_DB_DRIVER)!=null ? req.getParameter(XDB_JDBC_DB_DRIVER):session.getAttribute(XDB_JDBC_DB_DRIVER)));
        session.removeAttribute(XDB_JDBC_URL);
        session.removeAttribute(XDB_JDBC_USERNAME);
        session.removeAttribute(XDB_JDBC_DB_DRIVER);
      }else if (JNDI_CONN_TYPE.equals(xdbConnType)){
        values.put(XDB_JNDI_NAME, (String)(req.getParameter(XDB_JNDI_NAME)!=null ?req.getParameter(XDB_JNDI_NAME) :session.getAttribute(XDB_JNDI_NAME)));
        session.removeAttribute(XDB_JNDI_NAME);
         
      }
      setXDBConnVisible(ctx, root,xdbConnType);
    } else if ("saw".equals(repType)) {
        String sawProtocal = (String)(req.getParameter(SAW_SERVER_PROTOCOL) != null ? req.getParameter(SAW_SERVER_PROTOCOL) : session.getAttribute(SAW_SERVER_PROTOCOL));
        String sawServerURL = (String)(req.getParameter(SAW_SERVER_URL) != null ? req.getParameter(SAW_SERVER_URL) : session.getAttribute(SAW_SERVER_URL));
        String sawServerPort =(String)(req.getParameter(SAW_SERVER_PORT) != null ? req.getParameter(SAW_SERVER_PORT) : session.getAttribute(SAW_SERVER_PORT));
        String sawServerVer = (String)(req.getParameter(SAW_SERVER_VERSION) != null ? req.getParameter(SAW_SERVER_VERSION) : session.getAttribute(SAW_SERVER_VERSION));
        String sawServerURLPrefix = (String)(req.getParameter(SAW_URL_SUFFIX) != null ? req.getParameter(SAW_URL_SUFFIX) : session.getAttribute(SAW_URL_SUFFIX));
        // Each BI EE value falls back to an empty string because a Hashtable rejects null values.
        String sawUsername =(String)(req.getParameter(SAW_USERNAME) != null ? req.getParameter(SAW_USERNAME) :(session.getAttribute(SAW_USERNAME)!=null)? session.getAttribute(SAW_USERNAME):"");
        values.put(SAW_SERVER_PROTOCOL, sawProtocal!=null?sawProtocal:"");
        values.put(SAW_SERVER_URL, sawServerURL!=null?sawServerURL:"");
        values.put(SAW_SERVER_PORT, sawServerPort!=null?sawServerPort:"");
        values.put(SAW_SERVER_VERSION, sawServerVer!=null?sawServerVer:"");
        values.put(SAW_URL_SUFFIX, sawServerURLPrefix!=null?sawServerURLPrefix:"");

        values.put(SAW_USERNAME, sawUsername!=null?sawUsername:"");
        
        // A typed password is shown back as typed. When none was posted but the session holds one,
        // the mask "******" is shown, and posting it again resolves to that stored password;
        // otherwise the field is left empty.
        String tempPass = req.getParameter(SAW_PASSWORD);
        String password = (tempPass != null ? tempPass : "");
        String sessionPass = (String)session.getAttribute(SAW_PASSWORD);
        if (tempPass == null && sessionPass != null) {
            password = "******";
        }
        values.put(SAW_PASSWORD, password);
        values.put(SAW_INIT_CATALOG, (String) (req.getParameter(SAW_INIT_CATALOG)!=null ? req.getParameter(SAW_INIT_CATALOG):session.getAttribute(SAW_INIT_CATALOG)));
        values.put(SAW_RETRIES, (String) (req.getParameter(SAW_RETRIES)!=null ? req.getParameter(SAW_RETRIES):session.getAttribute(SAW_RETRIES)));

        session.removeAttribute(SAW_SERVER_PROTOCOL);
        session.removeAttribute(SAW_SERVER_URL);
        session.removeAttribute(SAW_SERVER_PORT);
        session.removeAttribute(SAW_SERVER_VERSION);
        session.removeAttribute(SAW_URL_SUFFIX); 
        session.removeAttribute(SAW_USERNAME);
        session.removeAttribute(SAW_INIT_CATALOG); 
        session.removeAttribute(SAW_RETRIES);  
                        
    }
    
    // config repository
    String configType = "file"; // Currently, we handle file only
    setConfigTypeVisible(ctx, root, configType);
    if ("file".equals(configType))
      {
      values.put(CONFIG_FILE_PATH, (String)(req.getParameter(CONFIG_FILE_PATH)!=null ? req.getParameter(CONFIG_FILE_PATH):session.getAttribute(CONFIG_FILE_PATH)));
      session.removeAttribute(CONFIG_FILE_PATH);
      }

    UIXHelper.setNodeValues(ctx, root, values);
    UIXHelper.setNodesVisible(ctx, root, visible);
  }
  
  
  /**
   * Fills the form from the saved xmlp-server-config.xml when no save or test result is pending.
   * The repository type must be non-null because Hashtable.put rejects null values.
   */
  private void setExistingValues(HttpServletRequest req, 
                                 ServletRenderingContext ctx, 
                                 BaseMutableUINode root)
    throws CreateException
  {
    ServerConfig cfg = getCurrentConfig();
    if (cfg != null)
      {
      Hashtable<String,String> values = new Hashtable<String,String>();
      Hashtable<String,Boolean> visible = new Hashtable<String, Boolean>();
      
      // set value for resource repository
      String repType = cfg.getResourceType();
      values.put(REPOSITORY_TYPE, repType);
      setRepTypeVisible(req,ctx,root,repType);
 
      if ("file".equals(repType))
        {         
          // The unresolved folder path is shown, so the form displays the path as configured
          // rather than its resolved form.
          values.put(FILE_PATH, cfg.getUnresolveResourceRootPath());
        } else if ("xdb".equals(repType))      
        {
        values.put(XDB_PATH,cfg.getResourceRootPath());

        DataSource xdbDS = cfg.getDataSource();      
        if (xdbDS != null) {
          String connType = null;
          if (xdbDS instanceof JDBCDataSource ) {
            JDBCDataSource jdbc = (JDBCDataSource)xdbDS;
            connType = JDBC_CONN_TYPE;
            if (null != jdbc.getUrl()) values.put(XDB_JDBC_URL, jdbc.getUrl());
            if (null != jdbc.getUsername()) values.put(XDB_JDBC_USERNAME, jdbc.getUsername());
            // A stored JDBC password is never sent to the page; only the "******" mask is, which
            // handleSubmit later maps back to the stored value.
            if (null != jdbc.getPassword()) values.put(XDB_JDBC_PASSWORD, "******");
            if (null != jdbc.getDriver()) values.put(XDB_JDBC_DB_DRIVER,jdbc.getDriver());
              } else if (xdbDS instanceof JNDIDataSource ) {
            connType = JNDI_CONN_TYPE;
            String jndiName = ((JNDIDataSource)xdbDS).getJndiName();
                if (null != jndiName) values.put(XDB_JNDI_NAME, jndiName);
              }
          // The connection type follows the class of the saved data source and decides which XDB
          // sub-panel setXDBConnVisible shows.
          values.put(XDB_CONN_TYPE, connType);
          setXDBConnVisible(ctx, root,connType);
              }
        } else if ("saw".equals(repType)) {
           setExistingSawValues(cfg, values);
        }
      
      // set value for configuration repository
      String configType = cfg.getConfigType(); 
      setConfigTypeVisible(ctx, root, configType);
      
      if ("file".equals(configType))
        {
        values.put(CONFIG_FILE_PATH, cfg.getUnresolveConfigRootPath());
        }
      
      UIXHelper.setNodeValues(ctx, root, values);
      UIXHelper.setNodesVisible(ctx, root, visible);
         
      }
  }

  /**
   * Copies the saved BI EE settings into the values table, skipping null strings and numbers of
   * zero or below. Skipped fields keep the defaults that setRepTypeVisible seeded; for example, a
   * saved port of 0 leaves 9710 in the form. The password appears only as the "******" mask.
   */
  private void setExistingSawValues(ServerConfig cfg, 
                                    Hashtable<String,String> values ) 
  {
      DataSource sawDS = cfg.getDataSource();
      if (sawDS != null && sawDS instanceof SawDataSource) {
          SawDataSource saw = (SawDataSource)sawDS;
          if (saw.getUrl() != null) {
              values.put(SAW_SERVER_URL, saw.getUrl());
          }
          if (saw.getProtocol() !=null) {
              values.put(SAW_SERVER_PROTOCOL, saw.getProtocol());
          }
          if (saw.getPort() > 0) {
              values.put(SAW_SERVER_PORT, Integer.toString(saw.getPort())); 
          }
          if (saw.getVersion() != null) {
              values.put(SAW_SERVER_VERSION, saw.getVersion());
          }
          if (saw.getUsername() != null) {
              values.put(SAW_USERNAME, saw.getUsername());
          }
          if (saw.getPassword() != null) {
              values.put(SAW_PASSWORD, "******");
          }
          if (saw.getUrlSuffix() != null) {
              values.put(SAW_URL_SUFFIX, saw.getUrlSuffix());
          }
          if (saw.getSessionTimeOut() > 0) {
              values.put(SAW_SESSION_TIMEOUT, Integer.toString(saw.getSessionTimeOut()));
          }
          if(saw.getRetries() > 0) {
              values.put(SAW_RETRIES, Integer.toString(saw.getRetries()));
          }
      }
      // The initial catalog comes from the configuration's "source" property, where
      // handleSawSubmit stores it, and not from the data source.
      if (cfg.getProperty("source") != null) {
          values.put(SAW_INIT_CATALOG, cfg.getProperty("source"));
      }
  }

  /**
   * Shows the panel for the chosen repository type and hides the others. The file path node is
   * switched with setRendered, while the XML DB and BI EE panels are hidden with a display:none
   * style. An unknown or null type leaves everything unchanged.
   */
  private void setRepTypeVisible(HttpServletRequest req,
                                 ServletRenderingContext ctx, 
                                 BaseMutableUINode root, 
                                 String repType){
    BaseMutableUINode xmldbDiv = UIXHelper.findIndexedChildRecursive(ctx, root, XML_DB_DIV);
    BaseMutableUINode filePath = UIXHelper.findIndexedChildRecursive(ctx, root, FILE_PATH);
    BaseMutableUINode bieeDiv = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_DIV);
    Hashtable<String,String> values = new Hashtable<String, String>();
    Hashtable<String,Boolean> visible = new Hashtable<String, Boolean>();
    if ("file".equals(repType)) {
      filePath.setRendered(true);
      xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none"); 
      bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none"); 
    }else if("xdb".equals(repType)) {
      filePath.setRendered(false);
      xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), ""); 
      bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none"); 
    }else if("saw".equals(repType)) {
      filePath.setRendered(false);
      xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none"); 
      bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "");
      values.put(SAW_SERVER_URL, "127.0.0.1");
      values.put(SAW_SERVER_PORT, "9710");
      values.put(SAW_URL_SUFFIX, "analytics/saw.dll");
      // A folder already typed for the file repository is reused as the initial BI EE catalog;
      // when there is none, the fixed default path under ${oracle.home} is used.
      String filePathValue = (String)(req.getParameter(FILE_PATH) != null ? req.getParameter(FILE_PATH): req.getSession().getAttribute(FILE_PATH));
      if(filePathValue != null && !"".equals(filePathValue)) {
          values.put(SAW_INIT_CATALOG, filePathValue);
      } else {
          values.put(SAW_INIT_CATALOG, "${oracle.home}/oraclebi/user_projects/domains/BIDomain/config/bipublisher/repository");
      }
      values.put(SAW_RETRIES, Integer.toString(1));
    }
    
    UIXHelper.setNodeValues(ctx, root, values);
    UIXHelper.setNodesVisible(ctx, root, visible);
  }

  /**
   * The configType argument is not consulted: the configuration file path node is always rendered,
   * and the empty tables passed on change no values.
   */
  private void setConfigTypeVisible(ServletRenderingContext ctx, 
                                   BaseMutableUINode root, 
                                    String configType){
    BaseMutableUINode filePath = UIXHelper.findIndexedChildRecursive(ctx, root, CONFIG_FILE_PATH);
    Hashtable<String,String> values = new Hashtable<String, String>();
    Hashtable<String,Boolean> visible = new Hashtable<String, Boolean>();
    // the configuration repository can only be file,so defaut the value is file 
    filePath.setRendered(true);
    UIXHelper.setNodeValues(ctx, root, values);
    UIXHelper.setNodesVisible(ctx, root, visible);
  }
   
  /**
   * JNDI shows the name field and hides the JDBC panel, and JDBC does the reverse. Any other
   * value, including null, changes nothing.
   */
  private void setXDBConnVisible(ServletRenderingContext ctx, 
                                   BaseMutableUINode root, 
                                    String connType){
    BaseMutableUINode jdbcDiv = UIXHelper.findIndexedChildRecursive(ctx, root, XDB_JDBC_DIV);
    BaseMutableUINode jndiName = UIXHelper.findIndexedChildRecursive(ctx, root, XDB_JNDI_NAME);
    if (JNDI_CONN_TYPE.equals(connType)) {
      jndiName.setRendered(true);
      jdbcDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none"); 
    }else if(JDBC_CONN_TYPE.equals(connType)) {
      jndiName.setRendered(false);
      jdbcDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), ""); 
    }

  }
  
  /**
   * Handles the partial page events raised by the form's choice lists by adjusting panel
   * visibility and registering the region to redraw.
   */
  private void handlePartialEvent(HttpServletRequest req,
                                  ServletRenderingContext ctx,
                                  PartialPageContext partialPageContext, 
                                  BaseMutableUINode root)
  {
    String event = req.getParameter("event");
   
    if ("repEvent".equals(event)) {
        String repType = req.getParameter(REPOSITORY_TYPE);
         setRepTypeVisible(req,ctx, root, repType);
        // Switching to XML DB always opens on the JDBC sub-panel, whatever connection type was
        // shown before.
        if ("xdb".equals(repType)){
          setXDBConnVisible(ctx, root, JDBC_CONN_TYPE);
        }
      partialPageContext.addPartialTarget(REPOSITORY_DIV);
    }else if ("xdbConnEvent".equals(event)) {
      String connType = req.getParameter(XDB_CONN_TYPE);  
      setXDBConnVisible(ctx, root, connType);
      
      partialPageContext.addPartialTarget(XDB_CONN_DIV);
    }else if ("ConfigEvent".equals(event)) {
      // nothing
    }  
  }
  private void setConfigRepositoryDisplayData(HttpServletRequest req, 
                                              ServletRenderingContext ctx, 
                                              BaseMutableUINode root)
  {
    BaseMutableUINode node = UIXHelper.findIndexedChildRecursive(ctx, root, CONFIGURATION_FOLDER);
    // The tip is attached only when the node exists and is a messageLayout, so a changed template
    // does not raise an error here.
    if(node != null && "messageLayout".equals(node.getLocalName())) {
      String tip = NLSUtils.getString(req, "CONFIGURATION_TIP", "The Configuration Repository contains all configurations, security, datasources, etc that you setup with BI Publisher.");
      node.setAttributeValue(UIConstants.TIP_ATTR, tip);
    }
  }
  
  private void setResouceRepositoryDisplayData(HttpServletRequest req, 
                                              ServletRenderingContext ctx, 
                                              BaseMutableUINode root)
  {
    BaseMutableUINode node = UIXHelper.findIndexedChildRecursive(ctx, root, REPOSITORY_TYPE);
    // The catalog tip is attached only when the type selector is a messageChoice node.
    if(node != null && "messageChoice".equals(node.getLocalName())) {
      String tip = NLSUtils.getString(req, "REPOSITORY_TIP", "The Catalog contains all content such as reports and data models.");
      node.setAttributeValue(UIConstants.TIP_ATTR, tip);
    }
  }
  
 
  private void setBieeDisplayData(HttpServletRequest req, 
                                              ServletRenderingContext ctx, 
                                              BaseMutableUINode root)
  {
    BaseMutableUINode urlSuffixNode = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_URL_SUFFIX);
    // The suffix field's tip shows the default "analytics/saw.dll" that handleSawSubmit falls back
    // to.
    if("messageTextInput".equals(urlSuffixNode.getLocalName())) {
      
      String[] token = new String[] { "analytics/saw.dll" };
      
      String tip = NLSUtils.getString(req, "INPUT_DEFAULT_TIP", "(Default Value: {0} )", token);
      urlSuffixNode.setAttributeValue(UIConstants.TIP_ATTR, tip);
    }     
    
    // With the credential store enabled, the user name and password fields are not rendered, so a
    // submit posts no user name and both handleSawSubmit and the connection test take their
    // credentials from the credential store.
    if(isFMWSecurity){
        BaseMutableUINode sawUsername = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_USERNAME);
        BaseMutableUINode sawPassword = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_PASSWORD);
        sawUsername.setRendered(false);
        sawPassword.setRendered(false);
    } 
  }
  

  
  /**
   * Reads the current configuration fresh on every call, so a file written by handleSubmit is seen
   * on the next read. The file is found the same way handleSubmit finds it: a readable file under
   * xdo.server.config.dir, otherwise the WEB-INF resource. When the property is set but blank, the
   * stream stays null.
   */
  private ServerConfig getCurrentConfig() throws CreateException
  {
    ServerConfig cfg = new ServerConfig();
    InputStream configFile = null;
	{
		String configFileDir = System.getProperty("xdo.server.config.dir");
		if (configFileDir != null) {
			configFileDir = configFileDir.trim();
			if (configFileDir.length() > 0) {
				if (!configFileDir.endsWith("/") && !configFileDir.endsWith("\\")
						&& !configFileDir.endsWith(File.separator)) {
					configFileDir = configFileDir + File.separator;
				}
				File f = new File(configFileDir + "xmlp-server-config.xml");
				if (f.exists() && f.canRead()) {				
					try{
						configFile = new FileInputStream(f.getAbsoluteFile());
					}
					catch(FileNotFoundException e)
					{
						// A file that passed the exists and canRead checks but cannot be opened is
						// reported as a CreateException.
						throw new CreateException(e);
					}
				} else {
					configFile = getServletConfig().getServletContext()
						.getResourceAsStream("/WEB-INF" + "/" + "xmlp-server-config.xml");
				}
			}
		}
		else {
			configFile = getServletConfig().getServletContext()
				.getResourceAsStream("/WEB-INF" + "/" + "xmlp-server-config.xml");
		}
    }
     // The parsed settings are loaded into the new ServerConfig, which is returned even when the
     // values came from the WEB-INF fallback.
     ConfigHelper.configure(cfg, configFile);
    return cfg;
 }  
   
  /**
   * Opens a new SAW session service for the given server, port, protocol, suffix and version with
   * SOAP mode "tcp", and returns the result of logging on with the given user. Callers treat a
   * null result, or any exception, as a failed connection.
   */
  private String sawConnectionTest(String sawURLSuffix,
                                    String sawProtocol,
                                    String version,
                                    String sawServer, 
                                    String sawPort,
                                    String adminUser, 
                                    String adminPassword) throws Exception {
       Map<Constants.Soap, String> properties = new EnumMap<Constants.Soap,String>(Constants.Soap.class);
       String mode = ("tcp".equals("tcp")) ? "tcp" : "mtom";
       properties.put(Constants.Soap.Mode, mode);
       final SawSessionService service =
               SawUtil.createNewSawSessionService( sawServer, sawPort, sawProtocol,
                                                   sawURLSuffix, version, properties);

       String result = service.logon(adminUser, adminPassword); 
       
       return result;	 
  }
  
  /**
   * Collects the BI EE connection fields from the request, resolves the credentials the same way
   * handleSawSubmit does, and runs the logon test. Each value is copied into the session with
   * REPOSITORY_TYPE set to "saw", so after doConnectionTest forwards, setExistingValue redisplays
   * the BI EE panel with what was typed.
   */
  private String sawConnectionTest(HttpServletRequest request) throws Exception {
       HttpSession session = request.getSession();
        session.setAttribute(REPOSITORY_TYPE, "saw");
        String sawProtocol = request.getParameter(SAW_SERVER_PROTOCOL);
        session.setAttribute(SAW_SERVER_PROTOCOL, sawProtocol);

        String version = request.getParameter(SAW_SERVER_VERSION);
        session.setAttribute(SAW_SERVER_VERSION, version);
        
        String sawServer = request.getParameter(SAW_SERVER_URL);
        session.setAttribute(SAW_SERVER_URL, sawServer);
        
        String sawPort = request.getParameter(SAW_SERVER_PORT); 
        session.setAttribute(SAW_SERVER_PORT, sawPort);
        
        String adminUser = request.getParameter(SAW_USERNAME);
        String adminPassword = "";
        // With no user name, the password stays "" unless the credential store supplies one. A
        // posted "******" mask is resolved from the saved BI EE data source or from the session,
        // as in handleSawSubmit.
        if (adminUser != null && !"".equals(adminUser)) {
            adminPassword = request.getParameter(SAW_PASSWORD);
            if ("******".equals(adminPassword)) {
                DataSource currentDS = this.getCurrentConfig().getDataSource();
                if (currentDS  instanceof SawDataSource) {
                    adminPassword = ((SawDataSource) currentDS).getPassword();
                } else {
                    if (session.getAttribute(SAW_PASSWORD) != null) {
                        adminPassword = (String)session.getAttribute(SAW_PASSWORD);
                    } else {                            
                        throw new XDOException("Invalid JDBC password.");
                    }
                }
           }
        }else {
            try {
                String[] credentials = CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");                    
               if (credentials != null && credentials.length > 1) {
                   adminUser = credentials[0];
                   adminPassword = credentials[1];
               } 
            } catch (MissingResourceException me) {
               Logger.log(me, 5);
            } catch (NoClassDefFoundError defe) {
                   Logger.log(defe, 5);
            } catch (ExceptionInInitializerError ie) {
                   Logger.log(ie, 5);
            } catch (RuntimeException ex) {
                   Logger.log(ex, 5);
            } 
        }

        // The user name is stored XML-attribute-encoded through ESAPI, while the password is
        // stored as resolved; later mask resolution reads this session password.
        session.setAttribute(SAW_USERNAME, ESAPI.encoder().encodeForXMLAttribute(adminUser));
        session.setAttribute(SAW_PASSWORD, adminPassword);
        String sawURLSuffix = request.getParameter(SAW_URL_SUFFIX);
        session.setAttribute(SAW_URL_SUFFIX, sawURLSuffix);
        return sawConnectionTest( sawURLSuffix, 
                                  sawProtocol,
                                  version,
                                  sawServer, 
                                  sawPort,
                                  adminUser, 
                                  adminPassword);
  }

  /**
   * Runs the BI EE logon test and turns its outcome into a session message. Every path through the
   * try throws, on success or failure, so the catch block always runs and the request is always
   * forwarded back to the repository page with the same token.
   */
  private void doConnectionTest(HttpServletRequest request, 
                                HttpServletResponse response,
                                String sessionToken) 
    throws IOException, ServletException 
  {
    HttpSession session = request.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    try {
      String result = sawConnectionTest(request);
      if(result!=null){
          session.setAttribute("_xdo_admin_message_type", "confirmation");
          // Success is reported by throwing an AdminException with type 1; the catch block turns
          // it into a "confirmation" message.
          throw new AdminException("CONNECTION_TEST_SUCCESS", 
                                   "Connection established successfully.", 1, null);
      }else{
          session.setAttribute("_xdo_admin_message_type", "error");
          // A null logon result throws a plain ServletException, which the catch block reports
          // with the generic connection failure message.
          throw new ServletException();
      }
    } catch(Exception e) {
       // Every outcome, successful ones included, is logged at level 4 before the message is
       // chosen.
       Logger.log(e, 4);
       if (e instanceof AdminException) {
          // Only the AdminException thrown on success reaches this branch; any other failure,
          // including a credential or password error, shows the localized "Could not establish
          // connection." message instead of its own text.
          session.setAttribute("_xdo_admin_message_type", "confirmation");
          session.setAttribute("_xdo_admin_message", ((AdminException) e).getMessage(request));
      } else {
          session.setAttribute("_xdo_admin_message_type", "error");
          session.setAttribute("_xdo_admin_message", 
                               new AdminException("CONNECTION_TEST_FAILURE", 
                                                  "Could not establish connection.", 
                               0, null).getMessage(request));
        
      }
      // The forward reuses the incoming token rather than issuing a new one, unlike handleSubmit.
      RequestDispatcher dispatcher = request.getRequestDispatcher("/servlet/adm/config/repository?_sTkn="+sessionToken+(isBIEE?"&_xmode=2":""));
      dispatcher.forward(request, response);
    }
  }
}
