/*
 * Picks one of two XML view service implementations by a mode property, then forwards every report
 * call to it unchanged. The delegate starts out null, so createService or setService must run
 * before any other method. The single-argument createService defaults the mode to MTOM.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants.Soap;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

public class SawXmlViewServiceImpl implements SawXmlViewService {

	/**
	 * Delegate that receives every forwarded call; null until createService or setService assigns
	 * it.
	 */
	private SawXmlViewService service=null;
		
	public void createService(String soapEndpoint) throws ServiceException{
		Map<Soap, String> properties = new EnumMap<Soap, String>(Soap.class);
		properties.put(Soap.Mode, "mtom");
		createService(soapEndpoint, properties);
	}
	
	@Override
	public void createService(String soapEndpoint, Map<Soap, String> properties)
			throws ServiceException {
		// Only the exact lowercase string "tcp" selects the SOAP factory implementation; null,
		// "TCP" or any other value falls through to MTOM. A null properties map throws
		// NullPointerException here.
		String mode  = properties.get(Soap.Mode);
		if(mode !=null && "tcp".equals(mode)){
			if(Logger.isEnabled(1)){
				Logger.log(this, "Communicating with TCP", 1);
			}
			this.service=new SawSoapFactoryXmlViewServiceImpl();
		}else{
			if(Logger.isEnabled(1)){
				Logger.log(this, "Communicating with MTOM", 1);
			}
			this.service=new SawMtomXmlViewServiceImpl();
		}
		// The endpoint is handed to the delegate after assignment, so if this throws, the field
		// still holds the new, unconnected delegate.
		this.service.createService(soapEndpoint);		
	}
	
	/**
	 * Sets the delegate directly, with no mode selection; the cast throws ClassCastException for
	 * an object that is not a SawXmlViewService.
	 */
	public void setService(Object service) {
		this.service=(SawXmlViewService)service;
	}

	
	public Object createReportRefForPath(String xmlPath) {
		return this.service.createReportRefForPath(xmlPath);
	}

	
	public Object createReportRefForXML(String xmlString) {
		return this.service.createReportRefForXML(xmlString);
	}

	
	public Object getResults(Object ref, String formatOption,
			boolean flattenedFormat, Object reportParams, String sessionID)
			throws RemoteException {
		return this.service.getResults(ref, formatOption, flattenedFormat, reportParams, sessionID);
	}
	
	/**
	 * The overloads of getXMLQueryResults differ only in parameter order and types; each passes
	 * every argument straight to the delegate.
	 */
	public Object getXMLQueryResults(Object ref, String formatOption,
			boolean flattenedFormat, Object reportParams, String sessionID,
			int maxSampleRows) throws RemoteException {
		return this.service.getXMLQueryResults(ref, formatOption, flattenedFormat, reportParams, sessionID, maxSampleRows);
	}

	@Override
	public List<String> getXMLQueryResults(Object reportref, String formatOption, boolean flattenedFormat, Object reportparams,
			int reportTimeOut, boolean isAsychronous, String Sessionid) throws RemoteException {
		return this.service.getXMLQueryResults(reportref, formatOption, flattenedFormat, reportparams, reportTimeOut, isAsychronous, Sessionid);
	}
	
	@Override
	public Object getXMLQueryResults(Object reportref, String formatOption, boolean flattenedFormat, Object reportparams,
			String sessionid, int reportTimeOut, Object execProps) throws RemoteException {
		return this.service.getXMLQueryResults(reportref, formatOption, flattenedFormat, reportparams, sessionid, reportTimeOut, execProps);
	}
	
}
