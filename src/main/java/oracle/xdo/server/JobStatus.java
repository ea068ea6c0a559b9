package oracle.xdo.server;

/**
 * Use this interface to get the status of the job.
 */
public interface JobStatus
{
	/**
	 * Status if the job is unknown. This is the case when the date has been 
	 * purged and is set to an incorrect Job ID.
	 */
    public static final int STATUS_UNKNOWN = 0;

	/**
	 * Status if the job is scheduled but not running
	 */
    public static final int STATUS_SCHEDULED = 1;

	/**
	 * Status if the job is running
	 */	
    public static final int STATUS_RUNNING = 2;
	
	/**
	 * Status if the job has completed successfully
	 */
    public static final int STATUS_COMPLETED = 3;
	
	/**
	 * Status if the job is suspended
	 */
    public static final int STATUS_SUSPENDED = 4;

	/**
	 * Status when an error occurs in the job
	 */
    public static final int STATUS_ERROR = 5;
	
	/**
	 * Returns the job ID
	 * @return the job ID
	 */
    public String getJobId();
	
	/**
	 * Returns the status of the job
	 * @return the status
	 */
    public int getStatus();
	
	/**
	 * Returns the message of the job
	 * @return the message of the job
	 */    
    public String getMessage();
}
