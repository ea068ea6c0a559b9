// Stand-in for the database vendor's JDBC driver (oracle.jdbc): base of connection wrappers. This
// one wraps no vendor connection, so every call a subclass does not answer itself fails with
// SQLFeatureNotSupportedException.
package oracle.jdbc;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class OracleConnectionWrapper implements OracleConnection {

  /**
   * Every method of this stub throws, and it has no constructor that takes a connection, unlike
   * the vendor's wrapper, which passes each call on to the vendor connection it wraps.
   */
  private static SQLException none() {
    return new SQLFeatureNotSupportedException("No vendor connection is wrapped");
  }

  public void openProxySession(int p0, Properties p1) throws SQLException { throw none(); }
  public void setSessionTimeZone(String p0) throws SQLException { throw none(); }
  public void abort(Executor p0) throws SQLException { throw none(); }
  public void clearWarnings() throws SQLException { throw none(); }
  public void close() throws SQLException { throw none(); }
  public void commit() throws SQLException { throw none(); }
  public Array createArrayOf(String p0, Object[] p1) throws SQLException { throw none(); }
  public Blob createBlob() throws SQLException { throw none(); }
  public Clob createClob() throws SQLException { throw none(); }
  public NClob createNClob() throws SQLException { throw none(); }
  public SQLXML createSQLXML() throws SQLException { throw none(); }
  public Statement createStatement() throws SQLException { throw none(); }
  public Statement createStatement(int p0, int p1, int p2) throws SQLException { throw none(); }
  public Statement createStatement(int p0, int p1) throws SQLException { throw none(); }
  public Struct createStruct(String p0, Object[] p1) throws SQLException { throw none(); }
  public boolean getAutoCommit() throws SQLException { throw none(); }
  public String getCatalog() throws SQLException { throw none(); }
  public Properties getClientInfo() throws SQLException { throw none(); }
  public String getClientInfo(String p0) throws SQLException { throw none(); }
  public int getHoldability() throws SQLException { throw none(); }
  public DatabaseMetaData getMetaData() throws SQLException { throw none(); }
  public int getNetworkTimeout() throws SQLException { throw none(); }
  public String getSchema() throws SQLException { throw none(); }
  public int getTransactionIsolation() throws SQLException { throw none(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw none(); }
  public SQLWarning getWarnings() throws SQLException { throw none(); }
  public boolean isClosed() throws SQLException { throw none(); }
  public boolean isReadOnly() throws SQLException { throw none(); }
  public boolean isValid(int p0) throws SQLException { throw none(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw none(); }
  public String nativeSQL(String p0) throws SQLException { throw none(); }
  public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException { throw none(); }
  public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException { throw none(); }
  public CallableStatement prepareCall(String p0) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0, int p1) throws SQLException { throw none(); }
  public PreparedStatement prepareStatement(String p0) throws SQLException { throw none(); }
  public void releaseSavepoint(Savepoint p0) throws SQLException { throw none(); }
  public void rollback() throws SQLException { throw none(); }
  public void rollback(Savepoint p0) throws SQLException { throw none(); }
  public void setAutoCommit(boolean p0) throws SQLException { throw none(); }
  public void setCatalog(String p0) throws SQLException { throw none(); }
  public void setClientInfo(String p0, String p1) throws SQLClientInfoException { throw new SQLClientInfoException(none().getMessage(), null); }
  public void setClientInfo(Properties p0) throws SQLClientInfoException { throw new SQLClientInfoException(none().getMessage(), null); }
  public void setHoldability(int p0) throws SQLException { throw none(); }
  public void setNetworkTimeout(Executor p0, int p1) throws SQLException { throw none(); }
  public void setReadOnly(boolean p0) throws SQLException { throw none(); }
  public Savepoint setSavepoint() throws SQLException { throw none(); }
  public Savepoint setSavepoint(String p0) throws SQLException { throw none(); }
  public void setSchema(String p0) throws SQLException { throw none(); }
  public void setTransactionIsolation(int p0) throws SQLException { throw none(); }
  public void setTypeMap(Map<String, Class<?>> p0) throws SQLException { throw none(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw none(); }
}
