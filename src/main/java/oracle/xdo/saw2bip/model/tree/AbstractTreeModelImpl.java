/*
 * Holds a separately assigned root node and finds nodes beneath it in one of three ways: a
 * depth-first search for a key, a walk down from the root taking one key per level, or a slash
 * path split into such keys. Every lookup starts at the root field, never at the model's own
 * children.
 */
package oracle.xdo.saw2bip.model.tree;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 
 * This class provides many common functions for tree models.
 * 
 * 
 * @param <T> data object stored in node
 */
public abstract class AbstractTreeModelImpl< T > extends AbstractTreeNodeImpl< T > implements TreeModel< T >
{

  /**
   * Set only through setRoot. While it is null, getNode returns null and a key-path lookup misses
   * on its first key.
   */
  private TreeNode< T > root = null;

  public AbstractTreeModelImpl()
  {
    super( true );
  }

  @Override
  public TreeNode< T > getNode( Object key )
  {
    TreeNode< T > node = null;

    if ( key == null ) {
      throw new NullPointerException();
    }

    if ( root == null ) {
      return null;
    }

    /**
     * Perform explicit stack based only depth-first tree traverse search.  The stack is a LIFO (last in, first out) stack.
     */

    Stack< TreeNode< T > > stack = new Stack< TreeNode< T > >();

    stack.push( root );

    while ( ( stack.empty() == false ) &&
            ( stack.isEmpty() == false ) ) {

      TreeNode< T > currNode = stack.pop();

      // The first match in pre-order, left to right, wins, so a duplicate key deeper down or
      // further right is never returned. Every visited node needs a non-null key, because equals
      // is called on it.
      if ( currNode.getKey().equals( key ) ) {
        node = currNode;
        break;
      }

      if ( currNode.isContainer() ) {

        /**
         * Push in reverse order so that it can be retrieved in forward order.
         */
        for ( int i = currNode.getChildCount() - 1;
              i >= 0;
              i-- ) {
          TreeNode< T > child = currNode.getChildAt( i );
          stack.push( child );
        }

      }

    }

    return node;

  }

  @Override
  public TreeNode< T > getNodeFromKeyPath( List< Object > keyPath )
  {
    TreeNode< T > node = null;

    if ( keyPath == null ) {
      throw new NullPointerException();
    }

    TreeNode< T > currNode = null;

    for ( int i = 0; i < keyPath.size(); i++ ) {

      Object key = keyPath.get( i );

      TreeNode< T > nextNode = null;

      // The first key must equal the root's key. Each later key picks the first matching child of
      // the previous node. A miss, or a node that is not a container, ends the walk with null. For
      // example, [r, a] returns child a of root r, and an empty list returns null.
      if ( i == 0 ) {
        // Handle root node
        if ( ( root != null ) &&
             ( root.getKey().equals( key ) == true ) ) {
          nextNode = root;
        }
      } else {

        // Handle child node
        if ( currNode.isContainer() == true ) {

          for ( TreeNode< T > child : currNode.getChildren() ) {
            if ( child.getKey().equals( key ) ) {
              nextNode = child;
              break;
            }
          }

        }

      }

      currNode = nextNode;
      if ( currNode == null ) {
        break;
      }

    }

    node = currNode;

    return node;

  }

  @Override
  public TreeNode< T > getNodeFromPath( String path )
  {
    TreeNode< T > node = null;

    if ( ( path != null ) &&
         ( path.startsWith( "/" ) ) ) {
      // Dropping the leading slash and splitting turns "/r/a" into the string keys [r, a]. split
      // drops trailing empty segments, so "/r/a/" gives the same keys. Only nodes whose keys equal
      // these strings can match.
      Object[] keys = path.substring( 1 ).split( "/" );
      node = getNodeFromKeyPath( Arrays.asList( keys ) );
    }

    return node;
  }

  @Override
  public TreeNode< T > getRoot()
  {
    return root;
  }

  @Override
  public void setRoot( TreeNode< T > root )
  {
    if ( root == null ) {
      throw new NullPointerException();
    }

    // Only the field is assigned: the node is not added through addChild, so its parent is not set
    // here.
    this.root = root;
  }

}
