// Stand-in for the database vendor's JDBC driver (oracle.jdbc.rowset): base of row sets. It holds
// no rows of its own; subclasses answer the calls they need, every other call fails with
// SQLFeatureNotSupportedException.
package oracle.jdbc.rowset;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * Unlike the driver's row set, which connects, runs its command and reads the rows it gets back,
 * every call here throws SQLFeatureNotSupportedException, including close, isClosed, getWarnings
 * and clearWarnings.
 */
public class OracleJDBCRowSet implements ResultSet {

  private static SQLException none() {
    return new SQLFeatureNotSupportedException("The row set holds no result set");
  }

  public boolean absolute(int p0) throws SQLException { throw none(); }
  public void afterLast() throws SQLException { throw none(); }
  public void beforeFirst() throws SQLException { throw none(); }
  public void cancelRowUpdates() throws SQLException { throw none(); }
  public void clearWarnings() throws SQLException { throw none(); }
  public void close() throws SQLException { throw none(); }
  public void deleteRow() throws SQLException { throw none(); }
  public int findColumn(String p0) throws SQLException { throw none(); }
  public boolean first() throws SQLException { throw none(); }
  public Array getArray(String p0) throws SQLException { throw none(); }
  public Array getArray(int p0) throws SQLException { throw none(); }
  public InputStream getAsciiStream(String p0) throws SQLException { throw none(); }
  public InputStream getAsciiStream(int p0) throws SQLException { throw none(); }
  public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw none(); }
  public BigDecimal getBigDecimal(String p0) throws SQLException { throw none(); }
  public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw none(); }
  public BigDecimal getBigDecimal(int p0) throws SQLException { throw none(); }
  public InputStream getBinaryStream(String p0) throws SQLException { throw none(); }
  public InputStream getBinaryStream(int p0) throws SQLException { throw none(); }
  public Blob getBlob(String p0) throws SQLException { throw none(); }
  public Blob getBlob(int p0) throws SQLException { throw none(); }
  public boolean getBoolean(String p0) throws SQLException { throw none(); }
  public boolean getBoolean(int p0) throws SQLException { throw none(); }
  public byte getByte(String p0) throws SQLException { throw none(); }
  public byte getByte(int p0) throws SQLException { throw none(); }
  public byte[] getBytes(String p0) throws SQLException { throw none(); }
  public byte[] getBytes(int p0) throws SQLException { throw none(); }
  public Reader getCharacterStream(String p0) throws SQLException { throw none(); }
  public Reader getCharacterStream(int p0) throws SQLException { throw none(); }
  public Clob getClob(String p0) throws SQLException { throw none(); }
  public Clob getClob(int p0) throws SQLException { throw none(); }
  public int getConcurrency() throws SQLException { throw none(); }
  public String getCursorName() throws SQLException { throw none(); }
  public Date getDate(String p0, Calendar p1) throws SQLException { throw none(); }
  public Date getDate(String p0) throws SQLException { throw none(); }
  public Date getDate(int p0, Calendar p1) throws SQLException { throw none(); }
  public Date getDate(int p0) throws SQLException { throw none(); }
  public double getDouble(String p0) throws SQLException { throw none(); }
  public double getDouble(int p0) throws SQLException { throw none(); }
  public int getFetchDirection() throws SQLException { throw none(); }
  public int getFetchSize() throws SQLException { throw none(); }
  public float getFloat(String p0) throws SQLException { throw none(); }
  public float getFloat(int p0) throws SQLException { throw none(); }
  public int getHoldability() throws SQLException { throw none(); }
  public int getInt(String p0) throws SQLException { throw none(); }
  public int getInt(int p0) throws SQLException { throw none(); }
  public long getLong(String p0) throws SQLException { throw none(); }
  public long getLong(int p0) throws SQLException { throw none(); }
  public ResultSetMetaData getMetaData() throws SQLException { throw none(); }
  public Reader getNCharacterStream(String p0) throws SQLException { throw none(); }
  public Reader getNCharacterStream(int p0) throws SQLException { throw none(); }
  public NClob getNClob(String p0) throws SQLException { throw none(); }
  public NClob getNClob(int p0) throws SQLException { throw none(); }
  public String getNString(String p0) throws SQLException { throw none(); }
  public String getNString(int p0) throws SQLException { throw none(); }
  public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw none(); }
  public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw none(); }
  public Object getObject(String p0) throws SQLException { throw none(); }
  public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw none(); }
  public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw none(); }
  public Object getObject(int p0) throws SQLException { throw none(); }
  public Ref getRef(String p0) throws SQLException { throw none(); }
  public Ref getRef(int p0) throws SQLException { throw none(); }
  public int getRow() throws SQLException { throw none(); }
  public RowId getRowId(String p0) throws SQLException { throw none(); }
  public RowId getRowId(int p0) throws SQLException { throw none(); }
  public SQLXML getSQLXML(String p0) throws SQLException { throw none(); }
  public SQLXML getSQLXML(int p0) throws SQLException { throw none(); }
  public short getShort(String p0) throws SQLException { throw none(); }
  public short getShort(int p0) throws SQLException { throw none(); }
  public Statement getStatement() throws SQLException { throw none(); }
  public String getString(String p0) throws SQLException { throw none(); }
  public String getString(int p0) throws SQLException { throw none(); }
  public Time getTime(String p0, Calendar p1) throws SQLException { throw none(); }
  public Time getTime(String p0) throws SQLException { throw none(); }
  public Time getTime(int p0, Calendar p1) throws SQLException { throw none(); }
  public Time getTime(int p0) throws SQLException { throw none(); }
  public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw none(); }
  public Timestamp getTimestamp(String p0) throws SQLException { throw none(); }
  public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw none(); }
  public Timestamp getTimestamp(int p0) throws SQLException { throw none(); }
  public int getType() throws SQLException { throw none(); }
  public URL getURL(String p0) throws SQLException { throw none(); }
  public URL getURL(int p0) throws SQLException { throw none(); }
  public InputStream getUnicodeStream(String p0) throws SQLException { throw none(); }
  public InputStream getUnicodeStream(int p0) throws SQLException { throw none(); }
  public SQLWarning getWarnings() throws SQLException { throw none(); }
  public void insertRow() throws SQLException { throw none(); }
  public boolean isAfterLast() throws SQLException { throw none(); }
  public boolean isBeforeFirst() throws SQLException { throw none(); }
  public boolean isClosed() throws SQLException { throw none(); }
  public boolean isFirst() throws SQLException { throw none(); }
  public boolean isLast() throws SQLException { throw none(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw none(); }
  public boolean last() throws SQLException { throw none(); }
  public void moveToCurrentRow() throws SQLException { throw none(); }
  public void moveToInsertRow() throws SQLException { throw none(); }
  public boolean next() throws SQLException { throw none(); }
  public boolean previous() throws SQLException { throw none(); }
  public void refreshRow() throws SQLException { throw none(); }
  public boolean relative(int p0) throws SQLException { throw none(); }
  public boolean rowDeleted() throws SQLException { throw none(); }
  public boolean rowInserted() throws SQLException { throw none(); }
  public boolean rowUpdated() throws SQLException { throw none(); }
  public void setFetchDirection(int p0) throws SQLException { throw none(); }
  public void setFetchSize(int p0) throws SQLException { throw none(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw none(); }
  public void updateArray(String p0, Array p1) throws SQLException { throw none(); }
  public void updateArray(int p0, Array p1) throws SQLException { throw none(); }
  public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw none(); }
  public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw none(); }
  public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw none(); }
  public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw none(); }
  public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw none(); }
  public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw none(); }
  public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw none(); }
  public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw none(); }
  public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw none(); }
  public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw none(); }
  public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateBlob(String p0, InputStream p1) throws SQLException { throw none(); }
  public void updateBlob(String p0, Blob p1) throws SQLException { throw none(); }
  public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw none(); }
  public void updateBlob(int p0, InputStream p1) throws SQLException { throw none(); }
  public void updateBlob(int p0, Blob p1) throws SQLException { throw none(); }
  public void updateBoolean(String p0, boolean p1) throws SQLException { throw none(); }
  public void updateBoolean(int p0, boolean p1) throws SQLException { throw none(); }
  public void updateByte(String p0, byte p1) throws SQLException { throw none(); }
  public void updateByte(int p0, byte p1) throws SQLException { throw none(); }
  public void updateBytes(String p0, byte[] p1) throws SQLException { throw none(); }
  public void updateBytes(int p0, byte[] p1) throws SQLException { throw none(); }
  public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw none(); }
  public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw none(); }
  public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw none(); }
  public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw none(); }
  public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateClob(String p0, Reader p1) throws SQLException { throw none(); }
  public void updateClob(String p0, Clob p1) throws SQLException { throw none(); }
  public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateClob(int p0, Reader p1) throws SQLException { throw none(); }
  public void updateClob(int p0, Clob p1) throws SQLException { throw none(); }
  public void updateDate(String p0, Date p1) throws SQLException { throw none(); }
  public void updateDate(int p0, Date p1) throws SQLException { throw none(); }
  public void updateDouble(String p0, double p1) throws SQLException { throw none(); }
  public void updateDouble(int p0, double p1) throws SQLException { throw none(); }
  public void updateFloat(String p0, float p1) throws SQLException { throw none(); }
  public void updateFloat(int p0, float p1) throws SQLException { throw none(); }
  public void updateInt(String p0, int p1) throws SQLException { throw none(); }
  public void updateInt(int p0, int p1) throws SQLException { throw none(); }
  public void updateLong(String p0, long p1) throws SQLException { throw none(); }
  public void updateLong(int p0, long p1) throws SQLException { throw none(); }
  public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw none(); }
  public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw none(); }
  public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateNClob(String p0, Reader p1) throws SQLException { throw none(); }
  public void updateNClob(String p0, NClob p1) throws SQLException { throw none(); }
  public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw none(); }
  public void updateNClob(int p0, Reader p1) throws SQLException { throw none(); }
  public void updateNClob(int p0, NClob p1) throws SQLException { throw none(); }
  public void updateNString(String p0, String p1) throws SQLException { throw none(); }
  public void updateNString(int p0, String p1) throws SQLException { throw none(); }
  public void updateNull(String p0) throws SQLException { throw none(); }
  public void updateNull(int p0) throws SQLException { throw none(); }
  public void updateObject(String p0, Object p1, int p2) throws SQLException { throw none(); }
  public void updateObject(String p0, Object p1) throws SQLException { throw none(); }
  public void updateObject(int p0, Object p1, int p2) throws SQLException { throw none(); }
  public void updateObject(int p0, Object p1) throws SQLException { throw none(); }
  public void updateRef(String p0, Ref p1) throws SQLException { throw none(); }
  public void updateRef(int p0, Ref p1) throws SQLException { throw none(); }
  public void updateRow() throws SQLException { throw none(); }
  public void updateRowId(String p0, RowId p1) throws SQLException { throw none(); }
  public void updateRowId(int p0, RowId p1) throws SQLException { throw none(); }
  public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw none(); }
  public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw none(); }
  public void updateShort(String p0, short p1) throws SQLException { throw none(); }
  public void updateShort(int p0, short p1) throws SQLException { throw none(); }
  public void updateString(String p0, String p1) throws SQLException { throw none(); }
  public void updateString(int p0, String p1) throws SQLException { throw none(); }
  public void updateTime(String p0, Time p1) throws SQLException { throw none(); }
  public void updateTime(int p0, Time p1) throws SQLException { throw none(); }
  public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw none(); }
  public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw none(); }
  public boolean wasNull() throws SQLException { throw none(); }
}
