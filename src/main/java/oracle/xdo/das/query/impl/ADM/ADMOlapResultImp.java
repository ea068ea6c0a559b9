/*
 * Reads an ADM cube view page by page as OLAP rows. For the current page, initLocal builds member
 * data for edges 2, 0 and 1 into the shared mEdgeData map, and sets the row cursor from edge 0's
 * tuple count. next then returns batches of measure rows from the cube's Value cells, advancing
 * mRowIndex as rows are read. setCurrentPage rebuilds the edges and rewinds the cursor. An
 * APException while building edges sets mEdgeFailed, which makes next throw.
 */
package oracle.xdo.das.query.impl.ADM;

import com.hyperion.ap.APErrorMessage;
import com.hyperion.ap.APException;
import com.hyperion.ap.dataquery.CubeView;
import com.hyperion.ap.dataquery.DataCellsProperty;
import com.hyperion.ap.dataquery.EdgeView;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.EdgeData;
import oracle.xdo.das.query.MemberData;
import oracle.xdo.das.query.OlapResult;
import oracle.xdo.das.query.TupleData;
import oracle.xdo.das.query.impl.EdgeDataImp;
import oracle.xdo.das.query.impl.OlapResultImp;
import oracle.xdo.das.query.impl.TupleDataImp;

public class ADMOlapResultImp extends OlapResultImp
{
	/*
	 * Constructor
	 */
	public ADMOlapResultImp(DataQueryResult dataQryResult, int fetchSize)
	{
		super.init(dataQryResult);
		mFetchSize = fetchSize;
		
		// The parent must be an ADMDataQueryResultImp whose cube view is already set; any other
		// parent type causes a ClassCastException in this cast.
		mCubeView = ((ADMDataQueryResultImp)mParent).getCubeView();
		
		initLocal();
	}
	
	
	/*
	 * setCurrentPage
	 */
	public void setCurrentPage(int iPage)
	{
		// Changing the page rebuilds all edges and restarts rows at 0 on the new page.
		this.mIPage = iPage;
    initLocal();
	}
  
  //---------------------------------------------------------------------------
  // initLocal
  //---------------------------------------------------------------------------
  private void initLocal()
  {
    // Passing 0 to buildEdgeData means all tuples, so every edge is built in full regardless of
    // mFetchSize.
    int dataFetchSize = 0;
    // Cleared on every rebuild, so a failure on one page does not block reading a later page.
    mEdgeFailed = false;
    
    // Build EdgeData
    buildEdgeData(mIPage, 2, 0, dataFetchSize);
    buildEdgeData(mIPage, 0, 0, dataFetchSize);
    buildEdgeData(mIPage, 1, 0, dataFetchSize);
    
    // init the pointer, and number of rows.
    EdgeData ed = mEdgeData.get(new Integer(0));
    mRowIndex = 0;
    mRowPos = 0;
    // The number of rows next can return is the tuple count of edge 0 for this page.
    mRowCount = ed.getTupleCount();
  }
	
  /*
   * buildEdgeData
   * 
   */
  private void buildEdgeData(int iPage, int iEdge, int iTupleIndex, int fetchSize)
  {
    try
    {
      EdgeView edge = mCubeView.getEdgeView(iEdge);
      
      // if there is no data.
      if (edge == null)
        return;
      
      // retrieves the number of dimension
      int layerCount = edge.getLayerCount();

      // count of data at this point
      int tupleCount = edge.getTupleCount(iPage);
      
      // adjust the allowedSize 
      if (fetchSize <= 0 || fetchSize > tupleCount)
        fetchSize = tupleCount;//  zero means all 
      
      // Reads tuples from iTupleIndex up to iTupleIndex+fetchSize. A fetchSize of 0, or one larger
      // than the page's tuple count, is clamped to that count; for example, 5 tuples with
      // fetchSize 0 reads tuples 0 to 4.
      EdgeDataImp axisData = new EdgeDataImp(layerCount);

      // for every tuple i build MemberData
      for (int iTuple = iTupleIndex; iTuple < iTupleIndex+fetchSize; iTuple++)
      {
        // create the tuple
        MemberData[] tData = new MemberData[layerCount];

        String ancestorStr = null;
        String[] ancestors = null;
        
        // fullfill the tuples
        for (int iLayer =0; iLayer < layerCount; iLayer++)
        {
          // create the member data object
          tData[iLayer] = new MemberData();            

          // get the member string, set it into memberData
          tData[iLayer].mValue = edge.getEdgeCellPropertyStringValue("Name", 0, iLayer, iTuple);  
            
          // get the generation
          tData[iLayer].mGen = 1;
          
          //Get the Member Alias.
          tData[iLayer].mAlias = null;

          // Ancestors and alias are read only for ESSBASE sources; any other source keeps gen 1, a
          // null alias and null ancestors.
          if (mParent.getSourceType() == DASDataSource.Type.ESSBASE)
          {
            ancestorStr = edge.getEdgeCellPropertyStringValue("ANCESTOR_NAMES", 0, iLayer, iTuple);
            if (ancestorStr != null)
            {
              // The ancestor text is split on a quote followed by a space, and the generation is
              // the number of parts plus one. For example, three quoted names give 3 parts and gen
              // 4. The loop below drops the first character of each part.
              ancestors = ancestorStr.split("\" ");
              tData[iLayer].mGen = ancestors.length+1; 
            }
            else
              ancestors = null;
            
            if (ancestors != null)
            {
              // remove the brackets
              for (int iAncestor = 0; iAncestor<ancestors.length; iAncestor++)
              {
                if (ancestors[iAncestor] != null)
                  ancestors[iAncestor] = ancestors[iAncestor].substring(1, ancestors[iAncestor].length());
              }
            }
            tData[iLayer].mAlias = edge.getEdgeCellPropertyStringValue("MEMBER_ALIAS", 0, iLayer, iTuple);  
          }
          
          // set ancestors
          tData[iLayer].mAncestors = ancestors;      
        }

        // Each tuple keeps its absolute index within the edge, not its position in this batch.
        TupleData t = new TupleDataImp(iTuple, tData);
        
        // Add to axis
        axisData.insertTuple(t);
      }
      
      // Add to map
      mEdgeData.put(new Integer(iEdge), axisData);
      
    }
    catch(APException e)
    {
      e.printStackTrace();
      // next checks this flag before reading any rows.
      mEdgeFailed = true;
    }

  }
  
  //---------------------------------------------------------------------------
  // next()
  //---------------------------------------------------------------------------
  public ArrayList<OlapResult.RowMeasureData> next() throws Exception
  {
    if (mEdgeFailed)
      throw new DASException("Reading the cube view failed in ADMOlapResultImp:next().");
    // When mFetchSize is 0, every call reads all rows from row 0 and ignores the cursor. Otherwise
    // reading resumes at mRowIndex. For example, 10 rows, fetch size 4 and index 8 clamp the batch
    // to 2 rows.
    int startRow = 0;
    int fetchSize = this.mFetchSize;
    
    // unless fetch all is requested
    if (mFetchSize != 0)
      startRow = this.mRowIndex; // start from current pointer
    else
      fetchSize = mRowCount;
    
    // At the end of the rows, the shared list is cleared and returned, so an empty list signals
    // that no rows remain.
    if (startRow == mRowCount) // if the end of row
    {
      mRowMeasureData.clear();
      return mRowMeasureData;
    }
    else
    {
      if (startRow + fetchSize > mRowCount)
        fetchSize = mRowCount - startRow;
    }
    
    return buildMeasureData(mIPage, startRow, fetchSize);
  }
  
  
  //---------------------------------------------------------------------------
  // buildMeasureData
  //---------------------------------------------------------------------------
  private ArrayList<OlapResult.RowMeasureData> buildMeasureData(int iPage, int iStartRow, int fetchSize)
  {  
    mRowMeasureData.clear();
    
    try
    {
      // One Value property object serves every row read in this batch.
      DataCellsProperty rProperty = mCubeView.getDataCellsProperty("Value");
      
      OlapResult.RowMeasureData oneRow;
      for (int iRow=iStartRow; iRow<iStartRow+fetchSize; iRow++)
      {
        // only double-typed values are read
        if(rProperty.getType() == 10)
        { 
           // get the row 
          double[] data = rProperty.getDoubleRow(iPage, iRow);
          
          oneRow = new OlapResult.RowMeasureData();
          oneRow.mCellData = new OlapResult.CellMeasureData[data.length];
          
          for (int curData = 0; curData < data.length; curData++)
          {
            double d = data[curData];
            
            oneRow.mCellData[curData] = new OlapResult.CellMeasureData();
            
            // Double.MAX_VALUE is taken as the marker for an empty cell.
            if (d == Double.MAX_VALUE) // if the data is miss
            {
              oneRow.mCellData[curData].mMissing = true;
              oneRow.mCellData[curData].mData = 0;
            }
            else
            {
              oneRow.mCellData[curData].mMissing = false;
              oneRow.mCellData[curData].mData = d;
            } 
            
          }
          
          mRowMeasureData.add(oneRow); //set the row data
          // The cursor advances only for rows actually added, so rows whose property type is
          // skipped do not move it.
          mRowIndex++;  // increment to get to the next row
        }
      }
      
    }
    catch(APException e)
    {
      e.printStackTrace();
      // Errors are printed and not rethrown, so the caller gets whatever rows were added before
      // the failure.
      e.first();
      do
      {
        APErrorMessage msg = e.item();
        System.out.println(msg.getErrorMessage());
      } while (!e.next());      
			
    } 
    
    return mRowMeasureData;
  }  
  
  private CubeView mCubeView;
	/**
	 * The next row of the current page that next will read; initLocal resets it to 0.
	 */
	private int mRowIndex;
	/**
	 * The tuple count of edge 0 for the current page, set by initLocal.
	 */
	private int mRowCount;
	private boolean mEdgeFailed;
}
