/*
 * A data source call: createKey gives the cache key, doFetch reads the data, and execute combines
 * them with caching.
 */
package oracle.xdo.servlet.data.server;

import oracle.xdo.servlet.data.DataException;

public interface DataCall
{

  public static final int TYPE_QUERY      = 10;
  public static final int TYPE_PLSQL      = 11;
  
  public static final int TYPE_WEBSERVICE = 20;
  /**
   * TYPE_HTTP shares the value 20 with TYPE_WEBSERVICE.
   */
  public static final int TYPE_HTTP       = TYPE_WEBSERVICE;
  
  public DataSetKey createKey(Command command) throws DataException;
  
  public DataSet execute(Command command, long timeoutInMillis) throws DataException;
  
  public DataSet doFetch(Command command) throws DataException;

}
