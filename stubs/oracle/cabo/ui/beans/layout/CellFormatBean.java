// Stand-in for the outside UI toolkit (oracle.cabo): a table cell of a row layout.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class CellFormatBean extends BaseWebBean
{
  private static final AttributeKey WRAPPING_DISABLED = AttributeKey.getAttributeKey("wrappingDisabled");

  public CellFormatBean()
  {
    super("cellFormat");
  }

  public void setWrappingDisabled(boolean disabled)
  {
    setAttributeValue(WRAPPING_DISABLED, Boolean.valueOf(disabled));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("td");
    writeCommonAttributes(context, out);
    out.writeAttribute("align", toAlign(context, getString(context, H_ALIGN)));
    out.writeAttribute("valign", getString(context, V_ALIGN));
    out.writeAttribute("width", getString(context, WIDTH));
    out.writeAttribute("height", getString(context, HEIGHT));
    out.writeAttribute("nowrap", Boolean.valueOf(getBoolean(context, WRAPPING_DISABLED)));
    renderChildren(context);
    out.endElement("td");
  }
}
