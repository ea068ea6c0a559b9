/*
 * Lists the remote security operations: user and role administration, login, logout and
 * impersonation, role checks, and object permission queries. Because the interface extends
 * java.rmi.Remote, every method declares RemoteException. Most operations take a user name and
 * password on every call, while logout and checkObjectPermissionsInSession take a session ID
 * instead.
 */
package oracle.xdo.servlet.webservices.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SecurityService_PortType extends Remote {
    public boolean createRole(String roleName, String description, String userID, String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean createUser(String userName, String password, String userID, String passwd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Returns a String rather than a boolean and, besides RemoteException, declares only
     * AccessDeniedException, like impersonate.
     */
    public String login(String userID, String userPasswd) throws RemoteException, AccessDeniedException;
    public String getSecurityModel() throws RemoteException;
    public boolean isReportDeveloper(String userName, String password) throws RemoteException, AccessDeniedException;
    public boolean isDataModelDeveloper(String userName, String password) throws RemoteException, AccessDeniedException;
    /**
     * Takes the admin name and password together; the role-check methods around it share this
     * two-argument shape.
     */
    public boolean isAdmin(String adminUserName, String adminPwd) throws RemoteException, AccessDeniedException;
    public String impersonate(String adminUserName, String adminPwd, String userName) throws RemoteException, AccessDeniedException;
    public boolean updateUser(String userName, String password, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateRole(String roleName, String description, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean deleteRole(String roleName, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean deleteUser(String userName, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean isScheduler(String schedulerUserName, String schedulerPwd) throws RemoteException, AccessDeniedException;
    public boolean isOnlineAnalyzer(String userName, String userPwd) throws RemoteException, AccessDeniedException;
    public boolean isExcelAnalyzer(String userName, String userPwd) throws RemoteException, AccessDeniedException;
    public boolean logout(String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException;
    /**
     * Declares only RemoteException, unlike the role-check methods, which also declare
     * AccessDeniedException.
     */
    public boolean validateLogin(String userName, String userPwd) throws RemoteException;
    public boolean isUserExists(String userName, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Role names travel as an array and a String array comes back; removeRolesFromUser uses the
     * same shape.
     */
    public String[] assignRolesToUser(String userName, String[] roleNames, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public String[] removeRolesFromUser(String userName, String[] roleNames, String adminUserID, String adminPasswd) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * The only method declaring ConnectException; it also takes a preferences XML string that
     * notifyBIEEPreferencesUpdated lacks.
     */
    public boolean notifyBIEEPreferencesUpdatedWithString(java.lang.String bieeSessionID, java.lang.String userPrefsXML) throws RemoteException, InvalidParametersException, ConnectException, AccessDeniedException, OperationFailedException;
    public boolean notifyBIEEPreferencesUpdated(java.lang.String bieeSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public int getBIPHTTPSessionInterval() throws RemoteException;
    /**
     * Takes an array of permission names and returns a boolean array.
     */
    public boolean[] checkObjectPermissions(String objPath, String[] permission, String userName, String password) throws RemoteException, InvalidParametersException, AccessDeniedException;
    public boolean[] checkObjectPermissionsInSession(String objPath, String[] permission, String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException;
    /**
     * Returns bytes; includeChildObjects is a primitive boolean, so it must always be given.
     */
    public byte[] getObjectSecurityXML(String adminUsername, String adminPassword, String objPath, boolean includeChildObjects) throws RemoteException, AccessDeniedException, OperationFailedException;
}
