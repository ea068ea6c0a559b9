/*
 * Builds an audit event record for a report job being resumed, stamping the fixed category and
 * type constants onto the base AuditEvent before copying in the caller's values. The short
 * constructor sets only the outcome, initiator, message and failure code. The long one also fills
 * the common request fields and a job identifier. The identifier is kept as a named string
 * attribute, so its setter and getter must use the same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobResumed extends AuditEvent {
  /**
   * Both constructors write TYPE and CATEGORY into every instance, so changing either value
   * changes how all resumed-job events are classified.
   */
  public static final String TYPE = "ReportJobResumed";
  public static final String CATEGORY = "ReportJob";

  public EventReportJobResumed(
      AuditContext     ctx,
      boolean          eventStatus,
      String           initiator,
      String           messageText,
      String           failureCode ) {

    super( ctx );
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
  }

  public EventReportJobResumed(
      AuditContext ctx,
      boolean       eventStatus,
      String        initiator,
      String        messageText,
      String        failureCode,
      String        moduleId,
      String        targetComponentType,
      String        applicationName,
      String        remoteIP,
      String        target,
      String        resource,
      String        roles,
      String        jobId ) {

    super( ctx );
    setEventCategory(CATEGORY);
    setEventType    (TYPE);
    setEventStatus  (eventStatus);
    setInitiator    (initiator);
    setMessageText  (messageText);
    setFailureCode  (failureCode);
    setModuleId     (moduleId);
    setTargetComponentType (targetComponentType);
    setApplicationName     (applicationName);
    setRemoteIP            (remoteIP);
    setTarget              (target);
    setResource            (resource);
    setRoles               (roles);
    setJobId               (jobId);

  }

  
  public void setJobId(String v)
  {
    setAttributeString("JobId", v);
  }
  
  public String getJobId()
  {
    return getAttributeString("JobId");
  }
  
  
  
}
