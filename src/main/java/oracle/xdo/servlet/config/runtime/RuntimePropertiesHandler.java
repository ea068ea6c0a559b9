/*
 * Builds the tree while parsing. Each category element creates a ConfigCategory, which is added to
 * the caller's list at once. Property and option elements attach to the category or property that
 * is currently open. The open category and property are kept in two fields that endElement clears,
 * so an element in the wrong place is dropped rather than attached elsewhere.
 */
package oracle.xdo.servlet.config.runtime;

import java.util.List;

import oracle.xdo.common.log.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the property descriptions in WEB-INF/runtime-properties.xml and
 * WEB-INF/viewer-properties.xml: category(key, text) / property(name, text, type, default,
 * cloudDisabled) / option(key, text, value). Each category read is appended to the given list.
 */
public class RuntimePropertiesHandler extends DefaultHandler
{
  private List m_categories;
  private ConfigCategory m_category;
  private ConfigProperty m_property;

  public RuntimePropertiesHandler(List categories)
  {
    m_categories = categories;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attrs)
    throws SAXException
  {
    // localName is empty when the parser is not namespace-aware, so the prefix is cut from qName
    // instead: "x:option" gives "option". A name with no colon stays whole, because indexOf
    // returns -1 and the substring starts at 0.
    String name = localName;
    if (name == null || name.length() == 0)
      name = qName.substring(qName.indexOf(':') + 1);

    if ("category".equals(name))
    {
      m_category = new ConfigCategory(attrs.getValue("key"), attrs.getValue("text"));
      m_categories.add(m_category);
    }
    else if ("property".equals(name) && m_category != null)
    {
      // A property outside any open category never reaches here and is dropped. Its options are
      // dropped too, because m_property stays null.
      m_property = new ConfigProperty(attrs.getValue("name"), attrs.getValue("text"),
                                      attrs.getValue("type"), attrs.getValue("default"),
                                      attrs.getValue("cloudDisabled"));
      m_category.addProperty(m_property);
    }
    else if ("option".equals(name) && m_property != null)
    {
      m_property.addOption(new PropertyOption(attrs.getValue("key"), attrs.getValue("text"),
                                              attrs.getValue("value")));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    String name = localName;
    if (name == null || name.length() == 0)
      name = qName.substring(qName.indexOf(':') + 1);
    if ("property".equals(name))
      m_property = null;
    else if ("category".equals(name))
      m_category = null;
  }

  @Override
  public void warning(SAXParseException e)
  {
    Logger.log(e, 1);
  }

  @Override
  public void error(SAXParseException e) throws SAXException
  {
    // Recoverable errors are rethrown, which ends the parse. The caller's list then holds the
    // categories read so far, the last one possibly incomplete.
    throw e;
  }
}
