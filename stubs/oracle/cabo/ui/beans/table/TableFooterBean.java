// Stand-in for the outside UI toolkit (oracle.cabo): the footer row of a table (its buttons).
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.beans.BaseWebBean;

public class TableFooterBean extends BaseWebBean
{
  public TableFooterBean()
  {
    super("tableFooter");
  }
}
