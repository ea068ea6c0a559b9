/*
 * Carries the settings of one scheduled job request as a JAXB-bound bean: the report to run, where
 * its output goes, processing switches, job name, locale and time zone, e-mail and HTTP
 * notification choices, the start and end window with repeat or recurrence settings, and
 * diagnostic flags. JAXB reads and writes the fields directly, so the accessors are only a
 * Java-side convenience. They do no checks, conversion or defaulting, and a value set here goes
 * out unchanged when the object is marshalled.
 */
package oracle.xdo.webservice.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB bind the protected fields themselves rather than the getter/setter
 * pairs, so an accessor name such as getIsDedicated has no effect on element names. propOrder
 * fixes the element order in the XML independently of declaration order: saveOutputOption is
 * declared near the top but is written after isDedicated. Each listed name must match a field
 * exactly, and any new bound field must be added here as well, or JAXB rejects the class when it
 * builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleRequest", propOrder = {
        "reportRequest",
        "deliveryChannels",
        "schedulePublicOption",
        "scheduleBurstringOption",
        "scheduleChunkingOption",
        "compressDeliveryOutputOption",
        "useUTF8Option",
        "saveDataOption",
        "mergeOutputOption",
        "bookBindingOutputOption",
        "userJobName",
        "jobLocale",
        "jobTZ",
        "notifyWhenSuccess",
        "notifyWhenWarning",
        "notifyWhenFailed",
        "notifyWhenSkipped",
        "notificationTo",
        "notifyHttpWhenSuccess",
        "notifyHttpWhenFailed",
        "notifyHttpWhenWarning",
        "notifyHttpWhenSkipped",
        "notificationServer",
        "notificationUserName",
        "notificationPassword",
        "startDate",
        "endDate",
        "repeatCount",
        "repeatInterval",
        "recurrenceExpression",
        "recurrenceExpressionType",
        "isDedicated",
        "saveOutputOption",
        "dataModelUrl",
        "enableConsolidatedJobDiagnostic",
        "enableDataEngineDiagnostic",
        "enableReportProcessorDiagnostic",
        "enableSQLExplainPlan",
        "enableXmlPruning"

}) public class ScheduleRequest {

  // reportRequest is the only element annotated as required, yet the setter accepts null and
  // nothing in this class checks it before marshalling.
  public ReportRequest getReportRequest() {
    return reportRequest;
  }

  public void setReportRequest(ReportRequest value) {
    this.reportRequest = value;
  }

  public boolean isSchedulePublicOption() {
    return schedulePublicOption;
  }

  public void setSchedulePublicOption(boolean value) {
    this.schedulePublicOption = value;
  }

  public boolean isScheduleBurstringOption() {
    return scheduleBurstringOption;
  }

  public void setScheduleBurstringOption(boolean value) {
    this.scheduleBurstringOption = value;
  }

  public boolean isUseUTF8Option() {
    return useUTF8Option;
  }

  public void setUseUTF8Option(boolean value) {
    this.useUTF8Option = value;
  }

  public boolean isSaveDataOption() {
    return saveDataOption;
  }

  public void setSaveDataOption(boolean value) {
    this.saveDataOption = value;
  }

  public boolean isMergeOutputOption() {
    return mergeOutputOption;
  }

  public void setMergeOutputOption(boolean value) {
    this.mergeOutputOption = value;
  }

  public boolean isBookBindingOutputOption() {
    return bookBindingOutputOption;
  }

  public void setBookBindingOutputOption(boolean value) {
    this.bookBindingOutputOption = value;
  }

  public String getUserJobName() {
    return userJobName;
  }

  public void setUserJobName(String value) {
    this.userJobName = value;
  }

  public String getJobLocale() {
    return jobLocale;
  }

  public void setJobLocale(String value) {
    this.jobLocale = value;
  }

  public String getJobTZ() {
    return jobTZ;
  }

  public void setJobTZ(String value) {
    this.jobTZ = value;
  }

  public boolean isNotifyWhenSuccess() {
    return notifyWhenSuccess;
  }

  public void setNotifyWhenSuccess(boolean value) {
    this.notifyWhenSuccess = value;
  }

  public boolean isNotifyWhenWarning() {
    return notifyWhenWarning;
  }

  public void setNotifyWhenWarning(boolean value) {
    this.notifyWhenWarning = value;
  }

  public boolean isNotifyWhenFailed() {
    return notifyWhenFailed;
  }

  public void setNotifyWhenFailed(boolean value) {
    this.notifyWhenFailed = value;
  }

  public boolean isNotifyWhenSkipped() {
    return notifyWhenSkipped;
  }

  public void setNotifyWhenSkipped(boolean value) {
    this.notifyWhenSkipped = value;
  }

  public String getNotificationTo() {
    return notificationTo;
  }

  public void setNotificationTo(String value) {
    this.notificationTo = value;
  }

  public boolean isNotifyHttpWhenSuccess() {
    return notifyHttpWhenSuccess;
  }

  public void setNotifyHttpWhenSuccess(boolean value) {
    this.notifyHttpWhenSuccess = value;
  }

  public boolean isNotifyHttpWhenFailed() {
    return notifyHttpWhenFailed;
  }

  public void setNotifyHttpWhenFailed(boolean value) {
    this.notifyHttpWhenFailed = value;
  }

  public boolean isNotifyHttpWhenSkipped() {
    return notifyHttpWhenSkipped;
  }

  public void setNotifyHttpWhenSkipped(boolean value) {
    this.notifyHttpWhenSkipped = value;
  }

  public boolean isNotifyHttpWhenWarning() {
    return notifyHttpWhenWarning;
  }

  public void setNotifyHttpWhenWarning(boolean value) {
    this.notifyHttpWhenWarning = value;
  }

  public String getNotificationServer() {
    return notificationServer;
  }

  public void setNotificationServer(String value) {
    this.notificationServer = value;
  }

  public String getNotificationUserName() {
    return notificationUserName;
  }

  public void setNotificationUserName(String value) {
    this.notificationUserName = value;
  }

  public String getNotificationPassword() {
    return notificationPassword;
  }

  public void setNotificationPassword(String value) {
    this.notificationPassword = value;
  }

  // The calendar is stored and returned by reference, and XMLGregorianCalendar is mutable, so
  // changing it after set or get also changes this request.
  public XMLGregorianCalendar getStartDate() {
    return startDate;
  }

  public void setStartDate(XMLGregorianCalendar value) {
    this.startDate = value;
  }

  public XMLGregorianCalendar getEndDate() {
    return endDate;
  }

  public void setEndDate(XMLGregorianCalendar value) {
    this.endDate = value;
  }

  public int getRepeatCount() {
    return repeatCount;
  }

  public void setRepeatCount(int value) {
    this.repeatCount = value;
  }

  public int getRepeatInterval() {
    return repeatInterval;
  }

  public void setRepeatInterval(int value) {
    this.repeatInterval = value;
  }

  public String getRecurrenceExpression() {
    return recurrenceExpression;
  }

  public void setRecurrenceExpression(String value) {
    this.recurrenceExpression = value;
  }

  public String getRecurrenceExpressionType() {
    return recurrenceExpressionType;
  }

  public void setRecurrenceExpressionType(String value) {
    this.recurrenceExpressionType = value;
  }

  // The prefix is get rather than is, and JavaBeans introspection accepts get for a boolean, so
  // the bean property is still isDedicated. The XML element name comes from the field, so it is
  // isDedicated either way.
  public boolean getIsDedicated() {
    return isDedicated;
  }

  public void setIsDedicated(boolean value) {
    this.isDedicated = value;
  }

  public boolean isSaveOutputOption() {
    return saveOutputOption;
  }

  // The parameter shadows the field, so the this. qualifier is what makes the assignment reach the
  // field; without it the value would be assigned to itself and lost.
  public void setSaveOutputOption(boolean saveOutputOption) {
    this.saveOutputOption = saveOutputOption;
  }

  /**
   * Delivery destinations for the job output.
   */
  protected DeliveryChannels deliveryChannels;

  // Primitive flags read false when never set and when the element is missing from incoming XML,
  // so an absent element cannot be told apart from an explicit false.
  protected boolean saveOutputOption;

  protected boolean schedulePublicOption;

  protected boolean scheduleBurstringOption;

  protected boolean scheduleChunkingOption;

  protected boolean compressDeliveryOutputOption;

  protected boolean useUTF8Option;
  protected boolean saveDataOption;

  protected boolean mergeOutputOption;

  protected boolean bookBindingOutputOption;

  // String fields stay null until set, and JAXB leaves a null field out of the output rather than
  // writing an empty element.
  protected String userJobName;
  protected String jobLocale;


  protected String jobTZ;
  protected boolean notifyWhenSuccess;
  protected boolean notifyWhenWarning;

  protected boolean notifyWhenFailed;

  protected boolean notifyWhenSkipped;
  protected String notificationTo;


  protected boolean notifyHttpWhenSuccess;
  protected boolean notifyHttpWhenFailed;


  protected boolean notifyHttpWhenWarning;

  protected boolean notifyHttpWhenSkipped;

  protected String notificationServer;

  protected String notificationUserName;

  protected String notificationPassword;

  // @XmlSchemaType dateTime makes JAXB write these as xs:dateTime text, carrying the date, the
  // time and a time-zone offset only if the calendar has one set.
  @XmlSchemaType(name = "dateTime") protected XMLGregorianCalendar startDate;

  @XmlSchemaType(name = "dateTime") protected XMLGregorianCalendar endDate;

  // Both values default to 0 when absent. This class puts no range or sign limit on either value
  // and does not relate them to recurrenceExpression or its type. For example, it would accept a
  // count of 5 with an interval of 0, so any consistency check has to happen outside this class.
  protected int repeatCount;
  protected int repeatInterval;
  protected String recurrenceExpression;
  protected String recurrenceExpressionType;

  protected boolean isDedicated;
  // dataModelUrl is kept as a plain string; nothing here parses it or checks that it forms a URL.
  protected String dataModelUrl;
  // The diagnostic switches are independent of each other and default to false, so a request that
  // never sets them asks for no diagnostics.
  protected boolean enableConsolidatedJobDiagnostic;
  protected boolean enableDataEngineDiagnostic;
  protected boolean enableReportProcessorDiagnostic;
  protected boolean enableSQLExplainPlan;
  protected boolean enableXmlPruning;


  // required = true marks the element as mandatory (minOccurs 1) in a schema generated from this
  // class. Standard unmarshalling without schema validation still accepts a document that lacks
  // the element and leaves the field null.
  @XmlElement(required = true)  protected ReportRequest reportRequest;

  public DeliveryChannels getDeliveryChannels() {
    return deliveryChannels;
  }

  // deliveryChannels is not marked required, so passing null here simply omits the element from
  // the marshalled request.
  public void setDeliveryChannels(DeliveryChannels deliveryChannels) {
    this.deliveryChannels = deliveryChannels;
  }

  public String getDataModelUrl() {
    return dataModelUrl;
  }

  public void setDataModelUrl(String dataModelUrl) {
    this.dataModelUrl = dataModelUrl;
  }

  public boolean isScheduleChunkingOption() {
    return scheduleChunkingOption;
  }

  public void setScheduleChunkingOption(boolean scheduleChunkingOption) {
    this.scheduleChunkingOption = scheduleChunkingOption;
  }

  public boolean isCompressDeliveryOutputOption() {
    return compressDeliveryOutputOption;
  }

  public void setCompressDeliveryOutputOption(boolean compressDeliveryOutputOption) {
    this.compressDeliveryOutputOption = compressDeliveryOutputOption;
  }

  public boolean isEnableXmlPruning() {
    return enableXmlPruning;
  }

  public void setEnableXmlPruning(boolean enableXmlPruning) {
    this.enableXmlPruning = enableXmlPruning;
  }

  public boolean isEnableConsolidatedJobDiagnostic() {
    return enableConsolidatedJobDiagnostic;
  }

  public void setEnableConsolidatedJobDiagnostic(boolean enableConsolidatedJobDiagnostic) {
    this.enableConsolidatedJobDiagnostic = enableConsolidatedJobDiagnostic;
  }

  public boolean isEnableDataEngineDiagnostic() {
    return enableDataEngineDiagnostic;
  }

  public void setEnableDataEngineDiagnostic(boolean enableDataEngineDiagnostic) {
    this.enableDataEngineDiagnostic = enableDataEngineDiagnostic;
  }

  public boolean isEnableReportProcessorDiagnostic() {
    return enableReportProcessorDiagnostic;
  }

  public void setEnableReportProcessorDiagnostic(boolean enableReportProcessorDiagnostic) {
    this.enableReportProcessorDiagnostic = enableReportProcessorDiagnostic;
  }

  public boolean isEnableSQLExplainPlan() {
    return enableSQLExplainPlan;
  }

  public void setEnableSQLExplainPlan(boolean enableSQLExplainPlan) {
    this.enableSQLExplainPlan = enableSQLExplainPlan;
  }
}
