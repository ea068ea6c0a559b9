/*
 * Declares the storage contract the scheduler uses for jobs, job instances, outputs and
 * deliveries: inserting, updating, deleting and purging records, reading XML, document and
 * diagnostic payloads as streams or files, and listing records a window at a time. Callers get an
 * implementation from DataHandlerFactory.getDataHandler(), which returns one shared
 * ToplinkDataHandler, so every caller works against the same object. Most list queries return
 * DataList, and a few windowed variants return a plain Object[]. Errors surface as
 * ProcessingException, except that getExceptionMessage declares none and purgeScheduleMetadata and
 * isOracleDB throw plain Exception.
 */
package oracle.xdo.servlet.scheduler;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Every method here is abstract; in the shown code the only supplier of an instance is
 * DataHandlerFactory, which builds a ToplinkDataHandler.
 */
public interface DataHandler
{
    /**
     * A cap of 50 visible to implementations and callers alike; as a constant interface field it
     * is copied into callers at compile time, so a change needs them rebuilt.
     */
    static final public int MAX_IDS_PER_QUERY = 50;
    
    /**
     * Indices 0 to 4 each name one slot and RESULT_OBJECT_ARRAY_SIZE is 5, one past the last
     * index, so an array of that size holds exactly one element per slot; adding a slot means
     * raising the size as well.
     */
    static final public int RESULT_TOTAL_COUNT = 0;
    static final public int RESULT_FETCH_INDEX = 1;
    static final public int RESULT_FETCH_COUNT = 2;
    static final public int RESULT_FETCH_DATA_LIST = 3;
    static final public int RESULT_FETCH_NOT_INCLUDED = 4;
    static final public int RESULT_OBJECT_ARRAY_SIZE = 5;
 
    /**
     * DataHandlerFactory hands every caller the same instance, so whatever this call does to it is
     * seen by all other holders of that instance.
     */
    public void release() throws ProcessingException;
    
    public void purgeJob(long jobId) throws ProcessingException;
    
    public void purgeDeletedJobs() throws ProcessingException;
    
    /**
     * The time bounds are plain Strings, so their format is set by the implementation rather than
     * checked by the type.
     */
    public void purgeDiagLogs(String begTime, String endTime) throws ProcessingException;

    /** Diagnostic logs of the given instance jobs; parent job without instances left; row count. */
    public void purgeDiagLogsbyId(java.util.List<Long> jobIds) throws ProcessingException;

    public void purgeParentJob(long jobId) throws ProcessingException;

    public Long getJobCount() throws ProcessingException;

    /**
     * Returns the new id as an int, while getJobByID and purgeJob take a long; an int widens to
     * long without loss when passed to them.
     */
    public int insertJob(JobInfo jobInfo) throws ProcessingException;

    public void updateJob(JobInfo jobInfo) throws ProcessingException;
    
    public void deleteJob(int jobId) throws ProcessingException;
   
    /**
     * Array overload of deleteJob(int) for removing several ids in one call.
     */
    public void deleteJob(int[] jobId) throws ProcessingException;
   
    public boolean isSubmitJobNameUnique(String jobName) throws ProcessingException;
 
    public JobInfo getJobByID(long jobId)throws ProcessingException;

    public int newInstanceId(int jobId) throws ProcessingException; 
    
    public ScheduleDataStatus rippleJobStatus(int jobId) throws ProcessingException;

    /**
     * Retrieves the XML data for a given job ID.
     *
     * @param jobId job ID
     * @return the InputStream to the job XML data
     */
    public InputStream getJobXMLData(int jobId) throws ProcessingException;
    
    /**
     * Counterpart of getJobXMLData keyed by a data id instead of a job id.
     */
    public InputStream getXMLData(int dataId) throws ProcessingException;
    
    public File getJobXMLDataFile(int jobId) throws ProcessingException;
    
    public File getJobXMLDataFileWS(int jobId, File outputPath) throws ProcessingException;
    

    
    public File getXMLDataFile(int dataId)throws ProcessingException;



    public InputStream getJobDiagnostics(int jobId)
        throws ProcessingException;

    public File getJobDiagnosticsFile(int jobId)
        throws ProcessingException;

    public int insertOutput(OutputInfo outputInfo) throws ProcessingException;

    public void updateOutput(OutputInfo outputInfo) throws ProcessingException;

    public void deleteOutput(int outputId) throws ProcessingException;

    public OutputInfo getOutput(int outputId) throws ProcessingException;
    
    public OutputInfo getOutputByID(long outputId) throws ProcessingException;

    /**
     * Same as the two-argument overload further down except that it has no noXMLConversion flag.
     */
    public InputStream getDocumentData(int dataId) throws ProcessingException;
   
    public File getDocumentDataFile(int dataId) throws ProcessingException;
    
    public File getDocumentDataFileWS(int dataId,File outputFilePath) throws ProcessingException;

    
    public int insertDelivery(DeliveryInfo deliveryInfo) throws ProcessingException;

    public void updateDelivery(DeliveryInfo deliveryInfo) throws ProcessingException;
    
    public DeliveryInfo getDeliveryByID(long deliveryId) throws ProcessingException;
    
    /**
     * Instance ids come back as Strings, the same type updateJobStatus takes for its
     * jobInstanceID.
     */
    public String[] getAllJobInstanceIDs(int jobID) throws ProcessingException;
    
    /**
     * Takes both a single status char and an Object[] of statuses; fetchIndex and fetchCount pick
     * the window of rows, and filter is a DataHandlerFilter whose judge(Object) gives a yes or no
     * for each item.
     */
    public DataList getHistoryJobs(boolean isESS, char status,
        Object[] statuses, String sortColumn, boolean isAscending,
        int fetchIndex, int fetchCount, DataHandlerFilter filter)throws ProcessingException;

    public DataList getHistoryChildJobs(boolean isESS,int parentJobId, 
        Object[] statuses,String sortColumn,boolean isAscending,
        int fetchIndex, int fetchCount, DataHandlerFilter filter) throws ProcessingException;
    
	public DataList getSubmissionsWithUndeletedInstanceJob(boolean isESS, String userName, 
	String sortColumn, boolean isAscending, int fetchIndex, int fetchCount, DataHandlerFilter filter) throws ProcessingException;
    
    public DataList getHistoryJobOutputs(boolean isESS, int jobId, 
            Object[] statuses,String sortColumn,boolean isAscending,
            int fetchIndex,int fetchCount, DataHandlerFilter filter) throws ProcessingException;

    public DataList getHistoryOutputDeliveries(boolean isESS,int outputId, 
             Object[] statuses,String sortColumn,boolean isAscending,
             int fetchIndex, int fetchCount, DataHandlerFilter filter) throws ProcessingException;

    public DataList getHistoryReportJobsForViewer(String userName,
            int count) throws ProcessingException;

    public DataList getHistoryJobOutputsForViewer(int jobId, 
            int count) throws ProcessingException;

    public DataList getJobOutputs(int[] jobIds) throws ProcessingException;

    /**
     * Unlike the DataList overload just above, this one takes output ids with a window and returns
     * a plain Object[] rather than a DataList.
     */
    public Object[] getJobOutputs(int[] outputIds,int fetchIndex,
        int fetchCount) throws ProcessingException;

    public Object[] getBigJobOutputs(int jobId, boolean isESS, Object[] status, 
        int fetchIndex, int fetchCount)
        throws ProcessingException;

    public HashMap<String, Object> burstingReportQuery(int jobId) throws ProcessingException; 
    
    public void updateJob(int serverID, long oldTimeStamp) throws ProcessingException;
    
    public void updateJobStatus(String jobInstanceID, boolean isESS, int serverID, 
        char status, String statusDetail, boolean stopChilds)
        throws ProcessingException;

    public int insertOutput(OutputInfo outputInfo, InputStream payload, 
            InputStream diagnostics) throws ProcessingException;

    public void updateOutput(OutputInfo outputInfo, InputStream payload, 
            InputStream diagnostics) throws ProcessingException;

    public void deleteOutput(int[] deleteOutputIds) throws ProcessingException;

    /**
     * The Properties argument has the same type as DeliveryInfo's delivery parameters, and the int
     * returned has the same type as its delivery id.
     */
    public int insertOutputDelivery(int outputId,
        Properties deliveryParams) throws ProcessingException;

    public void updateDeliveryStatus(DeliveryInfo deliveryInfo)
        throws ProcessingException;

    public DataList getOutputDeliveries(OutputInfo outputInfo)
        throws ProcessingException;

    public DataList getOutputDeliveries(int[] outputIds)
        throws ProcessingException;

    public Object[] getOutputDeliveries(int[] outputIds,int fetchIndex,
        int fetchCount) throws ProcessingException;

    public Object[] getBigOutputDeliveries(int[] deliveryIds) 
        throws ProcessingException;

    /**
     * The overloads differ by id array type, long[] here and int[] below; Java never widens int[]
     * to long[], so the array's element type alone selects the overload.
     */
    public DataList getJobList(long[] jobIds) throws ProcessingException;

    public DataList getJobList(int[] instanceIds, boolean fetchAll) 
        throws ProcessingException;

    public Object[]  getJobList(int[] instanceIds, boolean fetchAll, 
        int fetchIndex, int fetchCount) throws ProcessingException;

    public Object[] getBigJobList(int[] instanceIds, boolean fetchAll)
        throws ProcessingException;

    public DataList getChildrenJobList(int instanceId, int status) 
        throws ProcessingException;

    public DataList getESSJobs(int[] jobIds, String jobName,
        String userName, int fetchIndex,int fetchCount,
        String sortColumn,boolean isAscending, boolean fetchAll, boolean fetchExecutable) throws ProcessingException;

    public DataList getJobs(int[] jobIds, String jobName,
        String userName, int fetchIndex,int fetchCount,
        String sortColumn,boolean isAscending) throws ProcessingException;

    public DataList getJobs(boolean isESS,int[] jobIds, String jobName,
        String userName, int fetchIndex,int fetchCount,
        String sortColumn,boolean isAscending, boolean includePasswords,boolean isAdmin) 
    	throws ProcessingException;
    
    public DataList getJobs(int[] jobIds, String jobName,
            String userName, int fetchIndex,int fetchCount,
            String sortColumn,boolean isAscending, boolean includePasswords,boolean isAdmin) 
        	throws ProcessingException;
    
    public DataList getAllJobs(boolean isESS,int[] jobIds, String jobName,
         boolean includePasswords, int fetchIndex,int fetchCount) throws ProcessingException;

    public DataList getAllJobs(int[] jobIds, String jobName,
         boolean includePasswords, int fetchIndex,int fetchCount) throws ProcessingException;  
    
    public DataList getJob(String jobName) throws ProcessingException;
    
    public DataList getOutput(int[] jobIds, int status, String jobName,
            String outputName, String userName, int fetchIndex,
            int fetchCount, String sortColumn, boolean isAscending) 
                throws ProcessingException;

    public DataList getOutput(int[] jobIds, int status, String jobName,
            String outputName, String userName, int fetchIndex,
            int fetchCount, String sortColumn,boolean isAscending,
            boolean fetchAll,boolean fetchDeliveries) throws ProcessingException;
    
    public DataList getOutput(int[] jobIds, int status, String jobName,
            String outputName, String userName, int fetchIndex,
            int fetchCount, String sortColumn,boolean isAscending,
            boolean fetchAll,boolean fetchDeliveries,
            DataHandlerFilter filter) throws ProcessingException;

    /**
     * Carries both an int status and an Object[] status2, alongside the filter.
     */
    public DataList getOutput(int[] jobIds, int status, String jobName,
            String outputName, String userName,Object[] status2, int fetchIndex,
            int fetchCount, String sortColumn,boolean isAscending,
            boolean fetchAll,boolean fetchDeliveries,DataHandlerFilter filter) throws ProcessingException;

    public DataList getOutput(int[] jobIds, int status,int fetchIndex,
            int fetchCount, boolean fetchAll,boolean fetchDeliveries,
            boolean fetchJob) throws ProcessingException;

    /**
     * Takes jobStatus as an int and status as an Object[]; includeOnlyExecutable is the last of
     * fifteen parameters, so argument order must be checked with care.
     */
    public DataList getOutputHierarchy(int[] jobIds,int jobStatus,boolean isESS, 
    	  String jobName, String userName, String outputName,Object[] status, int fetchIndex,
        int fetchCount, String sortColumn,boolean isAscending,
        boolean fetchAll,boolean fetchDeliveries,DataHandlerFilter filter,boolean includeOnlyExecutable) throws ProcessingException;
    
    public DataList getAllOutput(int[] jobIds, String jobName,
         boolean fetchAll, int fetchIndex,int fetchCount) throws ProcessingException;

    public InputStream getDocumentData(int dataId,
        boolean noXMLConversion) throws ProcessingException;

    /**
     * Returns a raw Vector rather than a DataList, so callers cast each element themselves.
     */
    public Vector getChildJobs(JobInfo jobInfo) throws ProcessingException;

    /**
     * DeliveryInfo.getStatus(DataList, boolean) calls this with a one-element id array and
     * fetchAll true, and when the result is non-null and non-empty it uses the last element's
     * status; any exception is swallowed there and the original delivery's status is kept.
     */
    public DataList getDeliveryList(int[] deliveryId, boolean fetchAll) 
        throws ProcessingException;

    /**
     * Declares no checked exception, so a caller can use it inside a catch block without nesting
     * another try.
     */
    public String getExceptionMessage(HttpServletRequest req,Exception ex);
    
    /**
     * Throws plain Exception, so callers must catch Exception rather than ProcessingException
     * alone.
     */
    public void purgeScheduleMetadata(int serverId) throws Exception;
    
    public boolean isOracleDB() throws Exception;
}
