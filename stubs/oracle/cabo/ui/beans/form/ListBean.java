// Stand-in for the outside UI toolkit (oracle.cabo): a list box of options.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class ListBean extends ChoiceBean
{
  private static final AttributeKey MULTIPLE = AttributeKey.getAttributeKey("multiple");

  public ListBean()
  {
    super("list");
  }

  public void setMultiple(boolean multiple)
  {
    setAttributeValue(MULTIPLE, Boolean.valueOf(multiple));
  }

  /** The number of options in the list. */
  public int getSize()
  {
    return getOptions().size();
  }

  @Override
  protected void renderListAttributes(RenderingContext context, OutputMethod out) throws IOException
  {
    out.writeAttribute("multiple", Boolean.valueOf(getBoolean(context, MULTIPLE)));
    out.writeAttribute("size", Integer.valueOf(Math.max(getSize(), 2)));
  }
}
