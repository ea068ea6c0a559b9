// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): simple criteria: columns and
// their sort order.
package oracle.bi.nanserver.svs.metadata;

public class SimpleCriteria extends Criteria
{
  public ColumnOrder sortOrder;

  public ColumnOrder getSortOrder()
  {
    return sortOrder;
  }
}
