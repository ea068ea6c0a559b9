/*
 * Carries a narrower status view of a scheduled output: its ids, status, detail, update time and
 * storage location, set and read through plain accessors. getOutputInfo turns one of these into a
 * full OutputInfo by reloading the output through the data handler.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class XmlpSchedOutputStatus  {
  private Long outputId; // unique id
  private Long jobId;
  private Character status; // process status
  private String statusDetail; // detailed status
  private Timestamp lastUpdated; // last updated timestamp
  private String storageType;
  private String documentLocator;

  public XmlpSchedOutputStatus() {
  }

  public Long getOutputId() {
    return outputId;
  }

  public void setOutputId(Long outputId) {
    this.outputId = outputId;
  }

  public Long getJobId() {
    return jobId;
  }

  public void setJobId(Long jobId) {
    this.jobId = jobId;
  }

  public Character getStatus() {
    return status;
  }

  public void setStatus(Character status) {
    this.status = status;
  }


  public void setStatusDetail(String statusDetail) {
    this.statusDetail = statusDetail;
  }

  public String getStatusDetail() {
    return statusDetail;
  }

  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public Timestamp getLastUpdated() {
    return lastUpdated;
  }

   /**
    * Returns null for anything that is not an XmlpSchedOutputStatus, null included. Otherwise the
    * OutputInfo is fetched afresh by outputId from the DataHandler, so the status and detail held
    * in this object are not copied into the result. outputId must be non-null and is narrowed to
    * int.
    */
   public static OutputInfo getOutputInfo(Object o) throws ProcessingException{
        OutputInfo result = null;
        if (o instanceof XmlpSchedOutputStatus) {
            XmlpSchedOutputStatus output = (XmlpSchedOutputStatus) o;
            DataHandler dh = DataHandlerFactory.getDataHandler();
            result = dh.getOutput(output.getOutputId().intValue());
        }
        return result;
    }

 public String getDocumentLocator() {
    return documentLocator;
  }


  public void setDocumentLocator(String src) {
    documentLocator = src;
  }


  public String getStorageType() {
    return storageType;
  }

  public void setStorageType(String type) {
    this.storageType = type;
  }

}
