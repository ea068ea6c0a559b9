/*
 * Runs bursting jobs end to end through the scheduler. Each test copies a configuration under
 * target/bursting-test, adds a bursting definition and the data source it needs, and starts the
 * scheduler. It then schedules the Sales sample through the schedule web service, polls the
 * scheduler database until the run succeeds or time runs out, and opens the PDFs written to the
 * out folder. addBursting edits the copied data model, write places admin files under
 * repository/Admin, and both tests stop the scheduler in finally.
 */
package oracle.xdo.enterpriseScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.TreeSet;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import oracle.xdo.enterpriseScheduler.scheduler.servlet.ConfigCheckServlet;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.scheduler.ScheduleRequest;
import oracle.xdo.webservice.v2.scheduler.ScheduleService;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * Schedules Samples/Sales with bursting on, its data model given the bursting definition of
 * SalesBursting.xml: the data split by region, the delivery query (on the scheduler database, as
 * data source "burst") giving each region a file and North also an e-mail to a local SMTP server.
 * The instance job ends successful, each file holds its own region only and the mail is sent.
 */
public class BurstingJobTest
{
  @Test
  public void eachRegionIsDeliveredByItsOwnChannels() throws Exception
  {
    // Both tests use this same base folder and out folder.
    File base = new File("target/bursting-test").getAbsoluteFile();
    File config = SchedulerJobTest.copyConfig(base);
    File out = new File(base, "out");
    out.mkdirs();
    addBursting(config, out);
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    mail.start();
    // The SMTP port is known only after start, so the mail server is started before this delivery
    // file is written.
    write(config, "Delivery/xdodelivery.cfg", "<config xmlns=\"http://xmlns.oracle.com/oxp/delivery/config\">"
      + "<servers><server name=\"mail\" type=\"smtp_email\" default=\"true\"><host>127.0.0.1</host><port>"
      + mail.getSmtp().getPort() + "</port></server></servers></config>");
    ConfigCheckServlet scheduler = SchedulerJobTest.start(base);
    try
    {
      // S is the status runBursting's polling waits for; a run that fails or times out returns
      // another value or null.
      assertEquals("S", runBursting("sales burst", "Sales by region"));
      String[] regions = { "North", "South", "East" };
      // One file per region and nothing else in out.
      assertEquals(regions.length, out.list().length);
      for (String region : regions)
      {
        try (PDDocument doc = PDDocument.load(new File(out, region + ".pdf")))
        {
          String text = new PDFTextStripper().getText(doc);
          // Splitting on the product names gives exactly two pieces when one product name occurs
          // once with text after it. For example, a page reading North Tea 120.5 splits into North
          // and 120.5; a second product would give more pieces.
          assertTrue(text, text.contains(region) && text.split("Tea|Coffee|Cocoa").length == 2);
        }
      }
      MimeMessage[] mails = mail.getReceivedMessages();
      assertEquals(1, mails.length);
      assertEquals("Sales North", mails[0].getSubject());
      assertEquals("north@example.com", mails[0].getAllRecipients()[0].toString());
    }
    finally
    {
      scheduler.destroy();
      mail.stop();
    }
  }

  /**
   * Two rows of one region with different products, split by region and delivered by product
   * (SalesByProduct.xml): the two rows go into one North document, which each product gets.
   */
  @Test
  public void eachDeliveryKeyOfARegionGetsItsDocument() throws Exception
  {
    File base = new File("target/bursting-test").getAbsoluteFile();
    File config = SchedulerJobTest.copyConfig(base);
    File out = new File(base, "out");
    out.mkdirs();
    addBursting(config, out, "SalesByProduct.xml");
    // Replaces the sample data with three rows: two North rows with different products and one
    // East row, so North's document holds two products.
    FileUtils.writeStringToFile(new File(config, "repository/Reports/Samples/Sales.xdm/sales.csvdata"),
      "REGION,PRODUCT,AMOUNT\nNorth,Tea,120.5\nNorth,Coffee,80\nEast,Cocoa,42.25\n", StandardCharsets.UTF_8);
    ConfigCheckServlet scheduler = SchedulerJobTest.start(base);
    try
    {
      // the JVM's report cache may hold the sample with the other bursting definition
      ReportRepository.destroy();
      assertEquals("S", runBursting("sales by product", "Sales by region, to each product"));
      // Tea and Coffee both receive the one North document, and Cocoa receives East's. The TreeSet
      // sorts the listing, so the order from out.list() does not matter.
      assertEquals("[Cocoa.pdf, Coffee.pdf, Tea.pdf]", new TreeSet<String>(Arrays.asList(out.list())).toString());
      for (String product : new String[] { "Tea", "Coffee" })
      {
        try (PDDocument doc = PDDocument.load(new File(out, product + ".pdf")))
        {
          String text = new PDFTextStripper().getText(doc);
          assertTrue(text, text.contains("North") && text.contains("Tea") && text.contains("Coffee"));
        }
      }
    }
    finally
    {
      scheduler.destroy();
      // Clears the cache again so later tests do not get this test's bursting definition.
      ReportRepository.destroy();
    }
  }

  /** Schedules the sample as a bursting job and waits for its run: the run's status. */
  private static String runBursting(String name, String description) throws Exception
  {
    ReportRequest report = new ReportRequest();
    report.setReportAbsolutePath("/Samples/Sales.xdo");
    ScheduleRequest request = new ScheduleRequest();
    request.setReportRequest(report);
    request.setScheduleBurstingOption(true);
    request.setUserJobName(name);
    request.setUserJobDesc(description);
    // The returned id is the parent job; its run appears as a row whose PARENT_JOB_ID is that id.
    String jobId = new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1");

    String status = null;
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched");
         PreparedStatement ps = c.prepareStatement("select STATUS from XMLP_SCHED_JOB where PARENT_JOB_ID = ?"))
    {
      ps.setLong(1, Long.parseLong(jobId));
      // Queries once, then every 500 ms for up to 60 seconds, stopping as soon as the status is S.
      // Otherwise it returns the last status read, which is null if no row appeared.
      for (long end = System.currentTimeMillis() + 60000;
           !"S".equals(status) && System.currentTimeMillis() < end; Thread.sleep(500))
      {
        try (ResultSet rs = ps.executeQuery())
        {
          // Only the first row is read, even if the parent has several.
          status = rs.next() ? rs.getString(1) : null;
        }
      }
    }
    return status;
  }

  /** Gives the sample's data model the bursting definition of SalesBursting.xml, its files in out. */
  static void addBursting(File config, File out) throws Exception
  {
    addBursting(config, out, "SalesBursting.xml");
  }

  /** Gives the sample's data model the bursting definition of the named resource, its files in out. */
  static void addBursting(File config, File out, String definition) throws Exception
  {
    File dm = new File(config, "repository/Reports/Samples/Sales.xdm/_datamodel.xdm");
    String bursting = FileUtils.readFileToString(
      new File("src/test/resources/oracle/xdo/enterpriseScheduler/" + definition), StandardCharsets.UTF_8);
    // Inserts the definition just before the closing dataModel tag, with every @OUT@ in it
    // replaced by the output folder path.
    FileUtils.writeStringToFile(dm, FileUtils.readFileToString(dm, StandardCharsets.UTF_8)
      .replace("</dataModel>", bursting.replace("@OUT@", out.getPath()) + "</dataModel>"), StandardCharsets.UTF_8);
    // Overwrites the data source file with one source, burst, which points at the scheduler
    // database.
    write(config, "DataSource/datasources.xml", "<dataSources><dataSource name=\"burst\"><connection>"
      + "<connectionType>jdbc</connectionType><url>" + SchedulerJobTest.DB_URL + "</url>"
      + "<driver>org.postgresql.Driver</driver><username>xdosched</username><password>xdosched</password>"
      + "</connection></dataSource></dataSources>");
  }

  private static void write(File config, String path, String text) throws Exception
  {
    FileUtils.writeStringToFile(new File(config, "repository/Admin/" + path), text, StandardCharsets.UTF_8);
  }
}
