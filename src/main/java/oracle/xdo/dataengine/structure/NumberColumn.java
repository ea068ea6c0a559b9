/*
 * Wraps one numeric column value as a BigDecimal and compares two such columns, ascending or
 * descending by the inherited m_ascOrder flag.
 */
package oracle.xdo.dataengine.structure;

import java.math.BigDecimal;

public class NumberColumn extends IndexColumn {
  private static final long serialVersionUID = 1L;

  /* Property: column value */
  protected BigDecimal m_data;

  public NumberColumn(String val, boolean order, boolean filter) {
    super(order, filter);

    // Missing values map to Double.MAX_VALUE, so they sort after ordinary numbers when ascending.
    if (val == null || val.equals("null") || val.isEmpty()) {
      m_data = new BigDecimal(Double.MAX_VALUE);
    } else {
      // Non-numeric text makes this throw NumberFormatException.
      m_data = new BigDecimal(val);
    }
  }

  @Override
public int compareTo(IndexColumn o) {

    if (m_ascOrder) {
      return m_data.compareTo(((NumberColumn) o).m_data);
    } else {
      return ((NumberColumn) o).m_data.compareTo(m_data);
    }
  }

  public Object getM_data() {
    return m_data;
  }

  public void setM_data(BigDecimal m_data) {
    this.m_data = m_data;
  }

}
