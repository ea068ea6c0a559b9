// Stand-in for the outside UI toolkit (oracle.cabo): a script element, inline text or a source URL.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class ScriptBean extends BaseWebBean
{
  private static final AttributeKey SOURCE = AttributeKey.getAttributeKey("source");

  public ScriptBean()
  {
    super("script");
  }

  public void setSource(String source)
  {
    setAttributeValue(SOURCE, source);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("script");
    writeHTMLAttributes(context, out);
    out.writeAttribute("type", "text/javascript");
    out.writeAttribute("src", getString(context, SOURCE));
    out.writeRawText(getString(context, TEXT));
    out.endElement("script");
  }
}
