package oracle.xdo.service.scheduling;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * Scheduling operations for report jobs. Most operations address a job by name and group. schedule
 * returns a numeric id, while the query methods take the id as a String.
 */
public interface SchedulingService {
    
    /**
     * These status codes differ from the Status interface constants: here 0 means scheduled, there
     * it means unknown. Read a value against the interface that produced it.
     */
    public static final int STATUS_SCHEDULED = 0;
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_UNKNOWN = 2;
    
    /**
     * Job type codes start at 1, and no type uses 0.
     */
    public static final int JOB_TYPE_JAVA = 1;
    public static final int JOB_TYPE_SQL = 2;
    public static final int JOB_TYPE_PROCESS = 3;
    /**
     * Schedules a job for execution.
     *
     * @param jobClass The <code>Job</code> (or <code>StatefulJob</code>) class to schedule.
     * @param jobData A properties object with its key-value pairs being the data within the job.
     * @param startTime The start time of job
     * @return Unique id for this schedule job
     * @throws SchedulingException which might be because different reasons.
     */
    public long schedule(String jobName, String jobGroup, Class jobClass, Properties jobData, Date startTime)
        throws SchedulingException;
        
    /**
     * Schedules a job for execution.
     *
     * @param jobClass The <code>Job</code> (or <code>StatefulJob</code>) class to schedule.
     * @param jobData A properties object with its key-value pairs being the data within the job.
     * @param startTime The start time of job
     * @param endTime The end time of job.
     * @param repeatCount The total number of job repeatings.
     * @param repeatInterval The time interval between repeatings.
     * @return Unique id for this schedule job
     * @throws SchedulingException which might be because different reasons.
     */
    public long schedule(String jobName, String jobGroup, Class jobClass, Properties jobData, Date startTime, Date endTime, int repeatCount, long repeatInterval) 
        throws SchedulingException;
    
    /**
     * Schedules a job for execution. 
     *
     * @param jobClass The <code>Job</code> (or <code>StatefulJob</code>) class to schedule.
     * @param jobData A properties object with its key-value pairs being the data within the job.
     * @param startTime The start time of job
     * @param endTime The end time of job.
     * @param cronExpression The cron expression for scheduling the job.
     * @return Unique id for this schedule job
     * @throws SchedulingException which might be because different reasons.
     */
    public long schedule(String jobName, String jobGroup, 
                             Class jobClass, Properties jobData, Date startTime, 
                             Date endTime, String cronExpression)
        throws SchedulingException;
        
    /**
     * Works like the other overloads, but the repeat pattern comes from a Recurrence object
     * instead of a repeat count or a cron expression.
     */
    public long schedule(String jobName, String jobGroup, 
                             Class jobClass, Properties jobData, Date startTime, 
                             Date endTime, Recurrence recurrence)
        throws SchedulingException;

    public void unschedule(String jobName, String jobGroup)
        throws SchedulingException;
        
    public void suspend(String jobName, String jobGroup)
        throws SchedulingException;

    public void resume(String jobName, String jobGroup)
        throws SchedulingException;        
     
    public Status getStatus(String jobName, String jobGroup);
    

    public List getStatuses(String jobName, String jobGroup);
    
    public List getJobs(String jobId,
                        String jobGroup,
                        String status,
                        String owner,
                        String reportPath,
                        boolean isDescending,
                        int historyOffset,
                        int numOfRows,
                        List<FilterInfo> filters,
			            String sortColumn,
			            Object[] statusCode) throws ProcessingException; 
    
    public List getJob(String jobId) throws ProcessingException; 

    public JobInfo getJobInfo(String jobId,
                          String jobGroup,
                          String status,
                          String owner,
                          String reportPath,
                          boolean isDescending,
                          int historyOffset,
                          int numOfRows,List<FilterInfo> filters
                          ) throws ProcessingException; 
    
    public List getHistories(String jobId, 
                             String jobGroup);
    
    public List getHistories(String jobId, 
                             String jobGroup,
                             int offset,
                             int size);
                             
    public void updateJobData(String jobName, String jobGroup, 
                             Class jobClass, Properties jobData)
        throws SchedulingException;
                                
    /**
     * Changes only the timing of an existing job. Its data is changed separately through
     * updateJobData.
     */
    public void updateSchedule(String jobName, String jobGroup, 
                             Date startTime, Date endTime, Recurrence recurrence)
        throws SchedulingException;
                                
    /**
     * The outcome comes back as a boolean and failures as SchedulingException, so callers must
     * handle both.
     */
    public boolean deleteJob(String jobId, String jobGroup)throws SchedulingException;
    
    public boolean reportHasActiveJobs(String templatePath) throws ProcessingException;
}
