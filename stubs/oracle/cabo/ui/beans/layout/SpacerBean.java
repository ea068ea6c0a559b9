// Stand-in for the outside UI toolkit (oracle.cabo): empty space of a given width and height.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class SpacerBean extends BaseWebBean
{
  public SpacerBean()
  {
    super("spacer");
  }

  public void setWidth(int width)
  {
    setWidth(String.valueOf(width));
  }

  public void setHeight(int height)
  {
    setHeight(String.valueOf(height));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String width = toLength(getString(context, WIDTH));
    String height = toLength(getString(context, HEIGHT));
    out.startElement("span");
    out.writeAttribute("style", "display:inline-block" + ((width == null) ? "" : ";width:" + width) +
                                ((height == null) ? "" : ";height:" + height));
    out.endElement("span");
  }
}
