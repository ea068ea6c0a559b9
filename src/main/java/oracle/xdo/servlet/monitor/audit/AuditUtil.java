/*
 * Serves as the front end of the audit trail. Each static logXxx reads the volatile s_auditUtil
 * once into a local and, when it is set, forwards its arguments unchanged to the matching abstract
 * hook of that instance. init(InputStream) chooses the platform or standalone implementation,
 * init(AuditUtil) publishes or replaces the instance, and shutdown clears it and stops the old
 * one. The static settings are shared by every instance, and only setFilterPreset also pushes its
 * value to an auditor that is already running. The other settings must therefore be in place
 * before the auditor starts if it is to see them then.
 */
package oracle.xdo.servlet.monitor.audit;

import java.io.InputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.monitor.audit.jps.JPSAuditUtil;
import oracle.xdo.servlet.monitor.audit.standalone.StandaloneAuditUtil;

/**
 * The audit trail: static logXxx calls from the product code go to the active auditor, one of the
 * subclasses, installed by init. Without an active auditor (audit off, or its start failed) the
 * calls do nothing. The settings (filter preset, custom events, special users, log directory) are
 * set before init; the subclasses read them when they build their auditor.
 */
public abstract class AuditUtil
{
  /**
   * Holds the last value passed to setFilterPreset. userSession returns early when this is None,
   * whatever level the active auditor holds.
   */
  protected static String m_filterPreset;
  /**
   * These setters only store the value and never notify an auditor that is already active.
   */
  protected static String m_customEvents;
  protected static String m_specialUsers;
  protected static String m_busstopDir;

  /**
   * volatile, so a swap by init or shutdown is seen by every thread. Readers copy it into a local
   * before the null check, so the check and the call use the same instance.
   */
  private static volatile AuditUtil s_auditUtil;

  /**
   * Starts auditing with the component event definitions: through the platform audit service when
   * AUDIT_JPS_INTEGRATION is true and the service is there, else with the standalone auditor.
   */
  public static void init(InputStream compEvents) throws Exception
  {
    // Only the exact lower-case string true enables platform integration. Any other value,
    // including null, goes straight to the standalone auditor.
    if ("true".equals(AuditServlet.getProperty("AUDIT_JPS_INTEGRATION")))
    {
      try
      {
        JPSAuditUtil.init(compEvents);
        // On success the standalone start below is skipped.
        return;
      }
      catch (Exception e)
      {
        // Any failure of the platform start is logged as a warning and falls through to the
        // standalone auditor, using the same compEvents stream.
        Logger.log("Platform audit service not available (" + e.getMessage() +
                   "), using the standalone auditor", Logger.WARN);
      }
    }
    // Exceptions thrown here propagate to the caller of init.
    StandaloneAuditUtil.init(compEvents);
  }

  /** Makes util the active auditor; a previous one is shut down. */
  public static void init(AuditUtil util)
  {
    // Publishes the new instance before stopping the old one, so events logged in between reach
    // the new one. Passing the current instance again does not stop it. Passing null stops the old
    // instance and leaves none, so init(null) acts like shutdown.
    AuditUtil old = s_auditUtil;
    s_auditUtil = util;
    if (old != null && old != util)
      old.shutdownAuditor();
  }

  public static void shutdown()
  {
    // Clears the field first, then stops the old auditor, so calls that read the field after the
    // clear skip. A second call finds null and does nothing.
    AuditUtil old = s_auditUtil;
    s_auditUtil = null;
    if (old != null)
      old.shutdownAuditor();
  }

  public static void setBusstopDir(String dir)
  {
    // Only stored.
    m_busstopDir = dir;
  }

  public static void setCustomEvents(String events)
  {
    m_customEvents = events;
  }

  public static void setSpecialUsers(String users)
  {
    m_specialUsers = users;
  }

  /** Sets the filter preset (None, Low, Medium, High, Custom), also on the active auditor. */
  public static void setFilterPreset(String preset) throws Exception
  {
    // Always stored, even when null or empty. The active auditor is updated only for a non-empty
    // value, and its exceptions propagate after the field has already changed.
    m_filterPreset = preset;
    AuditUtil util = s_auditUtil;
    if (util != null && preset != null && preset.length() > 0)
      util.setFilterPresetLevel(preset);
  }

  /** The filter preset of the active auditor, or the one set when none is active. */
  public static String getFilterPreset() throws Exception
  {
    AuditUtil util = s_auditUtil;
    // Once an auditor is active, its own level wins. That level can differ from m_filterPreset,
    // for example after setFilterPreset with an empty string, which changes only the field.
    return (util != null) ? util.getFilterPresetLevel() : m_filterPreset;
  }

  /**
   * Session events go through userSession with no details, so no resource part is written.
   */
  public static void logUserLogin(boolean status, String initiator, String messageText, String failureCode)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.userSession("UserLogin", status, initiator, messageText, failureCode, null);
  }

  /**
   * Takes the same path as logUserLogin, with the type UserLogout. A subclass that overrides
   * userSession tells the two apart by the type string.
   */
  public static void logUserLogout(boolean status, String initiator, String messageText, String failureCode)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.userSession("UserLogout", status, initiator, messageText, failureCode, null);
  }

  /**
   * Folds the job fields into the details string. For example, resource r, format pdf, template t,
   * jobId 7 and outputId 9 give "r format=pdf template=t jobId=7 outputId=9". A null field appears
   * as the word null through string concatenation.
   */
  public static void logScheduledReportRequest(boolean status, String initiator, String messageText,
                                               String failureCode, String resource, String format,
                                               String template, String jobId, String outputId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.userSession("ScheduledReportRequest", status, initiator, messageText, failureCode,
                       resource + " format=" + format + " template=" + template + " jobId=" + jobId +
                       " outputId=" + outputId);
  }

  /**
   * Passes the HttpServletRequest through, so the hook may take the client address from
   * getClientIpAddr. Unlike the processing events, it takes no request id.
   */
  public static void logReportDataDownload(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String jobId,
                                           String outputId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportDataDownload(status, initiator, messageText, failureCode, resource, jobId, outputId, request);
  }

  /**
   * Timings (processing, SQL execution, model parsing, plan generation, validation) arrive as
   * longs, while per-query time, execution count and rows processed arrive as preformatted
   * strings. All of them are passed in the same order to reportDataProcess.
   */
  public static void logReportDataProcess(boolean status, String initiator, String messageText,
                                          String failureCode, String requestId, String resource,
                                          long dataFileLength, Date startDate, Date endDate,
                                          long prcstime, long sqlExecutionTime, String sqlId,
                                          String sqlExecTimePerQuery, String dataSetExecCount,
                                          long dataModelParsingTime, String dataProcessId,
                                          long xplanGenerationTime, long dmValidationTime,
                                          String dataSetName, String dataSetType, String rowsProcessed)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportDataProcess(status, initiator, messageText, failureCode, requestId, resource,
                             dataFileLength, startDate, endDate, prcstime, sqlExecutionTime, sqlId,
                             sqlExecTimePerQuery, dataSetExecCount, dataModelParsingTime, dataProcessId,
                             xplanGenerationTime, dmValidationTime, dataSetName, dataSetType, rowsProcessed);
  }

  /**
   * Takes the same leading fields as logReportDataProcess up to prcstime, without the SQL and data
   * set details.
   */
  public static void logReportDataBursting(boolean status, String initiator, String messageText,
                                           String failureCode, String requestId, String resource,
                                           long dataFileLength, Date startDate, Date endDate, long prcstime)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportDataBursting(status, initiator, messageText, failureCode, requestId, resource,
                              dataFileLength, startDate, endDate, prcstime);
  }

  /**
   * Forwards the delivered file length and the delivery properties, given as a single string,
   * untouched.
   */
  public static void logReportDelivery(boolean status, String initiator, String messageText,
                                       String failureCode, String requestId, String resource,
                                       String method, String jobId, String outputId, String outputName,
                                       String deliveryProps, String deliveryId, long fileLength,
                                       Date startDate, Date endDate, long prcstime)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportDelivery(status, initiator, messageText, failureCode, requestId, resource, method, jobId,
                          outputId, outputName, deliveryProps, deliveryId, fileLength, startDate, endDate,
                          prcstime);
  }

  /**
   * Works like logReportDataDownload, with an output format in place of the job id.
   */
  public static void logReportDownload(boolean status, String initiator, String messageText,
                                       String failureCode, String resource, String format,
                                       String outputId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportDownload(status, initiator, messageText, failureCode, resource, format, outputId, request);
  }

  /**
   * Records both the length of the input data and the length of the produced report.
   */
  public static void logReportRendering(boolean status, String initiator, String messageText,
                                        String failureCode, String requestId, String resource,
                                        String jobId, String format, String template,
                                        String templateType, String locale, long dataFileLength,
                                        long reportLength, Date startDate, Date endDate, long prcstime)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRendering(status, initiator, messageText, failureCode, requestId, resource, jobId, format,
                           template, templateType, locale, dataFileLength, reportLength, startDate,
                           endDate, prcstime);
  }

  /**
   * The three republish calls share one signature and differ only in the hook they reach. A caller
   * marks the start, end or cancellation of the same republishId by its choice of method.
   */
  public static void logReportRepublishStart(boolean status, String initiator, String messageText,
                                             String failureCode, String requestId, String resource,
                                             String format, String template, String republishId,
                                             int executionType, String jobId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRepublishStart(status, initiator, messageText, failureCode, requestId, resource, format,
                                template, republishId, executionType, jobId, request);
  }

  /**
   * Same arguments as logReportRepublishStart, routed to reportRepublishEnd.
   */
  public static void logReportRepublishEnd(boolean status, String initiator, String messageText,
                                           String failureCode, String requestId, String resource,
                                           String format, String template, String republishId,
                                           int executionType, String jobId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRepublishEnd(status, initiator, messageText, failureCode, requestId, resource, format,
                              template, republishId, executionType, jobId, request);
  }

  /**
   * Same arguments again, routed to reportRepublishCanceled.
   */
  public static void logReportRepublishCanceled(boolean status, String initiator, String messageText,
                                                String failureCode, String requestId, String resource,
                                                String format, String template, String republishId,
                                                int executionType, String jobId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRepublishCanceled(status, initiator, messageText, failureCode, requestId, resource, format,
                                   template, republishId, executionType, jobId, request);
  }

  /**
   * Mirrors the republish calls but takes jobId and outputId instead of a republishId.
   */
  public static void logReportRequestStart(boolean status, String initiator, String messageText,
                                           String failureCode, String requestId, String resource,
                                           String format, String template, int executionType,
                                           String jobId, String outputId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRequestStart(status, initiator, messageText, failureCode, requestId, resource, format,
                              template, executionType, jobId, outputId, request);
  }

  /**
   * Same arguments as logReportRequestStart, routed to the end hook.
   */
  public static void logReportRequestEnd(boolean status, String initiator, String messageText,
                                         String failureCode, String requestId, String resource,
                                         String format, String template, int executionType,
                                         String jobId, String outputId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRequestEnd(status, initiator, messageText, failureCode, requestId, resource, format,
                            template, executionType, jobId, outputId, request);
  }

  /**
   * Same arguments, routed to the cancel hook.
   */
  public static void logReportRequestCanceled(boolean status, String initiator, String messageText,
                                              String failureCode, String requestId, String resource,
                                              String format, String template, int executionType,
                                              String jobId, String outputId, HttpServletRequest request)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportRequestCanceled(status, initiator, messageText, failureCode, requestId, resource, format,
                                 template, executionType, jobId, outputId, request);
  }

  /**
   * Job events take resource before requestId, the reverse of the request and rendering events.
   * Both are Strings, so swapping them at a call site still compiles.
   */
  public static void logReportJobStart(boolean status, String initiator, String messageText,
                                       String failureCode, String resource, String requestId,
                                       String jobId, String essJobId, boolean bursting, String jobName,
                                       String jobDescr)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobStart(status, initiator, messageText, failureCode, resource, requestId, jobId, essJobId,
                          bursting, jobName, jobDescr);
  }

  /**
   * Job end carries a requestId but no jobId.
   */
  public static void logReportJobEnd(boolean status, String initiator, String messageText,
                                     String failureCode, String resource, String requestId,
                                     boolean bursting, String jobName, String jobDescr)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobEnd(status, initiator, messageText, failureCode, resource, requestId, bursting, jobName,
                        jobDescr);
  }

  /**
   * Records the schedule window and recurrence exactly as the caller gives them.
   */
  public static void logReportJobScheduled(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String jobId,
                                           String userJobName, String userJobDescr, String jobGroup,
                                           String runType, boolean bursting, String outputInfo,
                                           String deliveryInfo, Date start, Date end, String recurrence)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobScheduled(status, initiator, messageText, failureCode, resource, jobId, userJobName,
                              userJobDescr, jobGroup, runType, bursting, outputInfo, deliveryInfo, start,
                              end, recurrence);
  }

  /**
   * Has the same signature as logReportJobScheduled. The hook decides how an update is recorded
   * differently.
   */
  public static void logReportJobUpdated(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String jobId,
                                         String userJobName, String userJobDescr, String jobGroup,
                                         String runType, boolean bursting, String outputInfo,
                                         String deliveryInfo, Date start, Date end, String recurrence)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobUpdated(status, initiator, messageText, failureCode, resource, jobId, userJobName,
                            userJobDescr, jobGroup, runType, bursting, outputInfo, deliveryInfo, start,
                            end, recurrence);
  }

  /**
   * Cancellation carries both the requestId and the jobId.
   */
  public static void logReportJobCanceled(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String requestId,
                                          String jobId, boolean bursting, String jobName, String jobDescr)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobCanceled(status, initiator, messageText, failureCode, resource, requestId, jobId,
                             bursting, jobName, jobDescr);
  }

  /**
   * Actions on an existing job take only the resource and the jobId.
   */
  public static void logReportJobDeleted(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String jobId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobDeleted(status, initiator, messageText, failureCode, resource, jobId);
  }

  /**
   * Same shape as logReportJobDeleted.
   */
  public static void logReportJobPaused(boolean status, String initiator, String messageText,
                                        String failureCode, String resource, String jobId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobPaused(status, initiator, messageText, failureCode, resource, jobId);
  }

  /**
   * Same shape as logReportJobPaused.
   */
  public static void logReportJobResumed(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String jobId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobResumed(status, initiator, messageText, failureCode, resource, jobId);
  }

  /**
   * History events share the six-argument shape of the other job actions.
   */
  public static void logReportJobHistoryDeleted(boolean status, String initiator, String messageText,
                                                String failureCode, String resource, String jobId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobHistoryDeleted(status, initiator, messageText, failureCode, resource, jobId);
  }

  /**
   * Same shape as logReportJobHistoryDeleted.
   */
  public static void logReportJobHistoryPurged(boolean status, String initiator, String messageText,
                                               String failureCode, String resource, String jobId)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.reportJobHistoryPurged(status, initiator, messageText, failureCode, resource, jobId);
  }

  /**
   * resourceType and resourceSubType are passed as given. No check against known types is made
   * here.
   */
  public static void logResourceCreated(boolean status, String initiator, String messageText,
                                        String failureCode, String resource, String resourceType,
                                        String resourceSubType)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceCreated(status, initiator, messageText, failureCode, resource, resourceType, resourceSubType);
  }

  /**
   * Same arguments as logResourceCreated.
   */
  public static void logResourceUpdated(boolean status, String initiator, String messageText,
                                        String failureCode, String resource, String resourceType,
                                        String resourceSubType)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceUpdated(status, initiator, messageText, failureCode, resource, resourceType, resourceSubType);
  }

  /**
   * Same arguments as logResourceCreated.
   */
  public static void logResourceDeleted(boolean status, String initiator, String messageText,
                                        String failureCode, String resource, String resourceType,
                                        String resourceSubType)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceDeleted(status, initiator, messageText, failureCode, resource, resourceType, resourceSubType);
  }

  /**
   * Adds newPath and newName for the result, alongside the original resource.
   */
  public static void logResourceRenamed(boolean status, String initiator, String messageText,
                                        String failureCode, String resource, String resourceType,
                                        String resourceSubType, String newPath, String newName)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceRenamed(status, initiator, messageText, failureCode, resource, resourceType,
                           resourceSubType, newPath, newName);
  }

  /**
   * Same extra fields as logResourceRenamed.
   */
  public static void logResourceCopied(boolean status, String initiator, String messageText,
                                       String failureCode, String resource, String resourceType,
                                       String resourceSubType, String newPath, String newName)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceCopied(status, initiator, messageText, failureCode, resource, resourceType,
                          resourceSubType, newPath, newName);
  }

  /**
   * Same arguments as logResourceCreated.
   */
  public static void logResourceUploaded(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String resourceType,
                                         String resourceSubType)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceUploaded(status, initiator, messageText, failureCode, resource, resourceType, resourceSubType);
  }

  /**
   * Same arguments as logResourceCreated.
   */
  public static void logResourceDownloaded(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String resourceType,
                                           String resourceSubType)
  {
    AuditUtil util = s_auditUtil;
    if (util != null)
      util.resourceDownloaded(status, initiator, messageText, failureCode, resource, resourceType,
                              resourceSubType);
  }

  /**
   * The client address of a request: the first address of the True-Client-IP or X-Forwarded-For
   * header set by a load balancer, else the peer address.
   */
  protected String getClientIpAddr(HttpServletRequest request)
  {
    // Headers are tried in the enum's declaration order, and the first non-blank one wins. For
    // example, the value "c1, p1" gives c1. With no such header set, the peer address of the
    // connection is used.
    for (GlobalUser.LBACHeaders header : GlobalUser.LBACHeaders.values())
    {
      String value = request.getHeader(header.toString());
      if (value != null && value.trim().length() > 0)
        return value.split(",")[0].trim();
    }
    return request.getRemoteAddr();
  }

  /**
   * Session and scheduled-request events: written to the server log unless the filter preset is
   * None (the standalone auditor logs them as its own events).
   */
  protected void userSession(String type, boolean status, String initiator, String messageText,
                             String failureCode, String details)
  {
    // Compared, ignoring case, with the stored preset rather than the active auditor's level.
    if ("None".equalsIgnoreCase(m_filterPreset))
      return;
    // Example: UserLogin, success, user u, no details, empty message and code E1 give "Audit
    // UserLogin: user=u status=success code=E1". Empty message and code parts are dropped, but a
    // null initiator prints as null.
    Logger.log("Audit " + type + ": user=" + initiator + " status=" + (status ? "success" : "failure") +
               ((details != null) ? " resource=" + details : "") +
               ((messageText != null && messageText.length() > 0) ? " message=" + messageText : "") +
               ((failureCode != null && failureCode.length() > 0) ? " code=" + failureCode : ""),
               Logger.NOTIFICATION);
  }

  /**
   * Reached from setFilterPreset only with a non-empty value, after the static field is already
   * set.
   */
  protected abstract void setFilterPresetLevel(String filterPreset) throws Exception;

  /**
   * Read by getFilterPreset whenever an auditor is active.
   */
  protected abstract String getFilterPresetLevel() throws Exception;

  /**
   * Called by init(AuditUtil) or shutdown after this instance is no longer published.
   */
  protected abstract void shutdownAuditor();

  /**
   * Each hook receives exactly the arguments of its logXxx counterpart, in the same order. No null
   * or empty check is made before the call.
   */
  protected abstract void reportDataDownload(boolean status, String initiator, String messageText,
                                             String failureCode, String resource, String jobId,
                                             String outputId, HttpServletRequest request);

  /**
   * Called on the instance the caller read from s_auditUtil, which may have been replaced while
   * the call runs.
   */
  protected abstract void reportDataProcess(boolean status, String initiator, String messageText,
                                            String failureCode, String requestId, String resource,
                                            long dataFileLength, Date startDate, Date endDate,
                                            long prcstime, long sqlExecutionTime, String sqlId,
                                            String sqlExecTimePerQuery, String dataSetExecCount,
                                            long dataModelParsingTime, String dataProcessId,
                                            long xplanGenerationTime, long dmValidationTime,
                                            String dataSetName, String dataSetType, String rowsProcessed);

  protected abstract void reportDataBursting(boolean status, String initiator, String messageText,
                                             String failureCode, String requestId, String resource,
                                             long dataFileLength, Date startDate, Date endDate, long prcstime);

  protected abstract void reportDelivery(boolean status, String initiator, String messageText,
                                         String failureCode, String requestId, String resource,
                                         String method, String jobId, String outputId, String outputName,
                                         String deliveryProps, String deliveryId, long fileLength,
                                         Date startDate, Date endDate, long prcstime);

  protected abstract void reportDownload(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String format,
                                         String outputId, HttpServletRequest request);

  protected abstract void reportRendering(boolean status, String initiator, String messageText,
                                          String failureCode, String requestId, String resource,
                                          String jobId, String format, String template,
                                          String templateType, String locale, long dataFileLength,
                                          long reportLength, Date startDate, Date endDate, long prcstime);

  protected abstract void reportRepublishStart(boolean status, String initiator, String messageText,
                                               String failureCode, String requestId, String resource,
                                               String format, String template, String republishId,
                                               int executionType, String jobId, HttpServletRequest request);

  protected abstract void reportRepublishEnd(boolean status, String initiator, String messageText,
                                             String failureCode, String requestId, String resource,
                                             String format, String template, String republishId,
                                             int executionType, String jobId, HttpServletRequest request);

  protected abstract void reportRepublishCanceled(boolean status, String initiator, String messageText,
                                                  String failureCode, String requestId, String resource,
                                                  String format, String template, String republishId,
                                                  int executionType, String jobId, HttpServletRequest request);

  protected abstract void reportRequestStart(boolean status, String initiator, String messageText,
                                             String failureCode, String requestId, String resource,
                                             String format, String template, int executionType,
                                             String jobId, String outputId, HttpServletRequest request);

  protected abstract void reportRequestEnd(boolean status, String initiator, String messageText,
                                           String failureCode, String requestId, String resource,
                                           String format, String template, int executionType,
                                           String jobId, String outputId, HttpServletRequest request);

  protected abstract void reportRequestCanceled(boolean status, String initiator, String messageText,
                                                String failureCode, String requestId, String resource,
                                                String format, String template, int executionType,
                                                String jobId, String outputId, HttpServletRequest request);

  /**
   * The job hooks keep the resource-then-requestId order of their static counterparts.
   */
  protected abstract void reportJobStart(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String requestId,
                                         String jobId, String essJobId, boolean bursting, String jobName,
                                         String jobDescr);

  protected abstract void reportJobEnd(boolean status, String initiator, String messageText,
                                       String failureCode, String resource, String requestId,
                                       boolean bursting, String jobName, String jobDescr);

  protected abstract void reportJobScheduled(boolean status, String initiator, String messageText,
                                             String failureCode, String resource, String jobId,
                                             String userJobName, String userJobDescr, String jobGroup,
                                             String runType, boolean bursting, String outputInfo,
                                             String deliveryInfo, Date start, Date end, String recurrence);

  protected abstract void reportJobUpdated(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String jobId,
                                           String userJobName, String userJobDescr, String jobGroup,
                                           String runType, boolean bursting, String outputInfo,
                                           String deliveryInfo, Date start, Date end, String recurrence);

  protected abstract void reportJobCanceled(boolean status, String initiator, String messageText,
                                            String failureCode, String resource, String requestId,
                                            String jobId, boolean bursting, String jobName, String jobDescr);

  protected abstract void reportJobDeleted(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String jobId);

  protected abstract void reportJobPaused(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String jobId);

  protected abstract void reportJobResumed(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String jobId);

  protected abstract void reportJobHistoryDeleted(boolean status, String initiator, String messageText,
                                                  String failureCode, String resource, String jobId);

  protected abstract void reportJobHistoryPurged(boolean status, String initiator, String messageText,
                                                 String failureCode, String resource, String jobId);

  /**
   * The resource hooks have no HttpServletRequest, so no client address is available to them.
   */
  protected abstract void resourceCreated(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String resourceType,
                                          String resourceSubType);

  protected abstract void resourceUpdated(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String resourceType,
                                          String resourceSubType);

  protected abstract void resourceDeleted(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String resourceType,
                                          String resourceSubType);

  protected abstract void resourceRenamed(boolean status, String initiator, String messageText,
                                          String failureCode, String resource, String resourceType,
                                          String resourceSubType, String newPath, String newName);

  protected abstract void resourceCopied(boolean status, String initiator, String messageText,
                                         String failureCode, String resource, String resourceType,
                                         String resourceSubType, String newPath, String newName);

  protected abstract void resourceUploaded(boolean status, String initiator, String messageText,
                                           String failureCode, String resource, String resourceType,
                                           String resourceSubType);

  /**
   * Like the other resource hooks, this is reached only while an auditor is published.
   */
  protected abstract void resourceDownloaded(boolean status, String initiator, String messageText,
                                             String failureCode, String resource, String resourceType,
                                             String resourceSubType);
}
