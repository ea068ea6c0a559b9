// Stand-in for the outside UI toolkit (oracle.cabo): a button that submits its form, posting its
// name with its value (its text when no value is set), to the form's own destination.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class SubmitButtonBean extends FormElementBean
{
  private static final AttributeKey FORM_NAME = AttributeKey.getAttributeKey("formName");

  public SubmitButtonBean()
  {
    super("submitButton");
  }

  public void setFormName(String formName)
  {
    setAttributeValue(FORM_NAME, formName);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = getFieldName(context);
    String value = getString(context, VALUE);
    if (value == null)
      value = getString(context, TEXT);
    String formName = getString(context, FORM_NAME);
    boolean outside = context.getProperty(FormBean.CURRENT_FORM) == null && formName != null;
    if (outside)
    {
      // not inside its form: post that form by name with this button's name and value
      writeClientScript(context, out);
      String fire = "return _cbFire(document.forms[" + OutputMethod.jsString(formName) + "],{" +
        ((name == null) ? "" : OutputMethod.jsString(name) + ":" + OutputMethod.jsString(value)) + "});";
      String onClick = getString(context, ON_CLICK);
      setAttributeValue(ON_CLICK, (onClick == null) ? fire : onClick + ";" + fire);
      startControl(context, out, "button", "onclick");
      setAttributeValue(ON_CLICK, onClick);
      out.writeAttribute("type", "button");
    }
    else
    {
      startControl(context, out, "button", "onclick");
      out.writeAttribute("type", "submit");
      out.writeAttribute("value", value);
    }
    out.writeText(getString(context, TEXT));
    out.endElement("button");
  }
}
