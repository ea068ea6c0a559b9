// Stand-in for the outside UI toolkit (oracle.cabo): the state of a partial-page event. The
// stand-in answers such events with the full page: the targets render from the page's state, the
// other controls with what the browser posted, as a partial update would have left them.
package oracle.cabo.ui.partial;

import java.util.HashSet;
import java.util.Set;

public class PartialPageContext
{
  private final Set<String> m_targets = new HashSet<String>();

  public void addPartialTarget(String id)
  {
    m_targets.add(id);
  }

  public boolean isPartialTarget(String id)
  {
    return m_targets.contains(id);
  }
}
