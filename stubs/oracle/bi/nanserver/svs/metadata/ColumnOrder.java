// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the sort order of the
// criteria: column references with a direction.
package oracle.bi.nanserver.svs.metadata;

import java.util.ArrayList;
import java.util.List;

public class ColumnOrder
{
  public List<ColumnOrderRef> orderRefs = new ArrayList<ColumnOrderRef>();

  public List<ColumnOrderRef> getOrderRefs()
  {
    return orderRefs;
  }

  public enum Direction
  {
    ASCENDING, DESCENDING
  }

  public static class ColumnOrderRef
  {
    public String columnId;
    public Direction direction;
  }
}
