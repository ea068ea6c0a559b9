// Stand-in for the outside UI toolkit (oracle.cabo): the page head with its title.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class HeadBean extends BaseWebBean
{
  private static final AttributeKey TITLE = AttributeKey.getAttributeKey("title");

  public HeadBean()
  {
    super("head");
  }

  public void setTitle(String title)
  {
    setAttributeValue(TITLE, title);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("head");
    String title = getString(context, TITLE);
    if (title != null)
    {
      out.startElement("title");
      out.writeText(title);
      out.endElement("title");
    }
    renderChildren(context);
    out.endElement("head");
  }
}
