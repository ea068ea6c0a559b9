package oracle.xdo.server;

import java.util.Properties;

/**
 * The security manager interface.
 */
public interface SecurityManager
{
  public int getHTTPSessionInterval();
    
  /**
   * login into the repository with a given username and password.Based on the
   * security manager used. For example, when repository uses the OKernel
   * security, password can be null.
   *
   * @param userName
   *                default user name
   *
   * @param password
   *                the user's password. Can be null for impersonation logic
   *                to work.
   *
   * @return the server session for the new user name and password If the login
   *         attempt fails then a login page is sent back to the client.
   *
   * @throws SecurityException
   *                 if an error occurs during login operation.
   */
  public ServerSession login(String userName, String password)
                              throws SecurityException;

  
  /**
   * Gets the login session object with a session token embedded with a 
   * user name in it. The sessionToken here is an encrypted token.
   * 
   * For AWS, the sessionToken is a serialized AppSession object instance
   * that represents a valid AWS session. The AppSession is serialized
   * and then encrypted with dkole.jar DESEncoder
   *
   * @param userName the user name. Currently this parameter is not used
   *                 in the current implementation, but is required to support
   *                 future extension.
   * @param sessionToken The session token.
   *                     For AWS, the sessionToken is a serialized 
   *                     AppSession object instance that represents a valid AWS 
   *                     session. The AppSession is serialized
   *                    and then encrypted with dkole.jar DESEncoder
   *
   * @return the server session for the new user name and password
   *         If the login attempt fails then a login page is sent back to the client. 
   *         
   * @throws SecurityException
   *                 if an error occurs during login operation.
   */
  public ServerSession loginWithSessionToken(String userName, 
                               String sessionToken) throws SecurityException;


  /**
   * This method is used when an interface/application just directly
   * passes the Application Server's session object (<code>AppSession</code>).
   * 
   * @param appSession The application session object. 
   * 
   * @return The serversession.
   * 
   * @throws SecurityException
   */
  public ServerSession loginWithAppSession(String appSession) 
                                 throws SecurityException;
  

  
  /**
   * Gets the server session with a session token.
   * 
   * @param sessionId
   *                The session token.
   * 
   * @return the server session
   * 
   * @throws SecurityException
   *                 if an error occurs during login operation.
   */
  public ServerSession getSession(String sessionId) throws SecurityException;


  /**
   * Impersonates to a new user whether the administrator knows
   * the password. This method is useful for an administrator sometimes
   * needs to impersonate a lot of users...
   *
   * @param adminUsername
   *                the adminUsername
   * @param username
   *                default user name
   * @param password
   *                the admin password. Punclic-DKEnc is used.Required 
   *                for the OWT and can be null for  the AWS Impersonation
   *                logic to work. 
   *
   * @return the server session for the new user name and password
   *         If the login attempt fails then a login page is sent back to the client. 
   *         
   * @throws SecurityException
   *                 if an error occurs during login operation.
   */
  public ServerSession impersonate(String adminUsername, String username, String password)
		    throws SecurityException;

  /**
   * Impersonates to a new user without specifying the admin user's password. 
   * This method is very useful for an administrator sometimes
   * needs to impersonate a lot of users without passwords...
   *
   * @param adminUsername
   *            the adminUsername
   * @param oltpCredProps
   *            the properties that consists of the login credentials
   *            for the bridge mode operations to work.
   *            Consists of a list of properties like
   *            "USERNAME","REQUEST_CREDENTIAL_VALUE", "APP_ID",
   *            "REQUEST_USER_ACTIVE_POOL_CRED", "BRIDGE_MODE"
   *
   * @return the server session for the new user name and password
   * If the login attempt fails then a login page is sent back to the client.
   *
   * @throws SecurityException
   *             if an error occurs during login operation.
   */
  public ServerSession impersonate(String adminUsername, Properties oltpCredProps)
    throws SecurityException;
  
  
  /**
   * This is a method requiried to impersonate to a new user by having 
   * AppId to impersonate on behalf of for any user. This is needed for the
   * AWS-OWT Bridge. The AWS will use the OWT services 
   * and where the underlying security manger may not be 
   * pluggable such that the AWS can login using the admin credentials and
   * impersonate. For such a scenario, the AppID will needed to be able
   * to get to the userId and session in the BIP preferences table for
   *  the impersonated user.
   * 
   * 
   * @param adminId The AppId name for the BIP instance.
   * @param username The user name that s/he wants to impersonate
   * @param encryptedBIPSessionId  The encrypted session id of the 
   *                         BIP preferences for that user. 
   *                         Encryption is done using the 
   *              oracle.apps.fnd.security.FNDPublicDESEncoder
   *              utility available in the owf_mgr.zip 
   * 
   * @return The serversession object that can be used to operate on 
   *  the current user's ("Demo" user's BIP preferences) repository.
   * 
   * @throws SecurityException  if an error occurs during login 
   *   operation. 
   * 
   */
  public ServerSession impersonateWithSessionToken(String adminId, 
                                   String username, String encryptedBIPSessionId) 
      throws SecurityException;

}
