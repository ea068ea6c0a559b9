/*
 * Declares the management interface registered for ServerEventMonitorRuntime: memory figures, the
 * report executions now running, download, republish and request counts, scheduler and monitoring
 * flags, and the server start date. Each member has a Description whose key points into the
 * Messages resource bundle for localized text, and a security-role annotation set to
 * GlobalSecurityRole.NONE. Under MXBean rules, getters without parameters become read-only
 * attributes and take the attribute-getter role annotation. getCurrentReportExecutions takes a
 * parameter, so it is an operation and takes the operation role annotation instead. Its
 * ReportExecution array is mapped to open composite data.
 */
package oracle.xdo.jmx.monitor;

import java.util.Date;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.DefaultValue;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.LegalValues;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Since;

/**
 * The same resource bundle supplies the interface description and every member description.
 */
@Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
@Since(value="11.1.1")
public interface ServerEventMonitorRuntimeMXBean
{
  /**
   * The three memory attributes report the monitor's current figures with no statistic wrapper.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getCurrentFreeMemory();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getCurrentMaxMemory();

  /**
   * An operation rather than an attribute because it takes an argument. Clients see the parameter
   * as "eventType", with default 0 and legal values 0 to 3. In the runtime, 0 means all
   * executions, 1 data processing, 2 rendering and 3 delivery, and any other value yields an empty
   * array.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public ReportExecution[] getCurrentReportExecutions(
                             @Description(resourceKey="oracle.xdo.jmx.monitor.common.EventType", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages") 
                             @DefaultValue("0")
                             @LegalValues({"0", "1", "2", "3"})
                             @Name("eventType") int eventType);

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getCurrentTotalMemory();

  /**
   * Counts are exposed as plain long values; the runtime builds a statistic object only to read
   * its count back.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportDataDownloadCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportDownloadCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportRepublishCount();

  /**
   * Interactive request counts; scheduled requests are counted separately by the three getters
   * after these.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportRequestSuccessCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportRequestErrorCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getReportRequestCanceledCount();

  /**
   * Scheduled-request counts, separate from the interactive request counts above.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getScheduledReportRequestSuccessCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getScheduledReportRequestErrorCount();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public long getScheduledReportRequestCanceledCount();

  /**
   * Boolean flags read directly from the monitor.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public boolean getSchedulerConfigured();

  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public boolean getMonitoringEnabled();

  /**
   * Exposed as a Date attribute, which MXBean mapping carries as the DATE open type.
   */
  @Description(resourceKey="oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public Date getServerStartDate();
}
