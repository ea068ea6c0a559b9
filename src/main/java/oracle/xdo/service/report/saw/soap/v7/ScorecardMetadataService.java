/*
 * Creates JAX-WS client proxies for the scorecard metadata SOAP service. The static initializer
 * resolves one WSDL location when the class loads. The no-argument constructor passes that
 * location and this service's QName to Service, while the other constructor takes both from the
 * caller. Each getter returns a ScorecardMetadataServiceSoap proxy bound to the port named below.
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

@WebServiceClient(name = "ScorecardMetadataService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class ScorecardMetadataService
    extends Service
{

    /**
     * Set once when the class loads. It stays null if building the URL throws, and the no-argument
     * constructor then passes that null to Service.
     */
    private final static URL SCORECARDMETADATASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ScorecardMetadataService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The base only affects relative specs. The spec below has its own file scheme and an
            // absolute path, so the result does not depend on where the class was loaded from.
            baseUrl = ScorecardMetadataService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        SCORECARDMETADATASERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply a reachable WSDL copy and service name in place of the built-in
     * location.
     */
    public ScorecardMetadataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ScorecardMetadataService() {
        // The namespace and local name must match a service element in the WSDL, or Service cannot
        // locate the service.
        super(SCORECARDMETADATASERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "ScorecardMetadataService"));
    }

    /**
     * 
     * @return
     *     returns ScorecardMetadataServiceSoap
     */
    @WebEndpoint(name = "ScorecardMetadataServiceSoap")
    public ScorecardMetadataServiceSoap getScorecardMetadataServiceSoap() {
        // The port QName must name a port of this service in the WSDL. The interface class
        // supplies the operations and wrapper classes the proxy uses.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ScorecardMetadataServiceSoap"), ScorecardMetadataServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ScorecardMetadataServiceSoap
     */
    @WebEndpoint(name = "ScorecardMetadataServiceSoap")
    public ScorecardMetadataServiceSoap getScorecardMetadataServiceSoap(WebServiceFeature... features) {
        // Uses the same port as the no-argument getter, but applies the given features to this
        // proxy only. Features left out keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ScorecardMetadataServiceSoap"), ScorecardMetadataServiceSoap.class, features);
    }

}
