// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): a table view: its
// criteria, edges and display settings.
package oracle.bi.nanserver.svs.metadata.table;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.GreenBarFormat;
import oracle.bi.nanserver.svs.model.EdgeType;

public interface TableView extends View
{
  Criteria getReportCriteria();

  EdgeBase getEdge(EdgeType type);

  boolean getScrollingEnabled();

  int getWidth();

  int getHeight();

  String getDeckPosition();

  int getRowPerPage();

  TableViewDefn.HeadingDisplay getHeadingDisplay();

  GreenBarFormat getGreenBarFormat();

  boolean getClientEventEnabled();

  List<String> getClientEventChannels();

  DisplayFormat getSectionContent();
}
