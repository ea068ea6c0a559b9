// Stand-in for the outside JMX framework's statistic base (oracle.as.jmx.framework): the common
// javax.management.j2ee Statistic values of CountStatisticImpl and TimeStatisticImpl.
package oracle.as.jmx.framework.statistics;

import javax.management.j2ee.statistics.Statistic;

public abstract class StatisticImpl implements Statistic
{
  private final String m_name;
  private final String m_unit;
  private final String m_description;
  private final long m_startTime;
  private final long m_lastSampleTime;

  protected StatisticImpl(String name, String unit, String description, long startTime,
                          long lastSampleTime)
  {
    m_name = name;
    m_unit = unit;
    m_description = description;
    m_startTime = startTime;
    m_lastSampleTime = lastSampleTime;
  }

  public String getName()
  {
    return m_name;
  }

  public String getUnit()
  {
    return m_unit;
  }

  public String getDescription()
  {
    return m_description;
  }

  public long getStartTime()
  {
    return m_startTime;
  }

  public long getLastSampleTime()
  {
    return m_lastSampleTime;
  }
}
