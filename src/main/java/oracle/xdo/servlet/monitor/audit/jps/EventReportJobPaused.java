/*
 * Audit record for pausing a scheduler job, built on the JPS AuditEvent. Both constructors stamp
 * category ReportJob and type ReportJobPaused, then copy status, initiator, message and failure
 * code. The longer constructor also fills the shared context fields and a JobId attribute.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * <p>Title: EventReportJobPaused</p>
 * <p>Description: Audit event for scheduler job pause.</p>
 */
public class EventReportJobPaused extends AuditEvent
{
  public static final String TYPE = "ReportJobPaused";
  /**
   * This category is shared with the other ReportJob events, so only TYPE identifies a pause.
   */
  public static final String CATEGORY = "ReportJob";

  public EventReportJobPaused
    (
      AuditContext ctx,
      boolean eventStatus,
      String initiator,
      String messageText,
      String failureCode
    )
  {
    // The short form leaves the job ID and context fields unset.
    super(ctx);
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
  }

  public EventReportJobPaused
    (
      AuditContext ctx,
      boolean eventStatus,
      String initiator,
      String messageText,
      String failureCode,
      String moduleId,
      String targetComponentType,
      String applicationName,
      String remoteIP,
      String target,
      String resource,
      String roles,
      String jobId
    )
  {
    super(ctx);
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
    setModuleId(moduleId);
    setTargetComponentType(targetComponentType);
    setApplicationName(applicationName);
    setRemoteIP(remoteIP);
    setTarget(target);
    setResource(resource);
    setRoles(roles);
    setJobId(jobId);
  }

  /**
   * The JobId key matches the one getJobId reads and the one the other job events use.
   */
  public void setJobId(String value)
  {
    setAttributeString("JobId", value);
  }

  public String getJobId()
  {
    return getAttributeString("JobId");
  }
}
