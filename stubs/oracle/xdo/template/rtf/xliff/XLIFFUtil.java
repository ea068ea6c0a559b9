// Stand-in for the RTF engine's XLIFF helper (oracle.xdo.template.rtf.xliff.XLIFFUtil). Applying
// an XLIFF to a compiled template replaces every text of the stylesheet that equals a unit's
// source with the unit's target; merging adds the units of the second XLIFF to the first (the
// later unit wins on apply); the trans-unit table is read by the project's CommonXLIFFUtil.
package oracle.xdo.template.rtf.xliff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.xliff.CommonXLIFFUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XLIFFUtil
{
  /** The units apply whatever the locale; the caller picks the XLIFF of the locale. */
  public static void applyXLIFF(XMLDocument xsl, XMLDocument xliff, String lang, String country)
  {
    Map<String, String> targets = new HashMap<String, String>();
    for (Element unit : elements(xliff, "trans-unit", new ArrayList<Element>()))
    {
      String source = text(unit, "source");
      String target = text(unit, "target");
      if (source != null && target != null)
        targets.put(source.trim(), target);
    }
    if (!targets.isEmpty())
      translate(xsl, targets);
  }

  public static XMLDocument mergeXliff(XMLDocument first, XMLDocument second)
  {
    List<Element> bodies = elements(first, "body", new ArrayList<Element>());
    Node body = bodies.isEmpty() ? first.getDocumentElement() : bodies.get(0);
    for (Element unit : elements(second, "trans-unit", new ArrayList<Element>()))
      body.appendChild(first.importNode(unit, true));
    return first;
  }

  public static Hashtable XLIFF2TransUnits(XMLDocument xliff)
  {
    return CommonXLIFFUtil.XLIFF2TransUnits(xliff);
  }

  private static void translate(Node n, Map<String, String> targets)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
      {
        String v = c.getNodeValue(), t = v.trim();
        if (targets.containsKey(t))
          c.setNodeValue(v.replace(t, targets.get(t)));
      }
      else
        translate(c, targets);
    }
  }

  private static String text(Element unit, String name)
  {
    List<Element> l = elements(unit, name, new ArrayList<Element>());
    return l.isEmpty() ? null : l.get(0).getTextContent();
  }

  /** The descendant elements with the given local name, prefix or namespace aside. */
  private static List<Element> elements(Node n, String name, List<Element> found)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c instanceof Element)
      {
        String local = c.getNodeName().substring(c.getNodeName().indexOf(':') + 1);
        if (name.equals(local))
          found.add((Element) c);
        elements(c, name, found);
      }
    }
    return found;
  }
}
