/*
 * Builds the JAX-WS client entry point for the session service. A static block resolves the WSDL
 * location once at class load, the no-argument constructor pairs it with the fixed service name,
 * and the port getters return typed SAWSessionServiceSoap proxies. Callers can instead supply
 * their own WSDL URL and service name.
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
 * Client for the SAWSessionService web service.
 * 
 */
@WebServiceClient(name = "SAWSessionService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class SAWSessionService
    extends Service
{

    /**
     * Set once in the static block, and null when the URL could not be built.
     */
    private final static URL SAWSESSIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.SAWSessionService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.SAWSessionService.class.getResource(".");
            // The spec is an absolute file URL, so it overrides the class-relative base.
            url = new URL(baseUrl, "file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so the final field is set exactly once, even when URL
        // construction failed.
        SAWSESSIONSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers use a WSDL other than the built-in location.
     */
    public SAWSessionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SAWSessionService() {
        super(SAWSESSIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "SAWSessionService"));
    }

    /**
     * 
     * @return
     *     returns SAWSessionServiceSoap
     */
    @WebEndpoint(name = "SAWSessionServiceSoap")
    public SAWSessionServiceSoap getSAWSessionServiceSoap() {
        // The port name must match an endpoint declared in the service's WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SAWSessionServiceSoap
     */
    @WebEndpoint(name = "SAWSessionServiceSoap")
    public SAWSessionServiceSoap getSAWSessionServiceSoap(WebServiceFeature... features) {
        // Same port as the no-argument getter, with the given features applied to the proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class, features);
    }

}
