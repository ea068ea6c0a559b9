/*
 * Builds JAX-WS client proxies for the scorecard assessment SOAP service. It holds a fixed default
 * WSDL URL and service QName, and it hands them, or the caller's own values, to
 * javax.xml.ws.Service through its constructors. The two getter methods then return proxies that
 * implement ScorecardAssessmentServiceSoap. The default URL is parsed once, when the class loads;
 * if parsing fails, the error is kept and thrown only when a constructor without a URL argument
 * calls __getWsdlLocation.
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

/**
 * The wsdlLocation here must stay in step with the URL parsed in the static block, because only
 * that parsed copy is used at run time.
 */
@WebServiceClient(name = "ScorecardAssessmentService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class ScorecardAssessmentService
    extends Service
{

    /**
     * Parsed default WSDL URL; it is null when parsing failed.
     */
    private final static URL SCORECARDASSESSMENTSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, if any, so it can be reported later instead of breaking class
     * loading.
     */
    private final static WebServiceException SCORECARDASSESSMENTSERVICE_EXCEPTION;
    /**
     * Service name passed to Service by every constructor that takes no QName; it must match a
     * service element in the WSDL.
     */
    private final static QName SCORECARDASSESSMENTSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "ScorecardAssessmentService");

    static {
        // Locals let both final statics be assigned exactly once, whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            // Parsing here instead of throwing from the static block avoids
            // ExceptionInInitializerError, so constructors that take an explicit URL keep working
            // even if this literal is bad.
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            // Wraps the checked exception in an unchecked WebServiceException so it can later be
            // thrown without a throws clause.
            e = new WebServiceException(ex);
        }
        // Exactly one of these two statics ends up non-null.
        SCORECARDASSESSMENTSERVICE_WSDL_LOCATION = url;
        SCORECARDASSESSMENTSERVICE_EXCEPTION = e;
    }

    public ScorecardAssessmentService() {
        // Throws the stored WebServiceException if the default URL failed to parse.
        super(__getWsdlLocation(), SCORECARDASSESSMENTSERVICE_QNAME);
    }

    public ScorecardAssessmentService(WebServiceFeature... features) {
        // Same as the no-arg constructor, but also applies the given features to the service.
        super(__getWsdlLocation(), SCORECARDASSESSMENTSERVICE_QNAME, features);
    }

    public ScorecardAssessmentService(URL wsdlLocation) {
        // Uses the caller's WSDL location, which bypasses the stored parse failure.
        super(wsdlLocation, SCORECARDASSESSMENTSERVICE_QNAME);
    }

    public ScorecardAssessmentService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SCORECARDASSESSMENTSERVICE_QNAME, features);
    }

    public ScorecardAssessmentService(URL wsdlLocation, QName serviceName) {
        // Both the location and the service name come from the caller, so the default QName is
        // ignored.
        super(wsdlLocation, serviceName);
    }

    public ScorecardAssessmentService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ScorecardAssessmentServiceSoap
     */
    @WebEndpoint(name = "ScorecardAssessmentServiceSoap")
    public ScorecardAssessmentServiceSoap getScorecardAssessmentServiceSoap() {
        // The port QName shares its namespace with the service QName and the @WebService
        // annotation; a mismatch with the WSDL's port makes getPort fail.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ScorecardAssessmentServiceSoap"), ScorecardAssessmentServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ScorecardAssessmentServiceSoap
     */
    @WebEndpoint(name = "ScorecardAssessmentServiceSoap")
    public ScorecardAssessmentServiceSoap getScorecardAssessmentServiceSoap(WebServiceFeature... features) {
        // A new QName is built on each call; features given here configure only the returned
        // proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ScorecardAssessmentServiceSoap"), ScorecardAssessmentServiceSoap.class, features);
    }

    /**
     * Only the constructors without a URL parameter reach this method.
     */
    private static URL __getWsdlLocation() {
        if (SCORECARDASSESSMENTSERVICE_EXCEPTION!= null) {
            // The same exception instance is rethrown on every call.
            throw SCORECARDASSESSMENTSERVICE_EXCEPTION;
        }
        return SCORECARDASSESSMENTSERVICE_WSDL_LOCATION;
    }

}
