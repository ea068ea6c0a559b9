/*
 * Supplies the text for one locale of a `java.util.ResourceBundle` family named `Messages` in this
 * package; each key pairs a monitor bean name with one of its attributes, operations or its own
 * description. `ResourceBundle.getBundle` chooses this class when the requested locale has
 * language "en" and country "XA", per the standard class-name lookup. The static array is the only
 * state. `getContents` hands the array to `ListResourceBundle`, which builds a hash lookup from it
 * the first time a key is asked for. Keys not found here are looked up in the parent bundles of
 * the chain, when those exist.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

public class Messages_en_XA extends ListResourceBundle {

  /**
   * Returns the shared static table itself, not a copy, so every call yields the same array
   * object. `ListResourceBundle` reads it when it builds its lookup, so the order of rows does not
   * affect which value a key returns. With two rows under one key, the later row replaces the
   * earlier one in that lookup. A `null` key or value in any row makes that build throw
   * `NullPointerException`. Every key in the table is distinct, since each begins with a different
   * bean prefix or attribute name.
   */
  protected Object[][] getContents() {
    return m_messages;
  }

  static final private Object[][] m_messages = new Object[][]
  {
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "[PX][BI Publisher server event monitor \u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "[PX][The amount of free memory in Java virtual machine \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "[PX][The maximum amount of memory the Java virtual machine can attempt to use \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "[PX][Returns the list of currently running reports on the server (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "[PX][The total amount of memory in the Java virtual machine is using \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "[PX][The number of report data download attempts since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "[PX][The number of report download attempts since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "[PX][The number of report republish attempts since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[PX][The number of online report requests successfully completed since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[PX][The number of online report requests ended in error since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[PX][The number of online report requests canceled since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[PX][The number of scheduled report requests successfully completed since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[PX][The number of scheduled report requests ended in error since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[PX][The number of scheduled report requests canceled since the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "[PX][Indicates whether scheduler is running on the server or not \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "[PX][Indicates whether monitoring is enabled on the server or not \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "[PX][The date time that the server started up \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "[PX][The number of report executions \u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "[PX][BI Publisher server report event monitor \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "[PX][Returns the most recent user access history of this report (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "[PX][The number of times online request of this report completed successfully \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "[PX][The number of times online request of this report ended in error \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "[PX][The number of times online request of this report has been canceled \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "[PX][The number of times scheduled request of this report completed successfully \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "[PX][The number of times scheduled request of this report ended in error \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "[PX][The number of times scheduled request of this report has been canceled \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "[PX][The number of time data processing of this report has been aborted with exception \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "[PX][The number of time rendering of this report has been aborted with exception \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "[PX][The number of times this report has been downloaded \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "[PX][The time statistic that describes the data processing of this report \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "[PX][The time statistic that describes the delivery of this report \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "[PX][The number of time this report has been downloaded \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "[PX][Returns the most recent execution history of this report (parameter: 0 - all, 1 - data process, 2 - rendering, 3 - delivery) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "[PX][Specifies the maximum number of report access and execution histories saved for this report \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "[PX][The time statistic that describes the rendering of this report \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "[PX][The full name of this report (including folder path) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "[PX][The number of times this report has been republished \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "[PX][Resets any or all of the statistics about this report (parameter: 0 - all, 10 - all report access events, 11 - online request, 12 - scheduled request, 13 - data download, 14 - download, 15 - republish, 20 - all report execution events, 21 - data process, 22 - rendering, 23 - delivery) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "[PX][BI Publisher server user event monitor \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "[PX][Specifies the maximum number of report access history saved for this user \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "[PX][The number of times the user accessed reports \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "[PX][Returns the most recent report access history by this user (parameter: 0 - all, 1 - online request, 2 - scheduled request, 3 - data download, 4 - download, 5 - republish) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "[PX][The user's name \u00e9]" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "[PX][Resets any or all of the statistics about this user (parameter: 0 - all, 1 - logon, 2 - logout) \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
    { "oracle.xdo.jmx.monitor.ReportAccess.Description", "[PX][Report access \u00e9]" },
    { "oracle.xdo.jmx.monitor.common.EventType", "[PX][The type of the event \u00e9]" }
  };
}
