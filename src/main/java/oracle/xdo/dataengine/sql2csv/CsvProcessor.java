/*
 * Runs one SQL data set and streams its rows straight to CSV output. init takes the engine and its
 * properties. process then sets up a CSVWriter from the data group's object pool, re-parses and
 * prepares the statement, executes it with bound variables, and writes a header line followed by
 * one line per row. Per-row values are taken from the result set into each column's DataElement,
 * quoted and joined with commas. The engine's cancel check runs around every row, and the
 * diagnostics hold the session, timing and row-count details.
 */
package oracle.xdo.dataengine.sql2csv;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.plugin.sql.ResultSetCache;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.common.xml.flatten.Utils;
import oracle.xdo.dataengine.structure.outputWriter.csv.CSVWriter;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * This class is to process SQL result set and generate CSV output.
 *
 */
public class CsvProcessor {

    /**
     * Read by initWriter, so init must run before process.
     */
    private DataModelProps mProps;

    /**
     * Creates a new CsvProcessor object.
     */
    public CsvProcessor() {}

    /**
     * Initializes this processor.
     * @param xmlpgen Base engine.
     */
    public void init(XMLPGEN xmlpgen){
      mXmlpgen  = xmlpgen;
      mProps    = mXmlpgen.getDataModelProps();
    }
    
    /**
     * Process SQL result set and generate CSV Output.
     * @param dg DataGroup.
     * @throws XDOException
     */
    public void process(DataGroup dg) throws XDOException, SQLException {
        ResultSet rs = null;
        try {
          // Set before any work, so the flag is true even when processing later throws.
          mProcessed = true;
          DiagnosticMessage.insertMessage("Start process data set:");
          writeLog("Generating CSV Output from data engine.CsvProcessor",
            3);
            
          initWriter(dg);
          // parseQuery, prepareQuery and execute all read mDs, so it has to be assigned first.
          // initWriter does not use it.
          mDs = dg.getDataSource();
          parseQuery();
          prepareQuery();
          rs = execute();
          processResults(dg,rs);
          DiagnosticMessage.insertMessage("End process data set:");
        } finally {
            // processResults has usually closed the result set already; calling close on a closed
            // JDBC ResultSet has no effect, and errors here are ignored.
            try {
              if (rs != null) {
                  rs.close();
              }
            } catch (Exception e) {}
        }
    }


    /**
     * Execute SQL query.
     * @return The query result.
     * @throws SQLException JDBC error.
     * @throws XDOException XDO Error.
     */
    public ResultSet execute() throws SQLException, XDOException {
        ResultSet rs  = null;
        ResultSet rsc = null;
        writeLog("Execute Query " + mDs.getName(), 1);
        // Rebuilds the statement only when none exists or the data set is flagged as parsed, so
        // after process has prepared it this call normally does nothing.
        prepareQuery();
        mXmlpgen.bindAllVariables(mDs, 0);

        long s1 = System.currentTimeMillis();
        // The session action is registered once per data set, and data sets where isRdg is true
        // skip it.
        if (mXmlpgen.getJDBCSession() !=null && !mDs.isMSqlSesnExecuted() && !mDs.isRdg()) {            
            String action = mXmlpgen.getJDBCSession().updateSQLAction(mDs.getConnection(), mDs.getName(), mXmlpgen.getDataModelProps().getDatamodelPath());  
            mDs.setMSqlSesnAction(action);            
            mDs.setMSqlSesnExecuted(true);
            mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);           
        }
        
        // The cast works because prepareQuery builds the statement with prepareStatement.
        rs = ((PreparedStatement)mDs.getStatement()).executeQuery();
        
        // The SQL id is fetched only once, while no session details are stored yet. It uses the
        // data set's own source reference when it is non-empty, and otherwise the context default.
        if(mXmlpgen.getDataModelProps().isMGenerateSqlIds() && mXmlpgen.getJDBCSession() !=null && mDs.isMSqlSesnExecuted() && mDs.getMSqlSesnDetails()==null 
           && !mDs.getMSqlSesnAction().isEmpty() && !mDs.isRdg()) {
            mDs.setMSqlSesnDetails(mXmlpgen.getJDBCSession().getSqlId(mDs.getName(), mDs.getDataSourceRef() !=null && !mDs.getDataSourceRef().isEmpty() ? mDs.getDataSourceRef(): mXmlpgen.getDataContext().getDefaultDataSourceRef(), mDs.getMSqlSesnAction()));
            mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);
        }        
        
        
        writeLog("Time to execute Query:" + mDs.getName() + ":" +
                                    DEUtil.getFormattedTime(s1,
                                                     System.currentTimeMillis()),
                 1);

        // With row-set caching on, the raw result set is loaded into a cache object, and that
        // cache is returned in its place.
        if(mXmlpgen.getDataModelProps().isMCacheSqlRowset())
        {
            rsc = mDs.createResultSetCache();
            ((ResultSetCache)rsc).set(mDs, rs, mXmlpgen.getDataModelProps());
            rs = rsc;            
        }
        
        mDs.incrementExecutions();
        if (mXmlpgen.isDiagnosticEnabled()) {
            mXmlpgen.getDataContext().getDMdiagnostic().setExecutionTime(mDs.getName(),
                                                                   System.currentTimeMillis() -
                                                                   s1);
        }

        return rs;
    }

    
    protected void parseQuery() throws SQLException, XDOException {
        DiagnosticMessage.insertMessage("Parse Query");
        // Only multi-parse data sets are re-worked: substitute variables are replaced, the query
        // is rebuilt (with SQL monitor hints when that setting is "on"), and bind variables are
        // extracted. The query is optionally pruned, and the parsed flag is then cleared.
        if (mDs.isMultiParse()) {
          mXmlpgen.getDataHandler().replaceSubstituteVariables(mDs,
                                                      2);
          mXmlpgen.updateDataSourceQuery(mDs,(mXmlpgen.getDataModelProps().getGenerateSQLMonitorReport().equals("on")));
          mXmlpgen.getDataHandler().extractSQLBindVariables(mDs);
            /* Prune the query.*/            
            if(mXmlpgen.getDataModelProps().isMSQLPruning() && mDs.isMSQLPruning()) {
                mXmlpgen.getDataContext().getMQueryPruner().prune(mDs);
                mDs.setSubsSQLQuery(mXmlpgen.getDataContext().getMQueryPruner().getPrunedSql());
            }
          mDs.setM_parsed(false);
        }
    }
    
    protected void prepareQuery() throws SQLException {

        String sqlQuery = mDs.getSubsSQLQuery();

        // Any existing statement is closed before it is replaced, so one data set never holds two
        // open statements.
        if (mDs.getStatement() == null || mDs.isM_parsed()) {
            
            if(mDs.getStatement()!=null)
                mDs.getStatement().close();

            mDs.setStatement(((Connection)mDs.getConnection()).prepareStatement(sqlQuery));
            // Auto fetch mode uses the data set's own fetch size; otherwise the data model's
            // global fetch size applies.
            if(mXmlpgen.getDataModelProps().isDBFetchAuto())
            {
                mDs.getStatement().setFetchSize(mDs.getMDBFetchSize());
            }
            else
            {
                 mDs.getStatement().setFetchSize(mXmlpgen.getDataModelProps().getMDbFetchSize());                                               
            }

            // A limit of 0 or less leaves the driver's row limit untouched.
            if(mXmlpgen.getDataModelProps().getMSampleDataMaxRows() > 0)
            {
              mDs.getStatement().setMaxRows(mXmlpgen.getDataModelProps().getMSampleDataMaxRows());              
            }            
            // A positive data-set timeout wins over the global one; for example, a data set value
            // of 0 with a global value of 600 gives 600.
            int timeout =  mDs.getSQLQueryTimeout() > 0 ? mDs.getSQLQueryTimeout() : mXmlpgen.getDataModelProps().getSQLQueryTimeout();
            // The timeout is not applied for driver type -9. Otherwise the value returned by
            // setQueryTimeout replaces timeout, and that value is what gets logged below.
            if(ConnectionSettings.getDriverType(mDs.getConnection()) != -9)           
                  timeout = SQLUtil.setQueryTimeout(mDs.getStatement(), timeout, mXmlpgen.getDataContext().getDataModelProps());
  
            
            mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);
            mXmlpgen.getDataContext().getDMdiagnostic().setDataSourceRefName(mDs.getName(),mXmlpgen.getDataContext().getDataSourceRefName(mDs));                        
            writeLog("DataSet Name:" + mDs.getName() + ": Type:" + mDs.getDataSourceType() + ": Data Source:" + mXmlpgen.getDataContext().getDataSourceRefName(mDs),3);
            writeLog("DataSet Name:" + mDs.getName() + ": Driver Type:" + mDs.getJdbcDriverType(), 3);
            writeLog("DataSet Name:" + mDs.getName() + ": DB Fetch Size:" + mDs.getStatement().getFetchSize(),3);
            writeLog("DataSet Name:" + mDs.getName() + ": SQL Query Timeout:" + timeout,3);
            writeLog("DataSet Name:" + mDs.getName() + ": SQL Query:" + mDs.getName() + ": " + sqlQuery, 1);
        }

    }


    /**
     * Process sql result set.
     * @param dg DataGroup.
     * @throws SQLException JDBC error.
     * @throws XDOException XDO Error.
     */
    private void processResults(DataGroup dg,ResultSet rs) throws SQLException,
                                                          XDOException {
        long s1 = System.currentTimeMillis();

          // Metadata and headers are handled only while the data set's metadata flag is set.
          // updateMetaData runs before writeColumns, which takes header names from the data set's
          // column elements.
          if (rs != null && dg.getDataSource().getMetaDataFlag()) {
              ResultSetMetaData metaData = rs.getMetaData();

              mXmlpgen.updateMetaData(dg.getDataSource(), metaData);

              dg.getDataSource().setMetaDataFlag();
              writeLog("Write CSV Column headers.", 1);
              writeColumns();
          }

          boolean executeFlag = false;
          int cnt = 1;

          writeLog("Write CSV data.", 1);
          
          DiagnosticMessage.insertMessage("Processing result set");
          
          // The cancel check runs before and after each row is written, so a cancelled job stops
          // within one row. The data set's row count grows by one per row.
          while (rs != null && rs.next()) {
              executeFlag = false;
    
              mXmlpgen.getDataContext().getDMdiagnostic().setRowIncrement(dg.getDataSource().getName());
              mXmlpgen.checkCancelled();
              updateRow(dg.getDataSource(),rs);
              dg.getDataSource().setRowCount(dg.getDataSource().getRowCount()+1);    
              mXmlpgen.checkCancelled();
          }
          try {
              if (rs != null) {
                  rs.close();
              }
          } catch (SQLException ignore) {}
        
          writeLog("End ofWrite CSV data.", 1);
          writeLog("Time to write CSV data:" +
                                      DEUtil.getFormattedTime(s1,System.currentTimeMillis()),
                   1);
    }
    
    /**
     * Writes the csv row data to the writer.
     * @param ds DataSource
     * @param rset result set of execute query
     */
    public void updateRow(DataSource ds,ResultSet rset) throws SQLException,XDOException {
            
       try {                
          try {
            int i = 0;
            // Root-element data is written ahead of each row's column values.
            mWriter.writeRootElementsData();
             
            // i is the 1-based column number, used to find the last column so no comma trails it.
            Iterator it = ds.getColumnElementList();
            while (it.hasNext()) {
              i++;
                DataElement de = (DataElement)it.next();
                // 3 = date, Integer.MAX_VALUE = string bind variable, 5/6 = CLOB/BLOB
                if (de.getDataType() == DataMTypes.DATATYPE_DATETIME) {
                  de.setOldValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
                  de.setNewValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
                    
                } else if(de.getDataType() == DataMTypes.DATATYPE_UNKNOWN)
                { 
                  de.setOldValue((String)mXmlpgen.getDataHandler().getBindValue(de.getColumnSource()));
                  de.setNewValue((String)mXmlpgen.getDataHandler().getBindValue(de.getColumnSource()));
                }
                else if(de.getDataType() != DataMTypes.DATATYPE_CLOB && de.getDataType() != DataMTypes.DATATYPE_BLOB)
                {
                  de.setOldValue(rset.getString(de.getColumnIndex()));
                  de.setNewValue(rset.getString(de.getColumnIndex()));
                }
                // With columns a, b and c the row becomes "a,b,c": a comma follows every value
                // except the one whose position equals the column count.
                if(i == ds.getColumnElements().size()){
                    mWriter.append(quoteCsv(de.getOldValue()));}
                else{
                    mWriter.append(quoteCsv(de.getOldValue()) + ",");
                }
              }
            // Sends the finished row to the output.
            mWriter.writeToOutput(false);
          } catch (IOException ex) {
              throw new XDOException(ex);
          }
     }
    catch(Throwable ex)
    {
       throw ex;
    }
  }
    
  /**
   * Writes the column headers. 
   * @throws XDOException XDO Error.
   */
  public void writeColumns() throws XDOException {
    mXmlpgen.checkCancelled();
    try {  
      // Parameters (root elements) go before the header line, and both are written out together.
      writeParameters();
      writeColumnHeaders();
      mWriter.writeToOutput(false);
    } catch (IOException ex) {
      throw new XDOException(ex);
    }
  }
      
   /**
    * Log size of CSV 
    * @param xmlsize Total size.
    * @throws XDOException XDO Error.
    */
   public void trackCSVSize(long xmlsize) throws XDOException {
    
    // The size is recorded only when the engine's size tracker has tracking turned on.
    if(mXmlpgen.getXmlSizeTracker().isTrackDataSize())
      mXmlpgen.getXmlSizeTracker().setM_xmlStrSize(xmlsize);
  }
  

  protected void writeParameters() throws IOException,XDOException {
      mWriter.writeRootElements();
  }

  private static String quoteCsv(String v) {
      // A null value is passed through as null; any other value is quoted by Utils.cvsColumnValue
      // with a comma separator.
      return v == null ? null : Utils.cvsColumnValue(v, ',');
  }

  protected void writeColumnHeaders() throws IOException,XDOException {
      // Header names are appended unquoted and separated by commas, and no header is written when
      // there are no columns.
      if(mDs.getColumnElements().size() > 0 )
      {
          int i = 0;
          for (DataElement de : mDs.getColumnElements()) {
            i++;
            if(i == mDs.getColumnElements().size())
            {
               mWriter.append(de.getName());
            }
            else
              mWriter.append(de.getName() + ",");
          }
      }
  }
  
  protected void writeLog(String s, int level) {
    // Each message is prefixed with the current thread id, so logs from parallel data sets can be
    // told apart.
    Logger.log("[Current ThredId:" + Thread.currentThread().getId() + "]" + s,
         level);
  }


  private void initWriter(DataGroup dg) throws XDOException {
    writeLog("Initialize Csv Writer ..", 1);
    try { 
        ((InternalPoolList)dg.getStringList()).setMWrite(false);
        // Writing on the data group's string list is switched off, and its object pool is then
        // reused as the CSVWriter's pool, which also reports output size to the engine's tracker.
        mPool = ((InternalPoolList)dg.getStringList()).getObjectPool();
        mWriter = CSVWriter.getCSVWriter(mPool, mProps);
        mWriter.setOutputSizeTracker(mXmlpgen.getXmlSizeTracker());
    } catch (IOException ioex) {
        throw new XDOException(ioex);
    }
  }
  
  public boolean isMProcessed() {
    return mProcessed;
  }

  public void setMProcessed(boolean _isMProcessed) {
    this.mProcessed = _isMProcessed;
  }
  /**
   * Set by init; mDs and mWriter stay null until process assigns them.
   */
  protected XMLPGEN mXmlpgen;
  /* Data source details.*/
  protected DataSource mDs;
  protected CSVWriter mWriter = null;
  protected ObjectPool mPool = null;
  protected boolean mProcessed = false;   

}
