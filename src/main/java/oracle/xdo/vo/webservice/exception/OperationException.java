/*
 * Checked exception with no extra fields; its four constructors forward an optional message and
 * cause unchanged to Exception, so callers must catch or declare it.
 */
package oracle.xdo.vo.webservice.exception;

public class OperationException extends Exception {

  private static final long serialVersionUID = 1L;

  public OperationException() {
    super();
  }
  
  public OperationException(String pMessage) {
    super(pMessage);
  }

  public OperationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  public OperationException(Throwable pCause) {
      super(pCause);
  }
}
