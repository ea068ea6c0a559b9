// Stand-in for the outside monitoring library's execution context (oracle.dms.context): one context
// per thread with its own id (ECID) and request id "0". Local values are for the monitoring library
// to pass on; there is none here, so they are not kept.
package oracle.dms.context;

import java.util.UUID;

public class ExecutionContext
{
  private static final ThreadLocal<ExecutionContext> s_current =
    ThreadLocal.withInitial(ExecutionContext::new);

  private final String m_ecid = UUID.randomUUID().toString();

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

  public void setLocalValue(String key, String value)
  {
  }
}
