/*
 * IOException for record field errors.
 */
package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;

public class RecordException extends IOException {

  public RecordException() {
    super();
  }

  public RecordException(String s)
  {
    super(s);
  }

  /**
   * Keeps only the message of t, not t as the cause.
   */
  public RecordException(Throwable t) {
    super(t.getMessage());
  }
}
