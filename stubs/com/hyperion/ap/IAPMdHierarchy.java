// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a hierarchy of a dimension.
package com.hyperion.ap;

public interface IAPMdHierarchy
{
  IAPIterator getNamedGroups() throws APException;
}
