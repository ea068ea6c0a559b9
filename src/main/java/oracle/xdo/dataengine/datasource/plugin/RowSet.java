/*
 * Forward-only cursor over query results: next() moves to each row in turn, and values are read
 * from the current row by column name or position, as strings or objects. It also provides the
 * column count, names and positions, the raw data and the metadata, and is closed when done.
 */
package oracle.xdo.dataengine.datasource.plugin;

public interface RowSet
{
  public boolean next() throws DataAccessException;
  public String getString(String columnName) throws DataAccessException;
  public String getString(int columnIndex) throws DataAccessException;
  public Object getObject(int columnIndex)  throws DataAccessException;
  public Object getObject(String columnName)  throws DataAccessException;
  public int getColumnCount() throws DataAccessException;
  public int getColumnIndex(String columnName) throws DataAccessException;
  public String getColumnName(int columnIndex) throws DataAccessException;
  public String getData() throws DataAccessException;
  public MetaData getMetaData()  throws DataAccessException;
  public void close()  throws DataAccessException;
}
