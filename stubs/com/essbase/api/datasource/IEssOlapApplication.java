// Stand-in for the outside multidimensional server Java API (com.essbase.api.datasource): an application of a
// server.
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssOlapApplication
{
  String getName() throws EssException;

  IEssIterator getCubes() throws EssException;

  IEssCube getCube(String name) throws EssException;

  void clearClientCache() throws EssException;
}
