// Stand-in for the outside UI toolkit (oracle.cabo): message beans laid out as label and field
// cells, the given number of fields per row; hidden fields go after the table.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.io.OutputMethod;

public class LabeledFieldLayoutBean extends BaseWebBean
{
  private static final AttributeKey COLUMNS = AttributeKey.getAttributeKey("columns");

  public LabeledFieldLayoutBean()
  {
    super("labeledFieldLayout");
  }

  public void setColumns(int columns)
  {
    setAttributeValue(COLUMNS, Integer.valueOf(columns));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    int columns = Math.max(getInt(context, COLUMNS, 1), 1);
    List<UINode> hidden = new ArrayList<UINode>();
    int slot = 0;
    out.startElement("table");
    out.writeAttribute("role", "presentation");
    out.writeAttribute("width", getString(context, WIDTH));
    writeCommonAttributes(context, out);
    for (UINode child : getChildren())
    {
      if (child == null || (child instanceof BaseMutableUINode && !((BaseMutableUINode) child).isRendered()))
        continue;
      if (child instanceof FormValueBean)
      {
        hidden.add(child);
        continue;
      }
      if (slot % columns == 0)
      {
        if (slot > 0)
          out.endElement("tr");
        out.startElement("tr");
      }
      slot++;
      if (child instanceof FormElementBean && ((FormElementBean) child).getLocalName().startsWith("message"))
      {
        context.setProperty(FormElementBean.LABELED, Boolean.TRUE);
        child.render(context);
        context.setProperty(FormElementBean.LABELED, null);
        continue;
      }
      out.startElement("td");
      out.endElement("td");
      out.startElement("td");
      child.render(context);
      out.endElement("td");
    }
    if (slot > 0)
      out.endElement("tr");
    out.endElement("table");
    for (UINode child : hidden)
      child.render(context);
  }
}
