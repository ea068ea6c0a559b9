package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.manager;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.security.PasswordUtil;
import oracle.xdo.security.DuplicateException;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.impl.apps.AppsJobImpl;
import oracle.xdo.servlet.security.AdminUser;
import oracle.xdo.servlet.security.SecurityFilter;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sign-in, user and role administration and the web services' login through the server's own
 * classes, on the context the server start builds (GlobalContext.init over a copy of
 * the shipped configuration in a temp folder). Users and roles are changed the way the admin
 * pages do it: an XdoSAManager over the principal file, saved through the config provider.
 */
public class SecurityJobsTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  private static File s_principals;

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    ServerContext.start(dir);
    s_principals = dir.resolve("repository/Admin/Security/principals.xml").toFile();
  }

  @Test
  public void signInChecksPasswordGetAndSuperuser() throws Exception
  {
    SecurityHandler handler = SecurityHandler.getHandler();
    XDOPrincipal admin = handler.getPrincipal("administrator", "xdoAdmin1");
    assertNotNull(admin);
    assertTrue(SecurityUtil.isAdmin(admin));
    assertNull(handler.getPrincipal("administrator", "xdoAdmin2"));
    assertNull(handler.getPrincipal("nobody", "xdoAdmin1"));

    // credentials only by POST, unless ALLOW_AUTH_GET
    Map<String, Object> sent = new HashMap<String, Object>();
    assertTrue(SecurityFilter.areCredentialsAllowed(request("POST"), response(sent)));
    assertTrue(sent.isEmpty());
    assertFalse(SecurityFilter.areCredentialsAllowed(request("GET"), response(sent)));
    assertEquals(405, sent.get("sendError"));
    assertEquals("POST", sent.get("Allow"));

    // the superuser as the security settings page stores it: hash of "$salt$" + password, then salt
    ServerConfig config = GlobalContext.getServerConfig();
    assertNull(handler.getPrincipal("root1", "Super123"));
    config.setProperty("ALLOW_AUTH_GET", "true");
    config.setProperty("ENABLE_SUPERUSER", "true");
    config.setProperty("SUPERUSER_USERNAME", "root1");
    config.setProperty("SUPERUSER_PASSWORD", PasswordUtil.hash("0A1F", "Super123") + "0A1F");
    try
    {
      assertTrue(SecurityFilter.areCredentialsAllowed(request("GET"), response(sent)));
      XDOPrincipal root = handler.getPrincipal("ROOT1", "Super123");
      assertTrue(root instanceof AdminUser);
      assertTrue(SecurityUtil.isAdmin(root));
      assertNull(handler.getPrincipal("root1", "super123"));
    }
    finally
    {
      Properties props = config.getProperties();
      props.remove("ALLOW_AUTH_GET");
      props.remove("ENABLE_SUPERUSER");
    }
  }

  /** A job of the apps security model runs as the user who scheduled it: the administrator's, not a user's without rights on the report. */
  @Test
  public void appsJobRunsAsTheUserWhoScheduledIt() throws Exception
  {
    XdoSAManager m = manager();
    m.createUser(new XdoSAUser("clerk", "Welcome1x"));
    m.invalidate();
    Properties job = new Properties();
    job.setProperty("jobid", "1");
    job.setProperty("APPLICATION_ROOT_PATH", s_tmp.getRoot().getPath());
    job.setProperty("report_url", "/Samples/Sales.xdo");
    job.setProperty("username", "administrator");
    new AppsJobImpl().execute(job);
    job.setProperty("username", "clerk");
    try
    {
      new AppsJobImpl().execute(job);
      fail("ran for a user without rights on the report");
    }
    catch (SchedulingException e)
    {
      assertTrue(e.toString(), e.toString().contains("[USERNAME]=[clerk]"));
    }
  }

  @Test
  public void adminPagesCreateUserAndRoleThatSignIn() throws Exception
  {
    XdoSAManager m = manager();
    XdoSARole team = new XdoSARole("Sales_Team", "Sales people");
    m.createRole(team);
    XdoSAUser user = new XdoSAUser("jdoe", "Welcome1x");
    m.createUser(user);
    m.invalidate();
    String saved = new String(Files.readAllBytes(s_principals.toPath()), StandardCharsets.UTF_8);
    assertTrue(saved, saved.contains("name=\"Sales_Team\""));
    // a 16-character salt and the PBKDF2 hash, not the 4-character salt and one SHA-256 pass
    assertTrue(saved, saved.matches("(?s).*password=\"[0-9A-F]{80}\" username=\"jdoe\".*"));
    assertFalse(saved.contains("Welcome1x"));

    // roles of the user, then a parent role of the new role (assign roles and parent roles pages)
    m = manager();
    Vector<XdoSAUser> users = m.getAllUsers();
    XdoSAUser stored = users.elementAt(users.indexOf(new XdoSAUser("jdoe", "")));
    stored.setRoles(new Vector());
    stored.setPasswordEncrypted(true);
    stored.addRole("Sales_Team");
    m.updateUser(stored);
    team.addParentRole(new XdoSARole("XMLP_DEVELOPER"));
    m.updateRole(team);
    m.invalidate();

    XDOPrincipal jdoe = SecurityHandler.getHandler().getPrincipal("jdoe", "Welcome1x");
    assertNotNull(jdoe);
    assertTrue(jdoe.hasRole("Sales_Team"));
    assertTrue(SecurityUtil.isReportDeveloper(jdoe));
    assertFalse(SecurityUtil.isAdmin(jdoe));
    assertNull(SecurityHandler.getHandler().getPrincipal("jdoe", "Welcome1"));

    // a name taken in any case is refused and the file stays as it was
    saved = new String(Files.readAllBytes(s_principals.toPath()), StandardCharsets.UTF_8);
    m = manager();
    try
    {
      m.createUser(new XdoSAUser("JDoe", "Other1pw"));
      fail("duplicate user");
    }
    catch (DuplicateException e)
    {
    }
    try
    {
      m.createRole(new XdoSARole("Sales_Team", ""));
      fail("duplicate role");
    }
    catch (DuplicateException e)
    {
    }
    m.close();
    assertEquals(saved, new String(Files.readAllBytes(s_principals.toPath()), StandardCharsets.UTF_8));

    m = manager();
    m.deleteUser(new XdoSAUser("jdoe"));
    m.invalidate();
    assertNull(SecurityHandler.getHandler().getPrincipal("jdoe", "Welcome1x"));
  }

  @Test
  public void webServiceLoginOpensSessionForTheUser()
  {
    Repository repository = RepositoryFactory.getInstance().getRepository();
    assertNotNull(repository.login("administrator", "xdoAdmin1"));
    assertEquals("administrator", ((XDOPrincipal)GlobalUser.get()).getName());
    try
    {
      repository.login("administrator", "wrong");
      fail("wrong password");
    }
    catch (SecurityException e)
    {
    }
    try
    {
      repository.login("nobody", "xdoAdmin1");
      fail("unknown user");
    }
    catch (SecurityException e)
    {
    }
  }

  private static HttpServletRequest request(String method)
  {
    return proxy(HttpServletRequest.class, (p, m, a) -> "getMethod".equals(m.getName()) ? method : null);
  }

  private static HttpServletResponse response(Map<String, Object> sent)
  {
    sent.clear();
    return proxy(HttpServletResponse.class, (p, m, a) -> {
      if ("sendError".equals(m.getName()))
        sent.put("sendError", a[0]);
      else if ("setHeader".equals(m.getName()))
        sent.put((String)a[0], a[1]);
      return null;
    });
  }

  /**
   * A recursive allow on a folder keeps its recursive traverse mark whether a path below it is
   * listed before or after it.
   */
  @Test
  public void recursiveTraverseOfAFolderDoesNotDependOnThePathOrder()
  {
    oracle.xdo.servlet.security.SecuredFolderTree tree = new oracle.xdo.servlet.security.SecuredFolderTree();
    tree.addFolder("/Sales/East");
    java.util.HashSet<String> recursive = new java.util.HashSet<String>(java.util.Arrays.asList("/Sales"));
    org.junit.Assert.assertArrayEquals(tree.getTraverseMarks(new String[] { "/Sales/East", "/Sales" }, recursive),
                                       tree.getTraverseMarks(new String[] { "/Sales", "/Sales/East" }, recursive));
  }
}
