// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of a
// column prompt: formula, label, operator, control and variables set.
package oracle.bi.nanserver.svs.metadata.prompt;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.ColumnFormula;
import oracle.bi.nanserver.svs.metadata.format.Caption;

public class ColumnFilterPromptDefn extends PromptDefn
{
  public ColumnFormula formula;
  public Caption label;
  public PromptOperatorDefn promptOperator;
  public String promptSource;
  public PromptUIControlDefn promptUIControl;
  public boolean constrainPrompt;
  public boolean required;
  public List<String> promptDefaultValues;
  public List<PromptVariableDefn> setPromptVariables;

  public ColumnFormula getFormula()
  {
    return formula;
  }

  public Caption getLabel()
  {
    return label;
  }

  public PromptOperatorDefn getPromptOperator()
  {
    return promptOperator;
  }

  public String getPromptSource()
  {
    return promptSource;
  }

  public PromptUIControlDefn getPromptUIControl()
  {
    return promptUIControl;
  }

  public boolean getConstrainPrompt()
  {
    return constrainPrompt;
  }

  public boolean isRequired()
  {
    return required;
  }

  public List<String> getPromptDefaultValues()
  {
    return promptDefaultValues;
  }

  public List<PromptVariableDefn> getSetPromptVariables()
  {
    return setPromptVariables;
  }
}
