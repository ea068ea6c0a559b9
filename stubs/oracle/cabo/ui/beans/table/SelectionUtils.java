// Stand-in for the outside UI toolkit (oracle.cabo): reads the row selected in a table (value of "T:selected").
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.ServletRequestDataSet;

public class SelectionUtils
{
  private SelectionUtils()
  {
  }

  /** The selected row index, or -1 when none was selected. */
  public static int getSelectedIndex(ServletRequestDataSet data)
  {
    int[] selected = MultipleSelectionBean.getSelectedIndices(data);
    return (selected.length == 0) ? -1 : selected[0];
  }
}
