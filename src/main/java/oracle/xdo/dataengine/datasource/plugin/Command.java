/*
 * Sets a query's parameters, either by their position or by their name, before the query runs.
 */
package oracle.xdo.dataengine.datasource.plugin;

public interface Command
{
  public void setParameter(int paramIndex, Object value) throws DataAccessException;
  public void setParameter(String paramName, Object value) throws DataAccessException;
}
