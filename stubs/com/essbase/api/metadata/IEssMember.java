// Stand-in for the outside multidimensional server Java API (com.essbase.api.metadata): an outline member.
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;

public interface IEssMember
{
  String getName() throws EssException;

  String getAlias(String aliasTable) throws EssException;

  int getGenerationNumber() throws EssException;

  int getChildCount() throws EssException;
}
