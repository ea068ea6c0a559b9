package oracle.xdo.servlet.data.server;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.util.UniqueID;

public abstract class AbstractDataCall implements DataCall
{
  
  /**
   * Parameter key names.
   */
  public static final String ENABLE_CACHE = "cache";
  public static final String TIMEOUT      = "timeout";
  
  private void putDataSet(final DataSetKey key, final DataSet dataSet)
  {
    DataRepository.getRepository().putDataSet(key, dataSet);
  }
  
  /**
   * A positive msecs makes a timed attempt; zero or negative waits without limit. Returns false
   * when no lock exists for the key.
   */
  private boolean acquireLock(final DataSetKey key, final long msecs) throws InterruptedException
  {
    ReadWriteLock lock = DataRepository.getRepository().getDataSetLock(key);
    if (lock != null)
    {
      Sync s = lock.writeLock();
      if (msecs > 0)
        return s.attempt(msecs);
      else
        return s.acquire();
    }
    return false;
  }
  
  private void releaseLock(final DataSetKey key)
  {
    if (key != null)
    {
      ReadWriteLock lock = DataRepository.getRepository().getDataSetLock(key);
      lock.writeLock().release();
    }
  }

  protected String getGlobalUniqueID()
  {
    // The unique id as a string.
    return UniqueID.get() + "";
  }
  
  /**
   * Locks the data set identified by the command's key while the repository
   * is checked and, if needed, the data is fetched and cached, so that only
   * one thread fetches a given data set at a time.
   * 
   * @param	command	    command to execute
   * @param msecs       lock wait timeout, or <= 0 to wait without limit
   * @return	DataSet
   * @exception DataException
   */
  public DataSet execute(final Command command, final long msecs) throws DataException
  {
    DataSetKey dataSetId = createKey(command);
    
    // No key means no caching and no locking.
    if (dataSetId == null)  // no cache key, fetch directly
      return doFetch(command);
    
    DataSet set = null;
    boolean locked = false;
    
    try
    {
      // A false result, from a timeout or a missing lock, skips the fetch, and null is returned.
      locked = acquireLock(dataSetId, msecs);
      if (locked)
      {
        // MUST re-get the data set, other threads might make it ready before 
        // that current thread acquires the lock successfully
        if ((set = DataRepository.getRepository().getDataSet(dataSetId)) 
             == null)
        {
          set = doFetch(command);
          putDataSet(dataSetId, set);
        }
      }
    }
    catch (InterruptedException inEx)
    {
      // An interrupted wait is reported as a DataException.
      throw new DataException(inEx);
    }
    finally
    {
      // Release only a lock this thread actually took.
      if (locked)
        releaseLock(dataSetId);
    }
 
    return set;
  }
  
}
