/*
 * Holds the bookkeeping for one stored large object: its source reader, whether it came from an
 * Oracle connection or is spooled to a temp file, its length, owning data group name, type code
 * from LOBHandler and a list of Long[] chunk pointers. The constructor's defaults mark it as an
 * Oracle-connection CLOB read without a temp file.
 */
package oracle.xdo.dataengine.lob;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class LobDetail {
  protected boolean isOracleConnection;
  protected boolean useTmpFile;
  protected Reader m_reader;
  protected long lobLength;
  protected String dgName;
  protected int mLobtype;
  protected boolean mResultSetCached;
  protected List<Long[]> mlobChunks = new ArrayList<Long[]>();

  public LobDetail() {
    isOracleConnection = true;
    useTmpFile = false;
    m_reader = null;
    lobLength = 0;
    dgName = null;
    mLobtype = LOBHandler.S_CLOB;
    mResultSetCached = false;
  }

  public boolean isOracleConnection() {
    return isOracleConnection;
  }

  public void setOracleConnection(boolean oracleConnection) {
    isOracleConnection = oracleConnection;
  }

  public boolean isUseTmpFile() {
    return useTmpFile;
  }

  public void setUseTmpFile(boolean useTmpFile) {
    this.useTmpFile = useTmpFile;
  }

  public Reader getReader() {
    return m_reader;
  }

  public void setReader(Reader m_reader) {
    this.m_reader = m_reader;
  }

  public long getLobLength() {
    return lobLength;
  }

  public void setLobLength(long lobLength) {
    this.lobLength = lobLength;
  }

  public String getDgName() {
    return dgName;
  }

  public void setDgName(String dgName) {
    this.dgName = dgName;
  }

  public int getMLobtype() {
    return mLobtype;
  }

  public void setMLobtype(int mLobtype) {
    this.mLobtype = mLobtype;
  }

  public void add(Long[] ptr) {
    mlobChunks.add(ptr);
  }
  
  /**
   * Returns the live list rather than a copy, so changes made through it affect this detail
   * directly.
   */
  public List<Long[]> getPtrs() {
    return mlobChunks;
  }
  
}
