/*
 * Describes one output of a job run as a plain bean, linked to its job through the job id. It
 * carries the output and job names, a burst key, status text, document availability, a content
 * type and two timestamps. Setters store values as given and getters return them, with no check
 * that the job id names an existing job or that the content type agrees with the availability
 * flag.
 */
package oracle.xdo.webservice.v2.scheduler;

import java.util.Date;

/**
 * An output of a scheduled job run.
 */
public class JobOutput {

  private Long m_outputId = null;
  private Long m_jobId = null;
  private String m_jobName = null;
  private String m_outputName = null;
  private String m_burstKey = null;
  private String m_status = null;
  private String m_statusDetail = null;
  /**
   * Starts false; nothing in this class ties it to whether a content type has been set.
   */
  private boolean m_documentDataAvailable;
  private String m_documentDataContentType = null;
  private boolean m_deleted;
  /**
   * Stored and returned as the same Date objects, so changes through either reference show here.
   */
  private Date m_created = null;
  private Date m_lastUpdated = null;

  public Long getOutputId() {
    return m_outputId;
  }

  public void setOutputId(Long value) {
    m_outputId = value;
  }

  public Long getJobId() {
    return m_jobId;
  }

  public void setJobId(Long value) {
    m_jobId = value;
  }

  public String getJobName() {
    return m_jobName;
  }

  public void setJobName(String value) {
    m_jobName = value;
  }

  public String getOutputName() {
    return m_outputName;
  }

  public void setOutputName(String value) {
    m_outputName = value;
  }

  public String getBurstKey() {
    return m_burstKey;
  }

  public void setBurstKey(String value) {
    m_burstKey = value;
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

  public boolean isDocumentDataAvailable() {
    return m_documentDataAvailable;
  }

  public void setDocumentDataAvailable(boolean value) {
    m_documentDataAvailable = value;
  }

  public String getDocumentDataContentType() {
    return m_documentDataContentType;
  }

  public void setDocumentDataContentType(String value) {
    m_documentDataContentType = value;
  }

  public boolean isDeleted() {
    return m_deleted;
  }

  public void setDeleted(boolean value) {
    m_deleted = value;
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
