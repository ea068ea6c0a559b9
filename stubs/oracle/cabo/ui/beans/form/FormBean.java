// Stand-in for the outside UI toolkit (oracle.cabo): an HTML form; the controls inside post to its destination,
// or without one to the page's own path. An upload form also carries its hidden values in that address, since
// they cannot be read as request parameters from a multipart body; a partial event, which leaves the page at its
// address, is posted with that address's query, and the form it renders keeps it. A click in the form (as a
// submit button's, also on Enter) first leaves out of the browser's required check the controls that are hidden.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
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
    String action = getString(context, DESTINATION);
    if (action == null && context instanceof ServletRenderingContext)
    {
      javax.servlet.http.HttpServletRequest request = ((ServletRenderingContext) context).getServletRequest();
      action = request.getRequestURI() + (getBoolean(context, USES_UPLOAD) ? getHiddenQuery(context) :
        (request.getQueryString() != null && "true".equals(request.getParameter("partial"))) ? "?" + request.getQueryString() : "");
    }
    out.writeAttribute("action", action);
    if (getBoolean(context, USES_UPLOAD))
      out.writeAttribute("enctype", "multipart/form-data");
    writeCommonAttributes(context, out);
    out.writeAttribute("onclick", "[].forEach.call(this.querySelectorAll('[required],[data-cb-required]')," +
      "function(e){e.setAttribute('data-cb-required','');e.required=e.getClientRects().length>0;})");
    Object outer = context.setProperty(CURRENT_FORM, (name == null) ? "" : name);
    renderChildren(context);
    context.setProperty(CURRENT_FORM, outer);
    out.endElement("form");
  }

  // "?name=value&..." for the hidden values placed directly in this form
  private String getHiddenQuery(RenderingContext context) throws IOException
  {
    StringBuilder query = new StringBuilder();
    for (UINode child : getChildren())
    {
      if (!(child instanceof FormValueBean))
        continue;
      FormValueBean hidden = (FormValueBean) child;
      Object value = hidden.getAttributeValue(VALUE);
      if (value instanceof BoundValue)
        value = ((BoundValue) value).getValue(context);
      String name = hidden.getFieldName(context);
      if (name != null && value != null)
        query.append((query.length() == 0) ? '?' : '&').append(java.net.URLEncoder.encode(name, "UTF-8"))
             .append('=').append(java.net.URLEncoder.encode(value.toString(), "UTF-8"));
    }
    return query.toString();
  }
}
