/*
 * Builds an audit event for a change to a scheduled report job, in the ReportJob category with its
 * own type. It records the same fields as the scheduled-job event, under the same attribute keys,
 * so the two can be read with the same names. The long constructor writes the outcome and message
 * first, then the common request fields, then the job details from identity through recurrence.
 * Every getter reads back the key its setter writes.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import java.util.Date;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobUpdated extends AuditEvent {
  public static final String TYPE = "ReportJobUpdated";
  public static final String CATEGORY = "ReportJob";

  public EventReportJobUpdated(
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
  
  /**
   * The parameter spelled UserJobDescription, with a capital U, carries the description and is
   * passed to setUserJobDescription. The argument order matches the scheduled-job constructor, so
   * a call site can build either event from the same list of values.
   */
  public EventReportJobUpdated(
      AuditContext ctx,
      boolean      eventStatus,
      String       initiator,
      String       messageText,
      String       failureCode,
      String       moduleId,
      String targetComponentType,
      String       applicationName,
      String       remoteIP,
      String      target,
      String       resource,
      String       roles,
      String jobId,
      String userJobName,
      String UserJobDescription,
      String jobGroup,
      String runType,
      boolean    bursting,
      String outputInfo,
      String deliveryInfo,
      Date           startDate,
      Date           endDate,
      String recurrence )
  {
    super( ctx );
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
    
    // The job-specific attributes are set after the common fields. Each setter writes its own
    // independent key, so the order among them does not change the stored result.
    setJobId(jobId);
    setUserJobName(userJobName);
    setUserJobDescription(UserJobDescription);
    setJobGroup(jobGroup);
    setRunType(runType);
    // Bursting is the only boolean attribute here and uses the boolean accessor pair, while the
    // two dates use the date pair.
    setBursting(bursting);
    setOutputInfo(outputInfo);
    setDeliveryInfo(deliveryInfo);
    setStartDate(startDate);
    setEndDate(endDate);
    setRecurrence(recurrence);
  }
  
 public void setJobId(String v)
 {
  setAttributeString("JobId", v);
 } 
  
 public String getJobId()
 {
   return getAttributeString("JobId");
  }
 
 /**
  * Recurrence is stored exactly as given, with no check against the start or end date.
  */
 public void setRecurrence(String v)
 {
   setAttributeString("Recurrence", v);
 }
 
 public String getRecurrence()
 {
  return getAttributeString("Recurrence");
 }
 
  public void setUserJobName(String v)
  {
    setAttributeString("UserJobName", v);
  }
  
  public String getUserJobName()
  {
    return getAttributeString("UserJobName");
  }
  
  public void setUserJobDescription(String v)
  {
    setAttributeString("UserJobDescription", v);
  }
  
  public String getUserJobDescription()
  {
    return getAttributeString("UserJobDescription");
  }
  
  
  public void setJobGroup(String v)
  {
    setAttributeString("JobGroup", v);
  }
  
  public String getJobGroup()
  {
    return getAttributeString("JobGroup");  
  }
  
  public void setRunType(String v)
  {
    setAttributeString("RunType", v);
  }
  
  public String getRunType()
  {
    return getAttributeString("RunType");
  }
  
  public void setBursting(boolean v)
  {
    setAttributeBoolean("Bursting", v);
  }
  
  /**
   * The return type is a primitive boolean, so this method has no way to report an unset flag
   * apart from true or false.
   */
  public boolean getBursting()
  {
    return getAttributeBoolean("Bursting");
  }
  
  public void setOutputInfo(String v)
  {
    setAttributeString("OutputInfo", v);
  }
  
  public String getOutputInfo()
  {
    return getAttributeString("OutputInfo");
  }
  
  public void setDeliveryInfo(String v)
  {
    setAttributeString("DeliveryInfo", v);
  }
  
  public String getDeliveryInfo()
  {
    return getAttributeString("DeliveryInfo");
  }
  
  public void setStartDate(Date v)
  {
      setAttributeDate("StartDate", v);
  }
  
  public Date getStartDate()
  {
    return getAttributeDate("StartDate");
  }
  
  public void setEndDate(Date v)
  {
    setAttributeDate("EndDate", v);
  }
  
  public Date getEndDate()
  {
    return getAttributeDate("EndDate");
  }
  
}
