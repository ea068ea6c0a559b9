/*
 * Keeps every string in an ArrayList in memory, and each method hands its work directly to that
 * list, so entries are read back by index in the order they were added.
 */
package oracle.xdo.dataengine.perf;

import java.util.ArrayList;
import java.util.Collection;

/**
 * String list kept fully in memory.
 **/
public class ArrayStringList extends StringList {
  public static final String RCS_ID = "$Header";

  // --- PROTECTED DATA ----------------------------------------------------------
  protected ArrayList mInternalList;

  // --- CONSTRUCTORS ------------------------------------------------------------
  public ArrayStringList() {
    mInternalList = new ArrayList();
  }

  // --- ACCESSOR METHODS --------------------------------------------------------
  public Collection toCollection() {
    // Returns the internal list itself, so changes made through it change this list.
    return mInternalList;
  }

  // --- PUBLIC METHODS ----------------------------------------------------------
  public void addAll(StringList anotherList)
  {
    // Casts the argument, so any other kind of StringList fails here with a ClassCastException.
    mInternalList.addAll(((ArrayStringList)anotherList).toCollection());
  }

  public void add(String str)
  {
    mInternalList.add(str);
  }

  public void add(String str, String str2, String str3)
  {
    // The three parts become one entry, so size grows by one.
    mInternalList.add(str+str2+str3);
  }

  public String get(int i)
  {
    return (String)mInternalList.get(i);
  }

  public void remove(int indexToRemove)
  {
    // Later entries shift down one index.
    mInternalList.remove(indexToRemove);
  }

  public void removeAllElements(){
      mInternalList.clear();
  }

  public int size()
  {
    return mInternalList.size();
  }

  public void debug() {
  }
}
