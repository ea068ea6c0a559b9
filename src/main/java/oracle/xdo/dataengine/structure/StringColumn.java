/*
 * Wraps one text column value and compares two such columns lexicographically, swapping the
 * operands when m_ascOrder is false.
 */
package oracle.xdo.dataengine.structure;

public class StringColumn extends IndexColumn {
  /* Property: column value */
  protected String m_data;

  public StringColumn(String val, boolean order, boolean filter) {
    super(order, filter);
    // Null becomes the marker "${null}" and sorts as ordinary text.
    if (val == null)
      m_data = "${null}";
    else
      m_data = String.valueOf(val);
  }

  @Override
public int compareTo(IndexColumn o) {

    if (m_ascOrder) {
      return m_data.compareTo(((StringColumn) o).m_data);
    } else {
      return ((StringColumn) o).m_data.compareTo(m_data);
    }
  }

  public Object getM_data() {
    return m_data;
  }

}
