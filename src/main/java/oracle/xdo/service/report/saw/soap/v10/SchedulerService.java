/*
 * Client-side JAX-WS service object for the scheduler SOAP endpoint, handing out typed
 * SchedulerServiceSoap proxies. The class initializer parses the built-in WSDL location once and
 * keeps either the URL or a WebServiceException wrapping the parse failure. Constructors that take
 * no URL fetch it through __getWsdlLocation, so a bad built-in location fails when the object is
 * built, not when the class loads. Constructors given a URL or service name skip that check
 * entirely. The getSchedulerServiceSoap methods ask the base Service for a port bound to the
 * interface, optionally configured with features.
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

@WebServiceClient(name = "SchedulerService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://analytics-host.example:7001/analytics/saw.dll/wsdl/v10/private")
@SuppressWarnings("all")
public class SchedulerService
    extends Service
{

    /**
     * Exactly one of this field and SCHEDULERSERVICE_EXCEPTION ends up non-null, depending on
     * whether the URL parsed.
     */
    private final static URL SCHEDULERSERVICE_WSDL_LOCATION;
    private final static WebServiceException SCHEDULERSERVICE_EXCEPTION;
    private final static QName SCHEDULERSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "SchedulerService");

    static {
        URL url = null;
        WebServiceException e = null;
        // A MalformedURLException is caught rather than thrown from the initializer, so the class
        // still loads and only the no-URL constructors fail.
        try {
            url = new URL("http://analytics-host.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SCHEDULERSERVICE_WSDL_LOCATION = url;
        SCHEDULERSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location and default service QName; throws the stored
     * WebServiceException if that location did not parse.
     */
    public SchedulerService() {
        super(__getWsdlLocation(), SCHEDULERSERVICE_QNAME);
    }

    public SchedulerService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SCHEDULERSERVICE_QNAME, features);
    }

    /**
     * Caller-supplied location bypasses the stored URL and its exception; the service QName stays
     * the built-in one.
     */
    public SchedulerService(URL wsdlLocation) {
        super(wsdlLocation, SCHEDULERSERVICE_QNAME);
    }

    public SchedulerService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SCHEDULERSERVICE_QNAME, features);
    }

    public SchedulerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SchedulerService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SchedulerServiceSoap
     */
    @WebEndpoint(name = "SchedulerServiceSoap")
    public SchedulerServiceSoap getSchedulerServiceSoap() {
        // The port QName's namespace and local name must match a port in the WSDL, or the base
        // Service cannot create the proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "SchedulerServiceSoap"), SchedulerServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SchedulerServiceSoap
     */
    @WebEndpoint(name = "SchedulerServiceSoap")
    public SchedulerServiceSoap getSchedulerServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "SchedulerServiceSoap"), SchedulerServiceSoap.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call, since it is created once in the
        // class initializer.
        if (SCHEDULERSERVICE_EXCEPTION!= null) {
            throw SCHEDULERSERVICE_EXCEPTION;
        }
        return SCHEDULERSERVICE_WSDL_LOCATION;
    }

}
