/*
 * Records one scheduled report run as a monitor event whose named attributes hold the report,
 * user, format, template, job and output values. Callers fill the attributes through the setters
 * and then end the event with occurred, errored or canceled. Each of these first runs the
 * inherited handling and then sends one audit record through AuditUtil. Only occurred marks that
 * record as successful.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.scheduler.Constants;

public class ScheduledReportRequestEvent extends AbstractReportRequestEvent implements Constants, CancelableEvent, ErrorableEvent {

  public final static String DESCR = "execution of scheduled report request";
  public final static String NAME  = "scheduled_report_request";
  /**
   * Returned by getAttributeNames, these six keys match the keys the setters and getters below
   * use, so they must change together.
   */
  private final static String[] ATTRNAMES = new String[] {"reportName", "userName", "format",
                                                          "templateName", "jobId", "outputId"
                                                         };

  public ScheduledReportRequestEvent(String reportName, String doer) {
    super(reportName, doer);
  }

  public ScheduledReportRequestEvent(ReportRequest request) {
    super(request);
  }

  public void setJobId(String jobId){
    setAttribute("jobId", jobId);
  }

  public String getJobId(){
    return getStringAttribute("jobId");
  }

  public void setOutputId(int outputId){
    // The int is stored under the same outputId key that getOutputId reads back through
    // getStringAttribute.
    setAttribute("outputId", outputId);
  }

  public String getOutputId(){
    return getStringAttribute("outputId");
  }

  public String getReportName() {
    return getStringAttribute("reportName");
  }

  public String getUserName() {
    return getStringAttribute("userName");
  }

  public void occurred() {
    super.occurred();
    // Status true marks success, while errored and canceled pass false.
    logAuditEvent(true);
  }

  public void errored() {
    super.errored();
    logAuditEvent(false);
  }

  public void canceled() {
    super.canceled();
    logAuditEvent(false);
  }

  public void setFormat(String format){
    setAttribute("format", format);
  }

  public String getFormat(){
    return getStringAttribute("format");
  }

  public void setTemplateName(String templatename){
    setAttribute("templateName", templatename);
  }

  public String getTemplateName(){
    return getStringAttribute("templateName");
  }

  public String[] getAttributeNames() {
    return ATTRNAMES;
  }

  /**
   * Attributes and the error message are read when this runs, so setters must be called before
   * occurred, errored or canceled for their values to reach the audit record. The empty string
   * fills AuditUtil's fourth argument.
   */
  private void logAuditEvent(boolean status) {
                AuditUtil.logScheduledReportRequest(status, getUserName(), getErrorMessage(), 
                "", getReportName(), getFormat(), getTemplateName(), getJobId(), getOutputId());
  }

}
