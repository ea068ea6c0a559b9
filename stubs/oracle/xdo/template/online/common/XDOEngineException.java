// Stand-in for the engine class oracle.xdo.template.online.common.XDOEngineException (SKELETON).
package oracle.xdo.template.online.common;

public class XDOEngineException extends Exception {
  public XDOEngineException(String msg) { super(msg); }
}
