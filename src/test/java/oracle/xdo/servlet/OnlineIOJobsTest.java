package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.online.CatalogIO;
import oracle.xdo.online.ViewerIO;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The error page, the viewer's date and time and the catalog IO's write-report, through the
 * servlets the server runs, on GlobalContext over a copy of the shipped configuration.
 */
public class OnlineIOJobsTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    ServerContext.start(ServerContext.copyConfig(s_tmp.getRoot().toPath()));
    RepositoryFactory.getInstance().getRepository().login("administrator", "xdoAdmin1");
  }

  @Test
  public void errorPageTypeFollowsEachRequest() throws Exception
  {
    ServletExceptionHandler handler = new ServletExceptionHandler();
    Map<String, String> json = new HashMap<String, String>();
    json.put("Accept", "application/json");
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
    params.put("overwrite", "false");
    assertEquals(null, call(new CatalogIO(), "POST", "/write-report", null, params).get("error"));
    File report = new File(s_tmp.getRoot(), "repository/Reports/Samples/New.xdo/_report.xdo");
    assertEquals(params.get("data"), new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
  }

  /** Runs a servlet's doGet/doPost; answers the body, the content type and a sent error. */
  private static Map<String, String> call(javax.servlet.http.HttpServlet servlet, String method, String pathInfo,
    Map<String, String> headers, Map<String, String> params) throws Exception
  {
    final Map<String, String> out = new HashMap<String, String>();
    final ByteArrayOutputStream body = new ByteArrayOutputStream();
    HttpSession session = ServerContext.session(new HashMap<String, Object>());
    HttpServletRequest request = proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getPathInfo": return pathInfo;
        case "getParameter": return params.get(a[0]);
        case "getHeader": return headers == null ? null : headers.get(a[0]);
        case "getSession": return session;
        case "getLocale": return Locale.US;
        case "getMethod": return method;
        default: return null;
      }
    });
    ServletOutputStream stream = ServerContext.output(body);
    HttpServletResponse response = proxy(HttpServletResponse.class, (p, m, a) -> {
      if (m.getName().equals("setContentType"))
        out.put("type", (String)a[0]);
      if (m.getName().equals("sendError"))
        out.put("error", String.valueOf(a[0]));
      return m.getName().equals("getOutputStream") ? stream : null;
    });
    if (method.equals("GET"))
      servlet.getClass().getMethod("doGet", HttpServletRequest.class, HttpServletResponse.class)
        .invoke(servlet, request, response);
    else
      servlet.getClass().getMethod("doPost", HttpServletRequest.class, HttpServletResponse.class)
        .invoke(servlet, request, response);
    out.put("body", body.toString("UTF-8"));
    return out;
  }
}
