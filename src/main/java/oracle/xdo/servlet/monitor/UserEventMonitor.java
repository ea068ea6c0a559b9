/*
 * Keeps one monitor per user name, up to a cap, that counts report accesses through a DMS event
 * and holds a bounded list of the user's latest report events. getUserEventMonitor finds or lazily
 * builds a monitor and registers each new one with a JMX runtime wrapper. addEvent then attaches a
 * listener to each report event, so that the event's start both bumps the access counter and
 * appends the event to the history. The history Vector is guarded by m_lock, and
 * getReportAccessHistory reads it newest first.
 */
package oracle.xdo.servlet.monitor;

import java.util.Hashtable;
import java.util.Vector;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.Sensor;
import oracle.xdo.jmx.monitor.UserEventMonitorRuntime;
import oracle.xdo.servlet.GlobalContext;

/** Implementation of UserEventMonitorIntf
 */
public class UserEventMonitor extends SensorManager implements UserEventMonitorIntf 
{
  /**
   * The cap is fixed once, at class load. A blank, missing or non-numeric
   * USER_EVENT_MONITOR_MAX_INSTANCES leaves it at 10000, and -1 lifts it entirely (see
   * getInstance).
   */
  static
  {
    // set the max instances to instantiate when lazy loading monitor
    // the default is 10000
    s_max_instances = 10000; 
    String maxsessions = GlobalContext.getProperty("USER_EVENT_MONITOR_MAX_INSTANCES");
    if (maxsessions != null && maxsessions.trim().length()>0){
      try{
        s_max_instances = Integer.parseInt(maxsessions.trim());
      } catch(NumberFormatException nfe){
        // proceed
      }
    }
  }

  /**
   * Empty, so init registers no per-event-class sensors for this monitor.
   */
  private static final Class[] EVENTS = new Class[]{};

  private static Hashtable<String,UserEventMonitor> m_monitors;

  private String m_username;
  private Vector<XDOEvent> m_history;
  private int m_historySize = 100;
  /**
   * Guards creation, trimming and reading of m_history; the listener and getReportAccessHistory
   * both synchronize on it.
   */
  private Object m_lock = new Object();
  private Event m_reportAccessEvent;
  private Noun m_noun;
  private static int s_max_instances;

  private class UserSessionEventLitener implements EventListener
  {
    public void update(EventUpdate event)
    {
      if (event instanceof EventUpdateOccurred)
      {
        XDOEvent e = event.getEvent();
        // The sensor is looked up by the event's concrete class; nothing happens if there is none
        // or it is not an Event.
        Sensor sensor = getSensor(e.getClass());
        if (sensor != null && sensor instanceof Event)
          ((Event)sensor).occurred(); 
      }
      else if (event instanceof EventUpdateErrored)
      {
        XDOEvent e = event.getEvent();
        // Errors fire the sensor returned for the same class with the extra argument 1, kept apart
        // from the sensor used for occurrences.
        Sensor sensor = getSensor(e.getClass(), 1);
        if (sensor != null && sensor instanceof Event)
          ((Event)sensor).occurred();
      }
    }
  }

  private class ReportEventListener implements EventListener
  {
    public void update(EventUpdate event)
    {
      // Only starts count; stop, abort and other updates are ignored by this listener.
      if (event instanceof EventUpdateStart)
      {
        m_reportAccessEvent.occurred();
        synchronized (m_lock)
        {
          if (m_history == null)
          {
            m_history = new Vector<XDOEvent>(m_historySize);
          }
          // Ring behaviour: with size 3 and history [A,B,C], a start of D drops A and leaves
          // [B,C,D].
          if (!m_history.isEmpty() && m_history.size() >= m_historySize)
          {
            m_history.removeElementAt(0);
          }
          // A size of zero or less keeps the history empty while the access counter still
          // advances.
          if (m_historySize > 0)
          {
            m_history.addElement(event.getEvent());
          }
        }
      }
    }
  }

  UserEventMonitor(String username)
  {
    m_username = username;
    ServerEventMonitor sem = ServerEventMonitor.getServerEventMonitor();
    // The per-user noun sits under the server monitor's users noun, so the server monitor must be
    // obtainable before any user monitor is built.
    m_noun = Noun.create(sem.getUsersNoun(), username, "BIPUBLISHER_Users");
    super.init(EVENTS, m_noun);
    m_reportAccessEvent = Event.create(m_noun, "reportAccess", "Report access");
    m_reportAccessEvent.deriveMetric(511);
    // A missing or non-numeric property makes parseInt throw; the exception is swallowed and the
    // history size stays at 100.
    String size = GlobalContext.getProperty("MONITORING_DEFAULT_HISTORY_SIZE");
    try
    {
      m_historySize = Integer.parseInt(size);
    }
    catch (Exception e) { }
  }

  private static synchronized void createMonitorList()
  {
    if (m_monitors == null)
      m_monitors = new Hashtable<String,UserEventMonitor>();
  }

  /**
   * Re-checks the map under the class lock so that two threads asking for the same new user get
   * one monitor. Returns null once the map already holds s_max_instances entries.
   */
  private static synchronized UserEventMonitor getInstance(String username)
  {
    UserEventMonitor monitor = m_monitors.get(username);
    if (monitor == null)
    {
      if (s_max_instances != -1 && m_monitors.size() >= s_max_instances)
        return null;
      monitor = new UserEventMonitor(username);
      m_monitors.put(username, monitor);
      UserEventMonitorRuntime.createInstance(monitor);
    }
    return monitor;
  }

  public static UserEventMonitor getUserEventMonitor(String username)
  {
    // The unsynchronized lookup is a fast path; a miss falls through to the synchronized
    // getInstance.
    if (m_monitors == null) createMonitorList();
    UserEventMonitor monitor = m_monitors.get(username);
    if (monitor == null) {
      monitor = getInstance(username);
    }
    return monitor;
  }

  /**
   * Non-report events get no listener, so they are neither counted nor kept.
   */
  void addEvent(final UserEvent event)
  {
    if (event instanceof ReportEvent)
    {
      event.addEventListener(new ReportEventListener());
    }

  }

  /** Gets the report access history list; first element is
   *  the most recent.
   *  @param filter null for all events or a subclass type of UserEvent for
   *  filtered events.
   */
  public XDOEvent[] getReportAccessHistory(Class<? extends UserEvent> filter)
  {
    Vector<XDOEvent> events = new Vector<XDOEvent>();
    XDOEvent e;
    synchronized (m_lock)
    {
      if (m_history != null)
      {
        // Walks from the end because new events are appended last; a history of [A,B,C] with no
        // filter yields [C,B,A].
        for (int i=m_history.size()-1;i>=0;i--)
        {
          e = m_history.elementAt(i);
          // isAssignableFrom keeps events of the filter class and of any subclass.
          if (filter == null || filter.isAssignableFrom(e.getClass()))
          {
            events.add(m_history.elementAt(i));
          }
        }
      }
    }
    return events.toArray(new XDOEvent[events.size()]);
  }

  public String getUserName()
  {
    return m_username;
  }

  public int getHistorySize()
  {
    return m_historySize;
  }

  public void setHistorySize(int size)
  {
    m_historySize = size;
  }

  public Count getReportAccessCount()
  {
    return new Count(m_reportAccessEvent);
  }
}
