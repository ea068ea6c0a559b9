// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an object with (multi-valued)
// properties.
package com.hyperion.ap;

public interface IAPPropertiedInstance
{
  String getPropertyValue(String name) throws APException;

  String getPropertyValue(String name, int index) throws APException;

  int getPropertyValueCount(String name) throws APException;
}
