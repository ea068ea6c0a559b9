// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a named schedule over a
// Recurrence. Expanding it into run times is the scheduler's work; no scheduler is configured
// here, so list refuses.
package oracle.as.scheduler;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Schedule {
  private final String m_name;
  private final Recurrence m_recurrence;
  private TimeZone m_zone;

  public Schedule(String name, String description, Recurrence recurrence) {
    m_name = name;
    m_recurrence = recurrence;
  }

  public Recurrence getRecurrence() {
    return m_recurrence;
  }

  public void setTimeZone(TimeZone zone) {
    m_zone = zone;
  }

  public List<Calendar> list(Calendar start, Calendar end) {
    throw new IllegalStateException("No enterprise scheduler is configured to expand schedule " + m_name);
  }
}
