// Stand-in for the outside monitoring library's execution context (oracle.dms.context): one context
// per thread with its own id (ECID), request id "0" and the local values set on it.
package oracle.dms.context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ExecutionContext
{
  private static final ThreadLocal<ExecutionContext> s_current =
    ThreadLocal.withInitial(ExecutionContext::new);

  private final String m_ecid = UUID.randomUUID().toString();
  private final Map<String, String> m_values = new HashMap<String, String>();

  public static ExecutionContext get()
  {
    return s_current.get();
  }

  public String getECID()
  {
    return m_ecid;
  }

  public String getRIDasString()
  {
    return "0";
  }

  /** Sets a value, or removes it when the value is null. */
  public void setLocalValue(String key, String value)
  {
    if (value == null)
      m_values.remove(key);
    else
      m_values.put(key, value);
  }
}
