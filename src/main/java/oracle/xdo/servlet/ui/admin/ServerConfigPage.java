/*
 * Renders the server configuration admin page and saves its settings to the admin configuration
 * file. doGet and doPost check access and refresh the session token. A request with ApplyButton=Y
 * goes to handleSubmit, which rewrites xmlp-server-config.xml under a file lock, mirrors the saved
 * values into the session and redirects back to the page. Any other request builds the UIX node
 * tree in renderBody, running a SAW connection test first when it is a partial-page
 * TestConnectionEvent. The form is filled by one of three paths: handlePartialEvent for partial
 * events, setExistingValue after a save or test message (request first, then session), or
 * setExistingValues from the running config and the admin file. Session attributes are the shared
 * state: handleSubmit and sawConnectionTest write them, and setExistingValue reads and then
 * removes most of them.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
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
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.monitor.audit.AuditServlet;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIXHelper;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

public class ServerConfigPage extends HttpServlet 
{
  /**
   * Names of the form and buttons; these must match node ids or parameter names in
   * serverconfig.uix, and the apply button's name is the parameter doPost tests.
   */
  static final String CONFIG_FORM = "ConfigForm";
  static final String APPLY_BUTTON = "ApplyButton";
  static final String CANCEL_BUTTON = "CancelButton";

  /**
   * Values the XDB_CONN_TYPE field carries. setExistingValue compares them with the request, and
   * setExistingValues derives them from the data source class.
   */
  static final String JDBC_CONN_TYPE = "jdbc";
  static final String JNDI_CONN_TYPE = "jndi";

  /**
   * The repository type travels as this request parameter and as a session attribute. The code
   * compares it with "file", "xdb" and "saw".
   */
  static final String REPOSITORY_TYPE = "REPOSITORY_TYPE";
  static final String REPOSITORY_DIV  = "REPOSITORY_DIV";
  /**
   * Value of the "event" parameter that makes doPost run doConnectionTest before rendering.
   */
  private static final String TEST_CONNECTION = "TestConnectionEvent";

  static final String CONFIGURATION_FOLDER = "CONFIGURATION_FOLDER";
  static final String CONFIG_DIV      = "CONFIG_DIV";
  static final String FILE_PATH            = "FILE_PATH";
  static final String CONFIG_FILE_PATH     = "CONFIG_FILE_PATH";

  static final String XDB_PATH         = "XDB_PATH";

  static final String XDB_CONN_TYPE    = "XDB_CONN_TYPE";
  static final String XDB_JNDI_NAME    = "XDB_JNDI_NAME";
  static final String XDB_JDBC_URL     = "XDB_JDBC_URL";
  static final String XDB_JDBC_USERNAME= "XDB_JDBC_USERNAME";
  static final String XDB_JDBC_PASSWORD = "XDB_JDBC_PASSWORD";
  static final String XDB_JDBC_DB_DRIVER = "XDB_JDBC_DB_DRIVER";
  static final String XML_DB_DIV = "XMLDBDiv";
  static final String XDB_CONN_DIV = "XDB_CONN_DIV";
  static final String XDB_JDBC_DIV = "XDB_JDBC_DIV";

  static final String SAW_PATH          = "SAW_PATH";
  static final String SAW_DIV = "SawDiv";
  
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
  static final String SAW_CONNECT_MODE = "saw_connect_mode";

  /**
   * IDs and names of the sub-tab links built in renderBody; the first two are also partial-page
   * targets when the token changes.
   */
  static final String SERVER_CONFIG_TAB          = "server_config_tab";
  static final String SCHEDULER_CONFIG_TAB       = "scheduler_config_tab";
  static final String SCHEDULER_DIAGNOSTICS_TAB  = "scheduler_diagnostics_tab";
  static final String REPORTVIEWER_CONFIG_TAB    = "reportviewer_config_tab";
  static final String MANAGE_CACHE_TAB           = "manage_cache_tab";
  private static final String MANAGE_DIAG_LOG_TAB      = "manage_diag_log_tab";

  /**
   * Request parameter that carries the partial-page event name read by doPost and
   * handlePartialEvent.
   */
  private static final String EVENT          = "event";
  /**
   * Attribute key and its two values that doConnectionTest records for the outcome of a connection
   * test.
   */
  private static final String TEST_CONNECTION_RESULT = "TestConnectionResult";
  private static final String SUCCESS = "Success";
  private static final String FAILURE = "Failure";
  static final String TEST_CONNECTION_BUTTON = "TestConnectionButton";
  /**
   * Partial event names: REPOSITORY switches the repository sections, AUDIT_CHANGE_EVENT shows or
   * hides the audit level.
   */
  static final String REPOSITORY = "repEvent";
  static final String AUDIT_CHANGE_EVENT = "auditChangeEvent";

  // this field is for BIEE only
  static final String BI_SEARCH_URL    = "bi_search_url";
  static final String BI_SEARCH_URL_SUFFIX = "bi_search_url_suffix";

  /**
   * Node ids of two alternative tips; setExistingValues hides one or the other depending on cloud
   * mode.
   */
  static final String DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP = "DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP"; 
  static final String REQUIRE_RESTART_TIP = "REQUIRE_RESTART_TIP"; 
  /*
   * To indicate whether FMW security is in use
   */
  private boolean isFMWSecurity = SecurityHandler.getHandler().isCSFEnabled();
  
  /**
   * Settings handled by name alone. handleSubmit copies them from the request into the admin
   * config and the session, setExistingValue refills them from the request or session, and
   * setFieldValues reads them from the admin file. CLOUD_ENABLED and AUDIT_ENABLED get extra
   * handling in each of these places.
   */
  static final String[] simpleProperties = new String[]
    { "CACHE_EXPIRATION", "CACHE_SIZE_LIMIT", "CACHED_REPORT_LIMIT", "REPORT_SCALABLE_THRESHOLD", "TEMPORARY_DIRECTORY", 
      "DB_FAILOVER_NUM_OF_RETRY", "DB_FAILOVER_RETRY_INTERVAL_SECONDS", "AUDIT_ENABLED", "CLOUD_ENABLED"
    };

  /**
   * Each entry maps to a checkbox parameter named OUTPUT_FORMAT_ plus its upper-cased name, for
   * example "excel2000" becomes OUTPUT_FORMAT_EXCEL2000. The array order also sets the order of
   * the saved comma list.
   */
  static final String[] validOutputFormats = new String[] {"pdf", "html", "excel", "excel2000", "mhtml", "csv",
      "rtf", "ppt", "text", "xml"};

  public void doGet( HttpServletRequest request,
                     HttpServletResponse response) throws ServletException, IOException
  {
      // GET requests follow the same path as POST, so token-bearing links and form posts reach the
      // same logic.
      doPost( request, response);
  }


  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // When the access and session check fails, nothing else runs for this request.
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
         return;
    AdminUtils.setFromSessionId(request);
    
    // The token is fetched once here and passed down so every link, the hidden field and the
    // cancel destination carry it.
    String sessionToken = AdminUtils.handleSetToken(request);
    try
    {
        // Only an explicit "Y" for the apply button saves. Every other request, including partial
        // events, renders the page.
        if ("Y".equals(request.getParameter("ApplyButton")))
            handleSubmit(request, response);
        else
        {
            PartialPageContext partialPageContext = 
              PartialPageEventUtils.createPartialPageContext(request);
            // The connection test runs only for a partial-page request with this event. Rendering
            // still follows so the result message and the refreshed fields reach the browser.
            if (partialPageContext != null && TEST_CONNECTION.equals(request.getParameter(EVENT)))
            {
                doConnectionTest(request, response, sessionToken);
            }
            render(request, response, sessionToken);
        }
    }
    catch (Exception ce)
    {
        // Checked exceptions from saving or rendering surface as a ServletException.
        throw new ServletException(ce);
    }

  }

  private void handleSubmit( HttpServletRequest request,
                             HttpServletResponse response) 
      throws ServletException, IOException
  {
      // Saves the form: validates the numeric fields, merges checkbox and audit settings into the
      // stored admin config, writes it back and redirects. Every outcome, success or error, ends
      // in a redirect to the server config page with a new token.
      HttpSession session = request.getSession();
      boolean isBIEE = AdminUtils.isBIEEmode(request);
      String repType = request.getParameter(REPOSITORY_TYPE);
      try 
      {
          ConfigProvider config = GlobalContext.getConfigProvider();
          // Holding this lock covers the read-modify-write of the admin file. A null lock raises
          // ResourceNotFoundException, which the outer catch turns into an error message without
          // writing anything.
          FileLock lock = config.getLock("/Configuration/xmlp-server-config.xml");
          if (lock == null)
              throw new ResourceNotFoundException("Could not write to configuration file");
          try
          {
              ServerConfig current = getCurrentConfig();
              // The repository type is taken from the running config, not from the request, and
              // stored in the session for the redirected page.
              repType = current.getResourceType();
              new ServerConfig();
              session.setAttribute(REPOSITORY_TYPE, repType);
               
              // Read current admin config
              ServerConfig currentAdminCfg = getAdminConfig(); 
              
              // Set up to write admin config
              ServerConfig propCfg = getAdminConfig();
              // propCfg starts as a second fresh read of the same file. Each setting below is then
              // set or removed on it, so stored keys this form does not touch are written back
              // unchanged.
              propCfg.setProperties(currentAdminCfg.getProperties());

              // Collect the checked output formats
              String outputFormats = null;
              // Builds a comma list of checked formats in array order; only the value "1" counts
              // as checked. Example: pdf and csv checked gives "pdf,csv". With none checked the
              // key is removed rather than saved empty.
              for (int i = 0; i < validOutputFormats.length; i++)
              {
                  String format = validOutputFormats[i];
                  String allowed = request.getParameter("OUTPUT_FORMAT_"+format.toUpperCase());
                  if ("1".equals(allowed))
                  {
                      if (outputFormats != null)
                          outputFormats += ","+format;
                      else
                          outputFormats = format;

                  }
              }
              if (outputFormats != null)
              {
                  //save formats to admin config
                  propCfg.getProperties().setProperty("OUTPUT_FORMAT", outputFormats);
                  session.setAttribute("OUTPUT_FORMAT", outputFormats);
              }
              else
              {
                  // Remove any previous output format setting
                  propCfg.getProperties().remove("OUTPUT_FORMAT");
              }                             

              // Validate DB failover values entered if any
              String numOfRetryValue = request.getParameter(
                                   "DB_FAILOVER_NUM_OF_RETRY");
              // -1 marks a blank field. A non-numeric entry such as "abc" makes getInt throw an
              // AdminException whose message names the localized field.
              int numOfRetry = -1;
              if (numOfRetryValue != null && (!"".equals(numOfRetryValue)))
              {
                  numOfRetry = getInt(numOfRetryValue, "NOT_NUMERIC_MSG",
                    "{0} must be numeric", 
                    NLSUtils.getString(request, "NUMBER_OF_RETRIES", "Number of Retries"));
              }
              String intervalSecValue = request.getParameter(
                                   "DB_FAILOVER_RETRY_INTERVAL_SECONDS");
              int retryInternvalSec = -1; 
              if (intervalSecValue != null && (!"".equals(intervalSecValue)))
              {
                  retryInternvalSec = getInt(intervalSecValue, "NOT_NUMERIC_MSG",
                    "{0} must be numeric", 
                    NLSUtils.getString(request, "RETRY_INTERVAL_SECONDS", "Retry Interval (seconds)"));
              }

              // If either number of retry or retry interval is specified, 
              // the other one should be provided too
              if( numOfRetry != -1 && retryInternvalSec == -1) 
                  throw new AdminException("ENTER_RETRY_INTERVAL_SEC",
                                        "Please enter Retry Interval seconds.", 0);
              // Together with the check above, retries and interval must be given together. For
              // example, retries "3" with a blank interval fails before the file is written, and
              // the finally block still releases the lock.
              if( numOfRetry == -1 && retryInternvalSec != -1)
                  throw new AdminException("ENTER_NUM_OF_RETRY",
                                        "Please enter Number of Retry.", 0);  
                   
              // once CLOUD_ENABLED is true in the admin config, keep it
              if("true".equals(propCfg.getProperty("CLOUD_ENABLED"))){
                  // A stored true wins over the form, so a checkbox cleared in the UI cannot
                  // switch cloud mode off.
                  propCfg.getProperties().setProperty("CLOUD_ENABLED", "true");
                  session.setAttribute("CLOUD_ENABLED", "true");
              } else {
                  // An unchecked checkbox sends no parameter, so null is saved as "false".
                  String enableCloud = request.getParameter("CLOUD_ENABLED");       
                  if (enableCloud == null)
                      enableCloud = "false";
                  propCfg.getProperties().setProperty("CLOUD_ENABLED", enableCloud);
                  session.setAttribute("CLOUD_ENABLED", enableCloud);
              }
              
              // Set MONITORING_ENABLED and AUDIT_ENABLED in config and session
              // from UI setting
              String enableAudit = request.getParameter("AUDIT_ENABLED");
              if (enableAudit == null)
                  enableAudit = "false";
              // The stored value is read before it is overwritten, so the change check below
              // compares the new choice with what was on file. A missing stored value counts as
              // different from either choice.
              String currentAudit = propCfg.getProperty("AUDIT_ENABLED");
              propCfg.getProperties().setProperty("MONITORING_ENABLED",  enableAudit);
              session.setAttribute("MONITORING_ENABLED", enableAudit);
              propCfg.getProperties().setProperty("AUDIT_ENABLED",  enableAudit);
              session.setAttribute("AUDIT_ENABLED", enableAudit);
              //when csf is enabled, set AUDIT_JPS_INTEGRATION as the same as AUDIT_ENABLED 
              if(CredentialStoreUtil.isCSFAvailable()) {
                  propCfg.getProperties().setProperty("AUDIT_JPS_INTEGRATION", enableAudit);
                  session.setAttribute("AUDIT_JPS_INTEGRATION", enableAudit);
              }
              
              // Handle the AuditServlet if there is a change to AUDIT_ENABLED
              // This is for changes to Audit Servlet enabled at runtime.
              if (enableAudit != null && !enableAudit.equals(currentAudit))
              {
                 // Turning audit off shuts auditing down at once. Turning it on sets the reinit
                 // properties on AuditServlet first and then asks the reinit service to
                 // reinitialize that servlet by class name.
                 if ("false".equals(enableAudit))
                 {
                    AuditUtil.shutdown();
                 }
                 else
                 {
                    ReInitializeService service = 
                             ReInitializeServiceFactory.getInstance().getService();
                    final Properties reinitProperties = new Properties();
                    reinitProperties.setProperty( "AUDIT_ENABLED", enableAudit);
                    reinitProperties.setProperty( "MONITORING_ENABLED", enableAudit);
                    reinitProperties.setProperty( "AUDIT_JPS_INTEGRATION", enableAudit);
                    AuditServlet.setReinitProperties( reinitProperties);
                    service.reinit( Collections.singleton( AuditServlet.class.getName()));
                 }
              }
              
              // this is for changes to audit level at run time.
              // start with current audit level.
              String currentAuditLevel = null;
              String auditLevel = null;
              try 
              {
                  // The level is applied only when it differs, ignoring case. If reading or
                  // setting the preset throws, the catch stores the level read before (or "None")
                  // in the session instead.
                  currentAuditLevel  = AuditUtil.getFilterPreset();
                  auditLevel = request.getParameter("AUDIT_LEVEL");
                  // if there is no new audit level there will be no change.
                  if (auditLevel == null)
                     auditLevel = currentAuditLevel;
                  // there is a new audit level so this may be a change
                  else if (!auditLevel.equalsIgnoreCase(currentAuditLevel))
                  {
                     // we only change the audit level if it is different.
                     AuditUtil.setFilterPreset(auditLevel); 
                     
                  }
                  // The session copy is what setExistingValue shows after the redirect.
                  session.setAttribute("AUDIT_LEVEL", auditLevel);
              } 
              catch (Exception ex)
              {
                 // keep current setting
                 if (currentAuditLevel == null)
                    currentAuditLevel = "None";
                 session.setAttribute("AUDIT_LEVEL", currentAuditLevel);
              }
                                            
              //handle BISEARCH
              if (repType.equals("saw")) {

                // BI search settings are saved only for the saw repository type; a missing group
                // name is stored as an empty string.
                String  biSearchGroupName = request.getParameter("BI_SEARCH_GROUP_NAME");
                if(biSearchGroupName == null){
                  biSearchGroupName = "";
                }
                propCfg.getProperties().setProperty("BI_SEARCH_GROUP_NAME",  biSearchGroupName);
                session.setAttribute("BI_SEARCH_GROUP_NAME",  biSearchGroupName);
                
                String biSearchTimeOutValue = request.getParameter(
                    "BI_SEARCH_TIMEOUT");
                if(biSearchTimeOutValue == null){
                  // A missing timeout parameter defaults to "6000" before validation.
                  biSearchTimeOutValue = 6000+"";
                }
                
                // The value is trimmed, parsed and turned back into text, so " 250 " is saved as
                // "250" and "12ms" raises a not-numeric error. A blank value skips the parse and
                // is saved as an empty string.
                if( biSearchTimeOutValue != null && (biSearchTimeOutValue = biSearchTimeOutValue.trim()).length() > 0 )
                {
                   biSearchTimeOutValue = getInt(biSearchTimeOutValue, "NOT_NUMERIC_MSG",
                       "{0} must be numeric", 
                       NLSUtils.getString(request, "BI_SEARCH_TIMEOUT", "BI Search Timeout (millisecond)"))+"";
                }
                    
                //set to admin config
                propCfg.getProperties().setProperty("BI_SEARCH_TIMEOUT",  biSearchTimeOutValue);
                session.setAttribute("BI_SEARCH_TIMEOUT",  biSearchTimeOutValue);
              }     

              // This runs after the explicit settings above. Non-empty request values overwrite
              // them, while blank or missing ones remove the key, except for CLOUD_ENABLED and
              // AUDIT_ENABLED, which keep what was set earlier.
              setServerConfigProperties(request, session, propCfg , simpleProperties);

              // The config is serialized to memory first so the provider receives a complete
              // stream. The write happens while the lock is still held.
              ByteArrayOutputStream propOS = new ByteArrayOutputStream();
              ConfigHelper.writeProperties(propCfg, propOS);
              propOS.close();
              ByteArrayInputStream is = new ByteArrayInputStream(propOS.toByteArray());
              // Write admin config xmlp-server-config.xml stored in configuration directory
              GlobalContext.getConfigProvider()
                .writeResource("/Configuration/xmlp-server-config.xml", is);
              is.close();
          }
          finally
          {
              // Released in finally so a validation error or a failed write cannot leave the file
              // locked.
              lock.release();
          }
          // Earlier messages are cleared before the new confirmation is set.
          session.removeAttribute("_xdo_admin_message");
          session.removeAttribute("_xdo_admin_message_type");

          // Cloud modes get the short confirmation; other installs are told a restart is needed.
          if (AdminUtils.isCloudBIP() || AdminUtils.isAnalyticsCloud() ) {
             session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "SERVER_CONFIG_SAVE_CONFIRM_CLOUD",
             "Settings saved successfully."));
          }
          else {
             session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "SERVER_CONFIG_SAVE_CONFIRM",
        	    "Settings saved successfully.  Any changes will not take effect until the application is restarted."));
          }

          session.setAttribute("_xdo_admin_message_type", "confirmation");
          session.setAttribute(REPOSITORY_TYPE, repType);
          
          // A new token is issued for the redirect. The redirect keeps _xmode=2 in BIEE mode and
          // lets the next GET render through setExistingValue, since the message type is now set.
          AdminUtils.setFromSessionId(request);
          String token = AdminUtils.handleSetToken(request);
          
          response.sendRedirect(request.getContextPath() + "/servlet/adm/config/serverconfig" + "?_sTkn=" + token + (isBIEE ? "&_xmode=2" : ""));

      }
      catch (Exception e)
      {
          // AdminException messages are localized through the request, and other exceptions show
          // their raw message. The "error" type then routes the next render through
          // setExistingValue.
          Logger.log(this, e, 4);
          if (e instanceof AdminException)
              session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
          else
              session.setAttribute("_xdo_admin_message", e.getMessage());

          session.setAttribute("_xdo_admin_message_type", "error");
          
          AdminUtils.setFromSessionId(request);
          String token = AdminUtils.handleSetToken(request);
          
          response.sendRedirect(request.getContextPath() +"/servlet/adm/config/serverconfig" + "?_sTkn=" + token + (isBIEE ? "&_xmode=2" : ""));
      }
  }


   private void setServerConfigProperties(HttpServletRequest request, HttpSession session, ServerConfig cfg, String properties[])
  {
    // Copies each named request parameter into the config properties and the session, or removes
    // it from both when the value is blank. For example, an empty CACHE_SIZE_LIMIT deletes that
    // key from the saved file.
    Properties props = cfg.getProperties();

    for (int i=0, len = properties.length; i<len; ++i)
    {
      String propName = properties[i];
      String value = request.getParameter(propName);
      if (value != null && value.length() > 0)
      {
        props.setProperty(propName, value);
        session.setAttribute(propName, value);
      }
      else
      { // Allow unchecking the cloud-enabled/audit-enabled checkbox
           // These two checkboxes keep the values handleSubmit already set, instead of being
           // removed when their parameter is absent.
           if ("CLOUD_ENABLED".equals(propName) || "AUDIT_ENABLED".equals(propName))
	       continue;
           props.remove(propName);
           session.removeAttribute(propName);
      }
    }
  }

  private static int getInt(String string, String messageName, String defaultValue, String ... tokens) throws AdminException
  {
      try
      {
          // Parses a decimal int, or throws an AdminException built from the message key, its
          // default text and the tokens for its placeholders, such as {0}.
          return Integer.parseInt(string);
      }
      catch (NumberFormatException nfe)
      {
          throw new AdminException(messageName, defaultValue, 0, tokens);
      }
  }

  /**
   * Renders the server configuration page.
   */
   protected void render(HttpServletRequest req, HttpServletResponse res, String sessionToken) throws IOException, CreateException {
    // The locale context comes from the request, so NLS lookups during rendering use the user's
    // language.
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    // The response is prepared as UTF-8 before the body is rendered and finished after it.
    context.prepareResponse("UTF-8", true);
    renderBody(req, context, sessionToken);
    context.finishResponse();
  }


   /**
    * Renders the body of the page.
    */
    protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx, String sessionToken) throws IOException, CreateException 
    {
        // Loads the page's UIX tree, sets the token into the cancel button and hidden field, and
        // wraps the tree in the sub-tab layout and header. It then fills field values by one of
        // three paths before handing off to the admin page renderer.
        boolean isBIEE = AdminUtils.isBIEEmode(req);
        // Get the root node
        BaseMutableUINode root =
            UIXHelper.getNodeTreeFromUIX(req, ctx, Utils.getRealPath( getServletContext(), "/xdo/uix/adm/config/serverconfig.uix"));
        
        // Destination for cancel button
        BaseMutableUINode cancelButton = UIXHelper.findIndexedChildRecursive(ctx, root, CANCEL_BUTTON);
        // The cancel button returns to the admin home page and keeps the token and BIEE mode flag.
        cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR, req.getContextPath()+"/servlet/admin" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

        //Setting token value in the server config page
        BaseMutableUINode sessionTokenFV = UIXHelper.findIndexedChildRecursive(ctx, root, "_sTkn");  
        // The hidden _sTkn field makes the next form post carry the current token.
        sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);
       
	HttpSession session = req.getSession();
        // Storing the mode lets later requests in this session see BIEE mode.
        if (isBIEE)
            session.setAttribute("_xmode", "2");

	// A message type left by handleSubmit or doConnectionTest means the page is being shown right
	// after an action.
	String messageType = (String) session.getAttribute("_xdo_admin_message_type");

        // The request value wins; the session value set by handleSubmit or the connection test is
        // the fallback.
        String repType = req.getParameter( REPOSITORY_TYPE);
        if (repType == null)
            repType = (String) session.getAttribute(REPOSITORY_TYPE);

        // The SAW credential fields are adjusted when either the requested or the running
        // repository type is saw.
        ServerConfig cfg = getCurrentConfig();
        
        // hide the saw credentials when FMW security is in use
        if ("saw".equals(repType) || "saw".equals(cfg.getResourceType()) )
            setBieeDisplayData( req, ctx, root);
 
        // Keep an enabled cloud flag in the session for display
        String isCloudFlag = cfg.getProperty("CLOUD_ENABLED");
        if ( isCloudFlag != null && "true".equals(isCloudFlag)) {
                req.getSession().setAttribute("CLOUD_ENABLED", "true");
        }

        // Set up page title
        String pageTitle = NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration");
        // A single breadcrumb entry, since this page has no parent.
        Vector<String[]> breadcrumbs = new Vector<String[]>();
        // No parent page
        String [] currentPageBC = new String[] { pageTitle };
        breadcrumbs.addElement(currentPageBC);

        {
         // Each sub-tab link points to a sibling admin servlet and carries the token and, in BIEE
         // mode, _xmode=2.
         SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
         SubTabBarBean subTabBar = new SubTabBarBean();
         LinkBean        serverLink = new LinkBean();
         serverLink.setID(SERVER_CONFIG_TAB);
         serverLink.setName(SERVER_CONFIG_TAB);
         serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
         serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
         serverLink.setStyleClass("OraLinkText");
         serverLink.setDestination(req.getContextPath()+"/servlet/adm/config/serverconfig" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(serverLink);
         
         LinkBean schedulerLink = new LinkBean();
         schedulerLink.setID(SCHEDULER_CONFIG_TAB);
         schedulerLink.setName(SCHEDULER_CONFIG_TAB);
         schedulerLink.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
         schedulerLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
         schedulerLink.setStyleClass("OraLinkText");
         schedulerLink.setDestination(req.getContextPath()+"/servlet/adm/config/schedulerconfig11g" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(schedulerLink);
         
         LinkBean link = new LinkBean();
         link.setID(SCHEDULER_DIAGNOSTICS_TAB);
         link.setName(SCHEDULER_DIAGNOSTICS_TAB);
         link.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
         link.setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
         link.setStyleClass("OraLinkText");
         link.setDestination(req.getContextPath()+"/servlet/adm/config/schedulerdiagnostics" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(link);

         link = new LinkBean();
         link.setID(REPORTVIEWER_CONFIG_TAB);
         link.setName(REPORTVIEWER_CONFIG_TAB);
         link.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
         link.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
         link.setStyleClass("OraLinkText");
         link.setDestination(req.getContextPath()+"/servlet/adm/config/reportviewer" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(link);

         link = new LinkBean();
         link.setID(MANAGE_CACHE_TAB);
         link.setName(MANAGE_CACHE_TAB);
         link.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
         link.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
         link.setStyleClass("OraLinkText");
         link.setDestination(req.getContextPath()+"/servlet/adm/config/managecache" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(link);

         link = new LinkBean();
         link.setID(MANAGE_DIAG_LOG_TAB);
         link.setName(MANAGE_DIAG_LOG_TAB);
         link.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
         link.setShortDesc(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
         link.setStyleClass("OraLinkText");
         link.setDestination(req.getContextPath()+"/servlet/adm/config/managejobdiagnosticslog" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
         subTabBar.addLink(link);

         // Index 0 is the server configuration link added first, marking this page as the active
         // tab.
         subTabBar.setSelectedIndex(0);

         // AdminUtils may add further links to the same bar before it is attached to the layout.
         AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, req.getContextPath(), subTabBar);
         subTabLayout.setSubTabs(subTabBar);

         // Add some padding
         SpacerBean topSpace = new SpacerBean();
         // Fixed padding in pixels above (5) and below (25) the page content.
         topSpace.setHeight(5);
         SpacerBean bottomSpace = new SpacerBean();
         bottomSpace.setHeight(25);
         subTabLayout.addIndexedChild(topSpace);
         subTabLayout.addIndexedChild(root);
         subTabLayout.addIndexedChild(bottomSpace);

         // Header text
         HeaderBean pageHeader = new HeaderBean();
         pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
         pageHeader.addIndexedChild(subTabLayout);
        // On a partial request only the listed targets are redrawn. The token field, the cancel
        // button and the first two tab links are refreshed with the current token, and
        // handlePartialEvent adds the sections its event changes.
        PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
        if (partialPageContext != null)
        {
          sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);
          partialPageContext.addPartialTarget("_sTkn");
          
          cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR, req.getContextPath()+"/servlet/admin" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
          partialPageContext.addPartialTarget(CANCEL_BUTTON);

          // Update SubTab links
          serverLink.setDestination(req.getContextPath()+"/servlet/adm/config/serverconfig" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
          
          schedulerLink.setDestination(req.getContextPath()+"/servlet/adm/config/schedulerconfig11g" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

          partialPageContext.addPartialTarget(SERVER_CONFIG_TAB);
          partialPageContext.addPartialTarget(SCHEDULER_CONFIG_TAB);
          
          handlePartialEvent(req, ctx,partialPageContext,root);
        }// coming from user event
        else if (messageType != null && ("error".equals(messageType) || "confirmation".equals(messageType))) {
          // After a save or test, values come from the request or session so the user sees what
          // was submitted.
          setExistingValue(ctx, root, req); 
        } 
        else
           setExistingValues(req, ctx, root);
        // Render the nav bar with highlighted item set to request path
        AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken);
    }
  }


  protected void setExistingValue( ServletRenderingContext ctx,
                                   BaseMutableUINode root,
                                   HttpServletRequest req                                                                     
                                   )
      throws IOException, CreateException
  {
    ServerConfig cfg = getCurrentConfig();
    HttpSession session = req.getSession();

    // The running config's repository type is used. The session copy is read, and removed, only
    // when the config has none.
    String repType = cfg.getResourceType();
    if (repType == null)
    {
        repType = (String) session.getAttribute(REPOSITORY_TYPE);
        session.removeAttribute(REPOSITORY_TYPE);
    }

    Hashtable<String,String> values = new Hashtable<String,String>();
    Hashtable<String,Boolean> visible = new Hashtable<String,Boolean>();

    values.put(REPOSITORY_TYPE, repType);
    setRepTypeVisible(req, ctx, root, repType);
    if ("file".equals(repType))
    {
        // The unresolved path is shown so placeholders stay as the user typed them.
        String s = cfg.getUnresolveResourceRootPath();
        values.put(FILE_PATH, s==null?"":s);
        session.removeAttribute(FILE_PATH);
    }
    else if ("xdb".equals(repType))
    {
        // Each XDB field prefers the request value and falls back to the session copy; the session
        // copy is then removed so it is not reused on a later visit.
        values.put(XDB_PATH, (String)
            ((req.getParameter(XDB_PATH)!=null)?
                (req.getParameter(XDB_PATH)):session.getAttribute(XDB_PATH)));
        session.removeAttribute(XDB_PATH);

        String xdbConnType = req.getParameter(XDB_CONN_TYPE);
        if (xdbConnType == null)
        {
            xdbConnType = (String) session.getAttribute(XDB_CONN_TYPE);
            session.removeAttribute(XDB_CONN_TYPE);
        }
        values.put(XDB_CONN_TYPE, xdbConnType);
        // Only the fields of the chosen connection type are filled, and only those session entries
        // are cleared.
        if (JDBC_CONN_TYPE.equals(xdbConnType))
        {
            values.put(XDB_JDBC_URL,  
                (String)(req.getParameter(XDB_JDBC_URL)!=null?
                     (req.getParameter(XDB_JDBC_URL)):session.getAttribute(XDB_JDBC_URL)));
            values.put(XDB_JDBC_USERNAME, 
                (String) (req.getParameter(XDB_JDBC_USERNAME)!=null?
                     (req.getParameter(XDB_JDBC_USERNAME)):session.getAttribute(XDB_JDBC_USERNAME)));
            values.put(XDB_JDBC_DB_DRIVER,
                (String) (req.getParameter(XDB_JDBC_DB_DRIVER)!=null?
                     (req.getParameter(XDB_JDBC_DB_DRIVER)):session.getAttribute(XDB_JDBC_DB_DRIVER)));
            session.removeAttribute(XDB_JDBC_URL);
            session.removeAttribute(XDB_JDBC_USERNAME);
            session.removeAttribute(XDB_JDBC_DB_DRIVER);
        }
        else if (JNDI_CONN_TYPE.equals(xdbConnType))
        {
            values.put(XDB_JNDI_NAME, 
                (String) (req.getParameter(XDB_JNDI_NAME)!=null?
                     (req.getParameter(XDB_JNDI_NAME)):session.getAttribute(XDB_JNDI_NAME)));
            session.removeAttribute(XDB_JNDI_NAME);
        }
        setXDBConnVisible(ctx, root, xdbConnType);
    }
    else if ("saw".equals(repType))
    {
        // SAW values come from the configured data source, while the BI search fields prefer the
        // request and then the session.
        setExistingSawValues(cfg, values);

        //handle BISearch
        String biSearchGroupName = req.getParameter("BI_SEARCH_GROUP_NAME");
        values.put("BI_SEARCH_GROUP_NAME", (biSearchGroupName != null)?biSearchGroupName:(String)session.getAttribute("BI_SEARCH_GROUP_NAME"));
        
        String biSearchTimeOut= req.getParameter("BI_SEARCH_TIMEOUT");
        values.put("BI_SEARCH_TIMEOUT", (biSearchTimeOut != null)?biSearchTimeOut:(String)session.getAttribute("BI_SEARCH_TIMEOUT"));
        
        // clear the saw_* session attributes
        session.removeAttribute(SAW_SERVER_PROTOCOL);
        // Clearing these means the next plain view shows stored config rather than values from a
        // connection test.
        session.removeAttribute(SAW_SERVER_URL);
        session.removeAttribute(SAW_SERVER_PORT);
        session.removeAttribute(SAW_SERVER_VERSION);
        session.removeAttribute(SAW_URL_SUFFIX);    
        session.removeAttribute(SAW_USERNAME);
        session.removeAttribute(SAW_INIT_CATALOG);
        session.removeAttribute(SAW_RETRIES);
        session.removeAttribute(SAW_CONNECT_MODE);
        session.removeAttribute(BI_SEARCH_URL);            // this is for BIEE only
        session.removeAttribute(BI_SEARCH_URL_SUFFIX); 
        session.removeAttribute("BI_SEARCH_GROUP_NAME");
        session.removeAttribute("BI_SEARCH_TIMEOUT");
    }

    // The configuration section is always treated as file-based here.
    String configType = "file";
    setConfigTypeVisible(ctx, root, configType);


    for (String simpleProperty : simpleProperties) {
        // Each simple property takes the request value, then the session copy. A missing
        // AUDIT_ENABLED becomes "false", so a cleared audit checkbox shows as off after saving.
        String value = req.getParameter(simpleProperty);
        // If no parameter entry for the field then fall back to
        // existing session-stored value.
        if (value == null) {
            value = (String) session.getAttribute(simpleProperty);
            if ((value == null) && ("AUDIT_ENABLED".equals(simpleProperty))) {
                value = "false";
            }
        }
        if (value != null) {
            values.put(simpleProperty, value);
            // If it's the cloud-enabled property being processed and it is enabled
            // then disable the node by writing attribute 'disabled' value
            if ((("true".equals(value)) || ("on".equals(value))) && ("CLOUD_ENABLED".equals(simpleProperty))) {
               // A value of "true" or "on" locks the cloud checkbox so it cannot be cleared.
               disableCloudCheckbox(ctx,root,value);                
            }
        }
        // Each session copy is removed once read, whether or not a value was found.
        session.removeAttribute(simpleProperty);
    }
    // The audit level follows the same request, then session, then "None" order.
    String value = req.getParameter("AUDIT_LEVEL");
    if (value == null) {
        value = (String) session.getAttribute("AUDIT_LEVEL");
        if (value == null) {
            // default value is None
            value = "None"; 
        }
    }
    if (value != null) {
        values.put("AUDIT_LEVEL", value);
    }
    session.removeAttribute("AUDIT_LEVEL");
    // hide AUDIT_LEVEL unless audit JPS integration is enabled
    String auditorType = getAdminConfig().getProperty("AUDIT_JPS_INTEGRATION");
     if(!"true".equals(auditorType)){
         visible.put("AUDIT_LEVEL", Boolean.FALSE);
     }

     // Values are applied before visibility, and cloud modes then disable the fields they lock.
     UIXHelper.setNodeValues(ctx, root, values);
     UIXHelper.setNodesVisible(ctx, root, visible);

     if (AdminUtils.isCloudBIP() || AdminUtils.isAnalyticsCloud())
         disableUINode(ctx, root);      
  }


  protected void setExistingValues( HttpServletRequest req,
                                    ServletRenderingContext ctx,
                                    BaseMutableUINode root)
      throws CreateException
  {    
    // Fills the form from the running config for a first or plain visit. Repository, data source
    // and SAW values come from the running config, general settings from the admin file, and the
    // audit level from the live audit preset.
    ServerConfig cfg = getCurrentConfig();
    Hashtable<String,String> values = new Hashtable<String,String>();
    Hashtable<String,Boolean> visible = new Hashtable<String,Boolean>();

    if (cfg != null)
    {
        String repType = cfg.getResourceType();
        values.put(REPOSITORY_TYPE, repType);
        
        setRepTypeVisible(req, ctx, root, repType);
        if ("file".equals(repType))
        {
            // The resolved root path is shown here, unlike setExistingValue, which shows the
            // unresolved one.
            values.put(FILE_PATH, cfg.getResourceRootPath());
        }
        else if ("xdb".equals(repType))
        {
            values.put(XDB_PATH, cfg.getResourceRootPath());

            DataSource xdbDS = cfg.getDataSource();
            if (xdbDS != null)
            {
                String connType = null;
                // The connection type is derived from the data source class. A data source that is
                // neither JDBC nor JNDI gives a null type, and setXDBConnVisible then leaves both
                // sections as they are.
                if (xdbDS instanceof JDBCDataSource)
                {
                    JDBCDataSource jdbc = (JDBCDataSource) xdbDS;
                    connType = JDBC_CONN_TYPE;

                    if (null != jdbc.getUrl())
                    {
                       values.put(XDB_JDBC_URL, jdbc.getUrl());
                    }
                    
                    if (null != jdbc.getUsername())
                    {
                       values.put(XDB_JDBC_USERNAME, jdbc.getUsername());
                    }

                    if (null != jdbc.getPassword())
                    {
                       values.put(XDB_JDBC_PASSWORD, jdbc.getPassword());
                    }

                    if (null != jdbc.getDriver())
                    {
                       values.put(XDB_JDBC_DB_DRIVER, jdbc.getDriver());
                    }

                } 
                else if (xdbDS instanceof JNDIDataSource)
                {
                    connType = JNDI_CONN_TYPE;
                    String jndiName = ((JNDIDataSource)xdbDS).getJndiName();
                    if (null != jndiName)
                    {
                        values.put(XDB_JNDI_NAME, jndiName);
                    }
                }
                values.put(XDB_CONN_TYPE, connType);
                setXDBConnVisible(ctx, root, connType);
            }
        }
        else if ("saw".equals(repType))
        {
            setExistingSawValues(cfg, values);
        }

        // The config file path is filled only for a file-based configuration.
        String configType = cfg.getConfigType();
        setConfigTypeVisible(ctx, root, configType);
        if ("file".equals(configType))
        {
            values.put(CONFIG_FILE_PATH, cfg.getUnresolveConfigRootPath());
        }
    }
    // A value in the running config wins over the session copy.
    String cloudEnabled = cfg.getProperty("CLOUD_ENABLED");
    if(cloudEnabled == null)
         cloudEnabled = (String) req.getSession().getAttribute("CLOUD_ENABLED");
    if (cloudEnabled != null)
    {
        values.put("CLOUD_ENABLED", cloudEnabled);
    }
    String auditEnabled = cfg.getProperty("AUDIT_ENABLED");
    if(auditEnabled == null)
         auditEnabled = (String) req.getSession().getAttribute("AUDIT_ENABLED");
    // for cloud, show audit as disabled when monitoring or the JPS auditor is off
    if( "true".equals(cfg.getProperty("CLOUD_ENABLED")) || AdminUtils.isAnalyticsCloud())
    {
        // In cloud mode, audit shows as off when either MONITORING_ENABLED or
        // AUDIT_JPS_INTEGRATION is stored as "false".
        String monitoringEnabled = cfg.getProperty("MONITORING_ENABLED");
        String auditorType = cfg.getProperty("AUDIT_JPS_INTEGRATION");
        if( "false".equals(monitoringEnabled) || "false".equals(auditorType))
             auditEnabled = "false";
    }
    if (auditEnabled != null)
    {
        values.put("AUDIT_ENABLED", auditEnabled);
    }

    String  auditLevel = null;
    try 
    {
       // The live preset is preferred; a failure here falls back to the session value below.
       auditLevel  = AuditUtil.getFilterPreset();
    }
    catch (Exception e)
    {
       // ignore; fall back to the session value below
    }
    if (auditLevel == null)
    {
        auditLevel = (String) req.getSession().getAttribute("AUDIT_LEVEL");
    }
    if (auditLevel != null)
    {
        values.put("AUDIT_LEVEL", auditLevel);
    }
    
    // hide AUDIT_LEVEL unless audit JPS integration is enabled
    String auditorType = getAdminConfig().getProperty("AUDIT_JPS_INTEGRATION");
    if(!"true".equals(auditorType)){
        visible.put("AUDIT_LEVEL", Boolean.FALSE);
    }
    
    // Entries found in the admin file replace earlier entries with the same key, including
    // CLOUD_ENABLED and AUDIT_ENABLED.
    setExistingGeneralValues(values);
    // The field is at least 70 columns wide and grows to fit longer paths. For example, an
    // 85-character directory gives 85 columns and a 20-character one gives 70.
    BaseMutableUINode tempDirNode = UIXHelper.findIndexedChildRecursive(ctx, root, "TEMPORARY_DIRECTORY");
    if( tempDirNode != null){
        String tempDir = values.get("TEMPORARY_DIRECTORY");
        int len = ((tempDir != null) && (!tempDir.isEmpty()) && 
                   (tempDir.length() >= 70)
                    ) ? tempDir.length() : 70;

        tempDirNode.setAttributeValue(UIConstants.COLUMNS_ATTR, len+"");
    }
    // The checkbox is disabled only when the value parses as true; see disableCloudCheckbox.
    if ( values.get("CLOUD_ENABLED") != null ){  // disable the cloud check box when enabled.
             disableCloudCheckbox(ctx,root,values.get("CLOUD_ENABLED"));
    }  
    UIXHelper.setNodeValues(ctx, root, values);
    UIXHelper.setNodesVisible(ctx, root, visible);
    
    
    // Cloud BIP and Analytics Cloud show the disabled-fields note on Server configuration page.
    if (AdminUtils.isCloudBIP() 
        || AdminUtils.isAnalyticsCloud() )
    {
        // Cloud modes hide the restart-only tip and lock their fields. Other installs hide the tip
        // about disabled fields.
        BaseMutableUINode requireRestartTipNode = UIXHelper.findIndexedChildRecursive(ctx, root, REQUIRE_RESTART_TIP);
        Hashtable<String,Boolean> tipVisibleMap = new Hashtable<String,Boolean>();
        // hide the REQUIRE_RESTART_TIP
        tipVisibleMap.put(REQUIRE_RESTART_TIP, false);
        UIXHelper.setNodesVisible(ctx, requireRestartTipNode, tipVisibleMap);  
        
        disableUINode(ctx, root);    
    }
    else {
        BaseMutableUINode requireRestartTipNode = UIXHelper.findIndexedChildRecursive(ctx, root, DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP);
        Hashtable<String,Boolean> tipVisibleMap = new Hashtable<String,Boolean>();
        // disable (hide) the DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP
        tipVisibleMap.put(DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP, false);
        UIXHelper.setNodesVisible(ctx, requireRestartTipNode, tipVisibleMap);
    }
      
  }
  
  /*set page fields disabled for Cloud BIP. also applies to Analytics SaaS */
  public static void disableUINode(RenderingContext ctx, UINode root) {
       
      // Collects the node ids to disable, then sets DISABLED_ATTR on each. Both cloud modes lock
      // the BI search, temp directory, threshold, cloud and test-connection controls, and Cloud
      // BIP also locks the cache and failover fields. Outside cloud mode the list is empty and
      // nothing changes.
      List<String> uielements = new ArrayList<String>();
       
      if ( AdminUtils.isCloudBIP() || AdminUtils.isAnalyticsCloud() ) {
         uielements.add("BI_SEARCH_GROUP_NAME");
         uielements.add("BI_SEARCH_TIMEOUT");
         uielements.add("TEMPORARY_DIRECTORY");
         uielements.add("REPORT_SCALABLE_THRESHOLD");
         uielements.add("CLOUD_ENABLED");
         uielements.add("TestConnectionButton"); 
      } 
      
      if ( AdminUtils.isCloudBIP() ) {
         uielements.add("CACHE_EXPIRATION");
         uielements.add("CACHE_SIZE_LIMIT");
         uielements.add("CACHED_REPORT_LIMIT");
         uielements.add("DB_FAILOVER_NUM_OF_RETRY");
         uielements.add("DB_FAILOVER_RETRY_INTERVAL_SECONDS");
      }
     
      for (String uielement:uielements ){
          BaseMutableUINode cloudBox = UIXHelper.findIndexedChildRecursive(ctx, root, uielement);
          cloudBox.setAttributeValue(UIConstants.DISABLED_ATTR, true);
      }
   
  }
  
  private void setExistingGeneralValues(Hashtable<String,String> values) throws CreateException {
     // Ensure we get values from persistent storage
     ServerConfig adminConfig = getAdminConfig();
     if (adminConfig != null)
     {
         setFieldValues(adminConfig, values, simpleProperties);

         // Each stored format sets its checkbox. For example, "pdf, csv" sets OUTPUT_FORMAT_PDF
         // and OUTPUT_FORMAT_CSV to "true"; tokens are trimmed and upper-cased.
         String outputFormats = adminConfig.getProperty("OUTPUT_FORMAT");
         if( outputFormats != null )
         {
             StringTokenizer formats = new StringTokenizer(outputFormats, ",");
             while (formats.hasMoreTokens())
             {
                 String format = formats.nextToken().trim();
                 values.put("OUTPUT_FORMAT_"+format.toUpperCase(), "true");
             }
         }
         
         String tempDir = adminConfig.getProperty("TEMPORARY_DIRECTORY");
         // With CSS enabled and no stored directory, the system temporary directory is shown
         // instead of a blank field.
         if(GlobalContext.isCssEnabled() && (tempDir == null || tempDir.isEmpty())){
             tempDir = TemporaryStorage.getSystemTemporaryDirectory();
         }
         if( tempDir != null ){
             values.put("TEMPORARY_DIRECTORY", tempDir);
         }         
         
     }
  }

  private void setExistingSawValues(ServerConfig cfg, Hashtable<String, String> values)
   throws CreateException
  {
      // Copies the set SAW data source fields into the form values. A port, session timeout or
      // retry count of 0 or less is left out so the field keeps its default.
      DataSource sawDS = cfg.getDataSource();
      if (sawDS != null && (sawDS instanceof SawDataSource))
      {
          SawDataSource saw = (SawDataSource) sawDS;
          if (saw.getUrl() != null)
            values.put(SAW_SERVER_URL, saw.getUrl());
          if (saw.getProtocol() != null)
            values.put(SAW_SERVER_PROTOCOL, saw.getProtocol());
          if(saw.getMode() != null)
            values.put(SAW_CONNECT_MODE, saw.getMode());
          if(saw.getPort() > 0)
            values.put(SAW_SERVER_PORT, Integer.toString(saw.getPort()));
          if (saw.getVersion() != null)
            values.put(SAW_SERVER_VERSION, saw.getVersion());
          if(saw.getUsername() != null)
            values.put(SAW_USERNAME, saw.getUsername());
          if(saw.getPassword() != null)
            values.put(SAW_PASSWORD, saw.getPassword()); 
          if(saw.getUrlSuffix() != null)
            values.put(SAW_URL_SUFFIX, saw.getUrlSuffix());            
          if(saw.getSessionTimeOut() > 0)
            values.put(SAW_SESSION_TIMEOUT, Integer.toString(saw.getSessionTimeOut()));
          if(saw.getRetries() > 0)
            values.put(SAW_RETRIES, Integer.toString(saw.getRetries()));
            
          // handle BIEE
           
            String bisearchUrl = AdminUtils.getBISearchEndPoint();
            // The BI search endpoint comes from AdminUtils rather than from this data source.
            values.put(BI_SEARCH_URL, bisearchUrl);
            
          // The group name and timeout are read from the admin file, not from the running config.
          ServerConfig adminCfg = getAdminConfig();   
            
          String bisearch_group_name = adminCfg.getProperty("BI_SEARCH_GROUP_NAME");
          if (bisearch_group_name != null)
            values.put("BI_SEARCH_GROUP_NAME", bisearch_group_name);
          
          String bisearch_timeout = adminCfg.getProperty("BI_SEARCH_TIMEOUT");
          if (bisearch_timeout != null)
            values.put("BI_SEARCH_TIMEOUT", bisearch_timeout);  
      }
      
      // The "source" property only signals that an initial catalog exists; the value shown is the
      // config root path.
      String initCatalog = cfg.getProperty("source");
      if (initCatalog != null)
          values.put(SAW_INIT_CATALOG, cfg.getConfigRootPath());
  }

  private void setRepTypeVisible( HttpServletRequest req,
                                  ServletRenderingContext ctx,
                                  BaseMutableUINode root,
                                  String repType
                                )
  {
       // Shows the section for the given repository type. The file path node is rendered or not,
       // while the XDB and SAW sections are hidden with a display:none style, which keeps them in
       // the page. An unknown type changes nothing.
       BaseMutableUINode xmldbDiv  = UIXHelper.findIndexedChildRecursive(ctx, root, XML_DB_DIV);
       BaseMutableUINode filePath  = UIXHelper.findIndexedChildRecursive(ctx, root, FILE_PATH);
       BaseMutableUINode bieeDiv = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_DIV);
       Hashtable<String,String> values = new Hashtable<String,String>();
       Hashtable<String,Boolean> visible = new Hashtable<String,Boolean>();


       if ("file".equals(repType))
       {
           filePath.setRendered(true);

           xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none");
           bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none");
       }
       else if ("xdb".equals(repType))
       {
           filePath.setRendered(false);

           xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "");
           bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none");
       }
       else if ("saw".equals(repType))
       {

          filePath.setRendered(false);
           xmldbDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none");
           bieeDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "");
           // set default value
           values.put(SAW_SERVER_URL, "127.0.0.1");
           values.put(SAW_SERVER_PORT, "9710");
           values.put(SAW_URL_SUFFIX, "analytics/saw.dll");
           // The initial catalog prefers the submitted or session CONFIG_FILE_PATH and uses a
           // fixed default path when both are empty.
           String filePathValue = (String)
             ((req.getParameter(CONFIG_FILE_PATH)!=null)?
               (req.getParameter(CONFIG_FILE_PATH)):req.getSession().getAttribute(CONFIG_FILE_PATH));
            
           if ((filePathValue == null) || ("".equals(filePathValue)))
              values.put(SAW_INIT_CATALOG, "${oracle.home}/oraclebi/user_projects/domains/BIDomain/config/bipublisher/repository");
           else
              values.put(SAW_INIT_CATALOG, filePathValue);

           values.put(SAW_RETRIES, Integer.toString(1));
       }
       UIXHelper.setNodeValues(ctx, root, values);
       UIXHelper.setNodesVisible(ctx, root, visible);
   }

  private void setConfigTypeVisible( ServletRenderingContext ctx,
                                     BaseMutableUINode root,
                                     String configType
                                    )
  {
       UIXHelper.findIndexedChildRecursive(ctx, root, CONFIG_FILE_PATH);
       Hashtable<String,String> values = new Hashtable<String,String>();
       Hashtable<String,Boolean> visible = new Hashtable<String,Boolean>();

       UIXHelper.setNodeValues(ctx, root, values);
       UIXHelper.setNodesVisible(ctx, root, visible);
   }

  private void setXDBConnVisible( ServletRenderingContext ctx,
                                  BaseMutableUINode root,
                                  String connType
                                )
  {
       // JNDI shows the JNDI name field and hides the JDBC section; JDBC does the opposite. Any
       // other value, including null, leaves both as they are.
       BaseMutableUINode jdbcDiv  = UIXHelper.findIndexedChildRecursive(ctx, root, XDB_JDBC_DIV);
       BaseMutableUINode jndiName = UIXHelper.findIndexedChildRecursive(ctx, root, XDB_JNDI_NAME);
       if (JNDI_CONN_TYPE.equals(connType))
       {
           jndiName.setRendered(true);
           jdbcDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "display:none");
       }
       else if (JDBC_CONN_TYPE.equals(connType))
       {
           jndiName.setRendered(false);
           jdbcDiv.setAttributeValue(AttributeKey.getAttributeKey("style"), "");
       }
   }

private void setAuditLevelVisible( ServletRenderingContext ctx,
                                BaseMutableUINode root,
                                String auditEnabled
                              )
{
    // Hides the audit level unless auditEnabled is exactly "true". When it is shown, the level is
    // the live preset, or "None" if reading the preset fails, with the failure logged.
    Hashtable<String,String> values = new Hashtable<String,String>();
    Hashtable<String,Boolean> visible = new Hashtable<String,Boolean>();

    if(!"true".equals(auditEnabled)){
        visible.put("AUDIT_LEVEL", Boolean.FALSE);
    }
    else {
       // Set the drop down to the existing audit level value
       String  auditLevel;
       try 
       {
           auditLevel = AuditUtil.getFilterPreset();
       }
       catch (Exception ex)
       {
           auditLevel = "None";
           Logger.log(ex, 5);
       }
        values.put("AUDIT_ENABLED", auditEnabled);
        values.put("AUDIT_LEVEL", auditLevel);
        visible.put("AUDIT_LEVEL", Boolean.TRUE);
    }
    UIXHelper.setNodeValues(ctx, root, values);
    UIXHelper.setNodesVisible(ctx, root, visible);

}




/** 
*  Disables the cloud-enabled checkbox when the given value is true (or "on").
*  This prevents changing cloud-enabled once it has been enabled.
* 
*  @param ctx - context
*  @param root - root UI element
*  @param value - cloud enabled value
*/
private void disableCloudCheckbox(  ServletRenderingContext ctx,
                                    BaseMutableUINode       root,
                                    String                  value
                                   ) {
   // Only a messageCheckBox node with a name is changed. "on" (any case) is treated as true, and
   // any other value goes through Boolean.valueOf, so "false" or "yes" leaves the box enabled.
   BaseMutableUINode cloudBox = UIXHelper.findIndexedChildRecursive(ctx, root, "CLOUD_ENABLED");
    
   // only touch the checkbox if it has a name and a value is given
   String name = (String) cloudBox.getAttributeValue(UIConstants.NAME_ATTR);
    
   if ((name != null) && (value != null)) {
      String localName = cloudBox.getLocalName();
      if ("messageCheckBox".equals(localName)) {
          if ("on".equalsIgnoreCase(value))  // change value from on to true.
              value = Boolean.TRUE.toString();
          cloudBox.setAttributeValue( UIConstants.DISABLED_ATTR,Boolean.valueOf(value));
      }     
   }
}

protected void handlePartialEvent(HttpServletRequest req,
                                       ServletRenderingContext ctx, 
                                       PartialPageContext partialPageContext,
                                       BaseMutableUINode root)
  {
    // Changes the page for the partial event and registers the redrawn regions. ConfigEvent and
    // the test-button event add no targets of their own.
    String event = req.getParameter(EVENT);
    if (REPOSITORY.equals(event))
    {
        String repType = req.getParameter( REPOSITORY_TYPE);
        
        setRepTypeVisible(req, ctx, root, repType);
        // Switching to XDB always starts on the JDBC section until the user picks JNDI.
        if ("xdb".equals(repType))
        {    
            // always display jdbc for XDB_CONN_TYPE UI before user manually select jndi.
            setXDBConnVisible(ctx, root, JDBC_CONN_TYPE);
        }
        // The whole repository region is redrawn, since the type change affects several sections.
        partialPageContext.addPartialTarget(REPOSITORY_DIV);
    }
    else if ("xdbConnEvent".equals(event))
    {
        String connType = req.getParameter(XDB_CONN_TYPE);
        setXDBConnVisible(ctx, root, connType);
        
        partialPageContext.addPartialTarget(XDB_CONN_DIV);
    }
    else if ("ConfigEvent".equals(event))
    {
    }
    else if (TEST_CONNECTION_BUTTON.equals(event))  // Test Connection event
    {   
    }
    else if (AUDIT_CHANGE_EVENT.equals(event))
    {
       String auditEnabled = req.getParameter("AUDIT_ENABLED");
       setAuditLevelVisible(ctx, root, auditEnabled);
       partialPageContext.addPartialTarget("MONITOR_AND_AUDIT");
    }
    // Attaching the context makes the renderer send only the registered targets.
    PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
  }

  protected void setBieeDisplayData( HttpServletRequest req, ServletRenderingContext ctx,
                                      BaseMutableUINode root) {
      // Hide the saw_username and saw_password fields when
      // FMW security (CSF) is in use.
      if (isFMWSecurity) {
          // isFMWSecurity is read once when the servlet instance is created, so changes to
          // credential store availability after startup are not seen here.
          BaseMutableUINode sawUsername = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_USERNAME);
          BaseMutableUINode sawPassword = UIXHelper.findIndexedChildRecursive(ctx, root, SAW_PASSWORD);
          sawUsername.setRendered(false);
          sawPassword.setRendered(false);
      }   
  }

  /** 
   * Only retrieves the config from persistent storage.
   * @throws CreateException
   */
  private ServerConfig getAdminConfig() throws CreateException
  {
    // Builds a fresh ServerConfig from the admin file on every call. A missing file is logged and
    // yields an empty config, so property lookups on it return null.
    ServerConfig cfg = new ServerConfig();
    try 
    {
        InputStream propIS = GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/xmlp-server-config.xml");
        ConfigHelper.configure(cfg, propIS);
    }
    catch (ResourceNotFoundException re) 
    { 
        Logger.log("xmlp-server-config.xml in Admin directory does not exist yet", 1);
    }
    
    return cfg;
  }
  
  /** 
   * Gets the current running config.  Note that this returns from the GlobalContext so some values
   * will be resolved.
   * @throws CreateException
   */
  protected ServerConfig getCurrentConfig() throws CreateException
  {
    // Returns the shared running config; its values may have placeholders resolved, unlike the
    // admin file.
    return GlobalContext.getServerConfig();
  }

  private String sawConnectionTest( String sawURLSuffix, 
                                    String sawProtocol,
                                    String version,
                                    String sawServer, 
                                    String sawPort,
                                    String adminUser, 
                                    String adminPassword,
                                    String sawConnectMode,
                                    Locale uiLocale
                                    )
      throws Exception
  {
        // A blank or null connect mode becomes "tcp". The BIEE config is initialized for that mode
        // before the session service is created.
        Map<Constants.Soap, String> properties = new EnumMap<Constants.Soap, String>(Constants.Soap.class);
        String mode = (sawConnectMode != null && (sawConnectMode = sawConnectMode.trim()).length() > 0) ? sawConnectMode : "tcp";
        properties.put( Constants.Soap.Mode, mode);
        
        GlobalContext.initBieeConfig(mode);
        SawSessionService service = SawUtil.createNewSawSessionService(sawServer, sawPort, sawProtocol, sawURLSuffix, version, properties);


      String result = null;
      try
      {
          Hashtable<String, String> props = new Hashtable<String, String> ();
          // The session language and country come from the UI locale, or US when none is known.
          if (uiLocale != null)
          {
              props.put( SawConstants.SawSessionParameters.Language.getKey(), uiLocale.getLanguage());
              props.put( SawConstants.SawSessionParameters.Country.getKey(), uiLocale.getCountry());
          }
          else
          {
              // incase of uiLocale null, set it to US;
              props.put( SawConstants.SawSessionParameters.Language.getKey(), Locale.US.getLanguage());
              props.put( SawConstants.SawSessionParameters.Country.getKey(), Locale.US.getCountry());
          }
          
          props.put( SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(),
                     Boolean.toString(GlobalContext.isAuthInitBlockOnly()));
          // logonex returns the session handle used as the test result. A null handle is reported
          // as a failure by doConnectionTest.
          Object params = service.createSessionParameters(props);
          
          // query service to get session
          result = service.logonex(adminUser, adminPassword, params);
          return result;
      }
      finally
      {
          // Logoff runs in finally so the test session is ended even when logon throws; result may
          // still be null then.
          service.logoff(result);
      }
  }

  private String sawConnectionTest(HttpServletRequest request)
      throws Exception  
  {
        // Reads the SAW fields from the request and stores them in the session so setExistingValue
        // can redisplay them. It then works out the credentials and runs the connection test.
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
        String sawConnectMode = request.getParameter(SAW_CONNECT_MODE);
        session.setAttribute(SAW_CONNECT_MODE, sawConnectMode);
 
        String adminPassword = "";
        if (adminUser != null && !"".equals(adminUser) )
        {
        	
            // A real password typed into the form is used as is.
            adminPassword = request.getParameter(SAW_PASSWORD);
                
            // "******" is the masked placeholder shown on the page, not a real password;
            // use the stored one instead.
            if ("******".equals(adminPassword))
            {
                DataSource currentDS = getCurrentConfig().getDataSource();
                if ( currentDS  instanceof SawDataSource) {
                    SawDataSource currentSaw = (SawDataSource) currentDS;
                    // The configured password is reused only when the form still points at the
                    // configured protocol, host and port.
                    if (!isConfiguredSawServer(currentSaw, sawProtocol, sawServer, sawPort))
                        throw new XDOException( "Invalid password.");
                    adminPassword = currentSaw.getPassword();   
                }
                else {
                    // Without a configured SAW source, the password kept in the session by an
                    // earlier test is reused.
                    if( session.getAttribute(SAW_PASSWORD) == null )
                        throw new XDOException( "Invalid JDBC password.");      
                    adminPassword = (String) session.getAttribute(SAW_PASSWORD);
                }
            }
        }
        else {
            try {
                // With no username entered, credentials are looked up in the credential store;
                // element 0 is the user and element 1 the password. Lookup errors are logged,
                // leaving the user unset and the password empty.
                final String[] results =  CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
                if (results != null && results.length > 1)
                {
                    adminUser = results[0];
                    adminPassword = results[1];
                }
            } catch (MissingResourceException me) {    
                    Logger.log(me, 5);
            } catch (NoClassDefFoundError defe) {   
                    Logger.log(defe, 5);
            } catch (ExceptionInInitializerError ie) {   
                    Logger.log(ie, 5);
            }catch (RuntimeException ex) {   
                         Logger.log(ex, 5);
            } 
           
        }
        // The username's session copy is stored XML-attribute encoded for redisplay. The password
        // is kept as it is, since a later test reads it back as the password. The raw values are
        // what go to the connection test below.
        session.setAttribute(SAW_USERNAME, ESAPI.encoder().encodeForXMLAttribute(adminUser));
        session.setAttribute(SAW_PASSWORD, adminPassword);

        // The suffix is stored for redisplay like the other fields.
        String sawURLSuffix = request.getParameter(SAW_URL_SUFFIX);
        session.setAttribute(SAW_URL_SUFFIX, sawURLSuffix);
        
        return sawConnectionTest( sawURLSuffix, 
                                  sawProtocol, 
                                  version, 
                                  sawServer, 
                                  sawPort, 
                                  adminUser, 
                                  adminPassword, 
                                  sawConnectMode, 
                                  NLSUtils.getCurrentLocale(request));
    }
  

  private static boolean isConfiguredSawServer(SawDataSource saw, String protocol, String server, String port)
  {
      // Compares the form target with the saved SAW source. The host match ignores case and
      // surrounding spaces; ports are compared as text, with an unset saved port shown as "". For
      // example, saved port 9000 matches " 9000 ". A saved protocol of null matches any protocol.
      String savedPort = saw.getPort() > 0 ? Integer.toString(saw.getPort()) : "";
      String givenPort = (port == null) ? "" : port.trim();
      return server != null && saw.getUrl() != null
          && server.trim().equalsIgnoreCase(saw.getUrl().trim())
          && savedPort.equals(givenPort)
          && (saw.getProtocol() == null || saw.getProtocol().equalsIgnoreCase(protocol));
  }

  private void doConnectionTest ( HttpServletRequest request, HttpServletResponse response, String sessionToken )
                                                      throws IOException, ServletException
  {   
      HttpSession session = request.getSession();
      AdminUtils.isBIEEmode(request);
      try 
      {
          // Runs the test and records its outcome as the session message and type. A null result
          // throws, which the catch below reports as a connection failure.
          String result = sawConnectionTest(request);

          if(result == null)
          {
              // failed
              session.setAttribute("_xdo_admin_message_type", "error");
              session.setAttribute(TEST_CONNECTION_RESULT, FAILURE);
              throw new ServletException("Result is null");
          }
          else
          {
              // success
              session.setAttribute("_xdo_admin_message_type", "confirmation");
              // The success message is set only when logon returned a session handle.
              session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "CONNECTION_TEST_SUCCESS", "Connection established successfully."));
              request.setAttribute(TEST_CONNECTION_RESULT, SUCCESS);
          }

      }
      catch (Exception e)
      {
          Logger.log(e, 4);
          session.setAttribute("_xdo_admin_message_type", "error");
          // Every failure, including a thrown ServletException, ends with the localized
          // connection-failure message.
          session.setAttribute("_xdo_admin_message", new AdminException("CONNECTION_TEST_FAILURE", "Could not establish connection.", 0, null).getMessage(request));
      }
  }

  private void setFieldValues(ServerConfig cfg, Hashtable<String,String> values, String[] names)
  {
      // Copies only non-null config values, so absent keys keep any entry already in the map.
      for (int i = 0; i < names.length; ++i)
      {
          String cfgValue = cfg.getProperty(names[i]);
          if (cfgValue != null)
              values.put(names[i], cfgValue);
      }
  }
}
