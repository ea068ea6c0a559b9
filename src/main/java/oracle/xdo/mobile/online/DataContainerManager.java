/*
 * Keeps one in-memory DataContainer per request key and shares it between concurrent callers; it
 * is built either from a loaded data-services object or from a parsed XML DOM. get computes the
 * key reportPath$transactionId$queryHash from a DataCacheContext. On a miss it loads under a
 * per-key lock so only one thread loads each key, then hands out the container while counting the
 * use; release lowers that count. A daemon timer task, set 60 seconds after each load, removes the
 * entry when the count is zero or otherwise tries again 60 seconds later.
 */
package oracle.xdo.mobile.online;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.template.mobile.dms.api.IDataServices;
import oracle.xdo.template.mobile.dms.api.IDataSetContext;
import oracle.xdo.template.mobile.dms.mediation.ServiceMediator;
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xdo.template.mobile.util.DataContainer;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

public class DataContainerManager {

  /**
   * Maps cache key to holder; every read and write of it happens while holding this manager's
   * monitor.
   */
  protected HashMap<String, DataContainerHolder> _dcCache = null;
  /**
   * Maps cache key to the object used as that key's load lock; the Boolean is used only as a lock
   * and in dumpInfo output.
   */
  protected HashMap<String, Boolean> _semaphore = null;
  /**
   * A daemon thread, so pending clean-up tasks do not keep the JVM running.
   */
  protected Timer _timer = null;

  private static DataContainerManager _instance = null;
  /**
   * Delay from a load to its first clean-up check, and between later checks while the entry is
   * still in use.
   */
  private static int DEFAULT_DURATION_IN_MILLISEC = 60000; // 60 sec.

  private DataContainerManager() {
    _dcCache = new HashMap<String, DataContainerHolder>();
    _semaphore = new HashMap<String, Boolean>();
    _timer = new Timer(true);
  }

  public static synchronized DataContainerManager getInstance() {
    if (_instance == null) {
      _instance = new DataContainerManager();
    }

    return _instance;
  }


  /**
   * Returns the same lock object for a key until clear removes it from _semaphore.
   */
  private synchronized Boolean setupAccessSemaphore(String key) {
    Boolean used = _semaphore.get(key);
    if (used == null) {
      // A new Boolean rather than Boolean.TRUE gives each key its own lock object; a shared
      // constant would make all keys wait on one lock.
      used = new Boolean(true);
      _semaphore.put(key, used);
    }
    return used;
  }

  protected synchronized DataContainerHolder getDataServicesContainer(String key) {
    return _dcCache.get(key);
  }

  /**
   * Prefers the key derived from the context and falls back to the given key if deriving it
   * throws. An exact match is cleared alone; otherwise the key acts as a prefix, so /Sales/r.xdo
   * clears both /Sales/r.xdo$T1$h1 and /Sales/r.xdo$T2$h2.
   */
  public synchronized void clear(DataCacheContext pCtx, String key) {
    String cacheKey = null;
    try {
      cacheKey = getCacheKey(pCtx);
    } catch (XDOException e) {
      log(e);
      cacheKey = key;
    }
    if (hasObject(cacheKey)) { // just we check the object existence.
      clear(cacheKey);
    } else {
      cleanup(cacheKey);
    }
  }

  /**
   * Removes the entry whatever its use count and drops its lock, so the next load of the key gets
   * a fresh lock object. Callers that already fetched the container keep their reference.
   */
  public synchronized void clear(String key) {
    if (hasObject(key)) {
      DataContainerHolder c = _dcCache.get(key);
      _dcCache.remove(key);
      _semaphore.remove(key);
      log(this, "DataCache: Cache(" + key + ") cleared.");
    } else {
      log(this, "DataCache: Cache(" + key + ") not found in Cache.");
    }
  }

  private synchronized boolean hasObject(String key) {
    return _dcCache.containsKey(key);
  }

  /**
   * Pairs a loaded container with the number of get calls not yet matched by release; the timer
   * task reads that number to decide removal.
   */
  private class DataContainerHolder {
    private DataContainer dc;
    private int useCount = 0;

    public DataContainerHolder(DataContainer ds) {
      setDataServices(ds);
    }

    public void setDataServices(DataContainer dc) {
      this.dc = dc;
    }

    public synchronized DataContainer getDataServices() {
      useCount++;
      log(this, "DataContainer: Object fetched. refCount=" + useCount);
      return dc;
    }

    public synchronized void release() {
      // Floors the count at zero, so extra releases cannot push it negative and keep canBeCleared
      // false.
      if (useCount > 0) useCount--;
      log(this, "DataContainer: Object released. refCount=" + useCount);
    }

    public boolean canBeCleared() {
      return useCount == 0;
    }

  }

  private class DataContainerCacheCleaningTimerTask extends TimerTask {

    String key;

    public DataContainerCacheCleaningTimerTask(String key) {
      this.key = key;
    }

    private boolean canBeCleared(DataContainerHolder c) {
      return c.canBeCleared();
    }

    @Override
    public void run() {
      DataContainerManager instance = DataContainerManager.getInstance();
      DataContainerHolder c = instance.getDataServicesContainer(key);
      // A null holder means the key was already cleared, so the task ends without rescheduling.
      // Example: an entry loaded at 0 s, fetched twice and released once, has count 1 at 60 s, so
      // a new task checks again at 120 s.
      if (c != null) {
        if (canBeCleared(c)) {
          instance.clear(key);
        } else {
          log(this, "DataCache: DataContainer(" + key +
                     ") still in use (" + c.useCount + "). Scheduling another timer.");
          _timer.schedule(new DataContainerCacheCleaningTimerTask(key),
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
   * Example: path /r/a.xdo, transaction T1 and hash h9 give /r/a.xdo$T1$h9. When no hash is set,
   * DataCache.constructQuery is called with the context first.
   */
  private static String getCacheKey(DataCacheContext pCtx) throws XDOException {
    if (pCtx.getQueryHash() == null) {
      DataCache.constructQuery(pCtx);
    }
    return pCtx.getReportPath() + "$" + pCtx.getTransactionId() + "$" +
           pCtx.getQueryHash();
  }

  /**
   * Callers check the cache without the per-key lock, so the check is repeated here under it.
   * Only one thread loads a given key, while different keys load in parallel.
   */
  private void createDataServices(DataCacheContext pCtx) throws XDOException {
    String key = getCacheKey(pCtx);

    // Only loads of this one key wait here; the map write below takes the manager monitor
    // separately, so other keys are not blocked during a slow load.
    synchronized (setupAccessSemaphore(key)) {
      if (hasObject(key)) {
        log(this, "DataContainer is created in another thread. Reuse this.");
        return;
      } else {

        File dataFile = null;
        DataContainer dc = new DataContainer();
        if (pCtx.useBinaryData()) {
          log(this, "Generating data with the new engine...");
          IDataServices ds = null;

          try {
            dataFile = DataCache.getDataFile(pCtx);
            // Uses the converted type map when present and falls back to the raw data type map
            // when it is null.
            IDataSetContext dataSetContext =
              ServiceMediator.instance().createDataSetContext(dataFile,
                                                              pCtx.getConvertedDataTypeMap() !=
                                                              null ?
                                                              pCtx.getConvertedDataTypeMap() :
                                                              pCtx.getDataTypeMap(),
                                                              pCtx.getLocale(),
                                                              pCtx.getTimeZoneId());
            ds =
                ServiceMediator.instance().createDataServices(dataSetContext);
            ds.loadData();
            dc.setData(ds);
          } catch (XDOMemoryGuardException e) {
            throw e;
          }catch (Exception e) {
            throw new XDOException("Failed to get data", e);
          }
        } else {
          log(this, "Generating data DOM object...");

          XMLDocument xmlDoc = null;
          DOMParser parser = DMSXmlUtil.get11gDOMParser();
          PageManager pgm = null;
          InputStream is = null;

          try {
            if (pgm != null) {
              parser.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM",
                                  Boolean.TRUE);
              parser.setAttribute("oracle.xdo11g.parser.DOMParser.PageManager",
                                  pgm);
            }

            is = DataCache.getData(pCtx);
            parser.parse(is);
            xmlDoc = parser.getDocument();
            dc.setData(xmlDoc);

          } catch (Exception e) {
            throw new XDOException("Failed to get data", e);
          } finally {
            // The stream is closed whether or not parsing failed; close errors are ignored so they
            // do not replace the original exception.
            if (is != null) {
              try {
                is.close();
              } catch (Exception e) {
              }
              is = null;
            }
          }
        }
        log(this, "DataContainer (" + key + ") created.");
        DataContainerHolder container = new DataContainerHolder(dc);
        // Publishes under the manager monitor, the same lock every other reader and writer of
        // _dcCache holds.
        synchronized (this) {
          _dcCache.put(key, container);
        }
        // clean up cache after a while, if not used.
        _timer.schedule(new DataContainerCacheCleaningTimerTask(key),
                        DEFAULT_DURATION_IN_MILLISEC);

      }
    }
  }

  /**
   * Returns the container with its use count raised by one. Each call needs a matching release
   * with a context that yields the same key, or the timer task never removes the entry.
   */
  public DataContainer get(DataCacheContext pCtx) throws XDOException {
    String key = getCacheKey(pCtx);
    if (!hasObject(key)) {
      log(this,
          "DataContainer (" + key + ") Cache missed. Create new DataContainer.");
      createDataServices(pCtx);
    } else {
      log(this, "DataContainer (" + key + ") Cache hit.");
    }

    DataContainerHolder c = getDataServicesContainer(key);
    // Loops because clear or the timer can remove the entry between the load and this lookup; each
    // pass loads again.
    while (c == null) {
      createDataServices(pCtx);
      c = getDataServicesContainer(key);
    }
    return c.getDataServices();
  }

  /**
   * Does nothing if the entry was already removed.
   */
  public void release(DataCacheContext pCtx) throws XDOException {
    String key = getCacheKey(pCtx);
    DataContainerHolder container = getDataServicesContainer(key);
    if (container != null) {
      container.release();
    }
  }

  /**
   * Matches whole-key prefixes, so /r.xdo$T1 removes /r.xdo$T1$h1 and /r.xdo$T1$h2. Keys are
   * collected first, because removing from a HashMap while iterating its key set throws
   * ConcurrentModificationException.
   */
  public synchronized void cleanup(String key) {
    Vector<String> cleanupList = new Vector<String>();
    for (String s : _dcCache.keySet()) {
      if (s.startsWith(key)) {
        cleanupList.add(s);
      }
    }
    for (String cacheKey : cleanupList) {
      this.clear(cacheKey);
    }
  }

  /**
   * Logs each cache key with its holder and each lock entry; holders print with the default Object
   * toString.
   */
  public synchronized void dumpInfo() {
    if (_instance == null) {
      log(this,"DataContainerManager is not initialized");
      return;
    }
    int size = _instance._dcCache.size();
    log(this,"DataContainerManager data container cache size = " + size);
    for (Map.Entry<String, DataContainerHolder>entry: _instance._dcCache.entrySet()){
      log(this,"DataContainerManager cache key=" + entry.getKey() + ",value=" + entry.getValue());
    }
    size = _instance._semaphore.size();
    log(this,"DataContainerManager semaphore size = " + size);
    for (Map.Entry<String, Boolean>entry: _instance._semaphore.entrySet()){
      log(this,"DataContainerManager semaphore key=" + entry.getKey() +",value=" + entry.getValue());
    }
  }
}
