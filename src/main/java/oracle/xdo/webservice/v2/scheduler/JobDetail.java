/*
 * Reports what is known about one scheduled job as a flat bean: its identity and place in a job
 * set, its state, who owns it, what it runs, its schedule and delivery settings, and the data it
 * stored. Each field has a plain getter and setter, so the object is only as complete as whoever
 * filled it. Parameter settings arrive as serialized text rather than nested objects, and dates
 * are java.util.Date values held by reference.
 */
package oracle.xdo.webservice.v2.scheduler;

import java.util.Date;

/**
 * Full detail of a scheduled job: ids, type, status, owner and issuer, report, schedule,
 * delivery, bursting and notification settings (as text), dates, and its stored XML data.
 */
public class JobDetail {

  /**
   * Ids are primitive ints that start at 0, so an id that was never set reads as 0 and cannot be
   * told apart from a real id of 0.
   */
  private int m_jobId;
  private String m_jobType = null;
  private int m_instanceId;
  private int m_jobSetId;
  private int m_parentJobId;
  /**
   * The deleted flag starts false, as do the public, bursting and XML-data flags below.
   */
  private boolean m_deleted;
  /**
   * Status and status detail are free text, and no set of allowed values is enforced here.
   */
  private String m_status = null;
  private String m_statusDetail = null;
  private String m_jobGroup = null;
  private String m_reportUrl = null;
  /**
   * Owner and issuer are stored separately, and nothing here requires them to match.
   */
  private String m_owner = null;
  private String m_issuer = null;
  private String m_runType = null;
  private String m_userJobName = null;
  private String m_userDescription = null;
  private boolean m_public;
  private boolean m_bursting;
  /**
   * Start and end dates are mutable Date objects kept as given, so changing the Date passed to a
   * setter also changes what the getter returns.
   */
  private Date m_startDate = null;
  private Date m_endDate = null;
  private String m_scheduleDescription = null;
  private String m_scheduleSource = null;
  /**
   * Schedule source and context are strings that this class neither parses nor validates.
   */
  private String m_scheduleContext = null;
  private String m_deliveryDescription = null;
  /**
   * The xschurl value is a plain string that this class passes through without interpreting it.
   */
  private String m_xschurl = null;
  private String m_locale = null;
  /**
   * The report, schedule, delivery, bursting and notification parameters are each held as one
   * string. Any structure inside them must be parsed by the reader, and null means that part was
   * not supplied.
   */
  private String m_reportParameters = null;
  private String m_scheduleParameters = null;
  private String m_deliveryParameters = null;
  private String m_burstingParameters = null;
  private String m_notificationParameters = null;
  /**
   * Created and last-updated times are set by whoever fills the bean. Nothing here orders them or
   * updates the last-updated time when another field changes.
   */
  private Date m_created = null;
  private Date m_lastUpdated = null;
  /**
   * The compressed and available flags default to false, so a detail that was not filled in
   * reports its XML data as neither available nor compressed. The content type, locator and
   * storage type start null.
   */
  private String m_xmlDataContentType = null;
  private boolean m_xmlDataCompressed;
  private boolean m_xmlDataAvailable;
  private String m_dataLocator = null;
  private String m_storageType = null;

  public int getJobId() {
    return m_jobId;
  }

  public void setJobId(int value) {
    m_jobId = value;
  }

  public String getJobType() {
    return m_jobType;
  }

  public void setJobType(String value) {
    m_jobType = value;
  }

  public int getInstanceId() {
    return m_instanceId;
  }

  public void setInstanceId(int value) {
    m_instanceId = value;
  }

  public int getJobSetId() {
    return m_jobSetId;
  }

  public void setJobSetId(int value) {
    m_jobSetId = value;
  }

  public int getParentJobId() {
    return m_parentJobId;
  }

  public void setParentJobId(int value) {
    m_parentJobId = value;
  }

  public boolean isDeleted() {
    return m_deleted;
  }

  public void setDeleted(boolean value) {
    m_deleted = value;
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

  public String getJobGroup() {
    return m_jobGroup;
  }

  public void setJobGroup(String value) {
    m_jobGroup = value;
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

  public String getIssuer() {
    return m_issuer;
  }

  public void setIssuer(String value) {
    m_issuer = value;
  }

  public String getRunType() {
    return m_runType;
  }

  public void setRunType(String value) {
    m_runType = value;
  }

  public String getUserJobName() {
    return m_userJobName;
  }

  public void setUserJobName(String value) {
    m_userJobName = value;
  }

  public String getUserDescription() {
    return m_userDescription;
  }

  public void setUserDescription(String value) {
    m_userDescription = value;
  }

  public boolean isPublic() {
    return m_public;
  }

  public void setPublic(boolean value) {
    m_public = value;
  }

  public boolean isBursting() {
    return m_bursting;
  }

  public void setBursting(boolean value) {
    m_bursting = value;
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

  public String getScheduleDescription() {
    return m_scheduleDescription;
  }

  public void setScheduleDescription(String value) {
    m_scheduleDescription = value;
  }

  public String getScheduleSource() {
    return m_scheduleSource;
  }

  public void setScheduleSource(String value) {
    m_scheduleSource = value;
  }

  public String getScheduleContext() {
    return m_scheduleContext;
  }

  public void setScheduleContext(String value) {
    m_scheduleContext = value;
  }

  public String getDeliveryDescription() {
    return m_deliveryDescription;
  }

  public void setDeliveryDescription(String value) {
    m_deliveryDescription = value;
  }

  public String getXschurl() {
    return m_xschurl;
  }

  public void setXschurl(String value) {
    m_xschurl = value;
  }

  public String getLocale() {
    return m_locale;
  }

  public void setLocale(String value) {
    m_locale = value;
  }

  public String getReportParameters() {
    return m_reportParameters;
  }

  public void setReportParameters(String value) {
    m_reportParameters = value;
  }

  public String getScheduleParameters() {
    return m_scheduleParameters;
  }

  public void setScheduleParameters(String value) {
    m_scheduleParameters = value;
  }

  public String getDeliveryParameters() {
    return m_deliveryParameters;
  }

  public void setDeliveryParameters(String value) {
    m_deliveryParameters = value;
  }

  public String getBurstingParameters() {
    return m_burstingParameters;
  }

  public void setBurstingParameters(String value) {
    m_burstingParameters = value;
  }

  public String getNotificationParameters() {
    return m_notificationParameters;
  }

  public void setNotificationParameters(String value) {
    m_notificationParameters = value;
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

  public String getXmlDataContentType() {
    return m_xmlDataContentType;
  }

  public void setXmlDataContentType(String value) {
    m_xmlDataContentType = value;
  }

  public boolean isXmlDataCompressed() {
    return m_xmlDataCompressed;
  }

  public void setXmlDataCompressed(boolean value) {
    m_xmlDataCompressed = value;
  }

  public boolean isXmlDataAvailable() {
    return m_xmlDataAvailable;
  }

  public void setXmlDataAvailable(boolean value) {
    m_xmlDataAvailable = value;
  }

  public String getDataLocator() {
    return m_dataLocator;
  }

  public void setDataLocator(String value) {
    m_dataLocator = value;
  }

  public String getStorageType() {
    return m_storageType;
  }

  public void setStorageType(String value) {
    m_storageType = value;
  }

}
