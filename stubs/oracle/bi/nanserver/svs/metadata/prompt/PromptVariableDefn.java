// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): a variable a prompt
// sets.
package oracle.bi.nanserver.svs.metadata.prompt;

public class PromptVariableDefn
{
  public VariableType type;
  public String variableFormula;

  public VariableType getType()
  {
    return type;
  }

  public String getVariableFormula()
  {
    return variableFormula;
  }

  public enum VariableType
  {
    PRESENT_VAR, SESSION_VAR
  }
}
