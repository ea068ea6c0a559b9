package oracle.xdo.dataengine.structure.outputWriter.csv;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.TableLinkBlock;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * DESCRIPTION:
 * <p>
 * Writes csv data table by table, descending from every root table into its
 * child tables. A child table without rows for a parent row gets one blank row.
 * Output is written whenever a row of the lowest level table is complete.
 * </p>
 **/
 public class SimpleCSVWriter extends CSVWriter{
    public SimpleCSVWriter(ObjectPool rw,
                           DataModelProps props) {
        super(rw, props);

    }
    protected SimpleCSVWriter(CSVWriter csv){
        super(csv.getObjectPool(),csv.mDmProps);
        copyObject(csv);
    }

    /**
     * Any IOException from writing the header or the rows is rethrown as an XDOException. The
     * start time and the size tracker are reset on every call, so the logged totals cover this run
     * only.
     */
    public void writeCSV() throws IOException, XDOException {
        s_startTime = System.currentTimeMillis();
        mOutputSizeTracker.reset();
        Logger.log("Generating CSV Output from data engine.SimpleCSVWriter", 3);

        Logger.log("Start writing CSV to output stream....", 3);
        try {

            writeColumns();
            writeData();

            Logger.log("End of writing CSV to output stream....", 3);
            Logger.log("Total Number of rows written to outputStream:" +
                               mTotalRowsToOutput, 3);
            Logger.log("Total Time to generate csv data:" +
                               DEUtil.getFormattedTime(s_startTime,
                                                       System.currentTimeMillis()),
                       3);
        } catch (IOException e) {
            throw new XDOException(e);
        }


    }
    /**
     * Each root row is written, then each of its child tables in child order. A child link with no
     * rows for that parent row gets one blank child row, so every parent row still produces
     * output.
     */
    public void writeData() throws IOException, XDOException {
        TableLinkBlock tlb;
        CSVTable ct, childT;

        //if there are no tables or if there are no rows
        if (mTableOrder.size() == 0 ||
            mTableOrder.get(0).mTotalNumRows == 0) {
            // Nothing is written when the first table in mTableOrder has no rows. This also keeps
            // dump() from indexing an empty mTableOrder.
            return;
        }
        for (int i = 0; i < mRootTablesInOrder.size();
             i++) {    //do this for every root Table
            ct = mRootTablesInOrder.get(i);

            for (int rownum = 0; rownum < ct.mTotalNumRows;
                 rownum++) {    //do for every row in the root Table
                ct.writeRow(rownum, m_objectPool.getORB(), ct.mTable);
                ct.mCurrentRowNum++;

                for (int j = 0; j < ct.mChild.size();
                     j++) {    //do for every child Table of the root Table
                    childT = ct.mChild.get(j);
                    TableLink tl = ct.mTable.getChild(j);
                    tlb = tl.getLinkBlock(m_objectPool.getORB(), rownum);

                    // A missing link block and an empty one are treated the same way: both produce
                    // the blank-row branch.
                    if (tlb != null && tlb.size(rownum) > 0) {
                        int numrows = tlb.size(rownum);
                        for (int k = 0; k < numrows;
                             k++) {    //do for every row in the child Table
                            // Child ids equal to Integer.MIN_VALUE are skipped and produce no row.
                            if (tlb.getChildRowId(rownum, k, m_objectPool.getORB()) !=
                                Integer.MIN_VALUE) {
                                writeTable(childT,
                                           (tlb.getChildRowId(rownum, k, m_objectPool.getORB())));
                            }
                        }
                    } else { //generate one  dummy row of the child table
                        childT.setBlankRow();
                        // -99 is the blank-row marker that writeTable checks for. It must stay out
                        // of the range of real row ids.
                        writeTable(childT, -99);
                    }
                }
                // This writes only when the root is itself the lowest-level table. In every other
                // case the output was already written by the child dumps.
                dump(ct);
            }


        }
    }


    /**
     * This recurses depth-first through the child tables. A rownum of -99 means the table's
     * current values are blanked instead of read from the row store. Each descendant either gets
     * its linked rows or one blank row.
     */
    protected void writeTable(CSVTable ct,
                              int rownum) throws IOException, XDOException {
        if (rownum == -99)    //blank rownum
            ct.setBlankRow();
        else
            ct.writeRow(rownum, m_objectPool.getORB(), ct.mTable);
        TableLinkBlock tlb;
        CSVTable childT;
        for (int j = 0; j < ct.mChild.size();
             j++) { //do this for every Child Table from top to bottom level
            childT = ct.mChild.get(j);

            TableLink tl = ct.mTable.getChild(j);
            tlb = tl.getLinkBlock(m_objectPool.getORB(), rownum);

            if (tlb != null && tlb.size(rownum) > 0) {
                int numrows = tlb.size(rownum);
                for (int k = 0; k < numrows;
                     k++) {    //do for every row in the child Table
                    if (tlb.getChildRowId(rownum, k, m_objectPool.getORB()) !=
                        Integer.MIN_VALUE)
                        writeTable(childT,
                                   (tlb.getChildRowId(rownum, k, m_objectPool.getORB())));
                }
            } else {                         //generate one dummy row
                childT.setBlankRow();
                writeTable(childT, -99);
            }
        }
        dump(ct);

    }
    /**
     * Writes data to the OutputStream after writing a row to the OutputStream
     * @param t
     * @throws java.io.IOException
     * @throws XDOException
     */
    protected void dump(CSVTable t) throws IOException, XDOException {
        // Only the last table in mTableOrder triggers a write, so one line is written each time a
        // lowest-level row is complete. Calls for any other table do nothing.
        if (t.name.equals(mTableOrder.get(mTableOrder.size() -
                                          1).name)) {    //lowest level only
            writeToOutput();
        }
    }


    /**
     * @throws IOException
     * @throws XDOException
     */
    public void write() throws IOException,
                               XDOException {


        writeCSV();
    }

}
