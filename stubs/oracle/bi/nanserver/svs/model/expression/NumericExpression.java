// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a number literal.
package oracle.bi.nanserver.svs.model.expression;

public class NumericExpression extends ValueExpression
{
  public NumericExpression(Number value)
  {
    super(value);
  }

  public Number getValue()
  {
    return (Number) super.getValue();
  }
}
