// Stand-in for the outside UI toolkit (oracle.cabo): an attribute value computed at render time.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue
{
  Object getValue(RenderingContext context);
}
