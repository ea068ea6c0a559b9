// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a literal value.
package oracle.bi.nanserver.svs.model.expression;

public class ValueExpression extends Expression
{
  private final Object m_value;

  public ValueExpression(Object value)
  {
    m_value = value;
  }

  public Object getValue()
  {
    return m_value;
  }
}
