/*
 * Client-side service for the scheduler endpoint. The WSDL location is computed once in a static
 * initializer and used by the no-argument constructor, while the two-argument constructor accepts
 * any location and service name. Both getters ask the JAX-WS Service for a typed proxy to the
 * SchedulerServiceImplPort port; one of them also applies WebServiceFeatures.
 */
package com.oracle.xmlns.scheduler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ESSWebService", 
                  wsdlLocation = "http://ess-server.example:7012/ess/esswebservice?wsdl",
                  targetNamespace = "http://xmlns.oracle.com/scheduler") 
public class ESSWebService_Service extends Service {

    /**
     * Set exactly once when the class loads; it stays null if the URL could not be formed.
     */
    private final static URL ESSWEBSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.oracle.xmlns.scheduler.ESSWebService_Service.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The package directory of this class serves as the base for resolution when the class
            // loader can supply it.
            baseUrl = com.oracle.xmlns.scheduler.ESSWebService_Service.class.getResource(".");
            if (baseUrl == null) {
                // With no base, the string is looked up as a classpath resource; if that lookup
                // finds nothing, the current working directory becomes the base.
                url =com.oracle.xmlns.scheduler.ESSWebService_Service.class.getResource("http://ess-server.example:7012/ess/esswebservice?wsdl");
                if (url == null) {
                    baseUrl = new java.io.File(".").toURL();
                    url = new URL(baseUrl,"http://ess-server.example:7012/ess/esswebservice?wsdl");
                }
            } else {
                // Since the WSDL string is an absolute http URL, a base of another scheme does not
                // change the result.
                url = new URL(baseUrl,"http://ess-server.example:7012/ess/esswebservice?wsdl");
            }
        } catch (MalformedURLException e) {
            // The exception is logged and not rethrown, so class loading still succeeds and the
            // location field is null.
            logger.log(Level.ALL,
                    "Failed to create wsdlLocationURL using http://ess-server.example:7012/ess/esswebservice?wsdl",
                    e);
        }
        ESSWEBSERVICE_WSDL_LOCATION = url;
    }

  public ESSWebService_Service() {
        // Binds to the ESSWebService service element of the scheduler namespace at the statically
        // computed location.
        super(ESSWEBSERVICE_WSDL_LOCATION,new QName("http://xmlns.oracle.com/scheduler",
                                                    "ESSWebService"));
    }

    public ESSWebService_Service(URL wsdlLocation, 
                                 QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Web service of the ESS Webservice interface
     * 
    * @return
     *     returns ESSWebService
     */
    @WebEndpoint(name = "SchedulerServiceImplPort") 
    public ESSWebService getSchedulerServiceImplPort() {
        // The port QName selects SchedulerServiceImplPort from the WSDL; the returned proxy is
        // cast to the endpoint interface.
        return (ESSWebService) super.getPort(new QName("http://xmlns.oracle.com/scheduler",
                                                       "SchedulerServiceImplPort"),
                                             ESSWebService.class);
    }

    /**
     * Web service of the ESS Webservice interface
     * 
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ESSWebService
     */
    @WebEndpoint(name = "SchedulerServiceImplPort") 
    public ESSWebService getSchedulerServiceImplPort(WebServiceFeature ... features) {
        // Any features passed are configured on the proxy, and any supported feature not passed
        // keeps its default value.
        return (ESSWebService) super.getPort(new QName("http://xmlns.oracle.com/scheduler",
                                                        "SchedulerServiceImplPort"),
                                              ESSWebService.class,
                                              features);
    }
}
