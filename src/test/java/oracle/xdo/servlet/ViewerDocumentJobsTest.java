package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.outputWriter.interactive.InteractiveWriter;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.ReportRenderer;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The documents of the report viewer's frames for the shipped sample: its HTML with
 * phtml-output=true (an HTTP request that is no export, as the frame sends to /servlet/xdo) is the
 * page navigation, and /servlet/pagehtml serves its page with the report's rows; the interactive
 * format of a run in the background redirects to the viewer under the application's context path;
 * the diagnostics log of a run is downloaded by the run's key, the _id its frame's URL carries.
 */
public class ViewerDocumentJobsTest {
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void start() throws Exception {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    Files.write(dir.resolve("repository/Admin/Configuration/xdo.cfg"),
      ("<config version=\"1.0.0\" xmlns=\"http://xmlns.oracle.com/oxp/config/\"><properties>"
       + "<property name=\"phtml-output\">true</property></properties></config>").getBytes(StandardCharsets.UTF_8));
    ServerContext.start(dir);
    GlobalUser.set(SecurityHandler.getHandler().createAdminUser());
  }

  private static Map<String, Object> servletRequest() {
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("getId", "s1");
    Map<String, Object> get = new HashMap<String, Object>();
    get.put("getSession", proxy(HttpSession.class, session));
    get.put("getContextPath", "/xmlpserver");
    get.put("getServletPath", "/Samples/Sales.xdo");
    get.put("getRequestURL", new StringBuffer("http://127.0.0.1/xmlpserver/servlet/xdo"));
    get.put("getRequestURI", "/xmlpserver/servlet/xdo");
    return get;
  }

  @Test
  public void analyzeRedirectsToTheViewerUnderTheContextPath() throws Exception {
    HttpReportRequest request = new HttpReportRequest(proxy(HttpServletRequest.class, servletRequest()));
    request.setParameter("_xt", "Sales Table");
    request.setParameter("_xf", "analyze");
    HttpReportResponse response = new HttpReportResponse();
    // the background run holds a servlet request the container has recycled
    ((ReportImpl)ReportRepository.getReport("/Samples/Sales.xdo"))
      .renderReportBodyHTTP(proxy(HttpServletRequest.class, new HashMap<String, Object>()), request, response, true);
    assertTrue(response.getRedirect(), response.getRedirect().startsWith("/xmlpserver/viewer.jsp?_xana=view&_xt=Sales Table&"));
  }

  @Test
  public void backgroundRunTakesTheRepublishIdOfTheReportRequest() throws Exception {
    HttpReportRequest request = new HttpReportRequest(proxy(HttpServletRequest.class, servletRequest()));
    request.setParameter("_xt", "Sales Table");
    request.setParameter("_xf", "csv");
    // the recycled servlet request now carries the next request's values
    Map<String, Object> next = new HashMap<String, Object>();
    next.put("_xrepub", "j999");
    HttpReportResponse response = new HttpReportResponse();
    ((ReportImpl)ReportRepository.getReport("/Samples/Sales.xdo"))
      .renderReportBodyHTTP(proxy(HttpServletRequest.class, next), request, response, true);
    response.getOutputStream().close();
    String doc = new String(response.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(doc, doc.contains("North"));
  }

  @Test
  public void htmlComesAsPagesServedByPagehtml() throws Exception {
    Map<String, Object> get = servletRequest();
    HttpReportRequest request = new HttpReportRequest(proxy(HttpServletRequest.class, get));
    request.setAttribute("_xt", "Sales");
    request.setAttribute("_xf", "html");
    ReportContext ctx = ReportRepository.getReport("/Samples/Sales.xdo").getReportContext();
    ByteArrayOutputStream doc = new ByteArrayOutputStream();
    CoreProcessor.generateDocument(request, ctx, ctx.getTemplate("Sales"), doc);
    String nav = doc.toString("UTF-8");
    Matcher file = Pattern.compile("name=\"PagedHTMLFileName\" value=\"([^\"]+)\"").matcher(nav);
    assertTrue(nav, file.find() && nav.contains("/servlet/pagehtml") && nav.contains("gotoNextPage()"));

    Map<String, Object> pageGet = new HashMap<String, Object>(get);
    pageGet.put("PagedHTMLFileName", file.group(1));
    pageGet.put("cmd", "getpage");
    pageGet.put("pagenum", "1");
    ByteArrayOutputStream page = new ByteArrayOutputStream();
    Map<String, Object> response = new HashMap<String, Object>();
    response.put("getOutputStream", ServerContext.output(page));
    new PagedHTMLServlet().doGet(proxy(HttpServletRequest.class, pageGet), proxy(HttpServletResponse.class, response));
    String html = page.toString("UTF-8");
    assertTrue(html, html.contains("North") && html.contains("242.75"));
  }

  @Test
  public void diagnosticsOfARunDownloadByTheIdOfItsFrame() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String[] redirect = new String[1];
    HttpServletResponse response = ServerContext.proxy(HttpServletResponse.class, (p, m, a) -> {
      if (m.getName().equals("sendRedirect"))
        redirect[0] = (String)a[0];
      return !m.getName().equals("getOutputStream") ? null : ServerContext.output(out);
    });
    // the viewer's frame posts the run with diagnostics on and goes to the loading page
    Map<String, String> params = new HashMap<String, String>();
    params.put("_xdo", "/Samples/Sales.xdo");
    params.put("_xt", "Sales");
    params.put("_xf", "rtf");
    params.put("_dFlag", "true");
    HttpServletRequest request = ServerContext.request("/xmlpserver/servlet/xdo", params, new HashMap<String, Object>());
    new XDOServlet().doGet(request, response);
    Matcher id = Pattern.compile("[?&]_id=([^&]+)").matcher(redirect[0]);
    assertTrue(redirect[0], id.find());
    // the loading page asks with the run's _id until the run is complete
    params.put("_id", id.group(1));
    params.put("fromLoadingPage", "true");
    for (int i = 0; i < 300 && out.size() == 0; i++) {
      Thread.sleep(100);
      params.put("_sTkn", AdminUtils.handleSetToken(request));
      new XDOServlet().doGet(request, response);
    }
    // Download Diagnostics of the viewer: the layout and the run's _id as _rToken
    String sessionToken = params.get("_sTkn");
    params.clear();
    params.put("_downloadDiag", "true");
    params.put("templateName", "Sales");
    params.put("_rToken", id.group(1));
    params.put("_sTkn", sessionToken);
    out.reset();
    new XDOServlet().doGet(request, response);
    String log = out.toString("UTF-8");
    assertTrue(log, log.startsWith("==== Online report diagnostic ====") && log.contains("format: rtf"));
  }

  /** Interactive output passed on from a data file that cannot be read fails, instead of coming out empty. */
  @Test(expected = FileNotFoundException.class)
  public void interactiveOutputOfAMissingDataFileFails() throws Exception {
    ObjectRW orb = new ObjectRW();
    orb.setMOutStreamFileName(s_tmp.getRoot() + "/missing.xml");
    ObjectPool pool = new ObjectPool();
    pool.setORB(orb);
    new InteractiveWriter(pool, new ByteArrayOutputStream(), new DataModelProps(),
      new ByteArrayInputStream("<output/>".getBytes(StandardCharsets.UTF_8))).write();
  }

  /** Answers a method by its name from the map, getParameter by the parameter name. */
  private static <T> T proxy(Class<T> type, Map<String, Object> answers) {
    return ServerContext.proxy(type, (p, m, a) -> {
      if (m.getName().equals("getParameter"))
        return answers.get(a[0]);
      if (answers.containsKey(m.getName()))
        return answers.get(m.getName());
      if (m.getReturnType() == ServletContext.class)
        return proxy(ServletContext.class, new HashMap<String, Object>());
      if (m.getReturnType() == java.util.Enumeration.class)
        return Collections.emptyEnumeration();
      if (m.getReturnType() == int.class)
        return 0;
      if (m.getReturnType() == boolean.class)
        return false;
      return null;
    });
  }

  /** The viewer selects the tab of the chosen layout among the layouts it shows as tabs. */
  @Test
  public void selectedTabCountsOnlyTheLayoutsShownAsTabs() throws Exception {
    ReportImpl report = new ReportImpl();
    ReportHelper.configureReport(report, new ByteArrayInputStream((
      "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\" dataModel=\"true\">"
      + "<dataModel url=\"/Samples/Sales.xdm\"/><templates default=\"Sales Table\">"
      + "<template label=\"Sales\" url=\"Sales.rtf\" type=\"rtf\" active=\"true\" viewOnline=\"false\"/>"
      + "<template label=\"Sales Table\" url=\"SalesTable.xpt\" type=\"xpt\" active=\"true\" viewOnline=\"true\"/>"
      + "</templates></report>").getBytes(StandardCharsets.UTF_8)));
    ReportContext ctx = report.getReportContext();
    StringWriter tabs = new StringWriter();
    int[] selected = new int[1];
    new ReportRenderer() {
      { selected[0] = addDocTabsTemplates(new PrintWriter(tabs), ctx, "Sales Table", "docTabs"); }
    };
    assertEquals("docTabs.addTab('Sales Table');", tabs.toString());
    assertEquals(0, selected[0]);
  }
}
