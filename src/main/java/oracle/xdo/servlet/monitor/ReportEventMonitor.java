package oracle.xdo.servlet.monitor;

import java.util.Hashtable;
import java.util.Vector;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;
import oracle.xdo.jmx.monitor.ReportEventMonitorRuntime;
import oracle.xdo.servlet.GlobalContext;

/**
 * This class represents the per report based monitoring instance.
 * It listens to the report events of its report and
 * maintains an array of per report events too.
 *
 */

public class ReportEventMonitor extends SensorManager implements ReportEventMonitorIntf
{
    
  /**
   * The sensor lookups in the listener and in the count and time getters use these classes. When
   * getSensor returns null for an update's class, that update only reaches the history.
   */
  private static final Class[] EVENTS = 
  {
    ReportDataDownloadEvent.class,
    ReportDataProcessEvent.class,
    ReportDataBurstingEvent.class, 
    ReportDownloadEvent.class,
    ReportRenderingEvent.class,
    ReportRequestEvent.class, 
    InteractiveReportRequestStartEvent.class, 
    ScheduledRequestEndEvent.class, 
    ReportRepublishEvent.class,
    ReportDeliveryEvent.class 
  };
    
  /**
   * Maps each report name to its monitor. createMonitorList creates the map on first use and
   * getInstance fills it.
   */
  private static Hashtable<String, ReportEventMonitor> m_monitors;
    
    
  private String m_reportname;
  private Vector<XDOEvent> m_history;    
  /**
   * Capacity of the m_history ring. The constructor replaces it with
   * MONITORING_DEFAULT_HISTORY_SIZE when that property parses as an int.
   */
  private int m_historySize = 100; 
  private Object m_lock = new Object();
  private Noun m_noun;
    
  // -1 means no limit on the number of monitors
  private static int s_max_instances = 1000;
  /**
   * A blank, absent or non-numeric REPORT_EVENT_MONITOR_MAX_INSTANCES keeps the default of 1000.
   */
  static
  {
    String maxInstances = GlobalContext.getProperty("REPORT_EVENT_MONITOR_MAX_INSTANCES");
    if ( maxInstances != null && maxInstances.trim().length() > 0  ) {
      try {
        s_max_instances = Integer.parseInt(maxInstances.trim());
      } catch ( NumberFormatException nfe ) { }
    }
  }
    
        
  /**
   * One listener per added event. It turns the event's updates into DMS sensor calls and records
   * start updates in this monitor's history.
   */
  private class ReportEventListener implements EventListener
  {
    /**
     * update the dms event.
     * 
     */
    public void update(EventUpdate update)
    {
        /*
         * 1. Get the correct sensor for the event
         * 2. if update is an EventUpdateStarted; start the corresponding dms event
         * 3. if update is an EventUpdateStopped; stop the corresponding dms event
         * 4. if update is an EventUpdateOccurred; fire the corresponding dms event
         * 5. If the update is an EventUpdateStart, add the event to the history for this object
         */
      Sensor sensor = getSensor(update.getEvent().getClass());
      if ( sensor != null )
      {
        // Error and cancel updates do not fire the event's main sensor. They fire separate sensors
        // looked up by index: 1 for errors and 3 for cancels.
        if ( sensor instanceof Event ) {
          if ( update instanceof EventUpdateOccurred )
            ((Event)sensor).occurred();
          else if ( update instanceof EventUpdateCanceled ) 
          {
            Event cancelSensor = 
               (Event)ReportEventMonitor.this.getSensor(update.getEvent().getClass(), 3);
            if(cancelSensor != null)
              cancelSensor.occurred();
            
          }
          else if ( update instanceof EventUpdateErrored ) 
          {
            Event errorSensor = 
               (Event)ReportEventMonitor.this.getSensor(update.getEvent().getClass(), 1);
            if ( errorSensor != null )
              errorSensor.occurred();
          }
        }

        // This is checked independently of the Event branch above, not as an else.
        if ( sensor instanceof PhaseEvent ) 
        {
          // Updates that carry no token use 0.
          long token = 0; 
          if ( update instanceof PhaseEventUpdate )
            token = ((PhaseEventUpdate)update).getToken();


          if ( update instanceof EventUpdateStarted )
            ((PhaseEvent)sensor).start(token); 
          else if ( update instanceof EventUpdateStopped )
            ((PhaseEvent)sensor).stop(token);
          else if ( update instanceof EventUpdateAborted ) 
          {
            ((PhaseEvent)sensor).abort(token);
            // An abort both aborts the phase and fires the index 2 sensor.
            // getDataProcessAbortCount and getRenderingAbortCount read that sensor.
            Event abortSensor = 
              (Event)ReportEventMonitor.this.getSensor(update.getEvent().getClass(), 2);
            if ( abortSensor != null )
              abortSensor.occurred();
          }

        }

      }

      // add the event to the history
      if ( update instanceof EventUpdateStart )  
      {
        // The history is oldest first. Once it holds m_historySize entries, each new start drops
        // index 0. Example: with a size of 100 and 100 entries, the 101st start removes the first
        // entry and appends at the end.
        synchronized ( m_lock )
        {
          if ( m_history == null )
            m_history = new Vector<XDOEvent>(m_historySize);

          // remove the oldest event from the event list 
          if ( m_history.size() >= m_historySize && m_history.size() > 0 )
            m_history.removeElementAt(0);

          // insert the new event into the list 
          if ( m_historySize > 0 )
            m_history.addElement(update.getEvent());        
        }  
      } 
    }		
  } 
    
    
        
  /**
   * Creates the report's noun under the server-wide reports noun, then registers the sensors for
   * EVENTS on it. A missing or unparsable history size property leaves the size at 100.
   */
  protected ReportEventMonitor(String reportname)
  {
    m_reportname = reportname;
    Noun reportsNoun = ServerEventMonitor.getServerEventMonitor().getReportsNoun();
    m_noun = Noun.create(reportsNoun, reportname, "BIPUBLISHER_Reports");
    super.init(EVENTS,m_noun);

    String histSize = 
      GlobalContext.getProperty("MONITORING_DEFAULT_HISTORY_SIZE");
    try {
      m_historySize = Integer.parseInt(histSize);
    }
    catch(Exception e) {
    }    
  }
    

  private synchronized static void createMonitorList() 
  {
    if ( m_monitors == null ) 
      m_monitors = new Hashtable<String, ReportEventMonitor>();
  }
    
  /**
   * Synchronized, so two callers for the same name cannot both create and register a monitor. Once
   * the map holds s_max_instances monitors, it returns null for new names, unless the limit is -1.
   */
  private synchronized static ReportEventMonitor getInstance(String reportname)
  {
    ReportEventMonitor monitor = m_monitors.get(reportname);
    if ( monitor == null ) 
    {
      if ( ( s_max_instances != -1 ) &&
           ( m_monitors.size() >= s_max_instances ) )
        return null;
      else
      {
        monitor = new ReportEventMonitor(reportname);
        m_monitors.put(reportname,monitor);
        // Runs once for each newly created monitor.
        ReportEventMonitorRuntime.createInstance(monitor);
      }
    }
        
    return monitor;
    
  }
    
  /**
   * Factory Methods
   */
  public static ReportEventMonitor getReportEventMonitor(String reportname) 
  {
    if ( m_monitors == null )
      createMonitorList();
    
    // Looks up without the class lock first. A miss falls through to the synchronized getInstance,
    // which looks the name up again. Callers get null once the instance limit is reached.
    ReportEventMonitor monitor = m_monitors.get(reportname);
    if ( monitor == null )
      monitor = getInstance(reportname);
        
    return monitor;
  }
    
        
  /**
   * The ReportEventMonitor needs to listen to the updates
   * of any ReportEvent that occurs.
   * 
   */
  void addEvent(ReportEvent event)
  {
    // Each call attaches a new listener. Adding the same event twice therefore records and counts
    // its updates twice.
    event.addEventListener(new ReportEventListener());
  }
    
  public String getReportName() { return m_reportname; }
    
    
    
    
  /**
   * Get all report events like
   * data download, report download etc
   * This method uses the vector as a circular buffer
   * where the last report event is always on top
   * This method returns specific event history if
   * a filter is specified like returns ReportRequestEvent history
   */
  public XDOEvent[] getHistory(Class<? extends ReportEvent> filter)
  {		
    // Results are newest first. The filter also matches subclasses, and a null filter returns
    // every recorded event.
    Vector<XDOEvent> events = new Vector<XDOEvent>();
    if ( m_history != null )
    {
      synchronized ( m_lock )
      {
        // top-down
        for (int i=m_history.size()-1; i >= 0; i--)
        {
          XDOEvent event = m_history.elementAt(i);
          if ( filter == null ||
               filter.isAssignableFrom(event.getClass()) )
            events.add(m_history.elementAt(i));
        }
      }
    }
    
    // Returns an empty array, not null, when nothing matches or nothing was recorded.
    return events.toArray(new XDOEvent[events.size()]);
  }
    
  /** 
   * Get per report count data objects
   */	
  public Count getDataProcessAbortCount()
  {		
    // Index 2 is the sensor the listener fires on EventUpdateAborted.
    return new Count(getSensor(ReportDataProcessEvent.class, 2));	
  }
      
    
  public Count getRenderingAbortCount()
  {		
    return new Count(getSensor(ReportRenderingEvent.class, 2));	
  }		
    
  /** 
   * Get the per report count data objects
   */	
  public Count getDataDownloadCount()
  {		
    return new Count(getSensor(ReportDataDownloadEvent.class));	
  }
  /** 
   * Get per report time data objects
   */	
  public Time getDataProcessTime()
  {		
    return new Time(getSensor(ReportDataProcessEvent.class));
  }
      
  /** 
   * Get the per report download count data objects
   */	
  public Count getDownloadCount()
  {		
    return new Count(getSensor(ReportDownloadEvent.class));	
  }
     
  public Time getRenderingTime()
  {		
    return new Time(getSensor(ReportRenderingEvent.class));	
  }
      
  public Time getDeliveryTime()
  {		
    return new Time(getSensor(ReportDeliveryEvent.class));	
  }
      
  /** 
   * Get the per report republish count data objects
   */	
  public Count getRepublishCount()
  {		
    return new Count(getSensor(ReportRepublishEvent.class));	
  }
  /** 
   * Get the per report request count data object
   */	
  public Count getReportRequestSuccessCount()
  {		
    return new Count(getSensor(ReportRequestEvent.class));	
  }
  /**
   * Get the per report request count data object which threw an error
   */
  public Count getReportRequestErrorCount() 
  {
    // Index 1 is the sensor the listener fires on EventUpdateErrored.
    return 
      new Count(getSensor(ReportRequestEvent.class, 1));	
  }	
  /**
   * Get the per report request count data object which was canceled
   */
  public Count getReportRequestCanceledCount() 
  {
    // Index 3 is the sensor the listener fires on EventUpdateCanceled.
    return new Count(getSensor(ReportRequestEvent.class, 3));	
  }

  /**
   * Get the scheduled per report request count data object that completed successfully
   */
  public Count getScheduledReportRequestSuccessCount()
  {
    return new Count(getSensor(ScheduledRequestEndEvent.class));	
  }
  /**
   * Get the scheduled per report request count data object which threw an error
   */
  public Count getScheduledReportRequestErrorCount() 
  {
    return new Count
       (getSensor(ScheduledRequestEndEvent.class, 1));	
  }	
  /**
   * Get the scheduled per report request count data object which was canceled
   */
  public Count getScheduledReportRequestCanceledCount() 
  {
    return new Count
       (getSensor(ScheduledRequestEndEvent.class, 3));	
  }


  /** 
   * Get the per report history size 
   */	
  public int getHistorySize()
  {
    return m_historySize;
  }
  
  /** 
   * Set the per report history size
   */	
  public void setHistorySize(int size)
  {
    // Shrinking the size trims the oldest entries. Example: with 100 stored and the size set to
    // 60, the first 40 are removed. Growing the size keeps every entry and only raises the cap.
    if ( m_historySize > size &&
         m_history != null && m_history.size()>size )
    {
      synchronized(m_lock)
      {				
        int diff = m_history.size() - size;
        for (int i=0; i < diff; i++)
          m_history.removeElementAt(0);
      }
    }
    m_historySize = size;
    
  }

  /**
   * Method for resetting the counters of the given event type.
   */
  public void reset(Class<? extends ReportEvent> type)
  {
    super.reset(type);
  }
    
    
}
