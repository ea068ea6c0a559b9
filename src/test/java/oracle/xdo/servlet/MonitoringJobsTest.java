/*
 * Starts one server context from a temp copy of the configuration, with auditing and monitoring
 * switched on by properties spliced into the server config file. It then checks the audit log
 * file, the MBeans in the platform MBean server, the history limits of the report and user
 * monitors, and password sign-in over the remote JMX connector. The class setup runs before any
 * test and fixes the audit directory, the JMX port and the password-file system properties. All
 * tests share that context and MBean server, so each uses its own report path and user to keep
 * counts apart.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

import oracle.xdo.jmx.XDOMBeanManager;
import oracle.xdo.jmx.XDOMBeanManagerServlet;
import oracle.xdo.servlet.monitor.ReportEventMonitor;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.UserEventMonitor;
import oracle.xdo.servlet.monitor.UserHttpSessionListener;
import oracle.xdo.servlet.monitor.audit.AuditServlet;
import oracle.xdo.servlet.security.SecurityHandler;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Monitoring jobs on the context the server start builds, with the settings the server
 * configuration page stores (AUDIT_ENABLED, MONITORING_ENABLED) plus the audit log directory and
 * filter preset: the audit trail written by the standalone auditor (M3) and the JMX MBeans (E21).
 */
public class MonitoringJobsTest
{
  /**
   * As a ClassRule, one temp folder lives for the whole class and is deleted after the last test;
   * the config copy, the audit folder and the password file all sit under it.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  /**
   * Written into the config as AUDIT_LOG_DIRECTORY; the audit test reads audit.log from this
   * folder.
   */
  private static File s_auditDir;
  /**
   * Chosen in setup, passed on as a system property and used again to build the client URL in the
   * connector test.
   */
  private static int s_jmxPort;

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    // The config file is edited inside this copy before start, so the context reads the changed
    // settings.
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    s_auditDir = new File(s_tmp.getRoot(), "audit");
    Path cfg = dir.resolve("repository/Admin/Configuration/xmlp-server-config.xml");
    String xml = new String(Files.readAllBytes(cfg), StandardCharsets.UTF_8);
    // The four properties are spliced in by replacing the closing root tag, so they become the
    // last children of xmlpConfig.
    Files.write(cfg, xml.replace("</xmlpConfig>",
      "<property name=\"AUDIT_ENABLED\" value=\"true\"/><property name=\"MONITORING_ENABLED\" value=\"true\"/>" +
      "<property name=\"AUDIT_LOG_DIRECTORY\" value=\"" + s_auditDir + "\"/>" +
      "<property name=\"AUDIT_FILTER_PRESET\" value=\"Medium\"/></xmlpConfig>").getBytes(StandardCharsets.UTF_8));
    ServerContext.start(dir);
    // the remote JMX connector, on a free port, with the JDK's password file holding one user
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      // Binding port 0 on loopback lets the OS pick a free port; the socket is closed at once so
      // that the connector can bind the same number.
      s_jmxPort = s.getLocalPort();
    }
    // Each line of the file is a user name and its password; this single line is the account the
    // connector test signs in with.
    File passwords = s_tmp.newFile("jmxremote.password");
    Files.write(passwords.toPath(), "monitorRole monitor1\n".getBytes(StandardCharsets.UTF_8));
    // These are set after ServerContext.start, so only code that reads them afterwards sees them.
    System.setProperty("oracle.xdo.jmxremote.port", String.valueOf(s_jmxPort));
    System.setProperty("com.sun.management.jmxremote.password.file", passwords.getPath());
  }

  @Test
  public void auditTrailRecordsReportRunAndSignInOut() throws Exception
  {
    // The audit servlet is initialised before any event is fired, so that the run and session
    // events below can land in audit.log.
    new AuditServlet().init();

    // A single occurred() call must leave both a ReportRequestStart and a ReportRequestEnd entry
    // in the log, as the checks below require.
    ReportRequestEvent run = new ReportRequestEvent("/Samples/Sales.xdo", "administrator", "r1", "pdf", "Sales", 0, "", "");
    run.occurred();
    UserHttpSessionListener sessions = new UserHttpSessionListener();
    // The session proxy answers getId with s1 and null for every other method.
    HttpSession session = proxy(HttpSession.class, (p, m, a) -> "getId".equals(m.getName()) ? "s1" : null);
    // Binding a principal under _xdo_principal is what the listener logs as UserLogin; destroying
    // the same session then logs UserLogout for that principal.
    sessions.attributeAdded(new HttpSessionBindingEvent(session, "_xdo_principal",
                                                        SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1")));
    sessions.sessionDestroyed(new HttpSessionEvent(session));

    // The log is read whole after the events, and the contains-checks on attribute runs do not
    // depend on timestamps or line order.
    String log = new String(Files.readAllBytes(new File(s_auditDir, "audit.log").toPath()), StandardCharsets.UTF_8);
    assertTrue(log, log.contains("EventType=\"ReportRequestStart\" EventStatus=\"true\" Initiator=\"administrator\""));
    assertTrue(log, log.contains("RequestId=\"r1\" Resource=\"/Samples/Sales.xdo\" Format=\"pdf\" Template=\"Sales\""));
    assertTrue(log, log.contains("EventType=\"ReportRequestEnd\""));
    assertTrue(log, log.contains("EventCategory=\"UserSession\" EventType=\"UserLogin\" EventStatus=\"true\" Initiator=\"administrator\""));
    assertTrue(log, log.contains("EventCategory=\"UserSession\" EventType=\"UserLogout\" EventStatus=\"true\" Initiator=\"administrator\""));
  }

  @Test
  public void startRegistersServerMonitorAndReportRunsAddReportMonitor() throws Exception
  {
    new XDOMBeanManagerServlet().init();
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    // The wildcard type with a trailing ,* matches any other key properties, so a size of one
    // means exactly one server monitor is registered.
    Set<ObjectName> names = server.queryNames(new ObjectName("oracle.xdo:type=ServerEventMonitor*,*"), null);
    assertEquals(names.toString(), 1, names.size());
    ObjectName serverMonitor = names.iterator().next();
    // The server monitor reports monitoring as enabled, which matches the MONITORING_ENABLED
    // property written into the config.
    assertEquals(Boolean.TRUE, server.getAttribute(serverMonitor, "MonitoringEnabled"));

    // The run uses a path that no other test uses, so the per-report MBean, named by the report
    // path, counts only this run.
    new ReportRequestEvent("/Samples/Monitored.xdo", "monitor", "r2", "pdf", "Sales", 0, "", "").occurred();
    names = server.queryNames(new ObjectName("oracle.xdo:type=ReportEventMonitor*,name=/Samples/Monitored.xdo"), null);
    assertEquals(names.toString(), 1, names.size());
    // The success count comes back through the MBean server as a Long, so the expected value is
    // 1L.
    assertEquals(1L, server.getAttribute(names.iterator().next(), "ReportRequestSuccessCount"));
  }

  /** With a history size of zero the report and user monitors keep no history, and a run still counts. */
  @Test
  public void zeroHistorySizeKeepsNoHistory() throws Exception
  {
    // The first run comes before the lookups, so the monitors for this path and this user exist by
    // the time they are fetched.
    new ReportRequestEvent("/Samples/NoHistory.xdo", "nohistory", "r3", "pdf", "Sales", 0, "", "").occurred();
    ReportEventMonitor reports = ReportEventMonitor.getReportEventMonitor("/Samples/NoHistory.xdo");
    UserEventMonitor users = UserEventMonitor.getUserEventMonitor("nohistory");
    reports.setHistorySize(0);
    users.setHistorySize(0);
    // This second run comes after both history sizes are set to zero.
    new ReportRequestEvent("/Samples/NoHistory.xdo", "nohistory", "r4", "pdf", "Sales", 0, "", "").occurred();
    assertEquals(0, reports.getHistory(null).length);
    assertEquals(0, users.getReportAccessHistory(null).length);
    // The count covers both runs, 1 before the sizes changed plus 1 after, which gives 2, even
    // though no history was kept.
    assertEquals(2L, reports.getReportRequestSuccessCount().getCount());
  }

  /** The remote JMX connector signs a client in against the JDK's password file, and refuses one without credentials. */
  @Test
  public void remoteConnectorSignsInAgainstThePasswordFile() throws Exception
  {
    // The URL points at the RMI registry entry xmlpserver, on the port chosen in setup, at the
    // host the MBean manager reports.
    JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + XDOMBeanManager.getHostName() + ":" +
                                          s_jmxPort + "/xmlpserver");
    // Credentials go into the environment map under JMXConnector.CREDENTIALS as a user and
    // password pair matching the password file line.
    try (JMXConnector c = JMXConnectorFactory.connect(url, Collections.singletonMap(JMXConnector.CREDENTIALS,
                                                                                    new String[] { "monitorRole", "monitor1" })))
    {
      // A count above zero shows the client reached an MBean server after signing in.
      assertTrue(c.getMBeanServerConnection().getMBeanCount() > 0);
    }
    try
    {
      // Connecting without credentials must throw SecurityException; the close and the fail are
      // reached only if the connect succeeds.
      JMXConnectorFactory.connect(url).close();
      fail("signed in without credentials");
    }
    catch (SecurityException e)
    {
    }
  }
}
