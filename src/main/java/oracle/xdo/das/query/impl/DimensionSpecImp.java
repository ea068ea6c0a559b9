/*
 * Describes one dimension on an edge and the column IDs it yields, each tagged with a generation
 * number. It starts with one default column at generation 1 and a column map of 1. insertColumnID
 * adds 1 << (genNum - 1) to the map, and removeColumnID subtracts the same amount, read from the
 * removed column. addFilter replaces the default column this way.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;

import oracle.xdo.das.query.ColumnID;
import oracle.xdo.das.query.DimensionSpec;

public class DimensionSpecImp implements DimensionSpec
{
  private String  mID;
  private String  mName;
  private int   mEdgeType;
  private int   mLayerIndex;
  private ArrayList<ColumnID> mColumnIDs;
  private int mColumnIDMap; 
  
  public DimensionSpecImp(String id, String name, int edgeType, int layerIndex)
  {
    mID = id;
    mName = name;
    mEdgeType = edgeType;
    mLayerIndex = layerIndex;
    mColumnIDs = new ArrayList<ColumnID>();
    ColumnID curID = new ColumnID(id, name, 1);   //at least one 
    mColumnIDs.add(curID);
    mColumnIDMap = 1;                        //bit map at level 1
  }
  
  public String getID()
  {
    return mID;
  }
  
  public String getName()
  {
    return mName;
  }

  public int getEdgeType()
  {
    return mEdgeType;
  }
  
  public int getLayerIndex()
  {
    return mLayerIndex;
  } 
     
/*-------------------------------------------------------------------
 *  support for multiple columnIDs of a dimension
 ------------------------------------------------------------------- */   

  // genName gives a readable name for the columnID
  public void insertColumnID(String id, String genName, int genNum)
  {
    ColumnID curID = new ColumnID(id, genName, genNum);
    mColumnIDs.add(curID);
    // This adds rather than sets a bit: generation 3 adds 4, and a second column of generation 2
    // adds another 2.
    mColumnIDMap += 1 << (genNum - 1);
  }

  public void removeColumnID(String id)
  {
    for (int i = 0; i < mColumnIDs.size(); i++)
    {
      // Only the first column with this id is removed. An unknown id changes nothing.
      if (java.util.Objects.equals(mColumnIDs.get(i).mFieldID, id))
      {
        mColumnIDMap -= 1 << (mColumnIDs.get(i).mGenObj.mGenNum - 1);
        mColumnIDs.remove(i);
        return;
      }
    }
  } 

  public ArrayList<ColumnID> getColumnIDs()
  {
    return mColumnIDs;
  }
  
  public int getColumnIDMap()
  {
    return mColumnIDMap;
  }  
  
}
