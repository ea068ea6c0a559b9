/*
 * Runs an OLAP query against a configured data source and yields the result as XML, either written
 * to a caller's stream or, through getValue, collected as a UTF-8 string. getXML resolves the data
 * source name and query from the templates set by setDataSourceName and setOlapQuery, which must
 * be set first. It looks up the data source, picks a connection and numeric kind from its OLAP
 * type, and has an OlapExecutor write XML to the stream. The connection is handed back to the data
 * source in a finally block whether or not the query fails.
 */
package oracle.xdo.servlet.data.bind;

import com.sqribe.bwacc.BWConnection;
import com.sqribe.msmdacc.MsmdConnection;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.olap.OlapExecutor;
import oracle.xdo.essjdbcacc.EssJdbcConnection;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.resources.DataSourceConfig;

public class OLAPBoundValue11 implements ScalableBoundValue {

    /**
     * Template for the OLAP data source name, resolved per request.
     */
    private StringBoundValue m_dataSourceName;
    private int m_outputType;

    /**
     * Template for the query text passed to the executor.
     */
    private StringBoundValue m_olapQuery;

    private int m_timeout;


    public OLAPBoundValue11() {
    }

    @Override
    public void getXML(ReportRequest request, ReportContext ctx, OutputStream out)
        throws DataException {

        String dataSourceRef = (String)m_dataSourceName.getValue( request, ctx, DataTypes.STRING );
        String mdxQuery = (String)m_olapQuery.getValue( request, ctx, DataTypes.STRING );
       

        DataSourceConfig dsConfig =
            GlobalContext.getConfigProvider().getDataSourceConfig();

        DataSource ds = dsConfig.getOlapDataSource( dataSourceRef );
        
        Object connection = null;
        int olapType = 0;
        OlapExecutor executor = new OlapExecutor();
        // The executor gets the output stream and query before the connection is chosen.
        executor.openStream(out);
        executor.setOlapQuery(mdxQuery);

        // The type string selects the connection and a code passed to executor.getXML: 0 for
        // ESSBASE, 1 for MSMD2000 or MSMD2005, 2 for SAPBW. Any other type leaves connection null
        // and the code 0, and nothing is closed afterwards.
        if ( ((OLAPDataSource)ds).getOlapType().equals("ESSBASE") ) {
            connection = (EssJdbcConnection)ds.getOlapConnection();
            olapType = 0;
        }
        else if ( ((OLAPDataSource)ds).getOlapType().equals("MSMD2000") ||
                  ((OLAPDataSource)ds).getOlapType().equals("MSMD2005") ){
            connection = (MsmdConnection)ds.getOlapConnection();
            olapType = 1;
        } 
        else if ( ((OLAPDataSource)ds).getOlapType().equals("SAPBW") ){
            connection = (BWConnection)ds.getOlapConnection();
            olapType = 2;
        }


        executor.setOlapConnection(connection);            


        try {
            executor.getXML(olapType);
        } catch (XDOException e) {
            // An XDOException from the executor is wrapped as a DataException.
            throw new DataException(e);
        }
        finally{
            if( connection != null ){          
                // This runs even when getXML throws, so an obtained connection is always handed
                // back.
                ds.closeOlapConnection(connection);
            }
        }
       
        return;

    }

    @Override
    public Object getValue(ReportRequest request, ReportContext ctx, int type)
        throws DataException {
        
        ByteArrayOutputStream out = null;
        // Types other than STRING and XML get null rather than an exception.
        if ((type != DataTypes.STRING) && (type != DataTypes.XML)) {            
            return null;
        }
        try{
            
            out  = new ByteArrayOutputStream();
            getXML(request, ctx, out);      
            // The XML is collected in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        }
        catch(UnsupportedEncodingException uee) {   
            throw new DataException(uee); 
        }
        catch(DataException de){
            // A DataException from getXML is wrapped in a new DataException rather than rethrown
            // as is.
            throw new DataException(de); 
        }
    }

    /**
     * Each setter replaces its template with a new StringBoundValue.
     */
    public void setOlapQuery( String olapQuery){   
        m_olapQuery = new StringBoundValue(olapQuery);
    }
    
    public void setDataSourceName(String dataSourceRef) {
        m_dataSourceName = new StringBoundValue( dataSourceRef );
    }
    

    public void setOutput(String name) {
    }

    public void setCacheEnabled(boolean cacheEnabled) {
    }

    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }

}
