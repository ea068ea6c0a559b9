// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a transaction of a domain.
package com.hyperion.ap;

public interface IAPTransaction
{
  void begin() throws APException;

  void commit() throws APException;
}
