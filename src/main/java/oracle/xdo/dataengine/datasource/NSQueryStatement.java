/*
 * Runs a non-standard SQL data set: a conditional if/else query, a stored procedure or a plain
 * query, chosen from the substituted query text and the data source sub type. The constructor
 * already creates and opens the data set. It also registers each of the data set's bind variables
 * as an InParam on the data source. Each execute reapplies per-run settings such as sample row
 * limit, fetch size, timeout and bind values, streams results to m_outputStream and returns null.
 * cancel and close act on the data set only once it exists.
 */
package oracle.xdo.dataengine.datasource;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.sql.BindParameter;
import oracle.xdo.dataengine.datasource.plugin.sql.IfElseQuery;
import oracle.xdo.dataengine.datasource.plugin.sql.NSQueryDataSet;
import oracle.xdo.dataengine.datasource.plugin.sql.NonStdQuery;
import oracle.xdo.dataengine.datasource.plugin.sql.Procedure;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class NSQueryStatement extends DataSetStatement
{
    protected NSQueryDataSet        m_dataset = null;
    protected List<BindAttribute>   m_subAttribs = null;    
    protected List<BindParameter>   m_bindsParameter = null;
    protected DMdiagnostic mDiagnostic;
    
    public NSQueryStatement(DataSource ds) throws XDOException
    {
        super(ds);
        try
        {          
            // Any failure while preparing the data set surfaces from the constructor as
            // XDOException.
            initDataSet();
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
    }

    public RowSet execute() throws DataAccessException
    {
        Logger.log("NSQueryStatement:execute..", 3);
        
        // Does nothing after the constructor's call, because initDataSetIfNecessary returns true
        // only once.
        initDataSet();
        m_dataset.setDataSetName(m_datasource.getName());
        m_dataset.setMDiagnostic(mDiagnostic);
        m_dataset.sampleDataMaxRow(m_dataModelProps.getMSampleDataMaxRows());
        // add fetchsize
        m_dataset.setFetchSize( m_dataModelProps.getMDbFetchSize() );
        // A positive data source timeout wins, else the data model value is used: 30 stays 30,
        // while 0 falls back to the data model setting.
        m_dataset.setSQLQueryTimeout(
            m_datasource.getSQLQueryTimeout() > 0?
                m_datasource.getSQLQueryTimeout():m_dataModelProps.getSQLQueryTimeout());
        m_dataset.setEscapeLOBData(m_dataModelProps.isMEscapeLOBData());
        m_dataset.includeGroupListTag(m_dataModelProps.isMIncludeRowset());
        m_dataset.setM_xmlTagName(m_datasource.getXmlTagName());
        m_dataset.setBindMultiValueAsCommaSepStr(m_datasource.isBindMultiValueAsCommaSepStr());
        m_dataset.setDatamodelProps(m_dataModelProps);
        // Values come from the data source's bind parameter list, which includes the InParams
        // registered by initDataSet.
        for (int i = 0; i < m_datasource.getBindParameters().size(); ++i)
        {
            InParam p = (InParam)m_datasource.getBindParameters().get(i);
            m_dataset.setBindParameterValue(p.getName(), p.getDatatype(),
                                                        p.getDateFormat(), p.getValue());
        }
        m_dataset.execute(m_outputStream);  
        // Results are only streamed, so the return value is always null.
        return null;
     }//end @excute

    public void getDSFilterCondition(DataSource ds) {
    }

    public void updateMetaData(DataSource ds, MetaData md) {
    }

    protected boolean initDataSetIfNecessary()
    {
        if (!m_iscalledFirstTime)
        {
            String query = m_datasource.getSubsSQLQuery();
            IfElseQuery ifelseQuery = NonStdQuery.isConditionalQuery(query);
            // A conditional query takes priority over the stored procedure sub type.
            if (ifelseQuery.isExists())
            {
                m_dataset = ifelseQuery;
            }
            else if (m_datasource.getDataSourceSubChildType() == DataSourceObject.Type.storedProcedure)
                m_dataset = new Procedure();
            else
                m_dataset = new NSQueryDataSet();
            m_iscalledFirstTime = true;
            return m_iscalledFirstTime;
        }
        return !m_iscalledFirstTime;
    }
    
    public void initDataSet() throws DataAccessException
    {
        if (initDataSetIfNecessary() )
        {
            m_dataset.open();
            m_dataset.setDataSetName(m_datasource.getName());
            m_dataset.setMAllowDMLOperations(m_datasource.isMAllowDMLOperations());
            m_dataset.setConnection(m_datasource.getConnection());
            m_dataset.setQueryString(m_datasource.getSubsSQLQuery());
            m_subAttribs = m_datasource.getSubstitueVariables();
            // Bind variables are read from the data set only after the query string is set on it;
            // each is registered on the data source through addDataSetParameter.
            if (!m_dataset.getBindVariables().isEmpty())
            {
                for (Iterator it = m_dataset.getBindVariables().iterator();
                    it.hasNext(); )
                {
                    BindParameter sqlParam = (BindParameter)it.next();
                    addDataSetParameter(sqlParam.getName(), sqlParam.getSource());
                }
            }                        
        }
    }
    
    private void addDataSetParameter(String name, String value)
    {
        // The variable's source is used both as the InParam source and as its value, e.g. a
        // variable with source "P_ID" gets value "P_ID".
        InParam para = new InParam();
        para.setName(name);
        para.setSource(value);
        para.setValue(value);
        m_datasource.setBindParameter(para);
    }
    
    public void close() throws DataAccessException
    {
        if (m_dataset != null)
            m_dataset.close();
    }
    
    public void setMDiagnostic(DMdiagnostic mDiagnostic) {
        this.mDiagnostic = mDiagnostic;
    }

    public void cancel() throws DataAccessException
    {
        // Forwards cancellation to the data set; before the data set exists it does nothing.
        if (m_dataset != null)
        m_dataset.cancel();
    }
}
