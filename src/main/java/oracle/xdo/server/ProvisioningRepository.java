package oracle.xdo.server;

/**
 * Entry point for user and role administration. Every method returns a ProvisioningSession or
 * throws SecurityException. It has the same login, token, impersonation and preference methods as
 * ProvisioningSecurityManager, so keep the two in step when a signature changes. The userName of
 * loginWithSessionToken is documented as unused, so the token alone names the user. Both
 * loginAndUpdateBIEEPrefes overloads take no password, so the user is identified by name alone.
 */
public interface ProvisioningRepository
{
	/**
	 * login into the repository with a given username and password
	 * @param userName default user name
	 * @param password password
	 * @return the server session
	 * @throws SecurityException if an error occurs during login operation
	 */
    public ProvisioningSession login(String userName, String password) throws SecurityException;

	/**
	 * Gets the login session with a session token embedded with a user name
	 * in it. 
	 * @param userName the user name. Currently not used but for future
	 * extension
	 * @param sessionToken the session token
	 * @return the server session
	 * @throws SecurityException if an error occurs during login operation
	 */
    public ProvisioningSession loginWithSessionToken(String userName, String sessionToken) throws SecurityException;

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
    public ProvisioningSession getSession(String sessionId) throws SecurityException;

	/**
	 * Impersonates a user with a given username and password 
	 * when an administrator knows the password. Some of security managers don't
	 * need the password.
	 * @param adminUsername the adminUsername
	 * @param username default user name
	 * @param password password
	 * @return the server session
	 * @throws SecurityException if an error occurs during login operation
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
