/*
 * Plain holder for one data flow step, filled through setters while a definition is read. It does
 * no checking and has no behavior of its own.
 */
package oracle.xdo.dataengine.dss;

// One step of a data flow definition read from the data set service: its id, type
// (InputDataset, OutputDataset, ...), description and, for input/output steps, the data set it
// reads or writes.
public class DataflowStep
{
  private String mStepId;
  private String mType;
  private String mDescription;
  /**
   * The three data set fields are set independently, and each stays null unless its setter is
   * called. Of the three, only the id has a getter here.
   */
  private String mDatasetRef;
  private String mDatasetName;
  private String mDatasetId;

  public String getStepId()
  {
    return mStepId;
  }

  public void setStepId(String stepId)
  {
    mStepId = stepId;
  }

  public String getType()
  {
    return mType;
  }

  public void setType(String type)
  {
    mType = type;
  }

  public void setDescription(String description)
  {
    mDescription = description;
  }

  public void setDatasetRef(String datasetRef)
  {
    mDatasetRef = datasetRef;
  }

  public void setDatasetName(String datasetName)
  {
    mDatasetName = datasetName;
  }

  public String getDatasetId()
  {
    return mDatasetId;
  }

  public void setDatasetId(String datasetId)
  {
    mDatasetId = datasetId;
  }
}
