// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a cube.
package com.hyperion.ap;

public interface IAPMdCube
{
  IAPIterator getDimensions() throws APException;
}
