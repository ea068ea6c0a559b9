/*
 * The description fields are fixed at construction. The options list is appended to, in document
 * order, by RuntimePropertiesHandler through package-private addOption. getValue reads this
 * property's current value by its name from a map such as request parameters.
 */
package oracle.xdo.servlet.config.runtime;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * A property described in runtime-properties.xml / viewer-properties.xml: its name, display text,
 * type (text, secret, truefalse, choice...), default value and, for choices, the options.
 */
public class ConfigProperty
{
  private String m_name;
  private String m_text;
  private String m_type;
  private String m_default;
  /**
   * Kept exactly as read from the attribute, and null when the attribute is absent.
   */
  private String m_cloudDisabled;
  private Vector<PropertyOption> m_options = new Vector<PropertyOption>();

  public ConfigProperty(String name, String text, String type, String defaultValue,
                        String cloudDisabled)
  {
    m_name = name;
    m_text = text;
    m_type = type;
    m_default = defaultValue;
    m_cloudDisabled = cloudDisabled;
  }

  public String getPropertyName() { return m_name; }

  public String getDisplayText() { return m_text; }

  public String getType() { return m_type; }

  public String getDefaultValue() { return m_default; }

  /**
   * "true" when the property may not be edited on a cloud deployment.
   */
  public String getCloudDisabled() { return m_cloudDisabled; }

  public Enumeration getOptions() { return m_options.elements(); }

  void addOption(PropertyOption option) { m_options.addElement(option); }

  /**
   * Returns this property's value from a map keyed by property name, such as a request parameter
   * map (the first value of an array is taken), or null when the map has none.
   */
  public String getValue(Map source)
  {
    Object v = (source == null) ? null : source.get(m_name);
    // Request parameter maps hold String arrays: {"x": ["a","b"]} gives "a", and an empty array
    // gives null. Any other object gives its toString.
    if (v instanceof String[])
      v = ((String[]) v).length > 0 ? ((String[]) v)[0] : null;
    return (v == null) ? null : v.toString();
  }
}
