/*
 * Caches parsed XML data documents per transaction and query so repeated requests reuse one DOM.
 * get builds a key from the context and, on a miss, parses the data under a per-key lock, then
 * counts each fetch; release lowers that count. Each cached entry gets its own cleaner thread that
 * wakes every minute and evicts the entry once its count is zero. clear and cleanup evict directly
 * and interrupt that thread.
 */
package oracle.xdo.online;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.FilePageManager;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

/**
 * Singleton: every caller shares the instance from getInstance, whose maps are keyed by the string
 * from getCacheKey.
 */
@Deprecated
public class DomObjectManager {
    /**
     * Maps each cache key to its parsed document, use count, page manager and cleaner thread.
     */
    protected HashMap<String, DOMContainer>  _domCache  = null;
    protected HashMap<String, Boolean> _semaphore = null;   // used for synchronization of DOM Object creation.
    private static DomObjectManager  _instance = null;

    private DomObjectManager() {
        _domCache = new HashMap<String, DOMContainer>();
        _semaphore= new HashMap<String, Boolean>();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DomObjectManager getInstance() {
        if ( _instance == null) {
            _instance = new DomObjectManager();
        }
        return _instance;
    }

    /**
     * Parse errors reach the caller as XDOException. When a page manager is
     * given, the parser builds a partial DOM that is paged through it.
     */
    private XMLDocument makeDataDOM(InputStream dataInput, PageManager pgm) throws XDOException {
        XMLDocument xmlDoc = null;

        DOMParser p = new DOMParser();
        try {
            // Only when a page manager is supplied is the parser put in partial-DOM mode backed by
            // it; otherwise it builds a full in-memory document.
            if ( pgm != null ) {
                p.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM", Boolean.TRUE);
                p.setAttribute("oracle.xdo11g.parser.DOMParser.PageManager", pgm);
            }
            p.parse(dataInput);
            xmlDoc = p.getDocument();
        } catch(Exception e) {
            throw new XDOException("Failed to get data", e);
        }

        return xmlDoc;
    }

    /**
     * Synchronized on the manager so two threads missing the same key get the same lock object; an
     * existing entry is kept, so repeated calls do no harm.
     */
    private synchronized void setupAccessSemaphore(String key) {
        Boolean used = _semaphore.get(key);
        if ( used == null) {
            used  =  new Boolean(true);
            _semaphore.put(key,  used);
        }
    }

    /**
     * Backs paging with a fresh temporary file; an IOException yields null, which makeDataDOM
     * treats as no paging.
     */
    private PageManager createPageManager() {
        File tempFile = null;

        PageManager pgm = null;

        try {
            tempFile = TemporaryStorage.getFile();
            return (PageManager)(new FilePageManager(tempFile.getCanonicalPath(), "DomCache"));

        } catch(IOException e) {
            return null;
        }
    }
        
   

    protected DOMContainer getDOMContainer(String key) {
        return _domCache.get(key);
    }

    /**
     * The interrupt ends the cleaner's sleep so it returns without clearing again; when the
     * cleaner itself calls this, the interrupt only sets its own flag. Removing the semaphore
     * entry lets a later miss create a new lock.
     */
    public synchronized  void clear(String key) {
        if ( this.hasObject(key)) {
            DOMContainer c = _domCache.get(key);
            c.clearThread.interrupt();
            _domCache.remove(key);
            _semaphore.remove(key);
			if ( c.pgm != null) {
				c.pgm.close();
			}
            this.log(this,  "DOM Object  (" + key + ") Cache cleared.");

        }
    }

    private boolean hasObject(String key) {
        return _domCache.containsKey(key);
    }

    /**
     * One cached document plus a count of fetches not yet released.
     */
    private class DOMContainer {
        private  XMLDocument dom;
        private  int useCount;
        protected DOMCacheCleaningThread clearThread;
         protected PageManager pgm; 

        public DOMContainer(XMLDocument dom, long lastAccess, DOMCacheCleaningThread t) {
            clearThread = t;
			pgm = null; 
            useCount = 0;
            setDom(dom);
        }

        public void setPgm(PageManager pgm) {
            this.pgm = pgm; 
        }

        public void setDom(XMLDocument doc) {
            this.dom = doc;
        }

        /**
         * Every fetch raises the count, so each get must be paired with a release before the
         * cleaner can evict the entry.
         */
        public synchronized XMLDocument getDom() {
            ++useCount;
            log(this, "object fetched. useCount=" + useCount);
            return dom;
        }

        public synchronized void release() {
            --useCount;
            log(this, "object released. useCount=" + useCount);
        }

        public boolean canBeCleared() {
            return (useCount == 0);
        }
    }


    private class DOMCacheCleaningThread extends Thread {
        String key;

        public DOMCacheCleaningThread(String key, long accessTime) {
            this.key = key;
        }

        private boolean canBeCleared(DOMContainer c) {
            return c.canBeCleared();
        }

        /**
         * Sleeps before each check, so an entry lives at least one minute; e.g. a DOM released at
         * 90 seconds is cleared at the two-minute check. It stops early if the entry is gone or
         * the sleep is interrupted.
         */
        public void run() {
            long timeoutDuration =  60000; //  Wait for another 1 min for other transaction to complete.

            log(this, "DOM Object  (" + key + ") cleaner thread started");
            DomObjectManager  instance = getInstance();
            do {
                log(this, "DOM Object  (" + key + ") is used by other threads. Wait for another 1 min.");
                try {
                    sleep(timeoutDuration);
                    DOMContainer c = instance.getDOMContainer(key);
                    if ( c == null) {
                        return;
                    }
                    if ( canBeCleared(c)) {
                        break;
                    }
                } catch (Exception e) {
                    log(this, "Thread interrupted.");
                    return;
                }
            } while(true);
            instance.clear(key);
			log(this, "DOM Object (" + key + ") Deleted (Thread end)");
        }
    }

    private static void log(Object obj, String msg) {
        Logger.log(obj, msg, 3);
    }


    private static void log(Throwable e) {
        Logger.log(e);
    }

    /**
     * The key is transaction id, a dollar sign and query hash, e.g. T1 and abc give T1$abc;
     * constructQuery runs first when the hash is not yet set.
     */
    private static String getCacheKey(DataCacheContext pCtx) throws XDOException {
        if ( pCtx.getQueryHash() == null) {
            DataCache.constructQuery(pCtx);
        }
        return pCtx.getTransactionId() + "$" + pCtx.getQueryHash();

    }

    /**
     * get checks for a miss without locking, so this rechecks under the per-key lock and only the
     * first thread parses; the cleaner starts only after the entry is stored.
     */
    private void createDOM(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);
        setupAccessSemaphore(key);
        synchronized(_semaphore.get(key)) {
            if (hasObject(key)) {
                // DOM Object is created in another thread, do nothing.
                this.log(this,  "DOM object is created in another thread. Reuse this.");
                return;
            }
            PageManager pgm = null;

            XMLDocument dom = this.createDocument(pCtx, pgm);
            this.log(this,  "DOM Object  (" + key + ") DOM created.");
            long curTime = System.currentTimeMillis();
            DOMCacheCleaningThread t = new DOMCacheCleaningThread(key, curTime);
            DOMContainer container = new DOMContainer(dom, curTime, t);
			container.setPgm(pgm);  
            _domCache.put(key, container);
            t.start();
        }
    }

    public XMLDocument get(DataCacheContext pCtx) throws XDOException {
		String key = getCacheKey(pCtx);
        if  ( !hasObject(key)) {
            this.log(this,  "DOM Object  (" + key + ") Cache missed. Create new DOM.");
            this.createDOM(pCtx);
        } else {
            this.log(this,  "DOM Object  (" + key + ") Cache hit.");

        }
        // Reached on both a miss and a hit, so every get raises the use count.
        DOMContainer c = _domCache.get(key);
        return c.getDom();
    }

    public void release(DataCacheContext pCtx) throws XDOException {
        String key = getCacheKey(pCtx);
        // Releasing an evicted or never-created key is ignored.
        if ( hasObject(key)) {
            DOMContainer container = getDOMContainer(key);
            container.release();
        }
    }

    /**
     * A failure to obtain or parse the data is wrapped in XDOException. The stream is closed
     * either way.
     */
    private XMLDocument createDocument(DataCacheContext pCtx, PageManager pgm) throws XDOException {
		InputStream dataIs = null;
        try {
            dataIs = DataCache.getData(pCtx);
        } catch(Exception e) {
            throw new XDOException("Failed to get data", e);
        }
        try {
            int dataSize = dataIs.available();
            // With 1073741824 or more available bytes the given page manager is kept; smaller
            // input, or a failing size check, parses without paging.
            if ( dataSize < 1073741824 ) {
                pgm = null; 
            } 
        } catch (IOException e) {
            pgm = null; 
        } 

        XMLDocument dom;
        try {
            dom = makeDataDOM(dataIs, pgm);
        } finally {
            IOUtil.closeInputStream(dataIs);
        }
        return dom;
    }

    public void cleanup(String key) {
        // iterate over a copy, clear() removes entries from the cache
        Set<String> keys = new HashSet<String>(_domCache.keySet());
        for (String s: keys) {
            // Prefix match, so passing a transaction id such as T1 clears every T1$ entry of that
            // transaction.
            if (s.startsWith(key)) {
                clear(s);
            }
        }
    }
}
