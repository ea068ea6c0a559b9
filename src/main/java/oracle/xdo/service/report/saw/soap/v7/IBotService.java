/*
 * Creates JAX-WS client proxies for the IBot port in the private v7 namespace. The WSDL URL is
 * built once in a static block when the class loads. The no-argument constructor pairs it with the
 * IBotService service QName, while the other constructor takes both from the caller.
 * getIBotServiceSoap asks the base Service for a proxy that implements IBotServiceSoap, optionally
 * with WebServiceFeature arguments.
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

@WebServiceClient(name = "IBotService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class IBotService
    extends Service
{

    private final static URL IBOTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.IBotService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.IBotService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            // Reached only when the URL cannot be built; url then stays null and becomes the
            // stored location.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        IBOTSERVICE_WSDL_LOCATION = url;
    }

    public IBotService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the location fixed at class load, which may be null, so callers needing another WSDL
     * should use the two-argument constructor.
     */
    public IBotService() {
        super(IBOTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "IBotService"));
    }

    /**
     * The port QName's local part is IBotServiceSoap, not the service name IBotService, and it
     * must name a port in the WSDL.
     */
    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "IBotServiceSoap"), IBotServiceSoap.class);
    }

    @WebEndpoint(name = "IBotServiceSoap")
    public IBotServiceSoap getIBotServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "IBotServiceSoap"), IBotServiceSoap.class, features);
    }

}
