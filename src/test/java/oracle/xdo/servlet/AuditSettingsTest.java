/*
 * Starts a server context on a temporary copy of the configuration and re-initialises the audit
 * servlet with audit, monitoring and the JPS integration switched on. It then binds a signed-in
 * principal to a session through the session listener and checks that the audit log gained a
 * successful UserLogin record. Only the bytes written after the log's length was taken are
 * searched, so entries from start-up or earlier runs cannot satisfy the assertion.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import oracle.xdo.servlet.monitor.UserHttpSessionListener;
import oracle.xdo.servlet.monitor.audit.AuditServlet;
import oracle.xdo.servlet.security.SecurityHandler;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ticking "Enable Monitoring and Audit" on the shipped configuration: the server configuration
 * page re-initialises the audit servlet with AUDIT_ENABLED=true and nothing else, and the shipped
 * audit folder (relative to the working folder) and filter preset do the rest.
 */
public class AuditSettingsTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @Test
  public void tickAloneWritesTheAuditTrail() throws Exception
  {
    ServerContext.start(ServerContext.copyConfig(s_tmp.getRoot().toPath()));

    // what the page does on the tick
    Properties tick = new Properties();
    tick.setProperty("AUDIT_ENABLED", "true");
    tick.setProperty("MONITORING_ENABLED", "true");
    tick.setProperty("AUDIT_JPS_INTEGRATION", "true");
    // The reinit properties are handed over before init() is called, so the new servlet instance
    // picks them up during its initialisation.
    AuditServlet.setReinitProperties(tick);
    new AuditServlet().init();

    // The log folder is read from GlobalContext only after init, so it reflects the folder the
    // re-initialised audit settings resolved.
    File log = new File(GlobalContext.getProperty("AUDIT_LOG_DIRECTORY"), "audit.log");
    long before = log.length();
    // The proxied session answers getId with "s1" and returns null for every other call.
    HttpSession session = proxy(HttpSession.class, (p, m, a) -> "getId".equals(m.getName()) ? "s1" : null);
    new UserHttpSessionListener().attributeAdded(new HttpSessionBindingEvent(
      session, "_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1")));
    byte[] all = Files.readAllBytes(log.toPath());
    // Decodes only the tail of the file from the offset "before", so text already present before
    // the login event is ignored.
    String text = new String(all, (int)before, all.length - (int)before, StandardCharsets.UTF_8);
    assertTrue(text, text.contains("EventType=\"UserLogin\" EventStatus=\"true\" Initiator=\"administrator\""));
  }
}
