// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a condition on request fields for
// RuntimeService.queryRequests.
package oracle.as.scheduler;

import java.util.ArrayList;
import java.util.List;

public class Filter {
  public enum Comparator {
    EQUALS
  }

  private final List<Object[]> m_terms = new ArrayList<Object[]>();

  public Filter(String field, Comparator comparator, Object value) {
    m_terms.add(new Object[] { field, comparator, value });
  }

  /** This filter, also requiring the other's conditions. */
  public Filter and(Filter other) {
    m_terms.addAll(other.m_terms);
    return this;
  }
}
