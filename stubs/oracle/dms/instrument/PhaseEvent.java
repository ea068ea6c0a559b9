// Stand-in for the outside monitoring library's phase sensor (oracle.dms.instrument): times phases
// from start(token) to stop(token) (count, total, minimum, maximum, average) and counts the phases
// running at once; abort(token) ends a phase without timing it.
package oracle.dms.instrument;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class PhaseEvent extends Sensor
{
  private final Map<Long, Deque<Long>> m_started = new HashMap<Long, Deque<Long>>();

  public static PhaseEvent create(Noun noun, String name, String description)
  {
    return noun.sensor(name, () -> new PhaseEvent());
  }

  public synchronized void start(long token)
  {
    m_started.computeIfAbsent(token, k -> new ArrayDeque<Long>()).push(System.currentTimeMillis());
    m_active++;
    m_maxActive = Math.max(m_maxActive, m_active);
    touched();
  }

  public synchronized void stop(long token)
  {
    Long start = end(token);
    if (start != null)
      sample(System.currentTimeMillis() - start);
  }

  public synchronized void abort(long token)
  {
    if (end(token) != null)
      touched();
  }

  private Long end(long token)
  {
    Deque<Long> starts = m_started.get(token);
    if (starts == null || starts.isEmpty())
      return null;
    Long start = starts.pop();
    if (starts.isEmpty())
      m_started.remove(token);
    m_active--;
    return start;
  }
}
