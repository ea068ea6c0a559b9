/*
 * Immutable pair of a stored value and the moment it was stored.
 */
package oracle.xdo.servlet.cache;

/**
 * A value held by XDOCache together with the time it was stored, from which its expiry is
 * computed.
 */
public class CacheEntry
{
  private final Object m_value;
  private final long m_creationTime;

  public CacheEntry(Object value)
  {
    m_value = value;
    // Wall-clock milliseconds at construction, so changing the system clock shifts every entry's
    // computed age.
    m_creationTime = System.currentTimeMillis();
  }

  public Object getValue() { return m_value; }

  public long getCreationTime() { return m_creationTime; }
}
