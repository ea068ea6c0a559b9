/*
 * Builds and keeps DMS sensors that count monitored events, one set per event class. init takes
 * the event classes and a root noun, and for each class fills a four-slot array indexed by the
 * SENSORTYPE constants. Callers then fetch a sensor by class and slot, and reset clears them.
 * Slots are filled only for outcomes the class supports through ErrorableEvent, CancelableEvent or
 * AbortableEvent, so lookups for the others return null. Sensor names and descriptions come from
 * each class's public static NAME and DESCR fields.
 */
package oracle.xdo.servlet.monitor;

import java.lang.reflect.Field;
import java.util.Hashtable;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;

public class SensorManager
{	
	//	sensor type constants
	public static final int SENSORTYPE_SUCCESS  = 0;
	public static final int SENSORTYPE_ERROR    = 1;
	public static final int SENSORTYPE_ABORT    = 2;
	public static final int SENSORTYPE_CANCEL   = 3;
	private static final int SENSORTYPE_COUNT    = 4;

	/**
	 * Event classes given to init, kept so reset can walk them.
	 */
	private Class<? extends XDOEvent>[] m_events;
	private Noun m_rootNoun;
	/**
	 * Maps each event class to its sensor array; a class not passed to init has no entry.
	 */
	private Hashtable<Class, Sensor[]> m_sensors;
	
	protected SensorManager()
	{
	}

	/**
	 * Must run before getSensor or reset, since both read the fields set here; a class listed
	 * twice replaces its earlier array.
	 */
	protected void init(Class<? extends XDOEvent>[] events, Noun rootNoun)
	{
		m_events = events;
		m_rootNoun = rootNoun;
		
		m_sensors = new Hashtable<Class, Sensor[]>();
		
		for(int i = 0; i < events.length; i++ )
		{
			Class event = (Class)events[i];	
			// Slots stay null for outcomes the class does not support or whose sensor could not be
			// created.
			Sensor[] sensors = new Sensor[SENSORTYPE_COUNT]; 
			
			Sensor sensor = createSensor(rootNoun, event, SENSORTYPE_SUCCESS);
			if( sensor != null )
			{
				sensor.deriveMetric(0x00000001 |
									0x00000002 |
									0x00000004 |
									0x00000008 |
									0x00000010 |
									0x00000020 |
									0x00000040 |
									0x00000080 |
									0x00000100);
				
				sensors[SENSORTYPE_SUCCESS] = sensor;
			}
			
			if( ErrorableEvent.class.isAssignableFrom(event) )
			{
				sensor = createSensor(rootNoun, event, SENSORTYPE_ERROR);
				if( sensor != null )
				{
					sensor.deriveMetric(0x00000001 |
										0x00000002 |
										0x00000004 |
										0x00000008 |
										0x00000010 |
										0x00000020 |
										0x00000040 |
										0x00000080 |
										0x00000100);
					
					sensors[SENSORTYPE_ERROR] = sensor;
				}		
			}
			
			if( CancelableEvent.class.isAssignableFrom(event) )
			{
				sensor = createSensor(rootNoun, event, SENSORTYPE_CANCEL);
				if( sensor != null )
				{
					sensor.deriveMetric(0x00000001 |
										0x00000002 |
										0x00000004 |
										0x00000008 |
										0x00000010 |
										0x00000020 |
										0x00000040 |
										0x00000080 |
										0x00000100);
					
					sensors[SENSORTYPE_CANCEL] = sensor;
				}		
			}
			
			if( AbortableEvent.class.isAssignableFrom(event) )
			{
				sensor = createSensor(rootNoun, event, SENSORTYPE_ABORT);
				if( sensor != null )
				{
					sensor.deriveMetric(0x00000001 |
										0x00000002 |
										0x00000004 |
										0x00000008 |
										0x00000010 |
										0x00000020 |
										0x00000040 |
										0x00000080 |
										0x00000100);
					
					sensors[SENSORTYPE_ABORT] = sensor;
				}		
			}
			
			m_sensors.put(event, sensors);
		}
	}
	
	/**
	 * Returns the success slot, or null when the class was not registered.
	 */
	Sensor getSensor(Class<? extends XDOEvent> type )
	{
		Sensor sensor = null;
		Sensor[] sensors = m_sensors.get(type);
		
		if( sensors != null )
		{
			sensor = sensors[SENSORTYPE_SUCCESS];
		}
		
		return sensor;
	}

	/**
	 * Returns null for a sensor type outside 0 to 3, an unregistered class or an empty slot;
	 * lookup uses the exact class, so a subclass of a registered event finds nothing.
	 */
	Sensor getSensor(Class<? extends XDOEvent> type, int sensorType)
	{
		Sensor sensor = null;
		
		if( sensorType >= 0 && sensorType < SENSORTYPE_COUNT )
		{
			Sensor[] sensors = m_sensors.get(type);
			if( sensors != null )
			{
				sensor = sensors[ sensorType ];
			}
		}

		return sensor;
	}
	
	Noun getRootNoun()
	{
		return m_rootNoun;
	}
	
	/**
	 * resets the sensors of the given event type, or all sensors if type is null
	 */
	public void reset(Class<? extends ReportEvent> type)
	{
		for(int i = 0; i < m_events.length; i++ )
		{
			for( int j=0; j < SENSORTYPE_COUNT; j++ )
			{
				// With a null type every registered class is reset; otherwise only the class equal
				// to type, not its subclasses.
				if( type == null || (type != null && type.equals(m_events[i])) )
				{
					Sensor sensor = getSensor(m_events[i], j);
										
					if( sensor != null )
					{
						sensor.reset();
					}
				}
			}
		}
	}

	//	build Sensor's name
	private static Sensor createSensor(Noun root, Class event, int sensorType)
	{
		String name = null;
		String descr = null;
		Field field = null;
		Sensor sensor = null;

		try
		{
			// Class.getField also finds a public NAME inherited from a superclass or interface;
			// when the field is absent or inaccessible, name stays null.
			if( (field = event.getField("NAME")) != null )
			{
				name = (String)field.get(null);
			}
		}
		catch(IllegalAccessException e) {}
		catch(NoSuchFieldException e) {}
		
		switch( sensorType )
		{
			case SENSORTYPE_SUCCESS:
				// The success sensor keeps the bare name unless the class also has error or cancel
				// sensors, which need distinct names; ScheduledRequestEndEvent, for example, gets
				// sensors named scheduled_request_success, scheduled_request_error and
				// scheduled_request_canceled.
				if( CancelableEvent.class.isAssignableFrom(event) ||
					ErrorableEvent.class.isAssignableFrom(event) )
					name += "_success";
				break;
			case SENSORTYPE_ERROR:
				name += "_error";
				break;
			case SENSORTYPE_ABORT:
				name += "_aborted";
				break;
			case SENSORTYPE_CANCEL:
				name += "_canceled";
				break;
			default:
				break;
		}

		try
		{
			if( (field = event.getField("DESCR")) != null )
			{
				descr = (String)field.get(null);
			}
		}
		catch(IllegalAccessException e) {}
		catch(NoSuchFieldException e) {}
		
		// The success description stays as DESCR; the error sensor of ScheduledRequestEndEvent,
		// for example, is described as error count of End of the execution of scheduled request.
		switch( sensorType )
		{
			case SENSORTYPE_ERROR:
				descr = "error count of " + descr;
				break;
			case SENSORTYPE_ABORT:
				descr = "aborted " + descr;
				break;
			case SENSORTYPE_CANCEL:
				descr = "canceled " + descr;
				break;
			default:
				break;
		}

		// Only the success sensor of an XDOPhaseEvent class is a PhaseEvent; every other sensor,
		// including that class's error and cancel sensors, is a plain Event counter.
		if( sensorType == SENSORTYPE_SUCCESS && XDOPhaseEvent.class.isAssignableFrom(event) )
			sensor = PhaseEvent.create(root, name, descr);
		else
			sensor = Event.create(root, name, descr);
		
		return sensor;
	}
}
