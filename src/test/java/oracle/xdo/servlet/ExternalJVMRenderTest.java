/*
 * Runs the sample sales report end to end with the external-JVM setting switched on, and checks
 * the HTML output for its total. The test writes a new xdo.cfg into a temp copy of the shipped
 * configuration before it starts the server context. It then runs the report through the web
 * service API as the administrator and searches the returned bytes, decoded as UTF-8, for the
 * expected total line.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.ReportService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With EXTERNAL_JVM_ENABLED=true in the server's xdo.cfg, the sample report is formatted by the
 * Worker in a child JVM that the launcher (oracle.xdo.cloud.extjvm) starts.
 */
public class ExternalJVMRenderTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @Test
  public void reportRendersThroughWorker() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    // Replaces the copied xdo.cfg with a file that holds only this one property, and does so
    // before ServerContext.start below.
    Files.write(dir.resolve("repository/Admin/Configuration/xdo.cfg"),
      ("<config version=\"1.0.0\" xmlns=\"http://xmlns.oracle.com/oxp/config/\"><properties>"
        + "<property name=\"EXTERNAL_JVM_ENABLED\">true</property></properties></config>")
        .getBytes(StandardCharsets.UTF_8));
    ServerContext.start(dir);

    ReportRequest req = new ReportRequest();
    req.setReportAbsolutePath("/Samples/Sales.xdo");
    req.setAttributeFormat("html");
    byte[] doc = new ReportService().runReport(req, "administrator", "xdoAdmin1").getReportBytes();
    String text = new String(doc, StandardCharsets.UTF_8);
    // The rendered text is also the assertion message, so a failure prints the whole page.
    assertTrue(text, text.contains("Total: 242.75"));
  }
}
