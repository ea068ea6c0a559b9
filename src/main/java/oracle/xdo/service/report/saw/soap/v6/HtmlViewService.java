/*
 * Acts as the JAX-WS client entry point for the HTML view service. A static block resolves the
 * service description location once; the constructors pass that location, or one the caller
 * supplies, to Service, and the getters return a proxy typed as HtmlViewServiceSoap for the named
 * port.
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

@WebServiceClient(name = "HtmlViewService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl")
public class HtmlViewService
    extends Service
{

    private final static URL HTMLVIEWSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(HtmlViewService.class.getName());

    static {
        // Stays null if the URL cannot be built, and that null becomes the default location used
        // by the no-argument constructor.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = HtmlViewService.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource is ignored; a null base,
            // when the resource lookup finds nothing, does no harm.
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            // Only logs the failure; the block goes on and stores the null url.
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        HTMLVIEWSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller point at a different service description or service name than the defaults
     * built into this class.
     */
    public HtmlViewService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the location fixed by the static block, which is null if that URL could not be built.
     */
    public HtmlViewService() {
        super(HTMLVIEWSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "HtmlViewService"));
    }

    /**
     * 
     * @return
     *     returns HtmlViewServiceSoap
     */
    @WebEndpoint(name = "HtmlViewService")
    public HtmlViewServiceSoap getHtmlViewService() {
        // Asks Service for a proxy bound to the port with the same qualified name as the service,
        // typed to the HtmlViewServiceSoap interface.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "HtmlViewService"), HtmlViewServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns HtmlViewServiceSoap
     */
    @WebEndpoint(name = "HtmlViewService")
    public HtmlViewServiceSoap getHtmlViewService(WebServiceFeature... features) {
        // Same port lookup as the no-argument getter, but applies the given WebServiceFeature
        // values to the proxy; features not passed keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "HtmlViewService"), HtmlViewServiceSoap.class, features);
    }

}
