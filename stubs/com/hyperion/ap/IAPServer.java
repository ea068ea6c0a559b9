// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a provider server.
package com.hyperion.ap;

public interface IAPServer
{
  void openConnection(String url, Object options) throws APException;

  void closeConnection() throws APException;
}
