/*
 * Keeps members as a flat, depth-first outline in which each member carries its generation, with
 * the root at 1. init must run before addMember. The tree queries rely on list order: the root is
 * the first member if it has generation 1, and children are found by scanning forward from the
 * parent.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.das.query.MemberQueryResult;

public class MemberQueryResultImp implements MemberQueryResult
{
  protected ArrayList<Member> mValues;
  //data type of the member values
  private int mDataType;
  protected void init()
  {
    mValues = new ArrayList<Member>();

    // Stays 0 until setDataType is called.
    mDataType = 0;
  }

  protected void setDataType(int type)
  {
    mDataType = type;
  }

  public int getDataType()
  {
    return mDataType;
  }

  protected void addMember(String value, int generation, String[] udas,
              HashMap<String, String> attrMap)
  {
    Member mbr = new Member();

    mbr.mValue = value;    
    mbr.mGeneration = generation;
    mbr.mUDAs = udas;
    mbr.mAttributes = attrMap;

    mValues.add(mbr);
  }

  public Member getRootMember() 
  {
    if (mValues.size() == 0)
      return null;

    if (mValues.get(0).mGeneration == 1)
      return mValues.get(0);
        
    return null;
  }

  public ArrayList<Member> getMembers() 
  {
    return mValues;
  }

  public Member getMember(String name) 
  {
    Member mbr = null;
    for (int i = 0; i < mValues.size(); i++)
    {
      mbr = mValues.get(i);
      if (mbr.mValue.equals(name))
        return mbr;
    }
    return null;
  }

  /**
   * Scans forward from the first member named node until one at the parent's generation or higher
   * appears, keeping those exactly one level deeper. For A(1), B(2), C(3), D(2), E(1), node A
   * gives B and D and stops at E. An unknown node gives an empty list.
   */
  public ArrayList<Member> getChildren(String node) 
  {
    int childGen = 0;
    ArrayList<Member> mChildren = new ArrayList<Member>();
    Member mbr = null;
    int index = -1;

    for (int i = 0; i < mValues.size(); i++)
    {
      mbr = mValues.get(i);
      if (mbr.mValue.equals(node))
      {
        //"parent" of the children
        childGen = mbr.mGeneration + 1;
        index = i;
        break;
      }
    }

    if (index == -1)
      return mChildren;

    for (int i = index + 1; i < mValues.size(); i++)
    {
      mbr = mValues.get(i);
      if (mbr.mGeneration <= childGen - 1)
      //not into another branch
        break;

      if (mbr.mGeneration == childGen)
      {
        mChildren.add(mbr);
      }
    }
    return mChildren;
  }

  /**
   * A member is a leaf when getChildren finds nothing under its value. If values repeat, the first
   * member with that value is the one checked.
   */
  public boolean isLeaf(Member node) 
  {
    ArrayList<Member> children = getChildren(node.mValue);
    if (children.size() == 0)
      return true;

    return false;
  }
  
  public ArrayList<Member> getSystemMemberList() 
  {
    return null;
  }

    public void close()
    {
    }

    protected void finalize() throws Throwable
    {
        close();
    }

}
