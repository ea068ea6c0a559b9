// Stand-in for the outside BI security services' search descriptor (oracle.bi.security.model.basic):
// an attribute and the values searched for, for services that are not configured here.
package oracle.bi.security.model.basic;

import java.util.List;

import oracle.bi.security.model.BISearchAttribute;

public class BasicSearchDescriptor
{
  /**
   * This stub discards the attribute and values; the library's descriptor keeps them as the terms
   * of the search.
   */
  public BasicSearchDescriptor(BISearchAttribute attribute, String[] values)
  {
  }

  public BasicSearchDescriptor(BISearchAttribute attribute, List<String> values)
  {
  }
}
