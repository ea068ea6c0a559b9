/*
 * Loads a list of locales from an XML configuration stream and caches it in a static array; each
 * entry pairs a display name with a Java locale code. getAvaliableLocales triggers the load
 * through init the first time it is needed. getAvailableLocales copies the cache into new objects
 * whose names are replaced by localized text for the current request. toString gives the code and
 * getDisplayName gives the name.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.locale.LocaleConfigHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * This class manages Template Manager locale resources.
 * Each locale is read from a Locale element of the configuration:
 * <Locale>
 *  <Name>Arabic</Name>
 *  <JavaCode>ar</JavaCode>
 * </Locale>
 *
 */

public class TMPLocale
{
  /**
   * Stays null until init parses a configuration successfully. An absent or failed load leaves it
   * null, so the next call tries to load again.
   */
  private static TMPLocale[] m_tmpLocales;
  private String m_displayName;
  private String m_code;
  /*- NLS Constants -*/  
  private static final String s_prefix = "LOCALE_";

  /**
   * Returns a new array of the cached locales with localized text keyed "LOCALE_" plus the code,
   * such as "LOCALE_ar", as display names. When no text is found, the loaded name is kept. The
   * shared cache keeps its loaded names.
   */
  public static TMPLocale[] getAvailableLocales(HttpServletRequest request)
  {
    // initialize the TMPLocale[]
    getAvaliableLocales();

    // no avaliable locales
    if (m_tmpLocales == null)
      return new TMPLocale[0];
    
    // get the localized names from resource bundles
    TMPLocale[] locales = new TMPLocale[m_tmpLocales.length];
    // For code ar the lookup key is LOCALE_ar. An entry with a null code gives the key
    // LOCALE_null.
    for (int i = 0; i < m_tmpLocales.length; i++)
    {
      String noExtractKey = s_prefix + m_tmpLocales[i].m_code;
      String noExtractText = m_tmpLocales[i].m_displayName;
      locales[i] = new TMPLocale(NLSUtils.getString(request, noExtractKey, noExtractText), m_tmpLocales[i].m_code);
    }
    
    return locales;
  }
  
  /**
   * Returns the cached array itself, so a caller that replaces its elements changes them for
   * everyone. Exceptions that init does not catch are logged here at level 5.
   */
  public static TMPLocale[] getAvaliableLocales()
  {
    if (m_tmpLocales == null)
    {
      InputStream in = null;
      try
      {
        in = LocaleConfigHandler.getTMPLocaleInputStream();
        if (in != null)
        {
          init(in);
        }
      }
      catch(Exception ex)
      {
        Logger.log(ex, 5);
      }
      finally
      {
        try
        {
          // init has already closed the stream, and any error from this second close is ignored.
          if (in != null) in.close();
        }
        catch(Exception ex)
        {}
      }
    }
    return m_tmpLocales;
  }
  
  private TMPLocale(String displayName, String code)
  {
    m_displayName = displayName;
    m_code = code;
  }
  
  /**
   * Replaces the cache only after the whole document parses; an I/O or parse error leaves the
   * cache as it was. A Locale element without Name or JavaCode yields an entry with that field
   * null, and if a child repeats, the last one wins. A non-null stream is closed on return.
   */
  protected static void init(InputStream localeConfig)
  {
    if (localeConfig == null)
      return;

    DOMParser parser = new DOMParser();

    try
    {
      parser.parse(localeConfig);

      XMLElement xmlDoc = (XMLElement)parser.getDocument().getDocumentElement();
      
      NodeList nl = xmlDoc.getChildrenByTagName("Locale");
      int len = nl.getLength();
      TMPLocale[] locales = new TMPLocale[len];
      for (int i = 0; i < len; i++)
      {
        Node n = nl.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE)
        {
          NodeList list = n.getChildNodes();
          int length = list.getLength();
          String localeName = null;
          String localeCode = null;
          for (int j = 0; j < length; j++)
          {
            Node node = list.item(j);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
              Element e = (Element)node;
              if ("Name".equals(e.getTagName()) )
              {
                localeName = getStringValue(e);
              }
              else if ("JavaCode".equals(e.getTagName()))
              {
                localeCode = getStringValue(e);
              }
            }
          }
          locales[i] = new TMPLocale(localeName, localeCode);
        }
      }

      m_tmpLocales = locales;

    }
    catch (IOException ex)
    {
      Logger.log(ex, 4);
    }
    catch (XMLParseException ex)
    {
      Logger.log(ex, 4);
    }
    catch (SAXException ex)
    {
      Logger.log(ex, 4);
    }
    finally
    {
      if (localeConfig != null)
      {
        try
        {
          localeConfig.close();
        }
        catch (IOException ex)
        {
        }
      }
    }
  }

  /**
   * Returns the first text child, trimmed, so " Arabic " gives "Arabic". Returns null when the
   * element has no text child, as with <Name/>.
   */
  private static String getStringValue(Element e)
  {
    NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.TEXT_NODE)
      {
        String value = n.getNodeValue();
        return value == null ? value : value.trim();
      }
    }
    return null;
  }


  public String getDisplayName()
  {
    return m_displayName;
  }
  
  /**
   * Returns the locale code, such as ar, rather than the display name.
   */
  public String toString()
  {
    return m_code;
  }  
}
