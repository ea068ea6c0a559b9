// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): a query view of a
// cube.
package com.essbase.api.dataquery;

import com.essbase.api.base.EssException;

public interface IEssCubeView
{
  void updatePropertyValues() throws EssException;

  IEssOpMdxQuery createIEssOpMdxQuery() throws EssException;

  void performOperation(IEssOpMdxQuery operation) throws EssException;

  IEssMdDataSet getMdDataSet() throws EssException;

  void close() throws EssException;
}
