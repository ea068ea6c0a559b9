// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the base of the prompt
// definitions.
package oracle.bi.nanserver.svs.metadata.prompt;

import oracle.bi.nanserver.svs.metadata.format.Caption;

public abstract class PromptDefn
{
  public Caption description;
  public String subjectArea;

  public Caption getDescription()
  {
    return description;
  }

  public String getSubjectArea()
  {
    return subjectArea;
  }
}
