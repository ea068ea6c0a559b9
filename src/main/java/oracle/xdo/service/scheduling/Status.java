package oracle.xdo.service.scheduling;

public interface Status {

    /**
     * Numbering starts at 0 for unknown. These codes differ from the STATUS_ constants in
     * SchedulingService, so do not mix the two sets.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_SCHEDULED = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_SUSPENDED = 4;
    public static final int STATUS_ERROR = 5;
    
    /**
     * @return Job Id
     */
    public String getJobId();
    
    /**
     * @return Job Group
     */
    public String getJobGroup();
    
    /**
     * @return The job status.
     */
    public int getStatus();
    
    /**
     * @return The status message.
     */
    public String getMessage();

    /**
     * @return Is this job a recurring job
     */
    public boolean isRecurringJob();
}
