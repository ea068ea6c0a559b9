/*
 * Builds an audit event for a report job being scheduled, tagged with the ReportJob category and
 * its own type. The short constructor records only the outcome, initiator, message and failure
 * code. The long one also records the common request fields and then the schedule details: job
 * identity, name and description, group, run type, bursting flag, output and delivery
 * descriptions, start and end dates, and recurrence. Each detail lives in the base event as a
 * named, typed attribute, and each getter reads back the key its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import java.util.Date;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobScheduled extends AuditEvent {
  public static final String TYPE = "ReportJobScheduled";
  /**
   * This is the same value used by the resumed-job and updated-job events, so only TYPE
   * distinguishes a scheduled-job record from those.
   */
  public static final String CATEGORY = "ReportJob";

  public EventReportJobScheduled(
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
   * The userJobDescr argument goes through setUserJobDescription, so it is stored under the key
   * UserJobDescription rather than under the parameter's name. Arguments are positional, and with
   * so many String parameters and two Date ones side by side, swapped values still compile.
   */
  public EventReportJobScheduled(
      AuditContext ctx,
      boolean      eventStatus,
      String       initiator,
      String       messageText,
      String       failureCode,
      String       moduleId,
      String       targetComponentType,
      String       applicationName,
      String       remoteIP,
      String       target,
      String       resource,
      String       roles,
      String       jobId,
      String       userJobName,
      String       userJobDescr,
      String       jobGroup,
      String       runType,
      boolean      bursting,
      String       outputInfo,
      String       deliveryInfo,
      Date         startDate,
      Date         endDate,
      String       recurrence ) {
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
    
    
    setJobId(jobId);
    setUserJobName(userJobName);
    setUserJobDescription(userJobDescr);
    setJobGroup(jobGroup);
    setRunType(runType);
    // Bursting is stored with the boolean attribute method rather than as a string, so getBursting
    // has to read it with the matching boolean accessor.
    setBursting(bursting);
    setOutputInfo(outputInfo);
    setDeliveryInfo(deliveryInfo);
    // Dates go through the date-typed attribute methods, and the key StartDate must match the one
    // in getStartDate exactly, or the getter reads a different attribute.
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
   * Recurrence is kept as a free-form string, and this class neither parses it nor checks it
   * against the start and end dates.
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
