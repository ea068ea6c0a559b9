/*
 * Builds a layout page holding a text box and a table, writes it with LayoutXML and parses the
 * output to check the element names, the properties as attributes, and the expression inside a
 * table column. Properties that are never set are expected with their written defaults. A second
 * test covers the parsing and formatting rules of Color.
 */
package oracle.xdo.saw2bip.metadata.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.xdo.saw2bip.util.Color;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A layout is written as nested elements with its properties, contents and expressions. */
public class LayoutXMLTest
{
  @Test
  public void writesPageTextAndTable() throws Exception
  {
    Page page = new Page();
    // The markup is given as text, and the same tags are expected back as the text content of the
    // TextBox element, not as child elements.
    page.getBody().addComponent(new TextBox("<b>Sales</b>"));
    Table table = new Table();
    // A three-digit hex colour. Its written form is checked below.
    table.setProperty(Table.PROP_ALT_ROW_COLOR, Color.valueOf("#ABC"));
    table.addColumn(new Table.Column(new TextLiteral("x"), "Region"));
    page.getBody().addComponent(table);

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // A layout needs a business view even when, as here, no expression refers to it.
    LayoutXML.write(new Layout(new BusinessView(), page), os);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(os.toByteArray()));

    Element pageElem = (Element) doc.getElementsByTagName("Page").item(0);
    // No display unit was set on the page, so "px" is the default that gets written.
    assertEquals("px", pageElem.getAttribute(Page.PROP_DISPLAY_UNIT));
    assertEquals("<b>Sales</b>", doc.getElementsByTagName("TextBox").item(0).getTextContent());
    Element tableElem = (Element) doc.getElementsByTagName("Table").item(0);
    // Each digit of the short form is doubled and lower-cased: "#ABC" becomes "#aabbcc".
    assertEquals("#aabbcc", tableElem.getAttribute(Table.PROP_ALT_ROW_COLOR));
    Element column = (Element) tableElem.getElementsByTagName("Column").item(0);
    // No sort was set on the column, so it is written as unsorted.
    assertEquals("unsorted", column.getAttribute("sort-order"));
    Element literal = (Element) column.getElementsByTagName("TextLiteral").item(0);
    assertEquals("x", literal.getAttribute("value"));
    // A Totals element is written even though no total was added.
    assertEquals(1, tableElem.getElementsByTagName("Totals").getLength());
  }

  @Test
  public void colorText()
  {
    assertEquals(Color.valueOf("#ffffff"), Color.Keyword.WHITE.getColor());
    // Surrounding spaces are ignored and a colour name is written as lower-case six-digit hex.
    assertEquals("#ff0000", Color.valueOf(" red ").toString());
    // Keyword lookup ignores case, so "Transparent" yields the TRANSPARENT constant.
    assertEquals(Color.TRANSPARENT, Color.valueOf("Transparent"));
    try
    {
      // Two hex digits are neither the three- nor the six-digit form, so valueOf throws
      // IllegalArgumentException and fail() is never reached.
      Color.valueOf("#12");
      fail();
    }
    catch (IllegalArgumentException expected)
    {
    }
  }
}
