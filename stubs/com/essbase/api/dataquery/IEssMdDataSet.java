// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): the result of an MDX
// query.
package com.essbase.api.dataquery;

import com.essbase.api.base.EssException;

public interface IEssMdDataSet
{
  IEssMdAxis[] getAllAxes() throws EssException;

  int getCellCount() throws EssException;

  double getCellValue(int index) throws EssException;

  boolean isMissingCell(int index) throws EssException;

  boolean isNoAccessCell(int index) throws EssException;
}
