// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a literal of no known
// type, kept as text.
package oracle.bi.nanserver.svs.model.expression;

public class UnknownTypeExpression extends ValueExpression
{
  public UnknownTypeExpression(AnonymousType value)
  {
    super(value);
  }

  public AnonymousType getValue()
  {
    return (AnonymousType) super.getValue();
  }

  public static class AnonymousType
  {
    public String value;

    public String getValue()
    {
      return value;
    }
  }
}
