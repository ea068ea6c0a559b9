/*
 * A JAX-WS client entry point that builds a default WSDL location once at class load and hands out
 * typed proxies for the KPI assessment SOAP port. The static block resolves the URL. The
 * no-argument constructor pairs it with the fixed service QName, while the two-argument
 * constructor lets a caller supply both. Each getter asks the Service base for a proxy bound to
 * the port QName, optionally configured with features.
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

@WebServiceClient(name = "KPIAssessmentService", 
                  wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl",
                  targetNamespace = "urn://oracle.bi.webservices/private/v6") 
public class KPIAssessmentService extends Service {

    private final static URL KPIASSESSMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(KPIAssessmentService.class.getName());

    static {
        // Starts as null so that a malformed location leaves the field null instead of aborting
        // class initialisation.
        URL url = null;
        try {
            // The spec passed next is absolute, so this base only matters as context; URL
            // resolution keeps the spec's own scheme and host.
            URL baseUrl = KPIAssessmentService.class.getResource(".");
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            // After logging, the catch falls through, so the field below is assigned null.
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned outside the try so the static final field is set exactly once on every path.
        KPIASSESSMENTSERVICE_WSDL_LOCATION = url;
    }

    public KPIAssessmentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public KPIAssessmentService() {
        // Namespace and local name must match the service element in the WSDL, or the base
        // constructor cannot find the service.
        super(KPIASSESSMENTSERVICE_WSDL_LOCATION,
                new QName("urn://oracle.bi.webservices/private/v6", "KPIAssessmentService"));
    }
    

    /**
     *
     * @return
     *     returns KPIAssessmentServiceSoap
     */
    @WebEndpoint(name = "KPIAssessmentServiceSoap")
    public KPIAssessmentServiceSoap getKPIAssessmentServiceSoap() {
        // The port QName must name a port of this service in the WSDL; the returned proxy
        // implements every operation of KPIAssessmentServiceSoap.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "KPIAssessmentServiceSoap"),
                KPIAssessmentServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns KPIAssessmentServiceSoap
     */
    @WebEndpoint(name = "KPIAssessmentServiceSoap")
    public KPIAssessmentServiceSoap getKPIAssessmentServiceSoap(WebServiceFeature... features) {
        // Unlike the overload above, this passes the features to the proxy; supported features not
        // listed keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "KPIAssessmentServiceSoap"),
                KPIAssessmentServiceSoap.class, features);
    }

}
