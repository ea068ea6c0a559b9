/*
 * The constructor parses the whole stream with a namespace-aware DOM parser, matches elements by
 * local name in any namespace and fills the inherited message map; parser setup and parse errors
 * are rethrown as IOException.
 */
package oracle.xdo.common.lang;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.xml.sax.SAXException;

/**
 * A message dictionary read from an XLIFF document: each trans-unit gives its id as the key and
 * its target as the message, or its source when the target is missing or empty.
 */
public class XLIFFDictionary extends MessageDictionary
{
  public XLIFFDictionary(InputStream in) throws IOException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // Finds trans-unit elements at any depth, whatever namespace the document uses.
      NodeList units =
        factory.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "trans-unit");
      for (int i = 0; i < units.getLength(); i++)
      {
        Element unit = (Element)units.item(i);
        String id = unit.getAttribute("id");
        String text = childText(unit, "target");
        if (text == null || text.length() == 0)
          text = childText(unit, "source");
        // Units with an empty or missing id are skipped; an empty source is still stored.
        if (id.length() > 0 && text != null)
          m_messages.put(id, text);
      }
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IOException("Invalid XLIFF document: " + e.getMessage(), e);
    }
  }

  private static String childText(Element unit, String name)
  {
    NodeList list = unit.getElementsByTagNameNS("*", name);
    // Takes the first matching descendant and its text content, which includes the text of nested
    // elements.
    return list.getLength() == 0 ? null : list.item(0).getTextContent();
  }
}
