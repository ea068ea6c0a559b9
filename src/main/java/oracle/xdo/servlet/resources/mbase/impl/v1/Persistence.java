/*
 * Abstract store read and written by byte position, with a free-page list and last-modified
 * tracking, plus static factories that cache PersistenceImpl instances. getPersistence() lazily
 * opens one default store under the resource root path. getPersistence(path) keeps one instance
 * per path string in s_persists, and the default instance is not kept in that map. The close
 * methods dispose an instance and drop it, so the next getPersistence call opens a new one.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public abstract class Persistence
{
  private static String s_dataPath = "/meta/mbase.bin";

  private static final HashMap s_persists = new HashMap(3);
  private static PersistenceImpl s_persistence;


  public abstract long length() throws IOException;
  public abstract int read(long position, byte[] buffer) throws IOException;
  public abstract void write(long position, byte[] buffer) throws IOException;
  public abstract long getFreePagePointer() throws IOException;
  public abstract void addFreePagePointer(long pointer) throws IOException;
  public abstract void backup();

  public abstract long getLastModifiedTime();
  public abstract long getRecordedLastModifiedTime();
  public abstract boolean isInSync();
  public abstract void syncLastModifiedTime();


  public static synchronized Persistence getPersistence() throws IOException {
    if(s_persistence == null) {
      String path = GlobalContext.getResourceRootPath() + s_dataPath;
      Logger.log("Openning " + path, 1);
      s_persistence = new PersistenceImpl(path);
    }
    return s_persistence;
  }


  /**
   * The exact path string is the cache key, so two spellings of one file give two instances.
   */
  public static synchronized Persistence getPersistence(String path) throws IOException {
    if(path == null) {
      return null;
    }
    Persistence p = (Persistence)s_persists.get(path);
    if(p != null) {
      return p;
    } else {
      synchronized (s_persists) {
        p = (Persistence)s_persists.get(path);
        if(p == null) {
          p = new PersistenceImpl(path);
          s_persists.put(path, p);
        }
      }
    }
    return p;
  }


  public static synchronized void close() throws IOException {
    if(s_persistence != null) {
      Logger.log("close persistence", 1);
      s_persistence.dispose();
      s_persistence = null;
    }
  }

  /**
   * An unknown path is ignored.
   */
  public static synchronized void close(String path) throws IOException {
    PersistenceImpl p = (PersistenceImpl)s_persists.remove(path);
    if(p != null) {
      Logger.log("close persistence " + path, 1);
      p.dispose();
    }
  }
}
