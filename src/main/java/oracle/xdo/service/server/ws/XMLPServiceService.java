/*
 * JAX-RPC service contract that exposes the XMLPService port's address and returns a port proxy
 * either at that address or at a given URL.
 */
package oracle.xdo.service.server.ws;

public interface XMLPServiceService extends javax.xml.rpc.Service {


/**
 * <code>wsdl:service</code>
 */
    public java.lang.String getXMLPServiceAddress();
    public oracle.xdo.service.server.ws.XMLPService_PortType getXMLPService() throws javax.xml.rpc.ServiceException;
    public oracle.xdo.service.server.ws.XMLPService_PortType getXMLPService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
