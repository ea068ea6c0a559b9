/*
 * A single process-wide instance tracks checkpointed scheduler jobs and their cancel state.
 * resetCheckpointService creates the file-based checkpoint service, which getCheckpointService,
 * applyConfig and the termination methods then rely on. It also scans the jobs this cluster
 * instance was running and marks the ones that cannot be recovered as terminated, for
 * resetNodeJobsAsync to hand to the task handler. cancelJob, terminateJob and deleteJob write job
 * status through TableHandler, store a CancelInfo in a lock-guarded cache and broadcast to cluster
 * nodes; remote nodes apply the same through onRemoteCancelJob and onRemoteJobEnd. isJobCancelled
 * reads that cache and falls back to the job history status.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.file.FileCheckpointService;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.JobMessage;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.ess.EssRequestProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;

public class CheckpointAdminWrapper extends AdminComponentBase
    implements ServiceInterface, ConfigInterface
{
        /**
         * Created lazily by get(); the constructor is private, so this is the only instance.
         */
        private static CheckpointAdminWrapper s_wrapper = null;
        /**
         * Volatile because it is set by setBIPTerminationMaintenance and read by setCancel on
         * other threads; resetCheckpointService clears it.
         */
        private volatile boolean mBIPTerminating=false;

        private ServiceStatus mStatus;
        private CheckpointService mCPService;        
        private CheckpointTaskHandler mTaskHandler;
        //cancel cache
        
        private Map<Long,CancelInfo> mCancelCache;
        
        /**
         * Synchronized so that concurrent first callers cannot build two instances.
         */
        public static synchronized CheckpointAdminWrapper get () {
                if (s_wrapper == null) {
                        s_wrapper = new CheckpointAdminWrapper ();
                }
                return (s_wrapper);
        }
        
        /**
         * Cancel decision for one job: whether it is cancelled, a JobMessage reason code and a
         * diagnostic detail text.
         */
        public  class  CancelInfo{
                private boolean mCancel;
                private int mReason; 
                private String mDetail;
                
                public void setCancel(boolean cancel)
                {
                    this.mCancel = cancel;
                }

                public boolean isCancel()
                {
                    return mCancel;
                }

                public void setReason(int reason)
                {
                    this.mReason = reason;
                }

                public int getReason()
                {
                    return mReason;
                }

                public void setDetail(String detail)
                {
                    this.mDetail = detail;
                }

                public String getDetail()
                {
                    return mDetail;
                }
        }
        
        /**
         * Builds a fully populated CancelInfo so that callers never cache a half-set entry.
         */
        private CancelInfo createCancelInfo(boolean cancel,int reason,String detail)
        {
            CancelInfo info=new CancelInfo();
            info.setCancel(cancel);
            info.setReason(reason);
            info.setDetail(detail);
            return info;
        }
        
        private Object mCancelCacheLock=new Object();
        /**
         * Entry limit (32768); setCancel empties the whole cache once this size is reached, so the
         * map never holds more entries than this.
         */
        private static long MAX_CANCEL_CACHE=1024*32;
        /**
         * Checkpoints marked for reset by resetCheckpointService; stays null until that runs, and
         * resetNodeJobsAsync reads it.
         */
        private Vector<CheckpointInfo> resetCPs;
        /**
         * Status stays INITING until start(), and mCPService stays null until
         * resetCheckpointService.
         */
        private CheckpointAdminWrapper () {
                mStatus = new ServiceStatus (ServiceStatus.STATUS_INITING);
                setComponentName("Checkpoint");
                setComponentDescription ("Checkpoint Administration");
                mCancelCache=new HashMap<Long,CancelInfo>();
                mTaskHandler=new CheckpointTaskHandler();
        }

        public CheckpointService getCheckpointService () {
                return (mCPService);
        }
        
        /**
         * Returns an empty string while no checkpoint service exists, so
         * isLastBIPTerminationMaintenance is then false.
         */
        public String getLastBIPTermination() {
            return ((mCPService!=null) ? mCPService.getLastBIPTermination() : "");
        }
        
        /**
         * Does nothing before resetCheckpointService has created the service.
         */
        public void setBIPTermination (String reason) {
            if (mCPService!=null) {
                mCPService.setBIPTermination (reason);
            }
        }
        
        public boolean isLastBIPTerminationMaintenance () {
            return (CheckpointAdminWrapper.isBIPTerminationMaintenance (getLastBIPTermination()));
        }
        
        /**
         * Sets the flag before writing the reason, so setCancel stops caching as soon as shutdown
         * for maintenance begins (when job recovery is enabled).
         */
        public void setBIPTerminationMaintenance () {
            mBIPTerminating=true;
            setBIPTermination (CheckpointService.termination_reason_maintenance);
        }
    
        public boolean isBIPTerminating () {
            return mBIPTerminating;
        }
        
        public static boolean isBIPTerminationMaintenance (String reason) {
            return (CheckpointService.termination_reason_maintenance.equals (reason));
        }
        
        /**
         * Builds a log label from the checkpoint's queue type and its job property IDs. A missing
         * property prints as "null", and a null or unclassified checkpoint gives "Unknown".
         * Example: a report checkpoint with instance job 42, jobid "7" and no output_id gives
         * "Report, jobID: 42, subJobID: 7, outputID: null".
         */
        public static String getCheckpointIDInfo(CheckpointInfo cpInfo) {
                String info = "Unknown";
                if (cpInfo!=null) {
                        String jobIdStr = null;
                        String outputIdStr = null;
                        String deliveryIdStr = null;
                        // getting checkpoint job, output and delivery id if any
                        Long instanceJobID = cpInfo.getInstanceJobId();
                        Properties jobProperties = cpInfo.getJobProperties();
                        if(jobProperties != null) {
                                jobIdStr = jobProperties.getProperty("jobid");
                                outputIdStr = jobProperties.getProperty("output_id");
                                deliveryIdStr = jobProperties.getProperty("delivery_id");
                        }
                        //set initial values if correspondent props are undefined
                        jobIdStr = (jobIdStr == null)?"null":jobIdStr;
                        outputIdStr = (outputIdStr == null)?"null":outputIdStr;
                        deliveryIdStr = (deliveryIdStr == null)?"null":deliveryIdStr;
                        // is it job, output, or delivery phase of the job 
                        if(cpInfo.isDeliveryCheckpoint()){
                                info = "Delivery, " + "jobID: " + instanceJobID + ", subJobID: " + jobIdStr + ", outputID: " + outputIdStr + ", deliveryID: " + deliveryIdStr ;
                        } else if(cpInfo.isReportCheckpoint()) {
                                info = "Report, " + "jobID: " + instanceJobID + ", subJobID: " + jobIdStr + ", outputID: " + outputIdStr ;
                        } else if(cpInfo.isJobCheckpoint()){
                                info = "Job, " + "jobID: " + instanceJobID;
                        }
                }
        return info;
    }

    @Override
    public ServiceInterface ServiceInterface () {
        return (this);
    }
    
    @Override
    public ConfigInterface ConfigInterface () {
        return (this);
    }
    
    @Override
    public synchronized ServiceStatus getServiceStatus () {
        return (mStatus);
    }
    
    @Override
    public synchronized void start () throws Exception {
        mStatus = new ServiceStatus (ServiceStatus.STATUS_STARTED);
    }

    @Override
    public synchronized void stop () throws Exception {
        mStatus = new ServiceStatus (ServiceStatus.STATUS_STOPPED);
    }
    
    
    //config interface methods
    @Override
    public ConfigItem readConfig() {
        return null;
    }

    @Override
    public void writeConfig(ConfigItem configIn) throws Exception {
    }

    /**
     * Forwards the config only when it reports a change; it needs resetCheckpointService to have
     * set the service first.
     */
    @Override
    public void applyConfig(ConfigItem configIn) throws Exception {
        if (configIn!=null && configIn.checkConfigChanged()) {
            getCheckpointService().applyConfig(configIn);
        }
    }

    /**
     * Releasing the config empties the whole cancel cache, so later lookups resolve again from job
     * status.
     */
    @Override
    public void releaseConfig() {
        //clear cancel info when config is released
    	clearCancel();
    }
        
        /**
         * Replaces any previous service and recollects reset candidates from scratch, then returns
         * how many were marked. Only checkpoints owned by this cluster instance that are not
         * mid-update count. With recovery disabled, every such job is terminated. Otherwise a job
         * is terminated once its recovery count reaches the limit: for example, with limit 3,
         * recovery_times "3" terminates the job and "2" leaves it to be recovered. Returns 0 if
         * there are no last running jobs.
         */
        public int resetCheckpointService () throws Exception {
                mBIPTerminating=false;
                resetCPs=new Vector<CheckpointInfo>();
                mCPService = new FileCheckpointService ();
                Vector<CheckpointInfo> vec = (mCPService != null ? mCPService.getLastRunningJobs() : null);
                if ((vec != null && vec.size()!=0)) {
                  JMSContext ctx=JMSContext.get();
                  String thisInstanceID=ClusterAdminWrapper.get().getThisInstanceID();
                  for (int i=0;i<vec.size();i++) {
                      CheckpointInfo cp=vec.get(i);
                      if ((cp!=null) && (thisInstanceID.equals(cp.getInstanceId()))  && cp.isCheckpointValid()) {
                          //if job recovery is disabled then, mark as terminated
                          if (!ctx.isJobRecoveryEnabled()) {
                              // Because the terminating flag was cleared above, setCancel caches
                              // these terminate entries unless recovery is enabled and maintenance
                              // shutdown starts again.
                              resetCPs.add(cp);
                              setCancel(cp.getInstanceJobId(), createCancelInfo(true,JobMessage.REASON_CANCEL_TERMINATE, ""));
                          }
                          //else, do counting
                          else {
                              int times=getRetryTimes(ctx,cp);
                              if (times>=ctx.getJobRecoveryLimit()) {
                                  // Marks the checkpoint as no longer retryable before it is
                                  // queued for reset.
                                  cp.setCanRetry (false);
                                  resetCPs.add(cp);
                                  setCancel(cp.getInstanceJobId(), createCancelInfo(true,JobMessage.REASON_CANCEL_TERMINATE, ""));
                                  ProcessorUtil.logEvent("CheckpointAdminWrapper.resetCheckpointService","Job recovery exceeds retry limit, times=" + times + ". " + cp.getDebugInfo());
                              }
                          }
                      }
                  }
               return (resetCPs.size());
                }
                else
                {
                        return 0;
                }
       }
        
        /**
         * Reads recovery_times from the job properties, which defaults to "0". Any failure, such
         * as null properties or a non-numeric value like "x", returns 5, which terminates the job
         * whenever the recovery limit is 5 or less.
         */
        private int getRetryTimes(JMSContext ctx,CheckpointInfo cp) {
            try {
                String val=cp.getJobProperties().getProperty("recovery_times","0");
                return (Integer.valueOf(val).intValue());
            }
            catch(Exception e) {
                return (5);
            }
        }
        
        /**
         * Does nothing if resetCheckpointService never ran or found nothing to reset; otherwise
         * the same list goes to the task handler on every call.
         */
        public void resetNodeJobsAsync()
        {
        if(resetCPs!=null && resetCPs.size()>0){
            mTaskHandler.resetNodeJobs(resetCPs);
          }
        }
    
        //cancels a running or waiting job
        //also notifies cluster
        public XmlpSchedJobInfo cancelJob(long jobID) throws ProcessingException {
            // Only running ('R') or waiting ('W') jobs are cancelled. Each is cached as cancelled,
            // set to 'G' in the table and broadcast, and the returned object is updated to match.
            // For jobs in other states, a request flagged as a fusion application request gets
            // completion status 'C' through EssRequestProcessor, and any failure there is rethrown
            // as ProcessingException with the same message. Returns null when no history row
            // exists.
            XmlpSchedJobInfo theJob=null;
            TableHandler handler= new TableHandler();
            theJob=handler.getHistoryJob(jobID,'I');
            JobInfo jinfo = handler.getDataHandler().getJobByID(jobID);
            Properties prop = jinfo.getDeliveryParameters();          
           
            if (theJob!=null)
            {
                char jobStatus=theJob.getStatus();
                if (jobStatus=='R' ||
                                       jobStatus=='W')
                {
                    //set job as cancelling
                    //have to notify nodes
                    String detail=TableHandler.createDiagnosticMessage ("SCHD_CANCELLING_JOB");
                    // The entry is cached before the table update and broadcast, so local
                    // isJobCancelled checks see the cancel at once.
                    CancelInfo info=createCancelInfo(true,JobMessage.REASON_CANCEL_CANCEL,detail);
                    setCancel(jobID,info);
                    cancelJob(handler,jobID,'G',detail,info);
                    //updated in memory job status
                    theJob.setStatus('G');
                    theJob.setStatusDetail(detail);
                }
                // other states: mark fusion application requests as cancelled
                else {
                	String application = prop.getProperty("is-fusion-application-request");
                	if (application != null && application.equals("FUSION_APPLICATION")){                
                		 try{
                      		EssRequestProcessor essProcessor = new EssRequestProcessor();
                      		essProcessor.setJobCompletionStatus(prop,'C');   
                      		}catch(Exception e){
                      			throw new ProcessingException(e.getMessage());
                      		}                		 
                	}
                }
            }
            //return updated/current job

            return(theJob);
        }
        
        
        /**
         * Unlike cancelJob, this applies to a job in any status and sets it to failed ('F') with
         * the caller's detail and a terminate reason; it does nothing if no history row exists.
         */
        public void terminateJob(long jobID,String detail) throws ProcessingException {
            XmlpSchedJobInfo theJob=null;
            TableHandler handler=new TableHandler();
            theJob=handler.getHistoryJob(jobID,'I');
            if (theJob!=null)
            {
                CancelInfo info=createCancelInfo(true,JobMessage.REASON_CANCEL_TERMINATE,detail);
                setCancel(jobID,info);
                //set fail
                cancelJob(handler,jobID,'F',detail,info);
            }
        }
        
       //used to delete a job from the job history table
        public void deleteJob (long jobID) throws ProcessingException {
            // Deletes the row first, then cancels only if the job was running or waiting. The job
            // status comes from the copy read before the delete.
            XmlpSchedJobInfo theJob=null;
            TableHandler handler=new TableHandler();
            theJob=handler.getHistoryJob(jobID,'I');            
            if (theJob!=null)
            {
                //delete from DB
                handler.getDataHandler().deleteJob((int)jobID);
                char jobStatus=theJob.getStatus();
                if (jobStatus=='R' ||
                                    jobStatus=='W')
                {
                    //notify nodes
                    String detail=TableHandler.createDiagnosticMessage ("SCHD_CANCELLING_JOB");
                    CancelInfo info=createCancelInfo(true,JobMessage.REASON_CANCEL_DELETE,detail);
                    setCancel(jobID,info);
                    cancelJob(handler,jobID,'G',detail,info);
                }
            }
        }
        
        /**
         * Order matters: if the status update fails, a ProcessingException carrying the stack
         * trace is thrown and no node is notified. On success, the dedicated-job check runs, all
         * nodes get the cached reason and detail, and the local task handler stops its work for
         * the job.
         */
        private void cancelJob(TableHandler handler,long jobID,char status,String statusDetail,CancelInfo cancelInfo) throws ProcessingException {
            //set status
            try {
                handler.updateJobStatus(jobID,status,statusDetail); 
            }
            catch (Exception e) {
                String err="Unable to set status detail while cancelling job. ::"+e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
                throw new ProcessingException(err);
            }
            //send a message to the node, force job termination
            SchedulerAdminWrapper.get().onJobEndCheckDedicated (jobID);
            ClusterAdminWrapper.get().broadcastJobMessage (jobID,cancelInfo.getReason(),cancelInfo.getDetail());
            mTaskHandler.cancelNodeJob(jobID);
        }
        
        /**
         * Always returns non-null. Resolution without a cache entry: a missing history row,
         * including a failed read, counts as cancelled with a delete reason. A job in status R, W,
         * K or S counts as not yet cancelled. Any other status counts as cancelled. Example:
         * status 'C' gives cancelled with a cancel reason. A cached not-yet result stays until the
         * entry is removed or cleared, so later status changes are seen only through the setCancel
         * paths.
         */
        public CancelInfo getJobCancelInfo(long jobID) {
            //get from cache of cancel
            //if not present, resolve from the job status and cache the result
            //this is so that each job gets resolved once
            CancelInfo info=getCancel(jobID);
            if (info!=null) {
                return(info);
            }
            XmlpSchedJobInfo theJob=null;
            TableHandler handler=new TableHandler();
            try {
                theJob=handler.getHistoryJob(jobID,'I');
            }
            catch (ProcessingException e) {
                //ignored, handled as a missing job
            }
            if (theJob==null) {
                //set diagnostic message
                String detail=TableHandler.createDiagnosticMessage ("SCHD_CANCELLING_JOB");
                info=createCancelInfo(true,JobMessage.REASON_CANCEL_DELETE,detail);
            }
            else
            {
                //depending on cancelling status...will the job eventually be cancelled
                char jobStatus=theJob.getStatus();
                boolean cancel=!(jobStatus=='R' ||
                                jobStatus=='W' ||
                                jobStatus=='K' ||
                                theJob.getStatus() == 'S');
                if (cancel)
                {
                    String detail=TableHandler.createDiagnosticMessage ("SCHD_CANCELLING_JOB");
                    info=createCancelInfo(true,JobMessage.REASON_CANCEL_CANCEL,detail);
                }
                else
                {
                    info=createCancelInfo(false,JobMessage.REASON_CANCEL_NOTYET,"");
                }
            }
            //existing
            CancelInfo info2=getCancel(jobID);
            // Another thread may have stored an entry while the table was read, for example
            // cancelJob; that entry takes precedence over the value computed here.
            if (info2!=null) {
                //new cancel info
                return(info2);
            }
            //set on
            setCancel(jobID,info);
            // While maintenance shutdown runs with recovery enabled, setCancel stores nothing, so
            // each call resolves again from the table.
            return(info);
        }
        
        public boolean isJobCancelled(long jobID) {
            CancelInfo info=getJobCancelInfo(jobID);
            // Safe to dereference because getJobCancelInfo never returns null.
            return (info.isCancel());
        }
        
        public void onJobEnd(long jobID) {
            // Drops the local entry first so that the cache does not keep finished jobs, then
            // releases the dedicated-job check and tells the other nodes.
            removeCancel(jobID);
            SchedulerAdminWrapper.get().onJobEndCheckDedicated (jobID);
            //tell remote nodes that the job has terminated
            ClusterAdminWrapper.get().broadcastJobMessage (jobID,JobMessage.REASON_END,"");
        }
        
        //called by cluster admin
        public void onRemoteCancelJob(long jobID,int reason,String detai) {
            // Caches the reason and detail sent by the remote node, so local isJobCancelled
            // returns true, then stops this node's work for the job.
            CancelInfo info=createCancelInfo(true,reason,detai);
            setCancel(jobID,info);
            //stop job activity on node
            mTaskHandler.cancelNodeJob(jobID);
        }
        
        public void onRemoteJobEnd(long jobID,int reason,String detai) {
            // The reason and detail are not used; only the cache entry is removed.
            removeCancel(jobID);
        }
    
        /**
         * Clearing at exactly MAX_CANCEL_CACHE drops every entry, including active cancels, which
         * then resolve again from job status. Entries are not stored while maintenance shutdown is
         * in progress with job recovery enabled.
         */
        private void setCancel(long jobID,CancelInfo info) {
            //check size
            synchronized(this.mCancelCacheLock)
            {
                //periodically clear the cache
                if (mCancelCache.size()==CheckpointAdminWrapper.MAX_CANCEL_CACHE) {
                    mCancelCache.clear(); 
                }
                
                //skip caching while terminating with job recovery enabled
                if((CheckpointAdminWrapper.get().isBIPTerminating()== false) || (JMSContext.get().isJobRecoveryEnabled() == false) )  
                {
                mCancelCache.put(jobID,info);
                }
            }
        }
        
        private CancelInfo getCancel(long jobID) {
            // Shares the lock with setCancel, so a read never sees the map while it is being
            // cleared.
            synchronized(this.mCancelCacheLock)
            {
                return(mCancelCache.get(jobID));
            }
        }
        
        private void removeCancel(long jobID) {
            synchronized(this.mCancelCacheLock)
            {
                // Removing an absent job is harmless.
                mCancelCache.remove(jobID);
            }
        }
        
        //called when config is released
        private void clearCancel() {
            // Empties the cache under the same lock used by the other cache methods.
            synchronized(this.mCancelCacheLock)
            {
                mCancelCache.clear();
            }
        }
}
