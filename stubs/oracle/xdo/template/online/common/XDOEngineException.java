// Stand-in for the interactive engine's error (oracle.xdo.template.online.common.XDOEngineException).
package oracle.xdo.template.online.common;

public class XDOEngineException extends Exception
{
  public XDOEngineException(String msg)
  {
    super(msg);
  }
}
