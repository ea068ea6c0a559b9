// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): a column prompt input
// control.
package oracle.bi.nanserver.svs.metadata.prompt;

public class ColumnFilterPromptUIControlDefn extends PromptUIControlDefn
{
  public int customWidth;

  public int getCustomWidth()
  {
    return customWidth;
  }
}
