/*
 * Exposes one user's event monitor as a JMX MXBean. createInstance wraps a UserEventMonitor in
 * this runtime and registers it under a name built from the server monitor's instance ID and the
 * user name. Each attribute and operation then delegates to that wrapped monitor, which is the
 * only state held here. Integer event types sent by JMX clients are turned into event classes
 * before the monitor is queried.
 */
package oracle.xdo.jmx.monitor;

import javax.management.ObjectName;

import oracle.as.jmx.framework.MessageLocalizationHelper;
import oracle.as.jmx.framework.statistics.CountStatisticImpl;
import oracle.xdo.common.log.Logger;
import oracle.xdo.jmx.AbstractRuntime;
import oracle.xdo.jmx.XDOMBeanManager;
import oracle.xdo.servlet.monitor.Count;
import oracle.xdo.servlet.monitor.ReportAccessEvent;
import oracle.xdo.servlet.monitor.ReportDataDownloadEvent;
import oracle.xdo.servlet.monitor.ReportDownloadEvent;
import oracle.xdo.servlet.monitor.ReportRepublishEvent;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.ScheduledRequestEndEvent;
import oracle.xdo.servlet.monitor.ServerEventMonitor;
import oracle.xdo.servlet.monitor.UserEventMonitor;
import oracle.xdo.servlet.monitor.XDOEvent;

public class UserEventMonitorRuntime
  extends AbstractRuntime
  implements UserEventMonitorRuntimeMXBean
{
  /**
   * Any failure, such as a malformed object name or a rejected registration, is logged and
   * swallowed, so the caller goes on without a registered MBean. For example, instance ID 7 and
   * user admin give the name oracle.xdo:type=UserEventMonitor7,name=admin.
   */
  public static void createInstance(UserEventMonitor monitor)
  {
    try
    {
      String type = "UserEventMonitor" + ServerEventMonitor.getServerEventMonitor().getInstanceID();
      ObjectName name = new ObjectName("oracle.xdo:type=" + type + ",name=" + monitor.getUserName());
      UserEventMonitorRuntime runtime = new UserEventMonitorRuntime(monitor);
      XDOMBeanManager.registerMBean(name, runtime, UserEventMonitorRuntimeMXBean.class);
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }

  private UserEventMonitor m_monitor;

  UserEventMonitorRuntime(UserEventMonitor monitor)
  {
    this.m_monitor = monitor;
  }

  public int getHistorySize()
  {
    return this.m_monitor.getHistorySize();
  }

  /**
   * Wraps the monitor's count in a CountStatisticImpl with a localized description and start and
   * update times. Only the count reaches the caller.
   */
  public long getReportAccessCount()
  {
    MessageLocalizationHelper locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount");
    Count stat = this.m_monitor.getReportAccessCount();
    CountStatisticImpl statistic = new CountStatisticImpl("reportAccessCount", "ops", descr, stat.getStartDate().getTime(), stat.getUpdateDate().getTime(), stat.getCount());
    return statistic.getCount();
  }

  /**
   * eventType picks the event class used to filter the history. For example, 4 asks only for
   * ReportDownloadEvent entries, and any value outside 0 to 5 returns an empty array without
   * calling the monitor.
   */
  public ReportAccess[] getReportAccessHistory(int eventType)
  {
    Class filter = null;
    switch (eventType)
    {
    case 2:
      filter = ScheduledRequestEndEvent.class;
      break;
    case 4:
      filter = ReportDownloadEvent.class;
      break;
    case 0:
      filter = ReportAccessEvent.class;
      break;
    case 1:
      filter = ReportRequestEvent.class;
      break;
    case 3:
      filter = ReportDataDownloadEvent.class;
      break;
    case 5:
      filter = ReportRepublishEvent.class;
      break;
    default:
      return new ReportAccess[0];
    }

    XDOEvent[] events = this.m_monitor.getReportAccessHistory(filter);
    ReportAccess[] accesses = new ReportAccess[events.length];
    for (int i = 0; i < events.length; i++) {
      // Each returned event is cast to ReportAccessEvent before it is wrapped for the client.
      accesses[i] = new ReportAccess((ReportAccessEvent)events[i]);
    }
    return accesses;
  }

  public String getUserName()
  {
    return this.m_monitor.getUserName();
  }

  /**
   * Only eventType 0 reaches the monitor, passing a null class; 1 and every other value return
   * with no effect.
   */
  public void reset(int eventType)
  {
    Class event = null;
    switch (eventType)
    {
    case 0:
      this.m_monitor.reset(event);
      break;
    case 1:
    }
  }

  public void setHistorySize(int size)
  {
    this.m_monitor.setHistorySize(size);
  }
}
