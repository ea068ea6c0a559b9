/*
 * Drives the online IO servlets and helper classes directly, on one server context started from a
 * temp copy of the configuration and signed in as administrator, and checks what each answers or
 * writes. Most tests go through the call helpers, which build proxy request and response objects,
 * invoke doGet or doPost by reflection and collect the body, the content type and any sent error
 * in a map. The write-report, app store and plugin tests change the copied repository and admin
 * folders, and those changes stay in place for later tests in the class. The two data-container
 * tests build their session state through unparsableData.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.mobile.online.AppStoreIO;
import oracle.xdo.mobile.online.PluginFile;
import oracle.xdo.mobile.online.SDKArchive;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.online.CatalogIO;
import oracle.xdo.online.DataCacheContext;
import oracle.xdo.online.DataContainerManager;
import oracle.xdo.online.DomObjectManager;
import oracle.xdo.online.ViewerIO;
import oracle.xdo.online.ZipIO;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The error page, the viewer's date and time, the catalog IO's write-report, the zip IO's upload, the app store's remove,
 * the plugin deploy and read, the plugin SDK archive and the viewer's data container, through the servlets and classes
 * the server runs, on GlobalContext over a copy of the shipped configuration.
 */
public class OnlineIOJobsTest
{
  /**
   * The config copy lives at the root of this folder, so repository paths checked below resolve
   * against it.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    ServerContext.start(ServerContext.copyConfig(s_tmp.getRoot().toPath()));
    // Signs the repository in once for the class; the catalog and plugin calls in the tests run
    // after this login.
    RepositoryFactory.getInstance().getRepository().login("administrator", "xdoAdmin1");
  }

  @Test
  public void errorPageTypeFollowsEachRequest() throws Exception
  {
    // The same handler instance serves both calls, so the page type must come from each request's
    // Accept header and never be carried over from the previous call.
    ServletExceptionHandler handler = new ServletExceptionHandler();
    Map<String, String> json = new HashMap<String, String>();
    json.put("Accept", "application/json");
    // Answers application/json for a JSON Accept header; the next call checks that an HTML Accept
    // header gives text/html.
    assertEquals("application/json", call(handler, "GET", null, json, new HashMap<String, String>()).get("type"));
    Map<String, String> html = new HashMap<String, String>();
    html.put("Accept", "text/html");
    assertEquals("text/html", call(handler, "GET", null, html, new HashMap<String, String>()).get("type"));
  }

  @Test
  public void viewerDateWithoutUserTimeZone() throws Exception
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("fStyle", "short");
    // The empty session gives no user time zone; the check asks only that the body holds at least
    // one digit.
    Map<String, String> out = call(new ViewerIO(), "GET", "/get-current-date", null, params);
    assertEquals(null, out.get("error"));
    assertTrue(out.get("body"), out.get("body").matches(".*\\d.*"));
  }

  @Test
  public void writeReportCreatesNewReport() throws Exception
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("path", "/Samples/New.xdo");
    params.put("data", new String(Files.readAllBytes(new File(
      "src/main/config/repository/Reports/Samples/Sales.xdo/_report.xdo").toPath()), StandardCharsets.UTF_8));
    // With overwrite false on a path that does not exist yet, the write must create the report
    // rather than refuse it.
    params.put("overwrite", "false");
    assertEquals(null, call(new CatalogIO(), "POST", "/write-report", null, params).get("error"));
    // The written file is read back from the copied repository under the temp root and compared as
    // text with the posted data.
    File report = new File(s_tmp.getRoot(), "repository/Reports/Samples/New.xdo/_report.xdo");
    assertEquals(params.get("data"), new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
  }

  /**
   * The timeout fails the test instead of letting it hang if the parser keeps waiting after the
   * last delimiter.
   */
  @Test(timeout = 60000)
  public void uploadEndingWithoutLineBreakIsStored() throws Exception
  {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 1x1 RGB PNG serves as real binary content for the file part.
    ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Three text fields (cache uri, entry path and overwrite) come first, then the file part's
    // headers; each part opens with --B and uses CRLF line ends, matching boundary=B in the
    // Content-Type header.
    body.write(("--B\r\nContent-Disposition: form-data; name=\"uri\"\r\n\r\ncache:c1\r\n"
      + "--B\r\nContent-Disposition: form-data; name=\"zip_path\"\r\n\r\nimage/dot.png\r\n"
      + "--B\r\nContent-Disposition: form-data; name=\"overwrite\"\r\n\r\nfalse\r\n"
      + "--B\r\nContent-Disposition: form-data; name=\"data\"; filename=\"dot.png\"\r\nContent-Type: image/png\r\n\r\n")
      .getBytes(StandardCharsets.UTF_8));
    // The PNG bytes go in raw, so any CRLF or delimiter bytes that the parser keeps would show up
    // in the stored entry.
    body.write(png.toByteArray());
    body.write("\r\n--B--".getBytes(StandardCharsets.UTF_8)); // no line break after the closing delimiter
    // ZipIO finds its target in the session attribute xdo.online.cache, a map from URI to Cache,
    // and the uri field cache:c1 selects this entry.
    Map<URI, Cache> caches = new HashMap<URI, Cache>();
    Cache cache = new Cache();
    caches.put(new URI("cache:c1"), cache);
    Map<String, Object> attrs = new HashMap<String, Object>();
    attrs.put("xdo.online.cache", caches);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "multipart/form-data; boundary=B");

    // The seven-argument call uses attrs as the session contents and the multipart bytes as the
    // request input stream.
    String answer = call(new ZipIO(), "POST", "/upload-zipped-resource", headers, new HashMap<String, String>(),
      attrs, body.toByteArray()).get("body");
    // Success is read from code="200" in the answer body, not from an HTTP status.
    assertTrue(answer, answer.contains("code=\"200\""));
    ZipFile zip = new ZipFile(cache);
    // The cache is read back as a zip, and the entry must equal the PNG bytes exactly, with no
    // trailing bytes of the closing delimiter.
    assertArrayEquals(png.toByteArray(), zip.getInputStream(zip.getEntry("image/dot.png")).readAllBytes());
  }

  @Test
  public void appStoreRemovesFromTheLibraryOnPostOnly() throws Exception
  {
    CatalogService catalog = GlobalContext.getCatalogService();
    new File(GlobalContext.getHomeFolder(), "~administrator").mkdirs(); // the home folder the sign-in makes
    Map<String, String> params = new HashMap<String, String>();
    params.put("app", "Sales.xdo");
    // Both app store servlets must behave the same, and each pass copies the report again because
    // the previous pass removed it.
    for (javax.servlet.http.HttpServlet io : new javax.servlet.http.HttpServlet[] { new oracle.xdo.online.AppStoreIO(), new AppStoreIO() })
    {
      catalog.copy("/Samples/Sales.xdo", "/~administrator", null);
      // A GET is refused with 405, and the copy must still be in the catalog afterwards.
      assertEquals("405", call(io, "GET", "/remove-app", null, params).get("error"));
      assertTrue(catalog.get("/~administrator/Sales.xdo", Load.Basic) != null);
      // A POST sends no error, and the catalog lookup that follows answers null because the copy
      // is gone.
      assertEquals(null, call(io, "POST", "/remove-app", null, params).get("error"));
      assertEquals(null, catalog.get("/~administrator/Sales.xdo", Load.Basic));
    }
  }

  @Test
  public void pluginIsReadWithoutJava() throws Exception
  {
    // The deploy answers the stored file name, which is the plugin name with .js added; the online
    // PluginFile then reads the id back from that file.
    assertEquals("plain.js", PluginFile.deploy("plain", "{id: 'plain', component: {name: 'Plain'}}".getBytes(StandardCharsets.UTF_8)));
    assertEquals("plain", new oracle.xdo.online.PluginFile("plain.js").getPluginInfo().getProperty("id"));
    // The component name here is an expression that reaches a Java class; deploying it through the
    // mobile PluginFile must fail with the message below and write no file.
    byte[] java = "{id: 'java', component: {name: java.lang.System.getProperty('java.version')}}".getBytes(StandardCharsets.UTF_8);
    try
    {
      PluginFile.deploy("java", java);
      fail("the plugin read a Java class");
    }
    catch (Exception e)
    {
      assertEquals("Invalid plugin file", e.getMessage());
    }
    // Plugins/java.js under the admin folder is where a successful deploy would have stored the
    // plugin.
    assertFalse(new File(GlobalContext.getAdminFolder(), "Plugins/java.js").exists());
    oracle.xdo.online.PluginFile.deploy("java", java); // the plugin IO stores it unread; the viewer reads it
    try
    {
      // getPluginInfo must throw for this file, so fail runs only if the info was built from it.
      fail("the plugin read a Java class: " + new oracle.xdo.online.PluginFile("java.js").getPluginInfo());
    }
    catch (Exception e) // an invalid plugin has no info, as the viewer takes it
    {
    }
  }

  /** A plugin SDK archive whose template is missing is not written (and no missing template is read). */
  @Test
  public void pluginArchiveOfMissingTemplateWritesNothing() throws Exception
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    // With an empty Hashtable there is no template, so the archive must not be written and the
    // stream must stay at zero bytes.
    new SDKArchive(new Hashtable<String, Object>()).generateArchive(new File(s_tmp.getRoot(), "missing.zip"), zip);
    assertEquals(0, zip.size());
  }

  /** Viewer data (of the session's data cache) that cannot be parsed is refused, not served as an empty container. */
  @Test
  public void unparsableViewerDataIsRefused() throws Exception
  {
    try
    {
      // Must throw XDOException for the unclosed XML instead of answering a container.
      DataContainerManager.getInstance().get(unparsableData("t1"));
      fail("the data container was made without data");
    }
    catch (XDOException e)
    {
    }
  }

  /** The same data through the DOM cache is refused too, not cached and served as a null document. */
  @Test
  public void unparsableViewerDataGivesNoDom() throws Exception
  {
    try
    {
      // The DOM manager gets the same broken data under its own transaction id t2, so the two
      // tests do not share session state.
      DomObjectManager.getInstance().get(unparsableData("t2"));
      fail("a null document was served");
    }
    catch (XDOException e)
    {
    }
  }

  /** A data cache context of transaction tid whose data file holds unclosed XML. */
  private static DataCacheContext unparsableData(String tid) throws Exception
  {
    // A fresh temp storage file receives XML whose tags are opened but never closed.
    File data = TemporaryStorage.getFile();
    Files.write(data.toPath(), "<DATA_DS><G_SALES>".getBytes(StandardCharsets.UTF_8));
    Map<String, String> files = new Hashtable<String, String>();
    // The map holds the data file's name and is stored in the session as tid followed by
    // $data-cache, for example t1$data-cache for t1.
    files.put("", data.getName());
    Map<String, Object> attrs = new HashMap<String, Object>();
    attrs.put(tid + "$data-cache", files);
    // The context is built over a viewer IO request whose session holds the attribute above, then
    // bound to the sample report and the transaction id.
    DataCacheContext ctx = new DataCacheContext(ServerContext.request("/xmlpserver/io/viewer", new HashMap<String, String>(), attrs));
    ctx.setReportPath("/Samples/Sales.xdo");
    ctx.setTransactionId(tid);
    return ctx;
  }

  /** Runs a servlet's doGet/doPost; answers the body, the content type and a sent error. */
  private static Map<String, String> call(javax.servlet.http.HttpServlet servlet, String method, String pathInfo,
    Map<String, String> headers, Map<String, String> params) throws Exception
  {
    // Shorthand for calls that need no session attributes and send no request content.
    return call(servlet, method, pathInfo, headers, params, new HashMap<String, Object>(), null);
  }

  /** The same, in the session of attrs, with the request content (none when null). */
  private static Map<String, String> call(javax.servlet.http.HttpServlet servlet, String method, String pathInfo,
    Map<String, String> headers, Map<String, String> params, Map<String, Object> attrs, byte[] content) throws Exception
  {
    final Map<String, String> out = new HashMap<String, String>();
    final ByteArrayOutputStream body = new ByteArrayOutputStream();
    HttpSession session = ServerContext.session(attrs);
    // When content is null, in stays null and getInputStream answers null as well.
    ByteArrayInputStream in = content == null ? null : new ByteArrayInputStream(content);
    // The request proxy answers only the listed methods, and every other call answers null, so any
    // other value a servlet reads looks absent.
    HttpServletRequest request = proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getPathInfo": return pathInfo;
        case "getParameter": return params.get(a[0]);
        case "getHeader": return headers == null ? null : headers.get(a[0]);
        case "getSession": return session;
        case "getLocale": return Locale.US;
        case "getMethod": return method;
        // Each getInputStream call wraps the same ByteArrayInputStream, so reads go on where
        // earlier ones stopped, and isFinished is true once no bytes remain.
        case "getInputStream": return in == null ? null : new ServletInputStream() {
            public int read() { return in.read(); }
            public int available() { return in.available(); }
            public boolean isFinished() { return in.available() == 0; }
            public boolean isReady() { return true; }
            public void setReadListener(ReadListener l) { }
          };
        default: return null;
      }
    });
    // Everything written to this stream ends up in body, which is decoded at the end.
    ServletOutputStream stream = ServerContext.output(body);
    // Records the content type and the sendError status code (as text), answers the shared stream
    // for getOutputStream and null for every other call.
    HttpServletResponse response = proxy(HttpServletResponse.class, (p, m, a) -> {
      if (m.getName().equals("setContentType"))
        out.put("type", (String)a[0]);
      if (m.getName().equals("sendError"))
        out.put("error", String.valueOf(a[0]));
      return m.getName().equals("getOutputStream") ? stream : null;
    });
    // getMethod finds public methods only, and doGet and doPost are protected on HttpServlet, so
    // the servlet class must declare them public; exceptions from the servlet arrive wrapped in
    // InvocationTargetException.
    if (method.equals("GET"))
      servlet.getClass().getMethod("doGet", HttpServletRequest.class, HttpServletResponse.class)
        .invoke(servlet, request, response);
    else
      servlet.getClass().getMethod("doPost", HttpServletRequest.class, HttpServletResponse.class)
        .invoke(servlet, request, response);
    // The body is decoded as UTF-8 only after the servlet returns, so it holds everything the
    // servlet wrote.
    out.put("body", body.toString("UTF-8"));
    return out;
  }
}
