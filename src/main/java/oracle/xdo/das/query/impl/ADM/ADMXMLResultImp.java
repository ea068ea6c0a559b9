/*
 * Turns a cube view into flat result rows, one per data cell, each holding the selected page, row
 * and column member names followed by the cell value. The constructor loads the page edge and the
 * column edge. nextObject then walks the row edge one tuple at a time, loading that row's measure
 * values and emitting cells until the fetch size is met. It keeps its place in mRowIndex and
 * mColIndex, so the next call resumes mid-row. setCurrentPage rebuilds the page-dependent state
 * and clears the parent's end flag before another page is read.
 */
package oracle.xdo.das.query.impl.ADM;

import com.hyperion.ap.APErrorMessage;
import com.hyperion.ap.APException;
import com.hyperion.ap.dataquery.CubeView;
import com.hyperion.ap.dataquery.DataCellsProperty;
import com.hyperion.ap.dataquery.EdgeView;
import com.hyperion.ap.dataquery.Variant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeData;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.MemberData;
import oracle.xdo.das.query.TupleData;
import oracle.xdo.das.query.impl.DataQuerySpecImp;
import oracle.xdo.das.query.impl.DimensionSpecImp;
import oracle.xdo.das.query.impl.EdgeDataImp;
import oracle.xdo.das.query.impl.TupleDataImp;
import oracle.xdo.das.query.impl.XMLResultImp;

public class ADMXMLResultImp extends XMLResultImp
{
  /**
   * Cube view taken from the parent ADMDataQueryResultImp; every edge, row count and measure read
   * goes through it.
   */
  private CubeView                  mCubeView;
  /**
   * Latest EdgeData per edge number as the code uses them: 0 row, 1 column, 2 page; each
   * buildEdgeData call replaces the entry for its edge.
   */
  private HashMap<Integer, EdgeData> mEdgeData;
  /**
   * Values of the current row, one per column tuple; Double.MAX_VALUE marks a missing cell. Also
   * serves as the return slot of buildMeasureData.
   */
  private double[]                  mMeasureData;

  /**
   * Cell within the current row where the next nextObject call resumes; reset to 0 once a row is
   * fully emitted.
   */
  private int                       mColIndex;
  /**
   * Row-edge tuple being emitted; advancedRowIndex moves it on after the row's last cell.
   */
  private int                       mRowIndex;
  private TupleData                 mPageTuple;
  private TupleData                 mColTuple;
  private TupleData                 mRowTuple;
  /**
   * Row-edge tuple count for the current page, or 1 when there is no row edge; reaching it ends
   * the result.
   */
  private int                       mRowCount;
  /**
   * Set when buildEdgeData catches an APException and not cleared in this class; nextObject then
   * throws.
   */
  private boolean                   mEdgeFailed;

  public ADMXMLResultImp( DataQueryResult dataQryResult, int fetchSize ) throws DASException 
  {
    super.init( dataQryResult );
    this.mFetchSize = fetchSize;
    this.mCubeView  = ((ADMDataQueryResultImp) this.mParent).getCubeView();
    this.mEdgeData  = new HashMap<Integer, EdgeData>();

    this.mColIndex     = 0;
    this.mRowIndex     = 0;
    int iTupleCount    = 0;
    int dataFetchSize  = 0;
    
    //
    // build PAGE edge
    //
    this.buildEdgeData( this.mIPage, 2, iTupleCount, dataFetchSize );
    
    //
    // set page tuple
    //
    int iTuple        = 0;     
    EdgeData pageEdge = this.mEdgeData.get( new Integer(2) );
    if( pageEdge != null )
    {
      int pageCount = this.mEdgeData.get( new Integer(2) ).getTupleCount();
      // With an empty page edge the constructor stops here, leaving the row count and column edge
      // unset.
      if( pageCount == 0 )
        return;
      this.mPageTuple = this.mEdgeData.get( new Integer(2) ).getTuple( iTuple );
    }
    else
    {
      this.mPageTuple = null;
    }
    //
    // get row count
    //
    this.mRowCount = this.getRowCount( this.mIPage );
    
    //
    // build column edge
    //
    iTupleCount = 0;
    // The column edge is loaded in full for page 0, since iTuple is still 0 here; nextObject reads
    // column tuple i for measure cell i.
    this.buildEdgeData( iTuple, 1, iTupleCount, dataFetchSize );
  }

  /**
   * Page-dependent state is rebuilt in this order: page tuple, row count, then the column edge for
   * the new page; the row edge is loaded later, one row at a time, by nextObject.
   */
  public void setCurrentPage( int iPage )
  {
    this.mIPage = iPage;
    //
    // set page tuple
    //
    EdgeData pageEdge = this.mEdgeData.get( new Integer(2) );
    if( pageEdge != null )
      this.mPageTuple = this.mEdgeData.get( new Integer(2) ).getTuple( this.mIPage );
    else
      this.mPageTuple = null;
    //
    // get row count
    //
    this.mRowCount = this.getRowCount( this.mIPage );
    //
    // build column edge
    //
    int iTupleCount   = 0;
    int dataFetchSize = 0;
    this.buildEdgeData( this.mIPage, 1, iTupleCount, dataFetchSize );
    // Clearing the end flag and both positions restarts nextObject at row 0, cell 0 of the new
    // page.
    this.mParent.setReachEnd( false );
    this.mColIndex     = 0;  
    this.mRowIndex     = 0;
  }

  /**
   * Adds one trailing column for the cell value after the dimension columns: named after the
   * measure field when a measure spec is set, otherwise a fixed data column.
   */
  protected void collectColNames()
  {
    super.collectFieldNames();
    
    DataQuerySpecImp.MeasureSpec mSpec = this.mParent.getMeasureSpec();
    DimensionSpec dimSpec = null;
    if( mSpec != null )
    {
      String id = mSpec.mFieldIndex;
      dimSpec   = new DimensionSpecImp( id, mParent.getMeasureSpec().mField, -1, 0 );
    }
    else
    {
      String id = "dataCol";
      dimSpec = new DimensionSpecImp( id, "\"data\"", -1, 0 );
    }
    this.mAllSpecs.insertDimension( dimSpec );
  }

  /**
   * Emits up to mFetchSize rows, one data cell each. mRowIndex and mColIndex keep the position
   * between calls. For example, with 3 column tuples and a fetch size of 5, the first call emits
   * row 0 cells 0-2 and row 1 cells 0-1, leaving mColIndex at 2. A fetch size of 0 emits all rows.
   */
  public void nextObject() throws DASException 
  {
    if( this.mParent.hasClosed() )
    {
      String msg = "The resultset has been closed in ADMXMLResultImp:nextObject().";
      throw new DASException( msg );
    }
    
    if( this.mParent.reachEnd() ) return;
    
    // Only the row tuple at mRowIndex is loaded, and it is read back with index 0.
    int iTupleCount   = 1;
    int iTupleIndex   = 0;
    this.buildEdgeData( this.mIPage, 0, this.mRowIndex, iTupleCount );
    if( this.mEdgeData.get( new Integer(0) ) == null )
      this.mRowTuple = null;
    else
      this.mRowTuple = this.mEdgeData.get( new Integer(0) ).getTuple( iTupleIndex );
    
    // Measure values for that row; iMeasureDataIndex resumes at mColIndex, so a row split across
    // calls continues where it stopped.
    this.mMeasureData = this.buildMeasureData( this.mIPage, this.mRowIndex );
    
    int iMeasureDataIndex = this.mColIndex;
    int mOutputDataRowIndex = 0;
    while( this.mFetchSize == 0 || mOutputDataRowIndex < this.mFetchSize )
    {
      // A failed edge or measure read aborts the fetch; rows already added to mRows in this call
      // stay there.
      if( this.mEdgeFailed || this.mMeasureData == null )
        throw new DASException( "Reading the cube view failed in ADMXMLResultImp:nextObject()." );
      // An empty measure row has no cells, so the result is marked ended.
      if( this.mMeasureData.length <= 0 )
      {
        this.mParent.setReachEnd( true );
        break;
      }
      
      this.mColTuple = this.mEdgeData.get( new Integer(1) ).getTuple( iMeasureDataIndex );
      
      ColumnData colData = new ColumnData();
      colData.mCols = new ArrayList<String>();

      MemberData[] mbrs = null;
      //
      // page member
      //
      if( mPageTuple != null )
      {
        mbrs = mPageTuple.getMembers();
        for( int i = 0; i < mbrs.length; i++ )
        {
          for( int j = 0; j < mbrs[i].mAncestors.length ; j++ )
            colData.mCols.add( mbrs[i].mAncestors[j] );
        }
      }
      //
      // row member
      //
      if( this.mRowTuple != null )
      {
        mbrs = this.mRowTuple.getMembers();
        for( int i = 0; i < mbrs.length; i++ )
        {
          for( int j = 0; j < mbrs[i].mAncestors.length ; j++ )
            colData.mCols.add( mbrs[i].mAncestors[j] );
        }
      }
      //
      // column member
      //
      if( this.mColTuple != null )
      {
        mbrs = this.mColTuple.getMembers();
        for( int i = 0; i < mbrs.length; i++ )
        {
          for( int j = 0; j < mbrs[i].mAncestors.length ; j++ )
            colData.mCols.add( mbrs[i].mAncestors[j] );
        }
      }
      //
      // measure value
      //
      double data = this.mMeasureData[iMeasureDataIndex];
      // Double.MAX_VALUE is the marker for a missing cell and is written as #Missing instead of a
      // number.
      if( data == Double.MAX_VALUE )
        colData.mCols.add( "#Missing" );
      else
      {
        colData.mCols.add( String.valueOf( data ) );
      }
      
      this.mRows.add( colData );
      
      mOutputDataRowIndex++;
      iMeasureDataIndex++;
      
      // advancedRowIndex moves to the next row when this was the row's last cell and reports
      // whether the last row is done.
      if( this.advancedRowIndex( iMeasureDataIndex ) ) break;
      // With a fetch size of 0 this test never matches, so the loop runs until the data ends.
      if( mOutputDataRowIndex == this.mFetchSize ) break;
      
      // Only after a whole row is emitted and more rows remain are the next row tuple and its
      // measure values loaded, restarting at cell 0.
      if( this.mParent.reachEnd() == false
          && iMeasureDataIndex == this.mMeasureData.length )
      {
        this.buildEdgeData( this.mIPage, 0, this.mRowIndex, iTupleCount );
        this.mRowTuple = this.mEdgeData.get( new Integer(0) ).getTuple( iTupleIndex );
        this.mMeasureData = this.buildMeasureData( this.mIPage, this.mRowIndex );
        iMeasureDataIndex = 0;
      }
    }

    // Saves the resume position: 0 when the call stopped at a row boundary, otherwise the next
    // cell of the same row.
    if( iMeasureDataIndex == this.mMeasureData.length )
      this.mColIndex = 0;
    else
      this.mColIndex = iMeasureDataIndex;
  }

  /**
   * Replaces the stored EdgeData for iEdge. A missing edge view leaves the previous entry in
   * place; an APException also marks the edge data as failed. A count of 0, or one larger than
   * the edge's tuple count, loads all
   * tuples.
   */
  private void buildEdgeData( int iPage, int iEdge, int iTupleIndex, int iTupleCount )
  {
    try
    {
      EdgeView edge = this.mCubeView.getEdgeView( iEdge );
      if( edge == null ) return;
      
      //
      // tuple count
      //
      int layerCount = edge.getLayerCount();
      int tupleCount = edge.getTupleCount( iPage );
      
      //
      // edgeSpec
      //
      EdgeSpec edSpec = this.mParent.getEdgeSpecs().get( new Integer(iEdge) );
      //
      // tuple data
      //
      if( iTupleCount <= 0 || iTupleCount > tupleCount )
        iTupleCount = tupleCount;
      EdgeDataImp axisData = new EdgeDataImp( layerCount );
      for( int iTuple = iTupleIndex; iTuple < iTupleIndex + iTupleCount; iTuple++ )
      {
        MemberData tData[] = new MemberData[layerCount];
        String ancestorStr  = null;
        String ancestors[]  = null;
        String selectedNodes[] = null;
        for( int iLayer = 0; iLayer < layerCount; iLayer++ )
        {
          //
          // get ColumnIDMap from DimSpec
          //
          DimensionSpec dimSpec = edSpec.getDimensionSpec( iLayer );
          // columnIDMap is a bit mask of the generations to output, where bit gen-1 selects
          // generation gen; selectedNodes has one slot per column ID.
          int columnIDMap = dimSpec.getColumnIDMap();
          int columnIDCount = dimSpec.getColumnIDs().size(); 
          selectedNodes =  new String[columnIDCount];
          
          tData[iLayer] = new MemberData();
          // Member name from the Name property; without ancestor data it counts as generation 1.
          tData[iLayer].mValue = edge.getEdgeCellPropertyStringValue( "Name", 0, iLayer, iTuple );
          tData[iLayer].mGen = 1;
          int iColIndex = 0;
          if( this.mParent.getSourceType() == DASDataSource.Type.ESSBASE )
          {
            ancestorStr = 
              edge.getEdgeCellPropertyStringValue( "ANCESTOR_NAMES", 0, iLayer, iTuple );
            if( ancestorStr != null )
            {
              // Splitting on a quote followed by a space gives one piece per ancestor; the
              // member's generation is the ancestor count plus one.
              ancestors = ancestorStr.split( "\" " );
              tData[iLayer].mGen = ancestors.length + 1;
            }
            else
            {
              ancestors = null;
            }
          
            //
            // get selected nodes in an ascending order according to its generation
            //
            if( ancestors != null )
            {
              // Walking the array backwards visits generations from 1 upward, so selected names
              // land in ascending generation order. Example: two ancestors give mGen 3; index 1 is
              // generation 1 (mask 1), index 0 is generation 2 (mask 2), and the member itself is
              // generation 3 (mask 4); a columnIDMap of 5 selects index 1 and the member.
              for( int iAncestor = ancestors.length - 1; iAncestor >=0; iAncestor-- )
              {
                int gen = tData[iLayer].mGen - (iAncestor + 1);
                int genMask = 1 << (gen-1);
                int result = (columnIDMap & genMask);
                if( result == genMask )
                {
                  // substring(1) drops the first character of each piece.
                  selectedNodes[iColIndex] = ancestors[iAncestor].substring( 1, ancestors[iAncestor].length() );
                  iColIndex++;
                }
              }
            }
          }
          
          //
          // fill in self
          //
          int gen = tData[iLayer].mGen;
          int genMask = 1 << (gen-1);
          int result = (columnIDMap & genMask);
          // The member's own name goes into the next free slot when its generation bit is set.
          if( result == genMask )
          {
            selectedNodes[iColIndex] = tData[iLayer].mValue;
          }

          tData[iLayer].mAncestors = selectedNodes;
        }
        
        TupleDataImp t = new TupleDataImp( iTuple, tData );
        axisData.insertTuple( t );
      }
      
      // Only a build that completes replaces the map entry, so after an exception the earlier
      // entry for this edge stays.
      this.mEdgeData.put( new Integer(iEdge), axisData );
    }
    catch( APException e )
    {
      e.printStackTrace();
      this.mEdgeFailed = true;
    }
  }
  
  /**
   * Reads the Value cells of one row of a page. For a property of type 10 the doubles are copied
   * into a new mMeasureData array. The type 20 branch only prints each variant to standard output
   * and leaves mMeasureData as it was. The result is kept in the field as well as returned.
   */
  private double[] buildMeasureData( int iPage, int iRow )
  {
    try
    {
      DataCellsProperty rProperty = this.mCubeView.getDataCellsProperty( "Value" );
      
      if( rProperty.getType() == 20 )
      {
        Variant data[] = rProperty.getVariantRow( iPage, iRow );
        for( int curData = 0; curData < data.length; curData++ )
        {
          Variant variant = data[curData];
          switch( variant.getDataType() )
          {
            case 0:
              // Type 0 variants are printed as a GMT year-month-day date; Calendar months start at
              // 0, hence the +1.
              Calendar cal = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ));
              cal.setTimeInMillis( variant.getDateAsLong() );
              System.out.print(" " + cal.get( Calendar.YEAR) + "-" + (cal.get( Calendar.MONTH) + 1 ) + "-" + cal.get( Calendar.DAY_OF_MONTH )); 
              break;
            case 10:
              System.out.print(" " + variant.getDouble());
              break;
            case 21:
              System.out.print(" " + variant.getSmartListString());
              break;
            default:
              System.out.print( "Unknown Data type" );
          }
        }
      }
      else if( rProperty.getType() == 10 )
      {
        double data[] = rProperty.getDoubleRow( iPage, iRow );
        this.mMeasureData = new double[data.length];
        for( int curData = 0; curData < data.length; curData++ )
        {
          this.mMeasureData[curData] = data[curData];
        }
      }
    }
    catch( APException e )
    {
      e.printStackTrace();
      // A null result makes nextObject throw; each message in the exception's chain is printed.
      this.mMeasureData = null;
      e.first();
      do {
        APErrorMessage msg = e.item();
        System.out.println(msg.getErrorMessage());
      } while( !e.next() );
    }
    
    return this.mMeasureData;
  }
  
  /**
   * Tuple count of the row edge for the page. Falls back to 1 when there is no row edge or the
   * read fails, so such a page yields one row.
   */
  private int getRowCount( int iPage )
  {
    int rowCount = 1;
    try
    {
      EdgeView rowEdge = this.mCubeView.getEdgeView( 0 );
      if( rowEdge != null )
        rowCount = rowEdge.getTupleCount( iPage );
    }
    catch( APException e )
    {
      e.printStackTrace();
    }
    
    return rowCount;
  }
  
  /**
   * Called after each emitted cell. Example: with 3 measure cells per row and mRowCount 2, index 3
   * moves mRowIndex from 0 to 1; the next time it moves to 2 and sets the end flag. Returns the
   * parent's end flag, so an end set earlier is reported too.
   */
  private boolean advancedRowIndex( int iMeasureDataIndex )
  {
    if( iMeasureDataIndex == this.mMeasureData.length )
    {
      this.mRowIndex++;
      if( this.mRowIndex == this.mRowCount )
        this.mParent.setReachEnd( true );
    }
    
    return this.mParent.reachEnd();
  }
}
