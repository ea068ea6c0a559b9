// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): an MDX query
// operation.
package com.essbase.api.dataquery;

import com.essbase.api.base.EssException;

public interface IEssOpMdxQuery
{
  void setQuery(boolean dataLess, boolean hideData, String query, boolean needCellAttributes,
                EEssMemberIdentifierType memberIdentifier) throws EssException;

  void setXMLAMode(boolean xmlaMode) throws EssException;

  final class EEssMemberIdentifierType
  {
    public static final EEssMemberIdentifierType NAME = new EEssMemberIdentifierType();

    private EEssMemberIdentifierType()
    {
    }
  }
}
