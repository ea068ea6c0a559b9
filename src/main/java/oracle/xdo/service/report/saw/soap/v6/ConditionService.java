/*
 * Client entry point for the condition web service. A static block resolves the WSDL location
 * once, when the class loads. The no-argument constructor binds to that location under the fixed
 * service QName, and the getters return ConditionServiceSoap proxies whose method calls go out as
 * SOAP requests. Callers that need a different endpoint can pass their own WSDL URL and QName to
 * the two-argument constructor.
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

@WebServiceClient(
    name = "ConditionService",
    targetNamespace = "urn://oracle.bi.webservices/private/v6",
    wsdlLocation = "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl"
)
public class ConditionService extends Service {

    private final static URL CONDITIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ConditionService.class.getName());

    static {
        // The location starts as null, so a MalformedURLException leaves it null and logs a
        // warning instead of stopping class initialization.
        URL url = null;
        try {
            URL baseUrl = oracle.xdo.service.report.saw.soap.v6.ConditionService.class.getResource(".");
            // The location is absolute, so resolving it against the class's resource directory
            // leaves it unchanged; baseUrl would only matter for a relative location.
            url = new URL(baseUrl, "http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CONDITIONSERVICE_WSDL_LOCATION = url;
    }

    public ConditionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ConditionService() {
        super(CONDITIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "ConditionService"));
    }

    @WebEndpoint(name = "ConditionServiceSoap")
    public ConditionServiceSoap getConditionServiceSoap() {
        // Each call asks the Service for a new proxy bound to the ConditionServiceSoap port name.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ConditionServiceSoap"), ConditionServiceSoap.class);
    }

    @WebEndpoint(name = "ConditionServiceSoap")
    public ConditionServiceSoap getConditionServiceSoap(WebServiceFeature... features) {
        // Any WebServiceFeature passed here is applied to the proxy created by this call.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ConditionServiceSoap"), ConditionServiceSoap.class, features);
    }

}
