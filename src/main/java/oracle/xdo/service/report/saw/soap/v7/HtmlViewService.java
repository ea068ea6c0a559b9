/*
 * Creates JAX-WS client proxies for the HTML view port in the private v7 namespace. A static block
 * builds one WSDL URL when the class loads. The no-argument constructor pairs that URL with the
 * HtmlViewService service QName, and the two-argument constructor takes both from the caller
 * instead. Each getHtmlViewService call asks the base Service for a proxy that implements
 * HtmlViewServiceSoap. The overload passes any WebServiceFeature arguments through to that proxy.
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

@WebServiceClient(name = "HtmlViewService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class HtmlViewService
    extends Service
{

    private final static URL HTMLVIEWSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.HtmlViewService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.HtmlViewService.class.getResource(".");
            // The spec is an absolute file URL, so its own scheme and path win. The package base
            // found just above does not change the result, and a null base is accepted for the
            // same reason.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Stays null when the URL could not be built; the no-argument constructor then passes that
        // null to Service.
        HTMLVIEWSERVICE_WSDL_LOCATION = url;
    }

    public HtmlViewService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public HtmlViewService() {
        super(HTMLVIEWSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "HtmlViewService"));
    }

    @WebEndpoint(name = "HtmlViewService")
    public HtmlViewServiceSoap getHtmlViewService() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "HtmlViewService"), HtmlViewServiceSoap.class);
    }

    @WebEndpoint(name = "HtmlViewService")
    public HtmlViewServiceSoap getHtmlViewService(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "HtmlViewService"), HtmlViewServiceSoap.class, features);
    }

}
