/*
 * Presents a DMS sensor's time statistics as long values: each getter passes a different metric
 * flag to the sensor's getValue and converts the result with the inherited getLongValue.
 */
package oracle.xdo.servlet.monitor;

import oracle.dms.instrument.Sensor;

public class Time extends AbstractStat
{
	private Sensor m_sensor;

	/**
	 * a time statistic
	 */
	Time(Sensor sensor)
	{
		super(sensor);
		
		m_sensor = sensor;
	}

	public long getTotalTime()
	{
		return getLongValue( m_sensor.getValue(1) );
	}

	public long getCompletedCount()
	{
		return getLongValue( m_sensor.getValue(2) );
	}

	public long getMinTime()
	{
		return getLongValue( m_sensor.getValue(4) );
	}

	public long getMaxTime()
	{
		return getLongValue( m_sensor.getValue(8) );
	}


	public long getAverageTime()
	{
		return getLongValue( m_sensor.getValue(32) );
	}

	public long getMaxActiveCount()
	{
		return getLongValue( m_sensor.getValue(128) );
	}
}
