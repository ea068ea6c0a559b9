// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): an axis of an MDX
// result.
package com.essbase.api.dataquery;

import com.essbase.api.base.EssException;

public interface IEssMdAxis
{
  int getTupleCount() throws EssException;

  int getDimensionCount() throws EssException;

  boolean isSlicerAxis() throws EssException;

  IEssMdMember[] getAllDimensions() throws EssException;

  IEssMdMember[] getAllTupleMembers(int tuple) throws EssException;
}
