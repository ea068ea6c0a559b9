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

  /**
   * This stub drops the description and keeps only the name and recurrence.
   */
  public Schedule(String name, String description, Recurrence recurrence) {
    m_name = name;
    m_recurrence = recurrence;
  }

  public Recurrence getRecurrence() {
    return m_recurrence;
  }

  /** The zone is the scheduler's to use; none runs here. */
  public void setTimeZone(TimeZone zone) {
  }

  public List<Calendar> list(Calendar start, Calendar end) {
    throw new IllegalStateException("No enterprise scheduler is configured to expand schedule " + m_name);
  }
}
