// Stand-in for the outside JMX framework's time statistic (oracle.as.jmx.framework): a plain
// javax.management.j2ee TimeStatistic holding the values it is given.
package oracle.as.jmx.framework.statistics;

import javax.management.j2ee.statistics.TimeStatistic;

public class TimeStatisticImpl extends StatisticImpl implements TimeStatistic
{
  private final long m_count;
  private final long m_maxTime;
  private final long m_minTime;
  private final long m_totalTime;

  public TimeStatisticImpl(String name, String unit, String description, long startTime,
                           long lastSampleTime, long count, long maxTime, long minTime,
                           long totalTime)
  {
    super(name, unit, description, startTime, lastSampleTime);
    m_count = count;
    m_maxTime = maxTime;
    m_minTime = minTime;
    m_totalTime = totalTime;
  }

  public long getCount()
  {
    return m_count;
  }

  public long getMaxTime()
  {
    return m_maxTime;
  }

  public long getMinTime()
  {
    return m_minTime;
  }

  public long getTotalTime()
  {
    return m_totalTime;
  }
}
