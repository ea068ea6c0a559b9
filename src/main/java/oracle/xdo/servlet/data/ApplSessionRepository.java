/*
 * Attaches a database-side application session to JDBC connections, reusing one cached session per
 * user and language for a limited time. getApplConnection gets a connection from
 * ApplSessionConnection and passes it to initApplSession. initApplSession looks up the cache of
 * the current service instance and takes a per-key read-write lock. It then either attaches a
 * still-fresh cached session id, or creates a new session and stores it with its creation time.
 * Caches live in a static map keyed by service instance key; init creates them lazily and destroy
 * empties them. Both attaching and creating run through runPrivilegedExecutor, which executes the
 * action under the subject of the given user name.
 */
package oracle.xdo.servlet.data;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ApplSessionRepository {

    /**
     * Maps each service instance key to its own ApplSessionCache. synchronizedMap makes single get
     * and put calls atomic, while init and destroy also lock on this map so their check-then-act
     * sequences do not interleave.
     */
    private static Map<String, ApplSessionCache> cache = Collections.synchronizedMap(new HashMap<String, ApplSessionCache>());
    /**
     * Single outer object, needed because ApplSessionCache and ApplSessionInstance are inner
     * classes and can only be created through an enclosing instance.
     */
    private static ApplSessionRepository instance = new ApplSessionRepository();
    /**
     * Capacity hint used when MAX_CACHED_AAPLSESSION is absent, blank, non-numeric or below 1.
     */
    private static final int  s_defaultMaxCachedApplsession = 500;
    /**
     * Default session lifetime in milliseconds: 20 * 60 * 1000 = 1,200,000 ms.
     */
    private static final int CACHE_EXPIRATION_TIME = 20 * 60 * 1000;
    /**
     * Passed to tryLock with TimeUnit.SECONDS, so a thread waits up to 400 seconds for the read
     * lock before failing with a timeout DataException; the write-lock wait below works the same
     * way.
     */
    protected static long s_readLockWaitTime = 400;//seconds
    protected static long s_writeLockWaitTime = 400;//seconds


    static {
      // Eagerly creates the cache for the service instance key current when the class loads. A
      // failure is only logged at level 4, so class loading still succeeds and later init calls
      // try again.
      try {
          init();
      } catch (Exception e) {
          Logger.log(e, 4);
      }
    }

    private ApplSessionRepository() {
    }
  /**
   * Destroys and removes the cache of the current service instance.
   */     
    public static void destroy(){
        // Clearing and removing happen while holding the map's own monitor, which is also the
        // monitor synchronizedMap uses for get. A concurrent init therefore cannot fetch the
        // cleared cache between destroy and remove, and the next init for this key builds a fresh
        // cache from the current properties.
        String siKey = GlobalContext.getServiceInstanceKey();
        synchronized (cache) {
            ApplSessionCache cachePerServiceInstance = cache.get(siKey);
            if (cachePerServiceInstance != null) {
                cachePerServiceInstance.destroy();
                cache.remove(siKey);
            }
        }
    }
    
    /**
     * Returns the appl session cache pertaining to a service instance,
     * creating it if needed.
     */

    private static ApplSessionCache init() {
      // Double-checked creation: the first get is the fast path, and the second get under the
      // monitor makes two threads racing on a missing key build only one cache. Every caller for
      // the same service instance therefore shares the same locks and entries.
      String siKey = GlobalContext.getServiceInstanceKey();
  
      ApplSessionCache cachePerServiceInstance = 
          cache.get(siKey);
      if (cachePerServiceInstance == null) { 
          synchronized (cache) {
              /** check again that it is a null **/
              cachePerServiceInstance = cache.get(siKey);
              if (cachePerServiceInstance == null) {
               /** Construct the cache now **/
                  cachePerServiceInstance = instance.new ApplSessionCache(); 
                  cache.put(siKey, cachePerServiceInstance);
             }
          }
      }
      return cachePerServiceInstance;
  }
    
    /**
     * Returns a connection already bound to the user's application session, using the preferred
     * language reported by ApplSessionConnection. If anything fails after the connection was
     * opened, it is closed through closeConnection before the error propagates. A DataException is
     * rethrown as is; anything else is wrapped.
     */
    public static Connection getApplConnection(String stripeName,
                                           XDOPrincipal user) throws DataException {
    Connection conn = null;
    ApplSessionConnection asc = ApplSessionConnection.getInstance();
    try {
      conn = asc.getConnection(stripeName);
      String lang = asc.getUserPrefLanguage();
      ApplSessionRepository.initApplSession(conn, lang, user);
      return conn;
    } catch (DataException ex) {
        // If connection obtained closing it, so that it isn't leaked.
        if (conn != null) {
            asc.closeConnection(stripeName, conn);
        }
        throw ex;
    } catch (Exception e) {
        // If connection obtained closing it, so that it isn't leaked.
        if (conn != null) {
            asc.closeConnection(stripeName, conn);
        }
        throw new DataException(e);
    }
  }
    
    //Method to get the lock from the lock map concurrentHashMap
    private static synchronized ReentrantReadWriteLock getLock(String key){
        ApplSessionCache siCache = init();
        long start = System.nanoTime();
        ReentrantReadWriteLock oldLock, newLock;
        oldLock = siCache.getLocks().putIfAbsent(key, newLock = new ReentrantReadWriteLock());
        if(Logger.isEnabled(3)){
           Logger.log("ApplSessionRepository.getLock: time elapsed (ns): " + (System.nanoTime() - start) + " lock = " + (oldLock == null ? newLock : oldLock) + " for " + key, 3);
        }
        return oldLock == null ? newLock : oldLock;
     }
    
    /**
     * Uses the key's lock in two phases. First a read lock covers the common case of a fresh
     * cached session, so several threads with the same key can attach at once. Only if no fresh
     * session was found is a write lock taken to create one. The read lock is released in its
     * finally before the write lock is requested, because a ReentrantReadWriteLock cannot upgrade
     * a held read lock; the write tryLock would otherwise only wait out its timeout.
     */
    private static void initApplSession(Connection conn,
                                        String lang,
                                        XDOPrincipal user) throws DataException {
      ApplSessionCache siCache = init();
      ReentrantReadWriteLock lock = null;
      ApplSessionInstance applSesIns = null;
      boolean deleteKey = false;
      
      Logger.log("ApplSessionRepository - initApplSession: , lang: " +
                 lang + ",username:" + user.getName(), 3);
      try {
        // The key is the user name followed by the language. For example, "user1" with "fr" gives
        // "user1fr", and a null or empty lang gives "user1~emptyEN", so each language gets its own
        // session and lock.
        String key = user.getName()+ (lang != null && !lang.isEmpty() ?
                          lang : "~emptyEN");
        Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" :key:"+key,3);  
          
        lock = getLock(key);
        Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" queue length:"+lock.getQueueLength(),3);

        if (!lock.readLock().tryLock(s_readLockWaitTime,
                                    TimeUnit.SECONDS)) {
            String timeoutExcep = "Timeout while fetching the applsession:";
            Logger.log(timeoutExcep, 4);
            throw new DataException(timeoutExcep);
        }else {
             Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" read lock aquired and number of read locks:"+lock.getReadLockCount(),3);
        }
        try {
          long currTime = System.currentTimeMillis();
          Long updated = siCache.getUpdatedTime().get(key);
          applSesIns = siCache.getApplSessionInstance().get(key);

          // With no cached instance or no timestamp there is nothing to reuse, so control falls
          // through to creation with deleteKey still false.
          if (applSesIns == null || updated == null)
              ;
          else {
              /* Check for reload requirement */
              Logger.log("ApplSessionRepository - initApplSession: "+
                         " = CurrTime=" + currTime +
                         ", updated=" + updated +
                         " , diff=" + (currTime - updated) +
                         ", cache timeout=" + siCache.getCacheTimeout() +
                         ", cache expired=" + ((currTime - updated ) > siCache.getCacheTimeout()),
                         3);
              // Only an age strictly below the timeout counts as fresh. With the default 1,200,000
              // ms, an entry updated 1,199,999 ms ago is attached, while one updated exactly
              // 1,200,000 ms ago is expired both here and in the write-lock check.
              if ((currTime - updated) < siCache.getCacheTimeout()) {
                  // Attach the cached appl session to the connection.
                  {
                     runPrivilegedExecutor(applSesIns, user.getOriginalName(), conn, lang, 
                                           ApplSessionConnection.Mode.attach_applSession);
                     Logger.log("1.Returned appl session from cache for user:" +
                                 user.getOriginalName() + ",lang:" + lang,3);
                     // The return still runs the finally block below, so the read lock is released
                     // before leaving.
                     return;
                  }
              }else {
                  /* Key to be DELETED. */
                 deleteKey = true;
              }
          }

        }catch(DataException e){
              throw e;
        }catch (Exception e) {
                throw new DataException(e);
        } finally {
            // Unlocking in finally means a failing lookup or attach never leaves the read lock
            // held, which would block every later writer for this key.
            lock.readLock().unlock();
            Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" read lock released and number of read locks:"+lock.getReadLockCount(),3);
        }
        /* Initialize Appl session */
        if (!lock.writeLock().tryLock(s_writeLockWaitTime,
                         TimeUnit.SECONDS)) {
            String timeoutExcep = "Timeout while creating the ApplSession:";
            Logger.log(timeoutExcep, 4);
            throw new DataException(timeoutExcep);
        } else {
            Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" write lock aquired and number of write locks:"+lock.getWriteHoldCount(),3);
        }
        try {
            Logger.log("ApplSessionRepository initApplSession Thread id:"+ Thread.currentThread().getId() + " write lock aquired ",3);   
            // Re-read under the write lock: another thread may have created a session for this key
            // while this one waited, and that session is then attached instead of creating a
            // second one.
            long currTime = System.currentTimeMillis();
            Long updated = siCache.getUpdatedTime().get(key);
            applSesIns = siCache.getApplSessionInstance().get(key);
            /* Check if a new appl session is created just after acquires write lock. */
            if (!(applSesIns == null || updated == null ||
                  (currTime - updated) >= siCache.getCacheTimeout())) {
                //found a appl session, so return
                applSesIns.getApplSessionId();
                // Attach the cached appl session to the connection.
                {
                    runPrivilegedExecutor(applSesIns, user.getOriginalName(), conn, lang, 
                                          ApplSessionConnection.Mode.attach_applSession);
                    Logger.log("2.Returned appl session from cache for user:" +
                               user.getOriginalName() + ",lang:" + lang,3);                         
                    return;
                }
            } else if (deleteKey){
                 // Stale entries are removed only when the read-lock pass saw them expire; the put
                 // calls below overwrite the key in any case.
                 siCache.getApplSessionInstance().remove(key);
                 siCache.getUpdatedTime().remove(key);
            }
              
            Logger.log("ApplSessionRepository initApplSession calling catalog service Thread id:"+ Thread.currentThread().getId() + ", stripeName:", 3);
              // Create mode passes no session id. The result is treated as an Object array whose
              // element 1 is the new session id; a result of any other shape fails with an
              // exception that the catch below wraps in a DataException.
              Object applSessionDetails =
                 runPrivilegedExecutor(applSesIns, user.getOriginalName(), conn, lang,
                                                          ApplSessionConnection.Mode.create_applSession);
              //Add or update the cache;
              long lastModified = System.currentTimeMillis();
              // lastModified is taken after creation returns, so the lifetime is counted from the
              // moment the session exists.
              ApplSessionInstance newApplSesIns = createApplSessionInstance();
              newApplSesIns.setApplSession(applSessionDetails);
              newApplSesIns.setApplSessionId((String)((Object[])applSessionDetails)[1]);
              newApplSesIns.setLastUpdated(lastModified);
  
              // Both maps are written while the write lock is held, so readers of this key, who
              // hold the read lock, never see the instance without its timestamp.
              siCache.getApplSessionInstance().put(key, newApplSesIns) ;          
              siCache.getUpdatedTime().put(key, lastModified);
              Logger.log("Created appl session and cached for user:" +user.getOriginalName() + ",lang:" + lang,3);
          }
          catch(DataException e){
              throw e;
          } catch (Exception e) { 
                Logger.log("Unable to create appl session " +e.getMessage(), 5);
                throw new DataException(e);
          } finally {
            // Released in finally so that, after a failed creation, the next waiting thread for
            // this key can try again.
            lock.writeLock().unlock();
            Logger.log("ApplSessionRepository initApplSession Thread id:"+Thread.currentThread().getId()+" write lock released and number of write locks:"+lock.getWriteHoldCount(),3);
          }

    } catch (Throwable e) {
        // Every failure, including the DataExceptions and timeouts thrown above, is logged at
        // level 4 and wrapped once more in a new DataException.
        Logger.log(instance,e, 4);
        throw new DataException(e);
    }
  }
    
    private static ApplSessionInstance createApplSessionInstance() {
        return instance.new ApplSessionInstance();
    }
    /**
     * Holds one created session: the raw result of create mode, the session id taken from it, and
     * its creation time. Expiry checks read the separate updated-time map, not lastUpdated.
     */
    private class ApplSessionInstance {
        //stores the applSession details.       
        protected Object applsession;
        //stores the applSessionId.     
        protected String applsessionId;
        //stores the time stamp of last updated 
        protected long lastUpdated;

        public ApplSessionInstance() {
            
        }

        public Object getApplSession(){
            return applsession;
        }

        public void setApplSession(Object applsess){
             this.applsession = applsess;
        }

        public String getApplSessionId() {
            return applsessionId;
        }

        public void setApplSessionId(String applsessId) {
            this.applsessionId = applsessId;
        }

        public long getLastUpdated() {
            return lastUpdated;
        }

        public void setLastUpdated(long lastUpdated) {
            this.lastUpdated = lastUpdated;
        }
    }
    //ApplSessionCache to hold Appl session and user related objects
    private class ApplSessionCache {
        /**
         * Per-key read-write locks. The size given to this map and the other two maps is only a
         * capacity hint passed to the ConcurrentHashMap constructor.
         */
        private ConcurrentHashMap<String, ReentrantReadWriteLock> s_locks;
        private ConcurrentHashMap<String, ApplSessionInstance> s_applSessionInstance;
        private ConcurrentHashMap<String, Long> s_updatedTime;
        
        /**
         * Lifetime in milliseconds; the constructor replaces it when CACHE_EXPIRATION is set.
         */
        private int s_cacheTimeout =   CACHE_EXPIRATION_TIME;
        
        private int s_maxCachedApplSession;
        
        /**
         * Reads configuration once per cache. CACHE_EXPIRATION is in minutes, so "30" gives 30 *
         * 60 * 1000 = 1,800,000 ms, and a non-numeric value is logged and falls back to 20
         * minutes. MAX_CACHED_AAPLSESSION falls back to 500 when blank, unparseable or below 1;
         * for example, "0" gives 500.
         */
        private ApplSessionCache() {
            String max =
                GlobalContext.getProperty("MAX_CACHED_AAPLSESSION");
            String timeout =
                GlobalContext.getProperty("CACHE_EXPIRATION");            
            try {
                if (timeout != null) {
                    s_cacheTimeout =
                            Integer.parseInt(timeout) * 60 * 1000;
                }
            } catch (NumberFormatException nfe) {
                Logger.log(nfe, 4);
                
                // Set it to the cache duration to the default 20 minutes.
                s_cacheTimeout =  CACHE_EXPIRATION_TIME;
            }
            if (max != null && max.trim().length() > 0) {
                try {
                    s_maxCachedApplSession = Integer.parseInt(max) ;
                    if (s_maxCachedApplSession < 1) {
                        s_maxCachedApplSession = s_defaultMaxCachedApplsession ;
                    }
                } catch (NumberFormatException nfe) {
                    s_maxCachedApplSession = s_defaultMaxCachedApplsession;
                }
            } else {
                s_maxCachedApplSession =  s_defaultMaxCachedApplsession;
            }
            
            // With the default 500, the session and timestamp maps start with capacity 500 and
            // load factor 0.75, and the lock map with (int)(500 * 2.5) = 1250.
            s_applSessionInstance = new ConcurrentHashMap<String, ApplSessionInstance>(s_maxCachedApplSession, 0.75F);
            s_updatedTime =
                    new ConcurrentHashMap<String, Long>(s_maxCachedApplSession, 0.75F);  
            s_locks =
                    new ConcurrentHashMap<String, ReentrantReadWriteLock>((int)(s_maxCachedApplSession * 2.5));
        }

        public ConcurrentHashMap<String, ReentrantReadWriteLock> getLocks() {
            return s_locks;
        }

        public ConcurrentHashMap<String, ApplSessionInstance> getApplSessionInstance() {
            return s_applSessionInstance;
        }

        public ConcurrentHashMap<String, Long> getUpdatedTime() {
            return s_updatedTime;
        }

        public int getCacheTimeout() {
            return s_cacheTimeout;
        }
        /**
         * Clears all three maps and sets them to null, so the getters return null on a destroyed
         * cache.
         */
        public void destroy() {
            if (s_applSessionInstance != null) {
                s_applSessionInstance.clear() ;
                s_applSessionInstance = null ;
            }

            if (s_updatedTime != null) {
                s_updatedTime.clear() ;
                s_updatedTime = null ;
            }
            if(s_locks != null){
               s_locks.clear();
               s_locks = null;
          }
        }
    }
    
    /**
     * Runs SubjectExceptionAction through AccessController.doPrivileged to get an ActionExecutor
     * for the given user name. It then executes a MyExceptionAction carrying the connection,
     * language, mode and session id, and returns that action's result. Only attach mode reads the
     * id from applSesIns, so create mode accepts a null instance and passes a null session. A
     * PrivilegedActionException is wrapped in DataException.
     */
    protected static Object runPrivilegedExecutor(ApplSessionInstance applSesIns, String urername, Connection conn, String lang,
                                                    ApplSessionConnection.Mode mode) throws DataException {
        ActionExecutor executor = null;
        ApplSessionConnection.MyExceptionAction action = null;
        ApplSessionConnection.SubjectExceptionAction subjectEA = new ApplSessionConnection.SubjectExceptionAction(urername);
        String session = null;
        try {
            executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
            if(mode == ApplSessionConnection.Mode.attach_applSession)
                session =  applSesIns.getApplSessionId();
            action = ApplSessionConnection.getInstance().new MyExceptionAction(conn, lang, mode, session);
            Object sess = executor.execute(action);
            return sess;
        } catch (PrivilegedActionException e) {
            throw new DataException(e);
        }
    }
}
