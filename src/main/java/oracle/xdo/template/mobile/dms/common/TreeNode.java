// A node of a tree holding one datum and its ordered children (field trees of a data query).
package oracle.xdo.template.mobile.dms.common;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T>
{
  private final T m_data;
  /**
   * getChildren returns this list itself, so changes made through it alter the tree. addChild
   * appends in call order and keeps duplicates.
   */
  private final List<TreeNode<T>> m_children = new ArrayList<TreeNode<T>>();

  public TreeNode(T data)
  {
    // Fixed once the node is built; the datum may be null.
    m_data = data;
  }

  public T getData()
  {
    return m_data;
  }

  public List<TreeNode<T>> getChildren()
  {
    return m_children;
  }

  public void addChild(TreeNode<T> child)
  {
    m_children.add(child);
  }
}
