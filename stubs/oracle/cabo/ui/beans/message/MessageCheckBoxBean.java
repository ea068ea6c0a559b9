// Stand-in for the outside UI toolkit (oracle.cabo): a check box with prompt and text; when
// checked it posts its value ("on" when none is set). The box stands in its own element, followed by its
// text label (empty when it has no text), so that a page's script reaches the box's cell by
// parentNode.parentNode and the row from that cell's second child, the label.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.io.OutputMethod;

public class MessageCheckBoxBean extends FormElementBean
{
  private static final AttributeKey CHECKED = AttributeKey.getAttributeKey("checked");
  private static final AttributeKey LABELED_NODE_ID = AttributeKey.getAttributeKey("labeledNodeID");

  public MessageCheckBoxBean()
  {
    super("messageCheckBox");
  }

  public void setChecked(boolean checked)
  {
    setAttributeValue(CHECKED, Boolean.valueOf(checked));
  }

  public void setChecked(Boolean checked)
  {
    setAttributeValue(CHECKED, checked);
  }

  public boolean isChecked()
  {
    return Boolean.TRUE.equals(getAttributeValue(CHECKED));
  }

  /** Kept for the callers: the id of the node the prompt labels. */
  public void setLabeledNodeID(String id)
  {
    setAttributeValue(LABELED_NODE_ID, id);
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean checked = getBoolean(context, CHECKED);
    String[] posted = getPostedValues(context);
    if (posted != null && !isDisabled(context) && !isReadOnly(context))
      checked = java.util.Arrays.asList(posted).contains((getString(context, VALUE) == null) ? "on" : getString(context, VALUE));
    out.startElement("span");
    startControl(context, out, "input", "onclick");
    out.writeAttribute("type", "checkbox");
    out.writeAttribute("value", getString(context, VALUE));
    out.writeAttribute("checked", Boolean.valueOf(checked));
    out.writeAttribute("disabled", Boolean.valueOf(isReadOnly(context)));
    out.endElement("input");
    out.endElement("span");
    String text = getString(context, TEXT);
    out.startElement("label");
    out.writeAttribute("for", getString(context, ID));
    if (text != null)
      out.writeText(" " + text);
    out.endElement("label");
  }
}
