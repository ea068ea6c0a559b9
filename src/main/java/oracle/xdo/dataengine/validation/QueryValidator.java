/*
 * Runs tuning checks on a SQL data set, driven by the Oracle explain plan. updateDataSourceQuery
 * rewrites the data set's query (substitutions, row limit or link filter, order by, trace data)
 * and registers this validator on the data set. checkCartesianJoins then runs EXPLAIN PLAN under a
 * generated statement id, and every later plan check reads PLAN_TABLE rows for that id through the
 * shared m_stmt and m_rs fields; those checks return null until the explain has succeeded.
 * checkNotEqualConditions caches filter predicates per upper-cased data set name in mFilters, and
 * the function and OR checks reuse that cache, so it must run before them. If the explain hits a
 * syntax error on a query with lexicals, mSqlLexSyntaxErrors makes the plan checks return null and
 * clobCheck return its default status.
 */
package oracle.xdo.dataengine.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.Xplan;
import oracle.xdo.dataengine.queryparser.QueryBuilder;
import oracle.xdo.dataengine.util.SQLUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Performs query validation checks on SQL data sets, using the explain plan
 * and the query metadata to report possible tuning issues.
 */
public class QueryValidator {

  /**
   * Mode constants; the constructor maps any value other than DESIGN_MODE to RUNTIME_MODE, and
   * only design mode writes the DBMS_XPLAN output to the debug stream.
   */
  public static final int DESIGN_MODE = 1;
  public static final int RUNTIME_MODE = 2;
  protected int mQvMode = DESIGN_MODE; // default query validation mode
  protected XMLPGEN m_xmlpgen;
  /**
   * Set once populateQueryMetadata has run, so parsed metadata is populated at most once per
   * validator.
   */
  protected boolean mPopulateMetadata = false;
  protected QueryBuilder mQureyBuilder;
  /**
   * Statement id under which executeXplan stores the plan; each PLAN_TABLE query binds it as its
   * only parameter.
   */
  protected String mDM_STMT_ID = null;
  /**
   * Statement and result set shared by all checks; each check reassigns them, and closeStmt and
   * cleanupStmt release them.
   */
  protected PreparedStatement m_stmt = null;
  protected ResultSet m_rs = null;
  /**
   * clobCheck caches its result: once processMetaData sets this flag, later calls return mClobSts
   * without touching the database.
   */
  protected boolean mClobChecked = false;
  protected boolean mXplanExecuted = false;
  /**
   * Index 0 becomes "true" once any CLOB or BLOB column is found; index 1 holds the count of such
   * columns as a string.
   */
  protected String[] mClobSts = { "false", "0" };
  /**
   * Column count of the last metadata read; stays -99 until processMetaData runs.
   */
  protected int mNumColmns = -99;
  /**
   * One entry per CLOB or BLOB column, holding the column name and its XSD type.
   */
  protected List<String[]> mClobColmns = new ArrayList<String[]>();
  /**
   * Set at the end of updateDataSourceQuery when the data set has substitution variables;
   * executeXplan tolerates syntax errors only when it is true.
   */
  protected boolean mQueryHasLexicals = false;
  /**
   * Set when executeXplan tolerates such an error; the plan checks and clobCheck then skip their
   * queries, and checkSkipped reports true.
   */
  protected boolean mSqlLexSyntaxErrors = false;
  protected boolean mSkipped = false;
  /**
   * Filter predicates keyed by the upper-cased data set name; populateFilters fills each key once,
   * with VPD expressions removed.
   */
  protected HashMap<String, List<String>> mFilters =
    new HashMap<String, List<String>>();


  /**
   * Token that starts a VPD expression in removeVPDs.
   */
  protected static final String s_SYS_CONTEXT = "SYS_CONTEXT";
  /**
   * Regex patterns applied with String.replaceAll, so the parentheses are escaped; every match is
   * deleted from the text removeVPDs returns.
   */
  protected static final String[] mIgnoreFunctions =
  { "TRUNC\\(SYSDATE@!\\)", "TO_CHAR\\(SYSDATE@!\\)" };
  /**
   * Names recognised by removeVPDs as wrappers of SYS_CONTEXT and by checkFunctions as function
   * use; tokens are upper-cased and compared only when longer than two characters.
   */
  protected static final String[] sSQLFunctions =
  { "TRUNC", "COALESCE", "LNNVL", "NULLIF", "NVL", "NVL2",
    "AVG", "MAX", "MIN", "SUM", "FIRST", "LAST", "COUNT", "DECODE", "DUMP",
    "ORA_HASH", "VSIZE", "TO_CHAR", "TO_CLOB", "TO_DATE", "TO_DSINTERVAL",
    "TO_LOB", "TO_MULTI_BYTE", "TO_NCHAR", "TO_NCLOB", "TO_NUMBER",
    "TO_TIMESTAMP", "CONVERT", "CAST" };


  /**
   * Displays the explain plan of the statement id that was set by
   * EXPLAIN PLAN SET STATEMENT_ID = ... FOR [query].
   */
  protected static final String dbms_xplan =
    "SELECT * FROM TABLE ( DBMS_XPLAN.DISPLAY(statement_id => :1))";

  /**
   * The queries below read the PLAN_TABLE rows of the explained statement
   * and report information used in the query validation.
   */
  protected static String mXplanQueryForCartesian =
    " WITH plan_dtls as\n" + "( SELECT OPTIONS, OPERATION AS REMARKS, CARDINALITY\n" +
" FROM PLAN_TABLE\n" +
"WHERE statement_id = :STMT_ID \n" +
" AND (OPERATION = 'MERGE JOIN' AND OPTIONS = 'CARTESIAN')\n" +
" )\n" +
"SELECT distinct * from plan_dtls ";

  /**
   * Returns each distinct non-null filter predicate of the plan; populateFilters stores them for
   * the filter checks.
   */
  protected static String mXplanQueryForNotEqual =
    "SELECT distinct FILTER_PREDICATES \n" + "FROM plan_table \n" +
    "WHERE statement_id = :STMT_ID \n" +
    "AND filter_predicates is NOT NULL \n";

  /**
   * Yields at most one row, through ROWNUM < 2, when any plan step's CPU cost exceeds 10000000.
   */
  protected static String mXplanQueryForCpuCost =
    " WITH plan_dtls as\n" + "( SELECT 'SELECT STATEMENT ' as object_name,'HIGH CPU COST (Exceeds 10000000)' AS REMARKS\n" +
    " FROM PLAN_TABLE\n" +
    " WHERE statement_id = :STMT_ID \n" +
    "AND CPU_COST > 10000000 \n" +
    " AND ROWNUM < 2 )\n" +
    "SELECT distinct * from plan_dtls ";

  /**
   * Lists tables read by a full table scan, excluding DUAL, with their estimated cardinality.
   */
  protected static String mXplanQueryForFTS =
    " WITH plan_dtls as\n" + "(\n" + "SELECT Object_name,'FULL TABLE SCAN' AS REMARKS, CARDINALITY\n" +
    "FROM PLAN_TABLE\n" +
    " WHERE statement_id = :STMT_ID \n" +
    "AND OBJECT_TYPE = 'TABLE'\n" +
    " AND (OPERATION = 'TABLE ACCESS' AND OPTIONS like 'FULL%' AND object_name != 'DUAL')\n" +
    " )\n" +
    "SELECT distinct * from plan_dtls ";


  /**
   * At most one row when any step's BYTES exceeds 500*1024*1024 = 524288000.
   */
  protected static String mXplanQueryForBufferReads =
    " WITH plan_dtls as\n" + "( SELECT 'SELECT STATEMENT ' as object_name" + ",'HIGH BUFFER READS (Exceeds 500MB)' AS REMARKS\n" +
    "FROM PLAN_TABLE\n" +
    " WHERE statement_id = :STMT_ID \n" +
    "AND (BYTES > (500*1024 *1024))  \n" +
    " AND ROWNUM < 2 )\n" +
    "SELECT distinct * from plan_dtls ";


  /**
   * A count without GROUP BY, so it always returns one row, holding 0 when the plan has no SORT
   * AGGREGATE step.
   */
  protected static String mNumSortAggregates =
    " WITH plan_dtls as  ( SELECT count(*) as NUM_SORT_AGGREGRATES\n" +
    " FROM plan_table\n" + " WHERE statement_id = :STMT_ID\n" +
    " AND operation = 'SORT' and options = 'AGGREGATE'\n" + " )  " +
    "SELECT distinct * from plan_dtls";

  public QueryValidator(XMLPGEN xmlpgen, int mode) {
    this.m_xmlpgen = xmlpgen;
    // Any other mode value, such as 0 or 3, falls back to RUNTIME_MODE.
    this.mQvMode = (mode == DESIGN_MODE) ? mode : RUNTIME_MODE;
  }

  /**
   * Prepares the query of a SQL data set for validation:
   * substitutes variables, adds the row limit, link filters and order by
   * clause, adds trace data for Oracle connections and extracts the bind
   * variables.
   * @param ds
   * @param actualplan add SQL monitor trace data to the query
   * @throws XDOException
   */
  public void updateDataSourceQuery(DataSource ds,
                                    boolean actualplan) throws XDOException {


    // Records that substitution ran, so bind variables are also extracted below in runtime mode.
    boolean extractBindVars = false;

    // Only plain SQL query data sets with no subtype are rewritten; all others keep their query.
    if (!(ds.getDataSourceType() ==
          DataSourceObject.Type.sqlQuery &&
          ds.getDataSourceSubType() ==
          DataSourceObject.Type.None)) {
      return;
    }

    // Because of this return, the isMValidate tests in the conditions below are always true.
    if (ds.isMValidate()) {
      return;
    }

    // Design mode always substitutes; runtime mode only for LoVs and multi parse
    if (mQvMode == DESIGN_MODE ||
        mQvMode == RUNTIME_MODE && !ds.isMValidate() &&
        (ds.isMLovDS() || ds.isMultiParse())) {
      m_xmlpgen.getDataHandler().replaceSubstituteVariables(ds, 2);
      extractBindVars = true;
    }
    // The builder parses the substituted query, so substitution has to happen before this line.
    mQureyBuilder = new QueryBuilder(ds.getSubsSQLQuery());
    // The builder is put in runtime mode only for single-parse data sets in runtime mode;
    // multi-parse data sets are built as in design mode.
    if (!ds.isMultiParse() && mQvMode == RUNTIME_MODE) {
      mQureyBuilder.setMRuntimeMode(true);
    } 
    else {
      mQureyBuilder.setMRuntimeMode(false);
    }
    mQureyBuilder.parse();
    // Empty means no extra WHERE condition is added.
    String condition = "";
    // Row limit for Oracle connections when the data set has a root group and a positive sample
    // maximum; a maximum of 200 gives "ROWNUM <=  200".
    if (ConnectionSettings.isOracleDriver(ds.getConnection()) &&
        m_xmlpgen.getDataHandler().getDataSourceRootGroup(ds) != null &&
        m_xmlpgen.getDataModelProps().getMSampleDataMaxRows() > 0) {
      condition =
          "ROWNUM <=  " + m_xmlpgen.getDataModelProps().getMSampleDataMaxRows();
    }
    // A data set without a root group gets the link filter instead; the two branches test the root
    // group oppositely, so at most one of them sets the condition.
    if (!m_xmlpgen.getDataModelProps().getMCSVProcessing() &&  // filters won't work for CSV
        m_xmlpgen.getDataHandler().getDataSourceRootGroup(ds) == null) {
      condition =
          LinkUtil.getSQLFilterCondition(ds.getDataSourceLink(), m_xmlpgen.getDataHandler());
    }

    if (!"".equals(condition)) {
      mQureyBuilder.setWhereClause(condition);
    }
    // Order by columns come back comma-terminated, so "A,B," is trimmed to "A,B" before it is set.
    String orderby = SQLUtil.getOrderByColumns(ds);
    if (!"".equals(orderby)) {
      mQureyBuilder.setOrderClause(orderby.substring(0, orderby.length() -
                                                     1)); // remove comma added by getOrderByColumns
    }

    // Non-Oracle connections get the built query without any trace data.
    if (!ConnectionSettings.isOracleDriver(ds.getConnection())) {
      ds.setSubsSQLQuery(mQureyBuilder.getFinalQuery());
    } else { // ORACLE DB
      // Add tracing data to determine actual plans
      mQureyBuilder.addQueryTrace(m_xmlpgen.getDataModelProps().getDatamodelPath(),
                                  ds.getName());
      if (actualplan) {
        // The monitor id is stored on the data set first and then read back from it for the trace
        // added to the query.
        ds.setMDmSqlMonitorId(Xplan.getSqlMonitorId(m_xmlpgen.getDataModelProps().getDatamodelPath(),
                                                    ds.getName()));

        mQureyBuilder.addSQLMonitorTrace(ds.getMDmSqlMonitorId());
      }
      ds.setSubsSQLQuery(mQureyBuilder.getFinalQuery());
    }

    // Bind variables are extracted only where substitution ran above or the data set is a list of
    // values; the data set is then marked validated.
    if (mQvMode == DESIGN_MODE ||
        mQvMode == RUNTIME_MODE && !ds.isMValidate() &&
        (ds.isMLovDS() || extractBindVars)) {
      m_xmlpgen.getDataHandler().extractSQLBindVariables(ds);
      ds.setMValidated(true);
    }
    // populateQueryMetadata reaches the builder through the validator registered here.
    ds.setMQueryValidator(this);
    // Decides later whether an explain plan syntax error is tolerated.
    mQueryHasLexicals = ds.getSubstitueVariables().size() > 0;
  }


  /**
   * Uses the builder of the validator registered on the data set, so updateDataSourceQuery must
   * have run on it first.
   */
  public void populateQueryMetadata(DataSource ds) throws XDOException {
    if (!mPopulateMetadata) {
      ds.getMQueryValidator().mQureyBuilder.populateParsedMetaData();
      mPopulateMetadata = true;
    }
  }


  /**
   * Explains the data set's rewritten query under a fresh statement id with the data set's
   * variables bound, then marks the plan as available.
   */
  private void executeXplan(DataSource ds)  throws XDOException {           
    String sqlQuery = ds.getSubsSQLQuery();
    try {
    // The id is placed in the statement text as a quoted literal; the same id is later bound into
    // each PLAN_TABLE query.
    mDM_STMT_ID = Xplan.getXplanId(ds.getName(), false);
    sqlQuery = "EXPLAIN PLAN SET STATEMENT_ID = '" + mDM_STMT_ID + "' FOR \n" + sqlQuery;
    // Closes any statement left from an earlier step before the field is reused.
    cleanupStmt();
    m_stmt = ((Connection)ds.getConnection()).prepareStatement(sqlQuery);
      int timeout =
        m_xmlpgen.getDataContext().getDataModelProps().getSQLQueryTimeout();
      // The timeout is applied only for driver types other than -9, and the value it returns is
      // the one logged.
      if (ConnectionSettings.getDriverType(ds.getConnection()) != -9) {
        timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_xmlpgen.getDataContext().getDataModelProps());
      }
      writeToStream("SQL Query Timeout: " + timeout, 1);
      // bindAllVariables receives only the data set, so the statement is attached to it first.
      ds.setStatement(m_stmt);

    m_xmlpgen.bindAllVariables(ds, 0);
      m_stmt.execute();
    cleanupStmt();

    // Set only after a successful explain; the other plan checks return null until it is true.
    mXplanExecuted= true;
    if (mQvMode == DESIGN_MODE)
      writeXplanToStream(ds);
  } catch (Exception e) {
      // A SQLSyntaxErrorException or an ORA-00933 message is tolerated only when the query has
      // lexicals; any other failure is rethrown as XDOException.
      if (mQueryHasLexicals && e != null && (e instanceof SQLSyntaxErrorException || e.getMessage().contains("ORA-00933"))) {
        writeToStream("SQL Query contains lexicals may cause syntax errors so skip the validation.", 4);
        mSqlLexSyntaxErrors = true;
        return;
      }

      else {
        throw new XDOException(e);
      }
  }
  }

  /**
   * Checks for cartesian joins
   * @param ds
   * @return
   * @throws XDOException
   */
  protected ResultSet checkCartesianJoins(DataSource ds) throws XDOException {
    ds.getSubsSQLQuery();
    try {

      // Only this check triggers the explain, so it must run before the other plan checks.
      if (!mXplanExecuted) {
          executeXplan(ds);
      }
      // Returns the open result set of cartesian MERGE JOIN steps; the caller reads it.
      if (!mSqlLexSyntaxErrors) {
        m_stmt = ((Connection)ds.getConnection()).prepareStatement(mXplanQueryForCartesian);
        m_stmt.setString(1, mDM_STMT_ID);
        m_rs = m_stmt.executeQuery();
        return m_rs;
      }
      else {
        return null;
      }
    } catch (Exception e) {
      // Failures after a tolerated explain error give null instead of an exception.
      if (mSqlLexSyntaxErrors) {
        return null;
      }
      else {
        throw new XDOException(e);
      }
    }
  }

  /**
   * Null when no plan exists or the explain was skipped; otherwise the open result set of full
   * table scan rows.
   */
  protected ResultSet checkFullTableScans(DataSource ds) throws XDOException {
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (!mSqlLexSyntaxErrors) {
      m_stmt = ((Connection)ds.getConnection()).prepareStatement(mXplanQueryForFTS);
      m_stmt.setString(1, mDM_STMT_ID);
      m_rs = m_stmt.executeQuery();
      return m_rs;
      }
      else {
        return null;
      }
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Null when no plan exists or it was skipped; otherwise a one-row result set with the SORT
   * AGGREGATE count.
   */
  protected ResultSet checkSortAggreagateFunctions(DataSource ds) throws XDOException {
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (!mSqlLexSyntaxErrors) {
      m_stmt = ((Connection)ds.getConnection()).prepareStatement(mNumSortAggregates);
      m_stmt.setString(1, mDM_STMT_ID);
      m_rs = m_stmt.executeQuery();
      return m_rs;
      }
      else
        return null;
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }
  
  /**
   * Null when no plan exists or it was skipped; otherwise a result set with at most one high CPU
   * cost row.
   */
  protected ResultSet checkCpuCost(DataSource ds) throws XDOException {
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (!mSqlLexSyntaxErrors) {
      m_stmt = ((Connection)ds.getConnection()).prepareStatement(mXplanQueryForCpuCost);
      m_stmt.setString(1, mDM_STMT_ID);
      m_rs = m_stmt.executeQuery();
      return m_rs;
      }
      else
        return null;
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Null when no plan exists or it was skipped; otherwise a result set with at most one high
   * buffer reads row.
   */
  protected ResultSet checkBufferReads(DataSource ds) throws XDOException {
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (!mSqlLexSyntaxErrors) {
      m_stmt = ((Connection)ds.getConnection()).prepareStatement(mXplanQueryForBufferReads);
      m_stmt.setString(1, mDM_STMT_ID);
      m_rs = m_stmt.executeQuery();
      return m_rs;
      }
      else {
        return null;
      }
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Caches the plan's filter predicates, then returns those containing <=, >= or <>; an empty map
   * means none matched, and null means no plan or a skipped explain.
   */
  protected HashMap<String, List<String>> checkNotEqualConditions(DataSource ds) throws XDOException {
    HashMap<String, List<String>> results = null;
    try {
      if (!mXplanExecuted) {
          return null;
      }     
      
      if (!mSqlLexSyntaxErrors) {
        m_stmt = ((Connection)ds.getConnection()).prepareStatement(mXplanQueryForNotEqual);
        m_stmt.setString(1, mDM_STMT_ID);
        m_rs = m_stmt.executeQuery();
        // populateFilters closes the result set it reads.
        populateFilters(ds, m_rs);
        results = processFiltersForNonEquiJoins(ds.getName());
        return results;
      }
      else
        return null;
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Finds CLOB and BLOB columns once: first from the prepared statement's metadata without
   * executing it, and if that fails by executing a row-less wrapped query.
   */
  protected String[] clobCheck(DataSource ds) throws XDOException {
    if (mClobChecked) {
      return mClobSts;
    }
    // After a tolerated explain error nothing runs, and the default {"false", "0"} is returned.
    if (!mSqlLexSyntaxErrors) {
    String clobQry = null;
    try {
        clobQry = ds.getSubsSQLQuery();
        try {
          cleanupStmt();
          m_stmt = ((Connection)ds.getConnection()).prepareStatement(clobQry);

          // A failing call, or a null result that makes processMetaData throw, falls through to
          // the executed query in the catch block.
          ResultSetMetaData metaData = m_stmt.getMetaData();
          processMetaData(metaData , ds);
        }
        catch (Exception e) {
            cleanupStmt();
            // Wrapped with WHERE 1 = 2 the query returns only its metadata
            clobQry =
                "SELECT * FROM (\n" + ds.getSubsSQLQuery() + " \n" +
                    " ) WHERE 1 = 2 ";

         // The wrapped query goes through the same timeout and binding steps as executeXplan,
         // because it still carries the data set's bind variables.
         m_stmt = ((Connection)ds.getConnection()).prepareStatement(clobQry);
         int timeout =
           m_xmlpgen.getDataContext().getDataModelProps().getSQLQueryTimeout();
         if (ConnectionSettings.getDriverType(ds.getConnection()) != -9) {
           timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_xmlpgen.getDataContext().getDataModelProps());
         }
         writeToStream("SQL Query Timeout: " + timeout, 1);
         ds.setStatement(m_stmt);

         m_xmlpgen.bindAllVariables(ds, 0);
         m_rs = m_stmt.executeQuery();


          ResultSetMetaData metaData = m_rs.getMetaData();
          processMetaData(metaData , ds);
        }
    } catch (Exception e) {
        throw new XDOException(e);
    } finally{
        // The statement and result set are closed on every path, including failure.
        closeStmt();
    }
    }
    return mClobSts;
  }

  /**
   * Converts each JDBC column type to the engine type, records CLOB and BLOB columns in
   * mClobColmns, and marks the check done.
   */
  protected void processMetaData (ResultSetMetaData metaData , DataSource ds) throws Exception {
    int colCnt = metaData.getColumnCount();
    mNumColmns = metaData.getColumnCount();
    int dataType = 0;
    int numClobs = 0;
    // JDBC metadata columns are 1-based, hence i + 1.
    for (int i = 0; i < colCnt; i++) {
        dataType =
              DataMTypes.convertJDBCType2DE(metaData.getColumnType(i + 1),
                                            ds.getJdbcDriverType());
        if (dataType == DataMTypes.DATATYPE_CLOB || dataType == DataMTypes.DATATYPE_BLOB) // Clob or Blob
        {
            mClobSts[0] = "true";
            numClobs++;
            mClobColmns.add(new String[] {
                            metaData.getColumnName(i + 1), DataMTypes.getXSDType(metaData.getColumnType(i + 1)) }); 
        }
    }
    // Example: five columns of which two are CLOB or BLOB give {"true", "2"}.
    mClobSts[1] = Integer.toString(numClobs); 
    mClobChecked = true;
  }

  /**
   * Writes the DBMS_XPLAN output of the explained statement to the debug
   * stream
   * @param ds
   */
  private void writeXplanToStream(DataSource ds ) {
    // Errors are printed rather than thrown, so a failure to display the plan does not fail the
    // explain step.
    try {
      m_stmt = ((Connection)ds.getConnection()).prepareStatement(dbms_xplan);
      m_stmt.setString(1, mDM_STMT_ID);
      m_rs = m_stmt.executeQuery();
      
      StringBuffer sb = new StringBuffer();
      ResultSetMetaData md = m_rs.getMetaData();
      int colCnt = md.getColumnCount();
      
      // Column labels are joined with no separator, then followed by a dashed line.
      for (int i  = 1; i <= colCnt ; i++) {
         sb.append(md.getColumnLabel(i));
      }

      sb.append("\n-----------------------------------------------------------------------------------------------------\n");
        
        // Each plan row becomes one output line of its concatenated column values.
        while (m_rs.next()) {
          for (int i  = 1; i <= colCnt ; i++) {
            sb.append(m_rs.getString(i));
          }
          sb.append("\n");
        }
        
      writeToStream(sb.toString(), 1);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeStmt();
    }
  }
  
  /**
   * Closes the result set, then the statement, ignoring close errors; a field stays set only if
   * its close throws.
   */
  protected void closeStmt() {
    try { 
      if (m_rs != null) {
        m_rs.close();
        m_rs = null;
      }
    }
    catch (Exception e) {}
    cleanupStmt();
  }
  
    protected void cleanupStmt() {
      try {
        if (m_stmt != null) {
          m_stmt.close();
          m_stmt = null;
        }
      }
      catch (Exception e) {}
  }


  /**
   * Writes through DMValidator only when debug is enabled on the generator.
   */
  protected void writeToStream(String s, int level) {
    if (m_xmlpgen.isM_debugEnabled()) {
      DMValidator.writeToStream(m_xmlpgen, mQvMode, s, level, true);
    }
  }
  
  /**
   * True once a tolerated explain syntax error has disabled the checks.
   */
  protected boolean checkSkipped() {
    if (mSqlLexSyntaxErrors) {
      return true;
    }
    return false;
  }

  /**
   * Stores predicates only on the first call for a data set; later calls return at once, and the
   * finally block still closes rs.
   */
  protected void populateFilters(DataSource ds, ResultSet rs) throws XDOException {
     try {
      if (mFilters.containsKey(ds.getName().toUpperCase())) {
          return;
       }
       if (rs != null) {
         mFilters.put(ds.getName().toUpperCase(), new ArrayList<String>());
          while (rs.next()) {
            // VPD expressions are removed before storage; a null predicate is stored as an empty
            // string.
            mFilters.get(ds.getName().toUpperCase()).add(removeVPDs(rs.getString(1)));
          }
        }
      } 
      catch (SQLException s) {
        throw new XDOException(s);
      }
    finally { 
      try { 
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }
      catch (Exception e) {} 
   }
  }

  /**
   * Keeps predicates containing <=, >= or <>, so "A<=5" is kept but "A=5" and "A<5" are not; with
   * no match the map stays empty.
   */
  private HashMap<String, List<String>> processFiltersForNonEquiJoins(String dsname) {
    HashMap<String, List<String>> results = new HashMap<String, List<String>>();
    
    if (mFilters.containsKey(dsname.toUpperCase())) {
      List<String> datalst = new ArrayList<String>();
      List<String> metadatalst = new ArrayList<String>();
      metadatalst.add("Filters containing non-equi joins");
      
      for (String s : mFilters.get(dsname.toUpperCase())) {
        if (s.contains("<=") || s.contains(">=") || s.contains("<>")) {
          datalst.add(s);
        }
      }
      if (datalst.size() > 0) {
        results.put("Data", datalst);
        results.put("MetaData", metadatalst);
      }
    }
    return results;
  }

  /**
   * Returns predicates in which checkFunctions finds function use, under the same Data and
   * MetaData keys; null when there is no plan, a skipped explain or no cached predicates.
   */
  protected HashMap<String, List<String>> checkUsageOfFuncOnFilters(DataSource ds) throws XDOException {
    HashMap<String, List<String>> results = new HashMap<String, List<String>>();
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (mSqlLexSyntaxErrors) {
       return null;
      }
      
      if (!mFilters.containsKey(ds.getName().toUpperCase())) {
        return null;
      }
      
      if (mFilters.containsKey(ds.getName().toUpperCase())) {
        List<String> datalst = new ArrayList<String>();
        List<String> metadatalst = new ArrayList<String>();
        metadatalst.add("Function usage on filtered columns");
        for (String s : mFilters.get(ds.getName().toUpperCase())) {
          if (checkFunctions(s)) {
            datalst.add(s);
          }
        }
        
        if (datalst.size() > 0) {
          results.put("Data", datalst);
          results.put("MetaData", metadatalst);
        }
      }       
      return results;
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }
  
  /**
   * Flags predicates with more than ten case-sensitive matches of " OR " with surrounding spaces;
   * eleven are flagged, ten are not.
   */
  protected HashMap<String, List<String>> checkBIG_OR(DataSource ds) throws XDOException {
    HashMap<String, List<String>> results = new HashMap<String, List<String>>();
    try {      
      if (!mXplanExecuted) {
        return null;
      }
      
      if (mSqlLexSyntaxErrors) {
       return null;
      }
      
      if (!mFilters.containsKey(ds.getName().toUpperCase())) {
        return null;
      }
      
      if (mFilters.containsKey(ds.getName().toUpperCase())) {
        List<String> datalst = new ArrayList<String>();
        List<String> metadatalst = new ArrayList<String>();
        metadatalst.add("Number of OR clause usage exceeds limit of 10");
        for (String s : mFilters.get(ds.getName().toUpperCase())) {
          if (StringUtils.countMatches(s, " OR ") > 10) { 
            datalst.add(s);
          } 
        }
        
        if (datalst.size() > 0) {
          results.put("Data", datalst);
          results.put("MetaData", metadatalst);
        }
      }       
      return results;
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }
  
    // Removes inline SYS_CONTEXT (VPD) expressions from a filter predicate
    protected String removeVPDs(String filter) {
        // A null or empty predicate gives an empty string.
        if (filter != null && !filter.isEmpty()) {
            String f = "";
            String token = "";
            // vpd is true while characters belong to a SYS_CONTEXT expression, stackCount is the
            // parenthesis depth, and f holds the last recognised function name.
            boolean vpd = false;
            int stackCount = 0;
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < filter.length(); i++) {
                // Scans one character at a time; a space, a parenthesis or = ends the current
                // token.
                String c = filter.substring(i, i + 1);

                // Appending chars while not inside a VPD expression
                if (!vpd) {
                    sb.append(c);
                }

                if (c.equals(" ") || c.equals("(") || c.equals(")") ||
                    c.equals("=")) {
                    token = token.toUpperCase();

                    // SYS_CONTEXT may be used directly or wrapped in one of the
                    // known SQL functions; remember the last such function
                    if (token.length() > 2) {
                        for (String func : sSQLFunctions) {
                            if (token.equals(func)) {
                                f = token;
                            }
                        }
                    }

                    // The VPD expression ends once its parentheses are closed
                    if (vpd && stackCount == 0) {
                        vpd = false;
                    }
                    //  Check if the current token is SYS_CONTEXT and set a flag to prevent further addition to string buffer
                    if (!vpd && token.equals(s_SYS_CONTEXT)) {
                        vpd = true;

                        // Also remove a wrapping function call
                        if (sb.toString().endsWith(f + "(" + "SYS_CONTEXT" + "(")) {
                            // With f = NVL, text ending in NVL(SYS_CONTEXT( loses all 16 of those
                            // characters.
                            sb.delete(sb.toString().length() -
                                      (f + "(" + "SYS_CONTEXT" + "(").length(),
                                      sb.toString().length());
                        } else {
                            // Otherwise only SYS_CONTEXT( is cut, so X=SYS_CONTEXT('U','V') ends
                            // the scan as X=.
                            sb.delete(sb.toString().length() -
                                      (s_SYS_CONTEXT.length() + 1),
                                      sb.toString().length());
                        }
                    }

                    // Depth changes after the checks above, so the ( that opens SYS_CONTEXT's
                    // arguments raises it to 1 and the matching ) brings it back to 0.
                    if (c.equals("(")) {
                        stackCount++;
                    } else if (c.equals(")")) {
                        stackCount--;
                    }
                    token = "";
                } else {
                    token = token + c;
                }
            }
            String st = sb.toString();
            // Removes every ignored function pattern from the remaining text.
            for (String ingFunc : mIgnoreFunctions) {
                st = st.replaceAll(ingFunc, "");
            }
            return st;

        }
        return "";
    }

    // Returns true if the filter applies a SQL function; NVL of a bind
    // variable with a SYSDATE default is allowed
    protected boolean checkFunctions(String filter) {
        boolean funcUsed = false;
        boolean nvlFunc = false;
        if (filter != null && !filter.isEmpty()) {
            
            StringBuffer nvlSb = new StringBuffer();
            String c = "";
            String token = "";

            int stackCount = 0;           
            for (int i = 0; i < filter.length(); i++) {
                c = filter.substring(i, i + 1);
                if (c.equals(" ") || c.equals("(") || c.equals(")") ||
                    c.equals("=")) {

                    token = token.toUpperCase();
                    if (token.length() > 2) {
                        for (String func : sSQLFunctions) {                            
                            if (token.equals(func)) {
                                // A second NVL, or any other listed function, counts as function
                                // use at once.
                                if (nvlFunc || !func.equals("NVL")) {
                                    funcUsed = true;
                                    return funcUsed;
                                } 
                                else {
                                    // On the first NVL, collection of its text begins with the
                                    // delimiter that follows the name.
                                    nvlFunc = true;
                                }
                            }
                        }
                    }

                    // Delimiters are added only after collection has started, so the name NVL
                    // itself is left out.
                    if (nvlFunc) {
                        nvlSb.append(c);
                    }

                    if (c.equals("(")) {
                        stackCount++;
                    } else if (c.equals(")")) {
                        stackCount--;
                    }
            
                    // reset
                    token = "";
                    // When the depth returns to 0 the collected text is judged: "(:P,SYSDATE)"
                    // passes and scanning continues, while "(COL,0)" fails and returns true.
                    if (nvlFunc && stackCount == 0) {
                        if (isNVLBasedOnVarSysdate(nvlSb.toString())) {
                            // no need to log the warning
                        } else {
                            funcUsed = true;
                            return funcUsed;
                        }
                    }
                } else {
                    token = token + c;
                    if (nvlFunc) {
                        nvlSb.append(c);
                    }
                }
            }
            return funcUsed;
        }
        return funcUsed;
    }   
 
    /** Checking if the NVL function has a bind variable and SYSDATE
     * 
     * @param s - NVL expression
     * @return bool - true if the NVL uses a bind variable with SYSDATE as default
     */
    protected static boolean isNVLBasedOnVarSysdate(String s) {
        // Ensure there is a bind variable
        if (s.indexOf(":")  > 0 && s.indexOf(",") > s.indexOf(":")) {
            // Get everything after the comma
            String dt = s.substring(s.indexOf(",")+1).trim().toUpperCase();
           
            // The colon must come after position 0 and before the first comma; leading parentheses
            // of the default are blanked, so "(SYSDATE)" becomes "SYSDATE)".
            if (dt.startsWith("(")) {
              dt = dt.replaceAll("\\(", " ").trim();
            }
            // Only the start is compared, so SYSDATE-1 or SYSDATE + 7 are accepted as well.
            if (dt.startsWith("SYSDATE")) {
                return true;
            }
        }
        return false;
    }

}
