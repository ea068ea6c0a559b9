// Stand-in for the outside UI toolkit (oracle.cabo): a named value an action sends with its event.
package oracle.cabo.ui.collection;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class Parameter
{
  private String m_key;
  private BoundValue m_value;

  public void setKey(String key)
  {
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  public void setValueBinding(BoundValue value)
  {
    m_value = value;
  }

  public Object getValue(RenderingContext context)
  {
    return (m_value == null) ? null : m_value.getValue(context);
  }
}
