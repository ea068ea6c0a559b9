// Stand-in for the outside multidimensional server Java API (com.essbase.api.metadata): the outline of a
// cube.
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssCubeOutline
{
  IEssIterator getDimensions() throws EssException;

  void close() throws EssException;
}
