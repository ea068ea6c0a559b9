/*
 * JAX-WS client factory for JobManagementService in the private v7 namespace. A static initializer
 * resolves the WSDL location once, at class load. The no-argument constructor pairs that location
 * with the fixed service QName, while the two-argument constructor lets callers supply their own
 * WSDL URL and service name. Either getter then asks the Service base class for a
 * JobManagementServiceSoap proxy bound to the JobManagementServiceSoap port, optionally configured
 * with WebServiceFeature instances.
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

@WebServiceClient(name = "JobManagementService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class JobManagementService
    extends Service
{

    /**
     * Assigned exactly once by the static block. It stays null if the URL cannot be built, and
     * that null then flows into the no-argument constructor.
     */
    private final static URL JOBMANAGEMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.JobManagementService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.JobManagementService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            // On a malformed URL, both warnings are logged, url stays null, and the field below is
            // assigned null.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/devuser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        JOBMANAGEMENTSERVICE_WSDL_LOCATION = url;
    }

    public JobManagementService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public JobManagementService() {
        // Passes the possibly null static location; the QName has to match the service name
        // declared in the WSDL.
        super(JOBMANAGEMENTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "JobManagementService"));
    }

    /**
     * 
     * @return
     *     returns JobManagementServiceSoap
     */
    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap() {
        // The port QName together with the interface class selects the SOAP endpoint; with no
        // features given, the proxy uses default settings.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "JobManagementServiceSoap"), JobManagementServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns JobManagementServiceSoap
     */
    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap(WebServiceFeature... features) {
        // Performs the same port lookup as the no-argument getter, forwarding the varargs features
        // unchanged to getPort.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "JobManagementServiceSoap"), JobManagementServiceSoap.class, features);
    }

}
