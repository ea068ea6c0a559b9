package oracle.xdo.server;

import java.util.Properties;

/**
 * Main entry point for report sessions, obtained from RepositoryFactory.getRepository. Every
 * method returns a ServerSession or throws SecurityException. There are several ways in. login
 * takes a name and password, and the password may be null for SSO users. loginWithSessionToken and
 * loginWithAppSession take a token or session object built elsewhere. getSession resumes a session
 * from its token. The three impersonate methods let an administrator or application identity open
 * a session for another user, with a password, a set of OLTP credential properties, or an
 * encrypted session id. The userName of loginWithSessionToken is documented as unused, so the
 * token alone decides the user. The same methods appear on SecurityManager with identical
 * signatures, so change both together.
 */
public interface Repository
{
  /**
   * Login into the repository with a given username and password for non-SSO
   * user.
   *
   * @param userName default user name
   *
   * @param password for non-SSO user the password is required. For
   * SSO user, this parameter can be set as null.
   *
   * @return the server session
   *
   * @throws SecurityException if an error occurs during login operation
   */
  public ServerSession login(String userName, String password) throws SecurityException;

  /**
   * This method gets the login session object with a session token embedded
   * with a user name in it. The sessionToken here is an encrypted token.
   * 
   * For AWS, the sessionToken is a serialized AppSession object instance
   * that represents a valid AWS session. The AppSession is serialized
   * and then encrypted with dkole.jar DESEncoder
   * 
   * 
   * @param userName the user name. Currently this parameter is not used
   * in the current implementation, but is required to support future
   * extension.
   * @param sessionToken The session token.
   *
   * @return the server session
   *
   * @throws SecurityException if an error occurs during login
   * operation
   */
  public ServerSession loginWithSessionToken(String userName, String sessionToken) 
        throws SecurityException;


  /**
   * This method is used when an interface/application just directly
   * passes the Application Server's session object (<code>AppSession</code>).
   * 
   * @param appSession The application session object. 
   * 
   * @return The serversession.
   * @throws SecurityException
   */
  public ServerSession loginWithAppSession(String appSession) throws SecurityException;

  /**
   * Gets the server session with a session token.
   *
   * @param sessionId the session token
   *
   * @return the server session
   *
   * @throws SecurityException if an error occurs during login
   * operation
   */
  public ServerSession getSession(String sessionId) throws SecurityException;

  /**
   * Impersonates to a new user whether the administrator knows
   * the password. This method is useful for an administrator sometimes
   * needs to impersonate a lot of users
   *
   * @param adminId the user name
   * @param username username
   * @param password the password of the admin (Important for open
   * world).
   * 
   * @return the server session 
   * 
   * @throws SecurityException  if an error occurs during login operation
   */
  public ServerSession impersonate(String adminId, String username, String password)
                                                throws SecurityException;    
  
  /**
   * Impersonates a user with a given oltp credential properties 
   * when an administrator knows the password. Some of security managers don't
   * need the password.
   * 
   * @param adminUsername the adminUsername
   * @param oltpCredProps the OLTP credential properties
   * 
   * @return  the server session for the impersonated user. 
   * If the login attempt fails then a login page is sent back to the client. 
   * 
   * @throws SecurityException if an error occurs during login operation
   */
  public ServerSession impersonate(String adminUsername, Properties oltpCredProps)
  throws SecurityException;
  
  /**
   * This is a method requiried to impersonate to a new user by having 
   * BI Service's AppId to impersonate on behalf of for any user. This 
   * is needed for the AWS-OWT Bridge. The AWS will use the OWT services 
   * and where the underlying security manger may not be pluggable such that 
   * the AWS can login using the admin credentials and impersonate. For such 
   * a scenario, the AppID will needed to be able to get to the userId and 
   * session in the BIP preferences table for the impersonated user.
   * 
   * 
   * @param adminId The AppId name for the BIP instance.
   * @param username The user name that s/he wants to impersonate
   * @param encryptedBIPSessionId  The encrypted session id of the 
   *                         BIP preferences for that user. 
   * 
   * @return The serversession object that can be used to operate on 
   *  the current user's ("Demo" user's BIP preferences) repository.
   * 
   * @throws SecurityException  if an error occurs during login 
   *   operation. 
   * 
   */
  public ServerSession impersonateWithSessionToken(String adminId, String username, 
                                                                 String encryptedBIPSessionId) 
       throws SecurityException;
}
