package oracle.xdo.servlet.monitor;

import java.util.Enumeration;
import java.util.Properties;

/**
 * AbstractInfo provides information based on a name/value Properties
 * list, built either from a comma separated string of quoted
 * key:value pairs or from a given Properties object.
 */
public abstract class AbstractInfo
{
  private Properties m_props = new Properties();

  /**
   * Expects quoted pairs such as 'k':'v','k2':'v2'. The first and last character of each key and
   * value are dropped. Keys and values must not hold a comma or colon, and every pair needs a
   * colon.
   */
  AbstractInfo(String infoString)
  {
    String[]  pairs = infoString.split(",");
    for (int i=0;i<pairs.length; i++)
    {
      String[] pair  = pairs[i].split(":");
      // strip the surrounding quote characters from key and value
      String   key   = pair[0].substring(1,pair[0].length()-1);
      String   value = pair[1].substring(1,pair[1].length()-1);
      m_props.put(key, value);
    }
  }

  AbstractInfo(Properties props)
  {
    m_props.putAll(props);
  }

  /**
   * Returns the table itself, not a copy, so callers' changes show in this info.
   */
  public Properties getProperties()
  {
    return m_props;
  }

  public String getPropertiesString()
  {
    StringBuffer buf = new StringBuffer();

    boolean   first = true;
    Enumeration e = m_props.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      Object value = m_props.get(key);

      if (!first)
        buf.append(",");

      buf.append(key + "=" + value);
      first = false;
    }

    return buf.toString();
  }

  public String toString()
  {
    return getPropertiesString();
  }
}
