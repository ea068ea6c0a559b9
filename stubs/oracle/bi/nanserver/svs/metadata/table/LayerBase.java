// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): a layer (a column or
// the measures) of an edge.
package oracle.bi.nanserver.svs.metadata.table;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.model.AggregationRule;

public interface LayerBase
{
  LayerDefn.LayerDefnType getType();

  String getColumnID();

  LayerDefn.VisibilityType getVisibility();

  AggregationRule getAggRule();

  CaptionDisplayFormat getHeaderFormat();

  CaptionDisplayFormat getMemberFormat();

  DisplaySubTotal getDefaultDisplaySubTotal();

  boolean isMeasureColumn();

  boolean isNewRow();

  boolean isShowOnce();
}
