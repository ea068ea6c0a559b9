/*
 * Builds bursting control XML by running a configured SQL query through a data engine processor
 * against a named data source. The one-argument getControlXML passes the stored parameter map,
 * with no report context or API request, to the four-argument version. That version first looks
 * the connection up in the server data source configuration, and otherwise in the Fusion or
 * E-Business Suite providers chosen by the data source name. It then binds the SQL, parameters and
 * properties to the processor and runs it. setSQL and setDataSourceRef supply the query and name
 * that each run reads, and the finally block hands the connection back through the provider that
 * gave it.
 */
package oracle.xdo.servlet;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.v1.DataProcessor;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Implementation of BurstingDefinition.
 *
 */
public class BurstingDefinitionImpl extends BurstingDefinition
{
    // Query string
    protected String           m_sql;
    // Data Source
    protected String           m_dataSourceRef;
    // Parameter info
    protected HashMap          m_params;
    
    public BurstingDefinitionImpl()
    {
    }
    
    /**
     * Passes the report name to the base definition.
     */
    public BurstingDefinitionImpl(String reportName) {
        super(reportName);
    }
    
    /**
     * Obtain the control.xml file
     * @param out OutputStream to write the generated file
     */
    public void getControlXML(OutputStream out
    ) throws DataException
    {
        // With a null context, getDEParameters returns an empty list, so no parameter values are
        // bound on this path even when m_params holds entries.
        getControlXML(out, m_params, null, null);
    }
    
    /**
     * Change the bursting status
     * @param enable True is the bursting is enabled
     */
    public void setBurstingEnabled(boolean enable)
    {
        m_burstingEnabled = enable;
    }
    
    /**
     * Set property
     * @param name property name
     * @param value property value
     */
    public void setProperty(String name, String value)
    {
        // Null names or values are skipped because Properties does not accept null keys or values.
        if(name != null && value != null)
        {
           m_properties.setProperty(name, value);
        }
    }
    
    /**
     * Set SQL Query string for generation control.xml
     *@param sql sql query
     */
    public void setSQL(String sql)
    {
        m_sql=sql;
    }
    
    /**
     * Set the name of the data source defined in server.xml
     *@param dataSourceRef the name of the data source
     */  
    public void setDataSourceRef(String dataSourceRef)
    {
        m_dataSourceRef=dataSourceRef;
    }
    
    /**
     * Prepare delivery/bursting param
     */
    private List getDEParameters(DataProcessor dp, Map paramsValues, ReportContext contxt) {
        // Without a report context there are no parameter definitions to convert values with, so
        // an empty list is returned and the caller sets no parameters.
        if (contxt == null) return new ArrayList();
        String[] parameters = contxt.getParameterNames() ;
        List deparams = null;
        try {
            deparams = dp.getParameters();
            if (deparams == null) deparams = new ArrayList();
        } catch(XDOException e) {
            e.printStackTrace();
        }
        // Values are applied only when the query declares parameters and the context names at
        // least one; otherwise the processor's list comes back unchanged.
        if (deparams.size() > 0 && parameters != null && parameters.length > 0) {
            Iterator it = deparams.iterator();
            while (it.hasNext()) {
                oracle.xdo.dataengine.Parameter p = (oracle.xdo.dataengine.Parameter)it.next();
                String id = p.getName();
                ParameterDefinition pdef = contxt.getParameterDefinition(id);
                String[] values = null;
                // A parameter missing from the map keeps its existing value; one present is
                // overwritten, with null unless its value is a String or a non-empty String array.
                if (paramsValues != null && paramsValues.containsKey(id)) {
                    // A single String is wrapped as a one-element array, e.g. "10" becomes {"10"},
                    // so conversion always receives an array.
                    if (paramsValues.get(id) instanceof String)
                        values = new String[] { (String) paramsValues.get(id) };
                    else if (paramsValues.get(id) instanceof String[]) {
                        values = (String[]) paramsValues.get(id);
                        // An empty array counts as no value and clears the parameter.
                        if (values.length == 0) values = null;
                    } else values = null;
                    if (values != null) {
                        // Converts the strings to a typed value using this report's definition for
                        // the parameter.
                        p.setValue(
                            oracle.xdo.servlet.dataengine.Parameter.convertStringToObject(id, pdef, values));
                    } else p.setValue(null);
                }
            }
        }
        return deparams;
    }
    
    /**
     * Sets if output should be grouped by split key
     *@param group_by_split_key a boolean representing if output should be grouped by split key or not
     */
    public void setGroupDataBySplitkey(boolean group_by_split_key) {
        m_groupDataBySpiltKey = group_by_split_key;
    }
    
    /**
     * Create control.xml file content
     *@param out OutputStream to write the generated file
     *@param paramsValues request parameter
     *@param contxt reportContext
     *@param requst apirequst
     */
    @Override
    public void getControlXML(OutputStream out, 
                       HashMap<String, String[]> paramsValues, ReportContext contxt, APIRequest requst) 
        throws DataException {
        
        Connection conn = null;
        DataSource ds = null;
        DataProcessor dp = null;      
                
        try
        {
            dp  = new oracle.xdo.dataengine.v1.DataProcessor();
            DataSourceConfig config = GlobalContext.getConfigProvider()
                                                   .getDataSourceConfig();
                                                  
            // Configured data sources are tried first; the built-in Fusion and E-Business Suite
            // names are used only when that lookup yields nothing.
            if( m_dataSourceRef!=null )
                ds=config.getDataSource(m_dataSourceRef);
            
            // If no connection is defined in server.xml
            if ( ds != null ) {
                conn = ds.getConnection();
            } else if (ds == null && (m_dataSourceRef.equals(SystemProperties.FUSION_FSCM_DB) ||
                       m_dataSourceRef.equals(SystemProperties.FUSION_HCM_DB) ||
                       m_dataSourceRef.equals(SystemProperties.FUSION_CRM_DB))) {
                // A Fusion connection is taken only under the Fusion security handler; otherwise
                // conn stays null and the exception below is raised.
                if(SecurityHandler.getHandler() instanceof FusionSecurityHandler) {
                    ds = FusionDataSource.getInstance();
                    conn=((FusionDataSource)ds).getConnection(m_dataSourceRef);
                }
            } else if(ds == null && m_dataSourceRef.equals("Oracle E-Business Suite")) { 
                // The E-Business Suite connection is opened for the current thread's user, and the
                // finally block closes it for that same user.
                XDOPrincipal user=(XDOPrincipal) GlobalUser.get();;
                conn = EBSDataSource.getInstance().getConnection(user);
            }
            
            if( conn==null )
            {
                // Whichever branch ran, a null connection ends the run with a DataException that
                // names the data source.
                throw new DataException("Can not establish database connection("+m_dataSourceRef+")");
            } else {
               dp.setConnection(conn);
            }
            dp.setSql( m_sql );
            // With a null context the returned list is empty and the processor keeps its own
            // parameters.
            if (paramsValues != null && paramsValues.size() > 0) {
                List params = getDEParameters(dp, paramsValues, contxt);
                if (params != null && !params.isEmpty())
                   dp.setParameters( params );
            }
            // By default, processor do not write parameter parent to control.xml
            dp.includeParameters(false);
            dp.setOutput( out );
            // Processor settings come from createDefaultProperties, which also passes the data
            // source name and a module label.
            dp.setConfig( createDefaultProperties(contxt, requst));
            dp.processData();
        }
        catch(Exception ex)
        {
            // Every failure, including the DataException thrown above, is wrapped in a new
            // DataException.
            throw new DataException( ex );
        } finally {
            try{
                // The processor is closed first and its errors are ignored, so a failure here
                // cannot skip releasing the connection below.
                if(dp!=null) dp.close();
            }catch(Exception ig){}
            
            if( conn!=null )
            {
                // Release follows acquisition: E-Business Suite connections go back per user,
                // Fusion ones by data source name, configured ones to their source, and otherwise
                // the connection is closed.
                if (ds == null && m_dataSourceRef.equals("Oracle E-Business Suite")) {
                    XDOPrincipal user=(XDOPrincipal) GlobalUser.get();
                    EBSDataSource.getInstance().closeConnection(user, conn);
                } else {
                    try{
                        if(ds!=null) { 
                           if (ds instanceof FusionDataSource)
                              ((FusionDataSource)ds).releaseConnection(conn, m_dataSourceRef);
                           else
                              ds.releaseConnection( conn );
                        } else conn.close();
                    }catch(Exception igv)
                    {
                        // Release errors are logged, not thrown, so they do not replace the
                        // outcome of processing.
                        Logger.log(igv, 5);
                    }
                }
            }
       }
    
    }
    
    /**
     * Starts from the memory guard's data model properties, then sets the fixed keys, so these
     * keys override guard entries with the same name.
     */
    protected Properties createDefaultProperties( ReportContext ctx , APIRequest requst) 
    {
        Properties props = new Properties();

        props.putAll( MemoryGuard.getMemoryGuard().getDataModelProperties() );
        props.setProperty( "processing_mode", 
                           "offline" );
        props.setProperty( "default_datasource_name", 
                           m_dataSourceRef );
        // The module is the report's absolute path when one is known, else a fixed bursting label,
        // as on the no-context path.
        if(ctx != null && ctx.getReportAbsPath() != null) { 
            props.setProperty( "module", ctx.getReportAbsPath() );
        } else {
            props.setProperty( "module", "BIPublisher_bursting_sql" );
        }
        //add schedule job info to dataProcessor SessionContext
        if (requst != null && requst.getAttribute("sch_job_info") != null) {
            // Schedule job info is copied as its string form only when the API request carries it.
            props.setProperty( "sch_job_info", requst.getAttribute("sch_job_info").toString());
        }
        
        return props;
    } 

}
