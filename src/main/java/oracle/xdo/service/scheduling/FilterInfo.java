/*
 * Holder for one filter: the constructor stores the column name, operator and value list exactly
 * as given, with no check and no copy. The getters return those same references, so a change made
 * to the list by the caller shows through here.
 */
package oracle.xdo.service.scheduling;

import java.util.List;

/**
 * One job list filter: a column name (e.g. "REPORT_URL", "scope"), an operator (e.g. "Equals",
 * "Contains") and the values to compare with; the first value is the one compared.
 */
public class FilterInfo
{
  private String m_columnName;
  private String m_op;
  private List<String> m_values;

  public FilterInfo(String columnName, String op, List<String> values)
  {
    m_columnName = columnName;
    m_op = op;
    m_values = values;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public String getOp()
  {
    return m_op;
  }

  public List<String> getValues()
  {
    return m_values;
  }
}
