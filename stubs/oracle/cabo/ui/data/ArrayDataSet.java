// Stand-in for the outside UI toolkit (oracle.cabo): a list of data rows over an array.
package oracle.cabo.ui.data;

public class ArrayDataSet implements DataObjectList
{
  private final DataObject[] m_items;

  public ArrayDataSet(DataObject[] items)
  {
    m_items = (items == null) ? new DataObject[0] : items;
  }

  public int getLength()
  {
    return m_items.length;
  }

  public DataObject getItem(int index)
  {
    return m_items[index];
  }
}
