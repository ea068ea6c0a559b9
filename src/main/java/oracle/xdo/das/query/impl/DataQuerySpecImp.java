/*
 * Gathers the parts of a data query before it runs: the fields and generations on each of four
 * edges, a measure, per-dimension filters and functions. init must run first. It builds one
 * EdgeSpecImp for each edge index from 0 to 3, plus a per-edge counter that gives the next
 * dimension or generation on that edge its layer index. addFieldToEdge records each field's edge
 * in mDimIDTypesMap, and addFilter later reads it there to find the dimension and rewrite its
 * column IDs. Every change sets mUpdated.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.Functions.FunctionSpec;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.GenerationSpec;
import oracle.xdo.das.query.impl.ADM.ALEDataQuerySpecImp;
import oracle.xdo.das.query.impl.ADM.MDXDataQuerySpecImp;
import oracle.xdo.das.query.impl.JBIPS.JBIPSDataQuerySpecImp;
import oracle.xdo.das.query.impl.OBIEE.JDBCDataQuerySpecImp;

public class DataQuerySpecImp implements DataQuerySpec
{ 

  public class MeasureSpec
  {
    public String  mField;
    public String  mFieldIndex;
    public String  mValue;
  }

  /**
   * When createQuerySpec matches no source type it returns whatever this already held, which is
   * null on a new object.
   */
  protected DataQuerySpec mQrySpec = null;
  protected DataQuerySpec.Type  mType; 
  protected String  mReportPath;
  protected String  mApp;
  protected String  mCube;
  private DASDataSource.Type mSourceType;
  protected HashMap<Integer, EdgeSpec> mEdgeSpecs;
  protected MeasureSpec mMeasureSpec;
  protected HashMap<String, FilterSpec> mFilterSpecs;
  /**
   * Keyed by the id passed to addFieldToEdge. addFilter reads the edge type from here, so a
   * filter's dimension must be added first.
   */
  protected HashMap<String, FilterFieldInfo> mDimIDTypesMap;
  protected HashMap<String, FunctionSpec> mFunctionSpecs;
  protected boolean mUpdated;

  protected String mQryStmt;
  private int[] mMaxDimCountOnEdge;

  protected void init(DASDataSource.Type sourceType, String app, String cube)
  {
    mApp = app;
    mCube = cube;
    mSourceType = sourceType;
    mType = DataQuerySpec.Type.COLUMNS;
    mReportPath = null;
    mEdgeSpecs = new HashMap<Integer, EdgeSpec>();

    // Indexes 0 to 3 are the edge types and match the size of mMaxDimCountOnEdge, so any edgeType
    // given to the add methods must fall in that range.
    for (int i = 0; i < 4; i++)
    {
      Integer edgeTypeIndex = new Integer(i);
      EdgeSpec axisSpec = new EdgeSpecImp();

      mEdgeSpecs.put(edgeTypeIndex, axisSpec);
    }

    mMeasureSpec = null;
    mFilterSpecs = new HashMap<String, FilterSpec>();
    mDimIDTypesMap = new HashMap<String, FilterFieldInfo>();
    mFunctionSpecs = new HashMap<String, FunctionSpec>();
    mMaxDimCountOnEdge = new int[4];
    for (int i = 0; i < 4; i++)
    {
      mMaxDimCountOnEdge[i] = 0;
    }

    mUpdated = false;
    mQryStmt = null;
  }

  public DataQuerySpec createQuerySpec(DASDataSource.Type sourceType, 
                                       String app, String cube) throws DASException
  {
    // JBIPS matches none of the branches below, so the JBIPS spec is kept. An unknown type leaves
    // mQrySpec unchanged.
    if ( sourceType == DASDataSource.Type.JBIPS )
        mQrySpec = new JBIPSDataQuerySpecImp(sourceType, app, cube);
  
    if (sourceType == DASDataSource.Type.OBIEE)
      mQrySpec = new JDBCDataQuerySpecImp(sourceType, app, cube);
    else if (sourceType == DASDataSource.Type.ESSBASE)
      mQrySpec = new MDXDataQuerySpecImp(sourceType, app, cube);
    else if (sourceType == DASDataSource.Type.HFM) 
      mQrySpec = new ALEDataQuerySpecImp(sourceType, app, cube);

    return mQrySpec;
  }

  public DataQuerySpec createQuerySpec(DASDataSource.Type sourceType, 
                                       String reportPath)
  {
    if ( sourceType == DASDataSource.Type.JBIPS )
        mQrySpec = new JBIPSDataQuerySpecImp(sourceType, reportPath);

    return mQrySpec;
  }
  
  public DataQuerySpec.Type getType()
  {
    return mType;
  }

  /**
   * The field is recorded for filtering even when bInTable is false, but only table fields get a
   * DimensionSpec on the edge.
   */
  public void addFieldToEdge(int edgeType, DimensionAttribute field,
                             String id, boolean bInTable)
  {
    FilterFieldInfo filterField = new FilterFieldInfo();
    filterField.mName = field.getName();
    filterField.mDataType = field.getType();
    filterField.mEdgeType = edgeType;
    mDimIDTypesMap.put(id, filterField);

    if (bInTable)
    {
        // The layer index is the edge's count before this add. With two dimensions already on an
        // edge, the new one gets layer 2.
        DimensionSpec dimSpec =  
                     new DimensionSpecImp(id, field.getName(), edgeType,
                                          mMaxDimCountOnEdge[edgeType]);
        EdgeSpec axisSpec = mEdgeSpecs.get(new Integer(edgeType));
        boolean found = axisSpec.insertDimension(dimSpec);
        // insertDimension reports true for an id already on the edge. In that case the first
        // DimensionSpec stays and the counter does not move.
        if (!found) //a new dim. Add max dim counter on axis.
          mMaxDimCountOnEdge[edgeType]++;
    }

    mUpdated = true;
  }

  public void addGenerationToEdge(int edgeType, String gen, 
                                           String id, boolean bInTable)
  {
    if (bInTable)
    {
        //calc layer index - dimension position in list
        GenerationSpec dimSpec =  
                     new GenerationSpecImp(id, gen, edgeType,
                                           mMaxDimCountOnEdge[edgeType]);
        EdgeSpec axisSpec = mEdgeSpecs.get(new Integer(edgeType));
        axisSpec.insertGeneration(dimSpec);
        // Unlike addFieldToEdge, the counter here advances on every call, even when the id is
        // already present.
        mMaxDimCountOnEdge[edgeType]++;
    }

    mUpdated = true;
  }

  public void setMeasureData(String field, String value, String id)
  {
    mMeasureSpec = new MeasureSpec();
    mMeasureSpec.mField = field;
    mMeasureSpec.mFieldIndex = id;
    mMeasureSpec.mValue = value;

    mUpdated = true;
  }

  public void addFilter(FilterSpec filter)
  {
    mUpdated = true;

    String dimID = filter.getDimensionID();
    // If a dimension already has a filter, only a system-member-list filter can replace it, and
    // only when the first entry of its filter objects has a higher generation. For example, an
    // existing 2 with a new 3 replaces it, while a new 2 keeps the old filter. Other filter types
    // leave the stored one in place.
    if (mFilterSpecs.containsKey(dimID))
    {
      FilterSpec existingFilter = mFilterSpecs.get(dimID);
      //generation filter
      if (filter.getType() == FilterManager.TYPE_SYSTEMMEMBERLIST)
      {
        ArrayList<FilterSpec.SystemMemberList> newFO = filter.getFilterObjects();
        ArrayList<FilterSpec.SystemMemberList> existingFO = existingFilter.getFilterObjects();
        int mExistGenNum = existingFO.get(0).mGenObj.mGenNum;
        int mNewGenNum = newFO.get(0).mGenObj.mGenNum;

        //replace with deeper generation
        if (mNewGenNum > mExistGenNum)
           mFilterSpecs.put(dimID, filter);
      }
    }
    else
       mFilterSpecs.put(dimID, filter);

    //generations -> columnIDs at dimension level
    int filterType = filter.getType();
    // The column IDs below are rewritten from the incoming filter whether or not it was stored
    // above. This needs an earlier addFieldToEdge with bInTable true for this dimension; otherwise
    // the lookup or dimSpec is null.
    int edgeType = this.mDimIDTypesMap.get(dimID).mEdgeType;
    //get dimension
    EdgeSpec egSpec = getEdgeSpec(edgeType);
    DimensionSpec dimSpec = egSpec.getDimensionSpec(dimID);

    //single member is selected
    if (filterType == FilterManager.TYPE_CHILDREN)
    {   
        // The default column, whose id is the dimension id, is replaced by one child column at
        // generation 2, which adds 2 to the column map. A dimension named "\"Market\"" gives a
        // column named "\"Children of Market\"".
        dimSpec.removeColumnID(dimID);
        String childID = filter.getFilterObjectID();
        String childName = dimSpec.getName();
        childName = "\"Children of " + 
                           childName.substring(1, childName.length()-1) + "\"";
        
        int gen = 2;
        dimSpec.insertColumnID(childID, childName, gen);
    } 
    //generation filter
    else if (filterType == FilterManager.TYPE_SYSTEMMEMBERLIST) 
    {
        // The default column is replaced by one column per member list, each quoted and carrying
        // its own generation number.
        dimSpec.removeColumnID(dimID);
        ArrayList<FilterSpec.SystemMemberList> mbrLists = filter.getSystemMemberLists();
        FilterSpec.SystemMemberList mbrList = null;
        String name = null;
        for ( int i = 0; i < mbrLists.size(); i++)
        {
            mbrList = mbrLists.get(i);
            name = "\"" + mbrList.mGenObj.mName + "\"";            
            dimSpec.insertColumnID(mbrList.mFieldID, name, mbrList.mGenObj.mGenNum);
        }
    }
  }
  
  public void addFunction(FunctionSpec func)
  {
    String fieldName = func.getFieldName();
    // Each field name holds one function, so a second function on the same field replaces the
    // first.
    mFunctionSpecs.put(fieldName, func);
  }

  public EdgeSpec getEdgeSpec(int edgeType)
  {
    return mEdgeSpecs.get(new Integer(edgeType));
  }
  
  /*-------------------------------------------------------------------
   *  get func
   ------------------------------------------------------------------- */

  public String getApplicationName()
  {
     return mApp;
  }

  public String getCubeName()
  {
     return mCube;
  }  

  public DASDataSource.Type getSourceType()
  {
    return mSourceType;
  }
  
  public HashMap<Integer, EdgeSpec> getEdgeSpecs()
  {
    return mEdgeSpecs;
  }

  public MeasureSpec getMeasureSpec()
  {
    return mMeasureSpec;
  }


  public String getQueryStatement() throws DASException
  {    
    return null;
  }

  protected String getDimensionName(String edgeSpecDim)
  {
    //default return input dim, unless overrided
    return edgeSpecDim;
  }

  protected String getMeasureName(String measure)
  {
	//default return input measure, unless overrided
	return measure;
  }

  public class FilterFieldInfo
  {
    public String  mName;
    public DimensionAttribute.Type   mDataType;
    public int   mEdgeType;
  }

}
