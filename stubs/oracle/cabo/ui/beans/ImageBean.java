// Stand-in for the outside UI toolkit (oracle.cabo): an image, a link when it has a destination or an action.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class ImageBean extends BaseWebBean
{
  private static final AttributeKey SOURCE = AttributeKey.getAttributeKey("source");

  public ImageBean()
  {
    super("image");
  }

  public void setSource(String source)
  {
    setAttributeValue(SOURCE, source);
  }

  public void setSourceBinding(String key)
  {
    setAttributeValue(SOURCE, new DataBoundValue(key));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String click = getClickScript(context);
    String destination = getString(context, DESTINATION);
    boolean link = !getBoolean(context, DISABLED) && (destination != null || click != null);
    if (link)
    {
      out.startElement("a");
      out.writeAttribute("href", (destination != null) ? destination : "#");
      out.writeAttribute("onclick", click);
    }
    out.startElement("img");
    writeCommonAttributes(context, out);
    out.writeAttribute("src", getString(context, SOURCE));
    String desc = getString(context, SHORT_DESC);
    out.writeAttribute("alt", (desc == null) ? "" : desc);
    out.writeAttribute("border", "0");
    out.endElement("img");
    if (link)
      out.endElement("a");
  }
}
