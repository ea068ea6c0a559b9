/*
 * Checks the XPT container and the layout helpers. An XptFile is saved through getInputStream into
 * a Cache and read back both as an XptFile and as a zip with version.txt and businessView.xml
 * entries. A cache holding plain XML reads as the layout itself, and a closed XptFile throws
 * IOException. The generator tests parse the generated XML with the JDK DOM parser, which also
 * shows it is well-formed, and then check chosen elements and attributes.
 */
package oracle.xdo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The XPT file, the analyzer layout and the designer's map parameter. */
public class XptFileTest
{
  /**
   * Copies the stream into a Cache through CacheOutputStream, closing the stream before returning
   * the cache.
   */
  private static Cache cache(InputStream in) throws Exception
  {
    Cache cache = new Cache();
    OutputStream os = new CacheOutputStream(cache);
    os.write(in.readAllBytes());
    os.close();
    return cache;
  }

  @Test
  public void savedXptFileReadsBack() throws Exception
  {
    XptFile xpt = new XptFile();
    xpt.setVersion("2.2.3");
    // The non-ASCII character checks that the layout keeps its encoding through the save and
    // read-back.
    xpt.setLayout("<Report>\u00e4</Report>");
    xpt.setBusinessView("<output/>");
    Cache saved = cache(xpt.getInputStream());
    // The XptFile is closed after its content is copied; the saved cache stays readable.
    xpt.close();

    assertEquals("<Report>\u00e4</Report>", new XptFile(saved).getLayout());
    ZipFile zip = new ZipFile(saved);
    assertEquals("2.2.3", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
    assertEquals("<output/>", new String(zip.getInputStream(zip.getEntry("businessView.xml")).readAllBytes(), StandardCharsets.UTF_8));
  }

  @Test
  public void oldXptFileIsTheLayoutItself() throws Exception
  {
    // These bytes have no zip structure, and getLayout returns them unchanged as the layout.
    Cache old = cache(new ByteArrayInputStream("<Report/>".getBytes(StandardCharsets.UTF_8)));
    assertEquals("<Report/>", new XptFile(old).getLayout());
  }

  @Test(expected = java.io.IOException.class)
  public void closedXptFileRefuses() throws Exception
  {
    XptFile xpt = new XptFile();
    xpt.close();
    xpt.getInputStream();
  }

  @Test
  public void analyzerLayout() throws Exception
  {
    // The second row field is null, and the single RowHeader asserted below shows that null
    // entries are skipped. The title contains "&", which must be escaped for the parse below to
    // succeed.
    String xml = new XpaLayoutGenerator().createAnalyzerXML(new String[] { "/R/ROW/YEAR" },
      new String[] { "/R/ROW/REGION", null }, new String[] { "/R/ROW/AMT" }, new String[] { "sum" },
      new String[] { "/R/ROW/DEPT" }, new String[0], "Sales & Costs", "2");
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

    assertEquals("Sales & Costs", doc.getElementsByTagName("span").item(0).getTextContent());
    assertEquals(1, doc.getElementsByTagName("RowHeader").getLength());
    Element repeat = (Element) doc.getElementsByTagName("repeatSection").item(0);
    // The repeat section binds with "All Items" and holds exactly one crosstab.
    assertEquals("All Items", ((Element) repeat.getElementsByTagName("binding").item(0)).getAttribute("predict"));
    assertEquals(1, repeat.getElementsByTagName("Crosstab").getLength());
    Element measure = (Element) doc.getElementsByTagName("MeasureItem").item(0);
    assertEquals("/R/ROW/AMT", measure.getElementsByTagName("Field").item(0).getTextContent());
    // The "sum" aggregation is written as the function name "summation". The measure also gets the
    // number format "#,##0.00".
    assertEquals("summation", ((Element) measure.getElementsByTagName("function").item(0)).getAttribute("name"));
    assertEquals("#,##0.00", ((Element) measure.getElementsByTagName("Property").item(0)).getAttribute("value"));
  }

  @Test
  public void tableLayoutAlignsNumbers() throws Exception
  {
    String xml = new XptGenerator().generateTable(new String[] { "/D/G/NAME", "/D/G/SAL" },
      new String[] { "Name", "Salary" }, new String[] { "xsd:string", "xsd:decimal" });
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    assertEquals("/D/G/SAL", doc.getElementsByTagName("DataTableField").item(1).getTextContent());
    assertEquals("Salary", doc.getElementsByTagName("DataTableHeader").item(1).getTextContent());
    // The second Property in the document carries right alignment, matching the xsd:decimal
    // column.
    assertEquals("right", ((Element) doc.getElementsByTagName("Property").item(1)).getAttribute("value"));
  }

  @Test
  public void dataTypeParameter()
  {
    // Pairs are split on "&", and keys and values are URL-decoded, so "%2F" becomes "/" and "%3A"
    // becomes ":". A key without "=" maps to an empty string, and null input gives null rather
    // than an empty map.
    Map<String, String> map = DesignerIO.stringToMap("%2FD%2FG%2FSAL=xsd%3Adecimal&/D/G/NAME=xsd:string&x");
    assertEquals("xsd:decimal", map.get("/D/G/SAL"));
    assertEquals("xsd:string", map.get("/D/G/NAME"));
    assertEquals("", map.get("x"));
    assertNull(DesignerIO.stringToMap(null));
  }
}
