/*
 * Holds a key, a text and an ordered property list. The list is filled only through
 * package-private addProperty, which RuntimePropertiesHandler calls while parsing. getProperties
 * enumerates the live Vector in document order.
 */
package oracle.xdo.servlet.config.runtime;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A group of properties in runtime-properties.xml / viewer-properties.xml, shown under one
 * heading (translation key and default text).
 */
public class ConfigCategory
{
  private String m_key;
  private String m_text;
  private Vector<ConfigProperty> m_properties = new Vector<ConfigProperty>();

  public ConfigCategory(String key, String text)
  {
    m_key = key;
    m_text = text;
  }

  public String getKey() { return m_key; }

  public String getText() { return m_text; }

  public Enumeration getProperties() { return m_properties.elements(); }

  void addProperty(ConfigProperty property) { m_properties.addElement(property); }
}
