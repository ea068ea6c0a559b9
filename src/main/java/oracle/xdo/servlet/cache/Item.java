/*
 * Immutable key and value pair. Both must be Serializable so the whole Item can be written into
 * the file store; nothing here checks for null.
 */
package oracle.xdo.servlet.cache;

import java.io.Serializable;

/**
 * A key and its value as held by a Cache, in memory or serialized into its file store.
 */
public class Item implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Serializable m_key;
  private Serializable m_value;

  public Item(Serializable key, Serializable value)
  {
    m_key = key;
    m_value = value;
  }

  public Serializable getKey() { return m_key; }

  public Serializable getValue() { return m_value; }
}
