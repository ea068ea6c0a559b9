// Stand-in for the outside UI toolkit (oracle.cabo): a layout table whose children are its rows.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class TableLayoutBean extends BaseWebBean
{
  private static final AttributeKey BORDER_WIDTH = AttributeKey.getAttributeKey("borderWidth");
  private static final AttributeKey CELL_PADDING = AttributeKey.getAttributeKey("cellPadding");
  private static final AttributeKey CELL_SPACING = AttributeKey.getAttributeKey("cellSpacing");

  public TableLayoutBean()
  {
    super("tableLayout");
  }

  public void addRowLayout(RowLayoutBean row)
  {
    addIndexedChild(row);
  }

  public void setBorderWidth(int width)
  {
    setAttributeValue(BORDER_WIDTH, Integer.valueOf(width));
  }

  public void setCellPadding(int padding)
  {
    setAttributeValue(CELL_PADDING, Integer.valueOf(padding));
  }

  public void setCellSpacing(int spacing)
  {
    setAttributeValue(CELL_SPACING, Integer.valueOf(spacing));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("table");
    out.writeAttribute("width", getString(context, WIDTH));
    out.writeAttribute("height", getString(context, HEIGHT));
    out.writeAttribute("border", getString(context, BORDER_WIDTH));
    out.writeAttribute("cellpadding", getString(context, CELL_PADDING));
    out.writeAttribute("cellspacing", getString(context, CELL_SPACING));
    out.writeAttribute("align", toAlign(context, getString(context, H_ALIGN)));
    writeCommonAttributes(context, out);
    for (UINode child : getChildren())
    {
      if (child instanceof RowLayoutBean)
      {
        if (((BaseMutableUINode) child).isRendered())
          ((RowLayoutBean) child).renderRow(context, out, true);
      }
      else if (child != null)
      {
        out.startElement("tr");
        out.startElement("td");
        child.render(context);
        out.endElement("td");
        out.endElement("tr");
      }
    }
    out.endElement("table");
  }
}
