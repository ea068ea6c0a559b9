/*
 * Builds the interactive data set XML through a DSWriter. write() creates and initializes the
 * DSWriter with the final output stream, the business view and the XML tag case. It then takes one
 * of two paths. If setCanGenerateInteractive(true) was called, it walks the object pool's tables
 * and writes their rows, descending into linked child rows. Otherwise it streams the pool's own
 * XML output file into the DSWriter. For each row, writeRow inserts one data set row and sets one
 * value per data column. close() depends on write() having run first.
 */
package oracle.xdo.dataengine.structure.outputWriter.interactive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.NullObject;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.TableLinkBlock;
import oracle.xdo.dataengine.structure.TableReader;
import oracle.xdo.dataengine.structure.TableRow;
import oracle.xdo.dataengine.structure.Writer;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

/**
 * DESCRIPTION:
 * <pre>
 * This class generates the interactive xml.
 * If mCanGenerateInteractive is set it writes the tables row by row, otherwise
 * the xml file of the object pool is passed to the output stream.
 * </pre>
 **/
public class InteractiveWriter extends Writer {
    private DataModelProps mProps;
    /**
     * Stays null until write() runs, so calling close() before write() throws a
     * NullPointerException.
     */
    private DSWriter mdsw = null;
    private InputStream mBusView;
    private TableReader mTblReader;
    private OutputStream mFinalOutStream;
    /**
     * Defaults to false, so unless the setter is called, write() copies the pool's XML file
     * instead of walking the tables.
     */
    private boolean mCanGenerateInteractive = false;

    public InteractiveWriter(ObjectPool rw, OutputStream out,
                             DataModelProps props, InputStream busview) {
        super(rw);
        mProps=props;
        mBusView=busview;
        mFinalOutStream=out;

    }

    /**
     * Only tables without a parent are walked from here. Their children are reached through the
     * link blocks. Every top-level table's data set is selected again before each row, because
     * writeTable leaves a child data set selected.
     */
    public void writeIteractive() throws IOException, XDOException {

        Logger.log("Start writing to Interactive output stream....", 3);
        long startTime = System.currentTimeMillis();
        int root = -1;
        if (m_objectPool.getTableCount() > 0) {
            for (int i = 0; i < m_objectPool.getTableCount(); i++) {
                Table t = m_objectPool.getTable(i);
                if (t.getParent()!=null) continue;
                if (t.isMRoot()) {
                    root = i;
                    mdsw.selectDataSet(t.getTableName());

                }
                // The root table's rows are walked in row order, and each row is followed by all
                // of its child rows before the next root row is written.
                for (int rownum = 0; rownum < t.size();rownum++) {
                    mdsw.selectDataSet(t.getTableName());
                    writeRow(rownum, m_objectPool.getORB(), t);

                    for (int j = 0; j < t.getChildCount(); j++) {
                        TableLink tl = t.getChild(j);
                        TableLinkBlock tlb =
                            tl.getLinkBlock(m_objectPool.getORB(), rownum);

                        // A null link block or a size of zero means this parent row has no child
                        // rows, and then nothing is written for that child table.
                        if (tlb != null && tlb.size(rownum) > 0) {
                            int numrows = tlb.size(rownum);
                            // The child Table is looked up in the pool's structure map by the
                            // link's name.
                            Table childT =
                                (Table)m_objectPool.getStructure().get(tl.getName());
                            for (int k = 0; k < numrows; k++) {
                                // Child row ids equal to Integer.MIN_VALUE are skipped, so they
                                // produce no row.
                                if (tlb.getChildRowId(rownum, k,
                                                      m_objectPool.getORB()) !=
                                    Integer.MIN_VALUE) {
                                    writeTable(childT,
                                               tlb.getChildRowId(rownum, k,
                                                                 m_objectPool.getORB()));
                                }
                            }
                        }
                    }
                }
            }

        }
        Logger.log("Time to write xml....:" +
                   DEUtil.getFormattedTime(startTime,
                                           System.currentTimeMillis()), 3);
    }

    protected void writeTable(Table t, int rownum) throws IOException,
                                                          XDOException {
        // Each recursion level selects its own table's data set before inserting, so the row goes
        // into that table and not into the table of the last row written.
        mdsw.selectDataSet(t.getTableName());
        writeRow(rownum, m_objectPool.getORB(), t);
        TableLinkBlock tlb;
        Table childT;
        for (int j = 0; j < t.getChildCount();
             j++) { //for every child Table of this Table
            TableLink tl = t.getChild(j);
            tlb = tl.getLinkBlock(m_objectPool.getORB(), rownum);


            if (tlb != null && tlb.size(rownum) > 0) {
                int numrows = tlb.size(rownum);
                childT =
                        (Table)m_objectPool.getStructure().get(tl.getName());
                for (int k = 0; k < numrows;
                     k++) {//for every row in the child Table
                    if (tlb.getChildRowId(rownum, k, m_objectPool.getORB()) !=
                        Integer.MIN_VALUE)
                        writeTable(childT,
                                   tlb.getChildRowId(rownum, k, m_objectPool.getORB()));
                }
            }
        }
    }

    public void writeRow(int rowId, ObjectRW orb,
                         Table t) throws XDOException, IOException {
        // The row is read from the data block that holds rowId. A null row inserts nothing, and
        // the child links are still followed by writeTable.
        TableRow r = t.getRow(orb, t.getDataBlockId(rowId),
                              rowId);

        if (r != null) {
            mdsw.insertRow();
            String strVal = null;
            for (int i = 0; i < t.getDataColumns().size(); i++) {
                // The column values are keyed by the column position boxed as an Integer, so
                // position i here must match the order of getDataColumns.
                Object key = i;
                if (r.getColumnalues().get(key) == null ||
                    r.getColumnalues().get(key) instanceof NullObject) {
                    strVal =
                            "$null"; //putting an explicit construct "$null" and this is checked in DSWriter#setObject

                } else {              //data type 1 - pooled String, 2 and 3 - byte[]



                    if (t.getDataColumns().get(((Integer)key).intValue()).getDataType() ==
                        1) {

                        // For pooled strings, the stored column value is a key into the pool block
                        // that is read from file for the row's pool id, and the string is fetched
                        // from that block.
                        strVal =
                                (String)t.readPoolBlockFromFile(orb, r.getMPoolId()).get(r.getColumnalues().get(key));

                    } else if (t.getDataColumns().get(((Integer)key).intValue()).getDataType() ==
                               2) {
                        byte[] bytes =
                            (byte[])r.getColumnalues().get(key);
                        // The byte arrays are decoded as UTF-8. For example, the two bytes 0xC3
                        // 0xA9 become the single character é.
                        strVal = new String(bytes, "UTF-8");

                    } else if (t.getDataColumns().get(((Integer)key).intValue()).getDataType() ==
                               3)

                    {
                        byte[] bytes =

                            (byte[])r.getColumnalues().get(key);
                        strVal = new String(bytes, "UTF-8");

                    }


                }
                // The column index in the data set is found from the column name after the XML tag
                // case is applied.
                mdsw.setObject(mdsw.getColumnByField(DEUtil.getStringCase(t.getDataColumns().get(i).getName(),
                                                                          mProps.getMXMLTagCase())),
                               strVal);

            }

        }

    }

    /**
     * @throws IOException
     * @throws XDOException
     */


    public void write() throws IOException,
                               XDOException {
        // A new DSWriter is made on each call, and its init reads the business view stream.
        mdsw = new DSWriter();
        mdsw.init(mFinalOutStream, mBusView, mProps.getMXMLTagCase());

        if (mCanGenerateInteractive)
        writeIteractive();
        else {

           FileInputStream iStream = null ;
            try{
                Logger.log("Set XML to Interactive output stream....", 3);
              // The ORB's output-stream file holds XML that was already generated, and it is read
              // as a whole by DSWriter.setXML.
              iStream =
                    new FileInputStream(m_objectPool.getORB().getMOutStreamFileName());

            mdsw.setXML(iStream);}
        catch (IOException io){
				// A read failure reaches the caller, and the stream is closed in the finally block
				// either way.
				throw io;
			}finally{
				 if (iStream != null) IOUtil.closeInputStream(iStream);
			}

			 }



    }

    public void close() throws XDOException {
        // This closes the data set writer and the business-view stream held by the DSWriter, but
        // not mFinalOutStream directly.
        mdsw.close();
    }

    // When set, the interactive output is built row by row from the tables.

    public void setCanGenerateInteractive(boolean flag) {
        this.mCanGenerateInteractive = flag;
    }
}
