/*
 * JAX-WS client-side service for voService. It works out the WSDL location once in a static block
 * and passes it, with the service QName, to the base Service, then hands out VoService port
 * proxies for the VODataSourceService port. The no-argument constructor depends on that static
 * result. The two-argument constructor skips it, so a caller can point at another WSDL.
 */
package oracle.xdo.vo.client.proxy;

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

@WebServiceClient(name = "VODataSourceService", 
                  wsdlLocation = "http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL",
                  targetNamespace = "http://xmlns.oracle.com/oxp/service/voService") 
public class VODataSourceService extends Service 
{
    /**
     * Set only by the static block; it stays null if URL creation fails, and the no-argument
     * constructor passes that null to Service unchanged.
     */
    private static URL wsdlLocationURL;
    private static Logger logger = Logger.getLogger("oracle.xdo.vo.client.proxy.VODataSourceService");
    static {
        URL baseUrl;
        // Resolves this class's package directory through its class loader, and the branch taken
        // depends on whether that lookup gives a URL or null.
        baseUrl = VODataSourceService.class.getResource(".");
        if (baseUrl == null) 
        {
            // Tries the WSDL address as a classpath resource name first; only when that yields
            // null does it fall back to building the URL directly.
            wsdlLocationURL = VODataSourceService.class.getResource("http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL");            
            if (wsdlLocationURL == null) 
            {
                try
                {
                    baseUrl = new File(".").toURL();
                    // The spec is an absolute http URL with its own host, so the file base from
                    // the working directory does not change the result.
                    wsdlLocationURL = new URL(baseUrl, "http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL");
                }
                catch (MalformedURLException e)
                {
                    wsdlLocationURL = null;
                    logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL", e);
                }
            } 
        }
        else 
        {
            try
            {
                // Here too the absolute spec overrides the package-directory base, so both
                // branches end at the same WSDL address.
                wsdlLocationURL = new URL(baseUrl, "http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL");
            }
            catch (MalformedURLException e)
            {
                wsdlLocationURL = null;                
                logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://localhost:8888/Application1-APPS-Project1-context-root/services/voService?WSDL", e);
            }
        }
    }

    public VODataSourceService() 
    {
        // The QName must match the service element declared in the WSDL, or the base Service
        // cannot find the service.
        super(wsdlLocationURL, new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"));
    }

    public VODataSourceService(URL wsdlLocation, QName serviceName) 
    {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns VoService
     */
    @WebEndpoint(name = "VODataSourceService")
    public VoService getVODataSourceService() 
    {
        // The port QName selects the WSDL port, and getPort returns a dynamic proxy implementing
        // VoService for it.
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"), VoService.class);
    }
    
    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code>
     * parameter will have their default values.
     * @return
     *     returns VoService
     */
    @WebEndpoint(name = "VODataSourceService")
    public VoService getVODataSourceService(WebServiceFeature... features) 
    {
        // Features passed here, such as addressing, are set on the proxy, and supported ones left
        // out keep their defaults.
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/voService", "VODataSourceService"), VoService.class, features);
    }

}
