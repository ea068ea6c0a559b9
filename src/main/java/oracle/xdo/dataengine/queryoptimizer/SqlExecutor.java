/*
 * Runs one dataset's SQL query, either inline through execute or as a Callable on a pool thread,
 * and publishes the outcome into a result map it shares with the submitter. Before submitting, the
 * submitter calls init, setResultQ, setConnQ, setParentLogger and setConnection, because call
 * reads all of them. call sets up a logger parent and a diagnostic session for the worker thread
 * and runs execute. In every case it then marks the dataset's result ready and its connection
 * available again. execute prepares the statement, binds variables through the Oracle or BI path
 * chosen by driver type, runs the query, optionally swaps the rows for a cache, and records
 * diagnostics.
 */
package oracle.xdo.dataengine.queryoptimizer;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.plugin.sql.ResultSetCache;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.dataengine.util.schema.DataType;

public class SqlExecutor implements Callable<ResultSet> {
    
    /**
     * Data model properties captured in init, so that call can copy them into the worker thread's
     * diagnostic session.
     */
    private DataModelProps mProps;
    private int m_id = -1;
    protected XMLPGEN mXmlpgen;
    protected DataSource mDs;
    /**
     * Shared with the submitter and keyed by dataset name; call, updateRs and updateEx all read
     * the entry for mDs, so it must be put there before the task runs.
     */
    private HashMap<String,SqlResult> mResultQ ;
    protected Logger m_parentLogger = null;
    /**
     * Two elements: the connection key at index 0 and the connection object at index 1, as stored
     * by setConnection.
     */
    protected Object[] mConn = null;
    /**
     * Shared availability map keyed by connection key; updateRs sets this dataset's entry back to
     * true when the run ends.
     */
    protected HashMap<String,Boolean> mAvailableConn = null;
    /**
     * Set to true only when this executor runs through call.
     */
    protected boolean isMultiThreaded = false;
    
    /**
     * Must run first, since every other method reads mXmlpgen or mDs.
     */
    public void init(XMLPGEN xmlp,DataSource ds)
    {
        this.mXmlpgen = xmlp;
        this.mProps = xmlp.getDataModelProps();
        this.mDs = ds;
    }

    public void setResultQ(HashMap<String, SqlResult> q){this.mResultQ = q;}
    public void setConnQ(HashMap<String, Boolean> q){this.mAvailableConn = q;}

    public void setParentLogger(Logger parent) {
           this.m_parentLogger = parent;
    }     
        /**
         * Entry point on a pool thread. If execute fails, the exception is stored by updateEx
         * before finally marks the result ready, so a polling reader sees the error as soon as the
         * ready flag is up.
         */
        @Override
        public ResultSet call() throws Exception  {
           writeLog("Current Thread Id:"+Thread.currentThread(),1);
           ResultSet rs = null;
            try
            {
                this.isMultiThreaded = true;
                Logger.setParent(m_parentLogger);
                // Creates a fresh diagnostic session for this run and puts the data model
                // properties into it, for use by code reached from execute.
                DpSession.createSession();
                DpSession.putSessionValue("DATAMODEL_PROPS", this.mProps);
                // Copies the OBJECT_RW value from the submitter's session, but only when that
                // session exists and holds the value.
                if(this.mXmlpgen.getDpSession() != null){
                    if(DpSession.getSessionValue(this.mXmlpgen.getDpSession(), "OBJECT_RW") != null)
                        DpSession.putSessionValue("OBJECT_RW",DpSession.getSessionValue(this.mXmlpgen.getDpSession(), "OBJECT_RW"));
                }
                // Needs mResultQ to hold an entry for this dataset and mConn to be set; otherwise
                // this log line itself fails.
                writeLog("Thread Call for:ds"+this.mDs.getName()+" connName:"+this.mResultQ.get(mDs.getName()).getMConnName()+":"+this.mConn[1],1);
                rs =execute();
                writeLog("Returning rs..",1);
            }
            catch (Exception e)
            {
                updateEx(e);
                throw new XDOException(e);
            }
            finally {
                // Runs on success and failure alike, so rs may be null here. Each cleanup step
                // catches its own exception, so a failure in one does not skip the others.
                try { updateRs(rs); }catch(Exception e){e.printStackTrace();}
                try { Logger.close(); }catch(Exception e){e.printStackTrace();}
                try { DpSession.removeSession(); }catch(Exception e){e.printStackTrace();}
            }
           return rs;
        }

    public void setId(int key) {
        this.m_id=key;
    }
    /**
     * Returns null without touching the statement when the dataset is flagged to skip execution.
     * Otherwise prepareQuery must come before binding, because the binds go to the statement it
     * creates.
     */
    public ResultSet execute() throws SQLException, XDOException
    {
        ResultSet rs = null, rsc = null;

        writeLog("Execute Query "+this.mDs.getName(),1);
        // In this case the query for this data source is not selected 
        if (this.mDs.isMSkipQueryExecution() == true)
        {
          Logger.log("Skipping dataset :" + mDs.getName() +
                                   " query execution for un-pruned query.", 3);
          return null;
        }

        prepareQuery();
        bindAllVariables(this.mDs, 0);
        // Start time taken after binding, so the logged and diagnostic times exclude binding.
        long s1 = System.currentTimeMillis();
        // Tags the JDBC session with an action only once per dataset: the executed flag set on the
        // next lines stops later runs from doing it again. Datasets marked Rdg are skipped.
        if (this.mXmlpgen.getJDBCSession() != null &&
            !this.mDs.isMSqlSesnExecuted() && !this.mDs.isRdg()) {
            String action =
                this.mXmlpgen.getJDBCSession().updateSQLAction(this.mDs.getConnection(),
                                                               this.mDs.getName(),
                                                               this.mXmlpgen.getDataModelProps().getDatamodelPath());
            this.mDs.setMSqlSesnAction(action);
            this.mDs.setMSqlSesnExecuted(true);
            this.mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);
        }
        rs = ((PreparedStatement)this.mDs.getStatement()).executeQuery(); 
        // The SQL id is fetched only once (while the details are still null), and only after a
        // non-empty action was set. The dataset's own data source reference is used when present;
        // otherwise the default one is used.
        if (this.mXmlpgen.getDataModelProps().isMGenerateSqlIds() &&
            this.mXmlpgen.getJDBCSession() != null &&
            this.mDs.isMSqlSesnExecuted() && this.mDs.getMSqlSesnDetails() == null &&
            !this.mDs.getMSqlSesnAction().isEmpty() && !this.mDs.isRdg()) {
            this.mDs.setMSqlSesnDetails(
                this.mXmlpgen.getJDBCSession().getSqlId(this.mDs.getName(),
                                                        this.mDs.getDataSourceRef() !=
                                                        null &&
                                                        !this.mDs.getDataSourceRef().isEmpty() ?
                                                        this.mDs.getDataSourceRef() :
                                                        this.mXmlpgen.getDataContext().getDefaultDataSourceRef(),
                                                        this.mDs.getMSqlSesnAction()));
            this.mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);
        }
        writeLog("Time to execute Query:"+this.mDs.getName()+":"+(System.currentTimeMillis() - s1), 1);
    
        // With row caching on, the live result set is copied into a ResultSetCache and the caller
        // receives the cache instead.
        if (this.mXmlpgen.getDataModelProps().isMCacheSqlRowset())
        {
          rsc = mDs.createResultSetCache();
          ((ResultSetCache)rsc).set(mDs, rs, this.mXmlpgen.getDataModelProps());
          rs = rsc;
        }
        this.mDs.incrementExecutions();
        if(mXmlpgen.isDiagnosticEnabled()) {
            // This diagnostic time also covers the SQL-id lookup and filling the cache, unlike the
            // log line above.
            mXmlpgen.getDataContext().getDMdiagnostic().setExecutionTime(mDs.getName(),System.currentTimeMillis() - s1);
        }
            return rs;
    }
    
    /**
     * A new statement is prepared only when none exists or the dataset is flagged as parsed.
     * Otherwise the existing statement is reused, and all setup and logging here is skipped.
     */
    protected void prepareQuery() throws SQLException
    {
        String sqlQuery = mDs.getSubsSQLQuery();
        if (mDs.getStatement() == null || mDs.isM_parsed()) 
          {
            // Closes the old statement before replacing it, so it is not left open.
            if (mDs.getStatement() != null) 
              mDs.getStatement().close();

            mDs.setStatement(((Connection)mDs.getConnection()).prepareStatement(sqlQuery));

            // In auto mode the dataset's own fetch size is used; otherwise the global one from the
            // data model properties.
            if (mXmlpgen.getDataModelProps().isDBFetchAuto()) 
              mDs.getStatement().setFetchSize(mDs.getMDBFetchSize());
            else 
              mDs.getStatement().setFetchSize(this.mXmlpgen.getDataModelProps().getMDbFetchSize());

            // A positive sample-data row limit caps the rows the statement returns; 0 or less
            // leaves the statement's limit unset.
            if (this.mXmlpgen.getDataModelProps().getMSampleDataMaxRows() > 0) 
              mDs.getStatement().setMaxRows(this.mXmlpgen.getDataModelProps().getMSampleDataMaxRows());
            // The dataset's own timeout wins when positive; otherwise the data-model-wide timeout
            // is used.
            int timeout = 0;
            if (mDs.getSQLQueryTimeout() > 0) 
              timeout = mDs.getSQLQueryTimeout();
            else 
              timeout = this.mXmlpgen.getDataModelProps().getSQLQueryTimeout();
                
            // For driver type -9 no timeout is set on the statement.
            if (ConnectionSettings.getDriverType(mDs.getConnection()) != -9) {
              timeout = SQLUtil.setQueryTimeout(mDs.getStatement(), timeout, this.mXmlpgen.getDataContext().getDataModelProps());
                }
                
            // Sets the data formats of parameter-backed binds here, so they are in place when
            // bindAllVariables converts values.
            updateBindParamDataTypeAndFm();
            
            this.mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);
            this.mXmlpgen.getDataContext().getDMdiagnostic().
                setDataSourceRefName(mDs.getName(),this.mXmlpgen.getDataContext().getDataSourceRefName(mDs));

            writeLog("DataSet Name:" + mDs.getName() + ": Type:" +
            mDs.getDataSourceType() + ": Data Source:" + this.mXmlpgen.getDataContext().getDataSourceRefName(mDs), 
            3);

            writeLog("DataSet Name:" + mDs.getName() + ": Driver Type:" +
            mDs.getJdbcDriverType(), 3);

            writeLog("DataSet Name:" + mDs.getName() + ": SQL Query Timeout:" + 
            mDs.getStatement().getQueryTimeout(), 
            3);

            writeLog("DataSet Name:" + mDs.getName() + ": SQL Query:" + mDs.getName()+": "+
            sqlQuery,1);
          } 
        }

    
    /**
     * Chooses the binding path by the dataset's driver type. The type argument is handed on
     * unchanged, and both paths read each value from the data handler.
     */
    public void bindAllVariables(DataSource ds, int type) throws SQLException, XDOException {
        // Driver type 2 uses the BI JDBC binding, all others the Oracle binding
        if(ds.getJdbcDriverType() == ConnectionSettings.BI_DRIVER)
             bindBIJdbcVariables(ds, type);
        else
            bindOrclJdbcVariables(ds, type);                
    }
        
    
    /**
     * Binds each variable by its index. Date-time strings are parsed with the bind's format, and
     * number strings become BigDecimal: for example "12.50" is bound as BigDecimal 12.50.
     */
    public void bindOrclJdbcVariables(DataSource ds, int type) throws SQLException, XDOException
    {
        Iterator it = ds.getBindVariableList();
        // type 1 skips the first bind variable
        if (type == 1) 
          it.next();
        writeLog("BindAllVariables for ORCL data source:" + ds.getName(), 
                                 1);
        while (it.hasNext())
        {
            BindAttribute attr = (BindAttribute)it.next();
            Object value = mXmlpgen.getDataHandler().getBindValue(attr);
           
            // An empty string is bound as null.
             if(value instanceof java.lang.String &&
                ((java.lang.String)value).length() == 0)
             {
               value = null;
             }
            if (value != null && !DEUtil.isNull(attr.getDataFormat()) &&
                attr.getDataType() == DataMTypes.DATATYPE_DATETIME)
            {
               // A Timestamp value is reformatted through the format mask; any other non-null
               // value is parsed as a String.
               if ((value instanceof java.sql.Timestamp))
                 value = Format.getDateObjectFromTimeStamp(attr.getDataFormat(), (Timestamp)value);
               else 
                 value = Format.getDateObject(attr.getDataFormat(), (String)value);
            }
           else if (value != null && attr.getDataType() == DataMTypes.DATATYPE_NUMBER &&
                               (value instanceof java.lang.String))
                          value = new BigDecimal ((String) value);
          writeLog("    "+attr.getIndex()+": "+attr.getName() +":value:"+value,1);
            // A null value is bound with setString, which sends SQL NULL without a type; every
            // other value goes through setObject.
            if (value == null) 
              ((PreparedStatement)ds.getStatement()).setString(attr.getIndex(),null);
           else ((PreparedStatement)ds.getStatement()).setObject(attr.getIndex(), value);
        }
    }

    /**
     * Unlike the Oracle path, null-like values are not bound as NULL unless the type is string.
     * They are replaced by a typed placeholder and then converted like any other string.
     */
    public void bindBIJdbcVariables(DataSource ds, int type) throws SQLException, XDOException {
            Iterator it = ds.getBindVariableList();

            if(type == 1) 
                it.next();

            writeLog("BindAllVariables for NON-ORCL data source:"+ds.getName(),1);
            
            while(it.hasNext()) {
                BindAttribute attr = (BindAttribute)it.next();
                Object value = mXmlpgen.getDataHandler().getBindValue(attr);
                
                // Null, empty or "null" values are replaced by a type-specific null equivalent
                if ( value == null || (value != null && String.valueOf(value).length() == 0) || String.valueOf(value).equalsIgnoreCase("null"))
                {
                	value = null;
                	value = getNullEquivalent(attr);
                }
                
                    // Only String values are converted; values of other types are bound as they
                    // come.
                    if(value instanceof java.lang.String) {
                            if(value != null && attr.getDataType() == DataMTypes.DATATYPE_DATETIME) {               
                                    value = Format.getDateObject(attr.getDataFormat(),(String)value);
                            } else  if(value != null && attr.getDataType() == DataMTypes.DATATYPE_NUMBER) {
                                // The Java type follows the source data type: Integer or Long
                                // gives Long, Float or Double gives Double, and any other type
                                // gives BigDecimal.
                                if(attr.getSourceDataType() == DataType.Integer ||
                                        attr.getSourceDataType() == DataType.Long)
                                    value = new Long((String)value);
                                else if(attr.getSourceDataType() == DataType.Float ||
                                        attr.getSourceDataType() == DataType.Double)
                                    value = new Double((String)value);
                                else value = new BigDecimal ((String) value);
                            } //End if
                        }

                    writeLog("    "+attr.getIndex()+": "+attr.getName() +":value:"+value,1);

                    if(value == null) {
                           ((PreparedStatement)ds.getStatement()).setString(attr.getIndex(),null);
                    } else
                           ((PreparedStatement)ds.getStatement()).setObject(attr.getIndex(), value);
            } //End while

    }
    
	      /**
	       * Expects an Object[] with the connection key at index 0 and the connection at index 1;
	       * element 1 becomes the dataset's connection.
	       */
	      protected void setConnection(Object conn)  throws SQLException {
	    	  mConn = (Object[]) conn;
           mDs.setConnection(((Object[])conn)[1]);
       }
	    
       /**
        * Prefixes the thread id so that log lines from parallel queries can be told apart.
        */
       protected void writeLog(String s,int level) {
           Logger.log("[Current ThredId:"+Thread.currentThread().getId()+"]"+s,level);
       }

       /**
        * The ready flag is set last, after the result set and the connection release, so a thread
        * polling isResultsReady finds the result set already stored.
        */
       protected synchronized void updateRs(ResultSet rs) {
           mResultQ.get(mDs.getName()).setConnAvailable(true);
           mResultQ.get(mDs.getName()).setMRs(rs);
           // Returns the connection key to the shared pool, so getConnection in the runner can
           // hand it out again.
           mAvailableConn.put(mResultQ.get(mDs.getName()).getMConnName(),true);
           mResultQ.get(mDs.getName()).setResultsReady(true);
           }

       /**
        * Wraps the cause in an XDOException, which the runner's getResultSet relies on when it
        * casts and rethrows the stored exception.
        */
       protected synchronized void updateEx(Exception e) {
           writeLog(e.getMessage(),4);
           mResultQ.get(mDs.getName()).setMEq(new XDOException(e));
           }

    
	// gets a null equivalent value for a null data of a particular datatype(data type is mentioned in the attr object).
    private String getNullEquivalent(BindAttribute attr){

    	// Placeholders by type: string gives null. Date-time gives a timestamp built from
    	// Integer.MIN_VALUE milliseconds, formatted with the bind's mask. A number gives
    	// "-2147483648" for Integer, Long or other sources, and for Float or Double it gives
    	// Float.MIN_VALUE widened to double, "1.401298464324817E-45". Any other data type gives
    	// null.
    	String value = null;
    	
        if(attr.getDataType() == DataMTypes.DATATYPE_STRING) {
        	value = null;
        } 
        else if(attr.getDataType() == DataMTypes.DATATYPE_DATETIME) {                      
        	value = Format.applyFormatMask(attr.getDataFormat(), Format.formatToCanonicalTimestamp(new Timestamp(new Date(Integer.MIN_VALUE).getTime())));
        } 
        else  if(attr.getDataType() == DataMTypes.DATATYPE_NUMBER) {
            if(attr.getSourceDataType() == DataType.Integer ||
                    attr.getSourceDataType() == DataType.Long)
                value = new Long(Integer.MIN_VALUE).toString();
            else if(attr.getSourceDataType() == DataType.Float ||
                    attr.getSourceDataType() == DataType.Double)
                value = new Double(Float.MIN_VALUE).toString();
            else 
            	value = new BigDecimal(Integer.MIN_VALUE).toString();
        } //End if

        return value;
    }
    
  
    /**
     * Only binds whose source is a Parameter are changed: they take the parameter's format, or the
     * default timestamp mask when the parameter has none.
     */
    protected void updateBindParamDataTypeAndFm()
    {
        Iterator it = mDs.getBindVariableList();
        while (it.hasNext()) 
        {
            BindAttribute attr = (BindAttribute)it.next();
            if (attr.getSource() != null && attr.getSource() instanceof Parameter) 
            {                
                Parameter prop = (Parameter)attr.getSource();
                if (DEUtil.isNull(prop.getM_format())) 
                {
                    attr.setDataFormat("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM");
                } else
                    attr.setDataFormat(prop.getM_format());
            }
        }
    }    
    
}
