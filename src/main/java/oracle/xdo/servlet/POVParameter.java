/*
 * TextInputParameter subclass that reports UITYPE_POV as its UI type and allows the inherited
 * m_prompt to be set.
 */
package oracle.xdo.servlet;

/**
 * Runtime value of a point-of-view parameter: a text input whose value is picked from a cube
 * member search (UI type 8).
 */
public class POVParameter extends TextInputParameter
{
  public void setPrompt(String prompt)
  {
    m_prompt = prompt;
  }

  @Override
  public int getUIType()
  {
    return ParameterDefinition.UITYPE_POV;
  }
}
