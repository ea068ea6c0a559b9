/*
 * Both constructors hand the message or the cause straight to XDOException and add nothing.
 */
package oracle.xdo.dataengine.datasource.plugin;

import oracle.xdo.XDOException;

// Failure of a data set plug-in while opening, running or reading its source.
public class DataAccessException extends XDOException
{
  private static final long serialVersionUID = 1L;

  public DataAccessException(String msg)
  {
    super(msg);
  }

  public DataAccessException(Throwable cause)
  {
    super(cause);
  }
}
