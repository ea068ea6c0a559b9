package oracle.xdo.servlet.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;

import oracle.xdo.common.log.Logger;

/**
 * A FileStore instance represents a file store on disk for a specified cache name
 * It is used by a instance of Cache to store value items on disk for key objects
 */
public class FileStore
{
    //all items are written into one plain file, so only one file handle is kept for writing
    //and reading. Only the Index objects are kept in memory.
    private RandomAccessFile m_itemStore; //a file holding serialized objects of Item class

    //Maps keys to indexes of objects in file store. This map should completely hold in memory
    protected HashMap m_indexes = new HashMap(100);

    private String m_dirAbsPath;    //directory of the file store
    private File m_dataFile;       //holds serialized Item objects
    /**
     * Grows by each written payload and is not reduced by remove.
     */
    private long m_totalSize;      // total size in bytes for all items
    /**
     * Counts writes, including rewrites of a key. Putting one key twice gives 2.
     */
    private int m_counter;         // total number of items written

    /**
     * Creates a FileStore
     * @param cache a Cache instance
     * @param filePath  directory of the file store
     * @throws java.io.IOException
     */
    public FileStore(Cache cache, String filePath)
        throws IOException
    {
        m_dirAbsPath = filePath;

        try {
            File dir = new File(m_dirAbsPath);
            // An existing path that is not a directory is rejected before anything is created.
            if(dir.exists() && !dir.isDirectory())
                throw new IOException("Cache directory "+dir.getCanonicalPath()+" exists and is not a directory.");

            if(!dir.exists() && !dir.mkdirs())
                throw new IOException("Could not create cache directory "+dir.getCanonicalPath()+".");

            // One data file per cache name. For example, name xmlpcache0 gives file xdoxmlpcache0.
            m_dataFile = new File(dir, "xdo"+ cache.getName());

            // "rw" creates the file if absent. Existing bytes are kept, and new records are
            // appended after them.
            m_itemStore = new RandomAccessFile(m_dataFile, "rw");
        }
        catch (IOException ioe) {
            if(m_itemStore != null)
                m_itemStore.close();
            throw ioe;
        }
    }

    /**
     * Returns true if a key exists in the file store. False otherwise
     */
    public boolean
    contains(Serializable key)
    {
        if (m_indexes == null)
            return false;
        return m_indexes.containsKey(key);
    }

    /**
     * Gets the item whose key is defined by a parameter.
     * @throws java.io.IOException, ClassNotFoundException
     */
    public synchronized Item
    get(Serializable key)
        throws IOException, ClassNotFoundException
    {
        if(m_indexes == null)
            throw new IOException("FileStore is not initialized.");

        Index index = (Index) m_indexes.get(key);
        if (index == null)
            return null;
        else
        {
            Item item = read(index);
            return item;
        }
    }

    //Gets the item written into file positioned by index.
    private Item
    read(Index index) throws IOException, ClassNotFoundException
    {
        // A record is located by the offset and length stored in its Index at write time.
        m_itemStore.seek(index.position);
        byte[] buffer = new byte[index.payloadSize];
        m_itemStore.readFully(buffer);

        ByteArrayInputStream instr = new ByteArrayInputStream(buffer);
        // Each record is a separate serialization stream, so it can be read on its own.
        ObjectInputStream objstr = new ObjectInputStream(instr);
        Item item = (Item) objstr.readObject();

        return item;
    }


    /**
     * Put an item whose key is defined by a parameter into the store
     * @throws java.io.IOException
     */
    public synchronized void
    put(Item item)
        throws IOException
    {
        if(item == null)
            return;

        if(m_indexes == null ||m_itemStore == null)
            throw new IOException("FileStore is not initialized.");

        Serializable key = item.getKey();
        // Only the old index is dropped. The old bytes stay in the file and the new copy is
        // appended.
        m_indexes.remove(key);

        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        // The item is serialized into memory first, so its length is known before writing.
        ObjectOutputStream objstr = new ObjectOutputStream(outstr);
        objstr.writeObject(item);
        objstr.close();

        byte[] buffer = outstr.toByteArray();

        Index index = new Index();
        // Appends at the end. A 1200-byte file plus a 300-byte item gives position 1200 and a
        // 1500-byte file.
        index.position = m_itemStore.length();//index.position pointing to the end of the file
        index.payloadSize = buffer.length;

        m_itemStore.seek(index.position);
        m_itemStore.write(buffer);

        this.m_totalSize += buffer.length; //update total size

        m_indexes.put(key, index);

        m_counter++;  // number of items written into the store
    }


    /**
     * Removes a key from the cache.
     * @throws java.io.IOException
     */
    public synchronized void
    remove(Serializable key)
        throws IOException
    {
        // Only the index entry goes. The bytes stay in the file and m_counter is unchanged.
        if (key != null)
            m_indexes.remove(key);
    }

    /**
     * Clean the cache. Both indexes and file space will be freed
     */
    public synchronized void
    clean()
    {
        try
        {
            if(m_indexes != null)
                m_indexes.clear();

            // The file is closed before it is deleted, since on some platforms an open file cannot
            // be deleted.
            if(m_itemStore != null)
                m_itemStore.close();

            if(m_dataFile != null)
                m_dataFile.delete();

            // Afterwards get and put throw "not initialized", and contains returns false.
            m_indexes = null;
            m_itemStore = null;
            m_dataFile = null;

            m_counter = 0;
            m_totalSize = 0;
        }
        catch(Exception e)
        {
            Logger.log(e, 4);
        }
        finally
        {
            m_itemStore =null;
        }
    }

    /**
     * Get the total number of items in the cache
     */
    public synchronized int
    getSize()
    {
        return m_counter;
    }

    /**
     * Serializable so that Cache.getFileStoreIndexSize can serialize the index map.
     */
    private static class Index implements Serializable
    {
        private long position;
        private int payloadSize;
    }

}
