// Stand-in for the outside analytics server (oracle.bi.nanserver.fwk.exception): the exception of its
// in-process services.
package oracle.bi.nanserver.fwk.exception;

public class BISvsException extends Exception
{
  public BISvsException(String message)
  {
    super(message);
  }

  public BISvsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
