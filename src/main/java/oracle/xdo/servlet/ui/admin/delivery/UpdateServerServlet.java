/*
 * Drives the admin page that creates or updates one delivery server entry (FTP/SFTP, SMTP e-mail,
 * "wcc", "odcs", IPP printer or fax, HTTP, WebDAV) in the delivery configuration. doGet forwards
 * to doPost. After the session check, doPost does one of three things: it saves through
 * handleSubmit, it runs doConnectionTest for a partial page request, or it only renders.
 * handleSubmit locks the delivery config file, builds a Properties set from the posted fields and
 * from encrypted passwords held in the session, writes the server and redirects to the server home
 * page. On failure it leaves the posted values in the session under EXISTING_VALUES_ATTRIBUTE and
 * redirects back here. render reads those values, or loads the stored server in UPDATE mode, and
 * renderBody builds the form, applies partial page events and puts masked passwords into the
 * session for the next submit.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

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
import oracle.cabo.ui.beans.ScriptBean;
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
import oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreMBean;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.security.PGPKeyVO;
import oracle.xdo.servlet.ui.admin.security.PGPUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;

import org.owasp.esapi.ESAPI;

/**
 * Servlet for handling Create and Update options on the Server tab.
 *
 * Accepted parameters:
 * <ul>
 * <li> mode=CREATE or UPDATE</li>
 * <li> type=the delivery server type</li>
 * <li> name=(Missing for create, name of server to update otherwise)</li>
 * </ul>
 */
public class UpdateServerServlet extends HttpServlet {

  /**
   * Request parameter names for the page context. NAME is read only by render and renderBody when
   * they look up the stored server in UPDATE mode, and INIT_SERVER_NAME is tried when it is
   * absent.
   */
  private static final String MODE = "mode";
  private static final String TYPE = "type";
  private static final String NAME = "name";

  /**
   * Values of the MODE parameter. UPDATE loads the stored server through
   * DeliveryConfigHandler.getCurrentServer. CREATE builds a new ServerData and checks the typed
   * name with UIUtils.validateCatalogPath.
   */
  private static final String CREATE_MODE = "CREATE";
  private static final String UPDATE_MODE = "UPDATE";


  /**
   * Parameter that carries the partial page event name, such as TEST_CONNECTION, URI_EVENT,
   * SFTP_EVENT, AUTH_TYPE_EVENT or one of the PGP events. doPost and renderBody both branch on it.
   */
  private static final String EVENT = "event";

  /**
   * The Apply submit button posts the value "Y" under this name. doPost treats that value, or the
   * event "APPLY_EVENT", as a save request and calls handleSubmit instead of render.
   */
  private static final String APPLY_BUTTON = "ApplyButton";
  /**
   * Form element names. The same strings are keys in the existingValues Hashtable that render and
   * handleSubmit fill, so renaming one changes both request parsing and how the page is filled
   * again.
   */
  private static final String SERVER_NAME_INPUT = "ServerNameField";
  private static final String HOST_INPUT = "HostField";
  private static final String PORT_INPUT = "PortField";
  private static final String URI_INPUT = "URIField";
  private static final String FILTER_INPUT = "FilterField";
  /**
   * Element id of the div that receives the expired PGP key warning from validateFilterCommand. It
   * is also added as a partial target when a PGP key is selected.
   */
  private static final String FILTER_VALIDATION_RESULT = "Filter_VALIDATION_RESULT";
   
  private static final String USERNAME_INPUT = "UsernameField";
  private static final String PASSWORD_INPUT = "PasswordField";
  private static final String AUTH_TYPE_CHOICE = "AuthTypeField";
  /**
   * The value of SFTP_AUTH_TYPE_CHOICE is also written out literally in render, where it is a
   * Hashtable key, and in the validateUserPass script, where it is an element id. All three
   * spellings must change together. The choice posts "password" or "privatekey".
   */
  private static final String SFTP_AUTH_TYPE_CHOICE = "SfttpAuthTypeField";
  private static final String ENC_TYPE_CHOICE = "EncTypeField";
  private static final String PROXY_HOST_INPUT = "ProxyHostField";
  private static final String PROXY_PORT_INPUT = "ProxyPortField";
  private static final String PROXY_USERNAME_INPUT = "ProxyUsernameField";
  private static final String PROXY_PASSWORD_INPUT = "ProxyPasswordField";
  private static final String PROXY_AUTH_TYPE_CHOICE = "ProxyAuthTypeField";
  /**
   * Hidden field that carries the stored server name between requests. renderBody adds it whenever
   * existingValues is present. handleSubmit and doConnectionTest read it before SERVER_NAME_INPUT,
   * so an update keys passwords and lookups by the name the server was stored under.
   */
  private static final String INIT_SERVER_NAME = "InitServerName";
  private static final String FILTER_LIST = "FilterList";
  private static final String PROTOCOL_LIST = "ProtocolList";
  private static final String SECURE_CONN_CHOICE = "SecureConnField";
  /**
   * Element id of the div where renderBody places the test connection message. It is registered as
   * a partial target for the TEST_CONNECTION event.
   */
  private static final String TEST_RESULT = "TestResultMessage";

  /**
   * Key in existingValues under which render places the stored "metadata-enabled" value. The
   * checkbox itself posts under METADATA_ENABLE_CHECKBOX, which handleSubmit reads.
   */
  private static final String METADATA_ENABLE_INPUT = "MetadataEnableField";

  //the user roles shuttle component
  private static final String ROLES_SHUTTLE = "RolesShuttle";


  //the allowed users hidden input
  private static final String ALLOWED_USERS = "AllowedUsers";
  private static final String ALLOWED_USERS_FORM = "AllowedUsersForm";
  /**
   * Name of the public access checkbox. Its checked value is "1", and the ALLOW_GUEST_CHECK_EVENT
   * handler tests for that value to disable or enable the role shuttle.
   */
  private static final String ALLOW_GUEST_USER = AdminUtils.ALLOW_GUEST_USER;

  /**
   * The RESULT constants are ids of message divs. The MESSAGE constants are request attributes
   * that handleSubmit sets, to "INVALID_PORT_NUMBER" or "EMPTY", before it renders the page again
   * directly.
   */
  private static final String PORT_VALIDATION_RESULT = "PortValidationResult";
  private static final String PORT_VALIDATION_MESSAGE = "PortValidationMessage";
  private static final String PRIVATE_KEY_FILE_RESULT = "PrivateKeyFileResult";
  private static final String PRIVATE_KEY_FILE_MESSAGE = "PrivateKeyFileMessage";
  private static final String PRIVATE_KEY_FILE_INPUT = "PrivateKeyFileField";
  /**
   * The private key file element uses this id while its name stays PRIVATE_KEY_FILE_INPUT. Partial
   * page targets for the SFTP and auth type events therefore use the id.
   */
  private static final String PRIVATE_KEY_FILE_INPUT_ID = "PrivateKeyFileFieldID";
  private static final String PRIVATE_KEY_PASSWORD_INPUT = "PrivateKeyPasswordField";
  
   //Security Config Attribute
   private static final String KEYSTOREFILE_INPUT = "KeyStoreFileField";
   /**
    * Keystore fields appear only inside the SSL header, and renderBody shows that header only for
    * the "wcc" type.
    */
   private static final String KEYSTOREPASSWORD_INPUT = "KeyStorePasswordField";
   private static final String KEYSTOREALIAS_INPUT = "KeyStoreAliasField";
   private static final String KEYSTOREALIASPASSWORD_INPUT = "KeyStoreAliasPasswordField";
  /**
   * For this checkbox, handleSubmit and doConnectionTest test only whether the parameter is
   * present, not its value. Any posted value switches an "ftp" page to SFTP handling.
   */
  private static final String USE_SECURE_FTP_CHECKBOX = "UserSecureFTPCheckBox";
  private static final String ADD_PART_EXT_IN_TRANSFER = "AddPartExtInTransfer";
  private static final String USE_SSL_UCM_CHECKBOX = "UserSecureUCMCheckBox";
  private static final String METADATA_ENABLE_CHECKBOX = "MetadataEnableCheckBox";
  /**
   * Name and id of the read-only fingerprint display. The fingerprint itself moves between
   * requests in the "hostKeyFingerprint" request and session attributes, not through this field.
   */
  private static final String HOST_KEY_FP_INPUT = "HostKeyFingerPrintField";
  private static final String USE_PASSIVE_MODE = "UsePassiveMode";

  //other constants
  private static final String EXISTING_VALUES_ATTRIBUTE =
                                    "_xdo_delivery_existing_values";
  /**
   * Partial page event fired by the Test Connection button. doPost runs doConnectionTest on it
   * before rendering, and renderBody then shows the result in the TEST_RESULT div.
   */
  private static final String TEST_CONNECTION = "TestConnectionEvent";
  /**
   * Request attribute holding the test outcome. It is SUCCESS when every probe passes and "" on
   * failure, in which case the reason goes into the "FTP_CONNECTION_RESULT" attribute.
   */
  private static final String TEST_CONNECTION_RESULT =
                                   "TestConnectionResult";
  private static final String SUCCESS = "Success";
  private static final String FAILURE = "Failure";
  /**
   * Names of the hidden fields that hold a per-page key. After a connection test the typed
   * password is kept in the session under the matching *_VALUE prefix plus that key. handleSubmit
   * removes those entries after a successful save.
   */
  private static final String PPR_PASSWORD_KEY = "ucsp";
  private static final String PPR_DG_PASSWORD_KEY = "dgucsp";
  private static final String PPR_PASSWORD_VALUE =
                          "UpdateConnectionServletPPRPassword";
  private static final String PPR_DG_PASSWORD_VALUE =
                          "UpdateConnectionServletPPRDGPassword";
  /**
   * Parameter read only during a connection test. When present and not masked, its encoded value
   * is kept in the session under PPR_DG_PASSWORD_VALUE plus the dgucsp key.
   */
  private static final String PASSWORD_DG_INPUT ="PasswordDGField";
  /**
   * PGP options that exist only in the cloud layouts. The checkboxes post "on" when ticked, and
   * each event re-renders the generated filter command through a partial page update.
   */
  private static final String SIGN_PGP_CHECKBOX = "SignPGPCheckBox";
  private static final String ASCII_PGP_CHECKBOX = "ASCIIPGPCheckBox";
  private static final String PGP_KEY_CHOICE = "PGPKeyField";
  private static final String SELECT_PGP_KEY_EVENT = "SELECT_PGP_KEY_EVENT";
  private static final String SIGN_OUTPUT_PGP_EVENT = "SIGN_OUTPUT_PGP_EVENT";
  private static final String ASCII_OUTPUT_PGP_EVENT = "ASCII_OUTPUT_PGP_EVENT";
  
  /**
   * Upper bound for the port field. handleSubmit also lets 0 through, so for example "0" and "21"
   * are accepted and "70000" or "-1" are rejected.
   */
  private static final int MAX_PORT = 65535;
  
  /**
   * A session-held password value that doesn't start with this prefix marks a cloud "wcc"
   * connection as provisioned elsewhere. That state disables editing and makes the test reuse the
   * session username and URI. The prefix has the shape getPasswordKey("x","wcc") produces.
   */
  private static final String DELIVERY_WCC = "DELIVERY_wcc";
  /**
   * Default constructor
   */
  public UpdateServerServlet() {
  }

  /**
   * For a GET, we will simply call doPost()
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
    // GET requests, such as the links from the server home page, go through the same access check
    // and dispatch as POST.
    doPost(request, response);
  }

  /**
   * Handling a POST
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

    // When the access and session check fails, nothing more is written by this servlet.
    if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
      return;
    }
    AdminUtils.setFromSessionId(request);

       //performing handleSubmit when apply button is clicked
    if ("Y".equals(request.getParameter(APPLY_BUTTON)) || 
        "APPLY_EVENT".equals(request.getParameter(EVENT))) {
       
      // handleSubmit ends the request itself. It either redirects or renders the page again with a
      // validation message, so no render call follows here.
      this.handleSubmit(request, response);

    } else {
      // A non-null context means the request came from a partial page event rather than a full
      // page load. Only then are the test connection and URI events handled.
      PartialPageContext partialPageContext =
      PartialPageEventUtils.createPartialPageContext(request);

      if (partialPageContext != null) {

        //handle different events
        if (TEST_CONNECTION.equals(request.getParameter(EVENT))) {
          this.doConnectionTest(request);
        } else if("URI_EVENT".equals(request.getParameter(EVENT))){
          request.setAttribute("URI_UPDATED","Success");
        }
      } else {
        //Clear the password for refresh
        request.getSession().removeAttribute(PPR_PASSWORD_VALUE);
        request.getSession().removeAttribute(PPR_DG_PASSWORD_VALUE);
      } 
      //render the page if there is no event to be handled
      this.render(request, response);
    }
  }

  /**
   * Builds a Properties set from the posted fields for the server type and calls the matching
   * DeliveryConnectionUtil probe or WCCConnection. It reports through request attributes only:
   * TEST_CONNECTION_RESULT, "FTP_CONNECTION_RESULT" and, for SFTP, "hostKeyFingerprint".
   * renderBody reads these attributes afterwards. Nothing is written to the delivery
   * configuration.
   */
  private void doConnectionTest(HttpServletRequest request) {

    String serverType = request.getParameter(TYPE);

    Properties props = new Properties();
    
    // Cloud mode holds only when the CLOUD_ENABLED global property equals "true" ignoring case.
    // Any other value, including a missing one, means cloud mode is off.
    boolean isCloudBIP = "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
    boolean isFaWccProvisioned = false;
    
    // For a cloud "wcc" server, a session password not prefixed with DELIVERY_WCC means the
    // connection was provisioned elsewhere. renderBody applies the same test to the stored value
    // when it disables the form.
    if (isCloudBIP && "wcc".equals(serverType)) {

        String passwd = (String)request.getSession().getAttribute("encrypted-password");
        if (passwd != null && !passwd.startsWith(DELIVERY_WCC)) {
            isFaWccProvisioned = true;
        }
    }
    
    // On an update page the hidden stored name wins over the editable name field, so the test uses
    // the name the server is stored under.
    String initServerName = request.getParameter(INIT_SERVER_NAME);
    if(initServerName != null) {
      props.setProperty("serverName",initServerName.trim());
    } else {
      initServerName = request.getParameter(SERVER_NAME_INPUT);
      if(initServerName != null) {
        props.setProperty("serverName",initServerName.trim());
      }
    }
    // Provisioned connections have disabled fields, so the username comes from the session
    // attribute that renderBody set when it drew the page.
    if(isFaWccProvisioned){
        // reuse persisted username and URI, the properties are for connection only, not being persisted
        String username = (String)request.getSession().getAttribute("username");
        if(username !=null){
            props.setProperty("username", username);
        }
    } else {
        props.setProperty("username", request.getParameter(USERNAME_INPUT));
    }
    // handle the case where the password textbox is masked as ******
    props.setProperty("password", "");
    if (request.getParameter(PASSWORD_INPUT)!=null &&
        !request.getParameter(PASSWORD_INPUT).equals("******")) {
      props.setProperty("password", request.getParameter(PASSWORD_INPUT));
    } else if(request.getSession().getAttribute("encrypted-password") != null) {
        String decrypted = null;
        GlobalContext.getProperty("CLOUD_ENABLED");
        String encryptedPassKey = (String)request.getSession().getAttribute("encrypted-password");
       // For provisioned connections, the session value is a credential store key rather than
       // ciphertext. The MBean lookup is tried first, then CredentialStoreUtil, whose second array
       // element is taken as the password. Failures are logged and fall through.
       if (isFaWccProvisioned) {
            String faMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
            if (faMapName != null && !faMapName.isEmpty()) {
                try {
                    // try MAS API
                    PortablePasswordCredential cred = CredentialStoreMBean.getPasswordCredential(faMapName, encryptedPassKey);
                    if (cred != null) {
                        char[] passwds = cred.getPassword();
                        if (passwds != null) {
                            decrypted = new String(passwds);
                        }
                    } else{
                        // try jps api
                        String[] credentials = CredentialStoreUtil.getCredential(faMapName, encryptedPassKey);
                        if (credentials != null && credentials[1] != null){
                            decrypted = credentials[1];
                        }
                    }
                } catch (Exception ex) {
                    Logger.log(ex, 5);
                }
            }
        } 

       // When no credential store gave a password, or the connection is not provisioned, the value
       // is decrypted with the security handler. A null result leaves the password as "".
       if (decrypted == null) {
           decrypted = SecurityHandler.getHandler().decrypt(encryptedPassKey);
       }
       
      if (decrypted != null) {
        props.setProperty("password", decrypted);
      }
    }

    // Any exception in the probes below is reported as a failed test with the exception message.
    // It does not reach doPost.
    try {
      // For "wcc", fetching the security groups serves as the probe. Success means the call
      // returned without throwing.
      if ("wcc".equals(serverType)) {
          if(isFaWccProvisioned){
                // reuse persisted username and URI, the properties are for connection only, not being persisted
                String uri = (String)request.getSession().getAttribute("uri");
                if(uri !=null){
                    props.setProperty("uri", uri);
                }
            }else {
            props.setProperty("uri", request.getParameter(URI_INPUT).trim());
          }
        WCCConnection wcc = new WCCConnection(props.getProperty("uri"),
                              props.getProperty("username"),
                              props.getProperty("password"));
        wcc.getSecurityGroups();
      }  else if ("smtp_email".equals(serverType)) {
          props.setProperty("host", request.getParameter(HOST_INPUT).trim());
          props.setProperty("port", request.getParameter(PORT_INPUT).trim());
          String secureConnVal =
            request.getParameter(SECURE_CONN_CHOICE);
          if (secureConnVal != null && secureConnVal.length() != 0 &&
              !secureConnVal.equals("none")) {
            props.setProperty("secureConnection", secureConnVal);
          } else {
            props.remove("secureConnection");
          }
          props.setProperty("smtp_from", "smtptest@mail.example");
          props.setProperty("smtp_to", "smtptest@mail.example");
          DeliveryConnectionUtil.smtpConnectionTest(props);
        } else if ("ftp".equals(serverType)) {
        props.setProperty("host", request.getParameter(HOST_INPUT).trim());
        props.setProperty("port", request.getParameter(PORT_INPUT).trim());
        if (!isCloudBIP) {
          props.setProperty("proxyHost",
                            request.getParameter(PROXY_HOST_INPUT).trim());
          props.setProperty("proxyPort",
                            request.getParameter(PROXY_PORT_INPUT).trim());
          props.setProperty("proxyAuthType",
                            request.getParameter(PROXY_AUTH_TYPE_CHOICE));
          props.setProperty("proxyUsername",
                            request.getParameter(PROXY_USERNAME_INPUT).trim());
          if (request.getParameter(PROXY_PASSWORD_INPUT) != null &&
              !request.getParameter(PROXY_PASSWORD_INPUT).
               equals("******")) {
            props.setProperty("proxyPassword",
                              request.getParameter(PROXY_PASSWORD_INPUT));
          } 
          String encryptedPrivateKeyPassKey = (String)request.getSession().getAttribute("encrypted-proxyPassword");
          if(encryptedPrivateKeyPassKey != null) {
            props.setProperty("proxyPassword", SecurityHandler.getHandler().decrypt(encryptedPrivateKeyPassKey));
          }
        }
        // SFTP auth type "1" is private key and "2" is password. For private keys, the
        // session-held encrypted key password is used first and a typed, unmasked value replaces
        // it.
        if (request.getParameter(USE_SECURE_FTP_CHECKBOX) != null) {       
          // connecting to an SFTP server
            if(request.getParameter(SFTP_AUTH_TYPE_CHOICE).equals("privatekey")) {
              props.setProperty("authType","1");
              
              // The file name is converted to a full path here, because the probe opens the file
              // while the form shows only its name.
              props.setProperty("privateKeyFile",
                                resolveSSHPrivateKeyFilePath(request));
              String encryptedPrivateKeyPassKey = (String)request.getSession().getAttribute("encrypted-privateKeyPasssword");
              if(encryptedPrivateKeyPassKey != null) {
                props.setProperty("privateKeyPassword", SecurityHandler.getHandler().decrypt(encryptedPrivateKeyPassKey));
              }
              // handling if user types in the password field
              if (request.getParameter(PRIVATE_KEY_PASSWORD_INPUT) != null &&
                !request.getParameter(PRIVATE_KEY_PASSWORD_INPUT).
                 equals("******")) {
              props.setProperty("privateKeyPassword",
                                request.getParameter(PRIVATE_KEY_PASSWORD_INPUT));
              } 
            } else {            
              props.setProperty("authType","2");
            }         
          // A false result leaves the reason in the CONNECTION_STATUS property of props. It is
          // copied into "FTP_CONNECTION_RESULT" so renderBody can show it.
          boolean isSftpConnected = DeliveryConnectionUtil.sftpConnectionTest(props);
          if (!isSftpConnected) {

            request.setAttribute(TEST_CONNECTION_RESULT, "");
            request.setAttribute("FTP_CONNECTION_RESULT", 
                                 props.getProperty("CONNECTION_STATUS"));

            return;
          }
          // The SFTP probe puts the server's host key fingerprint into props. It goes to a request
          // attribute, and renderBody moves it into the session, where handleSubmit requires it
          // before saving.
          if(props.getProperty("hostKeyFingerprint") != null) {
            request.setAttribute("hostKeyFingerprint",props.getProperty("hostKeyFingerprint"));
          }
        } else {
            // Plain FTP passes passiveMode as "true" or "false" depending only on whether the
            // checkbox was posted.
            if (request.getParameter(USE_PASSIVE_MODE) != null){
                props.setProperty("passiveMode", "true");
            }else {
                props.setProperty("passiveMode", "false");
            }
            
          boolean isFtpConnected = DeliveryConnectionUtil.ftpConnectionTest(props);
            
          if (!isFtpConnected) {
            request.setAttribute(TEST_CONNECTION_RESULT, "");
            request.setAttribute("FTP_CONNECTION_RESULT", 
                                 props.getProperty("CONNECTION_STATUS"));
           
            return;
          }
        }
      } else if ("odcs".equals(serverType)) {
        props.setProperty("uri", request.getParameter(URI_INPUT).trim());
        boolean isOdcsConnected = DeliveryConnectionUtil.testODCSConnection(props);
     
        if (!isOdcsConnected) {
          request.setAttribute(TEST_CONNECTION_RESULT, "");
          request.setAttribute("FTP_CONNECTION_RESULT", 
                               props.getProperty("CONNECTION_STATUS"));
          
          return;
        }
      }
      // Reached only when no branch returned early. renderBody shows the Test Connection button
      // only for "smtp_email", "ftp", "wcc" and "odcs", which are all handled above.
      request.setAttribute(TEST_CONNECTION_RESULT, SUCCESS);
    } catch (Exception e) {
      // Any failure result is sufficient for this case
      request.setAttribute(TEST_CONNECTION_RESULT, "");
      // Let's put the reason out, maybe it help people to verify the parameters
      request.setAttribute("FTP_CONNECTION_RESULT", e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * With a config resource manager, the selected key name is resolved to a canonical file path.
   * Without one, or when no file matches the name, the trimmed input is returned unchanged as a
   * path.
   */
  private String resolveSSHPrivateKeyFilePath(HttpServletRequest request) throws IOException {
    ConfigResourceMgr resmgr = AdminUtils.getConfigResourceManager();
    String pkFileName = request.getParameter(PRIVATE_KEY_FILE_INPUT).trim();
    if(resmgr != null) {
      File pkFile = resmgr.getFile(ConfigResourceMgr.FileType.SSHPrivateKey, pkFileName);
      if(pkFile != null) {
          pkFileName = pkFile.getCanonicalPath();
      }
    }
    return pkFileName;
  }

  /**
   * Builds the key under which a server password is encrypted, for example name "Main" and type
   * "ftp" give "DELIVERY_ftp_Main". Encryption and decryption must use the same name and type.
   */
  private String getPasswordKey(String name, String type) {
    return "DELIVERY_" + type + "_" + name;
  }

  /**
   * Proxy password key, for example "DELIVERY_ftp_PROXY_Main" for name "Main" and type "ftp".
   */
  private String getProxyPasswordKey(String name, String type) {
    return "DELIVERY_" + type + "_PROXY_" + name;
  }
  /**
   * Private key password key, for example "DELIVERY_ftp_PRIVATEKEY_Main" for name "Main" and type
   * "ftp".
   */
  private String getPrivateKeyPasswordKey(String name, String type) {
    return "DELIVERY_" + type + "_PRIVATEKEY_" + name;
  }
  /**
   * Saves the posted form as one server entry while holding the config file lock. It builds a
   * fresh Properties set from the parameters, reuses stored or session-held values for masked
   * passwords, fingerprints and cloud proxy settings, then deletes any entry left under an old
   * type and writes the server. Port and private key file errors render the page directly. Any
   * exception sends the posted values back through the session and a redirect to this page.
   */
  private void handleSubmit(HttpServletRequest request,
                            HttpServletResponse response)
        throws UnsupportedEncodingException, IOException {

    //parse the parameters first
    String mode = request.getParameter(MODE);
    String type = request.getParameter(TYPE);
    // In BIEE mode every redirect built below gets "&_xmode=2" appended. The session token is
    // carried as "_sTkn".
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    HttpSession session = request.getSession();
    String sessionToken = AdminUtils.handleSetToken(request);
       
     boolean isCloudBIP = DeliveryAdminUtil.isClouldBIP();
     boolean isAnalyticsCloud = AdminUtils.isAnalyticsCloud();

    String initServerName = request.getParameter(INIT_SERVER_NAME);
    if(initServerName!=null) {
      initServerName = initServerName.trim();      
    }
    ServerData server = null;
    Properties initProps = new Properties();

    try {

      // Obtain a lock on the configuration file, and release it in
      // the finally block to make sure no deadlock happens
      ConfigProvider provider = GlobalContext.getConfigProvider();
      // The lock guards the whole read-modify-write of xdodelivery.cfg. Every return inside the
      // inner try, including the validation renders, passes through the finally that releases it.
      FileLock lock =
        provider.getLock("/Delivery/xdodelivery.cfg");

      // Name used to build the password encryption keys: the stored name on update and the new
      // name on create. These keys must match those used when the values are decrypted.
      String serverNameForPassword = null;

      if (lock != null) {
        try {
          Properties props = new Properties();
          // Set only when an update moves a server between "ftp" and "sftp". The entry under this
          // type is then deleted before the write.
          String oldTypeToDelete = null;
          // get/set all the properties
          
          String host = request.getParameter(HOST_INPUT);
          
          String hostExisting ="";
          String hostKeyFingerPrintExisting ="";
          
          // The stored host and fingerprint are read first so the SFTP fingerprint rule below can
          // tell whether the host changed.
          if(UPDATE_MODE.equals(mode)){
            server = DeliveryConfigHandler.
                getCurrentServer(session,
                                 type,
                                 request.getContextPath(),
                                 initServerName,
                                 sessionToken);
            
             initProps = server.getServerProps();
            hostExisting = initProps.getProperty("host");
            hostKeyFingerPrintExisting = initProps.getProperty("hostKeyFingerprint");
          }
            
            // A fingerprint from a test connection is required on create, when the host changed,
            // or when none is stored. For example, updating host "a" to "b" without testing fails
            // here. Otherwise a new tested fingerprint wins, else the stored one is kept.
            if ("sftp".equals(type) || request.getParameter(USE_SECURE_FTP_CHECKBOX) != null)  {
                String hostKeyFingerPrint = (String) request.getSession().getAttribute("hostKeyFingerprint");                
                
                if((UPDATE_MODE.equals(mode) && !host.equals(hostExisting)) || (UPDATE_MODE.equals(mode) && hostKeyFingerPrintExisting == null)  || CREATE_MODE.equals(mode)) {
                
                    if (null == hostKeyFingerPrint || hostKeyFingerPrint.equals("")) {                
                        request.setAttribute(TEST_CONNECTION_RESULT, "");
                        request.setAttribute("FTP_CONNECTION_RESULT", NLSUtils.getString(request,"HOSTKEY_FINGERPRINT_NOT_GENERATED",
                            "Please check the connectivity of SFTP by clicking on TestConnection before saving configuration."));
                        // This exception takes the error path below: the message goes to the
                        // session and the page is reloaded with the typed values.
                        throw new AdminException (
                            "SFTP_CONNECTION_FAILED",
                            NLSUtils.getString(request,
                                               "HOSTKEY_FINGERPRINT_NOT_GENERATED",
                                               "Please check the connectivity of SFTP by clicking on TestConnection before saving configuration."),
                            0);              
                    }
                    props.setProperty("hostKeyFingerprint", hostKeyFingerPrint);
                    // Removing the session fingerprint after use means the next save of another
                    // host needs a new test.
                    request.getSession().removeAttribute("hostKeyFingerprint");

                } else if(hostKeyFingerPrint != null && !hostKeyFingerPrint.equals("")){
                    props.setProperty("hostKeyFingerprint", hostKeyFingerPrint);
                    request.getSession().removeAttribute("hostKeyFingerprint");
                } else if ( hostKeyFingerPrintExisting != null){
                    props.setProperty("hostKeyFingerprint", hostKeyFingerPrintExisting);
                }
            }
          if(UPDATE_MODE.equals(mode)){
            server = DeliveryConfigHandler.
                getCurrentServer(session,
                                 type,
                                 request.getContextPath(),
                                 initServerName,
                                 sessionToken);
             // On an ftp page, toggling Secure FTP moves the server between the "ftp" and "sftp"
             // types. The entry under the old type is noted here and deleted just before
             // writeServer stores the server under the new one.
             if("ftp".equals(type)) {
               String currentType = server.getType();
               if (request.getParameter(USE_SECURE_FTP_CHECKBOX) != null) {
                 // The old "ftp" entry is marked for deletion only when SFTP auth was posted and
                 // either password auth is chosen or a key file name is present. For example,
                 // private key auth with an empty file name keeps the old entry, and that case is
                 // rejected later anyway.
                 if(("ftp".equals(currentType)) &&
                    (request.getParameter(SFTP_AUTH_TYPE_CHOICE) != null) &&
                   ((!request.getParameter(SFTP_AUTH_TYPE_CHOICE).equals("privatekey"))||
                    (!"".equals(request.getParameter(PRIVATE_KEY_FILE_INPUT))))) {
                   // mark the server properties for ftp with type ftp in xdo-config for deletion
                   oldTypeToDelete = currentType;
                }
                 server.setType("sftp");
               } else {
                 if("sftp".equals(currentType)) {
                   // mark the server properties for sftp with type sftp in xdo-config for deletion
                   oldTypeToDelete = currentType;
                 }
                 server.setType("ftp");
               }
             }
              initProps = server.getServerProps();
              serverNameForPassword = initServerName;
          } else {

              // New names are checked for characters UIUtils.ILLEGAL_CHARACTERS lists. Those
              // characters are passed as message arguments to the AdminException.
              String newName = request.getParameter(SERVER_NAME_INPUT).trim();

              if (!UIUtils.validateCatalogPath(newName)) {
              String[] tokens = UIUtils.ILLEGAL_CHARACTERS;
                throw new AdminException ("INVALID_CHARACTERS",
                                          "Invalid characters ({0})", 
                                          0,
                                          tokens);

              }          
            // A new server starts with empty properties and the current session id. Its name and
            // type are set through setNewServerName and setNewType below.
            server = new ServerData(null, type, false, new Properties(),
                                      null, request.getSession().getId(), null);

              server.setNewServerName(newName);
              // A new FTP server with Secure FTP ticked is created directly as type "sftp".
              if ("ftp".equals(type) && request.getParameter(USE_SECURE_FTP_CHECKBOX) != null) {
                server.setType("sftp");
                server.setNewType("sftp");
              } else {
              server.setNewType(type);
            }
              serverNameForPassword = server.getNewServerName();
              
            }
          // The remaining steps keep adding settings to this same props object, so everything set
          // below belongs to the server being written.
          server.setServerProps(props);
          // Only the roles in the shuttle's trailing list, that is the allowed side, become the
          // server's allowed roles.
          String[] allowedRoles =
          AdminUtils.parseShuttleList(request, ROLES_SHUTTLE, "trailing");

          server.setAllowedRoles(allowedRoles);
            // These types are addressed by URI, so host and port are neither read nor stored for
            // them.
            if (("ipp_printer".equals(type)) || ("ipp_fax".equals(type)) ||
            ("http".equals(type)) || "wcc".equals(type) || "odcs".equals(type)) {
              // these types don't have host and port properties
          } else {
            props.setProperty("host", request.getParameter(HOST_INPUT).trim());
              // An empty port is simply not stored. A non-integer, such as "21a", or a value
              // outside 0 to 65535 renders the page with the INVALID_PORT_NUMBER message and
              // returns without writing.
              if (request.getParameter(PORT_INPUT) != null && !request.getParameter(PORT_INPUT).isEmpty()) {
                  int portNumber = 0;
                  try {
                      portNumber = Integer.parseInt(request.getParameter(PORT_INPUT));
                  } catch (Exception ex) {
                      request.setAttribute(PORT_VALIDATION_MESSAGE, "INVALID_PORT_NUMBER");
                      this.render(request,response);
                      return;
                  }
                  if (portNumber != 0 && (portNumber < 0 || portNumber > MAX_PORT)) {
                      request.setAttribute(PORT_VALIDATION_MESSAGE, "INVALID_PORT_NUMBER");
                      this.render(request,response);
                      return;
                  }
                  // The trimmed text is stored, not the parsed int, so for example " 21" is saved
                  // as "21".
                  props.setProperty("port", request.getParameter(PORT_INPUT).trim());
              }
          }
          // The WCC metadata flag is "true" exactly when the checkbox was posted. In cloud or
          // analytics modes the filter comes from the PGP selection, and otherwise from the typed
          // command.
          if("wcc".equals(type)) {
            props.setProperty("uri", request.getParameter(URI_INPUT).trim());
              if (request.getParameter(METADATA_ENABLE_CHECKBOX) == null)  {
                  props.setProperty("metadata-enabled", "false");
              } else {
                  props.setProperty("metadata-enabled", "true");
              }
              if ((isCloudBIP) || (isAnalyticsCloud)) {                
                    //the selected PGP key generates the filter command
                    String pgpKeyID = request.getParameter(PGP_KEY_CHOICE);
                    if(pgpKeyID != null ) {
                      String filterCommand = generatePGPFilterCommand(request);
                      props.setProperty("filter", filterCommand);  
                    } else {
                       props.setProperty("filter", "");  
                    }                    
             } else if(request.getParameter(FILTER_INPUT) != null) {
                props.setProperty("filter", request.getParameter(FILTER_INPUT));
             }
          }
          if("odcs".equals(type)) {
            props.setProperty("uri", request.getParameter(URI_INPUT).trim());
          }
          // The SMTP secure connection value is stored only when it is a non-empty value other
          // than "none". Otherwise any value is removed, which leaves a plain connection.
          if ("smtp_email".equals(type)) {
              String secureConnVal =
                request.getParameter(SECURE_CONN_CHOICE);
              if (secureConnVal != null && secureConnVal.length() != 0 &&
                  !secureConnVal.equals("none")) {
                props.setProperty("secureConnection", secureConnVal);
              } else {
                props.remove("secureConnection");
              }
          } 
          // don't create temporary file by default for SFTP/FTP transfer
          if ("ftp".equals(type) || "sftp".equals(type)) {
              String addPartExtInTransferval =
                request.getParameter(ADD_PART_EXT_IN_TRANSFER);
              if (addPartExtInTransferval != null) {
                props.setProperty("addPartExtInTransfer", "true");
              } else {
                props.setProperty("addPartExtInTransfer", "false");
              }
          }
          //SFTP authentication settings
if ("ftp".equals(type) && request.getParameter(USE_SECURE_FTP_CHECKBOX) != null) {
    String authTypeChoice =       
      request.getParameter(SFTP_AUTH_TYPE_CHOICE);
    
    // Private key auth stores authType "1". An empty key file name renders the page with the EMPTY
    // message instead of saving. The posted file name is stored as given, not resolved to a path.
    if (authTypeChoice.equals("privatekey")){    
            
      props.setProperty("authType","1");
              
      if (request.getParameter(PRIVATE_KEY_FILE_INPUT).equals("")) {
        request.setAttribute(PRIVATE_KEY_FILE_MESSAGE, "EMPTY");
        this.render(request, response);
        return;
      }
      props.setProperty("privateKeyFile",
                        request.getParameter(PRIVATE_KEY_FILE_INPUT));
                        
      // Key password rule: an empty field clears both stored forms. A typed value is encrypted
      // under getPrivateKeyPasswordKey and kept as plain text only when encryption returns null.
      // The "******" mask reuses the encrypted value renderBody placed in the session.
      String password =
        request.getParameter(PRIVATE_KEY_PASSWORD_INPUT);
      // Store password.  If masked, it hasn't changed, so
      // look it up in the session
      if (password == null || password.length() == 0) {
        props.remove("encrypted-privateKeyPasssword");
        props.remove("privateKeyPassword");
      } else if (!"******".equals(password)) {
        String encrypted =
          SecurityHandler.getHandler().encrypt(getPrivateKeyPasswordKey(serverNameForPassword,
                                                            type),
                                               password);
        if (encrypted != null) {
          props.setProperty("encrypted-privateKeyPasssword", encrypted);
        } else {
          props.setProperty("privateKeyPassword", password);
        }
      } else {
        Object encryptedPass =
          request.getSession().getAttribute("encrypted-privateKeyPasssword");
        if (encryptedPass != null) {
          props.setProperty("encrypted-privateKeyPasssword", (String)encryptedPass);
        }
        request.getSession().removeAttribute("encrypted-privateKeyPasssword");
      }                
    } else if (authTypeChoice.equals("password")){
      props.setProperty("authType","2");
    }
}
// Passive mode is stored only for plain FTP. SFTP saves don't carry it.
if ("ftp".equals(type) && (request.getParameter(USE_SECURE_FTP_CHECKBOX) == null)) {
    String usePassiveMode = request.getParameter(USE_PASSIVE_MODE);
    if(usePassiveMode != null) {
        props.setProperty("passiveMode", "true");
    } else {
        props.setProperty("passiveMode", "false");
    }
}
          
          //Do the same for all the simple authentication types
          props.setProperty("username",
                            request.getParameter(USERNAME_INPUT));
          // The main password follows the same three cases as the key password, using
          // getPasswordKey. A masked field keeps the session's encrypted value, which is then
          // removed from the session.
          String password =
            request.getParameter(PASSWORD_INPUT);
          // Store password.  If masked, it hasn't changed, so
          // look it up in the session
          if (password == null || password.length() == 0) {
            props.remove("encrypted-password");
            props.remove("password");
          } else if (!"******".equals(password)) {
            String encrypted =
              SecurityHandler.getHandler().encrypt(getPasswordKey(serverNameForPassword,
                                                                  type),
                                                   password);
            if (encrypted != null) {
              props.setProperty("encrypted-password", encrypted);
            } else {
              props.setProperty("password", password);
            }
          } else {
            Object encryptedPass =
              request.getSession().getAttribute("encrypted-password");
            if (encryptedPass != null) {
              props.setProperty("encrypted-password", (String)encryptedPass);
            }
            request.getSession().removeAttribute("encrypted-password");
          }
                
          //copy over server-specific attributes to properties
          if ("ipp_printer".equals(type) || "ipp_fax".equals(type) ||
              "webdav".equals(type) || "http".equals(type) ||
              "ftp".equals(type) || "sftp".equals(type)) {
            // For ftp, sftp and webdav, the typed filter is stored first. In cloud or analytics
            // modes it is then replaced by the generated PGP command, or "" when no key is chosen.
            if ("ftp".equals(type) || "sftp".equals(type) || "webdav".equals(type)) {
                if (request.getParameter(FILTER_INPUT)!=null) {
                    props.setProperty("filter", request.getParameter(FILTER_INPUT));
                }
                if ((isCloudBIP) || (isAnalyticsCloud)) {                
                    //the selected PGP key generates the filter command
                    String pgpKeyID = request.getParameter(PGP_KEY_CHOICE);
                    if(pgpKeyID != null ) {
                      String filterCommand = generatePGPFilterCommand(request);
                      props.setProperty("filter", filterCommand);
                    } else {
                       props.setProperty("filter", "");  
                    }                   
                 } else if(request.getParameter(FILTER_INPUT) != null) {
                    props.setProperty("filter", request.getParameter(FILTER_INPUT));
                 }
            }                  
// FTP and SFTP use their own auth choice, so the generic auth and encryption types are stored only
// for the other types in this group.
if (!"ftp".equals(type) && !"sftp".equals(type)) {
    props.setProperty("authType",
                      request.getParameter(AUTH_TYPE_CHOICE));
    props.setProperty("encType",
                      request.getParameter(ENC_TYPE_CHOICE));
}
            // Cloud BIP does not require proxy server setting
            Logger.log("isCloudBIP == " + isCloudBIP, 1);
            // Outside cloud mode, proxy settings come from the form, with the same masked-password
            // handling as above. In cloud mode the proxy fields aren't shown, so an update tries
            // to carry the proxy values over.
            if(!isCloudBIP) {
                 props.setProperty("proxyUsername",
                            request.getParameter(PROXY_USERNAME_INPUT));
                 String proxyPassword =
                    request.getParameter(PROXY_PASSWORD_INPUT);
                  // Store password.  If masked, it hasn't changed, so
                  // look it up in the session
                  if (proxyPassword == null || proxyPassword.length() == 0) {
                    props.remove("encrypted-proxyPassword");
                    props.remove("proxyPassword");
                  } else if (!"******".equals(proxyPassword)) {
                    String encrypted =
                        SecurityHandler.getHandler().encrypt(getProxyPasswordKey(serverNameForPassword,
                                                          type),
                                                       proxyPassword);
                    if (encrypted != null) {
                      props.setProperty("encrypted-proxyPassword", encrypted);
                    } else {
                      props.setProperty("proxyPassword", proxyPassword);
                    }
                  } else {
                    Object encryptedPass =
                      request.getSession().getAttribute("encrypted-proxyPassword");
                    if (encryptedPass != null) {
                      props.setProperty("encrypted-proxyPassword", (String)encryptedPass);
                    }
                    request.getSession().removeAttribute("encrypted-proxyPassword");
                  }
              props.setProperty("proxyHost",
                            request.getParameter(PROXY_HOST_INPUT).trim());
              props.setProperty("proxyPort",
                            request.getParameter(PROXY_PORT_INPUT).trim());
              props.setProperty("proxyAuthType",
                            request.getParameter(PROXY_AUTH_TYPE_CHOICE));
            // copy over the proxy settings from the previous configuration
            } else if (UPDATE_MODE.equals(mode)) {
                Properties serverProperties = server.getServerProps();
                String proxyHost = serverProperties.getProperty("proxyHost");
                if (proxyHost != null) {
                    props.setProperty("proxyHost", proxyHost);
                }
                String proxyPort = serverProperties.getProperty("proxyPort");
                if (proxyPort != null) {
                    props.setProperty("proxyPort", proxyPort);
                }
                String proxyAuthType = serverProperties.getProperty("proxyAuthType");
                if (proxyAuthType != null) {
                    props.setProperty("proxyAuthType", proxyAuthType);
                }
                String proxyUser = serverProperties.getProperty("proxyUsername");
                if (proxyUser != null) {
                    props.setProperty("proxyUsername", proxyUser);
                }
                String proxyEncryptedPassword = serverProperties.getProperty("encrypted-proxyPassword");
                if (proxyEncryptedPassword != null) {
                    props.setProperty("encrypted-proxyPassword", proxyEncryptedPassword);
                }   
            } 
            // IPP types map the filter choice to a filter: "PDF to PostScript" and "PDF to PCL"
            // select built-in filter classes. "Custom Filter" stores the typed command outside
            // cloud and analytics modes, and "None" stores no filter.
            if ("ipp_printer".equals(type) || "ipp_fax".equals(type) ||
                           "http".equals(type)) {
              props.setProperty("uri",
                              request.getParameter(URI_INPUT).trim());
              if (!"http".equals(type)) {
                String filterType = request.getParameter(FILTER_LIST);
                props.setProperty("filterType", filterType);
                if (filterType.equals("Custom Filter") && !isCloudBIP && !isAnalyticsCloud) {
                  props.setProperty("filter", request.getParameter(FILTER_INPUT));
                }
                else if (filterType.equals("PDF to PostScript")) {
                  props.setProperty("filter", 
                                    "oracle.xdo.delivery.filter.PDF2PSFilterImpl");
                }
                else if (filterType.equals("PDF to PCL")) {
                  props.setProperty("filter", 
                                    "oracle.xdo.delivery.filter.PDF2PCLFilterImpl");
                }
              }              
            }
          }
          // Outside cloud and analytics modes, a WCC server's filter is the typed command whenever
          // the field was posted.
          if("wcc".equals(type) && !isCloudBIP && !isAnalyticsCloud) {
             if(request.getParameter(FILTER_INPUT) != null) {
        props.setProperty("filter", request.getParameter(FILTER_INPUT));
      }
          }
          //update parameters
         if (oldTypeToDelete != null) {
           DeliveryConfigHandler.deleteServer(server.getName(), oldTypeToDelete);
         }
         DeliveryConfigHandler.writeServer(server, mode);
        } finally {
          if (lock != null) {
            lock.release();
          }
        }
        
        // Remove the ppr password on the session
        String key = request.getParameter(PPR_PASSWORD_KEY);
        if (key != null && key.length()>0) {
          session.removeAttribute(PPR_PASSWORD_VALUE + key);
        }
        
        String dgKey = request.getParameter(PPR_DG_PASSWORD_KEY);
        if (dgKey != null && dgKey.length()>0) {
            session.removeAttribute(PPR_DG_PASSWORD_VALUE + dgKey);
        }

        //The update is complete - return to Server Home
        response.sendRedirect(request.getContextPath() +
                              "/servlet/adm/delivery/serverhome?type=" +
                              ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(type)) +
                              "&_sTkn=" + sessionToken + 
                              (isBIEE ? "&_xmode=2" : ""));
        return;
      } else {
        throw new ResourceNotFoundException("Could not write to " +
                                            "configuration file");
      }

      //something wrong happened while writing properties, process the error
    } catch (Exception e) {
      if (e instanceof AdminException) {
        session.setAttribute("_xdo_admin_message",
                             ((AdminException)e).getMessage(request));
 
      } else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }

      //setup additional variables to pass existing values
        Hashtable existingValues = new Hashtable();
        Vector inputFields = new Vector();

      if (UPDATE_MODE.equals(mode)) {
        // On update, the name field is filled from the hidden stored name, so the read-only name
        // shows the original value.
        String hostExisting = request.getParameter(INIT_SERVER_NAME);
        existingValues.put(SERVER_NAME_INPUT, hostExisting);
        inputFields.add("InitServerName");
      } else {
        inputFields.add(SERVER_NAME_INPUT);
      }
        if ("ftp".equals(type)) {
            inputFields.add("UserSecureFTPCheckBox");
            inputFields.add("AddPartExtInTransfer");
        }
      if (!("ipp_printer".equals(type)) && !("ipp_fax".equals(type))) {
        inputFields.add(HOST_INPUT);
        inputFields.add(PORT_INPUT);
      }
      if (!("ftp".equals(type)) && !"webdav".equals(type)) {
        inputFields.add(USERNAME_INPUT);
      }
      if (("ipp_printer".equals(type)) || ("ipp_fax".equals(type)) ||
          "webdav".equals(type)) {
        inputFields.add(AUTH_TYPE_CHOICE);
        inputFields.add(ENC_TYPE_CHOICE);
        inputFields.add(PROXY_USERNAME_INPUT);
        inputFields.add(PROXY_HOST_INPUT);
        inputFields.add(PROXY_PORT_INPUT);
        inputFields.add(PROXY_AUTH_TYPE_CHOICE);
        inputFields.add(FILTER_INPUT);
        if (("ipp_printer".equals(type)) || ("ipp_fax".equals(type))) {
          inputFields.add(URI_INPUT);
          inputFields.add(FILTER_LIST);
        }        
      }
      if (("ftp".equals(type)) || ("sftp".equals(type))) {
        inputFields.add(USERNAME_INPUT);
        inputFields.add(USE_SECURE_FTP_CHECKBOX);
        inputFields.add(FILTER_INPUT);
        inputFields.add(SFTP_AUTH_TYPE_CHOICE);
        inputFields.add(PRIVATE_KEY_FILE_INPUT);
        inputFields.add(PRIVATE_KEY_PASSWORD_INPUT);
      }
      Enumeration en = inputFields.elements();
      while (en.hasMoreElements()) {
        String inputField = (String)en.nextElement();
        if (request.getParameter(inputField) != null) {
          existingValues.put(inputField, request.getParameter(inputField));
        }
      }

      String[] allowedRoles =
            AdminUtils.parseShuttleList(request, ROLES_SHUTTLE, "trailing");
      if (allowedRoles != null) {
          existingValues.put(ROLES_SHUTTLE, allowedRoles);
        }

      // render consumes this attribute once and removes it, so the typed values appear on the next
      // page load only.
      session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);

      //set up new path based on creation mode
        String currentPath = null;
      String[] tokens;
      // Create returns to a blank create page for the type. Update encodes the stored name in
      // UTF-8, so for example "My Server" becomes "My+Server".
      if (CREATE_MODE.equals(mode)) {
        currentPath = "/servlet/adm/delivery/updateserver?mode=CREATE&type=" +
                      type;
      } else if (UPDATE_MODE.equals(mode)) {
        tokens = new String[] {type,
                               URLEncoder.encode(initServerName, "UTF-8")};
        currentPath =
            MessageFormat.format("/servlet/adm/delivery/updateserver?mode=UPDATE&type={0}&name={1}",
                                   (Object[])tokens);
      }

      //redirect to the new path
      response.sendRedirect(request.getContextPath() + currentPath + 
                   "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
        }
  }
  
  /**
   * Returns "" unless the selected key id is one of PGPUtils.getValidKeys and isn't the localized
   * "-- Select --" placeholder. For key K with both boxes "on" outside LCM mode, the result is
   * "gpg --homedir <home> -e -r K -s -a -o {outfile} {infile}".
   */
  private String generatePGPFilterCommand(HttpServletRequest request) {
      String selectStr = "-- "+NLSUtils.getString(request,"SELECT","Select")+" --"; 
      String signPGP = request.getParameter(SIGN_PGP_CHECKBOX);
      String asciiPGP = request.getParameter(ASCII_PGP_CHECKBOX);
      String pgpKeyID = request.getParameter(PGP_KEY_CHOICE);
      StringBuffer filterCommand = new StringBuffer();
      // only a known valid key may be placed into the command
      boolean isKnownKey = false;
      if (pgpKeyID != null) {
        for (PGPKeyVO key: PGPUtils.getValidKeys()) {
          if (pgpKeyID.equals(key.getKeyId())) {
            isKnownKey = true;
          }
        }
      }
      // The placeholder text is rebuilt from the same NLS string that renderBody uses for the
      // first option, so both must stay identical.
      if (pgpKeyID!=null && !pgpKeyID.equals(selectStr) && isKnownKey) {
       filterCommand.append("gpg ");
        if (!AdminUtils.isLCMConfigProvider()) {
            filterCommand.append("--homedir ");
             
            filterCommand.append(PGPUtils.getPGPHomeDir());
            filterCommand.append(" ");
        } 
        filterCommand.append("-e ");
        filterCommand.append("-r ");
        filterCommand.append(pgpKeyID);
        filterCommand.append(" ");
        if (signPGP!=null && "on".equals(signPGP)) {
            filterCommand.append("-s ");
        }
        if (asciiPGP!=null && "on".equals(asciiPGP)) {
            filterCommand.append("-a ");
        } 
        filterCommand.append("-o {outfile} {infile}");
     }
      return filterCommand.toString();
  }

  /**
   * Decides which values fill the form. It uses values that handleSubmit left in the session, or
   * values loaded from the stored server in UPDATE mode. With neither, existingValues stays null
   * and renderBody shows defaults or posted parameters. It then opens a UTF-8 rendering context
   * around renderBody.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res)
        throws IOException {

    //retrieve the entire set of existing values to start
    HttpSession session = req.getSession();
    String sessionToken = AdminUtils.handleSetToken(req);

    Hashtable existingValues =
            (Hashtable)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

    //may be the case if not redirected from post
    if (existingValues == null) {
      if ("UPDATE".equals(req.getParameter(MODE))) {
        existingValues = new Hashtable();
        req.getParameterNames();
        String type = req.getParameter(TYPE);
        String name = req.getParameter(NAME);
        ServerData server = null;

        if (name == null) {
          name = req.getParameter(INIT_SERVER_NAME);
        }

        server = DeliveryConfigHandler.
                   getCurrentServer(session,
                                    type,
                                    req.getContextPath(),
                                    name,
                                    sessionToken);
          Properties props = server.getServerProps();
        // A stored type "sftp" ticks Secure FTP. authType "1" restores private key auth with its
        // file and password, plain or encrypted, and "2" restores password auth.
        if (("sftp".equals(server.getType()))) {
          existingValues.put("UserSecureFTPCheckBox","true");
        }
        if (("sftp".equals(server.getType()))) {
          if (props.getProperty("authType") != null && props.getProperty("authType").equals("1")){
                existingValues.put("SfttpAuthTypeField", "privatekey");
                existingValues.put(PRIVATE_KEY_FILE_INPUT, props.getProperty("privateKeyFile"));
                String existingPwd = props.getProperty("privateKeyPassword");
                if(existingPwd == null) {
                    existingPwd = props.getProperty("encrypted-privateKeyPasssword");
                }
                if (existingPwd != null && existingPwd.length() > 0) {
                    existingValues.put(PRIVATE_KEY_PASSWORD_INPUT, existingPwd);
                }
          } else {
              if (props.getProperty("authType") != null && props.getProperty("authType").equals("2")) {
                existingValues.put("SfttpAuthTypeField", "password");
              }
          }
        }
        existingValues.put(SERVER_NAME_INPUT, name);
        // Host and port are filled only for types that use them, matching the types handleSubmit
        // stores them for.
        if (!(("ipp_printer".equals(type)) || ("ipp_fax".equals(type)) ||
            ("http".equals(type)) || "wcc".equals(type) || "odcs".equals(type))) {
            String host = props.getProperty("host");
            if(host != null)
                existingValues.put(HOST_INPUT, props.getProperty("host"));
            String port = props.getProperty("port");
            if(port != null)
                existingValues.put(PORT_INPUT, port);
        }
        // A missing or empty stored SMTP secure connection is shown as "none".
        if ("smtp_email".equals(type)) {
          String secureConnVal =
            props.getProperty("secureConnection");
          if (secureConnVal != null && secureConnVal.length() != 0) {
            existingValues.put(SECURE_CONN_CHOICE, secureConnVal);
          } else {
            existingValues.put(SECURE_CONN_CHOICE, "none");
          }
        }
          if ("ftp".equals(type) || "sftp".equals(type)) {
        String addPartExtInTransVal = props.getProperty("addPartExtInTransfer");
        if (addPartExtInTransVal != null) {
          existingValues.put(ADD_PART_EXT_IN_TRANSFER, addPartExtInTransVal);
        }
      String usePassiveMode = props.getProperty("passiveMode");
        if (usePassiveMode != null) {
            existingValues.put(USE_PASSIVE_MODE, usePassiveMode);
        }
                boolean isCloudBIP = DeliveryAdminUtil.isClouldBIP();
                 boolean isAnalyticsCloud = AdminUtils.isAnalyticsCloud();
                    // In cloud or analytics modes the PGP controls are derived from the stored gpg
                    // command. " -s " means sign, " -a " or " --armor " means ASCII, and the key
                    // is the token after " -r ".
                    if ((isCloudBIP)|| (isAnalyticsCloud)) {
                        String filter = props.getProperty("filter");
                        if (filter != null && filter.startsWith("gpg") && filter.contains(" -s ")) {
                            existingValues.put(SIGN_PGP_CHECKBOX, "true");  
                        }
                        if (filter != null && filter.startsWith("gpg") && 
                            (filter.contains(" -a ") || filter.contains(" --armor "))) {
                            existingValues.put(ASCII_PGP_CHECKBOX, "true");   
                        }
                        if (filter != null && filter.startsWith("gpg")) {
                            String pgpKeyID = getPGPKeyFromFilterCommand(filter);  
                            existingValues.put(PGP_KEY_CHOICE, pgpKeyID);   
                        }
                      }
                      
                      // The stored fingerprint is shown only when Secure FTP was ticked above.
                      if(existingValues !=null && (existingValues.get(USE_SECURE_FTP_CHECKBOX) != null)){  
                          String sftpHostkeyFingerprint = props.getProperty("hostKeyFingerprint");
                          if(sftpHostkeyFingerprint != null){
                              existingValues.put("hostKeyFingerprint",sftpHostkeyFingerprint );
                          }
                      }   
          }
          if ("wcc".equals(type) || "odcs".equals(type)){
        // A missing "uri" property is shown as the literal text "URI".
        String uri = props.getProperty("uri", "URI");
        if(uri != null)
              existingValues.put(URI_INPUT, uri);
                    String filter = props.getProperty("filter");
        if(filter != null)
                existingValues.put(FILTER_INPUT, filter);
          if ("wcc".equals(type)) {
                    existingValues.put(METADATA_ENABLE_INPUT, props.getProperty("metadata-enabled"));
                    if ((DeliveryAdminUtil.isClouldBIP()) || (AdminUtils.isAnalyticsCloud())) {
                        if (filter != null && filter.startsWith("gpg") && filter.contains(" -s ")) {
                            existingValues.put(SIGN_PGP_CHECKBOX, "true");  
                        }
                        if (filter != null && filter.startsWith("gpg") && 
                            (filter.contains(" -a ") || filter.contains(" --armor "))) {
                            existingValues.put(ASCII_PGP_CHECKBOX, "true");   
                        }
                         if (filter != null && filter.startsWith("gpg")) {
                            String pgpKeyID = getPGPKeyFromFilterCommand(filter);  
                            existingValues.put(PGP_KEY_CHOICE, pgpKeyID);   
                         }
                    }
                }
          }
        String username = props.getProperty("username");
        if(username != null)
              existingValues.put(USERNAME_INPUT, username);
            // The plain password is preferred over the encrypted one. renderBody shows "******"
            // for a non-empty value and puts it into the session so a masked submit keeps it.
            String existingPwd = props.getProperty("password");
        if (existingPwd == null) {
              existingPwd = props.getProperty("encrypted-password");
        }
        if (existingPwd != null && existingPwd.length() > 0) {
          existingValues.put(PASSWORD_INPUT, existingPwd);
        }
          if (("ipp_printer".equals(type)) || ("ipp_fax".equals(type)) ||
            "webdav".equals(type) || "http".equals(type) ||
            "ftp".equals(type) || "sftp".equals(type)) {      
              if ("ftp".equals(type) || "sftp".equals(type) || "webdav".equals(type)) {
            String filter = props.getProperty("filter");
            if(filter != null)
                  existingValues.put(FILTER_INPUT, filter);
              }
        // FTP and SFTP keep their auth settings in SFTP_AUTH_TYPE_CHOICE, so the generic auth and
        // encryption types are loaded only for the other types here.
        if ("ftp".equals(type) || "sftp".equals(type)) {
          //nothing
        } else {
          String authType = props.getProperty("authType");
                if (authType != null)
                      existingValues.put(AUTH_TYPE_CHOICE, authType);
                String encType = props.getProperty("encType");
                if (encType != null)
                      existingValues.put(ENC_TYPE_CHOICE, encType);
        }
          
        String proxyUsername = props.getProperty("proxyUsername");
        if(proxyUsername != null)
              existingValues.put(PROXY_USERNAME_INPUT, proxyUsername);
        String proxyHost = props.getProperty("proxyHost");
        if(proxyHost != null)
            existingValues.put(PROXY_HOST_INPUT, proxyHost);
        String proxyPort = props.getProperty("proxyPort");
        if(proxyPort != null)
            existingValues.put(PROXY_PORT_INPUT, proxyPort);
        String proxyAuthtype = props.getProperty("proxyAuthType");
        if(proxyAuthtype != null)
            existingValues.put(PROXY_AUTH_TYPE_CHOICE, proxyAuthtype);
        // The proxy password follows the same plain-then-encrypted lookup as the main password.
        String existingProxyPwd = props.getProperty("proxyPassword");
        if (existingProxyPwd == null) {
          existingProxyPwd =
                      props.getProperty("encrypted-proxyPassword");
        }
        if (existingProxyPwd != null && existingProxyPwd.length() > 0) {
          existingValues.put(PROXY_PASSWORD_INPUT, existingProxyPwd);
        }
        if (("ipp_printer".equals(type)) || ("ipp_fax".equals(type)) ||
            ("http".equals(type))) {      
          String uri = props.getProperty("uri");
          if(uri != null)
                existingValues.put(URI_INPUT, uri);
          // Filter type and command are loaded for the IPP types but not for "http", matching what
          // handleSubmit stores.
          if (!"http".equals(type)) {
            String filterType = props.getProperty("filterType");
            if(filterType != null)
                  existingValues.put(FILTER_LIST, filterType);
            String filter = props.getProperty("filter");
            if(filter != null)
                  existingValues.put(FILTER_INPUT, filter);
          }
        }
        }
        String[] allowedRoles = server.getAllowedRoles();
        if (allowedRoles != null) {
          existingValues.put(ROLES_SHUTTLE, allowedRoles);
        }
      }
    } else {
      // Values handed over by handleSubmit are used once. Removing them keeps a later visit from
      // showing stale typed values.
      session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
    }


    ServletRenderingContext context =
                        new ServletRenderingContext(req, res,
                                                    getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8",true);

    renderBody(req, res, context, existingValues);
    context.finishResponse();
  }
  
  /**
   * Takes the text between " -r " and the next space. For "gpg -e -r AB12 -a -o {outfile}
   * {infile}" it returns "AB12". It relies on the layout generatePGPFilterCommand produces.
   */
  private String getPGPKeyFromFilterCommand(String filter){
      int rIndex = filter.indexOf(" -r ");
      String subStrAfterRIndex = filter.substring(rIndex+4);
      String pgpKeyID = subStrAfterRIndex.substring(0, subStrAfterRIndex.indexOf(" "));
      return pgpKeyID;
  }

  /**
   * Builds the whole form: fields for every server type, then hides or disables them by type, mode
   * and cloud flags. It fills them from existingValues or, after a validation error, from the
   * posted parameters. It then applies the partial page event and writes masked passwords into the
   * session. Errors are put into "_xdo_admin_message" and logged rather than thrown.
   */
  protected void renderBody(HttpServletRequest req, HttpServletResponse res,
                            ServletRenderingContext ctx,
                            Hashtable existingValues)
        throws IOException {

    String mode = req.getParameter(MODE);
    String serverType = req.getParameter(TYPE);
    String sessionToken = AdminUtils.handleSetToken(req);
    HttpSession session = req.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    req.getParameter(INIT_SERVER_NAME);

      boolean isCloudBIP = "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
      Logger.log("isCloudBIP == " + isCloudBIP, 1);

      boolean isAnalyticsCloud = AdminUtils.isAnalyticsCloud();
      Logger.log("isAnalyticsCloud ==" + isAnalyticsCloud, 1);
      
      // The stored password for a cloud "wcc" server decides whether the connection was
      // provisioned elsewhere. In that case Apply, URI, username, password and metadata are
      // disabled below.
      boolean isFaWccProvisioned = false;       
      if (isCloudBIP && "wcc".equals(serverType)) {
          if (existingValues != null && existingValues.get("PasswordField") != null ) {
              String passwd = (String)existingValues.get("PasswordField");
              if (passwd != null && !passwd.startsWith(DELIVERY_WCC)) {
                  isFaWccProvisioned = true;
    }
      }
      }


    try {
    //construct our UI
      ScriptBean script = new ScriptBean();
  String FormMsg = NLSUtils.getString(req, "FORM_VALIDATION_FAILURES", "Form validation failures: ");
  String RequiredMsg = NLSUtils.getString(req, "VALUE_MUST_BE_ENTERED", "A value must be entered for ");
      String userStr = NLSUtils.getString(req, "USER_NAME", "Username");
      String passStr = NLSUtils.getString(req, "PASSWORD", "Password");
     // client side check that username and password are entered;
     // no password is needed for private key authentication
     script.setText(
            new StringBuilder()
          .append("function validateUserPass() { ")
          .append("var user = document.getElementById('UsernameField').value; ")
          .append(" var pass = document.getElementById('PasswordField').value;")
          .append(" var authTypeElem = document.getElementById('SfttpAuthTypeField');")
          .append(" var authType = (authTypeElem != null) ? authTypeElem.value : '';")
          .append(" var field = ''; ")
          .append("var both = false; ")
          .append("if (user == null || user.trim().length < 1) {")
          .append("   field = '")
          .append(userStr)
          .append("';")
          .append(" }")
          .append(" if ((pass == null || pass.trim().length < 1) && authType != 'privatekey') { ")  
          .append("  if(field.trim().length > 0) both = true;")
          .append("  else {") 
          .append("   field = '")  
          .append(passStr)
          .append("';")
          .append("}")        
          .append(" }")
          .append("if (both) {")
          .append(" MessageDialog.showError ('").append(FormMsg).append("</br>")
          .append(RequiredMsg).append("\"").append(userStr).append("\".</br>")
          .append(RequiredMsg).append("\"").append(passStr).append("\".</br>")
          .append("');")
          .append("return false;} ")
          .append("else if(field.trim().length > 0) {")
          .append(" MessageDialog.showError ('").append(FormMsg).append("</br>")
          .append(RequiredMsg).append("\"").append("'+ field + '")
          .append("\".</br>").append("');")
          .append("return false;} ")
          .append("}")
          .toString());
      ButtonBean cancel = new ButtonBean();
      cancel.
          setDestination(req.getContextPath() + "/servlet/adm/delivery/serverhome?type=" + serverType + "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
  cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
  cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

      SpacerBean buttonSpace = new SpacerBean();
      buttonSpace.setWidth(5);

      SubmitButtonBean apply = new SubmitButtonBean();
      apply.setFormName("updateServerForm");
      apply.setName(APPLY_BUTTON);
      apply.setValue("Y");
  apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
  apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
      // The client-side username and password check is attached only in cloud mode and not for
      // SMTP, on both Apply and Test Connection.
      if(isCloudBIP && !"smtp_email".equals(serverType)){
          apply.setOnClick("return validateUserPass();");
      }
      // FA provisioned WCC connections cannot be changed here
      if(isFaWccProvisioned){
          apply.setDisabled(true);
      }

      ButtonBean testConnection = new ButtonBean();
      testConnection.setID("Test Connection");
    testConnection.setName("Test Connection");
    testConnection.setText(NLSUtils.getString(req, "TESTCONNECTION_BUTTON", "Test Connection"));
    testConnection.setShortDesc(NLSUtils.getString(req, "TESTCONNECTION_BUTTON", "Test Connection"));
    if(isCloudBIP && !"smtp_email".equals(serverType)){
        testConnection.setOnClick("return validateUserPass();");
          }
      // Test Connection submits through a partial page event, so doPost runs doConnectionTest and
      // only the targeted parts of the page update.
      FirePartialAction af = new FirePartialAction();
      af.setEvent(TEST_CONNECTION);
      testConnection.setPrimaryClientAction(af);

      CellFormatBean buttonsCell = new CellFormatBean();
      buttonsCell.setVAlign("top");
      buttonsCell.setHAlign("end");
      buttonsCell.addIndexedChild(testConnection);
      buttonsCell.addIndexedChild(buttonSpace);
      buttonsCell.addIndexedChild(apply);
      buttonsCell.addIndexedChild(buttonSpace);
      buttonsCell.addIndexedChild(cancel);

      RowLayoutBean buttonRowLayout = new RowLayoutBean();
      buttonRowLayout.setWidth("100%");
      buttonRowLayout.addIndexedChild(buttonsCell);

      //add a name field
      MessageTextInputBean name = new MessageTextInputBean();
  name.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_NAME", "Server Name"));
      name.setColumns(20);
      name.setName(SERVER_NAME_INPUT);
      name.setRequired("yes");

      //add a host field
      MessageTextInputBean host = new MessageTextInputBean();
      host.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_HOST", "Host"));
      host.setColumns(20);
      host.setRequired("yes");
      host.setName(HOST_INPUT);

      //add a port field
      MessageTextInputBean port = new MessageTextInputBean();
      port.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_PORT",
                                        "Port"));
      port.setColumns(20);
      port.setName(PORT_INPUT);

      // The SMTP secure connection choice offers none, ssl, starttls and starttls_required. Stored
      // "tls" values are mapped to the starttls options when the form is filled.
      MessageChoiceBean secureConnBean = new MessageChoiceBean();
      secureConnBean.setName(SECURE_CONN_CHOICE);
      secureConnBean.setID(SECURE_CONN_CHOICE);
      secureConnBean.setPrompt(NLSUtils.getString(req,
                                                  "DELIVERY_PREPROCESS_SEUCRE_CONN",
                                                  "Secure Connection"));
      secureConnBean.addOption(NLSUtils.getString(req, "NONE_VALUE",
                                                  "None"), "none");
      secureConnBean.addOption(NLSUtils.getString(req, "SEUCRE_CONN_SSL",
                                                  "SSL/TLS"), "ssl");
      secureConnBean.addOption(NLSUtils.getString(req, "SEUCRE_CONN_TLS",
                                                  "STARTTLS"), "starttls");
      secureConnBean.addOption(NLSUtils.getString(req, "SEUCRE_CONN_TLS_REQUIRED",
                                                  "STARTTLS Required"), "starttls_required");
      secureConnBean.setSelectedValue("none");

      //a URI field for ipp printers,fax
      MessageTextInputBean uri = new MessageTextInputBean();
  uri.setPrompt(NLSUtils.getString(req, "URI", "URI"));
      uri.setColumns(40);
      uri.setName(URI_INPUT);
      // Outside cloud mode a WCC URI change fires URI_EVENT, and the event handler enables or
      // disables the password field by URI scheme.
      if(!isCloudBIP && "wcc".equals(serverType)){
          FirePartialAction uriPatialAction = new FirePartialAction();
          uriPatialAction.setEvent("URI_EVENT");
          uri.setPrimaryClientAction(uriPatialAction);
      }
      if(isFaWccProvisioned){
          uri.setDisabled(true);
      }

      //User Secure Login -->Checkbox
      MessageCheckBoxBean useSecureFtp = new MessageCheckBoxBean();
                useSecureFtp.setPrompt(NLSUtils.getString(req, 
                                                          "USE_SFTP",
                                                          "Use Secure FTP"));
      useSecureFtp.setLabeledNodeID(USE_SECURE_FTP_CHECKBOX);
      useSecureFtp.setName(USE_SECURE_FTP_CHECKBOX);
      useSecureFtp.setID(USE_SECURE_FTP_CHECKBOX);
      FirePartialAction sftpPartialAction = new FirePartialAction();
      sftpPartialAction.setEvent("SFTP_EVENT");
      useSecureFtp.setPrimaryClientAction(sftpPartialAction);
      
      OptionBean privateKeyPasswordValue = new OptionBean();
      privateKeyPasswordValue.setValue("password");
      privateKeyPasswordValue.setText(NLSUtils.getString(req, "PASSWORD_VALUE", "Password"));
      OptionBean privateKeyValue = new OptionBean();
      privateKeyValue.setValue("privatekey");
      privateKeyValue.setText(NLSUtils.getString(req, "PRIVATE_KEY_VALUE", "Private Key"));
      
      MessageChoiceBean sftpAuthType = new MessageChoiceBean();
      sftpAuthType.setPrompt(NLSUtils.getString(req, 
                                            "SFTP_AUTHENTICATION_TYPE",
                                            "Authentication Type"));
      sftpAuthType.setName(SFTP_AUTH_TYPE_CHOICE);
      sftpAuthType.setID(SFTP_AUTH_TYPE_CHOICE);
      sftpAuthType.addOption(privateKeyPasswordValue);
      sftpAuthType.addOption(privateKeyValue);
      sftpAuthType.setSelectedValue("password");
      FirePartialAction authTypePartialAction = new FirePartialAction();
      authTypePartialAction.setEvent("AUTH_TYPE_EVENT");
      sftpAuthType.setPrimaryClientAction(authTypePartialAction);

                // The key file field is a text input or a choice list, depending on whether a
                // config resource manager exists. It is filled with no selection on create or when
                // no stored file is known.
                FormElementBean privateKeyFile = addprivatekeyFileField(
                NLSUtils.getString(req,"PRIVATE_KEY_FILE","Private Key File"));
      if (CREATE_MODE.equals(req.getParameter(MODE)) || existingValues.get(PRIVATE_KEY_FILE_INPUT) == null) {
          setPrivateFiledValues(privateKeyFile, null, req);
      }
            //Private Key
      MessageTextInputBean privateKeyPassword = new MessageTextInputBean();
      privateKeyPassword.setPrompt(NLSUtils.getString(req, 
                                            "PRIVATE_KEY_PASSWORD", 
                                             "Private Key Password"));
      privateKeyPassword.setColumns(20);
      privateKeyPassword.setSecret(true);
      privateKeyPassword.setNoAutoComplete(true);
      privateKeyPassword.setName(PRIVATE_KEY_PASSWORD_INPUT);
      privateKeyPassword.setID(PRIVATE_KEY_PASSWORD_INPUT);

      MessageCheckBoxBean addPartExtInTransfer = new MessageCheckBoxBean();
    addPartExtInTransfer.setPrompt(NLSUtils.getString(req, "ADD_PART_EXT", "Create files with Part extension when copy is in process"));
      addPartExtInTransfer.setLabeledNodeID(ADD_PART_EXT_IN_TRANSFER);
      addPartExtInTransfer.setName(ADD_PART_EXT_IN_TRANSFER);
      addPartExtInTransfer.setID(ADD_PART_EXT_IN_TRANSFER);

      MessageTextInputBean hostKeyFingerPrint = new MessageTextInputBean();
    hostKeyFingerPrint.setPrompt(NLSUtils.getString(req, "HOST_KEY_FINGERPRINT", "Host Key Fingerprint"));
      hostKeyFingerPrint.setColumns(100);
      hostKeyFingerPrint.setName(HOST_KEY_FP_INPUT);
      hostKeyFingerPrint.setID(HOST_KEY_FP_INPUT);
      hostKeyFingerPrint.setDisabled(true);
    
    MessageCheckBoxBean usePassiveMode = new MessageCheckBoxBean();
    usePassiveMode.setPrompt(NLSUtils.getString(req, "USE_PASSIVE_MODE", "Use Passive Mode"));
    usePassiveMode.setLabeledNodeID(USE_PASSIVE_MODE);
    usePassiveMode.setName(USE_PASSIVE_MODE);
    usePassiveMode.setID(USE_PASSIVE_MODE);

      //a Filter field for three print types
      MessageTextInputBean filter = new MessageTextInputBean();
  filter.setPrompt(NLSUtils.getString(req, "DELIVERY_PREPROCESS_FILTER_COMMAND",
                                      "Filter Command"));
      filter.setColumns(50);
      filter.setName(FILTER_INPUT);
      filter.setID(FILTER_INPUT);

               // In cloud or analytics modes the filter for wcc, ftp and sftp is generated from
               // the PGP controls, so the command field is read-only.
               if (("wcc".equals(serverType) && ((isCloudBIP) || (isAnalyticsCloud))) ||
                   (("ftp".equals(serverType) || "sftp".equals(serverType)) && ((isCloudBIP) || (isAnalyticsCloud)))
               ) {
                filter.setDisabled(true); 
               }
      if ("ipp_fax".equals(serverType) || "printer".equals(serverType)
          || "ipp_printer".equals(serverType)) {
        AdminUtils.addExampleTip(req, filter, "pdf2ps {infile} {outfile}");
      }

      //a Filter list
      MessageChoiceBean filterBean = new MessageChoiceBean();
      filterBean.setName(FILTER_LIST);
      filterBean.setID(FILTER_LIST);
      filterBean.setPrompt(NLSUtils.getString(req, "DELIVERY_PREPROCESS_FILTER",
                                              "Filter"));
      filterBean.setSelectedValue("PDF to PostScript");
      filterBean.addOption(NLSUtils.getString(req, "FILTER_PDF2PS",
                                              "PDF to PostScript"),
                           "PDF to PostScript");
      filterBean.addOption(NLSUtils.getString(req, "FILTER_PDF2PCL",
                                              "PDF to PCL"), "PDF to PCL");
      filterBean.addOption(NLSUtils.getString(req, "FILTER_NONE",
                                              "None"), "None");
      if (!isCloudBIP && !isAnalyticsCloud) {
        filterBean.addOption(NLSUtils.getString(req, "FILTER_CUSTOM",
                                              "Custom Filter"),
                           "Custom Filter");
      }
      filterBean.setOnChange(DeliveryAdminUtil.generateFilterScript(req));

      //render the general atributes section
      LabeledFieldLayoutBean generalLayout = new LabeledFieldLayoutBean();
      generalLayout.addIndexedChild(name);
      generalLayout.addIndexedChild(host);
      generalLayout.addIndexedChild(port);
      generalLayout.addIndexedChild(secureConnBean);
      generalLayout.addIndexedChild(uri);
      generalLayout.addIndexedChild(useSecureFtp);
      generalLayout.addIndexedChild(addPartExtInTransfer);
      generalLayout.addIndexedChild(usePassiveMode);
      generalLayout.addIndexedChild(filterBean);
      generalLayout.addIndexedChild(filter);
            if ("ftp".equals(serverType) || "sftp".equals(serverType)) {
                generalLayout.addIndexedChild(hostKeyFingerPrint);
            }
      generalLayout.setWidth("80%");
      generalLayout.setColumns(2);

      HeaderBean general = new HeaderBean();
      general.setText(NLSUtils.getString(req, 
                                         "DELIVERY_SERVER_GENERAL_ATTRIBUTES",
                                         "General"));
      general.addIndexedChild(generalLayout);

      SpacerBean spacer1 = new SpacerBean();
      spacer1.setHeight(25);

      //render the security attributes
      MessageTextInputBean username = new MessageTextInputBean();
  username.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      username.setColumns(20);
      username.setName(USERNAME_INPUT);
      username.setID(USERNAME_INPUT);
      if(isFaWccProvisioned){
          username.setDisabled(true);
      }

      MessageTextInputBean password = new MessageTextInputBean();
  password.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      password.setID(PASSWORD_INPUT);
      password.setColumns(20);
      password.setSecret(true);
      password.setNoAutoComplete(true);
      password.setName(PASSWORD_INPUT);
      if(isFaWccProvisioned){
          password.setDisabled(true);
      }

      OptionBean noneAuthValue = new OptionBean();
      noneAuthValue.setValue("none");
  noneAuthValue.setText(NLSUtils.getString(req, "NONE_VALUE",
                                               "None"));
      OptionBean basicAuthValue = new OptionBean();
      basicAuthValue.setValue("basic");
      basicAuthValue.setText(NLSUtils.getString(req, 
                                             "BASIC_AUTHENTICATION_VALUE",
                                             "Basic"));
      OptionBean digestAuthValue = new OptionBean();
      digestAuthValue.setValue("digest");
      digestAuthValue.setText(NLSUtils.getString(req, 
                                             "DIGEST_AUTHENTICATION_VALUE",
                                             "Digest"));

      MessageChoiceBean authType = new MessageChoiceBean();
  authType.setPrompt(NLSUtils.getString(req, "DELIVERY_AUTHENTICATION_TYPE",
                                         "Authentication Type"));
      authType.setName(AUTH_TYPE_CHOICE);
                // In cloud mode the "none" option is dropped and the defaults become "basic"
                // authentication and "ssl" encryption.
                if (!DeliveryAdminUtil.isClouldBIP()) {
      authType.addOption(noneAuthValue);
                }
      authType.addOption(basicAuthValue);
      authType.addOption(digestAuthValue);
                if (!DeliveryAdminUtil.isClouldBIP()) {
      authType.setSelectedValue("none");
                }
                else {
                    authType.setSelectedValue("basic");
                }

      OptionBean noneEncValue = new OptionBean();
      noneEncValue.setValue("none");
  noneEncValue.setText(NLSUtils.getString(req, "NONE_VALUE",
                                              "None"));
      OptionBean sslEncValue = new OptionBean();
      sslEncValue.setValue("ssl");
  sslEncValue.setText(NLSUtils.getString(req, "SSL_ENCRYPTION_VALUE",
                                             "SSL"));

      MessageChoiceBean encType = new MessageChoiceBean();
  encType.setPrompt(NLSUtils.getString(req, "DELIVERY_ENCRYPTION_TYPE",
                                         "Encryption Type"));
      encType.setName(ENC_TYPE_CHOICE);
      if (!DeliveryAdminUtil.isClouldBIP()) {
      encType.addOption(noneEncValue);
      }
      encType.addOption(sslEncValue);
                if (!DeliveryAdminUtil.isClouldBIP()){
      encType.setSelectedValue("none");
                } else {
                    encType.setSelectedValue("ssl");
                }

      LabeledFieldLayoutBean securityLayout = new LabeledFieldLayoutBean();
      securityLayout.addIndexedChild(sftpAuthType);
      // Add empty space for ftp secure connection 
      if(("ftp".equals(serverType)) || ("sftp".equals(serverType))) {
          // FTP and SFTP get an empty cell after the auth type choice so the two-column layout
          // lines up the following fields.
          securityLayout.addIndexedChild("");
      }
      securityLayout.addIndexedChild(username);
      securityLayout.addIndexedChild(privateKeyFile);
      securityLayout.addIndexedChild(password);
      securityLayout.addIndexedChild(privateKeyPassword);
      securityLayout.addIndexedChild(authType);
      securityLayout.addIndexedChild(encType);
      securityLayout.setWidth("80%");
      securityLayout.setColumns(2);

      HeaderBean security = new HeaderBean();
      security.setText(NLSUtils.getString(req, 
                                          "DELIVERY_SERVER_SECURITY_ATTRIBUTES",
                                          "Security"));
      security.addIndexedChild(securityLayout);

      SpacerBean spacer2 = new SpacerBean();
      spacer2.setHeight(25);

      //render SSL Config Attribute
      MessageTextInputBean keyStoreFile = new MessageTextInputBean();
      keyStoreFile.setPrompt(NLSUtils.getString(req, "KEYSTORE_FILE",
                                                "KeyStore File"));
      keyStoreFile.setColumns(20);
      keyStoreFile.setName(KEYSTOREFILE_INPUT);

      MessageTextInputBean keyStorePassword = new MessageTextInputBean();
      keyStorePassword.setPrompt(NLSUtils.getString(req, "KEYSTORE_PASSWORD",
                                                    "KeyStore Password"));
      keyStorePassword.setColumns(20);
      keyStorePassword.setName(KEYSTOREPASSWORD_INPUT);

      MessageTextInputBean keyStoreAlias = new MessageTextInputBean();
      keyStoreAlias.setPrompt(NLSUtils.getString(req, "KEYSTORE_ALIAS",
                                                 "KeyStore Alias"));
      keyStoreAlias.setColumns(20);
      keyStoreAlias.setName(KEYSTOREALIAS_INPUT);

      MessageTextInputBean keyStoreAliasPassword = new MessageTextInputBean();
      keyStoreAliasPassword.setPrompt(NLSUtils.getString(req,
                                                         "KEYSTORE_ALIAS_PASSWORD",
                                                         "KeyStore Alias Password"));
      keyStoreAliasPassword.setColumns(20);
      keyStoreAliasPassword.setName(KEYSTOREALIASPASSWORD_INPUT);

      //add the prepared fields to SSL Attributes Layout
      LabeledFieldLayoutBean sslLayout = new LabeledFieldLayoutBean();
      sslLayout.addIndexedChild(keyStoreFile);
      sslLayout.addIndexedChild(keyStorePassword);
      sslLayout.addIndexedChild(keyStoreAlias);
      sslLayout.addIndexedChild(keyStoreAliasPassword);
      sslLayout.setWidth("80%");
      sslLayout.setColumns(2);

      HeaderBean sslConfig = new HeaderBean();
      sslConfig.setText(NLSUtils.getString(req, 
                                              "DELIVERY_SERVER_SSLCONFIG_ATTRIBUTES",
                                              "SSL"));
      sslConfig.addIndexedChild(sslLayout);

      SpacerBean spacer3 = new SpacerBean();
      spacer3.setHeight(25);

      //Render Additional Configuration Attribute
      MessageCheckBoxBean metadataEnabled = new MessageCheckBoxBean();
      metadataEnabled.setPrompt(NLSUtils.getString(req, 
                                               "METADATA_ENABLED",
                                               "Enable Custom Metadata"));
      metadataEnabled.setLabeledNodeID(METADATA_ENABLE_CHECKBOX);
      metadataEnabled.setName(METADATA_ENABLE_CHECKBOX);
      metadataEnabled.setID(METADATA_ENABLE_CHECKBOX);
      if(isFaWccProvisioned){
          metadataEnabled.setDisabled(true);
      }

      LabeledFieldLayoutBean additionalConfigLayout = new LabeledFieldLayoutBean();
      additionalConfigLayout.addIndexedChild(metadataEnabled);
      additionalConfigLayout.setWidth("80%");
      additionalConfigLayout.setColumns(2);

      HeaderBean additionalConfig = new HeaderBean();
      additionalConfig.
          setText(NLSUtils.getString(req, "DELIVERY_SERVER_ADDITIONALCONFIG_ATTRIBUTES",
                                              "Additional Configuration"));
      additionalConfig.addIndexedChild(additionalConfigLayout);

      SpacerBean spacer4 = new SpacerBean();
      spacer4.setHeight(25);

      //render Proxy Attributes
      MessageTextInputBean proxyhost = new MessageTextInputBean();
  proxyhost.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_HOST", "Host"));
      proxyhost.setColumns(20);
      proxyhost.setName(PROXY_HOST_INPUT);

      MessageTextInputBean proxyport = new MessageTextInputBean();
  proxyport.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_PORT",
                                             "Port"));
      proxyport.setColumns(20);
      proxyport.setName(PROXY_PORT_INPUT);

      MessageTextInputBean proxyusername = new MessageTextInputBean();
  proxyusername.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
      proxyusername.setColumns(20);
      proxyusername.setName(PROXY_USERNAME_INPUT);

      MessageTextInputBean proxypassword = new MessageTextInputBean();
  proxypassword.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
      proxypassword.setColumns(20);
      proxypassword.setSecret(true);
      proxypassword.setNoAutoComplete(true);
      proxypassword.setName(PROXY_PASSWORD_INPUT);

      MessageChoiceBean proxyauthType = new MessageChoiceBean();
  proxyauthType.setPrompt(NLSUtils.getString(req, "DELIVERY_AUTHENTICATION_TYPE",
                                         "Authentication Type"));
      proxyauthType.setName(PROXY_AUTH_TYPE_CHOICE);
      proxyauthType.addOption(noneAuthValue);
      proxyauthType.addOption(basicAuthValue);
      proxyauthType.addOption(digestAuthValue);
      proxyauthType.setSelectedValue("none");

      LabeledFieldLayoutBean proxyLayout = new LabeledFieldLayoutBean();
      proxyLayout.addIndexedChild(proxyhost);
      proxyLayout.addIndexedChild(proxyport);
      proxyLayout.addIndexedChild(proxyusername);
      proxyLayout.addIndexedChild(proxypassword);
      proxyLayout.addIndexedChild(proxyauthType);
      proxyLayout.setWidth("80%");
      proxyLayout.setColumns(2);

      HeaderBean proxy = new HeaderBean();
      // In cloud the proxy settings are hidden
      if(isCloudBIP) {
          proxy.setText(NLSUtils.getString(req, "PROXY_SETTINGS_HIDE_NOTE",
              "Proxy Settings are hidden for security reasons"));
      } else {
          proxy.setText(NLSUtils.getString(req, "DELIVERY_SERVER_PROXY_ATTRIBUTES",
              "Proxy Server"));
           proxy.addIndexedChild(proxyLayout);
      }


      //add a mode, type,pprpassword and upprpassword field for additional context
      FormValueBean modeBean = new FormValueBean(MODE, mode);
      FormValueBean typeBean = new FormValueBean(TYPE, serverType);

      FormValueBean pprPwdBean = new FormValueBean(PPR_PASSWORD_KEY, "");
      pprPwdBean.setID(PPR_PASSWORD_KEY);
      
      FormValueBean pprDGPwdBean = new FormValueBean(PPR_DG_PASSWORD_KEY, "");
      pprDGPwdBean.setID(PPR_DG_PASSWORD_KEY);

      //construct the form
      FormBean form = new FormBean();
      form.setName("updateServerForm");
      form.setID("updateServerForm");
      form.setMethod("POST");
      form.addIndexedChild(script);
      form.addIndexedChild(buttonRowLayout);
      form.addIndexedChild(general);
      form.addIndexedChild(spacer1);
      form.addIndexedChild(security);
      form.addIndexedChild(spacer2);
      form.addIndexedChild(spacer3);
      form.addIndexedChild(additionalConfig);
      form.addIndexedChild(spacer4);
      form.addIndexedChild(proxy);
      
      // PGP encyption Related code
      HeaderBean pgp = new HeaderBean();
      pgp.setText(NLSUtils.getString(req, "PGP_ENCRYPTION", "PGP Encryption"));
      MessageChoiceBean pgpKeyChoice = new MessageChoiceBean();
      pgpKeyChoice.setPrompt(NLSUtils.getString(req, "PGP_KEY", "PGP Key"));
      pgpKeyChoice.setName(PGP_KEY_CHOICE);
      pgpKeyChoice.setID(PGP_KEY_CHOICE);
      List<PGPKeyVO> pgpKeyList = PGPUtils.getValidKeys();
      String selectStr = "-- "+NLSUtils.getString(req,"SELECT","Select")+" --";
      // The first option is the localized placeholder. generatePGPFilterCommand and the PGP event
      // handlers compare against the same string to mean that no key is chosen.
      pgpKeyChoice.addOption(selectStr);
      for (PGPKeyVO key: pgpKeyList) {
        pgpKeyChoice.addOption(key.getKeyId());
      }
      FirePartialAction selectPGPKeyChoicePartialAction = new FirePartialAction();
      selectPGPKeyChoicePartialAction.setEvent(SELECT_PGP_KEY_EVENT);
      pgpKeyChoice.setPrimaryClientAction(selectPGPKeyChoicePartialAction);
      
      MessageCheckBoxBean signPgpKey = new MessageCheckBoxBean();
      signPgpKey.setPrompt(NLSUtils.getString(req, "SIGN_OUTPUT", 
                                                          "Sign Output"));
      signPgpKey.setLabeledNodeID(SIGN_PGP_CHECKBOX);
      signPgpKey.setName(SIGN_PGP_CHECKBOX);
      signPgpKey.setID(SIGN_PGP_CHECKBOX);
      FirePartialAction signoutputPartialAction = new FirePartialAction();
      signoutputPartialAction.setEvent(SIGN_OUTPUT_PGP_EVENT);
      signPgpKey.setPrimaryClientAction(signoutputPartialAction);
      
      MessageCheckBoxBean asciiPgpOutput = new MessageCheckBoxBean();
      asciiPgpOutput.setPrompt(NLSUtils.getString(req, "ASCII_OUTPUT", 
                                                  "ASCII Armored Output"));
      asciiPgpOutput.setLabeledNodeID(ASCII_PGP_CHECKBOX);
      asciiPgpOutput.setName(ASCII_PGP_CHECKBOX);
      asciiPgpOutput.setID(ASCII_PGP_CHECKBOX);
      FirePartialAction asciioutputPartialAction = new FirePartialAction();
      asciioutputPartialAction.setEvent(ASCII_OUTPUT_PGP_EVENT);
      asciiPgpOutput.setPrimaryClientAction(asciioutputPartialAction);
      
                  // The PGP section is added to the form only for wcc, ftp and sftp in cloud or
                  // analytics modes.
                  if (("wcc".equals(serverType) && ((isCloudBIP) || (isAnalyticsCloud))) ||
                      (("ftp".equals(serverType) || "sftp".equals(serverType))&& ((isCloudBIP) || (isAnalyticsCloud)))){
                     LabeledFieldLayoutBean pgpLayout = new LabeledFieldLayoutBean();
                     pgpLayout.addIndexedChild(pgpKeyChoice);
                     pgpLayout.addIndexedChild(signPgpKey);
                     pgpLayout.addIndexedChild(asciiPgpOutput);
                     pgpLayout.setWidth("80%");
                     pgpLayout.setColumns(3);
                     pgp.addIndexedChild(pgpLayout);
                     form.addIndexedChild(pgp);
                  }

      
      
      //spacer
      SpacerBean allowedUsersSpace = new SpacerBean();
      allowedUsersSpace.setHeight(10);

      //do allowed users
      ShuttleBean shuttle = new ShuttleBean();
  shuttle.setLeadingHeader(NLSUtils.getString(req, "AVAILABLE_ROLES",
                                              "Available Roles"));
      shuttle.setName(ROLES_SHUTTLE);
      shuttle.setID(ROLES_SHUTTLE);
  shuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_ROLES",
                                               "Allowed Roles"));

      SpacerBean shuttleSpace = new SpacerBean();
      shuttleSpace.setHeight(10);

      //add a guest checkbox
      MessageCheckBoxBean allowGuestCheck = new MessageCheckBoxBean();
      allowGuestCheck.setName(ALLOW_GUEST_USER);
      allowGuestCheck.setID(ALLOW_GUEST_USER);
      allowGuestCheck.setValue("1");
  allowGuestCheck.setPrompt(NLSUtils.getString(req, "PUBLIC_ACCESS",
                                                   "Public"));
      allowGuestCheck.setLabeledNodeID(ALLOW_GUEST_USER);

      FirePartialAction allowGuestCheckPartialAction = new FirePartialAction();
      allowGuestCheckPartialAction.setEvent("ALLOW_GUEST_CHECK_EVENT");
      allowGuestCheck.setPrimaryClientAction(allowGuestCheckPartialAction);

      LabeledFieldLayoutBean aclLayout = new LabeledFieldLayoutBean();
      aclLayout.setWidth("80%");
      aclLayout.addIndexedChild(allowGuestCheck);
      aclLayout.addIndexedChild(shuttleSpace);
      aclLayout.setColumns(2);

      //add appropriate spaces around shuttle using the layout manager
      CellFormatBean shuttleCell = new CellFormatBean();
      shuttleCell.setVAlign("top");
      shuttleCell.setHAlign("center");
      shuttleCell.addIndexedChild(shuttleSpace);
      shuttleCell.addIndexedChild(shuttle);

      RowLayoutBean shuttleRowLayout = new RowLayoutBean();
      shuttleRowLayout.setWidth("90%");
      shuttleRowLayout.addIndexedChild(shuttleCell);

      HeaderBean aclHeader = new HeaderBean();
      aclHeader.setText(NLSUtils.getString(req, "ACCESS_CONTROL",
                                           "Access Control"));
      aclHeader.addIndexedChild(aclLayout);
      aclHeader.addIndexedChild(shuttleRowLayout);
      form.addIndexedChild(aclHeader);

      form.addIndexedChild(modeBean);
      form.addIndexedChild(typeBean);
      form.addIndexedChild(pprPwdBean);
      form.addIndexedChild(pprDGPwdBean);

      FormValueBean sessionTokenFV = new FormValueBean();
      sessionTokenFV.setID("_sTkn");
      sessionTokenFV.setName("_sTkn");
      sessionTokenFV.setValue(sessionToken);
      form.addIndexedChild(sessionTokenFV);
      // In BIEE mode the "_xmode" flag goes into both the session and a hidden field, so the
      // following requests keep that mode.
      if (isBIEE) {
        req.getSession().setAttribute("_xmode", "2");
        FormValueBean isBIEEFV = new FormValueBean();
        isBIEEFV.setID("_xmode");
        isBIEEFV.setName("_xmode");
        isBIEEFV.setValue("2");
        form.addIndexedChild(isBIEEFV);
      }
      //possibly hide server specific attributes if inapplicable
      if (!"wcc".equals(serverType)) {
        additionalConfig.setRendered(false);
        sslConfig.setRendered(false);
      }
      if (!"smtp_email".equals(serverType)) {
        secureConnBean.setRendered(false);
      }
        if (!"ftp".equals(serverType)) {
            useSecureFtp.setRendered(false);
            addPartExtInTransfer.setRendered(false);
            usePassiveMode.setRendered(false);
        }
      if (!"ftp".equals(serverType)) {
        sftpAuthType.setRendered(false);
        privateKeyPassword.setRendered(false);
        privateKeyFile.setRendered(false);
      }
      // On an "ftp" page without Secure FTP ticked, all SFTP auth controls are disabled. Password
      // auth disables only the key fields. Any stored auth choice disables passive mode, which
      // applies to plain FTP only.
      if ("ftp".equals(serverType)) {
                if ((existingValues != null) && (existingValues.get(USE_SECURE_FTP_CHECKBOX)!= null)){
          if (existingValues.get(SFTP_AUTH_TYPE_CHOICE) != null && 
                    existingValues.get(SFTP_AUTH_TYPE_CHOICE).equals("password")){
                        privateKeyPassword.setDisabled(true);
                        privateKeyFile.setDisabled(true);
          } else if (existingValues.get(SFTP_AUTH_TYPE_CHOICE) != null && 
                       existingValues.get(SFTP_AUTH_TYPE_CHOICE).equals("privatekey")){
          }
        } else {
                    sftpAuthType.setDisabled(true);
                    privateKeyPassword.setDisabled(true);
                    privateKeyFile.setDisabled(true);
                }
        
       if ((existingValues != null) && (existingValues.get(SFTP_AUTH_TYPE_CHOICE)!= null)){
           usePassiveMode.setDisabled(true);
        }
        if ((existingValues != null) && (existingValues.get(USE_SECURE_FTP_CHECKBOX)!= null)){
          if ((existingValues.get("hostKeyFingerprint")!= null)) {
              hostKeyFingerPrint.setText((String)existingValues.get("hostKeyFingerprint"));
          }
      }
      }
      // Test Connection is shown only for the four types that doConnectionTest can probe.
      if (!"smtp_email".equals(serverType) && !"ftp".equals(serverType) && !"wcc".equals(serverType) && !"odcs".equals(serverType)) {
        testConnection.setRendered(false);
      }

      //show the URI and filter fields only for the types that use them
      if (!"ipp_printer".equals(serverType) && !"ipp_fax".equals(serverType) &&
          !"http".equals(serverType)) {
        uri.setRendered(false);
        filter.setRendered(false);
        filterBean.setRendered(false);
        if ("wcc".equals(serverType)) {
          uri.setRendered(true);
          filter.setRendered(true);
          uri.setRequired("yes");
          uri.setPrompt(NLSUtils.getString(req, "URI", "URI"));
          uri.setName(URI_INPUT);
          AdminUtils.addExampleTip(req, uri,
                                   "http://host:port/cs/idcplg [" + NLSUtils.getString(req, "OR", "OR") +
                                   "] idc://host:4444 [" + NLSUtils.getString(req, "OR", "OR") +
                                   "] http://host:port/idcnativews");
          host.setRendered(false);
          port.setRendered(false);
          if (existingValues != null && existingValues.get(URI_INPUT) != null &&
              existingValues.get(URI_INPUT).toString().startsWith("idc")) {
            password.setDisabled(true);
          }
        }
        if ("webdav".equals(serverType)) {
          filter.setRendered(true);
        } else {
          if ("odcs".equals(serverType)) {
            uri.setRendered(true);
            uri.setRequired("yes");
            uri.setPrompt(NLSUtils.getString(req, "URI", "URI"));
            uri.setName(URI_INPUT);
            AdminUtils.addExampleTip(req, uri, "https://host.oraclecloud.com");
            host.setRendered(false);
            port.setRendered(false);
          }
          // For the non-IPP types that reach this branch, the generic auth and encryption choices
          // are hidden. So is the proxy section, except for "ftp".
          authType.setRendered(false);
          encType.setRendered(false);
          if (!"ftp".equals(serverType)) {
            proxy.setRendered(false);
          }
          if ("ftp".equals(serverType) || "sftp".equals(serverType)) {
            filter.setRendered(true);
          }
        }
      } else {
        host.setRendered(false);
        port.setRendered(false);
        uri.setRequired("yes");
        if ("http".equals(serverType)) {
          filter.setRendered(false);
          filterBean.setRendered(false);
          uri.setPrompt(NLSUtils.getString(req, "URL", "URL"));
          uri.setColumns(20);
          uri.setName(URI_INPUT);
          AdminUtils.addExampleTip(req, uri, "http://example.sample.com/");
        } else {
          AdminUtils.addExampleTip(req, uri, "ipp://myhost:631/printers/myprinter");
        }
      }

      String[] allowedRoles = null;
      if (existingValues != null) {
        String serverName = (String)existingValues.get(SERVER_NAME_INPUT);
        name.setText(serverName);
        
        host.setText((String)existingValues.get(HOST_INPUT));
        port.setText((String)existingValues.get(PORT_INPUT));
        uri.setText((String)existingValues.get(URI_INPUT));
        
        //Added for preserving the Checkbox selection on server refesh
        Object useSecureFtpVal =
          existingValues.get(USE_SECURE_FTP_CHECKBOX);
        Object addPartExtInTransferVal =
          existingValues.get(ADD_PART_EXT_IN_TRANSFER);
        Object usePassiveModeVal =
          existingValues.get(USE_PASSIVE_MODE);
        Object metadataEnabledVal = 
          existingValues.get(METADATA_ENABLE_INPUT);
        
        if (metadataEnabledVal != null &&
            "true".equals(metadataEnabledVal)) {
                               metadataEnabled.setChecked(true);
                    metadataEnabled.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }
        // Checkbox values are "true" when loaded from the configuration and "on" when posted from
        // the form, so both count as checked.
        if (useSecureFtpVal != null &&
            ("true".equals(useSecureFtpVal) || "on".equals(useSecureFtpVal))) {
          useSecureFtp.setChecked(true);
                useSecureFtp.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }
        if (addPartExtInTransferVal != null &&
            ("true".equals(addPartExtInTransferVal) || "on".equals(addPartExtInTransferVal))) {
          addPartExtInTransfer.setChecked(true);
          addPartExtInTransfer.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }

        if (usePassiveModeVal != null &&
            ("true".equals(usePassiveModeVal) || "on".equals(usePassiveModeVal))) {
          usePassiveMode.setChecked(true);
          usePassiveMode.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }

        //SMTP - secure connection type
        String secureConnType =
          (String)existingValues.get(SECURE_CONN_CHOICE);
        if (secureConnType != null &&
            secureConnType.length() != 0) {
          // Older stored values are mapped to the current options, so "tls" selects "starttls" and
          // "tls_required" selects "starttls_required".
          if ("tls".equals(secureConnType)) {
            secureConnType = "starttls";
          } else if ("tls_required".equals(secureConnType)) {
            secureConnType = "starttls_required";
          }
          secureConnBean.setSelectedValue(secureConnType);
        } else {
          secureConnBean.setSelectedValue("none");
        }

        // Select the stored filter type; a filter command without a
        // filter type is shown as a custom filter
        String protocolType =
          (String)existingValues.get(PROTOCOL_LIST);
        String filterType =
          (String)existingValues.get(FILTER_LIST);

        String filterCommand =
          (String)existingValues.get(FILTER_INPUT);

        // A stored filter type is selected when present. A filter command with no type is shown as
        // "Custom Filter". With neither, the filter type value, possibly null, is selected.
        if ((filterType != null && filterType.length() != 0)
            || filterCommand == null
            || filterCommand.length() <= 0)
          filterBean.setSelectedValue(filterType);
        else
          filterBean.setSelectedValue("Custom Filter");
        filter.setText(filterCommand);
        String authTypeValue = (String)existingValues.
                                                    get(SFTP_AUTH_TYPE_CHOICE);
        // A stored key password is shown as "******" and kept in the session. Update stores it as
        // "encrypted-privateKeyPasssword", the value handleSubmit reuses for a masked field, and
        // create stores it as "privateKeyPassword".
        if (authTypeValue != null && authTypeValue.equals("privatekey")){
            sftpAuthType.setSelectedValue("privatekey");
            if (! "EMPTY".equals(req.getAttribute(PRIVATE_KEY_FILE_MESSAGE))) {
                setPrivateFiledValues(privateKeyFile, (String)existingValues.get(PRIVATE_KEY_FILE_INPUT), req);
            }
            String existingPwd = (String)existingValues.get(PRIVATE_KEY_PASSWORD_INPUT);
                if (existingPwd != null && existingPwd.length() > 0) {
                    privateKeyPassword.setText("******");
                    if (UPDATE_MODE.equals(mode)) {
                        req.getSession().setAttribute("encrypted-privateKeyPasssword", existingPwd);
                    } else {
                        req.getSession().setAttribute("privateKeyPassword", existingPwd);
                    }
                }
        } else if (authTypeValue != null && authTypeValue.equals("password")){
           sftpAuthType.setSelectedValue("password");
        }
        username.setText((String)existingValues.get(USERNAME_INPUT));
        // For provisioned WCC connections the disabled URI and username are kept in the session,
        // because doConnectionTest reads them from there.
        if(isFaWccProvisioned) {
            // persist username and uri to be used when testConnection button is hit
            req.getSession().setAttribute("uri", existingValues.get(URI_INPUT));
            req.getSession().setAttribute("username", existingValues.get(USERNAME_INPUT));
        }
        String existingPwd =
          (String)existingValues.get(PASSWORD_INPUT);
        // A non-empty password is replaced by the mask, and its stored value goes to the session
        // for handleSubmit's masked case. A null value sets the attribute to null, which under the
        // Servlet API removes it.
        if (existingPwd != null && existingPwd.length() > 0) {
          password.setText("******");
          req.getSession().setAttribute("encrypted-password", existingPwd);
        } else if (existingPwd == null) {
          req.getSession().setAttribute("encrypted-password", existingPwd);
        }
        authType.setSelectedValue(
          (String)existingValues.get(AUTH_TYPE_CHOICE));
        encType.setSelectedValue(
          (String)existingValues.get(ENC_TYPE_CHOICE));
        proxyhost.setText((String)existingValues.get(PROXY_HOST_INPUT));
        proxyport.setText((String)existingValues.get(PROXY_PORT_INPUT));
        proxyusername.setText(
          (String)existingValues.get(PROXY_USERNAME_INPUT));
        String existingProxyPwd =
          (String)existingValues.get(PROXY_PASSWORD_INPUT);
        // Same handling for the proxy password, using the "encrypted-proxyPassword" session
        // attribute.
        if (existingProxyPwd != null && existingProxyPwd.length() > 0) {
          proxypassword.setText("******");
          req.getSession().setAttribute("encrypted-proxyPassword",
                                        existingProxyPwd);
        } else if (existingProxyPwd == null) {
          req.getSession().setAttribute("encrypted-proxyPassword",
                                        existingProxyPwd);
        }
        proxyauthType.setSelectedValue(
          (String)existingValues.get(PROXY_AUTH_TYPE_CHOICE));
          
          if ((isCloudBIP) || (isAnalyticsCloud)) {
              Object signPGPCheckBoxVal =
                      existingValues.get(SIGN_PGP_CHECKBOX);
              if (signPGPCheckBoxVal != null &&
                          ("true".equals(signPGPCheckBoxVal) || "on".equals(signPGPCheckBoxVal))) {
                      signPgpKey.setChecked(true);
                      signPgpKey.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
              }

              Object asciiPGPCheckBoxVal =
                      existingValues.get(ASCII_PGP_CHECKBOX);
              if (asciiPGPCheckBoxVal != null &&
                          ("true".equals(asciiPGPCheckBoxVal) || "on".equals(asciiPGPCheckBoxVal))) {
                      asciiPgpOutput.setChecked(true);
                      asciiPgpOutput.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
              }
              if (existingValues.get(PGP_KEY_CHOICE)!=null) {
                      pgpKeyChoice.setSelectedValue(
                                                  (String)existingValues.get(PGP_KEY_CHOICE));
              }
         }
        allowedRoles =
          (String[])existingValues.get(ROLES_SHUTTLE);
          
        // store the server name
        // for communication between consecutive requests
        FormValueBean initNameBean = new FormValueBean(INIT_SERVER_NAME, serverName);
        form.addIndexedChild(initNameBean);
      }

      // A guest role "XMLP_GUEST" among the allowed roles, or no allowed roles at all, shows the
      // page as public with the shuttle disabled. Sorting first is required for binarySearch.
      if (allowedRoles != null && allowedRoles.length > 0) {
        Arrays.sort(allowedRoles);
        if (Arrays.binarySearch(allowedRoles, "XMLP_GUEST") >= 0) {
          allowGuestCheck.setChecked(true);
          shuttle.setDisabled(true);
        } else {
          allowGuestCheck.setChecked(false);
          shuttle.setDisabled(false);
        }
      } else {
        allowGuestCheck.setChecked(true);
        shuttle.setDisabled(true);
      }

      //set the lists to reflect the current properties
      addShuttleLists(req.getSession(), shuttle, allowedRoles);



      //set header page title based on creation mode
      HeaderBean header = new HeaderBean();
      String pageTitle = null;

      // In UPDATE mode the name can't be edited, and the title shows the NAME parameter, or the
      // hidden stored name when NAME is absent.
      if (CREATE_MODE.equals(mode)) {
        pageTitle = NLSUtils.getString(req, "ADD_DELIVERY_SERVER",
                                       "Add Server");
      } else if (UPDATE_MODE.equals(mode)) {
        name.setReadOnly(true);
        String servername = req.getParameter(NAME);
        if (servername == null) {
          servername = req.getParameter(INIT_SERVER_NAME);
        }
        String[] token = new String[] {servername};
        pageTitle = NLSUtils.getString(req, 
                                       "UPDATE_DELIVERY_SERVER_PAGE_TITLE",
                                       "Update Server: {0}", token);
      }

      header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
      header.addIndexedChild(form);

      // render the page layout
      String serverHomeTitle = DeliveryAdminUtil.getTabName(req,serverType);
      Vector breadcrumbs = new Vector();
      String[] serverHomeBC =
        new String[] {serverHomeTitle,
                      req.getContextPath() +
                      "/servlet/adm/delivery/serverhome?type=" +
                      serverType.toLowerCase()};
      String[] currentPageBC = new String[] {pageTitle};
      breadcrumbs.addElement(serverHomeBC);
      breadcrumbs.addElement(currentPageBC);

      String javaScriptForBody = "";
      if ("ipp_printer".equals(serverType)) {
        javaScriptForBody = DeliveryAdminUtil.generateFilterScript(req);
      }

      // Each message div has a fixed id so partial page updates and error renders can place
      // messages in it.
      HTMLWebBean msgDiv = new HTMLWebBean("div");
      msgDiv.setID(TEST_RESULT);
      
      HTMLWebBean privateKeyMsgDiv = new HTMLWebBean("div");
      privateKeyMsgDiv.setID(PRIVATE_KEY_FILE_RESULT);
      
      HTMLWebBean portValidationMsgDiv = new HTMLWebBean("div");
      portValidationMsgDiv.setID(PORT_VALIDATION_RESULT);

      HTMLWebBean connValidationMsgDiv = new HTMLWebBean("div");
      connValidationMsgDiv.setID("FTP_CONNECTION_RESULT");
     

      HTMLWebBean FilterValidationMsgDiv = new HTMLWebBean("div");
      FilterValidationMsgDiv.setID(FILTER_VALIDATION_RESULT);
      

      StackLayoutBean mainLayout = new StackLayoutBean();
      mainLayout.addIndexedChild(msgDiv);
      mainLayout.addIndexedChild(privateKeyMsgDiv);
      mainLayout.addIndexedChild(portValidationMsgDiv);
      mainLayout.addIndexedChild(connValidationMsgDiv);
      mainLayout.addIndexedChild(FilterValidationMsgDiv);
      mainLayout.addIndexedChild(header);

      CellFormatBean mainCell = new CellFormatBean();
      mainCell.addIndexedChild(mainLayout);

      RowLayoutBean mainRow = new RowLayoutBean();
      mainRow.setWidth("100%");
      mainRow.addIndexedChild(mainCell);
      
      //Store Error Message on the page while refreshing the page
      MessageBoxBean message1 = new MessageBoxBean();
      // A failed test or a handleSubmit error leaves its reason here. On update the name field is
      // reset to the stored name.
      String ftpConnResult = (String)req.getAttribute("FTP_CONNECTION_RESULT");
      if (ftpConnResult != null && !ftpConnResult.isEmpty()) {
        if (UPDATE_MODE.equals(mode) && req.getParameter(INIT_SERVER_NAME) != null) {
            name.setText(req.getParameter(INIT_SERVER_NAME));
        }
        message1.setMessage(ftpConnResult);
        message1.setMessageType("error");
        connValidationMsgDiv.addIndexedChild(message1);
      }
      
      // handleSubmit rendered the page directly because of a port or key file error. When
      // existingValues is null, the form is filled from the posted parameters and typed passwords
      // are encrypted into the session so a masked second submit still keeps them.
      if ("EMPTY".equals(req.getAttribute(PRIVATE_KEY_FILE_MESSAGE)) || "INVALID_PORT_NUMBER".equals(req.getAttribute(PORT_VALIDATION_MESSAGE))) {

            if ("INVALID_PORT_NUMBER".equals(req.getAttribute(PORT_VALIDATION_MESSAGE))) {
                message1.setMessage(NLSUtils.getString(req,
                                                    "PORT_NOT_VALID",
                                                    "Please enter a valid 'Port Number'."));
                message1.setMessageType("error");
                portValidationMsgDiv.addIndexedChild(message1);

            } else if ("EMPTY".equals(req.getAttribute(PRIVATE_KEY_FILE_MESSAGE))) {
                message1.setMessage(NLSUtils.getString(req,
                                                    "PRIVATE_KEY_FILE_FIELD_EMPTY",
                                                    "'Private Key File' path must be entered for Authentication Type 'Private Key'."));
                message1.setMessageType("error");
                privateKeyMsgDiv.addIndexedChild(message1);

            }
        if (existingValues == null) {
            name.setText(req.getParameter(SERVER_NAME_INPUT));
            host.setText(req.getParameter(HOST_INPUT));
            port.setText(req.getParameter(PORT_INPUT));
            Object useSecureFtpVal = req.getParameter(USE_SECURE_FTP_CHECKBOX);
            Object addPartExtInTransferVal =
          req.getParameter(ADD_PART_EXT_IN_TRANSFER);
        Object usePassiveModeVal =
            req.getParameter(USE_PASSIVE_MODE);
            
        String authTypeValue = req.getParameter(SFTP_AUTH_TYPE_CHOICE);
        if (authTypeValue != null && authTypeValue.equals("privatekey")){
            sftpAuthType.setSelectedValue("privatekey");
               
                setPrivateFiledValues(privateKeyFile, req.getParameter(PRIVATE_KEY_FILE_INPUT), req);
            String existingPwd = req.getParameter(PRIVATE_KEY_PASSWORD_INPUT);
                if (existingPwd != null && existingPwd.length() != 0) {
                    if (!"******".equals(existingPwd)) {
                       String encrypted =
                            SecurityHandler.getHandler().encrypt(getPasswordKey(req.getParameter(SERVER_NAME_INPUT),
                                                                                "sftp"),
                                                               existingPwd);
                        if (encrypted != null) {
                            req.getSession().setAttribute("encrypted-privateKeyPasssword", encrypted);
                        } else {
                            req.getSession().setAttribute("privateKeyPassword", existingPwd);
                        }
                        privateKeyPassword.setText("******");

                    } else {
                        Object encryptedPass =
                            req.getSession().getAttribute("encrypted-privateKeyPasssword");
                        if (encryptedPass != null) {
                            req.getSession().setAttribute("encrypted-privateKeyPasssword", (String)encryptedPass);
                            privateKeyPassword.setText("******");
                        }
                    }
            }
            } else if (authTypeValue != null && authTypeValue.equals("password")){
               sftpAuthType.setSelectedValue("password");
            }

            if (useSecureFtpVal != null && "on".equals(useSecureFtpVal)) {
          useSecureFtp.setChecked(true);
                useSecureFtp.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }

            if (addPartExtInTransferVal != null && "on".equals(addPartExtInTransferVal)) {
          addPartExtInTransfer.setChecked(true);
                addPartExtInTransfer.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }

            if (usePassiveModeVal != null && "on".equals(usePassiveModeVal)) {
                usePassiveMode.setChecked(true);
                usePassiveMode.setText(NLSUtils.getString(req, "CHECKBOX_TRUE", "true"));
        }
            username.setText(req.getParameter(USERNAME_INPUT));
            String existingPwd = req.getParameter(PASSWORD_INPUT);
            if (existingPwd != null && existingPwd.length()>0) {
                if (!"******".equals(existingPwd)) {
                    existingPwd = SecurityHandler.getHandler().encrypt(getPasswordKey(req.getParameter(SERVER_NAME_INPUT).trim(),
                                                                                      serverType),
                                                                       existingPwd);
                } else {
                    existingPwd = (String)req.getSession().getAttribute("encrypted-password");
                }
                if (existingPwd != null) {
                    password.setText("******");
                }
                req.getSession().setAttribute("encrypted-password",
                                        existingPwd);
            } else if (existingPwd == null) {
                req.getSession().setAttribute("encrypted-password",
                                        existingPwd);
            }
        }
        proxyhost.setText(req.getParameter(PROXY_HOST_INPUT));
        proxyport.setText(req.getParameter(PROXY_PORT_INPUT));
        proxyusername.setText(req.getParameter(PROXY_USERNAME_INPUT));
        String existingProxyPwd = req.getParameter(PROXY_PASSWORD_INPUT);
        if (existingProxyPwd != null && existingProxyPwd.length() > 0) {
          if (!"******".equals(existingProxyPwd)) {
            // The proxy password key uses the stored name on update and the typed name on create,
            // the same names handleSubmit uses when it encrypts.
            String proxyServerName = UPDATE_MODE.equals(mode) ? req.getParameter(INIT_SERVER_NAME) : req.getParameter(SERVER_NAME_INPUT);
            existingProxyPwd = SecurityHandler.getHandler().encrypt(getProxyPasswordKey(proxyServerName.trim(),
                                                                                        serverType),
                                                                    existingProxyPwd);
          } else {
            existingProxyPwd = (String)req.getSession().getAttribute("encrypted-proxyPassword");
          }
          if (existingProxyPwd != null) {
            proxypassword.setText("******");
          }
          req.getSession().setAttribute("encrypted-proxyPassword",
                                      existingProxyPwd);
        } else if (existingProxyPwd == null) {
          req.getSession().setAttribute("encrypted-proxyPassword",
                                      existingProxyPwd);
        } 
        proxyauthType.setSelectedValue(req.getParameter(PROXY_AUTH_TYPE_CHOICE));
      }
      // handle events through the partial page framework

      PartialPageContext partialPageContext =
        PartialPageEventUtils.createPartialPageContext(req);
      String event = req.getParameter(EVENT);

      if (event != null) {
        //case 1
        //uri changes for Web Content Server
            if("URI_EVENT".equals(event)){
              /*
                 *  This addPartialTarget()call is required to set the password Text Field Disabled based on the URI Text field content.
                 */
               partialPageContext.addPartialTarget(PASSWORD_INPUT);
               
               PartialPageUtils.setPartialPageContext(ctx,
                                                      partialPageContext);
                 
                if("wcc".equals(serverType) && req.getParameter(URI_INPUT).trim() != null) {
                    if(req.getParameter(URI_INPUT).trim().startsWith("idc")){
                        //an idc URI is used without a password
                        password.setDisabled(true);
                    } else if(req.getParameter(URI_INPUT).trim().startsWith("http")){
                        password.setDisabled(false);
                    }
                }
            }
          // Ticking Sign Output with the placeholder selected raises a message and unticks the
          // box. Otherwise the command is regenerated, the filter stays read-only and both
          // checkboxes mirror the posted values.
          if(SIGN_OUTPUT_PGP_EVENT.equals(event)){
              partialPageContext.addPartialTarget(FILTER_INPUT);
              partialPageContext.addPartialTarget(SIGN_PGP_CHECKBOX);
              partialPageContext.addPartialTarget(ASCII_PGP_CHECKBOX);
              PartialPageUtils.setPartialPageContext(ctx, partialPageContext);         
              String pgpKeyID = req.getParameter(PGP_KEY_CHOICE);
              String signPGP = req.getParameter(SIGN_PGP_CHECKBOX);
              String asciiPGP = req.getParameter(ASCII_PGP_CHECKBOX);
              if (signPGP != null && "on".equals(signPGP) && pgpKeyID != null && pgpKeyID.equals(selectStr)){
                  // if the Sign Output option was checked and the no key was selected, we would like to raise an error
                  String msg = NLSUtils.getString(req,
                                                  "SELECT_PGP_KEY",
                                                  "Please select the PGP key, You can not select the sign output without selecting the pgp key");
                  session.setAttribute("_xdo_admin_message", msg);
                  signPgpKey.setChecked(false);
                   
              } else {
                  String filterCommand = "";
                  if (pgpKeyID!=null && !pgpKeyID.equals(selectStr)) {
                     filterCommand = generatePGPFilterCommand(req); 
                     filter.setText(filterCommand);
                  }
                  filter.setDisabled(true);
                  if (signPGP!=null && "on".equals(signPGP)) {
                      signPgpKey.setChecked(true);
                  } else {
                      signPgpKey.setChecked(false);
                  }
                  if (asciiPGP!=null && "on".equals(asciiPGP)) {
                      asciiPgpOutput.setChecked(true);
                  } else {
                      asciiPgpOutput.setChecked(false);
                  } 
                
              }
          } 
          // Same rules as the sign event, applied to the ASCII armored output checkbox.
          if(ASCII_OUTPUT_PGP_EVENT.equals(event)){
              partialPageContext.addPartialTarget(FILTER_INPUT);
              partialPageContext.addPartialTarget(SIGN_PGP_CHECKBOX);
              partialPageContext.addPartialTarget(ASCII_PGP_CHECKBOX);
              PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
              String pgpKeyID = req.getParameter(PGP_KEY_CHOICE);              
              String asciiPGP = req.getParameter(ASCII_PGP_CHECKBOX);
              String signPGP = req.getParameter(SIGN_PGP_CHECKBOX);
              if (asciiPGP != null && "on".equals(asciiPGP) && pgpKeyID != null && pgpKeyID.equals(selectStr)){
                  String msg = NLSUtils.getString(req,
                                                  "SELECT_PGP_KEY_ASCII",
                                                  "Please select the PGP key, You can not select the ascii output without selecting the pgp key");
                  session.setAttribute("_xdo_admin_message", msg);
                  asciiPgpOutput.setChecked(false);
              } else {
                  String filterCommand = "";
                  if (pgpKeyID!=null && !pgpKeyID.equals(selectStr)) {
                     filterCommand = generatePGPFilterCommand(req); 
                     filter.setText(filterCommand);
                  }
                  filter.setDisabled(true);
                  if (asciiPGP!=null && "on".equals(asciiPGP)) {
                      asciiPgpOutput.setChecked(true);
                  } else {
                       asciiPgpOutput.setChecked(false);
                  }
                  if (signPGP!=null && "on".equals(signPGP)) {
                        signPgpKey.setChecked(true);
                  } else {
                        signPgpKey.setChecked(false);
                  } 
                 
              }
          }
          // Selecting a key regenerates the command. Selecting the placeholder clears the command
          // and both checkboxes.
          if(SELECT_PGP_KEY_EVENT.equals(event)){
             String pgpKeyID = req.getParameter(PGP_KEY_CHOICE);
                 String filterCommand = "";
                 if (pgpKeyID!=null && !pgpKeyID.equals(selectStr)) {
                    filterCommand = generatePGPFilterCommand(req);
                 } else {
                    partialPageContext.addPartialTarget(SIGN_PGP_CHECKBOX);
                    signPgpKey.setChecked(false);  
                    partialPageContext.addPartialTarget(ASCII_PGP_CHECKBOX);
                    asciiPgpOutput.setChecked(false);
                }
               partialPageContext.addPartialTarget(FILTER_INPUT);
               PartialPageUtils.setPartialPageContext(ctx, partialPageContext); 
               filter.setText(filterCommand);
               filter.setDisabled(true);  
            partialPageContext.addPartialTarget(FILTER_VALIDATION_RESULT);
          }         
        //Case 2
        //Event for the Secure FTP CheckBox
          if("SFTP_EVENT".equals(event)){
        partialPageContext.addPartialTarget(SFTP_AUTH_TYPE_CHOICE);
        partialPageContext.addPartialTarget(PRIVATE_KEY_FILE_INPUT_ID);
        partialPageContext.addPartialTarget(PRIVATE_KEY_PASSWORD_INPUT);
        partialPageContext.addPartialTarget(PASSWORD_INPUT);
        partialPageContext.addPartialTarget(USE_PASSIVE_MODE);
        partialPageContext.addPartialTarget(HOST_KEY_FP_INPUT);
        PartialPageUtils.setPartialPageContext(ctx,
                                               partialPageContext);
              if (req.getParameter(USE_SECURE_FTP_CHECKBOX) != null) {
                  sftpAuthType.setDisabled(false);
                  usePassiveMode.setChecked(false);
                  usePassiveMode.setDisabled(true);
        } else {
            sftpAuthType.setDisabled(true);
            privateKeyPassword.setText("");
            privateKeyPassword.setDisabled(true);
            setPrivateFiledValues(privateKeyFile, null, req);
            privateKeyFile.setDisabled(true);
            password.setDisabled(false);
            usePassiveMode.setDisabled(false);
                     hostKeyFingerPrint.setText("");
                     req.getSession().removeAttribute("hostKeyFingerprint");
                  }
          }
         //Case 3
        //Event for change in Authtype
        //Check the value of the Authtype
        // 2 results possible enable/Disable privateKeyPassword
        if("AUTH_TYPE_EVENT".equals(event)){
        partialPageContext.addPartialTarget(PRIVATE_KEY_FILE_INPUT_ID);
        partialPageContext.addPartialTarget(PRIVATE_KEY_PASSWORD_INPUT);
        PartialPageUtils.setPartialPageContext(ctx,
                                               partialPageContext);
              if (req.getParameter(SFTP_AUTH_TYPE_CHOICE).equals("privatekey"))
        {
            privateKeyPassword.setDisabled(false);
                      privateKeyFile.setDisabled(false);
        } else if (req.getParameter(SFTP_AUTH_TYPE_CHOICE).equals("password")){
            privateKeyPassword.setText("");
                      privateKeyPassword.setDisabled(true);
                      setPrivateFiledValues(privateKeyFile, null, req);
                      privateKeyFile.setDisabled(true);
                }
        }

        //Case 4
        //Response to Allow Access Checkbox
        if ("ALLOW_GUEST_CHECK_EVENT".equals(event)) {
          partialPageContext.addPartialTarget(ROLES_SHUTTLE);
          PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
          String value = req.getParameter(ALLOW_GUEST_USER);
          if (value != null && "1".equals(value)) {
            shuttle.setDisabled(true);
            allowedRoles =
                AdminUtils.parseShuttleList(req, ROLES_SHUTTLE, "trailing");
            addShuttleLists(req.getSession(), shuttle, allowedRoles);
          } else {
            shuttle.setDisabled(false);
            allowedRoles =
                AdminUtils.parseShuttleList(req, ROLES_SHUTTLE, "trailing");
            addShuttleLists(req.getSession(), shuttle, allowedRoles);
          }
        }
      }

      // The result message shows success, or a failure with the reason from doConnectionTest. On
      // the first test a key is made from the current milliseconds in hex, for example 4096
      // becomes "1000", and sent back in the ucsp and dgucsp fields.
      if (TEST_CONNECTION.equals(event)) {
        partialPageContext.addPartialTarget(TEST_RESULT);
        PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
        MessageBoxBean message = new MessageBoxBean();

      if (SUCCESS.equals(req.getAttribute(TEST_CONNECTION_RESULT))) {
  message.setMessage(NLSUtils.getString(req, "CONNECTION_TEST_SUCCESS", "Connection established successfully."));
          message.setMessageType("confirmation");
        } else {
          message.setMessage(NLSUtils.getString(req,
                                              "CONNECTION_TEST_FAILURE",
                                              "Could not establish connection.") +
                 " " + (String)req.getAttribute(TEST_CONNECTION_RESULT) + (String)req.getAttribute("FTP_CONNECTION_RESULT"));
          message.setMessageType("error");
        }
        msgDiv.addIndexedChild(message);
        String key = req.getParameter(PPR_PASSWORD_KEY);
        if (key == null || key.length() == 0) {
          key = Long.toHexString(System.currentTimeMillis());
          pprPwdBean.setValue(key);
          partialPageContext.addPartialTarget(PPR_PASSWORD_KEY);
        }
        
        String dgKey = req.getParameter(PPR_DG_PASSWORD_KEY);
           if (dgKey == null || dgKey.length() == 0) {
               dgKey = Long.toHexString(System.currentTimeMillis());
               pprDGPwdBean.setValue(dgKey);
               partialPageContext.addPartialTarget(PPR_DG_PASSWORD_KEY);
           }
        String passwordValue = req.getParameter(PASSWORD_INPUT);
        // Typed, unmasked passwords are kept in the session, XML-attribute encoded, under the page
        // key.
        if (passwordValue != null && !"******".equals(passwordValue)) {
          req.getSession().setAttribute(PPR_PASSWORD_VALUE + key,
                             ESAPI.encoder().encodeForXMLAttribute(passwordValue));
        }

        String passwordDGValue = req.getParameter(PASSWORD_DG_INPUT);
        if (passwordDGValue != null && !"******".equals(passwordDGValue)) {
          req.getSession().setAttribute(PPR_DG_PASSWORD_VALUE + dgKey,
                             ESAPI.encoder().encodeForXMLAttribute(passwordDGValue));
        }
        // After a successful SFTP test the fingerprint is shown and stored in the session, where
        // handleSubmit requires it before saving a new or changed host.
        if(req.getParameter(USE_SECURE_FTP_CHECKBOX) != null && req.getAttribute("hostKeyFingerprint") !=null) {
          hostKeyFingerPrint.setText((String)req.getAttribute("hostKeyFingerprint"));
          req.getSession().setAttribute("hostKeyFingerprint",(String)req.getAttribute("hostKeyFingerprint"));
          partialPageContext.addPartialTarget(HOST_KEY_FP_INPUT);
        }
      }
            // In cloud or analytics modes, update pages for wcc, ftp and sftp check the gpg
            // filter's key for expiry when the page is drawn.
            if (UPDATE_MODE.equals(mode) && 
          (("wcc".equals(serverType) || "ftp".equals(serverType)) || "sftp".equals(serverType))) {                                 
                   if (isCloudBIP || isAnalyticsCloud) {
                         //In Update page only validate the filter command when the page appears.
                         validateFilterCommand(req,filter,FilterValidationMsgDiv);
                  }            
            }
      //render the primary page body
      DeliveryAdminUtil.renderBody(req, ctx, mainRow, null, breadcrumbs,
                                   javaScriptForBody, sessionToken);

    } catch (Exception e) {
        // Rendering errors are reported through the session message and the log, so a partly built
        // page is not followed by an exception.
        if (e instanceof AdminException) {
            session.setAttribute("_xdo_admin_message",
                                 ((AdminException)e).getMessage(req));
        } else {
            session.setAttribute("_xdo_admin_message", e.getMessage());
        }
      Logger.log(e, 4);
    }
  }
  
  /**
   * For a command starting with "gpg", the key after " -r " is checked with PGPUtils.isKeyExpired.
   * An expired key adds a warning to the filter message div. Other commands produce no message.
   */
  private void validateFilterCommand(HttpServletRequest req,MessageTextInputBean filter,HTMLWebBean FilterValidationMsgDiv) {
  
      String filterCommand = filter.getText();
        Logger.log("filterCommand == " + filterCommand, 1);
      if(filterCommand!= null && filterCommand.startsWith("gpg")){
        String pgpKeyID = getPGPKeyFromFilterCommand(filterCommand);
        boolean  isKeyExpired = PGPUtils.isKeyExpired(pgpKeyID);
        if(isKeyExpired){ 
                MessageBoxBean message2 = new MessageBoxBean();
                String[] token = {pgpKeyID};
                message2.setMessage(NLSUtils.getString(req,
                                                    "FILTER_COMMAND_ERROR_PGP_KEY_EXPIRED",
                    "PGP Key {0} used in filter command is expired,Please add the valid PGP key to filter.if valid PGP key is not added,On save invalid filter command will be removed.", token));
                message2.setMessageType("warning");
                FilterValidationMsgDiv.addIndexedChild(message2);
            }
        }
  }

    /**
     * Fills the key file field with the SSH private key files from the resource repository, with
     * existingValue selected when one is given.
     */
    private void setPrivateFiledValues(FormElementBean privateKeyFile, String existingValue,
                                HttpServletRequest req) {
           AdminUtils.addFilePathsFromResourceRepository(ConfigResourceMgr.FileType.SSHPrivateKey, privateKeyFile,
                                      NLSUtils.getString(req, "PRIVATE_KEY_FILE", "Private Key File"),
                                      PRIVATE_KEY_FILE_INPUT, existingValue);
    }

   /**
    * Without a config resource manager the key file is a free text path. With one it is a choice
    * list that setPrivateFiledValues fills. Both use PRIVATE_KEY_FILE_INPUT_ID so partial targets
    * work either way.
    */
   private FormElementBean addprivatekeyFileField(String prompt) {
        if(AdminUtils.getConfigResourceManager() == null) {
            MessageTextInputBean privateKeyFile = new MessageTextInputBean();
            privateKeyFile.setPrompt(prompt);
            privateKeyFile.setColumns(40);
            privateKeyFile.setName(PRIVATE_KEY_FILE_INPUT);
            privateKeyFile.setID(PRIVATE_KEY_FILE_INPUT_ID);
            return privateKeyFile;
        } else {
            MessageChoiceBean privateKeyFile = new MessageChoiceBean();
            privateKeyFile.setPrompt(prompt);
            privateKeyFile.setName(PRIVATE_KEY_FILE_INPUT);
            privateKeyFile.setID(PRIVATE_KEY_FILE_INPUT_ID);
            return privateKeyFile;
        }
    }
   
  /**
   * Builds the shuttle lists. The available side holds every role, sorted by natural order, that
   * is neither allowed nor built-in, labeled by display name or role name. The allowed side holds
   * each allowed role found among all roles by name. Built-in roles never appear on either side.
   */
  private void addShuttleLists(HttpSession session, ShuttleBean shuttle,
                               String[] allowedRoles) {
    ListBean leading = new ListBean();
    ListBean trailing = new ListBean();

    Vector<XdoSARole> roles = SecurityAdminUtil.getAllRoles(session, false);
    XdoSARole[] allDispRoles = roles.toArray(new XdoSARole[0]);
        XdoSARole[] allRoles = roles.toArray(new XdoSARole[0]);
    //sort the all roles array
    Arrays.sort(allDispRoles);
        // Compares roles by name only, using the default locale's collation. allRoles must be
        // sorted with this comparator for the binarySearch below to find entries.
        class RoleComparator implements Comparator<XdoSARole> 
        {
            @Override
            public int compare(XdoSARole a, XdoSARole b) 
            {
                Collator m_collator = Collator.getInstance();
                CollationKey key1 = m_collator.getCollationKey(a.getName());
                CollationKey key2 = m_collator.getCollationKey(b.getName());
                return key1.compareTo(key2);
            }
        }
        RoleComparator roleComp = new RoleComparator();
        Arrays.sort(allRoles, roleComp);

    //exclude built-in roles
    String[] builtInRoles = SecurityAdminUtil.getBuiltInRoleNames(session);

    // Both arrays are sorted because the membership tests use binarySearch. allowedRoles is sorted
    // in place, so the caller's array is reordered.
    Arrays.sort(builtInRoles);
    //use the elements not in allowedusers for leadingItems
    //use the elements in allowedusers for trailing item
    if (allowedRoles != null) {
      Arrays.sort(allowedRoles);
    } else {
      allowedRoles = new String[0];
    }

    //set the leading and trailing lists
    for (int i = 0; i < allDispRoles.length; i++) {
      String rolename = allDispRoles[i].getName();
      String displayName = allDispRoles[i].getDisplayName();
      if (displayName == null || "".equals(displayName))
        displayName=rolename;
      if ((Arrays.binarySearch(allowedRoles, rolename) < 0) &&
          (Arrays.binarySearch(builtInRoles, rolename) < 0)) {
        leading.addOption(displayName,
                          rolename);
      }
    }


    for (int i = 0; i < allowedRoles.length; i++) {
            // The probe role carries only the name, which is all the comparator looks at. An
            // allowed name with no matching role, such as a deleted role, is left out of the list.
            int index = Arrays.binarySearch(allRoles,new XdoSARole(allowedRoles[i], "", allowedRoles[i], 0), roleComp);
      if (Arrays.binarySearch(builtInRoles, allowedRoles[i])<0 && index >= 0) {
                trailing.addOption((allRoles[index].getDisplayName() != null) ? allRoles[index].getDisplayName() : allRoles[index].getName(),
                                   allowedRoles[i]);

      }
    }

    //set the shuttle to reflect the populated lists
    AdminUtils.setupShuttle(shuttle, leading, trailing);
  }
}
