/*
 * Runs the shipped Sales sample straight from the source tree, with no server context, calling
 * each stage the server joins. configureReport reads the report definition and then the data model
 * definition into ReportImpl objects; the rebuilt data model XML goes to DataProcessor with the
 * CSV stream as its one connection; RTFProcessor turns the RTF layout into XSL; FOProcessor merges
 * that XSL with the data XML into PDF. Each stage's in-memory output is the next stage's input, so
 * the order is fixed. The other tests check details of reading and rebuilding definitions:
 * duplicate layouts, escaped ampersands and burst data sources.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.dataengine.util.schema.DataSchema;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.RTFProcessor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Runs the shipped sample (Samples/Sales) the way the server joins it: the catalog definitions are
 * read by ReportHelper, the rebuilt data model runs in the data engine over the CSV kept with it,
 * the RTF layout becomes XSL and the FO engine writes the PDF.
 */
public class SalesSampleReportTest
{
  /**
   * A relative path, resolved against the working directory, so the tests must run from the
   * project root.
   */
  private static final File SAMPLES = new File("src/main/config/repository/Reports/Samples");

  @Test
  public void salesReportRunsFromDefinitionToPdf() throws Exception
  {
    ReportImpl report = new ReportImpl();
    ReportHelper.configureReport(report, in("Sales.xdo/_report.xdo"));
    ReportContext rctx = report.getReportContext();
    // The report names its data model by catalog path; the test opens that model's folder itself
    // instead of resolving the path.
    assertEquals("/Samples/Sales.xdm", rctx.getDataModelURL());
    LayoutTemplate layout = rctx.getDefaultTemplate();
    assertEquals("rtf", layout.getType());

    ReportImpl model = new ReportImpl();
    ReportHelper.configureReport(model, in("Sales.xdm/_datamodel.xdm"));
    // The definition is rebuilt from the parsed model, not returned as read, so what follows runs
    // on the rebuilt text.
    String dmXml = model.getReportContext().getDataModelXmlDefinition();
    // the server reads the rebuilt definition again before running it
    assertFalse(DataSchema.isNonStructureExists(new ByteArrayInputStream(
      ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + dmXml.replace("\n", "")).getBytes(StandardCharsets.UTF_8))));

    DataProcessor dp = new DataProcessor();
    dp.setDataModel(new ByteArrayInputStream(dmXml.getBytes(StandardCharsets.UTF_8)));
    // The sample model has exactly one data source, of type csv.
    ConnectionContext[] conns = dp.getDataSourceConnections();
    assertEquals(1, conns.length);
    assertEquals("csv", conns[0].getConnectionType());
    // The connection value is given the CSV file's stream instead of a location, and the
    // connections are handed back before processing.
    conns[0].setConnectionValue(in("Sales.xdm/sales.csvdata"));
    dp.setDistributedConnections(conns);
    ByteArrayOutputStream xml = new ByteArrayOutputStream();
    dp.setOutput(xml);
    dp.processData();
    String data = xml.toString("UTF-8");
    // Elements of a row come in the order REGION, PRODUCT, AMOUNT with no whitespace between them.
    assertTrue(data, data.contains("<REGION>South</REGION><PRODUCT>Coffee</PRODUCT><AMOUNT>80</AMOUNT>"));
    // TOTAL is 120.5 + 80 + 42.25 = 242.75.
    assertTrue(data, data.contains("<TOTAL>242.75</TOTAL>"));

    ByteArrayOutputStream xsl = new ByteArrayOutputStream();
    // The layout URL is relative to the report folder.
    RTFProcessor rtf = new RTFProcessor(in("Sales.xdo/" + layout.getURL()));
    rtf.setOutput(xsl);
    rtf.process();

    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    FOProcessor fo = new FOProcessor();
    fo.setTemplate(new ByteArrayInputStream(xsl.toByteArray()));
    fo.setData(new ByteArrayInputStream(xml.toByteArray()));
    fo.setOutput(pdf);
    fo.setOutputFormat(DocumentFormat.PDF.getFOFormat());
    fo.generate();

    try (PDDocument doc = PDDocument.load(pdf.toByteArray()))
    {
      // Whitespace is collapsed because extracted PDF text breaks cells onto separate lines.
      String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
      assertTrue(text, text.contains("North Tea 120.5"));
      assertTrue(text, text.contains("East Cocoa 42.25"));
      assertTrue(text, text.contains("Total: 242.75"));
    }
  }

  @Test
  public void aLayoutAddedTwiceIsNamedOnce() throws Exception
  {
    ReportImpl report = new ReportImpl();
    ReportHelper.configureReport(report, in("Sales.xdo/_report.xdo"));
    ReportContext rctx = report.getReportContext();
    String[] names = rctx.getTemplateNames();
    // Adding the default layout again must leave the list of names unchanged, with no second
    // entry.
    rctx.addTemplate(rctx.getDefaultTemplate());
    assertArrayEquals(names, rctx.getTemplateNames());
  }

  /**
   * Text with an ampersand in a data model's title, in a value set and in a file data set's path
   * is kept: the rebuilt definition reads again, and the path is stored as written.
   */
  @Test
  public void dataModelTextWithAmpersandIsRebuiltEscaped() throws Exception
  {
    ReportImpl model = new ReportImpl();
    // Each ampersand is written as &amp; in the source definition.
    ReportHelper.configureReport(model, text(
      "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\" defaultDataSourceRef=\"files\">"
      + "<title>R&amp;D</title>"
      + "<valueSets><valueSet id=\"V\"><dss dataSetName=\"S\"/><labelColumn>A&amp;B</labelColumn></valueSet></valueSets>"
      + "<dataSets><dataSet name=\"D\" type=\"simple\"><csv dataSourceRef=\"files\" delimiter=\"COMMA\" header=\"true\">"
      + "<file>r&amp;d.csv</file></csv></dataSet></dataSets></dataModel>"));
    ReportContext ctx = model.getReportContext();
    // The file argument is stored unescaped, as "r&d.csv".
    assertEquals("r&d.csv", ctx.getDataSet("D").getMArguments().get("file"));
    // Parsing would fail on a bare ampersand, so a successful parse with the right text shows the
    // rebuilt definition escapes it.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(ctx.getDataModelXmlDefinition().getBytes(StandardCharsets.UTF_8)));
    assertEquals("R&D", doc.getElementsByTagName("title").item(0).getTextContent());
    assertEquals("A&B", doc.getElementsByTagName("labelColumn").item(0).getTextContent());
  }

  /** A burst keeps its own data source when its attachment's SQL names another one. */
  @Test
  public void burstKeepsItsDataSourceBesideAttachment() throws Exception
  {
    ReportImpl model = new ReportImpl();
    // The burst's SQL uses MAIN while its attachment's SQL uses DOCS; reading the attachment must
    // not replace the burst's source.
    ReportHelper.configureReport(model, text(
      "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\" defaultDataSourceRef=\"files\">"
      + "<bursting><burst name=\"B\"><sql dataSourceRef=\"MAIN\">select 1 from dual</sql>"
      + "<attachment><sql dataSourceRef=\"DOCS\">select 2 from dual</sql></attachment></burst></bursting>"
      + "</dataModel>"));
    BurstingDefinitionImpl burst =
      (BurstingDefinitionImpl)model.getReportContext().getBurstingDefinition("B");
    // The field is read directly, so a change to its name or visibility breaks this test.
    assertEquals("MAIN", burst.m_dataSourceRef);
  }

  private static InputStream text(String xml)
  {
    // The declared UTF-8 matches the encoding of the bytes, so non-ASCII text would parse the same
    // way.
    return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml)
      .getBytes(StandardCharsets.UTF_8));
  }

  private static InputStream in(String name) throws Exception
  {
    // Opens a file under the shipped Samples folder; callers pass paths such as
    // "Sales.xdo/_report.xdo".
    return new FileInputStream(new File(SAMPLES, name));
  }
}
