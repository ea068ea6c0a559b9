/*
 * One entry of a sort index: a row id, its block id and one typed key column per index column
 * (type 2 number, 3 date, anything else string). Entries order by comparing columns left to right
 * and stopping at the first difference. search compares only the leading run of filtered columns,
 * so a probe built with initSearch can match entries on a key prefix.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

@SuppressWarnings("oracle.jdeveloper.java.meta-errors")
public class Index implements Comparable<Index>, Serializable {
    private static final long serialVersionUID = 2835731796543996479L;

    protected long m_rowId;

    protected long m_blkId = -1;

    protected IndexColumn[] m_column;

    protected short[] m_datatype;

    public Index(int numCols) {
        m_column = new IndexColumn[numCols];
        m_datatype = new short[numCols];
    }

    public void addRow(long rowid, long indxBlkId) {
        m_rowId = rowid;
        m_blkId = indxBlkId;
    }

    /**
     * Builds a search probe from raw values; type.length must not exceed the column count given to
     * the constructor. Row and block ids become 99 so the probe passes the block id > -1 check
     * when it is the argument of compareTo or search.
     */
    public void initSearch(Object[] value, short[] type, boolean[] ascOrder,
                           String[] format, boolean[] filter) {
        m_rowId = 99;
        m_blkId = 99;
        for (int i = 0; i < type.length; i++) {
            if (type[i] == 2)
                m_column[i] =
                        new NumberColumn(String.valueOf(value[i]), ascOrder[i],
                                         filter[i]);
            else if (type[i] == 3)
                m_column[i] =
                        new DateColumn(String.valueOf(value[i]), ascOrder[i],
                                       format[i], filter[i]);
            else
                m_column[i] =
                        new StringColumn(String.valueOf(value[i]), ascOrder[i],
                                         filter[i]);
        }
        m_datatype = type;
    }

    /**
     * Sets one key column at position columnOrder; the value becomes text through String.valueOf,
     * so null turns into "null", which DateColumn treats as a missing date.
     */
    public void setIndexValue(long rowId, long dataBlkId, Object value, short type,
                              boolean ascOrder, String format, boolean filter,
                              int columnOrder) {
        m_rowId = rowId;
        m_blkId = dataBlkId;
        m_datatype[columnOrder] = type;
        if (type == 2)
            m_column[columnOrder] =
                    new NumberColumn(String.valueOf(value), ascOrder, filter);
        else if (type == 3)
            m_column[columnOrder] =
                    new DateColumn(String.valueOf(value), ascOrder, format,
                                   filter);
        else
            m_column[columnOrder] =
                    new StringColumn(String.valueOf(value), ascOrder, filter);
    }

    public int compareTo(Index o) {
        int comparator = 0;
        // An argument that is null or has block id -1 compares as equal, returning 0.
        if (o != null && (o.m_blkId > -1)) {
            for (int i = 0; i < m_column.length; i++) {
                comparator = compareColumn(i, m_datatype[i], o);
                if (comparator != 0)
                    break;
            }
        }
        return comparator;
    }

    /**
     * The column object's own compareTo decides, so its ascending or descending setting applies.
     */
    public int compareColumn(int col, short datatype, Index o) {
        return this.m_column[col].compareTo(o.m_column[col]);
    }

    // compares only the leading columns that are filtered in the given index
    public int search(Index o) {
        int comparator = 0;
        if (o != null && (o.m_blkId > -1)) {
            for (int i = 0; i < m_column.length; i++) {
                // Filtering is read from the argument's columns: if only the first two are
                // filtered, a third column never affects the result.
                if (!o.m_column[i].m_isFiltered)
                    break;
                comparator = compareColumn(i, m_datatype[i], o);
                if (comparator != 0)
                    break;
            }
        }
        return comparator;
    }

    public long getRowId() {
        return m_rowId;
    }

    public long getBlkId() {
        return m_blkId;
    }

    public IndexColumn[] getM_column() {
        return m_column;
    }

    public void setM_column(IndexColumn[] m_column) {
        this.m_column = m_column;
    }
}
