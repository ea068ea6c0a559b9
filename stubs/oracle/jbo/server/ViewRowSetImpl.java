// Stand-in for the outside view-object framework (oracle.jbo.server): the detail rows a row holds
// for a view link.
package oracle.jbo.server;

import oracle.jbo.RowSet;

public abstract class ViewRowSetImpl implements RowSet {
}
