// Stand-in for the outside end point registry's result (oracle.bi.endpointmanager.pub): the end points
// found, here none.
package oracle.bi.endpointmanager.pub;

import java.util.ArrayList;
import java.util.List;

public class RegisteredEndpointList
{
  private final List<RegisteredEndpoint> m_endpoints = new ArrayList<RegisteredEndpoint>();

  public List<RegisteredEndpoint> getEndpoints()
  {
    return m_endpoints;
  }
}
