/*
 * Runs catalog jobs against one repository that is built once for the class, and checks each
 * result both through the catalog service and through the files under the repository directory.
 * The jobs are create, copy, rename, delete, archive, permissions, translation, and the page
 * actions posted to the action and resource handlers. All tests share the static service and
 * repository, so each test works in a top-level folder of its own (/jobs, /errs, /arc and so on)
 * and does not see another test's items. The action helper turns name/value pairs into a request
 * and returns what the proxied response was given.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;

import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.servlet.cache.Cache;
import oracle.xdo.servlet.cache.Item;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.DuplicateResourceException;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.resources.action.Action;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.webservice.exception.InvalidParametersException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Catalog jobs on the catalog service as the server start builds it (GlobalContext.init over a
 * file repository: a copy of the shipped configuration in a temp folder), signed in as the shipped
 * admin; the web services' catalog service on the same context.
 */
public class CatalogJobsTest
{
  /**
   * Repository directory inside the copied configuration; file() resolves paths such as
   * Reports/jobs against it, which is why on-disk checks put catalog folders under Reports.
   */
  private static File s_root;
  /**
   * Set once in startRepository from the global context and shared by every test; null before that
   * method runs.
   */
  private static CatalogService s_service;
  private static final BipObjectFactory s_of = BipObjectFactory.getInstance();

  /**
   * Lives for the whole class and holds the copied configuration, plus the per-test files and
   * folders made with newFile and newFolder.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void startRepository() throws Exception
  {
    // The service and root are read only after start, because start builds the global context that
    // getCatalogService reads from.
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    ServerContext.start(dir);
    s_service = GlobalContext.getCatalogService();
    s_root = dir.resolve("repository").toFile();
  }

  /**
   * Signing in again before each test brings back the administrator after tests that sign in as
   * viewer1, such as the permission test, which ends signed in as that user.
   */
  @Before
  public void signIn()
  {
    RepositoryFactory.getInstance().getRepository().login("administrator", "xdoAdmin1");
  }

  @Test
  public void createUploadCopyRenameListDelete() throws Exception
  {
    Folder folder = s_of.createFolder("/jobs");
    folder.setDescription("Jobs");
    s_service.create(folder);
    assertTrue(file("Reports/jobs").isDirectory());
    Report report = s_of.createReport("/jobs/Sales.xdo");
    report.setInputStream(sample("Sales.xdo/_report.xdo"));
    s_service.create(report);
    assertTrue(s_service.exists("/jobs/Sales.xdo", Exists.Object));

    // The copy's name is given without the extension and comes back as "/jobs/Copy of Sales.xdo";
    // the rename to "Sales2" likewise yields the directory Sales2.xdo holding _report.xdo.
    s_service.copy("/jobs/Sales.xdo", "/jobs", "Copy of Sales");
    s_service.rename(s_service.get("/jobs/Copy of Sales.xdo", Load.Basic), "Sales2");
    assertFalse(s_service.exists("/jobs/Copy of Sales.xdo", Exists.Object));
    assertTrue(file("Reports/jobs/Sales2.xdo/_report.xdo").isFile());

    // Sorting by absolute path puts Sales.xdo before Sales2.xdo; no filter is passed, and the list
    // is turned into text by paths().
    assertEquals("[/jobs/Sales.xdo, /jobs/Sales2.xdo]", paths(s_service.getChildren("/jobs", null,
      new Load[] { Load.Basic }, new Sort[] { Sort.AbsolutePath })));
    assertEquals("Jobs", ((Folder)s_service.get("/jobs", Load.Basic)).getDescription());

    // After delete, get answers null rather than throwing, and the report's directory is gone from
    // disk.
    s_service.delete(s_service.get("/jobs/Sales2.xdo", Load.Basic));
    assertFalse(file("Reports/jobs/Sales2.xdo").exists());
    assertNull(s_service.get("/jobs/Sales2.xdo", Load.Basic));
  }

  @Test
  public void errorsLeaveCatalogUnchanged() throws Exception
  {
    // Each rejected call below must throw its own exception type; the folder checked afterwards
    // proves that the failures left the catalog as it was.
    s_service.create(s_of.createFolder("/errs"));
    try
    {
      s_service.create(s_of.createFolder("/errs"));
      fail("duplicate folder");
    }
    catch (DuplicateResourceException e)
    {
    }
    try
    {
      // A colon in the new name is refused with InvalidCharacterException, and the folder stays at
      // Reports/errs.
      s_service.rename(s_service.get("/errs", Load.Basic), "a:b");
      fail("illegal name");
    }
    catch (InvalidCharacterException e)
    {
    }
    assertTrue(file("Reports/errs").isDirectory());
    // A missing item reads as null through the catalog service, but the web services'
    // getFolderContents, which takes the credentials on each call, throws
    // InvalidParametersException for a missing folder.
    assertNull(s_service.get("/errs/missing.xdo", Load.Basic));
    try
    {
      new oracle.xdo.webservice.v2.CatalogService().getFolderContents("/errs/missing", "administrator", "xdoAdmin1");
      fail("missing folder");
    }
    catch (InvalidParametersException e)
    {
    }
  }

  @Test
  public void archiveUnarchiveAndPermissions() throws Exception
  {
    s_service.create(s_of.createFolder("/arc"));
    createSales("/arc");
    PolicyHandler policy = SecurityHandler.getPolicyHandler();
    FolderPermission fp = new FolderPermission();
    String[] read = { Privilege.READ.getName() };
    // Read is granted to ARC_ROLE on both the folder and the report, so the role has two paths;
    // this lets the removal below test one path while the other stays.
    fp.addPath("/arc", read, true, false);
    fp.addPath("/arc/Sales.xdo", read, true, false);
    policy.setFolderPermission("ARC_ROLE", fp);

    // an archive of the report, unarchived into another folder
    Map<Constants.Export, String> props = new EnumMap<Constants.Export, String>(Constants.Export.class);
    props.put(Constants.Export.IncludeSecurity, "true");
    // IncludeSecurity set to "true" asks the export to carry the permissions; the archive comes
    // back as a File and is then unpacked under /arc2 without overwriting anything.
    File zip = CatalogServiceUtil.createZip(s_service.get("/arc/Sales.xdo", Load.Basic), props);
    s_service.create(s_of.createFolder("/arc2"));
    CatalogServiceUtil.writeZipToCatalog("Sales.xdoz", "/arc2", zip, Constants.Import.OverWriteNone);
    assertTrue(s_service.exists("/arc2/Sales.xdo", Exists.Object));
    // The unpacked report must bring its template Sales.rtf along, not only its catalog entry.
    assertTrue(file("Reports/arc2/Sales.xdo/Sales.rtf").isFile());

    // a removed permission stays removed when the role has several
    fp = policy.getFolderPermission("ARC_ROLE");
    // The permission is read back, changed and set again, so the saved security.xml must show the
    // change.
    fp.removePath("/arc");
    policy.setFolderPermission("ARC_ROLE", fp);
    String xml = new String(Files.readAllBytes(file("Admin/Security/security.xml").toPath()), StandardCharsets.UTF_8);
    assertFalse(xml, xml.contains("path=\"/arc\""));
    // split returns one piece more than the number of matches when the text does not end with the
    // pattern; for example, one match inside the file gives 2 pieces, so the result 2 - 1 = 1
    // means Sales.xdo is still listed exactly once.
    assertEquals(xml, 1, xml.split("path=\"/arc/Sales.xdo\"").length - 1);
  }

  @Test
  public void permissionActionsGrantAFolderToARoleAndTakeItBack() throws Exception
  {
    s_service.create(s_of.createFolder("/perm"));
    createSales("/perm");
    // A role and a user in it are created, and invalidate is called before the principals below
    // are looked up.
    XdoSAManager m = ServerContext.manager();
    m.createRole(new XdoSARole("Perm_Viewer", ""));
    XdoSAUser user = new XdoSAUser("viewer1", "Welcome1");
    user.addRole("Perm_Viewer");
    m.createUser(user);
    m.invalidate();
    // Each session map holds its principal under "_xdo_principal"; action() passes the map as the
    // request's session, so the map decides who posts.
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    Map<String, Object> viewer = new HashMap<String, Object>();
    viewer.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("viewer1", "Welcome1"));
    // Action.init runs before any Action.getAction lookup in this test.
    Action.init();

    // the permissions page: the roles to add, then Read, run, schedule and view output saved on the folder
    assertTrue(action(admin, "action", "getRoles").contains("name=\"Perm_Viewer\""));
    // Role rows are indexed: roleCount 1 pairs with name.0, read.0 and so on. Success ends the
    // page with <div>100</div>, and recursive asks that the grant also reach the folder's items.
    assertTrue(action(admin, "action", "editPermission", "objectPath", "/perm", "recursive", "true", "roleCount", "1",
      "name.0", "Perm_Viewer", "read.0", "true", "runReportOnline.0", "true", "schedule.0", "true", "view.0", "true")
      .endsWith("<div>100</div></body></html>\n"));
    String listed = action(admin, "action", "listPerms", "path", "/perm");
    assertTrue(listed, listed.contains("name=\"Perm_Viewer\"") && listed.contains("<action name=\"read\"/>"));
    // Listing as viewer1 shows the report, which proves the saved grant reaches the folder's
    // contents.
    RepositoryFactory.getInstance().getRepository().login("viewer1", "Welcome1");
    assertEquals("[/perm/Sales.xdo]", paths(s_service.getChildren("/perm", null, new Load[] { Load.Basic }, null)));

    // a user who is no administrator is refused
    String policy = new String(Files.readAllBytes(file("Admin/Security/security.xml").toPath()), StandardCharsets.UTF_8);
    // An action post by a non-administrator is answered with a redirect to the deny page, while a
    // cmd post (rename) is answered with a privilege message in the body.
    assertEquals("redirect:/xmlpserver/deny.jsp", action(viewer, "action", "delPerms", "objectPath", "/perm", "roleName", "Perm_Viewer"));
    assertTrue(action(viewer, "cmd", "rename", "p", "/perm/Sales.xdo", "newName", "Taken", "resType", "2").contains("do not have privilege"));
    assertEquals(policy, new String(Files.readAllBytes(file("Admin/Security/security.xml").toPath()), StandardCharsets.UTF_8));

    // removed from the folder and saved with no role left, the role reaches none of its items
    action(admin, "action", "delPerms", "objectPath", "/perm", "roleName", "Perm_Viewer");
    // Saving with roleCount 0 leaves no role on the folder; listing it as viewer1 must then throw
    // SecurityException.
    action(admin, "action", "editPermission", "objectPath", "/perm", "recursive", "true", "roleCount", "0");
    RepositoryFactory.getInstance().getRepository().login("viewer1", "Welcome1");
    try
    {
      s_service.getChildren("/perm", null, new Load[] { Load.Basic }, null);
      fail("folder of no grant");
    }
    catch (SecurityException e)
    {
    }
  }

  @Test
  public void translationExtractedAndApplied() throws Exception
  {
    s_service.create(s_of.createFolder("/tr"));
    createSales("/tr");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Reports and folders under /tr are extracted; the source text of the copied report must
    // appear in the output.
    new CatalogXLIFFUtil().extractXLIFF("/tr", new ResourceType[] { ResourceType.Report, ResourceType.Folder },
      true, true, out);
    String xliff = out.toString("UTF-8");
    assertTrue(xliff, xliff.contains("<source>Sales by region</source>"));

    // The target language is rewritten to fr_FR and one target is replaced, so applying the file
    // writes bip~xlatxdo_fr_FR.xlf into the report's directory, holding the French text.
    xliff = xliff.replaceAll("target-language=\"[^\"]*\"", "target-language=\"fr_FR\"")
      .replace("<target>Sales by region</target>", "<target>Ventes par region</target>");
    new CatalogXLIFFUtil().applyXLIFF(new ByteArrayInputStream(xliff.getBytes(StandardCharsets.UTF_8)));
    File fr = file("Reports/tr/Sales.xdo/bip~xlatxdo_fr_FR.xlf");
    assertTrue(new String(Files.readAllBytes(fr.toPath()), StandardCharsets.UTF_8).contains("Ventes par region"));
  }

  @Test
  public void catalogPageActionsPostedToTheHandlers() throws Exception
  {
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    Action.init();
    // Different commands answer success differently: createReportFolder, copyPaste and cutPaste
    // with <resultCode>100, rename and editDescription with <div>100</div>, and delres with
    // <div>OK</div>.
    String ok = "<resultCode>100</resultCode>";

    // New Folder (the description as the page's 4-digit hex codes), an empty name answered with its message
    assertTrue(action(admin, "cmd", "createReportFolder", "p", "/", "newFolder", " ", "folderDesc", "").contains("<error>Enter Folder Name</error>"));
    assertTrue(action(admin, "cmd", "createReportFolder", "p", "/", "newFolder", "Page", "folderDesc", "00c90071").contains(ok));
    assertEquals("\u00c9q", s_service.get("/Page", Load.Basic).getDescription());

    // Copy and Paste, Rename, Description, Cut and Paste into a sub-folder, Delete
    assertTrue(action(admin, "cmd", "copyPaste", "src", "/Samples/Sales.xdo", "dst", "/Page", "resType", "2").contains(ok));
    assertTrue(action(admin, "cmd", "rename", "p", "/Page/Sales.xdo", "newName", "Page Sales", "resType", "2").contains("<div>100</div>"));
    assertTrue(action(admin, "action", "editDescription", "f", "/Page/Page Sales.xdo", "editDescInput", "Ours").contains("<div>100</div>"));
    // The result is not checked here; this folder only serves as the cut-and-paste target.
    action(admin, "cmd", "createReportFolder", "p", "/Page", "newFolder", "Sub", "folderDesc", "");
    assertTrue(action(admin, "cmd", "cutPaste", "src", "/Page/Page Sales.xdo", "dst", "/Page/Sub", "resType", "2").contains(ok));
    // After the cut, /Page holds Sub alone, and the moved report keeps the description set before
    // the move.
    assertEquals("[/Page/Sub]", paths(s_service.getChildren("/Page", null, new Load[] { Load.Basic }, null)));
    assertEquals("Ours", s_service.get("/Page/Sub/Page Sales.xdo", Load.Basic).getDescription());
    assertTrue(action(admin, "cmd", "delres", "f", "/Page/Sub/Page Sales.xdo").contains("<div>OK</div>"));
    assertFalse(file("Reports/Page/Sub/Page Sales.xdo").exists());
  }

  @Test
  public void pasteIntoASiblingWhoseNameBeginsWithTheSourcesAndNotIntoASubfolder() throws Exception
  {
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    for (String folder : new String[] { "/Team", "/Team/Sub", "/Team/Sub/Deeper", "/Team/Sub2" })
      s_service.create(s_of.createFolder(folder));
    // resType "1" is sent with folder sources, as "2" is with reports. /Team/Sub2 begins with the
    // text /Team/Sub but is not inside it, so the paste must succeed and copy Sub with its child
    // Deeper.
    assertTrue(action(admin, "cmd", "copyPaste", "src", "/Team/Sub", "dst", "/Team/Sub2", "resType", "1").contains("<resultCode>100</resultCode>"));
    assertTrue(file("Reports/Team/Sub2/Sub/Deeper").isDirectory());
    // Pasting a folder into its own descendant is refused with a message, and the source stays on
    // disk.
    assertTrue(action(admin, "cmd", "cutPaste", "src", "/Team/Sub", "dst", "/Team/Sub/Deeper", "resType", "1").contains("subfolder of the source folder"));
    assertTrue(file("Reports/Team/Sub/Deeper").isDirectory());
  }

  @Test
  public void metadataValueWithACdataEndReadBackWhole() throws Exception
  {
    Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String> meta =
      new EnumMap<oracle.xdo.servlet.resources.Constants.PropertyKey, String>(oracle.xdo.servlet.resources.Constants.PropertyKey.class);
    // The value contains "]]>", the sequence that ends a CDATA section; reading the metadata back
    // must return it whole, not cut at that point.
    meta.put(oracle.xdo.servlet.resources.Constants.PropertyKey.UploadFilename, "Q1]]>Q2.rtf");
    byte[] xml = ResourceServiceUtil.createMetadata(meta).getBytes(StandardCharsets.UTF_8);
    assertEquals("Q1]]>Q2.rtf", ResourceServiceUtil.loadProperties(new ByteArrayInputStream(xml))
      .get(oracle.xdo.servlet.resources.Constants.PropertyKey.UploadFilename));
  }

  @Test
  public void dataModelCreatedOnAReferenceNamesItsParent() throws Exception
  {
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    s_service.create(s_of.createFolder("/ref"));
    // path names an existing data model to base the new one on; the written _datamodel.xdm must
    // name it in its parent attribute.
    assertTrue(action(admin, "cmd", "createDataModel", "f", "/ref", "name", "Child", "path", "/ref/Base.xdm").contains("<resultCode>100</resultCode>"));
    String dm = new String(Files.readAllBytes(file("Reports/ref/Child.xdm/_datamodel.xdm").toPath()), StandardCharsets.UTF_8);
    assertTrue(dm, dm.contains("parent=\"/ref/Base.xdm\""));
  }

  @Test
  public void allFolderPathsLeaveReportsOut() throws Exception
  {
    List<String> folders = Arrays.asList(GlobalContext.getResourceProvider().getAllFolderPathes());
    assertTrue(folders.toString(), folders.contains("/Samples"));
    // Reports are stored as directories on disk (Sales.xdo is one), yet the folder list must hold
    // /Samples and not its report.
    assertFalse(folders.toString(), folders.contains("/Samples/Sales.xdo"));
  }

  @Test
  public void folderArchiveKeepsEachSubFolderAndLeavesNoTemporaryFile() throws Exception
  {
    s_service.create(s_of.createFolder("/fz"));
    s_service.create(s_of.createFolder("/fz/a"));
    Folder sub = s_of.createFolder("/fz/a/Sub");
    sub.setDescription("Inner");
    s_service.create(sub);
    createSales("/fz/a");

    // the catalog page's Download of the folder: the archive, and no temporary file left behind
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    Action.init();
    // The temp directory's entry count before and after the download must match, so a file left
    // there by the action fails the test.
    File tmp = new File(TemporaryStorage.getTempDirectory());
    int before = tmp.list().length;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Map<String, String> p = new HashMap<String, String>();
    // f is the parent folder, name the object in it and type "1" a folder, so this downloads /fz.
    p.put("f", "/");
    p.put("type", "1");
    p.put("name", "fz");
    HttpServletRequest req = ServerContext.request("/xmlpserver/servlet/action", p, admin);
    // The response answers getOutputStream with a stream into bytes; every other method returns
    // null.
    HttpServletResponse res = proxy(HttpServletResponse.class, (x, m, a) ->
      "getOutputStream".equals(m.getName()) ? ServerContext.output(bytes) : null);
    Action.getAction("dlcatalogobject").execute(req, res);
    assertEquals(before, tmp.list().length);

    // unarchived into another folder: the one-letter folder keeps its report, the sub-folder its own description
    File zip = s_tmp.newFile("fz.xdrz");
    Files.write(zip.toPath(), bytes.toByteArray());
    s_service.create(s_of.createFolder("/fz2"));
    // Unpacking under /fz2 recreates the whole tree, so the report sits at /fz2/fz/a/Sales.xdo.
    CatalogServiceUtil.writeZipToCatalog("fz.xdrz", "/fz2", zip, Constants.Import.OverWriteNone);
    assertTrue(s_service.exists("/fz2/fz/a/Sales.xdo", Exists.Object));
    assertEquals("Inner", ((Folder)s_service.get("/fz2/fz/a/Sub", Load.Basic)).getDescription());
  }

  @Test
  public void aRemovedKeyLeavesNoCopyOnDisk() throws Exception
  {
    // a cache (as the catalog's index uses) that holds one item in memory spills the next to disk
    Cache cache = Cache.getCache(Cache.getUniqueCacheName(), 1, s_tmp.newFolder().getPath());
    cache.put(new Item("a", "1"));
    cache.put(new Item("b", "old"));
    cache.remove("a");
    cache.put(new Item("b", "new"));
    cache.remove("b");
    assertNull(cache.get("b"));
  }

  @Test
  public void catalogTableRowsFollowTheSortOrderAsked() throws Exception
  {
    for (String folder : new String[] { "/sorted", "/sorted/Alpha", "/sorted/Beta" })
      s_service.create(s_of.createFolder(folder));
    Map<String, Object> admin = new HashMap<String, Object>();
    admin.put("_xdo_principal", SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    Map<String, String> p = new HashMap<String, String>();
    p.put("f", "/sorted");
    // Descending order by name must put Beta's row before Alpha's; the writer is flushed before
    // the text is read.
    p.put("sortColumn", "columnName");
    p.put("sortOrder", "descending");
    StringWriter rows = new StringWriter();
    PrintWriter writer = new PrintWriter(rows);
    new oracle.xdo.servlet.ui.CatalogTableServlet().doGet(ServerContext.request("/xmlpserver/servlet/catalogtable", p, admin),
      proxy(HttpServletResponse.class, (x, m, a) -> "getWriter".equals(m.getName()) ? writer : null));
    writer.flush();
    String html = rows.toString();
    assertTrue(html, html.indexOf("/sorted/Beta") >= 0 && html.indexOf("/sorted/Beta") < html.indexOf("/sorted/Alpha"));
  }

  @Test
  public void deleteTemplateRefusesTheOwnHomeFolderNamedWithoutItsLeadingSlash() throws Exception
  {
    try
    {
      // The path is given without its leading slash; the message shows it checked as
      // "/~administrator", the current user's own home folder.
      GlobalContext.getResourceProvider().deleteTemplate("~administrator");
      fail("home folder accepted for deletion");
    }
    catch (SecurityException e)
    {
      assertEquals("Security violation: /~administrator", e.getMessage());
    }
  }

  /** A search in no folder by a user whose name has capitals (an admin user keeps it as typed) finds the reports in his home folder. */
  @Test
  public void searchWithoutAFolderFindsTheHomeReportsOfAUserWithCapitals() throws Exception
  {
    // The current user is set directly with a mixed-case name; getStartFolders runs for that user
    // before the report is put in place.
    GlobalUser.set(new oracle.xdo.servlet.security.AdminUser("JobCase"));
    GlobalContext.getResourceProvider().getStartFolders();
    // The home folder on disk is the lower-case ~jobcase, and the search result carries that same
    // lower-case path.
    File mine = new File(GlobalContext.getHomeFolder(), "~jobcase/Mine.xdo");
    mine.mkdirs();
    Files.copy(sample("Sales.xdo/_report.xdo"), new File(mine, "_report.xdo").toPath());
    // A lower-case query of "mine" with an empty folder must find Mine.xdo among the top-level
    // objects.
    assertEquals("[/~jobcase/Mine.xdo]", paths(s_service.search("", "mine", false, oracle.xdo.servlet.resources.catalog.Search.TopLevelObjects)));
  }

  private static void createSales(String folder) throws Exception
  {
    // With a null name the copy keeps the name Sales.xdo; the check that follows proves the
    // template file was copied to disk too.
    s_service.copy("/Samples/Sales.xdo", folder, null);
    assertTrue(file("Reports" + folder + "/Sales.xdo/Sales.rtf").isFile());
  }

  /**
   * A post of the name/value pairs to /servlet/action (with a cmd, to ResourceServlet) in the session, with its
   * token; the answer or the redirect.
   */
  private static String action(Map<String, Object> session, String... params) throws Exception
  {
    Map<String, String> p = new HashMap<String, String>();
    // params alternate name and value; an odd count makes params[i + 1] throw
    // ArrayIndexOutOfBoundsException on the last name.
    for (int i = 0; i < params.length; i += 2)
      p.put(params[i], params[i + 1]);
    HttpServletRequest req = ServerContext.request("/xmlpserver/servlet/action", p, session);
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    // The one-element array lets the lambda store the redirect target, since a local variable
    // captured by a lambda cannot be reassigned.
    String[] redirect = new String[1];
    // Only getWriter and sendRedirect are answered; any other response method returns null.
    HttpServletResponse res = proxy(HttpServletResponse.class, (x, m, a) -> "getWriter".equals(m.getName()) ? writer :
      "sendRedirect".equals(m.getName()) ? redirect[0] = (String)a[0] : null);
    // A post with cmd goes to ResourceServlet; otherwise the action parameter names the Action to
    // run.
    if (p.containsKey("cmd"))
      new ResourceServlet().service(req, res);
    else
      Action.getAction(p.get("action")).execute(req, res);
    writer.flush();
    // A redirect takes precedence over the body and comes back with the prefix "redirect:", for
    // example "redirect:/xmlpserver/deny.jsp".
    return redirect[0] != null ? "redirect:" + redirect[0] : out.toString();
  }

  private static File file(String path)
  {
    return new File(s_root, path);
  }

  private static InputStream sample(String name) throws Exception
  {
    // The path is relative to the working directory, so these tests must run from the project root
    // for the shipped samples to be found.
    return new FileInputStream(new File("src/main/config/repository/Reports/Samples", name));
  }

  private static String paths(List<CatalogObject> objects)
  {
    List<String> paths = new ArrayList<String>();
    for (CatalogObject o : objects)
      paths.add(o.getAbsolutePath());
    // Absolute paths in list order, for example "[/jobs/Sales.xdo, /jobs/Sales2.xdo]"; an empty
    // list gives "[]".
    return paths.toString();
  }
}
