/*
 * Stores the tuples of one result edge in arrival order, along with the layer count given at
 * construction. The tuple count is a separate counter raised by insertTuple, so it matches the
 * list only while tuples are added through that method.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;

import oracle.xdo.das.query.EdgeData;
import oracle.xdo.das.query.TupleData;

public class EdgeDataImp implements EdgeData
{
   private int mLayerCount;
   private int   mCurTupleCount;
   private ArrayList<TupleData> mTuples;
   
  public class Tuple 
   {
     //must initialize at caller
     public int mIndex;        //tuple index
     public String[] mValues;         //array of field values. 
   }
   
   public EdgeDataImp(int layerCount)
   {    
     mLayerCount = layerCount;
     mCurTupleCount = 0;
     mTuples = new ArrayList<TupleData>();
   }

   public int getLayerCount()
   {
     return mLayerCount;
   }
   
   public int getTupleCount()
   {
     return mCurTupleCount;   
   }

   //caller has construct the object
   public void insertTuple(TupleData tuple)
   {
     mTuples.add(tuple);
     mCurTupleCount++;
   }
   
   public ArrayList<TupleData> getTuples()
   {
     return mTuples;
   }
    
   public TupleData getTuple(int iTuple) 
   {
     // An index outside 0 to getTupleCount() - 1 throws IndexOutOfBoundsException.
     return mTuples.get(iTuple);
   }
   
}
