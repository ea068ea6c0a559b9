/*
 * Supplies description texts for the ar_XB locale, keyed by the fully qualified name of a JMX
 * monitor bean plus an attribute or operation name. The keys cover the server, report and user
 * event monitors, plus two shared entries for report access and event type.
 * ResourceBundle.getBundle selects this class by its name suffix when that locale is requested,
 * reads the key/value pairs through getContents, and falls back to parent bundles for any key not
 * listed here. Each value is the English text in square brackets, wrapped in Unicode bidirectional
 * control characters so that it displays in right-to-left order.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor (the implicit one here) so that
 * ResourceBundle can create it by reflection. The _ar_XB suffix on the class name is what ties it
 * to that locale, so renaming the class breaks the lookup.
 */
public class Messages_ar_XB extends ListResourceBundle
{
  /**
   * Each row is a two-element pair of a String key and its value, and ListResourceBundle throws
   * NullPointerException if either one is null. Each value opens with U+200F (right-to-left mark)
   * and U+202E (right-to-left override) and closes with U+202C (pop directional formatting) and
   * another U+200F, so the override applies only to the bracketed text. Entries for operations
   * that take a numeric argument list the accepted codes inside the text. For example, the report
   * bean's Reset uses 10 to 15 for access events, 20 to 23 for execution events and 0 for all,
   * while the user bean's Reset uses 0, 1 and 2.
   */
  private static final Object[][] m_messages = 
  {
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "[\u200f\u202eBI Publisher server event monitor\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "[\u200f\u202eThe amount of free memory in Java virtual machine\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "[\u200f\u202eThe maximum amount of memory the Java virtual machine can attempt to use\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "[\u200f\u202eReturns the list of currently running reports on the server (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "[\u200f\u202eThe total amount of memory in the Java virtual machine is using\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "[\u200f\u202eThe number of report data download attempts since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "[\u200f\u202eThe number of report download attempts since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "[\u200f\u202eThe number of report republish attempts since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[\u200f\u202eThe number of online report requests successfully completed since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[\u200f\u202eThe number of online report requests ended in error since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[\u200f\u202eThe number of online report requests canceled since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[\u200f\u202eThe number of scheduled report requests successfully completed since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[\u200f\u202eThe number of scheduled report requests ended in error since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[\u200f\u202eThe number of scheduled report requests canceled since the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "[\u200f\u202eIndicates whether scheduler is running on the server or not\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "[\u200f\u202eIndicates whether monitoring is enabled on the server or not\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "[\u200f\u202eThe date time that the server started up\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "[\u200f\u202eThe number of report executions\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "[\u200f\u202eBI Publisher server report event monitor\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "[\u200f\u202eReturns the most recent user access history of this report (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[\u200f\u202eThe number of times online request of this report completed successfully\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[\u200f\u202eThe number of times online request of this report ended in error\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[\u200f\u202eThe number of times online request of this report has been canceled\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[\u200f\u202eThe number of times scheduled request of this report completed successfully\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[\u200f\u202eThe number of times scheduled request of this report ended in error\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[\u200f\u202eThe number of times scheduled request of this report has been canceled\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "[\u200f\u202eThe number of time data processing of this report has been aborted with exception\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "[\u200f\u202eThe number of time rendering of this report has been aborted with exception\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "[\u200f\u202eThe number of times this report has been downloaded\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "[\u200f\u202eThe time statistic that describes the data processing of this report\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "[\u200f\u202eThe time statistic that describes the delivery of this report\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "[\u200f\u202eThe number of time this report has been downloaded\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "[\u200f\u202eReturns the most recent execution history of this report (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "[\u200f\u202eSpecifies the maximum number of report access and execution histories saved for this report\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "[\u200f\u202eThe time statistic that describes the rendering of this report\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "[\u200f\u202eThe full name of this report (including folder path)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "[\u200f\u202eThe number of times this report has been republished\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "[\u200f\u202eResets any or all of the statistics about this report (parameter: 0 - all, 10 - all report access events, 11 - online request, 12 - scheduled request, 13 - data download, 14 - download, 15 - republish, 20 - all report execution events, 21 - data process, 22 - rendering, 23 - delivery)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "[\u200f\u202eBI Publisher server user event monitor\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "[\u200f\u202eSpecifies the maximum number of report access history saved for this user\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "[\u200f\u202eThe number of times the user accessed reports\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "[\u200f\u202eReturns the most recent report access history by this user (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "[\u200f\u202eThe user's name\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "[\u200f\u202eResets any or all of the statistics about this user (parameter: 0 - all, 1 - logon, 2 - logout)\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.ReportAccess.Description", "[\u200f\u202eReport access\u202c\u200f]" },
    { "oracle.xdo.jmx.monitor.common.EventType", "[\u200f\u202eThe type of the event\u202c\u200f]" }
  };
  
  /**
   * ListResourceBundle calls this on the first key lookup and loads the pairs into its own map,
   * which serves all later lookups. Because the method returns the single static array, every
   * instance of this bundle exposes the same pairs.
   */
  protected Object[][] getContents()
  {
    return m_messages;
  }
}
