/*
 * Tests the PDF mapping servlets against a fixture built in the temp copy before the server
 * starts: sample data for the Sales data model, a one-field PDF form added to the Sales report as
 * a layout, and a NoSample report and data model copied from Sales but without sample data. map
 * asks PDFMappingServlet for the layout and the tests read fields and the named script
 * showDataFields from the PDF it answers. The submit test posts an XFDF mapping through
 * PDFMapSubmitServlet, maps both reports again and then renders each through run to see which form
 * field gets filled.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static oracle.xdo.servlet.ServerContext.proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.servlet.burst.BurstRequest;
import oracle.xdo.servlet.util.pdfmapping.PDFMapSubmitServlet;
import oracle.xdo.servlet.util.pdfmapping.PDFMappingServlet;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PDF mapping job: a PDF form layout of the sample report comes back with its fields, the
 * mapping field and the mapping script listing the elements of the data model's sample data (none
 * when it has no sample data); a missing layout answers with a message. A mapping submitted from the
 * form is shown when the form opens again and fills the fields of the report's run.
 */
public class PDFMappingJobTest
{
  /**
   * The rule's folder holds the configuration copy and also serves as the temp directory of the
   * report runs.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void startServer() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    Path samples = dir.resolve("repository/Reports/Samples");
    // One G_SALES row plus TOTAL; the first test expects REGION and its sample value North from
    // this file.
    Files.write(samples.resolve("Sales.xdm/sample.xml"),
                "<DATA_DS><G_SALES><REGION>North</REGION><AMOUNT>80</AMOUNT></G_SALES><TOTAL>80</TOTAL></DATA_DS>".getBytes("UTF-8"));
    // Builds a one-page form whose only field is the text field RegionField, with its widget at x
    // 100, y 700, 200 wide and 20 high.
    try (PDDocument form = new PDDocument())
    {
      PDPage page = new PDPage();
      form.addPage(page);
      PDAcroForm acro = new PDAcroForm(form);
      form.getDocumentCatalog().setAcroForm(acro);
      PDTextField field = new PDTextField(acro);
      field.setPartialName("RegionField");
      // A new text field with no kids has its own widget; it must be placed on the page's
      // annotations and the field in the form's field list to be shown and found by name.
      PDAnnotationWidget w = field.getWidgets().get(0);
      w.setRectangle(new PDRectangle(100, 700, 200, 20));
      w.setPage(page);
      page.getAnnotations().add(w);
      acro.getFields().add(field);
      form.save(samples.resolve("Sales.xdo/Form.pdf").toFile());
    }
    Path report = samples.resolve("Sales.xdo/_report.xdo");
    // String.replace rewrites every "</templates>", adding a pdf layout labelled Form that points
    // to Form.pdf inside the report folder.
    Files.write(report, new String(Files.readAllBytes(report), "UTF-8").replace("</templates>",
                "<template label=\"Form\" url=\"Form.pdf\" type=\"pdf\" defaultFormat=\"pdf\"/></templates>").getBytes("UTF-8"));
    // a report with the same form over a data model that has no sample data
    Files.copy(samples.resolve("Sales.xdm"), samples.resolve("NoSample.xdm"));
    // Files.copy of a directory makes only an empty directory, so the files are copied one by one;
    // leaving out sample.xml is what gives NoSample no sample data.
    Files.copy(samples.resolve("Sales.xdm/_datamodel.xdm"), samples.resolve("NoSample.xdm/_datamodel.xdm"));
    Files.copy(samples.resolve("Sales.xdm/sales.csvdata"), samples.resolve("NoSample.xdm/sales.csvdata"));
    // Again an empty folder; Form.pdf is copied next and the definition is rewritten rather than
    // copied.
    Files.copy(samples.resolve("Sales.xdo"), samples.resolve("NoSample.xdo"));
    Files.copy(samples.resolve("Sales.xdo/Form.pdf"), samples.resolve("NoSample.xdo/Form.pdf"));
    // Only the data model reference changes, so NoSample lists the same Form layout as Sales.
    Files.write(samples.resolve("NoSample.xdo/_report.xdo"), new String(Files.readAllBytes(samples.resolve("Sales.xdo/_report.xdo")),
                "UTF-8").replace("/Samples/Sales.xdm", "/Samples/NoSample.xdm").getBytes("UTF-8"));
    // Starting comes last so every fixture file is in place when the server first reads the copy.
    ServerContext.start(dir);
    RepositoryFactory.getInstance().getRepository().login("administrator", "xdoAdmin1");
  }

  @Test
  public void pdfmappingReturnsTheTemplateWithItsFieldsAndScript() throws Exception
  {
    try (PDDocument doc = PDDocument.load(map("/Samples/Sales.xdo/_report.xdo", "Form.pdf")))
    {
      PDAcroForm acro = doc.getDocumentCatalog().getAcroForm();
      assertNotNull(acro.getField("RegionField"));
      // The servlet adds XDO_PDF_MAPPING_FIELD beside the layout's own fields; it carries the
      // mapping the form submits.
      assertNotNull(acro.getField("XDO_PDF_MAPPING_FIELD"));
      // The script is stored in the document's JavaScript name tree under showDataFields; its
      // action text holds the data tree and the mapping state.
      String js = doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("showDataFields").getAction();
      // Each data element appears as "NAME": ("NAME"==sel)?1:-1, so REGION's entry shows the
      // elements come from sample.xml.
      assertTrue(js, js.contains("\"REGION\": (\"REGION\"==sel)?1:-1,") && js.contains("function showPreview()"));
      assertTrue(js, js.contains("g_sampleData[\"REGION\"] = \"North\";"));
    }
  }

  @Test
  public void pdfmappingWithoutSampleDataGivesAnEmptyDataTree() throws Exception
  {
    try (PDDocument doc = PDDocument.load(map("/Samples/NoSample.xdo/_report.xdo", "Form.pdf")))
    {
      assertNotNull(doc.getDocumentCatalog().getAcroForm().getField("XDO_PDF_MAPPING_FIELD"));
      String js = doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("showDataFields").getAction();
      // With no sample data the element object holds only line breaks between its braces, and the
      // flag for sample data is false.
      assertTrue(js, js.contains("return {\n\n  };") && js.contains("g_bSampleDataExist = false;"));
    }
  }

  @Test
  public void pdfmappingOfAMissingLayoutAnswersWithAMessage() throws Exception
  {
    // A layout name not listed in the report makes doGet throw a ServletException whose message
    // names the missing file.
    try
    {
      map("/Samples/Sales.xdo/_report.xdo", "Missing.pdf");
      fail();
    }
    catch (ServletException e)
    {
      assertEquals("Template not found: Missing.pdf", e.getMessage());
    }
  }

  @Test
  public void submittedMappingIsShownAgainAndFillsTheRunOfItsReportOnly() throws Exception
  {
    // The mapping field's value pairs a form field with a data element, here RegionField with
    // PRODUCT.
    String xfdf = "<xfdf xmlns=\"http://ns.adobe.com/xfdf/\"><fields><field name=\"XDO_PDF_MAPPING_FIELD\">"
      + "<value>RegionField=PRODUCT</value></field></fields></xfdf>";
    HttpServletRequest req = proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        // Only the path and file parameters are answered; any other name gives null.
        case "getParameter": return "path".equals(a[0]) ? "/Samples/Sales.xdo/_report.xdo" : "file".equals(a[0]) ? "Form.pdf" : null;
        case "getInputStream": return new ServletInputStream()
        {
          // Each getInputStream call builds a new stream from the start of the XFDF bytes.
          ByteArrayInputStream in = new ByteArrayInputStream(xfdf.getBytes("UTF-8"));
          public int read() { return in.read(); }
          public boolean isFinished() { return in.available() == 0; }
          public boolean isReady() { return true; }
          public void setReadListener(ReadListener l) { }
        };
        default: return null;
      }
    });
    // The confirmation page is written into a discarded StringWriter; getWriter is the only
    // response method answered.
    PrintWriter page = new PrintWriter(new StringWriter());
    new PDFMapSubmitServlet().doPost(req, proxy(HttpServletResponse.class, (p, m, a) -> "getWriter".equals(m.getName()) ? page : null));

    try (PDDocument doc = PDDocument.load(map("/Samples/Sales.xdo/_report.xdo", "Form.pdf")))
    {
      String js = doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("showDataFields").getAction();
      // After the submit the script opens with g_bInitMap true and selects the stored pair, so the
      // form shows the mapping again.
      assertTrue(js, js.startsWith("var g_bInitMap = true;") && js.contains("selectField(\"RegionField\",\"PRODUCT\");"));
    }
    // the layout of the same file name in another report's folder has no mapping
    try (PDDocument doc = PDDocument.load(map("/Samples/NoSample.xdo/_report.xdo", "Form.pdf")))
    {
      // The mapping is kept per report folder, not per file name, so NoSample's Form.pdf still
      // opens unmapped.
      assertTrue(doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("showDataFields").getAction()
                 .startsWith("var g_bInitMap = false;"));
    }

    // The run fills RegionField from PRODUCT in the CSV data, whose first row is North Tea 120.5,
    // giving "Tea"; sample.xml has no PRODUCT, so the value cannot come from there.
    assertEquals("Tea", run("/Samples/Sales.xdo"));
    // With no mapping the field stays empty, and getValueAsString answers an empty string.
    assertEquals("", run("/Samples/NoSample.xdo"));
  }

  /** The value of the form field of the report's run with the PDF form layout. */
  private static String run(String report) throws Exception
  {
    // _xt picks the layout by its label Form and _xf asks for PDF; the run writes its temp files
    // into the class folder.
    BurstRequest req = new BurstRequest();
    req.setReportAbsPath(report);
    req.setTempDirectory(s_tmp.getRoot().getPath());
    req.setAttribute("_xt", "Form");
    req.setAttribute("_xf", "pdf");
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    // The whole PDF is written to memory and parsed again to read the field.
    ReportRepository.getReport(report).renderReportBody(pdf, req);
    try (PDDocument doc = PDDocument.load(pdf.toByteArray()))
    {
      return doc.getDocumentCatalog().getAcroForm().getField("RegionField").getValueAsString();
    }
  }

  /** The PDF the mapping servlet answers to a GET of the layout file of the report path. */
  private static byte[] map(String path, String file) throws Exception
  {
    // A new servlet is made and initialised for each call, so a mapping seen by a later call can
    // only come from the repository, not from servlet state.
    PDFMappingServlet servlet = new PDFMappingServlet();
    servlet.init(ServerContext.webapp());
    Map<String, String> params = new HashMap<String, String>();
    params.put("path", path);
    params.put("file", file);
    // The session attributes are empty; the request carries the servlet path and the two
    // parameters.
    HttpServletRequest req = ServerContext.request("/xmlpserver/servlet/pdfmapping", params, new HashMap<String, Object>());
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    ServletOutputStream out = ServerContext.output(pdf);
    // Only getOutputStream is answered, so the PDF must be written to the output stream.
    servlet.doGet(req, proxy(HttpServletResponse.class, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null));
    return pdf.toByteArray();
  }
}
