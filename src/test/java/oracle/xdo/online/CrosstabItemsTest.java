/*
 * Drives the Crosstab servlet's getitems command without a web container. Proxies from
 * ServerContext answer only getRealPath, getServletContext, getParameter and getOutputStream.
 * Three G_SALES rows are written to a temporary-storage file, and getRealPath points at that
 * file's directory. The request passes the file's name and an XPath to REGION, and the response
 * body is collected in a byte buffer. North occurs twice in the data, so the body must list it
 * only once.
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
    File data = TemporaryStorage.getFile();
    Files.write(data.toPath(), ("<DATA_DS><LIST_G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>120.5</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>South</REGION><AMOUNT>80</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>42.25</AMOUNT></G_SALES>"
      + "</LIST_G_SALES></DATA_DS>").getBytes(StandardCharsets.UTF_8));

    // Returns the data file's directory for any path, so the servlet finds the file named by the
    // xml parameter there.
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
    // The request answers only getParameter, from the params map. The response answers only
    // getOutputStream, with the buffer-backed stream.
    servlet.service(proxy(HttpServletRequest.class, (p, m, a) ->
                      "getParameter".equals(m.getName()) ? params.get(a[0]) : null),
                    proxy(HttpServletResponse.class, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null));

    // Strips all whitespace so that the output's indentation cannot affect the match. None of the
    // values contain spaces.
    String items = body.toString("UTF-8").replaceAll("\\s+", "");
    // Each region appears once, in this order, right before the list closes.
    assertTrue(items, items.contains("<item>North</item><item>South</item></items>"));
  }
}
