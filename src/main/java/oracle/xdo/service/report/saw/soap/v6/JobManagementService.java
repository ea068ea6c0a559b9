/*
 * Builds a JAX-WS client for the job management SOAP service. A static block resolves the built-in
 * WSDL address once into a shared URL, and the no-argument constructor hands it, with a fixed
 * service name, to Service. Both getters then ask Service for a proxy that implements
 * JobManagementServiceSoap, one of them adding caller-supplied features.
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
 * This service manages jobs.
 * 
 */
@WebServiceClient(name = "JobManagementService", 
                  targetNamespace = "urn://oracle.bi.webservices/private/v6", 
                  wsdlLocation = "http://biserver.example:9704/analytics/saw.dll?privatewsdl") 
public class JobManagementService extends Service {

    /**
     * Set once in the static block; it stays null when URL construction throws, and the default
     * constructor then passes that null on to Service.
     */
    private final static URL JOBMANAGEMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v6.JobManagementService.class.getName());

    static {
        // Starts as null so the final field is assigned on every path, including after an
        // exception.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v6.JobManagementService.class.getResource(".");
            // The address is absolute, so resolving it against the class's resource base yields
            // the address itself; the base would matter only for a relative address.
            url = new URL(baseUrl, "http://biserver.example:9704/analytics/saw.dll?privatewsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://biserver.example:9704/analytics/saw.dll?privatewsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        JOBMANAGEMENTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL location and service name instead of the built-in ones.
     */
    public JobManagementService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public JobManagementService() {
        super(JOBMANAGEMENTSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v6", "JobManagementService"));
    }

    /**
     *
     * @return
     *     returns JobManagementServiceSoap
     */
    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap() {
        // The port name must match an endpoint in the WSDL for Service to build the proxy.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "JobManagementServiceSoap"), JobManagementServiceSoap.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns JobManagementServiceSoap
     */
    @WebEndpoint(name = "JobManagementServiceSoap")
    public JobManagementServiceSoap getJobManagementServiceSoap(WebServiceFeature... features) {
        // Features left out keep their defaults.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v6", "JobManagementServiceSoap"), JobManagementServiceSoap.class, features);
    }

}
