/*
 * Combines several comparators into one ordering, so items sort by a first key and ties fall
 * through to the next.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Comparator;

/**
 * Compares with each comparator in turn; the first one that tells the two objects apart decides.
 */
public class ComparatorChain<T> implements Comparator<T> {
  private final Comparator<T>[] m_comparators;

  @SafeVarargs
  public ComparatorChain(Comparator<T>... comparators) {
    m_comparators = comparators;
  }

  public int compare(T o1, T o2) {
    // An empty chain returns 0 for every pair; the array is kept as passed, not copied.
    for (Comparator<T> c : m_comparators) {
      int result = c.compare(o1, o2);
      if (result != 0)
        return result;
    }
    return 0;
  }
}
