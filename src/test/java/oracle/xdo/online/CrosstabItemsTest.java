package oracle.xdo.online;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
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
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> answers)
  {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
      (p, m, a) -> m.getName().equals("getParameter") ? answers.get(a[0]) : answers.get(m.getName()));
  }

  @Test
  public void getItemsListsTheDistinctValues() throws Exception
  {
    File data = TemporaryStorage.getFile();
    Files.write(data.toPath(), ("<DATA_DS><LIST_G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>120.5</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>South</REGION><AMOUNT>80</AMOUNT></G_SALES>"
      + "<G_SALES><REGION>North</REGION><AMOUNT>42.25</AMOUNT></G_SALES>"
      + "</LIST_G_SALES></DATA_DS>").getBytes(StandardCharsets.UTF_8));

    Map<String, Object> context = new HashMap<String, Object>();
    context.put("getRealPath", data.getParent());
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("getServletContext", proxy(ServletContext.class, context));
    Crosstab servlet = new Crosstab();
    servlet.init(proxy(ServletConfig.class, config));

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("c", "getitems");
    params.put("xml", data.getName());
    params.put("path", "/DATA_DS/LIST_G_SALES/G_SALES/REGION");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    Map<String, Object> out = new HashMap<String, Object>();
    out.put("getOutputStream", new ServletOutputStream()
    {
      public void write(int b) { body.write(b); }
      public boolean isReady() { return true; }
      public void setWriteListener(WriteListener l) {}
    });
    servlet.service(proxy(HttpServletRequest.class, params), proxy(HttpServletResponse.class, out));

    String items = body.toString("UTF-8").replaceAll("\\s+", "");
    assertTrue(items, items.contains("<item>North</item><item>South</item></items>"));
  }
}
