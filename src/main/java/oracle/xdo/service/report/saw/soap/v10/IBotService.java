/*
 * A JAX-WS client entry point for one SOAP service: the constructors pass a WSDL location and
 * service QName to Service, and the getters return a typed IBotServiceSoap proxy for the
 * IBotServiceSoap port. The no-URL constructors use a built-in WSDL URL that is parsed once, in
 * the static initializer. A parse failure is stored instead of thrown, so the class still loads
 * and only those constructors fail.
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

@WebServiceClient(name = "IBotService", 
                  targetNamespace = "urn://oracle.bi.webservices/private/v10",
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private") 
public class IBotService extends Service {

    private static final URL IBOTSERVICE_WSDL_LOCATION;
    private static final WebServiceException IBOTSERVICE_EXCEPTION;
    private static final QName IBOTSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "IBotService");

    static {
        // Catching the parse error here lets both final fields be assigned once on either path, so
        // exactly one of them ends up non-null.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        IBOTSERVICE_WSDL_LOCATION = url;
        IBOTSERVICE_EXCEPTION = e;
    }

    public IBotService() {
        super(__getWsdlLocation(), IBOTSERVICE_QNAME);
    }

    public IBotService(WebServiceFeature... features) {
        super(__getWsdlLocation(), IBOTSERVICE_QNAME, features);
    }

    /**
     * Constructors that take a URL skip the built-in location, so they still work when parsing it
     * failed.
     */
    public IBotService(URL wsdlLocation) {
        super(wsdlLocation, IBOTSERVICE_QNAME);
    }

    public IBotService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, IBOTSERVICE_QNAME, features);
    }

    public IBotService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IBotService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IBotServiceSoap
     */
    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap() {
        // The port QName reuses the service namespace, and getPort reports a failure to create the
        // proxy as a WebServiceException.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "IBotServiceSoap"),
                IBotServiceSoap.class);
    }

    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap(WebServiceFeature... features) {
        // Does the same lookup as above, with the given features applied to the returned proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "IBotServiceSoap"),
                IBotServiceSoap.class, features);
    }

    // Rethrows the failure from parsing the built-in WSDL URL, if there was one
    private static URL __getWsdlLocation() {
        // The same stored exception instance is thrown on every call, so each failing constructor
        // reports the same cause.
        if (IBOTSERVICE_EXCEPTION != null) {
            throw IBOTSERVICE_EXCEPTION;
        }
        return IBOTSERVICE_WSDL_LOCATION;
    }

}
