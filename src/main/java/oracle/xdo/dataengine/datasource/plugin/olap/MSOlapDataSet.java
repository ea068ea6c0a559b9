/*
 * Runs MDX against Microsoft OLAP through an MsmdConnection, which itself parses the query into
 * dimension variables. setMDXQuery must follow setConnection and setParameter("olapQuery"). It
 * records each dimension name with its variable index in mDimList, after which setParameter with
 * any other name assigns that dimension's value. execute asks the variables for the rewritten
 * query and wraps the result in an MSOlapRowSet.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Rowset;
import com.sqribe.msmdacc.MsmdConnection;
import com.sqribe.msmdacc.MsmdDimensionVariable;
import com.sqribe.msmdacc.MsmdDimensionVariables;

import java.io.OutputStream;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

  /**
   * Supports MS Olap Datasource.
   * 
   */

public class MSOlapDataSet extends OlapDataSet implements DataSet {
  private MsmdConnection mMSMDConnection=null;
  private MsmdDimensionVariables mMSQueryVariables;
  
  /**
   * Default constructor
   */
  MSOlapDataSet() {
  
  }

  /**
   * Executes the processed query and returns the result set.
   */
  public RowSet execute()throws DataAccessException {
  
    RowSet resultRowSet = null;
    Rowset res = null;
    try{
      // The rewritten query reflects the values given through setParameter, so execute must run
      // after them.
      String newQuery = mMSQueryVariables.getNewQuery();
      res = mMSMDConnection.execute(newQuery);
      resultRowSet = new MSOlapRowSet(res);
    } catch(Exception e) {
      Logger.log("Error while execute MS OLAP query ....");
      Logger.log(e.toString(),5);
      throw new DataAccessException(e);
    }
    
    return resultRowSet;
  }

  public void setParameter(int parameterIndex, Object x) {
    //NOOP
  }
  
  public void setBindParameterValue(String name, String datatype, String format, Object value) {
    //NOOP
  }
  
  public void setParameter(String name, Object x) {
    if (name.equals("olapApplication"))
      mApplication = (String)x;
    else if (name.equals("olapDatabase"))
      mDatabase = (String)x;
    else if (name.equals("olapQuery"))
      mQuery = (String)x;
    else {
      // Names other than the three fixed keys are dimension names, and their stored index string
      // is parsed back to find the variable; for example, if setMDXQuery mapped "Year" to "0",
      // setParameter("Year", "2") sets variable 0.
      int i = Integer.parseInt((String)mDimList.get(name));
      MsmdDimensionVariable vari = mMSQueryVariables.get(i);
      if (vari != null)
        vari.setParameter((String)x);
    }
  }

  public void setMDXQuery() {
    try
    {
    // If parsing fails, the exception is only logged, and the variables and dimension list stay as
    // they were.
    mMSQueryVariables = mMSMDConnection.
                  parseMDXQuery(mQuery);
    mVariables = mMSQueryVariables.getQueryVariables();
    int cnt;
    for(cnt = 0; cnt < mVariables.size(); cnt++) {
      MsmdDimensionVariable vari = 
                  mMSQueryVariables.get(cnt);
      // Indexes are stored as strings and parsed again in setParameter.
      mDimList.put(vari.queryDimName, String.valueOf(cnt));
    }
    }
    catch(com.sqribe.access.DataAccessException dae)
    {
      Logger.log(dae);
    }
  }
  
  public void setConnection(Object connection) {
    mMSMDConnection = (MsmdConnection)connection;
  }

  public void execute(OutputStream os) throws DataAccessException {
    executeRowSet(this.execute(), os);
  }  

  public MsmdDimensionVariables getQueryVariables()
    throws DataAccessException {
    return mMSQueryVariables;
  }
  
  public void close() {
    try{
    mMSMDConnection.close();
    }catch(com.sqribe.access.DataAccessException dae)
    {
      Logger.log(dae);
    }
  }

}
