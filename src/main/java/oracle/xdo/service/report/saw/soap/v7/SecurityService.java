/*
 * Builds a JAX-WS client for the SecurityService SOAP endpoint. A static block resolves a fixed
 * WSDL URL once, when the class loads. The no-argument constructor passes that URL and the
 * service's qualified name to Service. The getters then hand out typed port proxies, optionally
 * configured with features.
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
 * JAX-WS client for the SecurityService.
 *
 */
@WebServiceClient(name = "SecurityService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/user/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class SecurityService
    extends Service
{

    private final static URL SECURITYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.SecurityService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The spec carries its own file scheme and an absolute path, so the result does not
            // depend on baseUrl, which getResource returns as null when the package folder is not
            // found.
            baseUrl = oracle.xdo.service.report.saw.soap.v7.SecurityService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/user/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            // After this failure url stays null, and that null is stored as the WSDL location.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/user/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        SECURITYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers use another WSDL copy or service name in place of the fixed location.
     */
    public SecurityService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SecurityService() {
        super(SECURITYSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "SecurityService"));
    }

    /**
     *
     * @return
     *     returns SecurityServiceSoap
     */
    @WebEndpoint(name = "SecurityServiceSoap")
    public SecurityServiceSoap getSecurityServiceSoap() {
        // Asks the Service for a proxy bound to the SecurityServiceSoap port named in the WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "SecurityServiceSoap"), SecurityServiceSoap.class);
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
        // Same port as the no-argument form, but features left out of the array keep their default
        // values.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "SecurityServiceSoap"), SecurityServiceSoap.class, features);
    }

}
