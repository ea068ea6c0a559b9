/*
 * Builds the session-service SOAP client for TCP communication by asking BieeSoapFactory for a
 * factory scoped to the SAWSessionServiceSoap package and storing the created client in the
 * inherited session-service holder. The one-argument createService passes an empty property map,
 * and neither overload reads the endpoint or the properties. Any failure during creation is logged
 * and rethrown as a ServiceException.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v7.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;

/**
 * For TCP soap communication, the service instance is created through BieeSoapFactory.
 */
public class SawSoapFactorySessionServiceImpl extends AbstractSawSessionService implements SawSessionService {

	@Override
	public void createService(String soapEndpoint) throws ServiceException {
		createService(soapEndpoint, Collections.EMPTY_MAP);
	}

	@Override
	public void createService(String soapEndpoint, Map<Constants.Soap, String> properties) throws ServiceException {
		if( Logger.isEnabled(1) )
    		Logger.log(this, "trying to create soap client from BieeSoapFactory", 1 );		

		try {
			final BieeSoapFactory factory = BieeSoapFactory.getInstance(SAWSessionServiceSoap.class.getPackage());
			final SAWSessionServiceSoap soap = factory.createService(SAWSessionServiceSoap.class);
			
			if( Logger.isEnabled(1) )
	    		Logger.log(this, "soap client: " + ( soap != null ? "created" : "not created" ), 1 );		
			
			// A null client is still stored; only the debug log shows that it was not created.
			setService(soap);
			
		} catch (Exception e) {
			Logger.log(this, e, 4);
			throw new ServiceException(e);
		}
	}
	
	@Override
	public void setService(Object service) {
		// The cast makes any object that is not a SAWSessionServiceSoap fail with
		// ClassCastException.
		super.setSAWSessionServiceSoap((SAWSessionServiceSoap) service);
	}


}
