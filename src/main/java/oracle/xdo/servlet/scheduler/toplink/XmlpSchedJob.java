/*
 * Holds one scheduled job as nullable wrapper fields with plain accessors, and its static
 * getJobInfo turns that data into a new JobInfo. Single-character fields carry flags and codes:
 * getJobInfo turns the flags into booleans through ToplinkExpressionUtil.toBoolean and passes the
 * codes on unchanged. The byte-array fields hold serialized parameter sets, which it rebuilds into
 * properties with ToplinkExpressionUtil.deserializeProperties. The parent job id is normalized on
 * the way in and on the way out, so it is never negative, and getJobInfo reports missing set and
 * parent ids as -1. The jobId must be set before conversion, because it is unboxed there.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

import oracle.xdo.servlet.scheduler.JobInfo;

public class XmlpSchedJob
{
  
  /**
   * Must be non-null before getJobInfo runs, since it is unboxed there with intValue; an id beyond
   * the int range keeps only its low 32 bits, so 4294967297 becomes 1.
   */
  private Long jobId;  
  private Character jobType;
  private Long instanceId;
  /**
   * Flag character that getJobInfo turns into a boolean through ToplinkExpressionUtil.toBoolean,
   * as it does for bursting, sharedOption, xmlDataAvailable and xmlDataCompressed.
   */
  private Character deleted;
  private Character status;
  private String statusDetail;
  private String jobGroup; 
  private String reportUrl;
  private String owner;
  private String issuer;
  /**
   * Copied into JobInfo only when non-null, so a null here leaves whatever run type a new JobInfo
   * starts with.
   */
  private Character runType;
  private String userJobName;
  private String userDescription;
  private Character sharedOption;
  private Character bursting;
  private Timestamp startDate;
  private Timestamp endDate;
  private String scheduleDescription;
  private String deliveryDescription;
  private String xschurl;
  private String locale;
  /**
   * Serialized parameter sets that getJobInfo rebuilds into properties with
   * ToplinkExpressionUtil.deserializeProperties; for the report, delivery, schedule and bursting
   * sets it skips the JobInfo setter when the array is null.
   */
  private byte[] reportParameters;
  private byte[] scheduleParameters;
  private byte[] deliveryParameters;
  private byte[] burstingParameters;
  /**
   * Unlike the other parameter arrays, getJobInfo hands this one to deserializeProperties before
   * any null check, and hands it over again after a null check when it is present.
   */
  private byte[] notificationParameters;

  private Timestamp created;
  private Timestamp lastUpdated;
  /**
   * A null set id reaches JobInfo as -1.
   */
  private Long jobSetId;
  /**
   * Holds only null or a value of zero or more, because setParentJobId drops negatives, so -1 is
   * never stored here.
   */
  private Long parentJobId = null; 
  private String scheduleSource;
  private String scheduleContext;
  /**
   * When null, getJobInfo reports the content type as text/xml.
   */
  private String xmlDataContentType;
  private Character xmlDataCompressed;
  private Character xmlDataAvailable;
  private String dataLocator; 
  private String storageType; 
  
  public XmlpSchedJob()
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

    public Character getDeleted()
    {
        return deleted;
    }

    public void setDeleted(Character deleted)
    {
        this.deleted = deleted;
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
  
  public void setStatusDetail(String statusDetail)
  {
    this.statusDetail = statusDetail;
  }

  public String getStatusDetail()
  {
    return statusDetail;
  }


  /**
   * Returns the stored array itself, not a copy, so a caller's changes to it show up in this
   * object; every byte-array getter and setter here shares its reference in the same way.
   */
  public byte[] getBurstingParameters()
  {
    return burstingParameters;
  }

  public void setBurstingParameters(byte[] burstingParameters)
  {
    this.burstingParameters = burstingParameters;
  }

  public Timestamp getCreated()
  {
    return created;
  }

  public void setCreated(Timestamp created)
  {
    this.created = created;
  }

  
  public String getDeliveryDescription()
  {
    return deliveryDescription;
  }

  public void setDeliveryDescription(String deliveryDescription)
  {
    this.deliveryDescription = deliveryDescription;
  }

  public byte[] getDeliveryParameters()
  {
    return deliveryParameters;
  }

  public void setDeliveryParameters(byte[] deliveryParameters)
  {
    this.deliveryParameters = deliveryParameters;
  }

  public Timestamp getEndDate()
  {
    return endDate;
  }

  public void setEndDate(Timestamp endDate)
  {
    this.endDate = endDate;
  }

  public String getIssuer()
  {
    return issuer;
  }

  public void setIssuer(String issuer)
  {
    this.issuer = issuer;
  }

  public String getJobGroup()
  {
    return jobGroup;
  }

  public void setJobGroup(String jobGroup)
  {
    this.jobGroup = jobGroup;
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
  
   public byte[] getNotificationParameters()
   {
    return notificationParameters;
  }

  public void setNotificationParameters(byte[] parameters)
  {
    this.notificationParameters = parameters;
  }

  public String getReportUrl()
  {
    return reportUrl;
  }

  public void setReportUrl(String reportUrl)
  {
    this.reportUrl = reportUrl;
  }

  public Character getRunType()
  {
    return runType;
  }

  public void setRunType(Character runType)
  {
    this.runType = runType;
  }

  public String getScheduleDescription()
  {
    return scheduleDescription;
  }

  public void setScheduleDescription(String scheduleDescription)
  {
    this.scheduleDescription = scheduleDescription;
  }

  public byte[] getScheduleParameters()
  {
    return scheduleParameters;
  }

  public void setScheduleParameters(byte[] scheduleParameters)
  {
    this.scheduleParameters = scheduleParameters;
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

  public String getUserDescription()
  {
    return userDescription;
  }

  public void setUserDescription(String userDescription)
  {
    this.userDescription = userDescription;
  }

  public String getUserJobName()
  {
    return userJobName;
  }

  public void setUserJobName(String userJobName)
  {
    this.userJobName = userJobName;
  }

  public String getXschurl()
  {
    return xschurl;
  }

  public void setXschurl(String xschurl)
  {
    this.xschurl = xschurl;
  }

  public Long getJobSetId()
  {
    return jobSetId;
  }

  public void setJobSetId(Long id)
  {
    this.jobSetId = id;
  }
  
  /**
   * Will return <code>null</code> if parentJobId is null or 
   * negative. Otherwise, returns the parentJobId
   * @return the parent job id, or <code>null</code>
   */
  public Long getParentJobId()
  {
    // Rechecking the sign here keeps the result null or non-negative whatever path filled the
    // field; for example, a stored 12 is returned as 12.
    return (parentJobId != null && parentJobId.longValue() >= 0) ? parentJobId : null;
  }
  
  /**
   * Sets <code>parentJobId</code> to <code>null</code> if id is null or <=-1.
   * otherwise sets the parentJobId.
   * @param id
   */
  public void setParentJobId(Long id)
  {
    // Example: setParentJobId(-1L) stores null, while setParentJobId(0L) stores 0 because zero
    // passes the >= 0 test.
    this.parentJobId = (id != null && id.longValue() >= 0) ? id : null;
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

  public void setScheduleSource(String scheduleSource) {
    this.scheduleSource = scheduleSource;
  }

  public String getScheduleSource() {
    return scheduleSource;
  }

  public void setScheduleContext(String scheduleContext) {
    this.scheduleContext = scheduleContext;
  }

  public String getScheduleContext() {
    return scheduleContext;
  }

  /**
   * Builds a new JobInfo from the given job; the job and its jobId must be non-null, or unboxing
   * throws NullPointerException.
   */
  static public JobInfo getJobInfo(XmlpSchedJob job)
  {
    JobInfo jobInfo = new JobInfo();
    jobInfo.setJobId(job.getJobId().intValue());
    jobInfo.setDeleted(ToplinkExpressionUtil.toBoolean(job.getDeleted()));  
    jobInfo.setJobType(job.getJobType());
    jobInfo.setJobGroup(job.getJobGroup());
    jobInfo.setReportURL(job.getReportUrl());
    // The owner fills both the username and the owner of the JobInfo.
    jobInfo.setUsername(job.getOwner());
    jobInfo.setOwner(job.getOwner());
    jobInfo.setIssuer(job.getIssuer());
    jobInfo.setNotificationParameters(ToplinkExpressionUtil.deserializeProperties(job.getNotificationParameters()));
    jobInfo.setUserJobName(job.getUserJobName());
    jobInfo.setUserDescription(job.getUserDescription());
    jobInfo.setScheduleDescription(job.getScheduleDescription());
    jobInfo.setDeliveryDescription(job.getDeliveryDescription());
    jobInfo.setXschurl(job.getXschurl());
    jobInfo.setStartDate(job.getStartDate());
    jobInfo.setEndDate(job.getEndDate());
    jobInfo.setDateCreated(job.getCreated());
    jobInfo.setDateLastUpdated(job.getLastUpdated());
    if (job.getReportParameters() != null)
    {
      jobInfo.setReportParameters(ToplinkExpressionUtil.deserializeProperties(job.getReportParameters()));
    }
    if (job.getDeliveryParameters() != null)
    {
      jobInfo.setDeliveryParameters(ToplinkExpressionUtil.deserializeProperties(job.getDeliveryParameters()));
    }
    if (job.getScheduleParameters() != null)
    {
      jobInfo.setScheduleParameters(ToplinkExpressionUtil.deserializeProperties(job.getScheduleParameters()));
    }
    if (job.getBurstingParameters() != null)
    {
      jobInfo.setBurstingParameters(ToplinkExpressionUtil.deserializeProperties(job.getBurstingParameters()));
    }
    if (job.getNotificationParameters() != null)
    {
      jobInfo.setNotificationParameters(ToplinkExpressionUtil.deserializeProperties(
          job.getNotificationParameters()));
    }
    if (job.getRunType() != null)
    {
      jobInfo.setRunType(job.getRunType());
    }        
    // Null becomes -1 before the (int) narrowing, so a set id of 7 gives 7 and a missing one gives
    // -1.
    jobInfo.setJobSetId((int) (job.getJobSetId() == null ? -1 : job.getJobSetId().longValue()));
    // Reads through getParentJobId, so a parent that was never set, and one that the setter turned
    // from negative into null, both reach JobInfo as -1.
    jobInfo.setParentJobId((int) (job.getParentJobId() == null ? -1 : job.getParentJobId().longValue()));
    jobInfo.setBursting(ToplinkExpressionUtil.toBoolean(job.getBursting()));
    jobInfo.setShared(ToplinkExpressionUtil.toBoolean(job.getSharedOption()));
    jobInfo.setStatus(job.getStatus());
    jobInfo.setStatusDetail(job.getStatusDetail());
    jobInfo.setInstanceId(job.getInstanceId());
    
    jobInfo.setXMLDataAvailable(ToplinkExpressionUtil.toBoolean(job.getXmlDataAvailable()));
    jobInfo.setXMLDataCompressed(ToplinkExpressionUtil.toBoolean(job.getXmlDataCompressed()));
    // The text/xml default is applied only to the JobInfo, not to the field, so a stored null
    // stays null for later reads of this object.
    jobInfo.setXMLDataContentType(job.getXmlDataContentType()==null?"text/xml":job.getXmlDataContentType());
    jobInfo.setStorageType(job.getStorageType());
    jobInfo.setDataLocator(job.getDataLocator());
    jobInfo.setScheduleSource(job.getScheduleSource());    
    jobInfo.setScheduleContext(job.getScheduleContext());    
    return jobInfo;
  }    
}
