// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an object described by a meta
// class.
package com.hyperion.ap;

public interface IAPLeafObject
{
  IAPClassType getMetaClassType() throws APException;
}
