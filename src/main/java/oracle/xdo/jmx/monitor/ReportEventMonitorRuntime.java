/*
 * Exposes one report's monitoring data over JMX as an MXBean. The static factory builds an
 * ObjectName from the server event monitor's instance ID and the report name, wraps the given
 * ReportEventMonitor and registers it through XDOMBeanManager. Every getter reads from that
 * wrapped monitor. Count getters return a plain long, while time getters return a
 * TimeStatisticImpl carrying a description looked up in the Messages bundle for the JMX support's
 * locale. The history operations and reset translate an integer event-type code into an event
 * class before calling the monitor, and the monitor reference set in the constructor is the only
 * state.
 */
package oracle.xdo.jmx.monitor;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.as.jmx.framework.MessageLocalizationHelper;
import oracle.as.jmx.framework.statistics.CountStatisticImpl;
import oracle.as.jmx.framework.statistics.TimeStatisticImpl;
import oracle.xdo.common.log.Logger;
import oracle.xdo.jmx.AbstractRuntime;
import oracle.xdo.jmx.XDOMBeanManager;
import oracle.xdo.servlet.monitor.Count;
import oracle.xdo.servlet.monitor.ReportAccessEvent;
import oracle.xdo.servlet.monitor.ReportDataDownloadEvent;
import oracle.xdo.servlet.monitor.ReportDataProcessEvent;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.monitor.ReportDownloadEvent;
import oracle.xdo.servlet.monitor.ReportEventMonitor;
import oracle.xdo.servlet.monitor.ReportExecutionEvent;
import oracle.xdo.servlet.monitor.ReportRenderingEvent;
import oracle.xdo.servlet.monitor.ReportRepublishEvent;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.ScheduledRequestEndEvent;
import oracle.xdo.servlet.monitor.ServerEventMonitor;
import oracle.xdo.servlet.monitor.Time;
import oracle.xdo.servlet.monitor.XDOEvent;

/**
 * This class is an abstraction for the monitoring of report events. Create an
 * instance of this class for each monitored report.
 **/
public class ReportEventMonitorRuntime extends AbstractRuntime
  implements ReportEventMonitorRuntimeMXBean
{
  /**
   * Assigned once by the constructor; every attribute and operation dereferences it without a null
   * check, so a null monitor makes each call throw NullPointerException.
   */
  private ReportEventMonitor m_monitor;

  /**
   * Any exception, from building the name or from registration, is caught and passed to Logger.log
   * with level 4, so the caller gets no signal and the report simply has no MBean.
   */
  public static void createInstance(ReportEventMonitor monitor)
  {
    try
    {
      // Putting the instance ID in the type key keeps beans from different server event monitor
      // instances apart; with ID 3 and report "Sales" the name becomes
      // "oracle.xdo:type=ReportEventMonitor3,name=Sales".
      String type =
              "ReportEventMonitor" + ServerEventMonitor.getServerEventMonitor().getInstanceID();
      // The report name is inserted unquoted, so a name containing a character ObjectName rejects
      // in a plain value, such as a comma or an equals sign, makes this constructor throw and the
      // catch below skips registration.
      ObjectName name =
              new ObjectName("oracle.xdo:type=" + type + ",name=" + monitor.getReportName());
      ReportEventMonitorRuntime monitorRuntime = new ReportEventMonitorRuntime(monitor);
      // Passing the MXBean interface makes the registered attributes and operations those declared
      // there, not every public method of this class.
      XDOMBeanManager.registerMBean(name, monitorRuntime,
                              ReportEventMonitorRuntimeMXBean.class);
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }

  /**
   * Package-private, so code outside this package must go through createInstance, which also
   * registers the bean.
   */
  ReportEventMonitorRuntime(ReportEventMonitor monitor)
  {
    m_monitor = monitor;
  }

  /**
   * Codes 0 to 5 each pick one event class to filter the monitor's history; any other code returns
   * an empty array instead of throwing.
   */
  public ReportAccess[] getAccessHistory(int type)
  {
    Class filter = null;

    switch (type)
    {
    case 0:
      filter = ReportAccessEvent.class;
      break;
    case 1:
      filter = ReportRequestEvent.class;
      break;
    case 2:
      filter = ScheduledRequestEndEvent.class;
      break;
    case 3:
      filter = ReportDataDownloadEvent.class;
      break;
    case 4:
      filter = ReportDownloadEvent.class;
      break;
    case 5:
      filter = ReportRepublishEvent.class;
      break;
    default:
      return new ReportAccess[0];
    }

    // The result has exactly as many entries as the filtered history, so an empty history yields
    // an empty array.
    XDOEvent[] events = m_monitor.getHistory(filter);
    ReportAccess[] accesses = new ReportAccess[events.length];

    for (int i = 0; i < events.length; i++)
    {
      // The cast requires every event returned for the chosen filter to be a ReportAccessEvent;
      // for codes 1 to 5 that holds only if those event classes are ReportAccessEvent types,
      // otherwise this throws ClassCastException.
      accesses[i] = new ReportAccess((ReportAccessEvent)events[i]);
    }

    return accesses;
  }


  /**
   * The bundle and locale are resolved on each call, so the description follows the current JMX
   * locale. The returned long is just the count read from the monitor's Count; the description and
   * the start and update timestamps go into the statistic object but not into the result.
   */
  public long getDataDownloadCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount");
    Count stat = m_monitor.getDataDownloadCount();
    return new CountStatisticImpl("dataDownloadCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Dates are turned into epoch milliseconds with getTime. The statistic carries completed count,
   * max, min and total in ms, from which a client can derive the mean: a total of 900 ms over 3
   * completed runs gives 300 ms.
   */
  public TimeStatistic getDataProcessTime()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime");
    Time stat = m_monitor.getDataProcessTime();
    return new TimeStatisticImpl("dataProcess", "ms", descr,
                                 stat.getStartDate().getTime(),
                                 stat.getUpdateDate().getTime(),
                                 stat.getCompletedCount(),
                                 stat.getMaxTime(), stat.getMinTime(),
                                 stat.getTotalTime());
  }

  /**
   * Same construction as getDataProcessTime but over the monitor's delivery timings, under the
   * statistic name "delivery".
   */
  public TimeStatistic getDeliveryTime()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime");
    Time stat = m_monitor.getDeliveryTime();
    return new TimeStatisticImpl("delivery", "ms", descr,
                                 stat.getStartDate().getTime(),
                                 stat.getUpdateDate().getTime(),
                                 stat.getCompletedCount(),
                                 stat.getMaxTime(), stat.getMinTime(),
                                 stat.getTotalTime());
  }

  /**
   * Same pattern as getDataDownloadCount; only the count from the monitor's download Count is
   * returned.
   */
  public long getDownloadCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount");
    Count stat = m_monitor.getDownloadCount();
    return new CountStatisticImpl("downloadCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }


  /**
   * Codes 0 to 3 select execution-related event classes and any other code returns an empty array.
   * Each event is cast to ReportExecutionEvent, so the events returned for codes 1 to 3 must be of
   * that type or the cast throws.
   */
  public ReportExecution[] getExecutionHistory(int type)
  {
    Class filter = null;

    switch (type)
    {
    case 0:
      filter = ReportExecutionEvent.class;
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

    XDOEvent[] events = m_monitor.getHistory(filter);
    ReportExecution[] execs = new ReportExecution[events.length];

    for (int i = 0; i < events.length; i++)
    {
      execs[i] = new ReportExecution((ReportExecutionEvent)events[i]);
    }

    return execs;
  }

  /**
   * Reports whatever the monitor holds; this class keeps no copy of the size.
   */
  public int getHistorySize()
  {
    return m_monitor.getHistorySize();
  }

  /**
   * Same construction as the other time getters, over the monitor's rendering timings.
   */
  public TimeStatistic getRenderingTime()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime");
    Time stat = m_monitor.getRenderingTime();
    return new TimeStatisticImpl("rendering", "ms", descr,
                                 stat.getStartDate().getTime(),
                                 stat.getUpdateDate().getTime(),
                                 stat.getCompletedCount(),
                                 stat.getMaxTime(), stat.getMinTime(),
                                 stat.getTotalTime());
  }

  public String getReportName()
  {
    return m_monitor.getReportName();
  }

  /**
   * As with the other count getters, only the long count from the monitor's Count is returned.
   */
  public long getDataProcessAbortCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount");
    Count stat = m_monitor.getDataProcessAbortCount();
    return new CountStatisticImpl("dataProcessAbortCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getRenderingAbortCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount");
    Count stat = m_monitor.getRenderingAbortCount();
    return new CountStatisticImpl("renderingAbortCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getRepublishCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount");
    Count stat = m_monitor.getRepublishCount();
    return new CountStatisticImpl("republishCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getReportRequestSuccessCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount");
    Count stat = m_monitor.getReportRequestSuccessCount();
    return new CountStatisticImpl("reportRequestSuccessCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getReportRequestErrorCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount");
    Count stat = m_monitor.getReportRequestErrorCount();
    return new CountStatisticImpl("reportRequestErrorCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * Canceled, error and success requests are read from separate Counts, so no total is computed
   * here.
   */
  public long getReportRequestCanceledCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount");
    Count stat = m_monitor.getReportRequestCanceledCount();
    return new CountStatisticImpl("reportRequestCanceledCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * The scheduled-request counters mirror the three on-demand ones, each backed by its own Count
   * in the monitor.
   */
  public long getScheduledReportRequestSuccessCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount");
    Count stat = m_monitor.getScheduledReportRequestSuccessCount();
    return new CountStatisticImpl("scheduledReportRequestSuccessCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getScheduledReportRequestErrorCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount");
    Count stat = m_monitor.getScheduledReportRequestErrorCount();
    return new CountStatisticImpl("scheduledReportRequestErrorCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  public long getScheduledReportRequestCanceledCount()
  {
    MessageLocalizationHelper locHelper =
        new MessageLocalizationHelper("oracle.xdo.jmx.monitor.Messages",
                                   getJMXSupport().getLocale());
    String descr =
        locHelper.getLocalizedMessage("oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount");
    Count stat = m_monitor.getScheduledReportRequestCanceledCount();
    return new CountStatisticImpl("scheduledReportRequestCanceledCount", "ops", descr,
                                  stat.getStartDate().getTime(),
                                  stat.getUpdateDate().getTime(),
                                  stat.getCount()).getCount();
  }

  /**
   * The reset codes differ from the history codes: 10 to 15 select the access classes that
   * getAccessHistory uses for 0 to 5, and 20 to 23 select the execution classes that
   * getExecutionHistory uses for 0 to 3. For example, reset(21) targets ReportDataProcessEvent,
   * the same class as getExecutionHistory(1).
   */
  public void reset(int type)
  {
    Class event = null;

    switch (type)
    {
    case 10:
      event = ReportAccessEvent.class;
      break;
    case 11:
      event = ReportRequestEvent.class;
      break;
    case 12:
      event = ScheduledRequestEndEvent.class;
      break;
    case 13:
      event = ReportDataDownloadEvent.class;
      break;
    case 14:
      event = ReportDownloadEvent.class;
      break;
    case 15:
      event = ReportRepublishEvent.class;
      break;
    case 20:
      event = ReportExecutionEvent.class;
      break;
    case 21:
      event = ReportDataProcessEvent.class;
      break;
    case 22:
      event = ReportRenderingEvent.class;
      break;
    case 23:
      event = ReportDeliveryEvent.class;
      break;
    // Code 0 deliberately passes null to the monitor, which is different from an unknown code; the
    // default case returns without calling the monitor at all.
    case 0:
      event = null;
      break;
    default:
      return;
    }

    m_monitor.reset(event);
  }

  /**
   * The value is passed through without any range check here, so handling of zero or negative
   * sizes is entirely the monitor's.
   */
  public void setHistorySize(int size)
  {
    m_monitor.setHistorySize(size);
  }
}
