// Stand-in for the outside UI toolkit (oracle.cabo): reads the rows selected in a table with
// multiple selection (values of "T:selected").
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.ServletRequestDataSet;

public class MultipleSelectionBean
{
  private MultipleSelectionBean()
  {
  }

  public static int[] getSelectedIndices(ServletRequestDataSet data)
  {
    String[] values = data.getSelectedValues();
    int[] indices = new int[values.length];
    int n = 0;
    for (String value : values)
    {
      try
      {
        indices[n] = Integer.parseInt(value);
        n++;
      }
      catch (NumberFormatException e)
      {
        // not a row index: skipped
      }
    }
    return java.util.Arrays.copyOf(indices, n);
  }
}
