/*
 * Builds a JAX-WS service handle for VODataSourceService and hands out typed VoService proxies. A
 * static block works out the default WSDL URL once, when the class loads. The no-argument
 * constructor uses that URL, while the other constructor takes a location from the caller. Both
 * getters ask the base Service for the same port QName.
 */
package com.oracle.xmlns.oxp.service.voservice;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "VODataSourceService", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", wsdlLocation = "http://voserver.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl")
public class VODataSourceService
    extends Service
{

    private final static URL VODATASOURCESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.oracle.xmlns.oxp.service.voservice.VODataSourceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") gives the directory of this class's package, or null when the class
            // loader cannot resolve directories, which happens for some jar-based loaders.
            baseUrl = com.oracle.xmlns.oxp.service.voservice.VODataSourceService.class.getResource(".");
            if (baseUrl == null) {
            	// Here the absolute URL is looked up as a classpath resource name; when that gives
            	// null, the branch below resolves the URL against the working directory.
            	url = com.oracle.xmlns.oxp.service.voservice.VODataSourceService.class.getResource("http://voserver.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl");
            	if (url == null) { 
            		// fall back to resolving against the working directory
            		baseUrl = (new File(".")).toURL();
            		url = new URL(baseUrl,"http://voserver.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl");
            	}
            	
            } else {
            	   // The appended slash makes the base a directory, so that a relative spec would
            	   // resolve inside it instead of replacing its last path segment.
            	   if (!baseUrl.getPath().endsWith("/")) {  
            	        baseUrl = new URL(baseUrl, baseUrl.getPath()+"/");  
            	   }
            	// The spec is an absolute http URL, so the base is ignored and the result is that
            	// URL itself; the base only matters for a relative location.
            	url = new URL(baseUrl,"http://voserver.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl");
            	
            }
        } catch (MalformedURLException e) {
            // If building the URL fails, url stays null, so the static field and the no-argument
            // constructor get null.
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://voserver.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl", e);
        }
        VODATASOURCESERVICE_WSDL_LOCATION = url;
    }

    public VODataSourceService() {
        // Pairs the computed WSDL location with the service QName; this QName must match the
        // service element in the WSDL.
        super(VODATASOURCESERVICE_WSDL_LOCATION, new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"));
    }

    public VODataSourceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns VoService
     */
    @WebEndpoint(name = "VODataSourceService")
    public VoService getVODataSourceService() {
        // Requests a VoService proxy for the VODataSourceService port in the voService namespace
        // from the base Service.
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"), VoService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VoService
     */
    @WebEndpoint(name = "VODataSourceService")
    public VoService getVODataSourceService(WebServiceFeature... features) {
        // The given features are applied to this proxy, and supported features left out keep their
        // default values.
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"), VoService.class, features);
    }

}
