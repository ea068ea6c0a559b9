// Stand-in for the interactive engine's error (oracle.xdo.template.online.dms.common.XDODmsException).
package oracle.xdo.template.online.dms.common;

public class XDODmsException extends Exception
{
  public XDODmsException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
