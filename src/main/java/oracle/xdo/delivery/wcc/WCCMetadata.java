/*
 * Keeps name-value metadata pairs in insertion order; setting a name again replaces its value but
 * keeps its first position.
 */
package oracle.xdo.delivery.wcc;

import java.util.LinkedHashMap;
import java.util.Map;

/** Custom metadata fields sent with a document to the content server. */
public class WCCMetadata
{
  private final Map<String, String> m_props = new LinkedHashMap<String, String>();

  public void setDocumentProperties(String name, String value)
  {
    m_props.put(name, value);
  }

  public Map<String, String> getDocumentProperties()
  {
    return m_props;
  }
}
