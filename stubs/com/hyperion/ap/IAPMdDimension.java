// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a dimension of a cube.
package com.hyperion.ap;

public interface IAPMdDimension
{
  IAPIterator getHierarchies() throws APException;

  Object createMemberSelection() throws APException;

  boolean getIsOptional() throws APException;
}
