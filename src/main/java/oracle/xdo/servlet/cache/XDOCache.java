package oracle.xdo.servlet.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

/**
 * Process-wide cache that keeps one bounded LRU map per service instance key; entries expire a
 * fixed time after they are stored.
 */
public class XDOCache {

	// Timeout for acquiring read locks on the caching datastructure and SI map
	private static final int READ_LOCK_TIMEOUT_SECONDS = 5; 
	/**
	 * SI Map, its value is a cache data structure, the CacheEntry object contains - creation-timestamp and the actual object
	 */
	private final HashMap<String, LinkedHashMap<String, CacheEntry>>  siMap = new HashMap<String, LinkedHashMap<String, CacheEntry>> ();
	private int cacheSize = 40;
	private int defaultMaxCachedReport = 50;
	private int defaultCacheTimeoutInMillis = 10*60*1000;
	private int cacheTimeoutInMillis = defaultCacheTimeoutInMillis;
	
	/**
	 * Gets lock on the caching datastructure ....
	 * A read that cannot get the lock within the timeout is treated as a cache miss.
	 */
	private ReentrantReadWriteLock caheReadWriteLock = new ReentrantReadWriteLock();
	
	/**
	 * get lock into SI map ...
	 */
	private ReentrantReadWriteLock siReadWriteLock = new ReentrantReadWriteLock();
	private static XDOCache _instance;
	
	private XDOCache(){
		String max = GlobalContext.getProperty("CACHED_REPORT_LIMIT");
		String timeout = GlobalContext.getProperty("CACHE_EXPIRATION");
		Logger.log("CACHING:::cache size:::"+max,1);
		Logger.log("CACHING:::cache timeout:::"+timeout,1);

		try{
			// CACHE_EXPIRATION is read as minutes, so "15" gives 15*60*1000 = 900000 ms; blank or
			// non-numeric falls back to 10 minutes.
			if(timeout!=null && timeout.trim().length()>0)
				cacheTimeoutInMillis = Integer.parseInt(timeout)*60*1000;
			else
				cacheTimeoutInMillis = defaultCacheTimeoutInMillis;
		}
		catch(NumberFormatException nfe){
			Logger.log(nfe,4);
			cacheTimeoutInMillis = defaultCacheTimeoutInMillis;
		}

		// Every branch assigns cacheSize, so the initial 40 never applies; a blank, non-numeric or
		// below-1 CACHED_REPORT_LIMIT gives 50.
		if(max!=null && max.trim().length()>0){
			try{
				cacheSize = Integer.parseInt(max);
				if(cacheSize<1){
					cacheSize = defaultMaxCachedReport;
				}
			}
			catch(NumberFormatException nfe){
				cacheSize = defaultMaxCachedReport;
			}
		}
		else{
			cacheSize = defaultMaxCachedReport;
		}
	}

	/**
	 * Get instance of Cache
	 * 
	 * @return XDOCache instance
	 */
	public static XDOCache getInstance() {
		// Properties are read once, in the constructor; later changes to them do not reach the
		// existing instance.
		if (_instance == null) {
			synchronized (XDOCache.class) {
				if (_instance == null) {
					_instance = new XDOCache();
				}
			}
		}
		return _instance;
	}

	private int getCacheSize(){
		return cacheSize;
	}

	private int getCacheTimeoutInMillis(){
		return cacheTimeoutInMillis;
	}

	/**
	 * Returns the map for the current service instance, creating it on first use.
	 */
	private LinkedHashMap<String,CacheEntry> getCache(){
		
		ReentrantReadWriteLock.ReadLock siReadLock = siReadWriteLock.readLock();
		boolean siReadLocked = false;
		LinkedHashMap<String,CacheEntry> cache = null;
		
		try {
			siReadLocked = siReadLock.tryLock(READ_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			
			if (siReadLocked) {
				cache = siMap.get(GlobalContext.getServiceInstanceKey());
			}

		} catch (InterruptedException e) {
			Logger.log(e, "Exception while getting read lock for siMap", 5); 
		}
		finally{
			if(siReadLocked )
				siReadLock.unlock();
		}
		
		// The read lock has already been released here. ReentrantReadWriteLock cannot upgrade a
		// held read lock to a write lock, so taking the write lock while holding it would block
		// forever. A read-lock timeout or interrupt also ends up here, and the write lock below
		// waits without a timeout.
		if(cache != null)
			return cache;
		
		/**
		 * Acquire Write-Lock 
		 * get back inside the map
		 */
		ReentrantReadWriteLock.WriteLock siWriteLock = siReadWriteLock.writeLock();

		try{
			siWriteLock.lock();
			
			// check whether anyone else have already created the map for this service instance
			cache = siMap.get(GlobalContext.getServiceInstanceKey());
			
			if( cache==null ){
				// Access-ordered, so get() counts as use and eviction is least-recently-used. The
				// capacity is sized so the limit fits without a rehash: 50*4/3+1 = 67 buckets, and
				// 67*0.75 is about 50.
				cache = new LinkedHashMap<String,CacheEntry> (getCacheSize() * 4 / 3 + 1, 0.75f, true){
					@Override
					protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
						// Runs after each insert, so with a limit of 50 the 51st distinct key
						// evicts the least recently used entry.
						return size() > getCacheSize();
					}

				};
				siMap.put(GlobalContext.getServiceInstanceKey(), cache);
			}
		}
		finally{
			siWriteLock.unlock();
		}
		return cache;
	}
	

	/**
	 * Store object in cache
	 * 
	 * @param key
	 *            - caching key for identification
	 * @param value
	 *            - cached object
	 */
	public void put(String key, Object value) {

		// A single cache lock guards the maps of all service instances.
		LinkedHashMap<String, CacheEntry>  _cache = getCache();
		ReentrantReadWriteLock cacheReadWriteLock = this.caheReadWriteLock;
		ReentrantReadWriteLock.WriteLock writeLock = cacheReadWriteLock.writeLock();

		try {
			writeLock.lock();
			CacheEntry entry = new CacheEntry(value);
			_cache.put(key, entry);

		} finally {
			writeLock.unlock();
		}
	}

	public void remove(String key) {
		LinkedHashMap<String, CacheEntry>  _cache = getCache();
		ReentrantReadWriteLock cacheReadWriteLock = this.caheReadWriteLock;
		ReentrantReadWriteLock.WriteLock writeLock = cacheReadWriteLock.writeLock();

		try {
			writeLock.lock();
			_cache.remove(key);

		} finally {
			writeLock.unlock();
		}

	}

	/**
	 * retrieve object from cache
	 * 
	 * @param key
	 *            - caching key for identification
	 * @return the cached object, or null if absent, expired or the lock timed out
	 */
	public Object get(String key) {
		LinkedHashMap<String, CacheEntry> _cache = getCache();
		ReentrantReadWriteLock cacheReadWriteLock = this.caheReadWriteLock;
		ReentrantReadWriteLock.WriteLock writeLock = cacheReadWriteLock.writeLock();
		boolean locked = false;
		try {
			// A lock that is not obtained within the timeout is reported as a miss, the same as an
			// absent key.
			locked = writeLock.tryLock(READ_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			if (!locked) {
				return null;
			}
			CacheEntry entry = _cache.get(key);
			if (entry == null) {
				return null;
			}
			// An entry counts as expired once its age reaches the timeout: stored at t with 600000
			// ms, it misses from t+600000 on.
			if (entry.getCreationTime() + getCacheTimeoutInMillis() <= System.currentTimeMillis()) {
				_cache.remove(key);
				return null;
			}
			return entry.getValue();
		} catch (InterruptedException e) {
			Logger.log(e," Exception while getting lock for cache ",5);
			return null;
		} finally {
			if (locked) {
				writeLock.unlock();
			}
		}

	}
	

}
