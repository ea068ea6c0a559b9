/*
 * Declares the completion date, memory and thread details that a report execution event exposes.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;

public interface ReportExecutionEvent extends ReportEvent
{

  public Date getCompletedDate();
  public long getTotalMemory();
  public long getFreeMemory();
  public String getThreadName();
  
}
