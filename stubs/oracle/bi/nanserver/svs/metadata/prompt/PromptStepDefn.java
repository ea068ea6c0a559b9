// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): a step of a prompt:
// its prompts.
package oracle.bi.nanserver.svs.metadata.prompt;

import java.util.List;

public class PromptStepDefn
{
  public List<PromptDefn> prompts;

  public List<PromptDefn> getPrompts()
  {
    return prompts;
  }
}
