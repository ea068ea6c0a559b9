/*
 * Publishes JAX-WS endpoints on free loopback ports and calls them through DynamicClient, which
 * reads the WSDL and sends arguments given as strings. Echo is published once for the class. Its
 * tests check that values go in the input element's order, with a<b escaped and 2 converted to the
 * int parameter, that a fault's text reaches the caller's exception, and that an unknown operation
 * is refused. Names is published by its own test for a bare parameter whose type extends another.
 */
package oracle.xdo.servlet.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls a document/literal service published on the loopback address, through its WSDL.
 */
public class DynamicClientTest {
  @WebService(targetNamespace = "urn:test:echo", serviceName = "EchoService")
  public static class Echo {
    /**
     * A negative count throws, so the service answers with a SOAP fault that carries this message.
     */
    public String repeat(@WebParam(name = "text") String text, @WebParam(name = "times") int times) {
      if (times < 0)
        throw new IllegalArgumentException("negative times");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < times; i++)
        sb.append(text);
      return sb.toString();
    }
  }

  private static Endpoint s_endpoint;
  private static String s_wsdl;

  @BeforeClass
  public static void publish() throws Exception {
    // Binding port 0 makes the system pick a free port; the socket is closed at once so the
    // endpoint can bind that port.
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String address = "http://127.0.0.1:" + port + "/echo";
    // The endpoint is created through the JAX-WS reference implementation's provider and is not
    // listening until publish.
    s_endpoint = new com.sun.xml.ws.spi.ProviderImpl().createEndpoint(null, new Echo());
    s_endpoint.publish(address);
    // DynamicClient reads the service description from the ?wsdl address.
    s_wsdl = address + "?wsdl";
  }

  @AfterClass
  public static void stop() {
    s_endpoint.stop();
  }

  @Test
  public void sendsValuesInOrderOfTheInputElement() throws Exception {
    // Arguments are given as strings in the order of the operation's input element; a<ba<b shows
    // the text was repeated twice with its < intact.
    Object result = new DynamicClient(s_wsdl).invokeMethod("repeat", null, new String[] { "a<b", "2" }, 5000);
    assertEquals("a<ba<b", result);
  }

  @Test
  public void faultIsThrownWithItsText() throws Exception {
    try {
      new DynamicClient(s_wsdl).invokeMethod("repeat", null, new String[] { "x", "-1" }, 5000);
      fail();
    } catch (Exception e) {
      // Only the end of the message is checked, so any prefix the client adds is allowed.
      assertTrue(e.getMessage(), e.getMessage().endsWith("negative times"));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void unknownOperationIsRefused() throws Exception {
    // The WSDL has no operation by this name, so the call must throw IllegalArgumentException,
    // here with an empty argument list and a null last argument.
    new DynamicClient(s_wsdl).invokeMethod("nothing", null, new String[0], null);
  }

  @XmlType(namespace = "urn:test:echo")
  public static class Named {
    public String first;
  }

  /**
   * FullName extends Named in the service's namespace, so its schema type extends Named's and
   * first comes before last.
   */
  @XmlType(namespace = "urn:test:echo")
  public static class FullName extends Named {
    public String last;
  }

  /**
   * BARE style makes the FullName element itself the message body, so the client must follow the
   * type's extension to build its children.
   */
  @WebService(targetNamespace = "urn:test:echo", serviceName = "NameService")
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  public static class Names {
    @WebResult(name = "joined", targetNamespace = "urn:test:echo")
    public String join(@WebParam(name = "name", targetNamespace = "urn:test:echo") FullName name) {
      return name.first + " " + name.last;
    }
  }

  /** The input element's type extends a base type: the base type's children come first. */
  @Test
  public void sendsTheBaseTypesChildrenFirst() throws Exception {
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String address = "http://127.0.0.1:" + port + "/names";
    Endpoint endpoint = new com.sun.xml.ws.spi.ProviderImpl().createEndpoint(null, new Names());
    endpoint.publish(address);
    // The two strings must map to first and then last, the base type's field first; the service
    // joins them with a space.
    try {
      assertEquals("Ada Lovelace",
                   new DynamicClient(address + "?wsdl").invokeMethod("join", null, new String[] { "Ada", "Lovelace" }, 5000));
    } finally {
      // Stopped in finally because this endpoint belongs to this test alone.
      endpoint.stop();
    }
  }
}
