/*
 * Serves the admin page that edits the security part of the server configuration: local superuser,
 * guest folder, single sign-on, LDAP authentication and the authorization model with each model's
 * own settings. doPost routes each request: a post carrying ApplyButton=Y goes to handleSubmit,
 * which validates the form, rewrites the configuration file under a file lock, leaves a status
 * message in the session and redirects back, and anything else goes to render and renderBody,
 * which build the UI bean tree. renderBody serves full page loads, filled from the stored
 * properties, and partial-page events, which only toggle, prefill or show parts of the form. The
 * page and its handler share form field names through the constants below.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSAServiceObj;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.config.sso.SSOAttributes;
import oracle.xdo.servlet.config.sso.SSOConfigHandler;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/** 
 * This servlet displays and saves the security related configuration
 * (local superuser, guest access, authentication and security model).
 * The caller must pass the admin access and session checks.
 */
public class SecurityPropertyServlet extends HttpServlet
{
    /**
     * Name of the submit button. renderBody gives the button the value "Y", and doPost treats a
     * request as a save only when this parameter equals "Y", so partial-page posts fired by
     * checkboxes, and plain GET loads, fall through to rendering instead of saving.
     */
    protected static final String APPLY_BUTTON        = "ApplyButton" ;
    /**
     * Used as the partial-page target id of the guest folder input, while renderBody names that
     * input with the literal "GUEST_FOLDER_NAME" and handleSubmit reads it through this constant,
     * so the literal and this value must stay equal or the GUEST_EVENT refresh and the save both
     * lose the field.
     */
    protected static final String GUEST_FOLDER_INPUT  = "GUEST_FOLDER_NAME" ;
    
    // binds to the Single Sign Off url input
    protected static final String SINGLE_SIGN_OFF_INPUT = "SINGLE_SIGN_OFF_URL" ;
    /**
     * Request parameter of the SSO type choice. handleSubmit requires it whenever SSO is checked
     * and stores it as SSO_TYPE, SSO_TYPE_EVENT reads it to load that type's defaults, and a full
     * load selects the stored SSO_TYPE back into it.
     */
    protected static final String SINGLE_SIGN_ON_TYPE_INPUT = "SINGLE_SIGN_ON_TYPE" ;
    /**
     * Holds the SSO user name key; on save an empty value removes SSO_KEY_USERNAME from the
     * properties instead of storing a blank string.
     */
    protected static final String SINGLE_SIGN_ON_USER_NAME_INPUT = "SINGLE_SIGN_ON_USER_NAME" ;
    /**
     * The two "how to get" choices, this one and the locale type, both offer the option values
     * Header, Parameter, Cookie and CGI_Variable built once in renderBody.
     */
    protected static final String SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT = "SINGLE_SIGN_ON_USER_NAME_TYPE" ;
    /**
     * Locale key of SSO; like the user name key it is optional and an empty value removes
     * SSO_KEY_LOCALE on save.
     */
    protected static final String SINGLE_SIGN_ON_USER_LOCALE_INPUT ="SINGLE_SIGN_ON_USER_LOCALE" ;
    protected static final String SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT ="SINGLE_SIGN_ON_USER_LOCALE_TYPE" ;

    // super user name and password
    protected static final String SUPERUSER_USERNAME_INPUT = "SUPERUSER_USERNAME_INPUT" ;
    /**
     * Password input of the local superuser. The form may post back the masked placeholder
     * "******", which handleSubmit reads as "keep the stored hash" rather than as a new password.
     */
    protected static final String SUPERUSER_PASSWORD_INPUT = "SUPERUSER_PASSWORD_INPUT" ;

    /**
     * Every checkbox on this page submits the value "1" when ticked and no parameter at all when
     * not, so the handlers test "1".equals(...) and treat an absent parameter as unchecked.
     */
    protected static final String SUPERUSER_CHECK_BOX = "SUPERUSER_CHECK_BOX" ;
    protected static final String GUEST_CHECK_BOX = "GUEST_CHECK_BOX" ;
    protected static final String SSO_CHECK_BOX = "SSO_CHECK_BOX" ;
    protected static final String LDAP_AUTO_CACHE_CHECK_BOX = "LDAP_AUTO_CACHE_CHECK_BOX" ;
    /**
     * When ticked together with the ORACLE_AS_JPS model, handleSubmit stores the model as FUSION;
     * on a full load a stored FUSION is shown as ORACLE_AS_JPS with this box ticked.
     */
    protected static final String FUSION_SECURITY_CHECK_BOX = "FUSION_SECURITY_CHECKBOX" ;
    /**
     * Counterpart for ORACLE_AS_JPS_OLD: handleSubmit stores FUSION_OLD when this parameter is "1"
     * and the posted model is ORACLE_AS_JPS_OLD.
     */
    protected static final String FUSION_SECURITY_OLD_CHECK_BOX = "FUSION_SECURITY_OLD_CHECKBOX" ;
    /**
     * Name of the security model choice. Its option values are the model codes stored as
     * SECURITY_MODEL, and they are also the keys of the table of divs that hideSecurityDivs
     * switches between.
     */
    protected static final String SECURITY_MODEL_CHOICE = "SECURITY_MODEL_CHOICE" ;
    /**
     * Element ids of the per-model divs. renderBody registers each div in the securityDivs table
     * under its model code, and hideSecurityDivs shows the matching one by clearing its style
     * while hiding the rest.
     */
    protected static final String LDAP_DIV = "LDAPDiv";
    protected static final String FND_DIV = "FNDDiv";
    protected static final String BI_SERVER_DIV = "BIServerDiv";
    /**
     * Cancel is a plain link back to the admin home; on each partial refresh it is re-targeted and
     * re-rendered so the session token in its URL stays current.
     */
    protected static final String CANCEL_BUTTON = "CancelButton" ;
    /**
     * Id of the DBC upload button, re-rendered as a partial target when FND is chosen in the
     * security model choice.
     */
    protected static final String UPLOAD_DBC_BUTTON = "UploadDBCButton" ;
    
    // Hidden field to hold the file name of the DBC file uploaded for Oracle EBS security
    protected static final String FND_DBC_FILENAME = "FndDBCFileNameFormValue";

    // Authentication items
    protected static final String AUTH_USE_LDAP_CHECK_BOX = "AUTH_USE_LDAP_CHECK_BOX";

    protected static final String Siebel_DIV = "SiebelDiv";
    protected static final String XDO_DIV = "XDODiv";
    /**
     * Name of the new administrator password input shown for the XDO model; handleSubmit passes
     * any non-empty value to updateAdminUserPassword.
     */
    protected static final String XDO_ADMIN_PASSWORD = "XdoAdminPassword";
    protected static final String ORACLE_DB_DIV = "OracleDBDiv";
    protected static final String ORACLE_JPS_DIV = "OracleJpsDiv";
    protected static final String CSS_DIV = "CSSDiv";
    protected static final String QAS_DIV = "QasDiv";
    /**
     * Wrapper div around all per-model divs; SECURITY_MODEL_EVENT re-renders it as a single
     * partial target after hideSecurityDivs has changed the styles of the divs inside it.
     */
    protected static final String SECURITY_MODEL_DIV = "SecurityModelDiv";
    protected static final String AUTH_DIV = "AuthDiv";
    
    /**
     * Partial-page event names. Each FirePartialAction built in renderBody carries one of them,
     * the browser posts it back as the "event" parameter, and the partial branch of renderBody
     * dispatches on it.
     */
    protected static final String SECURITY_MODEL_EVENT = "SECURITY_MODEL_EVENT";
    protected static final String SUPERUSER_EVENT = "SUPERUSER_EVENT";
    protected static final String GUEST_EVENT = "GUEST_EVENT";
    protected static final String SSO_EVENT = "SSO_EVENT";
    protected static final String SSO_TYPE_EVENT = "SSO_TYPE_EVENT";
    protected static final String LDAP_CACHE_EVENT = "LDAP_CACHE_EVENT";
    protected static final String USE_LDAP_EVENT = "USE_LDAP_EVENT";
    /**
     * Fired by the keystore checkbox of the PEOPLESOFT_QAS model; when the box is ticked the three
     * keystore inputs are disabled.
     */
    protected static final String QAS_USE_FMW_EVENT = "QAS_USE_FMW_EVENT";

    /**
     * Each entry is both a request parameter name and the configuration key of the LDAP
     * authorization model. handleSubmit copies them one to one when the model is LDAP and removes
     * all of them otherwise, so a new LDAP setting needs an entry here and an input of the same
     * name in renderBody.
     */
    final static String[] ldapProperties = {
    "LDAP_PROVIDER_URL",
    "LDAP_PROVIDER_ADMIN_USERNAME",
    "LDAP_PROVIDER_ADMIN_PASSWORD",
    "LDAP_PROVIDER_USER_DN",
    "LDAP_PROVIDER_FACTORY",
    "LDAP_PROVIDER_GROUP_SEARCH",
    "LDAP_PROVIDER_GROUP_SEARCH_ROOT",
    "LDAP_PROVIDER_GROUP_ATTR_NAME",
    "LDAP_PROVIDER_GROUP_ATTR_MEMBER",
    "LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF",
    "LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION",
    "LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE",
    "LDAP_PROVIDER_RDN",
    "LDAP_PROVIDER_AUTO_CACHE_CLEAR",
    "LDAP_PROVIDER_CACHE_CYCLE",
    "LDAP_PROVIDER_CACHE_CYCLE_UNIT",
    "LDAP_PROVIDER_CUSTOM_BIND_VARIABLES",
    "LDAP_PROVIDER_DEFAULT_USER_GROUP",
    };
 
    /**
     * GET requests take the same path as POST, so a save is triggered by the ApplyButton
     * parameter, not by the HTTP method.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException 
    {
        this.doPost(request, response);
    }
    
    /**
     * Entry point for every request to this page, including the partial-page posts fired by the
     * form's checkboxes and choices.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException 
    {
      // When the access or session check fails the method returns without writing anything more to
      // the response.
      if (!AdminUtils.checkAccessAndValidateSession(request, response))
        return;

      AdminUtils.setFromSessionId(request);
      // The token returned here is threaded through every tab link, the hidden _sTkn field, the
      // Cancel link and the redirect after a save, so each later request from the page can present
      // it again.
      String sessionToken = AdminUtils.handleSetToken(request);
    
      try
      {
          // Only the Apply submit sends ApplyButton=Y; partial-page events and plain loads carry
          // no such parameter and are rendered.
          if ("Y".equals(request.getParameter(APPLY_BUTTON)))
          {
            handleSubmit(request, response, sessionToken);
          }
          else
          {
            render(request, response, sessionToken) ;
          }
      }
      catch(CreateException ce)
      {
        // CreateException raised while building the page is wrapped so that only ServletException
        // and IOException leave the servlet.
        throw new ServletException(ce);
      }
    }

    /** 
     * handles the case when a user hits the 'Apply' button. The input from the page
     * is get back, converted to property pairs and saved to the configuration file.
     * @param  request HttpServletRequest.
     * @param  response HttpServletReponse.
     * @throws CreateException if page be created exceptions occurred.
     * @throws IOException if io exceptions occurred.
     */
    private void handleSubmit(HttpServletRequest request, HttpServletResponse response, String sessionToken) 
        throws CreateException, IOException
    {
      // In cloud mode the settings are read-only: the method returns before taking the lock and
      // sends no redirect, and renderBody leaves the Apply button out in that mode.
      if(AdminUtils.isCloudBIP()) return;

      // Read before the try block because the redirect at the end needs it whether the save
      // succeeded or failed.
      boolean isBIEE = AdminUtils.isBIEEmode(request);
      
      try
      {
        ConfigProvider config = GlobalContext.getConfigProvider();
        // The whole read-modify-write of the configuration file runs while this lock is held. A
        // null lock aborts the save with ResourceNotFoundException, whose message the outer catch
        // leaves in the session before the redirect.
        FileLock lock = config.getLock("/Configuration/xmlp-server-config.xml");
        if (lock == null) 
            throw new ResourceNotFoundException("Could not write to configuration file"); 
        
        try
        {
            // All sections are validated and edited first and the file is written only at the end,
            // so any exception thrown before the write leaves the stored file unchanged.
            ServerConfig current = 
                    AdminUtils.getCurrentServerConfig();
            Properties serverProps = 
                    current.getProperties();

            // gets the super user settings
            boolean allowSuperuser = 
                    "1".equals(request.getParameter(SUPERUSER_CHECK_BOX));
            // ENABLE_SUPERUSER is written as "true" or "false"; renderBody reads it back with an
            // exact "true" comparison, so a missing key shows the superuser as disabled.
            serverProps.setProperty("ENABLE_SUPERUSER", allowSuperuser ? "true" : "false");
            if (allowSuperuser)
            {
              // An enabled superuser needs a non-empty name; the XDOException thrown here ends the
              // save before anything is written.
              String superuserNameInput = 
                        request.getParameter(SUPERUSER_USERNAME_INPUT);
              if (superuserNameInput == null || superuserNameInput.length() == 0)
                  throw new XDOException("Invalid superuser name");
              serverProps.setProperty("SUPERUSER_USERNAME", superuserNameInput);

              String superuserPwdInput = request.getParameter(SUPERUSER_PASSWORD_INPUT);
              if (superuserPwdInput == null || superuserPwdInput.length() <= 0)
                  throw new XDOException("Invalid superuser password.");
              // The masked placeholder means the password field was not retyped: the stored
              // SUPERUSER_PASSWORD is kept, but only if one exists, otherwise there is nothing to
              // keep and the save fails.
              if ("******".equals(superuserPwdInput))
              {
                if (serverProps.getProperty("SUPERUSER_PASSWORD")==null)
                    throw new XDOException("Invalid superuser password.");
              } 
              else
              {
                String superuserPwdEnc = null;
                try
                {
                  // hashed with a random salt, as principals.xml keeps a password
                  superuserPwdEnc = XdoSAServiceObj.crypt(superuserNameInput, superuserPwdInput);
                  
                }
                catch(Exception ex)
                {
                  Logger.log(ex, 4);
                }
                // When crypt throws, the exception is logged and SUPERUSER_PASSWORD keeps its
                // previous value, so the save still goes through with the old hash or with none.
                if (superuserPwdEnc != null)
                  serverProps.setProperty("SUPERUSER_PASSWORD", superuserPwdEnc);
              }
            }
            else
            {
              // Disabling the superuser removes both its name and its password hash from the
              // properties.
              serverProps.remove("SUPERUSER_USERNAME");
              serverProps.remove("SUPERUSER_PASSWORD");
            }

            // gets the guest folder access settings
            boolean allowGuest = "1".equals(request.getParameter(GUEST_CHECK_BOX));
            // Same "true"/"false" pattern as the superuser flag; renderBody reads GUEST_FOLDER
            // back case-insensitively.
            serverProps.setProperty("GUEST_FOLDER", allowGuest ? "true" : "false");
            if (allowGuest){
              String guestFolderName = request.getParameter(GUEST_FOLDER_INPUT);
              // A missing or empty folder name is rejected with a localized message, ending the
              // save.
              if (guestFolderName == null || "".equals(guestFolderName)) {
                throw new XDOException(NLSUtils.getString(request,
                    "GUEST_FOLDER_NAME_EMPTY", "Please enter a value: Guest Folder Name can not be empty."));
              }
              else {
                // The character class rejects a name holding $, ~, *, >, <, &, %, +, |, a double
                // or single quote, or a slash; for example "Guest/Reports" fails on the slash
                // while "Guest Reports" passes.
                Pattern p = Pattern.compile("[$~*><&%+|\"'\\/]");
                Matcher m = p.matcher(guestFolderName);
                if (m.find()) {
                  // The whole list is one string, filling the single {0} placeholder of the
                  // localized message.
                  String[] invalidChars = { "/, \\, \", ', ~, *, >, <, &, %, +, |, $" };
                  String msgError =
                    NLSUtils.getString(request, "GUEST_FOLDER_INVALID_CHARACTERS", "The Guest Folder Name can not contain any of these characters ({0}).", invalidChars);
                  throw new XDOException(msgError);
                }
              serverProps.setProperty("GUEST_FOLDER_NAME", guestFolderName);
              }
            }
            else {
              // Turning guest access off removes the stored folder name, so a later enable shows
              // the default "Guest" on a full load.
              serverProps.remove("GUEST_FOLDER_NAME");
            }
            
            // gets the single sign-on settings
            boolean useSSO = "1".equals(request.getParameter(SSO_CHECK_BOX));
            // With SSO on, the sign-off URL and the SSO type are mandatory, while the four key
            // fields are optional: each empty key field removes its property so no blank value is
            // stored.
            if (useSSO){
                if (request.getParameter(SINGLE_SIGN_OFF_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_OFF_INPUT)))
                    throw new XDOException(NLSUtils.getString(request, 
                    "SINGLE_SIGN_OFF_URL_EMPTY", "Please enter a value: Single Sign Off URL can not be empty."));
                
                // The stored sign-off URL doubles as the marker renderBody uses on a full load to
                // show SSO as enabled.
                serverProps.setProperty("SINGLE_SIGN_OFF_URL", request.getParameter(SINGLE_SIGN_OFF_INPUT));

                if (request.getParameter(SINGLE_SIGN_ON_TYPE_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_ON_TYPE_INPUT)))
                    throw new XDOException(NLSUtils.getString(request, 
                    "SINGLE_SIGN_ON_TYPE_EMPTY","Single Sign On Type can not be empty."));
                serverProps.setProperty("SSO_TYPE", request.getParameter(SINGLE_SIGN_ON_TYPE_INPUT));

                // Username key and its type are stored or removed independently; a type without a
                // key, or the reverse, is saved as given.
                if (request.getParameter(SINGLE_SIGN_ON_USER_NAME_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_ON_USER_NAME_INPUT)))
                    serverProps.remove("SSO_KEY_USERNAME");
                else
                    serverProps.setProperty("SSO_KEY_USERNAME",request.getParameter(SINGLE_SIGN_ON_USER_NAME_INPUT));
                
                if (request.getParameter(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT)))
                    serverProps.remove("SSO_KEY_USERNAME_TYPE");
                else
                    serverProps.setProperty("SSO_KEY_USERNAME_TYPE",request.getParameter(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT));

                if (request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_INPUT)))
                    serverProps.remove("SSO_KEY_LOCALE");
                else
                    serverProps.setProperty("SSO_KEY_LOCALE",request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_INPUT));
                
                if (request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT) == null || 
                    "".equals(request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT)))
                    serverProps.remove("SSO_KEY_LOCALE_TYPE");
                else
                    serverProps.setProperty("SSO_KEY_LOCALE_TYPE",request.getParameter(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT));
            }
            else{
                // user does not set the SSO, then remove relative properties
                serverProps.remove("SINGLE_SIGN_OFF_URL");
                // Turning SSO off removes the URL, the type and all four key properties, so
                // renderBody sees no sign-off URL and shows the box unchecked.
                serverProps.remove("SSO_KEY_LOCALE");
                serverProps.remove("SSO_KEY_LOCALE_TYPE");
                serverProps.remove("SSO_KEY_USERNAME");
                serverProps.remove("SSO_KEY_USERNAME_TYPE");
                serverProps.remove("SSO_TYPE");
            }
            
            // gets the LDAP Authentication settings
           boolean useLdap = "1".equals(request.getParameter(AUTH_USE_LDAP_CHECK_BOX));
            // LDAP authentication needs the URL, the admin user name, the admin password and the
            // user DN; factory, RDN and GUID are written only when given, so a blank field leaves
            // any earlier value in place.
            if (useLdap){
                String url = request.getParameter("AUTH_LDAP_PROVIDER_URL");
                if (url == null || "".equals(url)) {
                throw new AdminException("AUTH_SECURITY_LDAP_URL_REQUIRED",
                "Please enter LDAP Connection URL.", 0);
                }
                serverProps.setProperty("AUTH_LDAP_PROVIDER_URL",url);
                
                String username = request.getParameter("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
                if (username == null || "".equals(username)) {
                throw new AdminException("AUTH_SECURITY_LDAP_USERNAME_REQUIRED",
                "Please enter LDAP Administrator Username.", 0);
                }
                serverProps.setProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME",username);
        
                String password = request.getParameter("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
                if (password == null || "".equals(password)) {
                throw new AdminException("AUTH_SECURITY_LDAP_PASSWORD_REQUIRED",
                "Please enter LDAP Administrator Password.", 0);
                }
                String currentPwd = serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
                // A masked password is resolved in order: first the value that
                // SECURITY_MODEL_EVENT in renderBody stored in the session, then the password
                // already in the properties, and with neither the save fails.
                if ("******".equals(password)) {
                    if (request.getSession().getAttribute("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD") != null)
                       password = (String)request.getSession().getAttribute("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
                    else if ( currentPwd != null )
                       password = currentPwd;
                    else
                       throw new XDOException("Invalid LDAP admin password.");
                }
                serverProps.setProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD",password);
        
                String userDn = request.getParameter("AUTH_LDAP_PROVIDER_USER_DN");
                if (userDn == null || "".equals(userDn)) {
                throw new AdminException("AUTH_SECURITY_LDAP_USER_DN_REQUIRED",
                "Please enter Distinguished Name for Users.", 0);
                }
                serverProps.setProperty("AUTH_LDAP_PROVIDER_USER_DN",userDn);
                
                String factory = request.getParameter("AUTH_LDAP_PROVIDER_FACTORY");
                // Optional LDAP authentication values: an empty field does not clear the stored
                // property.
                if (factory != null && !"".equals(factory)) {
                serverProps.setProperty("AUTH_LDAP_PROVIDER_FACTORY",factory);
                }
                
                String rdn = request.getParameter("AUTH_LDAP_PROVIDER_RDN");
                if (rdn != null && !"".equals(rdn)) {
                serverProps.setProperty("AUTH_LDAP_PROVIDER_RDN",rdn);
                }
                
                String guid = request.getParameter("AUTH_LDAP_PROVIDER_GUID");
                if (guid != null && !"".equals(guid)) {
                serverProps.setProperty("AUTH_LDAP_PROVIDER_GUID",guid);
                }
            }
            else
            {
                // AUTH_USE_LDAP_CHECK_BOX is unchecked, set relative properties remove
                serverProps.remove("AUTH_LDAP_PROVIDER_URL");
                // Unchecking removes all seven AUTH_LDAP keys; renderBody treats the presence of
                // AUTH_LDAP_PROVIDER_ADMIN_USERNAME as the sign that LDAP authentication is on, so
                // removing it is what unticks the box on the next load.
                serverProps.remove("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
                serverProps.remove("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
                serverProps.remove("AUTH_LDAP_PROVIDER_USER_DN");
                serverProps.remove("AUTH_LDAP_PROVIDER_FACTORY");
                serverProps.remove("AUTH_LDAP_PROVIDER_RDN");
                serverProps.remove("AUTH_LDAP_PROVIDER_GUID");
            }

            // get the security model settings
            String securityModel = request.getParameter(SECURITY_MODEL_CHOICE);
            // The Fusion checkboxes only refine the JPS models: ORACLE_AS_JPS with the Fusion box
            // "1" becomes FUSION, ORACLE_AS_JPS_OLD with the old box "1" becomes FUSION_OLD, and
            // any other combination keeps the posted model code.
            String isFusionSecurity = request.getParameter(FUSION_SECURITY_CHECK_BOX);
            String isOldFusionSecurity = request.getParameter(FUSION_SECURITY_OLD_CHECK_BOX);

            // equalsIgnoreCase is called on the posted value itself, so the model choice parameter
            // has to be present in the post.
            if ( securityModel.equalsIgnoreCase("ORACLE_AS_JPS") 
                  && isFusionSecurity != null )
            {
                securityModel = (isFusionSecurity.equals("1")? "FUSION" : securityModel) ;             
            }
           else if ( securityModel.equalsIgnoreCase("ORACLE_AS_JPS_OLD")
                  && isOldFusionSecurity != null )
            {
                securityModel = (isOldFusionSecurity.equals("1")? "FUSION_OLD" : securityModel) ;             
            }

            // The resolved code is stored as is, and the blocks below compare it exactly; FUSION
            // and FUSION_OLD match none of them, so for those models only SECURITY_MODEL changes
            // and the LDAP authorization keys are cleared.
            serverProps.setProperty("SECURITY_MODEL", securityModel);

            if("LDAP".equals(securityModel)) {
                // For LDAP each listed property is copied from the request parameter of the same
                // name; an empty or missing value removes the key, so clearing a field in the form
                // clears it in the file.
                for(int i=0; i<ldapProperties.length; i++) {
                  String propName = ldapProperties[i];
                  String value = request.getParameter(propName);

                  // A masked admin password keeps the stored one by skipping the copy with
                  // continue; with no stored password the save fails instead.
                  if("LDAP_PROVIDER_ADMIN_PASSWORD".equals(propName)) {
                    String currentPwd = serverProps.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
                    if ("******".equals(value))
                    {
                      if ( currentPwd!=null)
                        continue;
                      else
                        throw new XDOException("Invalid LDAP admin password.");
                    }
                  }
                  else if("LDAP_PROVIDER_AUTO_CACHE_CLEAR".equals(propName))
                  {
                  	// The auto-cache flag comes from the checkbox, not from a parameter of the
                  	// key's name, and is always "true" or "false", so the empty check below never
                  	// removes this key.
                  	boolean userLdapCache = "1".equals(request.getParameter(LDAP_AUTO_CACHE_CHECK_BOX));
                  	value = (userLdapCache ? "true" : "false");
                  }

                  if(value != null && value.length() > 0) {
                    serverProps.setProperty(propName, value);
                  }
                  else {
                    serverProps.remove(propName);
                  }
                }
            }
            else
            {
                // Any model other than LDAP clears every LDAP authorization key, including the
                // admin password.
                for ( int i = 0; i< ldapProperties.length;i++)
                      serverProps.remove(ldapProperties[i]);
            }

            // For XDO a new administrator password is mandatory only while XDO security is not yet
            // enabled; afterwards it is optional. A given value goes to principals.xml through
            // updateAdminUserPassword, under that file's own lock and apart from the server
            // configuration file.
            if("XDO".equals(securityModel)) {
              String newAdminPassword = request.getParameter(XDO_ADMIN_PASSWORD);
              // A new password is required only if xdo security is not enabled yet
              if ( !SecurityHandler.getHandler().isXDOSecurityEnabled() && (newAdminPassword == null || "".equals(newAdminPassword))) {
                  throw new AdminException("INPUT_FIELD_EMPTY", "Please enter a value: {0}",
                      0, 
                      new String[] {NLSUtils.getString(request, "NEW_PASSWORD", "New Password" ) });
              }
              if (newAdminPassword != null && !"".equals(newAdminPassword))
                 updateAdminUserPassword(newAdminPassword, request.getSession());
            }
            else if("FND".equals(securityModel)){
                // The DBC file name comes from the hidden field renderBody fills after an upload.
                // It is accepted only if staysInSecurityFolder confirms it stays below /Security/
                // and the resource exists there; for example "site.dbc" is looked up as
                // /Security/site.dbc, while "../x.dbc" is refused before any lookup.
                String fileName = request.getParameter(FND_DBC_FILENAME);
                Resource dbcFile = staysInSecurityFolder(fileName) ?
                    config.getResource("/Security/"+fileName) : null;
                if ( dbcFile == null) {
                throw new AdminException("FND_SECURITY_DBC_REQUIRED",
                "Oracle E-Business Suite security model requires a DBC file to be uploaded first.",
                0);
                }
                serverProps.setProperty("EBS_DBC_FILENAME", fileName);
            }
            else if("BI_SERVER".equals(securityModel)){
                String bisURL = request.getParameter("BI_SERVER_SECURITY_URL");
                if( bisURL == null || bisURL.length() <= 0){
                throw new AdminException("BI_SERVER_SECURITY_REQUIRED_FIELDS",
                "Please provide all required values for Oracle BI Server security model.",
                0);
                }
                // If there is not a trailing '/' after domain name and port number,
                // append one. This is done to accommodate url like:
                // jdbc:oraclebi://hostname:port
                if( (bisURL.substring(bisURL.indexOf("//") + 2).indexOf("/") < 0)  &&
                    !bisURL.endsWith("/") )  {
                    bisURL = bisURL + "/";
                }
                serverProps.setProperty("BI_SERVER_SECURITY_URL", bisURL);

                // An empty driver falls back to the default class name, the same one the form
                // prefills.
                String bisDriver = request.getParameter("BI_SERVER_SECURITY_DRIVER");
                if(bisDriver == null || bisDriver.length() == 0) {
                bisDriver = "oracle.bi.jdbc.AnaJdbcDriver";
                }
                serverProps.setProperty("BI_SERVER_SECURITY_DRIVER", bisDriver);
            }
            else if("SIEBEL".equals(securityModel)) {
                // Endpoint and user name are stored without emptiness checks; the password is
                // replaced only when the posted value is not the masked placeholder.
                String endpoint = request.getParameter("Siebel_Web_Service_Endpoint");
                serverProps.setProperty("Siebel_Web_Service_Endpoint", endpoint);

                String username = request.getParameter("Siebel_Admin_Username");
                serverProps.setProperty("Siebel_Admin_Username", username);

                String inputPwdValue = request.getParameter("Siebel_Admin_Password");
                if( !"******".equals(inputPwdValue))
                {
                serverProps.setProperty("Siebel_Admin_Password", inputPwdValue);
                }
            }
            else if("ORACLE_DB".equals(securityModel)) {
                // URL and administrator user name are required; the driver falls back to a default
                // as in the BI server case, and the password follows the same masked-placeholder
                // rule.
                String url = request.getParameter("ORACLE_DB_SECURITY_URL");
                if(url == null || url.length() <= 0)
                {
                throw new AdminException("ORACLE_DB_SECURITY_REQUIRED_FIELDS",
                "Please provide all required values for Oracle Database security model.",
                0);
                }
                serverProps.setProperty("ORACLE_DB_SECURITY_URL", url);

                String driver = request.getParameter("ORACLE_DB_SECURITY_DRIVER");
                if(driver == null || driver.length() == 0) {
                driver = "oracle.jdbc.driver.OracleDriver";
                }
                serverProps.setProperty("ORACLE_DB_SECURITY_DRIVER", driver);

                // A missing user name produces the shared "Please enter a value: {0}" message
                // filled with the localized field label.
                String username = request.getParameter("ORACLE_DB_SECURITY_ADMIN_USERNAME");
                if(username == null || "".equals(username)) {
                String[] token = { NLSUtils.getString(request,
                "ADMIN_USER_NAME", "Administrator Username") };
                String errMsg = NLSUtils.getString(request,
                "INPUT_FIELD_EMPTY", "Please enter a value: {0}", token);
                throw new XDOException(errMsg);
                }
                serverProps.setProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME", username);

                String inputPwdValue = request.getParameter("ORACLE_DB_SECURITY_ADMIN_PASSWORD");
                if( !"******".equals(inputPwdValue))
                {
                serverProps.setProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD", inputPwdValue);
                }
            }
            else if ("PEOPLESOFT_QAS".equals(securityModel))
            {
                // When the keystore comes from the middleware (checkbox "1"), only
                // QAS_USE_ORACLE_FMW=true is stored and the three keystore fields are neither
                // checked nor written; otherwise keystore password, location and type are each
                // required.
                String useFmwForKeystore = request.getParameter("QAS_USE_ORACLE_FMW");
                
                if (useFmwForKeystore != null && "1".equals(useFmwForKeystore))
                {
                  serverProps.setProperty("QAS_USE_ORACLE_FMW", "true");
                }
                else
                {
                    // Keystore password
                    String keyStorePwdValue = request.getParameter("QAS_KEYSTORE_PASSWORD");
                    if ( keyStorePwdValue== null || keyStorePwdValue.length()==0 ) {
                    String[] token = {NLSUtils.getString(request, "QAS_KEY_STORE_PASSWORD", "Keystore Password")};
                    throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                    "PeopleSoft security model requires a {0}.", 0, token);
                    }
                    // A masked keystore password keeps the stored value; only a retyped password
                    // replaces it.
                    if( !"******".equals(keyStorePwdValue))
                    {
                      serverProps.setProperty("QAS_KEYSTORE_PASSWORD", keyStorePwdValue);
                    }

                    // keystore location
                    String keyStoreLocationValue = request.getParameter("QAS_KEYSTORE_LOCATION");
                    if ( keyStoreLocationValue == null || keyStoreLocationValue.length()==0 )
                    {
                    String[] token = {NLSUtils.getString(request, "QAS_KEY_STORE_LOCATION", "Keystore Location")};
                    throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                    "PeopleSoft security model requires a {0}.", 0, token);
                    }
                    serverProps.setProperty("QAS_KEYSTORE_LOCATION", keyStoreLocationValue);

                    // Keystore Type
                    String keyStoreTypeValue = request.getParameter("QAS_KEYSTORE_TYPE");
                    if ( keyStoreTypeValue == null || keyStoreTypeValue.length()==0 )
                    {
                              String[] token =
                              {NLSUtils.getString(request, "QAS_KEY_STORE_TYPE", "Keystore Type")};
                              throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                              "PeopleSoft security model requires a {0}.",
                              0, token);
                    }
                    serverProps.setProperty("QAS_KEYSTORE_TYPE", keyStoreTypeValue);

                }
                // url
                String url = request.getParameter("QAS_WSDL_URL");
                // The WSDL URL, the policy, both outbound aliases, the signature password, the
                // inbound alias and its password are required in both keystore cases; each missing
                // one raises the same message key with its own localized label.
                if (url == null || url.length() <= 0)
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSDL_URL", "Query Access Service WSDL URL") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                serverProps.setProperty("QAS_WSDL_URL", url);

                // policy
                String wssPolicy = request.getParameter("QAS_WSS_POLICY");
                if (wssPolicy == null || wssPolicy.length() <= 0)
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_POLICY", "WSS Policy") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                serverProps.setProperty("QAS_WSS_POLICY", wssPolicy);

                // outbound encryption key alias
                String encKeyAlias = request.getParameter("QAS_OUTBOUND_ENC_KEY_ALIAS");
                if (encKeyAlias == null || encKeyAlias.length() <= 0)
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_OUTBOUND_ENC_KEY_ALIAS", "Public Encryption Key Alias") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                serverProps.setProperty("QAS_OUTBOUND_ENC_KEY_ALIAS", encKeyAlias);

                // outbound signature key alias
                String sigKeyAlias = request.getParameter("QAS_OUTBOUND_SIG_KEY_ALIAS");
                if (sigKeyAlias == null || sigKeyAlias.length() <= 0)
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_OUTBOUND_SIG_KEY_ALIAS", "Digital Signature Private Key Alias") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                serverProps.setProperty("QAS_OUTBOUND_SIG_KEY_ALIAS", sigKeyAlias);

                // outbound signature password
                String sigPwdValue = request.getParameter("QAS_OUTBOUND_SIG_KEY_PASSWORD");
                if ( sigPwdValue == null || sigPwdValue.length()==0 )
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_OUTBOUND_SIG_KEY_PASSWORD", "Digital Signature Password") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                // As with the other secrets, the masked placeholder keeps the stored signature
                // password.
                if( !"******".equals(sigPwdValue))
                {
                    serverProps.setProperty("QAS_OUTBOUND_SIG_KEY_PASSWORD", sigPwdValue);
                }

                // inbound signature key alias
                String decKeyAlias = request.getParameter("QAS_INBOUND_KEY_ALIAS");
                if (decKeyAlias == null || decKeyAlias.length() <= 0)
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_INBOUND_KEY_ALIAS", "Decryption Key Alias") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                serverProps.setProperty("QAS_INBOUND_KEY_ALIAS", decKeyAlias);

                // inbound signature password
                String decPwdValue = request.getParameter("QAS_INBOUND_KEY_PASSWORD");
                if ( decPwdValue == null || decPwdValue.length()==0 )
                {
                    String[] token =
                      { NLSUtils.getString(request, "QAS_WSS_INBOUND_KEY_PASSWORD", "Decryption Password") };
                      throw new AdminException("QAS_SECURITY_REQUIRED_FIELD",
                                    "PeopleSoft security model requires a {0}.",
                                    0, token);
                }
                // Same rule for the inbound key password: validated as non-empty first, then
                // replaced only when it is not the placeholder.
                if( !"******".equals(decPwdValue))
                {
                    serverProps.setProperty("QAS_INBOUND_KEY_PASSWORD", decPwdValue);
                }
            }

            // The edited configuration is serialized into memory first and then handed to a single
            // writeResource call, so the file is replaced with the complete set of properties at
            // once.
            ByteArrayOutputStream propOS = new ByteArrayOutputStream();
            ConfigHelper.writeProperties(current, propOS);
            propOS.close();

            ByteArrayInputStream is = 
                new ByteArrayInputStream(propOS.toByteArray());

            // write out to the file
            config.writeResource("/Configuration/xmlp-server-config.xml", is);
            is.close();

            // Confirmation text and its type are left in the session for the page that the
            // redirect below loads; the message itself states that changes only take effect after
            // a restart.
            HttpSession session = request.getSession();
            session.setAttribute(
                "_xdo_admin_message", 
                NLSUtils.getString(request, "SERVER_CONFIG_SAVE_CONFIRM", 
                "Settings saved successfully.  Any changes will not take effect until the application is restarted."));
            session.setAttribute(
                "_xdo_admin_message_type", 
            "confirmation");
        }
        finally
        {
            // Released after a successful write and after every validation exception alike, so a
            // failed save does not keep later saves from getting the lock.
            lock.release();
        }
       }
       catch(Exception e)
       {
        // AdminException carries a message key and is localized for this request; other exceptions
        // contribute their raw message. Only the success path sets _xdo_admin_message_type.
        if(e instanceof AdminException)
          request.getSession().setAttribute(
            "_xdo_admin_message", 
            ((AdminException)e).getMessage(request)); 
        else
          request.getSession().setAttribute(
            "_xdo_admin_message", 
            e.getMessage());
       }

       // Redirects back to this page after the try block, on success or failure. With isBIEE the
       // target is ".../servlet/adm/security/config?_xmode=2&_sTkn=T", otherwise
       // ".../config?_sTkn=T", so the token is joined with the right separator in both cases.
       response.sendRedirect(request.getContextPath() + 
                             "/servlet/adm/security/config" + 
                             (isBIEE ? "?_xmode=2" : "") + 
                             (isBIEE ? "&_sTkn=" : "?_sTkn=" ) +
                             sessionToken);
    }

    /**
     * invokes the rendering of the page.
     * 
     * @param req HttpServletRequest.
     * @param res HttpServletResponse.
     * @param sessionToken the session token
     * @throws IOException if any error happens
     * @throws CreateException if any error happens
     */
    protected void render(HttpServletRequest req, HttpServletResponse res, String sessionToken) 
        throws IOException, CreateException
    {
        // The rendering context wraps request, response and servlet config, and is given the
        // request's locale before the response is prepared for UTF-8.
        ServletRenderingContext context = 
            new ServletRenderingContext(req, res, this.getServletConfig());
    
        context.setLocaleContext(
            new LocaleContext(NLSUtils.getCurrentLocale(req)));
        context.prepareResponse("UTF-8", true);

        // renderBody builds and renders the whole tree through AdminUtils.renderAdminPage;
        // finishResponse is called only after that.
        this.renderBody(req, context, sessionToken);
        context.finishResponse();
    }
    
      
    /** Renders the page content
     * @param req HttpServletRequest.
     * @param ctx context.
     * @param sessionToken session token
     * 
     * @throws IOException
     * @throws CreateException
    */
    protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx, String sessionToken)
        throws IOException, CreateException
    {
      final String contextPath = req.getContextPath();
      // useXdoSecurity decides whether the Users tab is offered; SECURITY_CONFIG is index 0, the
      // Security Configuration link, which is added first.
      final boolean useXdoSecurity = SecurityHandler.getHandler().isXDOSecurityEnabled();
      final int SECURITY_CONFIG = 0;
      
      // Create subtab layout
      SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
      // Every sub-tab is a link whose destination carries the session token in its query string.
      SubTabBarBean subTabBar = new SubTabBarBean();
      LinkBean configLink = new LinkBean();
      
      configLink.setID("SecuritySubTab");
      configLink.setName("SecuritySubTab");
      configLink.setText(NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB","Security Configuration"));
      configLink.setShortDesc(NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB", "Security Configuration"));
      configLink.setStyleClass("OraLinkText");
      configLink.setDestination(contextPath + "/servlet/adm/security/config" + "?_sTkn=" + sessionToken);
      subTabBar.addLink(configLink);

      // user link
      LinkBean userLink = new LinkBean();
      // The Users tab is added only when XDO security is enabled.
      if (useXdoSecurity)
      {
        userLink.setID("UsersSubTab");
        userLink.setName("UsersSubTab");
        userLink.setText(NLSUtils.getString(req, "USERS_SUBTAB","Users"));
        userLink.setShortDesc(NLSUtils.getString(req, "USERS_SUBTAB", "Users"));
        userLink.setStyleClass("OraLinkText");
        userLink.setDestination(contextPath + "/servlet/adm/security/userhome" + "?_sTkn=" +sessionToken);
        subTabBar.addLink(userLink);

      }
      
      // role link
      LinkBean roleLink = new LinkBean();      
      roleLink.setID("RolesSubTab");
      roleLink.setName("RolesSubTab");
      roleLink.setText(NLSUtils.getString(req, "ROLES_SUBTAB","Roles and Permissions"));
      roleLink.setShortDesc(NLSUtils.getString(req, "ROLES_SUBTAB", "Roles and Permissions"));
      roleLink.setStyleClass("OraLinkText");
      roleLink.setDestination(contextPath + "/servlet/adm/security/rolehome" + "?_sTkn=" + sessionToken);
      subTabBar.addLink(roleLink);     
      
      // signature link
      LinkBean signatureLink = new LinkBean();
      signatureLink.setID("DigSigSubTab");
      signatureLink.setName("DigSigSubTab");
      signatureLink.setText(NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB","Digital Signature"));
      signatureLink.setShortDesc(NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB", "Digital Signature"));
      signatureLink.setStyleClass("OraLinkText");
      signatureLink.setDestination(contextPath + "/servlet/adm/security/updatepkcs12" + "?_sTkn=" + sessionToken);
      subTabBar.addLink(signatureLink);

      // data encrption link
      if(AdminUtils.isCloudBIP())
      {
        // The File Data Encryption and PGP Keys tabs are added only in cloud mode.
        LinkBean dataEncryptionLink = new LinkBean();
        dataEncryptionLink.setID("DataEncSubTab");
        dataEncryptionLink.setName("DataEncSubTab");
        dataEncryptionLink.setText(NLSUtils.getString(req, "FILE_DATA_ENCRYPTION_SUBTAB","File Data Encryption"));
        dataEncryptionLink.setShortDesc(NLSUtils.getString(req, "FILE_DATA_ENCRYPTION_SUBTAB", "File Data Encryption"));
        dataEncryptionLink.setStyleClass("OraLinkText");
        dataEncryptionLink.setDestination(contextPath +"/servlet/adm/security/fileDataEncrypt" + "?_sTkn=" + sessionToken);
        subTabBar.addLink(dataEncryptionLink);
      }
        
      // PGP Keys link
      if(AdminUtils.isCloudBIP()){
        LinkBean managepgpkeysLink = new LinkBean();
        managepgpkeysLink.setID("ManagePGPKeysSubTab");
        managepgpkeysLink.setName("ManagePGPKeysSubTab");
        managepgpkeysLink.setText(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys")); 
        managepgpkeysLink.setShortDesc(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys"));
        managepgpkeysLink.setStyleClass("OraLinkText");
        managepgpkeysLink.setDestination(contextPath + "/servlet/adm/security/managepgpkeys" + "?_sTkn=" + sessionToken);
        subTabBar.addLink(managepgpkeysLink);     
      }
       
      if (useXdoSecurity)
      {
        // Both branches select index 0, because the Security Configuration link is the first one
        // added in every case.
        subTabBar.setSelectedIndex(SECURITY_CONFIG);
      }
      else
      {
        subTabBar.setSelectedIndex(SECURITY_CONFIG);      
      }
      
      // The stored configuration read here fills the inputs on a full load and refills the LDAP
      // authentication fields during SECURITY_MODEL_EVENT.
      Properties serverProps = AdminUtils.getCurrentServerConfig().getProperties();
      boolean isBIEE = AdminUtils.isBIEEmode(req);
      
      ButtonBean cancel = new ButtonBean();
      cancel.setID(CANCEL_BUTTON);
      cancel.setName(CANCEL_BUTTON);
      // Same token-and-mode URL shape as the redirect in handleSubmit, but pointing at the admin
      // home.
      cancel.setDestination(req.getContextPath() + "/servlet/admin" + 
                            (isBIEE ? "?_xmode=2" : "") +
                            (isBIEE ? "&_sTkn=" : "?_sTkn=") + 
                            sessionToken);
      cancel.setText(NLSUtils.getString(req,"CANCEL_BUTTON", "Cancel"));
      cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

      SpacerBean buttonSpace = new SpacerBean();
      buttonSpace.setWidth(5);
      
      SubmitButtonBean apply = new SubmitButtonBean();
      // Bound to the form named updateForm below; the value "Y" is what doPost tests to decide on
      // a save.
      apply.setFormName("updateForm");
      apply.setName(APPLY_BUTTON);
      apply.setValue("Y");
      apply.setText(NLSUtils.getString(req,"APPLY_BUTTON", "Apply"));
      apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

      CellFormatBean buttonsCell = new CellFormatBean();
      buttonsCell.setVAlign("top");
      buttonsCell.setHAlign("end");
      // In cloud mode the Apply button is left out, matching the early return of handleSubmit.
      if(!AdminUtils.isCloudBIP())
        buttonsCell.addIndexedChild(apply);
      buttonsCell.addIndexedChild(buttonSpace);
      buttonsCell.addIndexedChild(cancel);
        
      // This one spacer row is added to several stacks below as the gap between a checkbox and its
      // inputs.
      SpacerBean vertSpace = new SpacerBean();
      vertSpace.setHeight("10");

      RowLayoutBean spacerRow = new RowLayoutBean();
      spacerRow.addIndexedChild(vertSpace);

      RowLayoutBean buttonRowLayout = new RowLayoutBean();
      buttonRowLayout.setWidth("100%");
      buttonRowLayout.addIndexedChild(buttonsCell);
      
      HeaderBean superuserHeader = new HeaderBean();
      
      superuserHeader.setText(NLSUtils.getString(req, "LOCAL_SUPER_USER_HEADER", "Local Superuser"));
      
      // Instruction text shown under the Local Superuser header.
      StyledTextBean superuserInstructions = new StyledTextBean(
          NLSUtils.getString(req, "CREATE_SUPER_USER_INSTRUCTIONS", "Local superuser can log in to the system independent from the selected security model."),
          "OraInstructionText");
      superuserHeader.addIndexedChild(superuserInstructions);
      
      MessageTextInputBean superuserName = new MessageTextInputBean();
      superuserName.setPrompt(NLSUtils.getString(req, "SUPERUSER_NAME", "Superuser name"));
      superuserName.setColumns(20);
      superuserName.setName(SUPERUSER_USERNAME_INPUT);
      superuserName.setID(SUPERUSER_USERNAME_INPUT);
      
      MessageTextInputBean superuserPwd = new MessageTextInputBean();
      superuserPwd.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      superuserPwd.setColumns(20);
      // Secret and no-autocomplete make the browser mask the value and not remember it.
      superuserPwd.setSecret(true);
      superuserPwd.setNoAutoComplete(true);
      superuserPwd.setName(SUPERUSER_PASSWORD_INPUT);
      superuserPwd.setID(SUPERUSER_PASSWORD_INPUT);
      
      LabeledFieldLayoutBean superuserLabeledField = new LabeledFieldLayoutBean();
      superuserLabeledField.addIndexedChild(superuserName);
      superuserLabeledField.addIndexedChild(superuserPwd);
      superuserLabeledField.setWidth("80%");
      
      // Each checkbox fires an unvalidated partial event, so toggling posts the form without
      // client validation and the partial branch only flips the disabled state of the dependent
      // inputs.
      MessageCheckBoxBean useSuperuser = new MessageCheckBoxBean();
      useSuperuser.setText(
          NLSUtils.getString(req, "ENABLE_SUPERUSER", "Enable Local Superuser"));
      useSuperuser.setValue("1");
      useSuperuser.setName(SUPERUSER_CHECK_BOX);
      FirePartialAction superuserAction = new FirePartialAction();
      superuserAction.setEvent(SUPERUSER_EVENT);    
      superuserAction.setUnvalidated(true);
      useSuperuser.setPrimaryClientAction(superuserAction);     
      
      RowLayoutBean useSuperuserRow = new RowLayoutBean();
      CellFormatBean superuserCell = new CellFormatBean();
      superuserCell.setHAlign("center");
      superuserCell.setWidth("100%");
      superuserCell.addIndexedChild(useSuperuser);
      useSuperuserRow.addIndexedChild(useSuperuser);
      useSuperuserRow.setWidth("100%");
      
      StackLayoutBean superuserStack = new StackLayoutBean();
      superuserStack.addIndexedChild(useSuperuserRow);
      superuserStack.addIndexedChild(spacerRow);
      superuserStack.addIndexedChild(superuserLabeledField);
      superuserHeader.addIndexedChild(superuserStack);
      
      HeaderBean guestHeader = new HeaderBean();
      guestHeader.setText(NLSUtils.getString(req, "GUEST_ACCESS_HEADER", "Guest Access"));
      
      MessageTextInputBean guestFolder = new MessageTextInputBean();
      guestFolder.setPrompt(NLSUtils.getString(req, "GUEST_FOLDER_NAME", "Guest Folder Name"));
      guestFolder.setColumns(60);
      guestFolder.setName("GUEST_FOLDER_NAME");
      guestFolder.setID("GUEST_FOLDER_NAME");
      
      LabeledFieldLayoutBean guestLabeledField = new LabeledFieldLayoutBean();
      guestLabeledField.addIndexedChild(guestFolder);
      guestLabeledField.setWidth("80%");
      
      MessageCheckBoxBean useguest = new MessageCheckBoxBean();
      useguest.setText(NLSUtils.getString(req, "ALLOW_GUEST_ACCESS", "Allow Guest Access"));
      useguest.setValue("1");
      useguest.setName(GUEST_CHECK_BOX);
      FirePartialAction guestAction = new FirePartialAction();
      guestAction.setEvent(GUEST_EVENT);    
      guestAction.setUnvalidated(true);
      useguest.setPrimaryClientAction(guestAction);
      // When the global resource type is "saw" the guest checkbox is rendered disabled.
      if ("saw".equals(GlobalContext.getResourceType())) {
        useguest.setDisabled(true);
      }

      RowLayoutBean useguestRow = new RowLayoutBean();
      CellFormatBean guestCell = new CellFormatBean();
      guestCell.setHAlign("center");
      guestCell.setWidth("100%");
      guestCell.addIndexedChild(useguest);
      useguestRow.addIndexedChild(useguest);
      useguestRow.setWidth("100%");
      
      StackLayoutBean guestStack = new StackLayoutBean();
      guestStack.addIndexedChild(useguestRow);
      guestStack.addIndexedChild(spacerRow);
      guestStack.addIndexedChild(guestLabeledField);
      guestHeader.addIndexedChild(guestStack);

      HeaderBean ssoHeader = new HeaderBean();
      ssoHeader.setText(NLSUtils.getString(req, "AUTHENTICATION_TITLE", "Authentication"));

      SpacerBean vertSpacer = new SpacerBean();
      vertSpacer.setHeight(3);

      StyledTextBean authenticationInstructions = new StyledTextBean(
          NLSUtils.getString(req, "AUTHENTICATION_INSTRUCTION_MSG", "As an option, you can select either Single Sign-on or LDAP "+
            "for your authentication method. If you do not select this option, authentication is taken care of by the security model you selected on Authorization section."),
          "OraInstructionText");
      ssoHeader.addIndexedChild(authenticationInstructions);
      ssoHeader.addIndexedChild(vertSpacer);
      ssoHeader.addIndexedChild(vertSpacer);

      StyledTextBean ssoInstructions = new StyledTextBean(
          NLSUtils.getString(req, "SINGLE_SIGN_ON_INSTRUCTIONS_MSG", "To enable Single Sign-On, first set up BI Publisher as a partner application on the SSO Server.  Enter the "+
            "value for the single sign-off URL and other required information provided by the SSO Server below."),
          "OraInstructionText");      
      ssoHeader.addIndexedChild(ssoInstructions);

      ssoHeader.addIndexedChild(vertSpacer);

      MessageChoiceBean ssoType = new MessageChoiceBean();
      ssoType.setPrompt(NLSUtils.getString(req, "SINGLE_SIGN_ON_TYPE", "Single Sign-On Type"));
      ssoType.setName(SINGLE_SIGN_ON_TYPE_INPUT);
      ssoType.setID(SINGLE_SIGN_ON_TYPE_INPUT);
      Vector<OptionBean> optionBeans = new Vector<OptionBean>();
      // One option per configured SSO type; the "OTHER" entry gets a localized label instead of
      // its stored description, and a null or empty attribute list leaves the choice without
      // options.
      SSOAttributes[] attributes= SSOConfigHandler.getSSOAttributes();
      if (attributes != null && attributes.length > 0) 
    {
        for (int i = 0; i < attributes.length; i++) 
          {
          OptionBean ssoOption = new OptionBean();
          String ssoId = attributes[i].getId();
          String desc = attributes[i].getDescription();
          if(ssoId.equals("OTHER"))
            desc = NLSUtils.getString(req, "OTHER_SSO_SERVER", "Other SSO Server");
          ssoOption.setValue(ssoId);
          ssoOption.setText(desc);
          optionBeans.add(i, ssoOption);
      }
    }
      // Options are added in the order of the configured attributes.
      for (int j = 0; j < optionBeans.size(); j++) 
     {
      ssoType.addOption(optionBeans.get(j));
     }
    
      FirePartialAction ssoTypeAction = new FirePartialAction();
      ssoTypeAction.setEvent(SSO_TYPE_EVENT);    
      ssoTypeAction.setUnvalidated(true);
      ssoType.setPrimaryClientAction(ssoTypeAction);

      MessageTextInputBean ssoURL = new MessageTextInputBean();
      ssoURL.setPrompt(NLSUtils.getString(req, "SINGLE_SIGN_OFF_URL", "Single Sign-Off URL"));
      ssoURL.setColumns(60);
      ssoURL.setName(SINGLE_SIGN_OFF_INPUT);
      ssoURL.setID(SINGLE_SIGN_OFF_INPUT);

      // These four option beans are shared by both "how to get" choices below: HTTP header, HTTP
      // parameter, cookie or server variable.
      OptionBean typeHeader = new OptionBean();
      typeHeader.setValue("Header");
      typeHeader.setText(NLSUtils.getString(req, "HTTP_HEADER", "HTTP Header"));
      
      OptionBean typeParameter = new OptionBean();
      typeParameter.setValue("Parameter");
      typeParameter.setText(NLSUtils.getString(req, "HTTP_PARAM", "HTTP Parameter"));
      
      OptionBean typeCookie = new OptionBean();
      typeCookie.setValue("Cookie");
      typeCookie.setText(NLSUtils.getString(req, "HTTP_COOKIE", "HTTP Cookie"));
      
      OptionBean typeServerVariable = new OptionBean();
      typeServerVariable.setValue("CGI_Variable");
      typeServerVariable.setText(NLSUtils.getString(req, "SERVER_VARIABLE", "Server Variable"));

      MessageChoiceBean ssoUserNameType = new MessageChoiceBean();
      // The prompt uses the shared pattern "How to get {0}", filled with the localized "username"
      // here and "user locale" below.
      String [] unToken = new String[]{ NLSUtils.getString(req,"LOWER_USER_NAME","username")};
      ssoUserNameType.setPrompt(NLSUtils.getString(req, "HOW_TO_GET", "How to get {0}", unToken));
      ssoUserNameType.setName(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT);
      ssoUserNameType.setID(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT);

      ssoUserNameType.addOption(typeHeader);
      ssoUserNameType.addOption(typeParameter);
      ssoUserNameType.addOption(typeCookie);
      ssoUserNameType.addOption(typeServerVariable);

      MessageTextInputBean ssoUserName = new MessageTextInputBean();
      ssoUserName.setPrompt(NLSUtils.getString(req, "SINGLE_SIGN_ON_USERNAME", "User Name Parameter"));      
      ssoUserName.setColumns(60);
      ssoUserName.setName(SINGLE_SIGN_ON_USER_NAME_INPUT);
      ssoUserName.setID(SINGLE_SIGN_ON_USER_NAME_INPUT);

      MessageChoiceBean ssoUserLocaleType = new MessageChoiceBean();
      String[] ulToken = new String[]{NLSUtils.getString(req, "LOWER_USER_LOCALE", "user locale")};
      ssoUserLocaleType.setPrompt(NLSUtils.getString(req,"HOW_TO_GET","How to get {0}", ulToken ));
      ssoUserLocaleType.setName(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT); 
      ssoUserLocaleType.setID(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT);      
      ssoUserLocaleType.addOption(typeHeader);
      ssoUserLocaleType.addOption(typeParameter);
      ssoUserLocaleType.addOption(typeCookie);
      ssoUserLocaleType.addOption(typeServerVariable);

      MessageTextInputBean ssoUserLocale= new MessageTextInputBean();
      ssoUserLocale.setPrompt(NLSUtils.getString(req, "SINGLE_SIGN_ON_USERLOCALE", "User Locale Parameter"));
      ssoUserLocale.setColumns(60);
      ssoUserLocale.setName(SINGLE_SIGN_ON_USER_LOCALE_INPUT);      
      ssoUserLocale.setID(SINGLE_SIGN_ON_USER_LOCALE_INPUT);
      
      // Order of the children is the order in which the SSO inputs appear on the page.
      LabeledFieldLayoutBean ssoLabeledField = new LabeledFieldLayoutBean();
      ssoLabeledField.addIndexedChild(ssoType);
      ssoLabeledField.addIndexedChild(ssoURL);
     ssoLabeledField.addIndexedChild(ssoUserNameType);
      ssoLabeledField.addIndexedChild(ssoUserName);
      ssoLabeledField.addIndexedChild(ssoUserLocaleType);
      ssoLabeledField.addIndexedChild(ssoUserLocale);

      ssoLabeledField.setWidth("80%");
      
      // The SSO checkbox carries an id as well as a name so that partial events can re-render it.
      MessageCheckBoxBean useSSO = new MessageCheckBoxBean();
      useSSO.setText(NLSUtils.getString(req, "USE_SINGLE_SIGN_ON_MSG", "Use Single Sign-On"));
      useSSO.setValue("1");
      useSSO.setID(SSO_CHECK_BOX);
      useSSO.setName(SSO_CHECK_BOX);
      FirePartialAction ssoAction = new FirePartialAction();
      ssoAction.setEvent(SSO_EVENT);    
      ssoAction.setUnvalidated(true);
      useSSO.setPrimaryClientAction(ssoAction);

      RowLayoutBean useSSORow = new RowLayoutBean();      
      useSSORow.addIndexedChild(useSSO);
      useSSORow.setWidth("100%");
      
      StackLayoutBean ssoStack = new StackLayoutBean();
      ssoStack.addIndexedChild(useSSORow);
      ssoStack.addIndexedChild(spacerRow);
      ssoStack.addIndexedChild(ssoLabeledField);
      ssoHeader.addIndexedChild(ssoStack);

      ssoHeader.addIndexedChild(vertSpace);      

      StyledTextBean useAuthenticationInstructions = new StyledTextBean(
          NLSUtils.getString(req, "AUTHENTICATION_INSTRUCTIONS_MSG", "Enter the value for URL, Administrator Username, Administrator Password, Distinguished Name "+
            "for Users and other required information below"),
          "OraInstructionText");
      ssoHeader.addIndexedChild(useAuthenticationInstructions);
      
      ssoHeader.addIndexedChild(vertSpacer);

      RowLayoutBean authenticationRow = new RowLayoutBean();
      
      // The LDAP authentication checkbox fires USE_LDAP_EVENT, which enables its inputs and
      // disables the SSO checkbox.
      MessageCheckBoxBean useLDAPForAuth = new MessageCheckBoxBean();
      useLDAPForAuth.setText(NLSUtils.getString(req, "USE_LDAP_FOR_AUTHENTICATION", "Use LDAP"));
      useLDAPForAuth.setValue("1");
      useLDAPForAuth.setName(AUTH_USE_LDAP_CHECK_BOX);
      useLDAPForAuth.setID(AUTH_USE_LDAP_CHECK_BOX);
      FirePartialAction useLdapAction = new FirePartialAction();
      useLdapAction.setEvent(USE_LDAP_EVENT);    
      useLdapAction.setUnvalidated(true);
      useLDAPForAuth.setPrimaryClientAction(useLdapAction);
      authenticationRow.addIndexedChild(useLDAPForAuth);
      authenticationRow.setWidth("100%");
      
      LabeledFieldLayoutBean authLdapLabeledField = new LabeledFieldLayoutBean();
      
      // LDAP authentication inputs use the AUTH_ prefix, which keeps them apart from the LDAP
      // authorization inputs of the same meaning further down.
      MessageTextInputBean authLdapURL = new MessageTextInputBean();
      authLdapURL.setPrompt(NLSUtils.getString(req, "URL", "URL"));
      authLdapURL.setColumns(50);
      authLdapURL.setName("AUTH_LDAP_PROVIDER_URL");
      authLdapURL.setID("AUTH_LDAP_PROVIDER_URL");
      AdminUtils.addExampleTip(req, authLdapURL, "ldap://hostname:port");

      MessageTextInputBean authLdapUsername = new MessageTextInputBean();
      authLdapUsername.setPrompt(NLSUtils.getString(req, "ADMIN_USER_NAME", "Administrator Username"));
      authLdapUsername.setColumns(70);
      authLdapUsername.setName("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
      authLdapUsername.setID("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");

      MessageTextInputBean authLdapPassword = new MessageTextInputBean();
      authLdapPassword.setPrompt(NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password"));
      authLdapPassword.setColumns(20);
      authLdapPassword.setSecret(true);
      authLdapPassword.setNoAutoComplete(true);
      authLdapPassword.setName("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
      authLdapPassword.setID("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");

      MessageTextInputBean authLdapUserDN = new MessageTextInputBean();
      authLdapUserDN.setPrompt(NLSUtils.getString(req, "LDAP_USERS_DISTINGUISHED_NAME", "Distinguished Name for Users"));
      authLdapUserDN.setColumns(70);
      authLdapUserDN.setName("AUTH_LDAP_PROVIDER_USER_DN");
      authLdapUserDN.setID("AUTH_LDAP_PROVIDER_USER_DN");
      AdminUtils.addExampleTip(req, authLdapUserDN, "cn=Users,dc=example,dc=com");
    
      MessageTextInputBean authLdapFactory = new MessageTextInputBean();
      authLdapFactory.setPrompt(NLSUtils.getString(req, "EBS_LDAP_PROVIDER_FACTORY", "JNDI Context Factory Class"));
      authLdapFactory.setColumns(40);
      authLdapFactory.setName("AUTH_LDAP_PROVIDER_FACTORY");
      authLdapFactory.setID("AUTH_LDAP_PROVIDER_FACTORY");
      AdminUtils.addDefaultTip(req, authLdapFactory, "com.sun.jndi.ldap.LdapCtxFactory");
    
      MessageTextInputBean authLdapRdn = new MessageTextInputBean();
      authLdapRdn.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_RDN", "Attribute used for Login Username"));
      authLdapRdn.setColumns(20);
      authLdapRdn.setName("AUTH_LDAP_PROVIDER_RDN");
      authLdapRdn.setID("AUTH_LDAP_PROVIDER_RDN");
      AdminUtils.addDefaultTip(req, authLdapRdn, "cn");

      MessageTextInputBean authLdapGuid = new MessageTextInputBean();
      authLdapGuid.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GUID", "Attribute used for user matching with authorization system"));
      authLdapGuid.setColumns(20);
      authLdapGuid.setName("AUTH_LDAP_PROVIDER_GUID");
      authLdapGuid.setID("AUTH_LDAP_PROVIDER_GUID");
      AdminUtils.addExampleTip(req, authLdapGuid, "orclguid");

      // Seven inputs, matching the seven AUTH_LDAP keys that handleSubmit writes or removes.
      authLdapLabeledField.addIndexedChild(authLdapURL);
      authLdapLabeledField.addIndexedChild(authLdapUsername);
      authLdapLabeledField.addIndexedChild(authLdapPassword);
      authLdapLabeledField.addIndexedChild(authLdapUserDN);
      authLdapLabeledField.addIndexedChild(authLdapFactory);
      authLdapLabeledField.addIndexedChild(authLdapRdn);
      authLdapLabeledField.addIndexedChild(authLdapGuid);
      authLdapLabeledField.setWidth("80%");

      StackLayoutBean authenticationStack = new StackLayoutBean();
      authenticationStack.addIndexedChild(authenticationRow);
      authenticationStack.addIndexedChild(spacerRow);
      authenticationStack.addIndexedChild(authLdapLabeledField);
      ssoHeader.addIndexedChild(authenticationStack);

      HeaderBean clientSsoHeader = new HeaderBean();
      clientSsoHeader.setText(NLSUtils.getString(req, "NTML_SINGLE_SIGN_ON_HEADER_TITLE", "NTLM for BI Publisher Client Tools"));
      
      StyledTextBean clientSsoInstructions = new StyledTextBean(
          NLSUtils.getString(req, "NTML_SINGLE_SIGN_ON_INSTRUCTIONS_MSG", "To enable NTLM authentication for client tools like the Template Builder and Excel Analyzer."),
          "OraInstructionText");      
      
      MessageCheckBoxBean useNTLMSSO = new MessageCheckBoxBean();
      useNTLMSSO.setText(NLSUtils.getString(req, "USE_NTLM_SINGLE_SIGN_ON_MSG", "Use NTLM authentication for client tools"));

      HeaderBean securityModelHeader = new HeaderBean();
      
      // Header of the authorization section, holding the model choice and the per-model div stack.
      securityModelHeader.setText(NLSUtils.getString(req, "AUTHORIZATION_TITLE", "Authorization"));

      // creates the options for security model choices.
      OptionBean xmlpValue = new OptionBean();
      // Option values are the model codes stored as SECURITY_MODEL and used as keys of
      // securityDivs.
      xmlpValue.setValue("XDO");
      xmlpValue.setText(NLSUtils.getString(req, "BI_PUBLISHER_SECURITY_MODEL", "BI Publisher Security"));

      OptionBean ldapValue = new OptionBean();
      ldapValue.setValue("LDAP");
      ldapValue.setText(NLSUtils.getString(req, "LDAP_SECURITY_MODEL", "LDAP"));

      OptionBean fndValue = new OptionBean();
      fndValue.setValue("FND");
      fndValue.setText(NLSUtils.getString(req, "ORACLE_EBIZ_SECURITY_MODEL", "Oracle E-Business Suite"));

      OptionBean bisValue = new OptionBean();
      bisValue.setValue("BI_SERVER");
      bisValue.setText(NLSUtils.getString(req, "BI_SERVER_SECURITY_MODEL", "Oracle BI Server"));

      OptionBean siebelValue = new OptionBean();
      siebelValue.setValue("SIEBEL");
      siebelValue.setText(NLSUtils.getString(req,"Siebel_SECURITY_MODEL","Siebel Security"));

      OptionBean dbValue = new OptionBean();
      dbValue.setValue("ORACLE_DB");
      dbValue.setText(NLSUtils.getString(req,"ORACLE_DB_SECURITY_MODEL","Oracle Database"));

      OptionBean cssValue = new OptionBean();
      cssValue.setValue("HYPERION_CSS");
      cssValue.setText(NLSUtils.getString(req,"CSS_SECURITY_MODEL","Oracle EPM System CSS"));

      OptionBean jpsValue = new OptionBean();
      jpsValue.setValue("ORACLE_AS_JPS");
      jpsValue.setText(NLSUtils.getString(req,"JPS_SECURITY_MODEL","Oracle Fusion Middleware"));

      OptionBean qasValue = new OptionBean();
      qasValue.setValue("PEOPLESOFT_QAS");
      qasValue.setText(NLSUtils.getString(req,"PS_SECURITY_MODEL", "PeopleSoft"));
   
      MessageChoiceBean securityModel = new MessageChoiceBean();
      securityModel.setPrompt(NLSUtils.getString(req, "SECURITY_MODEL", "Security Model"));
      securityModel.setName(SECURITY_MODEL_CHOICE);
      securityModel.setID(SECURITY_MODEL_CHOICE);
      securityModel.addOption(xmlpValue);
      securityModel.addOption(ldapValue);
      securityModel.addOption(fndValue);
      securityModel.addOption(bisValue);
      securityModel.addOption(siebelValue);
      securityModel.addOption(dbValue);

      // The HYPERION_CSS option is offered only when the global CSS_SERVER property is non-empty,
      // while its div is built and registered either way.
      String cssServerName = GlobalContext.getProperty("CSS_SERVER");
      if ( cssServerName != null && ! "".equals(cssServerName) )
        securityModel.addOption(cssValue);
      securityModel.addOption(jpsValue);
      securityModel.addOption(qasValue);

      // Changing the model fires SECURITY_MODEL_EVENT, which swaps the visible div and adjusts the
      // LDAP authentication inputs.
      FirePartialAction securityModelAction = new FirePartialAction();
      securityModelAction.setEvent(SECURITY_MODEL_EVENT);    
      securityModelAction.setUnvalidated(true);
      securityModel.setPrimaryClientAction(securityModelAction);

      CellFormatBean securityModelCell = new CellFormatBean();
      securityModelCell.setHAlign("center");
      securityModelCell.addIndexedChild(securityModel);

      RowLayoutBean securityModelRow = new RowLayoutBean();
      securityModelRow.addIndexedChild(securityModelCell);
      securityModelRow.setWidth("60%");

      HeaderBean authorizationHeader = new HeaderBean();
      authorizationHeader.setText(NLSUtils.getString(req, "AUTHORIZATION", "Authorization"));

      // Create security model specific inputs

      // 1. xdo security
      MessageTextInputBean xdoAdminPassword = new MessageTextInputBean(); 
      // Tip shows the localized "Please enter a value" text filled with the administrator password
      // label.
      xdoAdminPassword.setPrompt(NLSUtils.getString(req, "NEW_PASSWORD", "New Password"));
      xdoAdminPassword.setID(XDO_ADMIN_PASSWORD);
      xdoAdminPassword.setName(XDO_ADMIN_PASSWORD); 
      xdoAdminPassword.setSecret(true);
      xdoAdminPassword.setNoAutoComplete(true);
      xdoAdminPassword.setTip(NLSUtils.getString(req, "INPUT_FIELD_EMPTY", "Please enter a value: {0}", 
          new String[] {NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password" ) }));
      
      LabeledFieldLayoutBean xdoLabeledField = new LabeledFieldLayoutBean();
      xdoLabeledField.setWidth("80%");
      xdoLabeledField.addIndexedChild(xdoAdminPassword);
      // Each model gets a div with a fixed id so hideSecurityDivs can show it and a partial
      // refresh can replace it.
      HTMLWebBean xdoDiv = new HTMLWebBean("div");
      xdoDiv.setID(XDO_DIV);
      xdoDiv.addIndexedChild(xdoLabeledField);

      // 2. LDAP
      MessageTextInputBean ldapURL = new MessageTextInputBean();
      // Names of the authorization inputs match entries of ldapProperties, which is how
      // handleSubmit finds them.
      ldapURL.setPrompt(NLSUtils.getString(req, "URL", "URL"));
      ldapURL.setColumns(50);
      ldapURL.setName("LDAP_PROVIDER_URL");
      ldapURL.setID("LDAP_PROVIDER_URL");
      AdminUtils.addExampleTip(req, ldapURL, "ldap://hostname:port");

      MessageTextInputBean ldapUsername = new MessageTextInputBean();
      ldapUsername.setPrompt(NLSUtils.getString(req, "ADMIN_USER_NAME", "Administrator Username"));
      ldapUsername.setColumns(70);
      ldapUsername.setName("LDAP_PROVIDER_ADMIN_USERNAME");
      ldapUsername.setID("LDAP_PROVIDER_ADMIN_USERNAME");

      MessageTextInputBean ldapPassword = new MessageTextInputBean();
      ldapPassword.setPrompt(NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password"));
      ldapPassword.setColumns(20);
      ldapPassword.setSecret(true);
      ldapPassword.setNoAutoComplete(true);
      ldapPassword.setName("LDAP_PROVIDER_ADMIN_PASSWORD");
      ldapPassword.setID("LDAP_PROVIDER_ADMIN_PASSWORD");

      MessageTextInputBean ldapFactory = new MessageTextInputBean();
      ldapFactory.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_FACTORY", "JNDI Context Factory Class"));
      ldapFactory.setColumns(40);
      ldapFactory.setName("LDAP_PROVIDER_FACTORY");
      ldapFactory.setID("LDAP_PROVIDER_FACTORY");
      AdminUtils.addDefaultTip(req, ldapFactory, "com.sun.jndi.ldap.LdapCtxFactory");

      MessageTextInputBean ldapUserDN = new MessageTextInputBean();
      ldapUserDN.setPrompt(NLSUtils.getString(req, "LDAP_USERS_DISTINGUISHED_NAME", "Distinguished Name for Users"));
      ldapUserDN.setColumns(70);
      ldapUserDN.setName("LDAP_PROVIDER_USER_DN");
      ldapUserDN.setID("LDAP_PROVIDER_USER_DN");
      AdminUtils.addExampleTip(req, ldapUserDN, "cn=Users,dc=example,dc=com");

      MessageTextInputBean ldapGroupRoot = new MessageTextInputBean();
      ldapGroupRoot.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_SEARCH_ROOT", "Distinguished Name for Groups"));
      ldapGroupRoot.setColumns(70);
      ldapGroupRoot.setName("LDAP_PROVIDER_GROUP_SEARCH_ROOT");
      ldapGroupRoot.setID("LDAP_PROVIDER_GROUP_SEARCH_ROOT");
      AdminUtils.addExampleTip(req, ldapGroupRoot, "cn=DefaultDomain,cn=DB,cn=Products,cn=Context,dc=example,dc=com");

      MessageTextInputBean ldapGroupSearch = new MessageTextInputBean();
      ldapGroupSearch.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_SEARCH", "Group Search Filter"));
      ldapGroupSearch.setColumns(70);
      ldapGroupSearch.setName("LDAP_PROVIDER_GROUP_SEARCH");
      ldapGroupSearch.setID("LDAP_PROVIDER_GROUP_SEARCH");
      AdminUtils.addDefaultTip(req, ldapGroupSearch, "(&(objectclass=groupofuniquenames)(cn=*))");

      MessageTextInputBean ldapGroupAttr = new MessageTextInputBean();
      ldapGroupAttr.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_ATTR_NAME", "Group Attribute Name"));
      ldapGroupAttr.setColumns(20);
      ldapGroupAttr.setName("LDAP_PROVIDER_GROUP_ATTR_NAME");
      ldapGroupAttr.setID("LDAP_PROVIDER_GROUP_ATTR_NAME");
      AdminUtils.addDefaultTip(req, ldapGroupAttr, "cn");
    
      MessageTextInputBean ldapGroupMember = new MessageTextInputBean();
      ldapGroupMember.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_ATTR_MEMBER", "Group Member Attribute Name"));
      ldapGroupMember.setColumns(20);
      ldapGroupMember.setName("LDAP_PROVIDER_GROUP_ATTR_MEMBER");
      ldapGroupMember.setID("LDAP_PROVIDER_GROUP_ATTR_MEMBER");
      AdminUtils.addDefaultTip(req, ldapGroupMember, "uniquemember");

      MessageTextInputBean ldapGroupMemberOf = new MessageTextInputBean();
      ldapGroupMemberOf.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF", "Member Of Group Attribute Name"));
      ldapGroupMemberOf.setColumns(20);
      ldapGroupMemberOf.setName("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF");
      ldapGroupMemberOf.setID("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF");
      ldapGroupMemberOf.setTip(NLSUtils.getString(req, "LDAP_GROUP_ATTR_MEMBER_OF_HINT", "(Optional) Please set this attribute only if memberOf attribute is "+
      "available for User and Group. Group Member attribute is not required when this attribute is available. Example: memberOf, wlsMemberOf"));

      MessageTextInputBean ldapGroupDesc = new MessageTextInputBean();
      ldapGroupDesc.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION", "Group Description Attribute Name"));
      ldapGroupDesc.setColumns(20);
      ldapGroupDesc.setName("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION");
      ldapGroupDesc.setID("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION");
      AdminUtils.addDefaultTip(req, ldapGroupDesc, "description");


      MessageTextInputBean ldapGroupPageSize = new MessageTextInputBean();
      ldapGroupPageSize.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE", "Group Retrieval Page Size"));
      ldapGroupPageSize.setColumns(5);
      ldapGroupPageSize.setName("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE");
      ldapGroupPageSize.setID("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE");
      ldapGroupPageSize.setTip(NLSUtils.getString(req, "LDAP_PAGE_SIZE_AVAILABILITY", "Page size feature is not supported by all LDAP servers"));

      MessageTextInputBean ldapRdn = new MessageTextInputBean();
      ldapRdn.setPrompt(NLSUtils.getString(req, "LDAP_PROVIDER_RDN", "Attribute used for Login Username"));
      ldapRdn.setColumns(20);
      ldapRdn.setName("LDAP_PROVIDER_RDN");
      ldapRdn.setID("LDAP_PROVIDER_RDN");
      AdminUtils.addDefaultTip(req, ldapRdn, "cn");

      // Toggling the auto-cache box fires LDAP_CACHE_EVENT, which enables or disables interval and
      // unit together.
      MessageCheckBoxBean useLdapAutoCache = new MessageCheckBoxBean();
      useLdapAutoCache.setText(NLSUtils.getString(req, "ENABLE_LDAP_AUTO_CACHE", "Automatically clear LDAP cache"));
      useLdapAutoCache.setValue("1");
      useLdapAutoCache.setName(LDAP_AUTO_CACHE_CHECK_BOX);
      useLdapAutoCache.setID(LDAP_AUTO_CACHE_CHECK_BOX);
      FirePartialAction ldapAutoCacheAction = new FirePartialAction();
      ldapAutoCacheAction.setEvent(LDAP_CACHE_EVENT);    
      ldapAutoCacheAction.setUnvalidated(true);
      useLdapAutoCache.setPrimaryClientAction(ldapAutoCacheAction);

      MessageTextInputBean ldapCacheCycle = new MessageTextInputBean();
      ldapCacheCycle.setPrompt(NLSUtils.getString(req, "LDAP_ENABLE_CACHE", "Ldap Cache Interval"));
      ldapCacheCycle.setColumns(5);
      ldapCacheCycle.setName("LDAP_PROVIDER_CACHE_CYCLE");
      ldapCacheCycle.setID("LDAP_PROVIDER_CACHE_CYCLE");
      ldapCacheCycle.setTip(NLSUtils.getString(req, "LDAP_PROVIDER_CACHE_CYCLE", "Please enter value that is greater than or equal to 1"));

      // The interval unit offers DAY, HOUR and MINUTE as stored values.
      MessageChoiceBean ldapCacheCycleUnit = new MessageChoiceBean();
      ldapCacheCycleUnit.setPrompt(NLSUtils.getString(req, "LDAP_ENABLE_CACHE_UNIT", "Ldap Cache Interval Unit"));
      ldapCacheCycleUnit.setName("LDAP_PROVIDER_CACHE_CYCLE_UNIT");
      ldapCacheCycleUnit.setID("LDAP_PROVIDER_CACHE_CYCLE_UNIT");
      OptionBean dayOpt = new OptionBean();
      dayOpt.setValue("DAY");
      dayOpt.setText(NLSUtils.getString(req, "UNIT_DAY", "Day"));
      OptionBean hourOpt = new OptionBean();
      hourOpt.setValue("HOUR");
      hourOpt.setText(NLSUtils.getString(req, "UNIT_HOUR", "Hour"));
      OptionBean minuteOpt = new OptionBean();
      minuteOpt.setValue("MINUTE");
      minuteOpt.setText(NLSUtils.getString(req, "UNIT_MINUTE", "Minute"));
      ldapCacheCycleUnit.addOption(dayOpt);
      ldapCacheCycleUnit.addOption(hourOpt);
      ldapCacheCycleUnit.addOption(minuteOpt);

      // Interval and unit start disabled when the checkbox parameter is absent and the global
      // LDAP_PROVIDER_AUTO_CACHE_CLEAR property is unset or "false"; for example a first load with
      // the property unset disables both. The literal names the same parameter as
      // LDAP_AUTO_CACHE_CHECK_BOX.
      String isCacheChecked = req.getParameter("LDAP_AUTO_CACHE_CHECK_BOX");
      String isCacheEnabled = GlobalContext.getProperty("LDAP_PROVIDER_AUTO_CACHE_CLEAR");

      if( isCacheChecked == null && (isCacheEnabled == null || isCacheEnabled.equalsIgnoreCase("false"))
        )
      {
        ldapCacheCycle.setDisabled(true);
        ldapCacheCycleUnit.setDisabled(true);
      }

      MessageTextInputBean ldapBindVariables = new MessageTextInputBean();
      ldapBindVariables.setPrompt(NLSUtils.getString(req, "LDAP_CUSTOM_BIND_VARIABLES", "Attribute Names for Data Query Bind Variables"));
      ldapBindVariables.setColumns(70);
      ldapBindVariables.setName("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES");
      ldapBindVariables.setID("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES");
      ldapBindVariables.setTip(NLSUtils.getString(req, "LDAP_CUSTOM_BIND_VARIABLES_HINT", "(Optional) Please enter ldap attribute names separated by commas that are used "+
            "as bind variables for data query"));

      MessageTextInputBean ldapDefaultGroup = new MessageTextInputBean();
      ldapDefaultGroup.setPrompt(NLSUtils.getString(req, "LDAP_DEFAULT_GROUP", "Default User Group Name"));
      ldapDefaultGroup.setColumns(70);
      ldapDefaultGroup.setName("LDAP_PROVIDER_DEFAULT_USER_GROUP");
      ldapDefaultGroup.setID("LDAP_PROVIDER_DEFAULT_USER_GROUP");
      ldapDefaultGroup.setTip(NLSUtils.getString(req, "LDAP_DEFAULT_GROUP_HINT", "(Optional) Please enter a user group name that is added to all authenticated users"));

      // The order of children here is the order of the authorization fields on the page; names,
      // not positions, link them to ldapProperties.
      LabeledFieldLayoutBean ldapLabeledField = new LabeledFieldLayoutBean();
      ldapLabeledField.addIndexedChild(ldapURL);
      ldapLabeledField.addIndexedChild(ldapUsername);
      ldapLabeledField.addIndexedChild(ldapPassword);
      ldapLabeledField.addIndexedChild(ldapUserDN);
      ldapLabeledField.addIndexedChild(ldapGroupRoot);
      ldapLabeledField.addIndexedChild(ldapGroupSearch);
      ldapLabeledField.addIndexedChild(ldapGroupAttr);
      ldapLabeledField.addIndexedChild(ldapGroupMember);
      ldapLabeledField.addIndexedChild(ldapGroupMemberOf);
      ldapLabeledField.addIndexedChild(ldapGroupDesc);
      ldapLabeledField.addIndexedChild(ldapFactory);
      ldapLabeledField.addIndexedChild(ldapGroupPageSize);
      ldapLabeledField.addIndexedChild(ldapRdn);
      ldapLabeledField.addIndexedChild(useLdapAutoCache);
      ldapLabeledField.addIndexedChild(ldapCacheCycle);
      ldapLabeledField.addIndexedChild(ldapCacheCycleUnit);    
      ldapLabeledField.addIndexedChild(ldapDefaultGroup);
      ldapLabeledField.addIndexedChild(ldapBindVariables);
      ldapLabeledField.setWidth("80%");

      HTMLWebBean ldapDiv = new HTMLWebBean("div");
      ldapDiv.setID(LDAP_DIV);
      ldapDiv.addIndexedChild(ldapLabeledField);

      // 3.FND
      FormattedTextBean dbcLabel = new FormattedTextBean(NLSUtils.getString(req, "DBC_FILE", "DBC File"));
      // FND section: a label, an optional View link for the current DBC file, and the upload
      // button, in one flow.
      dbcLabel.setStyleClass("OraPromptText");
     
      ButtonBean uploadDBC = new ButtonBean();
      uploadDBC.setID(UPLOAD_DBC_BUTTON);
      uploadDBC.setName(UPLOAD_DBC_BUTTON);                             
      // The upload page gets the token, plus _xmode=2 in BIEE mode so it can return to the same
      // mode.
      uploadDBC.setDestination(req.getContextPath() + "/servlet/adm/security/uploadfnddbc" + "?_sTkn=" + 
              sessionToken + (isBIEE ? "&_xmode=2" : ""));
      uploadDBC.setText(NLSUtils.getString(req, "UPLOAD_NEW_DBC_FILE","Upload DBC File"));
      uploadDBC.setShortDesc(NLSUtils.getString(req, "UPLOAD_NEW_DBC_FILE", "Upload DBC File"));

      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(10);

      FlowLayoutBean dbcFlow = new FlowLayoutBean();
      dbcFlow.addIndexedChild(dbcLabel);

      // The current DBC file name comes from the EBS data source; a View link is added only when
      // that file exists under /Security/, and any failure in the lookup is logged while the page
      // still renders with the upload button.
      String dbcfilename = null; 
      ConfigProvider config = GlobalContext.getConfigProvider();
      try
      {
          dbcfilename = EBSDataSource.getInstance().getDBCFileName();
          if ( dbcfilename != null && config.getResource("/Security/"+dbcfilename)!=null )
          {
            // view dbc file link
            LinkBean viewDBC = new LinkBean();
            viewDBC.setText(NLSUtils.getString(req,"VIEW_DBC_FILE","View"));
            viewDBC.setDestination(req.getContextPath() + "/servlet/adm/security/downloadfnddbc" + "?_sTkn=" +
                    sessionToken + "&" + "EBS_DBC_FILENAME"+"="+dbcfilename);
            dbcFlow.addIndexedChild(spacer);
            dbcFlow.addIndexedChild(viewDBC);
          }
      }
      catch(Exception ex)
      {
          Logger.log(this,ex, 1);
      }
      // The upload button is added whether or not a current file was found.
      dbcFlow.addIndexedChild(spacer);
      dbcFlow.addIndexedChild(uploadDBC);

      // hidden field that holds the dbc file name
      FormValueBean dbcFileName = new FormValueBean();
      // The hidden field holds the current file name only when the file exists, which is the value
      // handleSubmit checks again; after an upload the full-load branch overwrites it from the
      // session.
      dbcFileName.setID(FND_DBC_FILENAME);
      dbcFileName.setName(FND_DBC_FILENAME);
      if ( dbcfilename != null && config.getResource("/Security/"+dbcfilename)!=null )
        dbcFileName.setValue(dbcfilename);     
      dbcFlow.addIndexedChild(dbcFileName);

      CellFormatBean fndCell = new CellFormatBean();
      fndCell.setHAlign("center");
      fndCell.addIndexedChild(dbcFlow);
      
      RowLayoutBean fndRow = new RowLayoutBean();
      fndRow.addIndexedChild(fndCell);
      fndRow.setWidth("60%");
      
      HTMLWebBean fndDiv = new HTMLWebBean("div");
      fndDiv.setID(FND_DIV);
      fndDiv.addIndexedChild(fndRow);

      // 4. BI SERVER
      MessageTextInputBean bisURL = new MessageTextInputBean();
      bisURL.setPrompt(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String"));
      bisURL.setColumns(50);
      bisURL.setName("BI_SERVER_SECURITY_URL");
      bisURL.setID("BI_SERVER_SECURITY_URL");
      
      String defaultServer = req.getServerName();
      bisURL.setText("jdbc:oraclebi://" + (defaultServer==null?"127.0.0.1" :defaultServer) + ":9703/");
      AdminUtils.addExampleTip(req, bisURL, "jdbc:oraclebi://host:port/");

      MessageTextInputBean bisDriver = new MessageTextInputBean();
      bisDriver.setPrompt(NLSUtils.getString(req, "DATABASE_DRIVER_CLASS", "Database Driver Class"));
      bisDriver.setColumns(50);
      bisDriver.setName("BI_SERVER_SECURITY_DRIVER");
      bisDriver.setID("BI_SERVER_SECURITY_DRIVER");
      // The driver input starts with the same default class that handleSubmit uses for an empty
      // value.
      bisDriver.setText("oracle.bi.jdbc.AnaJdbcDriver");
      AdminUtils.addDefaultTip(req, bisDriver, "oracle.bi.jdbc.AnaJdbcDriver");

      LabeledFieldLayoutBean bisLabeledField = new LabeledFieldLayoutBean();
      bisLabeledField.addIndexedChild(bisURL);
      bisLabeledField.addIndexedChild(bisDriver);
      bisLabeledField.setWidth("80%");
      
      HTMLWebBean bisDiv = new HTMLWebBean("div");
      bisDiv.setID(BI_SERVER_DIV);
      bisDiv.addIndexedChild(bisLabeledField);

      // 5. SIEBEL
      MessageTextInputBean siebelEndpopint= new MessageTextInputBean();
      // Siebel inputs use the parameter names under which handleSubmit stores them, with mixed
      // case kept as is.
      siebelEndpopint.setPrompt(NLSUtils.getString(req, "WEB_SERVICE_ENDPOINT", "Siebel Web Service Endpoint"));
      siebelEndpopint.setColumns(128);
      siebelEndpopint.setName("Siebel_Web_Service_Endpoint");      
      siebelEndpopint.setID("Siebel_Web_Service_Endpoint");
      
      MessageTextInputBean siebelUsername= new MessageTextInputBean();
      siebelUsername.setPrompt(NLSUtils.getString(req, "ADMIN_USER_NAME", "Administrator Username"));
      siebelUsername.setColumns(20);
      siebelUsername.setName("Siebel_Admin_Username");
      siebelUsername.setID("Siebel_Admin_Username");
      
      MessageTextInputBean siebelPassword= new MessageTextInputBean();
      siebelPassword.setPrompt(NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password"));
      siebelPassword.setColumns(20);
      siebelPassword.setSecret(true);
      siebelPassword.setNoAutoComplete(true);
      siebelPassword.setName("Siebel_Admin_Password");
      siebelPassword.setID("Siebel_Admin_Password");
     
 
      LabeledFieldLayoutBean SiebelLabeledField = new LabeledFieldLayoutBean();
      SiebelLabeledField.addIndexedChild(siebelEndpopint);
      SiebelLabeledField.addIndexedChild(siebelUsername);
      SiebelLabeledField.addIndexedChild(siebelPassword);
      SiebelLabeledField.setWidth("80%");

      HTMLWebBean siebelDiv = new HTMLWebBean("div");
      siebelDiv.setID(Siebel_DIV);
      siebelDiv.addIndexedChild(SiebelLabeledField);

      // 6. Oracle Database
      MessageTextInputBean dbURL = new MessageTextInputBean();
      // Oracle database inputs; order on the page is URL, user name, password, then driver.
      dbURL.setPrompt(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String"));
      dbURL.setColumns(50);
      dbURL.setName("ORACLE_DB_SECURITY_URL");
      dbURL.setID("ORACLE_DB_SECURITY_URL");
      AdminUtils.addExampleTip(req, dbURL, "jdbc:oracle:thin:@example.com:1521:orcl");

      MessageTextInputBean dbDriver = new MessageTextInputBean();
      dbDriver.setPrompt(NLSUtils.getString(req, "DATABASE_DRIVER_CLASS", "Database Driver Class"));
      dbDriver.setColumns(50);
      dbDriver.setName("ORACLE_DB_SECURITY_DRIVER");
      dbDriver.setID("ORACLE_DB_SECURITY_DRIVER");
      AdminUtils.addDefaultTip(req, dbDriver, "oracle.jdbc.driver.OracleDriver");      

      MessageTextInputBean dbUsername= new MessageTextInputBean();
      dbUsername.setPrompt(NLSUtils.getString(req, "ADMIN_USER_NAME", "Administrator Username"));
      dbUsername.setColumns(20);
      dbUsername.setName("ORACLE_DB_SECURITY_ADMIN_USERNAME");
      dbUsername.setID("ORACLE_DB_SECURITY_ADMIN_USERNAME");

      MessageTextInputBean dbPassword= new MessageTextInputBean();
      dbPassword.setPrompt(NLSUtils.getString(req, "ADMIN_PASSWORD", "Administrator Password"));
      dbPassword.setColumns(20);
      dbPassword.setSecret(true);
      dbPassword.setNoAutoComplete(true);
      dbPassword.setName("ORACLE_DB_SECURITY_ADMIN_PASSWORD");      
      dbPassword.setID("ORACLE_DB_SECURITY_ADMIN_PASSWORD");

      LabeledFieldLayoutBean dbLabeledField = new LabeledFieldLayoutBean();
      dbLabeledField.addIndexedChild(dbURL);
      dbLabeledField.addIndexedChild(dbUsername);
      dbLabeledField.addIndexedChild(dbPassword);
      dbLabeledField.addIndexedChild(dbDriver);
      dbLabeledField.setWidth("80%");

      HTMLWebBean dbDiv = new HTMLWebBean("div");
      dbDiv.setID(ORACLE_DB_DIV);
      dbDiv.addIndexedChild(dbLabeledField);
      
      // 7. HYPERION_CSS
      LabeledFieldLayoutBean cssLabeledField = new LabeledFieldLayoutBean();
      HTMLWebBean cssDiv = new HTMLWebBean("div");
      cssDiv.setID(CSS_DIV);
      cssDiv.addIndexedChild(cssLabeledField);
    
      // 8. ORACLE_AS_JPS
      MessageCheckBoxBean isFusion = new MessageCheckBoxBean();
      // A ticked box makes handleSubmit store FUSION instead of ORACLE_AS_JPS.
      isFusion.setPrompt(NLSUtils.getString(req, "IS_FUSION", "Fusion Apps Security"));
      isFusion.setLabeledNodeID(FUSION_SECURITY_CHECK_BOX);
      isFusion.setName(FUSION_SECURITY_CHECK_BOX);
      isFusion.setID(FUSION_SECURITY_CHECK_BOX);
      isFusion.setValue("1");
      
      LabeledFieldLayoutBean jpsLabeledField = new LabeledFieldLayoutBean();
      jpsLabeledField.addIndexedChild(isFusion);
      jpsLabeledField.addIndexedChild(vertSpace); 
      jpsLabeledField.setWidth("80%");

      HTMLWebBean jpsDiv = new HTMLWebBean("div");
      jpsDiv.setID(ORACLE_JPS_DIV);
      jpsDiv.addIndexedChild(jpsLabeledField);

      // 9. QAS SECURITY
      MessageTextInputBean qasURL = new MessageTextInputBean();
      // QAS inputs, named after the properties that handleSubmit validates and stores.
      qasURL.setPrompt(NLSUtils.getString(req, "QAS_WSDL_URL", "Query Access Service WSDL URL"));
      qasURL.setColumns(50);
      qasURL.setName("QAS_WSDL_URL");
      qasURL.setID("QAS_WSDL_URL");      
      AdminUtils.addExampleTip(req, qasURL, "http://localhost/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl");
      
      // The two policy options use the same string as label and value.
      MessageChoiceBean qasWssPolicy = new MessageChoiceBean();
      qasWssPolicy.setName("QAS_WSS_POLICY");
      qasWssPolicy.setID("QAS_WSS_POLICY");
      qasWssPolicy.setPrompt(NLSUtils.getString(req, "QAS_WSS_POLICY", "WSS Policy"));
      
      OptionBean wssProtect = new OptionBean();
      wssProtect.setText("oracle/wss10_username_token_with_message_protection_client_policy");
      wssProtect.setValue("oracle/wss10_username_token_with_message_protection_client_policy");

      OptionBean wssPlain = new OptionBean();
      wssPlain.setText("oracle/wss_username_token_client_policy");
      wssPlain.setValue("oracle/wss_username_token_client_policy");

      qasWssPolicy.addOption(wssProtect);
      qasWssPolicy.addOption(wssPlain);

      // Toggling this box fires QAS_USE_FMW_EVENT; when checked, handleSubmit stores only the flag
      // and skips the keystore fields.
      MessageCheckBoxBean qasUseFmwChk = new MessageCheckBoxBean();
      qasUseFmwChk.setID("QAS_USE_ORACLE_FMW");
      qasUseFmwChk.setName("QAS_USE_ORACLE_FMW");
      qasUseFmwChk.setValue("1");
      qasUseFmwChk.setPrompt(NLSUtils.getString(req, "QAS_USE_KEYSTORE_FMW", "Use Keystore with Oracle Fusion Middleware"));
      qasUseFmwChk.setLabeledNodeID("QAS_USE_ORACLE_FMW");
      FirePartialAction qasAction = new FirePartialAction();
      qasAction.setEvent(QAS_USE_FMW_EVENT);
      qasAction.setUnvalidated(true);
      qasUseFmwChk.setPrimaryClientAction(qasAction);

      MessageTextInputBean qasKeyStoreLocation = new MessageTextInputBean();
      qasKeyStoreLocation.setName("QAS_KEYSTORE_LOCATION");
      qasKeyStoreLocation.setID("QAS_KEYSTORE_LOCATION");
      qasKeyStoreLocation.setPrompt(NLSUtils.getString(req, "QAS_KEYSTORE_LOCATION", "Keystore File path"));
      qasKeyStoreLocation.setColumns(100);
      
      MessageTextInputBean qasKeyStoreType = new MessageTextInputBean();
      qasKeyStoreType.setName("QAS_KEYSTORE_TYPE");
      qasKeyStoreType.setID("QAS_KEYSTORE_TYPE");
      qasKeyStoreType.setPrompt(NLSUtils.getString(req, "QAS_KEYSTORE_TYPE", "Keystore Type"));
      qasKeyStoreType.setColumns(30);
      
      MessageTextInputBean qasKeyStorePassword = new MessageTextInputBean();
      qasKeyStorePassword.setName("QAS_KEYSTORE_PASSWORD");
      qasKeyStorePassword.setID("QAS_KEYSTORE_PASSWORD");
      qasKeyStorePassword.setPrompt(NLSUtils.getString(req, "QAS_KEYSTORE_PASSWORD", "Keystore Password"));
      qasKeyStorePassword.setColumns(30);
      qasKeyStorePassword.setSecret(true);
      qasKeyStorePassword.setNoAutoComplete(true);
      
      MessageTextInputBean qasOutboundEncKeyAlias = new MessageTextInputBean();
      qasOutboundEncKeyAlias.setName("QAS_OUTBOUND_ENC_KEY_ALIAS");
      qasOutboundEncKeyAlias.setID("QAS_OUTBOUND_ENC_KEY_ALIAS");
      qasOutboundEncKeyAlias.setPrompt(NLSUtils.getString(req, "QAS_WSS_OUTBOUND_ENC_KEY_ALIAS", "Public Encryption Key Alias"));
      qasOutboundEncKeyAlias.setColumns(30);
      
      MessageTextInputBean qasOutboundSigKeyAlias = new MessageTextInputBean();
      qasOutboundSigKeyAlias.setName("QAS_OUTBOUND_SIG_KEY_ALIAS");
      qasOutboundSigKeyAlias.setID("QAS_OUTBOUND_SIG_KEY_ALIAS");
      qasOutboundSigKeyAlias.setPrompt(NLSUtils.getString(req, "QAS_WSS_OUTBOUND_SIG_KEY_ALIAS", "Digital Signature Private Key Alias"));
      qasOutboundSigKeyAlias.setColumns(30);
      
      MessageTextInputBean qasOutboundSigKeyPassword = new MessageTextInputBean();
      qasOutboundSigKeyPassword.setName("QAS_OUTBOUND_SIG_KEY_PASSWORD");
      qasOutboundSigKeyPassword.setID("QAS_OUTBOUND_SIG_KEY_PASSWORD");
      qasOutboundSigKeyPassword.setPrompt(NLSUtils.getString(req, "QAS_WSS_OUTBOUND_SIG_KEY_PASSWORD", "Digital Signature Password"));
      qasOutboundSigKeyPassword.setColumns(30);
      qasOutboundSigKeyPassword.setSecret(true);
      qasOutboundSigKeyPassword.setNoAutoComplete(true);
      
      MessageTextInputBean qasInboundSigKeyAlias = new MessageTextInputBean();
      qasInboundSigKeyAlias.setName("QAS_INBOUND_KEY_ALIAS");
      qasInboundSigKeyAlias.setID("QAS_INBOUND_KEY_ALIAS");
      qasInboundSigKeyAlias.setPrompt(NLSUtils.getString(req, "QAS_WSS_INBOUND_KEY_ALIAS", "Decryption Key Alias"));
      qasInboundSigKeyAlias.setColumns(30);
      
      MessageTextInputBean qasInboundSigKeyPassword = new MessageTextInputBean();
      qasInboundSigKeyPassword.setName("QAS_INBOUND_KEY_PASSWORD");
      qasInboundSigKeyPassword.setID("QAS_INBOUND_KEY_PASSWORD");
      qasInboundSigKeyPassword.setPrompt(NLSUtils.getString(req, "QAS_WSS_INBOUND_KEY_PASSWORD", "Decryption Password"));
      qasInboundSigKeyPassword.setColumns(30);
      qasInboundSigKeyPassword.setSecret(true);
      qasInboundSigKeyPassword.setNoAutoComplete(true);

      // Order of the QAS inputs on the page; the keystore fields sit directly after the checkbox
      // that disables them.
      LabeledFieldLayoutBean qasLabeledField = new LabeledFieldLayoutBean();
      qasLabeledField.addIndexedChild(qasURL);
      qasLabeledField.addIndexedChild(qasWssPolicy);
      qasLabeledField.addIndexedChild(qasUseFmwChk);
      qasLabeledField.addIndexedChild(qasKeyStoreLocation);
      qasLabeledField.addIndexedChild(qasKeyStoreType);
      qasLabeledField.addIndexedChild(qasKeyStorePassword);
      qasLabeledField.addIndexedChild(qasOutboundEncKeyAlias);
      qasLabeledField.addIndexedChild(qasOutboundSigKeyAlias);
      qasLabeledField.addIndexedChild(qasOutboundSigKeyPassword);
      qasLabeledField.addIndexedChild(qasInboundSigKeyAlias);
      qasLabeledField.addIndexedChild(qasInboundSigKeyPassword);
      qasLabeledField.setWidth("80%");

      HTMLWebBean qasDiv = new HTMLWebBean("div");
      qasDiv.setID(QAS_DIV);
      qasDiv.addIndexedChild(qasLabeledField);

      HTMLWebBean securityModelDiv = new HTMLWebBean("div");
      securityModelDiv.setID(SECURITY_MODEL_DIV);
      // The XDO div is rendered only while XDO security is not yet enabled, the case in which
      // handleSubmit insists on a new administrator password; once enabled the div stays in
      // securityDivs but outside the rendered tree.
      if ( !SecurityHandler.getHandler().isXDOSecurityEnabled() )
        securityModelDiv.addIndexedChild(xdoDiv);
      securityModelDiv.addIndexedChild(ldapDiv);
      securityModelDiv.addIndexedChild(fndDiv);
      securityModelDiv.addIndexedChild(bisDiv);
      securityModelDiv.addIndexedChild(siebelDiv);
      securityModelDiv.addIndexedChild(dbDiv);
      securityModelDiv.addIndexedChild(cssDiv);
      securityModelDiv.addIndexedChild(jpsDiv);
      securityModelDiv.addIndexedChild(qasDiv);
      // Sets an overflow value on the wrapper div, which holds all model divs.
      securityModelDiv.setHTMLAttributeValue("overflow", "auto");

      StackLayoutBean securityModelStack = new StackLayoutBean();
      securityModelStack.addIndexedChild(securityModelRow);
      securityModelStack.addIndexedChild(spacerRow);
      securityModelStack.addIndexedChild(securityModelDiv);
      securityModelHeader.addIndexedChild(securityModelStack);

      // The form name must match the one the Apply button is bound to.
      FormBean form = new FormBean();
      form.setName("updateForm");
      form.setID("updateForm");
      form.setMethod("POST");
      // Cloud mode shows a tip that fields are disabled as well as the restart notice.
      if( AdminUtils.isCloudBIP())
        form.addIndexedChild(AdminUtils.getDisableFieldsAndRequireRestartTip(req));
      else
        form.addIndexedChild(AdminUtils.getRequireRestartTip(req));
      form.addIndexedChild(buttonRowLayout);
      form.addIndexedChild(superuserHeader);
      form.addIndexedChild(guestHeader);
      form.addIndexedChild(ssoHeader);
      form.addIndexedChild(securityModelHeader);

      // The token travels as a hidden field so the Apply post and every partial event carry it
      // back.
      FormValueBean sessionTokenFV = new FormValueBean();
      sessionTokenFV.setID("_sTkn");
      sessionTokenFV.setName("_sTkn");
      sessionTokenFV.setValue(sessionToken);
      form.addIndexedChild(sessionTokenFV);

      // In BIEE mode the mode flag is also stored in the session and posted back as a hidden
      // _xmode field.
      if (isBIEE)
      {
        req.getSession().setAttribute("_xmode", "2");
        FormValueBean isBIEEFV = new FormValueBean();
        isBIEEFV.setID("_xmode");
        isBIEEFV.setName("_xmode");
        isBIEEFV.setValue("2");
        form.addIndexedChild(isBIEEFV);
      }

      // Maps each model code to its div; only codes present as keys can be shown, which is why a
      // stored FUSION is passed to hideSecurityDivs as ORACLE_AS_JPS.
      Hashtable securityDivs = new Hashtable();

      securityDivs.put("XDO", xdoDiv);
      securityDivs.put("LDAP", ldapDiv);
      securityDivs.put("FND", fndDiv);
      securityDivs.put("BI_SERVER", bisDiv);
      securityDivs.put("SIEBEL", siebelDiv);
      securityDivs.put("ORACLE_DB", dbDiv);    
      securityDivs.put("HYPERION_CSS", cssDiv);
      securityDivs.put("ORACLE_AS_JPS", jpsDiv);
      securityDivs.put("PEOPLESOFT_QAS", qasDiv);

      // Page header holding the sub-tab layout, which in turn holds the form.
      HeaderBean pageHeader = new HeaderBean();
      pageHeader.setText(NLSUtils.getString(req, "SECURITY_CENTER", "Security Center"));
      pageHeader.addIndexedChild(subTabLayout);
    
      // A non-null context means this request is a partial-page event: only components registered
      // with addPartialTarget are re-rendered, so each branch below registers every id whose state
      // it changes. Without a context the page is a full load and the else branch fills every
      // input from the stored configuration.
      PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
      if (partialPageContext != null) 
      {
        // Cancel and the hidden token are re-targeted and re-rendered on every event so they carry
        // the current session token.
        cancel.setDestination(req.getContextPath() + "/servlet/admin" +
                              (isBIEE ? "?_xmode=2" : "") +
                              (isBIEE ? "&_sTkn=" : "?_sTkn=") + 
                              sessionToken);
        partialPageContext.addPartialTarget(CANCEL_BUTTON);

        if (sessionTokenFV!=null){
          sessionTokenFV.setValue(sessionToken);
          partialPageContext.addPartialTarget("_sTkn");
        }

        // updates the page contents on the fly
        String event = req.getParameter("event");
        // Superuser toggle: name and password inputs follow the checkbox.
        if (SUPERUSER_EVENT.equals(event)) 
        {
          boolean allowSuperuser = "1".equals(req.getParameter(SUPERUSER_CHECK_BOX));
          superuserName.setDisabled(!allowSuperuser);
          superuserPwd.setDisabled(!allowSuperuser);

          partialPageContext.addPartialTarget(SUPERUSER_USERNAME_INPUT);
          partialPageContext.addPartialTarget(SUPERUSER_PASSWORD_INPUT);
        }
        else if (GUEST_EVENT.equals(event))
        {
          // Guest toggle: the folder input follows the checkbox.
          boolean allowGuest = "1".equals(req.getParameter(GUEST_CHECK_BOX));
          guestFolder.setDisabled(!allowGuest);

          partialPageContext.addPartialTarget(GUEST_FOLDER_INPUT);
        }
        else if (SSO_EVENT.equals(event))
        {
          // Any SSO toggle disables the four key fields; turning SSO on prefills from the selected
          // type, or OSSO when none is selected, and disables the LDAP authentication box, while
          // turning it off enables that box again.
          boolean useSSOValue = "1".equals(req.getParameter(SSO_CHECK_BOX));
          
          ssoURL.setDisabled(!useSSOValue);
          ssoType.setDisabled(!useSSOValue);
          ssoUserName.setDisabled(true);
          ssoUserNameType.setDisabled(true);
          ssoUserLocale.setDisabled(true);
          ssoUserLocaleType.setDisabled(true);

          if (useSSOValue)
          {
            // This is when user clicks the sso check box.
            String selectedSsoTypeValue = ssoType.getSelectedValue();
            if(selectedSsoTypeValue == null||"".equals(selectedSsoTypeValue))
              selectedSsoTypeValue = "OSSO";  
            SSOAttributes fetchedAttributes = SSOConfigHandler.getSSOAttributes(selectedSsoTypeValue);
            // Only attributes the SSO type defines overwrite the inputs; null ones leave them as
            // rendered.
            if (fetchedAttributes.getSingleSignOffURL()!=null)
              ssoURL.setText(fetchedAttributes.getSingleSignOffURL());
            if (fetchedAttributes.getSSOKeyUserNameType()!=null)
              ssoUserNameType.setSelectedValue(fetchedAttributes.getSSOKeyUserNameType());
            if (fetchedAttributes.getSSOKeyUserName()!=null)
              ssoUserName.setText(fetchedAttributes.getSSOKeyUserName());             
            if (fetchedAttributes.getSSOKeyUserLocaleType()!=null)
              ssoUserLocaleType.setSelectedValue(fetchedAttributes.getSSOKeyUserLocaleType());
            if (fetchedAttributes.getSSOKeyUserLocale()!=null)
              ssoUserLocale.setText(fetchedAttributes.getSSOKeyUserLocale());
            useLDAPForAuth.setDisabled(true);
          }
          else
          {
            useLDAPForAuth.setDisabled(false);
          }
          // LDAP authentication inputs are disabled whichever way the SSO box went; only
          // USE_LDAP_EVENT enables them again.
          authLdapURL.setDisabled(true);
          authLdapUsername.setDisabled(true);
          authLdapPassword.setDisabled(true);
          authLdapUserDN.setDisabled(true);
          authLdapFactory.setDisabled(true);
          authLdapRdn.setDisabled(true);
          authLdapGuid.setDisabled(true);

        // Every SSO input and every LDAP authentication input changed above is registered so the
        // browser receives its new state.
        partialPageContext.addPartialTarget(SINGLE_SIGN_OFF_INPUT);
        partialPageContext.addPartialTarget(SINGLE_SIGN_ON_TYPE_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT);
          partialPageContext.addPartialTarget(AUTH_USE_LDAP_CHECK_BOX);
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_URL");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_USER_DN");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_FACTORY");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_RDN");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_GUID");
        }
        else if (SSO_TYPE_EVENT.equals(event))
        {
          // OSSO keeps the four key fields disabled and any other type enables them. The sign-off
          // URL is replaced by the type's default, while each key field changes only when the type
          // defines a value. An empty posted type changes nothing.
          String selectedSsoType = req.getParameter(SINGLE_SIGN_ON_TYPE_INPUT);
          if (selectedSsoType != null && ! "".equals(selectedSsoType))
          {
            // OSSO does not use the user name and locale inputs
            if (req.getParameter(SINGLE_SIGN_ON_TYPE_INPUT).equals("OSSO"))
            {
              ssoUserName.setDisabled(true);
              ssoUserNameType.setDisabled(true);
              ssoUserLocale.setDisabled(true);
              ssoUserLocaleType.setDisabled(true);
            }
            else
            {
              ssoUserName.setDisabled(false);
              ssoUserNameType.setDisabled(false);
              ssoUserLocale.setDisabled(false);
              ssoUserLocaleType.setDisabled(false);
            }
          
            SSOAttributes ssoAttributes = SSOConfigHandler.getSSOAttributes(selectedSsoType);
            ssoURL.setText(ssoAttributes.getSingleSignOffURL());
            if (ssoAttributes.getSSOKeyUserName() != null)
              ssoUserName.setText(ssoAttributes.getSSOKeyUserName());
            if (ssoAttributes.getSSOKeyUserNameType() != null)
              ssoUserNameType.setSelectedValue(ssoAttributes.getSSOKeyUserNameType());
            if (ssoAttributes.getSSOKeyUserLocale() != null)
              ssoUserLocale.setText(ssoAttributes.getSSOKeyUserLocale());
            if (ssoAttributes.getSSOKeyUserLocaleType() != null)
              ssoUserLocaleType.setSelectedValue(ssoAttributes.getSSOKeyUserLocaleType());

            partialPageContext.addPartialTarget(SINGLE_SIGN_OFF_INPUT); 
            partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_INPUT); 
            partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT); 
            partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_INPUT); 
            partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT); 
        }
        }
        else if (LDAP_CACHE_EVENT.equals(event))
      {
		  // Interval and unit are enabled or disabled together with the auto-cache box.
		  boolean allowLdapCache = "1".equals(req.getParameter(LDAP_AUTO_CACHE_CHECK_BOX));
          ldapCacheCycle.setDisabled(!allowLdapCache);
		  ldapCacheCycleUnit.setDisabled(!allowLdapCache);

          partialPageContext.addPartialTarget("LDAP_PROVIDER_CACHE_CYCLE");
          partialPageContext.addPartialTarget("LDAP_PROVIDER_CACHE_CYCLE_UNIT");
        }
        else if(QAS_USE_FMW_EVENT.equals(event))
        {
            // Checking the middleware keystore disables the three keystore inputs, matching what
            // handleSubmit skips on save.
            boolean useFmw = "1".equals(req.getParameter("QAS_USE_ORACLE_FMW"));
            qasKeyStoreLocation.setDisabled(useFmw);
            qasKeyStorePassword.setDisabled(useFmw);
            qasKeyStoreType.setDisabled(useFmw) ;

            partialPageContext.addPartialTarget("QAS_KEYSTORE_LOCATION");
            partialPageContext.addPartialTarget("QAS_KEYSTORE_PASSWORD");
            partialPageContext.addPartialTarget("QAS_KEYSTORE_TYPE");
        }
        else if ( USE_LDAP_EVENT.equals(event))
        {
          // Ticking LDAP authentication enables its seven inputs and disables the SSO checkbox;
          // the SSO inputs are disabled in both cases.
          boolean useLdap = "1".equals(req.getParameter(AUTH_USE_LDAP_CHECK_BOX));

          authLdapURL.setDisabled(!useLdap);
          authLdapUsername.setDisabled(!useLdap);
          authLdapPassword.setDisabled(!useLdap);
          authLdapUserDN.setDisabled(!useLdap);
          authLdapFactory.setDisabled(!useLdap);
          authLdapRdn.setDisabled(!useLdap);
          authLdapGuid.setDisabled(!useLdap);

          useSSO.setDisabled(useLdap);

          ssoURL.setDisabled(true);
          ssoType.setDisabled(true);
          ssoUserName.setDisabled(true);
          ssoUserNameType.setDisabled(true);
          ssoUserLocale.setDisabled(true);
          ssoUserLocaleType.setDisabled(true);

          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_URL");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_USER_DN");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_FACTORY");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_RDN");
          partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_GUID");

          partialPageContext.addPartialTarget(SSO_CHECK_BOX);
          partialPageContext.addPartialTarget(SINGLE_SIGN_OFF_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_NAME_TYPE_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_INPUT);
          partialPageContext.addPartialTarget(SINGLE_SIGN_ON_USER_LOCALE_TYPE_INPUT);
          
        }
        else if (SECURITY_MODEL_EVENT.equals(event))
        {
          // Recomputes the page for the newly chosen model: FND re-targets the upload button, JPS,
          // FUSION and LDAP lock LDAP authentication, other models refill it, and at the end the
          // matching div is shown.
          String securityModelValue = req.getParameter(SECURITY_MODEL_CHOICE);

          if ( "FND".equalsIgnoreCase(securityModelValue) )
          {
              // this is to point to the new page
             uploadDBC.setDestination(req.getContextPath() + "/servlet/adm/security/uploadfnddbc" + "?_sTkn=" +
                    sessionToken + (isBIEE ? "&_xmode=2" : ""));
              // The button's destination was set to this URL when it was built; registering it
              // makes the browser receive the button again.
              partialPageContext.addPartialTarget(UPLOAD_DBC_BUTTON);
          }

          // LDAP authentication is not offered for these security models
          if ( "ORACLE_AS_JPS".equalsIgnoreCase(securityModelValue) ||
               "FUSION".equalsIgnoreCase(securityModelValue) ||
               "LDAP".equalsIgnoreCase(securityModelValue)  
               )
          {
            // For these models SSO stays available and keeps its posted state, while the LDAP
            // authentication box and its inputs are disabled.
            useSSO.setDisabled(false);
            useSSO.setChecked("1".equals(req.getParameter(SSO_CHECK_BOX)));
            useLDAPForAuth.setDisabled(true);
            authLdapURL.setDisabled(true);
            authLdapUsername.setDisabled(true);
            authLdapPassword.setDisabled(true);
            authLdapUserDN.setDisabled(true);
            authLdapFactory.setDisabled(true);
            authLdapRdn.setDisabled(true);
            authLdapGuid.setDisabled(true);

            partialPageContext.addPartialTarget(SSO_CHECK_BOX);
            partialPageContext.addPartialTarget(AUTH_USE_LDAP_CHECK_BOX);
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_URL");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_USER_DN");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_FACTORY");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_RDN");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_GUID");
          }
          else
          {
            // LDAP authentication values come from the stored configuration when it has them, else
            // from the posted fields if the box is ticked. A posted password that is not the
            // placeholder is put in the session, so handleSubmit can resolve a later masked value,
            // and a masked one is read back from there.
            if (serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME")!=null)
            {
                useLDAPForAuth.setChecked(true);
              authLdapURL.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_URL"));
              authLdapUsername.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME"));
              authLdapPassword.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD"));
              authLdapFactory.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_FACTORY"));
              authLdapUserDN.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_USER_DN"));
              authLdapRdn.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_RDN"));
              authLdapGuid.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_GUID"));  
            }
            else if ( "1".equals(req.getParameter(AUTH_USE_LDAP_CHECK_BOX)) )
            {
                useLDAPForAuth.setChecked(true);
                
                authLdapURL.setText(req.getParameter("AUTH_LDAP_PROVIDER_URL"));
                authLdapUsername.setText(req.getParameter("AUTH_LDAP_PROVIDER_ADMIN_USERNAME"));
                String password = req.getParameter("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
                if( !"******".equals(password))
                {
                      HttpSession session = req.getSession();
                      session.setAttribute("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD", password);
                }
                else
                  password = (String)req.getSession().getAttribute("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");

                authLdapPassword.setText(password);
                authLdapFactory.setText(req.getParameter("AUTH_LDAP_PROVIDER_FACTORY"));
                authLdapUserDN.setText(req.getParameter("AUTH_LDAP_PROVIDER_USER_DN"));
                authLdapRdn.setText(req.getParameter("AUTH_LDAP_PROVIDER_RDN"));
                authLdapGuid.setText(req.getParameter("AUTH_LDAP_PROVIDER_GUID"));  
            }
            else
            {
                // Neither stored nor ticked: the box is cleared, and it is also disabled when SSO
                // is on, with its inputs disabled either way.
                useLDAPForAuth.setChecked(false);
              
              if ("1".equals(req.getParameter(SSO_CHECK_BOX)))
                useLDAPForAuth.setDisabled(true);
              
              authLdapURL.setDisabled(true);
              authLdapUsername.setDisabled(true);
              authLdapPassword.setDisabled(true);
              authLdapFactory.setDisabled(true);
              authLdapUserDN.setDisabled(true);
              authLdapRdn.setDisabled(true);
              authLdapGuid.setDisabled(true);
            }
        
            partialPageContext.addPartialTarget(AUTH_USE_LDAP_CHECK_BOX);
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_URL");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_USER_DN");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_FACTORY");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_RDN");
            partialPageContext.addPartialTarget("AUTH_LDAP_PROVIDER_GUID");  
          }
          
          // The posted model code picks the visible div; for example "ORACLE_DB" shows the
          // database div and hides the other eight.
          hideSecurityDivs(securityModelValue, securityDivs);
          partialPageContext.addPartialTarget(SECURITY_MODEL_DIV);
        }
    
        // Attaching the context to the rendering context is what limits output to the registered
        // targets.
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
      }
      else
      {
        // full page load: populate the inputs from the current configuration
        String allowSuperuserValue = serverProps.getProperty("ENABLE_SUPERUSER");
        // A missing ENABLE_SUPERUSER counts as false, which leaves both superuser inputs disabled.
        boolean allowSuperuser = "true".equals(allowSuperuserValue);
        useSuperuser.setChecked(allowSuperuser);
        if (allowSuperuser)
        {
          superuserName.setText(serverProps.getProperty("SUPERUSER_USERNAME"));
          superuserPwd.setText(serverProps.getProperty("SUPERUSER_PASSWORD"));
        }
        else
        {
          superuserName.setDisabled(true);
          superuserPwd.setDisabled(true);
        }

        String allowGuestValue = serverProps.getProperty("GUEST_FOLDER");
        // An enabled guest folder without a stored name shows "Guest".
        boolean allowGuest = "true".equalsIgnoreCase(allowGuestValue);
        useguest.setChecked(allowGuest);
        if (allowGuest)
        {
          String guestFolderValue = serverProps.getProperty("GUEST_FOLDER_NAME");
          if (guestFolderValue == null)
            guestFolderValue = "Guest";
          guestFolder.setText(guestFolderValue); 
        }
        else
        {
          guestFolder.setDisabled(true);
        }

        String ssoValue    = serverProps.getProperty("SINGLE_SIGN_OFF_URL");
        String ssoTypeValue= serverProps.getProperty("SSO_TYPE");
        String ssoUserNameValue= serverProps.getProperty("SSO_KEY_USERNAME");
        String ssoUserNameTypeValue= serverProps.getProperty("SSO_KEY_USERNAME_TYPE");
        String ssoUserLocaleValue= serverProps.getProperty("SSO_KEY_LOCALE");
        String ssoUserLocaleTypeValue= serverProps.getProperty("SSO_KEY_LOCALE_TYPE");

        // SSO counts as on when a sign-off URL is stored; the stored key values and types are
        // shown, and for OSSO or no type the key fields are blanked, reset to Header and disabled.
        if (ssoValue != null){
          useSSO.setChecked(true);
          ssoURL.setText(ssoValue);
          ssoUserName.setText(ssoUserNameValue);
          ssoUserNameType.setSelectedValue(ssoUserNameTypeValue);
          ssoUserLocale.setText(ssoUserLocaleValue);
          ssoUserLocaleType.setSelectedValue(ssoUserLocaleTypeValue);
          // An empty stored URL selects OSSO; otherwise the stored SSO_TYPE is selected.
          if(ssoValue == null||"".equals(ssoValue))
            ssoType.setSelectedValue("OSSO");
          else
            ssoType.setSelectedValue(ssoTypeValue);
          // for OSSO, disable the other parameters
          if (ssoType.getSelectedValue() == null ||
              ssoType.getSelectedValue().equals("OSSO"))
          {
            ssoUserName.setDisabled(true);
            ssoUserName.setText("");
            ssoUserNameType.setDisabled(true);
            ssoUserNameType.setSelectedValue("Header");
            ssoUserLocale.setDisabled(true);
            ssoUserLocale.setText("");
            ssoUserLocaleType.setDisabled(true);
            ssoUserLocaleType.setSelectedValue("Header");
          }
        }
        else{
          // SSO off: the box is cleared and every SSO input is disabled.
          useSSO.setChecked(false);
          ssoURL.setDisabled(true);
          ssoType.setDisabled(true);
          ssoUserName.setDisabled(true);
          ssoUserNameType.setDisabled(true);
          ssoUserLocale.setDisabled(true);
          ssoUserLocaleType.setDisabled(true);
        }

        HttpSession session = req.getSession();
        String securityModelValue = serverProps.getProperty("SECURITY_MODEL");
        String wsdlUrl = null;

        // Returning from the DBC upload page, the session flags force the FND model into view and
        // carry the uploaded file name into the hidden field; both attributes are removed so the
        // next load shows the stored model again.
        if ( "true".equals(session.getAttribute("RETURN_FROM_DBC_UPLOAD")) )
        {
          securityModelValue = "FND";
          String filePath = (String)session.getAttribute("DBC_FILE_NAME");
          dbcFileName.setValue(filePath);
          
          session.removeAttribute("DBC_FILE_NAME");
          session.removeAttribute("RETURN_FROM_DBC_UPLOAD");
        }
        
        // FUSION has no option or div of its own, so it is shown as ORACLE_AS_JPS; the Fusion box
        // is ticked further down.
        if ("FUSION".equals(securityModelValue))
        {
          hideSecurityDivs("ORACLE_AS_JPS",securityDivs);
          securityModel.setSelectedValue("ORACLE_AS_JPS");
        }
        else
        {
          hideSecurityDivs(securityModelValue,securityDivs);
          securityModel.setSelectedValue(securityModelValue);
        }

        // Only the stored model's inputs are filled; the inputs of other models keep their
        // defaults.
        if("LDAP".equals(securityModelValue))
        {
          ldapURL.setText(serverProps.getProperty("LDAP_PROVIDER_URL"));
          ldapUsername.setText(serverProps.getProperty("LDAP_PROVIDER_ADMIN_USERNAME"));
          ldapPassword.setText(serverProps.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD"));
          ldapFactory.setText(serverProps.getProperty("LDAP_PROVIDER_FACTORY"));
          ldapUserDN.setText(serverProps.getProperty("LDAP_PROVIDER_USER_DN"));
          ldapGroupRoot.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT"));
          ldapGroupSearch.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_SEARCH"));
          ldapGroupAttr.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME"));
          ldapGroupMember.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER"));
          ldapGroupMemberOf.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF"));
          ldapGroupDesc.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION"));
          ldapGroupPageSize.setText(serverProps.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE"));
          ldapRdn.setText(serverProps.getProperty("LDAP_PROVIDER_RDN"));
					// Interval and unit are filled only when automatic clearing is stored as
					// "true" in any case; otherwise the box is cleared and both stay disabled.
					if ( serverProps.getProperty("LDAP_PROVIDER_AUTO_CACHE_CLEAR")!=null && serverProps.getProperty("LDAP_PROVIDER_AUTO_CACHE_CLEAR").equalsIgnoreCase("true"))
					 {
					    useLdapAutoCache.setChecked(true);
					    ldapCacheCycle.setText(serverProps.getProperty("LDAP_PROVIDER_CACHE_CYCLE"));
					    ldapCacheCycleUnit.setSelectedValue(serverProps.getProperty("LDAP_PROVIDER_CACHE_CYCLE_UNIT"));
					  }
					else {
					    useLdapAutoCache.setChecked(false);
					    ldapCacheCycle.setDisabled(true);
					    ldapCacheCycleUnit.setDisabled(true);
					  }
          ldapBindVariables.setText(serverProps.getProperty("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES"));
          ldapDefaultGroup.setText(serverProps.getProperty("LDAP_PROVIDER_DEFAULT_USER_GROUP"));
        }
        else if ("BI_SERVER".equals(securityModelValue))
        {
          bisURL.setText(serverProps.getProperty("BI_SERVER_SECURITY_URL"));
          bisDriver.setText(serverProps.getProperty("BI_SERVER_SECURITY_DRIVER"));
        }
        else if ("SIEBEL".equals(securityModelValue))
        {
          siebelEndpopint.setText(serverProps.getProperty("Siebel_Web_Service_Endpoint"));
          siebelUsername.setText(serverProps.getProperty("Siebel_Admin_Username"));
          siebelPassword.setText(serverProps.getProperty("Siebel_Admin_Password"));
        }
        else if ("ORACLE_DB".equals(securityModelValue))
        {
          dbURL.setText(serverProps.getProperty("ORACLE_DB_SECURITY_URL"));
          dbDriver.setText(serverProps.getProperty("ORACLE_DB_SECURITY_DRIVER"));
          dbUsername.setText(serverProps.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME"));
          dbPassword.setText(serverProps.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD"));
        }
        else if ( "ORACLE_AS_JPS".equals(securityModelValue) )
        {
          // A stored ORACLE_AS_JPS shows the Fusion box unticked, a stored FUSION shows it ticked.
          isFusion.setChecked(false);
        }
        else if ( "FUSION".equals(securityModelValue))
        {
          isFusion.setChecked(true);
        }
        else if ( "PEOPLESOFT_QAS".equals(securityModelValue) )
        {
          qasURL.setText(serverProps.getProperty("QAS_WSDL_URL"));
          // useFmw disables the three keystore inputs, mirroring QAS_USE_FMW_EVENT.
          boolean useFmw = "true".equals(serverProps.getProperty("QAS_USE_ORACLE_FMW"));
          qasUseFmwChk.setChecked(useFmw);
          qasKeyStoreLocation.setDisabled(useFmw);
          qasKeyStoreLocation.setText(serverProps.getProperty("QAS_KEYSTORE_LOCATION"));
          qasKeyStoreType.setDisabled(useFmw);
          qasKeyStoreType.setText(serverProps.getProperty("QAS_KEYSTORE_TYPE"));
          qasKeyStorePassword.setDisabled(useFmw);
          qasKeyStorePassword.setText(serverProps.getProperty("QAS_KEYSTORE_PASSWORD"));
          qasWssPolicy.setSelectedValue(serverProps.getProperty("QAS_WSS_POLICY"));
          qasKeyStorePassword.setText(serverProps.getProperty("QAS_KEYSTORE_PASSWORD"));
          qasOutboundEncKeyAlias.setText(serverProps.getProperty("QAS_OUTBOUND_ENC_KEY_ALIAS"));
          qasOutboundSigKeyAlias.setText(serverProps.getProperty("QAS_OUTBOUND_SIG_KEY_ALIAS"));
          qasOutboundSigKeyPassword.setText(serverProps.getProperty("QAS_OUTBOUND_SIG_KEY_PASSWORD"));
          qasInboundSigKeyAlias.setText(serverProps.getProperty("QAS_INBOUND_KEY_ALIAS"));
          qasInboundSigKeyPassword.setText(serverProps.getProperty("QAS_INBOUND_KEY_PASSWORD"));
        }

        // Presence of AUTH_LDAP_PROVIDER_ADMIN_USERNAME marks LDAP authentication as on;
        // handleSubmit writes it only when the box is checked and removes it otherwise.
        if (serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME")!=null)
        {
          useLDAPForAuth.setChecked(true);
          authLdapURL.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_URL"));
          authLdapUsername.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME"));
          authLdapPassword.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD"));
          authLdapFactory.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_FACTORY"));
          authLdapUserDN.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_USER_DN"));
          authLdapRdn.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_RDN"));
          authLdapGuid.setText(serverProps.getProperty("AUTH_LDAP_PROVIDER_GUID"));              
        }
        else
        {
          useLDAPForAuth.setChecked(false);
          authLdapURL.setDisabled(true);
          authLdapUsername.setDisabled(true);
          authLdapPassword.setDisabled(true);
          authLdapFactory.setDisabled(true);
          authLdapUserDN.setDisabled(true);
          authLdapRdn.setDisabled(true);
          authLdapGuid.setDisabled(true);
        }
      }

      String pageTitle = 
        NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB", "Security Configuration");
    
    // Single breadcrumb entry naming this page.
    Vector breadcrumbs = new Vector();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);

      SpacerBean topSpace = new SpacerBean();
      topSpace.setHeight(5);
        
      SpacerBean bottomSpace = new SpacerBean();
      bottomSpace.setHeight(25);

      // The form is placed between two spacers inside the sub-tab layout, which the page header
      // holds.
      subTabLayout.addIndexedChild(topSpace);
      subTabLayout.addIndexedChild(form);
      subTabLayout.addIndexedChild(bottomSpace);
      subTabLayout.setSubTabs(subTabBar);
      
      // In cloud mode every editable control is disabled after the branches above, overriding
      // whatever state they set; together with the missing Apply button and the early return of
      // handleSubmit the page is view-only.
      if(AdminUtils.isCloudBIP())
      {
        useSuperuser.setDisabled(true);
        superuserName.setDisabled(true);
        superuserPwd.setDisabled(true);
        useguest.setDisabled(true);
        guestFolder.setDisabled(true);
        useSSO.setDisabled(true);
        ssoURL.setDisabled(true);
        ssoType.setDisabled(true);
        ssoUserName.setDisabled(true);
        ssoUserNameType.setDisabled(true);
        ssoUserLocale.setDisabled(true);
        ssoUserLocaleType.setDisabled(true);
        useLDAPForAuth.setDisabled(true);
        authLdapURL.setDisabled(true);
        authLdapUsername.setDisabled(true);
        authLdapPassword.setDisabled(true);
        authLdapFactory.setDisabled(true);
        authLdapUserDN.setDisabled(true);
        authLdapRdn.setDisabled(true);
        authLdapGuid.setDisabled(true);
        securityModel.setDisabled(true);
        isFusion.setDisabled(true);
      }
      
    // The shared admin page renderer writes the header, breadcrumbs and token into the prepared
    // context.
    AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken);
    }
    
    /** 
     * hides security divisions. This function traverses all security divs and make them
     * invisible except the one to be shown.
     * @param model the security model name.
     * @param divs the table to get all security divs.
     */
    private void hideSecurityDivs(String model, Hashtable divs)
    {
      // Visits every entry of the table: the div whose key equals model gets an empty style and
      // every other div gets display:none. A model that is not a key, such as null or "FUSION",
      // hides all of them.
      Enumeration e = divs.keys();
      while(e.hasMoreElements())
      {
        String divModel = (String)e.nextElement();
        HTMLWebBean div = (HTMLWebBean)divs.get(divModel);
        if (divModel.equals(model))
        {
          div.setHTMLAttributeValue("style","");
        }
        else
        {
          div.setHTMLAttributeValue("style","display:none");
        }
      }
    }

    /**
     * Returns whether the given relative name resolves to an entry below the
     * Security folder.
     * @param fileName the relative file name.
     * @return true if the name does not leave the Security folder.
     */
    private static boolean staysInSecurityFolder(String fileName)
    {
      // A null name, as when the hidden field was never filled, is rejected.
      if (fileName == null)
        return false;
      // Counts how many directory levels below /Security/ the name reaches while its parts are
      // walked in order.
      int depth = 0;
      // Splits on both slash and backslash; empty parts and "." are skipped and do not change the
      // depth.
      String[] parts = fileName.split("[/\\\\]");
      for (int i = 0; i < parts.length; i++)
      {
        String part = parts[i];
        if ("..".equals(part))
        {
          // A ".." that would climb above the folder rejects the name at once, even if later parts
          // descend again: "../Security/a.dbc" fails at its first part.
          if (--depth < 0)
            return false;
        }
        else if (part.length() > 0 && !".".equals(part))
        {
          depth++;
        }
      }
      // Requires depth above zero, so the name must point below the folder, not at it: "a.dbc"
      // gives 1 and passes, "sub/../a.dbc" goes 1, 0, 1 and passes, "sub/.." ends at 0 and fails,
      // and "" gives one empty part and fails.
      return depth > 0;
    }

    /**
     * Sets a new password for the "administrator" user in principals.xml.
     */
    private void updateAdminUserPassword(String newAdminPassword, HttpSession session)
    {
      ConfigProvider config = GlobalContext.getConfigProvider();
      // Works under the principals.xml lock; when no lock is returned the password is left
      // unchanged and no error reaches handleSubmit.
      FileLock lock = config.getLock("/Security/principals.xml");
      InputStream inputStream = null;
      if (lock != null) 
      {
        try 
        {
          // Get the current user from principals.xml file
          inputStream = 
            config.getPrincipalConfig();
          Properties props = new Properties();
          // The manager reads the principals from the stream passed under this property key.
          props.put("xdo.xmlponline.xdosa-file-is", inputStream);
          DirectoryManager validator = new XdoSAManager(props);
          validator.validate("guest", "");
          // The user is found with indexOf against a probe that only has the username
          // "administrator", so the lookup depends on XdoSAUser equality; if no such user exists,
          // elementAt(-1) throws and the catch below logs it.
          XdoSAUser target = new XdoSAUser(null, null);
          target.setUsername("administrator");
          Vector<XdoSAUser> users = validator.getAllUsers();
          XdoSAUser user = users.elementAt(users.indexOf(target));
          // The new password is set with the encrypted flag off before updateUser and the save
          // back to principals.xml.
          user.setPassword(newAdminPassword);
          user.setPasswordEncrypted(false);

          validator.updateUser(user);
          // Save to principals.xml
          SecurityAdminUtil.saveToPrincipalFile(validator);
        }
        catch (Exception ex)
        {
          // Errors are logged and not rethrown, so a failure here does not stop the configuration
          // save; the finally block still releases the lock.
          Logger.log(this, ex, 5);
          return ;
        }
        finally{
          lock.release();
        }        
      }
      
    }
}
