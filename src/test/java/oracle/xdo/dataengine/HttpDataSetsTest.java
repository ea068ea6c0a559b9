/*
 * Starts a JDK HttpServer on a random loopback port before each test and stops it after. The
 * server serves an XML row feed and a SOAP endpoint that also returns its WSDL, and it picks its
 * answer from the department number in the request. Most tests wrap one data set in a data model
 * through run, with parameter P_DEPT defaulting to 20 and no data source connections, and check
 * the XML written by DataProcessor. Other tests call WSClient directly, parse a model through
 * ReportHelper first, or send an https post to a plain socket.
 */
package oracle.xdo.dataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs an HTTP XML-feed data set and a web service (SOAP) data set against a local server.
 */
public class HttpDataSetsTest
{
  /**
   * Served by the feed and by the department 20 SOAP answer; the SAL values sum to 800 + 2975 =
   * 3775.
   */
  private static final String ROWS = "<ROWSET><ROW><ENAME>SMITH</ENAME><SAL>800</SAL></ROW>"
    + "<ROW><ENAME>JONES</ENAME><SAL>2975</SAL></ROW></ROWSET>";

  private HttpServer m_server;
  private String m_base;

  @Before
  public void start() throws Exception
  {
    // Port 0 lets the system pick a free port; m_base is built from the port actually bound, so
    // data model URLs and the WSDL address reach this server.
    m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    m_base = "http://127.0.0.1:" + m_server.getAddress().getPort();
    m_server.createContext("/emps.xml", x -> reply(x, "text/xml", "<?xml version=\"1.0\"?>" + ROWS));
    // Contexts match by path prefix, so "/ws?wsdl" lands here too: GET returns the WSDL and POST
    // is treated as a SOAP call.
    m_server.createContext("/ws", x -> {
      if ("GET".equals(x.getRequestMethod()))
      {
        reply(x, "text/xml", wsdl());
        return;
      }
      // The rows of the department named in the request, nested below the response element
      String req = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // Department 50 gets a 404 with no body (length -1).
      if (req.contains(">50</dept>"))
      {
        x.sendResponseHeaders(404, -1);
        x.close();
        return;
      }
      if (req.contains(">60</dept>"))
      {
        // Department 60 gets well-formed XML that is no SOAP envelope.
        reply(x, "text/xml", "<ROWSET/>");
        return;
      }
      // Department 20 gets ROWS, 30 a name with an escaped ampersand, 40 a row with a MGR element,
      // and anything else an empty ROWSET.
      String rows = req.contains(">20</dept>") ? ROWS : req.contains(">30</dept>")
        ? "<ROWSET><ROW><ENAME>AT&amp;T</ENAME></ROW></ROWSET>" : req.contains(">40</dept>")
        ? "<ROWSET><ROW><ENAME>KING</ENAME><SAL>1</SAL><MGR>true</MGR></ROW></ROWSET>" : "<ROWSET/>";
      // The rows sit in a rows element under e:getEmpsResponse, the path the XPath test selects
      // without a prefix.
      reply(x, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><soap:Envelope "
            + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<e:getEmpsResponse xmlns:e=\"urn:emp\"><rows>" + rows + "</rows></e:getEmpsResponse>"
            + "</soap:Body></soap:Envelope>");
    });
    m_server.start();
  }

  @After
  public void stop()
  {
    // A delay of 0 closes the listener at once.
    m_server.stop(0);
  }

  @Test
  public void httpFeedRows() throws Exception
  {
    // SAL is xsd:double, but the expected output reads 800 and 3775, not 800.0.
    String data = run("<dataSet name=\"EMP\" type=\"complex\"><http method=\"GET\"><url>" + m_base
                      + "/emps.xml</url></http></dataSet>",
                      "<nodeList name=\"data-structure\"><dataStructure tagName=\"DATA_DS\">"
                      + "<group name=\"G_EMP\" source=\"EMP\">"
                      + "<element name=\"ENAME\" value=\"ENAME\" dataType=\"xsd:string\"/>"
                      + "<element name=\"SAL\" value=\"SAL\" dataType=\"xsd:double\"/></group>"
                      + "<element name=\"TOTAL\" value=\"G_EMP.SAL\" function=\"sum\" dataType=\"xsd:double\"/>"
                      + "</dataStructure></nodeList>");
    assertTrue(data, data.contains("<G_EMP><ENAME>SMITH</ENAME><SAL>800</SAL></G_EMP>"
                                   + "<G_EMP><ENAME>JONES</ENAME><SAL>2975</SAL></G_EMP>"));
    assertTrue(data, data.contains("<TOTAL>3775</TOTAL>"));
  }

  /** A feed below another group's rows is read for each of them, the later times from its saved copy. */
  @Test
  public void httpFeedRowsPerParentRow() throws Exception
  {
    // Added after start, which HttpServer allows; the EMP feed ignores DEPTNO, so both departments
    // get SMITH and JONES, and the check is on the second department, DEPTNO 20.
    m_server.createContext("/depts.xml", x -> reply(x, "text/xml", "<ROWSET><ROW><DEPTNO>10</DEPTNO></ROW>"
                                                  + "<ROW><DEPTNO>20</DEPTNO></ROW></ROWSET>"));
    String data = run("<dataSet name=\"DEPT\" type=\"complex\"><http method=\"GET\"><url>" + m_base
                      + "/depts.xml</url></http></dataSet><dataSet name=\"EMP\" type=\"complex\"><http "
                      + "method=\"GET\"><url>" + m_base + "/emps.xml</url></http></dataSet>",
                      "<nodeList name=\"data-structure\"><dataStructure tagName=\"DATA_DS\">"
                      + "<group name=\"G_DEPT\" source=\"DEPT\"><element name=\"DEPTNO\" value=\"DEPTNO\" "
                      + "dataType=\"xsd:integer\"/><group name=\"G_EMP\" source=\"EMP\"><element name=\"ENAME\" "
                      + "value=\"ENAME\" dataType=\"xsd:string\"/></group></group></dataStructure></nodeList>");
    assertTrue(data, data.contains("<DEPTNO>20</DEPTNO><LIST_G_EMP><G_EMP><ENAME>SMITH</ENAME></G_EMP>"
                                   + "<G_EMP><ENAME>JONES</ENAME></G_EMP></LIST_G_EMP>"));
  }

  @Test
  public void webServiceRows() throws Exception
  {
    // ${P_DEPT} takes the default 20, so the service answers with ROWS; the nodeList named after
    // the data set writes its rows as returned.
    String data = run("<dataSet name=\"EMPWS\"><webService operation=\"getEmps\"><wsdl>" + m_base
                      + "/ws?wsdl</wsdl></webService><input name=\"dept\" value=\"${P_DEPT}\"/></dataSet>",
                      "<nodeList name=\"EMPWS\"/>");
    assertTrue(data, data.contains("<ROW><ENAME>SMITH</ENAME><SAL>800</SAL></ROW>"
                                   + "<ROW><ENAME>JONES</ENAME><SAL>2975</SAL></ROW>"));
  }

  /** The data model is read by the catalog's definition parser, which keeps the envelope's namespaces. */
  @Test
  public void webServiceOwnEnvelopeFromDefinition() throws Exception
  {
    // The envelope is inline XML, not CDATA, so it reaches the service only if its namespace
    // declarations survive ReportHelper parsing the model and writing it back out.
    String dm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" "
      + "version=\"2.0\"><dataSets><dataSet name=\"EMPWS\" type=\"complex\"><webService complex=\"true\" "
      + "operation=\"getEmps\" service=\"EmpService\"><wsdl>" + m_base + "/ws?wsdl</wsdl><soapRequest>"
      + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:e=\"urn:emp\"><soap:Body>"
      + "<e:getEmps><dept>20</dept></e:getEmps></soap:Body></soap:Envelope></soapRequest></webService></dataSet>"
      + "</dataSets><output rootName=\"DATA_DS\" uniqueRowName=\"false\"><nodeList name=\"data-structure\">"
      + "<dataStructure tagName=\"DATA_DS\"><group name=\"G_EMP\" source=\"EMPWS\">"
      + "<element name=\"ENAME\" value=\"ENAME\" dataType=\"xsd:string\"/></group></dataStructure></nodeList>"
      + "</output></dataModel>";
    ReportImpl model = new ReportImpl();
    ReportHelper.configureReport(model, new ByteArrayInputStream(dm.getBytes(StandardCharsets.UTF_8)));
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(new ByteArrayInputStream(model.getReportContext().getDataModelXmlDefinition()
                                             .getBytes(StandardCharsets.UTF_8)));
    // The model declares no data source, so whatever connections it reports are passed back
    // unchanged.
    dp.setDistributedConnections(dp.getDataSourceConnections());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    String data = out.toString("UTF-8").replace("\n", "");
    assertTrue(data, data.contains("<G_EMP><ENAME>SMITH</ENAME></G_EMP><G_EMP><ENAME>JONES</ENAME></G_EMP>"));
  }

  /** A value holding an ampersand stays text in the rows of the service's response. */
  @Test
  public void webServiceOwnEnvelopeValueWithAmpersand() throws Exception
  {
    // Department 30 answers AT&amp;T; the expected text fails both when the value is written
    // unescaped and when it is escaped twice (AT&amp;amp;T).
    String data = run("<dataSet name=\"EMPWS\" type=\"complex\"><webService complex=\"true\" operation=\"getEmps\" "
                      + "service=\"EmpService\"><wsdl>" + m_base + "/ws?wsdl</wsdl><soapRequest><![CDATA[<soap:Envelope "
                      + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:e=\"urn:emp\"><soap:Body><e:getEmps>"
                      + "<dept>30</dept></e:getEmps></soap:Body></soap:Envelope>]]></soapRequest></webService></dataSet>",
                      "<nodeList name=\"EMPWS\"/>");
    assertTrue(data, data.contains("<ENAME>AT&amp;T</ENAME>"));
  }

  /** The client of the servlet's web-service data keeps an ampersand escaped in the part its XPath selects. */
  @Test
  public void webServiceClientResponseXPathKeepsAmpersand() throws Exception
  {
    // The XPath has no prefix although the response element is e:getEmpsResponse.
    String data = new oracle.xdo.webservice.wsclient.WSClient().invokeWebServiceWithRequest(
      m_base + "/ws?wsdl", "getEmps", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
      + "xmlns:e=\"urn:emp\"><soap:Body><e:getEmps><dept>30</dept></e:getEmps></soap:Body></soap:Envelope>",
      "EmpService", "/getEmpsResponse/rows");
    assertTrue(data, data.contains("<ENAME>AT&amp;T</ENAME>"));
  }

  /** Without an XPath, the client of the servlet's web-service data returns the response's values as sent. */
  @Test
  public void webServiceClientResponseKeepsValues() throws Exception
  {
    oracle.xdo.webservice.wsclient.WSClient client = new oracle.xdo.webservice.wsclient.WSClient();
    // Line breaks are dropped because the returned XML may be formatted; without an XPath the
    // label map is expected to stay null.
    String data = client.invokeWebServiceWithRequest(m_base + "/ws?wsdl", "getEmps", envelope("40"), "EmpService", null);
    assertTrue(data, data.replace("\n", "").contains("<SAL>1</SAL><MGR>true</MGR>"));
    assertEquals(null, client.getElementNameLabelMap());
  }

  /** A service that answers with an error or with XML that is no SOAP envelope fails the web-service data set and the servlet's client. */
  @Test
  public void webServiceErrorIsThrown() throws Exception
  {
    // 50 tests an HTTP error and 60 a reply that is no envelope, each through both the data set
    // and the client.
    for (String dept : new String[] { "50", "60" })
    {
      try
      {
        // If run returns, fail raises an AssertionError, which is an Error, so the catch below
        // does not hide it and the output becomes the message.
        fail(run("<dataSet name=\"EMPWS\" type=\"complex\"><webService complex=\"true\" operation=\"getEmps\" service=\"EmpService\">"
                 + "<wsdl>" + m_base + "/ws?wsdl</wsdl><soapRequest><![CDATA[" + envelope(dept) + "]]></soapRequest></webService>"
                 + "</dataSet>", "<nodeList name=\"EMPWS\"/>"));
      }
      catch (Exception e)
      {
        // The data set path may wrap the client's error, so only its string form is checked for
        // the name.
        assertTrue(String.valueOf(e), String.valueOf(e).contains("WSClientException"));
      }
      try
      {
        // Only WSClientException is caught here; any other exception propagates and fails the
        // test.
        fail(new oracle.xdo.webservice.wsclient.WSClient().invokeWebServiceWithRequest(m_base + "/ws?wsdl", "getEmps",
                                                                                       envelope(dept), "EmpService", null));
      }
      catch (oracle.xdo.webservice.wsclient.WSClientException e)
      {
      }
    }
  }

  /** An online post to an https address, with no endpoint SSL context, goes out with the client's defaults. */
  @Test
  public void httpsPostWithoutEndpointContextIsSent() throws Exception
  {
    // A plain socket with a backlog of 1 that never speaks TLS.
    try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")))
    {
      oracle.xdo.dataengine.rdg.HTTPConnection conn = oracle.xdo.dataengine.rdg.HTTPConnection.create(
        new java.net.URL("https://127.0.0.1:" + server.getLocalPort() + "/q"), oracle.xdo.dataengine.rdg.HTTPConnection.jersy_https_handler);
      conn.setTimeout(1000);
      try
      {
        // The TLS handshake fails against the plain socket; that failure is expected as
        // XDOException, and any other exception fails the test.
        conn.PostQuery("/q", "q");
      }
      catch (oracle.xdo.XDOException e)
      {
        // the socket does not speak TLS
      }
      // accept takes the connection already queued by the post; if none was made, it times out
      // after 1 second and the test fails.
      server.setSoTimeout(1000);
      server.accept().close();
    }
  }

  private static String envelope(String dept)
  {
    return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:e=\"urn:emp\"><soap:Body>"
      + "<e:getEmps><dept>" + dept + "</dept></e:getEmps></soap:Body></soap:Envelope>";
  }

  /**
   * The content length is the UTF-8 byte count, not the character count, so non-ASCII text is sent
   * whole; close ends the exchange.
   */
  private static void reply(HttpExchange x, String type, String body) throws java.io.IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(200, b.length);
    x.getResponseBody().write(b);
    x.close();
  }

  /**
   * An rpc/literal WSDL with one operation, getEmps, whose EmpService address points back at /ws,
   * so calls return to this server.
   */
  private String wsdl()
  {
    return "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" "
      + "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
      + "xmlns:tns=\"urn:emp\" targetNamespace=\"urn:emp\">"
      + "<message name=\"getEmpsIn\"><part name=\"dept\" type=\"xsd:string\"/></message>"
      + "<message name=\"getEmpsOut\"><part name=\"rows\" type=\"xsd:string\"/></message>"
      + "<portType name=\"EmpPort\"><operation name=\"getEmps\"><input message=\"tns:getEmpsIn\"/>"
      + "<output message=\"tns:getEmpsOut\"/></operation></portType>"
      + "<binding name=\"EmpBinding\" type=\"tns:EmpPort\">"
      + "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
      + "<operation name=\"getEmps\"><soap:operation soapAction=\"urn:getEmps\"/>"
      + "<input><soap:body use=\"literal\" namespace=\"urn:emp\"/></input>"
      + "<output><soap:body use=\"literal\" namespace=\"urn:emp\"/></output></operation></binding>"
      + "<service name=\"EmpService\"><port name=\"EmpPort\" binding=\"tns:EmpBinding\">"
      + "<soap:address location=\"" + m_base + "/ws\"/></port></service></definitions>";
  }

  /** Runs a data model of one data set (no data source reference); line breaks are dropped. */
  private String run(String dataSet, String output) throws Exception
  {
    // P_DEPT defaults to 20, the value ${P_DEPT} takes in the web service data set.
    String dm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" "
      + "version=\"2.0\"><parameters><parameter name=\"P_DEPT\" dataType=\"xsd:string\" "
      + "defaultValue=\"20\"/></parameters><dataSets>" + dataSet + "</dataSets><output rootName=\"DATA_DS\" "
      + "uniqueRowName=\"false\">" + output + "</output></dataModel>";
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(new ByteArrayInputStream(dm.getBytes(StandardCharsets.UTF_8)));
    ConnectionContext[] conns = dp.getDataSourceConnections();
    // These data sets carry their own URLs, so the model must declare no data source connections.
    assertEquals(0, conns.length);
    dp.setDistributedConnections(conns);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    // Line breaks are removed so that assertions can match adjacent tags as one string.
    return out.toString("UTF-8").replace("\n", "");
  }
}
