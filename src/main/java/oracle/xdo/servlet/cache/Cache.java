package oracle.xdo.servlet.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import oracle.xdo.common.log.Logger;

//==================================================================================================

/**
 * Cache is a place for storing objects. Every object is stored by its key and can be retrieved by the
 * same key.
 * <p>The cache can hold up to maxObjectInMemory number of objects in main memory. If more objects are put
 * into the cache while the memory store is full, the new ones are spilled on disk.
 * <p>While elements hold in memory can be retrieved much faster than those held on disk, the higher
 * the maxObjectInMemory, the more heap space is consumed by the <code>Cache</code>. So the
 * <code>Cache</code> give you a convenient way to control memory vs. speed.
 */
public class Cache
{
    /**
     * Maps each cache name to its Cache, so getCache hands back the registered instance for a name
     * instead of building a second one.
     */
    private static Hashtable s_caches = new Hashtable();
    private static final Object m_cacheLock = new Object();
    private static int s_count = 0;

    /**
     * Default limit; it is kept when the constructor gets zero or a negative count.
     */
    private int m_maxItemInMemory = 10;

    protected String m_cacheName;

    private MemoryStore m_memoryStore;    //a cache for objects held in memory.
    private FileStore m_fileStore;        //a cache for objects spilled on disk

    /**
     * Creates Cache with a specified name, the maxmium objects held in memory and the cache path
     * <p>
     * The cache directory is the directory corresponding to cachePath; it is created if it does
     * not exist.
     * @param cacheName - the name of the cache
     * @param maxObjectInMemory - the maximum number of objects that can be held in memory
     * @param cachePath - the path of the cache
     * @throws java.io.IOException
     */
    private Cache(String cacheName, int maxObjectInMemory, String cachePath)
        throws IOException
    {

        this.m_cacheName = cacheName;
        // MemoryStore reads getMaxMemorySize() here, before the limit is set below, so its map
        // capacity uses the default 10. isFull reads the limit on every call and so sees the final
        // value.
        this.m_memoryStore = new MemoryStore(this);
        // Throws IOException if the directory cannot be used; no Cache is then returned or
        // registered.
        this.m_fileStore = new FileStore(this, cachePath);

        if (maxObjectInMemory > 0)
            m_maxItemInMemory = maxObjectInMemory;
    }

    /**
     * Gets the cache with a specified name and the maxmium objects held in memory. The cache
     * will be put into the cache list if it does not exist.
     * <p>
     * The cache directory is the directory corresponding to cachePath; it is created if it does
     * not exist.
     * @param cacheName - the name of the cache
     * @param maxObjectInMemory - the maximum number of objects that can be held in memory
     * @param cachePath - the path of the cache
     * @throws java.io.IOException
     */
    public static Cache
    getCache(String cacheName, int maxObjectInMemory, String cachePath)
        throws IOException
    {
        Logger.log("Cache::getCache " +
                   "cacheName [" + cacheName + "], " +
                   "maxObjectInMemory [" + maxObjectInMemory + "], "+
                   "cachePath [" + cachePath + "]", 1);

        // The name is the registry key, and a Hashtable does not accept null keys.
        if (cacheName == null)
            throw new IOException("Cache Name is null");

        Cache cache = null;

        // The registry is null after destroy(). This first lookup skips the lock so that hits stay
        // cheap.
        if(s_caches != null)
            cache = (Cache) s_caches.get(cacheName);

        if (cache == null)
        {
            // Second lookup under the lock, so two threads asking for the same new name do not
            // both build a cache. Once a name exists, later maxObjectInMemory and cachePath
            // arguments are ignored.
            synchronized(m_cacheLock) {
                // Rebuilds the registry after destroy().
                if (s_caches == null)
                    s_caches = new Hashtable();
    
                if((cache = (Cache) s_caches.get(cacheName)) == null)
                {
                    cache = new Cache(cacheName, maxObjectInMemory, cachePath);
                    s_caches.put(cacheName, cache);
                }
            }
        }

        return cache;
    }

    /**
     * destroy all the caches
     */
    public static synchronized void
    destroy()
    {
        // Only forgets the registered caches. It does not call clean(), so their data files stay
        // on disk.
        if (s_caches != null) {
            s_caches.clear();
            s_caches = null;
        }
    }

   /**
    * Creates a unique cache name.
    */
    public static synchronized String
    getUniqueCacheName()
    {
        // s_count advances on every attempt and registered names are skipped. If xmlpcache0 is
        // taken, xmlpcache1 is returned. The name is not reserved until getCache registers it.
        synchronized(m_cacheLock)
        {
            String name = "xmlpcache" + s_count++;
            while (s_caches != null && s_caches.containsKey(name))
                name = "xmlpcache" + s_count++;

            return name;
        }
    }

    /**
     * Returns the cache name.
     */
    public String
    getName()
    {
        return this.m_cacheName;
    }

    /**
     * Returns true if the key is held in the cache. else, false
     */
    public boolean
    contains(Serializable key)
    {
        return m_memoryStore.contains(key) || m_fileStore.contains(key);
    }

    /**
     * Puts an item defined by the key into the cache. If the memory Store for cache is full,
     * the object is saved in the FileStore for its cache.
     * @param item - a serializable object held in this cache. If an item with the same key already exist, it will be replaced by
     * the new one
     * @throws java.io.IOException
     */
    public synchronized void
    put(Item item)
        throws IOException
    {
        if(item == null)
            return;

        // A key already in memory is replaced there even when memory is full. New keys go to disk
        // only while memory is full.
        if(m_memoryStore.contains(item.getKey()))
            m_memoryStore.put(item);
        else if(m_memoryStore.isFull())
            m_fileStore.put(item);
        else
            m_memoryStore.put(item);
    }


    /**
     * Removes the item defined by the key from the cache. If the item does not exist, it does nothing.
     * @param key - a serializable object representing the key of the item
     * @throws java.io.IOException
     */
    public synchronized void
    remove(Serializable key)
        throws IOException
    {
        // A null key is ignored.
        if (key == null)
            return;

        // try removing from the memory store
        if (m_memoryStore.contains(key))
            m_memoryStore.remove(key);

        // also try removing any copy held in the disk store
        if (m_fileStore.contains(key))
            m_fileStore.remove(key);
    }

    /**
     * Returns the item defined by the key. null is returned if none can be found
     * @param key - a serializable object representing the key of the item
     * @return null is returned if no item can be found
     */
    public Item
    get(Serializable key)
    {
        // try to get from the memory store
        Item item = m_memoryStore.get(key);

        // if not found in memory, we may try to get from the disk store
        if (item == null)
        {
            // A failed disk read is logged and reported as a miss (null), not thrown.
            try
            {
                item = m_fileStore.get(key);
            }
            catch (IOException ioe)
            {
                Logger.log(ioe, 4);
            }
            catch (ClassNotFoundException cnfe)
            {
                Logger.log(cnfe, 4);
            }
        }
        return item;
    }

    /**
     * Returns the number of objects held in memory
     */
    public int
    getObjectCountInMemory()
    {
        // -1 once clean() has dropped the store.
        if (m_memoryStore == null)
            return -1;

        return m_memoryStore.getSize();
    }

    /**
     * Returns the number of objects held in file
     */
    public int
    getObjectCountInFile()
    {
        if (m_fileStore == null)
            return -1;

        return m_fileStore.getSize();
    }

    /**
     * Returns the maximum number of objects that can be held in memory
     */
    public int
    getMaxMemorySize()
    {
        return m_maxItemInMemory;
    }

    /**
     * Returns the memory store size in byte-stream
     */
    public long
    getMemoryStoreSize()
    {
        if (m_memoryStore == null)
            return -1;

        long size = 0;

        // The size is measured by serializing the whole map into a byte array, so the cost grows
        // with the contents. If serializing fails, 0 is returned.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try
        {
            oos = new ObjectOutputStream(bout);
            oos.writeObject(m_memoryStore.m_map);
            size = bout.size();
        }
        catch (IOException e)
        {
            // no-op
        }
        finally
        {
            try { oos.close(); } catch (IOException ioe){ /*no-op*/ }
        }

        return size;
    }

    /**
     * Returns the file store size in byte-stream
     */
    public long
    getFileStoreIndexSize()
    {
        if (m_fileStore == null)
            return -1;

        long size = 0;

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try
        {
            oos = new ObjectOutputStream(bout);
            // Measures only the in-memory index map, not the data file.
            oos.writeObject(m_fileStore.m_indexes);
            size = bout.size();
        }
        catch (IOException e)
        {
            // no-op
        }
        finally
        {
            try { oos.close(); } catch (IOException ioe){ /*no-op*/ }
        }

        return size;
    }


    /**
     * Cleans the cache: both memory and disk space are cleaned up .
     */
    public void
    clean()
    {
        // The store fields become null, so the count and size methods return -1 afterwards.
        if (m_memoryStore != null)
        {
            m_memoryStore.clean();
            m_memoryStore = null;
        }

        if (m_fileStore != null)
        {
            m_fileStore.clean();
            m_fileStore = null;
        }

        // Unregisters the name, so a later getCache with it builds a fresh cache.
        if (s_caches != null)
            s_caches.remove(this.getName());
    }
}
