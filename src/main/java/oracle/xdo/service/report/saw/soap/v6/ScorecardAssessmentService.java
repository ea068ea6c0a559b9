/*
 * JAX-WS client entry point for the scorecard assessment SOAP service. A static block fixes the
 * default WSDL address once, when the class loads. The no-argument constructor passes that address
 * to Service together with the service QName. Both getScorecardAssessmentServiceSoap overloads
 * then ask Service for a proxy that implements ScorecardAssessmentServiceSoap, bound to the port
 * QName in the same namespace.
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

@WebServiceClient(name = "ScorecardAssessmentService", targetNamespace = "urn://oracle.bi.webservices/private/v6", 
		wsdlLocation = "http://bi-server.example:9704/analytics/saw.dll?privatewsdl"
)
public class ScorecardAssessmentService
    extends Service
{

    /**
     * Null when building the URL failed; in that case the no-argument constructor hands Service a
     * null WSDL location.
     */
    private final static URL SCORECARDASSESSMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.ScorecardAssessmentService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.ScorecardAssessmentService.class.getResource(".");
            // The spec is an absolute http address, so baseUrl does not change the result and may
            // be null here.
            url = new URL(baseUrl, "http://bi-server.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://bi-server.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        SCORECARDASSESSMENTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers point at another WSDL and service name instead of the fixed default.
     */
    public ScorecardAssessmentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ScorecardAssessmentService() {
        super(SCORECARDASSESSMENTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "ScorecardAssessmentService"));
    }

    /**
     * 
     * @return
     *     returns ScorecardAssessmentServiceSoap
     */
    @WebEndpoint(name = "ScorecardAssessmentServiceSoap")
    public ScorecardAssessmentServiceSoap getScorecardAssessmentServiceSoap() {
        // A new QName is built on each call; it must match the port name in the WSDL, or getPort
        // throws instead of returning a proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ScorecardAssessmentServiceSoap"), ScorecardAssessmentServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ScorecardAssessmentServiceSoap
     */
    @WebEndpoint(name = "ScorecardAssessmentServiceSoap")
    public ScorecardAssessmentServiceSoap getScorecardAssessmentServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ScorecardAssessmentServiceSoap"), ScorecardAssessmentServiceSoap.class, features);
    }

}
