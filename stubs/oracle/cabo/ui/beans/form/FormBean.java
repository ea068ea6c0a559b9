// Stand-in for the outside UI toolkit (oracle.cabo): an HTML form; the controls inside post to its destination.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class FormBean extends BaseWebBean
{
  /** Context property holding the name of the form being rendered. */
  public static final String CURRENT_FORM = "cabo.form";

  private static final AttributeKey METHOD = AttributeKey.getAttributeKey("method");
  private static final AttributeKey USES_UPLOAD = AttributeKey.getAttributeKey("usesUpload");

  public FormBean()
  {
    super("form");
  }

  public void setMethod(String method)
  {
    setAttributeValue(METHOD, method);
  }

  public void setUsesUpload(boolean usesUpload)
  {
    setAttributeValue(USES_UPLOAD, Boolean.valueOf(usesUpload));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = getString(context, NAME);
    String method = getString(context, METHOD);
    out.startElement("form");
    out.writeAttribute("name", name);
    out.writeAttribute("method", (method == null) ? "post" : method);
    out.writeAttribute("action", getString(context, DESTINATION));
    if (getBoolean(context, USES_UPLOAD))
      out.writeAttribute("enctype", "multipart/form-data");
    writeCommonAttributes(context, out);
    Object outer = context.setProperty(CURRENT_FORM, (name == null) ? "" : name);
    renderChildren(context);
    context.setProperty(CURRENT_FORM, outer);
    out.endElement("form");
  }
}
