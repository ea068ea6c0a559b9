// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a reference to a
// column of the criteria by its id.
package oracle.bi.nanserver.svs.model.expression;

public class ColumnRefExpression extends Expression
{
  public String columnId;

  public String getColumnId()
  {
    return columnId;
  }
}
