/*
 * Builds and runs a SQL query over a dataflow's logical query and returns the rows as a DSSRowSet.
 * The constructor collects the column names that will form the SELECT list. On the first call to
 * execute, or when the datasource is not marked parsed, execute first calls setBindValues and then
 * generateSqlQuery. generateSqlQuery wraps the dataflow query with aliased columns and a WHERE
 * clause from getWhereClause, which fills m_binds and mLinkElemntIndexes. The prepared statement
 * is kept on the datasource and reused; later calls only rewrite bind-variable values at their
 * recorded positions before running it. cancel sets a flag that execute checks when it starts.
 */
package oracle.xdo.dataengine.dss;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.sql.StmtExecutor;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * Dataflow based datasets executor 
 *
 */
public class DataflowExecutor implements Executor {

    protected DSSDataSet mDSSDataSet;
    /**
     * Column names in metadata order, keeping only columns whose synched flag is set; each becomes
     * one aliased entry in the generated SELECT list.
     */
    private List<String> mColumns = new ArrayList<String>();

    private boolean mIsCancelled = false;
    /**
     * Parameter names, in the key order of the dataset's bind-parameter map, and their values;
     * setBindValues fills both and getWhereClause reads them.
     */
    private List<String> mBindParams = new ArrayList<String>();
    private HashMap<String, Object> mBindParamValues = new HashMap<String, Object>();
    /**
     * Default used only until execute derives the timeout from the datasource or the properties.
     */
    protected int mQryTimeout = 600;
    /**
     * Maps each generated alias such as s_0 back to its column name, so DSSRowSet can resolve the
     * aliased result columns.
     */
    protected HashMap<String, String> mDSSQryColAliasMap =
        new HashMap<String, String>();
    /**
     * Values for the ? placeholders in the order they appear in the SQL; entry k is bound to JDBC
     * parameter k+1.
     */
    protected List m_binds = new ArrayList();
    /**
     * Records, for each bind variable's value source, its slot in m_binds, so later executions can
     * overwrite that slot without rebuilding the query.
     */
    protected HashMap<String, Integer> mLinkElemntIndexes =
        new HashMap<String, Integer>();
    private String mSqlQuery;
    protected List<InParam> ignoreIfNullParams = null;

    /**
     * constructor
     * 
     * @param dataset the dataset to execute
     */
    public DataflowExecutor(DSSDataSet dataset) {
        this.mDSSDataSet = dataset;

        // Only synched columns are queried, so unsynched metadata columns never appear in the
        // SELECT.
        for (DataColumn dc : dataset.mMetadata.getColumns()) {
            if (dc.isM_deColumnSynched()) {
                mColumns.add(dc.getM_name());
            }
        }
    }
    
    /**
     * execute the dataflow query
     */
    @Override
    public RowSet execute() throws XDOException {


        DSSRowSet rs = null;
        StmtExecutor mStmtExecutor = null;
        try {
            checkCancelled();
            // Recomputed on every call from the datasource's bind parameters; getWhereClause reads
            // it when deciding whether to skip null parameters.
            ignoreIfNullParams =
                    DSSUtil.getIgnoreIfNullParams((InParam[])mDSSDataSet.mDatasource.getBindParameters().toArray(new InParam[0]));

            // The query is built and prepared only when no statement exists or the datasource is
            // not marked parsed; otherwise the stored statement is reused.
            if (mDSSDataSet.mDatasource.getStatement() == null ||
                !mDSSDataSet.mDatasource.isM_parsed()) {
                // A previous statement is closed before it is replaced, so it is not left open.
                if (mDSSDataSet.mDatasource.getStatement() != null)
                    mDSSDataSet.mDatasource.getStatement().close();

                // Order matters: setBindValues clears m_binds and the index map, and
                // generateSqlQuery refills them through getWhereClause. Reversing the two calls
                // would wipe the binds just built.
                setBindValues();
                generateSqlQuery();

                mDSSDataSet.mDatasource.setSubsSQLQuery(mSqlQuery);
                mDSSDataSet.mDatasource.setM_parsed(true);
                mDSSDataSet.mDatasource.setStatement(mDSSDataSet.mConn.getSQLConnection().prepareStatement(mDSSDataSet.mDatasource.getSubsSQLQuery()));

                /**
                 * Bulk fetch
                 */
                if (mDSSDataSet.mProps.isDBFetchAuto())
                    mDSSDataSet.mDatasource.getStatement().setFetchSize(mDSSDataSet.mDatasource.getMDBFetchSize());
                else
                    mDSSDataSet.mDatasource.getStatement().setFetchSize(mDSSDataSet.mProps.getMDbFetchSize());

                /**
                 * Set Max rows on statement for sampling data only.
                 */

                if (mDSSDataSet.mProps.getMSampleDataMaxRows() > 0)
                    mDSSDataSet.mDatasource.getStatement().setMaxRows(mDSSDataSet.mProps.getMSampleDataMaxRows());

                // A positive datasource timeout wins, otherwise the properties value is used; for
                // example, datasource 0 and properties 300 gives 300.
                mQryTimeout =
                        mDSSDataSet.mDatasource.getSQLQueryTimeout() > 0 ? mDSSDataSet.mDatasource.getSQLQueryTimeout() :
                        mDSSDataSet.mProps.getSQLQueryTimeout();

               
                // For every driver type other than -9, SQLUtil applies the timeout to the
                // statement and its return value replaces mQryTimeout.
                if (ConnectionSettings.getDriverType(mDSSDataSet.mDatasource.getConnection()) !=
                    -9)
                    mQryTimeout =
                            SQLUtil.setQueryTimeout(mDSSDataSet.mDatasource.getStatement(),
                                                    mQryTimeout,
                                                    mDSSDataSet.mProps);

                // Written back to the datasource, so a later rebuild picks it up in the choice
                // above whenever it is positive.
                mDSSDataSet.mDatasource.setSQLQueryTimeout(mQryTimeout);

                mDSSDataSet.m_dc.getDMdiagnostic().setDSsessionDetails(mDSSDataSet.mDatasource);

                Logger.log("DataSet Name:" + mDSSDataSet.mDatasource.getName() +
                           ": Type: " +
                           mDSSDataSet.mDatasource.getDataSourceType(), 3);
                Logger.log("DataSet Name:" + mDSSDataSet.mDatasource.getName() +
                           ": Driver Type: " +
                           mDSSDataSet.mDatasource.getJdbcDriverType(), 3);

                Logger.log("DataSet Name:" + mDSSDataSet.mDatasource.getName() +
                           ": DB Fetch Size: " +
                           mDSSDataSet.mDatasource.getStatement().getFetchSize(), 3);


                Logger.log("DataSet Name:" + mDSSDataSet.mDatasource.getName() +
                           ": SQL Query Timeout: " + mQryTimeout, 3);
                Logger.log("DataSet Name:" + mDSSDataSet.mDatasource.getName() +
                           ": SQL Query :" + mDSSDataSet.mDatasource.getName() +
                           ": " + mDSSDataSet.mDatasource.getSubsSQLQuery(), 3);
            }
            

            // Runs on every call, including reuse: each bind variable's current value overwrites
            // the slot that getWhereClause recorded for its value source.
            Iterator varIter =
                mDSSDataSet.mDatasource.getBindVariableList();
            BindAttribute ba;

            while (varIter.hasNext()) {
                ba = (BindAttribute)varIter.next();
                // Each bind variable must have an index recorded in mLinkElemntIndexes; the
                // Integer is unboxed to pick the slot.
                m_binds.set(mLinkElemntIndexes.get(ba.getValueSource()),
                            ba.getValue());
            }

            // Placeholders are 1-based, hence k+1. For example, m_binds [a, null] gives
            // setObject(1, a) and setString(2, null).
            for (int k = 0; k < m_binds.size(); k++) {
                if (m_binds.get(k) == null)
                    ((PreparedStatement)mDSSDataSet.mDatasource.getStatement()).setString(k +
                                                                                  1,
                                                                                  null);
                else
                    ((PreparedStatement)mDSSDataSet.mDatasource.getStatement()).setObject(k +
                                                                                  1,
                                                                                  m_binds.get(k));
                Logger.log("Bind Variable:" + (k + 1) + " :value=:" +
                           String.valueOf(m_binds.get(k)), 1);
            }

            // StmtExecutor is initialised from the datasource, so it runs the statement stored
            // there with the binds set above.
            mStmtExecutor = new StmtExecutor();
            mStmtExecutor.init(mDSSDataSet.mDatasource);
            long s1 = System.currentTimeMillis();
            ResultSet rsr = mStmtExecutor.executeQuery(false);
            Logger.log("Time to get ResultSet:" +
                       (System.currentTimeMillis() - s1) + "ms", 3);

            // The alias map lets the row set turn the s_N result columns back into the metadata
            // column names.
            rs = new DSSRowSet(rsr, mDSSQryColAliasMap, mDSSDataSet.mMetadata);
            rs.setDmprops(mDSSDataSet.mProps);
        } catch (Exception e) {
            // Any failure is logged with the substituted query, recorded in ExceptionHandler and
            // rethrown wrapped in an XDOException.
            Logger.log("Exception for DataSet Name:" +
                       mDSSDataSet.mDatasource.getName() + ": SQL Query :" +
                       mDSSDataSet.mDatasource.getName() + ": " +
                       mDSSDataSet.mDatasource.getSubsSQLQuery(), 3);
            ExceptionHandler.setException(e);
            throw new XDOException(e);
        }

        return rs;

    }
    /**
     * Resets all four bind collections and copies the dataset's parameter map. m_binds and the
     * index map stay empty until getWhereClause refills them.
     */
    public void setBindValues() {
        String key;
        mBindParams.clear();
        mBindParamValues.clear();
        m_binds.clear();
        mLinkElemntIndexes.clear();
        for (Iterator<String> it = mDSSDataSet.m_bindParameters.keySet().iterator();
             it.hasNext(); ) {
            key = it.next();
            mBindParams.add(key);
            mBindParamValues.put(key,
                                 mDSSDataSet.m_bindParameters.get(key));
        }
    }

    private void generateSqlQuery() throws XDOException {
        // -1 means no row limit; only a positive sample size adds the FETCH FIRST clause.
        long maxRows = -1;
        
        if (mDSSDataSet.mProps.getMSampleDataMaxRows() > 0)
            maxRows = mDSSDataSet.mProps.getMSampleDataMaxRows();

        StringBuilder sqlQuery = new StringBuilder();
        // must be first 
        sqlQuery.append("SET VARIABLE QUERY_SRC_CD='BI Publisher-Dataflow Query:" +
                String.valueOf(mDSSDataSet.mDSSDataSetName).replace("'", "''") +
                "'");
        // Both values pass through String.valueOf, so null becomes "null", and single quotes are
        // doubled to stay inside the literal; for example, ab'c becomes ab''c.
        sqlQuery.append(",SAW_SRC_PATH='{"+
            String.valueOf(mDSSDataSet.mProps.getDatamodelPath()).replace("'", "''") +
            "}',ENABLE_DIMENSIONALITY = 1;\n");
        sqlQuery.append("SELECT ");

        int columnIndex = 0;
        // Each name is quoted and given a positional alias. For columns A and B this emits "A" s_0
        // followed by a comma and newline, then "A"'s successor "B" s_1 followed by a newline.
        for (String name : mColumns) {
            sqlQuery.append("\"");
            sqlQuery.append(name);
            sqlQuery.append("\"");
            sqlQuery.append(" ");
            sqlQuery.append("s_");
            sqlQuery.append(columnIndex++);

            if (columnIndex == mColumns.size())
                sqlQuery.append("\n");
            else
                sqlQuery.append(",\n");

            // columnIndex was already incremented above, so subtracting 1 gives this column's
            // alias number.
            mDSSQryColAliasMap.put("s_" + (columnIndex - 1), name);
        }

        sqlQuery.append("\n");
        sqlQuery.append(" FROM ( \n");
        // The dataflow's logical query is nested as derived table T1, so the WHERE conditions
        // refer to its column names.
        sqlQuery.append(mDSSDataSet.getMetaData().getMDataSet().getMDfQuery());
        sqlQuery.append(" \n) T1 ");
        // getWhereClause appends to m_binds in placeholder order; it relies on setBindValues
        // having cleared the lists just before.
        sqlQuery.append(getWhereClause());
        sqlQuery.append("\n");
        // Limits rows in the SQL text itself, in addition to the setMaxRows call made on the
        // statement in execute.
        if (maxRows > 0) {
            sqlQuery.append("FETCH FIRST");
            sqlQuery.append(" ");
            sqlQuery.append(maxRows);

            sqlQuery.append(" ");
            sqlQuery.append("ROWS ONLY");
        }
              
        mSqlQuery = sqlQuery.toString();
    }
    
    /**
     * Nothing is held beyond the statement, which stays on the datasource, so there is nothing to
     * release here.
     */
    @Override
    public void cleanup() {
    }
    
    /**
     * Check if job is cancelled.Otherwise throws XDOCancelException
     *
     * @throws XDOCancelException
     */
    public void checkCancelled() throws XDOException {
        // Called only at the start of execute, so a cancel that arrives during query execution
        // takes effect on the next call.
        if (mIsCancelled) {
            Logger.log("checkCancelled().Cancel invoked...", 3);
            DiagnosticMessage.insertMessage("Cancel External DataSource");
            Logger.log("Cancel invoked.. Process stopped.", 3);
            throw new XDOCancelException();
        }
    }
    
    /**
     * Only sets the flag; the next checkCancelled throws XDOCancelException.
     */
    public void cancel() {
        mIsCancelled = true;
    }
    
    /**
     * get where clause
     */
    protected String getWhereClause() {

        // Returns an empty string when there are neither parameters nor bind variables, so no
        // WHERE clause is emitted.
        if (mBindParams.size() == 0 && mDSSDataSet.mDatasource.getBindVariables().size() == 0)
            return "";

        StringBuffer whr = new StringBuffer();
        // The constant-true condition lets every following condition start with AND.
        whr.append("\nWHERE 1 = 1 ");

        for (int i = 0; i < mBindParams.size(); i++) {
            
            // A parameter is skipped when its value is null, the ignore-if-null list is non-empty
            // and DSSUtil allows ignoring it; a skipped parameter adds neither a condition nor a
            // bind value.
            if (ignoreIfNullParams != null && (ignoreIfNullParams != null &&
                    ignoreIfNullParams.size() > 0) && mBindParamValues.get(mBindParams.get(i)) == null
                && DSSUtil.canIgnoreParameter(mBindParams.get(i), ignoreIfNullParams))
                continue;
            
            whr.append("\n");
            whr.append("AND ");
            whr.append("\"");
            whr.append(mBindParams.get(i));
            whr.append("\"");
            whr.append(" ");
            whr.append(" IN (");

            // An array value expands to one placeholder per element; for example, {x, y, z} gives
            // IN (?,?,?) and three entries in m_binds.
            if (mBindParamValues.get(mBindParams.get(i)) instanceof Object[]) {

                for (int k = 0; k <
                     ((Object[])mBindParamValues.get(mBindParams.get(i))).length;
                     k++) {
                    whr.append("?,");
                    m_binds.add(((Object[])mBindParamValues.get(mBindParams.get(i)))[k]);
                }
                // Removes the trailing comma left by the loop.
                if (whr.toString().charAt(whr.toString().length() -
                                          1) == ',')
                    whr.deleteCharAt(whr.toString().length() - 1);

            } else {
                // A scalar value, including null, gets a single placeholder; execute binds a null
                // through setString.
                whr.append("?");
                m_binds.add(mBindParamValues.get(mBindParams.get(i)));
            }

            whr.append(") ");

        }

        Iterator varIter =
            mDSSDataSet.mDatasource.getBindVariableList();

        BindAttribute ba;
        
        // Each bind variable adds an equality condition, and its slot index is recorded so execute
        // can update the value later.
        while (varIter.hasNext()) {
            ba = (BindAttribute)varIter.next();
            whr.append("\n");
            whr.append("AND ");
            whr.append("\"");
            whr.append((String)ba.getValueSource());
            whr.append("\"");
            whr.append(" ");
            whr.append(" = ");
            whr.append("?");
            // The build stores the value as a string; execute overwrites this slot with getValue
            // on every run.
            m_binds.add(ba.getValueAsString());
            mLinkElemntIndexes.put((String)ba.getValueSource(),
                                   m_binds.size() - 1);

        }
        
        return whr.toString();
    }
}
