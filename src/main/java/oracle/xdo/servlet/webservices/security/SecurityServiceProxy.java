/*
 * Wraps a JAX-RPC stub for the security service and forwards each operation to it unchanged. The
 * stub comes from SecurityService_ServiceLocator and is held in one field that all calls share.
 * The endpoint address is kept in two places, _endpoint and the stub's standard endpoint property,
 * and the constructors, setEndpoint and _initSecurityServiceProxy keep them in step. Each
 * delegating method rebuilds the stub if the field is null, then calls the same-named stub method
 * with its arguments in the same order, so results and declared exceptions reach the caller as the
 * stub produced them.
 */
package oracle.xdo.servlet.webservices.security;

public class SecurityServiceProxy implements oracle.xdo.servlet.webservices.security.SecurityService_PortType {
    /**
     * Null until an address is chosen; after a successful start with the default constructor it
     * holds the address read back from the stub.
     */
    private String _endpoint = null;
    /**
     * Stays null while the locator has not yet produced a port, including after a failed attempt;
     * the delegating methods test it before each call.
     */
    private oracle.xdo.servlet.webservices.security.SecurityService_PortType securityService_PortType = null;

    /**
     * Leaves _endpoint null, so initialization copies the locator's default address into it rather
     * than overriding the stub.
     */
    public SecurityServiceProxy() {
        _initSecurityServiceProxy();
    }

    /**
     * The address is stored before initialization so that _initSecurityServiceProxy pushes it into
     * the stub; passing null behaves like the default constructor.
     */
    public SecurityServiceProxy(String endpoint) {
        _endpoint = endpoint;
        _initSecurityServiceProxy();
    }

    /**
     * Fetches a fresh port from the locator, then either applies the stored address to it or reads
     * its own address back, depending on whether _endpoint is set.
     */
    private void _initSecurityServiceProxy() {
        try {
            // The casts that follow rely on the returned port also implementing
            // javax.xml.rpc.Stub; a port that does not would raise ClassCastException.
            securityService_PortType = (new oracle.xdo.servlet.webservices.security.SecurityService_ServiceLocator()).getSecurityService();
            if (securityService_PortType != null) {
                // A non-null _endpoint wins over the stub's default, so an address set earlier
                // survives a later re-initialization.
                if (_endpoint != null) {
                    ((javax.xml.rpc.Stub)securityService_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                } else {
                    _endpoint = (String)((javax.xml.rpc.Stub)securityService_PortType)._getProperty("javax.xml.rpc.service.endpoint.address");
                }
            }
        } catch (javax.xml.rpc.ServiceException serviceException) { }
    }

    /**
     * Returns null if no address was given and initialization has not yet succeeded.
     */
    public String getEndpoint() {
        return _endpoint;
    }

    /**
     * When the stub does not exist yet, the address is only stored; the next initialization then
     * sees a non-null _endpoint and applies it. For example, setEndpoint after a failed start,
     * followed by login, creates the stub and points it at that address before the call.
     */
    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        if (securityService_PortType != null) {
            ((javax.xml.rpc.Stub)securityService_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        }
    }

    /**
     * Retries initialization once if needed; the result can still be null when the locator keeps
     * failing.
     */
    public oracle.xdo.servlet.webservices.security.SecurityService_PortType getSecurityService_PortType() {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType;
    }

    /**
     * Each method below uses the same null check before delegating, so any call can bring a stub
     * up after an earlier failure.
     */
    public boolean createRole(java.lang.String roleName, java.lang.String description, java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.createRole(roleName, description, userID, password);
    }

    /**
     * Two password arguments are forwarded by position, password then passwd; exchanging them at
     * the call site still compiles.
     */
    public boolean createUser(java.lang.String userName, java.lang.String password, java.lang.String userID, java.lang.String passwd) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.createUser(userName, password, userID, passwd);
    }

    /**
     * The returned String is handed back exactly as the stub gives it; only AccessDeniedException
     * is declared beyond RemoteException.
     */
    public java.lang.String login(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.login(userID, password);
    }

    /**
     * Takes no arguments, so it can be called before any credentials are known.
     */
    public java.lang.String getSecurityModel() throws java.rmi.RemoteException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.getSecurityModel();
    }

    public boolean isReportDeveloper(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isReportDeveloper(userID, password);
    }

    public boolean isDataModelDeveloper(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isDataModelDeveloper(userID, password);
    }

    /**
     * The admin credentials are forwarded as given, and the answer comes straight from the stub.
     */
    public boolean isAdmin(java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isAdmin(adminUserID, adminPassword);
    }

    /**
     * Argument order is admin user, admin password, then the target user ID, matching the
     * interface.
     */
    public java.lang.String impersonate(java.lang.String adminUserID, java.lang.String adminPassword, java.lang.String userID) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.impersonate(adminUserID, adminPassword, userID);
    }

    public boolean updateUser(java.lang.String userName, java.lang.String password, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.updateUser(userName, password, adminUserID, adminPassword);
    }

    public boolean updateRole(java.lang.String roleName, java.lang.String description, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.updateRole(roleName, description, adminUserID, adminPassword);
    }

    public boolean deleteRole(java.lang.String roleName, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.deleteRole(roleName, adminUserID, adminPassword);
    }

    public boolean deleteUser(java.lang.String userName, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.deleteUser(userName, adminUserID, adminPassword);
    }

    public boolean isScheduler(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isScheduler(userID, password);
    }

    public boolean isOnlineAnalyzer(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isOnlineAnalyzer(userID, password);
    }

    public boolean isExcelAnalyzer(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isExcelAnalyzer(userID, password);
    }

    /**
     * Takes a session ID instead of credentials, like checkObjectPermissionsInSession.
     */
    public boolean logout(java.lang.String bipSessionID) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.logout(bipSessionID);
    }

    /**
     * Declares only RemoteException, so callers catch no service exception here.
     */
    public boolean validateLogin(java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.validateLogin(userID, password);
    }

    public boolean isUserExists(java.lang.String userName, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.isUserExists(userName, adminUserID, adminPassword);
    }

    /**
     * The role name array is passed through without any check, so a null or empty array reaches
     * the stub as given; the String array result is returned unchanged.
     */
    public java.lang.String[] assignRolesToUser(java.lang.String userName, java.lang.String[] roleNames, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.assignRolesToUser(userName, roleNames, adminUserID, adminPassword);
    }

    public java.lang.String[] removeRolesFromUser(java.lang.String userName, java.lang.String[] roleNames, java.lang.String adminUserID, java.lang.String adminPassword) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.removeRolesFromUser(userName, roleNames, adminUserID, adminPassword);
    }

    /**
     * The only delegating method that declares ConnectException. Its if has no braces, so only the
     * initialization call depends on the null test.
     */
    public boolean notifyBIEEPreferencesUpdatedWithString(java.lang.String bieeSessionToken, java.lang.String userPrefsXML) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.ConnectException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException {
        if (securityService_PortType == null)
            _initSecurityServiceProxy();
        return securityService_PortType.notifyBIEEPreferencesUpdatedWithString(bieeSessionToken, userPrefsXML);
    }

    public boolean notifyBIEEPreferencesUpdated(java.lang.String bieeSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.notifyBIEEPreferencesUpdated(bieeSessionToken);
    }

    /**
     * Returns a primitive int straight from the stub, with no conversion here.
     */
    public int getBIPHTTPSessionInterval() throws java.rmi.RemoteException {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.getBIPHTTPSessionInterval();
    }

    /**
     * The permission names go out as an array and a boolean array comes back from the stub
     * unchanged.
     */
    public boolean[] checkObjectPermissions(java.lang.String objectAbsolutePath, java.lang.String[] permissionName, java.lang.String userID, java.lang.String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.checkObjectPermissions(objectAbsolutePath, permissionName, userID, password);
    }

    public boolean[] checkObjectPermissionsInSession(java.lang.String objectAbsolutePath, java.lang.String[] permissionName, java.lang.String sessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.InvalidParametersException, oracle.xdo.servlet.webservices.security.AccessDeniedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.checkObjectPermissionsInSession(objectAbsolutePath, permissionName, sessionToken);
    }

    /**
     * Arguments are forwarded in order userID, password, objPath, isRecursive; the interface names
     * the same positions adminUsername, adminPassword, objPath and includeChildObjects.
     */
    public byte[] getObjectSecurityXML(java.lang.String userID, java.lang.String password, java.lang.String objPath, boolean isRecursive) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.security.AccessDeniedException, oracle.xdo.servlet.webservices.security.OperationFailedException
    {
        if (securityService_PortType == null) {
            _initSecurityServiceProxy();
        }
        return securityService_PortType.getObjectSecurityXML(userID, password, objPath, isRecursive);
    }
}
