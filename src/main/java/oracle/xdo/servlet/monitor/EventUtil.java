/*
 * Static helpers that read Runtime and the current thread on every call and cache nothing, so each
 * call returns the figures of that moment.
 */
package oracle.xdo.servlet.monitor;

/**
 * Figures of the running JVM that monitor and audit events record when they are created:
 * memory in bytes (as Runtime reports it) and the name of the calling thread.
 */
public class EventUtil {
  private EventUtil() {
  }

  public static long getFreeMemory() {
    return Runtime.getRuntime().freeMemory();
  }

  public static long getTotalMemory() {
    return Runtime.getRuntime().totalMemory();
  }

  public static String getThreadName() {
    return Thread.currentThread().getName();
  }
}
