// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of a
// dashboard prompt: its collection of prompts.
package oracle.bi.nanserver.svs.metadata.prompt;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class PromptViewDefn extends ViewDefn
{
  public PromptCollectionDefn promptCollection;

  public PromptCollectionDefn getPromptCollection()
  {
    return promptCollection;
  }
}
