// Stand-in for the outside multidimensional server Java API (com.essbase.api.metadata): a dimension of an
// outline and its category.
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssDimension
{
  String getName() throws EssException;

  EEssDimensionCategory getCategory() throws EssException;

  IEssIterator getGenerations() throws EssException;

  final class EEssDimensionCategory
  {
    public static final EEssDimensionCategory ACCOUNTS = new EEssDimensionCategory(1);
    public static final EEssDimensionCategory ATTRIBUTE = new EEssDimensionCategory(5);
    public static final EEssDimensionCategory ATTRIBUTE_CALC = new EEssDimensionCategory(6);

    private final int m_value;

    private EEssDimensionCategory(int value)
    {
      m_value = value;
    }

    public int intValue()
    {
      return m_value;
    }
  }
}
