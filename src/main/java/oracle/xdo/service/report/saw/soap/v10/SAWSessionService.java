/*
 * Creates JAX-WS client proxies for the SAWSessionServiceSoap port. The WSDL address is parsed
 * once in a static block. Constructors with no URL take it via __getWsdlLocation, while the
 * URL-taking constructors ignore it and hand the given location, and optionally a service name, to
 * Service. The getSAWSessionServiceSoap overloads return typed proxies from the base class,
 * optionally configured with features.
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

@WebServiceClient(name = "SAWSessionService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private")
public class SAWSessionService
    extends Service
{

    private final static URL SAWSESSIONSERVICE_WSDL_LOCATION;
    /**
     * Stays null unless parsing the built-in address threw. A non-null value blocks only the
     * constructors without a URL.
     */
    private final static WebServiceException SAWSESSIONSERVICE_EXCEPTION;
    private final static QName SAWSESSIONSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "SAWSessionService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // A parse failure here is caught and stored, so loading the class does not fail.
            url = new URL("http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SAWSESSIONSERVICE_WSDL_LOCATION = url;
        SAWSESSIONSERVICE_EXCEPTION = e;
    }

    public SAWSessionService() {
        super(__getWsdlLocation(), SAWSESSIONSERVICE_QNAME);
    }

    public SAWSessionService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SAWSESSIONSERVICE_QNAME, features);
    }

    /**
     * Supplying a location avoids __getWsdlLocation entirely, so this works even when the built-in
     * address is unusable.
     */
    public SAWSessionService(URL wsdlLocation) {
        super(wsdlLocation, SAWSESSIONSERVICE_QNAME);
    }

    public SAWSessionService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SAWSESSIONSERVICE_QNAME, features);
    }

    public SAWSessionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SAWSessionService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SAWSessionServiceSoap
     */
    @WebEndpoint(name = "SAWSessionServiceSoap")
    public SAWSessionServiceSoap getSAWSessionServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SAWSessionServiceSoap
     */
    @WebEndpoint(name = "SAWSessionServiceSoap")
    public SAWSessionServiceSoap getSAWSessionServiceSoap(WebServiceFeature... features) {
        // Features the caller leaves out keep their default values on the returned proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class, features);
    }

    /**
     * Returns the parsed default address, or throws the exception recorded when the static block
     * ran.
     */
    private static URL __getWsdlLocation() {
        if (SAWSESSIONSERVICE_EXCEPTION!= null) {
            throw SAWSESSIONSERVICE_EXCEPTION;
        }
        return SAWSESSIONSERVICE_WSDL_LOCATION;
    }

}
