// Stand-in for the outside UI toolkit (oracle.cabo): an inline CSS style built from properties.
package oracle.cabo.style;

import java.util.LinkedHashMap;
import java.util.Map;

public class CSSStyle
{
  private final Map<String, String> m_properties = new LinkedHashMap<String, String>();

  public void setProperty(String name, String value)
  {
    if (value == null)
      m_properties.remove(name);
    else
      m_properties.put(name, value);
  }

  @Override
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, String> e : m_properties.entrySet())
      b.append(e.getKey()).append(':').append(e.getValue()).append(';');
    return b.toString();
  }
}
