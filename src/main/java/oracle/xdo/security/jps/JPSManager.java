/*
 * Wraps the JPS security services for the application's user, role and permission lookups and its
 * logins. getIdentityStore pulls the identity directory from the current AppSecurityContext, and
 * every user or group query goes through it. initPolicyStore fetches the application policy for
 * the application stripe inside a privileged block; the role and permission methods start from it
 * and treat a null policy as "no data". The login methods either use the LoginService or set the
 * application ID first and then use the JPS login module factory. Instances hold no state, so any
 * instance from getInstance serves every call.
 */
package oracle.xdo.security.jps;

import java.io.IOException;
import java.security.AccessController;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import oracle.igf.ids.Group;
import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleFactory;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleType;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.login.LoginService;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.util.SubjectUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Convenience class for applications that need to retrieve/use
 * JPS objects
 */
public class JPSManager
{
  public static String           JPS_CONTEXT_NAME = "JPSContextName";

  /**
   * Constructor has been made private so the caller must use getInstance
   */
  private JPSManager()
  {
  }
  
  /**
   * 
   * @param props
   * @return a new JPSManager object.
   * @throws JpsException
   * @throws IDSException
   */
  public static JPSManager getInstance( Properties props )
    throws JpsException, IDSException
  {
    // The props argument is ignored and a fresh object is built on every call; since the class
    // keeps no instance fields, all instances behave the same.
    JPSManager app = new JPSManager();
    return app;
  }

  
  /**
   * Get the IdentityStore object
   * @return
   * @throws IDSException
   */
  private IdentityDirectory getIdentityStore() throws IDSException
  {
    // Any failure here, runtime errors included, is logged and rethrown as IDSException carrying
    // only t.toString(), so callers deal with a single checked type.
    try
    {
      JpsContext ctxt = AppSecurityContext.getServiceContext();
      IdentityStoreService idStoreService = (IdentityStoreService)ctxt.getServiceInstance(IdentityStoreService.class);
      IdentityDirectory ids = idStoreService.getIdentityStore();
      return ids;
    }
    catch (Throwable t)
    {
      Logger.log( this, t, 5 );        
      throw new IDSException(t.toString());    
    }
  }
  
  /**
   * Retrieve the ApplicationPolicy object
   */
  private ApplicationPolicy initPolicyStore() throws IDSException, JpsException
  {
    // Runs under this class's own permissions via doPrivileged. Every failure inside the action,
    // including a missing PolicyStore service, yields null instead of an exception, so each caller
    // must check the result for null.
    ApplicationPolicy appPolicy = 
      (ApplicationPolicy)AccessController.doPrivileged( new PrivilegedAction ()
      {
        public Object run()
        {        
          try
          {
            JpsContext ctxt = AppSecurityContext.getServiceContext();
            PolicyStore ps= (PolicyStore)ctxt.getServiceInstance(PolicyStore.class);
            if( ps == null )
              return null;        
            // The policy is scoped to the application stripe ID reported by AdminUtils, so only
            // that application's roles and grants are visible.
            return ps.getApplicationPolicy(AdminUtils.getApplicationStripeId());
          }
          catch (Throwable t)
          {
            Logger.log( this, t, 5 );            
            return null;
          }
        }
      } );          
      return appPolicy;
  }


  /**
   * Query the identity store to return the
   * JPS ResultSet object for the input role.
   * @param roleName
   * @return
   * @throws IDSException
   */
  @SuppressWarnings("unchecked")
  public ResultSet<Group> getRole( String roleName )
    throws IDSException
  {
    IdentityDirectory ids = getIdentityStore();
    GroupManager gMgr = ids.getGroupManager();
    // Exact equality on the "name" attribute; results come back as a ResultSet with a page size of
    // 10 rather than as a loaded list.
    SearchFilter filter = new SearchFilter( "name", SearchFilter.Operator.EQUALS, roleName);      
    SearchOptions searchOpts = new SearchOptions();
    searchOpts.setPageSize(10);
    ResultSet<Group> resultSet = gMgr.searchGroups(filter, searchOpts);

    return resultSet;
  }
  
  /**
   * Return the username for the input subject
   * @param subject
   * @return
   */
  public String getUsername(Subject subject)
  {
    return SubjectUtil.getUserName(subject);
  }

  /**
   * Return application roles
   * @param subject
   * @return
   */
  public Set<Principal> getApplicationRoles(Subject subject)
  {
    // Only principals of the JPS application-role type are returned; enterprise users and groups
    // in the subject are filtered out.
    return SubjectUtil.getJpsPrincipals(subject, JpsPrincipalType.JPS_APPLICATION_ROLE);
  }
  
  public Principal getPrincipal(String username) throws IDSException 
  {    
    // A null or empty username makes getUser return null without a lookup, so this method then
    // returns null as well.
    User user = getUser(username);
    if (user != null)
      return user.getPrincipal();
    return null;
  }

  /**
   * Get the email address for the input user
   * @param username
   * @return
   * @throws IDSException
   */
  public String getUserEmail(String username) throws IDSException 
  {    
    User user = getUser(username);
    String email = null;
    // Reads the directory attribute literally named "email"; a missing user gives null.
    if (user != null)
      email = user.getAttributeValue("email");
    
    return email;
  }
  
  /**
   * Search the identity store for the input username.
   * @param username
   * @return
   * @throws IDSException
   */
  public User getUser(String username) throws IDSException 
  {
    // Null or empty input returns null before the identity store is touched, so no lookup or
    // IDSException happens for it.
    if ( username == null || "".equals(username)) 
      return null;

    IdentityDirectory ids = getIdentityStore();
    SearchOptions searchOpts = new SearchOptions();    
    UserManager uMgr = ids.getUserManager();
    // Looks the user up by the "name" attribute with default search options.
    User user = uMgr.searchUser("name", username, searchOpts);
    return user;
  }
  
  /**
   * Returns a two-element array ordered as display name first, then GUID. Policy-store setup
   * failures are logged and swallowed, so the result is null when the policy is unavailable or
   * when no role matches.
   */
  @SuppressWarnings("unchecked")
  public String[] getApplicationGUIDAndDisplayName( String roleName )    
    throws PolicyStoreException
  {
    ApplicationPolicy appPolicy = null;
    List<AppRoleEntry> entries;    
    Iterator<AppRoleEntry> itr;      
    AppRoleEntry entry;    
    
    try
    {
      appPolicy = initPolicyStore();      
    }    
    catch (JpsException e) { Logger.log( this, e , 5); }
    catch (IDSException e) { Logger.log( this, e , 5); }
    
    if( appPolicy != null )
    {
      entries = appPolicy.searchAppRoles(roleName);
      if( entries != null && !entries.isEmpty() )
      {
        itr  = entries.iterator();        
        while( itr.hasNext() )
        {
          entry = itr.next();
          // searchAppRoles may return entries whose names differ from the input, so only an exact,
          // case-sensitive name match is accepted, and the first one wins.
          if( entry.getName().equals(roleName) )
          {
            String[] result = { entry.getDisplayName(), entry.getGuid() };
            return result;
          }
        }
      }
      return null;
    }       
    return null;    
  }

  /**
   * Returns null, not an empty list, when the policy store cannot be reached; setup exceptions are
   * only logged.
   */
  public List<JpsApplicationRole> getAllApplicationRoles() 
  throws PolicyStoreException
  {
     ApplicationPolicy appPolicy = null;
     
     try
     {
       appPolicy = initPolicyStore();
     }    
     catch (JpsException e) { Logger.log( this, e , 5); }
     catch (IDSException e) { Logger.log( this, e , 5); }
     
     if( appPolicy != null )
     {
        return appPolicy.getAllAppRoles();
     }
     return null;
  }
  
  /**
   * Returns null when the policy store is unavailable; otherwise the policy computes the
   * permissions granted to the subject's principals.
   */
  public PermissionCollection getPermissions( Subject subject )
  {
    ApplicationPolicy appPolicy = null;
    try
    {
      appPolicy = initPolicyStore();
    }
    catch (JpsException e) { Logger.log( this, e , 5); }
    catch (IDSException e) { Logger.log( this, e , 5); }    
    
    if( appPolicy != null )
    {
      return appPolicy.getPermissions(subject);      
    }
    return null;            
  }
  
  public Vector< String> getPermissions( String rolename ) 
  {
     // Passing null makes the recursive overload load the full role list itself on its first pass.
     return getPermissions( rolename, null );
  }

  /**
   * Collects the permission names granted to rolename, then merges in the permissions of every
   * other role that lists this role's principal as a member, recursing through those roles.
   * Example: role X is granted p1, and role Y has X as a member and is granted p2; the result for
   * X is [p1, p2]. Any exception is logged and returns null.
   */
  @SuppressWarnings("unchecked")
  public Vector<String> getPermissions( String rolename, List<JpsApplicationRole> allRoles )   
  {
    ApplicationPolicy appPolicy = null;
    
    try
    {
      appPolicy = initPolicyStore();      
      Vector<String> result = new Vector<String>();      
      List<AppRoleEntry> appents = appPolicy.searchAppRoles(rolename);
      GrantManager mgr = (GrantManager) appPolicy.getEntityManager(GrantManager.class);
      List<GrantEntry> entries = mgr.getGrantsForApplicationRoles(appents, true);      
      Iterator<GrantEntry> itgrant = entries.iterator();
      while (itgrant.hasNext()) 
      {
        List<PermissionEntry> ent = itgrant.next().getPermissionEntries();
        Iterator<PermissionEntry> itent = ent.iterator();
        while (itent.hasNext()) 
        {
          PermissionEntry perm = itent.next();
          Permission permission = perm.getPermission();
          String permissionName = null;
          // For a ResourcePermission the resource name is recorded instead of the permission name;
          // other permission types use getName.
          if( permission instanceof ResourcePermission)
          {
            permissionName = ((ResourcePermission)permission).getResourceName();
          }
          else
            permissionName = permission.getName();
            
          if( permissionName != null )
          {
            Logger.log(this, "rolename:" + rolename + " permission:" + permissionName, 1);
            result.add( permissionName );
          }                                      
        }
      }
      
      // Check for children & get their permission too
      if( appents != null )
      {
        Vector<String> childPermissions = new Vector<String>();        
        
        // The role list is fetched once at the top level and handed down to each recursive call,
        // so the store is queried for all roles only once per request.
        if( allRoles == null || allRoles.size() == 0 )
          allRoles = getAllApplicationRoles();
        
        Iterator<AppRoleEntry> appentitr = appents.iterator();
        AppRoleEntry entry = null;
        // Only the entry whose name equals rolename is kept, and its principal is used for the
        // membership checks below.
        while( appentitr.hasNext() && entry == null )
        {
          AppRoleEntry candidate = appentitr.next();
          if( rolename.equals(candidate.getName()) )
            entry = candidate;
        }
        // Without an exact match there is no principal to test membership against, so only the
        // directly granted permissions are returned.
        if( entry == null )
          return result;
        
        Principal principal = entry.getPrincipal();        
        Iterator<JpsApplicationRole> it = allRoles.iterator();
        while( it.hasNext() )
        {
          JpsApplicationRole role = it.next();
          String name = role.getName();
          // Skips the role itself so it never recurses on its own name.
          if( rolename.equals(name) )
            continue;
          if( appPolicy.containsPrincipalAsMember(name, principal) )
          {
            childPermissions = getPermissions(name, allRoles);
            if( childPermissions != null && childPermissions.size() > 0 )
            {
              // Child permissions are appended after the direct ones, in role-list order, and a
              // child permission already in the result is not added again.
              for( int idx=0; idx<childPermissions.size(); idx ++ )
              {
                String cperm = childPermissions.get(idx);
                if( !result.contains(cperm) )
                {
                  Logger.log( this, "Adding child permission:" + cperm, 1 );
                  result.add( childPermissions.get(idx) );
                }
              }
            }
          }
        }
      }
      return result;
    }
    catch (Exception ex)
    {
      Logger.log( this, ex, 5 );      
      return null;
    }
  }  

  /**
   * Unlike the role-name overload, this looks roles up by the principal's name, records getName
   * for every permission type, skips child roles and returns an array. Any failure logs the
   * principal name and returns null.
   */
  @SuppressWarnings("unchecked")
  public String[] getPermissions( Principal principal )
  {
    ApplicationPolicy appPolicy = null;    
    
    try
    {
      appPolicy = initPolicyStore();    
      Vector<String> result = new Vector<String>();    
      List<AppRoleEntry> appents = appPolicy.searchAppRoles(principal.getName());
      GrantManager mgr = (GrantManager) appPolicy.getEntityManager(GrantManager.class);
      List<GrantEntry> entries = mgr.getGrantsForApplicationRoles(appents, true);
      Iterator<GrantEntry> itgrant = entries.iterator();
      while (itgrant.hasNext()) 
      {                
        List<PermissionEntry> ent = itgrant.next().getPermissionEntries();
        Iterator<PermissionEntry> itent = ent.iterator();
        while (itent.hasNext()) 
        {
          String permissionName = itent.next().getPermission().getName();
          if( permissionName != null )
            result.add( permissionName );            
        }
      }
      // Copies the collected names into an array of exactly the same size and order.
      String[] permis = new String[result.size()];
      for ( int i = 0; i < result.size(); i ++) 
      {
        permis[i] = result.get(i);
      }
      return permis;
    }
    catch (Exception ex)
    {
      Logger.log( this, "Failed to get Permission for Principal:" + principal.getName(), 5 );
      Logger.log( this, ex, 5 );      
      return null;
    }
    
  }
  
  /**
   * A null principal gives null rather than an empty list; otherwise the name of every group the
   * user's directory entry is a member of is collected, in result-set order.
   */
  @SuppressWarnings("unchecked")
  public ArrayList<String> searchRoles(Principal principal) throws IDSException
  {      
    ArrayList<String> list = null;
    ResultSet<Group> response = null;
    
    if( principal != null )
    {
      User user = getUser( principal.getName() );    
      SearchOptions searchOpts = new SearchOptions();
      searchOpts.setPageSize(10);
      int nLevels = 0;
      // The result set is read page by page with a page size of 10; hasMore and getNext below walk
      // through it to the end.
      response = user.getMemberOfGroups(nLevels, null, searchOpts);
    }
    
    if( response != null )
    {
      list = new ArrayList<String>();
      while (response.hasMore()) 
      {
        Group group = (Group)response.getNext();
        String roleName = group.getName();
        list.add( roleName );          
        Logger.log( this, "Role : " + roleName + " is found", 1 );
      }
    }        

    return list;
  }

  /**
   * Authenticate with the input username and password. Return the
   * JPS roles associated with the user if user/password is authenticated.
   * @param username
   * @param password
   * @return
   * @throws LoginException
   */
  public ArrayList<String> validate(String username, String password) throws LoginException
  {    
    try
    {
      // This LoginException is thrown inside the try, so the catch below wraps it again and its
      // message becomes the original exception's toString.
      if( username == null || password == null )
        throw new LoginException("Neither username nor password must not be a null.");
      
      IdentityDirectory ids = getIdentityStore();
      UserManager userManager = ids.getUserManager();            
      ReadOptions readOpts = new ReadOptions();      
      // Checks the credentials directly against the identity store; the roles returned next are
      // looked up from the authenticated user's principal, not from the raw username.
      User user = userManager.authenticateUser(username, password.toCharArray(), readOpts);
      return searchRoles(user.getPrincipal());            
    }    
    catch (Throwable t)
    {
      // Every failure, including wrong credentials and lookup errors, ends up as a LoginException
      // built from t.toString(), after the cause is logged.
      Logger.log( this, "Authentication failed.", 5 );
      Logger.log( this, t, 5 );      
      throw new LoginException(t.toString());
    }   
  }  
  
  /**
   * Use the LoginService to create the JAAS subject for the
   * input username.
   * @param username
   * @param password
   * @return
   * @throws LoginException
   */
  public Subject getSubject( String username, String password ) throws LoginException
  {    
    // Starts the login from a new empty Subject with an XDOCallbackHandler built from the
    // credentials; login() fills that subject in, and it is returned. Failures surface only as a
    // LoginException message and the cause itself is not logged.
    try
    {      
      JpsContext ctxt = AppSecurityContext.getServiceContext();
      LoginService loginService = (LoginService)ctxt.getServiceInstance(LoginService.class);
      CallbackHandler cbh = new XDOCallbackHandler( username, password );
      LoginContext loginContext = loginService.getLoginContext(new Subject(), cbh);
      loginContext.login();
      Subject subject = loginContext.getSubject();
      return subject;
    }    
    catch (Throwable t)
    {
      Logger.log( this, "Authentication failed.", 5 );
      throw new LoginException(t.toString());
    }   
  }  
  
  /**
   * Authenticate the user using username and password with a
   * custom CallbackHandler and the user authentication login
   * module from LoginModuleFactory.
   * @param username
   * @param password
   * @return
   * @throws JpsException
   * @throws LoginException
   */
  public Subject authenticateUser(final String username, final char[] password) 
    throws JpsException, LoginException 
  {    
    // Set the application id before login.
    setApplicationId(AdminUtils.getApplicationStripeId());         
    // A JpsException from obtaining the factory is not caught here and reaches the caller as is;
    // the same goes for a LoginException from login().
    JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();          
    
    // Answers NameCallback with the username and PasswordCallback with the caller's char array, as
    // is. Any other callback type is ignored silently rather than rejected with
    // UnsupportedCallbackException.
    final class AuthenticationCallbackHandler implements CallbackHandler
    {
     public AuthenticationCallbackHandler() { }

     public void handle( Callback[] callbacks ) throws IOException, UnsupportedCallbackException
     {                   
       for (Callback callback : callbacks)       
       {
         if (callback instanceof NameCallback) 
         {     
           NameCallback usernameCallback = (NameCallback) callback;
           usernameCallback.setName(username);           
         }
         else if (callback instanceof PasswordCallback) 
         {                        
           PasswordCallback passwordCallback = (PasswordCallback) callback; 
           passwordCallback.setPassword(password);
         } 
       }     
     }
    }
 
    CallbackHandler cbh = new AuthenticationCallbackHandler();
    Subject authenticatedSubject = new Subject();    
    // Uses the user-authentication module type, so both username and password are checked; the
    // subject returned by the context after login() replaces the local one.
    LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_AUTHENTICATION, authenticatedSubject , cbh);
    ctx.login();            
    authenticatedSubject = ctx.getSubject();    
    
    return authenticatedSubject;
  }
  
  /**
   * Create the JAAS subject for the user by asserting the username
   * through the user assertion login module, without a password.
   * @param username
   * @return
   * @throws LoginException
   */
  public Subject getSubject( final String username ) throws LoginException
  {           
    // Creates the subject from the username alone through the user-assertion module, so no
    // password is checked. Every failure path becomes a LoginException, so unlike authenticateUser
    // no JpsException reaches the caller.
    Subject atnSub = null;    
 
    try
    {
      setApplicationId(AdminUtils.getApplicationStripeId());         
      final JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();          
      final CallbackHandler ch = new AssertionCallbackHandler(username);
      
      // Login code must be run in a do privileged block
      atnSub = (Subject) AccessController.doPrivileged (
        new PrivilegedExceptionAction<Object>()
        {
          public Object run() throws Exception
          {
            try
            {              
              // A null subject is passed, so the subject to return is taken from the login context
              // after login() succeeds.
              LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_ASSERTION, null , ch );
              ctx.login();            
              Subject aSub = ctx.getSubject();                      
              return aSub;
            }          
            catch (Throwable t)
            {                         
              // Every failure inside the action, runtime errors included, becomes a checked
              // LoginException carrying only the message, so doPrivileged always wraps it in a
              // PrivilegedActionException, which is unwrapped below.
              throw new LoginException(t.getMessage());
            }           
          }
        }    
      );                 
    }    
    catch( PrivilegedActionException p )
    {             
      throw new LoginException(p.getMessage());   
    }
    catch (JpsException jps)
    {      
      throw new LoginException(jps.getMessage());   
    }    
    return atnSub;
  }
  
  private static void setApplicationId(final String applicationId)
  {
    // Sets the application ID on AppSecurityContext under this class's own permissions; both
    // login-module paths call this before building a login context.
    AccessController.doPrivileged( new PrivilegedAction ()
    {
      public Object run()
      {
        AppSecurityContext.setApplicationID(applicationId);
        return null;
      }         
    } );        
  }    
}
