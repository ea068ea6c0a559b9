/*
 * Holds a fixed search result: the total and a read-only view of the given list. A null list
 * leaves an empty list in place, so getResources never returns null.
 */
package oracle.xdo.servlet.resources;

import java.util.Collections;
import java.util.List;

public class SearchResultImpl implements SearchResult {
  
  private int totalResult = 0;
  private List<Resource> resources = Collections.<Resource>emptyList();
  
  public SearchResultImpl(int totalResult, List<Resource> resources) {
    this.totalResult = totalResult; 
    if (resources != null) {
      this.resources = Collections.<Resource>unmodifiableList(resources);
    }
  }

  public List<Resource> getResources() {
    return resources;
  }

  public int getTotalResults() {
    return totalResult;
  }

}
