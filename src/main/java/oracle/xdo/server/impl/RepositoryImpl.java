package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.Repository;
import oracle.xdo.server.ServerSession;

/**
 * Every method forwards its arguments unchanged to the security manager and adds no checks of its
 * own, so any exception the manager throws propagates to the caller.
 */
public class RepositoryImpl implements Repository {

    /**
     * Each repository instance creates and holds its own security manager.
     */
    oracle.xdo.server.SecurityManager m_securityManager = new StdSecurityManager();

    /**
     * The constructor is protected, so only this package or subclasses create instances.
     */
    protected RepositoryImpl() {
    }

    /**
     * Logs in with the given user name and password
     *
     * @param userName
     * @param password
     * @return ServerSession
     */

    public ServerSession login(String userName, String password)
            throws SecurityException {
        return m_securityManager.login(userName, password);
    }

    /**
     * Both tokens are passed through unchanged and in the same order.
     */
    public ServerSession loginWithSessionToken(String sessionToken,
            String originalSessionToken) throws SecurityException {
        return m_securityManager.loginWithSessionToken(sessionToken,
                originalSessionToken);
    }

    /**
     * Retrieves a session based on the Oracle BI EE app session id
     * @param appSessionID
     * @return ServerSession
     */
    public ServerSession loginWithAppSession( String appSessionID ) throws SecurityException
    {
        return m_securityManager.loginWithAppSession(appSessionID);
    }

    /**
     * Retrieves a session based on the sessionToken
     *
     * @param sessionToken
     * @return ServerSession
     */
    public ServerSession getSession(String sessionToken)
            throws SecurityException {
        return m_securityManager.getSession(sessionToken);
    }

    /**
     * Impersonates another user.
     *
     * @param adminUsername
     * @param adminPassword
     * @param username
     * @return ServerSession
     */
    public ServerSession impersonate(String adminUsername,
            String adminPassword, String username) throws SecurityException {
        // The admin user name and password go to the manager along with the target user. Any
        // authentication of them happens there.
        return m_securityManager.impersonate(adminUsername, adminPassword,
                username);
    }


    /**
     * Impersonates another user using a session token
     *
     * @param adminSessionToken
     *            , A string representing the admin session token
     * @param adminPassword
     *            , A string represeting the admin password
     * @param username
     *            , A string representing the username
     * @return ServerSession
     */
    public ServerSession impersonateWithSessionToken(String adminSessionToken,
            String adminPassword, String username) throws SecurityException {
        // Same as impersonate, but an admin session token takes the place of the admin user name.
        return m_securityManager.impersonateWithSessionToken(adminSessionToken,
                adminPassword, username);
    }


    /**
     * Impersonates another user using user properties
     *
     * @param username
     *            , A string representing the username
     * @param userProperties
     *            , a Properties object
     * @return ServerSession
     */
    public ServerSession impersonate(String username, Properties userProperties)
                                     throws SecurityException {
        // This overload carries no admin credentials at all. Any authorization for it rests
        // entirely with the manager.
        return m_securityManager.impersonate(username, userProperties);
    }
}
