/*
 * Exception raised by the ManageService operations, built with no argument, with a message, or
 * with a cause, each passed straight to XDORuntimeException.
 */
package oracle.xdo.security;

import oracle.xdo.XDORuntimeException;

/**
 * Exception class for manage service
 **/
public class ManageException
  extends XDORuntimeException
{
  public ManageException() {
    super();
  }

  public ManageException(String message) {
    super(message);
  }
  
  public ManageException(Throwable e) {
    super(e);
  }
}
