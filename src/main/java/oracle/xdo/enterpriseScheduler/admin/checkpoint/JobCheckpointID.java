package oracle.xdo.enterpriseScheduler.admin.checkpoint;

/**
 * JobCheckpointID is used to uniquely identify a job in the checkpoint table
 */
public class JobCheckpointID extends CheckpointID
{
  /**
   * The only identifying value. There is no setter, so it is fixed once constructed.
   */
  private long jobID;

  /**
   * Constructor
   *
   * @param jobID The jobID of the job for which checkpoint id is generated
   */
  public JobCheckpointID(long jobID)
  {
    this.jobID = jobID;
  }

  /**
   * Get the jobid associated with this job checkpoint
   *
   * @return long the jobid of the job for which this checkpoint is generated
   */
  public long getJobID()
  {
    return jobID;
  }
}
