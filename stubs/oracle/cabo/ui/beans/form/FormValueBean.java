// Stand-in for the outside UI toolkit (oracle.cabo): a hidden form field.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class FormValueBean extends FormElementBean
{
  public FormValueBean()
  {
    super("formValue");
  }

  public FormValueBean(String name)
  {
    this();
    setName(name);
  }

  public FormValueBean(String name, String value)
  {
    this(name);
    setValue(value);
  }

  public void setValueBinding(String key)
  {
    setAttributeValue(VALUE, new DataBoundValue(key));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("input");
    out.writeAttribute("type", "hidden");
    out.writeAttribute("name", getFieldName(context));
    out.writeAttribute("id", getString(context, ID));
    String value = getString(context, VALUE);
    out.writeAttribute("value", (value == null) ? "" : value);
    writeHTMLAttributes(context, out);
    out.endElement("input");
  }
}
