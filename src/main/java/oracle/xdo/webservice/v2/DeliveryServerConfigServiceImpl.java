/*
 * Does the work behind the delivery-server web service: logging in against the provisioning
 * repository, and running create, get and delete calls on the config service chosen by a
 * DeliveryServerTypesEnum value. Callers obtain a session from initSession, pass it to an execute
 * method and log it out themselves. Each execute method fetches the service from
 * DeliveryServiceFactory, converts between BIPAttribute arrays and DeliveryServerDto through
 * WSConfigServiceUtil, and rethrows any throwable as OperationFailedException.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.delivery.DeliveryServiceFactory;
import oracle.xdo.internalapi.delivery.XDODeliveryService;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConfigServiceUtil;

public class DeliveryServerConfigServiceImpl {
	
	/**
	 * Returns null without attempting a login when the factory yields no repository; only a
	 * SecurityException from login is mapped to AccessDeniedException.
	 */
	public ProvisioningSession initSession(String userID, String password) throws AccessDeniedException {

	    Logger.log("SecurityServiceImpl::initSession BEGIN", 1);
	    Long startTm = System.currentTimeMillis();
	    ProvisioningSession sess	= null;
	    ProvisioningRepository repository = ProvisioningRepositoryFactory.getInstance().getRepository();

	    try {
	        if (repository != null)
	        	sess = repository.login (userID, password);
	    } catch (SecurityException se)  {
        	throw new AccessDeniedException(se);
    	}

	    Long endTm = System.currentTimeMillis();
	    // Elapsed milliseconds: for example, a start of 1000 and an end of 1250 log 250; intValue
	    // narrows the long to an int for the log text.
	    Long elapseTm = endTm - startTm;
	    Logger.log ("SecurityServiceImpl::initSession END --- Elapse Time = " + elapseTm.intValue(), 1);

	    return sess;
	} 

	// Create Delivery Server for a type.
	public boolean executeCreateDeliveryServer(
		DeliveryServerTypesEnum dsType,
		BIPAttribute[] deliveryServerParam,
		ProvisioningSession sess)
		throws OperationFailedException, InvalidParametersException 
	{
		boolean result = false;
		
		try	{
			// Conversion runs inside the try, so malformed attributes also surface as
			// OperationFailedException, with the stack trace printed first.
			DeliveryServerDto deliveryServerDto = WSConfigServiceUtil.convertDeliveryServerAttributesToDto(dsType, deliveryServerParam);
			XDODeliveryService deliveryServer = DeliveryServiceFactory.getInstance().getDeliveryConfigService(dsType);
			result = deliveryServer.createDeliveryServer(deliveryServerDto);		
		} catch (Throwable e) {
			e.printStackTrace();
			throw new OperationFailedException(e);
		}
		
		return result;
	}
	
	// Get /Read a the delivery server information for a type
	public BIPAttribute[] executeGetDeliveryServer(
		DeliveryServerTypesEnum dsType,
		String deliveryServerName,
		ProvisioningSession sess)
		throws OperationFailedException, InvalidParametersException 
	{
		BIPAttribute[] result = null;
		
		try	{
			
			// The type selects the config service; the DTO it returns is converted back into an
			// attribute array for the web-service layer.
			XDODeliveryService deliveryServer = DeliveryServiceFactory.getInstance().getDeliveryConfigService(dsType);
			DeliveryServerDto deliveryServerDto = deliveryServer.getDeliveryServer(deliveryServerName);
			result = WSConfigServiceUtil.convertDeliveryServerDtoToAttributes(deliveryServerDto);
			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new OperationFailedException(e);
		} 
		
		return result;		
	}
	
	// Delete Delivery Server for a type.
	public boolean executeDeleteDeliveryServer(
		DeliveryServerTypesEnum dsType,		
		String deliveryServerName,
		ProvisioningSession sess)
		throws OperationFailedException, InvalidParametersException 	
	{		
		boolean result = false;
		
		try {			
			XDODeliveryService deliveryServer = DeliveryServiceFactory.getInstance().getDeliveryConfigService(dsType);
			// The boolean comes unchanged from the delivery service, and any exception skips the
			// return and is wrapped instead.
			result = deliveryServer.deleteDeliveryServer(deliveryServerName);						
		} catch (Throwable e) {
			e.printStackTrace();
			throw new OperationFailedException(e);
		} 		
		
		return result;		
	}	
}
