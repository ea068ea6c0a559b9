// Stand-in for the outside UI toolkit (oracle.cabo): text that carries its own simple HTML markup
// (bold, links, line breaks), written into a span as it is.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class FormattedTextBean extends BaseWebBean
{
  public FormattedTextBean()
  {
    super("formattedText");
  }

  public FormattedTextBean(String text)
  {
    this();
    setText(text);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("span");
    writeCommonAttributes(context, out);
    out.writeRawText(getString(context, TEXT));
    out.endElement("span");
  }
}
