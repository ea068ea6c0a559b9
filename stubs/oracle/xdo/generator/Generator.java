// Stand-in for the page generator interface (oracle.xdo.generator.Generator): draws text at
// positions on pages of a document.
package oracle.xdo.generator;

import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;

public interface Generator
{
  void open(OutputStream out);

  /** 0: origin at the top left, y going down; otherwise at the bottom left, y going up. */
  void setCoordinateSystem(int system);

  void newPage(int width, int height) throws IOException;

  Font getFont(String family, int style, int size);

  void setFont(Font font);

  void setTextPosition(int x, int y);

  void drawText(String text) throws IOException;

  void close() throws IOException;
}
