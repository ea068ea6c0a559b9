/*
 * Runs admin servlets in-process against one server context, started for the whole class on a copy
 * of the shipped configuration in a class-level temporary folder. Requests and responses are
 * interface proxies: parameters come from a query string, a form body or raw multipart bytes, the
 * session is backed by the running test's m_session map, and the response collects what the
 * servlet writes through getWriter. Pages are scraped with regular expressions: a form is cut out
 * by name, its action is read, and its fields are gathered as a browser would post them, then
 * posted back with a step's changes.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.manager;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ReadListener;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.delivery.DeliveryChannelsTest;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.config.delivery.CUPSConfigHandler;
import oracle.xdo.servlet.config.delivery.CUPSPrinterData;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.resources.ConfigResourceMgr.FileType;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.LCMConfigResourceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.security.AdminUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.MyFavoriteServlet;
import oracle.xdo.servlet.ui.ReportPathProvider;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.RepositoryPage;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;
import oracle.xdo.servlet.ui.admin.delivery.UpdateServerServlet;
import oracle.xdo.servlet.ui.admin.runtime.FontsHomePage;
import oracle.xdo.servlet.ui.admin.scheduler.SelectSchedulerServlet;
import oracle.xdo.servlet.ui.admin.scheduler.UpdateSchedulerServlet;
import oracle.xdo.servlet.ui.admin.security.ManagePGPKeysServlet;
import oracle.xdo.servlet.ui.admin.security.PGPUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityPropertyServlet;
import oracle.xdo.servlet.ui.admin.security.UserHomeServlet;

import org.apache.sshd.server.SshServer;
import org.mockftpserver.fake.FakeFtpServer;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Admin pages as a browser posts them: the page is rendered by its servlet, and the fields of the
 * rendered form are posted to the form's action (on a copy of the shipped configuration, signed in
 * as admin).
 */
public class AdminPagesAsPostedTest
{
  /**
   * Shared by every test: the server's configuration and repository live here, so files one test
   * saves stay there for the others.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  /**
   * The administrator, signed in once; it becomes the principal of any session that has none.
   */
  private static XDOPrincipal s_admin;
  /**
   * JUnit makes a new instance for each test, so each test starts with an empty session. Every
   * request within a test shares this map, which is how a token, a principal or an admin message
   * carries from one request to the next.
   */
  private final Map<String, Object> m_session = new HashMap<String, Object>();

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    // Starts the server on a fresh copy of the configuration, then signs in as the administrator
    // and sets that principal as the global user.
    ServerContext.start(ServerContext.copyConfig(s_tmp.getRoot().toPath()));
    s_admin = SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1");
    GlobalUser.set(s_admin);
  }

  @Test
  public void deleteConfirmationYesDeletesTheUser() throws Exception
  {
    XdoSAManager m = manager();
    // A user made only for this test; the test ends by checking that it is gone.
    m.createUser(new XdoSAUser("deljob", "Welcome1x"));
    m.invalidate();
    String token = token();
    // The GET with deleteUser=Y renders the deleteForm confirmation; the user is deleted only by
    // the second request.
    String page = run(new UserHomeServlet(), "GET", "/servlet/adm/security/userhome",
                      "deleteUser=Y&user=deljob&_sTkn=" + token, null, null);
    String form = form(page, "deleteForm");
    String action = attr(form, "form", "action");
    assertEquals("/xmlpserver/servlet/adm/security/userhome", action);

    // The confirmation's hidden fields are posted back with the Yes button, as a browser submits
    // them.
    run(new UserHomeServlet(), "POST", action, null, query(hidden(form)) + "&DeleteConfirmYes=Yes", null);
    assertFalse(manager().getAllUsers().contains(new XdoSAUser("deljob", "")));
  }

  @Test
  public void uploadButtonPostsTheFontFileToTheFontPage() throws Exception
  {
    String token = token();
    String page = run(new FontsHomePage(), "GET", "/servlet/adm/config/fonthome", "_sTkn=" + token, null, null);
    String form = form(page, "FontHomeForm");
    String action = attr(form, "form", "action");
    // The action carries the token in its query and no button overrides it with a formaction, so
    // the upload goes to this address.
    assertEquals("/xmlpserver/servlet/adm/config/fonthome?_sTkn=" + token, action);
    assertFalse(form.contains("formaction"));

    // A multipart body using the boundary B that request() declares in its content type: a token
    // field and a file part whose bytes are plain text.
    String body = "--B\r\nContent-Disposition: form-data; name=\"_sTkn\"\r\n\r\n" + token + "\r\n" +
      "--B\r\nContent-Disposition: form-data; name=\"fontFileId\"; filename=\"JobFont.ttf\"\r\n" +
      "Content-Type: application/octet-stream\r\n\r\nfont bytes\r\n--B--\r\n";
    // The action is split at '?': the path becomes the URI, the query becomes the query string,
    // and the multipart bytes are the body.
    String r = run(new FontsHomePage(), "POST", action.substring(0, action.indexOf('?')), action.substring(action.indexOf('?') + 1),
        null, body.getBytes(StandardCharsets.ISO_8859_1));
    // the upload code of the font page read the file (and checked it: these bytes are no font)
    assertTrue(r, r.contains("Failed to upload file JobFont.ttf"));
  }

  @Test
  public void deleteOfAConfigFileWhoseIndexCannotBeLockedLeavesTheFileUnlocked() throws Exception
  {
    // a folder where the lock file of the ICC profiles' index goes: that lock is refused
    File inTheWay = new File(GlobalContext.getAdminFolder(), "Resource/ICCProfile.index.lock");
    inTheWay.mkdirs();
    try
    {
      // The resource manager gets a service proxy that answers every call with null; the delete
      // must fail with IOException because the index cannot be locked.
      new LCMConfigResourceMgr(proxy(LCMConfigServiceMgr.class, (p, m, a) -> null)).deleteFile(FileType.ICCProfile, "job.icc");
      fail("deleted without the index lock");
    }
    catch (IOException e)
    {
      // Taking the lock on job.icc after the failure shows the failed delete left no lock on that
      // file held; it is released again for the later tests.
      FileLock lock = GlobalContext.getConfigProvider().getLock("/Resource/ICCProfile/job.icc");
      assertNotNull(lock);
      lock.release();
    }
    finally
    {
      // mkdirs made an empty folder, so delete can remove it and later index locks can be created.
      inTheWay.delete();
    }
  }

  @Test
  public void tickEventKeepsTheTickedBox() throws Exception
  {
    String token = token();
    // the event is posted to the page's address with its query, as the page's script posts it
    String page = run(new SecurityPropertyServlet(), "POST", "/servlet/adm/security/config", "_sTkn=" + token,
                      "_sTkn=" + token + "&GUEST_CHECK_BOX=1&partial=true&event=GUEST_EVENT&source=GUEST_CHECK_BOX", null);
    // The redrawn form keeps the token in its action.
    assertEquals("/xmlpserver/servlet/adm/security/config?_sTkn=" + token, attr(form(page, "updateForm"), "form", "action"));
    // After GUEST_EVENT the guest box stays ticked, the guest folder field beside it is enabled,
    // and the superuser box stays unticked.
    String guest = tag(page, "input", "GUEST_CHECK_BOX");
    assertTrue(guest, guest.contains(" checked"));
    assertFalse(tag(page, "input", "GUEST_FOLDER_NAME").contains(" disabled"));
    assertFalse(tag(page, "input", "SUPERUSER_CHECK_BOX").contains(" checked"));
    // a model change redraws the sections inside its target, though the browser had them hidden
    page = run(new SecurityPropertyServlet(), "POST", "/servlet/adm/security/config", "_sTkn=" + token, "_sTkn=" + token +
               "&SECURITY_MODEL_CHOICE=LDAP&partial=true&event=SECURITY_MODEL_EVENT&_cbHid=LDAPDiv,FNDDiv", null);
    // _cbHid listed LDAPDiv and FNDDiv as hidden; once LDAP is the model, the LDAP section's start
    // tag must come back without display:none.
    Matcher ldap = Pattern.compile("<div[^>]* id=\"LDAPDiv\"[^>]*>").matcher(page);
    assertTrue(page, ldap.find() && !ldap.group().contains("display:none"));
  }

  /** The superuser password applied on the security page is kept as a salted PBKDF2 hash, and signs in. */
  @Test
  public void superuserPasswordIsStoredAsAPBKDF2HashThatSignsIn() throws Exception
  {
    String form = form(run(new SecurityPropertyServlet(), "GET", "/servlet/adm/security/config", "_sTkn=" + token(), null, null),
                       "updateForm");
    // Every field of the form as a browser posts it, with the superuser tick, user name, password
    // and Apply button set on top.
    Map<String, String> fields = posted(form);
    fields.put("SUPERUSER_CHECK_BOX", "1");
    fields.put("SUPERUSER_USERNAME_INPUT", "root2");
    fields.put("SUPERUSER_PASSWORD_INPUT", "Super123");
    fields.put("ApplyButton", "Y");
    run(new SecurityPropertyServlet(), "POST", attr(form, "form", "action"), null, query(fields), null);
    Properties saved = AdminUtils.getCurrentServerConfig().getProperties();
    String stored = saved.getProperty("SUPERUSER_PASSWORD");
    // Exactly 80 upper-case hex digits, not the password that was typed.
    assertTrue(stored, stored.matches("[0-9A-F]{80}"));
    // as the next start reads the saved file
    Properties props = GlobalContext.getServerConfig().getProperties();
    // Copies the three saved settings into the running server's properties.
    for (String name : new String[] { "ENABLE_SUPERUSER", "SUPERUSER_USERNAME", "SUPERUSER_PASSWORD" })
      props.setProperty(name, saved.getProperty(name));
    try
    {
      // The superuser signs in with the plain password against the stored hash and is given an
      // AdminUser.
      assertTrue(SecurityHandler.getHandler().getPrincipal("root2", "Super123") instanceof AdminUser);
    }
    finally
    {
      // Removing ENABLE_SUPERUSER leaves the superuser off for the later tests in this class.
      props.remove("ENABLE_SUPERUSER");
    }
  }

  @Test
  public void pgpKeyIsImportedListedAndUsedForTheTestOutput() throws Exception
  {
    File key = new File("src/test/resources/oracle/xdo/servlet/ui/admin/recipient.asc");
    // Imports the test key file into the shared server's key store; the listing must show its
    // single key as key id and user id.
    PGPUtils.importKey(key.getAbsolutePath());
    assertEquals("[05221057 Test Recipient <recipient@example.test>]",
                 PGPUtils.getValidKeys().stream().map(k -> k.getKeyId() + " " + k.getUid()).toList().toString());
    // Writes a test file encrypted for that key id; a non-empty file shows the encryption ran.
    File encrypted = new File(PGPUtils.generateTestEncryptedOutputFile("05221057"));
    assertTrue(encrypted.length() > 0);
  }

  @Test
  public void pgpKeyDeleteWarningNamesTheKey() throws Exception
  {
    // Only the warning is checked, and it names the key id taken from the request.
    String page = run(new ManagePGPKeysServlet(), "GET", "/servlet/adm/security/managepgpkeys",
                      "deletePGPKey=Y&keyId=05221057&_sTkn=" + token(), null, null);
    assertTrue(page, page.contains("Are you sure you want to delete 05221057?"));
  }

  /** A key file posted to the page's upload form is imported for the administrator, not for a user without admin rights. */
  @Test
  public void pgpKeyUploadIsImportedOnlyForTheAdministrator() throws Exception
  {
    // Deleted first, so the key being present afterwards can only come from the upload.
    PGPUtils.deleteKey("05221057");
    byte[] key = java.nio.file.Files.readAllBytes(new File("src/test/resources/oracle/xdo/servlet/ui/admin/recipient.asc").toPath());
    String page = run(new ManagePGPKeysServlet(), "GET", "/servlet/adm/security/managepgpkeys", "_sTkn=" + token(), null, null);
    String action = attr(form(page, "pgpForm"), "form", "action");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // The part's field name is the form's upload field name, spaces included. The key bytes go in
    // unchanged between the ISO-8859-1 part header and the closing boundary.
    body.write(("--B\r\nContent-Disposition: form-data; name=\"Upload PGP Keys\"; filename=\"recipient.asc\"\r\n" +
      "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    body.write(key);
    body.write("\r\n--B--\r\n".getBytes(StandardCharsets.ISO_8859_1));
    // The user without admin rights posts first and the key must still be absent; then the
    // administrator's post must import it. In the other order the key would already be there.
    for (XDOPrincipal user : new XDOPrincipal[] { withoutAdminRights("pgpupload"), s_admin })
    {
      // request() fills the principal only when none is set, so this entry decides who posts.
      m_session.put("_xdo_principal", user);
      run(new ManagePGPKeysServlet(), "POST", action.substring(0, action.indexOf('?')), action.substring(action.indexOf('?') + 1),
          null, body.toByteArray());
      assertEquals(user == s_admin, PGPUtils.getKeys().stream().anyMatch(k -> "05221057".equals(k.getKeyId())));
    }
  }

  /** A user without admin rights deletes no key, whatever path he names; the administrator deletes it from the page. */
  @Test
  public void pgpKeyIsDeletedOnlyByTheAdministrator() throws Exception
  {
    PGPUtils.importKey(new File("src/test/resources/oracle/xdo/servlet/ui/admin/recipient.asc").getAbsolutePath());
    // A user without admin rights is in the session; the path=/ parameter on both requests must
    // not let that user delete the key.
    m_session.put("_xdo_principal", withoutAdminRights("pgpdelete"));
    String token = token();
    run(new ManagePGPKeysServlet(), "GET", "/servlet/adm/security/managepgpkeys",
        "deletePGPKey=Y&keyId=05221057&path=/&_sTkn=" + token, null, null);
    run(new ManagePGPKeysServlet(), "POST", "/servlet/adm/security/managepgpkeys", null,
        "DeleteConfirmYes=Yes&path=/&_sTkn=" + token, null);
    assertTrue(PGPUtils.getKeys().stream().anyMatch(k -> "05221057".equals(k.getKeyId())));

    m_session.put("_xdo_principal", s_admin);
    // Back as the administrator, with a new token, the delete confirmation form is rendered and
    // its hidden fields are posted with Yes.
    String form = form(run(new ManagePGPKeysServlet(), "GET", "/servlet/adm/security/managepgpkeys",
                           "deletePGPKey=Y&keyId=05221057&_sTkn=" + token(), null, null), "deleteForm");
    run(new ManagePGPKeysServlet(), "POST", attr(form, "form", "action"), null, query(hidden(form)) + "&DeleteConfirmYes=Yes", null);
    assertFalse(PGPUtils.getKeys().stream().anyMatch(k -> "05221057".equals(k.getKeyId())));
  }

  /** A new user who holds no admin role. */
  private static XDOPrincipal withoutAdminRights(String name) throws Exception
  {
    // Creates the user with the same steps the other tests use for new users and signs it in; no
    // role is granted.
    XdoSAManager m = manager();
    m.createUser(new XdoSAUser(name, "Welcome1x"));
    m.invalidate();
    return SecurityHandler.getHandler().getPrincipal(name, "Welcome1x");
  }

  @Test
  public void pgpTestOutputDownloadIsTheWholeResponse() throws Exception
  {
    PGPUtils.importKey(new File("src/test/resources/oracle/xdo/servlet/ui/admin/recipient.asc").getAbsolutePath());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // as the container does: once the download has taken the output stream, there is no writer
    HttpServletResponse resp = proxy(HttpServletResponse.class, (p, m, a) -> {
      if ("getWriter".equals(m.getName()))
        throw new IllegalStateException("Closed");
      return "getOutputStream".equals(m.getName()) ? ServerContext.output(bytes) : none(m.getReturnType());
    });
    new ManagePGPKeysServlet().service(request("GET", "/xmlpserver/servlet/adm/security/managepgpkeys",
                                               "downloadPGPTestFile=Y&keyId=05221057&_sTkn=" + token(), null, null), resp);
    assertTrue(bytes.size() > 0);
    // The download must write bytes and leave no admin message in the session.
    assertEquals(null, m_session.get("_xdo_admin_message"));
  }

  @Test
  public void schedulerIsAddedThenEditedAsThePagePostsIt() throws Exception
  {
    String token = token();
    // the scheduler list, where the admin starts: its Add Scheduler button opens the page
    String home = run(new SelectSchedulerServlet(), "GET", "/servlet/adm/scheduler/schedulerhome", "_sTkn=" + token, null, null);
    Matcher add = Pattern.compile("updatescheduler\\?(mode=CREATE.*?)&#39;").matcher(home);
    assertTrue(home, add.find());
    // Two rounds through the same form: first create the scheduler with its name, implementation
    // class and description, then reopen it in UPDATE mode and change only the description.
    String[][] steps = { { add.group(1).replace("\\u0026", "&"), "&SchedulerNameField=jobsched&ImplNameField=x.Impl&DescriptionField=added" },
                         { "mode=UPDATE&name=jobsched&_sTkn=" + token, "&ImplNameField=x.Impl&DescriptionField=edited" } };
    for (String[] step : steps)
    {
      String form = form(run(new UpdateSchedulerServlet(), "GET", "/servlet/adm/scheduler/updatescheduler",
                             step[0], null, null), "UpdateSchedulerSourceForm");
      run(new UpdateSchedulerServlet(), "POST", attr(form, "form", "action"), null,
          query(hidden(form)) + step[1] + "&ApplyButton=Y", null);
    }
    String list = run(new SelectSchedulerServlet(), "GET", "/servlet/adm/scheduler/schedulerhome", "_sTkn=" + token, null, null);
    // The list links the new scheduler, and the saved schedulers.xml holds its name with the
    // edited description.
    assertTrue(list, list.contains("name=jobsched&amp;"));
    String saved = new String(java.nio.file.Files.readAllBytes(
      s_tmp.getRoot().toPath().resolve("repository/Admin/Scheduler/schedulers.xml")), StandardCharsets.UTF_8);
    assertTrue(saved, saved.matches("(?s).*<name>jobsched</name>.*<description>edited</description>.*"));
  }

  @Test
  public void favouriteRemovedAsTheManagePagePostsIt() throws Exception
  {
    String token = token();
    // A report and a data model are both added as favourites first, each with its path in plain
    // text.
    for (String path : new String[] { "/Samples/Sales.xdo", "/Samples/Sales.xdm" })
      run(new MyFavoriteServlet(), "POST", "/servlet/myfavorite", null, "op=add&_sTkn=" + token + "&path=" + path, null);
    // the manage page's Remove of the only data model: op=remove with the path URL-encoded
    String r = run(new MyFavoriteServlet(), "POST", "/servlet/myfavorite", null,
                   "op=remove&_sTkn=" + token + "&path=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode("/Samples/Sales.xdm", "UTF-8"), "UTF-8"), null);
    // request() decodes the form once, so the servlet receives the path still encoded once; the
    // answer must list only the report.
    assertTrue(r, r.contains("<paths>\n<path>/Samples/Sales.xdo</path>\n</paths>"));
  }

  @Test
  public void reportPathAnswersTheFlagsOfTheUsersPermissions() throws Exception
  {
    HttpServletRequest req = request("GET", "/servlet/reportpath", null, null, null);
    // The administrator, in /Samples with a report open, may create reports and folders and save
    // the report.
    ReportPathProvider.setCurrentPath(req.getSession(), s_admin, "/Samples", "/Samples/Sales.xdo");
    assertEquals("{\"path\":\"/Samples\",\"canCreateReport\":true,\"canCreateFolder\":true," +
                 "\"reportName\":\"/Samples/Sales.xdo\",\"canSaveReport\":true}", run(new ReportPathProvider(), req));
    XdoSAManager m = manager();
    m.createUser(new XdoSAUser("reader", "Welcome1x"));
    m.invalidate();
    XDOPrincipal reader = SecurityHandler.getHandler().getPrincipal("reader", "Welcome1x");
    // A new user with no roles gets false for both create flags, and the null report name comes
    // back as the text "null".
    ReportPathProvider.setCurrentPath(req.getSession(), reader, "/Samples", null);
    assertTrue(run(new ReportPathProvider(), req).matches(".*\"canCreateReport\":false,\"canCreateFolder\":false,\"reportName\":\"null\".*"));
  }

  @Test
  public void sftpServerIsTickedTestedAndSavedAsTheFtpPagePostsIt() throws Exception
  {
    // An SSH server on a folder of its own, stopped in finally whatever the outcome.
    SshServer sshd = DeliveryChannelsTest.sshServer(s_tmp.newFolder("sftp"));
    try
    {
      String page = run(new UpdateServerServlet(), "GET", "/servlet/adm/delivery/updateserver",
                        "mode=CREATE&type=ftp&_sTkn=" + token(), null, null);
      // top down: the Secure FTP tick beside the port, Test Connection after the user and password, then Apply,
      // each posting the fields of the page before
      String[] steps = { "ServerNameField=sftp1&HostField=127.0.0.1&PortField=" + sshd.getPort() +
                         "&UserSecureFTPCheckBox=on&partial=true&event=SFTP_EVENT",
                         "UsernameField=joe&PasswordField=secret&partial=true&event=TestConnectionEvent",
                         "ApplyButton=Y" };
      for (String step : steps)
      {
        // Each step posts the fields of the page the step before returned, so the values set
        // earlier carry on.
        page = post(page, step);
        if (step.contains("TestConnectionEvent")) // the box the tick disabled stays so
          assertTrue(page, tag(page, "input", "UsePassiveMode").contains(" disabled"));
      }
    }
    finally
    {
      sshd.stop();
    }
    // No admin message was left, and the saved delivery configuration holds sftp1 as a server of
    // type sftp with an authType element.
    assertEquals(null, m_session.get("_xdo_admin_message"));
    String saved = deliveryConfig();
    assertTrue(saved, saved.matches("(?s).*name=\"sftp1\" type=\"sftp\".*<authType>2</authType>.*"));
  }

  @Test
  public void ftpServerKeepsItsAllowedRoleThroughTestConnection() throws Exception
  {
    XdoSAManager m = manager();
    // A new role, which the page's shuttle offers among the available roles.
    m.createRole(new XdoSARole("Ftp_Team", ""));
    m.invalidate();
    FakeFtpServer ftp = DeliveryChannelsTest.ftpServer();
    try
    {
      String page = run(new UpdateServerServlet(), "GET", "/servlet/adm/delivery/updateserver",
                        "mode=CREATE&type=ftp&_sTkn=" + token(), null, null);
      // untick Public, move the role to the allowed list, test, then apply
      page = post(page, "AllowGuestUser&partial=true&event=ALLOW_GUEST_CHECK_EVENT");
      // The available roles as the shuttle's semicolon-separated value. Ftp_Team is taken out and
      // the doubled separator this leaves is collapsed, so "A;Ftp_Team;B" becomes "A;;B" and then
      // "A;B".
      String available = attr(tag(page, "input", "RolesShuttle:leading:items"), "input", "value");
      page = post(page, "ServerNameField=ftp1&HostField=127.0.0.1&PortField=" + ftp.getServerControlPort() +
                        "&UsernameField=joe&PasswordField=secret&RolesShuttle:leading:items=" +
                        available.replace("Ftp_Team", "").replace(";;", ";") +
                        "&RolesShuttle:trailing:items=Ftp_Team&partial=true&event=TestConnectionEvent");
      assertTrue(page, page.contains("Connection established successfully."));
      // After the test connection the page still shows Ftp_Team as the only allowed role.
      assertEquals("Ftp_Team", attr(tag(page, "input", "RolesShuttle:trailing:items"), "input", "value"));
      post(page, "ApplyButton=Y");
    }
    finally
    {
      ftp.stop();
    }
    assertEquals(null, m_session.get("_xdo_admin_message"));
    String saved = deliveryConfig();
    // The tempered part (?:(?!</server>).)* keeps the search for Ftp_Team inside the ftp1 server
    // element.
    assertTrue(saved, saved.matches("(?s).*name=\"ftp1\"[^>]*>(?:(?!</server>).)*Ftp_Team.*"));
  }

  @Test
  public void repositoryApplyWithFileSystemIsSavedAndShown() throws Exception
  {
    // The page writes the server configuration into the temporary folder, so the shipped file is
    // copied there first and read back after the apply.
    File config = new File(s_tmp.getRoot(), "xmlp-server-config.xml");
    java.nio.file.Files.copy(new File("src/main/webapp/WEB-INF/xmlp-server-config.xml").toPath(), config.toPath());
    String path = new File(s_tmp.getRoot(), "repository").getPath();
    RepositoryPage servlet = new RepositoryPage();
    // init takes the web application's config from ServerContext.
    servlet.init(ServerContext.webapp());
    String page = run(servlet, "GET", "/servlet/adm/config/repository", "_sTkn=" + token(), null, null);
    // the Presentation Services section's required fields stay empty, hidden as File System is chosen
    page = post(servlet, "ConfigForm", page, "FILE_PATH=" + path + "&ApplyButton=Y");
    assertTrue(page, page.contains("Settings saved successfully."));
    assertTrue(new String(java.nio.file.Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
               .contains("<file path=\"" + path + "\"/>"));
    page = run(servlet, "GET", "/servlet/adm/config/repository", "_sTkn=" + token(), null, null);
    // A fresh GET shows the saved path in the FILE_PATH field.
    assertEquals(path, attr(tag(page, "input", "FILE_PATH"), "input", "value"));
  }

  /** Clearing a runtime property still updates the one after it, which stays a single entry. */
  @Test
  public void clearedPropertyLeavesTheNextOneUpdatedInPlace() throws Exception
  {
    Properties values = new Properties();
    values.setProperty("job-test-a", "1");
    // Three writes: a=1; then a=1 and b=2; then a empty and b=3. Clearing a must drop it, while b
    // is updated where it stands.
    assertTrue(XDOCfgHelper.writeProperties(null, values));
    values.setProperty("job-test-b", "2");
    assertTrue(XDOCfgHelper.writeProperties(null, values));
    values.setProperty("job-test-a", "");
    values.setProperty("job-test-b", "3");
    assertTrue(XDOCfgHelper.writeProperties(null, values));
    String saved = new String(GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/xdo.cfg")
                              .readAllBytes(), StandardCharsets.UTF_8);
    assertFalse(saved, saved.contains("job-test-a"));
    // Splitting on b's name attribute gives one more piece than there are entries, so 1 means a
    // single entry.
    assertEquals(saved, 1, saved.split("name=\"job-test-b\"").length - 1);
    assertTrue(saved, saved.contains(">3<"));
  }

  @Test
  public void refreshedPrinterListReplacesTheStoredOne() throws Exception
  {
    CUPSServerData server = new CUPSServerData();
    server.setNewName("cups1");
    server.setHost("127.0.0.1");
    server.setPort(631);
    // The server is stored with three printers; the update then carries only printer c.
    server.setPrinterData(new CUPSPrinterData[] { printer("a"), printer("b"), printer("c") });
    CUPSConfigHandler.addServer(server);
    // the next refresh finds only printer c on the server
    server.setPrinterData(new CUPSPrinterData[] { printer("c") });
    CUPSConfigHandler.updateServer(server);
    // Looks for cups1 among the stored servers; if no server has that name the loop ends and the
    // test fails.
    for (CUPSServerData stored : CUPSConfigHandler.getServers())
      if ("cups1".equals(stored.getName()))
      {
        assertEquals(1, stored.getPrinters().length);
        assertEquals("c", stored.getPrinters()[0].getName());
        return;
      }
    throw new AssertionError("cups1 not stored");
  }

  private static CUPSPrinterData printer(String name)
  {
    return new CUPSPrinterData(name, "ipp://127.0.0.1/printers/" + name, "m", "l", "i");
  }

  @Test
  public void aDataSourceTakesNoProxyAuthenticationFromTheOneBefore() throws Exception
  {
    // Two data sources in one file; only the first enables proxy authentication.
    writeDataSources("<dataSource name=\"first\">" + connection("<proxyAuthentication>true</proxyAuthentication>")
                     + "</dataSource><dataSource name=\"second\">" + connection("") + "</dataSource>");
    DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
    assertEquals("true", ((JDBCDataSource)config.getDataSource("first")).getProxyAuthentication());
    // The second must not inherit true from the one read before it; any other value, null
    // included, passes.
    assertFalse("true".equals(((JDBCDataSource)config.getDataSource("second")).getProxyAuthentication()));
  }

  @Test
  public void dataSourcesOfARoleKeepTheirAllowedUser() throws Exception
  {
    // Through its acl, dev is readable by role R1 and by user dev1.
    writeDataSources("<dataSource name=\"dev\">" + connection("") + "<acl><policy><subject><rolename>R1</rolename>"
                     + "<uid>dev1</uid></subject><action name=\"read\"/></policy></acl></dataSource>");
    // the role page gives role R2 the data source
    DataConnWriter.writeRolePermissions("R2", new String[] { "dev" },
      new String[0], new String[0], new String[0], new String[0], new String[0]);
    // After R2 is given the data source, dev1 must still be among dev's read-allowed users.
    String[] users = GlobalContext.getConfigProvider().getDataSourceConfig(true).getReadAllowedUsers("dev");
    assertTrue(Arrays.toString(users), users != null && Arrays.asList(users).contains("dev1"));
  }

  private static String connection(String more)
  {
    // A JDBC connection element with fixed test values and the given extra XML inside it, such as
    // a proxyAuthentication element.
    return "<connection><connectionType>jdbc</connectionType><url>jdbc:postgresql://127.0.0.1/a</url>"
      + "<driver>org.postgresql.Driver</driver><username>u</username><password>p</password>" + more + "</connection>";
  }

  private static void writeDataSources(String dataSources) throws IOException
  {
    // Overwrites the whole datasources.xml in the temporary repository with the given data source
    // elements.
    java.nio.file.Files.write(s_tmp.getRoot().toPath().resolve("repository/Admin/DataSource/datasources.xml"),
      ("<dataSources>" + dataSources + "</dataSources>").getBytes(StandardCharsets.UTF_8));
  }

  private static String deliveryConfig() throws IOException
  {
    // The delivery servers' configuration as saved in the temporary repository.
    return new String(java.nio.file.Files.readAllBytes(
      s_tmp.getRoot().toPath().resolve("repository/Admin/Delivery/xdodelivery.cfg")), StandardCharsets.UTF_8);
  }

  private String post(String page, String step) throws Exception
  {
    // Posts the delivery server page's form.
    return post(new UpdateServerServlet(), "updateServerForm", page, step);
  }

  /** Posts the page's form as the browser does, with the step's fields set ("name=value") or left out ("name"). */
  private String post(HttpServlet servlet, String formName, String page, String step) throws Exception
  {
    String form = form(page, formName);
    Map<String, String> fields = posted(form);
    // A pair with '=' sets the field, while a bare name removes it, which unticks a box or drops a
    // field. The name is the text before the first '=' and the value is everything after it, so
    // "A=b=c" sets A to "b=c".
    for (String pair : step.split("&"))
      if (pair.contains("="))
        fields.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=", ""));
      else
        fields.remove(pair);
    // Posts to the form's own action with no separate query string; the fields go in a URL-encoded
    // form body.
    return run(servlet, "POST", attr(form, "form", "action"), null, query(fields), null);
  }

  private String token()
  {
    // The token comes from a GET whose session is this test's m_session, the same map the later
    // requests use.
    return AdminUtils.handleSetToken(request("GET", "/servlet/admin", null, null, null));
  }

  private String run(HttpServlet servlet, String method, String uri, String query, String form, byte[] multipart)
    throws Exception
  {
    // Form actions already start with the context path /xmlpserver and the paths written in the
    // tests do not; either way the request URI carries it exactly once.
    return run(servlet, request(method, uri.startsWith("/xmlpserver") ? uri : "/xmlpserver" + uri, query, form, multipart));
  }

  private static String run(HttpServlet servlet, HttpServletRequest req) throws Exception
  {
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    // The writer is the only output and the character encoding is UTF-8; every other call gets
    // none's default.
    HttpServletResponse resp = proxy(HttpServletResponse.class, (p, m, a) ->
      "getWriter".equals(m.getName()) ? writer : "getCharacterEncoding".equals(m.getName()) ? "UTF-8" : none(m.getReturnType()));
    servlet.service(req, resp);
    // Flushed so that text still buffered in the PrintWriter reaches the StringWriter before it is
    // read.
    writer.flush();
    return out.toString();
  }

  private HttpServletRequest request(String method, String uri, String query, String form, byte[] multipart)
  {
    Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    // Query pairs are read first and form pairs second, into one list per name, so a name given in
    // both returns its query value from getParameter. Names and values are URL-decoded, and a pair
    // without '=' gets the empty value.
    for (String pairs : new String[] { query, form })
      for (String pair : (pairs == null) ? new String[0] : pairs.split("&"))
        params.computeIfAbsent(decode(pair.replaceAll("=.*", "")), k -> new ArrayList<String>())
              .add(decode(pair.indexOf('=') < 0 ? "" : pair.substring(pair.indexOf('=') + 1)));
    // The session answers attribute calls from m_session and getId with a fixed id; every other
    // call gets none's default.
    HttpSession session = proxy(HttpSession.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getAttribute": return m_session.get(a[0]);
        case "setAttribute": return m_session.put((String)a[0], a[1]);
        case "removeAttribute": return m_session.remove(a[0]);
        case "getId": return "job-session";
        default: return none(m.getReturnType());
      }
    });
    // Set only when no principal is present, so a test that put another user in the session keeps
    // that user.
    m_session.putIfAbsent("_xdo_principal", s_admin);
    Map<String, Object> attributes = new HashMap<String, Object>();
    // One stream per request, wrapped anew by every getInputStream call, so the body can be read
    // only once.
    ByteArrayInputStream in = new ByteArrayInputStream(multipart == null ? new byte[0] : multipart);
    return proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getMethod": return method;
        case "getRequestURI": return uri;
        case "getContextPath": return "/xmlpserver";
        // The URI with the context path cut off.
        case "getServletPath": return uri.substring("/xmlpserver".length());
        case "getQueryString": return query;
        case "getRequestURL": return new StringBuffer("http://127.0.0.1" + uri);
        case "getSession": return session;
        case "getParameter": return params.containsKey(a[0]) ? params.get(a[0]).get(0) : null;
        case "getParameterValues": return params.containsKey(a[0]) ? params.get(a[0]).toArray(new String[0]) : null;
        case "getParameterNames": return Collections.enumeration(params.keySet());
        // A multipart body takes precedence and declares the boundary B the test bodies use; a
        // form body is urlencoded; a request with neither has no content type.
        case "getContentType": return multipart != null ? "multipart/form-data; boundary=B" : form != null ? "application/x-www-form-urlencoded" : null;
        // -1, an unknown length, whenever there is no multipart body, even with a form body.
        case "getContentLength": return multipart == null ? -1 : multipart.length;
        case "getCharacterEncoding": return "UTF-8";
        case "getLocale": return java.util.Locale.US;
        case "getLocales": return Collections.enumeration(Collections.singletonList(java.util.Locale.US));
        case "getHeaderNames": return Collections.emptyEnumeration();
        case "getAttribute": return attributes.get(a[0]);
        case "setAttribute": return attributes.put((String)a[0], a[1]);
        // A dispatcher whose every call does nothing.
        case "getRequestDispatcher": return proxy(RequestDispatcher.class, (q, n, b) -> null);
        case "getInputStream": return new ServletInputStream() {
            public int read() { return in.read(); }
            public boolean isFinished() { return in.available() == 0; }
            public boolean isReady() { return true; }
            public void setReadListener(ReadListener l) { }
          };
        default: return none(m.getReturnType());
      }
    });
  }

  /**
   * A proxy handler that returns null for a method with a primitive return type makes the call
   * throw, so boolean, int and long get false or zero. Other types, other primitives included, get
   * null.
   */
  private static Object none(Class<?> type)
  {
    if (type == boolean.class)
      return Boolean.FALSE;
    if (type == int.class)
      return Integer.valueOf(0);
    return (type == long.class) ? (Object)Long.valueOf(0) : null;
  }

  private static String decode(String s)
  {
    try
    {
      // The overload taking a charset name throws UnsupportedEncodingException, an IOException,
      // which UTF-8 never causes; it is rethrown unchecked.
      return URLDecoder.decode(s, "UTF-8");
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The rendered form of that name, from its start tag to its end. */
  private static String form(String page, String name)
  {
    // (?s) lets the match cross lines, and the lazy .*? stops at the first </form> after the start
    // tag. The name goes into the pattern as it is, so it must hold no regex characters.
    Matcher m = Pattern.compile("(?s)<form[^>]*name=\"" + name + "\".*?</form>").matcher(page);
    // On failure the whole page is printed.
    assertTrue(page, m.find());
    return m.group();
  }

  private static String tag(String page, String element, String name)
  {
    // The first start tag of that element that has that name attribute within the same tag.
    Matcher m = Pattern.compile("<" + element + "[^>]*name=\"" + name + "\"[^>]*>").matcher(page);
    assertTrue(name, m.find());
    return m.group();
  }

  private static String attr(String html, String element, String attribute)
  {
    // The attribute must follow a space, so "action" does not match inside "formaction". Only
    // &amp; is unescaped, and a missing attribute gives null.
    Matcher m = Pattern.compile("<" + element + "[^>]* " + attribute + "=\"([^\"]*)\"").matcher(html);
    return m.find() ? m.group(1).replace("&amp;", "&") : null;
  }

  private static Map<String, String> hidden(String form)
  {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    // Matches only inputs written as type="hidden" directly followed by name, with value later in
    // the same tag; other attribute orders are skipped.
    Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(form);
    while (m.find())
      fields.put(m.group(1), m.group(2));
    return fields;
  }

  /** What a browser posts of the form: its enabled fields, ticked boxes and chosen options, and (_cbOff) its disabled fields. */
  private static Map<String, String> posted(String form)
  {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    List<String> off = new ArrayList<String>();
    Matcher m = Pattern.compile("<(input|select|textarea)\\b[^>]*>").matcher(form);
    while (m.find())
    {
      // type is read only from input tags, so it is null for select and textarea.
      String tag = m.group(), name = attr(tag, m.group(1), "name"), type = attr(tag, "input", "type");
      // A disabled field is recorded under its name, or its id when it has no name, and is not
      // posted.
      if (tag.contains(" disabled"))
        off.add((name != null) ? name : attr(tag, m.group(1), "id"));
      if (name == null || tag.contains(" disabled") || (type != null && type.matches("submit|button|reset|file|image")) ||
          (type != null && type.matches("checkbox|radio") && !tag.contains(" checked")))
        continue;
      // Null for select and textarea, because the pattern matches only input tags.
      String value = attr(tag, "input", "value");
      String body = "input".equals(m.group(1)) ? "" : form.substring(m.end(), form.indexOf("</" + m.group(1), m.end()));
      // The first option gives the value, then each selected option overrides it, so the last
      // selected option wins; with options a, b (selected) and c, the value is b.
      for (Matcher o = Pattern.compile("<option[^>]*>").matcher(body); o.find(); )
        if (value == null || o.group().contains(" selected"))
          value = attr(o.group(), "option", "value");
      // A textarea posts its body, a ticked box with no value posts "on", and any other field with
      // no value posts the empty string.
      fields.put(name, "textarea".equals(m.group(1)) ? body : (value == null && type != null && type.matches("checkbox|radio")) ? "on" : (value == null) ? "" : value);
    }
    // Always added, empty when no field is disabled.
    fields.put("_cbOff", String.join(",", off));
    return fields;
  }

  private static String query(Map<String, String> fields) throws IOException
  {
    StringBuilder b = new StringBuilder();
    // Keys and values are URL-encoded in UTF-8 and joined with &, in the map's order.
    for (Map.Entry<String, String> e : fields.entrySet())
      b.append(b.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
       .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
    return b.toString();
  }

  /** The path answered is JSON text a client reads back as it is, also with a backslash (a domain user's folder). */
  @Test
  public void reportPathAnswersAFolderWithABackslashAsJson() throws Exception
  {
    HttpServletRequest req = request("GET", "/servlet/reportpath", null, null, null);
    // A folder path holding a backslash is put straight into the session.
    m_session.put("_current_folder_path", "/~CORP\\jdoe");
    String r = run(new ReportPathProvider(), req);
    // Read back through a JSON parser, the backslash must come out as one character, which
    // requires the answer to escape it.
    assertEquals(r, "/~CORP\\jdoe", javax.json.Json.createReader(new java.io.StringReader(r)).readObject().getString("path"));
  }

  /** Every delivery server's encrypted password is decrypted for delivery, the second one too. */
  @Test
  public void eachDeliveryServersPasswordIsDecrypted() throws Exception
  {
    StringBuilder cfg = new StringBuilder("<config xmlns=\"http://xmlns.oracle.com/oxp/delivery/config\"><servers>");
    // Each password is encrypted with a key named after the delivery type and server name, for
    // example DELIVERY_ftp_dec1; checking dec2's plain text covers a server after the first.
    for (String name : new String[] { "dec1", "dec2" })
      cfg.append("<server name=\"").append(name).append("\" type=\"ftp\"><encrypted-password>")
         .append(SecurityHandler.getHandler().encrypt("DELIVERY_ftp_" + name, "pw-" + name)).append("</encrypted-password></server>");
    String plain = new String(DeliveryConfigHandler.decryptPassword(new ByteArrayInputStream(
      cfg.append("</servers></config>").toString().getBytes(StandardCharsets.UTF_8))).readAllBytes(), StandardCharsets.UTF_8);
    // No encrypted-password element is left.
    assertFalse(plain, plain.contains("encrypted-password"));
    assertTrue(plain, plain.contains(">pw-dec2<"));
  }

  /** An SFTP server switched to FTP stays in the configuration when the page refuses the port. */
  @Test
  public void serverSwitchedToFtpStaysWhenThePortIsRefused() throws Exception
  {
    Properties props = new Properties();
    props.setProperty("host", "127.0.0.1");
    // An sftp server, keep1, stored with only a host.
    ServerData server = new ServerData(null, "sftp", false, props, null, null, null);
    server.setNewServerName("keep1");
    server.setNewType("sftp");
    DeliveryConfigHandler.writeServer(server, "CREATE");
    String page = run(new UpdateServerServlet(), "GET", "/servlet/adm/delivery/updateserver",
                      "mode=UPDATE&type=ftp&name=keep1&_sTkn=" + token(), null, null);
    // untick Secure FTP and give a port that is no number
    post(page, "UserSecureFTPCheckBox&PortField=x1&ApplyButton=Y");
    // The refused apply must not remove the stored keep1.
    assertTrue(deliveryConfig(), deliveryConfig().contains("name=\"keep1\""));
  }

  /** The password and proxy password typed before a refused port are saved encrypted once the port is put right. */
  @Test
  public void passwordsTypedBeforeARefusedPortAreSavedEncrypted() throws Exception
  {
    String page = run(new UpdateServerServlet(), "GET", "/servlet/adm/delivery/updateserver",
                      "mode=CREATE&type=ftp&_sTkn=" + token(), null, null);
    // Port x1 is refused. The second post is built from the page returned after that refusal and
    // changes only the port, so the passwords it saves are the ones carried through that page.
    page = post(page, "ServerNameField=ftppw&HostField=127.0.0.1&PortField=x1&UsernameField=joe&PasswordField=secret" +
                      "&ProxyPasswordField=proxysecret&ApplyButton=Y");
    post(page, "PortField=21&ApplyButton=Y");
    Matcher saved = Pattern.compile("(?s)<server[^>]* name=\"ftppw\".*?</server>").matcher(deliveryConfig());
    assertTrue(deliveryConfig(), saved.find());
    // The stored passwords decrypt back to the values that were typed.
    assertEquals("secret", SecurityHandler.getHandler().decrypt(
      saved.group().replaceAll("(?s).*<encrypted-password>([^<]*)<.*", "$1")));
    assertEquals("proxysecret", SecurityHandler.getHandler().decrypt(
      saved.group().replaceAll("(?s).*<encrypted-proxyPassword>([^<]*)<.*", "$1")));
  }

  /** A font mapping added on a report's font page is stored in that report's configuration. */
  @Test
  public void reportFontMappingIsSavedForTheReport() throws Exception
  {
    String token = token();
    // Posted directly, without rendering the page first; the type FOPDF and the report path tie
    // the mapping to that report.
    run(new oracle.xdo.servlet.ui.admin.runtime.UpdateFontPage(), "POST", "/servlet/adm/config/updatefont", null,
        "mode=CREATE&type=FOPDF&path=/Samples/Sales.xdo&_sTkn=" + token + "&BaseFontField=JobFont&StyleField=normal" +
        "&WeightField=normal&TargetFontTypeField=type1&TargetFontField=Courier&ApplyButton=Y", null);
    assertEquals(null, m_session.get("_xdo_admin_message"));
    oracle.xdo.servlet.config.runtime.FontMapping mapping =
      XDOCfgHelper.getFontMapping("/Samples/Sales.xdo", "FOPDF", "JobFont", "normal", "normal");
    assertTrue("no JobFont mapping stored for /Samples/Sales.xdo", mapping != null && "Courier".equals(mapping.getTargetFont()));
  }

  /** Editing the shipped scheduler keeps its initialization class in the stored file. */
  @Test
  public void schedulerEditKeepsItsInitializationClass() throws Exception
  {
    String token = token();
    String form = form(run(new UpdateSchedulerServlet(), "GET", "/servlet/adm/scheduler/updatescheduler",
                           "mode=UPDATE&name=quartz&_sTkn=" + token, null, null), "UpdateSchedulerSourceForm");
    // Every field of the form is posted unchanged with Apply; the stored initialization class must
    // remain.
    run(new UpdateSchedulerServlet(), "POST", attr(form, "form", "action"), null, query(posted(form)) + "&ApplyButton=Y", null);
    String saved = new String(java.nio.file.Files.readAllBytes(
      s_tmp.getRoot().toPath().resolve("repository/Admin/Scheduler/schedulers.xml")), StandardCharsets.UTF_8);
    assertTrue(saved, saved.contains("<initilizationClass>oracle.xdo.servlet.scheduler.quartz.ExtendedQuartzInitializerServlet</initilizationClass>"));
  }

  /** A role whose name has brackets is saved from its update page, its description kept as it was. */
  @Test
  public void roleWithBracketsIsUpdatedAsTheRolePagePostsIt() throws Exception
  {
    oracle.xdo.servlet.ui.admin.security.UpdateRoleServlet servlet = new oracle.xdo.servlet.ui.admin.security.UpdateRoleServlet();
    String page = run(servlet, "GET", "/servlet/adm/security/updaterole", "mode=CREATE&_sTkn=" + token(), null, null);
    // Creates the role through the page. Its stored name may differ from the typed one, so it is
    // found by prefix below.
    post(servlet, "updateRoleForm", page, "RoleNameField=Sales (EU)&DescriptionField=Team (EU)&ApplyButton=Apply");
    assertEquals(null, m_session.get("_xdo_admin_message"));
    XdoSARole stored = null;
    for (Object r : manager().getAllRoles())
      if (((XdoSARole)r).getName().startsWith("Sales "))
        stored = (XdoSARole)r;
    // the role list links the role's page with its stored name
    page = run(servlet, "GET", "/servlet/adm/security/updaterole",
               "mode=UPDATE&role=" + java.net.URLEncoder.encode(stored.getName(), "UTF-8") + "&_sTkn=" + token(), null, null);
    // as the browser posts the form: the description as the text box shows it
    String form = form(page, "updateRoleForm");
    Map<String, String> fields = posted(form);
    // The stored description is posted as it is.
    fields.put("DescriptionField", stored.getDescription());
    fields.put("ApplyButton", "Apply");
    run(servlet, "POST", attr(form, "form", "action"), null, query(fields), null);
    assertEquals(null, m_session.get("_xdo_admin_message"));
    java.util.Vector roles = manager().getAllRoles();
    // indexOf finds the role equal to the stored one among the reloaded roles.
    XdoSARole saved = (XdoSARole)roles.get(roles.indexOf(stored));
    assertEquals(stored.getDescription(), saved.getDescription());
  }

  /** The user search finds a user by the name typed in any case. */
  @Test
  public void userSearchFindsTheUserInAnyCase() throws Exception
  {
    XdoSAManager m = manager();
    // Created in mixed case and searched for in lower case; the result must link the user with its
    // stored spelling.
    m.createUser(new XdoSAUser("MixedCase", "Welcome1x"));
    m.invalidate();
    String page = run(new UserHomeServlet(), "GET", "/servlet/adm/security/userhome",
                      "findUser=mixedcase&_sTkn=" + token(), null, null);
    assertTrue(page, page.contains("user=MixedCase&amp;"));
  }

  /** Encryption ticked with too short a password is refused, and the server's switch stays as it is stored. */
  @Test
  public void refusedEncryptionPasswordLeavesEncryptionOff() throws Exception
  {
    oracle.xdo.servlet.ui.admin.security.FileDataEncryptServlet servlet = new oracle.xdo.servlet.ui.admin.security.FileDataEncryptServlet();
    String page = run(servlet, "GET", "/servlet/adm/security/fileDataEncrypt", "_sTkn=" + token(), null, null);
    // A five-character password, below the minimum of eight, in both fields.
    post(servlet, "updateForm", page, "DataEncryptionCheckBox=on&EncryptionPasswordField=short&ConfirmEncryptionPasswordField=short&ApplyButton=Y");
    assertEquals("Password must be at least 8 characters.", m_session.get("_xdo_admin_message"));
    // Data encryption stays off.
    assertFalse(GlobalContext.isEnabledDataEncryption());
  }

  /** The viewer configuration opened with a report path heads its columns with the server and default values it shows and saves. */
  @Test
  public void viewerConfigurationWithAReportPathShowsServerValues() throws Exception
  {
    oracle.xdo.servlet.ui.admin.ReportViewerConfigPage servlet = new oracle.xdo.servlet.ui.admin.ReportViewerConfigPage();
    // The servlet context answers getResource with the file under src/main/webapp at the requested
    // path; every other call returns null.
    servlet.init(proxy(javax.servlet.ServletConfig.class, (p, m, a) -> "getServletContext".equals(m.getName()) ? proxy(javax.servlet.ServletContext.class,
      (q, n, b) -> "getResource".equals(n.getName()) ? new File("src/main/webapp" + b[0]).toURI().toURL() : null) : null));
    String page = run(servlet, "GET", "/servlet/adm/config/reportviewer", "path=/Samples/Sales.xdo&_sTkn=" + token(), null, null);
    // With a report path, the column heads read Server Value and Default Value, and there is no
    // Report Value column.
    assertTrue(page, page.contains(">Server Value<") && page.contains(">Default Value<") && !page.contains("Report Value"));
  }
}
