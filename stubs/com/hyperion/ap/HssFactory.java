// Stand-in for the outside multidimensional provider API (com.hyperion.ap): makes the provider server named
// by a driver URL. No provider server is configured here, so opening a connection to it refuses.
package com.hyperion.ap;

public class HssFactory
{
  public static IAPServer createServer(final String name) throws APException
  {
    return new IAPServer()
    {
      public void openConnection(String url, Object options)
      {
        throw new APException("No multidimensional provider server is configured (" + name + ")");
      }

      public void closeConnection()
      {
      }
    };
  }
}
