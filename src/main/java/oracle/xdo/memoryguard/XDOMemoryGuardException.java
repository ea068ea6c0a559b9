/*
 * Common parent of the memory guard exceptions, so callers can catch all of them as one type; it
 * only passes the message on to XDOException.
 */
package oracle.xdo.memoryguard;

import oracle.xdo.XDOException;

/**
 * Base of the exceptions by which the memory guard stops a report that would exceed the
 * server's data size, free memory or query time limits.
 */
public class XDOMemoryGuardException extends XDOException
{
  private static final long serialVersionUID = 1L;

  public XDOMemoryGuardException(String msg)
  {
    super(msg);
  }
}
