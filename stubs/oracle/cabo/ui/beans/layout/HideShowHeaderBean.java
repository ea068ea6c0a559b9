// Stand-in for the outside UI toolkit (oracle.cabo): a section the user opens and closes. Its
// toggle link requests the destination with event=show|hide and source=<id> (or posts the
// enclosing form with them when form submitted); the content shows only while disclosed.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class HideShowHeaderBean extends HeaderBean
{
  private static final AttributeKey DISCLOSED = AttributeKey.getAttributeKey("disclosed");
  private static final AttributeKey FORM_SUBMITTED = AttributeKey.getAttributeKey("formSubmitted");
  private static final AttributeKey PARTIAL_RENDER_MODE = AttributeKey.getAttributeKey("partialRenderMode");

  public HideShowHeaderBean()
  {
    super("hideShowHeader");
  }

  public void setDisclosed(boolean disclosed)
  {
    setAttributeValue(DISCLOSED, Boolean.valueOf(disclosed));
  }

  public void setFormSubmitted(boolean formSubmitted)
  {
    setAttributeValue(FORM_SUBMITTED, Boolean.valueOf(formSubmitted));
  }

  /** Kept for the callers; a toggle renders the whole page. */
  public void setPartialRenderMode(String mode)
  {
    setAttributeValue(PARTIAL_RENDER_MODE, mode);
  }

  @Override
  protected void renderHeadingExtra(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean disclosed = getBoolean(context, DISCLOSED);
    String event = disclosed ? "hide" : "show";
    String source = getString(context, ID);
    String destination = getString(context, DESTINATION);
    out.writeText(" ");
    if (getBoolean(context, FORM_SUBMITTED) || destination == null)
    {
      writeClientScript(context, out);
      out.startElement("a");
      out.writeAttribute("href", "#");
      out.writeAttribute("onclick", "return _cbFire(this,{event:'" + event + "',source:" + OutputMethod.jsString(source) + "});");
    }
    else
    {
      out.startElement("a");
      out.writeAttribute("href", destination + (destination.indexOf('?') < 0 ? "?" : "&") + "event=" + event +
                                 ((source == null) ? "" : "&source=" + java.net.URLEncoder.encode(source, "UTF-8")));
    }
    out.writeText(disclosed ? "[-]" : "[+]");
    out.endElement("a");
  }

  @Override
  protected void renderBody(RenderingContext context, OutputMethod out) throws IOException
  {
    if (getBoolean(context, DISCLOSED))
      renderChildren(context);
  }
}
