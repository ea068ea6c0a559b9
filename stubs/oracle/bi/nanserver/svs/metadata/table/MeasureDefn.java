// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): the definition of a
// measure of a pivot table.
package oracle.bi.nanserver.svs.metadata.table;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.model.AggregationRule;

public class MeasureDefn
{
  public String columnID;
  public AggregationRule aggRule;
  public CaptionDisplayFormat memberFormat;
  public CaptionDisplayFormat dataBodyFormat;

  public String getColumnID()
  {
    return columnID;
  }

  public AggregationRule getAggRule()
  {
    return aggRule;
  }

  public CaptionDisplayFormat getMemberFormat()
  {
    return memberFormat;
  }

  public CaptionDisplayFormat getDataBodyFormat()
  {
    return dataBodyFormat;
  }
}
