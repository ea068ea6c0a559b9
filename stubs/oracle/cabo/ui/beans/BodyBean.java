// Stand-in for the outside UI toolkit (oracle.cabo): the page body.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class BodyBean extends BaseWebBean
{
  private static final AttributeKey ON_LOAD = AttributeKey.getAttributeKey("onLoad");

  public BodyBean()
  {
    super("body");
  }

  public void setOnLoad(String onLoad)
  {
    setAttributeValue(ON_LOAD, onLoad);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("body");
    writeCommonAttributes(context, out);
    out.writeAttribute("onload", getString(context, ON_LOAD));
    renderChildren(context);
    out.endElement("body");
  }
}
