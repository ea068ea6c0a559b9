/*
 * Caches DataSet objects per cache key for one minute after they are loaded. get checks for the
 * key, loads the DataSet through DataCache.getDataSet under a per-key lock on a miss, and
 * increments the holder's use count; release decrements it. Each new entry schedules a task on a
 * daemon timer. Because canBeCleared returns true, that task removes the entry at its first run
 * whether or not it is in use. The caches are plain HashMaps, so every access goes through a
 * method or block synchronized on the manager.
 */
package oracle.xdo.online;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.template.online.dms.dataset.DataSet;

public class DataSetManager {
    /** key=service instance key, report path, transaction ID &amp; query hash,
     * value=DataSetHolder
     */
    protected HashMap<String, DataSetHolder> _dsCache = null;
    protected HashMap<String, Boolean> _semaphore = null;
    protected Timer _timer = null;
    private static DataSetManager _instance = null;

    // this value defines when to remove a DataSet object from cache
    private static int DEFAULT_DURATION_IN_MILLISEC = 60 * 1000; // 1 minute

    private DataSetManager() {
        _dsCache = new HashMap<String, DataSetHolder>();
        _semaphore = new HashMap<String, Boolean>();
        _timer = new Timer(true);
    }

    public static synchronized DataSetManager getInstance() {
        if (null == _instance){
            _instance = new DataSetManager();
        }
        return _instance;
    }
    
     /**
      * Synchronized on the manager so each key gets exactly one lock object. It is a fresh Boolean
      * rather than the shared Boolean.TRUE, so loads of different keys do not block each other;
      * createDataSet holds the returned object while loading.
      */
     private synchronized Boolean setupAccessSemaphore(String key) {
        Boolean used = _semaphore.get(key);
        if (used == null) {
            used = new Boolean(true);
            _semaphore.put(key, used);
        }
        return used;
    }
    
    protected synchronized DataSetHolder getDataServicesContainer(String key) {
        return _dsCache.get(key);
     }
    
    /**
     * Removes the entry and its lock object regardless of the use count; a key that is not cached
     * is ignored without logging.
     */
    public synchronized void clear(String key) {
        if (hasObject(key)){
            DataSetHolder c = _dsCache.get(key);
            _dsCache.remove(key);
            _semaphore.remove(key);
            log(this, "DataCache: Cache("+key+") cleared.");
        }
    }
    
    
    private synchronized boolean hasObject(String key) {
        return _dsCache.containsKey(key);
    }
    
    private class DataSetHolder {
        private DataSet ds;
        private int useCount = 0;
        
        public DataSetHolder(DataSet ds) {
            this.setDataServices(ds);
        }

        public void setDataServices(DataSet ds) {
            this.ds = ds;
        }

        synchronized public DataSet getDataSet() {
            useCount++;
            log(this, "DataSet: Object fetched. refCount="+useCount);
            return ds;
        }        

        /**
         * The count is decremented without a lower bound and is only logged; canBeCleared does not
         * read it.
         */
        synchronized public void release() {
            useCount--;
            log(this, "DataSet: Object released. refCount="+useCount);
        }

        public boolean canBeCleared() {
            // for now, we can always delete the dataset            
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
            // Runs once per entry: either the entry is already gone or it is cleared, since
            // canBeCleared returns true, so the rescheduling branch does not run.
            DataSetManager instance = DataSetManager.getInstance();
            DataSetHolder c = instance.getDataServicesContainer(key);
            if ( c== null ) return;
            
            if (canBeCleared(c)) {
                instance.clear(key);
            }
            else {
                log(this, "DataCache: DataSet("+key+") still in use. Scheduling another timer.");
                _timer.schedule(new DataSetCacheCleaningTimerTask(key), DEFAULT_DURATION_IN_MILLISEC);                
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
     * When the context has no query hash, DataCache.constructQuery runs on it first; the four
     * parts are joined with '$', e.g. K$/a/b.xdo$T1$H.
     */
    private static String getCacheKey(DataCacheContext pCtx) throws XDOException {
        if (pCtx.getQueryHash() == null) DataCache.constructQuery(pCtx);
        return GlobalContext.getServiceInstanceKey()+"$"+pCtx.getReportPath()+"$"+
                pCtx.getTransactionId()+"$"+pCtx.getQueryHash();
    }
    
    private void createDataSet(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);
        // The key's lock serializes loading of one key, and the second hasObject check lets a
        // thread that waited behind another loader reuse that result.
        synchronized (this.setupAccessSemaphore(key)) {        
            if (hasObject(key)) {
                log(this, "DataSet is created in another thread. Reuse this.");
                return;
            }
            
            File dataFile = null;
            DataSet ds = null;
            try {
                // Memory-guard failures propagate as they are; any other failure is wrapped, and
                // nothing is cached for the key.
                ds = DataCache.getDataSet(pCtx);
            }
            catch (XDOMemoryGuardException e) {
                throw e;
            }            
            catch (Exception e) {
                throw new XDOException("Failed to get data", e);
            }
            log(this, "DataSet ("+key+") created.");
            DataSetHolder container = new DataSetHolder(ds);
            // The put is synchronized on the manager because other threads read the HashMap
            // through methods synchronized on it.
            synchronized (this) {
                _dsCache.put(key, container);
            }
            // set the expiry
            _timer.schedule(new DataSetCacheCleaningTimerTask(key), DEFAULT_DURATION_IN_MILLISEC);
        }
    }
    
    /**
     * gets DataSet object for given context.
     * @param pCtx context.
     * @return DataSet object
     */    
    public DataSet get(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);
        // Checked first without the per-key lock; createDataSet checks again under it.
        if (!hasObject(key)) {
                log(this, "DataSet ("+key+") Cache missed. Create new DataSet.");
                createDataSet(pCtx);
        }
        else {
                log(this, "DataSet ("+key+") Cache hit.");
        }        
        DataSetHolder c = getDataServicesContainer(key);
        // Loops until a holder is present, since the one-minute expiry task can remove a fresh
        // entry before this lookup; a creation error ends the loop by throwing.
        while (c == null) {
            createDataSet(pCtx);
            c = getDataServicesContainer(key);
        }
        return c.getDataSet();
    }
    
    /**
     * Lets DataSetManager know, the client finished to use this DataSet object.
     */
    public void release(DataCacheContext pCtx) throws XDOException {
        // Needs a context that gives the same key as in get; does nothing when the entry has
        // already expired.
        String key = getCacheKey(pCtx);
        DataSetHolder container = this.getDataServicesContainer(key);
        if (container != null) {
            container.release();
        }
    }  
    
    /**
     * removes all cached DataSet objects whose key starts with the given key.
     */
    public synchronized void cleanup(String key) {
        // iterate over a copy, since clear removes entries from the cache
        for (String s : new ArrayList<String>(_dsCache.keySet())) {
            if (s.startsWith(key)) clear(s);
        }
    }
}
