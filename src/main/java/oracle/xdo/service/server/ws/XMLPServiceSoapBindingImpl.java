/*
 * Server-side SOAP binding that implements each of the six port operations by passing its
 * arguments unchanged to one XMLPService instance, which this binding object creates for itself.
 * The session id returned by createSession or ssoCreateSession is the first argument of the other
 * calls. Results and exceptions come straight back from that instance.
 */
package oracle.xdo.service.server.ws;

import java.rmi.RemoteException;

import oracle.xdo.service.report.ExtendedReportMetadata;
import oracle.xdo.service.report.ParamNameValue;
import oracle.xdo.service.server.XMLPResource;
import oracle.xdo.service.server.XMLPService;
import oracle.xdo.service.server.XMLPServiceException;

public class XMLPServiceSoapBindingImpl implements oracle.xdo.service.server.ws.XMLPService_PortType {
	private XMLPService xmlpService = null;
	/**
	 * If the XMLPService constructor throws, the stack trace is printed and xmlpService stays null
	 * for the life of this binding object.
	 */
	public XMLPServiceSoapBindingImpl() {
		try {
			xmlpService = new XMLPService();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public String createSession(String userName, String password, String locale)
			throws RemoteException, XMLPServiceException {
		return xmlpService.createSession(userName, password, locale);
	}

	@Override
	public void endSession(String sessionId) throws RemoteException {
		xmlpService.endSession(sessionId);
	}

	@Override
	public XMLPResource[] getFolderChildren(String sessionId, String folderPath, int folderType)
			throws RemoteException, XMLPServiceException {
		return xmlpService.getFolderChildren(sessionId, folderPath, folderType);
	}

	@Override
	public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath)
			throws RemoteException, XMLPServiceException {
		return xmlpService.getReportMetadata(sessionId,  reportPath);
	}

	@Override
	public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath,
			ParamNameValue[] parameterNameValues) throws RemoteException,
			XMLPServiceException {
		return xmlpService.getReportMetadata(sessionId, reportPath, parameterNameValues);
	}

	@Override
	public String ssoCreateSession(String sessionId, String ssoToken)
			throws RemoteException, XMLPServiceException {
		return xmlpService.ssoCreateSession(sessionId,  ssoToken);
	}

}
