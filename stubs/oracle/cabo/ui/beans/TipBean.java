// Stand-in for the outside UI toolkit (oracle.cabo): a tip shown below fields.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class TipBean extends BaseWebBean
{
  public TipBean()
  {
    super("tip");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    out.writeAttribute("class", "cbTip");
    writeCommonAttributes(context, out);
    renderChildren(context);
    out.endElement("div");
  }
}
