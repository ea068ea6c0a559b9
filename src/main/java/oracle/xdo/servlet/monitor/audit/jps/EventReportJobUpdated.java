/*
 * Builds the audit record for an updated report job as a JPS AuditEvent, labelled with category
 * ReportJob and type ReportJobUpdated. It carries the same attribute keys and types as
 * EventReportJobScheduled, so code that reads one kind of job event can read the other with the
 * same names. The long constructor applies the base fields, then the inherited context fields,
 * then the job fields. Every accessor pair goes through one fixed key.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import java.util.Date;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportJobUpdated extends AuditEvent
{
  /**
   * Only TYPE differs from the scheduled and resumed job events; CATEGORY puts all three in the
   * ReportJob group.
   */
  public final static String TYPE = "ReportJobUpdated";
  public final static String CATEGORY = "ReportJob";

  /**
   * The short form sets only the common fields. Job details such as JobId or the dates stay unset
   * unless the public setters are called afterwards.
   */
  public EventReportJobUpdated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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

  /**
   * The argument list matches EventReportJobScheduled one for one. Because most of the arguments
   * are Strings, their order is the only guard against storing a value under the wrong key.
   */
  public EventReportJobUpdated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String jobId, String userJobName, String UserJobDescr, String jobGroup, 
                        String runType, boolean bursting, String outputInfo, String deliveryInfo, Date startDate, 
                        Date endDate, String recurrence)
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
    setUserJobName(userJobName);
    // The parameter UserJobDescr feeds the UserJobDescription attribute; its capital letter has no
    // effect on the stored key.
    setUserJobDescription(UserJobDescr);
    setJobGroup(jobGroup);
    setRunType(runType);
    // A primitive boolean, so the update event always records a Bursting value, false included.
    setBursting(bursting);
    setOutputInfo(outputInfo);
    setDeliveryInfo(deliveryInfo);
    setStartDate(startDate);
    setEndDate(endDate);
    setRecurrence(recurrence);
  }

  // JobId attribute
  public void setJobId(String value)
  {
    setAttributeString("JobId", value);
  }

  public String getJobId()
  {
    return getAttributeString("JobId");
  }

  // Recurrence attribute
  public void setRecurrence(String value)
  {
    setAttributeString("Recurrence", value);
  }

  public String getRecurrence()
  {
    return getAttributeString("Recurrence");
  }

  // UserJobName attribute
  public void setUserJobName(String value)
  {
    setAttributeString("UserJobName", value);
  }

  public String getUserJobName()
  {
    return getAttributeString("UserJobName");
  }

  // UserJobDescription attribute
  public void setUserJobDescription(String value)
  {
    setAttributeString("UserJobDescription", value);
  }

  public String getUserJobDescription()
  {
    return getAttributeString("UserJobDescription");
  }

  // JobGroup attribute
  public void setJobGroup(String value)
  {
    setAttributeString("JobGroup", value);
  }

  public String getJobGroup()
  {
    return getAttributeString("JobGroup");
  }

  // RunType attribute
  public void setRunType(String value)
  {
    // RunType is kept as free text; nothing here limits it to a set of values.
    setAttributeString("RunType", value);
  }

  public String getRunType()
  {
    return getAttributeString("RunType");
  }

  // Bursting attribute
  public void setBursting(boolean value)
  {
    setAttributeBoolean("Bursting", value);
  }

  public boolean getBursting()
  {
    return getAttributeBoolean("Bursting");
  }

  // OutputInfo attribute
  public void setOutputInfo(String value)
  {
    setAttributeString("OutputInfo", value);
  }

  public String getOutputInfo()
  {
    return getAttributeString("OutputInfo");
  }

  // DeliveryInfo attribute
  public void setDeliveryInfo(String value)
  {
    setAttributeString("DeliveryInfo", value);
  }

  public String getDeliveryInfo()
  {
    return getAttributeString("DeliveryInfo");
  }

  // StartDate attribute
  public void setStartDate(Date value)
  {
    // The Date-typed attribute calls keep dates as Date objects, and getStartDate and getEndDate
    // must use the matching getAttributeDate calls.
    setAttributeDate("StartDate", value);
  }

  public Date getStartDate()
  {
    return getAttributeDate("StartDate");
  }

  // EndDate attribute
  public void setEndDate(Date value)
  {
    // Same key as EventReportJobScheduled, so end dates from both job events sit under "EndDate".
    setAttributeDate("EndDate", value);
  }

  public Date getEndDate()
  {
    return getAttributeDate("EndDate");
  }
}
