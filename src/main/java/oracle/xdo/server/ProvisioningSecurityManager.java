package oracle.xdo.server;

/**
 * Security back end for provisioning sessions. Apart from getHTTPSessionInterval, each method
 * matches a ProvisioningRepository method by name and signature, so a change to one interface
 * belongs in the other as well. Every session method returns a ProvisioningSession or throws
 * SecurityException. login may receive a null password with some security set-ups, and
 * loginWithSessionToken ignores its userName, so implementations must not rely on either being
 * present.
 */
public interface ProvisioningSecurityManager
{
    /**
     * Session interval as an int. This interface does not fix its unit, so check the
     * implementation before comparing it with other timeouts.
     */
    public int getHTTPSessionInterval();
    
    /**
     * login into the repository with a given username and password.
     * Based on the security manager used. For example, when repository
     * uses the OKernel security, password can be null.
     * 
     * @param userName default user name
     * @param password The user's password. 
     * @return
     * @throws SecurityException
     */
    public ProvisioningSession login(String userName, String password)
    throws SecurityException;

    /**
     * Gets the login session with a session token embedded with a user name
     * in it. 
     * 
     * @param userName the user name. Currently this parameter is not used
     * in the current implementation, but it is required to support future 
     * extension.
     * @param sessionToken The session token.
     * 
     * @return
     * 
     * @throws SecurityException if an error occurs during login operation.
     */
    public ProvisioningSession loginWithSessionToken(String userName, String sessionToken)
    throws SecurityException;

    /**
     * Gets the server session with a session token. 
     *
     * @param sessionId The session token.
     *
     * @return the server session
     *
     * @throws SecurityException if an error occurs during login
     * operation
     */
    public ProvisioningSession getSession(String sessionId) throws SecurityException;
    
    /**
     * Impersonates to a new user whether the administrator knows
     * the password. This method is useful for an administrator sometimes
     * needs to impersonate a lot of users without passwords...
     *
     *
     * @param adminUsername 
     * @param username 
     * @param password
     * @return
     * @throws SecurityException
     */
    public ProvisioningSession impersonate(String adminUsername, String username, String password)
    throws SecurityException;

    /**
     * Creates a Provisioning session for the specified user and updates his BIEE 
     * preferences.<br>
     * This user should be set up in the security realm in which this creates
     * a new provisioning session for.
     * 
     * @param userName The user who requests to View the Dashboard. 
     * @return
     * @throws SecurityException
     */
    public ProvisioningSession loginAndUpdateBIEEPrefes(String userName)
                                           throws SecurityException ;
    
    /**
     * Creates a Provisioning session for the specified user and updates his BIEE 
     * preferences.<br>
     * This user should be set up in the security realm in which this creates
     * a new provisioning session for.
     * 
     * @param userName The user who requests to View the Dashboard. 
     * @param locale The preferred locale.
     * @return
     * @throws SecurityException
     */
    public ProvisioningSession loginAndUpdateBIEEPrefes(String userName, String locale)
		                                  throws SecurityException;
}
