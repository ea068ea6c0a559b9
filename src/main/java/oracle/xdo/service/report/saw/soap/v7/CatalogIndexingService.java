/*
 * Builds the JAX-WS client entry point for the catalog indexing service. A static initializer
 * turns the fixed WSDL location into a URL once, when the class loads, and the no-argument
 * constructor binds that URL to the service's qualified name in the private v7 namespace. The two
 * getter methods then ask the base Service for a proxy implementing CatalogIndexingServiceSoap.
 * Callers construct the service first, then obtain a port and invoke its operations.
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

@WebServiceClient(name = "CatalogIndexingService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class CatalogIndexingService
    extends Service
{

    /**
     * Stays null when the URL cannot be built, and the no-argument constructor then passes that
     * null to Service.
     */
    private final static URL CATALOGINDEXINGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.CatalogIndexingService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.CatalogIndexingService.class.getResource(".");
            // The spec carries its own file scheme and an absolute path, so the resulting URL
            // points at that path rather than at one under the class's resource directory.
            url = new URL(baseUrl, "file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CATALOGINDEXINGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply a different WSDL location and service name instead of the fixed ones.
     */
    public CatalogIndexingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CatalogIndexingService() {
        super(CATALOGINDEXINGSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "CatalogIndexingService"));
    }

    /**
     * 
     * @return
     *     returns CatalogIndexingServiceSoap
     */
    @WebEndpoint(name = "CatalogIndexingServiceSoap")
    public CatalogIndexingServiceSoap getCatalogIndexingServiceSoap() {
        // Each call asks the base Service for a new proxy bound to the CatalogIndexingServiceSoap
        // port name; getPort fails if that name is not a port in the loaded WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "CatalogIndexingServiceSoap"), CatalogIndexingServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "CatalogIndexingServiceSoap"), CatalogIndexingServiceSoap.class, features);
    }

}
