/*
 * Builds JAX-WS client proxies for the ReportEditingServiceSoap port of this service. A static
 * block parses the built-in WSDL address once. The constructors without a URL read that address
 * through __getWsdlLocation, while the others pass the caller's location, and optionally a service
 * name, straight to Service. Either getReportEditingServiceSoap overload then asks the base
 * Service for a typed proxy.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ReportEditingService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private")
public class ReportEditingService
    extends Service
{

    /**
     * Set only by the static block, and null when the built-in address failed to parse.
     */
    private final static URL REPORTEDITINGSERVICE_WSDL_LOCATION;
    /**
     * Holds a parse failure instead of letting it escape the static block, so the class still
     * loads and the constructors that take an explicit URL keep working.
     */
    private final static WebServiceException REPORTEDITINGSERVICE_EXCEPTION;
    private final static QName REPORTEDITINGSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "ReportEditingService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // MalformedURLException is a checked exception, so the parse is wrapped here rather
            // than done in a field initializer.
            url = new URL("http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        REPORTEDITINGSERVICE_WSDL_LOCATION = url;
        REPORTEDITINGSERVICE_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in address did not parse.
     */
    public ReportEditingService() {
        super(__getWsdlLocation(), REPORTEDITINGSERVICE_QNAME);
    }

    public ReportEditingService(WebServiceFeature... features) {
        super(__getWsdlLocation(), REPORTEDITINGSERVICE_QNAME, features);
    }

    public ReportEditingService(URL wsdlLocation) {
        super(wsdlLocation, REPORTEDITINGSERVICE_QNAME);
    }

    public ReportEditingService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, REPORTEDITINGSERVICE_QNAME, features);
    }

    public ReportEditingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReportEditingService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ReportEditingServiceSoap
     */
    @WebEndpoint(name = "ReportEditingServiceSoap")
    public ReportEditingServiceSoap getReportEditingServiceSoap() {
        // Each call builds a new port QName and asks the base Service for a proxy; the local name
        // must match a port declared in the WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReportEditingServiceSoap
     */
    @WebEndpoint(name = "ReportEditingServiceSoap")
    public ReportEditingServiceSoap getReportEditingServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class, features);
    }

    /**
     * Moves any parse failure from class loading to construction time, and rethrows the same
     * exception instance on every call.
     */
    private static URL __getWsdlLocation() {
        if (REPORTEDITINGSERVICE_EXCEPTION!= null) {
            throw REPORTEDITINGSERVICE_EXCEPTION;
        }
        return REPORTEDITINGSERVICE_WSDL_LOCATION;
    }

}
