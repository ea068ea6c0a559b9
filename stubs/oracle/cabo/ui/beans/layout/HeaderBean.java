// Stand-in for the outside UI toolkit (oracle.cabo): a section with a heading (nested sections
// get smaller headings) and its content.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class HeaderBean extends BaseWebBean
{
  private static final String DEPTH = "cabo.headerDepth";
  private static final AttributeKey ICON = AttributeKey.getAttributeKey("icon");

  public HeaderBean()
  {
    this("header");
  }

  protected HeaderBean(String localName)
  {
    super(localName);
  }

  public void setIcon(String icon)
  {
    setAttributeValue(ICON, icon);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    Object outer = context.getProperty(DEPTH);
    int depth = (outer == null) ? 2 : Math.min(((Integer) outer).intValue() + 1, 6);
    out.startElement("div");
    out.writeAttribute("class", "cbHeader");
    writeCommonAttributes(context, out);
    out.startElement("h" + depth);
    String icon = getString(context, ICON);
    if (icon != null)
    {
      out.startElement("img");
      out.writeAttribute("src", icon);
      out.writeAttribute("alt", "");
      out.endElement("img");
      out.writeText(" ");
    }
    out.writeText(getString(context, TEXT));
    renderHeadingExtra(context, out);
    out.endElement("h" + depth);
    context.setProperty(DEPTH, Integer.valueOf(depth));
    renderBody(context, out);
    context.setProperty(DEPTH, outer);
    out.endElement("div");
  }

  protected void renderHeadingExtra(RenderingContext context, OutputMethod out) throws IOException
  {
  }

  protected void renderBody(RenderingContext context, OutputMethod out) throws IOException
  {
    renderChildren(context);
  }
}
