/*
 * Holds one dimension filter's settings in a mutable object that the create methods partly reset
 * and then return. Member and node names are kept without duplicates. System member lists are
 * appended either from a FilterObject, when the type is TYPE_SYSTEMMEMBERLIST, or from a hierarchy
 * name and a Generation.
 */
package oracle.xdo.das.filter.impl;

import java.util.ArrayList;

import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterObject;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.metadata.Generation;

public class FilterSpecImp implements FilterSpec {
  private String mDimID;
  private ArrayList<String> mMembers;
  private ArrayList<String> mNodes;
  private String mFilterObjID;
  private int mType;
  private ArrayList<SystemMemberList> mMbrLists; // only when mType == FilterManager.TYPE_SYSTEMMEMBERLIST, hier/gen name are used

  public FilterSpecImp() {
    mMembers = new ArrayList<String>();
    mNodes = new ArrayList<String>();
    mDimID = null;
    mFilterObjID = null;
    mType = FilterManager.TYPE_CHILDREN;
    mMbrLists = new ArrayList<SystemMemberList>();
  }

  public FilterSpec createFilterSpec(String dimID, int type, String childID) {
    mDimID = dimID;
    mType = type;
    // Only a children filter keeps childID; any other type clears an earlier object ID.
    if (type == FilterManager.TYPE_CHILDREN) {
      mFilterObjID = childID;
    } else
      mFilterObjID = null;
    return this;
  }

  /**
   * Unlike the three-argument form, this leaves the object ID and the collected lists as they
   * were.
   */
  public FilterSpec createFilterSpec(String dimID, int type) {
    mDimID = dimID;
    mType = type;
    return this;
  }

  public void attachFilterObject(FilterObject obj) {
    // The ID is replaced for every type, but a list entry is added only for system member list
    // filters.
    mFilterObjID = obj.getFilterID();
    if (mType == FilterManager.TYPE_SYSTEMMEMBERLIST) {
      SystemMemberList mbrList = new SystemMemberList();
      mbrList.mFieldID = mFilterObjID;
      mbrList.mHierName = obj.getHierarchyName();
      Generation genObj = new Generation(obj.getGenerationName(), obj.getGenerationNum());
      mbrList.mGenObj = genObj;
      mMbrLists.add(mbrList);
    }
  }

  /**
   * Returns the same list as getSystemMemberLists.
   */
  public ArrayList<SystemMemberList> getFilterObjects() {
    return mMbrLists;
  }

  public String getFilterObjectID() {
    return mFilterObjID;
  }

  public String getDimensionID() {
    return mDimID;
  }

  public int getType() {
    return mType;
  }

  public void addMember(String m) {
    // contains scans the list, so a repeated name is skipped and the order of first insertion is
    // kept.
    if (!mMembers.contains(m))
      mMembers.add(m);
  }

  public ArrayList<String> getMembers() {
    return mMembers;
  }

  public void addNode(String m) {
    if (!mNodes.contains(m))
      mNodes.add(m);
  }

  public ArrayList<String> getNodes() {
    return mNodes;
  }

  public String addSystemMemberList(String hierName, Generation genObj) {
    SystemMemberList mbrList = new SystemMemberList();
    // For dimension Year and generation number 2 this gives Year_gen_2; entries are appended
    // without a duplicate check.
    mbrList.mFieldID = mDimID + "_gen_" + genObj.mGenNum;
    mbrList.mHierName = hierName;
    mbrList.mGenObj = genObj;
    mMbrLists.add(mbrList);
    return mbrList.mFieldID;
  }

  public ArrayList<SystemMemberList> getSystemMemberLists() {
    return mMbrLists;
  }
}
