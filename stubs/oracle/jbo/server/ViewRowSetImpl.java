// SKELETON
package oracle.jbo.server;

public abstract class ViewRowSetImpl implements oracle.jbo.RowSet {
}
