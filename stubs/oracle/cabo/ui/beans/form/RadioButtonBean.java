// Stand-in for the outside UI toolkit (oracle.cabo): a radio button; buttons of one name form a
// group, also when stamped in table rows.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class RadioButtonBean extends FormElementBean
{
  public RadioButtonBean()
  {
    super("radioButton");
  }

  @Override
  protected String getFieldName(RenderingContext context)
  {
    String name = getString(context, NAME);
    return (name != null) ? name : getString(context, ID);
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    startControl(context, out, "input", "onclick");
    out.writeAttribute("type", "radio");
    out.writeAttribute("value", getString(context, VALUE));
    out.endElement("input");
    out.writeText(getString(context, TEXT));
  }
}
