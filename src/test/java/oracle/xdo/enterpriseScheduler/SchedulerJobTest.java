/*
 * Integration tests that start the reporting server in-process on a fresh copy of the shipped
 * configuration, schedule the sample Sales report through the v2 and v1 schedule services, and
 * poll the PostgreSQL scheduler tables until the job reaches a final status. copyConfig must run
 * first: it wipes the base directory, copies src/main/config, and moves the JMS broker to a free
 * loopback port. startServer then sets JVM-wide system properties and initializes XDOServlet with
 * proxy-backed servlet objects. start adds ConfigCheckServlet on that same config, which the tests
 * destroy in finally blocks.
 */
package oracle.xdo.enterpriseScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.scheduler.servlet.ConfigCheckServlet;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.servlet.XDOServlet;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.FileDataSource;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.scheduler.DeliveryChannels;
import oracle.xdo.webservice.v2.scheduler.ScheduleRequest;
import oracle.xdo.webservice.v2.scheduler.ScheduleService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * Schedules the sample report Samples/Sales through the schedule operation with a local (file)
 * delivery, on the configuration that ships: Quartz and the XMLP_SCHED_* tables in the PostgreSQL
 * database that .ci/run prepares, and the embedded ActiveMQ broker (on a free port here). The job
 * runs, the PDF is written and the instance and delivery rows end as successful.
 */
public class SchedulerJobTest
{
  /**
   * Same database, user and password for every test; the scheduled jobs write their status rows
   * here.
   */
  static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/xdosched";

  @Test
  public void scheduledReportIsDeliveredToAFile() throws Exception
  {
    // Kept absolute because the path goes into system properties and into the delivery destination
    // handed to the server.
    File base = new File("target/scheduler-test").getAbsoluteFile();
    copyConfig(base);
    ConfigCheckServlet scheduler = start(base);
    try
    {
      assertTrue(SchedulerAdminWrapper.isStarted());
      File out = new File(base, "out/sales.pdf");
      out.getParentFile().mkdirs();
      // The returned job id is parsed to a long and matched against PARENT_JOB_ID, so the polled
      // rows are the runs created under the scheduled job.
      String jobId = new ScheduleService().scheduleReport(request(out), "administrator", "xdoAdmin1");

      // Job status first, delivery status second; if no row appears before the timeout both stay
      // null and the assertions fail on null.
      String[] status = { null, null };
      try (Connection c = DriverManager.getConnection(DB_URL, "xdosched", "xdosched");
           PreparedStatement ps = c.prepareStatement(
             "select j.STATUS, d.STATUS from XMLP_SCHED_JOB j join XMLP_SCHED_OUTPUT o on o.JOB_ID = j.JOB_ID" +
             " join XMLP_SCHED_DELIVERY d on d.OUTPUT_ID = o.OUTPUT_ID where j.PARENT_JOB_ID = ?"))
      {
        ps.setLong(1, Long.parseLong(jobId));
        // Polls every 500 ms for up to 60 s and stops early only on job status "S"; a failed job
        // keeps being polled until the timeout. Only the first joined row is read on each pass.
        for (long end = System.currentTimeMillis() + 60000;
             !"S".equals(status[0]) && System.currentTimeMillis() < end; Thread.sleep(500))
        {
          try (ResultSet rs = ps.executeQuery())
          {
            if (rs.next())
              status = new String[] { rs.getString(1), rs.getString(2) };
          }
        }
      }
      assertEquals("S", status[0]);
      assertEquals("S", status[1]);
      try (PDDocument doc = PDDocument.load(out))
      {
        // Whitespace runs are collapsed to single spaces because extracted PDF text can split
        // label and amount, so "Total:\n242.75" becomes "Total: 242.75".
        String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
        // Passing the whole text as the message shows what the PDF did contain when the check
        // fails.
        assertTrue(text, text.contains("Total: 242.75"));
      }
    }
    finally
    {
      // Runs even when an assertion fails, so the scheduler is shut down before the next test
      // copies its configuration over the same directory.
      scheduler.destroy();
    }
  }

  /** An output's document, saved compressed as a job saves it, reads back the same. */
  @Test
  public void savedOutputDocumentReadsBack() throws Exception
  {
    File base = new File("target/scheduler-output-test").getAbsoluteFile();
    copyConfig(base);
    // Only the server is started; the data handler works on the tables directly, with no scheduled
    // job involved.
    startServer(base);
    DataHandler dh = DataHandlerFactory.getDataHandler();
    OutputInfo info = new OutputInfo();
    // The fixed job id 990201 marks the rows that the finally block deletes again.
    info.setJobId(990201);
    info.setStatus('R');
    try (Connection c = DriverManager.getConnection(DB_URL, "xdosched", "xdosched"))
    {
      try
      {
        // The row is inserted with status R; the later update marks it S and supplies the document
        // bytes.
        dh.insertOutput(info, null, null);
        info.setStatus('S');
        info.setDocumentDataCompressed(true);
        // The compressed flag is set before the update, so the bytes are stored compressed; the
        // read below must restore the original 13 bytes of text.
        dh.updateOutput(info, null, new ByteArrayInputStream("Total: 242.75".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = dh.getDocumentData(info.getOutputId()))
        {
          assertEquals("Total: 242.75", new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8));
        }
      }
      finally
      {
        // The data row is found through its output's DOCUMENT_LOCATOR, with DATA_ID cast to text
        // to compare. This delete has to come before the output delete, because its subquery reads
        // the output row.
        c.createStatement().executeUpdate("delete from XMLP_SCHED_DATA where cast(DATA_ID as varchar) in" +
          " (select DOCUMENT_LOCATOR from XMLP_SCHED_OUTPUT where JOB_ID = 990201)");
        c.createStatement().executeUpdate("delete from XMLP_SCHED_OUTPUT where JOB_ID = 990201");
      }
    }
  }

  /** Copies the configuration that ships into base/config, the JMS broker on a free port. */
  static File copyConfig(File base) throws Exception
  {
    // Each call starts from the shipped configuration; tests that share target/scheduler-test also
    // lose each other's output here.
    FileUtils.deleteDirectory(base);
    File config = new File(base, "config");
    FileUtils.copyDirectory(new File("src/main/config"), config);
    File jms = new File(config, "repository/Admin/Scheduler/jms_cluster_config.properties");
    int port;
    // Port 0 lets the system pick a free loopback port. The socket closes before the broker binds,
    // so the port is only known to be free at that moment.
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      port = s.getLocalPort();
    }
    String jmsConfig = FileUtils.readFileToString(jms, StandardCharsets.UTF_8);
    // Replaces every ":61616" in the properties text; if none is present, the broker keeps the
    // port the file already names.
    FileUtils.writeStringToFile(jms, jmsConfig.replace(":61616", ":" + port), StandardCharsets.UTF_8);
    return config;
  }

  /** Starts the server and the scheduler on the configuration in base/config. */
  static ConfigCheckServlet start(File base) throws Exception
  {
    ConfigCheckServlet scheduler = new ConfigCheckServlet();
    // The scheduler gets the same ServletConfig that XDOServlet was initialized with, so both
    // share the proxied context and its attribute map.
    scheduler.init(startServer(base));
    return scheduler;
  }

  /** The server's start without its scheduler (whose start-time purge loads a session of its own). */
  static ServletConfig startServer(File base) throws Exception
  {
    // Set before XDOServlet.init reads them. Being JVM-wide, they point at whichever base the
    // latest test started with.
    System.setProperty("xdo.server.config.dir", new File(base, "config").getPath());
    System.setProperty("xdo.server.resource.type", "file");
    // A prefix, hence the trailing separator: the broker's data directories are created under
    // base.
    System.setProperty("org.apache.activemq.default.directory.prefix", base.getPath() + File.separator);
    ServletConfig sc = servletConfig(new File(base, "webapp"), new File(base, "tmp"));
    new XDOServlet().init(sc);
    return sc;
  }

  /**
   * Builds a v2 request for /Samples/Sales.xdo as PDF with one local delivery to out. The
   * datasource test reuses it and swaps its data source.
   */
  static ScheduleRequest request(File out)
  {
    ReportRequest report = new ReportRequest();
    report.setReportAbsolutePath("/Samples/Sales.xdo");
    report.setAttributeFormat("pdf");
    LocalDeliveryOption local = new LocalDeliveryOption();
    local.setDestination(out.getPath());
    DeliveryChannels channels = new DeliveryChannels();
    channels.setLocalOptions(new LocalDeliveryOption[] { local });
    ScheduleRequest request = new ScheduleRequest();
    request.setReportRequest(report);
    request.setDeliveryChannels(channels);
    request.setUserJobName("sales");
    request.setUserJobDesc("Sales to a file");
    return request;
  }

  /** The servlet config of a web application unpacked in webapp, with its attributes in a map. */
  private static ServletConfig servletConfig(File webapp, File tmp)
  {
    webapp.mkdirs();
    tmp.mkdirs();
    // Holds the standard servlet temp-dir attribute; the servlets' setAttribute and
    // removeAttribute calls write into the same map.
    Map<String, Object> attributes = new HashMap<String, Object>();
    attributes.put("javax.servlet.context.tempdir", tmp);
    ServletContext ctx = (ServletContext)Proxy.newProxyInstance(
      ServletContext.class.getClassLoader(), new Class<?>[] { ServletContext.class }, (p, m, a) -> {
        switch (m.getName())
        {
          case "getRealPath": return new File(webapp, (String)a[0]).getPath();
          case "getAttribute": return attributes.get(a[0]);
          case "setAttribute": return attributes.put((String)a[0], a[1]);
          case "removeAttribute": return attributes.remove(a[0]);
          default: return m.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() : null;
        }
      });
    // Only getServletContext is answered; init-parameter names come back empty and any parameter
    // lookup gives null.
    return (ServletConfig)Proxy.newProxyInstance(
      ServletConfig.class.getClassLoader(), new Class<?>[] { ServletConfig.class }, (p, m, a) ->
        "getServletContext".equals(m.getName()) ? ctx :
        m.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() : null);
  }

  /** The schedule operation of the JRF container's report service: a job and a file whose names hold an ampersand. */
  @Test
  public void jrfScheduledJobNamedWithAnAmpersandIsDeliveredToAFile() throws Exception
  {
    File base = new File("target/scheduler-test").getAbsoluteFile();
    copyConfig(base);
    ConfigCheckServlet scheduler = start(base);
    try
    {
      // The ampersand appears in both the output file name and the job name below.
      File out = new File(base, "out/sales & costs.pdf");
      out.getParentFile().mkdirs();
      // The v1 request types are written fully qualified because the v2 classes of the same simple
      // names are imported.
      oracle.xdo.webservice.scheduler.ReportRequest report = new oracle.xdo.webservice.scheduler.ReportRequest();
      report.setReportAbsolutePath("/Samples/Sales.xdo");
      report.setAttributeFormat("pdf");
      LocalDeliveryOption local = new LocalDeliveryOption();
      local.setDestination(out.getPath());
      oracle.xdo.webservice.DeliveryChannels channels = new oracle.xdo.webservice.DeliveryChannels();
      channels.setLocalOptions(new LocalDeliveryOption[] { local });
      oracle.xdo.webservice.ScheduleRequest request = new oracle.xdo.webservice.ScheduleRequest();
      request.setReportRequest(report);
      request.setDeliveryChannels(channels);
      request.setUserJobName("sales & costs");
      // The session comes from the v2 service's initSession and is cleared in finally, whether or
      // not scheduling throws.
      oracle.xdo.server.ServerSession sess = new oracle.xdo.webservice.v2.PublicReportServiceImpl().initSession("administrator", "xdoAdmin1");
      String jobId;
      try
      {
        jobId = new oracle.xdo.webservice.scheduler.ScheduleServiceImpl().scheduleReport(request, sess);
      }
      finally
      {
        oracle.xdo.webservice.v2.PublicReportServiceImpl.clearSession(sess);
      }
      String status = null;
      try (Connection c = DriverManager.getConnection(DB_URL, "xdosched", "xdosched");
           PreparedStatement ps = c.prepareStatement("select STATUS from XMLP_SCHED_JOB where PARENT_JOB_ID = ?"))
      {
        ps.setLong(1, Long.parseLong(jobId));
        for (long end = System.currentTimeMillis() + 60000;
             !"S".equals(status) && !"F".equals(status) && System.currentTimeMillis() < end; Thread.sleep(500))
        {
          try (ResultSet rs = ps.executeQuery())
          {
            if (rs.next())
              status = rs.getString(1);
          }
        }
      }
      assertEquals("S", status);
      // Only a non-empty file is checked, not its content.
      assertTrue(out.length() > 0);
    }
    finally
    {
      scheduler.destroy();
    }
  }

  /**
   * The schedule operation takes its data from a file in the shared temp folder, where uploaded data lies; a file
   * elsewhere on the server is refused (by the v2 and the v1 service).
   */
  @Test
  public void scheduledDataFileComesFromTheSharedTempFolderOnly() throws Exception
  {
    File base = new File("target/scheduler-test").getAbsoluteFile();
    copyConfig(base);
    ServletConfig server = startServer(base);
    // A single row whose REGION "Plain" is searched for in the PDF later, which shows the uploaded
    // file's data was used.
    String data = "<DATA_DS><G_SALES><REGION>Plain</REGION><PRODUCT>Tea</PRODUCT><AMOUNT>5</AMOUNT></G_SALES></DATA_DS>";
    File outside = new File(base, "outside.xml");
    FileUtils.writeStringToFile(outside, data, StandardCharsets.UTF_8);
    File out = new File(base, "out/sales.pdf");
    out.getParentFile().mkdirs();
    ScheduleRequest request = request(out);
    request.getReportRequest().setDynamicDataSource(fileSource(outside));
    // refused before any job is made, so without the scheduler running
    assertThrows(InvalidParametersException.class,
                 () -> new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1"));
    // The v1 request carries no format or delivery, because it is expected to be refused on its
    // data source alone.
    oracle.xdo.webservice.scheduler.ReportRequest report = new oracle.xdo.webservice.scheduler.ReportRequest();
    report.setReportAbsolutePath("/Samples/Sales.xdo");
    report.setDynamicDataSource(fileSource(outside));
    oracle.xdo.webservice.ScheduleRequest v1 = new oracle.xdo.webservice.ScheduleRequest();
    v1.setReportRequest(report);
    oracle.xdo.server.ServerSession sess = new oracle.xdo.webservice.v2.PublicReportServiceImpl().initSession("administrator", "xdoAdmin1");
    try
    {
      assertThrows(InvalidParametersException.class,
                   () -> new oracle.xdo.webservice.scheduler.ScheduleServiceImpl().scheduleReport(v1, sess));
    }
    finally
    {
      oracle.xdo.webservice.v2.PublicReportServiceImpl.clearSession(sess);
    }
    // The scheduler is started only now, on the config of the server already running, because
    // accepted jobs need it to run.
    ConfigCheckServlet scheduler = new ConfigCheckServlet();
    scheduler.init(server);
    // The accepted file is created in the shared temp directory reported by StorageManager, where
    // uploaded data lies.
    File inside = File.createTempFile("data", ".xml", new File(StorageManager.getSharedTempDirectory()));
    try
    {
      FileUtils.writeStringToFile(inside, data, StandardCharsets.UTF_8);
      request.getReportRequest().setDynamicDataSource(fileSource(inside));
      String jobId = new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1");
      String status = null;
      try (Connection c = DriverManager.getConnection(DB_URL, "xdosched", "xdosched");
           PreparedStatement ps = c.prepareStatement("select STATUS from XMLP_SCHED_JOB where PARENT_JOB_ID = ?"))
      {
        ps.setLong(1, Long.parseLong(jobId));
        for (long end = System.currentTimeMillis() + 60000;
             !"S".equals(status) && !"F".equals(status) && System.currentTimeMillis() < end; Thread.sleep(500))
        {
          try (ResultSet rs = ps.executeQuery())
          {
            if (rs.next())
              status = rs.getString(1);
          }
        }
      }
      assertEquals("S", status);
      try (PDDocument doc = PDDocument.load(out))
      {
        String text = new PDFTextStripper().getText(doc);
        assertTrue(text, text.contains("Plain"));
      }
    }
    finally
    {
      // The temp file is removed before the scheduler is shut down, even when the job or
      // assertions fail.
      inside.delete();
      scheduler.destroy();
    }
  }

  /**
   * Wraps a server file path as a file data source inside the generic data source that requests
   * carry.
   */
  private static BIPDataSource fileSource(File file)
  {
    FileDataSource fds = new FileDataSource();
    fds.setDynamicDataSourcePath(file.getPath());
    BIPDataSource source = new BIPDataSource();
    source.setFileDataSource(fds);
    return source;
  }
}
