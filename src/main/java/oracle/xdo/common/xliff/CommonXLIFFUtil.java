/*
 * Collects translatable attribute and text nodes with a depth-first walk filtered by the
 * overridable isTranslatable. It either turns their distinct trimmed strings into TransUnits and
 * an XLIFF document, or matches them against the sources of a parsed XLIFF and rewrites them.
 * extractXLIFF chains extractTransUnits into generateXLIFF, while applyXLIFF reads units with
 * XLIFF2TransUnits and reuses the same walk, so both visit the same nodes. The setters only affect
 * XLIFF generated afterwards. With the base isTranslatable no node qualifies, so the XLIFF body is
 * empty and applying changes nothing.
 */
package oracle.xdo.common.xliff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * XLIFF 1.0 for the product's documents. A subclass says which nodes of its document kind are
 * translatable (isTranslatable); the strings they hold (trimmed, with a letter in them) become
 * one trans-unit each, numbered in document order, with the string as source and target, for a
 * translator to change the target. Applying an XLIFF replaces every translatable string that
 * equals the source of a unit with a non-empty target by that target, in place.
 * Languages are locale names ("ja_JP"); the target language is the source one unless set.
 */
public class CommonXLIFFUtil
{
  /**
   * Also used as the target language when none is set.
   */
  private String m_sourceLanguage = "en_US";
  private String m_targetLanguage;
  /**
   * Written as the original attribute. It is never null, since setOriginal maps null to empty
   * text.
   */
  private String m_original = "";

  public void setSourceLanguage(String language)
  {
    m_sourceLanguage = language;
  }

  public void setTargetLanguage(String language)
  {
    m_targetLanguage = language;
  }

  /** The name of the document the XLIFF is for. */
  public void setOriginal(String original)
  {
    m_original = original == null ? "" : original;
  }

  /** The datatype of the XLIFF file element. */
  protected String getDataType()
  {
    return "xml";
  }

  /** Whether the node (an attribute or a text node) holds a string to translate. */
  protected boolean isTranslatable(Node node)
  {
    return false;
  }

  /** The units of an XLIFF document by id; a later unit with the same id wins. */
  public static Hashtable<String, TransUnit> XLIFF2TransUnits(Document xliff)
  {
    Hashtable<String, TransUnit> units = new Hashtable<String, TransUnit>();
    List<Element> found = new ArrayList<Element>();
    elements(xliff, "trans-unit", found);
    for (Element e : found)
    {
      String id = e.getAttribute("id");
      // A unit without an id cannot be keyed and is skipped.
      if (id.length() == 0)
        continue;
      // A missing or non-numeric maxwidth, e.g. "ten", leaves -1, which means no limit.
      int max = -1;
      try
      {
        if (e.getAttribute("maxwidth").length() > 0)
          max = Integer.parseInt(e.getAttribute("maxwidth").trim());
      }
      catch (NumberFormatException ex)
      {
      }
      // A missing source, target or note child gives null; e.g. an untranslated unit has a null
      // target.
      units.put(id, new TransUnit(id, childText(e, "source"), childText(e, "target"), max,
                                  childText(e, "note")));
    }
    return units;
  }

  public XMLDocument generateXLIFF(List<TransUnit> units)
  {
    XMLDocument doc = new XMLDocument();
    doc.setEncoding("UTF-8");
    Element root = doc.createElement("xliff");
    root.setAttribute("version", "1.0");
    doc.appendChild(root);
    Element file = doc.createElement("file");
    file.setAttribute("original", m_original);
    file.setAttribute("source-language", m_sourceLanguage);
    // For example, with only the source set to ja_JP, both language attributes read ja_JP.
    file.setAttribute("target-language", m_targetLanguage != null ? m_targetLanguage : m_sourceLanguage);
    file.setAttribute("datatype", getDataType());
    root.appendChild(file);
    Element body = doc.createElement("body");
    file.appendChild(body);
    for (TransUnit u : units)
    {
      Element unit = doc.createElement("trans-unit");
      unit.setAttribute("id", u.getKeyword());
      // maxwidth is written only for a real limit, so -1 leaves it out. size-unit char says the
      // limit counts characters.
      if (u.getMaxLength() >= 0)
      {
        unit.setAttribute("maxwidth", String.valueOf(u.getMaxLength()));
        unit.setAttribute("size-unit", "char");
      }
      String source = u.getSourceValue() == null ? "" : u.getSourceValue();
      append(doc, unit, "source", source);
      // A unit without a target gets its source copied, so the translator starts from the original
      // text.
      append(doc, unit, "target", u.getTargetValue() != null ? u.getTargetValue() : source);
      if (u.getNote() != null)
        append(doc, unit, "note", u.getNote());
      body.appendChild(unit);
    }
    return doc;
  }

  /** One unit per distinct translatable string of the document. */
  public ArrayList<TransUnit> extractTransUnits(Document doc)
  {
    // Keyed by trimmed text in insertion order, so a repeated string shares the first unit.
    Map<String, TransUnit> units = new LinkedHashMap<String, TransUnit>();
    List<Node> nodes = new ArrayList<Node>();
    translatables(doc, nodes);
    for (Node n : nodes)
    {
      String s = n.getNodeValue().trim();
      if (!units.containsKey(s))
        units.put(s, new TransUnit(String.valueOf(units.size() + 1), s, null, -1, null));
    }
    return new ArrayList<TransUnit>(units.values());
  }

  public XMLDocument extractXLIFF(Document doc)
  {
    return generateXLIFF(extractTransUnits(doc));
  }

  /** Translates the document in place with the units of the XLIFF, and returns it. */
  public XMLDocument applyXLIFF(XMLDocument doc, XMLDocument xliff)
  {
    Map<String, String> targets = new HashMap<String, String>();
    for (TransUnit u : XLIFF2TransUnits(xliff).values())
    {
      // Units with a null source or a blank target are ignored, so untranslated units leave their
      // text alone. The key is trimmed to match the trimmed lookup below, while the target keeps
      // its own spaces. Among units with the same trimmed source, the one iterated later wins.
      if (u.getSourceValue() != null && u.getTargetValue() != null
          && u.getTargetValue().trim().length() > 0)
        targets.put(u.getSourceValue().trim(), u.getTargetValue());
    }
    List<Node> nodes = new ArrayList<Node>();
    translatables(doc, nodes);
    for (Node n : nodes)
    {
      String v = n.getNodeValue();
      String t = targets.get(v.trim());
      // An attribute gets the bare target, while a text node keeps its surrounding white space.
      // For example, "  Total\n" with target "Gesamt" becomes "  Gesamt\n".
      if (t != null)
        n.setNodeValue(n instanceof Attr ? t : v.replace(v.trim(), t));
    }
    return doc;
  }

  /** The translatable attributes and text nodes under the node, in document order. */
  private void translatables(Node node, List<Node> found)
  {
    // Visits an element's attributes before its children, which gives document order.
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
    {
      // CDATA sections count like text nodes. Strings without a letter, e.g. "123" or "-", never
      // become units.
      if (c.getNodeType() == Node.ELEMENT_NODE)
      {
        NamedNodeMap attrs = c.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
          if (isTranslatable(attrs.item(i)) && hasLetter(attrs.item(i).getNodeValue()))
            found.add(attrs.item(i));
        }
        translatables(c, found);
      }
      else if ((c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
               && isTranslatable(c) && hasLetter(c.getNodeValue()))
        found.add(c);
    }
  }

  private static boolean hasLetter(String s)
  {
    // Character.isLetter accepts letters of any script, so Japanese text qualifies.
    for (int i = 0; i < s.length(); i++)
    {
      if (Character.isLetter(s.charAt(i)))
        return true;
    }
    return false;
  }

  /** The node's name without its prefix. */
  protected static String localName(Node n)
  {
    String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    // Strips the prefix even in a DOM that is not namespace-aware, e.g. "xsl:import" gives
    // "import". A name without a colon comes back whole, since indexOf gives -1.
    return name.substring(name.indexOf(':') + 1);
  }

  private static void elements(Node node, String name, List<Element> found)
  {
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() == Node.ELEMENT_NODE)
      {
        // Matches by local name, so XLIFF files with or without a namespace prefix both work.
        if (name.equals(localName(c)))
          found.add((Element)c);
        elements(c, name, found);
      }
    }
  }

  private static String childText(Element e, String name)
  {
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      // Only direct children count, and only the first one with that name. getTextContent flattens
      // any inline markup to plain text.
      if (c.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(c)))
        return c.getTextContent();
    }
    return null;
  }

  private static void append(Document doc, Element parent, String name, String text)
  {
    Element e = doc.createElement(name);
    // The text goes in as a text node, so characters such as < are escaped when printed.
    e.appendChild(doc.createTextNode(text));
    parent.appendChild(e);
  }
}
