/*
 * Builds and runs a SQL SELECT against the XSA source of one DSS dataset. The constructor captures
 * the quoted two-part name, the table name and the synched column names. On the first execute, or
 * whenever the datasource is not flagged as parsed, execute copies the bind parameters, generates
 * the query text (a SET VARIABLE preamble, aliased columns, a WHERE clause with placeholders),
 * prepares it on the dataset's connection and sets fetch size, row limit and timeout. Otherwise it
 * reuses the prepared statement. getWhereClause fills m_binds and mLinkElemntIndexes, which
 * execute then uses to bind positional values before running StmtExecutor and wrapping the result
 * in a DSSRowSet.
 */
package oracle.xdo.dataengine.dss;

import java.io.IOException;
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

public class ExternalDSS implements Executor
{

    private String mTwopartName;

    /**
     * Holds only the columns marked as synched, in metadata order; that order fixes the s_N
     * aliases.
     */
    private List<String> mColumns = new ArrayList<String>();
    private String mTableName;

    private String mSqlQuery;
    private HashMap<String, Object> mBindParamValues = new HashMap<String, Object>();
    private List<String> mBindParams = new ArrayList<String>();

    private boolean mIsCancelled = false;
    protected DSSDataSet mDSSDataSet;
    /**
     * Maps each generated alias (s_0, s_1, …) to its column name, so DSSRowSet can translate
     * result columns back.
     */
    protected HashMap<String, String> mDSSQryColAliasMap =
            new HashMap<String, String>();
    /**
     * Values in placeholder order; index k is bound to JDBC parameter k + 1.
     */
    protected List m_binds = new ArrayList();
    /**
     * Maps a link variable's column name to its slot in m_binds, so execute can overwrite that
     * slot with the current value.
     */
    protected HashMap<String, Integer> mLinkElemntIndexes =
        new HashMap<String, Integer>();
    /**
     * A default only; execute replaces it with the datasource or property timeout.
     */
    protected int mQryTimeout = 600;
    protected List<InParam> ignoreIfNullParams=null;
    public ExternalDSS()
    {
    }

    public ExternalDSS(DSSDataSet ds)
    {
        mDSSDataSet = ds;
        // Copied once at construction, so the metadata must already be populated; later changes to
        // it are not seen here.
        mTwopartName = ds.mMetadata.twopartName;
        mTableName = ds.mMetadata.tableName;
        for (DataColumn dc : ds.mMetadata.getColumns())
        {
            if (dc.isM_deColumnSynched())
            {
                this.mColumns.add(dc.getM_name());
            }
        }
    }


    /**
     * Rebuilds the list on every call, in the key order of the bind parameter map; that order
     * decides the placeholder order.
     */
    public void setBindValues()
    {
        mBindParams.clear();
        for (Iterator it = mDSSDataSet.m_bindParameters.keySet().iterator(); it.hasNext();)
        {
          String key = (String)it.next();
          mBindParams.add(key);
          // The value map is never cleared, but only keys listed in mBindParams are read
          // afterwards.
          mBindParamValues.put(key, mDSSDataSet.m_bindParameters.get(key));
        }
    }
    public void cancel()
    {
        // Only sets the flag; it takes effect when checkCancelled next runs, which happens at the
        // start of execute.
        mIsCancelled = true;
    }

    private void generateSqlQuery() throws IOException
    {
        long maxRows = -1;
        // A positive sample-row limit adds FETCH FIRST n ROWS ONLY; zero or less leaves the query
        // unbounded.
        if (mDSSDataSet.mProps.getMSampleDataMaxRows() > 0)
            maxRows = mDSSDataSet.mProps.getMSampleDataMaxRows();
        StringBuilder sqlQuery = new StringBuilder();
        // Tags the query with the dataset name and the data model path, doubling single quotes so
        // both stay inside their literals.
        sqlQuery.append("SET VARIABLE QUERY_SRC_CD='BI Publisher-DSS Query:" + escapeLiteral(this.mDSSDataSet.mDSSDataSetName) + "'");
        sqlQuery.append(",SAW_SRC_PATH='{" + escapeLiteral(this.mDSSDataSet.mProps.getDatamodelPath()) + "}',ENABLE_DIMENSIONALITY = 1" + ";\n");
        sqlQuery.append("SELECT ");
        int columnIndex = 0;
        Iterator<String> it = mColumns.iterator();
        while (it.hasNext())
        {
            String name = it.next();
            sqlQuery.append("XSA");
            sqlQuery.append("(");
            sqlQuery.append(mTwopartName);
            sqlQuery.append(")");
            sqlQuery.append(".");
            sqlQuery.append("\"input\".\""+escapeIdentifier(mTableName)+"\".");
            sqlQuery.append("\"");
            sqlQuery.append(escapeIdentifier(name));
            sqlQuery.append("\"");
            sqlQuery.append(" ");
            sqlQuery.append("s_");
            // Trace for columns A and B: A gets alias s_0 followed by ",\n", and B gets s_1
            // followed by "\n" because the counter then equals the list size; the map receives
            // s_0→A and s_1→B.
            sqlQuery.append(columnIndex++);
            if (columnIndex == this.mColumns.size())
            {
                sqlQuery.append("\n");
            }
            else
            {
                sqlQuery.append(",\n");
            }
            mDSSQryColAliasMap.put("s_" + (columnIndex - 1), name);
        }


        sqlQuery.append("\n");
        sqlQuery.append("FROM XSA(");
        sqlQuery.append(mTwopartName);
        sqlQuery.append(")");
        // Must run after setBindValues, because the WHERE clause is built from mBindParams and
        // also refills m_binds.
        sqlQuery.append(this.getWhereClause());
        sqlQuery.append("\n");
        if (maxRows > 0)
        {
            sqlQuery.append("FETCH FIRST");
            sqlQuery.append(" ");
            sqlQuery.append(maxRows);
            sqlQuery.append(" ");
            sqlQuery.append("ROWS ONLY");
        }
        mSqlQuery = sqlQuery.toString();
    }
    
    public String getSqlQuery()
    {
        return mSqlQuery;
    }

    @Override
    public RowSet execute()  throws XDOException
    {
        DSSRowSet rs = null;
        StmtExecutor mStmtExecutor = null;
        try
        {
            checkCancelled();
            
            // Set before generateSqlQuery, because getWhereClause reads it to drop ignorable null
            // parameters.
            ignoreIfNullParams =
                    DSSUtil.getIgnoreIfNullParams((InParam[])mDSSDataSet.mDatasource.getBindParameters().toArray(new InParam[0]));
        
                
            // The query is generated and prepared only when there is no statement or the
            // datasource is not flagged as parsed; otherwise the existing statement is reused and
            // only its values are rebound.
            if (mDSSDataSet.mDatasource.getStatement() == null || (!mDSSDataSet.mDatasource.isM_parsed()))
            {
                if (mDSSDataSet.mDatasource.getStatement() != null)
                {
                    // The old statement is closed before a new one replaces it.
                    mDSSDataSet.mDatasource.getStatement().close();
                }
                this.setBindValues();
                generateSqlQuery();
                mDSSDataSet.mDatasource.setSubsSQLQuery(getSqlQuery());
                
                mDSSDataSet.mDatasource.setM_parsed(true);
                mDSSDataSet.mDatasource.setStatement(mDSSDataSet.mConn.getSQLConnection().prepareStatement(mDSSDataSet.mDatasource.getSubsSQLQuery()));
                if (mDSSDataSet.mProps.isDBFetchAuto())
                    mDSSDataSet.mDatasource.getStatement().setFetchSize(mDSSDataSet.mDatasource.getMDBFetchSize());
                else
                    mDSSDataSet.mDatasource.getStatement().setFetchSize(mDSSDataSet.mProps.getMDbFetchSize());

                // The JDBC row limit repeats the FETCH FIRST limit written into the SQL.
                if (mDSSDataSet.mProps.getMSampleDataMaxRows() > 0)
                {
                    mDSSDataSet.mDatasource.getStatement().setMaxRows(mDSSDataSet.mProps.getMSampleDataMaxRows());
                }
                // A positive timeout on the datasource wins; otherwise the data model property is
                // used.
                mQryTimeout = (mDSSDataSet.mDatasource.getSQLQueryTimeout() > 0?mDSSDataSet.mDatasource.getSQLQueryTimeout():mDSSDataSet.mProps.getSQLQueryTimeout());
                if (ConnectionSettings.getDriverType(mDSSDataSet.mDatasource.getConnection()) != -9)
                {
                            // The value returned by SQLUtil becomes the effective timeout that is
                            // logged and stored back on the datasource.
                            mQryTimeout = SQLUtil.setQueryTimeout(mDSSDataSet.mDatasource.getStatement(), mQryTimeout, 
                                                          mDSSDataSet.mProps);

                }
                
                mDSSDataSet.mDatasource.setSQLQueryTimeout(mQryTimeout);
                mDSSDataSet.m_dc.getDMdiagnostic().setDSsessionDetails(mDSSDataSet.mDatasource);
                Logger.log("DataSet Name:"+mDSSDataSet.mDatasource.getName()+": Type: "+mDSSDataSet.mDatasource.getDataSourceType(),3);
                Logger.log("DataSet Name:"+mDSSDataSet.mDatasource.getName()+": Driver Type: "+mDSSDataSet.mDatasource.getJdbcDriverType(),3);
                Logger.log("DataSet Name:"+mDSSDataSet.mDatasource.getName()+": DB Fetch Size: "+mDSSDataSet.mDatasource.getStatement().getFetchSize(),3);
                Logger.log("DataSet Name:"+mDSSDataSet.mDatasource.getName()+": SQL Query Timeout: "+mQryTimeout,3);
                Logger.log("DataSet Name:"+mDSSDataSet.mDatasource.getName()+": SQL Query :"
                            + mDSSDataSet.mDatasource.getName() + ": "
                            + mDSSDataSet.mDatasource.getSubsSQLQuery(),3);
            }
            Iterator varIter = mDSSDataSet.mDatasource.getBindVariableList();
            // Link variables may change between runs, so their current values overwrite the slots
            // recorded by getWhereClause.
            while (varIter.hasNext())
            {
                BindAttribute ba = (BindAttribute)varIter.next();
                m_binds.set(this.mLinkElemntIndexes.get((String)ba.getValueSource()).intValue(),
                    ba.getValue());
            }
    
            for (int k = 0; k < m_binds.size(); k++)
            {
                // Null entries go through setString with a null value instead of passing null to
                // setObject.
                if (m_binds.get(k) == null)
                {
                    ((PreparedStatement)mDSSDataSet.mDatasource.getStatement()).setString(k + 1, 
                                                                                                   null);
                }
                else
                {
                    ((PreparedStatement)mDSSDataSet.mDatasource.getStatement()).setObject(k + 1, 
                                                                                                   m_binds.get(k));
                }
                Logger.log("Bind Variable:" + (k + 1) + " :value=:" + 
                                  String.valueOf(m_binds.get(k)),1);
            }
            mStmtExecutor = new StmtExecutor();
            mStmtExecutor.init(mDSSDataSet.mDatasource);
            long s1 = System.currentTimeMillis();
            ResultSet rsr = mStmtExecutor.executeQuery(false);
            Logger.log("Time to get ResultSet:"+(System.currentTimeMillis()-s1)+"ms",3);
            // The alias map lets the row set turn s_N result columns back into dataset column
            // names.
            rs = new DSSRowSet(rsr, mDSSQryColAliasMap,mDSSDataSet.mMetadata);
            rs.setDmprops(mDSSDataSet.mProps);
            rs.setDs(mDSSDataSet.mDatasource);
            return rs;
        }
        catch (Exception e)
        {
            // An XDOCancelException raised by checkCancelled is caught here too, logged with the
            // query and wrapped like any other error.
            Logger.log("Exception for DataSet Name:"+mDSSDataSet.mDatasource.getName()+": SQL Query :"
                    + mDSSDataSet.mDatasource.getName() + ": "
                    + mDSSDataSet.mDatasource.getSubsSQLQuery(),3);
            ExceptionHandler.setException(e);
            throw new XDOException(e);

        }
    }
    
    @Override
    public void cleanup()
    {
        
    }
    protected String getWhereClause()
    {
        // Cleared on every build so that the positions in m_binds match the placeholders of the
        // new text.
        m_binds.clear();
        mLinkElemntIndexes.clear();
        // With no parameters and no link variables, no WHERE clause is emitted at all.
        if (mBindParams.size() == 0 && 
            mDSSDataSet.mDatasource.getBindVariables().size() == 0)
        {
            return "";
        }
        StringBuffer whr = new StringBuffer();
        // The always-true first term lets every later condition start with AND.
        whr.append("\nWHERE 1 = 1 ");
        for (int i = 0; i < mBindParams.size(); i++)
        {
            // skip null parameters that are marked as ignorable when null
            if(ignoreIfNullParams!=null && ignoreIfNullParams.size()>0 &&
                mBindParamValues.get(mBindParams.get(i)) ==null && 
                DSSUtil.canIgnoreParameter(mBindParams.get(i),ignoreIfNullParams)){
            continue;
        }
            whr.append("\n");
            whr.append("AND XSA");
            whr.append("(");
            whr.append(mTwopartName);
            whr.append(")");
            whr.append(".");
            whr.append("\"input\".\""+escapeIdentifier(mTableName)+"\".");
            whr.append("\"");
            whr.append(escapeIdentifier(mBindParams.get(i)));
            whr.append("\"");
            whr.append(" ");
            whr.append(" IN (");

            // An array value becomes one placeholder per element; for example, {"E","W"} yields IN
            // (?,?) and adds E and W to m_binds in order.
            if (mBindParamValues.get((String)mBindParams.get(i)) instanceof Object[])
            {
                for (int k = 0; k < ((Object[])mBindParamValues.get((String)mBindParams.get(i))).length; 
                     k++)
                {
                    whr.append("?,");
                    m_binds.add(((Object[])mBindParamValues.get((String)mBindParams.get(i)))[k]);
                }

                // Removes the comma left after the last ?.
                char ch = whr.toString().charAt(whr.toString().length() - 1);
                if (ch == ',')
                    whr.deleteCharAt(whr.toString().length() - 1);
            }
            else
            {
                // A non-array value, including a null that is not ignorable, gets a single
                // placeholder.
                whr.append("?");
                m_binds.add(mBindParamValues.get((String)mBindParams.get(i)));
            }
            whr.append(") ");
        }
        Iterator varIter = mDSSDataSet.mDatasource.getBindVariableList();
        while (varIter.hasNext())
        {
            BindAttribute ba = (BindAttribute)varIter.next();
            whr.append("\n");
            whr.append("AND XSA");
            whr.append("(");
            whr.append(mTwopartName);
            whr.append(")");
            whr.append(".");
            whr.append("\"input\".\""+escapeIdentifier(mTableName)+"\".");
            whr.append("\"");
            whr.append(escapeIdentifier((String)ba.getValueSource()));
            whr.append("\"");
            whr.append(" ");
            whr.append(" = ");
            whr.append("?");
            // The value is stored as a string here; execute overwrites it at the index recorded on
            // the next line.
            m_binds.add(ba.getValueAsString());
            mLinkElemntIndexes.put((String)ba.getValueSource(), 
                                   Integer.valueOf(this.m_binds.size() - 1));
        }
        return whr.toString();
    }

    /**
     * Doubles embedded double quotes so the name stays inside a quoted identifier; null passes
     * through unchanged.
     */
    private static String escapeIdentifier(String value)
    {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    private static String escapeLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Called only at the start of execute, so a cancel issued after that point is not seen by the
     * running call.
     */
    public void checkCancelled() throws XDOException
    {
        if (mIsCancelled)
        {
            Logger.log("checkCancelled().Cancel invoked...",3);
            DiagnosticMessage.insertMessage("Cancel External DataSource");
            Logger.log("Cancel invoked.. Process stopped.",3);
            throw new XDOCancelException();
        }
    }
}
