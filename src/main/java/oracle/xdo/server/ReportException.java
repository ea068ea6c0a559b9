/*
 * ServerException subtype for report failures; each constructor hands its arguments straight to
 * the matching parent constructor.
 */
package oracle.xdo.server;

public class ReportException extends ServerException
{
  public ReportException()
  {
      super();
  }

  public ReportException(String message)
  {
      super(message);
  }

  public ReportException(Throwable cause)
  {
      super(cause);
  }
  
  public ReportException(String message, Throwable cause)
  {
      super(message, cause);
  }
}
