/*
 * Builds the audit record for a resumed report job on top of the JPS AuditEvent, with each
 * attribute filled inside a constructor. Both constructors set the ReportJob category, the
 * ReportJobResumed type, status, initiator, message text and failure code. The longer constructor
 * also fills the inherited context fields and the job id.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportJobResumed extends AuditEvent
{
  /**
   * TYPE and CATEGORY go to the base setters in both constructors, so every instance carries these
   * two labels.
   */
  public final static String TYPE = "ReportJobResumed";
  public final static String CATEGORY = "ReportJob";

  public EventReportJobResumed(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
  {
    super(ctx);
 
    // Call base attribute setters.
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);    
    setInitiator(initiator);    
    setMessageText(messageText);    
    setFailureCode(failureCode);
  }

  public EventReportJobResumed(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String jobId)
  {
    super(ctx);
      
    // Call base attribute setters.
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);    
    setInitiator(initiator);    
    setMessageText(messageText);    
    setFailureCode(failureCode);

    // Call derived attribute setters.
    setModuleId(moduleId);
    setTargetComponentType(targetComponentType);
    setApplicationName(applicationName);
    setRemoteIP(remoteIP);
    setTarget(target);
    setResource(resource);
    setRoles(roles);
    setJobId(jobId);
  }

  // JobId attribute
  public void setJobId(String value)
  {
    // getJobId reads the same "JobId" key, so changing one literal without the other makes the
    // getter miss the stored value.
    setAttributeString("JobId", value);
  }

  public String getJobId()
  {
    return getAttributeString("JobId");
  }
}
