package oracle.xdo.servlet.security;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.CatalogObject;

/**
 * SecurityHandler is service interface to manage different security model.<br/>
 * 
 * SecurityHandler handles authentication, authorization, login, user profiles.<br/>
 * It supports multiple security model including XDO security model and LDAP security model.<br/>
 * 
 * SecurityHandler uses factory pattern to create different implementation.<br/>
 * 
 * Client code can call methods in security handler to manage online session, manage user's profile,
 * get role permissions etc.
 * 
 */
public abstract class SecurityHandler {
  // standard role names
  /** Role name for login */
  public static final String LOGIN = "XMLP_LOGIN";
  /** Role name for administrator */
  public static final String ADMINISTRATOR = "XMLP_ADMIN";
  /** Role name for developer */
  public static final String DEVELOPER = "XMLP_DEVELOPER";
  /** Role name for scheduler */
  public static final String SCHEDULER = "XMLP_SCHEDULER";
  /** Role name for online analyzer */
  public static final String ANALYZER_ONLINE = "XMLP_ANALYZER_ONLINE";
  /** Role name for online template builder */
  public static final String TEMPLATE_ONLINE = "XMLP_TEMPLATE_ONLINE";
  /** Role name for designer */
  public static final String TEMPLATE_DESIGNER = "XMLP_TEMPLATE_DESIGNER";
  /** Role name for MS Excel analyzer add-in */
  public static final String ANALYZER_EXCEL = "XMLP_ANALYZER_EXCEL";
  /** Role name for guest */
  public static final String GUEST = "XMLP_GUEST";

  /** synchronize lock object */
  protected static final Object s_securityLock = new Object();
  /** reference to created security manager */
  private static volatile SecurityHandler s_securityManager;

  /** reference to the security model selected by user */
  protected static String s_securityModel;

  /** seeded role set (all of them have the XMLP_ prefix because they are string Constants) */
  private static final Set<String> s_seededRoles;

  static {
    // LOGIN is not added, so isSeededRole returns false for XMLP_LOGIN; only the eight roles below
    // count as seeded.
    Set<String> seededRoles = new HashSet<String>();
    seededRoles.add(ADMINISTRATOR);
    seededRoles.add(DEVELOPER);
    seededRoles.add(SCHEDULER);
    seededRoles.add(ANALYZER_ONLINE);
    seededRoles.add(TEMPLATE_ONLINE);
    seededRoles.add(TEMPLATE_DESIGNER);
    seededRoles.add(ANALYZER_EXCEL);
    seededRoles.add(GUEST);
    
    // The mutable set stays local to this block and only the read-only wrapper is kept, so the
    // seeded set cannot change after class initialization.
    s_seededRoles = Collections.unmodifiableSet(seededRoles);
  }
  
  /**
   * Returns whether the specified rolename is a seeded role or not
   * 
   * @param rolename - role name
   * @return boolean - true if the rolename is a seeded role; false otherwise
   */
  public static boolean isSeededRole(String rolename) {
    // Exact, case-sensitive match on the full name including the XMLP_ prefix; a null name gives
    // false.
    return s_seededRoles.contains(rolename);
  }
  
	/**
   * create a user for administrator <br/>
   * 
   * @return null or instance of principal instance
   */
  public abstract XDOPrincipal createAdminUser();

  /**
   * Decrypts text as stored in our XDO configuration file.
   */
  public abstract String decrypt(String text);

  /**
   * Decrypts text as stored in our XDO configuration file.
   */
  public abstract String decryptLocally(String text);
  
	/**
	 * encrypts given text with given key <br/>
	 * 
	 * @param stringtoEncrypt
	 * @param encryptionKey
	 * @return encrypted text
	 */
  public abstract String encrypt(String stringtoEncrypt, String encryptionKey);

  /**
   * Encrypts text locally.
   */
  public abstract String encryptLocally(String text);

  /**
   * @return whether CSF is enabled
   */
  public abstract boolean isCSFEnabled();

  /**
   * Impersonate real user to create principal instance used for running the
   * server. <br>
   * 
   * @param userName
   *          - real current user name
   * @return null or impersonated principal which can be initial user in data
   *         security policy and auto offer new project etc.
   */
  public abstract XDOPrincipal impersonateAdminUser(String userName);

  /**
   * @return security model.
   */
  public abstract String getSecurityModel();

  /**
   * @return whether LDAP is enabled
   */
  public abstract boolean isLDAPEnabled();

  /**
   * @return true if XDO security model is configured
   * 
   */
  public abstract boolean isXDOSecurityEnabled();
  
  public abstract boolean isFMWSecurityModel();
  /**
   * determine whether user has specific permissions on specific report objects.<br>
   */
  public abstract boolean isPrincipalInRole(XDOPrincipal principal, String roleName);

  public abstract boolean checkFolderPermission(XDOPrincipal principal, String path);

  public abstract boolean checkPathPermission(XDOPrincipal principal, String path);

  /**
   * Checks a single permission on a catalog path.
   */
  public abstract boolean checkPermission(XDOPrincipal principal, String catalogPath, Privilege permitted);

  /**
   * Check permission of a folder.
   * 
   * @param principal
   * @param catalogPath
   * @param permitted
   *          permissions to verify
   * @return 0 if permitted otherwise denied permission bitmap
   */
  public abstract int checkPermission(XDOPrincipal principal, String catalogPath, Privilege[] permitted);

  /**
   * Checks a single permission on a catalog object.
   */
  public abstract boolean checkPermission(XDOPrincipal principal, CatalogObject catalogObject, Privilege permitted);

  /**
   * Checks a list of permissions on a catalog object.
   */
  public abstract int checkPermission(XDOPrincipal principal, CatalogObject catalogObject, Privilege[] permitted);

  /**
   * Returns permission bitmap determining if the list of permissions are granted
   * or denied for the given role name on the given catalog path. The method
   * returns an int value with each bit representing whether the permission exists in
   * the array. If the permission is granted or denied, the bit is a 0.
   * 
   * @param rolename -
   *          role name
   * @param path -
   *          path to determine permissions
   * @param permissions -
   *          array of permissions to determine
   * @return integer value with each bit representing whether the permission exists in
   *   the array. If the permission is granted or denied, the bit is a 0.
   */
  public abstract int checkRolePermission(String rolename, String path, Privilege... permissions);

  /**
   * Returns permission bitmap determining if the list of permissions are granted for
   * the given role names on at least one role name on the given catalog path.
   * The method returns an int value with each bit representing whether the permission
   * exists for at least one role name in the array. If the permission is granted
   * on at least one role name, the bit is a 0.
   * 
   * @param rolenames - array of role names
   * @param path - path in the catalog
   * @param permissions - array of permissions to determine
   * @return integer value with each bit representing whether the permission exists for
   *   at least one role name in the at least
   */
  public abstract int checkRolePermission(String[] rolenames, String path, Privilege... permissions);

  /**
   * get principal with specific user name and password The subclass of security
   * handler can perform specific validation to username and password<br/>
   * 
   * @param uid
   *          - user name
   * @param pwd
   *          - password
   * @return null or instance of XDOPrincipal
   */
  public abstract XDOPrincipal getPrincipal(String uid, String pwd);

  /**
   * Gets a principal with a JAAS Subject.
   * 
   * @param subject - JAAS Subject (or Subject.EMPTY_SUBJECT)
   * @return principal
   */
  public abstract XDOPrincipal getPrincipalWithSubject(Subject subject);

  /**
   * Gets a principal with a JAAS Subject and servlet cookies.
   * 
   * @param subject - JAAS Subject (or Subject.EMPTY_SUBJECT)
   * @param cookies - servlet cookies
   * @return principal
   */
  public abstract XDOPrincipal getPrincipalWithSubject(Subject subject, Cookie[] cookies);

  /**
   * Gets a principal with a SSO token.
   * 
   * @param ssoToken - SSO token
   * @return principal
   */
  public abstract XDOPrincipal getPrincipalWithSSO(String ssoToken);

  /**
   * Gets a principal with a SSO token and servlet cookies.
   * 
   * @param ssoToken - SSO token
   * @param cookies - servlet cookies
   * @return principal
   */
  public abstract XDOPrincipal getPrincipalWithSSO(String ssoToken, Cookie[] cookies);

  /**
   * Gets a principal with a BI EE session cookie.
   * 
   * @param sawSessionCookie - BI EE session cookie
   * @return principal
   */
  public abstract XDOPrincipal getPrincipalWithSawSession(String sawSessionCookie);

  public abstract XDOPrincipal getPrincipalWithXDOToken(String token, String owner);

  public abstract void handleBIEECatalogIntegration(XDOPrincipal p);

  /**
   * Gets the default HTTP session timeout interval.
   * 
   * @return timeout
   */
  public abstract int getHTTPSessionInterval();

  /**
   * Impersonate real user to create principal instance used for running the
   * server. The password will be valid if system configured so.<br>
   * 
   * @param userName
   *          - real current user name
   * @param subAccountID
   *          - sub account id
   * @return null or impersonated principal which can be initial user in data
   *         security policy and auto offer new project etc.
   */
  public abstract XDOPrincipal impersonate(String userName, String subAccountID, String password);

  public abstract XDOPrincipal impersonateWithXDOToken(String token, String userName, String subAccountID);

  /**
   * Impersonate real user to create principal instance used for running the
   * server. <br>
   * 
   * @param userName
   *          - real current user name
   * @return null or impersonated principal which can be initial user in data
   *         security policy and auto offer new project etc.
   */
  public abstract XDOPrincipal impersonate(String userName);


  /**
   * Impersonate real user to create principal instance used for running the
   * server with the given token.<br>
   * 
   * @param userName
   *          user who's privilege should be impersonated
   * @param token
   *          the swf_app token
   * @return corresponding user principle
   */
  public abstract XDOPrincipal impersonate(String userName, String token);

  /**
   * Impersonates the given user with add-on parameters. <br>
   * 
   * @param pUid - user id to impersonate.
   * @param pParams - to host add-on parameter
   * 
   * @return Principal instance.
   */
  public abstract XDOPrincipal impersonate(String pUid, Properties pParams);

  public abstract XDOPrincipal impersonateForSawIntegration(String usename);

  /**
   * Returns all role names.
   * 
   * @return role names
   */
  public abstract String[] getAllRolenames();

  /**
   * Checks XDO token validity and returns a principal if the XDO token is valid.
   * 
   * @param token - XDO token
   * @return principal corresponding to the token if the token is valid; null
   *   otherwise
   */
  public abstract XDOPrincipal validateXDOToken(String token);

  /**
   * Removes XDO token from storage so it can't be used.
   * 
   * @param token - XDO token to invalidate
   */
  public abstract void invalidateXDOToken(String token);



  public abstract void updatePrincipal(String uid, String pwd, String displayName);

  public abstract void logoff();

  /**
   * get current security context. this method is assumed to be
   * implementation detail. It should not be called by outer user.
   * 
   * @return security context
   */
  protected abstract SecurityContext getContext();

  /**
   * Returns permissions given in roles of a user traversing up all folders.
   * If the same object is found at two levels, the first level (deeper in the
   * catalog) permissions overrides.
   * 
   * @param reportPath
   * @return permissions
   */
  public abstract Vector<String> getPermissions(String reportPath);

  /**
   * call it when you want to reload security metadata if the metadata is
   * changed other than through security interface.
   */
  public abstract void updateSecurityContext();

  public abstract boolean validatePath(String reportPath);

  /**
   * initialize security context <br/>
   * 
   * It is thread safe and create context only when context is not non-created <br/>
   * 
   * Creation may not succeed due to configuration issue
   */
  public static SecurityHandler getHandler() {

    // Before the global context is initialized, no handler is created or cached and callers get
    // null, so they must check for it.
    if (GlobalContext.isInitilized() == false) {
      return null;
    }

    // The check without the lock covers the common already-created path; the second check inside
    // the lock means only one thread builds the handler.
    if (s_securityManager == null) {
      synchronized (s_securityLock) {
        if (s_securityManager == null) {
          try {
            // On any failure the field stays null, so the next call tries creation again.
            s_securityManager = createHandler();
          } catch (CreateException e) {
            // Only CreateException is logged (level 4) before being rethrown unchecked.
            Logger.log(e, 4);
            throw new RuntimeException(e);
          } catch (Exception ex) {
            // Other exceptions are wrapped without logging.
            throw new RuntimeException(ex);
          }
        }
      }
    }

    // Non-null here: every branch of createHandler returns a new instance, and failures throw
    // instead.
    return s_securityManager;
  }

  /**
   * @return true if initialized otherwise false
   */
  public static boolean isInitilized() {
    // Reports whether a handler has been created, not whether the global context is initialized.
    return s_securityManager != null;
  }

  /**
   * Updates the current SecurityHandler. This is usually used after a report
   * server configuration update.
   */
  public static void update() {
    try
    {
      // The new handler is built outside the lock so a slow creation does not hold up getHandler
      // callers; only the swap is locked. If creation throws, the previous handler stays in place.
      SecurityHandler handler = createHandler();
      
      synchronized(s_securityLock)
      {
        s_securityManager = handler;
      }
    } catch (CreateException e)
    {
    	// Unlike getHandler, a CreateException is not logged here; both failure paths rethrow
    	// unchecked.
    	throw new RuntimeException(e);
    } 
    catch (Exception ex) 
    {
      throw new RuntimeException(ex);
    }
  }

  /**
   * destroy security context for reinitialize to reload timer context or other
   * context
   * <br/>
   * For example, when developer changes reposiory path in xmlp configuration,
   * reinitialize security context to load "policy.xml". Before Reinitialize,
   * destroy the existing context instance.
   */
  public static void destroy() {
    synchronized (s_securityLock) {
      // The next getHandler call builds a new handler and re-reads SECURITY_MODEL.
      s_securityManager = null;
    }
  }

  /**
   * @return a new policy handler
   */
  public static PolicyHandler getPolicyHandler() {
    // A new instance on every call; nothing is cached here.
    return new PolicyHandler();
  }

  /**
   * Creates instance of security manager. For XDO security model, it is
   * XDOSecurityHandler.
   */
  private static SecurityHandler createHandler() throws CreateException {
    
    // This also records the chosen model in s_securityModel as a side effect before any handler
    // exists; update() reaches this outside the lock.
    s_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
    // Null or empty falls back to "XDO"; upper-casing makes the setting case-insensitive, e.g.
    // "ldap" selects LDAP.
    s_securityModel = (s_securityModel != null && s_securityModel.length() != 0) ? s_securityModel
      .toUpperCase() : "XDO";


    if ("XDO".equals(s_securityModel)) {
      return new XDOSecurityHandler();
    }
    else
      if ("LDAP".equals(s_securityModel)) {
        return new LDAPSecurityHandler();
      }
      else
        if ("BI_SERVER".equals(s_securityModel)) {
          return new BIServerSecurityHandler();
        } 
        else if ("FND".equals(s_securityModel)) {
          return new FNDSecurityHandler();
        }
        else if ("ORACLE_DB".equals(s_securityModel)) {
            return new ORCLDBSecurityHandler();
        }
        else if ("HYPERION_CSS".equals(s_securityModel)) {
          return new CSSSecurityHandler();
        }
        else if ("ORACLE_AS_JPS".equals(s_securityModel)) {
          // The system property must be exactly "true"; it takes precedence over native JPS mode.
          if ("true".equals(System.getProperty("oracle.fusion.appsMode"))) {
            //take advantage of the fusion app mode
            return new FusionSecurityHandler();
          } else if (GlobalContext.isNativeJpsModeEnabled()) {
            return new JPSSecurityHandler();
          }
          else {
            return new BISecurityHandler();
          }
        } else if ("FUSION".equals(s_securityModel))
         {
           return new FusionSecurityHandler();
        }      
        else if ("PEOPLESOFT_QAS".equals(s_securityModel))
        {
		    return new QasSecurityHandler();
        }
        else if ("SIEBEL".equals(s_securityModel))
        {
		    return new SiebelSecurityHandler();
        }
        else
        {
          // Any unrecognised model falls back to XDO, the same as an unset property.
          return new XDOSecurityHandler();
        }

  }

  
}
