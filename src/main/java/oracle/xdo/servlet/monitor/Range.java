/*
 * Range statistic that reads current, maximum and minimum values from its sensor. It chooses which
 * value to request by whether the sensor is a DMS State or a PhaseEvent.
 */
package oracle.xdo.servlet.monitor;

import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

public class Range
  extends AbstractStat
{
  private Sensor m_sensor;

  Range(Sensor sensor) 
  { 
    super(sensor);  
    m_sensor = sensor;
  }

  public long getCurrentValue() 
  { 
    if (m_sensor instanceof State)
      return getLongValue(m_sensor.getValue(1)); 
    else if (m_sensor instanceof PhaseEvent)
      return getLongValue(m_sensor.getValue(64)); 

    // A sensor of any other type yields 0.
    return 0L;
  }

  public long getMaxValue() 
  { 
    if (m_sensor instanceof State)
      return getLongValue(m_sensor.getValue(8)); 
    else if (m_sensor instanceof PhaseEvent)
      return getLongValue(m_sensor.getValue(128)); 

    return 0L;
  }

  public long getMinValue() 
  { 
    if (m_sensor instanceof State)
      return getLongValue(m_sensor.getValue(4)); 

    // A PhaseEvent sensor gives no minimum here, so it also yields 0.
    return 0L;
  }

  public String toString() 
  { 
    return Long.toString(getCurrentValue()); 
  }
}
