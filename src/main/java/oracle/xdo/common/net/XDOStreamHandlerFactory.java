/*
 * Resolves the xdo and xdoxsl URL schemes for java.net.URL by loading a handler class by name for
 * each. registerNewProtocols installs the factory and must run before URLs with those schemes are
 * built. The static flag it shares across callers makes every call after the first do nothing.
 */
package oracle.xdo.common.net;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import oracle.xdo.common.log.Logger;

/**
 * Makes the catalog URL protocols known to java.net.URL: "xdo" (catalog resources) and
 * "xdoxsl" (sub-templates compiled to XSL). Their handlers are the Handler classes of the
 * packages HANDLER_PACKAGE + protocol, loaded by name so that this layer does not depend on
 * the servlet layer.
 */
public class XDOStreamHandlerFactory implements URLStreamHandlerFactory
{
  private static final String HANDLER_PACKAGE = "oracle.xdo.servlet.resources.";
  private static boolean s_registered = false;

  public URLStreamHandler createURLStreamHandler(String protocol)
  {
    // Any other protocol returns null, so java.net.URL falls back to its built-in handlers, e.g.
    // for http or file.
    if (!"xdo".equals(protocol) && !"xdoxsl".equals(protocol))
      return null;
    try
    {
      // For xdoxsl the class loaded is oracle.xdo.servlet.resources.xdoxsl.Handler, and it needs a
      // public no-argument constructor.
      return (URLStreamHandler) Class.forName(HANDLER_PACKAGE + protocol + ".Handler")
        .getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      Logger.log("No handler for the " + protocol + " URL protocol: " + e, Logger.ERROR);
      return null;
    }
  }

  /**
   * Installs the factory once per JVM. If another factory is already installed (the JVM allows
   * only one), that is logged once and the protocols stay unknown.
   */
  public static synchronized void registerNewProtocols()
  {
    if (s_registered)
      return;
    // The flag is set before the attempt, so a failed registration is not retried by later calls.
    s_registered = true;
    try
    {
      URL.setURLStreamHandlerFactory(new XDOStreamHandlerFactory());
    }
    catch (Error e)
    {
      Logger.log("Cannot register the xdo and xdoxsl URL protocols: " + e, Logger.ERROR);
    }
  }
}
