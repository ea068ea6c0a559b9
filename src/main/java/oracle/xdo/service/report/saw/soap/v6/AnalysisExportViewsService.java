/*
 * A JAX-WS client service that creates proxies for the AnalysisExportViewsServiceSoap port. A
 * static initializer resolves the default WSDL location once when the class loads. The no-argument
 * constructor binds that location to the fixed service QName, while the two-argument constructor
 * lets callers supply both. The getter methods then ask the base Service for a port proxy with a
 * fixed port QName, with or without extra WebServiceFeatures.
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

@WebServiceClient(name = "AnalysisExportViewsService", targetNamespace = "urn://oracle.bi.webservices/private/v6", 
        wsdlLocation = "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl")
public class AnalysisExportViewsService
    extends Service
{

    /**
     * This is set exactly once in the static block. It stays null if building the URL fails.
     */
    private final static URL ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(AnalysisExportViewsService.class.getName());

    static {
        // The URL starts as null so the final assignment below still happens when the try block
        // throws.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = AnalysisExportViewsService.class.getResource(".");
            // Because the spec string is an absolute URL with its own protocol, the base resolved
            // from the class location does not affect the result, even when getResource returns
            // null.
            url = new URL(baseUrl, "http://analytics-host.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            // On a malformed URL, the code only logs two warnings and then assigns the still-null
            // url.
            logger.warning("Failed to create URL for the wsdl Location: 'http://analytics-host.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION = url;
    }

    public AnalysisExportViewsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * This uses the statically resolved WSDL location. The service QName must match the
     * targetNamespace and name in the annotation above.
     */
    public AnalysisExportViewsService() {
        super(ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "AnalysisExportViewsService"));
    }

    /**
     * 
     * @return
     *     returns AnalysisExportViewsServiceSoap
     */
    @WebEndpoint(name = "AnalysisExportViewsServiceSoap")
    public AnalysisExportViewsServiceSoap getAnalysisExportViewsServiceSoap() {
        // Builds a proxy for the port QName; the returned object implements
        // AnalysisExportViewsServiceSoap.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AnalysisExportViewsServiceSoap
     */
    @WebEndpoint(name = "AnalysisExportViewsServiceSoap")
    public AnalysisExportViewsServiceSoap getAnalysisExportViewsServiceSoap(WebServiceFeature... features) {
        // Works the same way as the no-argument getter, but passes the given features through to
        // the base getPort. Features that are not listed keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class, features);
    }

}
