// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a repeat rule, written as an
// RFC 2445 recurrence expression.
package oracle.as.scheduler;

import java.util.Calendar;

public class Recurrence {
  private final String m_expression;

  public Recurrence(String expression) {
    m_expression = expression;
  }

  public String getRecurExpression() {
    return m_expression;
  }

  /** The start date is the scheduler's to use; none runs here. */
  public void setStartDate(Calendar start) {
  }

  /** Rejects an expression with no FREQ rule part. */
  public void validate() {
    if (m_expression == null || !m_expression.toUpperCase().matches("(.*[;:])?FREQ=\\w+.*"))
      throw new IllegalArgumentException("Invalid recurrence expression: " + m_expression);
  }
}
