/*
 * Describes a filter on one dimension: its type code, an optional filter object ID, collected
 * member and node names, and system member lists that pair a hierarchy name with a generation.
 */
package oracle.xdo.das.filter;

import java.util.ArrayList;

import oracle.xdo.das.metadata.Generation;

public interface FilterSpec {

  public class SystemMemberList {
    public String mFieldID; //mFieldID is "dimID" + "_gen_" + "genNum"
    public String mHierName;
    public Generation mGenObj;
  }

  public FilterSpec createFilterSpec(String dimID, int type, String childID);

  public FilterSpec createFilterSpec(String dimID, int type);

  public void attachFilterObject(FilterObject obj);

  public ArrayList<SystemMemberList> getFilterObjects();

  public String getDimensionID();

  public int getType();

  public String getFilterObjectID();

  public void addMember(String m);

  public ArrayList<String> getMembers();

  public void addNode(String node);

  public ArrayList<String> getNodes();

  /**
   * FilterSpecImp returns the generated field ID of the new list.
   */
  public String addSystemMemberList(String hierName, Generation genObj);

  public ArrayList<SystemMemberList> getSystemMemberLists();
}
