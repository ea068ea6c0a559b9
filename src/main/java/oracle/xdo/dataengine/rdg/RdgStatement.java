/*
 * Runs one read-only query through the remote data gateway. A caller wires the statement with
 * setRDGConnection, and through createStatement or setDataSource gives the RdgDataSet its
 * DataSource. executeQuery(String) then hands the text to that RdgDataSet, gives it the
 * connection's HTTPConnection and returns the rows it produces. All query state lives in the one
 * RdgDataSet created with the statement, so successive queries on the same object reuse it. Every
 * failure reaches the caller as a SQLException. Every JDBC call outside querying, closing,
 * cancelling and the three stored limits throws SQLFeatureNotSupportedException.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.HTTPConnection;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.XMLPGEN;

/**
 * A query sent through the remote data gateway: executeQuery posts the SQL text over the
 * RDGConnection's HTTP connection (RdgDataSet) and returns the rows of the answer. The gateway
 * takes the query text as it is, so bind values cannot be passed; fetch size, row limit and
 * timeout are kept for the caller only.
 */
public class RdgStatement implements PreparedStatement
{
  /**
   * Created with the statement and never replaced, so data source, query text, connection and
   * result all accumulate on this one object across calls; close and cancel act on it too.
   */
  protected RdgDataSet m_dataSet = new RdgDataSet();
  /**
   * Null until setRDGConnection is called; createStatement does not set it, so a statement made
   * that way fails in executeQuery until it is wired.
   */
  protected RDGConnection m_conn;
  /**
   * setSQL writes only this field and does not call setQuery on the data set, whereas
   * executeQuery(String) does both, so setSQL alone does not change what the no-argument
   * executeQuery sends.
   */
  protected String m_sql;
  protected XMLPGEN m_xmlpgen;
  /**
   * The three limits start at 0 and are stored without a range check: setMaxRows(-5) makes
   * getMaxRows return -5, and executeQuery passes none of them to the data set.
   */
  protected int m_fetchSize = 0;
  protected int m_maxRows = 0;
  protected int m_queryTimeout = 0;
  /**
   * Set by close only after the data set has closed; isClosed is its only reader, so the other
   * methods do not refuse work on a closed statement.
   */
  protected boolean m_closed = false;

  /**
   * Sets the generator and the data source, but not the connection, so setRDGConnection must still
   * follow before any query.
   */
  public static RdgStatement createStatement(DataSource ds, XMLPGEN xmlpgen)
  {
    RdgStatement stmt = new RdgStatement();
    stmt.m_xmlpgen = xmlpgen;
    stmt.setDataSource(ds);
    return stmt;
  }

  /**
   * Passes straight to the data set and may be called again later to point the same statement at
   * another data source.
   */
  public void setDataSource(DataSource ds)
  {
    m_dataSet.setDataSource(ds);
  }

  /**
   * Returns the live data set rather than a copy, so a caller can configure it directly before
   * executing.
   */
  public RdgDataSet getRdgDataSet()
  {
    return m_dataSet;
  }

  public void setRDGConnection(RDGConnection conn)
  {
    m_conn = conn;
  }

  public void setSQL(String sql)
  {
    m_sql = sql;
  }

  /**
   * Runs whatever query the data set already holds. Called directly, it relies on an earlier
   * executeQuery(String) or on the caller having set the query through getRdgDataSet.
   */
  public java.sql.ResultSet executeQuery() throws SQLException
  {
    // Checked first so a missing connection is reported as a plain SQLException before the data
    // set is touched.
    if (m_conn == null)
      throw new SQLException("No remote data gateway connection");
    try
    {
      // The HTTP connection is fetched and assigned on every call, so the data set always uses
      // whatever getConnection returns at that moment. If that object is not an HTTPConnection,
      // the cast throws ClassCastException, which the last catch wraps in a SQLException.
      m_dataSet.conn = (HTTPConnection)m_conn.getConnection();
      m_dataSet.executeQuery();
      return m_dataSet.getResultSet();
    }
    catch (XDOException e)
    {
      throw new SQLException(e);
    }
    catch (SQLException e)
    {
      // Must stay ahead of the Exception catch: a SQLException from the data set passes through as
      // the same object, keeping its SQLState and error code instead of being wrapped.
      throw e;
    }
    catch (Exception e)
    {
      // Wraps any other failure, runtime ones such as the cast above included, with the original
      // as the cause, so SQLException is the only type callers see.
      throw new SQLException(e);
    }
  }

  public java.sql.ResultSet executeQuery(String sql) throws SQLException
  {
    setSQL(sql);
    // Both m_sql and the data set's query get the text before delegating; a null sql is passed
    // along unchecked.
    m_dataSet.setQuery(sql);
    return executeQuery();
  }

  public void close() throws SQLException
  {
    // The data set is closed first; if that throws, m_closed stays false and isClosed keeps
    // reporting the statement as open.
    m_dataSet.close();
    m_closed = true;
  }

  public boolean isClosed() throws SQLException
  {
    return m_closed;
  }

  /**
   * Forwarded to the data set without checking m_closed or m_conn.
   */
  public void cancel() throws SQLException
  {
    m_dataSet.cancel();
  }

  /**
   * Returns the RDGConnection as a java.sql.Connection, or null before setRDGConnection.
   */
  public Connection getConnection() throws SQLException
  {
    return m_conn;
  }

  public void setFetchSize(int rows) throws SQLException { m_fetchSize = rows; }
  public int getFetchSize() throws SQLException { return m_fetchSize; }
  public void setMaxRows(int max) throws SQLException { m_maxRows = max; }
  public int getMaxRows() throws SQLException { return m_maxRows; }
  public void setQueryTimeout(int seconds) throws SQLException { m_queryTimeout = seconds; }
  public int getQueryTimeout() throws SQLException { return m_queryTimeout; }

  /**
   * Returns the exception rather than throwing it, so each caller writes "throw unsupported()",
   * which the compiler accepts in place of a return value. Being protected and static lets
   * RdgCallableStatement reuse the same message, and SQLFeatureNotSupportedException, as a
   * SQLException, fits every throws clause here.
   */
  protected static SQLException unsupported()
  {
    return new SQLFeatureNotSupportedException("Not supported by the remote data gateway");
  }

  public void addBatch() throws SQLException { throw unsupported(); }
  public void addBatch(String p0) throws SQLException { throw unsupported(); }
  public void clearBatch() throws SQLException { throw unsupported(); }
  public void clearParameters() throws SQLException { throw unsupported(); }
  /**
   * clearWarnings and getWarnings throw instead of doing nothing or returning null, so a caller
   * that clears warnings before querying gets an exception.
   */
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public void closeOnCompletion() throws SQLException { throw unsupported(); }
  public boolean execute() throws SQLException { throw unsupported(); }
  public boolean execute(String p0) throws SQLException { throw unsupported(); }
  public boolean execute(String p0, int[] p1) throws SQLException { throw unsupported(); }
  public boolean execute(String p0, String[] p1) throws SQLException { throw unsupported(); }
  public boolean execute(String p0, int p1) throws SQLException { throw unsupported(); }
  public int[] executeBatch() throws SQLException { throw unsupported(); }
  public int executeUpdate() throws SQLException { throw unsupported(); }
  public int executeUpdate(String p0) throws SQLException { throw unsupported(); }
  public int executeUpdate(String p0, int[] p1) throws SQLException { throw unsupported(); }
  public int executeUpdate(String p0, String[] p1) throws SQLException { throw unsupported(); }
  public int executeUpdate(String p0, int p1) throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
  public int getMaxFieldSize() throws SQLException { throw unsupported(); }
  /**
   * getMetaData and getResultSet both throw: rows are available only as the return value of
   * executeQuery, never from the statement afterwards.
   */
  public java.sql.ResultSetMetaData getMetaData() throws SQLException { throw unsupported(); }
  public boolean getMoreResults() throws SQLException { throw unsupported(); }
  public boolean getMoreResults(int p0) throws SQLException { throw unsupported(); }
  public ParameterMetaData getParameterMetaData() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getResultSet() throws SQLException { throw unsupported(); }
  public int getResultSetConcurrency() throws SQLException { throw unsupported(); }
  public int getResultSetHoldability() throws SQLException { throw unsupported(); }
  public int getResultSetType() throws SQLException { throw unsupported(); }
  public int getUpdateCount() throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
  public boolean isPoolable() throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw unsupported(); }
  /**
   * The index-based setters all throw, and RdgCallableStatement inherits them unchanged, so
   * neither class ever holds a bound value.
   */
  public void setArray(int p0, Array p1) throws SQLException { throw unsupported(); }
  public void setAsciiStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void setBigDecimal(int p0, BigDecimal p1) throws SQLException { throw unsupported(); }
  public void setBinaryStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void setBlob(int p0, InputStream p1) throws SQLException { throw unsupported(); }
  public void setBlob(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
  public void setBlob(int p0, Blob p1) throws SQLException { throw unsupported(); }
  public void setBoolean(int p0, boolean p1) throws SQLException { throw unsupported(); }
  public void setByte(int p0, byte p1) throws SQLException { throw unsupported(); }
  public void setBytes(int p0, byte[] p1) throws SQLException { throw unsupported(); }
  public void setCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
  public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setClob(int p0, Clob p1) throws SQLException { throw unsupported(); }
  public void setCursorName(String p0) throws SQLException { throw unsupported(); }
  public void setDate(int p0, Date p1) throws SQLException { throw unsupported(); }
  public void setDate(int p0, Date p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setDouble(int p0, double p1) throws SQLException { throw unsupported(); }
  public void setEscapeProcessing(boolean p0) throws SQLException { throw unsupported(); }
  public void setFetchDirection(int p0) throws SQLException { throw unsupported(); }
  public void setFloat(int p0, float p1) throws SQLException { throw unsupported(); }
  public void setInt(int p0, int p1) throws SQLException { throw unsupported(); }
  public void setLong(int p0, long p1) throws SQLException { throw unsupported(); }
  public void setMaxFieldSize(int p0) throws SQLException { throw unsupported(); }
  public void setNCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setNClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
  public void setNClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
  public void setNClob(int p0, NClob p1) throws SQLException { throw unsupported(); }
  public void setNString(int p0, String p1) throws SQLException { throw unsupported(); }
  public void setNull(int p0, int p1) throws SQLException { throw unsupported(); }
  public void setNull(int p0, int p1, String p2) throws SQLException { throw unsupported(); }
  public void setObject(int p0, Object p1) throws SQLException { throw unsupported(); }
  public void setObject(int p0, Object p1, int p2) throws SQLException { throw unsupported(); }
  public void setObject(int p0, Object p1, int p2, int p3) throws SQLException { throw unsupported(); }
  public void setPoolable(boolean p0) throws SQLException { throw unsupported(); }
  public void setRef(int p0, Ref p1) throws SQLException { throw unsupported(); }
  public void setRowId(int p0, RowId p1) throws SQLException { throw unsupported(); }
  public void setSQLXML(int p0, SQLXML p1) throws SQLException { throw unsupported(); }
  public void setShort(int p0, short p1) throws SQLException { throw unsupported(); }
  public void setString(int p0, String p1) throws SQLException { throw unsupported(); }
  public void setTime(int p0, Time p1) throws SQLException { throw unsupported(); }
  public void setTime(int p0, Time p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setTimestamp(int p0, Timestamp p1) throws SQLException { throw unsupported(); }
  public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException { throw unsupported(); }
  public void setURL(int p0, URL p1) throws SQLException { throw unsupported(); }
  public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw unsupported(); }
}
