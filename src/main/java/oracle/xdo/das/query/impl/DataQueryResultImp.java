/*
 * Holds the outcome of running a data query. init copies the source type, edge specs and measure
 * spec from a DataQuerySpecImp and resets the paging and close flags; subclasses fill mXMLResult
 * or mOlapResult. getXMLEdgeSpecs turns the copied specs into XML with one block per edge, built
 * from the measure for the slice edge and from the dimension list for each other edge. Each result
 * getter returns its result only when the output type set at init matches it.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.OlapResult;
import oracle.xdo.das.query.XMLResult;

public class DataQueryResultImp implements DataQueryResult
{
  protected DASDataSource.Type mSourceType;
  protected DASConnection.QutputType mType;
  private HashMap<Integer, EdgeSpec> mEdgeSpecs;
  private DataQuerySpecImp.MeasureSpec mMeasureSpec;

  protected int mIPage;
  protected int mFetchSize;
  protected boolean mReachEnd;
  protected boolean mHasClosed;

  protected XMLResult mXMLResult;
  protected OlapResult mOlapResult;

  /**
   * The edge-type value is used directly as the index here, so each edge constant picks the tag at
   * its position.
   */
  private static final String[] mConstEdgeSpecName = 
    {"Row_Spec", "Column_Spec", "Page_Spec", "Slice_Spec"}; 

  /**
   * The spec must be a DataQuerySpecImp, because the edge and measure specs are read through a
   * cast. The edge map comes from the spec's own field, so later edits to the spec show up in this
   * result.
   */
  protected void init(DataQuerySpec qrySpec, DASConnection.QutputType type,
                      int fetchSize)
  {
    mType = type;
    mSourceType = qrySpec.getSourceType();
    mEdgeSpecs = ((DataQuerySpecImp) qrySpec).getEdgeSpecs();
    mMeasureSpec = ((DataQuerySpecImp) qrySpec).getMeasureSpec();

    //initialize paging info
    mIPage = 0;
    mFetchSize = fetchSize;
    mReachEnd = false;
    mHasClosed = false;
  }

  public int getPageCount()
  {
    //paging is not tracked here; a single page is reported
    return 1;
  }

  public DASDataSource.Type getSourceType()
  {
    return mSourceType;
  }

  public HashMap<Integer, EdgeSpec> getEdgeSpecs()
  {
	return mEdgeSpecs;
  }
  
  public DataQuerySpecImp.MeasureSpec getMeasureSpec() 
  {
	return mMeasureSpec;
  }
	
  public String getXMLEdgeSpecs()
  {
    StringBuffer buffer = new StringBuffer();

    // Blocks are appended in slice, page, row, column order, and an edge whose block comes back
    // null is left out.
    int iEdge = DataQuerySpec.EDGE_TYPE_SLICE;
    String xmlES = getXMLEdgeSpec(iEdge);
    if (xmlES != null)
      buffer.append(xmlES);

    iEdge = DataQuerySpec.EDGE_TYPE_PAGE;
    xmlES = getXMLEdgeSpec(iEdge);
    if (xmlES != null)
      buffer.append(xmlES);

    iEdge = DataQuerySpec.EDGE_TYPE_ROW;
    xmlES = getXMLEdgeSpec(iEdge);
    if (xmlES != null)
      buffer.append(xmlES);

    iEdge = DataQuerySpec.EDGE_TYPE_COLUMN;
    xmlES = getXMLEdgeSpec(iEdge);
    if (xmlES != null)
      buffer.append(xmlES);

    return buffer.toString();
  }

  private String getXMLEdgeSpec(int iEdge)
  {
    StringBuffer buffer = new StringBuffer();

    String edgeTag = mConstEdgeSpecName[iEdge];
    buffer.append("<");
    buffer.append(edgeTag);
    buffer.append(">\n");

    // The slice edge ignores mEdgeSpecs and is built from the measure alone. With no measure set,
    // the whole slice block is dropped rather than written empty.
    if (iEdge == DataQuerySpec.EDGE_TYPE_SLICE)   //slice spec
    {
      if (mMeasureSpec == null)
        return null;
      buffer.append("<Dimension id=\"");
      buffer.append(mMeasureSpec.mFieldIndex);
      buffer.append("\" name=");
      buffer.append(mMeasureSpec.mField);
      buffer.append("/>\n");

      buffer.append("</");
      buffer.append(edgeTag);
      buffer.append(">\n");

      return buffer.toString();
    }

    // An edge with no map entry yields null. An edge that is present but has no dimensions still
    // yields an empty open and close tag pair.
    EdgeSpec edgeSpec = mEdgeSpecs.get(new Integer(iEdge));
    if (edgeSpec == null)
      return null;

    ArrayList<DimensionSpec> dimSpecs = edgeSpec.getDimensionSpecs();
    for (int iDim = 0; iDim < dimSpecs.size(); iDim++)
    {
      DimensionSpec dimSpec = dimSpecs.get(iDim);

      buffer.append("<Dimension id=\"");
      buffer.append(dimSpec.getID());
      buffer.append("\" name=\"");
      //get substring from [.. to ] 
      String name = dimSpec.getName();
      // Names are expected in bracketed form. "[Year].[Q1]" has its dot at 6 and keeps characters
      // 8 to 9, giving "Q1". "[Year]" has no dot and keeps "Year". A name shorter than two
      // characters makes substring throw.
      int pos = name.indexOf('.');
      if (pos != -1)
        name = name.substring(pos + 2, name.length() - 1);
      else
        name = name.substring(1, name.length() - 1);
      buffer.append(name);
      buffer.append("\"/>\n");
    }


    buffer.append("</");
    buffer.append(edgeTag);
    buffer.append(">\n");

    return buffer.toString();
  }

  public XMLResult getXMLResult()
  {
    if (mType == DASConnection.QutputType.flatXML)
      return mXMLResult;

    return null;
  }

  public OlapResult getOlapResult()
  {
    if (mType == DASConnection.QutputType.olapObject)
      return mOlapResult;

    return null;
  }
  /**
   * Does nothing and leaves mHasClosed alone; only setClosed changes that flag.
   */
  public void close() {
  }

  protected void finalize() throws Throwable
  {
    close();
  }

  public boolean hasClosed()
  {
    return mHasClosed;
  }

  public void setClosed()
  {
    mHasClosed = true;
  }

  public boolean reachEnd()
  {
    return mReachEnd;
  }

  public void setReachEnd(boolean reachEnd)
  {
    mReachEnd = reachEnd;
  }

}
