// Stand-in for the outside OLAP access library's property sheet of a driver (com.sqribe.comutil): holds the
// properties and locale it is given.
package com.sqribe.comutil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultPropertySheet implements PropertySheet
{
  private final Map<String, String> m_properties = new HashMap<String, String>();
  private Locale m_locale;

  public DefaultPropertySheet(String driver) throws PropertyException
  {
    if (driver == null || driver.length() == 0)
      throw new PropertyException("No driver named for the property sheet");
  }

  public void setProperty(String name, String value)
  {
    m_properties.put(name, value);
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void copy(PropertySheet from)
  {
    if (from instanceof DefaultPropertySheet)
    {
      m_properties.putAll(((DefaultPropertySheet) from).m_properties);
      m_locale = ((DefaultPropertySheet) from).m_locale;
    }
  }
}
