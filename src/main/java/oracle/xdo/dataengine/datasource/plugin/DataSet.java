/*
 * Combines connection setup and parameter setup with sort ordering and execution, then returns the
 * results as a row set or writes them to a stream, and finally closes.
 */
package oracle.xdo.dataengine.datasource.plugin;

import java.io.OutputStream;

public interface DataSet extends Connection, Command
{
  /**
   * Sort order codes passed to setSortOrder; each implementation decides how to apply each code.
   */
  public static final int SORT_NONE       = 0;
  public static final int SORT_ASCENDING  = 1;
  public static final int SORT_DESCENDING = 2;

  public void setSortOrder(int columnIndex, int sortOrder);
  public void setSortOrder(String columnName, int sortOrder);
  public RowSet execute() throws DataAccessException;
  public void execute(OutputStream outputStream) throws DataAccessException;
  public void close() throws DataAccessException;
}
