/*
 * Supplies the monitoring texts for the en_XC locale as a constant key/value table that Java's
 * ResourceBundle machinery reads through getContents. Each key joins a monitor MXBean interface
 * name with an attribute or operation name. Each value wraps the English description in double
 * brackets, together with a source path and the same key, separated by ":::". A caller asking
 * ResourceBundle for base name oracle.xdo.jmx.monitor.Messages under this locale gets this class,
 * and getString then returns the whole bracketed string rather than the bare sentence.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * By ResourceBundle naming rules this class is found as the en_XC variant of the base name
 * oracle.xdo.jmx.monitor.Messages. It must therefore keep this exact name and package, and a
 * public no-argument constructor, which the implicit default constructor supplies.
 * ListResourceBundle does the lookup work: it builds its own key map from getContents, answers
 * handleGetObject and getKeys from that map, and passes keys absent here on to whatever parent
 * bundle the loader links.
 */
public class Messages_en_XC extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily on the first lookup and keeps the result, so nothing
   * needs caching here. Each row must be a two-element pair of a String key and a non-null value.
   * A null in either slot makes the load throw NullPointerException, and if a key appeared twice
   * the later row would replace the earlier one in the map. A key missing from the table makes
   * getString throw MissingResourceException unless a parent bundle holds it.
   */
  @Override
  protected Object[][] getContents()
  {
    // The shared static array is returned as is, not copied. Because the superclass copies its
    // rows into its own map on first use, changing the array afterwards would not alter lookups
    // answered from that map. Example: getString with the key ending
    // UserEventMonitorRuntimeMXBean.UserName yields the full value
    // "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName:::The
    // user's name]]", not just "The user's name".
    return m_messages;
  }
    
  /**
   * Rows are grouped by key prefix: server-wide monitor entries, per-report entries and per-user
   * entries, followed by a report access description and a common event type label. Several texts
   * document integer parameter codes for operations. The report Reset codes extend the history
   * codes with a tens digit: access events use 10 plus the AccessHistory code, execution events
   * use 20 plus the ExecutionHistory code, and 0 means all. Example: an online request is 1 for
   * AccessHistory and 10 + 1 = 11 for Reset, and rendering is 2 for ExecutionHistory and 20 + 2 =
   * 22 for Reset.
   */
  private static final Object[][] m_messages = {
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description:::BI Publisher server event monitor]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory:::The amount of free memory in Java virtual machine]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory:::The maximum amount of memory the Java virtual machine can attempt to use]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions:::Returns the list of currently running reports on the server (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery)]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory:::The total amount of memory in the Java virtual machine is using]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount:::The number of report data download attempts since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount:::The number of report download attempts since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount:::The number of report republish attempts since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount:::The number of online report requests successfully completed since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount:::The number of online report requests ended in error since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount:::The number of online report requests canceled since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount:::The number of scheduled report requests successfully completed since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount:::The number of scheduled report requests ended in error since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount:::The number of scheduled report requests canceled since the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured:::Indicates whether scheduler is running on the server or not]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled:::Indicates whether monitoring is enabled on the server or not]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate:::The date time that the server started up]]"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount:::The number of report executions]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description:::BI Publisher server report event monitor]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory:::Returns the most recent user access history of this report (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish)]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount:::The number of times online request of this report completed successfully]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount:::The number of times online request of this report ended in error]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount:::The number of times online request of this report has been canceled]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount:::The number of times scheduled request of this report completed successfully]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount:::The number of times scheduled request of this report ended in error]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount:::The number of times scheduled request of this report has been canceled]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount:::The number of time data processing of this report has been aborted with exception]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount:::The number of time rendering of this report has been aborted with exception]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount:::The number of times this report has been downloaded]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime:::The time statistic that describes the data processing of this report]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime:::The time statistic that describes the delivery of this report]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount:::The number of time this report has been downloaded]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory:::Returns the most recent execution history of this report (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery)]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize:::Specifies the maximum number of report access and execution histories saved for this report]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime:::The time statistic that describes the rendering of this report]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName:::The full name of this report (including folder path)]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount:::The number of times this report has been republished]]"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset:::Resets any or all of the statistics about this report (parameter: 0 - all, 10 - all report access events, 11 - online request, 12 - scheduled request, 13 - data download, 14 - download, 15 - republish, 20 - all report execution events, 21 - data process, 22 - rendering, 23 - delivery)]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description:::BI Publisher server user event monitor]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize:::Specifies the maximum number of report access history saved for this user]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount:::The number of times the user accessed reports]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory:::Returns the most recent report access history by this user (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish)]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName:::The user's name]]"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset:::Resets any or all of the statistics about this user (parameter: 0 - all, 1 - logon, 2 - logout)]]"}, 
  {"oracle.xdo.jmx.monitor.ReportAccess.Description", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.ReportAccess.Description:::Report access]]"}, 
  {"oracle.xdo.jmx.monitor.common.EventType", "[[xdo/src/oracle/xdo/jmx/monitor/Messages.java:::oracle.xdo.jmx.monitor.common.EventType:::The type of the event]]"}, 
  };
}
