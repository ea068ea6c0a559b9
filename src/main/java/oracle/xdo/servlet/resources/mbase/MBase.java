/*
 * Hands out MBase instances: one default singleton from getBase(), plus one instance per path
 * cached in s_bases. The close methods drop the cached reference and then call Persistence.close,
 * so the next getBase call builds a fresh MBaseImpl. Subclasses supply connections, keys and
 * records.
 */
package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.mbase.impl.v1.MBaseImpl;
import oracle.xdo.servlet.resources.mbase.impl.v1.Persistence;

public abstract class MBase {
  /**
   * Maps a path to its MBase and is guarded by its own monitor.
   */
  private static final HashMap s_bases = new HashMap(3);
  /**
   * Default instance, guarded by the class lock.
   */
  private static MBase s_base;

  public static synchronized MBase getBase() throws IOException {
    if ( s_base == null )
      s_base = new MBaseImpl();
    return s_base;
  }


  public static synchronized void close() throws IOException {
    s_base = null;
    Persistence.close();
  }

  /**
   * A null path does nothing.
   */
  public static synchronized void close(String path) throws IOException{
    if ( path != null ) {
      synchronized(s_bases) {
        s_bases.remove(path);
      }
      Persistence.close(path);
    }
  }

  /**
   * A null path gives null. The lookup and the insert run under one lock so concurrent callers
   * share one MBaseImpl per path.
   */
  public static MBase getBase(String path) throws IOException {
    if ( path == null )
      return null;

    MBase base;
    synchronized(s_bases) {
      base = (MBase)s_bases.get(path);
      if ( base == null ) {
        base = new MBaseImpl(path);
        s_bases.put(path, base);
      }
    }

    return base;
  }

  public abstract MConnection open() throws IOException;

  public abstract Key createKey(String tableName) throws IOException;

  public abstract Record createRecord(String tableName) throws IOException;


  /**
   * Sets logger level 1 and builds the default base. An IOException closes the default base and
   * its persistence.
   */
  public static void main(String args[]) throws IOException {
    Logger.setLevel(1);
    MBase base =null;
    try {
      base = getBase();
    }catch(IOException ioe) {
      close();
    }

  }

}
