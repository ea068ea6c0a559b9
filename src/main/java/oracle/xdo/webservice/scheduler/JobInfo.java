/*
 * Plain bean, without framework annotations, carrying one job's ids, names, owner, status, three
 * flags and four timestamps through getter and setter pairs. Ids and strings start null, flags
 * start false, and setters store arguments by reference, so Date values set here are shared with
 * the caller.
 */
package oracle.xdo.webservice.scheduler;

import java.util.Date;

/**
 * A scheduled job as listed by the v1 schedule service.
 */
public class JobInfo {

  /**
   * Boxed, so null is a possible value; unboxing a null id into a long throws
   * NullPointerException.
   */
  private Long m_jobId = null;
  private Long m_instanceId = null;
  /**
   * Boxed like the other ids, so it can be null; nothing here links it to another JobInfo.
   */
  private Long m_parentJobId = null;
  private String m_jobType = null;
  private String m_userJobName = null;
  private String m_reportUrl = null;
  private String m_owner = null;
  private String m_status = null;
  private String m_statusDetail = null;
  /**
   * Primitive, so an unset flag reads as false rather than null.
   */
  private boolean m_burstingJob;
  private boolean m_deleted;
  private boolean m_isPublic;
  /**
   * The same Date instance is stored and returned; a caller that changes it changes this job's
   * value.
   */
  private Date m_startDate = null;
  private Date m_endDate = null;
  private Date m_created = null;
  private Date m_lastUpdated = null;

  public Long getJobId() {
    return m_jobId;
  }

  public void setJobId(Long value) {
    m_jobId = value;
  }

  public Long getInstanceId() {
    return m_instanceId;
  }

  public void setInstanceId(Long value) {
    m_instanceId = value;
  }

  public Long getParentJobId() {
    return m_parentJobId;
  }

  public void setParentJobId(Long value) {
    m_parentJobId = value;
  }

  public String getJobType() {
    return m_jobType;
  }

  public void setJobType(String value) {
    m_jobType = value;
  }

  public String getUserJobName() {
    return m_userJobName;
  }

  public void setUserJobName(String value) {
    m_userJobName = value;
  }

  public String getReportUrl() {
    return m_reportUrl;
  }

  public void setReportUrl(String value) {
    m_reportUrl = value;
  }

  public String getOwner() {
    return m_owner;
  }

  public void setOwner(String value) {
    m_owner = value;
  }

  public String getStatus() {
    return m_status;
  }

  public void setStatus(String value) {
    m_status = value;
  }

  public String getStatusDetail() {
    return m_statusDetail;
  }

  public void setStatusDetail(String value) {
    m_statusDetail = value;
  }

  public boolean isBurstingJob() {
    return m_burstingJob;
  }

  public void setBurstingJob(boolean value) {
    m_burstingJob = value;
  }

  public boolean isDeleted() {
    return m_deleted;
  }

  public void setDeleted(boolean value) {
    m_deleted = value;
  }

  /**
   * Named getIsPublic rather than isPublic, so bean introspection sees the property as isPublic,
   * matching the setter setIsPublic.
   */
  public boolean getIsPublic() {
    return m_isPublic;
  }

  public void setIsPublic(boolean value) {
    m_isPublic = value;
  }

  public Date getStartDate() {
    return m_startDate;
  }

  public void setStartDate(Date value) {
    m_startDate = value;
  }

  public Date getEndDate() {
    return m_endDate;
  }

  public void setEndDate(Date value) {
    m_endDate = value;
  }

  public Date getCreated() {
    return m_created;
  }

  public void setCreated(Date value) {
    m_created = value;
  }

  public Date getLastUpdated() {
    return m_lastUpdated;
  }

  public void setLastUpdated(Date value) {
    m_lastUpdated = value;
  }

}
