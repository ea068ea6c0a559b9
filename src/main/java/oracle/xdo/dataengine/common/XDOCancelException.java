package oracle.xdo.dataengine.common;

import oracle.xdo.XDOException;

/**
 * Exception thrown when a process is cancelled either by the user or through the system.
 */
public class XDOCancelException extends XDOException {
  private static final long serialVersionUID = 1L;
    /**
     * Shares the XMLPGEN-03111 code with ProcessTimeoutException, so both kinds of cancellation
     * report the same code.
     */
    public static final String expmsg =
        "XMLPGEN-03111: User requested cancel operation...";

    public XDOCancelException(Throwable cause) {
        super(cause);
    }

    public XDOCancelException(String msg, Throwable causedBy) {
        super(msg, causedBy);
    }

    public XDOCancelException(String msg) {
        super(msg);
    }

    /**
     * Constructs a cancel exception with the default user cancel message.
     */
    public XDOCancelException() {
        super(expmsg);
    }
}
