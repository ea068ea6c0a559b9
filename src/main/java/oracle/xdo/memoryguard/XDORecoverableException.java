/*
 * Checked exception for a failure after which the request may be sent again; it only passes its
 * message on to XDOException.
 */
package oracle.xdo.memoryguard;

import oracle.xdo.XDOException;

/**
 * Thrown for a transient failure (e.g. the database is shutting down or being patched) after
 * which the request may be retried.
 */
public class XDORecoverableException extends XDOException
{
  private static final long serialVersionUID = 1L;

  public XDORecoverableException(String msg)
  {
    super(msg);
  }
}
