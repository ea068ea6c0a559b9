// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard prompt: the catalog path of the prompt.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardPromptViewDefn extends DashboardViewDefn
{
  public String path;

  public String getPath()
  {
    return path;
  }
}
