/*
 * Builds JAX-WS client proxies for a SOAP endpoint whose calls are declared by
 * UserPersonalizationServiceSoap. A static initializer parses the fixed WSDL address once when the
 * class loads. The constructors pass a WSDL location and service QName to Service, and the two
 * getters ask Service.getPort for a proxy bound to one named port. Constructors without a URL
 * argument fetch the location through __getWsdlLocation, which rethrows any parse failure kept
 * from class loading; constructors that take a URL skip that check.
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

/** CHECKSTYLE:OFF */

@WebServiceClient(name = "UserPersonalizationService",
                  targetNamespace = "urn://oracle.bi.webservices/private/v10",
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class UserPersonalizationService
    extends Service
{

    /**
     * Parsed form of the built-in WSDL address; it stays null when parsing failed, and the
     * exception field below is set instead.
     */
    private static final URL USERPERSONALIZATIONSERVICE_WSDL_LOCATION;
    /**
     * Non-null only when the built-in address could not be parsed; __getWsdlLocation rethrows it.
     */
    private static final WebServiceException USERPERSONALIZATIONSERVICE_EXCEPTION;
    private static final QName USERPERSONALIZATIONSERVICE_QNAME =
        new QName("urn://oracle.bi.webservices/private/v10", "UserPersonalizationService");

    /**
     * Stores a parse failure rather than throwing it, so loading the class never fails on a bad
     * address; the error appears only when a default-location constructor runs.
     */
    static
    {
        URL url = null;
        WebServiceException e = null;
        try
        {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex)
        {
            e = new WebServiceException(ex);
        }
        USERPERSONALIZATIONSERVICE_WSDL_LOCATION = url;
        USERPERSONALIZATIONSERVICE_EXCEPTION = e;
    }

    public UserPersonalizationService()
    {
        // Throws the stored WebServiceException here if the built-in address did not parse.
        super(__getWsdlLocation(), USERPERSONALIZATIONSERVICE_QNAME);
    }

    public UserPersonalizationService(WebServiceFeature... features)
    {
        super(__getWsdlLocation(), USERPERSONALIZATIONSERVICE_QNAME, features);
    }

    /**
     * An explicit location bypasses __getWsdlLocation, so the stored parse error never affects
     * this path.
     */
    public UserPersonalizationService(URL wsdlLocation, WebServiceFeature... features)
    {
        super(wsdlLocation, USERPERSONALIZATIONSERVICE_QNAME, features);
    }

    public UserPersonalizationService(URL wsdlLocation)
    {
        super(wsdlLocation, USERPERSONALIZATIONSERVICE_QNAME);
    }

    /**
     * The caller's QName replaces the fixed service name, so it must name a service declared in
     * the given WSDL.
     */
    public UserPersonalizationService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    public UserPersonalizationService(URL wsdlLocation, QName serviceName,
                                      WebServiceFeature... features)
    {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns UserPersonalizationServiceSoap
     */
    @WebEndpoint(name = "UserPersonalizationServiceSoap")
    public UserPersonalizationServiceSoap getUserPersonalizationServiceSoap()
    {
        // A new QName is built on each call, and its local name must match a port declared under
        // this service in the WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "UserPersonalizationServiceSoap"),
                             UserPersonalizationServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns UserPersonalizationServiceSoap
     */
    @WebEndpoint(name = "UserPersonalizationServiceSoap")
    public UserPersonalizationServiceSoap getUserPersonalizationServiceSoap(WebServiceFeature... features)
    {
        // Asks for the same port as the no-argument getter; supported features left out of the
        // array keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "UserPersonalizationServiceSoap"),
                             UserPersonalizationServiceSoap.class, features);
    }

    /**
     * Used only by the default-location constructors: it throws the stored exception when one
     * exists, and otherwise returns the parsed URL.
     */
    private static URL __getWsdlLocation()
    {
        if (USERPERSONALIZATIONSERVICE_EXCEPTION != null)
        {
            throw USERPERSONALIZATIONSERVICE_EXCEPTION;
        }
        return USERPERSONALIZATIONSERVICE_WSDL_LOCATION;
    }

}
