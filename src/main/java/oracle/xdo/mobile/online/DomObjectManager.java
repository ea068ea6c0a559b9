package oracle.xdo.mobile.online;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.FilePageManager;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

/**
 * Cache manager for XMLDocument object for oracle.xdo11g.scalable.
 * 
 * @See DataCache For Original
 */
@Deprecated
public class DomObjectManager {

    // ==========================================================//
    // The following are internal classes.
    // ==========================================================//

    /**
     * Manages an xmlDocument object and PageManager
     */
    private class DOMContainer {

	/**
	 * Construct Object
	 */
	public DOMContainer(XMLDocument dom, long lastAccessTime,
		DOMCacheCleaningThread t) {
	    // useCount starts at 0, so the cleaner can remove a new container until the first getDom()
	    // call.
	    clearThread = t;
	    pgm = null;
	    useCount = 0;
	    setDom(dom);
	}

	/**
	 * Set PageManager
	 */
	public void setPgm(PageManager pgm) {
	    this.pgm = pgm;
	}

	/**
	 * Set XMLDocument object
	 */
	public void setDom(XMLDocument doc) {
	    dom = doc;
	}

	/**
	 * Gets XMLDocument object
	 */
	public synchronized XMLDocument getDom() {
	    // Every call must be matched by release(). An unmatched fetch keeps canBeCleared() false,
	    // and the cleaner thread keeps polling forever.
	    useCount++; // increment use count
	    log(this, "object fetched. useCount=" + useCount);
	    return dom;
	}

	/**
	 * Release object
	 */
	public synchronized void release() {
	    if (useCount > 0) useCount--; // decrement use count
	    log(this, "object released. useCount=" + useCount);
	}

	/**
	 * If this object is available for clear.
	 */
	public boolean canBeCleared() {
	    // True only when every getDom() so far has been matched by release().
	    return useCount == 0;
	}

	/**
	 * XMLDocument Object
	 */
	private XMLDocument dom;
	/**
	 * Decremented/Incremented when getDom()/release() is called
	 */
	private int useCount; // if object is used, this count is incremented.
	/**
	 * Garbage Collection Thread
	 */
	protected DOMCacheCleaningThread clearThread;
	/**
	 * PageManger Object
	 */
	protected PageManager pgm; // Note that not all containers has pgm object.
    }

    /**
     * This thread waits for other threads to end using dom. It observe object
     * every 1 minute and if objects can be cleared, it clears it and ends.
     */
    private class DOMCacheCleaningThread extends Thread {

	public DOMCacheCleaningThread(String key, long accessTime) {
	    this.key = key;

	}

	private boolean canBeCleared(DOMContainer c) {
	    return c.canBeCleared();
	}

	/**
	 * Checks once a minute, so an entry stays cached for at least a minute. The thread ends when
	 * the entry is gone, when clear() interrupts the sleep, or after it clears the entry itself.
	 */
	public void run() {
	    long timeoutDuration = 60 * 1000; // 1 minute
	    log(this, "DOM Object  (" + key + ") cleaner thread started");
	    DomObjectManager instance = getInstance();
	    for (;;) {
		DOMContainer c = null;
		log(this, "DOM Object  (" + key
			+ ") is used by other threads. Wait for another 1 min.");
		try {
		    sleep(60 * 1000); // wait for 1 min before trying to delete
		    // object again.
		    c = instance.getDOMContainer(key);
		} catch (Exception ie) {
		    log(this, "Thread interrupted.");
		    return;
		}
		if (c == null) // no more object to be cleared.
		    return;
		if (canBeCleared(c)) {
		    // clear() interrupts this same thread, but the flag is never seen because the loop
		    // exits here without sleeping again.
		    instance.clear(key);
		    break;
		}
	    }
	    log(this, "DOM Object (" + key + ") Deleted (Thread end)");
	}
	private String key;
    }

    /**
     * Prints a messages.
     * 
     * @param src
     *            Module from which message is generated
     * @param msg
     *            Message
     */
    private static void log(Object src, String msg) {
	Logger.log(src, msg, 3);
    }

    /**
     * Prints an exception trace.
     * 
     * @param exception
     *            Exception
     */
    private static void log(Throwable exception) {
	Logger.log(exception);
    }

    // ==================================================================//
    // The following are member variables.
    // ==================================================================//
    /**
     * HashMap of DOMContainer objects
     */
    protected HashMap<String, DOMContainer> _domCache = null;
    /**
     * Semaphore
     */
    protected HashMap<String, Boolean> _semaphore = null;

    // =================================================================//
    // The following are singleton methods
    // =================================================================//

    private DomObjectManager() {
	_domCache = new HashMap<String, DOMContainer>();
	_semaphore = new HashMap<String, Boolean>();
    }

    private static DomObjectManager _instance = null;

    public static synchronized DomObjectManager getInstance() {
	if (_instance == null) {
	    _instance = new DomObjectManager();
	}

	return _instance;
    }

    // =================================================================//
    // The following are private methods
    // =================================================================//

    private XMLDocument makeDataDOM(InputStream dataInput, PageManager pgm) throws XDOException {
	XMLDocument xmlDoc = null;
	DOMParser parser = new DOMParser();
	try {
	    if (pgm != null) {
		// Parse a partial DOM backed by the page manager.
		parser.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM",
			Boolean.TRUE);
		parser.setAttribute(
			"oracle.xdo11g.parser.DOMParser.PageManager", pgm);
	    }
	    parser.parse(dataInput);
	    xmlDoc = parser.getDocument();
	} catch (Exception e) {
	    throw new XDOException("Failed to get data", e);
	}
	return xmlDoc;
    }

    /**
     * Creates one lock per key under the manager's monitor, so concurrent callers for the same key
     * get the same object. A new Boolean instance rather than Boolean.TRUE keeps keys from sharing
     * one monitor.
     */
    private synchronized Boolean setupAccessSemaphore(String key) {
	Boolean used = _semaphore.get(key);
	if (used == null) {
	    used = new Boolean(true);
	    _semaphore.put(key, used);
	}
	return used;
    }

    private PageManager createPageManager() {
	File tempFile = null;
	PageManager pgm = null;

	try {
	    tempFile = TemporaryStorage.getFile();
	    pgm = null;
	    pgm = new FilePageManager(tempFile.getCanonicalPath(), "DomCache");
	} catch (IOException e) {
	}

	return pgm;
    }

    protected synchronized DOMContainer getDOMContainer(String key) {
	return _domCache.get(key);
    }

    // =================================================================//
    // The following are public methods
    // =================================================================//
    /**
     * Clear specific Dom object
     * 
     * @param key
     *            Key
     */
    public synchronized void clear(String key) {

	// Because the semaphore entry is dropped, the next createDOM for this key locks on a fresh
	// object.
	if (hasObject(key)) {
	    DOMContainer c = _domCache.get(key);
	    c.clearThread.interrupt(); // send an interrupt signal to allow
	    // thread to immediately terminates
	    // itself.
	    _domCache.remove(key);
	    _semaphore.remove(key);

	    if (c.pgm != null) {
		c.pgm.close();
	    }
	    log(this, "DOM Object  (" + key + ") Cache cleared.");
	}
    }

    private synchronized boolean hasObject(String key) {
	return _domCache.containsKey(key);
    }

    private void createDOM(DataCacheContext pCtx) throws XDOException {
	final String key = getCacheKey(pCtx);
	Boolean used = setupAccessSemaphore(key);
	synchronized (used) // Finish creating obj before creating new one.
	{
	    // Rechecked under the per-key lock. get() tested outside it, so a second caller waits here
	    // and reuses the document the first one built.
	    if (hasObject(key)) // has object, so nothing needs to be done in
	    // this thread.
	    {
		log(this,
			"DOM object is created in another thread. Reuse this.");
		return;
	    }

	    // pgm stays null, so the document is parsed fully in memory and the container holds no
	    // page manager.
	    PageManager pgm = null;

	    XMLDocument dom = createDocument(pCtx, pgm);
	    log(this, "DOM Object  (" + key + ") DOM created.");
	    long curTime = System.currentTimeMillis();
	    DOMCacheCleaningThread t = new DOMCacheCleaningThread(key, curTime);
	    DOMContainer container = new DOMContainer(dom, curTime, t);
	    container.setPgm(pgm);
	    synchronized (this) {
		_domCache.put(key, container);
	    }
	    // Started after put(), so the thread's first lookup finds this container.
	    t.start(); // starts cache cleaner thread
	}
    }

    /**
     * Each call must be paired with release(pCtx) for the same context.
     */
    public XMLDocument get(DataCacheContext pCtx) throws XDOException {
	String key = getCacheKey(pCtx);
	if (hasObject(key) == false) {
	    log(this, "DOM Object  (" + key + ") Cache missed. Create new DOM.");
	    createDOM(pCtx);
	} else {
	    log(this, "DOM Object  (" + key + ") Cache hit.");
	}

	DOMContainer c = getDOMContainer(key);
	while (c == null) {
	    createDOM(pCtx);
	    c = getDOMContainer(key);
	}
	return c.getDom();
    }

    public void release(DataCacheContext pCtx) throws XDOException {
	String key = getCacheKey(pCtx);
	DOMContainer container = getDOMContainer(key);
	if (container != null) {
	    container.release();
	}
    }

    private XMLDocument createDocument(DataCacheContext pCtx, PageManager pgm)
    throws XDOException {
	InputStream dataIs = null;
	XMLDocument dom = null;

	try {
	    dataIs = DataCache.getData(pCtx);
	} catch (Exception e) {
	    throw new XDOException("Failed to get data", e);
	}
	try {
	    // Do not use the page manager if the document size is less than 1GB.
	    int dataSize = dataIs.available();
	    // 1073741824 is 1024 * 1024 * 1024 bytes. available() is only an estimate and can be 0,
	    // which counts as under the limit.
	    if (dataSize < 1073741824) {
		pgm = null;
	    }
	} catch (IOException e) {
	    pgm = null;
	}
	try {
	    dom = makeDataDOM(dataIs, pgm);
	} finally {
	    IOUtil.closeInputStream(dataIs);
	}
	return dom;
    }

    private static String getCacheKey(final DataCacheContext pCtx)
    throws XDOException {
	if (pCtx.getQueryHash() == null)
	    DataCache.constructQuery(pCtx);
	// Example: transaction id "T1" and query hash "ab" give key "T1$ab".
	final String key = pCtx.getTransactionId() + "$" + pCtx.getQueryHash();
	return key;
    }

    /**
     * Delete not only base cache key but also cache key starting with key
     * (which are created by a query such as graph and lov and child reports ).
     */
    public synchronized void cleanup(String key) {
	// Iterates over a copy because clear() removes entries. Matching is by plain prefix, so
	// passing a transaction id clears every key built from it.
	Iterator<String> iterator = new ArrayList<String>(_domCache.keySet())
	.iterator();
	while (iterator.hasNext()) {
	    String s = iterator.next();
	    if (s.startsWith(key)) {
		clear(s);
	    }
	}
    }
}
