/*
 * Exposes create, get and delete operations for eight kinds of delivery server (printer, fax,
 * email, WebDAV, HTTP, FTP, WCC and CUPS), each a thin wrapper over one shared impl. Every method
 * logs its start, opens a provisioning session from the admin credentials through
 * impl.initSession, and passes the matching DeliveryServerTypesEnum constant to one of the impl's
 * three execute methods. It then logs the session out in a finally block. Create methods reject a
 * null attribute list before any login, and get methods wrap the returned attribute array in a new
 * BIPAttributeList. The only state held is the impl instance built in the constructor.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

public class DeliveryServerConfigService {

	/**
	 * Helper that performs the login and the delivery-service calls; this single instance is
	 * shared by every method of this service object and has no fields of its own.
	 */
	private DeliveryServerConfigServiceImpl impl = null;

	/**
	 * Builds the impl eagerly, so the methods below can use it without checking for null.
	 */
	public DeliveryServerConfigService() {
		impl = new DeliveryServerConfigServiceImpl();
	}

	/*
	*	Printer Delivery Server
	*/
	public boolean createPrinterDeliveryServer(
		BIPAttributeList deliveryServerAttributes,
		String adminUser,
		String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		// Create flow shared by every create method below: log, validate, log in, execute, log
		// out.
		Logger.log("DeliveryServerConfigService::createPrinterDeliveryServer Service BEGIN", 1);
		
		// Checked before initSession, so a request without attributes fails with
		// InvalidParametersException and no session is opened that would then need closing.
		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createPrinterDeliveryServer failed: due to empty BIPAttributeList");

		// If login raises a SecurityException, initSession turns it into AccessDeniedException and
		// the method exits before the try, so there is no session to log out.
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// getBipAttributes supplies the raw array that the impl converts to a
			// DeliveryServerDto for the printer type; any failure inside the impl comes back as
			// OperationFailedException.
			result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.printer, deliveryServerAttributes.getBipAttributes(), sess);
		}
		finally {
			// Runs on success and on exception alike, so each call releases the session it opened;
			// an exception from the impl still propagates after logout.
			sess.logout();
		}

		return result;
	}

	/**
	 * The name is not checked here; it goes straight to the printer delivery service, and anything
	 * that service raises surfaces as OperationFailedException.
	 */
	public BIPAttributeList getPrinterDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::getPrinterDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try {
			// The attribute array converted from the fetched DTO is wrapped in a new list object
			// for the caller; result stays null only if this line throws.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.printer, deliveryServerName, sess));
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public boolean deletePrinterDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::deleteJdbcDataSource Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// The boolean is exactly what the printer delivery service reports for the deletion.
			result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.printer, deliveryServerName, sess);
		}
		finally {

			// Logout follows the delete whether it returned true, false or threw.
			sess.logout();
		}

		return result;
	}

	/*
	 *	FAX Delivery Server
	*/
	public boolean createFaxDeliveryServer(
		BIPAttributeList deliveryServerAttributes,
		String adminUser,
		String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		// Fax methods follow the printer pattern step for step, differing only in the
		// DeliveryServerTypesEnum.fax constant, which selects the fax config service and the fax
		// attribute conversion.
		Logger.log("DeliveryServerConfigService::createFaxDeliveryServer Service BEGIN", 1);

		// Same pre-login guard as printer; the message names this method so a caller can tell
		// which create was rejected.
		if (deliveryServerAttributes == null)
		    throw new InvalidParametersException("DeliveryServerConfigService::createFaxDeliveryServer failed: due to empty BIPAttributeList");

		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.fax, deliveryServerAttributes.getBipAttributes(), sess);
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public BIPAttributeList getFaxDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::getFaxDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try{
			// Lookup and conversion both run inside the try, so logout also covers a conversion
			// failure after a successful lookup.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.fax, deliveryServerName, sess));
		}	finally {
			sess.logout();
		}

		return  result;
	}

	public boolean deleteFaxDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::deleteFaxDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try	{
			// Deletion is routed by the fax constant; a name that belongs to another server type
			// is handled by the fax service, not this class.
			result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.fax, deliveryServerName, sess);
		}	finally {
			sess.logout();
		}

		return result;
	}

	/*
	 *	Email Delivery Server
	*/
	public boolean createEmailDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		// For email, the enum constant decides both which config service handles the request and
		// how the attributes are turned into a DTO.
		Logger.log("DeliveryServerConfigService::createEmailDeliveryServer Service BEGIN", 1);

		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createEmailDeliveryServer failed: due to empty BIPAttributeList");

		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// Attributes are passed as the plain array, not the list wrapper, because the impl
			// works on BIPAttribute[].
			result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.email, deliveryServerAttributes.getBipAttributes(), sess);
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public BIPAttributeList getEmailDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::getEmailDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try {
			// The caller receives a fresh BIPAttributeList on each call, built from the converted
			// email server DTO.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.email, deliveryServerName, sess));
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public boolean deleteEmailDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::deleteEmailDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// The session is passed to the impl alongside the name, but it is closed here, not by
			// the impl.
			result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.email, deliveryServerName, sess);
		}
		finally {
			sess.logout();
		}

		return result;
	}

	/*
	 *	WebDAV Delivery Server
	*/
	public boolean createWebDavDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		// WebDAV methods use the same log, validate, log in, execute, log out order as the other
		// types.
		Logger.log("DeliveryServerConfigService::createWebDavDeliveryServer Service BEGIN", 1);

		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createWebDavDeliveryServer failed: due to empty BIPAttributeList");

		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// DeliveryServerTypesEnum.webdav selects the WebDAV config service for the create.
			result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.webdav, deliveryServerAttributes.getBipAttributes(), sess);
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public BIPAttributeList getWebDavDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::getWebDavDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try	{
			// A get call performs no write, yet it still needs a session, so the admin credentials
			// are checked here as for create and delete.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.webdav, deliveryServerName, sess));
		}	finally {
			sess.logout();
		}

		return result;
	}

	public boolean deleteWebDavDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::deleteWebDavDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try	{
			// The boolean from the WebDAV service is returned unchanged once logout has run.
			result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.webdav, deliveryServerName, sess);
		}	finally	{
			sess.logout();
		}

		return result;
	}

	/*
	 *	HTTP Delivery Server
	 */
	public boolean createHttpDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		// HTTP create: the pre-login null check below, then a session whose lifetime spans only
		// the single impl call.
		Logger.log("DeliveryServerConfigService::createHttpDavDeliveryServer Service BEGIN", 1);

		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createHttpDavDeliveryServer failed: due to empty BIPAttributeList");

		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
			// DeliveryServerTypesEnum.http routes both the conversion and the create to the HTTP
			// config service.
			result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.http, deliveryServerAttributes.getBipAttributes(), sess);
		}	finally {
			sess.logout();
		}

		return result;
	}

	public BIPAttributeList getHttpDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::getHttpDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try {
			// The HTTP type constant determines which configuration store the name is looked up
			// in.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.http,	deliveryServerName, sess));
		}
		finally {
			sess.logout();
		}

		return result;
	}

	public boolean deleteHttpDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException {

		Logger.log("DeliveryServerConfigService::deleteHttpDeliveryServer Service BEGIN", 1);
		ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
		boolean result = false;

		try {
				// The result is assigned inside the try, so it is returned only if the delete
				// completes without an exception.
				result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.http, deliveryServerName, sess);
	 	}	finally {
			sess.logout();
		}

		return result;
	}

	/*
	 *	FTP Delivery Server
	 */
	 public boolean createFtpDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
	 	throws OperationFailedException, AccessDeniedException, InvalidParametersException {

	 	// FTP create follows the same sequence; the null check runs ahead of any login so nothing
	 	// has to be cleaned up.
	 	Logger.log("DeliveryServerConfigService::createFtpDeliveryServer Service BEGIN", 1);

	 	if (deliveryServerAttributes == null)
	 		throw new InvalidParametersException("DeliveryServerConfigService::createFtpDeliveryServer failed: due to empty BIPAttributeList");

	 	ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
	 	boolean result = false;

	 	try {
	 		// The attribute array is converted for the ftp type before the FTP config service
	 		// creates the server.
	 		result = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.ftp, deliveryServerAttributes.getBipAttributes(), sess);
	 	}
	 	finally {
	 		sess.logout();
	 	}

	 	return result;
	 }

	 public BIPAttributeList getFtpDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
	 	throws OperationFailedException, AccessDeniedException, InvalidParametersException {

	 	Logger.log("DeliveryServerConfigService::getFtpDeliveryServer Service BEGIN", 1);
	 	ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
	 	BIPAttributeList result = null;

	 	try {
	 		// The FTP server's settings come back as attributes converted from the DTO the FTP
	 		// service returns.
	 		result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.ftp, deliveryServerName, sess));
	 	}
	 	finally {
	 		sess.logout();
	 	}

	 	return result;
	 }

	 public boolean deleteFtpDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
	 	throws OperationFailedException, AccessDeniedException, InvalidParametersException {

	 	Logger.log("DeliveryServerConfigService::deleteFtpDeliveryServer Service BEGIN", 1);
	 	ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
	 	boolean result = false;

	 	try {
	 		// FTP delete; the finally block below still logs out when the delete throws.
	 		result = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.ftp, deliveryServerName, sess);
	 	}
	 	finally
	 	{
	 		sess.logout();
	 	}

	 	return result;
	 }


	// WCC Delivery Server APIs

	public boolean createWccDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		// WCC create matches the other types; the local is named session instead of sess, with the
		// same open-once, close-in-finally lifecycle.
		Logger.log("DeliveryServerConfigService::createWccDeliveryServer Service BEGIN", 1);

		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createWccDeliveryServer failed: due to empty BIPAttributeList");

		// Opened only after the attribute check has passed, so a rejected request never logs in.
		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		boolean success = false;

		try {
			// The wcc constant picks the WCC config service and the WCC attribute conversion.
			success = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.wcc, deliveryServerAttributes.getBipAttributes(), session);
		}
		finally {
			session.logout();
		}

		return success;
	}


	public BIPAttributeList getWccDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		Logger.log("DeliveryServerConfigService::getWccDeliveryServer Service BEGIN", 1);
		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try {
			// The result is wrapped in a new BIPAttributeList built from the converted WCC
			// attributes.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.wcc, deliveryServerName, session));
		}
		finally {
			session.logout();
		}

		return result;
	}


	public boolean deleteWccDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		Logger.log("DeliveryServerConfigService::deleteWccDeliveryServer Service BEGIN", 1);
		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		boolean success = false;

		try {
		  	// The boolean from the WCC service is returned as success once logout completes.
		  	success = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.wcc, deliveryServerName, session);
		}
		finally {
			session.logout();
		}

		return success;
	}


	// CUPS Delivery Server APIs

	public boolean createCupsDeliveryServer(BIPAttributeList deliveryServerAttributes, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		// CUPS create is the last of the eight kinds; like the rest, it rejects a null attribute
		// list before opening a session.
		Logger.log("DeliveryServerConfigService::createCupsDeliveryServer Service BEGIN", 1);

		if (deliveryServerAttributes == null)
			throw new InvalidParametersException("DeliveryServerConfigService::createCupsDeliveryServer failed: due to empty BIPAttributeList");

		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		boolean success = false;

		try {
			// DeliveryServerTypesEnum.cups selects the CUPS config service and the CUPS
			// conversion.
			success = impl.executeCreateDeliveryServer(DeliveryServerTypesEnum.cups, deliveryServerAttributes.getBipAttributes(), session);
		}
		finally {
			session.logout();
		}

		return success;
	}


	public BIPAttributeList getCupsDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		Logger.log("DeliveryServerConfigService::getCupsDeliveryServer Service BEGIN", 1);
		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		BIPAttributeList result = null;

		try {
			// The CUPS server's attributes are fetched by name and wrapped for the caller.
			result = new BIPAttributeList(impl.executeGetDeliveryServer(DeliveryServerTypesEnum.cups, deliveryServerName, session));
		}
		finally {
			session.logout();
		}

		return result;
	}


	public boolean deleteCupsDeliveryServer(String deliveryServerName, String adminUser, String adminPassword)
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
	{
		Logger.log("DeliveryServerConfigService::deleteCupsDeliveryServer Service BEGIN", 1);
		ProvisioningSession session = impl.initSession(adminUser, adminPassword);
		boolean success = false;

		try {
		  	// The CUPS service performs the deletion by name and reports the outcome as a boolean.
		  	success = impl.executeDeleteDeliveryServer(DeliveryServerTypesEnum.cups, deliveryServerName, session);
		}
		finally {
			session.logout();
		}

		// Reached only when the delete returned normally; an exception propagates after logout
		// instead.
		return success;
	}
}
