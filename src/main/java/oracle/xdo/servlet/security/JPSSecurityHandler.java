/*
 * Builds `XDOPrincipal` objects through a `JPSValidator`. Guest and superuser checks come first;
 * otherwise credentials, a bare user name or a JAAS `Subject` are validated. The returned
 * `XdoSARole` entries are split by type, with 0 treated as a role and 1 as a permission, into a
 * `DirectoryUser` before `init` runs. Each built user then gets a SAW session id and home, and
 * user preferences are merged into the user context through `UserContextSaver`. Where `GlobalUser`
 * is swapped temporarily, a `finally` block restores it. A concurrent map keeps a per-user flag
 * for whether preferences are in sync.
 */
package oracle.xdo.servlet.security;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;

import oracle.security.jps.principals.JpsApplicationRole;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.JPSValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.jps.JPSManager;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.usercontext.UserContextMap;
import oracle.xdo.servlet.config.usercontext.UserContextMapHandler;

public class JPSSecurityHandler extends BaseSecurityHandler {
  
  /**
   * Filled by the constructor only when the global configuration defines the JPS context name;
   * otherwise it stays empty.
   */
  private Properties mGlobalProperties = new Properties();
  
  /**
   * Keyed by user name. A missing key reads as false in `getUserPreferenceSynched`.
   * `ConcurrentHashMap` rejects null keys, so a null user name passed to
   * `setUserPreferenceSynched` throws `NullPointerException`.
   */
  private Map<String, Boolean> mUserPreferenceSync = new ConcurrentHashMap<String, Boolean>();

  public JPSSecurityHandler() throws CreateException {
	 
	  String jpsContextName = GlobalContext.getProperty(JPSManager.JPS_CONTEXT_NAME);
	  if(jpsContextName != null) {
		  mGlobalProperties.setProperty(JPSManager.JPS_CONTEXT_NAME, jpsContextName);
	  }
  }

  /**
   * No password is checked here: a guest gets a `GuestUser`; anyone else goes through
   * `impersonate(username)`, which validates only the user name.
   */
  public XDOPrincipal getPrincipalWithSSO(String username) {
    if (isGuestEnabled(username)) {
      return new GuestUser();
    } else {
      return impersonate(username);
    }
  }

  /**
   * Checks run in a fixed order: guest, then superuser (an `AdminUser` built without JPS), then
   * full JPS validation. A failed JPS validation yields null.
   */
  public XDOPrincipal getPrincipal(String username, String password) {
    if (isGuestEnabled(username)) {
      return new GuestUser();
    } else {
      if (isSuperuser(username, password)) {
        return new AdminUser(username, password);
      } else {
    	  return getJPSPrincipal(username, password, null);
      }
    }
  }

  /**
   * This method performs following :
   *	1. SAW login and get user preferences
   *	2. XML parsing and getting values of metadata
   *	3. set those metadata through UserContextSaver
   *
   * @param user
   * @param validator
   */
  public void handleUserPreferences(DirectoryUser user, 
		  				            JPSValidator validator,
		  				            String username,
		  				            String password){


	// Skip the user preference integration for tenant admin
	if (SecurityUtil.isTenantAdmin(user)) {
		// Tenant admins get no SAW logon, no email lookup and no context changes.
		Logger.log(this, "Skipping User Preference Integration for user:" + username, 1);
		return;
	}
	  
    Object currentUser = GlobalUser.get();
    // `integrateUserContext` copies values onto whatever `GlobalUser` holds, so the new user is
    // installed here and the previous value is put back in `finally`.
    GlobalUser.set(user);
    try {
      /* For SAW:
        1. If the user has the property "SAW_SESSION_ID", use its value to call getUserPreferences.
        2. Otherwise log on to SAW with the given credentials to get a session id.
      */
      if("saw".equals(GlobalContext.getResourceType())) {
        setSawSecurityService();
        String sessionId = user.getProperty("SAW_SESSION_ID");

        // With no usable session id, a SAW logon is tried only when a password was passed. The
        // subject and impersonation paths pass null, so for them `sessionId` stays null and
        // preferences are skipped.
        if (sessionId == null || "".equals(sessionId)) {
          setSawSessionService();
          if (username != null && password != null) {
            sessionId = mService.logon(username, password);
          }
        }
        /*
         * Only go on to get the user preferences when the security service
         * is available and a session id was obtained.
         */
        if (mSecService != null && sessionId != null) {

          String prefesXml = null;
          prefesXml = mSecService.getUserPreferences(sessionId);
          if (prefesXml != null) {
            Hashtable<String, String> prefs = getUserPreferences(prefesXml);
            // The email address goes into the same table as the SAW preferences, so it reaches the
            // user context through the same `UserContextMap` lookup.
            String emailAddress = validator.getUserEmailAddress(username);
            if (emailAddress != null) prefs.put("USER_EMAIL_ADDRESS",
                                                emailAddress);
            integrateUserContext(prefs);
          }
        }
      } else {
        // Outside SAW, the only preference gathered is the email address.
        Hashtable<String, String> prefs = new Hashtable<String, String>();
        String emailAddress = validator.getUserEmailAddress(username);
        if (emailAddress != null) prefs.put("USER_EMAIL_ADDRESS",
                                            emailAddress);
        integrateUserContext(prefs);
      }
    } catch (Exception e) {
      //An error is occurred, but it is passed through.
      Logger.log(e.getMessage(), 5); //WARNING
    } finally {
      GlobalUser.set(currentUser);
    }
  }

  /**
   * get principal with subject information.
   *
   * @param subject javax.security.auth.Subject
   * @return Principal related with given subject.
   */
  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, Cookie[] cookies) {

    // A null subject, a subject without a user name, or any exception along the way gives null
    // instead of an exception.
    if (subject == null)
      return null;

    DirectoryUser user = null;
    JPSValidator validator = null;
    try {

      Properties props = new Properties();

      // Every method here that creates a `JPSValidator` uses the configured JPS_CONTEXT when it is
      // set, and "default" otherwise.
      if(GlobalContext.getProperty("JPS_CONTEXT")!=null) {
          props.put("JPS_CONTEXT", GlobalContext.getProperty("JPS_CONTEXT"));
      } else {
          props.put("JPS_CONTEXT", "default");
      }
      validator = new JPSValidator(props);

      // Get the username from the subject itself instead of
      // from the principal.
      String username = validator.getUsername(subject);
      
      

      if (username == null )
        return null;

      // The subject is already authenticated, so the user is built with an empty password.
      user = new DirectoryUser(username, "");
      // On this path the catalog integration runs before roles are added and can reuse a valid
      // session id from the cookies.
      handleBIEECatalogIntegration(user, cookies);

      Vector roles = validator.getApplicationRolesAndPermissions(subject);

      if (roles != null) {
        for (Iterator it = roles.iterator(); it.hasNext(); ) {

          XdoSARole nextRole = (XdoSARole) it.next();

          // Type 1 entries become permissions and type 0 become roles with display names; entries
          // of any other type are dropped.
          if (1 == nextRole.getRoleType()) {

            user.addPermission(nextRole.getName());

          } else if (0 ==
                     nextRole.getRoleType()) {

            user.addRole(nextRole);
            user.addRoleDisplayName(nextRole.getName(), nextRole.getDisplayName());
          }
        }

        // `init` and preference handling run only when the validator returned a role vector; with
        // null roles the user is returned uninitialised.
        user.init();
        handleUserPreferences(user, validator, username, null);
      }

    } catch (Exception ex) {
      Logger.log(ex.getMessage(), 4); //ERROR
      return null;
    }


    return user;
  }

  /**
   * Works in two modes. With `realUsername` null, it validates `username` and `password`;
   * otherwise it validates `realUsername` alone and builds that user with an empty password. A
   * failed validation returns null. Any `Throwable` is logged and rethrown wrapped in
   * `RuntimeException`.
   */
  private XDOPrincipal getJPSPrincipal(String username, String password,
                                       String realUsername) {

    // `m_context` comes from the base class; without it no lookup is attempted.
    if (m_context == null) {
      Logger.log("Security context is not initialized.", 6); //ERROR
      return null;
    }

    if (username == null && realUsername == null)
      return null;

    JPSValidator validator = null;
    Object currUser = null;
    try {
      currUser = GlobalUser.get();
      DirectoryUser user = null;


      Properties props = new Properties();

      if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
        props.put("JPS_CONTEXT",
                  GlobalContext.getProperty("JPS_CONTEXT"));
      } else {
        props.put("JPS_CONTEXT", "default");
      }


      validator = new JPSValidator(props);

      Vector roles = null;

      if (realUsername == null) {

        if (validator.validate(username, password)) {

          roles = validator.getApplicationRolesAndPermissions();

          user = new DirectoryUser(username, password);

          if (roles != null) {
            int size = roles.size();

            for (int i = 0; i < size; i++) {

              if (0 ==
                  ((XdoSARole) roles.get(i)).getRoleType()) {

                user.addRole((XdoSARole) ((roles.get(i))));

              } else if (1 ==
                         ((XdoSARole) roles.get(i)).getRoleType()) {

                user.addPermission(((XdoSARole) roles.get(i)).getName());

              }
            }
          }

          user.init();
          // In the password branch the catalog integration runs after `init`. In the impersonation
          // branch below it runs before the roles are added.
          handleBIEECatalogIntegration(user);
          // Only this branch passes the password on, so only a credential login can trigger a SAW
          // logon for preferences.
          handleUserPreferences(user, validator, username, password);
        }
      } else {

        if (validator.validate(realUsername)) {

          roles = validator.getApplicationRolesAndPermissions();

          user = new DirectoryUser(realUsername, "");
          handleBIEECatalogIntegration(user);

          if (roles != null) {
            int size = roles.size();

            for (int i = 0; i < size; i++) {

              if (0 ==
                  ((XdoSARole) roles.get(i)).getRoleType()) {

                user.addRole((XdoSARole) ((roles.get(i))));

              } else if (1 ==
                         ((XdoSARole) roles.get(i)).getRoleType()) {

                user.addPermission(((XdoSARole) roles.get(i)).getName());

              }
            }
          }

          user.init();
          handleUserPreferences(user, validator, realUsername, null);
        }
      }

      return user;

    } catch (Throwable t) {

      Logger.log(this, t, 5); //WARNING
      throw new RuntimeException(t);

    } finally {

      // `GlobalUser` is restored even when the method throws.
      GlobalUser.set(currUser);

    }
  }

  /**
   * Given admin credentials must sign in and belong to an administrator.
   */
  public XDOPrincipal impersonate(String adminUsername, String adminPassword,
                                  String username) {
    // The admin check runs only when both an admin name and a target name are given. For example,
    // ("admin", "pw", "joe") first validates admin/pw; if `SecurityUtil.isAdmin` rejects the
    // result, the method returns null. Otherwise the second call takes the `realUsername` branch
    // and validates only "joe". With a null admin name the check is skipped and the target is
    // validated alone.
    if (adminUsername != null && username != null &&
        !SecurityUtil.isAdmin(getJPSPrincipal(adminUsername, adminPassword, null)))
      return null;
    return getJPSPrincipal(adminUsername, adminPassword, username);
  }

  public XDOPrincipal impersonate(String username) {
    return impersonate(null, null, username);
  }

  /**
   * Validates the name alone and builds the user without catalog integration or preference
   * handling; the email goes straight onto the user as a property. A failed validation or any
   * exception gives null.
   */
  public XDOPrincipal impersonateForSawIntegration(String username) {

    JPSValidator validator = null;

    Properties props = new Properties();

    if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
      props.put("JPS_CONTEXT",
                GlobalContext.getProperty("JPS_CONTEXT"));
    } else {
      props.put("JPS_CONTEXT", "default");
    }

    try {

      validator = new JPSValidator(props);

      Vector roles = null;
      DirectoryUser user = null;

      if (validator.validate(username)) {

        roles = validator.getApplicationRolesAndPermissions();

        user = new DirectoryUser(username, "");
        String emailAddress = validator.getUserEmailAddress(username);
        if (emailAddress != null) user.setProperty("USER_EMAIL_ADDRESS",
                                                   emailAddress);

        if (roles != null) {
          int size = roles.size();
          for (int i = 0; i < size; i++) {

            if (0 ==
                ((XdoSARole) roles.get(i)).getRoleType()) {

              user.addRole((XdoSARole) ((roles.get(i))));

            } else if (1 ==
                       ((XdoSARole) roles.get(i)).getRoleType()) {

              user.addPermission(((XdoSARole) roles.get(i)).getName());

            }
          }
        }

        user.init();
      }

      return user;

    } catch (Exception ex) {
      Logger.log(this, ex, 5);
    }

    return null;
  }

  public String[] getAllRolenames() {

    JPSValidator validator = null;

    Properties props = new Properties();

    if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
      props.put("JPS_CONTEXT",
                GlobalContext.getProperty("JPS_CONTEXT"));
    } else {
      props.put("JPS_CONTEXT", "default");
    }

    try {
      validator = new JPSValidator(props);
      List<JpsApplicationRole> allTheRoles =
        validator.getAllApplicationRoles();
      // The names keep the validator's order. On any `Throwable` the stack trace is printed and
      // null is returned.
      int size = allTheRoles.size();
      String[] roles = new String[size];
      for (int i = 0; i < size; i++)
        roles[i] = allTheRoles.get(i).getName();
      return roles;
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return null;
  }

  public Hashtable<String, String> getAllRoleGUIDs() {

    JPSValidator validator = null;

    Properties props = new Properties();

    if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
      props.put("JPS_CONTEXT",
                GlobalContext.getProperty("JPS_CONTEXT"));
    } else {
      props.put("JPS_CONTEXT", "default");
    }

    try {
      validator = new JPSValidator(props);
      List<JpsApplicationRole> allTheRoles =
        validator.getAllApplicationRoles();
      int size = allTheRoles.size();

      Hashtable<String, String> roles = new Hashtable<String, String>();

      // A repeated role name keeps the last GUID, because `Hashtable.put` overwrites. A null name
      // or GUID throws inside the loop, which also ends in a null return.
      for (int i = 0; i < size; i++)
        roles.put(allTheRoles.get(i).getName(),
                  allTheRoles.get(i).getGuid());
      return roles;
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return null;
  }

  public void updatePrincipal(String username, String currentPassword, String newPassword) {
  }

  /**
   * Makes sure the session service exists first. A session counts as valid when its environment
   * reports a non-null user name; any exception means invalid.
   */
  public boolean isBIEESessionValid(String sessionId) {
    Logger.log(this, "Called with sessionId:" + SawUtil.sessionIdForLog(sessionId), 1);
    String userName = null;

    if (mService == null) setSawSessionService();

    try {
      userName = mService.getSessionEnvironment(sessionId).getUserName();
      if (userName == null) return false;
        Logger.log(this, "userName is returned as:" + userName, 1);
    } catch (Exception ex) {
      Logger.log(this, ex, 5); //WARNING
      return false;
    }
    //if userName is not null... this user is login.
    return true;
  }

  /**
   * Uses `mService` without a null check, so it relies on `isBIEESessionValid` having run first,
   * as it does in `handleBIEECatalogIntegration`.
   */
  private boolean isBIEESessionOwner(String sessionId, XDOPrincipal user) {
    try {
      String userName = mService.getSessionEnvironment(sessionId).getUserName();
      return userName != null && userName.equals(user.getName());
    } catch (Exception ex) {
      Logger.log(this, ex, 5); //WARNING
      return false;
    }
  }

  /**
   * The first cookie whose name matches is used. If its session is valid and belongs to this user,
   * that id is set and the method returns early without setting the user home. Otherwise a session
   * id is set through `SawUtil.setSessionId(user)` and the home is set as well. A null user is
   * ignored.
   */
  public void handleBIEECatalogIntegration(XDOPrincipal user, Cookie[] cookies) {
    if (user != null) {

      if (cookies != null) {
        String bieeCookieName = SecurityFilter.getBieeCookieName();
        Cookie bieeCookie = null;
        for (int i = 0; i < cookies.length; i++) {
          if (bieeCookieName.equals(cookies[i].getName())) {
            bieeCookie = cookies[i];
            break;
          }
        }
        if (bieeCookie != null) {
          String bieeSessionId = bieeCookie.getValue();
          //check whether the value of cookie is valid or not.
          if (isBIEESessionValid(bieeSessionId) && isBIEESessionOwner(bieeSessionId, user)) {
            Logger.log(this, "Session id is valid so set it with SawUtil.setSessionId..", 1);
            SawUtil.setSessionId(user, bieeSessionId);
            return;
          } else {
              Logger.log(this, "Session id from Cookie is invalid", 1);
          }

        }

      }
      SawUtil.setSessionId(user );

      SawUtil.setUserHome(user);
    }
  }

  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject) {
    return this.getPrincipalWithSubject(subject, null);
  }

  /**
   * Impersonates the given user; the properties are not used.
   * @param username
   * @param properties
   */
  public XDOPrincipal impersonate(String username,
                                  Properties properties) {
    return impersonate(username);
  }

  public XDOPrincipal updateUserPreference(String bieeSessionID) {

     // Clearing the flag for an active session's user marks the stored preferences as out of sync.
     XDOPrincipal user = getPrincipalWithSawSession(bieeSessionID);
      if (user != null) { //that mean this user session is active..
          //Unset Preference
          setUserPreferenceSynched(user.getName(), false);
          return user;
      }

    return null;
  }

  public XDOPrincipal updateUserPreference(String bieeSessionID,String prefesXML) {
	  
    String userName = null;
    SawSessionEnvironment env = null;
    
    if (mService == null) {
      setSawSessionService();
    }

    if (mService!=null) {
    	try {
			// A `RemoteException` is only logged; `env` stays null and the method returns null.
			env = mService.getSessionEnvironment(bieeSessionID);
		} catch (RemoteException e) {
			Logger.log(e.getMessage(), 5);
		}
    }

    if (env!=null && prefesXML!=null) {/*in case this session id is actived..*/
      userName = env.getUserName();
      XDOPrincipal user=null;
      // Prefers the thread's current principal. Without one it builds a user from the session's
      // name with a null password, so the name check below then always matches.
      if (GlobalUser.get()!=null) 	
    	user = (XDOPrincipal)GlobalUser.get();
      else {
    	user = new DirectoryUser(userName, null);
      }
      //If the username that is returned by SESSION ID is same as session user..
      //set user with xml
      if (user.getName().equals(userName) && 
    	 !SecurityUtil.isTenantAdmin(user)) {
        // Unlike `handleUserPreferences`, this leaves `GlobalUser` set to the user after
        // returning.
        GlobalUser.set(user);
        //change user preference.
        integrateUserContext(getUserPreferences(prefesXML));
        //Off Preference synced Flag.
        setUserPreferenceSynched(userName, false);
        
        return user;
      }
    }
    
    return null;
  }

  /**
   * Set Synced flag  for user preference.
   * @param userName
   * @param isSynced
   */
  protected void setUserPreferenceSynched(String userName,
                                          boolean isSynced) {
    mUserPreferenceSync.put(userName, isSynced);
  }

  protected boolean getUserPreferenceSynched(String userName) {
    // A user with no recorded flag counts as not synced.
    if (mUserPreferenceSync.containsKey(userName)) {
      return mUserPreferenceSync.get(userName).booleanValue();
    } else {
      return false;
    }
  }

  /**
   * A map entry is applied only when its outside name is not "default", the table has that key,
   * and the value is non-empty and not "default". For example, a map REGIONAL_TIMEZONE -> TimeZone
   * with preferences {REGIONAL_TIMEZONE=PST} calls `setUserContext("TimeZone", "PST")`, copies the
   * value onto the current principal and counts one save. A failing entry is logged and not
   * counted. `saveUserContext` runs only when at least one entry was stored.
   */
  public void integrateUserContext(Hashtable<String, String> userPrefes) {

    Logger.log(
               "Enters JPSSecurityHandler.integrateUserContext()", 1); //TRACE
    UserContextSaver saver = UserContextSaver.getUserContextSaver();
    UserContextMap[] maps = UserContextMapHandler.getUserContextMaps();
    Object user = GlobalUser.get();
    int savedCounter = 0;
    for (int i = 0; i < maps.length; i++) {
      // Context Name of BIP (i.e. TimeZone)
      String bipContextName = maps[i].getBIPContextName();
      // Context Name of outside application (i.e. REGIONAL_TIMEZONE)
      String outSideContextName = maps[i].getOutsideContextName();
      // check whether this outside context name exists or not
      if (!outSideContextName.equals("default") &&
          userPrefes.containsKey(outSideContextName)) {
        // value will be the value of the meta data (i.e. TIMEZONE key will have PST)
        String value = userPrefes.get(outSideContextName);
        if (value != null && !"".equals(value) && !value.equals("default")) {
          Logger.log("bipContexName : " + bipContextName + " , value : " +
                     value, 1); //TRACE

          try {
            saver.setUserContext(bipContextName, value);
            if (user != null) ((XDOPrincipal)user).setProperty(bipContextName,
                                                               value);
            savedCounter++;
          } catch (Exception ex) {
            Logger.log(ex.getMessage(), 4);
          }
        }
      }
    }
    if (savedCounter > 0) saver.saveUserContext();
    Logger.log(
               "Leaves JPSSecurityHandler.integrateUserContext()", 1); //TRACE
  }

  public Vector<String> getPermissions(String rolename) {
    JPSValidator validator = null;

    Properties props = new Properties();

    if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
      props.put("JPS_CONTEXT",
                GlobalContext.getProperty("JPS_CONTEXT"));
    } else {
      props.put("JPS_CONTEXT", "default");
    }

    try {
      validator = new JPSValidator(props);
      // Any validator error is logged and gives null rather than an empty vector.
      return validator.getPermissions(rolename);
    } catch (Exception ex) {
      Logger.log(ex, 5);
    }
    return null;
  }

  /*
   * Impersonates the given user; the second argument is not used.
   */
    public XDOPrincipal impersonate(String username, String ldapUsername)
    {
        return impersonate(username);
    }
}
