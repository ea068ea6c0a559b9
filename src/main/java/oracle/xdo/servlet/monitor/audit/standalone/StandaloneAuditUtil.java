/*
 * Sends the reporting server's audit events to an oracle.security.audit Auditor when the server
 * runs standalone. The static init builds a filter configuration and log-directory properties from
 * static settings, creates the Auditor from a stream, wraps it in an instance of this class and
 * registers that instance through AuditUtil.init. Each report and resource method then follows the
 * same path: ask the shared Auditor whether its event type is enabled for the given status, build
 * an event with a type, category and caller details, attach typed attributes, hand the event to
 * the auditor and write a confirmation line to Logger. ReportAccess events take their context from
 * the HTTP request so they can carry the client IP, while the other events use an empty
 * AuditContext. An AuditException at any of these steps is written to Logger and does not reach
 * the caller.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import java.io.InputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;
import oracle.security.audit.AuditException;
import oracle.security.audit.AuditFilterConfig;
import oracle.security.audit.AuditProperties;
import oracle.security.audit.Auditor;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.monitor.audit.AuditUtil;

/**
 * AuditUtil implementation backed by a single Auditor instance. The filter preset and the other
 * settings read by init and getFilterPresetLevel are static, so every instance shares them.
 */
public class StandaloneAuditUtil extends AuditUtil {

  /**
   * Set once in the constructor and never reassigned. Every event method and shutdownAuditor goes
   * through this one reference.
   */
  private Auditor m_auditor;

  /**
   * Takes an Object and casts it to Auditor. init passes the Auditor it has just created. Any
   * non-null argument that is not an Auditor throws ClassCastException at this cast.
   */
  public StandaloneAuditUtil(Object auditor) {
    m_auditor = (Auditor)auditor;
  }

  protected void setFilterPresetLevel( String filterPreset) {
  }

  /**
   * Reads the same static m_filterPreset that init copies into the AuditFilterConfig.
   */
  protected String getFilterPresetLevel() {
    return m_filterPreset;
  }

  /**
   * Records a ReportDataDownload event in the ReportAccess category with the job and output ids.
   * The client IP comes from the request through getAuditContext, and a null request leaves the IP
   * unset.
   */
  protected void reportDataDownload(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String resource,
                                    String jobId,
                                    String outputId,
                                    HttpServletRequest request) {

    try {
      String type = "ReportDataDownload";
      String category = "ReportAccess";
      // The filter is checked before anything is built. A type and status pair that is not enabled
      // therefore creates no context or event and writes nothing to Logger.
      if (m_auditor.isEnabled(type, status, null)) {
        // Access events use the request-derived context. This is the part that differs from the
        // execution, job and resource methods, which create a bare AuditContext.
        AuditContext ctx = getAuditContext(request);
        // The common caller details (status, initiator, message text and failure code) go through
        // the constructor, together with the type and category strings. The event-specific values
        // follow as named attributes.
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        // Attribute names are string keys on the logged event. Renaming one changes the key under
        // which that value is recorded.
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        m_auditor.log(ae);
        // For example, this writes "ReportDataDownload event logged" after a successful hand-off
        // to the auditor.
        Logger.log(type + " event logged", 1);
      }
    } catch (AuditException ae) {
        // The exception is logged and swallowed because the catch wraps the whole body, so this
        // method never throws an AuditException to its caller.
        Logger.log(ae, 4);
    }

  }

  /**
   * Records a ReportDataProcess event in the ReportExecution category. It carries the data size,
   * the start and end dates, the processing time, and SQL and data-model timing figures. The
   * method has no request parameter, so no client IP is attached.
   */
  protected void reportDataProcess(boolean status,
                                   String initiator,
                                   String messageText,
                                   String failureCode,
                                   String requestId,
                                   String resource,
                                   long dataFileLength,
                                   Date startDate,
                                   Date endDate,
                                   long prcstime,
                                   long sqlExecutionTime,
                                   String sqlId,
                                   String sqlExecTimePerQuery,
                                   String dataSetExecCount,
                                   long dataModelParsingTime,
                                   String dataProcessId,
                                   long xplanGenerationTime,
                                   long dmValidationTime,
                                   String dataSetName,
                                   String dataSetType,
                                   String rowsProcessed) {

    try {
      String type = "ReportDataProcess";
      String category = "ReportExecution";
      if (m_auditor.isEnabled(type, status, null)) {
        // A bare context is used. Nothing here sets a remote IP, in contrast with getAuditContext.
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        // dataFileLength is stored unchanged as a long under DataSize, the same key that
        // reportDataBursting and reportRendering use for input size.
        ae.setAttributeLong("DataSize", dataFileLength);
        // Dates are passed as given. A null startDate or endDate goes to the attribute setter
        // unchanged.
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);

        // Performance related additional parameters
        ae.setAttributeLong("TotalSqlExecTime", sqlExecutionTime);
        // SqlId is stored next to TotalSqlExecTime, which is the long total passed as
        // sqlExecutionTime.
        ae.setAttributeString("SqlId", sqlId);
        // Per-query execution times, data-set execution counts and rows processed arrive as
        // strings, so they are stored with setAttributeString. The totals and durations stay as
        // long attributes.
        ae.setAttributeString("SqlExecTime",
                              sqlExecTimePerQuery);
        ae.setAttributeString("DataSetExecCount",
                              dataSetExecCount);
        // The model parsing, plan generation and validation durations each go under their own long
        // key: DMParsingTime, XplanGenTime and DMValidationTime.
        ae.setAttributeLong("DMParsingTime",
                              dataModelParsingTime);
        ae.setAttributeString("DataProcessId",
                              dataProcessId);
        ae.setAttributeLong("XplanGenTime",
                            xplanGenerationTime);
        ae.setAttributeLong("DMValidationTime",
                              dmValidationTime);
        // The data set's name and type are recorded as plain strings alongside the timing figures.
        ae.setAttributeString("DataSetName",
                             dataSetName);
        ae.setAttributeString("DataSetType",
                              dataSetType);
        ae.setAttributeString("RowsProcessed",
                              rowsProcessed);
        // Handed to the auditor only after every attribute has been set.
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
      // Failures are logged at the same level as the success message and are then swallowed.
      Logger.log(ae, 1);
    }
  }

  /**
   * Has the same shape as reportDataProcess without the SQL and data-model figures. It records the
   * request id, data size, start and end dates and processing time under the ReportDataBursting
   * type.
   */
  protected void reportDataBursting(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String requestId,
                                    String resource,
                                    long dataFileLength,
                                    Date startDate,
                                    Date endDate,
                                    long prcstime) {

    try {
      String type = "ReportDataBursting";
      String category = "ReportExecution";
      if (m_auditor.isEnabled(type, status, null)) {
        // No request parameter exists, so the context carries no client IP.
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeLong("DataSize", dataFileLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 1);
    }
  }

  /**
   * Records a ReportDelivery event in ReportExecution with the delivery method, the delivery
   * properties string, the job, output and delivery ids, the output name, the delivered size and
   * timing. No client IP is attached.
   */
  protected void reportDelivery(boolean status,
                                String initiator,
                                String messageText,
                                String failureCode,
                                String requestId,
                                String resource,
                                String method,
                                String jobId,
                                String outputId,
                                String outputName,
                                String deliveryProps,
                                String deliveryId,
                                long fileLength,
                                Date startDate,
                                Date endDate,
                                long prcstime) {

    try {
      String type = "ReportDelivery";
      String category = "ReportExecution";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        // The method parameter is stored under DeliveryMethod as a free-form string, with no check
        // against known methods.
        ae.setAttributeString("DeliveryMethod", method);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        ae.setAttributeString("OutputName", outputName);
        // deliveryProps is stored as one string under DeliveryProperties, just as received.
        ae.setAttributeString("DeliveryProperties", deliveryProps);
        ae.setAttributeString("DeliveryId", deliveryId);
        // fileLength lands under ReportSize, the same key that reportRendering uses for
        // reportLength.
        ae.setAttributeLong("ReportSize", fileLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportDownload access event with the output id and format. It includes the client IP
   * when the request yields an address.
   */
  protected void reportDownload(boolean status,
                                String initiator,
                                String messageText,
                                String failureCode,
                                String resource,
                                String format,
                                String outputId,
                                HttpServletRequest request ) {

    try {
      String type = "ReportDownload";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        // Request-derived context, as in every ReportAccess method in this class.
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttribute("OutputId", outputId);
        ae.setAttribute("Format", format);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportRendering event in ReportExecution with the job id, format, template and
   * template type, locale, input and output sizes and timing.
   */
  protected void reportRendering(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String requestId,
                                 String resource,
                                 String jobId,
                                 String format,
                                 String template,
                                 String templateType,
                                 String locale,
                                 long dataFileLength,
                                 long reportLength,
                                 Date startDate,
                                 Date endDate,
                                 long prcstime) {

    try {
      String type = "ReportRendering";
      String category = "ReportExecution";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("Format", format);
        // Template and TemplateType are stored separately, so a template name recorded without a
        // type keeps a null TemplateType value.
        ae.setAttributeString("Template", template);
        ae.setAttributeString("TemplateType", templateType);
        ae.setAttributeString("Locale", locale);
        // Input and output sizes go under separate keys: dataFileLength becomes DataSize and
        // reportLength becomes ReportSize.
        ae.setAttributeLong("DataSize", dataFileLength);
        ae.setAttributeLong("ReportSize", reportLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        // prcstime is stored as given and is not checked against the gap between startDate and
        // endDate.
        ae.setAttributeLong("ProcessTime", prcstime);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 1);
    }
  }

  /**
   * Records a ReportRepublishStart access event with the republish id and the integer execution
   * type. reportRepublishEnd and reportRepublishCanceled take the same parameters, set the same
   * attributes and differ only in the type string.
   */
  protected void reportRepublishStart(boolean status,
                                      String initiator,
                                      String messageText,
                                      String failureCode,
                                      String requestId,
                                      String resource,
                                      String format,
                                      String template,
                                      String repubId,
                                      int executionType,
                                      String jobId,
                                      HttpServletRequest request ) {

    try {
      String type = "ReportRepublishStart";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        // The client IP comes from the request when it yields an address.
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        // repubId is stored under RepublishId, a key shared by all three republish events.
        ae.setAttributeString("RepublishId", repubId);
        // executionType is stored as an int attribute and passed through without interpretation.
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same as reportRepublishStart except for the ReportRepublishEnd type, so start and end records
   * use identical attribute keys.
   */
  protected void reportRepublishEnd(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String requestId,
                                    String resource,
                                    String format,
                                    String template,
                                    String repubId,
                                    int executionType,
                                    String jobId,
                                    HttpServletRequest request ) {

    try {
      String type = "ReportRepublishEnd";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeString("RepublishId", repubId);
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * The type string is ReportRepublishCancel, not the method's spelling "Canceled". The isEnabled
   * check and the logged event both use that type string.
   */
  protected void reportRepublishCanceled(boolean status,
                                         String initiator,
                                         String messageText,
                                         String failureCode,
                                         String requestId,
                                         String resource,
                                         String format,
                                         String template,
                                         String repubId,
                                         int executionType,
                                         String jobId,
                                         HttpServletRequest request ) {

    try {
      // Filter configuration must name this exact string to enable or disable the event.
      String type = "ReportRepublishCancel";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeString("RepublishId", repubId);
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportRequestStart access event with the format, template, execution type, job id
   * and output id. reportRequestEnd and reportRequestCanceled set the same attributes in a
   * different order.
   */
  protected void reportRequestStart(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String requestId,
                                    String resource,
                                    String format,
                                    String template,
                                    int executionType,
                                    String jobId,
                                    String outputId,
                                    HttpServletRequest request ) {

    try {
      String type = "ReportRequestStart";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        // A null request or a null client address gives a context without a remote IP. The event
        // is still logged.
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId", jobId);
        // OutputId is recorded at start as well as at end, whatever value the caller has at that
        // point.
        ae.setAttributeString("OutputId", outputId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same attributes as reportRequestStart under ReportRequestEnd. Only the order of the setter
   * calls differs, and each call writes its own key.
   */
  protected void reportRequestEnd(boolean status,
                                  String initiator,
                                  String messageText,
                                  String failureCode,
                                  String requestId,
                                  String resource,
                                  String format,
                                  String template,
                                  int executionType,
                                  String jobId,
                                  String outputId,
                                  HttpServletRequest request ) {

    try {
      String type = "ReportRequestEnd";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        ae.setAttributeInt("ExecutionType", executionType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * The type string is ReportRequestCancel. The isEnabled check and the stored event both use that
   * string rather than the method's "Canceled" spelling.
   */
  protected void reportRequestCanceled(boolean status,
                                       String initiator,
                                       String messageText,
                                       String failureCode,
                                       String requestId,
                                       String resource,
                                       String format,
                                       String template,
                                       int executionType,
                                       String jobId,
                                       String outputId,
                                       HttpServletRequest request ) {

    try {
      String type = "ReportRequestCancel";
      String category = "ReportAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        ae.setAttributeInt("ExecutionType", executionType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportJobStart event in the ReportJob category. Besides JobId it stores essJobId
   * under EssJobId and the bursting flag as a boolean attribute. It has no request parameter, so
   * no client IP is attached.
   */
  protected void reportJobStart(boolean status,
                                String initiator,
                                String messageText,
                                String failureCode,
                                String resource,
                                String requestId,
                                String jobId,
                                String essJobId,
                                boolean bursting,
                                String jobName,
                                String jobDescr) {

    try {
      String type = "ReportJobStart";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("EssJobId", essJobId);
        // bursting is a primitive boolean, so this attribute is always set, to true or false.
        ae.setAttributeBoolean("Bursting", bursting);
        // The job name and description appear under UserJobName and UserJobDescription, the same
        // keys that the end, cancel, schedule and update events use.
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Unlike reportJobStart this method takes no job id. The end event is described by RequestId,
   * the bursting flag, and the user job name and description.
   */
  protected void reportJobEnd(boolean status,
                              String initiator,
                              String messageText,
                              String failureCode,
                              String resource,
                              String requestId,
                              boolean bursting,
                              String jobName,
                              String jobDescr) {

    try {
      String type = "ReportJobEnd";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportJobSchedule event with the full schedule: job group, run type, bursting,
   * output and delivery info strings, start and end dates, and recurrence.
   */
  protected void reportJobScheduled(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String resource,
                                    String jobId,
                                    String userJobName,
                                    String userJobDescr,
                                    String jobGroup,
                                    String runType,
                                    boolean bursting,
                                    String outputInfo,
                                    String deliveryInfo,
                                    Date start,
                                    Date end,
                                    String recurrence) {

    try {
      String type = "ReportJobSchedule";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("UserJobName", userJobName);
        ae.setAttributeString("UserJobDescription", userJobDescr);
        ae.setAttributeString("JobGroup", jobGroup);
        ae.setAttributeString("RunType", runType);
        ae.setAttributeBoolean("Bursting", bursting);
        // Output and delivery details arrive as single strings and are stored as they are, without
        // any parsing.
        ae.setAttributeString("OutputInfo", outputInfo);
        ae.setAttributeString("DeliveryInfo", deliveryInfo);
        ae.setAttributeDate("StartDate", start);
        ae.setAttributeDate("EndDate", end);
        // recurrence is stored as a plain string next to the start and end dates.
        ae.setAttributeString("Recurrence", recurrence);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Sets the same attribute keys as reportJobScheduled but under ReportJobUpdate, so a schedule
   * record and its later update records have comparable fields.
   */
  protected void reportJobUpdated(boolean status,
                                  String initiator,
                                  String messageText,
                                  String failureCode,
                                  String resource,
                                  String jobId,
                                  String userJobName,
                                  String userJobDescr,
                                  String jobGroup,
                                  String runType,
                                  boolean bursting,
                                  String outputInfo,
                                  String deliveryInfo,
                                  Date start,
                                  Date end,
                                  String recurrence) {

    try {
      String type = "ReportJobUpdate";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("UserJobName", userJobName);
        ae.setAttributeString("UserJobDescription", userJobDescr);
        ae.setAttributeString("JobGroup", jobGroup);
        ae.setAttributeString("RunType", runType);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("OutputInfo", outputInfo);
        ae.setAttributeString("DeliveryInfo", deliveryInfo);
        ae.setAttributeDate("StartDate", start);
        ae.setAttributeDate("EndDate", end);
        ae.setAttributeString("Recurrence", recurrence);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Records a ReportJobCancel event carrying both RequestId and JobId. reportJobEnd has only
   * RequestId.
   */
  protected void reportJobCanceled(boolean status,
                                   String initiator,
                                   String messageText,
                                   String failureCode,
                                   String resource,
                                   String requestId,
                                   String jobId,
                                   boolean bursting,
                                   String jobName,
                                   String jobDescr) {

    try {
      String type = "ReportJobCancel";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * The smallest job event: the resource plus JobId under the ReportJobDelete type.
   */
  protected void reportJobDeleted(boolean status,
                                  String initiator,
                                  String messageText,
                                  String failureCode,
                                  String resource,
                                  String jobId) {

    try {
      String type = "ReportJobDelete";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log("EventReportJobDeleted audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same resource-plus-JobId shape as reportJobDeleted, typed ReportJobPause.
   */
  protected void reportJobPaused(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String resource,
                                 String jobId) {

    try {
      String type = "ReportJobPause";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log("EventReportJobPaused audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same resource-plus-JobId shape, typed ReportJobResume. Its confirmation line is built from the
   * type string, for example "ReportJobResume audit event logged".
   */
  protected void reportJobResumed(boolean status,
                                  String initiator,
                                  String messageText,
                                  String failureCode,
                                  String resource,
                                  String jobId) {

    try {
      String type = "ReportJobResume";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same resource-plus-JobId shape, typed ReportJobHistoryDelete.
   */
  protected void reportJobHistoryDeleted(boolean status,
                                         String initiator,
                                         String messageText,
                                         String failureCode,
                                         String resource,
                                         String jobId) {

    try {
      String type = "ReportJobHistoryDelete";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same resource-plus-JobId shape, typed ReportJobHistoryPurge.
   */
  protected void reportJobHistoryPurged(boolean status,
                                        String initiator,
                                        String messageText,
                                        String failureCode,
                                        String resource,
                                        String jobId) {

    try {
      String type = "ReportJobHistoryPurge";
      String category = "ReportJob";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Records a ResourceCreate event in ResourceAccess. The path goes in the resource field, and the
   * type and subtype go in as attributes. The create, update, delete, upload and download methods
   * share this exact shape and differ only in the type string.
   */
  protected void resourceCreated(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String resource,
                                 String resourceType,
                                 String resourceSubType) {

    try {
      String type = "ResourceCreate";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        // Resource events take no request, so none of them record a client IP.
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same shape as resourceCreated, typed ResourceUpdate.
   */
  protected void resourceUpdated(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String resource,
                                 String resourceType,
                                 String resourceSubType) {

    try {
      String type = "ResourceUpdate";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same shape as resourceCreated, typed ResourceDelete.
   */
  protected void resourceDeleted(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String resource,
                                 String resourceType,
                                 String resourceSubType) {

    try {
      String type = "ResourceDelete";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Adds NewPath and NewName to the common resource attributes, so the record holds the resource
   * value alongside the target path and name.
   */
  protected void resourceRenamed(boolean status,
                                 String initiator,
                                 String messageText,
                                 String failureCode,
                                 String resource,
                                 String resourceType,
                                 String resourceSubType,
                                 String newPath,
                                 String newName) {

    try {
      String type = "ResourceRename";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        // newPath and newName are stored separately and are not joined into one path here.
        ae.setAttributeString("NewPath", newPath);
        ae.setAttributeString("NewName", newName);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same attributes as resourceRenamed, typed ResourceCopy.
   */
  protected void resourceCopied(boolean status,
                                String initiator,
                                String messageText,
                                String failureCode,
                                String resource,
                                String resourceType,
                                String resourceSubType,
                                String newPath,
                                String newName) {

    try {
      String type = "ResourceCopy";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        ae.setAttributeString("NewPath", newPath);
        ae.setAttributeString("NewName", newName);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same shape as resourceCreated, typed ResourceUpload.
   */
  protected void resourceUploaded(boolean status,
                                  String initiator,
                                  String messageText,
                                  String failureCode,
                                  String resource,
                                  String resourceType,
                                  String resourceSubType) {

    try {
      String type = "ResourceUpload";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Same shape as resourceCreated, typed ResourceDownload.
   */
  protected void resourceDownloaded(boolean status,
                                    String initiator,
                                    String messageText,
                                    String failureCode,
                                    String resource,
                                    String resourceType,
                                    String resourceSubType) {

    try {
      String type = "ResourceDownload";
      String category = "ResourceAccess";
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category,
                                             status, initiator,
                                             messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type + " audit event logged", 1);
      }
    } catch (AuditException ae) {
        Logger.log(ae, 4);
    }
  }

  /**
   * Shuts the auditor down if one is held. It catches any Exception, not only AuditException, so a
   * problem during shutdown is logged rather than thrown.
   */
  protected void shutdownAuditor() {
    try {
      if (m_auditor != null) {
        m_auditor.shutdown();
        // Written only after shutdown returns normally. If shutdown throws, only the exception is
        // logged.
        Logger.log("Standalone auditor shutdown completed", 1);
      }
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }

  /**
   * Reads the static preset, custom-event, special-user and log-directory settings once, so those
   * settings must be in place before this is called. Any exception from building the auditor
   * propagates, and in that case AuditUtil.init is not reached.
   */
  public static void init( InputStream compEvents)
                          throws Exception {

    // Create the auditor's filter configuration
    AuditFilterConfig fConfig = new AuditFilterConfig();
    // The preset is set even when null. The two settings below are applied only when they are
    // non-null, and otherwise the config keeps whatever it starts with.
    fConfig.setFilterPreset(m_filterPreset);
    if (m_customEvents != null) fConfig.setCustomEvents(m_customEvents);
    if (m_specialUsers != null) fConfig.setSpecialUsers(m_specialUsers);

    // Create the auditor's properties configuration
    AuditProperties props = new AuditProperties();
    // m_busstopDir becomes the log directory. The final log line reads it back from the auditor
    // through getBusstopDir.
    props.setLogDirectory(m_busstopDir);

    // compEvents is passed straight to the factory, and this method neither reads nor closes the
    // stream.
    Auditor auditor = Auditor.createAuditorForStandalone(compEvents,
                                                         fConfig, props);

    // Initialize AuditUtil with a StandaloneAuditUtil instance.
    AuditUtil.init(new StandaloneAuditUtil(auditor));

    // Written after registration, so it appears only when creation and AuditUtil.init both
    // succeed. Null settings print as text, for example "custom events=[null]".
    Logger.log("Standalone auditor: " +
               "log directory=[" + auditor.getBusstopDir() + "], " +
               "filter preset=[" + m_filterPreset + "], " +
               "custom events=[" + m_customEvents + "], " +
               "special users=[" + m_specialUsers + "]", 1);
  }

  /**
   * Sign-in, sign-out and scheduled-request events go to the auditor as their own event types.
   */
  @Override
  protected void userSession(String type, boolean status, String initiator, String messageText,
                             String failureCode, String details) {
    try {
      // The caller's type string drives both this filter check and the choice of event class
      // below.
      if (m_auditor.isEnabled(type, status, null)) {
        AuditContext ctx = new AuditContext();
        // A type equal to EventUserLogin.TYPE builds a login event and one equal to
        // EventUserLogout.TYPE builds a logout event. Any other value falls through to
        // EventScheduledReportRequest.
        AuditEvent ae = EventUserLogin.TYPE.equals(type)
          ? new EventUserLogin(ctx, status, initiator, messageText, failureCode)
          : EventUserLogout.TYPE.equals(type)
          ? new EventUserLogout(ctx, status, initiator, messageText, failureCode)
          : new EventScheduledReportRequest(ctx, status, initiator, messageText, failureCode);
        // details is placed in the resource field only when it is non-null. A null leaves the
        // resource unset by this method.
        if (details != null)
          ae.setResource(details);
        // Unlike the report methods, no confirmation line is written to Logger after logging
        // succeeds.
        m_auditor.log(ae);
      }
    } catch (AuditException ae) {
      // As in the report methods, the AuditException is logged and swallowed.
      Logger.log(ae, 4);
    }
  }

  /**
   * Always returns a new, non-null context. The remote IP is added only when both the request and
   * the address from getClientIpAddr are non-null. For example, a null request yields the same
   * empty context as new AuditContext().
   */
  protected AuditContext getAuditContext(HttpServletRequest request) {
    AuditContext ctx = null;
    ctx = new AuditContext();
    if (request != null) {
      String remoteAddr = getClientIpAddr(request);
      if (remoteAddr != null) {
        // The address is set exactly as getClientIpAddr returns it, with no reformatting here.
        ctx.setRemoteIP(remoteAddr);
      }
    }
    return ctx;
  }

}
