// Stand-in for the outside multidimensional server Java API (com.essbase.api.base): a list of server objects.
package com.essbase.api.base;

public interface IEssIterator
{
  int getCount();

  Object getAt(int index) throws EssException;
}
