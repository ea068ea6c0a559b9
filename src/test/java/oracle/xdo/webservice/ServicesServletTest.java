/*
 * Checks that the SOAP servlet, started from a servlet config whose every call gives an empty,
 * false, zero or null answer, registers its endpoints with CXF's HTTP transport. It asserts the
 * public report service path, the three v2 services named in the v2 namespace, and thirteen paths
 * in all. No HTTP request is made: the registry is read through the servlet's bus right after
 * init. destroy sits in a finally block, so it runs even when an assertion fails.
 */
package oracle.xdo.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.xml.namespace.QName;

import org.apache.cxf.transport.DestinationFactoryManager;
import org.apache.cxf.transport.http.DestinationRegistry;
import org.apache.cxf.transport.http.HTTPTransportFactory;
import org.junit.Test;

/**
 * The SOAP servlet publishes the services at the addresses the clients build, the v2 ones in the
 * namespace of the clients.
 */
public class ServicesServletTest {
  /**
   * Answers each call by return type: an empty enumeration, false, 0, or null otherwise.
   * getServletContext is the exception and gives another such proxy, so init can read parameters
   * and the context without a container. A method returning another primitive, such as long, would
   * throw on the null.
   */
  @SuppressWarnings("unchecked")
  private static <T> T empty(Class<T> type) {
    return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
      if (m.getReturnType() == Enumeration.class)
        return Collections.emptyEnumeration();
      if (m.getReturnType() == boolean.class)
        return false;
      if (m.getReturnType() == int.class)
        return 0;
      return m.getName().equals("getServletContext") ? empty(ServletContext.class) : null;
    });
  }

  @Test
  public void publishesTheServicesTheClientsName() throws Exception {
    ServicesServlet servlet = new ServicesServlet();
    servlet.init(empty(ServletConfig.class));
    try {
      // Looks up the factory registered under CXF's HTTP transport id; its registry holds one
      // destination per published path.
      HTTPTransportFactory http = (HTTPTransportFactory)servlet.getBus().getExtension(DestinationFactoryManager.class)
        .getDestinationFactory("http://cxf.apache.org/transports/http");
      DestinationRegistry registry = http.getRegistry();
      assertTrue(registry.getDestinationsPaths().contains("/PublicReportService"));
      // Each v2 path must also carry its service's QName in the v2 namespace, not merely exist.
      for (String name : new String[] { "ReportService", "CatalogService", "SecurityService" })
        assertEquals(new QName("http://xmlns.oracle.com/oxp/service/v2", name),
                     registry.getDestinationForPath("/v2/" + name).getEndpointInfo().getService().getName());
      // Thirteen is the full count of destination paths, so adding or dropping a service means
      // changing this number.
      assertEquals(13, registry.getDestinationsPaths().size());
    } finally {
      servlet.destroy();
    }
  }
}
