/*
 * Builds a JAX-WS client for the report-editing SOAP service in the v6 namespace. The WSDL address
 * is resolved once at class load into a static field. The no-argument constructor passes it, with
 * a fixed service QName, to the Service base class, and the getters then ask that base for a typed
 * ReportEditingServiceSoap proxy.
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

/**
 * 
 * 		The ReportEditingService is used to edit reports and dashboard components
 * 
 */
@WebServiceClient(name = "ReportEditingService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl")
public class ReportEditingService
    extends Service
{

    private final static URL REPORTEDITINGSERVICE_WSDL_LOCATION;
    /**
     * Declared above the static block because static initializers run in textual order, so the
     * logger exists when the catch branch uses it.
     */
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.ReportEditingService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.ReportEditingService.class.getResource(".");
            // The spec is an absolute http address, so the resolved URL is that address and the
            // class-relative base has no effect on it.
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Left null if the URL could not be formed, and the default constructor then passes that
        // null on.
        REPORTEDITINGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller use another WSDL copy or service name instead of the built-in ones.
     */
    public ReportEditingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReportEditingService() {
        super(REPORTEDITINGSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "ReportEditingService"));
    }

    /**
     * 
     * @return
     *     returns ReportEditingServiceSoap
     */
    @WebEndpoint(name = "ReportEditingServiceSoap")
    public ReportEditingServiceSoap getReportEditingServiceSoap() {
        // The port QName must name a port that the loaded WSDL declares for this service.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class, features);
    }

}
