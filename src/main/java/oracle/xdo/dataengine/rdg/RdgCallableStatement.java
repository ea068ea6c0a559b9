/*
 * Makes every CallableStatement operation fail with the SQLFeatureNotSupportedException built by
 * the inherited unsupported(), including both executeQuery forms that RdgStatement would otherwise
 * send to the gateway. The class still inherits RdgStatement's state and bookkeeping: setSQL,
 * setRDGConnection, close, cancel, getConnection and the fetch-size, max-rows and timeout fields
 * keep their parent behaviour, and the index-based parameter setters already throw in the parent.
 * Neither query method here reaches RdgDataSet, so its conn field is never assigned through this
 * class. Whichever call a caller makes, it gets no rows and causes no HTTP traffic.
 */
package oracle.xdo.dataengine.rdg;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * What the RDGConnection hands out for stored procedure calls: the remote data gateway runs
 * queries only, so nothing can be executed or read here.
 */
public class RdgCallableStatement extends RdgStatement implements CallableStatement
{
  /**
   * Overrides the parent's query path ahead of its connection check, so even with an RDGConnection
   * set the data set is never given the HTTP connection or asked to run. A caller sees
   * SQLFeatureNotSupportedException, not the "No remote data gateway connection" error the parent
   * raises when m_conn is null.
   */
  @Override
  public java.sql.ResultSet executeQuery() throws SQLException
  {
    throw unsupported();
  }

  /**
   * Needs its own override: the parent version calls setSQL and setQuery before delegating, so
   * inheriting it would still record the text in m_sql and in the data set even though the
   * no-argument call then throws; here nothing is stored.
   */
  @Override
  public java.sql.ResultSet executeQuery(String sql) throws SQLException
  {
    throw unsupported();
  }

  /**
   * The OUT-parameter readers, by index and by name, all throw; unsupported() only builds the
   * exception, so the explicit throw is what ends each method and also stands in for the return
   * value the compiler requires.
   */
  public Array getArray(int p0) throws SQLException { throw unsupported(); }
  public Array getArray(String p0) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int p0) throws SQLException { throw unsupported(); }
  /**
   * The scale-taking overload is the one java.sql marks deprecated; the interface still declares
   * it, so it is implemented, and it fails like the rest.
   */
  public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(String p0) throws SQLException { throw unsupported(); }
  public Blob getBlob(int p0) throws SQLException { throw unsupported(); }
  public Blob getBlob(String p0) throws SQLException { throw unsupported(); }
  public boolean getBoolean(int p0) throws SQLException { throw unsupported(); }
  public boolean getBoolean(String p0) throws SQLException { throw unsupported(); }
  public byte getByte(int p0) throws SQLException { throw unsupported(); }
  public byte getByte(String p0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(int p0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String p0) throws SQLException { throw unsupported(); }
  /**
   * Stream and LOB readers throw before any stream or locator exists, so a caller has nothing to
   * close after the exception.
   */
  public Reader getCharacterStream(int p0) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(String p0) throws SQLException { throw unsupported(); }
  public Clob getClob(int p0) throws SQLException { throw unsupported(); }
  public Clob getClob(String p0) throws SQLException { throw unsupported(); }
  /**
   * The Calendar-taking readers throw before the Calendar is used, so a null Calendar fails with
   * the same exception as a valid one.
   */
  public Date getDate(int p0) throws SQLException { throw unsupported(); }
  public Date getDate(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Date getDate(String p0) throws SQLException { throw unsupported(); }
  public Date getDate(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public double getDouble(int p0) throws SQLException { throw unsupported(); }
  public double getDouble(String p0) throws SQLException { throw unsupported(); }
  public float getFloat(int p0) throws SQLException { throw unsupported(); }
  public float getFloat(String p0) throws SQLException { throw unsupported(); }
  public int getInt(int p0) throws SQLException { throw unsupported(); }
  public int getInt(String p0) throws SQLException { throw unsupported(); }
  public long getLong(int p0) throws SQLException { throw unsupported(); }
  public long getLong(String p0) throws SQLException { throw unsupported(); }
  /**
   * National-character readers throw like their plain counterparts, with no fallback from
   * getNString to getString.
   */
  public Reader getNCharacterStream(int p0) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(String p0) throws SQLException { throw unsupported(); }
  public NClob getNClob(int p0) throws SQLException { throw unsupported(); }
  public NClob getNClob(String p0) throws SQLException { throw unsupported(); }
  public String getNString(int p0) throws SQLException { throw unsupported(); }
  public String getNString(String p0) throws SQLException { throw unsupported(); }
  public Object getObject(int p0) throws SQLException { throw unsupported(); }
  /**
   * The generic and type-map forms throw without consulting the Class token or the map, so no
   * conversion or lookup is attempted.
   */
  public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw unsupported(); }
  public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
  public Object getObject(String p0) throws SQLException { throw unsupported(); }
  public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw unsupported(); }
  public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
  public Ref getRef(int p0) throws SQLException { throw unsupported(); }
  public Ref getRef(String p0) throws SQLException { throw unsupported(); }
  public RowId getRowId(int p0) throws SQLException { throw unsupported(); }
  public RowId getRowId(String p0) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int p0) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String p0) throws SQLException { throw unsupported(); }
  public short getShort(int p0) throws SQLException { throw unsupported(); }
  public short getShort(String p0) throws SQLException { throw unsupported(); }
  public String getString(int p0) throws SQLException { throw unsupported(); }
  public String getString(String p0) throws SQLException { throw unsupported(); }
  public Time getTime(int p0) throws SQLException { throw unsupported(); }
  public Time getTime(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Time getTime(String p0) throws SQLException { throw unsupported(); }
  public Time getTime(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int p0) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String p0) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw unsupported(); }
  public URL getURL(int p0) throws SQLException { throw unsupported(); }
  public URL getURL(String p0) throws SQLException { throw unsupported(); }
  /**
   * Registering an OUT parameter fails at once, so a caller that registers outputs before
   * executing stops here, before either query method is reached.
   */
  public void registerOutParameter(int p0, int p1) throws SQLException { throw unsupported(); }
  public void registerOutParameter(int p0, int p1, int p2) throws SQLException { throw unsupported(); }
  /**
   * The String third argument is a user-defined type name; it is not examined, so a null name
   * fails the same way as a valid one.
   */
  public void registerOutParameter(int p0, int p1, String p2) throws SQLException { throw unsupported(); }
  public void registerOutParameter(String p0, int p1) throws SQLException { throw unsupported(); }
  public void registerOutParameter(String p0, int p1, int p2) throws SQLException { throw unsupported(); }
  public void registerOutParameter(String p0, int p1, String p2) throws SQLException { throw unsupported(); }
  /**
   * Named-parameter setters from CallableStatement; the index-based setters for the same value
   * types come from RdgStatement, where they throw the same exception, so neither binding style
   * stores a value.
   */
  public void setAsciiStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void setAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void setBigDecimal(String p0, BigDecimal p1) throws SQLException { throw unsupported(); }
  public void setBinaryStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void setBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void setBlob(String p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setBlob(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  /**
   * Stream forms and Blob or Clob object forms alike throw without reading p1, so the caller's
   * stream stays where it was and remains the caller's to close.
   */
  public void setBlob(String p0, Blob p1) throws SQLException { throw unsupported(); }
  public void setBoolean(String p0, boolean p1) throws SQLException { throw unsupported(); }
  public void setByte(String p0, byte p1) throws SQLException { throw unsupported(); }
  public void setBytes(String p0, byte[] p1) throws SQLException { throw unsupported(); }
  public void setCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
  public void setCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setClob(String p0, Clob p1) throws SQLException { throw unsupported(); }
  public void setDate(String p0, Date p1) throws SQLException { throw unsupported(); }
  public void setDate(String p0, Date p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setDouble(String p0, double p1) throws SQLException { throw unsupported(); }
  public void setFloat(String p0, float p1) throws SQLException { throw unsupported(); }
  public void setInt(String p0, int p1) throws SQLException { throw unsupported(); }
  public void setLong(String p0, long p1) throws SQLException { throw unsupported(); }
  public void setNCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setNClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setNClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setNClob(String p0, NClob p1) throws SQLException { throw unsupported(); }
  public void setNString(String p0, String p1) throws SQLException { throw unsupported(); }
  /**
   * setNull by name throws as well, so there is no way to bind a SQL NULL, whatever type code is
   * passed.
   */
  public void setNull(String p0, int p1) throws SQLException { throw unsupported(); }
  public void setNull(String p0, int p1, String p2) throws SQLException { throw unsupported(); }
  /**
   * All three setObject overloads throw whatever target SQL type or scale is given in p2 and p3.
   */
  public void setObject(String p0, Object p1) throws SQLException { throw unsupported(); }
  public void setObject(String p0, Object p1, int p2) throws SQLException { throw unsupported(); }
  public void setObject(String p0, Object p1, int p2, int p3) throws SQLException { throw unsupported(); }
  public void setRowId(String p0, RowId p1) throws SQLException { throw unsupported(); }
  public void setSQLXML(String p0, SQLXML p1) throws SQLException { throw unsupported(); }
  public void setShort(String p0, short p1) throws SQLException { throw unsupported(); }
  public void setString(String p0, String p1) throws SQLException { throw unsupported(); }
  public void setTime(String p0, Time p1) throws SQLException { throw unsupported(); }
  public void setTime(String p0, Time p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setTimestamp(String p0, Timestamp p1) throws SQLException { throw unsupported(); }
  public void setTimestamp(String p0, Timestamp p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setURL(String p0, URL p1) throws SQLException { throw unsupported(); }
  /**
   * Throws rather than returning false, since no OUT value can ever have been read for it to
   * describe.
   */
  public boolean wasNull() throws SQLException { throw unsupported(); }
}
