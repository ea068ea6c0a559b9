// Stand-in for the outside end point registry's factory (oracle.bi.endpointmanager.pub). No domain of
// the other product is configured here, so its registry has no end points registered.
package oracle.bi.endpointmanager.pub;

import java.io.File;

public class EndpointManagerFactory
{
  private static final EndpointManager EMPTY = new EndpointManager()
  {
    public RegisteredEndpointList getRegisteredEndpointsByComponentType(String componentType)
    {
      return new RegisteredEndpointList();
    }

    public RegisteredEndpointList getRegisteredEndpointsByComponentType(String componentType,
                                                                       EndpointContext context)
    {
      return new RegisteredEndpointList();
    }
  };

  public EndpointManager getEndpointManager()
  {
    return EMPTY;
  }

  public EndpointManager getEndpointManagerFromOracleHome(File domainHome, File oracleHome)
  {
    return EMPTY;
  }
}
