// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a property type and its
// enumerated values.
package com.hyperion.ap;

public interface IAPPropertyType
{
  int getEnumCount() throws APException;

  String getEnumName(int index) throws APException;
}
