/*
 * Describes a row set's columns: how many there are, and the type and name of each, by position or
 * by name.
 */
package oracle.xdo.dataengine.datasource.plugin;

public interface MetaData
{
  public int getColumnCount() throws DataAccessException;
  public int getColumnType(int columnInex) throws DataAccessException;
  public int getColumnType(String columnName) throws DataAccessException;
  public String getColumnName(int columnInex) throws DataAccessException;
}
