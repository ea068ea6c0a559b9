/*
 * Checks the scheduler configuration page against the PostgreSQL database the test scheduler uses,
 * calling SchedulerConfigPage11g directly through the request and response helpers of
 * SchedulePagesJobTest. One test reads the page and posts Apply with the database type it shows
 * selected and a changed connection string. It then checks the files written to the repository and
 * stops and starts the scheduler on them. Two tests empty the xdosched_install database's public
 * schema and post Install Schema, with a plain URL and with one whose options are joined by '&',
 * running only the server and not the scheduler.
 */
package oracle.xdo.enterpriseScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.scheduler.servlet.ConfigCheckServlet;
import oracle.xdo.servlet.ui.admin.SchedulerConfigPage11g;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The scheduler configuration page on the PostgreSQL database that the scheduler runs on: the page
 * shows PostgreSQL as the database type, Apply with the fields it posts (a changed connection
 * string) writes PostgreSQL's persistence platform and Quartz delegate, and the scheduler starts
 * again on that configuration. Install Schema with the PostgreSQL type makes the scheduler's and
 * Quartz's tables in a database emptied first (xdosched_install, which .ci/run creates).
 */
public class SchedulerConfigApplyJobTest
{
  @Test
  public void applyOnPostgreSQLKeepsTheSchedulerRunning() throws Exception
  {
    File base = new File("target/scheduler-config-test").getAbsoluteFile();
    File config = SchedulerJobTest.copyConfig(base);
    // The scheduler runs while the page is shown and applied, and is destroyed in finally before
    // starting again on the written files.
    ConfigCheckServlet scheduler = SchedulerJobTest.start(base);
    try
    {
      StringWriter page = new StringWriter();
      // One session map serves both GET and POST, so Apply is posted in the session that showed
      // the page.
      Map<String, Object> session = new HashMap<String, Object>();
      new SchedulerConfigPage11g().doGet(SchedulePagesJobTest.request(new HashMap<String, String>(), session),
                                         SchedulePagesJobTest.response(page, null));
      // Cuts the page from the DatabaseType control to its closing select, so the selected option
      // found belongs to that control only.
      String select = page.toString().substring(page.toString().indexOf("name=\"DB.CFG.DatabaseType\""));
      Matcher selected = Pattern.compile("<option value=\"([^\"]*)\" selected")
        .matcher(select.substring(0, select.indexOf("</select>")));
      assertTrue(select, selected.find());

      Map<String, String> p = new HashMap<String, String>();
      p.put("ApplyButton", "Y");
      p.put("SchedulerSelector", "Quartz");
      p.put("PublicOutputOption", "on");
      p.put("DB.CFG.ConnectionType", "jdbc");
      // Posts back the type shown selected, so Apply keeps the database type and changes only the
      // connection string.
      p.put("DB.CFG.DatabaseType", selected.group(1));
      p.put("DB.CFG.ConnectionString", SchedulerJobTest.DB_URL.replace("127.0.0.1", "localhost"));
      p.put("DB.CFG.Username", "xdosched");
      p.put("DB.CFG.Password", "******");
      p.put("DB.CFG.DriverClass", "org.postgresql.Driver");
      p.put("JMS.CCFG.ProviderType", "ActiveMQ");
      // The ActiveMQ URL is copied from the page's own field, so Apply posts it unchanged.
      Matcher jms = Pattern.compile("name=\"JMS\\.CCFG\\.AMQ\\.URL\"[^>]*value=\"([^\"]*)\"").matcher(page.toString());
      assertTrue(jms.find());
      p.put("JMS.CCFG.AMQ.URL", jms.group(1));
      p.put("JMS.CCFG.ThreadsPerProcessor", "5");
      p.put("Cluster.Inst.JMSCFG.InstName_0", "vm");
      new SchedulerConfigPage11g().doPost(SchedulePagesJobTest.request(p, session),
                                          SchedulePagesJobTest.response(new StringWriter(), null));

      String db = FileUtils.readFileToString(
        new File(config, "repository/Admin/Scheduler/database-config.xml"), StandardCharsets.UTF_8);
      String quartz = FileUtils.readFileToString(
        new File(config, "repository/Admin/Scheduler/quartz-config.properties"), StandardCharsets.UTF_8);
      // The platform name must end the element text, hence the trailing '<', and the Quartz
      // properties must name the PostgreSQL delegate.
      assertTrue(db, db.contains("localhost") && db.contains("database.PostgreSQLPlatform<"));
      assertTrue(quartz, quartz.contains("jdbcjobstore.PostgreSQLDelegate"));
    }
    finally
    {
      scheduler.destroy();
    }
    // A fresh start reads the files Apply wrote; isStarted shows the scheduler came up on them.
    scheduler = SchedulerJobTest.start(base);
    try
    {
      assertTrue(SchedulerAdminWrapper.isStarted());
    }
    finally
    {
      scheduler.destroy();
    }
  }

  @Test
  public void installSchemaOnPostgreSQLCreatesBothTableSets() throws Exception
  {
    String url = "jdbc:postgresql://127.0.0.1:5432/xdosched_install";
    try (Connection c = DriverManager.getConnection(url, "xdosched", "xdosched"); Statement s = c.createStatement())
    {
      // Dropping public with CASCADE removes every table in it, so the install starts on an empty
      // database.
      s.execute("DROP SCHEMA public CASCADE");
      s.execute("CREATE SCHEMA public");
    }
    File base = new File("target/scheduler-config-test").getAbsoluteFile();
    SchedulerJobTest.copyConfig(base);
    // without the scheduler: its start-time purge would load a session beside the install's
    SchedulerJobTest.startServer(base);
    Map<String, String> p = new HashMap<String, String>();
    p.put("partial", "true");
    // The event field names the Install Schema action; the DB fields say where and as whom to
    // install.
    p.put("event", "InstallSchemaEvent");
    p.put("DB.CFG.ConnectionType", "jdbc");
    p.put("DB.CFG.DatabaseType", "PostgreSQL");
    p.put("DB.CFG.ConnectionString", url);
    p.put("DB.CFG.Username", "xdosched");
    p.put("DB.CFG.Password", "xdosched");
    p.put("DB.CFG.DriverClass", "org.postgresql.Driver");
    p.put("JMS.CCFG.ProviderType", "ActiveMQ");
    p.put("JMS.CCFG.AMQ.URL", "tcp://127.0.0.1:61616");
    StringWriter page = new StringWriter();
    // request(p) signs in the administrator with a fresh session.
    new SchedulerConfigPage11g().doPost(SchedulePagesJobTest.request(p), SchedulePagesJobTest.response(page, null));
    assertTrue(page.toString(), page.toString().contains("Schema installed successfully."));
    try (Connection c = DriverManager.getConnection(url, "xdosched", "xdosched");
         ResultSet rs = c.createStatement().executeQuery(
           "select (select count(*) from XMLP_APPINFO), (select count(*) from QRTZ_LOCKS)"))
    {
      assertTrue(rs.next());
      // Both counts come from one row of two scalar subqueries, joined as "2 5" so one assertion
      // shows both on failure.
      assertEquals("2 5", rs.getInt(1) + " " + rs.getInt(2));
    }
  }

  /** Install Schema with a connection string whose options are joined by '&'. */
  @Test
  public void installSchemaTakesAConnectionStringWithOptions() throws Exception
  {
    // The options after '?' are joined by '&', and the install must take the connection string
    // with them intact.
    String url = "jdbc:postgresql://127.0.0.1:5432/xdosched_install?connectTimeout=10&loginTimeout=10";
    try (Connection c = DriverManager.getConnection(url, "xdosched", "xdosched"); Statement s = c.createStatement())
    {
      s.execute("DROP SCHEMA public CASCADE");
      s.execute("CREATE SCHEMA public");
    }
    File base = new File("target/scheduler-config-test").getAbsoluteFile();
    SchedulerJobTest.copyConfig(base);
    // Only the server, as in the test before, with the scheduler left stopped.
    SchedulerJobTest.startServer(base);
    Map<String, String> p = new HashMap<String, String>();
    p.put("partial", "true");
    p.put("event", "InstallSchemaEvent");
    p.put("DB.CFG.ConnectionType", "jdbc");
    p.put("DB.CFG.DatabaseType", "PostgreSQL");
    p.put("DB.CFG.ConnectionString", url);
    p.put("DB.CFG.Username", "xdosched");
    p.put("DB.CFG.Password", "xdosched");
    p.put("DB.CFG.DriverClass", "org.postgresql.Driver");
    p.put("JMS.CCFG.ProviderType", "ActiveMQ");
    p.put("JMS.CCFG.AMQ.URL", "tcp://127.0.0.1:61616");
    StringWriter page = new StringWriter();
    new SchedulerConfigPage11g().doPost(SchedulePagesJobTest.request(p), SchedulePagesJobTest.response(page, null));
    // The same success text as with the plain URL.
    assertTrue(page.toString(), page.toString().contains("Schema installed successfully."));
  }
}
