package oracle.xdo.servlet.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import javax.jws.WebParam;
import javax.jws.WebService;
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
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String address = "http://127.0.0.1:" + port + "/echo";
    s_endpoint = new com.sun.xml.ws.spi.ProviderImpl().createEndpoint(null, new Echo());
    s_endpoint.publish(address);
    s_wsdl = address + "?wsdl";
  }

  @AfterClass
  public static void stop() {
    s_endpoint.stop();
  }

  @Test
  public void sendsValuesInOrderOfTheInputElement() throws Exception {
    Object result = new DynamicClient(s_wsdl).invokeMethod("repeat", null, new String[] { "a<b", "2" }, 5000);
    assertEquals("a<ba<b", result);
  }

  @Test
  public void faultIsThrownWithItsText() throws Exception {
    try {
      new DynamicClient(s_wsdl).invokeMethod("repeat", null, new String[] { "x", "-1" }, 5000);
      fail();
    } catch (Exception e) {
      assertTrue(e.getMessage(), e.getMessage().endsWith("negative times"));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void unknownOperationIsRefused() throws Exception {
    new DynamicClient(s_wsdl).invokeMethod("nothing", null, new String[0], null);
  }
}
