// Stand-in for the outside end point registry (oracle.bi.endpointmanager.pub): the registered end
// points of a component type.
package oracle.bi.endpointmanager.pub;

public interface EndpointManager
{
  RegisteredEndpointList getRegisteredEndpointsByComponentType(String componentType);

  RegisteredEndpointList getRegisteredEndpointsByComponentType(String componentType,
                                                              EndpointContext context);
}
