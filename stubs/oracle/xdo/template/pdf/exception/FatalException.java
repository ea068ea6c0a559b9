// Stand-in for the engine class oracle.xdo.template.pdf.exception.FatalException (SKELETON).
package oracle.xdo.template.pdf.exception;

public class FatalException extends Exception {
  public FatalException(String msg) { super(msg); }
}
