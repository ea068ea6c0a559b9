/*
 * Exposes a ServerEventMonitor through JMX as a ServerEventMonitorRuntimeMXBean. createInstance
 * names and registers one runtime per monitor, and each getter then forwards to that monitor.
 * Count getters wrap the monitor's Count in a CountStatisticImpl with a localized description but
 * return only its count. getCurrentReportExecutions maps an integer code to an event-class filter
 * and turns the matching events into ReportExecution values. When the bean is unregistered,
 * postDeregister destroys the monitor.
 */
package oracle.xdo.jmx.monitor;

import java.util.Date;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.as.jmx.framework.MessageLocalizationHelper;
import oracle.as.jmx.framework.statistics.CountStatisticImpl;
import oracle.xdo.common.log.Logger;
import oracle.xdo.jmx.AbstractRuntime;
import oracle.xdo.jmx.XDOMBeanManager;
import oracle.xdo.servlet.monitor.Count;
import oracle.xdo.servlet.monitor.ReportDataProcessEvent;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.monitor.ReportExecutionEvent;
import oracle.xdo.servlet.monitor.ReportRenderingEvent;
import oracle.xdo.servlet.monitor.ServerEventMonitor;
import oracle.xdo.servlet.monitor.XDOEvent;

public class ServerEventMonitorRuntime extends AbstractRuntime
											implements ServerEventMonitorRuntimeMXBean, MBeanRegistration
{
	/**
	 * ObjectName given by createInstance at construction.
	 */
	private ObjectName m_name;
  /**
   * Every getter delegates to this monitor; it is set once in the constructor.
   */
  private ServerEventMonitor m_monitor;

  /**
   * For a monitor with instance ID 2 on host h, the name is
   * "oracle.xdo:type=ServerEventMonitor2,name=h". Any exception, such as a malformed name or a
   * failed registration, is logged at level 4 and swallowed, so the caller is not told that no
   * bean was registered.
   */
  public static void createInstance(ServerEventMonitor monitor)
  {
    try
    {
      String type = "ServerEventMonitor" + monitor.getInstanceID();
      ObjectName name = new ObjectName("oracle.xdo:type=" + type + ",name=" + XDOMBeanManager.getHostName());
      // Registered against the ServerEventMonitorRuntimeMXBean interface, which sets the
      // attributes and operations clients see.
      XDOMBeanManager.registerMBean(name, new ServerEventMonitorRuntime(monitor, name), ServerEventMonitorRuntimeMXBean.class);
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }

	/**
	 * Package-private, so outside the package instances come only from createInstance.
	 */
	ServerEventMonitorRuntime(ServerEventMonitor monitor, ObjectName name)
	{
    m_monitor = monitor;
		m_name = name;
  }

  public long getCurrentFreeMemory()
  {
    return m_monitor.getCurrentFreeMemory();
  }

  public long getCurrentMaxMemory()
  {
    return m_monitor.getCurrentMaxMemory();
  }

  /**
   * Codes: 0 means no filter (all current executions), 1 data processing, 2 rendering and 3
   * delivery. For example, 2 passes ReportRenderingEvent.class. Any other code returns an empty
   * array without asking the monitor.
   */
  public ReportExecution[] getCurrentReportExecutions(int type)
  {
    Class filter = null;
    switch (type)
    {
      case 0:
        filter = null;
        break;
      case 1:
        filter = ReportDataProcessEvent.class;
        break;
      case 2:
        filter = ReportRenderingEvent.class;
        break;
      case 3:
        filter = ReportDeliveryEvent.class;
        break;
      default:
        return new ReportExecution[0];
    }

    // Each event is cast to ReportExecutionEvent. The ReportExecution constructor throws
    // IllegalArgumentException for any event that is not one of the three handled subclasses.
    XDOEvent[] events = m_monitor.getCurrentReportExecutions(filter);
    ReportExecution[] execs = new ReportExecution[events.length];
    for (int i = 0; i < events.length; i++)
      execs[i] = new ReportExecution((ReportExecutionEvent)events[i]);

    return execs;
  }

  public long getCurrentTotalMemory()
  {
    return m_monitor.getCurrentTotalMemory();
  }

  /**
   * Builds a localizer for the JMX support locale, looks up this attribute's description key, and
   * wraps the Count's start time, update time and count in a CountStatisticImpl. Only getCount()
   * is returned, so the description and timestamps never reach the caller. A Count with a null
   * start or update date would throw NullPointerException here.
   */
  public long getReportDataDownloadCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount");

    Count stat = m_monitor.getReportDataDownloadCount();
    return new CountStatisticImpl("reportDataDownloadCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern as getReportDataDownloadCount, applied to the monitor's report download Count.
   */
  public long getReportDownloadCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount");

    Count stat = m_monitor.getReportDownloadCount();
    return new CountStatisticImpl("reportDownloadCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern, applied to the republish Count and its own description key.
   */
  public long getReportRepublishCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount");

    Count stat = m_monitor.getReportRepublishCount();
    return new CountStatisticImpl("reportRepublishCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for successful report requests; the three request getters differ only in which
   * Count and resource key they use.
   */
  public long getReportRequestSuccessCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount");

    Count stat = m_monitor.getReportRequestSuccessCount();
    return new CountStatisticImpl("reportRequestSuccessCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for failed report requests.
   */
  public long getReportRequestErrorCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount");

    Count stat = m_monitor.getReportRequestErrorCount();
    return new CountStatisticImpl("reportRequestErrorCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for canceled report requests.
   */
  public long getReportRequestCanceledCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount");

    Count stat = m_monitor.getReportRequestCanceledCount();
    return new CountStatisticImpl("reportRequestCanceledCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for scheduled requests; the three scheduled getters read separate monitor Counts
   * from the interactive ones above.
   */
  public long getScheduledReportRequestSuccessCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount");

    Count stat = m_monitor.getScheduledReportRequestSuccessCount();
    return new CountStatisticImpl("scheduledReportRequestSuccessCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for failed scheduled requests.
   */
  public long getScheduledReportRequestErrorCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount");

    Count stat = m_monitor.getScheduledReportRequestErrorCount();
    return new CountStatisticImpl("scheduledReportRequestErrorCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Same pattern for canceled scheduled requests.
   */
  public long getScheduledReportRequestCanceledCount()
  {
    MessageLocalizationHelper locHelper;
    locHelper = new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages", getJMXSupport().getLocale());
    String descr = locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount");

    Count stat = m_monitor.getScheduledReportRequestCanceledCount();
    return new CountStatisticImpl("scheduledReportRequestCanceledCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public boolean getSchedulerConfigured()
  {
    return m_monitor.getSchedulerConfigured();
  }

  public boolean getMonitoringEnabled()
  {
    return m_monitor.getMonitoringEnabled();
  }

  public Date getServerStartDate()
  {
    return m_monitor.getServerStartDate();
  }

  /**
   * releases the reference to the monitor
   */
  protected void finalize() throws Throwable
  {
    // Clears the reference only when the runtime is collected; it does not destroy the monitor,
    // which only postDeregister does.
    m_monitor = null;
  }

  /**
   * called when the bean is unregistered by MXBeanServer delegate; destroys the monitor
   */
  public void postDeregister()
  {
    // Unregistering the bean destroys the monitor it wraps, so the monitor's lifetime is tied to
    // this registration.
    m_monitor.destroy();
  }

  /**
   * Nothing to do after registration.
   */
  public void postRegister(Boolean registrationDone) {}

  /**
   * Deregistration is never vetoed; cleanup happens in postDeregister.
   */
  public void preDeregister() throws Exception {}

  /**
   * Makes no changes before registration and returns null instead of a name.
   */
  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception
  {
    return null;
  }

}
