/*
 * Abstract session contract: execute turns one query string into a Rowset or fails with
 * DataAccessException, and close ends the session without throwing.
 */
package oracle.xdo.essjdbcacc;

import com.sqribe.access.DataAccessException;
import com.sqribe.access.Rowset;

/**
 * A session with an Essbase server opened by EssJdbcDataSource: runs MDX queries and gives their
 * rows back.
 */
public abstract class EssJdbcConnection
{
  public abstract Rowset execute(String query) throws DataAccessException;

  /** Ends the session; errors on the way are not reported. */
  public abstract void close();
}
