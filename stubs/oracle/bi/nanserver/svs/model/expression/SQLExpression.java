// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): an expression in
// logical SQL.
package oracle.bi.nanserver.svs.model.expression;

public class SQLExpression extends Expression
{
  private final String m_sql;

  public SQLExpression(String sql)
  {
    m_sql = sql;
  }

  public String getSQL()
  {
    return m_sql;
  }
}
