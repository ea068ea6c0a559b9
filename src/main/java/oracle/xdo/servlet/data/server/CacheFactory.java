/*
 * Each call builds a new PersistentCache; nothing is shared between calls.
 */
package oracle.xdo.servlet.data.server;

public class CacheFactory
{
  public static Cache newInstance()
  {
    return new PersistentCache();
  }
}
