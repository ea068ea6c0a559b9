/*
 * Holds the JAX-WS service handle for the control web service and works out the WSDL location
 * once, in a static block, when the class loads. The no-argument constructor binds to that
 * computed location and the fixed service QName, while the other constructor lets callers supply
 * both. Either way, getControlPort asks the Service base class for a ControlPort proxy keyed by
 * the controlPort QName.
 */
package oracle.xdo.service.report.endeca.v1.control;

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

@WebServiceClient(name = "control", targetNamespace = "http://www.endeca.com/endeca-server/control/1", wsdlLocation = "http://ws-host.example:8091/ws/control?WSDL")
public class Control
    extends Service
{
  private static java.net.URL wsdlLocationURL;
  private static Logger logger;

  static
  {
    try
    {
      logger = Logger.getLogger("oracle.xdo.service.report.endeca.v1.control.Control");
      URL baseUrl;
      baseUrl = Control.class.getResource(".");
      if (baseUrl == null)
      {
        // Runs only when the package directory cannot be found as a resource; it tries the
        // absolute WSDL address as a class path lookup.
        wsdlLocationURL = Control.class.getResource("http://ws-host.example:8091/ws/control?WSDL");
        if (wsdlLocationURL == null)
        {
          baseUrl = (new File(".")).toURL();
          // Because the spec is an absolute http URL, java.net.URL ignores the base, so this
          // yields the fixed WSDL address.
          wsdlLocationURL = new URL(baseUrl, "http://ws-host.example:8091/ws/control?WSDL");
        }
      }
      else
      {
        // A trailing slash makes the package directory act as a directory when resolving, though
        // the absolute spec below again overrides the base.
        if (!baseUrl.getPath().endsWith("/"))
          baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
        wsdlLocationURL = new URL(baseUrl, "http://ws-host.example:8091/ws/control?WSDL");
      }
    }
    catch (MalformedURLException e)
    {
      // On failure wsdlLocationURL stays null, and the no-argument constructor then passes null to
      // Service.
      logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://ws-host.example:8091/ws/control?WSDL", e);
    }
  }

  public Control()
  {
    super(wsdlLocationURL, new QName("http://www.endeca.com/endeca-server/control/1", "control"));
  }

  public Control(URL wsdlLocation, QName serviceName)
  {
    super(wsdlLocation, serviceName);
  }

  /**
   *
   * @return
   *     returns ControlPort
   */
  @WebEndpoint(name = "controlPort")
  public ControlPort getControlPort()
  {
    return super.getPort(new QName("http://www.endeca.com/endeca-server/control/1", "controlPort"), ControlPort.class);
  }

  /**
   *
   * @param features
   *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
   * @return
   *     returns ControlPort
   */
  @WebEndpoint(name = "controlPort")
  public ControlPort getControlPort(WebServiceFeature... features)
  {
    return super.getPort(new QName("http://www.endeca.com/endeca-server/control/1", "controlPort"), ControlPort.class, features);
  }

}
