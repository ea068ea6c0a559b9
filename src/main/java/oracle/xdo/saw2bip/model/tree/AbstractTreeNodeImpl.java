package oracle.xdo.saw2bip.model.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class provides many common methods for tree nodes.
 * 
 * @param <T> data object stored in node.
 */
public abstract class AbstractTreeNodeImpl< T > implements TreeNode< T >
{

  protected Object key = null;

  /**
   * Set only by addChild on an AbstractTreeNodeImpl parent. It stays null for a root or a node
   * never added.
   */
  protected TreeNode< T > parent = null;
  /**
   * Null means the node is not a container. Only the constructor assigns it, so container status
   * never changes.
   */
  protected List< TreeNode< T > > children = null;

  /**
   * Determines if this node should be hidden in visual representation (if any).
   * 
   * <p>
   * All nodes are not hidden by default.
   * </p>
   */
  private boolean hidden = false;

  /**
   * User-defined label for node.
   * 
   * <p>
   * This is displayed instead of value of key.
   * </p>
   * 
   * <p>
   * By default, this property is not set.
   * </p>
   */
  protected String label = null;

  public AbstractTreeNodeImpl()
  {
    this( /*container*/true );
  }

  /**
   * 
   * @param container Indicate if this node can contain child nodes.
   */
  public AbstractTreeNodeImpl( boolean container )
  {
    // A non-container keeps children null, so every child accessor below must handle that case.
    if ( container ) {
      setChildren( new ArrayList< TreeNode< T > >() );
    }
  }

  @Override
  public Object getKey()
  {
    return key;
  }

  @Override
  public void setKey( Object key )
  {
    this.key = key;
  }

  @Override
  public TreeNode< T > getParent()
  {
    return parent;
  }

  /**
   * Requires the parent to list this node already, so addChild must insert into children before
   * calling this.
   */
  void setParent( TreeNode< T > parent )
  {
    // indexOf uses equals, which is identity unless a subclass overrides it.
    if ( parent.getChildIndex( this ) == -1 ) {
      throw new IllegalArgumentException( "Parent does not contain this node." );
    }

    this.parent = parent;
  }

  @Override
  public int getChildCount()
  {
    if ( children == null ) {
      return 0;
    }

    return children.size();
  }

  @Override
  public int getChildIndex( TreeNode< T > node )
  {
    if ( children == null ) {
      return -1;
    }

    if ( node == null ) {
      throw new NullPointerException();
    }

    return children.indexOf( node );
  }

  @Override
  public boolean isContainer()
  {
    return children != null;
  }


  @Override
  public boolean isLeaf()
  {

    if ( children == null ) {
      return true;
    }

    return children.size() == 0;
  }


  @Override
  public boolean isRoot()
  {
    // This depends on type, not on parent. The node given to setRoot returns false unless it is
    // itself a TreeModel.
    return this instanceof TreeModel;
  }


  @Override
  public void addChild( int idx,
                        TreeNode< T > child )
  {
    if ( children == null ) {
      throw new UnsupportedOperationException( "This node is not container and cannot add a child." );
    }

    // An index equal to the size is allowed and appends.
    if ( ( idx < 0 ) ||
         ( idx > children.size() ) ) {
      throw new IndexOutOfBoundsException();
    }

    if ( child == null ) {
      throw new NullPointerException();
    }

    // Duplicates are accepted. A child already under another parent stays in that parent's list;
    // only its parent field is overwritten.
    children.add( idx, child );

    if ( child instanceof AbstractTreeNodeImpl ) {
      @SuppressWarnings( "unchecked" )
      AbstractTreeNodeImpl< T > childImpl = (AbstractTreeNodeImpl< T >) child;

      childImpl.setParent( this );
    }

  }

  @Override
  public void addChild( TreeNode< T > child )
  {
    addChild( getChildCount(),
              child );
  }

  @Override
  public TreeNode< T > getChildAt( int idx )
  {
    // A non-container returns null, while an out-of-range index on a container throws.
    if ( children == null ) {
      return null;
    }

    if ( ( idx < 0 ) ||
         ( idx >= children.size() ) ) {
      throw new IndexOutOfBoundsException();
    }

    return children.get( idx );
  }

  /**
   * The unmodifiable view still reflects children added later through addChild.
   */
  @Override
  public List< ? extends TreeNode< T > > getChildren()
  {
    /**
     * Return non-modifiable list to enforce the use of methods provided by this class to modify. Also return null if is not
     * container.
     */
    return children != null ? Collections.unmodifiableList( children ) : null;
  }

  private void setChildren( List< TreeNode< T > > children )
  {
    this.children = children;
  }


  @Override
  public boolean isHidden()
  {
    return hidden;
  }


  @Override
  public void setHidden( boolean hidden )
  {
    this.hidden = hidden;
  }


  @Override
  public String getNodeLabel()
  {
    return label;
  }


  @Override
  public void setNodeLabel( String label )
  {
    this.label = label;
  }

}
