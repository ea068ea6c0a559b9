/*
 * Builds a JAX-WS client for the web catalog service: a static block resolves a fixed WSDL
 * location once when the class loads, the constructors pass that location or a caller-supplied one
 * to Service, and the two getters return a typed proxy for the SOAP port, optionally configured
 * with features.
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

@WebServiceClient(name = "WebCatalogService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class WebCatalogService
    extends Service
{

    private final static URL WEBCATALOGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.WebCatalogService.class.getName());

    static {
        // If URL construction throws, url stays null and the constant is set to null after
        // logging; the no-argument constructor then passes null as the WSDL location.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.WebCatalogService.class.getResource(".");
            // Because the second argument is an absolute file URL, the base from getResource only
            // takes part in resolution and the result is that absolute location itself.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        WEBCATALOGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL URL and service QName instead of the built-in location.
     */
    public WebCatalogService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WebCatalogService() {
        super(WEBCATALOGSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "WebCatalogService"));
    }

    /**
     * 
     * @return
     *     returns WebCatalogServiceSoap
     */
    @WebEndpoint(name = "WebCatalogServiceSoap")
    public WebCatalogServiceSoap getWebCatalogServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "WebCatalogServiceSoap"), WebCatalogServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WebCatalogServiceSoap
     */
    @WebEndpoint(name = "WebCatalogServiceSoap")
    public WebCatalogServiceSoap getWebCatalogServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "WebCatalogServiceSoap"), WebCatalogServiceSoap.class, features);
    }

}
