/*
 * Checked exception that adds no state of its own: each of its four constructors passes the
 * message, the cause or both unchanged to Exception.
 */
package oracle.xdo.vo.webservice.exception;

public class ConnectException extends Exception {

  private static final long serialVersionUID = 1L;

  public ConnectException() {
    super();
  }

  public ConnectException(String pMessage) {
    super(pMessage);
  }
  
  public ConnectException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
  
  public ConnectException(Throwable pCause) {
    super(pCause);
  }
}
