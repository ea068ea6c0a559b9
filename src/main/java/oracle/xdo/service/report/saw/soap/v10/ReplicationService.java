/*
 * Provides a JAX-WS client entry point for the replication web service. A static initializer
 * builds the default WSDL URL once; if that URL is malformed, the failure is kept and rethrown
 * only when a no-URL constructor runs. Constructors that take a URL skip the stored default. Once
 * built, the service hands out ReplicationServiceSoap proxies bound to one fixed port name.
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

@WebServiceClient(name = "ReplicationService", 
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private",
                  targetNamespace = "urn://oracle.bi.webservices/private/v10") 
public class ReplicationService extends Service {

    /**
     * After class initialization exactly one of these two fields is non-null: the URL on success,
     * or the wrapped exception on failure.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    private final static QName SERVICE = new QName("urn://oracle.bi.webservices/private/v10", "ReplicationService");
    static {
        // Locals are used so each static final field is assigned exactly once, after the try/catch
        // has settled.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            // Wrapping the error here, instead of throwing it, keeps class loading from failing;
            // only callers that need the default URL see it.
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the default WSDL URL could not be built.
     */
    public ReplicationService() {
        super(__getWsdlLocation(), SERVICE);
    }

    public ReplicationService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     * Callers passing their own URL never reach the stored default or its exception.
     */
    public ReplicationService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public ReplicationService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public ReplicationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReplicationService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns ReplicationServiceSoap
     */
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap() {
        // The port QName shares SERVICE's namespace and must match the port name declared in the
        // WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ReplicationServiceSoap"),
                ReplicationServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReplicationServiceSoap
     */
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ReplicationServiceSoap"),
                ReplicationServiceSoap.class, features);
    }

    // Rethrows the failure from building the default WSDL URL, if there was one
    private static URL __getWsdlLocation() {
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
