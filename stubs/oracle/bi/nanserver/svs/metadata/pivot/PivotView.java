// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.pivot): a pivot table view.
package oracle.bi.nanserver.svs.metadata.pivot;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.table.MeasureDefn;
import oracle.bi.nanserver.svs.metadata.table.TableView;

public interface PivotView extends TableView
{
  List<MeasureDefn> getMeasures();
}
