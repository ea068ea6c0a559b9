/*
 * Marks events that identify the report they belong to by name.
 */
package oracle.xdo.servlet.monitor;

public interface ReportEvent extends XDOEvent
{
  public String getReportName();
}
