/*
 * JAX-WS client entry point for a job management SOAP service. A static block parses the built-in
 * WSDL URL once and keeps either the URL or the failure. Constructors that take no URL reach that
 * result through __getWsdlLocation, while the others use a location supplied by the caller. The
 * getter methods then return a typed JobManagementServiceSoap proxy for the service's SOAP port,
 * optionally configured with WebServiceFeatures.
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

@WebServiceClient(name = "JobManagementService", targetNamespace =
        "urn://oracle.bi.webservices/private/v10",
                  wsdlLocation = "http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class JobManagementService extends Service {

    /**
     * Assigned once in the static block, and null if the built-in address failed to parse.
     */
    private final static URL JOBMANAGEMENTSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, if any, so it can be thrown later instead of during class loading.
     */
    private final static WebServiceException JOBMANAGEMENTSERVICE_EXCEPTION;
    private final static QName JOBMANAGEMENTSERVICE_QNAME =
        new QName("urn://oracle.bi.webservices/private/v10",
                  "JobManagementService");

    static {
        // The parse is wrapped so that a malformed address does not break class initialization;
        // the error is stored and thrown only when a constructor that takes no URL runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        JOBMANAGEMENTSERVICE_WSDL_LOCATION = url;
        JOBMANAGEMENTSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location and service name, and throws the stored WebServiceException
     * if that location failed to parse.
     */
    public JobManagementService() {
        super(__getWsdlLocation(), JOBMANAGEMENTSERVICE_QNAME);
    }

    public JobManagementService(WebServiceFeature... features) {
        super(__getWsdlLocation(), JOBMANAGEMENTSERVICE_QNAME, features);
    }

    /**
     * Bypasses the built-in location, so it still works when the default URL could not be parsed.
     */
    public JobManagementService(URL wsdlLocation) {
        super(wsdlLocation, JOBMANAGEMENTSERVICE_QNAME);
    }

    public JobManagementService(URL wsdlLocation,
                                WebServiceFeature... features) {
        super(wsdlLocation, JOBMANAGEMENTSERVICE_QNAME, features);
    }

    /**
     * Also lets the caller replace the service QName, which has to name a service present in the
     * supplied WSDL.
     */
    public JobManagementService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public JobManagementService(URL wsdlLocation, QName serviceName,
                                WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Asks the underlying Service for a proxy bound to the fixed port QName; calls on the proxy
     * are sent as SOAP requests.
     */
    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "JobManagementServiceSoap"),
                             JobManagementServiceSoap.class);
    }

    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10",
                                       "JobManagementServiceSoap"),
                             JobManagementServiceSoap.class, features);
    }

    /**
     * Either throws the stored exception or returns the parsed URL; it is static because it runs
     * inside super(...), before the instance exists.
     */
    private static URL __getWsdlLocation() {
        if (JOBMANAGEMENTSERVICE_EXCEPTION != null) {
            throw JOBMANAGEMENTSERVICE_EXCEPTION;
        }
        return JOBMANAGEMENTSERVICE_WSDL_LOCATION;
    }

}
