/*
 * JAX-WS client service that hands out proxies for the XML view SOAP port. A static initializer
 * resolves the default WSDL location once, at class load. The no-argument constructor uses that
 * location with the fixed service name, and the two-argument constructor lets callers supply both.
 * Ports come back typed as the XmlViewServiceSoap interface, optionally configured with web
 * service features.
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

@WebServiceClient(name = "XmlViewService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://bi-server.example:9704/analytics/saw.dll?privatewsdl")
public class XmlViewService
    extends Service
{

    private final static URL XMLVIEWSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.XmlViewService.class.getName());

    static {
        // Stays null when building the URL throws, and the default constructor then passes that
        // null location to Service.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.XmlViewService.class.getResource(".");
            // The spec is absolute, so resolving it against the class's package directory returns
            // the spec itself; the base matters only for a relative location.
            url = new URL(baseUrl, "http://bi-server.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://bi-server.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        XMLVIEWSERVICE_WSDL_LOCATION = url;
    }

    public XmlViewService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public XmlViewService() {
        super(XMLVIEWSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "XmlViewService"));
    }

    /**
     * 
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap() {
        // Asks the Service for a dynamic proxy bound to the port QName, which must match a port in
        // the loaded WSDL.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "XmlViewServiceSoap"), XmlViewServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap(WebServiceFeature... features) {
        // Same lookup, but the given features are applied to the proxy; features that are not
        // passed keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "XmlViewServiceSoap"), XmlViewServiceSoap.class, features);
    }

}
