/*
 * Builds a JAX-WS client for the session SOAP service in the v6 namespace. A class-load static
 * block computes the WSDL URL once. The default constructor combines that URL with a fixed service
 * QName. A caller constructs the service, then calls either getter to obtain a
 * SAWSessionServiceSoap proxy for the named port.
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

/**
 * 
 * 		The SAWSession service is used to establish and destroy sessions.
 * 
 */
@WebServiceClient(name = "SAWSessionService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl")
public class SAWSessionService
    extends Service
{

    private final static URL SAWSESSIONSERVICE_WSDL_LOCATION;
    /**
     * Must stay above the static block, since that block logs from its catch branch and static
     * fields are set in source order.
     */
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.SAWSessionService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.SAWSessionService.class.getResource(".");
            // An absolute spec overrides the base, so the package directory found by getResource
            // does not change the result.
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Holds null when URL creation failed, and that null reaches the Service base through the
        // no-argument constructor.
        SAWSESSIONSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Bypasses the static location entirely, so a caller can load a local or alternate WSDL.
     */
    public SAWSessionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SAWSessionService() {
        super(SAWSESSIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "SAWSessionService"));
    }

    /**
     * 
     * @return
     *     returns SAWSessionServiceSoap
     */
    @WebEndpoint(name = "SAWSessionServiceSoap")
    public SAWSessionServiceSoap getSAWSessionServiceSoap() {
        // Port name and interface together choose which endpoint proxy the base class creates.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "SAWSessionServiceSoap"), SAWSessionServiceSoap.class, features);
    }

}
