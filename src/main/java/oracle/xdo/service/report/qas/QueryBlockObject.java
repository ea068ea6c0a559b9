package oracle.xdo.service.report.qas;

/**
 * Represents a block of query result in agreed format, default is XML
 *
 * From QAS's pespecitive, the result returned from QAS server runs in blocking
 * and returned when all blocks are parepared. It is up to the client to control over
 * block size, such as row count per block. And client can produce output using
 * progressive-streaming approach.
 *
 */
public interface QueryBlockObject {
    /**
     * Row indexes are 0-based across the whole result, not per block. A block from row 200 to row
     * 300 has size 300 - 200 = 100.
     */
    public static class RowRange {
        /**
         * These are plain mutable fields with no checks, so nothing enforces mStartRow <= mEndRow.
         */
        public int mStartRow;
        public int mEndRow;
    }
    /**
     * Gets the block number of this chunk of the query result. A repeated query
     * may generate different block number depending on the client
     * @return Block number for this chunk of data. The block number starts from 0.
     */
    public int getBlockNumber();
    
    /**
     * Gets the first and last row indexes for this block.
     * Row index based at 0 base the entire result set. Block starts from
     * StartRow and ends with EndRow
     * Block size can be caluclated based on EndRow - StartRow.
     */
    public RowRange getRowRange();
        
    /**
     * Gets the query result block content
     */
    public QueryBlockContentObject getBlockContent();
}
