/*
 * JAX-WS client for the replication web service. A static block fixes a default WSDL location once
 * when the class loads. The no-argument constructor pairs that location with the fixed service
 * name, while the two-argument constructor takes both from the caller. The port getters then
 * return a proxy that implements the replication SOAP interface for the named port, optionally
 * configured by web service features.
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

@WebServiceClient(name = "ReplicationService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class ReplicationService
    extends Service
{

    private final static URL REPLICATIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.ReplicationService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The base URL serves only as a resolution context; the spec below is an absolute file
            // URL, so the result does not depend on it.
            baseUrl = oracle.xdo.service.report.saw.soap.v7.ReplicationService.class.getResource(".");
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If URL construction failed, the location stays null and the no-argument constructor
        // passes null on to Service.
        REPLICATIONSERVICE_WSDL_LOCATION = url;
    }

    public ReplicationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReplicationService() {
        super(REPLICATIONSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "ReplicationService"));
    }

    
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ReplicationServiceSoap"), ReplicationServiceSoap.class);
    }
    
    @WebEndpoint(name = "ReplicationServiceSoap")
    public ReplicationServiceSoap getReplicationServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ReplicationServiceSoap"), ReplicationServiceSoap.class, features);
    }

}
