package oracle.xdo.service.report;

import java.io.File;
import java.util.Hashtable;

import oracle.xdo.service.util.ConfigParams;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Base class for all XMLP Services. This base class initializes all BI Publisher
 * configuration (global) parameters, creates the APIRequest and performs the 
 * authentication.
 */

public class ServiceBase {
  public static final int BUFFER_SIZE = 1024000;
  /**
   * Shared by all services. It stays null until init() completes, so a failed init leaves it null
   * and the next constructor tries again.
   */
  protected static SecurityHandler sSecurityHandler = null;

  /**
   * Only the first successful construction loads the global configuration. Init errors are logged
   * and rethrown so the caller sees the failure.
   */
  public ServiceBase() throws Exception {
    if (sSecurityHandler == null) {
      try {
        init();
      } catch (Exception e) {
        System.out.println("Base Service Initialization Exception: " + e.getMessage());
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Uses xmlp-server-config.xml from the configured directory when that file exists, else
   * xmlp-online-config.xml. If the directory property is missing, string concatenation gives a
   * relative path starting with "null/".
   */
  protected static void init() throws Exception {
    Hashtable configParams = ConfigParams.getConfigProps();
    String xmlpOnlineConfigDir = (String)configParams.get("xmlp-online-config-dir");
    String configFile = xmlpOnlineConfigDir + "/xmlp-server-config.xml";
    if (new File(configFile).exists()) { 
      GlobalContext.init(configFile); 
    } else { 
      GlobalContext.init(xmlpOnlineConfigDir + "/xmlp-online-config.xml");
    }
    // Assigned last, so the handler is non-null only after GlobalContext.init returned without
    // throwing.
    sSecurityHandler = SecurityHandler.getHandler();
  }
  
  /**
   * Format is set only when non-empty, and it is trimmed after that check, so "  " becomes "".
   * Template is set whenever non-null, even if empty. Example: " pdf " gives _xf = "pdf".
   */
  protected APIRequest createRequest(String reportAbsPath, String format, String template) {
    APIRequest request = new APIRequest();
    request.setReportAbsPath(reportAbsPath);

    if (format != null && format.length() > 0) {
      request.setAttribute("_xf", format.trim());
    }

    if (template != null) {
      request.setAttribute("_xt", template.trim());
    }

    return request;
  }

  /**
   * Any value of the property, even an empty one, counts as SSO being on.
   */
  protected boolean isUsingSSO() {
    return (GlobalContext.getProperty("SINGLE_SIGN_OFF_URL") != null);
  }
  
  protected XDOPrincipal getXDOPrincipal(String username, String password) {
    return getXDOPrincipal(username, password, false);
  }
  
  /**
   * The SSO path ignores the password and is taken only when the caller allows it and SSO is on.
   * Both paths need init() to have set sSecurityHandler.
   */
  protected XDOPrincipal getXDOPrincipal(String username, String password, boolean allowSSO) {
    if (allowSSO && isUsingSSO()) {
        //SSO
        return sSecurityHandler.getPrincipalWithSSO(username);
    }
    else
    {
        return sSecurityHandler.getPrincipal(username, password);
    }
  }
  
  /**
   * The administrator account is looked up in different places depending on 
   * the security model.
   */
  public String getAdminUsername()
  {
    // Model names are compared case-sensitively. FND, FUSION, PEOPLESOFT_QAS and any unknown model
    // return null, as does an unset property.
    String adminUsername = null;
    if( getSecurityModel().equals("XDO") )
    {
      // XDO security stores username as "administrator"
      adminUsername = "administrator";
    }
    else if( getSecurityModel().equals("FND") )
    {
      // no admin username for this model
    }
    else if( getSecurityModel().equals("LDAP") )
    {
      adminUsername = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
    }
    else if( getSecurityModel().equals("BI_SERVER") )
    {
      adminUsername = GlobalContext.getProperty("BI_SERVER_SECURITY_ADMIN_USERNAME");
    }
    else if( getSecurityModel().equals("ORACLE_DB") )
    {
      adminUsername = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME");
    }
    else if( getSecurityModel().equals("HYPERION_CSS") )
    {
      adminUsername = GlobalContext.getProperty("CSS_USERNAME");
    }
    else if( getSecurityModel().equals("ORACLE_AS_JPS") )
    {
      adminUsername = GlobalContext.getProperty("JPS_SECURITY_ADMIN_USERNAME");
    }
    else if( getSecurityModel().equals("FUSION") )
    {
      // no admin username for this model
    }
    else if( getSecurityModel().equals("PEOPLESOFT_QAS") )
    {
      // no admin username for this model
    }
    else if( getSecurityModel().equals("SIEBEL") )
    {
      adminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
    }
    return adminUsername;
  }

  /**
   * The administrator account is looked up in different places depending on 
   * the security model.
   */
  public String getAdminPassword()
  {
    // Same branches as getAdminUsername. A null result means no admin password is known for the
    // model.
    String adminPwd = null;
    if( getSecurityModel().equals("XDO") )
    {
      // no admin password for this model: principals.xml keeps only its hash
    }
    else if( getSecurityModel().equals("FND") )
    {
      // no admin password for this model
    }
    else if( getSecurityModel().equals("LDAP") )
    {
      adminPwd = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
    }
    else if( getSecurityModel().equals("BI_SERVER") )
    {
      adminPwd = GlobalContext.getProperty("BI_SERVER_SECURITY_ADMIN_PASSWORD");
    }
    else if( getSecurityModel().equals("ORACLE_DB") )
    {
      adminPwd = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD");
    }
    else if( getSecurityModel().equals("HYPERION_CSS") )
    {
      adminPwd = GlobalContext.getProperty("CSS_PASSWORD");
    }
    else if( getSecurityModel().equals("ORACLE_AS_JPS") )
    {
      adminPwd = GlobalContext.getProperty("JPS_SECURITY_ADMIN_PASSWORD");
    }
    else if( getSecurityModel().equals("FUSION") )
    {
      // no admin password for this model
    }
    else if( getSecurityModel().equals("PEOPLESOFT_QAS") )
    {
      // no admin password for this model
    }
    else if( getSecurityModel().equals("SIEBEL") )
    {
      adminPwd = GlobalContext.getProperty("Siebel_Admin_Password");
    }
    return adminPwd;
  }
    
  public String getSecurityModel() 
  {
      // Never returns null: a missing or empty SECURITY_MODEL falls back to "XDO".
      String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
      if (m_securityModel == null || m_securityModel.equals(""))
      {
        m_securityModel = "XDO";
      }
      return m_securityModel;
  }
}
