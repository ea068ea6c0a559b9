package oracle.xdo.dataengine.optimizer;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * The rows of one SQL data set when the data model processes them as CSV ("csv_processing"): the
 * first execution hands over the driver result set, whose rows are written once to a temporary
 * file (values escaped by RowProcessor, dates as timestamps, binary columns in Base64). Every later
 * pass reads that file instead of running the query again; for a linked (child) data set only the
 * rows that match the current parent row are returned. close() keeps the file for the next pass;
 * cleanup() removes it. Only the calls the engine makes are answered.
 */
public class CSVResultSet extends RowProcessor implements ResultSet
{
  private ResultSet m_rs;
  private ResultSetMetaData m_metaData;
  private boolean m_wasNull = false;

  public CSVResultSet(DataGroup dataGroup, DataHandler dataHandler)
  {
    super(dataGroup, dataHandler);
  }

  public ResultSet getResultSet()
  {
    return m_rs;
  }

  /** Writes every row of the driver result set to the temporary file and opens it for reading. */
  public void setResultSet(ResultSet rs) throws SQLException
  {
    m_rs = rs;
    m_metaData = rs.getMetaData();
    int count = m_metaData.getColumnCount();
    fileName = DEUtil.getXDOTempFile("csvrs-");
    if (fileName == null)
      throw new SQLException("No temporary file for the CSV result set of " + dataGroup.getName());
    try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)))
    {
      while (rs.next())
      {
        for (int i = 1; i <= count; i++)
        {
          if (i > 1)
            out.write(',');
          out.write(escapeCSV(escapeNull(readColumn(rs, i))));
        }
        out.write('\n');
      }
      out.flush();
      lineReader = new UTFRandomAccessFile(new File(fileName), "r");
    }
    catch (IOException e)
    {
      throw new SQLException(e);
    }
    populateLinksInfo();
  }

  private String readColumn(ResultSet rs, int i) throws SQLException
  {
    switch (m_metaData.getColumnType(i))
    {
    case Types.DATE:
    case Types.TIME:
    case Types.TIMESTAMP:
      Timestamp ts = rs.getTimestamp(i);
      return ts == null ? null : ts.toString();
    case Types.BLOB:
    case Types.BINARY:
    case Types.VARBINARY:
    case Types.LONGVARBINARY:
      byte[] b = rs.getBytes(i);
      return b == null ? null : Base64.getEncoder().encodeToString(b);
    default:
      return rs.getString(i);
    }
  }

  /** Closes and removes the temporary file and closes the driver result set. */
  public void cleanup() throws IOException, SQLException
  {
    if (lineReader != null)
      lineReader.close();
    lineReader = null;
    if (fileName != null && !new File(fileName).delete())
      Logger.log("CSVResultSet: could not delete " + fileName, Logger.WARN);
    fileName = null;
    if (m_rs != null)
      m_rs.close();
  }

  private static SQLException unsupported()
  {
    return new SQLFeatureNotSupportedException("Not supported by the CSV result set");
  }

  public boolean next() throws SQLException
  {
    return nextRecord();
  }

  /** The file stays open: the same rows are read again for the next parent row. */
  public void close() throws SQLException
  {
  }

  public boolean wasNull() throws SQLException
  {
    return m_wasNull;
  }

  public ResultSetMetaData getMetaData() throws SQLException
  {
    return m_metaData;
  }

  public int findColumn(String label) throws SQLException
  {
    for (int i = 1; i <= m_metaData.getColumnCount(); i++)
      if (m_metaData.getColumnLabel(i).equalsIgnoreCase(label))
        return i;
    throw new SQLException("No column " + label);
  }

  public String getString(int column) throws SQLException
  {
    if (currentRecord == null)
      throw new SQLException("No current row");
    // String.split drops trailing empty fields.
    String value = column <= currentRecord.length ? unEscapeNull(unEscapeCSV(currentRecord[column - 1])) : "";
    m_wasNull = value == null;
    return value;
  }

  public String getString(String label) throws SQLException { return getString(findColumn(label)); }
  public Object getObject(int column) throws SQLException { return getString(column); }
  public Object getObject(String label) throws SQLException { return getString(findColumn(label)); }
  public Timestamp getTimestamp(String label) throws SQLException { return getTimestamp(findColumn(label)); }

  public Timestamp getTimestamp(int column) throws SQLException
  {
    String value = getString(column);
    return value == null || value.isEmpty() ? null : Timestamp.valueOf(value);
  }

  public InputStream getBinaryStream(int column) throws SQLException
  {
    String value = getString(column);
    return value == null ? null : new ByteArrayInputStream(Base64.getDecoder().decode(value));
  }

  public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw unsupported(); }
  public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw unsupported(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw unsupported(); }
  public Array getArray(String p0) throws SQLException { throw unsupported(); }
  public Array getArray(int p0) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(String p0) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int p0) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw unsupported(); }
  public Blob getBlob(String p0) throws SQLException { throw unsupported(); }
  public Blob getBlob(int p0) throws SQLException { throw unsupported(); }
  public Clob getClob(String p0) throws SQLException { throw unsupported(); }
  public Clob getClob(int p0) throws SQLException { throw unsupported(); }
  public Date getDate(String p0) throws SQLException { throw unsupported(); }
  public Date getDate(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Date getDate(int p0) throws SQLException { throw unsupported(); }
  public Date getDate(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(String p0) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(int p0) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(String p0) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(String p0) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(int p0) throws SQLException { throw unsupported(); }
  public NClob getNClob(String p0) throws SQLException { throw unsupported(); }
  public NClob getNClob(int p0) throws SQLException { throw unsupported(); }
  public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
  public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(String p0) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(int p0) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(String p0) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(int p0) throws SQLException { throw unsupported(); }
  public Ref getRef(String p0) throws SQLException { throw unsupported(); }
  public Ref getRef(int p0) throws SQLException { throw unsupported(); }
  public RowId getRowId(String p0) throws SQLException { throw unsupported(); }
  public RowId getRowId(int p0) throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String p0) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int p0) throws SQLException { throw unsupported(); }
  public Statement getStatement() throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public String getNString(String p0) throws SQLException { throw unsupported(); }
  public String getNString(int p0) throws SQLException { throw unsupported(); }
  public Time getTime(String p0) throws SQLException { throw unsupported(); }
  public Time getTime(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Time getTime(int p0) throws SQLException { throw unsupported(); }
  public Time getTime(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public URL getURL(String p0) throws SQLException { throw unsupported(); }
  public URL getURL(int p0) throws SQLException { throw unsupported(); }
  public boolean absolute(int p0) throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public boolean getBoolean(String p0) throws SQLException { throw unsupported(); }
  public boolean getBoolean(int p0) throws SQLException { throw unsupported(); }
  public boolean isAfterLast() throws SQLException { throw unsupported(); }
  public boolean isBeforeFirst() throws SQLException { throw unsupported(); }
  public boolean isClosed() throws SQLException { throw unsupported(); }
  public boolean isFirst() throws SQLException { throw unsupported(); }
  public boolean isLast() throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public boolean relative(int p0) throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  public byte getByte(String p0) throws SQLException { throw unsupported(); }
  public byte getByte(int p0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String p0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(int p0) throws SQLException { throw unsupported(); }
  public double getDouble(String p0) throws SQLException { throw unsupported(); }
  public double getDouble(int p0) throws SQLException { throw unsupported(); }
  public float getFloat(String p0) throws SQLException { throw unsupported(); }
  public float getFloat(int p0) throws SQLException { throw unsupported(); }
  public int getConcurrency() throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public int getFetchSize() throws SQLException { throw unsupported(); }
  public int getHoldability() throws SQLException { throw unsupported(); }
  public int getInt(String p0) throws SQLException { throw unsupported(); }
  public int getInt(int p0) throws SQLException { throw unsupported(); }
  public int getRow() throws SQLException { throw unsupported(); }
  public int getType() throws SQLException { throw unsupported(); }
  public long getLong(String p0) throws SQLException { throw unsupported(); }
  public long getLong(int p0) throws SQLException { throw unsupported(); }
  public short getShort(String p0) throws SQLException { throw unsupported(); }
  public short getShort(int p0) throws SQLException { throw unsupported(); }
  public void afterLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public void insertRow() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public void setFetchDirection(int p0) throws SQLException { throw unsupported(); }
  public void setFetchSize(int p0) throws SQLException { throw unsupported(); }
  public void updateArray(String p0, Array p1) throws SQLException { throw unsupported(); }
  public void updateArray(int p0, Array p1) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateBlob(String p0, Blob p1) throws SQLException { throw unsupported(); }
  public void updateBlob(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateBlob(int p0, Blob p1) throws SQLException { throw unsupported(); }
  public void updateBlob(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void updateBoolean(String p0, boolean p1) throws SQLException { throw unsupported(); }
  public void updateBoolean(int p0, boolean p1) throws SQLException { throw unsupported(); }
  public void updateByte(String p0, byte p1) throws SQLException { throw unsupported(); }
  public void updateByte(int p0, byte p1) throws SQLException { throw unsupported(); }
  public void updateBytes(String p0, byte[] p1) throws SQLException { throw unsupported(); }
  public void updateBytes(int p0, byte[] p1) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateClob(String p0, Clob p1) throws SQLException { throw unsupported(); }
  public void updateClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateClob(int p0, Clob p1) throws SQLException { throw unsupported(); }
  public void updateClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateDate(String p0, Date p1) throws SQLException { throw unsupported(); }
  public void updateDate(int p0, Date p1) throws SQLException { throw unsupported(); }
  public void updateDouble(String p0, double p1) throws SQLException { throw unsupported(); }
  public void updateDouble(int p0, double p1) throws SQLException { throw unsupported(); }
  public void updateFloat(String p0, float p1) throws SQLException { throw unsupported(); }
  public void updateFloat(int p0, float p1) throws SQLException { throw unsupported(); }
  public void updateInt(String p0, int p1) throws SQLException { throw unsupported(); }
  public void updateInt(int p0, int p1) throws SQLException { throw unsupported(); }
  public void updateLong(String p0, long p1) throws SQLException { throw unsupported(); }
  public void updateLong(int p0, long p1) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateNClob(String p0, NClob p1) throws SQLException { throw unsupported(); }
  public void updateNClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateNClob(int p0, NClob p1) throws SQLException { throw unsupported(); }
  public void updateNClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void updateNString(String p0, String p1) throws SQLException { throw unsupported(); }
  public void updateNString(int p0, String p1) throws SQLException { throw unsupported(); }
  public void updateNull(String p0) throws SQLException { throw unsupported(); }
  public void updateNull(int p0) throws SQLException { throw unsupported(); }
  public void updateObject(String p0, Object p1) throws SQLException { throw unsupported(); }
  public void updateObject(String p0, Object p1, int p2) throws SQLException { throw unsupported(); }
  public void updateObject(int p0, Object p1) throws SQLException { throw unsupported(); }
  public void updateObject(int p0, Object p1, int p2) throws SQLException { throw unsupported(); }
  public void updateRef(String p0, Ref p1) throws SQLException { throw unsupported(); }
  public void updateRef(int p0, Ref p1) throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void updateRowId(String p0, RowId p1) throws SQLException { throw unsupported(); }
  public void updateRowId(int p0, RowId p1) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw unsupported(); }
  public void updateShort(String p0, short p1) throws SQLException { throw unsupported(); }
  public void updateShort(int p0, short p1) throws SQLException { throw unsupported(); }
  public void updateString(String p0, String p1) throws SQLException { throw unsupported(); }
  public void updateString(int p0, String p1) throws SQLException { throw unsupported(); }
  public void updateTime(String p0, Time p1) throws SQLException { throw unsupported(); }
  public void updateTime(int p0, Time p1) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw unsupported(); }
}
