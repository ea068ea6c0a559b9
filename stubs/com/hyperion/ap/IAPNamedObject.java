// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an object with a name.
package com.hyperion.ap;

public interface IAPNamedObject
{
  String getName() throws APException;
}
