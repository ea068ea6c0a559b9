// Stand-in for the outside UI toolkit (oracle.cabo): a link to its destination or running its
// script / client action; a disabled link shows as text.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class LinkBean extends BaseWebBean
{
  public LinkBean()
  {
    super("link");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean disabled = getBoolean(context, DISABLED);
    String click = disabled ? null : getClickScript(context);
    String destination = getString(context, DESTINATION);
    out.startElement(disabled ? "span" : "a");
    if (!disabled)
    {
      out.writeAttribute("href", (destination == null && click != null) ? "#" : destination);
      out.writeAttribute("onclick", click);
      out.writeAttribute("name", getString(context, NAME));
    }
    writeCommonAttributes(context, out);
    out.writeText(getString(context, TEXT));
    renderChildren(context);
    out.endElement(disabled ? "span" : "a");
  }
}
