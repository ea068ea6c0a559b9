package oracle.xdo.enterpriseScheduler.admin.checkpoint;

/**
 * DeliveryCheckpointID is used to uniquely identify a delivery with
 * in the job and its pipelines
 */
public class DeliveryCheckpointID extends CheckpointID
{
  /**
   * jobID, subJobID, outputID and deliveryID together identify one delivery.
   */
  private long jobID;
  private long subJobID;
  private long outputID;
  private long deliveryID;

  /**
   * Constructor
   *
   * @param jobID jobID of the job
   * @param subJobID job id of the xmlp job at which the reports are generated
   * @param outputID output id of the output for which delivery checkpoint is passed
   * @param deliveryID delivery id of the delivery for which the checkpoint is passed
   */
  public DeliveryCheckpointID(long jobID, long subJobID, long outputID,
                              long deliveryID)
  {
    this.jobID = jobID;
    this.subJobID = subJobID;
    this.outputID = outputID;
    this.deliveryID = deliveryID;
  }

  /**
   * Get the jobID of the job associated with the delivery
   *
   * @return long the jobID of the job
   */
  public long getJobID()
  {
    return jobID;
  }

  /**
   * Get the sub job id associated with the delivery
   *
   * @return long the sub job id of the job
   */
  public long getSubJobID()
  {
    return subJobID;
  }

  /**
   * Get the output id associated with the delivery
   *
   * @return long the output id of the job
   */
  public long getOutputID()
  {
    return outputID;
  }

  /**
   * Used to set the delivery id of the delivery
   *
   * @param deliveryID long the delivery id associated with the delivery
   */
  public void setDeliveryID(long deliveryID)
  {
    // deliveryID is the only field that can change after construction; the other three are fixed
    // by the constructor.
    this.deliveryID = deliveryID;
  }

  /**
   * Get the delivery id associated with the delivery
   *
   * @return long the delivery id of the job
   */
  public long getDeliveryID()
  {
    return deliveryID;
  }


}
