// Stand-in for the outside JMX framework's count statistic (oracle.as.jmx.framework): a plain
// javax.management.j2ee CountStatistic holding the values it is given.
package oracle.as.jmx.framework.statistics;

import javax.management.j2ee.statistics.CountStatistic;

public class CountStatisticImpl extends StatisticImpl implements CountStatistic
{
  private final long m_count;

  public CountStatisticImpl(String name, String unit, String description, long startTime,
                            long lastSampleTime, long count)
  {
    super(name, unit, description, startTime, lastSampleTime);
    m_count = count;
  }

  public long getCount()
  {
    return m_count;
  }
}
