// Stand-in for the outside UI toolkit (oracle.cabo): a row of data that bindings select values from.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataObject
{
  Object selectValue(RenderingContext context, Object key);
}
