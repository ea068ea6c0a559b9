// Stand-in for the outside UI toolkit (oracle.cabo): a node of a page tree that renders itself.
package oracle.cabo.ui;

import java.io.IOException;

public interface UINode
{
  void render(RenderingContext context) throws IOException;
}
