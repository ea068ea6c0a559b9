/*
 * Keeps cached data sets as files on disk, mapping each key to the File of an Entry, with a size
 * limit and an age limit read from configuration. Every public method except createNewEntry is
 * synchronized on the instance. A new entry is made by createNewEntry, filled through its output
 * stream and registered by put. get drops entries whose file is missing or too old.
 */
package oracle.xdo.servlet.data.server;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;

public class DataSetCache
{

  /* this is 30 minute */
  private static final int    CACHE_EXPIRATION_TIME = 30 * 60 * 1000;
  private static final int    CACHE_LIMIT =  1000;

  private Hashtable           m_dataSets;
  private int                 m_cacheTimeout = CACHE_EXPIRATION_TIME;
  private int                 m_cacheLimit = CACHE_LIMIT;
  
  public DataSetCache()
  {
    // CACHE_SIZE_LIMIT keeps the default of 1000 when absent, zero, negative or not a number.
    String size = GlobalContext.getProperty("CACHE_SIZE_LIMIT");
    try
    {
      if (size != null)
      {
        m_cacheLimit = Integer.parseInt(size);
        if (!(m_cacheLimit > 0))
        {
          m_cacheLimit = CACHE_LIMIT;
        }
      }
    }
    catch(NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
      m_cacheLimit = CACHE_LIMIT;
    }
    m_dataSets = new Hashtable(m_cacheLimit);
    
    // CACHE_EXPIRATION is in minutes, so "15" gives 900,000 ms; when it is absent the 30 minutes
    // stay.
    String timeout =
      GlobalContext.getProperty("CACHE_EXPIRATION");
    try
    {
      if (timeout != null)
        m_cacheTimeout = Integer.parseInt(timeout) * 60 * 1000;
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
      m_cacheTimeout = CACHE_EXPIRATION_TIME;
    }
  }

  public synchronized void clean()
  {
    if (m_dataSets != null)
    {
      Enumeration e = m_dataSets.keys();
      while (e.hasMoreElements())
      {
        Serializable key = (Serializable) e.nextElement();
        File file = (File) m_dataSets.get(key);
        if (file != null)
        {
          // Files that are missing or not writable are skipped, yet every key is still cleared
          // below.
          if (file.exists() && file.canWrite())
          {
            file.delete();
          }
        }
      }
    
      m_dataSets.clear();
    }
  }

  public synchronized Entry get(Serializable dataSetID)
  {
    File file = (File) m_dataSets.get(dataSetID);
    
    if (file != null)
    {
      // An existing file older than m_cacheTimeout is deleted and forgotten; age counts from the
      // file's last write, not from the put.
      if (file.exists())
      {
        /* Delete expired file */
        if ((System.currentTimeMillis() - file.lastModified()) > m_cacheTimeout)
        {
          file.delete();
          m_dataSets.remove(dataSetID);
          
          return null;
        }
        
        // A fresh Entry is built on each hit, so properties set on an earlier Entry are not
        // carried over.
        return new Entry(file);
      }
      else
      {
        m_dataSets.remove(dataSetID);
        
        return null;
      }
    }
    
    return null;
  }

  public synchronized void put(Serializable dataSetID, Entry data)
  {
    if (dataSetID == null || data == null)
      return;
    
    // Replacing a key deletes the old file first; the limit check applies only to new keys.
    if(m_dataSets.containsKey(dataSetID))
    {
      File file = (File)m_dataSets.get(dataSetID);
      file.delete();
      m_dataSets.remove(dataSetID);
    }
    else
    {
      if(m_dataSets.size() >= m_cacheLimit)
      {
        remove();
      }
    }
    m_dataSets.put(dataSetID, data.m_data);
  }
  
  /**
   * Evicts up to ten entries in Hashtable enumeration order, which is neither insertion nor age
   * order; with limit 1000 and 1000 entries, a put of a new key leaves 991.
   */
  private void remove()
  {
    Enumeration e = m_dataSets.keys();
    Serializable[] keys = new Serializable[10];
    int count = 0;
    while (e.hasMoreElements())
    {
      Serializable key = (Serializable) e.nextElement();
      keys[count++] = key;
      if (count == 10)
        break;
    }
      
    for (int i = 0; i < count; i++)
    {
      File file = (File) m_dataSets.get(keys[i]);
      if(file != null)
      {
        Logger.log("Removing data set cache " + file.getAbsolutePath(), 1);
        file.delete();
        m_dataSets.remove(keys[i]);
      }
    }
  }
  
  /**
   * Only creates the Entry; it is not stored until put is called, and an IOException yields null.
   */
  public Entry createNewEntry(Serializable key)
  {
    try
    {
      File file = TemporaryStorage.getCacheFile(key);
  
      return file == null ? null : new Entry(file);
    }
    catch (IOException ex)
    {
      Logger.log(ex, 4);
      
      return null;
    }
  }

}
