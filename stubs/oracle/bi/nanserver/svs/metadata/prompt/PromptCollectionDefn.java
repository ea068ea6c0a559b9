// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the steps of a prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

import java.util.List;

public class PromptCollectionDefn
{
  public List<PromptStepDefn> promptSteps;

  public List<PromptStepDefn> getPromptSteps()
  {
    return promptSteps;
  }
}
