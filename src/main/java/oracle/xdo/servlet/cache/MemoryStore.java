package oracle.xdo.servlet.cache;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Store instance represents for an objects store in memory
 * It is used by a instance of Cache to store Items in memory.
 * The store is full once it holds the maximum number of items allowed by its cache.
 */
public class MemoryStore
{
    protected Cache m_cache;    //cache this store belong to

    protected Map m_map;

    protected MemoryStore(Cache cache)
    {
        m_cache = cache;
        // The capacity hint is taken from the cache limit as it stands at construction.
        m_map = new HashMap(m_cache.getMaxMemorySize());
    }

    /**
     * Returns true if a key exists in the store. False otherwise
     */
    public boolean
    contains(Serializable key)
    {
        return m_map.containsKey(key);
    }

    /**
     * Put an item whose key is defined by a parameter into the store
     * @throws java.io.IOException
     */
    public synchronized void
    put(Item element)
        throws IOException
    {
        if(element != null)
            if(m_map.containsKey(element.getKey()) || !isFull())
                m_map.put(element.getKey(), element);
    }

    /**
     * Removes a key from the datastore
     * @throws java.io.IOException
     */
    public synchronized void
    remove(Serializable key)
        throws IOException
    {
        if(key != null)
            m_map.remove(key);
    }

    /**
     * Gets an item whose key defined by a parameter.
     */
    public Item
    get(Serializable key)
    {
        Item item = (Item) m_map.get(key);
        return item;
    }

    /**
     * Returns the number of items in the store
     */
    public int
    getSize()
    {
        return m_map.size();
    }

    /**
     * Judges if the cache is full in terms of the maximum allowed object stored in the cache
     */
    protected boolean
    isFull()
    {
        // With a limit of 10, the store is full at 10 items.
        return m_map.size() >= m_cache.getMaxMemorySize();
    }

    /**
     * Clean the store. All items will be removed from memory
     */
    public void
    clean()
    {
        // The map is cleared, not nulled, so get and contains on this store keep working.
        m_map.clear();
    }
}
