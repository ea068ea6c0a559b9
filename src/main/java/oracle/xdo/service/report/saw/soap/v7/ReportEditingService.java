/*
 * JAX-WS client for the report editing web service, built the same way as the replication client.
 * A static block resolves a default WSDL URL once at class load. The no-argument constructor binds
 * that URL to the fixed service name. The getters return a proxy for the report editing SOAP
 * interface, with or without extra web service features.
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

@WebServiceClient(name = "ReportEditingService", targetNamespace = "urn://oracle.bi.webservices/private/v7", wsdlLocation = "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class ReportEditingService
    extends Service
{

    private final static URL REPORTEDITINGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.saw.soap.v7.ReportEditingService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = oracle.xdo.service.report.saw.soap.v7.ReportEditingService.class.getResource(".");
            // The URL is resolved against the package URL from getResource, but the absolute file
            // spec overrides that base, so the result is the same even if the base is null.
            url = new URL(baseUrl, "file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builduser/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned exactly once even on failure, as a final static field requires;
        // after a MalformedURLException it holds null.
        REPORTEDITINGSERVICE_WSDL_LOCATION = url;
    }

    public ReportEditingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReportEditingService() {
        super(REPORTEDITINGSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "ReportEditingService"));
    }

    
    @WebEndpoint(name = "ReportEditingServiceSoap")
    public ReportEditingServiceSoap getReportEditingServiceSoap() {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class);
    }
    
    @WebEndpoint(name = "ReportEditingServiceSoap")
    public ReportEditingServiceSoap getReportEditingServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "ReportEditingServiceSoap"), ReportEditingServiceSoap.class, features);
    }

}
