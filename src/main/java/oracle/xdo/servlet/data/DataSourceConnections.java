/*
 * Holds one object per thread; get returns null on a thread that never called set.
 */
package oracle.xdo.servlet.data;

public class DataSourceConnections
{
  private static ThreadLocal s_connections = new ThreadLocal();

  public static void set(Object obj)
  {
    s_connections.set(obj);
  }

  public static Object get()
  {
    return s_connections.get();
  }
}
