/*
 * Loads the BI JDBC driver class when constructed. On openConnection it builds a jdbc:oraclebi URL
 * from the connection string and opens a connection through DriverManager with USER and PASSWORD
 * properties. The SQL connection is kept in a field that JDBCConnectionImp reads through
 * getSqlConnection.
 */
package oracle.xdo.das.impl.OBIEE;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.DASDataSourceImp;

public class JDBCDataSourceImp extends DASDataSourceImp {
  private static final String BIJDBC_DRIVER_CLASS = "oracle.bi.jdbc.AnaJdbcDriver";
  private static final String ORACLE_JDBC_URL_PREFIX = "jdbc:oraclebi://";

  /**
   * Null until openConnection succeeds, and replaced on each later call.
   */
  Connection mSqlConn;

  public JDBCDataSourceImp(DASDataSource.ConnectionSetting connSetting) {
    mConnSetting = connSetting;

    // Load the driver
    try {
      // Loading the class registers the driver. A failure is only printed, so it shows up later as
      // a SQLException from getConnection.
      Class.forName(BIJDBC_DRIVER_CLASS);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      System.out.println("Unable to load the driver class " + BIJDBC_DRIVER_CLASS);
    }
  }

  public JDBCDataSourceImp(DASDataSource.ConnectionSetting connSetting, String uID) {
    // The user ID is ignored.
    this(connSetting);
  }

  public DASConnection openConnection() throws DASException {

    DASConnection olapConn = null;

    try {

      // construct the JDBC URL from the connection properties
      StringBuffer buffer = new StringBuffer();
      buffer.append(ORACLE_JDBC_URL_PREFIX);
      buffer.append(mConnSetting.mConnection);

      if (mConnSetting.mConnection.indexOf("catalog=") == -1) {
        buffer.append("/");
      } else {
        buffer.append(";");
      }
      String jdbc_url = buffer.toString();
      Properties props = new Properties();
      props.setProperty("USER", mConnSetting.mUser);
      props.setProperty("PASSWORD", mConnSetting.mPassword);
      // mSqlConn must be set before JDBCConnectionImp is built, because its constructor reads
      // metadata from this connection.
      mSqlConn = DriverManager.getConnection(jdbc_url, props);
      olapConn = new JDBCConnectionImp(this);
    } catch (SQLException e) {
      String msg = "Fail to open connection for user " + mConnSetting.mUser + ".";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return olapConn;
  }

  public void closeConnection() {
    try {
      mSqlConn.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }

  }

  public Connection getSqlConnection() {
    return mSqlConn;
  }
}
