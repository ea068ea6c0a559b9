/*
 * Client entry point for the dashboard web service. A static block resolves the WSDL location
 * once, when the class loads. The no-argument constructor binds to that location under the fixed
 * DashboardService QName, and the getters return DashboardServiceSoap proxies whose calls go out
 * as SOAP requests. The two-argument constructor lets callers supply their own WSDL URL and
 * service name.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DashboardService",
                  targetNamespace = "urn://oracle.bi.webservices/private/v6",
                  wsdlLocation = "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl")
public class DashboardService extends Service {

    private static final URL DASHBOARDSERVICE_WSDL_LOCATION;
    private static final Logger logger = Logger.getLogger(DashboardService.class.getName());

    static {
        // The location starts as null, so a MalformedURLException leaves it null and logs a
        // warning instead of stopping class initialization.
        URL url = null;
        try {
            URL baseUrl = oracle.xdo.service.report.saw.soap.v6.DashboardService.class.getResource(".");
            // The location is absolute, so resolving it against the class's resource directory
            // leaves it unchanged; baseUrl would only matter for a relative location.
            url = new URL(baseUrl, "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        DASHBOARDSERVICE_WSDL_LOCATION = url;
    }

    public DashboardService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DashboardService() {
        super(DASHBOARDSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "DashboardService"));
    }

    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap() {
        // Each call asks the Service for a new proxy bound to the DashboardServiceSoap port name.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "DashboardServiceSoap"),
                             DashboardServiceSoap.class);
    }

    @WebEndpoint(name = "DashboardServiceSoap")
    public DashboardServiceSoap getDashboardServiceSoap(WebServiceFeature... features) {
        // Any WebServiceFeature passed here is applied to the proxy created by this call.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "DashboardServiceSoap"),
                             DashboardServiceSoap.class, features);
    }

}
