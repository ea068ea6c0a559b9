// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): a choice list prompt
// control; a maximum of -1 means any number of choices.
package oracle.bi.nanserver.svs.metadata.prompt;

public class ChoiceListPromptUIControlDefn extends ColumnFilterPromptUIControlDefn
{
  public boolean includeAllChoices;
  public int maxChoices = 1;

  public boolean isIncludeAllChoices()
  {
    return includeAllChoices;
  }

  public int getMaxChoices()
  {
    return maxChoices;
  }
}
