// Stand-in for the outside UI toolkit (oracle.cabo): a push button that goes to its destination
// or runs its script / client action.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class ButtonBean extends BaseWebBean
{
  public ButtonBean()
  {
    super("button");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String click = getClickScript(context);
    String destination = getString(context, DESTINATION);
    if (destination != null)
    {
      String go = "window.location.href=" + OutputMethod.jsString(destination) + ";return false;";
      click = (click == null) ? go : click + ";" + go;
    }
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("name", getString(context, NAME));
    writeCommonAttributes(context, out);
    out.writeAttribute("disabled", Boolean.valueOf(getBoolean(context, DISABLED)));
    out.writeAttribute("onclick", click);
    out.writeText(getString(context, TEXT));
    out.endElement("button");
  }
}
