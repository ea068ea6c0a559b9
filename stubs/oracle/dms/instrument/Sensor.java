// Stand-in for the outside monitoring library's sensor (oracle.dms.instrument): counts and times what
// it is told, in memory. getValue(metric) answers the metrics enabled by deriveMetric, else null:
// 1 total time (State: value), 2 count, 4 minimum, 8 maximum, 32 average time, 64 active phases,
// 128 most active phases at once.
package oracle.dms.instrument;

public abstract class Sensor
{
  private int m_metrics;
  private long m_updateTime;
  private long m_resetTime;

  protected long m_count;
  protected long m_total;
  protected long m_min;
  protected long m_max;
  protected long m_active;
  protected long m_maxActive;

  public synchronized void deriveMetric(int metrics)
  {
    m_metrics |= metrics;
  }

  public synchronized Object getValue(int metric)
  {
    if ((m_metrics & metric) == 0)
      return null;
    switch (metric)
    {
      case 1:
        return m_total;
      case 2:
        return m_count;
      case 4:
        return m_min;
      case 8:
        return m_max;
      case 32:
        return m_count == 0 ? 0L : m_total / m_count;
      case 64:
        return m_active;
      case 128:
        return m_maxActive;
      default:
        return null;
    }
  }

  public synchronized void reset()
  {
    m_count = m_total = m_min = m_max = m_maxActive = 0;
    m_maxActive = m_active;
    m_resetTime = System.currentTimeMillis();
  }

  public synchronized long getUpdateTime()
  {
    return m_updateTime;
  }

  /** When the sensor was last reset, 0 if never. */
  public synchronized long getResetTime()
  {
    return m_resetTime;
  }

  protected void touched()
  {
    m_updateTime = System.currentTimeMillis();
  }

  /** Adds one sample: count, total, minimum and maximum. */
  protected void sample(long value)
  {
    m_min = m_count == 0 ? value : Math.min(m_min, value);
    m_max = m_count == 0 ? value : Math.max(m_max, value);
    m_count++;
    m_total += value;
    touched();
  }
}
