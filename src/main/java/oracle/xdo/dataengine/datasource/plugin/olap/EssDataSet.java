/*
 * Runs an MDX query against Essbase through one of two connection kinds and returns a row set, or
 * writes the rows as XML through the base class. Setting the query with setParameter("olapQuery")
 * parses its ${name} bind tokens into an MdxParser. setBindParameterValue then fills those parsed
 * parameters, and execute substitutes them and chooses a path by the connection's runtime type.
 * Calls must come in this order: the query, then the bind values, then execute, with close last.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Rowset;

import java.io.OutputStream;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.essbase.EssbaseConnection;
import oracle.xdo.dataengine.essbase.MdxDataSet;
import oracle.xdo.dataengine.essbase.MdxRowSet;
import oracle.xdo.essjdbcacc.EssJdbcConnection;
import oracle.xdo.essjdbcacc.EssJdbcDimVariables;

  /**
   * Supports Essbase Datasource.
   * 
   */

public class EssDataSet extends OlapDataSet implements DataSet 
{
  private Object connection;
  private EssJdbcDimVariables mEssQueryVariables;
  
  /**
   * Holds the parsed form of mQuery; bind values are written into its parameter objects and read
   * back from them at substitution.
   */
  protected MdxParser mParser = null;
  protected MdxDataSet mDxDataSet = null;
  
  /**
   * Executes the query after substituting bind values.
   * Returns result set
   */
  public RowSet execute() throws DataAccessException{
    RowSet resultRowSet = null;
    Rowset res;
    try
    {
      // Fall back to default data model properties when none were set
      if(mDatamodelProps == null)
        mDatamodelProps = new DataModelProps();
      
      String newQuery = mQuery;
      // Substitution runs only when the parsed query had bind tokens; otherwise the query text is
      // sent unchanged.
      if(!mBindParameters.isEmpty())
        newQuery = mParser.substituteBindValues(newQuery);
      Logger.log("Final query for execution:"+newQuery,1);
      // The connection's runtime class picks the path; if it is neither kind, nothing runs and
      // null is returned.
      if(connection instanceof EssJdbcConnection)
      {
        res = ((EssJdbcConnection)connection).execute(newQuery);
        // The sample row limit from the data model props caps how many rows next() returns; a
        // value of zero or less means no cap.
        resultRowSet = new EssRowSet(res);
        ((EssRowSet)resultRowSet).setMSampleRows(mDatamodelProps.getMSampleDataMaxRows());
      }
      else if(connection instanceof EssbaseConnection)
      {   
        // The Essbase path keeps the MdxDataSet in a field so close() can release it later.
        mDxDataSet = new MdxDataSet(newQuery);
        mDxDataSet.setEssbaseConnection((EssbaseConnection)connection);
        resultRowSet = mDxDataSet.execute();
        ((MdxRowSet)resultRowSet).setMSampleRows(mDatamodelProps.getMSampleDataMaxRows());
      }
    }
    catch(Exception e)
    {
      Logger.log("Error while execute Essbase query ....",5);
      Logger.log(e,5);
      // The cause's message is carried over; only when it has none is a coded execution error
      // created instead.
      if(e!= null && e.getMessage() != null)
    	  throw new DataAccessException(e.getMessage());
      else
    	  throw (DataAccessException)ExceptionHandler.createException(1,"XDO_ESSBASE_EXECUTION_ERROR");
    }
    return resultRowSet;
  }

  public void setParameter(int parameterIndex, Object x) {
    //NOOP
  }
  
  public void setParameter(String name, Object x) {
    if (name.equals("olapApplication"))
      mApplication = (String)x;
    else if (name.equals("olapDatabase"))
      mDatabase = (String)x;
    else if (name.equals("olapQuery")){
      mQuery = (String)x;
      mParser = new MdxParser(mQuery);
      // Parse the query and extract the bind variables/etc.
      mParser.parseQuery();
      mBindParameters = mParser.getBindParameters();
      
      Logger.log(mQuery,1);
    }
  }


  public void setBindParameterValue(String name, String datatype, String format, Object value) {
    if (value != null)
    {
      // Looks the name up among the tokens parsed from the query, so the query must have been set
      // before any bind value.
      MdxParameter mparam = (MdxParameter)mParser.m_param.get(name);
      if (mparam.name.equals(name)){
        mparam.value = String.valueOf(value);
        mparam.setDatatype(datatype);
        mparam.setDateFormat(format);
        
        // For DATE values with a non-empty mask, the stored text is reformatted through the mask
        // before substitution reads it.
        if (mparam.getDatatype() != null && mparam.getDatatype().equals("DATE") && mparam.getDateFormat() != null
                && !mparam.getDateFormat().isEmpty() && mparam.value != null && !mparam.value.isEmpty())
        {
          // Apply the date format mask to the value
          mparam.value = MdxParser.getFormatedString(mparam.getDateFormat(), mparam.value);
          Logger.log("MdxParser.substituteBindValues.Formatted String Value:"+mparam.value,1);
        }
     } 
    }
  }

  public void setMDXQuery() {
  }
  
  public void setConnection(Object conn) {
    connection = conn;
  }

  public void execute(OutputStream os) throws DataAccessException {
    // execute() runs first, which also makes sure mDatamodelProps is set before executeRowSet
    // reads its sample row limit.
    executeRowSet(this.execute(), os);
  }
  
  
  public EssJdbcDimVariables getQueryVariables()
    throws DataAccessException {
    return mEssQueryVariables;
  }
  
  public void close() {
    // A JDBC connection is closed outright, while on the Essbase path only the MdxDataSet made by
    // execute is closed, and only if execute got that far.
    if(connection instanceof EssJdbcConnection)
    {
      ((EssJdbcConnection)connection).close();
    }
    else if(connection instanceof EssbaseConnection)
    { 
      if(mDxDataSet !=null)
        mDxDataSet.close();
    }
  }
  
}
