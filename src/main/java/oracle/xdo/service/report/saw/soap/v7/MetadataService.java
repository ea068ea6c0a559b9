/*
 * Builds the client-side entry point for the metadata SOAP service. The static initializer
 * resolves the WSDL location once, when the class loads. The no-argument constructor pairs that
 * location with the service's qualified name, and the second constructor takes both from the
 * caller. Either `getMetadataServiceSoap` overload then hands back a typed `MetadataServiceSoap`
 * proxy bound to the `MetadataServiceSoap` port. Callers construct a service first and then ask it
 * for the port.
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

@WebServiceClient(name = "MetadataService", 
                  wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl", 
                  targetNamespace = "urn://oracle.bi.webservices/private/v7")
public class MetadataService
    extends Service
{

    /**
     * Set once in the static block and shared by every instance made with the no-argument
     * constructor; it is null if building the URL failed.
     */
    private final static URL METADATASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.MetadataService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // `getResource(".")` may return null, which still works as the context argument below.
            baseUrl = oracle.xdo.service.report.saw.soap.v7.MetadataService.class.getResource(".");
            // The spec carries its own `file` scheme and an absolute path, so the resulting URL is
            // that path whatever `baseUrl` holds.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            // On failure `url` stays null and these two warnings are the only trace; no second
            // attempt follows.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // A single assignment after the try block lets the final static field be definitely
        // assigned on both the success and failure paths.
        METADATASERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller point at a different WSDL or service name, bypassing the location resolved at
     * class load.
     */
    public MetadataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MetadataService() {
        // The namespace and local name must match the service element in the WSDL, or the service
        // lookup fails.
        super(METADATASERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "MetadataService"));
    }

    /**
     * 
     * @return
     *     returns MetadataServiceSoap
     */
    @WebEndpoint(name = "MetadataServiceSoap")
    public MetadataServiceSoap getMetadataServiceSoap() {
        // The port's QName must match a port in the WSDL for the runtime to bind the returned
        // proxy to that endpoint.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "MetadataServiceSoap"), MetadataServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "MetadataServiceSoap"), MetadataServiceSoap.class, features);
    }

}
