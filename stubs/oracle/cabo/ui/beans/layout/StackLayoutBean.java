// Stand-in for the outside UI toolkit (oracle.cabo): children stacked one below the other.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class StackLayoutBean extends BaseWebBean
{
  public StackLayoutBean()
  {
    super("stackLayout");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    writeCommonAttributes(context, out);
    for (UINode child : getChildren())
    {
      if (child == null)
        continue;
      out.startElement("div");
      child.render(context);
      out.endElement("div");
    }
    out.endElement("div");
  }
}
