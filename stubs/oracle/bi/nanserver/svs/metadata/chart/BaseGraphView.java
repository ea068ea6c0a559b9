// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): a graph view: its
// criteria, selections, display and format.
package oracle.bi.nanserver.svs.metadata.chart;

import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.View;

public interface BaseGraphView extends View
{
  Criteria getReportCriteria();

  ChartSelections getSelections();

  ChartDisplay getChartDisplay();

  ChartFormatSpec getFormat();
}
