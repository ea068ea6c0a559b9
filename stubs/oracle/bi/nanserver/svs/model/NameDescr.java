// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model): a name and its display name.
package oracle.bi.nanserver.svs.model;

public class NameDescr
{
  public String displayName;
}
