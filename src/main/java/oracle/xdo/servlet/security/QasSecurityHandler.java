/*
 * Authenticates users through QasValidator and turns a successful login into a DirectoryUser
 * carrying the user's roles and, when the validator has one, its query service. getPrincipal tries
 * the guest and superuser checks from BaseSecurityHandler first, then getQasPrincipal;
 * setupProperties copies settings from GlobalContext into the Properties each validator is built
 * from. logoff closes the current user's connection on the stored query service. The
 * impersonation, SSO, subject, CSS and permission methods return null, and updatePrincipal does
 * nothing.
 */
package oracle.xdo.servlet.security;

import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.QasValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.qas.QasQryConnection;
import oracle.xdo.service.report.qas.QasQryService;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;

public class QasSecurityHandler extends BaseSecurityHandler
{
  private QasQryService mQasQryService = null;
  
  public QasSecurityHandler() throws CreateException
  {

  }


  /**
   * The first seven keys are always put, so each of those settings must be configured, because
   * Properties rejects null values; keystore file, password and type are put only when set.
   */
  public static void setupProperties(Properties p){
    p.put("oracle.xdo.service.qas.server.url", GlobalContext.getProperty("QAS_WSDL_URL"));
    p.put("oracle.xdo.service.qas.wss.policy", GlobalContext.getProperty("QAS_WSS_POLICY"));
    p.put("oracle.xdo.service.qas.outbound.encryption.key", GlobalContext.getProperty("QAS_OUTBOUND_ENC_KEY_ALIAS"));
    p.put("oracle.xdo.service.qas.outbound.signature.key", GlobalContext.getProperty("QAS_OUTBOUND_SIG_KEY_ALIAS"));
    p.put("oracle.xdo.service.qas.outbound.signature.password", GlobalContext.getProperty("QAS_OUTBOUND_SIG_KEY_PASSWORD"));
    
    p.put("oracle.xdo.service.qas.inbound.decryption.key", GlobalContext.getProperty("QAS_INBOUND_KEY_ALIAS"));
    p.put("oracle.xdo.service.qas.inbound.decryption.password", GlobalContext.getProperty("QAS_INBOUND_KEY_PASSWORD"));
    if(GlobalContext.getProperty("QAS_KEYSTORE_LOCATION")!=null){
      p.put("oracle.xdo.service.keystore.file", GlobalContext.getProperty("QAS_KEYSTORE_LOCATION"));
    }
    if(GlobalContext.getProperty("QAS_KEYSTORE_PASSWORD")!=null){
      p.put("oracle.xdo.service.keystore.password", GlobalContext.getProperty("QAS_KEYSTORE_PASSWORD"));
    }
    if(GlobalContext.getProperty("QAS_KEYSTORE_TYPE")!=null){
      p.put("oracle.xdo.service.keystore.type", GlobalContext.getProperty("QAS_KEYSTORE_TYPE"));
    }
  }
  
  /**
   * Takes the current user from GlobalUser, finds the service stored at login under
   * QAS_QUERY_SERVICE, and closes that service's connection for the user's name; does nothing when
   * either is absent.
   */
  public void logoff(){
    XDOPrincipal currUser = (XDOPrincipal)GlobalUser.get();
    Object qasSvc = currUser.getThridPartySecurityObject("QAS_QUERY_SERVICE");
    if (qasSvc!=null){
      QasQryConnection conn = ((QasQryService)qasSvc).getConnection(currUser.getName());
      if (conn!=null){
        ((QasQryService)qasSvc).close(conn);
      }
    }
  }
  
  /**
   * Returns null when the security context is missing, when username is null, or when validation
   * fails; any exception from validation or role lookup is logged and rethrown wrapped in
   * RuntimeException. With realUsername null the principal is for username; otherwise username is
   * the caller and the principal is for realUsername.
   */
  private XDOPrincipal getQasPrincipal(String username, String password, String realUsername)
  {
    if (m_context == null)
    {
      Logger.log("Security context is not initialized.", 6);
      return null;
    }

    if (username == null)
    {
      return null;
    }
      
    DirectoryUser user = null;
    QasValidator validator=null;
    try{
      Properties props = new Properties();
      QasSecurityHandler.setupProperties(props);
      validator = new QasValidator(props);
      // Nothing below runs unless the credentials validate, so user stays null on failure.
      if (validator.validate(username, password)){
        if(realUsername==null){
          user = new DirectoryUser(username, password);
          if (validator.returnService()!=null){
            user.setThirdPartySecurityObject("QAS_QUERY_SERVICE", validator.returnService());
          }
          // Applied only on the direct-login path; the on-behalf path below skips it.
          handleBIEECatalogIntegration(user);
          Vector<XdoSARole> roles = validator.getRoles(username);
          if (roles!=null){
            for(int i=0;i<roles.size();i++){
              XdoSARole role = roles.get(i);
              user.addRole(role);
            }
          }
        }else{
          // Only an XMLP_ADMIN user may act on behalf of realUsername
          Vector<XdoSARole> roles = validator.getRoles(username);
          if (roles!=null){
            for(int i=0;i<roles.size();i++){
              XdoSARole role = roles.get(i);
              if("XMLP_ADMIN".equals(role.getName())){
                // The real user gets a null password, and its roles come from the lookup for
                // realUsername, not from the caller; if no caller role is XMLP_ADMIN, user stays
                // null and null is returned.
                user = new DirectoryUser(realUsername, null);
                    
                if (validator.returnService()!=null){
                  user.setThirdPartySecurityObject("QAS_QUERY_SERVICE", validator.returnService());
                }
                Vector<XdoSARole> userroles = validator.getRoles(realUsername);
                if (userroles!=null){
                  for(int j=0;j<userroles.size();j++){
                    XdoSARole r = userroles.get(j);
                    user.addRole(r);
                  }
                }
                // Stops at the first XMLP_ADMIN match so the principal is built once.
                break;
              }
            }
          }
        }
      }
      
      if (user != null)
      {
        user.init();
      }
    
    }catch(Exception e){
      Logger.log(e, 4);
      throw new RuntimeException(e);
    }
  
    return user;
  }

  

  @Override
  public XDOPrincipal getPrincipal(String username, String password)
  {
    if (isGuestEnabled(username))
    {
      return new GuestUser();
    }
    else if (isSuperuser(username, password))
    {
      return new AdminUser(username, password);
    }

    return getQasPrincipal(username, password, null);
  }

  @Override
  public String[] getAllRolenames()
  {
    // Builds a short-lived validator only to list role names and closes it in finally even if the
    // lookup throws; if the constructor throws, validator stays null and the exception propagates.
    Properties props = new Properties();
    setupProperties(props);
    String[] roleNames = null;
    QasValidator validator=null;
    try{
      validator = new QasValidator(props);
      roleNames = validator.getAllRoleNames();
    }finally{
      if (validator!=null){
        validator.close();
      }
    }

    return roleNames;
  }

  @Override
  public XDOPrincipal getPrincipalWithSSO(String username)
  {
    return null;
  }

  @Override
  public XDOPrincipal impersonate(String adminUsername, String adminPassword, String username)
  {
    return null;
  }

  @Override
  public XDOPrincipal impersonate(String username)
  {
    return null;
  }

  @Override
  public void updatePrincipal(String username, String currentPassword, String newPassword)
  {
    
  }
  
  @Override
  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject)
  {
    return null;
  }
  
  @Override
  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, Cookie[] cs)
  {
    return null;
  }

  @Override
  public XDOPrincipal impersonate(String username, Properties cssContext){
    // Delegates to the one-argument impersonate, which returns null, so cssContext is unused.
    return this.impersonate(username);
  }
  
  public XDOPrincipal getPrincipalFromCSS(String principal){
    return null;
  }
  
  @Override
  public Vector<String> getPermissions(String rolename){
    return null;
  }

  @Override
  public XDOPrincipal impersonate(String username, String ldapUsername) {
    return this.impersonate(username);
  }
  
  
}
