/*
 * Builds administrator provisioning sessions by asking the installed SecurityHandler for a
 * principal and wrapping it in a DefaultProvisioningSession. Each login path first fetches the
 * handler, which throws a RuntimeException if none is installed. The handler then authenticates by
 * password, encoded token, session token or impersonation. checkUser then lets through only a
 * non-null principal that holds XMLP_ADMIN. The two loginAndUpdateBIEEPrefes overloads instead
 * pick a handler subtype from the reported security model, and they return null rather than
 * throwing when no principal results.
 */
package oracle.xdo.server.impl;

import oracle.xdo.server.ProvisioningSecurityManager;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.BISecurityHandler;
import oracle.xdo.servlet.security.BIServerSecurityHandler;
import oracle.xdo.servlet.security.JPSSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class StdProvisioningSecurityManager implements ProvisioningSecurityManager {
  /**
   *  Get SecurityHandler. If null, throws RuntimeException w/ proper message
   */
  private SecurityHandler _getSecurityHandler() {
    // SecurityHandler.getHandler is a global lookup, so every public method here depends on the
    // server having installed a handler before the call.
    SecurityHandler sh = SecurityHandler.getHandler();
    if (sh == null) {
      throw new RuntimeException("Server not initialized. " + "Please make sure analytics services are running.");
    }
    return sh;
  }

  public ProvisioningSession login(String userName, String password) {    
    SecurityHandler sh = _getSecurityHandler();
    // A null principal from the handler is not returned; checkUser turns it into a
    // SecurityException.
    XDOPrincipal user = sh.getPrincipal(userName, password);

    checkUser(user);
    
    return new DefaultProvisioningSession(user);
  }

  public ProvisioningSession loginWithSessionToken(String username, String encpass) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    // Same flow as login, except that the second argument is an encoded token the handler checks
    // instead of a plain password.
    XDOPrincipal user = sh.getPrincipalWithXDOToken(username, encpass);
    
    checkUser(user);
    return new DefaultProvisioningSession(user);
  }

  public ProvisioningSession getSession(String sessionToken) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.validateXDOToken(sessionToken);
    
    checkUser(user);
    return new DefaultProvisioningSession(user);
  }

  public ProvisioningSession impersonate(String adminUser, String adminPass, String runAsUser) {
    SecurityHandler sh = _getSecurityHandler();
    // checkUser applies the admin-role rule to whatever principal the handler returns, not to
    // adminUser directly.
    XDOPrincipal user = sh.impersonate(adminUser, adminPass, runAsUser);
    
    checkUser(user);
    return new DefaultProvisioningSession(user);
  }
  
  public int getHTTPSessionInterval() {
    SecurityHandler sh = _getSecurityHandler();
    return sh.getHTTPSessionInterval();
  }

  /**
   * Checks run in this order: a null principal, meaning bad credentials, is rejected first, then
   * one lacking XMLP_ADMIN. Both throw SecurityException, which is unchecked, so callers need not
   * declare it.
   */
  protected void checkUser(XDOPrincipal user) {
    if (user == null) {
      throw new SecurityException("Failed to log into BI Publisher: " +
                                   "invalid username or password.");
    }
    
    // provisioning requires the admin role
    if (  !user.hasRole("XMLP_ADMIN")) {
      throw new SecurityException("Failed to log into BI Publisher " +
                                   "as Administrator: " + 
                                   "Make sure that the user has Admin Roel.");
    }
  }
  
  public ProvisioningSession loginAndUpdateBIEEPrefes(String bieesessionId) throws SecurityException {
      String securityModel = null;
      XDOPrincipal user = null;
      SecurityHandler sh  = _getSecurityHandler();
      // The security model string decides which handler subtype the cast below expects. The cast
      // throws ClassCastException if the installed handler is of another type.
      securityModel = sh.getSecurityModel();
        
      if("BI_SERVER".equals(securityModel)){
          user = ((BIServerSecurityHandler)sh).updateUserPreference(bieesessionId);
      }else if ("ORACLE_AS_JPS".equals(securityModel)){
          // Under ORACLE_AS_JPS, the native JPS flag chooses between the JPS and BI handler
          // classes. Any other model leaves user null, so the method returns null.
          if(GlobalContext.isNativeJpsModeEnabled()){
              user = ((JPSSecurityHandler)sh).updateUserPreference(bieesessionId);
          }else{
            user = ((BISecurityHandler)sh).updateUserPreference(bieesessionId);  
          }          
      }
      
      if(user != null)
          return new DefaultProvisioningSession(user);
      else
         return null;
  }
  
  public ProvisioningSession loginAndUpdateBIEEPrefes(String bieesessionId, String preferences) throws SecurityException {
        String securityModel = null;
        XDOPrincipal user = null;
        SecurityHandler sh  = _getSecurityHandler();
        securityModel = sh.getSecurityModel();
          
        if("BI_SERVER".equals(securityModel)){
            user = ((BIServerSecurityHandler)sh).updateUserPreference(bieesessionId, preferences);
        }else if ("ORACLE_AS_JPS".equals(securityModel)){
            if(GlobalContext.isNativeJpsModeEnabled()){
                user = ((JPSSecurityHandler)sh).updateUserPreference(bieesessionId);
            }else{
              user = ((BISecurityHandler)sh).updateUserPreference(bieesessionId);  
            }          
        }
        
        if(user != null)
            return new DefaultProvisioningSession(user);
        else
           return null;    
	}

}
