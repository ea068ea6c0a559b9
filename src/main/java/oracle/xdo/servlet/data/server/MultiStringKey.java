/*
 * Usable as a map key. Equality and hash both come from the whole array in order, and toString
 * shows the strings for logging.
 */
package oracle.xdo.servlet.data.server;

import java.util.Arrays;

/**
 * Cache key made of several strings (data source, query, parameter values, ...): two keys are
 * equal when their strings are equal in the same order.
 */
public class MultiStringKey implements DataSetKey
{
  private static final long serialVersionUID = 1L;

  private final String[] m_keys;

  public MultiStringKey(String[] keys)
  {
    // The array is cloned, so later changes to the caller's array cannot alter the equality or
    // hash of a key already stored in a map. Null becomes an empty array, so null and empty input
    // give equal keys. Null elements are allowed.
    m_keys = keys == null ? new String[0] : keys.clone();
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof MultiStringKey && Arrays.equals(m_keys, ((MultiStringKey)o).m_keys);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(m_keys);
  }

  @Override
  public String toString()
  {
    return Arrays.toString(m_keys);
  }
}
