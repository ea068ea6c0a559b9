/*
 * Declares the JAX-RPC service that supplies security ports, either at its configured address or
 * at a URL the caller passes in.
 */
package oracle.xdo.servlet.webservices.security;

public interface SecurityService_Service extends javax.xml.rpc.Service {
    public String getSecurityServiceAddress();

    public oracle.xdo.servlet.webservices.security.SecurityService_PortType getSecurityService() throws javax.xml.rpc.ServiceException;

    public oracle.xdo.servlet.webservices.security.SecurityService_PortType getSecurityService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
