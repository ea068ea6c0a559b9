/*
 * Signals that no data was found; each constructor passes its message and cause to XDOException
 * unchanged, and the no-argument one passes neither.
 */
package oracle.xdo.dataengine.common;

import oracle.xdo.XDOException;

public class XDONoDataFoundException extends XDOException {
  public XDONoDataFoundException() {
  }

  public XDONoDataFoundException(String msg) {
    super(msg);
  }

  public XDONoDataFoundException(String msg, Throwable causedBy) {
    super(msg, causedBy);
  }

  public XDONoDataFoundException(Throwable causedBy) {
    super(causedBy);
  }
}
