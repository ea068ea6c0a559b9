/*
 * Holds one block of index entries plus the definition of its index columns. setIndexColumn
 * declares a column, mapping an xsd type name to a code (1 string, 2 number, 3 date) and a
 * position. addRow then creates an Index for a row with every declared column preset, and
 * setIndexValue fills one column by name. Rows sit at row id minus block id times
 * StructureUtil.s_indexSize, and the first and last entries added are kept as the block's range.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class IndexBlock implements Serializable {
    private static final long serialVersionUID = 0L;

    protected long m_blkId = -1;

    protected ColumnDetail[] m_IndxColumns;

    protected int m_numColumns = 0;

    protected Index[] m_index;

    protected int m_numRows = 0;

    protected boolean m_writable = true;

    protected short[] m_datatypes;

    protected boolean[] m_columnOrder;

    protected boolean[] m_columnFiltered;

    protected String[] m_columnFormat;

    protected HashMap<String, ColumnDetail> m_colmnHash = new HashMap<String, ColumnDetail>();

    private Index m_startIndex;

    private Index m_endIndex;

    public IndexBlock(long blkId) {
        this.m_blkId = blkId;
        m_IndxColumns = new ColumnDetail[StructureUtil.s_indexColumnSize];
        Arrays.fill(m_IndxColumns, new ColumnDetail());
        m_index = new Index[StructureUtil.s_indexSize];
        // Placeholder entries are sized for zero columns because none is declared yet; addRow
        // replaces a slot with a properly sized Index.
        Arrays.fill(m_index, new Index(m_numColumns));
    }

    public void setIndexColumn(String name, String dataType, boolean asc,
                               String format, boolean filter) {
        ColumnDetail cd = new ColumnDetail();
        cd.colName = name;
        cd.format = format;
        cd.ascOrder = asc;
        cd.filter = filter;
        // The column's position is its declaration order, which is also the slot it fills in every
        // Index of this block.
        cd.indxId = m_numColumns;
        // Names outside the listed ones fall back to string: "xsd:boolean", for instance, gets
        // code 1.
        if (dataType.equals("xsd:string"))
            cd.dataType = 1;
        else if (dataType.equals("xsd:integer") ||
                 dataType.equals("xsd:long") ||
                 dataType.equals("xsd:double") ||
                 dataType.equals("xsd:float") ||
                 dataType.equals("xsd:number"))
            cd.dataType = 2;
        else if (dataType.equals("xsd:date"))
            cd.dataType = 3;
        else
            cd.dataType = 1;

        // At most StructureUtil.s_indexColumnSize columns fit; a repeated name overwrites its map
        // entry but still takes a new position and count.
        m_IndxColumns[m_numColumns] = cd;
        m_colmnHash.put(cd.colName, cd);
        m_numColumns++;
    }

    /**
     * Built on first call and cached, so columns declared afterwards are not reflected; the other
     * three per-column getters behave the same way.
     */
    public short[] getDataTypes() {
        if (m_datatypes == null) {
            m_datatypes = new short[m_numColumns];
            for (int col = 0; col < m_numColumns; col++) {
                m_datatypes[col] = m_IndxColumns[col].dataType;
            }
        }
        return m_datatypes;
    }

    public boolean[] getColumnOrders() {
        if (m_columnOrder == null) {
            m_columnOrder = new boolean[m_numColumns];
            for (int col = 0; col < m_numColumns; col++) {
                m_columnOrder[col] = m_IndxColumns[col].ascOrder;
            }
        }
        return m_columnOrder;
    }

    public boolean[] isFiltereds() {
        if (m_columnFiltered == null) {
            m_columnFiltered = new boolean[m_numColumns];
            for (int col = 0; col < m_numColumns; col++) {
                m_columnFiltered[col] = m_IndxColumns[col].filter;
            }
        }
        return m_columnFiltered;
    }

    public String[] getColumnFormats() {
        if (m_columnFormat == null) {
            m_columnFormat = new String[m_numColumns];
            for (int col = 0; col < m_numColumns; col++) {
                m_columnFormat[col] = m_IndxColumns[col].format;
            }
        }
        return m_columnFormat;
    }

    public void addRow(long rowId, long blkId) {
        // Marked full once the count would reach s_indexSize: with 1000 entries per block, block 3
        // holds row ids 3000 to 3999 and row 3042 goes to slot 42.
        if ((m_numRows + 1 >= StructureUtil.s_indexSize))
            m_writable = false;
        Index i = new Index(m_numColumns);
        i.addRow(rowId, blkId);
        // Presetting each declared column with a null value gives it a key object before real
        // values arrive; string and number columns get the text "null", date columns a missing
        // date.
        initIndexColmns(i, rowId, blkId);
        int rowindex = (int)(rowId - (StructureUtil.s_indexSize * m_blkId));
        m_index[rowindex] = i;
        m_numRows++;
        if (m_startIndex == null)
            m_startIndex = i;
        m_endIndex = i;
    }

    /**
     * addRow must have run for this row, and colName must be declared, since getColumn returns
     * null for unknown names; the block id passed here replaces the one set by addRow.
     */
    public void setIndexValue(long rowId, long blkId, String colName,
                              Object value) {
        int rowindex =
            (int)(rowId - (StructureUtil.s_indexSize * m_blkId));
        Index i = m_index[rowindex];
        IndexBlock.ColumnDetail cd = getColumn(colName);
        i.setIndexValue(rowId, blkId, value, cd.dataType, cd.ascOrder,
                        cd.format, cd.filter, cd.indxId);
    }

    protected boolean isWritable() {
        return m_writable;
    }

    public Index[] getIndex() {
        return m_index;
    }

    public int getM_numRows() {
        return m_numRows;
    }

    public void setM_numRows(int m_numRows) {
        this.m_numRows = m_numRows;
    }

    public Index[] getM_index() {
        return m_index;
    }

    public void setM_index(Index[] m_index) {
        this.m_index = m_index;
    }

    public long getM_blkId() {
        return m_blkId;
    }

    public void setM_blkId(long m_blkId) {
        this.m_blkId = m_blkId;
    }

    public IndexBlock.ColumnDetail getColumn(String name) {
        if (m_colmnHash.containsKey(name))
            return m_colmnHash.get(name);
        else
            return null;
    }

    public boolean isIndexColumn(String name) {
        return m_colmnHash.containsKey(name);
    }

    /* first and last index added to this block */
    public Index getM_startIndex() {
        return m_startIndex;
    }

    public Index getM_endIndex() {
        return m_endIndex;
    }

    protected void initIndexColmns(Index i, long rowId, long blkId) {
        Iterator it = m_colmnHash.keySet().iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
            IndexBlock.ColumnDetail cd = getColumn(key);
            i.setIndexValue(rowId, blkId, null, cd.dataType, cd.ascOrder,
                            cd.format, cd.filter, cd.indxId);
        }
    }

    /**
     * Definition of one index column: indxId is its slot in each Index's key array and dataType
     * its type code.
     */
    protected class ColumnDetail implements Serializable {
        private static final long serialVersionUID = 0L;
        String colName;
        int colId = -1;
        short dataType;
        boolean ascOrder = true;
        String format = null;
        boolean filter = false;
        int indxId = -1;
    }
}
