package oracle.xdo.servlet.security;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryValidator;
import oracle.xdo.security.SasValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.usercontext.UserContextMap;
import oracle.xdo.servlet.config.usercontext.UserContextMapHandler;

/**
 * BI Server Security Handler
 */
public class BIServerSecurityHandler
  extends BaseSecurityHandler
{
  ///////////////////////////////////////////////////////////////////////////
  // Variables
  ///////////////////////////////////////////////////////////////////////////
  private Map<String, Boolean> mUserPreferenceSync  = new ConcurrentHashMap();
  
  // BI Server Security Service
  private SawSecurityService mSecService = null;

  /**
   * Role name that lets an authenticated account act for another user in getBIServerPrincipal. It
   * is compared with equals against each role's name.
   */
  private static final Object BISYSTEMROLE = "BISystem";

  /**
   * These stay null when the credential store gives no usable entry. impersonate(String) then
   * yields null, because getBIServerPrincipal rejects a null user name.
   */
  private String mAdminUsername = null;
  private String mAdminPassword = null;

  // Constructor
  public BIServerSecurityHandler()
    throws CreateException
  {
    // Initializing BIServer Session Service
    setSawSessionService();
    
    //Initializing SawSecurityService
    setSawSecurityService();

    setAdminCredential();
  }

  public void setAdminCredential() 
  {
    // Loads only while no user name is set, so repeat calls keep the first credentials. The array
    // must hold at least the user name and then the password; otherwise both fields stay null.
    if (mAdminUsername == null) 
    {
      String[] mAdminCredential = CredentialStoreUtil.getCredential("oracle.bi.system",
                                                                  "system.user");
      if (mAdminCredential != null && mAdminCredential.length > 1)
      {
          //User name and password available in credential store
          mAdminUsername = mAdminCredential[0];
          mAdminPassword = mAdminCredential[1];
      }
    }
  }

  /**
   * Gets XDO Principal based on the SSO user name
   *
   * @param username User name
   *
   * @return XDOPrincipal XDO Principal
   */
  @Override
  public XDOPrincipal getPrincipalWithSSO(String username)
  {
    // Check if Guest is allowed
    if (isGuestEnabled(username))
    {
      return new GuestUser();
    }

    //Regular user
    return impersonate(username);
  }

  /**
   * Gets XDO Principal based on the BIEE session
   *
   * @param sessionId BIEE Authentication Key (SAW Session ID)
   * @param prefesXML User preferences XML
   *
   * @return XDOPrincipal XDO Principal
   */
  public XDOPrincipal getPrincipalWithSawSession(String sessionId, String prefesXML)
  {
    // A null or empty session ID returns null before any remote call.
    if (sessionId == null || "".equals(sessionId))
    {
      // Session ID is not found
      return null;
    }
    String userName = null;
        
    // The session service is created lazily. If it still cannot be obtained, userName stays null
    // and the method returns null.
    if(mService == null){
        setSawSessionService();
    }    
    if(mService != null){
        try{
            SawSessionEnvironment env = mService.getSessionEnvironment(sessionId);   
            if(env != null){
                userName = env.getUserName();
            }
        }
        catch(Exception ex){
            // A lookup failure returns null, so no preferences are applied.
            Logger.log(ex.getMessage(), 5);
            return null;
        }
    }
    // Apply the given preferences to a temporary user for this session
        if(userName != null && prefesXML != null){
             // The temporary user is bound to the thread first, because integrateUserContext
             // writes each matched preference onto GlobalUser.get().
             DirectoryUser user = new DirectoryUser(userName, null);   
             GlobalUser.set(user);
             integrateUserContext(getUserPreferences(prefesXML));              
        }   
    if (userName != null)
    {
      return impersonate(userName);
    }     

    return null;
  }

  /**
   * Gets XDO Principal
   * @param username User name
   * @param password Password
   *
   * @return XDOPrincipal XDO Principal
   */
  @Override
  public XDOPrincipal getPrincipal(final String username,
                                   final String password)
  {
    // The guest check comes first, so a name accepted by isGuestEnabled gets a GuestUser before
    // the password is looked at here.
    if (isGuestEnabled(username))
    {
      return new GuestUser();
    }

    // Superuser credentials yield an AdminUser without contacting the BI Server.
    if (isSuperuser(username, password)){
        return new AdminUser(username, password);
    } 
    
    // A null real user name selects the ordinary login path.
    return getBIServerPrincipal(username, password,null);
  }

  /**
   * Gets XDO Principal with Admin user credential
   * @param adminUsername Admin Username
   * @param adminPassword Admin Password
   * @param username User name
   * @return XDOPrincipal XDO Principal
   */
  @Override
  public XDOPrincipal impersonate(String adminUsername,
                                  String adminPassword,
                                  final String username)
  {

    // The given account must authenticate and hold the BISystem role; otherwise the result is
    // null.
    return getBIServerPrincipal(adminUsername, adminPassword, username);
  }

  /**
   * Gets XDO Principal with Admin user credential
   *
   * @param username User name
   * @return XDOPrincipal XDO Principal
   */
  @Override
  public XDOPrincipal impersonate(String username)
  {
    // Uses the stored system credentials, which may be null.
    return getBIServerPrincipal(mAdminUsername, mAdminPassword, username);
  }

  /*
   * Gets all role names
   *
   * @return String[] All role names
   */
  @Override
  public String[] getAllRolenames()
  {
    // Exceptions from the validator propagate to the caller, and the validator is still closed in
    // finally.
    Vector v = null;
    Properties props = new Properties();
    props.put("xdo.xmlponline.sas-url", GlobalContext.getProperty("BI_SERVER_SECURITY_URL"));
    props.put("xdo.xmlponline.sas-driver", GlobalContext.getProperty("BI_SERVER_SECURITY_DRIVER"));


    // Set up the initial variables
    props.put("xdo.xmlponline.sas-admin-username",  mAdminUsername);
    props.put("xdo.xmlponline.sas-admin-password",  mAdminPassword);

    DirectoryValidator validator = null;

    try
    {
      validator = new SasValidator(props);
      validator.validate(mAdminUsername, mAdminPassword);

      v = validator.getAllRoles();
    }
    finally
    {
      if (validator != null)
        validator.close();
    }

    if (v != null)
    {
      XdoSARole[] roles = (XdoSARole[]) v.toArray(new XdoSARole[]{});
      String[] rolenames = new String[roles.length];
      for (int i=0; i < rolenames.length; i++)
      {
        rolenames[i] = roles[i].getName();
      }

      // This is natural String order, which is case-sensitive, e.g. {"b", "A"} becomes {"A", "b"}.
      Arrays.sort(rolenames);
      return rolenames;
    }

    return new String[]{};
  }

  /**
   * Updates Principal with new password for the principal
   *
   * @param username User name
   * @param currentPassword Current Password
   * @param newPassword New Password
   */
  @Override
  public void updatePrincipal(String username,
                              String currentPassword,
                              String newPassword)
  {
  }

  /**
   * Gets Principal Object
   * @param username String
   * @param password Password
   * @param realUsername User to impersonate, or null
   * @return XDOPrincipal XDO Security Principal
   */
  protected XDOPrincipal getBIServerPrincipal(String username,
                                              String password,
                                              final String realUsername)
  {
    // A missing context or user name returns null before any network call.
    if (m_context == null)
    {
      Logger.log("Security context is not initialized.", 6);
      return null;
    }

    if (username == null)
    {
      return null;
    }

    // to retrieve role, permission
    DirectoryUser user = null;
    XDOPrincipal biUser = null;
    SasValidator  validator   = null;
    String biUsername = null;
    try
    {
      boolean isAuthenticated  = false;

      if (isLDAPAuthenticationEnabled())
      {
        // LDAP Based Authentication
        biUsername = authenticateUserWithLDAP(username, password);

        // The principal is named after the login name but carries the roles of the BI user name
        // returned by LDAP.
        if (biUsername != null)
        {
          // impersonate with BI Username
          biUser = impersonate(biUsername, username);
          return biUser;
        }
        else
        {
          // On LDAP failure the same user name and password are checked against the BI Server
          // instead.
          Logger.log(this, "Failed to authentication with LDAP server.. Fallback to security model for Authentication", 5);
        }
      }


      // Set up the initial variables
      Properties props = new Properties();
      props.put("xdo.xmlponline.sas-url", GlobalContext.getProperty("BI_SERVER_SECURITY_URL"));
      props.put("xdo.xmlponline.sas-driver", GlobalContext.getProperty("BI_SERVER_SECURITY_DRIVER"));


      props.put("xdo.xmlponline.sas-admin-username",  mAdminUsername);
      props.put("xdo.xmlponline.sas-admin-password",  mAdminPassword);

      // Closed in finally on every path, including the early returns below.
      validator = new SasValidator(props);
      
      isAuthenticated = validator.validate(username, password);

      // When authentication fails, user stays null and null is returned.
      if (isAuthenticated)
      {
          // Trying to get BISystem 
          if(realUsername != null){
              // Impersonation path: only an account holding BISystem gets a principal, and that
              // principal carries realUsername's roles and permissions.
              Vector<XdoSARole> adminRoles  = validator.getRoles(username);
              for (int j = 0; j < adminRoles.size(); j++)
               {
                 if (BIServerSecurityHandler.BISYSTEMROLE.equals(adminRoles.get(j).getName()))
                 {
                     // impersonate with BI Username
                     biUser = impersonateBIUser(validator, realUsername, null);
                     return biUser;
                 }
               }               
             // user is still null here, so an account without BISystem yields null.
             return user;
            
          }else{
        // Ordinary login: the principal keeps the password and gets the user's own roles and
        // permissions.
        user = new DirectoryUser(username, password);
        
        // BIEE catalog integration
        handleBIEECatalogIntegration(user);

        Vector roles = validator.getRoles(username);
        if (roles != null)
        {
          for (int i = 0; i < roles.size(); i++)
          {
            XdoSARole role = (XdoSARole)roles.get(i);
            user.addRole(role);
          }
        }

        Vector permissions = validator.getPermissions(username);
        if (permissions != null)
        {
          for (int i = 0; i < permissions.size(); i++)
          {
            XdoSARole permission = (XdoSARole)permissions.get(i);
            user.addPermission(permission.getName());
          }
        }

        // Initialize the password, roles, permissions and lastLoginDate

        user.init();
        
        // Bound before preferences are fetched, since integrateUserContext writes onto
        // GlobalUser.get().
        GlobalUser.set(user);        
        if(mService != null){            
            // Reuses the SAW session stored on the user; a null or empty ID triggers a fresh logon
            // with the same credentials.
            String sessionId = user.getProperty("SAW_SESSION_ID");
            if(sessionId == null || "".equals(sessionId)){
                setSawSessionService();                
                sessionId = mService.logon(username, password);
            }
            if( mSecService != null && sessionId != null){
                // Preference errors are logged only and do not fail the login.
                try{
                    String prefesXml = null;
                    prefesXml = mSecService.getUserPreferences(sessionId);
                    if(prefesXml != null){
                      //update the user preferences
                        integrateUserContext(getUserPreferences(prefesXml));                    
                    }               
                }
                 catch(Exception ex){
                     Logger.log(this , ex, 5);
                  }
              }
        }
        }
      }

    }
    catch (Exception e)
    {
      // Other failures are rethrown unchecked, unlike impersonate(String, String), which logs them
      // and returns null.
      Logger.log(e, 4);
      throw new RuntimeException(e);
    }finally{
      if (validator != null)
        validator.close();
    }

    return user;
  }

  /**
   * The name is ldapUsername when given, else biUsername; roles and permissions always come from
   * biUsername. For example, ("a", "b") gives principal "b" with the roles of "a". No password is
   * kept.
   */
  private DirectoryUser impersonateBIUser(SasValidator validator, String biUsername, String ldapUsername)
  {

    DirectoryUser user = null;

    // impersonate with BI Username
    user = new DirectoryUser(ldapUsername != null ? ldapUsername : biUsername, null);

    // Initialize the roles and permissions
    Vector userroles = validator.getRoles(biUsername);
    if (userroles != null)
    {
      for (int j = 0; j < userroles.size(); j++)
      {
        XdoSARole r = (XdoSARole)userroles.get(j);
        user.addRole(r);
      }
    }

    Vector permissions = validator.getPermissions(biUsername);
    if (permissions != null)
    {
      for (int k = 0; k < permissions.size(); k++)
      {
        XdoSARole permission = (XdoSARole)permissions.get(k);
        user.addPermission(permission.getName());
      }
    }

    // Initialize the password, roles, permissions and lastLoginDate

    user.init();
    return user;
  }
  /**
   * Sets the BI Server Security Service
   */
  @Override
  protected void setSawSecurityService()
  {
    // Get Saw Security Service
    if (mSecService == null)
    {
      // Get pooled SawSecurityService
      mSecService = SawUtil.getPooledSawSecurityService();
        
      // If no pool services are found. Create new
      if (mSecService == null)
      {
        // A creation failure is only logged. mSecService stays null, so the next call tries the
        // pool and creation again.
        try
        {
          mSecService = SawUtil.createNewSecurityService();
        }
        catch(Exception e)
        {
          Logger.log(e.getMessage(), 5);
        }
      }
    }
  }
  
  
  
  /**
   * Gets XDO Principal based on the login OBIEE SessionId
   *
   * @param bieeSessionID OBIEE SessionId
   *
   * @return XDOPrincipal XDO Principal
   */ 
  public XDOPrincipal updateUserPreference(String bieeSessionID)
  {
    // Clears the synced flag for the resolved user; returns null when no principal is found.
    XDOPrincipal user = getPrincipalWithSawSession(bieeSessionID);
    if (user != null)
    {
      setUserPreferenceSynched(user.getName(), false);
      return user;
    }
    return null;
  }
  

  
            
   
  
  /**
   * Gets XDO Principal based on the login OBIEE SessionId and user preferences
   *
   * @param bieeSessionID OBIEE SessionId
   * @param prefesXML User preferences XML
   *
   * @return XDOPrincipal XDO Principal
   */ 
  public XDOPrincipal updateUserPreference(String bieeSessionID, String prefesXML)
  {
     String userName = null;
    XDOPrincipal user = null;
    SawSessionEnvironment env = null; 

    // Get SawSessionService for this thread.
    if (mService == null)
    {
    setSawSessionService();
    }
    if(mService != null){
        try{
            env = mService.getSessionEnvironment(bieeSessionID);
        }
        catch(RemoteException e){
        // The failure is only logged; env stays null and the method returns null.
        Logger.log(e.getMessage(), 5);
        }
    }
    // Both a session environment and a preferences XML are required; otherwise the result is null.
    if(env != null && prefesXML != null){
        userName = env.getUserName();
        // The thread's current user is reused, but preferences apply only when its name matches
        // the session user. A mismatch returns null.
        if(GlobalUser.get() != null)
        {
            user = (XDOPrincipal)GlobalUser.get();
        }
        else
        {
            user = new DirectoryUser(userName, null);
        }
          if(user.getName().equals(userName))
          {
                GlobalUser.set(user);
                integrateUserContext(getUserPreferences(prefesXML));              
           }
           else
           {
               return null;
           }
            
            setUserPreferenceSynched(userName, false);
             return user;
        }
        
     return null;
    
    }
     
     /**
      * ConcurrentHashMap rejects null keys, so a null user name throws here.
      */
     protected void setUserPreferenceSynched(String userName, boolean isSynced)
   {
       mUserPreferenceSync.put(userName, isSynced);
   }
   protected boolean getUserPreferenceSynched (String userName)
   {
      // Users never recorded read as not synced.
      if (mUserPreferenceSync.containsKey(userName))
        return mUserPreferenceSync.get(userName);
      else
        return false;
   }
   /**
    * update UserPreferences to GlobalUser and UserContextSaver
    * @param userPrefes a Hashtable of user preferences
    */
   @Override
   public void integrateUserContext(Hashtable<String, String> userPrefes) 
     {
         Logger.log("Enters BIServerSecurityHandler.integrateUserContext()", 1);
         UserContextSaver saver = UserContextSaver.getUserContextSaver();
         UserContextMap[] maps = UserContextMapHandler.getUserContextMaps();

         Object user = GlobalUser.get();
         int savedCounter = 0;

         for (int i = 0; i < maps.length; i++) {
             String bipContextName = maps[i].getBIPContextName();

             String outSideContextName = maps[i].getOutsideContextName();
             // Skips maps whose outside name is "default", keys absent from the preferences, and
             // values that are null, empty or "default".
             if (!outSideContextName.equals("default")
                     && userPrefes.containsKey(outSideContextName)) {
                 String value = userPrefes.get(outSideContextName);

                 if (value != null && !value.isEmpty() && !value.equals("default")) 
                 {
                     Logger.log("bipContexName : " + bipContextName + " , value : " + value, 1);

                     // A failure on one entry is logged and the loop moves on to the next map.
                     try 
                     {
                         saver.setUserContext(bipContextName, value);
                         // The property is only set when a user is bound to the thread.
                         if (user != null) 
                         {
                             ((XDOPrincipal)user).setProperty(bipContextName, value);
                         }
                         savedCounter++;
                     } catch (Exception ex) 
                     {
                         Logger.log(ex.getMessage(), 4);
                     }
                 }
             }
         }

         // Saved once after the loop, and only if something was set. For example, 3 maps with 1
         // usable value give a single save.
         if (savedCounter > 0) {
             saver.saveUserContext();
         }
         Logger.log("Leaves BIServerSecurityHandler.integrateUserContext()",
                 1);
     }

  /**
   * Subject-based lookup always returns null in this handler.
   */
  @Override
  public XDOPrincipal getPrincipalWithSubject(Subject subject)
  {
    return null;
  }

  @Override
  public XDOPrincipal getPrincipalWithSubject(Subject subject, Cookie[] cookies)
  {
    return null;
  }

  /**
   * The properties are not used; this behaves the same as impersonate(username).
   */
  @Override
  public XDOPrincipal impersonate(String username,
                                  Properties properties)
  {
    return impersonate(username);
  }

  /**
   * Always null for every role name.
   */
  @Override
  public Vector<String> getPermissions(final String rolename)
  {
    return null;
  }

  /**
   * Authenticates with the stored system credentials. Errors are logged and null returned, and the
   * validator is closed either way.
   */
  @Override
  public XDOPrincipal impersonate(String username, String ldapUsername)
  {
    // Set up the initial variables
    SasValidator  validator   = null;
    XDOPrincipal biUser = null;

    try
    {
      Properties props = new Properties();
      props.put("xdo.xmlponline.sas-url", GlobalContext.getProperty("BI_SERVER_SECURITY_URL"));
      props.put("xdo.xmlponline.sas-driver", GlobalContext.getProperty("BI_SERVER_SECURITY_DRIVER"));


      props.put("xdo.xmlponline.sas-admin-username",  mAdminUsername);
      props.put("xdo.xmlponline.sas-admin-password",  mAdminPassword);

      validator = new SasValidator(props);
      validator.validate(mAdminUsername, mAdminPassword);

      // impersonate with BI Username
      biUser = impersonateBIUser(validator, username, ldapUsername);
      return biUser;
    }
    catch (Exception ex)
    {
      Logger.log(this, ex, 5);
    }
    finally
    {
      if (validator != null)
        validator.close();
    }

    return biUser;
  }

}
