/*
 * Declares, as a JAX-WS service endpoint interface, the SOAP contract of a security web service:
 * operations named for managing users and roles, assigning roles, checking credentials and object
 * permissions, logging in and out, and impersonation. All twenty-six operations use
 * document-literal wrapped style. Each call is marshalled into a request wrapper element named
 * after the operation, and its result goes into a response wrapper holding one element named after
 * the operation plus "Return", all in one shared target namespace. Most operations carry a user
 * name and password among their own parameters. The session-based ones take a token string
 * instead, and a few take no caller identity at all. Server implementations and generated client
 * proxies both bind to these annotations, so renaming anything here changes the messages on the
 * wire.
 */
package oracle.xdo.servlet.webservices.security;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The port type name and target namespace set here are repeated verbatim on every wrapper, result
 * and parameter annotation below. Changing one copy without the others would split elements across
 * namespaces in the published WSDL, and clients built against the old one would stop matching.
 */
@WebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "SecurityService")
public abstract interface SecurityService
{

@WebMethod
@RequestWrapper(localName = "deleteRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.DeleteRole")
@ResponseWrapper(localName = "deleteRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.DeleteRoleResponse")
@WebResult(name = "deleteRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean deleteRole(
@WebParam(name = "roleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String roleName,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Of the user's fields, only newPassword is carried, keyed by currentUsername. As in every
 * operation here that takes adminUser and adminPassword, that pair comes last and uses those exact
 * element names; callers must send them in this order.
 */
@WebMethod
@RequestWrapper(localName = "updateUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.UpdateUser")
@ResponseWrapper(localName = "updateUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.UpdateUserResponse")
@WebResult(name = "updateUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean updateUser(
@WebParam(name = "currentUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String currentUsername,
@WebParam(name = "newPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String newPassword,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Takes the caller's own userID and password rather than an admin pair, and declares only the
 * access-denied fault. isExcelAnalyzer, isReportDeveloper, isDataModelDeveloper, isScheduler and
 * isOnlineAnalyzer share this exact shape, so a change to one signature is usually wanted on all
 * six. Note the element is userID, not userName.
 */
@WebMethod
@RequestWrapper(localName = "isAdmin", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsAdmin")
@ResponseWrapper(localName = "isAdminResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsAdminResponse")
@WebResult(name = "isAdminReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isAdmin(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * Has no parameters and declares no checked exception, so its request wrapper is empty and any
 * failure reaches the client only as an unchecked runtime exception. The int result is primitive,
 * so the response cannot hand a null back through this signature.
 */
@WebMethod
@RequestWrapper(localName = "getBIPHTTPSessionInterval", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetBIPHTTPSessionInterval")
@ResponseWrapper(localName = "getBIPHTTPSessionIntervalResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetBIPHTTPSessionIntervalResponse")
@WebResult(name = "getBIPHTTPSessionIntervalReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract int getBIPHTTPSessionInterval();

/**
 * Same parameter layout and fault set as deleteRole, with the target identified by userName; the
 * two differ only in the wrapper and result names.
 */
@WebMethod
@RequestWrapper(localName = "deleteUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.DeleteUser")
@ResponseWrapper(localName = "deleteUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.DeleteUserResponse")
@WebResult(name = "deleteUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean deleteUser(
@WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userName,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * One of the six role-style boolean checks on the caller's own userID and password. A false result
 * and a thrown access-denied fault are distinct outcomes that callers must handle separately.
 */
@WebMethod
@RequestWrapper(localName = "isExcelAnalyzer", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsExcelAnalyzer")
@ResponseWrapper(localName = "isExcelAnalyzerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsExcelAnalyzerResponse")
@WebResult(name = "isExcelAnalyzerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isExcelAnalyzer(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * Same userID and password shape and single declared fault as isAdmin; only the wrapper and result
 * element names differ.
 */
@WebMethod
@RequestWrapper(localName = "isReportDeveloper", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsReportDeveloper")
@ResponseWrapper(localName = "isReportDeveloperResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsReportDeveloperResponse")
@WebResult(name = "isReportDeveloperReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isReportDeveloper(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * The new account's userName and password come first, then the admin pair. The parameter named
 * password here belongs to the account being created, not to the caller.
 */
@WebMethod
@RequestWrapper(localName = "createUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CreateUser")
@ResponseWrapper(localName = "createUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CreateUserResponse")
@WebResult(name = "createUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean createUser(
@WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userName,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Like getBIPHTTPSessionInterval, this takes nothing and declares no checked exception. The String
 * result travels as the single getSecurityModelReturn element.
 */
@WebMethod
@RequestWrapper(localName = "getSecurityModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetSecurityModel")
@ResponseWrapper(localName = "getSecurityModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetSecurityModelResponse")
@WebResult(name = "getSecurityModelReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract String getSecurityModel();

/**
 * Although it only answers a yes or no question, it takes admin credentials and declares the same
 * three faults as the mutating operations. So a false return means the query ran, while a denied
 * or malformed call arrives as an exception.
 */
@WebMethod
@RequestWrapper(localName = "isUserExists", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsUserExists")
@ResponseWrapper(localName = "isUserExistsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsUserExistsResponse")
@WebResult(name = "isUserExistsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isUserExists(
@WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userName,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Identifies the caller by a bipSessionToken string instead of a user and password, and carries
 * the privileges as an ArrayOfString. The List<Boolean> return lets the response hold a sequence
 * of boolean elements instead of one. Only access-denied and invalid-parameters faults are
 * declared, with no operation-failed fault.
 */
@WebMethod
@RequestWrapper(localName = "checkObjectPermissionsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CheckObjectPermissionsInSession")
@ResponseWrapper(localName = "checkObjectPermissionsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CheckObjectPermissionsInSessionResponse")
@WebResult(name = "checkObjectPermissionsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract List<Boolean> checkObjectPermissionsInSession(
@WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String objectAbsolutePath,
@WebParam(name = "privileges", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") ArrayOfString privileges,
@WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String bipSessionToken)
		throws AccessDeniedException_Exception, InvalidParametersException_Exception;

/**
 * Same userID and password shape and single access-denied fault as the other role-style checks;
 * only the element names differ.
 */
@WebMethod
@RequestWrapper(localName = "isDataModelDeveloper", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsDataModelDeveloper")
@ResponseWrapper(localName = "isDataModelDeveloperResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsDataModelDeveloperResponse")
@WebResult(name = "isDataModelDeveloperReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isDataModelDeveloper(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * Has the same parameters as the boolean checks but returns a String under loginReturn. Only the
 * access-denied fault is declared, so a rejected login surfaces as that exception rather than as a
 * special return value.
 */
@WebMethod
@RequestWrapper(localName = "login", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.Login")
@ResponseWrapper(localName = "loginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.LoginResponse")
@WebResult(name = "loginReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract String login(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * Takes the role names as one ArrayOfString parameter, not repeated String parameters, and returns
 * an ArrayOfString rather than a boolean. assignRolesToUser has the identical signature apart from
 * its wrapper and result names.
 */
@WebMethod
@RequestWrapper(localName = "removeRolesFromUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.RemoveRolesFromUser")
@ResponseWrapper(localName = "removeRolesFromUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.RemoveRolesFromUserResponse")
@WebResult(name = "removeRolesFromUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract ArrayOfString removeRolesFromUser(
@WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userName,
@WebParam(name = "roleNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") ArrayOfString roleNames,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Has the same privileges list and List<Boolean> result as checkObjectPermissionsInSession. It
 * identifies the caller with userID and password instead of a session token, so the two differ
 * only in how the caller is named. Both declare the same two faults.
 */
@WebMethod
@RequestWrapper(localName = "checkObjectPermissions", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CheckObjectPermissions")
@ResponseWrapper(localName = "checkObjectPermissionsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CheckObjectPermissionsResponse")
@WebResult(name = "checkObjectPermissionsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract List<Boolean> checkObjectPermissions(
@WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String objectAbsolutePath,
@WebParam(name = "privileges", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") ArrayOfString privileges,
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception, InvalidParametersException_Exception;

/**
 * The role name and description come first, followed by the admin pair last, as in the other admin
 * operations. It declares all three of operation-failed, access-denied and invalid-parameters.
 */
@WebMethod
@RequestWrapper(localName = "createRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CreateRole")
@ResponseWrapper(localName = "createRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.CreateRoleResponse")
@WebResult(name = "createRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean createRole(
@WebParam(name = "roleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String roleName,
@WebParam(name = "description", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String description,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * The role is named by currentRoleName and only newDescription is sent, so this signature has no
 * element carrying a new role name.
 */
@WebMethod
@RequestWrapper(localName = "updateRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.UpdateRole")
@ResponseWrapper(localName = "updateRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.UpdateRoleResponse")
@WebResult(name = "updateRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean updateRole(
@WebParam(name = "currentRoleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String currentRoleName,
@WebParam(name = "newDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String newDescription,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Unlike most admin operations, the credentials come first and the user element is adminUsername,
 * not adminUser, so clients must not reuse the other operations' layout. JAXB binds byte[] to
 * xs:base64Binary, so the result travels base64-encoded. isRecursive is a primitive boolean and
 * cannot be null, unlike the String parameters. Invalid-parameters is not among the declared
 * faults.
 */
@WebMethod
@RequestWrapper(localName = "getObjectSecurityXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetObjectSecurityXML")
@ResponseWrapper(localName = "getObjectSecurityXMLResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.GetObjectSecurityXMLResponse")
@WebResult(name = "getObjectSecurityXMLReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract byte[] getObjectSecurityXML(
@WebParam(name = "adminUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUsername,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword,
@WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String objectAbsolutePath,
@WebParam(name = "isRecursive", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") boolean isRecursive)
		throws OperationFailedException_Exception, AccessDeniedException_Exception;

/**
 * This is the only operation that declares ConnectException_Exception, making four declared faults
 * in all. It takes the bieeSessionID and the userPrefesXML text with no user or password. The
 * element name userPrefesXML must be kept exactly as spelled, since it is what appears on the
 * wire.
 */
@WebMethod
@RequestWrapper(localName = "notifyBIEEPreferencesUpdatedWithString", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.NotifyBIEEPreferencesUpdatedWithString")
@ResponseWrapper(localName = "notifyBIEEPreferencesUpdatedWithStringResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.NotifyBIEEPreferencesUpdatedWithStringResponse")
@WebResult(name = "notifyBIEEPreferencesUpdatedWithStringReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean notifyBIEEPreferencesUpdatedWithString(
@WebParam(name = "bieeSessionID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String bieeSessionID,
@WebParam(name = "userPrefesXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userPrefesXML)
		throws ConnectException_Exception, OperationFailedException_Exception,
		AccessDeniedException_Exception, InvalidParametersException_Exception;

/**
 * This is the only operation taking credentials that declares no checked exception. A rejected
 * login therefore cannot come back as an access-denied fault through this signature, and callers
 * see only the boolean or an unchecked runtime exception.
 */
@WebMethod
@RequestWrapper(localName = "validateLogin", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.ValidateLogin")
@ResponseWrapper(localName = "validateLoginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.ValidateLoginResponse")
@WebResult(name = "validateLoginReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean validateLogin(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password);

/**
 * Same userID and password shape and single access-denied fault as isAdmin and the other
 * role-style checks.
 */
@WebMethod
@RequestWrapper(localName = "isScheduler", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsScheduler")
@ResponseWrapper(localName = "isSchedulerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsSchedulerResponse")
@WebResult(name = "isSchedulerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isScheduler(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * Last of the six role-style boolean checks. It shares its parameter names, result type and
 * declared fault with the other five.
 */
@WebMethod
@RequestWrapper(localName = "isOnlineAnalyzer", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsOnlineAnalyzer")
@ResponseWrapper(localName = "isOnlineAnalyzerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.IsOnlineAnalyzerResponse")
@WebResult(name = "isOnlineAnalyzerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean isOnlineAnalyzer(
@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userID,
@WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String password)
		throws AccessDeniedException_Exception;

/**
 * It takes the same bieeSessionID element as the WithString variant but no preferences text, and
 * it does not declare ConnectException_Exception. Callers switching between the two variants must
 * adjust their exception handling.
 */
@WebMethod
@RequestWrapper(localName = "notifyBIEEPreferencesUpdated", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.NotifyBIEEPreferencesUpdated")
@ResponseWrapper(localName = "notifyBIEEPreferencesUpdatedResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.NotifyBIEEPreferencesUpdatedResponse")
@WebResult(name = "notifyBIEEPreferencesUpdatedReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean notifyBIEEPreferencesUpdated(
@WebParam(name = "bieeSessionID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String bieeSessionID)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Mirrors removeRolesFromUser: userName, then an ArrayOfString of role names, then the admin pair,
 * with an ArrayOfString returned under assignRolesToUserReturn and the same three faults declared.
 */
@WebMethod
@RequestWrapper(localName = "assignRolesToUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.AssignRolesToUser")
@ResponseWrapper(localName = "assignRolesToUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.AssignRolesToUserResponse")
@WebResult(name = "assignRolesToUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract ArrayOfString assignRolesToUser(
@WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String userName,
@WebParam(name = "roleNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") ArrayOfString roleNames,
@WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUser,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword)
		throws OperationFailedException_Exception, AccessDeniedException_Exception,
		InvalidParametersException_Exception;

/**
 * Like getObjectSecurityXML, the admin pair comes first, with the element adminUsername. The
 * target is sent in an element spelled username in lower case, which differs from the userName
 * used elsewhere. XML names are case-sensitive, so a client must send each exactly as written. The
 * result is a String under impersonateReturn.
 */
@WebMethod
@RequestWrapper(localName = "impersonate", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.Impersonate")
@ResponseWrapper(localName = "impersonateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.ImpersonateResponse")
@WebResult(name = "impersonateReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract String impersonate(
@WebParam(name = "adminUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminUsername,
@WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String adminPassword,
@WebParam(name = "username", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String username)
		throws AccessDeniedException_Exception;

/**
 * Takes only a bipSessionToken string, the same element name used by
 * checkObjectPermissionsInSession, and returns a boolean. Access-denied and invalid-parameters are
 * the only faults declared.
 */
@WebMethod
@RequestWrapper(localName = "logout", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.Logout")
@ResponseWrapper(localName = "logoutResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.security.LogoutResponse")
@WebResult(name = "logoutReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
	public abstract boolean logout(
@WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2") String bipSessionToken)
		throws AccessDeniedException_Exception, InvalidParametersException_Exception;

}
