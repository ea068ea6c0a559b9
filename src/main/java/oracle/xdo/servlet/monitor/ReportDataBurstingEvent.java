/*
 * Records one data bursting phase as a timed event. It holds the report name, the principal's
 * name, JVM memory and thread name taken at start, and a data length the caller sets. The caller
 * runs start(), may set the request id and data length, then ends the phase with stop(token) on
 * success or abort(token) on failure. Either end call sends the collected attributes to AuditUtil
 * with status true or false.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This class is designed to collect additional
 * information like free and total memory, thread info and data size.
 */
public class ReportDataBurstingEvent extends AbstractPhaseEvent 
  implements ReportExecutionEvent, AbortableEvent
{
  public static final String NAME = "bursting";
  public static final String DESCR = "data busring";
  
  /**
   * Keys returned by getAttributeNames; each one is a key that a setter or start() in this class
   * writes.
   */
  private static final String[] ATTRNAMES = {"requestId", "reportName", 
    "totalMemory", "freeMemory", "threadName", "userName","dataLength"};

  public ReportDataBurstingEvent(String reportname)
  {
    super(reportname, null);
    setAttribute("reportName", reportname);
     
    // The object from GlobalUser supplies the user name. When it is null, userName stays unset. A
    // non-null object that is not an XDOPrincipal makes the cast throw.
    Object user = GlobalUser.get();
    if(user != null)
      setUserName(((XDOPrincipal)user).getName());
   }
  
  // Log the occurrence of an exception as a failed audit event
  public void abort(long token)
  {
    // Acts only after a start time is recorded and while m_endTime is still zero. An abort before
    // start(), or after the end time became nonzero, writes no audit record.
    if(m_startTime > 0 && m_endTime == 0) 
    {
      super.abort(token);
      logAuditEvent(false);
    }
  }
  
  public long start()
  {
    // Memory and thread name are captured before super.start(), so they describe the moment the
    // phase begins, on the thread that calls start().
    this.setAttribute("totalMemory", new Long(EventUtil.getTotalMemory()));    
    this.setAttribute("freeMemory", new Long(EventUtil.getFreeMemory()));
    this.setAttribute("threadName", EventUtil.getThreadName());

    return super.start();
  }
  public void stop(long token)
  {
    if(m_startTime > 0 && m_endTime == 0) 
    {
      super.stop(token);
      logAuditEvent(true);
    }
  }

  // ReportEvent methods
  public String getReportName()
  {
    return getStringAttribute("reportName");
  }

  // ReportExecutionEvent methods
  public long getFreeMemory()
  {
    return getLongAttribute("freeMemory");
  }
  public long getTotalMemory()
  {
    return getLongAttribute("totalMemory");
  }
  public String getThreadName()
  {
    return getStringAttribute("threadName");
  }
  
  public void setUserName(String username)
  {
    setAttribute("userName", username);
  }
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  public void setDataFileLength(long length)
  {
    this.setAttribute("dataLength", new Long(length));
  }
  
  public long getDataFileLength()
  {
    return this.getLongAttribute("dataLength");
  }

  public void setRequestId(String value) {
    setAttribute("requestId", value);
  }
  public String getRequestId() {
    return getStringAttribute("requestId");
  }
  
  public String[] getAttributeNames()
  {
    return ATTRNAMES;
  }
  
  private void logAuditEvent(boolean status){
        AuditUtil.logReportDataBursting(status,
                                                                    getUserName(),
                                                                    getErrorMessage(),
                                                                    "",
                                                                    getRequestId(),
                                                                    getReportName(),
                                                                    getDataFileLength(),
                                                                    getDate(),
                                                                    getCompletedDate(),
                                                                    getProcessTime());
    }

}
