// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a meta class, its properties and
// associations.
package com.hyperion.ap;

public interface IAPClassType
{
  IAPClassType getAssociationType(String name) throws APException;

  IAPClassType getContainedClassType() throws APException;

  IAPPropertyType getPropertyType(String name) throws APException;
}
