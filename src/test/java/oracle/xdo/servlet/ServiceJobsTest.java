/*
 * Runs the report server's web services end to end. start() brings up the global server context on
 * a temp copy of the configuration and mounts the SOAP, Excel add-in, mobile data query and
 * publish servlets in an embedded Jetty server on a loopback ephemeral port. Each test then drives
 * one service over HTTP through post() and gateway(), through the generated client proxies and
 * stubs, or by calling the service classes in-process. All tests share one server, its URL and the
 * copied configuration directory, and some of them change that directory on disk, such as the
 * delivery server list and the layouts of the sample sales report. start() must finish before any
 * test runs, and stop() shuts the server down after the last one.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.delivery.DeliveryChannelsTest;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.servlet.data.OracleAppDataSource;
import oracle.xdo.servlet.resources.DataSourceConfigImpl;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.datamodel.OAPPServlet;
import oracle.xdo.servlet.webservices.PortTypeStub;
import oracle.xdo.servlet.webservices.catalog.CatalogService;
import oracle.xdo.servlet.webservices.catalog.CatalogServiceProxy;
import oracle.xdo.servlet.webservices.security.SecurityServiceProxy;
import oracle.xdo.webservice.PublicReportService;
import oracle.xdo.webservice.ReportRequest;
import oracle.xdo.webservice.ReportResponse;
import oracle.xdo.webservice.ServicesServlet;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.rest.XDORestApplication;
import oracle.xdo.webservice.v2.BIPAttributeList;
import oracle.xdo.webservice.v2.DeliveryServerConfigService;
import oracle.xdo.webservice.v2.ReportService;

import com.sun.net.httpserver.HttpServer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The SOAP services and the Excel add-in service in a servlet container on an ephemeral port, on
 * the global context started over a temp copy of the shipped configuration.
 */
public class ServiceJobsTest {
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  /**
   * Shared by all tests; set once in start() and stopped in stop().
   */
  private static Server s_server;
  /**
   * Base address ending in exactly one slash, so callers append paths such as
   * "services/v2/ReportService" with no leading slash.
   */
  private static String s_url;

  @BeforeClass
  public static void start() throws Exception {
    // Tests later read files below the directory named by the system property
    // xdo.server.config.dir, such as the report definition and the delivery server list, and
    // expect to find them in this copied configuration.
    ServerContext.start(ServerContext.copyConfig(s_tmp.newFolder("config").toPath()));

    // SESSIONS gives the context an HTTP session handler, which the session-based calls such as
    // login and the InSession catalog methods run over.
    ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
    // Every servlet mapping below and every path given to post() is relative to this context path.
    ctx.setContextPath("/xmlpserver");
    // An empty temp folder serves as the web root, so there are no static resources to serve.
    ctx.setResourceBase(s_tmp.newFolder("web").getPath());
    // All SOAP endpoints, v1 and v2, are reached under services/, for example
    // services/v2/ReportService and services/PublicReportService.
    ctx.addServlet(new ServletHolder(new ServicesServlet()), "/services/*");
    // Init order 1 makes Jetty initialise this servlet when the server starts rather than at its
    // first request; the endpoint parameter repeats its mapping under the context path.
    ServletHolder excel = new ServletHolder(new oracle.xdo.service.report.ReportTemplateService());
    excel.setInitParameter("service-endpoint", "/xmlpserver/ReportTemplateService");
    excel.setInitOrder(1);
    ctx.addServlet(excel, "/ReportTemplateService");
    // The executors parameter names the class that the data query servlet hands its queries to.
    ServletHolder query = new ServletHolder(new oracle.xdo.mobile.online.dataquery.DataQueryIO());
    query.setInitParameter("executors", "oracle.xdo.mobile.online.dataquery.DataQueryFacade");
    ctx.addServlet(query, "/io/dataquery/*");
    // The publish servlet answers its login and report/new requests under io/publish/.
    ctx.addServlet(new ServletHolder(new oracle.xdo.online.PublishIO()), "/io/publish/*");
    // the signed-in user, as the sign-in filter sets it for the mobile client's session
    ctx.addFilter(new FilterHolder(new Filter() {
      public void init(FilterConfig config) {
      }
      public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        // The principal is looked up again for each request, by user name and password, through
        // the security handler.
        GlobalUser.set(SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
        chain.doFilter(req, resp);
      }
      public void destroy() {
      }
    }), "/io/*", EnumSet.of(DispatcherType.REQUEST));
    s_server = new Server(new InetSocketAddress("127.0.0.1", 0));
    s_server.setHandler(ctx);
    s_server.start();
    s_url = s_server.getURI().toString().replaceAll("/$", "") + "/";
  }

  @AfterClass
  public static void stop() throws Exception {
    s_server.stop();
  }

  @Test
  public void signInFiltersStayOffTheRestReportPaths() throws Exception {
    // Reads the web app's deployment descriptor from the source tree, relative to the working
    // directory, rather than from the running Jetty context, which has only the one filter added
    // in start().
    Element web = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new File("src/main/webapp/WEB-INF/web.xml")).getDocumentElement();
    // Every filter-mapping element in the descriptor, in document order.
    NodeList maps = web.getElementsByTagName("filter-mapping");
    // A REST report path with an encoded slash; the test requires that neither sign-in filter's
    // patterns match it.
    String rest = "/services/rest/v1/reports/Samples%2FSales.xdo";
    for (int i = 0; i < maps.getLength(); i++) {
      Element map = (Element)maps.item(i);
      String filter = map.getElementsByTagName("filter-name").item(0).getTextContent();
      // Only the two sign-in filters are checked; all other mappings are skipped.
      if (!filter.equals("SecurityFilter") && !filter.equals("MostRecentFilter"))
        continue;
      // Each checked mapping must also be bound to the servlet named xdo, read from its first
      // servlet-name element.
      assertEquals("xdo", map.getElementsByTagName("servlet-name").item(0).getTextContent());
      NodeList patterns = map.getElementsByTagName("url-pattern");
      for (int j = 0; j < patterns.getLength(); j++) {
        String p = patterns.item(j).getTextContent();
        assertFalse(filter + " " + p, p.startsWith("*.") ? rest.endsWith(p.substring(1))
                                      : p.endsWith("/*") ? rest.startsWith(p.substring(0, p.length() - 1)) : rest.equals(p));
      }
    }
  }

  @Test
  public void programsOwnClientSignsInUploadsAndReadsBack() throws Exception {
    // This client signs in once and carries the session token in later calls, while the stub below
    // sends the user and password with every call.
    SecurityServiceProxy security = new SecurityServiceProxy();
    security.setEndpoint(s_url + "services/v2/SecurityService?wsdl");
    // login returns the token that the InSession calls take as their last argument.
    String token = security.login("administrator", "xdoAdmin1");
    assertTrue(security.checkObjectPermissionsInSession("/Samples", new String[] { "oracle.bi.publisher.read",
                                                                                    "oracle.bi.publisher.write" }, token)[1]);
    // PortTypeStub builds a client for the CatalogService interface on the endpoint without the
    // ?wsdl suffix.
    CatalogService port = PortTypeStub.createPort(CatalogService.class, s_url + "services/v2/CatalogService");
    // The downloaded archive of the sample report is what gets uploaded below under a new name.
    byte[] zip = port.downloadObject("/Samples/Sales.xdo", "administrator", "xdoAdmin1");
    CatalogServiceProxy catalog = new CatalogServiceProxy();
    catalog.setEndpoint(s_url + "services/v2/CatalogService?wsdl");
    // Given a target path without an extension, the service appends one: "/Samples/Uploaded" with
    // type "xdoz" comes back as "/Samples/Uploaded.xdo".
    assertEquals("/Samples/Uploaded.xdo", catalog.uploadObjectInSession("/Samples/Uploaded", "xdoz", zip, token));
    assertTrue(catalog.objectExistInSession("/Samples/Uploaded.xdo", token));
    // Three reads confirm the upload: existence through the session client, a non-empty download,
    // and the new path among the folder's catalog contents.
    assertTrue(port.downloadObject("/Samples/Uploaded.xdo", "administrator", "xdoAdmin1").length > 0);
    assertTrue(java.util.Arrays.stream(port.getFolderContents("/Samples", "administrator", "xdoAdmin1").getCatalogContents())
                 .anyMatch(i -> "/Samples/Uploaded.xdo".equals(i.getAbsolutePath())));
  }

  @Test
  public void publisherCreatesANewReportThatRuns() throws Exception {
    // The login answer holds the token between token tags, and replaceAll swaps the whole match
    // for the captured token text.
    String token = post("io/publish/login", "application/x-www-form-urlencoded",
                        "_server=_local_&_user=administrator&_password=xdoAdmin1").replaceAll(".*<token>(.*)</token>.*", "$1");
    // Copies the sample report to a new path through the publish servlet; on success the answer
    // holds a result element whose text starts with true.
    assertTrue(post("io/publish/report/new", "application/x-www-form-urlencoded", "_server=_local_&_token=" + token
                    + "&_sourceRepPath=/Samples/Sales.xdo&_targetRepPath=/Samples/Published.xdo").contains("<result>true"));
    ReportRequest req = new ReportRequest();
    req.setReportAbsolutePath("/Samples/Published.xdo");
    req.setAttributeFormat("csv");
    // Runs the new report in-process through the v1 service class rather than over HTTP.
    ReportResponse resp = new PublicReportService().runReport(req, "administrator", "xdoAdmin1");
    // csv output starts with the column header line of the sample data, so a matching header shows
    // the copied report runs on the sample's data model.
    assertTrue(new String(resp.getReportBytes(), StandardCharsets.UTF_8).startsWith("REGION,PRODUCT,AMOUNT"));
  }

  /**
   * The test passes only if login with a wrong password throws this exception type on the client
   * side.
   */
  @Test(expected = oracle.xdo.webservice.exception.AccessDeniedException.class)
  public void programsOwnClientTellsAWrongPassword() throws Exception {
    SecurityServiceProxy security = new SecurityServiceProxy();
    security.setEndpoint(s_url + "services/v2/SecurityService?wsdl");
    security.login("administrator", "wrong");
  }

  @Test
  public void clientOfThePublishedWsdlRunsAReport() throws Exception {
    // Fetches the published WSDL over plain HTTP, as a generic client would before generating its
    // stubs.
    String wsdl = new String(new URL(s_url + "services/v2/ReportService?wsdl").openStream().readAllBytes(),
                             StandardCharsets.UTF_8);
    // The WSDL must name the runReport result element runReportReturn and must not declare an
    // unqualified element form, since the hand-written envelope below qualifies every element with
    // the v2 namespace.
    assertTrue(wsdl.contains("name=\"runReportReturn\""));
    assertFalse(wsdl.contains("elementFormDefault=\"unqualified\""));
    String answer = post("services/v2/ReportService", "text/xml",
      "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://xmlns.oracle.com/oxp/service/v2\">"
      + "<e:Body><v2:runReport><v2:reportRequest><v2:attributeFormat>csv</v2:attributeFormat>"
      + "<v2:reportAbsolutePath>/Samples/Sales.xdo</v2:reportAbsolutePath></v2:reportRequest>"
      + "<v2:userID>administrator</v2:userID><v2:password>xdoAdmin1</v2:password></v2:runReport></e:Body></e:Envelope>");
    // The (?s) flag lets the dots cross line breaks, so the base64 text of the reportBytes element
    // is cut out even from a multi-line answer; the answer itself is the failure message.
    String bytes = answer.replaceAll("(?s).*<ns1:reportBytes>([^<]*)<.*", "$1");
    // Decoding that text gives the csv report, whose header begins with REGION.
    assertTrue(answer, new String(Base64.getDecoder().decode(bytes), StandardCharsets.UTF_8).startsWith("REGION,"));
  }

  @Test
  public void excelAddInListsFoldersAndGetsReportData() throws Exception {
    // The add-in's folder call takes the folder path, the user, the password and a false flag,
    // each as one param of the gateway request.
    String folders = post("ReportTemplateService", "text/xml",
      gateway("oracle.xdo.service.report.FolderNavigationService", "getFolderChildren", "/Samples", "administrator", "xdoAdmin1", "false"));
    // The answer carries the folder listing as escaped XML inside escaped XML, so the report's
    // title tags show up escaped twice.
    assertTrue(folders, folders.contains("Sales.xdo") && folders.contains("&amp;lt;title&amp;gt;Sales&amp;lt;/title&amp;gt;"));
    String data = post("ReportTemplateService", "text/xml",
      gateway("oracle.xdo.service.report.ReportService", "getReportData", "/Samples/Sales.xdo", "administrator", "xdoAdmin1"));
    // The data of the sample sales report contains the product Coffee.
    assertTrue(data, data.contains("Coffee"));
  }

  @Test
  public void mobileDataQueryAnswersTheSampleData() throws Exception {
    // Asks for the REGION values as row labels and the AMOUNT values as data, from the sample
    // report's data set.
    String request = "<data-query-request locale=\"en_US\" timezone=\"UTC\"><report path=\"/Samples/Sales.xdo\"/><selector><rows>"
      + "<row select=\"/DATA_DS/LIST_G_SALES/G_SALES/REGION\"/></rows>"
      + "<data><datum select=\"/DATA_DS/LIST_G_SALES/G_SALES/AMOUNT\"/></data></selector></data-query-request>";
    // The query travels as the URL-encoded content parameter of a GET request, with its type named
    // by the content-type parameter.
    HttpURLConnection conn = (HttpURLConnection)new URL(s_url + "io/dataquery/execute?content-type=application/xml&content="
      + URLEncoder.encode(request, "UTF-8")).openConnection();
    conn.setRequestProperty("Accept", "application/xml");
    String answer = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The answer must label a row South and hold an amount written as the decimal 80.0.
    assertTrue(answer, answer.contains("label=\"South\"") && answer.contains("<datum>80.0</datum>"));
  }

  @Test
  public void removedLayoutsAreGoneAndTheOthersRun() throws Exception {
    ReportService soap = new ReportService();
    // Each upload reuses the sample report's own RTF layout under a new name, so the three new
    // layouts differ only by name.
    byte[] rtf = Files.readAllBytes(new File("src/main/config/repository/Reports/Samples/Sales.xdo/Sales.rtf").toPath());
    // Three layouts are added so that each can be removed by a different route: by file name, by
    // label, and through the REST API.
    for (String name : new String[] { "L2", "L3", "Layout 4" })
      assertTrue(soap.uploadTemplateForReport("/Samples/Sales.xdo", name, "rtf", "en_US", rtf, "administrator", "xdoAdmin1"));
    // L2 is addressed by its stored file name, which is the label with the locale and extension
    // appended: "L2" in en_US as rtf gives "L2_en_US.rtf".
    assertTrue(soap.removeTemplateForReport("/Samples/Sales.xdo", "L2_en_US.rtf", "administrator", "xdoAdmin1"));
    // by its label
    assertTrue(soap.removeTemplateForReport("/Samples/Sales.xdo", "Layout 4", "administrator", "xdoAdmin1"));
    // The REST delete is applied directly to a Jersey ApplicationHandler built on the REST
    // application, with no HTTP server involved; the base URI plus the encoded report path and the
    // layout name form the request URI.
    ContainerRequest req = new ContainerRequest(URI.create("http://127.0.0.1/"),
      URI.create("http://127.0.0.1/v1/reports/Samples%2FSales.xdo/templates/L3"), "DELETE", null, new MapPropertiesDelegate());
    // Basic authentication carries "user:password", base64-encoded, after the word Basic.
    req.header(HttpHeaders.AUTHORIZATION,
               "Basic " + Base64.getEncoder().encodeToString("administrator:xdoAdmin1".getBytes(StandardCharsets.UTF_8)));
    // apply returns a future; get waits for the response, whose status must be 200.
    assertEquals(200, new ApplicationHandler(new XDORestApplication()).apply(req).get().getStatus());
    // The report definition in the copied configuration must no longer name any of the three
    // removed layouts.
    String defn = new String(Files.readAllBytes(new File(System.getProperty("xdo.server.config.dir"),
      "repository/Reports/Samples/Sales.xdo/_report.xdo").toPath()), StandardCharsets.UTF_8);
    assertFalse(defn, defn.contains("\"L2\"") || defn.contains("\"L3\"") || defn.contains("Layout 4"));
    // Removal by label also deletes the layout's file from the report folder.
    assertFalse(new File(System.getProperty("xdo.server.config.dir"),
                         "repository/Reports/Samples/Sales.xdo/Layout 4_en_US.rtf").exists());
    // The remaining sample layout "Sales Table" must still run after the removals and produce csv
    // containing Cocoa.
    oracle.xdo.webservice.v2.ReportRequest run = new oracle.xdo.webservice.v2.ReportRequest();
    run.setReportAbsolutePath("/Samples/Sales.xdo");
    run.setAttributeTemplate("Sales Table");
    run.setAttributeFormat("csv");
    assertTrue(new String(soap.runReport(run, "administrator", "xdoAdmin1").getReportBytes(), StandardCharsets.UTF_8).contains("Cocoa"));
  }

  @Test
  public void deliveryServiceDeliversAFileOver8KbToEachFolder() throws Exception {
    // The data file is created inside the shared temp directory, the only place from which the
    // services read a file data source, as the refusal test below shows.
    File doc = File.createTempFile("doc", ".txt", new File(StorageManager.getSharedTempDirectory()));
    doc.deleteOnExit();
    // Sixteen characters repeated 3200 times give 51,200 bytes, well over the 8 KB (8,192 bytes)
    // the test name calls for.
    Files.write(doc.toPath(), "0123456789abcdef".repeat(3200).getBytes(StandardCharsets.US_ASCII));
    // Two local destinations in separate temp folders; each must receive the whole file.
    File[] to = { new File(s_tmp.newFolder("out1"), "doc.txt"), new File(s_tmp.newFolder("out2"), "doc.txt") };
    String answer = post("services/v2/ScheduleService", "text/xml",
      "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://xmlns.oracle.com/oxp/service/v2\""
      + " xmlns:s=\"http://scheduler.v2.webservice.xdo.oracle\" xmlns:w=\"http://webservice.xdo.oracle\"><e:Body><v2:deliveryService>"
      + "<v2:deliveryRequest><s:contentType>text/plain</s:contentType><s:deliveryChannels>"
      + "<s:localOptions><w:destination>" + to[0] + "</w:destination></s:localOptions>"
      + "<s:localOptions><w:destination>" + to[1] + "</w:destination></s:localOptions></s:deliveryChannels>"
      + "<s:dynamicDataSource><w:fileDataSource><w:dynamicDataSourcePath>" + doc + "</w:dynamicDataSourcePath>"
      + "</w:fileDataSource></s:dynamicDataSource></v2:deliveryRequest>"
      + "<v2:userID>administrator</v2:userID><v2:password>xdoAdmin1</v2:password></v2:deliveryService></e:Body></e:Envelope>");
    // Each delivered copy must be exactly 51,200 bytes; the answer is the failure message.
    for (File f : to)
      assertEquals(answer, 51200, f.length());
  }

  /** Indented as SoapUI writes it, with a comment before each repeated item. */
  @Test
  public void deliveryServiceReadsAnIndentedRequestWithComments() throws Exception {
    // The same two-destination delivery as above, but the envelope has line breaks, indentation
    // and XML comments between the repeated localOptions, and the document travels inline as
    // base64 documentData.
    File[] to = { new File(s_tmp.newFolder("in1"), "doc.txt"), new File(s_tmp.newFolder("in2"), "doc.txt") };
    String answer = post("services/v2/ScheduleService", "text/xml",
      "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://xmlns.oracle.com/oxp/service/v2\""
      + " xmlns:s=\"http://scheduler.v2.webservice.xdo.oracle\" xmlns:w=\"http://webservice.xdo.oracle\">\n"
      + " <e:Body>\n  <v2:deliveryService>\n   <v2:deliveryRequest>\n    <s:deliveryChannels>\n"
      + "     <!--Zero or more repetitions:-->\n     <s:localOptions>\n      <w:destination>" + to[0] + "</w:destination>\n     </s:localOptions>\n"
      + "     <!--Zero or more repetitions:-->\n     <s:localOptions>\n      <w:destination>" + to[1] + "</w:destination>\n     </s:localOptions>\n"
      + "    </s:deliveryChannels>\n    <s:documentData>" + Base64.getEncoder().encodeToString("indented".getBytes(StandardCharsets.UTF_8))
      + "</s:documentData>\n   </v2:deliveryRequest>\n   <v2:userID>administrator</v2:userID>\n"
      + "   <v2:password>xdoAdmin1</v2:password>\n  </v2:deliveryService>\n </e:Body>\n</e:Envelope>\n");
    // Each destination must hold exactly the decoded text.
    for (File f : to)
      assertEquals(answer, "indented", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void v1DeliveryServiceDeliversTheWholeDocumentToEachDestination() throws Exception {
    // The fake FTP server is stopped in the finally block whatever the outcome.
    FakeFtpServer ftp = DeliveryChannelsTest.ftpServer();
    try {
      // Overwrites the delivery server list in the copied configuration with a single FTP server,
      // ftp1, at the fake server's control port; the FTP options below refer to it by that name.
      Files.writeString(new File(System.getProperty("xdo.server.config.dir"), "repository/Admin/Delivery/xdodelivery.cfg").toPath(),
        "<config xmlns=\"http://xmlns.oracle.com/oxp/delivery/config\"><servers><server name=\"ftp1\" type=\"ftp\">"
        + "<host>127.0.0.1</host><port>" + ftp.getServerControlPort() + "</port></server></servers></config>");
      // 51,200 bytes, as in the v2 delivery test.
      byte[] doc = "0123456789abcdef".repeat(3200).getBytes(StandardCharsets.US_ASCII);
      File[] to = { new File(s_tmp.newFolder("v1a"), "doc.txt"), new File(s_tmp.newFolder("v1b"), "doc.txt") };
      String ftps = "", locals = "";
      // Builds two FTP options, to doc0.txt and doc1.txt, and two local options, one per temp
      // folder.
      for (int i = 0; i < 2; i++) {
        ftps += "<w:FTPDeliveryOption><w:ftpServerName>ftp1</w:ftpServerName><w:ftpUserName>joe</w:ftpUserName><w:ftpUserPassword>"
          + "secret</w:ftpUserPassword><w:remoteFile>/home/out/doc" + i + ".txt</w:remoteFile></w:FTPDeliveryOption>";
        locals += "<w:LocalDeliveryOption><w:destination>" + to[i] + "</w:destination></w:LocalDeliveryOption>";
      }
      // The v1 service is at services/PublicReportService and uses its own namespaces, which
      // differ from those of the v2 ScheduleService.
      String answer = post("services/PublicReportService", "text/xml",
        "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:p=\"http://webservice.xdo.oracle/\""
        + " xmlns:w=\"http://webservice.xdo.oracle\"><e:Body><p:deliveryService><p:deliveryRequest><w:deliveryChannels>"
        + "<w:ftpOptions>" + ftps + "</w:ftpOptions><w:localOptions>" + locals + "</w:localOptions></w:deliveryChannels>"
        + "<w:documentData>" + Base64.getEncoder().encodeToString(doc) + "</w:documentData></p:deliveryRequest>"
        + "<p:userID>administrator</p:userID><p:password>xdoAdmin1</p:password></p:deliveryService></e:Body></e:Envelope>");
      for (int i = 0; i < 2; i++) {
        // Every one of the four destinations, two local and two FTP, must hold the full document
        // length.
        assertEquals(answer, doc.length, to[i].length());
        assertEquals(answer, doc.length, ftp.getFileSystem().getEntry("/home/out/doc" + i + ".txt").getSize());
      }
    } finally {
      ftp.stop();
    }
  }

  @Test
  public void deliveryServiceToAnFtpHostNotSetUpGetsPastTheServerLookup() throws Exception {
    // The FTP option gives a host address where a configured server name is expected, and the
    // delivery configuration has no server by that name.
    String answer = post("services/v2/ScheduleService", "text/xml",
      "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://xmlns.oracle.com/oxp/service/v2\""
      + " xmlns:s=\"http://scheduler.v2.webservice.xdo.oracle\" xmlns:w=\"http://webservice.xdo.oracle\"><e:Body><v2:deliveryService>"
      + "<v2:deliveryRequest><s:deliveryChannels><s:ftpOptions><w:ftpServerName>127.0.0.1</w:ftpServerName>"
      + "<w:ftpUserName>joe</w:ftpUserName><w:ftpUserPassword>secret</w:ftpUserPassword><w:remoteFile>/out/doc.txt</w:remoteFile>"
      + "</s:ftpOptions></s:deliveryChannels><s:documentData>eA==</s:documentData></v2:deliveryRequest>"
      + "<v2:userID>administrator</v2:userID><v2:password>xdoAdmin1</v2:password></v2:deliveryService></e:Body></e:Envelope>");
    // The status line for FTP option 0 reports the unknown server, which shows the request got as
    // far as looking the server up.
    assertTrue(answer, answer.contains("FTP Delivery [0] Status: Server [127.0.0.1] does not exist"));
  }

  /** Servers saved with no proxy (the admin page leaves empty fields out) read back through the config service. */
  @Test
  public void deliveryServersSavedWithoutAProxyReadBack() throws Exception {
    // Writes three servers, a printer, a WebDAV server and an HTTP server, with no proxy elements
    // at all.
    Files.writeString(new File(System.getProperty("xdo.server.config.dir"), "repository/Admin/Delivery/xdodelivery.cfg").toPath(),
      "<config xmlns=\"http://xmlns.oracle.com/oxp/delivery/config\"><servers>"
      + "<server name=\"p1\" type=\"ipp_printer\"><uri>ipp://127.0.0.1/printers/p1</uri></server>"
      + "<server name=\"w1\" type=\"webdav\"><host>127.0.0.1</host><port>8080</port></server>"
      + "<server name=\"h1\" type=\"http\"><uri>http://127.0.0.1/in</uri></server></servers></config>");
    DeliveryServerConfigService service = new DeliveryServerConfigService();
    BIPAttributeList[] read = { service.getPrinterDeliveryServer("p1", "administrator", "xdoAdmin1"),
                                service.getWebDavDeliveryServer("w1", "administrator", "xdoAdmin1"),
                                service.getHttpDeliveryServer("h1", "administrator", "xdoAdmin1") };
    // The expected value for each server read back, in the same order as the reads.
    String[] where = { "ipp://127.0.0.1/printers/p1", "127.0.0.1", "http://127.0.0.1/in" };
    for (int i = 0; i < read.length; i++)  // after the name: the URI, or the WebDAV host
      assertEquals(where[i], read[i].getBipAttributes()[1].getValue());
  }

  @Test
  public void getDMDefAnswersTheDefinitionAsJson() throws Exception {
    // the sample data model with an integer parameter default
    byte[] xdm = new String(Files.readAllBytes(new File("src/main/config/repository/Reports/Samples/Sales.xdm/_datamodel.xdm").toPath()),
      StandardCharsets.UTF_8).replace("<dataSets>", "<parameters><parameter name=\"P_MIN\" dataType=\"xsd:integer\" defaultValue=\"10\"/></parameters><dataSets>")
      .getBytes(StandardCharsets.UTF_8);
    // A small HTTP server on an ephemeral loopback port acts as the host of the apps data source
    // and answers every path with the changed data model.
    HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    peer.createContext("/", ex -> {
      ex.sendResponseHeaders(200, xdm.length);
      ex.getResponseBody().write(xdm);
      ex.close();
    });
    peer.start();
    try {
      // The same principal gives the data source its roles and becomes the current user for the
      // servlet call.
      XDOPrincipal admin = SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1");
      OracleAppDataSource ds = new OracleAppDataSource();
      ds.setName("apps");
      // The host is the URL of the local HTTP server, including the port it was given.
      ds.setHost("http://127.0.0.1:" + peer.getAddress().getPort());
      ds.setRolenames(admin.getRolenames());
      ((DataSourceConfigImpl)GlobalContext.getConfigProvider().getDataSourceConfig()).addDataSource("apps", ds);
      GlobalUser.set(admin);
      StringWriter out = new StringWriter();
      // The request proxy answers getParameter with getDMDef for action, apps for dsName and the
      // sample data model path for any other name, and null for every other method; the response
      // proxy answers getWriter with a writer over out.
      new OAPPServlet().doGet(proxy(HttpServletRequest.class, (p, m, a) -> "getParameter".equals(m.getName()) ?
                                        ("action".equals(a[0]) ? "getDMDef" : "dsName".equals(a[0]) ? "apps" : "/Samples/Sales.xdm") : null),
                              proxy(HttpServletResponse.class, (p, m, a) -> "getWriter".equals(m.getName()) ? new PrintWriter(out) : null));
      // The answer must be JSON flagged as successful, and the integer default 10 must come back
      // as the string "10.0".
      assertTrue(out.toString(), out.toString().startsWith("{\"success\":true,\"datamodel\":{")
                                 && out.toString().contains("\"dataType\":\"xsd:integer\",\"defaultValue\":\"10.0\""));
    } finally {
      // Stops the HTTP server at once, with no delay for exchanges still in progress.
      peer.stop(0);
    }
  }

  /** The service gateway request of the Excel add-in: a callable's method with its parameters. */
  private static String gateway(String callable, String method, String... params) {
    // Builds the inner request: the callable class and the method name as attributes, then one
    // param element per argument, in order.
    StringBuilder call = new StringBuilder("<x:request xmlns:x=\"http://xmlns.oracle.com/oxp/service\"><x:method callable=\"")
      .append(callable).append("\" name=\"").append(method).append("\">");
    for (String p : params)
      call.append("<x:param value=\"").append(p).append("\"/>");
    call.append("</x:method></x:request>");
    // The inner request is escaped with ampersands first, so the ampersands of the newly added
    // entities are not escaped again, and is sent as text inside the incomingXML element of the
    // replyToXML envelope; for example "<x:param" becomes "&lt;x:param".
    return "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body>"
      + "<sg:replyToXML xmlns:sg=\"http://xmlns.oracle.com/oxp/service/service_gateway\"><incomingXML>"
      + call.toString().replace("&", "&amp;").replace("<", "&lt;") + "</incomingXML></sg:replyToXML></e:Body></e:Envelope>";
  }

  /**
   * Sends a POST to a path under s_url and returns the answer body as UTF-8 text, including an
   * error body.
   */
  private static String post(String path, String type, String body) throws Exception {
    HttpURLConnection conn = (HttpURLConnection)new URL(s_url + path).openConnection();
    // setDoOutput makes HttpURLConnection send a POST with a body.
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", type + "; charset=UTF-8");
    try (OutputStream out = conn.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    // For a status of 400 or above, getInputStream throws, so the error stream is read instead and
    // the text of a SOAP fault reaches the assertion message.
    try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The report service of the JRF container delivers a document, as its clients send it, to one folder. */
  @Test
  public void jrfDeliveryServiceDeliversTheDocumentToAFolder() throws Exception {
    // Binds the request with JAXB from XML in the service's namespace, as a client would send it,
    // instead of building it with setters.
    File to = new File(s_tmp.newFolder("jrf"), "doc.txt");
    oracle.xdo.webservice.jrf.DeliveryRequest request = javax.xml.bind.JAXBContext.newInstance(oracle.xdo.webservice.jrf.DeliveryRequest.class)
      .createUnmarshaller().unmarshal(new javax.xml.transform.stream.StreamSource(new java.io.StringReader(
        "<p:deliveryRequest xmlns:p=\"http://xmlns.oracle.com/oxp/service/PublicReportService\"><p:contentType>text/plain</p:contentType>"
        + "<p:documentData>" + Base64.getEncoder().encodeToString("jrf".getBytes(StandardCharsets.UTF_8)) + "</p:documentData>"
        + "<p:localOption><p:destination>" + to + "</p:destination></p:localOption></p:deliveryRequest>")),
        oracle.xdo.webservice.jrf.DeliveryRequest.class).getValue();
    // The session argument is null here; the answer serves as the failure message below.
    String answer = new oracle.xdo.webservice.jrf.PublicReportServiceImpl().deliveryDocument(null, request);
    assertEquals(answer, "jrf", new String(Files.readAllBytes(to.toPath()), StandardCharsets.UTF_8));
  }

  /** The v1 report service delivers a data file in the shared temp folder to a folder. */
  @Test
  public void v1DeliveryServiceDeliversADataFileToAFolder() throws Exception {
    // As in the v2 test, the data file must lie in the shared temp directory to be read.
    File doc = File.createTempFile("data", ".txt", new File(StorageManager.getSharedTempDirectory()));
    doc.deleteOnExit();
    Files.write(doc.toPath(), "data file".getBytes(StandardCharsets.UTF_8));
    File to = new File(s_tmp.newFolder("v1file"), "doc.txt");
    // Builds the v1 request in-process: a file data source naming the data file, wrapped as the
    // dynamic data source, plus one local option.
    oracle.xdo.webservice.FileDataSource file = new oracle.xdo.webservice.FileDataSource();
    file.setDynamicDataSourcePath(doc.getPath());
    oracle.xdo.webservice.BIPDataSource source = new oracle.xdo.webservice.BIPDataSource();
    source.setFileDataSource(file);
    oracle.xdo.webservice.LocalDeliveryOption local = new oracle.xdo.webservice.LocalDeliveryOption();
    local.setDestination(to.getPath());
    oracle.xdo.webservice.DeliveryChannels channels = new oracle.xdo.webservice.DeliveryChannels();
    channels.setLocalOptions(new oracle.xdo.webservice.LocalDeliveryOption[] { local });
    oracle.xdo.webservice.DeliveryRequest request = new oracle.xdo.webservice.DeliveryRequest();
    request.setDeliveryChannels(channels);
    request.setDynamicDataSource(source);
    // The local destination must receive the data file's content unchanged.
    String answer = new PublicReportService().deliveryService(request, "administrator", "xdoAdmin1");
    assertEquals(answer, "data file", new String(Files.readAllBytes(to.toPath()), StandardCharsets.UTF_8));
  }

  /**
   * The services read a data file only from the shared temp folder, where uploaded data lies: one elsewhere on the
   * server is neither reported nor delivered, nor is a temporary one named out of the folder.
   */
  @Test
  public void dataFileOutsideTheSharedTempFolderIsNotRead() throws Exception {
    // Data with the region Plain, so a report run on it can be told apart from a run on the
    // report's own data.
    String data = "<DATA_DS><G_SALES><REGION>Plain</REGION><PRODUCT>Tea</PRODUCT><AMOUNT>5</AMOUNT></G_SALES></DATA_DS>";
    File outside = s_tmp.newFile("outside.xml");
    Files.write(outside.toPath(), data.getBytes(StandardCharsets.UTF_8));
    File to = new File(s_tmp.newFolder("refused"), "doc.txt");
    // Uploads the same data as one chunk; the returned name is then used as the path of a
    // temporary data source.
    String upload = new ReportService().uploadReportDataChunk(null, data.getBytes(StandardCharsets.UTF_8), null,
                                                              "administrator", "xdoAdmin1");
    oracle.xdo.webservice.v2.ReportRequest v2 = new oracle.xdo.webservice.v2.ReportRequest();
    v2.setReportAbsolutePath("/Samples/Sales.xdo");
    v2.setAttributeFormat("csv");
    // A temporary file source with the uploaded name is accepted, and the csv shows the region
    // Plain.
    v2.setDynamicDataSource(fileSource(upload, true));
    assertTrue(new String(new ReportService().runReport(v2, "administrator", "xdoAdmin1").getReportBytes(),
                          StandardCharsets.UTF_8).contains("Plain"));
    // The same request with the outside file as a non-temporary source must be refused with
    // InvalidParametersException, and the v1 service below must refuse it as well.
    v2.setDynamicDataSource(fileSource(outside.getPath(), false));
    assertThrows(InvalidParametersException.class, () -> new ReportService().runReport(v2, "administrator", "xdoAdmin1"));
    ReportRequest v1 = new ReportRequest();
    v1.setReportAbsolutePath("/Samples/Sales.xdo");
    v1.setAttributeFormat("csv");
    v1.setDynamicDataSource(fileSource(outside.getPath(), false));
    assertThrows(InvalidParametersException.class, () -> new PublicReportService().runReport(v1, "administrator", "xdoAdmin1"));
    // The JRF generateReport call needs a server session, which is opened through the v2
    // implementation and cleared in finally.
    oracle.xdo.server.ServerSession sess = new oracle.xdo.webservice.v2.PublicReportServiceImpl().initSession("administrator", "xdoAdmin1");
    try {
      assertThrows(oracle.xdo.webservice.jrf.InvalidParametersException_Exception.class,
        () -> new oracle.xdo.webservice.jrf.PublicReportServiceImpl().generateReport(sess, jrf(oracle.xdo.webservice.jrf.ReportRequest.class,
          "<p:reportRequest xmlns:p=\"http://xmlns.oracle.com/oxp/service/PublicReportService\"><p:attributeFormat>csv</p:attributeFormat>"
          + "<p:dynamicDataSource><p:fileDataSource><p:dynamicDataSourcePath>" + outside + "</p:dynamicDataSourcePath></p:fileDataSource>"
          + "</p:dynamicDataSource><p:reportAbsolutePath>/Samples/Sales.xdo</p:reportAbsolutePath></p:reportRequest>"), null));
    } finally {
      oracle.xdo.webservice.v2.PublicReportServiceImpl.clearSession(sess);
    }
    // The JRF delivery with the outside file is refused with the JRF wrapper exception type.
    assertThrows(oracle.xdo.webservice.jrf.InvalidParametersException_Exception.class,
      () -> new oracle.xdo.webservice.jrf.PublicReportServiceImpl().deliveryDocument(null, jrf(oracle.xdo.webservice.jrf.DeliveryRequest.class,
        "<p:deliveryRequest xmlns:p=\"http://xmlns.oracle.com/oxp/service/PublicReportService\"><p:contentType>text/plain</p:contentType>"
        + "<p:dynamicDataSource><p:fileDataSource><p:dynamicDataSourcePath>" + outside + "</p:dynamicDataSourcePath></p:fileDataSource>"
        + "</p:dynamicDataSource><p:localOption><p:destination>" + to + "</p:destination></p:localOption></p:deliveryRequest>")));
    // Over HTTP, the v2 schedule service does not throw; instead it answers with a message naming
    // the invalid file data source.
    String answer = post("services/v2/ScheduleService", "text/xml",
      "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://xmlns.oracle.com/oxp/service/v2\""
      + " xmlns:s=\"http://scheduler.v2.webservice.xdo.oracle\" xmlns:w=\"http://webservice.xdo.oracle\"><e:Body><v2:deliveryService>"
      + "<v2:deliveryRequest><s:deliveryChannels><s:localOptions><w:destination>" + to + "</w:destination></s:localOptions>"
      + "</s:deliveryChannels><s:dynamicDataSource><w:fileDataSource><w:dynamicDataSourcePath>" + outside + "</w:dynamicDataSourcePath>"
      + "</w:fileDataSource></s:dynamicDataSource></v2:deliveryRequest>"
      + "<v2:userID>administrator</v2:userID><v2:password>xdoAdmin1</v2:password></v2:deliveryService></e:Body></e:Envelope>");
    assertTrue(answer, answer.contains("Invalid file data source"));
    // The path from the shared temp directory to the outside file, both taken as canonical; for a
    // temp directory /a/tmp and a file /b/outside.xml it is "../../b/outside.xml".
    String beside = new File(StorageManager.getSharedTempDirectory()).getCanonicalFile().toPath()
      .relativize(outside.getCanonicalFile().toPath()).toString();
    // Two v1 deliveries must be refused: one naming the outside file by its full path, and one
    // naming the same file relative to the shared temp directory as a temporary source.
    for (oracle.xdo.webservice.BIPDataSource source : new oracle.xdo.webservice.BIPDataSource[] { fileSource(outside.getPath(), false),
                                                                                                fileSource(beside, true) }) {
      oracle.xdo.webservice.LocalDeliveryOption local = new oracle.xdo.webservice.LocalDeliveryOption();
      local.setDestination(to.getPath());
      oracle.xdo.webservice.DeliveryChannels channels = new oracle.xdo.webservice.DeliveryChannels();
      channels.setLocalOptions(new oracle.xdo.webservice.LocalDeliveryOption[] { local });
      oracle.xdo.webservice.DeliveryRequest request = new oracle.xdo.webservice.DeliveryRequest();
      request.setDeliveryChannels(channels);
      request.setDynamicDataSource(source);
      assertThrows(InvalidParametersException.class, () -> new PublicReportService().deliveryService(request, "administrator", "xdoAdmin1"));
    }
    // No refused delivery created the destination file, and the outside file is still in place.
    assertFalse(to.exists());
    assertTrue(outside.exists());
  }

  /**
   * Wraps a path as a v1 dynamic data source; the temporary flag marks it as a temporary data
   * source, as used for the uploaded chunk.
   */
  private static oracle.xdo.webservice.BIPDataSource fileSource(String path, boolean temporary) {
    oracle.xdo.webservice.FileDataSource file = new oracle.xdo.webservice.FileDataSource();
    file.setDynamicDataSourcePath(path);
    file.setTemporaryDataSource(temporary);
    oracle.xdo.webservice.BIPDataSource source = new oracle.xdo.webservice.BIPDataSource();
    source.setFileDataSource(file);
    return source;
  }

  /** A request of the JRF container's report service, as its clients send it. */
  private static <T> T jrf(Class<T> type, String xml) throws Exception {
    // Unmarshals the XML into the given type with JAXB, whatever the root element's name, and
    // returns the bound value.
    return javax.xml.bind.JAXBContext.newInstance(type).createUnmarshaller()
      .unmarshal(new javax.xml.transform.stream.StreamSource(new java.io.StringReader(xml)), type).getValue();
  }

  /** The report service of the JRF container runs a report on its own data, the request carrying none. */
  @Test
  public void jrfRunReportWithoutDataInTheRequestRunsOnTheReportsData() throws Exception {
    // Opens a server session for the JRF call and clears it in finally, even when the call throws.
    oracle.xdo.server.ServerSession sess = new oracle.xdo.webservice.v2.PublicReportServiceImpl().initSession("administrator", "xdoAdmin1");
    try {
      oracle.xdo.webservice.jrf.ReportResponse resp = new oracle.xdo.webservice.jrf.PublicReportServiceImpl().generateReport(sess,
        jrf(oracle.xdo.webservice.jrf.ReportRequest.class, "<p:reportRequest xmlns:p=\"http://xmlns.oracle.com/oxp/service/PublicReportService\">"
          + "<p:attributeFormat>csv</p:attributeFormat><p:reportAbsolutePath>/Samples/Sales.xdo</p:reportAbsolutePath></p:reportRequest>"), null);
      java.lang.reflect.Field bytes = resp.getClass().getDeclaredField("reportBytes");  // the service's clients read it from the SOAP answer
      bytes.setAccessible(true);
      // The field holds a DataHandler; its stream gives the csv bytes, whose header must begin
      // with REGION.
      String csv = new String(((javax.activation.DataHandler)bytes.get(resp)).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(csv, csv.startsWith("REGION,"));
    } finally {
      oracle.xdo.webservice.v2.PublicReportServiceImpl.clearSession(sess);
    }
  }
}
