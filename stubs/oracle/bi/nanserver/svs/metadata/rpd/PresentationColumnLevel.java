// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): a level of a hierarchical
// presentation column.
package oracle.bi.nanserver.svs.metadata.rpd;

public class PresentationColumnLevel
{
  public String name;
  public String displayName;

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }
}
