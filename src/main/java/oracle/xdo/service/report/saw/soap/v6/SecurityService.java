/*
 * A JAX-WS client entry point for the security SOAP service. A static initializer builds the WSDL
 * URL once when the class loads, and the no-argument constructor binds that URL to the fixed
 * service QName. The two getters then ask the base Service for a typed SecurityServiceSoap proxy,
 * and the second also passes caller-supplied features.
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

@WebServiceClient(name = "SecurityService", 
                  wsdlLocation = "http://bi-server.example:9704/analytics/saw.dll?privatewsdl",
                  targetNamespace = "urn://oracle.bi.webservices/private/v6") 
public class SecurityService extends Service {

    private final static URL SECURITYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(SecurityService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = SecurityService.class.getResource(".");
            // Because the spec is an absolute URL, resolving it against the class's base location
            // yields the spec itself.
            url = new URL(baseUrl, "http://bi-server.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://bi-server.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The final field is assigned once, after the try, so it holds null when the URL could not
        // be built.
        SECURITYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply a different WSDL location or service name than the built-in ones.
     */
    public SecurityService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SecurityService() {
        super(SECURITYSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "SecurityService"));
    }

    /**
     *
     * @return
     *     returns SecurityServiceSoap
     */
    @WebEndpoint(name = "SecurityServiceSoap")
    public SecurityServiceSoap getSecurityServiceSoap() {
        // The port QName must match a port declared in the WSDL for getPort to bind it.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "SecurityServiceSoap"), SecurityServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SecurityServiceSoap
     */
    @WebEndpoint(name = "SecurityServiceSoap")
    public SecurityServiceSoap getSecurityServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "SecurityServiceSoap"), SecurityServiceSoap.class, features);
    }

}
