/*
 * Builds JAX-WS client proxies for the analysis export SOAP service. A static block resolves the
 * WSDL URL once, when the class loads. The no-arg constructor binds to that URL and the fixed
 * service QName, while the other constructor takes a caller-supplied location and name. Both
 * getters ask Service.getPort for an AnalysisExportViewsServiceSoap proxy on the same port QName;
 * one of them also applies the given features.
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

@WebServiceClient(name = "AnalysisExportViewsService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class AnalysisExportViewsService
    extends Service
{

    private final static URL ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION;
    /**
     * The logger is named after this class and is used only when the static WSDL URL cannot be
     * built.
     */
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.AnalysisExportViewsService.class.getName());

    static {
        // This stays null if URL construction throws, and that null is what the static location
        // then holds.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.AnalysisExportViewsService.class.getResource(".");
            // The spec is an absolute file URL, so it replaces the class-relative base instead of
            // resolving under it.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned once, after the try, so the final static gets a value on both the
        // success path and the failure path.
        ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this constructor to point the client at a WSDL other than the one resolved at class
     * load.
     */
    public AnalysisExportViewsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AnalysisExportViewsService() {
        // The service QName must match the service name in the WSDL, or the Service cannot find
        // its definition.
        super(ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "AnalysisExportViewsService"));
    }

    /**
     * 
     * @return
     *     returns AnalysisExportViewsServiceSoap
     */
    @WebEndpoint(name = "AnalysisExportViewsServiceSoap")
    public AnalysisExportViewsServiceSoap getAnalysisExportViewsServiceSoap() {
        // The port QName selects which WSDL port the returned proxy sends its calls to.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class, features);
    }

}
