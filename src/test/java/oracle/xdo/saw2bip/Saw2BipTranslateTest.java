/*
 * Builds the metadata objects of a dashboard page in memory: a criteria of columns, and a table
 * view whose edges place those columns. It passes them through MetadataObjDefnTranslator into an
 * xpt template whose business view comes from a small data model schema. The written template is
 * parsed back into a DOM, and the tests look elements up by tag name to check header labels, data
 * paths, format masks, totals, aggregation and font effects. The helpers set only a column's id,
 * formula and measure flag, and a layer's column id, measure flag, aggregation rule and type.
 */
package oracle.xdo.saw2bip;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.SimpleCriteriaDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPageDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportViewDefn;
import oracle.bi.nanserver.svs.metadata.format.CustomFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.Font;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LayerDefn;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.xdo.saw2bip.metadata.businessview.BusinessViewXML;
import oracle.xdo.saw2bip.metadata.layout.DataField;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The report step of the dashboard import, from the fetched page on: translate into an xpt layout and write it. */
public class Saw2BipTranslateTest
{
  /**
   * One group G_1 with three elements whose names c0, c1 and c2 equal the column ids used below.
   * The expected paths such as /DS/G_1/c0 and the labels Region and Revenue come from here.
   */
  private static final String DATA_MODEL_SCHEMA =
    "<output><nodeList name='DS' label='DS' dataType='xsd:string'><group name='G_1' label='G_1'>"
    + "<element name='c0' label='Region' dataType='xsd:string'/>"
    + "<element name='c1' label='Revenue' dataType='xsd:double'/>"
    + "<element name='c2' label='Shipped' dataType='xsd:date'/></group></nodeList></output>";

  @Test
  public void dashboardTableBecomesLayoutTable() throws Exception
  {
    SimpleCriteriaDefn criteria = new SimpleCriteriaDefn();
    // Region and Shipped are attribute columns and Revenue is the one measure; each formula names
    // its column by a quoted table name and a quoted column name.
    criteria.columns.add(column("c0", "\"Markets\".\"Region\"", false));
    criteria.columns.add(column("c1", "\"Facts\".\"Revenue\"", true));
    Column shipped = column("c2", "\"Time\".\"Shipped\"", false);
    CustomFormat mask = new CustomFormat();
    mask.customFormat = "[FMT:dateShort]";
    shipped.displayFormat = new DisplayFormat();
    shipped.displayFormat.formatSpec = new FormatSpec();
    shipped.displayFormat.formatSpec.dataFormat = mask;
    criteria.columns.add(shipped);

    TableViewDefn tableView = new TableViewDefn();
    tableView.name = "tableView!1";
    tableView.reportCriteria = criteria;
    EdgeDefn rows = new EdgeDefn();
    // Row edge layers in the order Region, Revenue, Shipped; only the measure layer carries an
    // aggregation rule, COUNT_DISTINCT.
    rows.layers = Arrays.<LayerBase>asList(layer("c0", false, null), layer("c1", true, AggregationRule.COUNT_DISTINCT),
      layer("c2", false, null));
    // A sub-total setting on a measure layer that is not the last: the measure stays a plain column.
    ((LayerDefn) rows.layers.get(1)).defaultDisplaySubTotal = new DisplaySubTotal();
    rows.defaultDisplayGrandTotal = new DisplayGrandTotal();
    rows.defaultDisplayGrandTotal.grandTotalPosition = EdgeDefn.GrandTotalPosition.AFTER;
    tableView.edges.put(EdgeType.ROW_EDGE, rows);

    // The page is named Sales.
    Document doc = translateAndWrite(criteria, tableView, "Sales");
    Element table = (Element) doc.getElementsByTagName("Table").item(0);
    assertEquals("true", table.getAttribute("show-total"));
    Element region = (Element) table.getElementsByTagName("GroupingColumn").item(0);
    assertEquals("Region", child(region, "Header").getAttribute("label"));
    assertEquals("/DS/G_1/c0", child(region, "DataElementRef").getAttribute("path"));
    NodeList columns = table.getElementsByTagName("Column");
    // Region becomes the grouping column, so only Revenue and Shipped are left as plain columns,
    // in that order.
    assertEquals(2, columns.getLength());
    Element revenue = (Element) columns.item(0);
    assertEquals("Revenue", child(revenue, "Header").getAttribute("label"));
    assertEquals("/DS/G_1/c1", child(revenue, "DataElementRef").getAttribute("path"));
    // The measure gets the numeric mask #,##0 although no format was set on it.
    assertEquals("#,##0", revenue.getAttribute("formatMask"));
    // [FMT:dateShort] is mapped through the mask table to the short date of the layout.
    Element date = (Element) columns.item(1);
    assertEquals("SHORT", date.getAttribute("formatMask"));
    // Grand total after the rows: the label on the first grouping column, COUNT_DISTINCT on the measure.
    NodeList totals = table.getElementsByTagName("Total");
    assertEquals("Grand Total", child((Element) totals.item(0), "TextLiteral").getAttribute("value"));
    // The first Total holds the label as a text literal; the second holds the measure's function,
    // named count-distinct after the layer's rule.
    assertEquals("count-distinct", child((Element) totals.item(1), "FunctionCall").getAttribute("name"));
  }

  @Test
  public void underlinedSectionColumnKeepsUnderline() throws Exception
  {
    SimpleCriteriaDefn criteria = new SimpleCriteriaDefn();
    Column region = column("c0", "\"Markets\".\"Region\"", false);
    region.displayFormat = new DisplayFormat();
    region.displayFormat.formatSpec = new FormatSpec();
    region.displayFormat.formatSpec.font = new Font();
    region.displayFormat.formatSpec.font.effects = Font.FontEffects.UNDERLINE;
    criteria.columns.add(region);
    criteria.columns.add(column("c1", "\"Facts\".\"Revenue\"", true));

    TableViewDefn tableView = new TableViewDefn();
    tableView.name = "tableView!1";
    tableView.reportCriteria = criteria;
    EdgeDefn sections = new EdgeDefn();
    // Region goes to the section edge and Revenue to the row edge, so the region becomes the
    // section title and not a table column.
    sections.layers = Arrays.<LayerBase>asList(layer("c0", false, null));
    tableView.edges.put(EdgeType.SECTION_EDGE, sections);
    EdgeDefn rows = new EdgeDefn();
    rows.layers = Arrays.<LayerBase>asList(layer("c1", true, null));
    tableView.edges.put(EdgeType.ROW_EDGE, rows);

    // No page name this time.
    Document doc = translateAndWrite(criteria, tableView, null);
    // The section title shows the region value as a data field, underlined as the column asks.
    Element field = (Element) doc.getElementsByTagName("DataField").item(0);
    assertEquals("underline", field.getAttribute(DataField.PROP_TEXT_DECORATION));
  }

  /** The table view shown on a dashboard page, translated and written as an xpt layout. */
  private static Document translateAndWrite(SimpleCriteriaDefn criteria, TableViewDefn tableView, String pageName)
    throws Exception
  {
    // Wires the objects as a dashboard holds them. The report carries the criteria and the table
    // view, and the report view names that view in showView so that it is the one shown. The page
    // holds the report view.
    ReportDefn report = new ReportDefn();
    report.criteria = criteria;
    report.viewDefnChildren.add(tableView);
    DashboardReportViewDefn reportView = new DashboardReportViewDefn();
    reportView.path = "/shared/Sales/Revenue";
    reportView.reportDefn = report;
    reportView.showView = tableView.name;
    DashboardPageDefn page = new DashboardPageDefn();
    page.displayName = pageName;
    page.viewDefnChildren.add(reportView);

    // As Saw2BipConverter.createReport does once the page and the data model's business view are at hand.
    BipXPTTemplate xpt = new BipXPTTemplate("Sales.xpt", Locale.US,
      BusinessViewXML.read(new ByteArrayInputStream(DATA_MODEL_SCHEMA.getBytes("UTF-8"))));
    MetadataObjDefnTranslator translator =
      new MetadataObjDefnTranslator(xpt.getLayout().getBusinessView(), Locale.US);
    translator.translate(xpt.getLayout().getPage(), page);
    // Comparing as lists makes a failure print every exception the translator recorded, not just a
    // count.
    assertEquals(Arrays.asList(), Arrays.asList(translator.getHandledExceptions()));

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    xpt.write(os);
    // The bytes are parsed with a default builder, which is not namespace aware, so the tests find
    // elements by their tag names as written.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(os.toByteArray()));
  }

  private static Element child(Element parent, String tag)
  {
    // The first descendant with that tag at any depth, not only among direct children, or null
    // when there is none.
    return (Element) parent.getElementsByTagName(tag).item(0);
  }

  private static Column column(String id, String formula, boolean measure)
  {
    Column c = new Column();
    c.id = id;
    c.formulaString = formula;
    c.measureColumn = measure;
    return c;
  }

  /**
   * A layer of the column with that id. The measure flag also picks the layer type, MEASURE for a
   * measure and COLUMN otherwise; agg may be null.
   */
  private static LayerDefn layer(String columnId, boolean measure, AggregationRule agg)
  {
    LayerDefn l = new LayerDefn();
    l.columnID = columnId;
    l.measureColumn = measure;
    l.aggRule = agg;
    l.type = measure ? LayerDefn.LayerDefnType.MEASURE : LayerDefn.LayerDefnType.COLUMN;
    return l;
  }
}
