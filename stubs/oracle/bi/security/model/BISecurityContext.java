// Stand-in for the outside BI security services' security context (oracle.bi.security.model): which
// service instance (or the global one) a request is about.
package oracle.bi.security.model;

public interface BISecurityContext
{
  String getServiceInstanceKey();
}
