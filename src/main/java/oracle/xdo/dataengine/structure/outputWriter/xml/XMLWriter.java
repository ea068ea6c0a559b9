/*
 * Serializes the pool's tables as nested XML, either to the base output stream or, when the
 * session holds an XmlSplitter, into that splitter keyed by table name. writeXML walks the tables
 * that have no parent. writeRow emits one element per data column, and writeLink follows each
 * child TableLink through TableReader link blocks, recursing via writeTable. All text passes
 * through writeXmlToStream or writeColumnValues, which route it and add its size to
 * mOutputSizeTracker. setTableReader must be called before writing, because rows and link blocks
 * are read only through mTableReader.
 */
package oracle.xdo.dataengine.structure.outputWriter.xml;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.NullObject;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.StructureUtil;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.TableLinkBlock;
import oracle.xdo.dataengine.structure.TableReader;
import oracle.xdo.dataengine.structure.TableRow;
import oracle.xdo.dataengine.structure.Writer;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.xmlchunking.XmlSplitter;

public class XMLWriter extends Writer {
    private DataModelProps mProps = null;
    /**
     * Read once when the object is built, so a splitter put into the session later is not seen by
     * this writer.
     */
    private XmlSplitter mXmlSplitr = (XmlSplitter)DpSession.getSessionValue("XML_SPLITTER");
    private TableReader mTableReader;
    public XMLWriter(ObjectPool rw,DataModelProps prop) {
        super(rw);
        mProps = prop;
    }

    public void writeXML() throws IOException, XDOException {
        // The tracker is reset only while it holds no exception, so an exception recorded earlier
        // is kept.
        if(!mOutputSizeTracker.hasException())
            mOutputSizeTracker.reset();

        Logger.log("Start writing XML to output stream....",3);
        long startTime = System.currentTimeMillis();
        checkCancelled();
        // Holds the index of the last parentless table marked as root; its closing tag is written
        // once, after all tables.
        int root = -1;
        if(m_objectPool.getTableCount() > 0){
          for(int i = 0; i < m_objectPool.getTableCount(); i++){
            Table t = m_objectPool.getTable(i);
            if(t.getParent() == null){
                if(t.isMRoot()){
                  root = i;
                  // The tag is the table name after its last '/', e.g. '/DATA/EMP' gives 'EMP'. A
                  // name with no '/' gives lastIndexOf -1, so the whole name is used. The root
                  // table gets one opening tag around all its rows instead of one per row.
                  writeXmlToStream("<" + DEUtil.getStringCase(t.getTableName().substring(t.getTableName().lastIndexOf("/")+1),mProps.getMXMLTagCase()) + ">", t);
                }

                for(int rownum = 0; rownum < t.size(); rownum++){
                    checkCancelled();
                    // Records the row about to be written under the table name in the splitter,
                    // before any of that row's output.
                    setChunkRownumer(t, rownum);
                    if(!t.isMRoot()){
                      writeXmlToStream("\n<" +  DEUtil.getStringCase(t.getTableName().substring(t.getTableName().lastIndexOf("/")+1),mProps.getMXMLTagCase()) + ">\n", t);
                    }
                    writeRow(rownum, m_objectPool.getORB(), t);
                    for(int j = 0; j < t.getChildCount(); j++){
                      TableLink tl = t.getChild(j);
                      writeLink(t, tl, rownum);
                    }

                    if(!t.isMRoot()){
                      writeXmlToStream("\n</" + DEUtil.getStringCase(t.getTableName().substring(t.getTableName().lastIndexOf("/")+1),mProps.getMXMLTagCase()) + ">", t);
                    }
                }

            }
          }
          if(root != -1 && m_objectPool.getTable(root).isMRoot())
            writeXmlToStream("\n</" +  DEUtil.getStringCase(m_objectPool.getTable(root).getTableName().substring(m_objectPool.getTable(root).getTableName().lastIndexOf("/")+1),mProps.getMXMLTagCase()) + ">\n",m_objectPool.getTable(root));
        }
        Logger.log("Time to write xml....:" + DEUtil.getFormattedTime(startTime,System.currentTimeMillis()),3);
    }


    /**
     * Writes the opening tag, the row and its child links, but not the closing tag; writeLink
     * writes that after this returns.
     */
    protected void  writeTable(Table t, int rownum) throws IOException, XDOException{

        setChunkRownumer(t, rownum);
        writeXmlToStream("\n<" +  DEUtil.getStringCase(t.getTableName().substring(t.getTableName().lastIndexOf("/") + 1),mProps.getMXMLTagCase()) + ">\n", t);
        writeRow(rownum, m_objectPool.getORB(), t);
        for(int j = 0; j < t.getChildCount(); j++){
          TableLink tl = t.getChild(j);
          writeLink(t, tl, rownum);
        }
    }

    @Override
    public void write() throws IOException, XDOException {
        writeXML();
    }

    protected void writeLink(Table parent, TableLink tl, long rownum) throws IOException, XDOException{
        checkCancelled();
        // Link block for this parent row; when it is null, nothing is written for this link.
        TableLinkBlock tlb = mTableReader.getLinkBlock(parent.getTableName(), tl.getName(),rownum);
        if(tlb != null) {
            if(tlb.size(rownum) > 0){
                int numrows = tlb.size(rownum);
                Table childT = (Table)m_objectPool.getStructure().get(tl.getName());
                for(int k = 0; k < numrows; k++){
                  // A child row id of Integer.MIN_VALUE marks a slot with no row, and that slot is
                  // skipped.
                  if(tlb.getChildRowId(rownum,k, m_objectPool.getORB()) != Integer.MIN_VALUE){
                    writeTable(childT, tlb.getChildRowId(rownum,k, m_objectPool.getORB()));
                    writeXmlToStream("\n</" + DEUtil.getStringCase(childT.getTableName().substring(childT.getTableName().lastIndexOf("/") + 1),mProps.getMXMLTagCase()) + ">", childT);
                  }
                }
            }else if(mXmlSplitr != null){
                  // empty child element so each chunk keeps the structure
                  Table childT = (Table)m_objectPool.getStructure().get(tl.getName());
                  // With no child rows, an empty element pair is written only when a splitter is
                  // present; direct stream output omits the child entirely.
                  writeXmlToStream("\n<" +  DEUtil.getStringCase(childT.getTableName().substring(childT.getTableName().lastIndexOf("/") + 1),mProps.getMXMLTagCase()) + ">", childT);
                  writeXmlToStream("\n</" + DEUtil.getStringCase(childT.getTableName().substring(childT.getTableName().lastIndexOf("/") + 1),mProps.getMXMLTagCase()) + ">", childT);
            }
        }
    }


    public void writeRow( int rownum, ObjectRW orb, Table t) throws XDOException, IOException
    {
      StringBuffer retBuffer = new StringBuffer();
      int rowId = rownum;
      // Needs mTableReader to have been set through setTableReader, otherwise this call fails.
      TableRow r = mTableReader.getRow(t.getTableName(), rowId);
      for(int i = 0; i < t.getDataColumns().size(); i++){
        Object key = i;
        writeColumnValues(t,false,false,"<" + DEUtil.getStringCase(t.getDataColumns().get((Integer) key).getName(), mProps.getMXMLTagCase()) + ">");
        // A missing value or a NullObject still gets the open and close tags written around it,
        // which yields an empty element.
        if(r.getColumnalues().get(key) != null && !(r.getColumnalues().get(key) instanceof NullObject)){
          if(t.getDataColumns().get((Integer) key).getDataType() == StructureUtil.s_string){
            // String columns hold a key into the row's string pool block, found through
            // r.getMPoolId(), and the looked-up text is escaped.
            String strVal = (String)mTableReader.getPoolBlock(t.getTableName(), r.getMPoolId()).get(r.getColumnalues().get(key));
            writeColumnValues(t,false,false,DEUtil.escapeText(strVal));
          }else if(t.getDataColumns().get((Integer) key).getDataType() == StructureUtil.s_number){
            byte[] binVal = (byte[])r.getColumnalues().get(key);
            // Number and date values are stored as UTF-8 bytes and written as decoded, without
            // escaping.
            writeColumnValues(t,false,false,new String( binVal, "UTF-8" ));
          }else if(t.getDataColumns().get((Integer) key).getDataType() == StructureUtil.s_date){
            byte[] binVal = (byte[])r.getColumnalues().get(key);
            writeColumnValues(t,false,false,new String( binVal, "UTF-8" ));
          }else if(t.getDataColumns().get((Integer) key).getDataType() ==  StructureUtil.s_clob
                    || t.getDataColumns().get((Integer) key).getDataType() ==  StructureUtil.s_xml){
            String clobVal = ((String)r.getColumnalues().get(key));
            // CLOB and XML columns are passed with isClob set, so writeColumnValues hands them to
            // the ORB's CLOB writer instead of writing the string directly.
            writeColumnValues(t,false,true,clobVal);
          }else if (t.getDataColumns().get((Integer) key).getDataType() ==  StructureUtil.s_blob){
            String blobVal = (String)(r.getColumnalues().get(key));
            // The BLOB value is a string that writeColumnValues parses as a long for the ORB's
            // BLOB writer.
            writeColumnValues(t,true,false,blobVal);
          }
        }
        writeColumnValues(t,false,false,"</" + DEUtil.getStringCase(t.getDataColumns().get((Integer) key).getName(), mProps.getMXMLTagCase()) + ">");
      }
    }

    private void writeXmlToStream(String xml, Table t) throws XDOException,IOException{
        if(xml != null && mOutputSizeTracker != null){
          // The size is counted with getBytes in the platform default charset, before the text is
          // routed.
          mOutputSizeTracker.setM_xmlStrSize(xml.getBytes().length);
        }

        if(mXmlSplitr != null) {
          mXmlSplitr.write(t.getTableName(), xml, false);
        }else{
          super.writeToStream(xml);
        }
    }

    private void setChunkRownumer(Table t, int rownum) throws XDOException,IOException{
        if(mXmlSplitr != null) {
          mXmlSplitr.getMChunkRowsProcessed().put(t.getTableName(), rownum);
        }
    }

    /**
     * Adds to the tracker the byte count the ORB returns for CLOB and BLOB values, and the text's
     * byte length for anything else.
     */
    private void writeColumnValues(Table t,boolean isBLob, boolean isClob,String value)throws XDOException,IOException{
        long datasize = 0;
        if(mXmlSplitr != null){
          if(isClob){
            datasize = m_objectPool.getORB().writeCLobToXmlChunkWriter(mXmlSplitr,value,t,4);
          }else if(isBLob){
            // Long.parseLong throws NumberFormatException if the BLOB value is not a decimal
            // number.
            datasize = m_objectPool.getORB().writeBlobToXmlChunkWriter(mXmlSplitr,t,Long.parseLong(value));
          }else{
            mXmlSplitr.write(t.getTableName(),value,false);
            datasize = value.getBytes().length;
          }
        }else{
          if(isClob){
            datasize = m_objectPool.getORB().writeCLobToStream(value,t,4);
          }else if(isBLob){
            datasize = m_objectPool.getORB().writeBlobToStream(t,Long.parseLong(value));
          }else{
            // Plain values go through the ORB's writeToStream, while tags sent to writeXmlToStream
            // go through Writer.writeToStream.
            m_objectPool.getORB().writeToStream(value);
            datasize = value.getBytes().length;
          }
        }
        if(mOutputSizeTracker != null){
          mOutputSizeTracker.setM_xmlStrSize(datasize);
        }
    }

    public void setTableReader(TableReader tblReader){
        mTableReader = tblReader;
        // A null argument makes the writer create its own TableReader over the pool; in both cases
        // the reader is put in read-only mode.
        if(mTableReader == null){
          mTableReader = new TableReader(m_objectPool);
        }
        mTableReader.setMReadOnlyMode(true);
    }
}
