/*
 * Holds the subset of job fields that describe a job's progress and result, keyed by job id: its
 * type, bursting flag, status code and detail, end and last-update times, and where its data is
 * stored. All members are plain accessors with no checks or conversion.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

public class XmlpSchedJobStatus
{
  private Long jobId;
  private Character jobType;
  /**
   * Unlike the parent id in the other job classes here, this one is stored and returned as given,
   * so a negative value such as -1 is kept rather than turned into null.
   */
  private Long parentJobId;
  private Character bursting;
  private Character status;
  private String statusDetail;
  private Timestamp endDate;
  private Timestamp lastUpdated;
  private String dataLocator; 
  /**
   * Has no default here, so it stays null until set.
   */
  private String storageType; 
    
  public XmlpSchedJobStatus()
  {
  }

  public Long getJobId()
  {
    return jobId;
  }

  public void setJobId(Long jobId)
  {
    this.jobId = jobId;
  }

  public Character getJobType()
  {
    return jobType;
  }

  public void setJobType(Character jobType)
  {
    this.jobType = jobType;
  }


  public Long getParentJobId()
  {
    return parentJobId;
  }

  public void setParentJobId(Long parentJobId)
  {
    this.parentJobId = parentJobId;
  }

  public Character getBursting()
  {
    return bursting;
  }

  public void setBursting(Character bursting)
  {
    this.bursting = bursting;
  }

  public Character getStatus()
  {
    return status;
  }

  public void setStatus(Character status)
  {
    this.status = status;
  }   

  public void setStatusDetail(String statusDetail)
  {
    this.statusDetail = statusDetail;
  }

  public String getStatusDetail()
  {
    return statusDetail;
  }

  public void setEndDate(Timestamp date)
  {
      this.endDate = date;
  }

  public Timestamp getEndDate()
  {
    return endDate;
  }

  
  public void setLastUpdated(Timestamp lastUpdated)
  {
    this.lastUpdated = lastUpdated;
  }

  public Timestamp getLastUpdated()
  {
    return this.lastUpdated;
  }

    public String getDataLocator() {
        return dataLocator;

    }

    public void setDataLocator(String src) {
        this.dataLocator = src;

    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String type) {
        this.storageType = type;
    }

}
