// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.tree): a node of a tree of
// metadata.
package oracle.bi.nanserver.svs.model.tree;

import java.util.List;

public interface TreeNode<T>
{
  List<? extends TreeNode<T>> getChildren();
}
