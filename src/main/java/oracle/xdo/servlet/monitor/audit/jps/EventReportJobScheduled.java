/*
 * Builds the audit record for a scheduled report job as a JPS AuditEvent, labelled with category
 * ReportJob and type ReportJobScheduled. The long constructor first applies the same base fields
 * as the short one, then the inherited context fields (module, component type, application, remote
 * IP, target, resource, roles), then eleven job attributes: eight strings, one boolean and two
 * dates. Each accessor pair writes and reads one named attribute through the base class's typed
 * setAttribute and getAttribute calls. The key string and the value type must therefore agree
 * between a setter and its getter.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import java.util.Date;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportJobScheduled extends AuditEvent
{
  /**
   * CATEGORY is the same as in EventReportJobResumed and EventReportJobUpdated, so the three job
   * events share the ReportJob group and only TYPE tells them apart.
   */
  public final static String TYPE = "ReportJobScheduled";
  public final static String CATEGORY = "ReportJob";

  /**
   * The job attributes are not touched here; a caller that has them can still fill them through
   * the public setters below.
   */
  public EventReportJobScheduled(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * Many neighbouring parameters are Strings, so swapping two arguments, such as userJobName and
   * userJobDescr, still compiles but stores each value under the other key.
   */
  public EventReportJobScheduled(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String jobId, String userJobName, String userJobDescr, String jobGroup, 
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
    setUserJobDescription(userJobDescr);
    setJobGroup(jobGroup);
    setRunType(runType);
    // bursting is a primitive boolean, so the long constructor always records true or false for it
    // and never leaves it empty.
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
    setAttributeString("RunType", value);
  }

  public String getRunType()
  {
    return getAttributeString("RunType");
  }

  // Bursting attribute
  public void setBursting(boolean value)
  {
    // Written through the boolean-typed call, so getBursting must read it with getAttributeBoolean
    // under the same "Bursting" key.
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
    // StartDate and EndDate are two separate Date attributes with no conversion here, so
    // getStartDate and getEndDate return Date values.
    setAttributeDate("StartDate", value);
  }

  public Date getStartDate()
  {
    return getAttributeDate("StartDate");
  }

  // EndDate attribute
  public void setEndDate(Date value)
  {
    setAttributeDate("EndDate", value);
  }

  public Date getEndDate()
  {
    return getAttributeDate("EndDate");
  }
}
