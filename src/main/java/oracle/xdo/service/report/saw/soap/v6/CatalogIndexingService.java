/*
 * Client-side JAX-WS service class that finds the WSDL and hands out proxies implementing
 * CatalogIndexingServiceSoap. A static initializer builds the default WSDL URL once. The
 * no-argument constructor uses that URL with a fixed service QName, and the two-argument
 * constructor lets callers supply both. The getters then ask the inherited Service for a port
 * proxy, with or without extra WebServiceFeatures.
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

@WebServiceClient(name = "CatalogIndexingService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://biserver.example:9704/analytics/saw.dll?privatewsdl")
public class CatalogIndexingService
    extends Service
{

    private final static URL CATALOGINDEXINGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(CatalogIndexingService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = CatalogIndexingService.class.getResource(".");
            // The spec is an absolute http URL, so the base from getResource(".") does not change
            // the result; a MalformedURLException is only logged here.
            url = new URL(baseUrl, "http://biserver.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://biserver.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, url is still null, so the final field holds null and the
        // no-argument constructor passes null as the WSDL location.
        CATALOGINDEXINGSERVICE_WSDL_LOCATION = url;
    }

    public CatalogIndexingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CatalogIndexingService() {
        super(CATALOGINDEXINGSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "CatalogIndexingService"));
    }

    /**
     *
     * @return
     *     returns CatalogIndexingServiceSoap
     */
    @WebEndpoint(name = "CatalogIndexingServiceSoap")
    public CatalogIndexingServiceSoap getCatalogIndexingServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "CatalogIndexingServiceSoap"), CatalogIndexingServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CatalogIndexingServiceSoap
     */
    @WebEndpoint(name = "CatalogIndexingServiceSoap")
    public CatalogIndexingServiceSoap getCatalogIndexingServiceSoap(WebServiceFeature... features) {
        // Same port QName and interface as the overload above, so both return proxies for one port
        // and differ only in the features applied.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "CatalogIndexingServiceSoap"), CatalogIndexingServiceSoap.class, features);
    }

}
