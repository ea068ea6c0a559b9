/*
 * Holds one tuple's position and a deep copy of its members, so later changes to the caller's
 * MemberData objects or ancestor arrays do not reach the tuple.
 */
package oracle.xdo.das.query.impl;

import oracle.xdo.das.query.MemberData;
import oracle.xdo.das.query.TupleData;

public class TupleDataImp implements TupleData
{
   private int   mIndex;
   private MemberData[] mMbrs;


   public TupleDataImp(int index, MemberData[] mbrs)
   {
      mIndex = index;

      mMbrs = new MemberData[mbrs.length];     

      for (int i = 0; i < mMbrs.length; i++)
      {
          mMbrs[i] = new MemberData();

          mMbrs[i].mValue = mbrs[i].mValue;

          mMbrs[i].mGen = mbrs[i].mGen;

          mMbrs[i].mAlias = mbrs[i].mAlias;    

          // A null ancestor array stays null in the copy rather than becoming empty.
          if (mbrs[i].mAncestors != null)
          {
              mMbrs[i].mAncestors = new String[mbrs[i].mAncestors.length];

              for (int j = 0; j < mMbrs[i].mAncestors.length; j++)
              {
                  mMbrs[i].mAncestors[j] = mbrs[i].mAncestors[j];
              }
          }
      }
   }

   public int getIndex()
   {
      return mIndex;
   }

   /**
    * Returns the internal array, so changes made through it alter this tuple.
    */
   public MemberData[] getMembers()
   {
      return mMbrs;
   }

}
