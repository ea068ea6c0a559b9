/*
 * Holds a filter field ID, hierarchy name, generation name and generation number in public fields,
 * which createFilterObject sets together.
 */
package oracle.xdo.das.filter.impl;

import oracle.xdo.das.filter.FilterObject;

public class FilterObjectImp implements FilterObject {
  public String mID;
  public String mHierName;
  public String mGenName;
  public int mGen;

  public FilterObjectImp() {
    mID = null;
    mHierName = null;
    mGenName = null;
    mGen = -1;
  }

  /**
   * Overwrites this instance and returns it rather than a new object, so earlier values are lost.
   */
  public FilterObject createFilterObject(String fieldID, String hierName, String genName, int genNum) {
    mID = fieldID;
    mHierName = hierName;
    mGenName = genName;
    mGen = genNum;
    return this;
  }

  public String getFilterID() {
    return mID;
  }

  public String getHierarchyName() {
    return mHierName;
  }

  public String getGenerationName() {
    return mGenName;
  }

  public int getGenerationNum() {
    return mGen;
  }
}
