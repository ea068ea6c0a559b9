// Stand-in for the outside UI toolkit (oracle.cabo): a table over a tree. Every node of the tree
// data (children under "children") is a row, in depth-first order; the node stamp draws the
// indented first column and the indexed children the other columns.
package oracle.cabo.ui.beans.table;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class HGridBean extends TableBean
{
  private DataObject m_treeData;

  public HGridBean()
  {
    super("hGrid");
  }

  public void setTreeData(DataObject root)
  {
    m_treeData = root;
  }

  public void setNodeStamp(UINode stamp)
  {
    setNamedChild("nodeStamp", stamp);
  }

  @Override
  protected UINode getNodeStamp()
  {
    return getNamedChild("nodeStamp");
  }

  @Override
  protected List<Object[]> getRows(RenderingContext context)
  {
    List<Object[]> rows = new ArrayList<Object[]>();
    addRows(context, m_treeData, 0, rows);
    return rows;
  }

  private static void addRows(RenderingContext context, DataObject node, int depth, List<Object[]> rows)
  {
    if (node == null)
      return;
    rows.add(new Object[] { node, Integer.valueOf(depth) });
    Object children = node.selectValue(context, "children");
    if (children instanceof DataObjectList)
      for (int i = 0; i < ((DataObjectList) children).getLength(); i++)
        addRows(context, ((DataObjectList) children).getItem(i), depth + 1, rows);
  }
}
