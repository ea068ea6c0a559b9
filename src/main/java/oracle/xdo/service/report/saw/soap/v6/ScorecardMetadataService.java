/*
 * Resolves the service description URL once, when the class loads, into a shared static field that
 * the no-argument constructor uses. Instances then return typed SOAP proxies for the scorecard
 * metadata port, with or without extra web service features.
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
 * Web service client for the ScorecardMetadataService.
 * 
 */
@WebServiceClient(name = "ScorecardMetadataService", targetNamespace = "urn://oracle.bi.webservices/private/v6", wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl")
public class ScorecardMetadataService
    extends Service
{

    private final static URL SCORECARDMETADATASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.ScorecardMetadataService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.ScorecardMetadataService.class.getResource(".");
            // The spec string is an absolute URL with its own scheme, so the base from getResource
            // is ignored and the result is that absolute address.
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If URL creation failed, url is still null here, and this null is what the default
        // constructor passes on.
        SCORECARDMETADATASERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own description location and service name instead of the static
     * defaults.
     */
    public ScorecardMetadataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ScorecardMetadataService() {
        super(SCORECARDMETADATASERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "ScorecardMetadataService"));
    }

    /**
     * 
     * @return
     *     returns ScorecardMetadataServiceSoap
     */
    @WebEndpoint(name = "ScorecardMetadataServiceSoap")
    public ScorecardMetadataServiceSoap getScorecardMetadataServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ScorecardMetadataServiceSoap"), ScorecardMetadataServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ScorecardMetadataServiceSoap
     */
    @WebEndpoint(name = "ScorecardMetadataServiceSoap")
    public ScorecardMetadataServiceSoap getScorecardMetadataServiceSoap(WebServiceFeature... features) {
        // Uses the same port QName as the no-feature variant, so both return proxies for the same
        // endpoint; only the configured features differ.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "ScorecardMetadataServiceSoap"), ScorecardMetadataServiceSoap.class, features);
    }

}
