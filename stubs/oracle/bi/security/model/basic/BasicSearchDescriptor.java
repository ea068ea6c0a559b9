// Stand-in for the outside BI security services' search descriptor (oracle.bi.security.model.basic):
// an attribute and the values searched for.
package oracle.bi.security.model.basic;

import java.util.Arrays;
import java.util.List;

import oracle.bi.security.model.BISearchAttribute;

public class BasicSearchDescriptor
{
  private final BISearchAttribute m_attribute;
  private final List<String> m_values;

  public BasicSearchDescriptor(BISearchAttribute attribute, String[] values)
  {
    this(attribute, Arrays.asList(values));
  }

  public BasicSearchDescriptor(BISearchAttribute attribute, List<String> values)
  {
    m_attribute = attribute;
    m_values = values;
  }
}
