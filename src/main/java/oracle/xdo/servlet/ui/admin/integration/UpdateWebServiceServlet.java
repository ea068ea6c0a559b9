/*
 * Serves an admin page that shows and saves connection settings for one of several integrated
 * services, chosen by the type request parameter (saw, endeca or smtsp, with any other value
 * handled as disco). doPost sends each request either to render, which builds a form from the
 * stored server configuration, or to handleSubmit when the Apply button posts Y; handleSubmit
 * validates the fields, rewrites the configuration file under a lock and redirects back to this
 * page. Four static tables map form field names to configuration property keys for each type. Both
 * paths pick the same table, so it decides which fields are read, validated and stored. The
 * session token and the BIEE mode flag are carried through hidden form fields and the redirect
 * URL.
 */
package oracle.xdo.servlet.ui.admin.integration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminConstants;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Servlet for updating the SOAP URL for Saw, Endeca, 
 * BIEE Server, and Discoverer 
 * as a Web Service
 */
public class UpdateWebServiceServlet extends HttpServlet
{
  /**
   * Request parameter names; each is both the name of a form input built in renderBody and a key
   * in the per-type property tables below.
   */
  private static final String APPLY_BUTTON = "ApplyButton";
  private static final String PROTOCOL_INPUT = "ProtocolField";
  private static final String VERSION_INPUT = "VersionField";
  private static final String USE_MANUAL_CONFIG_CHECKBOX = "UseManualConfig";
  private static final String SERVER_INPUT = "ServerField";
  private static final String PORT_INPUT = "PortField";
  private static final String JBIPS_PORT_INPUT = "JBIPSPortField";
  private static final String USERNAME_INPUT = "UsernameField";
  private static final String PASSWORD_INPUT = "PasswordField";
  private static final String URL_SUFFIX_INPUT = "UrlSuffixField";
  private static final String TIMEOUT_INPUT = "TimeoutField";
  private static final String FETCH_SIZE_INPUT = "FetchSizeField";
  /**
   * Parameter carrying the service type; it is posted back as a hidden field and appended to the
   * redirect URL so the page reopens on the same type.
   */
  private static final String TYPE = "type";

  /**
   * Maps each form field of the saw type to its configuration property key. handleSubmit walks the
   * keys of the chosen table, so only fields listed here are read or stored for that type. After
   * class initialisation the tables are only read, so all requests can share them.
   */
  private static final Properties sawProperties = new Properties();
  static
  {
    sawProperties.setProperty(PASSWORD_INPUT, "SAW_PASSWORD");
    sawProperties.setProperty(PORT_INPUT, "SAW_PORT");
    sawProperties.setProperty(JBIPS_PORT_INPUT, "SAW_JBIPS_PORT");
    sawProperties.setProperty(PROTOCOL_INPUT, "SAW_PROTOCOL");
    sawProperties.setProperty(USE_MANUAL_CONFIG_CHECKBOX, "SAW_MANUAL_CONFIGURATION");
    sawProperties.setProperty(SERVER_INPUT, "SAW_SERVER");
    sawProperties.setProperty(URL_SUFFIX_INPUT, "SAW_URL_SUFFIX");
    sawProperties.setProperty(USERNAME_INPUT, "SAW_USERNAME");
    sawProperties.setProperty(VERSION_INPUT, "SAW_VERSION");
    sawProperties.setProperty(TIMEOUT_INPUT, "SAW_SESSION_TIMEOUT");
  }

  /**
   * Table for the disco type, also used when type is missing or unknown. It is the only table with
   * a fetch size entry and has no version, timeout or manual-configuration keys.
   */
  private static final Properties discoProperties = new Properties();
  static
  {
    discoProperties.setProperty(PASSWORD_INPUT, "DISCO_PASSWORD");
    discoProperties.setProperty(PORT_INPUT, "DISCO_PORT");
    discoProperties.setProperty(PROTOCOL_INPUT, "DISCO_PROTOCOL");
    discoProperties.setProperty(SERVER_INPUT, "DISCO_SERVER");
    discoProperties.setProperty(URL_SUFFIX_INPUT, "DISCO_URL_SUFFIX");
    discoProperties.setProperty(USERNAME_INPUT, "DISCO_USERNAME");
    discoProperties.setProperty(FETCH_SIZE_INPUT, "DISCO_FETCH_SIZE");
  }
  
  /**
   * Table for the endeca type; renderBody shows no username or password field for it, so the
   * submit loop finds those parameters absent and removes the stored keys.
   */
  private static final Properties endecaProperties = new Properties();
  static
  {
    endecaProperties.setProperty(PASSWORD_INPUT, "ENDECA_PASSWORD");
    endecaProperties.setProperty(PORT_INPUT, "ENDECA_PORT");
    endecaProperties.setProperty(PROTOCOL_INPUT, "ENDECA_PROTOCOL");
    endecaProperties.setProperty(SERVER_INPUT, "ENDECA_SERVER");
    endecaProperties.setProperty(URL_SUFFIX_INPUT, "ENDECA_URL_SUFFIX");
    endecaProperties.setProperty(USERNAME_INPUT, "ENDECA_USERNAME");
    endecaProperties.setProperty(VERSION_INPUT, "ENDECA_VERSION");
    endecaProperties.setProperty(TIMEOUT_INPUT, "ENDECA_SESSION_TIMEOUT");
  }
  
  /**
   * Table for the smtsp type: only server and port are stored, and renderBody shows only those two
   * inputs for it.
   */
  private static final Properties smtspProperties = new Properties();
  static
  {
    smtspProperties.setProperty(SERVER_INPUT, "SMTSP_SERVER");
    smtspProperties.setProperty(PORT_INPUT, "SMTSP_PORT");
  }

  /**
   * Read once when the servlet instance is created. When true, the saw type hides username and
   * password and disables server and port unless manual configuration is checked.
   */
  private boolean isFMWSecurity = SecurityHandler.getHandler().isCSFEnabled();

  /**
   * True only when the system property is set to a non-empty string; while it is false, the saw
   * form shows the extra port input.
   */
  private boolean isJBIPSConfiged = 
    System.getProperty("oracle.domain.config.dir") != null && 
      !"".equals(System.getProperty("oracle.domain.config.dir"));

  /**
   * GET and POST share one handler, so the redirect issued by handleSubmit comes back through
   * doPost and renders the form.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    doPost(request, response);
  }

  /**
   * Entry point for both methods. It returns with no output in the analytics cloud or when the
   * access check fails. Otherwise it dispatches on the Apply parameter, and wraps the two checked
   * exception types from the handlers in ServletException.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    if (AdminUtils.isAnalyticsCloud())
      return;
    
    if(!AdminUtils.checkAccessAndValidateSession(request, response)) 
      return;
    
    AdminUtils.setFromSessionId(request);
    // The token returned here is embedded in the rendered form, the cancel link and the redirect,
    // so later requests carry it.
    String sessionToken = 
      AdminUtils.handleSetToken(request);

    try
    {
      // The Apply submit button is named ApplyButton with value Y in renderBody, so only that
      // button posts here; a plain GET or the redirect renders instead.
      if ("Y".equals(request.getParameter(APPLY_BUTTON)))
      {
        handleSubmit(request, response);
      }
      else
      {
        render(request, response, sessionToken);
      }
    }
    catch(CreateException ce)
    {
      throw new ServletException(ce);
    }
    catch(ResourceNotFoundException e)
    {
      throw new ServletException(e);
    }
  }

  /**
   * Output stream that discards every byte written to it.
   */
  class DummyOutputStream
    extends OutputStream
  {
    public void write(int b)
      throws IOException
    {
    }
  }

  /**
   * Validates the posted fields for the current type, writes them into the server configuration
   * file and stores a confirmation or error message in the session, then redirects. Any exception
   * inside the main try, including validation failures, ends in an error message instead of a
   * thrown error, and the redirect still happens. In the cloud modes it returns without writing or
   * redirecting.
   */
  private void handleSubmit(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException, CreateException, ResourceNotFoundException
  {
    if (AdminUtils.isCloudBIP() || AdminUtils.isAnalyticsCloud())
      return;
    
    String sessionToken = 
      AdminUtils.handleSetToken(request);
    boolean isBIEE = AdminUtils.isBIEEmode(request);

    ConfigProvider config = null;
    FileLock lock = null;
    String type = request.getParameter(TYPE);
    try
    {
      config = GlobalContext.getConfigProvider();
      // The lock covers the read, change and write of the configuration file, so two admins saving
      // at once cannot overwrite each other mid-update.
      lock = config.getLock("/Configuration/xmlp-server-config.xml");
        
      // A null lock means the file cannot be written; the exception skips the inner try, so no
      // release is attempted, and the outer catch turns it into the session message.
      if (lock == null)
        throw new ResourceNotFoundException("Could not write to configuration file");

      try
      {
        ServerConfig current = AdminUtils.getCurrentServerConfig();
        Properties serverProps = current.getProperties();
        Properties propertyNames = null;
        // Same type-to-table choice as renderBody; any type other than saw, endeca or smtsp uses
        // the disco table.
        if ("saw".equals(type)) 
          propertyNames = sawProperties;
        else if ("endeca".equals(type))
          propertyNames = endecaProperties;
        else if ("smtsp".equals(type))
          propertyNames = smtspProperties;
        else
          propertyNames = discoProperties;

        // Keys come back in hash order, not in the order set above, so which invalid field is
        // reported first depends on that order; the first failure aborts the loop before anything
        // is written.
        Enumeration<Object> e = propertyNames.keys();
        while (e.hasMoreElements())
        {
          String fieldName = (String)e.nextElement();
          String value = null;
          if (PASSWORD_INPUT.equals(fieldName))
          {
            // The literal six asterisks mean the password was not changed, so the stored value is
            // copied back instead of saving the asterisks as the password.
            if ("******".equals(request.getParameter(fieldName)))
            {
              // leave password the same
              value = serverProps.getProperty(propertyNames.getProperty(fieldName));
            }
            else
            {
              value = request.getParameter(fieldName);
            }
          } else if( TIMEOUT_INPUT.equals(fieldName)) { 
            String timeoutValue = request.getParameter(fieldName);
            // An empty or absent timeout leaves value null, which removes the stored key below.
            // Example: "30" parses and is kept; "abc" fails parseInt and raises the non-numeric
            // error with the localised field label.
            if (timeoutValue != null && !"".equals(timeoutValue))
            {
              try {
                Integer.parseInt(timeoutValue);
                value = timeoutValue;
              } catch (NumberFormatException nfe) {
                String[] token = new String[] {NLSUtils.getString(request, "SAW_SESSION_TIMEOUT", "Session Timeout (Minutes)")};
                throw new AdminException("NON_NUMERIC_VALUE_ERROR", "Please enter a numeric value for {0}", 0, token);
              }
            }
          } else if (PORT_INPUT.equals(fieldName))
          {
            String portValue = request.getParameter(fieldName);
            // An unchecked checkbox is not posted, so the parameter is null and the flag is false;
            // the checkbox onClick sets its value to "true" when checked.
            Boolean manualConfig = new Boolean(request.getParameter(USE_MANUAL_CONFIG_CHECKBOX));
            try
            {
              // The port is parsed and stored only when the type is not saw, or FMW security is
              // off, or manual configuration is on. In the remaining saw case value stays null and
              // the port key is removed, matching the disabled port input.
              if (! "saw".equals(type) || 
                ! isFMWSecurity || manualConfig)
              {
                //first try as an integer
                Integer.parseInt(portValue);
                value = portValue;
              }
            }
            catch(NumberFormatException nfe)
            {
              // parseInt failed, so the text is tried as a double to tell a malformed number from
              // one that is too large. Example: "99999999999" fails parseInt, parses as about
              // 1.0E11, which is above zero, and gives the too-big error; "abc" fails both and
              // gives the non-numeric error.
              Double tstPort = 0.0;
              try
              {
                tstPort = Double.parseDouble(portValue);
              }
              catch(NumberFormatException ex2)
              {
                // not a number
                String[] token = new String[] {NLSUtils.getString(request, "PORT", "Port")};
                throw new AdminException("NON_NUMERIC_VALUE_ERROR", "Please enter a numeric value for {0}", 0, token);
              }

              if (tstPort > 0)
              {
                // number too big
                String[] token = new String[] {NLSUtils.getString(request, "PORT", "Port")};
                throw new AdminException("NUMBER_TOO_BIG_VALUE_ERROR", "Number entered for {0} is too big", 0, token);
              }
            }
          } else if (JBIPS_PORT_INPUT.equals(fieldName))
          {
            // The extra port is optional here: empty or absent leaves value null, so the key is
            // removed; otherwise the same integer-then-double checks as the main port apply.
            String portValue = request.getParameter(fieldName);
            
            if (portValue != null && !"".equals(portValue))
            {
              try
              {
                //first try as an integer
                Integer.parseInt(portValue);
                value = portValue;
              }
              catch(NumberFormatException nfe)
              {
                Double tstPort = 0.0;
                try
                {
                  tstPort = Double.parseDouble(portValue);
                }
                catch(NumberFormatException ex2)
                {
                  // not a number
                  String[] token = new String[] {NLSUtils.getString(request, "JBIPS_PORT", "Presentation Service Server Port")};
                  throw new AdminException("NON_NUMERIC_VALUE_ERROR", "Please enter a numeric value for {0}", 0, token);
                }

                if (tstPort > 0)
                {
                  // number too big
                  String[] token = new String[] {NLSUtils.getString(request, "JBIPS_PORT", "Presentation Service Server Port")};
                  throw new AdminException("NUMBER_TOO_BIG_VALUE_ERROR", "Number entered for {0} is too big", 0, token);
                }
              }
            }
          } else if(FETCH_SIZE_INPUT.equals(fieldName)){
            String fetchSizeValue = request.getParameter(fieldName);
            // The form has no fetch size input, so an absent parameter keeps the stored value.
            if (fetchSizeValue == null)
              value = serverProps.getProperty(propertyNames.getProperty(fieldName));
            
            // Example: "500" is stored; "1500" with type disco parses but exceeds 1000 and raises
            // the limit error with token "1000"; "x" raises the non-numeric error. An empty string
            // leaves value null and removes the key.
            if (fetchSizeValue != null && !"".equals(fetchSizeValue))
            {
              try {
                int intvalue = Integer.parseInt(fetchSizeValue);
                value = fetchSizeValue;
                if( "disco".equals(type) && intvalue > 1000){
                  String[]token = new String[] {"1000"};
                  throw new AdminException("FETCH_SIZE_LIMIT", "Fetch Size should be less than or equal to {0}", 0, token);
                }
              } catch (NumberFormatException nfe) {
                String[] token = new String[] {NLSUtils.getString(request, "DISCO_WEB_SERVICE_FETCH_SIZE", "Fetch Size")};
                throw new AdminException("NON_NUMERIC_VALUE_ERROR", "Please enter a numeric value for {0}", 0, token);
              }
            }
          } else if (SERVER_INPUT.equals(fieldName) && "saw".equals(fieldName) && isFMWSecurity) {
            // server name is disabled for this case
          } else {
            // Remaining fields (protocol, version, server, username, URL suffix, manual
            // configuration) are stored as posted, with no validation.
            value = request.getParameter(fieldName);
          }

          // Null or empty values remove the property instead of storing an empty string, so a
          // cleared field drops its key from the configuration.
          if (value != null && value.length() > 0)
          {
            serverProps.setProperty(propertyNames.getProperty(fieldName), value);
          }
          else
          {
            serverProps.remove(propertyNames.getProperty(fieldName));
          }
        }

        // Serialises the configuration into memory first, then writes those bytes to the same path
        // that is locked, while the lock is still held.
        ByteArrayOutputStream propOS = new ByteArrayOutputStream();
        ConfigHelper.writeProperties(current, propOS);
        propOS.close();
        ByteArrayInputStream is =
          new ByteArrayInputStream(propOS.toByteArray());
        GlobalContext.getConfigProvider().writeResource("/Configuration/xmlp-server-config.xml", is);
        is.close();

        HttpSession session = request.getSession();
        // The message and its type are left in the session for the page reached by the redirect.
        session.setAttribute("_xdo_admin_message", NLSUtils.getString (request, "SERVER_CONFIG_SAVE_CONFIRM", "Settings saved successfully.  Any changes will not take effect until the application is restarted."));
        session.setAttribute("_xdo_admin_message_type", "confirmation");
      }
      finally
      {
        // Released in finally so the lock is freed even when validation throws partway through the
        // loop.
        lock.release();
      }
    }
    catch (Exception e)
    {
      HttpSession session = request.getSession();      
      // AdminException builds a localised message from its key, default text and tokens for this
      // request; other exceptions store their raw message, which may be null.
      if (e instanceof AdminException) {
        String msg = ((AdminException)e).getMessage(request);
        session.setAttribute("_xdo_admin_message", msg);
      } else {
        String msg = e.getMessage();
        session.setAttribute("_xdo_admin_message", msg);
      }
    }
    // Redirecting after the POST sends the browser back to this servlet with a GET, so a reload
    // does not repost the form. type, the session token and, in BIEE mode, _xmode=2 are kept in
    // the URL.
    response.sendRedirect(request.getContextPath() + "/servlet/adm/integration/updatews" +
                          "?" + TYPE + "=" + type + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
  }      
    
  /**
   * Sets up the UIX rendering context for this request with the user's locale and UTF-8, builds
   * the page in renderBody, then completes the response; prepareResponse must come before
   * rendering and finishResponse after.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, String sessionToken) throws IOException, CreateException{
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    renderBody(req, context, sessionToken);
    context.finishResponse();
  }

  /**
   * Builds the form for the current type from the stored server properties. smtsp gets only server
   * and port inputs; other types get protocol, server, port, URL suffix and, depending on type and
   * FMW security, version, manual configuration, the extra port, username, password and timeout.
   * The form is passed to IntegrationUtil.renderBody with a single breadcrumb.
   */
  protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx, String sessionToken) throws IOException, CreateException{
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    Properties serverProps = AdminUtils.getCurrentServerConfig().getProperties();
    String type = req.getParameter(TYPE);
    Properties propertyNames = null;
    if ("saw".equals(type)) 
      propertyNames = sawProperties;
    else if ("endeca".equals(type))
      propertyNames = endecaProperties;
    else if ("smtsp".equals(type))
      propertyNames = smtspProperties;
    else
      propertyNames = discoProperties;

    // Cancel leaves for the main admin page, keeping the session token and BIEE mode.
    ButtonBean cancel = new ButtonBean();
    cancel.setDestination(req.getContextPath()+"/servlet/admin" +
                          "?_sTkn=" + sessionToken +
                          (isBIEE ? "&_xmode=2": ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(cancel.getText());
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName("updateForm");
    // Value Y with name ApplyButton is what doPost checks to call handleSubmit instead of
    // rendering.
    apply.setValue("Y");

    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    apply.setName(APPLY_BUTTON);

    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));  
    apply.setShortDesc(apply.getText());      
    // Without the apply button in the cloud nothing can post Y from this form, matching
    // handleSubmit, which returns early in the cloud.
    if (!AdminUtils.isCloudBIP()) { // no apply button in the cloud
      buttonsCell.addIndexedChild(apply);
    }
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);

    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.setWidth("80%");

    if ("smtsp".equals(type)) {
      MessageTextInputBean server = new MessageTextInputBean();
      server.setPrompt(NLSUtils.getString(req, "SERVER", "Server"));
      server.setColumns(60);
      server.setName(SERVER_INPUT);
      server.setText(serverProps.getProperty(propertyNames.getProperty(SERVER_INPUT)));
      server.setRequired("no");
      AdminUtils.addExampleTip(req, server, "example.sample.com");
      labeledField.addIndexedChild(server);

      MessageTextInputBean port = new MessageTextInputBean();
      port.setPrompt(NLSUtils.getString(req, "PORT", "Port"));
      port.setColumns(40);
      port.setName(PORT_INPUT);
      port.setText(serverProps.getProperty(propertyNames.getProperty(PORT_INPUT)));
      port.setRequired("no");
      AdminUtils.addExampleTip(req, port, "8000");
      labeledField.addIndexedChild(port);
      
      // In the cloud the inputs are shown read-only.
      if (AdminUtils.isCloudBIP()) {
        server.setDisabled(true);
        port.setDisabled(true);
      }

    } else {

      // Protocol offers only http and https; the stored value selects the matching option.
      OptionBean http = new OptionBean();
      http.setValue("http");
      http.setText("http");
      OptionBean https = new OptionBean();
      https.setValue("https");
      https.setText("https");
      MessageChoiceBean protocol = new MessageChoiceBean();
      protocol.addOption(http);
      protocol.addOption(https);
      protocol.setName(PROTOCOL_INPUT);
      protocol.setPrompt(NLSUtils.getString(req, "SERVER_PROTOCOL", "Server Protocol"));
      protocol.setSelectedValue(serverProps.getProperty(propertyNames.getProperty(PROTOCOL_INPUT)));
      labeledField.addIndexedChild(protocol);

      MessageCheckBoxBean useManualConfigChk = new MessageCheckBoxBean();
      // Created for every non-smtsp type so the server and port checks below can read its state;
      // it is only added to the form for saw when the global resource type is also saw, and
      // otherwise stays unchecked.
      useManualConfigChk.setChecked(false);
      if ("saw".equals(type)) {
        // The version choice has only the v10 option.
        OptionBean v10 = 
          new OptionBean(AdminConstants.Version.v10.name(), AdminConstants.Version.v10.name(), true);
      
        MessageChoiceBean version = new MessageChoiceBean();
        version.addOption(v10);
        version.setName(VERSION_INPUT);
        version.setPrompt(NLSUtils.getString(req, "SERVER_VERSION", "Server Version"));
        version.setSelectedValue(serverProps.getProperty(propertyNames.getProperty(VERSION_INPUT)));
        labeledField.addIndexedChild(version);
        
        if (AdminUtils.isCloudBIP()) 
          version.setDisabled(true);
          
        // manual configuration is only offered for the saw resource type
        if ("saw".equals(GlobalContext.getResourceType())){
          useManualConfigChk.setPrompt(NLSUtils.getString(req, "ManualConfiguration", "Manual Configuration"));
          useManualConfigChk.setName (USE_MANUAL_CONFIG_CHECKBOX);
          useManualConfigChk.setID (USE_MANUAL_CONFIG_CHECKBOX);
          // The stored property is the string written from the posted checkbox value; only "true",
          // ignoring case, makes the Boolean true, and a missing key gives false.
          Boolean manualConfigVal = 
            new Boolean(serverProps.getProperty(propertyNames.getProperty(USE_MANUAL_CONFIG_CHECKBOX)));
          useManualConfigChk.setChecked(manualConfigVal);
          useManualConfigChk.setValue(manualConfigVal.toString());
          // On click, the script copies the checked state into the value so "true" is posted, and
          // enables the ServerField and PortField inputs when checked and disables them when
          // unchecked.
          String onClickEvent = "this.value=this.checked; var manualConfig = !(this.checked);\n";
          onClickEvent += " ServerField.disabled=manualConfig;\n";
          onClickEvent += " PortField.disabled=manualConfig;\n";
          useManualConfigChk.setOnClick(onClickEvent);
          labeledField.addIndexedChild(useManualConfigChk);
        }
      }

      MessageTextInputBean server = new MessageTextInputBean();
      server.setPrompt(NLSUtils.getString(req, "SERVER", "Server"));
      server.setColumns(60);
      server.setName(SERVER_INPUT);
      server.setText(serverProps.getProperty(propertyNames.getProperty(SERVER_INPUT)));
      // Under FMW security a saw server input is disabled unless manual configuration is checked;
      // otherwise it is marked required.
      if ("saw".equals(type) && isFMWSecurity &&
        !useManualConfigChk.isChecked())
        server.setDisabled(true);
      else
        server.setRequired("yes");
      labeledField.addIndexedChild(server);

      MessageTextInputBean port = new MessageTextInputBean();
      port.setPrompt(NLSUtils.getString(req, "PORT", "Port"));
      port.setColumns(40);
      port.setName(PORT_INPUT);
      String portValue = 
        serverProps.getProperty(propertyNames.getProperty(PORT_INPUT));
      // endeca defaults an empty port to 7770 and also sets it on the loaded properties, so the
      // field shows the default.
      if("endeca".equals(type) && (portValue == null || "".equals(portValue))){
        portValue = "7770"; 
        serverProps.setProperty(propertyNames.getProperty(PORT_INPUT), portValue);
      }
      port.setText(portValue);
      if ("saw".equals(type) && isFMWSecurity &&
        !useManualConfigChk.isChecked()) 
        port.setDisabled(true);
      else
        port.setRequired("yes");
      labeledField.addIndexedChild(port);
      // The extra port input appears only for saw and only while the domain configuration
      // directory property is unset or empty.
      if(("saw".equals(type)) && (! isJBIPSConfiged)){
        MessageTextInputBean jbipsPort = new MessageTextInputBean();
        jbipsPort.setPrompt(NLSUtils.getString(req, "JBIPS_PORT", "Presentation Service Server Port"));
        jbipsPort.setColumns(40);
        jbipsPort.setName(JBIPS_PORT_INPUT);
        jbipsPort.setText(serverProps.getProperty(propertyNames.getProperty(JBIPS_PORT_INPUT)));
        jbipsPort.setRequired("yes");
        labeledField.addIndexedChild(jbipsPort);
      }
      
      MessageTextInputBean userName = new MessageTextInputBean();
      userName.setPrompt(NLSUtils.getString(req, "ADMIN_USER_NAME", "Administrator Username"));
      userName.setColumns(40);
      userName.setName(USERNAME_INPUT);
      userName.setText(serverProps.getProperty(propertyNames.getProperty(USERNAME_INPUT)));
      // Username is required only for types other than saw with FMW security and endeca; for those
      // two it is also not added to the form.
      if("saw".equals(type) && isFMWSecurity){
        userName.setRequired("no");
      } else if( "endeca".equals(type)){
        userName.setRequired("no");
      } else {
      userName.setRequired("yes");
      }
      if(!"saw".equals(type) || !isFMWSecurity){
	      if(!"endeca".equals(type)){
	        labeledField.addIndexedChild(userName);
	      }
      }

      MessageTextInputBean password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password"));
      password.setColumns(40);
      password.setName(PASSWORD_INPUT);
      password.setSecret(true);
      // The stored password is set on a secret input; on submit, the literal six asterisks keep
      // the stored password.
      password.setText(serverProps.getProperty(propertyNames.getProperty(PASSWORD_INPUT)));
      if("disco".equals(type))
        password.setRequired("yes");
      if("saw".equals(type) && isFMWSecurity){
        //don't add the password field for OBIEE w/FMW security
      } else if( "endeca".equals(type)){
        // don't add the password field for endeca
      } else {
      labeledField.addIndexedChild(password);
      }

      MessageTextInputBean urlSuffix = new MessageTextInputBean();
      urlSuffix.setPrompt(NLSUtils.getString(req, "URL_SUFFIX", "URL Suffix"));
      urlSuffix.setColumns(40);
      urlSuffix.setName(URL_SUFFIX_INPUT);
      String urlSuffixValue = 
        serverProps.getProperty(propertyNames.getProperty(URL_SUFFIX_INPUT));
      // endeca defaults an empty URL suffix to ws, in the same way as its port.
      if("endeca".equals(type) && (urlSuffixValue == null || "".equals(urlSuffixValue))){
        urlSuffixValue = "ws";
        serverProps.setProperty(propertyNames.getProperty(URL_SUFFIX_INPUT), urlSuffixValue);
      }
      urlSuffix.setText(urlSuffixValue);
      
      // Default suffix hint per type; an unknown type gets null here even though it uses the disco
      // property table.
      String defaultSuffix = null;
      if ("saw".equals(type)) 
        defaultSuffix = "analytics-ws/saw.dll";
      else if ("endeca".equals(type))
        defaultSuffix = "ws";
      else if ("disco".equals(type))
        defaultSuffix = "discoverer/wsi";
      AdminUtils.addDefaultTip(req, urlSuffix, defaultSuffix);
      labeledField.addIndexedChild(urlSuffix);

      // Timeout is offered only for saw and endeca, the two tables with a timeout key.
      if( "saw".equals(type) || "endeca".equals(type)){
        MessageTextInputBean timeout = new MessageTextInputBean();
        timeout.setPrompt(NLSUtils.getString(req, "SAW_SESSION_TIMEOUT", "Session Timeout (Minutes)"));
        timeout.setColumns(5);
        timeout.setName(TIMEOUT_INPUT);
        timeout.setText(serverProps.getProperty(propertyNames.getProperty(TIMEOUT_INPUT)));
        labeledField.addIndexedChild(timeout);
      
        if (AdminUtils.isCloudBIP()) 
          timeout.setDisabled(true);
      }
      
      // In the cloud all core connection inputs are disabled, including the manual configuration
      // checkbox even when it was not added.
      if (AdminUtils.isCloudBIP()) {
        protocol.setDisabled(true);
        useManualConfigChk.setDisabled(true);
        server.setDisabled(true);
        port.setDisabled(true);
        urlSuffix.setDisabled(true);
      }
    }

    // Hidden type field so the posted form reaches handleSubmit with the same type.
    FormValueBean typeBean = new FormValueBean(TYPE, type);

    HeaderBean serverConfigHeader = new HeaderBean();
    serverConfigHeader.setText(NLSUtils.getString(req, "SAW_SERVER_CONFIG", "Server Configuration"));
    serverConfigHeader.addIndexedChild(buttonRowLayout);

    FormBean form = new FormBean();
    form.setName("updateForm");
    form.setID("updateForm");
    form.setMethod("POST");
    // The cloud tip also says fields are disabled; both variants say a restart is needed, since
    // saved settings take effect only after one.
    if (AdminUtils.isCloudBIP()) 
      form.addIndexedChild(AdminUtils.getDisableFieldsAndRequireRestartTip(req));
    else
      form.addIndexedChild(AdminUtils.getRequireRestartTip(req));

    form.addIndexedChild(serverConfigHeader);
    form.addIndexedChild(labeledField);
    form.addIndexedChild(typeBean);
    // Hidden session token posted with the form so handleSubmit can reuse it in the redirect.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);

    // In BIEE mode the flag is kept in the session and posted as a hidden field, so the submit and
    // redirect stay in that mode.
    if (isBIEE)
    {
      req.getSession().setAttribute(
        "_xmode","2");
      FormValueBean isBIEEFV= new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }

    // One breadcrumb entry, the tab title for this type; IntegrationUtil.renderBody wraps the form
    // in the page layout.
    String pageTitle = IntegrationUtil.getTabName(req, type);
    Vector<String[]> breadcrumbs = new Vector<String[]>();
    String[] currentPageBC = {pageTitle};
    breadcrumbs.addElement(currentPageBC);
    IntegrationUtil.renderBody(req, ctx, form, type, breadcrumbs, sessionToken);
  }
}
