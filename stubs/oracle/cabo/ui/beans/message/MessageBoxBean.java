// Stand-in for the outside UI toolkit (oracle.cabo): a box showing an error, warning,
// confirmation or information message, with any links added to it.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class MessageBoxBean extends BaseWebBean
{
  private static final AttributeKey MESSAGE = AttributeKey.getAttributeKey("message");
  private static final AttributeKey MESSAGE_TYPE = AttributeKey.getAttributeKey("messageType");

  public MessageBoxBean()
  {
    super("messageBox");
  }

  public void setMessage(String message)
  {
    setAttributeValue(MESSAGE, message);
  }

  /** "error", "warning", "confirmation" or "info". */
  public void setMessageType(String type)
  {
    setAttributeValue(MESSAGE_TYPE, type);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String type = getString(context, MESSAGE_TYPE);
    if (type == null)
      type = "info";
    out.startElement("div");
    out.writeAttribute("class", "cbMessageBox cbMessage-" + type);
    out.writeAttribute("role", "error".equals(type) ? "alert" : "status");
    writeCommonAttributes(context, out);
    out.startElement("b");
    out.writeText(Character.toUpperCase(type.charAt(0)) + type.substring(1));
    out.endElement("b");
    out.startElement("div");
    out.writeText(getString(context, MESSAGE));
    out.endElement("div");
    renderChildren(context);
    out.endElement("div");
  }
}
