/*
 * Fills two hash maps from one map at construction, so each direction is a single lookup. The
 * content never changes after that.
 */
package oracle.xdo.common.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A one-to-one map looked up both ways (e.g. data view path and data path); kept in the
 * HTTP session, hence serializable.
 */
public class BiMap<K, V> implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final Map<K, V> m_values = new HashMap<K, V>();
  private final Map<V, K> m_keys = new HashMap<V, K>();

  public BiMap(Map<K, V> map)
  {
    // If two keys share a value, the reverse map keeps only the key iterated last, in the source
    // map's own order.
    for (Map.Entry<K, V> e : map.entrySet())
    {
      m_values.put(e.getKey(), e.getValue());
      m_keys.put(e.getValue(), e.getKey());
    }
  }

  public V getValue(K key)
  {
    return m_values.get(key);
  }

  public K getKey(V value)
  {
    return m_keys.get(value);
  }
}
