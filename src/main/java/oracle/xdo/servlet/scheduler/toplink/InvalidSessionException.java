package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * Exception for the case when the session in the session cache
 * is moved to the invalid status for some unexpected reason.
 *
 */
public class InvalidSessionException extends ProcessingException
{
  /**
   * Every constructor only passes its arguments on to ProcessingException.
   */
  public InvalidSessionException()
  {
    super();
  }

  public InvalidSessionException(String s)
  {
    super(s);
  }

  public InvalidSessionException(String s, Throwable t)
  {
    super(s, t);
  }

  public InvalidSessionException(Throwable t)
  {
    super(t);
  }
}
