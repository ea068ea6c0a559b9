// Stand-in for the outside UI toolkit (oracle.cabo): a push button that goes to its destination
// or runs its script / client action. On a partial re-render that does not target it, it is disabled
// as it stands in the browser.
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
    String name = getString(context, NAME), id = getString(context, ID);
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("name", name);
    writeCommonAttributes(context, out);
    out.writeAttribute("disabled", Boolean.valueOf(isDisabled(context, (name != null) ? name : id, name, id)));
    out.writeAttribute("onclick", click);
    out.writeText(getString(context, TEXT));
    out.endElement("button");
  }
}
