/*
 * Wraps an ADM cube view as a data query result and builds one reader for it, chosen by the
 * requested output type: a flat XML reader or an OLAP reader. Each reader is built with this
 * object as its parent. The OLAP reader pulls the cube view back through getCubeView while it is
 * being constructed, so the view must be stored before the readers are created. The page count
 * comes from the cube's page edge.
 */
package oracle.xdo.das.query.impl.ADM;

import com.hyperion.ap.APException;
import com.hyperion.ap.dataquery.CubeView;
import com.hyperion.ap.dataquery.EdgeView;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.impl.DataQueryResultImp;

//----------------------------------------------------------------------------
//
//
//  Access Data Model Imeplementation for the DataQueryResultImp
//----------------------------------------------------------------------------
/** 
 ADMDataQueryResultImp
 * 
 */

public class ADMDataQueryResultImp extends DataQueryResultImp
{
  //---------------------------------------------------------------------------
  // ADMDataQueryResultImp() : constructor
  //
  // Parameters
  //  qrySpec
  //  CubeView
  //  type
  //  fetchSize  
  //---------------------------------------------------------------------------  
  public ADMDataQueryResultImp(DataQuerySpec qrySpec, CubeView cv, DASConnection.QutputType type,
                                int fetchSize) throws DASException
  {

    // intianlize the common part
    super.init(qrySpec, type, fetchSize);
    
    // Assigned before the readers are built because ADMOlapResultImp's constructor calls
    // getCubeView on its parent and builds its edges at once; if this were moved below, it would
    // receive null.
    mCubeView = cv;
    
    // Only one reader exists afterwards and the other stays null: flatXML gets the XML reader, and
    // any other output type gets the OLAP reader.
    if (type == DASConnection.QutputType.flatXML)
    {
      // mFetchSize is set by super.init, so init must run before either reader is created.
      mXMLResult = new ADMXMLResultImp(this, mFetchSize);
      mOlapResult = null;
    }
    else
    {
      mXMLResult = null;
      mOlapResult = new ADMOlapResultImp(this, mFetchSize);
    }
    
  }
   
  public CubeView getCubeView()
  {
    return mCubeView;
  }
  
  
  /**
   * Returns the tuple count of edge 2 at index 0, for example 3 when the page edge holds three
   * tuples. It falls back to 1 when there is no page edge, or when reading it throws APException;
   * in that case the stack trace is printed and the default is kept.
   */
  public int getPageCount()
  {
    int pageCount = 1;
    
    try
    {
      // edge 2 is the page edge
      EdgeView edge = mCubeView.getEdgeView(2);
      
      if (edge == null)
        pageCount = 1;
      else
      {
        pageCount = edge.getTupleCount(0);
      }
    }
    catch (APException e)
    {
      e.printStackTrace();
    }

    return pageCount;

  }

  //---------------------------------------------------------------------------
  // privates : are all outside to common parts
  //---------------------------------------------------------------------------
  
  //hold the ADM's cube view
  private CubeView mCubeView;

 
}//ADMDataQueryResultImp
