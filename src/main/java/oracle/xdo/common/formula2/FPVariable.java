/*
 * Holds one named input value, shared between a parsed formula or Groovy function and the caller
 * that fills it in.
 */
package oracle.xdo.common.formula2;

/**
 * A named variable of a formula or a parameter of a Groovy function; the caller sets its value
 * before computing.
 */
public class FPVariable
{
  private final String m_name;
  /**
   * Null until setValue; evaluators treat that the same as a null value.
   */
  private FPData m_value;

  FPVariable(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public FPData getValue()
  {
    return m_value;
  }

  public void setValue(FPData value)
  {
    m_value = value;
  }
}
