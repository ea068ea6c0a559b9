// Stand-in for the outside UI toolkit (oracle.cabo): escaped text in a span with a style class.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class StyledTextBean extends BaseWebBean
{
  private static final AttributeKey TRUNCATE_AT = AttributeKey.getAttributeKey("truncateAt");

  public StyledTextBean()
  {
    super("styledText");
  }

  public StyledTextBean(String text, String styleClass)
  {
    this();
    setText(text);
    setStyleClass(styleClass);
  }

  /** Texts longer than the limit are cut and end in "..."; the full text shows as the tooltip. */
  public void setTruncateAt(int length)
  {
    setAttributeValue(TRUNCATE_AT, Integer.valueOf(length));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String text = getString(context, TEXT);
    int max = getInt(context, TRUNCATE_AT, 0);
    out.startElement("span");
    if (text != null && max > 3 && text.length() > max)
    {
      out.writeAttribute("title", text);
      text = text.substring(0, max - 3) + "...";
    }
    writeCommonAttributes(context, out);
    out.writeText(text);
    out.endElement("span");
  }
}
