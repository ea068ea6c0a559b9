// Stand-in for the engine class oracle.xdo.template.online.dms.common.XDODmsException (SKELETON).
package oracle.xdo.template.online.dms.common;

public class XDODmsException extends Exception {
  public XDODmsException(String msg) { super(msg); }
}
