/*
 * Runs an MDX query over an SAP BW connection and returns the result as a plugin RowSet. The
 * connection comes from setConnection. setMDXQuery parses the query set through
 * setParameter("olapQuery") into dimension variables and maps each variable's query dimension name
 * to its index, so later setParameter calls with those names can set the variables. execute runs
 * the query and close closes the connection.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Rowset;
import com.sqribe.bwacc.BWConnection;
import com.sqribe.bwacc.BWDimensionVariable;
import com.sqribe.bwacc.BWDimensionVariables;

import java.io.OutputStream;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class SAPBWDataSet extends OlapDataSet implements DataSet {

    private BWConnection     mBWConnection       = null;

    private BWDimensionVariables mBWQueryVariables;

	@Override
    public RowSet execute() throws DataAccessException {
    	RowSet resultRowSet = null;
    	   // Any exception is logged and rethrown as DataAccessException, so callers see one
    	   // failure type.
    	   try {

    		   Rowset rowset = mBWConnection.execute(mQuery, null, null);
    		   // EssRowSet wraps the returned Rowset to fit the plugin RowSet type.
    		   resultRowSet = new EssRowSet(rowset);
    	   }

    	   catch (Exception e) {
    		   Logger.log("Error while execute SAP BW query ....");
    		   Logger.log(e.toString(), 5);
    		   
    		   throw new DataAccessException(e);
    	   }

    	   return resultRowSet;
    }

    public void setParameter(int parameterIndex, Object x) {
        ;
    }
    
	@Override
	public void setBindParameterValue(String name, String datatype, String format, Object x) {
		//do nothing
	}

    public void setParameter(String name, Object x) {

        if (name.equals("olapApplication"))
            mApplication = (String) x;
        else if (name.equals("olapDatabase"))
            mDatabase = (String) x;
        else if (name.equals("olapQuery"))
            mQuery = (String) x;
        else {

            // Names other than the three reserved keys must have been registered by setMDXQuery;
            // for example, if it stored Region as "0", setParameter("Region", "EMEA") sets
            // variable 0.
            int i = Integer.parseInt((String) mDimList.get(name));

            BWDimensionVariable vari = mBWQueryVariables.get(i);
            if (vari != null) {
                vari.setParameter((String) x);
            }

        }
    }

    public void setMDXQuery() {

        try {

            // Needs the connection and the query to be set first; a parse failure is only logged.
            mBWQueryVariables = mBWConnection.parseMDXQuery(mQuery);
            mVariables = mBWQueryVariables.getQueryVariables();
            for (int cnt = 0; cnt < mVariables.size(); cnt++) {
                BWDimensionVariable vari = mBWQueryVariables.get(cnt);
                mDimList.put(vari.queryDimName, String.valueOf(cnt));
            }

        } catch (com.sqribe.access.DataAccessException e) {
            Logger.log(e);
        }

    }

    public void close() {
        mBWConnection.close();
    }

    public void setConnection(Object connection) {
        mBWConnection = (BWConnection) connection;

    }

    public BWDimensionVariables getQueryVariables() throws DataAccessException {
        return mBWQueryVariables;
    }

    public void execute(OutputStream os) throws DataAccessException {
      executeRowSet(execute(), os);
    }
}
