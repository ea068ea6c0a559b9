package oracle.xdo.saw2bip.model.tree;

import java.util.List;

/**
 * A keyed node with optional children and display settings. T appears only through the child
 * types.
 */
public interface TreeNode< T >
{

  public Object getKey();

  public void setKey( Object key );

  /**
   * Null for a root or for a node not yet added as a child.
   */
  public TreeNode< T > getParent();

  public int getChildCount();

  /**
   * AbstractTreeNodeImpl returns null for a non-container and throws for an index outside 0 to
   * count minus 1.
   */
  public TreeNode< T > getChildAt( int idx );

  public int getChildIndex( TreeNode< T > node );

  /**
   * Indicate if this node can contain child nodes.
   * 
   * @return true - can contain child nodes, false otherwise
   */
  public boolean isContainer();

  /**
   * Indicate if this node does not contain any child node.
   * 
   * @return true - does not contain any child node, false otherwise
   */
  public boolean isLeaf();

  public boolean isRoot();

  public void addChild( int idx,
                        TreeNode< T > child );

  public void addChild( TreeNode< T > child );

  /**
   * Null for a non-container. The returned list cannot be modified.
   */
  public List< ? extends TreeNode< T > > getChildren();

  /**
   * Determines if this node should be hidden in visual representation (if any).
   * 
   * @return true - hidden, false otherwise
   */
  public boolean isHidden();

  /**
   * Determines if this node should be hidden in visual representation (if any).
   * 
   * @param hidden true - hidden, false otherwise
   */
  public void setHidden( boolean hidden );

  /**
   * Get user-defined label for node.
   * 
   * <p>
   * This is displayed instead of value of key.
   * </p>
   * 
   * <p>
   * By default, this property is not set.
   * </p>
   * 
   * @return label for display
   */
  public String getNodeLabel();

  /**
   * Set user-defined label for node.
   * 
   * <p>
   * This is displayed instead of value of key.
   * </p>
   * 
   * <p>
   * By default, this property is not set.
   * </p>
   * 
   * @param label
   */
  public void setNodeLabel( String label );

}
