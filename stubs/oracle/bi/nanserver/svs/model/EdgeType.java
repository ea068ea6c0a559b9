// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model): the edges of a view.
package oracle.bi.nanserver.svs.model;

public enum EdgeType
{
  ROW_EDGE, COLUMN_EDGE, SECTION_EDGE
}
