/*
 * Builds Apache Axis client stubs for the job management SOAP port and acts as the concrete
 * JobManagementService. Each typed getter and both getPort forms end in a JobManagementServiceStub
 * built from a URL and this locator, then tagged with the current WSDD port name. The endpoint
 * address and the port name are mutable fields read when a stub is built, so their setters must
 * run before the stub they should affect is requested. getPorts and setEndpointAddress recognise
 * only the one port name.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class JobManagementServiceLocator extends Service implements JobManagementService{

    public JobManagementServiceLocator() {
    }


    /**
     * Hands the engine configuration to the Axis Service base class; each stub built here receives
     * this locator as its service.
     */
    public JobManagementServiceLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Lets the base class load service details from the WSDL location and service QName; the port
     * address stays at its field default until it is changed.
     */
    public JobManagementServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for JobManagementServiceSoap
    private String JobManagementServiceSoap_address = "http://203.0.113.1/Maui/saw.dll?SoapImpl=jobManagementService";

    public String getJobManagementServiceSoapAddress() {
        return JobManagementServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String JobManagementServiceSoapWSDDServiceName = "JobManagementServiceSoap";

    public String getJobManagementServiceSoapWSDDServiceName() {
        return JobManagementServiceSoapWSDDServiceName;
    }

    /**
     * A new name reaches only stubs created after this call, because the name is applied inside
     * each stub factory.
     */
    public void setJobManagementServiceSoapWSDDServiceName(String name) {
        JobManagementServiceSoapWSDDServiceName = name;
    }

    public JobManagementServiceSoap_PortType getJobManagementServiceSoap() throws ServiceException {
       URL endpoint;
        try {
            // Parses the stored address on every call, so a value set through setEndpointAddress
            // is used; a malformed address surfaces as ServiceException instead of
            // MalformedURLException.
            endpoint = new URL(JobManagementServiceSoap_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getJobManagementServiceSoap(endpoint);
    }

    public JobManagementServiceSoap_PortType getJobManagementServiceSoap(URL portAddress) throws ServiceException {
        try {
            JobManagementServiceStub _stub = new JobManagementServiceStub(portAddress, this);
            // Tags the stub with whichever WSDD name was last set.
            _stub.setPortName(getJobManagementServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setJobManagementServiceSoapEndpointAddress(String address) {
        JobManagementServiceSoap_address = address;
    }


    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts the port type itself or any subinterface; an unrelated class skips this
            // block and reaches the exception below. Any failure inside, including a malformed
            // stored address, is rewrapped as ServiceException.
            if (JobManagementServiceSoap_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                JobManagementServiceStub _stub = new JobManagementServiceStub(new URL(JobManagementServiceSoap_address), this);
                _stub.setPortName(getJobManagementServiceSoapWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a matching name in any namespace returns a stub at
        // the stored address.
        if ("JobManagementServiceSoap".equals(inputPortName)) {
            return getJobManagementServiceSoap();
        }
        else  {
            // For other names, the class decides which stub is built, and the stub then carries
            // the caller's full QName as its port name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("com.garbeno.analytics.web/soap/v4", "JobManagementService");
    }

    private java.util.HashSet ports = null;


    /**
     * Builds the single-entry port set on the first call and caches it in the field; later calls
     * iterate over the same set.
     */
    public java.util.Iterator getPorts() {   if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("com.garbeno.analytics.web/soap/v4", "JobManagementServiceSoap"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Exact, case-sensitive match; any other name, including null, throws.
        if ("JobManagementServiceSoap".equals(portName)) {
            setJobManagementServiceSoapEndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        // Drops the namespace, so matching follows the local name alone; a null QName fails here
        // before delegation.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
