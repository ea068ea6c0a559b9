/*
 * Lets a data source be opened, given a connection object to use, and told its fetch size.
 */
package oracle.xdo.dataengine.datasource.plugin;

public interface Connection
{
  public void open() throws DataAccessException;
  public void setConnection(Object connObject) throws DataAccessException;
  public void setFetchSize(int fetchSize) throws DataAccessException;
}
