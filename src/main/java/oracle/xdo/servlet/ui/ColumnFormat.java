/*
 * Holds a column's data format and width as a rendering data object. selectValue answers
 * "columnDataFormat" and "width", and returns null for any other key.
 */
package oracle.xdo.servlet.ui;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class ColumnFormat implements DataObject
{
  private String m_dataFormat;
  private String m_width;

  public ColumnFormat(String dataFormat, String width)
  {
    m_dataFormat = dataFormat;
    m_width = width;
  }

  @Override
  public Object selectValue( RenderingContext renderingContext, Object name ) {
    if ( "columnDataFormat".equals(name) )
      return m_dataFormat;
    if ( "width".equals(name) )
      return m_width;
    return null;
  }
}
