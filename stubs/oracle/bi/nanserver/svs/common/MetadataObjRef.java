// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.common): a reference to a catalog object
// by its path.
package oracle.bi.nanserver.svs.common;

public class MetadataObjRef
{
  public String path;

  public String getPath()
  {
    return path;
  }
}
