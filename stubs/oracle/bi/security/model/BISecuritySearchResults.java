// Stand-in for the outside BI security services' search results (oracle.bi.security.model).
package oracle.bi.security.model;

import java.util.List;

public interface BISecuritySearchResults<T>
{
  List<T> getItems();
}
