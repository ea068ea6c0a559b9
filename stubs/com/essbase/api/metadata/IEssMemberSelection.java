// Stand-in for the outside multidimensional server Java API (com.essbase.api.metadata): a member query on a
// cube.
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssMemberSelection
{
  void executeQuery(String member, int operation, int options, String dimension, String fieldSelection,
                    String memberSelection) throws EssException;

  IEssIterator getMembers() throws EssException;

  void close() throws EssException;
}
