// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): a subject area.
package oracle.bi.nanserver.svs.metadata.rpd;

public class SubjectArea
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
