/*
 * IOException subtype that carries only a message.
 */
package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;

public class DuplicateException extends IOException {

    public DuplicateException(String s)
  {
    super(s);
  }
}
