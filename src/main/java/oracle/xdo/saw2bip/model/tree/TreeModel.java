package oracle.xdo.saw2bip.model.tree;

import java.util.List;

/**
 * 
 * This class represents the tree model.
 * 
 * 
 * @param <T> data object stored in node.
 */
public interface TreeModel< T > extends TreeNode< T >
{

  /**
   * Returns null when no node matches; implementations here throw on a null key.
   */
  public TreeNode< T > getNode( Object key );

  public TreeNode< T > getNodeFromKeyPath( List< Object > keyPath );

  public TreeNode< T > getNodeFromPath( String path );

  public TreeNode< T > getRoot();

  public void setRoot( TreeNode< T > root );

}
