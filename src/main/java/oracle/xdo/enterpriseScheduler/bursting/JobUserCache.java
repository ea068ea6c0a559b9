/*
 * Keeps, for each running job instance, the principal obtained by impersonating the job's user, so
 * repeated lookups for one job reuse one impersonation. getUser parses the job id from the job
 * properties, first sets the thread's service instance key when that mode is on, then reads the
 * cache, impersonating under a per-job lock on a miss; on a SAW resource it rechecks the session
 * once a job has been idle over five minutes. Each call also stamps the access time and sets the
 * thread's global user, which releaseUserForThisRun clears, while removeUser discards a job's
 * entry.
 */
package oracle.xdo.enterpriseScheduler.bursting;

import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oracle.xdo.common.XDOServiceInstanceInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class JobUserCache implements Constants {

  /**
   * Single shared instance created on the first call to get; the synchronized get keeps two
   * threads from building two caches.
   */
  private static JobUserCache s_wrapper = null;

  public static synchronized JobUserCache get() {
    // lazy initialization
    if (s_wrapper == null) {
      s_wrapper = new JobUserCache();
    }
    return s_wrapper;
  }
  
  /**
   * Job instance id to its impersonated principal; mTimestamp holds the last access time in
   * milliseconds for the same keys.
   */
  private ConcurrentHashMap<Long, XDOPrincipal> mCache;
  private ConcurrentHashMap<Long, Long> mTimestamp;
  private static final int  nLocks = 100;  // locks are picked by job id modulo this count
  private Object[] mLocks = null;

  /**
   * Creates one lock object per slot, so jobs whose ids fall in different slots never block one
   * another while impersonating.
   */
  private JobUserCache() {
    mCache = new ConcurrentHashMap<Long, XDOPrincipal>(nLocks);
    mTimestamp = new ConcurrentHashMap<Long, Long>(nLocks);
    mLocks = new Object[nLocks];
    for (int nLock = 0; nLock < mLocks.length; nLock++) {
    	mLocks[nLock] = new Object();
    }
  }

  public XDOPrincipal getUser(Properties jobProperties) throws Exception {

    String msg = "";
    
    if( jobProperties == null )
    {
      msg = "jobProperties is null";
      ProcessorUtil.logException("JobUserCache.getUser()", msg);
      throw new Exception( msg );
    }
	    
    // Both properties are required; a missing one throws before any cache or thread state is
    // touched.
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    String username      = jobProperties.getProperty("username");
    
    if(instanceJobId == null || username == null ) {
      msg = "instanceJobId is NULL and/or username is NULL. INSTANCE_JOB_ID=" + instanceJobId + " USER_NAME=" + username;
      ProcessorUtil.logException("JobUserCache", msg);
      throw new Exception( msg );
    }
    
    Long jobID = Long.valueOf(0);
    try {
    	// A non-numeric id such as "abc" is logged with its value and rethrown as a plain
    	// Exception, dropping the parse error.
    	jobID = Long.parseLong(instanceJobId);
    }
    catch (Exception e) {
      msg = "Error getUser:" + username + "Error parsing instanceJobId. INSTANCE_JOB_ID=" + instanceJobId;
      ProcessorUtil.logException("JobUserCache", msg);
      throw new Exception( msg );    	
    }
    
    // Runs before the cache lookup, so the service instance key is already set on this thread by
    // the time impersonate may run.
    checkSetServiceInstance(jobProperties, username, jobID);
      
    XDOPrincipal user = mCache.get(jobID);
    if(user == null) {
      // Example: job id 12345 maps to lock 45; only threads for jobs sharing that slot wait here.
      int lockIndex = (int)(jobID % nLocks);
      Object myLock = mLocks[lockIndex];
      ProcessorUtil.logStatement("JobUserCache:getUser", "Locking mCache using lock "+ lockIndex + " INSTANCE_JOB_ID=" + instanceJobId);
      synchronized (myLock) {
	    //   - impersonate passed user if not already cached
        user = mCache.get(jobID);
        // Re-checked inside the lock because another thread may have filled the entry while this
        // one waited; without it the same user would be impersonated twice.
        if(user == null) {
          user = SecurityHandler.getHandler().impersonate(username, jobProperties);
          if(user == null) {
            msg = "Failed to impersonate user. USERNAME=" + username + " INSTANCE_JOB_ID=" + instanceJobId;
            ProcessorUtil.logException("JobUserCache.getUser()", msg);
            throw new Exception( msg );
          }
          mCache.put(jobID, user);
          // Stamping here makes a fresh entry look recently used, so the session check below is
          // skipped right after impersonation.
          mTimestamp.put(jobID, System.currentTimeMillis());
          ProcessorUtil.logStatement("JobUserCache", "Complete Impersonate User:" + username + "INSTANCE_JOB_ID="
                                      + instanceJobId);
        }
      }
    }
        
    // A job with no timestamp counts as last accessed at time 0, which forces the session check on
    // a SAW resource.
    long lastAccessTime = (mTimestamp.get(jobID) == null ? 0 : mTimestamp.get(jobID));
    long currTime = System.currentTimeMillis();
    //   - Verify that the IMPERSONATION is still valid

    // check if session is valid when the last access is older than 5 mins
    if( ((currTime - lastAccessTime) > 5*60*1000) && ("saw".equals(GlobalContext.getResourceType())) ) {
      // non-saw system : skip checking cached session
      // saw system
      // for first time loading JobUserCache will skip following
      SawSessionService instance = null;
      String userName = null;
      try {
        // getCurUser serves only as a probe: its result is not used, and any exception from it is
        // taken to mean the cached SAW session is no longer valid.
        instance = SawUtil.getPooledSawRepositorySessionService();
        userName = instance.getCurUser(SawUtil.getSessionId((SawDataSource) GlobalContext.getDataSource(), user));
      }
      catch (Exception ex) {
        ProcessorUtil.logStatement("JobUserCache", "SAW session becomes invalid. INSTANCE_JOB_ID=" + instanceJobId);
        // The stale session id is cleared before impersonating again, and the new principal
        // replaces the cached one.
        SawUtil.clearSessionId(user);
        //   - if not, re-impersonate passed user and then replace cached value
        ProcessorUtil.logStatement("JobUserCache", "re-impersonate and get new sessionId. " + "INSTANCE_JOB_ID=" +  instanceJobId);
        user = SecurityHandler.getHandler().impersonate(username, jobProperties);
        if(user == null) {
          msg = "Failed to re-impersonate user. USERNAME=" + username + " INSTANCE_JOB_ID=" + instanceJobId;        		
          ProcessorUtil.logException("JobUserCache.getUser()", msg);       		
          throw new Exception( msg );       		
        }
        mCache.put(jobID, user);
      }
    }
  	    
    // store global thread-local
    mTimestamp.put(jobID, currTime);
    // The timestamp update above and this thread binding happen on every successful call, whether
    // the user came from the cache or not.
    GlobalUser.set(user);
    ProcessorUtil.logStatement("JobUserCache", "Set Global User:" + username + "INSTANCE_JOB_ID=" + instanceJobId);
    return user;
  }   

  /**
   * Checks without the lock first so absent jobs cost no locking, then re-checks under the job's
   * lock before removing the entry and clearing its SAW session id; a null id is logged and
   * ignored.
   */
  public void removeUser(Long jobID) {
    // drops the cached user of the job and clears its session id

    if (jobID == null) {
        ProcessorUtil.logException("JobUserCache", "Error remove Job User Cache. Job Id is null. ");
        return;
    }
    
    XDOPrincipal user = mCache.get(jobID);
    if(user != null) {
        int lockIndex = (int)(jobID % nLocks);
        Object myLock = mLocks[lockIndex];
        ProcessorUtil.logStatement("JobUserCache:removeUser", "Locking mCache using lock "+ lockIndex + " INSTANCE_JOB_ID=" + jobID);
        synchronized (myLock) {
            user = mCache.get(jobID);
            if (user != null) {
                mCache.remove(jobID);
                // clear the user's SAW session id
                SawUtil.clearSessionId(user);
                ProcessorUtil.logStatement("JobUserCache", "Completed SawUtil.clearSessionId:" + user.getName() + " INSTANCE_JOB_ID=" + jobID);
            }
        }
    }
  } 
    
  public void releaseUserForThisRun() {
    // release the service instance info and the global user of this thread
    
    try {
      
      // Service instance info is cleared only when the key mode is on, matching
      // checkSetServiceInstance, which sets it only then.
      if ( SchedulerAdminWrapper.useServiceInstanceKey() ) {
        XDOServiceInstanceInfo.set(null);
        XDOServiceInstanceInfo.remove();
      }
      GlobalUser.set(null);
    }
    catch (Exception e) {
      // Failures are logged and swallowed, so releasing never throws to the caller.
      ProcessorUtil.logException("JobUserCache.releaseUserForThisRun", "Failed to release user.");
	  Logger.log(e, 5);
    }
  }
  
  private void checkSetServiceInstance(Properties jobProperties, String user, Long jobID) throws Exception {

      // Does nothing unless service instance keys are in use; then the job's "jobgroup" property
      // is required as the key.
      if ( !SchedulerAdminWrapper.useServiceInstanceKey() ) return;
      
      String siKey = jobProperties.getProperty("jobgroup");
      
      if ( siKey == null ) {
          String msg = "MSI is on. But SIKEY is null! JobID: " + jobID + ", User: " + user;
          ProcessorUtil.logException("JobUserCache.getUser", msg);
          throw new Exception( msg );          
      }

      try {
          HashMap<XDOServiceInstanceInfo.SIProperties, String> propMap = new HashMap<XDOServiceInstanceInfo.SIProperties, String>();         
          propMap.put(XDOServiceInstanceInfo.SIProperties.SI_KEY, siKey);  
          XDOServiceInstanceInfo.set( propMap );
          
          // The temp directory is recorded alongside the key on the thread's service instance
          // info.
          XDOServiceInstanceInfo.setTempDir( TemporaryStorage.getTempDirectory() );
          
          if( Logger.isEnabled(1) ) {
              ProcessorUtil.logStatement("JobUserCache.getUser", "Set SIKEY: " + siKey + ". JobID: " + jobID + ", User: " + user);
          }          
      }
      catch (Exception e) {
          // Errors are logged and rethrown unchanged, so getUser fails before the cache is read.
          ProcessorUtil.logException("JobUserCache.getUser", "Failed to set SIKEY: " + siKey + ". JobID: " + jobID + ", User: " + user);
          Logger.log(e, 5);
          throw e;
      }
    
  }

}
