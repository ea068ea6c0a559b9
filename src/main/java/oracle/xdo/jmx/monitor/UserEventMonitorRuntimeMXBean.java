/*
 * Declares the JMX management interface of a per-user event monitor, implemented by
 * UserEventMonitorRuntime. Descriptions are resource keys into the oracle.xdo.jmx.monitor.Messages
 * bundle, so clients see localized text. Every getter, setter and operation requires
 * GlobalSecurityRole.NONE. The eventType parameters declare their accepted values through
 * LegalValues and take a default of 0.
 */
package oracle.xdo.jmx.monitor;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.AttributeSetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.DefaultValue;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.LegalValues;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Since;

@Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description")
@Since("11.1.1")
public abstract interface UserEventMonitorRuntimeMXBean
{
  @Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract int getHistorySize();

  @Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract long getReportAccessCount();

  /**
   * The runtime decodes values 0 to 5 as ReportAccessEvent, ReportRequestEvent,
   * ScheduledRequestEndEvent, ReportDataDownloadEvent, ReportDownloadEvent and
   * ReportRepublishEvent, in that order.
   */
  @Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract ReportAccess[] getReportAccessHistory(@Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.common.EventType") @Name("eventType") @DefaultValue("0") @LegalValues({"0","1","2","3","4","5"}) int eventType);

  @Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract String getUserName();

  @AttributeSetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract void setHistorySize(int size);

  /**
   * Only 0, 1 and 2 are declared legal here, and the runtime acts on 0 alone.
   */
  @Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public abstract void reset(@Description(resourceBundleBaseName="oracle.xdo.jmx.monitor.Messages", resourceKey="oracle.xdo.jmx.monitor.common.EventType") @Name("eventType") @DefaultValue("0") @LegalValues({"0","1","2"}) int eventType);
}
