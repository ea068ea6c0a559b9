/*
 * Stores the rows of one table in fixed-capacity blocks that are written out through an ObjectRW
 * once full, and reads them back by row id. Values arrive through addRow followed by setColumn
 * calls: strings go into a string pool block (BIDIMap) and the row keeps the pool key, numbers and
 * dates are stored as UTF-8 text bytes, other types as given, and indexed columns also feed the
 * current IndexBlock. Data, pool, index and lob-list blocks collect in memory until a dump method
 * writes them and records a header or file pointer keyed by sequence number. Lookups such as
 * getDataBlockId scan those headers by row range, and getRow, writeRow and the read-only accessors
 * rebuild values from blocks still in memory or reread from the file. Child TableLinks get an
 * entry for each new row unless the table is marked root, and commit flushes what remains and then
 * commits the links.
 */
package oracle.xdo.dataengine.structure;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * The m_curr* fields serve both as the target of the next write and as a one-block read cache, so
 * reads through the caching methods change where later setColumn and setString calls store.
 */
public class Table implements Serializable {

    /**
     * Lowest and highest LobColumn positions (getPos) in the unflushed lob list; -1 until the
     * first addLobColumn, and they become the header's range when the list is written.
     */
    protected long m_startLobPtr = -1;
    protected long m_endLobPtr = -1;
    /**
     * Lob entries keyed by the pointer given to addLobColumn, kept in key order by the TreeMap;
     * holds either the list being filled or the block last loaded by getLobList.
     */
    protected Map<Long, LobColumn> m_lobList = new TreeMap<Long, LobColumn>();
    /**
     * Number of lob-list blocks written so far, which is also the id given to the next one.
     */
    protected int m_lobCntr = 0;
    /**
     * Id of the lob-list block loaded into m_lobList; -1 when the map is the unwritten list or
     * nothing was loaded.
     */
    protected int m_currentLobBlk = -1;
    protected HashMap<Integer, LobListBlockHeader> m_lobListBlkHdr = new HashMap<Integer, LobListBlockHeader>();
    /**
     * When true, addRow does not start child link entries for new rows.
     */
    protected boolean mRoot = false;
    /**
     * String pool blocks held in memory since the last flush; unused slots share one placeholder
     * with pool id -1.
     */
    protected BIDIMap[] m_stringPool;
    protected int m_numOfPoolBlocks = 0;
    protected int m_poolCntr = 0;
    protected BIDIMap m_currPoolBlock = null;
    /**
     * Pool id to the file pointer returned when that pool block was written, used by both pool
     * readers.
     */
    protected HashMap<Integer, long[]> m_poolMap = new HashMap<Integer, long[]>();
    /**
     * Columns in the order added; getRow and writeRow index this vector with the column id, which
     * matches the position as long as column names are unique.
     */
    protected Vector<TableColumn> m_column = new Vector<TableColumn>();
    /**
     * Id of the last row added; starts at -1 so the first addRow yields row 0 and size() reports 0
     * for an empty table.
     */
    protected long m_rowIdGenerator = -1;
    /**
     * Data blocks currently held in m_dataBlock; each flush sets it back to 0.
     */
    protected int m_numOfDataBlocks = 0;
    protected DataBlock[] m_dataBlock;
    protected int m_currentBlock = 0;
    /**
     * Headers of written data blocks, keyed 0, 1, 2 and so on in write order by m_blkHdrCntr;
     * getDataBlockId scans these keys in sequence.
     */
    protected HashMap<Integer, DataBlockHeader> m_dataBlkHdr = new HashMap<Integer, DataBlockHeader>();
    protected int m_blkHdrCntr = 0;
    /**
     * Id for the next new data block; it keeps counting across flushes, so ids stay distinct while
     * array slots are reused.
     */
    protected int m_dataBlkCntr = 0;
    /**
     * Block that setColumn writes into and that readDataBlockFromFile keeps as a one-block cache.
     */
    protected DataBlock m_currDataBlock = null;
    protected IndexBlock[] m_IndexBlock;
    protected int m_numOfIndexBlocks = 0;
    protected int m_currentIndexBlock = 0;
    protected Vector m_fileIndexPtr = new Vector();
    protected HashMap<Integer, IndexHeader> m_indexBlkHdr = new HashMap<Integer, IndexHeader>();
    protected int m_indxHdrCntr = 0;
    protected int m_indxBlkCntr = 0;
    protected IndexBlock m_currIndexBlock = null;
    /**
     * Index definitions as five strings: name, data type, ascending flag, format and a final flag;
     * every new IndexBlock is configured from them.
     */
    private Vector<String[]> m_indexColumns = new Vector<String[]>();
    private Vector<String[]> m_sortColumns = new Vector<String[]>();
    private Vector<String[]> m_filterColumns = new Vector<String[]>();

    /**
     * Child links, of which only the first m_childCount are real; the remaining slots share one
     * placeholder TableLink.
     */
    protected TableLink[] m_child = null;
    protected int m_childCount = 0;
    protected Table m_parent = null;
    protected int m_tableId = -1;
    protected String m_tableName = "";
    protected Map m_metadata = new HashMap();
    protected int m_addAllRows = -1;

    /**
     * Each array is filled with one shared placeholder of id -1, so empty slots are non-null; the
     * child array has room for 20 links and does not grow.
     */
    public Table() {
        m_dataBlock = new DataBlock[StructureUtil.s_dataBlockSize];
        Arrays.fill(m_dataBlock, new DataBlock(-1));
        m_IndexBlock = new IndexBlock[StructureUtil.s_indexBlockSize];
        Arrays.fill(m_IndexBlock, new IndexBlock(-1));
        m_stringPool = new BIDIMap[StructureUtil.s_dataBlockSize];
        Arrays.fill(m_stringPool, new BIDIMap(-1));
        m_child = new TableLink[20];
        Arrays.fill(m_child, new TableLink());
    }

    public void setTableId(int id) {
        m_tableId = id;
    }

    public int getTableId() {
        return m_tableId;
    }

    /**
     * This method will add data column to table
     *
     * @param columnname name of Column
     * @param datatype datatype of column
     */
    public void addDataColumn(String columnname, String datatype) {
        TableColumn tc = new TableColumn();
        // Ids come from the metadata map size, so columns added as A, B, C get 0, 1, 2; a repeated
        // name replaces its map entry without growing the map, so the following column gets the
        // same id as the repeat.
        tc.setColumnId(m_metadata.size());
        tc.setName(columnname);
        tc.setDataType(datatype);
        m_metadata.put(columnname, tc);
        m_column.add(tc);

    }

    /**
     * Same as the two-argument form, but it also records the java.sql type code on the column.
     */
    public void addDataColumn(String columnname, int sqldatatype,
                              String datatype) {
        TableColumn tc = new TableColumn();
        tc.setColumnId(m_metadata.size());
        tc.setName(columnname);
        tc.setDataType(datatype);
        tc.setM_javaSqlDataType(sqldatatype);
        m_metadata.put(columnname, tc);
        m_column.add(tc);

    }


    /**
     * Will return Metadata related to table i.e. Column Name, data type,
     *
     * @return Map containing Meta info
     */
    public Map getMetaData() {
        return m_metadata;
    }

    /**
     * Will return data type for column specified
     *
     * @param columnname name of column
     * @return data type code of the column
     */
    public int getColumnDataType(String columnname) {
        // An unknown column name yields null from the map, and the call on it throws
        // NullPointerException.
        return Integer.valueOf(((TableColumn)m_metadata.get(columnname)).getDataType());
    }

    /**
     * Will return column Id for column name specified
     *
     * @param columnname name of column
     * @return Integer coulumn ID
     */
    public int getColumnId(String columnname) {
        // The id is the order in which the column was added; an unknown name fails the same way as
        // in getColumnDataType.
        return Integer.valueOf(((TableColumn)m_metadata.get(columnname)).getColumnId());
    }

    public void setName(String name) {
        m_tableName = name;
    }

    public String getTableName() {
        return m_tableName;
    }

    public boolean containsColumn(String colName) {
        return m_metadata.containsKey(colName);
    }


    /**
     * The fifth element is "true" here and "false" for sortable columns. It becomes the last
     * boolean passed to setIndexColumn, which is what tells the two kinds apart; the ascending
     * flag is fixed to "true".
     */
    public void addFilterColumns(String name, String dataType, String format) {
        m_filterColumns.add(new String[] { name, dataType });
        m_indexColumns.add(new String[] { name, dataType, "true", format,
                           "true" });
    }

    /**
     * For example, addSortableColumns("AMT", "n", "#", false) records {"AMT", "n", "false", "#",
     * "false"}; the flag is kept as text and parsed back with Boolean.valueOf in getIndexBlock.
     */
    public void addSortableColumns(String name, String dataType, String format,
                                   boolean asc) {
        m_sortColumns.add(new String[] { name, dataType });
        m_indexColumns.add(new String[] { name, dataType, String.valueOf(asc),
                           format, "false" });
    }

    /**
     * Acts only when index columns were defined. It writes into m_currIndexBlock for the latest
     * row under block id m_indxBlkCntr - 1, so addRow must already have created or selected that
     * block.
     */
    public void setIndexValue(String colName, Object value) throws XDOException {
        if (m_indexColumns.size() > 0) {
            if (m_currIndexBlock.isIndexColumn(colName)) {
                m_currIndexBlock.setIndexValue(m_rowIdGenerator,
                                               m_indxBlkCntr - 1, colName,
                                               value);
            }
        }

    }

    /**
     * The id is turned into a name by a linear scan of the columns before delegating.
     */
    public void setIndexValue(int colid, Object value) throws XDOException {
        if (m_indexColumns.size() > 0) {
            setIndexValue(getColumnName(colid), value);
        }
    }

    /**
     * Flushes come before the new row is placed. Each dump writes out its array only when the
     * array is full and its last block is no longer writable, which frees a slot for getDataBlock
     * or getIndexBlock to append a fresh block; if the array is full but the last block still
     * writable, nothing is written and the row goes into that block.
     */
    public int addRow(ObjectRW m_orb) throws XDOException {
        dumpDataBlock(m_orb, false);
        dumpPoolBlock(m_orb, false);
        dumpIndexBlock(m_orb, false, true);
        // Row ids are consecutive from 0; the new row records the id of the current string pool
        // block so that its string keys can be resolved later.
        m_rowIdGenerator++;
        getDataBlock(m_orb, m_rowIdGenerator).addRow(m_rowIdGenerator,
                getStringPoolBlock().getPoolId());

        getIndexBlock(m_orb, m_rowIdGenerator).addRow(m_rowIdGenerator,
                m_currIndexBlock.m_blkId);

        // Non-root tables start an entry in each of their first m_childCount links for the new row
        // id.
        if (!mRoot) {

            if (m_child != null) {
                if (m_child.length > 0) {
                    TableLink[] ids = getChildReferences();
                    for (int i = 0; i < m_childCount; i++) {
                        ids[i].init((int)m_rowIdGenerator, null, m_orb);
                    }
                }
            }
        }
        // The result is the array position of the current data block, not its id: after a flush
        // and one new block it is 0 even if that block's id is, say, 5.
        return m_numOfDataBlocks - 1;
    }

    public int getCurrentRowId() {
        return (int)m_rowIdGenerator;
    }

    /**
     * Appends a new index block, configured from m_indexColumns and made current, when none is
     * held or the last one is full. Otherwise, when rowid falls in a known block, that block is
     * reread from the index file and becomes current. If neither applies, the last held block is
     * returned and m_currIndexBlock is left as it was.
     */
    public IndexBlock getIndexBlock(ObjectRW orb,
                                    long rowid) throws XDOException {
        if (m_numOfIndexBlocks == 0) {
            IndexBlock ib = new IndexBlock(m_indxBlkCntr);
            for (int i = 0; i < m_indexColumns.size(); i++) {
                ib.setIndexColumn(m_indexColumns.get(i)[0],
                                  m_indexColumns.get(i)[1],
                                  Boolean.valueOf(m_indexColumns.get(i)[2]),
                                  m_indexColumns.get(i)[3],
                                  Boolean.valueOf(m_indexColumns.get(i)[4]));

            }
            m_IndexBlock[m_numOfIndexBlocks] = ib;
            m_currIndexBlock = ib;
            m_numOfIndexBlocks++;
            m_currentIndexBlock++;
            m_indxBlkCntr++;
        } else if (m_numOfIndexBlocks > 0 &&
                   m_IndexBlock[m_numOfIndexBlocks - 1].isWritable() == false) {
            IndexBlock ib = new IndexBlock(m_indxBlkCntr);
            for (int i = 0; i < m_indexColumns.size(); i++) {
                ib.setIndexColumn(m_indexColumns.get(i)[0],
                                  m_indexColumns.get(i)[1],
                                  Boolean.valueOf(m_indexColumns.get(i)[2]),
                                  m_indexColumns.get(i)[3],
                                  Boolean.valueOf(m_indexColumns.get(i)[4]));

            }
            m_IndexBlock[m_numOfIndexBlocks] = ib;
            m_currIndexBlock = ib;
            m_numOfIndexBlocks++;
            m_currentIndexBlock++;
            m_indxBlkCntr++;
        } else {
            // A result of -1 falls through to returning the last held block.
            if (getIndexBlockId(rowid) > -1) {
                m_currIndexBlock = this.readIndexBlockFromFile(orb,
                        getIndexBlockId(rowid), false);
                return m_currIndexBlock;
            }

        }

        return m_IndexBlock[m_numOfIndexBlocks - 1];
    }

    /**
     * Uses the same selection as getIndexBlock: a new block with the next id when none is held or
     * the last is full, otherwise the block holding rowid through readDataBlockFromFile, otherwise
     * the last held block. Whatever is chosen becomes m_currDataBlock, the target of later
     * setColumn calls.
     */
    public DataBlock getDataBlock(ObjectRW orb,
                                  long rowid) throws XDOException {
        if (m_numOfDataBlocks == 0) {
            m_dataBlock[m_numOfDataBlocks] = new DataBlock(m_dataBlkCntr);
            m_numOfDataBlocks++;
            m_currentBlock++;
            m_dataBlkCntr++;
        } else if (m_numOfDataBlocks > 0 &&
                   m_dataBlock[m_numOfDataBlocks - 1].isWritable() ==
                   false) {
            m_dataBlock[m_numOfDataBlocks] = new DataBlock(m_dataBlkCntr);
            m_numOfDataBlocks++;
            m_currentBlock++;
            m_dataBlkCntr++;
        } else {

            if (getDataBlockId(rowid) > -1) {
                m_currDataBlock =
                        this.readDataBlockFromFile(orb, getDataBlockId(rowid));
                return m_currDataBlock;
            }
        }

        m_currDataBlock = m_dataBlock[m_numOfDataBlocks - 1];
        return m_currDataBlock;

    }

    /**
     * Creates a pool block only when none is held and otherwise hands back the last one, so within
     * this class at most one pool block sits in memory between flushes, shared by the rows added
     * in that span.
     */
    public BIDIMap getStringPoolBlock() {
        if (m_numOfPoolBlocks == 0) {
            m_stringPool[m_numOfPoolBlocks] = new BIDIMap(m_poolCntr++);
            m_numOfPoolBlocks++;
        }
        m_currPoolBlock = m_stringPool[m_numOfPoolBlocks - 1];
        return m_currPoolBlock;
    }

    /**
     * Writes every held pool block as object type 4 and maps its pool id to the returned pointer,
     * then starts a fresh array. Without lastCall it needs both a full array and a current pool
     * larger than s_dataCacheSize; with lastCall it writes unconditionally.
     */
    public void dumpPoolBlock(ObjectRW m_orb,
                              boolean lastCall) throws XDOException {
        if ((StructureUtil.s_dataBlockSize == m_numOfPoolBlocks ||
             lastCall == true) &&
            (m_currPoolBlock.getObjectSize() > StructureUtil.s_dataCacheSize ||
             lastCall)) {
            for (int blk = 0; blk < m_numOfPoolBlocks; blk++) {
                long[] ptr = null;
                ptr = m_orb.write(getFileType(m_orb), m_stringPool[blk], 4);
                m_poolMap.put(m_stringPool[blk].getPoolId(), ptr);
            }

            // m_currPoolBlock still refers to the block just written, so readPoolBlockFromFile
            // keeps serving that pool from memory.
            m_numOfPoolBlocks = 0;
            m_stringPool = new BIDIMap[StructureUtil.s_dataBlockSize];
            Arrays.fill(m_stringPool, new BIDIMap(-1));

        }

    }

    /**
     * Without lastCall it writes only when the array is full and its last block reports not
     * writable; with lastCall every held block is written. Each one gets a header, after which the
     * array starts empty.
     */
    public void dumpDataBlock(ObjectRW m_orb,
                              boolean lastCall) throws XDOException {
        if ((StructureUtil.s_dataBlockSize == m_numOfDataBlocks ||
             lastCall == true) &&
            (m_dataBlock[m_numOfDataBlocks - 1].isWritable() == false ||
             lastCall)) {
            for (int blk = 0; blk < m_numOfDataBlocks; blk++) {
                DataBlockHeader hdr = new DataBlockHeader();
                long[] ptr =
                        m_orb.write(getFileType(m_orb), m_dataBlock[blk], 2);
                hdr.m_filePtr = ptr;
                // ptr[2] is kept as the block size that updateDataBlock compares against before
                // rewriting a block in place.
                hdr.setMBlockSize(ptr[2]);
                hdr.m_startRowId = m_dataBlock[blk].m_startRowId;
                hdr.m_endRowId = m_dataBlock[blk].m_endRowId;
                // Rows are counted inclusively: a block holding rows 100 to 199 records 199 - 100
                // + 1 = 100.
                hdr.m_numRowsInBlock =
                        (int)(hdr.m_endRowId - hdr.m_startRowId + 1);
                hdr.m_blkId = m_dataBlock[blk].m_blkId;
                // Headers are keyed by a separate counter that also starts at 0, so key and block
                // id coincide as long as blocks are written in id order.
                m_dataBlkHdr.put(m_blkHdrCntr++, hdr);
            }
            // Resetting the count lets getDataBlock append the next block at slot 0.
            m_numOfDataBlocks = 0;
            m_dataBlock = new DataBlock[StructureUtil.s_dataBlockSize];
            Arrays.fill(m_dataBlock, new DataBlock(-1));
        }
    }

    /**
     * When sort is set, each block's entries are put in their natural order before writing, so the
     * header's start and end are the first and last entries of the sorted array.
     */
    public void dumpIndexBlock(ObjectRW m_orb, boolean lastCall,
                               boolean sort) throws XDOException {
        if ((StructureUtil.s_indexBlockSize == m_numOfIndexBlocks ||
             lastCall == true) &&
            (m_IndexBlock[m_numOfIndexBlocks - 1].isWritable() == false ||
             lastCall)) {
            for (int blk = 0; blk < m_numOfIndexBlocks; blk++) {
                if (sort) {
                    Arrays.sort(m_IndexBlock[blk].getM_index());
                }

                IndexHeader hdr = new IndexHeader();
                long[] ptr =
                        m_orb.write(ObjectRW.INDEX_FILE, m_IndexBlock[blk], 3);
                hdr.setM_filePtr(ptr);
                hdr.setMBlockSize(ptr[2]);
                hdr.setM_numRows(m_IndexBlock[blk].getM_numRows());
                hdr.setM_startIndex(m_IndexBlock[blk].getM_index()[0]);
                hdr.setM_endIndex(m_IndexBlock[blk].getM_index()[hdr.getM_numRows() -
                                  1]);
                hdr.setM_blkId(m_IndexBlock[blk].getM_blkId());
                m_indexBlkHdr.put(m_indxHdrCntr++, hdr);
            }
            m_numOfIndexBlocks = 0;
            m_IndexBlock = new IndexBlock[StructureUtil.s_indexBlockSize];
            Arrays.fill(m_IndexBlock, new IndexBlock(-1));
        }

    }

    /**
     * Refreshes the header's first entry, last entry and block id from blk, using the row count
     * already in the header. It writes the block to the sort or index file and stores the header
     * under indxCntr, replacing any earlier one; unlike updateIndexBlock, the recorded block size
     * is not changed.
     */
    public void writeIndexBlock(ObjectRW m_orb, IndexHeader hdr, int indxCntr,
                                IndexBlock blk, boolean sorted) throws
            XDOException {
        hdr.setM_startIndex(blk.getM_index()[0]);
        hdr.setM_endIndex(blk.getM_index()[hdr.getM_numRows() - 1]);
        hdr.setM_blkId(blk.getM_blkId());
        long[] ptr = null;
        if (sorted) {
            ptr = m_orb.write(ObjectRW.SORT_FILE, blk, 3);
        } else {
            ptr = m_orb.write(ObjectRW.INDEX_FILE, blk, 3);
        }
        hdr.setM_filePtr(ptr);
        m_indexBlkHdr.put(indxCntr, hdr);

    }

    /**
     * With exactly one header, the block is taken from slot 0 of the in-memory array without a
     * read. Otherwise, sorted reads reuse m_currIndexBlock when the block ids match and cache what
     * they read, while unsorted reads always go to the index file and leave m_currIndexBlock
     * alone.
     */
    public IndexBlock readIndexBlockFromFile(ObjectRW m_orb, int indx,
                                             boolean sorted) throws
            XDOException {
        IndexBlock ib = null;
        if (m_indexBlkHdr.size() == 1) {
            ib = m_IndexBlock[0];

        } else {
            IndexHeader hdr = m_indexBlkHdr.get(indx);
            if (sorted) {
                if (m_currIndexBlock != null &&
                    m_currIndexBlock.getM_blkId() == hdr.getM_blkId()) {
                    ib = m_currIndexBlock;

                } else {
                    ib = (IndexBlock)m_orb.read(ObjectRW.SORT_FILE,
                                                hdr.getM_filePtr(),
                                                3);
                    m_currIndexBlock = ib;
                }
            } else {
                ib = (IndexBlock)m_orb.read(ObjectRW.INDEX_FILE,
                                            hdr.getM_filePtr(),
                                            3);
            }
        }
        return ib;
    }

    /**
     * Returns null when rowid is outside the block's start and end ids; the block is looked up
     * through readDataBlockFromFile, so it also becomes m_currDataBlock.
     */
    public TableRow getRow(ObjectRW orb, long blkid,
                           long rowid) throws XDOException {
        DataBlock blk = readDataBlockFromFile(orb, (int)blkid);
        if (rowid >= blk.m_startRowId && rowid <= blk.m_endRowId) {

            TableRow r = blk.getData(rowid);
            return r;
        } else {
            return null;
        }
    }

    /**
     * Builds a map from column id to Java value: pool strings, BigDecimal numbers, Timestamps for
     * dates, and clob, xml and blob values as stored; columns of any other type are left out.
     * rowid must lie in block blkid, because a null row from getRow makes the key loop throw
     * NullPointerException.
     */
    public HashMap getRow(ObjectRW orb, long blkid, long rowid,
                          boolean rows) throws XDOException {
        HashMap data = new HashMap();
        TableRow r = getRow(orb, blkid, rowid);

        Enumeration keys = r.m_columnValue.keys();
        while (keys.hasMoreElements()) {

            Object strVal = null;
            Object key = keys.nextElement();

            // Both the null marker stored by setColumn and a NullObject map to a Java null.
            if (r.m_columnValue.get(key) == StructureUtil.s_NULL_VALUE ||
                r.m_columnValue.get(key) instanceof NullObject) {
                data.put(key, null);

            } else {

                // String cells hold a pool key. The pool is found by the row's pool id, and
                // loading it replaces m_currPoolBlock.
                if (m_column.get((Integer)key).getDataType() == StructureUtil.s_string) {
                    strVal =
                            readPoolBlockFromFile(orb, r.getMPoolId()).get(r.m_columnValue.get(key));
                    data.put(key, strVal);
                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_number) {
                    try {
                        // Numbers are stored as decimal text, so the bytes of "12.50" give
                        // BigDecimal 12.50; text that is not a number throws
                        // NumberFormatException, which is not caught here.
                        byte[] intVal =
                                (byte[])r.m_columnValue.get(key);
                        BigDecimal bd =
                                new BigDecimal(new String(intVal, "UTF-8"));
                        data.put(key, bd);
                    } catch (UnsupportedEncodingException e) {

                    }

                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_date) {
                    try {
                        byte[] dateVal =
                                (byte[])r.m_columnValue.get(key);
                        ByteBuffer.wrap(dateVal);
                        // Type 3 is stored as the text of epoch milliseconds. Text that setColumn
                        // stored as given, such as "2024-01-15", comes back as that text.
                        Timestamp bd =
                                new Timestamp(new Long(new String(dateVal)).longValue());
                        data.put(key, bd);
                    } catch (Exception e) {
                        data.put(key, new String((byte[])r.m_columnValue.get(key)));
                    }

                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_clob ||
                           m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_xml) {
                    // Clob and xml values are returned as the object stored by setColumn's final
                    // branch.
                    data.put(key, r.m_columnValue.get(key));
                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_blob) {
                    data.put(key, r.m_columnValue.get(key));
                }
            }
        } //while

        return data;
    }

    /**
     * String.valueOf turns a null value into "null", so null, "null", the empty string and "$null"
     * all store the null marker and return 0. Strings go to the pool, numbers as UTF-8 text, dates
     * as epoch milliseconds when given a Timestamp and as their text otherwise, and every other
     * type as the object itself. The return value is the stored byte count, for example 5 for new
     * BigDecimal("12.50"), and 0 for objects stored as they are.
     */
    public long setColumn(int id, Object val) {
        long datasize = 0;
        int colDataType = m_column.get(id).getDataType();
        String value = String.valueOf(val);
        if (value == null || value.equals("null") || value.isEmpty() ||
            value.equals("$null")) {
            m_currDataBlock.setColumn(id, StructureUtil.s_NULL_VALUE);
        } else if (colDataType == StructureUtil.s_string) {
            datasize = setString(id, val);
        } else if (colDataType == StructureUtil.s_number) {
            datasize = setNumber(id, val);
        } else if (colDataType == StructureUtil.s_date) {
            if (val instanceof java.sql.Timestamp) {
                // A Timestamp 1000 ms after the epoch stores the text "1000", four bytes.
                datasize = setNumber(id, ((java.sql.Timestamp)val).getTime());
            } else {
                datasize = setNumber(id, val);
            }


        }
        else {
            m_currDataBlock.setColumn(id, val);

        }

        //added for index
        try {
            // Indexed columns also get the raw value in the current index block; failures there
            // are printed and do not stop the row.
            setIndexValue(m_column.get(id).getName(), val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datasize;

    }

    /**
     * The pool returns a key for the value and the cell stores only that key; the size returned is
     * the text's length in the platform default charset, not what the pool occupies.
     */
    public long setString(int id, Object val) {
        int key = -1;
        key = m_currPoolBlock.store(val);
        m_currDataBlock.setColumn(id, key);
        return String.valueOf(val).getBytes().length;
    }

    /**
     * Any exception, including one from a missing current block, yields 0.
     */
    public long setNumber(int id, Object value) {
        try {
            byte[] data = String.valueOf(value).getBytes("UTF-8");

            m_currDataBlock.setColumn(id, data);
            return data.length;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Strings go through the pool as in setString; other values are stored as the object and
     * report size 0. setColumn sends dates to setNumber instead of here.
     */
    public long setDate(int id, Object val) {
        if (val instanceof String) {
            return setString(id, val);
        } else {
            m_currDataBlock.setColumn(id, val);
        }
        return 0;
    }

    /**
     * The name is turned into an id first, so an unknown name throws as in getColumnId.
     */
    public void setColumn(String name, Object val) {
        int colid = getColumnId(name);
        setColumn(colid, val);
    }

    /**
     * Serves m_currDataBlock when its id matches. Before any data block has been written, the id
     * is used directly as an array slot, which works because ids and slots both count from 0 until
     * the first flush; after that, the block is found only through its header and read from the
     * file. Either way the result becomes m_currDataBlock.
     */
    public DataBlock readDataBlockFromFile(ObjectRW m_orb,
                                           int indx) throws XDOException {
        if (m_currDataBlock != null && m_currDataBlock.m_blkId == indx) {
            return m_currDataBlock;

        } else {
            if (m_dataBlkHdr.size() == 0) {
                m_currDataBlock = m_dataBlock[indx];
            } else {
                DataBlockHeader hdr = m_dataBlkHdr.get(indx);
                m_currDataBlock =
                        (DataBlock)m_orb.read(getFileType(m_orb), hdr.m_filePtr,
                                              2);
            }
            return m_currDataBlock;
        }
    }

    /**
     * A reader works on the output stream file, and any other ObjectRW on the data file.
     */
    protected int getFileType(ObjectRW m_orb) {
        return m_orb instanceof ObjectReader ?
               ObjectRW.OUTPUT_STREAM : ObjectRW.DATA_FILE;
    }

    /**
     * Caches what it reads in m_currPoolBlock, the same field setString stores into, so a read
     * during loading changes where later strings go; getReadOnlyPoolBlock reads without caching.
     */
    public BIDIMap readPoolBlockFromFile(ObjectRW m_orb,
                                         int indx) throws XDOException {
        if (m_currPoolBlock != null && m_currPoolBlock.getPoolId() == indx) {
            return m_currPoolBlock;
        } else {
            m_currPoolBlock =
                    (BIDIMap)m_orb.read(getFileType(m_orb), m_poolMap.get(indx),
                                        4);
            return m_currPoolBlock;
        }
    }

    /**
     * Replaces header maps, block arrays, lob data and index definitions, leaving the arrays with
     * null slots and the current blocks as fresh placeholders of id -1; counters, metadata,
     * columns and child links are kept. m_poolMap is cleared before it is replaced, so a map
     * obtained earlier from getPoolBlocks is emptied too, while earlier references to the other
     * maps keep their contents.
     */
    public void cleanup() {

        m_dataBlkHdr = new HashMap<Integer, DataBlockHeader>();
        m_indexBlkHdr = new HashMap<Integer, IndexHeader>();
        m_dataBlock = new DataBlock[StructureUtil.s_dataBlockSize];
        m_IndexBlock = new IndexBlock[StructureUtil.s_indexBlockSize];
        m_stringPool = new BIDIMap[StructureUtil.s_dataBlockSize];
        m_currPoolBlock = new BIDIMap(-1);
        m_currDataBlock = new DataBlock(-1);
        m_currIndexBlock = new IndexBlock(-1);
        m_lobList = new TreeMap<Long, LobColumn>();
        m_lobListBlkHdr = new HashMap<Integer, LobListBlockHeader>();
        m_indexColumns = new Vector<String[]>();
        m_sortColumns = new Vector<String[]>();
        m_filterColumns = new Vector<String[]>();
        m_poolMap.clear();
        m_poolMap = new HashMap<Integer, long[]>();
    }

    /**
     * Returns the live header map, the same object that getM_indexBlkHdr returns.
     */
    public HashMap<Integer, IndexHeader> getIndexBlkHdr() {
        return m_indexBlkHdr;
    }

    public Vector<String[]> getM_indexColumns() {

        return m_indexColumns;
    }

    public Vector<String[]> getM_sortColumns() {
        return m_sortColumns;
    }

    public Vector<String[]> getM_filterColumns() {
        return m_filterColumns;
    }

    public HashMap<Integer, IndexHeader> getM_indexBlkHdr() {
        return m_indexBlkHdr;
    }

    public HashMap<Integer, DataBlockHeader> getM_dataBlkHdr() {
        return m_dataBlkHdr;
    }

    public int getM_numOfIndexBlocks() {
        return m_numOfIndexBlocks;
    }

    public IndexBlock[] getM_IndexBlock() {
        return m_IndexBlock;
    }

    public int getM_indxHdrCntr() {
        return m_indxHdrCntr;
    }

    public void setM_indxHdrCntr(int m_indxHdrCntr) {
        this.m_indxHdrCntr = m_indxHdrCntr;
    }

    public int getM_indxBlkCntr() {
        return m_indxBlkCntr;
    }

    public void setM_indxBlkCntr(int m_indxBlkCntr) {
        this.m_indxBlkCntr = m_indxBlkCntr;
    }

    public Table getParent() {
        return m_parent;
    }

    public void setParent(Table t) {
        m_parent = t;
    }

    /**
     * Names are compared ignoring case, so adding "Lines" after "LINES" does nothing. The array
     * does not grow: after the constructor it has 20 slots, so a 21st distinct child throws
     * ArrayIndexOutOfBoundsException, and the null branch makes room for only one link.
     */
    public void addChild(String name) {
        if (m_child == null) {
            m_child = new TableLink[1];
            TableLink ln = new TableLink();
            ln.setName(name);
            m_child[m_childCount++] = ln;
        } else {
            if (!childExists(name)) {
                TableLink ln = new TableLink();
                ln.setName(name);
                m_child[m_childCount++] = ln;
            }
        }
    }

    /**
     * Adds the link under the child's name and makes this table its parent only if the child has
     * none yet.
     */
    public void addChild(Table child) {
        String name = child.getTableName();

        addChild(name);

        if (child.getParent() == null) {
            child.setParent(this);
        }
    }

    public Vector<TableColumn> getDataColumns() {
        return m_column;
    }

    public TableLink[] getChildReferences() {
        return m_child;
    }

    public TableLink getChild(int i) {
        return m_child[i];
    }
    
    public int getChildCount() {
        return m_childCount;
    }

    /**
     * Only the first m_childCount slots are compared, so the shared placeholder slots are never
     * examined.
     */
    public boolean childExists(String name) {

        if (m_child == null) {
            return false;
        } else {
            for (int i = 0; i < m_childCount; i++) {
                if (m_child[i].m_tableName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike childExists, this match is case-sensitive, so a link added as "LINES" is not found
     * for "Lines"; null when no link matches.
     */
    public TableLink getTableLink(String childName) {
        TableLink[] ids = getChildReferences();

        for (int i = 0; i < m_childCount; i++) {
            if (childName.equals(ids[i].getName())) {
                return ids[i];
            }
        }
        return null;
    }

    /**
     * Row ids start at 0, so the count is the last id plus one; an empty table gives -1 + 1 = 0.
     */
    public int size() {
        return (int)m_rowIdGenerator+1;
    }

    /**
     * Only moves counters back. The row id generator drops by one, and when the current block's
     * row counter has gone negative the block counters drop too, so the next new block takes the
     * lower id.
     */
    public void removeRow() {
        m_rowIdGenerator--;
        if (m_currDataBlock.m_rowCounter < 0) {
            m_currentBlock--;
            m_dataBlkCntr--;
        }
    }

    /**
     * Integer.MIN_VALUE skips detaching the row from child links and its data block and only rolls
     * the counters back. Otherwise every child link drops its reference to the row, then the row
     * is removed from the block found by getDataBlockId, which also becomes m_currDataBlock.
     */
    public void removeRowAt(int indexToRemove,
                            ObjectRW orb) throws XDOException {
        if (indexToRemove != Integer.MIN_VALUE) {
            for (int i = 0; i < m_childCount; i++) {
                TableLink tl = m_child[i];
                tl.getLinkBlock(orb, indexToRemove).removeRef(indexToRemove);
            }
            readDataBlockFromFile(orb,
                                  getDataBlockId(indexToRemove)).removeRow(indexToRemove);
        }
        removeRow();
    }


    /**
     * Writes one element per column in column order as <NAME>value</NAME>, with an empty element
     * when the value is absent or a NullObject. Strings are escaped with DEUtil.escapeText;
     * numbers and dates are written as their stored text, so a date set from a Timestamp appears
     * as epoch milliseconds; clob and xml go through writeCLobToStream; a blob's stored text is
     * parsed as a long and passed to writeBlobToStream.
     */
    public void writeRow(int rownum, ObjectRW orb) throws XDOException,
            IOException {
        StringBuffer rowStr = new StringBuffer();
        int rowId = rownum;
        TableRow r = getRow(orb, getDataBlockId(rowId), rowId);

        for (int i = 0; i < m_column.size(); i++) {

            Object key = i;
            String strVal = null;
            orb.writeToStream("<" + m_column.get(i).getName() + ">");

            if (r.m_columnValue.get(key) != null &&
                !(r.m_columnValue.get(key) instanceof NullObject)) {
                if (m_column.get((Integer)key).getDataType() ==
                    StructureUtil.s_string) {
                    strVal =
                            (String)readPoolBlockFromFile(orb, r.getMPoolId()).get(r.m_columnValue.get(key));
                    orb.writeToStream(DEUtil.escapeText(strVal));

                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_number) {

                    byte[] intVal = (byte[])r.m_columnValue.get(key);
                    orb.writeToStream(new String(intVal, "UTF-8"));

                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_date) {

                    byte[] intVal = (byte[])r.m_columnValue.get(key);
                    orb.writeToStream(new String(intVal, "UTF-8"));


                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_clob ||
                           m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_xml) {
                    String clobVal = (String)r.m_columnValue.get(key);
                    orb.writeCLobToStream(clobVal, this,
                                          4);
                } else if (m_column.get((Integer)key).getDataType() ==
                           StructureUtil.s_blob) {
                    String blobVal = (String)r.m_columnValue.get(key);
                    orb.writeBlobToStream(this,
                                          Long.parseLong(blobVal));
                }
            }
            orb.writeToStream("</" + m_column.get(i).getName() + ">");
        }
    }

    /**
     * Checks the current block's row range first and returns its id. Otherwise it scans the
     * written headers from key 0 upward and returns the key of the first whose range holds rowId,
     * or -1; that key equals the block id as long as blocks were written in id order.
     */
    public int getDataBlockId(long rowId) {
        int blkId = -1;
        if (rowId >= m_currDataBlock.m_startRowId &&
            rowId <= m_currDataBlock.m_endRowId) {
            return m_currDataBlock.m_blkId;
        }
        for (int i = 0; i < m_dataBlkHdr.size(); i++) {
            DataBlockHeader hdr = m_dataBlkHdr.get(i);
            if (rowId >= hdr.m_startRowId && rowId <= hdr.m_endRowId) {
                blkId = i;
                break;
            }
        }
        return blkId;
    }

    public boolean isMRoot() {
        return mRoot;
    }

    public void setMRoot(boolean mRoot) {
        this.mRoot = mRoot;
    }

    /**
     * Pool, data and index blocks are flushed only when more than one of that kind was ever
     * created; with a single data block nothing is written, and readers still find it in
     * m_dataBlock because no header exists. lastCall makes each dump write regardless of fullness;
     * child links commit next, then any pending lob entries.
     */
    public void commit(ObjectRW m_orb) throws XDOException {
        printStats();
        if (m_poolCntr > 1) {
            dumpPoolBlock(m_orb, true);
        }
        if (m_dataBlkCntr > 1) {
            dumpDataBlock(m_orb, true);
        }
        if (m_indxBlkCntr > 1) {
            dumpIndexBlock(m_orb, true, true);
        }
        if (m_childCount > 0) {
            for (int i = 0; i < m_childCount; i++) {
                m_child[i].commit(m_orb);
            }
        }
        if (m_lobList.size() > 0) {
            dumpLobList(m_orb, true);
        }
    }

    /**
     * Logs at level 1 the block counters, which count every block created rather than those
     * currently held.
     */
    public void printStats() {
        Logger.log("Table Name:" + this.getTableName(),
                   1);
        Logger.log("Number of data blocks:" + m_dataBlkCntr,
                   1);
        Logger.log("Number of pool blocks:" + m_poolCntr,
                   1);
        Logger.log("Number of index blocks:" + m_indxBlkCntr,
                   1);
        Logger.log("Number of Lob blocks:" + m_lobCntr,
                   1);
        Logger.log("Number of Link blocks:",
                   1);
        if (m_childCount > 0) {
            for (int i = 0; i < m_childCount; i++) {
                Logger.log("LinkBlk-" + i + ":" + m_child[i].m_blkHdrCntr,
                           1);
            }
        }
    }

    public void writeToStream(ObjectRW m_orb, String msg) throws XDOException,
            IOException {
        m_orb.write(msg);
    }

    public HashMap getPoolBlocks() {

        return m_poolMap;
    }

    public Map getM_lobList() {
        return m_lobList;
    }

    public void setM_lobList(Map m_lobList) {
        this.m_lobList = m_lobList;
    }

    /**
     * A full lob list is written before the new entry is added, once it holds s_lobBlockSize
     * entries. The header range uses the LobColumn position: the first position seen becomes the
     * start, and each later one becomes the end.
     */
    public void addLobColumn(ObjectRW orb, long ptr,
                             LobColumn lc) throws XDOException {
        dumpLobList(orb, false);
        this.m_lobList.put(ptr, lc);
        if (m_startLobPtr == -1) {
            m_startLobPtr = lc.getPos();
        }
        m_endLobPtr = lc.getPos();

    }


    /**
     * Writes the whole lob map as object type 7 when it holds s_lobBlockSize entries or on
     * lastCall. It records a header with the position range and entry count under the next lob
     * block id, then starts an empty map.
     */
    public void dumpLobList(ObjectRW m_orb,
                            boolean lastCall) throws XDOException {
        if (StructureUtil.s_lobBlockSize == m_lobList.size() || lastCall) {

            LobListBlockHeader hdr = new LobListBlockHeader();
            long[] ptr =
                    m_orb.write(getFileType(m_orb), m_lobList, 7);
            hdr.m_startRowId = m_startLobPtr;
            hdr.m_endRowId = m_endLobPtr;
            hdr.setM_fileptr(ptr);
            hdr.m_numRowsInBlock = m_lobList.size();
            hdr.m_blkId = m_lobCntr++;
            // After a flush no block is current, so the next getLobList always reads from the
            // file.
            m_currentLobBlk = -1;
            m_lobListBlkHdr.put(hdr.m_blkId, hdr);
            m_startLobPtr = 0;
            m_lobList = new TreeMap<Long, LobColumn>();

        }

    }

    public HashMap<Integer, LobListBlockHeader> getLobListBlockHeader() {
        return m_lobListBlkHdr;
    }

    /**
     * Reads block blkId through its header unless it is already loaded; the result replaces
     * m_lobList, the same map that addLobColumn adds to.
     */
    public Map<Long, LobColumn> getLobList(ObjectRW m_orb,
                                           int blkId) throws XDOException {
        if (m_currentLobBlk == -1 || blkId != m_currentLobBlk) {
            m_lobList =
                    (Map)m_orb.read(getFileType(m_orb), m_lobListBlkHdr.get(blkId).m_fileptr,
                                    7);
            m_currentLobBlk = blkId;
        }
        return m_lobList;
    }

    /**
     * Returns m_currentLobBlk when the loaded map holds rowId as a key. Otherwise it returns the
     * first header, scanned by key from 0, whose recorded position range includes rowId, or -1.
     */
    public int getLobListBlockId(long rowId) {
        int blkId = -1;
        if (m_lobList.containsKey(rowId))
            return m_currentLobBlk;
        else {
            for (int i = 0; i < m_lobListBlkHdr.size(); i++) {
                LobListBlockHeader hdr = m_lobListBlkHdr.get(i);
                if (rowId >= hdr.m_startRowId && rowId <= hdr.m_endRowId) {
                    blkId = i;
                    break;
                }
            }
        }
        return blkId;
    }

    /**
     * Rewinds all counters and rebuilds the block and child arrays with placeholders as the
     * constructor does, which drops all child links. Header maps, the pool map, lob entries,
     * columns and index definitions are not touched.
     */
    public void reset() {
        m_lobCntr = 0;
        m_currentLobBlk = -1;
        m_numOfPoolBlocks = 0;
        m_poolCntr = 0;
        m_currentBlock = 0;
        m_blkHdrCntr = 0;
        m_dataBlkCntr = 0;
        m_currDataBlock = null;
        m_indxHdrCntr = 0;
        m_indxBlkCntr = 0;
        m_currIndexBlock = null;
        m_child = null;
        m_childCount = 0;
        m_rowIdGenerator = -1;
        m_numOfDataBlocks = 0;
        m_numOfIndexBlocks = 0;
        m_currentIndexBlock = 0;
        m_dataBlock = new DataBlock[StructureUtil.s_dataBlockSize];
        Arrays.fill(m_dataBlock, new DataBlock(-1));
        m_IndexBlock = new IndexBlock[StructureUtil.s_indexBlockSize];
        Arrays.fill(m_IndexBlock, new IndexBlock(-1));
        m_stringPool = new BIDIMap[StructureUtil.s_dataBlockSize];
        Arrays.fill(m_stringPool, new BIDIMap(-1));
        m_child = new TableLink[20];
        Arrays.fill(m_child, new TableLink());
    }

    /**
     * Finds the block for rowId without making it current: the current block if its range holds
     * rowId, otherwise the array slot (before any write) or a fresh read through the header.
     * Returns null when no block holds the row.
     */
    public DataBlock getReadOnlyDataBlock(ObjectRW orb,
                                          long rowId) throws XDOException {
        DataBlock blk = null;
        int blkId = -1;
        if (rowId >= m_currDataBlock.m_startRowId &&
            rowId <= m_currDataBlock.m_endRowId) {
            blkId = m_currDataBlock.m_blkId;
        }
        // After cleanup the current block is a placeholder with id -1, so an unresolved blkId of
        // -1 matches it here and the placeholder is returned.
        if (blkId == m_currDataBlock.m_blkId) {
            return m_currDataBlock;
        }
        if (blkId == -1) {
            blkId = getDataBlockId(rowId);
        }
        if (blkId > -1) {
            if (m_currDataBlock != null && m_currDataBlock.m_blkId == blkId) {
                blk = m_currDataBlock;
            } else {
                if (m_dataBlkHdr.size() == 0) {
                    blk = m_dataBlock[blkId];
                } else {
                    DataBlockHeader hdr = m_dataBlkHdr.get(blkId);
                    blk =
                            (DataBlock)orb.read(getFileType(orb), hdr.m_filePtr, 2);

                }
            }
        }
        return blk;
    }

    /**
     * Rewrites only a block whose id is lower than the current block's, that is, one already
     * written; the current block and later ones are skipped. The block is serialized first. If it
     * fits in the recorded size, it overwrites the old bytes at the header's file offset and keeps
     * that size; otherwise it goes through write and the header takes the new pointer and size.
     * With a recorded size of 4096, 3000 bytes go in place and 5000 bytes are written anew.
     */
    public void updateDataBlock(ObjectRW orb,
                                DataBlock blk) throws XDOException,
            IOException {
        if (blk.m_blkId != m_currDataBlock.m_blkId) {
            if (blk.m_blkId < m_currDataBlock.m_blkId) {
                // The header is looked up by block id, which relies on header keys and block ids
                // matching.
                DataBlockHeader hdr = m_dataBlkHdr.get(blk.m_blkId);
                byte[] dtblk =
                    orb.checkBlockSize(blk, 2);
                if (dtblk.length <= hdr.getMBlockSize()) {
                    long[] ptr =
                        orb.writeBlock(getFileType(orb), dtblk, 2,
                                      hdr.m_filePtr[0]);
                    hdr.m_filePtr = ptr;
                } else {
                    if (dtblk.length > hdr.getMBlockSize()) {
                        long[] ptr =
                            orb.write(getFileType(orb), blk,
                                      2);
                        hdr.m_filePtr = ptr;
                        hdr.setMBlockSize(ptr[2]);

                    }
                }
            }
        }
    }

    /**
     * Like the file-based getRow, but on a block the caller already holds; null when rowid is
     * outside its range.
     */
    public TableRow getRow(DataBlock blk, long rowid) throws XDOException {
        if (rowid >= blk.m_startRowId && rowid <= blk.m_endRowId) {
            TableRow r = blk.getData(rowid);
            return r;
        } else {
            return null;
        }
    }

    /**
     * Reads without caching, so m_currPoolBlock, where setString stores, stays unchanged.
     */
    public BIDIMap getReadOnlyPoolBlock(ObjectRW m_orb,
                                        int indx) throws XDOException {
        if (m_currPoolBlock != null && m_currPoolBlock.getPoolId() == indx) {
            return m_currPoolBlock;
        } else {
            BIDIMap poolblk =
                (BIDIMap)m_orb.read(getFileType(m_orb),
                                    m_poolMap.get(indx),
                                   4);

            return poolblk;
        }
    }

    public int getM_addAllRows() {
        return m_addAllRows;
    }

    public void setM_addAllRows(int m_addAllRows) {
        this.m_addAllRows = m_addAllRows;
    }

    /**
     * Linear scan by id; null when no column has that id.
     */
    public String getColumnName(int id) {
        for (TableColumn tc : m_column) {
            if (tc.getColumnId() == id) {
                return tc.getName();
            }
        }
        return null;
    }

    /**
     * Works like getDataBlockId but on index blocks, whose range is the row ids of their first and
     * last entries. m_currIndexBlock must be set, because its entries are read before the headers.
     */
    public int getIndexBlockId(long rowId) {
        int blkId = -1;
        if (rowId >= m_currIndexBlock.getM_startIndex().getRowId() &&
            rowId <= m_currIndexBlock.getM_endIndex().getRowId()) {
            return (int)m_currIndexBlock.m_blkId;
        }
        for (int i = 0; i < m_indexBlkHdr.size(); i++) {
            IndexHeader hdr = m_indexBlkHdr.get(i);
            if (rowId >= hdr.getM_startIndex().getRowId() &&
                rowId <= hdr.getM_endIndex().getRowId()) {
                blkId = i;
                break;
            }
        }
        return blkId;
    }

    /**
     * Refreshes the header's first and last entries from blk, serializes the block only to measure
     * it, writes it to the sort or index file and stores the header under indxCntr. Both branches
     * call write rather than writeBlock; the recorded size is raised only when the new form is
     * larger.
     */
    public void updateIndexBlock(ObjectRW m_orb, IndexHeader hdr, int indxCntr,
                                 IndexBlock blk,
                                 boolean sorted) throws XDOException,
            IOException {
        hdr.setM_startIndex(blk.getM_index()[0]);
        hdr.setM_endIndex(blk.getM_index()[hdr.getM_numRows() - 1]);
        long[] ptr = null;
        byte[] dtblk = m_orb.checkBlockSize(blk, 3);
        if (dtblk.length <= hdr.getMBlockSize()) {
            if (sorted) {
                ptr =
                    m_orb.write(ObjectRW.SORT_FILE, blk, 3);
            } else {
                ptr =
                    m_orb.write(ObjectRW.INDEX_FILE, blk, 3);
            }
            hdr.setM_filePtr(ptr);
        } else {
            if (dtblk.length > hdr.getMBlockSize()) {
                if (sorted) {
                    ptr =
                        m_orb.write(ObjectRW.SORT_FILE, blk, 3);
                } else {
                    ptr =
                        m_orb.write(ObjectRW.INDEX_FILE, blk, 3);
                }
                hdr.setM_filePtr(ptr);
                hdr.setMBlockSize(ptr[2]);
            }
        }
        m_indexBlkHdr.put(indxCntr, hdr);

    }


}
