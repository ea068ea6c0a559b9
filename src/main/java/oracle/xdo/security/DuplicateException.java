/*
 * A ManageException subtype with no behaviour of its own; its constructors pass a message or a
 * cause to ManageException.
 */
package oracle.xdo.security;

public class DuplicateException extends ManageException {
  public static final String RCS_ID = "$Header";

  public DuplicateException() {
  }

  public DuplicateException(String s) {
    super(s);
  }
  public DuplicateException(Throwable e) {
    super(e);
  }
}
