/*
 * Wraps a DMS Sensor and reports the period it covers, with a helper that reads sensor values as
 * longs and gives 0 for anything that is not a number.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;

import oracle.dms.instrument.Sensor;

public abstract class AbstractStat 
{
  private Sensor m_sensor;

  protected AbstractStat(Sensor sensor) 
  { 
    m_sensor = sensor;
  }

  public Date getStartDate() 
  { 
    long resetDate = m_sensor.getResetTime();
    // When the sensor reports no reset time (0), the period is taken to start at the server start
    // date from ServerEventMonitor.
    if (resetDate != 0L)
      return new Date(resetDate);

    return ServerEventMonitor.getServerEventMonitor().getServerStartDate();
  }

  public Date getUpdateDate() 
  { 
    return new Date(m_sensor.getUpdateTime());  
  }

  protected long getLongValue(Object number)
  {
    if (number != null && number instanceof Number)
      return ((Number)number).longValue();

    return 0L;
  }
}
