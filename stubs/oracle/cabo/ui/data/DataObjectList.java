// Stand-in for the outside UI toolkit (oracle.cabo): an indexed list of data rows (table data, tree nodes).
package oracle.cabo.ui.data;

public interface DataObjectList
{
  int getLength();

  DataObject getItem(int index);
}
