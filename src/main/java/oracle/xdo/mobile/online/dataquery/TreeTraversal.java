package oracle.xdo.mobile.online.dataquery;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.template.mobile.dms.common.TreeNode;

/**
 * Methods for converting a tree data structure into a list of tree nodes. Each method uses a
 * different order for traversing the tree.
 */
public class TreeTraversal {
    /**
     * Returns the node followed by each child's subtree in getChildren order. For example, A with
     * children B (which has child C) and D gives A, B, C, D. The parser numbers fields in this
     * same node-then-children order.
     */
    static <T> List<TreeNode<T>> preOrder(TreeNode<T> treeNode) {
        if (treeNode == null) {
            throw new NullPointerException("Tree node cannot be null.");
        }

        List<TreeNode<T>> list = new ArrayList<TreeNode<T>>();

        list.add(treeNode);

        for (TreeNode<T> child : treeNode.getChildren()) {
            list.addAll(TreeTraversal.preOrder(child));
        }

        return list;
    }

    static <T> List<TreeNode<T>> inOrder(TreeNode<T> treeNode) {
        // TODO: Implement
        throw new UnsupportedOperationException();
    }

    static <T> List<TreeNode<T>> postOrder(TreeNode<T> treeNode) {
        // TODO: Implement
        throw new UnsupportedOperationException();
    }

    static <T> List<TreeNode<T>> levelOrder(TreeNode<T> treeNode) {
        // TODO: Implement
        throw new UnsupportedOperationException();
    }
}
