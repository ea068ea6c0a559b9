// Stand-in for the outside UI toolkit (oracle.cabo): text written into the page as it is (markup included).
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class RawTextBean extends BaseWebBean
{
  public RawTextBean()
  {
    super("rawText");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeRawText(getString(context, TEXT));
  }
}
