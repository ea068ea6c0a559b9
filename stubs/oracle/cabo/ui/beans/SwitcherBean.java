// Stand-in for the outside UI toolkit (oracle.cabo): renders the one named child its (bound) child name picks.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class SwitcherBean extends BaseWebBean
{
  private static final AttributeKey CHILD_NAME = AttributeKey.getAttributeKey("childName");

  public SwitcherBean()
  {
    super("switcher");
  }

  public void setChildNameBinding(String key)
  {
    setAttributeValue(CHILD_NAME, new DataBoundValue(key));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = getString(context, CHILD_NAME);
    UINode child = (name == null) ? null : getNamedChild(name);
    if (child != null)
      child.render(context);
  }
}
