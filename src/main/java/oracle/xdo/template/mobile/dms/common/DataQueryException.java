// A data query failed. Carries named properties (e.g. the data cache context and performance
// figures) so the caller can still report on the failed query.
package oracle.xdo.template.mobile.dms.common;

import java.util.HashMap;
import java.util.Map;

public class DataQueryException extends Exception
{
  /**
   * Holds this exception's properties. setProperty replaces any earlier value under the same name,
   * and getProperty returns null for a name never set. The properties form no part of the message
   * or cause.
   */
  private final Map<String, Object> m_properties = new HashMap<String, Object>();

  public DataQueryException(String msg)
  {
    super(msg);
  }

  public DataQueryException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public Object getProperty(String name)
  {
    return m_properties.get(name);
  }

  public void setProperty(String name, Object value)
  {
    m_properties.put(name, value);
  }
}
