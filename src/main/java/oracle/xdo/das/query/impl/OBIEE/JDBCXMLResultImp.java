/*
 * Turns rows of the parent JDBCDataQueryResultImp's result set into lists of column strings, one
 * batch per nextObject call. Each call clears mRows and refills it. When the result set runs out,
 * nextRow marks the parent as at its end; later calls then return an empty batch, and calls after
 * the parent is closed throw DASException.
 */
package oracle.xdo.das.query.impl.OBIEE;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.impl.XMLResultImp;

public class JDBCXMLResultImp extends XMLResultImp
{

  public JDBCXMLResultImp(DataQueryResult dataQryResult, int fetchSize) throws DASException
  {
    super.init(dataQryResult);
    
    mFetchSize = fetchSize;
  }

  @Override
  protected void collectColNames()
  {
    super.collectFieldNames();
  }

  public void nextObject() throws DASException
  {
    if (mParent.hasClosed())
    {
      String msg = "The resultset has been closed in JDBCXMLResultImp:nextObject().";
      throw new DASException(msg);
    }

    if (mParent.reachEnd())
    {
      mRows.clear();
      return;
    }

    ResultSet rs = ((JDBCDataQueryResultImp) mParent).getResultSet();
    
    int colCount = mAllSpecs.getColumnCount();
    mRows.clear();
    // A fetch size of zero reads the whole remaining result set into one batch. A positive size
    // reads at most that many rows, and a negative size reads none.
    if (mFetchSize == 0)
    {
      while(!mParent.reachEnd())
      {
        nextRow(rs, colCount);
      }
      
      return;
    }

    for (int rowIndex = 0; rowIndex < mFetchSize; rowIndex++)
    {
      if (mParent.reachEnd())
        return;

      nextRow(rs, colCount);
    }
  }
  
  private void nextRow(ResultSet rs, int colCount) throws DASException
  {
    try
    {
      boolean hasNext = rs.next();
      if (hasNext)
      {
        XMLResultImp.ColumnData colData = new XMLResultImp.ColumnData();

        colData.mCols = new ArrayList<String>();

        // JDBC columns start at 1, so all colCount columns are read with getString, null values
        // included.
        for (int i = 1; i <= colCount; i++)
          colData.mCols.add(rs.getString(i));

        mRows.add(colData);
      }
      else
        mParent.setReachEnd(true);
    }
    catch (SQLException e)
    {
      String msg = "Get SQLException when retrieving next row in JDBCXMLResultImp:nextRow().";
      throw new DASException(msg, e);
    }
  }

}
