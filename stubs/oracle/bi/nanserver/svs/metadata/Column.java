// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a column of the criteria: its
// formula, data type and formats.
package oracle.bi.nanserver.svs.metadata;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.rpd.DataType;
import oracle.bi.nanserver.svs.model.AggregationRule;

public class Column
{
  public String id;
  public String name;
  public String displayName;
  public String formulaString;
  public DataType rpdDataType;
  public AggregationRule aggRule;
  public boolean measureColumn;
  public CaptionDisplayFormat columnHeading;
  public CaptionDisplayFormat tableHeading;
  public DisplayFormat displayFormat;

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public String getFormulaString()
  {
    return formulaString;
  }

  public DataType getRpdDataType()
  {
    return rpdDataType;
  }

  public AggregationRule getAggRule()
  {
    return aggRule;
  }

  public boolean isMeasureColumn()
  {
    return measureColumn;
  }

  public CaptionDisplayFormat getColumnHeading()
  {
    return columnHeading;
  }

  public CaptionDisplayFormat getTableHeading()
  {
    return tableHeading;
  }

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }
}
