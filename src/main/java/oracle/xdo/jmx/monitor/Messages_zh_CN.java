/*
 * Supplies Simplified Chinese descriptions for the attributes and operations of three monitoring
 * MXBean interfaces, looked up by key through the standard ResourceBundle mechanism. The class
 * name carries the zh_CN locale suffix, so ResourceBundle.getBundle picks it when the requested
 * locale is Simplified Chinese and the base name is this package's Messages. The whole table lives
 * in one static array that getContents hands to ListResourceBundle. The superclass turns the array
 * into its own key lookup the first time a key is requested. No other state is kept, and no order
 * of calls is required.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Holds no per-instance data. Every instance reads the same static table, so the instances the
 * ResourceBundle cache creates all resolve keys the same way.
 */
public class Messages_zh_CN extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it first needs a key, not on every lookup. Each inner array
   * must be a String key followed by its value; a non-String key or a null entry makes that first
   * load fail.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Changing its rows at run time
    // would alter the text that any bundle not yet loaded sees.
    return m_messages;
  }
  
  /**
   * Each row pairs a key with its Chinese text. A key is the interface's full name followed by an
   * attribute or operation name, such as ServerEventMonitorRuntimeMXBean.LogonErrorCount. The last
   * two rows are not tied to one interface: ReportAccess.Description and common.EventType. Some
   * texts list the numeric argument codes an operation accepts. For example, the report Reset text
   * gives 0 for all, 10–15 for access events and 20–23 for execution events. The bundle does not
   * check these codes; it only returns the text. If a key appeared twice, the later row would
   * replace the earlier one in the lookup, so each key needs its own row.
   */
  private static final Object[][] m_messages = {
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "BI Publisher 服务器事件监视器"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Java 虚拟机中的空闲内存量"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Java 虚拟机可尝试使用的最大内存量"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "返回服务器上当前正在运行的报表的列表 (参数: 0 - 全部, 1 - 数据处理, 2 - 呈现, 3 - 交付)"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Java 虚拟机中正在使用的内存总量"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "服务器上当前已登录用户的列表"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "自服务器启动以来的成功登录次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "自服务器启动以来的失败登录尝试次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "自服务器启动以来的报表数据下载尝试次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "自服务器启动以来的报表下载尝试次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "自服务器启动以来的报表重新发布尝试次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "自服务器启动以来的联机报表请求成功完成次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "自服务器启动以来的联机报表请求因出错而结束的次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "自服务器启动以来的联机报表请求取消次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "自服务器启动以来的已调度报表请求成功完成次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "自服务器启动以来的已调度报表请求因出错而结束的次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "自服务器启动以来的已调度报表请求取消次数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "指示调度程序是否在服务器上运行"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "指示是否在服务器上启用了监视"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "服务器启动的日期时间"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "活动用户会话数"}, 
  {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "报表执行数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "BI Publisher 服务器报表事件监视器"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "返回用户最近对此报表的访问历史记录 (参数: 0 - 全部, 1 - 联机请求, 2 - 已调度请求, 3 - 数据下载, 4 - 下载, 5 - 重新发布)"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "此报表的联机请求的成功完成次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "此报表的联机请求因出错而结束的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "此报表的联机请求的取消次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "此报表的已调度请求的成功完成次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "此报表的已调度请求因出错而结束的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "此报表的已调度请求的取消次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "此报表的数据处理中止并出现异常错误的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "此报表的呈现中止并出现异常错误的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "此报表已下载的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "描述此报表的数据处理的时间统计信息"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "描述此报表交付情况的时间统计信息"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "此报表已下载的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "返回此报表最近的执行历史记录 (参数: 0 - 全部, 1 - 数据处理, 2 - 呈现, 3 - 交付)"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "指定为此报表保存的报表访问和执行历史记录的最大次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "描述此报表呈现情况的时间统计信息"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "此报表的全名 (包括文件夹路径)"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "已重新发布此报表的次数"}, 
  {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "重置有关此报表的任何统计信息或全部统计信息 (参数: 0 - 全部, 10 - 全部报表访问事件, 11 - 联机请求, 12 - 已调度请求, 13 - 数据下载, 14 - 下载, 15 - 重新发布, 20 - 全部报表执行事件, 21 - 数据处理, 22 - 呈现, 23 - 交付)"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "BI Publisher 服务器用户事件监视器"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "此用户正在使用的活动会话数"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "指定为此用户保存的报表访问历史记录的最大次数"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "此用户上次成功登录的日期时间"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "此用户已完成的成功登录次数"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "此用户的登录出错次数"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "此用户访问报表的次数"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "返回此用户的最近报表访问历史记录 (参数: 0 - 全部, 1 - 联机请求, 2 - 已调度请求, 3 - 数据下载, 4 - 下载, 5 - 重新发布)"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "用户的名称"}, 
  {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "重置有关此用户的任何统计信息或全部统计信息 (参数: 0 - 全部, 1 - 登录, 2 - 注销)"}, 
  {"oracle.xdo.jmx.monitor.ReportAccess.Description", "报表访问"}, 
  {"oracle.xdo.jmx.monitor.common.EventType", "事件的类型"} };
}
