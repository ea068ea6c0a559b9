/*
 * Carries scan failures through code that cannot declare checked exceptions, either with a built
 * message or wrapping a cause.
 */
package oracle.xdo.servlet.resources.scan;

/**
 * Unchecked form of a scan failure, raised when the virus scanner refuses a file written to the
 * repository or cannot run. The message reads "code: message", as the other scan errors do.
 */
public class ScanRuntimeException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public ScanRuntimeException(String code, String message) {
    // For example, code X and message Y give the message "X: Y".
    super(code + ": " + message);
  }

  public ScanRuntimeException(Throwable cause) {
    super(cause);
  }
}
