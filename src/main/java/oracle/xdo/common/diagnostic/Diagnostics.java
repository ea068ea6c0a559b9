/*
 * The store is held in a ThreadLocal, so work handed to another thread logs nothing unless that
 * thread also calls set.
 */
package oracle.xdo.common.diagnostic;

import oracle.xdo.XDOException;

/**
 * The diagnostic object of the current thread: a request or job sets its store, and code run on
 * its behalf logs coded messages into it. Nothing is logged when no store is set or the store is
 * disabled.
 */
public class Diagnostics
{
  private static final ThreadLocal<DiagnosticObject> s_current = new ThreadLocal<DiagnosticObject>();

  private Diagnostics()
  {
  }

  public static DiagnosticObject get()
  {
    return s_current.get();
  }

  /** Sets the store of this thread; null clears it. */
  public static void set(DiagnosticObject diag)
  {
    // Null removes the entry instead of storing null, so the thread keeps no stale slot.
    if (diag == null)
      s_current.remove();
    else
      s_current.set(diag);
  }

  /**
   * Adds a message with the code and text to this thread's store. The caller (class and method
   * of the code calling log) is recorded, and its package is the component.
   */
  public static void log(String code, String message) throws XDOException
  {
    DiagnosticObject diag = s_current.get();
    // This check comes before the stack walk, so disabled logging costs only one thread-local
    // read.
    if (diag == null || !diag.isEnabled())
      return;
    // stack[0] is log itself and stack[1] is its direct caller, so a call routed through a helper
    // records the helper. The length checks guard against a JVM that omits frames.
    StackTraceElement[] stack = new Throwable().getStackTrace();
    String cls = stack.length > 1 ? stack[1].getClassName() : "";
    String method = stack.length > 1 ? stack[1].getMethodName() : "";
    int dot = cls.lastIndexOf('.');
    // Example: the caller com.a.b.Report gives the component com.a.b. A class in the default
    // package has no dot and is its own component.
    String component = dot < 0 ? cls : cls.substring(0, dot);
    DiagnosticMessage msg = diag.createMessage(code, message, component, new String[]{ cls, method });
    diag.addMessage(msg);
  }
}
