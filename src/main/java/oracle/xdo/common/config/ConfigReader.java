/*
 * The document is parsed with a namespace-aware DOM parser, and elements are matched by local name
 * in any namespace and at any depth. Property sets are applied in three passes by locale rank,
 * each pass overwriting keys set before it. Fonts, substitutes and currencies follow in document
 * order, where a later duplicate replaces an earlier one. read starts from an empty set, while
 * update adds to a given set and returns it.
 */
package oracle.xdo.common.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a configuration document (xdo.cfg) into properties:
 * properties/property name="n" gives n; fonts/font family style weight gives
 * "font.family.style.weight", fonts/font-substitute name gives "font-substitute.name", both valued
 * "truetype.path" (with "(ttcno)" for a collection) or "type1.name"; currency-formats/currency
 * code mask gives "currency-format.code" = mask. A properties element with a locale attribute is
 * read only for that locale or its language, after those without, so that it overrides them.
 */
public class ConfigReader
{
  private ConfigReader()
  {
  }

  public static Properties read(String path, String locale) throws IOException
  {
    // try-with-resources closes the stream even when parsing fails. update logs bad XML instead of
    // throwing, so the only IOException comes from opening the file.
    try (InputStream in = new FileInputStream(path))
    {
      return update(new Properties(), in, locale);
    }
  }

  /** Adds the settings of the document to props (a new set when null); a bad document is logged. */
  public static Properties update(Properties props, InputStream in, String locale)
  {
    // Passed-in properties are changed in place and also returned.
    Properties p = props == null ? new Properties() : props;
    Element root;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      root = factory.newDocumentBuilder().parse(in).getDocumentElement();
    }
    catch (Exception e)
    {
      // Any setup or parse failure is logged, and the properties come back unchanged, so a broken
      // file leaves earlier settings in effect.
      Logger.log(e, Logger.EXCEPTION);
      return p;
    }
    // getElementsByTagNameNS searches all descendants, not just direct children, so a properties
    // element is found wherever it is nested.
    NodeList sets = root.getElementsByTagNameNS("*", "properties");
    // The ranks run 0, 1, 2 in that order. With the wanted locale fr_CA, unlocalized sets are
    // applied first, then sets for fr, then sets for fr_CA, each overwriting same-named keys. Sets
    // of rank -1 are skipped in every pass.
    for (int rank = 0; rank <= 2; rank++)
    {
      for (int i = 0; i < sets.getLength(); i++)
      {
        Element set = (Element)sets.item(i);
        if (localeRank(set.getAttribute("locale"), locale) != rank)
          continue;
        NodeList list = set.getElementsByTagNameNS("*", "property");
        for (int j = 0; j < list.getLength(); j++)
        {
          Element prop = (Element)list.item(j);
          // getTextContent joins all descendant text and keeps surrounding whitespace, so values
          // are not trimmed.
          p.setProperty(prop.getAttribute("name"), prop.getTextContent());
        }
      }
    }
    NodeList fonts = root.getElementsByTagNameNS("*", "font");
    for (int i = 0; i < fonts.getLength(); i++)
    {
      Element font = (Element)fonts.item(i);
      // Example: family Serif, style italic and weight normal give the key
      // font.Serif.italic.normal.
      putFont(p, "font." + font.getAttribute("family") + "." + font.getAttribute("style") + "."
                 + font.getAttribute("weight"), font);
    }
    NodeList substitutes = root.getElementsByTagNameNS("*", "font-substitute");
    for (int i = 0; i < substitutes.getLength(); i++)
    {
      Element font = (Element)substitutes.item(i);
      putFont(p, "font-substitute." + font.getAttribute("name"), font);
    }
    NodeList currencies = root.getElementsByTagNameNS("*", "currency");
    for (int i = 0; i < currencies.getLength(); i++)
    {
      Element c = (Element)currencies.item(i);
      // The currency is stored even when the mask attribute is missing.
      p.setProperty("currency-format." + c.getAttribute("code"), c.getAttribute("mask"));
    }
    return p;
  }

  // 0: no locale; 1: the language of the wanted locale; 2: the wanted locale; -1: another locale
  private static int localeRank(String setLocale, String locale)
  {
    // getAttribute returns an empty string, not null, for a missing attribute, so both checks mark
    // a set that applies to every locale.
    if (setLocale == null || setLocale.length() == 0)
      return 0;
    // With no wanted locale, only unlocalized sets apply.
    if (locale == null)
      return -1;
    if (locale.equals(setLocale))
      return 2;
    // Only the language followed by an underscore matches. A set for fr matches the wanted fr_CA
    // but not fra, and a set for fr_CA never matches the wanted fr.
    return locale.startsWith(setLocale + "_") ? 1 : -1;
  }

  private static void putFont(Properties p, String key, Element font)
  {
    // Children are scanned in order, and the first truetype or type1 element wins. A font with
    // neither leaves the key unset, keeping any earlier value.
    for (Node n = font.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element target = (Element)n;
      // getLocalName is null for nodes built without namespace support, hence the fallback to the
      // node name.
      String type = target.getLocalName() != null ? target.getLocalName() : target.getNodeName();
      if ("truetype".equals(type))
      {
        String ttcno = target.getAttribute("ttcno");
        // Example: path /f/a.ttc with ttcno 2 gives truetype./f/a.ttc(2). Without ttcno, the
        // suffix is dropped.
        p.setProperty(key, "truetype." + target.getAttribute("path")
                           + (ttcno.length() > 0 ? "(" + ttcno + ")" : ""));
        return;
      }
      if ("type1".equals(type))
      {
        p.setProperty(key, "type1." + target.getAttribute("name"));
        return;
      }
    }
  }
}
