/*
 * Sets up the client side of the manage web service and hands out ManagePort proxies. A static
 * block fixes the default WSDL location once, when the class loads. The no-argument constructor
 * pairs that location with the service's qualified name, while the other constructor takes both
 * from the caller. Each getManagePort call asks the base Service for a proxy of the managePort
 * port.
 */
package oracle.xdo.service.report.endeca.v3.manage;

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

/**
 * Web service client for the Endeca server manage service.
 */
@WebServiceClient(name = "manage",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1",
                  wsdlLocation = "http://manage-host.example:7001/endeca-server/ws/manage?wsdl")
public class Manage
    extends Service {

    /**
     * Set only in the static block; it stays null if building the URL throws, and the no-argument
     * constructor passes that null on.
     */
    private static URL MANAGE_WSDL_LOCATION;

    private final static Logger logger = Logger.getLogger(oracle.xdo.service.report.endeca.v3.manage.Manage.class.getName());

    static {
        try {
            URL baseUrl;
            // This is the classpath directory of this class's package, or null when it cannot be
            // located.
            baseUrl = oracle.xdo.service.report.endeca.v3.manage.Manage.class.getResource(".");
            if (baseUrl == null) {
                MANAGE_WSDL_LOCATION = oracle.xdo.service.report.endeca.v3.manage.Manage.class.getResource("http://manage-host.example:7001/endeca-server/ws/manage?wsdl");
                if (MANAGE_WSDL_LOCATION == null) {
                    baseUrl = new File(".").toURL();
                    // The second argument has its own scheme, so resolving it against the current
                    // directory yields that same http URL.
                    MANAGE_WSDL_LOCATION = new URL(baseUrl, "http://manage-host.example:7001/endeca-server/ws/manage?wsdl");
                }
            } else {
                // The trailing slash makes relative specs resolve inside the base directory
                // instead of replacing its last segment.
                if (!baseUrl.getPath().endsWith("/")) baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                MANAGE_WSDL_LOCATION = new URL(baseUrl, "http://manage-host.example:7001/endeca-server/ws/manage?wsdl");
            }
        } catch (MalformedURLException e) {
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://manage-host.example:7001/endeca-server/ws/manage?wsdl", e);
        }
    }

    public Manage() {
        super(MANAGE_WSDL_LOCATION,
              new QName("http://www.endeca.com/endeca-server/manage/1", "manage"));
    }

    public Manage(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * @return returns ManagePort
     */
    @WebEndpoint(name = "managePort")
    public ManagePort getManagePort() {
        // The port name must match a port in the service's WSDL for the proxy to be built.
        return super.getPort(new QName("http://www.endeca.com/endeca-server/manage/1",
                                       "managePort"), ManagePort.class);
    }

    /**
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     *                 Supported features not in the <code>features</code>
     *                 parameter will have their default values. @return returns ManagePort
     */
    @WebEndpoint(name = "managePort")
    public ManagePort getManagePort(WebServiceFeature ... features) {
        return super.getPort(new QName("http://www.endeca.com/endeca-server/manage/1",
                                       "managePort"), ManagePort.class, features);
    }

}
