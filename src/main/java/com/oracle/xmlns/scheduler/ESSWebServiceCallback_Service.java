/*
 * Client-side service for the scheduler callback endpoint. A static initializer fixes the WSDL
 * location once per class load, the constructors pass that location or a caller-supplied one to
 * the JAX-WS Service, and the two getters return a typed proxy for the callback port, optionally
 * configured with WebServiceFeatures.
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

@WebServiceClient(name = "ESSWebServiceCallback", 
                  wsdlLocation = "http://ess-server.example:7012/ess/esswebservice?wsdl",
                  targetNamespace = "http://xmlns.oracle.com/scheduler") 
public class ESSWebServiceCallback_Service extends Service {

    /**
     * Computed once in the static block; null if building the URL threw MalformedURLException.
     */
    private final static URL ESSWEBSERVICECALLBACK_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.oracle.xmlns.scheduler.ESSWebServiceCallback_Service.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // Resolves this class's package directory on the classpath, usually a file or jar URL;
            // it may be null under some class loaders.
            baseUrl = com.oracle.xmlns.scheduler.ESSWebServiceCallback_Service.class.getResource(".");
            if (baseUrl == null) {
                // With no base available, the WSDL string is first tried as a classpath resource
                // name, then resolved against the working directory's file URL.
                url = com.oracle.xmlns.scheduler.ESSWebServiceCallback_Service.class.getResource("http://ess-server.example:7012/ess/esswebservice?wsdl");
                if (url == null) {
                    baseUrl = new java.io.File(".").toURL();
                    url = new URL(baseUrl,"http://ess-server.example:7012/ess/esswebservice?wsdl");
                }
            } else {
                // The string carries its own http scheme, so resolving it against a base of a
                // different scheme yields the string's own URL.
                url = new URL(baseUrl,"http://ess-server.example:7012/ess/esswebservice?wsdl");
            }
        } catch (MalformedURLException e) {
            // The failure is only logged, which leaves the location null for the no-argument
            // constructor.
            logger.log(Level.ALL,
                    "Failed to create wsdlLocationURL using http://ess-server.example:7012/ess/esswebservice?wsdl",
                    e);
        }
        ESSWEBSERVICECALLBACK_WSDL_LOCATION = url;
    }


    public ESSWebServiceCallback_Service() {
        // The service QName has to match the service element in the WSDL for JAX-WS to locate it.
        super(ESSWEBSERVICECALLBACK_WSDL_LOCATION,new QName("http://xmlns.oracle.com/scheduler",
                                                            "ESSWebServiceCallback"));
    }

    public ESSWebServiceCallback_Service(URL wsdlLocation, 
                                         QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "callbackPort") 
    public ESSWebServiceCallback getCallbackPort() {
        // Requests a proxy bound to the callbackPort port and casts it to the endpoint interface.
        return (ESSWebServiceCallback) super.getPort(new QName("http://xmlns.oracle.com/scheduler",
                                                               "callbackPort"),
                                                     ESSWebServiceCallback.class);
    }

    /**
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ESSWebServiceCallback
     */
    @WebEndpoint(name = "callbackPort") 
    public ESSWebServiceCallback getCallbackPort(WebServiceFeature ... features) {
        // Same lookup, with each supplied feature applied to the proxy and any feature not
        // supplied left at its default.
        return (ESSWebServiceCallback) super.getPort(new QName("http://xmlns.oracle.com/scheduler",
                                                               "callbackPort"),
                                                     ESSWebServiceCallback.class,
                                                     features);
    }
}
