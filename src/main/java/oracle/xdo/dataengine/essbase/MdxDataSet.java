/*
 * Runs one MDX query against an Essbase connection and returns the result as a row set. execute
 * takes the domain and OLAP server from the connection given through setEssbaseConnection, so that
 * setter must be called first. It then builds an MdxQueryProcessor, gets an MdxDataReader from it
 * and wraps that reader in MdxRowSet. The processor stays in a field so that close() can shut its
 * cube view before closing the connection.
 */
package oracle.xdo.dataengine.essbase;

import com.essbase.api.domain.IEssDomain;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class MdxDataSet
{
    protected EssbaseConnection mEssConnection;
    protected MdxQueryProcessor mQueryProcessor;
    protected String mdxQuery;

	public MdxDataSet(String query)
	{
		mdxQuery = query;
	}

    public RowSet execute() throws DataAccessException
    {
        try
        {
            Logger.log("MdxDataSet.execute().start", 1);
            // get essbase domain instance
            IEssDomain dom = mEssConnection.getEssDomain();
            
            mQueryProcessor = new MdxQueryProcessor();
            mQueryProcessor.setEssDomain(dom);
            mQueryProcessor.setOlapServer(mEssConnection.getOlapServer());
            MdxDataReader dataReader = mQueryProcessor.executeQuery(mdxQuery);
            RowSet rs = new MdxRowSet(dataReader);               
            Logger.log("MdxDataSet.execute().end", 1);
            return rs;
        }
        catch (Exception e)
        {
            Logger.log("Error while execute Essbase query ....", 5);
            Logger.log(e, 5);

            // Errors that carry a message are rethrown with that message; otherwise a
            // DataAccessException for XDO_ESSBASE_EXECUTION_ERROR is created.
            if ( e != null && e.getMessage() != null)
            {
                throw new DataAccessException(e.getMessage());
            }
            else
            {
                throw (DataAccessException)ExceptionHandler.createException(1, "XDO_ESSBASE_EXECUTION_ERROR");
            }           
        }
    }
    
    public void close()
	{		
	    // Each part is closed only if set, so close works even when execute never ran.
	    if ( mQueryProcessor != null ) {
	        mQueryProcessor.closeCubeView();
	    }
	    
	    if ( mEssConnection != null ) {
	        mEssConnection.close();
	    }
	}
	
	public EssbaseConnection getEssbaseConnection()
	{
		return mEssConnection;
	}
	
	public void setEssbaseConnection( EssbaseConnection essConnection )
	{
		mEssConnection = essConnection;
	}
}
