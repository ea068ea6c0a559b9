// Stand-in for the outside multidimensional provider API (com.hyperion.ap): the administration side of a
// domain.
package com.hyperion.ap;

public interface IAPMdAdm
{
  IAPTransaction createTransaction() throws APException;
}
