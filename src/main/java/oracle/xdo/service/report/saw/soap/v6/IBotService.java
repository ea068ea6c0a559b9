/*
 * JAX-WS Service subclass that creates proxies for the IBotServiceSoap port. A static initializer
 * builds the default WSDL URL once, when the class loads. The no-argument constructor uses that
 * URL and a fixed service QName, while the two-argument constructor takes both from the caller.
 * Each getIBotServiceSoap overload asks the base Service for a proxy bound to the IBotServiceSoap
 * port name.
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

@WebServiceClient(name = "IBotService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://reports-host.example:9704/analytics/saw.dll?privatewsdl")
public class IBotService
    extends Service
{

    /**
     * Stays null if building the URL fails; the no-argument constructor then passes that null on
     * unchanged.
     */
    private final static URL IBOTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(IBotService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = IBotService.class.getResource(".");
            // The spec string is absolute, so java.net.URL resolves it without taking baseUrl's
            // path.
            url = new URL(baseUrl, "http://reports-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://reports-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        IBOTSERVICE_WSDL_LOCATION = url;
    }

    public IBotService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IBotService() {
        super(IBOTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "IBotService"));
    }

    /**
     * 
     * @return
     *     returns IBotServiceSoap
     */
    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap() {
        // The QName must match a port in the service's metadata; otherwise getPort throws
        // WebServiceException.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "IBotServiceSoap"), IBotServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IBotServiceSoap
     */
    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "IBotServiceSoap"), IBotServiceSoap.class, features);
    }

}
