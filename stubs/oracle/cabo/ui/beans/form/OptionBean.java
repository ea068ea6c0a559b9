// Stand-in for the outside UI toolkit (oracle.cabo): one option of a choice or list; without a
// value it posts its text.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class OptionBean extends BaseWebBean
{
  private static final AttributeKey SELECTED = AttributeKey.getAttributeKey("selected");

  public OptionBean()
  {
    super("option");
  }

  public OptionBean(String text)
  {
    this();
    setText(text);
  }

  public OptionBean(String text, String value)
  {
    this(text);
    setValue(value);
  }

  public OptionBean(String text, String value, boolean selected)
  {
    this(text, value);
    setSelected(selected);
  }

  public void setSelected(boolean selected)
  {
    setAttributeValue(SELECTED, Boolean.valueOf(selected));
  }

  public void setSelected(Boolean selected)
  {
    setAttributeValue(SELECTED, selected);
  }

  public String getValue()
  {
    Object value = getAttributeValue(VALUE);
    return (value == null) ? null : value.toString();
  }

  /** The posted value: the value, or the text when there is none. */
  String getSubmitValue(RenderingContext context)
  {
    String value = getString(context, VALUE);
    return (value != null) ? value : getString(context, TEXT);
  }

  String getDisplayText(RenderingContext context)
  {
    return getString(context, TEXT);
  }

  boolean isSelected(RenderingContext context)
  {
    return getBoolean(context, SELECTED);
  }

  void renderOption(RenderingContext context, OutputMethod out, boolean selected) throws IOException
  {
    out.startElement("option");
    out.writeAttribute("value", getString(context, VALUE));
    out.writeAttribute("selected", Boolean.valueOf(selected));
    out.writeAttribute("disabled", Boolean.valueOf(getBoolean(context, DISABLED)));
    out.writeText(getDisplayText(context));
    out.endElement("option");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    renderOption(context, out, isSelected(context));
  }
}
