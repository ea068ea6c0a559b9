package oracle.xdo.server;

import java.util.Date;
import java.util.Properties;

import oracle.xdo.service.scheduling.Recurrence;

/**
 * Use this interface to schedule reports and related jobs.
 */
public interface Scheduler
{
  /**
   * Run-type codes, compared against the char from SchedulerJobInfo.getRunType: 'O' for a one-time
   * job and 'R' for a recurring one.
   */
  public static final char RUNTYPE_ONETIME = 'O';
  public static final char RUNTYPE_RECURRING = 'R';

	/**
	 * Schedules a report. The job type is a one-time job
	 * @param reportRequest the report request
	 * @param options the options
	 * @param delivery the delivery properties
	 * @param startTime the start time
	 * @return the job Id
	 * @throws ServerException if an error occurs
	 */
    public String schedule(ReportRequest reportRequest, Properties options, DeliveryProperties[] delivery, Date startTime)
        throws ServerException;

	/**
	 * Schedules a report. The job type is a recurring job
	 * @param reportRequest the report request
	 * @param options the options
	 * @param delivery the delivery properties
	 * @param startTime the start time
	 * @param endTime the end time
	 * @param unit the int type of unit
	 * @param value the value
	 * @return the jobId
	 * @throws ServerException if a job error occurs
	 */
    public String schedule(ReportRequest reportRequest, Properties options, DeliveryProperties[] delivery, Date startTime, Date endTime, int unit, int value)
        throws ServerException;

	/**
	 * Gets the job status of multiple job IDs.
	 * @param jobIds the array of job Ids
	 * @return the information about job statuses
	 */
    public JobStatus[] getStatus(String[] jobIds);

	/**
	 * Gets the job status of a single job Id
	 * @param jobIds
	 * @return
	 * @throws ServerException if an error occurs
	 */
    public JobStatus getStatus(String jobIds) throws ServerException;

    /**
     * Schedules a job with a recurrence object.
     *
     * @param data
     * @param options
     * @param delivery
     * @return
     */
    public String schedule(ReportRequest data,
            Properties options, DeliveryProperties[] delivery,
            Date startTime, Date endTime, Recurrence recurrence)
                throws ServerException;

    /**
     * Schedules a job with a calendar expression
     *
     * @param data
     * @param options
     * @param delivery
     * @return
     */
    public String schedule(ReportRequest data,
                           Properties options, DeliveryProperties[] delivery,
                           Date startTime, Date endTime, String calendarExpression)
                                                        throws ServerException;
    /**
     * Gets the Job Information for a Job Id
     * @param jobId
     * @return
     * @throws ServerException
     */
    public SchedulerJobInfo getScheduleJobInfo(String jobId) throws ServerException;

    /**
     * Gets the schedule information of all jobs scheduled by the specified user.
     * @param user
     *
     * @return
     * @throws ServerException
     */
    public SchedulerJobInfo[] getScheduleJobInfoAll(String user)
            throws ServerException;

    /**
     * Gets the schedule information of all jobs scheduled by all users.
     *
     * @return
     * @throws ServerException
     */
    public SchedulerJobInfo[] getScheduleJobInfoAll() throws ServerException;

    /**
     * @param jobId The job id.
     * @return JobHistoryInfo  An array of JobHistory Info.
     *  If no information if found then null is returned.
     * @throws ServerException
     */
    public JobHistoryInfo[] getJobHistoryInfo(String jobId) throws ServerException;

    /**
     * @return JobHistoryInfo  An array of JobHistory Info. If no information
     *                  if found then null is returned
     * @throws ServerException
     */
    public JobHistoryInfo[] getJobHistoryInfoAll() throws ServerException;

    /**
    *
    * @return  An array of JobHistory Info. If no information
    *                  if found then null is returned
    * @throws ServerException
    */
    public JobHistoryInfo[] getJobHistoryInfoAll(String user) throws ServerException;

    /**
     * This API is for for allowing the scheduler to suspend a schedule
     * @param jobId
     * @param user
     * @throws ServerException
     */
    public void suspend(String jobId, String user)
        throws ServerException;

    /**
     * This API will have the scheduler resume a schedule.
     * @param jobId
     * @param user
     * @throws ServerException
     */
    public void resume(String jobId, String user)
        throws ServerException;

    /**
     * This API will allow for unscheduling a schedule
     * @param jobId
     * @param user The user who creates the job.
     * @throws ServerException
     */
    public void unschedule(String jobId, String user)
        throws ServerException;

    /**
     * Removes history for the job id. Unlike suspend, resume and unschedule, it takes no user
     * argument. Job ids are Strings throughout this interface, while SchedulerJobInfo and
     * JobHistoryInfo report them as int, so convert them when passing one back.
     */
    public void deleteJobHistory(String jobId) throws ServerException;
    
    /**
     * 
     * @param username
     * @param reportPath
     * @param fromDate - from date
     * @param toDate - to date
     * @param rowNo 
     * @param noRows
     * @param sortBy
     * @param isAscSort
     * @param isBurstingReport
     * @param isSchedulerAdmin
     * @return
     * @throws ServerException 
     */
    public JobHistoryInfo[] getJobHistoryInfo(String username, String reportPath,
            String fromDate, String toDate,
            int rowNo, int noRows, String sortBy, boolean isAscSort,
            boolean isBurstingReport, boolean isSchedulerAdmin) throws ServerException;
    
    /**
     * Paged, filtered listing of schedules, parallel to the paged getJobHistoryInfo above.
     * startRow and maxRows pick one page, and sortBy with ascOrder orders it. Unlike the history
     * variant, it filters by job name and report name rather than by report path and date range.
     * The bursting and schedulerAdmin flags are passed straight through to the implementation. It
     * returns SchedulerJobInfo records, whose int job id must be turned into a String before
     * calling suspend, resume or unschedule.
     */
    public SchedulerJobInfo[] getScheduleJobInfo(String username, String jobName, String reportName,
            int startRow, int maxRows, String sortBy, boolean ascOrder, boolean bursting, 
            boolean schedulerAdmin) throws ServerException;
}
