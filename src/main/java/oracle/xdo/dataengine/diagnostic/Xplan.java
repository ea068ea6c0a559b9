/*
 * Produces a SQL explain-plan diagnostic report for a data model's SQL data sets and writes it as
 * a CDATA block inside SQL_EXPLAIN_PLAN and DATA_DS elements on the generator's diagnostic stream.
 * The instance generate() walks the merged data-set list, expanding the "data-structure" entry
 * into every data-source group. It keeps only qualifying Oracle SQL sources via getDataSource and
 * runs each through processSQLDataSource, then execute, then processResults. execute issues
 * EXPLAIN PLAN under a generated statement id and reads the plan back through DBMS_XPLAN.DISPLAY
 * using the single shared m_stmt, which close() releases afterward. The static generate builds a
 * one-query context for ad hoc SQL and picks ActualXplan when the SQL-monitor privilege check
 * passes.
 */
package oracle.xdo.dataengine.diagnostic;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;
import oracle.xdo.dataengine.flex.FlexIDGenerator;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;

public class Xplan { 
    
  /**
   * Source of the data context (merged data sets, data sources, properties) and of the
   * substitution and bind helpers; taken from m_xmlpgen in the constructor.
   */
  protected DataHandler m_dh;

  protected XMLPGEN m_xmlpgen;
	
  /** Xplan sql */
  protected static String xplan = " SELECT distinct id\n" + "        ,lpad(' ',2*depth)||operation||' '||options||decode(id, 0, substr(optimizer,1, 6)||' Cost='||to_char(cost)) operation\n" +
  "        ,OBJECT_NAME object\n" +
  "        ,cost\n" +
  "        ,Cardinality\n" +
  "        ,Round(Bytes / 1024) Kbytes\n" +
  " FROM PLAN_TABLE\n" +
  " WHERE statement_id =:P_STMT_ID \n" +
  " ORDER BY 1";

  /**
   * Reads back the plan rows recorded under the statement id bound to :1, formatted by DBMS_XPLAN.
   */
  protected static final String dbms_xplan =
    "SELECT * FROM TABLE ( DBMS_XPLAN.DISPLAY(statement_id => :1))";
    
  /**
   * Prepared Statement
   */
  
  protected PreparedStatement m_stmt = null;
  
  /**
   * Statement id of the latest EXPLAIN PLAN; execute sets it once per data source and binds it
   * again to read that plan back.
   */
  protected String mDM_STMT_ID = null;
  
  /**
   * When true, group initialization in generate() and query pruning in processSQLDataSource are
   * both skipped.
   */
  protected boolean isUISQL = false;
  
  /**
   * Set once LOV queries begin; from then on execute builds "lv_plan_" ids and pruning is skipped.
   */
  protected boolean isLov = false;
  /**
   * Used only for the driver details header line; each data source is executed on its own
   * connection.
   */
  protected Connection mConn;
  
  public Xplan(XMLPGEN xmlpgen) {
    this.m_xmlpgen = xmlpgen;
    this.m_dh = m_xmlpgen.getDataHandler();
  }
    
  /** Generate the query plan
   * @throws XDOException Exception occured during the plan
   */
  public void generate() throws XDOException {   
    // Logger stage 3 marks the plan run; it is set back to 2 after the closing tags are written.
    LoggerSession.getLogger().setMDpLogStage(3);
    
    if(m_xmlpgen.isM_debugEnabled()) {
      LoggerSession.getLogger().setValidatorLog(m_xmlpgen.getDiagnosticOutputStream());
    }    
    
    writeToStream("<SQL_EXPLAIN_PLAN>");
    writeToStream("<DATA_DS>");
    writeToStream("<![CDATA[");
    writeToStream("               Datamodel SQL Explain Plan Report             ");
    writeToStream("================================================================");
    writeToStream("Driver Details:" + getDriverDetails(mConn));
    // Exceptions inside this block are written into the report instead of thrown, so the closing
    // CDATA and element tags are still emitted.
    try { 
      // read from merged data-set.
      if((!isLov && !isUISQL))
      {
        // Groups are initialized at most once and only for ordinary data models, so the
        // data-source groups map read below is filled.
        if(!m_xmlpgen.isMInitGroupsFlag())
        {
          m_xmlpgen.initGroups();
        }
      }
      
      // Each merged entry is a String array whose first element is either a data-set name or the
      // marker "data-structure".
      for (Enumeration e = m_dh.getDataContext().getMergedDataSet().elements(); e.hasMoreElements(); ) {
        String data[] = (String[])e.nextElement();
        String key = data[0];
        // process the data sources of the data source groups
        if("data-structure".equalsIgnoreCase(key)) {
          for (Iterator it = m_dh.getDataContext().getM_dataSourceGroupsMap().keySet().iterator(); it.hasNext(); ) {
            String dsname = (String)it.next();
            DataSource ds = getDataSource(dsname);
            
            if (ds != null) {            
                processSQLDataSource(ds);            
            }
          }
        } else {
          DataSource ds = getDataSource(key);
          if (ds != null) {
            processSQLDataSource(ds);
          }
        }
      }
      // LOV queries
      List<String> lovs = null;
      List<String> lovId = null;
      // The LOV name, sql id and sql query lists are read as parallel lists: index i of each
      // describes the same LOV.
      lovs  = (List<String>)m_dh.getDataContext().getContextObject().get(
                                                                    "lov_xplan_ds_name");
      lovId = (List<String>)m_dh.getDataContext().getContextObject().get(
                                                                    "lov_xplan_sql_id");
      if(lovs != null && lovs.size() > 0)
      {
        // Set before any LOV runs so execute uses "lv_plan_" ids and processSQLDataSource skips
        // pruning.
        isLov = true;
        int i = 0;
        for(String dsname : lovs)
        {
          DataSource ds = new DataSource(dsname);
          ds.setMDmSqlMonitorId(lovId.get(i));
          ds.setSQLQuery((String)((List)m_dh.getDataContext().getContextObject()
                                  .get("lov_xplan_sql_query")).get(i));
          ds.setConnection(m_dh.getDataContext().getDataModelProps().getDefaultConnection());
          
          // LOVs with a null or empty monitor id are skipped, but i still advances so the three
          // lists stay aligned.
          if (ds.getMDmSqlMonitorId() != null && !ds.getMDmSqlMonitorId().equals(""))
          {            
              processSQLDataSource(ds);
          }
          i++;
        }
      }
    }
    catch(Exception e) {      
      writeToStream(Logger.getExceptionString(e));
    }
    writeToStream("]]>");
    writeToStream("</DATA_DS>");
    writeToStream("</SQL_EXPLAIN_PLAN>");
    // reset
    LoggerSession.getLogger().setMDpLogStage(2);
  }
  
  /**
   * Returns the first data source whose name matches case-insensitively and qualifies: plain SQL
   * query, Oracle driver, a connection ref that is empty or equals the default ref, not skipped
   * and not a data gateway source. A matching name that fails these checks writes a note with the
   * reasons and the search goes on; null means none qualified.
   */
  public DataSource getDataSource(String key) throws XDOException {
    for(Iterator it = m_dh.getDataContext().getDataSources().iterator(); it.hasNext(); ) {
      DataSource ds = (DataSource)it.next();
    	if(ds.getName().equalsIgnoreCase(key)) {
        if(ds.getDataSourceType() == DataSourceObject.Type.sqlQuery && 
           ds.getDataSourceSubChildType() == DataSourceObject.Type.None && 
           ds.getJdbcDriverType() == ConnectionSettings.ORACLE_DRIVER && 
           m_dh.getDataContext().getDefaultDataSourceRef() != null &&
           ds.getDataSourceRef() != null &&
           (ds.getDataSourceRef().equals("") || ds.getDataSourceRef().equals(m_dh.getDataContext().getDefaultDataSourceRef())) 
            && !ds.isMSkipQueryExecution() && !ds.isRdg()) {
          return ds;
        }
        writeToStream(
        "DataSet Name:" + ds.getName() + "\n" +
        "   Note: Explain plan is generated for Oracle Database Only based on defaultDataSource connection.  !!!!!\n" +
        "   Details: defaultDataSource Connection name:[" + m_dh.getDataContext().getDefaultDataSourceRef() + "],"+
        "   DataSource connection name:[" + ds.getDataSourceRef() + "],\n" +
        "   DataSource Type:[" + ds.getDataSourceType() + "],"+"Sub Type[" + ds.getDataSourceSubChildType() + "]\n" +
        "   JDBC Driver type[" + ds.getJdbcDriverType() + "]\n" +
        "   Is Data Gateway Source [" + ds.isRdg() + "]\n" +
        "   DataSet SQL Pruning Skipped[" + ds.isMSkipQueryExecution() + "]\n\n");
      }
    }
    return null;
  }
  
  /**
   * Statement close errors are printed, not thrown; m_stmt is nulled so a second call does
   * nothing.
   */
  public void close() {
    try{
    if(m_stmt != null) {
      m_stmt.close();
    }
    m_stmt = null;
    }catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Multi-parse sources get variables substituted, the query rebuilt and binds extracted before
   * the plan is taken, and may be pruned; others are explained as they are.
   */
  protected void processSQLDataSource(DataSource ds) throws SQLException, XDOException {
    if(ds.isMultiParse()) {
      m_dh.replaceSubstituteVariables(ds,2);
      m_xmlpgen.updateDataSourceQuery(ds,false);
      m_dh.extractSQLBindVariables(ds);      
      if(!isLov && !isUISQL) // UI SQL and LOV should not be pruned
        if(m_dh.getDataContext().getDataModelProps().isMSQLPruning() && ds.isMSQLPruning()) {
          m_dh.getDataContext().getMQueryPruner().prune(ds);
          ds.setSubsSQLQuery(m_dh.getDataContext().getMQueryPruner().getPrunedSql());
        }
    } 
    // The result set from execute is closed inside processResults.
    processResults(execute(ds, (Connection)ds.getConnection()));
  }
      
  protected ResultSet execute(DataSource ds, Connection conn) throws SQLException, XDOException {
    String sqlQuery = ds.getSubsSQLQuery();
    ResultSet rs = null;

    try { 
      // A fresh id per data source, built from its name and the current time to the second.
      mDM_STMT_ID = Xplan.getXplanId(ds.getName(), isLov);
      // Wrapping the query in EXPLAIN PLAN makes the database record its plan under the quoted id
      // instead of returning the query's rows.
      sqlQuery = "EXPLAIN PLAN SET STATEMENT_ID = '" + mDM_STMT_ID + "' FOR \n" + sqlQuery;
      writeToStream("SQLQuery:" + sqlQuery);
      // close previous statement
      if(m_stmt != null) {
        m_stmt.close();
        m_stmt = null;
      }
        
        m_stmt = conn.prepareStatement(sqlQuery);
        int timeout = m_dh.getDataContext().getDataModelProps().getSQLQueryTimeout();
      // For any driver type other than -9 the timeout is applied through SQLUtil, and its returned
      // value is the one reported below.
      if(ConnectionSettings.getDriverType(conn) != -9)
          timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_dh.getDataContext().getDataModelProps());
          
        writeToStream("SQL Query Timeout: " + timeout);
        // The data source is given the statement so bindAllVariables binds the query's parameters
        // onto it.
        ds.setStatement(m_stmt);
        
          m_xmlpgen.bindAllVariables(ds,0);
          
          // Running the EXPLAIN statement fills the plan; that statement is then closed and
          // replaced by the DBMS_XPLAN query on the same connection, which stays open in m_stmt.
          m_stmt.execute();
          ds.incrementExecutions();
          writeToStream("Number of SQL Executions: " + ds.getMtotalExecutions());
          m_stmt.close();
          
          m_stmt = conn.prepareStatement(dbms_xplan);
          m_stmt.setString(1, mDM_STMT_ID);
          
          rs = m_stmt.executeQuery();
      return rs;      
    } 
    catch (Exception e) {
      // Any failure, SQLException included, reaches the caller wrapped in an XDOException.
      throw new XDOException(e);
    }
  }
   
  /**
   * Writes the column labels, a dashed line, then each row's values joined without separators, one
   * row per line, as a single chunk.
   */
  public void processResults(ResultSet rs) throws SQLException, XDOException {   
    try { 
      StringBuffer sb = new StringBuffer();
      ResultSetMetaData md = rs.getMetaData();
      int colCnt = md.getColumnCount();
      
      for(int i=1; i<=colCnt; i++) {        
          sb.append(md.getColumnLabel(i));
      }
      
      sb.append("\n" +
      "-----------------------------------------------------------------------------------------------------\n");
      
      while(rs.next()) {
        for(int i=1; i<=colCnt; i++) {
          sb.append(rs.getString(i));
        }
        sb.append("\n");
      }
 
      writeToStream(sb.toString());
    } 
    finally {
      // The result set is closed whether or not reading succeeded.
      if(rs != null) rs.close();     
    }  
  }
  
  /**
   * Each string is written as UTF-8 bytes followed by a newline; an IOException becomes an
   * XDOException.
   */
  public void writeToStream(String s) throws XDOException {
    try {
      m_xmlpgen.getDiagnosticOutputStream().write((s + "\n").getBytes("UTF-8"));
    } 
    catch (IOException ioe) {
      throw new XDOException(ioe);
    }
  }
  
  /**
   * Pads or cuts a value to its column width; for column 1 (width 3), "12" becomes "12 ", "1234"
   * becomes "123", and null or blank becomes three spaces.
   */
  public String getFormatedColumn(int i, String val) throws SQLException {    
    int columnsize = getColumnSize(i);
    if(val == null || val.trim().isEmpty()) {
       return getNumSpaces(columnsize);
    } else if(val.length() < columnsize)
        return val + getNumSpaces(columnsize - val.length());
      else if(val.length() > columnsize) {
        return val.substring(0, columnsize);
      }
    return val;
  }
  
  /**
   * Widths for columns 1 to 3 are fixed; any other index gets 15.
   */
  protected int getColumnSize(int i) {
    switch(i) {
      case 1:
        return 3;
      case 2:
        return 80;
      case 3:
        return 30;
      default:
        return 15;
    }
  }
  
  protected String getNumSpaces(int n) {
    String s = "";
    for(int i = 0; i < n; i++) {
      s=s+" "; 
    }
    return s;
  }
 
  public static String getXplanId(String name) {
    return getXplanId(name, false);
  }
  
  /**
   * Builds the prefix, the first 8 characters of the name, an underscore and a yyMMdd_hhmmss
   * stamp; for example "EMPLOYEES_Q" gives "dm_plan_EMPLOYEE_" plus the stamp, and the result is
   * then escaped.
   */
  public static String getXplanId(String name, boolean isLov) {
    String id = "";
    Date date = new Date();
    Timestamp timestamp = new Timestamp(date.getTime());
    String dateTime = Format.createFNDDateFormat("yyMMdd_hhmmss").format(timestamp);
    if(isLov)
    {
      id = "lv_plan_" + (name.length() > 8 ? name.substring(0, 8) : name) + "_" + dateTime;                    
    } else {
        id = "dm_plan_" + (name.length() > 8 ? name.substring(0, 8) : name) + "_" + dateTime;
    }
    return DEUtil.escapeText(id);
  }
  
  /**
   * Unlike getXplanId, the id has no time part: it is the prefix plus a hex string of path and
   * name, defaulting to "_datamodel.xdm" and "Q1" when null or empty, so the same inputs always
   * give the same id.
   */
  public static String getMonitorId(String dmpath, String dsname, boolean isLov) throws XDOException {
    String id = "";    
    if(isLov)
    {
      id = "lv_plan_" + FlexIDGenerator.toHexString(((dmpath != null && !dmpath.equals("") ? dmpath : "_datamodel.xdm") + 
           (dsname != null && !dsname.equals("") ? dsname : "Q1")));
    }else {
        id = "dm_plan_" + FlexIDGenerator.toHexString(((dmpath != null && !dmpath.equals("") ? dmpath : "_datamodel.xdm") + 
             (dsname != null && !dsname.equals("") ? dsname : "Q1")));
      }
    return id;
  }
  
  public static String getSqlMonitorId(String dmpath, String dsname) throws XDOException{
    return getSqlMonitorId(dmpath, dsname, false);     
  }
  
  /**
   * Puts the monitor id in a dmtraceid comment followed by a MONITOR hint comment.
   */
  public static String getSqlMonitorId(String dmpath, String dsname, boolean isLov) throws XDOException{
    String mDmSqlMonitorId = "/* dmtraceid=" + Xplan.getMonitorId(dmpath, dsname, isLov) + 
                             " */ /*+ MONITOR */";
    return mDmSqlMonitorId;
  }
    
  /**
   * Shortcut with actual and debug both false.
   */
  public static void generate(String query, Connection conn, int timeout,
                                                   OutputStream out) throws SQLException, XDOException {
      generate(query, conn, timeout, out, false,false);
  }
    
  /**
   * Explains one ad hoc query by building a minimal data model around it and running the instance
   * generate().
   */
  public static void generate(String query, Connection conn, int timeout,
                                                  OutputStream out, boolean actual, boolean debug) throws SQLException, XDOException {

    // A timeout of 0 or above 599 becomes 600; for example 0 gives 600, 900 gives 600 and 30 stays
    // 30.
    if(timeout == 0 || timeout > 599)
      timeout = 600;
      
    Xplan xplan = null;
   
    // Output and diagnostic streams both point at out, so the report is written to the caller's
    // stream.
    XMLPGEN xmlpgen = new XMLPGEN();
    xmlpgen.setOutputStream(out); 
    xmlpgen.setDiagnosticOutputStream(out);
    
    // Checking for Debug Flag
    if (debug)
    {
        xmlpgen.setM_debugEnabled(debug);
    }
     
    DataSource ds = new DataSource("Q");
    ds.setDataSourceType(DataSourceObject.Type.sqlQuery);   
    ds.setConnection(conn);   
    ds.setSQLQuery(query);
    ds.setSQLQueryTimeout(timeout);
    // The ref "default" matches the default ref set below, which getDataSource requires before it
    // accepts the source.
    ds.setDataSourceRef("default");
    
    xmlpgen.getDataContext().setDefaultDataSourceRef("default");
    xmlpgen.getDataContext().getDataModelProps().setSQLQueryTimeout(timeout);
    xmlpgen.getDataContext().getDataSources().add(ds);  
    xmlpgen.getDataContext().getAttributes().put(ds.getName(), ds);
    
    // The merged entry carries the data-set name first, which is how generate() finds "Q" through
    // getDataSource.
    String[] dataSet = new String[3];
    dataSet[0] = ds.getName();
    dataSet[1] = "";
    dataSet[2] = "false";
    
    xmlpgen.getDataHandler().getDataContext().getMergedDataSet().addElement(dataSet);
    
    // the actual plan is used only when the privilege for SQL monitor is granted
    actual = ActualXplan.checkDBPrivilegeForSqlMonitor(conn);
    if(actual) {
      xplan = new ActualXplan(xmlpgen);
      // Marked as UI SQL so group initialization and pruning are skipped for this single query.
      xplan.setUISQL(true);
    }
    else
      xplan = new Xplan(xmlpgen);
    try {
        xplan.setConnection(conn);
        xplan.generate();
    }
    finally {
        // Each cleanup step catches its own exception so later steps still run and the plan
        // statement is closed.
        try{
          xmlpgen.cleanup(); 
        }catch(Exception e){
          e.printStackTrace();  
        }
        try{
        xmlpgen.close();
        }catch(Exception e){
          e.printStackTrace();  
        }
        if(xplan != null)
        xplan.close();
    }
  }
  
  /**
   * Delegates with actual and debug both passed as false.
   */
  public static void generate(String query, Connection conn, int timeout,
                               OutputStream out, boolean actual) throws SQLException, XDOException {
      generate(query, conn, timeout, out, false,false);
  }
    
  public boolean isUISQL() {
    return isUISQL;
  }
    
  public void setUISQL(boolean uISQL) {
    isUISQL = uISQL;
  }
  
  /**
   * Collects driver name, connection class, driver version and database product name and version;
   * metadata errors are swallowed and whatever was appended so far, possibly nothing, is returned.
   */
  public static String getDriverDetails(Connection conn) {
      StringBuffer sb = new StringBuffer();
      try
      {
        DatabaseMetaData meta  = conn.getMetaData();
        sb.append("JDBC Driver:" + meta.getDriverName() + ":" + conn.getClass().getName() 
                  + ":"+ meta.getDriverVersion());
        sb.append("\nDBName:" + meta.getDatabaseProductName() + 
                  " \nDBVersion:" + meta.getDatabaseProductVersion());
        
      }catch(Exception e){
          
      } 
      return sb.toString();
  }
  
  public Connection getConnection()
  {
    return mConn;
  }

  public void setConnection(Connection conn)
  {
        mConn = conn;
  }
}
