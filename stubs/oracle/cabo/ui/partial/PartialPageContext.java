// Stand-in for the outside UI toolkit (oracle.cabo): the state of a partial-page event. The
// stand-in answers such events with the full page, so no target needs to be kept.
package oracle.cabo.ui.partial;

public class PartialPageContext
{
  /** The whole page is rendered again, which includes every target. */
  public void addPartialTarget(String id)
  {
  }
}
