/*
 * Web-service entry points for user and role provisioning, role checks, login, impersonation,
 * logout and object permission checks, each delegating to SecurityServiceImpl or
 * PublicReportServiceImpl. Provisioning calls open a ProvisioningSession with admin credentials
 * through impl.initSession and log it out in finally. Role checks and password-based permission
 * checks open a ServerSession for the caller through reportSvc_impl.initSession and release it
 * with PublicReportServiceImpl.clearSession in finally. login and impersonate instead return a
 * session token from the Repository. Token-based calls such as logout and
 * checkObjectPermissionsInSession look the session up again with validateSession.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.ConnectException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

public class SecurityService {

    /**
     * Handles provisioning, role checks and permission checks.
     */
    private SecurityServiceImpl       impl = null;
    /**
     * Supplies ServerSession creation, token validation and clearing for the role checks and
     * token-based calls.
     */
    private PublicReportServiceImpl   reportSvc_impl = null;

    public SecurityService() {
        reportSvc_impl = new PublicReportServiceImpl();
        impl = new SecurityServiceImpl();
    }

    /**
     * The admin credentials authenticate the provisioning session; roleName and description are
     * passed to the impl unchanged, and its boolean is returned as is.
     */
    public boolean createRole(String roleName, String description, String adminUser, String adminPassword ) throws OperationFailedException,
                                                                                                                   AccessDeniedException,
                                                                                                                   InvalidParametersException{
        Logger.log("SecurityService::createRole Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet = impl.executeCreateRole(roleName, description, sess);
        } finally {
            // Logging out in finally releases the admin session even when the impl throws; the
            // same pattern is repeated by every provisioning method below.
            sess.logout();
        }
        return bRet;
    }

    /**
     * The role is identified by currentRoleName and only its description is replaced by the impl.
     */
    public boolean updateRole(String currentRoleName, String newDescription, String adminUser, String adminPassword ) throws OperationFailedException,
                                                                                                                            AccessDeniedException,
                                                                                                                            InvalidParametersException{
        Logger.log("SecurityService::createRole Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet = impl.executeUpdateRole(currentRoleName, newDescription,  sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }


    /**
     * Uses the same open, delegate and log-out sequence as createRole, with roleName the only
     * argument passed on.
     */
    public boolean deleteRole(String roleName, String adminUser, String adminPassword ) throws OperationFailedException,
                                                                                                AccessDeniedException,
                                                                                                InvalidParametersException{
        Logger.log("SecurityService::createRole Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet = impl.executeDeleteRole(roleName, sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }

    /**
     * userName and password describe the new account; adminUser and adminPassword only authorise
     * the provisioning session.
     */
    public boolean createUser(String userName, String password, String adminUser, String adminPassword) throws OperationFailedException,
                                                                                                                AccessDeniedException,
                                                                                                                InvalidParametersException{
        Logger.log("SecurityService::createUser Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet =  impl.executeCreateUser(userName, password, sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }

    /**
     * The user is located by currentUsername and given newPassword; the admin credentials
     * authorise the change.
     */
    public boolean updateUser(String currentUsername, String newPassword, String adminUser, String adminPassword) throws OperationFailedException,
                                                                                                                         AccessDeniedException,
                                                                                                                         InvalidParametersException{
        Logger.log("SecurityService::updateUser Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet =  impl.executeUpdateUser(currentUsername, newPassword, sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }

    /**
     * Deletes through the provisioning session opened with the admin credentials.
     */
    public boolean deleteUser(String userName,  String adminUser, String adminPassword) throws OperationFailedException,
                                                                                                 AccessDeniedException,
                                                                                                 InvalidParametersException{
        Logger.log("SecurityService::updateUser Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet =  impl.executeDeleteUser(userName, sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }

    /**
     * Needs admin credentials even though it only reads, because the lookup runs through a
     * provisioning session.
     */
    public boolean isUserExists(String userName, String adminUser, String adminPassword) throws AccessDeniedException,
                                                                                                OperationFailedException,
                                                                                                InvalidParametersException {
        Logger.log("SecurityService::isUserExists Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean bRet = false;
        try {
            bRet = impl.executeIsUserExists(userName, sess);
        } finally {
            sess.logout();
        }
        return bRet;
    }


    /**
     * Returns the String array produced by the impl, or null if the impl returns null.
     */
    public String[] assignRolesToUser(String userName, String[] roleNames, String adminUser, String adminPassword) throws AccessDeniedException,
                                                                                                                         OperationFailedException,
                                                                                                                         InvalidParametersException{
        Logger.log("SecurityService::assignRolesToUser Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        String[] ret = null;
        try {
            ret = impl.executeAssignRolesToUser(userName, roleNames, sess);
        } finally {
            sess.logout();
        }
        return ret;
    }


    /**
     * Mirrors assignRolesToUser, delegating to executeRemoveRolesFromUser with the same arguments.
     */
    public String[] removeRolesFromUser(String userName, String[] roleNames, String adminUser, String adminPassword) throws AccessDeniedException,
                                                                                                                            OperationFailedException,
                                                                                                                            InvalidParametersException{
        Logger.log("SecurityService::assignRolesToUser Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        String[] ret = null;
        try {
            ret = impl.executeRemoveRolesFromUser(userName, roleNames, sess);
        } finally {
            sess.logout();
        }
        return ret;
    }

    /**
     * Authenticates the caller's own credentials, not an admin's; an invalid login yields
     * AccessDeniedException either from initSession or from the null check below.
     */
    public boolean isAdmin(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isAdmin Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isAdmin Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isAdmin(sess);
            if(bRet == false) {
                // Fallback for when the session-based role check says no: the raw credentials are
                // checked as a BI system user, so either test can grant admin status.
                bRet = WSUtil.isBISystemUser(userID, password);
            }
            
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
    }

    /**
     * Same sequence as isAdmin but without the system-user fallback; only the session-based check
     * decides.
     */
    public boolean isReportDeveloper(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isReportDeveloper Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isReportDeveloper Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isReportDeveloper(sess);
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
}

    /**
     * Same authenticate, check and clear sequence as isReportDeveloper, asking the impl for the
     * data model developer role.
     */
    public boolean isDataModelDeveloper(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isDataModelDeveloper Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isDataModelDeveloper Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isDataModelDeveloper(sess);
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
}

    /**
     * Same sequence, returning the impl's scheduler check.
     */
    public boolean isScheduler(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isScheduler Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isScheduler Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isScheduler(sess);
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
}

    /**
     * Same sequence, returning the impl's online analyzer check.
     */
    public boolean isOnlineAnalyzer(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isOnlineAnalyzer Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isOnlineAnalyzer Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isOnlineAnalyzer(sess);
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
    }

    /**
     * Same sequence, returning the impl's Excel analyzer check.
     */
    public boolean isExcelAnalyzer(String userID, String password) throws AccessDeniedException {
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::isExcelAnalyzer Begin", 1);

        ServerSession sess = reportSvc_impl.initSession(userID, password);

        if (sess == null)
            throw new AccessDeniedException("SecurityService::isExcelAnalyzer Failure: due to invalid user authentication for use [" +
                                            userID + "]");

        boolean bRet = false;
        try {
            bRet = impl.isExcelAnalyzer(sess);
        } finally {
            PublicReportServiceImpl.clearSession(sess);
        }
        return bRet;
}

    /**
     * Opens a session from the BIEE session id together with the preferences XML and logs it out
     * at once; exceptions from initBIEESession propagate.
     */
    public boolean notifyBIEEPreferencesUpdatedWithString(String bieeSessionID, String userPrefesXML) throws AccessDeniedException,
                                                                                                       OperationFailedException,
                                                                                                       InvalidParametersException,
                                                                                                       ConnectException{
        Logger.log("SecurityService::assignRolesToUser Service BEGIN", 1);
        ProvisioningSession sess = null ;
        try {
            sess = impl.initBIEESession(bieeSessionID, userPrefesXML);
        } finally {
            if (sess != null)
                sess.logout();
        }
        // The local variable still refers to the session after logout, so true means a session was
        // obtained, not that it is still live.
        return (sess != null);
    }


    /**
     * Same as the variant above but without preferences XML.
     */
    public boolean notifyBIEEPreferencesUpdated(String bieeSessionID) throws AccessDeniedException,
                                                                                  OperationFailedException,
                                                                                  InvalidParametersException{
        
        Logger.log("SecurityService::assignRolesToUser Service BEGIN", 1);
        ProvisioningSession sess = null ;
        try {
            sess = impl.initBIEESession(bieeSessionID);
        } finally {
            if (sess != null)
                sess.logout();
        }
        return (sess != null);
    }

    /**
     * Falls back to "XDO" when SECURITY_MODEL is unset or empty.
     */
    public String getSecurityModel() {
        String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
        if ((m_securityModel == null) ||
            m_securityModel.equals("")) {
            m_securityModel = "XDO";
        }

        return m_securityModel;
    }
    
    /**
     * Returns the HTTP session interval reported by the current SecurityHandler, with no
     * authentication required.
     */
    public int getBIPHTTPSessionInterval() {
        
        Logger.log("SecurityService::getBIPHTTPSessionInterval Service BEGIN", 1);
        SecurityHandler handler = SecurityHandler.getHandler();
        int sessionTimeout;
        sessionTimeout = handler.getHTTPSessionInterval();
        return  sessionTimeout;
        
    }

    /**
     * An empty or null userID is rejected before the repository is touched; the password is passed
     * on unchecked.
     */
    public String login(String userID, String password) throws AccessDeniedException {
        if (userID == null || userID.equals("")) {
            throw new AccessDeniedException("SecurityService::login Failure: due to empty userID");
        }

        String bipToken = null;

        Logger.log("SecurityService::login Service BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        ServerSession sess = null;

        Repository repository = RepositoryFactory.getInstance().getRepository();
        try {
            // A SecurityException from the token login is mapped to AccessDeniedException; the
            // session itself is not cleared here, since its token is what the caller keeps.
            if (repository != null)
                sess = repository.loginWithSessionToken(userID, password);
            bipToken = sess.getSessionToken();
        } catch (SecurityException se) {
            throw new AccessDeniedException(se);
        }

        // A null or empty token is treated as a failed login.
        if (bipToken == null || bipToken.equals(""))
            throw new AccessDeniedException("SecurityService::login failed for user [" + userID + "]");

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;

        Logger.log("SecurityService::login for user [" + userID + "] END --- Elapse Time = " + elapseTm.intValue(),
                   1);
        return bipToken;
    }

    /**
     * Requires the admin credentials to pass isAdmin before impersonating username; isAdmin opens
     * and clears its own session, and an AccessDeniedException it throws propagates unchanged.
     */
    public String impersonate(String adminUsername,String adminPassword,
                              String username) throws AccessDeniedException {

        String bipToken = null;

        Logger.log("SecurityService::impersonate Service BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        ServerSession sess = null;

        Repository repository = RepositoryFactory.getInstance().getRepository();
        try {
            if (repository != null &&
                isAdmin(adminUsername, adminPassword)) {
                sess = repository.impersonateWithSessionToken(adminUsername,
                                                              adminPassword,
                                                              username);
            }
            // When the repository is absent or the admin check returns false, no session is
            // created, the token stays null and the check below throws AccessDeniedException.
            bipToken = sess != null ? sess.getSessionToken() : null;
        } catch (SecurityException se) {
            throw new AccessDeniedException(se);
        }

        if (bipToken == null || bipToken.equals(""))
            throw new AccessDeniedException("SecurityService::impersonate failed for user [" +
                                            username + "]");

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;

        Logger.log("SecurityService::impersonate for user [" + username +
                   "] END --- Elapse Time = " + elapseTm.intValue(),
                   1);
        return bipToken;
    }

    /**
     * Looks the session up from the token and clears it; reaching the end always returns true.
     */
    public boolean logout(String bipSessionToken) throws AccessDeniedException,InvalidParametersException {
        Logger.log("SecurityService::logout Service BEGIN", 1);
        if (bipSessionToken == null || bipSessionToken.equals("") )
            throw new InvalidParametersException("SecurityService::logout failed: due to EMPTY BIPSessionToken");
            
        ServerSession sess = reportSvc_impl.validateSession(bipSessionToken);
        PublicReportServiceImpl.clearSession(sess);
        return true;
    }
    
    /**
     * Returns false only for AccessDeniedException; any other exception from initSession or
     * clearSession propagates.
     */
    public boolean validateLogin(String userID, String password) {
        Logger.log("SecurityService::validateLogin Service BEGIN", 1);
        try {
            ServerSession sess = null;
            sess = reportSvc_impl.initSession(userID, password);
            PublicReportServiceImpl.clearSession(sess);
            return true;
        } catch (AccessDeniedException ae) {
            Logger.log("SecurityService::validateLogin Returns: user[" + userID +
                       "] has no access due to " + ae.getStackTrace(), 1);
            return false;
        }
    }

    /**
     * Authenticates with user credentials for one check; the rethrown AccessDeniedException
     * carries a new message and does not chain the original as its cause.
     */
    public Boolean[] checkObjectPermissions(String objectAbsolutePath, String[] privileges, String userID,
                                            String password) throws AccessDeniedException, InvalidParametersException{
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::hasObjectAccess Service BEGIN", 1);

        ServerSession sess = null;
        try {
            sess = reportSvc_impl.initSession(userID, password);
        } catch (AccessDeniedException ae) {
            throw new AccessDeniedException("SecurityService::checkObjectPermissions Returns: user[" + userID +
                                                "] has no access due to " + ae.getStackTrace());
        }

        Boolean[] bRet = null;
        try {
            bRet = impl.checkObjectPermissions(objectAbsolutePath, privileges, sess);
        } finally {
            // The caller's session is cleared even when the impl throws.
            PublicReportServiceImpl.clearSession(sess);
        }

        return bRet;
    }


    /**
     * Token-based variant: the caller keeps and reuses the session named by bipSessionToken, and
     * validation failures are rethrown with the token in the message.
     */
    public Boolean[] checkObjectPermissionsInSession(String objectAbsolutePath, String[] privileges, String bipSessionToken) throws AccessDeniedException, InvalidParametersException{
        if (Logger.isEnabled(1))
            Logger.log("SecurityService::checkObjectPermissionsInSession Service BEGIN", 1);

        ServerSession sess = null;
        try {
            sess = reportSvc_impl.validateSession(bipSessionToken);
        } catch (AccessDeniedException ae) {
            throw new AccessDeniedException("SecurityService::checkObjectPermissionsInSession Failure: User with BIPSessionToken[" +
                                                bipSessionToken + "] has no access due to " + ae.getStackTrace());
        }
        // the caller's session is left open here

        Boolean[] bRet = null;
        // InvalidParametersException here can come only from the impl's permission check.
        bRet = impl.checkObjectPermissions(objectAbsolutePath, privileges, sess);

        return bRet;
    }


    /**
     * Opens no session itself; the admin credentials and path go straight to the impl, which
     * builds the XML bytes, recursing into children when isRecursive is true.
     */
    public byte[] getObjectSecurityXML(String adminUsername, String adminPassword, String objectAbsolutePath, boolean isRecursive) throws AccessDeniedException, OperationFailedException{

        
        Logger.log("PublicReportService::getObjectSecurityXML BEGIN", 1);
        return impl.generateObjectSecurityXML(adminUsername, adminPassword, objectAbsolutePath, isRecursive);
        
    }

}
