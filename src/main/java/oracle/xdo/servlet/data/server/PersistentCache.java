/*
 * Caches file-backed entries per service instance, with a size limit and an age-based expiry. The
 * instance methods first look up, or create, the PersistentCache for the current service instance
 * key in a shared static map, then work on that instance's table. Entries expire when their file's
 * last-modified time is older than their TIME_OUT property or the configured default. When the
 * table is full, five randomly chosen entries are removed before a new key is added. Removing an
 * entry also deletes its file when possible.
 */
package oracle.xdo.servlet.data.server;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;

/*
 * Class for cache purpose
 *
 */
public class PersistentCache implements Cache
{
  /**
   * The expiry age is in milliseconds: 30 × 60 × 1000 = 1,800,000, which is 30 minutes.
   */
  private int m_cacheTimeout = 30 * 60 * 1000; //30 minute default rollover time.
  private int m_cacheLimit = 10000; // default cache size limit
  private Random m_random =
    new Random(System.currentTimeMillis());
    /**
     * Maps each service instance key to its own cache. The map is shared by all instances and
     * filled lazily by init.
     */
    private static Map<String,PersistentCache> cache = Collections.synchronizedMap(new HashMap<String, PersistentCache>());
  /**
   * Maps cache keys to Entry objects whose m_data is the backing file.
   */
  private Hashtable m_dataSets;

  /**
   * Creates a new cache, reading its size limit and expiration time from
   * the global properties.
   */
  public PersistentCache()
  {
    String size = GlobalContext.getProperty("CACHE_SIZE_LIMIT");

    try
    {
      if (size != null)
      {
        m_cacheLimit = Integer.parseInt(size);

        // A zero, negative or unparsable CACHE_SIZE_LIMIT falls back to 10000.
        if (m_cacheLimit <= 0)
          m_cacheLimit = 10000;
      }
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
      m_cacheLimit = 10000;
    }

    m_dataSets = new Hashtable(m_cacheLimit);

    String timeout = GlobalContext.getProperty("CACHE_EXPIRATION");

    try
    {
      // CACHE_EXPIRATION is read in minutes; for example, 45 gives 45 × 60 × 1000 = 2,700,000 ms.
      // Negative values are not checked.
      if (timeout != null)
        m_cacheTimeout = Integer.parseInt(timeout) * 60 * 
                                1000;
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
      m_cacheTimeout = 30 * 60 * 1000;
    }
  }

    /**
     * Clears every service instance's cache, not just the current one. It deletes each backing
     * file that exists and is writable before emptying the table.
     */
    public synchronized void clean()
    {
        Collection<PersistentCache> values = cache.values();
        for (PersistentCache siCache : values)
        {
            if (siCache.m_dataSets != null)
            {
                Enumeration e = siCache.m_dataSets.keys();
                while(e.hasMoreElements())
                {
                    Object key = e.nextElement();
                    Entry ent = (Entry)siCache.m_dataSets.get(key);
                    if (ent != null && ent.m_data != null && ent.m_data.exists() && ent.m_data.canWrite())
                        ent.m_data.delete();
                }
                siCache.m_dataSets.clear();
            }
        }
    }

  /**
   * Gets data set from cache.  A data set will be removed from the cache if
   * the data set rollover time reached.
   */
  public synchronized Entry get(Object key)
  {
    PersistentCache siCache = init();
    Entry e = (Entry) siCache.m_dataSets.get(key);
      if (e != null && e.m_data != null)
      {
          if (e.m_data != null && e.m_data.exists() && e.m_data.canRead())
          {
              // A per-entry TIME_OUT property, in milliseconds, overrides the default. An empty or
              // unparsable value falls back to it.
              String timeOutStr = e.getProperty("TIME_OUT");
              long timeOut;
              if (timeOutStr != null && timeOutStr.length() > 0)
              {
                  try
                  {
                      timeOut = Long.parseLong(timeOutStr);
                  }
                  catch (NumberFormatException nfe)
                  {
                      Logger.log(nfe, 4);
                      timeOut = siCache.m_cacheTimeout;
                  }
              }
              else
                  timeOut = siCache.m_cacheTimeout;

              // The entry's age comes from its file's last-modified time. With the default
              // timeout, a file written 31 minutes ago gives 1,860,000 ≥ 1,800,000, so it is
              // dropped and null is returned.
              if ((System.currentTimeMillis() - e.m_data.lastModified() >= timeOut))
              {
                  // Data expired. Get rid of it from the cache
                  if (e.m_data.canWrite())
                      e.m_data.delete();
                  siCache.m_dataSets.remove(key);
                  return null;
              }
              return e;
          }
          // An entry whose file is missing or unreadable is removed from the table without
          // touching the file.
          siCache.m_dataSets.remove(key);
      }
    return null;
  }

  /**
   * Put dataSet in the cache. If the cache is full, it will remove 5 randomly
   * picked DataSets before add the new one.
   * @param key
   * @param data
   */
  public synchronized void put(Object key, Entry data)
  {
    if (key == null || data == null)
      return;
    PersistentCache siCache = init();
    // Replacing an existing key deletes the old entry's file first and does not count toward
    // eviction.
    if (siCache.m_dataSets.containsKey(key))
    {
      Entry e = (Entry)siCache.m_dataSets.get(key);
      if (e != null && e.m_data != null && e.m_data.exists() && e.m_data.canWrite())
          e.m_data.delete();
      siCache.m_dataSets.remove(key);
    }
    else if (siCache.m_dataSets.size() >= siCache.m_cacheLimit)
    {
      for (int i = 0; i < 5; i++)
        remove();
    }
    siCache.m_dataSets.put(key, data);
  }

    /**
     * Double-checked creation: a second lookup under the map's lock stops two threads from
     * creating separate caches for the same service instance.
     */
    private PersistentCache init()
    {
        String siKey = GlobalContext.getServiceInstanceKey();
        PersistentCache siCache = cache.get(siKey);
        if (siCache == null)
        {
            synchronized(cache)
            {
                siCache = cache.get(siKey);
                if (siCache == null)
                {
                    siCache = new PersistentCache();
                    cache.put(siKey, siCache);
                }
            }
        }
        return siCache;
    }

  public void remove(Object key)
  {
      PersistentCache siCache = init();
      Entry ent = (Entry)siCache.m_dataSets.remove(key);
      if (ent != null && ent.m_data != null && ent.m_data.exists() && ent.m_data.canWrite())
          ent.m_data.delete();
  }

  public int size()
  {
      PersistentCache siCache = init();
      return siCache.m_dataSets == null ? 0 : siCache.m_dataSets.size();
  }

  public int capacity()
  {
      PersistentCache siCache = init();
      return siCache.m_cacheLimit;
  }

  /**
   * Randomly removes a cached DataSet for management purpose
   */
  private void remove()
  {
    PersistentCache siCache = init();
    int count = 0;
    // nextFloat is in [0, 1), so the index falls between 0 and size − 1. For example, size 10 and
    // 0.37 pick the fourth key in enumeration order.
    int removeIndex = (int)(size() * siCache.m_random.nextFloat()); // we generate a random index
    Object removeKey = null;

    for (Enumeration e = siCache.m_dataSets.keys(); e.hasMoreElements();
         count++)
    {
      if (count == removeIndex)
      {
        removeKey = e.nextElement();
        break;
      }

      e.nextElement();
    }

    if (removeKey != null)
    {
      Entry entry = (Entry)siCache.m_dataSets.get(removeKey);
      if (entry != null && entry.m_data != null && entry.m_data.exists())
      {
          Logger.log("Removing data set cache " + entry.m_data.getAbsolutePath(), 1);
          entry.m_data.delete();
      }
      siCache.m_dataSets.remove(removeKey);
    }
  }

    /**
     * Gets a cache file for the key from temporary storage. It returns null when there is none or
     * when an IOException occurs, which is logged.
     */
    public Entry createNewEntry(Object key)
    {
        try
        {
            File f = TemporaryStorage.getCacheFile(key);
            return f == null ? null : new Entry(f);
        }
        catch (IOException e)
        {
            Logger.log(e, 4);
            return null;
        }
    }

    /**
     * Prints every service instance's cache settings and entries to standard output while holding
     * the shared map's lock.
     */
    public static void dumpCacheInfo()
    {
        System.out.println("Total SI Cache=" + cache.size());
        synchronized(cache)
        {
            for (Map.Entry<String, PersistentCache> entry : cache.entrySet())
            {
                System.out.println("**************** SI Key=" + entry.getKey());
                entry.getValue().dumpInfo();
                System.out.println("****************");
            }
        }
    }

  public void dumpInfo()
  {
    System.out.println("Cache timeout=" + m_cacheTimeout + " ");
    System.out.println("Cache size=" + m_cacheLimit + " ");
    if (m_dataSets != null)
    {
        System.out.println("DataSets size "+ m_dataSets.size() +" ");

        Set entries = m_dataSets.keySet();

        for (Object key : entries)
        {
            System.out.println("Dataset ["+key+"] = " + m_dataSets.get(key));
        }
    }

  }
}
