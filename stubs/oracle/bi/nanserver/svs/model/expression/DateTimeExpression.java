// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a date or time
// literal.
package oracle.bi.nanserver.svs.model.expression;

public class DateTimeExpression extends ValueExpression
{
  public DateTimeExpression(Object value)
  {
    super(value);
  }
}
