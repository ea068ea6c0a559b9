// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the definition of a
// graph view, holding what it is given.
package oracle.bi.nanserver.svs.metadata.chart;

import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.ViewDefn;

public abstract class BaseGraphViewDefn extends ViewDefn implements BaseGraphView
{
  public Criteria reportCriteria;
  public ChartSelections selections;
  public ChartDisplay chartDisplay;
  public ChartStyle chartStyle;
  public ChartFormatSpec format;

  public Criteria getReportCriteria()
  {
    return reportCriteria;
  }

  public ChartSelections getSelections()
  {
    return selections;
  }

  public ChartDisplay getChartDisplay()
  {
    return chartDisplay;
  }

  public ChartStyle getChartStyle()
  {
    return chartStyle;
  }

  public ChartFormatSpec getFormat()
  {
    return format;
  }
}
