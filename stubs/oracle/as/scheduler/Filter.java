// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a condition on request fields for
// RuntimeService.queryRequests.
package oracle.as.scheduler;

public class Filter {
  public enum Comparator {
    EQUALS
  }

  /** The condition is the scheduler's to apply; none runs here. */
  public Filter(String field, Comparator comparator, Object value) {
  }

  /** This filter, also requiring the other's conditions. */
  public Filter and(Filter other) {
    // In this stub the other filter is ignored and this one is returned unchanged, unlike the
    // scheduler client, where both filters' conditions apply.
    return this;
  }
}
