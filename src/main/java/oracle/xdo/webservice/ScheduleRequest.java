/*
 * Mutable bean gathering everything a schedule call needs; callers set fields one by one and the
 * schedule service reads them back through the getters. Nothing is validated, derived or copied:
 * each setter stores its argument as is and each getter returns it. Object fields start null,
 * flags false and the two repeat numbers 0, so an unset field reads as absent or off.
 */
package oracle.xdo.webservice;

/**
 * A schedule request of the v1 service: the report request, its delivery channels, the job
 * options, notification settings and the schedule (start and end dates as text, repeat count
 * and interval, or a recurrence expression). The report request is the scheduler package's,
 * which the v1 schedule service reads.
 */
public class ScheduleRequest {

  /**
   * Fully qualified because this package has its own ReportRequest, the v1 run request; the two
   * are different types and not interchangeable here.
   */
  private oracle.xdo.webservice.scheduler.ReportRequest m_reportRequest = null;
  private DeliveryChannels m_deliveryChannels = null;
  /**
   * Job option flags are independent of each other; the bean allows any combination, including
   * ones the service might not act on together.
   */
  private boolean m_schedulePublicOption;
  private boolean m_scheduleBurstringOption;
  private boolean m_scheduleChunkingOption;
  private boolean m_compressDeliveryOutputOption;
  private boolean m_useUTF8Option;
  private boolean m_saveDataOption;
  private boolean m_saveOutputOption;
  private boolean m_mergeOutputOption;
  private boolean m_bookBindingOutputOption;
  /**
   * Job identity settings: name, locale and time zone, all plain text that is not parsed here.
   */
  private String m_userJobName = null;
  private String m_jobLocale = null;
  private String m_jobTZ = null;
  /**
   * Mail notification recipient text, with one flag per outcome below; the flags are independent,
   * so any mix of success, warning and failure may be set.
   */
  private String m_notificationTo = null;
  /**
   * The accessors for these flags use get rather than is; bean introspection accepts a get method
   * for a primitive boolean as well, so each is still exposed as a property.
   */
  private boolean m_notifyWhenSuccess;
  private boolean m_notifyWhenWarning;
  private boolean m_notifyWhenFailed;
  /**
   * HTTP notification target and its credentials, stored as plain strings; the password is held
   * and returned unchanged like any other field.
   */
  private String m_notificationServer = null;
  private String m_notificationUserName = null;
  private String m_notificationPassword = null;
  /**
   * Same per-outcome flags as the mail ones above, kept separately for the HTTP notification.
   */
  private boolean m_notifyHttpWhenSuccess;
  private boolean m_notifyHttpWhenWarning;
  private boolean m_notifyHttpWhenFailed;
  /**
   * Dates are kept as text; no format is parsed or checked in this bean, so an unparseable value
   * is stored just as readily as a valid one.
   */
  private String m_startDate = null;
  private String m_endDate = null;
  /**
   * Count and interval default to 0 when unset; the bean does not relate them to
   * m_recurrenceExpression, the other way to state the schedule per the class comment, and no unit
   * for the interval is fixed here.
   */
  private int m_repeatCount;
  private int m_repeatInterval;
  private String m_recurrenceExpression = null;
  /**
   * Not covered by the class comment; stored and returned like the other fields.
   */
  private String m_dataModelUrl = null;

  public oracle.xdo.webservice.scheduler.ReportRequest getReportRequest() {
    return m_reportRequest;
  }

  public void setReportRequest(oracle.xdo.webservice.scheduler.ReportRequest value) {
    m_reportRequest = value;
  }

  public DeliveryChannels getDeliveryChannels() {
    return m_deliveryChannels;
  }

  public void setDeliveryChannels(DeliveryChannels value) {
    m_deliveryChannels = value;
  }

  public boolean isSchedulePublicOption() {
    return m_schedulePublicOption;
  }

  public void setSchedulePublicOption(boolean value) {
    m_schedulePublicOption = value;
  }

  public boolean isScheduleBurstringOption() {
    return m_scheduleBurstringOption;
  }

  public void setScheduleBurstringOption(boolean value) {
    m_scheduleBurstringOption = value;
  }

  public boolean isScheduleChunkingOption() {
    return m_scheduleChunkingOption;
  }

  public void setScheduleChunkingOption(boolean value) {
    m_scheduleChunkingOption = value;
  }

  public boolean isCompressDeliveryOutputOption() {
    return m_compressDeliveryOutputOption;
  }

  public void setCompressDeliveryOutputOption(boolean value) {
    m_compressDeliveryOutputOption = value;
  }

  public boolean isUseUTF8Option() {
    return m_useUTF8Option;
  }

  public void setUseUTF8Option(boolean value) {
    m_useUTF8Option = value;
  }

  public boolean isSaveDataOption() {
    return m_saveDataOption;
  }

  public void setSaveDataOption(boolean value) {
    m_saveDataOption = value;
  }

  public boolean isSaveOutputOption() {
    return m_saveOutputOption;
  }

  public void setSaveOutputOption(boolean value) {
    m_saveOutputOption = value;
  }

  public boolean isMergeOutputOption() {
    return m_mergeOutputOption;
  }

  public void setMergeOutputOption(boolean value) {
    m_mergeOutputOption = value;
  }

  public boolean isBookBindingOutputOption() {
    return m_bookBindingOutputOption;
  }

  public void setBookBindingOutputOption(boolean value) {
    m_bookBindingOutputOption = value;
  }

  public String getUserJobName() {
    return m_userJobName;
  }

  public void setUserJobName(String value) {
    m_userJobName = value;
  }

  public String getJobLocale() {
    return m_jobLocale;
  }

  public void setJobLocale(String value) {
    m_jobLocale = value;
  }

  public String getJobTZ() {
    return m_jobTZ;
  }

  public void setJobTZ(String value) {
    m_jobTZ = value;
  }

  public String getNotificationTo() {
    return m_notificationTo;
  }

  public void setNotificationTo(String value) {
    m_notificationTo = value;
  }

  public boolean getNotifyWhenSuccess() {
    return m_notifyWhenSuccess;
  }

  public void setNotifyWhenSuccess(boolean value) {
    m_notifyWhenSuccess = value;
  }

  public boolean getNotifyWhenWarning() {
    return m_notifyWhenWarning;
  }

  public void setNotifyWhenWarning(boolean value) {
    m_notifyWhenWarning = value;
  }

  public boolean getNotifyWhenFailed() {
    return m_notifyWhenFailed;
  }

  public void setNotifyWhenFailed(boolean value) {
    m_notifyWhenFailed = value;
  }

  public String getNotificationServer() {
    return m_notificationServer;
  }

  public void setNotificationServer(String value) {
    m_notificationServer = value;
  }

  public String getNotificationUserName() {
    return m_notificationUserName;
  }

  public void setNotificationUserName(String value) {
    m_notificationUserName = value;
  }

  public String getNotificationPassword() {
    return m_notificationPassword;
  }

  public void setNotificationPassword(String value) {
    m_notificationPassword = value;
  }

  public boolean getNotifyHttpWhenSuccess() {
    return m_notifyHttpWhenSuccess;
  }

  public void setNotifyHttpWhenSuccess(boolean value) {
    m_notifyHttpWhenSuccess = value;
  }

  public boolean getNotifyHttpWhenWarning() {
    return m_notifyHttpWhenWarning;
  }

  public void setNotifyHttpWhenWarning(boolean value) {
    m_notifyHttpWhenWarning = value;
  }

  public boolean getNotifyHttpWhenFailed() {
    return m_notifyHttpWhenFailed;
  }

  public void setNotifyHttpWhenFailed(boolean value) {
    m_notifyHttpWhenFailed = value;
  }

  public String getStartDate() {
    return m_startDate;
  }

  public void setStartDate(String value) {
    m_startDate = value;
  }

  public String getEndDate() {
    return m_endDate;
  }

  public void setEndDate(String value) {
    m_endDate = value;
  }

  public int getRepeatCount() {
    return m_repeatCount;
  }

  public void setRepeatCount(int value) {
    m_repeatCount = value;
  }

  public int getRepeatInterval() {
    return m_repeatInterval;
  }

  public void setRepeatInterval(int value) {
    m_repeatInterval = value;
  }

  public String getRecurrenceExpression() {
    return m_recurrenceExpression;
  }

  public void setRecurrenceExpression(String value) {
    m_recurrenceExpression = value;
  }

  public String getDataModelUrl() {
    return m_dataModelUrl;
  }

  public void setDataModelUrl(String value) {
    m_dataModelUrl = value;
  }

}
