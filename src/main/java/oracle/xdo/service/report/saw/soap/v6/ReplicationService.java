/*
 * JAX-WS client factory for the ReplicationService endpoint. A static initializer builds the
 * default WSDL URL once at class load, and the no-argument constructor pairs that URL with a fixed
 * service QName. The two-argument constructor lets callers supply another WSDL and name instead.
 * Port proxies typed as ReplicationServiceSoap are then obtained through
 * getReplicationServiceSoap, with or without extra features.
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

@WebServiceClient(name = "ReplicationService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl")
public class ReplicationService
    extends Service
{

    /**
     * Set once in the static block; it holds null if the URL could not be built.
     */
    private final static URL REPLICATIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ReplicationService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // Because the spec below is absolute, the URL constructor takes the scheme and host
            // from the spec, not from this base.
            baseUrl = ReplicationService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        REPLICATIONSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Targets a server other than the built-in WSDL location. The QName must match a service
     * declared in that WSDL.
     */
    public ReplicationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReplicationService() {
        super(REPLICATIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "ReplicationService"));
    }

    /**
     * 
     * @return
     *     returns ReplicationServiceSoap
     */
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap() {
        // The port QName must match the port name in the WSDL, and this proxy uses default
        // features.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ReplicationServiceSoap"), ReplicationServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReplicationServiceSoap
     */
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap(WebServiceFeature... features) {
        // The features given here configure only this proxy; any supported feature not passed
        // keeps its default.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ReplicationServiceSoap"), ReplicationServiceSoap.class, features);
    }

}
