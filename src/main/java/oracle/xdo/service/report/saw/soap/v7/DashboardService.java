/*
 * Builds JAX-WS client proxies for the dashboard prompt SOAP endpoint. A static initializer
 * resolves the WSDL location once, when the class loads, and stores it in a shared constant that
 * the no-argument constructor passes to the Service base class along with the fixed service name.
 * The other constructor takes both values from the caller. The two getters request a port
 * implementing DashboardServiceSoap from the base class, with default or caller-supplied features.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * This service provides methods for working with dashboard prompts.
 * 
 */
@WebServiceClient(name = "DashboardService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class DashboardService
    extends Service
{

    private final static URL DASHBOARDSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.DashboardService.class.getName());

    static {
        URL url;
        try {
            URL baseUrl;
            // The WSDL string is an absolute file URL, so this base does not affect the result.
            baseUrl = oracle.xdo.service.report.saw.soap.v7.DashboardService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
            // This assignment is needed because the constant is set from url below, and Java
            // requires url to be definitely assigned on the exception path too. A malformed URL
            // therefore leaves the constant null.
            url = null;
        }
        DASHBOARDSERVICE_WSDL_LOCATION = url;
    }

    public DashboardService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the location resolved in the static block, which is null if URL creation failed.
     */
    public DashboardService() {
        super(DASHBOARDSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "DashboardService"));
    }

    /**
     * @return
     *     returns DashboardServiceSoap
     */
    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "DashboardServiceSoap"), DashboardServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DashboardServiceSoap
     */
    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap(WebServiceFeature... features) {
        // Builds the same port name as the no-feature getter, so both return proxies for one
        // endpoint, differing only in configured features.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "DashboardServiceSoap"), DashboardServiceSoap.class, features);
    }

}
