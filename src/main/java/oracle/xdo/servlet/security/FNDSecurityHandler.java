/*
 * Authenticates and impersonates E-Business Suite users through FndValidator, which each lookup
 * creates from the EBS data source's DBC file path and closes in a finally block. A login goes
 * through a guest check, a superuser check, then optional LDAP authentication that maps a GUID to
 * an EBS user and impersonates it, and finally FND password validation. Each successful FND path
 * builds a DirectoryUser, attaches the apps context and EBS roles, and calls init to compute its
 * masks. It then restores the user's saved default responsibility and organization. Guest
 * credentials from the security configuration and the list of all role names are cached in fields.
 */
package oracle.xdo.servlet.security;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.FndValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;

/**
 * Implementation of the SecurityHandler methods in order to support
 * FND security. Users are validated against FND (optionally through
 * LDAP first) and get their roles from FND.
 * 
 */
public class FNDSecurityHandler extends BaseSecurityHandler
{

        // FND GUEST user and password stored
        private String[] m_fndGuestUserPwd;
        /**
         * Filled on first use. An empty result counts as not cached, so a failed lookup is retried
         * on the next call.
         */
        private String[] m_allRoleNamesCache;

	/**
	 * Constructor of the class. 
	 */
	public FNDSecurityHandler() throws CreateException
	{
		super();
		// In case a prior DBC exists we clean the Data source
		EBSDataSource.destroy();
	}

	/**
	 * Returns the guest user if guest access is enabled for this user id,
	 * otherwise impersonates the EBS user.
	 */
	public XDOPrincipal getPrincipalWithSSO( String userid)
	{
		// Guest access takes precedence. Otherwise no password is checked and the user is
		// impersonated directly.
		if( this.isGuestEnabled( userid))
			return new GuestUser();
		else 
		  return impersonate( userid);
	}

        /**
         * Validates the admin username/password pair and, if the admin user
         * has the XMLP_ADMIN role, returns the principal of the given EBS user.
         * @return the user information associated with the username param. It may return null.
         */
        public XDOPrincipal impersonate(String adminUsername, String adminPass, String ebsUsername) {
          // Passing the EBS user name as realUsername switches getFNDPrincipal to its admin
          // branch. The result is null when the admin credentials fail or the admin lacks
          // XMLP_ADMIN.
          return getFNDPrincipal(adminUsername, adminPass, ebsUsername);
        }
        
        /**
         * @return null or a XDOPrincipal for the EBS user, named after ldapUsername when it is given.
         */
        public XDOPrincipal impersonate(String ebsUsername, String ldapUsername) {
          // Validator errors are logged and rethrown as RuntimeException.
          return impersonateFNDPrincipal(ebsUsername, ldapUsername);
        }
        
        /**
         * Same as {@code public XDOPrincipal impersonate(String ebsUsername, String ldapUsername)} but simply assigns null for the ldapUsername
         */
        public XDOPrincipal impersonate(String ebsUsername) {
          return impersonateFNDPrincipal(ebsUsername, null);
        }

	/**
	 * Returns an instance of User. Guest and superuser logins are handled first,
	 * otherwise the username/password pair is validated through FND.
	 */
	public XDOPrincipal getPrincipal( String ebsUsername, String password) {

                // Order matters: guest access is checked before any credentials, and a superuser
                // gets an AdminUser without any FND call.
                if( this.isGuestEnabled( ebsUsername))
                        return new GuestUser();

               if( isSuperuser( ebsUsername, password)) {
           	  return new AdminUser( ebsUsername, password);
                
               } else {
                  return getFNDPrincipal( ebsUsername, password, null);
               }
	}

	/**
         *  It returns all the available APPs Role Names
	 * @return An array of all Strings with all the role names. If any error occur, it returns an empty array.
	 */
	public String[] getAllRolenames() {
          if (m_allRoleNamesCache == null || m_allRoleNamesCache.length == 0) {
            m_allRoleNamesCache = _getAllRolenames();
          }
          // Returns the cached array itself, so all callers share one instance.
          return m_allRoleNamesCache;
        }

        public String[] _getAllRolenames()  
	{
                Vector v = null;
                File tempFile = null;
                File dbcFile = null;
                FndValidator validator = null;

		// Reads the roles by logging into FND as the guest account. Any failure is logged, and the
		// method then returns an empty array rather than throwing.
		try
		{
			String dbcPath = null;
                        dbcPath = EBSDataSource.getInstance().getDBCFilePath();

			Properties props = new Properties();
			props.put( "xdo.xmlponline.fnd-dbc", dbcPath);

                        // If the guest entry was not found, both entries are null and are passed
                        // to validate as they are.
                        String[] guestAccount = getFNDGuestUserPwd();
                        validator = null;
			validator = new oracle.xdo.security.FndValidator( props);

                        // log in as the FND guest user to read the roles
      			validator.validate( guestAccount[0], guestAccount[1]);

                        v = validator.getAllRoles();
		}
		catch( Exception e)
		{
			Logger.log( e.getMessage(), 4);
		}
                finally {
                        if (validator != null)
                           validator.close();

                        if (dbcFile != null)
                           dbcFile.delete();

                        if (tempFile != null)
                           TemporaryStorage.close(tempFile);
                                                                                                                             
                }
		// Names are sorted, so roles B and A give [A, B].
		if( v != null)
		{
			XdoSARole[] roles = (XdoSARole[]) v.toArray(new XdoSARole[0]);
			String[] rolenames = new String[roles.length];
			for( int i=0; i<rolenames.length; i++)
				rolenames[i] = roles[i].getName();
                        Arrays.sort( rolenames);
			return rolenames;
		}
		return new String[0];
	}

	/**
         * Password updates are not supported by this handler.
	 */
	public void updatePrincipal(String username, String oldpwd, String newpwd)
	{
        }

        /**
         * Reads the guest user and password once and caches the array, even when nothing was
         * found, so a missing entry is not read again.
         */
        protected String[] getFNDGuestUserPwd() {
          if (m_fndGuestUserPwd != null) {
            return m_fndGuestUserPwd;
          }

          String[] guest = new String[2];
          String name = EBSDataSource.getInstance().getDBCFileName();
          Resource resource = null;
          ConfigProvider config = GlobalContext.getConfigProvider();
          {
              // The configuration file has the DBC file's name and is looked up under /Security/
              // in the configuration provider.
              resource = config.getResource("/Security/" + name);
              if (resource != null) {
                InputStream in = null;
                BufferedReader r = null;
                try {
                  in = resource.getInputStream();
                  r = new BufferedReader(new InputStreamReader(in));
                  String line = r.readLine();
                  String propName = "GUEST_USER_PWD";
                  int idx = -1;
                  while (line != null) {
                     // Uses the first line containing GUEST_USER_PWD. The value starts one
                     // character after the name and is split at the first slash, so
                     // GUEST_USER_PWD=U/P gives user U and password P.
                     idx = line.indexOf( propName);
                     if (idx >= 0) {
                        String userpwd = line.substring( idx + propName.length() + 1).trim();
                        // A value with no slash makes substring throw. The exception is logged and
                        // the entries stay null.
                        int slash = userpwd.indexOf( "/");
                        guest[0] = userpwd.substring( 0, slash);
                        guest[1] = userpwd.substring( slash + 1);
                        break;
                     }
                     line = r.readLine();
                  }

                } catch (Exception e) {
                   Logger.log( e, 4);
                } finally {
                  if( in != null){
                    try {
                      in.close();
                    } catch (Exception e) {
                       Logger.log( e, 4);
                    }
                  }
                }
              }
          }
          m_fndGuestUserPwd = guest;

          return guest;
        }

        // ldapUsername may be null, the EBS user name is then used as the principal name
        protected XDOPrincipal impersonateFNDPrincipal(String ebsUsername, String ldapUsername) {
          	// Returns null before any FND work when the security context is missing or no EBS user
          	// name is given.
          	if (m_context == null) {
               		Logger.log("Security context is not initialized.", 6);
        	        return null;
        	}

		if (ebsUsername == null)
			return null;

            DirectoryUser user = null;
                FndValidator validator = null;

		try
		{
			String dbcPath = null;
                        dbcPath = EBSDataSource.getInstance().getDBCFilePath();

			Properties props = new Properties();
			props.put( "xdo.xmlponline.fnd-dbc", dbcPath);

			validator = new oracle.xdo.security.FndValidator( props);

        		// When FND refuses the impersonation, user stays null and null is returned.
        		if (validator.impersonate(ebsUsername)) {
                		// The principal is named after the LDAP login when one is given, but roles
                		// are still read for the EBS user name.
                		user = new DirectoryUser(
                                                         ldapUsername != null ? ldapUsername : ebsUsername
                                                         , null  /* no password, authentication is delegated */
                                                         );
                      		user.setThirdPartySecurityObject("EBS_APPS_CONTEXT", validator.getAppsContext());
				user.setProperty("EBS_USER_ID", validator.getUserId());
                      	Vector<XdoSARole> roles = validator.getRoles( ebsUsername);
                      	if(  roles != null){
                        	for( int i=0; i<roles.size(); i++){
                          		XdoSARole role = roles.get(i);
                                 	user.addRole(  role);
                        	}
                      	}
                      	// init must follow the addRole calls because it builds masks and
                      	// USER_ROLES from the added roles. The saved default IDs are applied
                      	// afterwards.
                      	user.init();
                      	this.setCurrentIDS( user);
        		}
                        return user;
		}
		catch( Exception e)
		{
			Logger.log( e, 4);
                        // Failures are logged and rethrown unchecked. The finally block closes the
                        // validator in every case, including the normal return.
                        throw new RuntimeException( e);
		}
		finally {
                        if (validator != null)
                           validator.close();

		}
          }

         /**
          * Has two modes. With realUsername null, username logs in as itself. Otherwise username
          * and password are an admin's credentials, and the principal is built for realUsername.
          */
         private XDOPrincipal getFNDPrincipal(String username, String password, String realUsername) {

          	if (m_context == null) {
                	Logger.log("Security context is not initialized.", 6);
        	        return null;
        	}

		if (username == null)
			return null;

            DirectoryUser user = null;
                FndValidator validator = null;

                String guid = null;
                String ebsUsername = null;
		try
		{
			String dbcPath = null;
                        dbcPath = EBSDataSource.getInstance().getDBCFilePath();

			Properties props = new Properties();
			props.put( "xdo.xmlponline.fnd-dbc", dbcPath);

			validator = new oracle.xdo.security.FndValidator( props);

                        // First try the LDAP authentication if enabled, otherwise 
                        // fall back to the security model
                        
                                              
                      if (isLDAPAuthenticationEnabled()) {
                        // LDAP is tried first. A missing GUID, or a GUID with no EBS user, falls
                        // back to FND password validation with the same credentials.
                        guid =  authenticateUserWithLDAP(username,password);
                        if (guid != null) {
                          ebsUsername = validator.getUsername(guid);
                          if (ebsUsername != null) {
                            // Impersonation opens its own validator; the finally block still
                            // closes this one on this return.
                            return impersonate(ebsUsername, username);  
                          } else {
                          Logger.log(this,"Failed to find the user whose guid is:"+guid+" Fallback to security model for authentication",  5);
                          }
                            
                        } else {
                          Logger.log(this,"Failed to get GUID.. Fallback to security model for authentcation",  5);
                        }
                      } 
                        
        		// When validation fails, user stays null and null is returned.
        		if (validator.validate(username, password)) {
	                	if (realUsername == null) {
                            user = new DirectoryUser( username, password);

              			user.setThirdPartySecurityObject("EBS_APPS_CONTEXT", validator.getAppsContext());
						user.setProperty("EBS_USER_ID", validator.getUserId());
              			handleBIEECatalogIntegration( user);
                                Vector roles = validator.getRoles( username);
                                if( roles != null){
                                	for( int i=0; i<roles.size(); i++){
                                        	XdoSARole role = (XdoSARole) roles.get(i);
                                        	user.addRole(  role);
                                	}
                                }
                                user.init();
                                this.setCurrentIDS( user);
			}
			else {
                                // Admin branch: the admin's own roles are searched for XMLP_ADMIN.
                                // Only when it is found is a principal built for realUsername with
                                // that user's roles. This principal gets no EBS_USER_ID property.
                                Vector roles = validator.getRoles( username);
                                if( roles != null){
                                        for( int i=0; i<roles.size(); i++){
                                                XdoSARole role = (XdoSARole) roles.get(i);
                                                if( "XMLP_ADMIN".equals( role.getName())){
                                                        user = new DirectoryUser( realUsername, null);
                                                        user.setThirdPartySecurityObject("EBS_APPS_CONTEXT", validator.getAppsContext());
                            Vector userroles = validator.getRoles( realUsername);
                            if( userroles != null){
                                for( int j=0; j<userroles.size(); j++){
                                        XdoSARole r = (XdoSARole) userroles.get(j);
                                        user.addRole(  r);
                                }
                            }
                                user.init();
                                this.setCurrentIDS( user);
                                                }
                                        }
                                }
			}
        		}
                	return user;
		}
		catch( Exception e)
		{
			Logger.log( e, 4);
                        throw new RuntimeException( e);
		}
		finally {
                        if (validator != null)
                           validator.close();

		}
          }
          
        /**
         * Both the responsibility ID and the organization ID must be present, otherwise neither
         * property is set.
         */
        private void setCurrentIDS(DirectoryUser user) {
          String[] ids = this.getDefaulIDsFromPreference(user);
          if( ids != null && ids[0] != null && ids[1] != null) {
            user.setProperty("EBS_CURRENT_RESP", ids[0]);
            user.setProperty("EBS_CURRENT_ORG", ids[1]);
          } 

        }
        
        private String[] getDefaulIDsFromPreference(DirectoryUser user) {
          // The new user is made the global user while the saver is queried. The previous global
          // user is restored in finally, also after an error.
          Object currentUser = GlobalUser.get();
          try  {
            GlobalUser.set(user);
            UserContextSaver saver = UserContextSaver.getUserContextSaver();
            String defaultRespId = saver.getDefaultResponsibilityId();
             Vector<XdoSARole> roles = user.getRoles();
             // A missing or empty saved responsibility, or a user with no roles, gives null.
             if( defaultRespId == null || "".equals(defaultRespId) || roles == null) {
                   return null;
              }
             boolean stillValid = false;
             // The saved responsibility is used only if it equals the name of one of the user's
             // roles, so a responsibility the user no longer holds is ignored.
             for (int i=0; i < roles.size(); i++)
               if( defaultRespId.equals(roles.get(i).getName() )) {
                 stillValid =true;
                 break;
                 
               } 
             if (stillValid) {
                 // The organization ID may be null, in which case setCurrentIDS sets neither
                 // property.
                 String[] result = new String[] {
                         saver.getDefaultResponsibilityId()
                         ,saver.getDefaultOrgId()
                 };
               return result;
                     
              }
            
          } catch (Exception ex) {
            Logger.log(this,ex,5);
          } finally {
            GlobalUser.set(currentUser);
          }
          return null;          
        }


          /**
           * Subject-based sign-on is not handled here: both overloads return null whatever subject
           * and cookies they get.
           */
          public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject) {
             return null;
          }

          public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, Cookie[] cookies) {
             return null;
          }

          /**
           * The EBS security context is set only when impersonation succeeds and roleName is
           * non-empty. orgId then replaces any organization restored from preferences.
           * Impersonation errors propagate as RuntimeException.
           */
          public XDOPrincipal impersonate(String userid, Properties properties) {
            XDOPrincipal user = impersonate( userid);
            String roleName = properties.getProperty( "roleName");
            if( user != null && roleName != null && roleName.length() > 0){
              EBSDataSource.setSecurityContext( user, roleName);
              String orgId = properties.getProperty( "orgId");
              if( orgId != null)
                user.setProperty( "EBS_CURRENT_ORG", orgId);
            }
            return user;
          }

  /**
   * Returns null for every role name.
   */
  public Vector<String> getPermissions(String rolename) {
    return null;
  }

}
