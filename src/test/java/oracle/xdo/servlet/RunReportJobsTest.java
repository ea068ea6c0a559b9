/*
 * Runs the sample Sales report and its data model on a server context started from a temp copy of
 * the configuration, and checks content types and figures in the output. The report is run through
 * the SOAP service, through the REST application fed an in-memory request, and through the main
 * servlet with proxy responses. The tests that call the servlet or the report-set repository first
 * set the current user to an admin user through GlobalUser. Two tests check parsing edge cases
 * directly: an unclosed instruction in a concatenation, and a report set file that does not parse.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;

import oracle.xdo.servlet.data.bind.ConcatenateBoundValue;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.ReportResponse;
import oracle.xdo.webservice.v2.ReportService;
import oracle.xdo.webservice.rest.XDORestApplication;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the shipped sample report through the v2 SOAP service and the REST run resource, and its
 * data model through the Get XML page's Run, on the global context started over a temp copy of the
 * shipped configuration, signed in as the admin.
 */
public class RunReportJobsTest {
  /**
   * Holds the config copy for all tests; the broken report set is also written into its report
   * folder.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void start() throws Exception {
    ServerContext.start(ServerContext.copyConfig(s_tmp.getRoot().toPath()));
  }

  @Test
  public void soapRunReportReturnsTheDocument() throws Exception {
    ReportRequest req = new ReportRequest();
    req.setReportAbsolutePath("/Samples/Sales.xdo");
    req.setAttributeFormat("html");
    // The SOAP call carries the user name and password itself, so no prior sign-in is needed.
    ReportResponse resp = new ReportService().runReport(req, "administrator", "xdoAdmin1");
    String doc = new String(resp.getReportBytes(), StandardCharsets.UTF_8);
    // The total is the sum of the three rows that the PDF test reads: 120.5 + 80 + 42.25 = 242.75.
    assertTrue(doc, doc.contains("<td>Coffee</td>") && doc.contains("Total: 242.75") && doc.contains("</html>"));
    assertTrue(resp.getReportContentType(), resp.getReportContentType().startsWith("text/html"));
  }

  @Test
  public void soapRunsTheInteractiveLayoutToPdf() throws Exception {
    ReportRequest req = new ReportRequest();
    req.setReportAbsolutePath("/Samples/Sales.xdo");
    // Names the interactive layout to run, where the html test leaves the template unset.
    req.setAttributeTemplate("Sales Table");
    req.setAttributeFormat("pdf");
    ReportResponse resp = new ReportService().runReport(req, "administrator", "xdoAdmin1");
    try (PDDocument doc = PDDocument.load(resp.getReportBytes())) {
      // Whitespace is collapsed to single spaces, so the row check does not depend on how PDFBox
      // breaks lines and cells.
      String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
      assertTrue(text, text.contains("North Tea 120.5 South Coffee 80 East Cocoa 42.25"));
    }
  }

  @Test
  public void restRunReturnsResponseAndOutputParts() throws Exception {
    // The body has one JSON part named ReportRequest, and its boundary b1 matches the Content-Type
    // header set below.
    String body = "--b1\r\nContent-Disposition: form-data; name=\"ReportRequest\"\r\n"
      + "Content-Type: application/json\r\n\r\n{\"attributeFormat\":\"html\"}\r\n--b1--\r\n";
    // The request is built in memory and given straight to a Jersey ApplicationHandler, with no
    // HTTP server; %2F keeps Samples/Sales as a single path segment.
    ContainerRequest req = new ContainerRequest(URI.create("http://127.0.0.1/"),
      URI.create("http://127.0.0.1/v1/reports/Samples%2FSales/run"), "POST", null, new MapPropertiesDelegate());
    // Basic authorization sends administrator:xdoAdmin1 as Base64 text.
    req.header(HttpHeaders.AUTHORIZATION,
               "Basic " + Base64.getEncoder().encodeToString("administrator:xdoAdmin1".getBytes(StandardCharsets.UTF_8)));
    req.header(HttpHeaders.CONTENT_TYPE, "multipart/form-data; boundary=b1");
    req.setEntityStream(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    // apply answers a future, and get waits for the finished response.
    ContainerResponse resp = new ApplicationHandler(new XDORestApplication()).apply(req).get();
    assertEquals(200, resp.getStatus());
    // The entity is multipart: the ReportResponse part carries the metadata, and the ReportOutput
    // part is a File that holds the document.
    FormDataMultiPart out = (FormDataMultiPart)resp.getEntity();
    assertTrue(((ReportResponse)out.getField("ReportResponse").getEntity()).getReportContentType().startsWith("text/html"));
    File doc = (File)out.getField("ReportOutput").getEntity();
    String text = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("Total: 242.75"));
  }

  @Test
  public void getXmlPageRunAnswersTheDataModelXml() throws Exception {
    // The request built below carries no credentials, so the current user is set directly to an
    // admin user.
    GlobalUser.set(SecurityHandler.getHandler().createAdminUser());
    String[] type = new String[1];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    HttpServletResponse response = ServerContext.proxy(HttpServletResponse.class, (p, m, a) -> {
      if (m.getName().equals("setContentType"))
        type[0] = (String)a[0];
      // Each getOutputStream call wraps the same buffer, so all output collects in out.
      return m.getName().equals("getOutputStream") ? ServerContext.output(out) : null;
    });
    Map<String, String> params = new HashMap<String, String>();
    // Run posts the page's form (the data model, _getxml, _xf=xml, the number of rows) to /servlet/xdo
    params.put("_xdo", "/Samples/Sales.xdm");
    params.put("_getxml", "true");
    params.put("_xf", "xml");
    params.put("_xmode", "2");
    params.put("_xnum", "5");
    new XDOServlet().doPost(ServerContext.request("/xmlpserver/servlet/xdo", params, new HashMap<String, Object>()), response);
    String xml = out.toString("UTF-8");
    assertEquals("text/xml", type[0]);
    assertTrue(xml, xml.contains("<DATA_DS>") && xml.contains("<REGION>East</REGION>") && xml.contains("<TOTAL>242.75</TOTAL>"));
  }

  /** An unclosed "<?" after the start of a data model concatenation is kept as text. */
  @Test(timeout = 10000)
  public void concatenationWithAnUnclosedInstructionIsText() throws Exception {
    String text = "<ROWSET>a<?${ds} /ROWSET";
    // The text after <? never reaches ?>, so getValue must answer the input unchanged; the timeout
    // fails the test if the scan does not stop.
    assertEquals(text, new ConcatenateBoundValue(text, false).getValue(null, null, 30));
  }

  /** The Get XML page of a data model, opened without a mode, has the number of rows and Run. */
  @Test
  public void getXmlPageWithoutModeHasTheRunButton() throws Exception {
    GlobalUser.set(SecurityHandler.getHandler().createAdminUser());
    java.io.StringWriter page = new java.io.StringWriter();
    // Only getWriter is answered, so the page must be written as text, and any other output call
    // gets null.
    HttpServletResponse response = ServerContext.proxy(HttpServletResponse.class, (p, m, a) ->
      m.getName().equals("getWriter") ? new java.io.PrintWriter(page) : null);
    Map<String, String> params = new HashMap<String, String>();
    params.put("_getxml", "true");
    // The data model is named in the path and _getxml is given without _xmode, so the page must
    // still show the _xnum select and the Run command.
    new XDOServlet().doPost(ServerContext.request("/xmlpserver/Samples/Sales.xdm", params, new HashMap<String, Object>()), response);
    assertTrue(page.toString(), page.toString().contains("<select id=\"_xnum\"") && page.toString().contains("id=\"command_getXML\""));
  }

  /** A report set whose file does not parse is refused with the parse error, not loaded without its reports. */
  @Test
  public void reportSetThatDoesNotParseIsRefused() throws Exception {
    GlobalUser.set(SecurityHandler.getHandler().createAdminUser());
    File set = new File(GlobalContext.getReportFolder(), "Broken.xrs");
    set.mkdirs();
    // The folder Broken.xrs in the report folder receives an _reportset.xrs file whose tags never
    // close.
    Files.write(new File(set, "_reportset.xrs").toPath(), "<reportSet><reports>".getBytes(StandardCharsets.UTF_8));
    try {
      // Loading that report set must throw CreateException, and fail is reached only if it loads.
      oracle.xdo.servlet.reportset.ReportSetRepository.getReportSet("/Broken.xrs");
      org.junit.Assert.fail("loaded");
    } catch (CreateException e) {
    }
  }
}
