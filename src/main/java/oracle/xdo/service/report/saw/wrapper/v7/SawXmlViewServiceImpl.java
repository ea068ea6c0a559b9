/*
 * Picks the transport for the XML-view service at creation time and forwards every operation to
 * the implementation it picked. createService reads the Mode property, builds either the TCP
 * factory client or the MTOM client, and passes the endpoint on. The remaining methods only
 * delegate, so createService or setService must run before any of them.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

public class SawXmlViewServiceImpl implements SawXmlViewService {
	
	private SawXmlViewService service= null;
	
	@Override
	public void createService(String soapEndpoint) throws ServiceException {
		
		// The one-argument form defaults to MTOM mode.
		Map<Constants.Soap, String> map = new EnumMap<Constants.Soap, String>(Constants.Soap.class);
		map.put(Constants.Soap.Mode, "mtom");
		createService(soapEndpoint, map);
	}

	@Override
	public void createService(String soapEndpoint, Map<Constants.Soap, String> properties)
			throws ServiceException {
		// Properties must be non-null. Only the exact value "tcp" selects the TCP factory client;
		// a missing or any other value, including "TCP", falls through to MTOM.
		final String mode = properties.get(Constants.Soap.Mode);
		if ( mode != null && "tcp".equals(mode) ) {
    		if( Logger.isEnabled(1) )
        		Logger.log(this, "Communicating with TCP", 1 );		
			service=new SawSoapFactoryXmlViewServiceImpl();
		} else {
    		if( Logger.isEnabled(1) )
        		Logger.log(this, "Communicating with MTOM", 1 );		
			service=new SawMtomXmlViewServiceImpl();			
		}
			
		// Only the endpoint reaches the chosen implementation; the other entries in properties are
		// not passed on.
		service.createService(soapEndpoint);
	}

	@Override
	public void setService(Object service) {
		// This replaces the delegate wrapper itself, not a SOAP stub, and any object that is not a
		// SawXmlViewService fails the cast.
		this.service=(SawXmlViewService) service;
	}

	@Override
	public Object createReportRefForPath(String xmlPath) {
		// With no delegate set, this and every later forwarding method throw NullPointerException.
		return service.createReportRefForPath(xmlPath);
	}

	@Override
	public Object createReportRefForXML(String xml) {
		return service.createReportRefForXML(xml);
	}

	@Override
	public Object getResults(Object reportRef,String outputFormat, boolean encodeInString, Object reportParams,
			String sessionID) throws RemoteException {

		return service.getResults(reportRef, outputFormat, encodeInString, reportParams,
				sessionID);
	}

	@Override
	public Object getXMLQueryResults(Object reportRef, String outputFormat,boolean encodeInString,
			Object reportParams, String sessionID, int maxSampleRows)
			throws RemoteException {
		return service.getXMLQueryResults(reportRef, outputFormat, encodeInString, reportParams, sessionID, maxSampleRows);
	}

	@Override
	public List<String> getXMLQueryResults(Object reportRef,
			String outputFormat, boolean encodeInString, Object reportParams,
			int maxSampleRows, boolean isAsychronous, String sessionID)
			throws RemoteException {
		return service.getXMLQueryResults(
				reportRef, outputFormat, encodeInString, reportParams,
				maxSampleRows, isAsychronous, sessionID);
	}

	@Override
	public Object getXMLQueryResults(Object reportRef, String outputFormat,boolean encodeInString,
			Object reportParams, String sessionID, int maxSampleRows,
			Object execProps) throws RemoteException {
		return service.getXMLQueryResults(reportRef, outputFormat,encodeInString, reportParams,
				sessionID, maxSampleRows, execProps);
	}
	
	

}
