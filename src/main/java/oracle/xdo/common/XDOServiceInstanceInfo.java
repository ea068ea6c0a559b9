/*
 * Both values live in ThreadLocals, so each thread sees only what it set itself. A pooled thread
 * must call remove when its work ends, or the next task run on that thread inherits stale values.
 */
package oracle.xdo.common;

import java.util.Map;

/**
 * The service instance the current thread works for (its key and static content path), and its
 * temporary directory. Set by the request filter or the job runner, cleared when done.
 */
public class XDOServiceInstanceInfo
{
  public enum SIProperties
  {
    SI_KEY,
    XDO_STATIC_CONTEXT
  }

  private static final ThreadLocal<Map<SIProperties, String>> s_info =
    new ThreadLocal<Map<SIProperties, String>>();
  private static final ThreadLocal<String> s_tempDir = new ThreadLocal<String>();

  private XDOServiceInstanceInfo()
  {
  }

  /** The properties of this thread's service instance, or null when none is set. */
  public static Map<SIProperties, String> get()
  {
    return s_info.get();
  }

  public static void set(Map<SIProperties, String> info)
  {
    // The map is stored as passed, not copied, so later changes made by the caller are seen by get
    // on this thread.
    s_info.set(info);
  }

  public static void setTempDir(String dir)
  {
    s_tempDir.set(dir);
  }

  public static void remove()
  {
    // Clears both values together. There is no way to remove only one of them.
    s_info.remove();
    s_tempDir.remove();
  }
}
