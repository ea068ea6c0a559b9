/*
 * Authenticates API callers through the installed SecurityHandler and wraps the resulting
 * principal in a DefaultServerSession. Each entry point fetches the handler and gets a principal
 * by password, token, impersonation or a property set. It then passes that principal to checkUser,
 * which rejects only a null principal. loginWithAppSession works differently: it acts only under
 * the FUSION security model and turns every failure into a logged message and a null return.
 */
package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class StdSecurityManager implements oracle.xdo.server.SecurityManager
{
  /**
   *  Get SecurityHandler. If null, throws RuntimeException w/ proper message
   */
  private SecurityHandler _getSecurityHandler() {
    // A missing handler means the server is not initialized; the RuntimeException stops every
    // public method before it reaches the handler.
    SecurityHandler sh = SecurityHandler.getHandler();
    if (sh == null) {
      throw new RuntimeException("Server not initialized. " +
                                 "Please make sure analytics services are running.");
    }
    return sh;
  }

  public ServerSession login(String userName, String password) {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.getPrincipal(userName, password);
    checkUser(user);
    return new DefaultServerSession(user);
  }
    
  public ServerSession loginWithSessionToken(String username, String encpass) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.getPrincipalWithXDOToken(username, encpass);
    checkUser(user);
    return new DefaultServerSession(user);
  }

  public ServerSession loginWithAppSession(String sessionId) throws SecurityException {
      try {
          SecurityHandler sh = _getSecurityHandler();
          // The model is read from the global SECURITY_MODEL property. For any value other than
          // FUSION, the method goes straight to returning null.
          String securityModel = GlobalContext.getProperty("SECURITY_MODEL");
          if("FUSION".equals(securityModel)) {
              // The cast assumes the FUSION model installs a FusionSecurityHandler; a
              // ClassCastException here is caught below like any other failure.
              FusionSecurityHandler fsh  = (FusionSecurityHandler)sh;
              XDOPrincipal user = fsh.getPrincipalFromFusion(sessionId);
              checkUser(user);
              return new DefaultServerSession(user);
          }
      } 
      catch (Exception e) {
          // Every exception is swallowed here, including the SecurityException from checkUser and
          // the RuntimeException for a missing handler. Callers therefore see null and never the
          // cause.
          Logger.log(e.getMessage(), 4);
      }
      return null;
  }
  
  public ServerSession getSession(String sessionToken) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.validateXDOToken(sessionToken);
    checkUser(user);
    return new DefaultServerSession(user);
  }

  public ServerSession impersonate(String adminUser, String adminPass, String runAsUser) {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.impersonate(adminUser, adminPass, runAsUser);
    checkUser(user);
    return new DefaultServerSession(user);
  }

  public ServerSession impersonateWithSessionToken(String adminUser, String adminPass, String runAsUser) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.impersonateWithXDOToken(adminUser, adminPass, runAsUser);
    checkUser(user);
    return new DefaultServerSession(user);
  }

  public int getHTTPSessionInterval() {
    SecurityHandler sh = _getSecurityHandler();
    return sh.getHTTPSessionInterval();
  }

  protected void checkUser(XDOPrincipal user) {
    if (user == null) {
      throw new SecurityException("Failed to log into BI Publisher: " +
                                   "invalid username or password.");
    }
    // No admin role check is done at the API layer.
  }
  
  /**
   * Impersonation driven by a Properties bag instead of admin credentials; the meaning of the keys
   * is left to the handler.
   */
  public ServerSession impersonate(String userName, Properties props) throws SecurityException {
    SecurityHandler sh = _getSecurityHandler();
    XDOPrincipal user = sh.impersonate(userName, props);      
    checkUser(user);
    return new DefaultServerSession(user);
  }
}
