// Stand-in for the outside UI toolkit (oracle.cabo): children in a row that wraps.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class FlowLayoutBean extends BaseWebBean
{
  public FlowLayoutBean()
  {
    super("flowLayout");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    writeCommonAttributes(context, out);
    renderChildren(context);
    out.endElement("div");
  }
}
