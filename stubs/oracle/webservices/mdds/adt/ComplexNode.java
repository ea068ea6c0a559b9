// Stand-in for the outside web-service metadata library (oracle.webservices.mdds.adt): the values
// of one complex element: child element values by part name, attribute values, and text content.
// Values are strings, numbers, booleans, dates, ComplexNodes or ArrayNodes.
package oracle.webservices.mdds.adt;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComplexNode {
  private final Map<String, Object> m_parts = new LinkedHashMap<String, Object>();
  private final Map<String, Object> m_atts = new LinkedHashMap<String, Object>();
  private String m_content;

  public void setPart(String name, Object value) {
    m_parts.put(name, value);
  }

  public void setAtt(String name, Object value) {
    m_atts.put(name, value);
  }

  public void setContent(String content) {
    m_content = content;
  }

  public Map<String, Object> getParts() {
    return m_parts;
  }

  public Map<String, Object> getAtts() {
    return m_atts;
  }

  public String getContent() {
    return m_content;
  }
}
