// Stand-in for the outside end point registry's lookup context (oracle.bi.endpointmanager.pub).
package oracle.bi.endpointmanager.pub;

public interface EndpointContext
{
}
