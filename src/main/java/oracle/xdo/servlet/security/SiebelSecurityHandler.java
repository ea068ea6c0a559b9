/*
 * Authenticates users and loads their roles through SiebelValidator, a directory client configured
 * from the GlobalContext properties Siebel_Web_Service_Endpoint, Siebel_Admin_Username and
 * Siebel_Admin_Password. A password login runs the guest check, then the superuser check, then
 * getSiebelPrincipal. SSO and impersonation calls reach the same method with the configured or
 * supplied admin credentials and a target user name. getSiebelPrincipal can authenticate against
 * LDAP first, then validates through SiebelValidator and builds a DirectoryUser, adding its roles
 * before init is called. Every method that creates a validator closes it in a finally block, so
 * role lookups on it must finish before that method returns.
 */
package oracle.xdo.servlet.security;

import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryValidator;
import oracle.xdo.security.SiebelValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;

public class SiebelSecurityHandler extends BaseSecurityHandler {

  public SiebelSecurityHandler () throws CreateException {
  }
  
  /**
   * Returns every role name the directory knows, sorted; a null role list gives an empty array
   * rather than null. If the SiebelValidator constructor throws, validator stays null and the
   * finally block has nothing to close.
   */
  public String[] getAllRolenames() {
    String adminName = GlobalContext.getProperty("Siebel_Admin_Username");
    String adminPwd = GlobalContext.getProperty("Siebel_Admin_Password");
    
    Properties props = new Properties();
    props.put("ENDPOINT", GlobalContext.getProperty("Siebel_Web_Service_Endpoint"));
    props.put("ADMIN_USERNAME", adminName);
    props.put("ADMIN_PASSWORD", adminPwd);
    
    DirectoryValidator validator = null;

    try {
      validator = new SiebelValidator(props); 
      Vector roleVector      = validator.getAllRoles();

      if (roleVector != null) {
        // The Vector must hold only XdoSARole elements; any other element type makes toArray throw
        // ArrayStoreException.
        XdoSARole[] roles      = (XdoSARole[]) roleVector.toArray(new XdoSARole[0]);
        String[] rolenames = new String[roles.length];
        for(int i = 0; i < rolenames.length; i++) 
          rolenames[i] = roles[i].getName();

        // Sorting uses String natural order, so it is case-sensitive: "Admin" sorts before
        // "admin".
        Arrays.sort(rolenames);
        return rolenames;
      }
      else
        return new String[0];
    } 
    finally {
      if (validator != null) {
        validator.close();
      }
    }
  }
  
  /**
   * The checks run in a fixed order. A guest-enabled name wins without any password check, and the
   * superuser is recognised before any directory call. Only then is the directory consulted, with
   * a null target, which selects the normal login branch of getSiebelPrincipal.
   */
  public XDOPrincipal getPrincipal(String username, String password) {
    if (isGuestEnabled(username)) {
      return new GuestUser();
    }
    
    if (isSuperuser(username, password)) {
      return new AdminUser(username, password);
    }
    
    return getSiebelPrincipal(username, password, null);
  }  
  
  /**
   * No password is available, so apart from the guest case the user is resolved by impersonation
   * with the configured admin account; that account must hold XMLP_ADMIN or the result is null.
   */
  public XDOPrincipal getPrincipalWithSSO(String username) {
    if (isGuestEnabled(username)) {
      return new GuestUser();
    }
    
    return impersonate(username);
  }
  
  /**
   * Treats the supplied admin credentials as the caller's login and username as the target, so the
   * result is non-null only when those credentials validate and carry XMLP_ADMIN.
   */
  public XDOPrincipal impersonate(String adminUsername, String adminPassword,
      String username) {
    return getSiebelPrincipal(adminUsername, adminPassword, username);
  }
  
  public XDOPrincipal impersonate(String username) {
    String adminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
    String adminPassword = GlobalContext.getProperty("Siebel_Admin_Password");
    return getSiebelPrincipal(adminUsername, adminPassword, username);
  }
  
  public void updatePrincipal(String username, String currentPassword, String newPassword) {
    // No-op
  }
  
  /**
   * Returns null for a null username, for failed validation, and when an impersonating caller
   * lacks XMLP_ADMIN. A null realUsername means a normal login; a non-null one names the user to
   * impersonate. Any exception from LDAP or the validator is logged and rethrown as
   * RuntimeException after the validator is closed.
   */
  protected XDOPrincipal getSiebelPrincipal(String username, String password, String realUsername) {
    if (username == null) {
      return null;
    }

    DirectoryUser user = null;

    SiebelValidator validator = null;

    String siebelUsername     = null;

    try {      
      /*------------------------- AUTHENTICATE WITH LDAP SERVER ---------------------------*/            
      if (isLDAPAuthenticationEnabled()) {
        // On success this returns the directory name mapped to the LDAP login. A null result falls
        // back to directory validation with the same password.
        siebelUsername = authenticateUserWithLDAP(username, password);

        if (siebelUsername != null) {
          if (realUsername == null) {
            // Returns early through impersonate(String, String), which opens its own validator;
            // the local validator is still null here, so the finally block closes nothing. The
            // principal takes the LDAP login as its name, while its roles come from the mapped
            // name.
            return impersonate(siebelUsername, username);
          }
          // with realUsername set, the mapped name must hold XMLP_ADMIN (checked below)
        }else{
          Logger.log(this,"Failed to authentication with LDAP server.. Fallback to security model for Authentication",5);  
        }
      }
      /*--------------------------END AUTHENTICATE WITH LDAP SERVER ---------------------------*/
      

      String siebelAdminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
      String siebelAdminPassword = GlobalContext.getProperty("Siebel_Admin_Password");
      
      Properties props = new Properties();
      props.put("ADMIN_USERNAME", siebelAdminUsername);
      props.put("ADMIN_PASSWORD", siebelAdminPassword);
      props.put("ENDPOINT", GlobalContext.getProperty("Siebel_Web_Service_Endpoint"));
      
      validator = new SiebelValidator(props);
      
      // a caller authenticated by LDAP is not validated again against Siebel
      if (siebelUsername != null || validator.validate(siebelAdminUsername, siebelAdminPassword, username, password)) {
        if (realUsername == null) {  
          // Only normal logins keep the password on the principal; impersonated principals are
          // built with a null password.
          user = new DirectoryUser (username, password);
          
          // Called on the user before any role is added and before init.
          handleBIEECatalogIntegration(user);
                 
          Vector roles = validator.getRoles(siebelAdminUsername, siebelAdminPassword, username);
          if (roles != null) {
            for (int i=0; i < roles.size(); i++) {
              XdoSARole role = (XdoSARole)roles.get(i);
              user.addRole(role);
            }
          }
          
          // init runs only after all roles are added, the same order impersonateSiebelUser uses.
          user.init();
        }
        else {
          // only a caller holding XMLP_ADMIN may impersonate another user
          Vector roles = validator.getRoles(siebelAdminUsername, siebelAdminPassword,
                                            siebelUsername != null ? siebelUsername : username);
          if (roles != null) {
            for (int i=0; i < roles.size(); i++) {
              XdoSARole role = (XdoSARole)roles.get(i);
              if ("XMLP_ADMIN".equals(role.getName())) {
                // Reuses the still-open validator, which must happen before the finally block
                // closes it. The target's roles are loaded with the admin credentials, not the
                // caller's.
                user = impersonateSiebelUser(validator, realUsername, null);
                return user;
              }
            }
          }
        }
      }

      // Null here means validation failed or the caller holds no XMLP_ADMIN role.
      return user;
    } catch (Exception e) {
      Logger.log(e, 4);
      throw new RuntimeException(e);
    } finally {
      if (validator != null) {
        validator.close();
      }
    }
  }
  
  /**
   * Builds a principal with no password. Its name is ldapUsername when given, else siebelUsername,
   * while roles are always fetched for siebelUsername. Example: impersonate("diruser", "ldapuser")
   * gives a principal named ldapuser with the roles of diruser.
   */
  private DirectoryUser impersonateSiebelUser(SiebelValidator validator, 
                                              String siebelUsername, 
                                              String ldapUsername) {
    DirectoryUser user = new DirectoryUser(ldapUsername != null ? ldapUsername : siebelUsername, null);
    
    String siebelAdminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
    String siebelAdminPassword = GlobalContext.getProperty("Siebel_Admin_Password");  
    Vector userroles = validator.getRoles(siebelAdminUsername, siebelAdminPassword, siebelUsername);
    if (userroles != null) {
      for (int j=0; j < userroles.size(); j++) {
        XdoSARole role = (XdoSARole)userroles.get(j);
        user.addRole(role);
      }
    }
    user.init();
    
    return user;    
  }  

  /**
   * Always returns null, so token impersonation never produces a principal here.
   */
  public XDOPrincipal impersonateWithXDOToken(String adminUsername,
      String adminPassword, String username) {
    return null;
  }

  /**
   * Both Subject-based lookups always return null.
   */
  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject) {
    return null;
  }

  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, Cookie[] cookies) {
    return null;
  }
  
  //the properties are ignored; delegates to impersonate(username)
  public XDOPrincipal impersonate(String username, Properties properties) {
    return impersonate(username);
  }

  /**
   * Always returns null rather than an empty Vector, so callers must check for null.
   */
  public Vector<String> getPermissions(String rolename) {
    return null;
  }
  
  /**
   * Opens its own validator and closes it in finally after impersonateSiebelUser returns. The
   * constructor runs outside the try, so a failure there propagates with nothing to close. No
   * XMLP_ADMIN check is made here.
   */
  public XDOPrincipal impersonate(String username, String ldapUsername) {//ldapUsername - username in ldap server
    String siebelAdminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
    String siebelAdminPassword = GlobalContext.getProperty("Siebel_Admin_Password");
    
    Properties props = new Properties();
    props.put("ADMIN_USERNAME", siebelAdminUsername);
    props.put("ADMIN_PASSWORD", siebelAdminPassword);
    props.put("ENDPOINT", GlobalContext.getProperty("Siebel_Web_Service_Endpoint"));
    
    SiebelValidator validator = new SiebelValidator(props);
    try {
      // Runs admin validation on the same validator before the role lookup that follows.
      validator.validate(siebelAdminUsername, siebelAdminPassword);
    
      return impersonateSiebelUser(validator, username, ldapUsername);
    } finally {
      validator.close();
    }
  }  
}
