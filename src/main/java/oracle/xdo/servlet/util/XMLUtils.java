/*
 * Static XML helpers with no shared state: escaping of text and names for XML built by hand,
 * parsing a stream into an XMLDocument with DOMParser, and lookup of direct children by tag and
 * attribute.
 */
package oracle.xdo.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XML text escaping, element names, parsing and child lookup.
 */
public class XMLUtils
{
  /** Escapes &amp; &lt; &gt; and both quotes for element text or attribute values; null gives "". */
  public static String escapeXML(String s)
  {
    if (s == null)
      return "";
    return HTMLUtil.replace(s, "&<>\"'", new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" });
  }

  /**
   * Makes a valid XML element name of any text: characters that may not appear in a name become
   * "_", and a name that may not start that way gets a leading "_".
   */
  public static String escapeElementName(String s)
  {
    // Null or empty input gives just "_", since an element name needs at least one character.
    if (s == null || s.length() == 0)
      return "_";
    StringBuilder sb = new StringBuilder(s.length() + 1);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
      sb.append(ok ? c : '_');
    }
    // The start check runs after replacement, so a name beginning with a digit, hyphen or dot, or
    // with "xml" in any case, is prefixed. For example, "1st name" becomes "1st_name" and then
    // "_1st_name", and "XmlData" becomes "_XmlData".
    char first = sb.charAt(0);
    if (!(Character.isLetter(first) || first == '_')
        || sb.toString().toLowerCase().startsWith("xml"))
      sb.insert(0, '_');
    return sb.toString();
  }

  public static XMLDocument parseXML(InputStream in) throws IOException, SAXException
  {
    DOMParser parser = new DOMParser();
    parser.parse(in);
    return parser.getDocument();
  }

  /** The child elements of parent named tag whose attribute attr equals value. */
  public static Element[] getChildrenByAttributeValue(Element parent, String tag, String attr,
                                                      String value)
  {
    List<Element> list = new ArrayList<Element>();
    // Only direct children are scanned, in document order, so deeper descendants never match.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // A null value matches nothing and gives an empty array. Because DOM getAttribute returns ""
      // for a missing attribute, a value of "" also matches children that lack attr.
      if (n instanceof Element && tag.equals(((Element) n).getTagName())
          && value != null && value.equals(((Element) n).getAttribute(attr)))
        list.add((Element) n);
    }
    return list.toArray(new Element[list.size()]);
  }
}
