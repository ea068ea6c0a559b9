/*
 * Builds the filter types each data source type supports when the instance is created, then
 * answers lookups against them. The constructor fills three lists: Essbase with MDX names for
 * codes 0 to 11, HFM with ALE names for codes 0 to 10, and OBIEE with the three BIEE types.
 * getFilterTypes hands back one of these lists, and JBIPS shares the OBIEE list. getFilterTypeName
 * reads a name from one of the lists by position.
 */
package oracle.xdo.das.filter.impl;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.filter.FilterManager;

public class FilterManagerImp implements FilterManager {
  /**
   * Array position equals the type code, so entry 3 names TYPE_NODESONLEVEL; buildFilterTypes
   * relies on this when it indexes by code.
   */
  private static String [] mALEFilterTypeName = {"AllMembers", "Member", "Node", "NodeOnLevel", "NodeOnGeneration",
    "Children", "Descendants", "Bottom", "Attributes", "Ancestors","SystemMemberList","UDA"};
  private static String [] mMDXFilterTypeName = {"Members", "Member", "Node", "NodeOnLevel", "NodeOnGeneration",
    "Children", "Descendants", "Bottom", "Attributes", "Ancestors","SystemMemberList", "UDA"};
  private ArrayList<FilterManager.Type> mOBIEEFilterTypes = new ArrayList<FilterManager.Type>();
  private ArrayList<FilterManager.Type> mEssbaseFilterTypes = new ArrayList<FilterManager.Type>();
  private ArrayList<FilterManager.Type> mHFMFilterTypes = new ArrayList<FilterManager.Type>();

  public FilterManagerImp() {
    //  int start, int end for type supported by each data source
    //build essbase supported types
    buildFilterTypes(DASDataSource.Type.ESSBASE, mEssbaseFilterTypes, 0, 11);
    //build HFM supported types
    buildFilterTypes(DASDataSource.Type.HFM, mHFMFilterTypes, 0, 10);
    //build obiee supported types
    buildFilterTypesForBIEE(DASDataSource.Type.OBIEE, mOBIEEFilterTypes);
  }

  public FilterManager getFilterManager() {
    return this;
  }

  public ArrayList<FilterManager.Type> getFilterTypes(DASDataSource.Type sourceType) {
    ArrayList<FilterManager.Type> types = null;
    if (sourceType == DASDataSource.Type.ESSBASE)
      types = mEssbaseFilterTypes;
    else if (sourceType == DASDataSource.Type.HFM)
      types = mHFMFilterTypes;
    else
      if (sourceType == DASDataSource.Type.OBIEE || sourceType == DASDataSource.Type.JBIPS)
        types = mOBIEEFilterTypes;
    // The caller receives the stored list itself, and any other source type yields null.
    return types;
  }

  private void buildFilterTypes(DASDataSource.Type sourceType, ArrayList<FilterManager.Type> types,
                                int startType, int endType) {
    FilterManager.Type t;
    for (int i = startType; i <= endType; i++) {
      t = new Type();
      t.mType = i;
      if (sourceType == DASDataSource.Type.ESSBASE)
        t.mName = mMDXFilterTypeName[i];
      else if (sourceType == DASDataSource.Type.HFM)
        t.mName = mALEFilterTypeName[i];
      else
        t.mName = mALEFilterTypeName[i];
      types.add(t);
    }
  }

  private void buildFilterTypesForBIEE(DASDataSource.Type sourceType, ArrayList<FilterManager.Type> types) {
    FilterManager.Type t;
    t = new Type();
    t.mType = TYPE_ALLMEMBERS;
    t.mName = BIEE_TYPENAME_ALLMEMBERS;
    types.add(t);
    t = new Type();
    t.mType = TYPE_MEMBER;
    t.mName = BIEE_TYPENAME_MEMBER;
    types.add(t);
    t = new Type();
    // Like takes code 12 but sits at list position 2, after all-members and member.
    t.mType = TYPE_LIKE;
    t.mName = BIEE_TYPENAME_LIKE;
    types.add(t);
  }

  /**
   * Uses type as a list position. For Essbase and HFM the position equals the code, so HFM with 4
   * gives NodeOnGeneration; for OBIEE, position 1 gives Member.
   */
  public String getFilterTypeName(DASDataSource.Type sourceType, int type) {
    if (sourceType == DASDataSource.Type.ESSBASE)
      return mEssbaseFilterTypes.get(type).mName;
    else
      if (sourceType == DASDataSource.Type.HFM)
        return mHFMFilterTypes.get(type).mName;
      else
        if (sourceType == DASDataSource.Type.OBIEE || sourceType == DASDataSource.Type.JBIPS)
          return mOBIEEFilterTypes.get(type).mName;
    return mEssbaseFilterTypes.get(type).mName;
  }
}
