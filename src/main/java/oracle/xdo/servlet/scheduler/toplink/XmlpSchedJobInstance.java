/*
 * Holds one job instance's fields together with a lazily resolved link to its parent XmlpSchedJob,
 * and converts the instance into a JobInfo. The parent sits in an EclipseLink value holder:
 * setParentJob writes both the holder and parentJobId so the two agree, while getParentJob reads
 * the holder's value. getJobInfo copies the instance's own fields and fills the fields an instance
 * does not carry with null, a blank run type or -1. It also turns the single-character flags into
 * booleans and the serialized report parameters into properties.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

import oracle.xdo.servlet.scheduler.JobInfo;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class XmlpSchedJobInstance
{
  /**
   * Starts as an empty ValueHolder from the constructor, so getParentJob and setParentJob work
   * before any holder is supplied; a holder set through setParentJobHolder may fetch the parent
   * the first time its value is read.
   */
  private ValueHolderInterface parentJob;
  private Long jobId;
  private Long instanceId;
  private Character status;
  private String reportUrl;
  private String owner;
  private String userJobName;
  private Character sharedOption;
  private Character bursting;
  private Timestamp startDate;
  private Timestamp endDate;
  private String locale;
  private byte[] reportParameters;
  private Timestamp created;
  private Timestamp lastUpdated;
  /**
   * Null or non-negative only, and kept in step with the holder by setParentJob.
   */
  private Long parentJobId;
  private String xmlDataContentType;
  private Character xmlDataCompressed;
  private Character xmlDataAvailable;
  private String dataLocator; 
  /**
   * Defaults to "db" for new instances, and getJobInfo passes it on to JobInfo unchanged.
   */
  private String storageType = "db"; 
  
  public XmlpSchedJobInstance()
  {
    parentJob = new ValueHolder();
    parentJobId = null;
    
  }

  public Long getJobId()
  {
    return jobId;
  }

  public void setJobId(Long jobId)
  {
    this.jobId = jobId;
  }

  public Character getBursting()
  {
    return bursting;
  }

  public void setBursting(Character bursting)
  {
    this.bursting = bursting;
  }

  public Long getInstanceId()
  {
    return instanceId;
  }

  public void setInstanceId(Long id)
  {
    this.instanceId = id;
  }

  public Character getStatus()
  {
    return status;
  }

  public void setStatus(Character status)
  {
    this.status = status;
  }   

  public Timestamp getCreated()
  {
    return created;
  }

  public void setCreated(Timestamp created)
  {
    this.created = created;
  }


  public Timestamp getEndDate()
  {
    return endDate;
  }

  public void setEndDate(Timestamp endDate)
  {
    this.endDate = endDate;
  }

  public Timestamp getLastUpdated()
  {
    return lastUpdated;
  }

  public void setLastUpdated(Timestamp lastUpdated)
  {
    this.lastUpdated = lastUpdated;
  }

  public String getLocale()
  {
    return locale;
  }

  public void setLocale(String locale)
  {
    this.locale = locale;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public byte[] getReportParameters()
  {
    return reportParameters;
  }

  public void setReportParameters(byte[] reportParameters)
  {
    this.reportParameters = reportParameters;
  }

  public String getReportUrl()
  {
    return reportUrl;
  }

  public void setReportUrl(String reportUrl)
  {
    this.reportUrl = reportUrl;
  }

  public Character getSharedOption()
  {
    return sharedOption;
  }

  public void setSharedOption(Character sharedOption)
  {
    this.sharedOption = sharedOption;
  }

  public Timestamp getStartDate()
  {
    return startDate;
  }

  public void setStartDate(Timestamp startDate)
  {
    this.startDate = startDate;
  }

  public String getUserJobName()
  {
    return userJobName;
  }

  public void setUserJobName(String userJobName)
  {
    this.userJobName = userJobName;
  }

  /**
   * Will return <code>null</code> if parentJobId is null or 
   * negative. Otherwise, returns the parentJobId
   * @return the parent job id, or <code>null</code>
   */
  public Long getParentJobId()
  {
    return (parentJobId != null && parentJobId.longValue() >= 0) ? parentJobId : null;
  }
  
  /**
   * Sets <code>parentJobId</code> to <code>null</code> if id is null or <=-1.
   * otherwise sets the parentJobId.
   * @param id
   */
  public void setParentJobId(Long id)
  {
    // Example: -5 stores null and 3 stores 3.
    this.parentJobId = (id != null && id.longValue() >= 0) ? id : null;
  }

  public ValueHolderInterface getParentJobHolder()
  {
    return parentJob;
  }

  /**
   * Replacing the holder leaves parentJobId as it was, so the id can differ from the held job
   * until setParentJob is called.
   */
  public void setParentJobHolder(ValueHolderInterface parentJob)
  {
    this.parentJob = parentJob;
  }
  
  /**
   * Casts whatever the holder holds, so a value of any other type throws ClassCastException, while
   * an empty holder gives null.
   */
  public XmlpSchedJob getParentJob()
  {
    return (XmlpSchedJob)parentJob.getValue();
  }

  /**
   * Clearing the parent with null also clears parentJobId, and a parent whose own id is null or
   * negative likewise leaves parentJobId null.
   */
  public void setParentJob(XmlpSchedJob parentJob)
  {
    this.parentJob.setValue(parentJob);
    setParentJobId((parentJob == null) ? null : parentJob.getJobId());
  }



    public String getXmlDataContentType() {
        return xmlDataContentType;
    }

    public void setXmlDataContentType(String xmlDataContentType) {

        this.xmlDataContentType = xmlDataContentType;
    }


    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String type) {
        this.storageType = type;
    }

    public Character getXmlDataAvailable() {
        return xmlDataAvailable;
    }

    public void setXmlDataAvailable(Character xmlDataAvailable) {
        this.xmlDataAvailable = xmlDataAvailable;
    }

    public Character getXmlDataCompressed() {
        return xmlDataCompressed;
    }

    public void setXmlDataCompressed(Character xmlDataCompressed) {
        this.xmlDataCompressed = xmlDataCompressed;
    }

   
    public String getDataLocator() {
        return dataLocator;

    }

    public void setDataLocator(String src) {
        this.dataLocator = src;

    }

  /**
   * Requires a non-null job with a non-null jobId, which is unboxed with intValue; an id past the
   * int range keeps only its low 32 bits.
   */
  static public JobInfo getJobInfo(XmlpSchedJobInstance job)
  {
    JobInfo jobInfo = new JobInfo();
    jobInfo.setJobId(job.getJobId().intValue());
    // An instance carries no group, issuer, descriptions or schedule URL, so these are set to null
    // explicitly.
    jobInfo.setJobGroup(null);
    jobInfo.setReportURL(job.getReportUrl());
    jobInfo.setUsername(job.getOwner());
    jobInfo.setOwner(job.getOwner());
    jobInfo.setIssuer(null);
    jobInfo.setUserJobName(job.getUserJobName());
    jobInfo.setUserDescription(null);
    jobInfo.setScheduleDescription(null);
    jobInfo.setDeliveryDescription(null);
    jobInfo.setXschurl(null);
    jobInfo.setStartDate(job.getStartDate());
    jobInfo.setEndDate(job.getEndDate());
    // Report parameters are the only serialized set an instance holds, and the JobInfo setter is
    // skipped when they are null.
    if (job.getReportParameters() != null)
    {
      jobInfo.setReportParameters(ToplinkExpressionUtil.deserializeProperties(job.getReportParameters()));
    }
    // The delivery, schedule and bursting parameter sets are always built from
    // deserializeProperties(null), since an instance stores none of them.
    jobInfo.setDeliveryParameters(ToplinkExpressionUtil.deserializeProperties(null));
    jobInfo.setScheduleParameters(ToplinkExpressionUtil.deserializeProperties(null));
    jobInfo.setBurstingParameters(ToplinkExpressionUtil.deserializeProperties(null));
    // A blank run type and a job set id of -1 stand for values that an instance does not keep.
    jobInfo.setRunType(' ');
    jobInfo.setJobSetId(-1);
    // A null parent id goes to JobInfo as -1, while a stored 12 goes as 12.
    jobInfo.setParentJobId((int) (job.getParentJobId() == null ? -1 : job.getParentJobId().longValue()));
    jobInfo.setBursting(ToplinkExpressionUtil.toBoolean(job.getBursting()));
    jobInfo.setShared(ToplinkExpressionUtil.toBoolean(job.getSharedOption()));
    jobInfo.setStatus(job.getStatus());
    jobInfo.setInstanceId(job.getInstanceId());
    
    jobInfo.setXMLDataAvailable(ToplinkExpressionUtil.toBoolean(job.getXmlDataAvailable()));
    jobInfo.setXMLDataCompressed(ToplinkExpressionUtil.toBoolean(job.getXmlDataCompressed()));
    // A missing content type is reported as text/xml.
    jobInfo.setXMLDataContentType(job.getXmlDataContentType()==null?"text/xml":job.getXmlDataContentType());
    jobInfo.setStorageType(job.getStorageType());
    jobInfo.setDataLocator(job.getDataLocator());
    return jobInfo;
  }   
}
