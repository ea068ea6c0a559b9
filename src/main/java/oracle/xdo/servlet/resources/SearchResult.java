/*
 * Result of a search: the matched resources and a separate total count.
 */
package oracle.xdo.servlet.resources;

import java.util.List;

public interface SearchResult {
  
  public List<Resource> getResources();
  
  public int getTotalResults();
  
}
