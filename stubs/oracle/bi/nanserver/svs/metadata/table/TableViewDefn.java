// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): the definition of a
// table view, holding what it is given; its edges by edge type.
package oracle.bi.nanserver.svs.metadata.table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.GreenBarFormat;
import oracle.bi.nanserver.svs.model.EdgeType;

public class TableViewDefn extends ViewDefn implements TableView
{
  public Criteria reportCriteria;
  public Map<EdgeType, EdgeBase> edges = new HashMap<EdgeType, EdgeBase>();
  public boolean scrollingEnabled;
  public int width;
  public int height;
  public String deckPosition;
  public int rowPerPage;
  public HeadingDisplay headingDisplay;
  public GreenBarFormat greenBarFormat;
  public boolean clientEventEnabled;
  public List<String> clientEventChannels;
  public DisplayFormat sectionContent;

  public Criteria getReportCriteria()
  {
    return reportCriteria;
  }

  public boolean getScrollingEnabled()
  {
    return scrollingEnabled;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public String getDeckPosition()
  {
    return deckPosition;
  }

  public int getRowPerPage()
  {
    return rowPerPage;
  }

  public HeadingDisplay getHeadingDisplay()
  {
    return headingDisplay;
  }

  public GreenBarFormat getGreenBarFormat()
  {
    return greenBarFormat;
  }

  public boolean getClientEventEnabled()
  {
    return clientEventEnabled;
  }

  public List<String> getClientEventChannels()
  {
    return clientEventChannels;
  }

  public DisplayFormat getSectionContent()
  {
    return sectionContent;
  }

  public EdgeBase getEdge(EdgeType type)
  {
    return edges.get(type);
  }

  public enum HeadingDisplay
  {
    COLUMNS, TABLE_1_ROW, TABLE_2_ROWS, NON_UNIQUE_TABLES
  }
}
