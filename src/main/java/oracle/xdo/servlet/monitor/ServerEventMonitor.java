/*
 * Keeps one process-wide monitor that publishes report activity and server state through DMS and
 * answers runtime queries. The first call to getServerEventMonitor creates it and registers it
 * with ServerEventMonitorRuntime. Its constructor builds a base noun, Reports and Users subnouns,
 * the sensors for the classes in EVENTS, and a start-time state. Events passed to addEvent get
 * listeners: report access events drive the success, error and cancel sensors. Report execution
 * events are held in a shared list between their start and stop updates, and
 * getCurrentReportExecutions reads that list under m_reportlock.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;
import oracle.xdo.jmx.XDOMBeanManager;
import oracle.xdo.jmx.monitor.ServerEventMonitorRuntime;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;

/**
 * server event monitor singleton
 */
public class ServerEventMonitor extends SensorManager implements ServerEventMonitorIntf
{
	private static ServerEventMonitor m_instance = null;
	
	/**
	 * Only these classes get sensors; updates for any other class find no sensor and are not
	 * counted.
	 */
	private static final Class[] EVENTS = 
		{ReportDataDownloadEvent.class,
		 ReportDownloadEvent.class,
	     ReportRequestEvent.class,		
		 InteractiveReportRequestStartEvent.class,
		 ScheduledRequestEndEvent.class,
		 ReportRepublishEvent.class
		};

	private State m_startTimeState;
	private Hashtable<String, Integer> m_activeUsers;
	/**
	 * Created on the first start update; while it is null no execution has been recorded, and
	 * queries return an empty array.
	 */
	private Vector<XDOEvent> m_reportsRunning;
	private Object m_reportlock = new Object();
	private Object m_userlock = new Object();
	
	//	container noun for our monitors
	private Noun m_baseNoun;
	
	//	container noun for report events
	private Noun m_reportsNoun;
	
	//	container noun for user events
	private Noun m_usersNoun;
	
	//	unique id for our root level noun
	private int m_id = 0;

	/**
	 * hidden constructor
	 */
	ServerEventMonitor()
	{
		String name = XDOMBeanManager.getApplicationRuntimeName();

		// If we have an application name, use it to create the base noun.
		if (name != null)
		{
			m_baseNoun = Noun.create("/" + name, "BIPUBLISHER");
		}
		else // otherwise, sequentially create new roots that don't exist.
		{
			// initialize base noun eg. /BIPUBLISHER1
			do
			{
				// m_id ends as the suffix of the first unused root, for example 2 when
				// /BIPUBLISHER1 already exists, and stays 0 when the application name is used
				// instead.
				m_id++;
				if (Noun.get("/BIPUBLISHER" + m_id) == null)
				{
					m_baseNoun = Noun.create("/BIPUBLISHER" + m_id, "BIPUBLISHER");
				}
			} while (m_baseNoun == null);
		}
		
		//	initialize subnouns
		m_reportsNoun = Noun.create(m_baseNoun, "Reports", "");		
		m_usersNoun = Noun.create(m_baseNoun, "Users", "");
		
		//	build report sensors
		super.init(EVENTS, m_baseNoun);
		
		//	create startTime state sensor
		m_startTimeState = State.create(m_baseNoun, "startTime", 
										   (byte)2,
										   "ms", "Server start date");
		m_startTimeState.deriveMetric(1);

		//	update start time
		m_startTimeState.update(new Date().getTime());
	}

	Noun getBaseNoun()
	{
		return m_baseNoun;
	}
	
	Noun getUsersNoun()
	{
		return m_usersNoun;
	}

	Noun getReportsNoun()
	{
		return m_reportsNoun;
	}
	
	/**
	 * will return whether the underlying DMS Noun is active.
	 */
	public boolean isActive()
	{
		// Reports false once any of the three nouns is missing or no longer alive, for example
		// after destroy.
		if( m_baseNoun == null || !m_baseNoun.isAlive() ||
			m_reportsNoun == null || !m_reportsNoun.isAlive() ||
			m_usersNoun == null || !m_usersNoun.isAlive() )
			return false;
		
		return true;
	}
	
	public int getInstanceID()
	{
		return m_id;
	}	
	
	synchronized private static void createInstance()
	{
		// The synchronized recheck stops two threads that both saw a null instance in
		// getServerEventMonitor from building two monitors.
		if( m_instance == null )
		{
			m_instance = new ServerEventMonitor();
			ServerEventMonitorRuntime.createInstance(m_instance);
		}
	}
	
	/**
	 * retrieve a reference to the global event monitor instance
	 */
	public static ServerEventMonitor getServerEventMonitor()
	{
		if( m_instance == null )
		{
			createInstance();
		}
		
		return m_instance;
	}

	/**
	 * counts occurred, errored and canceled report access events
	 */
	private class ReportAccessEventListener implements EventListener
	{
		public void update(EventUpdate update)
		{
			Sensor sensor;
			
			if( update instanceof EventUpdateOccurred )
			{
				// Looks up by the event's exact runtime class, so a counter only moves for classes
				// listed in EVENTS that have that sensor slot.
				sensor = getSensor(update.getEvent().getClass());
				if( sensor != null )
					((Event)sensor).occurred();
			}
			else if( update instanceof EventUpdateErrored )
			{
				sensor = getSensor(update.getEvent().getClass(), SENSORTYPE_ERROR);
				if( sensor != null )
					((Event)sensor).occurred();
			}
			else if( update instanceof EventUpdateCanceled )
			{
				sensor = getSensor(update.getEvent().getClass(), SENSORTYPE_CANCEL);
				if( sensor != null )
					((Event)sensor).occurred();
			}
		}
	}

	/**
	 * listens for start of report execution
	 */
	private class ReportExecutionEventListener implements EventListener
	{
		public void update(EventUpdate update)
		{
			if( update instanceof EventUpdateStart )
			{
				synchronized(m_reportlock)
				{
					// The list is created lazily inside the lock, so concurrent first starts share
					// one list.
					if( m_reportsRunning == null )
						m_reportsRunning = new Vector<XDOEvent>();
					m_reportsRunning.add(update.getEvent());
				}
			}
			else if( update instanceof EventUpdateStop )
			{
				if( m_reportsRunning != null )
				{
					synchronized(m_reportlock)
					{
						// Vector.remove matches by equals, so the stop update must carry the same
						// event that was added at start.
						m_reportsRunning.remove(update.getEvent());
					}
				}				
			}
		}
	}

	/**
	 * Add event
	 */
	void addEvent(XDOEvent event)
	{
		// An event that is both an execution and an access event gets both listeners.
		if( event instanceof ReportExecutionEvent )
		{
			event.addEventListener(new ReportExecutionEventListener());
		}

		if( event instanceof ReportAccessEvent )
		{
			event.addEventListener(new ReportAccessEventListener());
		}
	}

	public long getCurrentFreeMemory()
	{
		return EventUtil.getFreeMemory();
	}
	

	public long getCurrentTotalMemory()
	{
		return EventUtil.getTotalMemory();
	}
	
	public long getCurrentMaxMemory()
	{
		return Runtime.getRuntime().maxMemory();
	}

	public XDOEvent[] getCurrentReportExecutions(Class<? extends ReportExecutionEvent> filter)
	{
		Vector<XDOEvent> events = new Vector<XDOEvent>();
		XDOEvent event;
		
		// return empty array if no execution is running.
		if( m_reportsRunning != null )
		{
			synchronized(m_reportlock)
			{
				// Walks from the newest entry backward, so the array lists the most recently
				// started executions first; a null filter keeps all, otherwise only events whose
				// class is the filter or a subtype of it.
				for( int i=m_reportsRunning.size()-1; i>=0; i-- )
				{
					event = m_reportsRunning.elementAt(i);

					if( filter == null || (filter != null && filter.isAssignableFrom(event.getClass())) )
						events.add(m_reportsRunning.elementAt(i));					
				}
			}
		}

		return events.toArray(new XDOEvent[events.size()]);
	}
	
	public boolean getSchedulerConfigured()
	{
		return ScheduleServlet.isSchedulerConfigured();
	}
	
	public Date getServerStartDate()
	{
		// Reads back the start time stored by the constructor, held in milliseconds, and wraps it
		// as a Date.
		return new Date(((Number)m_startTimeState.getValue(1)).longValue());
	}

	public Count getReportDataDownloadCount()
	{
		return new Count(getSensor(ReportDataDownloadEvent.class));
	}
	
	public Count getReportDownloadCount()
	{
		return new Count(getSensor(ReportDownloadEvent.class));
	}
	
	public Count getReportRepublishCount()
	{
		return new Count(getSensor(ReportRepublishEvent.class));
	}
	
	public Count getReportRequestSuccessCount()
	{
		return new Count(getSensor(ReportRequestEvent.class));
	}

	public Count getReportRequestErrorCount()
	{
		return new Count(getSensor(ReportRequestEvent.class, SENSORTYPE_ERROR));
	}

	public Count getReportRequestCanceledCount()
	{
		return new Count(getSensor(ReportRequestEvent.class, SENSORTYPE_CANCEL));
	}
	
	public Count getScheduledReportRequestSuccessCount()
	{
		return new Count(getSensor(ScheduledRequestEndEvent.class));
	}
	
	public Count getScheduledReportRequestErrorCount()
	{
		return new Count(getSensor(ScheduledRequestEndEvent.class, SENSORTYPE_ERROR));
	}

	public Count getScheduledReportRequestCanceledCount()
	{
		return new Count(getSensor(ScheduledRequestEndEvent.class, SENSORTYPE_CANCEL));
	}
	
	public boolean getMonitoringEnabled()
	{
		String monitoring = GlobalContext.getProperty("MONITORING_ENABLED");
		
		// Only a case-insensitive true enables monitoring; a missing property gives false.
		if( "true".equalsIgnoreCase(monitoring) )
			return true;
		else
			return false;
	}

	/**
	 * destroys the DMS state
	 */
	public void destroy()
	{
		// Child nouns are destroyed before the base noun that contains them; afterwards isActive
		// returns false.
		m_reportsNoun.destroy();
		m_usersNoun.destroy();
		m_baseNoun.destroy();
	}

	protected void finalize() throws Throwable
	{
		// Also runs when the monitor is garbage collected, so the DMS nouns of a discarded monitor
		// are removed.
		destroy();
	}
}
