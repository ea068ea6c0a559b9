/*
 * Immutable holder filled by RuntimePropertiesHandler from an option element's key, text and value
 * attributes. Any missing attribute leaves its field null.
 */
package oracle.xdo.servlet.config.runtime;

/**
 * One choice of a "choice" property in runtime-properties.xml / viewer-properties.xml: the
 * translation key and default text shown, and the value stored.
 */
public class PropertyOption
{
  private String m_key;
  private String m_text;
  private String m_value;

  public PropertyOption(String key, String text, String value)
  {
    m_key = key;
    m_text = text;
    m_value = value;
  }

  public String getKey() { return m_key; }

  public String getText() { return m_text; }

  public String getValue() { return m_value; }
}
