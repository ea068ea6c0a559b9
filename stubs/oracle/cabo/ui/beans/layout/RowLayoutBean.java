// Stand-in for the outside UI toolkit (oracle.cabo): children side by side in one table row;
// children other than cell formats get a cell of their own.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class RowLayoutBean extends BaseWebBean
{
  public RowLayoutBean()
  {
    super("rowLayout");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("table");
    out.writeAttribute("role", "presentation");
    out.writeAttribute("cellpadding", "0");
    out.writeAttribute("cellspacing", "0");
    out.writeAttribute("width", getString(context, WIDTH));
    writeCommonAttributes(context, out);
    renderRow(context, out, false);
    out.endElement("table");
  }

  /** Writes the tr; inside a table layout the row's own id, class and style go on the tr. */
  void renderRow(RenderingContext context, OutputMethod out, boolean common) throws IOException
  {
    out.startElement("tr");
    if (common)
      writeCommonAttributes(context, out);
    out.writeAttribute("align", toAlign(context, getString(context, H_ALIGN)));
    out.writeAttribute("valign", getString(context, V_ALIGN));
    for (UINode child : getChildren())
    {
      if (child instanceof CellFormatBean)
        child.render(context);
      else if (child != null)
      {
        out.startElement("td");
        child.render(context);
        out.endElement("td");
      }
    }
    out.endElement("tr");
  }
}
