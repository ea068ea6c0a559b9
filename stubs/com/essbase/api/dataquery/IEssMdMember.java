// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): a member on an axis
// of an MDX result.
package com.essbase.api.dataquery;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssValueAny;

public interface IEssMdMember
{
  String getName() throws EssException;

  IEssMdMember getDimension() throws EssException;

  int getPropertyId(String name) throws EssException;

  String getPropertyName(int index) throws EssException;

  IEssValueAny getPropertyValueAny(int index) throws EssException;
}
