// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): named values handed to a request.
package oracle.as.scheduler;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParameters {
  private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

  public void add(String name, Object value) {
    m_values.put(name, value);
  }

  public Collection<String> getNames() {
    return m_values.keySet();
  }

  public Object getValue(String name) {
    return m_values.get(name);
  }
}
