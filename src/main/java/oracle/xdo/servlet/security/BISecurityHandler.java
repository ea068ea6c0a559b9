/*
 * Authenticates users against BI security and builds a DirectoryUser principal holding the roles
 * and permission names returned by a BISecurityValidator. The principal is then tied to a BIEE
 * session, and BIEE user preferences and the e-mail address are merged into the user context.
 * Password login, SSO, JAAS subject and impersonation entry points all lead to
 * getBISecurityPrincipal or getPrincipalWithSubject; each validates, copies roles, calls init and
 * hands off to catalog and preference integration. Code that needs a thread-current user pushes it
 * with GlobalUser.set and restores the earlier value in a finally block. A concurrent map records
 * per user name whether preferences are marked synchronized.
 */
package oracle.xdo.servlet.security;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.BISecurityValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;

/**
 * <p>BISecurityHandler authenticates users against BI security and
 * integrates BIEE session and user preference information into the user context.
 */
public class BISecurityHandler extends BaseSecurityHandler
{
    //whether the user preferences of a user have been synchronized, keyed by user name
    private Map<String, Boolean> userPreferenceSync = new ConcurrentHashMap<String, Boolean>();

    public BISecurityHandler()
        throws CreateException
    {
        super();
    }

    /**
     * single-sign-on: returns the guest user or impersonates the given user
     */
    public XDOPrincipal getPrincipalWithSSO( String userName )
    {
        // Guest access is decided for the name before any BI lookup. Otherwise the name goes
        // through impersonate(userName), which becomes impersonate(null, null, userName). With a
        // null impersonator the admin check is skipped, and the user is validated by name only,
        // without a password.
        if( isGuestEnabled( userName ) )
        {
            // Guest user
            return new GuestUser();
        }

        return impersonate( userName );
    }

    /**
     * Checks run in a fixed order: guest, then superuser, then a BI security lookup. The first
     * check that matches decides the principal.
     */
    public XDOPrincipal getPrincipal( String username, String password )
    {
        XDOPrincipal principal = null;

        if( isGuestEnabled( username ) )
        {
            return new GuestUser();
        }

        // A matching superuser name and password returns an AdminUser without calling the
        // validator, so such a user has no BI roles or preferences.
        if( isSuperuser( username, password ) )
        {
            // superuser credentials are not authenticated
            // against the actual directory.
            return new AdminUser( username, password );
        }

        // Yields null when validation fails, because the user is only built inside the successful
        // branch. Failures inside the lookup surface as a RuntimeException instead.
        principal = getBISecurityPrincipal(username, password, null);
        return principal;
    }

    /**
     * Passing null cookies makes catalog integration skip the cookie search and fall back to
     * SawUtil.setSessionId(user) and SawUtil.setUserHome(user).
     */
    public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject)
    {
        return getPrincipalWithSubject(subject, null);
    }

    /**
     * Builds the principal from a JAAS Subject instead of a password. A null subject or a subject
     * with no resolvable user name gives null.
     */
    public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, Cookie[] cookies)
    {
        if( subject == null )
        {
            return null;
        }

        DirectoryUser user = null;
        BISecurityValidator validator = null;
        try
        {
            // The validator is always created with an empty Properties object, here and in every
            // other lookup in this class.
            Properties props = new Properties();
            validator = new BISecurityValidator( props );

            String username = validator.getUsername( subject );
            if( username == null )
            {
                return null;
            }
            // The principal carries an empty password, so no BIEE logon can happen later in
            // handleUserPreferences for this user.
            user = new DirectoryUser(username, "");

            // In this path the BIEE session is attached before roles are copied and before init
            // runs.
            handleBIEECatalogIntegration(user, cookies);

            // Entries with role type 1 become permission names; type 0 entries become roles
            // together with their display names. Any other type is ignored.
            Vector roles = validator.getApplicationRolesAndPermissions(subject);
             // When the validator returns no role vector, init and preference handling are both
             // skipped, and the bare user is returned.
             if( roles != null )
             {
                XdoSARole nextRole = null ;
                Iterator it = roles.iterator();
                 while( it.hasNext() )
                 {
                     nextRole = (XdoSARole) it.next();
                     if( 1 == nextRole.getRoleType() )
                     {
                       user.addPermission(nextRole.getName());
                     }
                     else if ( 0 == nextRole.getRoleType() )
                     {
                         user.addRole(nextRole);
                         user.addRoleDisplayName(nextRole.getName(), nextRole.getDisplayName());
                     }
                 }
                 //security roles is set, called prepare
                user.init();

                 handleUserPreferences(user, validator, username, null);
            }
        }
        catch( Exception ex )
        {
            // log errors from the service
            Logger.log(ex.getMessage(), 4 );
            // Any exception is logged and the partly built user is discarded, so callers only see
            // a complete principal or null.
            return null;
        }
        return user;
    }

    /**
     * Works in two modes. If realUsername is null, username and password are validated; otherwise
     * realUsername is validated by name alone and username and password are ignored.
     */
    private XDOPrincipal getBISecurityPrincipal( String username,
        String  password, String realUsername )
    {
        DirectoryUser user = null;
        BISecurityValidator validator = null;
        Object currUser = null;
        Vector roles = null;
        // Without an initialized security context nothing can be looked up, so null is returned
        // after logging.
        if( m_context == null )
        {
            Logger.log("Security context is not initialized.",  //NOI18N
                            6 );
            return null;
        }

        // With no name to validate in either mode, null is returned.
        if( username == null && realUsername == null )
        {
            return null;
        }

        try
        {
            // Saved here and restored in the finally block, so the caller's thread-local user is
            // the same after this call whether it returns or throws.
            currUser = GlobalUser.get();

            Properties props = new Properties();
            validator = new BISecurityValidator( props );
            if( realUsername == null )
            {
                // A failed validation leaves user null, which is then returned.
                if( validator.validate( username, password ))
                {
                  roles = validator.getApplicationRolesAndPermissions();
                  user = new DirectoryUser(username, password);
                  if( roles != null )
                  {
                      int size = roles.size();
                      for( int i = 0; i < size; i++ )
                      {
                        if( 0 == ((XdoSARole)roles.get(i)).getRoleType())
                        {
                          user.addRole((XdoSARole)roles.get(i));
                        }
                        else if( 1 == ((XdoSARole)roles.get(i)).getRoleType())
                        {
                          user.addPermission(((XdoSARole)roles.get(i)).getName());
                        }
                      }
                  }
                  // Roles must be in place before init. Catalog and preference handling follow,
                  // and the password is passed on so a BIEE logon is possible.
                  user.init();
                  handleBIEECatalogIntegration(user);
                  handleUserPreferences(user, validator, username, password);
                } //f validate
            }
            else
            {
                // Used by impersonation: for example impersonate("bob") reaches here with
                // realUsername "bob", and only the name is validated.
                if( validator.validate( realUsername ))
                {
                  roles = validator.getApplicationRolesAndPermissions();
                  user = new DirectoryUser(realUsername, "");
                  // Unlike the password branch, the session is attached before roles are added and
                  // before init.
                  handleBIEECatalogIntegration(user);
                  if( roles != null )
                  {
                      int size = roles.size();
                      for( int i = 0; i < size; i++ )
                      {
                        if( 0 == ((XdoSARole)roles.get(i)).getRoleType())
                        {
                          user.addRole((XdoSARole)roles.get(i));
                        }
                        else if( 1 == ((XdoSARole)roles.get(i)).getRoleType())
                        {
                          user.addPermission(((XdoSARole)roles.get(i)).getName());
                        }
                      }
                  }
                  user.init();
                  // The null password means handleUserPreferences can only use a session id
                  // already stored on the user; it will not log on to BIEE.
                  handleUserPreferences(user, validator, realUsername, null);
                } //f validate
            }
            return user;
        }
        catch( Throwable t )
        {
            // log errors from the service
            Logger.log( this, t, 5 );

            // Unlike the other lookups in this class, failures here are rethrown wrapped in a
            // RuntimeException instead of returning null.
            throw new RuntimeException( t );
        }
        finally
        {
            // reset the thread local user
            GlobalUser.set( currUser );
        }
    }


    public void updatePrincipal(
        final String username,
        final String oldPassword,
        final String newPassword )
    {
      // Returns without doing anything, so password changes have no effect through this handler.
      return;
    }

    /**
     * impersonate the given user by the given impersonator.
     *
     *@param impersonator user who impersonates
     *@param impersonatorsPassword password of impersonator
     *@param impersonated user whom impersonator impersonates
     */
     public XDOPrincipal impersonate(
        final String impersonator,
        final String impersonatorsPassword,
        final String impersonated)
    {
       // When both names are given, the impersonator is first authenticated with the password and
       // must pass SecurityUtil.isAdmin. For example, ("alice", pw, "bob") returns null unless
       // alice is an admin. If alice is an admin, bob is then resolved by name. If either name is
       // null the check is skipped.
       if( impersonator != null && impersonated != null
           && !SecurityUtil.isAdmin(getBISecurityPrincipal(impersonator, impersonatorsPassword, null)) )
       {
           return null;
       }
       return getBISecurityPrincipal(impersonator, impersonatorsPassword, impersonated);
    }


    /**
     * impersonate the given SSO user.
     *
     *@param impersonator user to impersonate
     */
    public XDOPrincipal impersonate(
       final String impersonator)
   {
      // A null impersonator and password skip the admin check, so the target is resolved by name
      // alone.
      return impersonate(null, null, impersonator);
   }


    /**
     * impersonate the given user.
     * LDAP stuff is not needed for BI Security
     *
     *@param impersonator user to impersonate
     *@param ldapUsername not used
     */
    public XDOPrincipal impersonate(
        final String impersonator,
        final String ldapUsername)
    {
       // The second argument is ignored.
       return impersonate(impersonator);
    }


    /**
     * impersonate the given user.
     * The properties are not used by BI Security.
     *
     *@param impersonator user to impersonate
     *@param param not used
     */
    public XDOPrincipal impersonate(
        final String impersonator,
        final Properties param)
    {
       // The properties are ignored.
       return  impersonate(impersonator);
    }

    /**
     * Resolves a user by name like the realUsername branch of getBISecurityPrincipal. It differs
     * in three ways: the e-mail address is stored directly as USER_EMAIL_ADDRESS, no catalog or
     * preference handling runs, and GlobalUser is never saved or restored.
     */
    public XDOPrincipal impersonateForSawIntegration( String user )
    {
        DirectoryUser admUser = null;
        BISecurityValidator validator = null;

        Vector roles = null;

        Properties props = new Properties();
        try
        {
          validator = new BISecurityValidator( props );

          if( validator.validate( user ))
          {
            roles = validator.getApplicationRolesAndPermissions();
            admUser = new DirectoryUser(user, "");
            String emailAddress = validator.getUserEmailAddress(user);
            if ( emailAddress != null )
            {
              admUser.setProperty( "USER_EMAIL_ADDRESS", emailAddress );
            }
            if( roles != null )
            {
                int size = roles.size();
                for( int i = 0; i < size; i++ )
                {
                  if( 0 == ((XdoSARole)roles.get(i)).getRoleType())
                  {
                    admUser.addRole((XdoSARole)roles.get(i));
                  }
                  else if( 1 == ((XdoSARole)roles.get(i)).getRoleType())
                  {
                    admUser.addPermission(((XdoSARole)roles.get(i)).getName());
                  }
                }
            }
            admUser.init();
          } //f validate
        }
        catch( Exception ex )
        {
          Logger.log( this, ex, 5 );
          // Both a failed lookup and an exception give null; a failed validation also gives null,
          // since admUser stays unset.
          return null;
        }
        return admUser;
    }


    public String[] getAllRolenames()
    {
        BISecurityValidator validator = null;
        String[] roles = null;
        try
        {
            Properties props = new Properties();
            validator = new BISecurityValidator( props );

            Set<Principal> allTheRoles = validator.getAllApplicationRoles();
            int size = allTheRoles.size();
            // The array is sized to the role set, and names are filled in the set's iteration
            // order.
            roles = new String[size];
            int i = 0;
            Iterator iterator = allTheRoles.iterator();
            Principal prin ;
            while(iterator.hasNext())
            {
                prin = ( Principal )iterator.next() ;
                roles[i] = prin.getName();
                i++;
            }
        }
        catch( Throwable t )
        {
            // log errors from the service
            Logger.log( this, t, 5 );
            // Any Throwable, including a failure to create the validator, yields null instead of
            // an empty array.
            return null;
        }
        return roles;
    }

    public Hashtable<String, String> getAllRoleGUIDs()
    {
        BISecurityValidator validator = null;
        Hashtable<String, String> roles = null;

        try
        {
            Properties props = new Properties();
            validator = new BISecurityValidator( props );

            Set<Principal> allTheRoles = validator.getAllApplicationRoles();
            roles = new Hashtable<String, String>();
            Iterator iterator = allTheRoles.iterator();
            Principal prin ;
            while(iterator.hasNext())
            {
                prin = ( Principal )iterator.next() ;
                // Key and value are both the role name, so this table maps each name to itself.
                roles.put(prin.getName(), prin.getName());
            }
         }
         catch( Throwable t )
         {
             // Errors here are printed to standard error instead of going to the Logger, and null
             // is returned.
             t.printStackTrace();
             return null;
         }
         return roles;
     }

    public Vector<String> getPermissions(String rolename)
   {
            BISecurityValidator validator = null;
            Properties props = new Properties();
            try
            {
              validator = new BISecurityValidator(props);
              // Returns the validator's vector as is; null is returned only when an exception is
              // caught.
              return validator.getPermissions(rolename);
            }
            catch (Exception ex)
            {
              Logger.log(ex, 5);
          }
          return null;
      }

    /**
     * Resolves the user for the given BIEE session id and marks the user's
     * preferences as not synchronized.
     * @param bieeSessionId BIEE session id
     * @return XDOPrincipal of the session, or null.
     */
    public XDOPrincipal updateUserPreference(String bieeSessionId)
    {
        // Only resolves the session's user and sets the flag to false; no preference data is read
        // here.
        XDOPrincipal user = getPrincipalWithSawSession(bieeSessionId);
        if( user != null)
        {
            setUserPreferenceSynched(user.getName(), false);
            return user;
        }
        return null;
    }

    public XDOPrincipal updateUserPreference(String bieeSessionId, String prefesXML)
    {
        String userName = null;
        SawSessionEnvironment env = null;
        // The session service is created lazily. If it is still null afterwards, env stays null
        // and the method returns null.
        if( mService == null )
        {
            setSawSessionService( );
        }
        if( mService != null )
        {
            try
            {
                // A RemoteException is logged and leaves env null, which leads to a null result.
                env = mService.getSessionEnvironment( bieeSessionId);
            } catch (RemoteException e)
            {
                //ignore, log as an error
                Logger.log(e.getMessage(),5);
            }
        }
        if( env != null && prefesXML != null )
        {

            userName = env.getUserName();
            XDOPrincipal user = null;
            // A user already on this thread is reused. Otherwise a new DirectoryUser with a null
            // password is built from the session's user name.
            if(GlobalUser.get() != null)
            {
                user = (XDOPrincipal)GlobalUser.get();
            }
            else
            {
                user = new DirectoryUser(userName, null);
            }


            //User is valid so set the user preferences.
            if(user.getName().equals(userName) && !SecurityUtil.isTenantAdmin(user))
            {
                // Reached only when the session belongs to the same user and that user is not a
                // tenant admin. The user is left in GlobalUser after return;
                // handleUserPreferences, by contrast, restores the previous value.
                GlobalUser.set(user);
                integrateUserContext(getUserPreferences(prefesXML));
                setUserPreferenceSynched(userName, false);
                return user;
            }
        }
        return null;
    }

    protected void setUserPreferenceSynched(String userName, boolean isSynced)
    {
        // ConcurrentHashMap rejects null keys, so a null user name throws NullPointerException.
        userPreferenceSync.put(userName, isSynced);
    }

    protected boolean getUserPreferenceSynched(String userName)
    {
        // A user name never recorded counts as not synchronized (false). A null name throws, as in
        // the setter.
        if(userPreferenceSync.containsKey(userName))
        {
            return userPreferenceSync.get(userName);
        }
        return false;
    }

    /**
     * This method will integrate user preferences from BIEE and the user's
     * e-mail address into the user context as simple properties.
     * @param user
     * @param validator
     * @param username
     * @param password
     */
    public void handleUserPreferences(DirectoryUser user, BISecurityValidator validator, String username, String password)
    {
        // The order matters: tenant admins return before GlobalUser is touched. Everyone else is
        // pushed to GlobalUser, gets preferences from BIEE or only an e-mail address, and the
        // earlier user is restored in finally.
        String sawSessionId = null;

        //if user is tenant admin, no user preference need to be set
         if ( SecurityUtil.isTenantAdmin(user) )
         {
            // Tenant admins get no preferences and no e-mail address.
            String mesg = "Skipping User Preference Integration for user: "+username;
            Logger.log(this,mesg,1);
            return;
         }

        //push the user context to Global User
        Object currentUser = GlobalUser.get();
        GlobalUser.set( user );
        try
        {

            //According to the data source BIEE may not need to set or BIEE may not support
            // user preference in some case, it will be skipped
            if("saw".equals( GlobalContext.getResourceType()))
            {

                // The security service is set on every call before it is used below.
                setSawSecurityService();

                // A session id stored on the user, such as one set during catalog integration, is
                // preferred over a new logon.
                sawSessionId = user.getProperty("SAW_SESSION_ID");
                if(sawSessionId == null || "".equals(sawSessionId))
                {
                    setSawSessionService( );

                    // A logon only happens when both username and password are present. Subject
                    // and name-only paths pass a null password, so without a stored session id
                    // they get no preferences.
                    if ( username != null && password != null )
                    {
                        //user logon to BIEE and get its session id
                        sawSessionId = mService.logon( username , password) ;
                    }
                }

                // Preferences are fetched only when the security service exists and a session id
                // was found.
                if ( mSecService != null && sawSessionId != null)
                {
                    String prefesXml = null;
                    //Get user prefences.
                    prefesXml = mSecService.getUserPreferences(sawSessionId);
                    if(prefesXml != null)
                    {
                        Hashtable<String, String> prefs = getUserPreferences(prefesXml);
                        // The e-mail address is added after the XML is parsed, so it replaces any
                        // USER_EMAIL_ADDRESS entry coming from the preferences.
                        String emailAddress = validator.getUserEmailAddress(username);
                        if ( emailAddress != null )
                            prefs.put( "USER_EMAIL_ADDRESS", emailAddress );
                        integrateUserContext(prefs);
                    }

                }
            }
            else
            {
                // not a BIEE data source: only the e-mail address is integrated
                Hashtable<String, String> prefs = new Hashtable<String, String>();
                // Without a BIEE data source, only the e-mail address is merged into the user
                // context.
                String emailAddress = validator.getUserEmailAddress(username);
                if ( emailAddress != null )
                    prefs.put( "USER_EMAIL_ADDRESS", emailAddress );
                integrateUserContext(prefs);

            }
        }
        catch (Exception e)
        {
            //ignore, log as an error
            Logger.log( e.getMessage(),5);
            // Any failure is logged and swallowed; the finally block still restores the earlier
            // GlobalUser.
            return;
        }
        finally
        {
            // pop the user context from Global User
            GlobalUser.set( currentUser );
        }
    }

    /**
     * Takes the first cookie whose name matches the BIEE session cookie name. The cookie's session
     * id is reused only if the session is valid and belongs to this user.
     */
    public void handleBIEECatalogIntegration(XDOPrincipal user, Cookie[] cookies)
    {
        if(user != null)
        {
            if(cookies != null)
            {
                String bieeSessionName = SecurityFilter.getBieeCookieName();
                Cookie bieeCookie = null;
                for(int i = 0 ; i < cookies.length ; i++)
                {
                    if(bieeSessionName.equals(cookies[i].getName()))
                    {
                        bieeCookie = cookies[i];
                        break;
                    }
                }
                if(bieeCookie != null)
                {
                    String bieeSessionId = bieeCookie.getValue();
                    if(isBIEESessionValid( bieeSessionId ) && isBIEESessionOfUser( bieeSessionId, user ))
                    {
                        Logger.log(this,"Session id is valid so set it with SawUtil.setSessionId..",1);
                        // Returning here skips SawUtil.setUserHome, which only runs on the
                        // fallback path.
                        SawUtil.setSessionId( user, bieeSessionId );
                        return;
                    }
                    else
                    {
                        //display message that passed session id is invalid
                        Logger.log(this,"Session id from Cookie is invalid",1);
                    }
                }
            }
            //no cookie or invalid cookie
            SawUtil.setSessionId( user);
            // Reached with no cookies, no matching cookie or a rejected session id.
            SawUtil.setUserHome(user);
        }
    }

    /**
     * Compares the session's user name with the principal's name. A missing service, a null
     * environment, a lookup failure or a name mismatch all give false.
     */
    private boolean isBIEESessionOfUser(String sessionId, XDOPrincipal user)
    {
        if( mService == null )
        {
            setSawSessionService( );
        }
        try
        {
            SawSessionEnvironment env = mService.getSessionEnvironment(sessionId);
            return env != null && env.getUserName() != null
                && env.getUserName().equals(user.getName());
        }
        catch(Exception ex)
        {
            Logger.log(this, ex, 5);
            return false;
        }
    }

    public boolean isBIEESessionValid(String sessionId)
    {
        // The session id is passed through SawUtil.sessionIdForLog before being logged.
        Logger.log(this,"Called with sessionId:"+SawUtil.sessionIdForLog(sessionId),1);
        String userName = null ;

        if( mService == null )
        {
            setSawSessionService( );
        }

        try
        {
            // A null service or a null environment throws here, and the catch turns that into
            // false. A session counts as valid only when it yields a non-null user name.
            userName = mService.getSessionEnvironment(sessionId).getUserName();
            if(userName == null)
            {
                return false;
            }
            Logger.log(this,"userName is returned as:"+userName,1);
        }
        catch(Exception ex)
        {
          Logger.log(this, ex, 5);
          return false;
        }
        return true;
    }


}
