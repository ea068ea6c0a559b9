/*
 * Plain bean with no framework annotations, whose getter and setter pairs expose each filter field
 * as a property. Every field starts null and each setter only stores its argument, so a filter
 * built empty stays unset until a setter is called. Each value and its operator are set
 * independently; nothing here pairs them or requires both.
 */
package oracle.xdo.webservice.scheduler;

/**
 * Filter of a scheduled-job search: owner, job name and report name, each with its match
 * operator, start and end times (xsd dateTime text) with their operators, scope, job id and
 * status. An empty or null field does not filter.
 */
public class JobFilterProperties {

  private String m_owner = null;
  /**
   * Operator that goes with m_owner; stored as free text and not matched against any set of
   * operators here.
   */
  private String m_ownerOperator = null;
  private String m_jobName = null;
  private String m_jobNameOperator = null;
  private String m_reportName = null;
  private String m_reportNameOperator = null;
  /**
   * Kept as text rather than a date; no parsing happens here, so a malformed value is stored as
   * given.
   */
  private String m_startTime = null;
  /**
   * Applies to m_startTime only; m_endTime has its own operator.
   */
  private String m_startTimeOperator = null;
  private String m_endTime = null;
  private String m_endTimeOperator = null;
  /**
   * Free text; this class gives it no fixed set of values.
   */
  private String m_scope = null;
  /**
   * Boxed so that null can mean no id filter; a primitive long would default to zero, which could
   * not be told apart from an id of zero.
   */
  private Long m_jobId = null;
  /**
   * Single status string; there is no operator field for it, unlike the name and time filters.
   */
  private String m_status = null;

  public String getOwner() {
    return m_owner;
  }

  public void setOwner(String value) {
    m_owner = value;
  }

  public String getOwnerOperator() {
    return m_ownerOperator;
  }

  public void setOwnerOperator(String value) {
    m_ownerOperator = value;
  }

  public String getJobName() {
    return m_jobName;
  }

  public void setJobName(String value) {
    m_jobName = value;
  }

  public String getJobNameOperator() {
    return m_jobNameOperator;
  }

  public void setJobNameOperator(String value) {
    m_jobNameOperator = value;
  }

  public String getReportName() {
    return m_reportName;
  }

  public void setReportName(String value) {
    m_reportName = value;
  }

  public String getReportNameOperator() {
    return m_reportNameOperator;
  }

  public void setReportNameOperator(String value) {
    m_reportNameOperator = value;
  }

  public String getStartTime() {
    return m_startTime;
  }

  public void setStartTime(String value) {
    m_startTime = value;
  }

  public String getStartTimeOperator() {
    return m_startTimeOperator;
  }

  public void setStartTimeOperator(String value) {
    m_startTimeOperator = value;
  }

  public String getEndTime() {
    return m_endTime;
  }

  public void setEndTime(String value) {
    m_endTime = value;
  }

  public String getEndTimeOperator() {
    return m_endTimeOperator;
  }

  public void setEndTimeOperator(String value) {
    m_endTimeOperator = value;
  }

  public String getScope() {
    return m_scope;
  }

  public void setScope(String value) {
    m_scope = value;
  }

  public Long getJobId() {
    return m_jobId;
  }

  public void setJobId(Long value) {
    m_jobId = value;
  }

  public String getStatus() {
    return m_status;
  }

  public void setStatus(String value) {
    m_status = value;
  }

}
