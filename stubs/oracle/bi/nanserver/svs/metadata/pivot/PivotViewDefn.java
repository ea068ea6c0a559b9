// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.pivot): the definition of a
// pivot table view: its edges as a table's, and its measures.
package oracle.bi.nanserver.svs.metadata.pivot;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.table.MeasureDefn;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;

public class PivotViewDefn extends TableViewDefn implements PivotView
{
  public List<MeasureDefn> measures;

  public List<MeasureDefn> getMeasures()
  {
    return measures;
  }
}
