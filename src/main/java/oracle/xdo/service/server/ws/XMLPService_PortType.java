/*
 * Remote interface for the report service's six SOAP operations: opening a session by user name
 * and password or by single sign-on token, ending it, listing a folder's children, and fetching
 * report metadata with or without parameter values. Every operation except endSession can also
 * throw XMLPServiceException.
 */
package oracle.xdo.service.server.ws;

import java.rmi.RemoteException;

import oracle.xdo.service.report.ExtendedReportMetadata;
import oracle.xdo.service.report.ParamNameValue;
import oracle.xdo.service.server.XMLPResource;
import oracle.xdo.service.server.XMLPServiceException;

public interface XMLPService_PortType extends java.rmi.Remote {
    public String createSession(String userName, String password, String locale) throws RemoteException, XMLPServiceException;
    public void endSession(String sessionId) throws RemoteException;
    /**
     * folderPath and folderType reach the server-side XMLPService unchanged through the binding
     * implementation.
     */
    public XMLPResource[] getFolderChildren(String sessionId, String folderPath, int folderType) throws RemoteException, XMLPServiceException;		
    public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath) throws RemoteException, XMLPServiceException;
    public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath, ParamNameValue[] parameterNameValues) throws RemoteException, XMLPServiceException;
    public String ssoCreateSession(String sessionId, String ssoToken) throws RemoteException, XMLPServiceException;
}
