/*
 * JAX-WS client entry point for the dashboard SOAP service. The static block parses a fixed WSDL
 * location once, and the constructors that take no URL read it through __getWsdlLocation, which
 * rethrows any parse failure when the object is built. Constructors that take a URL skip that
 * check entirely. Each getDashboardServiceSoap call asks the Service base class for a proxy that
 * implements DashboardServiceSoap, bound to the port named DashboardServiceSoap.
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

@WebServiceClient(name = "DashboardService", 
                  targetNamespace = "urn://oracle.bi.webservices/private/v10", 
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class DashboardService
    extends Service
{

    private final static URL DASHBOARDSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure instead of throwing from the static initializer, so a bad URL shows
     * up as a WebServiceException from a default constructor rather than as a class-loading error.
     */
    private final static WebServiceException DASHBOARDSERVICE_EXCEPTION;
    private final static QName DASHBOARDSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "DashboardService");

    static {
        // Stays null if parsing fails; __getWsdlLocation throws before this null location could be
        // handed to Service.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        DASHBOARDSERVICE_WSDL_LOCATION = url;
        DASHBOARDSERVICE_EXCEPTION = e;
    }

    public DashboardService() {
        super(__getWsdlLocation(), DASHBOARDSERVICE_QNAME);
    }

    public DashboardService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), DASHBOARDSERVICE_QNAME, features);
    }

    /**
     * The caller supplies the WSDL URL here, so the stored parse failure is never checked on this
     * path.
     */
    public DashboardService(URL wsdlLocation) {
        super(wsdlLocation, DASHBOARDSERVICE_QNAME);
    }

    public DashboardService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, DASHBOARDSERVICE_QNAME, features);
    }

    public DashboardService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DashboardService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DashboardServiceSoap
     */
    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap() {
        // The namespace and local name must match the port declared in the WSDL for getPort to
        // bind the proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "DashboardServiceSoap"), DashboardServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DashboardServiceSoap
     */
    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "DashboardServiceSoap"), DashboardServiceSoap.class, features);
    }

    /**
     * Throws the same stored exception instance on every call once parsing has failed.
     */
    private static URL __getWsdlLocation() {
        if (DASHBOARDSERVICE_EXCEPTION!= null) {
            throw DASHBOARDSERVICE_EXCEPTION;
        }
        return DASHBOARDSERVICE_WSDL_LOCATION;
    }

}
