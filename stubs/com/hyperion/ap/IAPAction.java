// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an object that runs named
// actions.
package com.hyperion.ap;

public interface IAPAction
{
  IAPActionInstance createActionInstance(String name) throws APException;

  void execute(IAPActionInstance action) throws APException;
}
