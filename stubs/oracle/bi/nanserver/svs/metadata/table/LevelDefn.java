// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): the definition of a
// level: where its sub-totals go.
package oracle.bi.nanserver.svs.metadata.table;

public class LevelDefn
{
  public enum SubTotalPosition
  {
    NONE, BEFORE, AFTER, BEGIN, END
  }
}
