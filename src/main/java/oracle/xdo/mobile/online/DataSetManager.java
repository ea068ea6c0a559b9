/*
 * Keeps one DataSet per request key, taken from DataCache.getDataSet and shared between callers,
 * with the same keying and per-key locking as DataContainerManager. get builds the key
 * reportPath$transactionId$queryHash, loads on a miss while holding that key's lock, and returns
 * the data set after raising a use count; release lowers it. A daemon timer task, set 60 seconds
 * after each load, removes the entry. Holders always report clearable, so the use count never
 * delays that removal. Callers keep references they already fetched, and the next get loads
 * afresh.
 */
package oracle.xdo.mobile.online;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.template.mobile.dms.dataset.DataSet;

public class DataSetManager {

  protected HashMap<String, DataSetHolder> _dsCache = null;
  protected HashMap<String, Boolean> _semaphore = null;
  protected Timer _timer = null;

  private static DataSetManager _instance = null;
  /**
   * Delay between a load and its clean-up task.
   */
  private static int DEFAULT_DURATION_IN_MILLISEC = 60000; // 60 sec.

  private DataSetManager() {
    _dsCache = new HashMap<String, DataSetHolder>();
    _semaphore = new HashMap<String, Boolean>();
    _timer = new Timer(true);
  }

  public static synchronized DataSetManager getInstance() {
    if (_instance == null) {
      _instance = new DataSetManager();
    }

    return _instance;
  }


  private synchronized Boolean setupAccessSemaphore(String key) {
    Boolean used = _semaphore.get(key);
    if (used == null) {
      // A distinct Boolean per key, so different keys never share a lock.
      used = new Boolean(true);
      _semaphore.put(key, used);
    }
    return used;
  }

  protected synchronized DataSetHolder getDataServicesContainer(String key) {
    return _dsCache.get(key);
  }

    /**
     * Removes the holder and its lock; unlike DataContainerManager.clear, a missing key is not
     * logged.
     */
    public synchronized void clear(String key) {
      if( hasObject(key) ) {
        DataSetHolder c = _dsCache.get(key);
        _dsCache.remove(key);
        _semaphore.remove(key);
        log(this, "DataCache: Cache(" + key + ") cleared.");
      }
    }

  private synchronized boolean hasObject(String key) {
    return _dsCache.containsKey(key);
  }

  /**
   * Pairs a loaded data set with a use count that is only logged, since canBeCleared ignores it.
   */
  private class DataSetHolder {
    private DataSet ds;
    private int useCount = 0;

    public DataSetHolder(DataSet ds) {
      setDataServices(ds);
    }

    public void setDataServices(DataSet ds) {
      this.ds = ds;
    }

      public synchronized DataSet getDataSet() {
        useCount++;
        log(this, "DataSet: Object fetched. refCount=" + useCount);
        return ds;
      }

    public synchronized void release() {
      useCount--;
      log(this, "DataSet: Object released. refCount=" + useCount);
    }

    // always clearable, regardless of the use count
    public boolean canBeCleared() {
      return true;
    }

  }

  private class DataSetCacheCleaningTimerTask extends TimerTask {

    String key;

    public DataSetCacheCleaningTimerTask(String key) {
      this.key = key;

    }

    private boolean canBeCleared(DataSetHolder c) {
      return c.canBeCleared();
    }

    @Override
    public void run() {
      DataSetManager instance = DataSetManager.getInstance();
      DataSetHolder c = instance.getDataServicesContainer(key);
      // Since canBeCleared returns true, an existing entry is cleared on the first run; a null
      // holder means it was already cleared.
      if (c != null) {
        if (canBeCleared(c)) {
          instance.clear(key);
        } else {
          log(this, "DataCache: DataSet(" + key +
                     ") still in use. Scheduling another timer.");
          _timer.schedule(new DataSetCacheCleaningTimerTask(key),
                          DEFAULT_DURATION_IN_MILLISEC);
        }
      }
    }

  }


  private static void log(Object obj, String msg) {
    Logger.log(obj, msg, 1);
  }

  private static void log(Throwable e) {
    Logger.log(e);
  }

  /**
   * Same format as DataContainerManager, e.g. /r/a.xdo$T1$h9; with no hash set,
   * DataCache.constructQuery runs first.
   */
  private static String getCacheKey(DataCacheContext pCtx) throws XDOException {
    if (pCtx.getQueryHash() == null) {
      DataCache.constructQuery(pCtx);
    }
    return pCtx.getReportPath() + "$" + pCtx.getTransactionId() + "$" +
           pCtx.getQueryHash();
  }

  private void createDataSet(DataCacheContext pCtx) throws XDOException {
    String key = getCacheKey(pCtx);

    // A thread that waited on this lock finds the entry already loaded and returns without loading
    // again.
    synchronized (setupAccessSemaphore(key)) {
      if (hasObject(key)) {
        log(this, "DataSet is created in another thread. Reuse this.");
        return;
      } else {

        File dataFile = null;
        DataSet ds = null;
          try {
              ds = DataCache.getDataSet(pCtx);
          }  catch (XDOMemoryGuardException e) {
              throw e;
          }catch (Exception e) {
              throw new XDOException("Failed to get data", e);
          }

                    log(this, "DataSet (" + key + ") created.");
                    DataSetHolder container = new DataSetHolder(ds);
                    // Publishes under the manager monitor, which guards every access to _dsCache.
                    synchronized (this) {
                      _dsCache.put(key, container);
                    }
                    _timer.schedule(new DataSetCacheCleaningTimerTask(key),
                                    DEFAULT_DURATION_IN_MILLISEC);

                  }
                }
              }

              /**
               * The hit check takes no per-key lock; createDataSet repeats it under that lock.
               */
              public DataSet get(DataCacheContext pCtx) throws XDOException {
                String key = getCacheKey(pCtx);
                if (!hasObject(key)) {
                  log(this,
                      "DataSet (" + key + ") Cache missed. Create new DataSet.");
                  createDataSet(pCtx);
                } else {
                  log(this, "DataSet (" + key + ") Cache hit.");
                }

                DataSetHolder c = getDataServicesContainer(key);
                // Loads again if the entry was removed, for example by the timer, before this
                // lookup.
                while (c == null) {
                  createDataSet(pCtx);
                  c = getDataServicesContainer(key);
                }
                return c.getDataSet();
              }

              /**
               * Does nothing when the entry is already gone, as happens once the timer has removed
               * it 60 seconds after loading.
               */
              public void release(DataCacheContext pCtx) throws XDOException {
                String key = getCacheKey(pCtx);
                DataSetHolder container = getDataServicesContainer(key);
                if (container != null) {
                  container.release();
                }
              }

              /**
               * Prefix match on keys, so /r.xdo$T1 clears every cached data set of that report and
               * transaction.
               */
              public synchronized void cleanup(String key) {
                // iterate over a copy, since clear() removes from the cache
                for (String s : new ArrayList<String>(_dsCache.keySet())) {
                  if (s.startsWith(key)) {
                    clear(s);
                  }
                }
              }
        }
