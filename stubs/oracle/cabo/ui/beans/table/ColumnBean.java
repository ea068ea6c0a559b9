// Stand-in for the outside UI toolkit (oracle.cabo): a table column holding its stamp and its format.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataObject;

public class ColumnBean extends BaseWebBean
{
  private DataObject m_format;

  public ColumnBean()
  {
    super("column");
  }

  /** "columnDataFormat" and "width" of the column. */
  public void setColumnFormat(DataObject format)
  {
    m_format = format;
  }

  DataObject getColumnFormat()
  {
    return m_format;
  }
}
