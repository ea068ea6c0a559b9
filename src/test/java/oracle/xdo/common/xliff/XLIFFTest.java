/*
 * Drives the XLIFF translation round trip for data models, report definitions and zipped layouts.
 * Each test extracts TransUnits from a document, builds a translated XLIFF from them with
 * translated(), then applies that XLIFF back and checks which text changed. XDMXLIFFUtil,
 * XDOXLIFFUtil and XPTXLIFFUtil share this extract, generate and apply sequence; the XPT variant
 * works on zip streams instead of DOM documents.
 */
package oracle.xdo.common.xliff;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.Test;
import org.w3c.dom.Element;

public class XLIFFTest
{
  /**
   * P_REGION and P_AREA share the label "Region" and P_N has the label "10", so extraction should
   * give exactly the description and one "Region" unit, in document order.
   */
  private static final String XDM =
    "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\"><description>Orders by region</description>"
    + "<parameters><parameter name=\"P_REGION\" label=\"Region\"/>"
    + "<parameter name=\"P_AREA\" label=\"Region\"/><parameter name=\"P_N\" label=\"10\"/></parameters>"
    + "<dataSets><dataSet name=\"ORDERS\"><sql>select region from orders</sql></dataSet></dataSets>"
    + "</dataModel>";

  private static XMLDocument parse(byte[] xml) throws Exception
  {
    DOMParser p = new DOMParser();
    p.parse(new ByteArrayInputStream(xml));
    return p.getDocument();
  }

  private static XMLDocument parse(String xml) throws Exception
  {
    return parse(xml.getBytes(StandardCharsets.UTF_8));
  }

  /** The XLIFF of the units with the given targets, as a translator returns it. */
  private static XMLDocument translated(List<TransUnit> units, String... targets)
  {
    List<TransUnit> done = new ArrayList<TransUnit>();
    for (int i = 0; i < units.size(); i++)
    {
      TransUnit u = units.get(i);
      // Targets are matched to units by position, so the caller must pass at least as many targets
      // as there are units or this throws ArrayIndexOutOfBoundsException.
      done.add(new TransUnit(u.getKeyword(), u.getSourceValue(), targets[i], -1, null));
    }
    XDMXLIFFUtil util = new XDMXLIFFUtil();
    util.setTargetLanguage("fr_FR");
    return util.generateXLIFF(done);
  }

  @Test
  public void dataModelExtractionAndMerge() throws Exception
  {
    XDMXLIFFUtil util = new XDMXLIFFUtil();
    XMLDocument xdm = parse(XDM);
    // labels and descriptions, each distinct string once; no numbers, no SQL
    List<TransUnit> units = util.extractTransUnits(xdm);
    assertEquals(2, units.size());
    assertEquals("Orders by region", units.get(0).getSourceValue());
    assertEquals("Region", units.get(1).getSourceValue());

    XMLDocument xliff = translated(units, "Commandes par région", "Région");
    // Printing and reparsing the XLIFF checks that the generated document survives serialization
    // and that units are keyed by the same keyword extraction produced.
    Hashtable<String, TransUnit> read = CommonXLIFFUtil.XLIFF2TransUnits(parse(print(xliff)));
    assertEquals("Région", read.get(units.get(1).getKeyword()).getTargetValue());

    // applyXLIFF changes xdm in place; the assertions below read the same document object.
    util.applyXLIFF(xdm, xliff);
    // Item 1 is P_AREA; since P_REGION and P_AREA share one unit, translating the second parameter
    // shows the single unit is applied to every occurrence of its source text.
    Element params = (Element)xdm.getElementsByTagName("parameter").item(1);
    assertEquals("Région", params.getAttribute("label"));
    assertEquals("Commandes par région", xdm.getElementsByTagName("description").item(0).getTextContent());
    assertEquals("select region from orders", xdm.getElementsByTagName("sql").item(0).getTextContent());
  }

  @Test
  public void emptyTargetLeavesTheSource() throws Exception
  {
    XDOXLIFFUtil util = new XDOXLIFFUtil();
    XMLDocument xdo = parse("<report><title>Sales</title><parameter label=\"Year\"/></report>");
    // The title's target is a single space, which must count as empty so "Sales" stays, while the
    // parameter label is replaced.
    util.applyXLIFF(xdo, translated(util.extractTransUnits(xdo), " ", "Année"));
    assertEquals("Sales", xdo.getElementsByTagName("title").item(0).getTextContent());
    assertEquals("Année", ((Element)xdo.getElementsByTagName("parameter").item(0)).getAttribute("label"));
  }

  @Test
  public void zippedLayout() throws Exception
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip))
    {
      out.putNextEntry(new ZipEntry("layout.xml"));
      // The content has a space on each side; extraction returns it trimmed, and the assertion
      // near the end expects the translation to be put back between the same spaces.
      out.write("<Report><Page><Body><TextBox><Content> Total sales </Content></TextBox></Body></Page></Report>"
                .getBytes(StandardCharsets.UTF_8));
      // A second entry with no translatable text must come back byte for byte unchanged.
      out.putNextEntry(new ZipEntry("businessView.xml"));
      out.write("<bv/>".getBytes(StandardCharsets.UTF_8));
    }
    XPTXLIFFUtil util = new XPTXLIFFUtil();
    List<TransUnit> units = util.extractTransUnitFromInputStream(new ByteArrayInputStream(zip.toByteArray()));
    assertEquals(1, units.size());
    assertEquals("Total sales", units.get(0).getSourceValue());

    InputStream xliff = new ByteArrayInputStream(print(translated(units, "Ventes totales")));
    // A fresh stream over the zip bytes is needed because extraction has already consumed the
    // first one.
    InputStream result = util.applyXLIFFToInputStream(new ByteArrayInputStream(zip.toByteArray()), xliff);
    String layout = null;
    String bv = null;
    try (ZipInputStream in = new ZipInputStream(result))
    {
      // Every entry other than layout.xml is taken as the business view, so any extra entry in the
      // result would overwrite bv.
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
      {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (e.getName().equals("layout.xml"))
          layout = text;
        else
          bv = text;
      }
    }
    assertEquals(" Ventes totales ", parse(layout.getBytes(StandardCharsets.UTF_8))
                 .getElementsByTagName("Content").item(0).getTextContent());
    assertEquals("<bv/>", bv);
  }

  private static byte[] print(XMLDocument doc) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    return out.toByteArray();
  }
}
