/*
 * Wraps an open JDBC statement and its result set as a query result and hands row reading to a
 * JDBCXMLResultImp, which pulls rows through getResultSet. close releases both JDBC objects once
 * and marks the result as at its end, so later reads stop.
 */
package oracle.xdo.das.query.impl.OBIEE;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.XMLResult;
import oracle.xdo.das.query.impl.DataQueryResultImp;

public class JDBCDataQueryResultImp extends DataQueryResultImp
{

  private ResultSet mResultSet;
  private CallableStatement mStatement;

  public JDBCDataQueryResultImp(DataQuerySpec qrySpec, CallableStatement statement, ResultSet result, DASConnection.QutputType type, int fetchSize) throws DASException
  {
    super.init(qrySpec, type, fetchSize);
    
    mStatement = statement;
    mResultSet = result;
    
    try
    {
      // The fetch size is only a hint to the driver; zero or a negative value leaves the driver
      // default, and a failure here is printed rather than stopping construction.
      if (fetchSize > 0)
        result.setFetchSize(fetchSize);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    
    mXMLResult = new JDBCXMLResultImp(this, fetchSize);
  }

  public ResultSet getResultSet()
  {
    return mResultSet;
  }

  @Override
  public XMLResult getXMLResult()
  {
    // Only the flatXML output type exposes the row reader; any other type gets null.
    if (mType == DASConnection.QutputType.flatXML)
      return mXMLResult;
    
    return null;
  }

  @Override
  public void close()
  {
    if (mHasClosed)
      return;

    try
    {
      // mHasClosed is set only after both closes succeed, so if closing throws, a later close
      // tries again.
      mReachEnd = true;

      if (mResultSet != null)
      {
        mResultSet.close();
      }

      mStatement.close();
      
      mHasClosed = true;
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }
  
}
