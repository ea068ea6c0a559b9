/*
 * Builds JAX-WS client proxies for the condition-evaluation SOAP endpoint. A static initializer
 * resolves the WSDL location once, when the class loads, and keeps it in a shared constant. The
 * no-argument constructor hands that location and the fixed service name to the Service base
 * class, while the two-argument constructor lets a caller supply both. Both getter methods then
 * ask the base class for a port that implements ConditionServiceSoap; one uses default features
 * and the other uses features the caller passes in.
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

/**
 * This service provides methods for evaluating conditions.
 * 
 */
@WebServiceClient(name = "ConditionService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class ConditionService
    extends Service
{

    private final static URL CONDITIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.ConditionService.class.getName());

    static {
        // Starts as null so that, if the URL is malformed, the shared constant is set to null
        // rather than left unassigned.
        URL url = null;
        try {
            URL baseUrl;
            // The WSDL string is an absolute file URL, so the URL constructor resolves it without
            // using this base. A null base is accepted when the spec is absolute.
            baseUrl = oracle.xdo.service.report.saw.soap.v7.ConditionService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CONDITIONSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller use a different WSDL document or service name in place of the built-in ones.
     */
    public ConditionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ConditionService() {
        super(CONDITIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "ConditionService"));
    }

    /**
     * @return
     *     returns ConditionServiceSoap
     */
    @WebEndpoint(name = "ConditionServiceSoap")
    public ConditionServiceSoap getConditionServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ConditionServiceSoap"), ConditionServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ConditionServiceSoap
     */
    @WebEndpoint(name = "ConditionServiceSoap")
    public ConditionServiceSoap getConditionServiceSoap(WebServiceFeature... features) {
        // The features are passed straight to the base class; supported features not listed keep
        // their default values.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ConditionServiceSoap"), ConditionServiceSoap.class, features);
    }

}
