/*
 * JAX-WS client for the KPIAssessmentService service in the private v7 namespace. A static block
 * resolves the WSDL location once, when the class loads. The no-argument constructor builds the
 * service from that location, and both getters ask it for a typed KPIAssessmentServiceSoap proxy
 * for the KPIAssessmentServiceSoap port.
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

@WebServiceClient(name = "KPIAssessmentService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class KPIAssessmentService
    extends Service
{

    /**
     * Set exactly once by the static block below. It holds null when the URL could not be built,
     * and the no-argument constructor passes that value straight to Service.
     */
    private final static URL KPIASSESSMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.KPIAssessmentService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.KPIAssessmentService.class.getResource(".");
            // The spec is an absolute file URL, so resolving it against the class's package URL
            // yields the spec itself. baseUrl only affects the result for a relative location.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            // A malformed location is only logged. url stays null, and that null is what gets
            // stored in the field.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        KPIASSESSMENTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL URL and service QName, bypassing the location fixed at
     * class load.
     */
    public KPIAssessmentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public KPIAssessmentService() {
        super(KPIASSESSMENTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "KPIAssessmentService"));
    }

    /**
     * 
     * @return
     *     returns KPIAssessmentServiceSoap
     */
    @WebEndpoint(name = "KPIAssessmentServiceSoap")
    public KPIAssessmentServiceSoap getKPIAssessmentServiceSoap() {
        // The port QName must use the same namespace and local name as the endpoint annotation, or
        // the Service cannot bind the proxy to a port.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "KPIAssessmentServiceSoap"), KPIAssessmentServiceSoap.class);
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
        // The given features, such as addressing or MTOM, apply only to the proxy returned here.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "KPIAssessmentServiceSoap"), KPIAssessmentServiceSoap.class, features);
    }

}
