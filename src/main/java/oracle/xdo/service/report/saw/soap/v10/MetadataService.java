/*
 * Builds JAX-WS client proxies for the metadata SOAP endpoint. The static initializer parses a
 * fixed default WSDL URL once and keeps either the URL or the failure. The constructors hand the
 * javax.xml.ws.Service base either that default, through __getWsdlLocation, or a caller-supplied
 * location, an optional service QName and optional features. getMetadataServiceSoap then asks the
 * base for a typed MetadataServiceSoap proxy bound to a fixed port QName.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MetadataService", 
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private",
                  targetNamespace = "urn://oracle.bi.webservices/private/v10") 
public class MetadataService extends Service {

    /**
     * Holds the parsed default WSDL URL, or null when parsing it failed.
     */
    private final static URL METADATASERVICE_WSDL_LOCATION;
    /**
     * Non-null only when the default URL failed to parse; one instance is shared by every
     * constructor that relies on the default.
     */
    private final static WebServiceException METADATASERVICE_EXCEPTION;
    /**
     * Default service name; the no-name constructors pass it to the base, so it has to name a
     * service in whichever WSDL is loaded.
     */
    private final static QName METADATASERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "MetadataService");

    // A bad default WSDL URL is kept and thrown only when a constructor without a location is used.
    static {
        // Locals are used so that each static final is assigned exactly once, after the try/catch,
        // as Java's definite-assignment rule requires.
        URL url = null;
        WebServiceException e = null;
        try {
            // Only the URL syntax is checked here; constructing a URL opens no connection.
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            // Wrapping the checked exception in the unchecked WebServiceException lets
            // constructors throw it later without a throws clause.
            e = new WebServiceException(ex);
        }
        METADATASERVICE_WSDL_LOCATION = url;
        METADATASERVICE_EXCEPTION = e;
    }

    public MetadataService() {
        super(__getWsdlLocation(), METADATASERVICE_QNAME);
    }

    public MetadataService(WebServiceFeature... features) {
        super(__getWsdlLocation(), METADATASERVICE_QNAME, features);
    }

    /**
     * A supplied URL bypasses the default, so a malformed default has no effect on this path.
     */
    public MetadataService(URL wsdlLocation) {
        super(wsdlLocation, METADATASERVICE_QNAME);
    }

    public MetadataService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, METADATASERVICE_QNAME, features);
    }

    public MetadataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MetadataService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns MetadataServiceSoap
     */
    @WebEndpoint(name = "MetadataServiceSoap")
    public MetadataServiceSoap getMetadataServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "MetadataServiceSoap"), MetadataServiceSoap.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in
     *            the <code>features</code> parameter will have their default values.
     * @return
     *     returns MetadataServiceSoap
     */
    @WebEndpoint(name = "MetadataServiceSoap")
    public MetadataServiceSoap getMetadataServiceSoap(WebServiceFeature... features) {
        // The features configure only the proxy returned by this call.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "MetadataServiceSoap"), MetadataServiceSoap.class, features);
    }

    /**
     * Static because it runs inside the super(...) argument list; throwing here aborts
     * construction before the Service base exists.
     */
    private static URL __getWsdlLocation() {
        if (METADATASERVICE_EXCEPTION != null) {
            throw METADATASERVICE_EXCEPTION;
        }
        return METADATASERVICE_WSDL_LOCATION;
    }

}
