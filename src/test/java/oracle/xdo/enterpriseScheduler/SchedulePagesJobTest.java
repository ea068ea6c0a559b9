/*
 * Drives the scheduler's user pages end to end. Jobs are posted to ScheduleServlet through proxied
 * requests of a signed-in user. The test then polls the scheduler database until the run instance
 * reaches status S, and checks the job's effects on mail, FTP, stored outputs and the listing
 * pages. start copies a scheduler configuration, starts local SMTP and FTP servers on free ports,
 * writes their ports into the delivery configuration, and adds bursting and two extra users before
 * starting the scheduler that all tests share. Pages that need JSPs or a session run in an
 * embedded Jetty server reached through a LocalConnector, while the others call servlets directly.
 */
package oracle.xdo.enterpriseScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.output;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import oracle.xdo.delivery.DeliveryChannelsTest;
import oracle.xdo.enterpriseScheduler.scheduler.servlet.ConfigCheckServlet;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ServerContext;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.schedule.DownloadReportServlet;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.ui.schedule.ViewHistoryServlet;
import oracle.xdo.servlet.ui.scheduler.SchedulerServlet;
import oracle.xdo.webservice.v2.scheduler.ScheduleRequest;
import oracle.xdo.webservice.v2.scheduler.ScheduleService;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.FileEntry;

/**
 * The scheduler jobs of the user pages, posted as the pages post them: the schedule page
 * (ScheduleServlet) with an e-mail and an FTP destination and a success notification, the history
 * page's Document link (DownloadReportServlet) and the jobs that page (ViewHistoryServlet and its
 * JSP) lists to each user, a bursting job (the data model given the bursting definition of
 * SalesBursting.xml) and its history, and the job list (SchedulerServlet) pausing, resuming and
 * deleting an hourly job and sorted by Created both ways, and a monthly schedule's week and weekday as the
 * schedule service stores them, and its months in the recurrence rule. Local mail and FTP servers on
 * free ports.
 */
public class SchedulePagesJobTest
{
  /**
   * Shared by every test in the class. These are set up once in start and stopped in stop.
   */
  private static GreenMail s_mail;
  private static FakeFtpServer s_ftp;
  /**
   * The running scheduler returned by SchedulerJobTest.start. stop ends it with destroy.
   */
  private static ConfigCheckServlet s_scheduler;
  /**
   * Folder the bursting definition delivers to. The bursting test counts the files found in it.
   */
  private static File s_burst;

  @BeforeClass
  public static void start() throws Exception
  {
    // Configuration, outputs and the JSP temp folder all live under target/schedule-pages-test.
    File base = new File("target/schedule-pages-test").getAbsoluteFile();
    File config = SchedulerJobTest.copyConfig(base);
    // Port 0 with dynamicPort lets GreenMail take a free SMTP port. That port is read back below
    // for the delivery configuration.
    s_mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    s_mail.start();
    s_ftp = DeliveryChannelsTest.ftpServer();
    // Both servers are already running here because their ports go into this file. ftp1 is the
    // server name the FTP destination fields of the tests refer to, with joe and secret as its
    // login.
    FileUtils.writeStringToFile(new File(config, "repository/Admin/Delivery/xdodelivery.cfg"),
      "<config xmlns=\"http://xmlns.oracle.com/oxp/delivery/config\"><servers>"
      + "<server name=\"mail\" type=\"smtp_email\" default=\"true\"><host>127.0.0.1</host><port>"
      + s_mail.getSmtp().getPort() + "</port></server>"
      + "<server name=\"ftp1\" type=\"ftp\" default=\"true\"><host>127.0.0.1</host><port>" + s_ftp.getServerControlPort()
      + "</port><username>joe</username><password>secret</password></server></servers></config>", StandardCharsets.UTF_8);
    s_burst = new File(base, "burst");
    s_burst.mkdirs();
    BurstingJobTest.addBursting(config, s_burst);
    // user1 may schedule every report, user2 none; both with the administrator's password
    File principals = new File(config, "repository/Admin/Security/principals.xml");
    String users = FileUtils.readFileToString(principals, StandardCharsets.UTF_8);
    // The greedy .* with (?s) makes group 1 the last password attribute value in the file. For
    // text like a password="abc" attribute, the result is abc. If nothing matches, the whole text
    // comes back unchanged.
    String password = users.replaceAll("(?s).*password=\"(\\w+)\".*", "$1");
    // Adds user1 with the XMLP_ADMIN role and user2 with no role. Both get that same stored
    // password, so getPrincipal with the administrator's password signs in either of them.
    FileUtils.writeStringToFile(principals, users.replace("</users>", "<user username=\"user1\" password=\"" + password
      + "\"><roleMapping rolename=\"XMLP_ADMIN\"/></user><user username=\"user2\" password=\"" + password + "\"/></users>"),
      StandardCharsets.UTF_8);
    // Started last, after every configuration file above has been written.
    s_scheduler = SchedulerJobTest.start(base);
  }

  @AfterClass
  public static void stop()
  {
    s_scheduler.destroy();
    s_mail.stop();
    s_ftp.stop();
  }

  @Test
  public void scheduledWithMailAndFtpDestinationsDeliversBothAndNotifies() throws Exception
  {
    // nanoTime makes the name unique among jobs that earlier tests left in the shared database.
    // Every later check looks rows up by this name.
    String name = "mail ftp " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    // Destination fields are numbered by suffix. Destination 0 is e-mail taking all outputs, and
    // destination 1 is FTP taking only the output named Sales.
    p.put("d_method0", "d_email");
    p.put("xdo:d_EMAIL_output_div0_input", "All");
    p.put("d_emaild_from0", "bip@example.com");
    p.put("d_emaild_to0", "user@example.com");
    p.put("d_emaild_subject0", "Sales from the page");
    p.put("d_method1", "d_ftp");
    p.put("xdo:d_FTP_output_div1_input", "Sales");
    p.put("d_ftpd_server1", "ftp1");
    p.put("d_ftpd_remote_dir1", "/home/out");
    p.put("d_ftpd_remote_file1", "sales.pdf");
    p.put("email_notification", "on");
    p.put("notify_to", "notify@example.com");
    p.put("notify_email_when_success", "on");
    String answer = schedule(p);
    assertTrue(answer, answer.contains("successfully"));

    // Waits until the run instance, not the schedule row, has succeeded before looking at the
    // deliveries.
    assertEquals("S", instanceStatus(name));
    Map<String, String> subjects = new HashMap<String, String>();
    // Polls every 500 ms for up to 30 s. Messages are keyed by first recipient, so repeats
    // overwrite each other. Recipients starting with north are not counted. The loop ends once two
    // recipients are in the map.
    for (long end = System.currentTimeMillis() + 30000;
         subjects.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(500))
      for (MimeMessage m : s_mail.getReceivedMessages())
        if (!m.getAllRecipients()[0].toString().startsWith("north"))
          subjects.put(m.getAllRecipients()[0].toString(), m.getSubject());
    assertEquals("Sales from the page", subjects.get("user@example.com"));
    // The notification's subject carries the job name, which tells it apart from other jobs' mail.
    assertTrue(subjects.get("notify@example.com"), subjects.get("notify@example.com").contains(name));
    // The path joins the remote folder and the remote file name from the destination fields.
    FileEntry file = (FileEntry)s_ftp.getFileSystem().getEntry("/home/out/sales.pdf");
    assertTrue(file != null && file.getSize() > 0);
  }

  @Test
  public void historyDocumentLinkDownloadsTheStoredOutput() throws Exception
  {
    String name = "history " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    schedule(p);
    assertEquals("S", instanceStatus(name));
    Map<String, String> q = new HashMap<String, String>();
    q.put("dl_target", "report");
    q.put("content_type", "application/pdf");
    q.put("report_url", "/Samples/Sales.xdo");
    // Joins this job's instance row (JOB_TYPE I) to its stored output to get the id the Document
    // link passes as outputid.
    q.put("outputid", sql("select o.OUTPUT_ID from XMLP_SCHED_OUTPUT o join XMLP_SCHED_JOB j on j.JOB_ID = o.JOB_ID"
                          + " where j.USER_JOB_NAME = ? and j.JOB_TYPE = 'I'", name));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The servlet is called directly, with no server. The document bytes go to the response's
    // output stream.
    new DownloadReportServlet().doGet(request(q), response(new StringWriter(), out));
    // ISO-8859-1 maps each byte to one character, so the first four bytes can be compared with
    // %PDF.
    assertTrue(out.toString("ISO-8859-1").startsWith("%PDF"));
  }

  @Test
  public void historyPageListsTheUsersOwnJobsAndTheSharedOnes() throws Exception
  {
    String name = "own " + System.nanoTime();
    schedule(schedulePage(name));
    Map<String, String> p = schedulePage(name + " shared");
    p.put("isShared", "on");
    // Two jobs owned by administrator, who is the user request signs in. Only the second has
    // isShared.
    schedule(p);
    assertEquals("S", instanceStatus(name));
    assertEquals("S", instanceStatus(name + " shared"));
    // A fresh Jetty server for this test, reached in memory without a socket.
    LocalConnector http = pages();
    try
    {
      // A plain HTTP/1.0 request whose user header names who the filter in pages signs in.
      String get = "GET /xmlpserver/servlet/viewHistory?_xdo=/Samples/Sales.xdo HTTP/1.0\r\nuser: ";
      String owner = http.getResponse(get + "administrator\r\n\r\n"), other = http.getResponse(get + "user1\r\n\r\n");
      assertTrue(owner, owner.contains(">" + name + "<") && owner.contains(">" + name + " shared<"));
      // user1 sees only the shared job. user2, who has no role, sees neither job and gets the
      // empty-list text.
      assertTrue(other, !other.contains(">" + name + "<") && other.contains(">" + name + " shared<"));
      String none = http.getResponse(get + "user2\r\n\r\n");
      assertTrue(none, !none.contains(name) && none.contains("No jobs."));
    }
    finally
    {
      // Stopped in finally because each test starts its own server in pages.
      http.getServer().stop();
    }
  }

  /** The Delete link of a shared output deletes it for the owner of its job, not for another user who sees it listed. */
  @Test
  public void historyOutputIsDeletedOnlyByItsOwner() throws Exception
  {
    String name = "delete " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    p.put("isShared", "on");
    schedule(p);
    assertEquals("S", instanceStatus(name));
    String outputId = sql("select o.OUTPUT_ID from XMLP_SCHED_OUTPUT o join XMLP_SCHED_JOB j on j.JOB_ID = o.JOB_ID"
                          + " where j.USER_JOB_NAME = ? and j.JOB_TYPE = 'I'", name);
    LocalConnector http = pages();
    try
    {
      // user1 is not the owner but sees the shared output listed, together with its Delete link.
      String page = http.getResponse("GET /xmlpserver/servlet/viewHistory?_xdo=/Samples/Sales.xdo HTTP/1.0\r\nuser: user1\r\n\r\n");
      // Group 1 is the href of the delete link for this output id. The & required after the id
      // stops a longer id from matching: id 12 does not match outputid=123&.
      Matcher delete = Pattern.compile("href=\"(/xmlpserver/servlet/viewHistory\\?action=delete[^\"]*outputid=" + outputId + "&[^\"]*)\"").matcher(page);
      assertTrue(page, delete.find());
      // The HTML carries &amp; between parameters, which is turned back into & before the URL is
      // sent. The same URL is then requested first as user1 and then as administrator.
      String get = "GET " + delete.group(1).replace("&amp;", "&") + " HTTP/1.0\r\nuser: ";
      http.getResponse(get + "user1\r\n\r\n");
      // DELETED may be null, which coalesce reads as N, so user1's request must leave it unset or
      // N. The ?::bigint cast lets the string that sql binds compare with the numeric id.
      assertEquals("N", sql("select coalesce(DELETED, 'N') from XMLP_SCHED_OUTPUT where OUTPUT_ID = ?::bigint", outputId));
      http.getResponse(get + "administrator\r\n\r\n");
      // The owner's identical request marks the output deleted.
      assertEquals("Y", sql("select DELETED from XMLP_SCHED_OUTPUT where OUTPUT_ID = ?::bigint", outputId));
    }
    finally
    {
      http.getServer().stop();
    }
  }

  @Test
  public void jobListSortsByCreatedBothWays() throws Exception
  {
    String name = "created " + System.nanoTime();
    // Three jobs created one after another, ending in 0, 1 and 2, so creation order matches the
    // suffix.
    for (int i = 0; i < 3; i++)
      schedule(schedulePage(name + i));
    LocalConnector http = pages();
    try
    {
      String get = "GET /xmlpserver/servlet/scheduler", user = " HTTP/1.0\r\nuser: administrator\r\n\r\n";
      String page = http.getResponse(get + user);
      // Takes the value of the option labelled Created from the page's sort list. For example, an
      // option with value x labelled Created gives x.
      String created = page.replaceAll("(?s).*<option value=\"([^\"]*)\"[^>]*>Created<.*", "$1");
      String asc = http.getResponse(get + "?sort_index=" + created + "&sort_order=asc" + user);
      String desc = http.getResponse(get + "?sort_index=" + created + "&sort_order=desc" + user);
      // Positions from indexOf give the listing order. Suffix 0 before 1 before 2 means oldest
      // first.
      assertTrue(asc, asc.indexOf(name + "0") < asc.indexOf(name + "1") && asc.indexOf(name + "1") < asc.indexOf(name + "2"));
      assertTrue(desc, desc.indexOf(name + "2") < desc.indexOf(name + "1") && desc.indexOf(name + "1") < desc.indexOf(name + "0"));
      assertTrue(asc, asc.contains(created + "\" selected>Created<"));
      // the first visit, with no sort kept yet, is listed newest first and says so
      assertTrue(page, page.indexOf(name + "2") < page.indexOf(name + "0") && page.contains("\"desc\" selected>descending<"));
      // a column given without an order is listed ascending and says so
      String column = http.getResponse(get + "?sort_index=" + created + user);
      assertTrue(column, column.indexOf(name + "0") < column.indexOf(name + "2") && !column.contains("\"desc\" selected"));
    }
    finally
    {
      http.getServer().stop();
    }
  }

  @Test
  public void burstingJobDeliversOneDocumentPerKeyAndItsHistoryLists() throws Exception
  {
    String name = "burst " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    p.put("is_bursting", "on");
    schedule(p);
    assertEquals("S", instanceStatus(name));
    // Three files in the bursting folder, one per document the bursting definition produces.
    assertEquals(3, s_burst.list().length);
    // the history page lists a bursting job's outputs through raw SQL
    String instance = sql("select JOB_ID from XMLP_SCHED_JOB where USER_JOB_NAME = ? and JOB_TYPE = 'I'", name);
    // The instance id is parsed to an int for the data handler, which must return all three
    // outputs.
    assertEquals(3, DataHandlerFactory.getDataHandler().getHistoryJobOutputsForViewer(Integer.parseInt(instance), 50).size());
  }

  @Test
  public void jobListPausesResumesAndDeletesAnHourlyJob() throws Exception
  {
    String name = "hourly " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    // Reuses the single-run start time, ten minutes ahead, as the hourly start, and the daily end
    // field as the hourly end.
    String start = p.get("sched_single_run_atstart_datetime");
    p.put("sched_stype", "sched_repeating_hourly");
    p.put("sched_repeating_hourlyhour_condition_on", "hour");
    p.put("sched_repeating_hourlyincrements", "1");
    p.put("sched_repeating_hourlystart_datetime", start);
    p.put("sched_repeating_hourlyend_datetime", p.get("sched_repeating_dailyend_datetime"));
    p.put("sched_repeating_hourlystart_datetime_tzv", TimeZone.getDefault().getID());
    p.put("sched_repeating_hourlyend_datetime_tzv", TimeZone.getDefault().getID());
    schedule(p);
    // The schedule row (JOB_TYPE S) holds the job that the list page pauses, resumes and deletes.
    String jobId = sql("select JOB_ID from XMLP_SCHED_JOB where USER_JOB_NAME = ? and JOB_TYPE = 'S'", name);
    // the same delete without the page's token changes nothing
    Map<String, String> bare = new HashMap<String, String>();
    bare.put("jobid", jobId);
    bare.put("event", "delete");
    // Built from the same map as a page request would be. _sTkn is then taken out of the map so
    // the delete goes without the page's token.
    HttpServletRequest req = request(bare);
    bare.remove("_sTkn");
    new SchedulerServlet().service(req, response(new StringWriter(), null));
    // Status is still H, the waiting status the first step below also expects, so the delete had
    // no effect.
    assertEquals("H", sql("select STATUS from XMLP_SCHED_JOB where JOB_ID = ?::bigint", jobId));

    // Each row is an event to send, or null to only list, then the expected STATUS in the job list
    // and database, then the Quartz trigger state. The last step expects no trigger row, so sql
    // returns null.
    String[][] steps = { { null, "H", "WAITING" }, { "suspend", "P", "PAUSED" }, { "resume", "H", "WAITING" },
                         { "delete", "T", null } };
    for (String[] step : steps)
    {
      Map<String, String> q = new HashMap<String, String>();
      q.put("jobid", jobId);
      if (step[0] != null)
        q.put("event", step[0]);
      HttpServletRequest list = request(q);
      new SchedulerServlet().service(list, response(new StringWriter(), null));
      String listed = null;
      // The servlet leaves the listed jobs in the request attribute job. If this job is missing,
      // listed stays null and the assertion fails.
      for (Object o : (List)list.getAttribute("job"))
        if (((XmlpSchedJobInfo)o).getJobId().toString().equals(jobId))
          listed = String.valueOf(((XmlpSchedJobInfo)o).getStatus());
      assertEquals(step[1], listed);
      assertEquals(step[1], sql("select STATUS from XMLP_SCHED_JOB where JOB_ID = ?::bigint", jobId));
      // The Quartz trigger row is found by the job id used as JOB_NAME.
      assertEquals(step[2], sql("select TRIGGER_STATE from QRTZ_TRIGGERS where JOB_NAME = ?", jobId));
    }
  }

  /** The pages as the server joins them: the servlets, their JSPs, the user signed in to the session. */
  private static LocalConnector pages() throws Exception
  {
    Server server = new Server();
    LocalConnector http = new LocalConnector(server);
    server.addConnector(http);
    // SESSIONS gives requests a session, which the filter below writes the principal into.
    ServletContextHandler ctx = new ServletContextHandler(server, "/xmlpserver", ServletContextHandler.SESSIONS);
    // JSPs are served from the webapp sources, and the Jasper initializer and JSP servlet compile
    // them.
    ctx.setResourceBase("src/main/webapp");
    ctx.setClassLoader(SchedulePagesJobTest.class.getClassLoader());
    // Jasper needs this temp folder attribute to hold the JSPs it compiles.
    ctx.setAttribute("javax.servlet.context.tempdir", new File("target/schedule-pages-test/tmp"));
    ctx.addBean(new ServletContextHandler.Initializer(ctx, new JettyJasperInitializer()));
    ctx.addServlet(JettyJspServlet.class, "*.jsp");
    ctx.addServlet(ViewHistoryServlet.class, "/servlet/viewHistory");
    ctx.addServlet(SchedulerServlet.class, "/servlet/scheduler");
    // the user named by the request's user header signed in, as the sign-in page leaves him in the session
    ctx.addFilter(new FilterHolder(proxy(Filter.class, (x, m, a) -> {
      if ("doFilter".equals(m.getName()))
      {
        HttpServletRequest r = (HttpServletRequest)a[0];
        // Signs in the header's user with the administrator's password, which start gave every
        // test user.
        r.getSession().setAttribute("_xdo_principal", SecurityHandler.getHandler().getPrincipal(r.getHeader("user"), "xdoAdmin1"));
        GlobalUser.set(r.getSession().getAttribute("_xdo_principal")); // as the security filter does
        ((FilterChain)a[2]).doFilter(r, (HttpServletResponse)a[1]);
      }
      return null;
    })), "/*", EnumSet.of(DispatcherType.REQUEST));
    server.start();
    return http;
  }

  /** The fields the schedule page posts for Samples/Sales as PDF, once now, for the signed-in admin. */
  private static Map<String, String> schedulePage(String name)
  {
    Map<String, String> p = new HashMap<String, String>();
    p.put("submitted", "true");
    p.put("report_url", "/Samples/Sales.xdo");
    p.put("_xmode", "");
    p.put("destinationCount", "5");
    // A single output named Sales from the Sales template as PDF in en-US and UTC, with
    // save_output true.
    p.put("output_formats", "[{\"output_name\":\"Sales\",\"template\":\"Sales\",\"output_format\":\"pdf\","
          + "\"locale\":\"en-US\",\"timezone\":\"UTC\",\"calendar\":\"Gregorian\",\"save_output\":\"true\"}]");
    p.put("ujobname", name);
    p.put("sched_stype", "sched_single");
    // Runs once, now, so the instance starts without waiting for the start time below.
    p.put("sched_single_run_at", "sched_single_run_at_now");
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
    // 600000 ms puts the start ten minutes ahead. It is written in the US medium date-time format
    // that the page fields use.
    p.put("sched_single_run_atstart_datetime", df.format(new Date(System.currentTimeMillis() + 600000)));
    // 86400000 ms times 30 is 2,592,000,000, which is beyond int's 2,147,483,647. The L keeps the
    // product a long, giving an end 30 days ahead.
    p.put("sched_repeating_dailyend_datetime", df.format(new Date(System.currentTimeMillis() + 86400000L * 30)));
    return p;
  }

  private static String schedule(Map<String, String> params) throws Exception
  {
    StringWriter text = new StringWriter();
    // The page's answer text is whatever the servlet writes through getWriter.
    new ScheduleServlet().doPost(request(params), response(text, null));
    return text.toString();
  }

  private static String instanceStatus(String name) throws Exception
  {
    String status = null;
    // Polls every 500 ms for up to 60 s until the instance status is S. Otherwise it returns the
    // last value, null or another status, so the caller's assertEquals shows it.
    for (long end = System.currentTimeMillis() + 60000;
         !"S".equals(status) && System.currentTimeMillis() < end; Thread.sleep(500))
      status = sql("select STATUS from XMLP_SCHED_JOB where USER_JOB_NAME = ? and JOB_TYPE = 'I'", name);
    return status;
  }

  /**
   * A monthly schedule on a weekday of a week, the third Friday of March, is stored with that week
   * and weekday in the schedule parameters that the schedule page reads back.
   */
  @Test
  public void monthlyRecurrenceKeepsItsWeekAndWeekday() throws Exception
  {
    ScheduleRequest request = SchedulerJobTest.request(new File("target/schedule-pages-test/out/sales.pdf"));
    // Cron fields: second 0, minute 0, hour 12, any day of month, March, and 6#3, the third
    // occurrence of weekday 6 (Friday, counting Sunday as 1).
    request.setRecurrenceExpression("0 0 12 ? MAR 6#3");
    request.setEndDate("2099-12-31T00:00:00");
    String jobId = new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1");
    Properties stored = new Properties();
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched");
         PreparedStatement ps = c.prepareStatement("select SCHEDULE_PARAMETERS from XMLP_SCHED_JOB where JOB_ID = ?"))
    {
      ps.setLong(1, Long.parseLong(jobId));
      try (ResultSet rs = ps.executeQuery())
      {
        assertTrue(rs.next());
        // The column holds properties text. Its SCHEDULE_PARAMETERS property in turn holds the
        // JSON that is checked below.
        stored.load(rs.getBinaryStream(1));
      }
    }
    // Deleted before the assertions, so the job does not stay scheduled when they fail.
    new ScheduleService().deleteSchedule(jobId, "administrator", "xdoAdmin1");
    String params = stored.getProperty("SCHEDULE_PARAMETERS");
    assertTrue(params, params.contains("\"sched_repeating_monthlyweek\":[\"third\"]")
      && params.contains("\"sched_repeating_monthlyday_of_the_week\":[\"FRI\"]"));
  }

  /** Months given by the recurrence's own month constants are numbered in its rule expression. */
  @Test
  public void monthlyRecurrenceOfMonthConstantsNumbersItsMonths()
  {
    Recurrence recurrence = new Recurrence();
    recurrence.setFrequency(recurrence.FREQUENCY_MONTHLY);
    recurrence.setMonths(new Vector<String>(Arrays.asList(recurrence.MONTH_JAN, recurrence.MONTH_DEC)));
    // JAN becomes 1 and DEC becomes 12 in BYMONTH, in the order given.
    assertEquals("FREQ=MONTHLY;BYMONTH=1,12;", recurrence.getRFC2445Expression());
  }

  private static String sql(String query, String value) throws Exception
  {
    // Each call opens its own connection to the scheduler database as xdosched, so it sees what
    // the scheduler has committed.
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched");
         PreparedStatement ps = c.prepareStatement(query))
    {
      // The single parameter is always bound as a string. Callers comparing it with a numeric
      // column cast it with ::bigint.
      ps.setString(1, value);
      try (ResultSet rs = ps.executeQuery())
      {
        // Returns the first column of the first row, or null when there is none.
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }

  /** A request of the signed-in admin, with the session token the pages carry. */
  static HttpServletRequest request(Map<String, String> params)
  {
    // A fresh session map for every request.
    return request(params, new HashMap<String, Object>());
  }

  static HttpServletRequest request(Map<String, String> params, Map<String, Object> session)
  {
    // The administrator's principal goes into the session where the pages look for the signed-in
    // user.
    session.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    GlobalUser.set(session.get("_xdo_principal")); // as the security filter does
    // Sets _xuil to Locale.US and _xtz to UTC, so the dates the page fields carry are read in a
    // fixed locale and zone.
    session.put("_xuil", Locale.US);
    session.put("_xtz", "UTC");
    return ServerContext.request("/xmlpserver/servlet/schedule", params, session);
  }

  static HttpServletResponse response(StringWriter text, ByteArrayOutputStream bytes)
  {
    ServletOutputStream out = output(bytes);
    PrintWriter writer = new PrintWriter(text);
    // getWriter returns the given writer and getOutputStream the given stream. Methods returning
    // boolean give false, and every other method returns null.
    return proxy(HttpServletResponse.class, (x, m, a) ->
      "getWriter".equals(m.getName()) ? writer : "getOutputStream".equals(m.getName()) ? out :
      m.getReturnType() == boolean.class ? false : null);
  }

  /** A shared job's document goes to a user who may see its report, not to one who names a report of his own. */
  @Test
  public void sharedDocumentIsDownloadedOnlyByUsersOfItsReport() throws Exception
  {
    String name = "shared download " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    p.put("isShared", "on");
    schedule(p);
    assertEquals("S", instanceStatus(name));
    Map<String, String> q = new HashMap<String, String>();
    q.put("dl_target", "report");
    q.put("content_type", "application/pdf");
    q.put("outputid", sql("select o.OUTPUT_ID from XMLP_SCHED_OUTPUT o join XMLP_SCHED_JOB j on j.JOB_ID = o.JOB_ID"
                          + " where j.USER_JOB_NAME = ? and j.JOB_TYPE = 'I'", name));
    q.put("report_url", "/Samples/Sales.xdo");
    // user1 holds XMLP_ADMIN, may see Sales, and gets the PDF.
    assertTrue(download(q, "user1").startsWith("%PDF"));
    // user2 may not see Sales, only the reports in his own folder
    q.put("report_url", "/~user2/Mine.xdo");
    // Naming a report of his own does not give user2 the document: nothing is written.
    assertEquals("", download(q, "user2"));
  }

  private static String download(Map<String, String> params, String user) throws Exception
  {
    // Unlike request, this session holds only the principal of the given user.
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal(user, "xdoAdmin1"));
    GlobalUser.set(session.get("_xdo_principal"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new DownloadReportServlet().doGet(ServerContext.request("/xmlpserver/servlet/download", params, session),
                                      response(new StringWriter(), out));
    return out.toString("ISO-8859-1");
  }

  /** An output that no destination takes is kept, also when another output's name begins with its name. */
  @Test
  public void outputWithoutDestinationIsKeptBesideALongerNamedOne() throws Exception
  {
    String name = "kept " + System.nanoTime();
    Map<String, String> p = schedulePage(name);
    // Strips the brackets of the one-element array to get the Sales output object.
    String sales = p.get("output_formats").substring(1, p.get("output_formats").length() - 1);
    // Two outputs, Sales and Sales copy. Sales is a prefix of the second name.
    p.put("output_formats", "[" + sales + "," + sales.replace("\"output_name\":\"Sales\"", "\"output_name\":\"Sales copy\"") + "]");
    p.put("d_method0", "d_ftp");
    // The FTP destination takes only Sales copy, so Sales has no destination.
    p.put("xdo:d_FTP_output_div0_input", "Sales copy");
    p.put("d_ftpd_server0", "ftp1");
    p.put("d_ftpd_remote_dir0", "/home/out");
    p.put("d_ftpd_remote_file0", "copy.pdf");
    schedule(p);
    assertEquals("S", instanceStatus(name));
    // The Sales output row is still stored for the instance, although its name begins the name of
    // the delivered one.
    assertEquals("Sales", sql("select o.OUTPUT_NAME from XMLP_SCHED_OUTPUT o join XMLP_SCHED_JOB j on j.JOB_ID = o.JOB_ID"
                              + " where j.USER_JOB_NAME = ? and j.JOB_TYPE = 'I' and o.OUTPUT_NAME = 'Sales'", name));
  }

  /** A local destination whose file name holds an ampersand gets the scheduled document. */
  @Test
  public void scheduledReportReachesAFileNamedWithAnAmpersand() throws Exception
  {
    String name = "ampersand " + System.nanoTime();
    // The ampersand is part of the file name, and nanoTime keeps each run's file apart.
    File out = new File("target/schedule-pages-test/out/R&D " + System.nanoTime() + ".pdf");
    out.getParentFile().mkdirs();
    ScheduleRequest request = SchedulerJobTest.request(out);
    request.setUserJobName(name);
    new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1");
    assertEquals("S", instanceStatus(name));
    assertTrue(out.getPath(), out.exists());
  }

  /** Deleting a job's history with a session token deletes it and leaves the token signed in. */
  @Test
  public void historyDeletedInASessionKeepsTheSession() throws Exception
  {
    String name = "history " + System.nanoTime();
    File out = new File("target/schedule-pages-test/out/history.pdf");
    out.getParentFile().mkdirs();
    ScheduleRequest request = SchedulerJobTest.request(out);
    request.setUserJobName(name);
    new ScheduleService().scheduleReport(request, "administrator", "xdoAdmin1");
    assertEquals("S", instanceStatus(name));
    oracle.xdo.webservice.v11.PublicReportService service = new oracle.xdo.webservice.v11.PublicReportService();
    // The token from login identifies the session that the next two calls use.
    String token = service.login("administrator", "xdoAdmin1");
    String instanceId = sql("select JOB_ID from XMLP_SCHED_JOB where USER_JOB_NAME = ? and JOB_TYPE = 'I'", name);
    assertTrue(service.deleteScheduledReportHistoryInSession(instanceId, token));
    // After the delete, the same token still works for another call, so the session was kept.
    assertTrue(service.isReportExistInSession("/Samples/Sales.xdo", token));
  }
}
