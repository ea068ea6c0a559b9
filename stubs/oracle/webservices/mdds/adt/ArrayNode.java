// Stand-in for the outside web-service metadata library (oracle.webservices.mdds.adt): the entries
// of a repeating element.
package oracle.webservices.mdds.adt;

public class ArrayNode {
  private Object[] m_values;

  ArrayNode(int size) {
    m_values = new Object[size];
  }

  public void setValues(Object[] values) {
    m_values = values;
  }

  public Object[] getValues() {
    return m_values;
  }
}
