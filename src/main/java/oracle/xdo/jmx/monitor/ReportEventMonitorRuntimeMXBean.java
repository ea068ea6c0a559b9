/*
 * Declares the management interface that ReportEventMonitorRuntime implements. Annotations attach
 * descriptions from the Messages bundle, mark the three timing getters as TimeStatistic
 * attributes, and set GlobalSecurityRole.NONE as the required role for each getter, setter and
 * operation. The eventType parameter annotations give the operations their exposed name, a default
 * of 0 and a set of legal values. Those values must match the switch codes in the implementation,
 * because codes outside them yield empty results or no reset.
 */
package oracle.xdo.jmx.monitor;

import javax.management.j2ee.statistics.TimeStatistic;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.AttributeSetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.DefaultValue;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.LegalValues;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Since;
import oracle.as.jmx.framework.annotations.Statistic;
import oracle.as.jmx.framework.annotations.StatisticType;

/**
 * This is the MXBean interface for ReportEventMonitorRuntime
 **/
@Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
             resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description")
@Since("11.1.1")
public interface ReportEventMonitorRuntimeMXBean
{

  /**
   * Read-only attribute; the same name is used as the name key of the ObjectName the bean is
   * registered under.
   */
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName")
  String getReportName();

  /**
   * Legal values 0 to 3 match the cases of getExecutionHistory; the default 0 selects
   * ReportExecutionEvent itself.
   */
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory")
  ReportExecution[] getExecutionHistory(@Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
                                                   resourceKey = "oracle.xdo.jmx.monitor.common.EventType") @LegalValues(
    { "0", "1", "2", "3" }) @Name("eventType") @DefaultValue(
      "0") int type);

  /**
   * Legal values 0 to 5 match the cases of getAccessHistory; the default 0 selects
   * ReportAccessEvent itself.
   */
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory")
  ReportAccess[] getAccessHistory(@Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
                                             resourceKey = "oracle.xdo.jmx.monitor.common.EventType") @LegalValues(
    { "0", "1", "2", "3", "4", "5" }) @Name("eventType") @DefaultValue(
      "0") int type);

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount")
  long getReportRequestSuccessCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount")
  long getReportRequestErrorCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount")
  long getReportRequestCanceledCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount")
  long getScheduledReportRequestSuccessCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount")
  long getScheduledReportRequestErrorCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount")
  long getScheduledReportRequestCanceledCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount")
  long getRepublishCount();

  /**
   * Data downloads and report downloads are kept as separate counters and match separate event
   * codes, 3 and 4 in getAccessHistory.
   */
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount")
  long getDataDownloadCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount")
  long getDownloadCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount")
  long getDataProcessAbortCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount")
  long getRenderingAbortCount();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime")
  @Statistic(StatisticType.TimeStatistic)
  TimeStatistic getDataProcessTime();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime")
  @Statistic(StatisticType.TimeStatistic)
  TimeStatistic getRenderingTime();

  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey = "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime")
  @Statistic(StatisticType.TimeStatistic)
  TimeStatistic getDeliveryTime();

  /**
   * Together with setHistorySize below, this forms a read-write attribute.
   */
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  @Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
               resourceKey =
               "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize")
  int getHistorySize();

  /**
   * Writing the size needs the same NONE role as reading it, and the value reaches the monitor
   * unchecked.
   */
  @AttributeSetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  void setHistorySize(int size);

  /**
   * Legal values are 0 plus the two groups 10 to 15 and 20 to 23 used by the implementation's
   * switch; the default 0 passes null to the monitor's reset, and any other code is silently
   * ignored.
   */
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  void reset(@Description(resourceBundleBaseName = "oracle.xdo.jmx.monitor.Messages",
                          resourceKey = "oracle.xdo.jmx.monitor.common.EventType") @LegalValues(
    { "0", "10", "11", "12", "13", "14", "15", "20",
      "21", "22", "23" }) @Name("eventType") @DefaultValue(
      "0") int type);
}
