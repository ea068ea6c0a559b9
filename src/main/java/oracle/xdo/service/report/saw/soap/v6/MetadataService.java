/*
 * Acts as the JAX-WS client entry point for the MetadataService SOAP service. The static
 * initializer works out a default WSDL location once, when the class loads. The no-argument
 * constructor binds to that location and a fixed service QName. The getMetadataServiceSoap methods
 * return a MetadataServiceSoap proxy for the MetadataServiceSoap port.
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

@WebServiceClient(name = "MetadataService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://bi-host.example:9704/analytics/saw.dll?privatewsdl")
public class MetadataService
    extends Service
{

    /**
     * Stays null if building the URL threw, and the no-argument constructor then passes that null
     * to Service.
     */
    private final static URL METADATASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(MetadataService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = MetadataService.class.getResource(".");
            // The base from getResource only matters for relative specs; this spec is absolute, so
            // the result does not depend on it.
            url = new URL(baseUrl, "http://bi-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://bi-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        METADATASERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply a different WSDL copy or service QName instead of the built-in default.
     */
    public MetadataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MetadataService() {
        super(METADATASERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "MetadataService"));
    }

    /**
     * 
     * @return
     *     returns MetadataServiceSoap
     */
    @WebEndpoint(name = "MetadataServiceSoap")
    public MetadataServiceSoap getMetadataServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "MetadataServiceSoap"), MetadataServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns MetadataServiceSoap
     */
    @WebEndpoint(name = "MetadataServiceSoap")
    public MetadataServiceSoap getMetadataServiceSoap(WebServiceFeature... features) {
        // Any features given are configured on the returned proxy; supported features not listed
        // keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "MetadataServiceSoap"), MetadataServiceSoap.class, features);
    }

}
