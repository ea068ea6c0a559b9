// Stand-in for the outside UI toolkit (oracle.cabo): attaches a partial-page context to a render
// and renders a partial event (as the full page).
package oracle.cabo.ui.partial;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class PartialPageUtils
{
  private static final String CONTEXT = "cabo.partialPageContext";

  private PartialPageUtils()
  {
  }

  public static PartialPageContext getPartialPageContext(RenderingContext context)
  {
    return (PartialPageContext) context.getProperty(CONTEXT);
  }

  public static void setPartialPageContext(RenderingContext context, PartialPageContext partialContext)
  {
    context.setProperty(CONTEXT, partialContext);
  }

  public static void renderPartialPage(RenderingContext context, UINode root, PartialPageContext partialContext)
    throws IOException
  {
    // Ignores partialContext and renders the whole tree; UIX renders only the targets.
    root.render(context);
  }
}
