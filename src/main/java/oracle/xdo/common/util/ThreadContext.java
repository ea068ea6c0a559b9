/*
 * Keeps a separate map per thread, created on first use.
 */
package oracle.xdo.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed from the servlet layer to the processing engines on the same thread (e.g. the
 * temporary directory of a request).
 */
public class ThreadContext
{
  private static final ThreadLocal<Map<String, Object>> s_context =
    ThreadLocal.withInitial(HashMap::new);

  public static void contextPut(String key, Object value)
  {
    s_context.get().put(key, value);
  }

  public static void contextRemove(String key)
  {
    // Entries stay until removed. On a pooled thread, a value left behind is seen by later work on
    // that thread.
    s_context.get().remove(key);
  }
}
