// Stand-in for the outside multidimensional provider API (com.hyperion.ap): one run of an action, its
// parameters and results.
package com.hyperion.ap;

public interface IAPActionInstance
{
  void setParameterValue(String name, String value) throws APException;

  int getResultCount() throws APException;

  String getResultValue(int index) throws APException;
}
