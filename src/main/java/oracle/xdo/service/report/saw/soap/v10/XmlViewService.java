/*
 * Creates JAX-WS proxies for the XmlViewServiceSoap port from a fixed WSDL address, or from a
 * location the caller supplies. The address is parsed once in a static initializer, and any
 * MalformedURLException is kept as a WebServiceException rather than thrown. The no-URL
 * constructors read the address through __getWsdlLocation, which throws that stored error. The
 * port getters then call Service.getPort with the port QName and the interface class.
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

@WebServiceClient(name = "XmlViewService",
                  targetNamespace = "urn://oracle.bi.webservices/private/v10",
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class XmlViewService
    extends Service
{

    /**
     * Holds the parsed address; it is null exactly when XMLVIEWSERVICE_EXCEPTION is non-null.
     */
    private static final URL XMLVIEWSERVICE_WSDL_LOCATION;
    private static final WebServiceException XMLVIEWSERVICE_EXCEPTION;
    private static final QName XMLVIEWSERVICE_QNAME =
        new QName("urn://oracle.bi.webservices/private/v10", "XmlViewService");

    /**
     * Deferring the failure keeps class loading from breaking, so the URL-taking constructors stay
     * usable even if the built-in address is bad.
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
        XMLVIEWSERVICE_WSDL_LOCATION = url;
        XMLVIEWSERVICE_EXCEPTION = e;
    }

    public XmlViewService()
    {
        // Fails here with the stored exception if the built-in address did not parse.
        super(__getWsdlLocation(), XMLVIEWSERVICE_QNAME);
    }

    public XmlViewService(WebServiceFeature... features)
    {
        super(__getWsdlLocation(), XMLVIEWSERVICE_QNAME, features);
    }

    /**
     * A caller-supplied location never consults the stored parse error.
     */
    public XmlViewService(URL wsdlLocation, WebServiceFeature... features)
    {
        super(wsdlLocation, XMLVIEWSERVICE_QNAME, features);
    }

    public XmlViewService(URL wsdlLocation)
    {
        super(wsdlLocation, XMLVIEWSERVICE_QNAME);
    }

    /**
     * The QName given here must match a service in the supplied WSDL, because it replaces
     * XMLVIEWSERVICE_QNAME.
     */
    public XmlViewService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    public XmlViewService(URL wsdlLocation, QName serviceName, WebServiceFeature... features)
    {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap()
    {
        // The port's local name must match a port declared in the WSDL for this service.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "XmlViewServiceSoap"), XmlViewServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap(WebServiceFeature... features)
    {
        // Supported features that are not passed keep their default values on the returned proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "XmlViewServiceSoap"), XmlViewServiceSoap.class, features);
    }

    /**
     * Throws the stored exception when one exists, and otherwise returns the parsed URL.
     */
    private static URL __getWsdlLocation()
    {
        if (XMLVIEWSERVICE_EXCEPTION != null)
        {
            throw XMLVIEWSERVICE_EXCEPTION;
        }
        return XMLVIEWSERVICE_WSDL_LOCATION;
    }

}
