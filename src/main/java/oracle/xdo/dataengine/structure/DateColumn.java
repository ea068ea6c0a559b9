/*
 * Date-typed index key: parses the text with Format.getDateObject under the given mask and
 * compares timestamps, swapping the operands for descending order.
 */
package oracle.xdo.dataengine.structure;

import java.sql.Timestamp;

import oracle.xdo.dataengine.Format;

public class DateColumn extends IndexColumn {
    private static final long serialVersionUID = -3245294798732141335L;
    protected Timestamp m_data;

    protected String m_formatMask = "YYYY-MM-DD HH24:MI:SS";

    public DateColumn(String val, boolean order, String format, boolean filter) {
        super(order, filter);
        m_formatMask = format;
        // Null, empty or the text "null" become Long.MAX_VALUE milliseconds, so missing dates sort
        // after all real ones ascending and before them descending.
        if (null == val || val.equals("null") || val.isEmpty())
            m_data = new Timestamp(Long.MAX_VALUE);
        else
            m_data = Format.getDateObject(m_formatMask, val);
    }

    @Override
    public int compareTo(IndexColumn o) {
        if (m_ascOrder)
            return m_data.compareTo(((DateColumn) o).m_data);
        else
            return ((DateColumn) o).m_data.compareTo(m_data);
    }

    @Override
    public Object getM_data() {
        return m_data;
    }
}
