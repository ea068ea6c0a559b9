/*
 * Gives database helpers for the server: opening connections from the stored configuration or a
 * JNDI name, creating tables from statement arrays when metadata shows them missing, checking
 * tables and columns, and moving Properties objects and files into and out of binary statement
 * parameters. getConnection() decides between a direct JDBC driver login and a JNDI DataSource
 * lookup. Both checkAndCreateTable variants call isTableExist first, which with hasColumn narrows
 * metadata queries by the connection's schema from getSchema. Callers own every returned
 * connection and must close it.
 */
package oracle.xdo.internalapi.common.db;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.xdo.common.io.ToBeClosed;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.database.DatabaseAdminWrapper;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.data.JDBCUtil;
import oracle.xdo.servlet.security.SecurityHandler;

public class BasicUtils {

  /**
   * Returns null when the global context is not initialized yet. Otherwise uses the configured
   * data source name, or a direct driver login when that name is null.
   */
  public static Connection getConnection() throws Exception
  {
    if (!GlobalContext.isInitilized())
    {
      return null;
    }
    
    Connection conn = null;
    ToplinkConfig tc = DatabaseAdminWrapper.get().getToplinkConfig();
  
    Logger.log("BasicUtils.getConnection: toplink.datasource=" + tc.getDataSource(), 1);
    Logger.log("BasicUtils.getConnection: toplink.url=" + tc.getUrl(), 1);
    Logger.log("BasicUtils.getConnection: toplink.platform=" + tc.getPlatformClass(), 1);
    String dataSourceName = tc.getDataSource();
    // A null data source name means the configuration holds a URL, user and password for a direct
    // driver connection instead of a JNDI name.
    boolean isJDBC = (dataSourceName == null);
    
    if (isJDBC && GlobalContext.isInitilized())
    {
      String userName = tc.getUsername();
      String password = tc.getPassword();
      String url = tc.getUrl();
  
      // A non-empty encrypted password replaces the plain one after decryption by the security
      // handler.
      if (tc.getEncryptedPassword() != null && !tc.getEncryptedPassword().isEmpty())
      {
        password = SecurityHandler.getHandler().decrypt(tc.getEncryptedPassword());
      }   
      JDBCUtil.registerDriver(tc.getDriver());
      // DriverManager's login timeout is global for the JVM and counted in seconds, so this waits
      // up to five minutes and affects every later DriverManager login too.
      DriverManager.setLoginTimeout(300);
      if (url != null) 
      {
        // Surrounding whitespace in the configured URL is removed before it is passed to the
        // driver.
        url = url.trim();
      }
      conn = DriverManager.getConnection(url, userName, password);
      return conn;
    }
  
    try
    {
      InitialContext ctx = new InitialContext();
      DataSource ds = (DataSource)ctx.lookup(dataSourceName);
      // Any lookup or connection error is logged here and rethrown unchanged to the caller.
      if (ds == null)
      {
        throw new NamingException("JNDI name not found: " + dataSourceName);
      }
      conn = ds.getConnection();
    } catch (Exception e)
    {
      Logger.log(e);
      throw e;
    }
    return conn;
  }


  /**
   * Same JNDI path as getConnection() but with a caller-supplied name, without reading the stored
   * configuration or checking the global context.
   */
  public static Connection getConnection(String dataSourceName) throws Exception
  {
    Connection conn = null;

    Logger.log("BasicUtils.getConnection: toplink.datasource=" + dataSourceName, 1);

    try
    {
      InitialContext ctx = new InitialContext();
      DataSource ds = (DataSource)ctx.lookup(dataSourceName);
      if (ds == null)
      {
        throw new NamingException("JNDI name not found: " + dataSourceName);
      }
      conn = ds.getConnection();
    } catch (Exception e)
    {
      Logger.log(e);
      throw e;
    }
    return conn;
  }




  /**
   * Checks for the existence of the particular table. If the table doesn't exist, 
   * it creates the table with the sql statements provided in the input.
   */
  public static boolean checkAndCreateTable(Connection conn, 
                                            String tableName, 
                                            String[] createTableSql) throws SQLException
  {
    boolean success = false;
    int i = -1;
    Statement pstmt = null;

    // An existing table returns true at once and none of the statements run.
    if (isTableExist(conn, tableName))
    {
      Logger.log("BasicUtils.checkAndCreateTable: checked table '"+tableName+"' exists.", 3);
      return true;
    }

    Logger.log("BasicUtils.checkAndCreateTable: creating table "+tableName, 3);

    int n = createTableSql.length;
    try
    {
      pstmt = conn.createStatement();
      // Statements run in array order on one Statement; the first failure stops the loop, is
      // logged with its index and is rethrown, so earlier statements stay applied.
      for (i=0; i<n; i++)
      {
        pstmt.execute(createTableSql[i]);
        Logger.log("BasicUtils.checkAndCreateTable: completed ["+i+"] '" + createTableSql[i] + "'." , 3);
      }
      success = true;

      Logger.log("BasicUtils.checkAndCreateTable: table '"+tableName+"' created successfully.", 3);

    } catch (SQLException sqle)
    {
      Logger.log("BasicUtils.checkAndCreateTable: failed at ["+i+"] '" + createTableSql[i] +"'.", 5);
      throw sqle;
    } finally
    {
      if (pstmt != null) try { pstmt.close(); } catch (Exception e) {}
    }

    return success;
  }

  /**
   * Replaces each ${NAME} in path with the property stored under NAME upper-cased, or with an
   * empty string when absent. With X=1, "a${x}b" becomes "a1b": "a" is copied first, "x" is
   * collected up to the closing brace, and "b" is appended after it.
   */
  private static String resolveVariables(String path, Properties prop)
  {
    final char startChar = '{';
    final char endChar   = '}';

    if (path == null || prop == null)
    {
      return path;
    }

    int index = path.indexOf("${");
    if (index == -1)
    {
      return path;
    }

    // Text before the first ${ is copied unchanged; the loop then starts on that $.
    StringBuffer result = new StringBuffer(path.substring(0,index));
    int start = index;
    int end   = index;
    boolean buffering = true;
    int length = path.length();
    while (index < length)
    {
      char ch = path.charAt(index);
      if (ch=='$')
      {
        if (index+1 < length)
        {
          char nch = path.charAt(index+1);
          // On ${ the cursor jumps past the brace, and the variable name starts at the next
          // character; while buffering, characters are not copied.
          if (nch==startChar)
          {
            index++;
            start = index+1;
            buffering = true;
          }
        }
      } else if (buffering && ch== endChar)
      {
        end = index;
        buffering = false;

        String var = path.substring(start, end);
        // Property keys are looked up in upper case, so ${name} and ${NAME} resolve to the same
        // entry.
        result.append(prop.getProperty(var.toUpperCase(),""));

        index++;
        continue;
      }

      // After a closing brace, characters are copied until the next ${ starts buffering again.
      if (!buffering) 
      {
        result.append(ch);
      }
      index++;
    }

    return result.toString();
  }

  /**
   * Creates a table from an array of sql statements, if it doesn't exist yet.
   * Variables of the form ${NAME} in the statements are resolved from params.
   * A failing statement is tolerated unless its index is listed in mandatoryIdx.
   *
   * @return index reached while creating the table, 0 if the table exists.
   */
  public static int checkAndCreateTable(Connection conn, 
                                        String tableName, 
                                        String[] createTableSql, 
                                        Properties params, 
                                        int mandatoryIdx[]) throws SQLException
  {
    int i = -1;

    // An existing table returns 0 and runs no statement.
    if (isTableExist(conn, tableName))
    {
      Logger.log("BasicUtils.checkAndCreateTable: checked table '"+tableName+"' exist.", 3);
      return 0;
    }

    Logger.log("BasicUtils.checkAndCreateTable: creating table "+tableName, 3);

    Statement pstmt = null;

    int n = createTableSql.length;
    String sqlStr = "";
    try
    {
      pstmt = conn.createStatement();
      for (i=0; i<n; i++)
      {
        // Each statement has its variables resolved from params just before it runs.
        sqlStr = resolveVariables(createTableSql[i], params);
        pstmt.execute(sqlStr);
        Logger.log("BasicUtils.checkAndCreateTable: completed ["+i+"] '" + sqlStr + "'." , 3);
      }
    } catch (SQLException sqle)
    {
      Logger.log("BasicUtils.checkAndCreateTable: failed at ["+i+"] '" + sqlStr +"'.", 5);
      // i stays -1 only when createStatement itself failed, and that error is always rethrown.
      if (i != -1) // failed at the i-th sql
      {
        // A failure is rethrown only when its index is listed in mandatoryIdx; otherwise it is
        // swallowed, and the statements after it are not executed.
        for (int j: mandatoryIdx)
        {
          if (j == i) 
          {
            throw sqle;
          }
        }
      } else
      {
        throw sqle; // the statement could not be created at all
      }
    } finally
    {
      if (pstmt != null) try { pstmt.close(); } catch (Exception e) { Logger.log(e); }
    }
    Logger.log("BasicUtils.checkAndCreateTable: table '"+tableName+"' created successfully.", 3);
    // After a full run i equals the number of statements; after a tolerated failure it is the
    // index of the statement that failed.
    return i;
  }


  /**
   * @param tableName table name to check part of the db schema.
   */
  public static boolean isTableExist(Connection conn, String tableName) throws SQLException
  {
    boolean tExists = false;
    ResultSet rs = null;

    try
    {
      // The table name is passed as a metadata pattern, so the loop below keeps only an exact,
      // case-sensitive name match.
      rs = conn.getMetaData().getTables(null, getSchema(conn), tableName, null);
      while (rs.next()) 
      {
        String tName = rs.getString("TABLE_NAME");
        if (tName != null && tName.equals(tableName)) 
        {
          tExists = true;
          break;
        }
      }
    } catch (SQLException e)
    {
      Logger.log("BasicUtils.isTableExist: failed in checking table '"+tableName+"'.", 5);
      Logger.log(e);
      throw e;
    } finally
    {
      if (rs != null) try { rs.close(); } catch(Exception e) {}
    }
    return tExists;
  }

  private static String getSchema(Connection connection) throws SQLException
  {
    try
    {
      // A null schema, returned below when the driver lacks getSchema and throws
      // AbstractMethodError, means metadata queries are not narrowed by schema.
      return connection.getSchema();
    } catch (AbstractMethodError e)
    {
      Logger.log("Error getSchema:", e, 5);
    }
    return null;
  }

  /**
   * Returns false for a null table or column name. Column names compare ignoring case, table names
   * exactly.
   */
  public static boolean hasColumn(Connection conn, String tableName, String columnName) throws SQLException
  {
    boolean cExists = false;

    if (tableName == null || columnName == null)
    {
      return cExists;
    }
    ResultSet rs = null;
    int i=0;
    int maxRetries = 3;
    // Up to three metadata queries are tried; a SQLException is logged and retried, and after the
    // third failure the method returns false instead of throwing.
    while (i++ < maxRetries)
    {
      try
      {
        rs = conn.getMetaData().getColumns(null, getSchema(conn), tableName, columnName);
          while (rs.next())
          {
            String cName = rs.getString("COLUMN_NAME");
            String tName = rs.getString("TABLE_NAME");
            if (cName != null && columnName.equalsIgnoreCase(cName) 
                && tableName.equals(tName))
            {
              cExists = true;
              return true;
            }
          }
          return false;
      } catch (SQLException e)
      {
        Logger.log("BasicUtils.hasColumn: failed in checking for column '"+columnName+"' in table '"+tableName+"'.", e, 5);
        if (i==maxRetries)
        {
          Logger.log("BasicUtils.hasColumn: All retries failed while checking for column '" + columnName + "' in table '"+tableName+"'.", e, 4);
        } else
        {
          Logger.log("BasicUtils.hasColumn: failed while checking for column '" + columnName + "' in table '"+tableName+"'. Retrying... Try: " + i, e, 4);
        }
      } finally
      {
        if (rs != null) try {rs.close(); } catch (Exception e) {}
      }
    }
    return cExists;
  }

  
  /**
   * Read Java serialized binary stream to Properties.
   *
   * Either Properties is returned or null is returned.
   */
  public static Properties binStream2Props(InputStream is)
  {
    Properties result = null;
    ObjectInputStream ois = null;
    // A null stream, a read failure or an object that is not a Properties all give null; failures
    // are only logged.
    if (is == null)
    {
      return result;
    }
    try
    {
      ois = new ObjectInputStream(is);
      result = (Properties) ois.readObject();
      // is is set to null after the object stream is closed so the finally block does not close
      // the underlying stream again.
      ois.close();
      is = null;
    } catch (Exception e) 
    {
      Logger.log("BasicUtils.binStream2Props: Failed reading Java Object as Properties", 5);
      Logger.log(e);
    } finally
    {
      if (ois != null) try { ois.close(); } catch (Exception e) {}
      if (is != null) try { is.close(); } catch (Exception e) {}
    }
    return result;
  }

  /**
   * Serializes prop with Java serialization into a byte array and binds it as a binary stream of
   * exactly that length; a null prop binds null. Errors are logged, not thrown, so the parameter
   * may be left unbound.
   */
  public static void props2BinStream(Properties prop, PreparedStatement pstmt, int idx)
  {
    try
    {
      if (prop == null)
      {
        pstmt.setBinaryStream(idx, null);
      } else
      {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream objOstream = new ObjectOutputStream(baos);
        objOstream.writeObject(prop);
        objOstream.flush();
        objOstream.close();
        ByteArrayInputStream bais= new ByteArrayInputStream(baos.toByteArray());
        pstmt.setBinaryStream(idx, bais, baos.size());
      }
    } catch (Exception e)
    {
      Logger.log("BasicUtils.props2BinStream: Failed writing Properies as Java Object", 5);
      Logger.log(e);
    }
  }

  /**
   * Binds the file's contents as a binary stream of the file's length; a null name or a missing
   * file binds null instead. Errors are logged, not thrown.
   */
  public static void file2BinStream(String fileName, PreparedStatement pstmt, int idx, ToBeClosed tobeClosed)
  {
    InputStream fin = null;
    try
    {
      if (fileName == null)
      {
        pstmt.setBinaryStream(idx, null);
      } else
      {
        File f = new File(fileName);
        if (!f.exists()) 
        {
          pstmt.setBinaryStream(idx, null);
        } else
        {
          fin = new BufferedInputStream(new FileInputStream(f));
          // The stream stays open because the driver reads it only when the statement executes, so
          // closing is left to the caller through tobeClosed.
          tobeClosed.add(fin);
          pstmt.setBinaryStream(idx, fin, f.length());
        }
      }
    } catch (Exception e)
    {
      Logger.log("BasicUtils.file2BinStream: failed opening '" + fileName + " for setBinaryStream.", 5);
      Logger.log(e);
    }
  }
}
