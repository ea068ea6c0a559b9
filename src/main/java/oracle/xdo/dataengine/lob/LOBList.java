/*
 * Tracks large-object column values for a data model run: each stored reader gets a pointer from
 * an incrementing counter and a LobDetail entry in m_reader. The actual CLOB and BLOB writing and
 * chunked reading are handed to the CLOBProcessor and BLOBProcessor built around this list. The
 * constructor opens a temporary read-write file, and clearLOB closes and deletes it, so clearLOB
 * belongs after all chunk reads. readLobPointers turns an element into the placeholder text
 * written in place of its value.
 */
package oracle.xdo.dataengine.lob;

import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.sql.ResultSet;
import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * The wrapper class for LOB Objects and its closely related classes
 */
public class LOBList extends LOBHandler {

  /**
   * LOB related object holders
   */
  protected String tmpFileName;
  protected RandomAccessFile tmpFile;

  /**
   * LOB related configuration
   */
  protected int S_DATA_CHUNK_SIZE;

  /**
   * Lob Object Reader
   */
  protected Hashtable<Long, LobDetail> m_reader = new Hashtable < Long, LobDetail > ();
  /**
   * Last pointer handed out; storeLobPointer pre-increments it, so the first pointer is 1 and 0 is
   * never assigned.
   */
  protected long m_readerCounter = 0;

  protected DataModelProps mDatamodelProps;
  protected XmlSizeTracker m_xmlSizeTracker;

  /*
   * CLOB related operations handler
   */
  protected CLOBProcessor mCLOB;

  /*
   * BLOB related operations handler
   */
  protected BLOBProcessor mBLOB;

  public LOBList(int S_DATA_CHUNK_SIZE) {
    this.S_DATA_CHUNK_SIZE = S_DATA_CHUNK_SIZE;
    initLOB();
  }

  private void initLOB() {
    try {
      this.tmpFileName = DEUtil.getXDOTempFile("xdm-lob-");
      this.tmpFile = new RandomAccessFile(this.tmpFileName, "rw");
      // The processors are built only after the temp file opens; if file creation throws, the
      // error is logged and mCLOB and mBLOB stay null, so the write and read methods have nothing
      // to delegate to.
      mCLOB = new CLOBProcessor(this);
      mBLOB = new BLOBProcessor(this);
    } catch (Exception e) {
      Logger.log("!!Error during temp file creation for LOB Objects",
                 4);

      Logger.log(e);
    }
  }

  public void clearLOB() {
    try {
      if (tmpFile != null) {
        tmpFile.close();
      }
      // Both null checks let this run after a failed initLOB, when the file or its name may never
      // have been set.
      if (tmpFileName != null && tmpFileName.length() > 0) {
        File file = new File(tmpFileName);
        if (file.exists()) {
          file.delete();
        }
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }


  public void storeLobPointer(DataElement de, Reader r_ret, DataGroup dg) {
    de.setM_lobPointer(++m_readerCounter);
    de.setM_lobLength(1);
    // The detail keeps LobDetail's default type S_CLOB, so readLobChunks will route this pointer
    // to the CLOB processor.
    LobDetail ld = new LobDetail();

    ld.setOracleConnection(true);
    ld.setReader(r_ret);
    ld.setUseTmpFile(false);
    ld.setDgName(dg.getName());
    
    m_reader.put(de.getM_lobPointer(), ld);

  }

  /**
   * @param de The LOB data element
   * @return the LOB pointer placeholder for the data element
   */
  public String readLobPointers(DataElement de) {
    // Requires setMDatamodelProps to have been called first. In run-time mode 1 only the bare old
    // pointer is returned; otherwise the tag names blob or clob, and the number after the colon is
    // 1 for binary or XML and 0 for other text, e.g. old pointer 7 on an xdo:xml element gives
    // ${xdo.clob.7:1}.
    if (getMDatamodelProps().getRunTimeMode() == 1) {
      return de.getM_OldLobPointer() + "";
    } else if (de.getSrcDataType().equalsIgnoreCase("xsd:base64Binary") ||
               de.getSrcDataType().equalsIgnoreCase("xsd:blob") ||
               de.getDataType() == DataMTypes.DATATYPE_BLOB) {

      return "${" + "xdo.blob." + de.getM_OldLobPointer() + ":" + 1 + "}";
    } else if (de.getSrcDataType().equalsIgnoreCase("xdo:xml") ||
        de.getDataType() == DataMTypes.DATATYPE_XML) {
      return "${" + "xdo.clob." + de.getM_OldLobPointer() + ":" + 1 + "}";
    } else {
      return "${" + "xdo.clob." + de.getM_OldLobPointer() + ":" + 0 + "}";
    }
  }


  public void readLobChunks(DataContext dc, DataGroup dataGroup,
                            long aLobPointer,
                            int isXmlScaped, BufferedWriter outStream) throws XDOException {
    // The entry is looked up by the given pointer; a type other than S_CLOB or S_BLOB writes
    // nothing to the stream.
    if (m_reader.size() > 0) {
      LobDetail ld = m_reader.get(aLobPointer);

      if (ld.getMLobtype() == S_CLOB) {
        mCLOB.readCLobChunks(dc, dataGroup, aLobPointer, isXmlScaped, outStream);
      } else if (ld.getMLobtype() == S_BLOB) {
        mBLOB.readBLobChunks(dc, dataGroup, aLobPointer, outStream);
      }
    }
  }

  public void writeCharLob(DataGroup dg, DataElement de, Reader reader,
                          Object conn, ResultSet m_resultSet) throws XDOException {

    mCLOB.writeCharLob(dg, de, reader, conn, m_resultSet);

  }

  public void writeByteLob(DataGroup dg, DataElement de, InputStream lobStream, ResultSet rs) throws XDOException {

    mBLOB.writeByteLob(dg, de, lobStream, rs);

  }

  public DataModelProps getMDatamodelProps() {
    return mDatamodelProps;
  }

  public void setMDatamodelProps(DataModelProps mDatamodelProps) {
    this.mDatamodelProps = mDatamodelProps;
  }

  public XmlSizeTracker getM_xmlSizeTracker() {
    return m_xmlSizeTracker;
  }

  public void setM_xmlSizeTracker(XmlSizeTracker m_xmlSizeTracker) {
    this.m_xmlSizeTracker = m_xmlSizeTracker;
  }


}
