// Stand-in for the outside multidimensional server Java API (com.essbase.api.metadata): a generation of a
// dimension.
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;

public interface IEssGeneration
{
  String getName() throws EssException;
}
