// Stand-in for the outside UI toolkit (oracle.cabo): the single selection of a table: a text and
// buttons above the table, and a radio per row (disabled where the disabled binding is true).
package oracle.cabo.ui.beans.table;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataBoundValue;

public class SingleSelectionBean extends BaseWebBean
{
  public SingleSelectionBean()
  {
    super("singleSelection");
  }

  public void setDisabledBinding(String key)
  {
    setAttributeValue(DISABLED, new DataBoundValue(key));
  }

  boolean isRowDisabled(RenderingContext context)
  {
    return getBoolean(context, DISABLED);
  }

  void renderControls(RenderingContext context) throws IOException
  {
    context.getOutputMethod().writeText(getString(context, TEXT));
    context.getOutputMethod().writeText(" ");
    renderChildren(context);
  }
}
