package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.servlet.util.pdfmapping.PDFMappingServlet;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PDF mapping job: a PDF form layout of the sample report comes back with its fields, the
 * mapping field and the mapping script listing the elements of the data model's sample data.
 */
public class PDFMappingJobTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @Test
  public void pdfmappingReturnsTheTemplateWithItsFieldsAndScript() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    Path samples = dir.resolve("repository/Reports/Samples");
    Files.write(samples.resolve("Sales.xdm/sample.xml"),
                "<DATA_DS><G_SALES><REGION>North</REGION><AMOUNT>80</AMOUNT></G_SALES><TOTAL>80</TOTAL></DATA_DS>".getBytes("UTF-8"));
    try (PDDocument form = new PDDocument())
    {
      PDPage page = new PDPage();
      form.addPage(page);
      PDAcroForm acro = new PDAcroForm(form);
      form.getDocumentCatalog().setAcroForm(acro);
      PDTextField field = new PDTextField(acro);
      field.setPartialName("RegionField");
      PDAnnotationWidget w = field.getWidgets().get(0);
      w.setRectangle(new PDRectangle(100, 700, 200, 20));
      w.setPage(page);
      page.getAnnotations().add(w);
      acro.getFields().add(field);
      form.save(samples.resolve("Sales.xdo/Form.pdf").toFile());
    }
    ServerContext.start(dir);
    RepositoryFactory.getInstance().getRepository().login("administrator", "xdoAdmin1");

    ServletContext webapp = proxy(ServletContext.class, (p, m, a) ->
      "getRealPath".equals(m.getName()) ? new File("src/main/webapp" + a[0]).getPath() : null);
    PDFMappingServlet servlet = new PDFMappingServlet();
    servlet.init(proxy(ServletConfig.class, (p, m, a) -> "getServletContext".equals(m.getName()) ? webapp : null));
    HttpSession session = proxy(HttpSession.class, (p, m, a) -> null);
    HttpServletRequest req = proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getParameter": return "path".equals(a[0]) ? "/Samples/Sales.xdo/_report.xdo" : "file".equals(a[0]) ? "Form.pdf" : null;
        case "getRequestURL": return new StringBuffer("http://127.0.0.1/xmlpserver/servlet/pdfmapping");
        case "getServletPath": return "/servlet/pdfmapping";
        case "getSession": return session;
        case "getLocale": return Locale.US;
        default: return null;
      }
    });
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    ServletOutputStream out = new ServletOutputStream()
    {
      public void write(int b) { pdf.write(b); }
      public boolean isReady() { return true; }
      public void setWriteListener(WriteListener l) { }
    };
    servlet.doGet(req, proxy(HttpServletResponse.class, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null));

    try (PDDocument doc = PDDocument.load(pdf.toByteArray()))
    {
      PDAcroForm acro = doc.getDocumentCatalog().getAcroForm();
      assertNotNull(acro.getField("RegionField"));
      assertNotNull(acro.getField("XDO_PDF_MAPPING_FIELD"));
      String js = doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("showDataFields").getAction();
      assertTrue(js, js.contains("\"REGION\": (\"REGION\"==sel)?1:-1,") && js.contains("function showPreview()"));
      assertTrue(js, js.contains("g_sampleData[\"REGION\"] = \"North\";"));
    }
  }
}
