package oracle.xdo.enterpriseScheduler.util;

import java.text.MessageFormat;

import oracle.xdo.common.diagnostic.DiagnosticMessage;
import oracle.xdo.common.diagnostic.DiagnosticObject;
import oracle.xdo.common.diagnostic.MessageFilter;
import oracle.xdo.common.diagnostic.MessageResultSet;

/**
 * 
 * implement DiagnosticObject for scheduler
 *  
 */
public class SchedulerDiagnosticObject implements DiagnosticObject
{
  TableHandler handler;
  int jobId;
  private boolean isDiagnosticOn=false;
  
  /**
   * Starts with job id -1 and diagnostics off until setJobId is called.
   */
  public SchedulerDiagnosticObject()
  {
    this.handler = new TableHandler();
    this.jobId = -1;
  }

  public SchedulerDiagnosticObject(int jobId)
  {
    this.handler = new TableHandler();
    this.jobId = jobId;
    this.isDiagnosticOn=true;
  }

  /**
   * Turns diagnostics on for any id, but addMessage still stores nothing for ids of zero or below.
   */
  public void setJobId(int jobId)
  {
    this.jobId = jobId;
    this.isDiagnosticOn=true;
  }

  /**
   * create scheduler diagnistic message
   * @param code message code
   * @param defaultMessage message
   * @param componentName component name
   * @param callerInfo caller class name and caller method name
   * @return DiagnosticMessage
   */
  public DiagnosticMessage createMessage(String code, String defaultMessage, String componentName, String[] callerInfo)
  {
    return new SchedulerDiagnosticMessage(code, defaultMessage, componentName, callerInfo);
  }
  
  public void addMessage(DiagnosticMessage message)
  {
    // Throwable is caught so a failed write never reaches the caller.
    try
    {
      // only the message code is stored, and only for a valid job id
     if (jobId > 0)
      handler.addDiagnosticMessage(jobId, message.getCode());
    }
    catch (Throwable t)
    {
      ProcessorUtil.logException
        ("SchedulerDiagnosticObject", "Error when update job status detail: [JOB_ID=" + jobId + "]:" + "[STATUS_DETAIL=" + message + "]");
    }
    
  }

  /**
   * Messages are only written here, so every query method returns null.
   */
  public MessageResultSet getMessages(long start, long end)
  {
    return null;
  }
  
  public MessageResultSet getLatestMessages(int num)
  {
    return null;
  }
  
  public MessageResultSet getMessages(MessageFilter filter)
  {
    return null;
  }
  
  /**
   * Ignored. Only a job id turns diagnostics on.
   */
  public void setOnOffMode(boolean b)
  {
  }
  
  public boolean isEnabled()
  {
    return this.isDiagnosticOn;
  }
  
  public void setDefaultFormat(MessageFormat format)
  {
  }
  
  public void clearAll()
  {
  }
}
