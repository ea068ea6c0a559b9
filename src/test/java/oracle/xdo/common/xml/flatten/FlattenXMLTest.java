/*
 * Tests how FlattenXML turns nested group XML into CSV and how XMLFlattener turns it into a flat
 * ROWSET. The csv helper feeds an in-memory document, an output stream, the CSV type and optional
 * Properties to FlattenXML, then calls process and decodes the result as UTF-8.
 */
package oracle.xdo.common.xml.flatten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLFlattener;

import org.junit.Test;

public class FlattenXMLTest
{
  /**
   * Sales has two G_EMP children and HR none, so three rows come out: one per employee, plus HR on
   * its own; both group levels have an ID.
   */
  private static final String DATA =
    "<DATA_DS><P_YEAR>2024</P_YEAR>"
    + "<G_DEPT><DEPT>Sales</DEPT><ID>1</ID>"
    + "<G_EMP><NAME>Ann</NAME><ID>10</ID></G_EMP>"
    + "<G_EMP><NAME>Bob, Jr.</NAME><ID>11</ID></G_EMP></G_DEPT>"
    + "<G_DEPT><DEPT>\"HR\"</DEPT><ID>2</ID></G_DEPT>"
    + "</DATA_DS>";

  private static String csv(String xml, Properties config) throws XDOException
  {
    FlattenXML f = new FlattenXML();
    f.setData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    f.setOutput(out);
    f.setOutputType(FlattenXML.OUTPUT_CSV);
    f.setConfig(config);
    f.process();
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  public void innermostGroupsBecomeRowsWithTheirAncestorsColumns() throws Exception
  {
    // the inner ID replaces the outer one; a group without child groups is a row of its own
    assertEquals("P_YEAR,DEPT,ID,NAME\r\n"
                 + "2024,Sales,10,Ann\r\n"
                 + "2024,Sales,11,\"Bob, Jr.\"\r\n"
                 + "2024,\"\"\"HR\"\"\",2,\r\n", csv(DATA, null));
  }

  @Test
  public void csvOptions() throws Exception
  {
    Properties p = new Properties();
    p.setProperty("XML2CSV_DELIMITER_CHAR", ";");
    p.setProperty("csv-output-bom", "true");
    p.setProperty("flattenxml-trim-whitespaces", "true");
    // With ";" as the delimiter "x, y" needs no quotes; the BOM comes first and " 1 " is trimmed
    // to 1.
    assertEquals("\uFEFFA;B\r\n1;x, y\r\n", csv("<R><A> 1 </A><B>x, y</B></R>", p));
  }

  @Test
  public void rowLimit() throws Exception
  {
    Properties p = new Properties();
    // DATA yields three rows, one more than this limit, so process must throw an XDOException
    // naming the row limit.
    p.setProperty("flattenxml-max-rows", "2");
    try
    {
      csv(DATA, p);
      fail("three rows exceed the limit of two");
    }
    catch (XDOException e)
    {
      assertTrue(e.getMessage().contains("row limit"));
    }
  }

  @Test
  public void flatXml() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new XMLFlattener(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8))).outputFlatXML(out);
    String xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
    // Flat XML uses the same rows as CSV: ancestor values repeated in each ROW and the inner ID
    // winning over the outer one.
    assertTrue(xml, xml.contains("<ROWSET><ROW><P_YEAR>2024</P_YEAR><DEPT>Sales</DEPT><ID>10</ID>"
                                 + "<NAME>Ann</NAME></ROW>"));
    assertTrue(xml, xml.endsWith("<ROW><P_YEAR>2024</P_YEAR><DEPT>\"HR\"</DEPT><ID>2</ID></ROW></ROWSET>"));
  }
}
