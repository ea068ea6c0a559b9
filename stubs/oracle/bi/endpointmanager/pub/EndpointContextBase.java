// Stand-in for the outside end point registry's default lookup context (oracle.bi.endpointmanager.pub).
package oracle.bi.endpointmanager.pub;

public class EndpointContextBase implements EndpointContext
{
}
