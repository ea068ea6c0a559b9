/*
 * A plain checked exception with the four usual constructors, so callers can pass a message, a
 * cause, both or neither.
 */
package oracle.xdo.server;

/**
 * Checked exception of the server API (sessions, reports, scheduling).
 */
public class ServerException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ServerException()
  {
    super();
  }

  public ServerException(String msg)
  {
    super(msg);
  }

  public ServerException(Throwable cause)
  {
    super(cause);
  }

  public ServerException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
