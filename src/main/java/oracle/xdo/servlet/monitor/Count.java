/*
 * Counter statistic that reads one value from its sensor as a long, giving 0 when it is not a
 * number.
 */
package oracle.xdo.servlet.monitor;

import oracle.dms.instrument.Sensor;

public class Count
  extends AbstractStat
{
  private Sensor m_sensor;

  Count(Sensor sensor) 
  { 
    super(sensor);
    m_sensor = sensor;
  }

  public long getCount() 
  { 
    return getLongValue(m_sensor.getValue(2)); 
  }

  public String toString() 
  { 
    return Long.toString(getCount()); 
  }
}
