/*
 * Adds no state of its own. Each constructor passes its arguments straight to the matching
 * XDOException constructor, so message and cause behave exactly as they do there.
 */
package oracle.xdo.servlet;

import oracle.xdo.XDOException;

/**
 * Checked exception of report processing in the server (creating, reading data, finding
 * resources); it carries the message key and default text of XDOException.
 */
public class ReportException extends XDOException
{
  private static final long serialVersionUID = 1L;

  public ReportException()
  {
    super();
  }

  public ReportException(String msg)
  {
    super(msg);
  }

  public ReportException(Throwable cause)
  {
    super(cause);
  }

  public ReportException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
