/*
 * Drives the Crosstab servlet with interface proxies in place of a container. The servlet context
 * resolves every real path to the folder of a temporary XML data file, the request answers only
 * getParameter from a map, and the response hands out a stream that collects the body. The first
 * test asks for the distinct values of one field; the second narrows them with a page-item filter
 * whose value holds an apostrophe or an ampersand, then runs the old engine with a stylesheet
 * written beside the data. Bodies are compared with all whitespace removed.
 */
package oracle.xdo.online;

import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.output;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.TemporaryStorage;

import org.junit.Test;

/**
 * The crosstab's page-item list (/io/crosstab getitems): the XSLT 2.0 the servlet generates lists the
 * distinct values of a field of the report data.
 */
public class CrosstabItemsTest
{
  @Test
  public void getItemsListsTheDistinctValues() throws Exception
  {
    // A file from the temporary storage. Its name, not its path, goes in the xml parameter, and
    // the real-path answer below points the servlet at its folder.
    File data = TemporaryStorage.getFile();
    Files.write(data.toPath(), ("<DATA_DS><LIST_G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>120.5</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>South</REGION><AMOUNT>80</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>42.25</AMOUNT></G_SALES>"
      + "</LIST_G_SALES></DATA_DS>").getBytes(StandardCharsets.UTF_8));

    // Answers getRealPath with the data file's folder and every other call with null.
    ServletContext context = proxy(ServletContext.class, (p, m, a) ->
      "getRealPath".equals(m.getName()) ? data.getParent() : null);
    Crosstab servlet = new Crosstab();
    servlet.init(proxy(ServletConfig.class, (p, m, a) -> "getServletContext".equals(m.getName()) ? context : null));

    Map<String, String> params = new HashMap<String, String>();
    params.put("c", "getitems");
    params.put("xml", data.getName());
    params.put("path", "/DATA_DS/LIST_G_SALES/G_SALES/REGION");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    ServletOutputStream out = output(body);
    servlet.service(proxy(HttpServletRequest.class, (p, m, a) ->
                      "getParameter".equals(m.getName()) ? params.get(a[0]) : null),
                    proxy(HttpServletResponse.class, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null));

    String items = body.toString("UTF-8").replaceAll("\\s+", "");
    // North occurs in two rows but is listed once, before South.
    assertTrue(items, items.contains("<item>North</item><item>South</item></items>"));
  }

  /** A page item filter whose value holds an apostrophe (or an ampersand) narrows the list, and the old engine's rows, to that value. */
  @Test
  public void pageItemFilterWithAnApostropheSelectsItsRows() throws Exception
  {
    File data = TemporaryStorage.getFile();
    Files.write(data.toPath(), ("<DATA_DS><LIST_G_SALES>"
      + "<G_SALES><CITY>Land's End</CITY><REGION>West</REGION></G_SALES>"
      + "<G_SALES><CITY>Bath &amp; Wells</CITY><REGION>South</REGION></G_SALES>"
      + "<G_SALES><CITY>Land's End</CITY><REGION>North</REGION></G_SALES>"
      + "</LIST_G_SALES></DATA_DS>").getBytes(StandardCharsets.UTF_8));
    Map<String, String> params = new HashMap<String, String>();
    params.put("xml", data.getName());
    params.put("p1", "/DATA_DS/LIST_G_SALES/G_SALES/CITY");
    // p1, the path of the filtered field, is paired with f1, the value it must have.
    params.put("f1", "Land's End");

    params.put("c", "getitems");
    params.put("path", "/DATA_DS/LIST_G_SALES/G_SALES/REGION");
    String items = run(data, params);
    // Only the two Land's End rows pass the filter; their regions come back as North then West,
    // though West comes first in the data.
    assertTrue(items, items.contains("<item>North</item><item>West</item></items>"));
    // The same filter with an ampersand, which the data file holds escaped as &amp;; only the
    // South row matches.
    params.put("f1", "Bath & Wells");
    items = run(data, params);
    assertTrue(items, items.contains("<item>South</item></items>"));
    params.put("f1", "Land's End");

    // the old engine's stylesheet (crosstab.xsl) lists the regions of the rows that $commonpath selects
    Files.write(new File(data.getParent(), "crosstab.xsl").toPath(), ("<stylesheet version=\"1.0\""
      + " xmlns=\"http://www.w3.org/1999/XSL/Transform\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
      + "<xsl:template match=\"/\"><rows xmlns=\"\"><xsl:for-each select=\"$commonpath\">"
      + "<row><xsl:value-of select=\"REGION\"/></row></xsl:for-each></rows></xsl:template></stylesheet>").getBytes(StandardCharsets.UTF_8));
    // Without c the request no longer asks for the item list; engine=old selects the old engine,
    // which runs the crosstab.xsl just written beside the data.
    params.remove("c");
    params.remove("path");
    params.put("engine", "old");
    params.put("id", "1");
    String rows = run(data, params);
    // Here the rows keep the order of the data, West before North, and the South row is filtered
    // out.
    assertTrue(rows, rows.contains("<row>West</row><row>North</row></rows>"));
  }

  /** The body the crosstab servlet answers to the request with params, its real paths the folder of data. */
  private static String run(File data, Map<String, String> params) throws Exception
  {
    // A new servlet is initialised for each call, so only the parameter map carries anything from
    // one call to the next.
    ServletContext context = proxy(ServletContext.class, (p, m, a) ->
      "getRealPath".equals(m.getName()) ? data.getParent() : null);
    Crosstab servlet = new Crosstab();
    servlet.init(proxy(ServletConfig.class, (p, m, a) -> "getServletContext".equals(m.getName()) ? context : null));
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    ServletOutputStream out = output(body);
    servlet.service(proxy(HttpServletRequest.class, (p, m, a) ->
                      "getParameter".equals(m.getName()) ? params.get(a[0]) : null),
                    proxy(HttpServletResponse.class, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null));
    return body.toString("UTF-8").replaceAll("\\s+", "");
  }
}
