/*
 * A report parameter that marks itself as a date in its constructor, always reports the date UI
 * type and is never hidden. Its prompt, style, size and bounds are plain fields returned exactly
 * as stored.
 */
package oracle.xdo.servlet;

/**
 * A report parameter of Date type.
 * 
 */
public class DateParameter extends ParameterImpl {

  /**
   * No setters exist here; these protected fields are filled by subclasses or other code in the
   * package and otherwise stay null or 0.
   */
  protected String m_prompt;
  protected String m_style;
  protected String m_maxValue;
  protected String m_minValue;
  protected int m_size;

  /**
   * Constructs a DateParameter
   */
  public DateParameter() {
    m_isDate = true;
  }

  /**
   * Returns the parameter's prompt.
   * @return The parameter's prompt.
   */
  public String getPrompt()
  {
    return m_prompt;
  }
  
  /**
   * Returns the parameter's size.
   * @return The parameter's size.
   */
  public int getSize()
  {
    return m_size;
  }
  
  /**
   * Returns the UI type of a date parameter.
   */
  @Override
  public int getUIType()
  {
    return ParameterDefinition.UITYPE_DATE;
  }

  /**
   * Returns whether the parameter is hidden (false).
   * @return The parameter's visibility.
   */
  @Override
  public boolean isHidden()
  {
    return false;
  }
  
  /**
   * Returns the parameter's date style. 
   * @return The parameter's date style.
   */
  public String getDateStyle()
  {
    return m_style;
  }
  
  /**
   * Returns the parameter's max value.
   * @return The parameter's max value.
   */
  public String getMaxValue()
  {
    return m_maxValue;
  }
  
  /**
   * Returns the parameter's min value.
   * @return The parameter's min value.
   */
  public String getMinValue()
  {
    return m_minValue;
  }
}
