/*
 * Serves a fixed set of labels and values, held exactly as passed to the constructor, as a
 * ValueSetImpl. Only the VALUESET type is accepted; any other type raises a DataException. Each
 * call builds a new value set from the two stored arrays.
 */
package oracle.xdo.servlet.data.bind;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.ValueSetImpl;

public class NVPairBoundValue
    implements BoundValue
{
  private String[] m_labels;
  private String[] m_values;

  public NVPairBoundValue(String[] labels, String[] values) {
    m_labels = labels;
    m_values = values;
  }

  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
    if (type == DataTypes.VALUESET) {
      ValueSetImpl valueSet = new ValueSetImpl();
      valueSet.setLabels(m_labels);
      valueSet.setValues(m_values);
      return valueSet;
    }

    throw new DataException("Invalid data type requested.");
  }
}
