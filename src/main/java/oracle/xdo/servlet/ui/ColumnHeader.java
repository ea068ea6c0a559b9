/*
 * Wraps one column header string as a rendering data object. selectValue returns it only for
 * "col_header", and null otherwise.
 */
package oracle.xdo.servlet.ui;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class ColumnHeader implements DataObject
{
  private String m_header;

  public ColumnHeader(String header)
  {
    m_header = header;
  }

  @Override
  public Object selectValue( RenderingContext renderingContext, Object name ) {
    if ( "col_header".equals(name) )
      return m_header;
    return null;
  }
}
