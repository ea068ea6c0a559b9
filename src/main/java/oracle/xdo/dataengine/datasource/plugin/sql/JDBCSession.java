/*
 * Tags the Oracle database sessions of a data-processing run with a module and action name through
 * dbms_application_info, so they can later be found in gv$session and killed or have their
 * statement cancelled. updateDBAction records the process id and module and tags each Oracle
 * connection passed in; updateSQLAction retags the action per data set, and getSqlId reads back
 * SQL identifiers for logging. cancelDBSession waits up to three ten-second rounds for the run to
 * end, then opens its own connection, collects matching session rows via getSessionId and
 * processResults, and kills each in killSession, falling back to XDO_SESSION.cancel_statement
 * after a privilege error. The fields mDBConnection, mStmt and mSqlSesAttributes are shared
 * between these steps, so getSessionId must fill the list before killSession reads it.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import oracle.jdbc.OracleDriver;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexIDGenerator;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.resources.DataSourceConfig;

public class JDBCSession {
  /**
   * JNDI name looked up only for ApplicationDB and the three Fusion connection names, when the
   * configured data source is neither a JNDI nor a JDBC source.
   */
  private static final String s_jndiName = "jdbc/ApplicationDBDS"; //NOI18N
  /**
   * Action tags take the form Dp{processId}, optionally followed by {jobPrefix} or Sql{code}; for
   * process 42 the base tag is "Dp{42}".
   */
  private static String DP_PREFIX = "Dp{";
  private static String SQL_PREFIX = "Sql{";
  private static String DP_SUFFIX = "}";

  private String mDBActionName = null;
  private String mDBModuleName = null;
  /**
   * Stays -1 until updateDBAction accepts a process id; updateDBAction returns early when given
   * -1.
   */
  private long mProcessId = -1;

  /**
   * Shared by getSessionId, killSession and getSqlId; each closes it in its finally block but does
   * not reset it to null.
   */
  private PreparedStatement mStmt = null;

  /**
   * Each entry holds SID, serial#, inst_id and status in that order; filled by processResults and
   * read by killSession, and never cleared, so repeated cancels on one instance accumulate rows.
   */
  protected List<String[]> mSqlSesAttributes = new ArrayList<String[]>();
  protected String mJdbcSes = null;
  /**
   * The :P_module and :P_action markers are bound by position with setString(1) and setString(2);
   * the LIKE with a trailing % matches every action that starts with this process's Dp{id} tag,
   * including per-data-set suffixes.
   */
  protected static String mSqlSesQry =
    "  SELECT s.SID, s.serial#, s.inst_id ,s.status\n" + "  FROM gv$session s \n" +
    "  WHERE 1 =1 \n" + "  AND s.STATUS IN ('ACTIVE','INACTIVE') \n" +
    "  AND s.module = :P_module \n" +
    "  AND s.action like :P_action||'%' \n";
  protected static String mSqlKillSession =
    "ALTER SYSTEM KILL SESSION :P_SESSION_ID  IMMEDIATE\n";
  protected static String mSqlActionStr =
    "{ call sys.dbms_application_info.set_module(?,?) }";
  protected Connection mDBConnection = null;

  /**
   * Connection names may carry this marker; getConnectionName cuts the name off at it.
   */
  protected static final String S_CONN_SUFFIX = "${QP_MTH_";
  /**
   * Static, so shared by all instances: a connection name is stored only once the XDO_SESSION
   * package was found on it after a privilege error.
   */
  protected static final HashMap<String, String> s_connNames = new HashMap<String, String>();


  protected static final String sXdoPkg = "XDO_SESSION";
  /**
   * Takes SID, serial#, instance id and the action name, bound in that order by callXdoSessionPkg.
   */
  protected static final String sXdoPkgStr =
    "{ call XDO_SESSION.cancel_statement(?,?,?,?) }";
  protected XMLPGEN m_xmlpgen = null;
  /**
   * Changes only the action, leaving the module set earlier by updateDBAction.
   */
  protected static String mSetActionStr =
    "{ call sys.dbms_application_info.set_action(?) }";
  /**
   * Falls back to the previous SQL id, hash and exec id when the session is idle; DECODE picks
   * prev_hash_value when the current hash is 0. The action must match exactly here, unlike the
   * LIKE in mSqlSesQry.
   */
  protected static String mSqlIdExecQry =
    "  SELECT NVL(s.sql_id,s.prev_sql_id) as SQL_ID\n" +
    "       ,DECODE(s.sql_Hash_value,0,s.prev_hash_value,s.sql_Hash_value) as SQL_HASH_VALUE \n" +
    "       ,NVL(s.SQL_EXEC_ID,s.PREV_EXEC_ID) as SQL_EXEC_ID \n" +
    "  FROM gv$session s \n" + "  WHERE 1 =1 \n" +
    "  AND s.STATUS IN ('ACTIVE','INACTIVE') \n" +
    "  AND s.module = :P_module \n" +
    "  AND s.action = :P_action \n";

  public JDBCSession(XMLPGEN xmlp) {
    m_xmlpgen = xmlp;
  }


  /**
   * Any exception is logged at level 5 and swallowed, so the closing log line is written after
   * caught failures too; only the early return for a finished process skips it.
   */
  public void cancelDBSession(String connName) {
    Logger.log("Invoking cancelDBSession():" + connName, 3);

    try {
      wait30Seconds();
      if (m_xmlpgen.isProcessFinished()) {
        return;
      }
      mDBConnection = getConnection(connName);
      Logger.log("cancelDBSession.mDBConnection:" + mDBConnection,
                 3);
      if (mDBConnection != null) {
        try {
          Logger.log("Get JDBC Session Id.", 3);
          getSessionId();
          Logger.log("Kill JDBC Session.", 3);
          // The stripped name is passed so the s_connNames cache is keyed without the
          // S_CONN_SUFFIX part.
          killSession(getConnectionName(connName));
        }
        finally {
          try {
            mDBConnection.close();
          } catch (Exception e) {
          } finally {
            // Reset to null so a later call starts without a stale, closed connection.
            mDBConnection = null;
          }
        }
      }

    } catch (Exception e) {
      Logger.log(e.getMessage(), 5);
    }
    Logger.log("Returning successfully from cancelDBSession()", 3);
  }

  protected void getSessionId() throws XDOException {
    // The lookup runs only when both names are set, the action still carries this process's Dp{id}
    // tag, and the driver type is 1; otherwise the list stays unchanged.
    if (mDBActionName == null || mDBActionName.equals("") ||
        mDBModuleName == null || mDBModuleName.equals("")) {
      //nothing will happen since valid values are not present.
    }
    else if (mDBActionName.indexOf(DP_PREFIX + mProcessId + DP_SUFFIX) < 0) {
      return;
    } else if (mDBConnection != null &&
               ConnectionSettings.getDriverType(mDBConnection) == 1) {
      ResultSet rs = null;
      try {
        mStmt = mDBConnection.prepareStatement(mSqlSesQry);
        SQLUtil.setQueryTimeout(mStmt, 100);
        Logger.log("PLSQL Query Timeout: 100", 1);
        mStmt.setString(1, mDBModuleName);
        // Binds the bare Dp{id} tag, not the full action, so the LIKE finds every action of this
        // process.
        mStmt.setString(2, DP_PREFIX + mProcessId + DP_SUFFIX);
        rs = mStmt.executeQuery();
        processResults(rs);
      }
      catch (SQLException e) {
        Logger.log(e, 5);
      } finally {
        if (rs != null) {
          try {
            rs.close();
          }
          catch (Exception e) {
          }

        }
        if (mStmt != null) {
          try {
            mStmt.close();
          }
          catch (Exception e) {
          }
        }

      }
    }
  }

  /**
   * Iterate through the result set and store values into an Array List.
   * @param rs       ResultSet
   */
  protected void processResults(ResultSet rs) throws XDOException {

    try {
      if (rs != null) {
        while (rs.next()) {

          // The index also advances inside the array initializer: for the four-column query, i
          // runs 1 to 4 within one pass, the loop's i++ makes it 5, and each row adds exactly one
          // entry.
          for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
            mSqlSesAttributes.add(new String[] { rs.getString(i++),
                                  rs.getString(i++), rs.getString(i++),
                                  rs.getString(i) });
          }
        }
        // Logs every entry held so far, including those from earlier calls.
        for (String[] s : mSqlSesAttributes) {
          Logger.log("SId: " + s[0] + ":Serial#:" + s[1] + ":InstId:" + s[2] +
                     ":Status:" + s[3] + "\n", 1);
        }
      }
    }
    catch (SQLException e) {
      Logger.log(e, 5);
    }

  }

  protected void killSession(String connName) {
    // When the list is empty nothing is executed, only logged.
    if (mSqlSesAttributes.size() > 0) {
      for (String[] s : mSqlSesAttributes) {

        try {
          // For SID 123, serial# 45 and instance 2 this yields " '123,45,@2'", giving ALTER SYSTEM
          // KILL SESSION '123,45,@2' IMMEDIATE, which targets that instance.
          String sessionId = " \'" + s[0] + "," + s[1] + ",@" + s[2] + "'";
          String qry =
            mSqlKillSession.replace(":P_SESSION_ID", sessionId);

          mStmt =
                  mDBConnection.prepareStatement(qry);
          SQLUtil.setQueryTimeout(mStmt, 100);
          Logger.log("PLSQL Query Timeout: 100", 1);
          Logger.log("Killing lost or hanging DB Session :" + s[0],
                     1);
          // Checked right before executing so a run that finished in the meantime is left alone;
          // returning also skips the remaining entries, while finally still closes mStmt.
          if (m_xmlpgen.isProcessFinished()) {
            return;
          }
          mStmt.execute();
          Logger.log("Session :" + s[0] + " marked for kill...",
                     1);

        }
        catch (SQLException e) {
          Logger.log(e.getMessage(), 1);
          // Matching is case-insensitive; only this message triggers the package check.
          if ( (e.getMessage() != null) &&
              (e.getMessage().toLowerCase().indexOf("insufficient privileges") >
               0)) {
            // The package check runs once per connection name; if the package is absent nothing is
            // stored, so the check repeats on the next privilege error.
            if (!s_connNames.containsKey(connName)) {
              boolean pkgExists =
              PlsqlPkgVariable.checkPkgExists(sXdoPkg,
                                              mDBConnection, 100);
              if (pkgExists) {
                s_connNames.put(connName, "true");
              }
            }

          }
          // Once a name is cached, any SQLException on it leads to the package call, not only
          // privilege errors.
          if (s_connNames.containsKey(connName)) {
            callXdoSessionPkg(s);
          }
        } finally {
          if (mStmt != null) {
            try {
              mStmt.close();
            } catch (Exception e) {
            }
          }
        }
      }
    } else {
      Logger.log("No lost or hanging DB Session found ...", 3);
    }

  }

  /**
   * Call XDO_SESSION.cancel_statement
   * @param s session id, serial# and instance id of the session
   */
  protected void callXdoSessionPkg(String[] s) {

    // Needs at least four elements; the status in slot 3 is not sent, the action name is bound in
    // its place.
    if (s != null && s.length > 3) {
      CallableStatement cs = null;
      try {
        Logger.log("callXdoSessionPkg: kill statement", 1);
        cs = mDBConnection.prepareCall(sXdoPkgStr);
        cs.setString(1, s[0]);
        cs.setString(2, s[1]);
        cs.setString(3, s[2]);
        cs.setString(4, mDBActionName);
        // Same last-moment check as in killSession, so a finished run is not cancelled.
        if (m_xmlpgen.isProcessFinished()) {
          return;
        }
        cs.execute();
        Logger.log("callXdoSessionPkg: killed statement:" + s[0] + ";" +
                   s[1] + ":" + s[2] + ":" + mDBActionName, 1);
      }
      catch (Exception e) {
        Logger.log(e.getMessage(), 1);
      } finally {
        try {
          if (cs != null)
            cs.close();
        }
        catch (Exception e) {
        }

      }
    } else {
      Logger.log("No lost or hanging DB Session found ...", 1);
    }
  }

  public void updateDBAction(ConnectionContext[] cc, String module,
                             long processId, String jobInfo) throws XDOException {

    // A missing process id or module leaves all earlier state untouched.
    if (processId == -1 || module == null || module.equals("")) {
      return;
    }
    mProcessId = processId;
    mDBModuleName = DEConnection.getSqlModuleName(module);

    // With jobInfo "Report[abc]" and process 42 the action becomes "Dp{42}{Report}"; with no "["
    // or one at index 0, it is just "Dp{42}".
    if (jobInfo == null || jobInfo.equals("") ||
        jobInfo.indexOf("[") <= 0) {
      mDBActionName = DP_PREFIX + mProcessId + DP_SUFFIX;
    } else {
      mDBActionName = DP_PREFIX + mProcessId + DP_SUFFIX + "{" +
        jobInfo.substring(0, jobInfo.indexOf("[")) +
        DP_SUFFIX;
    }
    // Actions are cut to 30 characters, so a long job prefix loses its tail, including the closing
    // brace.
    if (mDBActionName.length() > 30)
      mDBActionName = mDBActionName.substring(0, 30);
    // Null or non-Oracle entries are skipped; a SQLException on one connection is logged at level
    // 4 and the loop goes on with the rest.
    for (int i = 0; i < cc.length; i++) {
      if (cc[i] != null && cc[i].getConnectionValue() != null &&
          ConnectionSettings.isOracleDriver (cc[i].getConnectionValue())) {
        Connection conn = (Connection)cc[i].getConnectionValue();
        {
          Logger.log("JDBCSession: mDBModuleName:" + mDBModuleName,
                     1);
          Logger.log("JDBCSession: mDBActionName:" + mDBActionName,
                     1);
          CallableStatement cs = null;
          try {
            cs = conn.prepareCall(mSqlActionStr);
            cs.setString(1, mDBModuleName);
            cs.setString(2, mDBActionName);
            cs.execute();
            Logger.log("JDBCSession: updated module and action:" +
                       mDBModuleName + ":" + mDBActionName, 3);
          }
          catch (SQLException e) {
            //Log and ignore.
            Logger.log(e, 4);
          } finally {
            try {
              if (cs != null) {
                cs.close();
              }
            }
            catch (Exception e) {
            }
          }
        }
      }
    }
  }

  /**
   * Returns null for an empty name, a non-Oracle source, missing configuration or any lookup
   * error; the caller owns a returned connection and must close it.
   */
  private Connection getConnection(String connname) {
    if (connname != null && !connname.equals("")) {
      String connName = getConnectionName(connname);

      {
        try {
          // The Oracle check uses the name as given, while the configuration lookup below uses the
          // stripped name.
          if (!DEConnection.isDataSourceOracle(connname)) {
            return null;
          }
        } catch (Exception e) {
          return null;
        }
        Connection conn = null;
        DataSourceConfig dsConfig = null;
        try {
          dsConfig = GlobalContext.getConfigProvider().getDataSourceConfig();
          if (dsConfig == null) {
            return null;
          }
        } catch (Exception e) {
          return null;
        }
        try {
          // Tries a JNDI source, then a JDBC source, then the fixed application JNDI name for the
          // known application connection names; any other name returns null.
          if (dsConfig.getDataSource(connName) instanceof JNDIDataSource) {
            JNDIDataSource ds =
              (JNDIDataSource)dsConfig.getDataSource(connName);
            if (ds != null) {
              DataSource dscon =
                (DataSource)ds.getJNDIContext(ds.getJndiName()).lookup(ds.getJndiName());
              conn = dscon.getConnection();
            }
          }
          else if (dsConfig.getDataSource(connName) instanceof JDBCDataSource) {
            JDBCDataSource ds =
              (JDBCDataSource)dsConfig.getDataSource(connName);
            if (ds != null) {
              conn = ds.getConnection();
            }
          } else if ( (connName.equals("ApplicationDB")) ||
                     (connName.equals(SystemProperties.FUSION_FSCM_DB)) ||
                     (connName.equals(SystemProperties.FUSION_HCM_DB)) ||
                     (connName.equals(SystemProperties.FUSION_CRM_DB))) {
            DataSource ds = (DataSource)new InitialContext().lookup(s_jndiName);
            if (ds != null) {
              conn = ds.getConnection();
            }
          }
        }
        catch (Exception e) {
          oracle.xdo.common.log.Logger.log(e, 4);
          if (conn != null) {
            try {
              conn.close();
            } catch (Exception e1) {
            }
            conn = null;
          }
        }
        return conn;
      }
    }
    return null;
  }

  /**
   * Wait for 30 seconds to allow the process to complete naturally.
   */
  public synchronized void wait30Seconds() {
    // Three rounds of 10 seconds; once the process is finished the sleep is skipped but the count
    // still rises, so the wait ends early. Interruptions are swallowed.
    int cnt = 0;
    while (cnt < 3) {
      if (!m_xmlpgen.isProcessFinished()) {
        try {
          Thread.sleep(10000);
        }
        catch (Exception e) {
        }
      }
      cnt++;
    }
  }

  /**
   * Cuts at the marker only when it starts past index 1; "MyDB${QP_MTH_x}" becomes "MyDB", names
   * without it are returned unchanged.
   */
  private String getConnectionName(String name) {
    String connName = name;
    if (connName.indexOf(S_CONN_SUFFIX) > 1) {
      connName = connName.substring(0, connName.indexOf(S_CONN_SUFFIX));
    }
    return connName;
  }

  public String updateSQLAction(Object conn, String dsname, String dmpath) throws XDOException {
    // Returns "" without touching the session when the module or either name is missing, or the
    // process id is 0.
    if (mProcessId == 0 || dsname == null || dsname.equals("") ||
        dmpath == null || dmpath.equals("") || mDBModuleName==null || mDBModuleName.equals("")) {
      return "";
    }
    // With process 42 and an eight-digit code this gives "Dp{42}Sql{" plus the code plus "}", 19
    // characters, within the 30-character limit below.
    String action = DP_PREFIX + mProcessId + DP_SUFFIX + SQL_PREFIX +
      FlexIDGenerator.eightDigitCode(dmpath + dsname) + DP_SUFFIX;
    if (action.length() > 30)
      action = action.substring(0, 30);
    if (conn != null && conn instanceof Connection &&
        ConnectionSettings.isOracleDriver (conn)) {
      CallableStatement cs = null;
      try {
        cs = ( (Connection)conn).prepareCall(mSetActionStr);
        cs.setString(1, action);
        cs.execute();
        Logger.log("DataSet Name:" + dsname +
                   ":JDBCSession: updated action:" + action, 3);
        // The action is returned only after it was set on the session; every failure path falls
        // through to return "".
        return action;
      }
      catch (SQLException e) {
        //Log and ignore.
        Logger.log(e, 4);
      } finally {
        try {
          if (cs != null) {
            cs.close();
          }
        }
        catch (Exception e) {
        }
      }
    }
    return "";
  }


  /**
   * Retrieve the SQL_ID and forward to the caller to be displayed in the log.
   * @param dsname data set name
   * @param connName connection name
   * @param action action name of the SQL
   * @return SQL_ID, SQL_HASH_VALUE and SQL_EXEC_ID
   */
  public String[] getSqlId(String dsname,String connName, String action) throws XDOException {
    // Slots stay null when the guard fails or no row matches; with several rows, later rows
    // overwrite earlier ones.
    String results[]=new String[3];
    if (action == null || action.equals("")||mDBModuleName==null || mDBModuleName.equals("")) {

      return results;
    }
    ResultSet rs = null;
    Connection conn=null;
    // When the test property is true, a direct connection built from system properties replaces
    // the configured data source.
    if (System.getProperty("X_DM_TESTCASE")!=null && Boolean.valueOf(System.getProperty("X_DM_TESTCASE"))) {
      conn=getJDBCConnection(); //for X_DM_TESTCASE
    }
    else {
      conn = getConnection(connName);
    }
    if (conn!=null && conn instanceof Connection && ConnectionSettings.getDriverType(conn) == 1) {
    try {
        mStmt = conn.prepareStatement(mSqlIdExecQry);
        SQLUtil.setQueryTimeout(mStmt, 100);
        Logger.log("GetSQLID Query Timeout: 100", 1);
        mStmt.setString(1, mDBModuleName);
        mStmt.setString(2, action);
        rs = mStmt.executeQuery();
        StringBuffer sb=new StringBuffer();
        if (rs != null) {
          while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
              sb.append(rs.getMetaData().getColumnName(i)+":{"+ rs.getString(i)+"}");
              // Column i goes to results[i-1]; the query has exactly three columns, matching the
              // array size.
              results[i-1]=rs.getString(i);
            }
          }
          Logger.log("DataSet Name:" + dsname + ":SQLIDs:" + sb.toString(),
                     3);

        }
    }
    catch (SQLException e) {
      Logger.log(e, 5);
    } finally {
      if (rs != null) {
        try {
          rs.close();
        }
        catch (Exception e) {
        }

      }
      if (mStmt != null) {
        try {
          mStmt.close();
        }
        catch (Exception e) {
        }
      }
      // Unlike cancelDBSession, the connection here is local and closed by this method.
      if (conn != null) {
        try {
          conn.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

    }
  }
  return results;
}
  /**
   * Builds a thin-driver URL from X_DBSTR with user X_DBUSR and password X_DBPWD; on any failure
   * prints the stack trace and returns null.
   */
  private static Connection getJDBCConnection(){
    Connection conn=null;
     try {
      DriverManager.registerDriver(new OracleDriver());
      String connctStr = System.getProperty("X_DBSTR");  //DM_TEST
      String usr = System.getProperty("X_DBUSR");  //DM_TEST
      String usrpwd = System.getProperty("X_DBPWD");  //DM_TEST
        conn=  DriverManager.
            getConnection("jdbc:oracle:thin:@" + connctStr, usr, usrpwd);
         }
    catch (Exception e) {
      e.printStackTrace();
    }
    return conn;
    }

  /**
   * Null until updateDBAction has accepted a process id and module.
   */
  public String getMDBActionName(){
    return mDBActionName;
  }

  public String getMDBModuleName(){
    return mDBModuleName;
  }
}
