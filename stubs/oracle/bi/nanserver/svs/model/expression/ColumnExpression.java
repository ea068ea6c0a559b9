// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a column expression:
// its formulas.
package oracle.bi.nanserver.svs.model.expression;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.ColumnFormula;

public class ColumnExpression extends Expression
{
  public List<ColumnFormula> columnFormulaList;

  public List<ColumnFormula> getColumnFormulaList()
  {
    return columnFormulaList;
  }
}
