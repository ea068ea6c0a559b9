// Stand-in for the outside UI toolkit (oracle.cabo): a value selected by key from the current data row.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class DataBoundValue implements BoundValue
{
  private final Object m_key;

  public DataBoundValue(String key)
  {
    m_key = key;
  }

  public Object getValue(RenderingContext context)
  {
    DataObject data = (context == null) ? null : context.getCurrentDataObject();
    return (data == null) ? null : data.selectValue(context, m_key);
  }
}
