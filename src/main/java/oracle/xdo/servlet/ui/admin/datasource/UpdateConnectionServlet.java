/*
 * Serves the admin page that creates or updates one data-source connection definition of type
 * jdbc, jndi, file, ldap, olap, jbo, wsdl, http or wcc. doPost sends Apply submissions to
 * handleSubmit, which builds a DataSource from request parameters and writes it through
 * DataConnWriter while holding the datasources.xml lock. On success it redirects to the connection
 * home; on failure it parks the message and the entered values in the session and redirects back
 * here. Other requests may first run a connection test, then go to render, which seeds field
 * values and has renderBody build the bean tree or refresh only the targeted components. Passwords
 * are shown only as a mask and are resolved by getPasswordValue and getDGPasswordValue.
 */
package oracle.xdo.servlet.ui.admin.datasource;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.TipBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.util.ResourceFinder;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.config.jdbc.JDBCAttributes;
import oracle.xdo.servlet.config.jdbc.JDBCConfigHandler;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.ESSBASEDataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.MSMDDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.RDGDataSource;
import oracle.xdo.servlet.data.SAPBWDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryAdminUtil;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Servlet used for alter connection definition file
 * 
 */
public class UpdateConnectionServlet extends HttpServlet
{

  private static final long  serialVersionUID                  = 8996945567953275089L;
  /**
   * Request parameter names shared by the form that renderBody builds and by handleSubmit,
   * doConnectionTest and the password helpers. A rename must be made consistently: the rendered
   * input name, the parameter read and the existingValues key are the same string.
   */
  private static final String MODE                             = "mode";
  private static final String TYPE                             = "type";
  private static final String NAME                             = "name";
  private static final String CREATE_MODE                      = "CREATE";
  private static final String UPDATE_MODE                      = "UPDATE";
  private static final String EVENT                            = "event";
  private static final String DATASOURCE_FORM                  = "UpdateDataSourceForm";
  private static final String APPLY_BUTTON                     = "ApplyButton";
  private static final String DATASOURCE_NAME_INPUT            = "DataSourceNameField";
  private static final String JNDI_NAME_INPUT                  = "JNDINameField";
  private static final String DRIVER_INPUT                     = "DriverField";
  private static final String DRIVER_TYPE_INPUT                = "DriverTypeField";
  private static final String URL_INPUT                        = "URLField";
  private static final String URL_DG_INPUT                     = "URLDGField";
  private static final String PATH_INPUT                       = "PathField";
  private static final String USERNAME_INPUT                   = "UsernameField";
  private static final String USERNAME_DG_INPUT                = "UsernameDGField";
  private static final String PASSWORD_INPUT                   = "PasswordField";
  private static final String PASSWORD_DG_INPUT                = "PasswordDGField";
  private static final String PROXY_CHECKBOX                   = "ProxyField";
  private static final String USE_SYSTEM_USER_CHECKBOX         = "UseSystemUser";
  private static final String DATAGUARD_CHECKBOX               = "DataGuardField";
  private static final String OLAP_TYPE_INPUT                  = "OlapTypeField";
  /**
   * Hidden form values written by renderBody only when existingValues is present. handleSubmit
   * uses them as the data source's name in update mode and as the OLAP type, because the visible
   * name and OLAP choice are read-only there.
   */
  private static final String INIT_DATA_SOURCE_NAME            = "InitDataSourceName";
  private static final String INIT_OLAP_TYPE                   = "InitOlapType";
  private static final String TEST_BUTTON                      = "TestConnectionButton";
  private static final String TEST_DG_BUTTON                   = "TestDGConnectionButton";
  private static final String TEST_RESULT                      = "TestResultMessage";
  private static final String ROLES_SHUTTLE                    = "RolesShuttle";
  private static final String ALLOWED_USERS                    = "AllowedUsers";
  private static final String ALLOWED_USERS_FORM               = "AllowedUsersForm";
  /**
   * Names of the two hidden fields that carry a per-page key. Under that key the typed password
   * and backup password are parked in the session during partial-page test requests.
   */
  private static final String PPR_PASSWORD_KEY                 = "ucsp";
  private static final String PPR_DG_PASSWORD_KEY              = "dgucsp";
  private static final String PPR_DRIVER_INPUT_KEY             = "driverInputKey";

  private static final String JDBC_PREPROCESS_INPUT            = "jdbcPreProField";
  private static final String JDBC_POSTPROCESS_INPUT           = "jdbcPostProField";
  private static final String JDBC_CLIENT_CERT_INPUT           = "jdbcClientCertField";
  private static final String JDBC_USE_RDG_CHECKBOX            = "jdbcUseRDGField";
  private static final String PROTOCOL_INPUT                   = "protocolField";
  private static final String SERVER_INPUT                     = "serverField";
  private static final String PORT_INPUT                       = "portField";
  private static final String REALM_INPUT                      = "realmField";
  private static final String HTTP_TIMEOUT_INPUT               = "httpTimeoutField";
  private static final String HTTP_SSL_CERT_CHOICE             = "httpSSLCertChoice";
  private static final String HTTP_USE_SYSTEM_PROXY_CHECK      = "httpUseSysProxyCheck";
  private static final String WSDL_COMPLEX_TYPE_CHECKBOX       = "wsdlComplexTypeField";
  private static final String WSDL_WS_SECURITY_INPUT           = "wsdlWSSecurityField";
  private static final String WSDL_TIMEOUT_INPUT               = "wsdlTimeoutField";
  private static final String WSDL_PROTECTED_TYPE_CHECKBOX     = "wsdlProtectedField";
  private static final String WSDL_WS_AUTH_INPUT               = "wsdlWSAuthField";
  private static final String WSDL_SSL_CERT_CHOICE             = "wsdlSSLCertChoice";
  private static final String WSDL_CLIENT_POLICY_CHOICE        = "wsdlClientPolicyChoice";
  private static final String WSDL_USE_SYSTEM_PROXY_CHECK      = "wsdlUseSysProxyCheck";

  private static final String LDAP_FACTORY_CLASS_INPUT         = "LDAPFactoryClassField";

  private static final String JBO_FACTORY_CLASS_INPUT          = "JBOFactoryClassField";
  private static final String JBO_JNDI_CONTEXT_INPUT           = "JBOJNDIContextField";
  private static final String JBO_JNDI_DB_NAME_INPUT           = "JBOJNDIDBNameField";
  private static final String JBO_AM_DEF_NAME_INPUT            = "JBOAMDefNameField";
  private static final String JBO_EJB_BEAN_NAME_INPUT          = "JBOEJBBeanField";
  private static final String JBO_EJB_TYPE_INPUT               = "JBOEJBTypeField";
  private static final String JBO_EJB_BASIC_DIV                = "JBOEJBBasicDiv";
  private static final String JBO_EJB_ADVANCE_DIV              = "JBOEJBAdvanceDiv";
  private static final String CANCEL_BUTTON                    = "CancelButton";
  /**
   * Session attribute holding a Hashtable of field values. handleSubmit stores it after a failed
   * submit, and render reads it once and removes it, so the redirected form shows what the user
   * typed.
   */
  private static final String EXISTING_VALUES_ATTRIBUTE        = "_xdo_data_source_existing_values";
  private static final String TEST_CONNECTION                  = "TestConnectionEvent";
  private static final String TEST_DG_CONNECTION               = "TestDGConnectionEvent";
  private static final String OLAP_TYPE_EVENT                  = "OlapTypeEvent";
  private static final String DRIVER_TYPE_EVENT                = "DriverTypeEvent";
  private static final String USE_RDG_CHECK_EVENT              = "UseRDGConnEvent";
  private static final String JBO_EJB_TYPE_EVENT               = "JboEjbTypeEvent";
  private static final String JBO_JNDI_CONTEXT_EVENT           = "JboJndiContextEvent";
  private static final String DATAGUARD_EVENT                  = "DataGuardEvent";
  private static final String USE_SYSTEM_USER_EVENT            = "UseSystemUserEvent";
  private static final String TEST_CONNECTION_RESULT           = "TestConnectionResult";
  private static final String SUCCESS                          = "Success";
  private static final String FAILURE                          = "Failure";
  /**
   * Session attribute prefixes, not full names. The stored key is prefix plus the hidden-field
   * key, e.g. "UpdateConnectionServletPPRPassword" + "18bcfe56800".
   */
  private static final String PPR_PASSWORD_VALUE               = "UpdateConnectionServletPPRPassword";
  private static final String PPR_DG_PASSWORD_VALUE            = "UpdateConnectionServletPPRDGPassword";
  /**
   * Session attribute remembering the EJB type ("basic" or "advance") chosen before a jbo submit.
   * This lets renderBody reselect it when the page comes back with an error.
   */
  private static final String PPR_EJB_TYPE_VALUE               = "PreviousEjbTypeValue";
  private static final String JBO_EJB_TYPE_BASIC               = "basic";
  private static final String JBO_EJB_TYPE_ADVANCE             = "advance";
  private static final String ALLOW_GUEST_USER                 = AdminUtils.ALLOW_GUEST_USER;
  /**
   * Static map, shared by every request and servlet instance, from EJB JNDI context name to
   * application-module definition name. renderBody fills it lazily from bc4j.xcfg files. It stays
   * null if loading fails, so the next render tries again.
   */
  private static Map<String, String> mConfigMap                = null;
  
  // static variable
  private final static String DS_PASSWORD_WCC = "DS_PASSWORD_wcc";
  /**
   * Keys of the map built by getProvisionedWCCCConfig. An encrypted wcc password that does not
   * start with DS_PASSWORD_WCC marks a provisioned data source, both in renderBody and in the wcc
   * connection test.
   */
  private final static String URL = "URL";
  private final static String USERNAME = "USERNAME";
  private final static String PASSWORD = "PASSWORD";
  private final static String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
  /**
   * Evaluated once when the servlet instance is created, not per request. When true, the jdbc Use
   * System User checkbox can take effect: submit skips credentials, and the test reads them from
   * the credential store.
   */
  private boolean isFMW = SecurityHandler.getHandler().isCSFEnabled();

  /**
   * Handles the HTTP <code>GET</code> method.
   * @param request servlet request
   * @param response servlet response
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
      IOException
  {
    // GET is routed through doPost, so links that carry mode, type and name render the page, and a
    // GET with ApplyButton=Y would also submit.
    doPost(request, response);
  }

  /**
   * Handles the HTTP <code>POST</code> method.
   * 
   * @param request servlet request
   * @param response servlet response
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {    	  
    // On a cloud deployment (DeliveryAdminUtil.isClouldBIP), a request with type "file" ends here
    // before the access check, and nothing is written to the response.
    String type = request.getParameter(TYPE);
    if(type != null && DeliveryAdminUtil.isClouldBIP()) {
      if("file".equals(type)){
        return;
      }             
    }
    // When the access or session check fails, this servlet writes nothing further; whatever
    // response exists comes from AdminUtils.
    if(!AdminUtils.checkAccessAndValidateSession(request, response)) {
      return;
    }
    
    // Set the session token.
    AdminUtils.setFromSessionId(request);

    // check the button clicked
    if ("Y".equals(request.getParameter(APPLY_BUTTON)))
    {
      // Apply Button clicked
      handleSubmit(request, response);
    }
    else
    {
      // create a partial page context based on the request and process it
      PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(request);
      // When we have a partial page context, get the event that occurred
      if (partialPageContext != null)
      {
        // Only the two test events do work here. Every other partial-page event (driver type, OLAP
        // type, data guard, EJB type, and so on) goes straight to render, whose renderBody reacts
        // to the event parameter.
        if (TEST_CONNECTION.equals(request.getParameter(EVENT)))
        {
          // handle test connectivity
          doConnectionTest(request);
        }
        else if (TEST_DG_CONNECTION.equals(request.getParameter(EVENT)))
        {
          // handle test JDBC backup connectivity
          doDGConnectionTest(request);
        }
      } 
      else 
      { 
          // full page request: clear any stored PPR passwords
          request.getSession().removeAttribute(PPR_PASSWORD_VALUE);
          request.getSession().removeAttribute(PPR_DG_PASSWORD_VALUE);
      }
      // Both full-page and partial-page requests end in render. For a test event, the result the
      // test left in the TEST_CONNECTION_RESULT request attribute is shown by renderBody.
      render(request, response);
    }
  }

  /**
   * Handle the submit.
   * 
   * @param request servlet request
   * @param response servlet response
   */
  private void handleSubmit(HttpServletRequest request, HttpServletResponse response)
      throws UnsupportedEncodingException, IOException
  {
    // mode must be CREATE or UPDATE. A missing mode makes the mode.equals call below throw before
    // the error-handling try is reached.
    String mode = request.getParameter(MODE);
    String type = request.getParameter(TYPE);
    
    // Do we need to go back to BIEE Mode ?
    String xmode = request.getParameter("_xmode");
    // _xmode=2 is carried through so the redirect after Apply or after an error keeps the same
    // page mode; isFromDM does the same for _xdm=true.
    boolean isBIEE = false;
    if (xmode != null && "2".equals(xmode))
    {
      isBIEE = true;
    }

    // Check if we were being invoked from Data Manager
    boolean isFromDM = AdminUtils.isFromDM(request);
    HttpSession session = request.getSession();

    // The driver class is trimmed before choosing the DataSource subclass, so trailing spaces
    // typed in the field do not reach getNewDataSource or setDriver.
    String driverInput = request.getParameter(DRIVER_INPUT);
    if (driverInput != null)
    {
      driverInput = driverInput.trim();
    }

    // In update mode the OLAP choice is rendered read-only, so the type comes from the hidden
    // InitOlapType value that renderBody wrote. In create mode it comes from the visible choice.
    String olapType = null;
    if (mode.equals(CREATE_MODE))
    {
      olapType = request.getParameter(OLAP_TYPE_INPUT);
    }
    else if (mode.equals(UPDATE_MODE))
    {
      olapType = request.getParameter(INIT_OLAP_TYPE);
    }
    // The concrete class returned here must match type, because every branch below casts ds to the
    // subclass for that type.
    DataSource ds = DataSourceUtil.getNewDataSource(type, driverInput, olapType);

    // Existing data-source name posted back from the hidden field. It stays null on a first create
    // form, because renderBody only adds the field when existing values exist.
    String initName = request.getParameter(INIT_DATA_SOURCE_NAME);
    // Token obtained once and appended to whichever redirect is issued, success or failure, so the
    // next page receives a valid _sTkn.
    String sessionToken = AdminUtils.handleSetToken(request);
    try
    {
      ConfigProvider provider = GlobalContext.getConfigProvider();

      // All writes to the data-source configuration happen while holding this lock, which the
      // finally block releases. If no lock is returned, the ResourceNotFoundException goes to the
      // outer catch, and the user is sent back with its message.
      FileLock lock = provider.getLock("/DataSource/datasources.xml");
      if (lock == null)
        throw new ResourceNotFoundException("Could not write to configuration file");

      try
      {
    
        // Update keeps the name fixed: name and new name are both the original, so a data source
        // cannot be renamed here, and renderBody shows the name read-only.
        if (UPDATE_MODE.equals(mode))
        { // Update mode
          ds.setName(initName);
          ds.setNewName(initName);
        }
        else
        { // Create mode: check if DS name is valid
          String inputName = request.getParameter(DATASOURCE_NAME_INPUT);
          // Create mode rejects any name that contains a character matched by
          // UIUtils.ILLEGAL_PARAMETER_CHARACTERS_PATTERN. The unescaped character list becomes the
          // {0} token of the localized message.
          Matcher m = UIUtils.ILLEGAL_PARAMETER_CHARACTERS_PATTERN.matcher(inputName);
          if (m.find())
          {
            throw new AdminException("DATA_SORUCE_INVALID_CHARACTERS",
                "The Data Source Name can not contain any of these characters ({0}).", 0,
                UIUtils.ILLEGAL_PARAMETER_CHARACTERS_UNESCAPED);
          }
          else
          {
            boolean duplicate = false;
            // Names must be unique across every kind of data source, so the new name is looked up
            // in each typed collection, and any hit throws DUPLICATE_DATA_SOURCE_EXCEPTION with
            // the name as token.
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
            duplicate = 
                      (config.getFileDataSource(inputName)            != null) ||
                      (config.getLdapDataSource(inputName)            != null) ||
                      (config.getOlapDataSource(inputName)            != null) ||
                      (config.getJboDataSource(inputName)             != null) ||
                      (config.getDataSource(inputName)                != null) ||
                      (config.getWSDLDataSource(inputName)            != null) ||
                      (config.getUCMDataSource(inputName)             != null) ||
                      (config.getHTTPDataSource(inputName)            != null);

            if (duplicate)
            {
              String[] token = {inputName};
              throw new AdminException("DUPLICATE_DATA_SOURCE_EXCEPTION",
                  "A data source with the name {0} already exists. Please enter another name.", 0,
                  token);
            }
            else
              ds.setNewName(inputName.trim());
          }
        }
    
        if ("jdbc".equals(type))
        {
          // The checkbox posts "1" when checked, because renderBody's onclick script sets its
          // value that way.
          String useSystemUser = request.getParameter(USE_SYSTEM_USER_CHECKBOX);
          ((JDBCDataSource) ds).setUrl(request.getParameter(URL_INPUT));
          // Username and password are stored unless this is an FMW install and Use System User is
          // checked. A connection saved that way has no username, which renderBody later reads
          // back as "system user selected".
          if (!isFMW || !"1".equals(useSystemUser))
          {
            ((JDBCDataSource) ds).setUsername(request.getParameter(USERNAME_INPUT));
            ((JDBCDataSource) ds).setPassword(getPasswordValue(request));
          }
    
          ((JDBCDataSource) ds).setDriverType(request.getParameter(DRIVER_TYPE_INPUT));
          ((JDBCDataSource) ds).setDriver(driverInput);
    
          // Use RDG
          boolean useRDG = false;
          // With Use Data Gateway checked, the driver typed in the form is replaced by the default
          // Oracle driver. renderBody also disables the driver field in that state.
          if ("true".equals(request.getParameter(JDBC_USE_RDG_CHECKBOX)))
          {
            useRDG = true;
            // set driver to default RDG driver
            ((JDBCDataSource) ds).setDriver(JDBCDataSource.getDefaultDriver(JDBCDataSource.ORACLE));
          }
          ((JDBCDataSource) ds).setRemoteDataGateway(useRDG);
      
          ((JDBCDataSource) ds).setPreProcess(request.getParameter(JDBC_PREPROCESS_INPUT));
          ((JDBCDataSource) ds).setPostProcess(request.getParameter(JDBC_POSTPROCESS_INPUT));

          // The client certificate is trimmed and stored only when the parameter was submitted.
          // The field exists only in cloud or OAS environments and may be disabled.
          String certFile = request.getParameter(JDBC_CLIENT_CERT_INPUT);
          if (certFile != null)
          {
            ((JDBCDataSource) ds).setClientCertificate(certFile.trim());
          }
          ((JDBCDataSource) ds).setProxyAuthentication(("1".equals(request
              .getParameter(PROXY_CHECKBOX))) ? "true" : "false");
          // Blank backup URL and username are normalized to the empty string, not null. render
          // treats an empty data guard URL as "backup not configured".
          String urlDG = request.getParameter(URL_DG_INPUT);
          if (urlDG == null || "".equals(urlDG))
            ((JDBCDataSource) ds).setDataGuardUrl("");
          else
            ((JDBCDataSource) ds).setDataGuardUrl(urlDG);
          String userDG = request.getParameter(USERNAME_DG_INPUT);
          if (userDG == null || "".equals(userDG))
            ((JDBCDataSource) ds).setDataGuardUsername("");
          else
          {
            ((JDBCDataSource) ds).setDataGuardUsername(userDG);
          }
          // A blank backup password is stored as empty. Otherwise getDGPasswordValue resolves the
          // value, which turns the "******" mask back into the session or stored password.
          String passwordDG = request.getParameter(PASSWORD_DG_INPUT);
          if (passwordDG == null || "".equals(passwordDG))
          {
            ((JDBCDataSource) ds).setDataGuardPassword("");
          }
          else
          {
            ((JDBCDataSource) ds).setDataGuardPassword(getDGPasswordValue(request));
          }
        }
        else if ("jndi".equals(type))
        {
          // System JNDI data sources cannot be registered here. The localized text is passed both
          // as the message id's default and as its only token.
          if (JNDIDataSource.isSystemJndiDataSource(request.getParameter(JNDI_NAME_INPUT)))
          {
            // throw exception since access to system JNDI datasource is not
            // allowed
            String[] token = {NLSUtils.getString(request, "JNDI_SYSTEM_DS_ACCESS",
                "Access to system JNDI datasource is not allowed")};
            throw new AdminException("JNDI_SYSTEM_DS_ACCESS",
                "Access to system JNDI datasource is not allowed", 0, token);
          }
          ((JNDIDataSource) ds).setJndiName(request.getParameter(JNDI_NAME_INPUT));
          ((JNDIDataSource) ds).setProxyAuthentication(("1".equals(request
              .getParameter(PROXY_CHECKBOX))) ? "true" : "false");
          ((JNDIDataSource) ds).setPreProcess(request.getParameter(JDBC_PREPROCESS_INPUT));
          ((JNDIDataSource) ds).setPostProcess(request.getParameter(JDBC_POSTPROCESS_INPUT));
        }
        else if ("file".equals(type))
        {
          ((FileDataSource) ds).setPath(request.getParameter(PATH_INPUT));
        }
        else if ("ldap".equals(type))
        {
          ((LDAPDataSource) ds).setUrl(request.getParameter(URL_INPUT));
          String ldapFactoryClass = request.getParameter(LDAP_FACTORY_CLASS_INPUT);
          if (ldapFactoryClass != null)
          {
            ldapFactoryClass = ldapFactoryClass.trim();
          }
          ((LDAPDataSource) ds).setLdapFactory(ldapFactoryClass);
          ((LDAPDataSource) ds).setUsername(request.getParameter(USERNAME_INPUT));
          ((LDAPDataSource) ds).setPassword(getPasswordValue(request));
        }
        else if ("olap".equals(type))
        {
          ((OLAPDataSource) ds).setUrl(request.getParameter(URL_INPUT));
          ((OLAPDataSource) ds).setUsername(request.getParameter(USERNAME_INPUT));
          ((OLAPDataSource) ds).setPassword(getPasswordValue(request));
          if (CREATE_MODE.equals(mode))
          {
            ((OLAPDataSource) ds).setOlapType(request.getParameter(OLAP_TYPE_INPUT));
          }
          else if (UPDATE_MODE.equals(mode))
          {
            ((OLAPDataSource) ds).setOlapType(request.getParameter(INIT_OLAP_TYPE));
          }
        }
        else if ("jbo".equals(type))
        {
    
          // The EJB type is saved in the session before validation, so if validateEJBInputFields
          // throws, the error page reselects the same type. The attribute is removed here only
          // after a successful advanced-type fill.
          String ejpTypeParam = request.getParameter(JBO_EJB_TYPE_INPUT);
          session.setAttribute(PPR_EJB_TYPE_VALUE, ejpTypeParam);
          validateEJBInputFields(request);
          // A non-empty application-module definition name, which renderBody fills in the hidden
          // field for the basic type and clears for the advanced type, selects the basic path:
          // JNDI context plus AM definition. Otherwise the advanced fields are copied one by one,
          // skipping empty ones.
          if (request.getParameter(JBO_AM_DEF_NAME_INPUT) != null
              && !"".equals(request.getParameter(JBO_AM_DEF_NAME_INPUT)))
          {
            ((JBODataSource) ds).setJboJndiContextName(request.getParameter(JBO_JNDI_CONTEXT_INPUT));
            ((JBODataSource) ds).setAmDefinitionName(request.getParameter(JBO_AM_DEF_NAME_INPUT));
          }
          else
          {
            if (request.getParameter(URL_INPUT) != null
                && !"".equals(request.getParameter(URL_INPUT)))
            {
              ((JBODataSource) ds).setUrl(request.getParameter(URL_INPUT));
            }
            String jboFactoryClass = request.getParameter(JBO_FACTORY_CLASS_INPUT);
            if (jboFactoryClass != null)
            {
              jboFactoryClass = jboFactoryClass.trim();
              ((JBODataSource) ds).setJboFactoryClass(jboFactoryClass);
            }
    
            if (request.getParameter(JBO_JNDI_DB_NAME_INPUT) != null
                && !"".equals(request.getParameter(JBO_JNDI_DB_NAME_INPUT)))
            {
              ((JBODataSource) ds).setJboJndiDBName(request.getParameter(JBO_JNDI_DB_NAME_INPUT));
            }
    
            if (request.getParameter(JBO_EJB_BEAN_NAME_INPUT) != null
                && !"".equals(request.getParameter(JBO_EJB_BEAN_NAME_INPUT)))
            {
              ((JBODataSource) ds).setEjbBeanName(request.getParameter(JBO_EJB_BEAN_NAME_INPUT));
            }
            session.removeAttribute(PPR_EJB_TYPE_VALUE);
          }
    
        }
        else if ("wsdl".equals(type))
        {
          String wsdlProtected = request.getParameter(WSDL_PROTECTED_TYPE_CHECKBOX);
          String wsComplexType = request.getParameter(WSDL_COMPLEX_TYPE_CHECKBOX);
          // When WSDLDataSource.isOACEnabled() is true, the complex-type checkbox is not in the
          // form at all, so a missing value is treated as checked.
          if (WSDLDataSource.isOACEnabled() && wsComplexType == null)
          {
            // Default the complex type field always to true on OAC if it did not
            // get in the request parameters earlier
            wsComplexType = "1";
          }
          ((WSDLDataSource) ds).setProtocol(request.getParameter(PROTOCOL_INPUT));
          ((WSDLDataSource) ds).setServer(request.getParameter(SERVER_INPUT));
          // The port is only checked to parse as an int and is then stored as the original string.
          // For example, "8080" is kept and "80a" raises NON_NUMERIC_VALUE_ERROR with the
          // localized "Port" label. An empty port is left unset.
          String portValue = request.getParameter(PORT_INPUT);
          if (portValue != null && !"".equals(portValue))
          {
            try
            {
              Integer.parseInt(portValue);
              ((WSDLDataSource) ds).setPort(portValue);
            }
            catch (NumberFormatException nfe)
            {
              String[] token = { NLSUtils.getString(request, "PORT", "Port") };
              throw new AdminException("NON_NUMERIC_VALUE_ERROR",
                  "Please enter a numeric value for {0}", 0, token);
            }
          }
          ((WSDLDataSource) ds).setEndPointUrl(request.getParameter(URL_INPUT));
          ((WSDLDataSource) ds).setWsdlProtected(wsdlProtected);
          // Same parse-only check for the session timeout. The string is stored unchanged, and an
          // empty value leaves the data source's own default.
          String timeoutValue = request.getParameter(WSDL_TIMEOUT_INPUT);
          if (timeoutValue != null && !"".equals(timeoutValue))
          {
            try
            {
              Integer.parseInt(timeoutValue);
              ((WSDLDataSource) ds).setTimeOut(timeoutValue);
            }
            catch (NumberFormatException nfe)
            {
              String[] token = { NLSUtils.getString(request, "SAW_SESSION_TIMEOUT",
                  "Session Timeout (Minutes)") };
              throw new AdminException("NON_NUMERIC_VALUE_ERROR",
                  "Please enter a numeric value for {0}", 0, token);
            }
          }
          // Credentials, WS-Security version and auth type are stored only for the complex type. A
          // non-complex web service keeps complexType "false" and no username or password.
          if ("1".equals(wsComplexType))
          {
            ((WSDLDataSource) ds).setUsername(request.getParameter(USERNAME_INPUT));
            ((WSDLDataSource) ds).setPassword(getPasswordValue(request));
            ((WSDLDataSource) ds).setComplexType("true");
            ((WSDLDataSource) ds).setWSSecurity(request.getParameter(WSDL_WS_SECURITY_INPUT));
            ((WSDLDataSource) ds).setAuthType(request.getParameter(WSDL_WS_AUTH_INPUT));
            if (WSDLDataSource.isOACEnabled())
            {
              ((WSDLDataSource) ds).setM_sslCertificateName(request
                  .getParameter(WSDL_SSL_CERT_CHOICE));
              ((WSDLDataSource) ds).setM_useSystemProxy("true".equalsIgnoreCase(request
                  .getParameter(WSDL_USE_SYSTEM_PROXY_CHECK)));
            }
          }
          else
          {
            ((WSDLDataSource) ds).setComplexType("false");
          }
        }
        else if ("http".equals(type))
        {
          ((HTTPDataSource) ds).setProtocol(request.getParameter(PROTOCOL_INPUT));
          ((HTTPDataSource) ds).setServer(request.getParameter(SERVER_INPUT));
          // Same port and timeout parse-only validation as the wsdl branch, with the error token
          // taken from the same message keys.
          String portValue = request.getParameter(PORT_INPUT);
          if (portValue != null && !"".equals(portValue))
          {
            try
            {
              Integer.parseInt(portValue);
              ((HTTPDataSource) ds).setPort(portValue);
            }
            catch (NumberFormatException nfe)
            {
              String[] token = { NLSUtils.getString(request, "PORT", "Port") };
              throw new AdminException("NON_NUMERIC_VALUE_ERROR",
                  "Please enter a numeric value for {0}", 0, token);
            }
          }
          String timeoutValue = request.getParameter(HTTP_TIMEOUT_INPUT);
          if (timeoutValue != null && !"".equals(timeoutValue))
          {
            try
            {
              Integer.parseInt(timeoutValue);
              ((HTTPDataSource) ds).setTimeoutInMinutes(timeoutValue);
            }
            catch (NumberFormatException nfe)
            {
              String[] token = { NLSUtils.getString(request, "SAW_SESSION_TIMEOUT",
                  "Session Timeout (Minutes)") };
              throw new AdminException("NON_NUMERIC_VALUE_ERROR",
                  "Please enter a numeric value for {0}", 0, token);
            }
          }
          ((HTTPDataSource) ds).setRealm(request.getParameter(REALM_INPUT));
          ((HTTPDataSource) ds).setUsername(request.getParameter(USERNAME_INPUT));
          ((HTTPDataSource) ds).setPassword(getPasswordValue(request));
          // The SSL certificate choice and system-proxy flag are read only when
          // HTTPDataSource.isOACEnabled() is true, because renderBody adds those fields only then.
          if(HTTPDataSource.isOACEnabled())
          {
            ((HTTPDataSource) ds).setM_sslCertificateName(request.getParameter(HTTP_SSL_CERT_CHOICE));
            String useSysProxyStr = request.getParameter(HTTP_USE_SYSTEM_PROXY_CHECK);
            ((HTTPDataSource) ds).setM_useSystemProxy(useSysProxyStr != null && "true".equalsIgnoreCase(useSysProxyStr));
          }
        }
        else if ("wcc".equals(type))
        {
          // The wcc URL and username are trimmed before storing, and null stays null.
          String url = request.getParameter(URL_INPUT);
          if (url != null)
          {
            url = url.trim();
          }
          ((UCMDataSource) ds).setUrl(url);
          String userName = request.getParameter(USERNAME_INPUT);
          if (userName != null)
          {
            userName = userName.trim();
          }
          ((UCMDataSource) ds).setUsername(userName);
          ((UCMDataSource) ds).setPassword(getPasswordValue(request));
        }
    	    	       	
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      
        // Users who pass isDevDataSourceAccess (the spelling isDevDataSrouceAccess is the local
        // name) save the data source with only their own name as allowed user and no roles,
        // ignoring the shuttle.
        boolean  isDevDataSrouceAccess = AdminUtils.isDevDataSourceAccess(user, request);        

        if (isDevDataSrouceAccess) 
        {
            
            String[] allowedUsers = {user.getName()};    	
            
            DataConnWriter.writeDataSource(ds, null, allowedUsers);
        } 
        else 
        {
            // role based access for administrators
            
            String[] allowedRoles  = AdminUtils.parseShuttleList(request, ROLES_SHUTTLE, "trailing");
            
            String[] allowedUsers = null;
         		
            // keep the allowed user already recorded for this data source
            if (UPDATE_MODE.equals(mode)) {
                // On update, the first user already recorded as allowed is carried over, so an
                // administrator's save does not drop it. Any further stored users are not passed
                // on.
                DataSourceConfig dsConfig = GlobalContext.getConfigProvider().getDataSourceConfig(true);
                String[] storedUsers = dsConfig.getReadAllowedUsers(initName);
                if (storedUsers != null && storedUsers.length > 0) {
                    allowedUsers = new String[] { storedUsers[0] };
                }
            } 
            
            DataConnWriter.writeDataSource(ds, allowedRoles, allowedUsers);
        	
        }
            	           
         GlobalContext.getConfigProvider().getDataSourceConfig(true);
      } catch (Exception ex)
      {
        // do not print stack trace of an AdminException, it's SP-defined exception
        if (!(ex instanceof AdminException))
        {
          // AdminException carries a user-facing message, so only unexpected exceptions get a
          // stack trace.
          ex.printStackTrace();
        }
        // The rethrow leaves the finally block to release the lock first. The outer catch then
        // turns the exception into a session message and a redirect back to this form.
        throw ex;
      }
      finally
      {
        lock.release();
      }
      // After a successful write, the password entries parked under this page's keys are removed
      // from the session. Empty or missing keys mean nothing was parked.
      String key = request.getParameter(PPR_PASSWORD_KEY);
      if (key != null && key.length() > 0)
      {
        session.removeAttribute(PPR_PASSWORD_VALUE + key);
      }
      String dgKey = request.getParameter(PPR_DG_PASSWORD_KEY);
      if (dgKey != null && dgKey.length() > 0)
      {
        session.removeAttribute(PPR_DG_PASSWORD_VALUE + dgKey);
      }
      // The type is stripped of CR/LF and URL-encoded with ESAPI before it goes into the redirect
      // Location; the token and mode flags are appended as in the cancel link.
      response.sendRedirect(request.getContextPath()
          + "/servlet/adm/datasource/connectionhome?" + TYPE + "="
          + ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(type))
          + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : "")
          + (isFromDM ? "&_xdm=true" : ""));
    }
    catch (Exception e)
    {
      // handle failure scenarios to ensure the user is redirected back to the
      // updateconnection page with the failure message and fields populated

      if (e instanceof AdminException)
      {
        // AdminException is localized against the request; other exceptions contribute their raw
        // getMessage, which may be null.
        session.setAttribute("_xdo_admin_message", ((AdminException) e)
            .getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }

      // Fields to echo back per type. Password inputs are left out, except for http, whose list
      // includes PASSWORD_INPUT. renderBody shows any present password only as the mask.
      String[] inputFields = null;

      if ("jdbc".equals(type))
      {
        inputFields = new String[] { URL_INPUT, USERNAME_INPUT, DRIVER_INPUT,
            PROXY_CHECKBOX, DRIVER_TYPE_INPUT, URL_DG_INPUT, USERNAME_DG_INPUT,
            JDBC_PREPROCESS_INPUT, JDBC_POSTPROCESS_INPUT, JDBC_CLIENT_CERT_INPUT, JDBC_USE_RDG_CHECKBOX };
      }
      else if ("jndi".equals(type))
      {
        inputFields = new String[] { JNDI_NAME_INPUT, PROXY_CHECKBOX, JDBC_PREPROCESS_INPUT,
            JDBC_POSTPROCESS_INPUT };
      }
      else if ("file".equals(type))
      {
        inputFields = new String[] { PATH_INPUT };
      }
      else if ("ldap".equals(type))
      {
        inputFields = new String[] { URL_INPUT, USERNAME_INPUT, DRIVER_INPUT };
      }
      else if ("olap".equals(type))
      {
        inputFields = new String[] { URL_INPUT, USERNAME_INPUT, OLAP_TYPE_INPUT };
      }
      else if ("jbo".equals(type))
      {
        inputFields = new String[] { URL_INPUT, DRIVER_INPUT, JBO_FACTORY_CLASS_INPUT,
            JBO_JNDI_CONTEXT_INPUT, JBO_JNDI_DB_NAME_INPUT, JBO_AM_DEF_NAME_INPUT,
            JBO_EJB_BEAN_NAME_INPUT };
      }
      else if ("wsdl".equals(type))
      {
        inputFields = new String[] { PROTOCOL_INPUT, SERVER_INPUT, PORT_INPUT, URL_INPUT, WSDL_TIMEOUT_INPUT, WSDL_COMPLEX_TYPE_CHECKBOX,
          WSDL_WS_SECURITY_INPUT, USERNAME_INPUT, WSDL_PROTECTED_TYPE_CHECKBOX, WSDL_WS_AUTH_INPUT, WSDL_SSL_CERT_CHOICE, WSDL_CLIENT_POLICY_CHOICE, WSDL_USE_SYSTEM_PROXY_CHECK };
      }
      else if ("http".equals(type))
      {
        inputFields = new String[] { PROTOCOL_INPUT, SERVER_INPUT, PORT_INPUT, HTTP_TIMEOUT_INPUT, USERNAME_INPUT, PASSWORD_INPUT, REALM_INPUT,
            HTTP_SSL_CERT_CHOICE, HTTP_USE_SYSTEM_PROXY_CHECK };
      }
      else if ("wcc".equals(type))
      {
        inputFields = new String[] { URL_INPUT, USERNAME_INPUT};
      }

      // The name is always echoed: the original name in update mode, the typed name in create
      // mode.
      Hashtable existingValues = new Hashtable();
      
      // append the name
	  if (UPDATE_MODE.equals(mode))
		existingValues.put(DATASOURCE_NAME_INPUT, initName);
	  else 
		existingValues.put(DATASOURCE_NAME_INPUT, request.getParameter(DATASOURCE_NAME_INPUT));

      // Only parameters that were actually submitted are copied, so fields that were disabled in
      // the browser fall back to renderBody's defaults.
      for (int i = 0; i < inputFields.length; i++)
      {
        String field = inputFields[i];
        String value = request.getParameter(inputFields[i]);
        if (value != null)
        {
          existingValues.put(field, value);
        }
      }

      // When WSDLDataSource.isOACEnabled() is true, the complex flag is forced to "1" so the error
      // page still renders the complex sub-section.
      if ("wsdl".equals(type) && WSDLDataSource.isOACEnabled())
      {
        // Default the wsdl complex type check always to true on OAC. In most cases,as this field is disabled in the form, setting this
        // parameter would be redundant, but the condition might arise where we need to error out and that error page would be rendered
        // immediately by the code in render method.. At this point, if the complex type field is not set inside the existingValues hash
        // table, the complex sub section will not get rendered, resulting in the form getting submitted without any user intervention
        existingValues.put(WSDL_COMPLEX_TYPE_CHECKBOX, "1");
      }
      // The role selection survives the error redirect. addShuttleLists later sorts this array and
      // puts it back on the trailing side.
      String[] allowedRoles = AdminUtils.parseShuttleList(request, ROLES_SHUTTLE, "trailing");
      if (allowedRoles != null)
      {
        existingValues.put(ROLES_SHUTTLE, allowedRoles);
      }

      // Consumed by the next render, which removes it, so refreshing after that shows stored
      // values again.
      session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);

      // Create mode appends type unencoded. Update mode URL-encodes the name as UTF-8, so "Sales
      // DB" becomes "Sales+DB" in the name parameter.
      String currentPath = null;
      if (CREATE_MODE.equals(mode))
      {
        currentPath = "/servlet/adm/datasource/updateconnection?mode=CREATE&type=" + type;
      }
      else if (UPDATE_MODE.equals(mode))
      {
        Object[] tokens = {type, URLEncoder.encode(initName, "UTF-8")};
        currentPath = MessageFormat.format("/servlet/adm/datasource/updateconnection?mode=UPDATE&type={0}&name={1}", tokens);
      }
      response.sendRedirect(request.getContextPath() + currentPath
          + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : "")
          + (isFromDM ? "&_xdm=true" : ""));
      
    }
    
  }
  
  /**
   * Checks the fields required by the chosen EJB type and throws one INPUT_FIELD_EMPTY
   * AdminException naming every missing one. "advance" needs Provider URL, JNDI Context Factory
   * Class, JNDI DB Name and EJB Bean Name; "basic" needs only the JNDI EJB context. Any other or
   * missing type is not checked.
   */
  private void validateEJBInputFields(HttpServletRequest request) throws AdminException
  {
    // Labels of missing fields, joined by commas with no space. For example, a missing URL and
    // bean name give "Provider URL,EJB Bean Name" as the {0} token.
    String tokens = "";
    int errorCnt = 0;
    String ejbType = request.getParameter(JBO_EJB_TYPE_INPUT);
    if ((ejbType != null) && ejbType.equals(JBO_EJB_TYPE_ADVANCE)) 
    {
      if ((request.getParameter(URL_INPUT) == null)
          || ("".equals(request.getParameter(URL_INPUT))))
      {
        tokens += NLSUtils.getString(request, "JBO_CONNECTION_URL", "Provider URL");
        errorCnt++;
      }
      if ((request.getParameter(JBO_FACTORY_CLASS_INPUT) == null)
          || ("".equals(request.getParameter(JBO_FACTORY_CLASS_INPUT))))
      {
        tokens += (errorCnt > 0)? ",": "";
        tokens += NLSUtils.getString(request, "LDAP_PROVIDER_FACTORY",
            "JNDI Context Factory Class");
        errorCnt++;
      }
      if ((request.getParameter(JBO_JNDI_DB_NAME_INPUT) == null)
          || ("".equals(request.getParameter(JBO_JNDI_DB_NAME_INPUT))))
      {
        tokens += (errorCnt > 0)? ",":"";
        tokens += NLSUtils.getString(request, "JBO_JNDI_DB_NAME", "JNDI DB Name");
        errorCnt++;
      }

      if ((request.getParameter(JBO_EJB_BEAN_NAME_INPUT) == null)
          || ("".equals(request.getParameter(JBO_EJB_BEAN_NAME_INPUT))))
      {
        tokens += (errorCnt > 0)? ",": "";
        tokens += NLSUtils.getString(request, "JBO_EJB_BEAN_NAME", "EJB Bean Name");
        
        errorCnt++;
      }
      if (errorCnt > 0)
      {
        String[] token = {tokens};
        throw new AdminException("INPUT_FIELD_EMPTY",
            "Please enter a value: {0}", 0, token);
      }
    }
    else if ((ejbType != null) && ejbType.equals(JBO_EJB_TYPE_BASIC))
    {
      if ((request.getParameter(JBO_JNDI_CONTEXT_INPUT) == null)
          || ("".equals(request.getParameter(JBO_JNDI_CONTEXT_INPUT))))
      {
        tokens += NLSUtils.getString(request, "JBO_JNDI_EJB_CONTEXT",
            "JNDI EJB Context Name");
        errorCnt++;
      }

      if (errorCnt > 0)
      {
        String[] token = {tokens};
        throw new AdminException("INPUT_FIELD_EMPTY",
            "Please enter a value: {0}", 0, token);
      }
    }

  }

  /**
   * Test the connection specified by the http parameters. The result of the
   * connection test is stored as a request attribute, <code>TEST_CONNECTION_RESULT</code>.
   * The attribute <code>TEST_CONNECTION_RESULT</code> contains <code>SUCCESS</code>
   * if the connection attempt was successful; otherwise it contains the
   * error message (i.e., the value of
   * {@link Exception#getLocalizedMessage()}).
   * 
   * The exception has been found to contain localized message strings such as:
   * data.DataException:....<err message to be reported>
   * <p>
   * if so, we would like to strip the string and display the actual error to
   * end user.
   * 
   * @param request http servlet request
   */
  private void doConnectionTest(HttpServletRequest request) throws IOException
  {
    // Set the default value of the test connection result.
    String type = request.getParameter(TYPE);

    // Cleared first, so a type that matches no branch below still reaches SUCCESS, and a failure
    // always overwrites it with a message.
    request.setAttribute(TEST_CONNECTION_RESULT, "");

    // If the password field contains the "******" mask, the stored
    // password is used (see getPasswordValue).
    try
    {
      if ("jdbc".equals(type))
      {
        String url = request.getParameter(URL_INPUT);
        String username = request.getParameter(USERNAME_INPUT);
        // The same password resolution is used as on submit, so testing after an earlier
        // partial-page test or on an existing connection works while the field shows "******".
        String password = getPasswordValue(request);
        String driverInput = request.getParameter(DRIVER_INPUT);
        if (driverInput != null)
        {
          driverInput = driverInput.trim();
        }
        
        String useSystemUser = request.getParameter(USE_SYSTEM_USER_CHECKBOX);
        String driverType = request.getParameter(DRIVER_TYPE_INPUT);
        // Only for FMW with the ORACLE_BI driver type and Use System User checked are the typed
        // credentials replaced. The replacement comes from the credential-store entry for map
        // "oracle.bi.system" and key "system.user", with the first element as username and the
        // second as password.
        if (isFMW && "ORACLE_BI".equals(driverType) && "1".equals(useSystemUser))
        {
          String[] credential = CredentialStoreUtil.getCredential("oracle.bi.system",
              "system.user");
          // If the credential lookup returns fewer than two elements, the typed username and
          // password are tested instead.
          if (credential != null && credential.length > 1)
          {
            username = credential[0];
            password = credential[1];
          }
        }
        
        String certFile = request.getParameter(JDBC_CLIENT_CERT_INPUT);
        if (certFile != null)
        {
          certFile = certFile.trim();
        }
        
        // A missing or empty checkbox value means false; Boolean.valueOf treats anything other
        // than "true" (any case) as false.
        String rdg = request.getParameter(JDBC_USE_RDG_CHECKBOX);
        if(rdg == null || rdg.isEmpty()) rdg = "false";

        // With Data Gateway, the default Oracle driver is forced, as on submit, and the connection
        // string must pass validateRDGConnectionStr. Its localized message is thrown so it
        // surfaces as the test failure text.
        if (Boolean.valueOf(rdg))
        {
           driverInput = JDBCDataSource.getDefaultDriver(JDBCDataSource.ORACLE);

           String errMsg = validateRDGConnectionStr(request, url);
           if(errMsg != null) throw new Exception(errMsg);
        }
        
        JDBCDataSource.testConnection(driverInput, url, username, password, certFile, Boolean.valueOf(rdg));
      }
      else if ("jndi".equals(type))
      {
        String jndiname = request.getParameter(JNDI_NAME_INPUT);
        JNDIDataSource.testConnection(jndiname);
      }
      else if ("ldap".equals(type))
      {
        String url = request.getParameter(URL_INPUT);
        String username = request.getParameter(USERNAME_INPUT);
        String password = getPasswordValue(request);
        String ldapFactoryClass = request.getParameter(LDAP_FACTORY_CLASS_INPUT);
        if (ldapFactoryClass != null)
        {
          ldapFactoryClass = ldapFactoryClass.trim();
        }
        LDAPDataSource.testConnection(ldapFactoryClass, url, username, password);
      }
      else if ("olap".equals(type))
      {
        // In update mode the OLAP choice is read-only, so when the visible choice value is missing
        // or empty, the hidden initial type is used.
        String olapType = request.getParameter(OLAP_TYPE_INPUT);
        if(olapType == null || "".equals(olapType)) {
          olapType = request.getParameter(INIT_OLAP_TYPE);
        }
        String url = request.getParameter(URL_INPUT);
        String username = request.getParameter(USERNAME_INPUT);
        String password = getPasswordValue(request);
        // Each MSMD year variant, including MSMD2000, which the choice does not offer, is tested
        // by the same MSMDDataSource call.
        if (olapType.equals("ESSBASE"))
        {
          ESSBASEDataSource.testConnection(url, username, password);
        }
        else if (olapType.equals("MSMD2000") ||
                 olapType.equals("MSMD2005") ||
                 olapType.equals("MSMD2008") ||
                 olapType.equals("MSMD2012"))
        {
          MSMDDataSource.testConnection(url, username, password);
        }
        else if (olapType.equals("SAPBW"))
        {
          SAPBWDataSource.testConnection(url, username, password);
        }
      }
      else if ("jbo".equals(type))
      {
        // Missing required EJB fields raise an AdminException here, which the catch below reports
        // as the test result.
        validateEJBInputFields(request);
        // As in handleSubmit, a non-empty AM definition name chooses the JNDI-context test;
        // otherwise the provider URL and factory-class fields are tested.
        if (request.getParameter(JBO_AM_DEF_NAME_INPUT) != null
            && !"".equals(request.getParameter(JBO_AM_DEF_NAME_INPUT)))
        {
          // test connection EJB_AM_JNDI
          JBODataSource.testConnection(request.getParameter(JBO_JNDI_CONTEXT_INPUT),
              request.getParameter(JBO_AM_DEF_NAME_INPUT));
        }
        else
        {
          String url = request.getParameter(URL_INPUT);
          String username = request.getParameter(USERNAME_INPUT);
          String password = getPasswordValue(request);
          String jboFactoryClass = request.getParameter(JBO_FACTORY_CLASS_INPUT);
          String ejbBeanName = request.getParameter(JBO_EJB_BEAN_NAME_INPUT);
          String dbName = request.getParameter(JBO_JNDI_DB_NAME_INPUT);

          if (jboFactoryClass != null)
          {
            jboFactoryClass = jboFactoryClass.trim();
          }

          JBODataSource.testConnection(jboFactoryClass, url, username, password, ejbBeanName, dbName);
        }
      }
      else if ("wcc".equals(type))
      {
        String url = null;
        String userName = null;
        String password = null;
        String faMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
        String initName = request.getParameter(INIT_DATA_SOURCE_NAME);

        url = request.getParameter(URL_INPUT);

        // A provisioned wcc source is recognized by an existing name, a missing URL parameter
        // (renderBody disables the URL input then, so the browser does not send it), and a
        // non-empty FA_CRED_STORE_MAP_NAME property.
        if ((initName != null) && (url == null)
            && ((faMapName != null) && !faMapName.isEmpty()))
        {
          // FA Provisioned Case
          HashMap<String, String> provWCCConfig = getProvisionedWCCCConfig(request);
          // The stored URL and credentials are used only when the stored encrypted password does
          // not start with DS_PASSWORD_WCC. Otherwise url, userName and password stay null for the
          // test call.
          if ((provWCCConfig.get(ENCRYPTED_PASSWORD) != null)
              && !provWCCConfig.get(ENCRYPTED_PASSWORD).startsWith(DS_PASSWORD_WCC))
          {
            url = provWCCConfig.get(URL);
            userName = provWCCConfig.get(USERNAME);
            password = provWCCConfig.get(PASSWORD);
          }
        }
        else
        {
          url = request.getParameter(URL_INPUT);
          if (url != null)
          {
            url = url.trim();
          }
          userName = request.getParameter(USERNAME_INPUT);
          if (userName != null)
          {
            userName = userName.trim();
          }
          password = getPasswordValue(request);
        }
        UCMDataSource.testConnection(url, userName, password);
      }
      else if ("wsdl".equals(type))
      {
        // A throwaway WSDLDataSource is filled from the form only for the test; nothing is
        // persisted.
        WSDLDataSource wsdlDS = new WSDLDataSource();
        wsdlDS.setProtocol(request.getParameter(PROTOCOL_INPUT));
        wsdlDS.setServer(request.getParameter(SERVER_INPUT));
        wsdlDS.setPort(request.getParameter(PORT_INPUT));
        wsdlDS.setEndPointUrl(request.getParameter(URL_INPUT));
        wsdlDS.setTimeOut(request.getParameter(WSDL_TIMEOUT_INPUT));
        wsdlDS.setAuthType(request.getParameter(WSDL_WS_AUTH_INPUT));
        wsdlDS.setComplexType(request.getParameter(WSDL_COMPLEX_TYPE_CHECKBOX));
        // Credentials are attached only when the complex-type value is absent or equals "true"
        // ignoring case.
        if(wsdlDS.getComplexType() == null || "true".equalsIgnoreCase(wsdlDS.getComplexType()))
        {
          wsdlDS.setUsername(request.getParameter(USERNAME_INPUT));
          wsdlDS.setPassword(getPasswordValue(request));
        }
        if (WSDLDataSource.isOACEnabled())
        {
          wsdlDS.setM_sslCertificateName(request.getParameter(WSDL_SSL_CERT_CHOICE));
          boolean useSysProxy = false;
          if (request.getParameter(WSDL_USE_SYSTEM_PROXY_CHECK) != null)
          {
            useSysProxy = "true".equalsIgnoreCase(request.getParameter(WSDL_USE_SYSTEM_PROXY_CHECK));
          }
          wsdlDS.setM_useSystemProxy(useSysProxy);
        }
        wsdlDS.testConnection();
      }
      else if ("http".equals(type))
      {
        // As for wsdl, a transient HTTPDataSource is built for the test only. Port and timeout are
        // passed as typed, without the numeric check handleSubmit applies.
        HTTPDataSource httpDS = new HTTPDataSource();
        httpDS.setProtocol(request.getParameter(PROTOCOL_INPUT));
        httpDS.setServer(request.getParameter(SERVER_INPUT));
        httpDS.setPort(request.getParameter(PORT_INPUT));
        httpDS.setTimeoutInMinutes(request.getParameter(HTTP_TIMEOUT_INPUT));
        httpDS.setRealm(request.getParameter(REALM_INPUT));
        httpDS.setUsername(request.getParameter(USERNAME_INPUT));
        httpDS.setPassword(getPasswordValue(request));
        if(HTTPDataSource.isOACEnabled())
        {
          httpDS.setM_sslCertificateName(request.getParameter(HTTP_SSL_CERT_CHOICE));
          boolean useSysProxy = false;
          if (request.getParameter(HTTP_USE_SYSTEM_PROXY_CHECK) != null)
          {
            useSysProxy = "true".equalsIgnoreCase(request.getParameter(HTTP_USE_SYSTEM_PROXY_CHECK));
          }
          httpDS.setM_useSystemProxy(useSysProxy);
        }       
        httpDS.testConnection();
      }

      request.setAttribute(TEST_CONNECTION_RESULT, SUCCESS);
    }
    catch (Exception e)
    {
      e.printStackTrace();

      // Strips everything up to the last wrapper class name. For example, "x.data.DataException:
      // Login failed" becomes "Login failed": the substring starts one character past the marker
      // to skip the space. A marker at index 0 is left in place because the check is loc > 0.
      String errMsg = e.getLocalizedMessage();
      // check for pattern "data.DataException:"
      int loc   = errMsg.lastIndexOf("data.DataException:");      
      if(loc > 0)
      {        
        errMsg  = errMsg.substring(loc + "data.DataException:".length()+1);                      
      }
      // The XDOException marker is searched in the already-trimmed text, so a message wrapped by
      // both classes keeps only the part after the last marker.
      loc       = errMsg.lastIndexOf("oracle.xdo.XDOException:");      
      if(loc > 0)
      {        
        errMsg  = errMsg.substring(loc + "oracle.xdo.XDOException:".length()+1);                      
      }
      request.setAttribute(TEST_CONNECTION_RESULT, errMsg);
    }
  }

  /**
   * Tests the DataGuard Connection
   * 
   * @param request
   *          The current servlet request
   * @throws IOException
   */
  private void doDGConnectionTest(HttpServletRequest request) throws IOException
  {
    // Only jdbc has a backup connection. For it, the backup URL, username and resolved backup
    // password are tested with the main driver class.
    String type = request.getParameter(TYPE);

    try
    {
      if ("jdbc".equals(type))
      {
        String url = request.getParameter(URL_DG_INPUT);
        String username = request.getParameter(USERNAME_DG_INPUT);
        String password = getDGPasswordValue(request);
        String driverInput = request.getParameter(DRIVER_INPUT);
        if (driverInput != null)
        {
          driverInput = driverInput.trim();
        }

        JDBCDataSource.testConnection(driverInput, url, username, password);
      }

      request.setAttribute(TEST_CONNECTION_RESULT, SUCCESS);
    }

    catch (Exception e)
    {
      // On failure the result is set to an empty string. renderBody then shows the generic failure
      // text with no detail appended.
      request.setAttribute(TEST_CONNECTION_RESULT, "");
    }
  }

  /**
   * Render the update connection definition page
   * 
   * @param req http servlet request
   * @param res http servlet response
   * @throws IOException if an IO exception is encountered
   */
  protected void render(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    HttpSession session = req.getSession();
    // Values left by a failed submit take precedence. Without them, update mode loads the stored
    // data source. Create mode with no saved values leaves existingValues null, so renderBody
    // shows defaults only.
    Hashtable existingValues = (Hashtable) session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    if (existingValues == null)
    {
      // construct existing values from the current data source
      if (UPDATE_MODE.equals(req.getParameter(MODE)))
      {
        String name = req.getParameter(NAME);
        String type = req.getParameter(TYPE);
    	    	
    	// A null here, for example an unknown name, leaves existingValues null, and the page
    	// renders like a create form with no initial name.
    	DataSource currentData = DataSourceAdminUtil.getCurrentDataSource(name, type);
        if (currentData != null)
        {
          existingValues = new Hashtable();
          existingValues.put(DATASOURCE_NAME_INPUT, name);
          
          if ("jdbc".equals(type))
          {

            existingValues.put(URL_INPUT, ((JDBCDataSource) currentData).getUrl());

            String username = ((JDBCDataSource) currentData).getUsername();
            // A stored jdbc connection without a username, such as one saved with Use System User,
            // becomes "". renderBody reads an empty username under ORACLE_BI as "system user
            // checked".
            if (username == null)
            {
              username = "";
            }
            existingValues.put(USERNAME_INPUT, username);
            existingValues.put(DRIVER_INPUT, ((JDBCDataSource) currentData).getDriver());

            // Older entries without a driver type get one derived from the driver class name.
            // Without a driver class, no type is put, and renderBody falls back later.
            if (((JDBCDataSource) currentData).getDriverType() != null)
            {
              existingValues.put(DRIVER_TYPE_INPUT, ((JDBCDataSource) currentData).getDriverType());
            }
            else
            {
              if (((JDBCDataSource) currentData).getDriver() != null)
                existingValues.put(DRIVER_TYPE_INPUT, JDBCDataSource
                    .getDefaultDriverName(((JDBCDataSource) currentData).getDriver()));
            }

            // Stored proxy flag "true" maps to the checkbox value "1" that the form posts.
            existingValues.put(PROXY_CHECKBOX, (((JDBCDataSource) currentData)
                .getProxyAuthentication().equals("true")) ? "1" : "0");
            // The stored password goes into the map only to signal that one exists. renderBody
            // shows "******" instead of the value.
            String existingPwd = ((JDBCDataSource) currentData).getPassword();
            if (existingPwd != null && existingPwd.length() > 0)
            {
              existingValues.put(PASSWORD_INPUT, existingPwd);
            }
            
            // if RDG is enabled then keep this; otherwise ignore
            if(((JDBCDataSource) currentData).isRemoteDataGateway()
                    && RDGDataSource.isRDGEnabled()) 
              existingValues.put(JDBC_USE_RDG_CHECKBOX, "true");

            String existingPrePro = ((JDBCDataSource) currentData).getPreProcess();
            if (existingPrePro != null && existingPrePro.length() > 0)
            {
              existingValues.put(JDBC_PREPROCESS_INPUT, existingPrePro);
            }
            String existingPostPro = ((JDBCDataSource) currentData).getPostProcess();
            if (existingPostPro != null && existingPostPro.length() > 0)
            {
              existingValues.put(JDBC_POSTPROCESS_INPUT, existingPostPro);
            }
            
            String existingClientCert = ((JDBCDataSource) currentData).getClientCertificate();
            if (existingClientCert != null && existingClientCert.length() > 0)
            {
              existingValues.put(JDBC_CLIENT_CERT_INPUT, existingClientCert);
            }            
            
            // Data Guard
            if (((JDBCDataSource) currentData).getDataGuardUrl() != null
                && !"".equals(((JDBCDataSource) currentData).getDataGuardUrl()))
            {

              existingValues.put(URL_DG_INPUT, ((JDBCDataSource) currentData).getDataGuardUrl());
              existingValues.put(DATAGUARD_CHECKBOX, "1");

            }
            else
            {
              existingValues.put(DATAGUARD_CHECKBOX, "0");
            }

            if (((JDBCDataSource) currentData).getDataGuardUsername() != null
                && !"".equals(((JDBCDataSource) currentData).getDataGuardUsername()))
            {
              existingValues.put(USERNAME_DG_INPUT, ((JDBCDataSource) currentData)
                  .getDataGuardUsername());
            }

            String existingDGPwd = ((JDBCDataSource) currentData).getDataGuardPassword();
            if (existingDGPwd != null && existingDGPwd.length() > 0)
            {
              existingValues.put(PASSWORD_DG_INPUT, existingDGPwd);
            }
          }
          else if ("jndi".equals(type))
          {
            // Proxy and pre/post process values are restored for jndi the same way as for jdbc.
            existingValues.put(JNDI_NAME_INPUT, ((JNDIDataSource) currentData).getJndiName());
            existingValues.put(PROXY_CHECKBOX, (((JNDIDataSource) currentData)
                .getProxyAuthentication().equals("true")) ? "1" : "0");
            String existingPrePro = ((JNDIDataSource) currentData).getPreProcess();
            if (existingPrePro != null && existingPrePro.length() > 0)
            {
              existingValues.put(JDBC_PREPROCESS_INPUT, existingPrePro);
            }
            String existingPostPro = ((JNDIDataSource) currentData).getPostProcess();
            if (existingPostPro != null && existingPostPro.length() > 0)
            {
              existingValues.put(JDBC_POSTPROCESS_INPUT, existingPostPro);
            }

          }
          else if ("file".equals(type))
          {
            existingValues.put(PATH_INPUT, ((FileDataSource) currentData).getPath());
          }
          else if ("ldap".equals(type))
          {
            existingValues.put(URL_INPUT, ((LDAPDataSource) currentData).getUrl());
            existingValues.put(LDAP_FACTORY_CLASS_INPUT, ((LDAPDataSource) currentData)
                .getLdapFactory());
            existingValues.put(USERNAME_INPUT, ((LDAPDataSource) currentData).getUsername());
            String existingPwd = ((LDAPDataSource) currentData).getPassword();
            if (existingPwd != null && existingPwd.length() > 0)
            {
              existingValues.put(PASSWORD_INPUT, existingPwd);
            }
          }
          else if ("olap".equals(type))
          {
            existingValues.put(OLAP_TYPE_INPUT, ((OLAPDataSource) currentData).getOlapType());
            existingValues.put(URL_INPUT, ((OLAPDataSource) currentData).getUrl());
            existingValues.put(USERNAME_INPUT, ((OLAPDataSource) currentData).getUsername());
            String existingPwd = ((OLAPDataSource) currentData).getPassword();
            if (existingPwd != null && existingPwd.length() > 0)
            {
              existingValues.put(PASSWORD_INPUT, existingPwd);
            }
          }
          else if ("jbo".equals(type))
          {
            // A stored JNDI context name means the basic EJB type (context plus AM definition).
            // Otherwise the advanced fields are loaded. renderBody infers the selected type from
            // which keys exist.
            if (((JBODataSource) currentData).getJboJndiContextName() != null)
            {
              existingValues.put(JBO_JNDI_CONTEXT_INPUT, ((JBODataSource) currentData)
                  .getJboJndiContextName());
              existingValues.put(JBO_AM_DEF_NAME_INPUT, ((JBODataSource) currentData)
                  .getAmDefinitionName());
            }
            else
            {
              existingValues.put(URL_INPUT, ((JBODataSource) currentData).getUrl());
              existingValues.put(JBO_FACTORY_CLASS_INPUT, ((JBODataSource) currentData)
                  .getJboFactoryClass());
              existingValues.put(JBO_JNDI_DB_NAME_INPUT, ((JBODataSource) currentData)
                  .getJboJndiDBName());
              existingValues.put(JBO_EJB_BEAN_NAME_INPUT, ((JBODataSource) currentData)
                  .getEjbBeanName());
            }
          }
          else if ("wsdl".equals(type))
          {
            existingValues.put(PROTOCOL_INPUT, ((WSDLDataSource) currentData).getProtocol());
            existingValues.put(SERVER_INPUT, ((WSDLDataSource) currentData).getServer());
            existingValues.put(PORT_INPUT, ((WSDLDataSource) currentData).getPort());
            existingValues.put(URL_INPUT, ((WSDLDataSource) currentData).getEndPointUrl());
            existingValues.put(WSDL_PROTECTED_TYPE_CHECKBOX, ((WSDLDataSource) currentData).getWsdlProtected());

            // A missing timeout shows "10" minutes, matching the field default renderBody sets.
            String timeOut = ((WSDLDataSource) currentData).getTimeOut();
            if(timeOut == null) timeOut = "10";
            existingValues.put(WSDL_TIMEOUT_INPUT, timeOut);
            boolean isComp = true;
            // When WSDLDataSource.isOACEnabled() is true, complex type is always shown checked.
            // Elsewhere the stored "true"/"false" is mapped to "1"/"0". Credential and security
            // fields load only when complex.
            if (WSDLDataSource.isOACEnabled())
            {
              // Default the wsdl complex type check always to true on OAC
              existingValues.put(WSDL_COMPLEX_TYPE_CHECKBOX, "1");
            }
            else
            {
              isComp = "true".equals(((WSDLDataSource) currentData).getComplexType());
              existingValues.put(WSDL_COMPLEX_TYPE_CHECKBOX, (isComp ? "1" : "0") );
            }
            if (isComp)
            {
              String wsSecurity = ((WSDLDataSource) currentData).getWSSecurity();
              if (wsSecurity == null)
                wsSecurity = "";
              existingValues.put(WSDL_WS_SECURITY_INPUT, wsSecurity);
              existingValues.put(WSDL_WS_AUTH_INPUT, ((WSDLDataSource) currentData).getAuthType());
              String username = ((WSDLDataSource) currentData).getUsername();
              if (username != null && username.length() > 0)
              {
                existingValues.put(USERNAME_INPUT, username);
              }
              String existingPwd = ((WSDLDataSource) currentData).getPassword();
              if (existingPwd != null && existingPwd.length() > 0)
              {
                existingValues.put(PASSWORD_INPUT, existingPwd);
              }
              // The stored certificate name and proxy flag (as the text "true"/"false") are loaded
              // only when OAC is enabled, because only then do the inputs exist.
              if(WSDLDataSource.isOACEnabled())
              {
                existingValues.put(WSDL_SSL_CERT_CHOICE, ((WSDLDataSource) currentData).getM_sslCertificateName());
                existingValues.put(WSDL_USE_SYSTEM_PROXY_CHECK, ((WSDLDataSource) currentData).isM_useSystemProxy() + "");
              }
            }
          }
          else if ("http".equals(type))
          {
            existingValues.put(PROTOCOL_INPUT, ((HTTPDataSource) currentData).getProtocol());
            existingValues.put(SERVER_INPUT, ((HTTPDataSource) currentData).getServer());
            existingValues.put(PORT_INPUT, ((HTTPDataSource) currentData).getPort());
            // The http timeout also defaults to "10". Realm, username and password are stored only
            // when non-empty, so renderBody's null checks decide what is shown.
            String timeOut = ((HTTPDataSource) currentData).getTimeoutInMinutes();
            if(timeOut == null) timeOut = "10";
            existingValues.put(HTTP_TIMEOUT_INPUT, timeOut);
            String realm = ((HTTPDataSource) currentData).getRealm();
            if (realm != null && realm.length()>0) 
            {
              existingValues.put(REALM_INPUT, realm);
            }
            String username = ((HTTPDataSource) currentData).getUsername();
            if (username != null && username.length() > 0)
            {
              existingValues.put(USERNAME_INPUT, username);
            }
            String existingPwd = ((HTTPDataSource) currentData).getPassword();
            if (existingPwd != null && existingPwd.length() > 0)
            {
              existingValues.put(PASSWORD_INPUT, existingPwd);
            }
            if(HTTPDataSource.isOACEnabled())
            {
              existingValues.put(HTTP_SSL_CERT_CHOICE, ((HTTPDataSource) currentData).getM_sslCertificateName());
              existingValues.put(HTTP_USE_SYSTEM_PROXY_CHECK, ((HTTPDataSource) currentData).isM_useSystemProxy() + "");
            }
          }
          else if ("wcc".equals(type))
          {
            existingValues.put(URL_INPUT, ((UCMDataSource)currentData).getUrl());
            String existingUserName = ((UCMDataSource) currentData).getUsername();
            if (existingUserName != null && !existingUserName.isEmpty())
            {
              existingValues.put(USERNAME_INPUT, existingUserName);
            }
            // wcc keeps the encrypted form of the password. renderBody compares it with the
            // DS_PASSWORD_WCC prefix to decide whether the source is provisioned and read-only.
            String existingPwd = ((UCMDataSource) currentData).getEncryptedPassword();
            if (existingPwd != null && existingPwd.length() > 0)
            {
              existingValues.put(PASSWORD_INPUT, existingPwd);
            }
          }  
          
          // access the data again with configuration          
          DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);                                       
          
          // Role and user permissions are read from the freshly obtained configuration by the data
          // source's name and kept as arrays for the shuttle and the Allowed User field.
          String[] allowedRoles = config.getReadAllowedRoles(currentData.getName());           
          
          if (allowedRoles != null)
          {
            existingValues.put(ROLES_SHUTTLE, allowedRoles);
          }
          
          String[] allowedUsers = config.getReadAllowedUsers(currentData.getName());
          
          if (allowedUsers != null)
          {
            existingValues.put(ALLOWED_USERS, allowedUsers);
          }                      
          
        }
      }
    }
    else
    {
      // remove existing values after using them
      session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
    }
    // The locale comes from NLSUtils, so localized labels and the partial-page markup use the
    // user's language. prepareResponse must run before renderBody writes and finishResponse after
    // it.
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));

    context.prepareResponse("UTF-8", true);

    // render the page's body
    this.renderBody(req, context, existingValues);

    context.finishResponse();
  }

  /**
   * Render the body of the update connection page
   * 
   * @param req http servlet request
   * @param ctx servlet rendering context
   * @param existingValues values of the fields to use when rendering the page
   * @throws IOException if an IO exception is encountered
   */
  protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx,
      Hashtable existingValues) throws IOException
  {
    // refresh the session id in the session
    AdminUtils.setFromSessionId(req);

    // A token is issued for this render and written into the hidden _sTkn field, the cancel link
    // and, on partial requests, refreshed in place.
    String sessionToken = AdminUtils.handleSetToken(req);

    // check for allowed roles
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    // Administrators get the role shuttle and the Security section. Others see the page without
    // them, and handleSubmit then decides access through isDevDataSourceAccess.
    boolean isAdmin = user.hasPermission(Privilege.ADMINISTER.getName());
    user.hasPermission(Privilege.DEVELOP_MODEL.getName());    
    
    String mode = req.getParameter(MODE);
    String dsType = req.getParameter(TYPE);

    // Do we need to go back to BIEE Mode ?
    String xmode = req.getParameter("_xmode");
    boolean isBIEE = false;
    if (xmode != null && "2".equals(xmode))
    {
      isBIEE = true;
    }
    
    // Check if we were being invoked from Data Manager
    boolean isFromDM = AdminUtils.isFromDM(req);
    
    // A wcc source counts as provisioned when FA_CRED_STORE_MAP_NAME is set and its stored
    // encrypted password does not start with DS_PASSWORD_WCC. Apply, URL, username and password
    // are then disabled.
    boolean isFaWccProvisioned = false;
    if (("wcc".equals(dsType)) && (existingValues != null) && 
          (existingValues.get(PASSWORD_INPUT) != null))
    {
      String faMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
      String passwd = (String) existingValues.get(PASSWORD_INPUT);
      if ((faMapName != null) && !faMapName.isEmpty() && (passwd != null) && 
            !passwd.startsWith(DS_PASSWORD_WCC))
      {
        isFaWccProvisioned = true;
      }
    }
        

    // create the cancel button
    ButtonBean cancel = new ButtonBean();
    // Cancel returns to the connection home for this type, carrying the token and the BIEE or Data
    // Manager flags.
    cancel.setDestination(req.getContextPath() + "/servlet/adm/datasource/connectionhome?" + TYPE
        + "=" + dsType + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : "") + (isFromDM ? "&_xdm=true" : ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setID(CANCEL_BUTTON);
    cancel.setName(CANCEL_BUTTON);

    // create the apply button
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName(DATASOURCE_FORM);
    apply.setName(APPLY_BUTTON);
    apply.setValue("Y");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    if(isFaWccProvisioned)
    {
      apply.setDisabled(true);
    }

    // create the cell for the buttons
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    // create the row layout for the buttons
    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);
    
    // create the fields for general information
    LabeledFieldLayoutBean generalLayout = new LabeledFieldLayoutBean();
    generalLayout.setWidth("80%");
    
    LabeledFieldLayoutBean dataGuardLayout = new LabeledFieldLayoutBean();
    dataGuardLayout.setWidth("80%");

    // create the data source name input
    MessageTextInputBean name = new MessageTextInputBean();
    name.setPrompt(NLSUtils.getString(req, "DATA_SOURCE_NAME", "Data Source Name"));
    name.setColumns(20);
    name.setRequired("yes");
    
    name.setName(DATASOURCE_NAME_INPUT);
    generalLayout.addIndexedChild(name);

    // create the source-specific inputs
    MessageTextInputBean url = null;
    MessageTextInputBean urlDataGuard = null;
    MessageTextInputBean username = null;
    MessageTextInputBean usernameDataGuard = null;
    MessageTextInputBean password = null;
    MessageTextInputBean passwordDataGuard = null;
    MessageTextInputBean driver = null;
    MessageTextInputBean ldapFactory = null;
    MessageTextInputBean preprocess = null;
    MessageTextInputBean postprocess = null;
    FormElementBean clientcert = null;
    MessageTextInputBean timeout = null;
    MessageChoiceBean protocol = null;
    MessageTextInputBean server = null;
    MessageTextInputBean port = null;
    MessageTextInputBean realm = null;
    MessageCheckBoxBean wsComplexCheck = null;
    MessageChoiceBean wsSecurity = null;
    MessageChoiceBean wsAuthBean = null;
    MessageCheckBoxBean wsWsdlProtectedCheck = null;
    ButtonBean testDGConn = null;
    HeaderBean JBOCommonHeader = null;
    HeaderBean JBODetailHeader = null;
    HTMLWebBean jboCommonDiv = null;
    HTMLWebBean jboBasicDiv = null;
    HTMLWebBean jboAdvanceDiv = null;
    FormValueBean amDefNameFormValue = null;
    LabeledFieldLayoutBean jboCommonLabeledField = null;
    LabeledFieldLayoutBean jboBasicLabeledField = null;
    LabeledFieldLayoutBean jboAdvanceLabeledField = null;
    MessageTextInputBean jboFactory = null;
    MessageChoiceBean jboJndiContext = null;
    MessageTextInputBean jboJndiDBName = null;
    MessageTextInputBean jboEjbBeanName = null;
    MessageTextInputBean jndiname = null;
    MessageTextInputBean path = null;
    MessageCheckBoxBean proxy = null;
    MessageCheckBoxBean dataGuardChk = null;
    MessageCheckBoxBean useRDGChk = null;
    MessageCheckBoxBean useSystemUserChk = null;
    MessageCheckBoxBean allowGuestCheck = null;
    MessageChoiceBean jboEjbType = null;
    MessageChoiceBean olapType = null;
    MessageChoiceBean driverType = null;
    MessageTextInputBean allowedUserField = null;

    // Client-side handler for Use System User. When checked it sets value "1", hides the username
    // and password rows and gives the required username a placeholder "_dummy_value". When
    // unchecked it sets "0", clears and re-enables both inputs and shows their rows.
    String onClickEvent = "var usernameInput = document.getElementById('" + USERNAME_INPUT + "');\n";
    onClickEvent += " var usernameLabelTd = usernameInput.parentNode.parentNode.childNodes[1];\n";

    onClickEvent += " var passwordInput = document.getElementById('" + PASSWORD_INPUT + "');";
    onClickEvent += " if(usernameInput&&passwordInput){\n";
    onClickEvent += "    if(this.checked){\n";
    onClickEvent += "       this.value='1';";

    onClickEvent += "       usernameInput.parentNode.parentNode.style.display='none';\n";
    onClickEvent += "       usernameInput.value='_dummy_value';\n";
    onClickEvent += "       passwordInput.parentNode.parentNode.style.display='none';\n";

    onClickEvent += "    }else{ \n ";
    onClickEvent += "       this.value='0';";
    onClickEvent += "       usernameInput.value='';\n";
    onClickEvent += "       usernameInput.className='x4';\n";
    onClickEvent += "       usernameInput.disabled=false;\n";
    onClickEvent += "       passwordInput.className='x4';\n";
    onClickEvent += "       passwordInput.disabled=false;\n";
    onClickEvent += "       usernameInput.parentNode.parentNode.style.display='';\n";
    onClickEvent += "       passwordInput.parentNode.parentNode.style.display='';\n";
    onClickEvent += "    }";
    onClickEvent += "\t}";
    
    // load the type specific fields
    if ("jdbc".equals(dsType))
    {
      // The driver type options come from JDBCConfigHandler in its order. The default index is the
      // position of the "ORACLE" entry; for [DB2, ORACLE, SQLSERVER] it is 1, and without ORACLE
      // it stays 0.
      driverType = new MessageChoiceBean();
      driverType.setPrompt(NLSUtils.getString(req, "DRIVER_TYPE", "Driver Type"));
      driverType.setName(DRIVER_TYPE_INPUT);
      driverType.setRequired("yes");

      Vector<OptionBean> optionBeans = new Vector<OptionBean>();
      
      JDBCAttributes[] attributes = JDBCConfigHandler.getJDBCAttributes();
      
      int defaultValueIndex = 0;
      if (attributes != null && attributes.length > 0)
      {
        for (int i = 0; i < attributes.length; i++)
        {
          OptionBean driverOption = new OptionBean();
          driverOption.setValue(attributes[i].getName());
          driverOption.setText(attributes[i].getDescription());
          optionBeans.add(i,driverOption);
          if(attributes[i].getName().equals("ORACLE"))
          {
            
            defaultValueIndex = i;            
          }
        }
      }
      
      for(int j = 0; j < optionBeans.size(); j++)
      {
        driverType.addOption(optionBeans.get(j));
      }     
            
      // The default applies only when no driver type was posted. For existing values, the later
      // population step sets the selection from the stored type.
      if(req.getParameter(DRIVER_TYPE_INPUT) == null)
        driverType.setSelectedIndex(defaultValueIndex);
      
      // Changing the driver type fires DRIVER_TYPE_EVENT without validation. The partial branch
      // below then fills the default driver and URL for the chosen type.
      FirePartialAction driverTypeAction = new FirePartialAction();
      driverTypeAction.setEvent(DRIVER_TYPE_EVENT);
      driverTypeAction.setUnvalidated(true);
      driverType.setPrimaryClientAction(driverTypeAction);
      
      
      generalLayout.addIndexedChild(driverType);
      
      //Oracle specific connectivity by Remote Data Gateway  
      useRDGChk = new MessageCheckBoxBean();
      useRDGChk.setPrompt(NLSUtils.getString(req, "USE_REMOTE_DATA_GATEWAY", "Use Data Gateway"));
      useRDGChk.setValue("true");
      useRDGChk.setName(JDBC_USE_RDG_CHECKBOX);
      useRDGChk.setID(JDBC_USE_RDG_CHECKBOX);
      //default is un-checked
      
      FirePartialAction rdgAction = new FirePartialAction();
      rdgAction.setEvent(USE_RDG_CHECK_EVENT);
      rdgAction.setUnvalidated(true);
      useRDGChk.setPrimaryClientAction(rdgAction);


      if(RDGDataSource.isRDGEnabled())
      {
        generalLayout.addIndexedChild(useRDGChk);
      }


      driver = new MessageTextInputBean();
      driver.setPrompt(NLSUtils.getString(req, "DATABASE_DRIVER_CLASS", "Database Driver Class"));
      driver.setColumns(60);
      driver.setName(DRIVER_INPUT);
      driver.setID(DRIVER_INPUT);
      driver.setRequired("yes");
      AdminUtils.addExampleTip(req, driver, "oracle.jdbc.OracleDriver");
      // The default Oracle driver and URL are only a starting text for a fresh request. Stored or
      // echoed values overwrite them in the population step.
      if(req.getParameter(DRIVER_INPUT) == null)
        driver.setText(JDBCDataSource.getDefaultDriver(JDBCDataSource.ORACLE));
      generalLayout.addIndexedChild(driver);
      
      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String"));
      url.setColumns(60);
      url.setRows(3);
      url.setName(URL_INPUT);
      url.setID(URL_INPUT);
      url.setRequired("yes");
      if(req.getParameter(URL_INPUT) == null)
        url.setText(JDBCDataSource.getDefaultUrl(JDBCDataSource.ORACLE));
      generalLayout.addIndexedChild(url);         
                        
      // The posted driver type, null on a first render, decides whether Use System User starts
      // enabled. Only "ORACLE_BI" enables it here; existing values can re-enable it later.
      String dinput = req.getParameter(DRIVER_TYPE_INPUT);      
      
      useSystemUserChk = new MessageCheckBoxBean();
      
      useSystemUserChk.setPrompt(NLSUtils.getString(req, "USE_SYSEM_USER", "Use System User"));
      useSystemUserChk.setLabeledNodeID(USE_SYSTEM_USER_CHECKBOX);
      useSystemUserChk.setName(USE_SYSTEM_USER_CHECKBOX);
      useSystemUserChk.setID(USE_SYSTEM_USER_CHECKBOX);
      useSystemUserChk.setValue("0");
      // only enabled for the BI Server driver type
      if (dinput != null && "ORACLE_BI".equals(dinput))
      {
    	  useSystemUserChk.setDisabled(false);
      } else {
    	  useSystemUserChk.setDisabled(true);
      }
      useSystemUserChk.setOnClick(onClickEvent);
      
      generalLayout.addIndexedChild(useSystemUserChk);
      
      
      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setID(USERNAME_INPUT);
      username.setRequired("yes");
      generalLayout.addIndexedChild(username);

      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setID(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      generalLayout.addIndexedChild(password);
      
      preprocess = new MessageTextInputBean();
      preprocess.setPrompt(NLSUtils.getString(req, "PREPROCESS", "Pre Process Function"));
      preprocess.setColumns(20);
      preprocess.setName(JDBC_PREPROCESS_INPUT);
      preprocess.setID(JDBC_PREPROCESS_INPUT);
      generalLayout.addIndexedChild(preprocess);

      postprocess = new MessageTextInputBean();
      postprocess.setPrompt(NLSUtils.getString(req, "POSTPROCESS", "Post Process Function"));
      postprocess.setColumns(20);
      postprocess.setName(JDBC_POSTPROCESS_INPUT);
      postprocess.setID(JDBC_POSTPROCESS_INPUT);
      generalLayout.addIndexedChild(postprocess);
      
      // jdbc client certificate support
      if(AdminUtils.isAnalyticsCloud() || GlobalContext.isOASEnv())
      {
        // In cloud or OAS environments the client-certificate field is offered. It starts enabled
        // only when no driver type was posted or the type is "ORACLE".
        String certFile = existingValues != null ? (String) existingValues.get(JDBC_CLIENT_CERT_INPUT) : null;
        String prompt = NLSUtils.getString(req, "CLIENTCERT", "Client Certificate");
        clientcert = addClientCertField(req, ConfigResourceMgr.FileType.JDBCClientCertificate, certFile, prompt, JDBC_CLIENT_CERT_INPUT);   
        if(dinput != null && !"ORACLE".equals(dinput))
          clientcert.setDisabled(true);
        else 
          clientcert.setDisabled(false);
              
        generalLayout.addIndexedChild(clientcert);
      } 
    }
    else if ("jndi".equals(dsType))
    {
      jndiname = new MessageTextInputBean();
      jndiname.setPrompt(NLSUtils.getString(req, "JNDI_NAME", "JNDI Name"));
      jndiname.setColumns(20);
      jndiname.setRequired("yes");
      jndiname.setName(JNDI_NAME_INPUT);
      
      preprocess = new MessageTextInputBean();
      preprocess.setPrompt(NLSUtils.getString(req, "PREPROCESS", "Pre Process Function"));
      preprocess.setColumns(20);
      preprocess.setName(JDBC_PREPROCESS_INPUT);

      postprocess = new MessageTextInputBean();
      postprocess.setPrompt(NLSUtils.getString(req, "POSTPROCESS", "Post Process Function"));
      postprocess.setColumns(20);
      postprocess.setName(JDBC_POSTPROCESS_INPUT);

      generalLayout.addIndexedChild(jndiname);
      generalLayout.addIndexedChild(preprocess);
      generalLayout.addIndexedChild(postprocess);
    }
    else if ("file".equals(dsType))
    {
      // For file sources, the path field blocks the Enter key (keyCode 13) in text inputs, so
      // pressing it does not submit the form.
      path = new MessageTextInputBean();
      path.setPrompt(NLSUtils.getString(req, "FILE_DATA_SOURCE_PATH_PROMPT",
          "Full Path of Top-level Directory"));
      path.setColumns(60);
      path.setRequired("yes");
      path.setName(PATH_INPUT);
      // do not allow submission with "Enter" key
      path.setOnKeyPress("var node = (event.target)?event.target:((event.srcElement)?event.srcElement:null);"+
                         "if ((event.keyCode == 13) && (node.type=='text')) {return false;}");
      path.setTip(NLSUtils.getString(req, "FILE_DATA_DIR_TIP",
          "Users can access files in this directory and any subdirectories."));
      generalLayout.addIndexedChild(path);
    }
    else if ("ldap".equals(dsType))
    {
      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "LDAP_CONNECTION_URL", "LDAP Connection URL"));
      url.setColumns(60);
      url.setName(URL_INPUT);
      url.setRequired("yes");
      
      AdminUtils.addExampleTip(req, url, "ldap://hostname:port ");
      generalLayout.addIndexedChild(url);

      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(60);
      username.setName(USERNAME_INPUT);
      username.setRequired("yes");
      AdminUtils.addExampleTip(req, username, "cn=admin,cn=users,dc=us,dc=company,dc=com");
      generalLayout.addIndexedChild(username);
      
      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      
      generalLayout.addIndexedChild(password);

      ldapFactory = new MessageTextInputBean();
      ldapFactory.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_FACTORY",
          "JNDI Context Factory Class"));
      ldapFactory.setColumns(60);
      ldapFactory.setName(LDAP_FACTORY_CLASS_INPUT);
      ldapFactory.setRequired("yes");
      AdminUtils.addExampleTip(req, ldapFactory, "com.sun.jndi.ldap.LdapCtxFactory");
      generalLayout.addIndexedChild(ldapFactory);
    }
    else if ("olap".equals(dsType))
    {
      // Essbase is always offered. The Microsoft and SAP BW options are added only when
      // GlobalContext.isCssEnabled() is false. Essbase is preselected when no type was posted.
      OptionBean essbase = new OptionBean();
      essbase.setValue("ESSBASE");
      essbase.setText("Oracle's Hyperion Essbase");
      OptionBean msmd2005 = new OptionBean();
      msmd2005.setValue("MSMD2005");
      msmd2005.setText("Microsoft SQL Server 2005 Analysis Services");
      OptionBean msmd2008 = new OptionBean();
      msmd2008.setValue("MSMD2008");
      msmd2008.setText("Microsoft SQL Server 2008 Analysis Services");
      OptionBean msmd2012 = new OptionBean();
      msmd2012.setValue("MSMD2012");
      msmd2012.setText("Microsoft SQL Server 2012 Analysis Services");
      OptionBean sapbw = new OptionBean();
      sapbw.setValue("SAPBW");
      sapbw.setText("SAP BW");

      olapType = new MessageChoiceBean();
      olapType.setPrompt(NLSUtils.getString(req, "OLAP_TYPE", "OLAP Type"));
      olapType.setName(OLAP_TYPE_INPUT);
      olapType.setID(OLAP_TYPE_INPUT);
      olapType.addOption(essbase);
     
      if(!GlobalContext.isCssEnabled())
      {  
          olapType.addOption(msmd2005);
          olapType.addOption(msmd2008);
          olapType.addOption(msmd2012);
          olapType.addOption(sapbw);
      }
      olapType.setRequired("yes");
      
      if(req.getParameter(OLAP_TYPE_INPUT) == null)
        olapType.setSelectedValueBinding(essbase);      
      
      // Changing the OLAP type fires OLAP_TYPE_EVENT. The partial branch then swaps in a
      // connection-string template for that type.
      FirePartialAction olapTypeAction = new FirePartialAction();
      olapTypeAction.setEvent(OLAP_TYPE_EVENT);
      olapTypeAction.setUnvalidated(true);
      olapType.setPrimaryClientAction(olapTypeAction);

      generalLayout.addIndexedChild(olapType);

      // The OLAP type cannot change on update. That is why handleSubmit and doConnectionTest fall
      // back to the hidden InitOlapType value.
      if (mode.equals(UPDATE_MODE))
      {
        olapType.setReadOnly(true);
      }

      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String"));
      url.setColumns(60);
      url.setRows(3);
      url.setName(URL_INPUT);
      url.setID(URL_INPUT);
      url.setRequired("yes");
      if(req.getParameter(URL_INPUT) == null)
        url.setText("[server]");
      generalLayout.addIndexedChild(url);

      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setRequired("yes");
      generalLayout.addIndexedChild(username);

      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      generalLayout.addIndexedChild(password);

    }
    else if ("jbo".equals(dsType))
    {

      // For jbo, the name input added first to the general layout is removed and placed under the
      // EJB common section instead, so it appears above the EJB type choice.
      generalLayout.removeIndexedChild(0);
      JBOCommonHeader = new HeaderBean();
      JBODetailHeader = new HeaderBean();
      JBOCommonHeader.setText(NLSUtils.getString(req, "JBO_DS_HEADER", "EJB Data Source"));
      JBODetailHeader.setText(NLSUtils.getString(req, "JBO_DS_DETAIL_HEADER",
          "EJB Data Source Details"));

      jboBasicDiv = new HTMLWebBean("div");
      jboBasicDiv.setID(JBO_EJB_BASIC_DIV);
      jboAdvanceDiv = new HTMLWebBean("div");
      jboAdvanceDiv.setID(JBO_EJB_ADVANCE_DIV);

      jboCommonLabeledField = new LabeledFieldLayoutBean();
      jboBasicLabeledField = new LabeledFieldLayoutBean();
      jboAdvanceLabeledField = new LabeledFieldLayoutBean();

      jboCommonLabeledField.addIndexedChild(name);

      OptionBean basic = new OptionBean();
      basic.setValue("basic");
      basic.setText(NLSUtils.getString(req, "JBO_EJB_TYPE_BASIC", "Basic EJB"));

      OptionBean advance = new OptionBean();
      advance.setValue("advance");
      advance.setText(NLSUtils.getString(req, "JBO_EJB_TYPE_ADVANCE", "Advanced EJB"));

      jboEjbType = new MessageChoiceBean();
      jboEjbType.setPrompt(NLSUtils.getString(req, "JBO_EJB_TYPE", "EJB Type"));
      jboEjbType.setName(JBO_EJB_TYPE_INPUT);
      jboEjbType.setID(JBO_EJB_TYPE_INPUT);
      jboEjbType.addOption(basic);
      jboEjbType.addOption(advance);
      jboEjbType.setRequired("yes");

      FirePartialAction jboEjbTypeAction = new FirePartialAction();
      jboEjbTypeAction.setEvent(JBO_EJB_TYPE_EVENT);
      jboEjbTypeAction.setUnvalidated(true);
      jboEjbType.setPrimaryClientAction(jboEjbTypeAction);

      // Type selection order: with no remembered type and no posted type, "basic". Otherwise the
      // type remembered in the session by handleSubmit wins. A posted type with nothing remembered
      // leaves the choice to the posted value.
      String previousEjbType = (String) req.getSession().getAttribute(PPR_EJB_TYPE_VALUE);

      if (previousEjbType == null && req.getParameter(JBO_EJB_TYPE_INPUT) == null)
      {
        jboEjbType.setSelectedValue("basic");
      }
      else
      {
        if (previousEjbType != null && previousEjbType.equals(JBO_EJB_TYPE_BASIC))
        {
          jboEjbType.setSelectedValue(JBO_EJB_TYPE_BASIC);
        }
        else
        {
          if(previousEjbType != null && previousEjbType.equals(JBO_EJB_TYPE_ADVANCE))
          {
            jboEjbType.setSelectedValue(JBO_EJB_TYPE_ADVANCE);
          }
        }
      }

      if (mode.equals(UPDATE_MODE))
      {
        jboEjbType.setReadOnly(true);
      }
      jboCommonLabeledField.addIndexedChild(jboEjbType);

      jboJndiContext = new MessageChoiceBean();
      jboJndiContext.setPrompt(NLSUtils.getString(req, "JBO_JNDI_EJB_CONTEXT",
          "JNDI EJB Context Name"));
      jboJndiContext.setName(JBO_JNDI_CONTEXT_INPUT);
      jboJndiContext.setID(JBO_JNDI_CONTEXT_INPUT);

      // load the EJB configurations from the bc4j.xcfg files under WEB-INF/lib once
      if(mConfigMap == null)
      {
		ResourceFinder app = new ResourceFinder();
        
        try 
        {
			String webInfPath   = Utils.getRealPath(req.getSession().getServletContext(),"/WEB-INF");
			String fileSeparator = System.getProperty("file.separator");
			File directory 		= new File(webInfPath+fileSeparator+"lib");
			ArrayList<String> list= app.findResourceInDirectory(directory, "bc4j.xcfg");
			mConfigMap = app.getEJBConfig(list);
        } 
        catch (Throwable e) 
        {
			e.printStackTrace();
        }
      }
      
      // Each configured JNDI context becomes an option, with the same text and value. Selecting
      // one fires JBO_JNDI_CONTEXT_EVENT, whose partial branch looks up its AM definition.
      if(mConfigMap != null)
      {
        Set keys = mConfigMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext())
        {
          OptionBean option = new OptionBean();
          String key = iterator.next();
          option.setText(key);
          option.setValue(key);
          jboJndiContext.addIndexedChild(option);
        }
       
        FirePartialAction jboJndiContextAction = new FirePartialAction();
        jboJndiContextAction.setEvent(JBO_JNDI_CONTEXT_EVENT);
        jboJndiContextAction.setUnvalidated(true);
        jboJndiContext.setPrimaryClientAction(jboJndiContextAction);
      }
      
      jboBasicLabeledField.addIndexedChild(jboJndiContext);
      jboBasicDiv.addIndexedChild(jboBasicLabeledField);

      // Hidden AM definition name. It holds the mapped value of the selected context, or of the
      // first map key when nothing is selected. handleSubmit and doConnectionTest take the basic
      // path whenever it is non-empty.
      amDefNameFormValue = new FormValueBean();
      amDefNameFormValue.setName(JBO_AM_DEF_NAME_INPUT);
      amDefNameFormValue.setID(JBO_AM_DEF_NAME_INPUT);
      
      if(jboJndiContext.getSelectedIndex() > -1)
      {
        String key = jboJndiContext.getSelectedValue(); 
        amDefNameFormValue.setValue(mConfigMap.get(key));
      }
      else if(mConfigMap != null)
      {
        Set keys = mConfigMap.keySet();
        Iterator<String> iterator = keys.iterator();
        if(iterator.hasNext())
        {
          String key = iterator.next(); 
          amDefNameFormValue.setValue(mConfigMap.get(key));
        }
      }
        
      jboAdvanceLabeledField.addIndexedChild(amDefNameFormValue);
      
      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "JBO_CONNECTION_URL", "Provider URL"));
      url.setColumns(60);
      url.setName(URL_INPUT);
      url.setID(URL_INPUT);
      AdminUtils.addExampleTip(req, url, "ormi://example.com:6504/ModelEJB");
      jboAdvanceLabeledField.addIndexedChild(url);

      jboFactory = new MessageTextInputBean();
      jboFactory.setPrompt(NLSUtils.getString(req, "APP_MODULE_NAME", "App Module Name"));
      jboFactory.setColumns(60);
      jboFactory.setName(JBO_FACTORY_CLASS_INPUT);
      jboFactory.setID(JBO_FACTORY_CLASS_INPUT);
      AdminUtils.addExampleTip(req, jboFactory, "oracle.apps.pa.OAAppModule");
      jboAdvanceLabeledField.addIndexedChild(jboFactory);

      jboJndiDBName = new MessageTextInputBean();
      jboJndiDBName.setPrompt(NLSUtils.getString(req, "JBO_JNDI_DB_NAME", "JNDI DB Name"));
      jboJndiDBName.setColumns(60);
      jboJndiDBName.setName(JBO_JNDI_DB_NAME_INPUT);
      jboJndiDBName.setID(JBO_JNDI_DB_NAME_INPUT);
      AdminUtils.addExampleTip(req, jboJndiDBName, "jdbc/ApplicationDBDS");
      jboAdvanceLabeledField.addIndexedChild(jboJndiDBName);

      jboEjbBeanName = new MessageTextInputBean();
      jboEjbBeanName.setPrompt(NLSUtils.getString(req, "JBO_EJB_BEAN_NAME", "EJB Bean Name"));
      jboEjbBeanName.setColumns(60);
      jboEjbBeanName.setName(JBO_EJB_BEAN_NAME_INPUT);
      jboEjbBeanName.setID(JBO_EJB_BEAN_NAME_INPUT);
      jboAdvanceLabeledField.addIndexedChild(jboEjbBeanName);

      jboAdvanceDiv.addIndexedChild(jboAdvanceLabeledField);

      JBOCommonHeader.addIndexedChild(jboCommonLabeledField);
      JBODetailHeader.addIndexedChild(jboBasicDiv);
      JBODetailHeader.addIndexedChild(jboAdvanceDiv);

      String ejbType = req.getParameter(JBO_EJB_TYPE_INPUT);

      // Basic is shown when no type is known at all or either source says "basic". The advanced
      // fields are then hidden and optional. Otherwise the advanced section is shown with its
      // fields required.
      if (ejbType == null && previousEjbType == null
          || JBO_EJB_TYPE_BASIC.equals(ejbType)
          || JBO_EJB_TYPE_BASIC.equals(previousEjbType))
      {
        jboBasicDiv.setHTMLAttributeValue("style", "");
        jboAdvanceDiv.setHTMLAttributeValue("style", "display:none");

        url.setRequired("no");
        jboFactory.setRequired("no");
        jboJndiDBName.setRequired("no");
        jboEjbBeanName.setRequired("no");
      }
      else if (ejbType != null && ejbType.equals(JBO_EJB_TYPE_ADVANCE) || previousEjbType != null
          && JBO_EJB_TYPE_ADVANCE.equals(previousEjbType))
      {
        jboBasicDiv.setHTMLAttributeValue("style", "display:none");
        jboAdvanceDiv.setHTMLAttributeValue("style", "");

        jboJndiContext.setRequired("no");
        url.setRequired("yes");
        jboFactory.setRequired("yes");
        jboJndiDBName.setRequired("yes");
        jboEjbBeanName.setRequired("yes");
        // Clearing the AM definition is what makes the advanced type take effect: with it empty,
        // submit and test both use the URL and factory-class fields.
        amDefNameFormValue.setValue(null);
      }

    }
    else if ("wsdl".equals(dsType))
    {
      OptionBean http = new OptionBean();
      http.setValue("http");
      http.setText("http");      
      OptionBean https = new OptionBean();
      https.setValue("https");
      https.setText("https");
      
      protocol = new MessageChoiceBean();
      protocol.addOption(http);
      protocol.addOption(https);
      
      protocol.setName(PROTOCOL_INPUT);
      protocol.setID(PROTOCOL_INPUT);
      protocol.setPrompt(NLSUtils.getString(req, "SERVER_PROTOCOL", "Server Protocol"));
      generalLayout.addIndexedChild(protocol);
      // Switching between http and https swaps the port between 80 and 443, or restores the last
      // custom port for that protocol, through getProtocolOnChangeScript.
      protocol.setOnChange(getProtocolOnChangeScript());

      server = new MessageTextInputBean();
      server.setPrompt(NLSUtils.getString(req, "SERVER", "Server"));
      server.setColumns(60);
      server.setName(SERVER_INPUT);
      server.setID(SERVER_INPUT);
      server.setRequired("yes");
      generalLayout.addIndexedChild(server);

      port = new MessageTextInputBean();
      port.setPrompt(NLSUtils.getString(req, "PORT", "Port"));
      port.setColumns(40);
      port.setText("80");
      port.setName(PORT_INPUT);
      port.setID(PORT_INPUT);
      port.setRequired("yes");
      generalLayout.addIndexedChild(port);
  
      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "URL_SUFFIX", "URL Suffix"));
      url.setColumns(60);
      url.setName(URL_INPUT);
      url.setRequired("yes");
      String sampleSuffix = "analytics-ws/saw.dll?wsdl";
      AdminUtils.addExampleTip(req, url, sampleSuffix);
      generalLayout.addIndexedChild(url);

      timeout = new MessageTextInputBean();
      timeout.setPrompt(NLSUtils.getString(req, "SAW_SESSION_TIMEOUT", "Session Timeout (Minutes)"));
      timeout.setName(WSDL_TIMEOUT_INPUT);
      timeout.setID(WSDL_TIMEOUT_INPUT);
      timeout.setText("10");
      generalLayout.addIndexedChild(timeout);

      wsComplexCheck = new MessageCheckBoxBean();
      wsComplexCheck.setID(WSDL_COMPLEX_TYPE_CHECKBOX);
      wsComplexCheck.setName(WSDL_COMPLEX_TYPE_CHECKBOX);
      wsComplexCheck.setPrompt(NLSUtils.getString(req, "EDITOR_WEBSERVICE_COMPLEX", "Complex Type"));
      
      // Complex-type handler, the reverse of the system-user one. Unchecking sets value "0", hides
      // the credential, WS-Security, auth and WSDL-protected rows and puts a placeholder in
      // username; checking sets "1" and shows and enables them again.
      onClickEvent = "var usernameInput = document.getElementById('" + USERNAME_INPUT + "');\n";
      onClickEvent += " var usernameLabelTd = usernameInput.parentNode.parentNode.childNodes[1];\n";
      onClickEvent += " var passwordInput = document.getElementById('" + PASSWORD_INPUT + "');";
      onClickEvent += " var wsSecurityInput = document.getElementById('" + WSDL_WS_SECURITY_INPUT + "');";
      onClickEvent += " var wsAuthInput = document.getElementById('" + WSDL_WS_AUTH_INPUT + "');";
      onClickEvent += " var wsProtectedField = document.getElementById('" + WSDL_PROTECTED_TYPE_CHECKBOX + "');";
      onClickEvent += " var wsProtectedFieldLabelTd = wsProtectedField.parentNode.parentNode.childNodes[1];\n";
      
      onClickEvent += " if(usernameInput&&passwordInput){\n";
      onClickEvent += "    if(!this.checked){\n";
      onClickEvent += "       this.value='0';";

      onClickEvent += "       usernameInput.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "       usernameInput.value='_dummy_value';\n";
      onClickEvent += "       passwordInput.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "       wsSecurityInput.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "       wsProtectedField.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "       wsProtectedFieldLabelTd.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "         wsAuthInput.parentNode.parentNode.style.display='none';\n";
      onClickEvent += "         wsAuthInputLabelTd.parentNode.parentNode.style.display='none';\n";

      onClickEvent += "    }else{ \n ";
      onClickEvent += "       this.value='1';";
      onClickEvent += "       usernameInput.value='';\n";
      onClickEvent += "       usernameInput.className='x4';\n";
      onClickEvent += "       usernameInput.disabled=false;\n";
      onClickEvent += "       passwordInput.className='x4';\n";
      onClickEvent += "       passwordInput.disabled=false;\n";
      onClickEvent += "       wsSecurityInput.className='x4';\n";
      onClickEvent += "       wsSecurityInput.disabled=false;\n ";
      onClickEvent += "       usernameInput.parentNode.parentNode.style.display='';\n";
      onClickEvent += "       passwordInput.parentNode.parentNode.style.display='';\n";
      onClickEvent += "       wsSecurityInput.parentNode.parentNode.style.display='';\n";
      onClickEvent += "       wsAuthInput.parentNode.parentNode.style.display='';\n";
      onClickEvent += "       wsAuthInput.disabled=false;\n";
      onClickEvent += "       wsAuthInput.className='x4';\n";

      onClickEvent += "       wsProtectedField.className='x4';\n";
      onClickEvent += "       wsProtectedField.disabled=false;\n ";
      onClickEvent += "       wsProtectedField.parentNode.parentNode.style.display='';\n";
      onClickEvent += "       wsProtectedFieldLabelTd.parentNode.parentNode.style.display='';\n";
      onClickEvent += "    }";
      onClickEvent += "\t}";
      wsComplexCheck.setOnClick(onClickEvent);
      // Complex type defaults to checked with value "1". When WSDLDataSource.isOACEnabled() is
      // true the checkbox is not added to the layout, and complex is assumed elsewhere.
      wsComplexCheck.setValue("1");
      wsComplexCheck.setChecked(true);
      if(!WSDLDataSource.isOACEnabled())
      {
        generalLayout.addIndexedChild(wsComplexCheck);
      }
      
      wsSecurity = new MessageChoiceBean();
      wsSecurity.setPrompt(NLSUtils.getString(req, "EDITOR_WS_SECURITY", "WS-Security"));
      wsSecurity.setID(WSDL_WS_SECURITY_INPUT);
      wsSecurity.setName(WSDL_WS_SECURITY_INPUT);
      OptionBean ws2002 = new OptionBean("2002", "2002");
      OptionBean ws2004 = new OptionBean("2004", "2004");
      wsSecurity.addOption(ws2002);
      wsSecurity.addOption(ws2004);
      if(req.getParameter(WSDL_WS_SECURITY_INPUT) == null)
        wsSecurity.setSelectedValueBinding(ws2002);
      generalLayout.addIndexedChild(wsSecurity);
      
      wsAuthBean = new MessageChoiceBean();
      wsAuthBean.setPrompt(NLSUtils.getString(req, "EDITOR_WS_AUTH", "Authentication Type"));
      wsAuthBean.setID(WSDL_WS_AUTH_INPUT);
      wsAuthBean.setName(WSDL_WS_AUTH_INPUT);
      // The auth type values compared elsewhere are "OWSM_SECURITY" and "HTTP_SECURITY". XML SOAP
      // is preselected when no auth type was posted.
      OptionBean SOAP_AUTH = new OptionBean("XML Soap", "OWSM_SECURITY");
      OptionBean HTTP_AUTH = new OptionBean("HTTP", "HTTP_SECURITY");
      wsAuthBean.addOption(SOAP_AUTH);
      wsAuthBean.addOption(HTTP_AUTH);
      if(req.getParameter(WSDL_WS_AUTH_INPUT) == null)
      {
        wsAuthBean.setSelectedValueBinding(SOAP_AUTH);
      }

      // refresh on change of the authentication type
      FirePartialAction authTypePartialAction = new FirePartialAction();
      // Changing the auth type fires AUTH_TYPE_EVENT. The partial branch then enables the
      // WSDL-protected checkbox for HTTP auth and disables and unchecks it for OWSM_SECURITY.
      authTypePartialAction.setEvent("AUTH_TYPE_EVENT");
      wsAuthBean.setPrimaryClientAction(authTypePartialAction);
      if(!WSDLDataSource.isOACEnabled())
      {
        generalLayout.addIndexedChild(wsAuthBean);
      }

      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setID(USERNAME_INPUT);
      generalLayout.addIndexedChild(username);
      
      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setID(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      
      generalLayout.addIndexedChild(password);  
      
      wsWsdlProtectedCheck = new MessageCheckBoxBean();
      wsWsdlProtectedCheck.setID(WSDL_PROTECTED_TYPE_CHECKBOX);
      wsWsdlProtectedCheck.setName(WSDL_PROTECTED_TYPE_CHECKBOX);
      wsWsdlProtectedCheck.setPrompt(NLSUtils.getString(req, "EDITOR_WEBSERVICE_WSDL_PROTECTED", "WSDL protected by HTTP basic auth"));
      
      // A checkbox posts its value attribute, so the script keeps that value "true"/"false" in
      // step with the checked state. The "true" comparison in handleSubmit and in the population
      // step relies on this.
      String onCheckEvent = "";      
      onCheckEvent += "    if(this.checked){\n";
      onCheckEvent += "       this.value='true';";
      onCheckEvent += "    }else{ \n ";
      onCheckEvent += "       this.value='false';";
      onCheckEvent += "    }";
      
      wsWsdlProtectedCheck.setOnClick(onCheckEvent);
      wsWsdlProtectedCheck.setValue("false");
      wsWsdlProtectedCheck.setChecked(false);

      // With no posted auth type (default XML SOAP) or OWSM_SECURITY, the WSDL-protected checkbox
      // starts disabled.
      if(req.getParameter(WSDL_WS_AUTH_INPUT) == null || req.getParameter(WSDL_WS_AUTH_INPUT).equals("OWSM_SECURITY"))
        wsWsdlProtectedCheck.setDisabled(true);      
      if(!WSDLDataSource.isOACEnabled())
      {
        generalLayout.addIndexedChild(wsWsdlProtectedCheck);   
      }

      // When WSDLDataSource.isOACEnabled() is true, the SSL certificate choice and Use System
      // Proxy checkbox are added, preset from existing values. A missing proxy value counts as
      // "false".
      if(WSDLDataSource.isOACEnabled())
      {  
        String prompt = NLSUtils.getString(req, "ADMIN_WSDL_SSL_CERT", "SSL Certificate");        
        String certFile = existingValues != null ? (String) existingValues.get(WSDL_SSL_CERT_CHOICE) : null;
        FormElementBean wsSSLCertChoice = addClientCertField(req, ConfigResourceMgr.FileType.SSLCertificate, certFile, prompt, WSDL_SSL_CERT_CHOICE);
        wsSSLCertChoice.setID(WSDL_SSL_CERT_CHOICE);
        generalLayout.addIndexedChild(wsSSLCertChoice);

        prompt = NLSUtils.getString(req, "ADMIN_WSDL_USE_SYSTEM_PROXY", "Use System Proxy");
        MessageCheckBoxBean useSysProxyCheck = new MessageCheckBoxBean();
        useSysProxyCheck.setName(WSDL_USE_SYSTEM_PROXY_CHECK);
        useSysProxyCheck.setID(WSDL_USE_SYSTEM_PROXY_CHECK);
        useSysProxyCheck.setPrompt(prompt);
        useSysProxyCheck.setOnClick(onCheckEvent);

        String useSysProxyVal = existingValues != null ? (String)existingValues.get(WSDL_USE_SYSTEM_PROXY_CHECK) : null;
        if(useSysProxyVal == null) useSysProxyVal = "false";
        useSysProxyCheck.setValue(useSysProxyVal);
        useSysProxyCheck.setChecked(useSysProxyVal.equalsIgnoreCase("true"));
       
        generalLayout.addIndexedChild(useSysProxyCheck);
      }
    }
    else if ("http".equals(dsType))
    {
      // The http type builds the same protocol, server, port and timeout inputs as wsdl, plus
      // realm and plain credentials, with no complex-type switch.
      OptionBean http = new OptionBean();
      http.setValue("http");
      http.setText("http");
      OptionBean https = new OptionBean();
      https.setValue("https");
      https.setText("https");
      
      protocol = new MessageChoiceBean();
      protocol.addOption(http);
      protocol.addOption(https);
      
      protocol.setName(PROTOCOL_INPUT);
      protocol.setID(PROTOCOL_INPUT);
      protocol.setPrompt(NLSUtils.getString(req, "SERVER_PROTOCOL", "Server Protocol"));
      generalLayout.addIndexedChild(protocol);
      protocol.setOnChange(getProtocolOnChangeScript());

      server = new MessageTextInputBean();
      server.setPrompt(NLSUtils.getString(req, "SERVER", "Server"));
      server.setColumns(60);
      server.setName(SERVER_INPUT);
      server.setRequired("yes");
      generalLayout.addIndexedChild(server);

      port = new MessageTextInputBean();
      port.setPrompt(NLSUtils.getString(req, "PORT", "Port"));
      port.setColumns(40);
      port.setText("80");
      port.setName(PORT_INPUT);
      port.setID(PORT_INPUT);
      port.setRequired("yes");
      generalLayout.addIndexedChild(port);

      timeout = new MessageTextInputBean();
      timeout.setPrompt(NLSUtils.getString(req, "SAW_SESSION_TIMEOUT", "Session Timeout (Minutes)"));
      timeout.setName(HTTP_TIMEOUT_INPUT);
      timeout.setID(HTTP_TIMEOUT_INPUT);
      timeout.setText("10");
      generalLayout.addIndexedChild(timeout);

      realm = new MessageTextInputBean();
      realm.setPrompt(NLSUtils.getString(req, "EDITOR_REALM", "Realm"));
      realm.setColumns(20);
      realm.setName(REALM_INPUT);
      realm.setID(REALM_INPUT);
      generalLayout.addIndexedChild(realm);

      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setID(USERNAME_INPUT);
      generalLayout.addIndexedChild(username);

      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setID(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      generalLayout.addIndexedChild(password);

      // When HTTPDataSource.isOACEnabled() is true, the SSL certificate and system-proxy inputs
      // are added, using the same value-toggling script as the wsdl checkboxes.
      if(HTTPDataSource.isOACEnabled())
      {  
        String prompt = NLSUtils.getString(req, "ADMIN_HTTP_SSL_CERT", "SSL Certificate");        
        String certFile = existingValues != null ? (String) existingValues.get(HTTP_SSL_CERT_CHOICE) : null;
        FormElementBean wsSSLCertChoice = addClientCertField(req, ConfigResourceMgr.FileType.SSLCertificate, certFile, prompt, HTTP_SSL_CERT_CHOICE);
        wsSSLCertChoice.setID(HTTP_SSL_CERT_CHOICE);
        generalLayout.addIndexedChild(wsSSLCertChoice);

        prompt = NLSUtils.getString(req, "ADMIN_HTTP_USE_SYSTEM_PROXY", "Use System Proxy");
        MessageCheckBoxBean useSysProxyCheck = new MessageCheckBoxBean();
        useSysProxyCheck.setName(HTTP_USE_SYSTEM_PROXY_CHECK);
        useSysProxyCheck.setID(HTTP_USE_SYSTEM_PROXY_CHECK);
        useSysProxyCheck.setPrompt(prompt);

        String onCheckEvent = "";      
        onCheckEvent += "    if(this.checked){\n";
        onCheckEvent += "       this.value='true';";
        onCheckEvent += "    }else{ \n ";
        onCheckEvent += "       this.value='false';";
        onCheckEvent += "    }";

        useSysProxyCheck.setOnClick(onCheckEvent);

        String useSysProxyVal = existingValues != null ? (String)existingValues.get(HTTP_USE_SYSTEM_PROXY_CHECK) : null;
        if(useSysProxyVal == null) useSysProxyVal = "false";
        useSysProxyCheck.setValue(useSysProxyVal);
        useSysProxyCheck.setChecked(useSysProxyVal.equalsIgnoreCase("true"));

        generalLayout.addIndexedChild(useSysProxyCheck);
      }
    }
    else if ("wcc".equals(dsType))
    {
      // For wcc, a provisioned source has its URL, username and password disabled. The browser
      // then does not submit them, which doConnectionTest uses to detect the provisioned case.
      url = new MessageTextInputBean();
      url.setPrompt(NLSUtils.getString(req, "WCC_DS_CONNECTION_STRING", "URI"));
      url.setName(URL_INPUT);
      url.setID(URL_INPUT);
      url.setRequired("yes");
      if(isFaWccProvisioned)
        url.setDisabled(true);
      AdminUtils.addExampleTip(req, url, 
                               "http://host:port/cs/idcplg [OR] idc://host:4444 [OR] http://host:port/idcnativews");
      generalLayout.addIndexedChild(url);

      username = new MessageTextInputBean();
      username.setPrompt(NLSUtils.getString(req, "WCC_DS_USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setRequired("yes");
      if(isFaWccProvisioned)
        username.setDisabled(true);
      generalLayout.addIndexedChild(username);

      password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "WCC_DS_PASSWORD", "Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setName(PASSWORD_INPUT);
      password.setNoAutoComplete(true);
      if(isFaWccProvisioned)
        password.setDisabled(true);
      generalLayout.addIndexedChild(password);
    }
    
    // Proxy authentication applies only to database-backed types (jdbc and jndi), and its checked
    // value is "1".
    if ("jdbc".equals(dsType) || "jndi".equals(dsType))
    {
      proxy = new MessageCheckBoxBean();
      proxy.setPrompt(NLSUtils.getString(req, "USE_PROXY_AUTHENTICATION_FOR_CONNECTION",
          "Use Proxy Authentication"));
      proxy.setValue("1");
      proxy.setName(PROXY_CHECKBOX);
      proxy.setID(PROXY_CHECKBOX);
      generalLayout.addIndexedChild(proxy);
    }

    // add a vertical spacer and the test button
    SpacerBean vertSpacer = new SpacerBean();
    vertSpacer.setHeight(20);                       
    // The Test Connection button is offered for every type except file. http and wsdl get it only
    // when their isOACEnabled() is true.
    if (! ("file".equals(dsType))
       && ("http".equals(dsType) ? HTTPDataSource.isOACEnabled() : true )
       && ("wsdl".equals(dsType) ? WSDLDataSource.isOACEnabled() : true ) )
    {
      ButtonBean testConn = new ButtonBean();
      testConn.setID(TEST_BUTTON);
      testConn.setName(TEST_BUTTON);
      testConn.setText(NLSUtils.getString(req, "TEST_CONNECTION", "Test Connection"));
      testConn.setShortDesc(NLSUtils.getString(req, "TEST_CONNECTION", "Test Connection"));
      FirePartialAction af = new FirePartialAction();
      af.setEvent(TEST_CONNECTION);
      testConn.setPrimaryClientAction(af);
      generalLayout.addIndexedChild(vertSpacer);
      generalLayout.addIndexedChild(testConn);
  
      // The backup (data guard) section exists only for jdbc. Its checkbox fires DATAGUARD_EVENT
      // to enable or disable the backup inputs and the backup test button.
      if ("jdbc".equals(dsType))
      {
        dataGuardChk = new MessageCheckBoxBean();
        dataGuardChk.setPrompt(NLSUtils.getString(req, "USE_DATAGUARD",
            "Use Backup Data Source"));
        dataGuardChk.setLabeledNodeID(DATAGUARD_CHECKBOX);
        dataGuardChk.setValue("1");
        dataGuardChk.setName(DATAGUARD_CHECKBOX);
        dataGuardChk.setID(DATAGUARD_CHECKBOX);

        FirePartialAction dataGuardAction = new FirePartialAction();
        dataGuardAction.setEvent(DATAGUARD_EVENT);
        dataGuardAction.setUnvalidated(true);
        dataGuardChk.setPrimaryClientAction(dataGuardAction);
        dataGuardLayout.addIndexedChild(dataGuardChk);
  
        urlDataGuard = new MessageTextInputBean();
        urlDataGuard.setPrompt(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String"));
        urlDataGuard.setColumns(60);
        urlDataGuard.setRows(3);
        urlDataGuard.setName(URL_DG_INPUT);
        urlDataGuard.setID(URL_DG_INPUT);
        dataGuardLayout.addIndexedChild(urlDataGuard);
  
        usernameDataGuard = new MessageTextInputBean();
        usernameDataGuard.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
        usernameDataGuard.setColumns(20);
        usernameDataGuard.setName(USERNAME_DG_INPUT);
        usernameDataGuard.setID(USERNAME_DG_INPUT);
        dataGuardLayout.addIndexedChild(usernameDataGuard);
  
        passwordDataGuard = new MessageTextInputBean();
        passwordDataGuard.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
        passwordDataGuard.setColumns(20);
        passwordDataGuard.setSecret(true);
        passwordDataGuard.setName(PASSWORD_DG_INPUT);
        passwordDataGuard.setID(PASSWORD_DG_INPUT);
        passwordDataGuard.setNoAutoComplete(true);
        dataGuardLayout.addIndexedChild(passwordDataGuard);
  
        testDGConn = new ButtonBean();
        testDGConn.setID(TEST_DG_BUTTON);
        testDGConn.setName(TEST_DG_BUTTON);
        testDGConn.setText(NLSUtils.getString(req, "TEST_CONNECTION", "Test Connection"));
        testDGConn.setShortDesc(NLSUtils.getString(req, "TEST_CONNECTION", "Test Connection"));
        FirePartialAction afdg = new FirePartialAction();
        afdg.setEvent(TEST_DG_CONNECTION);
        testDGConn.setPrimaryClientAction(afdg);

        // The same spacer bean is added to more than one parent in this method.
        dataGuardLayout.addIndexedChild(vertSpacer);
        dataGuardLayout.addIndexedChild(testDGConn);
      }
    }    
    
    // Hidden token field. Its id lets the partial-page branch refresh it with the new token on
    // every partial request.
    FormValueBean stkFv = null;
    stkFv = new FormValueBean();
    stkFv.setID("_sTkn");
    stkFv.setName("_sTkn");
    stkFv.setValue(sessionToken);
    generalLayout.addIndexedChild(stkFv);
    
    // now create the data guard header and its body
    HeaderBean dataGuardHeader = new HeaderBean();
    dataGuardHeader.setText(NLSUtils.getString(req, "BACKUP_DATA_SOURCE", "Backup Data Source"));
    TipBean dgTip = new TipBean();
    FormattedTextBean dgTipText = new FormattedTextBean(NLSUtils.getString(req, "DATA_GUARD_TIP",
        "To enable access to a backup data source, please check the Use Backup Data Source checkbox and enter the necessary connection information."));
    dgTip.addIndexedChild(dgTipText);
    SpacerBean dgVertTipSpacer = new SpacerBean();
    dgVertTipSpacer.setHeight(20);
    dataGuardHeader.addIndexedChild(dgTip);
    dataGuardHeader.addIndexedChild(dgVertTipSpacer);
    dataGuardHeader.addIndexedChild(dataGuardLayout);

    // create the general header and its fields
    HeaderBean generalHeader = new HeaderBean();
    generalHeader.setText(NLSUtils.getString(req, "DATA_SOURCE_GENERAL_PROPERTIES", "General"));
    // The jdbc header carries the driver install tip (only when GlobalContext.isCssEnabled() and
    // AdminUtils.isCloudBIP() are both false), the system-user tip and the Data Gateway tip.
    if ("jdbc".equals(dsType))
    {
      TipBean tip = new TipBean();
      FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(req, "JDBC_DRIVER_TIP",
          "Please make sure to install the required JDBC driver classes."));
      tip.addIndexedChild(tipText);
      SpacerBean vertTipSpacer = new SpacerBean();
      vertTipSpacer.setHeight(20);

      // the driver install tip is not shown in cloud environments
      if (!GlobalContext.isCssEnabled() && !AdminUtils.isCloudBIP())
      {
        generalHeader.addIndexedChild(tip);
      }

      TipBean biserverTip = new TipBean();
      String biServerText = NLSUtils.getString(req, "SYSTEM_USER_CHECK_TIP", 
              "With Oracle Fusion Middleware Security Model, select the Use System User checkbox to use the BI System User for your BI Server Database Connection.");
      FormattedTextBean biserverTipText = new FormattedTextBean(biServerText);
      biserverTip.addIndexedChild(biserverTipText);
      generalHeader.addIndexedChild(biserverTip);
      
      TipBean rdgTip = new TipBean();
      String rdgTipText = NLSUtils.getString(req, "ADM_JDBC_RDG_TIP", 
              "Not all JDBC data sources support Data Gateway");
      FormattedTextBean rdgTipTextBean = new FormattedTextBean(rdgTipText);
      rdgTip.addIndexedChild(rdgTipTextBean);
      generalHeader.addIndexedChild(rdgTip);
      
      generalHeader.addIndexedChild(vertTipSpacer);
    }
    else if ("olap".equals(dsType))
    {
      TipBean tip = new TipBean();
      FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(req, "OLAP_DRIVER_TIP",
          "Please make sure to install SAP Java Connector API to use SAP BW OLAP Data Source."));
      tip.addIndexedChild(tipText);
      SpacerBean vertTipSpacer = new SpacerBean();
      vertTipSpacer.setHeight(20);

      generalHeader.addIndexedChild(tip);
      generalHeader.addIndexedChild(vertTipSpacer);
    }
    else if ("jbo".equals(dsType))
    {
      generalHeader.addIndexedChild(JBOCommonHeader);
      generalHeader.addIndexedChild(JBODetailHeader);
    }
    generalHeader.addIndexedChild(generalLayout);

    // Read-only display of the first allowed user. It is added to the security section only for
    // jdbc and olap, although the population step below also fills it for wsdl.
    allowedUserField = new MessageTextInputBean();
    allowedUserField.setName(ALLOWED_USERS);
    allowedUserField.setID(ALLOWED_USERS);
    allowedUserField.setReadOnly(true);
    allowedUserField.setPrompt(NLSUtils.getString(req, "ALLOWED_USER", "Allowed User"));

    // create the shuttle
    SpacerBean allowedUsersSpace = new SpacerBean();
    allowedUsersSpace.setHeight(10);
    ShuttleBean shuttle = new ShuttleBean();
    shuttle.setLeadingHeader(NLSUtils.getString(req, "AVAILABLE_ROLES", "Available Roles"));
    shuttle.setName(ROLES_SHUTTLE);
    shuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_ROLES", "Allowed Roles"));

    SpacerBean shuttleSpace = new SpacerBean();
    shuttleSpace.setHeight(10);

    // Added to support XMLP_GUEST
    allowGuestCheck = new MessageCheckBoxBean();
    allowGuestCheck.setName(ALLOW_GUEST_USER);
    allowGuestCheck.setID(ALLOW_GUEST_USER);
    allowGuestCheck.setValue("1");
    allowGuestCheck.setPrompt(NLSUtils.getString(req, "ALLOW_GUEST_ACCESS", "Allow Guest Access"));
    allowGuestCheck.setLabeledNodeID(ALLOW_GUEST_USER);

    LabeledFieldLayoutBean securityLayout = new LabeledFieldLayoutBean();
    securityLayout.setWidth("80%");

    securityLayout.addIndexedChild(shuttleSpace);
    securityLayout.addIndexedChild(allowGuestCheck);
    if ("jdbc".equals(dsType) || "olap".equals(dsType))
    {
      securityLayout.addIndexedChild(allowedUserField);
    }

    // create the vertically centered and horizontally centered cell
    // for holding the shuttle
    CellFormatBean shuttleCell = new CellFormatBean();
    shuttleCell.setVAlign("top");
    shuttleCell.setHAlign("center");
    shuttleCell.addIndexedChild(shuttleSpace);
    shuttleCell.addIndexedChild(shuttle);

    // create the row layout for the shuttle
    RowLayoutBean shuttleRowLayout = new RowLayoutBean();
    // 90% to make shuttle more in line with the fields:
    shuttleRowLayout.setWidth("90%");
    shuttleRowLayout.addIndexedChild(shuttleCell);

    // create the security header and its fields
    HeaderBean securityHeader = new HeaderBean();
    securityHeader.setText(NLSUtils.getString(req, "DATA_SOURCE_SECURITY_HEADER", "Security"));
    securityHeader.addIndexedChild(securityLayout);
    securityHeader.addIndexedChild(shuttleRowLayout);

    // Create the stack layout.
    StackLayoutBean formLayout = new StackLayoutBean();

    formLayout.addIndexedChild(buttonRowLayout);
    formLayout.addIndexedChild(generalHeader);

    // The backup header is added only for jdbc, and the security header only for administrators,
    // matching isAdmin.
    if ("jdbc".equals(dsType))
    {
      formLayout.addIndexedChild(vertSpacer);
      formLayout.addIndexedChild(dataGuardHeader);
    }
    formLayout.addIndexedChild(vertSpacer);
    if (isAdmin)
    {
      formLayout.addIndexedChild(securityHeader);
    }

    // create the value beans for the mode and type fields
    FormValueBean modeBean = new FormValueBean(MODE, mode);
    FormValueBean typeBean = new FormValueBean(TYPE, dsType);
    FormValueBean pprPwdBean = new FormValueBean(PPR_PASSWORD_KEY, "");
    pprPwdBean.setID(PPR_PASSWORD_KEY);
    FormValueBean pprDGPwdBean = new FormValueBean(PPR_DG_PASSWORD_KEY, "");
    pprDGPwdBean.setID(PPR_DG_PASSWORD_KEY);
    FormBean form = new FormBean();
    form.setName(DATASOURCE_FORM);
    form.setID(DATASOURCE_FORM);
    form.setMethod("POST");
    form.addIndexedChild(formLayout);
    form.addIndexedChild(modeBean);
    form.addIndexedChild(typeBean);
    form.addIndexedChild(pprPwdBean);
    form.addIndexedChild(pprDGPwdBean);

    // added fromsession to the request always
    FormValueBean fromSession = new FormValueBean();
    fromSession.setID("_fromsession");
    fromSession.setName("_fromsession");
    fromSession.setValue(req.getSession().getId());
    form.addIndexedChild(fromSession);
    if (isBIEE)
    {
      FormValueBean xmodeFV = new FormValueBean();
      xmodeFV.setID("_xmode");
      xmodeFV.setName("_xmode");
      xmodeFV.setValue("2");
      form.addIndexedChild(xmodeFV);
    }
    
    // Add the XDM if we are being called from the DM UI
    if (isFromDM)
    {
      FormValueBean dmodeFV = new FormValueBean();
      dmodeFV.setID("_xdm");
      dmodeFV.setName("_xdm");
      dmodeFV.setValue("true");
      form.addIndexedChild(dmodeFV);
    }

    // populate the fields with the existing values
    String dataSourceName = null;
    String currentOlapType = null;
    // existingValues comes from a failed submit or from the stored data source in update mode.
    // When it is null, only defaults show and no hidden initial name or OLAP type is written.
    if (existingValues != null)
    {
      dataSourceName = (String) existingValues.get(DATASOURCE_NAME_INPUT);
      name.setText(dataSourceName);

      if ("jdbc".equals(dsType))
      {
        url.setText((String) existingValues.get(URL_INPUT));
        username.setText((String) existingValues.get(USERNAME_INPUT));

        String existingPwd = (String) existingValues.get(PASSWORD_INPUT);        
        if (existingPwd != null)
        {
          // The real password is never written into the page. The mask "******" is later
          // recognized by getPasswordValue, which replaces it with the session or stored value.
          password.setText("******");
        }
        
        String currentDriverType = String.valueOf(existingValues.get(DRIVER_TYPE_INPUT));        
        driver.setText((String) existingValues.get(DRIVER_INPUT));
        proxy.setChecked("1".equals(existingValues.get(PROXY_CHECKBOX)));
        
        // Data Gateway is allowed only for the ORACLE, ORACLE11G and ORACLE10G driver types; any
        // other type forces it off. When on, the driver, pre/post process and proxy inputs are
        // disabled to match what handleSubmit stores.
        boolean useRDG = "true".equals(existingValues.get(JDBC_USE_RDG_CHECKBOX));
        
        if("ORACLE".equals(currentDriverType) || "ORACLE11G".equals(currentDriverType)
             || "ORACLE10G".equals(currentDriverType))
        {
          useRDGChk.setDisabled(false);
        }
        else
        {
          useRDG = false;
          useRDGChk.setDisabled(true);
        }
        useRDGChk.setChecked(useRDG );
        driver.setDisabled(useRDG);
        preprocess.setDisabled(useRDG);
        postprocess.setDisabled(useRDG);
        proxy.setDisabled(useRDG);
        String prePro = (String) existingValues.get(JDBC_PREPROCESS_INPUT);
        if (prePro != null && !"".equals(prePro))
        {
          preprocess.setText(prePro);
        }
        String postPro = (String) existingValues.get(JDBC_POSTPROCESS_INPUT);
        if (postPro != null && !"".equals(postPro))
        {
          postprocess.setText(postPro);
        }
        // Data Guard
        if(existingValues.get(URL_DG_INPUT) != null)
        {
          urlDataGuard.setText((String) existingValues.get(URL_DG_INPUT));
          dataGuardChk.setChecked(true);
        }
        if(existingValues.get(USERNAME_DG_INPUT) != null)
        {
          usernameDataGuard.setText((String) existingValues.get(USERNAME_DG_INPUT));
        }
        String existingDGPwd = (String) existingValues.get(PASSWORD_DG_INPUT);
        if (existingDGPwd != null && !"".equals(existingDGPwd))
        {
          passwordDataGuard.setText("******");
        }
        
        // For ORACLE_BI on FMW, the system-user state follows the stored username. A non-empty
        // username means unchecked with editable credentials. An empty one, as saved when the
        // checkbox was on, means checked with credentials disabled.
        if (currentDriverType != null && !"".equals(currentDriverType))
        {
          driverType.setSelectedValue(currentDriverType);
          if(currentDriverType.endsWith("ORACLE_BI"))
          {
            if(isFMW)
            {
              useSystemUserChk.setDisabled(false);     
              if ((((String) existingValues.get(USERNAME_INPUT)) != null)
                  && !"".equals(((String) existingValues.get(USERNAME_INPUT))))
              {
                // Not selected
                useSystemUserChk.setChecked(false);
                useSystemUserChk.setValue("0");
                username.setDisabled(false);
                password.setDisabled(false);
              }
              else
              {
                // username/password not set by user, use system user
                useSystemUserChk.setChecked(true);
                useSystemUserChk.setValue("1");
                username.setDisabled(true);
                password.setDisabled(true);
              }              
            }
          }
          else 
          {
              useSystemUserChk.setDisabled(true);  
          }
          // The client certificate stays enabled only for driver types ending in "ORACLE", and
          // only while Data Gateway is off.
          if(clientcert != null)
          {
            if(currentDriverType.endsWith("ORACLE"))
              clientcert.setDisabled(useRDG);
            else
              clientcert.setDisabled(true);  
          }
        }
        else
        {
          // Without a driver type, the selection is derived from the driver class name, or
          // JDBCDataSource.OTHER when no driver class is known either.
          String currentDriver = (String)existingValues.get(DRIVER_INPUT);
          if (currentDriver != null && !"".equals(currentDriver))
          {
            driverType.setSelectedValue(JDBCDataSource.getDefaultDriverName(currentDriver));
          }
          else
          {
            driverType.setSelectedValue(JDBCDataSource.OTHER);
          }
        }
      }
      else if ("jndi".equals(dsType))
      {
        jndiname.setText((String) existingValues.get(JNDI_NAME_INPUT));
        proxy.setChecked("1".equals(existingValues.get(PROXY_CHECKBOX)));
        String prePro = (String) existingValues.get(JDBC_PREPROCESS_INPUT);
        if (prePro != null && !"".equals(prePro))
        {
          preprocess.setText(prePro);
        }
        String postPro = (String) existingValues.get(JDBC_POSTPROCESS_INPUT);
        if (postPro != null && !"".equals(postPro))
        {
          postprocess.setText(postPro);
        }
      }
      else if ("file".equals(dsType))
      {
        path.setText((String) existingValues.get(PATH_INPUT));
      }
      else if ("ldap".equals(dsType))
      {
        url.setText((String) existingValues.get(URL_INPUT));
        username.setText((String) existingValues.get(USERNAME_INPUT));

        String existingPwd = (String) existingValues.get(PASSWORD_INPUT);
        if (existingPwd != null)
        {
          password.setText("******");
        }
        ldapFactory.setText((String) existingValues.get(LDAP_FACTORY_CLASS_INPUT));
      }
      else if ("olap".equals(dsType))
      {
        url.setText((String) existingValues.get(URL_INPUT));
        username.setText((String) existingValues.get(USERNAME_INPUT));
        
        String existingPwd = (String) existingValues.get(PASSWORD_INPUT);
        if (existingPwd != null)
        {
          password.setText("******");
        }
        
        olapType.setSelectedValue((String) existingValues.get(OLAP_TYPE_INPUT));
        currentOlapType = (String)existingValues.get(OLAP_TYPE_INPUT);
      }
      else if ("jbo".equals(dsType))
      {
        // With no EJB type remembered from a submit, the type is inferred from the stored values:
        // a JNDI context means basic; a JNDI DB name means advanced, with the AM definition
        // cleared. The remembered type is discarded after this render.
        String previousEjbType = (String) req.getSession().getAttribute(PPR_EJB_TYPE_VALUE);

        if (previousEjbType == null)
        {
          if ((String) existingValues.get(JBO_JNDI_CONTEXT_INPUT) != null)
          {
            jboEjbType.setSelectedValue(JBO_EJB_TYPE_BASIC);
            jboJndiContext.setRequired("yes");
            url.setRequired("no");
            jboFactory.setRequired("no");
            jboJndiDBName.setRequired("no");
            jboEjbBeanName.setRequired("no");
            jboBasicDiv.setHTMLAttributeValue("style", "");
            jboAdvanceDiv.setHTMLAttributeValue("style", "display:none");

            jboJndiContext.setSelectedValue((String) existingValues.get(JBO_JNDI_CONTEXT_INPUT));
            amDefNameFormValue
                .setValue((String) existingValues.get(JBO_AM_DEF_NAME_INPUT));
          }
          else
          {
            if ((String) existingValues.get(JBO_JNDI_DB_NAME_INPUT) != null)
            {
              jboJndiContext.setRequired("no");
              url.setRequired("yes");
              jboFactory.setRequired("yes");
              jboJndiDBName.setRequired("yes");
              jboEjbBeanName.setRequired("yes");
              jboEjbType.setSelectedValue(JBO_EJB_TYPE_ADVANCE);
              amDefNameFormValue.setValue(null);
              jboBasicDiv.setHTMLAttributeValue("style", "display:none");
              jboAdvanceDiv.setHTMLAttributeValue("style", "");

              url.setText((String) existingValues.get(URL_INPUT));
              jboFactory.setText((String) existingValues.get(JBO_FACTORY_CLASS_INPUT));
              jboJndiDBName.setText((String) existingValues.get(JBO_JNDI_DB_NAME_INPUT));
              jboEjbBeanName.setText((String) existingValues.get(JBO_EJB_BEAN_NAME_INPUT));
            }
          }
        }
        req.getSession().removeAttribute(PPR_EJB_TYPE_VALUE);
      }
	  else if ("wsdl".equals(dsType))
	  {
         protocol.setSelectedValue((String) existingValues.get(PROTOCOL_INPUT));
         server.setText((String) existingValues.get(SERVER_INPUT));

         // An empty or missing port shows "80". The timeout shows whatever was stored, which
         // render already defaults to "10".
         String exPort = (String) existingValues.get(PORT_INPUT);
         if(exPort == null || "".equals(exPort))
         {
           exPort = "80";
         }
         port.setText(exPort);
         url.setText((String) existingValues.get(URL_INPUT));
         timeout.setText((String) existingValues.get(WSDL_TIMEOUT_INPUT));

         boolean isProtected = "true".equals((String) existingValues.get(WSDL_PROTECTED_TYPE_CHECKBOX));
         if (isProtected)
         {
           wsWsdlProtectedCheck.setChecked(true);
           wsWsdlProtectedCheck.setValue("true");
         }
         else
         {
           wsWsdlProtectedCheck.setChecked(false);
           wsWsdlProtectedCheck.setValue("false");
         }

         // Complex type "1" enables WS-Security, auth type and credentials. The "_dummy_value"
         // placeholder that the client script may have submitted is shown as an empty username.
         boolean isComp = "1".equals((String) existingValues.get(WSDL_COMPLEX_TYPE_CHECKBOX));
         if(isComp)
         {
           wsComplexCheck.setChecked(true);
           wsComplexCheck.setValue("1");
           wsSecurity.setDisabled(false);
           wsSecurity.setSelectedValue((String) existingValues.get(WSDL_WS_SECURITY_INPUT));
           wsAuthBean.setDisabled(false);
           wsAuthBean.setSelectedValue((String) existingValues.get(WSDL_WS_AUTH_INPUT));
           // The stored OWSM_SECURITY auth type keeps the WSDL-protected box unchecked and
           // disabled, the same rule the AUTH_TYPE_EVENT branch applies.
           if("OWSM_SECURITY".equals(existingValues.get(WSDL_WS_AUTH_INPUT)))
           {
             wsWsdlProtectedCheck.setChecked(false);
             wsWsdlProtectedCheck.setDisabled(true);
           }
           username.setDisabled(false);
           password.setDisabled(false);
           String unStr = (String) existingValues.get(USERNAME_INPUT);
           if(unStr != null && "_dummy_value".equals(unStr)) unStr = "";
           username.setText(unStr);
           String existingPwd = (String) existingValues.get(PASSWORD_INPUT);
           if (existingPwd != null)
           {
             password.setText("******");
           }          
         }
         else
         {
           wsComplexCheck.setChecked(false);
           wsSecurity.setDisabled(true);
           wsAuthBean.setDisabled(true);
           username.setDisabled(true);
           password.setDisabled(true);
           wsWsdlProtectedCheck.setChecked(false);
         }
      }
	  else if ("http".equals(dsType))
	  {
         protocol.setSelectedValue((String) existingValues.get(PROTOCOL_INPUT));
         server.setText((String) existingValues.get(SERVER_INPUT));
         port.setText((String) existingValues.get(PORT_INPUT));
         timeout.setText((String) existingValues.get(HTTP_TIMEOUT_INPUT));
         username.setText((String) existingValues.get(USERNAME_INPUT));
         realm.setText((String) existingValues.get(REALM_INPUT));
         String existingPwd = (String) existingValues.get(PASSWORD_INPUT);
         if (existingPwd != null)
         {
           password.setText("******");
         }          
      }
      else if ("wcc".equals(dsType))
      {
    	url.setText((String) existingValues.get(URL_INPUT));
        username.setText((String) existingValues.get(USERNAME_INPUT));
        String existingPwd = (String) existingValues.get(PASSWORD_INPUT);
        if (existingPwd != null)
        {
          password.setText("******");
        }        
      }
      
      // The roles are sorted in place so binarySearch can look for "XMLP_GUEST". The same array
      // object is then passed to addShuttleLists.
      String[] allowedRoles = (String[]) existingValues.get(ROLES_SHUTTLE);
      if (allowedRoles != null)
      {
        // Check to see if XMLP_GUEST is part of the allowed roles
        Arrays.sort(allowedRoles);

        if (Arrays.binarySearch(allowedRoles, "XMLP_GUEST") >= 0)
        {
          allowGuestCheck.setChecked(true);
        } else
        {
          allowGuestCheck.setChecked(false);
        }
      }

      // Only administrators get the shuttle lists populated. Non-administrators never see the
      // security header.
      if (isAdmin)
      {
        addShuttleLists(req.getSession(), shuttle, (String[]) existingValues.get(ROLES_SHUTTLE));
      }

      // The first allowed user is shown and also posted back as the hidden AllowedUsersForm value.
      if ("jdbc".equals(dsType) || "olap".equals(dsType) || "wsdl".equals(dsType))
      {
        String[] allowedUsers = (String[]) existingValues.get(ALLOWED_USERS);
        if (allowedUsers != null && allowedUsers.length > 0)
        {
          allowedUserField.setText(allowedUsers[0]);
          FormValueBean allowedUserBean = new FormValueBean(ALLOWED_USERS_FORM, allowedUsers[0]);
          allowedUserBean.setID(ALLOWED_USERS_FORM);
          form.addIndexedChild(allowedUserBean);
        }
      }

      // These hidden values become INIT_DATA_SOURCE_NAME and INIT_OLAP_TYPE on the next request.
      // handleSubmit, the password helpers and the wcc test use them to find the stored data
      // source.
      FormValueBean initNameBean = new FormValueBean(INIT_DATA_SOURCE_NAME, dataSourceName);
      form.addIndexedChild(initNameBean);

      FormValueBean initOlapTypeBean = new FormValueBean(INIT_OLAP_TYPE, currentOlapType);
      form.addIndexedChild(initOlapTypeBean);
    }
    else
    {
      // With no existing values, the shuttle shows every non-built-in role on the available side
      // and none selected.
      addShuttleLists(req.getSession(), shuttle, null);
    }

    // create the header for the page and police the page type
    HeaderBean header = new HeaderBean();
    String pageTitle = null;
    if (CREATE_MODE.equals(mode))
    {
      pageTitle = NLSUtils.getString(req, "ADD_DATA_SOURCE", "Add Data Source");
    }
    else if (UPDATE_MODE.equals(mode))
    {
      // not editable mode
      name.setReadOnly(true);
      String[] token = {dataSourceName};
      pageTitle = NLSUtils.getString(req, "UPDATE_DATA_SOURCE_PAGE_TITLE", "Update Data Source: {0}", token);
    }
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);
    
    String connectionHomeTitle = DataSourceAdminUtil.getTabName(req, dsType);
    
    // prepare the breadcrumbs
    Vector breadcrumbs = new Vector();
    String[] connectionHomeBC = { connectionHomeTitle,
        req.getContextPath() + "/servlet/adm/datasource/connectionhome?" + TYPE + "="
            + dsType.toLowerCase() };
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(connectionHomeBC);
    breadcrumbs.addElement(currentPageBC);

    // create a msg board
    HTMLWebBean msgDiv = new HTMLWebBean("div");
    msgDiv.setID(TEST_RESULT);

    // create the stack that combines the msg div and the header
    StackLayoutBean mainLayout = new StackLayoutBean();
    mainLayout.addIndexedChild(msgDiv);
    mainLayout.addIndexedChild(header);

    // embed the stack in a cell and then a row
    CellFormatBean mainCell = new CellFormatBean();
    mainCell.addIndexedChild(mainLayout);
    RowLayoutBean mainRow = new RowLayoutBean();
    mainRow.setWidth("100%");
    mainRow.addIndexedChild(mainCell);

    // only add the page to the context if it is not a partial page request
    PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
    // On a full page load, the backup inputs and backup test button are enabled only when a backup
    // URL exists in existingValues.
    if (partialPageContext == null)
    {
      msgDiv.setHTMLAttributeValue("style", "display:none");

      // now enable/disable based on the dataguard checkbox
      if (("jdbc".equals(dsType)))
      {
        String allowDataGuardValue = null;
        if (existingValues != null)
        {
          allowDataGuardValue = (String) existingValues.get(URL_DG_INPUT);
        }
        boolean allowDataGuard = (allowDataGuardValue != null);
        dataGuardChk.setChecked(allowDataGuard);
        if (!allowDataGuard)
        {
          urlDataGuard.setDisabled(true);
          usernameDataGuard.setDisabled(true);
          passwordDataGuard.setDisabled(true);
          testDGConn.setDisabled(true);
        }
        else
        {
          urlDataGuard.setText((String) existingValues.get(URL_DG_INPUT));
          usernameDataGuard.setText((String) existingValues.get(USERNAME_DG_INPUT));
        }
      }
    }
    else
    {
      // check to see if a partial page request event has occurred
      String event = req.getParameter(EVENT);                  
      // Partial requests rebuild the cancel destination with the newly issued token and refresh it
      // and the hidden _sTkn field in place.
      String destUrl = req.getContextPath() + "/servlet/adm/datasource/connectionhome?" + TYPE
        + "=" + dsType + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : "") + (isFromDM ? "&_xdm=true" : "");
      cancel.setDestination(destUrl);

      partialPageContext.addPartialTarget(CANCEL_BUTTON);
      if(stkFv != null) {
        stkFv.setValue(sessionToken);
        partialPageContext.addPartialTarget("_sTkn");
      }
      // Check if the wsdl auth type changes
      if ("AUTH_TYPE_EVENT".equals(event))
      {     	
    	 partialPageContext.addPartialTarget(WSDL_PROTECTED_TYPE_CHECKBOX);
    	 PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
         // This branch assumes WSDL_WS_AUTH_INPUT was posted. OWSM_SECURITY unchecks and disables
         // the WSDL-protected box; any other auth type enables it.
         if(req.getParameter(WSDL_WS_AUTH_INPUT).equals("OWSM_SECURITY"))
         {    	   
            wsWsdlProtectedCheck.setChecked(false);
            wsWsdlProtectedCheck.setDisabled(true);
         }
         else {
           wsWsdlProtectedCheck.setDisabled(false);
         }       
      }
      // check to see if the test connection button was clicked
      if (TEST_CONNECTION.equals(event) || TEST_DG_CONNECTION.equals(event))
      {
        partialPageContext.addPartialTarget(TEST_RESULT);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);

        // if so, then display the results of the connection setup
        MessageBoxBean message = new MessageBoxBean();
        // A test that left SUCCESS shows a confirmation. Anything else shows the generic failure
        // text followed by the detail string.
        if (SUCCESS.equals(req.getAttribute(TEST_CONNECTION_RESULT)))
        {
          message.setMessage(NLSUtils.getString(req, "CONNECTION_TEST_SUCCESS",
              "Connection established successfully."));
          message.setMessageType("confirmation");
        }
        else
        {
          message.setMessage(NLSUtils.getString(req, "CONNECTION_TEST_FAILURE",
              "Could not establish connection.")
              + " " + req.getAttribute(TEST_CONNECTION_RESULT));
          message.setMessageType("error");
        }
        msgDiv.addIndexedChild(message);

        // plain-text password entry won't survive a partial page refresh, so
        // the password is kept in the session under a key stored in a hidden field
        String key = req.getParameter(PPR_PASSWORD_KEY);
        if (key == null || key.length() == 0)
        {
          key = Long.toHexString(System.currentTimeMillis());
          pprPwdBean.setValue(key);
          partialPageContext.addPartialTarget(PPR_PASSWORD_KEY);
        }

        // same for the DataGuard password
        String dgKey = req.getParameter(PPR_DG_PASSWORD_KEY);
        if (dgKey == null || dgKey.length() == 0)
        {
          dgKey = Long.toHexString(System.currentTimeMillis());
          pprDGPwdBean.setValue(dgKey);
          partialPageContext.addPartialTarget(PPR_DG_PASSWORD_KEY);
        }

        // store the main password in the session under its key
        String passwordValue = req.getParameter(PASSWORD_INPUT);
        // A password typed in plain text is parked under its key, and the mask itself is never
        // stored. The backup key may equal the main key; the prefixes keep the two session entries
        // apart.
        if (passwordValue != null && !"******".equals(passwordValue))
        {
          req.getSession().setAttribute(PPR_PASSWORD_VALUE + key,
              passwordValue);
        }

        // store the dataguard password in the session under its key
        String passwordDGValue = req.getParameter(PASSWORD_DG_INPUT);
        if (passwordDGValue != null && !"******".equals(passwordDGValue))
        {
          req.getSession().setAttribute(PPR_DG_PASSWORD_VALUE + dgKey,
              passwordDGValue);
        }
        
      }
      else if (OLAP_TYPE_EVENT.equals(event))
      {
        // reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none");

        // Picking an OLAP type replaces the connection string with that type's template, e.g.
        // MSMD2008 gives the msolap.4 provider string, and refreshes only the URL and the message
        // area.
        String selectedOlapType = req.getParameter(OLAP_TYPE_INPUT);
        if (selectedOlapType != null && !"".equals(selectedOlapType))
        {
          if ("ESSBASE".equals(selectedOlapType))
          {
            url.setText("[server]");
          }
          else if ("MSMD2000".equals(selectedOlapType))
          {
            url.setText("Data Source=[server];Provider=msolap;Initial Catalog=[catalog]");
          }
          else if ("MSMD2005".equals(selectedOlapType))
          {
            url.setText("Data Source=[server];Provider=msolap.3;Initial Catalog=[catalog]");
          }
          else if ("MSMD2008".equals(selectedOlapType))
          {
            url.setText("Data Source=[server];Provider=msolap.4;Initial Catalog=[catalog]");
          }
          else if ("MSMD2012".equals(selectedOlapType))
          {
            url.setText("Data Source=[server];Provider=msolap.5;Initial Catalog=[catalog]");
          }
          else if ("SAPBW".equals(selectedOlapType))
          {
            url.setText("ASHOST=[server] SYSNR=[system number] CLIENT=[client] LANG=[language]");
          }
          partialPageContext.addPartialTarget(TEST_RESULT);
          partialPageContext.addPartialTarget(URL_INPUT);

          // set the partial page context
          PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
        }
      }
      else if(DRIVER_TYPE_EVENT.equals(event))
      {
        // reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none"); 
        String strDriverType = req.getParameter(DRIVER_TYPE_INPUT);
        if (strDriverType != null && !"".equals(strDriverType))
        {
          
          String selectedDriverType = req.getParameter(DRIVER_TYPE_INPUT);
          
          // The chosen driver type's default driver class and URL overwrite the current ones.
          // Username and password are re-enabled unless ORACLE_BI on FMW allows the system user.
          JDBCAttributes jdbcAttributes = JDBCDataSource.getDefaultJDBCAttributes(selectedDriverType);
          
          driver.setText(jdbcAttributes.getDriver());
          url.setText(jdbcAttributes.getUrl());
          if ("ORACLE_BI".equals(selectedDriverType) && isFMW)
          {
        	  useSystemUserChk.setDisabled(false);
          } else {
        	  username.setDisabled(false);
        	  password.setDisabled(false);
        	  useSystemUserChk.setDisabled(true);
          }
          if(clientcert != null)
          {
            if("ORACLE".equals(selectedDriverType))
              clientcert.setDisabled(false);
            else
              clientcert.setDisabled(true);  
          }
          // Data Gateway may be enabled only for the three Oracle driver types, mirroring the
          // population rule. Pre/post process and proxy are re-enabled after any driver change.
          if("ORACLE".equals(selectedDriverType) || "ORACLE11G".equals(selectedDriverType)
              || "ORACLE10G".equals(selectedDriverType))
          {
            useRDGChk.setDisabled(false);
          }
          else
          {
            useRDGChk.setDisabled(true);
          }
          
          //always enable
          preprocess.setDisabled(false);
          postprocess.setDisabled(false);
          proxy.setDisabled(false);
          
          partialPageContext.addPartialTarget(USERNAME_INPUT);
          partialPageContext.addPartialTarget(PASSWORD_INPUT);
          partialPageContext.addPartialTarget(USE_SYSTEM_USER_CHECKBOX);
          partialPageContext.addPartialTarget(TEST_RESULT);
          partialPageContext.addPartialTarget(DRIVER_INPUT);
          partialPageContext.addPartialTarget(URL_INPUT);
          partialPageContext.addPartialTarget(JDBC_USE_RDG_CHECKBOX);
          partialPageContext.addPartialTarget(JDBC_PREPROCESS_INPUT);
          partialPageContext.addPartialTarget(JDBC_POSTPROCESS_INPUT);
          partialPageContext.addPartialTarget(PROXY_CHECKBOX);
          if(clientcert != null)
            partialPageContext.addPartialTarget(JDBC_CLIENT_CERT_INPUT);

          // set the partial page context
          PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
        }
      }
      else if(USE_RDG_CHECK_EVENT.equals(event))
      {
        // Turning Data Gateway on forces the default Oracle driver and disables the driver,
        // pre/post process, proxy and certificate inputs. Turning it off re-enables them, with the
        // certificate allowed only for "ORACLE".
        String useRDG = req.getParameter(JDBC_USE_RDG_CHECKBOX);
        if("true".equals(useRDG))
        {         
          preprocess.setDisabled(true);
          postprocess.setDisabled(true);
          driver.setText(JDBCDataSource.getDefaultDriver(JDBCDataSource.ORACLE));
          driver.setDisabled(true);
          if(clientcert != null)
            clientcert.setDisabled(true);
          proxy.setDisabled(true);
        }
        else
        {
          preprocess.setDisabled(false); 
          postprocess.setDisabled(false);
          driver.setDisabled(false);
          String selectedDriverType = req.getParameter(DRIVER_TYPE_INPUT);
          if(clientcert != null)
          {
            if(selectedDriverType.equals("ORACLE"))
              clientcert.setDisabled(false);
            else
              clientcert.setDisabled(true);  
          }
          proxy.setDisabled(false);                    
        }
        partialPageContext.addPartialTarget(DRIVER_INPUT);
        partialPageContext.addPartialTarget(JDBC_POSTPROCESS_INPUT);
        partialPageContext.addPartialTarget(JDBC_PREPROCESS_INPUT);  
        partialPageContext.addPartialTarget(PROXY_CHECKBOX);
        partialPageContext.addPartialTarget(JDBC_CLIENT_CERT_INPUT);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      }
      else if (DATAGUARD_EVENT.equals(event))
      {
        // reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none");
        // now enable/disable based on the dataguard checkbox
        boolean allowDataGuard = "1".equals(req.getParameter(DATAGUARD_CHECKBOX));
        urlDataGuard.setDisabled(!allowDataGuard);
        usernameDataGuard.setDisabled(!allowDataGuard);
        passwordDataGuard.setDisabled(!allowDataGuard);
        testDGConn.setDisabled(!allowDataGuard);

        partialPageContext.addPartialTarget(TEST_RESULT);
        partialPageContext.addPartialTarget(URL_DG_INPUT);
        partialPageContext.addPartialTarget(USERNAME_DG_INPUT);
        partialPageContext.addPartialTarget(PASSWORD_DG_INPUT);
        partialPageContext.addPartialTarget(TEST_DG_BUTTON);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);

      }
      else if (USE_SYSTEM_USER_EVENT.equals(event))
      {
    	// reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none");
        // now enable/disable based on the system user checkbox
        boolean allowSystemUser = "1".equals(req.getParameter(USE_SYSTEM_USER_CHECKBOX));
        username.setDisabled(allowSystemUser && isFMW);
        password.setDisabled(allowSystemUser && isFMW);

        partialPageContext.addPartialTarget(TEST_RESULT);
        partialPageContext.addPartialTarget(USERNAME_INPUT);
        partialPageContext.addPartialTarget(PASSWORD_INPUT);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);

      }
      
      else if (JBO_EJB_TYPE_EVENT.equals(event))
      {

        // reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none");

        // "advance" hides the basic section, clears the AM definition and makes the advanced
        // fields required. "basic" or no value shows the basic section. Any other non-null value
        // changes nothing but still refreshes the targets.
        String type = req.getParameter(JBO_EJB_TYPE_INPUT);

        if (type != null && !type.equals(JBO_EJB_TYPE_BASIC))
        {
          if (type.equals(JBO_EJB_TYPE_ADVANCE))
          {
            amDefNameFormValue.setValue(null);
            partialPageContext.addPartialTarget(JBO_AM_DEF_NAME_INPUT);
            jboJndiContext.setRequired("no");
            jboBasicDiv.setHTMLAttributeValue("style", "display:none");
            jboAdvanceDiv.setHTMLAttributeValue("style", "");
            url.setRequired("yes");
            jboFactory.setRequired("yes");
            jboEjbBeanName.setRequired("yes");
            jboJndiDBName.setRequired("yes");
          }
        }
        else
        {
          jboBasicDiv.setHTMLAttributeValue("style", "");
          jboJndiContext.setRequired("yes");
          url.setRequired("no");
          jboFactory.setRequired("no");
          jboJndiDBName.setRequired("no");
          jboEjbBeanName.setRequired("no");
          jboAdvanceDiv.setHTMLAttributeValue("style", "display:none");
        }
        partialPageContext.addPartialTarget(JBO_JNDI_CONTEXT_INPUT);
        partialPageContext.addPartialTarget(URL_INPUT);
        partialPageContext.addPartialTarget(JBO_FACTORY_CLASS_INPUT);
        partialPageContext.addPartialTarget(JBO_JNDI_DB_NAME_INPUT);
        partialPageContext.addPartialTarget(JBO_EJB_BEAN_NAME_INPUT);
        partialPageContext.addPartialTarget(JBO_EJB_BASIC_DIV);
        partialPageContext.addPartialTarget(JBO_EJB_ADVANCE_DIV);
        partialPageContext.addPartialTarget(TEST_RESULT);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      }
      else if (JBO_JNDI_CONTEXT_EVENT.equals(event))
      {
        // reset the message board
        msgDiv.setHTMLAttributeValue("style", "display:none");

        // The hidden AM definition is set from the map entry whose key equals the chosen context.
        // If nothing matches, the value built earlier in this render stays.
        if(mConfigMap != null)
        {
          Set keys = mConfigMap.keySet();
          Iterator<String> iterator = keys.iterator();
          while (iterator.hasNext())
          {
            String key = iterator.next();
            if (key.equals(req.getParameter(JBO_JNDI_CONTEXT_INPUT)))
            {
              amDefNameFormValue.setValue(mConfigMap.get(key));
              break;
            }
          }
          partialPageContext.addPartialTarget(TEST_RESULT);
          partialPageContext.addPartialTarget(JBO_AM_DEF_NAME_INPUT);
          PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
        }
      }
    }
    
    // render the datasource body
    DataSourceAdminUtil.renderBody(req, ctx, mainRow, null, breadcrumbs, sessionToken);
  }

  /**
   * This method is responsible to see if any values are already set to roles
   * 
   * @param session
   *          http session
   * @param shuttle
   *          the shuttle for which adding the shuttle list
   * @param allowedRoles
   *          an array of roles that have been selected to display in the trail
   *          shuttle list
   */
  private void addShuttleLists(HttpSession session, ShuttleBean shuttle, String[] allowedRoles)
  {
    // Two copies of the role list: allDispRoles in natural order for display, and allRoles in
    // collator order by name so allowed role names can be found with binarySearch using the same
    // comparator.
    ListBean leading = new ListBean();
    ListBean trailing = new ListBean();
    Vector<XdoSARole> roles = SecurityAdminUtil.getAllRoles(session, false);
    XdoSARole[] allDispRoles = roles.toArray(new XdoSARole[] {});
    XdoSARole[] allRoles = roles.toArray(new XdoSARole[] {});
    Arrays.sort(allDispRoles);

    // sort roles by name using the locale collation
    class RoleComparator implements Comparator<XdoSARole>
    {
      /**
       * Compares roles only by name, under the default-locale Collator. That is why the probe role
       * built below only needs the right name; its other constructor arguments do not matter.
       */
      @Override
      public int compare(XdoSARole r1, XdoSARole r2)
      {
        // must use collation key for sort
        Collator m_collator = Collator.getInstance();
        CollationKey key1 = m_collator.getCollationKey(r1.getName());
        CollationKey key2 = m_collator.getCollationKey(r2.getName());
        return key1.compareTo(key2);
      }
    }
    RoleComparator roleComp = new RoleComparator();
    Arrays.sort(allRoles, roleComp);

    // Built-in role names and allowed roles are sorted so binarySearch can test membership. The
    // sort is in place, so it reorders the caller's allowedRoles array.
    String[] builtInRoles = SecurityAdminUtil.getBuiltInRoleNames(session);
    Arrays.sort(builtInRoles);
    if (allowedRoles != null)
    {
      // use sorted allowedRoles for search below
      Arrays.sort(allowedRoles);
    }
    else
    {
      allowedRoles = new String[0];
    }
    // Fill the leading list with all the list except the builtin roles
    for (int i = 0; i < allDispRoles.length; i++)
    {
      String rolename = allDispRoles[i].getName();
      String displayName = allDispRoles[i].getDisplayName();
      if (displayName == null || "".equals(displayName))
      {
        displayName = rolename;
      }
      // make sure that it does not belong to the allowed roles and also it is not
      // a builtin role.
      if (Arrays.binarySearch(allowedRoles, rolename) < 0
          && Arrays.binarySearch(builtInRoles, rolename) < 0)
      {
        leading.addOption(displayName, rolename);
      }
    }
    for (int i = 0; i < allowedRoles.length; i++)
    {
      // Selected side: each allowed name that is not built in and still exists as a role. Names of
      // deleted roles are silently dropped.
      int index = Arrays.binarySearch(allRoles, new XdoSARole(
          allowedRoles[i], "", allowedRoles[i], 0), roleComp);
      // make sure that it is not a built in role and exists as a role in the system
      if (Arrays.binarySearch(builtInRoles, allowedRoles[i]) < 0 &&
          index >= 0)
      {
        trailing.addOption(allRoles[index].getDisplayName() != null ? allRoles[index].getDisplayName() : allRoles[index].getName(), allowedRoles[i]);
      }
    }
    // AdminUtils.setupShuttle attaches both lists to the shuttle; the trailing list is what
    // handleSubmit later reads as allowed roles.
    AdminUtils.setupShuttle(shuttle, leading, trailing);
  }

  /**
   * Get the current password value.
   * 
   * @param request
   *          The current servlet request
   * @return The password: the request value if it is set and not the
   *         "******" mask; otherwise the value stored in the session under
   *         the PPR key; otherwise, in update mode, the password of the
   *         stored data source. Null if none of these applies.
   */
  private String getPasswordValue(HttpServletRequest request)
  {

    // Resolution order: a typed, unmasked request value wins. Otherwise the session entry under
    // the posted PPR key is used. Otherwise, in update mode, the stored data source's password for
    // INIT_DATA_SOURCE_NAME is used. Create mode with the mask and no session entry yields null.
    String password = null;
    String requestValue = request.getParameter(PASSWORD_INPUT);
    // An empty string counts as typed, so clearing the field submits an empty password rather than
    // the stored one.
    if (requestValue != null && !"******".equals(requestValue))
    {
      password = requestValue;
    }
    else
    {
      // Get the key
      String key = request.getParameter(PPR_PASSWORD_KEY);

      // Get the value from the session
      String pprValue = null;

      // If there is a value stored in the session, then use that
      if (key != null && key.length() > 0)
        pprValue = (String) request.getSession().getAttribute(PPR_PASSWORD_VALUE + key);

      // Set the value of the password to the session value
      if (pprValue != null)
      {
        password = pprValue;
      }
      else
      {
        // session doesn't contain the password, so get it from the stored data source
        String type = request.getParameter(TYPE);
        // The stored fallback covers only these types. Any other type, such as jndi or file,
        // returns null here.
        if ("jdbc".equals(type) || "ldap".equals(type) || "olap".equals(type)
            || "jbo".equals(type) || "wsdl".equals(type) || "http".equals(type) || "wcc".equals(type))
        {
          String initName = request.getParameter(INIT_DATA_SOURCE_NAME);
          if (UPDATE_MODE.equals(request.getParameter(MODE)))
          {
            // update mode so get the connection from the config file
            if ("jdbc".equals(type))
            {
              password = ((JDBCDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                  .getPassword();
            }
            else if ("ldap".equals(type))
            {
              password = ((LDAPDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                  .getPassword();
            }
            else if ("olap".equals(type))
            {
              password = ((OLAPDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                  .getPassword();
            }
            else if ("wsdl".equals(type))
            {
              password = ((WSDLDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                .getPassword();
            }
            else if ("http".equals(type))
            {
              password = ((HTTPDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                  .getPassword();
            }
            else if ("wcc".equals(type))
            {
              password = ((UCMDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                  .getPassword();
            }            
            else if ("jbo".equals(type))
            {
            }

          }
        }
      }
    }

    return password;
  }

  /**
   * Get the current password value for the DataGuard connection. See
   * getPasswordValue for more info
   * 
   * @param request
   *          The current servlet request
   * @return The current Data Guard password field.
   */
  private String getDGPasswordValue(HttpServletRequest request)
  {
    // Unlike getPasswordValue, only the exact mask triggers a lookup. A null or empty request
    // value is returned as is, and the stored fallback reads the backup password of jdbc in update
    // mode only.
    String dgPassword = null;
    String requestValue = request.getParameter(PASSWORD_DG_INPUT);
    if ("******".equals(requestValue))
    {
      // Get the key
      String dgKey = request.getParameter(PPR_DG_PASSWORD_KEY);

      // Get the value from the session
      String dgPprValue = null;

      // If there is a value stored in the session, then use that
      if (dgKey != null && dgKey.length() > 0)
        dgPprValue = (String) request.getSession().getAttribute(PPR_DG_PASSWORD_VALUE + dgKey);

      // if session contains the value, get that.
      if (dgPprValue != null)
      {
        dgPassword = dgPprValue;
      }
      else
      {
        // We might have come from the update connections page initially so we
        // must look up the config file
        String type = request.getParameter(TYPE);
        if ("jdbc".equals(type) || "ldap".equals(type) || "olap".equals(type)
            || "jbo".equals(type) || "wsdl".equals(type))
        {
          String initName = request.getParameter(INIT_DATA_SOURCE_NAME);
          if (UPDATE_MODE.equals(request.getParameter(MODE)) && "jdbc".equals(type))
          {

            dgPassword = ((JDBCDataSource) DataSourceAdminUtil.getCurrentDataSource(initName, type))
                .getDataGuardPassword();

          }

        }

      }
    }
    else
    {
      // the value is not masked, so use the edit field

      dgPassword = requestValue;
    }

    return dgPassword;
  }

  /**
   * Returns the stored wcc URL, username, password and encrypted password for the data source in
   * INIT_DATA_SOURCE_NAME, in update mode only. Null values are left out, so callers get null from
   * get. Any other case returns an empty map.
   */
  private HashMap<String, String> getProvisionedWCCCConfig(HttpServletRequest request)
  {
    HashMap<String, String> configMap  = new HashMap<String, String>();
    String type = request.getParameter(TYPE);
    if ("wcc".equals(type))
    {
      String initName = request.getParameter(INIT_DATA_SOURCE_NAME);
      if (UPDATE_MODE.equals(request.getParameter(MODE)))
      {
        // Get the config values of the stored data source
        UCMDataSource ucmds = (UCMDataSource) DataSourceAdminUtil.getCurrentDataSource(initName,
            type);
        if (ucmds.getEncryptedPassword() != null)
          configMap.put(ENCRYPTED_PASSWORD, ucmds.getEncryptedPassword());
        if (ucmds.getUrl() != null)
          configMap.put(URL, ucmds.getUrl());
        if (ucmds.getUsername() != null)
          configMap.put(USERNAME, ucmds.getUsername());
        if (ucmds.getPassword() != null)
          configMap.put(PASSWORD, ucmds.getPassword());
      }
    }
    return configMap;
  }
  
  /**
   * Builds the certificate input: a 60-column text field when
   * AdminUtils.getConfigResourceManager() returns null, otherwise a choice with a leading empty
   * option. AdminUtils.addFilePathsFromResourceRepository then adds the prompt, the name and,
   * presumably, the selectable files with certfile preselected.
   */
  private FormElementBean addClientCertField(HttpServletRequest req, ConfigResourceMgr.FileType fileType, String certfile, String prompt, String name)
  {
    FormElementBean formElementBean = null;
    
    if (AdminUtils.getConfigResourceManager() == null) 
    {
      MessageTextInputBean path = new MessageTextInputBean();
      path.setColumns(60);
      formElementBean = path; 
    } 
    else 
    {
      MessageChoiceBean choiceBean = new MessageChoiceBean(); 
      OptionBean optionBean = new OptionBean();
      optionBean.setText("");
      optionBean.setValue("");
      choiceBean.addIndexedChild(optionBean);
      formElementBean = choiceBean;
    }
          
    AdminUtils.addFilePathsFromResourceRepository(fileType, formElementBean, prompt, name, certfile);
    
    return formElementBean;
    
  }
  
  /**
   * Client script for the protocol choice. It keeps the last port used for each protocol in
   * window.custHttpPort and window.custHttpsPort. For example, typing 8080 under http and
   * switching to https stores 8080 and shows 443; switching back stores 443 and restores 8080.
   */
  private String getProtocolOnChangeScript()
  {
      StringBuffer protoBuf = new StringBuffer();
      protoBuf.append("var portField = document.getElementById('" + PORT_INPUT +"');");
      protoBuf.append("if (this.value == 'https') {");
      protoBuf.append("  window.custHttpPort = portField.value;");
      protoBuf.append("  if (window.custHttpsPort == null || window.custHttpsPort == '') {");
      protoBuf.append("     portField.value = '443';");
      protoBuf.append("     window.custHttpsPort = '443';");
      protoBuf.append("  }");
      
      protoBuf.append("  else {");
      protoBuf.append("    portField.value = window.custHttpsPort;");
      protoBuf.append("  }");
      protoBuf.append("}");
      protoBuf.append("else if (this.value == 'http') {");
          
      protoBuf.append("  window.custHttpsPort = portField.value;");
      protoBuf.append("  if (window.custHttpPort == null || window.custHttpPort == '') {");          
      protoBuf.append("     portField.value = '80';");
      protoBuf.append("     window.custHttpPort = '80';");
      
      protoBuf.append("  }");
      
      protoBuf.append("  else {");          
      protoBuf.append("    portField.value = window.custHttpPort;");
      protoBuf.append("  }");
      protoBuf.append("}");
          
      return protoBuf.toString();
  }
  
  /**
   * Returns null when the Data Gateway connection string is accepted, or a localized error message
   * otherwise. Null or empty gives the "empty" message. The input is trimmed and lower-cased
   * before the prefix checks.
   */
  private String validateRDGConnectionStr(HttpServletRequest req, String url)
  {
    // jdbc:oracle:thin:@[host]:[port]:[sid], for non-RAC database
    // jdbc:oracle:thin:@//[host]:[port]/[service], for RAC database and non-RAC database
    
    if ( url == null || url.isEmpty()) return NLSUtils.getString(req, "ADM_JDBC_RDG_CONN_STR_IS_EMPTY", 
                                                                      "Empty connection string for Data Gateway");
    
    url = url.trim().toLowerCase();    
    String h1 = "jdbc:oracle:thin:@//";
    String h2 = "jdbc:oracle:thin:@";
    String errMsg = NLSUtils.getString(req, "ADM_JDBC_RDG_CONN_STR_INVALID", 
                                            "Invalid connection string for Data Gateway, only accept "+
                                   h2 + "[host]:[port]:[sid] or " + h1 + "[host]:[port]/[service]");
    
    // The "@//" form must be checked first, since the plain "@" prefix also matches it.
    // "jdbc:oracle:thin:@//db:1521/orcl" leaves "db:1521/orcl": exactly one colon and one slash,
    // colon first, so it is accepted.
    if(url.startsWith(h1))
    {
      String str = url.substring(h1.length());
      String[] st = str.split(":");
      
      if(st.length != 2 ||  (str.split("/")).length != 2)
        return errMsg;
      
      if(str.indexOf(":") > str.indexOf("/")) //host should precede port
        return errMsg;  
    }
    else if(url.startsWith(h2))
    {
      // The plain form needs exactly three colon-separated parts. "db:1521:orcl" passes, while
      // "db:1521/orcl" splits into two and is rejected. String.split drops trailing empty parts,
      // so "db:1521:" also fails.
      String str = url.substring(h2.length());
      String[] st = str.split(":");
      
      if(st.length != 3)
        return errMsg;
    }
    else
    {
      return errMsg;
    }
    
    
    return null;       
  }
  

}
