package oracle.xdo.dataengine.groovy;

import groovy.lang.Closure;
import groovy.sql.GroovyResultSet;
import groovy.sql.GroovyResultSetProxy;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.groovy.ParsedGroovy;
import oracle.xdo.common.formula2.impl.DefaultContext;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class XDOSql {
  private static int resultSetType = ResultSet.TYPE_FORWARD_ONLY;
  private static int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
  
  public static boolean doPLSQL(String sql) throws XDOException{
    FPContext context = ParsedGroovy.getContext();
    return context.doPLSQL(sql);
  }
    
  /**
   * Run a select statement performing a callback on each row and passing in the GroovyResultSet
   * to allow direct use of the resulting GroovyResultSet. 
   *
   *
   * @param sql     The sql statement
   * @param rowClosure   A closure to apply on each row
   * @throws SQLException
   */  
  
  public static void eachRow(String sql, Closure rowClosure) throws SQLException {
    eachRow(sql, null, rowClosure);
  }
  
  /**
   * Run a select statement performing a callback on each row and passing in the GroovyResultSet
   * to allow direct use of the resulting GroovyResultSet. 
   *
   * @param sql     The sql statement
   * @param metaClosure  A closure to apply with meta data
   * @param rowClosure   A closure to apply on each row
   * @throws SQLException
   */  
  
  public static void eachRow(String sql, Closure metaClosure, Closure rowClosure) throws SQLException {
    FPContext context = ParsedGroovy.getContext();
    // Requires the current context to be a DefaultContext. Any other FPContext fails with
    // ClassCastException.
    DefaultContext dcontext = (DefaultContext)context;
    Connection connection = dcontext.getConnection();
    
    Statement statement = connection.createStatement(resultSetType, resultSetConcurrency);
    ResultSet results = null;
    
    try {
        results = statement.executeQuery(sql);

        // metaClosure runs once, before any row is read.
        if (metaClosure != null) { metaClosure.call(results.getMetaData()); }

        GroovyResultSet groovyRS = new GroovyResultSetProxy(results).getImpl();
        
        // rowClosure gets the same GroovyResultSet each time, moved to the current row, so it
        // should not be kept beyond the call.
        while (groovyRS.next()) { rowClosure.call(groovyRS); }
    } catch (SQLException e) {
        Logger.log("Failed to execute: " + sql, 5);
        throw e;
    } finally {
        if (results != null) {
            try { results.close(); } catch (Exception e) {};
            results = null;
        }
        if (statement != null) {
            try { statement.close(); } catch (Exception e) {};
            statement = null;
        }
    }
  }
}
