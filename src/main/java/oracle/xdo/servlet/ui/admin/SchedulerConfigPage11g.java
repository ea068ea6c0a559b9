/*
 * Serves the scheduler configuration admin page; GET is handled as POST, and each request takes
 * one of three paths. A submit with ApplyButton=Y checks the posted fields, merges them into the
 * ConfigItem tree kept in the session, hands a changed tree to SchedulerAdminWrapper and redirects
 * back to this page. A partial-page request can first test the database connection, install the
 * scheduler schema or test JMS, leaving the outcome in a request attribute, and then refreshes
 * only the affected regions. Any other request re-reads the stored configuration and builds the
 * full form from cabo beans. The session carries the config tree, a one-shot flag that keeps
 * edited values for the next render, and a password typed during partial requests.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.database.DatabaseAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceMonitor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.scheduler.toplink.InvalidSessionException;
import oracle.xdo.servlet.scheduler.toplink.SchemaInstallationException;
import oracle.xdo.servlet.scheduler.toplink.XmlpTableCreator;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerConfigInfo;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerSource;

/**
 * Per-user state lives in the HttpSession or in request attributes, so the render methods build
 * everything from the session tree plus the current request. The static platform table and
 * DB2_MySQL_FLAG are the only other shared values.
 */
public class SchedulerConfigPage11g extends HttpServlet
{
  private static final long serialVersionUID = 1L;
  private static final String SERVER_CONFIG_TAB    = "server_config_tab";
  private static final String SCHEDULER_CONFIG_TAB    = "scheduler_config_tab";
  private static final String SCHEDULER_DIAGNOSTICS_TAB    = "scheduler_diagnostics_tab";
  private static final String REPORTVIEWER_CONFIG_TAB = "reportviewer_config_tab";
  private static final String MANAGE_CACHE_TAB    = "manage_cache_tab";
  private static final String MANAGE_DIAG_LOG_TAB    = "manage_diag_log_tab";
  private static final String CONNECTION_FORM                 = "UpdateConnectionForm";
  private static final String APPLY_BUTTON    = "ApplyButton";
  private static final String TEST_BUTTON                     = "TestConnectionButton";
  private static final String INSTALL_BUTTON = "InstallSchemaButton";
  private static final String RESULT_MESSAGE      = "ResultMessage";
  private static final String JDBC_DIV                        = "jdbcDIV";
  private static final String JNDI_DIV                        = "jndiDIV";
  private static final String QUARTZ_DIV                      = "quartzDIV";
  private static final String ESS_DIV                         = "essDIV";
  private static final String TESTINSTALL_DIV = "testInstallDIV";
  private static final String WL_JMS_DIV         = "wljmsDIV";
  private static final String AMQ_JMS_DIV         = "amqjmsDIV";
  private static final String AQ_JMS_DIV         = "aqjmsDIV";
  private static final String NO_JMS_DIV            = "nojmsDIV";

  private static final String TESTJMS_BUTTON          = "TestJMSButton";

  /**
   * Session key of the ConfigItem tree being edited. render fills it, cacheConfig merges posted
   * values into it, and applyConfig saves it.
   */
  private static final String EXISTING_VALUES_ATTRIBUTE       = "_xdo_scheduler_11g_existing_values";
  /**
   * Session key of a one-shot Boolean. When it is TRUE, the next render keeps the session tree
   * instead of re-reading storage, and then removes the flag.
   */
  private static final String KEEP_VALUES_FLAG_ATTRIBUTE      = "_xdo_scheduler_11g_keep_values_flag";

  /**
   * Partial-page event names posted in the "event" parameter; doPost and renderBody both branch on
   * them.
   */
  private static final String SCHEDULER_TYPE_EVENT              = "SchedulerTypeEvent";
  private static final String TEST_CONNECTION                   = "TestConnectionEvent";
  private static final String INSTALL_SCHEMA                    = "InstallSchemaEvent";
  private static final String CONNECTION_TYPE_EVENT             = "ConnectionTypeEvent";
  private static final String JMS_TYPE_EVENT                = "JMSTypeEvent";
  private static final String TEST_JMS_EVENT                       = "TestJMSEvent";

  /**
   * Request attribute names through which the test and install handlers pass their outcome to
   * renderBody within the same request.
   */
  private static final String TEST_CONNECTION_RESULT          = "TestConnectionResult";
  private static final String INSTALL_SCHEMA_RESULT              = "InstallSchemaResult";
  private static final String TEST_JMS_RESULT              = "TestJMSResult";

  /**
   * Outcome codes stored under the result attributes. Any of the three handlers can record
   * SUCCESS, but the two specific failure codes come only from installSchema.
   */
  private static final String SUCCESS                           = "Success";
  private static final String FAILURE                           = "Failure";
  private static final String FAILURE_CONNECTION_ERROR          = "Failure_Connection_Error";
  private static final String FAILURE_INSTALLATION_ERROR        = "Failure_Installation_Error";

  /**
   * Session key for a database password typed during partial requests. getPasswordValue uses it
   * when the field later posts the ****** placeholder.
   */
  private static final String PPR_PASSWORD_VALUE                = "SchedulerConfigPagePPRPassword";
  private static final String PPR_AQ_PASSWORD_VALUE                = "SchedulerConfigPageAQPPRPassword";

  /**
   * Each row holds a display name, an EclipseLink platform class, a Quartz delegate class, a JDBC
   * driver class and a JDBC URL template. Row order is the dropdown order. Entry 0 is what the
   * form posts, entry 1 is stored as DB.CFG.DatabaseType, entry 2 as DB.CFG.DriverDelegateClass,
   * and entries 3 and 4 feed the client-side defaults.
   */
  private static final Vector <String[]> allPlatforms;

  private static final String DB2_JDBC_DRIVER                 = "com.ibm.db2.jcc.DB2Driver";
  private static final String SQLSERVER_JDBC_DRIVER                 = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
  private static final String ORACLE_JDBC_DRIVER              = "oracle.jdbc.OracleDriver";
  private static final String MySQL_JDBC_DRIVER          = "com.mysql.jdbc.Driver";
  private static final String SYBASE_JDBC_DRIVER          = "hyperion.jdbc.sybase.SybaseDriver";
  private static final String POSTGRES_JDBC_DRIVER          = "org.postgresql.Driver";


  private static final String DB2_JDBC_CONNECTION             = "jdbc:db2://[host]:[port]/[db_name]";
  private static final String SQLSERVER_JDBC_CONNECTION             = "jdbc:sqlserver://[host]:[port];DatabaseName=[db_name]";
  private static final String ORACLE_JDBC_CONNECTION          = "jdbc:oracle:thin:@[host]:[port]:[SID]";
  private static final String MySQL_JDBC_CONNECTION      = "jdbc:mysql://[host]:[port]/[db_name]";
  private static final String SYBASE_JDBC_CONNECTION         = "jdbc:hyperion:sybase://[host]:[port];DatabaseName=[db_name]";
  private static final String POSTGRES_JDBC_CONNECTION         = "jdbc:postgresql://[host]:[port]/[db_name]";


  /**
   * Config keys whose values handleSubmit copies from the stored configuration in cloud modes,
   * because their inputs there are rendered disabled or read-only instead of being edited.
   */
  public static final List<String> disabledList = Arrays.asList(new String[]
      {   "SchedulerSelector",  "Quartz.Clustering","DB.CFG.ConnectionType",
          "DB.CFG.DatabaseType", "DB.CFG.ConnectionString", "DB.CFG.Username", "DB.CFG.Password", "DB.CFG.DriverClass", "DB.CFG.JNDIName",


          "JMS.CCFG.ProviderType", "JMS.CCFG.WL.JNDIURL", "JMS.CCFG.AMQ.URL", "JMS.CCFG.SharedDirectory"});

  /**
   * Keys that addTextInputBean and addCheckBoxBean leave editable in BIP cloud mode.
   */
  public static final List<String> enabledList = Arrays.asList(new String[]
      {   "PublicOutputOption","JMS.CCFG.ThreadsPerProcessor","Cluster.Inst.JMSCFG.InstName"});

  /**
   * Set by installSchema when the matched platform is IBM DB2 or MySQL, and read by renderBody to
   * pick the install success text. As an instance field it holds whatever the most recent install
   * set.
   */
  private boolean DB2_MySQL_FLAG  = false;

  /**
   * Tells validateInputs which groups to check: 0 checks database and JMS fields (apply and
   * install), 1 only database fields (connection test), 2 only JMS fields (JMS test).
   */
  private static final int s_AllArea = 0;
  private static final int s_DatabaseArea = 1;
  private static final int s_JMSArea = 2;

  /**
   * Return codes of applyConfig; handleSubmit stores a confirmation message only for
   * APPLY_CONFIG_SUCCESS.
   */
  private static final int APPLY_CONFIG_NOCHANGE = 0;
  private static final int APPLY_CONFIG_SUCCESS = 1;

  static {
    // Every row must have five entries in this column order, because installSchema,
    // cacheDatabaseConfig, renderDBConfig and generateDriverClassScript read them by index 0 to 4.
    allPlatforms = new Vector<String[]>();
    allPlatforms.addElement(new String[] {"Oracle 11g", "org.eclipse.persistence.platform.database.oracle.Oracle11Platform", "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate", ORACLE_JDBC_DRIVER, ORACLE_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"Oracle 10g", "org.eclipse.persistence.platform.database.oracle.Oracle10Platform", "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate", ORACLE_JDBC_DRIVER, ORACLE_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"Oracle 9i", "org.eclipse.persistence.platform.database.oracle.Oracle9Platform", "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate", ORACLE_JDBC_DRIVER, ORACLE_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"IBM DB2", "org.eclipse.persistence.platform.database.DB2Platform", "org.quartz.impl.jdbcjobstore.DB2v8Delegate", DB2_JDBC_DRIVER, DB2_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"Microsoft SQL Server", "org.eclipse.persistence.platform.database.SQLServerPlatform", "org.quartz.impl.jdbcjobstore.MSSQLDelegate", SQLSERVER_JDBC_DRIVER, SQLSERVER_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"Sybase Adaptive Server Enterprise", "org.eclipse.persistence.platform.database.SybasePlatform", "org.quartz.impl.jdbcjobstore.MSSQLDelegate", SYBASE_JDBC_DRIVER, SYBASE_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"MySQL", "org.eclipse.persistence.platform.database.MySQLPlatform", "org.quartz.impl.jdbcjobstore.StdJDBCDelegate", MySQL_JDBC_DRIVER, MySQL_JDBC_CONNECTION});
    allPlatforms.addElement(new String[] {"PostgreSQL", "org.eclipse.persistence.platform.database.PostgreSQLPlatform", "org.quartz.impl.jdbcjobstore.PostgreSQLDelegate", POSTGRES_JDBC_DRIVER, POSTGRES_JDBC_CONNECTION});
  }

  /**
   * GET and POST share one path, so the redirect after Apply and the tab links render the page
   * through doPost as a plain request.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException 
  {
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException 
  {
    HttpSession session = request.getSession();
    // Nothing else runs when AdminUtils rejects the access check or the session.
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;

    AdminUtils.setFromSessionId(request);
    // The returned token goes into every link, the hidden _sTkn field and the redirect after
    // Apply.
    String sessionToken = AdminUtils.handleSetToken(request);

    // Only the Apply submit button posts ApplyButton=Y; every other request renders the page.
    String paramVal = request.getParameter(APPLY_BUTTON);
    if ("Y".equals(paramVal))
    {
      handleSubmit(request, response, sessionToken);
    }
    else
    {
      // A non-null context marks a partial-page request fired by one of the page's choices or
      // buttons.
      PartialPageContext partialPageContext =
        PartialPageEventUtils.createPartialPageContext(request);
      
      if (partialPageContext != null)
      {
        String event = request.getParameter("event");
        // Only the three action events run a handler here; the scheduler, connection and JMS type
        // events need just the re-render. Each handler also sets the keep flag, so the render that
        // follows shows the session tree instead of re-reading storage.
        if (TEST_CONNECTION.equals(event))
        {
          //config value should be kept in the session between requests 
          session.setAttribute(KEEP_VALUES_FLAG_ATTRIBUTE, Boolean.TRUE);
          doConnectionTest(request);
        }
        else if (INSTALL_SCHEMA.equals(event))
        {
          //config value should be kept in the session between requests 
          session.setAttribute(KEEP_VALUES_FLAG_ATTRIBUTE, Boolean.TRUE);
          installSchema(request);
        }
        else if (TEST_JMS_EVENT.equals(event))
        {
          session.setAttribute(KEEP_VALUES_FLAG_ATTRIBUTE, Boolean.TRUE);
          doJMSTest(request);
        }
        
        // This runs after the handlers, which already read a newly typed password directly.
        // Caching a real typed value lets later requests that post the ****** placeholder still
        // use it through getPasswordValue.
        String passwordValue = request.getParameter("DB.CFG.Password");
        if (passwordValue != null && !"******".equals(passwordValue))
          request.getSession().setAttribute(PPR_PASSWORD_VALUE, passwordValue);
      }
      else
      {
        // A full page load starts clean: both cached passwords are dropped, so the placeholder
        // falls back to the stored configuration.
        request.getSession().removeAttribute(PPR_PASSWORD_VALUE);
        request.getSession().removeAttribute(PPR_AQ_PASSWORD_VALUE);
      }
      
      //render the page for both PPR and non-PPR calls
      render(request, response, sessionToken);
    }
  }

  /**
   * Throws an AdminException with a message key and default text for the first missing or invalid
   * field in the chosen area, and returns normally when every check passes. Example: area 1 with
   * ConnectionType=jdbc and an empty Username throws SCHEDULER_JDBC_USER_REQUIRED_FIELDS before
   * the driver class is examined.
   */
  private void validateInputs(HttpServletRequest request, int area) throws AdminException
  {
    if (area==s_AllArea || area==s_DatabaseArea)
    {      
      // A missing connection type counts as jdbc, as it does in doConnectionTest, installSchema
      // and cacheDatabaseConfig.
      String connTypeValue  = request.getParameter("DB.CFG.ConnectionType");
      if (connTypeValue == null) {
          connTypeValue = "jdbc";
      }
      
      String jndiName = request.getParameter("DB.CFG.JNDIName");
      if ("jndi".equals(connTypeValue) && (jndiName==null || "".equals(jndiName)))
      {
        throw new AdminException("SCHEDULER_JNDI_REQUIRED_FIELDS", "Please provide JNDI name.", 0);
      }
      
      if ("jdbc".equals(connTypeValue))
      {
        String userName = request.getParameter("DB.CFG.Username");
        if (userName==null || "".equals(userName))
          throw new AdminException("SCHEDULER_JDBC_USER_REQUIRED_FIELDS", "Please provide Username.", 0);
        
        String driverClass = request.getParameter("DB.CFG.DriverClass");
        if (driverClass==null || "".equals(driverClass))
          throw new AdminException("SCHEDULER_JDBC_DRIVER_REQUIRED_FIELDS", "Please provide Database Driver Class.", 0);
      }
    }
    
    if (area==s_AllArea || area==s_JMSArea)
    {
      // The posted provider is the display text from the choice; getJMSName turns it into the name
      // the isWebLogic, isActiveMQ and isOracleAQ checks expect. With None or any other value, no
      // JMS field is checked.
      String jmsType = JMSContext.getJMSName(request, request.getParameter("JMS.CCFG.ProviderType"));
      if (JMSContext.isWebLogic(jmsType) || JMSContext.isActiveMQ(jmsType) || JMSContext.isOracleAQ(jmsType))
      {
        if (JMSContext.isWebLogic(jmsType)) {
          String wlUrl = request.getParameter("JMS.CCFG.WL.JNDIURL");
          if (wlUrl==null || "".equals(wlUrl))
            throw new AdminException("SCHEDULER_WLJMS_URL_REQUIRED_FIELDS", "Please provide WebLogic JMS URL.", 0);
        } else if (JMSContext.isActiveMQ(jmsType)){
          String amqUrl = request.getParameter("JMS.CCFG.AMQ.URL");
          if (amqUrl==null || "".equals(amqUrl))
            throw new AdminException("SCHEDULER_AMQ_URL_REQUIRED_FIELDS", "Please provide ActiveMQ JMS URL.", 0);
        }
        
        // Oracle AQ needs no URL, but all three providers share this check. A blank directory
        // passes; a non-blank one must already exist, be a directory and be writable by this
        // process.
        String jmsSharedDir = request.getParameter("JMS.CCFG.SharedDirectory");
        if (jmsSharedDir != null && jmsSharedDir.trim().length() > 0) {
          File dir = new File(jmsSharedDir);
          if (!dir.exists() || !dir.isDirectory() || !dir.canWrite())
            throw new AdminException("SCHEDULER_JMS_SHARED_DIR_REQUIRED_FIELDS", "Please provide a valid shared directory.", 0);
        }
      }
    }
  }

  /**
   * Returns true for anything Integer.parseInt accepts, including zero and negatives such as "-3".
   * Returns false for null, blanks, decimals, or values outside the int range such as
   * "3000000000".
   */
  private boolean isInteger(String value)
  {
    try
    {
      Integer.parseInt(value);
      return true;
    }
    catch (Exception e)
    {
    }
    return false;
  }

  /**
   * Handles the Apply submit. It builds the extra parameters needed in cloud modes, wraps the
   * request, validates (outside cloud modes), then merges into the session tree and applies it. A
   * confirmation or error text is left in the session, and the method always ends with a redirect,
   * so the result is shown by a normal GET.
   */
  private void handleSubmit(HttpServletRequest request, 
                            HttpServletResponse response,
                            String sessionToken) throws UnsupportedEncodingException, IOException 
  {
    HttpSession session = request.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(request);    
    ConfigItem existingValues = null;
    Map<String, String[]> extraParams = new TreeMap<String, String[]>();
    AdditionalParamsHttpServletRequestWrapper requestWrapper = null;
    
    try
    {             
      // Checked first and in every mode: the global thread field must parse to an int above zero.
      // For example "0", "" or "two" stop the submit with JMS_PROCESSOR_THREADS_INVALID before
      // anything is applied.
      String jmsProcThreads = request.getParameter("JMS.CCFG.ThreadsPerProcessor");
      if (!validateProcThreads(jmsProcThreads))
      {
        throw new Exception(NLSUtils.getString(request, "JMS_PROCESSOR_THREADS_INVALID", "JMS processor threads must be an integer greater than zero."));
      }	  
      // Browsers do not post disabled form controls, so in cloud modes the value of each
      // disabledList key is read from the stored configuration and queued in extraParams.
      if (AdminUtils.isCloudBIP() || AdminUtils.isAnalyticsCloud()) {
        existingValues = SchedulerAdminWrapper.get().readConfig();
        Iterator<String> disabledIt=disabledList.iterator();
        while(disabledIt.hasNext()) {
            String disabledConfigItem=disabledIt.next();
            String value=existingValues.findItemValue(disabledConfigItem);
            // disabled fields are not posted, so take their values from the stored config
            if (value != null && !value.isEmpty()) {
                // Checkbox keys need the form encoding: a stored "true" becomes "on", which
                // isCheckboxChecked reads back as checked. A stored "false" adds nothing, so the
                // box counts as unchecked.
                if(disabledConfigItem.equals("PublicOutputOption") || disabledConfigItem.equals("Quartz.Clustering")) {
                    if("true".equalsIgnoreCase(value)) {
                        extraParams.put(disabledConfigItem, new String[] {"on"});
                    }
                }else {
                    extraParams.put(disabledConfigItem, new String[] {value});
                }
            }
        }

         // for analytics
         if (AdminUtils.isAnalyticsCloud()) {
           // In Analytics Cloud the instance name and the processor enable boxes are disabled as
           // well. Each instance's stored name and enabled flags are therefore re-posted under the
           // same index-based IDs the form uses.
           ConfigItem clusterItem = existingValues.findItem("Cluster");
           ConfigItem[] instanceItems = clusterItem.getChildItems();
           // Counts only children that pass isInstanceConfig, matching the numbering in
           // renderClusterInstances and cacheClusterInstance, so the _0, _1 suffixes line up.
           int instIdx = 0;
           for (int index = 0; index < instanceItems.length; index++) {
             ConfigItem instanceItem = instanceItems[index];
             if (!ConfigItem.isInstanceConfig(instanceItem))
                 continue;
             ConfigItem jmsItem = instanceItem.findItem("Cluster.Inst.JMSCFG");
             ConfigItem configItem = jmsItem.findItem("Cluster.Inst.JMSCFG.InstName");
             String value = configItem.getValue();
             extraParams.put(getIndexBasedID(configItem, instIdx), new String[] { value });
             ConfigItem[] procItems = jmsItem.getChildItems();
             for (int procIndex = 0; procIndex < procItems.length; procIndex++) {
               ConfigItem procItem = procItems[procIndex];
               if (ConfigItem.isJMSProcConfig(procItem)) {
                 ConfigItem configJMSItem =
                   procItem.findItem(ConfigItem.getJMSProcEnableConfigID(procItem.getName()));
                 String enabled = configJMSItem.getValue();
                 if ("true".equalsIgnoreCase(enabled)) {
                   extraParams.put(getIndexBasedID(configJMSItem, instIdx),
					   new String[] { "on" });
                 }
                 // Check thread settings
                 configJMSItem =
					  procItem.findItem(ConfigItem.getJMSProcThreadsConfigID(procItem.getName()));
                 // The per-processor thread inputs stay editable, so the posted value is used. A
                 // blank value clears the stored count, and anything else must pass
                 // validateProcThreads.
                 String threads = request.getParameter(getIndexBasedID(configJMSItem, instIdx));
                 
                 if (threads == null || threads.trim().length() == 0) {
                     configJMSItem.setValue(null);
                 }
                 else if (!validateProcThreads(threads)) {
                   throw new Exception(NLSUtils.getString(request, "JMS_PROCESSOR_THREADS_INVALID",
                                      "JMS processor threads must be an integer greater than zero."));
                 }
			   }
			  }
			  instIdx++;
			}
         }
      }
      
      // From here on every read goes through the wrapper, where an extraParams value overrides a
      // posted parameter of the same name.
      requestWrapper = new AdditionalParamsHttpServletRequestWrapper(request, extraParams);
      
      // Cloud modes skip field validation, because their connection fields come from the stored
      // configuration rather than from user input.
      if(!AdminUtils.isAnalyticsCloud() && !AdminUtils.isCloudBIP())
      {
        validateInputs(requestWrapper, s_AllArea);
      }
      // APPLY_CONFIG_NOCHANGE means the merged tree reported no change. In that case no message is
      // stored, and the redirect just reloads the page.
      int result = applyConfig(requestWrapper);
      if (result == APPLY_CONFIG_SUCCESS)
      {      
        session.setAttribute("_xdo_admin_message", 
                             NLSUtils.getString(request, "SCHEDULER_CONFIG_SAVE_CONFIRM_11g",
                                                "Settings saved successfully.  Changes have been sent to the cluster to be applied at runtime."));
        session.setAttribute("_xdo_admin_message_type", "confirmation");      
      }
    }
    catch (Exception e)
    {
      // An AdminException's message is resolved for the request locale. Any other exception's text
      // is appended to the generic apply error.
      if(e instanceof AdminException){
        session.setAttribute("_xdo_admin_message",((AdminException) e).getMessage(request));
      }else {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                      "SCHEDULER_CONFIG_APPLY_ERROR",
                                                                      "An error occurred while applying changes.  ") + e.getMessage());
      }       
      //config value should be kept in the session between requests 
      session.setAttribute(KEEP_VALUES_FLAG_ATTRIBUTE, Boolean.TRUE);
      
      // The posted values are merged into the session tree even though applying failed. Together
      // with the keep flag, the redirected page then shows what the user entered rather than the
      // stored values. The empty catch lets the redirect run whatever happens in this merge.
      try {
        cacheConfig(requestWrapper);
      }catch(Exception ex) {
        
      }
      
    }

    // The token and, in BIEE mode, _xmode=2 are carried into the redirect, so the reloaded page
    // gets the same values renderBody puts into its links and form.
    response.sendRedirect(request.getContextPath() + "/servlet/adm/config/schedulerconfig11g?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
  }
  
  /**
   * Accepts only strings that parse as an int greater than zero. "4" passes; "0" and "-1" fail
   * without logging; "abc" and null fail with a level-4 log entry because parseInt throws.
   */
  private boolean validateProcThreads(String threads)
  {
    try
    {
      int value = Integer.parseInt(threads);
      if (value <= 0)
          return false;
    }
    catch (Exception e)
    {
      Logger.log("SchedulerConfigPage11g:validateProcThreads::Value entered for JMS processor threads is invalid: " + threads, 4);
      return false;    	  	  
    }
    return true;
  }

  /**
   * Handles the Test JMS partial event. It validates the JMS area, copies the posted JMS values
   * onto a clone of the session's JMS.CCFG node, and asks ServiceMonitor to test that clone. The
   * outcome is left in TEST_JMS_RESULT, either SUCCESS or the failure text, for renderBody to
   * display.
   */
  private void doJMSTest(HttpServletRequest request)
  {
    try {
      validateInputs(request, s_JMSArea);
      
      HttpSession session = request.getSession();
      ConfigItem existingValues = (ConfigItem)
        session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

      // Without a session tree there is nothing to clone, so no result attribute is set.
      if (existingValues == null) return;
      
      String jmsType = JMSContext.getJMSName(request, request.getParameter("JMS.CCFG.ProviderType"));

      if (JMSContext.isWebLogic(jmsType)|| JMSContext.isActiveMQ(jmsType) || JMSContext.isOracleAQ(jmsType)) {
        ConfigItem jmsConfig = existingValues.findItem("JMS.CCFG");
        // cacheJMSConfig is pointed at the clone, so the values under test are set there and not
        // on the session's JMS.CCFG node.
        ConfigItem jmsConfigTest = jmsConfig.clone();        
        cacheJMSConfig(request, jmsConfigTest);

        // Any status other than STATUS_FINE is a failure. Its cause's message, or "" when there is
        // no cause, is appended after the failure text in renderBody.
        ServiceMonitor.DestinationStatus result = ServiceMonitor.get().testJMSConfig(jmsConfigTest);
        if (result.getStatus() == ServiceMonitor.STATUS_FINE) {
          request.setAttribute(TEST_JMS_RESULT, SUCCESS);
        } else {
          request.setAttribute(TEST_JMS_RESULT, result.getCause()==null ? "" : result.getCause().getMessage());
        }
      } else {
        // With no recognised provider there is nothing to connect to, so the test is reported as
        // successful.
        request.setAttribute(TEST_JMS_RESULT, SUCCESS); 
      }  

    } catch (Exception e) {
      Logger.log(e, 1);
      // An AdminException here comes from validateInputs, and its localized text is shown as the
      // test result.
      if(e instanceof AdminException){
        request.setAttribute(TEST_JMS_RESULT, ((AdminException) e).getMessage(request));
      } else {
        request.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
  }

  /**
   * Handles the Test Connection partial event. After the database area is validated, it either
   * opens a JDBC connection with the posted driver, URL, user and resolved password, or looks up
   * the posted JNDI name. SUCCESS is recorded only when that call returns without throwing.
   */
  private void doConnectionTest(HttpServletRequest request) throws IOException
  {
    try
    {
      validateInputs(request, s_DatabaseArea);
      
      String dbConnType = request.getParameter("DB.CFG.ConnectionType");
      if (dbConnType == null) dbConnType = "jdbc";
        
      if (dbConnType.equals("jdbc"))
      {
        String url = request.getParameter("DB.CFG.ConnectionString");
        String username = request.getParameter("DB.CFG.Username");
        // The password field posts the ****** placeholder unless the user typed a new value, so
        // the value is resolved through getPasswordValue.
        String password = getPasswordValue(request);
        String driver = request.getParameter("DB.CFG.DriverClass");
        JDBCDataSource.testConnection(driver, url, username, password);
      }
      else
      {
        String jndiName = request.getParameter("DB.CFG.JNDIName");
        JNDIDataSource.testConnection(jndiName);
      }
      request.setAttribute(TEST_CONNECTION_RESULT, SUCCESS);
    }
    catch (Exception e)
    {
      Logger.log(e, 1);
      // An empty result makes renderBody show only the generic connection-failure text; the
      // exception detail goes to the log at level 1.
      request.setAttribute(TEST_CONNECTION_RESULT, "");
    }
  }

  /**
   * Handles the Install Schema partial event. For JDBC it finds the posted database type in
   * allPlatforms, creates the scheduler tables with that row's platform class, then maps the row
   * to a Quartz database type and creates the Quartz tables. For JNDI it runs both installs on the
   * named data source. The outcome goes into INSTALL_SCHEMA_RESULT, with connection and
   * table-creation failures told apart by exception type.
   */
  private void installSchema(HttpServletRequest request) throws IOException
  {
    boolean success = false;
    // Reset on every install, so the DB2/MySQL note appears only when this install matched one of
    // those rows. renderBody reads it later in the same request.
    DB2_MySQL_FLAG = false;
    
    String dbConnType = request.getParameter("DB.CFG.ConnectionType");
    if (dbConnType == null) dbConnType = "jdbc";
    
    try
    {
      validateInputs(request, s_AllArea);
      if ("jdbc".equals(dbConnType))
      {
        String platformName = request.getParameter("DB.CFG.DatabaseType");
        String[] platform = null;
        // Matches by display name, which is the value the platform choice posts; the first row
        // with that name wins.
        for (int i=0; i<allPlatforms.size(); i++)
        {
          String[] p = allPlatforms.elementAt(i);
          if (p[0].equals(platformName))
          {
            platform = p;
            // Example: "IBM DB2" and "MySQL" set the flag, while "Oracle 11g" leaves it false.
            if(platformName.startsWith("IBM DB2") || platformName.startsWith("MySQL")){
              DB2_MySQL_FLAG=true;
            }
            break;
          }
        }
        
        // ess tables
        XmlpTableCreator.installSchema(request.getParameter("DB.CFG.DriverClass"),
                                       request.getParameter("DB.CFG.ConnectionString"),
                                       platform[1],
                                       request.getParameter("DB.CFG.Username"),
                                       getPasswordValue(request));
          
        // quartz tables
        int dbType = XmlpTableCreator.DATABASE_TYPE_UNKNOWN;
        // The Sybase row shares MSSQLDelegate with the SQL Server row, so both are told apart by
        // platform class, and the Sybase check must come before the SQL Server one. The rows map
        // to codes as follows: Oracle delegate rows 0, Sybase 5, SQL Server 1, DB2 delegates 2,
        // StdJDBCDelegate 4, PostgreSQLDelegate 6.
        if (platform[2].equals("org.quartz.impl.jdbcjobstore.oracle.OracleDelegate")) // oracle
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_ORACLE;
        }
        else if (platform[1].equals("org.eclipse.persistence.platform.database.SybasePlatform")) // sybase
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_SYBASE;
        }
        else if (platform[1].equals("org.eclipse.persistence.platform.database.SQLServerPlatform")) // MS SQL SERVER
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_SQLSERVER;
        }
        else if (platform[2].equals("org.quartz.impl.jdbcjobstore.DB2v6Delegate")
                 || platform[2].equals("org.quartz.impl.jdbcjobstore.DB2v7Delegate")
                 || platform[2].equals("org.quartz.impl.jdbcjobstore.DB2v8Delegate"))
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_DB2;
        }
        else if (platform[2].equals("org.quartz.impl.jdbcjobstore.StdJDBCDelegate")) // others
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_MYSQL;
        }
        else if (platform[2].equals("org.quartz.impl.jdbcjobstore.PostgreSQLDelegate")) // postgres
        {
          dbType = XmlpTableCreator.DATABASE_TYPE_POSTGRES;
        }
        
        // Both table sets must be created before SUCCESS is recorded. A failure in the Quartz step
        // therefore reports failure even though the first install call has already returned.
        if (dbType != XmlpTableCreator.DATABASE_TYPE_UNKNOWN)
        {
          XmlpTableCreator.installQuartzSchema(request.getParameter("DB.CFG.DriverClass"),
                                               request.getParameter("DB.CFG.ConnectionString"),
                                               platform[1],
                                               request.getParameter("DB.CFG.Username"),
                                               getPasswordValue(request), dbType);
          request.setAttribute(INSTALL_SCHEMA_RESULT, SUCCESS);
          success = true;
        }
        else
        {
          throw new Exception("Failed to install schema, jndiName is not found.");
        }
      }
      else
      {
        // In the JNDI branch both installs run against the named data source, with no platform
        // lookup.
        String jndiName = request.getParameter("DB.CFG.JNDIName");
        if (jndiName==null || "".equals(jndiName))
        {
          throw new Exception("Failed to install schema, Database Type is not supported.");
        }

        XmlpTableCreator.installSchema(jndiName);
        XmlpTableCreator.installQuartzSchema(jndiName);
        request.setAttribute(INSTALL_SCHEMA_RESULT, SUCCESS);
        success = true;
      }
    }
    catch(InvalidSessionException e)
    {
      // Catch order matters: the two specific exception types map to their own codes, and the
      // generic catch turns anything else, such as a validation error, into FAILURE.
      Logger.log(e, 1);
      request.setAttribute(INSTALL_SCHEMA_RESULT, FAILURE_CONNECTION_ERROR);
    }
    catch(SchemaInstallationException e)
    {
      Logger.log(e, 1);
      request.setAttribute(INSTALL_SCHEMA_RESULT, FAILURE_INSTALLATION_ERROR);
    }
    catch (Exception e)
    {
      Logger.log(e, 1);
      request.setAttribute(INSTALL_SCHEMA_RESULT, FAILURE);
    }
  }

  /**
   * Loads or keeps the session config tree, then writes the page body as UTF-8 through a cabo
   * rendering context.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, String sessionToken)
    throws IOException 
  {
    //Initialize data the first time the page is shown for the session
    HttpSession session = req.getSession();
    ConfigItem existingValues = (ConfigItem)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    Boolean keepValues = (Boolean)session.getAttribute(KEEP_VALUES_FLAG_ATTRIBUTE);
    
    // Re-reads the stored configuration unless the keep flag is set. A plain page load therefore
    // discards unsaved edits, while the render right after a partial event or a failed apply shows
    // the session values. A read failure is logged, and the previous tree, or null, is used.
    if (existingValues == null || keepValues == null || !keepValues)
    {
      try
      {
        existingValues = SchedulerAdminWrapper.get().readConfig();
        session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);
      }
      catch (Exception e)
      {
        Logger.log(this, e, 4);
      }
    }
    
    // The flag is removed here, so it lasts for exactly one render.
    if (keepValues != null && keepValues)
      session.removeAttribute(KEEP_VALUES_FLAG_ATTRIBUTE);

    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    
    renderBody(req, context, existingValues, sessionToken);

    context.finishResponse();
  }

  /**
   * Adds a dropdown named and identified by the config item's ID, with one option per non-null
   * entry using the same text and value, preselected with the item's stored value. Callers whose
   * stored value differs from the option text override the selection afterwards.
   */
  private MessageChoiceBean addChoiceBean(HttpServletRequest req,
                                          ConfigItem config,
                                          BaseMutableUINode parent,
                                          Vector <String>options,
                                          String event)
  {
    MessageChoiceBean bean = new MessageChoiceBean();
    parent.addIndexedChild(bean);
    bean.setID(config.getID());
    bean.setName(config.getID());
    if (options != null)
    {
      for (int index = 0; index < options.size(); index++)
      {
        String optVal = options.get(index);
        if (optVal != null) {
          OptionBean optBean = new OptionBean();
          bean.addOption(optBean);
          optBean.setText(optVal);
          optBean.setValue(optVal);        
        }
      }
    }
    bean.setSelectedValue(config.getValue());
    
    if (event != null)
    {
      // A change in the choice posts the given partial-page event; the action is marked
      // unvalidated so the event fires without form validation.
      FirePartialAction action = new FirePartialAction();
      action.setEvent(event);
      action.setUnvalidated(true);
      bean.setPrimaryClientAction(action);
    }
    
    //Analytics/BIP cloud
    if (AdminUtils.isAnalyticsCloud() || AdminUtils.isCloudBIP())
    {
      bean.setReadOnly(true);
    }

    return bean;
  }

  /**
   * Adds a text input named by htmlID when one is given (the indexed IDs of cluster instances), or
   * else by the item's ID, and fills it with the item's value.
   */
  private MessageTextInputBean addTextInputBean(HttpServletRequest req,
                                                ConfigItem config,
                                                String htmlID,
                                                BaseMutableUINode parent,
                                                boolean prompt,
                                                Integer columns)
  {
    MessageTextInputBean bean = new MessageTextInputBean();
    parent.addIndexedChild(bean);
    bean.setID(htmlID == null ? config.getID() : htmlID);
    bean.setName(htmlID == null ? config.getID() : htmlID);
    if (columns != null)
      bean.setColumns(columns.intValue());
    
    bean.setText(config.getValue());
    //Analytics/BIP cloud
    if (AdminUtils.isAnalyticsCloud()) {

      // Analytics Cloud disables every text input except JMS processor items and the global thread
      // field. Disabled inputs are not posted, which is why handleSubmit supplies stored values
      // for them.
      if(!ConfigItem.isJMSProcConfig(config) && !"JMS.CCFG.ThreadsPerProcessor".equals(config.getID()) )
      {
          bean.setDisabled(true);  
      }
    }
    else if(AdminUtils.isCloudBIP())
    {
      // BIP cloud uses the same rule but also leaves the keys in enabledList editable, such as
      // Cluster.Inst.JMSCFG.InstName.
      if(!ConfigItem.isJMSProcConfig(config) && !enabledList.contains(config.getID()) )
      {
          bean.setDisabled(true);  
      }

    }
    return bean;
  }


  /**
   * Adds a checkbox that is checked when GeneralUtility reads the stored value as true. Elsewhere
   * this code treats a posted "on" as checked and an absent parameter as unchecked.
   */
  private MessageCheckBoxBean addCheckBoxBean(HttpServletRequest req,
                                              ConfigItem config,
                                              String htmlID,
                                              BaseMutableUINode parent,
                                              boolean prompt)
  {
    MessageCheckBoxBean bean = new MessageCheckBoxBean();
    parent.addIndexedChild(bean);
    bean.setID(htmlID == null ? config.getID() : htmlID);
    bean.setName(htmlID == null ? config.getID() : htmlID);
    boolean bValue = GeneralUtility.convertBooleanValue(config.getValue());
    bean.setChecked(bValue);
    //Analytics/BIP cloud
    if (AdminUtils.isAnalyticsCloud()) {
      // In Analytics Cloud a checkbox stays enabled only if its item ID is
      // JMS.CCFG.ThreadsPerProcessor; BIP cloud applies the same rule as text inputs.
      if(!"JMS.CCFG.ThreadsPerProcessor".equals(config.getID()) )
      {
          bean.setDisabled(true);  
      }
    }
    else if(AdminUtils.isCloudBIP())
    {
      if(!ConfigItem.isJMSProcConfig(config) && !enabledList.contains(config.getID()) )
      {
          bean.setDisabled(true);  
      }

    }
    return bean;
  }

  private SpacerBean addSpacerBean(BaseMutableUINode parent, Integer width, Integer height)
  {
    SpacerBean bean = new SpacerBean();
    parent.addIndexedChild(bean);
    if (width != null)
      bean.setWidth(width.intValue());
    
    if (height != null)
      bean.setHeight(height.intValue());
    
    return bean;
  }
  
  private HTMLWebBean addDivWebBean(BaseMutableUINode parent, String id)
  {
    HTMLWebBean bean = new HTMLWebBean("div");
    parent.addIndexedChild(bean);
    if (id != null)
      bean.setID(id);
    return bean;
  }
  
  private LabeledFieldLayoutBean addFieldLayoutBean(BaseMutableUINode parent, String width)
  {
    LabeledFieldLayoutBean bean = new LabeledFieldLayoutBean();
    parent.addIndexedChild(bean);
    bean.setWidth(width);
    return bean;
  }

  private TableLayoutBean addTableLayoutBean(BaseMutableUINode parent)
  {
    TableLayoutBean bean = new TableLayoutBean();
    parent.addIndexedChild(bean);
    return bean;
  }

  /**
   * Rows under a TableLayoutBean must be added with addRowLayout; any other parent takes the row
   * as an ordinary indexed child.
   */
  private RowLayoutBean addRowLayoutBean(BaseMutableUINode parent)
  {
    RowLayoutBean bean = new RowLayoutBean();
    if (parent instanceof TableLayoutBean)
      ((TableLayoutBean)parent).addRowLayout(bean);
    else
      parent.addIndexedChild(bean);
    
    return bean;
  }

  private CellFormatBean addCellFormatBean(BaseMutableUINode parent, String vAlign, String hAlign)
  {
    CellFormatBean bean = new CellFormatBean();    
    parent.addIndexedChild(bean);
    if (vAlign != null)
      bean.setVAlign(vAlign);
    if (hAlign != null)
      bean.setHAlign(hAlign);
    return bean;
  }

  private StyledTextBean addStyledTextBean(BaseMutableUINode parent, String stype, String text)
  {
    StyledTextBean bean = new StyledTextBean();
    parent.addIndexedChild(bean);
    if(stype != null) {
        bean.setStyleClass(stype);
    }
    if (text != null) {
        bean.setText(text);
    }
    return bean;
  }

  /**
   * Adds a button whose click fires the given partial-page event; doPost reads that name from the
   * "event" parameter to choose the handler.
   */
  private ButtonBean addButtonBean(BaseMutableUINode parent, String id, String text, String event)
  {
    ButtonBean bean = new ButtonBean();
    parent.addIndexedChild(bean);
    bean.setID(id);
    bean.setName(id);
    bean.setText(text);
    bean.setShortDesc(text);
    
    FirePartialAction action = new FirePartialAction();
    bean.setPrimaryClientAction(action);
    action.setEvent(event);
    
    return bean;
  }


  /**
   * For scheduler type configuration
   *
   */
  private class SchedulerTypeBeans
  {
    /**
     * These beans are returned to renderBody so it can restyle the two scheduler divs when a
     * SchedulerTypeEvent arrives.
     */
    HeaderBean schedulerHeader;
    HTMLWebBean quartzDiv;
    HTMLWebBean essDiv;
  }

  /**
   * Builds the Scheduler Selection section from the session tree. The choice lists None followed
   * by each SchedulerSource's display name and shows the stored scheduler by its display name. The
   * section also holds the Public Output and Quartz clustering checkboxes, and the Quartz div is
   * shown only for the quartz scheduler.
   */
  private SchedulerTypeBeans renderSchedulerType(HttpServletRequest req,
                                                ServletRenderingContext ctx,
                                                ConfigItem existingValues,
                                                String sessionToken) throws IOException
  {
    SchedulerTypeBeans beans = new SchedulerTypeBeans();

    // scheduler type
    HeaderBean schedulerHeader = new HeaderBean();
    beans.schedulerHeader = schedulerHeader;
    schedulerHeader.setText(NLSUtils.getString(req, "SCH0EDULER_SELECTION_HEADER", "Scheduler Selection"));

    // scheduler choice
    HTMLWebBean divBean = addDivWebBean(schedulerHeader, "schedulerTypeDiv");
    LabeledFieldLayoutBean lfLayoutBean = addFieldLayoutBean(divBean, "80%");

    // The option texts are localized display names; cacheConfig converts the posted text back to a
    // scheduler name with getSchedulerName.
    Vector<String> schedulerTypes = new Vector<String>();
    schedulerTypes.add(NLSUtils.getString(req, "NONE_VALUE", "None"));
    Vector<SchedulerSource> schedulerSources = SchedulerConfigInfo.getSchedulers();
    if (schedulerSources != null && schedulerSources.size() > 0)
    {
      for (int index = 0; index < schedulerSources.size(); index++)
      {
        SchedulerSource schedulerSource = schedulerSources.get(index);
        schedulerTypes.add(SchedulerConfigInfo.getSchedulerDisplayName(req, schedulerSource.getName()));
      }
    }

    ConfigItem schedulerItem = existingValues.findItem("SchedulerSelector");
    MessageChoiceBean schedulerTypeBean = addChoiceBean(req, schedulerItem, lfLayoutBean, schedulerTypes, SCHEDULER_TYPE_EVENT);
    // Replaces the selection addChoiceBean made from the raw stored name, which would not match
    // the display-name options.
    schedulerTypeBean.setSelectedValue(SchedulerConfigInfo.getSchedulerDisplayName(req, schedulerItem.getValue()));
    schedulerTypeBean.setPrompt(NLSUtils.getString(req, "SCHEDULER", "Scheduler"));
    
    // Analytics/BIP cloud
    if (AdminUtils.isAnalyticsCloud() || AdminUtils.isCloudBIP())
    {
      schedulerTypeBean.setReadOnly(true);
    }

    // Enable Public OutputOption
    addSpacerBean(schedulerHeader, 1, 10);
    addSpacerBean(lfLayoutBean, 1, 10);
    
    ConfigItem outputConfigItem = existingValues.findItem("PublicOutputOption");
    MessageCheckBoxBean outputChBoxBean = addCheckBoxBean(req, outputConfigItem, null, lfLayoutBean, true);
    outputChBoxBean.setPrompt(" ");
    outputChBoxBean.setText(NLSUtils.getString(req, "ENABLE_PUBLIC_OUTPUT_OPTION", "Enable Public Output Option"));
    
    // quartz scheduler
    HTMLWebBean quartzDiv = addDivWebBean(schedulerHeader, QUARTZ_DIV);
    beans.quartzDiv = quartzDiv;
    lfLayoutBean = addFieldLayoutBean(quartzDiv, "80%");
 
    // quartz clustering
    ConfigItem configItem = existingValues.findItem("Quartz.Clustering");
    MessageCheckBoxBean checkBean = addCheckBoxBean(req, configItem, null, lfLayoutBean, true);
    checkBean.setPrompt(" ");
    checkBean.setText(NLSUtils.getString(req, "QUARTZ_CLUSTERING", "Quartz Clustering"));
   
    // ess
    HTMLWebBean essDiv = addDivWebBean(schedulerHeader, ESS_DIV);
    beans.essDiv = essDiv;
    lfLayoutBean = addFieldLayoutBean(essDiv, "80%");

    // Initial visibility follows the stored value; any other scheduler, including none, shows the
    // ESS div instead. renderBody makes the same choice from the posted value on a
    // SchedulerTypeEvent.
    if ("quartz".equalsIgnoreCase(schedulerItem.getValue()))
    {
      quartzDiv.setHTMLAttributeValue("style", "");
      essDiv.setHTMLAttributeValue("style", "display:none;");
    }
    else
    {
      essDiv.setHTMLAttributeValue("style", "");
      quartzDiv.setHTMLAttributeValue("style", "display:none;");
    }
    
    return beans;
  }

  /**
   * For DB Connection Configuration
   */
  private class DBConfigBeans
  {
    /**
     * Holds the header plus the JDBC and JNDI divs, so a ConnectionTypeEvent can switch between
     * them.
     */
    HeaderBean DBHeader;
    HTMLWebBean jdbcDiv;
    HTMLWebBean jndiDiv;
    
  }

  /**
   * Builds the Database Connection section. It contains the connection type choice, the JDBC
   * fields (platform, URL, user, password, driver) in one div, the JNDI name in another, and,
   * outside cloud modes, the Test Connection and Install Schema buttons.
   */
  private DBConfigBeans renderDBConfig(HttpServletRequest req,
                                       ServletRenderingContext ctx,
                                       ConfigItem existingValues,
                                       String sessionToken) throws IOException
  {
    DBConfigBeans beans = new DBConfigBeans();
    
    ConfigItem DBCfgItem = existingValues.findItem("DB.CFG");    
    // DB connType, jdbc/jndi
    HeaderBean DBHeader = new HeaderBean();
    beans.DBHeader = DBHeader;
    DBHeader.setText(NLSUtils.getString(req, "SCHEDULER_CONNECTION_HEADER", "Database Connection"));

    HTMLWebBean divBean = addDivWebBean(DBHeader, "connTypeDiv");
    LabeledFieldLayoutBean lfLayoutBean = addFieldLayoutBean(divBean, "80%");

    // connType bean
    ConfigItem dbConnItem = DBCfgItem.findItem("DB.CFG.ConnectionType");
    Vector <String> connTypes = new Vector<String>();
    connTypes.add("jdbc");
    connTypes.add("jndi");
    MessageChoiceBean connTypeBean = addChoiceBean(req, dbConnItem, lfLayoutBean, connTypes, CONNECTION_TYPE_EVENT);
    connTypeBean.setPrompt(NLSUtils.getString(req, "TOPLINK_DATABASE_CONNECTION_TYPE",
                                              "Database Connection Type"));
        
    // jdbc bean
    addSpacerBean(DBHeader, 1, 10);
    HTMLWebBean jdbcDiv = addDivWebBean(DBHeader, JDBC_DIV);
    beans.jdbcDiv = jdbcDiv;
    lfLayoutBean = addFieldLayoutBean(jdbcDiv, "80%");
    
    // platform bean
    ConfigItem configItem = DBCfgItem.findItem("DB.CFG.DatabaseType");
    Vector <String> dbTypes = new Vector<String>();
    String selDBType = "";
    // The stored DatabaseType holds the platform class, so it is mapped back to a display name.
    // Example: a stored Oracle10Platform class gives "Oracle 10g"; an unknown or empty value
    // leaves selDBType empty, and no option matches.
    for (int index = 0; index < allPlatforms.size(); index++)
    {
      String[] platformName = allPlatforms.get(index);
      dbTypes.add(platformName[0]);
      if (platformName[1].equals(configItem.getValue()))
        selDBType = platformName[0];
    }
    MessageChoiceBean platformBean = addChoiceBean(req, configItem, lfLayoutBean, dbTypes, null);
    platformBean.setPrompt(NLSUtils.getString(req, "TOPLINK_DATABASE_PLATFORM_TYPE", "Database Type"));
    // The onChange script refills the driver and connection string from the chosen row in the
    // browser, without a server round trip.
    platformBean.setOnChange(generateDriverClassScript());
    platformBean.setSelectedValue(selDBType);
    
    // Analytics/BIP cloud
    if (AdminUtils.isAnalyticsCloud() || AdminUtils.isCloudBIP())
    {
      platformBean.setReadOnly(true);
    }
    
    // connection string
    configItem = DBCfgItem.findItem("DB.CFG.ConnectionString");
    MessageTextInputBean txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    // When no platform matched and nothing is stored, the Oracle thin URL template is suggested;
    // the driver class below follows the same rule.
    if (selDBType.length() == 0 && configItem.getValue() == null)
      txtInputBean.setText(ORACLE_JDBC_CONNECTION);

    txtInputBean.setPrompt(NLSUtils.getString( req, "JDBC_CONNECTION_STRING", "Connection String"));

    // username bean
    configItem = DBCfgItem.findItem("DB.CFG.Username");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));

    // password bean, use default obfuscated password value
    configItem = DBCfgItem.findItem("DB.CFG.Password");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
    // The stored password is never written into the page. The fixed placeholder is shown instead,
    // and getPasswordValue and cacheDatabaseConfig treat a posted ****** as unchanged.
    txtInputBean.setText("******");
    txtInputBean.setSecret(true);
    txtInputBean.setNoAutoComplete(true);    

    // driver class bean
    configItem = DBCfgItem.findItem("DB.CFG.DriverClass");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    if (selDBType.length() == 0 && configItem.getValue() == null)
      txtInputBean.setText(ORACLE_JDBC_DRIVER);
    txtInputBean.setPrompt(NLSUtils.getString(req, "DATABASE_DRIVER_CLASS", "Database Driver Class"));

    // jndi bean
    HTMLWebBean jndiDiv = addDivWebBean(DBHeader, JNDI_DIV);
    beans.jndiDiv = jndiDiv;
    lfLayoutBean = addFieldLayoutBean(jndiDiv, "80%");
    
    // jndi name
    configItem = DBCfgItem.findItem("DB.CFG.JNDIName");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "JNDI_NAME", "JNDI Name"));
    
    // Any stored type other than "jdbc", null included, shows the JNDI div.
    if ("jdbc".equals(dbConnItem.getValue()))
    {
      jndiDiv.setHTMLAttributeValue("style", "display:none");
      jdbcDiv.setHTMLAttributeValue("style", "");
    }
    else
    {
      jdbcDiv.setHTMLAttributeValue("style", "display:none");
      jndiDiv.setHTMLAttributeValue("style", "");
    }

    // only show below content for BIP instance
    if (!AdminUtils.isAnalyticsCloud() && !AdminUtils.isCloudBIP())
    {
      // test

      addSpacerBean(DBHeader, 1, 10);
      // Both buttons fire only partial events, so their results appear in the ResultMessage div
      // without saving anything.
      divBean = addDivWebBean(DBHeader, TESTINSTALL_DIV);
      lfLayoutBean = addFieldLayoutBean(divBean, "80%");
      addSpacerBean(lfLayoutBean, 1, 10);
      
      RowLayoutBean rowBean = addRowLayoutBean(lfLayoutBean);
      CellFormatBean cellBean = addCellFormatBean(rowBean, "top", "begin");


      // test connection
      String text = NLSUtils.getString(req, "TEST_CONNECTION", "Test Connection");
      addButtonBean(cellBean, TEST_BUTTON, text, TEST_CONNECTION);

      addSpacerBean(cellBean, 5, 1);

      // install schema
      text = NLSUtils.getString(req, "INSTALL_SCHEDULER_SCHEMA_BUTTON", "Install Schema");
      addButtonBean(cellBean, INSTALL_BUTTON, text, INSTALL_SCHEMA);
    }
    
    return beans;
  }


  /**
   * For cluster configuration
   *
   */
  private class ClusterConfigBeans
  {
    HeaderBean clusterHeader;
    HTMLWebBean wlDivBean;
    HTMLWebBean amqDivBean;
    HTMLWebBean aqDivBean;
    HTMLWebBean nojmsDivBean;
  }

  /**
   * Builds the JMS Configuration section. It contains the provider choice, one div per provider
   * with its URL field (the AQ div has no fields), the thread-count and shared-directory inputs,
   * and, outside cloud modes, a Test JMS button.
   */
  private ClusterConfigBeans renderClusterConfig(HttpServletRequest req,
                                                 ServletRenderingContext ctx,
                                                 ConfigItem existingValues,
                                                 String sessionToken) throws IOException
  {
    ClusterConfigBeans beans = new ClusterConfigBeans();

    ConfigItem clusterItem = existingValues.findItem("JMS.CCFG");    
    // cluster
    HeaderBean clusterHeader = new HeaderBean();
    beans.clusterHeader = clusterHeader;
    clusterHeader.setText(NLSUtils.getString(req, "SCHEDULER_JMS_HEADER", "JMS Configuration"));

    // JMS type bean
    HTMLWebBean divBean = addDivWebBean(clusterHeader, "jmsTypeDiv");
    LabeledFieldLayoutBean lfLayoutBean = addFieldLayoutBean(divBean, "80%");

    ConfigItem jmsTypeItem = clusterItem.findItem("JMS.CCFG.ProviderType");
    // Only None, WebLogic and ActiveMQ are offered; a stored Oracle AQ provider still gets its div
    // shown below.
    Vector <String> jmsTypes = new Vector<String>();
    jmsTypes.add(NLSUtils.getString(req, "NONE_VALUE", "None"));
    jmsTypes.add("WebLogic");
    jmsTypes.add("ActiveMQ");

    MessageChoiceBean jmsTypeBean = addChoiceBean(req, jmsTypeItem, lfLayoutBean, jmsTypes, JMS_TYPE_EVENT);
    // The selection is made by display name because the options are display texts; on the server,
    // getJMSName turns the posted text back into a provider name.
    jmsTypeBean.setSelectedValue(JMSContext.getJMSDisplayName(req, jmsTypeItem.getValue()));
    jmsTypeBean.setPrompt(NLSUtils.getString(req, "JMS_PROVIDER", "JMS Provider"));    
    
    // weblogic bean
    addSpacerBean(clusterHeader, 1, 10);

    HTMLWebBean nojmsDivBean = addDivWebBean(clusterHeader, NO_JMS_DIV);
    beans.nojmsDivBean = nojmsDivBean;

    HTMLWebBean wlDivBean = addDivWebBean(clusterHeader, WL_JMS_DIV);
    beans.wlDivBean = wlDivBean;
    lfLayoutBean = addFieldLayoutBean(wlDivBean, "80%");

    ConfigItem configItem = clusterItem.findItem("JMS.CCFG.WL.JNDIURL");
    MessageTextInputBean txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "WEBLOGIC_JNDI_URL", "WebLogic JNDI URL"));

    // activemq bean
    HTMLWebBean amqDivBean = addDivWebBean(clusterHeader, AMQ_JMS_DIV);
    beans.amqDivBean = amqDivBean;
    lfLayoutBean = addFieldLayoutBean(amqDivBean, "80%");

    configItem = clusterItem.findItem("JMS.CCFG.AMQ.URL");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "ACTIVEMQ_URL", "ActiveMQ URL"));

    // oracle AQ bean
    HTMLWebBean aqDivBean = addDivWebBean(clusterHeader, AQ_JMS_DIV);
    beans.aqDivBean = aqDivBean;
    lfLayoutBean = addFieldLayoutBean(aqDivBean, "80%");

    // Exactly one of the four divs is visible; renderBody makes the same choice from the posted
    // provider on a JMSTypeEvent.
    if (JMSContext.isWebLogic(jmsTypeItem.getValue()))
    {
      nojmsDivBean.setHTMLAttributeValue("style", "display:none;");
      wlDivBean.setHTMLAttributeValue("style", "");
      amqDivBean.setHTMLAttributeValue("style", "display:none;");
      aqDivBean.setHTMLAttributeValue("style", "display:none;");
    }
    else if (JMSContext.isActiveMQ(jmsTypeItem.getValue()))
    {
      nojmsDivBean.setHTMLAttributeValue("style", "display:none;");
      wlDivBean.setHTMLAttributeValue("style", "display:none;");
      aqDivBean.setHTMLAttributeValue("style", "display:none;");
      amqDivBean.setHTMLAttributeValue("style", "");
    }
    else if (JMSContext.isOracleAQ(jmsTypeItem.getValue()))
    {
      nojmsDivBean.setHTMLAttributeValue("style", "display:none;");
      wlDivBean.setHTMLAttributeValue("style", "display:none;");
      amqDivBean.setHTMLAttributeValue("style", "display:none;");
      aqDivBean.setHTMLAttributeValue("style", "");
    }
    else
    {
      nojmsDivBean.setHTMLAttributeValue("style", "");
      wlDivBean.setHTMLAttributeValue("style", "display:none;");
      amqDivBean.setHTMLAttributeValue("style", "display:none;");
      aqDivBean.setHTMLAttributeValue("style", "display:none;");
    }
    
    // Processor thread count bean
    addSpacerBean(clusterHeader, 1, 10);
    divBean = addDivWebBean(clusterHeader, "jmsProcDiv");
    lfLayoutBean = addFieldLayoutBean(divBean, "80%");

    configItem = clusterItem.findItem("JMS.CCFG.ThreadsPerProcessor");
    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, null);
    txtInputBean.setPrompt(NLSUtils.getString(req, "THREADS_PER_JMS_PROCESSOR",
                                              "Threads Per JMS Processor"));

    // jms shared dir
    configItem = clusterItem.findItem("JMS.CCFG.SharedDirectory");

    // With CSS enabled and no stored shared directory, the field is prefilled with the scheduler
    // temp directory through a new ConfigItem that is not part of the session tree. Only a value
    // posted back reaches cacheJMSConfig.
    if (GlobalContext.isCssEnabled()
        && (configItem==null || configItem.getValue()==null || configItem.getValue().isEmpty())) {
      String tempDirectory = TemporaryStorage.getSchedulerTempDirectory();
      configItem = new ConfigItem("JMS.CCFG.SharedDirectory", "Shared Directory",
              tempDirectory, 3);
    }

    txtInputBean = addTextInputBean(req, configItem, null, lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req,"JMS_SHARED_DIRECTORY", "Shared Directory"));

    // A disabled field shows the whole path: its width is the value's length, with 70 as the
    // minimum. For example, a 90-character path gets 90 columns and a 20-character path gets 70.
    if (txtInputBean.isDisabled()) {
      String dirValue = configItem.getValue() == null ? "" : configItem.getValue();
      int len = dirValue.length() < 70 ? 70 : dirValue.length();
      txtInputBean.setColumns(len);
    }

    // test button
    addSpacerBean(clusterHeader, 1, 10);
    
    divBean = addDivWebBean(clusterHeader, "jmsActionDiv");
    lfLayoutBean = addFieldLayoutBean(divBean, "80%");
    addSpacerBean(lfLayoutBean, 1, 10);
    if (!AdminUtils.isAnalyticsCloud() && !AdminUtils.isCloudBIP()) {        
        RowLayoutBean rowBean = addRowLayoutBean(lfLayoutBean);
        CellFormatBean cellBean = addCellFormatBean(rowBean, "top", "begin");
        // test JMS
        String text = NLSUtils.getString(req, "TEST_JMS", "Test JMS");
        addButtonBean(cellBean, TESTJMS_BUTTON, text, TEST_JMS_EVENT);        
    }
    
    return beans;
  }


  /**
   * For Cluster Instances
   *
   */
  private class ClusterInstancesBeans
  {
    HeaderBean instancesHeader;
  }
  
  /**
   * Adds one block for each child of the Cluster node that passes isInstanceConfig. A spacer of
   * height 30 goes between blocks but not before the first, and each block gets the next index for
   * its field IDs.
   */
  private ClusterInstancesBeans renderClusterInstances(HttpServletRequest req,
                                                 ServletRenderingContext ctx,
                                                 ConfigItem existingValues,
                                                 String sessionToken) throws IOException
  {
    ClusterInstancesBeans beans = new ClusterInstancesBeans();

    ConfigItem instancesItem = existingValues.findItem("Cluster");

    // cluster
    HeaderBean instancesHeader = new HeaderBean();
    beans.instancesHeader = instancesHeader;
    instancesHeader.setText(NLSUtils.getString(req,
                                               "SCHEDULER_CLUSTER_INSTANCES_HEADER",
                                               "Cluster Instances"));
    ConfigItem[]  instanceItems = instancesItem.getChildItems();
    boolean first = true;
	int instIdx = 0;
    for (int index = 0; index < instanceItems.length; index++)
    {
      ConfigItem instanceItem = instanceItems[index];
      if (!ConfigItem.isInstanceConfig(instanceItem))
        continue;

      if (first)
        first = false;
      else
        addSpacerBean(instancesHeader, 1, 30);

      renderClusterInstance(req, ctx, sessionToken, beans, instanceItem, instIdx++);

    }
    return beans;
  }

/**
 * Builds the form field name for a per-instance item, so several instances can post the same
 * config ID. Example: ID Cluster.Inst.JMSCFG.InstName with index 2 gives
 * Cluster.Inst.JMSCFG.InstName_2. Rendering, handleSubmit and cacheClusterInstance must all use
 * the same index.
 */
private String getIndexBasedID(ConfigItem configItem, int instIdx)
{
	return configItem.getID() + "_" + instIdx;
}
    
  /**
   * Renders one instance: a read-only WebLogic JNDI URL (only when the running JMS context is
   * WebLogic), a read-only instance ID and an editable name. These are followed by a table with a
   * header row and one row per JMS processor child.
   */
  private void renderClusterInstance(HttpServletRequest req,
                                                 ServletRenderingContext ctx,
                                                 String sessionToken,
                                                 ClusterInstancesBeans beans,
                                                 ConfigItem instItem,
												 int instIdx
												 ) throws IOException
  {
    HeaderBean instancesHeader = beans.instancesHeader;
    ConfigItem jmsItem = instItem.findItem("Cluster.Inst.JMSCFG");
    
    HTMLWebBean divBean = addDivWebBean(instancesHeader, "instanceDiv");
    LabeledFieldLayoutBean lfLayoutBean = addFieldLayoutBean(divBean, "80%");

    if(JMSContext.get().isWebLogic() ){
      //JNDI URL bean
      ConfigItem configItem = jmsItem.findItem("Cluster.Inst.JMSCFG.WLSJNDIURL");
      MessageTextInputBean txtInputBean = addTextInputBean(req, configItem, getIndexBasedID(configItem, instIdx), lfLayoutBean, true, 70);
      txtInputBean.setPrompt(NLSUtils.getString(req, "WEBLOGIC_JNDI_URL", "WebLogic JNDI URL"));
      txtInputBean.setReadOnly(true);
    }
    
    ConfigItem configItem = jmsItem.findItem("Cluster.Inst.JMSCFG.InstID");
    MessageTextInputBean txtInputBean = addTextInputBean(req, configItem, getIndexBasedID(configItem, instIdx), lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "CLUSTER_INSTANCE_ID", "Instance ID"));
    txtInputBean.setReadOnly(true);

    configItem = jmsItem.findItem("Cluster.Inst.JMSCFG.InstName");
    txtInputBean = addTextInputBean(req, configItem, getIndexBasedID(configItem, instIdx), lfLayoutBean, true, 70);
    txtInputBean.setPrompt(NLSUtils.getString(req, "CLUSTER_INSTANCE_NAME", "Instance Name"));

    addSpacerBean(lfLayoutBean, 1, 10);
    addSpacerBean(lfLayoutBean, 1, 10);
    addSpacerBean(lfLayoutBean, 1, 10);

    TableLayoutBean procTable = addTableLayoutBean(lfLayoutBean);
    procTable.setBorderWidth(2);
    procTable.setStyleClass("OraContentContainerBackgroundLight");
    procTable.setAttributeValue(UIConstants.HEIGHT_ATTR,"100%");
    
    String tableHeaderStyle = "OraHeader";
      
    // Header row
    RowLayoutBean procHeaderRow = addRowLayoutBean(procTable);
    CellFormatBean procHeaderCell = addCellFormatBean(procHeaderRow, null, null);
    addStyledTextBean(procHeaderCell, tableHeaderStyle,
                      NLSUtils.getString(req, "JMS_PROCESSOR", "JMS Processor"));

    procHeaderCell = addCellFormatBean(procHeaderRow, null, null);
    addStyledTextBean(procHeaderCell, tableHeaderStyle,
                      NLSUtils.getString(req, "JMS_PROCESSOR_ENABLE", "Enable"));

    procHeaderCell = addCellFormatBean(procHeaderRow, null, null);
    String text = NLSUtils.getString(req, "JMS_PROCESSOR_THREADS", "Number Threads");
    addStyledTextBean(procHeaderCell, tableHeaderStyle, text);

    // per proc configs
    ConfigItem[] procItems = jmsItem.getChildItems();
    // Children that are not processors are skipped; the instance index is passed down so every
    // processor field gets the same suffix.
    for (int index = 0; index < procItems.length; index++)
    {
      ConfigItem procItem = procItems[index];
      if (!ConfigItem.isJMSProcConfig(procItem))
        continue;
      
      renderInstanceJMSProc(req, ctx, sessionToken, procTable, procItem, instIdx);
    }
  }
  
  /**
   * Adds one table row with the processor name as read-only text, an enable checkbox and a
   * thread-count input 10 columns wide. The last two are named with the instance suffix so
   * cacheClusterInstance can find them.
   */
  private void renderInstanceJMSProc(HttpServletRequest req,
                                                 ServletRenderingContext ctx,
                                                 String sessionToken,
                                                 TableLayoutBean procTable,
                                                 ConfigItem procItem,
												 int instIdx
                                                 ) throws IOException
  {
    RowLayoutBean procRow = addRowLayoutBean(procTable);
    
    CellFormatBean procCell = addCellFormatBean(procRow, null, null);
    MessageTextInputBean txtInputBean = addTextInputBean(req, procItem, getIndexBasedID(procItem, instIdx), procCell, false, 70);
    txtInputBean.setText(procItem.getName());
    txtInputBean.setReadOnly(true);
    
    procCell = addCellFormatBean(procRow, null, null);
    ConfigItem configItem = procItem.findItem(ConfigItem.getJMSProcEnableConfigID(procItem.getName()));
    addCheckBoxBean(req, configItem, getIndexBasedID(configItem, instIdx), procCell, false);
    // The label is tied to the checkbox through its for attribute and drawn at 1pt in a fixed
    // colour. This gives the control a label without a visible caption in the cell.
    HTMLWebBean chkLabel = new HTMLWebBean("LABEL");
    chkLabel.setHTMLAttributeValue("for",getIndexBasedID(configItem, instIdx));
    chkLabel.addIndexedChild(NLSUtils.getString(req, "JMS_PROCESSOR_ENABLE", "Enable"));
    chkLabel.setHTMLAttributeValue("style","font-size:1pt;color:#EAEFF5;");
    procCell.addIndexedChild(chkLabel);

    procCell = addCellFormatBean(procRow, null, null);
    configItem = procItem.findItem(ConfigItem.getJMSProcThreadsConfigID(procItem.getName()));
    addTextInputBean(req, configItem, getIndexBasedID(configItem, instIdx), procCell, false, 10);
    HTMLWebBean label = new HTMLWebBean("LABEL");
     label.setHTMLAttributeValue("for",getIndexBasedID(configItem, instIdx));
     label.addIndexedChild(NLSUtils.getString(req, "JMS_PROCESSOR_THREADS", "Number Threads"));
     label.setHTMLAttributeValue("style","font-size:1pt;color:#EAEFF5;");
     procCell.addIndexedChild(label);
  }

  
  /**
   * Assembles the whole page: Apply and Cancel buttons, the four sections, the form with its token
   * and mode values, the sub-tab bar and the result-message div. On a partial request it also
   * marks which regions to refresh and, for test and install events, fills the message from the
   * request attributes the handlers set.
   */
  protected void renderBody(HttpServletRequest req,
                            ServletRenderingContext ctx,
                            ConfigItem existingValues,
                            String sessionToken)
    throws IOException
  {
    AdminUtils.setFromSessionId(req);
    boolean isBIEE = AdminUtils.isBIEEmode(req);

    // cancel button
    ButtonBean cancel = new ButtonBean();
    cancel.setDestination(req.getContextPath() + "/servlet/admin" + "?_sTkn=" + sessionToken +
                          (isBIEE ? "&_xmode=2" : ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    // Submits the form with ApplyButton=Y, the value doPost checks before calling handleSubmit.
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName(CONNECTION_FORM);
    apply.setName(APPLY_BUTTON);
    apply.setValue("Y");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth( "100%");
    buttonRowLayout.addIndexedChild(buttonsCell);
    
    // for scheduler type
    SchedulerTypeBeans schedulerBeans = renderSchedulerType(req, ctx, existingValues, sessionToken);
    
    //for DB Configuration
    DBConfigBeans dbBeans = renderDBConfig(req, ctx, existingValues, sessionToken);
    
    // for cluster
    ClusterConfigBeans clusterBeans = renderClusterConfig(req, ctx, existingValues, sessionToken);
    ClusterInstancesBeans instancesBeans = renderClusterInstances(req, ctx, existingValues, sessionToken);

    //cancel button area, and all sections
    StackLayoutBean formLayout = new StackLayoutBean();
    // Buttons come first, then the sections in scheduler, database, JMS and instances order.
    formLayout.addIndexedChild(buttonRowLayout);
    formLayout.addIndexedChild(schedulerBeans.schedulerHeader);
    formLayout.addIndexedChild(dbBeans.DBHeader);
    formLayout.addIndexedChild(clusterBeans.clusterHeader);    
    formLayout.addIndexedChild(instancesBeans.instancesHeader);
    
        
    //form
    FormBean form = new FormBean();
    // The name lets the Apply button target this form through CONNECTION_FORM; the indexed
    // instance fields are posted with it.
    form.setName(CONNECTION_FORM);
    form.setID(CONNECTION_FORM);
    form.setMethod("POST");
    if(AdminUtils.isCloudBIP()){
        form.addIndexedChild(AdminUtils.getDisableFieldsTip(req));
    }
    form.addIndexedChild(formLayout);
    // The token travels in a hidden field, so the Apply POST carries _sTkn the same way the links
    // do.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    // BIEE mode is remembered in the session and also posted as _xmode=2.
    if (isBIEE)
    { 
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }
    
    //page title
    String pageTitle = NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", 
                                          "Scheduler Configuration");

    //bread crumb
    Vector<String[]> breadcrumbs = new Vector<String[]>();        
    String[] serverConfigBC = {pageTitle};
    breadcrumbs.addElement(serverConfigBC);

    //sub tabs, server config, scheduler config, add other tabs here if needed
    SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
    SubTabBarBean subTabBar = new SubTabBarBean();
    
    LinkBean serverLink = new LinkBean();
    serverLink.setID(SERVER_CONFIG_TAB);
    serverLink.setName(SERVER_CONFIG_TAB);
    serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setStyleClass("OraLinkText");
    serverLink.setDestination(req.getContextPath() + "/servlet/adm/config/serverconfig" +
                              "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(serverLink);

    LinkBean schedulerLink = new LinkBean();
    schedulerLink.setID(SCHEDULER_CONFIG_TAB);
    schedulerLink.setName(SCHEDULER_CONFIG_TAB);
    schedulerLink.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setStyleClass("OraLinkText");
    schedulerLink.setDestination(req.getContextPath() + "/servlet/adm/config/schedulerconfig11g" +
                                 "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(schedulerLink);

    LinkBean diagnosticsLink = new LinkBean();
    diagnosticsLink.setID(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setName(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE",
                                                      "Scheduler Diagnostics"));
    diagnosticsLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE",
                                                            "Scheduler Diagnostics"));
    diagnosticsLink.setStyleClass("OraLinkText");
    diagnosticsLink.setDestination(req.getContextPath() + "/servlet/adm/config/schedulerdiagnostics" +
                                               "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(diagnosticsLink);

    LinkBean reportViewerLink = new LinkBean();
    reportViewerLink.setID(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setName(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
    reportViewerLink.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
    reportViewerLink.setStyleClass("OraLinkText");
    reportViewerLink.setDestination(req.getContextPath() + "/servlet/adm/config/reportviewer"
      + "?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));
    subTabBar.addLink(reportViewerLink);

    LinkBean clearObjectCacheLink = new LinkBean();
    clearObjectCacheLink.setID(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setName(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setStyleClass("OraLinkText");
    clearObjectCacheLink.setDestination(req.getContextPath() + "/servlet/adm/config/managecache"
      + "?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));
    subTabBar.addLink(clearObjectCacheLink);

    LinkBean manageDiagDataLink = new LinkBean();
    manageDiagDataLink.setID(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setName(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", 
                                                  "Manage Job Diagnostics Log"));
    manageDiagDataLink.setShortDesc(
      NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", 
                         "Manage Job Diagnostics Log"));
    manageDiagDataLink.setStyleClass("OraLinkText");
    manageDiagDataLink.setDestination(req.getContextPath() + "/servlet/adm/config/managejobdiagnosticslog"
      + "?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));
    subTabBar.addLink(manageDiagDataLink);

    AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, req.getContextPath(), subTabBar);
    
    
    //check if page is rendered from partial call
    HTMLWebBean msgDiv;
    // A null context means a full page load, where the message div is present but hidden.
    PartialPageContext partialPageContext =
      PartialPageEventUtils.createPartialPageContext(req);
    msgDiv = new HTMLWebBean("div");
    msgDiv.setID(RESULT_MESSAGE);
    if (partialPageContext == null)
    {
      msgDiv.setHTMLAttributeValue("style", "display:none");
    }
    else
    {
      //first, refresh server and scheduler tab with session id, in case they need to be rendered
      serverLink.setDestination(req.getContextPath() + "/servlet/adm/config/serverconfig" +
                                "?_sTkn=" + sessionToken);
      schedulerLink.setDestination(req.getContextPath() + "/servlet/adm/config/schedulerconfig11g" +
                                   "?_sTkn=" + sessionToken);
      // In a partial response, the token field and both tab titles are listed as targets so they
      // are refreshed with the current token.
      sessionTokenFV.setValue(sessionToken);
      partialPageContext.addPartialTarget("_sTkn");
      partialPageContext.addPartialTarget("SERVER_CONFIG_PAGE_TITLE");
      partialPageContext.addPartialTarget("SCHEDULER_CONFIG_PAGE_TITLE");

      // handle the rendering of scheduler page
      String event = req.getParameter("event");
      // Each type-change event restyles only its own divs from the posted value and registers them
      // as partial targets, so the rest of the page keeps what the user entered.
      if (SCHEDULER_TYPE_EVENT.equals(event))
      {
        String schedulerType = SchedulerConfigInfo.getSchedulerName(req, req.getParameter("SchedulerSelector"));
        if ("quartz".equalsIgnoreCase(schedulerType))
        {
          schedulerBeans.quartzDiv.setHTMLAttributeValue("style", "");          
          schedulerBeans.essDiv.setHTMLAttributeValue("style", "display:none;");
        }
        else
        {          
          schedulerBeans.essDiv.setHTMLAttributeValue("style", "");
          schedulerBeans.quartzDiv.setHTMLAttributeValue("style", "display:none;");
        }

        partialPageContext.addPartialTarget(QUARTZ_DIV);
        partialPageContext.addPartialTarget(ESS_DIV);        
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);        
      }
      else if (CONNECTION_TYPE_EVENT.equals(event))
      {
        String connectionType = req.getParameter("DB.CFG.ConnectionType");
        if ("jdbc".equals(connectionType))
        {
          dbBeans.jndiDiv.setHTMLAttributeValue("style", "display:none");
          dbBeans.jdbcDiv.setHTMLAttributeValue("style", "");
        }
        else
        {
          dbBeans.jdbcDiv.setHTMLAttributeValue("style", "display:none");
          dbBeans.jndiDiv.setHTMLAttributeValue("style", "");
        }
        
        partialPageContext.addPartialTarget(JDBC_DIV);
        partialPageContext.addPartialTarget(JNDI_DIV);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      }
      else if (JMS_TYPE_EVENT.equals(event))
      {
        // Makes the same four-way choice as renderClusterConfig, but from the posted display name.
        String jmsType = JMSContext.getJMSName(req, req.getParameter("JMS.CCFG.ProviderType"));

        if (JMSContext.isWebLogic(jmsType))
        {
          clusterBeans.nojmsDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.wlDivBean.setHTMLAttributeValue("style", "");
          clusterBeans.amqDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.aqDivBean.setHTMLAttributeValue("style", "display:none");
        }
        else if (JMSContext.isActiveMQ(jmsType))
        {
          clusterBeans.nojmsDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.wlDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.aqDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.amqDivBean.setHTMLAttributeValue("style", "");
        }
        else if (JMSContext.isOracleAQ(jmsType))
        {
          clusterBeans.nojmsDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.wlDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.amqDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.aqDivBean.setHTMLAttributeValue("style", "");
        }
        else
        {
          clusterBeans.nojmsDivBean.setHTMLAttributeValue("style", "");
          clusterBeans.wlDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.amqDivBean.setHTMLAttributeValue("style", "display:none");
          clusterBeans.aqDivBean.setHTMLAttributeValue("style", "display:none");
        }
        
        partialPageContext.addPartialTarget(NO_JMS_DIV);
        partialPageContext.addPartialTarget(WL_JMS_DIV);
        partialPageContext.addPartialTarget(AMQ_JMS_DIV);
        partialPageContext.addPartialTarget(AQ_JMS_DIV);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      }
      // for connection test result and schema installation result
      else
      {
        // Any other partial event, including the three test and install events, refreshes only the
        // message div.
        partialPageContext.addPartialTarget(RESULT_MESSAGE);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      
        MessageBoxBean message = new MessageBoxBean();

        if (TEST_JMS_EVENT.equals(event))
        {
          // TEST_JMS_RESULT holds SUCCESS or the failure text, which is appended after the
          // localized failure message.
          if (SUCCESS.equals(req.getAttribute(TEST_JMS_RESULT)))
          {
            
            message.setMessage(NLSUtils.getString(req, "JMS_TEST_SUCCESS", "JMS test successfully."));
            message.setMessageType("confirmation");                      
          }
          else
          {
            message.setMessage(NLSUtils.getString(req, "JMS_TEST_FAILURE", "JMS test failed.") + " " + req.getAttribute(TEST_JMS_RESULT));
            message.setMessageType("error");                      
          }
        }
        else if(TEST_CONNECTION.equals(event))
        {
          // connection test result
          if (SUCCESS.equals(req.getAttribute(TEST_CONNECTION_RESULT)))
          {
            message.setMessage(NLSUtils.getString(req, "CONNECTION_TEST_SUCCESS",
                                                  "Connection established successfully."));
            message.setMessageType("confirmation");
          }
          
          else
          {
            // For a non-SUCCESS result the attribute value, empty on a failed test, follows the
            // localized failure text.
            message.setMessage(NLSUtils.getString(req, "CONNECTION_TEST_FAILURE",
                                                  "Could not establish connection.") +
                               " " + req.getAttribute(TEST_CONNECTION_RESULT));
            message.setMessageType("error");
          }
        }
        // schema installation result
        else if(INSTALL_SCHEMA.equals(event))
        {
          if (SUCCESS.equals(req.getAttribute(INSTALL_SCHEMA_RESULT)))
          {
            // installSchema set this flag earlier in the same request when the platform was IBM
            // DB2 or MySQL, and it selects the longer success text about the BLOB size.
            if(DB2_MySQL_FLAG){
              message.setMessage(NLSUtils.getString(req,"INSTALL_SCHEDULER_SCHEMA_SUCCESS_DB2_MYSQL_11g",
                      "Schema installed successfully.  Click Apply button to save changes. For DB2 and MySQL Database, the BLOB size XMLP_SCHED_DATA table is 64K. Please increase the size manually 1GB to schedule the large reports."));
            }else{
              message.setMessage(NLSUtils.getString(req,"INSTALL_SCHEDULER_SCHEMA_SUCCESS_11g","Schema installed successfully.  Click Apply button to save changes."));
            }
            message.setMessageType("confirmation"); 
          }
          else if (FAILURE_INSTALLATION_ERROR.equals(req.getAttribute(INSTALL_SCHEMA_RESULT)))
          {
            message.setMessage(NLSUtils.getString(req, "INSTALL_SCHEDULER_SCHEMA_FAILURE_INSTALL",
                                            "Schema installation failed while creating tables. Schema may already exist. Please remove the existing schema or choose another database and try again."));
            message.setMessageType("error"); 
          }      
          else if (FAILURE_CONNECTION_ERROR.equals(req.getAttribute(INSTALL_SCHEMA_RESULT)))
          {
            message.setMessage(NLSUtils.getString(req, "INSTALL_SCHEDULER_SCHEMA_FAILURE_CONNECTION",
                                            "Could not install schema. Failed to establish the connection to the database."));
            message.setMessageType("error");          
          }
          else
          {
            message.setMessage(NLSUtils.getString(req, "INSTALL_SCHEDULER_SCHEMA_FAILURE",
                                            "Could not install schema due to the unexpected error."));
            message.setMessageType("error");          
          }
        }
        
        msgDiv.addIndexedChild(message);
      }
    }
    
    //sub-tab layout
    subTabBar.setSelectedIndex(1);
    // setSelectedIndex(1) above highlights the second link added, which is the scheduler tab.
    subTabLayout.setSubTabs(subTabBar);
    SpacerBean topSpace = new SpacerBean();
    topSpace.setHeight(5);
    SpacerBean bottomSpace = new SpacerBean();
    bottomSpace.setHeight(25);
    subTabLayout.addIndexedChild(topSpace);
    subTabLayout.addIndexedChild(form);
    subTabLayout.addIndexedChild(bottomSpace);

    //page header
    HeaderBean pageHeader = new HeaderBean();
    pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
    pageHeader.addIndexedChild(subTabLayout);
    
    //the stack layout has the partial portion as the first part
    // of page as div msgDiv and other components as div pageHeader
    StackLayoutBean mainLayout = new StackLayoutBean();
    // msgDiv is a direct child of the stack, so a partial refresh of ResultMessage replaces only
    // the message area.
    mainLayout.addIndexedChild(msgDiv);
    mainLayout.addIndexedChild(pageHeader);
    CellFormatBean mainCell = new CellFormatBean();
    mainCell.addIndexedChild(mainLayout);
    RowLayoutBean mainRow = new RowLayoutBean();
    mainRow.setWidth( "100%");
    mainRow.addIndexedChild(mainCell);

    AdminUtils.renderAdminPage(req, ctx, mainRow, breadcrumbs, sessionToken);
  }

  /**
   * Resolves the database password for tests, installs and saves. A posted value other than ******
   * is taken as typed, null included. Otherwise the password cached during an earlier partial
   * request is used, and failing that the stored Toplink configuration, decrypted through
   * SecurityHandler when it holds an encrypted password. Returns null when none of these has a
   * value.
   */
  private String getPasswordValue(HttpServletRequest request)
  {
    String password = null;
    
    String requestValue = request.getParameter("DB.CFG.Password");
    if (!"******".equals(requestValue))
    {
      password = requestValue;
    }
    else
    {
      String pprValue = (String)request.getSession().getAttribute(PPR_PASSWORD_VALUE);
      if (pprValue != null)
      {
        password = pprValue;
      }
      else
      {
        ToplinkConfig tc = DatabaseAdminWrapper.get().getToplinkConfig();
        if (tc.getEncryptedPassword() != null)
          password = SecurityHandler.getHandler().decrypt(tc.getEncryptedPassword());
        else if (tc.getPassword() != null)
          password = tc.getPassword();
      }
    }
        
    return password;
  }

  /**
   * Copies the posted JMS fields into the given JMS.CCFG node: the session node on apply, or a
   * clone on Test JMS. Only the active provider's fields are written, the thread count only when
   * it parses as an int, and a blank shared directory is stored as "".
   */
  private void cacheJMSConfig(HttpServletRequest request, ConfigItem jmsConfig)
  {
    //JMS/WebLogic
    String jmsType = JMSContext.getJMSName(request, request.getParameter("JMS.CCFG.ProviderType"));

    // The posted display name is turned into the stored provider name before any branch is chosen.
    jmsConfig.setItemValue("JMS.CCFG.ProviderType",  jmsType);
    if (JMSContext.isWebLogic(jmsType)) {
      String wlUrl = request.getParameter("JMS.CCFG.WL.JNDIURL");
      jmsConfig.setItemValue("JMS.CCFG.WL.JNDIURL", wlUrl);
    } else if (JMSContext.isOracleAQ(jmsType)) {      
      // The AQ JNDI name, and the ActiveMQ credentials below, are written only when posted
      // non-empty, so their stored values stay when the field is absent. The ActiveMQ password is
      // written only together with a user.
      String parmValue = request.getParameter("JMS.CCFG.AQ.JNDINAME");
      if ( null != parmValue && parmValue.length() > 0) jmsConfig.setItemValue("JMS.CCFG.AQ.JNDINAME", parmValue);

    }else { // amq
      // Any provider other than WebLogic or AQ, None included, takes this branch and writes the
      // ActiveMQ URL, which may be null.
      String amqUrl = request.getParameter("JMS.CCFG.AMQ.URL");
      jmsConfig.setItemValue("JMS.CCFG.AMQ.URL", amqUrl);

      String amqUser = request.getParameter("JMS.CCFG.AMQ.CFUSER");
      if (amqUser!=null && amqUser.length()>0) {
          jmsConfig.setItemValue("JMS.CCFG.AMQ.CFUSER", amqUser);

          String amqPass = request.getParameter("JMS.CCFG.AMQ.CFPASS");
          jmsConfig.setItemValue("JMS.CCFG.AMQ.CFPASS", amqPass);
      }
    }

    // A count that is not an integer leaves the stored value; on apply, handleSubmit has already
    // rejected any global count that is not above zero.
    String jmsProcThreads = request.getParameter("JMS.CCFG.ThreadsPerProcessor");
    if (isInteger(jmsProcThreads))
      jmsConfig.setItemValue("JMS.CCFG.ThreadsPerProcessor", jmsProcThreads);
    
    // A blank directory is saved as "" rather than left unchanged; this is how the setting is
    // cleared.
    String jmsSharedDir = request.getParameter("JMS.CCFG.SharedDirectory");
    if (jmsSharedDir != null && jmsSharedDir.trim().length() > 0) {
      jmsConfig.setItemValue("JMS.CCFG.SharedDirectory", jmsSharedDir.trim());
    } else
      jmsConfig.setItemValue("JMS.CCFG.SharedDirectory", "");

    // Enable Public Output Option
    String publicOutputOption = request.getParameter("PublicOutputOption");
    // Only a checked box writes a value here; an unchecked box leaves this node's value untouched.
    if("on".equalsIgnoreCase(publicOutputOption))  {
      jmsConfig.setItemValue("PublicOutputOption", "true");
    }
  }

  /**
   * Writes the posted database fields into DB.CFG. Any connection type other than "jndi", a
   * missing one included, is saved as jdbc with URL, driver, platform class, Quartz delegate, user
   * and any changed password. A jndi connection saves only the JNDI name plus the standard Quartz
   * delegate.
   */
  private void cacheDatabaseConfig(HttpServletRequest request, ConfigItem dbConfig)
  {
    String dbConnType = request.getParameter("DB.CFG.ConnectionType");
    if (!"jndi".equals(dbConnType))
    {
      dbConfig.setItemValue("DB.CFG.ConnectionType", "jdbc");

      String url = request.getParameter("DB.CFG.ConnectionString");
      dbConfig.setItemValue("DB.CFG.ConnectionString", url);

      String driver = request.getParameter("DB.CFG.DriverClass");
      dbConfig.setItemValue("DB.CFG.DriverClass", driver);
        
      String platformName = request.getParameter("DB.CFG.DatabaseType");
      String[] platform = null;
      for (int i=0; i<allPlatforms.size(); i++)
      {
        String[] p = allPlatforms.elementAt(i);
        if (p[0].equals(platformName))
        {
          platform = p;
          break;
        }
      }

      // A display name that matches no row leaves DatabaseType and DriverDelegateClass as they
      // were. Example: "PostgreSQL" stores PostgreSQLPlatform and PostgreSQLDelegate.
      if (platform != null) {
        dbConfig.setItemValue("DB.CFG.DatabaseType", platform[1]);

        // MS SQL Server with a non-Microsoft driver uses the StdJDBC delegate
        if(platformName.equals("Microsoft SQL Server") &&
           !driver.equals(SQLSERVER_JDBC_DRIVER))
          dbConfig.setItemValue("DB.CFG.DriverDelegateClass", "org.quartz.impl.jdbcjobstore.StdJDBCDelegate");
        else
          dbConfig.setItemValue("DB.CFG.DriverDelegateClass", platform[2]);
      }

      String username = request.getParameter("DB.CFG.Username");
      dbConfig.setItemValue("DB.CFG.Username", username);

      String requestValue = request.getParameter("DB.CFG.Password");
      // The placeholder means unchanged, so the stored password is kept; otherwise
      // getPasswordValue simply returns the posted text.
      if (!"******".equals(requestValue))
      {
          String password = getPasswordValue(request);
          dbConfig.setItemValue("DB.CFG.Password",password);
      }
          
    }
    else
    {
      // Switching to JNDI leaves the JDBC entries in the tree as they were; only the type, name
      // and delegate are written.
      dbConfig.setItemValue("DB.CFG.ConnectionType", "jndi");
      String dataSource = request.getParameter("DB.CFG.JNDIName");
      dbConfig.setItemValue("DB.CFG.JNDIName", dataSource);
      dbConfig.setItemValue("DB.CFG.DriverDelegateClass", "org.quartz.impl.jdbcjobstore.StdJDBCDelegate");
    } 

  }

  /**
   * Merges the whole posted form into the session tree in place, section by section, and returns
   * without doing anything when the session has no tree.
   */
  private void cacheConfig(HttpServletRequest request)
  {
    //Don't recreate the config object from backing storage if the
    //request is a PPR request because many of the values will not be
    //populated in the request.  Instead, just get the config object
    //stored in the session and iterate through the request to change
    //whatever is different from the previous value of the object in
    //the session.
    HttpSession session = request.getSession();
    ConfigItem existingValues = (ConfigItem)
      session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

    if (existingValues == null) return;

    // default scheduler
    String defaultScheduler = SchedulerConfigInfo.getSchedulerName(request,
                                                                   request.getParameter("SchedulerSelector"));

    // The posted display name is mapped back to the scheduler name kept in the tree.
    existingValues.setItemValue("SchedulerSelector", defaultScheduler);

    // quartz clustering
    if ("quartz".equalsIgnoreCase(defaultScheduler))
    {
      // Clustering is updated only when Quartz is the chosen scheduler, so its value is kept while
      // another scheduler is selected.
      boolean quartzCluster = isCheckboxChecked(request, "Quartz.Clustering");
      existingValues.setItemValue("Quartz.Clustering",
                                  GeneralUtility.convertBooleanValue(quartzCluster));
    }

    // Enable Public Output Option
    boolean outputPublicOption = isCheckboxChecked(request, "PublicOutputOption");
    existingValues.setItemValue("PublicOutputOption",
            GeneralUtility.convertBooleanValue(outputPublicOption));


    //DB Connection
    ConfigItem dbConfig = existingValues.findItem("DB.CFG");
    cacheDatabaseConfig(request, dbConfig);
    
    //JMS/WebLogic
    ConfigItem jmsConfig = existingValues.findItem("JMS.CCFG");
    cacheJMSConfig(request, jmsConfig);
  
    //cluster instances
    ConfigItem clusterItem = existingValues.findItem("Cluster");
    ConfigItem[]  instanceItems = clusterItem.getChildItems();
	int instIdx = 0;
    // Uses the same instance numbering as renderClusterInstances, so each instance reads its own
    // _n fields.
    for (int index = 0; index < instanceItems.length; index++)
    {
      ConfigItem instanceItem = instanceItems[index];
      if (!ConfigItem.isInstanceConfig(instanceItem)){
        continue;
      }
      cacheClusterInstance(request, instanceItem, instIdx++);
    }
  }

  /**
   * Merges the request into the session tree and hands the tree to SchedulerAdminWrapper only when
   * checkConfigChanged reports a change. Exceptions from the apply reach handleSubmit.
   */
  private int applyConfig(HttpServletRequest request) throws Exception 
  {    
    cacheConfig(request);

    //Do the actual apply
    HttpSession session = request.getSession();
    ConfigItem existingValues = (ConfigItem)
      session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    if (existingValues != null && existingValues.checkConfigChanged())
    {
      SchedulerAdminWrapper.get().applyConfig(existingValues);
      return APPLY_CONFIG_SUCCESS;
    }

    return APPLY_CONFIG_NOCHANGE;
  }

  /**
   * A checkbox counts as checked only when its parameter is exactly "on"; an absent parameter, as
   * from an unchecked box, gives false.
   */
  private boolean isCheckboxChecked(HttpServletRequest request, String checkboxID)
  {
    String ch = request.getParameter(checkboxID);
    return "on".equals(ch);
  }

  /**
   * Writes one instance's posted name and its per-processor enable and thread values. The name is
   * set even when it was not posted, in which case it becomes null.
   */
  private void cacheClusterInstance(HttpServletRequest request,
                                    ConfigItem instItem,
									int instIdx)
  {
    ConfigItem jmsCfgItem = instItem.findItem("Cluster.Inst.JMSCFG");

    ConfigItem configItem = jmsCfgItem.findItem("Cluster.Inst.JMSCFG.InstName");
    String instName = request.getParameter(getIndexBasedID(configItem, instIdx));
    configItem.setValue(instName);

    ConfigItem[] procItems = jmsCfgItem.getChildItems();
    for (int index = 0; index < procItems.length; index++)
    {
      ConfigItem procItem = procItems[index];
      if (!ConfigItem.isJMSProcConfig(procItem))
        continue;
      
      configItem = procItem.findItem(ConfigItem.getJMSProcEnableConfigID(procItem.getName()));
      // An unchecked box posts nothing, so false is stored.
      boolean enabled = isCheckboxChecked(request, getIndexBasedID(configItem, instIdx));
      configItem.setValue(GeneralUtility.convertBooleanValue(enabled));
      
      configItem = procItem.findItem(ConfigItem.getJMSProcThreadsConfigID(procItem.getName()));
      String threads = request.getParameter(getIndexBasedID(configItem, instIdx));
	  //an empty box clears the thread count
	  if (threads == null || threads.trim().length()==0) {
          configItem.setValue(null);
	  }
      else if (isInteger(threads))
      {
        // Example: "8" is stored, "" clears the count, and "eight" is skipped, so the previous
        // value stays.
        configItem.setValue(threads);
      }
    }
  }

  /**
   * Builds the onChange JavaScript for the platform choice from allPlatforms, so driver and URL
   * defaults are defined only in that table. Each row fills three parallel arrays. The script
   * finds the selected display name and overwrites the driver and connection string only when the
   * driver field differs from that row's driver.
   */
  private static String generateDriverClassScript()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("var platforms = new Array(); ");
    buf.append("var drivers = new Array(); ");
    buf.append("var connections = new Array(); ");
    for (int i=0; i<allPlatforms.size(); i++)
    {
      String[] p = allPlatforms.elementAt(i);
      String platforms = p[0];
      String driver = p[3];
      String connection = p[4];
      buf.append("platforms["+i+"] ='"+platforms+"';");
      buf.append("drivers["+i+"] ='"+driver+"';");
      buf.append("connections["+i+"] ='"+connection+"';");
    }
    
    buf.append("var platform = document.getElementById('DB.CFG.DatabaseType').value;");
    buf.append("for (x in platforms)");
    buf.append("{");
    buf.append(" if (platforms[x]==platform)");
    buf.append(" {");
    // Example: switching from Oracle 11g to Oracle 10g keeps a customised connection string
    // because both rows use the same driver, while switching to PostgreSQL replaces both fields.
    buf.append("  if (document.getElementById('DB.CFG.DriverClass').value!=drivers[x])");
    buf.append("  {");
    buf.append("   document.getElementById('DB.CFG.DriverClass').value=drivers[x];");
    buf.append("   document.getElementById('DB.CFG.ConnectionString').value=connections[x];");
    buf.append("  }");
    buf.append(" }");
    buf.append("}");
    
    return buf.toString();
  }

  /**
   * Lays extra parameters over a request. An entry in the map wins over a posted parameter of the
   * same name, and all four parameter accessors read the same merged view.
   */
  class AdditionalParamsHttpServletRequestWrapper extends HttpServletRequestWrapper {
    private final Map<String, String[]> modifiableParameters;
    private Map<String, String[]> allParameters = null;
  
    /**
     * Create a new request wrapper that will merge additional parameters into
     * the request object without prematurely reading parameters from the
     * original request.
     * 
     * @param request
     * @param additionalParams
     */
    public AdditionalParamsHttpServletRequestWrapper(HttpServletRequest request,
            Map<String, String[]> additionalParams) {
        super(request);
        modifiableParameters = new TreeMap<String, String[]>();
        // The caller's map is copied into a new TreeMap, so later changes to extraParams do not
        // reach the wrapper.
        modifiableParameters.putAll(additionalParams);
    }
  
    @Override
    public String getParameter(String name) {
        String[] strings = getParameterMap().get(name);
        if (strings != null) {
            // Returns the first value of a multi-valued parameter, like the servlet API's
            // getParameter.
            return strings[0];
        }
        return null;
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        // The merge happens once, on first access, and is then cached; the extra parameters are
        // added last, so they override posted ones.
        if (allParameters == null) {
            allParameters = new TreeMap<String, String[]>();
            allParameters.putAll(super.getParameterMap());
            allParameters.putAll(modifiableParameters);
        }
        // Return an unmodifiable collection because we need to uphold the
        // interface contract.
        return Collections.unmodifiableMap(allParameters);
    }
  
    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }
  
    @Override
    public String[] getParameterValues(String name) {
        return getParameterMap().get(name);
    }
  }
}
