/*
 * Client-side JAX-WS service for the XmlViewService SOAP endpoint in the private v7 namespace. A
 * static initializer builds a default WSDL URL once. The no-argument constructor passes that URL
 * and the fixed service QName to Service, while the other constructor takes both from the caller.
 * Callers then get an XmlViewServiceSoap proxy through getXmlViewServiceSoap, optionally with
 * WebServiceFeature settings.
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

@WebServiceClient(name = "XmlViewService", targetNamespace = "urn://oracle.bi.webservices/private/v7",
                  wsdlLocation = "file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl")
public class XmlViewService
        extends Service
{

    /**
     * Null when the URL could not be built, in which case the no-argument constructor hands
     * Service a null WSDL location.
     */
    private final static URL XMLVIEWSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(XmlViewService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = oracle.xdo.service.report.saw.soap.v7.XmlViewService.class.getResource(".");
            // The spec carries its own file: scheme, so it is absolute and the resolved URL
            // ignores the base.
            url = new URL(baseUrl, "file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/scratch/builder/tools/jaxws/jaxws-ri/bin/sawservices-private.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        XMLVIEWSERVICE_WSDL_LOCATION = url;
    }

    public XmlViewService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public XmlViewService() {
        super(XMLVIEWSERVICE_WSDL_LOCATION, new QName("urn://oracle.bi.webservices/private/v7", "XmlViewService"));
    }

    /**
     *
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap() {
        // The port QName must match the port named in the WSDL; getPort builds a proxy that
        // implements XmlViewServiceSoap.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "XmlViewServiceSoap"), XmlViewServiceSoap.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns XmlViewServiceSoap
     */
    @WebEndpoint(name = "XmlViewServiceSoap")
    public XmlViewServiceSoap getXmlViewServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v7", "XmlViewServiceSoap"), XmlViewServiceSoap.class, features);
    }

}
