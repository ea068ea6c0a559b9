// Stand-in for the outside UI toolkit (oracle.cabo): a plain HTML element with its attributes and children.
package oracle.cabo.ui.html;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class HTMLWebBean extends BaseWebBean
{
  public HTMLWebBean(String element)
  {
    super(element);
  }

  public void setHTMLAttributeValue(String name, Object value)
  {
    setAttributeValue(name, value);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement(getLocalName());
    writeCommonAttributes(context, out);
    writeAllAttributes(context, out, STYLE_CLASS, INLINE_STYLE, SHORT_DESC);
    renderChildren(context);
    out.endElement(getLocalName());
  }
}
