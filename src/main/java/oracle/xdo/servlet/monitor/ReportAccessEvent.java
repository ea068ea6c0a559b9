/*
 * Event tied to both a report and a user, so registerEvent can add it to both the report and the
 * user monitor.
 */
package oracle.xdo.servlet.monitor;

public interface ReportAccessEvent 
  extends ReportEvent, 
          UserEvent
{
}
