/*
 * Checks sign-in against an LDAP directory after a server restart, using an in-memory directory
 * server that each test rebuilds. restartOnDirectory is the shared setup: it recreates the
 * directory with alice, bob and their groups, starts the server context on a fresh config copy,
 * and writes the LDAP settings with the admin password encrypted by the running handler. It then
 * destroys and reinitialises the global context, the security handler and the static LDAP caches.
 * The tests ask the rebuilt SecurityHandler for principals. s_ldap is static shared state: it is
 * shut down before each rebuild and once more after the class.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import oracle.xdo.security.LdapValidator;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sign-in with the LDAP security model after a restart: the server config names a directory (an
 * in-memory one here) and holds its admin password encrypted, as the security page saves it.
 */
public class LdapSignInTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  /**
   * Static so that restartOnDirectory can stop the previous instance and the class teardown can
   * stop the last one.
   */
  private static InMemoryDirectoryServer s_ldap;

  @AfterClass
  public static void stopDirectory()
  {
    // Still null if no test reached restartOnDirectory.
    if (s_ldap != null)
      s_ldap.shutDown(true);
  }

  @Test
  public void directoryUsersSignInAfterRestart() throws Exception
  {
    // No extra properties; the user root is the Users branch, where both user entries sit.
    SecurityHandler handler = restartOnDirectory("ou=Users,dc=example,dc=com", "");
    XDOPrincipal alice = handler.getPrincipal("alice", "alicePw1");
    assertNotNull(alice);
    // alice is the only member of XMLP_ADMIN, so she alone is an admin; bob is in no group here.
    assertTrue(SecurityUtil.isAdmin(alice));
    XDOPrincipal bob = handler.getPrincipal("bob", "bobPw1");
    assertNotNull(bob);
    assertFalse(SecurityUtil.isAdmin(bob));
    // A wrong password gives null rather than an exception.
    assertNull(handler.getPrincipal("alice", "wrong"));
  }

  /**
   * Groups read a page at a time: XMLP_ADMIN is on the last page. The search for the user's DN
   * (below the user root) follows on the same connection.
   */
  @Test
  public void groupsOnLaterPagesCount() throws Exception
  {
    // A page size of 1 splits the four groups under the root into one-group pages, so XMLP_ADMIN
    // is found only if every page is read. The user root here is the whole base, so the DN search
    // covers it all.
    SecurityHandler handler = restartOnDirectory("dc=example,dc=com",
      "<property name=\"LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE\" value=\"1\"/>", "G1", "G2", "G3");
    assertTrue(SecurityUtil.isAdmin(handler.getPrincipal("alice", "alicePw1")));
  }

  /**
   * Starts the directory (alice and bob in ou=Users; XMLP_ADMIN holds alice, the given groups hold
   * bob) and restarts the server on it with the LDAP model, the user root and extra properties given.
   */
  private static SecurityHandler restartOnDirectory(String userRoot, String props, String... groups)
    throws Exception
  {
    // Stops any earlier directory, so each call starts from only the entries added below.
    if (s_ldap != null)
      s_ldap.shutDown(true);
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    cfg.addAdditionalBindCredentials("cn=Manager,dc=example,dc=com", "ldapAdm1n");
    // Port 0 lets the listener take a free port, which getListenPort reads back when the URL is
    // written.
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    s_ldap = new InMemoryDirectoryServer(cfg);
    s_ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
    s_ldap.add("dn: ou=Users,dc=example,dc=com", "objectClass: organizationalUnit", "ou: Users");
    for (String u : new String[] { "alice", "bob" })
      s_ldap.add("dn: cn=" + u + ",ou=Users,dc=example,dc=com", "objectClass: inetOrgPerson", "cn: " + u,
        "sn: " + u, "userPassword: " + u + "Pw1");
    // Each given group has bob as its one member; with no groups given, XMLP_ADMIN is the only
    // group.
    for (String g : groups)
      s_ldap.add("dn: cn=" + g + ",dc=example,dc=com", "objectClass: groupOfUniqueNames", "cn: " + g,
        "uniqueMember: cn=bob,ou=Users,dc=example,dc=com");
    s_ldap.add("dn: cn=XMLP_ADMIN,dc=example,dc=com", "objectClass: groupOfUniqueNames", "cn: XMLP_ADMIN",
      "uniqueMember: cn=alice,ou=Users,dc=example,dc=com");
    s_ldap.startListening();

    Path dir = ServerContext.copyConfig(s_tmp.newFolder().toPath());
    // The server must be running before encryptLocally is called on its handler. The config
    // written next only takes effect after the restart below.
    ServerContext.start(dir);
    // the security page's save: the LDAP model with the admin password encrypted
    String enc = SecurityHandler.getHandler().encryptLocally("ldapAdm1n");
    Files.write(dir.resolve("repository/Admin/Configuration/xmlp-server-config.xml"),
      ("<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">"
        + "<property name=\"SECURITY_MODEL\" value=\"LDAP\"/>"
        + "<property name=\"LDAP_PROVIDER_URL\" value=\"ldap://127.0.0.1:" + s_ldap.getListenPort() + "/\"/>"
        + "<property name=\"LDAP_PROVIDER_ADMIN_USERNAME\" value=\"cn=Manager,dc=example,dc=com\"/>"
        + "<property name=\"LDAP_PROVIDER_ADMIN_PASSWORD_ENC\" value=\"" + enc + "\"/>"
        + "<property name=\"LDAP_PROVIDER_USER_DN\" value=\"" + userRoot + "\"/>"
        + "<property name=\"LDAP_PROVIDER_GROUP_SEARCH_ROOT\" value=\"dc=example,dc=com\"/>"
        + props + "</xmlpConfig>").getBytes(StandardCharsets.UTF_8));

    // restart (the directory caches are static: a restart starts them empty)
    GlobalContext.destroy();
    // The handler is dropped so that getHandler below builds a new one from the LDAP config just
    // written.
    SecurityHandler.destroy();
    LdapValidator.clearLDAPSearchCache();
    LdapValidator.clearUserRoleCache();
    GlobalContext.init();
    return SecurityHandler.getHandler();
  }

  /**
   * The server's own model with sign-in through the directory: alice's entry maps her to the
   * server's administrator, so a call that impersonates a user with her credentials gets that user.
   */
  @Test
  public void directorySignedInAdminImpersonatesTheUserAsked() throws Exception
  {
    restartOnDirectory("ou=Users,dc=example,dc=com", "");
    // The description attribute now holds administrator, which the config below names as the GUID
    // attribute.
    s_ldap.modify("dn: cn=alice,ou=Users,dc=example,dc=com", "changetype: modify", "add: description",
      "description: administrator");
    // Writes to the directory named by xdo.server.config.dir, replacing the LDAP model with the
    // XDO model plus AUTH_LDAP sign-in settings. The admin password here is given plain, not
    // encrypted.
    Files.write(Paths.get(System.getProperty("xdo.server.config.dir"), "repository/Admin/Configuration/xmlp-server-config.xml"),
      ("<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\"><property name=\"SECURITY_MODEL\" value=\"XDO\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_URL\" value=\"ldap://127.0.0.1:" + s_ldap.getListenPort() + "/\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_ADMIN_USERNAME\" value=\"cn=Manager,dc=example,dc=com\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_ADMIN_PASSWORD\" value=\"ldapAdm1n\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_USER_DN\" value=\"ou=Users,dc=example,dc=com\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_RDN\" value=\"cn\"/>"
        + "<property name=\"AUTH_LDAP_PROVIDER_GUID\" value=\"description\"/></xmlpConfig>").getBytes(StandardCharsets.UTF_8));
    // Restart so the new model is read; the LDAP caches are not cleared on this path.
    GlobalContext.destroy();
    SecurityHandler.destroy();
    GlobalContext.init();
    // Signs in with alice's directory credentials and asks for administrator; the assertion checks
    // that the principal returned is the user asked for.
    XDOPrincipal user = SecurityHandler.getHandler().impersonate("alice", "alicePw1", "administrator");
    assertNotNull(user);
    assertEquals("administrator", user.getName());
  }
}
