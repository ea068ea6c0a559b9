// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): the definition of a
// layer: its column, visibility, formats and sub-total.
package oracle.bi.nanserver.svs.metadata.table;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.model.AggregationRule;

public class LayerDefn implements LayerBase
{
  public LayerDefnType type;
  public String columnID;
  public VisibilityType visibility;
  public AggregationRule aggRule;
  public CaptionDisplayFormat headerFormat;
  public CaptionDisplayFormat memberFormat;
  public DisplaySubTotal defaultDisplaySubTotal;
  public boolean measureColumn;
  public boolean newRow;
  public boolean showOnce;

  public LayerDefnType getType()
  {
    return type;
  }

  public String getColumnID()
  {
    return columnID;
  }

  public VisibilityType getVisibility()
  {
    return visibility;
  }

  public AggregationRule getAggRule()
  {
    return aggRule;
  }

  public CaptionDisplayFormat getHeaderFormat()
  {
    return headerFormat;
  }

  public CaptionDisplayFormat getMemberFormat()
  {
    return memberFormat;
  }

  public DisplaySubTotal getDefaultDisplaySubTotal()
  {
    return defaultDisplaySubTotal;
  }

  public boolean isMeasureColumn()
  {
    return measureColumn;
  }

  public boolean isNewRow()
  {
    return newRow;
  }

  public boolean isShowOnce()
  {
    return showOnce;
  }

  public enum LayerDefnType
  {
    COLUMN, MEASURE
  }

  public enum VisibilityType
  {
    HIDDEN
  }
}
