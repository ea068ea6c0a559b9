// Stand-in for the outside UI toolkit (oracle.cabo): a horizontal rule.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class SeparatorBean extends BaseWebBean
{
  public SeparatorBean()
  {
    super("separator");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("hr");
    writeCommonAttributes(context, out);
    out.endElement("hr");
  }
}
