/*
 * Client-side JAX-WS Service for the catalog web service. A static initializer builds a fixed WSDL
 * location once, when the class loads. The no-argument constructor binds that location to the
 * WebCatalogService service name, while the other constructor takes both from the caller. After
 * construction, getWebCatalogServiceSoap returns a proxy that implements WebCatalogServiceSoap for
 * the WebCatalogServiceSoap port, optionally configured with WebServiceFeature values.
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

@WebServiceClient(name = "WebCatalogService",
        targetNamespace = "urn://oracle.bi.webservices/private/v6",
        wsdlLocation = "http://bi-host.example:9704/analytics/saw.dll?privatewsdl")
public class WebCatalogService
        extends Service {

    /**
     * Set once in the static initializer and read only by the no-argument constructor; it stays
     * null if the URL could not be built.
     */
    private final static URL WEBCATALOGSERVICE_WSDL_LOCATION;
    private final static Logger logger =
        Logger.getLogger(WebCatalogService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = WebCatalogService.class.getResource(".");
            // The spec is an absolute URL, so the result is that address whatever base directory
            // getResource returns.
            url =
                    new URL(baseUrl, "http://bi-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://bi-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        WEBCATALOGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this to point at another WSDL, such as a local copy, instead of the fixed address.
     */
    public WebCatalogService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WebCatalogService() {
        super(WEBCATALOGSERVICE_WSDL_LOCATION,
              new QName("urn://oracle.bi.webservices/private/v6", "WebCatalogService"));
    }

    /**
     * @return returns WebCatalogServiceSoap
     */
    @WebEndpoint(name = "WebCatalogServiceSoap")
    public WebCatalogServiceSoap getWebCatalogServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "WebCatalogServiceSoap"),
                             WebCatalogServiceSoap.class);
    }

    /**
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns WebCatalogServiceSoap
     */
    @WebEndpoint(name = "WebCatalogServiceSoap")
    public WebCatalogServiceSoap getWebCatalogServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "WebCatalogServiceSoap"),
                             WebCatalogServiceSoap.class, features);
    }

}
