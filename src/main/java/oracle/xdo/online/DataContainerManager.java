/*
 * Shares one loaded DataContainer among concurrent requests that resolve to the same cache key.
 * get looks the key up, builds the container on a miss under a per-key lock, and increments the
 * holder's use count; each caller must then call release with a context giving the same key, so
 * the count drops again. Each new entry gets a daemon-timer task that, five minutes later, removes
 * it if the count is zero and otherwise reschedules itself for another five minutes. A container
 * holds either loaded IDataServices (binary data) or a parsed XML document.
 */
package oracle.xdo.online;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.api.IDataSetContext;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xdo.template.online.util.DataContainer;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

/**
 * DataContainer manager class.
 * Caches DataContainer objects, so that one data set can be shared by multiple users at the same time.
 * Each client must call get/release methods at the beginning/end of each process.
 * A cached object is removed by a timer once it is no longer in use.
 */
public class DataContainerManager {
    /** key=service instance key, report path, transaction ID &amp; query hash,
     * value=DataContainerHolder
     */
    protected ConcurrentHashMap<String, DataContainerHolder> _dcCache = null;
    /**
     * One lock object per cache key. Creation for a key synchronizes on it, so only one thread
     * loads that key's data while other keys load in parallel; it is removed together with the
     * cache entry.
     */
    protected ConcurrentHashMap<String, Boolean> _semaphore = null;
    protected Timer _timer = null;
    private static DataContainerManager _instance = null;
    // this value defines when to remove a DataContainer object from cache
    private static int DEFAULT_DURATION_IN_MILLISEC = 5 * 60 * 1000; // 5 minutes

    private DataContainerManager() {
        _dcCache = new ConcurrentHashMap<String, DataContainerHolder>();
        _semaphore = new ConcurrentHashMap<String, Boolean>();
        // A daemon timer, so pending expiry tasks do not keep the JVM running.
        _timer = new Timer(true);
    }

    /**
     * Lazily creates the single shared manager; synchronized so concurrent first calls cannot
     * build two instances with separate caches.
     */
    public static synchronized DataContainerManager getInstance() {
        if (null == _instance){
            _instance = new DataContainerManager();
        }
        return _instance;
    }

     /**
      * Synchronized on the manager so two threads missing the same key cannot each install their
      * own lock object.
      */
     private synchronized void setupAccessSemaphore(String key) {
        Boolean used = _semaphore.get(key);
        if (used == null) {
            // A fresh Boolean rather than Boolean.TRUE is needed, because the shared constant
            // would make every key lock on the same object and serialize all data loading.
            used = new Boolean(true);
            _semaphore.put(key, used);
        }
    }
    
    protected DataContainerHolder getDataServicesContainer(String key) {
        return _dcCache.get(key);
     }

    // pCtx is used to build the access key. If that fails, the given key is used instead.
    // Without an exact match, all entries starting with the key are removed.
    public synchronized void clear(DataCacheContext pCtx, String key)
    {
      String cacheKey = null;
      try
      {
        cacheKey = getCacheKey(pCtx);
      }
      catch (XDOException e)
      {
        log(e);      
        cacheKey = key;
      }
      // Example: with cacheKey K$/r.xdo, an entry K$/r.xdo$T1$H is not an exact match, so cleanup
      // removes it and every other entry beginning with that prefix.
      if (hasObject(cacheKey))
        clear(cacheKey);
      else
         cleanup(cacheKey);
    }
    /**
     * Drops the holder and its lock object without checking the use count. Clients that already
     * fetched the container keep their reference, and a later get loads the data again.
     */
    public synchronized void clear(String key) {
        if (hasObject(key)){
            DataContainerHolder c = _dcCache.get(key);
            _dcCache.remove(key);
            _semaphore.remove(key);
            log(this, "DataCache: Cache("+key+") cleared.");
        }
        else {
            log(this, "DataCache: Cache("+key+") not found in Cache.");
        }
    }
    
    private boolean hasObject(String key) {
        return _dcCache.containsKey(key);
    }

    /**
     * Wraps a cached container with a count of clients that fetched it and have not released it;
     * the count changes only under the holder's own lock.
     */
    private class DataContainerHolder {
        private DataContainer dc;
        private int useCount = 0;
        
        public DataContainerHolder(DataContainer ds) {
            this.setDataServices(ds);
        }

        public void setDataServices(DataContainer dc) {
            this.dc = dc;
        }

        synchronized public DataContainer getDataServices() {
            useCount++;
            log(this, "DataContainer: Object fetched. refCount="+useCount);
            return dc;
        }

        synchronized public void release() {
            // The count never goes below zero, so release calls without a matching fetch cannot
            // leave it negative.
            if (useCount > 0) useCount--;
            log(this, "DataContainer: Object released. refCount="+useCount);
        }

        public boolean canBeCleared() {
            // only when no client is using this object
            return (useCount == 0);
        }
   }

    /**
     * Expiry task for one key. When it runs it does nothing if the entry is already gone, clears
     * the entry if it is unused, or schedules a new task five minutes out if some client has not
     * released it yet.
     */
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
            if (c == null) return;
            if (canBeCleared(c)) {
                instance.clear(key);
            }
            else {
                log(this, "DataCache: DataContainer("+key+") still in use ("+c.useCount+"). Scheduling another timer.");
                _timer.schedule(new DataContainerCacheCleaningTimerTask(key), DEFAULT_DURATION_IN_MILLISEC);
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
     * If the context has no query hash yet, DataCache.constructQuery is run on it before the key
     * is built. The four parts are joined with '$', so service key K, report /a/b.xdo, transaction
     * T1 and hash H give K$/a/b.xdo$T1$H; a null part appears as the text null.
     */
    private static String getCacheKey(DataCacheContext pCtx) throws XDOException {
        if (pCtx.getQueryHash() == null) DataCache.constructQuery(pCtx);
        return GlobalContext.getServiceInstanceKey()+"$"+pCtx.getReportPath()+"$"+
                pCtx.getTransactionId()+"$"+pCtx.getQueryHash();
    }
    
    // call per unique key
    private void createDataServices(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);
        this.setupAccessSemaphore(key);
        // Checked again under the key's lock, so a thread that waited here while another thread
        // loaded the same key finds the entry and returns without loading again.
        synchronized (_semaphore.get(key)) {
            if (hasObject(key)) {
                log(this, "DataContainer is created in another thread. Reuse this.");
                return;
            }
            File dataFile = null;
            DataContainer dc = new DataContainer();
            if (pCtx.useBinaryData()) {
                // In async mode the still-empty container is placed on the context and cached,
                // with its expiry scheduled, before DataCache.getDataFile is called; this method
                // sets no data on it and returns.
                if (pCtx.getAsync())
                {
                  pCtx.setDataContainer(dc);
                  updateDataCache(key, dc, pCtx);
                  dataFile = DataCache.getDataFile(pCtx);
                  return;
                }
                log(this, "Generating data with the new engine...");
                IDataServices ds = null;
                try {
                    dataFile = DataCache.getDataFile(pCtx);
                    // The converted data type map is used when present, otherwise the report data
                    // model's map.
                    IDataSetContext dataSetContext = ServiceMediator.instance()
                                                                    .createDataSetContext(dataFile, pCtx.getConvertedDataTypeMap()!=null?pCtx.getConvertedDataTypeMap():pCtx.getDataTypeMap(), pCtx.getLocale(), pCtx.getTimeZoneId());
                    
                    // If the template is xma, turn on new formula
                    if (pCtx.getReportPath().endsWith(".xma"))
                    { 
                      // Report paths ending in .xma turn on new formula handling on the mediator
                      // before the data services are created.
                      ds = ServiceMediator.instance().setUseNewFormula(true)
                                              .createDataServices(dataSetContext);
                    }
                    else
                    {
                      ds =
                        ServiceMediator.instance().createDataServices(dataSetContext);
                    }
                    // Data is loaded before the container is cached, so other threads never see a
                    // container from this branch without its data.
                    ds.loadData();
                    dc.setData(ds);
                }
                catch (XDOMemoryGuardException e) {
                        // Memory-guard failures pass through unwrapped, and XDOExceptions that
                        // carry an exception key are rethrown as they are; anything else is
                        // wrapped in a generic XDOException.
                        throw e;
                }                
                catch (Exception e) {
                    if (e instanceof XDOException && ((XDOException)e).getExceptionKey() != null) {
                        throw (XDOException)e;
                    }
                    throw new XDOException("Failed to get data", e);
                }
            }
            else {
                log(this, "Generating data DOM object...");
                XMLDocument xmlDoc = null;
                DOMParser parser = DMSXmlUtil.get11gDOMParser();
                PageManager pgm = null;
                InputStream is = null;
                try {
                    if (pgm != null) {
                        parser.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM", Boolean.TRUE);
                        parser.setAttribute("oracle.xdo11g.parser.DOMParser.PageManager", pgm);
                    }
                    is = DataCache.getData(pCtx);
                    // The stream from DataCache.getData is parsed fully into a DOM that becomes
                    // the container's data; the finally block closes the stream after success or
                    // failure and ignores close errors.
                    parser.parse(is);
                    xmlDoc = parser.getDocument();
                    dc.setData(xmlDoc);
                }
                catch (Exception e) {
                    // A read or parse failure reaches the caller, and no container is cached.
                    throw new XDOException("Failed to get data", e);
                }
                finally {
                    if (is != null) {
                        try { is.close(); } catch (Exception e) {};
                        is = null;
                    }
                }
            }
            log(this, "DataContainer ("+key+") created.");

            // Caching happens last, after the data is set, while the key's lock is still held.
            updateDataCache(key, dc, pCtx);
        }    
    }

    /**
     * Replaces any holder for the key with a new one whose use count is zero, and schedules its
     * first expiry check five minutes out.
     */
    private void updateDataCache(String key, DataContainer dc, DataCacheContext pCtx) throws XDOException
    {
      DataContainerHolder container = new DataContainerHolder(dc);
      _dcCache.put(key, container);
      // set the expiry
      _timer.schedule(new DataContainerCacheCleaningTimerTask(key), DEFAULT_DURATION_IN_MILLISEC);
    }
    /**
     * gets DataContainer object for given context.
     * @param pCtx context.
     * @return DataContainer object
     */
    public DataContainer get(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);

        if (!hasObject(key)) {
                log(this, "DataContainer ("+key+") Cache missed. Create new DataContainer.");
                createDataServices(pCtx);
        }
        else {
                log(this, "DataContainer ("+key+") Cache hit.");
        }
        DataContainerHolder c = _dcCache.get(key);
        // Retries until a holder is found, because the expiry task or clear can remove the entry
        // between creation and this lookup. A failure during creation throws out of the loop
        // instead of retrying.
        while (c == null) {
            createDataServices(pCtx);
            c = _dcCache.get(key);
        }
        // Fetching increments the use count, which keeps the expiry task from removing the entry
        // until release is called.
        return c.getDataServices();
    }

    /**
     * Lets DataContainerManager know, the client finished to use this DataContainer object.
     * if this object is not used by other clients, it will be removed when the timer runs.
     */
    public void release(DataCacheContext pCtx) throws XDOException{
        // The context must yield the same key as in get, so its report path, transaction ID and
        // query hash must be unchanged. If the entry was already removed, nothing happens.
        String key = getCacheKey(pCtx);
        DataContainerHolder container = this.getDataServicesContainer(key);
        if (container != null) {
            container.release();
        }
    }

    /**
     * removes all cached DataContainer objects whose key starts with the given key.
     */
    public synchronized void cleanup(String key) {
        // Matching keys are collected first and removed in a second pass, so the cache is not
        // changed while its key set is walked.
        Vector<String> cleanupList = new Vector<String>();
        
        for (String s : _dcCache.keySet()) {
            if (s.startsWith(key)) cleanupList.add(s);
        }
        
        for (String cacheKey : cleanupList) {
            clear(cacheKey);
        }
    }
    
    /**
     * writes all key info to the JVM log.
     * The data set will not be included at this time.
     */
    public synchronized void dumpInfo()
    {
      if (null == _instance)
      {
        log(this, "DataContainerManager is not initialized");
        return;
      }
      int size = _dcCache.size();
      log(this, "DataContainerManager data container cache size = "+size);
      for (Map.Entry<String, DataContainerHolder> entry : _dcCache.entrySet())
      {
        // The value printed is the holder's default object string, not its data.
        log(this, "DataContainerManager cache key="+entry.getKey()+",value="+entry.getValue());
      }
      size = _semaphore.size();
      log(this, "DataContainerManager semaphore size = "+size);
      for (Map.Entry<String, Boolean> entry : _semaphore.entrySet())
      {
        log(this, "DataContainerManager semaphore key="+entry.getKey()+",value="+entry.getValue());
      }
    }
}
// end DataContainerManager
