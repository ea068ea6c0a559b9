package oracle.xdo.servlet.util;

/**
 * Provider of unique, time-based IDs.
 */
public class UniqueID
{
  /**
   * Seeded with the load time in milliseconds. Values are unique only within this loaded class.
   */
  private static long s_current = System.currentTimeMillis();

  public synchronized static long get() 
  {
    return s_current++;
  }
  
}
