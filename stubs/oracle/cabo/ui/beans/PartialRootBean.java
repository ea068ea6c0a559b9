// Stand-in for the outside UI toolkit (oracle.cabo): the part of a page a partial event refreshes;
// partial events render the whole page, so it just renders its children.
package oracle.cabo.ui.beans;

public class PartialRootBean extends BaseWebBean
{
  public PartialRootBean()
  {
    super("partialRoot");
  }
}
