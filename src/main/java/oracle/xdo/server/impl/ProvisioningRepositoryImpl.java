package oracle.xdo.server.impl;

import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningSecurityManager;
import oracle.xdo.server.ProvisioningSession;

/**
 * Every method forwards its arguments unchanged to the security manager and adds no checks of its
 * own.
 */
public class ProvisioningRepositoryImpl implements ProvisioningRepository {

    /**
     * Each repository instance creates and holds its own security manager.
     */
    ProvisioningSecurityManager m_securityManager = new StdProvisioningSecurityManager();

    /**
     * The constructor is protected, so only this package or subclasses create instances.
     */
    protected ProvisioningRepositoryImpl() {
    }

    /**
     * Retrieves a session based on the sessionToken
     * @param sessionToken
     * @return ProvisioningSession
     */

    public ProvisioningSession getSession(String sessionToken)
            throws SecurityException {
        return m_securityManager.getSession(sessionToken);
    }

    /**
     * Impersonates another user.
     * @param adminUsername
     * @param adminPassword
     * @param username
     * @return ProvisioningSession
     */
    public ProvisioningSession impersonate(String adminUsername, String adminPassword, String username)
            throws SecurityException {
            return m_securityManager.impersonate(adminUsername, adminPassword, username);
    }


    /**
     * Logs in with the given user name and password.
     * @param username
     * @param password
     * @return ProvisioningSession
     * @throws SecurityException
     */
    public ProvisioningSession login(String username, String password) throws SecurityException
    {
        return m_securityManager.login(username, password);
    }

    public ProvisioningSession loginWithSessionToken(String username, String password)
            throws SecurityException {
        return m_securityManager.loginWithSessionToken(username, password);

    }

    /**
     * The one-argument overload calls the manager's one-argument form and supplies no preferences
     * XML of its own.
     */
    public ProvisioningSession loginAndUpdateBIEEPrefes(String bieeSessionId)
            throws SecurityException {
        return m_securityManager.loginAndUpdateBIEEPrefes(bieeSessionId);
    }

    public ProvisioningSession loginAndUpdateBIEEPrefes(String bieeSessionId, String prefesXML)
            throws SecurityException {
        return m_securityManager.loginAndUpdateBIEEPrefes(bieeSessionId, prefesXML);
    }

}
