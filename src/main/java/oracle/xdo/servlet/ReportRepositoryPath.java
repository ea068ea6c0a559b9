/*
 * Caches the absolute path of a report per service instance, keyed by report path, user name and
 * locale. A lookup first checks the entry under the key's read lock and returns it while it is
 * younger than the cache timeout. On a miss or an expired entry it takes that key's write lock,
 * checks again, and only then calls ResourceServiceUtil.getReportPath and stores the result. Each
 * service instance key gets its own ReportAbsPathCache holding a lock map and an entry map; remove
 * drops a user's entries for a path, and destroy drops the whole cache for the current service
 * instance.
 */
package oracle.xdo.servlet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ReportRepositoryPath {
    /**
     * Maps a service instance key to its cache; the wrapper makes single calls thread-safe, while
     * check-then-act sequences also synchronize on this map explicitly.
     */
    private static Map<String, ReportAbsPathCache> cache = Collections.synchronizedMap(new HashMap<String, ReportAbsPathCache>());
    /**
     * Enclosing object needed to construct the non-static inner classes, and passed to the logger
     * as the error source.
     */
    static private ReportRepositoryPath instance = new ReportRepositoryPath();
    /**
     * Fallback entry-count limit; in this class the limit only sets the initial capacity of the
     * two maps.
     */
    static private int s_defaultMaxCachedReport = 50;
    /**
     * 1,200,000 ms is 20 minutes, used when CACHE_EXPIRATION is not set or is not a number.
     */
    static private int CACHE_EXPIRATION_TIME = 1200000; // 20mins
    
    static {
        // Creates the cache for the service instance key current at class load; failures are
        // logged at level 4 and swallowed so class initialization still completes.
        try {
          ReportRepositoryPath.init();
        } catch (Exception e) {
            Logger.log(e, 4);
        }
    }
    
    private ReportRepositoryPath() {}
    
    /**
     * Empties the current service instance's maps and then removes the cache, so the next init
     * call creates a fresh empty one.
     */
    protected static void destroy() {
        String siKey = GlobalContext.getServiceInstanceKey();
        synchronized (cache){
            ReportAbsPathCache cachePerServiceInstance = cache.get(siKey);
            if(cachePerServiceInstance != null) {
                cachePerServiceInstance.destroy();    
                cache.remove(siKey);
            }
        }
    }
    
    /**
     * Double-checked creation: a fast unsynchronized get, then a second get inside the lock so two
     * threads racing on a new key cannot each install their own cache.
     */
    private static ReportAbsPathCache init()
    {
        String siKey = GlobalContext.getServiceInstanceKey();
        ReportAbsPathCache cachePerServiceInstance = cache.get(siKey);
        if(cachePerServiceInstance == null ) {
            synchronized(cache) {
                cachePerServiceInstance = cache.get(siKey);
                if(cachePerServiceInstance == null ) {
                    cachePerServiceInstance = instance.new ReportAbsPathCache();
                    cache.put(siKey, cachePerServiceInstance);
                }    
            } 
        }
        return cachePerServiceInstance;
    }
    
    
    
    /**
     * Resolves a report path with caching; a null user, a lock timeout, or any error from the
     * catalog call ends in a CreateException. Because the catch takes every Throwable, a
     * CreateException thrown inside the try is wrapped in a new one.
     */
    protected static String getReportAbsPath(String absPath, Locale locale, XDOPrincipal user) throws CreateException {
        ReportAbsPathCache siCache = init();
        ReentrantReadWriteLock lock = null;
        ReportPathInstance rpath = null;
        boolean deleteKey = false;
        if (user == null) {
            Logger.log("ReportRepositoryPath:getReportAbsPath report path : " + absPath + ": XDOPrincipal is null", 4);
            throw new CreateException("ReportRepositoryPath:getReportAbsPath report path: " + absPath + ": XDOPrincipal is null");
        }
        Logger.log("ReportRepositoryPath - geReportAbsPath: " + absPath + ", locale: " + locale + ",username:" + user.getName(), 1);
        // invoke Catalog iff
        // 1. not in cache
        // 2. cache Expired.
        // need to create key wth absPath, user and locale
        try {
            // Example: path /Sales/R.xdo, user admin, locale en_US gives the key
            // /Sales/R.xdo~~admin~~en_US; with no locale it is /Sales/R.xdo~~admin.
            String key = locale == null ? absPath + "~~" + user.getName() : absPath + "~~" + user.getName() + "~~" + locale.toString();
        	lock = getLock(key);
        	
        	Logger.log("ReportRepositoryPath getReportAbsPath Thread id:" + Thread.currentThread().getId() + 
        			" queue length:" + lock.getQueueLength(), 1);
        	
        	// first attempt to get a read lock and check if report is in cache
        	if (lock.readLock().tryLock(ReportRepository.s_readLockWaitTime,TimeUnit.SECONDS)) {
    			Logger.log("ReportRepositoryPath getReportAbsPath Thread id:" + Thread.currentThread().getId() + 
    				" read lock acquired and number of read locks:" + lock.getReadLockCount(), 1);
    			try {
    				long currTime = System.currentTimeMillis();
    				rpath = siCache.getReportPathInstance().get(key);
                    if(rpath != null ) {
                        long updated = rpath.getLastUpdated();
                        
                        if(Logger.isEnabled(1)){
                              Logger.log("ReportRepositoryPath - getReportAbsPath: " + absPath +" = CurrTime="+currTime+", updated="+updated+" , diff="+(currTime-updated)+", cache timeout="+siCache.getCacheTimeout()+", cache expired="+(currTime-updated>siCache.getCacheTimeout()), 1);
                        }
                            
                        // Fresh only if the age is below the timeout; with the 1,200,000 ms
                        // default, an entry stored 1,000 ms ago is returned, while one stored
                        // 1,300,000 ms ago sets deleteKey.
                        if ((currTime - updated) < siCache.getCacheTimeout())
                        {
                            return rpath.getReportAbsPath();
                        }else {
                            deleteKey = true;
                        }
                    } 
    			} finally {
    				// The read lock must be released before asking for the write lock, because
    				// ReentrantReadWriteLock cannot upgrade a read hold; a thread still holding it
    				// would wait until the write tryLock times out.
    				lock.readLock().unlock();
    				Logger.log("ReportRepositoryPath getReportAbsPath Thread id:" + Thread.currentThread().getId() + 
    					" read lock released and number of read locks:" + lock.getReadLockCount(), 1);
    			}
                
                if (lock.writeLock().tryLock(ReportRepository.s_writeLockWaitTime,TimeUnit.SECONDS)) {
                	Logger.log("ReportRepositoryPath getReport Thread id:" + Thread.currentThread().getId() +
                    		" write lock acquired and number of write locks:" + lock.getWriteHoldCount(), 1);
                	try {
                		long currTime = System.currentTimeMillis();
                        // Checked again because another thread may have refreshed this key between
                        // the read unlock and the write lock.
                        rpath = siCache.getReportPathInstance().get(key);
                    if(rpath != null ) {
                        if (currTime - rpath.getLastUpdated() < siCache.getCacheTimeout())
                        {
                            return rpath.getReportAbsPath();
                        }
                    }
                    // The expired entry is removed only when the read phase found it stale; the
                    // put below replaces the key in either case.
                    if (deleteKey){
                        siCache.getReportPathInstance().remove(key);
                    }
                			
                	    Logger.log("ReportRepositoryPath getReportAbsPath calling catalog service Thread id:" + Thread.currentThread().getId() + 
                                ", reportPath:" + absPath, 1);
                			
                		// Element 0 is parsed as an integer status and element 1 is the path; a
                		// non-numeric status throws NumberFormatException, which surfaces as a
                		// CreateException.
                		String[] reportPathStatus = ResourceServiceUtil.getReportPath(user, absPath);
                		// The timestamp is taken after the catalog call returns, so the time the
                		// call takes does not shorten the entry's lifetime.
                		long lastModified = System.currentTimeMillis();
                		
                		ReportPathInstance r1 = createReportInstance();
                		r1.setStatus(Integer.parseInt(reportPathStatus[0]));
                		r1.setReportAbsPath(reportPathStatus[1]);
                		r1.setLastUpdated(lastModified);
                		siCache.getReportPathInstance().put(key, r1);
                		 return r1.getReportAbsPath();
                	} finally {
                		lock.writeLock().unlock();
    					Logger.log("ReportRepositoryPath getReportAbsPath Thread id:" + Thread.currentThread().getId() +
    						" write lock released and number of write locks:" + lock.getWriteHoldCount(), 1);
                	}
                }
                
                String timeoutExcep = "Timeout while acquiring write lock in getReportAbsPath for report:" + absPath;
                Logger.log(timeoutExcep, 4);
                throw new CreateException(timeoutExcep);				
            }
    
    		String timeoutExcep = "Timeout while acquiring read lock in getReportAbsPath for report:" + absPath;
    		Logger.log(timeoutExcep, 4);
    		throw new CreateException(timeoutExcep);
        } catch (Throwable e) {
            Logger.log(instance, e, 4);
            throw new CreateException(e);
        }
        
    } 
    
    /**
     * Returns one shared lock per key for the current service instance. putIfAbsent keeps an
     * existing lock and discards the freshly built one. The method is synchronized on the class,
     * and lock entries are removed only by remove or destroy, not when a cache entry expires.
     */
    private synchronized static ReentrantReadWriteLock getLock(String absPath) {
    	ReportAbsPathCache siCache = init();
        long start = System.nanoTime();
        ReentrantReadWriteLock newLock;
        ReentrantReadWriteLock oldLock = siCache.getLocks().putIfAbsent(absPath, newLock = new ReentrantReadWriteLock());
        if(Logger.isEnabled(1)){
            Logger.log("ReportRepositoryPath.getLock: time elapsed (ns): " + (System.nanoTime() - start)+ " lock = "+(oldLock==null?newLock:oldLock)+ " for "+absPath, 1);
        }

        return oldLock == null ? newLock : oldLock;
    }    
    
    private static ReportPathInstance createReportInstance() {
    	return instance.new ReportPathInstance();
    }
        
    /**
     * One cached lookup result: the resolved path, the status from the catalog call, and the time
     * in milliseconds when it was stored.
     */
    private class ReportPathInstance {
        protected String reportAbsPath;
        protected int status;
        protected long lastUpdated;
        
        /**
         * @return Returns the reportAbsPath.
         */
        public String getReportAbsPath() {
            return reportAbsPath;
        }
        /**
         * @param reportAbsPath The reportAbsPath to set.
         */
        public void setReportAbsPath(String reportAbsPath) {
            this.reportAbsPath = reportAbsPath;
        }
        /**
         * @return Returns the status.
         */
        public int getStatus() {
            return status;
        }
        /**
         * @param status The status to set.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * @return Returns the lastUpdated.
         */
        public long getLastUpdated() {
            return lastUpdated;
        }
        /**
         * @param lastUpdated The lastUpdated to set.
         */
        public void setLastUpdated(long lastUpdated) {
            this.lastUpdated = lastUpdated;
        }
    }
    /**
     * Per-service-instance state: the lock map and the entry map, both ConcurrentHashMaps, plus
     * the limit and timeout read from GlobalContext when the cache is created.
     */
    private class ReportAbsPathCache
    {
        private ConcurrentHashMap<String, ReentrantReadWriteLock> s_locks;
        private ConcurrentHashMap<String,ReportPathInstance> s_reportPathInstance;
        private int s_maxCachedReport;
        private int s_cacheTimeout = CACHE_EXPIRATION_TIME;

        /**
         * CACHE_EXPIRATION is read in minutes, so "30" gives 1,800,000 ms. Values above 35,791
         * overflow int; "36000" yields a negative timeout, so no entry ever counts as fresh.
         */
        private ReportAbsPathCache() {
            String max = GlobalContext.getProperty("CACHED_REPORT_LIMIT");
            String timeout = GlobalContext.getProperty("CACHE_EXPIRATION");
            
            try {
                if (timeout != null) {
                    s_cacheTimeout = Integer.parseInt(timeout) * 60 * 1000;
                }
            } catch (NumberFormatException nfe) {
                Logger.log(nfe, 4);
                s_cacheTimeout =  CACHE_EXPIRATION_TIME;
            }   
         
            // A missing, blank, non-numeric or below-1 CACHED_REPORT_LIMIT falls back to 50.
            if (max != null && max.trim().length() > 0)
            {
                try{
                    s_maxCachedReport = Integer.parseInt(max);
                    if (s_maxCachedReport < 1) s_maxCachedReport = s_defaultMaxCachedReport;
                }
                catch (NumberFormatException nfe)
                {
                    s_maxCachedReport = s_defaultMaxCachedReport;
                }
            }
            else s_maxCachedReport = s_defaultMaxCachedReport;
            
            s_reportPathInstance = new ConcurrentHashMap<String,ReportPathInstance>(s_maxCachedReport, 0.75f);
            // The lock map starts 2.5 times larger than the entry map, e.g. 125 for a limit of 50;
            // the cast truncates any fraction.
            s_locks = new ConcurrentHashMap<String,ReentrantReadWriteLock>((int) (s_maxCachedReport * 2.5));      
        }
        
        public ConcurrentHashMap<String,ReentrantReadWriteLock> getLocks() {
            return s_locks;
        }
        
        public ConcurrentHashMap<String,ReportPathInstance> getReportPathInstance() {
            return s_reportPathInstance;
        }
        
        public int getCacheTimeout() {
            return s_cacheTimeout;
        }
        
        /**
         * Clears and then nulls both maps, so this object must not be used afterwards; the outer
         * destroy removes it from the map right after calling this.
         */
        public void destroy(){
            if (s_reportPathInstance != null){
                s_reportPathInstance.clear();
                s_reportPathInstance = null;
            }
            if (s_locks != null){
                s_locks.clear();
                s_locks = null;
            }
        }
    }
    
    /**
     * Drops cached entries for a report path for the user taken from GlobalUser, including its
     * locale variants, and does nothing when the path is null or blank.
     */
    public static void remove(String absPath){
        ReportAbsPathCache siCache = init();
        
        if (absPath == null || (absPath=absPath.trim()).length()==0) return;
        
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        // The key has no locale part, so it matches the locale-free entry exactly and is the
        // prefix used below to find the locale variants.
        absPath = absPath + "~~" + user.getName();
     
        ReentrantReadWriteLock lock = getLock(absPath);
        Logger.log("ReportRepositoryPath remove Thread id:" + Thread.currentThread().getId() + " queue length:" + lock.getQueueLength(), 1);
        Lock writeLock = lock.writeLock();
        try{
        	// The write lock waits with no timeout, unlike the tryLock calls in getReportAbsPath.
        	writeLock.lock();
        	Logger.log("ReportRepositoryPath remove Thread id:" + Thread.currentThread().getId() + 
        		" write lock acquired and number of write locks:" + lock.getWriteHoldCount(), 1);
            if(siCache.getReportPathInstance().size()>0){
                // The lock entry leaves the map while its lock is still held; threads that already
                // hold this lock object keep using it, while later getLock calls create a new one.
                siCache.getLocks().remove(absPath);
                siCache.getReportPathInstance().remove(absPath);      //remove pure report path first
                // remove report path with locale and user name
                synchronized(siCache.getReportPathInstance()){
                    Set<String> keys = siCache.getReportPathInstance().keySet();
                    Vector<String> removalList = new Vector<String>();
                    Iterator<String> iter = keys.iterator();
                    while (iter.hasNext()){
                    	String key = iter.next();
                    	if (key!=null && key.startsWith(absPath)){
                           removalList.add(key);
                        }
                    }
                    
                    for (String key : removalList) {
                      siCache.getLocks().remove(key);
                      siCache.getReportPathInstance().remove(key);
                    }
                }
            }
        } finally {
        	writeLock.unlock();
			Logger.log("ReportRepositoryPath remove released write lock Thread id" + Thread.currentThread().getId() +
				": number of write locks:" + lock.getWriteHoldCount(), 1);
        }
    	
    }

}
