// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an application of a server.
package com.hyperion.ap;

public interface IAPAppWrapper
{
  IAPDomain getDomainObject() throws APException;
}
