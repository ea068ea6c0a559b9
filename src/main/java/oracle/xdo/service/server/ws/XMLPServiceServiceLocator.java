/*
 * Client-side JAX-RPC service for one SOAP port, built on the Axis client Service. It holds two
 * mutable fields, an endpoint address that defaults to a local-host URL and a port name, and hands
 * out XMLPServiceSoapBindingStub proxies that are bound to this locator. getXMLPService turns the
 * stored address into a URL and delegates to the URL overload. getPort and the endpoint setters
 * route the generic JAX-RPC lookups, keyed by the local name XMLPService, onto the same two
 * fields, which are read each time a stub is created.
 */
package oracle.xdo.service.server.ws;

public class XMLPServiceServiceLocator extends org.apache.axis.client.Service
    implements XMLPServiceService {


    public XMLPServiceServiceLocator() {
    }


    public XMLPServiceServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public XMLPServiceServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for XMLPService
    private java.lang.String XMLPService_address = "http://localhost:8080/xmlpserver/services/XMLPService";

    public java.lang.String getXMLPServiceAddress() {
        return XMLPService_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String XMLPServiceWSDDServiceName = "XMLPService";

    public java.lang.String getXMLPServiceWSDDServiceName() {
        return XMLPServiceWSDDServiceName;
    }

    /**
     * The new name becomes the port name of each stub the locator creates after this call.
     */
    public void setXMLPServiceWSDDServiceName(java.lang.String name) {
        XMLPServiceWSDDServiceName = name;
    }

    /**
     * A malformed stored address fails here as a ServiceException that wraps the
     * MalformedURLException, before any stub is built.
     */
    public oracle.xdo.service.server.ws.XMLPService_PortType getXMLPService() throws javax.xml.rpc.ServiceException {
    	java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(XMLPService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getXMLPService(endpoint);
    }

    /**
     * Returns null instead of throwing when the stub constructor raises AxisFault, so callers must
     * check the result. The given URL is used as-is, and the stored address plays no part.
     */
    public oracle.xdo.service.server.ws.XMLPService_PortType getXMLPService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
    	try {
    		oracle.xdo.service.server.ws.XMLPServiceSoapBindingStub _stub = new oracle.xdo.service.server.ws.XMLPServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getXMLPServiceWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setXMLPServiceEndpointAddress(java.lang.String address) {
        XMLPService_address = address;
    }

    /**
     * Accepts XMLPService_PortType or any subinterface and builds a stub for the stored address.
     * Any failure becomes a ServiceException, including a malformed address or a null interface,
     * whose isAssignableFrom check throws. An unrelated interface gets the no-stub message.
     */
    @SuppressWarnings("rawtypes")
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (oracle.xdo.service.server.ws.XMLPService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                oracle.xdo.service.server.ws.XMLPServiceSoapBindingStub _stub = new oracle.xdo.service.server.ws.XMLPServiceSoapBindingStub(new java.net.URL(XMLPService_address), this);
                _stub.setPortName(getXMLPServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A local name of XMLPService returns the default stub whatever interface is passed. Any other
     * name still needs a supported interface, and the resulting stub is renamed to the given
     * QName. A null QName falls back to the interface-only lookup.
     */
    @SuppressWarnings("rawtypes")
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        if ("XMLPService".equals(inputPortName)) {
            return getXMLPService();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:xmlpservice", "XMLPServiceService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call with the single port QName, and each call returns a fresh
     * iterator over that same set.
     */
    @SuppressWarnings("rawtypes")
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:xmlpservice", "XMLPService"));
        }
        return ports.iterator();
    }

    /**
     * Only the local name XMLPService is accepted, and any other name throws. The message has no
     * space before the name, so a port named Foo reads "Unknown PortFoo".
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
	if ("XMLPService".equals(portName)) {
            setXMLPServiceEndpointAddress(address);
        }
        else { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Only the local part is used, so the namespace is ignored, and a null QName throws
     * NullPointerException.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
