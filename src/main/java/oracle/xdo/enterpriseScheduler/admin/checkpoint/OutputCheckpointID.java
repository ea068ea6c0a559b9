package oracle.xdo.enterpriseScheduler.admin.checkpoint;

/**
 * OutputCheckpointID is used to uniquely identify an output within a job
 */
public class OutputCheckpointID extends CheckpointID
{
  /**
   * jobID, subJobID and outputID together identify one output.
   */
  private long jobID;
  private long subJobID;
  private long outputID;

  /**
   * Constructor
   *
   * @param jobID job id of the xmlp job for which reports are generated
   * @param subJobID job id of the xmlp sub job for which reports are generated
   * @param outputID output id of the report
   */
  public OutputCheckpointID(long jobID, long subJobID, long outputID)
  {
    this.jobID = jobID;
    this.subJobID = subJobID;
    this.outputID = outputID;
  }

  /**
   * Get the jobID of the job for which reports are generated
   *
   * @return long the jobID for which reports are generated
   */
  public long getJobID()
  {
    return jobID;
  }

  /**
   * Get the sub job id of the job for which reports are generated
   *
   * @return long the sub job id of the job
   */
  public long getSubJobID()
  {
    return subJobID;
  }

  /**
   * Used to set the output id of the report
   * @param outputID long the output id of the report
   */
  public void setOutputID(long outputID)
  {
    // outputID is the only field that can change after construction; the job and sub job ids are
    // fixed.
    this.outputID = outputID;
  }

  /**
   * Get the output id for which this id is generated
   *
   * @return long the output id of the report
   */
  public long getOutputID()
  {
    return outputID;
  }
}
