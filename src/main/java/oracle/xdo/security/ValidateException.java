package oracle.xdo.security;

import oracle.xdo.XDORuntimeException;

/**
 * Generic validation exception.
 */
public class ValidateException extends XDORuntimeException
{
  /**
   * Constructs a default ValidateException.
   */
  public ValidateException()
  {
    super();
  }

  /**
   * Constructs a ValidateException with the specified message
   * @param msg error message
   */
  public ValidateException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs a ValidateException with a nested exception
   * @param nested embedded Throwable
   */
  public ValidateException(Throwable nested)
  {
    // Keeps the underlying cause, such as a RemoteException from the web service, as the nested
    // exception.
    super(nested);
  }
}
