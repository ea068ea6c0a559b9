// Stand-in for the outside UI toolkit (oracle.cabo): a drop-down list of options. The selected
// option is the one marked selected, the one at the selected index, or the one whose value
// matches the (bound) selected value.
package oracle.cabo.ui.beans.form;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class ChoiceBean extends FormElementBean
{
  private static final AttributeKey SELECTED_VALUE = AttributeKey.getAttributeKey("selectedValue");
  private static final AttributeKey SELECTED_INDEX = AttributeKey.getAttributeKey("selectedIndex");

  public ChoiceBean()
  {
    this("choice");
  }

  protected ChoiceBean(String localName)
  {
    super(localName);
  }

  public void addOption(String text)
  {
    addIndexedChild(new OptionBean(text));
  }

  public void addOption(String text, String value)
  {
    addIndexedChild(new OptionBean(text, value));
  }

  public void addOption(OptionBean option)
  {
    addIndexedChild(option);
  }

  public void setOnChange(String onChange)
  {
    setAttributeValue(ON_CHANGE, onChange);
  }

  public void setSelectedValue(String value)
  {
    setAttributeValue(SELECTED_VALUE, value);
  }

  public String getSelectedValue()
  {
    Object value = getAttributeValue(SELECTED_VALUE);
    return (value instanceof String) ? (String) value : null;
  }

  public void setSelectedValueBinding(String key)
  {
    setAttributeValue(SELECTED_VALUE, new DataBoundValue(key));
  }

  /** Selects the given option's value. */
  public void setSelectedValueBinding(OptionBean option)
  {
    setAttributeValue(SELECTED_VALUE, option.getValue());
  }

  public void setSelectedIndex(int index)
  {
    setAttributeValue(SELECTED_INDEX, Integer.valueOf(index));
  }

  public int getSelectedIndex()
  {
    Object index = getAttributeValue(SELECTED_INDEX);
    return (index instanceof Integer) ? ((Integer) index).intValue() : -1;
  }

  List<OptionBean> getOptions()
  {
    List<OptionBean> options = new ArrayList<OptionBean>();
    for (UINode child : getChildren())
      if (child instanceof OptionBean && ((OptionBean) child).isRendered())
        options.add((OptionBean) child);
    return options;
  }

  boolean isSelected(RenderingContext context, OptionBean option, int index)
  {
    String selected = getString(context, SELECTED_VALUE);
    String[] posted = getPostedValues(context);
    if (posted != null && posted.length > 0)
      selected = posted[0];
    if (selected != null)
      return selected.equals(option.getSubmitValue(context));
    return index == getInt(context, SELECTED_INDEX, -1) || option.isSelected(context);
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    List<OptionBean> options = getOptions();
    if (isReadOnly(context))
    {
      for (int i = 0; i < options.size(); i++)
        if (isSelected(context, options.get(i), i))
          out.writeText(options.get(i).getDisplayText(context));
      return;
    }
    startControl(context, out, "select", "onchange");
    renderListAttributes(context, out);
    for (int i = 0; i < options.size(); i++)
      options.get(i).renderOption(context, out, isSelected(context, options.get(i), i));
    out.endElement("select");
  }

  protected void renderListAttributes(RenderingContext context, OutputMethod out) throws IOException
  {
  }
}
