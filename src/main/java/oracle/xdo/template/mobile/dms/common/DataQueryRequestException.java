// A data query request is malformed (bad command, content or format): the client's fault.
package oracle.xdo.template.mobile.dms.common;

/**
 * Subclass of DataQueryException, so code that must tell client errors apart has to catch it
 * before the general type.
 */
public class DataQueryRequestException extends DataQueryException
{
  public DataQueryRequestException(String msg)
  {
    super(msg);
  }

  public DataQueryRequestException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
