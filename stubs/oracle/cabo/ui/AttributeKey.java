// Stand-in for the outside UI toolkit (oracle.cabo): the interned name of a bean attribute.
package oracle.cabo.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AttributeKey
{
  private static final Map<String, AttributeKey> s_keys = new ConcurrentHashMap<String, AttributeKey>();

  private final String m_name;

  private AttributeKey(String name)
  {
    m_name = name;
  }

  public static AttributeKey getAttributeKey(String name)
  {
    return s_keys.computeIfAbsent(name, AttributeKey::new);
  }

  public String getAttributeName()
  {
    return m_name;
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
