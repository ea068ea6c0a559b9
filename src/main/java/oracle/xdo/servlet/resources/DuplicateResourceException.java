/*
 * Signals that an object or resource already exists; as an IOException it fits I/O-declared
 * methods.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;

/**
 * object or resource exists exception.
 */
public class DuplicateResourceException extends IOException {

  public DuplicateResourceException() {
    super();
  }

  public DuplicateResourceException(String p_Msg) {
    super(p_Msg);
  }
}
