// The answer to a DataQueryRequest: properties plus the selection (row and column field trees
// and the data at each row/column pair).
package oracle.xdo.template.mobile.dms.api;

import java.util.List;

import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.TreeNode;

public interface DataQueryResponse
{
  String[] getPropertyNames();
  boolean containsProperty(String name);
  Object getProperty(String name);
  void setProperty(String name, Object value);
  void removeProperty(String name);

  Selection getSelection();

  interface Selection
  {
    /**
     * These are the roots of the row and column field trees. Each node's datum is a Field whose
     * position, together with one from the other tree, picks a cell for getData.
     */
    TreeNode<Field> getRows();
    TreeNode<Field> getColumns();
    /**
     * Declared to throw DataQueryException, so each cell lookup can fail on its own and callers
     * must handle it.
     */
    List<Object> getData(Field rowField, Field columnField) throws DataQueryException;

    /** A field of the row or column tree; its 1-based position indexes the data. */
    interface Field
    {
      int getPosition();
      String getLabel();
    }
  }
}
