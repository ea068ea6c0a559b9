/*
 * JAX-WS client entry point for the AnalysisExportViewsService service in the private v10
 * namespace. A static block parses the fixed WSDL address once; if parsing fails, the error is
 * kept and thrown only when a constructor that relies on the default address runs, while
 * constructors given an explicit URL skip it. Callers create the service and then call
 * getAnalysisExportViewsServiceSoap for a proxy that implements AnalysisExportViewsServiceSoap and
 * sends each call over SOAP.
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

@WebServiceClient(name = "AnalysisExportViewsService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class AnalysisExportViewsService
    extends Service
{

    /**
     * Set once by the static block; it is null when the address could not be parsed, and in that
     * case the paired exception is non-null.
     */
    private final static URL ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION;
    private final static WebServiceException ANALYSISEXPORTVIEWSSERVICE_EXCEPTION;
    /**
     * Service QName used by the constructors that do not take one; it must match the service name
     * in the WSDL, or constructing the Service fails.
     */
    private final static QName ANALYSISEXPORTVIEWSSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "AnalysisExportViewsService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            // Kept rather than thrown here, so a bad address does not break class loading;
            // __getWsdlLocation throws it later, on first use of a default-address constructor.
            e = new WebServiceException(ex);
        }
        ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION = url;
        ANALYSISEXPORTVIEWSSERVICE_EXCEPTION = e;
    }

    public AnalysisExportViewsService() {
        super(__getWsdlLocation(), ANALYSISEXPORTVIEWSSERVICE_QNAME);
    }

    public AnalysisExportViewsService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ANALYSISEXPORTVIEWSSERVICE_QNAME, features);
    }

    public AnalysisExportViewsService(URL wsdlLocation) {
        super(wsdlLocation, ANALYSISEXPORTVIEWSSERVICE_QNAME);
    }

    public AnalysisExportViewsService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ANALYSISEXPORTVIEWSSERVICE_QNAME, features);
    }

    public AnalysisExportViewsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AnalysisExportViewsService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AnalysisExportViewsServiceSoap
     */
    @WebEndpoint(name = "AnalysisExportViewsServiceSoap")
    public AnalysisExportViewsServiceSoap getAnalysisExportViewsServiceSoap() {
        // A new QName names the SOAP port, and getPort builds a dynamic proxy for the interface
        // that is bound to that port.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "AnalysisExportViewsServiceSoap"), AnalysisExportViewsServiceSoap.class, features);
    }

    private static URL __getWsdlLocation() {
        if (ANALYSISEXPORTVIEWSSERVICE_EXCEPTION!= null) {
            throw ANALYSISEXPORTVIEWSSERVICE_EXCEPTION;
        }
        return ANALYSISEXPORTVIEWSSERVICE_WSDL_LOCATION;
    }

}
