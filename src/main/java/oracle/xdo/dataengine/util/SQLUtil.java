/*
 * Static helpers for SQL work in the data engine: ORDER BY position lists, bind variable rewriting
 * and extraction, keyword screening of SQL text, JDBC fetch sizes and query timeouts, and Oracle
 * session tracing. The two keyword screens share one character scanner. It tracks quotes and
 * comments, collects words between separators, tests each finished word against a keyword table
 * and throws a DataAccessException on a match. getJavaBinding and extractSQLBindVariables share a
 * second quote and comment state machine, so a colon inside a literal or comment is never taken as
 * a bind marker. setTraceOn is meant to be followed by setTraceOff on the same connection.
 */
package oracle.xdo.dataengine.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.QueryLink;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * 
 * Utility class for SQL WAC operation
 * 
 */

public class SQLUtil
{
    /**
     * Private so the class is only used through its static members.
     */
    private SQLUtil()
    {
    }

  //
    // Keywords used for SQL Injection
    //
    public static final String[] mDMLOperationKeyWords = {
                                                          "DELETE",
                                                          "INSERT",
                                                          "UPDATE",
                                                          "DROP",
                                                          "EXECUTE",
                                                          "ALTER",
                                                          "MERGE",
                                                          "DBMS_SQL",
                                                          "CREATE",
                                                          "AUTONOMOUS_TRANSACTION",
                                                          "PRAGMA",
                                                          "WRITETEXT",
                                                          "UPDATETEXT",
                                                          "LOAD",
                                                          "UNLOAD",
                                                          "DATABASE",
                                                          "GRANT",
                                                          "REVOKE",
                                                          "TRUNCATE",
                                                          "RENAME",
                                                          "COMMENT",
                                                          "EXEC"
                                                        };

    /**
     * 
     * Determines order by columns in the String
     * 
     */

    public static String getOrderByColumns(DataSource ds)
    {
        // Builds one ORDER BY position per OrderBy in the data source, in list order, each
        // followed by a comma.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ds.getDsOrderBy().size(); i++)
        {
            OrderBy col = (OrderBy)ds.getDsOrderBy().get(i);
            // Sort type 2 adds DESC, and a field order of 0 is written as position 1. Example:
            // entries (3, type 2) and (0, another type) give "3 DESC,1,".
            if (col.getSortType() == 2)
                sb.append(col.getFieldOrder() == 0 ? 1 : col.getFieldOrder()).append(" DESC").append(",");
            else
                sb.append(col.getFieldOrder() == 0 ? 1 : col.getFieldOrder()).append(",");
        }
        // The trailing comma is kept in the result, and a data source with no OrderBy entries
        // yields an empty string.
        return sb.toString();
    }

    //SQL Injection not allowed for WAC operation
    static final String[] m_tokens =
    { ";", "SELECT ", "DELETE ", "INSERT ", "UPDATE ", "DROP ", "EXECUTE ",
      "ALTER " };

    
    /**
     * Checks if the input string is SQL injectable or not
     * 
     * @param str 
     * @return true if the input string is SQL injectable
     */
    
    public static boolean isSQLInjection(String str)
    { 
        // Null or empty input is reported as not injectable.
        if (str == null || str.length() == 0)
            return false;
        // Upper-casing makes the match case-insensitive, and each token is a plain substring test.
        // Any semicolon counts, and "SELECT " matches wherever SELECT is followed by a space.
        // Example: "a;b" returns true, while "select" with no trailing space or semicolon returns
        // false.
        String capsStr = str.toUpperCase();
        for (int count = 0; count < m_tokens.length; count++)
        {
            if (capsStr.indexOf(m_tokens[count])>=0)
                return true;
        }
        return false;
    }

    /**
     * Converts the SQL query in java
     * @param sqlString query string
     * @return java binding query string
     */
    
    public static String getJavaBinding(String sqlString)
    {       
        char l_curChar = '.';
        StringBuffer sqlText = new StringBuffer(200);
        StringBuffer bindVarName = null;
        int pos = 0;
        // Remembers which quote character opened a literal so that only the same character closes
        // it. A single quote inside a double-quoted literal is therefore copied as plain text.
        char l_in_quote = 0;
        // Scanner state; colons are turned into placeholders only while it is QT_LEX.
        int qtype = 0;
        final int QT_LEX = 0;

        final int QT_DQUOTE = 1;
        final int QT_COMMENT = 2;
        final int QT_C_COMMENT = 3;

        int sqlLength = sqlString.length();
        
        // Output runs one character behind the scan. Each pass appends the previous character, so
        // a colon and the name after it can be dropped before they would be copied.
        for (int i = 0; i < sqlLength; i++)
        {
            char l_privChar = l_curChar;
            l_curChar = sqlString.charAt(i);
            if (i != 0)
                sqlText.append(l_privChar);

            //if we are already in a quotation then ignore everything till we
            //comeout of it.
            if (qtype == QT_DQUOTE)
            {
                if (l_curChar == l_in_quote)
                    qtype = QT_LEX; //switch back to normal state
            }
            else if (qtype == QT_COMMENT)
            {
                // Block-comment state ends only on the two-character closing pair, tested through
                // the previous and current characters.
                if ( (l_privChar == 42) && (l_curChar == 47))
                    qtype = QT_LEX;

            }
            else if (qtype == QT_C_COMMENT)
            {
                // A double-dash comment lasts until the next newline.
                if (l_curChar == 0xa) //New Line
                    qtype = QT_LEX;
            }
            //\" or \'
            else if (l_curChar == 34 || l_curChar == 39)
            {
                qtype = QT_DQUOTE;
                l_in_quote = l_curChar;

            }
            else if (l_privChar == 0x2f && l_curChar == 0x2a)
            { ///* this denotes comment
                qtype = QT_COMMENT;
            }
            else if (l_privChar == 45 && l_curChar == 45)
            { //'--' New line comment within a PlSQL Block.
                qtype = QT_C_COMMENT;
            }
            else if (l_curChar == ':')
            {
                // replace the bind variable with a JDBC placeholder
                pos++;
                // The colon becomes a single ?, and the characters after it are skipped as the
                // bind name. The name ends at a newline, |, space, ), comma, +, -, =, ; or tab.
                // Example: "a=:x and" becomes "a=? and".
                sqlText.append('?');
                bindVarName = new StringBuffer(30);
                i++;
                for (; i < sqlLength; i++)
                { //lock on to the bind variable...
                    l_privChar = l_curChar;
                    l_curChar = sqlString.charAt(i);
                    if (l_curChar == '\n' || l_curChar == '|' ||
                        l_curChar == ' ' || l_curChar == ')' ||
                        l_curChar == ',' || l_curChar == '+' ||
                        l_curChar == '-' || l_curChar == '=' ||
                        l_curChar == ';' || l_curChar == '\t')
                    {
                        // The loop stops with l_curChar holding the separator, so the next outer
                        // pass appends it as the previous character and the separator survives in
                        // the output.
                        break;
                    }
                    bindVarName.append(l_curChar);
                }
            }

            // Copies the final character, which the lagging append would otherwise never reach.
            // When a bind name runs to the end of the text, i is already past the end and nothing
            // is appended. Example: "x=:p" becomes "x=?".
            if (i + 1 == sqlLength)
                sqlText.append(l_curChar);

        }
        return sqlText.toString();
    }

    /**
     * Creates numbered bind names for the given name, counting how often
     * the name has been used in bindParamCount.
     */

    public static String[] createBindNames(String name, int len,Hashtable<String,Integer> bindParamCount)
    {
        
        // The counter is keyed by the upper-cased name, so p and P share one count. The first call
        // for a name stores 1.
        if(bindParamCount.containsKey(name.toUpperCase())){
            bindParamCount.put(name.toUpperCase(), bindParamCount.get(name.toUpperCase())+1);
        }
        else {
            bindParamCount.put(name.toUpperCase(),1);
        }
        int num = bindParamCount.get(name.toUpperCase());
        String[] bindNames = new String[len];
        for (int i = 0; i < len; i++)
        {
            // Generated names keep the caller's case and combine the use count with the index.
            // Example: the second call for "p" with len 2 returns p2_0 and p2_1, and len 0 returns
            // an empty array.
            String bindName = name+num+"_"+i;
            bindNames[i] = bindName;
        }
        return bindNames;
    }
    /**
     * Extracts the bind variable names from the SQL text, skipping
     * quoted strings and comments.
     */

    public static List<String> extractSQLBindVariables(String sqlString){
        
        String l_type = "SQL";
        String bindChar = ":";
        List<String> m_vars = new ArrayList<String>();
        
        // lastIndexOf returns -1 when there is no colon and 0 when the only colon is the first
        // character; both cases return an empty list without scanning.
        if (sqlString.lastIndexOf(":") <= 0)
          {
            return m_vars;
          }
        
        char l_curChar = '.';
        StringBuffer sqlText = new StringBuffer(200);
        StringBuffer bindVarName = null;
        int pos = 0;
        
        try
        {
              char l_in_quote = 0; 
              int qtype = 0; 
              final int QT_LEX = 0; 
              final int QT_DQUOTE = 1; 
              final int QT_COMMENT = 2; 
              final int QT_C_COMMENT = 3; 
            int sqlLength = sqlString.length();
            // Uses the same quote and comment states as getJavaBinding, so colons inside literals
            // or comments produce no names.
            for (int i = 0; i < sqlLength; i++)
            {
              char l_privChar = l_curChar;
              l_curChar = sqlString.charAt(i);
              if (i != 0)
                { 
                sqlText.append(l_privChar);
                } 

              //if we are already in a quotation then ignore everything till we
              //comeout of it.
              if (qtype == QT_DQUOTE)
                { 
                if (l_curChar == l_in_quote)
                  { 
                  qtype = QT_LEX; //switch back to normal state
                  } 
                } 
              else if (qtype == QT_COMMENT)
                { 
                if ((l_privChar == 42) && (l_curChar == 47))
                  { 
                  qtype = QT_LEX;
                  } 
              } 
              else if (qtype == QT_C_COMMENT)
                { 
                if (l_curChar == 0xa) //New Line
                      { 
                      qtype = QT_LEX;
                      } 
              } 
              //\" or \'
              else if ((l_curChar == 34) || (l_curChar == 39))
                  { 
                  qtype = QT_DQUOTE; 
                    l_in_quote = l_curChar; 
                  } 
              else if (l_privChar == 0x2f && l_curChar == 0x2a)
                    { //'/*'
                      // This is a comment....
                    qtype = QT_COMMENT; 
                    } 
              else if (l_privChar == 45 && l_curChar == 45)
                      { //'--' New line comment within a PlSQL Block.
                        qtype = QT_C_COMMENT; 
                      } 
              else if (l_curChar == ':')
                        { 
                          pos++;
                          bindVarName = new StringBuffer(30); 
                          i++;
                          for (; i < sqlLength; i++)
                            { //lock on to the bind variable...
                            l_privChar = l_curChar;
                            l_curChar = sqlString.charAt(i);
                            if (
                                l_curChar == '\n' || 
                                l_curChar == '|' || 
                                l_curChar == ' '|| 
                                l_curChar == ')' || 
                                l_curChar == ','|| 
                                l_curChar == '+'|| 
                                l_curChar == '-'|| 
                                l_curChar == '=' || 
                              l_curChar == ';' || 
                              l_curChar == '\t')
                              { 
                              break;
                              } 
                                bindVarName.append(l_curChar); 
                            } 
                          // Names are collected in text order and duplicates are kept, so a
                          // variable used twice appears twice. An empty name (a colon directly
                          // before a separator or at the end) is skipped, as is a name that is
                          // exactly one colon, as from ":: ".
                          if(!bindVarName.toString().equals(":") && !bindVarName.toString().isEmpty()) {
                              m_vars.add(bindVarName.toString());
                          }
                      } 

            } 
                        
        } 
        catch (Exception e)
        { 
          // Any exception during the scan is logged, and the names found so far are returned.
          Logger.log(e);
          
        } 

        return m_vars;
          
    } 
    /**
     * Logs the driver name, connection class and driver version, then the database product name
     * and version, at level 3. Any exception, including one from a null connection, is swallowed.
     */
    public static void printConnectionDetails(Connection conn){
        
        try{
        DatabaseMetaData meta = conn.getMetaData();
                        
        Logger.log("JDBC Driver:"+meta.getDriverName()+":"+conn.getClass().getName()+":"+meta.getDriverVersion(),3);
        Logger.log("DBName:"+meta.getDatabaseProductName()+" ,DBVersion:"+meta.getDatabaseProductVersion(),3);
        }catch(Exception e){
        }
        
    }
    
    /**
     * Picks smaller fetch sizes as rows get wider. For normal output, the total column count
     * decides first: over 500 gives 5 and over 300 gives 10. After that, numColumns selects 100,
     * 50, 30, 20, 10 or 5 by range. Example: numColumns 30 with 40 total returns 50.
     */
    public static int getDBFetchSize(int numColumns,int totalNumColumns,boolean generateCsv){
        
        if(!generateCsv){
        if(totalNumColumns > 500)
            return 5;
        
        if(totalNumColumns > 300)
            return 10;
                
        //Normal reports
        if(numColumns < 10)
            return 100;
        if(numColumns > 10 && numColumns < 50)
            return 50;
        if(numColumns > 50 && numColumns < 100)
            return 30;
        if(numColumns > 100 && numColumns < 200)
            return 20;
        if(numColumns > 200 && numColumns < 300)
            return 10;
        if(numColumns > 300)
            return 5;
        
        return 1;
        }
        
        // CSV output uses larger sizes keyed only on the total column count: under 50 gives 1000,
        // then 500, 300 and 200 for the higher ranges, otherwise 100. Example: 120 total columns
        // returns 300.
        if(totalNumColumns < 50)
            return 1000;
        
        if(totalNumColumns > 50 && totalNumColumns < 100)
            return 500;
        if(totalNumColumns > 100 && totalNumColumns < 300)
            return 300;
                
        if(totalNumColumns > 300 && totalNumColumns < 500)
            return 200;
        
        return 100;
    }
    
    public static int getDBFetchSize(int numColumns,int totalNumColumns){
        // Two-argument form for output that is not CSV.
        return getDBFetchSize(numColumns,totalNumColumns,false);
    }
    
    /**
     * This function turns SQL Session Trace
     * ON. Always call the setTraceOff() method
     * to turn Trace OFF;
     * @param conn
     * @param traceId
     * @return SQL Trace File Name 
     * @throws SQLException 
     */

    public static String setTraceOn(Connection conn, String traceId) throws SQLException
    {
        // Remains empty when the connection is null or not an Oracle driver; in that case no
        // statement runs and the empty string is returned.
        String sqlTraceFileName = "";
        Statement sQLStatement = null;
        try
        {
            if (conn != null && ConnectionSettings.isOracleDriver(conn))
            {
                Date date = new Date();
                Timestamp timestamp = new Timestamp(date.getTime());
                String dateTime = 
                    Format.createFNDDateFormat("yyMMdd_hhmm").format(timestamp);
                // A blank or null id becomes a fixed prefix plus the timestamp. Otherwise the id
                // is cut from its last slash, reduced to its last 18 characters and suffixed with
                // _ and the timestamp. Example: "/reports/MonthlySalesSummaryReport" becomes
                // "/MonthlySalesSummaryReport" (26 chars), then "SalesSummaryReport".
                if (traceId == null || traceId.trim().equals(""))
                    traceId = "_datamodel.xdm_" + dateTime;
                else
                {
                    if (traceId != null)
                    {
                        if (traceId.lastIndexOf("/")>-1)
                            traceId = traceId.substring(traceId.lastIndexOf("/"));

                        if (traceId.length() > 18)
                            traceId =
 traceId.substring(traceId.length() - 18); //if fileName is more than 18 chars
                        traceId = traceId + "_" + dateTime;
                    }
                }
                sqlTraceFileName = traceId;
                sQLStatement = conn.createStatement();
                // Single quotes in the identifier are doubled so the value stays inside the quoted
                // literal of the ALTER SESSION text.
                sQLStatement.execute("alter session set tracefile_identifier='" +
                                     traceId.replace("'", "''") + "'");
                // Switches on the event trace for this session; setTraceOff sends the matching off
                // command.
                sQLStatement.execute("alter session set events '10046 trace name context forever, level 12'");
                Logger.log("SQLSessionTrace:"+traceId, 3);
            }
        }catch(Exception e)
        {
            Logger.log("Exception while setting SQLSessionTrace:"+traceId, 5);
            Logger.log(e, 4);
            // Any failure is logged and rethrown as an SQLException wrapping the cause. The
            // finally block closes the statement either way and ignores errors from close.
            throw new SQLException(e);
        }finally
        { try
          { if (conn != null && sQLStatement != null)
            { sQLStatement.close();
            }
          }catch (SQLException _sqlex){        }
        }
        // Returns the identifier that was actually sent, including its timestamp suffix.
        return sqlTraceFileName;
    }

    /**
     * This function turns off the SQL Session
     * trace if it was turned on previously.
     * @param conn
     */

    public static void setTraceOff(Connection conn)
    { Statement sQLStatement = null;
        
        // Acts only on a non-null Oracle connection. Errors are logged rather than thrown, so the
        // call does not disturb the caller's cleanup path.
        try
        {   if (conn != null && ConnectionSettings.isOracleDriver(conn))
            {
                sQLStatement = conn.createStatement();
                sQLStatement.execute("alter session set events '10046 trace name context off'");
            }
            
        }catch(Exception e)
        { Logger.log(e);
        }finally
        { try
          { if (conn != null && sQLStatement != null)
            { sQLStatement.close();
            }
          }catch (SQLException _sqlex){        }
        }
    }
   
    /** 
     * A timeout of exactly 600 seconds is passed to the driver as 590.
     * @param stmt Statement object
     * @param timeout timeout value in seconds
     * @throws SQLException
     */
    public static void setQueryTimeout(Statement stmt, int timeout) 
    	throws SQLException{
    	// Zero and negative values leave the statement's timeout unchanged. A value of exactly 600
    	// is sent as 590, and any other positive value is sent as given.
    	if(timeout > 0 && timeout == 600)
	    	stmt.setQueryTimeout(590);
    	else if (timeout > 0)
    		stmt.setQueryTimeout(timeout);
    }
    
    
    /**
     * Whole-word, case-insensitive comparison against mDMLOperationKeyWords. Example: "delete"
     * matches but "DELETED" does not. Null or empty input returns false.
     */
    public static boolean isDMLOperationKeyWord(String str) throws DataAccessException
    {

        if (str == null || str.length() == 0)
            return false;
        String capsStr = str.toUpperCase();
        for (int count = 0; count < mDMLOperationKeyWords.length; count++)
        {
            if (capsStr.equals(mDMLOperationKeyWords[count]))
                return true;
        }
        return false;
    }

    public static void checkForDMLKeyWords(String str) throws DataAccessException
    {

        // Holds the word being collected. At a separator outside quotes and comments, the finished
        // word is checked, and target then restarts with the separator itself.
        StringBuffer target = new StringBuffer();
        boolean squote = false, dquote = false;
        // The count only moves between 0 and 1, so squote is true from an opening single quote to
        // the next one. Quotes are tracked only outside comments.
        int squoteCount = 0;
        boolean comment = false, indexComment = false, single_line_comment = false;
        for( int i = 0; i < str.length(); i++ )
        {
            String c = str.substring( i, i+1 );
            if(!comment && !indexComment && !single_line_comment)
            {
                if( squoteCount == 0 && c.equals( "'" ) )
                {
                    squote = true;
                    squoteCount++;
                }
                else if( squoteCount > 0 && c.equals( "'" ) )
                {
                    squote = false;
                    squoteCount--;
                }
                // Double quotes stay valid characters in table or column names here.
            }
            // c1 is the two-character pair starting at i and c2 the pair ending at i; at either
            // end of the text, each falls back to the single character.
            String c1, c2;
            if( i == str.length()-1 )
                c1 = c;
            else
                c1 = str.substring( i, i+2 );
            if( i == 0 )
                c2 = c;
            else
                c2 = str.substring( i-1, i+1 );
            if(!squote && c1.equals( "/*" ))
            {
                
                if(str.substring(i,i+3).equals("/*+"))
                    indexComment = true;
                else
                    comment = true;
            }

            // A double dash outside quotes starts a line comment. The newline that ends it is
            // replaced by an empty string, so it neither ends a word nor is added to one.
            if(!squote && c1.equals("--"))
            {
                single_line_comment = true;
            }
            
            if(single_line_comment && c.equals("\n"))
            {
                single_line_comment = false;
                c = "";
            }
            // Characters are collected only outside block comments, line comments and
            // single-quoted text. The condition reduces to c2 not being the closing pair, or a
            // hint being open, so a plain comment's closing slash is left out while a hint's is
            // kept.
            if((!comment && !single_line_comment && !squote)  && 
               (!c2.equals("*/") || (indexComment && !c2.equals("*/")) || (indexComment && c2.equals("*/"))))
            {
                // A word ends at a space, semicolon, newline or tab, and also at a dot when the
                // word so far is DBMS_SQL. Example: in "select 1 from t; drop table t", the space
                // after "drop" triggers the check and the exception.
                if(c.equals( " " ) || c.equals( ";" ) || c.equals( "\n" ) || c.equals("\t") || c.equals(".") && target.toString().trim().equalsIgnoreCase("DBMS_SQL"))
                {
                    if(isDMLOperationKeyWord(target.toString().trim()))
                    {                       
                        Logger.log("SQLInjection Error: DML / DDL Operations not allowed..."+target.toString(), 5);
                        throw (DataAccessException) 
                        ExceptionHandler.createException(1, "XDO_SQL_INJECTION");
                    }
                    // The separator starts the next word, and the trim before the next check
                    // removes it.
                    target = new StringBuffer();
                } 
                target.append( c );
            }
            // Clearing comment on the asterisk means that at the next character c2 is the closing
            // pair, which the condition above then skips.
            if( c1.equals( "*/" ))
            {
                comment = false;
            }
            // A hint ends once its closing pair has been passed.
            if( c2.equals("*/"))
                indexComment = false;
        }
    }
    
    /**
     * Computes the query time out based on the process mode i.e online/offline
     * and applies it to the statement. The offline limit applies to custom
     * reports only.
                            
     * @param stmt Statement object
     * @param timeout timeout value in seconds
     * @throws SQLException
     */
    public static int setQueryTimeout(Statement stmt, int timeout,DataModelProps dmProps) 
        throws SQLException
    {
        // Reads every limit and flag from the data model properties. The result is applied through
        // the two-argument overload, so 600 becomes 590 and non-positive values are not set, and
        // the computed value is returned rather than the one actually applied.
        int maxQueryTimeout = calculateQueryTimeout(timeout, dmProps.getMProcessing_mode(), 
                dmProps.isCustomized(), dmProps.isEnforceOnlineTimeout(),
                dmProps.getOnlineTimeoutLimit(), dmProps.getOfflineTimeoutLimit());
        setQueryTimeout(stmt,maxQueryTimeout);
        return maxQueryTimeout;
    }

    /**
     * Computes the query time out based on the process mode i.e online/offline.
     * The offline limit applies to custom reports only.
                        
     * @param timeout timeout value in seconds
     */
    public static int calculateQueryTimeout(int timeout, String process_mode,boolean isCustomReport,boolean enforceTimeout,
                                            int maxOnlineTimeout,int  maxOfflineTimeout )
    {
        // Without enforcement, the requested timeout is returned unchanged. With enforcement,
        // online mode uses the online limit unless a positive timeout below it is requested.
        // Offline mode does the same with the offline limit, but only for custom reports. Example:
        // online with limit 300 gives 300 for timeouts 0 and 900, and 120 for 120.
        int maxQueryTimeout = timeout;
        if (enforceTimeout)
        {
        if(process_mode.equals("online")){
            maxQueryTimeout = maxOnlineTimeout;
            if(timeout > 0 && timeout < maxOnlineTimeout)
                maxQueryTimeout = timeout;
        }else if(isCustomReport && (process_mode.equals("offline"))){
            maxQueryTimeout = maxOfflineTimeout;
            if(timeout > 0 && timeout < maxOfflineTimeout)
                maxQueryTimeout = timeout;
        }
        }
        return maxQueryTimeout;
    }

    /**
     * Checks the SQL from the UI Flow for possible SQL injection.
     * 
     * @param str SQL to be checked for possible SQL injection
     * @throws DataAccessException
     */
    public static void checkForDMLKeyWordsInUIFlow(String str) throws DataAccessException
    {

        // Same scanner as checkForDMLKeyWords, with two differences: double quotes also toggle the
        // quoted state, and finished words are checked through isDMLTokens, so SELECT is rejected
        // as well.
        StringBuffer target = new StringBuffer();
        boolean squote = false, dquote = false;
        int squoteCount = 0;
        boolean comment = false, indexComment = false, single_line_comment = false;
        for( int i = 0; i < str.length(); i++ )
        {
            String c = str.substring( i, i+1 );
            if(!comment && !indexComment && !single_line_comment)
            {
                if( squoteCount == 0 && c.equals( "'" ) )
                {
                    squote = true;
                    squoteCount++;
                }
                else if( squoteCount > 0 && c.equals( "'" ) )
                {
                    squote = false;
                    squoteCount--;
                }
                
                // Text between double quotes is skipped like a single-quoted literal, using the
                // same counter.
                if(squoteCount == 0 && c.equals("\""))
                {
                    squote = true;
                    squoteCount++;
                }
                else if(squoteCount > 0  && c.equals("\""))
                {
                    squote = false;
                    squoteCount--;
                }
            }
            String c1, c2;
            if( i == str.length()-1 )
                c1 = c;
            else
                c1 = str.substring( i, i+2 );
            if( i == 0 )
                c2 = c;
            else
                c2 = str.substring( i-1, i+1 );
            if(!squote && c1.equals( "/*" ))
            {
                
                if(str.substring(i,i+3).equals("/*+"))
                    indexComment = true;
                else
                    comment = true;
            }

            if(!squote && c1.equals("--"))
            {
                single_line_comment = true;
            }
            
            if(single_line_comment && c.equals("\n"))
            {
                single_line_comment = false;
                c = "";
            }
            if((!comment && !single_line_comment && !squote)  && 
               (!c2.equals("*/") || (indexComment && !c2.equals("*/")) || (indexComment && c2.equals("*/"))))
            {
                if(c.equals( " " ) || c.equals( ";" ) || c.equals( "\n" ) || c.equals("\t") || c.equals(".") && target.toString().trim().equalsIgnoreCase("DBMS_SQL"))
                {
                    // Matches a whole word equal to SELECT, DELETE, INSERT, UPDATE, DROP, EXECUTE
                    // or ALTER, ignoring case.
                    if(isDMLTokens(target.toString().trim()))
                    {                       
                        Logger.log("SQLInjection Error: DML / DDL Operations not allowed..."+target.toString(), 5);
                        throw (DataAccessException) 
                        ExceptionHandler.createException(1, "XDO_SQL_INJECTION");
                    }
                    target = new StringBuffer();
                } 
                target.append( c );
            }
            if( c1.equals( "*/" ))
            {
                comment = false;
            }
            if( c2.equals("*/"))
                indexComment = false;
        }
    }
    
    public static void addOrderByForLinks(DataGroup dataGroup,
                                          DataHandler dataHandler) {
        // First pass: for each link declared on this group's data source, the child column is
        // looked up and added to that data source's ORDER BY unless it is already there. The alias
        // is used when set, otherwise the column name.
        DataSource dataSource = dataGroup.getDataSource();
        List dataSourceLinkList = dataSource.getDataSourceLink();
        if (dataSourceLinkList != null && !dataSourceLinkList.isEmpty()) {
            for (Object linkObj : dataSourceLinkList) {
                QueryLink link = (QueryLink)linkObj;
                String columnName = link.getChildColumnAlias();
                if (columnName == null) {
                    columnName = link.getChildColumn();
                }
                // Attribute keys are the group name, a dot and the column name, all upper-cased.
                DataElement childElement =
                    (DataElement)dataHandler.getDataContext().getAttributes().get((dataGroup.getName() +
                                                                                  '.' +
                                                                                  columnName).toUpperCase());
                String name = childElement.getColumnSource();
                // The OrderBy takes the element's column source, sort order and column index, and
                // keeps the element itself so checkOrderByExist can match it by identity.
                OrderBy orderBy =
                    new OrderBy(name, childElement.getSortOrder(), childElement.getColumnIndex());
                orderBy.setMDataElement(childElement);
                
                if (!checkOrderByExist(dataSource.getDsOrderBy(), orderBy))
                    dataSource.getDsOrderBy().add(orderBy);
            }
        }
        // Second pass: for each link in the data context whose parent group uses this data source,
        // the parent column, found under PARENTQUERY.PARENTCOLUMN, is added.
        List<QueryLink> links = dataHandler.getDataContext().getLinks();
        Iterator<QueryLink> linksIter = links.iterator();
        while (linksIter.hasNext()) {
            QueryLink link = linksIter.next();
            DataGroup parentDG =
                dataHandler.getDataContext().getM_groupsMap().get(link.getParentQuery());
            DataSource parentDS = parentDG.getDataSource();
            // Reference comparison; because parentDS is this same object, the list checked and the
            // list appended to are one list.
            if (dataSource == parentDS) {
                DataElement parentElement =
                    (DataElement)dataHandler.getDataContext().getAttributes().get((link.getParentQuery() +
                                                                                  '.' +
                                                                                  link.getParentColumn()).toUpperCase());
                OrderBy orderBy =
                    new OrderBy(parentElement.getColumnSource(), parentElement.getSortOrder(),
                                parentElement.getColumnIndex());
                orderBy.setMDataElement(parentElement);
                if (!checkOrderByExist(dataSource.getDsOrderBy(),orderBy))
                    parentDS.getDsOrderBy().add(orderBy);
            }
        }
    }
    
    /**
     * An entry counts as present only when it holds the very same DataElement object and its
     * column name matches ignoring case. A null or empty list never contains it.
     */
    private static boolean checkOrderByExist(List<OrderBy> orderByList, OrderBy orderBy){
        if(orderByList != null && orderByList.size() > 0){
            for(OrderBy order : orderByList){
                if(order.getMDataElement() == orderBy.getMDataElement() && 
                    order.getColumnName().equalsIgnoreCase(orderBy.getColumnName()))
                    return true;
            }
        }
        return false;
    }

    //SQL Injection not allowed for WAC operation
    static final String[] dml_tokens =
    {  "SELECT ", "DELETE ", "INSERT ", "UPDATE ", "DROP ", "EXECUTE ",
      "ALTER " };
    /**
     * Checks if the keyword string equals one of the DML tokens
     * @param str input
     * @return true if it matches a DML token
     */
    private static boolean isDMLTokens(String str)
    { 
        // Null or empty input returns false.
        if (str == null || str.length() == 0)
            return false;
        String capsStr = str.toUpperCase();
        for (int count = 0; count < dml_tokens.length; count++)
        {
            // Each token is trimmed before the comparison, so the trailing spaces stored in
            // dml_tokens do not affect this whole-word match.
            if (capsStr.equals(dml_tokens[count].trim()))
                return true;
        }
        return false;
    }
    
    public static int calculateQueryTimeout(int timeout, DataModelProps dmProps)
    {
        // Form that reads the mode, custom flag, enforcement flag and both limits from the data
        // model properties.
        return calculateQueryTimeout(timeout, dmProps.getMProcessing_mode(), 
                                     dmProps.isCustomized(),dmProps.isEnforceOnlineTimeout(),
                                     dmProps.getOnlineTimeoutLimit(), dmProps.getOfflineTimeoutLimit());
    }

    
}
