// Stand-in for the outside UI toolkit (oracle.cabo): a tree node holding named values and child nodes.
package oracle.cabo.ui.data.tree;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ListDataObjectList;

public class SimpleTreeData implements DataObject
{
  private final Map<Object, Object> m_values = new HashMap<Object, Object>();
  private ListDataObjectList m_children;

  public void put(String key, Object value)
  {
    m_values.put(key, value);
  }

  public void addChild(DataObject child)
  {
    if (m_children == null)
      m_children = new ListDataObjectList();
    m_children.addItem(child);
  }

  /** The child nodes, or null for a leaf. */
  public ListDataObjectList getChildren()
  {
    return m_children;
  }

  /** "expanded", "collapsed" or "no". */
  public void setExpandable(String expandable)
  {
    m_values.put("expandable", expandable);
  }

  public void setIcon(String icon)
  {
    m_values.put("icon", icon);
  }

  public void setSelected(boolean selected)
  {
    m_values.put("selected", Boolean.valueOf(selected));
  }

  public Object selectValue(RenderingContext context, Object key)
  {
    return "children".equals(key) ? m_children : m_values.get(key);
  }
}
