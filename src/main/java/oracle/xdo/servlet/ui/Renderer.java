/*
 * Lets a caller have an object write its output to a byte stream.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.OutputStream;

public interface Renderer
{
  void render(OutputStream out) throws IOException;  
}
