/*
 * In-memory store of DataSets keyed by DataSetKey, with one read-write lock per key so that
 * callers such as AbstractDataCall.execute can serialize fetches. Data sets older than the
 * configured timeout read as absent. A key queue in insertion order drives eviction of the oldest
 * set together with its lock.
 */
package oracle.xdo.servlet.data.server;

import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.servlet.GlobalContext;

public final class DataRepositoryImpl extends DataRepository
{

  private Hashtable     m_dataSets;
  private Hashtable     m_dataSetLocks;
  private Vector        m_dataSetIdQueue;
  private int           m_maxSize  =  30;
  private int           m_cacheTimeout = CACHE_EXPIRATION_TIME; // in ms
  
  protected DataRepositoryImpl()
  {
    m_dataSets = new Hashtable(m_maxSize);
    m_dataSetLocks = new Hashtable(m_maxSize);
    m_dataSetIdQueue = new Vector(m_maxSize);
    // CACHE_EXPIRATION is in minutes, so "10" gives 600,000 ms; a missing or non-numeric value
    // makes parseInt throw NumberFormatException, which falls back to 30 minutes.
    String timeout = GlobalContext.getProperty("CACHE_EXPIRATION");
    try
    {
      m_cacheTimeout = Integer.parseInt(timeout) * 60 * 1000;
    }
    catch (NumberFormatException nfe)
    {
      m_cacheTimeout = CACHE_EXPIRATION_TIME;
    }
  }
  
  public ReadWriteLock getDataSetLock(DataSetKey key)
  {
    if (key == null)
      return null;
    
    if (m_dataSetLocks.containsKey(key))
      return (ReadWriteLock) m_dataSetLocks.get(key);
    
    // The unsynchronized check above serves existing keys quickly; re-checking under the lock
    // keeps two threads from each creating a lock for the same key.
    synchronized (m_dataSetLocks)
    {
      if (m_dataSetLocks.containsKey(key))
        return (ReadWriteLock) m_dataSetLocks.get(key);
      
      ReadWriteLock lock = new WriterPreferenceReadWriteLock();
      m_dataSetLocks.put(key, lock);
      
      return lock;
    }
  }
  
  public DataSet getDataSet(DataSetKey dataSetID)
  {
    // Expired sets stay stored and only read as null, so the caller refetches and its put replaces
    // them.
    DataSet set = (DataSet) m_dataSets.get(dataSetID);
    
// check if the data set is expired
    if (set != null && ((System.currentTimeMillis() 
              - set.getTimestampInMillis()) > m_cacheTimeout)) 
    {
      return null;
    }

    return set;
  }

  /**
   * stores the data set; once the key queue reaches the maximum size the
   * oldest data set and its lock are evicted
   * @param	dataSetID	DataSetKey
   * @param	data	    DataSet
   */
  public void putDataSet(DataSetKey dataSetID, DataSet data)
  {
    if (dataSetID == null || data == null)
      return;    
    
    
    m_dataSets.put(dataSetID, data);
    m_dataSetIdQueue.add(dataSetID);
    
    // With m_maxSize 30, adding the 30th key evicts the first, so at most 29 data sets stay.
    if (m_dataSetIdQueue.size() >= m_maxSize)
    {
      DataSetKey id = (DataSetKey) m_dataSetIdQueue.remove(0);
      m_dataSets.remove(id);
      m_dataSetLocks.remove(id);
    }
    
  }

  protected boolean removeDataSet(DataSetKey dataSetID)
  {
    m_dataSetLocks.remove(dataSetID);
    return m_dataSets.remove(dataSetID) == null;
  }

  
}
