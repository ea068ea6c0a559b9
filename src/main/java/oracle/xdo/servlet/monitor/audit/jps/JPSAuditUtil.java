/*
 * Connects the application's audit hooks to the JPS audit service. A static init looks up the
 * AuditService and gets the "bipublisher" auditor inside a privileged block. It then installs a
 * JPSAuditUtil wrapping that auditor through AuditUtil.init. Each report, job and resource hook
 * asks the auditor whether its event type and outcome are enabled, then builds an XDOAuditEvent
 * with a type, a category and typed attributes and passes it to the auditor. The preset getter and
 * setter read and replace the "bipublisher" audit policy through the audit admin service, and the
 * getter translates stored levels through s_presetMapping. All hooks share the one auditor field,
 * which shutdownAuditor releases.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditException;
import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.audit.Auditor;
import oracle.security.jps.service.audit.management.AuditAdminService;
import oracle.security.jps.service.audit.management.AuditPolicy;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * The only instance state is the auditor, so every hook on one instance reports to the same JPS
 * auditor. When created by init, the auditor is known to be non-null. The event methods rely on
 * this, since they call it without a null check.
 */
public class JPSAuditUtil extends AuditUtil
{
  /**
   * Auditor that answers isEnabled and receives every event. It is set once in the constructor and
   * shut down in shutdownAuditor.
   */
  private Auditor m_auditor;
  /**
   * Translates a capitalized policy filter level into the preset the settings screen shows. It is
   * static, filled once in the static block and afterwards only read, by getFilterPresetLevel.
   */
  private static final HashMap<String, String> s_presetMapping;

  static {
    s_presetMapping = new HashMap<String, String>();
    // Keys must match the way getFilterPresetLevel normalizes a level (first letter upper case,
    // the rest as stored), or the lookup misses and returns null. Low collapses to None, while
    // High and Custom collapse to Medium, so this map only ever yields None or Medium.
    s_presetMapping.put("None", "None");
    s_presetMapping.put("Low", "None");
    s_presetMapping.put("Medium", "Medium");
    s_presetMapping.put("High", "Medium");
    s_presetMapping.put("Custom", "Medium");
  }

  /**
   * Accepts any Object and casts it, so a value that is not an Auditor fails here with
   * ClassCastException. A null is stored as is.
   */
  public JPSAuditUtil (Object auditor)
  {
    m_auditor = (Auditor)auditor;
  }

  /**
   * Replaces the "bipublisher" policy with one whose filter level is the given preset. Only the
   * first character is upper-cased and the rest is kept, so "medium" becomes "Medium" and "hIGH"
   * becomes "HIGH". A null or empty preset fails in substring before any JPS call; that exception
   * goes through the catch below, where it is logged and rethrown.
   */
  @Override
  protected void setFilterPresetLevel(String filterPreset) throws Exception {
    try {
      // preset should be 1 upper case character followed by lower, from API
      filterPreset = filterPreset.substring(0,1).toUpperCase() + filterPreset.substring(1);

      // Create new policy with new preset value based on existing original AuditPolicy
      JpsContext context = JpsContextFactory.getContextFactory().getContext();
      // The context, service and admin service are looked up again on every call, and none of them
      // is kept in a field.
      AuditService auditService = context.getServiceInstance(AuditService.class);
      final AuditAdminService auditAdminService = auditService.getAdminService();
      // A null result means no policy is stored yet for this component, and the branch below
      // builds one from scratch instead of dereferencing it.
      AuditPolicy origPolicy = auditAdminService.getAuditPolicy("bipublisher");
      AuditPolicy tempNewPolicy = null;
      // With no existing policy, the new one carries only the preset, with null special users and
      // a null custom filter.
      if (origPolicy == null) {
        tempNewPolicy = new AuditPolicy(filterPreset, null, null);
      } else {
        // Copies the special users and custom filter from the old policy, so changing the preset
        // leaves them intact and only the filter level changes.
        tempNewPolicy = new AuditPolicy(filterPreset, origPolicy.getSpecialUsers(), origPolicy.getCustomFilter());
      }
      // The anonymous action below captures this final copy. tempNewPolicy cannot be captured
      // itself because it is assigned more than once.
      final AuditPolicy policy = tempNewPolicy;

      // Set new audit policy
      AccessController.doPrivileged(new PrivilegedExceptionAction<Auditor>() {
        // Runs setAuditPolicy under AccessController.doPrivileged, so the permission check stops
        // at this code's protection domain instead of also requiring the callers' permissions. An
        // AuditException thrown here reaches the catch below wrapped in PrivilegedActionException.
        public Auditor run() throws AuditException {
          auditAdminService.setAuditPolicy("bipublisher", policy);
          // The action's result is ignored; null only satisfies the Auditor return type.
          return null;
        }
      });
    } catch (Exception e) {
      // Every failure is logged at level 5 and rethrown unchanged, so callers still see it. This
      // covers the substring above, the JPS lookups and the wrapped audit exception.
      Logger.log(e, 5);
      throw e;
    }
  }

  /**
   * Returns the preset to show: None or Medium from s_presetMapping, or null when the stored level
   * has no entry. This getter can also write. When no "bipublisher" policy exists and cloud
   * auditing is switched on, it first stores a Medium policy.
   */
  @Override
  protected String getFilterPresetLevel() throws Exception {
    try {
      // Call JPS to get current audit policy filterPreset
      JpsContext context = JpsContextFactory.getContextFactory().getContext();
      AuditService auditService = context.getServiceInstance(AuditService.class);
      final AuditAdminService auditAdminService = auditService.getAdminService();
      // Same lookup as in the setter; null means no policy has been stored for "bipublisher".
      AuditPolicy origPolicy = auditAdminService.getAuditPolicy("bipublisher");
      String filterPreset = null;

      // Only the no-policy case reads the properties below. An existing policy's level is returned
      // as stored, whatever those properties now say.
      if (origPolicy == null) {
        // Check if this is cloud and audit, monitoring and JPS integration are enabled
        boolean auditEnabled = "true".equalsIgnoreCase(GlobalContext.getProperty("AUDIT_ENABLED"));
        boolean monitoringEnabled = "true".equalsIgnoreCase(GlobalContext.getProperty("MONITORING_ENABLED"));
        boolean auditJpsIntegration = "true".equalsIgnoreCase(GlobalContext.getProperty("AUDIT_JPS_INTEGRATION"));
        boolean isCloud = AdminUtils.isCloudBIP();
        boolean isAnalyticsCloud = AdminUtils.isAnalyticsCloud();
        // Auditing stays off unless the deployment is one of the two cloud kinds and all three
        // properties equal "true", ignoring case. Example: on a cloud deployment with
        // AUDIT_ENABLED "TRUE", MONITORING_ENABLED "true" and AUDIT_JPS_INTEGRATION set to
        // anything but "true", the last flag is false. The result is then None, and no policy is
        // written.
        if ( ( !isCloud && !isAnalyticsCloud ) || !auditEnabled || !monitoringEnabled || !auditJpsIntegration) {
          // Not in cloud or audit/monitoring has not been enabled in preferences, disable auditing
          filterPreset = "None";
        } else {
          // cloud and monitoring+audit enabled, so set policy filter preset Medium
          AuditPolicy policy = new AuditPolicy("Medium", null, null);
          // Stores a Medium policy with no special users or custom filter, under doPrivileged as
          // the setter does. Later calls then find this policy and take the existing-policy
          // branch. If this write throws, the catch logs and rethrows the exception and no preset
          // is returned.
          AccessController.doPrivileged(new PrivilegedExceptionAction<Auditor>() {
            public Auditor run() throws AuditException {
              auditAdminService.setAuditPolicy("bipublisher", policy);
              return null;
            }
          });
          filterPreset = "Medium"; // Policy has just been set above
          // Reached only after the privileged write returned normally, since any exception jumps
          // to the catch.
          Logger.log("Successfully set audit policy filter preset to Medium", 1);
        }
      } else {
        // The level is taken as JPS stores it and is normalized below before the map lookup.
        filterPreset = origPolicy.getFilterLevel();
      }

      // preset should be 1 upper case character followed by lower, from API
      if (filterPreset != null && !filterPreset.isEmpty()) {
        // Only the first character is upper-cased. So "low" becomes "Low" and maps to None, and
        // "high" becomes "High" and maps to Medium. A null or empty level skips this step, and the
        // lookup then returns null. Any level not in the map also gives null, such as "MEDIUM",
        // whose later letters stay upper case.
        filterPreset = filterPreset.substring(0,1).toUpperCase() + filterPreset.substring(1);
      }

      // Return corresponding preset matching what the UI expects to display (User may choose preset of None but the policy may actually have
      //  a filterPreset of Low)
      return s_presetMapping.get(filterPreset);
    } catch (Exception e) {
      // Logged at level 5 and rethrown, the same as in the setter.
      Logger.log(e, 5);
      throw e;
    }
  }

  /**
   * Every event method below follows this pattern: ask the auditor whether the event type and
   * outcome are enabled, and only then build and log an XDOAuditEvent. This one takes its context
   * from the HTTP request, so the client IP is recorded when available. Only AuditException is
   * caught, so an audit failure does not reach the caller, while other runtime exceptions still
   * do.
   */
  @Override
  protected void reportDataDownload(boolean status, String initiator,
                         String messageText, String failureCode,
                         String resource, String jobId, String outputId,
                         HttpServletRequest request)
  {
    try {
      final String type = "ReportDataDownload";
      final String category = "ReportAccess";

      // Checking first means no event is built when this type or outcome is filtered out. In that
      // case the method returns without logging anything, not even the debug line.
      if( m_auditor.isEnabled(type, status, null) ) {
        // getAuditContext adds the remote IP from the request when one can be read; a null request
        // gives a context with no IP.
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        // The resource goes through setResource and the other values through named attributes. A
        // null jobId or outputId is passed on unchanged.
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        // Passes the event to JPS. If this throws AuditException, the debug line below is skipped
        // and the catch runs instead.
        m_auditor.log(ae);
        Logger.log(type+" event logged", 1);
      }
    } catch (AuditException ae) {
      // Swallowed after logging at level 4, so the caller gets no signal that the event was not
      // recorded.
      Logger.log(ae, 4);
    }
  }

  /**
   * Records data-processing measurements for one request. Several values arrive as strings
   * (per-query SQL time, data set execution count, rows processed) and are stored exactly as
   * given. The sizes and durations are stored as long attributes.
   */
  @Override
  protected void reportDataProcess(boolean status, String initiator,
                        String messageText, String failureCode,
                        String requestId, String resource,
                        long dataFileLength, Date startDate, Date endDate,
                        long prcstime,long sqlExecutionTime, String sqlId,String sqlExecTimePerQuery,String dataSetExecCount,
                        long dataModelParsingTime,String dataProcessId, long xplanGenerationTime,long dmValidationTime,
                        String dataSetName,String dataSetType,String rowsProcessed)
  {
    try {
      final String type = "ReportDataProcess";
      final String category = "ReportExecution";

      if( m_auditor.isEnabled(type, status, null) ) {
        // No request reaches this method, so the context is a bare AuditContext with no remote IP.
        // Every event method below without an HttpServletRequest parameter does the same.
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        // Sizes and times are stored in whatever unit the caller measured; nothing here converts
        // or checks them.
        ae.setAttributeLong("DataSize", dataFileLength);
        // Start and end dates are recorded as given, with no check that the end follows the start.
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);
        ae.setAttributeLong("TotalSqlExecTime", sqlExecutionTime);
        ae.setAttributeString("SqlId", sqlId);
        ae.setAttributeString("SqlExecTime", sqlExecTimePerQuery);
        ae.setAttributeString("DataSetExecCount", dataSetExecCount);
        ae.setAttributeLong("DMParsingTime", dataModelParsingTime);
        ae.setAttributeString("DataProcessId", dataProcessId);
        ae.setAttributeLong("XplanGenTime", xplanGenerationTime);
        ae.setAttributeLong("DMValidationTime", dmValidationTime);
        ae.setAttributeString("DataSetName", dataSetName);
        ae.setAttributeString("DataSetType", dataSetType);
        ae.setAttributeString("RowsProcessed", rowsProcessed);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      // Failures here are logged at level 1 rather than the level 4 most event methods use, and
      // they are still swallowed.
      Logger.log(ae, 1);
    }
  }

  /**
   * Same shape as reportDataProcess without the SQL and data-model measurements. It records
   * request id, data size, start and end dates and processing time under ReportExecution.
   */
  @Override
  protected void reportDataBursting(boolean status, String initiator,
                         String messageText, String failureCode,
                         String requestId, String resource,
                         long dataFileLength, Date startDate, Date endDate,
                         long prcstime)
  {
    try {
      final String type = "ReportDataBursting";
      final String category = "ReportExecution";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeLong("DataSize", dataFileLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 1);
    }
  }

  /**
   * Logs one delivery of a job output under the ReportExecution category. Delivery properties
   * arrive as one string and are stored unparsed, and fileLength is stored under the ReportSize
   * attribute.
   */
  @Override
  protected void reportDelivery(boolean status, String initiator,
                                String messageText, String failureCode,
                                String requestId, String resource,
                                String method, String jobId, String outputId,
                                String outputName, String deliveryProps,
                                String deliveryId,
                                long fileLength, Date startDate, Date endDate,
                                long prcstime)
  {
    try {
      final String type = "ReportDelivery";
      final String category = "ReportExecution";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeString("DeliveryMethod", method);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("OutputId", outputId);
        ae.setAttributeString("OutputName", outputName);
        ae.setAttributeString("DeliveryProperties", deliveryProps);
        ae.setAttributeString("DeliveryId", deliveryId);
        ae.setAttributeLong("ReportSize", fileLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records a report output download under ReportAccess, with the client IP taken from the request
   * when one is passed.
   */
  @Override
  protected void reportDownload(boolean status, String initiator,
                         String messageText, String failureCode,
                         String resource, String format, String outputId,
                         HttpServletRequest request)
{
    try {
      final String type = "ReportDownload";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttribute("OutputId", outputId);
        ae.setAttribute("Format", format);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records one rendering of a job's output. It includes the template, template type, locale,
   * input data size and output report size, with failures logged at level 1 as in
   * reportDataProcess.
   */
  @Override
  protected void reportRendering(boolean status, String initiator,
                                 String messageText, String failureCode,
                                 String requestId, String resource, String jobId,
                                 String format, String template, String templateType,
                                 String locale, long dataFileLength,
                                 long reportLength, Date startDate, Date endDate,
                                 long prcstime)
  {
    try {
      final String type = "ReportRendering";
      final String category = "ReportExecution";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template", template);
        ae.setAttributeString("TemplateType", templateType);
        ae.setAttributeString("Locale", locale);
        ae.setAttributeLong("DataSize", dataFileLength);
        ae.setAttributeLong("ReportSize", reportLength);
        ae.setAttributeDate("StartDate", startDate);
        ae.setAttributeDate("EndDate", endDate);
        ae.setAttributeLong("ProcessTime", prcstime);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 1);
    }
  }

  /**
   * The three republish methods share one signature and the same attributes and differ only in
   * event type. Each takes the client IP from the request when given.
   */
  @Override
  protected void reportRepublishStart(boolean status, String initiator,
                        String messageText, String failureCode,
                        String requestId, String resource,
                        String format, String template, String republishId,
                        int executionType, String jobId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRepublishStart";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeString("RepublishId", republishId);
        // Execution type is stored as an int attribute, unlike the string identifiers around it.
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId",jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Same attributes as reportRepublishStart, logged under type ReportRepublishEnd.
   */
  @Override
  protected void reportRepublishEnd(boolean status, String initiator,
                        String messageText, String failureCode,
                        String requestId, String resource,
                        String format, String template, String republishId,
                        int executionType, String jobId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRepublishEnd";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeString("RepublishId", republishId);
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId",jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * The type string here is ReportRepublishCancel, and the isEnabled check and the logged event
   * both use that exact string.
   */
  @Override
  protected void reportRepublishCanceled(boolean status, String initiator,
                        String messageText, String failureCode,
                        String requestId, String resource,
                        String format, String template, String republishId,
                        int executionType, String jobId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRepublishCancel";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeString("RepublishId", republishId);
        ae.setAttributeInt("ExecutionType", executionType);
        ae.setAttributeString("JobId",jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * The three request methods record the same attributes, including job and output ids, under
   * ReportAccess, with the client IP from the request when present.
   */
  @Override
  protected void reportRequestStart(boolean status, String initiator,
                                String messageText, String failureCode,
                                String requestId, String resource,
                                String format, String template, int executionType,
                                String jobId, String outputId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRequestStart";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeInt("ExecutionType",executionType);
        ae.setAttributeString("JobId",jobId);
        ae.setAttributeString("OutputId",outputId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Sets the same attributes as reportRequestStart, under type ReportRequestEnd.
   */
  @Override
  protected void reportRequestEnd(boolean status, String initiator,
                              String messageText, String failureCode,
                              String requestId, String resource,
                              String format, String template, int executionType,
                              String jobId, String outputId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRequestEnd";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeString("JobId",jobId);
        ae.setAttributeString("OutputId",outputId);
        ae.setAttributeInt("ExecutionType",executionType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Type string ReportRequestCancel, used for both the enablement check and the event.
   */
  @Override
  protected void reportRequestCanceled(boolean status, String initiator,
                              String messageText, String failureCode,
                              String requestId, String resource,
                              String format, String template, int executionType,
                              String jobId, String outputId, HttpServletRequest request)
  {
    try {
      final String type = "ReportRequestCancel";
      final String category = "ReportAccess";

      if( m_auditor.isEnabled(type, status, null) ) {

        AuditContext ctx = getAuditContext(request);
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setAttributeString("RequestId", requestId);
        ae.setResource(resource);
        ae.setAttributeString("Format", format);
        ae.setAttributeString("Template",template);
        ae.setAttributeString("JobId",jobId);
        ae.setAttributeString("OutputId",outputId);
        ae.setAttributeInt("ExecutionType",executionType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Begins the job events under the ReportJob category. None of them takes an HTTP request, so
   * each uses a context without a client IP. This one records both JobId and EssJobId alongside
   * the request id.
   */
  @Override
  protected void reportJobStart(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String requestId,
                            String jobId, String essJobId, boolean bursting,
                            String jobName, String jobDescr)
  {
    try {
      final String type = "ReportJobStart";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeString("EssJobId", essJobId);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records no JobId or EssJobId. What it shares with reportJobStart is RequestId, the resource,
   * Bursting and the user job name and description.
   */
  @Override
  protected void reportJobEnd(boolean status, String initiator,
                          String messageText, String failureCode,
                          String resource, String requestId,
                          boolean bursting, String jobName, String jobDescr)
  {
    try {
      final String type = "ReportJobEnd";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records a schedule definition. The group, run type, output and delivery descriptions and the
   * recurrence are stored as plain strings, together with the schedule's start and end dates.
   */
  @Override
  protected void reportJobScheduled(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String jobId,
                            String userJobName, String userJobDescr,
                            String jobGroup, String runType, boolean bursting,
                            String outputInfo, String deliveryInfo,
                            Date start, Date end, String recurrence)
  {
    try {
      final String type = "ReportJobSchedule";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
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
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Same attributes as reportJobScheduled; only the event type differs, ReportJobUpdate.
   */
  @Override
  protected void reportJobUpdated(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String jobId,
                            String userJobName, String userJobDescr,
                            String jobGroup, String runType, boolean bursting,
                            String outputInfo, String deliveryInfo,
                            Date start, Date end, String recurrence)
  {
    try {
      final String type = "ReportJobUpdate";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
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
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Records RequestId as well as JobId, unlike delete, pause and resume, which carry only the job
   * id.
   */
  @Override
  protected void reportJobCanceled(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String requestId,
                            String jobId, boolean bursting, String jobName,
                            String jobDescr)
  {
    try {
      final String type = "ReportJobCancel";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("RequestId", requestId);
        ae.setAttributeString("JobId", jobId);
        ae.setAttributeBoolean("Bursting", bursting);
        ae.setAttributeString("UserJobName", jobName);
        ae.setAttributeString("UserJobDescription", jobDescr);

        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * The five methods from here through reportJobHistoryPurged log only the resource and job id and
   * differ in event type.
   */
  @Override
  protected void reportJobDeleted(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String jobId)
  {
    try {
      final String type = "ReportJobDelete";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        // The debug line uses fixed text rather than the type string, so it reads differently from
        // the event type ReportJobDelete.
        Logger.log("EventReportJobDeleted audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
  protected void reportJobPaused(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String jobId)
  {
    try {
      final String type = "ReportJobPause";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log("EventReportJobPaused audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
  protected void reportJobResumed(boolean status, String initiator,
                            String messageText, String failureCode,
                            String resource, String jobId)
  {
    try {
      final String type = "ReportJobResume";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * History delete and history purge are logged under two separate types, ReportJobHistoryDelete
   * and ReportJobHistoryPurge.
   */
  @Override
  protected void reportJobHistoryDeleted(boolean status, String initiator,
                                    String messageText, String failureCode,
                                    String resource, String jobId)
{
    try {
      final String type = "ReportJobHistoryDelete";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
  protected void reportJobHistoryPurged(boolean status, String initiator,
                                    String messageText, String failureCode,
                                    String resource, String jobId)
  {
    try {
      final String type = "ReportJobHistoryPurge";
      final String category = "ReportJob";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("JobId", jobId);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Resource events share the ResourceAccess category and a context without a client IP. Create,
   * update, delete, upload and download each record the resource with its type and subtype.
   */
  @Override
protected void resourceCreated(boolean status, String initiator,
                             String messageText, String failureCode,
                             String resource, String resourceType, String resourceSubType)
  {
    try {
      final String type = "ResourceCreate";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
 protected void resourceUpdated(boolean status, String initiator,
                              String messageText, String failureCode,
                              String resource, String resourceType, String resourceSubType)
  {
    try {
      final String type = "ResourceUpdate";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
 protected void resourceDeleted(boolean status, String initiator,
                              String messageText, String failureCode,
                              String resource, String resourceType, String resourceSubType)
  {
    try {
      final String type = "ResourceDelete";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Rename and copy also record the target, so the event holds both the original resource and
   * NewPath and NewName.
   */
  @Override
    protected void resourceRenamed(boolean status, String initiator,
                                   String messageText, String failureCode,
                                   String resource, String resourceType, String resourceSubType,
                                   String newPath, String newName)

    {
      try {
        final String type = "ResourceRename";
        final String category = "ResourceAccess";

        if( m_auditor.isEnabled(type, status, null) ) {
          AuditContext ctx = new AuditContext();
          XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                               initiator, messageText, failureCode);
          ae.setResource(resource);
          ae.setAttributeString("ResourceType", resourceType);
          ae.setAttributeString("ResourceSubType", resourceSubType);
          ae.setAttributeString("NewPath", newPath);
          ae.setAttributeString("NewName", newName);
          m_auditor.log(ae);
          Logger.log(type+" audit event logged", 1);
        }
      } catch (AuditException ae) {
        Logger.log(ae, 4);
      }
  }

  @Override
  protected void resourceCopied(boolean status, String initiator,
                                String messageText, String failureCode,
                                String resource, String resourceType, String resourceSubType,
                                String newPath, String newName)
  {
    try {
      final String type = "ResourceCopy";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        ae.setAttributeString("NewPath", newPath);
        ae.setAttributeString("NewName", newName);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
  protected void resourceUploaded(boolean status, String initiator,
                                  String messageText, String failureCode,
                                  String resource, String resourceType, String resourceSubType)
  {
    try {
      final String type = "ResourceUpload";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  @Override
  protected void resourceDownloaded(boolean status, String initiator,
                                    String messageText, String failureCode,
                                    String resource, String resourceType, String resourceSubType)
  {
    try {
      final String type = "ResourceDownload";
      final String category = "ResourceAccess";

      if( m_auditor.isEnabled(type, status, null) ) {
        AuditContext ctx = new AuditContext();
        XDOAuditEvent ae = new XDOAuditEvent(ctx, type, category, status,
                                             initiator, messageText, failureCode);
        ae.setResource(resource);
        ae.setAttributeString("ResourceType", resourceType);
        ae.setAttributeString("ResourceSubType", resourceSubType);
        m_auditor.log(ae);
        Logger.log(type+" audit event logged", 1);
      }
    } catch (AuditException ae) {
      Logger.log(ae, 4);
    }
  }

  /**
   * Looks up the JPS AuditService, fetches the "bipublisher" auditor under doPrivileged and
   * installs a new JPSAuditUtil through AuditUtil.init. A null auditor raises an Exception, and
   * nothing is installed in that case.
   */
  public static void init(final InputStream compEvents) throws Exception {
    Auditor auditor = null;
    try {
       // Located through JpsServiceLocator, while the policy methods above reach the service
       // through a JpsContext.
       final AuditService auditService =
                 (AuditService) JpsServiceLocator.getServiceLocator().lookup(AuditService.class);

       // getAuditor runs in a privileged block, so its permission check uses this class's
       // protection domain. An AuditException it throws comes out as PrivilegedActionException and
       // propagates, since only ExceptionInInitializerError is caught below.
       auditor  = AccessController.doPrivileged(
                   new PrivilegedExceptionAction<Auditor>() {

                    public Auditor run() throws AuditException
                    {
                         return auditService.getAuditor("bipublisher");
                    }
                    } );

      // Only a non-null auditor is wrapped, which is why the event methods can call m_auditor
      // without checking it.
      if (auditor != null) {
        // create util that will do the audit logging
        AuditUtil.init(new JPSAuditUtil(auditor));

      } else {
        // auditor not available, initialization failed
        throw new Exception("JPS auditor not available");
      }
    } catch (ExceptionInInitializerError exi) {
      // Wraps the Error in a checked Exception, so callers that catch Exception also see a failed
      // static initialization during the lookup.
      throw new Exception(exi);
    }
  }

  /**
   * Shuts down the JPS auditor if one is held. Any exception, including a runtime one, is logged
   * at level 4 and not rethrown, so the caller is not interrupted.
   */
  @Override
  protected void shutdownAuditor() {
    try {
      if (m_auditor != null) {
        m_auditor.shutdown();
        Logger.log("JPS auditor shutdown completed", 1);
      }
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }

  /**
   * Builds a new AuditContext for each event, so no context is shared between events. The methods
   * that receive an HttpServletRequest use it.
   */
  protected AuditContext getAuditContext(HttpServletRequest request)
  {
    AuditContext ctx = null;
    ctx = new AuditContext();
    // add IP if present
    if (request != null) {
      // getClientIpAddr is inherited from AuditUtil. A null result leaves the remote IP unset,
      // giving the same empty context the methods without a request use.
      String remoteAddr = this.getClientIpAddr(request);
      if (remoteAddr != null) {
        ctx.setRemoteIP(remoteAddr);
      }
    }
    return ctx;
  }

}
