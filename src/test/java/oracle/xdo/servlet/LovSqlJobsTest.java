/*
 * Exercises list-of-values parameters of a test report whose data model queries a local PostgreSQL
 * database. Class setup writes a datasources.xml naming data source demo, installs Cities.xdm and
 * Cities.xdo from the test resources under /Lov, and creates and fills t_lov_city. It then starts
 * the server context and signs in the administrator. That principal is shared by all tests, both
 * as the thread's GlobalUser and as a request attribute. request() builds requests over
 * ServerContext.request, search() drives the LOV search servlet and captures its page, and the
 * table is dropped after the class.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.xdo.servlet.data.bind.LogicBoundValue;
import oracle.xdo.servlet.data.server.SQLParamDate;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.LovSearchResults;

import org.apache.commons.lang.StringEscapeUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Lists of values of a catalog report whose data model reads the local PostgreSQL (xdo_sample, as
 * data source "demo"), on the global context started over a temp copy of the shipped
 * configuration: the city list's SQL names the region parameter, and the LOV search servlet.
 */
public class LovSqlJobsTest
{
  private static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/xdo_sample";

  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();
  private static XDOPrincipal s_admin;

  @BeforeClass
  public static void start() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    // Overwrites the copied data source list with one that holds only demo.
    Path admin = dir.resolve("repository/Admin/DataSource/datasources.xml");
    Files.write(admin, ("<dataSources><dataSource name=\"demo\"><connection><connectionType>jdbc</connectionType>"
      + "<url>" + DB_URL + "</url><driver>org.postgresql.Driver</driver><username>xdo_sample</username>"
      + "<password>xdo_sample</password></connection></dataSource></dataSources>").getBytes("UTF-8"));
    Path lov = Files.createDirectories(dir.resolve("repository/Reports/Lov"));
    // Each catalog object is a folder whose content file sits inside it under a fixed name
    // (_datamodel.xdm, _report.xdo).
    Files.createDirectories(lov.resolve("Cities.xdm"));
    Files.createDirectories(lov.resolve("Cities.xdo"));
    Files.copy(new File("src/test/resources/oracle/xdo/servlet/lov/Cities.xdm").toPath(),
               lov.resolve("Cities.xdm/_datamodel.xdm"));
    Files.copy(new File("src/test/resources/oracle/xdo/servlet/lov/Cities.xdo").toPath(),
               lov.resolve("Cities.xdo/_report.xdo"));
    try (Connection c = DriverManager.getConnection(DB_URL, "xdo_sample", "xdo_sample");
         Statement st = c.createStatement())
    {
      // Dropped first so that a table left by an earlier run doesn't make the create fail.
      st.execute("drop table if exists t_lov_city");
      st.execute("create table t_lov_city (region varchar(10), city varchar(20))");
      // Three cities per region. In EAST, RENNES and REIMS start with RE and PARIS does not; WEST
      // is inserted as NANTES, RENO, BREST.
      st.execute("insert into t_lov_city values ('EAST', 'RENNES'), ('EAST', 'REIMS'), ('EAST', 'PARIS'),"
        + " ('WEST', 'NANTES'), ('WEST', 'RENO'), ('WEST', 'BREST')");
    }
    ServerContext.start(dir);
    s_admin = SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1");
    // GlobalUser is set on the thread that runs this setup; a test run on another thread must set
    // it again.
    GlobalUser.set(s_admin);
  }

  @AfterClass
  public static void dropTable() throws Exception
  {
    try (Connection c = DriverManager.getConnection(DB_URL, "xdo_sample", "xdo_sample");
         Statement st = c.createStatement())
    {
      st.execute("drop table if exists t_lov_city");
    }
  }

  /** The city list is the one of the region chosen in the first parameter. */
  @Test
  public void cityListFollowsRegion() throws Exception
  {
    Report r = ReportRepository.getReport("/Lov/Cities.xdo");
    SelectParameterDefinition city =
      (SelectParameterDefinition)r.getReportContext().getParameterDefinition("P_CITY");
    Map<String, String> params = new HashMap<String, String>();
    params.put("_xdo", "/Lov/Cities.xdo");
    // The "_params" prefix plus the parameter name carries the chosen region in the request.
    params.put("_paramsP_REGION", "WEST");
    // The expected WEST cities are in sorted order, which differs from their insertion order.
    assertArrayEquals(new String[] { "BREST", "NANTES", "RENO" },
                      city.getValues(new HttpReportRequest(request(params)), r.getReportContext()));
  }

  /** The LOV search servlet writes its page with the values that start with the text searched. */
  @Test
  public void searchServletListsMatchingValues() throws Exception
  {
    String page = search("RE");
    assertTrue(page, page.contains("REIMS") && page.contains("RENNES"));
    assertFalse(page, page.contains("PARIS"));
    // An empty search text matches every EAST city, PARIS included.
    assertTrue(search("").contains("PARIS"));
  }

  /** Check boxes and radio buttons write each value of the list so that it posts back as it is. */
  @Test
  public void optionValuesWithQuotesPostBackUnchanged() throws Exception
  {
    Report r = ReportRepository.getReport("/Lov/Cities.xdo");
    Map<String, String> params = new HashMap<String, String>();
    params.put("_xdo", "/Lov/Cities.xdo");
    HttpServletRequest req = request(params);
    for (String name : new String[] { "P_NAMES", "P_NAME" })
    {
      StringWriter out = new StringWriter();
      // Renders each parameter's HTML into a string, then pulls out its input values.
      r.getReportContext().getParameterDefinition(name).renderHTML(new PrintWriter(out), new HttpReportRequest(req),
        r.getReportContext(), req, s_admin, new Properties(), false);
      List<String> values = new ArrayList<String>();
      // The pattern captures each value attribute up to the first double quote, so a quote left
      // raw would cut the value short. Unescaping the entities must give back 6" PIPE and O'BRIEN
      // exactly.
      Matcher m = Pattern.compile("<input [^>]*value=\"([^\"]*)\"").matcher(out.toString());
      while (m.find())
        values.add(StringEscapeUtils.unescapeHtml(m.group(1)));
      assertEquals(out.toString(), Arrays.asList("6\" PIPE", "O'BRIEN"), values);
    }
  }

  /** An "endif" inside a name of an if block is no closing tag: the block still ends at its own. */
  @Test(timeout = 10000)
  public void endifInsideNameDoesNotCloseBlock() throws Exception
  {
    GlobalUser.set(s_admin); // the timeout runs the test in a thread of its own
    Report r = ReportRepository.getReport("/Lov/Cities.xdo");
    Map<String, String> params = new HashMap<String, String>();
    params.put("_xdo", "/Lov/Cities.xdo");
    params.put("_paramsP_REGION", "EAST");
    // The if body holds "city_endif", which contains the text endif. With P_REGION set to EAST the
    // condition is true, so the body is kept and only the {$endif $} marker is removed.
    LogicBoundValue sql = new LogicBoundValue(
      "select city from t_lov_city {$if ${P_REGION}='EAST' $}where city_endif = 1{$endif $}");
    assertEquals("select city from t_lov_city where city_endif = 1",
      ((String)sql.getValue(new HttpReportRequest(request(params)), r.getReportContext(), 30)).trim());
  }

  /** A date bind with no value binds SQL NULL, so the statement runs. */
  @Test
  public void nullDateBindsNull() throws Exception
  {
    try (Connection c = DriverManager.getConnection(DB_URL, "xdo_sample", "xdo_sample");
         PreparedStatement ps = c.prepareStatement("select cast(? as timestamp) is null"))
    {
      // Binds parameter 1 with no date value.
      new SQLParamDate(1, null).set(ps);
      try (ResultSet rs = ps.executeQuery())
      {
        assertTrue(rs.next());
        assertTrue(rs.getBoolean(1));
      }
    }
  }

  private String search(String text) throws Exception
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("_xdo", "/Lov/Cities.xdo");
    params.put("paramName", "P_CITY");
    params.put("paramValue", text);
    params.put("_paramsP_REGION", "EAST");
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    // The response proxy answers only getWriter, so the servlet's page lands in out.
    new LovSearchResults().doPost(request(params), proxy(HttpServletResponse.class,
      (p, m, a) -> "getWriter".equals(m.getName()) ? writer : null));
    // Flushed so that everything written is in out before it is read.
    writer.flush();
    return out.toString();
  }

  /** A signed-in admin's request to the LOV search with the given parameters. */
  private static HttpServletRequest request(Map<String, String> params)
  {
    Map<String, Object> attrs = new HashMap<String, Object>();
    // The principal attribute makes the request that of the signed-in admin.
    attrs.put("_xdo_principal", s_admin);
    return ServerContext.request("/xmlpserver/servlet/lovsearchresults", params, attrs);
  }

  /** A later page of the search results shows the ten rows from its first row, sorted. */
  @Test
  public void laterResultPageShowsTheTenRowsFromItsFirstRow() throws Exception
  {
    // 23 rows: indices 0–9 are A10 to A19, and indices 10–22 are Z22 down to Z10 (i=10 gives Z22,
    // i=22 gives Z10).
    String[] labels = new String[23];
    for (int i = 0; i < labels.length; i++)
      labels[i] = (i < 10) ? "A" + (10 + i) : "Z" + (32 - i); // rows 10 to 22 come as Z22 down to Z10
    Hashtable<String, Object> rs = new Hashtable<String, Object>();
    rs.put("metadata", new String[] { "CITY" });
    rs.put("lableList", labels);
    // Labels and values hold the same strings, in two separate arrays.
    rs.put("valueList", labels.clone());
    // maxRows equals the row count, 23.
    rs.put("maxRows", labels.length);
    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "goto");
    params.put("source", "tableResults");
    // The goto value 11 names the 11th row, index 10. Ten rows from there are indices 10–19, Z22
    // down to Z13, while Z12 at index 20 falls on the next page.
    params.put("value", "11");
    HttpServletRequest req = request(params);
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    ServletRenderingContext context = new ServletRenderingContext(req, proxy(HttpServletResponse.class,
      (p, m, a) -> "getWriter".equals(m.getName()) ? writer : null), null);
    new LovSearchResults().renderResultsTable(null, req, rs, true).render(context);
    // The response is finished before the captured page is read.
    context.finishResponse();
    String page = out.toString();
    assertTrue(page, page.contains("Z22") && page.contains("Z13"));
    assertFalse(page, page.contains("Z12"));
  }
}
