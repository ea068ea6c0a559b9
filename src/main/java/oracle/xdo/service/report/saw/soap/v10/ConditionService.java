/*
 * Creates client proxies for the condition operations. A static block builds the default
 * description URL once. If that URL cannot be built, the failure is stored rather than thrown.
 * Constructors that take no URL fetch the location through __getWsdlLocation, which throws the
 * stored failure at that point. Constructors given a URL skip the default entirely. After
 * construction, getConditionServiceSoap returns the proxy on which the ConditionServiceSoap
 * operations are invoked.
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

@WebServiceClient(name = "ConditionService", 
                  wsdlLocation = "http://wsdl-host.example:7001/analytics/saw.dll/wsdl/v10/private",
                  targetNamespace = "urn://oracle.bi.webservices/private/v10") 
public class ConditionService extends Service {

    /**
     * Set to null when the URL could not be built, in which case the field below is non-null.
     */
    private final static URL CONDITIONSERVICE_WSDL_LOCATION;
    /**
     * Keeps the wrapped URL failure so that loading this class never fails. The error only
     * surfaces when a constructor that relies on the default location runs.
     */
    private final static WebServiceException CONDITIONSERVICE_EXCEPTION;
    private final static QName CONDITIONSERVICE_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "ConditionService");
    static {
        // These locals exist because each static final field may be assigned only once. Both
        // fields are assigned after the try, whichever branch ran.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://wsdl-host.example:7001/analytics/saw.dll/wsdl/v10/private");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CONDITIONSERVICE_WSDL_LOCATION = url;
        CONDITIONSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the caller's description URL with the default service name, so any stored URL failure
     * is never consulted.
     */
    public ConditionService(URL wsdlLocation) {
        super(wsdlLocation, CONDITIONSERVICE_QNAME);
    }

    public ConditionService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * __getWsdlLocation is evaluated as the argument to super, so a stored URL failure is thrown
     * before the base Service is created.
     */
    public ConditionService() {
        super(__getWsdlLocation(), CONDITIONSERVICE_QNAME);
    }
    
    /**
     * The features apply to the Service itself, not to the ports it later returns.
     */
    public ConditionService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), CONDITIONSERVICE_QNAME, features);
    }

    public ConditionService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, CONDITIONSERVICE_QNAME, features);
    }

    public ConditionService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns ConditionServiceSoap
     */
    @WebEndpoint(name = "ConditionServiceSoap")
    public ConditionServiceSoap getConditionServiceSoap() {
        // The port QName must name a port in the loaded description, or getPort fails. It returns
        // a proxy that implements ConditionServiceSoap.
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ConditionServiceSoap"), ConditionServiceSoap.class);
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
        return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "ConditionServiceSoap"), ConditionServiceSoap.class, features);
    }

    // Rethrows the error kept from building the default WSDL URL, if any.
    private static URL __getWsdlLocation() {
        if (CONDITIONSERVICE_EXCEPTION != null) {
            throw CONDITIONSERVICE_EXCEPTION;
        }
        return CONDITIONSERVICE_WSDL_LOCATION;
    }

}
