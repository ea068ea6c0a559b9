/*
 * Runs the shipped Samples/Sales through the table pipeline. DataProcessor produces the report XML
 * from the data model and the CSV data. ServiceMediator loads that XML. ComponentRenderer renders
 * the layout's DataTable element into table XML. Those rendered bytes are read again for each
 * row-range request to ViewerIO and for the CSV export with TableXMLCSVExporter.
 */
package oracle.xdo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.xml.XDOSAXParser;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo.template.online.util.ComponentRenderer;
import oracle.xdo.template.online.util.DataContainer;

import org.junit.Test;

/**
 * The interactive viewer's table over the shipped sample (Samples/Sales): the layout SalesTable.xpt
 * is read as ViewerIO reads it, its table is rendered over the report data with the layout's column
 * headers, cut to a row range (get-tableview-xml) and exported as CSV (export-table-csv).
 */
public class SalesTableViewTest
{
  /**
   * The path is relative to the working directory, so the test must run from the project root.
   */
  private static final File SAMPLES = new File("src/main/config/repository/Reports/Samples");

  @Test
  public void salesTableShowsRangeAndExportsCsv() throws Exception
  {
    Cache cache = new Cache();
    // Copies the file into a Cache because XptFile reads its content from a Cache.
    try (InputStream in = new FileInputStream(new File(SAMPLES, "Sales.xdo/SalesTable.xpt"));
         OutputStream os = new CacheOutputStream(cache))
    {
      in.transferTo(os);
    }
    String layout = new XptFile(cache).getLayout();
    // Cuts from the first "<DataTable " through the end of the first "</DataTable>", which is 12
    // characters long. Only this element is given to the renderer.
    String table = layout.substring(layout.indexOf("<DataTable "), layout.indexOf("</DataTable>") + 12);

    File data = File.createTempFile("sales", ".xml");
    data.deleteOnExit();
    ReportImpl model = new ReportImpl();
    ReportHelper.configureReport(model, new FileInputStream(new File(SAMPLES, "Sales.xdm/_datamodel.xdm")));
    DataProcessor dp = new DataProcessor();
    // Converts the data model definition back to UTF-8 bytes, because DataProcessor reads the
    // model from a stream.
    dp.setDataModel(new ByteArrayInputStream(model.getReportContext().getDataModelXmlDefinition()
      .getBytes(StandardCharsets.UTF_8)));
    ConnectionContext[] conns = dp.getDataSourceConnections();
    // Feeds the sample CSV to the first data source connection.
    conns[0].setConnectionValue(new FileInputStream(new File(SAMPLES, "Sales.xdm/sales.csvdata")));
    dp.setDistributedConnections(conns);
    // Closing the stream after processData leaves the XML file complete before ServiceMediator
    // loads it.
    try (OutputStream os = new FileOutputStream(data))
    {
      dp.setOutput(os);
      dp.processData();
    }

    ServiceMediator sm = ServiceMediator.instance();
    // Creates the data set context with no parameters, the US locale and the UTC time zone.
    IDataServices ds = sm.createDataServices(sm.createDataSetContext(data, new HashMap<String, String>(), Locale.US, "UTC"));
    ds.loadData();
    DataContainer dc = new DataContainer();
    dc.setData(ds);
    ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.TABLE);
    // The key given here comes back as the cacheKey attribute of each partial table.
    cr.setCacheKey("k1");
    cr.setDataContainer(dc);
    cr.setLayout(new ByteArrayInputStream(table.getBytes(StandardCharsets.UTF_8)));
    // Caps the rendered rows at ViewerIO's own limit.
    cr.setMaxValue(ViewerIO.MAX_NUMBER_OF_ROWS);
    ByteArrayOutputStream rendered = new ByteArrayOutputStream();
    cr.render(rendered);

    ByteArrayOutputStream part = new ByteArrayOutputStream();
    // The data rows are North, South and East, numbered from 1, so "2-3" drops North. With this
    // explicit end has-more-rows is still "true", while the open range "2-" below gives "false".
    new ViewerIO().outputPartialTableXML(null, new ByteArrayInputStream(rendered.toByteArray()), "2-3", part, "k1");
    String xml = part.toString("UTF-8");
    assertTrue(xml, xml.contains("cacheKey=\"k1\"") && xml.contains("has-more-rows=\"true\""));
    assertTrue(xml, xml.contains("<label >Region</label>") && xml.contains("<m >South</m><m >Coffee</m><m >80</m>")
      && xml.contains("<m >Cocoa</m>") && !xml.contains("North"));
    // "2-" runs to the last row, "3-3" gives the last row alone
    part.reset();
    new ViewerIO().outputPartialTableXML(null, new ByteArrayInputStream(rendered.toByteArray()), "2-", part, "k1");
    xml = part.toString("UTF-8");
    assertTrue(xml, xml.contains("has-more-rows=\"false\"") && xml.contains("<m >South</m>")
      && xml.contains("<m >East</m>") && !xml.contains("North"));
    part.reset();
    new ViewerIO().outputPartialTableXML(null, new ByteArrayInputStream(rendered.toByteArray()), "3-3", part, "k1");
    xml = part.toString("UTF-8");
    assertTrue(xml, xml.contains("<m >East</m>") && !xml.contains("South"));

    ByteArrayOutputStream csv = new ByteArrayOutputStream();
    XDOSAXParser parser = new XDOSAXParser(null);
    // The exporter acts as a SAX handler. It writes one line per table row, header first, with
    // every field in double quotes and each line ending in \n.
    parser.setContentHandler(new TableXMLCSVExporter(csv));
    parser.parse(new ByteArrayInputStream(rendered.toByteArray()));
    assertEquals("\"Region\",\"Product\",\"Amount\"\n\"North\",\"Tea\",\"120.5\"\n\"South\",\"Coffee\",\"80\"\n"
      + "\"East\",\"Cocoa\",\"42.25\"\n", csv.toString("UTF-8"));
  }

  @Test
  public void csvKeepsRowAfterGroups() throws Exception
  {
    ByteArrayOutputStream csv = new ByteArrayOutputStream();
    XDOSAXParser parser = new XDOSAXParser(null);
    parser.setContentHandler(new TableXMLCSVExporter(csv));
    // Hand-written table XML: d1 groups, each with a group value v and one str row, followed by a
    // Total str row directly inside d0. The Total row must still be exported after the grouped
    // rows, and the v values must not appear as rows.
    parser.parse(new ByteArrayInputStream(("<Report><d0><d1><v>North</v><str><m>North</m><m>120.5</m></str></d1>"
      + "<d1><v>South</v><str><m>South</m><m>80</m></str></d1><str><m>Total</m><m>200.5</m></str></d0></Report>")
      .getBytes(StandardCharsets.UTF_8)));
    assertEquals("\"North\",\"120.5\"\n\"South\",\"80\"\n\"Total\",\"200.5\"\n", csv.toString("UTF-8"));
  }
}
